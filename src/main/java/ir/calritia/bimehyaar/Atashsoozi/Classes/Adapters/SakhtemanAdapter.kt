/*
 * Displays a caller-owned ArrayList of records in a RecyclerView, with each row showing the title
 * in bold, the subtitle and a delete button. Rows are inflated from one layout and rebound as they
 * scroll into view. Delete taps reach the Listener as a position, and it is the caller that
 * changes the list and notifies the adapter.
 */
package ir.calritia.bimehyaar.Atashsoozi.Classes.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ir.calritia.bimehyaar.Atashsoozi.Classes.Records.RecordsOfsakhteman
import ir.calritia.bimehyaar.R

class SakhtemanAdapter(
    val context: Context,
    private val dataList: ArrayList<RecordsOfsakhteman>,
    private val listener: Listener
) : androidx.recyclerview.widget.RecyclerView.Adapter<SakhtemanAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView only asks for positions below getItemCount, so the list must not shrink
        // before the adapter is notified.
        val record = dataList[position]
        holder.bind(record, listener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching to RecyclerView, which adds the row itself.
        val inflatedView = LayoutInflater.from(parent.context).inflate(
            R.layout.recycler_layout,
            parent, false
        )
        return ViewHolder(context, inflatedView)
    }

    override fun getItemCount(): Int = dataList.size


    interface Listener {
        //this method will be used to delete certain item from the List using its position
        fun deleteItem(recordPosition: Int)
    }

    class ViewHolder(val context: Context, v: View) : RecyclerView.ViewHolder(v) {
        fun bind(record: RecordsOfsakhteman, listener: Listener, position: Int) {
            val typeface = ResourcesCompat.getFont(
                context,
                R.font.iransans_bold
            )
            itemView.findViewById<TextView>(R.id.title_item_txt).text = record.sakhteman_Title
            // The bold typeface goes on the title only, and the subtitle keeps the layout's font.
            itemView.findViewById<TextView>(R.id.title_item_txt).typeface = typeface
            itemView.findViewById<TextView>(R.id.subTitle_item_txt).text =
                record.sakhteman_subTitle
            itemView.findViewById<ImageView>(R.id.delete_item_btn).setOnClickListener {
                listener.deleteItem(position)
            }
        }
    }

}
