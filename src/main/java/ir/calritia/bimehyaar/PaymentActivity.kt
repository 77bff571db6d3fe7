/*
 * Shows subscription plans with prices loaded from the server, lets the user apply a discount
 * coupon, and sends the chosen plan either to a free two-day registration or to a separate
 * payment-info screen. On creation it checks connectivity, then starts three asynchronous Retrofit
 * or helper calls: prices, a fallback coupon record and the current subscription status, most of
 * them showing the one shared progress dialog. Card clicks set Eshterak_Type, and the payment
 * button turns that into rooz, kala, the plan name and the shown price, so a card must be picked
 * before paying. Coupon checks rewrite the same price TextViews that LoadPrice fills. Results from
 * launched payment screens come back in onActivityResult, which registers the purchase and
 * rechecks the subscription.
 */
package ir.calritia.bimehyaar

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.devage.hamrahpay.HamrahPay
import ir.devage.hamrahpay.LastPurchase
import ir.devage.hamrahpay.SupportInfo
import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.DateNowClass
import ir.calritia.bimehyaar.MainClasses.DeviceID
import ir.calritia.bimehyaar.MainClasses.Encryption
import ir.calritia.bimehyaar.MainClasses.RequestBodyId
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.MainClasses.TimeNowClass
import ir.calritia.bimehyaar.Records.CoponResponse
import ir.calritia.bimehyaar.Records.EditRecordsOfUsers
import ir.calritia.bimehyaar.Records.FreeEshtrakFullRecords
import ir.calritia.bimehyaar.Records.FreeEshtrakRecords
import ir.calritia.bimehyaar.Records.MiniRecordOfCopons
import ir.calritia.bimehyaar.Records.RecordCoponsRequest
import ir.calritia.bimehyaar.Records.RecordOfCopons
import ir.calritia.bimehyaar.Records.RecordsOfAccountPrice
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation
import ir.calritia.bimehyaar.ZarrinpalPayment.CheckEshterak_online_ZP
import ir.calritia.bimehyaar.ZarrinpalPayment.IranianDateOperation
import ir.calritia.bimehyaar.ZarrinpalPayment.LastPurchase_ZP
import ir.calritia.bimehyaar.ZarrinpalPayment.PurchaseInfo
import ir.calritia.bimehyaar.ZarrinpalPayment.RegisterPurchaseResponse
import ir.calritia.bimehyaar.ZarrinpalPayment.Zarrinpal
import ir.calritia.bimehyaar.ZarrinpalPayment.ZarrinpalDialog

import java.io.Serializable
import java.text.DecimalFormat
import java.util.concurrent.Callable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import worker8.com.github.radiogroupplus.RadioGroupPlus

class PaymentActivity : AppCompatActivity() {

    /**
     * HamrahPay client built in Payment; onNewIntent dereferences it with !!, so an intent with
     * the hamrahpay scheme has to arrive only after Payment has run in this instance.
     */
    var hp: HamrahPay ? = null

    var yourSKU: String? = null

    /**
     * Coupon records from the last successful coupon lookup. It starts empty in onCreate, is
     * replaced rather than merged in LoadCopon, and is passed as a Serializable extra to
     * PaymentInfoActivity.
     */
    var coponInfo : ArrayList<RecordOfCopons>? = null

    /**
     * Filled by LoadOneRecord from the server's coupon record with id 1. The decrypted device id
     * is the second lookup key in LoadCopon, and both values go to PaymentInfoActivity. They stay
     * empty strings until that call succeeds.
     */
    var bimehForoosh_deviceId = ""
    var bimehForoosh_copon = ""

    /**
     * Request codes that onActivityResult uses to tell the payment screen's result (1000) from the
     * payment-info screen's result (2000).
     */
    val PAYMENT_RESULTCODE = 1000
    val PAYMENT_RESULTCODE_BYCOPON = 2000

    /**
     * One progress dialog shared by every network call here. Each call resets its message and
     * shows it, so overlapping calls share a single dialog and the first dismiss hides it for all
     * of them.
     */
    var progDialog: ProgressDialog? = null
    val preferencKeys = Const().PrefereceKeys()

    /**
     * Payment links for each plan, filled by LoadPrice from each record's payLink and keyed on its
     * rooz value; they stay empty until prices load.
     */
    var Pay_2_DAY = ""
    var Pay_5_DAY = ""
    var Pay_1_MONTH  = ""
    var Pay_3_MONTH  = ""
    var Pay_6_MONTH  = ""
    var Pay_1_YEAR  = ""
    /**
     * Selected card: one of "1Maah", "1Year", "2Rooz", "3Maah" or "6Maah". Empty means nothing is
     * picked, and the payment button then refuses to continue.
     */
    var Eshterak_Type  = ""
    var deviceId  = ""
    /**
     * Plan length in days (2, 5, 30, 90, 180 or 365), set together with kala. A value of 2 sends
     * the payment button to the free flow, and onActivityResult adds this many days to the
     * purchase date to get the expiry.
     */
    var rooz                        = 0
    /**
     * Coupon code behind the shown prices. LoadPrice resets it to "" and an accepted LoadCopon
     * sets it to the field's text, so it stays null until one of them succeeds.
     */
    var codeTakhfif                 : String? = null
    var eshterakPrice               : String? = null
    var eshterakName                : String? = null

    /**
     * Bank card details taken from the first price record and forwarded to PaymentInfoActivity.
     */
    var bankCartNum                 : String? = null
    var cartName                    : String? = null
    var bankName                    : String? = null

    /**
     * Counts the lookups within one coupon check, so LoadCopon retries exactly once with the
     * fallback device id. It is reset to 0 when a check ends with a hit or a final miss.
     */
    var loadCoponCounter                    = 0

    var isFreeEshtrak               : Boolean = false



    /**
     * Set in onCreate. name, phone and email are assigned from preferences just before use, and
     * kala only by the payment button and radio listeners. Reading any of them before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var encription                 : Encryption
    lateinit var name                       : String
    lateinit var phone                      : String
    lateinit var email                      : String
    lateinit var kala                       : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        val toolbar:Toolbar = findViewById(R.id.payment_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        progDialog = ProgressDialog(this)
        coponInfo = ArrayList()

        encription = Encryption()
        // The id is force-unwrapped, so a null device id stops the activity here. It is the first
        // key for every coupon lookup.
        deviceId = DeviceID(this).getDeviceID()!!

        // The lambda becomes a Callable<Unit> and runs only from the dialog's retry button, after
        // isNetworkAvailable returns true. When online, the same three loads run at once.
        if (!isNetworkAvailable()){
            AccessToNetworkDialog {
                LoadPrice()
                LoadOneRecord()
                ChechEshterak(true)

            }
        }else {

            LoadPrice()
            LoadOneRecord()
            ChechEshterak(true)

        }
        // Copies the support number shown in the layout to the clipboard.
        findViewById<MaterialButton>(R.id.copy_support_phoneNumber).setOnClickListener {
            copyToClipboard(this, findViewById<TextView>(R.id.support_phoneNumber).text.toString())
        }

        // اعمال فونت fontIranSans_bold به TextView
        val typeface = ResourcesCompat.getFont(this, R.font.iransans_bold)
        // Applies the bold font to the price TextViews that coupons rewrite.
        findViewById<TextView>(R.id.price_after_takhfif_2_rooz).typeface = typeface
        findViewById<TextView>(R.id.price_after_takhfif_1_maah).typeface = typeface
        findViewById<TextView>(R.id.price_after_takhfif_3_maah).typeface = typeface
        findViewById<TextView>(R.id.price_after_takhfif_6_maah).typeface = typeface
        findViewById<TextView>(R.id.price_after_takhfif_1_year).typeface = typeface

        findViewById<TextView>(R.id.price_before_takhfif_1_maah).typeface = typeface
        findViewById<TextView>(R.id.price_before_takhfif_3_maah).typeface = typeface
        findViewById<TextView>(R.id.price_before_takhfif_6_maah).typeface = typeface
        findViewById<TextView>(R.id.price_before_takhfif_1_year).typeface = typeface

        // پیدا کردن View های MaterialCardView
        val radioButtonViews = listOf(
            findViewById<MaterialCardView>(R.id.card_option_2_rooz),
            findViewById<MaterialCardView>(R.id.card_option_1_maah),
            findViewById<MaterialCardView>(R.id.card_option_3_maah),
            findViewById<MaterialCardView>(R.id.card_option_6_maah),
            findViewById<MaterialCardView>(R.id.card_option_1_year)
        )

        // تنظیم OnClickListener برای هر MaterialCardView
        for (card in radioButtonViews) {
            // Selection is exclusive. Every card is reset to the unselected stroke, background and
            // elevation first, and only then does the clicked card get the selected look.
            card.setOnClickListener {
                // غیرفعال کردن تمام کارت‌ها
                radioButtonViews.forEach { otherCard ->
                    otherCard.strokeColor =  ContextCompat.getColor(this, R.color.gray)
                    otherCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.eshterak_page_unselect_card_bg))

                    otherCard.isActivated = false
                    otherCard.cardElevation = 4f // Reset to default elevation
                }

                // فعال کردن کارت انتخاب شده
                card.strokeColor =  ContextCompat.getColor(this, R.color.teal_700)
                card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.eshterak_page_select_card_bg))

                card.isActivated = true
                card.cardElevation = 8f // Selected elevation
                // Maps the card to Eshterak_Type. When the coupon field is empty, the 1-month and
                // 2-day cards disable the coupon input and button, while the 3-month, 6-month and
                // 1-year cards enable them; those three are the plans LoadCopon discounts. A
                // filled field keeps whatever enabled state it already had.
                when  (card.id) {

                    R.id.card_option_1_maah -> {
                        Eshterak_Type ="1Maah"

                        if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() == "" || findViewById<TextInputEditText>(R.id.copon_edt).text == null){
                            findViewById<TextInputEditText>(R.id.copon_edt).setEnabled(false)
                            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(false)

                        }
                    }
                    R.id.card_option_1_year -> {
                        Eshterak_Type ="1Year"

                        if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() == "" || findViewById<TextInputEditText>(R.id.copon_edt).text == null) {
                            findViewById<TextInputEditText>(R.id.copon_edt).setEnabled(true)
                            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)

                        }
                    }
                    R.id.card_option_2_rooz -> {
                        Eshterak_Type ="2Rooz"

                        if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() == "" || findViewById<TextInputEditText>(R.id.copon_edt).text == null){
                            findViewById<TextInputEditText>(R.id.copon_edt).setEnabled(false)

                            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(false)

                        }
                    }
                    R.id.card_option_3_maah -> {
                        Eshterak_Type ="3Maah"

                        if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() == "" || findViewById<TextInputEditText>(R.id.copon_edt).text == null) {
                            findViewById<TextInputEditText>(R.id.copon_edt).setEnabled(true)
                            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)

                        }
                    }
                    R.id.card_option_6_maah -> {
                        Eshterak_Type ="6Maah"

                        if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() == "" || findViewById<TextInputEditText>(R.id.copon_edt).text == null) {
                            findViewById<TextInputEditText>(R.id.copon_edt).setEnabled(true)
                            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)

                        }
                    }

                }
            }
        }

        // Clearing through the end icon also fires the TextWatcher below with empty text, and that
        // watcher hides the discounts and reloads prices too. This handler's own hide and
        // LoadPrice calls therefore repeat the same work.
        findViewById<TextInputLayout>(R.id.copon_edt_lay).setEndIconOnClickListener {
            findViewById<TextInputEditText>(R.id.copon_edt).text?.clear()

            HideTakhfifPrecent(
                findViewById<TextView>(R.id.takhfif_present_3_maah),
                findViewById<RelativeLayout>(R.id.beforTakhfif_price_3_maah)
            )
            HideTakhfifPrecent(
                findViewById<TextView>(R.id.takhfif_present_6_maah),
                findViewById<RelativeLayout>(R.id.beforTakhfif_price_6_maah)
            )
            HideTakhfifPrecent(
                findViewById<TextView>(R.id.takhfif_present_1_year),
                findViewById<RelativeLayout>(R.id.beforTakhfif_price_1_year)
            )
            // Re-enables the coupon button that a pending or finished lookup left disabled.
            findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)
            findViewById<TextInputLayout>(R.id.copon_edt_lay).setError("")

            LoadPrice()
        }

        findViewById<TextInputEditText>(R.id.copon_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Only afterTextChanged acts; the other two callbacks exist only to satisfy the
            // TextWatcher interface.
            override fun afterTextChanged(s: Editable?) {
                // An empty coupon field drops the discount and reloads the prices
                if (s == null || s.isEmpty() || s.isBlank()) {
                    HideTakhfifPrecent(
                        findViewById<TextView>(R.id.takhfif_present_3_maah),
                        findViewById<RelativeLayout>(R.id.beforTakhfif_price_3_maah)
                    )
                    HideTakhfifPrecent(
                        findViewById<TextView>(R.id.takhfif_present_6_maah),
                        findViewById<RelativeLayout>(R.id.beforTakhfif_price_6_maah)
                    )
                    HideTakhfifPrecent(
                        findViewById<TextView>(R.id.takhfif_present_1_year),
                        findViewById<RelativeLayout>(R.id.beforTakhfif_price_1_year)
                    )
                    findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)
                    findViewById<TextInputLayout>(R.id.copon_edt_lay).setErrorEnabled(false)

                    LoadPrice()
                } else {
                    // Any non-empty text turns off an error shown by a failed lookup or an empty
                    // submit.
                    if (s.isNotEmpty() || s.isBlank()) {
                        findViewById<TextInputLayout>(R.id.copon_edt_lay).setErrorEnabled(false)
                    }
                }
            }
        })
        // Pressing Done on the keyboard does the same as the coupon button and returns true, so
        // the action counts as handled. The keyboard is hidden in both branches.
        findViewById<TextInputEditText>(R.id.copon_edt).setOnEditorActionListener { v, actionId, e ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() != "" && findViewById<TextInputEditText>(R.id.copon_edt).text != null) {
                        LoadCopon(deviceId, findViewById<TextInputEditText>(R.id.copon_edt).text.toString())
                        // The button stays disabled while a lookup is pending. LoadCopon
                        // re-enables it on a used-up or wrong code, and clearing the field
                        // re-enables it too.
                        findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(false)
                    } else {
                        // An empty field shows an error on the layout and sends no request.
                        findViewById<TextInputLayout>(R.id.copon_edt_lay).error = "لطفا کد تخفیف را وارد نمایید"
                    }
                hideKeyboard(v)

                    true
                }

                else -> false
            }
        }
        findViewById<MaterialButton>(R.id.Copon_btn).setOnClickListener {
            if (findViewById<TextInputEditText>(R.id.copon_edt).text.toString() != "" && findViewById<TextInputEditText>(R.id.copon_edt).text != null){
                LoadCopon(deviceId,findViewById<TextInputEditText>(R.id.copon_edt).text.toString())
                findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(false)
            }else{
                findViewById<TextInputLayout>(R.id.copon_edt_lay).error = "لطفا کد تخفیف را وارد نمایید"

            }

        }

        // Checks that a card is chosen, derives the plan data from it, and then takes the free
        // path or the paid path.
        findViewById<Button>(R.id.payment_btn).setOnClickListener {

            if (Eshterak_Type == ""){
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"یک اشتراک را انتخاب نمایید",Toast.LENGTH_LONG)
                return@setOnClickListener
            }
            // The radio group sets the same fields, but the card-based when below runs after it
            // and overwrites yourSKU, kala and rooz for each card value, so the card choice wins.
            // Example: radio on oneYear_rbtn with card "3Maah" ends with rooz 90 and kala
            // P_3_MONTH.
            when (findViewById<RadioGroupPlus>(R.id.payment_radioGroup).checkedRadioButtonId) {

                R.id.fiveDay_rbtn ->{
                    yourSKU = Pay_5_DAY
                    kala = Const().Products_PeriodOfTime().P_5_DAY
                    rooz = 5
                }
                R.id.oneMonth_rbtn -> {
                    yourSKU = Pay_1_MONTH
                    kala = Const().Products_PeriodOfTime().P_1_MONTH
                    rooz = 30

                }
                R.id.oneYear_rbtn -> {
                    yourSKU = Pay_1_YEAR
                    kala = Const().Products_PeriodOfTime().P_1_YEAR
                    rooz = 365

                }
                R.id.sixMonth_rbtn -> {
                    yourSKU = Pay_6_MONTH
                    kala = Const().Products_PeriodOfTime().P_6_MONTH
                    rooz = 180

                }
                R.id.threeMonth_rbtn -> {
                    yourSKU = Pay_3_MONTH
                    kala = Const().Products_PeriodOfTime().P_3_MONTH
                    rooz = 90

                }

            }
            when (Eshterak_Type ) {
                "1Maah" -> {
                    yourSKU = Pay_1_MONTH
                    kala = Const().Products_PeriodOfTime().P_1_MONTH
                    rooz = 30
                    // Name and price are read back from the card's TextViews, so a price already
                    // lowered by a coupon is the one sent on.
                    eshterakName = findViewById<TextView>(R.id.name_eshterak_1_maah).text.toString()
                    eshterakPrice = findViewById<TextView>(R.id.price_after_takhfif_1_maah).text.toString()


                }
                "1Year" -> {
                    yourSKU = Pay_1_YEAR
                    kala = Const().Products_PeriodOfTime().P_1_YEAR
                    rooz = 365
                    eshterakName = findViewById<TextView>(R.id.name_eshterak_1_year).text.toString()
                    eshterakPrice = findViewById<TextView>(R.id.price_after_takhfif_1_year).text.toString()


                }
                "2Rooz" -> {
                    yourSKU = Pay_2_DAY
                    kala = Const().Products_PeriodOfTime().P_2_DAY
                    rooz = 2
                    eshterakName = findViewById<TextView>(R.id.name_eshterak_2_rooz).text.toString()
                    eshterakPrice = findViewById<TextView>(R.id.price_after_takhfif_2_rooz).text.toString()

                }
                "3Maah" -> {
                    yourSKU = Pay_3_MONTH
                    kala = Const().Products_PeriodOfTime().P_3_MONTH
                    rooz = 90
                    eshterakName = findViewById<TextView>(R.id.name_eshterak_3_maah).text.toString()
                    eshterakPrice = findViewById<TextView>(R.id.price_after_takhfif_3_maah).text.toString()


                }
                "6Maah" -> {
                    yourSKU = Pay_6_MONTH
                    kala = Const().Products_PeriodOfTime().P_6_MONTH
                    rooz = 180
                    eshterakName = findViewById<TextView>(R.id.name_eshterak_6_maah).text.toString()
                    eshterakPrice = findViewById<TextView>(R.id.price_after_takhfif_6_maah).text.toString()


                }
            }

            // Only the 2-day card sets rooz to 2, so only it goes to SaveFreeEshtrak. Other cards
            // go to PaymentInfo with codeTakhfif force-unwrapped, which needs LoadPrice to have
            // succeeded first, since that call sets it to "".
            if (rooz == 2) {
                SaveFreeEshtrak()
            } else {
                PaymentInfo(eshterakName!!, eshterakPrice!!, codeTakhfif!!,bimehForoosh_deviceId,bimehForoosh_copon)

            }
        }
        // Keeps yourSKU, kala and rooz in step with the radio group as it changes. The payment
        // button reads the group again and then applies the card choice on top.
        findViewById<RadioGroupPlus>(R.id.payment_radioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {

                R.id.fiveDay_rbtn ->{
                    yourSKU = Pay_5_DAY
                    kala = Const().Products_PeriodOfTime().P_5_DAY
                    rooz = 5
                 }
                R.id.oneMonth_rbtn -> {
                    yourSKU = Pay_1_MONTH
                    kala = Const().Products_PeriodOfTime().P_1_MONTH
                    rooz = 30

                }
                R.id.oneYear_rbtn -> {
                    yourSKU = Pay_1_YEAR
                    kala = Const().Products_PeriodOfTime().P_1_YEAR
                    rooz = 365

                }
                R.id.sixMonth_rbtn -> {
                    yourSKU = Pay_6_MONTH
                    kala = Const().Products_PeriodOfTime().P_6_MONTH
                    rooz = 180

                }
                R.id.threeMonth_rbtn -> {
                    yourSKU = Pay_3_MONTH
                    kala = Const().Products_PeriodOfTime().P_3_MONTH
                    rooz = 90

                }
            }
        }
    }
    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    // Function to get the Device ID
    private fun getDeviceID(): String? {
        // Prefers the MAC-based id and falls back to the IMEI-based id when that one is null or
        // empty. The result is passed to HamrahPay as the custom device id.
        val deviceId = DeviceID(this@PaymentActivity)
        var myMyDeviceId = deviceId.macAddress
        if (myMyDeviceId == null || myMyDeviceId == "") {
            myMyDeviceId = deviceId.uniqueIMEIId
        }
        return myMyDeviceId
    }

    // Function to get the Email Address from SharedPreferences
    fun getEmailAddress(): String {
        // Returns the stored email, or "" if none was saved; Payment passes it to HamrahPay.
        val prefs = PreferenceManager.getDefaultSharedPreferences(this.baseContext)
        return prefs.getString(Const().PrefereceKeys().EMAIL_EDT, "")!!
    }
    /**
     * Asks CheckEshterak_online_ZP for the current subscription and reacts through three
     * callbacks: active, not active, and fetch result. showProgress is passed through unchanged.
     * It runs on create and again after each purchase registration, so the screen follows the new
     * state.
     */
    fun ChechEshterak(showProgress: Boolean) {

        CheckEshterak_online_ZP(this).EshterakListener(showProgress,object : CheckEshterak_online_ZP.Listener {

            override fun onYes_EshterakListener(result: RecordsOfActivation) {
                // activation is compared as the string "true". An active subscription disables
                // buying, shows the notice and closes the screen.
                if (result.activation == "true") {
                    findViewById<Button>(R.id.payment_btn).setEnabled(false)
                    findViewById<TextView>(R.id.alert_txt).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.warning).visibility = View.GONE
                    findViewById<TextView>(R.id.alert_txt).text = "نکته:\nبا توجه به فعال بودن اشتراک شما، امکان خرید اشتراک وجود ندارد"

                    // The 1000 ms delay keeps the notice on screen briefly before finish.
                    Handler().postDelayed(  { this@PaymentActivity.finish() }, 1000L)

                }else{
                    findViewById<Button>(R.id.payment_btn).setEnabled(true)
                }
            }

            // No subscription, or an expired one: buying is enabled, the warning panel is shown
            // and a toast explains why.
            override fun onNo_EshterakListener(result: Boolean) {
                findViewById<Button>(R.id.payment_btn).setEnabled(true)
                findViewById<LinearLayout>(R.id.warning).visibility = View.VISIBLE
                CustomToastHelper(this@PaymentActivity).initToast(
                    R.drawable.baseline_info_24,
                    "اشتراکی خریداری نشده و یا منقضی شده",
                    Toast.LENGTH_LONG
                )
            }

            // Only a false result reacts. Buying is blocked, and an indefinite snackbar offers a
            // retry that runs this check again with progress shown.
            override fun onFetchingListener(result: Boolean) {
                if (!result) {
                    findViewById<Button>(R.id.payment_btn).setEnabled(false)
                    val snackbar = Snackbar.make(findViewById(android.R.id.content), "اطلاعات اشتراک دریافت نشد.\nلطفا دوباره سعی نمایید", Snackbar.LENGTH_INDEFINITE)
                        .setAction("تلاش مجدد") { ChechEshterak(true) }
                    SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)
                    snackbar.show()
                }
            }
        })
    }
    /**
     * Fetches the coupon record with id 1 and stores its decrypted device id and coupon code in
     * the bimehForoosh_ fields. Failures and non-success statuses are only logged, which leaves
     * both fields as empty strings.
     */
    fun LoadOneRecord(){
        progDialog!!.setMessage("دریافت اطلاعات...")
        progDialog!!.setCancelable(false)
        progDialog!!.show()

        val bodyId = RequestBodyId(1)

        val apisBimehyaar = ApiInterface.creatCopon(this@PaymentActivity)

        // Uses the coupon API client, the same one LoadCopon uses, not the price client.
        apisBimehyaar.getOneCoponRecord(bodyId).enqueue(object : Callback<CoponResponse> {
            override fun onResponse(
                call: Call<CoponResponse>,
                response: Response<CoponResponse>
            ) {
                if (response.isSuccessful) {
                    val best15Population: CoponResponse? = response.body()
                    if (best15Population != null) {
                        if (best15Population.status == "success") {

                            // Only the first record is used. An empty list, or a null device id or
                            // code, throws here.
                            bimehForoosh_deviceId = encription.decrypt(best15Population.listOfRecords.get(0).device_Id!!)!!
                            bimehForoosh_copon = best15Population.listOfRecords.get(0).copon_Code!!

                            Log.d("EEE", "EEE: $bimehForoosh_deviceId")

                        }
                    }
                } else {
                    // Handle API Error
                    Log.d("EEE", "EEE: "+response.message())
                }
            }

            override fun onFailure(call: Call<CoponResponse>, t: Throwable) {
                Log.d("EEE", "EEE: "+t.message)

            }
        })
    }
    /**
     * Looks up a coupon by code and encrypted device id. A hit that is not used up applies its
     * three percentages to the 3-month, 6-month and 1-year prices. A miss on the first lookup
     * retries once with bimehForoosh_deviceId, and a second miss shows a wrong-code error.
     */
    fun LoadCopon(deviceId:String  ,copon:String){
        progDialog!!.setMessage("دریافت اطلاعات...")
        progDialog!!.setCancelable(false)
        progDialog!!.show()

        Log.d("EEE", "BMFR1: "+deviceId)


        // The device id is encrypted before sending; the code is sent exactly as typed.
        val requestId = RecordCoponsRequest(MiniRecordOfCopons(copon, encription.encrypt(deviceId)))

        val apisBimehyaar = ApiInterface.creatCopon(this@PaymentActivity)

        apisBimehyaar.getMyCoponRecord(requestId).enqueue(object : Callback<CoponResponse> {
                override fun onResponse(
                    call: Call<CoponResponse>,
                    response: Response<CoponResponse>
                ) {
                    // Dismissed on every response, including the first response of a retry, which
                    // shows the dialog again.
                    progDialog!!.dismiss()
                    if (response.isSuccessful) {
                        // A successful response with a null body or a null list throws here. A
                        // non-success response only dismisses the progress dialog.
                        val best15Population: CoponResponse = response.body()!!

                                val list = best15Population.listOfRecords
                                val temp = ArrayList<RecordOfCopons>()
                                temp.addAll(list!!)

                                // Trace of a miss on both keys: the first response raises the
                                // counter from 0 to 1, and the retry branch raises it to 2 and
                                // calls again. The second response raises it to 3, so the error
                                // branch runs and resets it to 0. A hit on either lookup resets it
                                // too.
                                loadCoponCounter++

                                if (temp.size > 0){
                                    coponInfo = temp
                                    val record = temp[0]

                                    val number_Of_Code = record.number_Of_Code
                                    val code_Count_Used = record.code_Count_Used

                                    // A number_Of_Code of -1 skips the usage limit; otherwise a
                                    // code whose use count has reached its limit is rejected.
                                    // Example: limit 5 with 5 uses shows the used-code dialog,
                                    // while limit 5 with 4 uses applies the discount.
                                    if (number_Of_Code!! != -1 && code_Count_Used!! >= number_Of_Code) {
                                        ShowValidCoponDialog()
                                        findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)

                                    }else{
                                        // The 1-month and 2-day prices are left as loaded.
                                        ShowTakhfifPrecent(
                                            findViewById<TextView>(R.id.takhfif_present_3_maah),
                                            record.maah_3_TP!!,
                                            findViewById<RelativeLayout>(R.id.beforTakhfif_price_3_maah),
                                            findViewById<TextView>(R.id.price_before_takhfif_3_maah),
                                            findViewById<TextView>(R.id.price_after_takhfif_3_maah)
                                        )
                                        ShowTakhfifPrecent(
                                            findViewById<TextView>(R.id.takhfif_present_6_maah),
                                            record.maah_6_TP!!,
                                            findViewById<RelativeLayout>(R.id.beforTakhfif_price_6_maah),
                                            findViewById<TextView>(R.id.price_before_takhfif_6_maah),
                                            findViewById<TextView>(R.id.price_after_takhfif_6_maah)
                                        )
                                        ShowTakhfifPrecent(
                                            findViewById<TextView>(R.id.takhfif_present_1_year),
                                            record.year_1_TP!!,
                                            findViewById<RelativeLayout>(R.id.beforTakhfif_price_1_year),
                                            findViewById<TextView>(R.id.price_before_takhfif_1_year),
                                            findViewById<TextView>(R.id.price_after_takhfif_1_year)
                                        )
                                        // Stored only on acceptance, so a rejected code leaves the
                                        // previous value, which is "" after LoadPrice.
                                        codeTakhfif = findViewById<TextInputEditText>(R.id.copon_edt).text.toString()

                                    }

                                    loadCoponCounter = 0
                                }else if (loadCoponCounter == 1){
                                    // Retry once with the sales partner's device id
                                    loadCoponCounter++
                                    LoadCopon(bimehForoosh_deviceId,findViewById<TextInputEditText>(R.id.copon_edt).text.toString())
                                }else{
                                    // Final miss: the error is shown on the layout and the button
                                    // is freed for another try.
                                    findViewById<TextInputLayout>(R.id.copon_edt_lay).error = "کد تخفیف اشتباه می باشد"
                                    findViewById<MaterialButton>(R.id.Copon_btn).setEnabled(true)
                                    loadCoponCounter = 0
                                }

                    }
                }
                // The retry repeats the lookup with this call's own device id and the current
                // field text, so retrying the fallback lookup keeps the fallback id.
                override fun onFailure(call: Call<CoponResponse>, t: Throwable) {
                    progDialog!!.dismiss()
                    val snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        "اشکال در دریافت اطلاعات\nلطفا دوباره سعی نمایید",
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction("تلاش مجدد") { LoadCopon(deviceId,findViewById<TextInputEditText>(R.id.copon_edt).text.toString()) }
                    SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)

                    snackbar.show()
                }
            })
    }
    /**
     * Applies a percentage discount to a price written with comma grouping and rounds the result
     * up to the next multiple of 10000. Example: "1,234,000" with "15" gives 1234000 × 85 / 100 =
     * 1048900, rounded up to 1050000 and formatted as "1,050,000". Both strings must parse as
     * integers, or toInt throws NumberFormatException.
     */
    fun SetStringNumberToIntiger(priceBeforeTakhfif: String, precent: String):String{
        val priceBeforTakhifInteger: Int = priceBeforeTakhfif.replace(",","").toInt()
        val precentInteger = precent.toInt()
        // The product is computed in Int, so price × (100 − percent) has to fit in Int. Integer
        // division truncates before the conversion to Double, so roundUpToMultiple only ever sees
        // whole numbers.
        val x = ((priceBeforTakhifInteger * (100 - precentInteger)) / 100).toDouble()
        val valueJ = roundUpToMultiple(x, 10000)

        return DecimalFormat("#,###").format(valueJ)
    }
    /**
     * Shows a coupon percentage above one plan's price and replaces the price with the discounted
     * value. The visibility of the before-price panel marks whether a discount is already applied.
     * Example: a shown price of "1,000,000" with 20 gives before "1,000,000" and after "800,000".
     * A later coupon of 10 keeps the before text and gives "900,000", not 720,000.
     */
    fun ShowTakhfifPrecent(
        precentTextView: TextView,
        coponPrecent:String,
        beforTakhfifPrice: RelativeLayout,
        priceBeforeTakhfif: TextView,
        priceAfterTakhfif: TextView,
    ) {
        // A discount already shown is worked out again from the kept full price, not from the discounted one
        if (beforTakhfifPrice.visibility != View.VISIBLE) priceBeforeTakhfif.text = priceAfterTakhfif.text
        precentTextView.text = "تخفیف %$coponPrecent"
        precentTextView.visibility = View.VISIBLE
        beforTakhfifPrice.visibility = View.VISIBLE
        priceAfterTakhfif.text = SetStringNumberToIntiger(priceBeforeTakhfif.text.toString(),coponPrecent)
    }
    /**
     * Hides the percentage and the before-price panel with INVISIBLE, so they keep their layout
     * space. It does not restore the price text, which is why both callers follow it with
     * LoadPrice.
     */
    fun HideTakhfifPrecent(
        precentTextView: TextView,
        beforTakhfifPrice: RelativeLayout,
    ) {
        precentTextView.visibility = View.INVISIBLE
        beforTakhfifPrice.visibility = View.INVISIBLE
    }
    /**
     * Fetches the price records and writes each plan's price and payment link, keyed by the
     * record's rooz string. Writing into the price_after_takhfif views also undoes any coupon
     * discount on screen, and codeTakhfif is reset to "" to match. Both kinds of failure show an
     * indefinite snackbar whose action calls LoadPrice again.
     */
    fun LoadPrice(){
        progDialog!!.setMessage("دریافت اطلاعات...")
        progDialog!!.setCancelable(false)
        progDialog!!.show()

        val apisBimehyaar = ApiInterface.creat(this@PaymentActivity)

        apisBimehyaar.getRecords().enqueue(object : Callback<ArrayList<RecordsOfAccountPrice>> {
            override fun onResponse(
                call: Call<ArrayList<RecordsOfAccountPrice>>,
                response: Response<ArrayList<RecordsOfAccountPrice>>
            ) {
                // Dismissed before the body is parsed, so a parse exception below happens with the
                // dialog already closed.
                progDialog!!.dismiss()
                if (response.isSuccessful) {
                    val best15Population: ArrayList<RecordsOfAccountPrice> = response.body()!!
                        val list = best15Population
                        val temp = ArrayList<RecordsOfAccountPrice>()
                        temp.addAll(list)

                        // Reads indices 0 to 4, so the list must hold at least five records or
                        // this throws IndexOutOfBoundsException. A record whose rooz matches none
                        // of the five strings is skipped, and a null payLink on a matched record
                        // throws on the !!.
                        for (i in 0..4) {
                            when (temp[i].rooz) {

                                "5"                     ->  {
                                                            findViewById<TextView>(R.id.fiveDay_price_txt).text = temp[i].price
                                                            Pay_5_DAY = temp[i].payLink!!
                                                        }
                                "30"                    ->  {
                                                            findViewById<TextView>(R.id.oneMonth_price_txt).text = temp[i].price

                                                            Pay_1_MONTH = temp[i].payLink!!
                                                            // The 1-month card shows the same price as the radio
                                                            // option; the 3-month, 6-month and 1-year branches
                                                            // also refill their cards, which clears any discount
                                                            // there.
                                                            findViewById<TextView>(R.id.price_after_takhfif_1_maah).text = temp[i].price

                                                        }
                                "90"                    ->  {
                                                            findViewById<TextView>(R.id.threeMonth_price_txt).text = temp[i].price

                                                            Pay_3_MONTH = temp[i].payLink!!
                                                            findViewById<TextView>(R.id.price_after_takhfif_3_maah).text = temp[i].price
                                                        }
                                "180"                   ->  {
                                                            findViewById<TextView>(R.id.sixMonth_price_txt).text = temp[i].price

                                                            Pay_6_MONTH = temp[i].payLink!!
                                                            findViewById<TextView>(R.id.price_after_takhfif_6_maah).text = temp[i].price
                                                        }
                                "365"                   ->  {
                                                            findViewById<TextView>(R.id.oneYear_price_txt).text = temp[i].price

                                                            Pay_1_YEAR = temp[i].payLink!!
                                                            findViewById<TextView>(R.id.price_after_takhfif_1_year).text = temp[i].price
                                                        }

                            }
                        }
                     // Bank details always come from the first record.
                     bankCartNum =  temp[0].bankCartNum
                     cartName    =  temp[0].cartName
                     bankName    =  temp[0].bankName
                    codeTakhfif     = ""

                } else {
                    // Handle API Error
                    val snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        "اشکال در دریافت اطلاعات\nلطفا دوباره سعی نمایید",
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction("تلاش مجدد") { LoadPrice() }
                    SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)
                    snackbar.show()
                }
            }

            override fun onFailure(call: Call<ArrayList<RecordsOfAccountPrice>>, t: Throwable) {
                progDialog!!.dismiss()
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "اشکال در دریافت اطلاعات\nلطفا دوباره سعی نمایید",
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction("تلاش مجدد") { LoadPrice() }
                SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)

                snackbar.show()
            }
        })
    }
    /**
     * Opens Payment_ZP_Activity with the given payment URL and waits for its result under
     * PAYMENT_RESULTCODE. When offline it only shows the network dialog, whose retry runs an empty
     * action, so the user has to start the payment again.
     */
    fun ZP_Payment(link: String) {
        if (!isNetworkAvailable()){
            AccessToNetworkDialog {

            }
            return
        }
        val i = Intent(this, Payment_ZP_Activity::class.java)
        i.putExtra("payment_url", link)
        startActivityForResult(i, PAYMENT_RESULTCODE)
    }
    /**
     * Passes the plan, price, coupon, bank details, coupon records and fallback values to
     * PaymentInfoActivity and waits under PAYMENT_RESULTCODE_BYCOPON. When offline it only shows
     * the network dialog with an empty retry action.
     */
    fun PaymentInfo(eshterakName: String, price : String, codeTakhfif : String?,bimeForooshDeviceId :String,bimeForooshCopon :String ) {
        if (!isNetworkAvailable()){
            AccessToNetworkDialog {

            }
            return
        }
        val i = Intent(this, PaymentInfoActivity::class.java)
        i.putExtra("eshterakName", eshterakName)
        i.putExtra("price", price)
        i.putExtra("codeTakhfif", codeTakhfif)
        i.putExtra("bankCartNum", bankCartNum)
        i.putExtra("cartName", cartName)
        i.putExtra("bankName", bankName)
        // coponInfo is an ArrayList, which is Serializable. Its RecordOfCopons items also have to
        // be Serializable for the extra to be written.
        i.putExtra("coponInfo", coponInfo as Serializable?)
        i.putExtra("bimeForooshDeviceId", bimeForooshDeviceId)
        i.putExtra("bimeForooshCopon", bimeForooshCopon)
        startActivityForResult(i, PAYMENT_RESULTCODE_BYCOPON)
    }
    /**
     * Starts a HamrahPay purchase for the SKU with this app's scheme, Chrome Custom Tabs and no
     * HamrahPay dialog, using getDeviceID and the stored email. On success it shows the notice,
     * saves the pay code to preferences and then uploads it. Errors show the library's message.
     */
    fun Payment( sku: String ) {
        if (!isNetworkAvailable()){
            AccessToNetworkDialog {

            }
            return
        }
        hp = HamrahPay(this)
            .sku(sku)
            .setApplicationScheme("bimehyaar_billing")
            .enableChromeCustomeTab()
            .listener(object : HamrahPay.Listener {
                override fun onErrorOccurred(
                    status: String?,
                    message: String?
                ) {
                    // message is force-unwrapped, so a null message throws here.
                    CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,message!!, Toast.LENGTH_LONG)
                    Log.e("HamrahPay", "$status: $message")
                }

                override fun onGetDeviceID(deviceID: String?) {

                }

                override fun onGetLastPurchaseInfo(lastPurchase: LastPurchase?) {
                }

                override fun onGetSupportInfo(supportInfo: SupportInfo?) {
                }

                override fun onPaymentSucceed(payCode: String?) {
                    CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"پرداخت موفقیت آمیز بوده است", Toast.LENGTH_LONG)

                    Log.i("HamrahPay", "payCode: $payCode")
                    // Buying is disabled right away, before the server has stored the code.
                    findViewById<Button>(R.id.payment_btn).setEnabled(false)

                    findViewById<TextView>(R.id.alert_txt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.alert_txt).text = "نکته:\nاشتراک شما فعال شد و می توانید از نرم افزار استفاده نمایید"


                    val prefs = PreferenceManager.getDefaultSharedPreferences(this@PaymentActivity)
                    val editor = prefs.edit()
                    // Saved before the upload so the retry actions in savePayCodeToServer can read
                    // it back.
                    editor.putString(Const().PrefereceKeys().PAY_CODE, payCode)
                    editor.apply()

                    progDialog!!.setMessage("درحال ثبت کد خرید در سرور")
                    progDialog!!.setCancelable(false)
                    progDialog!!.show()

                    // The progress dialog shown just above is dismissed by savePayCodeToServer's
                    // callbacks.
                    savePayCodeToServer(payCode)


                }

            })
            .setCustomDeviceID(getDeviceID())
            .setShouldShowHamrahpayDialog(false)
            .setEmailAddress(getEmailAddress())
            .startPayment()
    }

    /**
     * Verifies the payment when the activity is reopened with the hamrahpay scheme. hp is set only
     * by Payment.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.scheme == "hamrahpay") {
            hp!!.verifyPayment()
            hp!!.verificationType("device_verification")
        }
    }



    /**
     * Sends the stored user details and the pay code to the user-edit endpoint. Missing
     * preferences become empty strings. Each failure offers a retry that reads PAY_CODE from
     * preferences rather than the argument, so it sends the code saved in onPaymentSucceed.
     */
    fun savePayCodeToServer(payCode: String?) {

        var name : String? = null
        var phone : String? = null
        var email : String? = null
        var mac_EnCryptedData: String? = null
        var imei_EnCryptedData: String? = null

        val prefs = PreferenceManager.getDefaultSharedPreferences(this.baseContext)
        if (prefs != null) {
            name = prefs.getString(Const().PrefereceKeys().AGENT_NAME, "")
            // The phone, MAC and IMEI values are read with EncryptionKeys keys, the name and email
            // with PrefereceKeys keys.
            phone = prefs.getString(Const().EncryptionKeys().PHONE, "")
            email = prefs.getString(Const().PrefereceKeys().EMAIL_EDT, "")
            mac_EnCryptedData = prefs.getString(Const().EncryptionKeys().MAC_ENCRYPYT, "")
            imei_EnCryptedData = prefs.getString(Const().EncryptionKeys().IMEI_ENCRYPYT, "")
        }
        val users = EditRecordsOfUsers(name,phone,email,mac_EnCryptedData,imei_EnCryptedData,payCode)
        val apiData = ApiInterface.createUser(this@PaymentActivity)
        val call: Call<EditRecordsOfUsers> = apiData.editUserRecord(users)
        call.enqueue(object : Callback<EditRecordsOfUsers> {
            override fun onResponse(
                call: Call<EditRecordsOfUsers>,
                response: Response<EditRecordsOfUsers>
            ) {
                // Dismisses the dialog that onPaymentSucceed showed before calling this method.
                progDialog!!.dismiss()
                if (response.isSuccessful) {
                    // Handle API Success
                    CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"کد خرید ثبت شد", Toast.LENGTH_LONG)
                } else {
                    val snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        "خطا در ثبت کد خرید\nلطفا دوباره سعی نمایید",
                        Snackbar.LENGTH_INDEFINITE
                    )
                        .setAction("تلاش مجدد") {
                            val retryPrefs = PreferenceManager.getDefaultSharedPreferences(this@PaymentActivity)
                            if (retryPrefs != null) {
                                savePayCodeToServer(retryPrefs.getString(Const().PrefereceKeys().PAY_CODE, ""))
                            }
                        }
                    SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)
                    snackbar.show()

                }
            }
            // A transport failure gets its own message but the same retry from preferences.
            override fun onFailure(call: Call<EditRecordsOfUsers>, t: Throwable) {
                progDialog!!.dismiss()
                val snackbar = Snackbar.make(
                    findViewById(android.R.id.content),
                    "خطای کلی در ثبت کد خرید\nلطفا دوباره سعی نمایید",
                    Snackbar.LENGTH_INDEFINITE
                )
                    .setAction("تلاش مجدد") {
                        val retryPrefs = PreferenceManager.getDefaultSharedPreferences(this@PaymentActivity)
                        if (retryPrefs != null) {
                            savePayCodeToServer(retryPrefs.getString(Const().PrefereceKeys().PAY_CODE, ""))
                        }
                    }
                SnackbarHelper().configSnackbar(this@PaymentActivity, snackbar)
                snackbar.show()
            }
        })
    }
    /**
     * True only when an active network exists and reports itself connected. It checks the link,
     * not whether the server can be reached.
     */
    fun isNetworkAvailable(): Boolean {
        val mgr = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = mgr!!.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }
    fun internetIsConnected(): Boolean {
        return try {
            val command = "ping -c 1 google.com"
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * Modal dialog for a coupon whose use limit is reached. Its OK button clears the coupon field,
     * which fires the TextWatcher that hides discounts and reloads prices. The cancel button is
     * hidden.
     */
    fun ShowValidCoponDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val dialogView: View = inflater.inflate(R.layout.payment_confirm_dialog, null)
        dialogBuilder.setView(dialogView)
        val alertDialog1 = dialogBuilder.show()
        alertDialog1.setCancelable(false)
        val window = alertDialog1.window
        // The transparent window background lets the layout's own shape show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView.findViewById<TextView>(R.id.confirm_message_txt).text = "این کد تخفیف قبلا استفاده شده است"
        dialogView.findViewById<TextView>(R.id.title_tv).text = "اخطار کد تخفیف"


        dialogView.findViewById<MaterialButton>(R.id.ok_confirm_btn).setOnClickListener {
            alertDialog1.dismiss()
            findViewById<TextInputEditText>(R.id.copon_edt).text!!.clear()

        }
        dialogView.findViewById<MaterialButton>(R.id.cancel_confirm_btn).visibility = View.GONE
        dialogView.findViewById<MaterialButton>(R.id.cancel_confirm_btn).setOnClickListener {
            alertDialog1.dismiss()
            return@setOnClickListener
        }
    }
    /**
     * Shows a non-cancellable network error dialog and, once isNetworkAvailable is true, dismisses
     * it and runs the given action. The retry button checks again on each press and keeps the
     * dialog up while still offline.
     */
    fun AccessToNetworkDialog(function: Callable<Unit>){
        val dialogBuilder = android.app.AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val dialogView: View = inflater.inflate(R.layout.exit_layout, null)
        dialogBuilder.setView(dialogView)

        val alertDialog1 = dialogBuilder.show()
        alertDialog1.setCanceledOnTouchOutside(false)
        alertDialog1.setCancelable(false)

        val typeface = ResourcesCompat.getFont(this, R.font.iransans_bold)

        dialogView.findViewById<TextView>(R.id.title).typeface = typeface
        dialogView.findViewById<TextView>(R.id.title).setText("خطای اینترنت")
        dialogView.findViewById<TextView>(R.id.Matn).setText("دسترسی به شبکه و اینترنت وجود ندارد")
        dialogView.findViewById<Button>(R.id.ok_btn).setText("تلاش دوباره")
        dialogView.findViewById<Button>(R.id.cancel_btn).visibility = View.INVISIBLE

        // builder.show() has already displayed the dialog; it is dismissed here and shown again
        // only while the device is still offline.
        alertDialog1.dismiss()

        if (!isNetworkAvailable())
            alertDialog1.show()




        dialogView.findViewById<Button>(R.id.ok_btn).setOnClickListener {
            if (!isNetworkAvailable()){
                alertDialog1.show()
            }else{
                alertDialog1.dismiss()
                // The action runs only after the dialog is dismissed, so any dialogs it opens
                // appear on top.
                function.call()
            }
        }
    }
    /**
     * Modal notice shown by SaveFreeEshtrak when the free plan has already been used. Both buttons
     * only dismiss it, and the cancel button is hidden.
     */
    fun ShowFreeEshtrakDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this@PaymentActivity)
        val dialogView: View = inflater.inflate(R.layout.payment_confirm_dialog, null)
        dialogBuilder.setView(dialogView)
        val alertDialog1 = dialogBuilder.show()
        alertDialog1.setCancelable(false)
        val window = alertDialog1.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView.findViewById<TextView>(R.id.confirm_message_txt).text = "شما قبلا از اشتراک رایگان استفاده کرده اید\nلطفا اشتراک جدید خریداری نمایید"
        dialogView.findViewById<TextView>(R.id.title_tv).text = "اخطار اشتراک رایگان"


        dialogView.findViewById<MaterialButton>(R.id.ok_confirm_btn).setOnClickListener {
            alertDialog1.dismiss()
            return@setOnClickListener
        }
        dialogView.findViewById<MaterialButton>(R.id.cancel_confirm_btn).visibility = View.GONE
        dialogView.findViewById<MaterialButton>(R.id.cancel_confirm_btn).setOnClickListener {
            alertDialog1.dismiss()
            return@setOnClickListener
        }
    }
    /**
     * Shows the progress dialog and asks the free-plan endpoint for a record under the encrypted
     * device id. CheckEshterakFreeCallback receives the response and hands a Boolean to callback.
     * SaveFreeEshtrak registers the free plan only when that Boolean is false.
     */
    fun  CheckEshterakFree(callback: (Boolean) -> Unit) {
        progDialog!!.setMessage("درحال استعلام اشتراک ...")
        progDialog!!.setCancelable(false)
        progDialog!!.show()

        val encription = Encryption()
        val deviceId = DeviceID(this@PaymentActivity).getDeviceID()!!

        // Both the device id and its encryption are force-unwrapped, so a null from either throws
        // before the request is sent.
        val call = ApiInterface.creatFreeEshtrak(this@PaymentActivity)
            .getMyFreeEshtrakRecord(encription.encrypt(deviceId)!!)

        call.enqueue(CheckEshterakFreeCallback(callback, this@PaymentActivity))
    }
    /**
     * Registers the two-day free plan when CheckEshterakFree reports false; otherwise it dismisses
     * progress and shows the already-used dialog. The record carries the name, email, encrypted
     * phone, encrypted device id, kala, fixed transaction and coupon literals, and the purchase
     * and expiry dates. The progress dialog stays up from CheckEshterakFree with a new message.
     */
    fun SaveFreeEshtrak() {
        CheckEshterakFree { result ->
        if (!result) {
            progDialog!!.setMessage("درحال ثبت اشتراک رایگان...")

            val encription = Encryption()
            var prefs = PreferenceManager.getDefaultSharedPreferences(this@PaymentActivity)
            if (prefs != null) {
                // These assign the class's lateinit name, email and phone fields, which the record
                // below reads.
                name = prefs.getString(preferencKeys.AGENT_NAME, "")!!
                email = prefs.getString(preferencKeys.EMAIL_EDT, "")!!
                phone = prefs.getString(preferencKeys.AGENT_MOBILE, "")!!
            }

            val  eName         = name
            val  eEmail        = email
            val ePhone         =   encription.encrypt(phone)
            val  eDeviceId      = encription.encrypt(DeviceID(this@PaymentActivity).getDeviceID()!!)
            // kala was set by the payment button before it called SaveFreeEshtrak.
            val eKala           = kala
            val eTransactionNum = "1111"
            val eCodeTakhfif    = "FREE"

            val iranianDateOperation = IranianDateOperation()
            val purchaseDate1 = DateNowClass().DateNow()!!
            val purchaseTime = TimeNowClass().timeNow()
            // The current date goes through convertShamsiToMiladi and is joined with the current
            // time plus ":59" seconds using "|" before it becomes a timestamp.
            val miladiFormatDate = iranianDateOperation.convertShamsiToMiladi(purchaseDate1)
            val combinedDateTime = "$miladiFormatDate|$purchaseTime:59"
            val purchaseTimeStamp = iranianDateOperation.convertDateTimeToTimestamp(combinedDateTime)
            var eParchaseTimestamp = purchaseTimeStamp.toString()


            val eParchaseDate = purchaseDate1
            // Expiry is two days after the purchase date, at the same time of day, built the same
            // way from the converted date.
            val expiration_Date = iranianDateOperation.addDayToDate(purchaseDate1, 2)
            val expiration_time = iranianDateOperation.convertShamsiToMiladi(expiration_Date).replace("/", "-")
            val expirationDate = "$expiration_time|$purchaseTime:59"
            val expirationTimestamp = iranianDateOperation.convertDateTimeToTimestamp(expirationDate)

            var eExpirationTimestamp = expirationTimestamp.toString()
            var eExpirationDate = expiration_Date



            // The first constructor field is passed as null; SaveFreeEshtrakCallback gets both the
            // activity and this record.
            val freeEshtrakRecords = FreeEshtrakRecords(null,eName,eEmail,ePhone,eKala,eDeviceId,eParchaseTimestamp,eParchaseDate,eExpirationTimestamp,eExpirationDate, eTransactionNum, eCodeTakhfif)

            ApiInterface.creatFreeEshtrak(this@PaymentActivity)
                .createFreeEshtrakRecords(freeEshtrakRecords)
                .enqueue(SaveFreeEshtrakCallback(this@PaymentActivity, freeEshtrakRecords))
        }else {
                // A true result means a free record already exists, so nothing is written.
                progDialog!!.dismiss()
                ShowFreeEshtrakDialog()

            }

        }

    }
    /**
     * Posts a full free-plan record to the purchase endpoint. A successful response closes the
     * progress dialog, rechecks the subscription so an active one closes this screen, and shows a
     * confirmation. A network failure closes the dialog and shows an error toast.
     */
    fun registerFreePurchaseInfo(
        name               : String,
        email              : String,
        phone              : String,
        kala               : String,
        deviceId           : String,
        purchaseDate       : String,
        purchaseTimestamp  : String,
        expirationDate      : String,
        expirationTimestamp : String,
        transactionNum     : String,
        codeTakhfif         : String
        ) {
            // Only changes the message of the already shown progress dialog; it does not show it.
            progDialog!!.setMessage("در حال ثبت اطلاعات خرید...")

            val freeEshtrakFullRecords = FreeEshtrakFullRecords(name,email,phone,kala,deviceId,purchaseTimestamp,purchaseDate,expirationTimestamp,expirationDate,transactionNum,codeTakhfif)

            ApiInterface.zarrinpalPurchase(this)
                .saveFreeEshtrakOnPayment(freeEshtrakFullRecords)
                .enqueue(object : Callback<RegisterPurchaseResponse> {
                    override fun onResponse(call: Call<RegisterPurchaseResponse>, response: Response<RegisterPurchaseResponse>) {
                        if (response.isSuccessful) {
                            progDialog!!.dismiss()
                            ChechEshterak(true)

                            CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"اطلاعات خرید ثبت شد", Toast.LENGTH_LONG)


                        }
                    }

                    override fun onFailure(call: Call<RegisterPurchaseResponse>, t: Throwable) {
                        progDialog!!.dismiss()
                        Toast.makeText(this@PaymentActivity, "خطا در ثبت اطلاعات", Toast.LENGTH_LONG).show()
                    }
                })
    }
    /**
     * Handles the two screens this activity launches. From the payment screen, an OK result with
     * status "OK" becomes a purchase record whose expiry is rooz days after the purchase date, and
     * that record is registered; the subscription is then rechecked whatever the outcome. From the
     * payment-info screen, a "confirm" extra closes this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val confirmPayment: String?
        // Check which request we're responding to
        if (requestCode == PAYMENT_RESULTCODE) {
            if (resultCode == RESULT_OK) {

                // The launched screen must put a PurchaseInfo under "result_purchaseInfo"; a null
                // data or a missing extra throws here.
                val intent = data!!.getSerializableExtra("result_purchaseInfo") as PurchaseInfo
                intent.purchaseDate
                val eParchaseTimestamp = intent.purchaseTimestamp
                val eTransactionNum = intent.transactionCode
                val eStatus = intent.status

                val  prefs= PreferenceManager.getDefaultSharedPreferences(this)
                if (prefs != null) {
                    // Fills the lateinit name, email and phone that the purchase record reads
                    // below.
                    name = prefs.getString(preferencKeys.AGENT_NAME, "")!!
                    email = prefs.getString(preferencKeys.EMAIL_EDT, "")!!
                    phone = prefs.getString(preferencKeys.AGENT_MOBILE, "")!!
                }

                if (eStatus == "OK") {
                    // A separate dialog from progDialog, handed to RegisterPurchaseDialogListener
                    // below.
                    val progDialogZarrinpal = ZarrinpalDialog(this)
                        .initializeDialog()
                        .dialogSettings("در حال ثبت اطلاعات خرید...")
                        .showDialog()

                    val encription = Encryption()
                        ///register purchase info in the server
                          val  purchaseInfo = LastPurchase_ZP()
                            purchaseInfo.name = name
                            purchaseInfo.email = email
                            // Phone and device id are stored encrypted, and name and email as read
                            // from preferences.
                            purchaseInfo.phone = encription.encrypt(phone)
                            purchaseInfo.device_Id = encription.encrypt(DeviceID(this).getDeviceID()!!)
                            purchaseInfo.kala = kala
                            purchaseInfo.purchase_Timestamp = intent.purchaseTimestamp
                            purchaseInfo.purchase_Date = intent.purchaseDate
                        /////////Calculate Expiration Date
                            val iranianDateOperation = IranianDateOperation()
                            val purchaseDate1 = intent.purchaseDate

                            // rooz is whatever the last plan choice set; for the 3-month plan, for
                            // example, the expiry is the purchase date plus 90 days. The expiry
                            // string joins the converted date with "-" separators, "|" and the
                            // purchase time before it becomes a timestamp.
                            val expiration_Date = iranianDateOperation.addDayToDate(purchaseDate1!!, rooz)
                            val miladiFormatDate = iranianDateOperation.convertShamsiToMiladi(expiration_Date)
                            val expiration_time = miladiFormatDate.replace("/", "-")
                            val expirationDate = "$expiration_time|" + intent.purchaseTime
                            val expirationTimestamp = iranianDateOperation.convertDateTimeToTimestamp(expirationDate)
                            purchaseInfo.expiration_Timestamp = expirationTimestamp.toString()
                            purchaseInfo.expiration_Date = expiration_Date
                            purchaseInfo.transaction_Num = intent.transactionCode


                    Zarrinpal(this@PaymentActivity).setPurchaseInfo(purchaseInfo).registerPurchase()
                        .registerPurchaseListener(object : Zarrinpal.RegisterPurchaseListener {
                            override fun onRegisterPurchaseSucceed() {
                                CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"اطلاعات خرید ثبت شد", Toast.LENGTH_LONG)

                                // Rechecking after registration lets ChechEshterak close the
                                // screen once the new subscription is active.
                                ChechEshterak(true)
                            }

                            override fun onRegisterPurchaseFailed() {
                                CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"خطا در ثبت اطلاعات", Toast.LENGTH_LONG)

                                ChechEshterak(true)
                            }
                        }).dialogListener(RegisterPurchaseDialogListener(progDialogZarrinpal))
                } else
                    // خطا در فرآیند خرید
                    CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"پرداخت انجام نشد", Toast.LENGTH_LONG)

            } else {
                // پرداخت ناموفق
                CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"پرداخت انجام نشد", Toast.LENGTH_LONG)

            }
        }
        else if (requestCode == PAYMENT_RESULTCODE_BYCOPON) {
            if (resultCode == RESULT_OK) {
                // Reads the result the payment-info screen set; a null data throws here.
                confirmPayment = data!!.getStringExtra("confirm_payment")
                // Only the exact string "confirm" closes the screen; any other value keeps it
                // open.
                if (confirmPayment !=null && confirmPayment == "confirm") {
                   finish()
                }
            }
        }
    }
    /**
     * Copies the text to the clipboard under a label and confirms with a toast.
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("کپی شماره پشتیبانی", text)
        clipboard.setPrimaryClip(clip)
        CustomToastHelper(this@PaymentActivity).initToast(R.drawable.baseline_info_24,"شماره پشتیبانی کپی شد", Toast.LENGTH_LONG)

    }
    /**
     * Wraps the base context with ViewPump, so views inflated in this activity pass through
     * ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Rounds a non-negative number up to the next multiple. Example: 1048900.0 with 10000 gives
     * remainder 8900 and quotient 104.89, truncated to 104, so the result is (104 + 1) × 10000 =
     * 1050000. 800000.0 has remainder 0 and stays 800000. The result is an Int, so it must fit in
     * Int range.
     */
    fun roundUpToMultiple(number: Double, multiple: Int): Int {
        val remainder = number % multiple
        val intNumber = number / multiple
        return if (remainder == 0.0) {
            intNumber.toInt() * multiple
        } else {
            (intNumber.toInt() + 1) * multiple
        }
    }
}
