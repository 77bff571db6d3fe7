/*
 * Shows the agent's profile and subscription state. Profile fields come from default shared
 * preferences. The subscription card is filled by a local check (CheckEshterak_offline, run on
 * every onResume through LoadData) or by an online check (CheckEshterak_online_ZP, run from the
 * refresh button when a network is present). Both checks report through listener callbacks that
 * set the same views (status text, active or inactive icon, start and end dates, days left,
 * purchase code) and enable or disable the payment button. End dates are computed in Gregorian
 * from a Unix timestamp plus a day count and shown in the Jalali calendar, while the stored Jalali
 * current date is converted to Gregorian before days are counted.
 */
package ir.calritia.bimehyaar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.CheckEshterak_offline
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation
import ir.calritia.bimehyaar.ZarrinpalPayment.CheckEshterak_online_ZP

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date

import saman.zamani.persiandate.PersianDate

/**
 * Holds no fields of its own; all shown state lives in its views, in shared preferences and, for
 * isEsterack, in the Activation_tbl table.
 */
class ProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_profile)




        val profileToolbar = findViewById<Toolbar>(R.id.profile_toolbar)
        // Making the toolbar the action bar keeps supportActionBar non-null for the two !! calls;
        // the up arrow it shows is handled in onSupportNavigateUp.
        setSupportActionBar(profileToolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        // getFont may return null, hence the nullable type passed to both title views.
        val typeface: Typeface? = ResourcesCompat.getFont(this, R.font.iransans_bold)

        val mProfileTitle = findViewById<TextView>(R.id.profile_title)
        mProfileTitle.setTypeface(typeface)
        val mEshterakTitle = findViewById<TextView>(R.id.eshterak_title)
        mEshterakTitle.setTypeface(typeface)


        //checkEshterak

        val Refreshbtn = findViewById<MaterialButton>(R.id.refresh_purchase_btn)
        // The online check runs only when isNetworkAvailable reports a connected network; the
        // loading overlay shown here is hidden again by the listener callbacks in
        // ChechEshterakOnline, which is passed false for showSnackBar.
        Refreshbtn.setOnClickListener {
            if (isNetworkAvailable()) {
                findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE
                ChechEshterakOnline(false)

            } else {
                CustomToastHelper(this).initToast(
                    R.drawable.baseline_info_24,
                    "اتصال اینترنت قطع می باشد",
                    Toast.LENGTH_LONG
                )
            }

        }

        //btn_payment
        // میزنه رو دکمه خرید اشتراک که میره به صفحه خرید اشتراک
        findViewById<Button>(R.id.payment_btn).setOnClickListener {
            // Starts the purchase screen without finishing this one, so coming back runs onResume
            // and a fresh offline check.
            startActivity(Intent(this, PaymentActivity::class.java))
        }

        //copy_iconImg

        findViewById<MaterialButton>(R.id.copy_payCode).setOnClickListener {
            // Copies whatever the purchase-code view shows at the moment, which is the placeholder
            // text when no subscription is active.
            val textToCopy =
                findViewById<TextView>(R.id.payCode_eshterak_content).text.toString()
            copyToClipboard(
                this,
                textToCopy
            )
        }

        // The clickable range set below is indexed into this exact text, so changing the sentence
        // means changing both offsets too.
        val spannable = SpannableString("جهت ویرایش مشخصات از قسمت تنظیمات اقدام نمایید")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Opens settings and finishes this activity, removing it from the back stack.
            override fun onClick(widget: View) {
                val intent = Intent(this@ProfileActivity, SettingActivity::class.java)
                startActivity(intent)
                finish()
            }

            // Draws the link in the button stroke colour and bold font with no underline, instead
            // of the default link look.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(resources.getColor(R.color.material_button_strokeColor))
                ds.setUnderlineText(false)
                ds.typeface = ResourcesCompat.getFont(this@ProfileActivity, R.font.iransans_bold)
            }
        }
        // Characters 26 up to but not including 33 form the link: 26 skips the first five words
        // and the spaces after them, and 33 − 26 = 7 covers the sixth word. EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the span.
        spannable.setSpan(clickableSpan, 26, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.Help_txt).text = spannable
        // Without LinkMovementMethod the span is drawn but taps never reach its onClick.
        findViewById<TextView>(R.id.Help_txt).movementMethod = LinkMovementMethod.getInstance()

    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to this screen, so values changed in other
        // screens appear without recreating the activity.
        LoadData()
    }

    /**
     * Fills the six profile fields from preferences, each defaulting to an empty string when its
     * key is absent, then runs the local subscription check.
     */
    fun LoadData() {
        /** LOAD DATA Profile **/
        val mSharedPreference = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // Const().PrefereceKeys() supplies the key names, which must match those used wherever
        // these preferences are written.
        val keys = Const().PrefereceKeys()
        if (mSharedPreference != null) {
            findViewById<TextView>(R.id.name_content).text =
                mSharedPreference.getString(keys.AGENT_NAME, "")

            findViewById<TextView>(R.id.code_content).text =
                mSharedPreference.getString(keys.AGENT_CODE, "")

            findViewById<TextView>(R.id.phone_content).text =
                mSharedPreference.getString(keys.AGENT_PHONE, "")

            findViewById<TextView>(R.id.mobile_content).text =
                mSharedPreference.getString(keys.AGENT_MOBILE, "")

            findViewById<TextView>(R.id.email_content).text =
                mSharedPreference.getString(keys.EMAIL_EDT, "")

            findViewById<TextView>(R.id.address_content).text =
                mSharedPreference.getString(keys.AGENT_ADDRESS, "")
        }
        /** END LOAD DATA Profile **/

        //checkEshterakOffline
        CheckEshterakOffline()

    }


    /** check Eshterak **/

    fun ChechEshterakOnline(showSnackBar: Boolean) {
        // Hands the fetch to CheckEshterak_online_ZP and reacts to three outcomes: an active
        // subscription, none or expired, and a failed fetch.
        CheckEshterak_online_ZP(this).EshterakListener(
            showSnackBar,
            object : CheckEshterak_online_ZP.Listener {
                override fun onYes_EshterakListener(result: RecordsOfActivation) {

                    // Hides the overlay that the refresh button showed, and disables buying while
                    // a subscription is active.
                    findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                    findViewById<Button>(R.id.payment_btn).setEnabled(false)

                    //status_eshterak
                    findViewById<TextView>(R.id.status_eshterak_content).setText(Const().StatusOfActivation().ACTIVE)
                    //set active icon
                    findViewById<ImageView>(R.id.not_active_icon).visibility = View.GONE
                    findViewById<ImageView>(R.id.active_icon).visibility = View.VISIBLE

                    //*start date*
                    val timestamp = Timestamp(result.unixTimstamp!!.toLong() )
                    val date = SimpleDateFormat("HH:mm:ss")
                    val PurchaseTime = result.purchase_Time
                    findViewById<TextView>(R.id.startDate_eshterak_content).text =
                        PurchaseTime + "    " + result.purchase_Date


                    //*end date*
                    val Enddate = (result.unixTimstamp!!.toLong() + result.rooz!!.toLong() * 24 * 60 * 60) * 1000
                    val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
                    // Formatted in the device's default time zone as a Gregorian yyyy/MM/dd
                    // string.
                    val ticketDate = simpleDateFormat.format(Date(Enddate))
                    //convert time
                    val CurrentDate: String = ConvertShamsiToMiladiDate(result.currentDate!!)
                    val TicketDate: String = ConvertMiladiToShamsiDate(ticketDate)
                    findViewById<TextView>(R.id.endDate_eshterak_content).text =
                        PurchaseTime + "    " + TicketDate

                    //*remine days*
                    val diff_Year = DiffrentDate(CurrentDate, ticketDate)
                    findViewById<TextView>(R.id.rooz_eshterak_content).text =
                        diff_Year.toString() + " روز"


                    //*payCode*
                    findViewById<TextView>(R.id.payCode_eshterak_content).text =
                        result.payCode
                }

                // Resets every subscription view to placeholders and re-enables buying; unlike the
                // offline variant it also shows a toast.
                override fun onNo_EshterakListener(result: Boolean) {
                    findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                    findViewById<Button>(R.id.payment_btn).setEnabled(true)
                    //status_eshterak
                    findViewById<TextView>(R.id.status_eshterak_content).setText(
                        Const().StatusOfActivation().not_ACTIVE
                    )
                    //set active icon
                    findViewById<ImageView>(R.id.not_active_icon).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.active_icon).visibility = View.GONE


                    //*start date*
                    findViewById<TextView>(R.id.startDate_eshterak_content).text = "---"

                    //*end date*
                    findViewById<TextView>(R.id.endDate_eshterak_content).text = "---"

                    //*rooz*
                    findViewById<TextView>(R.id.rooz_eshterak_content).text = "0 روز"

                    //*payCode*
                    findViewById<TextView>(R.id.payCode_eshterak_content).text = "---"

                    CustomToastHelper(this@ProfileActivity).initToast(
                        R.drawable.baseline_info_24,
                        "اشتراکی خریداری نشده و یا منقضی شده",
                        Toast.LENGTH_LONG
                    )
                }

                // Only a failed fetch (false) is acted on; true changes nothing here.
                override fun onFetchingListener(result: Boolean) {
                    /** false **/
                    if (!result) {
                        findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                        // Disables the payment button while the subscription state could not be
                        // fetched.
                        findViewById<Button>(R.id.payment_btn).setEnabled(false)
                        // The indefinite snackbar stays until it is dismissed or its retry action
                        // runs the check again with showSnackBar true.
                        val snackbar = Snackbar.make(
                            findViewById(android.R.id.content), """اطلاعات اشتراک دریافت نشد.
لطفا دوباره سعی نمایید""", Snackbar.LENGTH_INDEFINITE
                        ).setAction("تلاش مجدد") { view ->
                            ChechEshterakOnline(true)
                        }
                        // The styling is applied before show so the snackbar appears already
                        // styled.
                        SnackbarHelper().configSnackbar(this@ProfileActivity, snackbar)
                        snackbar.show()
                    }
                }

            })

    }

    /**
     * Updates the same views as the online path from a local record, without the loading overlay
     * or a toast.
     */
    fun CheckEshterakOffline() {
        CheckEshterak_offline(this, this)
            .EshterakListener(object : CheckEshterak_offline.Listener {
                // Duplicates the display logic of onYes_EshterakListener in ChechEshterakOnline;
                // keep the two in step when the layout fields change.
                override fun onYes_Eshterak_Offline_Listener(result: RecordsOfActivation) {
                    findViewById<Button>(R.id.payment_btn).setEnabled(false)

                    //status_eshterak
                    findViewById<TextView>(R.id.status_eshterak_content).setText(Const().StatusOfActivation().ACTIVE)
                    //set active icon
                    findViewById<ImageView>(R.id.not_active_icon).visibility = View.GONE
                    findViewById<ImageView>(R.id.active_icon).visibility = View.VISIBLE

                    //*start date*
                    val timestamp = Timestamp(result.unixTimstamp!!.toLong() )
                    val date = SimpleDateFormat("HH:mm:ss")
                    val PurchaseTime = result.purchase_Time
                    findViewById<TextView>(R.id.startDate_eshterak_content).text =
                        PurchaseTime + "    " + result.purchase_Date


                    //*end date*
                    val Enddate = (result.unixTimstamp!!.toLong() + result.rooz!!.toLong() * 24 * 60 * 60) * 1000
                    val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
                    val ticketDate = simpleDateFormat.format(Date(Enddate))
                    //convert time
                    val CurrentDate: String = ConvertShamsiToMiladiDate(result.currentDate!!)
                    val TicketDate: String = ConvertMiladiToShamsiDate(ticketDate)
                    findViewById<TextView>(R.id.endDate_eshterak_content).text =
                        PurchaseTime + "    " + TicketDate

                    //*remine days*
                    val diff_Year = DiffrentDate(CurrentDate, ticketDate)
                    findViewById<TextView>(R.id.rooz_eshterak_content).text =
                        diff_Year.toString() + " روز"


                    //*payCode*
                    findViewById<TextView>(R.id.payCode_eshterak_content).text =
                        result.payCode
                }

                override fun onNo_Eshterak_Offline_Listener(result: RecordsOfActivation) {
                    findViewById<Button>(R.id.payment_btn).setEnabled(true)
                    //status_eshterak
                    findViewById<TextView>(R.id.status_eshterak_content).setText(
                        Const().StatusOfActivation().not_ACTIVE
                    )
                    //set active icon
                    findViewById<ImageView>(R.id.not_active_icon).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.active_icon).visibility = View.GONE


                    //*start date*
                    findViewById<TextView>(R.id.startDate_eshterak_content).text = "---"

                    //*end date*
                    findViewById<TextView>(R.id.endDate_eshterak_content).text = "---"

                    //*rooz*
                    findViewById<TextView>(R.id.rooz_eshterak_content).text = "0 روز"

                    //*payCode*
                    findViewById<TextView>(R.id.payCode_eshterak_content).text = "---"

                }

            })

    }

    /** طراحی تابعی برای کپی کردن کد خرید **/
    private fun copyToClipboard(context: Context, text: String) {
        // Replaces the current primary clip with the purchase code as plain text, then confirms it
        // with a toast.
        val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("کپی کد خرید", text)
        clipboard.setPrimaryClip(clip)
        CustomToastHelper(this).initToast(
            R.drawable.baseline_info_24,
            "کد خرید کپی شد",
            Toast.LENGTH_LONG
        )
    }


    /**
     * Reads the first row of Activation_tbl by column position, passing columns 0–7 in order to
     * RecordsOfActivation, and reports whether the row describes a subscription whose end date is
     * not before the stored current date.
     */
    fun isEsterack(): Boolean {
        var result: RecordsOfActivation? = null
        var mainDataBase = MainDataBase(this)
        var db: SQLiteDatabase = mainDataBase.getWritableDatabase()
        val ActivationCursor: Cursor = db.rawQuery("SELECT * FROM Activation_tbl", null)
        // Only the first row is read; any exception while reading the columns is caught and leaves
        // result null.
        ActivationCursor.moveToFirst()
        try {
            val index_0 = ActivationCursor.getString(0)
            val index_1 = ActivationCursor.getString(1)
            val index_2 = ActivationCursor.getString(2)
            val index_3 = ActivationCursor.getString(3)
            val index_4 = ActivationCursor.getString(4)
            val index_5 = ActivationCursor.getString(5)
            val index_6 = ActivationCursor.getString(6)
            val index_7 = ActivationCursor.getString(7)
            result =
                RecordsOfActivation(index_0, index_1, index_2, index_3, index_4, index_5, index_6,index_7)

        } catch (e: Exception) {
        }
        var Activate = false

        // && binds tighter than ||, so the branch runs when activation is anything but the string
        // "false", or when purchase_Date is non-null and non-empty.
        if (result!!.activation != "false" || result.purchase_Date != null && result.purchase_Date != "") {

            Activate = true
            val Enddate = (result.unixTimstamp!!.toLong() + result.rooz!!.toLong() * 24 * 60 * 60) * 1000
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
            val ticketDate = simpleDateFormat.format(Date(Enddate))


            // Both dates become Jalali yyyyMMdd integers, so integer order matches day order.
            // Example: end 1401/02/20 → 14010220 is below current 1401/02/25 → 14010225, so the
            // result is false; an end date equal to today still counts as active.
            var End_date_int: Int = ConvertMiladiToShamsiDate(ticketDate)!!.replace("/", "")!!
                .toInt()
            var currentdate: Int = result.currentDate!!.replace("/", "")!!.toInt()
            if (End_date_int < currentdate) {
                Activate = false
            } else {
                Activate = true
            }

        }


        // Closes the cursor, the database handle and the helper once all reads are done.
        ActivationCursor.close()
        db.close()
        mainDataBase.close()
        return Activate
    }

    /**
     * Splits a Jalali yyyy/MM/dd string, converts it with PersianDate.toGregorian, and rebuilds
     * yyyy/MM/dd. Example: 1381/12/20 → 2003/03/11. The input needs three numeric parts, or
     * indexing or toInt throws.
     */
    fun ConvertShamsiToMiladiDate(shamsiDate: String): String {

        //example shamsi : 1381/12/20
        var shdate = shamsiDate.split("/")

        var persianDate = PersianDate()
        var dateGregorian = persianDate.toGregorian(
            shdate[0].toInt(),
            shdate[1].toInt(),
            shdate[2].toInt()
        )

        var year = dateGregorian.get(0).toString()
        // Pads single-digit months and days, e.g. 3 → "03", so results have fixed width for
        // SimpleDateFormat and for the integer comparison in isEsterack.
        var month = if (dateGregorian.get(1) < 10) {
            "0" + dateGregorian.get(1).toString()
        } else {
            dateGregorian.get(1).toString()
        }
        var day = if (dateGregorian.get(2) < 10) {
            "0" + dateGregorian.get(2).toString()
        } else {
            dateGregorian.get(2).toString()
        }

        var newDateShamsi = "$year/$month/$day"

        return newDateShamsi
    }

    /**
     * The reverse conversion via toJalali. Unpadded input such as 2022/4/17 works because each
     * part goes through toInt, and it returns the padded Jalali 1401/01/28.
     */
    fun ConvertMiladiToShamsiDate(miladiDate: String): String {
        //example miladi : 2022/4/17

        var mdate = miladiDate.split("/")

        var persianDate = PersianDate()
        var dateshamsi = persianDate.toJalali(
            mdate[0].toInt(),
            mdate[1].toInt(),
            mdate[2].toInt()
        )

        var year = dateshamsi.get(0).toString()
        var month = if (dateshamsi.get(1) < 10) {
            "0" + dateshamsi.get(1).toString()
        } else {
            dateshamsi.get(1).toString()
        }
        var day = if (dateshamsi.get(2) < 10) {
            "0" + dateshamsi.get(2).toString()
        } else {
            dateshamsi.get(2).toString()
        }

        var newDateShamsi = "$year/$month/$day"


        return newDateShamsi
    }

    /**
     * برای محاسبه تعداد روز های باقی مونده
     * @param dateStart
     * @param dateStop
     * @return number of whole days from dateStart to dateStop
     */
    fun DiffrentDate(dateStart: String, dateStop: String): Long {
        // Parses both dates in the default time zone. Dividing the millisecond gap by 86,400,000
        // truncates toward zero, e.g. 2022/04/17 to 2022/05/17 gives 30, and a stop date before
        // the start gives a negative count.
        val format = SimpleDateFormat("yyyy/MM/dd")
        var d1: Date? = null
        var d2: Date? = null
        var diff: Long? = null
        try {
            d1 = format.parse(dateStart)
            d2 = format.parse(dateStop)

            //in milliseconds
            diff = d2.getTime() - d1!!.getTime()
            diff = diff / (24 * 60 * 60 * 1000)
        } catch (e: Exception) {
        }
        return diff!!
    }

    /** check Eshterak **/


    fun isNetworkAvailable(): Boolean {
        // Checks only the active network's reported connection state, without probing whether a
        // remote host can actually be reached.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Runs one ping as a child process and treats exit status 0 as connected. waitFor blocks the
     * calling thread until ping ends, and any exception while starting or waiting leaves the
     * result false.
     */
    fun internetIsConnected(): Boolean {
        var isConnected = false
        val cmd = "ping -c 1 google.com"
        try {
            val p1 = Runtime.getRuntime().exec(cmd)
            val exitValue = p1.waitFor()
            isConnected = exitValue == 0
        } catch (e: Exception) {
        }
        return isConnected
    }


    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context so ViewPump's interceptors apply when this activity inflates its
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow acts like the back button; returning true marks the navigation as
        // handled.
        onBackPressed()
        return true
    }

}
