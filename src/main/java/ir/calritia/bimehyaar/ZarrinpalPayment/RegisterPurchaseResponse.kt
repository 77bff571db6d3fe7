/*
 * Gson target for the message key; getRegisterPurchaseResponse returns that value, or null.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class RegisterPurchaseResponse {
    @SerializedName("message")
    val message: String? = null
    fun getRegisterPurchaseResponse(): String? {
        return message
    }
}
