/*
 * Holds one activation record as eight nullable strings, each copied from the constructor argument
 * of the same meaning. The @SerializedName keys fix the JSON field names Gson reads and writes, so
 * renaming a Kotlin property leaves the JSON shape unchanged.
 */
package ir.calritia.bimehyaar.Salesyar.DB

import com.google.gson.annotations.SerializedName

/**
 * Nothing here checks or converts the values, so dates, times and the timestamp stay as text and
 * may be null.
 */
class RecordsOfActivation(
    activation: String?,
    Purchase_Date: String?,
    Purchase_Time: String?,
    KindOfAccount: String?,
    Rooz: String?,
    unixTimstamp: String?,
    CurrentDate: String?,
    payCode: String?
) {
    @SerializedName("activation")
    internal var activation: String? = activation

    @SerializedName("Purchase_Date")
    internal var purchase_Date: String? = Purchase_Date

    @SerializedName("Purchase_Time")
    internal var purchase_Time: String? = Purchase_Time

    @SerializedName("KindOfAccount")
    internal var kindOfAccount: String? = KindOfAccount

    @SerializedName("Rooz")
    internal var rooz: String? = Rooz

    @SerializedName("unixTimstamp")
    internal var unixTimstamp: String? = unixTimstamp

    @SerializedName("CurrentDate")
    internal var currentDate: String? = CurrentDate

    @SerializedName("payCode")
    internal var payCode: String? = payCode


}
