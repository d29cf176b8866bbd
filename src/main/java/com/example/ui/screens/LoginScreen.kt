package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.FarmerViewModel

/**
 * Log in with mobile and password, or register (name, mobile, password, role and, for a franchise,
 * its code). An empty field is told here and nothing is sent.
 */
@Composable
fun LoginScreen(viewModel: FarmerViewModel, onLoginSuccess: () -> Unit) {
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    var isRegistering by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    var mobile by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var role by remember { mutableStateOf("USER") }
    var franchiseCode by remember { mutableStateOf("") }
    var formError by remember { mutableStateOf<String?>(null) }

    fun submit() {
        viewModel.clearError()
        formError = when {
            isRegistering && name.isBlank() -> "નામ લખો / Enter your name"
            mobile.isBlank() -> "મોબાઈલ નંબર લખો / Enter your mobile number"
            password.isBlank() -> "પાસવર્ડ લખો / Enter your password"
            isRegistering && role == "FRANCHISE" && franchiseCode.isBlank() -> "ફ્રેન્ચાઈઝી કોડ લખો / Enter the franchise code"
            else -> null
        }
        if (formError != null) return
        if (isRegistering) {
            viewModel.registerUser(
                name.trim(), mobile.trim(), password, role,
                if (role == "FRANCHISE") franchiseCode.trim() else null, onLoginSuccess
            )
        } else {
            viewModel.loginUser(mobile.trim(), password, onLoginSuccess)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F8F5))
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("ગુજરાત ખેડૂત પ્રોફાઈલ", color = Color(0xFF0A4D25), fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
        Text(
            if (isRegistering) "નવું એકાઉન્ટ / Register" else "લૉગિન / Login",
            color = Color(0xFF1B803E), fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        if (isRegistering) {
            OutlinedTextField(
                value = name, onValueChange = { name = it }, label = { Text("નામ / Name") }, singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("name")
            )
        }
        OutlinedTextField(
            value = mobile, onValueChange = { mobile = it }, label = { Text("મોબાઈલ / Mobile") }, singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth().testTag("mobile")
        )
        OutlinedTextField(
            value = password, onValueChange = { password = it }, label = { Text("પાસવર્ડ / Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth().testTag("password")
        )
        if (isRegistering) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
                FilterChip(selected = role == "USER", onClick = { role = "USER" }, label = { Text("USER") })
                FilterChip(selected = role == "FRANCHISE", onClick = { role = "FRANCHISE" }, label = { Text("FRANCHISE") })
            }
            if (role == "FRANCHISE") {
                OutlinedTextField(
                    value = franchiseCode, onValueChange = { franchiseCode = it },
                    label = { Text("ફ્રેન્ચાઈઝી કોડ / Franchise Code") }, singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("franchiseCode")
                )
            }
        }
        val shownError = formError ?: errorMessage
        if (shownError != null) {
            Text(shownError, color = Color(0xFFD32F2F), fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp).testTag("loginError"))
        }
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = { submit() }, enabled = !isLoading, modifier = Modifier.fillMaxWidth().testTag("submit")) {
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Text(if (isRegistering) "રજીસ્ટર કરો / Register" else "લૉગિન કરો / Login", fontWeight = FontWeight.Bold)
            }
        }
        TextButton(onClick = {
            isRegistering = !isRegistering
            formError = null
            viewModel.clearError()
        }) {
            Text(if (isRegistering) "એકાઉન્ટ છે? લૉગિન કરો / Have an account? Login" else "નવું એકાઉન્ટ બનાવો / Create an account")
        }
    }
}
