/*
 * Converts between JSON objects and BaseApiResponse using the keys status and message, skipping
 * unknown keys. fromJson records in a bit mask whether message appeared. It then chooses between
 * the plain constructor and a reflective one that takes the mask, caching the reflective one in
 * constructorRef. toJson writes status and then message.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseApiResponse>() {

    /**
     * Position gives the selectName result: 0 for status, 1 for message.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<BaseApiResponse>? = null

    override fun fromJson(reader: JsonReader): BaseApiResponse {
        try {
            reader.beginObject()
            var status: String? = null
            var message: String? = null

            // All bits start set, and only bit 1, for message, is ever cleared.
            var mask = -1

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                        continue
                    }
                    0 -> {
                        status = stringAdapter.fromJson(reader)
                        if (status == null) {
                            // A JSON null status throws unexpectedNull here; a missing status
                            // reaches missingProperty after the loop.
                            throw Util.unexpectedNull("status", "status", reader)
                        }
                        continue
                    }
                    1 -> {
                        message = nullableStringAdapter.fromJson(reader)
                        // The bit is cleared even for an explicit null, so
                        // {"status":"ok","message":null} reaches the direct constructor with a
                        // null message.
                        mask = mask and 0x02.inv()
                        continue
                    }
                }
            }
            reader.endObject()

            // -3 is -1 with bit 1 cleared, meaning message was seen; with only status present the
            // mask stays -1 and the reflective path runs.
            if (mask == -3) {
                return BaseApiResponse(
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    message = message
                )
            } else {
                // The field is read once into a local so the null check and the use see the same
                // reference; a concurrent first call can still do the lookup more than once.
                val localConstructor = constructorRef
                val constructor = localConstructor ?: BaseApiResponse::class.java.getDeclaredConstructor(
                    String::class.java, // status
                    String::class.java, // message
                    Int::class.javaPrimitiveType, // mask0
                    Util.DEFAULT_CONSTRUCTOR_MARKER // constructor marker
                ).also { constructorRef = it }

                // This is checked after the lookup, so a missing status still caches the
                // constructor before the method fails.
                if (status == null) {
                    throw Util.missingProperty("status", "status", reader)
                }

                // The mask tells the constructor which arguments were absent, and the trailing
                // null fills the marker parameter.
                return constructor.newInstance(
                    status, // status
                    message, // message
                    mask, // mask0
                    null // constructor marker
                )
            }
        } catch (t: Throwable) {
            throw rethrow(t)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseApiResponse?) {
        // Rejects null rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BaseApiResponse)"

    private fun rethrow(thrown: Throwable): Nothing {
        throw thrown
    }
}
