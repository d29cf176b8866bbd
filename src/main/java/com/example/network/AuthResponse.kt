/*
 * Response with a required status string; message and user default to null.
 */
package com.example.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    val status: String,
    val message: String? = null,
    val user: UserDto? = null
)
