package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Result of a payment verification. */
@JsonClass(generateAdapter = true)
data class VerifyPaymentResponse(
    val status: String,
    val message: String? = null,
    @Json(name = "new_wallet_balance") val newWalletBalance: Double? = null,
)
