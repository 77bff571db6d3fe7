/*
 * Gson model of one coupon from CoponResponse: price strings for three periods, the device id and
 * code, and the Number_Of_Code and Code_Count_Used counts.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Keys that start with a digit cannot be Kotlin names, so 3_Maah_TP maps to maah_3_TP;
 * Serializable works here because every field is an Int or a String.
 */
class RecordOfCopons (
   @SerializedName("ID")
        internal var ID: Int,
    @SerializedName("3_Maah_TP")
    internal var maah_3_TP: String?,
    @SerializedName("6_Maah_TP")
    internal var maah_6_TP: String?,
    @SerializedName("1_Year_TP")
    internal var year_1_TP: String?,
    @SerializedName("Device_Id")
    internal var device_Id: String?,
    @SerializedName("Copon_Code")
    internal var copon_Code: String?,
    @SerializedName("Number_Of_Code")
    internal var number_Of_Code: Int?,
    @SerializedName("Code_Count_Used")
    internal var code_Count_Used: Int?
) : Serializable
