/*
 * Gson wrapper for the top-level JSON data object, which it exposes as a DataRcord, or null if
 * absent.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons

import com.google.gson.annotations.SerializedName

class DataResponse {
    @SerializedName("data")
    val data: DataRcord? = null

    fun getResponseRecord(): DataRcord? {
        return data
    }
}
