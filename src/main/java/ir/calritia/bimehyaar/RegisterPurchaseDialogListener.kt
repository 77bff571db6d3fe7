/*
 * Same behavior as LoadDataDialogListener: closes the given ZarrinpalDialog when Zarrinpal reports
 * a dismiss.
 */
package ir.calritia.bimehyaar

import ir.calritia.bimehyaar.ZarrinpalPayment.Zarrinpal
import ir.calritia.bimehyaar.ZarrinpalPayment.ZarrinpalDialog

class RegisterPurchaseDialogListener(private val zpDialog: ZarrinpalDialog) : Zarrinpal.DialogListener {
    override fun onDismissDialog() {
        zpDialog.dismissDialog()
    }
}
