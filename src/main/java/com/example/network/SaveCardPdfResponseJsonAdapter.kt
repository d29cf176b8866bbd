/*
 * Converts between JSON objects and SaveCardPdfResponse values. fromJson reads each of the six
 * keys into a local variable, clears one mask bit per key found and skips unknown keys. It then
 * calls the constructor directly when every key was present, or otherwise a cached reflective
 * defaults constructor. toJson writes all six fields in option order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveCardPdfResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveCardPdfResponse>() {
  /**
   * The index of each name here is both its when branch and its mask bit: status is bit 0 and
   * valid_hours is bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
      "reference_id", "pdf_url", "expires_at", "valid_hours")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * This adapter accepts JSON null for the four optional text fields. The stringAdapter above is
   * used only for status, where null throws.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "validHours")

  /**
   * Holds the defaults constructor once it has been looked up. It is shared by all calls on this
   * adapter.
   */
  @Volatile
  private var constructorRef: Constructor<SaveCardPdfResponse>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SaveCardPdfResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SaveCardPdfResponse {
    var localConstructorRef = constructorRef
    var status: String? = null
    var message: String? = null
    var referenceId: String? = null
    var pdfUrl: String? = null
    var expiresAt: String? = null
    // Placeholder: when valid_hours is missing, bit 5 stays set and the constructor substitutes
    // 24.
    var validHours: Int? = 0
    var mask: Int = -1
    val result: SaveCardPdfResponse

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
          mask = mask and (0xFFFFFFFF.toInt() - 1)
        }
        1 -> {
          // An explicit JSON null still clears the bit, so the null is kept rather than the
          // default.
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xFFFFFFFF.toInt() - 2)
        }
        2 -> {
          referenceId = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xFFFFFFFF.toInt() - 4)
        }
        3 -> {
          pdfUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xFFFFFFFF.toInt() - 8)
        }
        4 -> {
          expiresAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xFFFFFFFF.toInt() - 16)
        }
        5 -> {
          validHours = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validHours", "valid_hours", reader)
          // Subtracting 32 from all-ones clears bit 5 alone.
          mask = mask and (0xFFFFFFFF.toInt() - 32)
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with the low six bits cleared, so this path needs every key. For example, a
    // body with only status gives a mask of 0xFFFFFFFE and goes to the reflective path.
    if (mask == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SaveCardPdfResponse(
        status = status as kotlin.String,
        message = message,
        referenceId = referenceId,
        pdfUrl = pdfUrl,
        expiresAt = expiresAt,
        validHours = validHours!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, looked up the first time this is used
      @Suppress("UNCHECKED_CAST")
      localConstructorRef = this.constructorRef
          ?: SaveCardPdfResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes through unchanged, and each bit that is still set selects the declared
      // default for that parameter. The final null fills the marker parameter.
      result = localConstructorRef.newInstance(
          status,
          message,
          referenceId,
          pdfUrl,
          expiresAt,
          validHours,
          mask,
          null,
      )
    }

    return result
  }

  public override fun toJson(writer: JsonWriter, value_: SaveCardPdfResponse?) {
    // Null input is rejected. Nullable values must go through nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    // The optional fields are written even when null, through the nullable adapter.
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("reference_id")
    nullableStringAdapter.toJson(writer, value_.referenceId)
    writer.name("pdf_url")
    nullableStringAdapter.toJson(writer, value_.pdfUrl)
    writer.name("expires_at")
    nullableStringAdapter.toJson(writer, value_.expiresAt)
    writer.name("valid_hours")
    intAdapter.toJson(writer, value_.validHours)
    writer.endObject()
  }
}
