/*
 * Gson reply whose "records" array is read into RecordsOfAccountPrice objects, and is empty when
 * the key is absent.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class RecordResponce {

    @SerializedName("records")
    var listOfRecords: ArrayList<RecordsOfAccountPrice> = ArrayList()

}
