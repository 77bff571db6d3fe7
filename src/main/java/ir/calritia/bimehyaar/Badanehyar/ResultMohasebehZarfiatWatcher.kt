/*
 * Hides the zarfiat error in the result screen's dialog as soon as the field is neither empty nor
 * exactly "0". The error is never shown here, and the value is not stored anywhere.
 */
package ir.calritia.bimehyaar.Badanehyar

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import ir.calritia.bimehyaar.R

class ResultMohasebehZarfiatWatcher(private val nameKhodroDialogView: View) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Matches on exact text, so "00" counts as valid.
        if (nameKhodroDialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() != ""
            && nameKhodroDialogView.findViewById<EditText>(R.id.zarfiat_edt).text.toString() != "0"
        ) {
            if (nameKhodroDialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility
                == View.VISIBLE
            ) {
                nameKhodroDialogView.findViewById<TextView>(R.id.zarfiat_error_txt).visibility =
                    View.GONE
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
