// Stand-in for the SunDatePicker library's DatePicker dialog (com.alirezaafkar.sundatepicker), not the library
// itself: no registry serves it. A DialogFragment with a plain Jalali day / month / year picker (three NumberPickers)
// that opens on the date given to the Builder and, on OK, calls the DateSetListener with the picked Jalali date
// (month 1-based) and the same day as a Gregorian Calendar. Calendar arithmetic: com.github.mfathi91 persian-date-time.
package com.alirezaafkar.sundatepicker

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import com.github.mfathi91.time.PersianDate
import java.util.GregorianCalendar

class DatePicker : DialogFragment() {

    private var listener: DateSetListener? = null
    private var requestId = 0

    class Builder {
        private var retainInstance = false
        private var day: Int
        private var month: Int
        private var year: Int

        init {
            val today = PersianDate.now()
            day = today.dayOfMonth
            month = today.monthValue
            year = today.year
        }

        fun setRetainInstance(retain: Boolean): Builder {
            retainInstance = retain
            return this
        }

        /** Kept for the callers; this plain picker shows the year as a spinner that never needs closing. */
        fun closeYearAutomatically(close: Boolean): Builder = this

        /** The Jalali date the picker opens on (month 1-based). */
        fun date(day: Int, month: Int, year: Int): Builder {
            this.day = day
            this.month = month
            this.year = year
            return this
        }

        fun build(listener: DateSetListener): DatePicker {
            val picker = DatePicker()
            picker.listener = listener
            picker.arguments = Bundle().apply {
                putInt("day", day)
                putInt("month", month)
                putInt("year", year)
            }
            @Suppress("DEPRECATION")
            picker.retainInstance = retainInstance
            return picker
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val args = requireArguments()
        val day = args.getInt("day")
        val month = args.getInt("month")
        val year = args.getInt("year")
        // Recreated without a retained instance: the activity that showed the picker gets the answer.
        if (listener == null) listener = activity as? DateSetListener
        val thisYear = PersianDate.now().year
        val yearPicker = NumberPicker(context).apply {
            minValue = minOf(1300, year)
            maxValue = maxOf(thisYear + 10, year)
            value = year
        }
        val monthPicker = NumberPicker(context).apply {
            minValue = 1
            maxValue = 12
            displayedValues = MONTHS
            value = month.coerceIn(1, 12)
        }
        val dayPicker = NumberPicker(context).apply {
            minValue = 1
        }
        fun fitDays(wanted: Int = dayPicker.value) {
            val length = PersianDate.of(yearPicker.value, monthPicker.value, 1).lengthOfMonth()
            dayPicker.maxValue = length
            dayPicker.value = wanted.coerceIn(1, length)
        }
        fitDays(day)
        yearPicker.setOnValueChangedListener { _, _, _ -> fitDays() }
        monthPicker.setOnValueChangedListener { _, _, _ -> fitDays() }

        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(yearPicker)
            addView(monthPicker)
            addView(dayPicker)
        }
        return AlertDialog.Builder(context)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val d = dayPicker.value
                val m = monthPicker.value
                val y = yearPicker.value
                val g = PersianDate.of(y, m, d).toGregorian()
                listener?.onDateSet(requestId, GregorianCalendar(g.year, g.monthValue - 1, g.dayOfMonth), d, m, y)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private val MONTHS = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
        )
    }
}
