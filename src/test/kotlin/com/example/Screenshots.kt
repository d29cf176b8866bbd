package com.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/**
 * Draws the activity's window into a PNG (real pixels with @GraphicsMode(NATIVE)); Compose's
 * captureToImage() waits for a frame that never comes under Robolectric.
 */
fun snapshot(activity: Activity, file: File): Bitmap {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}
