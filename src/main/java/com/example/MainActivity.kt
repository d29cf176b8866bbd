/*
 * Hosts the app's whole Compose UI in one activity and switches screens by reassigning a single
 * remembered Screen value rather than using a navigation library. Every screen receives the same
 * FarmerViewModel, which carries the session check, the selected profile and the payment results.
 * Razorpay is preloaded and the window is marked secure before any content is set. The activity
 * also receives Razorpay's checkout results and forwards them to the view model, so the wallet
 * flow sees payment outcomes through shared state.
 */
package com.example

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.ui.FarmerViewModel
import com.example.ui.screens.CardDetailScreen
import com.example.ui.screens.FormScreen
import com.example.ui.screens.HomeScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.SplashScreen
import com.example.ui.screens.WalletScreen
import com.example.ui.theme.MyApplicationTheme
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

class MainActivity : ComponentActivity(), PaymentResultWithDataListener {
    /**
     * Scoped to the activity, so this one instance outlives configuration changes and is shared by
     * every screen and by the payment callbacks below.
     */
    private val viewModel: FarmerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Warm up Razorpay SDK ahead of checkout
        Checkout.preload(applicationContext)
        
        // Protect confidential data from rendering in the background "Recent Apps / Switch App" screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Called before setContent so the Compose content is laid out edge to edge, behind the
        // system bars, from its first frame.
        enableEdgeToEdge()
        setContent {
            MyApplicationTheme {
                // Global background
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(0xFFF4F8F5)
                ) {
                    // Held with remember rather than rememberSaveable, so recreating the activity,
                    // for example on rotation, starts again at SPLASH and routes through the
                    // session check.
                    var currentScreen by remember { mutableStateOf(Screen.SPLASH) }
                    
                    // Recomposes whenever the view model's current profile changes; only the
                    // CARD_DETAIL branch reads it.
                    val activeProfile by viewModel.currentProfile.collectAsState()

                    // Back returns to Home on every screen except Splash, Home and Login
                    if (currentScreen != Screen.SPLASH && currentScreen != Screen.HOME && currentScreen != Screen.LOGIN) {
                        // Registered only while the condition holds, so on Splash, Home and Login
                        // the back press falls through to the default handling, which closes the
                        // activity.
                        BackHandler {
                            currentScreen = Screen.HOME
                        }
                    }

                    // Screen changes happen only inside these callbacks; each one assigns
                    // currentScreen, and the recomposition shows the new branch.
                    when (currentScreen) {
                        Screen.SPLASH -> {
                            // The login check runs when the splash signals it has finished, not
                            // while the splash is being composed.
                            SplashScreen(
                                onFinished = {
                                    // Route based on valid active local session
                                    currentScreen = if (viewModel.sessionManager.isLoggedIn()) {
                                        Screen.HOME
                                    } else {
                                        Screen.LOGIN
                                    }
                                }
                            )
                        }

                        Screen.LOGIN -> {
                            LoginScreen(
                                viewModel = viewModel,
                                onLoginSuccess = {
                                    currentScreen = Screen.HOME
                                }
                            )
                        }

                        Screen.HOME -> {
                            // Both the detail and edit callbacks update the view model before
                            // switching, so the target screen reads an already selected or loaded
                            // profile.
                            HomeScreen(
                                viewModel = viewModel,
                                onAddFarmer = {
                                    currentScreen = Screen.FORM
                                },
                                onViewDetail = { profile ->
                                    viewModel.selectProfile(profile)
                                    currentScreen = Screen.CARD_DETAIL
                                },
                                onEditProfile = { profile ->
                                    viewModel.loadProfileForEdit(profile)
                                    currentScreen = Screen.FORM
                                },
                                onNavigateWallet = {
                                    currentScreen = Screen.WALLET
                                },
                                onLogout = {
                                    currentScreen = Screen.LOGIN
                                }
                            )
                        }

                        Screen.WALLET -> {
                            WalletScreen(
                                viewModel = viewModel,
                                onBack = {
                                    currentScreen = Screen.HOME
                                }
                            )
                        }

                        Screen.FORM -> {
                            // After a save the returned profile becomes the selection, so the
                            // detail screen opens on the record just written and not on an older
                            // selection.
                            FormScreen(
                                viewModel = viewModel,
                                onCancel = {
                                    currentScreen = Screen.HOME
                                },
                                onSaved = { savedProfile ->
                                    viewModel.selectProfile(savedProfile)
                                    currentScreen = Screen.CARD_DETAIL
                                }
                            )
                        }

                        Screen.CARD_DETAIL -> {
                            // Copied into a local val because a delegated property can't be smart
                            // cast; the copy lets profile be passed as non-null.
                            val profile = activeProfile
                            if (profile != null) {
                                CardDetailScreen(
                                    profile = profile,
                                    viewModel = viewModel,
                                    onBack = {
                                        currentScreen = Screen.HOME
                                    },
                                    onEdit = { prof ->
                                        viewModel.loadProfileForEdit(prof)
                                        currentScreen = Screen.FORM
                                    }
                                )
                            } else {
                                // No profile selected: go back to Home
                                LaunchedEffect(Unit) {
                                    // Changing state directly during composition isn't allowed
                                    // here, so the redirect runs once in an effect after this
                                    // branch enters composition.
                                    currentScreen = Screen.HOME
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData?) {
        // Missing fields become empty strings, so the view model always gets three non-null
        // values; if paymentData is null, orderId and signature are passed empty.
        val orderId = paymentData?.orderId ?: ""
        // Prefers the id inside paymentData and falls back to the id Razorpay passes as the first
        // argument.
        val paymentId = paymentData?.paymentId ?: razorpayPaymentId ?: ""
        val signature = paymentData?.signature ?: ""
        viewModel.onRazorpayPaymentSuccess(orderId, paymentId, signature)
    }

    override fun onPaymentError(code: Int, response: String?, paymentData: PaymentData?) {
        // Only the error code and response text are forwarded; paymentData is not passed on.
        viewModel.onRazorpayPaymentError(code, response)
    }
}
