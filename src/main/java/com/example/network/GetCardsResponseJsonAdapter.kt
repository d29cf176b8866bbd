/*
 * Converts GetCardsResponse to and from JSON for Moshi. fromJson collects status, message and
 * cards and uses a bit mask to track which of the two defaulted parameters appeared. It builds the
 * object directly when both appeared, or through a cached reflective defaults constructor
 * otherwise. status has no default, so a missing status fails in both paths.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class GetCardsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCardsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "cards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Built from the parameterized type List<CardDto>, so Moshi supplies a list adapter that handles
   * each element with the CardDto adapter.
   */
  private val listOfCardDtoAdapter: JsonAdapter<List<CardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardDto::class.java), emptySet(),
      "cards")

  @Volatile
  private var constructorRef: Constructor<GetCardsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GetCardsResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetCardsResponse {
    var status: String? = null
    var message: String? = null
    var cards: List<CardDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status clears no mask bit because it has no default. Whether it was present is checked
          // after the loop through missingProperty.
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((2).inv())
        }
        2 -> {
          // An explicit "cards": null throws here instead of becoming the empty-list default.
          cards = listOfCardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
              "cards", reader)
          mask0 = mask0 and ((4).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 2 and 4 of -1 gives -7, which means both message and cards were read, and
    // cards is then non-null because its branch assigns or throws.
    if (mask0 == -7) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetCardsResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message,
        cards = cards!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetCardsResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, the body {"status":"ok"} leaves mask0 at -1, so the set bits 2 and 4 mark
      // message and cards as absent and their defaults apply.
      return localConstructor.newInstance(
          status ?: throw Util.missingProperty("status", "status", reader),
          message,
          cards,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys every time, sending the cards list through the list adapter even when it
   * is empty.
   */
  override fun toJson(writer: JsonWriter, value_: GetCardsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("cards")
    listOfCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
