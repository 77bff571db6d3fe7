/*
 * Gson model for the status block of a reply. The no-argument constructor leaves status, error and
 * message null until Gson fills them by reflection; the three-argument one sets them directly, and
 * toString prints each on its own line.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class LastPurchaseStatus {

    @SerializedName("status")
    val status: String?
    @SerializedName("error")
    val error: String?
    @SerializedName("message")
    val message: String?

    constructor() {
        this.status = null
        this.error = null
        this.message = null
    }

    constructor(status: String, error: String, message: String) {
        this.status = status
        this.error = error
        this.message = message
    }

    override fun toString(): String {
        return "LastPurchaseStatus{" +
                "\nstatus='" + status + '\''.toString() +
                "\n, error='" + error + '\''.toString() +
                "\n, message='" + message + '\''.toString() +
                '}'.toString()
    }


}
