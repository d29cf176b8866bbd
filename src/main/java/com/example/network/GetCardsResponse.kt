/*
 * Card list reply: status is required, while message and cards have defaults.
 */
package com.example.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetCardsResponse(
    val status: String,
    val message: String? = null,
    val cards: List<CardDto> = emptyList()
)
