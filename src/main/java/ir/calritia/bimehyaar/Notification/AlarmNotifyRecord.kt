/*
 * Gson fills this notification item by reflection, so the private setters do not block it. A field
 * stays null when its JSON key is missing.
 */
package ir.calritia.bimehyaar.Notification

import com.google.gson.annotations.SerializedName

class AlarmNotifyRecord {
    @SerializedName("notify_id")
    var notify_id: String? = null
        private set
    @SerializedName("title")
    var title: String? = null
        private set
    @SerializedName("message")
    var message: String? = null
        private set
    @SerializedName("long_message")
    var long_message: String? = null
        private set
}
