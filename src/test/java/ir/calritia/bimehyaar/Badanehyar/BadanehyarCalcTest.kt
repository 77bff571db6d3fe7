package ir.calritia.bimehyaar.Badanehyar

import com.google.android.material.textfield.TextInputLayout
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.calculate
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.click
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.result
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.select
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.text
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.type
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Car-body premium of a passenger car, full and limited cover, shown on the result screen. */
@RunWith(RobolectricTestRunner::class)
class BadanehyarCalcTest {

    @Test
    fun fullAndLimitedCoverArePricedOnTheResultScreen() {
        // base (200 x 1.7% + 300 x 0.7%) x 10^7 x 1.05 = 57,750,000; glass and natural disasters 5% each;
        // 35% no-claim; 9% tax. Cash price: 10% off, rounded to 1000, plus tax.
        val full = BadanehyarFlow.car().apply { click(R.id.Posh_Shisheh_chkbx, R.id.Posh_Balaya_chkbx) }.result()
        assertEquals("45,007,460", full.text(R.id.Haghbimeh_Show))
        assertEquals("40,506,580", full.text(R.id.Haghbimeh_Naghdi_Show))
        assertEquals(true, full.text(R.id.result_items_txt).contains("22,233,750"))  // the no-claim amount

        // limited cover, whole-loss accident only: 40% of the base, 35% no-claim, 9% tax
        val limited = BadanehyarFlow.car().apply { select(R.id.pooshesh_spn, 1); click(R.id.Posh_Hadeseh_Kol_chkbx) }.result()
        assertEquals("16,366,350", limited.text(R.id.Haghbimeh_Show))
    }

    @Test
    fun missingPriceIsRefused() {
        val a = BadanehyarFlow.open(BadanehyarMohasebehActivity::class.java)
        a.type(R.id.model_edt, BadanehyarFlow.MODEL)
        assertNull(a.calculate())
        assertEquals("لطفا مبلغ را صحیح وارد نمایید", a.findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error)
    }
}
