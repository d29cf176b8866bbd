/*
 * User record exchanged as JSON; missing wallet_balance and franchise_code fall back to 0.0 and
 * null, and SessionManager stores each field separately.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val id: Long,
    val name: String,
    val mobile: String,
    val role: String,
    @Json(name = "wallet_balance") val walletBalance: Double = 0.0,
    @Json(name = "franchise_code") val franchiseCode: String? = null
)
