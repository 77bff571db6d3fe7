/*
 * Computes the extra premium for each optional cover of a car body insurance policy, using the
 * hosting activity's inputs. At construction it finds every cover checkbox, the car-price field
 * and the short-term controls through the context. The context must be a
 * BadanehyarMohasebehActivity whose layout holds all these views. The price text is parsed into
 * gheymat once, right then, so later edits to the field are not seen, and text that is not a
 * number makes construction throw. Each P_ method returns zero unless its checkbox is ticked and
 * the price is at least 3. Most covers are a fixed fraction of bimehPayeh, which is a var read at
 * every call. P_NonFranshiz and P_serghat instead work from the price scaled by 10,000,000.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner

import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import kotlin.math.pow

/** محاسبه حق بیمه پوشش‌های اضافی بیمه بدنه */
class Pooshesh_ha(val context: Context,
                  var bimehPayeh: Double) {
    /**
     * Holds the name constants; P_Estehlak compares its argument against SAVARI_FA from here.
     */
    val systemName = Const().sysName_FA()

    /** مبلغ قیمت خودرو */
    val GHEYMAT_EDT = (context as BadanehyarMohasebehActivity).findViewById<EditText>(R.id.gheymat_edt)

    /** چک باکس کوتاه مدت */
    val KOOTAHMODDAT_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.kootahmoddat_chkbx)

    /** انتخاب نوع کوتاه مدت */
    val KOOTAHMODDAT_SPN = (context as BadanehyarMohasebehActivity).findViewById<Spinner>(R.id.kootahmoddat_spn)

    /** محاسبه شیشه */
    private val POSH_SHISHEH_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Shisheh_chkbx)

    /** محاسبه بلایای طبیعی */
    private val POSH_BALAYA_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Balaya_chkbx)

    /** محاسبه حمله اسید پاشی، رنگ پاشی، نمک پاشی */
    private val POSH_RANG_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Rang_chkbx)

    /** محاسبه سرقت */
    private val POSH_SERGHAT_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Serghat_chkbx)

    /** محاسبه خط و خش */
    private val POSH_KHAT_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Khat_chkbx)

    /** محاسبه خرج تعمیرگاه انتخابی */
    private val POSH_TAMIRGAH_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Tamirgah_chkbx)

    /** محاسبه پوشش ارزش 25 */
    private val POSH_ARZESH_25_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Arzesh_25_chkbx)

    /** محاسبه پوشش ارزش 50 */
    private val POSH_ARZESH_50_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Arzesh_50_chkbx)

    /** محاسبه پوشش ارزش 100 */
    private val POSH_ARZESH_100_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Arzesh_100_chkbx)

    /** محاسبه هزینه تعمیرگاه خارج از سیستم شبکه */
    private val POSH_KHAREJ_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Kharej_chkbx)

    /** محاسبه پوشش نامتعارف */
    private val POSH_NAMOTEAREF_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Namotearef_chkbx)

    /** محاسبه حذف فرانشیز */
    private val POSH_NON_FRANSHIZ_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx)

    /** محاسبه حادثه کلی جزئی */
    private val POSH_HADESEH_KJ_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx)

    /** محاسبه حادثه کلی */
    private val POSH_HADESEH_K_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx)

    /** محاسبه آتش سوزی کلی جزئی */
    private val POSH_ATASH_KJ_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx)

    /** محاسبه سرقت کلی */
    private val POSH_SERGHAT_K_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx)

    /** محاسبه خطرات جنگ و آشوب */
    private val POSH_JANG_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Jang_chkbx)

    /** محاسبه استهلاک */
    private val POSH_ESTEHLAK_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Posh_Estehlak_chkbx)


    /** مبلغ قیمت خودرو */
    val gheymat = GHEYMAT_EDT.text.toString().toDouble()
    /**
     * Holds the short-term period keys that P_serghat matches against the spinner's selected text.
     */
    val kootahmoddatKeys = Const().kootahmoddat()

    /** محاسبه بلایای طبیعی */
    fun P_balaya(): Double {
        if (POSH_BALAYA_CHBX.isChecked) {
            // A price below 3 gives zero even when the cover is ticked; the negated form also
            // sends a NaN price to zero.
            if (!(gheymat >= 3)) return 0.0
            // Five percent of the base premium, e.g. bimehPayeh 10,000,000 gives 500,000.
            return bimehPayeh * 0.05
        }
        return 0.0
    }

    /** محاسبه حمله اسید پاشی، رنگ پاشی، نمک پاشی*/
    fun P_asid(): Double {
        // Same rule and five percent rate as P_balaya, applied to the acid, paint and salt cover's
        // checkbox.
        if (POSH_RANG_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.05
        }
        return 0.0
    }

    /** محاسبه شیشه */
    fun P_shisheh(): Double {
        // Glass cover uses the same five percent of the base premium.
        if (POSH_SHISHEH_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.05
        }
        return 0.0
    }

    /** محاسبه خط و خش */
    fun P_mikh(): Double {
        // Scratch cover uses the same five percent of the base premium.
        if (POSH_KHAT_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.05
        }
        return 0.0
    }

    /** محاسبه خرج تعمیرگاه انتخابی */
    fun P_gheramat(): Double {
        if (POSH_TAMIRGAH_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            var p = bimehPayeh * 0.05
            // Caps the result, e.g. bimehPayeh 60,000,000 gives 3,000,000, which is cut to
            // 2,500,000.
            if (p > 2500000) p = 2500000.0
            return p
        }
        return 0.0
    }

    /** محاسبه پوشش ارزش 25 */
    fun P_arzesh_25(): Double {
        // Each value cover checkbox is read on its own, so nothing here stops several of the three
        // from returning nonzero amounts.
        if (POSH_ARZESH_25_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.15
        }
        return 0.0
    }

    /** محاسبه پوشش ارزش 50 */
    fun P_arzesh_50(): Double {
        if (POSH_ARZESH_50_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.25
        }
        return 0.0
    }

    /** محاسبه پوشش ارزش 100 */
    fun P_arzesh_100(): Double {
        // The 100 value cover takes 40 percent of the base premium, against 15 and 25 for the
        // smaller ones.
        if (POSH_ARZESH_100_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            return bimehPayeh * 0.4
        }
        return 0.0
    }

    /** محاسبه هزینه تعمیرگاه خارج از سیستم شبکه */
    fun P_kharej(): Double {
        if (POSH_KHAREJ_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Out-of-network repair costs half the base premium.
            return bimehPayeh * 0.5
        }
        return 0.0
    }

    /** محاسبه پوشش نامتعارف */
    fun P_namotearef(): Double {
        if (POSH_NAMOTEAREF_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Uses a 4.05 percent rate of the base premium.
            return bimehPayeh * 0.0405
        }
        return 0.0
    }

    /** محاسبه حذف فرانشیز */
    fun P_NonFranshiz(): Double {
        // Scales the entered price by 10,000,000 and ignores bimehPayeh.
        val gheymat2 = gheymat * 10000000
        if (POSH_NON_FRANSHIZ_CHBX.isChecked){
            if (!(gheymat >= 3)) return 0.0
            // The rate 0.03808 / gheymat^0.5012 falls roughly with the square root of the price.
            // E.g. gheymat 4 gives a rate near 0.0190, so about 760,000 on 40,000,000.
            return gheymat2 * (0.03808 / gheymat.pow(0.5012))
        }
        return 0.0
    }

    /** محاسبه خطرات جنگ و آشوب */
    fun P_Jang(): Double {
        if (POSH_JANG_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // War and riot cover is half the base premium.
            return bimehPayeh * 0.5
        }
        return 0.0
    }

    /** محاسبه استهلاک */
    fun P_Estehlak(system_Name: String): Double {
        if (POSH_ESTEHLAK_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Only an exact match with SAVARI_FA gets 25 percent; any other string, including an
            // unknown one, gets 35 percent.
            if (system_Name == systemName.SAVARI_FA) {
                return bimehPayeh * 0.25
            } else return bimehPayeh * 0.35
        }
        return 0.0
    }

    /** محاسبه سرقت */
    fun P_serghat(): Double {
        // Price scaled by 10,000,000, as in P_NonFranshiz.
        val gheymat2 = gheymat * 10000000
        if (POSH_SERGHAT_CHBX.isChecked) {
            // قیمت 100 و بیشتر با نرخ کمتر حساب می‌شود
            if (!(gheymat >= 3) || gheymat >= 100) {
                // Prices below 3 leave here with zero, so the rest of this branch only rates
                // prices of 100 and above at 0.0025.
                if (!(gheymat >= 3)) return 0.0
                // Without short term the full rate applies, e.g. gheymat 100 gives 1,000,000,000 ×
                // 0.0025 = 2,500,000.
                if (!KOOTAHMODDAT_CHBX.isChecked) return gheymat2 * 0.0025 else {
                    // The spinner text picks a fraction of the annual premium: 0.25, 0.4 or 0.55
                    // for KOOTAH_2, KOOTAH_4 or KOOTAH_6. E.g. gheymat 100 with KOOTAH_4 gives
                    // 1,000,000. Any other selection throws NullPointerException.
                    if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_2) {
                        return gheymat2 * 0.25 * 0.0025
                    } else if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_4) {
                        return gheymat2 * 0.4 * 0.0025
                    } else if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_6) {
                        return gheymat2 * 0.55 * 0.0025
                    } else throw NullPointerException()
                }

            } else {
                // Prices from 3 up to below 100 use the higher 0.005 rate, e.g. gheymat 50 gives
                // 2,500,000, or 625,000 with KOOTAH_2. The same three fractions apply, and the
                // same exception is thrown for an unmatched selection.
                if (!KOOTAHMODDAT_CHBX.isChecked) return gheymat2 * 0.005 else {
                    if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_2) {
                        return gheymat2 * 0.25 * 0.005
                    } else if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_4) {
                        return gheymat2 * 0.4 * 0.005
                    } else if (KOOTAHMODDAT_SPN.selectedItem.toString() == kootahmoddatKeys.KOOTAH_6) {
                        return gheymat2 * 0.55 * 0.005
                    } else throw NullPointerException()
                }

            }
        }
        // An unticked theft cover gives zero without reading the short-term controls.
        return 0.0
    }
    /** محاسبه حادثه کلی جزئی */
    fun P_hadeseh_koli_jozei(): Double {
        if (POSH_HADESEH_KJ_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Total and partial accident cover takes 75 percent of the base premium, the largest
            // fixed rate here.
            return bimehPayeh * 0.75
        }
        return 0.0
    }
    /** محاسبه حادثه کلی */
    fun P_hadeseh_koli(): Double {
        if (POSH_HADESEH_K_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Total-only accident cover takes 40 percent.
            return bimehPayeh * 0.4
        }
        return 0.0
    }
    /** محاسبه آتش سوزی کلی جزئی */
    fun P_Atashsoozi_koli_jozei(): Double {
        if (POSH_ATASH_KJ_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Total and partial fire cover takes 15 percent.
            return bimehPayeh * 0.15
        }
        return 0.0
    }
    /** محاسبه سرقت کلی */
    fun P_serghat_koli(): Double {
        if (POSH_SERGHAT_K_CHBX.isChecked) {
            if (!(gheymat >= 3)) return 0.0
            // Total theft takes a quarter of the base premium, unlike P_serghat, which works from
            // the price.
            return bimehPayeh * 0.25
        }
        return 0.0
    }
}
