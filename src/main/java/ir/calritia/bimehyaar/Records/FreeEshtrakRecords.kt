/*
 * Gson model for one entry in the "data" array of FreeEshtrakResponse: a nullable integer ID
 * followed by eleven nullable strings.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

/**
 * Properties are lower-cased while the JSON keys stay capitalised (Name to name, Device_Id to
 * device_Id), so a property can be renamed without changing the wire format, but editing an
 * annotation string changes which key is read.
 */
class FreeEshtrakRecords (
   @SerializedName("ID")
        internal var ID: Int?,
    @SerializedName("Name")
    internal var name: String?,
    @SerializedName("Email")
    internal var email: String?,
    @SerializedName("Phone")
    internal var phone: String?,
    @SerializedName("Kala")
    internal var kala: String?,
    @SerializedName("Device_Id")
    internal var device_Id: String?,
    @SerializedName("Purchase_Timestamp")
    internal var purchase_Timestamp: String?,
    @SerializedName("Purchase_Date")
    internal var purchase_Date: String?,
    @SerializedName("Expiration_Timestamp")
    internal var expiration_Timestamp: String?,
    @SerializedName("Expiration_Date")
    internal var expiration_Date: String?,
    @SerializedName("Transaction_Num")
    internal var transaction_Num: String?,
    @SerializedName("Code_Takhfif")
    internal var code_Takhfif: String?
)
