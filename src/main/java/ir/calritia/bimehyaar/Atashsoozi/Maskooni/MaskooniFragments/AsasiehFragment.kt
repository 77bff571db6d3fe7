/*
 * Builds a form screen that combines a set of checkbox-driven rate terms into one total and keeps
 * a user-edited list of records, reporting both to the host activity. onAttach binds the host as
 * two callback interfaces. onCreateView then inflates the layout, sets up the RecyclerView, seeds
 * zarib_atash_soozi and wires sixteen checkbox listeners, each of which adjusts one zarib_* field
 * and asasieh_chbx_counter before calling Zarib(). Zarib() multiplies the sum of all seventeen
 * zarib_* fields by nerkh.nerkh_Payeh_Maskooni() and sends the result, with the counter, to the
 * host. Records are added through a modal dialog whose spinner is filled from Asasieh_tbl and
 * removed through the adapter's deleteItem callback; each change ends in checkRecyclerIsEmpty,
 * which tells the host whether the list is empty.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters.AsasiehAdapter
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfAsasieh
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.R

/**
 * Every optional coverage checkbox sets its coefficient when checked and zeroes it when unchecked,
 * then calls Zarib() so the host always holds the current total. nerkh is built on first use from
 * the attached context.
 */
class AsasiehFragment : Fragment(), AsasiehAdapter.Listener {
    /**
     * Number of optional boxes counted as checked: it goes up by one on each check and down by one
     * on each uncheck, clamped at 0. It is reset to 0 in onCreateView and sent with every Zarib()
     * report.
     */
    var asasieh_chbx_counter: Int = 0
    /**
     * Set once from nerkh in onCreateView, and no checkbox listener clears it, so this term is
     * part of every total.
     */
    private var zarib_atash_soozi: Double = 0.0
    /**
     * These fields start at 0.0, so before any box is checked the total in Zarib() comes from
     * zarib_atash_soozi alone.
     */
    private var zarib_zelzeleh: Double = 0.0
    private var zarib_seil: Double = 0.0
    private var zarib_toofan: Double = 0.0
    private var zarib_terekidegi: Double = 0.0
    private var zarib_zayeat_barf: Double = 0.0
    private var zarib_soghoot_airplan_in5Km: Double = 0.0
    private var zarib_soghoot_airplan_out5Km: Double = 0.0
    private var zarib_jesme_khareji: Double = 0.0
    private var zarib_soghoot_bahman: Double = 0.0
    private var zarib_ranesh_zamin: Double = 0.0
    private var zarib_soghoot_ghatat_khodro: Double = 0.0
    private var zarib_Ashoob_balva: Double = 0.0
    private var zarib_sangini_barf: Double = 0.0
    private var zarib_khesarat_sakhteman: Double = 0.0
    private var zarib_serghat: Double = 0.0
    private var zarib_navasanat_bargh: Double = 0.0

    /**
     * requireContext() throws while the fragment is not attached, so the first read must come
     * after onAttach; onCreateView is the first reader.
     */
    val nerkh by lazy { Nerkh(requireContext()) }
    var empety_text: TextView? = null
    var asasieh_A_recycler: RecyclerView? = null
    private var mAdapter: AsasiehAdapter? = null
    /**
     * The same list instance is handed to AsasiehAdapter, so adding or removing here changes what
     * the adapter shows once it is notified.
     */
    private var mRecordArrayList: ArrayList<RecordsOfAsasieh>? = null
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Both are the host context cast in onAttach; they must be set before onCreateView, which
     * calls Zarib() and checkRecyclerIsEmpty().
     */
    lateinit var listener: OnAsasiehDataPassListener
    lateinit var listener2: OnAsasiehViewPassListener
    /**
     * Root of the inflated layout. initRecyclerView looks up empety_text through this field, so
     * the field must be assigned before that call.
     */
    internal lateinit var view: View


    /**
     * Host-side callbacks: the first receives the total and counter from Zarib(), the second the
     * empty flag from checkRecyclerIsEmpty().
     */
    interface OnAsasiehDataPassListener {
        fun onAsasiehDataPassListener(zaribKol: Double, checkBoxCounter: Int)
        fun onAsasiehRecyclerIsEmptyListener(isEmpty: Boolean)
    }

    interface OnAsasiehViewPassListener {
        fun onAsasiehViewPassListener(view: View)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each cast throws ClassCastException unless the host context implements that interface,
        // so a host lacking either one fails at attach time.
        listener = context as OnAsasiehDataPassListener
        listener2 = context as OnAsasiehViewPassListener
        Log.i("FFF", "اثاثیه : onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("FFF", "اثاثیه : onCreateView")
        // Inflated without attaching to container, because the fragment system adds the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_asasieh, container, false)
        view.setTag("fragment_Asasieh_tag")
        // Must follow the assignment above, since initRecyclerView reads empety_text through the
        // view field; it also reports the initial empty state to the host.
        initRecyclerView(view)
        view.findViewById<ImageView>(R.id.add_asasieh).setOnClickListener { showDialogForAddItem() }

        /*** Initialize ***/
        val atashsoozi_chbx = view.findViewById(R.id.atash_soozi_A_chkbx) as CheckBox
        val zelzeleh_chbx = view.findViewById(R.id.zelzeleh_A_chkbx) as CheckBox
        val seil_chbx = view.findViewById(R.id.seil_A_chkbx) as CheckBox
        val toofan_chbx = view.findViewById(R.id.toofan_A_chkbx) as CheckBox
        val terekidegi_chbx = view.findViewById(R.id.terekidegi_A_chkbx) as CheckBox
        val zayeat_barf_chbx = view.findViewById(R.id.zayeat_barf_A_chkbx) as CheckBox
        val soghoot_airplan_in5Km_chbx = view.findViewById(R.id.soghoot_airplan_in5Km_A_chkbx) as CheckBox
        val soghoot_airplan_out5Km_chbx = view.findViewById(R.id.soghoot_airplan_out5Km_A_chkbx) as CheckBox
        val jesme_khareji_chbx = view.findViewById(R.id.jesme_khareji_A_chkbx) as CheckBox
        val soghoot_bahman_chbx = view.findViewById(R.id.soghoot_bahman_A_chkbx) as CheckBox
        val ranesh_zamin_chbx = view.findViewById(R.id.ranesh_zamin_A_chkbx) as CheckBox
        val soghoot_ghatat_khodro_chbx = view.findViewById(R.id.soghoot_ghatat_khodro_A_chkbx) as CheckBox
        val Ashoob_balva_chbx = view.findViewById(R.id.Ashoob_balva_A_chkbx) as CheckBox
        val sangini_barf_chbx = view.findViewById(R.id.sangini_barf_A_chkbx) as CheckBox
        val khesarat_sakhteman_chbx = view.findViewById(R.id.khesarat_sakhteman_A_chkbx) as CheckBox
        val serghat_chbx = view.findViewById(R.id.Serghat_A_chkbx) as CheckBox
        val navasanat_bargh_chbx = view.findViewById(R.id.Navasanat_bargh_A_chkbx) as CheckBox
        /*** -------------------------------- ***/

        listener2.onAsasiehViewPassListener(zelzeleh_chbx)
        /********************************************************************/
        zarib_atash_soozi = nerkh.pooshesh_Atashsoozi()
        // After the host receives the zelzeleh checkbox, the counter is reset and a first total is
        // sent, so the host has a value before any box changes. E.g. with zarib_atash_soozi 0.2
        // and a base of 1000.0, the host gets 200.0 and a counter of 0.
        asasieh_chbx_counter = 0
        Zarib()

        /********************************************************************/

        zelzeleh_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_zelzeleh = nerkh.pooshesh_Zelzeleh()
            } else {
                // Pre-decrement, then clamp: from 3 the counter becomes 2; from 0 it would become
                // -1 and is set back to 0, so it never goes negative. Every listener below uses
                // the same pattern.
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_zelzeleh = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        seil_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_seil = nerkh.pooshesh_Seil()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_seil = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        toofan_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_toofan = nerkh.pooshesh_Toofan()
            } else {
                if (--asasieh_chbx_counter < 0)
                    asasieh_chbx_counter = 0
                zarib_toofan = 0.0
            }
            Zarib()

        }
        /// ------------------------------
        terekidegi_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_terekidegi = nerkh.pooshesh_Terekidegi_Looleh()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_terekidegi = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        zayeat_barf_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_zayeat_barf = nerkh.pooshesh_Zayeat_Barf()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_zayeat_barf = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        soghoot_airplan_in5Km_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking this box disables the out5Km box, and the out5Km listener does the
                // reverse, so through user taps at most one of the two terms is non-zero at a
                // time.
                soghoot_airplan_out5Km_chbx.isEnabled = false
                asasieh_chbx_counter++
                zarib_soghoot_airplan_in5Km = nerkh.pooshesh_Soghoot_Airplan_in5km()

            } else {
                // Unchecking re-enables the other box so the user can switch between the pair.
                soghoot_airplan_out5Km_chbx.isEnabled = true
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_soghoot_airplan_in5Km = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        soghoot_airplan_out5Km_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                soghoot_airplan_in5Km_chbx.isEnabled = false
                asasieh_chbx_counter++
                zarib_soghoot_airplan_out5Km = nerkh.pooshesh_Soghoot_Airplan_out5km()
            } else {
                soghoot_airplan_in5Km_chbx.isEnabled = true
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_soghoot_airplan_out5Km = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        jesme_khareji_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_jesme_khareji = nerkh.pooshesh_Barkhord_jesm_kharegi()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_jesme_khareji = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        soghoot_bahman_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_soghoot_bahman = nerkh.pooshesh_Soghoot_Bahman()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_soghoot_bahman = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        ranesh_zamin_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_ranesh_zamin = nerkh.pooshesh_Ranesh_Zamin()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_ranesh_zamin = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        soghoot_ghatat_khodro_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_soghoot_ghatat_khodro = nerkh.pooshesh_Soghoot_Ghatat_Khodro()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_soghoot_ghatat_khodro = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        Ashoob_balva_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_Ashoob_balva = nerkh.pooshesh_Ashoob_Balva()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_Ashoob_balva = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        sangini_barf_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Setting zayeat_barf_chbx.isChecked fires its listener only when the state
                // actually changes. From counter 0 with both boxes unchecked, checking this box
                // first runs the zayeat_barf listener (counter 1, zarib_zayeat_barf set, Zarib()
                // called) and then this branch (counter 2, Zarib() called again).
                zayeat_barf_chbx.isChecked = true
                // Disabled so the user cannot uncheck zayeat_barf while this box is checked.
                zayeat_barf_chbx.isEnabled = false
                asasieh_chbx_counter++
                zarib_sangini_barf = nerkh.pooshesh_Sangini_Barf()
            } else {
                // Unchecking also clears zayeat_barf, which fires its listener and lowers the
                // counter a second time; from 2 the counter ends at 0, and both terms are 0.0.
                zayeat_barf_chbx.isChecked = false
                zayeat_barf_chbx.isEnabled = true
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_sangini_barf = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        khesarat_sakhteman_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_khesarat_sakhteman = nerkh.pooshesh_Khesarat_Vardeh_Sakhteman()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_khesarat_sakhteman = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        serghat_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_serghat = nerkh.pooshesh_Serghat()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_serghat = 0.0
            }
            Zarib()
        }
        /// ------------------------------
        navasanat_bargh_chbx.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                asasieh_chbx_counter++
                zarib_navasanat_bargh = nerkh.pooshesh_Navasanat_Bargh()
            } else {
                if (--asasieh_chbx_counter < 0) asasieh_chbx_counter = 0
                zarib_navasanat_bargh = 0.0
            }
            Zarib()
        }
        return view
    }

    /*** ----------------- **/
    fun Zarib() {
        // Unchecked terms are 0.0 and add nothing. E.g. terms 0.2 + 0.05 = 0.25 with a base of
        // 1000.0 give a total of 250.0.
        val zaribKol: Double = ((zarib_atash_soozi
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
                + zarib_khesarat_sakhteman
                + zarib_serghat
                + zarib_navasanat_bargh)
                * nerkh.nerkh_Payeh_Maskooni())


        // Runs after every checkbox change and once at view creation, so the host always holds the
        // latest total together with the current counter.
        listener.onAsasiehDataPassListener(zaribKol, asasieh_chbx_counter)
    }
    /*** ---------- ***/


    private fun initRecyclerView(view: View) {
        // The parameter and the view field refer to the same root when called from onCreateView;
        // empety_text is read through the field.
        val recyclerView1 = view.findViewById(R.id.asasieh_A_recycler) as RecyclerView
        empety_text = this.view.findViewById(R.id.empety_text) as TextView?
        asasieh_A_recycler = recyclerView1
        // Fixed size lets RecyclerView skip re-measuring itself when item content changes.
        asasieh_A_recycler!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        recyclerView1.layoutManager = layoutManager
        val itemAnimator = DefaultItemAnimator()
        recyclerView1.itemAnimator = itemAnimator
        mRecordArrayList = ArrayList<RecordsOfAsasieh>()
        // activity!! throws if the fragment has no activity. The adapter receives this fragment as
        // its Listener, which routes row deletions back to deleteItem.
        mAdapter = AsasiehAdapter(activity!!.baseContext, mRecordArrayList!!, this)
        recyclerView1.adapter = mAdapter
        // The list is new and empty here, so the first report hides the RecyclerView and shows
        // empety_text.
        checkRecyclerIsEmpty()
    }

    /**
     * Called through AsasiehAdapter.Listener; position must lie in 0 until size, or removeAt
     * throws IndexOutOfBoundsException.
     */
    override fun deleteItem(position: Int) {
        mRecordArrayList!!.removeAt(position)
        mAdapter!!.notifyItemRemoved(position)
        // Rebinds the rows from position onward, because they shifted up and any position captured
        // at bind time is now stale. E.g. removing index 1 from 4 items leaves 3, and the rows
        // from index 1 on are rebound.
        mAdapter!!.notifyItemRangeChanged(position, mRecordArrayList!!.size)
        checkRecyclerIsEmpty()
    }


    fun checkRecyclerIsEmpty() {
        if (mRecordArrayList!!.size == 0) {
            empety_text!!.visibility = View.VISIBLE
            // The RecyclerView becomes INVISIBLE and keeps its layout space, while the empty text
            // uses GONE when hidden and takes no space.
            asasieh_A_recycler!!.visibility = View.INVISIBLE
            // The host gets the empty flag on every call, including the first one from
            // initRecyclerView.
            listener.onAsasiehRecyclerIsEmptyListener(true)
        } else {
            asasieh_A_recycler!!.visibility = View.VISIBLE
            empety_text!!.visibility = View.GONE
            listener.onAsasiehRecyclerIsEmptyListener(false)
        }
    }


    fun showDialogForAddItem() {
        // Inflated with a null root because the dialog supplies the parent through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.add_item_maskooni_layout, null)
        val alertDialog = AlertDialog.Builder(context!!)
                .setView(view)
                .show()
        // Not cancelable, so a back press or outside tap leaves the dialog open; only the cancel
        // button or a valid OK closes it.
        alertDialog.setCancelable(false)
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.add_item_maskooni_header).text = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u062b\u0627\u062b\u06cc\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f"
        view.findViewById<TextView>(R.id.add_item_maskooni_spinner_txt).text = "نوع : "
        (view.findViewById<MaterialButton>(R.id.cancel1_btn)).setOnClickListener { v -> alertDialog.dismiss() }
        view.findViewById<MaterialButton>(R.id.ok_btn).setOnClickListener { v ->

            // if no required data found
            if (view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text == null ||
                    view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.trim().toString() == "") {
                // Blank or whitespace-only input shows the error row and keeps the dialog open;
                // nothing is added.
                view.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.VISIBLE
            }
            // else:  add data to Recycler view
            else {

                /*** Add Data to RecyclerView **/
                val location_Of_Asset = view.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).selectedItem.toString()
                // The selected spinner entry comes from the names loaded from Asasieh_tbl below.
                // The amount is stored as the field's text as shown, without parsing.
                val sarmayeh_bimeh = view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.toString()
                val record = RecordsOfAsasieh(location_Of_Asset, sarmayeh_bimeh)
                mRecordArrayList!!.add(record)
                // notifyDataSetChanged rebinds every row; the empty check then tells the host that
                // the list now has items, before the dialog closes.
                mAdapter!!.notifyDataSetChanged()

                // check recycler View is Empty or Not
                checkRecyclerIsEmpty()
                alertDialog.dismiss()
            }

        }
        // Registered once per dialog, on that dialog's own field.
        view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides the error row, so the row stays visible only until the user types
                // after a failed OK.
                view.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A second watcher on the same field; both watchers run on every edit.
        view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).addTextChangedListener(
                NumberFormat(view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)))
        /*** View to Spinner **/
        val mydb_atashsoozi = AtashsooziDateBase(context!!)
        // The spinner is filled after the dialog is already shown, but before the user can tap OK
        // in it.
        val db = mydb_atashsoozi.writableDatabase
        val buttons_Array = ArrayList<String>()
        val cursor = db.rawQuery("SELECT " + "name" + " FROM " + "Asasieh_tbl", null)
        // Column 0 of each row is a name; a row whose read throws is skipped and the loop
        // continues with the next one.
        while (cursor.moveToNext()) try {
            buttons_Array.add(cursor.getString(0))
        } catch (e: Exception) {
        }

        // The adapter works from buttons_Array, not from the cursor.
        val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, buttons_Array)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).adapter = adapter
        /** -------------------------------- */
        cursor.close()
        // Closed only after every row has been copied into buttons_Array, so the spinner keeps its
        // entries after the database is gone.
        db.close()
        mydb_atashsoozi.close()


    }

    /**
     * This and the lifecycle callbacks below only call through to super and log the stage under
     * the tag FFF; they change no state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("FFF", "اثاثیه : onCreate")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("FFF", "اثاثیه : onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.i("FFF", "اثاثیه : onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("FFF", "اثاثیه : onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.i("FFF", "اثاثیه : onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("FFF", "اثاثیه : onStop")
    }


    /**
     * Nothing is cleared here. A later onCreateView reassigns view, the RecyclerView fields and a
     * new empty record list, and resets asasieh_chbx_counter to 0.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("FFF", "اثاثیه : onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FFF", "اثاثیه : onDestroy")
    }

    /**
     * The host listeners stay assigned after detach; the next onAttach replaces them with the new
     * host.
     */
    override fun onDetach() {
        super.onDetach()
        Log.i("FFF", "اثاثیه : onDetach")
    }

}
