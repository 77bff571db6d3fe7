/*
 * Shows a form of coverage checkboxes and a list of installation items, and reports a running
 * coefficient and the list's emptiness to the host activity. onAttach casts the host to both
 * listener interfaces. onCreateView wires fourteen checkbox listeners that each update one zarib
 * field and the shared tasisat_chbx_counter, then call Zarib, which sums all fifteen fields,
 * scales the sum by the base rate and sends it to the host. The item list lives in
 * mRecordArrayList, shared with TasisatAdapter; showDialogForAddItem appends to it and deleteItem
 * removes from it. The items never enter the coefficient; only their emptiness is reported,
 * through checkRecyclerIsEmpty.
 */
package ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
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

import ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters.TasisatAdapter
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfTasisat
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.R

/**
 * nerkh is built on first use from the attached context.
 */
class TasisatFragment : Fragment(),
    TasisatAdapter.Listener {
    /**
     * Built on first read with requireContext(), so the first access must happen while attached.
     * Here that is in onCreateView; reading it before onAttach or after onDetach throws
     * IllegalStateException.
     */
    val nerkh: Nerkh by lazy { Nerkh(requireContext()) }

    var tasisat_T_recycler: RecyclerView? = null
    var empety_text: TextView? = null
    /**
     * Counts the checked boxes that have listeners. It is reset to zero on each onCreateView,
     * rises on every check and falls on every uncheck, never below zero. The atash_soozi box has
     * no listener, so it is never counted.
     */
    var tasisat_chbx_counter = 0

    /*
    ضرایب موارد بیمه آتش سوزی که پس از نقبل ضریت مربوط به موارد دگر
    ازین متغیر ها استفاده خواهد شد
    */
    private var zarib_atash_soozi = 0.0
    /**
     * Each field below holds 0.0 while its box is unchecked and the matching Nerkh value while it
     * is checked, so Zarib can add all fields without testing the boxes.
     */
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
     * Null until initRecyclerView runs. The later !! uses assume the view was already created. The
     * same instance is handed to the adapter, so changes here are what the list shows once the
     * adapter is notified.
     */
    private var mRecordArrayList: ArrayList<RecordsOfTasisat>? = null
    private var mAdapter: TasisatAdapter? = null
    lateinit var layoutManager: LinearLayoutManager

    /*
   متد های مربوط به همراه کردن اطلاعات این فراگمنت با اکتیویتی
    */

    //متد هایی که وظیفه انتقال تابع فراگمنت به کلس تخمین هزینه را بر عهده دارند
    lateinit var listener: OnTasisatDataPassListener
    lateinit var listener2: OnTasisatViewPassListener

    /**
     * Host callbacks: mabl receives the scaled total from Zarib and Chbx_counter the current
     * count. The empty flag is sent on every checkRecyclerIsEmpty call, not only when it changes.
     */
    interface OnTasisatDataPassListener {
        fun onTasisatDataPassListener(mabl: Double, Chbx_counter: Int)
        fun onTasisatRecyclerIsEmptyListener(tasisat_isEmpty: Boolean)
    }

    interface OnTasisatViewPassListener {
        fun onTasisatViewPassListener(v: View)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement both interfaces. onAttach runs
        // before onCreateView, so both listeners are set before any callback fires.
        listener = context as OnTasisatDataPassListener        //دریافت مختبع لسنر)همراه کردن اکتیوتی)
        listener2 = context as OnTasisatViewPassListener
        Log.i("FFF", "تاسیسات : onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("FFF", "تاسیسات : onCreate")
    }

    internal lateinit var view: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("FFF", "تاسیسات : onCreateView")
        // دریافت ویو و تنظیم آن
        view = inflater.inflate(R.layout.fragment_tasisat, container, false)
        // Only the tag is set here; this class never reads it back.
        view.setTag("fragment_tasisat_tag")


        // Must run before any deleteItem or dialog use, because it creates the list and adapter.
        // It already calls the host through checkRecyclerIsEmpty, which relies on listener from
        // onAttach.
        initRecyclerView(view)

        view.findViewById<ImageView>(R.id.add_tasisat).setOnClickListener {
            showDialogForAddItem()
        }


        val atash_soozi_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.atash_soozi_T_chkbx)
        val zelzeleh_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.zelzeleh_T_chkbx)
        val seil_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.seil_T_chkbx)
        val toofan_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.toofan_T_chkbx)
        val terekidegi_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.terekidegi_T_chkbx)
        val zayeat_barf_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.zayeat_barf_T_chkbx)
        val soghoot_airplan_in5Km_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.soghoot_airplan_in5Km_T_chkbx)
        val soghoot_airplan_out5Km_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.soghoot_airplan_out5Km_T_chkbx)
        val jesme_khareji_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.jesme_khareji_T_chkbx)
        val soghoot_bahman_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.soghoot_bahman_T_chkbx)
        val ranesh_zamin_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.ranesh_zamin_T_chkbx)
        val soghoot_Ghatat_Khodro_T_chkbx: CheckBox =
            view.findViewById<CheckBox>(R.id.soghoot_ghatat_khodro_T_chkbx)
        val Ashoob_balva_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.Ashoob_balva_T_chkbx)
        val sangini_barf_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.sangini_barf_T_chkbx)
        val khesarat_sakhteman_T_chkbx: CheckBox = view.findViewById<CheckBox>(R.id.khesarat_sakhteman_T_chkbx)

        // Hands the host the earthquake checkbox view itself rather than its state.
        listener2.onTasisatViewPassListener(zelzeleh_T_chkbx)

        // سیستم تخمین هزینه


        //تعیین مقدار ضریب اولیه

        zarib_atash_soozi = nerkh.pooshesh_Atashsoozi()
        // The counter is reset and Zarib is called once, so the host gets a starting value before
        // any box changes. That value covers only zarib_atash_soozi, since every other field is
        // still 0.0, and it comes with a count of 0.
        tasisat_chbx_counter = 0
        Zarib()

        // Every listener below has the same shape. Checking a box increments the counter and loads
        // its rate; unchecking decrements, clamps at zero and zeroes the rate. Each then
        // recomputes through Zarib. For example, checking earthquake and then flood gives a count
        // of 2, and unchecking flood brings it back to 1 and drops the flood rate from the sum.
        zelzeleh_T_chkbx.setOnCheckedChangeListener() { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_zelzeleh = nerkh.pooshesh_Zelzeleh()
            } else {
                // The clamp keeps the count at zero or above if an uncheck arrives without a
                // matching check.
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_zelzeleh = 0.0
            }
            Zarib()
        }
        seil_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_seil = nerkh.pooshesh_Seil()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_seil = 0.0
            }
            Zarib()
        }
        toofan_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_toofan = nerkh.pooshesh_Toofan()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_toofan = 0.0
            }
            Zarib()
        }
        terekidegi_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_terekidegi = nerkh.pooshesh_Terekidegi_Looleh()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_terekidegi = 0.0
            }
            Zarib()
        }
        zayeat_barf_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_zayeat_barf = nerkh.pooshesh_Zayeat_Barf()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_zayeat_barf = 0.0
            }
            Zarib()
        }
        soghoot_airplan_in5Km_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // While in5Km is checked, out5Km is disabled so the user cannot select both.
                // Disabling only blocks taps and does not uncheck the box.
                soghoot_airplan_out5Km_T_chkbx.setEnabled(false)
                tasisat_chbx_counter++
                zarib_soghoot_airplan_in5Km = nerkh.pooshesh_Soghoot_Airplan_in5km()
            } else {
                soghoot_airplan_out5Km_T_chkbx.setEnabled(true)
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_soghoot_airplan_in5Km = 0.0
            }
            Zarib()
        }
        soghoot_airplan_out5Km_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Mirror of the in5Km rule: checking out5Km locks in5Km, and unchecking releases
                // it.
                soghoot_airplan_in5Km_T_chkbx.setEnabled(false)
                tasisat_chbx_counter++
                zarib_soghoot_airplan_out5Km = nerkh.pooshesh_Soghoot_Airplan_out5km()
            } else {
                soghoot_airplan_in5Km_T_chkbx.setEnabled(true)
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_soghoot_airplan_out5Km = 0.0
            }
            Zarib()
        }
        jesme_khareji_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_jesme_khareji = nerkh.pooshesh_Barkhord_jesm_kharegi()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_jesme_khareji = 0.0
            }
            Zarib()
        }
        soghoot_bahman_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_soghoot_bahman = nerkh.pooshesh_Soghoot_Bahman()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_soghoot_bahman = 0.0
            }
            Zarib()
        }
        ranesh_zamin_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_ranesh_zamin = nerkh.pooshesh_Ranesh_Zamin()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_ranesh_zamin = 0.0
            }
            Zarib()
        }
        soghoot_Ghatat_Khodro_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_soghoot_ghatat_khodro = nerkh.pooshesh_Soghoot_Ghatat_Khodro()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_soghoot_ghatat_khodro = 0.0
            }
            Zarib()
        }
        Ashoob_balva_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_Ashoob_balva = nerkh.pooshesh_Ashoob_Balva()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_Ashoob_balva = 0.0
            }
            Zarib()
        }
        sangini_barf_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checking sangini_barf also forces zayeat_barf on and locks it. If zayeat_barf
                // was unchecked, setChecked(true) fires its listener, so the counter rises by 2 in
                // total and both rates enter the sum. If it was already checked, no listener fires
                // for it.
                zayeat_barf_T_chkbx.setChecked(true)
                zayeat_barf_T_chkbx.setEnabled(false)
                tasisat_chbx_counter++
                zarib_sangini_barf = nerkh.pooshesh_Sangini_Barf()
            } else {
                // Unchecking sangini_barf always unchecks zayeat_barf as well, even if the user
                // had ticked it earlier. That fires its listener, decrements the counter again and
                // zeroes its rate.
                zayeat_barf_T_chkbx.setChecked(false)
                zayeat_barf_T_chkbx.setEnabled(true)
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_sangini_barf = 0.0
            }
            Zarib()
        }
        khesarat_sakhteman_T_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                tasisat_chbx_counter++
                zarib_khesarat_sakhteman = nerkh.pooshesh_Khesarat_Vardeh_Sakhteman()
            } else {
                tasisat_chbx_counter--
                if (tasisat_chbx_counter < 0) {
                    tasisat_chbx_counter = 0
                }
                zarib_khesarat_sakhteman = 0.0
            }
            Zarib()

        }
        return view
    }

    /**
     * These lifecycle overrides only call super and log the stage under tag FFF.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.i("FFF", "تاسیسات : onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.i("FFF", "تاسیسات : onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.i("FFF", "تاسیسات : onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.i("FFF", "تاسیسات : onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.i("FFF", "تاسیسات : onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("FFF", "تاسیسات : onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("FFF", "تاسیسات : onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Log.i("FFF", "تاسیسات : onDetach")
    }


    /*
        این تابع ضریب کل پوشش های انتخاب شده را محاسبه و به اکتیویتی ارسال می کند
     */
    fun Zarib() {
        // Adds the fifteen fields and multiplies once by nerkh_Payeh_Maskooni(). For example, if
        // fire were 1.0, earthquake 0.5 and the base rate 2.0, with nothing else checked, the
        // result is (1.0 + 0.5) × 2.0 = 3.0, sent together with a count of 1.
        val zaribkol =
            (zarib_atash_soozi + zarib_zelzeleh + zarib_seil + zarib_toofan + zarib_terekidegi + zarib_zayeat_barf + zarib_soghoot_airplan_in5Km + zarib_soghoot_airplan_out5Km + zarib_jesme_khareji + zarib_soghoot_bahman + zarib_ranesh_zamin + zarib_soghoot_ghatat_khodro + zarib_Ashoob_balva + zarib_sangini_barf + zarib_khesarat_sakhteman) * nerkh.nerkh_Payeh_Maskooni()

        // Fires on every checkbox change, so the host always holds the latest total.
        listener.onTasisatDataPassListener(zaribkol, tasisat_chbx_counter)
    }

    private fun initRecyclerView(view: View) {

        val recycler: RecyclerView = view.findViewById(R.id.tasisat_T_recycler)
        empety_text = view.findViewById(R.id.empety_text)

        tasisat_T_recycler = recycler
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        recycler.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(activity)
        recycler.setLayoutManager(layoutManager)
        recycler.setItemAnimator(DefaultItemAnimator())
        // A fresh empty list is created on each call, so items added before the view is recreated
        // do not carry over. The adapter built next gets this same list and this fragment as its
        // Listener, which lets it call deleteItem.
        mRecordArrayList = java.util.ArrayList()

        //create an adapter
        mAdapter = TasisatAdapter(requireActivity().baseContext, mRecordArrayList!!, this)
        recycler.setAdapter(mAdapter)
        checkRecyclerIsEmpty()
    }

    /**
     * Called through TasisatAdapter.Listener with the position of the removed row.
     * notifyItemRangeChanged from that position rebinds the later rows so they pick up their
     * shifted positions, and the emptiness check then updates the placeholder and tells the host.
     */
    override fun deleteItem(position: Int) {
        mRecordArrayList!!.removeAt(position)
        mAdapter!!.notifyItemRemoved(position)
        mAdapter!!.notifyItemRangeChanged(position, mRecordArrayList!!.size)
        checkRecyclerIsEmpty()
    }

    fun checkRecyclerIsEmpty() {
        // When the list is empty, the recycler is hidden with INVISIBLE, which keeps its layout
        // space. When it has items, the placeholder is hidden with GONE, which frees its space.
        // Both branches report the result to the host.
        if (mRecordArrayList!!.size == 0) {
            empety_text!!.visibility = View.VISIBLE
            tasisat_T_recycler!!.visibility = View.INVISIBLE
            listener.onTasisatRecyclerIsEmptyListener(tasisat_isEmpty = true)
        } else {
            tasisat_T_recycler!!.visibility = View.VISIBLE
            empety_text!!.visibility = View.GONE
            listener.onTasisatRecyclerIsEmptyListener(tasisat_isEmpty = false)
        }
    }


    /**
     * Builds and shows a dialog for entering one item. The spinner is filled from the database
     * after show(), while the dialog is already on screen.
     */
    fun showDialogForAddItem() {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.add_item_maskooni_layout, null)
        val dialog: AlertDialog = AlertDialog.Builder(context!!)
            .setView(view)
            .show()
        // With setCancelable(false), back and outside taps do nothing; only the cancel and ok
        // buttons close the dialog.
        dialog.setCancelable(false)     // when tap outside, dialog not close
        // The transparent ColorDrawable lets the inflated layout's own background be the visible
        // one.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))

        val add_item_maskooni_header: TextView = view.findViewById(R.id.add_item_maskooni_header)
        add_item_maskooni_header.text = "اطلاعات تاسیسات را وارد نمایید"
        val add_item_maskooni_spinner_txt: TextView = view.findViewById(R.id.add_item_maskooni_spinner_txt)
        add_item_maskooni_spinner_txt.text = "نوع تاسیسات : "

        val cancel_btn: MaterialButton = view.findViewById(R.id.cancel1_btn)
        cancel_btn.setOnClickListener {
            dialog.dismiss()
        }
        val ok_btn: MaterialButton = view.findViewById(R.id.ok_btn)
        ok_btn.setOnClickListener {
            // Accepts only when the amount field, trimmed, is not blank. Otherwise the dialog
            // stays open and the error row is shown.
            if (view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text != null && view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.trim().toString() != "") {
                val name = view.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).selectedItem.toString()
                // The untrimmed field text is stored as the price, in whatever form the
                // NumberFormat watcher left it, not as a parsed number.
                val price = view.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.toString()
                val Ob1 = RecordsOfTasisat(name, price)
                // notifyDataSetChanged rebinds every row. The emptiness check follows, so the
                // placeholder hides and the host learns the list is no longer empty.
                mRecordArrayList!!.add(Ob1); mAdapter!!.notifyDataSetChanged()
                checkRecyclerIsEmpty()
                dialog.dismiss()
            } else {
                view.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.VISIBLE
            }
        }
        val sarmayeh_bimeh_edt: EditText = view.findViewById(R.id.sarmayeh_bimeh_edt)
        sarmayeh_bimeh_edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit to the amount field hides the error row again, so the error only stays
                // visible until the user types.
                view.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // A second watcher is added to the same field, so both run on each edit.
        sarmayeh_bimeh_edt.addTextChangedListener(NumberFormat(sarmayeh_bimeh_edt))

        // A database helper and connection are opened on each dialog and closed again at the end
        // of this method, after the spinner data has been read.
        val atashsooziDB: AtashsooziDateBase = AtashsooziDateBase(context!!)
        val sqliteDataBase: SQLiteDatabase = atashsooziDB.writableDatabase

        val cursor: Cursor = sqliteDataBase.rawQuery("SELECT name FROM Tasisat_tbl", null)
        val spinnerlist: MutableList<String> = mutableListOf<String>()
        // Each row's first column (name) becomes one spinner entry. A row whose read throws is
        // skipped silently, so the spinner can hold fewer entries than the table has rows.
        while (cursor.moveToNext()) {
            try {
                val cname: String = cursor.getString(0)
                spinnerlist.add(cname)
            } catch (e: Exception) {

            }
        }

        // The adapter wraps spinnerlist, which is already fully filled at this point, and uses the
        // platform's standard spinner item and dropdown layouts.
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_item, spinnerlist)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        view.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).setAdapter(adapter)
        // The cursor and database are closed only after the list is built, since the loop above
        // reads from the open cursor.
        cursor.close()
        sqliteDataBase.close()
        atashsooziDB.close()
    }


}
