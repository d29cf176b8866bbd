/*
 * Returns the process camera provider by calling get() on its future, which blocks the calling
 * thread until the future resolves.
 */
package com.example.ui.components

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider

suspend fun loadCameraProvider(context: Context): ProcessCameraProvider {
    return ProcessCameraProvider.getInstance(context).get()
}
