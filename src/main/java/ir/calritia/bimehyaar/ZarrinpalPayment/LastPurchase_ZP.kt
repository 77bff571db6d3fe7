/*
 * Gson model for one purchase record, each property bound to the capitalised JSON key in its
 * @SerializedName; every property is nullable, and timestamps, dates and the day count arrive as
 * strings.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import com.google.gson.annotations.SerializedName

class LastPurchase_ZP {

    /**
     * ID is the only Int property; a non-numeric ID value in the JSON makes Gson fail the whole
     * parse.
     */
    @SerializedName("ID")
    var ID: Int? = null
    @SerializedName("Name")
    var name: String? = null
    @SerializedName("Email")
    var email: String? = null
    @SerializedName("Phone")
    var phone: String? = null
    @SerializedName("Device_Id")
    var device_Id: String? = null
    @SerializedName("Kala")
    var kala: String? = null
    @SerializedName("Purchase_Timestamp")
    var purchase_Timestamp: String? = null
    @SerializedName("Purchase_Date")
    var purchase_Date: String? = null
    @SerializedName("Expiration_Timestamp")
    var expiration_Timestamp: String? = null
    @SerializedName("Expiration_Date")
    var expiration_Date: String? = null
    @SerializedName("Transaction_Num")
    var transaction_Num: String? = null
    @SerializedName("Days_Ago")
    var days_Ago: String? = null
    @SerializedName("Current_Date")
    var current_Date: String? = null

    /**
     * Lets Gson create the object and fill properties afterwards; any key missing from the JSON
     * leaves its property null.
     */
    constructor() {}

    /**
     * Takes all thirteen values in declaration order; transactionCode is stored in
     * transaction_Num.
     */
    constructor(id: Int?, name: String?, email: String?, phone: String?, deviceId: String?, kala: String?, purchaseTimestamp: String?, purchaseDate: String?, expirationTimestamp: String?, expirationDate: String?, transactionCode: String?, days_Ago: String?, current_Date: String?) {
        this.ID = id
        this.name = name
        this.email = email
        this.phone = phone
        this.device_Id = deviceId
        this.kala = kala
        this.purchase_Timestamp = purchaseTimestamp
        this.purchase_Date = purchaseDate
        this.expiration_Timestamp = expirationTimestamp
        this.expiration_Date = expirationDate
        this.transaction_Num = transactionCode
        this.days_Ago = days_Ago
        this.current_Date = current_Date
    }

    /**
     * Labels follow the JSON key names, e.g. Device_Id rather than device_Id, and a null property
     * prints as null.
     */
    override fun toString(): String {
        return "LastPurchase{" +
                "\nID='" + ID + '\''.toString() +
                "\n, Name='" + name + '\''.toString() +
                "\n, Email='" + email + '\''.toString() +
                "\n, Phone='" + phone + '\''.toString() +
                "\n, Device_Id='" + device_Id + '\''.toString() +
                "\n, Kala='" + kala + '\''.toString() +
                "\n, Purchase_Timestamp='" + purchase_Timestamp + '\''.toString() +
                "\n, Purchase_Date='" + purchase_Date + '\''.toString() +
                "\n, Expiration_Timestamp='" + expiration_Timestamp + '\''.toString() +
                "\n, Expiration_Date='" + expiration_Date + '\''.toString() +
                "\n, Transaction_Num='" + transaction_Num + '\''.toString() +
                "\n, Days_Ago='" + days_Ago + '\''.toString() +
                "\n, Current_Date='" + current_Date + '\''.toString() +
                '}'.toString()
    }


}
