/*
 * Reads the financial, bodily and driver damage counts from SalesyarMohasebehActivity's fields
 * once, at construction, and turns each count into a factor through a fixed table. ZaribKhesarat
 * takes the larger of the financial and bodily factors. Khesarat_Ranandeh uses the driver factor
 * alone. Both return the factor together with 100 * factor / 5. Later edits to the fields are not
 * seen, so a new instance is needed to pick them up.
 */
package ir.calritia.bimehyaar.Salesyar.Classes

import android.content.Context
import android.widget.EditText

import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity

class Check_Khesarat(context: Context) {

    val khesatatMaliEDT : EditText ;
    val khesatatJaniEDT : EditText ;
    val khesatatRanandehEDT : EditText ;
    val khesarat_mali  : Int;
    val khesarat_jani  : Int;
    val khesarat_ranandeh  : Int;

    var zarib_khMali : Double = 0.0
    var zarib_khJani : Double = 0.0
    var zarib_khRanandeh : Double = 0.0
    init {
        // Throws ClassCastException when the context is any other activity.
        val activity = context as SalesyarMohasebehActivity
        khesatatMaliEDT = activity.findViewById(R.id.khesatatMali_edt)
        khesatatJaniEDT = activity.findViewById(R.id.khesatatJani_edt)
        khesatatRanandehEDT = activity.findViewById(R.id.khesatatRanandeh_edt)

        // toInt throws NumberFormatException on an empty or non-numeric field, so construction
        // fails before any factor can be asked for.
        khesarat_mali = khesatatMaliEDT.text.toString().toInt()
        khesarat_jani = khesatatJaniEDT.text.toString().toInt()
        khesarat_ranandeh = khesatatRanandehEDT.text.toString().toInt()
    }

    /**
     * Counts 0, 1, 2 and 3 or more give 0.0, 0.2, 0.3 and 0.4; a negative count matches no branch
     * and returns the initial 0.0.
     */
    fun Khesarat_Mali(): Double {

        if (khesarat_mali == 0){
            zarib_khMali =0.0
        }else if (khesarat_mali == 1){
            zarib_khMali =0.2
        }else if (khesarat_mali == 2){
            zarib_khMali =0.3
        }else if (khesarat_mali >= 3){
            zarib_khMali = 0.4
        }
        return zarib_khMali

    }
    /**
     * Counts 0, 1, 2 and 3 or more give 0.0, 0.3, 0.7 and 1.0; negatives return 0.0.
     */
    fun Khesarat_Jani(): Double {

        if (khesarat_jani == 0){
            zarib_khJani =0.0
        }else if (khesarat_jani == 1){
            zarib_khJani =0.3
        }else if (khesarat_jani == 2){
            zarib_khJani =0.7
        }else if (khesarat_jani >= 3){
            zarib_khJani = 1.0
        }
        return zarib_khJani

    }
    /**
     * Uses the same table as the bodily factor; for example, 3 or more driver damages give 1.0 and
     * 100 * 1.0 / 5 = 20.0.
     */
    fun Khesarat_Ranandeh(): Array<Double> {

        if (khesarat_ranandeh == 0){
            zarib_khRanandeh =0.0
        }else if (khesarat_ranandeh == 1){
            zarib_khRanandeh =0.3
        }else if (khesarat_ranandeh == 2){
            zarib_khRanandeh =0.7
        }else if (khesarat_ranandeh >= 3){
            zarib_khRanandeh = 1.0
        }
        val zaribFinal : Double = zarib_khRanandeh
        val afterZarib : Double = zaribFinal
        val takhfifKhesarat : Double = 100 * afterZarib / 5
        return arrayOf<Double>(zaribFinal, takhfifKhesarat);

    }

    fun ZaribKhesarat(): Array<Double> {

        val takhfifKhesarat : Double
        val checkKhesaratMali = Khesarat_Mali()
        val checkKhesaratJani = Khesarat_Jani()
        val zaribKhesarat : Double
        zaribKhesarat = if (checkKhesaratMali > checkKhesaratJani){
            checkKhesaratMali
        }else{
            checkKhesaratJani
        }


        // For example, financial 3 (0.4) and bodily 1 (0.3) give 0.4 and 100 * 0.4 / 5 = 8.0; on a
        // tie the bodily factor is taken, which is equal anyway.
        takhfifKhesarat = 100 * zaribKhesarat / 5
        return arrayOf<Double>(zaribKhesarat, takhfifKhesarat);

    }

}
