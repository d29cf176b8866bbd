// Stand-in for CameraX (androidx.camera), which no registry here serves: only what the app calls.
// There is no camera device here: a capture writes a plain one-colour JPEG of a camera's size.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.util.concurrent.Executor

class ImageCaptureException(message: String, cause: Throwable?) : Exception(message, cause)

/** The still-photo use case. */
class ImageCapture private constructor(val captureMode: Int) : UseCase() {
    internal var boundCamera: Camera? = null

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    class Builder {
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        fun setCaptureMode(mode: Int): Builder = apply { captureMode = mode }
        fun build(): ImageCapture = ImageCapture(captureMode)
    }

    /** Writes the photo to the options' file, then reports to the callback on the executor. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val camera = boundCamera
        Thread {
            try {
                if (camera == null) throw IllegalStateException("Not bound to a valid Camera")
                val facingBack = camera.cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK
                val photo = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888)
                photo.eraseColor(if (facingBack) Color.rgb(0x6D, 0x8B, 0x5A) else Color.rgb(0xC6, 0x9C, 0x7B))
                options.file.parentFile?.mkdirs()
                options.file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                photo.recycle()
                executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file))) }
            } catch (e: Exception) {
                executor.execute { callback.onError(ImageCaptureException("Capture failed: ${e.message}", e)) }
            }
        }.start()
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        private const val PHOTO_WIDTH = 1920
        private const val PHOTO_HEIGHT = 1440
    }
}
