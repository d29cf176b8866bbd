/*
 * Reads the whole PDF into memory, Base64-encodes it without line breaks, and sends it to the
 * server through the view model's API service with the user, reference, method and amount. Any
 * exception is printed and swallowed, so the caller gets no failure signal.
 */
package com.example.ui

import android.util.Base64
import com.example.network.SaveCardPdfRequest
import java.io.File

suspend fun uploadPdfToServer(viewModel: FarmerViewModel, pdfFile: File, userId: Long, referenceId: String, method: String, amount: Double) {
    try {
        val bytes = pdfFile.readBytes()
        val encoded = Base64.encodeToString(bytes, Base64.NO_WRAP)
        viewModel.apiService.saveCardPdf(
            SaveCardPdfRequest(
                userId,
                referenceId,
                encoded,
                method,
                amount
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
