package ir.calritia.bimehyaar.Badanehyar

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.Badanehyar.DB.BadanehDateBase
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomDropDownAdapter
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R

class BadanehyarMohasebehActivity : AppCompatActivity() {
    /*****************************************************
     * VARIABLES
     *****************************************************/
    private val takhfifKeys: Const.TakhfifMonasebatiKeys = Const().TakhfifMonasebatiKeys()

    /****************************************************
     * FUNCTIONS
     ****************************************************/

    /**************************************
     * Open Takhfif dialog and set new MonasebatiTakhfif values
     */
    fun SetTakhfifMonasebati() {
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

        // The dialog can only be closed by its two buttons, not by back or an outside tap.
        dialog.setCancelable(false)
        // A transparent window lets the dialog layout's own background and shape show instead of
        // the default frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val nameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Editing a field hides its error message again until the next OK press.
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
                    edit.apply()
                    if (mPrefs != null) {
                        // apply() writes to disk later, but the in-memory preferences are already
                        // updated, so this read returns the name just saved.
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی(" + mPrefs.getString(
                            takhfifKeys.NAME_OF_TAKHFIF,
                            ""
                        ) + ")"
                    } else {
                        findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).text = "تخفیف مناسبتی"
                    }
                    // The shown discount is recalculated only when the checkbox is ticked;
                    // otherwise the new values take effect the next time it is ticked.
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
        val mySpinner = findViewById<Spinner>(R.id.System_spinner)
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
        // Each row takes the icon at the same position, so the order of rows in Systems_tbl must
        // match the order of the icons above. Only six icons exist: from the seventh row on, the
        // lookup throws, the catch skips the row, and iterator stops advancing, so every later row
        // is dropped too.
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
        val customAdapter = CustomDropDownAdapter(context, items)
        mySpinner.adapter = customAdapter
    }

    fun LoadVehicleSpinners(kindOfVehicle: String) {
        val mySpinner1 = findViewById<Spinner>(R.id.brand_spinner)
        val mySpinner2 = findViewById<Spinner>(R.id.model_spinner)
        val context = this
        val dbHandler = BadanehDateBase(context)
        val db = dbHandler.writableDatabase
        // The brand and model lists are both filtered by the same kindOfVehicle, so the two
        // spinners always describe the same vehicle type.
        val cursor1 = db.rawQuery("SELECT vehicle FROM Vehicle_tbl WHERE kindOfVehicle=?", arrayOf(kindOfVehicle))
        val cursor2 = db.rawQuery("SELECT used FROM Using_tbl WHERE kindOfVehicle=?", arrayOf(kindOfVehicle))
        val items1 = ArrayList<String>()
        val items2 = ArrayList<String>()
        // A row whose value cannot be read as a string is skipped instead of stopping the load.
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
        // Every load opens and closes its own database connection, so nothing stays open between
        // calls.
        db.close()
        dbHandler.close()
        val adapter1 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items1)
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner1.adapter = adapter1
        val adapter2 = ArrayAdapter(context, android.R.layout.simple_spinner_item, items2)
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mySpinner2.adapter = adapter2
    }
    fun LoadPoosheshSpinners() {
        val mySpinner1 = findViewById<Spinner>(R.id.poosheshsazman_spinner)
        val mySpinner2 = findViewById<Spinner>(R.id.poosheshkootah_spinner)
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
        val mySpinner1 = findViewById<Spinner>(R.id.lavazem_spinner)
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
     * One flag is shared by every EditText passed to SeetEditTextCursor_to_End, so a focus change
     * on any of them resets it for all.
     */
    private var editTextFocused = false
    fun SeetEditTextCursor_to_End(editText: EditText) {
        // Any focus change, gained or lost, re-arms the jump-to-end on the next touch.
        editText.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            editTextFocused = false
        }
        // The touch is passed to the EditText by hand, and the listener returns true so the event
        // is not handled a second time. Only the first touch after a focus change moves the cursor
        // to the end; later touches keep the tapped position until focus changes again.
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
        // post() waits for the pending layout pass, so view.bottom holds its laid-out value when
        // the scroll runs.
        findViewById<ScrollView>(R.id.badanehyar_scrollView).post(Runnable {
            findViewById<ScrollView>(R.id.badanehyar_scrollView).smoothScrollTo(0,view.bottom)
        })
    }

    /**************************************************************************
     * ActionBar
     **************************************************************************/
    //ActionBar Used as BackButton
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // Returning true marks the up navigation as handled.
        return true
    }
    //Defocus Views
    fun unFocus() {
        findViewById<TextInputLayout>(R.id.model_TextInputLayout).clearFocus()
        findViewById<EditText>(R.id.gheymat_edt).clearFocus()
        findViewById<EditText>(R.id.takhfif_badaneh_edt).clearFocus()
    }

    // Hide Keyboard
    fun hideKeyboard() {
        val view = this.currentFocus
        // With no focused view there is no window token, so the keyboard is left as is.
        view?.let {  v ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    // Get Current Takhfif Naghdi if user change its value
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // TAKHFIF_NAGHDI is a fraction and is shown as a whole percent, e.g. 0.1 gives "%10";
        // toInt() truncates, so 0.125 gives "%12". It is re-read on every resume so a value
        // changed on another screen shows after returning.
        findViewById<TextView>(R.id.Takhfif_naghdi_Darsad_txt).text = "%"+(Const().TakhfifClass(this).TAKHFIF_NAGHDI * 100).toInt()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets ViewPump's interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }



}
