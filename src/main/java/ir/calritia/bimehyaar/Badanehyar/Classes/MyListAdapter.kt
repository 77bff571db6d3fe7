/*
 * Shows two parallel string lists as list rows, with the title and gheymat at the same index
 * filling the two text views of custom_list. ArrayAdapter gets only title, so the row count comes
 * from title alone.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import ir.calritia.bimehyaar.R

import java.util.ArrayList

class MyListAdapter(context: Context, title: ArrayList<String>, gheymat: ArrayList<String>) :
    ArrayAdapter<String>(context, R.layout.custom_list, title) {
    private val context1: Context
    private val title: ArrayList<String>
    private val gheymat: ArrayList<String>
    /**
     * Inflates a new row on every call and does not reuse view. If gheymat is shorter than title,
     * this throws IndexOutOfBoundsException.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val listViewItem: View =
            LayoutInflater.from(context1).inflate(R.layout.custom_list, null, false)
        val textViewTitle = listViewItem.findViewById<View>(R.id.title) as TextView
        val textViewgheymat = listViewItem.findViewById<View>(R.id.gheymat) as TextView
        textViewTitle.text = title[position]
        textViewgheymat.text = gheymat[position]
        return listViewItem
    }

    /**
     * Keeps the lists as they were passed, so changes made to them later show up in the rows.
     */
    init {
        context1 = context
        this.title = title
        this.gheymat = gheymat
    }
}
