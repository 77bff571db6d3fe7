/*
 * Gson body holding a single nullable Device_Id string.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class SearchFreeEshtrakItem (
        @SerializedName("Device_Id")
        internal var Device_Id: String?
)
