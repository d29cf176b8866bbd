/*
 * Drives the card detail screen end to end against the test backend. Each test registers a user,
 * stores the card GJ-FARMER-515151 on the server, refreshes, and opens that card through openCard.
 * A node tagged watermark marks a locked card. The tests check that it stays until a payment is
 * verified, and that exports appear only after unlocking: a PNG in the app's Pictures folder, a
 * PDF the server holds, and a PDF shared through the file provider. payOnAnotherDevice creates and
 * verifies an order directly through FarmerApiService, so the server knows of a payment before the
 * app refreshes.
 */
package com.example

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.network.CreateOrderRequest
import com.example.network.FarmerApiService
import com.example.network.VerifyPaymentRequest
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 7-9: the card's sides, the download pass and the exports. */
class CardDetailTest : AppTest() {
    /**
     * openCard, payOnAnotherDevice and png() all use this value, so the card stored, paid for and
     * exported is always the same one.
     */
    private val ref = "GJ-FARMER-515151"

    /**
     * Order matters: the card and any remote payment must be on the server before refreshUserData,
     * since only that refresh brings them into the app. A franchiseCode registers a franchise
     * account, which the price tests rely on.
     */
    private fun openCard(franchiseCode: String? = null, payOnServerFirst: Boolean = false) {
        launch()
        register("Holder", "9400000001", "pass-1", franchiseCode)
        saveCardOnServer(ref, "Jivan Solanki", "જીવન સોલંકી")
        if (payOnServerFirst) payOnAnotherDevice()
        viewModel.refreshUserData()
        waitForText("Jivan Solanki")
        clickText("Card જુઓ")
        waitForTag("cardFront")
    }

    /** A payment made elsewhere: an order and Razorpay's signed answer, straight to the server. */
    private fun payOnAnotherDevice(amount: Double = 50.0, purpose: String = "CARD_PAYMENT") = runBlocking {
        val api = FarmerApiService.create()
        val userId = viewModel.sessionManager.getUserId()
        // The order id returned here is used both in the request and in the razorpaySignature
        // computed over it and the payment id pay_elsewhere. referenceId ties the payment to this
        // card.
        val order = api.createOrder(CreateOrderRequest(userId, amount, purpose))
        val verified = api.verifyPayment(VerifyPaymentRequest(userId, order.orderId, "pay_elsewhere",
            razorpaySignature(order.orderId, "pay_elsewhere"), purpose, amount, referenceId = ref))
        // Fails the test at once if the server rejects the payment, instead of letting a later
        // unlock check time out.
        assertEquals("success", verified.status)
    }

    /**
     * True while any node tagged watermark is in the tree. fetchSemanticsNodes does not wait, so
     * callers idle or poll first.
     */
    private fun watermarked() = compose.onAllNodes(hasTestTag("watermark")).fetchSemanticsNodes().isNotEmpty()
    /**
     * The expected PNG export location is the app-specific Pictures directory, named after the
     * reference, e.g. GJ-FARMER-515151.png.
     */
    private fun png() = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "$ref.png")

    @Test
    fun showsBothSidesAndFlips() {
        openCard()
        // A card opened with no payment is watermarked.
        assertTrue(watermarked())
        compose.onNodeWithText("સુરક્ષિત પ્રીવ્યુ", substring = true).assertExists()
        // Flipping swaps the cardFront tag for cardBack, and the back lists land details including
        // survey number 9/1. Front flips it back again.
        clickText("Flip Card")
        waitForTag("cardBack")
        compose.onNodeWithText("જમીનની વિગતો / Land Details").assertExists()
        compose.onNodeWithText("9/1").assertExists()
        clickText("Front")
        waitForTag("cardFront")
        compose.onNodeWithText("ID: $ref").assertExists()
    }

    @Test
    fun withoutAPassSavePngOpensThePaymentDialogAndWritesNothing() {
        openCard()
        clickText("Save PNG")
        waitForTag("payButton")
        // The price shown to a non-franchise account is 50.00, the same as payOnAnotherDevice's
        // default amount.
        compose.onNodeWithText("કિંમત / Price: ₹50.00").assertExists()
        clickText("રદ કરો")
        compose.waitForIdle()
        // After cancelling, the payment dialog is gone and no PNG was written.
        assertFalse(compose.onAllNodes(hasTestTag("payButton")).fetchSemanticsNodes().isNotEmpty())
        assertFalse(png().exists())
    }

    @Test
    fun franchiseWithAShortWalletSeesTheMessageAndWithEnoughPaysAndGetsThePng() {
        openCard(franchiseCode = "FRAN-01")
        clickText("Save PNG")
        waitForTag("payButton")
        // The same dialog shows 20.00 for a franchise account.
        compose.onNodeWithText("કિંમત / Price: ₹20.00").assertExists()
        field("payButton").performClick()
        // With an empty wallet the click shows an error, and the card stays locked with no file.
        waitForTag("paymentError")
        compose.onNodeWithText("Insufficient wallet balance", substring = true).assertExists()
        assertTrue(watermarked())
        assertFalse(png().exists())

        // Tops up the wallet by 30 directly on the server. The app sees the new balance only after
        // refreshUserData.
        payOnAnotherDevice(30.0, "WALLET_RECHARGE")
        viewModel.refreshUserData()
        eventually { viewModel.walletBalance.value == 30.0 }
        // Clears the earlier insufficient-balance error before retrying.
        viewModel.clearError()
        field("payButton").performClick()
        eventually { png().exists() }
        compose.waitForIdle()
        assertFalse(watermarked())
        // The 30 top-up minus the 20 price leaves 10.
        assertEquals(10.0, viewModel.walletBalance.value, 0.001)
        assertTrue(png().length() > 0)
    }

    @Test
    fun aWrongSignatureOrAnErrorLeavesItLockedAndAValidPaymentMakesThePendingPdfThatTheServerHolds() {
        openCard()
        clickText("Generate PDF")
        waitForTag("payButton")
        field("payButton").performClick()
        // Answers the checkout the app opened with a bad signature. The returned order id is
        // reused below for the retry.
        val orderId = payOpenedCheckout(validSignature = false)
        waitForText("Payment verification failed.")
        assertTrue(watermarked())

        // Sends a payment error callback to the activity. The card must stay locked, and no PDF
        // upload may have happened.
        activity.onPaymentError(0, "Payment cancelled by user", null)
        waitForText("Payment Cancelled / Failed: Payment cancelled by user")
        assertTrue(watermarked())
        assertFalse(backend.requestLog.contains("save_card_pdf.php"))

        // Razorpay's checkout retries the same order, and this time the payment goes through
        activity.onPaymentSuccess("pay_retry", paymentData(orderId, "pay_retry", razorpaySignature(orderId, "pay_retry")))
        waitForTag("exportMessage")
        assertFalse(watermarked())
        // The PDF upload can finish after the message appears, hence the polling.
        eventually { backend.requestLog.contains("save_card_pdf.php") }
        // Fetches the stored PDF straight from the backend and checks its first four bytes are the
        // PDF header.
        val pdf = URL(backend.baseUrl + "card_pdf.php?reference_id=$ref").readBytes()
        assertEquals("%PDF", pdf.decodeToString(0, 4))
    }

    @Test
    fun aPassRunningOnTheServerUnlocksOnOpeningAndShareSendsThePdf() {
        // The payment is made on the server before the first refresh, so the card should open
        // already unlocked.
        openCard(payOnServerFirst = true)
        eventually { !watermarked() }
        // The pass lasts about a day, and the range allows the remaining hours to be rounded
        // either way.
        assertTrue(viewModel.getCardPassRemainingHours(ref) in 23..24)

        clickText("Share")
        compose.waitForIdle()
        // Share starts a chooser that wraps an ACTION_SEND of the PDF.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream is a FileProvider content URI under the Documents folder, and it is read back
        // through the content resolver.
        assertEquals("content://com.example.fileprovider/cards/Documents/$ref.pdf", uri.toString())
        assertEquals("%PDF", activity.contentResolver.openInputStream(uri)!!.use { it.readNBytes(4).decodeToString() })
    }
}
