package com.example.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.example.data.FarmerProfile
import com.example.ui.components.FarmerCardBack
import com.example.ui.components.FarmerCardFront
import java.io.ByteArrayOutputStream
import java.io.File

/** Width of an exported card side, in dp of the device. */
private const val EXPORT_WIDTH_DP = 360

/**
 * Draws one side of the paid card into a bitmap: the card is composed in a view that is laid out
 * off the visible content for the length of this call and drawn in software.
 */
private fun renderSide(activity: Activity, profile: FarmerProfile, front: Boolean): Bitmap {
    val width = (EXPORT_WIDTH_DP * activity.resources.displayMetrics.density).toInt()
    val view = ComposeView(activity).apply {
        setContent {
            Column(modifier = Modifier.padding(4.dp), verticalArrangement = Arrangement.Top) {
                if (front) FarmerCardFront(profile, isVerified = true) else FarmerCardBack(profile, isVerified = true)
            }
        }
    }
    val root = activity.window.decorView as ViewGroup
    root.addView(view, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
    try {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    } finally {
        root.removeView(view)
    }
}

private fun exportDir(activity: Activity, type: String): File =
    (activity.getExternalFilesDir(type) ?: File(activity.filesDir, type)).apply { mkdirs() }

/** Saves both sides of the card, front above back, as one PNG image. */
fun saveCardPng(activity: Activity, profile: FarmerProfile): File {
    val front = renderSide(activity, profile, front = true)
    val back = renderSide(activity, profile, front = false)
    val image = Bitmap.createBitmap(maxOf(front.width, back.width), front.height + back.height, Bitmap.Config.ARGB_8888)
    Canvas(image).apply {
        drawColor(Color.WHITE)
        drawBitmap(front, 0f, 0f, null)
        drawBitmap(back, 0f, front.height.toFloat(), null)
    }
    val file = File(exportDir(activity, Environment.DIRECTORY_PICTURES), "${profile.referenceId}.png")
    file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * Writes a PDF of the card: the front on its first page, the back on its second, each page one
 * JPEG image of that side. The file is written directly (PDF 1.4) rather than through
 * android.graphics.pdf.PdfDocument, which has no implementation off a device.
 */
fun generateCardPdf(activity: Activity, profile: FarmerProfile): File {
    val sides = listOf(true, false).map { front ->
        val side = renderSide(activity, profile, front)
        val jpeg = ByteArrayOutputStream().also { side.compress(Bitmap.CompressFormat.JPEG, 92, it) }.toByteArray()
        Triple(side.width, side.height, jpeg)
    }
    val out = ByteArrayOutputStream()
    val offsets = mutableListOf<Int>()
    fun obj(body: String, stream: ByteArray? = null) {
        offsets += out.size()
        out.write("${offsets.size} 0 obj\n$body\n".toByteArray())
        if (stream != null) {
            out.write("stream\n".toByteArray())
            out.write(stream)
            out.write("\nendstream\n".toByteArray())
        }
        out.write("endobj\n".toByteArray())
    }
    out.write("%PDF-1.4\n".toByteArray())
    obj("<< /Type /Catalog /Pages 2 0 R >>")
    obj("<< /Type /Pages /Kids [${sides.indices.joinToString(" ") { "${3 + it * 3} 0 R" }}] /Count ${sides.size} >>")
    for ((index, side) in sides.withIndex()) {
        val (width, height, jpeg) = side
        val page = 3 + index * 3
        obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $width $height] " +
            "/Resources << /XObject << /Side ${page + 1} 0 R >> >> /Contents ${page + 2} 0 R >>")
        obj("<< /Type /XObject /Subtype /Image /Width $width /Height $height /ColorSpace /DeviceRGB " +
            "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        val draw = "q $width 0 0 $height 0 0 cm /Side Do Q".toByteArray()
        obj("<< /Length ${draw.size} >>", draw)
    }
    val xref = out.size()
    out.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
    offsets.forEach { out.write("%010d 00000 n \n".format(it).toByteArray()) }
    out.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
    val file = File(exportDir(activity, Environment.DIRECTORY_DOCUMENTS), "${profile.referenceId}.pdf")
    file.writeBytes(out.toByteArray())
    return file
}

/** Offers the card's PDF to other apps through the app's FileProvider. */
fun shareCardPdf(activity: Activity, pdf: File) {
    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", pdf)
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    activity.startActivity(Intent.createChooser(send, "ખેડૂત કાર્ડ શેર કરો / Share Card"))
}
