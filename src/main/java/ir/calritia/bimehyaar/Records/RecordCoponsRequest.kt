/*
 * Wraps one MiniRecordOfCopons so that it is serialized under a top-level "data" key.
 */
package ir.calritia.bimehyaar.Records

import com.google.gson.annotations.SerializedName

class RecordCoponsRequest {

    @SerializedName("data")
    var data: MiniRecordOfCopons

    constructor(data: MiniRecordOfCopons) {
        this.data = data
    }


}
