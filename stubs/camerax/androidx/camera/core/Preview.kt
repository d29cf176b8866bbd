// Stand-in for CameraX (androidx.camera), which no registry here serves: only what the app calls.
package androidx.camera.core

/** The live preview use case; its frames go to the surface provider that a PreviewView hands in. */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(preview: Preview)
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        provider?.onSurfaceRequested(this)
    }

    class Builder {
        fun build(): Preview = Preview()
    }
}
