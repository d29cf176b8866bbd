/*
 * Converts between a JSON object with the keys user_id, razorpay_order_id, razorpay_payment_id,
 * razorpay_signature, purpose, amount and reference_id and a VerifyPaymentRequest. fromJson reads
 * keys in any order and throws as soon as a present value is JSON null. It also uses a bit mask to
 * record which of the last three keys appeared. If all three appeared, it calls the constructor
 * directly; otherwise it looks up, caches and invokes the constructor that fills the missing ones
 * with their declared defaults. toJson writes all seven keys in one fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPaymentRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyPaymentRequest>() {
    /**
     * selectName returns a key's position in this list, so positions 0 to 6 must stay aligned with
     * the when branches; unlisted keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "razorpay_order_id",
            "razorpay_payment_id", "razorpay_signature", "purpose", "amount", "reference_id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "userId")

    /**
     * Serves all four String properties, and every one of them rejects JSON null, including
     * purpose and reference_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "razorpayOrderId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "amount")

    @Volatile
    private var constructorRef: Constructor<VerifyPaymentRequest>? = null

    /**
     * 42 is the exact length of the result: 21 prefix characters, 20 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("VerifyPaymentRequest").append(')') }

    override fun fromJson(reader: JsonReader): VerifyPaymentRequest {
        var userId: Long? = null
        var razorpayOrderId: String? = null
        var razorpayPaymentId: String? = null
        var razorpaySignature: String? = null
        // purpose, amount and referenceId start as placeholders only; when their key is absent,
        // the defaulting constructor replaces them.
        var purpose: String? = null
        var amount: Double? = 0.0
        // Bits 4, 5 and 6 track purpose, amount and reference_id, matching their constructor
        // positions; each starts set and is cleared when its key is read.
        var mask0 = -1
        var referenceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key seen twice keeps its last value, and its mask bit stays cleared.
                0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                    "user_id", reader)
                1 -> razorpayOrderId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("razorpayOrderId", "razorpay_order_id", reader)
                2 -> razorpayPaymentId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("razorpayPaymentId", "razorpay_payment_id", reader)
                3 -> razorpaySignature = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("razorpaySignature", "razorpay_signature", reader)
                4 -> {
                    purpose = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("purpose", "purpose", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    amount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    referenceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("referenceId", "reference_id", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, so extra fields, even nested ones, do not
                    // make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used.
        if (mask0 == 0xffffff8f.toInt()) {
            // Taken only when all three optional keys were read: -1 with 0x10, 0x20 and 0x40
            // cleared is 0xffffff8f, so the casts below never see a placeholder null. Required
            // keys are checked in argument order, so an empty object fails on user_id.
            return VerifyPaymentRequest(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                razorpayOrderId = razorpayOrderId ?: throw Util.missingProperty("razorpayOrderId",
                    "razorpay_order_id", reader),
                razorpayPaymentId = razorpayPaymentId ?:
                    throw Util.missingProperty("razorpayPaymentId", "razorpay_payment_id", reader),
                razorpaySignature = razorpaySignature ?:
                    throw Util.missingProperty("razorpaySignature", "razorpay_signature", reader),
                purpose = purpose as String,
                amount = amount as Double,
                referenceId = referenceId as String
            )
        } else {
            // The signature lists the seven property types, then the Int mask and the marker type,
            // the constructor Kotlin provides for default arguments; a set bit makes it use the
            // declared default. For example, a body without purpose and amount leaves mask0 at
            // 0xffffffbf, so purpose becomes "CARD_PAYMENT" and amount becomes 50.0, while
            // reference_id keeps the value that was read.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                VerifyPaymentRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Required keys still throw missingProperty before the call, and the final null fills
            // the marker parameter.
            return localConstructor.newInstance(
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                razorpayOrderId ?: throw Util.missingProperty("razorpayOrderId",
                    "razorpay_order_id", reader),
                razorpayPaymentId ?:
                    throw Util.missingProperty("razorpayPaymentId", "razorpay_payment_id", reader),
                razorpaySignature ?:
                    throw Util.missingProperty("razorpaySignature", "razorpay_signature", reader),
                purpose,
                amount,
                referenceId,
                mask0,
                null
            )
        }
    }

    /**
     * A null input throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() covers that case.
     */
    override fun toJson(writer: JsonWriter, value_: VerifyPaymentRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and values are written unconditionally,
        // so purpose, amount and reference_id appear even when they hold their defaults.
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("razorpay_order_id")
        stringAdapter.toJson(writer, value_.razorpayOrderId)
        writer.name("razorpay_payment_id")
        stringAdapter.toJson(writer, value_.razorpayPaymentId)
        writer.name("razorpay_signature")
        stringAdapter.toJson(writer, value_.razorpaySignature)
        writer.name("purpose")
        stringAdapter.toJson(writer, value_.purpose)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("reference_id")
        stringAdapter.toJson(writer, value_.referenceId)
        writer.endObject()
    }
}
