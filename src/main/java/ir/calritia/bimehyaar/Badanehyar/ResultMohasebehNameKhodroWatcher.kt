/*
 * Watches the vehicle-name field in the result screen's dialog. It hides the name error once the
 * field is not empty, and it passes the current text to setNameOfKhodro on every change. It reads
 * the field from the dialog view instead of from s.
 */
package ir.calritia.bimehyaar.Badanehyar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ir.calritia.bimehyaar.R

class ResultMohasebehNameKhodroWatcher(
    private val nameKhodroDialogView: View,
    private val activity: BadanehyarResultMohasebehActivity
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the field later does not bring the error back.
        if (nameKhodroDialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString() != "") {
            if (nameKhodroDialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility
                == View.VISIBLE
            ) {
                nameKhodroDialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility =
                    View.GONE
            }
        }
        // Runs on every change, so an empty name is also passed on.
        activity.setNameOfKhodro(nameKhodroDialogView.findViewById<EditText>(R.id.name_khodro_edt).text.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
