/*
 * Gson target for one element of SessionRecord's session_tries array. It keeps the session id,
 * status, rrn and creation time as raw strings, with no date or number parsing. Each getter
 * returns null if its key was absent.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons

import com.google.gson.annotations.SerializedName

class SessionTriesRecord {
    @SerializedName("session_id")
    private val session_id: String? = null

    @SerializedName("status")
    private val status: String? = null

    @SerializedName("rrn")
    private val rrn: String? = null

    @SerializedName("created_at")
    private val created_at: String? = null
    fun getSession_id(): String? {
        return session_id
    }

    fun getStatus(): String? {
        return status
    }

    fun getRrn(): String? {
        return rrn
    }

    fun getCreated_at(): String? {
        return created_at
    }
}
