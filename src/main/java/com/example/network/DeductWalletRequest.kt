/*
 * Two-field request body; both values are required, since neither property declares a default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeductWalletRequest(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "reference_id") val referenceId: String
)
