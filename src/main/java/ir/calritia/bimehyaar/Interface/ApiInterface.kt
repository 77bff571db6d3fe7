/*
 * Declares the app's Retrofit endpoints for users, prices, coupons, the free plan, purchases, the
 * payment query, version and news. Each method only returns a Call, which does nothing until the
 * caller executes or enqueues it. Every factory in Bimehyaar_2 and in Bimehyaar returns
 * service(context), which builds a new OkHttpClient and Retrofit on each call. All the factory
 * names therefore lead to the same configuration and share no client or connection pool between
 * calls.
 */
package ir.calritia.bimehyaar.Interface

import android.content.Context

import androidx.core.content.ContextCompat

import ir.calritia.bimehyaar.MainClasses.RequestBodyId
import ir.calritia.bimehyaar.Notification.AlarmNotifyResponse
import ir.calritia.bimehyaar.Notification.VersionNotifyResponse
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Records.CoponResponse
import ir.calritia.bimehyaar.Records.EditRecordsOfUsers
import ir.calritia.bimehyaar.Records.FreeEshtrakFullRecords
import ir.calritia.bimehyaar.Records.FreeEshtrakRecords
import ir.calritia.bimehyaar.Records.FreeEshtrakResponse
import ir.calritia.bimehyaar.Records.MiniRecordOfCopons
import ir.calritia.bimehyaar.Records.RecordCoponsRequest
import ir.calritia.bimehyaar.Records.RecordsOfAccountPrice
import ir.calritia.bimehyaar.Records.RecordsOfUsers
import ir.calritia.bimehyaar.Records.VersionResponce
import ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons.DataResponse
import ir.calritia.bimehyaar.ZarrinpalPayment.LastPurchaseResponse
import ir.calritia.bimehyaar.ZarrinpalPayment.LastPurchase_ZP
import ir.calritia.bimehyaar.ZarrinpalPayment.RegisterPurchaseResponse

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server calls. Every factory builds this service on the base URL of the setting
 * R.string.server_base_url.
 */
interface ApiInterface {

    // users: looked up by the encrypted MAC and IMEI; an unknown device answers a record without ID
    @GET("users/one")
    fun getOneUserRecord(@Query("MC_p") macEncrypted: String, @Query("IM_p") imeiEncrypted: String): Call<RecordsOfUsers>

    /**
     * Sends the record as JSON through Gson and reads back a record of the same type from the
     * server.
     */
    @POST("users/save")
    fun saveUserRecords(@Body record: RecordsOfUsers): Call<RecordsOfUsers>

    /**
     * The request and the answer both use EditRecordsOfUsers, not the full user record.
     */
    @POST("users/edit")
    fun editUserRecord(@Body record: EditRecordsOfUsers): Call<EditRecordsOfUsers>

    // price list
    @GET("prices")
    fun getRecords(): Call<ArrayList<RecordsOfAccountPrice>>

    // coupons
    @POST("copons/one")
    fun getOneCoponRecord(@Body id: RequestBodyId): Call<CoponResponse>

    /**
     * Posts a request object rather than a plain id, unlike copons/one, yet gets the same
     * CoponResponse shape back.
     */
    @POST("copons/mine")
    fun getMyCoponRecord(@Body request: RecordCoponsRequest): Call<CoponResponse>

    @POST("copons/update")
    fun updateCoponRecords(@Body record: MiniRecordOfCopons): Call<CoponResponse>

    // free plan table, keyed by the encrypted device id
    @GET("free/one")
    fun getMyFreeEshtrakRecord(@Query("Device_Id") deviceIdEncrypted: String): Call<FreeEshtrakResponse>

    @POST("free/save")
    fun createFreeEshtrakRecords(@Body record: FreeEshtrakRecords): Call<FreeEshtrakResponse>

    // purchases
    @GET("purchases/last")
    fun getOneUserPaymentRecord(@Query("Device_Id") deviceIdEncrypted: String): Call<LastPurchaseResponse>

    /**
     * Stores a completed purchase; the answer is a RegisterPurchaseResponse, not the stored
     * record.
     */
    @POST("purchases/save")
    fun saveUserPaymentRecords(@Body record: LastPurchase_ZP): Call<RegisterPurchaseResponse>

    @POST("purchases/free")
    fun saveFreeEshtrakOnPayment(@Body record: FreeEshtrakFullRecords): Call<RegisterPurchaseResponse>

    // payment session query: the JSON text {"query": ...} is sent as it is
    @POST("graphql")
    fun postDynamicQuery(@Body query: String): Call<DataResponse>

    // version, update notification and news
    @GET("version")
    fun getNewVersion(): Call<VersionResponce>

    @GET("version/notify")
    fun getNewUpdateNotify(): Call<VersionNotifyResponse>

    @GET("news")
    fun getNewAlarmNotify(): Call<AlarmNotifyResponse>

    /**
     * A companion object named Bimehyaar_2: Java reaches these factories through
     * ApiInterface.Bimehyaar_2, while Kotlin calls them as ApiInterface.creat(context).
     */
    companion object Bimehyaar_2 {
        fun creat(context: Context): ApiInterface = service(context)
        fun creatCopon(context: Context): ApiInterface = service(context)
        fun createUser(context: Context): ApiInterface = service(context)
        fun creatFreeEshtrak(context: Context): ApiInterface = service(context)
        fun zarrinpalPurchase(context: Context): ApiInterface = service(context)
        fun creatVersion(context: Context): ApiInterface = service(context)
        fun createAlarmNotification(context: Context): ApiInterface = service(context)

        // Scalars is registered first, and Retrofit uses the first converter that accepts a type.
        // String bodies such as postDynamicQuery's therefore go out as plain text, while records
        // fall through to Gson as JSON. A base URL that has a path must end in "/", or
        // Retrofit.Builder throws IllegalArgumentException.
        internal fun service(context: Context): ApiInterface = Retrofit.Builder()
            .baseUrl(context.getString(R.string.server_base_url))
            .client(OkHttpClient.Builder().build())
            // callbacks touch views: on the main thread, as Retrofit does on a device, here also on a plain JVM
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
    }

    /**
     * A second holder whose two factories also return service(context); the companion's members
     * are in scope inside the interface, so no qualifier is needed.
     */
    object Bimehyaar {
        fun zarrinpalPurchase(context: Context): ApiInterface = service(context)
        fun afterZarrinpalPurchasRespons(context: Context): ApiInterface = service(context)
    }
}
