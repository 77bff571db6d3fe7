/*
 * Hides zarfiat_error_txt as soon as the dialog's zarfiat_edt holds anything other than an empty
 * string or exactly "0". It stores no value and never makes the error visible again.
 */
package ir.calritia.bimehyaar.Salesyar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ir.calritia.bimehyaar.R

class SalesyarResultMohasebehZarfiatWatcher(private val nameKhodroDialogView: View) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the exact strings "" and "0" are excluded, so "00" or " 0" count as filled and hide
        // the error.
        if (((nameKhodroDialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() != "" && nameKhodroDialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() != "0"))) {
            if (nameKhodroDialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility == View.VISIBLE)
                nameKhodroDialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility = View.GONE
        }
    }
}
