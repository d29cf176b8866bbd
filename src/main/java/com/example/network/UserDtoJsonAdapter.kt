/*
 * Converts between a JSON object with the keys id, name, mobile, role, wallet_balance and
 * franchise_code and a UserDto. fromJson reads keys in any order into local variables and uses a
 * bit mask to record which of the last two keys appeared. It then picks either the direct
 * constructor or a reflectively looked-up constructor that takes that mask. toJson writes all six
 * keys back in one fixed order. The per-type adapters built at construction and the cached
 * reflective constructor are the only state shared between calls.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserDto>() {
    /**
     * selectName returns a key's position in this list, so positions 0 to 5 must stay aligned with
     * the branches in fromJson; an unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mobile", "role",
            "wallet_balance", "franchise_code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Shared by name, mobile and role, all of which reject a JSON null value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "walletBalance")

    /**
     * Kept separate from stringAdapter because franchise_code accepts JSON null, which is stored
     * instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "franchiseCode")

    @Volatile
    private var constructorRef: Constructor<UserDto>? = null

    /**
     * The capacity of 29 is the exact length of the result: 21 prefix characters, 7 for the type
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("UserDto").append(')') }

    override fun fromJson(reader: JsonReader): UserDto {
        var id: Long? = null
        var name: String? = null
        var mobile: String? = null
        var role: String? = null
        // This is only a placeholder: when wallet_balance is absent, bit 4 stays set and the
        // fallback constructor substitutes its default for this argument.
        var walletBalance: Double? = 0.0
        // Starts with every bit set; bit 4 tracks wallet_balance and bit 5 tracks franchise_code,
        // matching their constructor positions, and each bit is cleared when its key is read.
        var mask0 = -1
        var franchiseCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile",
                    "mobile", reader)
                3 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role",
                    "role", reader)
                4 -> {
                    walletBalance = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("walletBalance", "wallet_balance", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    franchiseCode = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed through instead of the default.
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards both the unknown key and its whole value, including nested objects
                    // or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used.
        if (mask0 == 0xffffffcf.toInt()) {
            // Reached only when both optional keys were read, since -1 with bits 4 and 5 cleared
            // is 0xffffffcf. Missing required keys still throw here, checked in argument order, so
            // an empty object reports id first.
            return UserDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                role = role ?: throw Util.missingProperty("role", "role", reader),
                walletBalance = walletBalance as Double,
                franchiseCode = franchiseCode
            )
        } else {
            // The signature lists the six property types, then the Int mask and the marker type,
            // which is the shape of the constructor Kotlin provides for default arguments; a set
            // bit selects the default. For example, with only wallet_balance missing, mask0 is
            // 0xffffffdf.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                UserDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
                role ?: throw Util.missingProperty("role", "role", reader),
                walletBalance,
                franchiseCode,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected instead of written; the message points to nullSafe() for callers
     * that need nulls.
     */
    override fun toJson(writer: JsonWriter, value_: UserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("wallet_balance")
        doubleAdapter.toJson(writer, value_.walletBalance)
        writer.name("franchise_code")
        // franchiseCode may be null, so it goes through the nullable adapter.
        nullableStringAdapter.toJson(writer, value_.franchiseCode)
        writer.endObject()
    }
}
