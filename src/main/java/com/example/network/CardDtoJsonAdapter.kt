/*
 * Converts CardDto objects to and from JSON objects whose snake_case keys map to its sixteen
 * properties. fromJson reads the keys in any order and hands each value to a per-type adapter
 * taken from the Moshi instance. It also records in a bitmask which of the seven defaultable
 * properties appeared. When all seven arrived it calls the CardDto constructor directly; otherwise
 * it uses the synthetic defaults constructor, looked up once by reflection and cached in
 * constructorRef, so the absent ones take their Kotlin default values. toJson writes all sixteen
 * keys in the same order as the options table.
 */
package com.example.network

import com.example.data.LandDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardDto>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson depend on this order; inserting a key shifts every later branch and mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "reference_id",
      "farmer_name_gujarati", "farmer_name_english", "district_gujarati", "district_english",
      "taluka_gujarati", "village_gujarati", "address", "photo_url", "land_details", "is_paid",
      "payment_method", "amount_paid", "created_at")

  /**
   * One Long adapter serves both id and user_id, and nullableStringAdapter likewise serves both
   * photo_url and created_at.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "referenceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photoUrl")

  private val listOfLandDetailAdapter: JsonAdapter<List<LandDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LandDetail::class.java), emptySet(),
      "landDetails")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isPaid")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amountPaid")

  @Volatile
  private var constructorRef: Constructor<CardDto>? = null

  /**
   * The capacity 29 is the exact length of the resulting text, GeneratedJsonAdapter(CardDto).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("CardDto").append(')')
      }

  override fun fromJson(reader: JsonReader): CardDto {
    // id, isPaid and amountPaid start at primitive zeros only as placeholders; if their keys are
    // absent, the mask bit stays set and the constructor's default replaces the placeholder.
    var id: Long = 0L
    var userId: Long? = null
    var referenceId: String? = null
    var farmerNameGujarati: String? = null
    var farmerNameEnglish: String? = null
    var districtGujarati: String? = null
    var districtEnglish: String? = null
    var talukaGujarati: String? = null
    var villageGujarati: String? = null
    var address: String? = null
    var photoUrl: String? = null
    var landDetails: List<LandDetail>? = null
    var isPaid: Int = 0
    var paymentMethod: String? = null
    var amountPaid: Double = 0.0
    var createdAt: String? = null
    // Starts with all bits set; bit i is cleared when defaultable parameter i (0 for id, 10 to 15
    // for photo_url through created_at) is read, and a set bit tells the defaults constructor to
    // use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for id is rejected here, while a missing id key is allowed and
          // falls back to its default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        // Required fields like user_id carry no mask bit; a JSON null throws immediately, and a
        // missing key is caught by the checks after the loop.
        1 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
            reader)
        2 -> referenceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("referenceId",
            "reference_id", reader)
        3 -> farmerNameGujarati = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("farmerNameGujarati", "farmer_name_gujarati", reader)
        4 -> farmerNameEnglish = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("farmerNameEnglish", "farmer_name_english", reader)
        5 -> districtGujarati = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("districtGujarati", "district_gujarati", reader)
        6 -> districtEnglish = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("districtEnglish", "district_english", reader)
        7 -> talukaGujarati = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("talukaGujarati", "taluka_gujarati", reader)
        8 -> villageGujarati = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("villageGujarati", "village_gujarati", reader)
        9 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
            "address", reader)
        10 -> {
          // photo_url accepts JSON null as a value, and reading it still clears bit 10, so an
          // explicit null overrides the default instead of triggering it.
          photoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          landDetails = listOfLandDetailAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("landDetails", "land_details", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          isPaid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "is_paid",
              reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          paymentMethod = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          amountPaid = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountPaid",
              "amount_paid", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched key and skipValue then drops its whole value, including
          // any nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff03fe has bits 1 to 9 set and bits 0 and 10 to 15 cleared, which is the mask only when
    // all seven defaultable keys were read. For example, a body without photo_url leaves bit 10
    // set, giving 0xffff07fe and the reflective branch.
    if (mask0 == 0xffff03fe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (userId == null) throw Util.missingProperty("userId", "user_id", reader)
      if (referenceId == null) throw Util.missingProperty("referenceId", "reference_id", reader)
      if (farmerNameGujarati == null) throw Util.missingProperty("farmerNameGujarati",
          "farmer_name_gujarati", reader)
      if (farmerNameEnglish == null) throw Util.missingProperty("farmerNameEnglish",
          "farmer_name_english", reader)
      if (districtGujarati == null) throw Util.missingProperty("districtGujarati",
          "district_gujarati", reader)
      if (districtEnglish == null) throw Util.missingProperty("districtEnglish", "district_english",
          reader)
      if (talukaGujarati == null) throw Util.missingProperty("talukaGujarati", "taluka_gujarati",
          reader)
      if (villageGujarati == null) throw Util.missingProperty("villageGujarati", "village_gujarati",
          reader)
      if (address == null) throw Util.missingProperty("address", "address", reader)
      return CardDto(
        id = id,
        userId = userId,
        referenceId = referenceId,
        farmerNameGujarati = farmerNameGujarati,
        farmerNameEnglish = farmerNameEnglish,
        districtGujarati = districtGujarati,
        districtEnglish = districtEnglish,
        talukaGujarati = talukaGujarati,
        villageGujarati = villageGujarati,
        address = address,
        photoUrl = photoUrl,
        landDetails = landDetails!!,
        isPaid = isPaid,
        paymentMethod = paymentMethod!!,
        amountPaid = amountPaid,
        createdAt = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardDto> = this.constructorRef ?:
          CardDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          String::class.java, Double::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
          }
      // The same required-field checks are repeated because this branch is reached whenever any
      // defaultable key was missing, regardless of the required ones.
      if (userId == null) throw Util.missingProperty("userId", "user_id", reader)
      if (referenceId == null) throw Util.missingProperty("referenceId", "reference_id", reader)
      if (farmerNameGujarati == null) throw Util.missingProperty("farmerNameGujarati",
          "farmer_name_gujarati", reader)
      if (farmerNameEnglish == null) throw Util.missingProperty("farmerNameEnglish",
          "farmer_name_english", reader)
      if (districtGujarati == null) throw Util.missingProperty("districtGujarati",
          "district_gujarati", reader)
      if (districtEnglish == null) throw Util.missingProperty("districtEnglish", "district_english",
          reader)
      if (talukaGujarati == null) throw Util.missingProperty("talukaGujarati", "taluka_gujarati",
          reader)
      if (villageGujarati == null) throw Util.missingProperty("villageGujarati", "village_gujarati",
          reader)
      if (address == null) throw Util.missingProperty("address", "address", reader)
      // The parameter after createdAt receives mask0 so each set bit selects a default, and the
      // trailing null fills the DefaultConstructorMarker slot that only distinguishes the
      // synthetic constructor's signature.
      return localConstructor.newInstance(
        id,
        userId,
        referenceId,
        farmerNameGujarati,
        farmerNameEnglish,
        districtGujarati,
        districtEnglish,
        talukaGujarati,
        villageGujarati,
        address,
        photoUrl,
        landDetails,
        isPaid,
        paymentMethod,
        amountPaid,
        createdAt,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardDto?) {
    // This adapter never writes a JSON null for a whole CardDto; callers that need that must wrap
    // it with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    longAdapter.toJson(writer, value_.userId)
    writer.name("reference_id")
    stringAdapter.toJson(writer, value_.referenceId)
    writer.name("farmer_name_gujarati")
    stringAdapter.toJson(writer, value_.farmerNameGujarati)
    writer.name("farmer_name_english")
    stringAdapter.toJson(writer, value_.farmerNameEnglish)
    writer.name("district_gujarati")
    stringAdapter.toJson(writer, value_.districtGujarati)
    writer.name("district_english")
    stringAdapter.toJson(writer, value_.districtEnglish)
    writer.name("taluka_gujarati")
    stringAdapter.toJson(writer, value_.talukaGujarati)
    writer.name("village_gujarati")
    stringAdapter.toJson(writer, value_.villageGujarati)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("photo_url")
    // photo_url and created_at go through the nullable adapter, so a null property is written as
    // an explicit JSON null rather than being omitted.
    nullableStringAdapter.toJson(writer, value_.photoUrl)
    writer.name("land_details")
    listOfLandDetailAdapter.toJson(writer, value_.landDetails)
    writer.name("is_paid")
    intAdapter.toJson(writer, value_.isPaid)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("amount_paid")
    doubleAdapter.toJson(writer, value_.amountPaid)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
