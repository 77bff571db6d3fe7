/*
 * Works out age-based values for a vehicle from the model year typed into the calculation screen.
 * The class takes its edit text and system spinner from the activity when it is built, so it only
 * works with a BadanehyarMohasebehActivity context. ModelZarib and Tafavot_2Saal each parse the
 * year, set Emsaal from either the Gregorian or the local calendar, and return a year difference;
 * KeyFiat_Salakht just forwards to Tafavot_2Saal.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.widget.EditText
import android.widget.Spinner

import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomDropDownAdapter
import ir.calritia.bimehyaar.MainClasses.Date
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R

import java.util.Calendar

class Model(context: Context) {

    var context: Context? = context

    /**
     * The cast throws ClassCastException for any other context.
     */
    val ModelEDT: EditText = (context as BadanehyarMohasebehActivity).findViewById(R.id.model_edt)
    val SystemSPN: Spinner = (context as BadanehyarMohasebehActivity).findViewById(R.id.system_spn)

    /**
     * Null until one of the methods runs, and each call overwrites it.
     */
    var Emsaal: Int? = null

    // Years of age beyond ten; only passenger cars keep this value, other systems get 0
    fun ModelZarib(): Int {
        val year = ModelEDT.text.toString()
        // Throws NumberFormatException on empty or non-numeric text, so the field must be checked
        // first.
        val modelInt = Integer.parseInt(year)
        val systemAdapter = SystemSPN.adapter as CustomDropDownAdapter<spinnerWithIcon>
        var noCount: Int
        val _zarib: Int
        // Model years above 1700 are Gregorian, otherwise the local calendar year is used
        if (modelInt > 1700) {
            Emsaal = Calendar.getInstance()[Calendar.YEAR]
            // For example, a model 13 years old gives noCount 3, and one 9 years old gives 0.
            if (Emsaal!! - modelInt <= 10) {
                noCount = 0;
            } else {
                noCount=(Emsaal!! - modelInt) - 10
            }
        } else {
            Emsaal = Date().year
            if (Emsaal!! - modelInt <= 10) {
                noCount = 0;
            } else {
                noCount=(Emsaal!! - modelInt) - 10
            }
        }
        // getPosition matches items with equals, so the check depends on how spinnerWithIcon
        // compares.
        if (SystemSPN.selectedItemPosition != systemAdapter.getPosition(spinnerWithIcon(
                Const().sysName_FA().SAVARI_FA,
                R.drawable.savari
            )) && noCount > 0
        ) {
            _zarib = 0
        } else {
            _zarib = noCount
        }
        return _zarib
    }

    fun Tafavot_2Saal(): Int {
        val year = ModelEDT.text.toString()
        val modelInt = Integer.parseInt(year)
        val cal = Calendar.getInstance()
        val date = Date()
        // Here the cutoff is 1800 rather than the 1700 used in ModelZarib.
        if (modelInt >= 1800) {
            Emsaal = cal[Calendar.YEAR]
        } else {
            Emsaal = date.year
        }
        // Not clamped, so a model year later than Emsaal gives a negative result.
        return (Emsaal!! - modelInt)
    }

    // Years since manufacture, as the quality-car discount counts them (under 5 qualifies).
    fun KeyFiat_Salakht(): Int = Tafavot_2Saal()
}
