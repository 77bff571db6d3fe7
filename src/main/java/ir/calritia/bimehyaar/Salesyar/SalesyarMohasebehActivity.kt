/*
 * Collects the choices for one quote from spinners filled out of the SalesDateBase tables, checks
 * them, computes HaghBimeh totals and sends formatted results to SalesyarResultMohasebehActivity.
 * onCreate loads the spinners in a set order and wires listeners that keep dependent controls
 * consistent, such as locking the discount spinners or filling claim counts with "0". The
 * calculate button runs the checks, then calls Mohasebeh, which stores its amounts in the
 * activity's nullable fields. It then calls Mohasebeh2 once per property coverage amount, and
 * Show_Result and Show_Items_Content pack everything into positional String arrays. Every
 * calculation method reads the views again whenever it runs.
 */
package ir.calritia.bimehyaar.Salesyar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import com.alirezaafkar.sundatepicker.DatePicker
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomDropDownAdapter
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.Date
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.Classes.Check_Khesarat
import ir.calritia.bimehyaar.Salesyar.Classes.Check_Takhfif
import ir.calritia.bimehyaar.Salesyar.Classes.Diffrent_Date
import ir.calritia.bimehyaar.Salesyar.Classes.Mazad_Mali
import ir.calritia.bimehyaar.Salesyar.Classes.Mazad_Mali2
import ir.calritia.bimehyaar.Salesyar.Classes.Nerkh_Payeh_Vasileh
import ir.calritia.bimehyaar.Salesyar.Classes.Tashdid_Model
import ir.calritia.bimehyaar.Salesyar.Classes.Tashdid_Yadak
import ir.calritia.bimehyaar.Salesyar.Classes.Tashdid_e_Estefadeh
import ir.calritia.bimehyaar.Salesyar.DB.SalesDateBase

import java.io.Serializable
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Implements DateSetListener so the date picker opened from EndDate_btn reports back through
 * onDateSet. Most input state stays in the views and is read again on each calculation. The
 * nullable fields below carry results from Mohasebeh, Mohasebeh2 and Jarimeh_Dirkard to
 * Show_Result, so they hold values only after a calculation has run.
 */
class SalesyarMohasebehActivity : AppCompatActivity(), DateSetListener {

    /**
     * These are the zero-padded two-character day and month from the last onDateSet call; for
     * example, day 7 becomes "07". The padding is what lets onDateSet compare them with today's
     * parts as plain strings.
     */
    lateinit var PersianDay: String
    lateinit var PersianMonth: String
    lateinit var PersianYear: String
    /**
     * These are amounts, not factors: Mohasebeh sets Takhfif to each part's factor times its sum,
     * whereas Takhfif_VA_Khesarat_Sales returns the fractional factors themselves. Show_Result
     * formats this value for display.
     */
    var Takhfif: Double? = null
    var Takhfif2: Double? = null
    var Khesarat: Double? = null
    var Khesarat2: Double? = null
    var maliatt2: Double? = null
    /**
     * Mohasebeh sets this to haghBimehKol times MALIAT, before rounding. dirkardd is set inside
     * Jarimeh_Dirkard. Both stay null until a calculation has run, and Show_Result formats both.
     */
    var maliatt: Double? = null
    var dirkardd: Double? = null
    var Tashdid_Estefadeh: Double? = null
    var TashdidEstefadehSales: Double? = null
    /**
     * Holds the rounded total from Mohasebeh, always a multiple of 100 by its rounding step.
     * Show_Result passes both a grouped version and the raw Double text.
     */
    var HaghBimeh: Double? = null
    var HaghBimeh2: Double? = null
    var HaghBimeh_Show: String? = null
    var Tashdid_Modell: Double? = null
    var Tashdid_Yadak: Double? = null
    /**
     * This is one flag shared by every field passed to SetEditTextCursor_to_End. A focus change on
     * any of those fields clears it, and the next touch on a field moves the cursor to the end and
     * sets it again.
     */
    var editTextFocused: Boolean = false
    var Tashdid_Modell_Show: String? = null
    var Tashdid_Yadak_Show: String? = null
    var Tashdid_Estefadeh_Show: String? = null
    var Tashdid_Estefadeh_ShowName: String? = null
    var maliat_Show: String? = null
    var dirkard_Show: String? = null
    var Khesarat_Show: String? = null
    var Takhfif_Show: String? = null
    var Takhfif_SAAL_Show: String? = null
    var Takhfif_Ranandeh_SAAL_Show: String? = null
    var nerkh111: Double? = null
    /**
     * Holds the thousands-grouped text of the last computed total; Mohasebeh and each Mohasebeh2
     * call write it.
     */
    var nerkh112: String? = null
    /**
     * Holds the Persian name of the chosen system and is set only in the system spinner's
     * onItemSelected. Mohasebeh, Mohasebeh2 and Show_Result dereference it with !!, so that
     * callback must have run at least once before a calculation.
     */
    var systemSpinnerSelected: String? = null
    var nerkh_Vasileh: Int? = null
    var havadeth_Ranandeh: Int? = null
    /**
     * The Persian names are compared with spinner items and systemSpinnerSelected. The English
     * names serve as the kindOfVehicle key for the Vehicle_tbl and Using_tbl queries.
     */
    val sysName_fa = Const().sysName_FA()
    val sysName_en = Const().sysName_EN()
    lateinit var toolbar: Toolbar
    /**
     * Assigned near the start of onCreate, before any spinner is loaded.
     */
    lateinit var saal_pref: SharedPreferences

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n", "ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.salesyar_activity_mohasebeh)
        // The action bar is the toolbar2 view. Its home-as-up arrow is handled by
        // onSupportNavigateUp.
        setSupportActionBar(findViewById(R.id.toolbar2))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        saal_pref = PreferenceManager.getDefaultSharedPreferences(this)

        // Order matters here: LoadPoosheshSpinners casts system_spn's adapter to find the
        // passenger-car position, so LoadSystemSpinner must set that adapter first. The initial
        // argument 0 yields the full driver coverage list only when the passenger-car row comes
        // first in Systems_tbl. The system spinner's callback later rebuilds the list for the
        // actual selection.
        LoadSystemSpinner()
        LoadPoosheshSpinners(0)
        LoadOtherSpinners()
        // Loads the bundled bold font once and applies it to the calculate button and the end-date
        // button.
        val yekanBakh = ResourcesCompat.getFont(this, R.font.iransans_bold)
        findViewById<AppCompatButton>(R.id.mohasebeh_btn).typeface = yekanBakh
        findViewById<MaterialButton>(R.id.EndDate_btn).typeface = yekanBakh


        // Each of the six numeric fields gets the cursor-to-end touch handling from
        // SetEditTextCursor_to_End, and all six share the editTextFocused flag.
        val model = findViewById<EditText>(R.id.model_edt)
        SetEditTextCursor_to_End(model)

        val yadak = findViewById<EditText>(R.id.yadak_edt)
        SetEditTextCursor_to_End(yadak)

        val naferat = findViewById<EditText>(R.id.nafarat_edt)
        SetEditTextCursor_to_End(naferat)

        val isar_mali = findViewById<EditText>(R.id.khesatatMali_edt)
        SetEditTextCursor_to_End(isar_mali)

        val isar_jani = findViewById<EditText>(R.id.khesatatJani_edt)
        SetEditTextCursor_to_End(isar_jani)

        val isar_rananeh = findViewById<EditText>(R.id.khesatatRanandeh_edt)
        SetEditTextCursor_to_End(isar_rananeh)

        // Keeps the soft keyboard hidden when the screen opens; it appears once the user taps a
        // field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Touching the scroll area hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        findViewById<ScrollView>(R.id.salesyar_scrollView)
            .setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
        // Selecting a system reconfigures the rest of the form. Each branch reloads the vehicle
        // and using spinners with the English key, rebuilds the coverage spinners for this
        // position, sets systemSpinnerSelected, and decides whether nafarat_edt and the
        // pelak_omoomi layout can be used. A position that matches no branch changes nothing, so
        // the earlier lists and systemSpinnerSelected remain.
        findViewById<Spinner>(R.id.system_spn).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val spn_adp =
                        findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>
                    // The position is found by looking up a spinnerWithIcon made from a Persian
                    // name and a drawable, not from a fixed index. It therefore follows the row
                    // order that LoadSystemSpinner read from Systems_tbl.
                    if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.SAVARI_FA,
                                R.drawable.savari
                            )
                        )
                    ) {

                        LoadVehicleSpinners(sysName_en.SAVARI)
                        LoadPoosheshSpinners(position)

                        // For systems without a seat count, the field is disabled and set to "0".
                        // This keeps the non-empty nafarat check in the calculate button passing.
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = false
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = false
                        findViewById<EditText>(R.id.nafarat_edt).setText("0")
                        systemSpinnerSelected = sysName_fa.SAVARI_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.GONE
                    } else if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.MOTOR_FA,
                                R.drawable.motor
                            )
                        )
                    ) {

                        LoadVehicleSpinners(sysName_en.MOTOR)
                        LoadPoosheshSpinners(position)
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = false
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = false
                        findViewById<EditText>(R.id.nafarat_edt).setText("0")
                        systemSpinnerSelected = sysName_fa.MOTOR_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.GONE
                    } else if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.VANET_FA,
                                R.drawable.vanet
                            )
                        )
                    ) {
                        LoadVehicleSpinners(sysName_en.VANET)
                        LoadPoosheshSpinners(position)
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = false
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = false
                        findViewById<EditText>(R.id.nafarat_edt).setText("0")
                        systemSpinnerSelected = sysName_fa.VANET_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.GONE
                    } else if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.AUTOCAR_FA,
                                R.drawable.van
                            )
                        )
                    ) {
                        LoadVehicleSpinners(sysName_en.AUTOCAR)
                        LoadPoosheshSpinners(position)
                        // Autocar and autobus need a seat count, so the field is enabled and
                        // emptied, forcing the user to type one. The pelak_omoomi layout also
                        // becomes visible, and Show_Result reads its check box.
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = true
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = true
                        findViewById<EditText>(R.id.nafarat_edt).setText("")
                        systemSpinnerSelected = sysName_fa.AUTOCAR_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.VISIBLE
                    } else if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.AUTOBUS_FA,
                                R.drawable.autobus
                            )
                        )
                    ) {
                        LoadVehicleSpinners(sysName_en.AUTOBUS)
                        LoadPoosheshSpinners(position)
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = true
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = true
                        findViewById<EditText>(R.id.nafarat_edt).setText("")
                        systemSpinnerSelected = sysName_fa.AUTOBUS_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.VISIBLE
                    } else if (position == spn_adp.getPosition(
                            spinnerWithIcon(
                                sysName_fa.KAMION_FA,
                                R.drawable.kamion
                            )
                        )
                    ) {
                        LoadVehicleSpinners(sysName_en.KAMION)
                        LoadPoosheshSpinners(position)
                        findViewById<EditText>(R.id.nafarat_edt).isEnabled = false
                        findViewById<TextView>(R.id.nafarat_txt).isEnabled = false
                        findViewById<EditText>(R.id.nafarat_edt).setText("0")
                        systemSpinnerSelected = sysName_fa.KAMION_FA
                        findViewById<LinearLayout>(R.id.pelak_omoomi_layout).visibility = View.GONE
                    }
                }

                // Falls back to passenger-car vehicles but leaves systemSpinnerSelected and the
                // coverage spinners as they were.
                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    LoadVehicleSpinners(sysName_en.SAVARI)
                }
            }
        // The end date starts as today in DateNow's year/MM/DD form, which is the form
        // ShowDatePicker later splits.
        findViewById<MaterialButton>(R.id.EndDate_btn).text = DateNow()
        findViewById<MaterialButton>(R.id.EndDate_btn).setOnClickListener {
            ShowDatePicker()
        }
        // Checking this box locks the sales discount spinner at its "%0" entry. That selection
        // also reaches the takhfifSales_spn listener, which copies the position to the driver
        // spinner unless noTakhfifRanandeh_chkbx is checked. Unchecking only re-enables the
        // spinner; the "%0" choice stays until the user changes it.
        findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).setOnCheckedChangeListener { _, b ->
            val adapter =
                findViewById<Spinner>(R.id.takhfifSales_spn).adapter as ArrayAdapter<String>
            if (b) {
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = false
                findViewById<Spinner>(R.id.takhfifSales_spn)
                    .setSelection(adapter.getPosition("%0"))
            } else {
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = true

            }
        }
        // Applies the same lock to the driver discount spinner alone. The sales spinner is not
        // touched here.
        findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).setOnCheckedChangeListener { _, b ->
            val adapter =
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).adapter as ArrayAdapter<String>
            if (b) {
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = false
                findViewById<Spinner>(R.id.takhfifRanandeh_spn)
                    .setSelection(adapter.getPosition("%0"))
            } else {
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = true
            }
        }
        // When checked, the three count fields are enabled and emptied, so the calculate button's
        // check asks for each one. When unchecked, they are disabled and set to "0". This is
        // needed because Takhfif_VA_Khesarat_Sales parses the property and bodily counts with
        // toInt on every calculation, and empty text would make that throw.
        findViewById<CheckBox>(R.id.khesarat_chkbx).setOnCheckedChangeListener { _, b ->
            if (b) {
                findViewById<TextView>(R.id.khesaratMali_Num_txt).isEnabled = true
                findViewById<TextView>(R.id.khesaratJani_Num_txt).isEnabled = true
                findViewById<TextView>(R.id.khesaratRanandeh_Num_txt).isEnabled = true

                findViewById<EditText>(R.id.khesatatMali_edt).isEnabled = true
                findViewById<EditText>(R.id.khesatatJani_edt).isEnabled = true
                findViewById<EditText>(R.id.khesatatRanandeh_edt).isEnabled = true

                findViewById<EditText>(R.id.khesatatMali_edt).setText("")
                findViewById<EditText>(R.id.khesatatJani_edt).setText("")
                findViewById<EditText>(R.id.khesatatRanandeh_edt).setText("")
            } else {
                findViewById<TextView>(R.id.khesaratMali_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratJani_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratRanandeh_Num_txt).isEnabled = false

                findViewById<EditText>(R.id.khesatatMali_edt).isEnabled = false
                findViewById<EditText>(R.id.khesatatJani_edt).isEnabled = false
                findViewById<EditText>(R.id.khesatatRanandeh_edt).isEnabled = false

                findViewById<EditText>(R.id.khesatatMali_edt).setText("0")
                findViewById<EditText>(R.id.khesatatJani_edt).setText("0")
                findViewById<EditText>(R.id.khesatatRanandeh_edt).setText("0")
            }
        }
        // Only shows or hides the short-term spinner. The calculations read this check box, not
        // the spinner's visibility.
        findViewById<CheckBox>(R.id.kootahmoddat_chkbx).setOnCheckedChangeListener { _, b ->
            if (b) {
                findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.VISIBLE
            } else {
                findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.INVISIBLE
            }
        }
        // Checking Malek_No forces a no-discount, no-claims state. Both no-discount boxes are
        // unchecked and disabled, both discount spinners are disabled and moved to "%0", and
        // khesarat_chkbx is unchecked and disabled. Unchecking khesarat_chkbx runs its own
        // listener, which writes "0" into the three count fields. Unchecking Malek_No re-enables
        // the controls but restores none of the earlier selections.
        findViewById<RadioButton>(R.id.Malek_No_radBtn).setOnCheckedChangeListener { _, b ->
            val adapter =
                findViewById<Spinner>(R.id.takhfifSales_spn).adapter as ArrayAdapter<String>
            val adapter2 =
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).adapter as ArrayAdapter<String>
            if (b) {
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isChecked = false
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isChecked = false
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = false
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = false
                findViewById<TextView>(R.id.khesaratMali_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratJani_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratRanandeh_Num_txt).isEnabled = false

                findViewById<CheckBox>(R.id.khesarat_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.khesarat_chkbx).isChecked = false
                findViewById<Spinner>(R.id.takhfifSales_spn)
                    .setSelection(adapter.getPosition("%0"))
                findViewById<Spinner>(R.id.takhfifRanandeh_spn)
                    .setSelection(adapter2.getPosition("%0"))
            } else {
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isEnabled = true
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isEnabled = true
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = true
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = true
                findViewById<CheckBox>(R.id.khesarat_chkbx).isEnabled = true
            }
        }
        // Checking faghedi applies the same lock as Malek_No and also shows faghedi_spn. It
        // selects kootah_No and disables both kootah radio buttons and both Malek radio buttons.
        // The calculation methods read kootahmoddat_chkbx for short-term pricing, not these radio
        // buttons. Unchecking hides faghedi_spn and re-enables everything, without restoring
        // earlier choices.
        findViewById<CheckBox>(R.id.faghedi_chkbx).setOnCheckedChangeListener { _, b ->
            val adapter =
                findViewById<Spinner>(R.id.takhfifSales_spn).adapter as ArrayAdapter<String>
            val adapter2 =
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).adapter as ArrayAdapter<String>
            if (b) {
                findViewById<Spinner>(R.id.faghedi_spn).visibility = View.VISIBLE
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isChecked = false
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isChecked = false
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = false
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = false
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = false
                findViewById<TextView>(R.id.khesaratMali_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratJani_Num_txt).isEnabled = false
                findViewById<TextView>(R.id.khesaratRanandeh_Num_txt).isEnabled = false
                findViewById<CheckBox>(R.id.khesarat_chkbx).isEnabled = false
                findViewById<CheckBox>(R.id.khesarat_chkbx).isChecked = false
                findViewById<RadioButton>(R.id.kootah_No_radBtn).isEnabled = false
                findViewById<RadioButton>(R.id.kootah_No_radBtn).isChecked = true
                findViewById<RadioButton>(R.id.kootah_Yes_radBtn).isEnabled = false
                findViewById<RadioButton>(R.id.Malek_Yes_radBtn).isEnabled = false
                findViewById<RadioButton>(R.id.Malek_No_radBtn).isEnabled = false
                findViewById<Spinner>(R.id.takhfifSales_spn)
                    .setSelection(adapter.getPosition("%0"))
                findViewById<Spinner>(R.id.takhfifRanandeh_spn)
                    .setSelection(adapter2.getPosition("%0"))
            } else {
                findViewById<Spinner>(R.id.faghedi_spn).visibility = View.INVISIBLE
                findViewById<CheckBox>(R.id.noTakhfifSales_chkbx).isEnabled = true
                findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isEnabled = true
                findViewById<TextView>(R.id.takhfifSales_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifSales_spn).isEnabled = true
                findViewById<TextView>(R.id.takhfifRanandeh_txt).isEnabled = true
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).isEnabled = true
                findViewById<CheckBox>(R.id.khesarat_chkbx).isEnabled = true
                findViewById<RadioButton>(R.id.kootah_No_radBtn).isEnabled = true
                findViewById<RadioButton>(R.id.kootah_Yes_radBtn).isEnabled = true
                findViewById<RadioButton>(R.id.Malek_Yes_radBtn).isEnabled = true
                findViewById<RadioButton>(R.id.Malek_No_radBtn).isEnabled = true
            }
        }
        // Takes no action on change. Jarimeh_Dirkard reads this box directly and, when it is
        // checked, replaces the dirkard amount with 0.0.
        findViewById<CheckBox>(R.id.bakhshesh_chkbx).setOnCheckedChangeListener { _, _ -> }
        findViewById<Spinner>(R.id.takhfifSales_spn).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Works only because both spinners share the same list. Any change to the
                    // sales discount overwrites the driver pick unless the driver box is checked.
                    if (!findViewById<CheckBox>(R.id.noTakhfifRanandeh_chkbx).isChecked)
                        findViewById<Spinner>(R.id.takhfifRanandeh_spn).setSelection(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        // Clears the error as soon as the model text is exactly four characters long. The
        // calculate button rejects anything shorter than four, so this error appears only after a
        // failed click.
        findViewById<EditText>(R.id.model_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.model_edt).text.toString().length == 4
                    && findViewById<TextInputLayout>(R.id.model_TextInputLayout).isErrorEnabled
                )
                    findViewById<TextInputLayout>(R.id.model_TextInputLayout).isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        findViewById<EditText>(R.id.nafarat_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Clears the seat-count error once the value fits the band of the selected vehicle
            // row. Row 0 needs fewer than 7, row 1 needs 7 to 15, row 2 needs 16 to 26, and row 3
            // needs at least 27. For example, row 1 with 12 clears the error, while row 1 with 20
            // leaves it. The bands repeat the autocar checks in the calculate button and do not
            // look at the system.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.nafarat_edt).text.toString() != ""
                ) {
                    // toInt is evaluated on every change and throws on text that is not a whole
                    // number.
                    if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 0
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() < 7
                    ) {
                        if (findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled)
                            findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled =
                                false
                    } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 1
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() >= 7
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() < 16
                    ) {
                        if (findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled)
                            findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled =
                                false

                    } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 2
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() >= 16
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() < 27
                    ) {
                        if (findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled)
                            findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled =
                                false

                    } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 3
                        && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() >= 27
                    ) {
                        if (findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled)
                            findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).isErrorEnabled =
                                false
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // This watcher and the three claim-count watchers below follow one rule: any non-empty
        // text clears the field's error. The value itself is checked only when calculating.
        findViewById<EditText>(R.id.yadak_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.yadak_edt).text.toString() != ""
                    && findViewById<TextInputLayout>(R.id.yadak_TextInputLayout).isErrorEnabled
                ) {
                    findViewById<TextInputLayout>(R.id.yadak_TextInputLayout).isErrorEnabled = false

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.khesatatMali_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.khesatatMali_edt).text.toString() != ""
                    && findViewById<TextInputLayout>(R.id.khesatatMali_TextInputLayout).isErrorEnabled
                ) {
                    findViewById<TextInputLayout>(R.id.khesatatMali_TextInputLayout).isErrorEnabled =
                        false

                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.khesatatJani_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.khesatatJani_edt).text.toString() != ""
                    && findViewById<TextInputLayout>(R.id.khesatatJani_TextInputLayout).isErrorEnabled
                ) {
                    findViewById<TextInputLayout>(R.id.khesatatJani_TextInputLayout).isErrorEnabled =
                        false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        findViewById<EditText>(R.id.khesatatRanandeh_edt).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<EditText>(R.id.khesatatRanandeh_edt).text.toString() != ""
                    && findViewById<TextInputLayout>(R.id.khesatatRanandeh_TextInputLayout).isErrorEnabled
                ) {
                    findViewById<TextInputLayout>(R.id.khesatatRanandeh_TextInputLayout).isErrorEnabled =
                        false
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Checks run in the order model, nafarat, yadak. The first failure sets the error on its
        // TextInputLayout and scrolls toward the field through focusOnView, and later fields are
        // not checked. Model needs at least four characters; the other two need any non-empty
        // text.
        findViewById<AppCompatButton>(R.id.mohasebeh_btn).setOnClickListener {
            if (findViewById<EditText>(R.id.model_edt).text.toString() != ""
                && findViewById<EditText>(R.id.model_edt).text.toString().length >= 4
            ) {
                if (findViewById<EditText>(R.id.nafarat_edt).text.toString() != ""
                    && findViewById<EditText>(R.id.nafarat_edt).text != null
                ) {
                    if (findViewById<EditText>(R.id.yadak_edt).text.toString() != ""
                        && findViewById<EditText>(R.id.yadak_edt).text != null
                    ) {

                        // The seat bands for autocar rows mirror the nafarat watcher. A failing
                        // band sets the error and returns without scrolling. For example, row 2
                        // with 30 seats fails because 30 is above 26. The values are parsed with
                        // toInt here as well.
                        if (systemSpinnerSelected.toString() == sysName_fa.AUTOCAR_FA) {
                            if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 0
                                && findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() >= 7
                            ) { //تعداد نفرات باید کمتر از 7 نفر باشد
                                findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                                    "تعداد نفرات باید کمتر از 7 نفر باشد"
                                return@setOnClickListener
                            } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 1
                                && (findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() < 7 || findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() > 15)
                            ) { //تعداد نفرات باید بین 7 تا 15 نفر باشد
                                findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                                    "تعداد نفرات باید بین 7 تا 15 نفر باشد"
                                return@setOnClickListener
                            } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 2
                                && (findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() < 16 || findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() > 26)
                            ) {
                                findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                                    "تعداد نفرات باید بین 16 تا 26 نفر باشد"
                                return@setOnClickListener
                            } else if (findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 3
                                && findViewById<EditText>(R.id.nafarat_edt).text.toString()
                                    .toInt() < 27
                            ) {
                                findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                                    "تعداد نفرات باید بیشتر از 27 نفر باشد"
                                return@setOnClickListener
                            }
                        }
                        // Autobus checks only row 0, which needs at least 27 seats. The other
                        // autobus rows accept any count.
                        if (systemSpinnerSelected.toString() == sysName_fa.AUTOBUS_FA
                            && findViewById<Spinner>(R.id.vehicle_spn).selectedItemPosition == 0
                            && findViewById<EditText>(R.id.nafarat_edt).text.toString().toInt() < 27
                        ) {
                            findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                                "تعداد نفرات باید بیشتر از 27 نفر باشد"
                            return@setOnClickListener
                        }
                        // With claims enabled, each count field must be non-empty, and only the
                        // first empty one is reported per click. An entered 0 passes this check.
                        if (findViewById<CheckBox>(R.id.khesarat_chkbx).isChecked) {
                            if (findViewById<EditText>(R.id.khesatatMali_edt).text.toString() == "") {
                                findViewById<TextInputLayout>(R.id.khesatatMali_TextInputLayout).error =
                                    "تعداد خسارت مالی را وارد نمایید"
                                return@setOnClickListener
                            } else if (findViewById<EditText>(R.id.khesatatJani_edt).text.toString() == "") {
                                findViewById<TextInputLayout>(R.id.khesatatJani_TextInputLayout).error =
                                    "تعداد خسارت جانی را وارد نمایید"
                                return@setOnClickListener
                            } else if (findViewById<EditText>(R.id.khesatatRanandeh_edt).text.toString() == "") {
                                findViewById<TextInputLayout>(R.id.khesatatRanandeh_TextInputLayout).error =
                                    "تعداد خسارت راننده را وارد نمایید"
                                return@setOnClickListener
                            }
                        }
                        // Mohasebeh must run before Show_Result, because Show_Result formats the
                        // Takhfif, Khesarat, dirkardd, maliatt and HaghBimeh values that Mohasebeh
                        // stores. Mohasebeh2 then runs once per row of the property coverage
                        // spinner, taking its argument from MaliArray at the same index. MaliArray
                        // therefore needs at least as many entries as that spinner has rows.
                        Mohasebeh()
                        val count = findViewById<Spinner>(R.id.poosheshMali_spn).adapter.count
                        val listOfhaghbimeh = ArrayList<String>()
                        for (i in 0 until count) {
                            listOfhaghbimeh.add(Mohasebeh2(Const().KhesarateMali().MaliArray[i]))
                        }

                        // The result screen receives two positional String arrays plus the
                        // per-coverage list as a Serializable ArrayList. The index order inside
                        // Show_Result and Show_Items_Content is what the receiver has to match.
                        startActivity(Intent(this, SalesyarResultMohasebehActivity::class.java)
                            .putExtra("showResult", Show_Result())
                            .putExtra("showItems", Show_Items_Content())
                            .putExtra("haghbimeh_diffrent_Mali", listOfhaghbimeh as Serializable)
                        )
                    } else {
                        findViewById<TextInputLayout>(R.id.yadak_TextInputLayout).error =
                            "لطفا تعداد یدک را وارد نمایید"
                        focusOnView(findViewById<EditText>(R.id.yadak_edt))
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error =
                        "لطفا تعداد نفرات را وارد نمایید"
                    focusOnView(findViewById<EditText>(R.id.nafarat_edt))
                }
            } else {
                findViewById<TextInputLayout>(R.id.model_TextInputLayout).error =
                    "لطفا مدل را صحیح وارد نمایید"
                focusOnView(findViewById<EditText>(R.id.model_edt))
            }
        }
        findViewById<FloatingActionButton>(R.id.fab2).setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
    }

    /**
     * Makes the toolbar's up arrow act like the back button and reports the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The first touch on one of these fields after any focus change moves the cursor to the end of
     * its text. Later touches, while editTextFocused stays true, leave the cursor where the touch
     * placed it. The touch listener calls onTouchEvent itself before adjusting the selection, so
     * the normal focus and cursor handling still happen. It then returns true so the view does not
     * process the same event again.
     */
    fun SetEditTextCursor_to_End(editText: EditText) {
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                editTextFocused = false
            }
        editText.setOnTouchListener { _, event ->
            editText.onTouchEvent(event)
            if (!editTextFocused) {
                editText.setSelection(editText.text.length)
                editTextFocused = true

            }
            true
        }
        // A click moves the cursor to the end no matter what editTextFocused holds.
        editText.setOnClickListener {
            editText.setSelection(editText.text.length) // Brings cursor to the end
        }
    }


    /**
     * The picker supplies day, month and year as numbers. Day and month are zero-padded so that
     * string comparisons against DateNow's parts order correctly; for example, "09" sorts before
     * "12". A date later than today resets the button to today and shows a toast. Any other date
     * is written back as year/MM/DD.
     */
    override fun onDateSet(i: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        PersianDay = if (day < 10) "0$day" else day.toString()
        PersianMonth = if (month < 10) "0$month" else month.toString()
        val kk = DateNow().split("/")
        // The expiry date may not be later than today
        if (year == kk[0].toInt()) {
            // In the same year, equal months are compared by day as two-character strings, and
            // other months are compared the same way. For example, if today's month is "05" and
            // the chosen month is "07", compareTo is positive and the date is rejected.
            if (PersianMonth == kk[1]) {
                if (PersianDay.compareTo(kk[2]) > 0) {
                    findViewById<MaterialButton>(R.id.EndDate_btn).text = DateNow()
                    CustomToastHelper(this).initToast(
                        R.drawable.baseline_info_24,
                        "تاریخ انقضا نمی تواند بزرگتر از تاریخ روز باشد",
                        Toast.LENGTH_LONG
                    )
                } else {
                    findViewById<MaterialButton>(R.id.EndDate_btn).text =
                        "$year/$PersianMonth/$PersianDay"
                }
            } else {
                if (PersianMonth.compareTo(kk[1]) > 0) {
                    findViewById<MaterialButton>(R.id.EndDate_btn).text = DateNow()
                    CustomToastHelper(this).initToast(
                        R.drawable.baseline_info_24,
                        "تاریخ انقضا نمی تواند بزرگتر از تاریخ روز باشد",
                        Toast.LENGTH_LONG
                    )
                } else {
                    findViewById<MaterialButton>(R.id.EndDate_btn).text =
                        "$year/$PersianMonth/$PersianDay"
                }
            }
        } else {
            // In a different year, only a later year is rejected. Any earlier year is accepted
            // regardless of month and day.
            if (year > kk[0].toInt()) {
                findViewById<MaterialButton>(R.id.EndDate_btn).text = DateNow()
                CustomToastHelper(this).initToast(
                    R.drawable.baseline_info_24,
                    "تاریخ انقضا نمی تواند بزرگتر از تاریخ روز باشد",
                    Toast.LENGTH_LONG
                )
            } else {
                findViewById<MaterialButton>(R.id.EndDate_btn).text =
                    "$year/$PersianMonth/$PersianDay"
            }
        }
    }

    /**
     * Reads the button text back as year/MM/DD and opens the picker on that date. The parts are
     * passed as value[2], value[1], value[0], which is day, month, year. The text must hold three
     * numeric parts, and every value that DateNow and onDateSet write has that shape.
     */
    fun ShowDatePicker() {
        val value = findViewById<MaterialButton>(R.id.EndDate_btn).text.split("/")
        DatePicker.Builder().setRetainInstance(true).closeYearAutomatically(true)
            .date(value[2].toInt(), value[1].toInt(), value[0].toInt()).build(this)
            .show(supportFragmentManager, "")
    }

    /**
     * Builds today's date from the project's Date class as year/MM/DD, padding month and day below
     * 10 with a leading zero; for example, month 3 and day 7 become "03" and "07". onDateSet
     * splits this string and compares its parts with the padded picker values.
     */
    fun DateNow(): String {
        val date = Date()
        val day = date.day.toString()
        val month = date.month.toString()
        val year = date.year.toString()
        val dateIs =
            "$year/" + "${if (date.month < 10) "0${date.month}" else month}/" + "${if (date.day < 10) "0${date.day}" else day}"
        return dateIs
    }

    /**
     * Reads every system name from Systems_tbl in cursor order and pairs the row at index i with
     * the i-th drawable in iconInt. If the table has more than six rows, iconInt[i] throws and the
     * empty catch drops the row. Since i then stays at 6, every later row is dropped as well. The
     * cursor, database and helper are closed before the adapter is set.
     */
    fun LoadSystemSpinner() {
        val sysSpin: Spinner = findViewById(R.id.system_spn)
        val sysDatabase = SalesDateBase(this)
        val database = sysDatabase.writableDatabase
        val selectsysCursor = database.rawQuery("SELECT system FROM Systems_tbl", null)
        val systemIcon = ArrayList<spinnerWithIcon>()
        val iconInt = ArrayList<Int>()
        iconInt.add(R.drawable.savari)
        iconInt.add(R.drawable.motor)
        iconInt.add(R.drawable.vanet)
        iconInt.add(R.drawable.van)
        iconInt.add(R.drawable.autobus)
        iconInt.add(R.drawable.kamion)
        var i = 0
        while (selectsysCursor.moveToNext()) {
            try {
                val row = selectsysCursor.getString(0)
                systemIcon.add(spinnerWithIcon(row, iconInt[i]))
                i++
            } catch (ex: Exception) {
            }
        }
        selectsysCursor.close()
        database.close()
        sysDatabase.close()
        val adapter = CustomDropDownAdapter<spinnerWithIcon>(this, systemIcon)
        sysSpin.adapter = adapter

    }

    /**
     * Fills vehicle_spn and using_spn with the rows for one kindOfVehicle, passed as a bound query
     * argument. Row order becomes spinner position. Because the seat checks in onCreate read
     * vehicle_spn positions 0 to 3, the table order for autocar and autobus fixes which band each
     * row gets. Any exception while reading a row is swallowed and that row is skipped.
     */
    fun LoadVehicleSpinners(kindOfVehicle: String) {
        val vehcSpin: Spinner = findViewById(R.id.vehicle_spn)
        val usingSpin: Spinner = findViewById(R.id.using_spn)
        val systemsDatabase = SalesDateBase(this)
        val database = systemsDatabase.writableDatabase
        val selectVehicleCursor =
            database.rawQuery(
                "SELECT vehicle FROM Vehicle_tbl WHERE kindOfVehicle=?",
                arrayOf(kindOfVehicle)
            )
        val selectUsingCursor =
            database.rawQuery(
                "SELECT used FROM Using_tbl WHERE kindOfVehicle=?",
                arrayOf(kindOfVehicle)
            )
        val listOfVehicles = ArrayList<String>()
        val listOfUsed = ArrayList<String>()
        while (selectVehicleCursor.moveToNext()) {
            try {
                listOfVehicles.add(selectVehicleCursor.getString(0))
            } catch (ex: Exception) {
            }
        }
        while (selectUsingCursor.moveToNext()) {
            try {
                listOfUsed.add(selectUsingCursor.getString(0))
            } catch (ex: Exception) {
            }
        }
        selectVehicleCursor.close()
        selectUsingCursor.close()
        database.close()
        systemsDatabase.close()
        val adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listOfVehicles
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        vehcSpin.adapter = adapter

        val adapter2 = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listOfUsed
        )
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        usingSpin.adapter = adapter2

    }

    /**
     * Loads the discount, short-term and faghedi options. Both discount spinners get adapters over
     * the same listTakhfifha list, so a position means the same entry in each; the sales spinner's
     * listener relies on this when it copies its position. The calculation methods split entries
     * on "%" and parse the second part; for example, "%25" yields 25.
     */
    fun LoadOtherSpinners() {
        val takhfifSalesSpn: Spinner = findViewById(R.id.takhfifSales_spn)
        val takhfifRanandehSpn: Spinner = findViewById(R.id.takhfifRanandeh_spn)
        val kootahmoddatSpn: Spinner = findViewById(R.id.kootahmoddat_spn)
        val faghediSpn: Spinner = findViewById(R.id.faghedi_spn)
        val salesDatabase = SalesDateBase(this)
        val database = salesDatabase.writableDatabase
        val Takhfifha = database.rawQuery("SELECT takhfifha FROM Takhfifha_tbl", null)
        val kootahModdat = database.rawQuery("SELECT moddat FROM Kootahmoddat_tbl", null)
        val faghedi = database.rawQuery("SELECT faghedi FROM Faghedi_tbl", null)
        val listTakhfifha = ArrayList<String>()
        val listModdat = ArrayList<String>()
        val listFaghedi = ArrayList<String>()
        while (Takhfifha.moveToNext()) {
            try {
                listTakhfifha.add(Takhfifha.getString(0))

            } catch (ex: Exception) {
            }
        }
        while (kootahModdat.moveToNext()) {
            try {
                listModdat.add(kootahModdat.getString(0))

            } catch (ex: Exception) {
            }
        }
        while (faghedi.moveToNext()) {
            try {
                listFaghedi.add(faghedi.getString(0))

            } catch (ex: Exception) {
            }
        }
        Takhfifha.close()
        kootahModdat.close()
        faghedi.close()
        database.close()
        salesDatabase.close()
        takhfifSalesSpn.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listTakhfifha
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        takhfifRanandehSpn.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listTakhfifha
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        kootahmoddatSpn.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listModdat
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        faghediSpn.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listFaghedi
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    /**
     * position is a system_spn position, compared further down with the passenger-car entry. An
     * empty Ranandeh query leaves the driver spinner empty in either branch. The three cursors and
     * the helper are closed before the adapters are set, so the spinners keep only the copied
     * String lists.
     */
    fun LoadPoosheshSpinners(position: Int) {
        val khesaratMaliSpn: Spinner = findViewById(R.id.poosheshMali_spn)
        val khesaratJaniSpn: Spinner = findViewById(R.id.poosheshJani_spn)
        val khesarat_RanandehSpn: Spinner = findViewById(R.id.poosheshRanandeh_spn)

        val salesDatabase = SalesDateBase(this)
        val database = salesDatabase.writableDatabase
        val KhesaratMaliCursor: Cursor?
        val KhesaratJaniCursor: Cursor?
        val KhesaratRanandehCursor: Cursor?
        if (saal_pref != null) {
            KhesaratMaliCursor =
                database.rawQuery("SELECT mablagh FROM Pooshesha_tbl WHERE pooshesh='Mali'", null)
            KhesaratJaniCursor =
                database.rawQuery("SELECT mablagh FROM Pooshesha_tbl WHERE pooshesh='Jani'", null)
            KhesaratRanandehCursor =
                database.rawQuery("SELECT mablagh FROM Pooshesha_tbl WHERE pooshesh='Ranandeh'", null)
        } else {
            KhesaratMaliCursor = null
            KhesaratJaniCursor = null
            KhesaratRanandehCursor = null
        }
        val listMaliPooshesha = ArrayList<String>()
        val listJaniPooshesha = ArrayList<String>()
        val listRanandehPooshesha = ArrayList<String>()
        while (KhesaratMaliCursor!!.moveToNext()) {
            try {
                listMaliPooshesha.add(KhesaratMaliCursor.getString(0))
            } catch (ex: Exception) {
            }
        }
        while (KhesaratJaniCursor!!.moveToNext()) {
            try {
                listJaniPooshesha.add(KhesaratJaniCursor.getString(0))

            } catch (ex: Exception) {
            }
        }

        // Only passenger cars get every driver coverage; other systems get the first one
        if (position == (findViewById<Spinner>(R.id.system_spn).adapter as CustomDropDownAdapter<spinnerWithIcon>).getPosition(
                spinnerWithIcon(
                    sysName_fa.SAVARI_FA,
                    R.drawable.savari
                )
            )
        ) {
            while (KhesaratRanandehCursor!!.moveToNext()) {
                try {
                    listRanandehPooshesha.add(KhesaratRanandehCursor.getString(0))

                } catch (ex: Exception) {
                }
            }
        } else {
            if (KhesaratRanandehCursor!!.moveToFirst()) {
                try {
                    listRanandehPooshesha.add(KhesaratRanandehCursor.getString(0))

                } catch (ex: Exception) {
                }
            }
        }
        KhesaratMaliCursor.close()
        KhesaratJaniCursor.close()
        KhesaratRanandehCursor.close()
        database.close()
        salesDatabase.close()
        ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listMaliPooshesha
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            khesaratMaliSpn.adapter = adapter

        }

        ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listJaniPooshesha
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            khesaratJaniSpn.adapter = adapter
        }

        ArrayAdapter(
            this, android.R.layout.simple_spinner_item,
            listRanandehPooshesha
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            khesarat_RanandehSpn.adapter = adapter
        }
    }

    /**
     * Computes the dirkard amount from the vehicle base rate, the usage reduction and three
     * surcharges. The sum is scaled by the sales factors from Takhfif_VA_Khesarat_Sales and
     * prorated by the day count Diffrent_Date returns for EndDate_btn's text, capped at 365. For
     * example, without faghedi, a sum of 10,000,000 with discount 0.3 and claim factor 0 gives
     * 7,000,000 per year. 73 days then give 1,400,000, and 730 days count as 365, giving
     * 7,000,000. The result is stored in dirkardd for Show_Result.
     */
    fun Jarimeh_Dirkard(): Double {
        val Faghedi = Const().faghedi()
        val nerkh_Vasileh = nerkhVasileh()
        val tashdidEstefadeh = Tashdid_e_Estefadeh(this).TashdidEstefadehSales()
        val tashdidModel = Tashdid_Model(this).TashdidModellSales(nerkh_Vasileh).toDouble()
        val tashdidYadak = Tashdid_Yadak(this).TashdidYadakSales().toDouble()
        val takhfifEstefadeh = Tashdid_e_Estefadeh(this).TakhfifEstefadehSales()
        val modatHaghBimeh = Diffrent_Date(
            findViewById<MaterialButton>(R.id.EndDate_btn).text.toString()
        ).DiffrentDate()
        val takhfif = Takhfif_VA_Khesarat_Sales()[0]
        val khesarat = Takhfif_VA_Khesarat_Sales()[1]
        var dirkard: Double? = null
        dirkard = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            // Takhfif_VA_Khesarat_Sales returns 0 for both factors under NON_SEFR and MOZAYEDEH.
            // NON_SEFR therefore charges the full sum without proration, and MOZAYEDEH charges it
            // prorated. SEFR discounts only the base net of the usage reduction and adds the
            // surcharges before prorating. Any other faghedi text leaves dirkard null, and the
            // final !! throws unless bakhshesh_chkbx is checked.
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Faghedi.NON_SEFR) {
                ((nerkh_Vasileh - takhfifEstefadeh + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif))
            } else if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Faghedi.SEFR) {
                ((((nerkh_Vasileh - takhfifEstefadeh) * (1 - takhfif) + tashdidEstefadeh + tashdidModel + tashdidYadak) / 365)
                        * if (modatHaghBimeh > 365) 365 else modatHaghBimeh)
            } else if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Faghedi.MOZAYEDEH) {
                ((nerkh_Vasileh - takhfifEstefadeh + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif) / 365) * if (modatHaghBimeh > 365) 365 else modatHaghBimeh
            } else {
                null
            }
        } else {
            (((nerkh_Vasileh - takhfifEstefadeh + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif + khesarat)) / 365) * if (modatHaghBimeh > 365) 365 else modatHaghBimeh
        }

        // A checked bakhshesh_chkbx overrides every branch above, including the null case.
        if (findViewById<CheckBox>(R.id.bakhshesh_chkbx).isChecked) {
            dirkard = 0.0
        }
        dirkardd = dirkard
        return dirkard!!
    }

    /**
     * Returns the base rate for the text shown in vehicle_spn. nerkhHavadethRanandeh below gives
     * the driver base from both the system name and the vehicle text.
     */
    fun nerkhVasileh(): Int {
        return Nerkh_Payeh_Vasileh(this)
            .NerkhPayehVasileh(findViewById<Spinner>(R.id.vehicle_spn).selectedItem.toString())
    }

    fun nerkhHavadethRanandeh(): Int {
        return Nerkh_Payeh_Vasileh(this)
            .HavadethRanandeh(
                systemSpinnerSelected.toString(),
                findViewById<Spinner>(R.id.vehicle_spn).selectedItem.toString()
            )
    }

    /**
     * Returns [discount factor, claim factor] for the sales and property parts. The starting
     * factors come from Check_Takhfif and Check_Khesarat, and the spinner percentage is parsed
     * separately; for example, "%25" splits into "" and "25" and gives 25. The count fields are
     * parsed with toInt, so they must hold numbers. The khesarat_chkbx listener keeps them at "0"
     * while that box is unchecked.
     */
    fun Takhfif_VA_Khesarat_Sales(): Array<Double> {
        val takhfifSales =
            findViewById<Spinner>(R.id.takhfifSales_spn).selectedItem.toString().split("%")[1].toInt()
        val mali =
            findViewById<EditText>(R.id.khesatatMali_edt).text.toString().toInt()
        val jani =
            findViewById<EditText>(R.id.khesatatJani_edt).text.toString().toInt()
        var TakhfifSales: Double =
            Check_Takhfif(this).takhfif_sales(
                findViewById<Spinner>(R.id.takhfifSales_spn).selectedItem.toString()
            )[0]
        var KhesaratSales: Double =
            Check_Khesarat(this).ZaribKhesarat()[0]
        // faghedi overrides everything else. NON_SEFR and MOZAYEDEH set both factors to zero. SEFR
        // sets the discount to 0.2 for MOTOR_FA and 0.05 for every other system, and zeroes the
        // claim factor. A faghedi text that matches none of the three keeps the helper factors.
        if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().NON_SEFR
                || findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().MOZAYEDEH
            ) {
                KhesaratSales = 0.0
                TakhfifSales = 0.0
            } else if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().SEFR) {
                TakhfifSales = if (systemSpinnerSelected == sysName_fa.MOTOR_FA) {
                    0.2
                } else {
                    0.05
                }
                KhesaratSales = 0.0
            }
        } else {
            // Without faghedi, only the property and bodily counts decide whether claims exist;
            // the driver count is not read here. With the spinner at 0 and claims present, the
            // discount becomes 0 and the claim factor stays.
            if (takhfifSales == 0 && (mali > 0 || jani > 0)) {
                TakhfifSales = 0.0

            } else if (takhfifSales != 0 && (mali > 0 || jani > 0)) {
                // Claims are offset against the discount
                val maliat2 = KhesaratSales - takhfifSales / 100.0
                // For example, spinner 25 with claim factor 0.1 gives maliat2 of -0.15, so the
                // discount becomes 0.15 and the claim factor 0. With claim factor 0.4, maliat2 is
                // 0.15, so the discount becomes 0 and 0.15 is kept as the claim factor. In this
                // branch the discount comes from the spinner percentage, not from Check_Takhfif.
                if (maliat2 <= 0) {
                    TakhfifSales = takhfifSales / 100.0 - KhesaratSales
                    KhesaratSales = 0.0
                } else if (maliat2 > 0) {
                    TakhfifSales = 0.0
                    KhesaratSales = maliat2
                }

            } else if (takhfifSales != 0) {
                // With no claims and a nonzero discount, the claim factor is dropped and the
                // Check_Takhfif discount is kept. With no claims and spinner 0, both helper
                // factors are returned unchanged.
                KhesaratSales = 0.0
            }
        }
        return arrayOf(TakhfifSales, KhesaratSales)
    }

    /**
     * Driver counterpart of Takhfif_VA_Khesarat_Sales, with the same faghedi overrides and offset
     * rule. The difference is that claims exist when Check_Khesarat's Khesarat_Ranandeh factor is
     * positive, not when a count field is. For example, spinner "%10" with factor 0.05 gives
     * maliat2 of -0.05, so the result is [0.05, 0.0].
     */
    fun Takhfif_VA_Khesarat_Ranandeh(): Array<Double> {
        val takhfifRanandeh =
            findViewById<Spinner>(R.id.takhfifRanandeh_spn).selectedItem.toString().split("%")[1].toInt()
        var TakhfifRanandeh: Double =
            Check_Takhfif(this).takhfif_Ranandeh(
                findViewById<Spinner>(R.id.takhfifRanandeh_spn).selectedItem.toString()
            )[0]
        var KhesaratRanandeh: Double =
            Check_Khesarat(this).Khesarat_Ranandeh()[0]
        if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().NON_SEFR
                || findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().MOZAYEDEH
            ) {
                KhesaratRanandeh = 0.0
                TakhfifRanandeh = 0.0
            } else if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == Const().faghedi().SEFR) {
                TakhfifRanandeh = if (systemSpinnerSelected == sysName_fa.MOTOR_FA) {
                    0.2
                } else {
                    0.05
                }
                KhesaratRanandeh = 0.0
            }
        } else {
            if (takhfifRanandeh == 0 && KhesaratRanandeh > 0.0) {
                TakhfifRanandeh = 0.0

            } else if (takhfifRanandeh != 0 && KhesaratRanandeh > 0.0) {
                // Claims are offset against the discount
                val maliat2 = KhesaratRanandeh - takhfifRanandeh / 100.0
                if (maliat2 <= 0) {
                    TakhfifRanandeh = takhfifRanandeh / 100.0 - KhesaratRanandeh
                    KhesaratRanandeh = 0.0
                } else if (maliat2 > 0) {
                    TakhfifRanandeh = 0.0
                    KhesaratRanandeh = maliat2
                }

            } else if (takhfifRanandeh != 0) {
                KhesaratRanandeh = 0.0
            }
        }
        return arrayOf(TakhfifRanandeh, KhesaratRanandeh)
    }

    /**
     * Computes the total for the selected coverage rows and stores Takhfif, Khesarat, maliatt,
     * HaghBimeh and nerkh112; Jarimeh_Dirkard sets dirkardd along the way. Three parts are built
     * the same way: sales from the vehicle base, property from the MazadMali values, and driver
     * from the driver base. Each part is a discounted amount plus a claim surcharge equal to its
     * undiscounted sum times the claim factor.
     */
    fun Mohasebeh() {
        val b = findViewById<Spinner>(R.id.takhfifRanandeh_spn).selectedItem.toString()
            .split("%")[1].toInt()


        val nerkh_Vasileh = nerkhVasileh()
        val tashdidEstefadeh = Tashdid_e_Estefadeh(this).TashdidEstefadehSales()
        val tashdidModel = Tashdid_Model(this).TashdidModellSales(nerkh_Vasileh).toDouble()
        val tashdidYadak = Tashdid_Yadak(this).TashdidYadakSales().toDouble()
        // MazadMali is called once per element read here, using indices 0 to 4. Index 4 is
        // subtracted from index 0 below to form the property base.
        val maliKhesaratMali = Mazad_Mali(this).MazadMali()[0]
        val maliKhesaratJani = Mazad_Mali(this).MazadMali()[1]
        val javaniKhesaratMali = Mazad_Mali(this).MazadMali()[4]
        val maliKhesaratRanandeh = Mazad_Mali(this).MazadMali()[2]
        val JaniKhesaratRanandeh = Mazad_Mali(this).MazadMali()[3]

        // Both the driver base and the driver surcharges depend on systemSpinnerSelected as well
        // as the vehicle row.
        val nerkh_Vasileh_ranandeh = nerkhHavadethRanandeh()
        val tashdidEstefadehRanandeh = Tashdid_e_Estefadeh(this)
            .TashdidEstefadehRanandeh(systemSpinnerSelected.toString())

        val tashdidModelRanandeh = Tashdid_Model(this)
            .TashdidModellRanandeh(nerkh_Vasileh_ranandeh, systemSpinnerSelected!!)
        val tashdidYadakRanandeh = Tashdid_Yadak(this)
            .TashdidYadakRanandeh(nerkh_Vasileh_ranandeh, systemSpinnerSelected!!)
        val takhfifEstefadehMali = Tashdid_e_Estefadeh(this).TakhfifEstefadehSales()
        val takhfifEstefadehranandeh = Tashdid_e_Estefadeh(this)
            .TakhfifEstefadehRanandeh(systemSpinnerSelected!!)

        // Each helper call reads the views again, so calling it twice returns the same pair as
        // long as nothing changes in between.
        val takhfif = Takhfif_VA_Khesarat_Sales()[0]
        val khesarat = Takhfif_VA_Khesarat_Sales()[1]
        val Takhfif_ranandeh = Takhfif_VA_Khesarat_Ranandeh()[0]
        val Khesarat_ranandeh = Takhfif_VA_Khesarat_Ranandeh()[1]
        val faghedi = Const().faghedi()
        val currentYear = Date().year
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val modelText = findViewById<EditText>(R.id.model_edt).text

        ////////////Sales/////////////////
        val haghBimehSales: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            // Under faghedi SEFR, only the base net of the usage reduction is discounted and the
            // surcharges are added in full; every other case discounts the whole sum. For example,
            // a net base of 8,000,000, surcharges of 2,000,000 and a discount of 0.05 give
            // 9,600,000 under SEFR and 9,500,000 otherwise.
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                (nerkh_Vasileh - takhfifEstefadehMali) * (1 - takhfif) + tashdidEstefadeh + tashdidModel + tashdidYadak
            } else {
                (nerkh_Vasileh - takhfifEstefadehMali + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif)
            }
        } else {
            (nerkh_Vasileh - takhfifEstefadehMali + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif)
        }
        // jamSales is the undiscounted sales sum. The claim surcharge is charged on it, so the
        // discount does not reduce the claim surcharge.
        val nerkhSales = nerkh_Vasileh - takhfifEstefadehMali
        val jamSales = tashdidEstefadeh + nerkhSales + tashdidModel + tashdidYadak
        val khesaratSales = jamSales * khesarat

        ////////////Mali/////////////////
        val haghBimehMali: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                (maliKhesaratMali - javaniKhesaratMali) * (1 - takhfif) + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh
            } else {
                (maliKhesaratMali - javaniKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh) * (1 - takhfif)
            }
        } else {
            (maliKhesaratMali - javaniKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh) * (1 - takhfif)
        }
        // nerkhMali is the property base that SEFR discounts. jamMali is the undiscounted property
        // sum, used for the surcharge and for the displayed Takhfif amount.
        val nerkhMali = maliKhesaratMali - javaniKhesaratMali
        val jamMali = nerkhMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh
        val khesaratMali = khesarat * jamMali

        ////////////Ranandeh/////////////////
        val haghBimehRanandeh: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                (nerkh_Vasileh_ranandeh - takhfifEstefadehranandeh) * (1 - Takhfif_ranandeh) + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh
            } else {
                (nerkh_Vasileh_ranandeh - takhfifEstefadehranandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh) * (1 - Takhfif_ranandeh)
            }
        } else {
            (nerkh_Vasileh_ranandeh - takhfifEstefadehranandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh) * (1 - Takhfif_ranandeh)
        }
        // The driver sums use Takhfif_ranandeh and Khesarat_ranandeh from the driver helper
        // instead of the sales factors.
        val nerkhRanandeh = nerkh_Vasileh_ranandeh - takhfifEstefadehranandeh
        val jamRanandeh = nerkhRanandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh
        val khesaratRanandeh = Khesarat_ranandeh * jamRanandeh

        val kootahModdat = Const().kootahmoddat()
        // Jarimeh_Dirkard reads the same views and factors and adds its amount only after MALIAT
        // is taken. It is not scaled by the short-term factor.
        val dirkard = Jarimeh_Dirkard()
        var kootahmoddat: Double? = null
        val haghBimehKol: Double

        // Short-term cover scales only the discounted parts, by 0.15, 0.25, 0.40 or 0.60 for
        // KOOTAH_1, KOOTAH_2, KOOTAH_4 and KOOTAH_6. The claim surcharges are added unscaled. For
        // example, parts summing to 20,000,000 under KOOTAH_2 plus surcharges of 1,000,000 give
        // 6,000,000. Spinner text matching none of the four makes the !! throw.
        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            kootahmoddat = if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_1
            ) {
                0.15
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_2
            ) {
                0.25
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_4
            ) {
                0.40
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_6
            ) {
                0.60
            } else {
                null
            }
            haghBimehKol = (haghBimehSales + haghBimehMali + haghBimehRanandeh) * kootahmoddat!! +
                    (khesaratSales + khesaratMali + khesaratRanandeh)
        } else {
            haghBimehKol = haghBimehSales + haghBimehMali + haghBimehRanandeh +
                    (khesaratSales + khesaratMali + khesaratRanandeh)
        }

        // Takhfif is the displayed discount amount: each part's factor times its undiscounted sum,
        // or under SEFR times its base only. The block below scales it by the short-term factor
        // when that box is checked.
        Takhfif = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                nerkhSales * takhfif + nerkhMali * takhfif + nerkhRanandeh * Takhfif_ranandeh
            } else {
                jamSales * takhfif + jamMali * takhfif + jamRanandeh * Takhfif_ranandeh
            }
        } else {
            jamSales * takhfif + jamMali * takhfif + jamRanandeh * Takhfif_ranandeh
        }
        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            Takhfif = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
                if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                    nerkhSales * takhfif * kootahmoddat!! + nerkhMali * takhfif * kootahmoddat +
                            nerkhRanandeh * Takhfif_ranandeh * kootahmoddat
                } else {
                    jamSales * takhfif * kootahmoddat!! + jamMali * takhfif * kootahmoddat +
                            jamRanandeh * Takhfif_ranandeh * kootahmoddat
                }
            } else {
                jamSales * takhfif * kootahmoddat!! + jamMali * takhfif * kootahmoddat +
                        jamRanandeh * Takhfif_ranandeh * kootahmoddat
            }
        }

        // The claim amount is the sum of the three surcharges. kootahKhesarat below is 1.0, so the
        // short-term branch yields the same value.
        Khesarat = khesaratSales + khesaratMali + khesaratRanandeh
        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            val kootahKhesarat = 1.0
            Khesarat = khesaratSales * kootahKhesarat + khesaratMali * kootahKhesarat +
                    khesaratRanandeh * kootahKhesarat
        }

        // MALIAT from Const applies to haghBimehKol only. dirkard is added afterwards and carries
        // none.
        val maliat = haghBimehKol * Const().StaticNum().MALIAT
        maliatt = maliat
        val jamKol = haghBimehKol + maliat + dirkard
        // Round to the nearest 100
        if ((jamKol % 100) >= 50) {
            // For example, 1,234,567 has a remainder of 67, so 33 is added to give 1,234,600.
            // 1,234,549 has a remainder of 49 and drops to 1,234,500. A remainder of exactly 50
            // rounds up.
            HaghBimeh = jamKol + (100 - (jamKol % 100))
        } else {
            HaghBimeh = jamKol - (jamKol % 100)
        }
        // DecimalFormat("#,###") groups thousands and prints no fraction digits, rounding
        // half-even, so 1234600.0 prints as 1,234,600.
        nerkh112 = DecimalFormat("#,###").format(HaghBimeh!!)
    }


    /**
     * Formats Mohasebeh's stored amounts and recomputes several display figures, returning a
     * 14-entry array that the result screen reads by index. It calls the factor helpers again, so
     * it reflects the views at the moment it runs, which is right after Mohasebeh in the click
     * handler.
     */
    fun Show_Result(): Array<String?> {
        //comma seperated
        val formatter = DecimalFormat("#,###")
        // Converts the final factors to whole percentages. A factor of 0.15 gives "15" for
        // a61takhfif_saal and 15 / 5 = 3 for takhfif_saal. The division is done on the Long from
        // Math.round, so 0.12 gives 12 / 5 = 2.
        val a61takhfif_saal = Math.round(Takhfif_VA_Khesarat_Sales()[0].times(100)).toString()
        val takhfif_saal =
            Math.round(Takhfif_VA_Khesarat_Sales()[0].times(100)).div(5)

        val a61takhfif_saalRanandeh = Math.round(Takhfif_VA_Khesarat_Ranandeh()[0].times(100)).toString()
        val takhfif_saalRanandeh =
            Math.round(Takhfif_VA_Khesarat_Ranandeh()[0].times(100)).div(5)

        val khesarat_saal =
            Math.round(Takhfif_VA_Khesarat_Sales()[1].times(100)).div(5)

        val khesarat_saalRanandeh =
            Math.round(Takhfif_VA_Khesarat_Ranandeh()[1].times(100)).div(5)

        val kootahModdat = Const().kootahmoddat()
        // Is 1.0 when short-term cover is off, leaving the display figures below unscaled.
        // Otherwise it uses the same four factors as Mohasebeh.
        val kootahmoddat =
            if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
                if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kootahModdat.KOOTAH_1) {
                    0.15
                } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kootahModdat.KOOTAH_2) {
                    0.25
                } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kootahModdat.KOOTAH_4) {
                    0.40
                } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kootahModdat.KOOTAH_6) {
                    0.60
                } else {
                    null
                }
            } else {
                1.0
            }
        // An amount of exactly 0.0 shows as "0"; any other amount is printed with thousands
        // grouping.
        Takhfif_Show = if (Takhfif == 0.0) {
            "0"
        } else {
            formatter.format(Takhfif)
        }
        // Subtracts the claim count from the discount count and clamps the result at zero. For
        // example, 5 minus 2 gives "3", and 1 minus 4 gives "0".
        Takhfif_SAAL_Show = if ((takhfif_saal - khesarat_saal) >= 0) {
            (takhfif_saal - khesarat_saal).toInt().toString()
        } else {
            "0"
        }
        Takhfif_Ranandeh_SAAL_Show = if ((takhfif_saalRanandeh - khesarat_saalRanandeh) >= 0) {
            (takhfif_saalRanandeh - khesarat_saalRanandeh).toInt().toString()
        } else {
            "0"
        }

        Khesarat_Show = if (Khesarat == 0.0) {
            "0"
        } else {
            formatter.format(Khesarat)
        }

        dirkard_Show = if (dirkardd == 0.0) {
            "0"
        } else {
            formatter.format(dirkardd)
        }

        maliat_Show = if (maliatt == 0.0) {
            "0"
        } else {
            formatter.format(maliatt)
        }

        val tashdidEstefadeh = Tashdid_e_Estefadeh(this).TashdidEstefadehSales()
        val Tashdid_yadak = Mazad_Mali(this).MazadMali()[1]
        val tashdidEstefadehRanandeh = Tashdid_e_Estefadeh(this)
            .TashdidEstefadehRanandeh(systemSpinnerSelected.toString())
        val teffit = Tashdid_e_Estefadeh(this).TakhfifEstefadehSales()
        val teffit_ranandeh = Tashdid_e_Estefadeh(this)
            .TakhfifEstefadehRanandeh(systemSpinnerSelected!!)
        val pelak_omoomi = Mazad_Mali(this).MazadMali()[4]


        // With pelak_omoomi checked, this figure shows the sales and driver usage reductions plus
        // MazadMali index 4, unscaled, under a different label. Otherwise it shows the surcharge
        // sum scaled by kootahmoddat.
        if (findViewById<CheckBox>(R.id.pelak_omoomi_chkbx).isChecked) {
            Tashdid_Estefadeh_Show =
                formatter.format(teffit_ranandeh + teffit + pelak_omoomi)
            Tashdid_Estefadeh_ShowName = "تخفیف مورد استفاده :"

        } else {
            Tashdid_Estefadeh = (tashdidEstefadeh + Tashdid_yadak + tashdidEstefadehRanandeh)
            Tashdid_Estefadeh_Show = if (Tashdid_Estefadeh == 0.0) {
                "0"
            } else {
                formatter.format(Tashdid_Estefadeh!! * kootahmoddat!!)
            }
            Tashdid_Estefadeh_ShowName = "تشدید مورد استفاده :"
        }

        val nerkh_Vasileh = nerkhVasileh()
        val ranandeh_havadeth = Nerkh_Payeh_Vasileh(this)
            .HavadethRanandeh(
                systemSpinnerSelected.toString(),
                findViewById<Spinner>(R.id.vehicle_spn).selectedItem.toString()
            )


        val tashdidModell = Tashdid_Model(this).TashdidModellSales(nerkh_Vasileh)
        val maliKhesarat_modell = Mazad_Mali(this).MazadMali()[2]
        val tashdidModelRanandeh = Tashdid_Model(this)
            .TashdidModellRanandeh(ranandeh_havadeth, systemSpinnerSelected!!)

        // The model and yadak display figures each add a sales value, a MazadMali element and a
        // driver value. Unless the sum is exactly 0.0, it is then scaled by kootahmoddat.
        Tashdid_Modell = tashdidModell + maliKhesarat_modell + tashdidModelRanandeh
        Tashdid_Modell_Show = if (Tashdid_Modell == 0.0) {
            "0"
        } else {
            formatter.format(Tashdid_Modell!! * kootahmoddat!!)
        }
        val tashdidYadak = Tashdid_Yadak(this).TashdidYadakSales()
        val MaliKhesarat_yadak = Mazad_Mali(this).MazadMali()[3]
        val tashdidYadakRanandeh = Tashdid_Yadak(this)
            .TashdidYadakRanandeh(ranandeh_havadeth, systemSpinnerSelected!!)

        Tashdid_Yadak = tashdidYadak + MaliKhesarat_yadak + tashdidYadakRanandeh
        Tashdid_Yadak_Show = if (Tashdid_Yadak == 0.0) {
            "0"
        } else {
            formatter.format(Tashdid_Yadak!! * kootahmoddat!!)
        }
        // Index 8 carries the grouped total and index 11 the raw Double text, for example
        // "1234600.0".
        HaghBimeh_Show = formatter.format(HaghBimeh)
        return arrayOf(
            Takhfif_Show,
            Takhfif_SAAL_Show,
            Takhfif_Ranandeh_SAAL_Show,
            Khesarat_Show,
            dirkard_Show,
            maliat_Show,
            Tashdid_Estefadeh_Show,
            Tashdid_Modell_Show,
            HaghBimeh_Show,
            a61takhfif_saal,
            a61takhfif_saalRanandeh,
            HaghBimeh.toString(),
            Tashdid_Yadak_Show,
            Tashdid_Estefadeh_ShowName
        )
    }

    /**
     * Echoes the form inputs as 15 strings in a fixed order, as the inline index comments record.
     * Kotlin's toString on a null selectedItem yields "null", so an empty spinner sends that text.
     * The short-term and faghedi values are sent even when their boxes are unchecked.
     */
    fun Show_Items_Content(): Array<String> {
        return arrayOf(
            //faghedi
            findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked.toString(),//0
            findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString(),//1
            //isar mali
            findViewById<EditText>(R.id.khesatatMali_edt).text.toString(), //2
            findViewById<EditText>(R.id.khesatatJani_edt).text.toString(), //3
            findViewById<EditText>(R.id.khesatatRanandeh_edt).text.toString(), //4
            systemSpinnerSelected.toString(), //5
            findViewById<EditText>(R.id.nafarat_edt).text.toString(), //6
            findViewById<Spinner>(R.id.using_spn).selectedItem.toString(), //7
            findViewById<EditText>(R.id.model_edt).text.toString(), //8
            //poosheshata
            findViewById<Spinner>(R.id.poosheshMali_spn).selectedItem.toString(), //9
            findViewById<Spinner>(R.id.poosheshJani_spn).selectedItem.toString(), //10
            findViewById<Spinner>(R.id.poosheshRanandeh_spn).selectedItem.toString(), //11
            //kootah moddat
            findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked.toString(), //12
            findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString(),  //13
            //pelak omomi
            findViewById<CheckBox>(R.id.pelak_omoomi_chkbx).isChecked.toString() //14
        )
    }

    /**
     * post defers the scroll until pending layout has run. An error text just set on the
     * TextInputLayout is therefore measured before the view scrolls to the field's bottom edge.
     */
    private fun focusOnView(view: View) {
        findViewById<ScrollView>(R.id.salesyar_scrollView).post {
            findViewById<ScrollView>(R.id.salesyar_scrollView).smoothScrollTo(0, view.bottom)
        }

    }

    /**
     * Wraps the base context with ViewPump so its interceptors take part in inflating this
     * activity's views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Computes the rounded total for one property coverage amount, posheshMali, using Mazad_Mali2
     * instead of the selected spinner row. It writes HaghBimeh2, Takhfif2, Khesarat2 and maliatt2,
     * and overwrites nerkh112, so after the loop in onCreate nerkh112 holds the last coverage's
     * figure. As in Mohasebeh, the vehicle and property bases are net of the usage discount, and
     * the driver usage discount is subtracted inside the driver sum.
     */
    fun Mohasebeh2(posheshMali: String): String {
        val b = findViewById<Spinner>(R.id.takhfifRanandeh_spn).selectedItem.toString()
            .split("%")[1].toInt()


        // The sales part, the factor helpers, the short-term factors and the rounding repeat
        // Mohasebeh; only the property and driver sums differ.
        val nerkh_Vasileh = nerkhVasileh()
        val tashdidEstefadeh = Tashdid_e_Estefadeh(this).TashdidEstefadehSales()
        val tashdidModel = Tashdid_Model(this).TashdidModellSales(nerkh_Vasileh).toDouble()
        val tashdidYadak = Tashdid_Yadak(this).TashdidYadakSales().toDouble()
        // net of the usage (public plate) discount, as Mohasebeh takes it
        val takhfifEstefadehMali = Tashdid_e_Estefadeh(this).TakhfifEstefadehSales()
        // This coverage's property amount is reduced by a factor, index 1 of
        // ZaribTashdid_VA_TakhfifEstefadeh, rather than by subtracting MazadMali index 4 as
        // Mohasebeh does. For example, a factor of 0.2 leaves 80 percent.
        val maliKhesaratMali = Mazad_Mali2(this).MazadMali2(posheshMali)[0] * (1 - Tashdid_e_Estefadeh(this).ZaribTashdid_VA_TakhfifEstefadeh()[1])
        val maliKhesaratJani = Mazad_Mali2(this).MazadMali2(posheshMali)[1]
        val maliKhesaratRanandeh = Mazad_Mali2(this).MazadMali2(posheshMali)[2]
        val JaniKhesaratRanandeh = Mazad_Mali2(this).MazadMali2(posheshMali)[3]

        val nerkh_Vasileh_ranandeh = Nerkh_Payeh_Vasileh(this)
            .HavadethRanandeh(
                systemSpinnerSelected.toString(),
                findViewById<Spinner>(R.id.vehicle_spn).selectedItem.toString()
            )
        val tashdidEstefadehRanandeh = Tashdid_e_Estefadeh(this)
            .TashdidEstefadehRanandeh(systemSpinnerSelected.toString())

        val tashdidModelRanandeh = Tashdid_Model(this)
            .TashdidModellRanandeh(nerkh_Vasileh_ranandeh, systemSpinnerSelected!!)
        val tashdidYadakRanandeh = Tashdid_Yadak(this)
            .TashdidYadakRanandeh(nerkh_Vasileh_ranandeh, systemSpinnerSelected!!)
        val takhfifEstefadehranandeh = Tashdid_e_Estefadeh(this)
            .TakhfifEstefadehRanandeh(systemSpinnerSelected!!)

        val takhfif = Takhfif_VA_Khesarat_Sales()[0]
        val khesarat = Takhfif_VA_Khesarat_Sales()[1]
        val Takhfif_ranandeh = Takhfif_VA_Khesarat_Ranandeh()[0]
        val Khesarat_ranandeh = Takhfif_VA_Khesarat_Ranandeh()[1]
        val faghedi = Const().faghedi()
        val currentYear = Date().year
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val modelText = findViewById<EditText>(R.id.model_edt).text

        ////////////Sales/////////////////
        val haghBimehSales: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                (nerkh_Vasileh - takhfifEstefadehMali) * (1 - takhfif) + tashdidEstefadeh + tashdidModel + tashdidYadak
            } else {
                (nerkh_Vasileh - takhfifEstefadehMali + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif)
            }
        } else {
            (nerkh_Vasileh - takhfifEstefadehMali + tashdidEstefadeh + tashdidModel + tashdidYadak) * (1 - takhfif)
        }
        val nerkhSales = nerkh_Vasileh - takhfifEstefadehMali
        val jamSales = tashdidEstefadeh + nerkhSales + tashdidModel + tashdidYadak
        val khesaratSales = jamSales * khesarat

        ////////////Mali/////////////////
        val haghBimehMali: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                (1 - takhfif) * maliKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh
            } else {
                (maliKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh) * (1 - takhfif)
            }
        } else {
            (maliKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh) * (1 - takhfif)
        }
        // jamMali here has no separate base. Under SEFR, Takhfif2 therefore uses maliKhesaratMali
        // directly in place of a base.
        val jamMali = maliKhesaratMali + maliKhesaratJani + maliKhesaratRanandeh + JaniKhesaratRanandeh
        val khesaratMali = khesarat * jamMali

        ////////ranandeh//////////////////////////
        val haghBimehRanandeh: Double = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                nerkh_Vasileh_ranandeh * (1 - Takhfif_ranandeh) + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh - takhfifEstefadehranandeh
            } else {
                (nerkh_Vasileh_ranandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh - takhfifEstefadehranandeh) * (1 - Takhfif_ranandeh)
            }
        } else {
            (nerkh_Vasileh_ranandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh - takhfifEstefadehranandeh) * (1 - Takhfif_ranandeh)
        }
        // nerkhRanandeh here is the raw driver base, so under SEFR, Takhfif2 discounts the driver
        // base before its usage reduction.
        val nerkhRanandeh = nerkh_Vasileh_ranandeh.toDouble()
        val jamRanandeh = nerkhRanandeh + tashdidEstefadehRanandeh + tashdidModelRanandeh + tashdidYadakRanandeh - takhfifEstefadehranandeh
        val khesaratRanandeh = Khesarat_ranandeh * jamRanandeh

        val kootahModdat = Const().kootahmoddat()
        // Jarimeh_Dirkard runs again on every call and overwrites dirkardd.
        val dirkard = Jarimeh_Dirkard()
        var kootahmoddat: Double? = null
        val haghBimehKol: Double

        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            kootahmoddat = if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_1
            ) {
                0.15
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_2
            ) {
                0.25
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_4
            ) {
                0.40
            } else if (findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
                == kootahModdat.KOOTAH_6
            ) {
                0.60
            } else {
                null
            }
            haghBimehKol = (haghBimehSales + haghBimehMali + haghBimehRanandeh) * kootahmoddat!! +
                    (khesaratSales + khesaratMali + khesaratRanandeh)
        } else {
            haghBimehKol = haghBimehSales + haghBimehMali + haghBimehRanandeh +
                    (khesaratSales + khesaratMali + khesaratRanandeh)
        }

        Takhfif2 = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
            if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                nerkhSales * takhfif + maliKhesaratMali * takhfif + nerkhRanandeh * Takhfif_ranandeh
            } else {
                jamSales * takhfif + jamMali * takhfif + jamRanandeh * Takhfif_ranandeh
            }
        } else {
            jamSales * takhfif + jamMali * takhfif + jamRanandeh * Takhfif_ranandeh
        }
        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            Takhfif2 = if (findViewById<CheckBox>(R.id.faghedi_chkbx).isChecked) {
                if (findViewById<Spinner>(R.id.faghedi_spn).selectedItem.toString() == faghedi.SEFR) {
                    nerkhSales * takhfif * kootahmoddat!! + maliKhesaratMali * takhfif * kootahmoddat +
                            nerkhRanandeh * Takhfif_ranandeh * kootahmoddat
                } else {
                    jamSales * takhfif * kootahmoddat!! + jamMali * takhfif * kootahmoddat +
                            jamRanandeh * Takhfif_ranandeh * kootahmoddat
                }
            } else {
                jamSales * takhfif * kootahmoddat!! + jamMali * takhfif * kootahmoddat +
                        jamRanandeh * Takhfif_ranandeh * kootahmoddat
            }
        }

        Khesarat2 = khesaratSales + khesaratMali + khesaratRanandeh
        if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked) {
            val kootahKhesarat = 1.0
            Khesarat2 = khesaratSales * kootahKhesarat + khesaratMali * kootahKhesarat +
                    khesaratRanandeh * kootahKhesarat
        }

        val maliat = haghBimehKol * Const().StaticNum().MALIAT
        maliatt2 = maliat
        // As in Mohasebeh, MALIAT applies before dirkard is added, and the sum is rounded to a
        // multiple of 100.
        val jamKol = haghBimehKol + maliat + dirkard
        // Round to the nearest 100
        if ((jamKol % 100) >= 50) {
            HaghBimeh2 = jamKol + (100 - (jamKol % 100))
        } else {
            HaghBimeh2 = jamKol - (jamKol % 100)
        }
        // Every call overwrites nerkh112 with this coverage's grouped total and also returns that
        // same text. The caller collects the returned strings in order.
        nerkh112 = DecimalFormat("#,###").format(HaghBimeh2!!)
        val HaghBimeh_Show1 = DecimalFormat("#,###").format(HaghBimeh2!!)
        return HaghBimeh_Show1
    }

    /**
     * Clearing focus fires each field's focus listener from SetEditTextCursor_to_End, which resets
     * editTextFocused.
     */
    fun unFocus() {
        findViewById<EditText>(R.id.model_edt).clearFocus()
        findViewById<EditText>(R.id.nafarat_edt).clearFocus()
        findViewById<EditText>(R.id.yadak_edt).clearFocus()
        findViewById<EditText>(R.id.khesatatMali_edt).clearFocus()
        findViewById<EditText>(R.id.khesatatJani_edt).clearFocus()
        findViewById<EditText>(R.id.khesatatRanandeh_edt).clearFocus()
    }

    /**
     * Acts only when some view has focus, using that view's window token. HIDE_NOT_ALWAYS leaves
     * open a keyboard that was forced open.
     */
    fun hideKeyboard() {
        currentFocus?.let {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                it.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }


}
