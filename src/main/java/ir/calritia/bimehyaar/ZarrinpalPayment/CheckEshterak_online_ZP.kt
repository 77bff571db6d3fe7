/*
 * Checks this device's subscription with the payment service and copies the result into
 * Activation_tbl and the user's server record. A caller passes a Listener to EshterakListener,
 * which starts check_Eshterak; that encrypts the device ID and asks Zarrinpal for the last
 * purchase. A found purchase becomes a RecordsOfActivation, is reported through
 * onYes_EshterakListener and overwrites the table. No purchase reports onNo_EshterakListener and
 * blanks the table. Both paths send the pay code to the server through savePayCodeToServer.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import android.content.ContentValues
import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.DeviceID
import ir.calritia.bimehyaar.MainClasses.Encryption
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Records.EditRecordsOfUsers
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckEshterak_online_ZP(private val context: Context) {

    // Receives the result of the subscription check
    private var listener: Listener? = null
    /**
     * The listener is stored before the check starts because the purchase callbacks dereference it
     * with !!; returns this so calls can be chained.
     */
    fun EshterakListener(showProgress:Boolean,listener: Listener): CheckEshterak_online_ZP {
        this.listener = listener
        check_Eshterak(showProgress)
        return this
    }

    /**
     * Callbacks for the check: onYes_EshterakListener receives the record built from the last
     * purchase, and onNo_EshterakListener receives false when nothing was bought.
     */
    interface Listener {
        fun onFetchingListener(result: Boolean)
        fun onYes_EshterakListener(result: RecordsOfActivation)
        fun onNo_EshterakListener(result: Boolean)
    }



    /**
     * Filled by the success callback; currentDate is also read by the no-purchase path, where it
     * is still null unless a purchase was found earlier on this instance.
     */
    private var purchaseDate:String? = null
    private var purchasetime:String? = null
    private var resultOfPurchase_MacAddress:String? = null
    private var resultOfPurchase_IMEI:String? = null
    private var kindOfAccount: String? = null
    private var rooz:String? = null
    private var unixTimstamp: String? = null
    private var currentDate:String? = null
    private var payCode:String? = null
    private var activation: String? = null
    private var dayAgo: String? = null
    private fun check_Eshterak(showProgress:Boolean) {
        val encryption = Encryption()
        val deviceId = DeviceID(context).getDeviceID()
        // A null device ID throws here, before any dialog or network request.
        val encryptedDeviceId = encryption.encrypt(deviceId!!)

        Log.i("MMMMM", "deviceId: $encryptedDeviceId")

        // progDialog exists only when showProgress is true; the dismiss callback checks the same
        // flag before using it.
        val progDialog = if (showProgress){
            ZarrinpalDialog(context)
                .initializeDialog()
                .dialogSettings("در حال بررسی اشتراک ...")
                .showDialog()
        }else null

        Zarrinpal(context)
            .setDeviceID(encryptedDeviceId!!)
            .listener(object : Zarrinpal.Listener {

                override fun onGetLastPurchaseInfo(lastPurchasInfo: LastPurchase_ZP) {
                    purchaseDate = lastPurchasInfo.purchase_Date

                    // The timestamp must be non-null and numeric, and the converted string must
                    // contain '|', because only the part after the first '|' is kept as the time.
                    purchasetime = IranianDateOperation()
                        .convertTimestampToDateTime(
                            lastPurchasInfo.purchase_Timestamp!!.toLong()
                        ).split("|")[1]
                    unixTimstamp = lastPurchasInfo.purchase_Timestamp
                    currentDate = lastPurchasInfo.current_Date
                    dayAgo = lastPurchasInfo.days_Ago
                    payCode = lastPurchasInfo.transaction_Num
                    kindOfAccount = lastPurchasInfo.kala
                    // Maps the product code to a day count kept as a string, for example p_1_MONTH
                    // gives "30" and p_1_YEAR gives "365"; any unknown product gives "0".
                    rooz = when (kindOfAccount) {
                        Const().Products_PeriodOfTime().p_2_DAY
                        -> "2"
                        Const().Products_PeriodOfTime().p_5_DAY
                        -> "5"
                        Const().Products_PeriodOfTime().p_1_MONTH
                        -> "30"
                        Const().Products_PeriodOfTime().p_3_MONTH
                        -> "90"
                        Const().Products_PeriodOfTime().p_6_MONTH
                        -> "180"
                        Const().Products_PeriodOfTime().p_1_YEAR
                        -> "365"
                        else -> "0"
                    }
                    activation = "true"

                    // The pay code is sent before the listener is told and before the local table
                    // is written.
                    savePayCodeToServer(payCode)
                    val eshterakResult = RecordsOfActivation(
                        activation,
                        purchaseDate,
                        purchasetime,
                        kindOfAccount,
                        rooz,
                        unixTimstamp,
                        currentDate,
                        payCode
                    )
                    listener!!.onYes_EshterakListener(eshterakResult)

                    val mainDataBase =
                        MainDataBase(context)
                    val sqlDB = mainDataBase.getWritableDatabase()
                    val contentValues = ContentValues()
                    contentValues.put("Purchase_Date", purchaseDate)
                    contentValues.put("Purchase_Time", purchasetime)
                    contentValues.put("KindOfAccount", kindOfAccount)
                    contentValues.put("Rooz", rooz)
                    contentValues.put("unixTimstamp", unixTimstamp)
                    contentValues.put("activation", activation)
                    contentValues.put("CurrentDate", currentDate)
                    contentValues.put("payCode", payCode)

                    // A null where clause updates every row of Activation_tbl.
                    sqlDB.update("Activation_tbl", contentValues, null, null)
                    sqlDB.close()
                    mainDataBase.close()
                }

                override fun onNotPurchased() {
                    listener!!.onNo_EshterakListener(false)
                    Log.i("MMMMM", "onNotPurchased: ")

                    val mainDataBase =
                        MainDataBase(context)
                    val db = mainDataBase.getWritableDatabase()
                    val contentValues = ContentValues()
                    // Purchase fields are blanked and activation set to "false", while CurrentDate
                    // keeps whatever the member held.
                    contentValues.put("Purchase_Date", "")
                    contentValues.put("Purchase_Time", "")
                    contentValues.put("KindOfAccount", "")
                    contentValues.put("Rooz", "")
                    contentValues.put("unixTimstamp", "")
                    contentValues.put("activation", "false")
                    contentValues.put("CurrentDate", currentDate)
                    contentValues.put("payCode", "")

                    db.update("Activation_tbl", contentValues, null, null)
                    // An empty pay code is sent so the server record shows no active purchase.
                    savePayCodeToServer("")

                    db.close()
                    mainDataBase.close()
                }

                // An error calls no Listener method and leaves Activation_tbl unchanged.
                override fun onErrorOccurred(message: String) {}

                override fun onFetchingListener(result: Boolean) {
                }

            })
            .getLastPurchase()
            .dialogListener(object : Zarrinpal.DialogListener {
                override fun onDismissDialog() {
                    if (showProgress) progDialog!!.dismissDialog()
                }
            })
    }



    /**
     * Sends the stored agent name, phone, email and encrypted MAC and IMEI together with the given
     * pay code as one EditRecordsOfUsers form. Missing preferences become empty strings. The
     * request is queued asynchronously, and neither its response nor its failure changes any state
     * here.
     */
    fun savePayCodeToServer(payCode: String?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var agentName:String? = null
        var phoneNumber:String? = null
        var email:String? = null
        var macAddress:String? = null
        var imeiAddress:String? = null

        if (preferences != null){
            agentName = preferences.getString(Const().PrefereceKeys().AGENT_NAME, "")
            phoneNumber = preferences.getString(Const().EncryptionKeys().PHONE, "")
            email = preferences.getString(Const().PrefereceKeys().EMAIL_EDT, "")
            macAddress = preferences.getString(Const().EncryptionKeys().MAC_ENCRYPYT, "")
            imeiAddress = preferences.getString(Const().EncryptionKeys().IMEI_ENCRYPYT, "")
        }

        val form = EditRecordsOfUsers(
            agentName,
            phoneNumber,
            email,
            macAddress,
            imeiAddress,
            payCode
        )
        ApiInterface.createUser(context).editUserRecord(form).enqueue(
            object : Callback<EditRecordsOfUsers?> {
                override fun onResponse(call: Call<EditRecordsOfUsers?>, response: Response<EditRecordsOfUsers?>) {
                    if (response.isSuccessful){
                    }
                }

                override fun onFailure(call: Call<EditRecordsOfUsers?>, t: Throwable) {}
            }
        )
    }
}
