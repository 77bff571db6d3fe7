/*
 * Gson reply whose "records" array becomes RecordsOfUsers, and is empty when the key is absent.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class UserResponce {

    @SerializedName("records")
    var listOfRecords: ArrayList<RecordsOfUsers> = ArrayList()

}
