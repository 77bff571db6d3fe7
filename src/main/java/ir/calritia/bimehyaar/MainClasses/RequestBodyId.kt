/*
 * Gson request body that serializes a single integer under the JSON key "ID".
 */
package ir.calritia.bimehyaar.MainClasses

import com.google.gson.annotations.SerializedName

data class RequestBodyId(
    @SerializedName("ID")
    var ID: Int,
)
