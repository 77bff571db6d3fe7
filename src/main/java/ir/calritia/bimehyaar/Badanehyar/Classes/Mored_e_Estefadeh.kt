/*
 * Picks a usage multiplier from the selected vehicle system and the label chosen in the usage
 * spinner. The spinner is found through a BadanehyarMohasebehActivity cast when the object is
 * built. The caller passes the system's display name, and it is compared with the constants in
 * Const.sysName_FA. The result is stored in Zarib_Estefadeh and also returned, so the field keeps
 * its value between calls.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.widget.Spinner

import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R

class Mored_e_Estefadeh(context: Context) {

    var context: Context? = context

    /**
     * The cast throws ClassCastException if the context is not that activity.
     */
    val usingSPN: Spinner = (context as BadanehyarMohasebehActivity).findViewById(R.id.using_spn)

    /**
     * Starts at 1.0. Branches that assign nothing return whatever an earlier call left here.
     */
    var Zarib_Estefadeh = 1.0

    var systemName: Const.sysName_FA = Const().sysName_FA()

    /**
     * A system name that matches none of the constants returns the stored value unchanged.
     */
    fun ZaribMoredEstefadeh(systemSpinnerSelected: String): Double {
        if (systemSpinnerSelected == systemName.SAVARI_FA) {
            // Labels are matched by their exact text, so renaming a spinner entry changes which
            // multiplier applies. Here the first group gives 1.5 and the second 1.4. Any other
            // label leaves the previous value in place.
            if (usingSPN.selectedItem.toString() == "تاکسی برون شهری" || usingSPN.selectedItem.toString() == "تاکسی درون شهری" || usingSPN.selectedItem.toString() == "تاکسی تلفنی" || usingSPN.selectedItem.toString() == "کرایه بیابانی" || usingSPN.selectedItem.toString() == "کرایه شخصی درون شهری" || usingSPN.selectedItem.toString() == "کرایه شخصی برون شهری" || usingSPN.selectedItem.toString() == "کرایه شهری") {
                Zarib_Estefadeh = 1.5
            } else if (usingSPN.selectedItem.toString() == "تاکسی سرویس" || usingSPN.selectedItem.toString() == "تعلیماتی" || usingSPN.selectedItem.toString() == "آژانس درون شهری (اینترنتی و ...)") {
                Zarib_Estefadeh = 1.4
            }
        } else if (systemSpinnerSelected == systemName.MOTOR_FA) {
            if (usingSPN.selectedItem.toString() == "تعلیماتی") {
                Zarib_Estefadeh = 1.1
            } else {
                Zarib_Estefadeh = 1.0
            }
        } else if (systemSpinnerSelected == systemName.VANET_FA) {
            // Three listed labels give 1.25 and anything else resets to 1.0.
            if (usingSPN.selectedItem.toString() == "حمل مواد نفتی" || usingSPN.selectedItem.toString() == "حمل گاز" || usingSPN.selectedItem.toString() == "حمل مواد منفجره") {
                Zarib_Estefadeh = 1.25
            } else {
                Zarib_Estefadeh = 1.0
            }
        } else if (systemSpinnerSelected == systemName.AUTOCAR_FA) {
            // Two labels give 1.5, one gives 1.875, one gives 1.4, and the rest reset to 1.0.
            if (usingSPN.selectedItem.toString() == "تاکسی برون شهری" || usingSPN.selectedItem.toString() == "تاکسی درون شهری") {
                Zarib_Estefadeh = 1.5
            } else if (usingSPN.selectedItem.toString() == "کرایه بیابانی") {
                Zarib_Estefadeh = 1.875
            } else if (usingSPN.selectedItem.toString() == "تعلیماتی") {
                Zarib_Estefadeh = 1.4
            } else {
                Zarib_Estefadeh = 1.0
            }
        } else if (systemSpinnerSelected == systemName.AUTOBUS_FA) {
            // As with SAVARI_FA, there is no else here, so unlisted labels keep the earlier value.
            if (usingSPN.selectedItem.toString() == "مسافربر بیابانی") {
                Zarib_Estefadeh = 1.25
            } else if (usingSPN.selectedItem.toString() == "تعلیماتی") {
                Zarib_Estefadeh = 1.4
            }
        } else if (systemSpinnerSelected == systemName.KAMION_FA) {
            // Eleven listed labels give 1.25, one gives 1.4, and the rest reset to 1.0.
            if (usingSPN.selectedItem.toString() == "حمل مواد نفتی" || usingSPN.selectedItem.toString() == "حمل گاز" || usingSPN.selectedItem.toString() == "حمل مواد منفجره" || usingSPN.selectedItem.toString() == "حمل مواد شیمیایی آتش زا" || usingSPN.selectedItem.toString() == "حمل مواد آتش زا" || usingSPN.selectedItem.toString() == "حمل قیر" || usingSPN.selectedItem.toString() == "حمل گاز کربونیک" || usingSPN.selectedItem.toString() == "حمل مواد سوختی" || usingSPN.selectedItem.toString() == "حمل کپسول گاز" || usingSPN.selectedItem.toString() == "حمل بنزین" || usingSPN.selectedItem.toString() == "حمل اسید") {
                Zarib_Estefadeh = 1.25
            } else if (usingSPN.selectedItem.toString() == "تعلیماتی") {
                Zarib_Estefadeh = 1.4
            } else {
                Zarib_Estefadeh = 1.0
            }
        }
        return Zarib_Estefadeh
    }
}
