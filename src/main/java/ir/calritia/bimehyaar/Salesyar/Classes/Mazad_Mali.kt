/*
 * Computes five premium amounts from the form shown by SalesyarMohasebehActivity. The base rate
 * for the selected vehicle is multiplied by a coefficient chosen for the selected coverage. The
 * results of Tashdid_e_Estefadeh, Tashdid_Model and Tashdid_Yadak are scaled by that same
 * coefficient. The views are looked up when the object is built, so context must be an activity
 * whose layout already holds them. MazadMali stores the results in the fields and returns them.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner

import androidx.preference.PreferenceManager

import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Mazad_Mali(context: Context) {


    var Mazad_Mali_Sales = 0.0
    var Mazad_Tashdid_Estefadeh: Double = 0.0
    var Mazad_Takhfif_Estefadeh: Double = 0.0
    var Mazad_Tashdid_Model: Double = 0.0
    var Mazad_Tashdid_Yadak: Double = 0.0

    var context: Context? = context

    /**
     * A missing id or a view of another type makes the cast throw during construction.
     */
    val nafaratEDT = (context as Activity).findViewById(R.id.nafarat_edt) as EditText
    val modelEDT = (context as Activity).findViewById(R.id.model_edt) as EditText
    val usingSPN = (context as Activity).findViewById(R.id.using_spn) as Spinner
    val systemSPN = (context as Activity).findViewById(R.id.system_spn) as Spinner
    val vehicleSPN = (context as SalesyarMohasebehActivity).findViewById(R.id.vehicle_spn) as Spinner
    val poosheshMaliSPN =
        (context as SalesyarMohasebehActivity).findViewById(R.id.poosheshMali_spn) as Spinner
    val pelakCHKBX =
        (context as SalesyarMohasebehActivity).findViewById(R.id.pelak_omoomi_chkbx) as CheckBox
    val saal_pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)


    fun MazadMali(): Array<Double> {
        val nerkh_vasileh = Nerkh_Payeh_Vasileh(context!!).NerkhPayehVasileh(
            vehicleSPN.selectedItem.toString()
        )
        var ZaribMazadbim: Double? = null
        // A "saal" of 1399 selects ZaribMazadbimeh; any other value, including the default 1400
        // when nothing is stored, selects ZaribMazadbimeh1400.
        if (null != saal_pref) {
            if (saal_pref.getInt("saal", 1400) == 1399) {
                ZaribMazadbim =
                    Zarib_Mazad_bimeh(
                        context!!,
                        poosheshMaliSPN.selectedItem.toString()
                    ).ZaribMazadbimeh()

            } else {
                ZaribMazadbim =
                    Zarib_Mazad_bimeh(
                        context!!,
                        poosheshMaliSPN.selectedItem.toString()
                    ).ZaribMazadbimeh1400()
            }

        }
        val tashdid_e_estefadeh =
            Tashdid_e_Estefadeh(context!!).TashdidEstefadehSales()
        val takhfif_tashdid_taarodi =
            Tashdid_e_Estefadeh(context!!).ZaribTashdid_VA_TakhfifEstefadeh()[1]
        val zarib_tashdid_modele =
            Tashdid_Model(context!!).TashdidModellSales(nerkh_vasileh)
        val tashdid_e_yadak =
            Tashdid_Yadak(context!!).TashdidYadakSales()

        // With a base rate of 1000, a coefficient of 2.0 and a takhfif share of 0.1, the base
        // amount is 2000 and Mazad_Takhfif_Estefadeh is 200.
        Mazad_Mali_Sales = nerkh_vasileh * ZaribMazadbim!!
        Mazad_Tashdid_Estefadeh = tashdid_e_estefadeh * ZaribMazadbim
        Mazad_Takhfif_Estefadeh = Mazad_Mali_Sales * takhfif_tashdid_taarodi
        Mazad_Tashdid_Model = zarib_tashdid_modele * ZaribMazadbim
        Mazad_Tashdid_Yadak = tashdid_e_yadak * ZaribMazadbim

        // The takhfif amount comes last, after the yadak amount, unlike the order of the fields
        // above.
        return arrayOf(
            Mazad_Mali_Sales,
            Mazad_Tashdid_Estefadeh,
            Mazad_Tashdid_Model,
            Mazad_Tashdid_Yadak,
            Mazad_Takhfif_Estefadeh
        )
    }
}
