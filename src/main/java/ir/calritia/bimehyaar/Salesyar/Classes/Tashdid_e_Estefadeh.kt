/*
 * Works out a usage surcharge factor and a usage discount factor from the activity's usage and
 * system spinners and its public-plate checkbox. ZaribTashdid_VA_TakhfifEstefadeh returns both as
 * a two-element array, surcharge first and discount second. The four public methods each multiply
 * one of them by a base amount. In the sales pair, that amount is the vehicle's base rate; in the
 * Ranandeh pair, it is the HavadethRanandeh value. Every public call recomputes the factors and
 * builds a new Nerkh_Payeh_Vasileh.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.spinnerWithIcon
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Tashdid_e_Estefadeh(var context: Context) {

    val nafaratEDT = (context as SalesyarMohasebehActivity).findViewById<EditText>(R.id.nafarat_edt)
    val vehicleSPN = (context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.vehicle_spn)
    val systemSPN = (context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.system_spn)
    val usingSPN = (context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.using_spn)
    val pelakCHKBX = (context as SalesyarMohasebehActivity).findViewById<CheckBox>(R.id.pelak_omoomi_chkbx)

    /**
     * Both spinner selections are captured at construction, so a changed selection needs a new
     * instance before the factors reflect it.
     */
    var spinnerUsingValue = usingSPN.selectedItem.toString()
    /**
     * The selected item must be a spinnerWithIcon or this cast throws; its name is compared with
     * the Const system names held in system.
     */
    var spinnerSystemValue = systemSPN.selectedItem as spinnerWithIcon

    var system = Const().sysName_FA()

    var Zarib_Tashdid_Estefadeh: Double = 0.0
    var Zarib_Takhfif_Estefadeh: Double = 0.0

    /**
     * The first ladder groups usages by their exact text and sets both factors; any usage not
     * listed leaves both at 0. The checkbox step after it can then override the result.
     */
    fun ZaribTashdid_VA_TakhfifEstefadeh(): Array<Double> {
        if (spinnerUsingValue == "سرویس شهری" ||
            spinnerUsingValue == "شرکت واحد" ||
            spinnerUsingValue == "مسافربر شهری"
        ) {
            if (spinnerSystemValue.name == system.AUTOCAR_FA || spinnerSystemValue.name == system.AUTOBUS_FA) {
                this.Zarib_Tashdid_Estefadeh = 0.0
                this.Zarib_Takhfif_Estefadeh = 0.0
            } else {
                this.Zarib_Tashdid_Estefadeh = 0.0
                this.Zarib_Takhfif_Estefadeh = 0.0
            }
        } else if (spinnerUsingValue == "تاکسی برون شهری" ||
            spinnerUsingValue == "مسافربر بیابانی" ||
            spinnerUsingValue == "کرایه بیابانی" ||
            spinnerUsingValue == "کرایه شخصی برون شهری" ||
            spinnerUsingValue == "آژانس برون شهری(اینترنتی و...)"
        ) {
            // In this intercity group, autocars and autobuses get no surcharge while every other
            // system gets 0.2.
            if (spinnerSystemValue.name == system.AUTOCAR_FA || spinnerSystemValue.name == system.AUTOBUS_FA) {
                this.Zarib_Tashdid_Estefadeh = 0.0
                this.Zarib_Takhfif_Estefadeh = 0.0
            } else {
                this.Zarib_Tashdid_Estefadeh = 0.2
                this.Zarib_Takhfif_Estefadeh = 0.0
            }
        } else if (spinnerUsingValue == "آژانس درون شهری(اینترنتی و ...)" ||
            spinnerUsingValue == "تاکسی سرویس" ||
            spinnerUsingValue == "تاکسی تلفنی" ||
            spinnerUsingValue == "کرایه شخصی درون شهری"
        ) {
            this.Zarib_Tashdid_Estefadeh = 0.1
            this.Zarib_Takhfif_Estefadeh = 0.0
        } else if (spinnerUsingValue == "تعلیماتی") {
            this.Zarib_Tashdid_Estefadeh = 0.15
            this.Zarib_Takhfif_Estefadeh = 0.0
        } else if (spinnerUsingValue == "تندرانی و مسابقات" || spinnerUsingValue == "حمل مواد منفجره") {
            // Motorcycles get 0.3 here and all other systems 0.5.
            if (spinnerSystemValue.name == system.MOTOR_FA) {
                this.Zarib_Tashdid_Estefadeh = 0.3
                this.Zarib_Takhfif_Estefadeh = 0.0
            } else {
                this.Zarib_Tashdid_Estefadeh = 0.5
                this.Zarib_Takhfif_Estefadeh = 0.0
            }
        } else if (spinnerUsingValue == "حمل مواد نفتی" || spinnerUsingValue == "حمل گاز" || spinnerUsingValue == "حمل مواد شیمیایی آتش زا" || spinnerUsingValue == "حمل مواد آتش زا" || spinnerUsingValue == "حمل قیر" || spinnerUsingValue == "حمل گاز کربونیک" || spinnerUsingValue == "حمل مواد سوختی" || spinnerUsingValue == "حمل کپسول گاز") {
            this.Zarib_Tashdid_Estefadeh = 0.25
            this.Zarib_Takhfif_Estefadeh = 0.0
        } else {
            this.Zarib_Tashdid_Estefadeh = 0.0
            this.Zarib_Takhfif_Estefadeh = 0.0
        }

        // This runs after the ladder, so it wins: only a city-group usage on an autocar or autobus
        // with the checkbox ticked gets the 0.5 discount. In that case the surcharge was already
        // 0.
        if ((spinnerUsingValue == "سرویس شهری" ||
            spinnerUsingValue == "شرکت واحد" ||
            spinnerUsingValue == "مسافربر شهری") &&
            (spinnerSystemValue.name == system.AUTOCAR_FA || spinnerSystemValue.name == system.AUTOBUS_FA)
        ) {
            if (pelakCHKBX.isChecked) {
                this.Zarib_Takhfif_Estefadeh = 0.5
                this.Zarib_Tashdid_Estefadeh = 0.0
            }
        }

        return arrayOf(this.Zarib_Tashdid_Estefadeh, this.Zarib_Takhfif_Estefadeh)
    }

    /**
     * For example, a base rate of 3000000 with the 0.2 intercity surcharge gives 600000.
     */
    fun TashdidEstefadehSales(): Double {
        return Nerkh_Payeh_Vasileh(context)!!.NerkhPayehVasileh(
            vehicleSPN.selectedItem.toString()
        ) * ZaribTashdid_VA_TakhfifEstefadeh()[0]
    }

    /**
     * Index 1 is non-zero only in the checkbox case above, giving half the base rate.
     */
    fun TakhfifEstefadehSales(): Double {
        return Nerkh_Payeh_Vasileh(context)!!.NerkhPayehVasileh(
            vehicleSPN.selectedItem.toString()
        ) * ZaribTashdid_VA_TakhfifEstefadeh()[1]
    }

    /**
     * The argument only selects the HavadethRanandeh amount; the factor itself still comes from
     * the system spinner value captured at construction.
     */
    fun TashdidEstefadehRanandeh(systemSpinnerSelected: String): Double {
        return Nerkh_Payeh_Vasileh(context)!!.HavadethRanandeh(
            systemSpinnerSelected,
            vehicleSPN.selectedItem.toString()
        ) * ZaribTashdid_VA_TakhfifEstefadeh()[0]
    }


    /**
     * Inside this method, system refers to the String parameter, which hides the Const names
     * property; the factor method still uses that property.
     */
    fun TakhfifEstefadehRanandeh(system: String): Double {
        return Nerkh_Payeh_Vasileh(context)!!.HavadethRanandeh(
            system,
            vehicleSPN.selectedItem.toString()
        ) * ZaribTashdid_VA_TakhfifEstefadeh()[1]
    }
}
