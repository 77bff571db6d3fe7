/*
 * Gson body for editing a user, with six nullable strings under the same JSON keys as
 * RecordsOfUsers but no ID.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class EditRecordsOfUsers(
    @SerializedName("Name")
    internal var Name: String?,
    @SerializedName("Phone")
    internal var Phone: String?,
    @SerializedName("Email")
    internal var Email: String?,
    @SerializedName("MC_p")
    internal var MC_p: String?,
    @SerializedName("IM_p")
    internal var IM_p: String?,
    @SerializedName("PayCode")
    internal var PayCode: String?
)
