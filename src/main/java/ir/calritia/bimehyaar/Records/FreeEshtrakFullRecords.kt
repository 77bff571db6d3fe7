/*
 * Gson model with eleven nullable strings under the same keys as FreeEshtrakRecords, but with no
 * ID field and with each property named exactly as its key.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

/**
 * Purchase and expiration are each held twice, as a timestamp string and as a date string, and
 * nothing here keeps the two in step.
 */
class FreeEshtrakFullRecords(
    @SerializedName("Name")
        internal var Name: String?,
    @SerializedName("Email")
    internal var Email: String?,
    @SerializedName("Phone")
    internal var Phone: String?,
    @SerializedName("Kala")
    internal var Kala: String?,
    @SerializedName("Device_Id")
    internal var Device_Id: String?,
    @SerializedName("Purchase_Timestamp")
    internal var Purchase_Timestamp: String?,
    @SerializedName("Purchase_Date")
    internal var Purchase_Date: String?,
    @SerializedName("Expiration_Timestamp")
    internal var Expiration_Timestamp: String?,
    @SerializedName("Expiration_Date")
    internal var Expiration_Date: String?,
    @SerializedName("Transaction_Num")
    internal var Transaction_Num: String?,
    @SerializedName("Code_Takhfif")
    internal var Code_Takhfif: String?
    )
