package ir.calritia.bimehyaar.Badanehyar

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.click
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.result
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.select
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.text
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.type
import ir.calritia.bimehyaar.Badanehyar.Classes.Mored_e_Estefadeh
import ir.calritia.bimehyaar.Badanehyar.Classes.Pooshesh_ha
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules the car-body premium rests on. */
@RunWith(RobolectricTestRunner::class)
class BadanehyarRulesTest {
    private val fa = Const().sysName_FA()

    @Test
    fun discountsTogetherStopAt60Percent() {
        // 3 claim-free years (45%) leave 15% of the 60% cap for the 30% zero-km discount; isar gets nothing
        val a = BadanehyarFlow.car().apply { type(R.id.takhfif_badaneh_edt, "3"); click(R.id.Takhfif_Sefr_chkbx, R.id.Takhfif_Isar_chkbx) }
        assertEquals("%15", a.text(R.id.Takhfif_Sefr_Darsad_txt))
        assertEquals("%0", a.text(R.id.Takhfif_Isar_Darsad_txt))
        // 57,750,000 x 0.55 x 0.85, plus 9% tax
        assertEquals("29,427,950", a.result().text(R.id.Haghbimeh_Show))
    }

    @Test
    fun usageFactors() {
        val a = BadanehyarFlow.car()
        val using = a.findViewById<Spinner>(R.id.using_spn)
        assertEquals(1.0, Mored_e_Estefadeh(a).ZaribMoredEstefadeh(fa.SAVARI_FA), 0.0)
        a.select(R.id.using_spn, 1)  // city taxi
        assertEquals(1.5, Mored_e_Estefadeh(a).ZaribMoredEstefadeh(fa.SAVARI_FA), 0.0)
        a.select(R.id.system_spn, 5)  // truck carrying petrol
        a.select(R.id.using_spn, 1)
        assertEquals("حمل بنزین", using.selectedItem)
        assertEquals(1.25, Mored_e_Estefadeh(a).ZaribMoredEstefadeh(fa.KAMION_FA), 0.0)
    }

    @Test
    fun addOnCovers() {
        val a = BadanehyarFlow.car().apply { click(R.id.Posh_Tamirgah_chkbx, R.id.Posh_Serghat_chkbx, R.id.Posh_Estehlak_chkbx) }
        val p = Pooshesh_ha(a, 57_750_000.0)
        assertEquals(2_500_000.0, p.P_gheramat(), 0.0)      // 5% of the base, at most 2,500,000
        assertEquals(12_500_000.0, p.P_serghat(), 1e-6)     // theft of parts: 0.25% of the car's value from 100 up
        assertEquals(14_437_500.0, p.P_Estehlak(fa.SAVARI_FA), 1e-6)  // no depreciation: 25% for a car
        assertEquals(0.0, p.P_shisheh(), 0.0)               // glass not ticked

        // no franchise needs two claim-free years
        a.type(R.id.takhfif_badaneh_edt, "1")
        a.click(R.id.Posh_NonFranshiz_chkbx)
        assertFalse(a.findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked)
    }

    @Test
    fun accessoriesAdd3PercentOfTheirPrice() {
        assertEquals("40,915,870", BadanehyarFlow.car().result().text(R.id.Haghbimeh_Show))
        // one accessory of 1,000 thousand toman: 3% of 10,000,000 rial, less the 35% no-claim discount, plus 9% tax = 212,550
        val a = BadanehyarFlow.car().apply { type(R.id.gheymat_LavazemNasbi_edt, "1000"); click(R.id.Add_Lavazem_btn) }
        assertEquals("41,128,420", a.result().text(R.id.Haghbimeh_Show))
    }

    @Test
    fun exclusiveBoxesVanCapacityAndOccasionReset() {
        val a = BadanehyarFlow.car().apply { click(R.id.vasileh_mamnoo_chkbx) }
        assertFalse(a.findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled)

        // the occasion rate set in its dialog is gone after the reset button
        a.click(R.id.Takhfif_monasebati_btn)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.takhfifMonasebati_Name_edt).setText("نوروز")
            findViewById<EditText>(R.id.takhfifMonasebati_darsad_edt).setText("5")
            findViewById<View>(R.id.ok_btn).performClick()
        }
        a.click(R.id.change_takhfif_naghdi_btn, R.id.Takhfif_monasebati_chkbx)
        assertEquals("%0", a.text(R.id.Takhfif_monasebati_Darsad_txt))

        // a van's instalment quote keeps the capacity controls in its name dialog
        val van = BadanehyarFlow.car().apply { select(R.id.system_spn, 2); type(R.id.model_edt, BadanehyarFlow.MODEL) }.result()
        van.click(R.id.ghest_btn)
        val g = BadanehyarFlow.open(BadanehyarGhestActivity::class.java, shadowOf(van).nextStartedActivity)
        g.click(R.id.mohasebeh_ghest_btn, R.id.send_ghest_btn)
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.zarfiat_up_btn).visibility)
    }
}
