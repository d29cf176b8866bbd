/*
 * Passes the saved photo through optimizeImageFile and falls back to the original file if that
 * throws. Then, on the main dispatcher, it clears the capturing flag and publishes the chosen
 * file's URI.
 */
package com.example.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun capturePhotoOnImageSaved(context: Context, photoFile: File, isCapturing: MutableState<Boolean>, capturedPhotoUri: MutableState<Uri?>) {
    val optimizedFile = try {
        optimizeImageFile(context, photoFile)
    } catch (e: Exception) {
        e.printStackTrace()
        photoFile
    }

    withContext(Dispatchers.Main) {
        isCapturing.value = false
        capturedPhotoUri.value = Uri.fromFile(optimizedFile)
    }
}
