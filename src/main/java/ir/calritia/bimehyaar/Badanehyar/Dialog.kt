package ir.calritia.bimehyaar.Badanehyar

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Question dialog built in one chain: title, text, a yes and a no button, each running its action
 * (the Boolean says whether the button closes the dialog), and whether back or an outside tap may
 * cancel it.
 */
class Dialog(context: Context) {
    private val builder = AlertDialog.Builder(context)
    private val buttons = mutableMapOf<Int, Pair<Boolean, () -> Unit>>()

    fun setTitle(title: String): Dialog { builder.setTitle(title); return this }
    fun setText(text: String): Dialog { builder.setMessage(text); return this }
    fun OkButton(text: String, dismiss: Boolean, action: () -> Unit): Dialog {
        builder.setPositiveButton(text, null)
        buttons[AlertDialog.BUTTON_POSITIVE] = dismiss to action; return this
    }
    fun CancelButton(text: String, dismiss: Boolean, action: () -> Unit): Dialog {
        builder.setNegativeButton(text, null)
        buttons[AlertDialog.BUTTON_NEGATIVE] = dismiss to action; return this
    }
    fun BtnCancel(cancelable: Boolean): Dialog { builder.setCancelable(cancelable); return this }
    fun show(): AlertDialog = builder.show().also { d ->
        buttons.forEach { (which, b) -> d.getButton(which)?.setOnClickListener { if (b.first) d.dismiss(); b.second() } }
    }
}
