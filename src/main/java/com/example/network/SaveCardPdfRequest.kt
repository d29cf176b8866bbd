/*
 * Request body that carries a PDF as Base64 text with snake_case keys. The payment method defaults
 * to "WALLET" and the amount paid to 0.0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveCardPdfRequest(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "reference_id") val referenceId: String,
    @Json(name = "pdf_base64") val pdfBase64: String,
    @Json(name = "payment_method") val paymentMethod: String = "WALLET",
    @Json(name = "amount_paid") val amountPaid: Double = 0.0
)
