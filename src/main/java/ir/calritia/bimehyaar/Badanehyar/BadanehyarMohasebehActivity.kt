/*
 * Runs the vehicle body-insurance quote screen: it fills spinners from a local database, keeps the
 * discount and cover checkboxes consistent as the model, price and other fields change, and on the
 * calculate button computes the premium and opens the result activity. Most checkbox listeners
 * store a rate in a field and then call Takhfif_Display, which shares out a 60-point discount
 * budget and writes the percent labels. Mohasebeh reads the same views and fields, builds a base
 * premium from tariff bands, adds covers and installed equipment, and applies discounts through
 * Takhfifha. It then rounds and adds tax into fields that Show_Result and Show_Items_Content turn
 * into string arrays for the result screen. SharedPreferences hold the occasional discount name
 * and percent, written by SetTakhfifMonasebati and read again on every label refresh.
 */
package ir.calritia.bimehyaar.Badanehyar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.Badanehyar.Classes.Model
import ir.calritia.bimehyaar.Badanehyar.Classes.Mored_e_Estefadeh
import ir.calritia.bimehyaar.Badanehyar.Classes.MyListAdapter
import ir.calritia.bimehyaar.Badanehyar.Classes.Nerkh_Payeh_Vasileh
import ir.calritia.bimehyaar.Badanehyar.Classes.Pooshesh_ha
import ir.calritia.bimehyaar.Badanehyar.Classes.Takhfifha
import ir.calritia.bimehyaar.Badanehyar.DB.BadanehDateBase
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomDropDownAdapter
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.SetEditTextCursor_to_End
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.SettingActivity
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Pairs a growable string list with a ListView; the ListView is lateinit, so reading it before it
 * is assigned throws UninitializedPropertyAccessException.
 */
class lavazem {
    var Lavazem_Arr: ArrayList<String> = ArrayList<String>()
    lateinit var listView : ListView

}

/**
 * One string list per cover option. In this activity Take_PoosheshName keeps Serghat_Arr,
 * Hadeseh_KolAndjoz, Hadeseh_Kol and Serghat_Kol at one entry while their box is ticked and empty
 * otherwise, and Take_PoosheshValue keeps the labels of ticked boxes in Pooshesh_Arr. onCreate
 * makes a new instance, so all lists start empty on each screen.
 */
class Pooshesh {
    var Pooshesh_Arr: ArrayList<String> = ArrayList<String>()
    var Pooshesh_Arzesh25: ArrayList<String> = ArrayList<String>()
    var Pooshesh_Arzesh50: ArrayList<String> = ArrayList<String>()
    var Pooshesh_Arzesh100: ArrayList<String> = ArrayList<String>()
    var Balaya_Arr: ArrayList<String> = ArrayList<String>()
    var Serghat_Arr: ArrayList<String> = ArrayList<String>()
    var Serghat_Kol: ArrayList<String> = ArrayList<String>()
    var Hadeseh_Kol: ArrayList<String> = ArrayList<String>()
    var Nofaranshiz_Arr: ArrayList<String> = ArrayList<String>()
    var Jang_Arr: ArrayList<String> = ArrayList<String>()
    var Tamirgah_Arr: ArrayList<String> = ArrayList<String>()
    var Shisheh_Arr: ArrayList<String> = ArrayList<String>()
    var Kharej_Arr: ArrayList<String> = ArrayList<String>()
    var Khat_Arr: ArrayList<String> = ArrayList<String>()
    var Rang_Arr: ArrayList<String> = ArrayList<String>()
    var Hadeseh_KolAndjoz: ArrayList<String> = ArrayList<String>()
    var Atash_KolAndjoz: ArrayList<String> = ArrayList<String>()

}

// Declares the state fields and property accessors for the vehicle body-insurance calculation values,
// the discount and coefficient settings, the lists of titles and prices, and the selected-vehicle name.
class BadanehyarMohasebehActivity : AppCompatActivity() {

    /**
     * Discount rates in whole percentage points, consumed by Takhfif_Display as it shares out the
     * 60-point budget. Takhfif_Display rewrites the special-car, special-truck and Iran rates from
     * the price on each call and reloads the occasional rate from preferences; this activity never
     * reassigns Zarib_Takhfif_Bahar, so it stays at 10.
     */
    var Zarib_Takhfif_hafezan_salamat: Int = 0
    var Zarib_Takhfif_Vijeh_Barkesh: Int = 0
    var Zarib_Takhfif_Vijeh_Savari: Int = 0
    var Zarib_Takhfif_monasebati: Int = 0
    var Zarib_Takhfif_Bimeh_Iran: Int = 0
    var Zarib_Takhfif_Bahar: Int = 10


    /**
     * Base premium and per-cover amounts written by Mohasebeh, each from a Pooshesh_ha built over
     * the current bimeh_Payeh. They are null until the first calculation and keep the last run's
     * values afterwards; in the limited-cover branch only bimeh_Payeh is rewritten, so the others
     * hold what an earlier full-cover run left.
     */
    var bimeh_Payeh: Double? = null
    var arzesh100: Double? = null
    var arzesh50: Double? = null
    var arzesh25: Double? = null
    var nonFranshiz: Double? = null
    var kharej: Double? = null
    var namotearef: Double? = null
    var serghat: Double? = null
    var asid: Double? = null
    var jang: Double? = null
    var shisheh: Double? = null
    /**
     * Haghbimeh_10darsad_takhfif is the cash-discounted premium plus its tax, and Takhfif_10darsad
     * is the cash-discount amount itself; Mohasebeh sets both near its end and Show_Result formats
     * them.
     */
    var Haghbimeh_10darsad_takhfif: Double? = null
    var Takhfif_10darsad: Double? = null
    /**
     * Full-cover premium before installed equipment is added; only the full-cover branch of
     * Mohasebeh sets it.
     */
    var Haghebimeh_ba_pooshesh_bedoon_lavazem: Double? = null

    /**
     * Parallel lists of installed equipment: the same index holds a title and its price text,
     * which is the typed number followed by a unit suffix. onAddLavazemClick appends to both and
     * onLavazemLongClick removes the same index from both, and MajmooLavazemNasbi parses the
     * prices back, so the two lists must keep the same length and order.
     */
    val ListOfTitle = ArrayList<String>()
    val ListOfPrice = ArrayList<String>()

    /**
     * Flag for SeetEditTextCursor_to_End: reset to false on any focus change and set to true once
     * a touch has moved the cursor to the end.
     */
    var editTextFocused: Boolean = false

    /**
     * Final figures from Mohasebeh. Haghbimeh is the discounted premium plus tax with units below
     * 10 dropped; Haghbimeh_Ba_Pooshesh_Va_Takhfif is the premium after Takhfifha, and the two
     * Maliat fields hold the tax on it and on the cash-discounted amount.
     */
    var Haghbimeh: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat: Double? = null
    var Haghbimeh_Ba_Takhfif_10darsad: Double? = null
    var balaya: Double? = null
    /**
     * Premium with covers and equipment but before discounts; Show_Result passes it to
     * Takhfifha.Mizan_Takhfifha to get the amount of each discount.
     */
    var Haghebimeh_ba_pooshesh: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat: Double? = null
    var Majmoo_Lavazem_Nasbi: Int = 0


    val sysName_fa = Const().sysName_FA()
    val  sysName_en = Const().sysName_EN()


    /**
     * Keys into the map that Nerkh_Payeh_Vasileh returns, and the short-term period labels that
     * Mohasebeh compares with the text of the selected kootahmoddat_spn item.
     */
    val gheymatKeys=Const().Geymat_Keys()
    val kotahmodatKeys=Const().kootahmoddat()

    /**
     * Persian system name stored by the system spinner listener. It is null until the spinner
     * reports a selection, and Mohasebeh, Show_Result and Show_Items_Content dereference it with
     * !!, so they need a selection first.
     */
    var systemSpinnerSelected: String? = null

    /**
     * Cover amount from Pooshesh_ha.P_gheramat in the full-cover branch. Exactly 2,500,000 works
     * as a switch: Mohasebeh then leaves it out of the cover sum and adds 5% of the discounted
     * base, capped at 2,500,000, instead. Choosing limited cover sets it to 0.0, which turns that
     * switch off.
     */
    var gheramat: Double? = null

    var estehlak: Double? = null
    var mikh: Double? = null


    /**
     * Name picked in ShowDialog's list; the same pick is also copied to the select button and to
     * khodroBakeyfiat_edt.
     */
    var khodroBakeyfiatName: String = "\u0627\u0646\u062a\u062e\u0627\u0628"


    /**
     * Discount fractions kept by the checkbox listeners. Mablagh_Iran is a quarter of
     * DarsadBime_Iran, taken at the moment the zero-claims box changes; the calculate button
     * checks these values for 0.0 to decide whether to ask about discounts first.
     */
    private var DarsadBime_Iran : Double = 0.0
    private var DarsadBahar : Double = 0.0
    private var Mablagh_Iran : Double = 0.0
    private var DarsadIsar : Double = 0.0

    /**
     * 0.1 while the quality box is ticked and Model.KeyFiat_Salakht() is below 5, otherwise 0.0.
     */
    private var Takhfif_KeyFiat: Double =  0.0

    /**
     * Fractions set by the special-car and special-truck boxes, 0.8 and 0.9 while ticked and 0.0
     * otherwise; the calculate button reads both.
     */
    private var darsadVijehSavari : Double = 0.0
    private var darsadVijehBarkesh : Double = 0.0

    private var FinalGheymat : Double? = 0.0

    /**
     * 0.20 while the occasional-discount box is ticked, 0.0 otherwise.
     */
    private var Takh_Mnatasebati :Double = 0.0

    private var Bime_0Km :Boolean = false


    /**
     * Holds this activity so lambdas and dialog callbacks can pass it as a Context; onCreate
     * assigns it before attaching any listener that reads it.
     */
    private lateinit var mEdit:BadanehyarMohasebehActivity

    private var LavazemAdapter: ArrayAdapter<String>? = null


    /**
     * Preference keys for the occasional discount (name, percent and its other details), read and
     * written through the default SharedPreferences.
     */
    private val takhfifKeys = Const().TakhfifMonasebatiKeys()

    /**
     * Names read from KhodroBakeyfiat_tbl in onCreate. ShowDialog lists them, and several watchers
     * test the chosen name against this list to decide whether the quality-discount box may be
     * ticked.
     */
    private val arrayOfKhodroBakeyfiat = ArrayList<String>()

    private var GeramaT : Double =0.0
    private var SaleSakht = 0
    private var HadesehSeryaal = 0
    private var ShomarehMosalsalSakht ="0000000000"
    private var Takhfif_VijehSavari = false
    private var Takhfif_VijehBarkesh = false
    private var KootahModat =false

    /**
     * Created in onCreate; ModelObj supplies the Tafavot_2Saal() figure that the banned and risky
     * vehicle boxes use to pick a surcharge.
     */
    private lateinit var PoosheshObj : Pooshesh
    private lateinit var LavazemObj : lavazem
    private lateinit var ModelObj : Model


    /**
     * The system spinner listener and the model watcher find each system by building a
     * spinnerWithIcon from one of these Persian names and its icon, so the names and icons must
     * match the pairs LoadSystemSpinner puts in the adapter.
     */
    private val SysName_fa :Const.sysName_FA =  Const().sysName_FA()
    private val SysName_en : Const.sysName_EN = Const().sysName_EN()

    //region ClassForAssign
    companion object {
        // Companion fields are shared by every instance of the activity for the life of the
        // process. Inside this class an unqualified KootahModat resolves to the instance field,
        // which shadows the companion's KootahModat, so the short-term listener writes the
        // instance field.
        var _Mablagh_Final = 0.0
        var _Gheymat_Namayeshi = 0.0
        var _SaleSakht = 0
        var _Bime_0km : Boolean? = false
        var _modelEngine : String = ""
        var _Takhfif_VijehSavari =   false
        var _Takhfif_VijehBarkesh =   false
        var _HadesehSeryaal = 0
        var _Takhfif_Keyfiat = 0
        var _Takhfif_keyfiat_Taeid = false
        var _Takhfif_Mnasebati : String? = ""
        var _SystemName : String? =""
        var _Pooshesh_today=0.0
        var _Madrakha =""
        var NameOfLavazemNasbi = "_"
        var GheimatLavazemNasbi = 0.0
        var KootahModat =false
        // NameVasileh holds the notice text for the ticked banned, risky or quality vehicle box;
        // GhVasileh holds the surcharge for the first two and GhBime the amount for the quality
        // box. Each of those listeners resets its values first, so the last box changed decides
        // NameVasileh.
        var NameVasileh =""
        var GhVasileh = 0.0
        var GhBime = 0.0
        var VasilehMan = false
    }
    //endregion


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //region Activity_EntranceController
        setContentView(R.layout.badanehyar_activity_mohasebeh)

        // Set before any listener is attached, since the change-discount button and several
        // checkbox listeners read mEdit.
        mEdit = this
        PoosheshObj = Pooshesh()
        ModelObj = Model(this)

        var BG = findViewById<Button>(R.id.mohasebeh_btn)


        setSupportActionBar(findViewById(R.id.toolbar2))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        //endregion

        LoadSystemSpinner() // Load Spinner System Savari Motor Kamion Van Autobus

        // Each loader opens the database, copies one or two columns into an adapter and closes
        // everything. The listeners are attached further down; a Spinner reports its initial
        // selection after layout, so the system listener still runs once and sets
        // systemSpinnerSelected.
        LoadPoosheshSpinners() // Load Spinner Pooshesh Kamel Mahdood

        LoadLavazemSpinners()



        val blod_Font = ResourcesCompat.getFont(this, R.font.iransans_bold)
        BG.typeface = blod_Font

        var cursor_TO_end : SetEditTextCursor_to_End  = SetEditTextCursor_to_End()

        var edtModel : EditText =findViewById(R.id.model_edt)
        cursor_TO_end.setCursor_to_End(edtModel)
        var edtGheymat : EditText =findViewById(R.id.gheymat_edt)
        cursor_TO_end.setCursor_to_End(edtGheymat)

        var edtTakhDarsad : EditText =findViewById(R.id.takhfif_badaneh_edt)
        cursor_TO_end.setCursor_to_End(edtTakhDarsad)

        var edtGheLavazemNasbi : EditText =findViewById(R.id.gheymat_LavazemNasbi_edt)
        cursor_TO_end.setCursor_to_End(edtGheLavazemNasbi)

        var ScrollView : ScrollView =findViewById(R.id.badanehyar_scrollView)
        // Touching the scroll view hides the keyboard only while the price field has focus;
        // returning false leaves the touch to the scroll view, so scrolling still works.
        ScrollView.setOnTouchListener { v, event ->
            if (findViewById<EditText>(R.id.gheymat_edt).isFocused) {
                // User scrolled the ScrollView, hide the keyboard
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.gheymat_edt).windowToken, 0)
            }
            false
        }


        var btn_ChangeTakhfifNaghdi = findViewById<Button>(R.id.change_takhfif_naghdi_btn)
        // Resets the saved occasional discount. The name, checkbox flag, id, type and date keys
        // are written empty and the value key is removed; DARSAD_TAKHFIF is left as it was, so
        // Takhfif_Display still reads the last saved percent, but with the box unticked it shows
        // 0.
        btn_ChangeTakhfifNaghdi.setOnClickListener {

            val sharedPref_ForSaveTakhfifMonasebati = PreferenceManager.getDefaultSharedPreferences(mEdit)
            val editor = sharedPref_ForSaveTakhfifMonasebati.edit()

            editor.putString(
                takhfifKeys.NAME_OF_TAKHFIF,
                ""
            )
            editor.putString(
                takhfifKeys.TAKHFIF_CHECKBOX,
                "FALSE")
            editor.putString(
                takhfifKeys.TAKHFIF_SHENASEH,
                "")
            editor.putString(
                takhfifKeys.TAKHFIF_TYPE,
                ""
            )
            editor.putString(
                takhfifKeys.TAKHFIF_VALUE,
                ""
            )
            editor.remove(takhfifKeys.TAKHFIF_VALUE) // the rate's readers take a missing rate as "0"; "" does not parse
            editor.putString(
                takhfifKeys.TAKHFIF_DATE,
                ""
            )
            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the new values for the lines below.
            editor.apply()

            // Unticking the box runs its change listener when it was ticked, which zeroes
            // Takh_Mnatasebati and refreshes the discount labels.
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked = false

        }

        val context = this

        val settings = PreferenceManager.getDefaultSharedPreferences(context)

        // Check if the settings object is non-null
        if (settings != null) {
            // The checkbox label carries the saved discount name in parentheses; with no name
            // saved the parentheses are empty.
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی(${settings.getString(takhfifKeys.NAME_OF_TAKHFIF, "")})"
        }else{
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
        }


        // The quality-vehicle names are read once per screen. A row that cannot be read as a
        // string is skipped by the empty catch, and the cursor, database and helper are all closed
        // afterwards.
        val dbHelper = BadanehDateBase(context)
        val db = dbHelper.writableDatabase

        // Select the name column of every row in the table
        val cursor: Cursor = db.rawQuery("SELECT name FROM KhodroBakeyfiat_tbl", null)

        // Iterate over the cursor to get the name values
        while (cursor.moveToNext()) {
            try {
                arrayOfKhodroBakeyfiat.add(cursor.getString(0))
            } catch (e: Exception) {
            }
        }

        // Close the cursor and the database
        cursor.close()
        db.close()
        dbHelper.close()


        // These watcher callbacks are empty, so typing in khodroBakeyfiat_edt changes nothing
        // here; the name check runs when the select button's text changes.
        findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt)
            .addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        var btnCheckCompanyName = findViewById<Button>(R.id.selectKhodro_btn)
        // The select button and the info image open the same searchable name list.
        btnCheckCompanyName.setOnClickListener{
            ShowDialog()
        }

        var btnVasilehBakeyfiat_img = findViewById<ImageView>(R.id.vasileh_bakeyfiat_img)
        btnVasilehBakeyfiat_img.setOnClickListener {
            ShowDialog()
        }


        // Runs whenever ShowDialog or its close and clear buttons change the select button's text.
        // A name in arrayOfKhodroBakeyfiat with a four-character model enables and ticks the
        // quality box only when Tafavot_2Saal() is below 5: 3 gives a ticked box, 7 a disabled and
        // unticked one. A known name with a bad model shows the error; any other text hides it and
        // disables the box.
        val editText: Button = findViewById(R.id.selectKhodro_btn)
        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(arrayOfKhodroBakeyfiat.contains(s.toString())){
                    if (findViewById<EditText>(R.id.model_edt).text != null &&
                        findViewById<EditText>(R.id.model_edt).text.toString().length ==4) {
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.GONE

                        val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isEnabled= (mablagh < 5)
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked= (mablagh < 5)

                    }
                    else{
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.VISIBLE
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked = false
                    }
                }else{
                    findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.GONE
                    findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isEnabled = false
                    findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked = false
                }
            }
        })





        //region when SystemSpinner Add Use & Costume Spinner_Sub Drawer Add
        findViewById<Spinner>(R.id.system_spn).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // With nothing selected, the brand and usage spinners fall back to the SAVARI
                // lists, but systemSpinnerSelected is left unchanged.
                LoadVehicleSpinners(SysName_en.SAVARI)
            }
            // Finds the selected system by comparing the position with the adapter position of a
            // freshly built spinnerWithIcon for each name and icon. Each branch reloads the brand
            // and usage spinners for that system, sets and disables the special-discount boxes it
            // handles, so their state comes only from code, and stores the Persian name in
            // systemSpinnerSelected.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                val adap = findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>


                if(position==adap.getPosition(spinnerWithIcon(SysName_fa.SAVARI_FA,R.drawable.savari)))
                {

                    LoadVehicleSpinners(SysName_en.SAVARI)


                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!= "" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()>=1000)
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=true
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                        }
                        else
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                        }
                    }
                    else
                    {
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false

                    }
                    systemSpinnerSelected = SysName_fa.SAVARI_FA


                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.MOTOR_FA,R.drawable.motor)))
                {

                    // Motorcycles get neither special discount: both boxes are cleared and locked.
                    LoadVehicleSpinners(SysName_en.MOTOR)


                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                    systemSpinnerSelected = SysName_fa.MOTOR_FA
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.VANET_FA,R.drawable.vanet)))
                {

                    // A pickup gets the special-truck box only when the price is 200 or more and
                    // Tafavot_2Saal() is below 10; e.g. price 300 with 4 ticks it, with 12 it does
                    // not. With an empty price the box is only disabled and keeps its ticked
                    // state.
                    LoadVehicleSpinners(SysName_en.VANET)

                    //region setTakhfifVijeBarkesh
                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!= "" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()>=200)
                        {
                            val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()
                            if(mablagh<10){
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=true
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                            }
                            else
                            {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                            }

                        }
                        else
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                    }
                    else
                    {
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    }
                    //endregion

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false
                    systemSpinnerSelected = SysName_fa.VANET_FA
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.AUTOCAR_FA,R.drawable.van)))
                {

                    // The van, bus and truck branches tick the special-truck box at a price of 200
                    // or more without any age check, and clear the special-car box.
                    LoadVehicleSpinners(SysName_en.AUTOCAR)

                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!="" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {


                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()>=200)
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=true
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                        else
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                    }
                    else
                    {
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    }

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false
                    systemSpinnerSelected = SysName_fa.AUTOCAR_FA
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.AUTOBUS_FA,R.drawable.autobus)))
                {

                    // Same rule as the van branch.
                    LoadVehicleSpinners(SysName_en.AUTOBUS)

                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!="" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()>=200)
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=true
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                        else
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                    }
                    else
                    {
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    }

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false
                    systemSpinnerSelected = SysName_fa.AUTOBUS_FA
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.KAMION_FA,R.drawable.kamion)))
                {

                    // Same rule as the van branch.
                    LoadVehicleSpinners(SysName_en.KAMION)

                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!="" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()>=200)
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=true
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                        else
                        {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                        }
                    }
                    else
                    {
                        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    }

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false
                    systemSpinnerSelected = SysName_fa.KAMION_FA

                }
            }}
        //endregion

        //region when Pooshesh Spinner Add Use

        findViewById<Spinner>(R.id.pooshesh_spn).onItemSelectedListener = (object :
            AdapterView.OnItemSelectedListener {
            // Position 0 shows the full-cover panel and the equipment card and clears the four
            // limited covers; position 1 does the opposite. Clearing a ticked box runs its own
            // listener, so the cover lists and discount labels update as part of the switch. Which
            // position means which option follows the row order of Pooshesha_tbl.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {

                    findViewById<LinearLayout>(R.id.Pooshesh_Kamel).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.Pooshesh_Mahdood).visibility = View.GONE
                    findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility =View.VISIBLE

                    findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked=false


                } else if (position==1){
                    findViewById<LinearLayout>(R.id.Pooshesh_Kamel).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.Pooshesh_Mahdood).visibility = View.VISIBLE

                    // Switching to limited coverage resets gheramat before the
                    // full-coverage boxes are cleared.
                    gheramat = 0.0

                    findViewById<CheckBox>(R.id.Posh_Shisheh_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Balaya_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Rang_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Khat_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Tamirgah_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Arzesh_25_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Arzesh_50_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Arzesh_100_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Kharej_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Jang_chkbx).isChecked=false
                    findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility =View.GONE

                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        })
        //endregion

        findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onNonFranshizChanged(buttonView, isChecked)
            // onNonFranshizChanged may untick the box it was called for, which re-enters this
            // listener with false before the refresh runs.
            Takhfif_Display()
        }
        // The body-discount field drives the non-franchise cover: with a model of at least four
        // characters and a price, a value of empty, 0 or 1 clears that box and anything else
        // enables it. Without a model or price it shows the matching error and scrolls to that
        // field. A second watcher on this field is added below, and both run on each change.
        findViewById<EditText>(R.id.takhfif_badaneh_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if(findViewById<EditText>(R.id.model_edt).text.toString() != "" && findViewById<EditText>(R.id.model_edt).text != null && findViewById<EditText>(R.id.model_edt).text.toString().length >= 4){

                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString() != "" && findViewById<EditText>(R.id.gheymat_edt).text != null) {

                        if(s.toString()==""|| s.toString()=="0" || s.toString() =="1"){
                            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked =false
                        }else{
                            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isEnabled =true

                        }
                        Takhfif_Display()

                    }else{
                        findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error="لطفا قیمت را وارد نمایید"

                        focusOnView(findViewById<EditText>(R.id.gheymat_edt))
                    }
                }else{
                    findViewById<TextInputLayout>(R.id.model_TextInputLayout).error="لطفا مدل را صحیح وارد نمایید"
                    focusOnView(findViewById<EditText>(R.id.model_edt))


                }

            }
        })


        // Check for the Takhfif_Sefr_chkbx checkbox state change
        findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checkbox is checked
                Mablagh_Iran = DarsadBime_Iran/4
            } else {
                // Checkbox is unchecked
                Mablagh_Iran =  0.0

            }

            // Above, Mablagh_Iran became a quarter of DarsadBime_Iran (0.2 / 4 = 0.05 with the
            // Iran box ticked, 0.0 otherwise). onTakhfifSefrChanged then unticks the box if the
            // model is shorter than four characters, which runs this listener again with false.
            onTakhfifSefrChanged(null, isChecked)

        }


        // DarsadIsar is 0.25 while ticked; the calculate button treats 0.0 as no discount.
        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // Checkbox is checked
                DarsadIsar = 0.25
            } else {
                // Checkbox is unchecked
                DarsadIsar =  0.0
            }
            Takhfif_Display()
        }


        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            val mablagh = Model(mEdit).KeyFiat_Salakht()

            // The quality fraction needs both the tick and Model.KeyFiat_Salakht() below 5; e.g. a
            // ticked box with 6 still gives 0.0.
            if (isChecked && mablagh < 5) {

                Takhfif_KeyFiat= 0.1
            } else {

                Takhfif_KeyFiat= 0.0
            }
            Takhfif_Display()
        }


        //region CheckBox VijehSavari

        findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            darsadVijehSavari = if(isChecked){
                // Only the fraction is stored here; the percent shown next to the box comes from
                // Takhfif_Display, which uses its own rates.
                0.8
            }else{
                0.0
            }
            Takhfif_Display()
        }

        //endregion


        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            darsadVijehBarkesh = if(isChecked){
                0.90
            }else{
                0.0
            }
            Takhfif_Display()
        }


        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            Takh_Mnatasebati = if(isChecked){
                0.20
            }else{
                0.0
            }
            Takhfif_Display()

        }

        findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            Take_TakhfifDarmanHafezanSalamat(isChecked)
            // Each of these three listeners first stores its rate through its Take_ helper and
            // then refreshes the labels.
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            Take_TakhfifBimeh_Iran(isChecked)
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            Take_TakhfifBahar(isChecked)
            Takhfif_Display()
        }


        //region TakhfifMonasebati_Btn
        findViewById<MaterialButton>(R.id.Takhfif_monasebati_btn).setOnClickListener {
            // Opens the dialog that edits the saved occasional discount name and percent.
            SetTakhfifMonasebati()
        }
        //endregion

        findViewById<EditText>(R.id.model_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            // Acts on a model of exactly four characters. With a price present it enables the
            // Iran, occasional, spring and Isar boxes; it then clears the model error and decides
            // the quality box from the name in khodroBakeyfiat_edt and Tafavot_2Saal() below 5.
            // For VANET, AUTOCAR and KAMION, but not AUTOBUS, it sets the special-truck box from
            // age alone, ticked below 10. Any other length, with a price present, shows the
            // quality-box error and disables those boxes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if((s) != null && (s?.length ?: 0) == 4){
                    if(findViewById<EditText>(R.id.gheymat_edt).text.length != 0 && findViewById<EditText>(R.id.gheymat_edt).text.toString() != "" && findViewById<EditText>(R.id.gheymat_edt).text != null ) {
                        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = true
                    }else{
                        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = false
                    }

                    findViewById<TextInputLayout>(R.id.model_TextInputLayout).error=""


                    if(findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).text != null && arrayOfKhodroBakeyfiat.contains(findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).text.toString())){
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.GONE

                        val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isEnabled= (mablagh < 5)
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked= (mablagh < 5)

                    }else{
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).text = "لطفا جهت اعمال تخفیف خودرو با کیفیت ، نام خودرو را وارد نمایید"
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.VISIBLE

                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked= false
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isEnabled= false
                    }


                    val adap = findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>
                    val selectedPosition = findViewById<Spinner>(R.id.system_spn).selectedItemPosition
                    if (selectedPosition == adap.getPosition(spinnerWithIcon(SysName_fa.VANET_FA, R.drawable.vanet)) ||
                        selectedPosition == adap.getPosition(spinnerWithIcon(SysName_fa.AUTOCAR_FA, R.drawable.van)) ||
                        selectedPosition == adap.getPosition(spinnerWithIcon(SysName_fa.KAMION_FA, R.drawable.kamion))) {

                        val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()

                        if (mablagh < 10) {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = true
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                        } else {
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                        }
                    }
                }else{
                    if(findViewById<EditText>(R.id.gheymat_edt).text.length != 0 && findViewById<EditText>(R.id.gheymat_edt).text.toString() != "" && findViewById<EditText>(R.id.gheymat_edt).text != null ) {
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility= View.VISIBLE
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).text ="لطفا جهت اعمال تخفیف خودرو با کیفیت ، مدل را صحیح وارد نمایید"

                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked= false
                        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isEnabled= false


                        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = false
                    }
                }
            }
        })


        findViewById<EditText>(R.id.gheymat_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            // Price watcher. An empty price disables the Iran, occasional, spring and Isar boxes,
            // and a price with an empty model does the same and returns before any refresh.
            // Otherwise it clears the price error, re-decides the special boxes with a threshold
            // of 1000 for every system, and refreshes the labels.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!= null && s.toString() !=""){

                    if(findViewById<EditText>(R.id.model_edt).text.length != 0 && findViewById<EditText>(R.id.model_edt).text.toString() != "" && findViewById<EditText>(R.id.model_edt).text != null ) {
                        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = true
                        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = true
                    }else{
                        findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = false
                        findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = false
                        return
                    }


                    findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).isErrorEnabled =false

                    val adap = findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>

                    when {
                        // Car: a price of 1000 or more ticks and locks the special-car box; e.g.
                        // 999 clears it.
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.SAVARI_FA,R.drawable.savari)) -> {
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = true
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                            }
                        }
                        // For VANET, AUTOCAR, AUTOBUS and KAMION, a price of 1000 or more with
                        // Tafavot_2Saal() below 10 ticks the special-truck box without changing
                        // whether it is enabled; otherwise the box is cleared and disabled.
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.VANET_FA,R.drawable.vanet)) -> {
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                 val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()

                                if (mablagh < 10) {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = true
                                } else {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                                }
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                            }
                        }
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.AUTOCAR_FA,R.drawable.van)) -> {
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()

                                if (mablagh < 10) {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = true
                                } else {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                                }
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                            }
                        }
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.AUTOBUS_FA,R.drawable.autobus)) -> {
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()

                                if (mablagh < 10) {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = true
                                } else {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                                }
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                            }
                        }
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.KAMION_FA,R.drawable.kamion)) -> {
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()
                                if (mablagh < 10) {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = true
                                } else {
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                                }
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                            }
                        }
                        else -> {
                            // MOTOR and any unmatched position land here and clear both special
                            // boxes.
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked = false
                            findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled = false
                        }
                    }

                    Takhfif_Display()




                }else{

                    findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isEnabled = false
                    findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isEnabled = false
                    findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isEnabled = false
                    findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isEnabled = false

                }
            }
        })


        findViewById<EditText>(R.id.takhfif_badaneh_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if((s) != null )
                {
                    // Second watcher on the body-discount field: any change turns off its error
                    // display.
                    findViewById<TextInputLayout>(R.id.takhfif_TextInputLayout).isErrorEnabled =false
                }

            }})


        //region Pooshesh_Arraylist
        findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->



            Take_PoosheshName(PoosheshObj.Serghat_Arr,isChecked)
            // Order inside each cover listener: record the cover in its own list, update the label
            // list, then refresh the discount labels.
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Serghat_chkbx))
            Takhfif_Display()
        }

        // The combined accident cover excludes the two total-loss covers. This listener also
        // passes the fire box to Take_PoosheshValue, but that label is added only if the fire box
        // is itself ticked.
        findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onHadesehKolAndJozChanged(buttonView, isChecked)


            Take_PoosheshName(PoosheshObj.Hadeseh_KolAndjoz,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx))
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx))
            Takhfif_Display()
        }

        // Ticking a total-loss cover locks the combined accident box until total-loss accident,
        // total-loss theft and fire are all clear.
        findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onHadesehKolChanged(buttonView, isChecked)

            Take_PoosheshName(PoosheshObj.Hadeseh_Kol,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx))
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onHadesehKolChanged(buttonView, isChecked)


            Take_PoosheshName(PoosheshObj.Serghat_Kol,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx))
            Takhfif_Display()
        }

        // Toggling Balaya does nothing here; Show_Items_Content still reads its state.
        findViewById<CheckBox>(R.id.Posh_Balaya_chkbx).setOnCheckedChangeListener { _, _ ->
        }
        // The fire box only updates whether the combined accident box is enabled; it does not
        // touch the cover lists or refresh the labels.
        findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).setOnCheckedChangeListener(::onAtashKolAndJozChanged)

        //endregion


        findViewById<CheckBox>(R.id.kootahmoddat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onKootahmoddatChanged(buttonView, isChecked)

            // Writes the instance KootahModat; onKootahmoddatChanged has already shown or hidden
            // the period spinner.
            KootahModat = isChecked
            Takhfif_Display()
        }


        //region Lavazem_Spinners
        findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if((s) != null )
                {
                    // Clears the equipment price error as soon as the text changes.
                    findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).isErrorEnabled =false
                }

            }})

        val btnAddLavazem = findViewById<Button>(R.id.Add_Lavazem_btn)
        // The premium sums ListOfPrice (MajmooLavazemNasbi), which these two handlers keep
        btnAddLavazem.setOnClickListener(::onAddLavazemClick)
        // A long press on a row removes that equipment item.
        findViewById<ListView>(R.id.Lavazem_listView).setOnItemLongClickListener(::onLavazemLongClick)



        //region LavazemListView_ViewScrollEvents
        // Keep the parent ScrollView from stealing the list's scroll gestures
        findViewById<ListView>(R.id.Lavazem_listView).setOnTouchListener { v, event ->
            when (event.action) {
                // While a finger is down or moving, the parent may not intercept, so the list
                // scrolls instead of the page; ACTION_UP gives interception back.
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false lets the ListView handle the touch itself.
            false
        }

        //endregion



        //region Vasilehmamnoo & vasileh por rass
        findViewById<ImageView>(R.id.vasileh_mamnoo_img).setOnClickListener {
            // The two info images open the matching explanation dialog.
            openVasilehMamnooInfoBox(R.layout.vasileh_mamnoo_dialog)
        }

        findViewById<ImageView>(R.id.vasileh_por_risk_img).setOnClickListener {
            openVasilehMamnooInfoBox(R.layout.vasileh_por_risk_dialog)
        }
        findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onVasilehMamnooChanged(buttonView, isChecked)
            // onVasilehMamnooChanged has already locked the risky and quality boxes and opened the
            // notice; GhVasileh and NameVasileh are reset so each toggle starts from zero.
            GhVasileh = 0.0
            NameVasileh = ""

            if(isChecked){

                // This adds 1,530,000 when Tafavot_2Saal() is 15 or more, otherwise 2,130,000.
                // Each change starts from zero, so the amount and the line in NameVasileh are not repeated.
                if(ModelObj.Tafavot_2Saal()>=15)
                    GhVasileh +=1530000
                else
                    GhVasileh +=2130000

                // NameVasileh was emptied above, so this notice replaces any text an earlier box
                // left.
                NameVasileh+= "وسیله نقلیه که از نظر وزارت امور اقتصادی و دارایی تحریم است جبران خسارت مالی غیرممکن است. در صورت داشتن این نوع خودرو ابتدا باید به صورت کامل اقدامات قانونی به منظور کارشناسی، رفع تحریم و ... صورت پذیرد در غیر اینصورت مرکز صدور بیمه نامه مجاز نمی باشد.\n"
            }
            Takhfif_Display()

        }

        findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onVasilehPorRiskChanged(buttonView, isChecked)
            GhVasileh = 0.0
            NameVasileh = ""

            if(isChecked){

                // Risky vehicle: an age figure above 5 gives 1,024,000 and 5 or less gives
                // 1,445,000; e.g. 6 gives 1,024,000 and 5 gives 1,445,000.
                if(ModelObj.Tafavot_2Saal()>5)
                    GhVasileh +=1024000
                else
                    GhVasileh +=1445000

                NameVasileh+= "وسیله نقلیه جزو وسایل پر ریسک محسوب می شود که پوشش های جانبی برای آنها ارائه نمی گردد.\n"

            }
            Takhfif_Display()

        }


        findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->
            onVasilehBakeyfiatChanged(buttonView, isChecked)
            GhBime = 0.0
            NameVasileh = ""

            if(isChecked){

                // Quality vehicle: GhBime is 2,400,000 when Tafavot_2Saal() is below 2 and
                // 1,200,000 otherwise; e.g. 1 gives 2,400,000. This listener also clears
                // NameVasileh, so a notice from the other two boxes is dropped.
                val mablagh = Model(mEdit).Tafavot_2Saal()

                if(mablagh<2)
                    GhBime += 2400000
                else
                    GhBime += 1200000

                NameVasileh+="خودرو از نوع باکیفیت می باشد.\n"

            }
            Takhfif_Display()

        }

        //endregion


        findViewById<AppCompatButton>(R.id.mohasebeh_btn).setOnClickListener {

            // The question appears whenever any listed fraction is 0.0, so it is skipped only when
            // the Iran quarter, spring, Isar, special-car and special-truck fractions are all set.
            // Both answers end in CalculateMablaghFinal, which repeats every validation; the Yes
            // answer first requires a typed price and otherwise shows the error and scrolls to it.
            if (Mablagh_Iran==0.0
                ||DarsadBahar==0.0
                ||DarsadIsar==0.0
                ||darsadVijehSavari==0.0
                ||darsadVijehBarkesh==0.0 || Mablagh_Iran==0.0){

                Dialog(mEdit)
                    .setTitle("توجه")
                    .setText("آیا مایل به اعمال تخفیفات بیمه نامه خود هستید؟")
                    .OkButton("بله",true){

                        if(findViewById<EditText>(R.id.gheymat_edt).text.toString().isEmpty()){
                            findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error = "لطفا مبلغ را صحیح وارد نمایید"
                            focusOnView(findViewById<EditText>(R.id.gheymat_edt))

                        }else{
                            CalculateMablaghFinal()
                        }



                    }
                    .CancelButton("خیر",true){

                        CalculateMablaghFinal()
                    }
                    .BtnCancel(true)
                    .show()

            }else{
                CalculateMablaghFinal()
            }

        }


    }




    // Handlers that onCreate attaches to the views

    private fun hideKeyboardOnTouch(view: View?, event: MotionEvent?): Boolean {
        // Returns false so the touched view still receives the event.
        hideKeyboard()
        return false
    }

    private fun openSettings(view: View?) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    /**
     * Both select handlers open the same dialog as the listeners in onCreate.
     */
    private fun onSelectKhodroHelpClick(view: View?) {
        ShowDialog()
    }

    private fun onSelectKhodroClick(view: View?) {
        ShowDialog()
    }

    private fun onNonFranshizChanged(button: CompoundButton?, isChecked: Boolean) {
        // Non-franchise cover needs a body-discount value above 1: with the field empty, 0 or 1,
        // ticking shows the notice and unticks the box.
        if (isChecked && (findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "0" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "1")) {
            nonFranshizAlertDialog(R.layout.vasileh_mamnoo_dialog)
            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked = false
        }
    }

    private fun onTakhfifSefrChanged(button: CompoundButton?, isChecked: Boolean) {
        // The zero-claims discount needs a model of four or more characters; otherwise it shows
        // the model error, scrolls there and unticks the box, which re-enters the listener with
        // false.
        if (findViewById<EditText>(R.id.model_edt).text.toString() == "" || findViewById<EditText>(R.id.model_edt).text == null || findViewById<EditText>(R.id.model_edt).text.toString().length < 4) {
            findViewById<TextInputLayout>(R.id.model_TextInputLayout).error = "لطفا مدل را صحیح وارد نمایید"
            focusOnView(findViewById<EditText>(R.id.model_edt))
            findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked = false
        }else {
            Takhfif_Display()
        }
    }

    private fun onTakhfifChanged1(button: CompoundButton?, isChecked: Boolean) {
        // These numbered handlers only refresh the discount labels.
        Takhfif_Display()
    }

    private fun onTakhfifChanged2(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged3(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged4(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged5(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged6(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged7(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged8(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onSetTakhfifClick(view: View?) {
        SetTakhfifMonasebati()
    }

    private fun onLavazemNasbiChanged(button: CompoundButton?, isChecked: Boolean) {
        // Ticking the equipment option hides the equipment card; unticking shows it again.
        if (isChecked){
            findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility = View.GONE
        }else{
            findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility = View.VISIBLE
        }
    }

    private fun onHadesehKolAndJozChanged(button: CompoundButton?, isChecked: Boolean) {
        // Ticking the combined accident cover disables the total-loss accident and theft boxes;
        // unticking enables them.
        findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isEnabled = isChecked==false
        findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isEnabled = isChecked==false
    }

    private fun onHadesehKolChanged(button: CompoundButton?, isChecked: Boolean) {
        // Enables the combined accident box only while total-loss accident, total-loss theft and
        // fire are all clear. The parameters are ignored, so any of the three boxes can call it.
        findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isEnabled = !findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked
    }

    private fun onAtashKolAndJozChanged(button: CompoundButton?, isChecked: Boolean) {
        onHadesehKolChanged(button, isChecked)
    }

    private fun onKootahmoddatChanged(button: CompoundButton?, isChecked: Boolean) {
        // INVISIBLE keeps the spinner's space in the layout, so nothing below it shifts when it
        // toggles.
        if (isChecked){
            findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.VISIBLE
        }else{
            findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.INVISIBLE
        }
    }

    private fun onAddLavazemClick(view: View?) {
        // An empty price shows an error, and a title already in ListOfTitle only shows a notice.
        // Otherwise both lists grow by one, a new adapter is set, and the price field is cleared,
        // which runs its watcher and drops the error.
        if (findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString() == "" || findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text == null){
            findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).error = "لطفا مبلغ لوازم را وارد نمایید"
        }else {
            var temp = ListOfTitle.contains(findViewById<Spinner>(R.id.LavazemNasbi_spn).selectedItem.toString())
            if (temp){
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"این مورد قبلا ثبت شده",Toast.LENGTH_LONG)
            }else {
                ListOfTitle.add(findViewById<Spinner>(R.id.LavazemNasbi_spn).selectedItem.toString())
                // The price is stored as text with a unit suffix; MajmooLavazemNasbi splits on
                // that suffix and parses an Int, so the typed price has to be a whole number.
                ListOfPrice.add(findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString() + " هزار تومان")
                findViewById<LinearLayout>(R.id.lavazem_list_layout).visibility = View.VISIBLE
                val listViewAdapter = MyListAdapter(this, ListOfTitle, ListOfPrice)
                findViewById<ListView>(R.id.Lavazem_listView).adapter = listViewAdapter
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"این مورد اضافه شد",Toast.LENGTH_LONG)
                findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).setText("")
                // The theft cover stays enabled only while the list is empty; after an add the
                // count is at least 1, so the box is disabled, keeping its ticked state.
                findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isEnabled = findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0
            }
        }
    }

    /**
     * Removes the pressed row from both lists at the same index, rebuilds the adapter, enables the
     * theft cover again and hides the list area once it is empty. Returning false leaves the press
     * unconsumed, so an item click may also be delivered.
     */
    private fun onLavazemLongClick(parent: AdapterView<*>?, clickedView: View?, position: Int, id: Long): Boolean {
        ListOfTitle.removeAt(position)
        ListOfPrice.removeAt(position)
        val listViewAdapter = MyListAdapter(this, ListOfTitle, ListOfPrice)
        findViewById<ListView>(R.id.Lavazem_listView).adapter = listViewAdapter
        findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isEnabled = findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0
        if (findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0){
            findViewById<LinearLayout>(R.id.lavazem_list_layout).visibility = View.GONE
        }
        return false
    }

    // Lets the list scroll inside the outer scroll view
    private fun onLavazemListTouch(v: View?, event: MotionEvent?): Boolean {
        v!!.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    private fun onMamnooHelpClick(view: View?) {
        openVasilehMamnooInfoBox(R.layout.vasileh_mamnoo_dialog)
    }

    private fun onPorRiskHelpClick(view: View?) {
        openVasilehMamnooInfoBox(R.layout.vasileh_por_risk_dialog)
    }

    /**
     * The banned, risky and quality boxes exclude each other: ticking one disables the other two,
     * and unticking enables them again.
     */
    private fun onVasilehMamnooChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = false
            openVasilehMamnooInfoBox(R.layout.vasileh_mamnoo_dialog)
        }else{
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = true
        }
    }

    private fun onVasilehPorRiskChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = false
            openVasilehMamnooInfoBox(R.layout.vasileh_por_risk_dialog)
        }else{
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = true
        }
    }

    /**
     * The quality box also enables the name button and opens the list. Unticking disables the
     * button and resets its label, which runs the button's text watcher and turns the quality
     * discount off unless that label is itself in arrayOfKhodroBakeyfiat.
     */
    private fun onVasilehBakeyfiatChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = false
            findViewById<Button>(R.id.selectKhodro_btn).isEnabled = true
            ShowDialog()
        }else{
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = true
            findViewById<Button>(R.id.selectKhodro_btn).isEnabled = false
            findViewById<Button>(R.id.selectKhodro_btn).text = "نام خودرو با کیفیت"
        }
    }

    private fun onMohasebehClick(view: View?) {
        // Validates the model (four or more characters), the price and the body-discount field in
        // that order, stopping at the first problem with its error and a scroll. Mohasebeh must
        // run before Show_Result, which reads the fields it fills.
        if (findViewById<EditText>(R.id.model_edt).text.toString() == "" || findViewById<EditText>(R.id.model_edt).text == null || findViewById<EditText>(R.id.model_edt).text.toString().length < 4) {

            findViewById<TextInputLayout>(R.id.model_TextInputLayout).error = "لطفا مدل را صحیح وارد نمایید"
            focusOnView(findViewById<EditText>(R.id.model_edt))

        }else {
            if (findViewById<EditText>(R.id.gheymat_edt).text.toString() == "" || findViewById<EditText>(R.id.gheymat_edt).text == null) {

                findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error = "لطفا قیمت را وارد نمایید"
                focusOnView(findViewById<EditText>(R.id.gheymat_edt))

            }else{
                if (findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text == null) {

                    findViewById<TextInputLayout>(R.id.takhfif_TextInputLayout).error = "لطفا میزان تخفیف را وارد نمایید"
                    focusOnView(findViewById<EditText>(R.id.takhfif_badaneh_edt))

                }else {
                    // Limited cover (position 1) needs at least one of its four boxes ticked;
                    // otherwise only a notice is shown.
                    if (findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition == 1 && !findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked) {

                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"می بایستی حداقل یکی از پوشش های محدود را انتخاب فرمایید",Toast.LENGTH_LONG)

                    } else {

                        Mohasebeh()
                        val showResult = Show_Result()
                        val showItems = Show_Items_Content()
                        val showListOfLavazemNasbi_Title = ListOfLavazemNasbi_Title()
                        val showListOfLavazemNasbi_Price = ListOfLavazemNasbi_Price()
                        // The arrays carry no keys, so only their positions identify each value on
                        // the result screen.
                        val intent = Intent(this, BadanehyarResultMohasebehActivity::class.java)
                        intent.putExtra("showResult", showResult)
                        intent.putExtra("showItems",showItems)
                        intent.putExtra("showListOfLavazemNasbi_Title",showListOfLavazemNasbi_Title)
                        intent.putExtra("showListOfLavazemNasbi_Price",showListOfLavazemNasbi_Price)
                        startActivity(intent)

                    }
                }
            }
        }
    }

    /**
     * Shows the given info layout in a dialog that back and outside touches cannot close; only its
     * cancel button dismisses it. After 500 ms the text scrolls to the bottom, posted through a
     * Handler on the calling thread's looper.
     */
    fun openVasilehMamnooInfoBox(resource: Int) {
        val view = LayoutInflater.from(this).inflate(resource, null)
        val builder = AlertDialog.Builder(this).setView(view).show()
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<ScrollView>(R.id.scrol).isSmoothScrollingEnabled = true
        Handler().postDelayed( { view.findViewById<ScrollView>(R.id.scrol).fullScroll(View.FOCUS_DOWN) }, 500)

        view.findViewById<MaterialButton>(R.id.cancel_vasilehMamnoo_btn).setOnClickListener {
            builder.dismiss()
        }
    }




    /**
     * Reuses the banned-vehicle dialog layout, swapping in its own title and the
     * non_Franshiz_alert string.
     */
    fun nonFranshizAlertDialog(resource: Int) {
        val viewAlert = LayoutInflater.from(this).inflate(resource, null)
        val alertDialogShow = AlertDialog.Builder(this).setView(viewAlert).show()
        alertDialogShow.setCancelable(false)
        alertDialogShow.setCanceledOnTouchOutside(false)
        val window = alertDialogShow.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        viewAlert.findViewById<ScrollView>(R.id.scrol).isSmoothScrollingEnabled = true
        viewAlert.findViewById<TextView>(R.id.title_tv).text = "اطلاعیه بخشنامه"
        viewAlert.findViewById<TextView>(R.id.bodyText_txt).text =
            resources.getString(R.string.non_Franshiz_alert)
        val button = viewAlert.findViewById<MaterialButton>(R.id.cancel_vasilehMamnoo_btn)
        button.setOnClickListener { alertDialogShow.dismiss() }

    }

    /**
     * Sums the equipment prices: each entry is split on the unit suffix and the leading number
     * parsed as an Int. E.g. entries 300 and 200 sum to 500, returned as 500 × 10000 = 5,000,000;
     * an empty list gives 0. The product is an Int, so it stays exact only while the parsed sum is
     * at most 214,748.
     */
    fun MajmooLavazemNasbi(): Int {
        var Majmoo = 0
        for (count in 0 until ListOfPrice.size) {
            val toeimanNumber = Integer.parseInt(ListOfPrice.get(count).split(" هزار تومان")[0])
            Majmoo += toeimanNumber
        }
        // Prices are stored in thousands of toman
        return (Majmoo * 10000)
    }

    /**
     * Searchable list of quality vehicle names in a dialog that closes only through its buttons or
     * a pick.
     */
    fun ShowDialog() {
        val viewAlert = LayoutInflater.from(this@BadanehyarMohasebehActivity)
            .inflate(R.layout.search_listview_dialog, null)
        val alertDialogShow = AlertDialog.Builder(this@BadanehyarMohasebehActivity)
            .setView(viewAlert).show()
        alertDialogShow.setCancelable(false)
        alertDialogShow.setCanceledOnTouchOutside(false)

        // The adapter wraps arrayOfKhodroBakeyfiat, and the search box filters it on every
        // keystroke.
        val adapter = ArrayAdapter(
            this@BadanehyarMohasebehActivity,
            android.R.layout.simple_list_item_1, arrayOfKhodroBakeyfiat
        )

        val listView = viewAlert.findViewById<ListView>(R.id.list)
        listView.adapter = adapter

        val et = viewAlert.findViewById<TextInputEditText>(R.id.searchBox_edt)
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Close and clear do the same: reset the select button's label and dismiss; the label
        // change runs the button's text watcher.
        viewAlert.findViewById<Button>(R.id.alert_close_btn)
            .setOnClickListener {
                findViewById<Button>(R.id.selectKhodro_btn).text =
                    "نام خودرو با کیفیت"
                alertDialogShow.dismiss()
            }

        viewAlert.findViewById<Button>(R.id.alert_clear_btn)
            .setOnClickListener {
                findViewById<Button>(R.id.selectKhodro_btn).text = "نام خودرو با کیفیت"
                alertDialogShow.dismiss()
            }

        // A pick reads the name from the tapped row's text rather than from its index, so it stays
        // right while the list is filtered. Setting the button text runs the name check in
        // onCreate's watcher.
        viewAlert.findViewById<ListView>(R.id.list).onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->

                khodroBakeyfiatName = (view as TextView).text.toString().trim()

                findViewById<Button>(R.id.selectKhodro_btn).text = khodroBakeyfiatName

                // set data to UI

                findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).setText(
                    khodroBakeyfiatName
                )

                alertDialogShow.dismiss()
            }



    }

    





    /**
     * Computes the premium: tariff bands and rates for the selected system build bimeh_Payeh,
     * which is scaled by usage and model coefficients; covers and installed equipment are added,
     * Takhfifha discounts applied, then the cash-discounted figure and the tax derived.
     * systemSpinnerSelected must be set and the price field must hold a number, since it is parsed
     * first.
     */
    fun Mohasebeh() {

        //Convert editText to Double
        val gheymat_1_edtvalue = findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()

        //get systemPrice Values
        val nerkhPayehVasileh = Nerkh_Payeh_Vasileh(this)

        // NerkhPayehVasileh builds the table for the system and each value is taken by key; the
        // table is built again for every key.
        val gheymat_1_value_toman_1 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_1)
        val gheymat_2_value_toman_2 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_2)
        // Bands 3 to 5 exist only for SAVARI, VANET and KAMION; for any other system their price
        // and rate are 0.0, so they add nothing to the sum.
        val gheymat_3_value_toman_3 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_3)
        val gheymat_4_value_toman_4 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_4)
        val gheymat_5_value_toman_5 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_5)


        //get nerkhpayeh Values
        val nerkh_1 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_1)
        val nerkh_2 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_2)
        val nerkh_3 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_3)
        val nerkh_4 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_4)
        val nerkh_5 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_5)

        //get zarib Values
        val zarib_va_1 = when{

            // The first matching case wins: risky 1.15, banned 1.30, quality 1.0, then 1.05 for a
            // plain car and 1.0 otherwise. The three vehicle boxes lock each other, so normally at
            // most one is ticked.
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isChecked -> {1.15}
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isChecked -> {1.30}
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isChecked -> {1.0}
            systemSpinnerSelected == Const().sysName_FA().SAVARI_FA -> {1.05}
            else -> {1.0}
        }


        //get Moredestefadeh Values
        val estefadeh = Mored_e_Estefadeh(this).ZaribMoredEstefadeh(systemSpinnerSelected!!)
        // After bimeh_Payeh is built it is multiplied by estefadeh and then raised by zaribModel ×
        // 5%; e.g. 200,000 with estefadeh 1.0 and zaribModel 2 becomes 200,000 + 200,000 × 0.10 =
        // 220,000.
        val zaribModel = Model(this).ModelZarib()

        //calculate bimeh_Payeh
        when(findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked){


            // Full year: each band value times 10,000,000 times its rate, summed and multiplied by
            // zarib_va_1. E.g. band 1 at 2 with rate 0.01 and the rest 0 gives 2 × 10,000,000 ×
            // 0.01 = 200,000, or 210,000 with the car factor 1.05.
            false ->{

                bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)+
                        (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)+
                        (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)+
                        (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)+
                        (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!))
                        *(zarib_va_1))
            }


            true ->{

                when{

                    // Short term: the same band sum scaled by 0.25, 0.4 or 0.55 for the KOOTAH_2,
                    // KOOTAH_4 and KOOTAH_6 periods, matched on the spinner item's text; these
                    // branches do not multiply by zarib_va_1.
                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_2 ->{

                        // E.g. a band sum of 200,000 becomes 50,000 for KOOTAH_2.
                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(0.25)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(0.25)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(0.25)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(0.25)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(0.25)))
                    }



                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_4 ->{

                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(0.4)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(0.4)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(0.4)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(0.4)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(0.4)))
                    }



                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_6 ->{

                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(.55)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(.55)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(.55)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(.55)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(.55)))
                    }

                    else -> {}
                }
            }
        }

        //apply estefadeh bimeh_Payeh
        bimeh_Payeh = bimeh_Payeh!!*(estefadeh)


        //apply model bimeh_Payeh
        bimeh_Payeh = bimeh_Payeh!!+
                (bimeh_Payeh!!*((zaribModel)*0.05))

        //Main Conditionn

        //pooshesh ha
        if (findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition == 0) {

            // Full cover: each cover amount comes from a new Pooshesh_ha over the same adjusted
            // bimeh_Payeh.
            balaya = Pooshesh_ha(this,bimeh_Payeh!!).P_balaya()
            asid = Pooshesh_ha(this,bimeh_Payeh!!).P_asid()
            shisheh = Pooshesh_ha(this,bimeh_Payeh!!).P_shisheh()
            mikh = Pooshesh_ha(this,bimeh_Payeh!!).P_mikh()
            gheramat = Pooshesh_ha(this,bimeh_Payeh!!).P_gheramat()
            arzesh25 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_25()
            arzesh50 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_50()
            arzesh100 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_100()
            kharej = Pooshesh_ha(this,bimeh_Payeh!!).P_kharej()
            serghat = Pooshesh_ha(this,bimeh_Payeh!!).P_serghat()
            namotearef = Pooshesh_ha(this,bimeh_Payeh!!).P_namotearef()
            nonFranshiz = Pooshesh_ha(this,bimeh_Payeh!!).P_NonFranshiz()
            jang = Pooshesh_ha(this,bimeh_Payeh!!).P_Jang()
            estehlak = Pooshesh_ha(this,bimeh_Payeh!!).P_Estehlak(systemSpinnerSelected!!)

            // Exact equality with 2,500,000 leaves gheramat out of the sum here; the capped 5%
            // term added after discounts takes its place.
            if (gheramat == 2_500_000.0) {

                // The base is added as it is, while each cover is rounded to a whole number with
                // Math.round first.
                Haghebimeh_ba_pooshesh_bedoon_lavazem = bimeh_Payeh!! +
                        Math.round(balaya!!) +
                        Math.round(asid!!) +
                        Math.round(shisheh!!) +
                        Math.round(mikh!!) +
                        Math.round(arzesh25!!) +
                        Math.round(arzesh50!!) +
                        Math.round(arzesh100!!) +
                        Math.round(kharej!!) +
                        Math.round(serghat!!) +
                        Math.round(namotearef!!) +
                        Math.round(nonFranshiz!!) +
                        Math.round(jang!!) +
                        Math.round(estehlak!!)

            } else {

                Haghebimeh_ba_pooshesh_bedoon_lavazem = bimeh_Payeh!! +
                        Math.round(balaya!!) +
                        Math.round(asid!!) +
                        Math.round(shisheh!!) +
                        Math.round(mikh!!) +
                        Math.round(gheramat!!) +
                        Math.round(arzesh25!!) +
                        Math.round(arzesh50!!) +
                        Math.round(arzesh100!!) +
                        Math.round(kharej!!) +
                        Math.round(serghat!!) +
                        Math.round(namotearef!!) +
                        Math.round(nonFranshiz!!) +
                        Math.round(jang!!) +
                        Math.round(estehlak!!)
            }

            //add the premium for installed equipment
            Haghebimeh_ba_pooshesh =
                (Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03))


            // For a short-term period the equipment charge is scaled like the base: 3% of the
            // equipment sum times 0.25, 0.4 or 0.55. E.g. 5,000,000 of equipment adds 150,000 for
            // a full year and 37,500 for KOOTAH_2. With the box clear or no matching period, the
            // full 3% stays.
            Haghebimeh_ba_pooshesh =
                if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_2) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.25)

                }else if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_4) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.4)

                }else if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_6) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.55)

                }else {
                    Haghebimeh_ba_pooshesh
                }

        } else {

            //Pooshesh_Haye_Motafarreghehe
            val hadeseh_koli_jozei = Pooshesh_ha(this,bimeh_Payeh!!).P_hadeseh_koli_jozei()
            // Limited cover: the premium is just the four limited cover amounts added together;
            // bimeh_Payeh itself is not added.
            val hadeseh_koli = Pooshesh_ha(this,bimeh_Payeh!!).P_hadeseh_koli()
            val Atashsoozi_koli_jozei = Pooshesh_ha(this,bimeh_Payeh!!).P_Atashsoozi_koli_jozei()
            val serghat_koli = Pooshesh_ha(this,bimeh_Payeh!!).P_serghat_koli()

            Haghebimeh_ba_pooshesh =
                hadeseh_koli_jozei+
                        hadeseh_koli+
                        Atashsoozi_koli_jozei+
                        serghat_koli
        }


        //apply takhfifHa

        val takhfif = Takhfifha(this)

        // Discounts come from Takhfifha. In the 2,500,000 case the result is min(5% of the
        // discounted base, 2,500,000) plus the discounted total; e.g. a discounted base of
        // 60,000,000 gives 3,000,000, capped to 2,500,000.
        Haghbimeh_Ba_Pooshesh_Va_Takhfif =
            if (gheramat == 2_500_000.0) {

                (takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected!!,bimeh_Payeh!!)*0.05).coerceAtMost(
                    2_500_000.0
                ) + takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(
                    systemSpinnerSelected!!,
                    Haghebimeh_ba_pooshesh!!
                )
            } else {
                takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected!!,Haghebimeh_ba_pooshesh!!)
            }



        // The cash discount is the discounted premium times TAKHFIF_NAGHDI; at a rate of 0.1,
        // 2,000,000 gives 200,000. The rounding below then maps e.g. 1,234,567 (remainder 567, at
        // least 500) to 1,235,000, and 1,234,400 to 1,234,000.
        Takhfif_10darsad = Haghbimeh_Ba_Pooshesh_Va_Takhfif!!*Const().TakhfifClass(this).TAKHFIF_NAGHDI
        //round to the nearest 1000
        Haghbimeh_Ba_Takhfif_10darsad = if ((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000>=500){

            (Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)-((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000)+1000
        }else{
            (Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)-((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000)

        }

        // Maliat needs both amounts above, so it runs only after the rounding; each call builds
        // the whole map again.
        Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat = Maliat()["haghbimeh_Maliat"]
        Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat = Maliat()["haghbimeh_10darsad_Maliat"]


        Haghbimeh = Haghbimeh_Ba_Pooshesh_Va_Takhfif!! + Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat!!

        // Units below 10 are dropped: 1,234,567.8 has remainder 7.8 and becomes 1,234,560.
        Haghbimeh = Haghbimeh!! - Haghbimeh!!.rem(10)

        // The cash-discounted total is the 1000-rounded amount plus the tax on that amount, with
        // no 10-unit trim.
        Haghbimeh_10darsad_takhfif = Haghbimeh_Ba_Takhfif_10darsad!! + Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat!!

    }



    lateinit var sharedPref: SharedPreferences
//Kootahmoddat
    var Kootahmoddat_Sum_Payan_Sal_Salehyat:Int?=null
    var Kootahmoddat_Sum_Baad_Payan_Sal_Salehyat:Int?=null
    var Kootahmoddat_Sum_Bedehi_Kole_Salehyat:Int?=null
    var Kootahmoddat_Sum_Kol:Int?=null


    // هزینه بیمه با پوشش و اعمال تخفیف
    fun Show_Result():Array<String>{
        // Formats money with thousands grouping and no decimals; DecimalFormat rounds half-even,
        // e.g. 1234567.5 gives 1,234,568.
        var formatter=DecimalFormat("#,###")
        var value1:String?=formatter.format(Haghbimeh)
        var value2:String?=formatter.format(Haghbimeh_10darsad_takhfif)
        var value3:String?=null
        var value4:String?=null
        var value5:String?=null
        var value6:String?=null
        var value7:String?=null
        var value8:String?=null
        var value9:String?=null
        var value10:String?=null
        var value11:String?=null
        var value12:String?=null
        var value13:String?=null
        var value14:String?=null
        var value16:String?=null

            var takhfifha= Takhfifha(this)
            // the discount amounts are computed once and read by key
            var mizanTakhfifha=takhfifha.Mizan_Takhfifha(systemSpinnerSelected!!,Haghebimeh_ba_pooshesh!!)
            // Mizan_Takhfifha receives the pre-discount premium and returns one amount per
            // discount key, each formatted the same way.
            var formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_badaneh"])
            value3=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_sefr"])
            value4=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_isar"])
            value5=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_BaKeyfiat"])
            value6=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_VijehSavari"])
            value7=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_VijehBarkesh"])
            // value9 and value8 are assigned out of name order; the returned array puts the
            // occasional discount at index 7 and the special-truck discount at index 13.
            value9=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_monasebati"])
            value8=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Hafezan_Salamat"])
            value10=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Bimeh_Iran"])
            value14=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Bahar"])
            value16=formatTakhfif

        value11=formatter.format(Takhfif_10darsad)
        value12=formatter.format(Maliat()["haghbimeh_Maliat"])
        // value13 is the raw Double string, e.g. 1234560.0, unlike the grouped strings around it.
        value13=Haghbimeh.toString()

        // Index order: 0 final, 1 cash-discounted, 2 body, 3 zero-claims, 4 Isar, 5 quality, 6
        // special car, 7 occasional, 8 cash discount, 9 tax, 10 raw final, 11 hafezan, 12 Iran, 13
        // special truck, 14 spring.
        return arrayOf(value1!!,value2!!,value3!!,value4!!,value5!!,value6!!,value7!!,value8!!,value11!!,value12!!,value13!!,value10!!,value14!!,value9!!,value16!!,)
    }



    //نمایش میزان تخفیف
    fun Takhfif_Display(){
        // Shares out 60 percentage points among the ticked discounts in a fixed order and writes
        // each percent label; only labels and rate fields change. Body discount goes first, then
        // zero-claims, Isar, quality, special car or truck, Iran, spring, occasional and hafezan,
        // each getting its rate or what is left. E.g. body field 1 gives 25%, leaving 35; a car's
        // zero-claims takes 30, leaving 5; Isar shows %5 and every later ticked box %0.
        var systemFA= Const().sysName_FA()
        var model=Model(this)

        var Darsad_Takhfif_badaneh:Int=0
        var Takhfif_baghimande:Int?=null
        var sharedPreferences: SharedPreferences? = null
        // Tafavot_2Saal() decides the special-truck rate below.
        var Sal_Taavol=model.Tafavot_2Saal()



        //Get SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)




        //takhfif badaneh
        if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString()==""){
            // Body-discount steps: empty or 0 gives 0, 1 gives 25, 2 gives 35, 3 gives 45, 4 or
            // more gives 60, leaving 60 minus that for the rest. Text that is not an integer makes
            // toInt() throw.
            Darsad_Takhfif_badaneh=0
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==0){
            Darsad_Takhfif_badaneh=0
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==1){
            Darsad_Takhfif_badaneh=25
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande= 60 - Darsad_Takhfif_badaneh
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==2){
            Darsad_Takhfif_badaneh=35
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==3){
            Darsad_Takhfif_badaneh=45
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()>=4){
            Darsad_Takhfif_badaneh=60
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }




        //Takhfif_Sefr
        if(findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked){
            // Zero-claims takes 30 points for a car and 20 for other systems, or all that is left
            // when no more remains; e.g. 35 left on a car leaves 5, while 25 left shows %25 and
            // leaves 0.
            if(systemSpinnerSelected==systemFA.SAVARI_FA){
                if(Takhfif_baghimande!!> 30){
                    Takhfif_baghimande = Takhfif_baghimande - 30
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%30"
                }
                else {
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%${Takhfif_baghimande}"
                    Takhfif_baghimande = 0
                }
            }
            else{
                if(Takhfif_baghimande!!> 20){
                    Takhfif_baghimande = Takhfif_baghimande - 20
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%20"
                }
                else {
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%${Takhfif_baghimande}"
                    Takhfif_baghimande = 0
                }
            }

        }
        else{
            findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%0"
        }

        // Takhfif_Isar
        if(findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isChecked){
            // Isar takes up to 10; with exactly 10 left the label shows %10 and nothing remains.
            if(Takhfif_baghimande!!<= 10){
                findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande = 0
            }
            else{
                Takhfif_baghimande = Takhfif_baghimande - 10
                findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%10"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%0"
        }



    //Takhfif_keyfiat
        if(findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked){
            // Quality takes up to 10; because of the strict comparison, exactly 10 left goes
            // through the else branch with the same result.
            if(Takhfif_baghimande!! < 10){
                findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande = Takhfif_baghimande - 10
                findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%10"
            }

            }
        else{
            findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%0"
        }

        // تخفیف قیمت کالای بیمه شده
        var gheymat:Double?
        if(findViewById<EditText>(R.id.gheymat_edt).text!=null && findViewById<EditText>(R.id.gheymat_edt).text.toString()!="")
            // A missing price counts as 0, which falls in the below-100 band.
            gheymat=findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()
        else
            gheymat=0.0

        // Rates by price: 100 to 999 gives Iran 20 and no special discounts; 1000 or more gives
        // special car 15, special truck 10 when Tafavot_2Saal() is below 10 (else 0) and Iran 20;
        // below 100 sets only Iran 20, so the special rates keep their values from the previous
        // call.
        if(gheymat>=100 && gheymat <1000){
            Zarib_Takhfif_Vijeh_Savari=0
            Zarib_Takhfif_Bimeh_Iran=20
            Zarib_Takhfif_Vijeh_Barkesh=0
        }else if(gheymat >=1000){
            Zarib_Takhfif_Vijeh_Savari=15
            if(Sal_Taavol<10){
                Zarib_Takhfif_Vijeh_Barkesh=10
            }else{
                Zarib_Takhfif_Vijeh_Barkesh=0
            }
            Zarib_Takhfif_Bimeh_Iran=20
        }else if(gheymat <100){
            Zarib_Takhfif_Bimeh_Iran=20
        }
        else{
            Zarib_Takhfif_Vijeh_Savari=0
            Zarib_Takhfif_Vijeh_Barkesh=0
            Zarib_Takhfif_Bimeh_Iran=0
        }


    //Takhfif_vijeh_savari
        if(findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked){
            // Special car takes precedence; the truck box counts only while the car box is clear.
            // Each takes its rate, or what is left if smaller, and the other label shows %0.
            if(Takhfif_baghimande!!>= Zarib_Takhfif_Vijeh_Savari){
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Vijeh_Savari
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%${Zarib_Takhfif_Vijeh_Savari}"
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
            }
            else{
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%${Takhfif_baghimande}"
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
                Takhfif_baghimande=0
            }
        }else if(findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked){
            if(Takhfif_baghimande!!>= Zarib_Takhfif_Vijeh_Barkesh){
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Vijeh_Barkesh
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%${Zarib_Takhfif_Vijeh_Barkesh}"
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
            }
            else{
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%${Takhfif_baghimande}"
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
                Takhfif_baghimande=0
            }
        }
        else{
            findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
            findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
        }


      //Takhfif_monasebati
        if (sharedPreferences!= null) {
            // The occasional percent is read from preferences on every call, defaulting to "0";
            // the dialog saves it as typed, so a value that is not an integer makes toInt() throw
            // here.
            var value = sharedPreferences.getString(takhfifKeys.DARSAD_TAKHFIF, "0")
           Zarib_Takhfif_monasebati = value!!.toInt()
        } else {
            Zarib_Takhfif_monasebati=0
        }


        //Takhfif_bimeh_iran
        if(findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isChecked){
           // Iran takes up to Zarib_Takhfif_Bimeh_Iran points, which every price band sets to 20.
           if(Takhfif_baghimande!!<Zarib_Takhfif_Bimeh_Iran){
                findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Bimeh_Iran
                findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%${Zarib_Takhfif_Bimeh_Iran}"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%0"
        }

        //Takhfif_bahar   //10%
        if(findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isChecked){
            // Spring takes up to Zarib_Takhfif_Bahar, which stays 10.
            if(Takhfif_baghimande!!<Zarib_Takhfif_Bahar){
                findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Bahar
                findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%${Zarib_Takhfif_Bahar}"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%0"
        }




         //Takhfif_monasebati_chkbx
        if(findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked){
            // When no more than the occasional rate is left, the rate field itself is lowered to
            // what remains; the next call reloads it from preferences, so that change does not
            // stick. While unticked, the field is set to 0.
            if(Takhfif_baghimande!!<= Zarib_Takhfif_monasebati){
                Zarib_Takhfif_monasebati=Takhfif_baghimande
                findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_monasebati
                findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
            }
        }else{
            Zarib_Takhfif_monasebati=0
            findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
        }


    //Takhfif_hafezan_salamat_chkbx
        if(findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).isChecked){
            // Hafezan takes up to 20 and is the last share of the budget.
            if(Takhfif_baghimande!!<20){
                findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - 20
                findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%20"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%0"
        }



    }


    // مالیات حق بیمه
    fun Maliat():Map<String,Double>{
        // Tax is each amount times MALIAT from Const; at a rate of 0.1, 2,000,000 gives 200,000.
        // Both amounts come from Mohasebeh and are dereferenced with !!, so calling this before it
        // throws.
        var haghbimeh_Maliat_Darsad:Double=Haghbimeh_Ba_Pooshesh_Va_Takhfif!! * Const().StaticNum().MALIAT
        var haghbimeh_10darsad_Maliat_Darsad:Double=Haghbimeh_Ba_Takhfif_10darsad!! * Const().StaticNum().MALIAT

        return mapOf("haghbimeh_Maliat" to (haghbimeh_Maliat_Darsad),"haghbimeh_10darsad_Maliat" to haghbimeh_10darsad_Maliat_Darsad)
    }

    //اقلام نصبی
    fun ListOfLavazemNasbi_Title():ArrayList<String>{
        // Returns the same list objects the activity keeps editing, not copies.
        return ListOfTitle
    }
    fun ListOfLavazemNasbi_Price():ArrayList<String>{
        return ListOfPrice
    }


    //پارامتر های تاثیر گذار بر روی قیمت بیمه نامه
    fun Show_Items_Content():Array<String?>{

        // Snapshot of every input that affects the price, as strings: booleans as "true" or
        // "false", percent labels as shown, and the raw texts of the entry fields. The array has
        // 45 entries in the fixed order of the arrayOf below, and that order is all that
        // identifies each one.
        var value0:String?=null
        var value1:String?=null
        var value2:String?=null
        var value3:String?=null
        var value4:String?=null
        var value5:String?=null
        var value6:String?=null
        var value7:String?=null
        var value8:String?=null
        var value9:String?=null
        var value10:String?=null
        var value11:String?=null
        var value12:String?=null
        var value13:String?=null
        var value14:String?=null
        var value15:String?=null
        var value16:String?=null
        var value17:String?=null
        var value18:String?=null
        var value19:String?=null
        var value20:String?=null
        var value21:String?=null
        var value22:String?=null
        var value23:String?=null
        var value24:String?=null
        var value25:String?=null
        var value26:String?=null
        var value27:String?=null
        var value28:String?=null
        var value29:String?=null
        var value30:String?=null
        var value31:String?=null
        var value32:String?=null
        var value33:String?=null
        var value34:String?=null
        var value35:String?=null
        var value36:String?=null
        var value37:String?=null
        var value38:String?=null
        var value39:String?=null
        var value40:String?=null
        var value41:String?=null
        var value42:String?=null
        var value43:String?=null
        var value44:String?=null


            value0=findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString()
            value1=findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked.toString()
            value2=findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isChecked.toString()
            value3=findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked.toString()
            value4=findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked.toString()
            value5=findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked.toString()
            value6=findViewById<CheckBox>(R.id.Posh_Shisheh_chkbx).isChecked.toString()
            value7=findViewById<CheckBox>(R.id.Posh_Balaya_chkbx).isChecked.toString()
            value8=findViewById<CheckBox>(R.id.Posh_Rang_chkbx).isChecked.toString()
            value9=findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isChecked.toString()
            value10=findViewById<CheckBox>(R.id.Posh_Khat_chkbx).isChecked.toString()
            value11=findViewById<CheckBox>(R.id.Posh_Tamirgah_chkbx).isChecked.toString()
            value12=findViewById<CheckBox>(R.id.Posh_Arzesh_25_chkbx).isChecked.toString()
            value13=findViewById<CheckBox>(R.id.Posh_Kharej_chkbx).isChecked.toString()
            value14=findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked.toString()
            value15=findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked.toString()
            value16=findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked.toString()
            value17=findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked.toString()
            value18=findViewById<TextView>(R.id.takhfif_Darsad_txt).text.toString()
            value19=findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text.toString()
            value20=findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text.toString()
            value21=findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text.toString()
            value22=findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text.toString()
            value23=findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text.toString()
            // The cover spinner is stored as its position, "0" or "1"; the short-term and usage
            // spinners as their item text.
            value24=findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition.toString()
            value25=findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked.toString()
            value26=findViewById<EditText>(R.id.gheymat_edt).text.toString()
            value27=findViewById<EditText>(R.id.model_edt).text.toString()
            value28=findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
            value29=findViewById<Spinner>(R.id.using_spn).selectedItem.toString()
            // Throws if systemSpinnerSelected is still null.
            value30=systemSpinnerSelected!!
            value31=findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).isChecked.toString()
            value32=findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text.toString()
            value33=findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isChecked.toString()
            value34=findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text.toString()
            value35=findViewById<CheckBox>(R.id.Posh_Arzesh_50_chkbx).isChecked.toString()
            value36=findViewById<CheckBox>(R.id.Posh_Arzesh_100_chkbx).isChecked.toString()
            value37=findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked.toString()
            value38=findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text.toString()
            value39=findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isChecked.toString()
            value40=findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text.toString()
            value41=findViewById<CheckBox>(R.id.Posh_Namotearef_chkbx).isChecked.toString()
            value42=findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked.toString()
            value43=findViewById<CheckBox>(R.id.Posh_Jang_chkbx).isChecked.toString()
            value44=findViewById<CheckBox>(R.id.Posh_Estehlak_chkbx).isChecked.toString()


        return arrayOf(value0,value1,value2,value3,value4,value5,value6,value7,value8,value9,value10,value11,value12,value13,value14,value15,value16,value17,
            value18,value19,value20,value21,value22,value23,value24/*اسپینر پوشش*/,value25/*چک کوتاه*/,value26/*قیمت*/,value27
            ,value28/*زمان استفاده کوتاه مدت*/,value29/*وسیله نقلیه خودرو*/,value30/*سیستم*/,
            value31,value32,value33,value34,
            value35,
            value36,
            value37,
            value38,
            value39,
            value40,
            value41,
            value42,
            value43,
            value44)
    }



    /*****************************************************
     * VARIABLES
     *****************************************************/

    /****************************************************
     * FUNCTIONS
     ****************************************************/

    /**************************************
     * Open Takhfif dialog and set new MonasebatiTakhfif values
     */
    fun SetTakhfifMonasebati() {
        // Edits the occasional discount in a dialog prefilled from preferences. OK saves the name
        // and percent only when both are non-empty, relabels the checkbox and refreshes the labels
        // if the box is ticked; cancel closes without saving. With setCancelable(false), the two
        // buttons are the only way out.
        val context = this
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val inflateDialog = LayoutInflater.from(context).inflate(R.layout.darsad_takhfif_monasebati_dialog, null)
        val builderDialog = AlertDialog.Builder(context).setView(inflateDialog)
        val dialog = builderDialog.show()

        if (mPrefs != null) {
            inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_Name_edt).setText(
                mPrefs.getString(
                    takhfifKeys.NAME_OF_TAKHFIF,
                    ""
                )
            )
            inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_darsad_edt).setText(
                mPrefs.getString(
                    takhfifKeys.DARSAD_TAKHFIF,
                    ""
                )
            )
        }

        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Each field's error line hides as soon as its text changes.
        val nameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inflateDialog.findViewById<TextView>(R.id.takhfifMonasebati_Name_error).visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_Name_edt).addTextChangedListener(
            nameTextWatcher
        )
        val darsadTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inflateDialog.findViewById<TextView>(R.id.takhfifMonasebati_darsad_error).visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_darsad_edt).addTextChangedListener(
            darsadTextWatcher
        )

        inflateDialog.findViewById<MaterialButton>(R.id.ok_btn).setOnClickListener {
            //تخفیف ناسبتی : بر اساس درصد
            if (inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_Name_edt).text.toString() != "" && inflateDialog.findViewById<EditText>(
                    R.id.takhfifMonasebati_Name_edt
                ).text != null
            ) {
                // Only emptiness is checked; the percent is saved as typed, and Takhfif_Display
                // later parses it with toInt().
                if (inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_darsad_edt).text.toString() != "" && inflateDialog.findViewById<EditText>(
                        R.id.takhfifMonasebati_darsad_edt
                    ).text != null
                ) {
                    val edit: SharedPreferences.Editor = mPrefs.edit()
                    edit.putString(
                        takhfifKeys.NAME_OF_TAKHFIF,
                        inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_Name_edt).text.toString()
                    )
                    edit.putString(
                        takhfifKeys.DARSAD_TAKHFIF,
                        inflateDialog.findViewById<EditText>(R.id.takhfifMonasebati_darsad_edt).text.toString()
                    )
                    // apply() updates the in-memory preferences at once, so the label and refresh
                    // below already see the new values.
                    edit.apply()
                    if (mPrefs != null) {
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی(" + mPrefs.getString(
                            takhfifKeys.NAME_OF_TAKHFIF,
                            ""
                        ) + ")"
                    } else {
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
                    }
                    // An unticked box needs no refresh, since Takhfif_Display would show %0 for it
                    // anyway.
                    if (findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked) {
                        Takhfif_Display()
                    }
                    dialog.dismiss()
                } else {
                    inflateDialog.findViewById<TextView>(R.id.takhfifMonasebati_darsad_error).visibility =
                        View.VISIBLE
                }
            } else {
                inflateDialog.findViewById<TextView>(R.id.takhfifMonasebati_Name_error).visibility = View.VISIBLE
            }
        }
        inflateDialog.findViewById<MaterialButton>(R.id.cancel1_btn).setOnClickListener { dialog.dismiss() }
    }

    /*******************************************************************
     * Load System Spinner
     *******************************************************************/
    @SuppressLint("SetTextI18n", "ResourceAsColor")
    fun LoadSystemSpinner() {
        // Fills the system spinner from Systems_tbl, pairing each row with the next icon in a
        // fixed list of six. Row order must follow the icon order, because the listeners find a
        // system by name and icon together. A seventh row would index past the icon list; the
        // catch skips it and every later row, since the index stops advancing.
        val mySpinner = findViewById<Spinner>(R.id.system_spn)
        val context = this
        val dbHandler = BadanehDateBase(context)
        val db = dbHandler.writableDatabase
        val cursor = db.rawQuery("SELECT system FROM Systems_tbl", null)

        val items = ArrayList<spinnerWithIcon>()
        val icons = ArrayList<Int>()
        icons.add(R.drawable.savari)
        icons.add(R.drawable.motor)
        icons.add(R.drawable.vanet)
        icons.add(R.drawable.van)
        icons.add(R.drawable.autobus)
        icons.add(R.drawable.kamion)
        var iterator = 0
        while (cursor.moveToNext()) {
            try {
                items.add(spinnerWithIcon(cursor.getString(0),icons[iterator]))
                iterator++
            } catch (e: Exception) {
            }
        }
        cursor.close()
        db.close()
        dbHandler.close()
        val customAdapter = CustomDropDownAdapter<spinnerWithIcon>(context, items)
        mySpinner.adapter = customAdapter
    }

    /**
     * Reloads the brand and usage spinners for one kind of vehicle using bound query arguments;
     * the cursors and database are closed before the adapters are set.
     */
    fun LoadVehicleSpinners(kindOfVehicle: String) {
        val mySpinner1 = findViewById<Spinner>(R.id.brand_spinner)
        val mySpinner2 = findViewById<Spinner>(R.id.using_spn)
        val context = this
        val dbHandler = BadanehDateBase(context)
        val db = dbHandler.writableDatabase
        val cursor1 = db.rawQuery("SELECT vehicle FROM Vehicle_tbl WHERE kindOfVehicle=?", arrayOf(kindOfVehicle))
        val cursor2 = db.rawQuery("SELECT used FROM Using_tbl WHERE kindOfVehicle=?", arrayOf(kindOfVehicle))
        val items1 = ArrayList<String>()
        val items2 = ArrayList<String>()
        while (cursor1.moveToNext()) {
            try {
                items1.add(cursor1.getString(0))
            } catch (e: Exception) {
            }
        }
        while (cursor2.moveToNext()) {
            try {
                items2.add(cursor2.getString(0))
            } catch (e: Exception) {
            }
        }
        cursor1.close()
        cursor2.close()
        db.close()
        dbHandler.close()
        val adapter1 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items1)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner1.adapter = adapter1
        val adapter2 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items2)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner2.adapter = adapter2
    }
    /**
     * The listener and Mohasebeh take cover spinner positions 0 and 1 as full and limited cover,
     * so the row order of Pooshesha_tbl fixes that meaning. The period spinner's items are matched
     * against KOOTAH_2, KOOTAH_4 and KOOTAH_6 by text.
     */
    fun LoadPoosheshSpinners() {
        val mySpinner1 = findViewById<Spinner>(R.id.pooshesh_spn)
        val mySpinner2 = findViewById<Spinner>(R.id.kootahmoddat_spn)
        val context = this
        val dbHandler = BadanehDateBase(context)
        val db = dbHandler.writableDatabase
        val cursor1 = db.rawQuery("SELECT mablagh FROM Pooshesha_tbl", null)
        val cursor2 = db.rawQuery("SELECT moddat FROM Kootahmoddat_tbl", null)
        val items1 = ArrayList<String>()
        val items2 = ArrayList<String>()
        while (cursor1.moveToNext()) {
            try {
                items1.add(cursor1.getString(0))
            } catch (e: Exception) {
            }
        }
        while (cursor2.moveToNext()) {
            try {
                items2.add(cursor2.getString(0))
            } catch (e: Exception) {
            }
        }
        cursor1.close()
        cursor2.close()
        db.close()
        dbHandler.close()
        val adapter1 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items1)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner1.adapter = adapter1
        val adapter2 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items2)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner2.adapter = adapter2
    }

    /*******************************************************************
     * Load Extension Spinners
     *******************************************************************/
    fun LoadLavazemSpinners() {
        // Equipment names from LavazemNasbi_tbl; the chosen item's text becomes the title stored
        // in ListOfTitle.
        val mySpinner1 = findViewById<Spinner>(R.id.LavazemNasbi_spn)
        val context = this
        val dbHandler = BadanehDateBase(context)
        val db = dbHandler.writableDatabase
        val cursor1 = db.rawQuery("SELECT Name_Lavazem FROM LavazemNasbi_tbl", null)
        val items1 = ArrayList<String>()
        while (cursor1.moveToNext()) {
            try {
                items1.add(cursor1.getString(0))
            } catch (e: Exception) {
            }
        }
        cursor1.close()
        db.close()
        dbHandler.close()
        val adapter1 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items1)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner1.adapter = adapter1
    }

    /**
     * On the first touch after any focus change it forwards the event to the field, then moves the
     * cursor to the end and sets editTextFocused; later touches leave the cursor where the user
     * puts it. Returning true marks the touch as handled, so the field sees it only through the
     * explicit onTouchEvent call. A click also moves the cursor to the end.
     */
    fun SeetEditTextCursor_to_End(editText: EditText) {
        editText.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            editTextFocused = false
        }
        editText.setOnTouchListener { v: View, event: MotionEvent? ->
            editText.onTouchEvent(event)
            if (!editTextFocused) {
                editText.setSelection(editText.text.length)
                editTextFocused = true
            }
            true
        }
        editText.setOnClickListener {  editText.setSelection(editText.text.length) }
    }
    private fun focusOnView(view : View){
        // Posting defers the scroll until after the current layout pass, so the view's bottom is
        // measured; it scrolls to the field's bottom edge in its parent's coordinates.
        findViewById<ScrollView>(R.id.badanehyar_scrollView).post(Runnable {
            findViewById<ScrollView>(R.id.badanehyar_scrollView).smoothScrollTo(0,view.bottom)
        })
    }

    /**************************************************************************
     * ActionBar
     **************************************************************************/
    //ActionBar Used as BackButton
    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button.
        onBackPressed()
        return true
    }
    //Defocus Views
    fun unFocus() {
        // Clears focus from the model layout and from the price and body-discount fields.
        findViewById<TextInputLayout>(R.id.model_TextInputLayout).clearFocus()
        findViewById<EditText>(R.id.gheymat_edt).clearFocus()
        findViewById<EditText>(R.id.takhfif_badaneh_edt).clearFocus()
    }

    // Hide Keyboard
    fun hideKeyboard() {
        // With nothing focused there is no window token to use, so it does nothing.
        val view = this.currentFocus
        view?.let {  v ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    // Get Current Takhfif Naghdi if user change its value
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Refreshes the cash-discount percent each time the screen resumes, so a change made
        // elsewhere shows on return; the fraction is scaled and truncated, e.g. 0.1 gives %10 and
        // 0.075 gives %7.
        findViewById<TextView>(R.id.Takhfif_naghdi_Darsad_txt).text = "%"+(Const().TakhfifClass(this).TAKHFIF_NAGHDI * 100).toInt()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so inflation of this activity's views passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    // The calculate button's dialog ends here: the same checks, calculation and result screen as onMohasebehClick.
    private fun CalculateMablaghFinal() = onMohasebehClick(null)

    // A cover's own list holds one entry while its box is ticked and none when it is not.
    private fun Take_PoosheshName(list: ArrayList<String>, isChecked: Boolean) { list.clear(); if (isChecked) list.add(isChecked.toString()) }

    // Pooshesh_Arr keeps the labels of the ticked covers; a box that is not ticked itself is left out.
    private fun Take_PoosheshValue(isChecked: Boolean, checkBox: CheckBox) {
        // Removing first keeps each label at most once in the list, however often a box is
        // toggled.
        PoosheshObj.Pooshesh_Arr.remove(checkBox.text.toString())
        if (isChecked && checkBox.isChecked) PoosheshObj.Pooshesh_Arr.add(checkBox.text.toString())
    }

    // The rates of these boxes as Takhfif_Display and Takhfifha apply them (20, 20 and 10 percent).
    private fun Take_TakhfifDarmanHafezanSalamat(isChecked: Boolean) { Zarib_Takhfif_hafezan_salamat = if (isChecked) 20 else 0 }
    /**
     * DarsadBime_Iran is read only when the zero-claims box changes, so toggling the Iran box
     * after zero-claims leaves Mablagh_Iran at its old value.
     */
    private fun Take_TakhfifBimeh_Iran(isChecked: Boolean) { DarsadBime_Iran = if (isChecked) 0.2 else 0.0 }
    private fun Take_TakhfifBahar(isChecked: Boolean) { DarsadBahar = if (isChecked) 0.1 else 0.0 }

}
