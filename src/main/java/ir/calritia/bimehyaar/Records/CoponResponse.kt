/*
 * Gson reply shape for coupons: success, status and message strings, plus a list of RecordOfCopons
 * read from "data".
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CoponResponse {

    @SerializedName("success")
    var success: String = ""
    @SerializedName("status")
    var status: String = ""
    @SerializedName("message")
    var message: String = ""
    @SerializedName("data")
    var listOfRecords: ArrayList<RecordOfCopons> = ArrayList()


}
