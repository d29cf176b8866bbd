/*
 * Converts between JSON objects and CheckDownloadValidityResponse with Moshi. It uses one shared
 * name table and delegate adapters for String, Boolean, Long and nullable String. fromJson walks
 * the object once and records in a bitmask which of the nine keys appeared. It then calls the
 * primary constructor directly, or, when anything was missing, the Kotlin defaults constructor
 * that it finds by reflection and caches in constructorRef. toJson writes all nine keys back in a
 * fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckDownloadValidityResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckDownloadValidityResponse>() {
    /**
     * The order here matters: selectName returns the position of the matched name, and fromJson's
     * branches assume position 0 is status through position 8 for expires_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "is_valid", "can_download", "message", "reference_id", "pdf_url",
        "remaining_hours", "remaining_minutes", "expires_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isValid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "remainingHours")

    /**
     * This is looked up on the first read that lacks a key and reused afterwards. Volatile makes
     * the stored reference visible to other threads, and two racing threads both store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CheckDownloadValidityResponse>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("CheckDownloadValidityResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): CheckDownloadValidityResponse {
        var status: String? = null
        // The false and 0L starting values only give the primitive parameters something to carry
        // into the reflective call. When a key is absent, its mask bit stays set and the class
        // default is used instead.
        var isValid: Boolean? = false
        var canDownload: Boolean? = false
        var message: String? = null
        var referenceId: String? = null
        var pdfUrl: String? = null
        var remainingHours: Long? = 0L
        var remainingMinutes: Long? = 0L
        var expiresAt: String? = null
        // Every bit starts set, and reading property i clears bit i (status is bit 0, expires_at
        // bit 8). A bit still set at the end means that value comes from the class default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the name and then its whole value, nested structures
                    // included, are skipped, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property throws here rather than
                    // falling back to a default.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    isValid = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isValid", "is_valid", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    canDownload = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("canDownload", "can_download", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // A nullable field clears its bit even when the value is null, so an explicit
                    // null overrides any default the class declares.
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    referenceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    pdfUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    remainingHours = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("remainingHours", "remaining_hours", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    remainingMinutes = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("remainingMinutes", "remaining_minutes", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // All nine properties were present, so no constructor defaults are needed
        if (mask0 == 0xfffffe00.toInt()) {
            // The !! assertions hold because each bit is cleared only after its branch stored a
            // non-null value.
            return CheckDownloadValidityResponse(
                status = status!!,
                isValid = isValid!!,
                canDownload = canDownload!!,
                message = message,
                referenceId = referenceId,
                pdfUrl = pdfUrl,
                remainingHours = remainingHours!!,
                remainingMinutes = remainingMinutes!!,
                expiresAt = expiresAt,
            )
        }
        // Example: if only status and is_valid arrived, mask0 is 0xFFFFFFFC, so the defaults
        // constructor fills the other seven properties from the class. The parameter types must
        // match that constructor's exact signature, with the Int mask and the marker appended.
        val localConstructorRef = this.constructorRef
            ?: CheckDownloadValidityResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructorRef.newInstance(
            status,
            isValid,
            canDownload,
            message,
            referenceId,
            pdfUrl,
            remainingHours,
            remainingMinutes,
            expiresAt,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckDownloadValidityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. Nullable strings go through
        // nullableStringAdapter, so a null value reaches the writer as JSON null.
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("is_valid")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.name("can_download")
        booleanAdapter.toJson(writer, value_.canDownload)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("reference_id")
        nullableStringAdapter.toJson(writer, value_.referenceId)
        writer.name("pdf_url")
        nullableStringAdapter.toJson(writer, value_.pdfUrl)
        writer.name("remaining_hours")
        longAdapter.toJson(writer, value_.remainingHours)
        writer.name("remaining_minutes")
        longAdapter.toJson(writer, value_.remainingMinutes)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }
}
