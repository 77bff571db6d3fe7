/*
 * Drives the MaskooniActivity form through its dialogs using Robolectric clicks. form() picks a
 * structure and adds a building row, and result() presses calculate and builds
 * AtashsooziResultActivity from the intent that was started. The tests compare the three amounts
 * shown there, walk through the send options, and finally check Nerkh's pooshesh_Zelzeleh rate
 * against a stored structure position.
 */
package ir.calritia.bimehyaar.Atashsoozi

import ir.calritia.bimehyaar.deviceStorage
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniActivity
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MaskooniTest {
    /**
     * Advances the main looper's fake clock by 500 ms and runs the tasks that fall due, so posted
     * work such as showing a dialog is finished before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    /**
     * Looks up a view in the most recently shown dialog. Each step relies on the previous click
     * having opened the expected dialog.
     */
    private fun <T : View> dlg(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** Opens the form, picks the structure, adds a building row of 1,000,000,000 and runs [more]. */
    private fun form(sazeh: Int, recreate: Boolean = false, more: (MaskooniActivity) -> Unit): MaskooniActivity {
        // setup() takes the activity through create, start and resume. recreate() then rebuilds it
        // before anything is entered, and c.get() is read afterwards so the rebuilt instance is
        // the one driven.
        val c = Robolectric.buildActivity(MaskooniActivity::class.java).setup()
        if (recreate) c.recreate()
        val a = c.get(); idle()
        // The first dialog after start-up is the structure picker. It has to be confirmed before
        // the add_sakhteman row button is clicked.
        dlg<Spinner>(R.id.sazeh_spn).setSelection(sazeh); dlg<View>(R.id.ok_btn).performClick()
        a.findViewById<View>(R.id.add_sakhteman).performClick()
        dlg<EditText>(R.id.sarmayeh_bimeh_edt).setText("1000000000"); dlg<View>(R.id.ok_btn).performClick()
        more(a); idle()
        return a
    }

    private fun result(a: MaskooniActivity): AtashsooziResultActivity {
        a.findViewById<View>(R.id.mohasebeh_btn).performClick()
        // nextStartedActivity removes the intent it returns, so the result screen gets exactly the
        // extras the calculate click sent.
        return Robolectric.buildActivity(AtashsooziResultActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
    }

    private fun shown(r: AtashsooziResultActivity) = listOf(R.id.Haghbimeh_Show, R.id.haghbimeh_khales_result_price_txt, R.id.maliat_result_price_txt)
        .map { r.findViewById<TextView>(it).text.toString() }

    @Test
    fun brickHouseWithEarthquakeIsPricedAndSent() {
        val a = form(2) { it.findViewById<CheckBox>(R.id.zelzeleh_S_chkbx).performClick() }
        a.findViewById<View>(R.id.mohasebeh_btn).performClick()
        // Ticking zelzeleh_S_chkbx alone is refused with this toast, and no activity starts. The
        // calculation only goes through once zelzeleh_chkbx is ticked too.
        assertEquals("لطفا پوشش شماره 2 را انتخاب نمایید", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)

        a.findViewById<CheckBox>(R.id.zelzeleh_chkbx).performClick()
        val r = result(a)
        // (fire 1 + earthquake 8) x 0.1 per thousand of 1e9 = 900,000; levies 45,000 + 27,000 + 9,000
        assertEquals(listOf("981,000", "900,000", "81,000"), shown(r))

        // send_btn opens a dialog of send options, and each branch is clicked from the same result
        // screen. Plain text is shared through a chooser whose EXTRA_INTENT carries the message.
        r.findViewById<View>(R.id.send_btn).performClick()
        dlg<View>(R.id.send_atashsoozi_dialog_btn).performClick()
        val text = shadowOf(r).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("1,000,000,000 ريال") && text.contains("زلزله") && text.contains("981,000"))

        // The PDF branch is exercised only after deviceStorage() and after the storage and SMS
        // permissions are granted.
        deviceStorage()
        shadowOf(r.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS)
        r.findViewById<View>(R.id.send_btn).performClick()
        dlg<View>(R.id.send_pdf_atashsoozi_dialog_btn).performClick()
        assertEquals("application/pdf", shadowOf(r).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        r.findViewById<View>(R.id.send_btn).performClick()
        dlg<View>(R.id.send_sms_atashsoozi_dialog_btn).performClick()
        dlg<EditText>(R.id.mobile_number_edt).setText("09121234567")
        dlg<View>(R.id.send_contact_dialog_btn).performClick()
        val sms = shadowOf(r).nextStartedActivity
        // The SMS is sent as ACTION_VIEW on an smsto: URI built from the typed number, with the
        // message in the sms_body extra.
        assertEquals(listOf(Intent.ACTION_VIEW, "smsto:09121234567"), listOf(sms.action, sms.dataString))
        assertTrue(sms.getStringExtra("sms_body")!!.contains("981,000"))
    }

    @Test
    fun extraCoverIsPricedByItsOthersTableRow() {
        // With structure 3, the 1e9 building alone costs 100,000, as the recreate test also shows.
        // The extra row only adds its own premium on top.
        val a = form(3) {
            it.findViewById<View>(R.id.add_others).performClick()
            dlg<Spinner>(R.id.add_item_maskooni_spn).setSelection(0) // glass: 0.0101 + (building rate - 0.1) / 1000
            dlg<EditText>(R.id.sarmayeh_bimeh_edt).setText("10000000"); dlg<View>(R.id.ok_btn).performClick()
        }
        // 100,000 (fire) + 101,000 (glass); levies 10,050 -> 10,000, 6,030 -> 6,000, 2,010 -> 2,000
        assertEquals(listOf("219,000", "201,000", "18,000"), shown(result(a)))
    }

    /**
     * The screen is rebuilt before any input, so this checks that the recreated form still works
     * end to end: 100,000 fire premium plus 9,000 in levies.
     */
    @Test
    fun tabsAreRebuiltWhenTheScreenIsRecreated() {
        // the fragment manager re-creates the six tabs through their no-argument constructors
        assertEquals(listOf("109,000", "100,000", "9,000"), shown(result(form(3, recreate = true) {})))
    }

    @Test
    fun earthquakeCoefficientFollowsStructure() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val nerkh = Nerkh(app)
        // Each position is committed synchronously before the rate is read. Positions 1 and 2 give
        // 8, and every other position gives 3.
        val rates = (0..5).map { prefs.edit().putInt("sazehSelectedPosition", it).commit(); nerkh.pooshesh_Zelzeleh() }
        assertEquals(listOf(3.0, 8.0, 8.0, 3.0, 3.0, 3.0), rates)
    }
}
