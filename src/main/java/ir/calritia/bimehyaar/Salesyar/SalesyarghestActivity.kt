/*
 * Lets the user split an insurance premium received from the calling screen into a down payment
 * and up to five installments, then share the resulting quote. The installment count can be picked
 * from a spinner, or the installment amount can be typed in. Pressing calculate or the keyboard
 * action fills the three result views and enables send. Any change to the inputs resets the
 * results to placeholders and disables send again. Send opens a dialog for the vehicle name, and a
 * capacity for two vehicle types, that leads to a plain-text share, a PDF or image built by
 * MakePDF, or an SMS to a typed or picked number. The message parts are kept in activity fields
 * that each send method rebuilds from Show_Items_Content and from the result views.
 */
package ir.calritia.bimehyaar.Salesyar

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SendTextConfig
import ir.calritia.bimehyaar.MakePDF.Khesarat_Mali
import ir.calritia.bimehyaar.MakePDF.MakePDF
import ir.calritia.bimehyaar.MakePDF.Sales_ghesty_Variable
import ir.calritia.bimehyaar.R
import kotlinx.android.synthetic.main.contact_picker_dialog.view.*
import kotlinx.android.synthetic.main.name_khodro_dialog.view.*
import kotlinx.android.synthetic.main.salesyar_activity_ghest.*
import java.io.File
import java.text.DecimalFormat

/**
 * Each send path reads the result views as they are currently shown. It can only be reached after
 * a calculation, because any input change disables send_ghest_btn. The dialog fields nameOfKhodro,
 * zarfiatEDT and payLinkCheckboxStatus must be set before a send method runs.
 */
class SalesyarghestActivity : AppCompatActivity() {


    /**
     * Built with the activity as its context during field initialisation. It supplies the pay
     * link, agent info, app link and Telegram tail of the text messages, and the agent fields
     * passed to the PDF.
     */
    val sendTextConfig = SendTextConfig(this@SalesyarghestActivity)
    val preferencKeys = Const().PrefereceKeys()
    /**
     * Request code given to startActivityForResult in ContactPiker and matched in
     * onActivityResult.
     */
    private val RESULT_PICK_CONTACT = 1
    /**
     * This field and the six after it are refilled from Show_Items_Content at the start of every
     * send method. Between sends they hold the values of the last send.
     */
    var Takhfif_Show: String? = null
    var Takhfif_SAAL_Show: String? = null
    var Darsad_Takhfif_Show: String? = null
    var Takhfif_Ranandeh_SAAL_Show: String? = null
    var Darsad_Takhfif_Ranandeh_Show: String? = null
    var Jarimeh_Dirkard_Show: String? = null
    var Khesarat_Show: String? = null
    /**
     * Base amount for both installment calculations. It is set once in onCreate from the
     * "Haghbimeh" extra, and the !! there throws if it was never set.
     */
    var HaghBimeh: Double? = null
    /**
     * Positional data from the caller. The send methods read indices 0 to 19, so an array shorter
     * than 20 throws ArrayIndexOutOfBoundsException when a quote is sent.
     */
    lateinit var Show_Items_Content: Array<String>
    /**
     * Null until Name_khodro reads the capacity field. The down button and the text watcher both
     * keep it at 0 or more, and blank text maps to 0.
     */
    var zarfiatEDT: Int? = null
    /**
     * The last composed share text. ersal_txt below holds the last SMS text.
     */
    var ersal_ghest_txt: String? = null
    var ersal_txt: String? = null
    var takhfif_txt: String? = null
    var takhfif_title: String? = null
    var takhfif_content: String? = null
    var t_sales: String? = null
    var t_ranandeh: String? = null
    var nafarat_txt: String? = null
    var nafarat_title: String? = null
    var nafarat_content: String? = null
    var jarimeh_txt: String? = null
    var khesarat_txt: String? = null
    var moddat_txt: String? = null
    var khesaratMali_txt: String? = null
    var khesaratJani_txt: String? = null
    var khesaratRanandeh_txt: String? = null
    var khodro_txt: String? = null
    var appLink_txt: String? = null
    var nameOfKhodro: String? = null
    /**
     * Must hold at least 11 entries. They are copied by position into the eleven Khesarat_Mali
     * fields in onCreate.
     */
    lateinit var haghbimeh_diffrent_Mali: ArrayList<String>
    lateinit var haghbimeh_diffrent_Mali2: Khesarat_Mali
    /**
     * Passed to sendTextConfig.PayLink in the text and SMS messages. Name_khodro resets it to
     * false each time the dialog opens, so only the checkbox in the current dialog counts.
     */
    var payLinkCheckboxStatus = false
    /**
     * True after the image button is pressed and false after the PDF button.
     * onRequestPermissionsResult reads it to decide what to build once storage permission is
     * granted.
     */
    private var pendingCreateImage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.salesyar_activity_ghest)

        setSupportActionBar(toolbar3)
        // toolbar3 was installed just above, so the action bar is non-null here. The up arrow is
        // routed to onSupportNavigateUp.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)


        val iransans_bold = ResourcesCompat.getFont(this@SalesyarghestActivity, R.font.iransans_bold)
        Haghbimeh_ghest_txt.typeface = iransans_bold
        Haghbimeh_ghest_Show.typeface = iransans_bold
        Haghbimeh_ghest_Show_vahed_txt.typeface = iransans_bold

        // The keep-screen-on preference defaults to true when the key is missing. onResume applies
        // it again because onPause clears the flag.
        val pref = PreferenceManager.getDefaultSharedPreferences(this@SalesyarghestActivity)
        if (pref.getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)) {
            Display_ON()
        }

        // The spinner is filled before any listener is attached. selectedItem is therefore always
        // one of the five counts when a calculation reads it.
        LoadghestSpinners()
        SetEditTextCursor_to_End(ghest_mablagh_edt)
        HaghBimeh = intent.getStringExtra("Haghbimeh")!!.toDouble()
        Haghbimeh_ghest_Show.text = intent.getStringExtra("Haghbimeh_Show")
        Show_Items_Content = intent.getStringArrayExtra("ShowItemsContent")!!

        haghbimeh_diffrent_Mali = intent.getStringArrayListExtra("haghbimeh_diffrent_Mali")!!
        // The argument order follows the list order. Index 0 goes to the first Khesarat_Mali field
        // and index 10 to the last.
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

        // This sets the starting visibility from the radio state in the layout, and the listeners
        // below handle later changes. INVISIBLE keeps the hidden view's space in the layout, so
        // the screen does not shift when switching modes.
        if (ghest_tedad_radBtn.isChecked) {
            tedad_ghest_spn.visibility = View.VISIBLE
            ghest_mablagh_edt.visibility = View.INVISIBLE
            ghest_mablagh_vahed_txt.visibility = View.INVISIBLE
        }
        if (ghest_mablagh_radBtn.isChecked) {
            tedad_ghest_spn.visibility = View.INVISIBLE
            ghest_mablagh_edt.visibility = View.VISIBLE
            ghest_mablagh_vahed_txt.visibility = View.VISIBLE
        }
        // Switching to count mode clears the typed amount and its error. The shown plan is reset
        // so that a plan computed in the other mode cannot be sent.
        ghest_tedad_radBtn.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                tedad_ghest_spn.visibility = View.VISIBLE
                ghest_mablagh_edt.visibility = View.INVISIBLE
                ghest_mablagh_vahed_txt.visibility = View.INVISIBLE
                ghest_mablagh_TextInputLayout.isErrorEnabled = false
                ghest_mablagh_edt.setText("")
                pishPardakht_price_txt.text = "---"
                mablagh_ghest_price_txt.text = "---"
                tedad_aghsat_price_txt.text = "---"
                send_ghest_btn.isEnabled = false
            }
        }

        // Switching to amount mode keeps any amount typed earlier but still clears the results and
        // disables send.
        ghest_mablagh_radBtn.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                tedad_ghest_spn.visibility = View.INVISIBLE
                ghest_mablagh_edt.visibility = View.VISIBLE
                ghest_mablagh_vahed_txt.visibility = View.VISIBLE
                pishPardakht_price_txt.text = "---"
                mablagh_ghest_price_txt.text = "---"
                tedad_aghsat_price_txt.text = "---"
                send_ghest_btn.isEnabled = false
            }
        }

        // The amount calculation removes commas before parsing. After this formatter runs, the
        // text must hold only digits and commas, or toInt throws there.
        ghest_mablagh_edt.addTextChangedListener(NumberFormat(ghest_mablagh_edt))

        // Picking a different count makes the shown plan stale, so it is reset and send is
        // disabled until the next calculation.
        tedad_ghest_spn.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                pishPardakht_price_txt.text = "---"
                mablagh_ghest_price_txt.text = "---"
                tedad_aghsat_price_txt.text = "---"
                send_ghest_btn.isEnabled = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // In count mode MOhasebeh_Ghest_Tedad is called twice, once per view. Both calls give the
        // same result because the inputs do not change between them. In amount mode the typed text
        // is shown as the installment, and the method supplies the down payment and the count.
        mohasebeh_ghest_btn.setOnClickListener {
            if (ghest_tedad_radBtn.isChecked) {
                pishPardakht_price_txt.text = MOhasebeh_Ghest_Tedad()[0]
                mablagh_ghest_price_txt.text = MOhasebeh_Ghest_Tedad()[1]
                tedad_aghsat_price_txt.text = tedad_ghest_spn.selectedItem.toString()
                send_ghest_btn.isEnabled = true
            } else if (ghest_mablagh_radBtn.isChecked) {
                // An empty amount only shows the error. The results stay at placeholders and send
                // stays disabled.
                if (ghest_mablagh_edt.text.toString() == "") {
                    ghest_mablagh_TextInputLayout.error = "لطفا مبلغ قسط را وارد نمایید"
                } else {
                    pishPardakht_price_txt.text = MOhasebeh_Ghest_Mablagh()[0]
                    mablagh_ghest_price_txt.text = ghest_mablagh_edt.text
                    tedad_aghsat_price_txt.text = MOhasebeh_Ghest_Mablagh()[1]
                    send_ghest_btn.isEnabled = true
                }
            }


        }

        // This is registered after the formatter, so it runs after every edit, including the
        // reformatting and the setText("") done when switching to count mode. onTextChanged
        // removes the missing-amount error as soon as text appears.
        ghest_mablagh_edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                pishPardakht_price_txt.text = "---"
                mablagh_ghest_price_txt.text = "---"
                tedad_aghsat_price_txt.text = "---"
                send_ghest_btn.isEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ghest_mablagh_edt.text.toString() != ""
                    && ghest_mablagh_TextInputLayout.isErrorEnabled
                ) {
                    ghest_mablagh_TextInputLayout.isErrorEnabled = false
                }
            }

        })
        // Send is only enabled after a successful calculation, so the dialog always sees a
        // computed plan.
        send_ghest_btn.setOnClickListener {
            Name_khodro()
        }

        back_ghest_btn.setOnClickListener {
            onBackPressed()
        }

        // This repeats the calculate button's logic for the keyboard action key. It returns false,
        // so the event is not consumed and the default editor-action handling still happens.
        ghest_mablagh_edt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                if (ghest_tedad_radBtn.isChecked) {
                    pishPardakht_price_txt.text = MOhasebeh_Ghest_Tedad()[0]
                    mablagh_ghest_price_txt.text = MOhasebeh_Ghest_Tedad()[1]
                    tedad_aghsat_price_txt.text = tedad_ghest_spn.selectedItem.toString()
                    send_ghest_btn.isEnabled = true
                } else if (ghest_mablagh_radBtn.isChecked) {
                    if (ghest_mablagh_edt.text.toString() == "") {
                        ghest_mablagh_TextInputLayout.error = "لطفا مبلغ قسط را وارد نمایید"
                    } else {
                        pishPardakht_price_txt.text = MOhasebeh_Ghest_Mablagh()[0]
                        mablagh_ghest_price_txt.text = ghest_mablagh_edt.text
                        tedad_aghsat_price_txt.text = MOhasebeh_Ghest_Mablagh()[1]
                        send_ghest_btn.isEnabled = true
                    }
                }


                return false
            }
        })
    }


    /**
     * Builds the full quote text from Show_Items_Content, the dialog fields and the three result
     * views. It then hands the text to a chooser as an ACTION_SEND text/plain intent.
     */
    fun Send_Gheymat() {

        val pref = PreferenceManager.getDefaultSharedPreferences(this@SalesyarghestActivity)
        val takhfif = Show_Items_Content[0]
        val takhfif_y_n = Show_Items_Content[1]
        val Khesarat_Mali = Show_Items_Content[2]
        val Khesarat_Jani = Show_Items_Content[3]
        val Khesarat_Ranandeh = Show_Items_Content[4]
        val tipe_khodro = Show_Items_Content[5]
        val tedad_nafar = Show_Items_Content[6]
        val karbary = Show_Items_Content[7]
        val car_model = Show_Items_Content[8]
        val KH_Mali = Show_Items_Content[9]
        val KH_Jani = Show_Items_Content[10]
        val Haghe_Bime_Ranandeh_Services = Show_Items_Content[11]
        val moddat = Show_Items_Content[12]
        val _mahe = Show_Items_Content[19]

        Takhfif_Show = Show_Items_Content[12]
        Takhfif_SAAL_Show = Show_Items_Content[13]
        Darsad_Takhfif_Show = Show_Items_Content[14]
        Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[15]
        Darsad_Takhfif_Ranandeh_Show = Show_Items_Content[16]
        Jarimeh_Dirkard_Show = Show_Items_Content[17]
        Khesarat_Show = Show_Items_Content[18]



        //*************************/ تخفیف
        val sysName_FA = Const().faghedi()
        val Khodrotitle = Const().sysName_FA()
        if (takhfif == "true") {
            if (takhfif_y_n == sysName_FA.SEFR) {
                takhfif_txt = "تخفیف صفر کیلومتر: " + Takhfif_Show + " ريال"

            } else {
                takhfif_txt = "تخفیف : ندارد"

            }
        } else {
            if (Takhfif_Show == "0") {
                takhfif_txt = "تخفیف : ندارد"
            } else {
                takhfif_txt =
                    "تخفیف ها :\n" + Takhfif_SAAL_Show + " سال " + Darsad_Takhfif_Show + " درصد تخفیف عدم خسارت" + "\n" +
                            Takhfif_Ranandeh_SAAL_Show + " سال " + Darsad_Takhfif_Ranandeh_Show + " درصد تخفیف عدم خسارت راننده"


            }
        }
        //*************************/ جریمه دیرکرد
        if (Jarimeh_Dirkard_Show == "0") {
            jarimeh_txt = "ندارد"
        } else {
            jarimeh_txt = Jarimeh_Dirkard_Show + "  ريال"

        }
        //************************/ خسارت مالی
        if (Khesarat_Mali != "0") {
            khesaratMali_txt = "$Khesarat_Mali خسارت مالی"
            khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت مالی - خسارت جانی
            if (Khesarat_Jani != "0") {
                khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                //************************/ خسارت مالی - خسارت جانی - خسارت راننده
                if (Khesarat_Ranandeh != "0") {
                    khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"
                } else {
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"

                }
            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"

            }

            //************************/ خسارت جانی
        } else if (Khesarat_Jani != "0") {
            khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت جانی - خسارت راننده
            if (Khesarat_Ranandeh != "0") {
                khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            }
        }
        //************************/ خسارت راننده
        else if (Khesarat_Ranandeh != "0") {
            khesaratRanandeh_txt = "${Khesarat_Ranandeh}خسارت راننده"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

        } else {
            khesarat_txt = "تشدید تعدد خسارت : ندارد"
        }

        //*************************/ خودرو
        when (tipe_khodro) {
            Khodrotitle.SAVARI_FA -> {
                khodro_txt = "سواری"
                nafarat_txt = "تعداد نفرات : مجاز (طبق پشت کارت)"
            }
            Khodrotitle.AUTOCAR_FA -> {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_txt = "تعداد نفرات : $tedad_nafar نفر"
            }
            Khodrotitle.VANET_FA -> {
                khodro_txt = "وانت"
                // zarfiatEDT is the capacity field of the dialog, typed or set by its up/down
                // buttons.
                nafarat_txt = "ظرفیت : $zarfiatEDT تن"
            }
            Khodrotitle.KAMION_FA -> {
                khodro_txt = "کامیون"
                nafarat_txt = "ظرفیت : $zarfiatEDT تن"
            }
            Khodrotitle.AUTOBUS_FA -> {
                khodro_txt = "اتوبوس"
                nafarat_txt = "تعداد نفرات : $tedad_nafar نفر"
            }
            Khodrotitle.MOTOR_FA -> {
                khodro_txt = "موتورسیکلت"
                nafarat_txt = "تعداد نفرات : مجاز (طبق پشت کارت)"
            }
        }
        //*************************/ مدت بیمه نامه
        if (moddat == "true") {
            moddat_txt = "کوتاه مدت - $_mahe"
        } else {
            moddat_txt = "یکساله"
        }

        // The lines are separated by blank lines. The fixed tail comes from sendTextConfig: the
        // pay link depends on the dialog checkbox, followed by agent info, the app link and the
        // Telegram link.
        ersal_ghest_txt = "نام خودرو : " + khodro_txt + " -- " + nameOfKhodro + "\n\n" +
                "مورد استفاده : " + karbary + "\n\n" +
                "مدل : " + car_model + "\n\n" +
                nafarat_txt + "\n\n" +
                takhfif_txt + "\n\n" +
                khesarat_txt + "\n\n" +
                "جریمه دیرکرد : " + jarimeh_txt + "\n\n" +
                "مدت بیمه نامه : " + moddat_txt + "\n\n" +
                "ا👇👇👇👇👇👇👇\n" + "حق بیمه نهایی :" + Haghbimeh_ghest_Show.text + "ريال" + "\n" +
                "ا👆👆👆👆👆👆👆\n" +
                "ا-------------------------\n" +
                "درصورت پرداخت اقساطی :" + "\n" +
                "پیش پرداخت : ${pishPardakht_price_txt.text} ريال" + "\n" +
                "${tedad_aghsat_price_txt.text} قسط هرکدام به مبلغ : ${mablagh_ghest_price_txt.text} ريال" + "\n" +
                "ا-------------------------\n" +
                "پوشش ها:" + "\n\n" +
                "خسارت مالی: $KH_Mali ريال" + "\n" +
                "خسارت جانی: $KH_Jani ريال" + "\n" +
                "حوادث راننده: $Haghe_Bime_Ranandeh_Services ريال" + "\n" +
                "ا-------------------------\n" +
                sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo() +
                sendTextConfig.AppLink() +
                sendTextConfig.TelegramLink()

        // The chooser lets the user pick any app that accepts plain text. Nothing is sent until
        // that app does it.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, ersal_ghest_txt)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, "ارسال حق بیمه"))
    }

    /**
     * Derives the same values as Send_Gheymat but keeps labels and values in separate fields, so
     * the PDF receives values without labels. createImage is passed on to MakePDF unchanged.
     */
    fun Send_Gheymat_PDF(createImage: Boolean) {
        val pref =
            PreferenceManager.getDefaultSharedPreferences(
                this@SalesyarghestActivity
            )
        val takhfif = Show_Items_Content[0]
        val takhfif_y_n = Show_Items_Content[1]
        val Khesarat_Mali = Show_Items_Content[2]
        val Khesarat_Jani = Show_Items_Content[3]
        val Khesarat_Ranandeh = Show_Items_Content[4]
        val tipe_khodro = Show_Items_Content[5]
        val tedad_nafar = Show_Items_Content[6]
        val karbary = Show_Items_Content[7]
        val car_model = Show_Items_Content[8]
        val KH_Mali = Show_Items_Content[9]
        val KH_Jani = Show_Items_Content[10]
        val Haghe_Bime_Ranandeh_Services = Show_Items_Content[11]
        val moddat = Show_Items_Content[12]
        val _mahe = Show_Items_Content[19]

        Takhfif_Show = Show_Items_Content[12]
        Takhfif_SAAL_Show = Show_Items_Content[13]
        Darsad_Takhfif_Show = Show_Items_Content[14]
        Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[15]
        Darsad_Takhfif_Ranandeh_Show = Show_Items_Content[16]
        Jarimeh_Dirkard_Show = Show_Items_Content[17]
        Khesarat_Show = Show_Items_Content[18]

        //*************************/ تخفیف
        val sysName_FA = Const().faghedi()
        val Khodrotitle = Const().sysName_FA()
        // Every discount branch assigns t_sales, t_ranandeh and takhfif_content, so the !! on them
        // further down cannot fail.
        if (takhfif == "true") {
            if (takhfif_y_n == sysName_FA.SEFR) {
                takhfif_title = "تخفیف صفر کیلومتر: "
                t_sales = "ندارد"
                t_ranandeh = "ندارد"
                takhfif_content = Takhfif_Show + " ريال"
                takhfif_txt = takhfif_title + takhfif_content
            } else {
                takhfif_title = "تخفیف : "
                takhfif_content = "ندارد"
                t_sales = "ندارد"
                t_ranandeh = "ندارد"
                takhfif_txt = takhfif_title + takhfif_content
            }
        } else {
            if (Takhfif_Show == "0") {
                takhfif_title = "تخفیف : "
                takhfif_content = "ندارد"
                t_sales = takhfif_content
                t_ranandeh = takhfif_content
                takhfif_txt = takhfif_title + takhfif_content
            } else {
                t_sales = Takhfif_SAAL_Show + " سال " + Darsad_Takhfif_Show + " درصد"
                t_ranandeh =
                    Takhfif_Ranandeh_SAAL_Show + " سال " + Darsad_Takhfif_Ranandeh_Show + " درصد"
                takhfif_title = "تخفیف ها :\n"
                takhfif_content = t_sales + " تخفیف عدم خسارت\n" + t_ranandeh + " تخفیف عدم خسارت راننده"
                takhfif_txt = takhfif_title + takhfif_content

            }
        }
        //*************************/ جریمه دیرکرد
        if (Jarimeh_Dirkard_Show == "0") {
            jarimeh_txt = "ندارد"
        } else {
            jarimeh_txt = Jarimeh_Dirkard_Show + "  ريال"
        }


        //************************/ خسارت مالی
        if (Khesarat_Mali != "0") {
            khesaratMali_txt = "$Khesarat_Mali خسارت مالی"
            khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت مالی - خسارت جانی
            if (Khesarat_Jani != "0") {
                khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                //************************/ خسارت مالی - خسارت جانی - خسارت راننده
                if (Khesarat_Ranandeh != "0") {
                    khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

                } else {
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"

                }
            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"

            }

            //************************/ خسارت جانی
        } else if (Khesarat_Jani != "0") {
            khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت جانی - خسارت راننده
            if (Khesarat_Ranandeh != "0") {
                khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            }
        }
        //************************/ خسارت راننده
        else if (Khesarat_Ranandeh != "0") {
            khesaratRanandeh_txt = "${Khesarat_Ranandeh}خسارت راننده"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

        } else {
            khesarat_txt = "تشدید تعدد خسارت : ندارد"
        }

        //*************************/ خودرو
        when (tipe_khodro) {
            Khodrotitle.SAVARI_FA -> {
                khodro_txt = "سواری"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }

            Khodrotitle.AUTOCAR_FA -> {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "$tedad_nafar نفر"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }

            Khodrotitle.VANET_FA -> {
                khodro_txt = "وانت"
                nafarat_title = "ظرفیت : "
                nafarat_content = "$zarfiatEDT تن"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }

            Khodrotitle.KAMION_FA -> {
                khodro_txt = "کامیون"
                nafarat_title = "ظرفیت : "
                nafarat_content = "$zarfiatEDT تن"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }

            Khodrotitle.AUTOBUS_FA -> {
                khodro_txt = "اتوبوس"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "$tedad_nafar نفر"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }
            Khodrotitle.MOTOR_FA -> {
                khodro_txt = "موتورسیکلت"
                nafarat_title = "تعداد نفرات : "
                nafarat_content = "مجاز (طبق پشت کارت)"
                nafarat_txt = "$nafarat_title$nafarat_content"
            }
        }
        //*************************/ مدت بیمه نامه
        if (moddat == "true") {
            moddat_txt = "کوتاه مدت - $_mahe"
        } else {
            moddat_txt = "یکساله"
        }

        // Joins the vehicle type word and the name typed in the dialog into the single name value
        // the PDF takes.
        val khodro_name_txt = "$khodro_txt -- $nameOfKhodro"

        // The arguments are positional and must follow Sales_ghesty_Variable's parameter order.
        // Takhfif, Khesarat, KH_Jani and the driver cover get a currency suffix here, but KH_Mali
        // and the eleven Khesarat_Mali amounts are passed as they are. AgentInfoArray is called
        // once for each agent field.
        val salesGhestyVariable = Sales_ghesty_Variable(
            khodro_name_txt,
            karbary,
            car_model,
            nafarat_content!!,
            t_sales!!,
            t_ranandeh!!,
            "$Takhfif_Show  ريال",
            "$Khesarat_Show ريال",
            jarimeh_txt!!,
            moddat_txt!!,
            KH_Mali,
            "$KH_Jani ريال",
            "$Haghe_Bime_Ranandeh_Services ريال",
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
            haghbimeh_diffrent_Mali2.KH_1066,
            pishPardakht_price_txt.text.toString(),
            tedad_aghsat_price_txt.text.toString(),
            mablagh_ghest_price_txt.text.toString(),
            sendTextConfig.AgentInfoArray().Agent_Name,
            sendTextConfig.AgentInfoArray().Agent_Code,
            sendTextConfig.AgentInfoArray().Agent_Phone,
            sendTextConfig.AgentInfoArray().Agent_Mobile,
            sendTextConfig.AgentInfoArray().Agent_Website,
            sendTextConfig.AgentInfoArray().Agent_Address
        )

        // createImage is false for the PDF button and true for the image button. The same data
        // object is used for both.
        MakePDF(this).sales_ghesty_PDF(
            salesGhestyVariable,
            createImage
        )

    }

    /**
     * Builds a shorter quote than the share text, for use as an SMS body. It leaves out the model
     * and the capacity or passenger line, uses single newlines, and ends after the agent info
     * without the app and Telegram links.
     */
    fun Send_Gheymat_SMS(phoneNumber: String) {

        val pref =
            PreferenceManager.getDefaultSharedPreferences(
                this@SalesyarghestActivity
            )
        val takhfif = Show_Items_Content[0]
        val takhfif_y_n = Show_Items_Content[1]
        val Khesarat_Mali = Show_Items_Content[2]
        val Khesarat_Jani = Show_Items_Content[3]
        val Khesarat_Ranandeh = Show_Items_Content[4]
        val tipe_khodro = Show_Items_Content[5]
        val tedad_nafar = Show_Items_Content[6]
        val karbary = Show_Items_Content[7]
        val car_model = Show_Items_Content[8]
        val KH_Mali = Show_Items_Content[9]
        val KH_Jani = Show_Items_Content[10]
        val Haghe_Bime_Ranandeh_Services = Show_Items_Content[11]
        val moddat = Show_Items_Content[12]
        val _mahe = Show_Items_Content[19]

        Takhfif_Show = Show_Items_Content[12]
        Takhfif_SAAL_Show = Show_Items_Content[13]
        Darsad_Takhfif_Show = Show_Items_Content[14]
        Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[15]
        Darsad_Takhfif_Ranandeh_Show = Show_Items_Content[16]
        Jarimeh_Dirkard_Show = Show_Items_Content[17]
        Khesarat_Show = Show_Items_Content[18]


        //*************************/ تخفیف
        val sysName_FA = Const().faghedi()
        val Khodrotitle = Const().sysName_FA()
        if (takhfif == "true") {
            if (takhfif_y_n == sysName_FA.SEFR) {
                takhfif_txt = "تخفیف صفر کیلومتر: " + Takhfif_Show + " ريال"

            } else {
                takhfif_txt = "تخفیف : ندارد"

            }
        } else {
            if (Takhfif_Show == "0") {
                takhfif_txt = "تخفیف : ندارد"
            } else {
                takhfif_txt =
                    "تخفیف ها :\n" + Takhfif_SAAL_Show + " سال " + Darsad_Takhfif_Show + " درصد تخفیف عدم خسارت" + "\n" +
                            Takhfif_Ranandeh_SAAL_Show + " سال " + Darsad_Takhfif_Ranandeh_Show + " درصد تخفیف عدم خسارت راننده"


            }
        }
        //*************************/ جریمه دیرکرد
        if (Jarimeh_Dirkard_Show == "0") {
            jarimeh_txt = "ندارد"
        } else {
            jarimeh_txt = Jarimeh_Dirkard_Show + "  ريال"

        }
        //************************/ خسارت مالی
        if (Khesarat_Mali != "0") {
            khesaratMali_txt = "$Khesarat_Mali خسارت مالی"
            khesarat_txt = "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت مالی - خسارت جانی
            if (Khesarat_Jani != "0") {
                khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
                //************************/ خسارت مالی - خسارت جانی - خسارت راننده
                if (Khesarat_Ranandeh != "0") {
                    khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

                } else {
                    khesarat_txt =
                        "تشدید تعدد خسارت بابت " + khesaratMali_txt + " و " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"

                }
            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratMali_txt + " : " + Khesarat_Show + " ريال"

            }

            //************************/ خسارت جانی
        } else if (Khesarat_Jani != "0") {
            khesaratJani_txt = "$Khesarat_Jani خسارت جانی"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            //************************/ خسارت جانی - خسارت راننده
            if (Khesarat_Ranandeh != "0") {
                khesaratRanandeh_txt = "$Khesarat_Ranandeh خسارت راننده"
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " و " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

            } else {
                khesarat_txt =
                    "تشدید تعدد خسارت بابت " + khesaratJani_txt + " : " + Khesarat_Show + " ريال"
            }
        }
        //************************/ خسارت راننده
        else if (Khesarat_Ranandeh != "0") {
            khesaratRanandeh_txt = "${Khesarat_Ranandeh}خسارت راننده"
            khesarat_txt =
                "تشدید تعدد خسارت بابت " + khesaratRanandeh_txt + " : " + Khesarat_Show + " ريال"

        } else {
            // Unlike the share text, having no claims here gives an empty string, which leaves a
            // blank line in the SMS.
            khesarat_txt = ""
        }

        //*************************/ خودرو
        when (tipe_khodro) {
            Khodrotitle.SAVARI_FA -> {
                khodro_txt = "سواری"
                nafarat_txt = "تعداد نفرات : مجاز (طبق پشت کارت)"
            }
            Khodrotitle.AUTOCAR_FA -> {
                khodro_txt = "اتوکار یا مینی بوس"
                nafarat_txt = "تعداد نفرات : $tedad_nafar نفر"
            }
            Khodrotitle.VANET_FA -> {
                khodro_txt = "وانت"
                nafarat_txt = "ظرفیت : $zarfiatEDT تن"
            }
            Khodrotitle.KAMION_FA -> {
                khodro_txt = "کامیون"
                nafarat_txt = "ظرفیت : $zarfiatEDT تن"
            }
            Khodrotitle.AUTOBUS_FA -> {
                khodro_txt = "اتوبوس"
                nafarat_txt = "تعداد نفرات : $tedad_nafar نفر"
            }
            Khodrotitle.MOTOR_FA -> {
                khodro_txt = "موتورسیکلت"
                nafarat_txt = "تعداد نفرات : مجاز (طبق پشت کارت)"
            }
        }
        //*************************/ مدت بیمه نامه
        if (moddat == "true") {
            moddat_txt = "کوتاه مدت - $_mahe"
        } else {
            moddat_txt = "یکساله"
        }


        ersal_txt = "نام خودرو : " + khodro_txt + " -- " + nameOfKhodro + "\n" +
                "مورد استفاده : " + karbary + "\n" +
                takhfif_txt + "\n" +
                khesarat_txt + "\n" +
                "جریمه دیرکرد : " + jarimeh_txt + "\n" +
                "مدت بیمه نامه : " + moddat_txt + "\n" +
                "ا👇👇👇👇👇👇👇\n" + "حق بیمه نهایی :" + Haghbimeh_ghest_Show.text + "ريال" + "\n" +
                "ا👆👆👆👆👆👆👆\n" +
                "ا-------------------------\n" +
                "درصورت پرداخت اقساطی :" + "\n" +
                "پیش پرداخت : ${pishPardakht_price_txt.text} ريال" + "\n" +
                "${tedad_aghsat_price_txt.text} قسط هرکدام به مبلغ : ${mablagh_ghest_price_txt.text} ريال" + "\n" +
                "ا-------------------------\n" +
                "پوشش ها:" + "\n" +
                "خسارت مالی: $KH_Mali ريال" + "\n" +
                "خسارت جانی: $KH_Jani ريال" + "\n" +
                "حوادث راننده: $Haghe_Bime_Ranandeh_Services ريال" + "\n" +
                "ا-------------------------\n" +
                sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo()

        // An ACTION_VIEW intent with an smsto URI and the "sms_body" extra opens a messaging app
        // with the number and text filled in. The user sends the message from there.
        val smsIntent = Intent(Intent.ACTION_VIEW)
        smsIntent.data = Uri.parse("smsto:$phoneNumber")
        smsIntent.putExtra("sms_body", ersal_txt)
        // If no app can handle the intent, startActivity throws. The exception is caught here and
        // shown as a long toast.
        try {
            startActivity(smsIntent)

        } catch (ex: java.lang.Exception) {
            Toast.makeText(
                this@SalesyarghestActivity,
                "خطااااا",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Wrapping the base context lets ViewPump interceptors act on every view this activity
     * inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    /**
     * Fills the count spinner with the strings "1" to "5". MOhasebeh_Ghest_Tedad parses the
     * selected item with toInt, so every item must be an integer string.
     */
    fun LoadghestSpinners() {
        val Tedadghest = findViewById<Spinner>(R.id.tedad_ghest_spn)
        val ghestItems = ArrayList<String>()

        ghestItems.add("1")
        ghestItems.add("2")
        ghestItems.add("3")
        ghestItems.add("4")
        ghestItems.add("5")

        val ghestItem = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            ghestItems
        )
        ghestItem.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )

        Tedadghest.adapter = ghestItem

    }

    /**
     * Splits HaghBimeh into half as the base down payment plus installments, and returns formatted
     * down-payment and installment strings. For example, premium 1,000,000 with count 3 gives
     * mandeh 500,000. 500,000 / 3 = 166,666.67, and 166,666.67 % 10000 = 6,666.67, which times 3
     * is 20,000. The down payment is then 520,000 and each installment is 160,000.
     */
    fun MOhasebeh_Ghest_Tedad(): Array<String> {

        val tedad_ghest = tedad_ghest_spn.selectedItem.toString().toInt()
        val Haghbimeh_ghest_Tedad = HaghBimeh!!
        val mandeh = Haghbimeh_ghest_Tedad * 0.50
        // the part of each installment below 10000 is moved into the down payment
        val pishPardakht = Haghbimeh_ghest_Tedad * 0.50 + mandeh / tedad_ghest % 10000 * tedad_ghest
        // Dividing what remains after the enlarged down payment keeps each installment at whole
        // tens of thousands, 160,000 in the example above.
        val ghest = (Haghbimeh_ghest_Tedad - pishPardakht) / tedad_ghest
        // "#,###" drops the fraction, using DecimalFormat's default half-even rounding, and adds
        // grouping commas, so float noise such as 19,999.999 prints as a whole number.
        val format = DecimalFormat("#,###")

        val Return_array = arrayOf(
            format.format(pishPardakht),
            format.format(ghest)
        )
        return Return_array
    }

    /**
     * Finds how many installments of the typed amount fit, and returns the formatted down payment
     * and the count. With premium 1,000,000 and an installment of 200,000, the remainder goes
     * 800,000, then 600,000, then 400,000. The loop stops at i = 2, giving a down payment of
     * 600,000 and count "2".
     */
    fun MOhasebeh_Ghest_Mablagh(): Array<String> {
        var ghest_Mablagh_EDT = ghest_mablagh_edt.text.toString()
        ghest_Mablagh_EDT = ghest_Mablagh_EDT.replace(",", "")
        val Haghbimeh_Ghest_Mablagh = HaghBimeh!!
        var Tedad_Aghsat = 0
        val Pish_parda = (Haghbimeh_Ghest_Mablagh * 0.50)
        // The amount is parsed with toInt after comma removal. Text that is not an integer, or
        // that exceeds Int range, throws NumberFormatException here.
        var Pishparda_Bejoz_Aval = ((Haghbimeh_Ghest_Mablagh - ghest_Mablagh_EDT.toInt()))
        var i = 0

        // count installments (at most 5) until the remaining down payment is no more than half
        while (Pishparda_Bejoz_Aval > Pish_parda) {
            ++i
            // The count is capped at 5. An installment of 50,000 on 1,000,000 stops at i = 5 with
            // a down payment of 750,000, and a typed 0 also ends at count 5 with the whole premium
            // as the down payment.
            if (i >= 5) {
                break
            }
            Pishparda_Bejoz_Aval = Pishparda_Bejoz_Aval - ghest_Mablagh_EDT.toInt()
        }
        // If the installment alone brings the remainder down to half or below, for example 600,000
        // on 1,000,000, the loop never runs. The count is then 0 and the whole premium is the down
        // payment.
        val pishPardakhtPrice = Haghbimeh_Ghest_Mablagh - (ghest_Mablagh_EDT.toInt() * i)


        val format = DecimalFormat("#,###")
        Tedad_Aghsat = i
        val Return_array = arrayOf(
            format.format(pishPardakhtPrice),
            Tedad_Aghsat.toString()
        )
        return Return_array
    }

    /**
     * Shared flag for SetEditTextCursor_to_End. It is reset on every focus change, so only the
     * first touch after a focus change moves the cursor.
     */
    var editTextFocused = false
    /**
     * Sends the cursor to the end of the text on click, and on the first touch after each focus
     * change. Later touches keep the position the user tapped.
     */
    fun SetEditTextCursor_to_End(editText: EditText) {
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                editTextFocused = false
            }
        // The event is passed to the EditText by hand before the cursor is moved, so focus and
        // selection handling still happen. Returning true marks the touch as consumed.
        editText.setOnTouchListener { v, event ->
            editText.onTouchEvent(event)
            if (!editTextFocused) {
                editText.setSelection(editText.text.length)
                editTextFocused = true
            }
            true
        }
        editText.setOnClickListener {
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * Opens a dialog that collects the vehicle name, and for the KAMION_FA and VANET_FA types a
     * capacity. Its buttons then send the quote as text, PDF, image or SMS. Every send button
     * checks that the name is non-empty, and for those two types that the capacity text is neither
     * empty nor "0".
     */
    fun Name_khodro() {
        payLinkCheckboxStatus = false
        val tipe_khodro = Show_Items_Content[5]
        val dialogBuilder: AlertDialog
        val khodroTitle = Const().sysName_FA()
        val dialog = LayoutInflater.from(this@SalesyarghestActivity)
            .inflate(R.layout.name_khodro_dialog, null)

        // For every other vehicle type the capacity controls are hidden, and the send buttons skip
        // the capacity check.
        if (tipe_khodro != khodroTitle.KAMION_FA && tipe_khodro != khodroTitle.VANET_FA) {
            dialog.zarfiat_down_btn.visibility = View.GONE
            dialog.zarfiat_up_btn.visibility = View.GONE
            dialog.zarfiat_edt.visibility = View.GONE
            dialog.zarfiat_txt.visibility = View.GONE
        }

        // show() builds and displays the dialog in one step. With setCancelable(false), only the
        // dialog's own buttons close it.
        dialogBuilder = AlertDialog.Builder(this@SalesyarghestActivity)
            .setView(dialog)
            .show()
        dialogBuilder.setCancelable(false)

        // The dialog window is given a transparent background, so only the inflated layout's own
        // drawing is visible.
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Reads the starting capacity from the layout text. That text must be an integer, or toInt
        // throws before the dialog's listeners are attached.
        zarfiatEDT = dialog.zarfiat_edt.text.toString().toInt()


        // The up button has no upper bound. setText here also triggers the capacity watcher, which
        // parses the same value back.
        dialog.zarfiat_up_btn.setOnClickListener {
            zarfiatEDT = zarfiatEDT!! + 1
            dialog.zarfiat_edt.setText(zarfiatEDT.toString())
        }

        // Pressing down at 0 rewrites "0" and leaves the count unchanged, so the capacity never
        // goes negative.
        dialog.zarfiat_down_btn.setOnClickListener {
            if (zarfiatEDT!! <= 0) {
                dialog.zarfiat_edt.setText("0")
            } else {
                zarfiatEDT = zarfiatEDT!! - 1
                dialog.zarfiat_edt.setText(zarfiatEDT.toString())
            }
        }

        dialog.payLink_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            payLinkCheckboxStatus = isChecked

        }
        // nameOfKhodro only changes when the user edits the field. Typing also hides the
        // missing-name error.
        dialog.name_khodro_edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                dialog.name_khodro_error_txt.visibility = View.GONE
                nameOfKhodro = dialog.name_khodro_edt.text.toString()
            }
        })
        dialog.zarfiat_edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                dialog.zarfiat_error_txt.visibility = View.GONE
                // Blank or non-numeric input is stored as 0 instead of throwing. The send buttons
                // still reject empty text and "0".
                zarfiatEDT = s.toString().toIntOrNull() ?: 0
            }
        })




        dialog.send_khodro_dialog_btn.setOnClickListener {
            if (dialog.name_khodro_edt.text.toString() == "") {
                dialog.name_khodro_error_txt.visibility = View.VISIBLE
            } else {
                if (tipe_khodro == khodroTitle.KAMION_FA || tipe_khodro == khodroTitle.VANET_FA) {
                    if (dialog.zarfiat_edt.text.toString() == "" || dialog.zarfiat_edt.text.toString() == "0" ) {
                        dialog.zarfiat_error_txt.visibility = View.VISIBLE
                    } else {
                        // The dialog is dismissed before the send starts, and Send_Gheymat then
                        // reads nameOfKhodro and zarfiatEDT as last set by the dialog.
                        dialogBuilder.dismiss()
                        Send_Gheymat()
                    }
                } else {
                    dialogBuilder.dismiss()
                    Send_Gheymat()
                }
            }
        }

        dialog.send_pdf_khodro_dialog_btn.setOnClickListener {
            // This is set before validation so that a later grant reaching
            // onRequestPermissionsResult builds a PDF and not an image.
            pendingCreateImage = false
            if (dialog.name_khodro_edt.text.toString() == "") {
                dialog.name_khodro_error_txt.visibility = View.VISIBLE
            } else {
                if (tipe_khodro == khodroTitle.KAMION_FA || tipe_khodro == khodroTitle.VANET_FA) {
                    if (dialog.zarfiat_edt.text.toString() == "" || dialog.zarfiat_edt.text.toString() == "0" ) {
                        dialog.zarfiat_error_txt.visibility = View.VISIBLE
                    } else { //Share to other APPS Button
                        // The first lambda passed is the action for a grant, and the second, for a
                        // denial, is empty. The dialog is dismissed right after the request,
                        // whatever the outcome.
                        PermissionChecker(this@SalesyarghestActivity).requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                            "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                            {
                                Send_Gheymat_PDF(false)
                            }, {/*Denied*/ })
                        dialogBuilder.dismiss()
                    }
                } else { //Share to other APPS Button
                    PermissionChecker(this@SalesyarghestActivity).requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                        "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                        {
                            Send_Gheymat_PDF(false)
                        }, {/*Denied*/ })
                    dialogBuilder.dismiss()
                }

            }
        }

        dialog.send_img_khodro_dialog_btn.setOnClickListener {
            // This is set before validation so that a grant handled in onRequestPermissionsResult
            // builds an image.
            pendingCreateImage = true
            if (dialog.name_khodro_edt.text.toString() == "") {
                dialog.name_khodro_error_txt.visibility = View.VISIBLE
            } else {
                if (tipe_khodro == khodroTitle.KAMION_FA || tipe_khodro == khodroTitle.VANET_FA) {
                    if (dialog.zarfiat_edt.text.toString() == "" || dialog.zarfiat_edt.text.toString() == "0" ) {
                        dialog.zarfiat_error_txt.visibility = View.VISIBLE
                    } else { //Share to other APPS Button
                        PermissionChecker(this@SalesyarghestActivity).requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                            "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                            {
                                Send_Gheymat_PDF(true)
                            }, {/*Denied*/ })
                        dialogBuilder.dismiss()
                    }
                } else { //Share to other APPS Button
                    PermissionChecker(this@SalesyarghestActivity).requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                        "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                        {
                            Send_Gheymat_PDF(true)
                        }, {/*Denied*/ })
                    dialogBuilder.dismiss()
                }

            }
        }

        dialog.send_sms_khodro_dialog_btn.setOnClickListener {
            if (dialog.name_khodro_edt.text.toString() == "") {
                dialog.name_khodro_error_txt.visibility = View.VISIBLE
            } else {
                if (tipe_khodro == khodroTitle.KAMION_FA || tipe_khodro == khodroTitle.VANET_FA) {
                    if (dialog.zarfiat_edt.text.toString() == "" || dialog.zarfiat_edt.text.toString() == "0" ) {
                        dialog.zarfiat_error_txt.visibility = View.VISIBLE
                    } else { //SMS Button
                        // When the SMS permission is granted, the number dialog opens empty. The
                        // quote itself is composed later, when that dialog's send button is
                        // pressed.
                        PermissionChecker(this@SalesyarghestActivity).requestPermission(
                            Manifest.permission.SEND_SMS,
                            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS,
                            "جهت ارسال پیامک بایستی دسترسی لازم برای ارسال پیامک را تایید بفرمایید",
                            { ShowContactDialog("") }, {/*Denied*/ })
                        dialogBuilder.dismiss()
                    }
                } else { //SMS Button
                    PermissionChecker(this@SalesyarghestActivity).requestPermission(
                        Manifest.permission.SEND_SMS,
                        Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS,
                        "جهت ارسال پیامک بایستی دسترسی لازم برای ارسال پیامک را تایید بفرمایید",
                        { ShowContactDialog("") }, {/*Denied*/ })
                    dialogBuilder.dismiss()
                }
            }
        }

        dialog.cancel_nameKhodro_btn.setOnClickListener {
            dialogBuilder.dismiss()
        }

    }

    /**
     * Shows a dialog for the destination number, pre-filled with phoneNumber. From it the user can
     * pick a contact, send the SMS quote, or cancel.
     */
    fun ShowContactDialog(phoneNumber: String) {
        val dialog = LayoutInflater.from(this@SalesyarghestActivity)
            .inflate(R.layout.contact_picker_dialog, null)
        val dialogBuilder = android.app.AlertDialog.Builder(this@SalesyarghestActivity)
            .setView(dialog)
            .show()

        dialogBuilder.setCancelable(false)
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.mobile_number_edt.setText(phoneNumber)

        //Contact picker Button
        dialog.contact_btn.setOnClickListener {
            // The dialog is closed while the picker runs. onActivityResult opens a new one with
            // the picked number, or an empty one if picking fails or is cancelled.
            ContactPiker()
            dialogBuilder.dismiss()
        }
        //SMS Button
        dialog.send_contact_dialog_btn.setOnClickListener {
            // Any text shorter than 11 characters, including empty, shows the error and keeps the
            // dialog open.
            if (dialog.mobile_number_edt.text.toString() == "" || dialog.mobile_number_edt.text.toString().length < 11) {
                dialog.mobile_number_error_txt.visibility = View.VISIBLE
            } else {
                Send_Gheymat_SMS(dialog.mobile_number_edt.text.toString())
                dialogBuilder.dismiss()
            }
        }
        //cancel Button
        dialog.cancel_contact_dialog_btn.setOnClickListener {
            dialogBuilder.dismiss()
        }
    }

    /**
     * Picking from Phone.CONTENT_URI returns a URI for a single phone row, so the result query can
     * read its NUMBER column.
     */
    fun ContactPiker() {
        val contactPickerIntent =
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT)
    }

    /**
     * Handles only the contact pick started by ContactPiker. If reading the chosen row throws, the
     * number dialog is reopened empty.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {   //contact picker
        var name: String?
        var phoneNo: String?

        if (resultCode == RESULT_OK) {
            if (reqCode == RESULT_PICK_CONTACT) {
                try {
                    val contactData = data!!.data
                    val c = contentResolver.query(contactData!!, null, null, null, null)
                    // use closes the cursor when the block ends, even if reading a column throws.
                    c!!.use {
                    c.moveToFirst()
                    val phnIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    phoneNo = c.getString(phnIndex)
                    // The contact name is read only for the log line. Only the number reaches the
                    // dialog.
                    name = c.getString(nameIndex)
                    Log.e("Contact", "Name and Contact number :$name , $phoneNo")
                    ShowContactDialog(phoneNo!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ShowContactDialog("")
                }
            }
        } else {
            Log.e("Contact", "Not able to pick contact")
            ShowContactDialog("")
        }
    }

    /**
     * The keep-screen-on flag is cleared whenever the activity leaves the foreground. onResume
     * sets it again from the preference.
     */
    override fun onPause() {
        Log.i("LOGG", "Pause")
        super.onPause()
        Display_OFF()
    }

    override fun onResume() {
        Log.i("LOGG", "Resume")
        super.onResume()
        val pref = PreferenceManager.getDefaultSharedPreferences(this@SalesyarghestActivity)
        if (pref.getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)) {
            Display_ON()
        }
    }

    /**
     * Deletes the whole external cache directory recursively. A null directory throws on !!, and
     * that exception is caught and printed like any other failure.
     */
    fun clearCache() {
        try {
            val dir: File? = this@SalesyarghestActivity.getExternalCacheDir()
            dir!!.deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the cache on destroy removes whatever this activity wrote under the external cache
     * directory during its lifetime.
     */
    override fun onDestroy() {
        Log.i("LOGG", "Destroy")
        super.onDestroy()
        clearCache()
        Display_OFF()
    }

    /**
     * Handles both permission request codes used by the dialog buttons. An empty grantResults, as
     * from an interrupted request, is treated like a denial and shows the toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { ShowContactDialog("")  } else { CustomToastHelper(this@SalesyarghestActivity).initToast(R.drawable.baseline_info_24,"بایستی دسترسی فعال گردد",Toast.LENGTH_LONG) }
        } else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE) {
            // Storage grant handled here builds the output chosen by the last pressed share button.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) { Send_Gheymat_PDF(pendingCreateImage)  } else { CustomToastHelper(this@SalesyarghestActivity).initToast(R.drawable.baseline_info_24,"بایستی دسترسی فعال گردد",Toast.LENGTH_LONG) }
        }
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the window, which stops the screen timing out while this
     * activity is visible.
     */
    fun Display_ON() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun Display_OFF() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Up navigation acts like the back button. Returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
