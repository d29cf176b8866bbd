/*
 * On dispose, unbinds every use case from the held camera provider, does nothing if no provider is
 * loaded yet, and prints any exception instead of throwing it.
 */
package com.example.ui.components

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class CameraProviderDisposable(private val cameraProvider: MutableState<ProcessCameraProvider?>) : DisposableEffectResult {
    override fun dispose() {
        try {
            cameraProvider.value?.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
