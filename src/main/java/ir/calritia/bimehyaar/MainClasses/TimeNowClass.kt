/*
 * Formats the current local time as a 24-hour HH:mm string.
 */
package ir.calritia.bimehyaar.MainClasses

import java.util.Calendar

class TimeNowClass {
    fun timeNow(): String {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        var hourStr = hour.toString()
        var minStr = minute.toString()
        // Single digits get a leading zero, e.g. 9:05 becomes "09:05".
        if (hour < 10) {
            hourStr = "0$hour"
        }
        if (minute < 10) {
            minStr = "0$minute"
        }
        val strTime = "$hourStr:$minStr"
        return strTime
    }
}
