package ir.calritia.bimehyaar.Badanehyar

import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.click
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.result
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.select
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.text
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.type
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Instalments of the car-body premium, by count and by amount, from the result screen. */
@RunWith(RobolectricTestRunner::class)
class BadanehyarGhestTest {

    @Test
    fun instalmentsByCountAndByAmount() {
        val r = BadanehyarFlow.car().apply { click(R.id.Posh_Shisheh_chkbx, R.id.Posh_Balaya_chkbx) }.result()
        r.click(R.id.ghest_btn)
        val g = BadanehyarFlow.open(BadanehyarGhestActivity::class.java, shadowOf(r).nextStartedActivity)
        assertEquals("45,007,460", g.text(R.id.Haghbimeh_Ghesti_Show))

        // 3 instalments: 30% down, each instalment a multiple of 10,000
        g.select(R.id.tedad_ghest_spn, 2)
        g.click(R.id.mohasebeh_ghest_btn)
        assertEquals("13,507,460", g.text(R.id.pishPardakht_price_txt))
        assertEquals("10,500,000", g.text(R.id.mablagh_ghest_price_txt))

        // instalments of 10,000,000 while more than 30% is left: 3 of them, the rest down
        g.click(R.id.ghest_mablagh_radBtn)
        g.type(R.id.ghest_mablagh_edt, "10000000")
        g.click(R.id.mohasebeh_ghest_btn)
        assertEquals("15,007,460", g.text(R.id.pishPardakht_price_txt))
        assertEquals("3", g.text(R.id.tedad_aghsat_price_txt))
    }
}
