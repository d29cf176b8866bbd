// Stand-in for CameraX (androidx.camera), which no registry here serves: only what the app calls.
// With no camera device the preview shows a plain dark surface.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.camera.core.Preview

class PreviewView(context: Context) : View(context) {
    val surfaceProvider = Preview.SurfaceProvider { setBackgroundColor(Color.rgb(0x1E, 0x2A, 0x22)) }
}
