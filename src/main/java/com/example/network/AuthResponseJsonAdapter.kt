/*
 * Converts between JSON objects and AuthResponse, reading the keys status, message and user and
 * skipping any others. fromJson records in a bit mask which of the two optional keys appeared.
 * When both were seen it calls the constructor directly. Otherwise it calls a reflectively found
 * constructor that takes the mask and a marker, and caches that constructor in constructorRef
 * after the first lookup. toJson writes the three keys in a fixed order through the same per-type
 * adapters that fromJson reads with.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {

    /**
     * The position of each key here is the index selectName returns: 0 for status, 1 for message,
     * 2 for user.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "message", "user")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableUserDtoAdapter: JsonAdapter<com.example.network.UserDto?> =
        moshi.adapter(com.example.network.UserDto::class.java, emptySet(), "user")

    /**
     * Set on the first slow-path call and reused after that; volatile so a reference stored by one
     * thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<AuthResponse>? = null

    override fun fromJson(reader: JsonReader): AuthResponse {
        try {
            reader.beginObject()
            var status: String? = null
            var message: String? = null
            var user: com.example.network.UserDto? = null

            // Bit 1 stands for message and bit 2 for user; status has no bit, so its presence is
            // checked by null instead.
            var mask = -1 // all absent initially (bit set = absent)

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // selectName returns -1 for a key not in options, so the name and its
                        // value are both skipped.
                        reader.skipName()
                        reader.skipValue()
                        continue
                    }
                    0 -> {
                        status = stringAdapter.fromJson(reader)
                        if (status == null) {
                            // An explicit JSON null for status fails here, while an absent status
                            // key fails later with missingProperty.
                            throw Util.unexpectedNull("status", "status", reader)
                        }
                        // status is present
                        continue
                    }
                    1 -> {
                        message = nullableStringAdapter.fromJson(reader)
                        // The bit is cleared even when the value is JSON null, so an explicit null
                        // counts as present.
                        mask = mask and 0x02.inv()
                        continue
                    }
                    2 -> {
                        user = nullableUserDtoAdapter.fromJson(reader)
                        mask = mask and 0x04.inv()
                        continue
                    }
                }
            }
            reader.endObject()

            // With both optional keys seen, -1 with bits 1 and 2 cleared is -7. For example, a
            // body with only status and message gives -3, which takes the slow path with bit 2
            // still set.
            if (mask == -7) {
                // Fast path: all fields were present, construct directly
                return AuthResponse(
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    message = message,
                    user = user
                )
            } else {
                // Slow path: some fields were missing, use reflection constructor
                val localConstructor = constructorRef
                val constructor = localConstructor ?: AuthResponse::class.java.getDeclaredConstructor(
                    String::class.java, // status
                    String::class.java, // message
                    com.example.network.UserDto::class.java, // user
                    Int::class.javaPrimitiveType, // mask0
                    Util.DEFAULT_CONSTRUCTOR_MARKER // constructor marker
                ).also { constructorRef = it }

                if (status == null) {
                    throw Util.missingProperty("status", "status", reader)
                }

                return constructor.newInstance(
                    status, // status
                    message, // message
                    user, // user
                    mask, // mask0
                    null // constructor marker
                )
            }
        } catch (t: Throwable) {
            // rethrow throws its argument unchanged, so errors leave this method exactly as they
            // were raised.
            throw rethrow(t)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
        // A null value is rejected; callers that need null output must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.name("user")
        nullableUserDtoAdapter.toJson(writer, value_.user)
        
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthResponse)"

    private fun rethrow(thrown: Throwable): Nothing {
        throw thrown
    }
}
