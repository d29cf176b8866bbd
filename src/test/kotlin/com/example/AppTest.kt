package com.example

import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.example.data.LandDetail
import com.example.network.CardDto
import com.example.network.FarmerApiService
import com.example.ui.FarmerViewModel
import com.razorpay.PaymentData
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs MainActivity against a fresh backend stand-in on 127.0.0.1, as a user would, with helpers
 * for the steps that many tests share.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h900dp")
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val settings = BackendStandIn.Settings()
    protected val backend = BackendStandIn(settings).start()
    private var scenario: ActivityScenario<MainActivity>? = null
    protected lateinit var activity: MainActivity
    protected val viewModel: FarmerViewModel get() = ViewModelProvider(activity)[FarmerViewModel::class.java]

    @Before
    fun pointAppAtStandIn() {
        System.setProperty(FarmerApiService.BASE_URL_PROPERTY, backend.baseUrl)
        // AndroidViewModelFactory keeps the first test's Application in a static: each test has its own
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopAll() {
        scenario?.close()
        backend.close()
        System.clearProperty(FarmerApiService.BASE_URL_PROPERTY)
    }

    /** Starts (or restarts) the app and waits past the splash. */
    protected fun launch(): MainActivity {
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitForIdle()
        return activity
    }

    protected fun waitForText(text: String, timeoutMillis: Long = 10_000) {
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    protected fun waitForTag(tag: String, timeoutMillis: Long = 10_000) {
        compose.waitUntil(timeoutMillis) { compose.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Waits for a condition, running the main looper's due and shortly delayed tasks meanwhile. */
    protected fun eventually(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    protected fun field(tag: String): SemanticsNodeInteraction = compose.onNodeWithTag(tag)

    protected fun type(tag: String, text: String) = field(tag).performTextReplacement(text)

    protected fun clickText(text: String) =
        compose.onNode(hasText(text, substring = true) and androidx.compose.ui.test.hasClickAction()).performClick()

    /** Registers through the login screen and waits for Home. */
    protected fun register(name: String, mobile: String, password: String, franchiseCode: String? = null) {
        waitForTag("mobile")
        clickText("Create an account")
        type("name", name)
        type("mobile", mobile)
        type("password", password)
        if (franchiseCode != null) {
            clickText("FRANCHISE")
            type("franchiseCode", franchiseCode)
        }
        field("submit").performClick()
        waitForTag("search")
        // let the refresh that follows the registration land before a test changes the server's data
        eventually { "get_cards.php" in backend.requestLog }
        Thread.sleep(300)
        compose.waitForIdle()
    }

    /** Saves a card for the logged-in user through the app's own API client, as another device would. */
    protected fun saveCardOnServer(referenceId: String, nameEnglish: String, nameGujarati: String = "ખેડૂત", photoUrl: String? = null) = runBlocking {
        FarmerApiService.create().saveCard(
            CardDto(userId = viewModel.sessionManager.getUserId(), referenceId = referenceId, farmerNameGujarati = nameGujarati,
                farmerNameEnglish = nameEnglish, districtGujarati = "રાજકોટ", districtEnglish = "RAJKOT", talukaGujarati = "ગોંડલ",
                villageGujarati = "ગોંડલ", address = "Station Road", photoUrl = photoUrl, landDetails = listOf(LandDetail(surveyNo = "9/1")))
        ).also { assertEquals("success", it.status) }
    }

    /**
     * Razorpay's part: takes the checkout that the app opened, and reports the payment of its order
     * to the activity, signed with the key secret (or wrongly signed).
     */
    protected fun payOpenedCheckout(validSignature: Boolean = true): String {
        eventually { shadowOf(activity).peekNextStartedActivity()?.component?.className == "com.razorpay.CheckoutActivity" }
        val options = JSONObject(shadowOf(activity).nextStartedActivity.getStringExtra("OPTIONS")!!)
        val orderId = options.getString("order_id")
        val paymentId = "pay_" + orderId.takeLast(8)
        val signature = if (validSignature) razorpaySignature(orderId, paymentId) else razorpaySignature(orderId, "pay_other")
        activity.onPaymentSuccess(paymentId, paymentData(orderId, paymentId, signature))
        return orderId
    }

    /** Razorpay's part: the signature its checkout returns for a paid order. */
    protected fun razorpaySignature(orderId: String, paymentId: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(settings.razorpayKeySecret.toByteArray(), "HmacSHA256"))
        return mac.doFinal("$orderId|$paymentId".toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** Razorpay's part: the PaymentData its checkout hands to the activity. */
    protected fun paymentData(orderId: String, paymentId: String, signature: String) = PaymentData().apply {
        for ((setter, value) in listOf("setOrderId" to orderId, "setPaymentId" to paymentId, "setSignature" to signature)) {
            PaymentData::class.java.getDeclaredMethod(setter, String::class.java).apply { isAccessible = true }.invoke(this, value)
        }
    }
}
