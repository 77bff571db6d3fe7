/*
 * Works out the two discount factors from the calculation screen's spinners, checkboxes, radio
 * buttons and damage fields. The constructor caches the views and parses both spinners' current
 * items once. takhfif_sales and takhfif_Ranandeh parse the percent string they are passed, then
 * read the checkboxes, radio buttons and damage fields as they stand at call time. Each sets the
 * percent to 0 when its no-discount box is checked. Otherwise each may add 5 when no damage is
 * reported and the short-term option is off. Each then maps the percent to a factor, capped at 70.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner

import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Check_Takhfif(context: Context) {

  val noTakhfifSalesCHKBX : CheckBox;
  val noTakhfifRanandehCHBX : CheckBox;
  val takhfifSalesSPN : Spinner;
  val takhfifRanandehSPN : Spinner;
  val kootah_Yes_RADBTN : RadioButton;
    val Malek_No_RADBTN : RadioButton;
    val Malek_Yes_RADBTN : RadioButton;
    val khesaratMali_EDT : EditText;
    val khesaratJani_EDT : EditText;
    val khesaratRanandeh_EDT : EditText;


  val selectTakhfifSalesSpinner : String;
  val selectTakhfifRanandehSpinner : String;


  val selectTakhfifSales : Int;
  val selectTakhfifRanandeh : Int;


    var Zarib_Takhfif_Sales : Double = 0.0
    var Zarib_Takhfif_Ranandeh : Double = 0.0
        init {
        // Throws ClassCastException unless the context is SalesyarMohasebehActivity.
        val activity = context as SalesyarMohasebehActivity
      noTakhfifSalesCHKBX = activity.findViewById(R.id.noTakhfifSales_chkbx)
      noTakhfifRanandehCHBX = activity.findViewById(R.id.noTakhfifRanandeh_chkbx)
      takhfifSalesSPN = activity.findViewById(R.id.takhfifSales_spn)
      takhfifRanandehSPN = activity.findViewById(R.id.takhfifRanandeh_spn)
      kootah_Yes_RADBTN = activity.findViewById(R.id.kootah_Yes_radBtn)
      Malek_No_RADBTN = activity.findViewById(R.id.Malek_No_radBtn)
      Malek_Yes_RADBTN = activity.findViewById(R.id.Malek_Yes_radBtn)
      // These are the same damage-count fields whose text the discount methods compare with
      // exactly "0".
      khesaratMali_EDT = activity.findViewById(R.id.khesatatMali_edt)
      khesaratJani_EDT = activity.findViewById(R.id.khesatatJani_edt)
      khesaratRanandeh_EDT = activity.findViewById(R.id.khesatatRanandeh_edt)


      selectTakhfifSalesSpinner= takhfifSalesSPN.selectedItem.toString()
      selectTakhfifRanandehSpinner= takhfifRanandehSPN.selectedItem.toString()

      // split keeps the piece between the first and second "%": "a%15" gives 15, while "15%"
      // leaves an empty piece and toInt throws NumberFormatException.
      selectTakhfifSales = selectTakhfifSalesSpinner.split("%")[1].toInt()
      selectTakhfifRanandeh = selectTakhfifRanandehSpinner.split("%")[1].toInt()


  }

    /**
     * Returns [factor, percent / 5]; a checked noTakhfifSalesCHKBX overrides whatever string is
     * passed.
     */
    fun takhfif_sales(TakhfifSales: String) : Array<Double> {
        var no_takhfif_sales : Int?;
        var no_damage_financial : Int?;

        // Same parsing rule as in the constructor, applied to the argument rather than the cached
        // spinner text.
        var takhfifSales = TakhfifSales.split("%")[1].toInt()

        if (noTakhfifSalesCHKBX.isChecked) {
            no_takhfif_sales = 0;
            takhfifSales = no_takhfif_sales
        } else {
            // Keeps the selected percent as the base that the extra 5 is added to.
            no_takhfif_sales = takhfifSales;

            // 5 more percent when no financial or bodily damage was reported and the short-term option is off
            if (!kootah_Yes_RADBTN.isChecked && !Malek_Yes_RADBTN.isChecked) {
                no_damage_financial = 5

                // Both branches add the same 5 whenever the short-term option is off, whatever
                // Malek_Yes says. Both fields must read exactly "0", while "00" or an
                // empty field does not count.
                if ((khesaratMali_EDT.text.toString() == "0") && (khesaratJani_EDT.text.toString() == "0")) {
                    takhfifSales = no_takhfif_sales + no_damage_financial
                }
            } else if (!kootah_Yes_RADBTN.isChecked && Malek_Yes_RADBTN.isChecked) {

                // When kootah_Yes_RADBTN is checked, neither branch runs and the percent stays as
                // selected.
                if ((khesaratMali_EDT.text.toString() == "0") && (khesaratJani_EDT.text.toString() == "0")) {
                    no_damage_financial = 5
                    takhfifSales = no_takhfif_sales + no_damage_financial
                }

            }


        }


        // Only multiples of 5 from 0 to 65 match, each giving percent / 100. Any other value below
        // 70, such as 12 or -5, leaves Zarib_Takhfif_Sales unchanged: 0.0 on a fresh instance, or
        // the factor from the previous call.
        if (takhfifSales == 0){
            Zarib_Takhfif_Sales =0.0
        }else if (takhfifSales == 5){
            Zarib_Takhfif_Sales =0.05
        }else if (takhfifSales == 10){
            Zarib_Takhfif_Sales =0.1
        }else if (takhfifSales == 15){
            Zarib_Takhfif_Sales =0.15
        }else if (takhfifSales == 20){
            Zarib_Takhfif_Sales =0.2
        }else if (takhfifSales == 25){
            Zarib_Takhfif_Sales =0.25
        }else if (takhfifSales== 30){
            Zarib_Takhfif_Sales =0.3
        }else if (takhfifSales == 35){
            Zarib_Takhfif_Sales =0.35
        }else if (takhfifSales == 40){
            Zarib_Takhfif_Sales =0.4
        }else if (takhfifSales == 45){
            Zarib_Takhfif_Sales =0.45
        }else if (takhfifSales == 50){
            Zarib_Takhfif_Sales =0.5
        }else if(takhfifSales == 55){
            Zarib_Takhfif_Sales =0.55
        }else if (takhfifSales == 60){
            Zarib_Takhfif_Sales =0.6
        }else if (takhfifSales == 65){
            Zarib_Takhfif_Sales =0.65
        }else if (takhfifSales >= 70){
            // Clamping also caps the returned count at 14; for example, 70 plus the extra 5 is 75,
            // which is stored as 70 with factor 0.7.
            takhfifSales = 70
            Zarib_Takhfif_Sales =0.7
        }

        // Integer division happens before conversion: 25 gives 5.0, while an unmatched 12 gives
        // 2.0.
        val takhfifFinalSales : Double = (takhfifSales / 5).toDouble()
        val takhfifZarib : Double =  Zarib_Takhfif_Sales
        return arrayOf(takhfifZarib, takhfifFinalSales)



    }
    /**
     * Mirrors takhfif_sales, driven by noTakhfifRanandehCHBX and the driver damage field alone.
     */
    fun takhfif_Ranandeh(TakhfifRanandeh: String) : Array<Double> {
        var no_takhfif_ranandeh: Int?;
        var no_damage_financial: Int?;

      var takhfifRanandeh = TakhfifRanandeh.split("%")[1].toInt()

      if (noTakhfifRanandehCHBX.isChecked) {
            no_takhfif_ranandeh = 0;
            takhfifRanandeh = no_takhfif_ranandeh
        } else {
            no_takhfif_ranandeh = takhfifRanandeh;

            // 5 more percent when no driver damage was reported and the short-term option is off
            if (!kootah_Yes_RADBTN.isChecked && !Malek_Yes_RADBTN.isChecked) {
                no_damage_financial = 5;

                // Only an exact "0" counts; "00" or an empty field adds nothing.
                if (khesaratRanandeh_EDT.text.toString() == "0") {
                    takhfifRanandeh = no_takhfif_ranandeh + no_damage_financial;
                }


            } else if (!kootah_Yes_RADBTN.isChecked && Malek_Yes_RADBTN.isChecked) {
                if (khesaratRanandeh_EDT.text.toString() == "0") {
                    no_damage_financial = 5;
                    takhfifRanandeh = no_takhfif_ranandeh + no_damage_financial;
                }

            }

        }

        // Same table as takhfif_sales; values below 70 that are not multiples of 5 keep the
        // previous Zarib_Takhfif_Ranandeh.
        if (takhfifRanandeh == 0){
      Zarib_Takhfif_Ranandeh =0.0
    }else if (takhfifRanandeh == 5){

      Zarib_Takhfif_Ranandeh =0.05
    }else if (takhfifRanandeh == 10){

      Zarib_Takhfif_Ranandeh =0.1
    }else if (takhfifRanandeh == 15){

      Zarib_Takhfif_Ranandeh =0.15
    }else if (takhfifRanandeh == 20){

      Zarib_Takhfif_Ranandeh =0.2
    }else if (takhfifRanandeh == 25){

      Zarib_Takhfif_Ranandeh =0.25
    }else if (takhfifRanandeh == 30){

      Zarib_Takhfif_Ranandeh =0.3
    }else if (takhfifRanandeh == 35){

      Zarib_Takhfif_Ranandeh =0.35
    }else if (takhfifRanandeh == 40){

      Zarib_Takhfif_Ranandeh =0.4
    }else if (takhfifRanandeh == 45){

      Zarib_Takhfif_Ranandeh =0.45
    }else if (takhfifRanandeh == 50){

      Zarib_Takhfif_Ranandeh =0.5
    }else if(takhfifRanandeh == 55){

      Zarib_Takhfif_Ranandeh =0.55
    }else if (takhfifRanandeh == 60){

      Zarib_Takhfif_Ranandeh =0.6
    }else if (takhfifRanandeh == 65){

      Zarib_Takhfif_Ranandeh =0.65
    }else if (takhfifRanandeh >= 70){
      takhfifRanandeh = 70;
      Zarib_Takhfif_Ranandeh =0.7
    }


        // For example, a selected 15 plus the extra 5 gives 20, factor 0.2 and 20 / 5 = 4.0.
        val takhfifFinalRanandeh: Double = (takhfifRanandeh / 5).toDouble()
        val takhfifZaribRanandeh: Double = Zarib_Takhfif_Ranandeh
        return arrayOf(takhfifZaribRanandeh, takhfifFinalRanandeh)


    }


}
