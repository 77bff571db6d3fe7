/*
 * Feeds a spinner with rows of an icon and a label, taken from each spinnerWithIcon's imag and
 * name in listItemsTxt. getView inflates view_drop_down_menu only when no recycled view is offered
 * and keeps an ItemRowHolder in the view's tag, so later calls reuse the TextView and ImageView
 * already looked up.
 */
package ir.calritia.bimehyaar.MainClasses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ir.calritia.bimehyaar.R

class CustomDropDownAdapter<T>(val context: Context, var listItemsTxt: ArrayList<spinnerWithIcon>) : BaseAdapter() {
    val mInflater: LayoutInflater = LayoutInflater.from(context)

    private class ItemRowHolder(row: View) {

        val label: TextView = row.findViewById(R.id.txtDropDownLabel)
        val image: ImageView = row.findViewById(R.id.imgDropDownMenuIcon)
    }


    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getItem(position: Int): Any? {
        return listItemsTxt[position]
    }

    override fun getCount(): Int {
        return listItemsTxt.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View
        val holder: ItemRowHolder
        if (convertView == null) {
            view = mInflater.inflate(R.layout.view_drop_down_menu, parent, false)

            holder = ItemRowHolder(view)

            view.tag = holder
        } else {
            view = convertView
            // A recycled view was created by the branch above, so its tag holds an ItemRowHolder.
            holder = convertView.tag as ItemRowHolder
        }
        val m = getItem(position) as spinnerWithIcon

        holder.label.text = m.name
        holder.image.setImageResource(m.imag)

        val params: ViewGroup.LayoutParams? = view?.layoutParams

        view.layoutParams = params
        return view
    }

    /**
     * Uses indexOf, so matching follows spinnerWithIcon's equals, and the result is -1 when the
     * item is absent.
     */
    fun getPosition(item: spinnerWithIcon): Int {
        return listItemsTxt.indexOf(item)
    }
}
