/*
 * Moshi-serialized mobile number and password, plus optional name, role and franchise code; role
 * defaults to "USER".
 */
package com.example.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthRequest(
    val mobile: String,
    val password: String,
    val name: String? = null,
    val role: String? = "USER",
    val franchise_code: String? = null
)
