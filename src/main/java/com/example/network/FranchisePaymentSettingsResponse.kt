package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ------------------------------------------------------------------
// Franchise Payment Settings
// ------------------------------------------------------------------

@JsonClass(generateAdapter = true)
data class FranchisePaymentSettingsResponse(
    @Json(name = "status") val status: String = "success",
    @Json(name = "razorpay_enabled") val razorpayEnabled: Int = 1,
    @Json(name = "manual_topup_enabled") val manualTopupEnabled: Int = 1,
    @Json(name = "upi_id") val upiId: String = "merchant@upi",
    @Json(name = "upi_qr_url") val upiQrUrl: String? = null,
    @Json(name = "admin_whatsapp") val adminWhatsapp: String? = "910000000000",
    @Json(name = "message") val message: String? = null
)
