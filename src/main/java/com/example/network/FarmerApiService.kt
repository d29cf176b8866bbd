/*
 * Declares the farmer backend's HTTP endpoints as Retrofit suspend functions and builds their
 * implementation. POST calls send their argument as a JSON body, and GET calls pass user_id and
 * reference_id as query parameters. Moshi encodes each request and decodes each response into its
 * return type. create() puts together the OkHttp client, the Moshi converter and the base URL.
 * Calls must run inside a coroutine. Network errors throw, and so do non-2xx statuses, which
 * Retrofit raises as HttpException for these plain return types.
 */
package com.example.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FarmerApiService {

    @POST("login.php")
    suspend fun login(@Body request: AuthRequest): AuthResponse

    @POST("register.php")
    suspend fun register(@Body request: AuthRequest): AuthResponse

    @POST("verify_payment.php")
    suspend fun verifyPayment(@Body request: VerifyPaymentRequest): VerifyPaymentResponse

    @POST("deduct_wallet.php")
    suspend fun deductWallet(@Body request: DeductWalletRequest): DeductWalletResponse

    @GET("get_cards.php")
    suspend fun getCards(@Query("user_id") userId: Long): GetCardsResponse

    @POST("save_card.php")
    suspend fun saveCard(@Body card: CardDto): BaseApiResponse

    @GET("get_wallet.php")
    suspend fun getWallet(@Query("user_id") userId: Long): WalletResponse

    @GET("get_config.php")
    suspend fun getConfig(): ConfigResponse

    @GET("check_download_validity.php")
    suspend fun checkDownloadValidity(
        @Query("user_id") userId: Long,
        @Query("reference_id") referenceId: String
    ): CheckDownloadValidityResponse

    @POST("save_card_pdf.php")
    suspend fun saveCardPdf(@Body request: SaveCardPdfRequest): SaveCardPdfResponse

    @POST("create_order.php")
    suspend fun createOrder(@Body request: CreateOrderRequest): CreateOrderResponse

    @GET("get_franchise_payment_settings.php")
    suspend fun getFranchisePaymentSettings(): FranchisePaymentSettingsResponse

    @POST("update_franchise_payment_settings.php")
    suspend fun updateFranchisePaymentSettings(
        @Body request: UpdateFranchisePaymentSettingsRequest
    ): BaseApiResponse

    companion object {
        /**
         * Paths below are relative, so they resolve under this prefix, and the trailing slash is
         * required for that.
         */
        private const val BASE_URL = "https://www.backend-service.example/farmer/"

        /** System property that points the app at another backend, such as the stand-in in stubs/. */
        const val BASE_URL_PROPERTY = "farmer.api.baseUrl"

        fun create(): FarmerApiService {
            // Request bodies carry credentials and payment data, so only request lines are logged.
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }

            // A server that doesn't connect or answer within 15 seconds makes the call throw.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

            // The reflective factory builds adapters for Kotlin classes, respecting nullability
            // and constructor defaults.
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()

            // Each call builds a new client and proxy, so callers should keep and reuse the
            // instance.
            return retrofit.create(FarmerApiService::class.java)
        }
    }
}
