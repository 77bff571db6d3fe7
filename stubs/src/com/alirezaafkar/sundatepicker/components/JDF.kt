// Stand-in for the SunDatePicker library's JDF Jalali date helper (com.alirezaafkar.sundatepicker.components), not
// the library itself: no registry serves it. Holds one day, set from a Jalali or Gregorian date, moves it by whole
// days and gives it back as "y/m/d" Jalali text (unpadded) or as a GregorianCalendar. Calendar arithmetic is done by
// the served com.github.mfathi91 persian-date-time library.
package com.alirezaafkar.sundatepicker.components

import com.github.mfathi91.time.PersianDate
import java.time.LocalDate
import java.util.GregorianCalendar

class JDF {
    private var date: PersianDate = PersianDate.now()

    /** The held day as Jalali "year/month/day", month and day without zero padding. */
    val iranianDate: String
        get() = "${date.year}/${date.monthValue}/${date.dayOfMonth}"

    fun setIranianDate(year: Int, month: Int, day: Int) {
        date = PersianDate.of(year, month, day)
    }

    fun setGregorianDate(year: Int, month: Int, day: Int) {
        date = PersianDate.fromGregorian(LocalDate.of(year, month, day))
    }

    fun nextDay(days: Int) {
        date = date.plusDays(days.toLong())
    }

    fun previousDay(days: Int) {
        date = date.plusDays(-days.toLong())
    }

    /** The Jalali year/month/day given as a Gregorian calendar at midnight, default time zone. */
    fun getGregorianCalendar(year: Int, month: Int, day: Int): GregorianCalendar {
        val g = PersianDate.of(year, month, day).toGregorian()
        return GregorianCalendar(g.year, g.monthValue - 1, g.dayOfMonth)
    }
}
