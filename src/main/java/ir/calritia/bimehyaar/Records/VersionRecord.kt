/*
 * Gson model of one version entry: six nullable strings with private setters, so outside code only
 * reads what Gson filled in.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class VersionRecord {
    @SerializedName("link")
    var link: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set
    @SerializedName("filename")
    var filename: String? = null
        private set
    @SerializedName("notify_title")
    var notify_title: String? = null
        private set
    @SerializedName("notify_message")
    var notify_message: String? = null
        private set
    /**
     * It is held as a string, so any comparison with another version is left to the caller.
     */
    @SerializedName("version")
    var version: String? = null
        private set
}
