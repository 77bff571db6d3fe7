/*
 * Fluent wrapper around a non-cancelable ProgressDialog; each method returns this, so calls can be
 * chained. Call initializeDialog first, because the other methods use the lateinit pDialog and
 * throw if it is unset.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import android.app.ProgressDialog
import android.content.Context

class ZarrinpalDialog(private val context: Context) {

    private lateinit var pDialog: ProgressDialog


    fun initializeDialog(): ZarrinpalDialog {
        pDialog = ProgressDialog(context)
        return this
    }

    fun dialogSettings(message: String): ZarrinpalDialog {
        pDialog.setMessage(message)
        // The user cannot cancel the dialog, so it stays on screen until dismissDialog is called.
        pDialog.setCancelable(false)
        pDialog.setIndeterminate(false)
        return this
    }

    fun showDialog(): ZarrinpalDialog {
        pDialog.show()
        return this
    }

    fun dismissDialog(): ZarrinpalDialog {
        pDialog.dismiss()
        return this
    }
}
