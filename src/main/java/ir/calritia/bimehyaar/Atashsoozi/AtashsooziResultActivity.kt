/*
 * Shows a fire-insurance quote passed in from the previous screen and lets the user share it as
 * plain text, send it by SMS or export it as a PDF. onCreate reads three intent extras: a string
 * array for the premium views, and two parcelables, showItemsContent and pooshesh_ha, that feed
 * every send path. SendDialog is the hub. Its text button calls Send_Gheymat. Its PDF and SMS
 * buttons hand Send_Gheymat_PDF or ShowContactDialog to PermissionChecker. ShowContactDialog can
 * go through the contacts picker and onActivityResult before calling Send_Gheymat with a number.
 * Both builders write into the same formatted-string fields of the activity, and the screen-on
 * flag set in onCreate is cleared in onDestroy.
 */
package ir.calritia.bimehyaar.Atashsoozi

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.Atashsoozi.Classes.Atashsoozi_Variable
import ir.calritia.bimehyaar.Atashsoozi.Classes.Atashsoozi_pooshesh_Variable
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SendTextConfig
import ir.calritia.bimehyaar.MakePDF.Atashsozi_Variable
import ir.calritia.bimehyaar.MakePDF.MakePDF
import ir.calritia.bimehyaar.R

/**
 * Most var fields below are scratch text that the two send methods rebuild from showItemsContent
 * and pooshesh_ha, not state shown on screen.
 */
class AtashsooziResultActivity : AppCompatActivity() {

    /**
     * Set from the "Show_Items_Content" extra in onCreate and null until then. Both send methods
     * dereference it with !!, so they need onCreate to have run with that extra present.
     */
    var showItemsContent: Atashsoozi_Variable? = null
    /**
     * Selected supplementary covers from the "pooshesh_ha" extra. Each of its sixteen
     * *_CHBX_checked values counts as selected when it is not an empty string.
     */
    var pooshesh_ha: Atashsoozi_pooshesh_Variable? = null
    /**
     * Read in onCreate for the ALWAYS_ON_DISPLAY key.
     */
    val preferencKeys = Const().PrefereceKeys()
    /**
     * Supplies the pay link, agent info, app link and Telegram link appended to the message, and
     * the agent fields copied into the PDF.
     */
    val sendTextConfig = SendTextConfig(this)

    /**
     * Request code passed by ContactPiker and checked in onActivityResult. An OK result carrying
     * any other code is ignored there.
     */
    private val RESULT_PICK_CONTACT: Int = 1

    //مسئولیت آتش سوزی ؟
    var other_titleText_Masouliat_Atash_Show: String = ""

    //مسئولیت آتش سوزی و ترکیدگی ؟
    var other_titleText_Masouliat_Atash_Terekidegi_Show: String = ""

    //خسارت وارده به چاه ؟
    var other_titleText_Khesarat_Chah_Show: String = ""

    //انفجار و دفرمه ظروف ؟
    var other_titleText_Enfejar_Deforme_Zoroof_Show: String = ""

    //وسیله نقلیه ؟
    var other_titleText_Vasileh_Naghlieh_Show: String = ""

    //دفرمه ظروف ؟
    var other_titleText_Deforme_Zoroof_Show: String = ""

    //انفجار ظروف ؟
    var other_titleText_Enfejar_Zoroof_Show: String = ""

    //پاک سازی ؟
    var other_titleText_Paksazi_Show: String = ""

    //شکست  شیشه ؟
    var other_titleText_Shakast_Shisheh_Show: String = ""
    //sum price of each boxes
    //مجموع سرمایه اثاثیه تحت پوشش سرقت
    var sumOfSarmayeh_Asasieh_Serghat_Show: String = ""

    //مجموع سرمایه اثاثیه
    var sumOfSarmayeh_Asasieh_Show: String = ""

    //مجموع سرمایه تاسیسات
    var sumOfSarmayeh_Tasisat_Show: String = ""

    //مجموع سرمایه ساختمان
    var sumOfSarmayeh_Sakhteman_Show: String = ""

    //پوشش های تکمیلی
    var pooshesh_zelzeleh_CHBX_checked: String = ""
    /**
     * Like the field above, each of these starts empty and only ever receives the matching
     * pooshesh_ha value. Send_Gheymat stores it with a trailing separator for the joined list, and
     * Send_Gheymat_PDF stores the raw value. Neither method sets one back to empty.
     */
    var pooshesh_seil_CHBX_checked: String = ""
    var pooshesh_toofan_CHBX_checked: String = ""
    var pooshesh_terekidegi_CHBX_checked: String = ""
    var pooshesh_zayeat_barf_CHBX_checked: String = ""
    var pooshesh_soghoot_airplan_in5Km_CHBX_checked: String = ""
    var pooshesh_soghoot_airplan_out5Km_CHBX_checked: String = ""
    var pooshesh_jesme_khareji_CHBX_checked: String = ""
    var pooshesh_soghoot_bahman_CHBX_checked: String = ""
    var pooshesh_ranesh_zamin_CHBX_checked: String = ""
    var pooshesh_soghoot_ghatat_khodro_CHBX_checked: String = ""
    var pooshesh_Ashoob_balva_CHBX_checked: String = ""
    var pooshesh_sangini_barf_CHBX_checked: String = ""
    var pooshesh_khesarat_sakhteman_CHBX_checked: String = ""
    var pooshesh_Serghat_CHBX_checked: String = ""
    var pooshesh_Navasanat_bargh_CHBX_checked: String = ""
    //پوشش های تکمیلی برای فایل PDF
    //زلزله
    var pooshesh_zelzeleh_CHBX_checked_show: String = "ندارد"
    //سیل
    var pooshesh_seil_CHBX_checked_show: String = "ندارد"
    //توفان
    var pooshesh_toofan_CHBX_checked_show: String = "ندارد"
    //ترکیدگی
    var pooshesh_terekidegi_CHBX_checked_show: String = "ندارد"
    //زیان ناشی از برف، تگرگ و یخزدگی
    var pooshesh_zayeat_barf_CHBX_checked_show: String = "ندارد"
    //سقوط هواپیما در شعاع پنج کیلومتری
    var pooshesh_soghoot_airplan_in5Km_CHBX_checked_show: String = "ندارد"
    //سقوط هواپیما خارج از شعاع پنج کیلومتری
    var pooshesh_soghoot_airplan_out5Km_CHBX_checked_show: String = "ندارد"
    //جسم خارجی
    var pooshesh_jesme_khareji_CHBX_checked_show: String = "ندارد"
    //سقوط بهمن یخ
    var pooshesh_soghoot_bahman_CHBX_checked_show: String = "ندارد"
    //رانش زمین
    var pooshesh_ranesh_zamin_CHBX_checked_show: String = "ندارد"
    //سقوط قطعات خودرو
    var pooshesh_soghoot_ghatat_khodro_CHBX_checked_show: String = "ندارد"
    //آشوب و بلوا و فعالیت های سیاسی انتظامی
    var pooshesh_Ashoob_balva_CHBX_checked_show: String = "ندارد"
    //سنگینی / تلنبار شدن برف بر پشت بام
    var pooshesh_sangini_barf_CHBX_checked_show: String = "ندارد"
    //خسارت بدنی و جانی ساکنین ساختمان
    var pooshesh_khesarat_sakhteman_CHBX_checked_show: String = "ندارد"
    //سرقت
    var pooshesh_Serghat_CHBX_checked_show: String = "ندارد"
    //نوسانات برق
    var pooshesh_Navasanat_bargh_CHBX_checked_show: String = "ندارد"

    /**
     * Its value is passed to sendTextConfig.PayLink each time the message text is built.
     */
    var payLinkCheckboxStatus: Boolean = false

    /**
     * Reads the intent extras and fills the result views. The send paths rely on this having
     * stored showItemsContent and pooshesh_ha first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_atashsoozi_result)
        val toolbar: Toolbar = findViewById(R.id.toolbar2)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Keeps the screen on unless the preference is explicitly false, because a missing key
        // counts as true. onDestroy removes the flag again.
        if (PreferenceManager.getDefaultSharedPreferences(this@AtashsooziResultActivity).getBoolean(
                preferencKeys.ALWAYS_ON_DISPLAY,
                true
            )
        ) {
            Display_ON()
        }

        // The bold font is applied to the three premium labels only.
        val ir_sans_bold: Typeface? = ResourcesCompat.getFont(this@AtashsooziResultActivity, R.font.iransans_bold)

        val haghbimeh_txt: TextView = findViewById(R.id.Haghbimeh_txt)
        haghbimeh_txt.typeface = ir_sans_bold
        val haghbimeh_show: TextView = findViewById(R.id.Haghbimeh_Show)
        haghbimeh_show.typeface = ir_sans_bold
        val haghbimeh_hasel_show_horof_txt: TextView = findViewById(R.id.Haghbimeh_Show_vahed_txt)
        haghbimeh_hasel_show_horof_txt.typeface = ir_sans_bold

        val back_btn: Button = findViewById(R.id.back_btn)
        // Behaves like the system back action, which finishes this activity.
        back_btn.setOnClickListener { onBackPressed() }

        val send_btn: Button = findViewById(R.id.send_btn)
        // Opens the send options dialog. Nothing is sent until a choice is made there.
        send_btn.setOnClickListener { SendDialog() }

        val ghest_btn: Button = findViewById(R.id.ghest_btn)
        ghest_btn.setOnClickListener {

        }

        // Needs at least three strings: index 0 goes to Haghbimeh_Show, 1 to
        // haghbimeh_khales_result_price_txt and 2 to maliat_result_price_txt. A missing extra
        // throws at the !! below, and fewer than three entries throw on get.
        val Maskooni_Haghbimeh_Array: Array<String>? =
            intent.getStringArrayExtra("Maskooni_Haghbimeh")
        // The parcelables are read by key. A missing key leaves the field null, and the send
        // methods do not check for that.
        showItemsContent = intent.getParcelableExtra("Show_Items_Content")
        pooshesh_ha = intent.getParcelableExtra("pooshesh_ha")

        val Haghbimeh_Show: TextView = findViewById(R.id.Haghbimeh_Show)
        Haghbimeh_Show.setText(Maskooni_Haghbimeh_Array!!.get(0))

        findViewById<TextView>(R.id.haghbimeh_khales_result_price_txt).setText(Maskooni_Haghbimeh_Array.get(1))
        findViewById<TextView>(R.id.maliat_result_price_txt).setText(Maskooni_Haghbimeh_Array.get(2))

    }

    /**
     * Builds the modal send menu. Every button dismisses it. The PDF and SMS buttons first pass
     * the follow-up action to PermissionChecker, and the result of that request is also handled in
     * onRequestPermissionsResult.
     */
    fun SendDialog() {

        val SendDialog_View =
            LayoutInflater.from(this@AtashsooziResultActivity).inflate(R.layout.atashsoozi_send_dialog, null)
        // show() returns the AlertDialog, so mBuilder is the live dialog, not a builder. Making it
        // non-cancelable means back presses and outside touches do not close it; only its buttons
        // do.
        val mBuilder = AlertDialog.Builder(this@AtashsooziResultActivity).setView(SendDialog_View).show()
        mBuilder.setCancelable(false)
        val window: Window? = mBuilder.getWindow()
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val send_gheymat_btn: MaterialButton = SendDialog_View.findViewById(R.id.send_atashsoozi_dialog_btn)
        send_gheymat_btn.setOnClickListener {
            // Dismissing first means the dialog is already gone when the user comes back from the
            // share sheet.
            mBuilder!!.dismiss()
            Send_Gheymat()
        }
        val send_pdf_btn: MaterialButton = SendDialog_View.findViewById(R.id.send_pdf_atashsoozi_dialog_btn)
        send_pdf_btn.setOnClickListener {
            // The first lambda, Send_Gheymat_PDF, is the action run on success, and the second
            // lambda is empty. The Persian message is passed along with them.
            PermissionChecker(this@AtashsooziResultActivity).requestPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                { Send_Gheymat_PDF() },
                {})
            // The dialog closes right after the request, whatever the permission outcome.
            mBuilder!!.dismiss()
        }
        val send_sms_btn: MaterialButton = SendDialog_View.findViewById(R.id.send_sms_atashsoozi_dialog_btn)
        send_sms_btn.setOnClickListener {

            // Same pattern for SMS: the success action opens the number dialog with an empty
            // field.
            PermissionChecker(this@AtashsooziResultActivity).requestPermission(
                Manifest.permission.SEND_SMS,
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS,
                "جهت ارسال پیامک بایستی دسترسی لازم برای ارسال پیامک را تایید بفرمایید",
                { ShowContactDialog("") },
                {})
            mBuilder!!.dismiss()
        }
        val cancel_btn: MaterialButton = SendDialog_View.findViewById(R.id.cancel_atashsoozi_send_btn)
        cancel_btn.setOnClickListener {
            mBuilder!!.dismiss()
        }
    }

    /**
     * Builds the shareable text from showItemsContent and pooshesh_ha, and both must be non-null.
     * The four main sums are set on every call; the other fields it sets keep values from an
     * earlier call until overwritten.
     * With a phoneNumber the text goes to an SMS app for that number instead of the share chooser.
     */
    fun Send_Gheymat(phoneNumber: String? = null) {

        // Each of the four sums becomes a labelled line, or an empty string when the value is
        // exactly "0". Example: "5,000,000" gives the label, " : 5,000,000", the currency suffix
        // and two newlines. A value of "0" drops that line from the message entirely.
        if (showItemsContent!!.sumOfSarmayeh_Sakhteman_Show != "0") {
            sumOfSarmayeh_Sakhteman_Show =
                ("مجموع سرمایه ساختمان ها : " + showItemsContent!!.sumOfSarmayeh_Sakhteman_Show + " ريال\n\n")
        } else sumOfSarmayeh_Sakhteman_Show = ""
        if (showItemsContent!!.sumOfSarmayeh_Tasisat_Show != "0") {
            sumOfSarmayeh_Tasisat_Show =
                ("مجموع سرمایه تاسیسات : " + showItemsContent!!.sumOfSarmayeh_Tasisat_Show + " ريال\n\n")
        } else sumOfSarmayeh_Tasisat_Show = ""
        if (showItemsContent!!.sumOfSarmayeh_Asasieh_Show != "0") {
            sumOfSarmayeh_Asasieh_Show =
                ("مجموع سرمایه اثاثیه : " + showItemsContent!!.sumOfSarmayeh_Asasieh_Show + " ريال\n\n")
        } else sumOfSarmayeh_Asasieh_Show = ""
        if (showItemsContent!!.sumOfSarmayeh_Asasieh_Serghat_Show != "0") {
            sumOfSarmayeh_Asasieh_Serghat_Show =
                ("مجموع سرمایه اثاثیه تحت پوشش سرقت : " + showItemsContent!!.sumOfSarmayeh_Asasieh_Serghat_Show + " ريال\n\n")
        } else sumOfSarmayeh_Asasieh_Serghat_Show = ""
        // The nine extra covers are considered only when others_Recycler_size is non-zero. Each
        // one is kept when its sum is not the empty string; note that this tests against "" rather
        // than "0". A kept cover is formatted as a prefix, its title from showItemsContent, a
        // colon and the sum with the currency suffix.
        if (showItemsContent!!.others_Recycler_size != 0) { //others
            if (showItemsContent!!.sumOfSarmayeh_Shakast_Shisheh_Show != "") {
                other_titleText_Shakast_Shisheh_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Shakast_Shisheh_Show + " : " + showItemsContent!!.sumOfSarmayeh_Shakast_Shisheh_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Paksazi_Show != "") {
                other_titleText_Paksazi_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Paksazi_Show + " : " + showItemsContent!!.sumOfSarmayeh_Paksazi_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Enfejar_Zoroof_Show != "") {
                other_titleText_Enfejar_Zoroof_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Enfejar_Zoroof_Show + " : " + showItemsContent!!.sumOfSarmayeh_Enfejar_Zoroof_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Deforme_Zoroof_Show != "") {
                other_titleText_Deforme_Zoroof_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Deforme_Zoroof_Show + " : " + showItemsContent!!.sumOfSarmayeh_Deforme_Zoroof_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Vasileh_Naghlieh_Show != "") {
                other_titleText_Vasileh_Naghlieh_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Vasileh_Naghlieh_Show + " : " + showItemsContent!!.sumOfSarmayeh_Vasileh_Naghlieh_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show != "") {
                other_titleText_Enfejar_Deforme_Zoroof_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Enfejar_Deforme_Zoroof_Show + " : " + showItemsContent!!.sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Khesarat_Chah_Show != "") {
                other_titleText_Khesarat_Chah_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Khesarat_Chah_Show + " : " + showItemsContent!!.sumOfSarmayeh_Khesarat_Chah_Show + " ريال\n\n")
            }
            if (showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show != "") {
                other_titleText_Masouliat_Atash_Terekidegi_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Masouliat_Atash_Terekidegi_Show + " : " + showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show + " ريال\n\n")
            }

            if (showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Show != "") {
                other_titleText_Masouliat_Atash_Show =
                    ("سرمایه پوشش " + showItemsContent!!.other_titleText_Masouliat_Atash_Show + " : " + showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Show + " ريال\n\n")
            }
        }

        // Each selected cover is stored with a trailing separator, so the selected covers can be
        // joined by plain concatenation below.
        if (pooshesh_ha!!.zelzeleh_CHBX_checked != "") {
            pooshesh_zelzeleh_CHBX_checked = pooshesh_ha!!.zelzeleh_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.seil_CHBX_checked != "") {
            pooshesh_seil_CHBX_checked = pooshesh_ha!!.seil_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.toofan_CHBX_checked != "") {
            pooshesh_toofan_CHBX_checked = pooshesh_ha!!.toofan_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.terekidegi_CHBX_checked != "") {
            pooshesh_terekidegi_CHBX_checked = pooshesh_ha!!.terekidegi_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.zayeat_barf_CHBX_checked != "") {
            pooshesh_zayeat_barf_CHBX_checked = pooshesh_ha!!.zayeat_barf_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked != "") {
            pooshesh_soghoot_airplan_in5Km_CHBX_checked =
                pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked != "") {
            pooshesh_soghoot_airplan_out5Km_CHBX_checked =
                pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.jesme_khareji_CHBX_checked != "") {
            pooshesh_jesme_khareji_CHBX_checked = pooshesh_ha!!.jesme_khareji_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.soghoot_bahman_CHBX_checked != "") {
            pooshesh_soghoot_bahman_CHBX_checked = pooshesh_ha!!.soghoot_bahman_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.ranesh_zamin_CHBX_checked != "") {
            pooshesh_ranesh_zamin_CHBX_checked = pooshesh_ha!!.ranesh_zamin_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked != "") {
            pooshesh_soghoot_ghatat_khodro_CHBX_checked =
                pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.ashoob_balva_CHBX_checked != "") {
            pooshesh_Ashoob_balva_CHBX_checked = pooshesh_ha!!.ashoob_balva_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.sangini_barf_CHBX_checked != "") {
            pooshesh_sangini_barf_CHBX_checked = pooshesh_ha!!.sangini_barf_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.khesarat_sakhteman_CHBX_checked != "") {
            pooshesh_khesarat_sakhteman_CHBX_checked =
                pooshesh_ha!!.khesarat_sakhteman_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.serghat_CHBX_checked != "") {
            pooshesh_Serghat_CHBX_checked = pooshesh_ha!!.serghat_CHBX_checked + " ، "
        }
        if (pooshesh_ha!!.navasanat_bargh_CHBX_checked != "") {
            pooshesh_Navasanat_bargh_CHBX_checked = pooshesh_ha!!.navasanat_bargh_CHBX_checked + " ، "
        }
        // The default text is used only when all sixteen selections are empty. Otherwise the
        // stored pieces are joined in a fixed order, which differs from the order of this check.
        // Example: if only zelzeleh is "A" and serghat is "B", the result is "A ، B ، ", trailing
        // separator included.
        val takmili_pooshesh_text = if (pooshesh_ha!!.zelzeleh_CHBX_checked == "" && pooshesh_ha!!.seil_CHBX_checked == ""
            && pooshesh_ha!!.navasanat_bargh_CHBX_checked == "" && pooshesh_ha!!.serghat_CHBX_checked == ""
            && pooshesh_ha!!.khesarat_sakhteman_CHBX_checked == "" && pooshesh_ha!!.sangini_barf_CHBX_checked == ""
            && pooshesh_ha!!.ashoob_balva_CHBX_checked == "" && pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked == ""
            && pooshesh_ha!!.ranesh_zamin_CHBX_checked == "" && pooshesh_ha!!.soghoot_bahman_CHBX_checked == ""
            && pooshesh_ha!!.jesme_khareji_CHBX_checked == "" && pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked == ""
            && pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked == "" && pooshesh_ha!!.zayeat_barf_CHBX_checked == ""
            && pooshesh_ha!!.terekidegi_CHBX_checked == "" && pooshesh_ha!!.toofan_CHBX_checked == ""
        ) "ندارد" else {
            (pooshesh_zelzeleh_CHBX_checked + pooshesh_seil_CHBX_checked + pooshesh_toofan_CHBX_checked +
                    pooshesh_terekidegi_CHBX_checked + pooshesh_zayeat_barf_CHBX_checked +
                    pooshesh_soghoot_airplan_in5Km_CHBX_checked + pooshesh_soghoot_airplan_out5Km_CHBX_checked +
                    pooshesh_jesme_khareji_CHBX_checked + pooshesh_soghoot_bahman_CHBX_checked +
                    pooshesh_ranesh_zamin_CHBX_checked + pooshesh_soghoot_ghatat_khodro_CHBX_checked +
                    pooshesh_Ashoob_balva_CHBX_checked + pooshesh_sangini_barf_CHBX_checked +
                    pooshesh_khesarat_sakhteman_CHBX_checked + pooshesh_Serghat_CHBX_checked +
                    pooshesh_Navasanat_bargh_CHBX_checked)
        }

        // The message is laid out in this order: the non-zero sums, a dashed rule, the fixed
        // main-cover text, the supplementary list, the extra-cover lines, another rule, then the
        // final premium from haghBimehShow framed by two emoji rows. A last rule follows, then the
        // four sendTextConfig pieces in order. The result is kept in ersal_txt, so the SMS and
        // share branches send the same text.
        ersal_txt = sumOfSarmayeh_Sakhteman_Show + sumOfSarmayeh_Tasisat_Show + sumOfSarmayeh_Asasieh_Show +
                sumOfSarmayeh_Asasieh_Serghat_Show +
                "ا-------------------------------------------------\nپوشش ها :\n\n*پوشش های اصلی : \nآتش سوزی ، انفجار ، صاعقه\n\n*پوشش های تکمیلی : \n" +
                takmili_pooshesh_text + "\n\n" + other_titleText_Shakast_Shisheh_Show + other_titleText_Paksazi_Show +
                other_titleText_Enfejar_Zoroof_Show + other_titleText_Deforme_Zoroof_Show +
                other_titleText_Vasileh_Naghlieh_Show + other_titleText_Enfejar_Deforme_Zoroof_Show +
                other_titleText_Khesarat_Chah_Show + other_titleText_Masouliat_Atash_Terekidegi_Show +
                other_titleText_Masouliat_Atash_Show +
                "ا-------------------------------------------------\nا\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\ud83d\udc47\nحق بیمه نهایی :" +
                showItemsContent!!.haghBimehShow +
                " ريال\nا\ud83d\udc46\ud83d\udc46\ud83d\udc46\ud83d\udc46\ud83d\udc46\ud83d\udc46\ud83d\udc46\nا-------------------------------------------------\n" +
                sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo() + sendTextConfig.AppLink() +
                sendTextConfig.TelegramLink()
        if (phoneNumber != null) {
            // smsto: with "sms_body" opens an SMS app with the number and the text filled in.
            // Nothing is sent from this code; without such an app only a toast is shown.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("smsto:$phoneNumber")
            intent.putExtra("sms_body", ersal_txt)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "خطااااا", Toast.LENGTH_LONG).show()
            }
            // Returning here stops the SMS path from also opening the share chooser.
            return
        }
        // Without a number, the text goes out as a plain-text ACTION_SEND wrapped in a chooser, so
        // the user picks the target app each time.
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, ersal_txt)
        sendIntent.setType("text/plain")
        startActivity(Intent.createChooser(sendIntent, "ارسال حق بیمه"))
    }

    /**
     * Holds the last message built by Send_Gheymat. It is null until the first call.
     */
    var ersal_txt: String? = null

    /**
     * Collects the same quote data as Send_Gheymat, as bare values rather than message lines, and
     * passes them to MakePDF. It shares its string fields with Send_Gheymat: the four sums are
     * always rewritten here, while the other fields are rewritten only for entries that are set.
     */
    fun Send_Gheymat_PDF() {
        //others
        var other_titleText_Atashsoozi = ArrayList<String>()
        // Both lists stay empty when there are no extra covers. Otherwise they are parallel: index
        // i of the titles matches index i of the values.
        var other_titleHash_Atashsoozi = ArrayList<String>()

        // Unlike the text path, a zero sum is kept as "0" plus the currency suffix instead of
        // being dropped, so the PDF always receives four sum values.
        if (showItemsContent!!.sumOfSarmayeh_Sakhteman_Show != "0") {
            sumOfSarmayeh_Sakhteman_Show = showItemsContent!!.sumOfSarmayeh_Sakhteman_Show + " ريال"
        } else sumOfSarmayeh_Sakhteman_Show = "0 ريال"
        if (showItemsContent!!.sumOfSarmayeh_Tasisat_Show != "0") {
            sumOfSarmayeh_Tasisat_Show = showItemsContent!!.sumOfSarmayeh_Tasisat_Show + " ريال"
        } else sumOfSarmayeh_Tasisat_Show = "0 ريال"

        if (showItemsContent!!.sumOfSarmayeh_Asasieh_Show != "0") {
            sumOfSarmayeh_Asasieh_Show = showItemsContent!!.sumOfSarmayeh_Asasieh_Show + " ريال"
        } else sumOfSarmayeh_Asasieh_Show = "0 ريال"

        if (showItemsContent!!.sumOfSarmayeh_Asasieh_Serghat_Show != "0") {
            sumOfSarmayeh_Asasieh_Serghat_Show =
                showItemsContent!!.sumOfSarmayeh_Asasieh_Serghat_Show + " ريال"
        } else sumOfSarmayeh_Asasieh_Serghat_Show = "0 ريال"

        // Each value here is the sum with the currency suffix only. The title goes into the
        // separate titles list below.
        if (showItemsContent!!.others_Recycler_size != 0) { //others
            if (showItemsContent!!.sumOfSarmayeh_Shakast_Shisheh_Show != "") {
                other_titleText_Shakast_Shisheh_Show =
                    showItemsContent!!.sumOfSarmayeh_Shakast_Shisheh_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Paksazi_Show != "") {
                other_titleText_Paksazi_Show = showItemsContent!!.sumOfSarmayeh_Paksazi_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Enfejar_Zoroof_Show != "") {
                other_titleText_Enfejar_Zoroof_Show =
                    showItemsContent!!.sumOfSarmayeh_Enfejar_Zoroof_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Deforme_Zoroof_Show != "") {
                other_titleText_Deforme_Zoroof_Show =
                    showItemsContent!!.sumOfSarmayeh_Deforme_Zoroof_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Vasileh_Naghlieh_Show != "") {
                other_titleText_Vasileh_Naghlieh_Show =
                    showItemsContent!!.sumOfSarmayeh_Vasileh_Naghlieh_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show != "") {
                other_titleText_Enfejar_Deforme_Zoroof_Show =
                    showItemsContent!!.sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Khesarat_Chah_Show != "") {
                other_titleText_Khesarat_Chah_Show =
                    showItemsContent!!.sumOfSarmayeh_Khesarat_Chah_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show != "") {
                other_titleText_Masouliat_Atash_Terekidegi_Show =
                    showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show + " ريال"
            }
            if (showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Show != "") {
                other_titleText_Masouliat_Atash_Show =
                    showItemsContent!!.sumOfSarmayeh_Masouliat_Atash_Show + " ريال"
            }
            // All nine titles are listed, even for covers whose sum is empty. Each title is
            // dereferenced with !!, so a null title throws whenever extra covers exist.
            other_titleText_Atashsoozi = arrayListOf(
                showItemsContent!!.other_titleText_Shakast_Shisheh_Show!!,
                showItemsContent!!.other_titleText_Paksazi_Show!!,
                showItemsContent!!.other_titleText_Enfejar_Zoroof_Show!!,
                showItemsContent!!.other_titleText_Deforme_Zoroof_Show!!,
                showItemsContent!!.other_titleText_Vasileh_Naghlieh_Show!!,
                showItemsContent!!.other_titleText_Enfejar_Deforme_Zoroof_Show!!,
                showItemsContent!!.other_titleText_Khesarat_Chah_Show!!,
                showItemsContent!!.other_titleText_Masouliat_Atash_Terekidegi_Show!!,
                showItemsContent!!.other_titleText_Masouliat_Atash_Show!!
            )
            // The values come from the fields. An entry whose sum is empty stays at the field's
            // initial empty string, because both methods write that field only under the same
            // non-empty test.
            other_titleHash_Atashsoozi = arrayListOf(
                other_titleText_Shakast_Shisheh_Show,
                other_titleText_Paksazi_Show,
                other_titleText_Enfejar_Zoroof_Show,
                other_titleText_Deforme_Zoroof_Show,
                other_titleText_Vasileh_Naghlieh_Show,
                other_titleText_Enfejar_Deforme_Zoroof_Show,
                other_titleText_Khesarat_Chah_Show,
                other_titleText_Masouliat_Atash_Terekidegi_Show,
                other_titleText_Masouliat_Atash_Show
            )
        }

        // Each selected cover copies its raw value and its display text from pooshesh_ha. An
        // unselected cover keeps the default text from its field declaration. The !! on the
        // display text assumes pooshesh_ha fills it whenever the matching value is non-empty.
        if (pooshesh_ha!!.zelzeleh_CHBX_checked != "") {
            pooshesh_zelzeleh_CHBX_checked = pooshesh_ha!!.zelzeleh_CHBX_checked!!
            pooshesh_zelzeleh_CHBX_checked_show = pooshesh_ha!!.zelzeleh_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.seil_CHBX_checked != "") {
            pooshesh_seil_CHBX_checked =  pooshesh_ha!!.seil_CHBX_checked!!
            pooshesh_seil_CHBX_checked_show =  pooshesh_ha!!.seil_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.toofan_CHBX_checked != "") {
            pooshesh_toofan_CHBX_checked =  pooshesh_ha!!.toofan_CHBX_checked!!
            pooshesh_toofan_CHBX_checked_show =  pooshesh_ha!!.toofan_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.terekidegi_CHBX_checked != "") {
           pooshesh_terekidegi_CHBX_checked =  pooshesh_ha!!.terekidegi_CHBX_checked!!
            pooshesh_terekidegi_CHBX_checked_show =  pooshesh_ha!!.terekidegi_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.zayeat_barf_CHBX_checked != "") {
            pooshesh_zayeat_barf_CHBX_checked =  pooshesh_ha!!.zayeat_barf_CHBX_checked!!
            pooshesh_zayeat_barf_CHBX_checked_show =  pooshesh_ha!!.zayeat_barf_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked != "") {
            pooshesh_soghoot_airplan_in5Km_CHBX_checked = pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked!!
            pooshesh_soghoot_airplan_in5Km_CHBX_checked_show = pooshesh_ha!!.soghoot_airplan_in5Km_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked != "") {
            pooshesh_soghoot_airplan_out5Km_CHBX_checked = pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked!!
            pooshesh_soghoot_airplan_out5Km_CHBX_checked_show = pooshesh_ha!!.soghoot_airplan_out5Km_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.jesme_khareji_CHBX_checked != "") {
            pooshesh_jesme_khareji_CHBX_checked =  pooshesh_ha!!.jesme_khareji_CHBX_checked!!
            pooshesh_jesme_khareji_CHBX_checked_show =  pooshesh_ha!!.jesme_khareji_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.soghoot_bahman_CHBX_checked != "") {
            pooshesh_soghoot_bahman_CHBX_checked =  pooshesh_ha!!.soghoot_bahman_CHBX_checked!!
            pooshesh_soghoot_bahman_CHBX_checked_show =  pooshesh_ha!!.soghoot_bahman_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.ranesh_zamin_CHBX_checked != "") {
            pooshesh_ranesh_zamin_CHBX_checked =  pooshesh_ha!!.ranesh_zamin_CHBX_checked!!
            pooshesh_ranesh_zamin_CHBX_checked_show =  pooshesh_ha!!.ranesh_zamin_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked != "") {
            pooshesh_soghoot_ghatat_khodro_CHBX_checked =  pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked!!
            pooshesh_soghoot_ghatat_khodro_CHBX_checked_show =  pooshesh_ha!!.soghoot_ghatat_khodro_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.ashoob_balva_CHBX_checked != "") {
            pooshesh_Ashoob_balva_CHBX_checked =  pooshesh_ha!!.ashoob_balva_CHBX_checked!!
            pooshesh_Ashoob_balva_CHBX_checked_show =  pooshesh_ha!!.ashoob_balva_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.sangini_barf_CHBX_checked != "") {
            pooshesh_sangini_barf_CHBX_checked = pooshesh_ha!!.sangini_barf_CHBX_checked!!
            pooshesh_sangini_barf_CHBX_checked_show =  pooshesh_ha!!.sangini_barf_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.khesarat_sakhteman_CHBX_checked != "") {
            pooshesh_khesarat_sakhteman_CHBX_checked = pooshesh_ha!!.khesarat_sakhteman_CHBX_checked!!
            pooshesh_khesarat_sakhteman_CHBX_checked_show =  pooshesh_ha!!.khesarat_sakhteman_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.serghat_CHBX_checked != "") {
            pooshesh_Serghat_CHBX_checked = pooshesh_ha!!.serghat_CHBX_checked!!
            pooshesh_Serghat_CHBX_checked_show =  pooshesh_ha!!.serghat_CHBX_checked_show!!
        }
        if (pooshesh_ha!!.navasanat_bargh_CHBX_checked != "") {
            pooshesh_Navasanat_bargh_CHBX_checked =  pooshesh_ha!!.navasanat_bargh_CHBX_checked!!
            pooshesh_Navasanat_bargh_CHBX_checked_show =  pooshesh_ha!!.navasanat_bargh_CHBX_checked_show!!
        }

        // The final premium gets the same currency suffix as in the text message.
        val haghBimeh_text = showItemsContent!!.haghBimehShow + " ريال"
        // The arguments are positional and follow Atashsozi_Variable's parameter order (in5Km
        // before out5Km).
        val pdfVariable = Atashsozi_Variable(
            sumOfSarmayeh_Sakhteman_Show,
            sumOfSarmayeh_Tasisat_Show,
            sumOfSarmayeh_Asasieh_Show,
            sumOfSarmayeh_Asasieh_Serghat_Show,
            pooshesh_zelzeleh_CHBX_checked_show,
            pooshesh_seil_CHBX_checked_show,
            pooshesh_toofan_CHBX_checked_show,
            pooshesh_terekidegi_CHBX_checked_show,
            pooshesh_zayeat_barf_CHBX_checked_show,
            pooshesh_soghoot_airplan_in5Km_CHBX_checked_show,
            pooshesh_soghoot_airplan_out5Km_CHBX_checked_show,
            pooshesh_jesme_khareji_CHBX_checked_show,
            pooshesh_soghoot_bahman_CHBX_checked_show,
            pooshesh_ranesh_zamin_CHBX_checked_show,
            pooshesh_soghoot_ghatat_khodro_CHBX_checked_show,
            pooshesh_Ashoob_balva_CHBX_checked_show,
            pooshesh_sangini_barf_CHBX_checked_show,
            pooshesh_khesarat_sakhteman_CHBX_checked_show,
            pooshesh_Serghat_CHBX_checked_show,
            pooshesh_Navasanat_bargh_CHBX_checked_show,
            other_titleText_Atashsoozi,
            other_titleHash_Atashsoozi,
            haghBimeh_text,
            sendTextConfig.AgentInfoArray().agent_Name,
            sendTextConfig.AgentInfoArray().agent_Code,
            sendTextConfig.AgentInfoArray().agent_Phone,
            sendTextConfig.AgentInfoArray().agent_Mobile,
            sendTextConfig.AgentInfoArray().agent_Website,
            sendTextConfig.AgentInfoArray().agent_Address
        )

        // Hands the assembled values to MakePDF's atashsoozi_PDF, with this activity as the
        // context.
        MakePDF(this).atashsoozi_PDF(pdfVariable)
    }

    /**
     * Asks for a mobile number, prefilled with phoneNumber. It is opened empty from the SMS
     * permission paths, with the picked number from onActivityResult, and empty again after a
     * failed or cancelled pick.
     */
    fun ShowContactDialog(phoneNumber: String) {
        val send_Contact_Dialog_View = LayoutInflater.from(this@AtashsooziResultActivity)
            .inflate(R.layout.contact_picker_dialog, null)
        val mBuilder =
            AlertDialog.Builder(this@AtashsooziResultActivity).setView(send_Contact_Dialog_View).show()
        // The dialog is not cancelable, so only its send, cancel and contact buttons close it.
        mBuilder.setCancelable(false)
        val window: Window? = mBuilder.getWindow()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //شماره موبایل
        val mobile_number_edt = send_Contact_Dialog_View.findViewById<EditText>(R.id.mobile_number_edt)
        // An empty argument leaves the field blank for typing.
        mobile_number_edt.setText(phoneNumber)
        //contact
        val contactBtn: ImageButton = send_Contact_Dialog_View.findViewById(R.id.contact_btn)
        contactBtn.setOnClickListener {
            // The dialog is dismissed while the picker runs, and onActivityResult shows a new one.
            // Any text typed before opening the picker is therefore lost.
            ContactPiker()
            mBuilder!!.dismiss()
        }
        //ارسال کردن
        val telegram_link_agent_edt_btn: MaterialButton =
            send_Contact_Dialog_View.findViewById(R.id.send_contact_dialog_btn)
        telegram_link_agent_edt_btn.setOnClickListener {
            // The number is accepted only at 11 or more characters and then gets the quote by SMS.
            // A shorter entry shows the error text and keeps the dialog open.
            if (mobile_number_edt.text.toString() != "" && mobile_number_edt.text.toString().length >=11) {
                // Dismissed before Send_Gheymat so the dialog is gone when the SMS app opens.
                mBuilder!!.dismiss()
                Send_Gheymat(mobile_number_edt.text.toString())
            } else {
                send_Contact_Dialog_View.findViewById<TextView>(R.id.mobile_number_error_txt).visibility =
                    View.VISIBLE
            }
        }
        //انصراف
        val telegram_link_cancel_edt_btn: MaterialButton =
            send_Contact_Dialog_View.findViewById(R.id.cancel_contact_dialog_btn)
        telegram_link_cancel_edt_btn.setOnClickListener {
            mBuilder!!.dismiss()
        }
    }

    /**
     * Opens the picker on phone entries, so the returned URI points at one phone row that
     * onActivityResult can query for NUMBER and DISPLAY_NAME.
     */
    fun ContactPiker() {
        val contactPickerIntent = Intent(
            Intent.ACTION_PICK,
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        )
        // The result comes back to onActivityResult tagged with RESULT_PICK_CONTACT.
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT)
    }

    /**
     * Any non-OK result, including a cancelled pick, reopens the number dialog empty. An OK result
     * for another request code does nothing here.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == RESULT_OK) {
            if (reqCode == RESULT_PICK_CONTACT) {
                val contactData: Uri
                try {
                    // A null intent, null URI or null cursor throws here. The catch then reopens
                    // the dialog empty.
                    contactData = data!!.data!!
                    // A null projection returns every column of the picked row, so both NUMBER and
                    // DISPLAY_NAME are available.
                    val c: Cursor = contentResolver.query(
                        contactData, null, null, null,
                        null
                    )!!
                    // use closes the cursor on both the normal path and the exception path.
                    c.use {
                    // On an empty cursor moveToFirst returns false, and the getString call below
                    // then throws and lands in the catch.
                    c.moveToFirst()
                    // getColumnIndex returns -1 for a missing column, which also makes getString
                    // throw and ends in the catch.
                    val number: String =
                        c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val name: String? =
                        c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                    // The name is only logged. Only the number is passed on to the dialog.
                    Log.e("Contact", "Name and Contact number :$name , $number")
                    ShowContactDialog(number)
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
     * The keep-screen-on flag belongs to this activity's window, so it affects only this screen.
     */
    fun Display_ON() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Called from onDestroy to remove the flag set by Display_ON.
     */
    fun Display_OFF() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Only the first grant result is read, since each request made here asks for a single
     * permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS) {
            // An empty result, as when the request is interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A granted SMS permission opens the number dialog, the same step
                // PermissionChecker is given as its success action.
                ShowContactDialog("")
            } else {
                //user din't give permission, show toast here:
                CustomToastHelper(this)
                    .initToast(
                        R.drawable.baseline_info_24,
                        "بایستی دسترسی فعال گردد",
                        Toast.LENGTH_LONG
                    )

            }

        } else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE) {
            // For storage, only a denial is handled. A grant shows nothing here and does not start
            // the PDF from this method.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //user din't give permission, show toast here:
                CustomToastHelper(this)
                    .initToast(
                        R.drawable.baseline_info_24,
                        "بایستی دسترسی فعال گردد",
                        Toast.LENGTH_LONG
                    )

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keep-screen-on flag whether or not onCreate set it; clearing a flag that is
        // not set has no effect.
        Display_OFF()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump, so view inflation for this activity goes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
