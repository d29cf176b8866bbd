/*
 * Holds one land record's location, survey numbers, owner, share and areas as plain strings; every
 * field has a default, so LandDetail() builds a complete record.
 */
package com.example.data

data class LandDetail(
    val state: String = "GUJARAT",
    val district: String = "JUNAGADH",
    val taluka: String = "KODINAR",
    val village: String = "KODINAR",
    val surveyNo: String = "101/1",
    val subSurveyNo: String = "A",
    val ownerName: String = "Sample Owner",
    val ownershipType: String = "Individual",
    val shareType: String = "Full Share",
    val totalArea: String = "1.2500 acre",
    val assignedArea: String = "1.2500 acre"
)
