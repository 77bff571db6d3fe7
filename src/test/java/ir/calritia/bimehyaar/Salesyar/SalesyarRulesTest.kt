/*
 * Checks how the third-party premium figures respond to each rule, using the preset car from
 * SalesyarFlow. Each test changes one input on the calculator: a spinner pick, a checkbox or the
 * expiry date. It then reads the result array that calculate() puts into its intent, or the result
 * screen built from that intent. Values are compared as the formatted strings the app shows, with
 * thousands commas. All calls run on the Robolectric main looper, and checks come only after
 * SalesyarFlow.idle() so the change listeners have already run.
 */
package ir.calritia.bimehyaar.Salesyar

import android.widget.CheckBox
import ir.calritia.bimehyaar.MainClasses.Date
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.calculate
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.pick
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.text
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the third-party premium rests on, for the car of SalesyarFlow (78,457,000 base, 11,200,000 driver cover).
 * showResult: 1 no-claim years, 3 claims surcharge, 4 late fine, 8 total, 9 discount percent.
 */
@RunWith(RobolectricTestRunner::class)
class SalesyarRulesTest {

    /**
     * Reruns the calculation on the current inputs each time it is called. It fails at once if
     * calculate() returns no intent or the intent has no showResult array.
     */
    private fun SalesyarMohasebehActivity.shown() = calculate()!!.getStringArrayExtra("showResult")!!
    /**
     * Ticks the box and then idles the looper, so the checkbox listener has updated the form
     * before the next calculation.
     */
    private fun SalesyarMohasebehActivity.check(id: Int) { findViewById<CheckBox>(id).isChecked = true; SalesyarFlow.idle() }

    @Test
    fun noClaimYearAddsFivePercentUpToSeventy() {
        val a = SalesyarFlow.car()
        // Each triple is a spinner label with the expected no-claim years and discount percent.
        // "%25" maps to 6 years and 30 percent. "%70" maps to 14 years, and 14 × 5 = 70 is the
        // cap.
        for ((last, years, percent) in listOf(Triple("%25", "6", "30"), Triple("%70", "14", "70"))) {
            a.pick(R.id.takhfifSales_spn, last)
            val r = a.shown()
            // The spinner label is the assertion message, so a failure names the case that broke.
            assertEquals(last, listOf(years, percent), listOf(r[1], r[9]))
        }
        // The no-discount checkbox overrides the spinner pick that is still set, so index 9 must
        // drop to "0".
        a.check(R.id.noTakhfifSales_chkbx)
        assertEquals("0", a.shown()[9])
    }

    @Test
    fun claimsAddASurchargeOrEatTheDiscount() {
        val a = SalesyarFlow.car()
        a.check(R.id.khesarat_chkbx)
        a.type(R.id.khesatatMali_edt, "1"); a.type(R.id.khesatatJani_edt, "0"); a.type(R.id.khesatatRanandeh_edt, "0")
        // one property claim, no discount: 20% of the vehicle part on top
        a.pick(R.id.takhfifSales_spn, "%0")
        // 15,691,400 is 20% of the 78,457,000 vehicle part. The discount stays 0, and the total at
        // index 8 includes the surcharge.
        assertEquals(listOf("15,691,400", "0", "114,219,400"), a.shown().let { listOf(it[3], it[9], it[8]) })
        // with 30% no-claim discount the claim takes 20 points of it instead
        a.pick(R.id.takhfifSales_spn, "%30")
        // With a 30-point discount, the single claim takes 20 points (30 − 20 = 10) and no
        // surcharge is added.
        assertEquals(listOf("0", "10"), a.shown().let { listOf(it[3], it[9]) })
    }

    @Test
    fun lateFineIsAYearOfTheVehiclePartAtMostAndCanBeWaived() {
        val a = SalesyarFlow.car()
        val today = Date()
        // A date one year ahead is rejected: the end-date button falls back to today's date from
        // DateNow().
        a.onDateSet(0, null, today.day, today.month, today.year + 1)
        assertEquals(a.DateNow(), a.text(R.id.EndDate_btn))   // a future expiry is refused
        // An expiry one year back makes the policy late.
        a.onDateSet(0, null, today.day, today.month, today.year - 1)
        // 54,919,900 is 70% of the 78,457,000 vehicle part. Index 8 is the total with that fine
        // included.
        assertEquals(listOf("54,919,900", "123,328,200"), a.shown().let { listOf(it[4], it[8]) })
        // Ticking the waiver box zeroes the late fine.
        a.check(R.id.bakhshesh_chkbx)
        assertEquals("0", a.shown()[4])
    }

    @Test
    fun shortTermScalesThePremiumAndHasNoInstalments() {
        val a = SalesyarFlow.car()
        a.check(R.id.kootahmoddat_chkbx)
        a.pick(R.id.kootahmoddat_spn, "دو ماهه")
        // Opens the result screen with the intent that calculate() built, as the calculator itself
        // would.
        val r = SalesyarFlow.open(SalesyarResultMohasebehActivity::class.java, a.calculate())
        // 68,408,300 / 4 = 17,102,075, shown rounded to the hundred as 17,102,100. 68,408,300 is
        // the final premium that SalesyarSendTest checks.
        assertEquals("17,102,100", r.text(R.id.Haghbimeh_Show))   // a quarter of the yearly premium, plus tax
        assertEquals("حق بیمه کوتاه مدت", r.text(R.id.Haghbimeh_txt))
        // Short-term policies offer no instalment plan, so the instalment button is disabled.
        assertFalse(r.findViewById<android.view.View>(R.id.ghest_btn).isEnabled)
    }
}
