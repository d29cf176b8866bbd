/*
 * Holds a wallet response whose only parameter without a default is status; @Json maps snake_case
 * keys to properties.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletResponse(
    val status: String,
    val message: String? = null,
    @Json(name = "wallet_balance") val walletBalance: Double = 0.0,
    val role: String? = null,
    @Json(name = "franchise_code") val franchiseCode: String? = null,
    val transactions: List<WalletTransactionDto> = emptyList()
)
