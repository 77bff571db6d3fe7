/*
 * Computes a surcharge as 0.15 × the count typed in the yadak field × a base amount. The sales
 * path takes the base from Nerkh_Payeh_Vasileh for the selected vehicle; the other path takes the
 * caller's Havadeth.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.widget.EditText
import android.widget.Spinner
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Tashdid_Yadak(var context: Context) {
    val yadak_EDT = (context as SalesyarMohasebehActivity).findViewById<EditText>(R.id.yadak_edt)
    val vehicleSPN = (context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.vehicle_spn)
    fun TashdidYadakSales():Double{
       // The field is read on each call, so empty or non-numeric text throws here; for example,
       // base 2000000 and count 2 give 600000.
       return Nerkh_Payeh_Vasileh(context)!!.NerkhPayehVasileh(vehicleSPN.selectedItem.toString()) * 0.15 * yadak_EDT.text.toString().toInt()
    }

    fun TashdidYadakRanandeh(Havadeth: Int, systemSpinnerSelected: String): Double {
        return Havadeth * 0.15 * yadak_EDT.text.toString().toInt()
    }
}
