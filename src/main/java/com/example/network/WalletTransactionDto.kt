/*
 * Holds one wallet transaction read from JSON; referenceId is the only constructor parameter with
 * a default, null.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletTransactionDto(
    val id: Long,
    @Json(name = "user_id") val userId: Long,
    val amount: Double,
    val type: String,
    val description: String,
    @Json(name = "reference_id") val referenceId: String? = null,
    @Json(name = "created_at") val createdAt: String
)
