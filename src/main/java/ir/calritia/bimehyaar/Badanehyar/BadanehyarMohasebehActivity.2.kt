package ir.calritia.bimehyaar.Badanehyar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import ir.calritia.bimehyaar.Badanehyar.Classes.Model
import ir.calritia.bimehyaar.Badanehyar.DB.BadanehDateBase
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomDropDownAdapter
import ir.calritia.bimehyaar.MainClasses.SetEditTextCursor_to_End
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R
import java.util.ArrayList

/**
 * Names of installed accessories and the list that shows them. listView is lateinit, so reading it
 * before assignment throws UninitializedPropertyAccessException.
 */
class lavazem {
    var Lavazem_Arr: ArrayList<String> = ArrayList<String>()
    lateinit var listView : ListView

}

/**
 * One string list per coverage checkbox. The lists are passed to Take_PoosheshName when the
 * matching box changes.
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

/**
 * Every checkbox, spinner and price or model change here ends in Takhfif_Display, so the shown
 * totals follow the current inputs.
 */
class BadanehyarMohasebehActivity : AppCompatActivity() {


    /**
     * These are fractional rates, where 0.25 means a quarter.
     */
    private var DarsadBime_Iran : Double = 0.0
    private var DarsadBahar : Double = 0.0
    private var Mablagh_Iran : Double = 0.0
    /**
     * DarsadIsar is 0.25 while the Isar box is ticked, otherwise 0.0.
     */
    private var DarsadIsar : Double = 0.0

    /**
     * This is 0.1 only when the keyfiat box is ticked and KeyFiat_Salakht() is below 5.
     */
    private var Takhfif_KeyFiat: Double =  0.0

    private var darsadVijehSavari : Double = 0.0
    private var darsadVijehBarkesh : Double = 0.0

    private var FinalGheymat : Double? = 0.0

    private var Takh_Mnatasebati :Double = 0.0

    private var Bime_0Km :Boolean = false


    private lateinit var mEdit:BadanehyarMohasebehActivity

    private var LavazemAdapter: ArrayAdapter<String>? = null


    /**
     * These keys read and clear the stored occasion discount in the default SharedPreferences.
     */
    private val takhfifKeys = Const().TakhfifMonasebatiKeys()

    /**
     * Filled once in onCreate from KhodroBakeyfiat_tbl. Used for membership tests against the
     * vehicle name texts.
     */
    private val arrayOfKhodroBakeyfiat = ArrayList<String>()

    private var GeramaT : Double =0.0
    private var SaleSakht = 0
    private var HadesehSeryaal = 0
    private var ShomarehMosalsalSakht ="0000000000"
    private var Takhfif_VijehSavari = false
    private var Takhfif_VijehBarkesh = false
    /**
     * Inside this class the unqualified name KootahModat means this instance property, not the
     * companion's KootahModat. The short-term checkbox listener therefore sets only this field.
     */
    private var KootahModat =false

    private lateinit var PoosheshObj : Pooshesh
    private lateinit var LavazemObj : lavazem
    private lateinit var ModelObj : Model


    val SysName_fa :Sistem_FA =  Sistem_FA()
    val SysName_en : SystemNames_ENG_A = SystemNames_ENG_A()

    //region ClassForAssign
    companion object {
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

        // Lambdas and anonymous listeners below use mEdit as the activity Context.
        mEdit = this

        var BG = findViewById<Button>(R.id.mohasebeh_btn)


        setSupportActionBar(findViewById(R.id.toolbar2))
        // This relies on the toolbar installed on the previous line as the action bar; !! throws
        // if there is none.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        //endregion

        LoadSystemSpinner() // Load Spinner System Savari Motor Kamion Van Autobus

        LoadPoosheshSpinners() // Load Spinner Pooshesh Kamel Mahdood

        // The listeners below read the lateinit PoosheshObj and LavazemObj. They throw if either
        // is still unassigned when a checkbox or button fires.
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
        // The keyboard is hidden only when the price field has focus.
        ScrollView.setOnTouchListener { v, event ->
            if (findViewById<EditText>(R.id.gheymat_edt).isFocused) {
                // User scrolled the ScrollView, hide the keyboard
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.gheymat_edt).windowToken, 0)
            }
            // Returning false lets the ScrollView still handle and scroll with the event.
            false
        }


        var btn_ChangeTakhfifNaghdi = findViewById<Button>(R.id.change_takhfif_naghdi_btn)
        // This clears the stored occasion discount. All six keys are reset, and the checkbox flag
        // is stored as the string "FALSE", not a boolean.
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
            editor.putString(
                takhfifKeys.TAKHFIF_DATE,
                ""
            )
            // apply() writes to disk in the background. Later reads in this process already see
            // the cleared values.
            editor.apply()

            // Unticking fires the occasion listener, which sets Takh_Mnatasebati to 0.0 and
            // recomputes.
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked = false

        }

        val context = this

        val settings = PreferenceManager.getDefaultSharedPreferences(context)

        // Check if the settings object is non-null
        if (settings != null) {
            // The label shows the stored discount name in parentheses. When nothing is stored, the
            // parentheses are empty.
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی(${settings.getString(takhfifKeys.NAME_OF_TAKHFIF, "")})"
        }else{
            findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
        }


        val dbHelper = BadanehDateBase(context)
        val db = dbHelper.writableDatabase

        // Select the name column of every row in the table
        val cursor: Cursor = db.rawQuery("SELECT name FROM KhodroBakeyfiat_tbl", null)

        // Iterate over the cursor to get the name values
        while (cursor.moveToNext()) {
            // A row whose name cannot be read is skipped, and the remaining rows are still loaded.
            try {
                arrayOfKhodroBakeyfiat.add(cursor.getString(0))
            } catch (e: Exception) {
            }
        }

        // Close the cursor and the database
        cursor.close()
        // The cursor is closed before its database and helper.
        db.close()
        dbHelper.close()


        findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt)
            .addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        var btnCheckCompanyName = findViewById<Button>(R.id.selectKhodro_btn)
        btnCheckCompanyName.setOnClickListener{
            val intent = Intent(mEdit, BadanehyarListbarndKhodroBakiyfiat::class.java)
            startActivity(intent)
        }

        var btnVasilehBakeyfiat_img = findViewById<ImageView>(R.id.vasileh_bakeyfiat_img)
        btnVasilehBakeyfiat_img.setOnClickListener {
            val intent = Intent(mEdit, BadanehyarListbandVasileBakiyfiat::class.java)
            startActivity(intent)
        }


        // A Button is a TextView, so its label can be watched. The quality-vehicle check reruns
        // whenever this label text changes.
        val editText: Button = findViewById(R.id.selectKhodro_btn)
        editText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The quality discount requires two things: the label text must be a name loaded
                // from KhodroBakeyfiat_tbl, and the model must be four characters. The box is then
                // enabled and ticked only when Tafavot_2Saal() is below 5.
                if(getArrayOfKhodroBakeyfiat().contains(s.toString())){
                    if (findViewById<EditText>(R.id.model_edt).text != null &&
                        findViewById<EditText>(R.id.model_edt).text.toString().length ==4) {
                        findViewById<TextView>(R.id.khodroBakeyfiat_error_txt).visibility = View.GONE

                        val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()
                        // Setting isChecked runs the keyfiat listener, which recomputes
                        // Takhfif_KeyFiat and the display.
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
                LoadVehicleSpinners(SysName_en.SAVARI)
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // The unchecked cast requires the system spinner's adapter to be a
                // CustomDropDownAdapter<spinnerWithIcon>. Any other adapter throws
                // ClassCastException here.
                val adap = findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>


                // Matching relies on getPosition finding a spinnerWithIcon equal to the one built
                // here. The label and drawable must be the ones the spinner was loaded with.
                if(position==adap.getPosition(spinnerWithIcon(SysName_fa.SAVARI_FA,R.drawable.savari)))
                {

                    LoadVehicleSpinners(SysName_en.SAVARI)


                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!= "" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        // The savari special discount is driven only by code. At a price of 1000
                        // or more it is ticked, otherwise cleared. It is disabled in both cases,
                        // so the user cannot toggle it here.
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
                    setSystemSpinnerSelected(SysName_fa.SAVARI_FA)


                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.MOTOR_FA,R.drawable.motor)))
                {

                    LoadVehicleSpinners(SysName_en.MOTOR)


                    // Motor gets neither special discount. Both boxes are cleared and locked.
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked=false

                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isEnabled=false
                    findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked=false
                    setSystemSpinnerSelected(SysName_fa.MOTOR_FA)
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.VANET_FA,R.drawable.vanet)))
                {

                    LoadVehicleSpinners(SysName_en.VANET)

                    //region setTakhfifVijeBarkesh
                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString()!= "" && findViewById<EditText>(R.id.gheymat_edt).text != null)
                    {

                        // For vanet, the barkesh discount needs a price of at least 200 and
                        // Tafavot_2Saal() below 10. Autocar, autobus and kamion in this listener
                        // check the price only.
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
                    setSystemSpinnerSelected(SysName_fa.VANET_FA)
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.AUTOCAR_FA,R.drawable.van)))
                {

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
                    setSystemSpinnerSelected(SysName_fa.AUTOCAR_FA)
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.AUTOBUS_FA,R.drawable.autobus)))
                {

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
                    setSystemSpinnerSelected(SysName_fa.AUTOBUS_FA)
                }
                else if(position==adap.getPosition(spinnerWithIcon(SysName_fa.KAMION_FA,R.drawable.kamion)))
                {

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
                    setSystemSpinnerSelected(SysName_fa.KAMION_FA)

                }
            }}
        //endregion

        //region when Pooshesh Spinner Add Use

        findViewById<Spinner>(R.id.pooshesh_spn).onItemSelectedListener = (object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is full coverage: it shows the full panel and the accessories card,
                // and unticks the limited-coverage boxes. Position 1 does the reverse.
                if (position == 0) {

                    findViewById<LinearLayout>(R.id.Pooshesh_Kamel).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.Pooshesh_Mahdood).visibility = View.GONE
                    findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility =View.VISIBLE

                    // Unticking fires each box's listener where one is set, so the coverage names
                    // and values are removed before the panel swap finishes.
                    findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked=false
                    findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked=false


                } else if (position==1){
                    findViewById<LinearLayout>(R.id.Pooshesh_Kamel).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.Pooshesh_Mahdood).visibility = View.VISIBLE

                    // Switching to limited coverage resets GeramaT through setGheramat before the
                    // full-coverage boxes are cleared.
                    setGheramat(0.0)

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
            Takhfif_Display()
        }
        findViewById<EditText>(R.id.takhfif_badaneh_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // This check accepts a model of four or more characters, while the model watcher
                // requires exactly four.
                if(findViewById<EditText>(R.id.model_edt).text.toString() != "" && findViewById<EditText>(R.id.model_edt).text != null && findViewById<EditText>(R.id.model_edt).text.toString().length >= 4){

                    if(findViewById<EditText>(R.id.gheymat_edt).text.toString() != "" && findViewById<EditText>(R.id.gheymat_edt).text != null) {

                        // An empty discount, "0" or "1" untick the non-franchise coverage. Any
                        // other value enables it without ticking it.
                        if(s.toString()==""|| s.toString()=="0" || s.toString() =="1"){
                            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked =false
                        }else{
                            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isEnabled =true

                        }
                        Takhfif_Display()

                    }else{
                        findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error="لطفا قیمت را وارد نمایید"

                        // Focus moves to the missing field, so typing in the discount field can
                        // pull the cursor away to the price or model field.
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

            // Mablagh_Iran is a quarter of DarsadBime_Iran at the moment of the toggle. For
            // example, 0.2 gives 0.05. A later change to DarsadBime_Iran is not carried over until
            // this box is toggled again.
            Takhfif_Display()

        }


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


        // This listener tests Model.KeyFiat_Salakht(), while the code that ticks the box tests
        // Tafavot_2Saal(). A ticked box can still give Takhfif_KeyFiat = 0.0 when
        // KeyFiat_Salakht() is 5 or more.
        findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            val mablagh = Model(mEdit).KeyFiat_Salakht()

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
                // Ticked gives a rate of 0.8, unticked 0.0.
                0.8
            }else{
                0.0
            }
            Takhfif_Display()
        }

        //endregion


        findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            darsadVijehBarkesh = if(isChecked){
                // Ticked gives a rate of 0.90, unticked 0.0.
                0.90
            }else{
                0.0
            }
            Takhfif_Display()
        }


        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            Takh_Mnatasebati = if(isChecked){
                // A fixed 0.20 applies while ticked. The stored TAKHFIF_VALUE is not read here.
                0.20
            }else{
                0.0
            }
            Takhfif_Display()

        }

        findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            Take_TakhfifDarmanHafezanSalamat(isChecked)
            // The helper sets the rate before Takhfif_Display, so the display uses the new value.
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
            val intent = Intent(mEdit, BadanehyarTakhfifMonasebati::class.java)

            // These extras tell the opened screen which button and which form started it.
            intent.putExtra("BtnSender" , "Mohasebeh")
            intent.putExtra("Form" , "Badanehyar")


            startActivity(intent)
        }
        //endregion

        findViewById<EditText>(R.id.model_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The model must be exactly four characters before any discount checkbox is
                // re-enabled.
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


                    if(findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).text != null && getArrayOfKhodroBakeyfiat().contains(findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).text.toString())){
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
                    // Only vanet, autocar and kamion re-evaluate the barkesh discount on a model
                    // change. Autobus is not in this set.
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
                    // With a wrong model and an empty price, nothing changes here. The error and
                    // disabling happen only when a price exists.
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
                        // With no model entered, the general discounts stay disabled.
                        // Takhfif_Display is skipped for this keystroke.
                        return
                    }


                    findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).isErrorEnabled =false

                    val adap = findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>

                    when {
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.SAVARI_FA,R.drawable.savari)) -> {
                            // The savari threshold in this watcher is 1000, the same as in the
                            // system spinner listener.
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = true
                            } else {
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked = false
                                findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isEnabled = false
                            }
                        }
                        findViewById<Spinner>(R.id.system_spn).selectedItemPosition == adap.getPosition(spinnerWithIcon(SysName_fa.VANET_FA,R.drawable.vanet)) -> {
                            // In this watcher the barkesh price threshold for vanet, autocar,
                            // autobus and kamion is 1000.
                            if (findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble() >= 1000) {
                                 val mablagh = Model(this@BadanehyarMohasebehActivity).Tafavot_2Saal()

                                // When the box is ticked here, its enabled state is left as it
                                // was. Only the other branches disable it.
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


        // This is the second watcher on takhfif_badaneh_edt. Both run on every change, this one
        // only clearing the error state.
        findViewById<EditText>(R.id.takhfif_badaneh_edt).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if((s) != null )
                {
                    findViewById<TextInputLayout>(R.id.takhfif_TextInputLayout).isErrorEnabled =false
                }

            }})


        //region Pooshesh_Arraylist
        findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->



            Take_PoosheshName(PoosheshObj.Serghat_Arr,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Serghat_chkbx))
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            Take_PoosheshName(PoosheshObj.Hadeseh_KolAndjoz,isChecked)
            // Hadeseh_KolAndjoz also pushes the Atash checkbox through Take_PoosheshValue. The two
            // values are applied together from this one listener.
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx))
            // The Atash box's own checked state is passed, so its value is taken only if that box
            // is already ticked.
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx))
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            Take_PoosheshName(PoosheshObj.Hadeseh_Kol,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx))
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->


            Take_PoosheshName(PoosheshObj.Serghat_Kol,isChecked)
            Take_PoosheshValue(isChecked,findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx))
            Takhfif_Display()
        }

        findViewById<CheckBox>(R.id.Posh_Balaya_chkbx).setOnCheckedChangeListener { _, _ ->
        }

        //endregion


        findViewById<CheckBox>(R.id.kootahmoddat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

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
                    findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).isErrorEnabled =false
                }

            }})

        val btnAddLavazem = findViewById<Button>(R.id.Add_Lavazem_btn)
        btnAddLavazem.setOnClickListener {

            if(findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString().isEmpty()){
                findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).error = "لطفا مبلغ را صحیح وارد نمایید"
                focusOnView(findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt))
                return@setOnClickListener
            }else{

                // GheimatLavazemNasbi holds the price field's current value, not a sum over the
                // accessories in the list.
                GheimatLavazemNasbi =  findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString().toDouble()

                LavazemObj.Lavazem_Arr.add(findViewById<AutoCompleteTextView>(R.id.LavazemNasbi_edt).text.toString())
                // A new adapter is built over the same list and replaces the old one, so the
                // ListView shows the updated entries.
                ArrayAdapter(mEdit, android.R.layout.simple_list_item_1, LavazemObj.Lavazem_Arr).apply {

                    LavazemObj.listView.adapter = this
                }
                Takhfif_Display()


            }



        }
        //endregion

        findViewById<ListView>(R.id.Lavazem_listView).setOnItemLongClickListener { adapterView, view, position, id ->
            val selectedItem = adapterView.getItemAtPosition(position).toString()

            AlertDialog.Builder(mEdit)
                .setTitle("انتخاب")
                .setMessage("آیا میخواهید لوازم نصبی انتخاب شده حذف گردد؟")
                .setPositiveButton("بله") { dialog, which ->
                    findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.clear()
                    GheimatLavazemNasbi = 0.0
                    // Respond to positive button press

                    LavazemObj.Lavazem_Arr.remove(selectedItem)
                    ArrayAdapter(mEdit, android.R.layout.simple_list_item_1, LavazemObj.Lavazem_Arr).apply {

                        LavazemObj.listView.adapter =this
                    }

                    Takhfif_Display()



                }
                .setNegativeButton("خیر") { dialog, which ->

                }
                .show()



            true
        }



        //region LavazemListView_ViewScrollEvents
        // Keep the parent ScrollView from stealing the list's scroll gestures
        findViewById<ListView>(R.id.Lavazem_listView).setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The parent ScrollView is told not to intercept while a finger is down or
                    // moving, so the list itself scrolls.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    // Interception is given back on release so the outer page scrolls again.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the ListView, which keeps its own scrolling and
            // long-click handling.
            false
        }

        //endregion



        //region Vasilehmamnoo & vasileh por rass
        findViewById<ImageView>(R.id.vasileh_mamnoo_img).setOnClickListener {
            val intent = Intent(mEdit, BadanehyarMamnoolListbarnd::class.java)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.vasileh_por_risk_img).setOnClickListener {
            val intent = Intent(mEdit, BadanehyarPorrisklListbarnd::class.java)
            startActivity(intent)
        }
        findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            if(isChecked){

                // This adds 1,530,000 when Tafavot_2Saal() is 15 or more, otherwise 2,130,000.
                // Each tick adds again and appends another line to NameVasileh.
                if(ModelObj.Tafavot_2Saal()>=15)
                    GhVasileh +=1530000
                else
                    GhVasileh +=2130000

                NameVasileh+= "وسیله نقلیه که از نظر وزارت امور اقتصادی و دارایی تحریم است جبران خسارت مالی غیرممکن است. در صورت داشتن این نوع خودرو ابتدا باید به صورت کامل اقدامات قانونی به منظور کارشناسی، رفع تحریم و ... صورت پذیرد در غیر اینصورت مرکز صدور بیمه نامه مجاز نمی باشد.\n"
            }
            Takhfif_Display()

        }

        findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            if(isChecked){

                // The comparison is strict. A Tafavot_2Saal() of exactly 5 takes the 1,445,000
                // branch.
                if(ModelObj.Tafavot_2Saal()>5)
                    GhVasileh +=1024000
                else
                    GhVasileh +=1445000

                NameVasileh+= "وسیله نقلیه جزو وسایل پر ریسک محسوب می شود که پوشش های جانبی برای آنها ارائه نمی گردد.\n"

            }
            Takhfif_Display()

        }


        // Tafavot_2Saal is taken from a new Model on each tick, not from ModelObj.
        findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).setOnCheckedChangeListener { buttonView, isChecked ->

            if(isChecked){

                val mablagh = Model(mEdit).Tafavot_2Saal()

                // This adds 2,400,000 to GhBime when Tafavot_2Saal() is below 2, otherwise
                // 1,200,000.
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

            // The prompt appears when any discount rate is still zero. It is skipped only when
            // every listed rate is non-zero. Both dialog buttons end in CalculateMablaghFinal; the
            // positive one first requires a non-empty price.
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
                            findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).error = "لطفا مبلغ را صحیح وارد نمایید"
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
}
