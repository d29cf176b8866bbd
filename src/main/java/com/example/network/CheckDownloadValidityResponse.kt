/*
 * Holds the reply to a download-validity check, with JSON snake_case keys mapped by @Json. Any key
 * missing from the body falls back to a default, so an empty object reads as expired, invalid and
 * undownloadable.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckDownloadValidityResponse(
    val status: String = "expired",
    @Json(name = "is_valid") val isValid: Boolean = false,
    @Json(name = "can_download") val canDownload: Boolean = false,
    val message: String? = null,
    @Json(name = "reference_id") val referenceId: String? = null,
    @Json(name = "pdf_url") val pdfUrl: String? = null,
    @Json(name = "remaining_hours") val remainingHours: Long = 0,
    @Json(name = "remaining_minutes") val remainingMinutes: Long = 0,
    @Json(name = "expires_at") val expiresAt: String? = null
)
