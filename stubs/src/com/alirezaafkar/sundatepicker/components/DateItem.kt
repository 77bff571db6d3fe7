// Stand-in for the SunDatePicker library's DateItem (com.alirezaafkar.sundatepicker.components), not the library
// itself: no registry serves it. Holds a Jalali day/month/year (month 1-based), starting at today's Jalali date;
// the app's MainClasses.Date / Date2 extend it.
package com.alirezaafkar.sundatepicker.components

import com.github.mfathi91.time.PersianDate

open class DateItem {
    var day: Int
    var month: Int
    var year: Int

    init {
        val today = PersianDate.now()
        day = today.dayOfMonth
        month = today.monthValue
        year = today.year
    }
}
