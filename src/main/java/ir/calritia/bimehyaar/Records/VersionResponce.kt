/*
 * Reads the "bimehyaar" array of version entries, and stays null when that key is absent.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class VersionResponce {

    @SerializedName("bimehyaar")
    var listVersion: List<VersionRecord>? = null

}
