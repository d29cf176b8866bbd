/*
 * Reads and writes UpdateFranchisePaymentSettingsRequest JSON by hand with Moshi's streaming
 * reader and writer. fromJson matches names against a fixed options list and records which
 * defaulted parameters were seen in a bitmask. If all were present, it calls the ordinary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor through reflection,
 * caching the lookup. toJson always writes all five names in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateFranchisePaymentSettingsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateFranchisePaymentSettingsRequest>() {
  /**
   * The order of these names sets the indexes returned by selectName in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("razorpay_enabled",
      "manual_topup_enabled", "upi_id", "upi_qr_url", "admin_whatsapp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "razorpayEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "upiId")

  /**
   * Caches the reflective constructor so the lookup runs once; it is volatile so other threads see
   * the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateFranchisePaymentSettingsRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UpdateFranchisePaymentSettingsRequest)"

  override fun fromJson(reader: JsonReader): UpdateFranchisePaymentSettingsRequest {
    var razorpayEnabled: Int? = null
    // Starts at 0, not null, because the defaults constructor takes a primitive int; the 0 is
    // ignored whenever its mask bit stays set.
    var manualTopupEnabled: Int? = 0
    var upiId: String? = null
    var upiQrUrl: String? = null
    var adminWhatsapp: String? = null
    // Bit n set means parameter n was not read and should take its default; bits 1 to 4 belong to
    // the four defaulted parameters, and bit 0 stays set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here, while a missing key is caught only after the
          // loop.
          razorpayEnabled = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("razorpayEnabled", "razorpay_enabled", reader)
        }
        1 -> {
          manualTopupEnabled = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("manualTopupEnabled", "manual_topup_enabled",
                  reader)
          // Clears bit 1 to mark manualTopupEnabled as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          upiId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("upiId", "upi_id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          upiQrUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("upiQrUrl", "upi_qr_url", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          adminWhatsapp = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("adminWhatsapp", "admin_whatsapp", reader)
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
    // Clearing bits 1 to 4 of -1 leaves 0xffffffe1. If only razorpay_enabled and upi_id arrive,
    // the mask is 0xfffffffb, so the reflective branch runs and the other three take their
    // defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are present.
      return UpdateFranchisePaymentSettingsRequest(
          razorpayEnabled = razorpayEnabled ?:
              throw Util.missingProperty("razorpayEnabled", "razorpay_enabled", reader),
          manualTopupEnabled = manualTopupEnabled as Int,
          upiId = upiId as String,
          upiQrUrl = upiQrUrl as String,
          adminWhatsapp = adminWhatsapp as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: UpdateFranchisePaymentSettingsRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Strings left null are passed as is, since the defaults constructor replaces every
      // parameter whose mask bit is set; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          razorpayEnabled ?: throw Util.missingProperty("razorpayEnabled", "razorpay_enabled",
              reader),
          manualTopupEnabled,
          upiId,
          upiQrUrl,
          adminWhatsapp,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateFranchisePaymentSettingsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("razorpay_enabled")
    // Default values are written too, so the output always has all five keys.
    intAdapter.toJson(writer, value_.razorpayEnabled)
    writer.name("manual_topup_enabled")
    intAdapter.toJson(writer, value_.manualTopupEnabled)
    writer.name("upi_id")
    stringAdapter.toJson(writer, value_.upiId)
    writer.name("upi_qr_url")
    stringAdapter.toJson(writer, value_.upiQrUrl)
    writer.name("admin_whatsapp")
    stringAdapter.toJson(writer, value_.adminWhatsapp)
    writer.endObject()
  }
}
