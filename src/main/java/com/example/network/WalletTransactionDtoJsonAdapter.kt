/*
 * Converts WalletTransactionDto to and from a JSON object with snake_case keys. fromJson matches
 * each key against a fixed options table by index, keeps the values in locals, and records in
 * mask0 whether reference_id appeared. After the object closes, it calls the constructor directly,
 * or, when reference_id was absent, a reflective defaults constructor cached in constructorRef. A
 * required value given as explicit null fails while reading; one that is absent fails after
 * endObject. toJson writes all seven keys in one fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletTransactionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletTransactionDto>() {
    /**
     * The order of these names fixes the indices that selectName returns and the when branches
     * expect, from 0 for id to 6 for created_at. Reordering them without the branches would route
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "amount",
            "type", "description", "reference_id", "created_at")

    /**
     * Holds the synthetic defaults constructor, looked up on first need and reused after that.
     * Volatile lets other threads see it once it is stored. Two threads racing past the null check
     * each do their own lookup and store the result.
     */
    @Volatile
    private var constructorRef: Constructor<WalletTransactionDto>? = null

    /**
     * One long adapter serves both id and user_id. One non-null string adapter serves type,
     * description and created_at. Only reference_id goes through the nullable string adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "referenceId")

    override fun toString(): String = "GeneratedJsonAdapter(WalletTransactionDto)"

    override fun fromJson(reader: JsonReader): WalletTransactionDto {
        var id: Long? = null
        var userId: Long? = null
        var amount: Double? = null
        var type: String? = null
        var description: String? = null
        var referenceId: String? = null
        var createdAt: String? = null
        // Every bit starts set, which means "use the default". Bit 5, value 32, belongs to the
        // sixth constructor parameter, referenceId, and it is the only bit this adapter clears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "user_id", reader)
                }
                2 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                }
                5 -> {
                    // An explicit JSON null is kept as null and still counts as present, so the
                    // default is skipped in that case too.
                    referenceId = nullableStringAdapter.fromJson(reader)
                    // Clear the referenceId bit so its default value is not applied.
                    mask0 = mask0 and -33
                }
                6 -> {
                    createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                            "created_at", reader)
                }
            }
        }
        reader.endObject()
        // Clearing bit 5 turns -1 into -33, since -1 and -33 gives -33. Equality therefore means
        // reference_id was read and every parameter has a value, so the plain constructor is used
        // without reflection. If the mask is still -1, the defaults path below runs instead.
        if (mask0 == -33) {
            return WalletTransactionDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                referenceId = referenceId,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at",
                        reader)
            )
        } else {
            val localConstructorRef = this.constructorRef
            val constructorRefToUse = if (localConstructorRef == null) {
                // These parameter types match the Kotlin synthetic constructor: the seven property
                // types in declaration order, then the Int default mask and the
                // DefaultConstructorMarker.
                val newConstructorRef = WalletTransactionDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructorRef
                newConstructorRef
            } else {
                localConstructorRef
            }
            // A mask0 of -1 makes that constructor substitute the declared default for referenceId
            // and ignore the null passed in its slot. The required values are still checked before
            // the call.
            return constructorRefToUse.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                description ?: throw Util.missingProperty("description", "description",
                reader),
                referenceId,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletTransactionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("reference_id")
        // reference_id is always named, even when the value is null; the nullable adapter decides
        // how the null is written.
        nullableStringAdapter.toJson(writer, value_.referenceId)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
