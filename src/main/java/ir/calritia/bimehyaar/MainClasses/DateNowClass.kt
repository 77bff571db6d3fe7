/*
 * Builds a year/MM/dd string from a new Date, the DateItem subclass in this package, padding month
 * and day below 10, so 5 becomes 05.
 */
package ir.calritia.bimehyaar.MainClasses

class DateNowClass {

    fun DateNow(): String {
        val date = Date()
        val dDate_m: String = date.day.toString()
        val mMonth: String = date.month.toString()
        val mYear: String = date.year.toString()

        return mYear + "/" + (if (date.month < 10) "0${date.month}" else mMonth) + "/" +  (if (date.day < 10) "0${date.day}" else dDate_m)
    }

}
