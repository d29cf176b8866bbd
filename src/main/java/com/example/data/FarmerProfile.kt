/*
 * Holds one farmer's profile as immutable values, with most text kept as Gujarati and English
 * pairs, land records as a list of LandDetail, and defaults on every field, so a no-argument
 * instance is a complete sample profile.
 */
package com.example.data

/**
 * An id of 0 marks an unsaved profile. createdAt is set at construction, and copy() keeps the
 * existing timestamp.
 */
data class FarmerProfile(
    val id: Long = 0L,
    val farmerNameGujarati: String = "ખેડૂતનું નામ",
    val farmerNameEnglish: String = "Farmer Name",
    val referenceId: String = "GJ-FARMER-849201",
    val districtGujarati: String = "જૂનાગઢ",
    val districtEnglish: String = "JUNAGADH",
    val talukaGujarati: String = "કોડીનાર",
    val talukaEnglish: String = "KODINAR",
    val villageGujarati: String = "કોડીનાર",
    val villageEnglish: String = "KODINAR",
    val address: String = "Farm Road, Kodinar, Gujarat - 362279",
    val photoUri: String? = null,
    val landDetails: List<LandDetail> = listOf(
        LandDetail(
            "GUJARAT",
            "JUNAGADH",
            "KODINAR",
            "KODINAR",
            "101/1",
            "A",
            "Mohanbhai Joshi",
            "Individual",
            "Full Share",
            "1.2500 acre",
            "1.2500 acre"
        )
    ),
    val disclaimerGujarati: String = "ખાનગી ઓળખપત્ર — સરકારી ઓળખપત્ર નથી",
    val disclaimerEnglish: String = "PRIVATE FARMER PROFILE • NOT A GOVERNMENT ID",
    val createdAt: Long = System.currentTimeMillis()
)
