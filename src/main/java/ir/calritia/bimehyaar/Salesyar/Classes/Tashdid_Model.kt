/*
 * Reads the model year from the activity's model field once, at construction, and turns the
 * vehicle's age into a surcharge factor between 0 and 0.2. TashdidModel picks the current year and
 * subtracts the model. It then maps the age to the factor through a fixed ladder. The other two
 * methods multiply a caller-supplied amount by that factor, so each call recomputes the age.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.content.SharedPreferences
import android.widget.EditText
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Date
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity
import java.util.Calendar

class Tashdid_Model(var context: Context) {

    val modelEDT: EditText =
        (context as SalesyarMohasebehActivity).findViewById<EditText>(R.id.model_edt)
    /**
     * Parsed once when the object is built, so later edits to the field are not seen; empty or
     * non-numeric text makes toInt throw NumberFormatException.
     */
    var model: Int = modelEDT.text.toString().toInt()
    var Zarib_Model: Double = 0.0
    var emsaal: Int? = null
    var omreMachin: Int? = null

    val calendar: Calendar = Calendar.getInstance()
    val CurrentDate = Date()

    val saal_pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun TashdidModel(): Double {

        // A model of 1800 or later is a Gregorian year, otherwise it is compared with the local calendar year
        if (model >= 1800) {
            this.emsaal = calendar.get(Calendar.YEAR)
        } else {
            this.emsaal = CurrentDate.year
        }

        // A model later than the chosen current year gives a negative age, which falls into the
        // first branch below and yields 0.
        omreMachin = emsaal!! - model

        // The factor is 0 up to age 15, then grows by 0.02 per year and stays at 0.2 from age 25;
        // for example, age 18 gives 0.06.
        if (omreMachin!! <= 15) {
            this.Zarib_Model = 0.0
        } else if (omreMachin!! == 16) {
            this.Zarib_Model = 0.02
        } else if (omreMachin!! == 17) {
            this.Zarib_Model = 0.04
        } else if (omreMachin!! == 18) {
            this.Zarib_Model = 0.06
        } else if (omreMachin!! == 19) {
            this.Zarib_Model = 0.08
        } else if (omreMachin!! == 20) {
            this.Zarib_Model = 0.1
        } else if (omreMachin!! == 21) {
            this.Zarib_Model = 0.12
        } else if (omreMachin!! == 22) {
            this.Zarib_Model = 0.14
        } else if (omreMachin!! == 23) {
            this.Zarib_Model = 0.16
        } else if (omreMachin!! == 24) {
            this.Zarib_Model = 0.18
        } else if (omreMachin!! >= 25) {
            this.Zarib_Model = 0.2
        }

        return this.Zarib_Model
    }

    fun TashdidModellSales(NerkhTebghePayeh: Int): Double {
        // For example, NerkhTebghePayeh 1000000 at age 20 gives 1000000 × 0.1 = 100000.
        return NerkhTebghePayeh * TashdidModel()
    }

    fun TashdidModellRanandeh(Havadeth: Int, systemSpinnerSelected: String): Double {
        return Havadeth * TashdidModel()
    }

}
