/*
 * Gson model of one account price row: a required integer ID, then the day, price, payment link
 * and bank card details as nullable strings.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

/**
 * ID is a non-null Int, but Gson fills it by reflection, so a reply without that key leaves it at
 * 0.
 */
class RecordsOfAccountPrice (
        @SerializedName("ID")
        internal var ID: Int,
        @SerializedName("Rooz")
        internal var rooz: String?,
        @SerializedName("Price")
        internal var price: String?,
        @SerializedName("PayLink")
        internal var payLink: String?,
        @SerializedName("Bank_Cart_Num")
        internal var bankCartNum: String?,
        @SerializedName("Cart_Name")
        internal var cartName: String?,
        @SerializedName("Bank_Name")
        internal var bankName: String?
)
