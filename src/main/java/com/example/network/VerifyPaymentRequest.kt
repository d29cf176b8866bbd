package com.example.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for verifying a Razorpay payment.
 *
 * Fields:
 *   user_id              (Long)
 *   razorpay_order_id    (String)
 *   razorpay_payment_id  (String)
 *   razorpay_signature   (String)
 *   purpose             (String)  — defaults to "CARD_PAYMENT"
 *   amount              (Double)  — defaults to 50.0
 *   reference_id        (String)  — defaults to ""
 */
@JsonClass(generateAdapter = true)
data class VerifyPaymentRequest(
    @Json(name = "user_id") val userId: Long,
    @Json(name = "razorpay_order_id") val razorpayOrderId: String,
    @Json(name = "razorpay_payment_id") val razorpayPaymentId: String,
    @Json(name = "razorpay_signature") val razorpaySignature: String,
    val purpose: String = "CARD_PAYMENT",
    val amount: Double = 50.0,
    @Json(name = "reference_id") val referenceId: String = "",
)
