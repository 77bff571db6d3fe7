/*
 * Works out discount factors from the inputs of a BadanehyarMohasebehActivity screen and applies
 * them to a premium amount. The constructor reads the price and Badaneh count text fields once,
 * while the check boxes and the stored monasebati percentage are read again on every call. Each
 * private helper writes one factor field, and the public methods then read or trim those fields.
 * Zarib_Takhfifha fills the fields under a shared 0.6 ceiling, and
 * Mohasebeh_Haghbimeh_Ba_Takhfifha then takes each factor off what is left of the premium and
 * records each amount in ListOf_Thakhfifha. Mizan_Takhfifha exposes those amounts by name, while
 * Majmoo_Takhfifha only adds the helpers' raw factors without any ceiling.
 */
package ir.calritia.bimehyaar.Badanehyar.Classes

import android.content.Context
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.EditText
import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R

/**
 * The context must be the BadanehyarMohasebehActivity itself, because every view lookup below
 * casts it. A wrong context, or text in the two numeric fields that does not parse, throws while
 * the object is being built.
 */
class Takhfifha(val context: Context) {
    /**
     * Factor fields hold fractions of the premium, so 0.25 means a quarter. Each one is written by
     * its helper and may be lowered afterwards by Zarib_Takhfifha when the shared ceiling runs
     * out.
     */
    private var Zarib_Takhfif_badaneh: Double = 0.0
    /**
     * Only Majmoo_Takhfifha reads this field; Zarib_Takhfifha and the premium calculation never
     * touch it.
     */
    private var Zarib_Takhfif_azad: Double = 0.0
    private var Zarib_Takhfif_Ba_Keyfiat: Double = 0.0
    private var Zarib_Takhfif_Vijeh_Savari: Double = 0.0
    private var Zarib_Takhfif_Vijeh_Barkesh: Double = 0.0
    /**
     * Holds whichever special factor, Savari or Barkesh, Zarib_Takhfifha granted after capping; it
     * is 0.0 when neither box is ticked.
     */
    private var Zarib_Takhfif_Vijeh: Double = 0.0
    private var Zarib_Takhfif_monasebati: Double = 0.0
    private var Zarib_Takhfif_Hafezan_Salamat: Double = 0.0
    private var Zarib_Takhfif_Bimeh_Iran: Double = 0.0
    private var Zarib_Takhfif_Bahar: Double = 0.0
    private var Zarib_Takhfif_sefr: Double = 0.0
    private var Zarib_Takhfif_isar: Double = 0.0
    /**
     * All views are looked up once during construction, so the activity's layout must already be
     * set and must contain every id. A missing view is not caught here; it only fails later, when
     * its text or isChecked is read.
     */
    private val TAKHFIF_BADANEH_EDT = (context as BadanehyarMohasebehActivity).findViewById<EditText>(R.id.takhfif_badaneh_edt)
    private val GHEYMAT_EDT = (context as BadanehyarMohasebehActivity).findViewById<EditText>(R.id.gheymat_edt)
    /**
     * Parsed once, so later edits to the price field are not seen by this instance. Both
     * special-discount helpers compare this value against 1000.
     */
    private val Gheymat = GHEYMAT_EDT.text.toString().toDouble()
    private val TAKHFIF_BA_KEYFIAT_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_keyfiat_chkbx)
    private val TAKHFIF_SEFR_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx)
    private val TAKHFIF_ISAR_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_Isar_chkbx)
    private val TAKHFIF_MONASEBATI_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_monasebati_chkbx)

    private val TAKHFIF_VIJEH_SAVARI_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_vijeh_savari_chkbx)
    private val TAKHFIF_VIJEH_BARKESH_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_vijeh_barkesh_chkbx)
    private val TAKHFIF_HAFEZAN_SALAMAT_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_hafezan_salamat_chkbx)
    private val TAKHFIF_BIMEH_IRAN_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_bimeh_iran_chkbx)
    private val TAKHFIF_BAHAR_CHBX = (context as BadanehyarMohasebehActivity).findViewById<CheckBox>(R.id.Takhfif_bahar_chkbx)
    /**
     * Integer count read once at construction and turned into a factor by Takhfif_Badaneh; a
     * decimal or empty text throws here.
     */
    private val takhfifBadaneh = TAKHFIF_BADANEH_EDT.text.toString().toInt()
    /**
     * Supplies the preference key under which the monasebati percentage is stored.
     */
    val takhfifKeys = Const().TakhfifMonasebatiKeys()
    /**
     * Filled by Mohasebeh_Haghbimeh_Ba_Takhfifha. Indexes 0 to 9 hold the amounts for Badaneh,
     * sefr, isar, Ba_Keyfiat, Vijeh_Savari, Vijeh_Barkesh, monasebati, Hafezan_Salamat, Bimeh_Iran
     * and Bahar, in that order.
     */
    val ListOf_Thakhfifha = ArrayList<Double>()
    /**
     * Write position into ListOf_Thakhfifha, shared by the ten store steps of
     * Mohasebeh_Haghbimeh_Ba_Takhfifha.
     */
    var General_Index = 0
    /**
     * Supplies SAVARI_FA, the spinner text that gives Takhfif_sefr its higher factor.
     */
    val systemName = Const().sysName_FA()

    /**
     * Maps the count to a stepped factor: 0 gives 0.0, 1 gives 0.25, 2 gives 0.35, 3 gives 0.45,
     * and 4 or more gives 0.6. A negative count matches no branch and leaves the field at its
     * previous value.
     */
    private fun Takhfif_Badaneh() {
        if (takhfifBadaneh == 0) {
            Zarib_Takhfif_badaneh = 0.0
        } else if (takhfifBadaneh == 1) {
            Zarib_Takhfif_badaneh = 0.25
        } else if (takhfifBadaneh == 2) {
            Zarib_Takhfif_badaneh = 0.35
        } else if (takhfifBadaneh == 3) {
            Zarib_Takhfif_badaneh = 0.45
        } else if (takhfifBadaneh >= 4) {
            Zarib_Takhfif_badaneh = 0.6
        }
    }

    /**
     * Flat 0.1 when ticked; Zarib_Takhfifha may shrink it afterwards.
     */
    private fun Takhfif_Ba_Keyfiat() {
        if (TAKHFIF_BA_KEYFIAT_CHBX.isChecked) {
            Zarib_Takhfif_Ba_Keyfiat = 0.1
        } else {
            Zarib_Takhfif_Ba_Keyfiat = 0.0
        }
    }

    /**
     * Depends only on the price read at construction, not on any check box, and a price of exactly
     * 1000 already qualifies. Zarib_Takhfifha calls it only when the Vijeh_Savari box is ticked.
     */
    private fun Takhfif_Vijeh_Savari() {
        if (Gheymat >= 1000) {
            Zarib_Takhfif_Vijeh_Savari = 0.15
        } else {
            Zarib_Takhfif_Vijeh_Savari = 0.0
        }
    }

    /**
     * Grants 0.1 only when the price is at least 1000 and Model(context).Tafavot_2Saal() is below
     * 10. For example, a price of 1200 with a result of 7 gives 0.1, but a result of 10 gives 0.0.
     */
    private fun Takhfif_Vijeh_Barkesh() {
        val tafavot1395 = Model(context).Tafavot_2Saal()
        if (Gheymat >= 1000) {
            if (tafavot1395 < 10) {
                Zarib_Takhfif_Vijeh_Barkesh = 0.1
            } else {
                Zarib_Takhfif_Vijeh_Barkesh = 0.0
            }
        } else {
            Zarib_Takhfif_Vijeh_Barkesh = 0.0
        }
    }

    /**
     * A ticked box gives 0.3 when the spinner text exactly equals systemName.SAVARI_FA, and 0.2
     * for any other text.
     */
    private fun Takhfif_sefr(systemSpinnerSelected: String) {
        if (TAKHFIF_SEFR_CHBX.isChecked) {
            if (systemSpinnerSelected == systemName.SAVARI_FA) {
                Zarib_Takhfif_sefr = 0.3
            } else {
                Zarib_Takhfif_sefr = 0.2
            }
        } else {
            Zarib_Takhfif_sefr = 0.0
        }
    }

    private fun Takhfif_isar() {
        if (TAKHFIF_ISAR_CHBX.isChecked) {
            Zarib_Takhfif_isar = 0.1
        } else {
            Zarib_Takhfif_isar = 0.0
        }
    }

    /**
     * Reads the stored percentage even when the box is clear and divides it by 100, so a stored
     * "15" becomes 0.15. With nothing stored, the default "0" gives 0.0, while non-numeric stored
     * text throws NumberFormatException.
     */
    private fun Takhfif_monasebati() {
        var darsad = 0.0
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (preferences != null) {
            val stringDarsad = preferences.getString(takhfifKeys.DARSAD_TAKHFIF, "0")
            darsad = stringDarsad!!.toDouble() / 100
        }
        if (TAKHFIF_MONASEBATI_CHBX.isChecked) {
            Zarib_Takhfif_monasebati = darsad
        } else {
            Zarib_Takhfif_monasebati = 0.0
        }
    }

    /**
     * Flat 0.2 when ticked. Like the other flat helpers, it resets to 0.0 when the box is clear,
     * so a repeated call never keeps an earlier value.
     */
    private fun Takhfif_Hafezan_Salamat() {
        if (TAKHFIF_HAFEZAN_SALAMAT_CHBX.isChecked) {
            Zarib_Takhfif_Hafezan_Salamat = 0.2
        } else {
            Zarib_Takhfif_Hafezan_Salamat = 0.0
        }
    }

    private fun Takhfif_Bimeh_Iran() {
        if (TAKHFIF_BIMEH_IRAN_CHBX.isChecked) {
            Zarib_Takhfif_Bimeh_Iran = 0.2
        } else {
            Zarib_Takhfif_Bimeh_Iran = 0.0
        }
    }

    private fun Takhfif_Bahar() {
        if (TAKHFIF_BAHAR_CHBX.isChecked) {
            Zarib_Takhfif_Bahar = 0.1
        } else {
            Zarib_Takhfif_Bahar = 0.0
        }
    }

    /**
     * Sums the factors of all discounts.
     * [Zarib_Takhfif_azad] is 0 by default.
     * */
    fun Majmoo_Takhfifha(systemSpinnerSelected: String): Double {
        // 0-k) Takhfif Badaneh
        Takhfif_Badaneh()

        // 1-k) TAKHFIF_BA_KEYFIAT_CHBX
        Takhfif_Ba_Keyfiat()

        // 2-k) TAKHFIF_VIJEH_SAVARI_CHBX
        Takhfif_Vijeh_Savari()

        // 2-2-k) TAKHFIF_VIJEH_Barkesh_CHBX
        Takhfif_Vijeh_Barkesh()

        // 3-k) TAKHFIF_SEFR_CHBX
        Takhfif_sefr(systemSpinnerSelected)

        // 4-k) TAKHFIF_ISAR_CHBX
        Takhfif_isar()

        // 5-k) TAKHFIF_MONASEBATI_CHBX
        Takhfif_monasebati()

        // 6-k) TAKHFIF_HAFEZAN_SALAMAT_CHBX
        Takhfif_Hafezan_Salamat()

        // 7-k) TAKHFIF_BIMEH_IRAN_CHBX
        Takhfif_Bimeh_Iran()

        // 8-k) TAKHFIF_BAHAR_CHBX
        Takhfif_Bahar()

        // 9-k) MAJMOO TAKHFIFHA
        return Zarib_Takhfif_badaneh + Zarib_Takhfif_azad + Zarib_Takhfif_Ba_Keyfiat + Zarib_Takhfif_Vijeh_Savari + Zarib_Takhfif_Vijeh_Barkesh + Zarib_Takhfif_sefr + Zarib_Takhfif_isar + Zarib_Takhfif_monasebati + Zarib_Takhfif_Hafezan_Salamat + Zarib_Takhfif_Bimeh_Iran + Zarib_Takhfif_Bahar
    }

    /**
     * بررسی علامت  چک باکس های تخفیف (Checkbox) و تخصیص ضریب تخفیف به هر تخفیف
     * 0) در ابتدا تخفیف بدنه بررسی می شود؛ مجموع تخفیف ها با تخفیف بدنه حداکثر 60% است
     *    و وقتی این سقف پر شود تخفیف های بعدی فقط باقیمانده را می گیرند
     * 1) تخفیف صفر
     * 2) تخفیف ایثار
     * 3) تخفیف با کیفیت
     * 4) تخفیف ویژه سواری یا بارکش
     * 5) تخفیف  monasebati
     * 6) تخفیف حافظان سلامت
     * 7) تخفیف بیمه ایران
     * 8) تخفیف بیمه بهار
     *
     * THE ORDER OF CALCULATING TAKHFIFHA IS MATTER.
     * */
    fun Zarib_Takhfifha(systemSpinnerSelected: String) {

        // 0) Takhfif Badaneh
        Takhfif_Badaneh()

        // Room left under the 0.6 ceiling after the Badaneh factor. A count of 2 leaves 0.6 - 0.35
        // = 0.25, while a count of 4 or more leaves 0.0, which cuts every later ticked discount to
        // zero.
        var Zarib_Takhfif: Double = 0.6 - Zarib_Takhfif_badaneh

        // 1) TAKHFIF_SEFR_CHBX
        if (TAKHFIF_SEFR_CHBX.isChecked) {
            // Sets the full factor first; the branch below then lowers it to whatever room is
            // left.
            Takhfif_sefr(systemSpinnerSelected)

            // With room 0.25 and the SAVARI_FA text, 0.25 <= 0.3, so sefr becomes 0.25 and the
            // room drops to 0.0. With room 0.45, sefr keeps 0.3 and the room becomes 0.15.
            if (systemSpinnerSelected == systemName.SAVARI_FA) {
                Zarib_Takhfif = if (Zarib_Takhfif <= 0.3) {
                    Zarib_Takhfif_sefr = Zarib_Takhfif

                    0.0
                } else {
                    Zarib_Takhfif - 0.3
                }
            } else {
                Zarib_Takhfif = if (Zarib_Takhfif <= 0.2) {
                    Zarib_Takhfif_sefr = Zarib_Takhfif

                    0.0
                } else {
                    Zarib_Takhfif - 0.2
                }
            }
        } else {
            // Clearing the box must reset the factor, because the field keeps its value from any
            // earlier call on the same instance.
            Zarib_Takhfif_sefr = 0.0
        }

        // 2) TAKHFIF_ISAR_CHBX
        if (TAKHFIF_ISAR_CHBX.isChecked) {
            Takhfif_isar()
            // Same rule as sefr: isar gets the smaller of 0.1 and the room, and the room shrinks
            // by exactly what isar got.
            Zarib_Takhfif = if (Zarib_Takhfif <= 0.1) {
                Zarib_Takhfif_isar = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - 0.1
            }
        } else {
            Zarib_Takhfif_isar = 0.0
        }

        // 3) TAKHFIF_BA_KEYFIAT_CHBX
        if (TAKHFIF_BA_KEYFIAT_CHBX.isChecked) {
            Takhfif_Ba_Keyfiat()
            // Strict < here, against <= above, gives the same result at equality: room 0.1 falls
            // to the else branch, keeps 0.1 and leaves 0.0.
            Zarib_Takhfif = if (Zarib_Takhfif < 0.1) {
                Zarib_Takhfif_Ba_Keyfiat = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - 0.1
            }
        } else {
            Zarib_Takhfif_Ba_Keyfiat = 0.0
        }

        // 4-1) TAKHFIF_VIJEH_SAVARI_CHBX
        if (TAKHFIF_VIJEH_SAVARI_CHBX.isChecked) {
            // The Savari and Barkesh factors exclude each other. A ticked Savari box wins, and the
            // Barkesh factor is forced to 0.0 even if its box is ticked too.
            Takhfif_Vijeh_Savari()
            // When the price is under 1000, the helper has just set 0.0, so this comparison is
            // false and the room is left unchanged.
            Zarib_Takhfif = if (Zarib_Takhfif < Zarib_Takhfif_Vijeh_Savari) {
                Zarib_Takhfif_Vijeh_Savari = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - Zarib_Takhfif_Vijeh_Savari
            }
            Zarib_Takhfif_Vijeh = Zarib_Takhfif_Vijeh_Savari
            Zarib_Takhfif_Vijeh_Barkesh = 0.0
        }
        // 4-2) TAKHFIF_VIJEH_Barkesh_CHBX
        else if (TAKHFIF_VIJEH_BARKESH_CHBX.isChecked) {
            // Reached only when the Savari box is clear.
            Takhfif_Vijeh_Barkesh()
            Zarib_Takhfif = if (Zarib_Takhfif < Zarib_Takhfif_Vijeh_Barkesh) {
                Zarib_Takhfif_Vijeh_Barkesh = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - Zarib_Takhfif_Vijeh_Barkesh
            }
            Zarib_Takhfif_Vijeh = Zarib_Takhfif_Vijeh_Barkesh
            Zarib_Takhfif_Vijeh_Savari = 0.0
        } else {
            Zarib_Takhfif_Vijeh_Savari = 0.0
            Zarib_Takhfif_Vijeh_Barkesh = 0.0
            Zarib_Takhfif_Vijeh = 0.0
        }

        // 5) TAKHFIF_MONASEBATI_CHBX
        if (TAKHFIF_MONASEBATI_CHBX.isChecked) {
            Takhfif_monasebati()
            // The stored percentage is capped to the room like the fixed factors. For example, a
            // stored 30 gives 0.3, but a room of 0.1 trims it to 0.1.
            Zarib_Takhfif = if (Zarib_Takhfif <= Zarib_Takhfif_monasebati) {
                Zarib_Takhfif_monasebati = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - Zarib_Takhfif_monasebati
            }
        } else {
            Zarib_Takhfif_monasebati = 0.0
        }

        // 6) TAKHFIF_HAFEZAN_SALAMAT_CHBX
        if (TAKHFIF_HAFEZAN_SALAMAT_CHBX.isChecked) {
            Takhfif_Hafezan_Salamat()
            // Written out longhand, but the result matches the other steps: the factor becomes the
            // smaller of 0.2 and the room.
            if (Zarib_Takhfif < 0.2) {
                Zarib_Takhfif_Hafezan_Salamat = Zarib_Takhfif
                Zarib_Takhfif = 0.0
            } else {
                Zarib_Takhfif -= 0.2
                Zarib_Takhfif_Hafezan_Salamat = 0.2
            }
        } else {
            Zarib_Takhfif_Hafezan_Salamat = 0.0
        }

        // 7) TAKHFIF_BIMEH_IRAN_CHBX
        if (TAKHFIF_BIMEH_IRAN_CHBX.isChecked) {
            Takhfif_Bimeh_Iran()

            // Same capping rule for the Bimeh_Iran factor, which the helper sets to 0.2.
            Zarib_Takhfif = if (Zarib_Takhfif < Zarib_Takhfif_Bimeh_Iran) {
                Zarib_Takhfif_Bimeh_Iran = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - Zarib_Takhfif_Bimeh_Iran
            }
        } else {
            Zarib_Takhfif_Bimeh_Iran = 0.0
        }

        // 8) TAKHFIF_BAHAR_CHBX
        if (TAKHFIF_BAHAR_CHBX.isChecked) {
            Takhfif_Bahar()

            // Bahar comes last, so it gets only what every earlier step left, at most 0.1.
            Zarib_Takhfif = if (Zarib_Takhfif < Zarib_Takhfif_Bahar) {
                Zarib_Takhfif_Bahar = Zarib_Takhfif

                0.0
            } else {
                Zarib_Takhfif - Zarib_Takhfif_Bahar
            }
        } else {
            Zarib_Takhfif_Bahar = 0.0
        }
    }

    /**
     * در این قسمت از کد محاسبه حق بیمه با احتساب  تخفیفات تک به تک و با رعایت ترتیب محاسبات انجام میشه
     * The amount of each takhfif is stored in [ListOf_Thakhfifha].
     * */
    fun Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected: String, haghBimeh: Double): Double {
        // 0) Zaribhaye Takhfif ra Initial kon...
        Zarib_Takhfifha(systemSpinnerSelected)

        // mizane Takhfifha ra dar har ghadam dar yek list zakhire mikonim
        for (i in 0..9) {
            // add(i, 0.0) inserts rather than replaces, so each call puts ten new zeros at the
            // front. Indexes 0 to 9 then belong to this call, and any earlier entries move to
            // index 10 and beyond.
            ListOf_Thakhfifha.add(i, 0.0)
        }

        // 1-1) Takhfif Badaneh
        val haghBime_Az_TakhfifBadaneh = Zarib_Takhfif_badaneh * haghBimeh
        // The amounts compound: each factor applies to what remains after all earlier amounts.
        // With a premium of 1000, Badaneh 0.25 gives 250, sefr 0.2 on 750 gives 150, isar 0.1 on
        // 600 gives 60, and 540 remains.
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifBadaneh
        General_Index++

        // 2-1) TAKHFIF_SEFR_CHBX
        val haghBime_Az_TakhfifSefr = (haghBimeh - haghBime_Az_TakhfifBadaneh) * Zarib_Takhfif_sefr
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifSefr
        General_Index++

        // 3-1) TAKHFIF_ISAR_CHBX
        val haghBime_Az_TakhfifIsar = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr) * Zarib_Takhfif_isar
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifIsar
        General_Index++

        // 4-1) TAKHFIF_BA_KEYFIAT_CHBX
        val haghBime_Az_TakhfifBaKeyfiat = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar) * Zarib_Takhfif_Ba_Keyfiat
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifBaKeyfiat
        General_Index++

        // 5-1) TAKHFIF_VIJEH_SAVARI_CHBX
        val haghBime_Az_TakhfifVijehSavari = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat) * Zarib_Takhfif_Vijeh_Savari
        // After Zarib_Takhfifha at most one of the two special factors is non-zero, so one of
        // these two steps always stores 0.0.
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifVijehSavari
        General_Index++

        // 6-1) TAKHFIF_VIJEH_BARKESH_CHBX
        val haghBime_Az_TakhfifVijehBarkesh = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat - haghBime_Az_TakhfifVijehSavari) * Zarib_Takhfif_Vijeh_Barkesh
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifVijehBarkesh
        General_Index++

        // 7-1) TAKHFIF_MONASEBATI_CHBX
        val haghBime_Az_TakhfifMonasebati = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat - haghBime_Az_TakhfifVijehSavari - haghBime_Az_TakhfifVijehBarkesh) * Zarib_Takhfif_monasebati
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifMonasebati
        General_Index++

        // 8-1) TAKHFIF_HAFEZAN_SALAMAT_CHBX
        val haghBime_Az_TakhfifHafezanSalamat = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat - haghBime_Az_TakhfifVijehSavari - haghBime_Az_TakhfifVijehBarkesh - haghBime_Az_TakhfifMonasebati) * Zarib_Takhfif_Hafezan_Salamat
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifHafezanSalamat
        General_Index++

        // 9-1) TAKHFIF_BIMEH_IRAN_CHBX
        val haghBime_Az_TakhfifBimehIran = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat - haghBime_Az_TakhfifVijehSavari - haghBime_Az_TakhfifVijehBarkesh - haghBime_Az_TakhfifMonasebati - haghBime_Az_TakhfifHafezanSalamat) * Zarib_Takhfif_Bimeh_Iran
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifBimehIran
        General_Index++

        // 10-1) TAKHFIF_BAHAR_CHBX
        val haghBime_Az_TakhfifBahar = (haghBimeh - haghBime_Az_TakhfifBadaneh - haghBime_Az_TakhfifSefr - haghBime_Az_TakhfifIsar - haghBime_Az_TakhfifBaKeyfiat - haghBime_Az_TakhfifVijehSavari - haghBime_Az_TakhfifVijehBarkesh - haghBime_Az_TakhfifMonasebati - haghBime_Az_TakhfifHafezanSalamat - haghBime_Az_TakhfifBimehIran) * Zarib_Takhfif_Bahar
        ListOf_Thakhfifha[General_Index] = haghBime_Az_TakhfifBahar
        // Set back to 0 instead of incremented, so the next call starts writing at index 0 again.
        General_Index = 0

        // END OF CALCULATIONS OF ALL TAKHFIFS ...
        var haghbimeh_Baad_Az_Takhfifha = haghBimeh - haghBime_Az_TakhfifBadaneh -
                haghBime_Az_TakhfifSefr -
                haghBime_Az_TakhfifIsar -
                haghBime_Az_TakhfifBaKeyfiat -
                haghBime_Az_TakhfifVijehSavari -
                haghBime_Az_TakhfifVijehBarkesh -
                haghBime_Az_TakhfifMonasebati -
                haghBime_Az_TakhfifHafezanSalamat -
                haghBime_Az_TakhfifBimehIran -
                haghBime_Az_TakhfifBahar

        // Because the factors compound, the total cut is smaller than their sum. Factors of 0.25,
        // 0.2 and 0.1 add up to 0.55, yet the premium only falls by 46 percent, from 1000 to 540.
        return haghbimeh_Baad_Az_Takhfifha
    }

    /**
     *  این متد میزان ریالی هر تخفیف را به ترتیب محاسبه در یک ماپ برمی گرداند
     */
    fun Mizan_Takhfifha(systemSpinnerSelected: String, haghbimeh: Double): Map<String, Double> {
        // The premium returned by the call is discarded, and let hands back the field list that
        // the call just filled. This local name hides the field for the rest of the method, and
        // every call re-reads the current check boxes.
        val ListOf_Thakhfifha = Mohasebeh_Haghbimeh_Ba_Takhfifha(systemSpinnerSelected, haghbimeh).let {
            ListOf_Thakhfifha
        }

        // These indexes follow the store order in Mohasebeh_Haghbimeh_Ba_Takhfifha, so any change
        // to that order must be mirrored here.
        val mizane_takhfif_Badaneh = ListOf_Thakhfifha[0]
        val mizane_takhfif_sefr = ListOf_Thakhfifha[1]
        val mizane_takhfif_Isar = ListOf_Thakhfifha[2]
        val mizane_takhfif_BaKeyfiat = ListOf_Thakhfifha[3]
        val mizane_takhfif_VijehSavari = ListOf_Thakhfifha[4]
        val mizane_takhfif_VijehBarkesh = ListOf_Thakhfifha[5]
        val mizane_takhfif_Monasebati = ListOf_Thakhfifha[6]
        val mizane_takhfif_HafezanSalamat = ListOf_Thakhfifha[7]
        val mizane_takhfif_BimehIran = ListOf_Thakhfifha[8]
        val mizane_takhfif_Bahar = ListOf_Thakhfifha[9]

        // mapOf with several pairs keeps insertion order, so iteration yields the amounts in
        // calculation order. Callers look the amounts up by these exact key strings.
        return mapOf(
                "Mizane_Takhfif_badaneh" to mizane_takhfif_Badaneh,
                "Mizane_Takhfif_sefr" to mizane_takhfif_sefr,
                "Mizane_Takhfif_isar" to mizane_takhfif_Isar,
                "Mizane_Takhfif_BaKeyfiat" to mizane_takhfif_BaKeyfiat,
                "Mizane_Takhfif_VijehSavari" to mizane_takhfif_VijehSavari,
                "Mizane_Takhfif_VijehBarkesh" to mizane_takhfif_VijehBarkesh,
                "Mizane_Takhfif_monasebati" to mizane_takhfif_Monasebati,
                "Mizane_Takhfif_Hafezan_Salamat" to mizane_takhfif_HafezanSalamat,
                "Mizane_Takhfif_Bimeh_Iran" to mizane_takhfif_BimehIran,
                "Mizane_Takhfif_Bahar" to mizane_takhfif_Bahar
        )
    }
}
