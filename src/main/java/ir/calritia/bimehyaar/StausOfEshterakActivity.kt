/*
 * Shows whether the user's subscription is active and sends them on to the next screen. Pressing
 * the check button, when a network is reported, calls CheckHaghEshterak, which reads the stored
 * activation row. A record marked activated, or one with a purchase date, has its expiry shown
 * directly. Otherwise CheckEshterak_online_ZP is asked, and its callbacks do one of three things:
 * show the expiry and open the calculation screen named by the START extra, open PaymentActivity,
 * or offer a retry. Expiry dates come from a seconds timestamp plus a day count and are shown in
 * the Jalali calendar.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity
import ir.calritia.bimehyaar.ZarrinpalPayment.CheckEshterak_online_ZP
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import saman.zamani.persiandate.PersianDate

class StausOfEshterakActivity : AppCompatActivity() {

    /**
     * Filled from the START extra in onCreate, and null when the extra is absent. It is compared
     * against SALES and BADANEH after a successful online check; any other value only closes this
     * screen.
     */
    var startActivities : String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staus_of_eshterak)
        setSupportActionBar(findViewById(R.id.statusEshterak_toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        startActivities = intent.getStringExtra(Const().Start_Activities().START)

        findViewById<Button>(R.id.checkEshterak_btn).setOnClickListener {
            // Only a connectivity check happens here; the actual subscription lookup runs with its
            // progress indicator enabled.
            if (isNetworkAvailable()){
                CheckHaghEshterak(true)
            }else{
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24 , "اتصال اینترنت قطع است" , Toast.LENGTH_LONG)
            }
        }
    }

    /**
     * Uses only the first row of Activation_tbl, reading its first eight columns in order into
     * RecordsOfActivation. Any failure while reading them is swallowed by the catch below.
     */
    fun CheckHaghEshterak(showProgress : Boolean) {
        val moshaver_db = MainDataBase(this)
        val columns_mosh_arr = moshaver_db.writableDatabase
        var activations: RecordsOfActivation?=null

        val query = "SELECT * FROM Activation_tbl"
        val cur: Cursor = columns_mosh_arr.rawQuery(query, null)
        cur.moveToFirst()
        try {
            activations = RecordsOfActivation(
                cur.getString(0),
                cur.getString(1),
                cur.getString(2),
                cur.getString(3),
                cur.getString(4),
                cur.getString(5),
                cur.getString(6),
                cur.getString(7)
            )

        } catch (e: Exception) {
        }

        // Not activated and never purchased locally: ask the server for the subscription
        if (activations!!.activation == "false" &&
            (activations.purchase_Date == null || activations.purchase_Date == "")
        ) {
            CheckEshterak_online_ZP(this@StausOfEshterakActivity)
                .EshterakListener(showProgress, object : CheckEshterak_online_ZP.Listener {
                    override fun onYes_EshterakListener(result: RecordsOfActivation) {
                        // Expiry = purchase unix time + number of days
                        val date = Timestamp((result.unixTimstamp!!.toLong() + (result.rooz!!.toLong() * 24) * 60 * 60) * 1000)
                        // The pattern uses the default time zone, so the expiry is the local
                        // calendar day. Its slash-separated form is exactly what
                        // ConvertMiladiToShamsiDate splits on.
                        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
                        val expireeDate = simpleDateFormat.format(Date(date.time))
                        val shamsi_date = ConvertMiladiToShamsiDate(expireeDate)
                        findViewById<ImageView>(R.id.no_verify_img).visibility = View.GONE
                        findViewById<ImageView>(R.id.verify_img).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.eshterak_status_txt).text ="اشتراک تا تاریخ\n$shamsi_date"
                        findViewById<TextView>(R.id.eshterak_status_txt).setBackgroundResource(R.drawable.eshterak_yes_style)

                        // Only a successful online check opens a calculation screen. Either way
                        // this screen then finishes, so Back does not return here.
                        if (startActivities == Const().Start_Activities().SALES) {
                            startActivity(
                                Intent(
                                    this@StausOfEshterakActivity,
                                    SalesyarMohasebehActivity::class.java
                                )
                            )
                        } else if (startActivities == Const().Start_Activities().BADANEH) {
                            startActivity(
                                Intent(
                                    this@StausOfEshterakActivity,
                                    BadanehyarMohasebehActivity::class.java
                                )
                            )
                        }
                        finish()
                    }

                    override fun onNo_EshterakListener(result: Boolean) {
                        // A true result does nothing here; only false updates the status views and
                        // moves the user to payment.
                        if (!result) {
                            findViewById<ImageView>(R.id.no_verify_img).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.verify_img).visibility = View.GONE
                            findViewById<TextView>(R.id.eshterak_status_txt).text = "اشتراک ندارید"
                            findViewById<TextView>(R.id.eshterak_status_txt).setBackgroundResource(R.drawable.eshterak_no_style)
                            startActivity(
                                Intent(
                                    this@StausOfEshterakActivity,
                                    PaymentActivity::class.java
                                )
                            )
                            // The literal 1 equals Toast.LENGTH_LONG.
                            CustomToastHelper(this@StausOfEshterakActivity).initToast(
                                R.drawable.baseline_info_24,
                                "اشتراکی خریداری نشده و یا منقضی شده",
                                1
                            )
                            finish()
                        }
                    }

                    override fun onFetchingListener(result: Boolean) {

                        // On a failed fetch the snackbar stays until dismissed, and its action
                        // reruns the whole check with progress shown, including the database read.
                        if (!result) {
                            val snackbar = Snackbar.make(
                                findViewById(android.R.id.content),
                                "اطلاعات اشتراک دریافت نشد.\nلطفا دوباره سعی نمایید",
                                Snackbar.LENGTH_INDEFINITE
                            ).setAction("تلاش مجدد") {
                                CheckHaghEshterak(true)
                            }
                            SnackbarHelper().configSnackbar(
                                this@StausOfEshterakActivity,
                                snackbar
                            )
                            snackbar.show()

                        }
                    }

                })
        } else {
            // This is the same expiry arithmetic as the online branch, but it uses the stored
            // record without any network call. Example: unixTimstamp 1600000000 and rooz 30 give
            // 30*24*60*60 = 2592000 seconds, so 1602592000 seconds, multiplied by 1000 for
            // milliseconds.
            val date = Timestamp((activations.unixTimstamp!!.toLong() + (activations.rooz!!.toLong() * 24) * 60 * 60) * 1000)
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
            val expireeDate = simpleDateFormat.format(Date(date.time))
            val shamsi_date = ConvertMiladiToShamsiDate(expireeDate)
            findViewById<TextView>(R.id.eshterak_status_txt).text = "اشتراک تا تاریخ\n$shamsi_date"
            findViewById<TextView>(R.id.eshterak_status_txt).setBackgroundResource(R.drawable.eshterak_yes_style)

        }
        // The online callbacks use only their result object and views, never the cursor or
        // database, so closing these right after starting the request does not affect them.
        cur.close()
        columns_mosh_arr.close()
        moshaver_db.close()
    }

    /**
     * Expects "yyyy/MM/dd" text. It converts the Gregorian day to Jalali and zero-pads month and
     * day but not the year. Example: "2020/10/13" becomes 1399, 7, 22, returned as "1399/07/22".
     */
    fun ConvertMiladiToShamsiDate(miladiDate: String): String {
        val miladiDateSplit = miladiDate.split("/")
        val miladi_year = miladiDateSplit[0].toInt()
        val miladi_month = miladiDateSplit[1].toInt()
        val miladi_day = miladiDateSplit[2].toInt()

        val farsidate = PersianDate()
        val shamsi_date = farsidate.toJalali(miladi_year, miladi_month, miladi_day)
        var year_shamsi = shamsi_date[0].toString()
        var month_shamsi = shamsi_date[1].toString()
        var day_shamsi = shamsi_date[2].toString()
        if (shamsi_date[2] < 10) day_shamsi = "0" + shamsi_date[2]
        if (shamsi_date[1] < 10) month_shamsi = "0" + shamsi_date[1]
        return "$year_shamsi/$month_shamsi/$day_shamsi"

    }

    /**
     * True only when an active network reports itself connected. This does not prove a server is
     * reachable, which is why the online check still has its own fetch-failure callback.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
    }

    /**
     * Runs a single ping as a child process and blocks until it exits. Exit code 0 means success;
     * any exception yields false.
     */
    fun internetIsConnected() : Boolean {
        return try {
            val command = "ping -c 1 google.com"
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Makes the toolbar's up arrow behave like the Back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
