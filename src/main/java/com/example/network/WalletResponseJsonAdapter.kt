/*
 * Converts WalletResponse to and from JSON for the keys listed in options, delegating each value
 * to a child adapter from Moshi. fromJson fills locals while clearing one mask bit per defaulted
 * field it sees. It then calls the plain constructor when all five such fields appeared, and
 * otherwise a cached reflective constructor that applies WalletResponse's defaults. toJson writes
 * every property in declaration order.
 */
package com.example.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
      "wallet_balance", "role", "franchise_code", "transactions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * A primitive double adapter: a JSON null for wallet_balance is rejected in fromJson rather than
   * stored, since the property is non-nullable.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "walletBalance")

  /**
   * Decodes transactions as List<WalletTransactionDto>, so each element is read by the adapter
   * Moshi supplies for that element type.
   */
  private val listOfWalletTransactionDtoAdapter: JsonAdapter<List<WalletTransactionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletTransactionDto::class.java),
      emptySet(), "transactions")

  @Volatile
  private var constructorRef: Constructor<WalletResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WalletResponse").append(')') }

  override fun fromJson(reader: JsonReader): WalletResponse {
    var status: String? = null
    var message: String? = null
    // When wallet_balance is absent, this 0.0 is passed but ignored, because bit 2 stays set and
    // the constructor applies the class default.
    var walletBalance: Double? = 0.0
    var role: String? = null
    var franchiseCode: String? = null
    var transactions: List<WalletTransactionDto>? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    // A repeated key overwrites the earlier value and clears its mask bit again; unknown keys are
    // skipped together with their values.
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
          walletBalance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletBalance",
              "wallet_balance", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          franchiseCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          transactions = listOfWalletTransactionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("transactions", "transactions", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 has bits 1 through 5 cleared, meaning message, wallet_balance, role,
    // franchise_code and transactions were all read; bit 0 belongs to status, which has no default
    // and is never cleared.
    if (mask0 == 0xffffffc1.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WalletResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        message = message,
        walletBalance = walletBalance as Double,
        role = role,
        franchiseCode = franchiseCode,
        transactions = transactions as List<WalletTransactionDto>
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletResponse> = this.constructorRef ?:
          WalletResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaPrimitiveType, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"status":"ok","wallet_balance":5.0} clears only bit 2, giving 0xfffffffb. The
      // constructor keeps 5.0 but substitutes null for message, role and franchiseCode, and
      // emptyList() for the null transactions local.
      return localConstructor.newInstance(
        status ?: throw Util.missingProperty("status", "status", reader),
        message,
        walletBalance,
        role,
        franchiseCode,
        transactions,
        mask0,
        null
      )
    }
  }

  /**
   * Writes keys in a fixed order; for null optional values, whether the name appears depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WalletResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("wallet_balance")
    doubleAdapter.toJson(writer, value.walletBalance)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value.role)
    writer.name("franchise_code")
    nullableStringAdapter.toJson(writer, value.franchiseCode)
    writer.name("transactions")
    listOfWalletTransactionDtoAdapter.toJson(writer, value.transactions)
    writer.endObject()
  }
}
