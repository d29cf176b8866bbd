package com.example.ui.screens

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * Clears FLAG_SECURE from the activity window when the card detail screen leaves composition.
 */
class ClearSecureFlagEffect(
    private val activity: Activity?
) : DisposableEffectResult {

    /**
     * Compose calls this when the effect leaves composition or restarts on key change.
     */
    override fun dispose() {
        if (activity == null) return
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
