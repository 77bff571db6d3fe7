/*
 * Works out four premium figures for the chosen vehicle by multiplying one coefficient into a base
 * rate and three surcharge values. The constructor looks up the form's views right away, so it
 * must be given the SalesyarMohasebehActivity whose layout holds them. MazadMali2 reads the
 * vehicle spinner, gets each figure from its helper class, and both returns the products and keeps
 * them in the four fields.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.app.Activity
import android.content.Context
import android.widget.EditText
import android.widget.Spinner

import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Mazad_Mali2(context: Context) {

    var context: Context? = context

    val  nafaratEDT=(context as Activity).findViewById<EditText>(R.id.nafarat_edt)
    val  modelEDT=(context as Activity).findViewById<EditText>(R.id.model_edt)
    val  usingSPN=(context as Activity).findViewById<Spinner>(R.id.using_spn)
    val  systemSPN=(context as Activity).findViewById<Spinner>(R.id.system_spn)
    val  vehicleSPN=(context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.vehicle_spn)
    val  poosheshMaliSPN=(context as Activity).findViewById<Spinner>(R.id.poosheshMali_spn)

    var  Mazad_Mali_Sales: Double =0.0
    var Mazad_Tashdid_Estefadeh: Double =0.0
    var Mazad_Tashdid_Model: Double =0.0
    var Mazad_Tashdid_Yadak: Double =0.0


    /**
     * The parameter shadows the poosheshMaliSPN field, so the coefficient comes from the passed
     * string, not the spinner. Each call builds a new Nerkh_Payeh_Vasileh, which parses the
     * passenger count text again and throws if it is not an integer.
     */
    fun MazadMali2(poosheshMaliSPN:String): Array<Double> {

        val NERKH_ast=Nerkh_Payeh_Vasileh(context!!).NerkhPayehVasileh(vehicleSPN.selectedItem.toString())
        val ZARIBmazad = Zarib_Mazad_bimeh(context!! ,poosheshMaliSPN).ZaribMazadbimeh1400()
        val TASHDIDestefadeh=Tashdid_e_Estefadeh(context!!).TashdidEstefadehSales()
        val TASHDIDmodel=Tashdid_Model(context!!).TashdidModellSales(NERKH_ast)
        val TASHDIDyadak=Tashdid_Yadak(context!!).TashdidYadakSales()
        // Example: base rate 56360000 times coefficient 0.5 gives 28180000.0. The array order is
        // base, use surcharge, model surcharge, then the last surcharge.
        Mazad_Mali_Sales=NERKH_ast*ZARIBmazad
        Mazad_Tashdid_Estefadeh=TASHDIDestefadeh*ZARIBmazad
        Mazad_Tashdid_Model=TASHDIDmodel*ZARIBmazad
        Mazad_Tashdid_Yadak=TASHDIDyadak*ZARIBmazad
        return arrayOf(Mazad_Mali_Sales,Mazad_Tashdid_Estefadeh, Mazad_Tashdid_Model,Mazad_Tashdid_Yadak)



    }


}
