package com.example.ui.screens

import android.app.Activity
import android.view.WindowManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.FarmerProfile
import com.example.ui.FarmerViewModel
import com.example.ui.components.FarmerCardBack
import com.example.ui.components.FarmerCardFront

/**
 * Both sides of a card with flip, edit and the exports. An export while the card's download pass
 * is not running waits as a PendingExportAction behind the payment dialog and runs once the pass
 * starts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardDetailScreen(
    profile: FarmerProfile,
    viewModel: FarmerViewModel,
    onBack: () -> Unit,
    onEdit: (FarmerProfile) -> Unit
) {
    val activity = LocalContext.current as Activity
    val referenceId = profile.referenceId
    val passTrigger by viewModel.cardPassUpdateTrigger.collectAsState()
    val isVerified = remember(passTrigger, referenceId) { viewModel.isCardUnlocked(referenceId) }
    val errorMessage by viewModel.errorMessage.collectAsState()
    val paymentSuccess by viewModel.paymentSuccess.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val isFranchise = viewModel.sessionManager.isFranchise()
    val price by (if (isFranchise) viewModel.franchiseCardPrice else viewModel.userCardPrice).collectAsState()
    var showFront by remember { mutableStateOf(true) }
    var pendingAction by remember { mutableStateOf<PendingExportAction?>(null) }
    var exportMessage by remember { mutableStateOf<String?>(null) }

    DisposableEffect(activity) {
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        ClearSecureFlagEffect(activity)
    }

    LaunchedEffect(referenceId) {
        try {
            val validity = viewModel.apiService.checkDownloadValidity(viewModel.sessionManager.getUserId(), referenceId)
            if (validity.isValid) {
                viewModel.activateCardPass(referenceId, validity.remainingHours + if (validity.remainingMinutes > 0) 1 else 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun runExport(action: PendingExportAction) {
        try {
            exportMessage = when (action) {
                PendingExportAction.SAVE_PNG -> "PNG સેવ થયું / Saved: " + saveCardPng(activity, profile).absolutePath
                PendingExportAction.GENERATE_PDF -> {
                    val pdf = generateCardPdf(activity, profile)
                    viewModel.uploadPdfToServer(referenceId, pdf)
                    "PDF તૈયાર / PDF saved: " + pdf.absolutePath
                }
                PendingExportAction.SHARE -> {
                    shareCardPdf(activity, generateCardPdf(activity, profile))
                    null
                }
            }
        } catch (e: Exception) {
            viewModel.errorMessage.value = "Export failed: ${e.localizedMessage}"
        }
    }

    fun requestExport(action: PendingExportAction) {
        if (viewModel.isCardUnlocked(referenceId)) runExport(action) else pendingAction = action
    }

    LaunchedEffect(paymentSuccess) {
        if (paymentSuccess == referenceId) {
            viewModel.clearPaymentSuccess()
            pendingAction?.let { runExport(it) }
            pendingAction = null
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsCardDetailScreen.boldTitleText,
                navigationIcon = { IconButton(onClick = onBack, content = ComposableSingletonsCardDetailScreen.backIcon) },
                actions = { IconButton(onClick = { onEdit(profile) }, content = ComposableSingletonsCardDetailScreen.editIcon) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(0xFF0A4D25))
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Card(
                colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF3E0)),
                modifier = Modifier.fillMaxWidth(),
                content = ComposableSingletonsCardDetailScreen.securityCardContent
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = showFront, onClick = { showFront = true }, label = ComposableSingletonsCardDetailScreen.frontLabel)
                FilterChip(selected = !showFront, onClick = { showFront = false }, label = ComposableSingletonsCardDetailScreen.backLabel)
            }
            if (showFront) {
                FarmerCardFront(profile, modifier = Modifier.testTag("cardFront"), isVerified = isVerified)
            } else {
                FarmerCardBack(profile, modifier = Modifier.testTag("cardBack"), isVerified = isVerified)
            }
            Button(
                onClick = { showFront = !showFront },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1B803E)),
                content = ComposableSingletonsCardDetailScreen.flipButtonContent
            )
            if (isVerified) {
                Text(
                    "✅ ડાઉનલોડ પાસ ચાલુ છે (${viewModel.getCardPassRemainingHours(referenceId)} કલાક બાકી) / Download pass active",
                    color = Color(0xFF1B803E), fontSize = 12.sp, fontWeight = FontWeight.Bold
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
                OutlinedButton(onClick = { requestExport(PendingExportAction.SAVE_PNG) }, modifier = Modifier.weight(1f)) { Text("Save PNG", fontSize = 12.sp) }
                OutlinedButton(onClick = { requestExport(PendingExportAction.GENERATE_PDF) }, modifier = Modifier.weight(1f)) { Text("Generate PDF", fontSize = 12.sp) }
                OutlinedButton(onClick = { requestExport(PendingExportAction.SHARE) }, modifier = Modifier.weight(1f)) { Text("Share", fontSize = 12.sp) }
            }
            exportMessage?.let { Text(it, color = Color(0xFF1B803E), fontSize = 12.sp, modifier = Modifier.testTag("exportMessage")) }
            if (pendingAction == null) errorMessage?.let {
                Row {
                    Text(it, color = Color(0xFFD32F2F), fontSize = 13.sp, modifier = Modifier.weight(1f).testTag("detailError"))
                    TextButton(onClick = { viewModel.clearError() }) { Text("OK") }
                }
            }
        }
    }

    val action = pendingAction
    if (action != null && !isVerified) {
        AlertDialog(
            onDismissRequest = { pendingAction = null },
            title = { Text("૨૪ કલાક ડાઉનલોડ પાસ / 24-hour Download Pass", fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    Text("કિંમત / Price: ₹${"%.2f".format(price)}", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF0A4D25))
                    if (isFranchise) {
                        val balance by viewModel.walletBalance.collectAsState()
                        Text("વૉલેટ / Wallet: ₹${"%.2f".format(balance)}", fontSize = 13.sp)
                    }
                    ComposableSingletonsCardDetailScreen.noteText()
                    errorMessage?.let { Text(it, color = Color(0xFFD32F2F), fontSize = 13.sp, modifier = Modifier.testTag("paymentError")) }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.clearError()
                        if (isFranchise) {
                            viewModel.deductFranchiseWallet(referenceId) {
                                runExport(action)
                                pendingAction = null
                            }
                        } else {
                            viewModel.startRazorpayPayment(activity, referenceId, price)
                        }
                    },
                    enabled = !isLoading,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1B803E)),
                    modifier = Modifier.testTag("payButton")
                ) {
                    Text(if (isFranchise) "વૉલેટથી ચૂકવો / Pay from Wallet" else "ચૂકવો / Pay ₹${"%.0f".format(price)}")
                }
            },
            dismissButton = { TextButton(onClick = { pendingAction = null }, content = ComposableSingletonsCardDetailScreen.cancelButtonContent) }
        )
    }
}
