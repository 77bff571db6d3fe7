/*
 * Maps the string passed as spinner_Pooshesh to a Double factor under two lookup schemes. The
 * system spinner's selected item is read from the activity once, at construction. Both methods
 * write their answer into the shared Zarib_Mazad_Mali field and then return it. A call whose
 * string matches nothing therefore returns whatever that field last held.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.widget.Spinner

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

/**
 * spinner_Pooshesh is compared by exact text, so it must match the labels or constants below
 * character for character, including the thousands commas the first method expects.
 */
class Zarib_Mazad_bimeh(context: Context, spinner_Pooshesh: String) {

    var context: Context? = null
    var spinnerPooshesh: String = spinner_Pooshesh
    /**
     * Inside initializers the name context refers to the constructor parameter, not the property.
     * Construction therefore throws a ClassCastException unless it is a SalesyarMohasebehActivity
     * whose layout contains system_spn.
     */
    val systemSPN: Spinner =
        (context as SalesyarMohasebehActivity).findViewById(R.id.system_spn)
    /**
     * Read only once. A later change of the spinner selection is not seen by ZaribMazadbimeh1400
     * until a new instance is built.
     */
    var spinnerSystemValue: spinnerWithIcon =
        systemSPN.selectedItem as spinnerWithIcon
    var Zarib_Mazad_Jani: Double = 0.0
    /**
     * Result slot shared by both methods. It starts at 0.0 and keeps the last value assigned by
     * either one.
     */
    var Zarib_Mazad_Mali: Double = 0.0
    var system: Const.sysName_FA = Const().sysName_FA()
    var mali: Const.KhesarateMali = Const().KhesarateMali()

    /**
     * Looks up a fixed factor by the comma-formatted label. For example, "340,000,000" gives
     * 0.203409 and "110,000,000" gives 0.0. An unknown label leaves the previous value untouched.
     */
    public fun ZaribMazadbimeh(): Double {

        if (spinnerPooshesh.equals("110,000,000")) {
            Zarib_Mazad_Mali = 0.0
        } else if (spinnerPooshesh.equals("220,000,000")) {
            Zarib_Mazad_Mali = 0.125
        } else if (spinnerPooshesh.equals("340,000,000")) {
            Zarib_Mazad_Mali = 0.203409
        } else if (spinnerPooshesh.equals("440,000,000")) {
            Zarib_Mazad_Mali = 0.2375
        } else if (spinnerPooshesh.equals("550,000,000")) {
            Zarib_Mazad_Mali = 0.275
        } else if (spinnerPooshesh.equals("900,000,000")) {
            Zarib_Mazad_Mali = 0.354545433
        } else if (spinnerPooshesh.equals("1,400,000,000")) {
            Zarib_Mazad_Mali = 0.468181781
        } else if (spinnerPooshesh.equals("1,800,000,000")) {
            Zarib_Mazad_Mali = 0.559090860
        } else if (spinnerPooshesh.equals("2,200,000,000")) {
            Zarib_Mazad_Mali = 0.650000000
        }
        return Zarib_Mazad_Mali
    }

    /**
     * Matches against the KhesarateMali constants. From K_100 upward it picks one of two rates by
     * the system chosen at construction: the first when that name equals SAVARI_FA or MOTOR_FA,
     * the second otherwise. For example, K_160 gives 0.2 for a matching system and 0.2275 for any
     * other.
     */
    public fun ZaribMazadbimeh1400(): Double {

        if (spinnerPooshesh == mali.K_53) {
            Zarib_Mazad_Mali = 0.0
        } else if (spinnerPooshesh.equals(mali.K_100)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.153124990 else Zarib_Mazad_Mali = 0.153124980
        } else if (spinnerPooshesh.equals(mali.K_160)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.200000000 else Zarib_Mazad_Mali = 0.227499990
        } else if (spinnerPooshesh.equals(mali.K_240)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.237499990 else Zarib_Mazad_Mali = 0.294000000
        } else if (spinnerPooshesh.equals(mali.K_300)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.265624980 else Zarib_Mazad_Mali = 0.343874990
        } else if (spinnerPooshesh.equals(mali.K_360)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.293749990 else Zarib_Mazad_Mali = 0.393749990
        } else if (spinnerPooshesh.equals(mali.K_400)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.312499990 else Zarib_Mazad_Mali = 0.4199999
        } else if (spinnerPooshesh.equals(mali.K_500)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.359374990 else Zarib_Mazad_Mali = 0.485624990
        } else if (spinnerPooshesh.equals(mali.K_680)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.443749990 else Zarib_Mazad_Mali = 0.603749990
        } else if (spinnerPooshesh.equals(mali.K_800)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.4999999 else Zarib_Mazad_Mali = 0.682499990
        } else if (spinnerPooshesh.equals(mali.K_1066)) {
            if (spinnerSystemValue.name == system.SAVARI_FA
                || spinnerSystemValue.name == system.MOTOR_FA
            ) Zarib_Mazad_Mali = 0.625 else Zarib_Mazad_Mali = 0.857499990
        }
        return Zarib_Mazad_Mali
    }
}
