/*
 * Serializable data class bundling the purchase date, time, timestamp and transaction code with a
 * required, non-null status.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import java.io.Serializable

data class PurchaseInfo(
    val purchaseDate: String?,
    val purchaseTime: String?,
    val purchaseTimestamp: String?,
    val transactionCode: String?,
        val status: String
) : Serializable
