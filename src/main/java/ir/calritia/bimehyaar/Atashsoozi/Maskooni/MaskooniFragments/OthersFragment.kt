/*
 * Keeps an in-memory list of RecordsOfOthers that a RecyclerView shows, and lets the user add
 * entries through a dialog and remove them through the adapter's deleteItem callback. Every add or
 * delete ends in checkRecyclerIsEmpty. That method switches between the list and an empty-state
 * text, and it reports emptiness to the host activity. The records live only in mRecordArrayList,
 * which the adapter also holds. The dialog's spinner choices are read from the Others_tbl table
 * each time the dialog opens.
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

import ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters.OthersAdapter
import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfOthers
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.MainClasses.NumberFormat
import ir.calritia.bimehyaar.R

class OthersFragment : Fragment(),OthersAdapter.Listener {

    private var mRecordArrayList: ArrayList<RecordsOfOthers>? = null
    private var mAdapter: OthersAdapter? = null
    var others_O_recycler: RecyclerView? = null

    internal lateinit var view: View
    var empety_text:TextView? = null

    lateinit var layoutManager: LinearLayoutManager

    //  host activity that is told whether the list is empty
    lateinit var listener: OnOtherDataPassListener

    /**
     * The host activity must implement this, because onAttach casts the context to it, and a host
     * that does not implement it fails there with a ClassCastException.
     */
    interface OnOtherDataPassListener{
        fun onOtherRecyclerIsEmptyListener(isEmpty: Boolean)
    }

    /**
     * This runs before onCreateView, so listener is set before initRecyclerView calls
     * checkRecyclerIsEmpty, which uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnOtherDataPassListener
        Log.i("FFF", "ساختمان : onAttach")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {  // Inflate the layout for this fragment
         // The view field must be set before initRecyclerView, which looks up empety_text through
         // it and not through its parameter.
         view = inflater.inflate(R.layout.fragment_others, container, false)
        view.tag = "fragment_others_tag"
        initRecyclerView(view)
        view.findViewById<ImageView>(R.id.add_others).setOnClickListener {

            showDialogForAddItem()
        }
        return view
    }

    private fun initRecyclerView(recyclerView: View?) {
        others_O_recycler = recyclerView!!.findViewById<View>(R.id.others_O_recycler) as RecyclerView
        empety_text = view.findViewById(R.id.empety_text)

        others_O_recycler?.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(activity)
        others_O_recycler?.layoutManager = layoutManager

        others_O_recycler?.itemAnimator = DefaultItemAnimator()
        mRecordArrayList = ArrayList()
        // The adapter gets the same list instance, so later changes to mRecordArrayList reach it
        // once a notify call is made.
        mAdapter = OthersAdapter(activity!!.baseContext, mRecordArrayList!!, this)
        others_O_recycler?.adapter = mAdapter

        // On first creation the list is empty, so the host is told true at once.
        checkRecyclerIsEmpty()

    }

    /**
     * delete item position of recyclerview
     * @param position is item position in the list
     */
    override fun deleteItem(position: Int) {
        mRecordArrayList!!.removeAt(position)
        mAdapter!!.notifyItemRemoved(position)
        // Rows after the removed one move up by one, so they are rebound to their new positions.
        // For example, removing index 1 from three items leaves two, and positions 1 onward are
        // refreshed.
        mAdapter!!.notifyItemRangeChanged(position, mRecordArrayList!!.size)
        checkRecyclerIsEmpty()
    }

    /**
     *  shows the empty text or the list and tells the listener whether the list is empty
     */
    fun checkRecyclerIsEmpty() {
        // The listener is called on every check, even when the empty state has not changed.
        if (mRecordArrayList!!.size == 0) {
            empety_text!!.visibility = View.VISIBLE
            // INVISIBLE keeps the list's layout space, while the empty text uses GONE and gives up
            // its space.
            others_O_recycler!!.visibility = View.INVISIBLE
            // show
            listener.onOtherRecyclerIsEmptyListener(true)
        } else {
            others_O_recycler!!.visibility = View.VISIBLE
            empety_text!!.visibility = View.GONE
            // hide
            listener.onOtherRecyclerIsEmptyListener(false)
        }
    }

    /**
     * for add item , show new dialog
     */
    fun showDialogForAddItem() {
        val v = LayoutInflater.from(context).inflate(R.layout.add_item_maskooni_layout, null)

        val dialog = AlertDialog.Builder(context!!)
            .setView(v).show()
        // The dialog can't be dismissed by tapping outside it or pressing back, only by the cancel
        // or ok buttons.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



        //  header set title of dialog
        v.findViewById<TextView>(R.id.add_item_maskooni_header).text = "اطلاعات سایر موارد را وارد نمایید"

        v.findViewById<TextView>(R.id.add_item_maskooni_spinner_txt).text = "نوع : "

        // click listener
        // cancel button
        v.findViewById<MaterialButton>(R.id.cancel1_btn).setOnClickListener {

            dialog.dismiss()
        }
        // ok button
        v.findViewById<MaterialButton>(R.id.ok_btn).setOnClickListener {

            // Whitespace-only input is rejected because it is trimmed before the check. The value
            // that is stored is the untrimmed text.
            if (v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text != null &&
                v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.trim().toString() != ""
            ) {

                val nameOfItemSpinner = v.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).selectedItem.toString()
                val sarmayehItemEditText = v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).text.toString()
                val newItem = RecordsOfOthers(nameOfItemSpinner, sarmayehItemEditText)
                // The adapter holds this same list, so notifyDataSetChanged shows the new record.
                mRecordArrayList!!.add(newItem)
                mAdapter!!.notifyDataSetChanged()
                checkRecyclerIsEmpty()
                dialog.dismiss()

            } else {
                // The error row stays visible until the user edits the field. The TextWatcher
                // below hides it again.
                v.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.VISIBLE
            }
        }
        // edittext insurance capital listener
        v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).addTextChangedListener(object: TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                v.findViewById<LinearLayout>(R.id.add_item_maskooni_error).visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) =  Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        })

        // A second watcher on the same field, so both this one and the error-hiding watcher run on
        // each change.
        v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt).addTextChangedListener(NumberFormat(v.findViewById<EditText>(R.id.sarmayeh_bimeh_edt)))

        //  add data to spinner from database
        val dbOBJ =
            AtashsooziDateBase(context!!)
        val db = dbOBJ.writableDatabase
        val cursor = db.rawQuery("SELECT name FROM Others_tbl", null)
        val dataArraylist = ArrayList<String>()
        // Each row's name becomes one spinner choice. A row whose read throws is skipped silently.
        while (cursor.moveToNext()) {
            try {
                dataArraylist.add(cursor.getString(0))
            } catch (e: Exception) {
                //  empety
            }
        }
        val accidentArrayAdapter = ArrayAdapter<Any?>(context!!, android.R.layout.simple_spinner_item, dataArraylist as List<Any?>)
        accidentArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        //  add data to spinner
        v.findViewById<AppCompatSpinner>(R.id.add_item_maskooni_spn).adapter = accidentArrayAdapter

        // Closing here is fine because the names were already copied into dataArraylist. The
        // database is closed on every dialog opening and reopened on the next one.
        cursor.close()
        db.close()
        dbOBJ.close()

    }
}
