/*
 * Mutable payment record whose constructor parameters map through SerializedName to capitalized
 * JSON keys: ID, the contact fields, Device_Id, Kala, the purchase and expiration dates, and
 * Transaction_Num. Every field is nullable and internal to the module.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class RecordsOfPayment(
    @SerializedName("ID")
    internal var ID: Int?,
    @SerializedName("Name")
    internal var Name: String?,
    @SerializedName("Email")
    internal var Email: String?,
    @SerializedName("Phone")
    internal var Phone: String?,
    @SerializedName("Device_Id")
    internal var Device_Id: String?,
    @SerializedName("Kala")
    internal var Kala: String?,
    @SerializedName("Purchase_Date")
    internal var Purchase_Date: String?,
    @SerializedName("Expiration_Date")
    internal var Expiration_Date: String?,
    @SerializedName("Transaction_Num")
    internal var Transaction_Num: String?,
)
