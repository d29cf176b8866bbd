/*
 * Reads and writes AuthRequest as JSON for Moshi. fromJson matches each key to its position in
 * options and records in a bit mask which defaulted fields were present. From that mask it either
 * calls the constructor directly or calls the synthetic defaults constructor through reflection,
 * which fills in the absent fields. toJson writes all five fields in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AuthRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthRequest>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password", "name",
      "role", "franchise_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<AuthRequest>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AuthRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthRequest? {
    var mobile: String? = null
    var password: String? = null
    var name: String? = null
    var role: String? = null
    var franchise_code: String? = null
    // All bits start set. Clearing bit 2, 3 or 4 marks name, role or franchise_code as read, so
    // its default is not applied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for mobile or password throws here, while a missing key only throws after
        // the object ends.
        0 -> mobile = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mobile", "mobile", reader)
        1 -> password = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("password", "password", reader)
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          franchise_code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all three optional keys appear, -1 with bits 2, 3 and 4 cleared equals 0xffffffe3 and the
    // plain constructor runs. If role is absent, bit 3 stays set and the other path applies its
    // "USER" default.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AuthRequest(
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        name = name,
        role = role,
        franchise_code = franchise_code
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: 
          AuthRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(mobile ?: throw Util.missingProperty("mobile", "mobile",
          reader), password ?: throw Util.missingProperty("password", "password", reader), name,
          role, franchise_code, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthRequest?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper around this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("name")
    // Optional fields go through nullableStringAdapter, so a null value is passed on as JSON null.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("franchise_code")
    nullableStringAdapter.toJson(writer, value_.franchise_code)
    writer.endObject()
  }
}
