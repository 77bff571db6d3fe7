/*
 * Keeps SalesyarghestActivity's nameOfKhodro in step with the dialog's name_khodro_edt field on
 * each text change. It also hides name_khodro_error_txt once that field holds any text.
 */
package ir.calritia.bimehyaar.Salesyar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ir.calritia.bimehyaar.R

class SalesyarghestNameKhodroWatcher(private val nameKhodroDialogView: View, private val activity: SalesyarghestActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The field is read through the dialog view, not from s; emptying it leaves the error
        // hidden.
        if ((nameKhodroDialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() != "")) {
            if ((nameKhodroDialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility == View.VISIBLE))
                nameKhodroDialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.GONE

        }
        // Copied even when empty, so the activity can see a cleared field as "".
        activity.nameOfKhodro = nameKhodroDialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString()

    }
}
