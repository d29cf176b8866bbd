/*
 * Maps DeductWalletRequest to and from a JSON object with the keys user_id and reference_id.
 * Neither property has a default, so fromJson needs no mask or reflective constructor. It reads
 * keys in any order, skips unknown ones, and calls the constructor directly. toJson writes both
 * keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeductWalletRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeductWalletRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "reference_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referenceId")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeductWalletRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): DeductWalletRequest {
    var userId: Long? = null
    var referenceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          continue
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins; an explicit
        // null throws at once instead of being treated as absent.
        0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> referenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
            "reference_id", reader)
      }
    }
    reader.endObject()
    // This runs after endObject, so a key absent from the body is reported as missing here rather
    // than during the loop.
    return DeductWalletRequest(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        referenceId = referenceId ?: throw Util.missingProperty("referenceId", "reference_id",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: DeductWalletRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("reference_id")
    stringAdapter.toJson(writer, value.referenceId)
    writer.endObject()
  }
}
