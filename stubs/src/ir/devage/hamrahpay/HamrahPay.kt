// Stand-in for the HamrahPay billing library (ir.devage.hamrahpay), not the library itself: no registry serves it.
// The builder calls the app makes are kept; every purchase answer is "not paid": startPayment, getLastPurchase and
// verifyPayment report onErrorOccurred to the registered listener. Only tests may set HamrahPay.paid = true; then a
// payment succeeds with a fresh pay code and the last purchase is one made now.
package ir.devage.hamrahpay

import android.content.Context
import com.github.mfathi91.time.PersianDate
import java.util.Locale
import java.util.UUID

class HamrahPay(private val context: Context) {

    interface Listener {
        fun onErrorOccurred(status: String?, message: String?)
        fun onPaymentSucceed(payCode: String?)
        fun onGetLastPurchaseInfo(lastPurchase: LastPurchase?)
        fun onGetSupportInfo(supportInfo: SupportInfo?)
        fun onGetDeviceID(deviceID: String?)
    }

    companion object {
        /** Unpaid unless a test sets it. */
        @JvmStatic
        var paid = false
    }

    private var sku: String? = null
    private var scheme: String? = null
    private var listener: Listener? = null
    private var deviceId: String? = null
    private var email: String? = null
    private var verificationType: String? = null
    private var chromeCustomTab = false
    private var showDialog = true

    fun sku(sku: String?): HamrahPay { this.sku = sku; return this }
    fun setApplicationScheme(scheme: String): HamrahPay { this.scheme = scheme; return this }
    fun enableChromeCustomeTab(): HamrahPay { chromeCustomTab = true; return this }
    fun listener(listener: Listener): HamrahPay { this.listener = listener; return this }
    fun setCustomDeviceID(deviceId: String?): HamrahPay { this.deviceId = deviceId; return this }
    fun setShouldShowHamrahpayDialog(show: Boolean): HamrahPay { showDialog = show; return this }
    fun setEmailAddress(email: String): HamrahPay { this.email = email; return this }
    fun verificationType(type: String): HamrahPay { verificationType = type; return this }

    fun startPayment(): HamrahPay {
        if (paid) listener?.onPaymentSucceed(newPayCode())
        else listener?.onErrorOccurred("failed", "پرداخت انجام نشد")
        return this
    }

    fun getLastPurchase(): HamrahPay {
        if (paid) {
            val today = PersianDate.now()
            val date = String.format(Locale.US, "%04d-%02d-%02d", today.year, today.monthValue, today.dayOfMonth)
            val now = (System.currentTimeMillis() / 1000).toString()
            listener?.onGetLastPurchaseInfo(LastPurchase(date, now, date, "0", newPayCode()))
        } else {
            listener?.onErrorOccurred("not_purchased", "خریدی برای این محصول ثبت نشده است")
        }
        return this
    }

    fun verifyPayment(): HamrahPay {
        if (paid) listener?.onPaymentSucceed(newPayCode())
        else listener?.onErrorOccurred("failed", "پرداخت تایید نشد")
        return this
    }

    private fun newPayCode(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 12)
}
