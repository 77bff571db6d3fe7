/*
 * Gson wrapper for the "bimehyaarNotify" array; reading it while unset throws.
 */
package ir.calritia.bimehyaar.Notification

import com.google.gson.annotations.SerializedName

class AlarmNotifyResponse {
    @SerializedName("bimehyaarNotify")
    lateinit var listAlarmNotify:List<AlarmNotifyRecord>
}
