package com.example.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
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

/** Writes a PDF of the card: the front on its first page, the back on its second. */
fun generateCardPdf(activity: Activity, profile: FarmerProfile): File {
    val document = PdfDocument()
    try {
        listOf(true, false).forEachIndexed { index, front ->
            val side = renderSide(activity, profile, front)
            val page = document.startPage(PdfDocument.PageInfo.Builder(side.width, side.height, index + 1).create())
            page.canvas.drawBitmap(side, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
            document.finishPage(page)
        }
        val file = File(exportDir(activity, Environment.DIRECTORY_DOCUMENTS), "${profile.referenceId}.pdf")
        file.outputStream().use { document.writeTo(it) }
        return file
    } finally {
        document.close()
    }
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
