// Stand-in for the SunDatePicker library's DateSetListener (com.alirezaafkar.sundatepicker), not the library itself:
// no registry serves it. The stand-in DatePicker calls it with the picked Jalali date (month 1-based) and the same
// day as a Gregorian Calendar.
package com.alirezaafkar.sundatepicker.interfaces

import java.util.Calendar

interface DateSetListener {
    fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int)
}
