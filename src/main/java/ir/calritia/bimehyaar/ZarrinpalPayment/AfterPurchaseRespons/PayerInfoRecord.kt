package ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons

import com.google.gson.annotations.SerializedName

/**
 * The payer_info object of a session (name, email, mobile); fields stay null when the JSON omits them.
 */
class PayerInfoRecord {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("email")
    private val email: String? = null

    @SerializedName("mobile")
    private val mobile: String? = null

    fun getName(): String? {
        return name
    }

    fun getEmail(): String? {
        return email
    }

    fun getMobile(): String? {
        return mobile
    }
}
