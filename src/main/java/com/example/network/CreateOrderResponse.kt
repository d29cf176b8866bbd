/*
 * Holds the decoded order response; every field except status has a default that the adapter uses
 * when its JSON key is absent.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderResponse(
    val status: String,
    val message: String? = null,
    @Json(name = "order_id") val orderId: String = "",
    val amount: Int = 0,
    val currency: String = "INR",
    @Json(name = "key_id") val keyId: String = ""
)
