/*
 * A TextWatcher that rewrites the watched field after every edit.
 */
package ir.calritia.bimehyaar.MainClasses

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Groups the digits of the field in threes with ",", e.g. 1234567 -> 1,234,567.
 */
class NumberFormat(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Non-digits, including earlier commas, are dropped before regrouping. Reversing, chunking
        // by three and reversing back puts the short group in front: 12345 becomes 54321, then
        // 543,21, then 12,345.
        val digits = s.toString().filter { it in '0'..'9' }
        val formatted = digits.reversed().chunked(3).joinToString(",").reversed()
        if (formatted != s.toString()) {
            // Detaching while setting text stops the watcher from re-entering itself. When the
            // text is already formatted, the equality check above skips this step.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
    }
}
