/*
 * Checks one SKU against HamrahPay for a given device id and times the round trip. The start time
 * is taken and the plan period chosen before the request is sent. The anonymous HamrahPay.Listener
 * then forwards exactly one of two outcomes to the caller's Listener.
 */
package ir.calritia.bimehyaar.MainClasses

import android.content.Context
import android.os.SystemClock

import ir.devage.hamrahpay.HamrahPay
import ir.devage.hamrahpay.LastPurchase
import ir.devage.hamrahpay.SupportInfo

/**
 * Asks HamrahPay for the last purchase of one SKU on one device id. The listener gets the plan's
 * period (Products_PeriodOfTime) when that SKU was bought, else NOT_PURCHASED, and the time taken in ms.
 */
class LastActivePurchaseType(private val context: Context) {

    interface Listener {
        fun onLastPurchaseTypeListener(result: String, time: Long)
    }

    fun lastPurchaseListener(sku: String, deviceId: String?, listener: Listener) {
        // elapsedRealtime is monotonic, so the reported duration is unaffected by wall-clock
        // changes during the request.
        val start = SystemClock.elapsedRealtime()
        val period = Const().Products_PeriodOfTime()
        val sku_ = Const().Products_SKU()
        // The period is decided from the SKU alone, and the returned purchase's details are never
        // inspected. Any non-null purchase reports this period, and an unrecognised SKU reports
        // NOT_PURCHASED even when a purchase exists.
        val kind = when (sku) {
            sku_.getP_5_DAY() -> period.getP_5_DAY()
            sku_.getP_1_MONTH() -> period.getP_1_MONTH()
            sku_.getP_3_MONTH() -> period.getP_3_MONTH()
            sku_.getP_6_MONTH() -> period.getP_6_MONTH()
            sku_.getP_1_YEAR() -> period.getP_1_YEAR()
            else -> period.getNOT_PURCHASED()
        }
        // The caller's deviceId is handed to the client as given, before getLastPurchase starts
        // the request.
        HamrahPay(context)
            .sku(sku)
            .setApplicationScheme("bimehyaar_billing")
            .listener(object : HamrahPay.Listener {
                override fun onErrorOccurred(status: String?, message: String?) {
                    listener.onLastPurchaseTypeListener(period.getNOT_PURCHASED(), SystemClock.elapsedRealtime() - start)
                }

                // The payment, support-info and device-id callbacks do nothing here. The caller
                // hears only from onErrorOccurred or onGetLastPurchaseInfo.
                override fun onPaymentSucceed(payCode: String?) {}

                override fun onGetLastPurchaseInfo(lastPurchase: LastPurchase?) {
                    listener.onLastPurchaseTypeListener(
                        if (lastPurchase == null) period.getNOT_PURCHASED() else kind,
                        SystemClock.elapsedRealtime() - start
                    )
                }

                override fun onGetSupportInfo(supportInfo: SupportInfo?) {}

                override fun onGetDeviceID(deviceID: String?) {}
            })
            .setCustomDeviceID(deviceId)
            .getLastPurchase()
    }
}
