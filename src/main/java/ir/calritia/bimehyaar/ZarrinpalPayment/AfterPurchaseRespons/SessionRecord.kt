/*
 * Gson target for one entry of DataRcord's Session list. It keeps the id, status, creation time
 * and reference id as plain strings, plus a nested SessionTriesRecord list and a PayerInfoRecord.
 * The fields are private and read-only, so after parsing they are reachable only through the
 * getters. Each getter returns null when its JSON key was missing.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons

import com.google.gson.annotations.SerializedName

class SessionRecord {
    @SerializedName("id")
    private val id: String? = null

    @SerializedName("status")
    private val status: String? = null

    @SerializedName("created_at")
    private val created_at: String? = null

    @SerializedName("reference_id")
    private val reference_id: String? = null

    /**
     * Each element of this JSON array becomes one SessionTriesRecord.
     */
    @SerializedName("session_tries")
    private val session_tries: List<SessionTriesRecord>? = null

    @SerializedName("payer_info")
    private val payer_info: PayerInfoRecord? = null

    fun getId(): String? {
        return id
    }

    fun getStatus(): String? {
        return status
    }

    fun getCreated_at(): String? {
        return created_at
    }

    fun getReference_id(): String? {
        return reference_id
    }

    fun getSession_tries(): List<SessionTriesRecord>? {
        return session_tries
    }

    fun getPayer_info(): PayerInfoRecord? {
        return payer_info
    }
}
