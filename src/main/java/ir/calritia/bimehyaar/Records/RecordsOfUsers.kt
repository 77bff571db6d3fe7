/*
 * Gson model of one user row from UserResponce: a nullable ID plus the name, phone, email, MC_p,
 * IM_p and PayCode strings.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

/**
 * PayCode is read into payCode, while the other properties keep the casing of their keys.
 */
class RecordsOfUsers (
        @SerializedName("ID")
        internal var ID: Int?,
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
        internal var payCode: String?
)
