/*
 * Gson reply holding a message, a status and a list of FreeEshtrakRecords.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class FreeEshtrakResponse {

    @SerializedName("message")
    var message: String? = null
        /**
         * With a private setter, only this class or Gson reflection can assign it.
         */
        private set
    @SerializedName("status")
    var status: String? = null
        private set
    @SerializedName("data")
    var data: ArrayList<FreeEshtrakRecords> = ArrayList()

}
