/*
 * Shows where and how much to pay for a chosen subscription, collects the payer's name and card
 * number, and after the user confirms payment it shares a plain-text summary and returns RESULT_OK
 * to the caller. onCreate reads every value from the launching Intent and fills the views. It also
 * wires two validation paths, the send button and the keyboard's done action, to
 * showPaymentConfirmDialog. When a discount code was passed, confirming first goes through
 * saveCoponCode, which posts an updated coupon record over Retrofit and shares and finishes only
 * on a "success" status. The eshterakName, coponInfo and progDialog fields are set in onCreate and
 * read later by SendInfo and saveCoponCode.
 */
package ir.calritia.bimehyaar

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.DeviceID
import ir.calritia.bimehyaar.MainClasses.Encryption
import ir.calritia.bimehyaar.MainClasses.GetAppVersion
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.Records.CoponResponse
import ir.calritia.bimehyaar.Records.MiniRecordOfCopons
import ir.calritia.bimehyaar.Records.RecordOfCopons

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentInfoActivity : AppCompatActivity() {
    /**
     * Subscription name from the Intent. It is matched exactly against four fixed strings, both
     * for the image in onCreate and for the short label in SendInfo, so any other value sets no
     * image and leaves the label empty.
     */
    var eshterakName: String? = null
    /**
     * Coupon records from the Intent. saveCoponCode reads only the first entry and stops with an
     * error toast when the list is null or empty.
     */
    var coponInfo:ArrayList<RecordOfCopons>? = null
    /**
     * Created in onCreate and shown while the coupon update is in flight; both Retrofit callbacks
     * dismiss it.
     */
    var progDialog:ProgressDialog? =null
    var coponMap:Map<String,Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_info)
        val toolbar = findViewById<Toolbar>(R.id.payment_info_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        eshterakName = intent.getStringExtra("eshterakName")
        val price = intent.getStringExtra("price")
        val codeTakhfif = intent.getStringExtra("codeTakhfif")
        val bankCartNum = intent.getStringExtra("bankCartNum")
        val cartName = intent.getStringExtra("cartName")
        val bankName = intent.getStringExtra("bankName")
        val bimeForooshDeviceId = intent.getStringExtra("bimeForooshDeviceId")
        val bimeForooshCopon = intent.getStringExtra("bimeForooshCopon")
        // The as? cast turns a missing or differently typed extra into null, and the next line
        // then stores an empty list, which saveCoponCode treats as an error.
        val coponInfo = intent.getSerializableExtra("coponInfo") as? ArrayList<RecordOfCopons>
        this.coponInfo = coponInfo ?: arrayListOf()
        progDialog = ProgressDialog(this,)
        // With no discount code the field is hidden. The same null-or-empty test later chooses the
        // dialog message and decides whether the coupon server call runs at all.
        if (codeTakhfif == "" || codeTakhfif == null) {
            findViewById<View>(R.id.code_takhfif_edt).visibility = View.GONE
        }
        findViewById<TextView>(R.id.bank_cart_number_txt).text = bankCartNum
        findViewById<TextView>(R.id.cart_name_txt).text = cartName
        findViewById<TextView>(R.id.bank_name_txt).text = bankName
        findViewById<TextView>(R.id.eshterak_name_txt).text = eshterakName
        findViewById<TextView>(R.id.payment_info_price_txt).text = price
        findViewById<TextInputEditText>(R.id.code_takhfif_edt).setText(codeTakhfif ?: "")
        // Picks the subscription image by exact name match; a name outside these four leaves the
        // ImageView as the layout defines it.
        when (eshterakName) {
            "اشتراک یک ماهه بیمه یار" -> {
                findViewById<ImageView>(R.id.eshterak_img).setImageResource(R.drawable.maah_1)
            }
            "اشتراک شش ماهه بیمه یار" -> {
                findViewById<ImageView>(R.id.eshterak_img).setImageResource(R.drawable.maah_6)
            }
            "اشتراک یک ساله بیمه یار" -> {
                findViewById<ImageView>(R.id.eshterak_img).setImageResource(R.drawable.year_1)
            }
            "اشتراک سه ماهه بیمه یار" -> {
                findViewById<ImageView>(R.id.eshterak_img).setImageResource(R.drawable.maah_3)
            }
        }
        // Copies the text currently shown in the destination card view, so the clipboard matches
        // what the user sees.
        findViewById<ImageButton>(R.id.copy_cart_btn).setOnClickListener {
            copyToClipboard(
                this,
                findViewById<TextView>(R.id.bank_cart_number_txt).text.toString()
            )
        }
        findViewById<TextInputEditText>(R.id.payer_edt).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Clears the error set by a failed submit as soon as the field has any text; the error
            // returns only on the next failed submit.
            override fun afterTextChanged(p0: Editable) {
                if (p0.isNotEmpty() || p0.length > 0) {
                    findViewById<TextInputLayout>(R.id.payer_edt_lay).isErrorEnabled =
                        false
                }

            }
        })
        findViewById<TextInputEditText>(R.id.payer_cart_num_edt).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Same error clearing for the card number field, triggered by any text at all, before
            // the 16-character rule is checked again on submit.
            override fun afterTextChanged(p0: Editable) {
                if (p0.isNotEmpty() || p0.length > 0) {
                    findViewById<TextInputLayout>(R.id.payer_cart_num_edt_lay).isErrorEnabled =
                        false
                }
            }
        })
        // Checks run in order, name first and then card number, and the first failure returns
        // before the dialog opens. The card number must be exactly 16 characters, so 15 digits
        // shows the card error.
        findViewById<MaterialButton>(R.id.send_info_btn).setOnClickListener {
            if (findViewById<TextInputEditText>(R.id.payer_edt).text.isNullOrEmpty()) {
                findViewById<TextInputLayout>(R.id.payer_edt_lay).error =
                    "لطفا نام پرداخت کننده را وارد نمایید"
                return@setOnClickListener
            }
            if (findViewById<TextInputEditText>(R.id.payer_cart_num_edt).text.isNullOrEmpty() || findViewById<TextInputEditText>(
                    R.id.payer_cart_num_edt
                ).text!!.length != 16
            ) {
                findViewById<TextInputLayout>(R.id.payer_cart_num_edt_lay).error =
                    "لطفا شماره کارت پرداخت کننده را صحیح وارد نمایید"
                return@setOnClickListener
            }
            showPaymentConfirmDialog(codeTakhfif,bimeForooshDeviceId!!,bimeForooshCopon!!)
        }
        // The done key runs the same two checks as the send button. Returning true marks the
        // action as handled, while any other action returns false so default handling goes on.
        findViewById<TextInputEditText>(R.id.payer_cart_num_edt).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (findViewById<TextInputEditText>(R.id.payer_edt).text.isNullOrEmpty()) {
                    findViewById<TextInputLayout>(R.id.payer_edt_lay).error =
                        "لطفا نام پرداخت کننده را وارد نمایید"
                    return@setOnEditorActionListener true
                }
                if (findViewById<TextInputEditText>(R.id.payer_cart_num_edt).text.isNullOrEmpty() || findViewById<TextInputEditText>(
                        R.id.payer_cart_num_edt
                    ).text!!.length != 16
                ) {
                    findViewById<TextInputLayout>(R.id.payer_cart_num_edt_lay).error =
                        "لطفا شماره کارت پرداخت کننده را صحیح وارد نمایید"
                    return@setOnEditorActionListener true
                }
                    showPaymentConfirmDialog(codeTakhfif,bimeForooshDeviceId!!,bimeForooshCopon!!)
                    // The keyboard is hidden only after a valid submit, so on a validation error
                    // it stays open for correcting the field.
                    hideKeyboard(v)
                return@setOnEditorActionListener true

            }
            false
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Puts the text on the clipboard as plain-text ClipData, then confirms with a long custom
     * toast.
     */
    private fun copyToClipboard(context: Context, text: String) {
        val clipboard: ClipboardManager? =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("کپی شماره کارت", text)
        clipboard!!.setPrimaryClip(clip)
        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"شماره کارت کپی شد",Toast.LENGTH_LONG)
    }

    /**
     * Builds the payment summary and hands it to a share chooser. Its lines are: a header, the
     * agent name, email and mobile, the device data, the discount code field, the subscription
     * label, a separator, the payer name and the payer card number.
     */
    fun SendInfo() {
        // Shortens the subscription name for the summary; an unknown name gives an empty string,
        // so that line is blank.
        val eshterakLabal:String = when(eshterakName) {
            "اشتراک یک ماهه بیمه یار" -> {
                "اشتراک یک ماهه"
            }
            "اشتراک شش ماهه بیمه یار" -> {
                "اشتراک 6 ماهه"
            }
            "اشتراک یک ساله بیمه یار" -> {
                "اشتراک یکساله"
            }
            "اشتراک سه ماهه بیمه یار" -> {
                "اشتراک 3 ماهه"
            }
            else-> ""
        }
        val id = DeviceID(this)
        // MAC address and IMEI from DeviceID, joined with a newline so each takes its own summary
        // line.
        val deviceData = "${id.macAddress}\n${id.uniqueIMEIId}"
        GetAppVersion(this)
        // Agent details come from the default shared preferences under SettingActivity keys; a
        // missing entry becomes an empty string.
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        val name = pref.getString(SettingActivity.preferencKeys.AGENT_NAME,"")
        val email = pref.getString(SettingActivity.preferencKeys.EMAIL_EDT,"")
        val mobile = pref.getString(SettingActivity.preferencKeys.AGENT_MOBILE,"")
        val payer = findViewById<TextInputEditText>(R.id.payer_edt).text.toString()
        val cartnum = findViewById<TextInputEditText>(R.id.payer_cart_num_edt).text.toString()
        val text = "بیمه یار ثبت اشتراک\n$name\n$email\n$mobile\n$deviceData\n${findViewById<TextInputEditText>(R.id.code_takhfif_edt).text}\n$eshterakLabal\nا-------\nنام پرداخت: $payer\nش ک پرداخت: $cartnum"

        val myIntent = Intent()
        myIntent.setAction(Intent.ACTION_SEND)
        myIntent.putExtra(Intent.EXTRA_TITLE,"ارسال اطلاعات پرداخت کننده")
        myIntent.putExtra(Intent.EXTRA_TEXT, text)
        myIntent.setType("text/plain")
        // The chooser lets the user pick the receiving app. No result is awaited, so callers set
        // the activity result and finish right after this returns.
        startActivity(Intent.createChooser(myIntent, null))
    }
    /**
     * The up arrow behaves like back and leaves without setting RESULT_OK.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Asks the user to confirm the transfer. The message is longer when a discount code is
     * present, because confirming marks that code as used.
     */
    fun showPaymentConfirmDialog(codeTakhfif: String?, bimeForooshDeviceId:String, bimeForooshCopon: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.payment_confirm_dialog, null)
        val dialog = AlertDialog.Builder(this).setView(view).show()
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons dismiss
        // it.
        dialog.setCancelable(false)
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (codeTakhfif == "" || codeTakhfif == null) {
            view.findViewById<TextView>(R.id.confirm_message_txt).text = "در صورتی که مبلغ را واریز نموده اید، تایید بفرمایید"
        }else {
            view.findViewById<TextView>(R.id.confirm_message_txt).text = "در صورتی که مبلغ را واریز نموده اید تایید بفرمایید، چون در صورت تایید اشتباه ، کد تخفیف اعمال شده و دیگر قابل استفاده نمی باشد"
        }

        view.findViewById<MaterialButton>(R.id.ok_confirm_btn).setOnClickListener {
            dialog.dismiss()
            // With no discount code, nothing goes to the server: it shares, sets RESULT_OK with
            // "confirm_payment" = "confirm" and finishes at once.
            if (codeTakhfif == "" || codeTakhfif == null) {
                SendInfo()
                val myIntent = Intent()
                myIntent.putExtra("confirm_payment","confirm")
                setResult(RESULT_OK,myIntent)
                finish()
            }else {
                // With a discount code, the result and finish depend on the coupon update
                // succeeding.
                saveCoponCode(bimeForooshDeviceId,bimeForooshCopon)
            }
        }
        // Cancel only closes the dialog, and the user stays on the screen and can submit again.
        view.findViewById<MaterialButton>(R.id.cancel_confirm_btn).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Records one more use of the first coupon record on the server, then shares and finishes on
     * success. On a network failure it offers a retry.
     */
    private fun saveCoponCode(bimeForooshDeviceId: String,bimeForooshCopon: String) {
        if (coponInfo.isNullOrEmpty()) {
            CustomToastHelper(this).initToast(R.drawable.baseline_info_24,
                "خطا در ثبت اطلاعات پرداخت کننده",Toast.LENGTH_LONG)
            return
        }
        progDialog!!.setMessage("درحال ثبت اطلاعات...")
        progDialog!!.setCancelable(false)
        progDialog!!.show()
        val encrypt = Encryption()
        val coponCode = coponInfo!![0].copon_Code
        // If the first record's code equals bimeForooshCopon, the device id passed from the caller
        // is sent; otherwise this device's own DeviceID value is sent.
        val deviceId = if (coponCode == bimeForooshCopon) bimeForooshDeviceId else DeviceID(this).deviceID!!
        val codeCount = coponInfo!![0].code_Count_Used
        // The used count is parsed from its string form and increased by one, so a record with 4
        // uses sends 5.
        val increase = Integer.parseInt(codeCount.toString())+1
        // The chosen device id is encrypted before it goes into MiniRecordOfCopons together with
        // the code and the new count.
        val encryptedDeviceId = encrypt.encrypt(deviceId)
        val coponClass = MiniRecordOfCopons(coponCode,encryptedDeviceId,increase)
        val copon = ApiInterface.Bimehyaar_2.creatCopon(this@PaymentInfoActivity)

        val call = copon.updateCoponRecords(coponClass)
        // The request runs asynchronously, and the progress dialog shown above stays up until one
        // of the two callbacks dismisses it.
        call.enqueue(object : Callback<CoponResponse> {
            override fun onResponse(call: Call<CoponResponse>, response: Response<CoponResponse>) {
                progDialog!!.dismiss()
                if (response.isSuccessful) {
                    val postResponse = response.body()
                    // Only a body with status "success" shares the summary, sets RESULT_OK and
                    // finishes. Any other body shows an error toast and keeps the activity open
                    // for another try.
                    if (postResponse != null && postResponse?.status == "success") {
                        CustomToastHelper(this@PaymentInfoActivity).initToast(R.drawable.baseline_info_24,
                            "اطلاعات پرداخت کننده ثبت شد",Toast.LENGTH_LONG)
                        SendInfo()
                        val myIntent = Intent()
                        myIntent.putExtra("confirm_payment","confirm")
                        setResult(RESULT_OK,myIntent)
                        finish()
                    }
                    else {
                        CustomToastHelper(this@PaymentInfoActivity).initToast(R.drawable.baseline_info_24,
                            "خطا در ثبت اطلاعات پرداخت کننده",Toast.LENGTH_LONG)
                    }
                }
            }

            // A transport failure is logged, then an indefinite snackbar is shown. Its retry
            // action calls saveCoponCode again with the same arguments, which rebuilds the record
            // from coponInfo and shows the progress dialog again.
            override fun onFailure(call: Call<CoponResponse>, t: Throwable) {
                progDialog!!.dismiss()
                Log.e("RetrofitError", "onFailure: ${t.localizedMessage}", t)
                val snackbar = Snackbar.make(
                    findViewById<View>(android.R.id.content),
                    "اشکال در دریافت اطلاعات\nلطفا دوباره سعی نمایید",
                    Snackbar.LENGTH_INDEFINITE
                ).setAction("تلاش مجدد") {
                 saveCoponCode(bimeForooshDeviceId,bimeForooshCopon)
                }
                val sn = SnackbarHelper()
                sn.configSnackbar(this@PaymentInfoActivity,snackbar)
                snackbar.show()

            }

        })
    }

}
