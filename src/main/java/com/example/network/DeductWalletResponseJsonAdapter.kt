/*
 * Turns JSON objects into DeductWalletResponse and back with Moshi. fromJson reads the keys in any
 * order, using the precomputed options to match names. It tracks which optional properties
 * appeared by clearing bits in a mask. If every optional property is present, it calls the
 * constructor directly. Otherwise it calls Kotlin's default-argument constructor, which is looked
 * up by reflection once and cached, so that the data class's own defaults fill the gaps. toJson
 * always writes all four keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [DeductWalletResponse].
 */
class DeductWalletResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeductWalletResponse>() {

    /**
     * The index of each name here is the value selectName returns, and the when branches below
     * rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "message",
        "deducted_amount",
        "new_wallet_balance",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "status",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message",
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "deductedAmount",
    )

    /**
     * Volatile so that a constructor cached by one thread is seen by others. If two threads race,
     * both look up the same constructor, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<DeductWalletResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeductWalletResponse)"

    override fun fromJson(reader: JsonReader): DeductWalletResponse {
        var status: String? = null
        var message: String? = null
        var deductedAmount = 0.0
        var newWalletBalance = 0.0
        // Bits stay set for properties absent from the JSON, so their defaults apply.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    deductedAmount = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deductedAmount", "deducted_amount", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    newWalletBalance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newWalletBalance", "new_wallet_balance", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so extra server fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is every bit set except bits 1 to 3, so all three optional keys appeared and
        // no defaults are needed. Bit 0 (status) is never cleared, because status has no default.
        // For example, JSON with only status and message gives the mask -1 and not 2, which is
        // 0xFFFFFFFD; that differs from this value, so the reflective path below runs with bits 4
        // and 8 still set.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            return DeductWalletResponse(
                status = status
                    ?: throw Util.missingProperty("status", "status", reader),
                message = message,
                deductedAmount = deductedAmount,
                newWalletBalance = newWalletBalance,
            )
        }
        // The signature is the four property types plus the int mask and the marker, which matches
        // Kotlin's default-argument constructor. Set mask bits make it use the declared defaults.
        val localConstructor = constructorRef ?: DeductWalletResponse::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }
        // A missing status still throws here, even on this path. Only the optional properties fall
        // back to defaults.
        return localConstructor.newInstance(
            status ?: throw Util.missingProperty("status", "status", reader),
            message,
            deductedAmount,
            newWalletBalance,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeductWalletResponse?) {
        // Non-null only. Callers that need null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("deducted_amount")
        doubleAdapter.toJson(writer, value_.deductedAmount)
        writer.name("new_wallet_balance")
        doubleAdapter.toJson(writer, value_.newWalletBalance)
        writer.endObject()
    }
}
