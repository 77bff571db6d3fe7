/*
 * Splits a price read from the calculation screen's price field into consecutive bands and pairs
 * each band with a base rate, for six systems. NerkhPayehVasileh picks one band method by system
 * name. That method parses the field and writes the shared Nerkh_Vasileh map, which the dispatcher
 * then returns. Savari, Vanet and Kamion use five bands split at 200, 500, 1000 and 2000, keyed
 * gheymat1..5 and nerkh_payeh1..5. Autocar and Autobus use two bands split at 500, and Motor puts
 * the whole price in gheymat1.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R

class Nerkh_Payeh_Vasileh(var context: Context) {
    /**
     * context must be a BadanehyarMohasebehActivity whose layout holds these ids. The views are
     * looked up when the object is built, so a different context or a missing view makes
     * construction throw.
     */
    val GHEYMAT : EditText = (context as BadanehyarMohasebehActivity).findViewById<View>(R.id.gheymat_edt) as EditText
    val usingSPN : Spinner = (context as BadanehyarMohasebehActivity).findViewById<View>(R.id.using_spn) as Spinner
    val khodroBakeyfiat : Button = (context as BadanehyarMohasebehActivity).findViewById<View>(R.id.selectKhodro_btn) as Button
    val systemName : Const.sysName_FA = Const().sysName_FA()
    val vehicleName : Const.vehicleName_FA = Const().vehicleName_FA()
    /**
     * Result slot shared between the band methods and the dispatcher. Each NerkhPayeh_* call
     * replaces the whole map, so five-band results carry 10 keys and two-band results only 4.
     */
    var Nerkh_Vasileh : Map<String, Double>? = null
    /**
     * SystemName must equal one of the sysName_FA constants. If it matches none, no band method
     * runs and the map from an earlier call is returned; if no call has ever stored one, the !!
     * throws.
     */
    fun NerkhPayehVasileh(SystemName:String) : Map<String, Double> {
        when (SystemName) {
            systemName.SAVARI_FA -> NerkhPayeh_Savari()
            systemName.MOTOR_FA -> NerkhPayeh_Motor()
            systemName.VANET_FA -> NerkhPayeh_Vanet()
            systemName.AUTOCAR_FA -> NerkhPayeh_Autocar()
            systemName.AUTOBUS_FA -> NerkhPayeh_Autobus()
            systemName.KAMION_FA -> NerkhPayeh_Kamion()
        }
        return Nerkh_Vasileh!!
    }
    fun NerkhPayeh_Savari() {
        // Throws NumberFormatException when the field is empty or not numeric; every band method
        // parses the field the same way.
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        // Defaults match the top tier: band 1 is full at 200, and rates 3 and 4 are preset. Lower
        // branches zero the rates of bands that stay empty.
        var gheymat1 = 200.0
        var nerkh_payeh2 = 0.0
        var gheymat2 = 0.0
        var gheymat3 = 0.0
        var gheymat4 = 0.0
        var gheymat5 = 0.0
        var nerkh_payeh3 = 0.0053
        var nerkh_payeh4 = 0.00415
        var nerkh_payeh5 = 0.0
        // The split is strict here, so a price of exactly 200 takes the next branch and still
        // gives gheymat1 = 200 and gheymat2 = 0.
        if (Gheymat < 200) {
            gheymat1 = Gheymat
            nerkh_payeh2 = 0.0
            gheymat2 = 0.0
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat >= 200 && Gheymat <= 500) {
            gheymat2 = Gheymat - 200
            // Always 200 in this branch, because it subtracts the overflow back out of the price.
            gheymat1 = Gheymat - gheymat2
            nerkh_payeh2 = 0.006999999999999999
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 500 && Gheymat <= 1000) {
            gheymat3 = Gheymat - 500
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.006999999999999999
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 1000 && Gheymat <= 2000) {
            gheymat4 = Gheymat - 1000
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.006999999999999999
            nerkh_payeh5 = 0.0
        } else {
            gheymat5 = Gheymat - 2000
            gheymat4 = 1000.0
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.006999999999999999
            nerkh_payeh5 = 0.004
        }


        // The band 1 rate is a fixed 0.017 at every price, unlike the other rates, which depend on
        // the branch taken.
        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "gheymat3" to gheymat3,
            "gheymat4" to gheymat4,
            "gheymat5" to gheymat5,
            "nerkh_payeh1" to 0.017,
            "nerkh_payeh2" to nerkh_payeh2,
            "nerkh_payeh3" to nerkh_payeh3,
            "nerkh_payeh4" to nerkh_payeh4,
            "nerkh_payeh5" to nerkh_payeh5
        )

    }
    fun NerkhPayeh_Motor() {
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        var gheymat1 = 0.0
        var gheymat2 = 0.0
        var nerkh_payeh2 = 0.0
        // Both branches give the same result: the whole price goes to gheymat1 at rate 0.045, and
        // band 2 and its rate stay 0.
        if (Gheymat < 100) {
            gheymat1 = Gheymat
        } else {
            gheymat1 = Gheymat
        }
        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "nerkh_payeh1" to 0.045,
            "nerkh_payeh2" to nerkh_payeh2
        )

    }
    /**
     * Same bounds as Savari, except that a price of exactly 200 falls in the first branch (<=
     * 200). The rates are higher: 0.011, 0.0105, 0.01 and 0.0085 for bands 2 to 5.
     */
    fun NerkhPayeh_Vanet() {
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        var gheymat1 = 200.0
        var nerkh_payeh2 = 0.0
        var gheymat2 = 0.0
        var gheymat3 = 0.0
        var gheymat4 = 0.0
        var gheymat5 = 0.0
        var nerkh_payeh3 = 0.0105
        var nerkh_payeh4 = 0.01
        var nerkh_payeh5 = 0.0
        if (Gheymat <= 200) {
            gheymat1 = Gheymat
            nerkh_payeh2 = 0.0
            gheymat2 = 0.0
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 200 && Gheymat <= 500) {
            gheymat2 = Gheymat - 200
            gheymat1 = Gheymat - gheymat2
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 500 && Gheymat <= 1000) {
            gheymat3 = Gheymat - 500
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 1000 && Gheymat <= 2000) {
            gheymat4 = Gheymat - 1000
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh5 = 0.0
        } else {
            gheymat5 = Gheymat - 2000
            gheymat4 = 1000.0
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh5 = 0.0085
        }

        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "gheymat3" to gheymat3,
            "gheymat4" to gheymat4,
            "gheymat5" to gheymat5,
            "nerkh_payeh1" to 0.017,
            "nerkh_payeh2" to nerkh_payeh2,
            "nerkh_payeh3" to nerkh_payeh3,
            "nerkh_payeh4" to nerkh_payeh4,
            "nerkh_payeh5" to nerkh_payeh5
        )

    }
    fun NerkhPayeh_Autocar() {
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        var nerkh_payeh2 = 0.0
        var gheymat1 = 0.0
        var gheymat2 = 0.0

        // Prices up to 500 go wholly into gheymat1, and band 2 stays 0 with rate 0.
        if (Gheymat <= 500) {
            gheymat1 = Gheymat
            gheymat2 = 0.0
        } else {
            // Example: 800 gives gheymat2 = 300 and gheymat1 = 500, charged at 0.017 and 0.02.
            gheymat2 = Gheymat - 500
            gheymat1 = Gheymat - gheymat2
            nerkh_payeh2 = 0.017
        }

        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "nerkh_payeh1" to 0.02,
            "nerkh_payeh2" to nerkh_payeh2
        )

    }
    fun NerkhPayeh_Autobus() {
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        var nerkh_payeh2 = 0.0
        var gheymat1 = 0.0
        var gheymat2 = 0.0

        // Same split at 500 and same rates as NerkhPayeh_Autocar, written as a when block.
        when {
            Gheymat <= 500 -> {
                gheymat1 = Gheymat
                gheymat2 = 0.0
            }
            else -> {
                gheymat2 = Gheymat - 500
                gheymat1 = Gheymat - gheymat2
                nerkh_payeh2 = 0.017
            }
        }
        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "nerkh_payeh1" to 0.02,
            "nerkh_payeh2" to nerkh_payeh2
        )

    }
    /**
     * Same bounds, defaults and rates as NerkhPayeh_Vanet, so a price gives identical maps from
     * both methods.
     */
    fun NerkhPayeh_Kamion() {
        val Gheymat : Double = GHEYMAT.text.toString().toDouble()
        var gheymat1 = 200.0
        var nerkh_payeh2 = 0.0
        var gheymat2 = 0.0
        var gheymat3 = 0.0
        var gheymat4 = 0.0
        var gheymat5 = 0.0
        var nerkh_payeh3 = 0.0105
        var nerkh_payeh4 = 0.01
        var nerkh_payeh5 = 0.0
        // Exactly 200 stays wholly in band 1, and all rates above band 1 are zeroed.
        if (Gheymat <= 200) {
            gheymat1 = Gheymat
            nerkh_payeh2 = 0.0
            gheymat2 = 0.0
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 200 && Gheymat <= 500) {
            gheymat2 = Gheymat - 200
            gheymat1 = Gheymat - gheymat2
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh3 = 0.0
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 500 && Gheymat <= 1000) {
            gheymat3 = Gheymat - 500
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh4 = 0.0
            nerkh_payeh5 = 0.0
        } else if (Gheymat > 1000 && Gheymat <= 2000) {
            // Example: a price of 1200 gives bands 200, 300, 500 and 200, with band 4 at rate
            // 0.01.
            gheymat4 = Gheymat - 1000
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh5 = 0.0
        } else {
            gheymat5 = Gheymat - 2000
            gheymat4 = 1000.0
            gheymat3 = 500.0
            gheymat2 = 300.0
            gheymat1 = 200.0
            nerkh_payeh2 = 0.011000000000000001
            nerkh_payeh5 = 0.0085
        }

        Nerkh_Vasileh = mapOf(
            "gheymat1" to gheymat1,
            "gheymat2" to gheymat2,
            "gheymat3" to gheymat3,
            "gheymat4" to gheymat4,
            "gheymat5" to gheymat5,
            "nerkh_payeh1" to 0.017,
            "nerkh_payeh2" to nerkh_payeh2,
            "nerkh_payeh3" to nerkh_payeh3,
            "nerkh_payeh4" to nerkh_payeh4,
            "nerkh_payeh5" to nerkh_payeh5
        )

    }
}
