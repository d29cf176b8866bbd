/*
 * Holds the UI state for farmer ID cards, sign-in, the franchise wallet and card payments, and
 * exposes it as StateFlows for screens to observe. Each network call runs in viewModelScope and
 * reports through isLoading and errorMessage; a successful call copies its results into the flows
 * and usually calls refreshUserData to reload the wallet and the card list. Login and registration
 * store a session in SessionManager, and the user id from that session is what refreshUserData,
 * card saving and payments send to the server. A Razorpay payment needs startRazorpayPayment
 * first, because it stores the pending reference, amount and purpose that onRazorpayPaymentSuccess
 * later sends for verification. The form flows are filled by loadProfileForEdit and read by
 * saveCurrentForm.
 */
package com.example.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.FarmerProfile
import com.example.data.LandDetail
import com.example.network.AuthRequest
import com.example.network.CardDto
import com.example.network.CreateOrderRequest
import com.example.network.DeductWalletRequest
import com.example.network.FarmerApiService
import com.example.network.SessionManager
import com.example.network.UpdateFranchisePaymentSettingsRequest
import com.example.network.VerifyPaymentRequest
import com.example.network.WalletTransactionDto
import com.example.util.GujaratData
import com.razorpay.Checkout
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class FarmerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Created once per view model, and shared by every call below.
     */
    val apiService = FarmerApiService.create()
    val sessionManager = SessionManager(application)

    // Configurations
    val userCardPrice = MutableStateFlow(50.0)
    /**
     * These values are used until fetchServerConfig gets a success response. uploadPdfToServer
     * reads the card price that matches the signed-in role.
     */
    val franchiseCardPrice = MutableStateFlow(20.0)
    val upiId = MutableStateFlow("merchant@upi")
    val razorpayKeyId = MutableStateFlow("")

    // Franchise Payment Settings
    val isRazorpayEnabledForFranchise = MutableStateFlow(true)
    /**
     * A server value of 1 turns on either flag; any other number turns it off.
     */
    val isManualTopupEnabledForFranchise = MutableStateFlow(true)
    val adminWhatsappNumber = MutableStateFlow("919876543210")

    // Wallet values
    val walletBalance = MutableStateFlow(0.0)
    /**
     * Only filled for franchise sessions, because refreshUserData fetches the wallet only when
     * isFranchise is true.
     */
    val walletTransactions = MutableStateFlow<List<WalletTransactionDto>>(emptyList())

    // Farmer ID cards list
    private val _allProfiles = MutableStateFlow<List<FarmerProfile>>(emptyList())
    /**
     * The card list is written only inside this class: by refreshUserData from the server
     * response, and cleared by logout.
     */
    val allProfiles = _allProfiles.asStateFlow()

    private val _currentProfile = MutableStateFlow<FarmerProfile?>(null)
    /**
     * The card that is currently chosen. refreshUserData picks the first loaded card only while
     * nothing is selected, and logout sets it back to null.
     */
    val currentProfile = _currentProfile.asStateFlow()

    // Operational UI states
    val isLoading = MutableStateFlow(false)
    val errorMessage = MutableStateFlow<String?>(null)
    val paymentSuccess = MutableStateFlow<String?>(null) // Paid card's refId, or a wallet top-up message
    /**
     * A Set, so unlocking the same reference twice adds nothing.
     */
    val unlockedCards = MutableStateFlow<Set<String>>(emptySet()) // Reference IDs of cards that have been paid for
    /**
     * Starts at the creation time and gets a new time stamp on each activation. StateFlow skips
     * equal values, so two activations in the same millisecond emit only once.
     */
    val cardPassUpdateTrigger = MutableStateFlow(System.currentTimeMillis()) // Changes whenever a card pass is activated

    // Razorpay payment target
    private var pendingPaymentRefId: String? = null
    /**
     * These three are written by startRazorpayPayment and read by onRazorpayPaymentSuccess. A
     * second checkout started before the first one finishes overwrites them.
     */
    private var pendingPaymentAmount: Double = 50.0
    private var pendingPaymentPurpose: String = "CARD_PAYMENT"

    // Multi-Page Form State
    private val _formId = MutableStateFlow(0L)
    /**
     * 0 stands for a card that has not been saved yet; loadProfileForEdit(null) sets it that way,
     * and an existing profile puts its own id here.
     */
    val formId = _formId.asStateFlow()
    val farmerNameGujarati = MutableStateFlow("")
    val farmerNameEnglish = MutableStateFlow("")
    val referenceId = MutableStateFlow("")
    val selectedDistrictGujarati = MutableStateFlow("જૂનાગઢ")
    val selectedDistrictEnglish = MutableStateFlow("JUNAGADH")
    val selectedTalukaGujarati = MutableStateFlow("કોડીનાર")
    val selectedTalukaEnglish = MutableStateFlow("KODINAR")
    val villageGujarati = MutableStateFlow("કોડીનાર")
    val villageEnglish = MutableStateFlow("KODINAR")
    val address = MutableStateFlow("Farm Road, Kodinar, Gujarat")
    val photoUri = MutableStateFlow<String?>(null)
    
    /**
     * Each entry is one land record shown on the form. The add, remove and update helpers always
     * assign a new list, so observers get an emission.
     */
    val landDetailsList = MutableStateFlow<List<LandDetail>>(emptyList())

    /**
     * The config fetch is started before the cached session is read. The cached wallet balance is
     * shown at once, and refreshUserData then replaces it with the server value.
     */
    init {
        // Load config and initial session
        fetchServerConfig()
        if (sessionManager.isLoggedIn()) {
            walletBalance.value = sessionManager.getWalletBalance()
            refreshUserData()
        }
    }

    // --- Card Pass Utilities ---
    fun isCardPassActive(refId: String): Boolean {
        // A blank reference never has a pass. The SessionManager lookup is skipped.
        if (refId.isBlank()) return false
        return sessionManager.isCardPassActive(refId)
    }

    fun getCardPassRemainingHours(refId: String): Long {
        if (refId.isBlank()) return 0L
        // Hours left on the stored pass, as SessionManager computes it; a blank reference gives 0.
        return sessionManager.getCardPassRemainingHours(refId)
    }

    fun activateCardPass(refId: String, durationHours: Long = 24L) {
        if (refId.isBlank()) return
        // The expiry is an absolute time in milliseconds. For the default 24 hours it lies 24 ×
        // 3,600,000 = 86,400,000 ms after now.
        val expiryTimestamp = System.currentTimeMillis() + (durationHours * 3600000L)
        sessionManager.setCardPassExpiry(refId, expiryTimestamp)
        // The reference goes into unlockedCards as well, and the trigger is then bumped so screens
        // that watch for pass changes read the new expiry.
        unlockCard(refId)
        cardPassUpdateTrigger.value = System.currentTimeMillis()
    }

    // --- Payment Helpers ---
    fun isCardUnlocked(refId: String): Boolean {
        // The answer comes only from the pass expiry stored by SessionManager; the unlockedCards
        // set is not consulted here.
        return isCardPassActive(refId)
    }

    fun unlockCard(refId: String) {
        // Builds a new set rather than changing the old one, so the StateFlow sees a different
        // value and emits.
        unlockedCards.value = unlockedCards.value + refId
    }

    fun clearError() {
        errorMessage.value = null
    }

    fun clearPaymentSuccess() {
        paymentSuccess.value = null
    }

    // --- API Calls ---

    fun fetchServerConfig() {
        // Any failure is only printed, so the default prices, UPI id and empty key stay in use.
        // The settings fetch below runs whether or not this call succeeded.
        viewModelScope.launch {
            try {
                val response = apiService.getConfig()
                if (response.status == "success") {
                    userCardPrice.value = response.userPrice
                    franchiseCardPrice.value = response.franchisePrice
                    // This UPI id can be replaced by the one from the franchise settings fetched
                    // just after.
                    upiId.value = response.upiId
                    razorpayKeyId.value = response.razorpayKeyId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Also fetch franchise payment settings
            fetchFranchisePaymentSettings()
        }
    }

    fun fetchFranchisePaymentSettings() {
        viewModelScope.launch {
            try {
                val response = apiService.getFranchisePaymentSettings()
                if (response.status == "success") {
                    isRazorpayEnabledForFranchise.value = response.razorpayEnabled == 1
                    isManualTopupEnabledForFranchise.value = response.manualTopupEnabled == 1
                    // A blank UPI id or WhatsApp number in the response keeps the current value
                    // instead of clearing it.
                    if (response.upiId.isNotBlank()) {
                        upiId.value = response.upiId
                    }
                    if (!response.adminWhatsapp.isNullOrBlank()) {
                        adminWhatsappNumber.value = response.adminWhatsapp
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every argument is sent to the server, including the defaults, so a caller that passes only
     * razorpayEnabled also resets the other three settings to these default values.
     */
    fun updateFranchisePaymentSettings(
        razorpayEnabled: Boolean,
        manualTopupEnabled: Boolean = true,
        upiIdValue: String = "merchant@upi",
        whatsappNum: String = "919876543210"
    ) {
        viewModelScope.launch {
            isLoading.value = true
            try {
                val response = apiService.updateFranchisePaymentSettings(
                    UpdateFranchisePaymentSettingsRequest(
                        razorpayEnabled = if (razorpayEnabled) 1 else 0,
                        manualTopupEnabled = if (manualTopupEnabled) 1 else 0,
                        upiId = upiIdValue,
                        adminWhatsapp = whatsappNum
                    )
                )
                // The local flows change only after the server confirms, so a failed update leaves
                // the old settings on screen.
                if (response.status == "success") {
                    isRazorpayEnabledForFranchise.value = razorpayEnabled
                    isManualTopupEnabledForFranchise.value = manualTopupEnabled
                    upiId.value = upiIdValue
                    adminWhatsappNumber.value = whatsappNum
                } else {
                    errorMessage.value = response.message ?: "Failed to update settings"
                }
            } catch (e: Exception) {
                errorMessage.value = "Failed to update settings: ${e.localizedMessage}"
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Tries the server first. If the server rejects the login or cannot be reached, it tries the
     * credential stored locally by an earlier successful login or local registration. onSuccess
     * runs on the coroutine after either kind of success, and never when both fail.
     */
    fun loginUser(mobile: String, password: String, onSuccess: () -> Unit) {

        viewModelScope.launch {

            isLoading.value = true

            try {

                val response =
                    apiService.login(
                        AuthRequest(
                            mobile = mobile,
                            password = password
                        )
                    )

                if (
                    response.status == "success" &&
                    response.user != null
                ) {

                    val loggedInUser =
                        response.user

                    sessionManager.saveUserSession(
                        loggedInUser
                    )

                    // The mobile number and password are kept on the device so that the fallback
                    // below can sign this user in later without the server.
                    sessionManager.saveLocalCredential(
                        mobile = mobile,
                        password = password,
                        name = loggedInUser.name,
                        role = loggedInUser.role,
                        franchiseCode =
                        loggedInUser.franchiseCode
                    )

                    walletBalance.value =
                        loggedInUser.walletBalance

                    // This runs after saveUserSession, so the user id it reads is the one just
                    // saved.
                    refreshUserData()

                    onSuccess()

                } else {

                    val message =
                        response.message

                    // LOCAL FALLBACK
                    val localUser =
                        sessionManager
                            .authenticateLocalUser(
                                mobile,
                                password
                            )

                    // A server rejection still lets a matching local credential sign in, so a
                    // local account works even when the server refuses it.
                    if (localUser != null) {

                        walletBalance.value =
                            localUser.walletBalance

                        // refreshUserData uses whatever user id SessionManager holds at this
                        // point, and does nothing if that id is 0 or less.
                        refreshUserData()

                        onSuccess()

                    } else {

                        // A rejection, a server-side database problem included, makes no local account
                        errorMessage.value =
                            message ?: "Login failed."
                    }
                }

            } catch (e: Exception) {

                // LOCAL FALLBACK
                val localUser =
                    sessionManager
                        .authenticateLocalUser(
                            mobile,
                            password
                        )

                // A network or parsing error leads to the same local check. The error text is
                // shown only when no local credential matches.
                if (localUser != null) {

                    walletBalance.value =
                        localUser.walletBalance

                    // LOAD DATA
                    refreshUserData()

                    onSuccess()

                } else {

                    errorMessage.value =
                        "Login failed: ${e.localizedMessage}"
                }

            } finally {

                isLoading.value = false
            }
        }
    }


    /**
     * On success this stores the server account both as the session and as a local credential.
     * When the server reports a database error or cannot be reached, the account is created only
     * on the device, and onSuccess is still called.
     */
    fun registerUser(
        name: String,
        mobile: String,
        password: String,
        role: String,
        franchiseCode: String?,
        onSuccess: () -> Unit
    ) {

        viewModelScope.launch {

            isLoading.value = true

            try {

                val response =
                    apiService.register(
                        AuthRequest(
                            mobile = mobile,
                            password = password,
                            name = name,
                            role = role,
                            franchise_code = franchiseCode
                        )
                    )

                if (
                    response.status == "success" &&
                    response.user != null
                ) {

                    val registeredUser =
                        response.user

                    sessionManager.saveUserSession(
                        registeredUser
                    )

                    sessionManager.saveLocalCredential(
                        mobile = mobile,
                        password = password,
                        name = registeredUser.name,
                        role = registeredUser.role,
                        franchiseCode =
                        registeredUser.franchiseCode
                    )

                    walletBalance.value =
                        registeredUser.walletBalance

                    refreshUserData()

                    onSuccess()

                } else {

                    // Other refusals, such as a failed validation, show the server message instead
                    // of creating a local account.
                    val message =
                        response.message

                    // Server-side database problems fall back to a local account
                    val isDatabaseError =
                        message != null && (
                            message.contains("SQLSTATE", ignoreCase = true) ||
                                message.contains("Unknown column", ignoreCase = true) ||
                                message.contains("Column not found", ignoreCase = true)
                            )

                    // For example, a message such as "SQLSTATE[42S22]: Column not found" matches
                    // without regard to case, so the account is created locally.
                    if (isDatabaseError) {

                        val localUser =
                            sessionManager.registerLocalUser(
                                name,
                                mobile,
                                password,
                                role,
                                franchiseCode
                            )

                        walletBalance.value =
                            localUser.walletBalance

                        refreshUserData()

                        onSuccess()

                    } else {

                        errorMessage.value =
                            message ?:
                             "Registration failed."
                    }
                }

            } catch (e: Exception) {

                // LOCAL FALLBACK
                val localUser =
                    sessionManager.registerLocalUser(
                        name,
                        mobile,
                        password,
                        role,
                        franchiseCode
                    )

                walletBalance.value =
                    localUser.walletBalance

                // SYNC
                refreshUserData()

                onSuccess()

            } finally {

                isLoading.value = false
            }
        }
    }


    /**
     * Reloads, one after the other, the wallet (franchise sessions only) and the card list for the
     * stored user id. Each part catches its own errors, so a failed wallet call does not stop the
     * card reload.
     */
    fun refreshUserData() {
        val id = sessionManager.getUserId()
        // Without a signed-in user id, no coroutine is started.
        if (id <= 0L) return

        viewModelScope.launch {
            // Wallet refresh (only for franchises)
            if (sessionManager.isFranchise()) {
                try {
                    val walletResp = apiService.getWallet(id)
                    if (walletResp.status == "success") {
                        walletBalance.value = walletResp.walletBalance
                        // The balance is cached in the session as well, so the next start shows it
                        // before the network answers.
                        sessionManager.updateWalletBalance(walletResp.walletBalance)
                        walletTransactions.value = walletResp.transactions

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Cards refresh
            try {
                val cardsResp = apiService.getCards(id)
                if (cardsResp.status == "success") {
                    // Besides converting each DTO, this mapping has a side effect: every card the
                    // server marks with isPaid == 1 is added to unlockedCards.
                    val loadedCards = cardsResp.cards.map { dto ->
                        // Unlock already paid backend cards
                        if (dto.isPaid == 1) {
                            unlockCard(dto.referenceId)
                        }

                        // Fields not passed here, such as the English taluka and village names,
                        // get the FarmerProfile constructor defaults.
                        FarmerProfile(
                            id = dto.id,
                            farmerNameGujarati = dto.farmerNameGujarati,
                            farmerNameEnglish = dto.farmerNameEnglish,
                            referenceId = dto.referenceId,
                            districtGujarati = dto.districtGujarati,
                            districtEnglish = dto.districtEnglish,
                            talukaGujarati = dto.talukaGujarati,
                            villageGujarati = dto.villageGujarati,
                            address = dto.address,
                            photoUri = dto.photoUrl,
                            landDetails = dto.landDetails
                        )

                    }
                    // The whole list is replaced. Cards that the server no longer returns
                    // disappear from it.
                    _allProfiles.value = loadedCards

                    // A selection that already exists is kept as the same object, so it does not
                    // take on the fresh data from this reload.
                    if (_currentProfile.value == null && loadedCards.isNotEmpty()) {
                        _currentProfile.value = loadedCards.first()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    fun selectProfile(profile: FarmerProfile) {
        _currentProfile.value = profile
    }

    /**
     * Fills every form flow from a profile, or resets the flows for a new card when the profile is
     * null.
     */
    fun loadProfileForEdit(profile: FarmerProfile?) {
        if (profile != null) {
            _formId.value = profile.id
            farmerNameGujarati.value = profile.farmerNameGujarati
            farmerNameEnglish.value = profile.farmerNameEnglish
            referenceId.value = profile.referenceId
            selectedDistrictGujarati.value = profile.districtGujarati
            selectedDistrictEnglish.value = profile.districtEnglish
            selectedTalukaGujarati.value = profile.talukaGujarati
            selectedTalukaEnglish.value = profile.talukaEnglish
            villageGujarati.value = profile.villageGujarati
            villageEnglish.value = profile.villageEnglish
            address.value = profile.address
            photoUri.value = profile.photoUri

            // A profile with no land records gets one sample record, built from its own English
            // location and name, with fixed defaults for any blank field.
            landDetailsList.value = if (profile.landDetails.isNotEmpty()) {
                profile.landDetails
            } else {
                listOf(
                    LandDetail(
                        state = "GUJARAT",
                        district = profile.districtEnglish.ifBlank { "JUNAGADH" },
                        taluka = profile.talukaEnglish.ifBlank { "KODINAR" },
                        village = profile.villageEnglish.ifBlank { "KODINAR" },
                        surveyNo = "101/1",
                        subSurveyNo = "A",
                        ownerName = profile.farmerNameEnglish.ifBlank { "RameshBhai Patel" },
                        ownershipType = "Individual",
                        shareType = "Full Share",
                        totalArea = "1.2500 acre",
                        assignedArea = "1.2500 acre"
                    )
                )
            }
        } else {
            _formId.value = 0L
            farmerNameGujarati.value = ""
            farmerNameEnglish.value = ""
            // Makes a random six-digit reference, for example GJ-FARMER-482913. The range is
            // inclusive, so every number from 100000 to 999999 can appear, and a clash with an
            // existing card is not checked.
            referenceId.value = "GJ-FARMER-${(100000..999999).random()}"
            selectedDistrictGujarati.value = "જૂનાગઢ"
            selectedDistrictEnglish.value = "JUNAGADH"
            selectedTalukaGujarati.value = "કોડીનાર"
            selectedTalukaEnglish.value = "KODINAR"
            // The village fields start blank for a new card, but the sample land record below
            // still names a village.
            villageGujarati.value = ""
            villageEnglish.value = ""
            address.value = "Farm Road, Kodinar, Gujarat"
            photoUri.value = null
            landDetailsList.value = listOf(
                LandDetail(
                    state = "GUJARAT",
                    district = "JUNAGADH",
                    taluka = "KODINAR",
                    village = "KODINAR",
                    surveyNo = "101/1",
                    subSurveyNo = "A",
                    ownerName = "RameshBhai Patel",
                    ownershipType = "Individual",
                    shareType = "Full Share",
                    totalArea = "1.2500 acre",
                    assignedArea = "1.2500 acre"
                )
            )
        }
    }

    /**
     * Looks the district up by its Gujarati name. A name that is not in GujaratData changes
     * nothing.
     */
    fun onDistrictSelected(districtGujaratiName: String) {
        val matchedDist = GujaratData.districts.find { it.nameGuj == districtGujaratiName }
        if (matchedDist != null) {
            selectedDistrictGujarati.value = matchedDist.nameGuj
            selectedDistrictEnglish.value = matchedDist.nameEng
            // Picking a district also resets the taluka to that district's first one, in both
            // languages. This relies on talukas and talukasEng being in the same order. The
            // village fields are not touched.
            val firstTaluka = matchedDist.talukas.firstOrNull() ?: ""
            selectedTalukaGujarati.value = firstTaluka
            selectedTalukaEnglish.value = matchedDist.talukasEng.firstOrNull() ?: ""
        }
    }

    fun addLandDetail(landDetail: LandDetail) {
        landDetailsList.value = landDetailsList.value + landDetail
    }

    fun removeLandDetail(index: Int) {
        // An index out of range is ignored, so nothing is removed and nothing is thrown.
        if (index >= 0 && index < landDetailsList.value.size) {
            // Filtering by position removes only that entry, even when an equal LandDetail appears
            // more than once.
            landDetailsList.value = landDetailsList.value.filterIndexed { i, _ -> i != index }
        }
    }

    fun updateLandDetail(index: Int, landDetail: LandDetail) {
        // An index out of range is ignored. The copy is changed and then assigned, so the
        // StateFlow emits a new list.
        if (index >= 0 && index < landDetailsList.value.size) {
            val list = landDetailsList.value.toMutableList()
            list[index] = landDetail
            landDetailsList.value = list
        }
    }

    /**
     * Builds the profile from the form flows at the moment of the call, fills blank fields with
     * fallbacks, and sends it to the server. onSaved gets the built profile only after the server
     * reports success.
     */
    fun saveCurrentForm(onSaved: (FarmerProfile) -> Unit) {
        val userId = sessionManager.getUserId()
        // A new random reference is drawn on every call, but it is used only when the form's
        // reference is blank.
        val autoRef = "GJ-FARMER-${(100000..999999).random()}"

        val defaultLocDetail = LandDetail(
            state = "GUJARAT",
            district = selectedDistrictEnglish.value.ifBlank { "JUNAGADH" },
            taluka = selectedTalukaEnglish.value.ifBlank { "KODINAR" },
            village = villageEnglish.value.ifBlank { villageGujarati.value.ifBlank { "KODINAR" } },
            surveyNo = "101/1",
            subSurveyNo = "A",
            ownerName = farmerNameEnglish.value.ifBlank {
                farmerNameGujarati.value.ifBlank { "RameshBhai Patel" }
            },
            ownershipType = "Individual",
            shareType = "Full Share",
            totalArea = "1.2500 acre",
            assignedArea = "1.2500 acre"
        )

        // Each existing record keeps any value it already has. Only blank district, taluka,
        // village and owner fields are filled from the form's header values.
        val newLandInput = if (landDetailsList.value.isNotEmpty()) {
            landDetailsList.value.map { ld ->
                ld.copy(
                    district = ld.district.ifBlank { selectedDistrictEnglish.value.ifBlank { "JUNAGADH" } },
                    taluka = ld.taluka.ifBlank { selectedTalukaEnglish.value.ifBlank { "KODINAR" } },
                    village = ld.village.ifBlank { villageEnglish.value.ifBlank { villageGujarati.value.ifBlank { "KODINAR" } } },
                    ownerName = ld.ownerName.ifBlank { farmerNameEnglish.value.ifBlank { farmerNameGujarati.value.ifBlank { "RameshBhai Patel" } } }
                )
            }
        } else {
            listOf(defaultLocDetail)
        }

        // The form flows are read here, before the coroutine starts, so edits made while the save
        // is running do not change what is sent.
        val profile = FarmerProfile(
            id = _formId.value,
            farmerNameGujarati = farmerNameGujarati.value.ifBlank { "ખેડૂતનું નામ" },
            farmerNameEnglish = farmerNameEnglish.value.ifBlank { "Farmer Name" },
            referenceId = referenceId.value.ifBlank { autoRef },
            districtGujarati = selectedDistrictGujarati.value,
            districtEnglish = selectedDistrictEnglish.value,
            talukaGujarati = selectedTalukaGujarati.value,
            talukaEnglish = selectedTalukaEnglish.value,
            villageGujarati = villageGujarati.value.ifBlank { "કોડીનાર" },
            villageEnglish = villageEnglish.value.ifBlank { "KODINAR" },
            address = address.value,
            photoUri = photoUri.value,
            landDetails = newLandInput
        )

        viewModelScope.launch {
            isLoading.value = true
            try {
                try {
                    // Only the fields listed here go to the server. The English taluka and village
                    // names and the profile id stay in the local profile only, and every save is
                    // sent as unpaid.
                    val saveResponse = apiService.saveCard(
                        CardDto(
                            userId = userId,
                            referenceId = profile.referenceId,
                            farmerNameGujarati = profile.farmerNameGujarati,
                            farmerNameEnglish = profile.farmerNameEnglish,
                            districtGujarati = profile.districtGujarati,
                            districtEnglish = profile.districtEnglish,
                            talukaGujarati = profile.talukaGujarati,
                            villageGujarati = profile.villageGujarati,
                            address = profile.address,
                            photoUrl = profile.photoUri,
                            landDetails = profile.landDetails,
                            isPaid = 0
                        )
                    )

                    if (saveResponse.status == "success") {
                        // The saved profile becomes the selection straight away. The reload
                        // started next keeps this selection, because it is no longer null.
                        _currentProfile.value = profile

                        refreshUserData()
                        // onSaved runs right after the reload is launched, not after it finishes.
                        onSaved(profile)

                    } else {
                        errorMessage.value = saveResponse.message ?: "Failed to save card."
                    }

                } catch (e: Exception) {
                    errorMessage.value = "Failed to sync card with Hostinger DB: ${e.localizedMessage}"
                }
            } finally {
                isLoading.value = false
            }
        }
    }



    /**
     * The server deducts the card fee from the franchise wallet. On success a 24-hour pass is
     * activated for the card, and the new balance is shown and cached before onSuccess runs.
     */
    fun deductFranchiseWallet(referenceId: String, onSuccess: () -> Unit) {
        val userId = sessionManager.getUserId()
        viewModelScope.launch {
            isLoading.value = true
            try {
                val response = apiService.deductWallet(
                    DeductWalletRequest(userId = userId, referenceId = referenceId)
                )
                if (response.status == "success") {
                    activateCardPass(referenceId)
                    walletBalance.value = response.newWalletBalance
                    sessionManager.updateWalletBalance(response.newWalletBalance)
                    refreshUserData()
                    onSuccess()
                } else {
                    // Every refusal shows the server message if it has one, and otherwise falls
                    // back to the insufficient-balance text.
                    errorMessage.value = response.message ?: "Insufficient wallet balance."
                }
            } catch (e: Exception) {
                errorMessage.value = "Wallet deduction error: ${e.localizedMessage}"
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Asks the server to create an order, then opens Razorpay Checkout with it. The payment result
     * arrives later through onRazorpayPaymentSuccess or onRazorpayPaymentError.
     */
    fun startRazorpayPayment(activity: Activity, referenceId: String, amount: Double, purpose: String = "CARD_PAYMENT") {
        val userId = sessionManager.getUserId()
        // The pending values are stored before the order request, so they are in place if the
        // checkout result comes back.
        pendingPaymentRefId = referenceId
        pendingPaymentAmount = amount
        pendingPaymentPurpose = purpose

        viewModelScope.launch {
            isLoading.value = true
            try {
                val orderResp = apiService.createOrder(
                    CreateOrderRequest(userId = userId, amount = amount, purpose = purpose)
                )
                // An order with an empty id counts as a failure even when the status is success.
                if (orderResp.status == "success" && orderResp.orderId.isNotEmpty()) {
                    // Set up Razorpay Checkout
                    val checkout = Checkout()
                    // The key comes from the order response first, then from the config key, then
                    // from the fixed literal.
                    checkout.setKeyID(orderResp.keyId.ifBlank { razorpayKeyId.value.ifBlank { "YOUR_RAZORPAY_KEY_ID" } })

                    val options = JSONObject()
                    options.put("name", "Gujarat Farmer Profile")
                    // Only WALLET_RECHARGE gets the wallet text; any other purpose is described as
                    // a card fee.
                    val desc = if (purpose == "WALLET_RECHARGE") {
                        "Franchise Wallet Recharge (₹$amount)"
                    } else {
                        "ID Card Generation Fee ($referenceId)"
                    }
                    options.put("description", desc)
                    options.put("currency", "INR")
                    // The amount comes from the order response, not from the amount argument, so
                    // the checkout shows what the server put on the order.
                    options.put("amount", orderResp.amount)
                    options.put("order_id", orderResp.orderId)

                    val prefill = JSONObject()
                    val userPhone = sessionManager.getUserMobile()
                    val userName = sessionManager.getUserName()
                    // Blank contact or name values are left out, so the checkout form leaves those
                    // fields empty instead of showing an empty string.
                    if (userPhone.isNotBlank()) prefill.put("contact", userPhone)
                    if (userName.isNotBlank()) prefill.put("name", userName)
                    options.put("prefill", prefill)

                    val theme = JSONObject()
                    theme.put("color", "#0A4D25") // Dark green
                    options.put("theme", theme)
                    options.put("retry", JSONObject().apply {
                        put("enabled", true)
                        // Razorpay allows up to four retries of a failed attempt inside the same
                        // checkout.
                        put("max_count", 4)
                    })

                    checkout.open(activity, options)
                } else {
                    errorMessage.value = orderResp.message ?: "Failed to initialize Razorpay Order."
                }
            } catch (e: Exception) {
                errorMessage.value = "Payment initialization error: ${e.localizedMessage}"
            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Sends the Razorpay ids and signature, together with the pending purpose, amount and
     * reference, to the server for checking. The card pass or the wallet balance changes only when
     * the server answers with success.
     */
    fun onRazorpayPaymentSuccess(orderId: String, paymentId: String, signature: String) {
        val userId = sessionManager.getUserId()
        // The pending values are read at the moment of the call. With no pending reference, an
        // empty string is sent.
        val refId = pendingPaymentRefId ?: ""
        val amountVal = pendingPaymentAmount
        val purposeVal = pendingPaymentPurpose

        viewModelScope.launch {
            isLoading.value = true
            try {
                val verifyResp = apiService.verifyPayment(
                    VerifyPaymentRequest(
                        userId = userId,
                        razorpayOrderId = orderId,
                        razorpayPaymentId = paymentId,
                        razorpaySignature = signature,
                        purpose = purposeVal,
                        amount = amountVal,
                        referenceId = refId
                    )
                )

                if (verifyResp.status != "success") {
                    errorMessage.value = "Payment verification failed."
                } else if (purposeVal == "CARD_PAYMENT" && refId.isNotBlank()) {
                    activateCardPass(refId)
                    paymentSuccess.value = refId
                } else if (purposeVal == "WALLET_RECHARGE") {
                    val newBal = verifyResp.newWalletBalance
                    // If the response has no new balance, the message below shows the balance that
                    // was already on screen.
                    if (newBal != null) {
                        walletBalance.value = newBal
                        sessionManager.updateWalletBalance(newBal)
                    }
                    paymentSuccess.value = "Wallet Top Up Successful! New Balance: ₹${walletBalance.value}"
                }
                // Reloads after every verification answer, success or not, so the wallet and the
                // paid flags match the server.
                refreshUserData()

            } catch (e: Exception) {
                // If the verification call fails, the payment is not applied
                errorMessage.value = "Payment verification error: ${e.localizedMessage}"
                refreshUserData()

            } finally {
                isLoading.value = false
            }
        }
    }

    /**
     * Returns silently when no user is signed in, when the reference is blank, or when the file
     * does not exist.
     */
    fun uploadPdfToServer(referenceId: String, pdfFile: File, paymentMethod: String? = null, amountPaid: Double? = null) {
        val userId = sessionManager.getUserId()
        if (userId <= 0L || referenceId.isBlank()) return
        
        if (!pdfFile.exists()) return

        // An explicit method or amount always wins. Otherwise a franchise gets "WALLET" with the
        // franchise price, and any other user gets "RAZORPAY" with the user price, both as loaded
        // from the config.
        val finalMethod = paymentMethod ?: if (sessionManager.isFranchise()) "WALLET" else "RAZORPAY"
        val finalAmount = amountPaid ?: if (sessionManager.isFranchise()) franchiseCardPrice.value else userCardPrice.value

        viewModelScope.launch {
            // The fully qualified name sends this call to the package-level function of the same
            // name, not to this member, and passes the view model as its first argument.
            com.example.ui.uploadPdfToServer(this@FarmerViewModel, pdfFile, userId, referenceId, finalMethod, finalAmount)
        }
    }



    fun onRazorpayPaymentError(code: Int, response: String?) {
        // The raw response text goes into the message as it is; a null response appears as the
        // word null.
        errorMessage.value = "Payment Cancelled / Failed: $response"
    }

    /**
     * Clears the stored session and the data for the account. The form fields, prices, payment
     * settings, the pending payment and the pass trigger keep their values.
     */
    fun logout() {
        sessionManager.clearSession()
        _allProfiles.value = emptyList()
        _currentProfile.value = null
        walletBalance.value = 0.0
        walletTransactions.value = emptyList()
        unlockedCards.value = emptySet()
    }
}
