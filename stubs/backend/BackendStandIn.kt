// Stand-in for the app's PHP backend (the server behind FarmerApiService), which can't be had here.
// It keeps its data in memory and does the work of every endpoint that FarmerApiService declares,
// with the request and response shapes of the app's DTOs. Tests and the start command run it
// in-process on 127.0.0.1 and point the app at it through FarmerApiService.BASE_URL_PROPERTY.
package backend

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Runs a small HTTP server on the loopback address, on a port the system picks, that answers paths
 * under /farmer/ and starts with one ADMIN user from the settings. Each request is handled under a
 * lock on this object. The handler reads the query string, and for POST it also parses the JSON
 * body. It adds the endpoint to requestLog and chooses a handler by path. Every reply has status
 * 200: a PDF goes out as raw bytes, anything else as a JSON map, and errors carry
 * "status":"error". Users, cards and transactions take ids from one shared counter. A wallet debit
 * or a verified CARD_PAYMENT order starts a 24-hour pass on a card, and only during that pass can
 * its PDF be saved. Call start() before the app sends requests and close() to stop the server.
 */
class BackendStandIn(private val settings: Settings = Settings()) : AutoCloseable {

    /** What the real backend keeps in its configuration and database. */
    data class Settings(
        val userPrice: Double = 50.0,
        val franchisePrice: Double = 20.0,
        val upiId: String = "farmercards@upi",
        val razorpayKeyId: String = "rzp_test_standin",
        val razorpayKeySecret: String = "standin_secret",
        val adminName: String = "Admin",
        val adminMobile: String = "9000000001",
        val adminPassword: String = "admin-pass",
        val adminWhatsapp: String = "919000000001"
    )

    private class User(val id: Long, val name: String, val mobile: String, val passwordHash: String,
                       val role: String, val franchiseCode: String?, var wallet: Double = 0.0)

    private class Card(val id: Long, val userId: Long, val referenceId: String, var fields: Map<String, Any?>,
                       val createdAt: Long, var isPaid: Int = 0, var paymentMethod: String = "FREE",
                       var amountPaid: Double = 0.0, var passExpiry: Long = 0L, var pdf: ByteArray? = null)

    private class Order(val id: String, val userId: Long, val paise: Int, val purpose: String, var used: Boolean = false)

    private class Transaction(val id: Long, val userId: Long, val amount: Double, val type: String,
                              val description: String, val referenceId: String?, val createdAt: Long)

    private val moshi = Moshi.Builder().build()
    private val mapAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    private val users = mutableListOf<User>()
    private val cards = linkedMapOf<String, Card>()
    private val orders = mutableMapOf<String, Order>()
    private val transactions = mutableListOf<Transaction>()
    private var nextId = 1L
    private var razorpayEnabled = 1
    private var manualTopupEnabled = 1
    private var upiId = settings.upiId
    private var upiQrUrl = ""
    private var adminWhatsapp = settings.adminWhatsapp
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        users += User(nextId++, settings.adminName, settings.adminMobile, hash(settings.adminPassword), "ADMIN", null)
        server.createContext("/farmer/") { exchange ->
            val reply = try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                fail("Bad request: ${e.message}")
            }
            val bytes = (reply as? ByteArray) ?: mapAdapter.toJson(reply as Map<String, Any?>).toByteArray()
            exchange.responseHeaders.add("Content-Type", if (reply is ByteArray) "application/pdf" else "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The endpoints asked for, in order: what tests read to see that a screen sent nothing. */
    val requestLog = mutableListOf<String>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/farmer/"

    fun start(): BackendStandIn = apply { server.start() }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange): Any {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = if (exchange.requestMethod == "POST") {
            mapAdapter.fromJson(exchange.requestBody.readBytes().decodeToString()) ?: emptyMap()
        } else emptyMap()
        val endpoint = exchange.requestURI.path.removePrefix("/farmer/")
        requestLog += endpoint
        return when (endpoint) {
            "register.php" -> register(body)
            "login.php" -> login(body)
            "get_config.php" -> ok("user_price" to settings.userPrice, "franchise_price" to settings.franchisePrice,
                "upi_id" to upiId, "razorpay_key_id" to settings.razorpayKeyId)
            "save_card.php" -> saveCard(body)
            "get_cards.php" -> getCards(query)
            "get_wallet.php" -> getWallet(query)
            "deduct_wallet.php" -> deductWallet(body)
            "create_order.php" -> createOrder(body)
            "verify_payment.php" -> verifyPayment(body)
            "check_download_validity.php" -> checkValidity(query)
            "save_card_pdf.php" -> saveCardPdf(body)
            "card_pdf.php" -> cards[query["reference_id"]]?.pdf ?: fail("No PDF for this card")
            "get_franchise_payment_settings.php" -> ok("razorpay_enabled" to razorpayEnabled,
                "manual_topup_enabled" to manualTopupEnabled, "upi_id" to upiId, "upi_qr_url" to upiQrUrl,
                "admin_whatsapp" to adminWhatsapp)
            "update_franchise_payment_settings.php" -> updateSettings(body)
            else -> fail("Unknown endpoint")
        }
    }

    private fun register(body: Map<String, Any?>): Any {
        val mobile = text(body, "mobile")
        val password = text(body, "password")
        val name = text(body, "name")
        val role = text(body, "role").ifBlank { "USER" }.uppercase()
        val code = text(body, "franchise_code")
        return when {
            mobile.isBlank() || password.isBlank() || name.isBlank() -> fail("Name, mobile and password are required")
            role != "USER" && role != "FRANCHISE" -> fail("Role must be USER or FRANCHISE")
            role == "FRANCHISE" && code.isBlank() -> fail("Franchise code is required")
            users.any { it.mobile == mobile } -> fail("This mobile number is already registered")
            else -> {
                val user = User(nextId++, name, mobile, hash(password), role, code.takeIf { role == "FRANCHISE" })
                users += user
                ok("message" to "Registered", "user" to userJson(user))
            }
        }
    }

    private fun login(body: Map<String, Any?>): Any {
        val user = users.find { it.mobile == text(body, "mobile") && it.passwordHash == hash(text(body, "password")) }
            ?: return fail("Invalid mobile number or password")
        return ok("user" to userJson(user))
    }

    private fun saveCard(body: Map<String, Any?>): Any {
        val user = userOf(body["user_id"]) ?: return fail("User not found")
        val referenceId = text(body, "reference_id")
        if (referenceId.isBlank()) return fail("Reference id is required")
        val fields = body - listOf("id", "user_id", "reference_id", "is_paid", "payment_method", "amount_paid", "created_at")
        val existing = cards[referenceId]
        when {
            existing == null -> cards[referenceId] = Card(nextId++, user.id, referenceId, fields, System.currentTimeMillis())
            existing.userId != user.id -> return fail("This reference id belongs to another user")
            else -> existing.fields = fields
        }
        return ok("message" to "Card saved")
    }

    private fun getCards(query: Map<String, String>): Any {
        val user = userOf(query["user_id"]) ?: return fail("User not found")
        val list = cards.values.filter { it.userId == user.id }.sortedByDescending { it.id }.map { card ->
            card.fields + mapOf("id" to card.id, "user_id" to card.userId, "reference_id" to card.referenceId,
                "is_paid" to card.isPaid, "payment_method" to card.paymentMethod, "amount_paid" to card.amountPaid,
                "created_at" to date(card.createdAt))
        }
        return ok("cards" to list)
    }

    private fun getWallet(query: Map<String, String>): Any {
        val user = userOf(query["user_id"]) ?: return fail("User not found")
        val list = transactions.filter { it.userId == user.id }.sortedByDescending { it.id }.map {
            mapOf("id" to it.id, "user_id" to it.userId, "amount" to it.amount, "type" to it.type,
                "description" to it.description, "reference_id" to it.referenceId, "created_at" to date(it.createdAt))
        }
        return ok("wallet_balance" to user.wallet, "role" to user.role, "franchise_code" to user.franchiseCode,
            "transactions" to list)
    }

    private fun deductWallet(body: Map<String, Any?>): Any {
        val user = userOf(body["user_id"]) ?: return fail("User not found")
        if (user.role != "FRANCHISE") return fail("Only a franchise pays from its wallet")
        val card = cardOf(user, text(body, "reference_id")) ?: return fail("Card not found")
        val price = settings.franchisePrice
        if (user.wallet < price) return fail("Insufficient wallet balance (₹${user.wallet}). Please recharge.")
        user.wallet -= price
        record(user, price, "DEBIT", "Card download pass", card.referenceId)
        startPass(card, "WALLET", price)
        return ok("message" to "Wallet charged", "deducted_amount" to price, "new_wallet_balance" to user.wallet)
    }

    private fun createOrder(body: Map<String, Any?>): Any {
        val user = userOf(body["user_id"]) ?: return fail("User not found")
        val purpose = text(body, "purpose").ifBlank { "CARD_PAYMENT" }
        val amount = when (purpose) {
            "CARD_PAYMENT" -> if (user.role == "FRANCHISE") settings.franchisePrice else settings.userPrice
            "WALLET_RECHARGE" -> if (user.role == "FRANCHISE") (body["amount"] as? Number)?.toDouble() ?: 0.0
                else return fail("Only a franchise has a wallet")
            else -> return fail("Unknown purpose")
        }
        if (amount <= 0.0) return fail("Amount must be more than zero")
        val order = Order("order_" + UUID.randomUUID().toString().replace("-", "").take(14), user.id,
            Math.round(amount * 100).toInt(), purpose)
        orders[order.id] = order
        return ok("order_id" to order.id, "amount" to order.paise, "currency" to "INR", "key_id" to settings.razorpayKeyId)
    }

    private fun verifyPayment(body: Map<String, Any?>): Any {
        val user = userOf(body["user_id"]) ?: return fail("User not found")
        val order = orders[text(body, "razorpay_order_id")]
        if (order == null || order.userId != user.id || order.used) return fail("Unknown order")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(settings.razorpayKeySecret.toByteArray(), "HmacSHA256"))
        val expected = mac.doFinal("${order.id}|${text(body, "razorpay_payment_id")}".toByteArray())
            .joinToString("") { "%02x".format(it) }
        if (!MessageDigest.isEqual(expected.toByteArray(), text(body, "razorpay_signature").toByteArray())) {
            return fail("Payment signature is not valid")
        }
        val amount = order.paise / 100.0
        if (order.purpose == "CARD_PAYMENT") {
            val card = cardOf(user, text(body, "reference_id")) ?: return fail("Card not found")
            startPass(card, "RAZORPAY", amount)
        } else {
            user.wallet += amount
            record(user, amount, "CREDIT", "Wallet recharge (Razorpay)", order.id)
        }
        order.used = true
        return ok("message" to "Payment verified", "new_wallet_balance" to user.wallet)
    }

    private fun checkValidity(query: Map<String, String>): Any {
        val user = userOf(query["user_id"]) ?: return fail("User not found")
        val card = cardOf(user, query["reference_id"].orEmpty()) ?: return fail("Card not found")
        val left = card.passExpiry - System.currentTimeMillis()
        if (left <= 0) return mapOf("status" to "expired", "is_valid" to false, "can_download" to false,
            "reference_id" to card.referenceId, "message" to "No running download pass")
        return mapOf("status" to "active", "is_valid" to true, "can_download" to true, "reference_id" to card.referenceId,
            "pdf_url" to card.pdf?.let { pdfUrl(card) }, "remaining_hours" to left / 3_600_000,
            "remaining_minutes" to left % 3_600_000 / 60_000, "expires_at" to date(card.passExpiry))
    }

    private fun saveCardPdf(body: Map<String, Any?>): Any {
        val user = userOf(body["user_id"]) ?: return fail("User not found")
        val card = cardOf(user, text(body, "reference_id")) ?: return fail("Card not found")
        val left = card.passExpiry - System.currentTimeMillis()
        if (left <= 0) return fail("The card's download pass is not running")
        val pdf = try { Base64.getDecoder().decode(text(body, "pdf_base64")) } catch (e: IllegalArgumentException) { null }
        if (pdf == null || !pdf.decodeToString(0, minOf(5, pdf.size)).startsWith("%PDF")) return fail("Not a PDF")
        card.pdf = pdf
        return ok("reference_id" to card.referenceId, "pdf_url" to pdfUrl(card), "expires_at" to date(card.passExpiry),
            "valid_hours" to ((left + 3_599_999) / 3_600_000).toInt())
    }

    private fun updateSettings(body: Map<String, Any?>): Any {
        razorpayEnabled = if ((body["razorpay_enabled"] as? Number)?.toInt() == 1) 1 else 0
        manualTopupEnabled = if ((body["manual_topup_enabled"] as? Number)?.toInt() == 1) 1 else 0
        upiId = text(body, "upi_id").ifBlank { upiId }
        upiQrUrl = text(body, "upi_qr_url")
        adminWhatsapp = text(body, "admin_whatsapp").ifBlank { adminWhatsapp }
        return ok("message" to "Settings updated")
    }

    private fun startPass(card: Card, method: String, amount: Double) {
        card.passExpiry = System.currentTimeMillis() + 24 * 3_600_000L
        card.isPaid = 1
        card.paymentMethod = method
        card.amountPaid = amount
    }

    private fun record(user: User, amount: Double, type: String, description: String, referenceId: String?) {
        transactions += Transaction(nextId++, user.id, amount, type, description, referenceId, System.currentTimeMillis())
    }

    private fun userOf(id: Any?): User? {
        val wanted = (id as? Number)?.toLong() ?: id?.toString()?.toLongOrNull() ?: return null
        return users.find { it.id == wanted }
    }

    private fun cardOf(user: User, referenceId: String) = cards[referenceId]?.takeIf { it.userId == user.id }

    private fun userJson(user: User) = mapOf("id" to user.id, "name" to user.name, "mobile" to user.mobile,
        "role" to user.role, "wallet_balance" to user.wallet, "franchise_code" to user.franchiseCode)

    private fun pdfUrl(card: Card) = "${baseUrl}card_pdf.php?reference_id=${card.referenceId}"
    private fun text(body: Map<String, Any?>, key: String) = (body[key] as? String)?.trim().orEmpty()
    private fun hash(password: String) = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
        .joinToString("") { "%02x".format(it) }
    private fun date(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis))
    private fun ok(vararg pairs: Pair<String, Any?>) = mapOf("status" to "success") + pairs
    private fun fail(message: String) = mapOf("status" to "error", "message" to message)
}
