package ir.calritia.bimehyaar.Badanehyar

import android.content.SharedPreferences
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.Badanehyar.Classes.Model
import ir.calritia.bimehyaar.Badanehyar.Classes.Takhfifha
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import java.text.DecimalFormat

class BadanehyarMohasebehActivity : AppCompatActivity() {

    lateinit var sharedPref: SharedPreferences
    /**
     * Holds the preference key names used to read the stored monasebati rate.
     */
    private val takhfifKeys = Const().TakhfifMonasebatiKeys()

//Badaneh
    var Takhfif_10darsad:Double?=null //darsad takhfif
    /**
     * Reset by the gheymat tiers in Takhfif_Display, which never restore it below 100.
     */
    private  var Zarib_Takhfif_Vijeh_Savari=0
    private  var Zarib_Takhfif_Vijeh_Barkesh=0
    private  var Zarib_Takhfif_monasebati=0
    /**
     * Bahar is a fixed 10 points. The other rates start at 0 and are set in Takhfif_Display.
     */
    private  var Zarib_Takhfif_Bahar=10
    private  var Zarib_Takhfif_Bimeh_Iran=0
//haghbime
    var Haghbimeh:Double?=null
    var Haghbimeh_10darsad_takhfif:Double?=null
    var Haghebimeh_ba_pooshesh:Double?=null
    var Haghbimeh_Ba_Takhfif_10darsad:Double?=null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif:Double?=null
//Kootahmoddat
    var Kootahmoddat_Sum_Payan_Sal_Salehyat:Int?=null
    var Kootahmoddat_Sum_Baad_Payan_Sal_Salehyat:Int?=null
    var Kootahmoddat_Sum_Bedehi_Kole_Salehyat:Int?=null
    var Kootahmoddat_Sum_Kol:Int?=null
//System
    private var systemSpinnerSelected: String?=null
//القایی نصبی
    private val ListOfTitle= ArrayList<String>()
    private val ListOfPrice= ArrayList<String>()


    // هزینه بیمه با پوشش و اعمال تخفیف
    fun Show_Result():Array<String>{
        // "#,###" drops the fraction and groups thousands, so 1234567.6 becomes "1,234,568". The
        // separator character follows the default locale.
        var formatter=DecimalFormat("#,###")
        var value1:String?=formatter.format(Haghbimeh)
        var value2:String?=formatter.format(Haghbimeh_10darsad_takhfif)
        var value3:String?=null
        var value4:String?=null
        var value5:String?=null
        var value6:String?=null
        var value7:String?=null
        var value8:String?=null
        var value9:String?=null
        var value10:String?=null
        var value11:String?=null
        var value12:String?=null
        var value13:String?=null
        var value14:String?=null
        var value16:String?=null

            var takhfifha= Takhfifha(this)
            // the discount amounts are computed once and read by key
            var mizanTakhfifha=takhfifha.Mizan_Takhfifha(systemSpinnerSelected!!,Haghebimeh_ba_pooshesh!!)
            // A key missing from the map gives null, and DecimalFormat rejects null with
            // IllegalArgumentException, so every key read here must be present.
            var formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_badaneh"])
            value3=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_sefr"])
            value4=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_isar"])
            value5=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_BaKeyfiat"])
            value6=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_VijehSavari"])
            value7=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_VijehBarkesh"])
            // The barkesh amount goes into value9 and monasebati into value8, which crosses over
            // the order of the map reads.
            value9=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_monasebati"])
            value8=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Hafezan_Salamat"])
            value10=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Bimeh_Iran"])
            value14=formatTakhfif
            formatTakhfif=formatter.format(mizanTakhfifha["Mizane_Takhfif_Bahar"])
            value16=formatTakhfif

        value11=formatter.format(Takhfif_10darsad)
        value12=formatter.format(Maliat()["haghbimeh_Maliat"])
        // This value is not formatted, and a null Haghbimeh becomes the text "null".
        value13=Haghbimeh.toString()

        // Callers read this array by position, and the order does not follow the value numbers.
        // Indexes 0–1 are the premium and the premium with 10% off, 2–7 are badaneh, sefr, isar,
        // keyfiat, vijeh savari and monasebati, 8 is Takhfif_10darsad, 9 is tax, 10 is the
        // unformatted Haghbimeh, then 11 hafezan salamat, 12 bimeh iran, 13 vijeh barkesh and 14
        // bahar.
        return arrayOf(value1!!,value2!!,value3!!,value4!!,value5!!,value6!!,value7!!,value8!!,value11!!,value12!!,value13!!,value10!!,value14!!,value9!!,value16!!,)
    }



    //نمایش میزان تخفیف
    fun Takhfif_Display(){
        // Used only to compare the selected system with the Savari name.
        var systemFA= Const().sysName_FA()
        var model=Model(this)

        var Darsad_Takhfif_badaneh:Int=0
        var Takhfif_baghimande:Int?=null
        var sharedPreferences: SharedPreferences? = null
        // Compared with 10 to decide whether the barkesh rate applies.
        var Sal_Taavol=model.Tafavot_2Saal()



        //Get SharedPreferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)




        //takhfif badaneh
        if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString()==""){
            Darsad_Takhfif_badaneh=0
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==0){
            Darsad_Takhfif_badaneh=0
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==1){
            Darsad_Takhfif_badaneh=25
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande= 60 - Darsad_Takhfif_badaneh
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==2){
            Darsad_Takhfif_badaneh=35
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()==3){
            Darsad_Takhfif_badaneh=45
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }
        else if(findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString().toInt()>=4){
            Darsad_Takhfif_badaneh=60
            findViewById<TextView>(R.id.takhfif_Darsad_txt).text="%${Darsad_Takhfif_badaneh}"
            Takhfif_baghimande=60-Darsad_Takhfif_badaneh!!
        }




        //Takhfif_Sefr
        if(findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked){
            // The zero-claim cap is 30 for the Savari system and 20 for every other system. When
            // the remainder equals the cap exactly, the else branch grants the whole remainder,
            // which gives the same result.
            if(systemSpinnerSelected==systemFA.SAVARI_FA){
                if(Takhfif_baghimande!!> 30){
                    Takhfif_baghimande = Takhfif_baghimande - 30
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%30"
                }
                else {
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%${Takhfif_baghimande}"
                    Takhfif_baghimande = 0
                }
            }
            else{
                if(Takhfif_baghimande!!> 20){
                    Takhfif_baghimande = Takhfif_baghimande - 20
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%20"
                }
                else {
                    findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%${Takhfif_baghimande}"
                    Takhfif_baghimande = 0
                }
            }

        }
        else{
            findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text="%0"
        }

        // Takhfif_Isar
        if(findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isChecked){
            // Isar uses <= and keyfiat uses <, but both grant at most 10 and never push the
            // remainder below 0.
            if(Takhfif_baghimande!!<= 10){
                findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande = 0
            }
            else{
                Takhfif_baghimande = Takhfif_baghimande - 10
                findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%10"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text="%0"
        }



    //Takhfif_keyfiat
        if(findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked){
            if(Takhfif_baghimande!! < 10){
                findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande = Takhfif_baghimande - 10
                findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%10"
            }

            }
        else{
            findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text="%0"
        }

        // تخفیف قیمت کالای بیمه شده
        var gheymat:Double?
        if(findViewById<EditText>(R.id.gheymat_edt).text!=null && findViewById<EditText>(R.id.gheymat_edt).text.toString()!="")
            gheymat=findViewById<EditText>(R.id.gheymat_edt).text.toString().toDouble()
        else
            gheymat=0.0

        // These tiers write into fields that persist between calls. The below-100 branch sets only
        // Bimeh_Iran, so Savari and Barkesh keep whatever an earlier call left, starting from 0.
        // The final else is reached only for NaN, because every comparison with NaN is false.
        if(gheymat>=100 && gheymat <1000){
            Zarib_Takhfif_Vijeh_Savari=0
            Zarib_Takhfif_Bimeh_Iran=20
            Zarib_Takhfif_Vijeh_Barkesh=0
        }else if(gheymat >=1000){
            Zarib_Takhfif_Vijeh_Savari=15
            // The barkesh rate of 10 applies only when Sal_Taavol is below 10. Otherwise it is 0.
            if(Sal_Taavol<10){
                Zarib_Takhfif_Vijeh_Barkesh=10
            }else{
                Zarib_Takhfif_Vijeh_Barkesh=0
            }
            Zarib_Takhfif_Bimeh_Iran=20
        }else if(gheymat <100){
            Zarib_Takhfif_Bimeh_Iran=20
        }
        else{
            Zarib_Takhfif_Vijeh_Savari=0
            Zarib_Takhfif_Vijeh_Barkesh=0
            Zarib_Takhfif_Bimeh_Iran=0
        }


    //Takhfif_vijeh_savari
        if(findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked){
            if(Takhfif_baghimande!!>= Zarib_Takhfif_Vijeh_Savari){
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Vijeh_Savari
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%${Zarib_Takhfif_Vijeh_Savari}"
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
            }
            else{
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%${Takhfif_baghimande}"
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
                Takhfif_baghimande=0
            }
        }else if(findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked){
            if(Takhfif_baghimande!!>= Zarib_Takhfif_Vijeh_Barkesh){
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Vijeh_Barkesh
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%${Zarib_Takhfif_Vijeh_Barkesh}"
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
            }
            else{
                findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%${Takhfif_baghimande}"
                findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
                Takhfif_baghimande=0
            }
        }
        else{
            findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text="%0"
            findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text="%0"
        }


      //Takhfif_monasebati
        if (sharedPreferences!= null) {
            // The stored rate is a string that defaults to "0". Non-numeric content makes toInt
            // throw. It is read here but applied only after bimeh iran and bahar, so it draws on
            // what those two leave.
            var value = sharedPreferences.getString(takhfifKeys.DARSAD_TAKHFIF, "0")
           Zarib_Takhfif_monasebati = value!!.toInt()
        } else {
            Zarib_Takhfif_monasebati=0
        }


        //Takhfif_bimeh_iran
        if(findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isChecked){
           if(Takhfif_baghimande!!<Zarib_Takhfif_Bimeh_Iran){
                findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Bimeh_Iran
                findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%${Zarib_Takhfif_Bimeh_Iran}"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text="%0"
        }

        //Takhfif_bahar   //10%
        if(findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isChecked){
            if(Takhfif_baghimande!!<Zarib_Takhfif_Bahar){
                findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_Bahar
                findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%${Zarib_Takhfif_Bahar}"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text="%0"
        }




         //Takhfif_monasebati_chkbx
        if(findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked){
            if(Takhfif_baghimande!!<= Zarib_Takhfif_monasebati){
                // After this method runs, the field holds the rate actually granted. That is the
                // capped amount, or 0 when the box is unchecked, not the stored rate.
                Zarib_Takhfif_monasebati=Takhfif_baghimande
                findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - Zarib_Takhfif_monasebati
                findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
            }
        }else{
            Zarib_Takhfif_monasebati=0
            findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text="%${Zarib_Takhfif_monasebati}"
        }


    //Takhfif_hafezan_salamat_chkbx
        if(findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).isChecked){
            // Hafezan salamat comes last, so it gets at most 20 from whatever remainder is left.
            if(Takhfif_baghimande!!<20){
                findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%${Takhfif_baghimande}"
                Takhfif_baghimande=0
            }
            else{
                Takhfif_baghimande=Takhfif_baghimande - 20
                findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%20"
            }
        }else{
            findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text="%0"
        }



    }


    // مالیات حق بیمه
    fun Maliat():Map<String,Double>{
        // Both premium fields must be set before this runs, or !! throws. Show_Result reads only
        // "haghbimeh_Maliat".
        var haghbimeh_Maliat_Darsad:Double=Haghbimeh_Ba_Pooshesh_Va_Takhfif!! * Const().StaticNum().MALIAT
        var haghbimeh_10darsad_Maliat_Darsad:Double=Haghbimeh_Ba_Takhfif_10darsad!! * Const().StaticNum().MALIAT

        return mapOf("haghbimeh_Maliat" to (haghbimeh_Maliat_Darsad),"haghbimeh_10darsad_Maliat" to haghbimeh_10darsad_Maliat_Darsad)
    }

    //اقلام نصبی
    fun ListOfLavazemNasbi_Title():ArrayList<String>{
        // This returns the activity's own list rather than a copy, so changes made by callers show
        // up here.
        return ListOfTitle
    }
    /**
     * Like the title list, this returns the live list, and its entries are meant to line up with
     * the titles by index.
     */
    fun ListOfLavazemNasbi_Price():ArrayList<String>{
        return ListOfPrice
    }


    //پارامتر های تاثیر گذار بر روی قیمت بیمه نامه
    fun Show_Items_Content():Array<String?>{

        var value0:String?=null
        var value1:String?=null
        var value2:String?=null
        var value3:String?=null
        var value4:String?=null
        var value5:String?=null
        var value6:String?=null
        var value7:String?=null
        var value8:String?=null
        var value9:String?=null
        var value10:String?=null
        var value11:String?=null
        var value12:String?=null
        var value13:String?=null
        var value14:String?=null
        var value15:String?=null
        var value16:String?=null
        var value17:String?=null
        var value18:String?=null
        var value19:String?=null
        var value20:String?=null
        var value21:String?=null
        var value22:String?=null
        var value23:String?=null
        var value24:String?=null
        var value25:String?=null
        var value26:String?=null
        var value27:String?=null
        var value28:String?=null
        var value29:String?=null
        var value30:String?=null
        var value31:String?=null
        var value32:String?=null
        var value33:String?=null
        var value34:String?=null
        var value35:String?=null
        var value36:String?=null
        var value37:String?=null
        var value38:String?=null
        var value39:String?=null
        var value40:String?=null
        var value41:String?=null
        var value42:String?=null
        var value43:String?=null
        var value44:String?=null


            // Stored as raw text, so an empty field stays an empty string here.
            value0=findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString()
            value1=findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked.toString()
            value2=findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx).isChecked.toString()
            value3=findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx).isChecked.toString()
            value4=findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx).isChecked.toString()
            value5=findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx).isChecked.toString()
            value6=findViewById<CheckBox>(R.id.Posh_Shisheh_chkbx).isChecked.toString()
            value7=findViewById<CheckBox>(R.id.Posh_Balaya_chkbx).isChecked.toString()
            value8=findViewById<CheckBox>(R.id.Posh_Rang_chkbx).isChecked.toString()
            value9=findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isChecked.toString()
            value10=findViewById<CheckBox>(R.id.Posh_Khat_chkbx).isChecked.toString()
            value11=findViewById<CheckBox>(R.id.Posh_Tamirgah_chkbx).isChecked.toString()
            value12=findViewById<CheckBox>(R.id.Posh_Arzesh_25_chkbx).isChecked.toString()
            value13=findViewById<CheckBox>(R.id.Posh_Kharej_chkbx).isChecked.toString()
            value14=findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked.toString()
            value15=findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked.toString()
            value16=findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked.toString()
            value17=findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked.toString()
            value18=findViewById<TextView>(R.id.takhfif_Darsad_txt).text.toString()
            value19=findViewById<TextView>(R.id.Takhfif_Sefr_Darsad_txt).text.toString()
            value20=findViewById<TextView>(R.id.Takhfif_Isar_Darsad_txt).text.toString()
            value21=findViewById<TextView>(R.id.Takhfif_keyfiat_Darsad_txt).text.toString()
            value22=findViewById<TextView>(R.id.Takhfif_savari_Darsad_txt).text.toString()
            value23=findViewById<TextView>(R.id.Takhfif_monasebati_Darsad_txt).text.toString()
            // This is the spinner position, not the item text, unlike the two spinners at 28 and
            // 29.
            value24=findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition.toString()
            value25=findViewById<CheckBox>(R.id.kootahmoddat_chkbx).isChecked.toString()
            value26=findViewById<EditText>(R.id.gheymat_edt).text.toString()
            value27=findViewById<EditText>(R.id.model_edt).text.toString()
            // The item text is stored, unlike the position used at 24.
            value28=findViewById<Spinner>(R.id.kootahmoddat_spn).selectedItem.toString()
            value29=findViewById<Spinner>(R.id.using_spn).selectedItem.toString()
            // Throws if no system has been selected yet.
            value30=systemSpinnerSelected!!
            value31=findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx).isChecked.toString()
            value32=findViewById<TextView>(R.id.Takhfif_hafezan_salamat_Darsad_txt).text.toString()
            value33=findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx).isChecked.toString()
            value34=findViewById<TextView>(R.id.Takhfif_bimeh_iran_Darsad_txt).text.toString()
            value35=findViewById<CheckBox>(R.id.Posh_Arzesh_50_chkbx).isChecked.toString()
            value36=findViewById<CheckBox>(R.id.Posh_Arzesh_100_chkbx).isChecked.toString()
            value37=findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx).isChecked.toString()
            value38=findViewById<TextView>(R.id.Takhfif_barkesh_Darsad_txt).text.toString()
            value39=findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx).isChecked.toString()
            value40=findViewById<TextView>(R.id.Takhfif_bahar_Darsad_txt).text.toString()
            value41=findViewById<CheckBox>(R.id.Posh_Namotearef_chkbx).isChecked.toString()
            value42=findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked.toString()
            value43=findViewById<CheckBox>(R.id.Posh_Jang_chkbx).isChecked.toString()
            value44=findViewById<CheckBox>(R.id.Posh_Estehlak_chkbx).isChecked.toString()


        // Consumers read this array by index, so an existing entry must keep its position. Entries
        // 35–44 come after the system name even though they are checkboxes and labels like 0–23.
        // The Darsad texts carry a leading "%", as in "%25".
        return arrayOf(value0,value1,value2,value3,value4,value5,value6,value7,value8,value9,value10,value11,value12,value13,value14,value15,value16,value17,
            value18,value19,value20,value21,value22,value23,value24/*اسپینر پوشش*/,value25/*چک کوتاه*/,value26/*قیمت*/,value27
            ,value28/*زمان استفاده کوتاه مدت*/,value29/*وسیله نقلیه خودرو*/,value30/*سیستم*/,
            value31,value32,value33,value34,
            value35,
            value36,
            value37,
            value38,
            value39,
            value40,
            value41,
            value42,
            value43,
            value44)
    }


}
