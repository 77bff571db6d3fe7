package ir.calritia.bimehyaar.Badanehyar

import androidx.appcompat.app.AppCompatActivity
import ir.calritia.bimehyaar.MainClasses.Const
import java.util.ArrayList

// Declares the state fields and property accessors for the vehicle body-insurance calculation values,
// the discount and coefficient settings, the lists of titles and prices, and the selected-vehicle name.
class BadanehyarMohasebehActivity : AppCompatActivity() {

    var mEdit: BadanehyarMohasebehActivity? = null
    var Zarib_Takhfif_hafezan_salamat: Int = 0
    var Zarib_Takhfif_Vijeh_Barkesh: Int = 0
    var Zarib_Takhfif_Vijeh_Savari: Int = 0
    var Zarib_Takhfif_monasebati: Int = 0
    var Zarib_Takhfif_Bimeh_Iran: Int = 0
    /**
     * Unlike the other discount coefficients, which start at 0, this one starts at 10.
     */
    var Zarib_Takhfif_Bahar: Int = 10


    /**
     * These Double fields all start null, so any read before they are assigned needs a null check.
     */
    var bimeh_Payeh: Double? = null
    var arzesh100: Double? = null
    var arzesh50: Double? = null
    var arzesh25: Double? = null
    var nonFranshiz: Double? = null
    var kharej: Double? = null
    var namotearef: Double? = null
    var serghat: Double? = null
    var asid: Double? = null
    var jang: Double? = null
    var shisheh: Double? = null
    var Haghbimeh_10darsad_takhfif: Double? = null
    var Takhfif_10darsad: Double? = null
    var Haghebimeh_ba_pooshesh_bedoon_lavazem: Double? = null

    /**
     * These references are fixed for the activity's life, so only the lists' contents can change.
     */
    val ListOfTitle = ArrayList<String>()
    val ListOfPrice = ArrayList<String>()

    var editTextFocused: Boolean = false

    var Haghbimeh: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif_10darsad_Maliat: Double? = null
    var Haghbimeh_Ba_Takhfif_10darsad: Double? = null
    var balaya: Double? = null
    var Haghebimeh_ba_pooshesh: Double? = null
    var Haghbimeh_Ba_Pooshesh_Va_Takhfif_Maliat: Double? = null
    /**
     * This total starts at 0 rather than null, so it can be read before any value is set.
     */
    var Majmoo_Lavazem_Nasbi: Int = 0


    /**
     * Each initializer builds its own Const instance when the activity object is constructed.
     */
    val sysName_fa = Const().sysName_FA()
    val  sysName_en = Const().sysName_EN()


    val gheymatKeys=Const().Geymat_Keys()
    val kotahmodatKeys=Const().kootahmoddat()

    var systemSpinnerSelected: String? = null

    var gheramat: Double? = null

    var estehlak: Double? = null
    var mikh: Double? = null
    val takhfifKeys = Const().TakhfifMonasebatiKeys()


    val arrayOfKhodroBakeyfiat = ArrayList<String>()
    var khodroBakeyfiatName: String = "\u0627\u0646\u062a\u062e\u0627\u0628"
}
