/*
 * Picks a fixed base rate for a vehicle type and a fixed driver-accident amount for a vehicle
 * system. The constructor reads the passenger count and looks up the spinners from the
 * SalesyarMohasebehActivity layout. NerkhPayehVasileh sends each vehicle name to one helper, which
 * writes Nerkh_Vasileh, and then returns that field. HavadethRanandeh writes and returns
 * Havadeth_ranandeh the same way. For autocar and autobus types the rate grows linearly with
 * NAFAR. Both fields persist on the instance, so a name that matches no branch returns the last
 * value stored, or 0 on a fresh instance.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.content.SharedPreferences
import android.widget.EditText
import android.widget.Spinner

import androidx.preference.PreferenceManager

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Nerkh_Payeh_Vasileh(context: Context) {

    var context: Context? = context

    val  NAFAREDT=(context as SalesyarMohasebehActivity).findViewById<EditText>(R.id.nafarat_edt)

    val  usingSPN=(context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.using_spn)
    val poosheshRanandehSPN=(context as SalesyarMohasebehActivity).findViewById<Spinner>(R.id.poosheshRanandeh_spn)

    /**
     * The passenger count is parsed once, at construction, so later edits to the field are not
     * seen by this instance. Empty or non-numeric text throws NumberFormatException here, before
     * any rate is picked.
     */
    var NAFAR=NAFAREDT.text.toString().toInt()

    var  Havadeth_ranandeh: Int =0
    var  Nerkh_Vasileh: Int =0
    var  Zarib_Takhfif_Estefadeh: Double= Tashdid_e_Estefadeh(context).ZaribTashdid_VA_TakhfifEstefadeh() [1]

    val systemName= Const().sysName_FA()
    val vehicleName= Const().vehicleName_FA()
    /**
     * Its only use is the non-null guard in each branch, and its declared type is non-null, so
     * every guarded assignment runs.
     */
    val saal_pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The first branch whose vehicleName constant equals the argument calls its helper. If no
     * branch matches, Nerkh_Vasileh keeps its earlier value.
     */
    fun NerkhPayehVasileh(vehicle:String):Int {


        when(vehicle) {

            vehicleName.SA_SILANDR_3 -> NerkhPayeh_Savari_3Silandr()
            vehicleName.SA_PRIDE ->  NerkhPayeh_Savari_Peride()
            vehicleName.SA_SILANDR_4 ->  NerkhPayeh_Savari_4Silandr()
            vehicleName.SA_SILANDR_6 ->  NerkhPayeh_Savari_6Silandr()

            //MOTOR  ------------------------------------------
            vehicleName.MO_SILANDR_1 ->  NerkhPayeh_Motor_1Silandr()
            vehicleName.MO_SILANDR_2 ->   NerkhPayeh_Motor_2Silandr()

            //VANET  ------------------------------------
            vehicleName.VA_1_TON ->  NerkhPayeh_Vanet_1_TON()
            vehicleName.VA_3_TON ->  NerkhPayeh_Vanet_3_TON()
            vehicleName.VA_5_TON ->  NerkhPayeh_Vanet_5_TON()
            // These two-part van names reuse the plain 5-ton and 10-ton van helpers, so they get
            // the same rates. VA_1_TON_4NAFAR below reuses the 1-ton helper.
            vehicleName.VA_5_TON_4NAFAR ->  NerkhPayeh_Vanet_5_TON()
            vehicleName.VA_10_TON_6NAFAR ->  NerkhPayeh_Vanet_10_TON()
            vehicleName.VA_1_TON_4NAFAR ->  NerkhPayeh_Vanet_1_TON()


            //AUTOCAR   ------------------------------------
            vehicleName.ATC_DOWN_7 ->  NerkhPayeh_Autocar_Down_7_Nafar()
            vehicleName.ATC_7_TO_15 -> NerkhPayeh_Autocar_7_TO_15_Nafar()
         vehicleName.ATC_16_TO_26 ->   NerkhPayeh_Autocar_16_TO_26_Nafar()
            vehicleName.ATC_UP_27 ->   NerkhPayeh_Autocar_UPTO_27_Nafar()

            //KAMION   ------------------------------------
            vehicleName.KA_1_TON ->    NerkhPayeh_Kamion_1_TON()
            vehicleName.KA_3_TON ->     NerkhPayeh_Kamion_3_TON()
            vehicleName.KA_5_TON ->  NerkhPayeh_Kamion_5_TON()
            vehicleName.KA_10_TON ->   NerkhPayeh_Kamion_10_TON()
            vehicleName.KA_20_TON ->    NerkhPayeh_Kamion_20_TON()
            vehicleName.KA_UP_20_TON ->    NerkhPayeh_Kamion_UPTO_20_TON()

            //AUTOBUS   ------------------------------------
            vehicleName.ATB_UP_27 ->    NerkhPayeh_Autobus_UPTO_27_Nafar()

        }


        return Nerkh_Vasileh

    }

    /**
     * The system name selects the branch. The using argument is compared against vehicleName
     * constants, not against the using spinner. Sedan amounts also depend on the driver-cover
     * spinner, which matters only when one of its two constants is selected.
     */
    fun HavadethRanandeh(system:String,using:String):Int {



        when(system) {

            systemName.SAVARI_FA -> {
                if (saal_pref != null) { if (poosheshRanandehSPN.selectedItem.toString() == Const().poosheshRanandeh().RANANDEH_12){
                    Havadeth_ranandeh = 11200000
                    }else   if (poosheshRanandehSPN.selectedItem.toString() == Const().poosheshRanandeh().RANANDEH_16){
                    Havadeth_ranandeh = 14933333
                    }
                }

            }
            systemName.VANET_FA -> {
                if (saal_pref != null) {
                    Havadeth_ranandeh = 19200000
                }
            }
            systemName.MOTOR_FA -> {
                // Both motorcycle cylinder classes give 5920000. Any other using value leaves the
                // field unchanged.
                if (using == vehicleName.MO_SILANDR_1) {
                    if (saal_pref != null) {
                        Havadeth_ranandeh = 5920000
                    }
                } else  if (using == vehicleName.MO_SILANDR_2) {
                    if (saal_pref != null) {
                        Havadeth_ranandeh = 5920000 }
                }
            }
            systemName.AUTOCAR_FA -> {
                // Only ATC_DOWN_7 gets the lower amount. Every other autocar name, including
                // unknown ones, gets 16000000.
                if (using==vehicleName.ATC_DOWN_7){
                    if (saal_pref != null) {
                        Havadeth_ranandeh = 8399999
                    }
                }else{
                    if (saal_pref != null) {
                        Havadeth_ranandeh = 16000000
                    }
                }
            }
            systemName.AUTOBUS_FA -> {
                if (saal_pref != null) {
                    Havadeth_ranandeh = 16000000
                }
            }
            systemName.KAMION_FA -> {
                if (saal_pref != null) {
                    Havadeth_ranandeh = 19200000
                }
            }
        }
        // The field is a non-null Int, so this returns its value: the amount set above, or the
        // earlier value when no branch set one.
        return Havadeth_ranandeh?.toInt()!!
    }


    fun NerkhPayeh_Savari_3Silandr() {


        if (saal_pref != null) {
            Nerkh_Vasileh = 56360000
        }
    }

    fun NerkhPayeh_Savari_Peride() {


        if (saal_pref != null) {
            Nerkh_Vasileh = 66747000
        }
    }

    fun NerkhPayeh_Savari_4Silandr() {


        if (saal_pref != null) {
            Nerkh_Vasileh = 78457000
        }
    }

    fun NerkhPayeh_Savari_6Silandr() {

        if (saal_pref != null) {
            Nerkh_Vasileh = 87810000
        }
    }

    /**
     * Each van and truck helper takes the lower rate only when the using spinner's selected text
     * exactly equals the fixed string. Any other selection takes the higher rate.
     */
    fun NerkhPayeh_Vanet_1_TON() {

        // garbage-collection vehicles have their own base rate
        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49440227
            }

        }


        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=69055000
            }

        }
    }
    fun NerkhPayeh_Vanet_3_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49419981
            }
        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=83146000
            }
        }
    }
    fun NerkhPayeh_Vanet_5_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49482731
            }
        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=105242000
            }
        }
    }
    fun NerkhPayeh_Vanet_10_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49392500
            }
        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=134841000
            }
        }
    }


    fun NerkhPayeh_Motor_1Silandr() {


        if (saal_pref != null) {
            Nerkh_Vasileh = 17095000
        }

    }
    fun NerkhPayeh_Motor_2Silandr() {


        if (saal_pref != null) {
            Nerkh_Vasileh = 18778000
        }

    }


    /**
     * The non-matching truck rates equal the van rates for the same tonnage. Of the matching-use
     * rates, the 1-ton and 3-ton ones differ from the van ones, while the 5-ton and 10-ton ones
     * are the same.
     */
    fun NerkhPayeh_Kamion_1_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49419981
            }

        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=69055000
            }
        }


    }

    fun NerkhPayeh_Kamion_3_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=50590000
            }

        }

        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=83146000
            }
        }


    }

    fun NerkhPayeh_Kamion_5_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49482731
            }



        }

        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=105242000
            }
        }

    }

    fun NerkhPayeh_Kamion_10_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {

            if (saal_pref != null) {
                Nerkh_Vasileh=49392500
            }



        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=134841000
            }

        }

    }

    fun NerkhPayeh_Kamion_20_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {


            if (saal_pref != null) {
                Nerkh_Vasileh=49430650
            }

        }
        else {


            if (saal_pref != null) {
                Nerkh_Vasileh=156913000
            }


        }

    }

    fun NerkhPayeh_Kamion_UPTO_20_TON() {

        if (usingSPN.selectedItem.toString() == "حمل زباله") {


            if (saal_pref != null) {
                Nerkh_Vasileh=49419576
            }


        }
        else {

            if (saal_pref != null) {
                Nerkh_Vasileh=166291000
            }

        }
    }

    fun NerkhPayeh_Autocar_Down_7_Nafar() {

        if (saal_pref != null) {
            Nerkh_Vasileh=161626000
        }
    }

    fun NerkhPayeh_Autocar_7_TO_15_Nafar() {

        // Rate is the 7-passenger base plus 2448684 per passenger above 7. For example, NAFAR 10
        // gives 3 × 2448684 + 168143001 = 175489053. No range check is done, so NAFAR 5 gives
        // 163245633, below the base.
        var Nerkh_Vasileh_Permier=168143001

        if (saal_pref != null) {
            Nerkh_Vasileh=(NAFAR-7)*2448684+Nerkh_Vasileh_Permier
        }
    }

    fun NerkhPayeh_Autocar_16_TO_26_Nafar() {

        var Nerkh_Vasileh_Permier=206734000

        if (saal_pref != null) {
            // The base is for 16 passengers, plus 1566167 per passenger above it. For example,
            // NAFAR 20 gives 4 × 1566167 + 206734000 = 212998668.
            Nerkh_Vasileh=(NAFAR-16)*1566167+Nerkh_Vasileh_Permier
        }
    }

    fun NerkhPayeh_Autocar_UPTO_27_Nafar() {


        var Nerkh_Vasileh_Permier=316641001

        if (saal_pref != null) {
            // For example, NAFAR 30 gives 3 × 6270118 + 316641001 = 335451355. The arithmetic is
            // Int, so for NAFAR 319 or more the result passes Int.MAX_VALUE and wraps to a
            // negative number.
            Nerkh_Vasileh=(NAFAR-27)*6270118+Nerkh_Vasileh_Permier
        }
    }

    /**
     * Uses the same base and per-passenger step as the autocar helper for 27 or more passengers,
     * so both give the same rate for the same NAFAR.
     */
    fun NerkhPayeh_Autobus_UPTO_27_Nafar() {


        var Nerkh_Vasileh_Permier=316641001


        if (saal_pref != null) {
            Nerkh_Vasileh=(NAFAR-27)*6270118+Nerkh_Vasileh_Permier
        }




    }
}
