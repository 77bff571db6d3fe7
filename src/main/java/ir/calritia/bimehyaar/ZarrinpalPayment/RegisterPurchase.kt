/*
 * Holds a string under the JSON key message; the no-argument constructor leaves it null.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class RegisterPurchase {
    @SerializedName("message")
    val message: String?

    internal constructor(message: String) {
        this.message = message
    }

    internal constructor() {
        message = null
    }
}
