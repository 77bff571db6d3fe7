/*
 * Sums a coefficient for fire cover and for each ticked optional coverage, multiplies the sum by a
 * base rate from Nerkh, and sends the total to the host activity. It also sends the host a count
 * of the ticked optional boxes. The host must implement both listener interfaces: onAttach casts
 * the context to each one, and onCreateView and the list methods call them right away. Separately,
 * it keeps an in-memory list of added items in a RecyclerView and tells the host whether that list
 * is empty. New items come from a dialog whose spinner is filled from a database table and which
 * requires a non-blank amount.
 */
package ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

import ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters.AsasiehSerghatAdapter
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfAsasiehSerghat
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.R

/**
 * The fragment sums the coefficients of the chosen coverages and reports the total to the host. It
 * also keeps a list of added items. The attached context builds Nerkh on first use.
 */
class AsasiehSerghatFragment : Fragment(), AsasiehSerghatAdapter.Listener
{
    // Set in onAttach by casting the host context, so a host that lacks this interface fails there
    // with a ClassCastException. Zarib and checkRecyclerIsEmpty both call it.
    lateinit var listener: OnAsasiehSerghatDataPassListener
    // Receives only one view, the earthquake checkbox, once per onCreateView.
    lateinit var listener2: OnAsasiehSerghatViewPassListener
    // Built in initRecyclerView over mRecordArrayList. Every change to that list must be followed
    // by a notify call on this adapter.
    private lateinit var mAdapter: AsasiehSerghatAdapter
    // Nullable, but assigned in initRecyclerView. checkRecyclerIsEmpty dereferences it with !!, so
    // it must not run before initRecyclerView.
    var asasieh_serghat_AS_recycler: RecyclerView? = null
    // The same instance is shared with the adapter. It is replaced by a fresh empty list on every
    // onCreateView, so added items do not outlive the view.
    private lateinit var mRecordArrayList: ArrayList<RecordsOfAsasiehSerghat>
    lateinit var layoutManager: LinearLayoutManager
    var empety_text: TextView? = null
    // Holds the layout inflated in onCreateView.
    internal lateinit var view: View


    // Each zarib field holds its Nerkh value while its box is ticked and 0.0 otherwise, so Zarib
    // can add them all without checking any box. zarib_atash_soozi is set once in onCreateView and
    // is never reset to 0.0.
    private var zarib_atash_soozi = 0.0
    private var zarib_zelzeleh = 0.0
    private var zarib_seil = 0.0
    private var zarib_toofan = 0.0
    private var zarib_terekidegi = 0.0
    private var zarib_zayeat_barf = 0.0
    // The in-5km and out-5km fields are kept mutually exclusive only through the two checkboxes
    // disabling each other.
    private var zarib_soghoot_airplan_in5Km = 0.0                       //cir 5km
    private var zarib_soghoot_airplan_out5Km = 0.0                      //out 5km
    private var zarib_jesme_khareji = 0.0
    private var zarib_soghoot_bahman = 0.0
    private var zarib_ranesh_zamin = 0.0
    private var zarib_soghoot_ghatat_khodro = 0.0
    private var zarib_Ashoob_balva = 0.0
    private var zarib_sangini_barf = 0.0
    private var zarib_khesarat_sakhteman = 0.0
    private var zarib_serghat = 0.0
    private var zarib_navasanat_bargh = 0.0

    // Counts ticked optional boxes and excludes fire cover. Decrements stop at 0, so an uncheck
    // can never make it negative.
    var asasieh_serghat_chbx_counter = 0

    // Created on first access and reused after that. requireContext throws if the fragment is not
    // attached, so the first use must come after onAttach; here it is onCreateView.
    val nerkh by lazy { Nerkh(requireContext()) }




    // Implemented by the host. The first method receives the total and the counter on every Zarib
    // call. The second receives the empty state on every checkRecyclerIsEmpty call, even when that
    // state has not changed.
    interface OnAsasiehSerghatDataPassListener{

        fun onAsasiehSerghatDataPassListener(zaribKol:Double,checkBoxCounter:Int)

        fun onAsasiehSerghatRecyclerIsEmptyListener(isEmpty:Boolean)

    }
    interface OnAsasiehSerghatViewPassListener{

        fun onAsasiehSerghatViewPassListener(view:View)

    }

    // Both casts run before any view code, so both listeners are ready when onCreateView calls
    // them.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnAsasiehSerghatDataPassListener
        listener2 = context as OnAsasiehSerghatViewPassListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_asasieh_serghat, container, false)


        // Sets a string tag on the root view, which findViewWithTag can match.
        view.setTag("fragment_asasieh_serghat_tag")

        // Runs before the checkbox setup. Its checkRecyclerIsEmpty call reports an empty list to
        // the host at once.
        initRecyclerView(view)

        val add_asasieh_serghat  = view.findViewById<ImageView>(R.id.add_asasieh_serghat)

        // Each tap builds and shows a new dialog.
        add_asasieh_serghat.setOnClickListener {
            showDialogForAddItem()
        }


        //set mCheckBox Listener

        val atash_soozi_AS_chkbx            = view.findViewById<CheckBox>(R.id.atash_soozi_AS_chkbx)
        val zelzeleh_AS_chkbx               = view.findViewById<CheckBox>(R.id.zelzeleh_AS_chkbx)
        val seil_AS_chkbx                   = view.findViewById<CheckBox>(R.id.seil_AS_chkbx)
        val toofan_AS_chkbx                 = view.findViewById<CheckBox>(R.id.toofan_AS_chkbx)
        val terekidegi_AS_chkbx             = view.findViewById<CheckBox>(R.id.terekidegi_AS_chkbx)
        val zayeat_barf_AS_chkbx            = view.findViewById<CheckBox>(R.id.zayeat_barf_AS_chkbx)
        val soghoot_airplan_in5Km_AS_chkbx  = view.findViewById<CheckBox>(R.id.soghoot_airplan_in5Km_AS_chkbx)
        val soghoot_airplan_out5Km_AS_chkbx = view.findViewById<CheckBox>(R.id.soghoot_airplan_out5Km_AS_chkbx)
        val jesme_khareji_AS_chkbx          = view.findViewById<CheckBox>(R.id.jesme_khareji_AS_chkbx)
        val soghoot_bahman_AS_chkbx         = view.findViewById<CheckBox>(R.id.soghoot_bahman_AS_chkbx)
        val ranesh_zamin_AS_chkbx           = view.findViewById<CheckBox>(R.id.ranesh_zamin_AS_chkbx)
        val soghoot_ghatat_khodro_AS_chkbx  = view.findViewById<CheckBox>(R.id.soghoot_ghatat_khodro_AS_chkbx)
        val Ashoob_balva_AS_chkbx           = view.findViewById<CheckBox>(R.id.Ashoob_balva_AS_chkbx)
        val sangini_barf_AS_chkbx           = view.findViewById<CheckBox>(R.id.sangini_barf_AS_chkbx)
        val khesarat_sakhteman_AS_chkbx     = view.findViewById<CheckBox>(R.id.khesarat_sakhteman_AS_chkbx)
        val Serghat_AS_chkbx                = view.findViewById<CheckBox>(R.id.Serghat_AS_chkbx)
        val Navasanat_bargh_AS_chkbx        = view.findViewById<CheckBox>(R.id.Navasanat_bargh_AS_chkbx)


        // Passes the earthquake checkbox itself to the host. No other checkbox is passed.
        listener2.onAsasiehSerghatViewPassListener  (zelzeleh_AS_chkbx)




        //set  atash_soozi_checkbox value
        zarib_atash_soozi = nerkh.pooshesh_Atashsoozi()
        // Fire coverage is always included. Its checkbox has no listener and is not counted.
        // Calling Zarib here sends the host an initial total with the counter at 0; restored
        // boxes count again through their listeners.
        asasieh_serghat_chbx_counter = 0
        Zarib()


        // Every optional listener follows this pattern: ticking increments the counter and loads
        // the coverage's coefficient, and unticking decrements the counter and zeroes the
        // coefficient. Zarib then reports the new state. Example: ticking earthquake and flood
        // gives a counter of 2; unticking flood gives 1. Programmatic isChecked changes fire these
        // listeners too, as long as the state actually changes.
        zelzeleh_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked){
                    asasieh_serghat_chbx_counter ++
                    zarib_zelzeleh = nerkh.pooshesh_Zelzeleh()
                }
                else{
                    // Guard so the counter stays at 0 or above.
                    if (asasieh_serghat_chbx_counter > 0){
                        asasieh_serghat_chbx_counter --
                    }
                    else asasieh_serghat_chbx_counter = 0

                    zarib_zelzeleh = 0.0
                }
            Zarib()

        }


        // Flood: same pattern as earthquake.
        seil_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_seil = nerkh.pooshesh_Seil()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_seil = 0.0
            }
            Zarib()
        }

        toofan_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_toofan = nerkh.pooshesh_Toofan()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_toofan = 0.0
            }
            Zarib()
        }

        // Same pattern, with the pipe-burst coefficient from Nerkh.
        terekidegi_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_terekidegi = nerkh.pooshesh_Terekidegi_Looleh()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_terekidegi = 0.0
            }
            Zarib()
        }

        zayeat_barf_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_zayeat_barf = nerkh.pooshesh_Zayeat_Barf()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_zayeat_barf = 0.0
            }
            Zarib()
        }

        // Ticking this box disables the out-of-5km box so the UI cannot select both airplane
        // options. Unticking re-enables it. Disabling only blocks the user; it does not untick the
        // other box.
        soghoot_airplan_in5Km_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                soghoot_airplan_out5Km_AS_chkbx.isEnabled = false
                asasieh_serghat_chbx_counter ++
                zarib_soghoot_airplan_in5Km = nerkh.pooshesh_Soghoot_Airplan_in5km()
            }
            else{
                soghoot_airplan_out5Km_AS_chkbx.isEnabled = true
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_soghoot_airplan_in5Km = 0.0
            }
            Zarib()
        }

        // Mirror of the in-5km listener, with the roles of the two boxes swapped.
        soghoot_airplan_out5Km_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                soghoot_airplan_in5Km_AS_chkbx.isEnabled = false
                asasieh_serghat_chbx_counter ++
                zarib_soghoot_airplan_out5Km = nerkh.pooshesh_Soghoot_Airplan_out5km()
            }
            else{
                soghoot_airplan_in5Km_AS_chkbx.isEnabled = true
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_soghoot_airplan_out5Km = 0.0
            }
            Zarib()
        }

        jesme_khareji_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_jesme_khareji = nerkh.pooshesh_Barkhord_jesm_kharegi()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_jesme_khareji = 0.0
            }
            Zarib()
        }

        soghoot_bahman_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_soghoot_bahman = nerkh.pooshesh_Soghoot_Bahman()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_soghoot_bahman = 0.0
            }
            Zarib()
        }

        ranesh_zamin_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_ranesh_zamin = nerkh.pooshesh_Ranesh_Zamin()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_ranesh_zamin = 0.0
            }
            Zarib()
        }

        soghoot_ghatat_khodro_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_soghoot_ghatat_khodro = nerkh.pooshesh_Soghoot_Ghatat_Khodro()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_soghoot_ghatat_khodro = 0.0
            }
            Zarib()
        }

        Ashoob_balva_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_Ashoob_balva = nerkh.pooshesh_Ashoob_Balva()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_Ashoob_balva = 0.0
            }
            Zarib()
        }

        // Ticking this box also ticks and locks the snow-damage box. If that box was not already
        // ticked, its own listener fires first: the counter goes up by one and it calls Zarib
        // before zarib_sangini_barf is set, so the host briefly gets an in-between total. Example:
        // with both unticked and counter 0, ticking this gives 1 from snow damage, then 2 here. If
        // snow damage was already ticked, its listener does not fire and the counter rises by one
        // only.
        sangini_barf_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                zayeat_barf_AS_chkbx.isChecked = true
                zayeat_barf_AS_chkbx.isEnabled = false
                asasieh_serghat_chbx_counter ++
                zarib_sangini_barf = nerkh.pooshesh_Sangini_Barf()
            }
            else{
                // Unticking this box also unticks snow damage, even if the user had ticked it
                // before. Both coefficients go to 0.0, and the counter drops twice when the
                // snow-damage state actually changes.
                zayeat_barf_AS_chkbx.isChecked = false
                zayeat_barf_AS_chkbx.isEnabled = true
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_sangini_barf = 0.0
            }
            Zarib()
        }

        khesarat_sakhteman_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_khesarat_sakhteman = nerkh.pooshesh_Khesarat_Vardeh_Sakhteman()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_khesarat_sakhteman = 0.0
            }
            Zarib()
        }

        Serghat_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_serghat = nerkh.pooshesh_Serghat()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_serghat = 0.0
            }
            Zarib()
        }

        Navasanat_bargh_AS_chkbx.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked){
                asasieh_serghat_chbx_counter ++
                zarib_navasanat_bargh = nerkh.pooshesh_Navasanat_Bargh()
            }
            else{
                if (asasieh_serghat_chbx_counter > 0){
                    asasieh_serghat_chbx_counter --
                }
                else asasieh_serghat_chbx_counter = 0

                zarib_navasanat_bargh = 0.0
            }
            Zarib()
        }

        return view
    }

    // Adds all seventeen coefficient fields, then multiplies once by the base rate. Example: with
    // fire at 1.0, earthquake at 0.5 and a base rate of 2.0, the host receives (1.0 + 0.5) × 2.0 =
    // 3.0. Unticked coverages add 0.0.
    fun Zarib(){


        val zaribKol = (zarib_atash_soozi +
                zarib_zelzeleh +
                zarib_seil +
                zarib_toofan +
                zarib_terekidegi +
                zarib_zayeat_barf +
                zarib_soghoot_airplan_in5Km +
                zarib_soghoot_airplan_out5Km +
                zarib_jesme_khareji +
                zarib_soghoot_bahman +
                zarib_ranesh_zamin +
                zarib_soghoot_ghatat_khodro +
                zarib_Ashoob_balva +
                zarib_sangini_barf +
                zarib_khesarat_sakhteman +
                zarib_serghat +
                zarib_navasanat_bargh) * nerkh.nerkh_Payeh_Maskooni()

        // The counter sent here never includes fire cover.
        listener.onAsasiehSerghatDataPassListener(zaribKol,asasieh_serghat_chbx_counter)
    }

    //init recycler
    private fun initRecyclerView(view:View) {

        // Finds the list view, wires its layout manager and adapter, and saves the references that
        // checkRecyclerIsEmpty uses.
        val recyclerView = view.findViewById<View>(R.id.asasieh_serghat_AS_recycler) as RecyclerView
        empety_text = view.findViewById(R.id.empety_text)
        asasieh_serghat_AS_recycler = recyclerView
        // Tells RecyclerView that content changes do not change its own size.
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        mRecordArrayList = ArrayList()
        // activity!! throws if the fragment is detached. Passing this as the Listener lets the
        // adapter call deleteItem.
        mAdapter = AsasiehSerghatAdapter(activity!!.baseContext, mRecordArrayList,this   )
        recyclerView.adapter = mAdapter

        // The list was just created, so this always reports an empty list at this point.
        checkRecyclerIsEmpty()
    }

    // Called back by the adapter. removeAt throws IndexOutOfBoundsException if the position is out
    // of range for the current list.
    override fun deleteItem(position: Int) {
        mRecordArrayList.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward, so the rows that moved up are bound
        // again at their new positions.
        mAdapter.notifyItemRangeChanged(position, mRecordArrayList.size)
        checkRecyclerIsEmpty()
    }

    // Toggles which of the two views shows. The recycler uses INVISIBLE and keeps its space, while
    // the empty text uses GONE.
    fun checkRecyclerIsEmpty(){
        if(mRecordArrayList.size == 0){
            empety_text!!.visibility = View.VISIBLE
            asasieh_serghat_AS_recycler!!.visibility = View.INVISIBLE
            listener.onAsasiehSerghatRecyclerIsEmptyListener(true)
        }else{
            asasieh_serghat_AS_recycler!!.visibility = View.VISIBLE
            empety_text!!.visibility = View.GONE
            listener.onAsasiehSerghatRecyclerIsEmptyListener(false)
        }
    }

    //show dialog for add new record
    fun showDialogForAddItem(){


        // Inflated with no parent, so the dialog's view takes the layout's root.
        val alertLayout = LayoutInflater.from(context).inflate(R.layout.add_item_maskooni_layout, null)

        // show() builds and displays the dialog in one step. setCancelable(false) then stops Back
        // or an outside tap from closing it, so only the two buttons dismiss it.
        val mDialog = AlertDialog.Builder(context!!)
            .setView(alertLayout)
            .show()
        mDialog.setCancelable(false)
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        mDialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )




        // The header and spinner label are set in code, replacing any text the layout provides.
        alertLayout.findViewById<TextView>(R.id.add_item_maskooni_header).text  = "اطلاعات اثاثیه را وارد نمایید"
        alertLayout.findViewById<TextView>(R.id.add_item_maskooni_spinner_txt).text  = "نوع : "

        alertLayout.findViewById<MaterialButton>(R.id.cancel1_btn).setOnClickListener {
            mDialog.dismiss()
        }

        alertLayout.findViewById<MaterialButton>(R.id.ok_btn).setOnClickListener {

            // Accepts any non-blank text after trimming. Whitespace alone shows the error row
            // instead of adding an item.
            if (alertLayout.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text != null &&
                alertLayout.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.trim().toString() !=""){

                val spinner_text = alertLayout.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).selectedItem.toString()
                // Stores the field's text exactly as shown; it is not parsed to a number.
                val sarmayeh = alertLayout.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.toString()


                mRecordArrayList.add(RecordsOfAsasiehSerghat(spinner_text,sarmayeh))
                // Refreshes the whole adapter after the append, then updates the empty state and
                // closes the dialog.
                mAdapter.notifyDataSetChanged()
                checkRecyclerIsEmpty()
                mDialog.dismiss()
            }
            else{
                // The error stays visible until the next text change, when the watcher below hides
                // it.
                alertLayout.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.VISIBLE
            }


        }

        val mSarmayeh_bimeh_edt = alertLayout.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)
        val formatEdtText = alertLayout.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)






        // Any edit to the amount field hides the error row again.
        mSarmayeh_bimeh_edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                alertLayout.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.GONE
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // A second watcher on the same field, built from the NumberFormat class.
        mSarmayeh_bimeh_edt.addTextChangedListener(NumberFormat(formatEdtText))



        /////spinner Init
        val mDatabase = AtashsooziDateBase(context!!)
        // Opens the database each time the dialog opens; it is closed again at the end of this
        // method.
        val db = mDatabase.writableDatabase

        // Reads only the name column. With no ORDER BY, SQLite does not guarantee the order in
        // which rows come back.
        val result = db.rawQuery(
            "SELECT name FROM AsasiehSerghat_tbl",
            null
        )


        val pishranguni_list = ArrayList<String>()
        // A row that throws while being read is skipped, and the loop moves on to the next row.
        while (result.moveToNext()){
            try{
                val colonee_name = result.getString(0)

                pishranguni_list.add(colonee_name)
            }catch (e:Exception){
            }



        }
        // put downArrow in spinner
        val spinerAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, pishranguni_list)
        // Sets the dropdown row layout, while simple_spinner_item stays the closed-state view.
        spinerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        alertLayout.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).adapter = spinerAdapter
        // Safe to close here: the names are already copied into pishranguni_list, and the adapter
        // does not read the cursor.
        result.close()
        db.close()
        mDatabase.close()

    }


}
