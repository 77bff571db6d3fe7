/*
 * Gson target holding the SessionRecord list read from the JSON key Session; getSession returns
 * null if that key is absent.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons

import com.google.gson.annotations.SerializedName

class DataRcord {
    @SerializedName("Session")
    private val Session: List<SessionRecord>? = null

    fun getSession(): List<SessionRecord>? {
        return Session
    }
}
