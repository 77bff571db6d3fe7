/*
 * Reads the locally stored subscription record from Activation_tbl and reports through a listener
 * whether it counts as active. EshterakListener stores the listener, creates a progress dialog and
 * runs check_Eshterak synchronously, so the callback fires before EshterakListener returns.
 * check_Eshterak builds a RecordsOfActivation from the first table row, moves the saved
 * CurrentDate forward to today's Jalali date when today is later, copies record fields into public
 * properties and then calls onYes or onNo.
 */
package ir.calritia.bimehyaar.MainClasses

import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context

import ir.devage.hamrahpay.HamrahPay
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation

import java.text.SimpleDateFormat

import saman.zamani.persiandate.PersianDate

class CheckEshterak_offline(private val activity: Activity, private val context: Context) {


    private var hp: HamrahPay? = null
    /**
     * kindOfAccount, purchaseDate, purchasetime, rooz, currentDate, dayAgo and unixTimstamp are
     * filled only on the onYes path, before the listener is called, so they can be read inside
     * onYes_Eshterak_Offline_Listener.
     */
    var kindOfAccount: String? = null
    private var listener: Listener? = null
    var progDialog: ProgressDialog? = null
    private var device_Id: String? = null
    private var resultOfPurchase_IMEI_Array: ArrayList<String>? = null
    private var resultOfPurchase_IMEI: List<String>? = null
    private var resultOfPurchase_MacAddress_Array: ArrayList<String>? = null
    private var resultOfPurchase_MacAddress: List<String>? = null
    private var yourSKU: String? = null
    private var activation: String? = null
    var purchaseDate: String? = null
    var purchasetime: String? = null
    private var payCode: String? = null
    var rooz: String? = null
    var currentDate: String? = null
    var dayAgo: String? = null
    var unixTimstamp: String? = null


    interface Listener {
        fun onYes_Eshterak_Offline_Listener(result: RecordsOfActivation)
        fun onNo_Eshterak_Offline_Listener(result: RecordsOfActivation)

    }

    fun EshterakListener(listener: Listener): CheckEshterak_offline {
        this.listener = listener
        progDialog = ProgressDialog(context)
        check_Eshterak()
        return this
    }

    fun check_Eshterak() {
        DeviceID(context)

        //create db
        val myDatabase = MainDataBase(context)
        val db = myDatabase.writableDatabase
        val sql = "SELECT * FROM Activation_tbl"
        val c2 = db.rawQuery(sql, null)
        c2.moveToFirst()


        var recordsOfActivation: RecordsOfActivation? = null

        // Columns 0 to 7 of the first row map by position to the RecordsOfActivation constructor;
        // any exception here, such as one from an empty table, leaves the record null.
        try {
            recordsOfActivation = RecordsOfActivation(
                c2.getString(0),
                c2.getString(1),
                c2.getString(2),
                c2.getString(3),
                c2.getString(4),
                c2.getString(5),
                c2.getString(6),
                c2.getString(7)
            )
        } catch (e: Exception) {
        }

        progDialog!!.dismiss()
        // && binds tighter than ||, so onNo runs when activation is "false" with a null
        // purchase_Date, or when purchase_Date is empty; activation "false" with a set
        // purchase_Date still takes the onYes path.
        if (!(recordsOfActivation!!.activation == "false" && recordsOfActivation.purchase_Date == null || recordsOfActivation.purchase_Date == "")) {

            purchaseDate = recordsOfActivation.purchase_Date
            purchasetime = recordsOfActivation.purchase_Time
            unixTimstamp = recordsOfActivation.unixTimstamp

            val mydatabase_2 = myDatabase.writableDatabase

            // Store today's date when it is later than the saved one
            if (recordsOfActivation.currentDate!!.replace("/", "").toInt() < CurrentDate().replace("/", "").toInt()) {
                val upd = ContentValues()
                upd.put("CurrentDate", CurrentDate())
                mydatabase_2.update("Activation_tbl", upd, null, null)
            }

            // Re-reads CurrentDate so currentDate holds the stored value whether or not it was
            // just updated; a failed read leaves it null.
            val sql_2 = "SELECT CurrentDate FROM Activation_tbl"
            val c3 = mydatabase_2.rawQuery(sql_2, null)
            c3.moveToFirst()
            try {
                currentDate = c3.getString(0)
            } catch (e: Exception) {

            }

            dayAgo = ""

            kindOfAccount = recordsOfActivation.kindOfAccount
            rooz = recordsOfActivation.rooz

            activation = recordsOfActivation.activation
            payCode = recordsOfActivation.payCode
            // The listener runs while c3 and the database are still open; they are closed after it
            // returns.
            listener!!.onYes_Eshterak_Offline_Listener(recordsOfActivation)
            c3.close()
            mydatabase_2.close()
        } else {
            listener!!.onNo_Eshterak_Offline_Listener(recordsOfActivation)
        }


        c2.close()
        db.close()
        myDatabase.close()
    }

    // Today's date in the Jalali calendar as yyyy/MM/dd
    private fun CurrentDate(): String {
        val sdf_withdrawtime = SimpleDateFormat("yyyy/MM/dd")

        val currentTime = java.util.Date()

        val data_currentTime = sdf_withdrawtime.format(currentTime).split("/")

        val persianDate = PersianDate()

        // toJalali takes the Gregorian year, month and day parsed from the formatted string; the
        // result is read as year at [0], month at [1] and day at [2].
        val jalaliDate = persianDate.toJalali(
            data_currentTime[0].toInt(),
            data_currentTime[1].toInt(),
            data_currentTime[2].toInt()
        )

        val data_jalali_2 = jalaliDate[2].toString()
        val data_jalali_1 = jalaliDate[1].toString()
        val data_jalali_0 = jalaliDate[0].toString()

        // The four branches zero-pad month and day separately: month 5 and day 9 give yyyy/05/09,
        // while month 11 and day 9 give yyyy/11/09.
        return if (jalaliDate[2] < 10) {
            if (jalaliDate[1] < 10) {
                jalaliDate[0].toString() + "/" + "0" + jalaliDate[1] + "/" + "0" + jalaliDate[2]
            } else {
                jalaliDate[0].toString() + "/" + jalaliDate[1] + "/" + "0" + jalaliDate[2]
            }
        } else {
            if (jalaliDate[1] < 10) {
                jalaliDate[0].toString() + "/" + "0" + jalaliDate[1] + "/" + jalaliDate[2]
            } else {
                jalaliDate[0].toString() + "/" + jalaliDate[1] + "/" + jalaliDate[2]
            }
        }
    }
}
