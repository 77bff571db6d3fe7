package ir.calritia.bimehyaar.core

import android.content.ContentValues
import android.content.Context
import com.github.mfathi91.time.PersianDate
import ir.calritia.bimehyaar.MainDB.MainDataBase

/** A 30-day subscription bought now, written into Activation_tbl as the online check writes it (CurrentDate: today, Jalali). */
fun subscribe(context: Context, payCode: String = "PC123") {
    val values = ContentValues().apply {
        put("activation", "true"); put("Purchase_Date", "1403/01/01"); put("Purchase_Time", "10:00")
        put("KindOfAccount", "1Maah"); put("Rooz", "30"); put("unixTimstamp", (System.currentTimeMillis() / 1000).toString())
        with(PersianDate.now()) { put("CurrentDate", "%d/%02d/%02d".format(year, monthValue, dayOfMonth)) }; put("payCode", payCode)
    }
    MainDataBase(context).writableDatabase.use { it.update("Activation_tbl", values, null, null) }
}
