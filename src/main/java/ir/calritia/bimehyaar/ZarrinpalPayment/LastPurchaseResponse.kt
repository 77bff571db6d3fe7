/*
 * Gson target for a purchase reply: the JSON keys purchase_records and statuses fill the two
 * fields, whose setters are private so only reflection sets them, and the two getters just return
 * them.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class LastPurchaseResponse {
    @SerializedName("purchase_records")
    var purchase_records: List<LastPurchase_ZP>? = null
        private set
    @SerializedName("statuses")
    var statuses: LastPurchaseStatus? = null
        private set

    val lastPurchaseResponseStatus: LastPurchaseStatus?
        get() = statuses

    val lastPurchaseResponseRecord: List<LastPurchase_ZP>?
        get() = purchase_records
}
