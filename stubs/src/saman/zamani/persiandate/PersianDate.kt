// Stand-in for the PersianDate library (saman.zamani.persiandate), not the library itself: no registry serves it.
// Only what the app calls: toJalali / toGregorian convert a date between the Gregorian and the Jalali (Shamsi)
// calendar and return [year, month, day] (months 1-based). The calendar arithmetic is done by the served
// com.github.mfathi91 persian-date-time library.
package saman.zamani.persiandate

import java.time.LocalDate

class PersianDate {

    /** Gregorian year/month/day -> Jalali [year, month, day]. */
    fun toJalali(year: Int, month: Int, day: Int): IntArray {
        val p = com.github.mfathi91.time.PersianDate.fromGregorian(LocalDate.of(year, month, day))
        return intArrayOf(p.year, p.monthValue, p.dayOfMonth)
    }

    /** Jalali year/month/day -> Gregorian [year, month, day]. */
    fun toGregorian(year: Int, month: Int, day: Int): IntArray {
        val g = com.github.mfathi91.time.PersianDate.of(year, month, day).toGregorian()
        return intArrayOf(g.year, g.monthValue, g.dayOfMonth)
    }
}
