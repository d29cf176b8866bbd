package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

private const val MAX_PHOTO_SIDE = 800

/**
 * Scales a captured photo down so that its longer side is at most 800 px and re-compresses it as
 * JPEG into a new file beside the app's other cached photos, which it returns.
 */
fun optimizeImageFile(context: Context, file: File): File {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not an image: $file")
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_PHOTO_SIDE) sample *= 2
    val decoded = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: throw IOException("Cannot decode $file")
    val scale = MAX_PHOTO_SIDE.toFloat() / maxOf(decoded.width, decoded.height)
    val scaled = if (scale < 1f) {
        Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
    } else decoded
    val out = File(context.cacheDir, "farmer_photo_${System.currentTimeMillis()}.jpg")
    out.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    if (scaled !== decoded) scaled.recycle()
    decoded.recycle()
    return out
}
