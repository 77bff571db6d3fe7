package ir.calritia.bimehyaar.Salesyar

import android.widget.RadioButton
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.click
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.ghest
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.pick
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.result
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.text
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The premium of the result screen (68,408,300) split by instalment count and by instalment amount. */
@RunWith(RobolectricTestRunner::class)
class SalesyarGhestTest {

    @Test
    fun instalmentsByCountAndByAmount() {
        val g = SalesyarFlow.car().result().ghest()
        assertEquals("68,408,300", g.text(R.id.Haghbimeh_ghest_Show))

        // half down, the rest in 3 instalments rounded down to 10,000s, the remainders added to the down payment
        g.pick(R.id.tedad_ghest_spn, "3")
        g.click(R.id.mohasebeh_ghest_btn)
        assertEquals("34,208,300", g.text(R.id.pishPardakht_price_txt))
        assertEquals("11,400,000", g.text(R.id.mablagh_ghest_price_txt))
        assertEquals("3", g.text(R.id.tedad_aghsat_price_txt))

        // instalments of 10,000,000 while more than half remains down: 3 of them
        g.findViewById<RadioButton>(R.id.ghest_mablagh_radBtn).isChecked = true
        g.type(R.id.ghest_mablagh_edt, "10000000")
        g.click(R.id.mohasebeh_ghest_btn)
        assertEquals("38,408,300", g.text(R.id.pishPardakht_price_txt))
        assertEquals("10,000,000", g.text(R.id.mablagh_ghest_price_txt))
        assertEquals("3", g.text(R.id.tedad_aghsat_price_txt))
        assertEquals(true, g.findViewById<android.view.View>(R.id.send_ghest_btn).isEnabled)
    }
}
