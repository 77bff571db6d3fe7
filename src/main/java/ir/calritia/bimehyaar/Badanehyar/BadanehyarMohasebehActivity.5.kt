package ir.calritia.bimehyaar.Badanehyar

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import ir.calritia.bimehyaar.Badanehyar.Classes.Model
import ir.calritia.bimehyaar.Badanehyar.Classes.Mored_e_Estefadeh
import ir.calritia.bimehyaar.Badanehyar.Classes.Nerkh_Payeh_Vasileh
import ir.calritia.bimehyaar.Badanehyar.Classes.Pooshesh_ha
import ir.calritia.bimehyaar.Badanehyar.Classes.Takhfifha
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R

class BadanehyarMohasebehActivity : AppCompatActivity() {

    private var systemSpinnerSelected: String? = null

    //systemPrice Key
    private val gheymatKeys = Const().Geymat_Keys()
    /**
     * The short-term spinner's text is compared against these keys.
     */
    private val kotahmodatKeys = Const().kootahmoddat()

    /**
     * These results are kept in fields between calls rather than reset at the start of each call.
     */
    private var bimeh_Payeh: Double? = null

    private var balaya: Double? = null
    private var asid: Double? = null
    private var shisheh: Double? = null
    private var mikh: Double? = null
    private var gheramat: Double? = null
    private var arzesh25: Double? = null
    private var arzesh50: Double? = null
    private var arzesh100: Double? = null
    private var kharej: Double? = null
    private var serghat: Double? = null
    private var namotearef: Double? = null
    private var nonFranshiz: Double? = null
    private var jang: Double? = null
    private var estehlak: Double? = null
    private var Haghebimeh_ba_pooshesh_bedoon_lavazem: Double? = null
    private var Haghebimeh_ba_pooshesh: Double? = null
    private var Haghbimeh_Ba_Pooshesh_Va_Takhfif: Double? = null
    private var Takhfif_10darsad: Double? = null
    private var Haghbimeh_Ba_Takhfif_10darsad: Double? = null
    private var Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat: Double? = null
    private var Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat: Double? = null
    private var Haghbimeh: Double? = null
    private var Haghbimeh_10darsad_takhfif: Double? = null

    /**
     * Throws NumberFormatException if gheymat_edt is empty or not numeric. Throws if
     * systemSpinnerSelected is still null.
     */
    fun Mohasebeh() {

        //Convert editText to Double
        val gheymat_1_edtvalue = findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()

        //get systemPrice Values
        val nerkhPayehVasileh = Nerkh_Payeh_Vasileh(this)

        // Every lookup rebuilds the rate map from systemSpinnerSelected. A key missing from it
        // fails later at its !!.
        val gheymat_1_value_toman_1 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_1)
        val gheymat_2_value_toman_2 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_2)
        // Bands 3 to 5 are read only for SAVARI, VANET and KAMION. Other systems get 0.0, so those
        // bands add nothing to the base.
        val gheymat_3_value_toman_3 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_3)
        val gheymat_4_value_toman_4 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_4)
        val gheymat_5_value_toman_5 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.GEYMAT_5)


        //get nerkhpayeh Values
        val nerkh_1 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_1)
        val nerkh_2 = nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_2)
        val nerkh_3 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_3)
        val nerkh_4 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_4)
        val nerkh_5 = if (systemSpinnerSelected != Const().sysName_FA().SAVARI_FA && systemSpinnerSelected != Const().sysName_FA().VANET_FA && systemSpinnerSelected != Const().sysName_FA().KAMION_FA) {0.0} else nerkhPayehVasileh.NerkhPayehVasileh(systemSpinnerSelected!!).get(gheymatKeys.NERKH_PAYEH_5)

        //get zarib Values
        val zarib_va_1 = when{

            // The first checked box wins, so por_risk (1.15) overrides mamnoo (1.30) when both are
            // checked. SAVARI gets 1.05 only when no box is checked.
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isChecked -> {1.15}
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isChecked -> {1.30}
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isChecked -> {1.0}
            systemSpinnerSelected == Const().sysName_FA().SAVARI_FA -> {1.05}
            else -> {1.0}
        }


        //get Moredestefadeh Values
        val estefadeh = Mored_e_Estefadeh(this).ZaribMoredEstefadeh(systemSpinnerSelected!!)
        // Applied below as an extra zaribModel × 5% of the base, so a zarib of 2 adds 10%.
        val zaribModel = Model(this).ModelZarib()

        //calculate bimeh_Payeh
        when(findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked){


            false ->{

                // base = sum of price × 10,000,000 × rate over five bands, times zarib_va_1. For
                // example, a price of 2 with rate 0.01 gives 200,000, and with 1.05 gives 210,000.
                bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)+
                        (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)+
                        (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)+
                        (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)+
                        (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!))
                        *(zarib_va_1))
            }


            true ->{

                // Short terms scale each band by 0.25, 0.4 or 0.55, and zarib_va_1 is not applied
                // here. If the spinner text matches none of the keys, bimeh_Payeh keeps whatever
                // it held before this call.
                when{

                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_2 ->{

                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(0.25)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(0.25)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(0.25)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(0.25)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(0.25)))
                    }



                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_4 ->{

                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(0.4)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(0.4)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(0.4)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(0.4)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(0.4)))
                    }



                    findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_6 ->{

                        bimeh_Payeh = (((gheymat_1_value_toman_1!!*10000000)*(nerkh_1!!)*(.55)+
                                (gheymat_2_value_toman_2!!*10000000)*(nerkh_2!!)*(.55)+
                                (gheymat_3_value_toman_3!!*10000000)*(nerkh_3!!)*(.55)+
                                (gheymat_4_value_toman_4!!*10000000)*(nerkh_4!!)*(.55)+
                                (gheymat_5_value_toman_5!!*10000000)*(nerkh_5!!)*(.55)))
                    }

                    else -> {}
                }
            }
        }

        //apply estefadeh bimeh_Payeh
        bimeh_Payeh = bimeh_Payeh!!*(estefadeh)


        //apply model bimeh_Payeh
        bimeh_Payeh = bimeh_Payeh!!+
                (bimeh_Payeh!!*((zaribModel)*0.05))

        //Main Conditionn

        //pooshesh ha
        if (findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition == 0) {

            // Position 0 selects itemized coverages, each priced from the same adjusted base.
            balaya = Pooshesh_ha(this,bimeh_Payeh!!).P_balaya()
            asid = Pooshesh_ha(this,bimeh_Payeh!!).P_asid()
            shisheh = Pooshesh_ha(this,bimeh_Payeh!!).P_shisheh()
            mikh = Pooshesh_ha(this,bimeh_Payeh!!).P_mikh()
            gheramat = Pooshesh_ha(this,bimeh_Payeh!!).P_gheramat()
            arzesh25 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_25()
            arzesh50 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_50()
            arzesh100 = Pooshesh_ha(this,bimeh_Payeh!!).P_arzesh_100()
            kharej = Pooshesh_ha(this,bimeh_Payeh!!).P_kharej()
            serghat = Pooshesh_ha(this,bimeh_Payeh!!).P_serghat()
            namotearef = Pooshesh_ha(this,bimeh_Payeh!!).P_namotearef()
            nonFranshiz = Pooshesh_ha(this,bimeh_Payeh!!).P_NonFranshiz()
            jang = Pooshesh_ha(this,bimeh_Payeh!!).P_Jang()
            estehlak = Pooshesh_ha(this,bimeh_Payeh!!).P_Estehlak(systemSpinnerSelected!!)

            if (gheramat == 2_500_000.0) {

                // Each coverage is rounded to a whole number with Math.round, but the base itself
                // is not rounded.
                Haghebimeh_ba_pooshesh_bedoon_lavazem = bimeh_Payeh!! +
                        Math.round(balaya!!) +
                        Math.round(asid!!) +
                        Math.round(shisheh!!) +
                        Math.round(mikh!!) +
                        Math.round(arzesh25!!) +
                        Math.round(arzesh50!!) +
                        Math.round(arzesh100!!) +
                        Math.round(kharej!!) +
                        Math.round(serghat!!) +
                        Math.round(namotearef!!) +
                        Math.round(nonFranshiz!!) +
                        Math.round(jang!!) +
                        Math.round(estehlak!!)

            } else {

                Haghebimeh_ba_pooshesh_bedoon_lavazem = bimeh_Payeh!! +
                        Math.round(balaya!!) +
                        Math.round(asid!!) +
                        Math.round(shisheh!!) +
                        Math.round(mikh!!) +
                        Math.round(gheramat!!) +
                        Math.round(arzesh25!!) +
                        Math.round(arzesh50!!) +
                        Math.round(arzesh100!!) +
                        Math.round(kharej!!) +
                        Math.round(serghat!!) +
                        Math.round(namotearef!!) +
                        Math.round(nonFranshiz!!) +
                        Math.round(jang!!) +
                        Math.round(estehlak!!)
            }

            //add the premium for installed equipment
            Haghebimeh_ba_pooshesh =
                (Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03))


            // This replaces the full 3% equipment premium with a share for short terms: 0.25, 0.4
            // or 0.55. For example, 10,000,000 of equipment adds 300,000 for a full term and
            // 75,000 for KOOTAH_2. Without a short-term match, the full 3% value is kept.
            Haghebimeh_ba_pooshesh =
                if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_2) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.25)

                }else if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_4) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.4)

                }else if (findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked && findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString() == kotahmodatKeys.KOOTAH_6) {
                    Haghebimeh_ba_pooshesh_bedoon_lavazem!! + (MajmooLavazemNasbi()*0.03*0.55)

                }else {
                    Haghebimeh_ba_pooshesh
                }

        } else {

            //Pooshesh_Haye_Motafarreghehe
            val hadeseh_koli_jozei = Pooshesh_ha(this,bimeh_Payeh!!).P_hadeseh_koli_jozei()
            // This branch uses only these four lump coverages. Neither the base nor installed
            // equipment is added to them.
            val hadeseh_koli = Pooshesh_ha(this,bimeh_Payeh!!).P_hadeseh_koli()
            val Atashsoozi_koli_jozei = Pooshesh_ha(this,bimeh_Payeh!!).P_Atashsoozi_koli_jozei()
            val serghat_koli = Pooshesh_ha(this,bimeh_Payeh!!).P_serghat_koli()

            Haghebimeh_ba_pooshesh =
                hadeseh_koli_jozei+
                        hadeseh_koli+
                        Atashsoozi_koli_jozei+
                        serghat_koli
        }


        //apply takhfifHa

        val takhfif = Takhfifha(this)

        // In the gheramat case, 5% of the discounted base is added, capped at 2,500,000. For
        // example, a base of 40,000,000 adds 2,000,000, and 60,000,000 adds 2,500,000. In the
        // other spinner branch, gheramat is not reassigned, so this test uses its value from an
        // earlier call.
        Haghbimeh_Ba_Pooshesh_Va_Takhfif =
            if (gheramat == 2_500_000.0) {

                (takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected!!,bimeh_Payeh!!)*0.05).coerceAtMost(
                    2_500_000.0
                ) + takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(
                    systemSpinnerSelected!!,
                    Haghebimeh_ba_pooshesh!!
                )
            } else {
                takhfif.Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected!!,Haghebimeh_ba_pooshesh!!)
            }



        // The cash discount is taken off, and the result is rounded to the nearest 1000, with 500
        // rounding up. For example, 1,234,567 becomes 1,235,000 and 1,234,499 becomes 1,234,000.
        Takhfif_10darsad = Haghbimeh_Ba_Pooshesh_Va_Takhfif!!*Const().TakhfifClass(this).TAKHFIF_NAGHDI
        //round to the nearest 1000
        Haghbimeh_Ba_Takhfif_10darsad = if ((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000>=500){

            (Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)-((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000)+1000
        }else{
            (Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)-((Haghbimeh_Ba_Pooshesh_Va_Takhfif!!-Takhfif_10darsad!!)%1000)

        }

        // Maliat() is evaluated once per key. A missing key gives null, which fails at the !!
        // below.
        Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat = Maliat()["haghbimeh_Maliat"]
        Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat = Maliat()["haghbimeh_10darsad_Maliat"]


        Haghbimeh = Haghbimeh_Ba_Pooshesh_Va_Takhfif!! + Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat!!

        // This drops the last digit's remainder, so 1,234,567 becomes 1,234,560.
        Haghbimeh = Haghbimeh!! - Haghbimeh!!.rem(10)

        Haghbimeh_10darsad_takhfif = Haghbimeh_Ba_Takhfif_10darsad!! + Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat!!

    }

}
