/*
 * Converts and compares year/month/day date strings in the Iranian (Shamsi) and Gregorian (Miladi)
 * calendars, and turns "yyyy-MM-dd|HH:mm:ss" date-times to and from epoch seconds. Every
 * date-string method first asks detectDateSeperator for the separator, then splits the string and
 * reads year, month and day in that order with Integer.parseInt, so input must put the year first
 * and use one separator kind. Calendar conversion and day stepping use a fresh JDF per call, and
 * results are rebuilt as zero-padded YYYY/MM/DD. No state is kept between calls.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import android.text.TextUtils

import com.alirezaafkar.sundatepicker.components.JDF

import ir.calritia.bimehyaar.MainClasses.Date

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Calendar

class IranianDateOperation {
    // YYYY/MM/DD
    fun differenceTwoDates(startDate:String, endDate:String):Long{
        val sepsd:String =detectDateSeperator(startDate)
        val firstDate:List<String> = startDate.split(sepsd)
        val st_day=Integer.parseInt(firstDate[2])
        val st_month=Integer.parseInt(firstDate[1])
        val st_year=Integer.parseInt(firstDate[0])

        val sepsd2:String =detectDateSeperator(endDate)
        val secondDate:List<String> = endDate.split(sepsd2)
        val en_day=Integer.parseInt(secondDate[2])
        val en_month=Integer.parseInt(secondDate[1])
        val en_year=Integer.parseInt(secondDate[0])


        // Days before the first of each month: months 1 to 6 add 31 each and months 7 to 11 add 30
        // each, so month 8 starts after 186 + 30 = 216 days. A month outside 1..12 gives null, and
        // the !! below then throws NullPointerException.
        val monthCountDays1 = when (en_month) {
            1 -> 0
            2 -> 31
            3 -> 62
            4 -> 93
            5 -> 124
            6 -> 155
            7 -> 186
            8 -> 216
            9 -> 246
            10 -> 276
            11 -> 306
            12 -> 336
            else -> null
        }

        val monthCountDays2 = when (st_month) {
            1 -> 0
            2 -> 31
            3 -> 62
            4 -> 93
            5 -> 124
            6 -> 155
            7 -> 186
            8 -> 216
            9 -> 246
            10 -> 276
            11 -> 306
            12 -> 336
            else -> null
        }

        // Each date becomes a running day count: month offset + 365 per earlier year + day +
        // year/4 as the leap-day allowance. Example 1402/12/29 to 1403/01/01: end = 0 + 1402*365 +
        // 1 + 350, start = 336 + 1401*365 + 29 + 350, difference 1.
        val dd1:Long=(monthCountDays1!! +   ( (en_year-1) * 365) + en_day +(en_year/4)).toLong()
        val dd2:Long=(monthCountDays2!! +   ( (st_year-1) * 365) + st_day +(st_year/4)).toLong()

        // Positive when endDate is later, negative when it is earlier.
        return dd1-dd2
    }

    fun numberOfDaysElapsed(date:String):Long{
        // The reference day, month and year come from three separate Date() instances and go
        // through the same day-count formula as the given date.
        val tdayDay=Date().day
        val tdayMonth=Date().month
        val tdayYear=Date().year

        val sepsd:String =detectDateSeperator(date)
        val subscriptionDate:List<String> = date.split(sepsd) // yyyy/mm/dd
        val sb_day=Integer.parseInt(subscriptionDate[2])
        val sb_month=Integer.parseInt(subscriptionDate[1])
        val sb_year=Integer.parseInt(subscriptionDate[0])


        val monthCountDays1 = when (sb_month) {
            1 -> 0
            2 -> 31
            3 -> 62
            4 -> 93
            5 -> 124
            6 -> 155
            7 -> 186
            8 -> 216
            9 -> 246
            10 -> 276
            11 -> 306
            12 -> 336
            else -> null
        }

        val monthCountDays2 = when (tdayMonth) {
            1 -> 0
            2 -> 31
            3 -> 62
            4 -> 93
            5 -> 124
            6 -> 155
            7 -> 186
            8 -> 216
            9 -> 246
            10 -> 276
            11 -> 306
            12 -> 336
            else -> null
        }

        val dd1:Long=(monthCountDays1!! +   ( (sb_year-1) * 365) + sb_day +(sb_year/4)).toLong()
        val dd2:Long=(monthCountDays2!! +   ( (tdayYear-1) * 365) + tdayDay +(tdayYear/4)).toLong()

        // Reference count minus the given date's count, so a date before the Date() values yields
        // a positive number.
        return dd2-dd1
    }

    fun addDayToDate(date:String, day:Int):String{
        val jdf = JDF()
        // Input Standard YYYY/MM/DD
        val sepsd:String =detectDateSeperator(date)
        val dateDate:List<String> = date.split(sepsd)
        // A missing part throws IndexOutOfBoundsException and a non-numeric one
        // NumberFormatException.
        jdf.setIranianDate(Integer.parseInt(dateDate[0]), Integer.parseInt(dateDate[1]), Integer.parseInt(dateDate[2]));
         jdf.nextDay(day);
        val newDate =jdf.iranianDate

        val sepsd1:String =detectDateSeperator(newDate)
        val newDateD:List<String> = newDate.split(sepsd1)
        var rstrNd=""

        // Month and day are padded to two digits, e.g. 1402/5/3 becomes 1402/05/03.
        if (Integer.parseInt(newDateD[1])<10){
            rstrNd= "0${newDateD[1]}"
        } else
            rstrNd=newDateD[1]
        var rstrNdd=""
        if (Integer.parseInt(newDateD[2])<10){
            rstrNdd= "0${newDateD[2]}"
        } else
            rstrNdd=newDateD[2]

        val resultNewDate = "${newDateD[0]}/$rstrNd/$rstrNdd"
        return resultNewDate
    }

    fun submissionDayFromDate(date:String, day:Int):String{
        val jdf = JDF()
        // Input Standard YYYY/MM/DD
        val sepsd:String =detectDateSeperator(date)
        val dateDate:List<String> = date.split(sepsd)
        jdf.setIranianDate(Integer.parseInt(dateDate[0]), Integer.parseInt(dateDate[1]), Integer.parseInt(dateDate[2]));
        // Same steps as addDayToDate, but stepping back with previousDay; the padding that follows
        // is identical.
        jdf.previousDay(day);
        val newDate =jdf.iranianDate

        val sepsd1:String =detectDateSeperator(newDate)
        val newDateD:List<String> = newDate.split(sepsd1)
        var rstrNd=""

        if (Integer.parseInt(newDateD[1])<10){
            rstrNd= "0${newDateD[1]}"
        } else
            rstrNd=newDateD[1]
        var rstrNdd=""
        if (Integer.parseInt(newDateD[2])<10){
            rstrNdd= "0${newDateD[2]}"
        } else
            rstrNdd=newDateD[2]

        val resultNewDate = "${newDateD[0]}/$rstrNd/$rstrNdd"
        return resultNewDate
    }

    fun convertMiladiToShamsi(miladi_year:Int,miladi_month:Int,miladi_day:Int):String{
        val calendar = JDF()
        calendar.setGregorianDate(miladi_year, miladi_month, miladi_day)
        val date = calendar.iranianDate // YYYY/MM/DD
        val sepsd:String =detectDateSeperator(date)
        val pDate:List<String> = date.split(sepsd)
        var year=pDate[0]
        var month=pDate[1]
        var day=pDate[2]

        if (Integer.parseInt(month)<10){
            month= "0$month"
        }
        if (Integer.parseInt(day)<10){
            day= "0$day"
        }
        return "$year/$month/$day"
    }

    /**
     * Same conversion as the Int overload, after splitting a Gregorian string such as 2024-03-20.
     */
    fun convertMiladiToShamsi(date:String):String{
        val sepsd:String =detectDateSeperator(date)
        val gDate:List<String> = date.split(sepsd)
        var year=Integer.parseInt(gDate[0])
        var month=Integer.parseInt(gDate[1])
        var day=Integer.parseInt(gDate[2])

        val calendar = JDF()
        calendar.setGregorianDate(year,month,day)
        val dateRst = calendar.iranianDate // YYYY/MM/DD

        val sepsd1:String =detectDateSeperator(dateRst)
        val pDate:List<String> = dateRst.split(sepsd1)
        var yearR=pDate[0]
        var monthR=pDate[1]
        var dayR=pDate[2]

        if (Integer.parseInt(monthR)<10){
            monthR= "0$monthR"
        }
        if (Integer.parseInt(dayR)<10){
            dayR= "0$dayR"
        }
        return "$yearR/$monthR/$dayR"
    }

    fun convertShamsiToMiladi(date:String):String{
        val sepsd:String =detectDateSeperator(date)
        val gDate:List<String> = date.split(sepsd)
        var year=Integer.parseInt(gDate[0])
        var month=Integer.parseInt(gDate[1])
        var day=Integer.parseInt(gDate[2])
        val calendar = JDF()
        // The result is read through java.util.Date's deprecated getters: date is the day of month
        // and year counts from 1900, e.g. 124 gives 2024.
        val c = calendar.getGregorianCalendar(year,month,day)
        var nd=c.time.date.toString()
        // java.util.Date months are zero-based
        var nm= (c.time.month + 1).toString()
        val ny=  c.time.year + 1900


        var dateRst=""
        if (Integer.parseInt(nd)<10){
            nd= "0$nd"

        }
        if (Integer.parseInt(nm)<10){
            nm= "0$nm"

        }
        dateRst=  "$ny/$nm/$nd"



        return dateRst
    }


    fun convertMiladiToShamsiFullDateTime(dateTime:String):String{
        val sepatator_T:String="|"
        var resultShamsi=""

        // Input must be "date|time"; without a "|" dateAry[1] throws IndexOutOfBoundsException.
        // Only the date part is converted; the time text is appended unchanged.
        val dateAry:List<String> = dateTime.split(sepatator_T)
        val sepsd:String =detectDateSeperator(dateAry[0])
        val gDate:List<String> = dateAry[0].split(sepsd)
        val timeGregorian=dateAry[1]

        var year=Integer.parseInt(gDate[0])
        var month=Integer.parseInt(gDate[1])
        var day=Integer.parseInt(gDate[2])

        val calendar = JDF()
        calendar.setGregorianDate(year,month,day)
        val date = calendar.iranianDate // YYYY/MM/DD
        val sepsd1:String =detectDateSeperator(date)
        val pDate:List<String> = date.split(sepsd1)
        var yearR=pDate[0]
        var monthR=pDate[1]
        var dayR=pDate[2]

        if (Integer.parseInt(monthR)<10){
            monthR= "0$monthR"
        }
        if (Integer.parseInt(dayR)<10){
            dayR= "0$dayR"
        }

        resultShamsi= "$yearR/$monthR/$dayR|$timeGregorian"
        return resultShamsi
    }

    /**
     * Integer.parseInt accepts any Unicode decimal digit, so Persian or Arabic-Indic digits parse
     * to ints and come back out as ASCII digits, with month and day padded to two digits.
     */
    fun changeFarsiDateNumberToEnglishDateNumber(date:String):String{
        val sepsd:String =detectDateSeperator(date)
        val gDate:List<String> = date.split(sepsd)
        var year=Integer.parseInt(gDate[0])
        var month=Integer.parseInt(gDate[1])
        var day=Integer.parseInt(gDate[2])

        var month_=""
        var day_=""

        if (month<10)
            month_="0$month"
        else
            month_="$month"

        if (day<10)
            day_="0$day"
        else
            day_="$day"
        return "$year/$month_/$day_"
    }

    // convert data to Timestamp
    fun convertDateTimeToTimestamp(dateTime:String):Long{
        var dateTime_=""
        // Slashes become dashes so both 2024/03/20|10:15:00 and 2024-03-20|10:15:00 match the
        // pattern below.
        if (dateTime.contains("/")){
            dateTime_ = (dateTime.replace("/","-"))}
        else{
            dateTime_=dateTime
        }
        // "|" is not a pattern letter, so it matches literally; parsing uses the default time zone
        // and throws ParseException on any other layout.
        val sdf = SimpleDateFormat("yyyy-MM-dd|HH:mm:ss")
        val df = sdf.parse(dateTime_)
        val timestampOfDate = Timestamp(df.getTime()) // convert to java timestamp
        val timestampPHP = timestampOfDate.time / 1000 // convert to seconds
        return timestampPHP
    }

    // convert Timestamp to text of date
    fun convertTimestampToDateTime(timestamp:Long):String{
        val sdf1 = SimpleDateFormat("yyyy-MM-dd|HH:mm:ss")
        val cal1 = Calendar.getInstance()
        // Seconds are scaled back to milliseconds and formatted in the default time zone, making
        // this the inverse of convertDateTimeToTimestamp.
        cal1.setTimeInMillis(timestamp*1000)
        val startDateTime = sdf1.format(cal1.getTime())
        return startDateTime
    }

    fun getSystemDateTime():String{
        // Same pattern as the two methods above, so this output can go straight into
        // convertDateTimeToTimestamp.
        val sdf = SimpleDateFormat("yyyy-MM-dd|HH:mm:ss")
        val c = Calendar.getInstance()
        val systemDateTime = sdf.format(c.time)
        return systemDateTime
    }

    private fun detectDateSeperator(date:String):String{
        var backInput=""
        val leng:Int=date.length
        // Each character is tested alone and backInput is overwritten on every non-digit, so the
        // last non-digit wins, e.g. "1402/05/03" gives "/".
        for (i in 0 until leng) {
            val intermediate:String=date.substring(i,i+1)
            // TextUtils.isDigitsOnly uses Character.isDigit, so Persian and other Unicode digits
            // are not taken for separators.
            if (!TextUtils.isDigitsOnly(intermediate))
                backInput=intermediate
        }
        return backInput
    }



}
