/*
 * Shows a set of option checkboxes whose values are summed, scaled by a base value from Nerkh and
 * sent to the host activity, and a list of RecordsOfsakhteman that the user adds through a dialog
 * and removes through SakhtemanAdapter. The host must implement both listener interfaces, because
 * onAttach casts the context to them and onCreateView already calls them. Each checkbox listener
 * stores the value for its option, or 0.0, changes a shared counter of checked options, then calls
 * Zarib, which reports the new total and that counter together. The record list is shared by
 * reference with the adapter. Every add or delete is followed by an adapter notify and by
 * checkRecyclerIsEmpty, which reports emptiness to the host.
 */
package ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters.SakhtemanAdapter
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfsakhteman
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.R

import java.util.ArrayList

/**
 * Implements SakhtemanAdapter.Listener so the adapter can call deleteItem on this fragment with a
 * row position.
 */
class SakhtemanFragment : Fragment(), SakhtemanAdapter.Listener {
    /**
     * Count of checked options. It goes up on check and down on uncheck, never below 0, and is
     * sent with every total. Example: check two boxes, then uncheck one, and it is 1.
     */
    var sakhteman_chbx_counter = 0
    /**
     * Root view inflated in onCreateView. It must be assigned before initRecyclerView runs,
     * because that method reads empety_text through this field.
     */
    internal lateinit var view: View
    /**
     * The same list instance the adapter renders, so changes here need only an adapter notify and
     * not a new adapter. It is created in initRecyclerView.
     */
    private var mRecordArrayList: ArrayList<RecordsOfsakhteman>? = null
    private var mAdapter: SakhtemanAdapter? = null
    var sakhteman_S_recycler: RecyclerView? = null
    lateinit var layoutManager: LinearLayoutManager
    var empety_text: TextView? = null
    /**
     * Per-option values summed by Zarib. Each stays 0.0 while its option is unchecked. The
     * exception is zarib_atash_soozi, which onCreateView sets once and which has no checkbox
     * listener changing it.
     */
    private var zarib_atash_soozi = 0.0
    private var zarib_zelzeleh = 0.0
    private var zarib_seil = 0.0
    private var zarib_toofan = 0.0
    private var zarib_terekidegi = 0.0
    private var zarib_zayeat_barf = 0.0
    private var zarib_soghoot_airplan_in5Km = 0.0
    private var zarib_soghoot_airplan_out5Km = 0.0
    private var zarib_jesme_khareji = 0.0
    private var zarib_soghoot_bahman = 0.0
    private var zarib_ranesh_zamin = 0.0
    private var zarib_soghoot_ghatat_khodro = 0.0
    private var zarib_Ashoob_balva = 0.0
    private var zarib_sangini_barf = 0.0
    private var zarib_khesarat_sakhteman = 0.0
    /**
     * Both are set in onAttach from the host context. Reading them before attach throws because
     * they are lateinit.
     */
    lateinit var listener: OnSakhtemanDataPassListener
    lateinit var listener2: OnSakhtemanViewPassListener
    /**
     * Rates come from a Nerkh built on the attached context on first use.
     */
    val nerkh by lazy { Nerkh(requireContext()) }
    /**
     * Casts the host to both interfaces. A host that lacks either one fails here with
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnSakhtemanDataPassListener
        listener2 = context as OnSakhtemanViewPassListener
        Log.i("FFF", "ساختمان : onAttach")
    }

    /**
     * This and the other lifecycle overrides without further code only log the callback name under
     * the tag "FFF".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("FFF", "ساختمان : onCreate")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("FFF", "ساختمان : onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.i("FFF", "ساختمان : onStart")
    }

    /**
     * Wires the whole screen. The checkbox listeners are attached after the first Zarib call, so
     * that first report holds only zarib_atash_soozi times the base value, with a counter of 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("FFF", "ساختمان : onCreateView")
        view = inflater.inflate(R.layout.fragment_sakhteman, container, false)
        view.tag = "fragment_sakhteman_tag"
        initRecyclerView(view)
        val spinner = view.findViewById<Spinner>(R.id.sakhteman_s_spinner)
        val ss = arrayOf(
                "انتخاب کنید",
                "گلی (سنتی و قدیمی)",
                "آجری",
                "اسکلت فلزی",
                "بتون یا سوله",
                "آیین نامه شماره 2800"
        )
        // The spinner gets the fixed labels above in that order, using the platform's simple item
        // layouts.
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, ss)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        view.findViewById<ImageView>(R.id.add_sakhteman).setOnClickListener { showDialogForAddItem() }
        val atash_soozi_S_chkbx = view.findViewById<CheckBox>(R.id.atash_soozi_S_chkbx)
        val zelzeleh_S_chkbx = view.findViewById<CheckBox>(R.id.zelzeleh_S_chkbx)
        val seil_S_chkbx = view.findViewById<CheckBox>(R.id.seil_S_chkbx)
        val toofan_S_chkbx = view.findViewById<CheckBox>(R.id.toofan_S_chkbx)
        val terekidegi_S_chkbx = view.findViewById<CheckBox>(R.id.terekidegi_S_chkbx)
        val zayeat_barf_S_chkbx = view.findViewById<CheckBox>(R.id.zayeat_barf_S_chkbx)
        val soghoot_airplan_in5Km_S_chkbx = view.findViewById<CheckBox>(R.id.soghoot_airplan_in5Km_S_chkbx)
        val soghoot_airplan_out5Km_S_chkbx = view.findViewById<CheckBox>(R.id.soghoot_airplan_out5Km_S_chkbx)
        val jesme_khareji_S_chkbx = view.findViewById<CheckBox>(R.id.jesme_khareji_S_chkbx)
        val soghoot_bahman_S_chkbx = view.findViewById<CheckBox>(R.id.soghoot_bahman_S_chkbx)
        val ranesh_zamin_S_chkbx = view.findViewById<CheckBox>(R.id.ranesh_zamin_S_chkbx)
        val soghoot_ghatat_khodro_S_chkbx = view.findViewById<CheckBox>(R.id.soghoot_ghatat_khodro_S_chkbx)
        val Ashoob_balva_S_chkbx = view.findViewById<CheckBox>(R.id.Ashoob_balva_S_chkbx)
        val sangini_barf_S_chkbx = view.findViewById<CheckBox>(R.id.sangini_barf_S_chkbx)
        val khesarat_sakhteman_S_chkbx = view.findViewById<CheckBox>(R.id.khesarat_sakhteman_S_chkbx)
        // Hands the host the zelzeleh checkbox view itself, so the host can read or change it
        // directly.
        listener2.onSakhtemanViewPassListener(zelzeleh_S_chkbx)
        zarib_atash_soozi = nerkh.pooshesh_Atashsoozi()
        // The counter starts again from 0 each time a new view is built for this fragment
        // instance.
        sakhteman_chbx_counter = 0
        Zarib()

        // Every checkbox listener below follows this pattern. On check, it raises the counter and
        // stores the option's value from nerkh. On uncheck, it lowers the counter with a floor of
        // 0 and sets the value to 0.0. Zarib then publishes the result. The floor keeps the
        // counter from going negative when an uncheck arrives without a matching counted check.
        zelzeleh_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_zelzeleh = nerkh.pooshesh_Zelzeleh()
            } else {
                // Unchecking zelzeleh also sets nerkh.sazeh_position to 0. Because nerkh is one
                // lazily built instance, every later nerkh call in this fragment sees that change.
                nerkh.sazeh_position = 0
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_zelzeleh = 0.0
            }
            Zarib()
        }
        seil_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_seil = nerkh.pooshesh_Seil()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_seil = 0.0
            }
            Zarib()
        }
        toofan_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_toofan = nerkh.pooshesh_Toofan()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_toofan = 0.0
            }
            Zarib()
        }
        terekidegi_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_terekidegi = nerkh.pooshesh_Terekidegi_Looleh()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_terekidegi = 0.0
            }
            Zarib()
        }
        zayeat_barf_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_zayeat_barf = nerkh.pooshesh_Zayeat_Barf()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_zayeat_barf = 0.0
            }
            Zarib()
        }
        // in5Km and out5Km disable each other while checked, so through the UI at most one of the
        // two values is non-zero at a time. Example: checking in5Km disables out5Km, and
        // unchecking in5Km enables it again.
        soghoot_airplan_in5Km_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                soghoot_airplan_out5Km_S_chkbx.isEnabled = false
                sakhteman_chbx_counter++
                zarib_soghoot_airplan_in5Km = nerkh.pooshesh_Soghoot_Airplan_in5km()
            } else {
                soghoot_airplan_out5Km_S_chkbx.isEnabled = true
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_soghoot_airplan_in5Km = 0.0
            }
            Zarib()
        }
        soghoot_airplan_out5Km_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                soghoot_airplan_in5Km_S_chkbx.isEnabled = false
                sakhteman_chbx_counter++
                zarib_soghoot_airplan_out5Km = nerkh.pooshesh_Soghoot_Airplan_out5km()
            } else {
                soghoot_airplan_in5Km_S_chkbx.isEnabled = true
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_soghoot_airplan_out5Km = 0.0
            }
            Zarib()
        }
        jesme_khareji_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_jesme_khareji = nerkh.pooshesh_Barkhord_jesm_kharegi()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_jesme_khareji = 0.0
            }
            Zarib()
        }
        soghoot_bahman_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_soghoot_bahman = nerkh.pooshesh_Soghoot_Bahman()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_soghoot_bahman = 0.0
            }
            Zarib()
        }
        ranesh_zamin_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_ranesh_zamin = nerkh.pooshesh_Ranesh_Zamin()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_ranesh_zamin = 0.0
            }
            Zarib()
        }
        soghoot_ghatat_khodro_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_soghoot_ghatat_khodro = nerkh.pooshesh_Soghoot_Ghatat_Khodro()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_soghoot_ghatat_khodro = 0.0
            }
            Zarib()
        }
        Ashoob_balva_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_Ashoob_balva = nerkh.pooshesh_Ashoob_Balva()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_Ashoob_balva = 0.0
            }
            Zarib()
        }
        // Setting zayeat_barf's isChecked fires its own listener only when the state actually
        // changes. Starting with both clear, checking sangini_barf first runs zayeat's handler
        // (counter 0→1, Zarib) and then this one (1→2, Zarib again). If zayeat_barf was already
        // checked, only this handler counts. Unchecking sangini_barf also unchecks and re-enables
        // zayeat_barf, so both counts drop. While sangini_barf is on, the disabled zayeat_barf
        // cannot be unchecked alone.
        sangini_barf_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                zayeat_barf_S_chkbx.isChecked = true
                zayeat_barf_S_chkbx.isEnabled = false
                sakhteman_chbx_counter++
                zarib_sangini_barf = nerkh.pooshesh_Sangini_Barf()
            } else {
                zayeat_barf_S_chkbx.isChecked = false
                zayeat_barf_S_chkbx.isEnabled = true
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_sangini_barf = 0.0
            }
            Zarib()
        }
        khesarat_sakhteman_S_chkbx.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                sakhteman_chbx_counter++
                zarib_khesarat_sakhteman = nerkh.pooshesh_Khesarat_Vardeh_Sakhteman()
            } else {
                sakhteman_chbx_counter--
                if (sakhteman_chbx_counter < 0) sakhteman_chbx_counter = 0
                zarib_khesarat_sakhteman = 0.0
            }
            Zarib()
        }
        return view
    }

    /**
     * Recomputes the whole sum of the fifteen values on every call, so the order of checkbox
     * events does not matter. The sum is then multiplied by nerkh.nerkh_Payeh_Maskooni(). Example:
     * if zarib_atash_soozi is 0.2, zarib_seil is 0.1, the rest are 0.0 and the base is 1000, the
     * host receives 300.0.
     */
    fun Zarib() {
        val Zaribe_Kol = (zarib_atash_soozi
                + zarib_zelzeleh
                + zarib_seil
                + zarib_toofan
                + zarib_terekidegi
                + zarib_zayeat_barf
                + zarib_soghoot_airplan_in5Km
                + zarib_soghoot_airplan_out5Km
                + zarib_jesme_khareji
                + zarib_soghoot_bahman
                + zarib_ranesh_zamin
                + zarib_soghoot_ghatat_khodro
                + zarib_Ashoob_balva
                + zarib_sangini_barf
                + zarib_khesarat_sakhteman) * nerkh.nerkh_Payeh_Maskooni()
        // Total and counter always go out in the same call, so the host receives them as a
        // matching pair.
        listener.onSakhtemanDataPassListener(Zaribe_Kol, sakhteman_chbx_counter)
    }

    /**
     * The parameter is the root view despite its name. The recycler is found in it, while
     * empety_text is read through the view field.
     */
    private fun initRecyclerView(recyclerView: View) {
        val mRecyclerView = recyclerView.findViewById<RecyclerView>(R.id.sakhteman_S_recycler)
        empety_text = view.findViewById(R.id.empety_text)
        sakhteman_S_recycler = mRecyclerView
        // Fixed size tells RecyclerView that item changes do not change its own size, so it can
        // skip re-measuring itself on inserts and removals.
        sakhteman_S_recycler!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity as Context?)
        sakhteman_S_recycler!!.layoutManager = layoutManager
        sakhteman_S_recycler!!.itemAnimator = DefaultItemAnimator()
        mRecordArrayList = ArrayList()
        // activity!! throws if the fragment is detached. This method is called only from
        // onCreateView, after attach.
        mAdapter = SakhtemanAdapter(activity!!.baseContext, mRecordArrayList!!, this)
        sakhteman_S_recycler!!.adapter = mAdapter
        // The list is new and empty at this point, so the empty text shows and the host is told
        // isEmpty = true when the view is created.
        checkRecyclerIsEmpty()
    }

    /**
     * Called by the adapter with a row's position. The position must lie within the list, or
     * removeAt throws IndexOutOfBoundsException.
     */
    override fun deleteItem(position: Int) {
        mRecordArrayList!!.removeAt(position)
        mAdapter!!.notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward so they pick up their shifted
        // positions. Example: removing row 1 of 4 moves the old rows 2 and 3 to 1 and 2.
        mAdapter!!.notifyItemRangeChanged(position, mRecordArrayList!!.size)
        checkRecyclerIsEmpty()
    }

    /**
     * Runs after every list change and notifies the host each time, even when emptiness did not
     * change. INVISIBLE keeps the recycler's layout space, while GONE removes the text's space.
     */
    fun checkRecyclerIsEmpty() {
        if (mRecordArrayList!!.size == 0) {
            empety_text!!.visibility = View.VISIBLE
            sakhteman_S_recycler!!.visibility = View.INVISIBLE
            listener.onSakhtemanRecyclerIsEmptyListener(true)
        } else {
            sakhteman_S_recycler!!.visibility = View.VISIBLE
            empety_text!!.visibility = View.GONE
            listener.onSakhtemanRecyclerIsEmptyListener(false)
        }
    }

    /**
     * Each call opens a new dialog and reads the spinner choices from the database again.
     */
    fun showDialogForAddItem() {
        val itemView = LayoutInflater.from(context).inflate(R.layout.add_item_maskooni_layout, null)
        // show() returns the dialog after the view is set. Because it is not cancelable, back
        // presses and outside taps do nothing, and only cancel or a valid ok closes it.
        val alert = AlertDialog.Builder(context!!).setView(itemView).show()
        alert.setCancelable(false)
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val header = itemView.findViewById<TextView>(R.id.add_item_maskooni_header)
        header.text = "اطلاعات ساختمان را وارد نمایید"
        val spinner_text = itemView.findViewById<TextView>(R.id.add_item_maskooni_spinner_txt)
        spinner_text.text = "ساختمان : "
        val keyTxt = itemView.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)
        val cancel_btn = itemView.findViewById<MaterialButton>(R.id.cancel1_btn)
        cancel_btn.setOnClickListener { v: View? -> alert.dismiss() }
        val ok_btn = itemView.findViewById<MaterialButton>(R.id.ok_btn)
        ok_btn.setOnClickListener { v: View? ->
            val error = itemView.findViewById<LinearLayout>(R.id.add_item_maskooni_error)
            // Input that is empty after trimming counts as empty. The error row is shown and the
            // dialog stays open.
            if (keyTxt.text == null || keyTxt.text.trim().toString() == "") {
                error.visibility = View.VISIBLE
            } else {
                // selectedItem is null when the spinner has no entries. Kotlin's toString on a
                // null value then gives the text "null", which becomes the record name.
                val spinner_txt = itemView.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).selectedItem.toString()
                // Stores the text as it appears in the field, after the NumberFormat watcher on
                // the same EditText has run. No number is parsed here.
                val item_value = itemView.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.toString()
                val records = RecordsOfsakhteman(spinner_txt, item_value)
                mRecordArrayList!!.add(records)
                // The new record is appended to the end of the list, and notifyDataSetChanged
                // rebinds every row.
                mAdapter!!.notifyDataSetChanged()
                checkRecyclerIsEmpty()
                alert.dismiss()
            }
        }
        // Any edit hides the error row, so it shows again only on the next ok press with empty
        // input.
        keyTxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                itemView.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        val et = itemView.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)
        // et is the same view as keyTxt because both come from the same id, so the field carries
        // both this watcher and the error-hiding one.
        et.addTextChangedListener(NumberFormat(et))
        val dataBase = AtashsooziDateBase(requireContext())
        val db = dataBase.writableDatabase
        // Reads the name column of every row in Sakhteman_tbl. The query has no ORDER BY, so the
        // order is whatever the database returns.
        val cursor = db.rawQuery("Select name from Sakhteman_tbl", null)
        val array = ArrayList<String>()
        while (cursor.moveToNext()) {
            // A row whose getString throws is skipped without notice, so the spinner can end up
            // with fewer entries than the table has rows.
            try {
                array.add(cursor.getString(0))
            } catch (e: Exception) {
            }
        }
        // The names are already copied into array, so closing the cursor and database below does
        // not empty the spinner.
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, array as List<Any?>)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        (itemView.findViewById<View>(R.id.add_item_maskooni_spn) as AppCompatSpinner).adapter = adapter
        // Closes the cursor first, then the database, then the helper that opened it.
        cursor.close()
        db.close()
        dataBase.close()
    }

    override fun onResume() {
        super.onResume()
        Log.i("FFF", "ساختمان : onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.i("FFF", "ساختمان : onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("FFF", "ساختمان : onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("FFF", "ساختمان : onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FFF", "ساختمان : onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Log.i("FFF", "ساختمان : onDetach")
    }

    /**
     * Implemented by the host. onSakhtemanDataPassListener receives Zarib's total and counter at
     * view creation and after every checkbox change. onSakhtemanRecyclerIsEmptyListener receives
     * true or false after every list change.
     */
    interface OnSakhtemanDataPassListener {
        fun onSakhtemanDataPassListener(zaribKol: Double, checkBoxCounter: Int)
        fun onSakhtemanRecyclerIsEmptyListener(isEmpty: Boolean)
    }

    /**
     * Implemented by the host and called once per onCreateView with the zelzeleh checkbox.
     */
    interface OnSakhtemanViewPassListener {
        fun onSakhtemanViewPassListener(view: View)
    }
}
