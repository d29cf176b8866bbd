/*
 * Holds a record read from JSON, with @Json names mapping snake_case keys such as user_id and
 * land_details to camelCase properties. Keys with defaults may be absent: id becomes 0,
 * landDetails an empty list, isPaid 0, paymentMethod "FREE" and amountPaid 0.0, while photoUrl and
 * createdAt become null. The remaining properties have no default.
 */
package com.example.network

import com.example.data.LandDetail
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDto(
    val id: Long = 0,
    @Json(name = "user_id") val userId: Long,
    @Json(name = "reference_id") val referenceId: String,
    @Json(name = "farmer_name_gujarati") val farmerNameGujarati: String,
    @Json(name = "farmer_name_english") val farmerNameEnglish: String,
    @Json(name = "district_gujarati") val districtGujarati: String,
    @Json(name = "district_english") val districtEnglish: String,
    @Json(name = "taluka_gujarati") val talukaGujarati: String,
    @Json(name = "village_gujarati") val villageGujarati: String,
    val address: String,
    @Json(name = "photo_url") val photoUrl: String? = null,
    @Json(name = "land_details") val landDetails: List<LandDetail> = emptyList(),
    @Json(name = "is_paid") val isPaid: Int = 0,
    @Json(name = "payment_method") val paymentMethod: String = "FREE",
    @Json(name = "amount_paid") val amountPaid: Double = 0.0,
    @Json(name = "created_at") val createdAt: String? = null
)
