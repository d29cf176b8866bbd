/*
 * Holds the server's reply to a wallet deduction: a missing message stays null and missing amounts
 * decode as 0.0.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeductWalletResponse(
    val status: String,
    val message: String? = null,
    @Json(name = "deducted_amount") val deductedAmount: Double = 0.0,
    @Json(name = "new_wallet_balance") val newWalletBalance: Double = 0.0
)
