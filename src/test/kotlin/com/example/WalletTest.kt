/*
 * Covers the wallet screen for franchise and admin accounts. A franchise registers, opens the
 * wallet from home, and either recharges through payOpenedCheckout or messages the admin for a
 * manual top-up. An admin logs in with the credentials in settings, toggles the Razorpay switch
 * and saves. A franchise registered afterwards sees only the WhatsApp option.
 */
package com.example

import android.content.Intent
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertTextEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Job 10: the franchise wallet, its recharge and manual top-up, and the admin's settings. */
class WalletTest : AppTest() {
    private fun openWallet() {
        compose.onNodeWithContentDescription("Open Wallet").performClick()
        // Waiting for the balance field ensures the wallet screen has loaded.
        waitForTag("balance")
    }

    /**
     * An absence check that does not throw when no node carries the tag.
     */
    private fun hasTag(tag: String) = compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun franchiseRechargesThroughRazorpayAndAnEmptyOrZeroAmountSendsNothing() {
        launch()
        register("Agent", "9500000001", "pass-1", franchiseCode = "FRAN-07")
        openWallet()
        compose.onNodeWithTag("balance").assertTextEquals("₹0.00")

        // The first click comes before any amount is typed. The second, with 0, must show a
        // validation error, and neither click creates an order.
        field("rechargeButton").performClick()
        type("rechargeAmount", "0")
        field("rechargeButton").performClick()
        waitForText("Enter a valid amount")
        assertFalse(backend.requestLog.contains("create_order.php"))

        type("rechargeAmount", "150")
        field("rechargeButton").performClick()
        payOpenedCheckout()
        waitForText("Wallet Top Up Successful!")
        waitForText("Wallet recharge (Razorpay)")
        compose.onNodeWithTag("balance").assertTextEquals("₹150.00")
        compose.onNodeWithText("+ ₹150.00").assertExists()
        // The new balance is also stored in the session manager.
        assertEquals(150.0, viewModel.sessionManager.getWalletBalance(), 0.001)
    }

    @Test
    fun manualTopUpMessagesTheAdminOnWhatsApp() {
        launch()
        register("Agent", "9500000002", "pass-2", franchiseCode = "FRAN-08")
        openWallet()
        waitForText("UPI: ${settings.upiId}")
        clickText("WhatsApp Admin")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent targets wa.me with the admin number as the path and the user's mobile inside
        // the message text.
        assertEquals("wa.me", intent.data!!.host)
        assertEquals("/${settings.adminWhatsapp}", intent.data!!.path)
        assertTrue(intent.data!!.getQueryParameter("text")!!.contains("9500000002"))
    }

    @Test
    fun anAdminTurnsRazorpayOffAndAFranchiseWalletThenOffersNoRecharge() {
        launch()
        waitForTag("mobile")
        type("mobile", settings.adminMobile)
        type("password", settings.adminPassword)
        field("submit").performClick()
        waitForTag("search")
        openWallet()
        // The admin's wallet shows no recharge button.
        assertFalse(hasTag("rechargeButton"))
        field("razorpaySwitch").performClick()
        field("saveSettings").performClick()
        // Waits for the save request and for loading to finish before leaving, so the setting is
        // stored before the franchise registers.
        eventually { backend.requestLog.contains("update_franchise_payment_settings.php") && !viewModel.isLoading.value }
        compose.onNodeWithContentDescription("Back").performClick()
        waitForTag("search")
        compose.onNodeWithContentDescription("Logout").performClick()

        register("Agent", "9500000003", "pass-3", franchiseCode = "FRAN-09")
        launch()
        waitForTag("search")
        openWallet()
        waitForText("WhatsApp Admin")
        assertFalse(hasTag("rechargeButton"))
    }
}
