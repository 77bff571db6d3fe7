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

    fun setTitle(title: String): Dialog { builder.setTitle(title); return this }
    fun setText(text: String): Dialog { builder.setMessage(text); return this }
    fun OkButton(text: String, dismiss: Boolean, action: () -> Unit): Dialog {
        builder.setPositiveButton(text) { d, _ -> if (dismiss) d.dismiss(); action() }; return this
    }
    fun CancelButton(text: String, dismiss: Boolean, action: () -> Unit): Dialog {
        builder.setNegativeButton(text) { d, _ -> if (dismiss) d.dismiss(); action() }; return this
    }
    fun BtnCancel(cancelable: Boolean): Dialog { builder.setCancelable(cancelable); return this }
    fun show(): AlertDialog = builder.show()
}
