package com.example.util

/**
 * One district of GujaratData: its name in Gujarati and English and its talukas (Gujarati names).
 */
data class DistrictItem(
    val nameGuj: String,
    val nameEng: String,
    val talukas: List<String>
)
