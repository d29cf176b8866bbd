/*
 * Keeps the current user's session, wallet balance and per-reference card pass expiry times in one
 * private SharedPreferences file, and also holds locally registered credentials there, keyed by
 * mobile number. saveUserSession writes every session field in a single edit. registerLocalUser
 * and authenticateLocalUser build a UserDto and pass it to saveUserSession, so a successful
 * register or login leaves isLoggedIn true and the getters reading that user. clearSession removes
 * only the session keys, so credentials and pass expiries survive logout. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.example.network

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {
    /**
     * Every key in this class, including the per-mobile and per-reference ones, lives in this
     * single preferences file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("FarmerAppSession", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_IS_LOGGED_IN = "is_logged_in"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_MOBILE = "user_mobile"
        private const val KEY_USER_ROLE = "user_role"
        // SharedPreferences has no Double type, so the balance is stored as the Double's raw bits
        // in a Long.
        private const val KEY_WALLET_BALANCE = "wallet_balance_bits"
        private const val KEY_FRANCHISE_CODE = "franchise_code"
    }

    fun isLoggedIn(): Boolean = prefs.getBoolean(KEY_IS_LOGGED_IN, false)
    /**
     * Returns 0 when no session has been saved.
     */
    fun getUserId(): Long = prefs.getLong(KEY_USER_ID, 0)
    /**
     * The getString default covers a missing key, and the elvis covers the nullable return type;
     * both give "User".
     */
    fun getUserName(): String = prefs.getString(KEY_USER_NAME, "User") ?: "User"
    fun getUserMobile(): String = prefs.getString(KEY_USER_MOBILE, "") ?: ""
    val userRole: String get() = prefs.getString(KEY_USER_ROLE, "USER") ?: "USER"
    fun isFranchise(): Boolean = userRole.equals("FRANCHISE", ignoreCase = true)
    /**
     * Any role other than FRANCHISE (any case) or exactly "USER" counts as admin, so "MANAGER"
     * gives true.
     */
    val isAdmin: Boolean get() = userRole.equals("ADMIN", ignoreCase = true) || (!isFranchise() && !userRole.equals("USER", ignoreCase = false))
    /**
     * A missing key reads as 0L, which decodes to 0.0.
     */
    fun getWalletBalance(): Double = Double.fromBits(prefs.getLong(KEY_WALLET_BALANCE, 0L))
    val franchiseCode: String get() = prefs.getString(KEY_FRANCHISE_CODE, "") ?: ""

    /**
     * A null franchiseCode passed to putString removes that key, so franchiseCode then reads as
     * "".
     */
    fun saveUserSession(user: UserDto) {
        prefs.edit().apply {
            putBoolean(KEY_IS_LOGGED_IN, true)
            putLong(KEY_USER_ID, user.id)
            putString(KEY_USER_NAME, user.name)
            putString(KEY_USER_MOBILE, user.mobile)
            putString(KEY_USER_ROLE, user.role)
            putLong(KEY_WALLET_BALANCE, user.walletBalance.toRawBits())
            putString(KEY_FRANCHISE_CODE, user.franchiseCode)
            apply()
        }
    }

    /**
     * Changes only the balance key and does not check that a session exists.
     */
    fun updateWalletBalance(balance: Double) {
        prefs.edit().putLong(KEY_WALLET_BALANCE, balance.toRawBits()).apply()
    }

    // --- Card pass helpers ---
    fun getCardPassExpiry(referenceId: String): Long {
        // Returns 0 when no expiry was stored, which isCardPassActive treats as inactive.
        return prefs.getLong("pass_expiry_$referenceId", 0L)
    }

    fun setCardPassExpiry(referenceId: String, expiresAtMillis: Long) {
        prefs.edit().putLong("pass_expiry_$referenceId", expiresAtMillis).apply()
    }

    fun isCardPassActive(referenceId: String): Boolean {
        if (referenceId.isBlank()) return false
        val expiry = getCardPassExpiry(referenceId)
        // The comparison is strict, so an expiry equal to the current time already counts as
        // expired.
        return expiry > System.currentTimeMillis()
    }

    fun getCardPassRemainingHours(referenceId: String): Long {
        val expiry = getCardPassExpiry(referenceId)
        val diff = expiry - System.currentTimeMillis()
        // Integer division drops partial hours: 5,400,000 ms left (1.5 h) gives 1.
        return if (diff > 0) diff / (1000 * 60 * 60) else 0
    }

    /**
     * Pass expiry keys and the local_ credential keys are left in place.
     */
    fun clearSession() {
        prefs.edit().apply {
            remove(KEY_IS_LOGGED_IN)
            remove(KEY_USER_ID)
            remove(KEY_USER_NAME)
            remove(KEY_USER_MOBILE)
            remove(KEY_USER_ROLE)
            remove(KEY_WALLET_BALANCE)
            remove(KEY_FRANCHISE_CODE)
            apply()
        }
    }

    // --- Locally stored credentials ---
    
    fun registerLocalUser(name: String, mobile: String, password: String, role: String, franchiseCode: String?): UserDto {
        // Registering the same mobile again overwrites the earlier name, password, role and code.
        val editor = prefs.edit()
        editor.putString("local_pass_$mobile", password)
        editor.putString("local_name_$mobile", name)
        editor.putString("local_role_$mobile", role)
        editor.putString("local_fran_$mobile", franchiseCode ?: "")
        editor.apply()
        
        // New franchise accounts start with 500.0 and every other role with 50.0.
        val initialWallet = if (role.equals("FRANCHISE", ignoreCase = true)) 500.0 else 50.0
        // The id is the current time in milliseconds modulo 1,000,000, plus 100, so it falls in
        // 100..1,000,099; a time ending in 123456 gives 123556.
        val user = UserDto(
            id = (System.currentTimeMillis() % 1000000L) + 100L,
            name = name,
            mobile = mobile,
            role = role,
            walletBalance = initialWallet,
            franchiseCode = franchiseCode
        )
        // Logs the new user in, replacing any current session and its balance.
        saveUserSession(user)
        return user
    }

    fun authenticateLocalUser(mobile: String, password: String): UserDto? {
        // Hardcoded demo account, with its own password
        if (mobile == "9876543210" && password == "123456") {
            // The balance key is shared rather than per mobile, so any stored balance is carried
            // over; after clearSession it is absent and 500.0 is used.
            val walletVal = if (prefs.contains(KEY_WALLET_BALANCE)) getWalletBalance() else 500.0
            val demoUser = UserDto(
                id = 1L,
                name = "Gujarat Franchise Agent",
                mobile = "9876543210",
                role = "FRANCHISE",
                walletBalance = walletVal,
                franchiseCode = "FRAN-RAJKOT-01"
            )
            saveUserSession(demoUser)
            return demoUser
        }

        // A mobile with no saved password, or a password that differs, falls through to return
        // null.
        val savedPass = prefs.getString("local_pass_$mobile", null)
        if (savedPass != null && savedPass == password) {
            val name = prefs.getString("local_name_$mobile", "User") ?: "User"
            val role = prefs.getString("local_role_$mobile", "USER") ?: "USER"
            // Registration stores a null code as "", which the isNullOrBlank check turns back into
            // null.
            val fran: String? = prefs.getString("local_fran_$mobile", null)
            val initialWallet = if (role.equals("FRANCHISE", ignoreCase = true)) 500.0 else 50.0
            
            val user = UserDto(
                id = (kotlin.math.abs(mobile.hashCode().toLong()) % 1000000L) + 10L,
                name = name,
                mobile = mobile,
                role = role,
                walletBalance = if (prefs.contains(KEY_WALLET_BALANCE)) getWalletBalance() else initialWallet,
                franchiseCode = if (fran.isNullOrBlank()) null else fran
            )
            saveUserSession(user)
            return user
        }
        return null
    }

    /**
     * Writes the same credential keys as registerLocalUser but leaves the current session
     * untouched.
     */
    fun saveLocalCredential(mobile: String, password: String, name: String, role: String, franchiseCode: String?) {
        prefs.edit().apply {
            putString("local_pass_$mobile", password)
            putString("local_name_$mobile", name)
            putString("local_role_$mobile", role)
            putString("local_fran_$mobile", franchiseCode ?: "")
            apply()
        }
    }
}
