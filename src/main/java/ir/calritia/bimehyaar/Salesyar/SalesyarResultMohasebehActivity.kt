/*
 * Shows the final insurance premium breakdown that the previous screen passed in, and lets the
 * user share it as plain text, as a PDF or image, or as an SMS. onCreate reads two string arrays
 * from the intent, `showResult` with formatted amounts and `showItems` with the user's selections.
 * It fills the result views and copies selected values into nullable fields that the send methods
 * read later. The send button opens the `Name_khodro` dialog, which collects a vehicle name, a
 * capacity and a pay-link choice into fields. The dialog then routes to `Send_Gheymat`, to
 * `Send_Gheymat_PDF`, or, through a permission request and `ShowContactDialog`, to
 * `Send_Gheymat_SMS`. Contact picking returns through `onActivityResult`, and storage permission
 * results resume the PDF path using the flag stored by whichever dialog button asked.
 */
package ir.calritia.bimehyaar.Salesyar

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SendTextConfig
import ir.calritia.bimehyaar.MakePDF.Khesarat_Mali
import ir.calritia.bimehyaar.MakePDF.MakePDF
import ir.calritia.bimehyaar.MakePDF.Sales_Variable
import ir.calritia.bimehyaar.R

import java.util.ArrayList

/**
 * Keeps all screen state in mutable fields shared by the dialog listeners and the three send
 * methods. Each send method overwrites the shared text fields on every call, so after a call they
 * hold that call's pieces. Some fields may also keep pieces from an earlier call wherever a branch
 * skips an assignment.
 */
class SalesyarResultMohasebehActivity : AppCompatActivity() {
        /**
         * Filled from `showResult` index 11, while the premium shown on screen comes from index 8.
         * Only this field is forwarded to the installment screen as the `Haghbimeh` extra; the
         * text messages read the shown premium from the view instead.
         */
        var HaghBimeh: String?=null
        /**
         * This field and the six below are copies of `showResult` indexes 0, 1, 9, 2, 10, 4 and 3.
         * The send methods test and print them, and `Show_Items_Content` asserts them non-null.
         * Both uses therefore depend on onCreate having run first.
         */
        var Takhfif_Show: String?=null
        var Takhfif_SAAL_Show: String?=null
        var Darsad_Takhfif_Show: String?=null
        var Takhfif_Ranandeh_SAAL_Show: String?=null
        var Darsad_Takhfif_Ranandeh_Show: String?=null
        var Jarimeh_Dirkard_Show: String?=null
        var Khesarat_Show: String?=null
        /**
         * Year-and-percent phrases for the two no-claim discounts, built by the send methods.
         * `Send_Gheymat_PDF` passes both with `!!`, so every discount branch in that method
         * assigns them.
         */
        var t_sales: String?=null
        var t_ranandeh: String?=null
        /**
         * Scratch pieces that the send methods assign in their branches and then concatenate into
         * `ersal_txt` or pass to the PDF builder. They stay set after the call, holding whatever
         * the most recent build left.
         */
        var khodro_txt: String?=null
        var takhfif_txt: String?=null
        var takhfif_title: String?=null
        var takhfif_content: String?=null
        var jarimeh_txt: String?=null
        var khesarat_txt: String?=null
        var khesaratMali_txt: String?=null
        var khesaratJani_txt: String?=null
        var khesaratRanandeh_txt: String?=null
        var nafarat_txt: String?=null
        var nafarat_title: String?=null
        var nafarat_content: String?=null
        /**
         * Copy of `showItems[12]`. The exact string "true" marks a short-term policy: onCreate
         * then disables the installment button, and the send methods print the duration from
         * `showItems[13]`.
         */
        var kootahmoddat_CHBX: String?=null
        var moddat_txt: String?=null
        /**
         * Capacity, read from the dialog's capacity field. The up and down buttons and the field's
         * text watcher keep it in sync. Only the truck and pickup branches of the send methods
         * print it, followed by a ton label.
         */
        var zarfiatEDT: Int?=null
        /**
         * Updated on every keystroke in the dialog's name field. Every send button refuses to
         * continue while that field is empty, so it is non-empty whenever a send method runs from
         * the dialog.
         */
        var nameOfKhodro: String?=null
        /**
         * Final message text, built by `Send_Gheymat` or `Send_Gheymat_SMS` and then handed to the
         * share or SMS intent.
         */
        var ersal_txt: String?=null
        var ersal_ghest_txt: String?=null
        var appLink_txt: String?=null
        /**
         * Reset to false each time `Name_khodro` opens, then mirrors the dialog checkbox. It is
         * passed to `SendTextConfig.PayLink` by the text and SMS builders; the PDF path does not
         * read it.
         */
        var payLinkCheckboxStatus: Boolean = false
        /**
         * The PDF button sets this to false and the image button sets it to true before either
         * asks for storage permission. `onRequestPermissionsResult` can then call
         * `Send_Gheymat_PDF` with the flag that matches the button that started the request.
         */
        private var pendingCreateImage: Boolean = false

        // اینجا یک متغیر کلی ایجاد میکنیم تا بتوانیم آن را
        // در دیالوگ و در اکتیویتی به صورت مشترک استفاده کنیم
        lateinit var showItems: Array<String>
        // آرایه مربوط به مبلغ خسارت
        lateinit var haghbimeh_diffrent_Mali: ArrayList<String>
        /**
         * Built in onCreate from the first eleven entries of the `haghbimeh_diffrent_Mali` extra.
         * Its fields feed the PDF, and the raw list itself is forwarded to the installment screen.
         */
        lateinit var haghbimeh_diffrent_Mali2 : Khesarat_Mali
        /**
         * Request code for the contact picker; `onActivityResult` matches it to route the picked
         * row to `contactPicked`.
         */
        private val RESULT_PICK_CONTACT = 1
        val preferencKeys = Const().PrefereceKeys()
        protected var mWakeLock: PowerManager.WakeLock? = null
        // وارد کردن کلاس مربوط به ساخت متن ارسالی نهایی
        val sendTextConfig = SendTextConfig(this)

        /**
         * Everything the buttons and send methods need is set up here, before any listener can
         * fire. The `showItems` array and the `haghbimeh_diffrent_Mali` list are dereferenced with
         * `!!`, and `showResult` with `!!` at its first use. A caller that omits any of them makes
         * this method throw.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.salesyar_activity_result_mohasebeh)
            val context: Context = this
            val myToolbar: Toolbar = findViewById(R.id.toolbar2)
            setSupportActionBar(myToolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
            // روشن نگه داشتن صفحه نمایش
            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(this)
            // The keep-screen-on preference defaults to true when it was never saved. `onResume`
            // repeats this check because `onPause` clears the flag.
            val Dispalay_ON = preferenceManager.getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)
            if (Dispalay_ON) Display_ON()

            //شروع نمایش اطلاعات نهایی
            val iransans_bold = ResourcesCompat.getFont(context, R.font.iransans_bold)


            // The three premium labels use the bold font loaded above. If the font resource cannot
            // be resolved, `getFont` yields null and the views keep their default typeface.
            val Haghbimeh_shode = findViewById<TextView>(R.id.Haghbimeh_txt)
            Haghbimeh_shode.setTypeface(iransans_bold)
            val Haghbimeh_Show = findViewById<TextView>(R.id.Haghbimeh_Show)
            Haghbimeh_Show.setTypeface(iransans_bold)
            val Haghbimeh_Show_vahed_txt = findViewById<TextView>(R.id.Haghbimeh_Show_vahed_txt)
            Haghbimeh_Show_vahed_txt.setTypeface(iransans_bold)



            // مقادیر مربوط به حق بیمه که در صفحه قبل به ما داده شده و حالا ما آنها را جهت محاسبه نهایی در 2 متغیر ذخیره میکردیم
            val show_result = intent.getStringArrayExtra("showResult")
            // Index use across this class: 0 is compared with "true" and 1 with the `SEFR`
            // constant. Indexes 2 to 4 are counts compared with "0", 5 is the vehicle category,
            // and 6 is the passenger count. Indexes 7 and 8 are printed as usage and model, and 9
            // to 11 are coverage amounts. Index 12 is the short-term flag and 13 is its duration.
            showItems = intent.getStringArrayExtra("showItems")!!

            //شروع گرفتن داده از اکتیویتی قبلی و فرستادن آنها به کلاس اصلی
            //در این قسمت ما داده هایی که در بخش دوم مربوط به منطق کار شدند را به متغیرهای نمایشگر خود منتسب میکنیم
            val showTakhfif: TextView = findViewById(R.id.takhfif_result_price_txt)
            // `showResult` is read only by position and needs at least fourteen entries, because
            // index 13 is read below. Each index feeds one fixed view, for example 0 the discount
            // amount, 3 the surcharge, 4 the late penalty and 8 the premium shown at the top.
            showTakhfif.text = show_result!![0].toString()

            val showKhesarat: TextView = findViewById(R.id.khesarat_result_price_txt)
            showKhesarat.text = show_result!![3].toString()

            val showJarimeh: TextView = findViewById(R.id.jarimeh_result_price_txt)
            showJarimeh.text = show_result!![4].toString()

            val showTashdidKharej: TextView = findViewById(R.id.tashdidEstefadeh_result_price_txt)
            showTashdidKharej.text = show_result!![6].toString()

            val showTashdidShadeed: TextView = findViewById(R.id.tashdidModel_result_price_txt)
            showTashdidShadeed.text = show_result!![7].toString()

            val showTashdidYadak: TextView = findViewById(R.id.tashdidYadak_result_price_txt)
            showTashdidYadak.text = show_result!![12].toString()

            val showMaliat: TextView = findViewById(R.id.maliat_result_price_txt)
            showMaliat.text = show_result!![5].toString()

            val showTakhfifSales: TextView = findViewById(R.id.takhfifSales_result_saal_txt)
            showTakhfifSales.text = show_result!![1].toString()

            val showTakhfifSales_saal: TextView = findViewById(R.id.takhfifSales_result_darsad_txt)
            showTakhfifSales_saal.text = show_result!![9].toString()

            val showTakhfifRanandeh: TextView = findViewById(R.id.takhfifRanandeh_result_saal_txt)
            showTakhfifRanandeh.text = show_result!![2].toString()

            val showTakhfifRanandeh_saal: TextView = findViewById(R.id.takhfifRanandeh_result_darsad_txt)
            showTakhfifRanandeh_saal.text = show_result!![10].toString()


            // The shown premium comes from index 8, while `HaghBimeh` keeps index 11. The text
            // builders later read this view's text rather than either array entry.
            Haghbimeh_Show.setText(show_result!![8].toString())

            val show_result_estefadeh_takhfif: TextView = findViewById(R.id.tashdidEstefadeh_result_txt)
            show_result_estefadeh_takhfif.text = show_result!![13]

            // گرفتن مقادیر مربوط به حق بیمه نهایی جهت محاسبه بوسیله کاربر برای ارسال یا ذخیره آن در بخش قبلی
            HaghBimeh = show_result[11].toString()
            Takhfif_Show= show_result[0].toString()
            Takhfif_SAAL_Show= show_result[1].toString()
            Darsad_Takhfif_Show= show_result[9].toString()
            Takhfif_Ranandeh_SAAL_Show= show_result[2].toString()
            Darsad_Takhfif_Ranandeh_Show= show_result[10].toString()
            Jarimeh_Dirkard_Show= show_result[4].toString()
            Khesarat_Show = show_result[3].toString()
            kootahmoddat_CHBX= showItems!![12].toString()

            // پایان گرفتن مقادیر مربوط به حق بیمه نهایی جهت محاسبه بوسیله کاربر

            //مرتب سازی داده های نمایشی
            if (showItems!![0].toString() == "true") {
                if (showItems!![1].toString() == Const().faghedi().SEFR) {
                    findViewById<RelativeLayout>(R.id.takhfifSales_txt).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.takhfifRanandeh_txt).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.takhfifSefr_txt).visibility = View.VISIBLE
                    val showTakhfifSefr: TextView = findViewById(R.id.takhfifSefr_result_saal_txt)
                    showTakhfifSefr.text = Takhfif_SAAL_Show
                    val showTakhfifSefr_saal: TextView = findViewById(R.id.takhfifSefr_result_darsad_txt)
                    showTakhfifSefr_saal.text = Darsad_Takhfif_Show
                    val  takhfif_result_txt: TextView = findViewById(R.id.takhfif_result_txt)
                    takhfif_result_txt.text = "تخفیف صفر کیلومتر :"
                } else {
                    findViewById<RelativeLayout>(R.id.takhfifSales_txt).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.takhfifRanandeh_txt).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.takhfifSefr_txt).visibility = View.GONE
                    val  takhfif_result_txt: TextView = findViewById(R.id.takhfif_result_txt)
                    takhfif_result_txt.text = "تخفیف عدم خسارت :"
                }
            }

            // Reads the list of eleven premium variants. If the extra is missing, the `!!` throws;
            // if the list has fewer than eleven items, the constructor below fails on an index.
            haghbimeh_diffrent_Mali = intent.getStringArrayListExtra("haghbimeh_diffrent_Mali")!!
            // مرتب سازی آرایه مربوط به حق بیمه خسارت مالی برای تبدیل به کلاس جهت کار بهتر
            haghbimeh_diffrent_Mali2 = Khesarat_Mali(
                haghbimeh_diffrent_Mali[0],
                haghbimeh_diffrent_Mali[1],
                haghbimeh_diffrent_Mali[2],
                haghbimeh_diffrent_Mali[3],
                haghbimeh_diffrent_Mali[4],
                haghbimeh_diffrent_Mali[5],
                haghbimeh_diffrent_Mali[6],
                haghbimeh_diffrent_Mali[7],
                haghbimeh_diffrent_Mali[8],
                haghbimeh_diffrent_Mali[9],
                haghbimeh_diffrent_Mali[10]
            )




            val back_btn: Button = findViewById(R.id.back_btn)
            // Both this button and the toolbar up arrow go through `onBackPressed`, so they leave
            // the screen the same way.
            back_btn.setOnClickListener {
                onBackPressed()
            }

            val send_btn: Button = findViewById(R.id.send_btn)
            // Sending always passes through the vehicle-name dialog first, because every builder
            // prints `nameOfKhodro`.
            send_btn.setOnClickListener {
                Name_khodro()
            }

            val ghest_btn: Button = findViewById(R.id.ghest_btn)
            // Opens the installment screen with the premium text as shown, the raw `HaghBimeh`,
            // the 20-slot array from `Show_Items_Content`, and the eleven-value list.
            // `HaghBimeh.toString()` would give the text "null" if the field were unset.
            ghest_btn.setOnClickListener(View.OnClickListener {
                val intent = Intent(this, SalesyarghestActivity::class.java)
                // ارسال داده های مربوط به حق بیمه برای نمایش در صفحه بعد
                intent.putExtra("Haghbimeh_Show", findViewById<TextView>(R.id.Haghbimeh_Show).text.toString())
                intent.putExtra("Haghbimeh", HaghBimeh.toString())
                intent.putExtra("ShowItemsContent", Show_Items_Content())
                intent.putExtra("haghbimeh_diffrent_Mali", haghbimeh_diffrent_Mali)
                startActivity(intent)
            })

            // اگر حق بیمه کوتاح مدت بود غیر فعالش کن
            if(kootahmoddat_CHBX == "true")
            {
                // A short-term policy cannot reach the installment screen, and the heading above
                // the premium is replaced with the short-term title.
                findViewById<Button>(R.id.ghest_btn).setEnabled(false);
                findViewById<TextView>(R.id.Haghbimeh_txt).setText("حق بیمه کوتاه مدت")
            }



        }

        /**
         * Clearing the flag on pause lets the device sleep normally while another screen is in
         * front; `onResume` sets it again if the preference allows.
         */
        override fun onPause() {
            Log.i("LOGG", "Pause")
            super.onPause()
            Display_OFF()
        }

        /**
         * Runs after onCreate and after every return to this screen. The preference is reread each
         * time, so a change made elsewhere takes effect on return.
         */
        override fun onResume() {
            Log.i("LOGG", "Resume")
            super.onResume()
            // روشن نگه داشتن صفحه نمایش
            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(this)
            val Dispalay_ON = preferenceManager.getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)
            if (Dispalay_ON) Display_ON()
        }

        // Clear cache on destroy to make this app clean
        fun clearCache()
        {
            // Deletes the app-specific external cache directory together with its contents. When
            // `getExternalCacheDir` returns null the `!!` throws, and the catch only prints the
            // stack trace.
            try {
                val cacheDir2 = getExternalCacheDir()
                cacheDir2!!.deleteRecursively()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * `clearCache` runs after `super.onDestroy`, and then the keep-screen-on flag is cleared
         * for the window.
         */
        override fun onDestroy() {
            Log.i("LOGG", "Destroy")
            super.onDestroy()
            clearCache()
            Display_OFF()
        }

        /**
         * Returning true tells the support action bar that the up press was handled here.
         */
        override fun onSupportNavigateUp(): Boolean {
            onBackPressed()
            return true
        }

        // برای ساخت متن مربوط به حق بیمه جهت ارسال صرفا حق بیمه
        fun Send_Gheymat() {
            // ساخت الگوی اتصال به تنظیمات برنامه
            val sharedPreference_sender = PreferenceManager.getDefaultSharedPreferences(this)
            // پایان ساخت الگو جهت ارتباط

            if (showItems!![0].toString() == "true") {
                // The discount text depends on `showItems` 0 and 1. With "true" and `SEFR` it
                // prints the `SEFR` title with the `Takhfif_Show` amount, and with "true" and any
                // other value it prints the no-discount text. Without "true", it prints no
                // discount when `Takhfif_Show` is exactly "0"; otherwise it prints two lines of
                // years and percent.
                if (showItems!![1].toString() == Const().faghedi().SEFR) {
                    takhfif_title = "تخفیف صفر کیلومتر: "
                    t_sales ="ندارد"
                    t_ranandeh="ندارد"
                    takhfif_content =  Takhfif_Show+" ريال"
                    takhfif_txt = takhfif_title + takhfif_content

                } else {
                takhfif_title = "تخفیف : "
                takhfif_content ="ندارد"
                 t_sales ="ندارد"
                 t_ranandeh="ندارد"
                takhfif_txt = takhfif_title + takhfif_content
                }
            } else {
                if(Takhfif_Show == "0") {
                    takhfif_title = "تخفیف : "
                    takhfif_content ="ندارد"
                    t_sales ="ندارد"
                    t_ranandeh="ندارد"
                    takhfif_txt = takhfif_title + takhfif_content
                } else {
                    // For example, with `Takhfif_SAAL_Show` "3" and `Darsad_Takhfif_Show` "30",
                    // `t_sales` becomes 3, then the year word, then 30, then the percent word.
                    // `t_ranandeh` follows the same pattern from the driver fields.
                    t_sales = "${Takhfif_SAAL_Show} سال ${Darsad_Takhfif_Show} درصد"
                    t_ranandeh = "${Takhfif_Ranandeh_SAAL_Show} سال ${Darsad_Takhfif_Ranandeh_Show} درصد"
                    takhfif_title = "تخفیف ها :\n"
                    takhfif_content  = "${t_sales} تخفیف عدم خسارت\n${t_ranandeh} تخفیف عدم خسارت راننده"
                    takhfif_txt = takhfif_title + takhfif_content
                }
            }
            // Only the exact string "0" gives the no-penalty text; any other value is printed
            // followed by the currency label.
            if(Jarimeh_Dirkard_Show=="0") { jarimeh_txt = "ندارد"} else { jarimeh_txt = Jarimeh_Dirkard_Show +"  ريال"}
            // Builds the surcharge line from the counts in `showItems` 2, 3 and 4. Index 4 is
            // considered only when index 3 is non-zero, or when both 2 and 3 are "0". For example,
            // counts "0", "1", "2" produce the bodily and driver phrases joined by the
            // conjunction. Three zeros produce the fixed no-surcharge text.
            if (showItems!![2].toString() != "0") {
                khesaratMali_txt = showItems!![2].toString() + " خسارت مالی"
                khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                }
            } else {
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + "خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت : ندارد"
                    }
                }
            }
            // Matches `showItems[5]` against the category names in `Const`. Bus and minibus
            // categories print `showItems[6]` with a person label, truck and pickup print
            // `zarfiatEDT` with a ton label, and car and motorcycle print fixed text. If nothing
            // matches, `khodro_txt` and `nafarat_txt` keep their earlier values or stay null.
            if (showItems!![5].toString() == Const().sysName_FA().SAVARI_FA) {
                khodro_txt = "سواری"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOCAR_FA) {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().VANET_FA) {
                khodro_txt = "وانت"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().KAMION_FA) {
                khodro_txt = "کامیون"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOBUS_FA) {
                khodro_txt = "اتوبوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().MOTOR_FA) {
                khodro_txt = "موتورسیکلت"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            }
            // The duration line is the short-term label plus `showItems[13]` when index 12 is
            // "true", and the one-year label otherwise.
            if (showItems!![12].toString() == "true")
            {
                moddat_txt = "کوتاه مدت - "+showItems!![13].toString()
            }
            else
            {
                moddat_txt = "یکساله"
            }
            // Joins the sections with blank lines. Next come the premium, read from the
            // `Haghbimeh_Show` view and placed between two fixed marker lines, then the three
            // coverage amounts from `showItems` 9 to 11. The `SendTextConfig` pieces for pay link,
            // agent, app link and Telegram link follow, in that order.
            ersal_txt = "نام خودرو : " + khodro_txt + " -- " + nameOfKhodro + "\n" +
                        "\n" + "مورد استفاده : " + showItems!![7].toString() +
                        "\n" + "\n" + "مدل : " + showItems!![8].toString() +
                        "\n" + "\n" + nafarat_txt +
                        "\n" + "\n" + takhfif_txt +
                        "\n" + "\n" + khesarat_txt +
                        "\n" + "\n" + "جریمه دیرکرد : " + jarimeh_txt +
                        "\n" + "\n" + "مدت بیمه نامه : " + moddat_txt +
                        "\n" + "\n" +
                        "ا\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47" +
                        "\n" +
                        "حق بیمه نهایی :" + findViewById<TextView>(R.id.Haghbimeh_Show).text + "ريال" +
                        "\n" +
                        "ا\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46" +
                        "\n" + "ا-------------------------------------------------" +
                        "\n" + "**پوشش ها:" +
                        "\n" +
                        "\n" + "خسارت مالی: " + showItems!![9].toString() + " ريال" +
                        "\n" + "خسارت جانی: " + showItems!![10].toString() + " ريال" +
                        "\n" + "حوادث راننده: " + showItems!![11].toString() + " ريال" + "\n" +
                        "ا-------------------------------------------------" +
                        "\n" + sendTextConfig.PayLink(payLinkCheckboxStatus) +
                        sendTextConfig.AgentInfo() +
                        sendTextConfig.AppLink() +
                        sendTextConfig.TelegramLink()

            // A plain `ACTION_SEND` wrapped in a chooser, so any installed app that accepts
            // `text/plain` can receive the message; the variable name does not limit the target.
            val whatsappIntent = Intent()
            whatsappIntent.action = Intent.ACTION_SEND
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, ersal_txt)
            whatsappIntent.type = "text/plain"
            startActivity(Intent.createChooser(whatsappIntent, "ارسال حق بیمه"))

        }

        // برای ساخت فایل جهت ارسال حق بیمه
        fun Send_Gheymat_PDF(createImage: Boolean) {
            // ساخت الگوی اتصال به تنظیمات برنامه
            val sharedPreference_sender = PreferenceManager.getDefaultSharedPreferences(this)
            // پایان ساخت الگو جهت ارتباط

            if (showItems!![0].toString() == "true") {
                // Uses the same discount decision as `Send_Gheymat`. Every branch here assigns
                // `t_sales` and `t_ranandeh`, because both are passed to `Sales_Variable` with
                // `!!`.
                if (showItems!![1].toString() == Const().faghedi().SEFR) {
                    takhfif_title = "تخفیف صفر کیلومتر: "
                    t_sales ="ندارد"
                    t_ranandeh="ندارد"
                    takhfif_content =  Takhfif_Show+" ريال"
                    takhfif_txt = takhfif_title + takhfif_content

                } else {
                    takhfif_title = "تخفیف : "
                    takhfif_content ="ندارد"
                    t_sales ="ندارد"
                    t_ranandeh="ندارد"
                    takhfif_txt = takhfif_title + takhfif_content
                }
            } else {
                if(Takhfif_Show == "0") {
                    takhfif_title = "تخفیف : "
                    takhfif_content ="ندارد"
                    t_sales ="ندارد"
                    t_ranandeh="ندارد"
                    takhfif_txt = takhfif_title + takhfif_content
                } else {
                    // Same year-and-percent phrases as in the text message. Here they go into
                    // separate `Sales_Variable` fields rather than one joined paragraph.
                    t_sales = "$Takhfif_SAAL_Show سال $Darsad_Takhfif_Show درصد"
                    t_ranandeh = "$Takhfif_Ranandeh_SAAL_Show سال $Darsad_Takhfif_Ranandeh_Show درصد"
                    takhfif_title = "تخفیف ها :\n"
                    takhfif_content  = "$t_sales تخفیف عدم خسارت\n$t_ranandeh تخفیف عدم خسارت راننده"
                    takhfif_txt = takhfif_title + takhfif_content
                }
            }
            // Only an exact "0" becomes the no-penalty text; the result is passed to
            // `Sales_Variable` with `!!`, and both branches assign it.
            if(Jarimeh_Dirkard_Show=="0") { jarimeh_txt = "ندارد"} else { jarimeh_txt = Jarimeh_Dirkard_Show +"  ريال"}
            if (showItems!![2].toString() != "0") {
                khesaratMali_txt = showItems!![2].toString() + " خسارت مالی"
                khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                }
            } else {
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + "خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت : ندارد"
                    }
                }
            }
            // `nafarat_content` from this chain is passed with `!!`. If `showItems[5]` matches no
            // category and no earlier call set the field, the constructor call below throws a
            // `NullPointerException`.
            if (showItems!![5].toString() == Const().sysName_FA().SAVARI_FA) {
                khodro_txt = "سواری"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOCAR_FA) {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().VANET_FA) {
                khodro_txt = "وانت"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().KAMION_FA) {
                khodro_txt = "کامیون"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOBUS_FA) {
                khodro_txt = "اتوبوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().MOTOR_FA) {
                khodro_txt = "موتورسیکلت"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            }
            // `moddat_txt` is assigned on both branches, so its `!!` below cannot fail.
            if (showItems!![12].toString() == "true")
            {
                moddat_txt = "کوتاه مدت - "+showItems!![13].toString()
            }
            else
            {
                moddat_txt = "یکساله"
            }


            // اطلاعات نمایندگی
            val Agent_Name = sendTextConfig.AgentInfoArray().Agent_Name
            // `AgentInfoArray` is called once for each of these six fields, so each value comes
            // from its own call rather than from one shared result.
            val Agent_Code = sendTextConfig.AgentInfoArray().Agent_Code
            val Agent_Phone = sendTextConfig.AgentInfoArray().Agent_Phone
            val Agent_Mobile = sendTextConfig.AgentInfoArray().Agent_Mobile
            val Agent_Web = sendTextConfig.AgentInfoArray().Agent_Website
            val Agent_Address = sendTextConfig.AgentInfoArray().Agent_Address




            //اینجا ما یک کلاس ساختیم جهت استفاده از متغیر ها
            val set_Variable = Sales_Variable(
                khodro_txt+" -- "+nameOfKhodro ,
                 showItems!![7].toString(),
                 showItems!![8].toString(),
                 nafarat_content!!,
                 t_sales!!,
                 t_ranandeh!!,
                 Takhfif_Show+"  ريال"  ,
                 Khesarat_Show+" ريال"  ,
                 jarimeh_txt!! ,
                 moddat_txt!!,
                 showItems!![10].toString()+" ريال",
                 showItems!![11].toString()+" ريال",
                 haghbimeh_diffrent_Mali2.KH_53,
                 haghbimeh_diffrent_Mali2.KH_100,
                 haghbimeh_diffrent_Mali2.KH_160,
                 haghbimeh_diffrent_Mali2.KH_240,
                 haghbimeh_diffrent_Mali2.KH_300,
                 haghbimeh_diffrent_Mali2.KH_360,
                 haghbimeh_diffrent_Mali2.KH_400,
                 haghbimeh_diffrent_Mali2.KH_500,
                 haghbimeh_diffrent_Mali2.KH_680,
                 haghbimeh_diffrent_Mali2.KH_800,
                 haghbimeh_diffrent_Mali2.KH_1066

            ,
                 // اسامی نمایندگی
                 Agent_Name,
                 Agent_Code,
                 Agent_Phone,
                 Agent_Mobile,
                 Agent_Web,
                 Agent_Address
            )

            // ذخیره کردن فایل در کلاس مربوطه
        MakePDF(this).sales_PDF(set_Variable,createImage)
        }

        // برای ساخت متن برای ارسال حق بیمه به شماره مورد نظر
        fun Send_Gheymat_SMS(phoneNumber: String) {
            // ساخت الگوی اتصال به تنظیمات برنامه
            val sharedPreference_sender = PreferenceManager.getDefaultSharedPreferences(this)
            // پایان ساخت الگو جهت ارتباط


            if (showItems!![0].toString() == "true") {
                // Same discount decision as the other two builders. Here, though, `t_sales` and
                // `t_ranandeh` are assigned only in the multi-line branch; this method prints only
                // `takhfif_txt`, so earlier values in those two fields do not reach the SMS.
                if (showItems!![1].toString() == Const().faghedi().SEFR) {
                    takhfif_title = "تخفیف صفر کیلومتر: "
                    takhfif_content =  Takhfif_Show+" ريال"
                    takhfif_txt = takhfif_title + takhfif_content

                } else {
                    takhfif_title = "تخفیف : "
                    takhfif_content ="ندارد"
                    takhfif_txt = takhfif_title + takhfif_content
                }
            } else {
                if(Takhfif_Show == "0") {
                    takhfif_title = "تخفیف : "
                    takhfif_content ="ندارد"
                    takhfif_txt = takhfif_title + takhfif_content
                } else {
                    t_sales = "${Takhfif_SAAL_Show} سال ${Darsad_Takhfif_Show} درصد"
                    t_ranandeh = "${Takhfif_Ranandeh_SAAL_Show} سال ${Darsad_Takhfif_Ranandeh_Show} درصد"
                    takhfif_title = "تخفیف ها :\n"
                    takhfif_content  = "${t_sales} تخفیف عدم خسارت\n${t_ranandeh} تخفیف عدم خسارت راننده"
                    takhfif_txt = takhfif_title + takhfif_content
                }
            }
            // Exact "0" gives the no-penalty text; any other value is printed with the currency
            // label.
            if(Jarimeh_Dirkard_Show=="0") { jarimeh_txt = "ندارد"} else { jarimeh_txt = Jarimeh_Dirkard_Show +"  ريال"}

            // Same count rules as the other builders for indexes 2, 3 and 4. The difference is the
            // all-zero case below, which gives an empty line instead of the no-surcharge text.
            if (showItems!![2].toString() != "0") {
                khesaratMali_txt = showItems!![2].toString() + " خسارت مالی"
                khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
                }
            } else {
                if (showItems!![3].toString() != "0") {
                    khesaratJani_txt = showItems!![3].toString() + " خسارت جانی"
                    khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + " خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                    }
                } else {
                    if (showItems!![4].toString() != "0") {
                        khesaratRanandeh_txt = showItems!![4].toString() + "خسارت راننده"
                        khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                    } else {
                        // With all three counts "0", the surcharge section is empty, so only its
                        // trailing newline remains in the SMS.
                        khesarat_txt = ""
                    }
                }
            }
            // Still sets `khodro_txt` and the capacity or passenger fields. The SMS body prints
            // only `khodro_txt` and the name, not the `nafarat_txt` line.
            if (showItems!![5].toString() == Const().sysName_FA().SAVARI_FA) {
                khodro_txt = "سواری"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOCAR_FA) {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().VANET_FA) {
                khodro_txt = "وانت"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().KAMION_FA) {
                khodro_txt = "کامیون"
                nafarat_title = "ظرفیت : "
                nafarat_content = zarfiatEDT.toString() + " تن"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().AUTOBUS_FA) {
                khodro_txt = "اتوبوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = showItems!![6].toString() + " نفر"
                nafarat_txt = nafarat_title + nafarat_content
            } else if (showItems!![5].toString() == Const().sysName_FA().MOTOR_FA) {
                khodro_txt = "موتورسیکلت"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = nafarat_title + nafarat_content
            }
            // The duration line uses the same rule as the other builders: index 12 "true" prints
            // the short-term label with index 13, and anything else prints the one-year label.
            if (showItems!![12].toString() == "true")
            {
                moddat_txt = "کوتاه مدت - "+showItems!![13].toString()
            }
            else
            {
                moddat_txt = "یکساله"
            }

            // A shorter body than `Send_Gheymat` builds, with single newlines and no model or
            // capacity line. It ends with only the pay-link and agent pieces, without the app and
            // Telegram links.
            ersal_txt = "نام خودرو : " + khodro_txt + " -- " + nameOfKhodro + "\n" +
                    "مورد استفاده : " + showItems!![7].toString() + "\n" +
                    takhfif_txt + "\n" +
                    khesarat_txt + "\n" +
                    "جریمه دیرکرد : " + jarimeh_txt + "\n" +
                    "مدت بیمه نامه : " + moddat_txt + "\n" +
                    "ا\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47" + "\n" +
                    "حق بیمه نهایی :" + findViewById<TextView>(R.id.Haghbimeh_Show).text + "ريال" + "\n" +
                    "ا\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46\uD83D\uDC46" + "\n" +
                    "ا-------------------------------------------------" + "\n" +
                    "پوشش ها:" + "\n" +
                    "خسارت مالی: " + showItems!![9].toString() + " ريال" + "\n" +
                    "خسارت جانی: " + showItems!![10].toString() + " ريال" + "\n" +
                    "حوادث راننده: " + showItems!![11].toString() + " ريال" + "\n" +
                    "ا-------------------------------------------------" + "\n" +
                    // پرداخت آنلاین
                    sendTextConfig.PayLink(payLinkCheckboxStatus) +
                    // اطلاعات نمایندگی
                    sendTextConfig.AgentInfo()

            // A `smsto:` URI with the number opens a messaging app with `sms_body` prefilled. The
            // message is sent only if the user confirms it in that app.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("smsto:$phoneNumber")
            intent.putExtra("sms_body", ersal_txt)
            // If no app can handle the intent, `startActivity` throws and a long toast is shown
            // instead of crashing.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "خطااااا", Toast.LENGTH_LONG).show()
            }

        }

        // فانکشن ایجاد دیالوگ مربوط نام خودرو برای ساخت نهایی متن
        fun Name_khodro() {
            // بازنشانی وضعیت چک باکس لینک پرداخت
            payLinkCheckboxStatus = false

            // دریافت آبجکت مربوط به نوع خودرو
            val show_item = showItems!![5].toString()

            // Each call inflates a new dialog. Every listener below closes over `add_alertlayout`,
            // `show_item` and `alertDialog` from this call, so a later call does not affect
            // listeners from an earlier one.
            val context: Context = this
            // اخرجاع یک وی برای فراخوانی کردن ۿارچوب xml آن
            val inflater = LayoutInflater.from(context)
            val add_alertlayout = inflater.inflate(R.layout.name_khodro_dialog, null)

            // فیلدهای ظرفیت فقط برای کامیون و وانت نمایش داده میشوند
            if (show_item != Const().sysName_FA().KAMION_FA && show_item != Const().sysName_FA().VANET_FA) {
                // The capacity controls are removed for every category except truck and pickup.
                // The validation below also checks capacity only for those two.
                add_alertlayout.findViewById<Button>(R.id.zarfiat_down_btn).visibility = View.GONE
                add_alertlayout.findViewById<Button>(R.id.zarfiat_up_btn).visibility = View.GONE
                add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt).visibility = View.GONE
                add_alertlayout.findViewById<TextView>(R.id.zarfiat_txt).visibility = View.GONE
            }


            // ایجاد یک آلارت برای ساختن دیالوگ
            val alertDialog = AlertDialog.Builder(context).setView(add_alertlayout).show()
            // With cancel disabled, back presses and outside taps leave the dialog open; only the
            // cancel button or a successful send button closes it.
            alertDialog.setCancelable(false)
            // The transparent window background lets the layout's own background shape show
            // without the default dialog frame around it.
            alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // مخصوص حذف گوشه پهن
            // مقدار اولیه ظرفیت از فیلد متنی
            zarfiatEDT = add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt).text.toString().toInt()
            // افزایش وضعیت ظرفیت خودرو
            val zarfiat_up_btn: Button = add_alertlayout.findViewById(R.id.zarfiat_up_btn)
            // The zarfiat_edt text watcher below copies the field into zarfiatEDT, so typed
            // capacity and the up and down buttons both reach the sent text.
            zarfiat_up_btn.setOnClickListener {

                // Steps up from the stored value and writes it back. For example, with 3 in the
                // field a tap stores 4 and writes "4". The text watcher then parses "4" again,
                // which keeps the field and the stored value equal.
                zarfiatEDT = zarfiatEDT!!.plus(1)
                add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt).setText(zarfiatEDT.toString())
            }
            // کاهش ظرفیت خودرو
            val zarfiat_down_btn: Button = add_alertlayout.findViewById(R.id.zarfiat_down_btn)
            zarfiat_down_btn.setOnClickListener {
                // The down button stops at zero: at 0 or below it rewrites "0" without
                // decrementing, so this button never makes the capacity negative.
                if (zarfiatEDT!! <= 0) {
                    add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt).setText("0")
                } else {
                    zarfiatEDT = zarfiatEDT!!.minus(1)
                    add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt).setText(zarfiatEDT.toString())
                }

            }

            // چک باکس مربوط به ارسال لینک پرداخت آنلاین
            val payLinkCHKBX: CheckBox = add_alertlayout.findViewById(R.id.payLink_chkbx)
            // Stores each checkbox change immediately, so the value at send time is the one last
            // shown in the dialog.
            payLinkCHKBX.setOnCheckedChangeListener { _, isChecked ->
                // اگر هربار که سوئیچ خاموش یا روشن شود:
                payLinkCheckboxStatus = isChecked
            }

            // ثبت نام خودرو و پنهان کردن پیام خطا هنگام تایپ
            add_alertlayout.findViewById<EditText>(R.id.name_khodro_edt)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    // Typing hides the missing-name error and keeps `nameOfKhodro` equal to the
                    // field text. This happens before any send button reads it.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        add_alertlayout.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.GONE
                        nameOfKhodro = s.toString()
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
            add_alertlayout.findViewById<EditText>(R.id.zarfiat_edt)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        add_alertlayout.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.GONE
                        // Empty or non-numeric text becomes 0, so clearing the field resets the
                        // value the buttons step from. The send buttons still reject an empty
                        // field or "0" for truck and pickup.
                        zarfiatEDT = s.toString().toIntOrNull() ?: 0
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })


            // فراخوانی کردن دکمه ها و فیلد های متنی برای ارسال به فانکیشن اصلی برای ساخت متن نهایی
            val send_btn: MaterialButton = add_alertlayout.findViewById(R.id.send_khodro_dialog_btn)
            // All four send buttons repeat the same checks: a non-empty name and, for truck or
            // pickup, a capacity field that is neither empty nor "0". A failed check shows the
            // matching error and keeps the dialog open.
            send_btn.setOnClickListener {
                // فرستادن محتویات فیلد متنی و فراخوانی فانکشن اصلی

                if (add_alertlayout.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == "") {
                    add_alertlayout.findViewById<TextView>(R.id.name_khodro_error_txt).visibility =
                        View.VISIBLE
                } else {
                    // For example, a pickup with "0" in the capacity field shows
                    // `zarfiat_error_txt`. A car skips this test whatever the hidden field holds.
                    if ((show_item == Const().sysName_FA().KAMION_FA || show_item == Const().sysName_FA().VANET_FA) && (add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "" || add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "0")
                    ) {
                        add_alertlayout.findViewById<TextView>(R.id.zarfiat_error_txt).visibility =
                            View.VISIBLE
                    } else {
                        // ۿرستادن محتویات فیلد متنی نام خودرو
                        alertDialog.dismiss()
                        // `nameOfKhodro`, `zarfiatEDT` and `payLinkCheckboxStatus` were already
                        // filled by the listeners, so closing the dialog first loses nothing that
                        // `Send_Gheymat` needs.
                        Send_Gheymat()
                    }
                }
            }



            // ارسال صفحه ساخت نهایی PDF
            val Send_PDF_khodro_btn: MaterialButton = add_alertlayout.findViewById(R.id.send_pdf_khodro_dialog_btn)
            Send_PDF_khodro_btn.setOnClickListener {
                // Recorded before validation, so any later permission result knows the last
                // request came from the PDF button.
                pendingCreateImage = false
                if (add_alertlayout.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == "") {
                    add_alertlayout.findViewById<TextView>(R.id.name_khodro_error_txt).visibility =
                        View.VISIBLE
                } else {
                    if ((show_item == Const().sysName_FA().KAMION_FA || show_item == Const().sysName_FA().VANET_FA) && (add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "" || add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "0")
                    ) {
                        add_alertlayout.findViewById<TextView>(R.id.zarfiat_error_txt).visibility =
                            View.VISIBLE
                    } else {
                        // ارسال
                        // درخواست دادن مجوز دسترسی قبل از باز کردن پنجره دسترسی ذخیره فایل به حافظه داخلی
                        PermissionChecker(this).requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                            "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                            function = {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    // From Android 11, this path also needs all-files access.
                                    // Without it, the user is sent to the system settings page and
                                    // no PDF is made on this tap; a fresh tap is needed after
                                    // access is granted.
                                    if (!Environment.isExternalStorageManager()) {
                                        val intent = Intent()
                                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                        startActivity(intent)

                                    } else {

                                        Send_Gheymat_PDF(false)

                                    }
                                } else {
                                    // Below Android 11, the storage permission alone is enough, so
                                    // the PDF is built straight away.
                                    Send_Gheymat_PDF(false)
                                }

                            },
                            cancelFunction = { },
                        )
                        // پایان درخواست دادن مجوز دسترسی قبل از باز کردن پنجره دسترسی ذخیره فایل به حافظه داخلی

                        alertDialog.dismiss()
                    }
                }
            }

            // ارسال تصویر حق بیمه
            val Send_Onlyimg_khodro_btn: MaterialButton = add_alertlayout.findViewById(R.id.send_img_khodro_dialog_btn)
            Send_Onlyimg_khodro_btn.setOnClickListener {
                // Marks the request as an image, so the permission result path passes true to
                // `Send_Gheymat_PDF`, just as the direct calls below do.
                pendingCreateImage = true
                if (add_alertlayout.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == "") {
                    add_alertlayout.findViewById<TextView>(R.id.name_khodro_error_txt).visibility =
                        View.VISIBLE
                } else {
                    if ((show_item == Const().sysName_FA().KAMION_FA || show_item == Const().sysName_FA().VANET_FA) && (add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "" || add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "0")
                    ) {
                        add_alertlayout.findViewById<TextView>(R.id.zarfiat_error_txt).visibility =
                            View.VISIBLE
                    } else {
                        // ارسال
                        // درخواست دادن مجوز دسترسی قبل از باز کردن پنجره دسترسی ذخیره فایل به حافظه داخلی
                        PermissionChecker(this).requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                            "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                            function = {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                    // Same all-files check as the PDF button. If access is
                                    // missing, the settings page opens and no image is made on
                                    // this tap.
                                    if (!Environment.isExternalStorageManager()) {
                                        val intent = Intent()
                                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                        startActivity(intent)

                                    } else {

                                        // `createImage` true asks `MakePDF.sales_PDF` for the
                                        // image form of the same `Sales_Variable` content.
                                        Send_Gheymat_PDF(true)

                                    }
                                } else {
                                    Send_Gheymat_PDF(true)
                                }

                            },
                            cancelFunction = { },
                        )
                        // پایان درخواست دادن مجوز دسترسی قبل از باز کردن پنجره دسترسی ذخیره فایل به حافظه داخلی

                        alertDialog.dismiss()
                    }
                }
            }


            val send_sms_khodro_dialog_btn: MaterialButton = add_alertlayout.findViewById(R.id.send_sms_khodro_dialog_btn)
            // After validation, asks for `SEND_SMS`. On success it opens the phone-number dialog
            // empty; the SMS text is built only when that dialog's own send check passes.
            send_sms_khodro_dialog_btn.setOnClickListener {
                if (add_alertlayout.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == "") {
                    add_alertlayout.findViewById<TextView>(R.id.name_khodro_error_txt).visibility =
                        View.VISIBLE
                } else {
                    if ((show_item == Const().sysName_FA().KAMION_FA || show_item == Const().sysName_FA().VANET_FA) && (add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "" || add_alertlayout.findViewById<EditText>(
                            R.id.zarfiat_edt
                        ).text.toString() == "0")
                    ) {
                        add_alertlayout.findViewById<TextView>(R.id.zarfiat_error_txt).visibility =
                            View.VISIBLE
                    } else {
                        // ارسال
                        // قسمت مربوط به درخواست مجوز دسترسی پیامک برای ارسال قیمت
                        PermissionChecker(this).requestPermission(
                            Manifest.permission.SEND_SMS,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS,
                            "جهت ارسال پیامک بایستی دسترسی لازم برای ارسال پیامک را تایید بفرمایید",
                            function = {

                                ShowContactDialog("")

                            },
                            cancelFunction = { },
                        )
                        // قسمت مربوط به درخواست مجوز دسترسی پیامک برای ارسال قیمت
                        alertDialog.dismiss()
                    }
                }
            }


            // بستن پنجره مربوط به نام خودرو
            val close_btn: MaterialButton = add_alertlayout.findViewById(R.id.cancel_nameKhodro_btn)
            // Closing discards the dialog without building anything. The entered name and capacity
            // stay in their fields until the next time the dialog opens.
            close_btn.setOnClickListener {
                alertDialog.dismiss()
            }
        }

        // این کد آیتم های صفحه انتخابی که در قسمت اول برای ساخت لیست آفرید شده بود را به صورت یک REFRENCE
        // در آرایه جدیدی ذخیره کرده و بدون هیچگونه تغغیری در قسمت های بعدی به برنامه بر میگرداند
        fun Show_Items_Content(): Array<String> {
            // Returns a fixed 20-slot array. Slots 0 to 11 are copied from `showItems`, slots 12
            // to 18 are the discount, penalty and surcharge fields, and slot 19 is
            // `showItems[13]`. Slot 12 therefore holds `Takhfif_Show`, not the short-term flag.
            // The seven `!!` reads make this throw if onCreate has not filled those fields.
            val showList: Array<String> = Array(20) { "" }

            showList[0] = showItems!![0].toString()
            showList[1] = showItems!![1].toString()
            showList[2] = showItems!![2].toString()
            showList[3] = showItems!![3].toString()
            showList[4] = showItems!![4].toString()
            showList[5] = showItems!![5].toString()
            showList[6] = showItems!![6].toString()
            showList[7] = showItems!![7].toString()
            showList[8] = showItems!![8].toString()
            showList[9] = showItems!![9].toString()
            showList[10] = showItems!![10].toString()
            showList[11] = showItems!![11].toString()
            // تخفیف
            showList[12] = Takhfif_Show!!
            showList[13] = Takhfif_SAAL_Show!!
            showList[14] = Darsad_Takhfif_Show!!
            showList[15] = Takhfif_Ranandeh_SAAL_Show!!
            showList[16] = Darsad_Takhfif_Ranandeh_Show!!
            // جریمه و خسارت
            showList[17] = Jarimeh_Dirkard_Show!!
            // The surcharge amount takes the last slot before the short-term duration.
            showList[18] = Khesarat_Show!!
            // کوتاه مدت
            showList[19] = showItems!![13].toString()


            return showList
        }
        // تعریف دیالوگ برای ارسال به نمایندگی
        fun ShowContactDialog(phoneNumber: String) {

            // Opened empty after the SMS permission is granted, and with a number after a contact
            // pick. The `phoneNumber` argument only prefills the field, and the user can still
            // edit it.
            val context: Context = this
            // اخرجاع یک وی برای فراخوانی کردن ۿارچوب xml آن
            val inflater = LayoutInflater.from(context)
            // Each call inflates a new layout, so a number typed into an earlier dialog is not
            // carried over unless it is passed in.
            val add_alertlayout = inflater.inflate(R.layout.contact_picker_dialog, null)
            // ایجاد یک آلارت برای ساختن دیالوگ
            val alertDialog = AlertDialog.Builder(context).setView(add_alertlayout).show()
            // Like the vehicle dialog, this one can be closed only by its own buttons.
            alertDialog.setCancelable(false)
            alertDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // مخصوص حذف گوشه پهن
            // اضافه کردن شماره تلفن به صفحه پیامک
            add_alertlayout.findViewById<EditText>(R.id.mobile_number_edt).setText(phoneNumber)
            // باز کردن صفحه مخاطبان با دکمه کنار فیلد متنی دیالوگ
            val contact_open_btn: ImageButton = add_alertlayout.findViewById(R.id.contact_btn)
            contact_open_btn.setOnClickListener {

                // This dialog closes as soon as the picker opens. `onActivityResult` or
                // `contactPicked` later opens a new one, prefilled when a number was read.
                ContactPiker()
                alertDialog.dismiss()
            }


            // The send button checks only the length of the number, not its digits or format.
            val send_btn: MaterialButton = add_alertlayout.findViewById(R.id.send_contact_dialog_btn)
            send_btn.setOnClickListener {
                // فرستادن محتویات فیلد متنی و فراخوانی فانکشن اصلی

                if ( add_alertlayout.findViewById<EditText>(R.id.mobile_number_edt).text.toString() == "" || add_alertlayout.findViewById<EditText>(R.id.mobile_number_edt).text.toString().length < 11 )  {
                    // An entry shorter than 11 characters shows the error and keeps the dialog
                    // open. For example, a 10-character entry is rejected and an 11-character one
                    // is accepted.
                    add_alertlayout.findViewById<TextView>(R.id.mobile_number_error_txt).visibility = View.VISIBLE
                } else {
                    // ۿرستادن محتویات فیلد متنی نام خودرو
                    Send_Gheymat_SMS(add_alertlayout.findViewById<EditText>(R.id.mobile_number_edt).text.toString())
                    // `Send_Gheymat_SMS` starts the messaging app before this dialog closes, and
                    // the message it builds reuses the fields set in the vehicle dialog.
                    alertDialog.dismiss()
                }
            }

            // بستن پنجره مربوط به نام خودرو
            val close_btn: MaterialButton = add_alertlayout.findViewById(R.id.cancel_contact_dialog_btn)
            // Cancelling here ends the SMS flow; the vehicle dialog was already closed, so the
            // user returns to the result screen.
            close_btn.setOnClickListener {
                alertDialog.dismiss()
            }
        }

        // باز کردن لیست مخاطبین برای انتخاب شماره
        fun ContactPiker() {
            // Picking from the phone-number table returns a URI for a single phone row, which
            // `contactPicked` can query directly for the number and display name.
            val contactPickerIntent =
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                )
            // The result comes back to `onActivityResult` with `RESULT_PICK_CONTACT`.
            startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT)

        }
        // فانکشن مربوط به پیدا کردن و انتخاب کردن مخاطب
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // check whether the result is ok
            if (resultCode == RESULT_OK) {
                // Check for the request code, we might be using multiple startActivityForResult
                when (requestCode) {
                    // Only the contact-pick request is handled. `contactPicked` reopens the number
                    // dialog itself when it succeeds.
                    RESULT_PICK_CONTACT ->
                        try{
                            // Null data, a null cursor or a missing column throws inside
                            // contactPicked, and this catch reopens the dialog empty.
                            contactPicked(data)
                        }catch (e: Exception) {
                            // After a failure, the trace is printed before the dialog reopens, so
                            // the user can type the number by hand.
                            e.printStackTrace()
                            ShowContactDialog("")
                        }
                }
            } else {
                // Any result other than OK, including backing out of the picker, reopens the
                // number dialog empty so the SMS flow can continue.
                Log.e("Contact", "Not able to pick contact")
                ShowContactDialog("")
            }
        }

        // مربوط به انتخاب آن شماره تلفن و فرستادن به برنامه
        private fun contactPicked(data: Intent?) {
            val cursor: Cursor?
            var phoneNo: String
            // Both `data` and its URI are asserted non-null. A missing result throws here, and the
            // caller catches it.
            val uri = data!!.data
            cursor = contentResolver.query(uri!!, null, null, null, null)
            // `use` closes the cursor when the block ends, including when `getString` throws.
            cursor!!.use {
            cursor.moveToFirst()

            // `getColumnIndex` returns -1 for a missing column, which makes `getString` throw.
            // `onActivityResult` catches that and reopens the dialog empty.
            val phoneIndex: Int = cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex: Int = cursor!!.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            phoneNo = cursor.getString(phoneIndex)
            // The picked name and number are written to the log before the dialog reopens.
            Log.e(
                "Contact",
                "Name and Contact number :" + cursor.getString(nameIndex) + " , " + phoneNo
            )
            // The dialog is reopened from inside the `use` block, after the values have been read
            // from the cursor.
            ShowContactDialog(phoneNo)
            }

        }

        // فانکشن های مربوط به روشن کردن یا خاموش کردن نمایشگر
        fun Display_ON() {
            // `FLAG_KEEP_SCREEN_ON` keeps the display on only while this window is visible. It has
            // no effect after the activity leaves the screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        fun Display_OFF() {
            // Clearing a flag that is not set does nothing, so `onPause` and `onDestroy` can both
            // call this safely in sequence.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // در صورتی که کاربر به کد مجوز نداشته باشد یا از آن خارج شده باشد به این قسمت میاید و درخواست مجوز یا هر زمان دیگری را کنترل میکند
        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
            // `super` is called first, and then only the two request codes below are acted on; any
            // other code does nothing here.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)

            if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS) {
                // Only the first grant result is checked, matching the single permission
                // requested. A grant opens the number dialog empty, the same action the SMS
                // button's success callback takes.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ShowContactDialog("")


                } else {
                    // نمایش پیام مجوز دسترسی غیرفعال

                    CustomToastHelper(this).initToast(
                        R.drawable.baseline_info_24,
                        "بایستی دسترسی فعال گردد",
                        Toast.LENGTH_LONG
                    )
                }
            }
            else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE){
                // The storage branch repeats the all-files check from the dialog buttons. Because
                // those button lambdas are no longer in scope, the image-or-PDF choice comes from
                // `pendingCreateImage`.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        // Even after the runtime permission is granted, Android 11 and later still
                        // need all-files access. The user is sent to settings, and nothing is
                        // built on this pass.
                        if (!Environment.isExternalStorageManager()) {
                            val intent = Intent()
                            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            startActivity(intent)

                        } else {

                            // createImage follows the button that asked for the permission.
                            Send_Gheymat_PDF(pendingCreateImage)

                        }
                    } else {
                        // Below Android 11, the granted storage permission is enough, and the file
                        // is built at once with the recorded flag.
                        Send_Gheymat_PDF(pendingCreateImage)
                    }


                } else {
                    // نمایش پیام مجوز دسترسی غیرفعال



                    CustomToastHelper(this).initToast(
                        R.drawable.baseline_info_24,
                        "بایستی دسترسی فعال گردد",
                        Toast.LENGTH_LONG
                    )

                }

            }

        }

    /**
     * Wraps the base context with `ViewPumpContextWrapper`, so views inflated in this activity
     * pass through ViewPump's inflation interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    }
