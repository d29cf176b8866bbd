/*
 * Converts between JSON objects with snake_case keys and SaveCardPdfRequest values. fromJson reads
 * each key into a local variable and clears a bitmask bit when payment_method or amount_paid
 * appears. It then builds the object with the plain constructor or with a cached reflective
 * defaults constructor. toJson writes all five fields back in a fixed order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveCardPdfRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveCardPdfRequest>() {
  /**
   * The option order fixes the indexes that selectName returns: 0 for user_id through 4 for
   * amount_paid. These match the when branches and the mask bit numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "reference_id",
      "pdf_base64", "payment_method", "amount_paid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referenceId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amountPaid")

  @Volatile
  private var constructorRef: Constructor<SaveCardPdfRequest>? = null

  /**
   * Capacity 40 is the exact text length: 21 for the prefix and its parenthesis, 18 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SaveCardPdfRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SaveCardPdfRequest {
    var localConstructorRef = constructorRef
    var userId: Long? = null
    var referenceId: String? = null
    var pdfBase64: String? = null
    var paymentMethod: String? = null
    // This value is only a placeholder: if amount_paid is absent, bit 4 stays set and the defaults
    // constructor ignores it.
    var amountPaid: Double? = 0.0
    // The mask starts with all bits set, and a cleared bit marks an optional key that was read.
    // Bit 3 tracks payment_method and bit 4 tracks amount_paid.
    var mask: Int = -1
    val result: SaveCardPdfRequest

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key overwrites the earlier value. A JSON null makes the adapter return null,
        // which throws.
        0 -> userId = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userId", "user_id", reader)
        1 -> referenceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("referenceId", "reference_id", reader)
        2 -> pdfBase64 = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pdfBase64", "pdf_base64", reader)
        3 -> {
          paymentMethod = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
          mask = mask and (0xFFFFFFFF.toInt() - 8)
        }
        4 -> {
          amountPaid = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("amountPaid", "amount_paid", reader)
          mask = mask and (0xFFFFFFFF.toInt() - 16)
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE7 is -1 with bits 3 and 4 cleared, so this branch needs both optional keys. The
    // three required fields are checked on both paths.
    if (mask == 0xFFFFFFE7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SaveCardPdfRequest(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        referenceId = referenceId ?: throw Util.missingProperty("referenceId", "reference_id",
            reader),
        pdfBase64 = pdfBase64 ?: throw Util.missingProperty("pdfBase64", "pdf_base64", reader),
        paymentMethod = paymentMethod as kotlin.String,
        amountPaid = amountPaid!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, looked up the first time this is used
      @Suppress("UNCHECKED_CAST")
      localConstructorRef = this.constructorRef
          ?: SaveCardPdfRequest::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Double::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // A set mask bit makes the defaults constructor use that parameter's declared default. For
      // example, with only payment_method read, the mask is 0xFFFFFFF7 and amountPaid takes its
      // default. The trailing null fills the marker parameter.
      result = localConstructorRef.newInstance(
          userId ?: throw Util.missingProperty("userId", "user_id", reader),
          referenceId ?: throw Util.missingProperty("referenceId", "reference_id", reader),
          pdfBase64 ?: throw Util.missingProperty("pdfBase64", "pdf_base64", reader),
          paymentMethod,
          amountPaid,
          mask,
          null,
      )
    }

    return result
  }

  public override fun toJson(writer: JsonWriter, value_: SaveCardPdfRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All fields are always written, so reading this output back takes the direct constructor
    // path.
    writer.beginObject()
    writer.name("user_id")
    longAdapter.toJson(writer, value_.userId)
    writer.name("reference_id")
    stringAdapter.toJson(writer, value_.referenceId)
    writer.name("pdf_base64")
    stringAdapter.toJson(writer, value_.pdfBase64)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("amount_paid")
    doubleAdapter.toJson(writer, value_.amountPaid)
    writer.endObject()
  }
}
