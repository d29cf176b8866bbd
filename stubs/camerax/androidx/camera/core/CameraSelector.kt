// Stand-in for CameraX (androidx.camera), which no registry here serves: only what the app calls.
package androidx.camera.core

/** Which camera to open: a lens facing the back or the front. */
class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

/** A camera bound to a lifecycle. */
interface Camera {
    val cameraSelector: CameraSelector
}

/** A use case that can be bound to a camera. */
abstract class UseCase
