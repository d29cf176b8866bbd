package com.example.util

/**
 * One district of GujaratData: its name in Gujarati and English and its talukas, by
 * Gujarati name in talukas and by English name, at the same position, in talukasEng.
 */
data class DistrictItem(
    val nameGuj: String,
    val nameEng: String,
    val talukas: List<String>,
    val talukasEng: List<String>
)
