/*
 * Request body for updating a franchise's payment settings; Moshi writes each property under its
 * snake_case @Json name, and only razorpayEnabled has no default.
 */
package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFranchisePaymentSettingsRequest(
    @Json(name = "razorpay_enabled") val razorpayEnabled: Int,
    @Json(name = "manual_topup_enabled") val manualTopupEnabled: Int = 1,
    @Json(name = "upi_id") val upiId: String = "demo.payee@upi",
    @Json(name = "upi_qr_url") val upiQrUrl: String = "",
    @Json(name = "admin_whatsapp") val adminWhatsapp: String = "919876543210"
)
