package com.example.ui.components

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

class CameraProviderDisposable(private val cameraProviderDelegate: MutableState<ProcessCameraProvider?>) : DisposableEffectResult {
    override fun dispose() {
        try {
            // The state is read at dispose time, so a provider set after setup is still unbound.
            // Null means nothing to unbind.
            val provider by cameraProviderDelegate
            provider?.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
