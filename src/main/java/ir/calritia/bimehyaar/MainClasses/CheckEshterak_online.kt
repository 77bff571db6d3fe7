/*
 * Decides whether this device has an active subscription by running ten lookups through
 * LastActivePurchaseType: each of five SKUs is checked once against the MAC address and once
 * against the unique IMEI id. Each answer goes into one of two lists, and the lists are read after
 * a fixed delay. If every lookup answered and at least one is not NOT_PURCHASED, HamrahPay is
 * asked for that purchase. The result then goes to the listener, to Activation_tbl and to the
 * server. Otherwise the table row is cleared, or, when answers are missing, only a fetch failure
 * is reported.
 */
package ir.calritia.bimehyaar.MainClasses

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.util.Log

import androidx.preference.PreferenceManager

import ir.devage.hamrahpay.HamrahPay
import ir.devage.hamrahpay.LastPurchase
import ir.devage.hamrahpay.SupportInfo
import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Records.EditRecordsOfUsers
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context drives the progress dialog, the database helper, the default preferences, HamrahPay
 * and the API client, so an instance is bound to that context's lifetime.
 */
class CheckEshterak_online(private val context: Context) {

    /**
     * Set only on the subscription path, where it holds the HamrahPay request built for the
     * last-purchase lookup.
     */
    private var hp: HamrahPay? = null
    /**
     * This field and the other public ones below stay null until onGetLastPurchaseInfo fills them
     * from the LastPurchase answer.
     */
    var purchaseDate: String? = null
    var purchasetime: String? = null
    var kindOfAccount: String? = null
    /**
     * Day count as text, derived from kindOfAccount: a 1-month period gives "30", and any
     * unmatched value gives "0".
     */
    var rooz: String? = null
    private var activation: String? = null
    private var payCode: String? = null
    /**
     * The no-subscription branch writes this unchanged, so it holds whatever an earlier lookup on
     * this instance set, or null.
     */
    var currentDate: String? = null
    var unixTimstamp: String? = null
    var dayAgo: String? = null
    /**
     * The identifier the subscription was found under, with the MAC address taking priority. It is
     * also compared later to choose which result list supplies kindOfAccount.
     */
    private var device_Id: String? = null
    /**
     * Mapped from the first non-NOT_PURCHASED result. It stays null if that result matches none of
     * the five periods.
     */
    private var yourSKU: String? = null

    /**
     * Raw answers in arrival order, one per lookup, so an index does not necessarily match the SKU
     * order.
     */
    private var resultOfPurchase_IMEI_Array: ArrayList<String>? = null
    /**
     * The filtered copy that holds only answers other than NOT_PURCHASED.
     */
    private var resultOfPurchase_IMEI: List<String>? = null

    private var resultOfPurchase_MacAddress_Array: ArrayList<String>? = null
    private var resultOfPurchase_MacAddress: List<String>? = null


    /**
     * Assigned only in EshterakListener before the check starts, because every delayed callback
     * reads it.
     */
    private lateinit var listener: Listener

    /**
     * A check reaches onYes with the activation record, onNo(false) when every lookup said not
     * purchased, or onFetching(false) when answers were missing. onYes needs HamrahPay to deliver
     * purchase info.
     */
    interface Listener {
        fun onYes_EshterakListener(result: RecordsOfActivation)
        fun onNo_EshterakListener(result: Boolean)
        fun onFetchingListener(result: Boolean)
    }

    /**
     * Stores the listener, then starts the check at once, and returns this so the call can be
     * chained.
     */
    fun EshterakListener(showMessage: Boolean, listener: Listener): CheckEshterak_online {
        this.listener = listener
        check_Eshterak(showMessage)
        return this
    }


    @SuppressLint("HardwareIds")
    private fun check_Eshterak(showMessage: Boolean) {

        val idDevice = DeviceID(context)
        // Always created, but shown only when showMessage is true. Every branch that ends the
        // check dismisses it.
        val progDialog = ProgressDialog(context)

        if (showMessage) {
            progDialog.setMessage("در حال بررسی اشتراک ...")
            progDialog.show()
        }

        // The index order matters: index i is the SKU queried by the i-th MAC lookup and the i-th
        // IMEI lookup, and it is mapped back by period name later.
        val YourSKUList: Array<String> = arrayOf(
            Const().Products_SKU().getP_5_DAY(), Const().Products_SKU().getP_1_MONTH(), Const().Products_SKU().getP_3_MONTH(),
            Const().Products_SKU().getP_6_MONTH(), Const().Products_SKU().getP_1_YEAR())

        // Fresh lists for each check, so the size test below counts only answers collected after
        // this point.
        resultOfPurchase_IMEI_Array = ArrayList()
        resultOfPurchase_MacAddress_Array = ArrayList()

        // A monotonic clock, so the measured span is not affected by wall-clock changes.
        val Initial_Time = SystemClock.elapsedRealtime()

        // One performer per SKU and identifier pair, giving ten lookups in total.
        val performer1_1 = LastActivePurchaseType(context)
        val performer1_2 = LastActivePurchaseType(context)
        val performer1_3 = LastActivePurchaseType(context)
        val performer1_4 = LastActivePurchaseType(context)
        val performer1_5 = LastActivePurchaseType(context)

        // Purchase SKU Based on Mac-Address:
        performer1_1.lastPurchaseListener(YourSKUList[0], idDevice.getMacAddress(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                // Every answer is appended whatever its value, including NOT_PURCHASED. The later
                // check depends on the count, not the content.
                resultOfPurchase_MacAddress_Array!!.add(result)
                Log.i("eshterak", "MAC(0): $result - time: $time")
            }
        })
        performer1_2.lastPurchaseListener(YourSKUList[1], idDevice.getMacAddress(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_MacAddress_Array!!.add(result)
            }
        })
        performer1_3.lastPurchaseListener(YourSKUList[2], idDevice.getMacAddress(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_MacAddress_Array!!.add(result)
                Log.i("eshterak", "MAC(2): $result - time: $time")
            }
        })
        performer1_4.lastPurchaseListener(YourSKUList[3], idDevice.getMacAddress(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_MacAddress_Array!!.add(result)
                Log.i("eshterak", "MAC(3): $result - time: $time")
            }
        })
        performer1_5.lastPurchaseListener(YourSKUList[4], idDevice.getMacAddress(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_MacAddress_Array!!.add(result)
                Log.i("eshterak", "MAC(4): $result - time: $time")
            }
        })


        // Purchase SKU Based on UnicIMEI:
        val performer2_1 = LastActivePurchaseType(context)
        val performer2_2 = LastActivePurchaseType(context)
        val performer2_3 = LastActivePurchaseType(context)
        val performer2_4 = LastActivePurchaseType(context)
        val performer2_5 = LastActivePurchaseType(context)

        // The same five SKUs again, now keyed by the unique IMEI id instead of the MAC address.
        performer2_1.lastPurchaseListener(YourSKUList[0], idDevice.getUniqueIMEIId(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_IMEI_Array!!.add(result)
                Log.i("eshterak", "IMEI(0): $result - time: $time")
            }
        })

        performer2_2.lastPurchaseListener(YourSKUList[1], idDevice.getUniqueIMEIId(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_IMEI_Array!!.add(result)
                Log.i("eshterak", "IMEI(1): $result - time: $time")
            }
        })

        performer2_3.lastPurchaseListener(YourSKUList[2], idDevice.getUniqueIMEIId(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_IMEI_Array!!.add(result)
                Log.i("eshterak", "IMEI(2): $result - time: $time")
            }
        })

        performer2_4.lastPurchaseListener(YourSKUList[3], idDevice.getUniqueIMEIId(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_IMEI_Array!!.add(result)
                Log.i("eshterak", "IMEI(3): $result - time: $time")
            }
        })


        performer2_5.lastPurchaseListener(YourSKUList[4], idDevice.getUniqueIMEIId(), object : LastActivePurchaseType.Listener {
            override fun onLastPurchaseTypeListener(result: String, time: Long) {
                resultOfPurchase_IMEI_Array!!.add(result)
                Log.i("eshterak", "IMEI(4): $result - time: $time")
            }
        })


        // diff_Time measures only the time spent issuing the ten lookups. The evaluation waits
        // that long plus 1000 ms, so 40 ms of setup means results are read after 1040 ms. Answers
        // that arrive later are not counted.
        val Finish_time = SystemClock.elapsedRealtime()
        val diff_Time = (Finish_time - Initial_Time)
        Log.i("eshterak", "diff_Time: $diff_Time")
        // Evaluate the results once all ten lookups have had time to answer
        Handler().postDelayed({

            // With one answer per lookup, five on each side means all ten arrived. For example, 5
            // MAC answers and 4 IMEI answers go to onFetching(false).
            if (resultOfPurchase_IMEI_Array!!.size >= 5 && resultOfPurchase_MacAddress_Array!!.size >= 5) {

                // After NOT_PURCHASED is dropped, only period names remain. If the lists end up
                // empty, the device has no subscription.
                resultOfPurchase_IMEI = resultOfPurchase_IMEI_Array!!.filterNot { it == Const().Products_PeriodOfTime().getNOT_PURCHASED() }
                resultOfPurchase_MacAddress = resultOfPurchase_MacAddress_Array!!.filterNot { it == Const().Products_PeriodOfTime().getNOT_PURCHASED() }


                // A purchase under either identifier counts as a subscription. When both have one,
                // the MAC branch wins.
                if (resultOfPurchase_MacAddress!!.isNotEmpty() || resultOfPurchase_IMEI!!.isNotEmpty()) {
                    if (resultOfPurchase_MacAddress!!.isNotEmpty()) {
                        device_Id = idDevice.getMacAddress()
                        // Only the first remaining entry is used, which is the earliest answer and
                        // not the longest period. For example, a filtered list of [1-month,
                        // 1-year] selects the 1-month SKU.
                        if (resultOfPurchase_MacAddress!![0] == Const().Products_PeriodOfTime().getP_5_DAY()) {
                            yourSKU = Const().Products_SKU().getP_5_DAY()
                        } else if (resultOfPurchase_MacAddress!![0] == Const().Products_PeriodOfTime().getP_1_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_1_MONTH()
                        } else if (resultOfPurchase_MacAddress!![0] == Const().Products_PeriodOfTime().getP_3_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_3_MONTH()
                        } else if (resultOfPurchase_MacAddress!![0] == Const().Products_PeriodOfTime().getP_6_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_6_MONTH()
                        } else if (resultOfPurchase_MacAddress!![0] == Const().Products_PeriodOfTime().getP_1_YEAR()) {
                            yourSKU = Const().Products_SKU().getP_1_YEAR()
                        }
                    } else if (resultOfPurchase_IMEI!!.isNotEmpty()) {
                        device_Id = idDevice.getUniqueIMEIId()
                        if (resultOfPurchase_IMEI!![0] == Const().Products_PeriodOfTime().getP_5_DAY()) {
                            yourSKU = Const().Products_SKU().getP_5_DAY()
                        } else if (resultOfPurchase_IMEI!![0] == Const().Products_PeriodOfTime().getP_1_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_1_MONTH()
                        } else if (resultOfPurchase_IMEI!![0] == Const().Products_PeriodOfTime().getP_3_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_3_MONTH()
                        } else if (resultOfPurchase_IMEI!![0] == Const().Products_PeriodOfTime().getP_6_MONTH()) {
                            yourSKU = Const().Products_SKU().getP_6_MONTH()
                        } else if (resultOfPurchase_IMEI!![0] == Const().Products_PeriodOfTime().getP_1_YEAR()) {
                            yourSKU = Const().Products_SKU().getP_1_YEAR()
                        }
                    }


                    // Queries HamrahPay for the last purchase of yourSKU under device_Id. Only
                    // onGetLastPurchaseInfo acts on the answer; the other callbacks do nothing.
                    hp = HamrahPay(context)
                        .sku(yourSKU)
                        .setApplicationScheme("bimehyaar_billing")
                        .listener(object : HamrahPay.Listener {
                            override fun onPaymentSucceed(payCode: String?) {
                            }


                            override fun onGetDeviceID(deviceID: String?) {

                            }

                            override fun onGetSupportInfo(supportInfo: SupportInfo?) {
                            }

                            override fun onGetLastPurchaseInfo(lastPurchase: LastPurchase?) {

                                progDialog.dismiss()
                                // The dashes in the date become slashes, matching currentDate
                                // below.
                                purchaseDate = lastPurchase!!.getDate().replace("-", "/")
                                unixTimstamp = lastPurchase.getUnixTimestamp()
                                // The Unix timestamp is in seconds, so it is multiplied by 1000
                                // into milliseconds. toLong throws if the text is not numeric. The
                                // HH:mm:ss time uses the device's default time zone.
                                val stamp = Timestamp(unixTimstamp!!.toLong() * 1000)
                                val simpleDateFormat = SimpleDateFormat("HH:mm:ss")
                                purchasetime = simpleDateFormat.format(Date(stamp.time))

                                unixTimstamp = lastPurchase.getUnixTimestamp()
                                currentDate = lastPurchase.getCurrentDate().replace("-", "/")
                                dayAgo = lastPurchase.getDaysAgo()
                                payCode = lastPurchase.getPayCode()

                                // The identifier chosen earlier decides the list, so kindOfAccount
                                // is the same first filtered entry that set yourSKU.
                                if (device_Id == idDevice.getUniqueIMEIId()) {
                                    kindOfAccount = resultOfPurchase_IMEI!![0]
                                } else if (device_Id == idDevice.getMacAddress()) {
                                    kindOfAccount = resultOfPurchase_MacAddress!![0]
                                }

                                // Turns the period into a day count. For example, the 6-month
                                // period gives "180".
                                rooz = when (kindOfAccount) {
                                    Const().Products_PeriodOfTime().getP_5_DAY() -> "5"
                                    Const().Products_PeriodOfTime().getP_1_MONTH() -> "30"
                                    Const().Products_PeriodOfTime().getP_3_MONTH() -> "90"
                                    Const().Products_PeriodOfTime().getP_6_MONTH() -> "180"
                                    Const().Products_PeriodOfTime().getP_1_YEAR() -> "365"
                                    else -> "0"
                                }

                                activation = "true"

                                // Reports the pay code to the server before the listener hears of
                                // the result and before the database write.
                                savePayCodeToServer(payCode)

                                val activation_Data = RecordsOfActivation(
                                    activation, purchaseDate, purchasetime,
                                    kindOfAccount, rooz, unixTimstamp,
                                    currentDate, payCode
                                )

                                // The listener is called before Activation_tbl is updated, so code
                                // that reads the table from inside this callback sees the previous
                                // row.
                                listener.onYes_EshterakListener(activation_Data)


                                val db = MainDataBase(context)
                                val dba = db.writableDatabase

                                val values = ContentValues()
                                values.put("Purchase_Date", purchaseDate)
                                values.put("Purchase_Time", purchasetime)
                                values.put("KindOfAccount", kindOfAccount)
                                values.put("Rooz", rooz)
                                values.put("unixTimstamp", unixTimstamp)
                                values.put("activation", activation)
                                values.put("CurrentDate", currentDate)
                                values.put("payCode", payCode)

                                // A null where clause updates every row of Activation_tbl. If the
                                // table has no row, nothing is stored, because update never
                                // inserts.
                                dba.update("Activation_tbl", values, null, null)

                                dba.close()
                                db.close()


                            }

                            override fun onErrorOccurred(status: String?, message: String?) {
                            }

                        }).setCustomDeviceID(device_Id)
                        .getLastPurchase()
                } else {
                    // Reached when all ten lookups answered NOT_PURCHASED.
                    progDialog.dismiss()
                    listener.onNo_EshterakListener(false)

                    val db = MainDataBase(context)
                    val dba = db.writableDatabase

                    val values = ContentValues()
                    // Clears the purchase fields and marks activation "false" in every row of the
                    // table.
                    values.put("Purchase_Date", "")
                    values.put("Purchase_Time", "")
                    values.put("KindOfAccount", "")
                    values.put("Rooz", "")
                    values.put("unixTimstamp", "")
                    values.put("activation", "false")
                    values.put("CurrentDate", currentDate)
                    values.put("payCode", "")
                    dba.update("Activation_tbl", values, null, null)

                    // Sends an empty pay code so the server record shows no purchase.
                    savePayCodeToServer("")
                    dba.close()
                    db.close()
                }
            } else {
                // Too few answers arrived in time. The table is left untouched and only a fetch
                // failure is reported.
                progDialog.dismiss()
                listener.onFetchingListener(false)
            }
        }, diff_Time + 1000)
    }



    /**
     * Collects the stored profile fields and the given pay code into one EditRecordsOfUsers, then
     * sends it through the API's editUserRecord call. A key missing from the preferences falls
     * back to an empty string.
     */
    fun savePayCodeToServer(payCode: String?) {

        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        var agent_name: String? = null
        var phone: String? = null
        var email: String? = null
        var mac: String? = null
        var imei: String? = null
        if (sp != null) {
            agent_name = sp.getString(Const().PrefereceKeys().getAGENT_NAME(), "")
            phone = sp.getString(Const().EncryptionKeys().getPHONE(), "")
            email = sp.getString(Const().PrefereceKeys().getEMAIL_EDT(), "")
            // The MAC and IMEI values are read under EncryptionKeys and are sent exactly as
            // stored.
            mac = sp.getString(Const().EncryptionKeys().getMAC_ENCRYPYT(), "")
            imei = sp.getString(Const().EncryptionKeys().getIMEI_ENCRYPYT(), "")

        }

        val sndData = EditRecordsOfUsers(
            agent_name, phone, email, mac, imei, payCode
        )

        // Retrofit's enqueue runs the call in the background. Both callbacks are empty, so a
        // failed or rejected call is neither retried nor reported.
        ApiInterface.Bimehyaar_2.createUser(context).editUserRecord(sndData).enqueue(object : Callback<EditRecordsOfUsers> {
            override fun onFailure(call: Call<EditRecordsOfUsers>, t: Throwable) {

            }

            override fun onResponse(call: Call<EditRecordsOfUsers>, response: Response<EditRecordsOfUsers>) {
                if (response.isSuccessful) {

                }
            }
        })

    }

}
