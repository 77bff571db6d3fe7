/*
 * Gson wrapper for the "bimehyaar" array; checkNotifyOfUpdate reads only its first element.
 */
package ir.calritia.bimehyaar.Notification

import com.google.gson.annotations.SerializedName

import ir.calritia.bimehyaar.Records.VersionRecord

class VersionNotifyResponse {
    @SerializedName("bimehyaar")
    lateinit var listNotify:List<VersionRecord>
}
