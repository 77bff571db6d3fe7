package ir.calritia.bimehyaar.MainClasses

import android.view.View
import android.widget.EditText

class SetEditTextCursor_to_End {

    private var editTextFocused  = false

    fun setCursor_to_End(editText: EditText){

        // Any focus change clears the flag, so the first touch after refocusing jumps to the end
        // again.
        editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> editTextFocused = false }

        editText.setOnTouchListener(View.OnTouchListener { v, event ->
            // Let the EditText handle the touch itself first
            editText.onTouchEvent(event)
            if (!editTextFocused) {
                // This is the first time after EditText gets focus
                editText.setSelection(editText.text.length)
                // Ensure we don t do that again until focus moves out and gets in again
                editTextFocused = true
            }
            // The touch was already passed to onTouchEvent above; returning true stops it being
            // handled a second time.
            true
        })

        editText.setOnClickListener{
            // no matter what current position there is, move it to the end.
            editText.setSelection(editText.text.length)
        }

    }
}
