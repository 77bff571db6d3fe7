/*
 * Shows the installment options for a vehicle insurance quote, then sends that quote as shared
 * text, an SMS draft, or a PDF or image built by MakePDF. onCreate loads the premium, display
 * strings, a string array read at indices 0 to 44, and two equipment lists from the launching
 * intent, so it must run before anything else. MOhasebeh_Ghest_Tedad or MOhasebeh_Ghest_Mablagh
 * computes the down payment, and any later input change blanks the results and disables sending.
 * Name_khodro then routes to Send_Gheymat, Send_Gheymat_PDF or, through a contact dialog,
 * Send_Gheymat_SMS, and all three fill the same message-fragment fields.
 */
package ir.calritia.bimehyaar.Badanehyar

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SendTextConfig
import ir.calritia.bimehyaar.MakePDF.Badaneh_ghesty_Variable
import ir.calritia.bimehyaar.MakePDF.MakePDF
import ir.calritia.bimehyaar.R

import java.io.File
import java.text.DecimalFormat

/**
 * The launching intent must carry the string extra Haghbimeh, the string array ShowItemsContent
 * and the string lists showListOfLavazemNasbi_Title and showListOfLavazemNasbi_Price. onCreate
 * unwraps each of them with !!, so a missing extra throws before the screen is usable.
 */
class BadanehyarGhestActivity : AppCompatActivity() {
//________________________________________________________________________________________________ variables
val preferencKeys = Const().PrefereceKeys()
/**
 * Provides the closing blocks of the text messages (PayLink, AgentInfo, AppLink, TelegramLink) and
 * the agent fields that Send_Gheymat_PDF passes into the PDF values.
 */
val sendTextConfig = SendTextConfig(this)
/**
 * The three send methods declare local vals with several of these same names, and those locals
 * hide the fields, so the methods read their values straight from Show_Items_Content.
 */
var Jarimeh_Dirkard_Show:String? = null
var Khesarat_Show:String? = null
var Takhfif_Ranandeh_SAAL_Show:String? = null
var Takhfif_SAAL_Show:String? = null
var Darsad_Takhfif_Show:String? = null
var Darsad_Takhfif_Ranandeh_Show:String? = null
var Takhfif_Show:String? = null
/**
 * Premium parsed from the Haghbimeh extra in onCreate. Both installment calculators read it with
 * !!, so they rely on onCreate having set it.
 */
var HaghBimeh:Double? = null
    /**
     * Quote data in fixed positions. Index 0 is an integer string for the body discount. Indices
     * 24, 26 and 30 select the coverage type, the price in millions and the vehicle type. Index 25
     * decides whether index 28 replaces the policy term. Most other indices are "true"/"false"
     * flags or percentage texts.
     */
    lateinit var Show_Items_Content: Array<String>
    /**
     * Parallel lists: the title at position i belongs with the price at position i. The price list
     * must be at least as long as the title list, or the coverage loops read past its end.
     */
    lateinit var showListOfLavazemNasbi_Title:ArrayList<String>
    lateinit var showListOfLavazemNasbi_Price:ArrayList<String>
    /**
     * Coverage-type flags set only by Send_Gheymat_PDF, from index 24 ("0" full, "1" limited), and
     * passed into the PDF values. If index 24 holds neither value, both stay false.
     */
    var pooshesh_Kamel2 = false
    var pooshesh_Mahdood2 = false
/**
 * Localized vehicle-type label set by the send methods. When index 30 matches no known type, the
 * field keeps its earlier value, and on the first send that is null, which string concatenation
 * prints as "null".
 */
var khodro_txt:String? = null
/**
 * Vehicle name typed in the Name_khodro dialog. It is updated on every keystroke and read when the
 * messages and the PDF are built.
 */
var nameOfKhodro:String? = null
    /**
     * Whether the message should carry a payment link. Each opening of Name_khodro resets it to
     * false, and the dialog checkbox then sets it before sendTextConfig.PayLink reads it.
     */
    var payLinkCheckboxStatus = false
    /**
     * Lets SetEditTextCursor_to_End move the cursor to the end only on the first touch after the
     * field gains focus.
     */
    var editTextFocused = false

/**
 * Final message text for the share chooser or the SMS body. Each send rebuilds it, but only when
 * one of the two mode radio buttons is checked.
 */
var ersal_txt:String? = null
var nafarat_txt:String? = null
var khesarat_txt:String? = null
var khesaratJani_txt:String? = null
var khesaratMali_txt:String? = null
var jarimeh_txt:String? = null
var khesaratRanandeh_txt:String? = null
var takhfif_txt:String? = null
/**
 * Policy term for the PDF: the text at index 28 when index 25 is "true", otherwise a fixed
 * one-year label.
 */
var moddat_txt:String? = null
var ersal_ghest_txt:String? = null

//________________________________________________________________________________________________ coverage parts of the message
    var pooshesh = ""
/**
 * Each coverage has two fields. The one without a suffix starts empty and receives a
 * comma-terminated phrase for the message. The one ending in 2 starts as "ندارد" and is changed
 * only by Send_Gheymat_PDF, for the PDF table. Nothing in this class resets either field, so a
 * value set by one send is still there for the next send.
 */
var pooshesh_shisheh = ""
var pooshesh_shisheh2 = "ندارد"
var pooshesh_balaya = ""
var pooshesh_balaya2 = "ندارد"
var pooshesh_rang = ""
var pooshesh_rang2 = "ندارد"
var pooshesh_mikh = ""
var pooshesh_mikh2 = "ندارد"
var pooshesh_serghat = ""
var pooshesh_serghat2 = "ندارد"
var pooshesh_tamir = ""
var pooshesh_tamir2 = "ندارد"
var pooshesh_arzesh_25 = ""
var pooshesh_arzesh_50 = ""
var pooshesh_arzesh_100 = ""
/**
 * Per-level PDF values for the vehicle value increase. Send_Gheymat_PDF combines the levels that
 * are chosen into pooshesh_arzesh2.
 */
var pooshesh_arzesh2_25 = "ندارد"
var pooshesh_arzesh2_50 = "ندارد"
var pooshesh_arzesh2_100 = "ندارد"
/**
 * Combined PDF value for the value-increase coverage. It holds the chosen levels joined by line
 * breaks, or "ندارد" when no level is chosen.
 */
var pooshesh_arzesh2 = "ندارد"
var pooshesh_kharej = ""
var pooshesh_kharej2 = "ندارد"
var pooshesh_na_motearef = ""
var pooshesh_na_motearef2 = "ندارد"
var pooshesh_non_franshiz = ""
var pooshesh_non_franshiz2 = "ندارد"
var pooshesh_jang = ""
var pooshesh_jang2 = "ندارد"
var pooshesh_estehlak = ""
var pooshesh_estehlak2 = "ندارد"
var pooshesh_lavazem = ""
var pooshesh_lavazem2 = "ندارد"
var pooshesh_hadeseh_kolli_va_jozei = ""
var pooshesh_hadeseh_kolli_va_jozei2 = "ندارد"
var pooshesh_hadeseh_kolli = ""
var pooshesh_hadeseh_kolli2 = "ندارد"
var pooshesh_atashsoozi_kolli_va_jozei = ""
var pooshesh_atashsoozi_kolli_va_jozei2 = "ندارد"
var pooshesh_serghat_kolli = ""
var pooshesh_serghat_kolli2 = "ندارد"

//________________________________________________________________________________________________ discount parts of the message
var takhfif_body = ""
var takhfif_sefr = ""
var takhfif_isar = ""
var takhfif_keyfiat = ""
var takhfif_vijehSavari = ""
var takhfif_vijehBarkesh = ""
var takhfif_monasebati = ""
var takhfif_hafezan_salamat = ""
var takhfif_bimeh_iran = ""
var takhfif_bahar = ""

    /**
     * Request code that links the contact picker launched in ContactPiker to its result in
     * onActivityResult.
     */
    private val RESULT_PICK_CONTACT = 1
    /**
     * The output form (image or PDF) of the most recent storage-permission request. The permission
     * callback reads it so it can produce the same form.
     */
    private var createImageRequested = false


/**
 * Sets up the toolbar, fonts and screen-on flag, reads the intent extras, and wires the two
 * calculation modes. Whenever the mode, the count spinner or the amount text changes, the three
 * result texts go back to "---" and the send button is disabled. As a result, sending always uses
 * numbers from a calculation made with the current inputs.
 */
override fun onCreate(savedInstanceState: Bundle?) {
super.onCreate(savedInstanceState)
setContentView(R.layout.badanehyar_activity_ghest)

val toolbar_custom: Toolbar = findViewById(R.id.toolbar3)
setSupportActionBar(toolbar_custom)
// setSupportActionBar was just given a toolbar, so supportActionBar is non-null at this point.
supportActionBar!!.setDisplayHomeAsUpEnabled(true)
supportActionBar!!.setDisplayShowHomeEnabled(true)

val iransans_bold = ResourcesCompat.getFont(this@BadanehyarGhestActivity, R.font.iransans_bold)

val Haghbimeh_Ghesti_txt: TextView = findViewById(R.id.Haghbimeh_Ghesti_txt)
Haghbimeh_Ghesti_txt.setTypeface(iransans_bold)

val Haghbimeh_Ghesti_Show: TextView = findViewById(R.id.Haghbimeh_Ghesti_Show)
Haghbimeh_Ghesti_Show.setTypeface(iransans_bold)

val Haghbimeh_Ghesti_Show_vahed_txt: TextView = findViewById(R.id.Haghbimeh_Ghesti_Show_vahed_txt)
Haghbimeh_Ghesti_Show_vahed_txt.setTypeface(iransans_bold)


// When the preference has never been saved, it counts as enabled, so the screen is kept on.
// onPause clears the flag and onResume sets it again.
val alwaysOnDisplayEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)
if (alwaysOnDisplayEnabled){
Display_ON()
}

// The spinner must have its 1 to 10 adapter before any code reads selectedItem, because the
// calculators parse that item as an Int.
LoadghestSpinners()

val ghest_mablagh_edt: EditText = findViewById(R.id.ghest_mablagh_edt)
SetEditTextCursor_to_End(ghest_mablagh_edt)

var Haghbimeh = intent.getStringExtra("Haghbimeh")
HaghBimeh = Haghbimeh!!.toDouble()

// Both premium texts are shown exactly as the caller formatted them. The message and the PDF later
// read them back from these views.
Haghbimeh_Ghesti_Show.text = intent.getStringExtra("Haghbimeh_Ghesti_Show")
val Haghbimeh_Naghdi_Show: TextView = findViewById(R.id.Haghbimeh_Naghdi_Show)
Haghbimeh_Naghdi_Show.text = intent.getStringExtra("Haghbimeh_Naghdi_Show")

// The array is used by index throughout the class, so it must contain at least 45 entries.
Show_Items_Content = intent.getStringArrayExtra("ShowItemsContent")!!

showListOfLavazemNasbi_Title = intent.getStringArrayListExtra("showListOfLavazemNasbi_Title")!!
showListOfLavazemNasbi_Price = intent.getStringArrayListExtra("showListOfLavazemNasbi_Price")!!

val ghest_tedad_radBtn = findViewById<View>(R.id.ghest_tedad_radBtn) as RadioButton
val ghest_mablagh_radBtn = findViewById<View>(R.id.ghest_mablagh_radBtn) as RadioButton


// Matches visibility to whichever radio button the layout checks first. The listeners below do the
// same thing only when the selection changes.
if (ghest_tedad_radBtn.isChecked){
val spn: Spinner = findViewById(R.id.tedad_ghest_spn)
spn.visibility = View.VISIBLE
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
edt.visibility = View.INVISIBLE
val ghest_mablagh_vahed_txt: TextView = findViewById(R.id.ghest_mablagh_vahed_txt)
ghest_mablagh_vahed_txt.visibility = View.INVISIBLE
}

if (ghest_mablagh_radBtn.isChecked){
val spn: Spinner = findViewById(R.id.tedad_ghest_spn)
spn.visibility = View.INVISIBLE
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
edt.visibility = View.VISIBLE
val ghest_mablagh_vahed_txt: TextView = findViewById(R.id.ghest_mablagh_vahed_txt)
ghest_mablagh_vahed_txt.visibility = View.VISIBLE
}

// Switching to count mode also clears the amount text and its error. Clearing the text fires the
// amount TextWatcher, which blanks the results as well.
ghest_tedad_radBtn.setOnCheckedChangeListener{ buttonView, isChecked ->
if (isChecked){
val spn: Spinner = findViewById(R.id.tedad_ghest_spn)
spn.visibility = View.VISIBLE
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
edt.visibility = View.INVISIBLE
val ghest_mablagh_vahed_txt: TextView = findViewById(R.id.ghest_mablagh_vahed_txt)
ghest_mablagh_vahed_txt.visibility = View.INVISIBLE
val ghest_mablagh_TextInputLayout: TextInputLayout = findViewById(R.id.ghest_mablagh_TextInputLayout)
ghest_mablagh_TextInputLayout.isErrorEnabled = false
val edt_text: EditText = findViewById(R.id.ghest_mablagh_edt)
edt_text.setText("")
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = "---"
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = "---"
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = "---"
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = false
}
}

// Switching to amount mode keeps the typed amount, so a value entered earlier shows up again. The
// results are still blanked, so the user must calculate again.
ghest_mablagh_radBtn.setOnCheckedChangeListener{ buttonView, isChecked ->
if (isChecked){
val spn: Spinner = findViewById(R.id.tedad_ghest_spn)
spn.visibility = View.INVISIBLE
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
edt.visibility = View.VISIBLE
val ghest_mablagh_vahed_txt: TextView = findViewById(R.id.ghest_mablagh_vahed_txt)
ghest_mablagh_vahed_txt.visibility = View.VISIBLE
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = "---"
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = "---"
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = "---"
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = false
}
}

val number_edt1: EditText = findViewById(R.id.ghest_mablagh_edt)
val number_edt2: EditText = findViewById(R.id.ghest_mablagh_edt)
// The formatting watcher is attached to the amount field. MOhasebeh_Ghest_Mablagh removes commas
// before parsing, so the grouped digits the field can contain still parse.
number_edt1.addTextChangedListener(NumberFormat(number_edt2))

val tedad_ghest_spn: Spinner = findViewById(R.id.tedad_ghest_spn)
// Android can also report the first selection when the spinner is laid out. That only blanks
// results that are already "---".
tedad_ghest_spn.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
override fun onNothingSelected(parent: AdapterView<*>?) {
}

override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = "---"
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = "---"
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = "---"
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = false
}
}

// Computes and shows the down payment, the per-installment amount and the count, then enables the
// send button. In amount mode, an empty field only shows an error on the TextInputLayout.
val mohasebeh_ghest_btn: MaterialButton = findViewById(R.id.mohasebeh_ghest_btn)
mohasebeh_ghest_btn.setOnClickListener {
if (ghest_tedad_radBtn.isChecked){
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
// Each index calls the calculator once, and the same inputs give the same strings.
txt1.text = MOhasebeh_Ghest_Tedad()[0]
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = MOhasebeh_Ghest_Tedad()[1]
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = tedad_ghest_spn.selectedItem.toString()
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = true
}else if (ghest_mablagh_radBtn.isChecked){
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
val edt_txt: EditText = findViewById(R.id.ghest_mablagh_edt)
if (edt_txt.text.toString() ==""){
val ghest_mablagh_TextInputLayout: TextInputLayout = findViewById(R.id.ghest_mablagh_TextInputLayout)
// Assigning an error text also turns the layout's error state on. onTextChanged below turns it off
// once text is present.
ghest_mablagh_TextInputLayout.error = "لطفا مبلغ قسط را وارد نمایید"
}else{
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = MOhasebeh_Ghest_Mablagh()[0]
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
// The installment amount is echoed exactly as typed, commas included. Only the down payment and
// the count are computed.
txt2.text = edt.text
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = MOhasebeh_Ghest_Mablagh()[1]
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = true
}
}
}

// Every edit to the amount, including the edit made by the count-mode listener, invalidates any
// earlier calculation.
ghest_mablagh_edt.addTextChangedListener(object : TextWatcher {
override fun afterTextChanged(s: Editable?) {
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = "---"
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = "---"
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = "---"
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = false
}

override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
}

// Turns the error off as soon as the field holds any text, so the hint does not stay visible while
// the user types.
override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
if (edt.text.toString() != ""){
val ghest_mablagh_TextInputLayout: TextInputLayout = findViewById(R.id.ghest_mablagh_TextInputLayout)
if (ghest_mablagh_TextInputLayout.isErrorEnabled){
ghest_mablagh_TextInputLayout.isErrorEnabled = false
}
}
}
})


val send_ghest_btn: Button = findViewById(R.id.send_ghest_btn)
// Sending always goes through the vehicle-name dialog first. The send button is enabled only after
// a calculation.
send_ghest_btn.setOnClickListener {
Name_khodro()
}

val back_ghest_btn: Button = findViewById(R.id.back_ghest_btn)
back_ghest_btn.setOnClickListener {
onBackPressed()
}

val ghest_mablagh_edt_done: EditText = findViewById(R.id.ghest_mablagh_edt)
// The keyboard Done action runs the same calculation as the calculate button.
ghest_mablagh_edt_done.setOnEditorActionListener(object : TextView.OnEditorActionListener {
override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
if (actionId == EditorInfo.IME_ACTION_DONE){
if (ghest_tedad_radBtn.isChecked){
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = MOhasebeh_Ghest_Tedad()[0]
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = MOhasebeh_Ghest_Tedad()[1]
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = tedad_ghest_spn.selectedItem.toString()
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = true
}else if (ghest_mablagh_radBtn.isChecked){
val edt: EditText = findViewById(R.id.ghest_mablagh_edt)
val edt_txt: EditText = findViewById(R.id.ghest_mablagh_edt)
if (edt_txt.text.toString() == ""){
val ghest_mablagh_TextInputLayout: TextInputLayout = findViewById(R.id.ghest_mablagh_TextInputLayout)
ghest_mablagh_TextInputLayout.error = "لطفا مبلغ قسط را وارد نمایید"
}else{
val txt1: TextView = findViewById(R.id.pishPardakht_price_txt)
txt1.text = MOhasebeh_Ghest_Mablagh()[0]
val txt2: TextView = findViewById(R.id.mablagh_ghest_price_txt)
txt2.text = edt.text
val txt3: TextView = findViewById(R.id.tedad_aghsat_price_txt)
txt3.text = MOhasebeh_Ghest_Mablagh()[1]
val btn: Button = findViewById(R.id.send_ghest_btn)
btn.isEnabled = true
}
}
}
// Returning false leaves the action unconsumed, so the IME still carries out its default Done
// handling.
return false
}
})
}

//________________________________________________________________________________________________ load art for share
    fun Send_Gheymat(){
        // Builds the quote as plain text and opens the system share chooser. The
        // default-preferences call here does not change the result, because its return value is
        // not used.
        PreferenceManager.getDefaultSharedPreferences(this)

        // Indices are not in order: for example, Takhfif_Createkhodro comes from 37 and the
        // matching percentage from 38. Index 0 is parsed with toInt further down.
        val Takhfif_Badane = Show_Items_Content[0]
        val Takhfif_10 = Show_Items_Content[1]
        val Takhfif_Isargara = Show_Items_Content[2]
        val Takhfif_Kyfyat = Show_Items_Content[3]
        val Takhfif_Savari = Show_Items_Content[4]
        val Takhfif_Createkhodro = Show_Items_Content[37]
        val Takhfif_Mona = Show_Items_Content[5]
        val Takhfif_Bimehgozar_Zire30 = Show_Items_Content[31]
        val Takhfif_Uniod_Asia = Show_Items_Content[33]
        val Takhfif_Bimehomr = Show_Items_Content[39]

        val Pooshesh_shishe = Show_Items_Content[6]
        val Pooshesh_balaya = Show_Items_Content[7]
        val Pooshesh_rang = Show_Items_Content[8]
        val Pooshesh_serghat = Show_Items_Content[9]
        val Pooshesh_mikh = Show_Items_Content[10]
        val Pooshesh_tamir = Show_Items_Content[11]
        val Pooshesh_arzesh_25 = Show_Items_Content[12]
        val Pooshesh_arzesh_50 = Show_Items_Content[35]
        val Pooshesh_arzesh_100 = Show_Items_Content[36]
        val Pooshesh_kharej = Show_Items_Content[13]
        val Pooshesh_na_motearef = Show_Items_Content[41]
        val Pooshesh_hadeseh_kolli_va_jozei = Show_Items_Content[14]
        val Pooshesh_hadeseh_kolli = Show_Items_Content[15]
        val Pooshesh_atashsoozi_kolli_va_jozei = Show_Items_Content[16]
        val Pooshesh_serghat_Kolli = Show_Items_Content[17]
        val Pooshesh_non_franshiz = Show_Items_Content[42]
        val Pooshesh_Jang_Olo_Shoresh = Show_Items_Content[43]
        val Pooshesh_estehlak = Show_Items_Content[44]
        val takhfif_body_per = Show_Items_Content[18]
        val takhfif_sefr_per = Show_Items_Content[19]
        val takhfif_isar_per = Show_Items_Content[20]
        val takhfif_keyfiat_per = Show_Items_Content[21]
        val takhfif_vijehSavari_per = Show_Items_Content[22]
        val takhfif_vijehBarkesh_per = Show_Items_Content[38]
        val takhfif_monasebati_per = Show_Items_Content[23]
        val takhfif_bimeh_gozar_zir30_per = Show_Items_Content[32]
        val takhfif_uniod_asia_per = Show_Items_Content[34]
        val takhfif_bimehOmr_per = Show_Items_Content[40]

        val haghbimeh_ghesti_txt = Show_Items_Content[24]
        val Jarimeh_Dirkard_Show = Show_Items_Content[25]
        val Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[26]
        val Takhfif_SAAL_Show = Show_Items_Content[27]
        val darsad_takhfif_ranandeh_Show = Show_Items_Content[28]
        val takhfif_Show = Show_Items_Content[29]
        val mahsool_Tapsell = Show_Items_Content[30]

        val showListOfLavazemNasbi_Title = this.showListOfLavazemNasbi_Title
        val showListOfLavazemNasbi_Price = this.showListOfLavazemNasbi_Price


        // Maps the vehicle-type code at index 30 to a display label by comparing it with the
        // sysName_FA constants. Six types are recognised, and any other value leaves khodro_txt
        // unchanged.
        val sysNames = Const().sysName_FA()

//........................................................ nam khodro
        if (mahsool_Tapsell == sysNames.SAVARI_FA){
            khodro_txt = "سواری"
        } else if (mahsool_Tapsell == sysNames.AUTOCAR_FA){
            khodro_txt = "اتوکار یا مینی بوس"
        }else if (mahsool_Tapsell == sysNames.VANET_FA) {
            khodro_txt = "وانت"
        }else if (mahsool_Tapsell == sysNames.KAMION_FA) {
            khodro_txt = "کامیون"
        }else if (mahsool_Tapsell == sysNames.AUTOBUS_FA) {
            khodro_txt = "اتوبوس"
        }else if (mahsool_Tapsell == sysNames.MOTOR_FA) {
            khodro_txt = "موتورسیکلت"
        }

//........................................................ art takhfif
    if (Takhfif_Badane.toInt() > 0) {takhfif_body = takhfif_body_per + " تخفیف بدنه \n"}
    if (Takhfif_10 == "true") {takhfif_sefr = takhfif_sefr_per + " تخفیف صفر کیلومتر \n"}
    if (Takhfif_Isargara == "true") {takhfif_isar = takhfif_isar_per + " تخفیف هیئت علمی یا ایثارگران \n"}
    if (Takhfif_Kyfyat == "true") {takhfif_keyfiat = takhfif_keyfiat_per + " تخفیف خودرو با کیفیت \n"}
    if (Takhfif_Savari == "true") {takhfif_vijehSavari = takhfif_vijehSavari_per + " تخفیف ویژه خودروهای سواری \n"}
    if (Takhfif_Createkhodro == "true") {takhfif_vijehBarkesh = takhfif_vijehBarkesh_per + " تخفیف ویژه اتوکار یا بارکش \n"}
    if (Takhfif_Mona == "true") {takhfif_monasebati = takhfif_monasebati_per + " تخفیف مناسبتی \n"}
    if (Takhfif_Bimehgozar_Zire30 == "true") {takhfif_hafezan_salamat = takhfif_bimeh_gozar_zir30_per + " تخفیف حافظان سلامت \n"}
    if (Takhfif_Uniod_Asia == "true") {takhfif_bimeh_iran = takhfif_uniod_asia_per + " تخفیف حمایت از تولید \n"}
    if (Takhfif_Bimehomr == "true") {takhfif_bahar = takhfif_bimehOmr_per + " تخفیف بیمه عمر \n"}


        // The no-discount line is written only when every flag is exactly "false" and index 0 is
        // zero. Any other flag value, such as an empty string, skips both this line and that
        // discount's own line.
        if (Takhfif_Badane.toInt()==0 && Takhfif_10=="false" && Takhfif_Isargara=="false" && Takhfif_Kyfyat=="false" && Takhfif_Savari=="false" && Takhfif_Createkhodro=="false" && Takhfif_Mona=="false" && Takhfif_Bimehgozar_Zire30=="false" && Takhfif_Uniod_Asia=="false" && Takhfif_Bimehomr=="false") {takhfif_body = " تخفیف ندارد \n"}

//........................................................ art pooshesh kamel

    if (haghbimeh_ghesti_txt == "0") {
    // Full coverage (index 24 equals "0"): each selected add-on adds its phrase to its own field.
    if (Pooshesh_shishe == "true"){pooshesh_shisheh = "شکست شیشه،"}
    if (Pooshesh_balaya == "true"){pooshesh_balaya = "بلایای طبیعی،"}
    if (Pooshesh_rang == "true"){pooshesh_rang = "رنگ و اسید،"}
    if (Pooshesh_serghat == "true"){pooshesh_serghat = "سرقت قطعات،"}
    if (Pooshesh_mikh == "true"){pooshesh_mikh = "کشیدن میخ و اشیاء فلزی،"}
    if (Pooshesh_tamir == "true"){pooshesh_tamir = "غرامت تعمیرگاه،"}
    if (Pooshesh_arzesh_25 == "true") {pooshesh_arzesh_25 = "افزایش ارزش وسیله تا 25%،"}
    if (Pooshesh_arzesh_50 == "true") {pooshesh_arzesh_50 = "افزایش ارزش وسیله تا 50%،"}
    if (Pooshesh_arzesh_100 == "true") {pooshesh_arzesh_100 = "افزایش ارزش وسیله تا 100%،"}


    if (Pooshesh_kharej == "true") {pooshesh_kharej = "خارج کشور،"}
    if (Pooshesh_na_motearef == "true") {pooshesh_na_motearef = "جبران خسارت خودرو نامتعارف،"}
    if (Pooshesh_non_franshiz == "true") {pooshesh_non_franshiz = "حذف فرانشیز،"}
    if (Pooshesh_Jang_Olo_Shoresh == "true") {pooshesh_jang = "زیان ناشی از جنگ،"}
    if (Pooshesh_estehlak == "true") {pooshesh_estehlak = "حذف استهلاک،"}


    // With no add-ons selected, the first add-on field holds "ندارد" and a newline, so the section
    // does not come out empty.
    if (Pooshesh_shishe == "false" && Pooshesh_balaya == "false" && Pooshesh_rang == "false" && Pooshesh_serghat == "false" && Pooshesh_mikh == "false" && Pooshesh_tamir == "false" && Pooshesh_arzesh_25 == "false" && Pooshesh_arzesh_50 == "false" && Pooshesh_arzesh_100 == "false" && Pooshesh_na_motearef == "false" && Pooshesh_non_franshiz == "false" && Pooshesh_Jang_Olo_Shoresh == "false" && Pooshesh_estehlak == "false" && Pooshesh_kharej == "false") {pooshesh_shisheh = "ندارد\n"}

    // The lines are built from the selected equipment. When the list is empty, the section is set
    // to "" so that text from an earlier send does not remain.
    if (showListOfLavazemNasbi_Title.size > 0){

        val lavazemNasbTitle_arr = ArrayList<String>()
        val lavazemNasbPrice_arr = ArrayList<String>()
        val total_lavazemNasb_arr = ArrayList<String>()
        // Entry i holds the text of entry i-1 plus the current line. For titles [A, B] with prices
        // [x, y], entry 1 is "A تا x\nB تا y\n".
        for (i in 0 until showListOfLavazemNasbi_Title.size){
            lavazemNasbTitle_arr.add(i,showListOfLavazemNasbi_Title[i])
            lavazemNasbPrice_arr.add(i,showListOfLavazemNasbi_Price[i])
            if (i==0){
                total_lavazemNasb_arr.add(i,lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
            }else{
                total_lavazemNasb_arr.add(i,total_lavazemNasb_arr[i-1] + lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
            }
        }

        // The last cumulative entry holds every equipment line, so it alone is appended under the
        // heading.
        pooshesh_lavazem = "*پوشش سرقت لوازم انتخابی :\n" + total_lavazemNasb_arr[showListOfLavazemNasbi_Title.size - 1]

    }else{
        pooshesh_lavazem = ""
    }

        // The fixed main-coverage line comes first, then every add-on field in a fixed order, then
        // two newlines and the equipment block. Fields that are still empty add nothing.
        pooshesh = "(پوشش ها)\n" +
                "*پوشش های اصلی :\n" +
                "سرقت کلی ، تصادف ، آتش سوزی\n\n" +
                "*پوشش های تکمیلی :\n" +
                pooshesh_shisheh +
                pooshesh_balaya +
                pooshesh_rang +
                pooshesh_mikh +
                pooshesh_serghat +
                pooshesh_tamir +
                pooshesh_arzesh_25 +
                pooshesh_arzesh_50 +
                pooshesh_arzesh_100 +
                pooshesh_kharej +
                pooshesh_na_motearef +
                pooshesh_non_franshiz +
                pooshesh_jang +
                pooshesh_estehlak +
                "\n\n" +
                pooshesh_lavazem
    }

//........................................................ art pooshesh mahdod
    else if (haghbimeh_ghesti_txt == "1") {

    // Limited coverage (index 24 equals "1") lists only the four limited-cover items.
    if (Pooshesh_hadeseh_kolli_va_jozei == "true") {pooshesh_hadeseh_kolli_va_jozei = "حادثه کلی و جزئی،"}
    if (Pooshesh_hadeseh_kolli == "true") {pooshesh_hadeseh_kolli = "حادثه کلی،"}
    if (Pooshesh_atashsoozi_kolli_va_jozei == "true") {pooshesh_atashsoozi_kolli_va_jozei = "آتش سوزی کلی و جزئی،"}
    if (Pooshesh_serghat_Kolli == "true") {pooshesh_serghat_kolli = "سرقت کلی،"}

    // When none of the four is selected, the first field holds "ندارد" and a newline in place of
    // an empty section.
    if (Pooshesh_hadeseh_kolli_va_jozei == "false" && Pooshesh_hadeseh_kolli == "false" && Pooshesh_atashsoozi_kolli_va_jozei == "false" && Pooshesh_serghat_Kolli == "false") {pooshesh_hadeseh_kolli_va_jozei = "ندارد\n"}

        // This section has no equipment block, even when equipment lists were passed in.
        pooshesh = "*پوشش های محدود*\n" +
                pooshesh_hadeseh_kolli_va_jozei +
                pooshesh_hadeseh_kolli +
                pooshesh_atashsoozi_kolli_va_jozei +
                pooshesh_serghat_kolli
    }
//........................................................ art type send

        if (findViewById<RadioButton>(R.id.ghest_mablagh_radBtn).isChecked) {
           // Amount mode: the down payment and the count come from MOhasebeh_Ghest_Mablagh, and
           // the installment amount is the raw field text. The closing blocks come from
           // sendTextConfig, and the pay-link block depends on payLinkCheckboxStatus.
           ersal_txt = "نام خودرو : " +
                   khodro_txt +
                   " -- " +
                   nameOfKhodro +
                   "\n\nقیمت خودرو : " +
                   Takhfif_Ranandeh_SAAL_Show +
                   " میلیون تومان\n\nمورد استفاده : " +
                   takhfif_Show +
                   "\n\nمدل : " +
                   Takhfif_SAAL_Show +
                   "\n\nمدت بیمه نامه : یک ساله\n\n" +
                   "ا-------------------------\n" +
                   "(تخفیف ها)\n\n"+
                   takhfif_body +
                   takhfif_sefr +
                   takhfif_isar +
                   takhfif_keyfiat +
                   takhfif_vijehSavari +
                   takhfif_vijehBarkesh +
                   takhfif_monasebati +
                   takhfif_hafezan_salamat +
                   takhfif_bimeh_iran +
                   takhfif_bahar +
                   "ا-------------------------\n" +
                   pooshesh +
                   "ا-------------------------\n" +
                   "ا👇👇👇👇👇👇👇\nحق بیمه نهایی : " +
                   findViewById<TextView>(R.id.Haghbimeh_Ghesti_Show).text +
                   " ريال\n" +
                   "ا👆👆👆👆👆👆👆\n" +
                   "ا-------------------------\n" +
                   "درصورت پرداخت اقساطی : " +
                   "\n\n" +
                   "پیش پرداخت : " +
                   MOhasebeh_Ghest_Mablagh()[0] +
                   " ريال" +
                   "\n\n" +
                   MOhasebeh_Ghest_Mablagh()[1] +
                   "قسط هرکدام به مبلغ : " +
                   findViewById<EditText>(R.id.ghest_mablagh_edt).text +
                   " ريال\n"+
                   "ا-------------------------\n" + sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo() + sendTextConfig.AppLink()+ sendTextConfig.TelegramLink()

        }else if (findViewById<RadioButton>(R.id.ghest_tedad_radBtn).isChecked){
            // Count mode: the count is the spinner item, and MOhasebeh_Ghest_Tedad supplies both
            // the down payment and the installment amount.
            ersal_txt = "نام خودرو : " +
                    khodro_txt +
                    " -- " +
                    nameOfKhodro +
                    "\n\nقیمت خودرو : " +
                    Takhfif_Ranandeh_SAAL_Show +
                    " میلیون تومان\n\nمورد استفاده : " +
                    takhfif_Show +
                    "\n\nمدل : " +
                    Takhfif_SAAL_Show +
                    "\n\nمدت بیمه نامه : یک ساله\n\n" +
                    "ا-------------------------\n" +
                    "(تخفیف ها)\n\n"+
                    takhfif_body +
                    takhfif_sefr +
                    takhfif_isar +
                    takhfif_keyfiat +
                    takhfif_vijehSavari +
                    takhfif_vijehBarkesh +
                    takhfif_monasebati +
                    takhfif_hafezan_salamat +
                    takhfif_bimeh_iran +
                    takhfif_bahar +
                    "ا-------------------------\n" +
                    pooshesh +
                    "ا-------------------------\n" +
                    "ا👇👇👇👇👇👇👇\nحق بیمه نهایی : " +
                    findViewById<TextView>(R.id.Haghbimeh_Ghesti_Show).text +
                    " ريال\n" +
                    "ا👆👆👆👆👆👆👆\n" +
                    "ا-------------------------\n" +
                    "درصورت پرداخت اقساطی : " +
                    "\n\n" +
                    "پیش پرداخت : " +
                    MOhasebeh_Ghest_Tedad()[0] +
                    " ريال" +
                    "\n\n" +
                    findViewById<Spinner>(R.id.tedad_ghest_spn).selectedItem +
                    "قسط هرکدام به مبلغ : " +
                    MOhasebeh_Ghest_Tedad()[1] +
                    " ريال\n" +
                    "ا-------------------------\n" + sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo() + sendTextConfig.AppLink()+ sendTextConfig.TelegramLink()
        }

        // ACTION_SEND with text/plain passes the whole message as EXTRA_TEXT. createChooser makes
        // the system show its picker every time, titled with the Persian caption.
        val sendIntent:Intent= Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, ersal_txt)
        sendIntent.setType("text/plain")
        startActivity(Intent.createChooser(sendIntent,"ارسال حق بیمه"))
    }

//________________________________________________________________________________________________ load art for PDF
    fun Send_Gheymat_PDF(createImage: Boolean){
        // Builds a Badaneh_ghesty_Variable and hands it to MakePDF, which produces a PDF or, when
        // createImage is true, an image. Unlike the text methods, this method also fills the PDF
        // fields whose names end in 2, and it takes the payment figures from the on-screen result
        // texts.
        PreferenceManager.getDefaultSharedPreferences(this)

        val Takhfif_Badane = Show_Items_Content[0]
        val Takhfif_10 = Show_Items_Content[1]
        val Takhfif_Isargara = Show_Items_Content[2]
        val Takhfif_Kyfyat = Show_Items_Content[3]
        val Takhfif_Savari = Show_Items_Content[4]
        val Takhfif_Createkhodro = Show_Items_Content[37]
        val Takhfif_Mona = Show_Items_Content[5]
        val Takhfif_Bimehgozar_Zire30 = Show_Items_Content[31]
        val Takhfif_Uniod_Asia = Show_Items_Content[33]
        val Takhfif_Bimehomr = Show_Items_Content[39]

        val Pooshesh_shishe = Show_Items_Content[6]
        val Pooshesh_balaya = Show_Items_Content[7]
        val Pooshesh_rang = Show_Items_Content[8]
        val Pooshesh_serghat = Show_Items_Content[9]
        val Pooshesh_mikh = Show_Items_Content[10]
        val Pooshesh_tamir = Show_Items_Content[11]
        val Pooshesh_arzesh_25 = Show_Items_Content[12]
        val Pooshesh_arzesh_50 = Show_Items_Content[35]
        val Pooshesh_arzesh_100 = Show_Items_Content[36]
        val Pooshesh_kharej = Show_Items_Content[13]
        val Pooshesh_na_motearef = Show_Items_Content[41]
        val Pooshesh_hadeseh_kolli_va_jozei = Show_Items_Content[14]
        val Pooshesh_hadeseh_kolli = Show_Items_Content[15]
        val Pooshesh_atashsoozi_kolli_va_jozei = Show_Items_Content[16]
        val Pooshesh_serghat_Kolli = Show_Items_Content[17]
        val Pooshesh_non_franshiz = Show_Items_Content[42]
        val Pooshesh_Jang_Olo_Shoresh = Show_Items_Content[43]
        val Pooshesh_estehlak = Show_Items_Content[44]
        val takhfif_body_per = Show_Items_Content[18]
        val takhfif_sefr_per = Show_Items_Content[19]
        val takhfif_isar_per = Show_Items_Content[20]
        val takhfif_keyfiat_per = Show_Items_Content[21]
        val takhfif_vijehSavari_per = Show_Items_Content[22]
        val takhfif_vijehBarkesh_per = Show_Items_Content[38]
        val takhfif_monasebati_per = Show_Items_Content[23]
        val takhfif_bimeh_gozar_zir30_per = Show_Items_Content[32]
        val takhfif_uniod_asia_per = Show_Items_Content[34]
        val takhfif_bimehOmr_per = Show_Items_Content[40]

        val haghbimeh_ghesti_txt = Show_Items_Content[24]
        val Jarimeh_Dirkard_Show = Show_Items_Content[25]
        val Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[26]
        val Takhfif_SAAL_Show = Show_Items_Content[27]
        val darsad_takhfif_ranandeh_Show = Show_Items_Content[28]
        val takhfif_Show = Show_Items_Content[29]
        val mahsool_Tapsell = Show_Items_Content[30]

        val showListOfLavazemNasbi_Title = this.showListOfLavazemNasbi_Title
        val showListOfLavazemNasbi_Price = this.showListOfLavazemNasbi_Price


        val sysNames = Const().sysName_FA()

        //........................................................ nam khodro
        if (mahsool_Tapsell == sysNames.SAVARI_FA){
            khodro_txt = "سواری"
        } else if (mahsool_Tapsell == sysNames.AUTOCAR_FA){
            khodro_txt = "اتوکار یا مینی بوس"
        }else if (mahsool_Tapsell == sysNames.VANET_FA) {
            khodro_txt = "وانت"
        }else if (mahsool_Tapsell == sysNames.KAMION_FA) {
            khodro_txt = "کامیون"
        }else if (mahsool_Tapsell == sysNames.AUTOBUS_FA) {
            khodro_txt = "اتوبوس"
        }else if (mahsool_Tapsell == sysNames.MOTOR_FA) {
            khodro_txt = "موتورسیکلت"
        }

        // The discount fragments are filled here as in Send_Gheymat, which leaves those shared
        // fields set for later text sends. The PDF itself receives the raw percentage strings.
        if (Takhfif_Badane.toInt() > 0) {takhfif_body = takhfif_body_per + " تخفیف بدنه \n"}
        if (Takhfif_10 == "true") {takhfif_sefr = takhfif_sefr_per + " تخفیف صفر کیلومتر \n"}
        if (Takhfif_Isargara == "true") {takhfif_isar = takhfif_isar_per + " تخفیف هیئت علمی یا ایثارگران \n"}
        if (Takhfif_Kyfyat == "true") {takhfif_keyfiat = takhfif_keyfiat_per + " تخفیف خودرو با کیفیت \n"}
        if (Takhfif_Savari == "true") {takhfif_vijehSavari = takhfif_vijehSavari_per + " تخفیف ویژه خودروهای سواری \n"}
        if (Takhfif_Createkhodro == "true") {takhfif_vijehBarkesh = takhfif_vijehBarkesh_per + " تخفیف ویژه اتوکار یا بارکش \n"}
        if (Takhfif_Mona == "true") {takhfif_monasebati = takhfif_monasebati_per + " تخفیف مناسبتی \n"}
        if (Takhfif_Bimehgozar_Zire30 == "true") {takhfif_hafezan_salamat = takhfif_bimeh_gozar_zir30_per + " تخفیف حافظان سلامت \n"}
        if (Takhfif_Uniod_Asia == "true") {takhfif_bimeh_iran = takhfif_uniod_asia_per + " تخفیف حمایت از تولید \n"}
        if (Takhfif_Bimehomr == "true") {takhfif_bahar = takhfif_bimehOmr_per + " تخفیف بیمه عمر \n"}


        if (Takhfif_Badane.toInt()==0 && Takhfif_10=="false" && Takhfif_Isargara=="false" && Takhfif_Kyfyat=="false" && Takhfif_Savari=="false" && Takhfif_Createkhodro=="false" && Takhfif_Mona=="false" && Takhfif_Bimehgozar_Zire30=="false" && Takhfif_Uniod_Asia=="false" && Takhfif_Bimehomr=="false") {takhfif_body = " تخفیف ندارد \n"}

        //........................................................ art pooshesh kamel

        if (haghbimeh_ghesti_txt == "0") {

            // Both coverage flags are set together, so the PDF sees exactly one type whenever
            // index 24 is "0" or "1".
            pooshesh_Kamel2 = true
            pooshesh_Mahdood2 = false

            // Each selected add-on sets two fields: the message phrase and the PDF value "دارد".
            // Fields that are not selected keep their current values.
            if (Pooshesh_shishe == "true"){pooshesh_shisheh = "شکست شیشه،"; pooshesh_shisheh2 = "دارد"}
            if (Pooshesh_balaya == "true"){pooshesh_balaya = "بلایای طبیعی،"; pooshesh_balaya2 = "دارد"}
            if (Pooshesh_rang == "true"){pooshesh_rang = "رنگ و اسید،"; pooshesh_rang2 = "دارد"}
            if (Pooshesh_serghat == "true"){pooshesh_serghat = "سرقت قطعات،"; pooshesh_serghat2 = "دارد"}
            if (Pooshesh_mikh == "true"){pooshesh_mikh = "کشیدن میخ و اشیاء فلزی،"; pooshesh_mikh2 = "دارد"}
            if (Pooshesh_tamir == "true"){pooshesh_tamir = "غرامت تعمیرگاه،"; pooshesh_tamir2 = "دارد"}
            if (Pooshesh_arzesh_25 == "true") {pooshesh_arzesh_25 = "افزایش ارزش وسیله تا 25%،"; pooshesh_arzesh2_25 = "تا 25% دارد"}
            if (Pooshesh_arzesh_50 == "true") {pooshesh_arzesh_50 = "افزایش ارزش وسیله تا 50%،"; pooshesh_arzesh2_50 = "تا 50% دارد"}
            if (Pooshesh_arzesh_100 == "true") {pooshesh_arzesh_100 = "افزایش ارزش وسیله تا 100%،"; pooshesh_arzesh2_100 = "تا 100% دارد"}

            // The chain checks the triple first, then each pair, then each single level. For
            // example, when the 25% and 100% levels are true and the 50% level is false, the
            // result is the 25% text and the 100% text joined by a newline.
            if (Pooshesh_arzesh_25 == "true" && Pooshesh_arzesh_50 == "true" && Pooshesh_arzesh_100 == "true") {pooshesh_arzesh2 = "$pooshesh_arzesh2_25\n$pooshesh_arzesh2_50\n$pooshesh_arzesh2_100"}
            else if (Pooshesh_arzesh_25 == "true" && Pooshesh_arzesh_50 == "true") {pooshesh_arzesh2 = "$pooshesh_arzesh2_25\n$pooshesh_arzesh2_50"}
            else if (Pooshesh_arzesh_25 == "true" && Pooshesh_arzesh_100 == "true") {pooshesh_arzesh2 = "$pooshesh_arzesh2_25\n$pooshesh_arzesh2_100"}
            else if (Pooshesh_arzesh_50 == "true" && Pooshesh_arzesh_100 == "true") {pooshesh_arzesh2 = "$pooshesh_arzesh2_50\n$pooshesh_arzesh2_100"}
            else if (Pooshesh_arzesh_25 == "true") {pooshesh_arzesh2 = pooshesh_arzesh2_25}
            else if (Pooshesh_arzesh_50 == "true") {pooshesh_arzesh2 = pooshesh_arzesh2_50}
            else if (Pooshesh_arzesh_100 == "true") {pooshesh_arzesh2 = pooshesh_arzesh2_100}
            else {pooshesh_arzesh2 = "ندارد"}

            if (Pooshesh_kharej == "true") {pooshesh_kharej = "خارج کشور،"; pooshesh_kharej2 = "دارد"}
            // These five phrases have no trailing comma, unlike the same phrases in Send_Gheymat.
            if (Pooshesh_na_motearef == "true") {pooshesh_na_motearef = "جبران خسارت خودرو نامتعارف"; pooshesh_na_motearef2 = "دارد"}
            if (Pooshesh_non_franshiz == "true") {pooshesh_non_franshiz = "حذف فرانشیز"; pooshesh_non_franshiz2 = "دارد"}
            if (Pooshesh_Jang_Olo_Shoresh == "true") {pooshesh_jang = "زیان ناشی از جنگ"; pooshesh_jang2 = "دارد"}
            if (Pooshesh_estehlak == "true") {pooshesh_estehlak = "حذف استهلاک"; pooshesh_estehlak2 = "دارد"}


            if (Pooshesh_shishe == "false" && Pooshesh_balaya == "false" && Pooshesh_rang == "false" && Pooshesh_serghat == "false" && Pooshesh_mikh == "false" && Pooshesh_tamir == "false" && Pooshesh_arzesh_25 == "false" && Pooshesh_arzesh_50 == "false" && Pooshesh_arzesh_100 == "false" && Pooshesh_na_motearef == "false" && Pooshesh_non_franshiz == "false" && Pooshesh_Jang_Olo_Shoresh == "false" && Pooshesh_estehlak == "false" && Pooshesh_kharej == "false") {pooshesh_shisheh = "ندارد\n"}

            // Only the message-style pooshesh text receives the equipment lines. The PDF values
            // list no equipment.
            if (showListOfLavazemNasbi_Title.size > 0){

                val lavazemNasbTitle_arr = ArrayList<String>()
                val lavazemNasbPrice_arr = ArrayList<String>()
                val total_lavazemNasb_arr = ArrayList<String>()
                for (i in 0 until showListOfLavazemNasbi_Title.size){
                    lavazemNasbTitle_arr.add(i,showListOfLavazemNasbi_Title[i])
                    lavazemNasbPrice_arr.add(i,showListOfLavazemNasbi_Price[i])
                    if (i==0){
                        total_lavazemNasb_arr.add(i,lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
                    }else{
                        total_lavazemNasb_arr.add(i, total_lavazemNasb_arr[i-1] + lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
                    }
                }


                pooshesh_lavazem = "*پوشش سرقت لوازم انتخابی :\n" + total_lavazemNasb_arr[showListOfLavazemNasbi_Title.size - 1]
            }else{
                pooshesh_lavazem = ""
            }

            pooshesh = "(پوشش ها)\n" +
                    "*پوشش های اصلی :\n" +
                    "سرقت کلی ، تصادف ، آتش سوزی\n\n" +
                    "*پوشش های تکمیلی :\n" +
                    pooshesh_shisheh +
                    pooshesh_balaya +
                    pooshesh_rang +
                    pooshesh_mikh +
                    pooshesh_serghat +
                    pooshesh_tamir +
                    pooshesh_arzesh_25 +
                    pooshesh_arzesh_50 +
                    pooshesh_arzesh_100 +
                    pooshesh_kharej +
                    pooshesh_na_motearef +
                    pooshesh_non_franshiz +
                    pooshesh_jang +
                    pooshesh_estehlak +
                    "\n\n" +
                    pooshesh_lavazem
        }

        //........................................................ art pooshesh mahdod
        else if (haghbimeh_ghesti_txt == "1") {

            // Limited coverage sets the flags the other way round. Only its four "2" fields change
            // to "دارد".
            pooshesh_Kamel2 = false
            pooshesh_Mahdood2 = true

            if (Pooshesh_hadeseh_kolli_va_jozei == "true") {pooshesh_hadeseh_kolli_va_jozei = "حادثه کلی و جزئی،"; pooshesh_hadeseh_kolli_va_jozei2 = "دارد"}
            if (Pooshesh_hadeseh_kolli == "true") {pooshesh_hadeseh_kolli = "حادثه کلی،"; pooshesh_hadeseh_kolli2 = "دارد"}
            if (Pooshesh_atashsoozi_kolli_va_jozei == "true") {pooshesh_atashsoozi_kolli_va_jozei = "آتش سوزی کلی و جزئی،"; pooshesh_atashsoozi_kolli_va_jozei2 = "دارد"}
            if (Pooshesh_serghat_Kolli == "true") {pooshesh_serghat_kolli = "سرقت کلی،"; pooshesh_serghat_kolli2 = "دارد"}

            if (Pooshesh_hadeseh_kolli_va_jozei == "false" && Pooshesh_hadeseh_kolli == "false" && Pooshesh_atashsoozi_kolli_va_jozei == "false" && Pooshesh_serghat_Kolli == "false") {pooshesh_hadeseh_kolli_va_jozei = "ندارد\n"}

            pooshesh = "*پوشش های محدود*\n" +
                    pooshesh_hadeseh_kolli_va_jozei +
                    pooshesh_hadeseh_kolli +
                    pooshesh_atashsoozi_kolli_va_jozei +
                    pooshesh_serghat_kolli
        }

        // The term text comes from the quote array instead of the fixed one-year wording that the
        // text messages use.
        if (Jarimeh_Dirkard_Show == "true") {moddat_txt = darsad_takhfif_ranandeh_Show} else moddat_txt = "یکساله"

        val formatter = DecimalFormat("#,###")
        // Index 26 is a whole number of millions. For example, "250" gives 250,000,000 and is
        // formatted as "250,000,000" followed by the toman label. Any non-integer makes toLong
        // throw.
        val gheymat = formatter.format(Takhfif_Ranandeh_SAAL_Show.toLong() * 1000000) + " تومان"
        // Uses the same label and name as the messages, so a null label or name prints as "null"
        // here too.
        val nam_khodro = khodro_txt +" -- " + nameOfKhodro
        val modat_Mohlat_baimeh = moddat_txt!!
        val pooshesh_shishe_PDF = pooshesh_shisheh2
        val pooshesh_balaya_PDF = pooshesh_balaya2
        val pooshesh_rang_PDF = pooshesh_rang2
        val pooshesh_serghat_PDF = pooshesh_serghat2
        val pooshesh_mikh_PDF = pooshesh_mikh2
        val pooshesh_tamir_PDF = pooshesh_tamir2
        val pooshesh_arzesh_PDF = pooshesh_arzesh2
        val pooshesh_kharej_PDF =  pooshesh_kharej2
        val pooshesh_na_motearef_PDF = pooshesh_na_motearef2
        val pooshesh_non_franshiz_PDF = pooshesh_non_franshiz2
        val pooshesh_jang_PDF = pooshesh_jang2
        val pooshesh_estehlak_PDF =  pooshesh_estehlak2
        val pooshesh_hadeseh_kolli_va_jozei_PDF = pooshesh_hadeseh_kolli_va_jozei2
        val pooshesh_hadeseh_kolli_PDF = pooshesh_hadeseh_kolli2
        val pooshesh_atashsoozi_kolli_va_jozei_PDF = pooshesh_atashsoozi_kolli_va_jozei2
        val pooshesh_serghat_kolli_PDF = pooshesh_serghat_kolli2
        val pooshesh_Kamel = pooshesh_Kamel2
        val pooshesh_Mahdood = pooshesh_Mahdood2
        // These values are read from the screen, so the PDF shows the last calculation that was
        // displayed. Because the send button is enabled only after a calculation, they are not
        // "---" when this runs.
        val hagh_bimeh_ghesti_PDF = findViewById<TextView>(R.id.Haghbimeh_Ghesti_Show).text.toString()
        val hagh_bimeh_naghdi_PDF = findViewById<TextView>(R.id.Haghbimeh_Naghdi_Show).text.toString()
        val pish_pardakht_PDF = findViewById<TextView>(R.id.pishPardakht_price_txt).text.toString()
        val tedad_ghest_PDF = findViewById<TextView>(R.id.tedad_aghsat_price_txt).text.toString()
        val mablagh_ghest_PDF = findViewById<TextView>(R.id.mablagh_ghest_price_txt).text.toString()

        // Each agent field comes from a separate AgentInfoArray() call.
        val AGENT_NAME = sendTextConfig.AgentInfoArray().Agent_Name
        val AGENT_CODE = sendTextConfig.AgentInfoArray().Agent_Code
        val AGENT_PHONE = sendTextConfig.AgentInfoArray().Agent_Phone
        val AGENT_MOBILE = sendTextConfig.AgentInfoArray().Agent_Mobile
        val AGENT_WEBSITE = sendTextConfig.AgentInfoArray().Agent_Website
        val AGENT_ADDRESS = sendTextConfig.AgentInfoArray().Agent_Address

        // The arguments are positional, so their order must match the Badaneh_ghesty_Variable
        // constructor exactly. Swapping two String arguments would still compile and would put the
        // values in the wrong places.
        val Values = Badaneh_ghesty_Variable(
            nam_khodro,
            gheymat,
            takhfif_Show,
            Takhfif_SAAL_Show,
            modat_Mohlat_baimeh,
            takhfif_body_per,
            takhfif_sefr_per,
            takhfif_isar_per,
            takhfif_keyfiat_per,
            takhfif_vijehSavari_per,
            takhfif_vijehBarkesh_per,
            takhfif_uniod_asia_per,
            takhfif_bimehOmr_per,
            takhfif_monasebati_per,
            pooshesh_shishe_PDF,
            pooshesh_balaya_PDF,
            pooshesh_rang_PDF,
            pooshesh_serghat_PDF,
            pooshesh_mikh_PDF,
            pooshesh_tamir_PDF,
            pooshesh_arzesh_PDF,
            pooshesh_kharej_PDF,
            pooshesh_na_motearef_PDF,
            pooshesh_non_franshiz_PDF,
            pooshesh_jang_PDF,
            pooshesh_estehlak_PDF,
            pooshesh_hadeseh_kolli_va_jozei_PDF,
            pooshesh_hadeseh_kolli_PDF,
            pooshesh_atashsoozi_kolli_va_jozei_PDF,
            pooshesh_serghat_kolli_PDF,
            pooshesh_Kamel,
            pooshesh_Mahdood,
            hagh_bimeh_ghesti_PDF,
            hagh_bimeh_naghdi_PDF,
            pish_pardakht_PDF,
            tedad_ghest_PDF,
            mablagh_ghest_PDF,
            AGENT_NAME,
            AGENT_CODE,
            AGENT_PHONE,
            AGENT_MOBILE,
            AGENT_WEBSITE,
            AGENT_ADDRESS)

        // MakePDF receives this activity as its context, together with the prepared values and the
        // output form.
        MakePDF(this).badaneh_ghesty_PDF(Values,createImage)

    }

//________________________________________________________________________________________________ load art for sms
    fun Send_Gheymat_SMS(phoneNumber: String){
        // Builds a shorter version of the quote and opens the default messaging app addressed to
        // phoneNumber. The layout uses single newlines, and the app and channel link blocks are
        // left out.
        PreferenceManager.getDefaultSharedPreferences(this)

        val Takhfif_Badane = Show_Items_Content[0]
        val Takhfif_10 = Show_Items_Content[1]
        val Takhfif_Isargara = Show_Items_Content[2]
        val Takhfif_Kyfyat = Show_Items_Content[3]
        val Takhfif_Savari = Show_Items_Content[4]
        val Takhfif_Createkhodro = Show_Items_Content[37]
        val Takhfif_Mona = Show_Items_Content[5]
        val Takhfif_Bimehgozar_Zire30 = Show_Items_Content[31]
        val Takhfif_Uniod_Asia = Show_Items_Content[33]
        val Takhfif_Bimehomr = Show_Items_Content[39]

        val Pooshesh_shishe = Show_Items_Content[6]
        val Pooshesh_balaya = Show_Items_Content[7]
        val Pooshesh_rang = Show_Items_Content[8]
        val Pooshesh_serghat = Show_Items_Content[9]
        val Pooshesh_mikh = Show_Items_Content[10]
        val Pooshesh_tamir = Show_Items_Content[11]
        val Pooshesh_arzesh_25 = Show_Items_Content[12]
        val Pooshesh_arzesh_50 = Show_Items_Content[35]
        val Pooshesh_arzesh_100 = Show_Items_Content[36]
        val Pooshesh_kharej = Show_Items_Content[13]
        val Pooshesh_na_motearef = Show_Items_Content[41]
        val Pooshesh_hadeseh_kolli_va_jozei = Show_Items_Content[14]
        val Pooshesh_hadeseh_kolli = Show_Items_Content[15]
        val Pooshesh_atashsoozi_kolli_va_jozei = Show_Items_Content[16]
        val Pooshesh_serghat_Kolli = Show_Items_Content[17]
        val Pooshesh_non_franshiz = Show_Items_Content[42]
        val Pooshesh_Jang_Olo_Shoresh = Show_Items_Content[43]
        val Pooshesh_estehlak = Show_Items_Content[44]
        val takhfif_body_per = Show_Items_Content[18]
        val takhfif_sefr_per = Show_Items_Content[19]
        val takhfif_isar_per = Show_Items_Content[20]
        val takhfif_keyfiat_per = Show_Items_Content[21]
        val takhfif_vijehSavari_per = Show_Items_Content[22]
        val takhfif_vijehBarkesh_per = Show_Items_Content[38]
        val takhfif_monasebati_per = Show_Items_Content[23]
        val takhfif_bimeh_gozar_zir30_per = Show_Items_Content[32]
        val takhfif_uniod_asia_per = Show_Items_Content[34]
        val takhfif_bimehOmr_per = Show_Items_Content[40]

        val haghbimeh_ghesti_txt = Show_Items_Content[24]
        val Jarimeh_Dirkard_Show = Show_Items_Content[25]
        val Takhfif_Ranandeh_SAAL_Show = Show_Items_Content[26]
        val Takhfif_SAAL_Show = Show_Items_Content[27]
        val darsad_takhfif_ranandeh_Show = Show_Items_Content[28]
        val takhfif_Show = Show_Items_Content[29]
        val mahsool_Tapsell = Show_Items_Content[30]

        val showListOfLavazemNasbi_Title = this.showListOfLavazemNasbi_Title
        val showListOfLavazemNasbi_Price = this.showListOfLavazemNasbi_Price


        val sysNames = Const().sysName_FA()

        //........................................................ nam khodro
        if (mahsool_Tapsell == sysNames.SAVARI_FA){
            khodro_txt = "سواری"
        } else if (mahsool_Tapsell == sysNames.AUTOCAR_FA){
            khodro_txt = "اتوکار یا مینی بوس"
        }else if (mahsool_Tapsell == sysNames.VANET_FA) {
            khodro_txt = "وانت"
        }else if (mahsool_Tapsell == sysNames.KAMION_FA) {
            khodro_txt = "کامیون"
        }else if (mahsool_Tapsell == sysNames.AUTOBUS_FA) {
            khodro_txt = "اتوبوس"
        }else if (mahsool_Tapsell == sysNames.MOTOR_FA) {
            khodro_txt = "موتورسیکلت"
        }

        if (Takhfif_Badane.toInt() > 0) {takhfif_body = takhfif_body_per + " تخفیف بدنه \n"}
        if (Takhfif_10 == "true") {takhfif_sefr = takhfif_sefr_per + " تخفیف صفر کیلومتر \n"}
        if (Takhfif_Isargara == "true") {takhfif_isar = takhfif_isar_per + " تخفیف هیئت علمی یا ایثارگران \n"}
        if (Takhfif_Kyfyat == "true") {takhfif_keyfiat = takhfif_keyfiat_per + " تخفیف خودرو با کیفیت \n"}
        if (Takhfif_Savari == "true") {takhfif_vijehSavari = takhfif_vijehSavari_per + " تخفیف ویژه خودروهای سواری \n"}
        if (Takhfif_Createkhodro == "true") {takhfif_vijehBarkesh = takhfif_vijehBarkesh_per + " تخفیف ویژه اتوکار یا بارکش \n"}
        if (Takhfif_Mona == "true") {takhfif_monasebati = takhfif_monasebati_per + " تخفیف مناسبتی \n"}
        if (Takhfif_Bimehgozar_Zire30 == "true") {takhfif_hafezan_salamat = takhfif_bimeh_gozar_zir30_per + " تخفیف حافظان سلامت \n"}
        if (Takhfif_Uniod_Asia == "true") {takhfif_bimeh_iran = takhfif_uniod_asia_per + " تخفیف حمایت از تولید \n"}
        if (Takhfif_Bimehomr == "true") {takhfif_bahar = takhfif_bimehOmr_per + " تخفیف بیمه عمر \n"}


        if (Takhfif_Badane.toInt()==0 && Takhfif_10=="false" && Takhfif_Isargara=="false" && Takhfif_Kyfyat=="false" && Takhfif_Savari=="false" && Takhfif_Createkhodro=="false" && Takhfif_Mona=="false" && Takhfif_Bimehgozar_Zire30=="false" && Takhfif_Uniod_Asia=="false" && Takhfif_Bimehomr=="false") {takhfif_body = " تخفیف ندارد \n"}

        //........................................................ art pooshesh kamel

        if (haghbimeh_ghesti_txt == "0") {

            // Fills the same shared phrase fields as Send_Gheymat. One difference is the spacing
            // inside the unusual-vehicle phrase.
            if (Pooshesh_shishe == "true"){pooshesh_shisheh = "شکست شیشه،"}
            if (Pooshesh_balaya == "true"){pooshesh_balaya = "بلایای طبیعی،"}
            if (Pooshesh_rang == "true"){pooshesh_rang = "رنگ و اسید،"}
            if (Pooshesh_serghat == "true"){pooshesh_serghat = "سرقت قطعات،"}
            if (Pooshesh_mikh == "true"){pooshesh_mikh = "کشیدن میخ و اشیاء فلزی،"}
            if (Pooshesh_tamir == "true"){pooshesh_tamir = "غرامت تعمیرگاه،"}
            if (Pooshesh_arzesh_25 == "true") {pooshesh_arzesh_25 = "افزایش ارزش وسیله تا 25%،"}
            if (Pooshesh_arzesh_50 == "true") {pooshesh_arzesh_50 = "افزایش ارزش وسیله تا 50%،"}
            if (Pooshesh_arzesh_100 == "true") {pooshesh_arzesh_100 = "افزایش ارزش وسیله تا 100%،"}


            if (Pooshesh_kharej == "true") {pooshesh_kharej = "خارج کشور،"}
            if (Pooshesh_na_motearef == "true") {pooshesh_na_motearef = "جبران خسارت خودرو نا متعارف،"}
            if (Pooshesh_non_franshiz == "true") {pooshesh_non_franshiz = "حذف فرانشیز،"}
            if (Pooshesh_Jang_Olo_Shoresh == "true") {pooshesh_jang = "زیان ناشی از جنگ،"}
            if (Pooshesh_estehlak == "true") {pooshesh_estehlak = "حذف استهلاک،"}


            if (Pooshesh_shishe == "false" && Pooshesh_balaya == "false" && Pooshesh_rang == "false" && Pooshesh_serghat == "false" && Pooshesh_mikh == "false" && Pooshesh_tamir == "false" && Pooshesh_arzesh_25 == "false" && Pooshesh_arzesh_50 == "false" && Pooshesh_arzesh_100 == "false" && Pooshesh_na_motearef == "false" && Pooshesh_non_franshiz == "false" && Pooshesh_Jang_Olo_Shoresh == "false" && Pooshesh_estehlak == "false" && Pooshesh_kharej == "false") {pooshesh_shisheh = "ندارد\n"}

            if (showListOfLavazemNasbi_Title.size > 0){

                val lavazemNasbTitle_arr = ArrayList<String>()
                val lavazemNasbPrice_arr = ArrayList<String>()
                val total_lavazemNasb_arr = ArrayList<String>()
                for (i in 0 until showListOfLavazemNasbi_Title.size){
                    lavazemNasbTitle_arr.add(i,showListOfLavazemNasbi_Title[i])
                    lavazemNasbPrice_arr.add(i,showListOfLavazemNasbi_Price[i])
                    if (i==0){
                        total_lavazemNasb_arr.add(i,lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
                    }else{
                        total_lavazemNasb_arr.add(i, total_lavazemNasb_arr[i-1] + lavazemNasbTitle_arr[i] + " تا " + lavazemNasbPrice_arr[i] + "\n")
                    }
                }


                pooshesh_lavazem = "*پوشش سرقت لوازم انتخابی :\n" + total_lavazemNasb_arr[showListOfLavazemNasbi_Title.size - 1]
            }else{
                pooshesh_lavazem = ""
            }

            // The spacing differs from the share text: a blank line follows the heading, and only
            // one newline separates the add-ons from the equipment lines.
            pooshesh = "(پوشش ها)\n" + "\n" +
                    "*پوشش های اصلی :\n" +
                    "سرقت کلی ، تصادف ، آتش سوزی\n" +
                    "*پوشش های تکمیلی :\n" +
                    pooshesh_shisheh +
                    pooshesh_balaya +
                    pooshesh_rang +
                    pooshesh_mikh +
                    pooshesh_serghat +
                    pooshesh_tamir +
                    pooshesh_arzesh_25 +
                    pooshesh_arzesh_50 +
                    pooshesh_arzesh_100 +
                    pooshesh_kharej +
                    pooshesh_na_motearef +
                    pooshesh_non_franshiz +
                    pooshesh_jang +
                    pooshesh_estehlak +  "\n" +
                    pooshesh_lavazem
        }

        //........................................................ art pooshesh mahdod
        else if (haghbimeh_ghesti_txt == "1") {

            if (Pooshesh_hadeseh_kolli_va_jozei == "true") {pooshesh_hadeseh_kolli_va_jozei = "حادثه کلی و جزئی،"}
            if (Pooshesh_hadeseh_kolli == "true") {pooshesh_hadeseh_kolli = "حادثه کلی،"}
            if (Pooshesh_atashsoozi_kolli_va_jozei == "true") {pooshesh_atashsoozi_kolli_va_jozei = "آتش سوزی کلی و جزئی،"}
            if (Pooshesh_serghat_Kolli == "true") {pooshesh_serghat_kolli = "سرقت کلی،"}

            if (Pooshesh_hadeseh_kolli_va_jozei == "false" && Pooshesh_hadeseh_kolli == "false" && Pooshesh_atashsoozi_kolli_va_jozei == "false" && Pooshesh_serghat_Kolli == "false") {pooshesh_hadeseh_kolli_va_jozei = "ندارد\n"}

            pooshesh = "*پوشش های محدود*\n" +
                    pooshesh_hadeseh_kolli_va_jozei +
                    pooshesh_hadeseh_kolli +
                    pooshesh_atashsoozi_kolli_va_jozei +
                    pooshesh_serghat_kolli
        }

//........................................................ art type send

        if (findViewById<RadioButton>(R.id.ghest_mablagh_radBtn).isChecked) {
            // The down payment and the count are computed here again rather than read from the
            // screen. The message ends after the agent block.
            ersal_txt = "نام خودرو : " +
                    khodro_txt +
                    " -- " +
                    nameOfKhodro +
                    "\nقیمت خودرو : " +
                    Takhfif_Ranandeh_SAAL_Show +
                    " میلیون تومان\nمورد استفاده : " +
                    takhfif_Show +
                    "\nمدل : " +
                    Takhfif_SAAL_Show +
                    "\nمدت بیمه نامه : یک ساله\n" +
                    "ا-------------------------\n" +
                    "(تخفیف ها)\n"+
                    takhfif_body +
                    takhfif_sefr +
                    takhfif_isar +
                    takhfif_keyfiat +
                    takhfif_vijehSavari +
                    takhfif_vijehBarkesh +
                    takhfif_monasebati +
                    takhfif_hafezan_salamat +
                    takhfif_bimeh_iran +
                    takhfif_bahar +
                    "ا-------------------------\n" +
                    pooshesh +
                    "ا-------------------------\n" +
                    "ا👇👇👇👇👇👇👇\nحق بیمه نهایی : " +
                    findViewById<TextView>(R.id.Haghbimeh_Ghesti_Show).text +
                    " ريال\n" +
                    "ا👆👆👆👆👆👆👆\n" +
                    "ا-------------------------\n" +
                    "درصورت پرداخت اقساطی : \n" +
                    "پیش پرداخت : " +
                    MOhasebeh_Ghest_Mablagh()[0] +
                    " ريال\n" +
                    MOhasebeh_Ghest_Mablagh()[1] +
                    "قسط هرکدام به مبلغ : " +
                    findViewById<EditText>(R.id.ghest_mablagh_edt).text +
                    " ريال\n"+
                    "ا-------------------------\n" + sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo()

        }else if (findViewById<RadioButton>(R.id.ghest_tedad_radBtn).isChecked){
            ersal_txt = "نام خودرو : " +
                    khodro_txt +
                    " -- " +
                    nameOfKhodro +
                    "\nقیمت خودرو : " +
                    Takhfif_Ranandeh_SAAL_Show +
                    " میلیون تومان\nمورد استفاده : " +
                    takhfif_Show +
                    "\nمدل : " +
                    Takhfif_SAAL_Show +
                    "\nمدت بیمه نامه : یک ساله\n" +
                    "ا-------------------------\n" +
                    "(تخفیف ها)\n"+
                    takhfif_body +
                    takhfif_sefr +
                    takhfif_isar +
                    takhfif_keyfiat +
                    takhfif_vijehSavari +
                    takhfif_vijehBarkesh +
                    takhfif_monasebati +
                    takhfif_hafezan_salamat +
                    takhfif_bimeh_iran +
                    takhfif_bahar +
                    "ا-------------------------\n" +
                    pooshesh +
                    "ا-------------------------\n" +
                    "ا👇👇👇👇👇👇👇\nحق بیمه نهایی : " +
                    findViewById<TextView>(R.id.Haghbimeh_Ghesti_Show).text +
                    " ريال\n" +
                    "ا👆👆👆👆👆👆👆\n" +
                    "ا-------------------------\n" +
                    "درصورت پرداخت اقساطی : \n" +
                    "پیش پرداخت : " +
                    MOhasebeh_Ghest_Tedad()[0] +
                    " ريال\n" +
                    findViewById<Spinner>(R.id.tedad_ghest_spn).selectedItem +
                    "قسط هرکدام به مبلغ : " +
                    MOhasebeh_Ghest_Tedad()[1] +
                    " ريال\n" +
                    "ا-------------------------\n" + sendTextConfig.PayLink(payLinkCheckboxStatus) + sendTextConfig.AgentInfo()
        }
        // ACTION_VIEW with an smsto: URI opens a message draft for that number, and the sms_body
        // extra fills in its text. The user still sends the message from the messaging app.
        val sendIntent: Intent = Intent(Intent.ACTION_VIEW)
        val smsbody = ersal_txt
        sendIntent.data = Uri.parse("smsto:$phoneNumber")
        sendIntent.putExtra("sms_body", smsbody)
        // If no app can handle the intent, startActivity throws, and the only feedback is a short
        // error toast.
        try {
            startActivity(sendIntent)
        } catch (ex: Exception) {
            Toast.makeText(this, "خطااااا", Toast.LENGTH_LONG).show()
        }
    }

//________________________________________________________________________________________________ spinners load
    fun LoadghestSpinners(){
        // Fills the count spinner with the strings 1 to 10. MOhasebeh_Ghest_Tedad parses the
        // chosen item with toInt and divides by it, so every entry must be a positive integer.
        val spinner: Spinner = findViewById(R.id.tedad_ghest_spn)
        val arrayList = ArrayList<String>()
        arrayList.add("1")
        arrayList.add("2")
        arrayList.add("3")
        arrayList.add("4")
        arrayList.add("5")
        arrayList.add("6")
        arrayList.add("7")
        arrayList.add("8")
        arrayList.add("9")
        arrayList.add("10")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

//________________________________________________________________________________________________ محاسبه پیش پرداخت و مبلغ قسط از روی تعداد قسط
    fun MOhasebeh_Ghest_Tedad():Array<String>{
        // The count always comes from the spinner, even in amount mode, when the spinner is
        // hidden.
        val tedad_ghest:Int = (findViewById<Spinner>(R.id.tedad_ghest_spn)).selectedItem.toString().toInt()
        var pish_pardakht:Double = 0.0
        var mablagh_ghest:Double = 0.0

        // The down payment is normally 30% of the premium, with a floor of 500,000. The floor
        // applies when the premium is below about 1,666,667.
        if (HaghBimeh!! * (30.0 / 100.0) < 500000.0) {

            // The remainder below 10,000 of each share of the amount left after the floor is moved
            // into the down payment, so each installment is a multiple of 10,000. Example: premium
            // 1,000,000 over 4 installments gives 500,000 / 4 = 125,000, a remainder of 5,000, and
            // 5,000 × 4 = 20,000, so the down payment is 520,000 and each installment is 120,000.
            pish_pardakht = 500000.0 + (HaghBimeh!! - 500000.0)/tedad_ghest % 10000 * tedad_ghest
            mablagh_ghest = (HaghBimeh!! - pish_pardakht) / tedad_ghest

        }else{

            // Same rounding applied to 70% of the premium. Example: premium 10,000,000 over 3
            // installments gives 7,000,000 / 3 ≈ 2,333,333.33, a remainder of about 3,333.33, and
            // 3,333.33 × 3 = 10,000, so the down payment is 3,010,000 and each installment is
            // 2,330,000.
            pish_pardakht = HaghBimeh!! * (30.0 / 100.0) + (HaghBimeh!! * (70.0 / 100.0)) / tedad_ghest % 10000 * tedad_ghest
            mablagh_ghest = (HaghBimeh!! - pish_pardakht) / tedad_ghest
        }

        // "#,###" adds grouping commas and drops the fraction, so any leftover fraction is rounded
        // away in the shown strings.
        val formatter = DecimalFormat("#,###")
        val pish_pardakht_formattedString = formatter.format(pish_pardakht)
        val mablagh_ghest_formattedString = formatter.format(mablagh_ghest)
        return arrayOf(pish_pardakht_formattedString,mablagh_ghest_formattedString)

    }


//________________________________________________________________________________________________ محاسبه پیش پرداخت و تعداد قسط از روی مبلغ دلخواه
    fun MOhasebeh_Ghest_Mablagh():Array<String>{
        // Grouping commas are removed before parsing. Later toInt calls throw on an empty field or
        // on a value above Int.MAX_VALUE, so callers check for emptiness first.
        val mablagh_ghest = findViewById<EditText>(R.id.ghest_mablagh_edt).text.toString().replace(",", "")
        // The 30% floor that the down payment must stay above.
        var remain_mbalagh:Double = HaghBimeh!! * (30.0/100.0)
        var paydd:Double = HaghBimeh!! - mablagh_ghest.toInt()
        var i:Int = 0
        // Counts installments until the unpaid remainder is at most 30% of the premium, with at
        // most 10 installments. Example: premium 10,000,000 and amount 2,000,000 start at
        // 8,000,000, then go to 6, 4 and 2 million, so i = 3.
        while (paydd > remain_mbalagh && i < 10) {
            i++
            paydd -= mablagh_ghest.toInt()
        }
        // With i installments, whatever they do not cover is the down payment. In the example,
        // 10,000,000 − 3 × 2,000,000 = 4,000,000.
        val Pish_Pardakht = HaghBimeh!! - (mablagh_ghest.toInt() * i)

        val formatter = DecimalFormat("#,###")
        val Pish_Pardakht_formattedString = formatter.format(Pish_Pardakht)
        // The count is returned as a bare number and prefixed to the installment line of the
        // message.
        val Tedad_Aghsat_formattedString = i.toString()

        return arrayOf(Pish_Pardakht_formattedString,Tedad_Aghsat_formattedString)
    }

    /**
     * Makes a tap on the field put the cursor after the last character instead of where the finger
     * landed. After that first tap, the cursor moves normally until focus leaves.
     */
    fun SetEditTextCursor_to_End(editText:EditText){
        // Set cursor to end when user clicks on edit text
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { view, b -> editTextFocused = false }
        // The event is first handed to the field's own onTouchEvent, so focus and text handling
        // still run before the listener reports the event as consumed.
        editText.setOnTouchListener { view, motionEvent ->
            // Let the edit text handle the touch itself
            editText.onTouchEvent(motionEvent)

            // The cursor is repositioned only once per focus gain. The focus listener clears the
            // flag on every focus change.
            if (!editTextFocused) {
                editText.setSelection(editText.text.length)
                editTextFocused = true
            }
            true
        }

        // Ensure text doesn't go out of visible area when entered by
        // user and also on click
        editText.setOnClickListener {
            // A click also puts the cursor at the end, which keeps the end of long text in view.
            editText.setSelection(editText.text.length)
        }

    }





    //________________________________________________________________________________________________ dialog Nam Khodro
    fun Name_khodro(){

        // The pay-link choice starts unchecked on every opening and follows the checkbox from then
        // on.
        payLinkCheckboxStatus = false

        val khodroType = Show_Items_Content[30]
        val sysNames = Const().sysName_FA()

        val dialogView = LayoutInflater.from(this).inflate(R.layout.name_khodro_dialog,null)

        // The capacity controls stay visible only for the two vehicle types that need a capacity.
        // For all other types they are hidden, and the capacity check below is skipped.
        if (khodroType == sysNames.KAMION_FA || khodroType == sysNames.VANET_FA){

        }else{
            dialogView.findViewById<Button>(R.id.zarfiat_down_btn).visibility = View.GONE
            dialogView.findViewById<Button>(R.id.zarfiat_up_btn).visibility = View.GONE
            dialogView.findViewById<EditText>(R.id.zarfiat_edt).visibility = View.GONE
            dialogView.findViewById<TextView>(R.id.zarfiat_txt).visibility = View.GONE
        }

        val dialog = AlertDialog.Builder(this).setView(dialogView).show()
        // The dialog can be closed only through its own buttons, so every exit passes through a
        // validated action or the cancel button.
        dialog.setCancelable(false)
        // A transparent window background lets the shape from the dialog layout show without the
        // default frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // The counter is seeded once from the layout's initial text, which must parse as an Int.
        // The buttons change it, but typing in the field does not, so a button press after typing
        // continues from the counter's value.
        var tedad = dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString().toInt()
        dialogView.findViewById<Button>(R.id.zarfiat_up_btn).setOnClickListener {
            tedad += 1
            dialogView.findViewById<EditText>(R.id.zarfiat_edt).setText(tedad.toString())
        }
        // The counter does not go below 0. Pressing down at 0 just writes "0" again.
        dialogView.findViewById<Button>(R.id.zarfiat_down_btn).setOnClickListener {
            if (tedad <= 0){
                dialogView.findViewById<EditText>(R.id.zarfiat_edt).setText("0")
            }else{
                tedad -= 1
                dialogView.findViewById<EditText>(R.id.zarfiat_edt).setText(tedad.toString())
            }
        }

        // The value stored here is read only when one of the send methods builds its text.
        dialogView.findViewById<CheckBox>(R.id.payLink_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            payLinkCheckboxStatus = isChecked
        }


        dialogView.findViewById<EditText>(R.id.name_khodro_edt).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The name is kept in the field on every change, so the send methods read
                    // whatever was typed last.
                    nameOfKhodro = dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString()
                    if (dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() != ""){
                        if (dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility == View.VISIBLE){
                            dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.GONE
                        }
                    }
                }
            }
        )

        // Hides the capacity error once the field is no longer empty.
        dialogView.findViewById<EditText>(R.id.zarfiat_edt).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() != ""){
                        if (dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility == View.VISIBLE){
                            dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.GONE
                        }
                    }
                }
            }
        )


        val send_khodro_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.send_khodro_dialog_btn)
        // Every output button checks the same things in the same order: a name is required, and
        // trucks and vans also need a capacity other than empty or "0".
        send_khodro_dialog_btn.setOnClickListener{
            if (dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == ""){
                dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.VISIBLE
            }else if ((khodroType == sysNames.KAMION_FA || khodroType == sysNames.VANET_FA) && (dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "" || dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "0")){
                dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.VISIBLE
            }else{
                // The dialog is closed first, and then the share chooser opens.
                dialog.dismiss()

                Send_Gheymat()
            }
        }

        val send_pdf_khodro_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.send_pdf_khodro_dialog_btn)
        send_pdf_khodro_dialog_btn.setOnClickListener{
            if (dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == ""){
                dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.VISIBLE
            }else if ((khodroType == sysNames.KAMION_FA || khodroType == sysNames.VANET_FA) && (dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "" || dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "0")){
                dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.VISIBLE
            }else{
                // Records the image/PDF choice before the request, so a grant delivered through
                // this activity's callback produces the same form.
                createImageRequested = false
                // The storage permission, its request code, an explanation text, and the code to
                // run as function are passed on. The cancel callback does nothing.
                PermissionChecker(this).requestPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                    "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                    function = {
                        Send_Gheymat_PDF(createImage = false)
                    },
                    cancelFunction = {
                    }
                )
                // The dialog closes right after the request call returns, whatever the answer
                // turns out to be.
                dialog.dismiss()
            }
        }

        val send_img_khodro_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.send_img_khodro_dialog_btn)
        send_img_khodro_dialog_btn.setOnClickListener{
            if (dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == ""){
                dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.VISIBLE
            }else if ((khodroType == sysNames.KAMION_FA || khodroType == sysNames.VANET_FA) && (dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "" || dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "0")){
                dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.VISIBLE
            }else{
                createImageRequested = true
                PermissionChecker(this).requestPermission(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE,
                    "جهت ارسال فایل بایستی دسترسی لازم را تایید بفرمایید",
                    function = {
                        Send_Gheymat_PDF(createImage = true)
                    },
                    cancelFunction = {
                    }
                )
                dialog.dismiss()
            }
        }

        val send_sms_khodro_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.send_sms_khodro_dialog_btn)
        send_sms_khodro_dialog_btn.setOnClickListener {
            if (dialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() == ""){
                dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.VISIBLE
            }else if ((khodroType == sysNames.KAMION_FA || khodroType == sysNames.VANET_FA) && (dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "" || dialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() == "0")){
                dialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.VISIBLE
            }else{

                // The number is chosen in the contact dialog that function opens, and that dialog
                // leads to Send_Gheymat_SMS.
                PermissionChecker(this).requestPermission(
                    android.Manifest.permission.SEND_SMS,
                    Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS,
                    "جهت ارسال پیامک بایستی دسترسی لازم برای ارسال پیامک را تایید بفرمایید",
                    function = {

                        ShowContactDialog("")

                    },
                    cancelFunction = {

                    }
                )

                dialog.dismiss()
            }
        }

        val cancel_nameKhodro_btn = dialogView.findViewById<MaterialButton>(R.id.cancel_nameKhodro_btn)
        // Cancel only closes the dialog. The quote state and the pay-link flag stay as they were.
        cancel_nameKhodro_btn.setOnClickListener {
            dialog.dismiss()
        }

    }

    //________________________________________________________________________________________________ contact dialog
    fun ShowContactDialog(phoneNumber:String){
        // Asks for the destination number, which can be typed or taken from contacts. phoneNumber
        // pre-fills the field, and an empty string is passed when there is nothing to pre-fill.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.contact_picker_dialog,null)
        // This dialog uses the platform android.app.AlertDialog builder, not the appcompat one
        // used in Name_khodro.
        val dialog = android.app.AlertDialog.Builder(this).setView(dialogView).show()
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialogView.findViewById<EditText>(R.id.mobile_number_edt).setText(phoneNumber)

        // The dialog closes while the picker is open. onActivityResult opens a new one, pre-filled
        // with the picked number or empty.
        dialogView.findViewById<ImageButton>(R.id.contact_btn).setOnClickListener{
            ContactPiker()
            dialog.dismiss()
        }

        val send_contact_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.send_contact_dialog_btn)
        send_contact_dialog_btn.setOnClickListener{
            // Numbers shorter than 11 characters are rejected. The length is checked, but the
            // characters themselves are not, so an 11-character string with spaces or symbols
            // passes.
            if (dialogView.findViewById<EditText>(R.id.mobile_number_edt).text.toString() == "" || dialogView.findViewById<EditText>(R.id.mobile_number_edt).text.toString().length < 11 ){
                dialogView.findViewById<TextView>(R.id.mobile_number_error_txt).visibility = View.VISIBLE
            }else{
                Send_Gheymat_SMS(dialogView.findViewById<EditText>(R.id.mobile_number_edt).text.toString())
                dialog.dismiss()
            }
        }

        val cancel_contact_dialog_btn = dialogView.findViewById<MaterialButton>(R.id.cancel_contact_dialog_btn)
        cancel_contact_dialog_btn.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Opens the system picker restricted to phone entries. The result reaches onActivityResult
     * under RESULT_PICK_CONTACT.
     */
    fun ContactPiker(){
        val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        startActivityForResult(contactPickerIntent, RESULT_PICK_CONTACT)
    }
    /**
     * Every path through this method reopens the contact dialog. A cancelled pick, any other
     * non-OK result and any error during the lookup reopen it empty, so the user is always
     * returned to the number prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                RESULT_PICK_CONTACT ->
                    try {
                        val contactData = data!!.data
                        val c = contentResolver.query(contactData!!, null, null, null, null)
                        // use closes the cursor when the block ends, including when an exception
                        // is thrown inside it.
                        c!!.use {
                        // The picker returns the URI of a single phone row, so the first row is
                        // the one that was picked.
                        c.moveToFirst()
                        val column = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val column1 = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                        val number = c.getString(column)
                        // Writes the contact's name and number to the error log.
                        Log.e("Contact", "Name and Contact number :" + c.getString(column1) + " , " + number)
                        ShowContactDialog(number)

                        }
                    } catch (e: Exception) {
                        // A null intent, a null cursor or a missing column ends up here, and the
                        // dialog reopens empty.
                        e.printStackTrace()
                        ShowContactDialog("")
                    }
            }
        } else {
            Log.e("Contact", "Not able to pick contact")
            ShowContactDialog("")
        }
    }

    override fun onPause() {
        Log.i("LOGG","Pause")
        super.onPause()

        // Clears the keep-screen-on flag whenever the activity leaves the foreground. onResume
        // sets it again if the preference allows.
        Display_OFF()
    }
    override fun onResume() {
        Log.i("LOGG","Resume")
        super.onResume()

        // The preference is read again on every resume, so a change made in settings takes effect
        // when the user returns.
        val alwaysOnDisplayEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)
        if (alwaysOnDisplayEnabled){
            Display_ON()
        }
    }
    /**
     * Deletes the app's external cache directory and everything inside it. A null directory makes
     * !! throw, and the catch block only logs that.
     */
    fun clearCache() {
        try {
            val cacheDir: File = getExternalCacheDir()!!
            cacheDir.deleteRecursively()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onDestroy() {
        Log.i("LOGG","Destroy")
        // The cache is cleared before super.onDestroy. After that the window flag is cleared as
        // well.
        clearCache()
        super.onDestroy()

        Display_OFF()
    }

    /**
     * Handles permission answers that arrive through this activity. A storage grant here
     * produces the form last requested, PDF or image. An SMS grant opens the contact dialog empty.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS){
            // An empty result array counts as a denial. Only the first entry is checked, because
            // each request here asks for a single permission.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission is granted
                 ShowContactDialog("")

            } else {
                CustomToastHelper(this)
                    .initToast(R.drawable.baseline_info_24, "بایستی دسترسی فعال گردد", Toast.LENGTH_LONG)
            }
        }else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission is granted
                Send_Gheymat_PDF(createImageRequested)

            } else {
                CustomToastHelper(this)
                    .initToast(R.drawable.baseline_info_24, "بایستی دسترسی فعال گردد", Toast.LENGTH_LONG)
            }
        }
    }


    //________________________________________________________________________________________________ ON OFF DISPLAY
    fun Display_ON(){
        // Keeps the display awake only while this window is visible. Display_OFF removes the flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    fun Display_OFF(){
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }



//________________________________________________________________________________________________ when press Up button
    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's Up arrow behaves like the system Back button, returning to the previous
        // screen instead of a parent activity.
        onBackPressed()
        return true
    }

    /**
     * Wraps the base context so that view inflation in this activity passes through ViewPump and
     * its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

}
