/*
 * Converts CreateOrderResponse to and from a JSON object with the keys status, message, order_id,
 * amount, currency and key_id. fromJson reads keys in any order, skips unknown ones, and rejects
 * an explicit null for every key except message. Each optional key it sees clears one bit of
 * _mask. When all five were present, the plain constructor is called; otherwise the cached
 * reflective constructor receives the mask, so the defaults declared on the class fill the gaps.
 * toJson always writes all six keys.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateOrderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "order_id",
      "amount", "currency", "key_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "amount")

  @Volatile
  private var constructorRef: Constructor<CreateOrderResponse>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CreateOrderResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): CreateOrderResponse {
    var localConstructorRef = constructorRef
    var status: String? = null
    var message: String? = null
    var orderId: String? = null
    // This starts at 0 rather than null because it is passed as a primitive int to newInstance,
    // where null could not be unboxed; when amount is absent, the mask tells the constructor to
    // ignore it.
    var amount: Int? = 0
    var currency: String? = null
    var keyId: String? = null
    // Bit 0 belongs to status, which is required and never cleared; bits 1 to 5 track message,
    // order_id, amount, currency and key_id.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          // An explicit JSON null is accepted here and still counts as present.
          message = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          orderId = stringAdapter.fromJson(reader)
          if (orderId == null) {
            throw Util.unexpectedNull("orderId", "order_id", reader)
          }
          _mask = _mask and 0xfffffffb.toInt()
        }
        3 -> {
          amount = intAdapter.fromJson(reader)
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
          _mask = _mask and 0xfffffff7.toInt()
        }
        4 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
          _mask = _mask and 0xffffffef.toInt()
        }
        5 -> {
          keyId = stringAdapter.fromJson(reader)
          if (keyId == null) {
            throw Util.unexpectedNull("keyId", "key_id", reader)
          }
          _mask = _mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 cleared. A body holding only status and order_id leaves
    // 0xfffffffb, so construction takes the default-filling path, and message, amount, currency
    // and key_id become null, 0, INR and an empty string.
    if (_mask == 0xffffffc1.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CreateOrderResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message,
        orderId = orderId as String,
        amount = amount as Int,
        currency = currency as String,
        keyId = keyId as String
      )
    }
    localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      // This signature matches the six properties, followed by the int mask and the marker
      // parameter that Kotlin adds to constructors with default arguments; it is stored for reuse.
      localConstructorRef = CreateOrderResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader), 
        message, 
        orderId, 
        amount, 
        currency, 
        keyId, 
        _mask, 
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CreateOrderResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("message")
    // message goes through the nullable adapter, so a null value is passed to the writer instead
    // of failing.
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("order_id")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("amount")
    intAdapter.toJson(writer, value.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.name("key_id")
    stringAdapter.toJson(writer, value.keyId)
    writer.endObject()
  }
}
