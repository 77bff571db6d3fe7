/*
 * Passes Zarrinpal's dismiss event on to the ZarrinpalDialog given at construction, closing it.
 */
package ir.calritia.bimehyaar

import ir.calritia.bimehyaar.ZarrinpalPayment.Zarrinpal
import ir.calritia.bimehyaar.ZarrinpalPayment.ZarrinpalDialog

class LoadDataDialogListener(private  val zDialog: ZarrinpalDialog) : Zarrinpal.DialogListener {
    override fun onDismissDialog() {
        zDialog.dismissDialog()
    }
}
