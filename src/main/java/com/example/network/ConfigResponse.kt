/*
 * Describes the configuration JSON. status is required, every other field falls back to its
 * default when its key is absent, and Json maps the snake_case keys.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigResponse(
    val status: String,
    @Json(name = "user_price") val userPrice: Double = 50.0,
    @Json(name = "franchise_price") val franchisePrice: Double = 20.0,
    @Json(name = "upi_id") val upiId: String = "payee@upi",
    @Json(name = "razorpay_key_id") val razorpayKeyId: String = "",
    val notice: String? = null,
    val message: String? = null
)
