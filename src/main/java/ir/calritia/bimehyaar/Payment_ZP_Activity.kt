/*
 * Runs a Zarrinpal payment inside a WebView and returns the outcome to the screen that started it.
 * onCreate reads the payment URL from the launching intent and the agent name, email and mobile
 * from default shared preferences, then calls loadData. Each loadData call shows a new loading
 * dialog and hands it to a LoadDataDialogListener so Zarrinpal can close it. When purchase info
 * arrives, it is put in the result intent with RESULT_OK and the activity finishes.
 */
package ir.calritia.bimehyaar

import android.app.ProgressDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.ZarrinpalPayment.PurchaseInfo
import ir.calritia.bimehyaar.ZarrinpalPayment.Zarrinpal
import ir.calritia.bimehyaar.ZarrinpalPayment.ZarrinpalDialog
import java.io.Serializable

class Payment_ZP_Activity : AppCompatActivity() {

    var mWebview: WebView? = null
    var mAddressbar: TextView? = null
    var mProgressbar: ProgressBar? = null

    /**
     * These must be assigned in onCreate before loadData runs, because reading an unset lateinit
     * property throws.
     */
    lateinit var name : String
    lateinit var email : String
    lateinit var phone : String
    lateinit var pDialog : ProgressDialog
    val preferencKeys = Const().PrefereceKeys()

    var BASE_URL = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_zp)

        mWebview = findViewById(R.id.webview1)
        mAddressbar = findViewById(R.id.addressbar)
        mProgressbar = findViewById(R.id.webview_progressBar)

        // The launching intent must carry a payment_url extra, or the !! throws during onCreate.
        BASE_URL = intent.getStringExtra("payment_url")!!

        mProgressbar!!.progressTintList = ColorStateList.valueOf(Color.parseColor("#673AB7"))
        
        var sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (sharedPreferences != null) {
            // Missing keys fall back to an empty string, so the payer details can be blank but not
            // null.
            name = sharedPreferences.getString(preferencKeys.AGENT_NAME, "")!!
            email = sharedPreferences.getString(preferencKeys.EMAIL_EDT, "")!!
            phone = sharedPreferences.getString(preferencKeys.AGENT_MOBILE, "")!!
        }

        loadData()

        // Refresh restarts the whole flow with a new dialog and a new Zarrinpal instance.
        findViewById<ImageView>(R.id.refresh_btn).setOnClickListener {
            loadData()
        }
    }

    fun loadData() {
        val zpDialog = ZarrinpalDialog(this)
            .initializeDialog()
            .dialogSettings("در حال دریافت اطلاعات ...")
            .showDialog()

        val zarrinpal = Zarrinpal(this)
            .setName(name)
            .setEmail(email)
            .setPhone(phone)

        // Start Payment
        zarrinpal.startPayment(mWebview!!, mAddressbar!!, mProgressbar!!, BASE_URL)
            // Listen to dialogs
            .dialogListener(LoadDataDialogListener(zpDialog))
            // Purchase callBack
            .purchaseListener(object : Zarrinpal.PurchaseListener {
                // When the purchase process is successful, the client can give something to the user at that time.
                override fun onPaymentSucceed(status: String) {
                    CustomToastHelper(this@Payment_ZP_Activity).initToast(R.drawable.baseline_info_24, "خرید اشتراک با موفقیت انجام شد",
                        Toast.LENGTH_LONG)
                }
                // The callback value from the method of doing the purchase information checks
                override fun onPurchaseInfo(purchaseInfo: PurchaseInfo) {
                    val intent = Intent()
                    // The caller reads this under the key result_purchaseInfo. The cast throws
                    // ClassCastException unless PurchaseInfo implements Serializable.
                    intent.putExtra("result_purchaseInfo", purchaseInfo as Serializable)
                    setResult(RESULT_OK, intent)
                    finish()

                }
            })
    }
}
