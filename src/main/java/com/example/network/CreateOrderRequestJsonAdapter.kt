/*
 * Reads and writes CreateOrderRequest as a JSON object with the keys user_id, amount and purpose,
 * using Moshi's Long, Double and String adapters. fromJson collects the three values in any key
 * order, skips unknown keys, and then builds the object. A bit mask records whether purpose
 * appeared; when it did not, a reflectively found constructor is used so the class supplies its
 * own value for purpose. That constructor is cached in constructorRef, and toJson writes all three
 * keys in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CreateOrderRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateOrderRequest>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0, 1 and 2 must
   * stay in step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "amount", "purpose")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "purpose")

  /**
   * Filled the first time fromJson needs it; concurrent callers may each look it up, and whichever
   * result is written last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CreateOrderRequest>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CreateOrderRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): CreateOrderRequest {
    var localConstructorRef = constructorRef
    var userId: Long? = null
    var amount: Double? = null
    var purpose: String? = null
    // All bits set means every parameter still takes its default; only bit 2, for purpose, is ever
    // cleared, because userId and amount must be present or a missing-property error is thrown.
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
          userId = longAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "user_id", reader)
          }
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader)
          if (amount == null) {
            throw Util.unexpectedNull("amount", "amount", reader)
          }
        }
        2 -> {
          purpose = stringAdapter.fromJson(reader)
          if (purpose == null) {
            throw Util.unexpectedNull("purpose", "purpose", reader)
          }
          _mask = _mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffffb only when purpose was read, so the plain constructor can take all
    // three values. For example, a body with just user_id and amount leaves _mask at -1 and falls
    // through to the reflective path.
    if (_mask == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return CreateOrderRequest(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        purpose = purpose as String
      )
    }
    localConstructorRef = this.constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = CreateOrderRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(
        userId ?: throw Util.missingProperty("userId", "user_id", reader), 
        amount ?: throw Util.missingProperty("amount", "amount", reader), 
        purpose, 
        _mask, 
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CreateOrderRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("user_id")
    longAdapter.toJson(writer, value.userId)
    writer.name("amount")
    doubleAdapter.toJson(writer, value.amount)
    writer.name("purpose")
    stringAdapter.toJson(writer, value.purpose)
    writer.endObject()
  }
}
