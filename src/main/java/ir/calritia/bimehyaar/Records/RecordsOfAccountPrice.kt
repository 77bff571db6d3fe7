package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class RecordsOfAccountPrice (
        @SerializedName("ID")
        internal var ID: Int,
        @SerializedName("Rooz")
        internal var Rooz: String?,
        @SerializedName("Price")
        internal var Price: String?,
        @SerializedName("PayLink")
        internal var PayLink: String?,
        @SerializedName("Bank_Cart_Num")
        internal var BankCartNum: String?,
        @SerializedName("Cart_Name")
        internal var CartName: String?,
        @SerializedName("Bank_Name")
        internal var BankName: String?
)
