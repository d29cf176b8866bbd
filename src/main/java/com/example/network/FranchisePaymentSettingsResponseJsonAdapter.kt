/*
 * Converts FranchisePaymentSettingsResponse to and from JSON for Moshi using seven snake_case
 * keys. fromJson reads the keys in any order and clears one bit of a mask for each key it sees. If
 * every key appeared, it calls the primary constructor directly. Otherwise it looks up a defaults
 * constructor by reflection and passes it the mask, so the missing parameters take their defaults.
 * toJson writes all seven keys in a fixed order, and the reflective constructor is cached after
 * its first lookup.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
class FranchisePaymentSettingsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FranchisePaymentSettingsResponse>() {
  /**
   * The order of names here must match the when branches in fromJson, because selectName returns a
   * key's position in this list, or -1 for an unlisted name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "razorpay_enabled",
      "manual_topup_enabled", "upi_id", "upi_qr_url", "admin_whatsapp", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "razorpayEnabled")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "upiQrUrl")

  @Volatile
  private var constructorRef: Constructor<FranchisePaymentSettingsResponse>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("FranchisePaymentSettingsResponse").append(')') }

  override fun fromJson(reader: JsonReader): FranchisePaymentSettingsResponse {
    var status: String? = null
    var razorpayEnabled: Int = 0
    var manualTopupEnabled: Int = 0
    var upiId: String? = null
    var upiQrUrl: String? = null
    var adminWhatsapp: String? = null
    var message: String? = null
    // Starts with all bits set. Branches 0 to 6 clear bits 1, 2, 4 and so on up to 64, so any bit
    // still set afterwards marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for status or upi_id fails here instead of falling back to a default.
          // A repeated key just overwrites the earlier value.
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and ((1).inv())
        }
        1 -> {
          razorpayEnabled = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("razorpayEnabled", "razorpay_enabled", reader)
          mask0 = mask0 and ((2).inv())
        }
        2 -> {
          manualTopupEnabled = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("manualTopupEnabled", "manual_topup_enabled", reader)
          mask0 = mask0 and ((4).inv())
        }
        3 -> {
          upiId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upiId", "upi_id",
              reader)
          mask0 = mask0 and ((8).inv())
        }
        4 -> {
          upiQrUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((16).inv())
        }
        5 -> {
          adminWhatsapp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((32).inv())
        }
        6 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and ((64).inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name moves the reader past the whole unknown entry,
          // including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the low seven bits of -1 gives -128, so this branch runs only when every key was
    // read. status and upiId are then non-null, because their branches either assign a value or
    // throw.
    if (mask0 == -128) {
      // All parameters with defaults are set, invoke the constructor directly
      return FranchisePaymentSettingsResponse(
        status = status!!,
        razorpayEnabled = razorpayEnabled,
        manualTopupEnabled = manualTopupEnabled,
        upiId = upiId!!,
        upiQrUrl = upiQrUrl,
        adminWhatsapp = adminWhatsapp,
        message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FranchisePaymentSettingsResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, JSON without message leaves bit 64 set, so mask0 is -64 and that parameter is
      // marked as absent. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          status,
          razorpayEnabled,
          manualTopupEnabled,
          upiId,
          upiQrUrl,
          adminWhatsapp,
          message,
          mask0,
          null
      )
    }
  }

  /**
   * Nullable properties go through nullableStringAdapter, so a null upiQrUrl, adminWhatsapp or
   * message reaches the writer as null instead of failing.
   */
  override fun toJson(writer: JsonWriter, value_: FranchisePaymentSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("razorpay_enabled")
    intAdapter.toJson(writer, value_.razorpayEnabled)
    writer.name("manual_topup_enabled")
    intAdapter.toJson(writer, value_.manualTopupEnabled)
    writer.name("upi_id")
    stringAdapter.toJson(writer, value_.upiId)
    writer.name("upi_qr_url")
    nullableStringAdapter.toJson(writer, value_.upiQrUrl)
    writer.name("admin_whatsapp")
    nullableStringAdapter.toJson(writer, value_.adminWhatsapp)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
