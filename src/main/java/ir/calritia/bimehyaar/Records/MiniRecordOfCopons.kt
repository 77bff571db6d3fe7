/*
 * Compact coupon payload with a code, a device id and a use count, wrapped by RecordCoponsRequest.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

 class MiniRecordOfCopons (
   @SerializedName("Copon_Code")
        internal var Copon_Code: String? = null,
    @SerializedName("Device_Id")
    internal var Device_Id: String? = null,
    @SerializedName("Code_Count_Used")
internal var Code_Count_Used: Int? = null
)
