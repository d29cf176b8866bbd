/*
 * Holds a required status string and an optional message that defaults to null.
 */
package com.example.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseApiResponse(
    val status: String,
    val message: String? = null
)
