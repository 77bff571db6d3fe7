package ir.calritia.bimehyaar.Badanehyar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import ir.calritia.bimehyaar.R

class BadanehyarMohasebehActivity : AppCompatActivity() {

    private val arrayOfKhodroBakeyfiat: ArrayList<String> = ArrayList()
    private val ListOfPrice: ArrayList<String> = ArrayList()

    /**
     * The resource must contain scrol, title_tv, bodyText_txt and cancel_vasilehMamnoo_btn, or
     * findViewById returns null.
     */
    fun nonFranshizAlertDialog(resource: Int) {
        val viewAlert = LayoutInflater.from(this).inflate(resource, null)
        val alertDialogShow = AlertDialog.Builder(this).setView(viewAlert).show()
        // Back and outside taps are disabled, so the dialog closes only through its button.
        alertDialogShow.setCancelable(false)
        alertDialogShow.setCanceledOnTouchOutside(false)
        val window = alertDialogShow.window
        // A transparent window lets the layout's own background shape show.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        viewAlert.findViewById<ScrollView>(R.id.scrol).isSmoothScrollingEnabled = true
        viewAlert.findViewById<TextView>(R.id.title_tv).text = "اطلاعیه بخشنامه"
        viewAlert.findViewById<TextView>(R.id.bodyText_txt).text =
            resources.getString(R.string.non_Franshiz_alert)
        val button = viewAlert.findViewById<MaterialButton>(R.id.cancel_vasilehMamnoo_btn)
        button.setOnClickListener { alertDialogShow.dismiss() }

    }

    /**
     * Sums every ListOfPrice entry and returns the total in rial (1 thousand toman = 10,000 rial).
     * For example, "120 هزار تومان" and "80 هزار تومان" give 200, returned as 2,000,000. An empty
     * list returns 0.
     */
    fun MajmooLavazemNasbi(): Int {
        var Majmoo = 0
        for (count in 0 until ListOfPrice.size) {
            // Only the text before the " هزار تومان" suffix is parsed. If the suffix is absent,
            // the whole string must be an integer, or parseInt throws NumberFormatException.
            val toeimanNumber = Integer.parseInt(ListOfPrice.get(count).split(" هزار تومان")[0])
            Majmoo += toeimanNumber
        }
        // Prices are stored in thousands of toman
        return (Majmoo * 10000)
    }

    fun ShowDialog() {
        val viewAlert = LayoutInflater.from(this@BadanehyarMohasebehActivity)
            .inflate(R.layout.search_listview_dialog, null)
        val alertDialogShow = AlertDialog.Builder(this@BadanehyarMohasebehActivity)
            .setView(viewAlert).show()
        alertDialogShow.setCancelable(false)
        alertDialogShow.setCanceledOnTouchOutside(false)

        val adapter = ArrayAdapter(
            this@BadanehyarMohasebehActivity,
            android.R.layout.simple_list_item_1, arrayOfKhodroBakeyfiat
        )

        val listView = viewAlert.findViewById<ListView>(R.id.list)
        listView.adapter = adapter

        val et = viewAlert.findViewById<TextInputEditText>(R.id.searchBox_edt)
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Narrows the list as the user types.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        viewAlert.findViewById<Button>(R.id.alert_close_btn)
            .setOnClickListener {
                // Closing and clearing both restore the placeholder label.
                findViewById<Button>(R.id.selectKhodro_btn).text =
                    "نام خودرو با کیفیت"
                alertDialogShow.dismiss()
            }

        viewAlert.findViewById<Button>(R.id.alert_clear_btn)
            .setOnClickListener {
                findViewById<Button>(R.id.selectKhodro_btn).text = "نام خودرو با کیفیت"
                alertDialogShow.dismiss()
            }

        // The name is read from the tapped row's text, not from arrayOfKhodroBakeyfiat[i], because
        // after filtering the position refers to the filtered list.
        viewAlert.findViewById<ListView>(R.id.list).onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->

                khodroBakeyfiatName = (view as TextView).text.toString().trim()

                findViewById<Button>(R.id.selectKhodro_btn).text = khodroBakeyfiatName

                // set data to UI

                findViewById<AutoCompleteTextView>(R.id.khodroBakeyfiat_edt).setText(
                    khodroBakeyfiatName
                )

                alertDialogShow.dismiss()
            }



    }

    
}
