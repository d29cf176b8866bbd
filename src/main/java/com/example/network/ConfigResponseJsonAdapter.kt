/*
 * Converts between JSON objects and ConfigResponse with Moshi, using one String adapter for
 * status, upi_id and razorpay_key_id. fromJson reads keys in any order and marks in mask0 which of
 * the defaulted properties arrived. It builds the object directly when all of them did, and
 * otherwise through the cached Kotlin defaults constructor. status has no default, so its absence
 * throws in both paths, and toJson writes all seven keys back.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConfigResponse>() {
    /**
     * Branch numbers in fromJson are positions in this list, so adding or reordering names means
     * renumbering the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "user_price", "franchise_price", "upi_id", "razorpay_key_id", "notice", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "userPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "notice")

    @Volatile
    private var constructorRef: Constructor<ConfigResponse>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ConfigResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): ConfigResponse {
        var status: String? = null
        // The 0.0 starting values are never kept when user_price or franchise_price is absent. The
        // bit stays set, and the constructor applies 50.0 or 20.0 instead.
        var userPrice: Double? = 0.0
        var franchisePrice: Double? = 0.0
        var upiId: String? = null
        var razorpayKeyId: String? = null
        var notice: String? = null
        var message: String? = null
        // A set bit means property i still needs its default. Bit 0 belongs to status and is never
        // cleared, since status has no default and is checked by its own null test.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no mask update here: status is required, so its presence is tracked by
                // the null check below rather than by a bit.
                0 -> status = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                1 -> {
                    // A JSON null here throws instead of becoming 50.0; the default applies only
                    // when the key is missing.
                    userPrice = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userPrice", "user_price", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    franchisePrice = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("franchisePrice", "franchise_price", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    upiId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upiId",
                        "upi_id", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    razorpayKeyId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("razorpayKeyId", "razorpay_key_id", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    notice = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was present, so no constructor defaults are needed
        if (mask0 == 0xffffff81.toInt()) {
            // 0xffffff81 is -1 with bits 1 to 6 cleared; bit 0 stays set because status never
            // clears it.
            return ConfigResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                userPrice = userPrice!!,
                franchisePrice = franchisePrice!!,
                upiId = upiId!!,
                razorpayKeyId = razorpayKeyId!!,
                notice = notice,
                message = message,
            )
        }
        // Example: {"status":"ok","user_price":60} leaves mask0 at 0xFFFFFFFD, with bits 2 to 6
        // set. franchisePrice becomes 20.0, and upiId, razorpayKeyId, notice and message take
        // their declared defaults. Bit 0 has no effect, since status has no default.
        val localConstructorRef = this.constructorRef
            ?: ConfigResponse::class.java.getDeclaredConstructor(String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // A missing status throws with the reader's path before any object is created, and the
        // trailing null fills the DefaultConstructorMarker slot.
        return localConstructorRef.newInstance(
            status ?: throw Util.missingProperty("status", "status", reader),
            userPrice,
            franchisePrice,
            upiId,
            razorpayKeyId,
            notice,
            message,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in options order; a null notice or message reaches the writer
        // as JSON null.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("user_price")
        doubleAdapter.toJson(writer, value_.userPrice)
        writer.name("franchise_price")
        doubleAdapter.toJson(writer, value_.franchisePrice)
        writer.name("upi_id")
        stringAdapter.toJson(writer, value_.upiId)
        writer.name("razorpay_key_id")
        stringAdapter.toJson(writer, value_.razorpayKeyId)
        writer.name("notice")
        nullableStringAdapter.toJson(writer, value_.notice)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
