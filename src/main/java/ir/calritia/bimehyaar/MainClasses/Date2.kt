/*
 * Same format as Date, but the part in parentheses comes from the constructor values, with 1 added
 * to M_Month, so it expects a zero-based month.
 */
package ir.calritia.bimehyaar.MainClasses

import com.alirezaafkar.sundatepicker.components.DateItem

import java.util.Calendar
import java.util.Locale

class Date2(val M_Year:Int,val M_Month:Int,val M_Day:Int) : DateItem() {
    fun getDate(): String {
        val cal = Calendar.getInstance()
        return String.format(
            Locale.US, "%d/%d/%d (%d/%d/%d)",
            year, month, day,
            M_Year, M_Month + 1, M_Day
        )
    }
}
