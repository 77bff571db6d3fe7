package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

/**
 * One purchase record as the JSON sends it. Every field is nullable, and a key that is missing or
 * spelled differently stays null, because names are case-sensitive (e.g. "Device_Id"). Timestamps
 * and dates are kept as text, so callers must parse them themselves.
 */
class LastPurchase_ZP {

    @SerializedName("ID")
    var ID: Int? = null
    @SerializedName("Name")
    var Name: String? = null
    @SerializedName("Email")
    var Email: String? = null
    @SerializedName("Phone")
    var Phone: String? = null
    @SerializedName("Device_Id")
    var Device_Id: String? = null
    @SerializedName("Kala")
    var Kala: String? = null
    @SerializedName("Purchase_Timestamp")
    var Purchase_Timestamp: String? = null
    @SerializedName("Purchase_Date")
    var Purchase_Date: String? = null
    @SerializedName("Expiration_Timestamp")
    var Expiration_Timestamp: String? = null
    @SerializedName("Expiration_Date")
    var Expiration_Date: String? = null
    @SerializedName("Transaction_Num")
    var Transaction_Num: String? = null
    @SerializedName("Days_Ago")
    var Days_Ago: String? = null
    @SerializedName("Current_Date")
    var Current_Date: String? = null

    constructor() {}

    /**
     * Arguments follow the field order; transactionCode is stored in Transaction_Num.
     */
    constructor(id: Int?, name: String?, email: String?, phone: String?, deviceId: String?, kala: String?, purchaseTimestamp: String?, purchaseDate: String?, expirationTimestamp: String?, expirationDate: String?, transactionCode: String?, days_Ago: String?, current_Date: String?) {
        this.ID = id
        this.Name = name
        this.Email = email
        this.Phone = phone
        this.Device_Id = deviceId
        this.Kala = kala
        this.Purchase_Timestamp = purchaseTimestamp
        this.Purchase_Date = purchaseDate
        this.Expiration_Timestamp = expirationTimestamp
        this.Expiration_Date = expirationDate
        this.Transaction_Num = transactionCode
        this.Days_Ago = days_Ago
        this.Current_Date = current_Date
    }

    /**
     * Prints every field on its own line in single quotes; a null field prints as null.
     */
    override fun toString(): String {
        return "LastPurchase{" +
                "\nID='" + ID + '\''.toString() +
                "\n, Name='" + Name + '\''.toString() +
                "\n, Email='" + Email + '\''.toString() +
                "\n, Phone='" + Phone + '\''.toString() +
                "\n, Device_Id='" + Device_Id + '\''.toString() +
                "\n, Kala='" + Kala + '\''.toString() +
                "\n, Purchase_Timestamp='" + Purchase_Timestamp + '\''.toString() +
                "\n, Purchase_Date='" + Purchase_Date + '\''.toString() +
                "\n, Expiration_Timestamp='" + Expiration_Timestamp + '\''.toString() +
                "\n, Expiration_Date='" + Expiration_Date + '\''.toString() +
                "\n, Transaction_Num='" + Transaction_Num + '\''.toString() +
                "\n, Days_Ago='" + Days_Ago + '\''.toString() +
                "\n, Current_Date='" + Current_Date + '\''.toString() +
                '}'.toString()
    }


}
