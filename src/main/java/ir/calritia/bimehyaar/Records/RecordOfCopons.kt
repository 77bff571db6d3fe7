package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RecordOfCopons (
   @SerializedName("ID")
        internal var ID: Int,
    @SerializedName("3_Maah_TP")
    internal var Maah_3_TP: String?,
    @SerializedName("6_Maah_TP")
    internal var Maah_6_TP: String?,
    @SerializedName("1_Year_TP")
    internal var Year_1_TP: String?,
    @SerializedName("Device_Id")
    internal var Device_Id: String?,
    @SerializedName("Copon_Code")
    internal var Copon_Code: String?,
    @SerializedName("Number_Of_Code")
    internal var Number_Of_Code: Int?,
    @SerializedName("Code_Count_Used")
    internal var Code_Count_Used: Int?
) : Serializable
