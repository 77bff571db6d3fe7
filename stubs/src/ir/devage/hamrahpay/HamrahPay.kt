// Stand-in for the HamrahPay billing library (ir.devage.hamrahpay), not the library itself: no registry serves it.
// The builder calls the app makes are kept; every purchase answer is "not paid": startPayment, getLastPurchase and
// verifyPayment report onErrorOccurred to the registered listener.
package ir.devage.hamrahpay

import android.content.Context

class HamrahPay(context: Context) {

    interface Listener {
        fun onErrorOccurred(status: String?, message: String?)
        fun onPaymentSucceed(payCode: String?)
        fun onGetLastPurchaseInfo(lastPurchase: LastPurchase?)
        fun onGetSupportInfo(supportInfo: SupportInfo?)
        fun onGetDeviceID(deviceID: String?)
    }

    private var listener: Listener? = null

    fun sku(sku: String?): HamrahPay = this
    fun setApplicationScheme(scheme: String): HamrahPay = this
    fun enableChromeCustomeTab(): HamrahPay = this
    fun listener(listener: Listener): HamrahPay { this.listener = listener; return this }
    fun setCustomDeviceID(deviceId: String?): HamrahPay = this
    fun setShouldShowHamrahpayDialog(show: Boolean): HamrahPay = this
    fun setEmailAddress(email: String): HamrahPay = this
    fun verificationType(type: String): HamrahPay = this

    fun startPayment(): HamrahPay {
        listener?.onErrorOccurred("failed", "پرداخت انجام نشد")
        return this
    }

    fun getLastPurchase(): HamrahPay {
        listener?.onErrorOccurred("not_purchased", "خریدی برای این محصول ثبت نشده است")
        return this
    }

    fun verifyPayment(): HamrahPay {
        listener?.onErrorOccurred("failed", "پرداخت تایید نشد")
        return this
    }
}
