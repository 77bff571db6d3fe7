/*
 * getDate formats the inherited year, month and day, then today's Calendar date in parentheses;
 * Calendar.MONTH counts from zero, hence the +1.
 */
package ir.calritia.bimehyaar.MainClasses

import com.alirezaafkar.sundatepicker.components.DateItem

import java.util.Calendar
import java.util.Locale

class Date : DateItem() {
    fun getDate(): String {
        val cal = Calendar.getInstance()
        return String.format(
            Locale.US, "%d/%d/%d (%d/%d/%d)",
            year, month, day,
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)
        )
    }
}
