/*
 * Models a JSON object with user_id and amount; purpose becomes CARD_PAYMENT when not supplied.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrderRequest(
    @Json(name = "user_id") val userId: Long,
    val amount: Double,
    val purpose: String = "CARD_PAYMENT"
)
