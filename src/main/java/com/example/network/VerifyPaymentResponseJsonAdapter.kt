/*
 * Converts VerifyPaymentResponse to and from a JSON object with keys status, message and
 * new_wallet_balance, delegating each value to a child adapter obtained from Moshi at
 * construction. fromJson reads keys in any order and records in a bit mask which optional keys
 * appeared. It then calls either the plain constructor or a cached reflective constructor that
 * applies the class defaults. toJson writes all three keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyPaymentResponse>() {
  /**
   * selectName returns 0, 1 or 2 in this key order, and the when branches in fromJson depend on
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
      "new_wallet_balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Uses the boxed Double type, so a JSON null for new_wallet_balance decodes to null instead of
   * failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "newWalletBalance")

  /**
   * Filled on the first read that lacks message or new_wallet_balance; concurrent first reads may
   * each look it up, and volatile makes the stored value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyPaymentResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VerifyPaymentResponse").append(')') }

  override fun fromJson(reader: JsonReader): VerifyPaymentResponse {
    var status: String? = null
    var message: String? = null
    var newWalletBalance: Double? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          newWalletBalance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Bits all start set; message clears bit 1 and new_wallet_balance clears bit 2, so 0xfffffff9
    // means both keys appeared.
    if (mask0 == 0xfffffff9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return VerifyPaymentResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message,
        newWalletBalance = newWalletBalance
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VerifyPaymentResponse> = this.constructorRef ?:
          VerifyPaymentResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only status leaves bits 1 and 2 set, so Kotlin's default-argument
      // constructor substitutes the declared defaults for message and newWalletBalance; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader),
        message,
        newWalletBalance,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: VerifyPaymentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("new_wallet_balance")
    nullableDoubleAdapter.toJson(writer, value.newWalletBalance)
    writer.endObject()
  }
}
