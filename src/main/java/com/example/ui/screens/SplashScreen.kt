package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * The app's title on a green background; onFinished runs once, after a short delay.
 */
@Composable
fun SplashScreen(onFinished: () -> Unit) {
    LaunchedEffect(Unit) {
        delay(1500)
        onFinished()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF0A4D25)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Default.Spa, contentDescription = null, modifier = Modifier.size(72.dp), tint = Color(0xFFAED581))
        Spacer(modifier = Modifier.height(16.dp))
        Text("ગુજરાત ખેડૂત પ્રોફાઈલ", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
        Text("Farmer ID Card Maker", color = Color(0xFFDCEDC8), fontSize = 16.sp)
    }
}
