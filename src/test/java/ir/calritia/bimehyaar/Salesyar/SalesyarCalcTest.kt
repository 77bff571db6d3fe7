/*
 * Prices third-party cover through SalesyarFlow: it fills SalesyarMohasebehActivity, presses
 * calculate and reads the result screen opened with the intent that starts. A null intent means
 * the input was refused, and the error then sits on the field's TextInputLayout.
 */
package ir.calritia.bimehyaar.Salesyar

import android.widget.CheckBox
import com.google.android.material.textfield.TextInputLayout
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.calculate
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.pick
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.result
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.system
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.text
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Third-party premium of a passenger car and a bus, shown with its parts on the result screen. */
@RunWith(RobolectricTestRunner::class)
class SalesyarCalcTest {

    @Test
    fun carAndBusArePricedAndShown() {
        // car: 78,457,000 base and 11,200,000 driver cover, 30% discount (25% + this claim-free year), 9% tax
        val car = SalesyarFlow.car().result()
        // 89,657,000 less 30% (26,897,100) is 62,759,900. Adding 5,648,391 tax gives 68,408,291,
        // shown as 68,408,300.
        assertEquals("68,408,300", car.text(R.id.Haghbimeh_Show))
        assertEquals("26,897,100", car.text(R.id.takhfif_result_price_txt))
        assertEquals("5,648,391", car.text(R.id.maliat_result_price_txt))
        assertEquals("6", car.text(R.id.takhfifSales_result_saal_txt))
        assertEquals("30", car.text(R.id.takhfifSales_result_darsad_txt))
        assertEquals("0", car.text(R.id.jarimeh_result_price_txt))

        // bus of 30 seats: 316,641,001 + 3 x 6,270,118 base, 16,000,000 driver cover, 5% discount, 9% tax
        val bus = SalesyarFlow.open(SalesyarMohasebehActivity::class.java).apply {
            // 30 seats are 3 over the 27 that the seat check requires exceeding, which matches the
            // 3 x in the base.
            system(4); type(R.id.model_edt, "1400"); type(R.id.nafarat_edt, "30")
        }
        assertEquals("363,927,900", bus.result().text(R.id.Haghbimeh_Show))
        // in urban service with a public plate both parts are half off; the quote's table per property cover agrees
        bus.pick(R.id.using_spn, "سرویس شهری")
        bus.findViewById<CheckBox>(R.id.pelak_omoomi_chkbx).isChecked = true
        // The same screen is calculated again, and the intent is kept so both its screen and its
        // extra can be read.
        val i = bus.calculate()!!
        // Halving each part, then applying the discount and tax, comes to about 181,963,939, shown
        // as 181,963,900. Halving the rounded 363,927,900 would give 181,963,950 instead.
        assertEquals("181,963,900", SalesyarFlow.open(SalesyarResultMohasebehActivity::class.java, i).text(R.id.Haghbimeh_Show))
        assertEquals("181,963,900", i.getStringArrayListExtra("haghbimeh_diffrent_Mali")!![0])
    }

    @Test
    fun shortModelOrMissingSeatsAreRefused() {
        val a = SalesyarFlow.car()
        // A three-digit model is refused.
        a.type(R.id.model_edt, "140")
        assertNull(a.calculate())
        assertEquals("لطفا مدل را صحیح وارد نمایید", a.findViewById<TextInputLayout>(R.id.model_TextInputLayout).error)

        // A bus needs a seat count, and one above 27.
        a.system(4)
        a.type(R.id.model_edt, "1400")
        assertNull(a.calculate())
        assertEquals("لطفا تعداد نفرات را وارد نمایید", a.findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error)
        a.type(R.id.nafarat_edt, "20")
        assertNull(a.calculate())
        assertEquals("تعداد نفرات باید بیشتر از 27 نفر باشد", a.findViewById<TextInputLayout>(R.id.nafarat_TextInputLayout).error)
    }
}
