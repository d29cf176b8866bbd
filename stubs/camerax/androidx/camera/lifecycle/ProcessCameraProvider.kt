// Stand-in for CameraX (androidx.camera), which no registry here serves: only what the app calls.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.UseCase
import androidx.concurrent.futures.ResolvableFuture
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

/** Binds use cases to one camera for as long as they stay bound. */
class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        val camera = object : Camera {
            override val cameraSelector = selector
        }
        for (useCase in useCases) {
            if (useCase is ImageCapture) useCase.boundCamera = camera
            bound.add(useCase)
        }
        return camera
    }

    fun unbindAll() {
        bound.forEach { if (it is ImageCapture) it.boundCamera = null }
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()

        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}
