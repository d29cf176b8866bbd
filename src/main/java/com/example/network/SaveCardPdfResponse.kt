/*
 * Describes the JSON body of a PDF save response, with defaults for every field.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Status defaults to "success" and validHours to 24 when the keys are absent.
 */
@JsonClass(generateAdapter = true)
data class SaveCardPdfResponse(
    val status: String = "success",
    val message: String? = null,
    @Json(name = "reference_id") val referenceId: String? = null,
    @Json(name = "pdf_url") val pdfUrl: String? = null,
    @Json(name = "expires_at") val expiresAt: String? = null,
    @Json(name = "valid_hours") val validHours: Int = 24
)
