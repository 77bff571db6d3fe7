/*
 * Each test builds a car-body quote with BadanehyarFlow, opens the send dialog, names the car and
 * follows a share button to the intent it starts. It then reads what would be shared: the text
 * extra, the PDF written under the external cache, or the SMS body. deviceStorage must run first
 * in each test, because it gives the run a storage volume and empties FileProvider's cached roots
 * left by earlier tests.
 */
package ir.calritia.bimehyaar.Badanehyar

import ir.calritia.bimehyaar.deviceStorage
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.EditText
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.click
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.result
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.select
import ir.calritia.bimehyaar.R
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Quotes sent from the car-body screens: the result as text, the instalment quote as PDF and SMS. */
@RunWith(RobolectricTestRunner::class)
class BadanehyarSendTest {

    /**
     * Returns the intent wrapped inside the started chooser (its EXTRA_INTENT), not the chooser
     * itself. The dialog it fills must be the latest one shown after openId is clicked.
     */
    private fun Activity.send(openId: Int, buttonId: Int): Intent {
        click(openId)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو 206")
        d.findViewById<android.view.View>(buttonId).performClick(); BadanehyarFlow.idle()
        return shadowOf(this).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun resultAsTextAndInstalmentsAsPdf() {
        deviceStorage()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val r = BadanehyarFlow.car().apply { click(R.id.Posh_Shisheh_chkbx, R.id.Posh_Balaya_chkbx) }.result()
        val text = r.send(R.id.send_btn, R.id.send_khodro_dialog_btn).getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("پژو 206") && text.contains("45,007,460"))

        r.click(R.id.ghest_btn)
        val g = BadanehyarFlow.open(BadanehyarGhestActivity::class.java, shadowOf(r).nextStartedActivity)
        // No count is picked here, yet the PDF below still carries the 13,507,460 down payment
        // that three instalments give in BadanehyarGhestTest.
        g.click(R.id.mohasebeh_ghest_btn)
        assertEquals("application/pdf", g.send(R.id.send_ghest_btn, R.id.send_pdf_khodro_dialog_btn).type)
        val pdf = PDDocument.load(File(g.externalCacheDir, "PDF_Files/Badanehyar_Gheymat.pdf")).use { PDFTextStripper().getText(it) }
        // %35 is the two-claim-free-year discount that car() sets.
        assertTrue(pdf, pdf.contains("45,007,460") && pdf.contains("13,507,460") && pdf.contains("%35"))
    }

    @Test
    fun instalmentSmsListsTheLimitedCovers() {
        deviceStorage()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS)
        // Position 1 of pooshesh_spn and the ticked Posh_Hadeseh_Kol_chkbx are what the SMS body
        // is later checked for, under its limited-covers heading.
        val r = BadanehyarFlow.car().apply { select(R.id.pooshesh_spn, 1); click(R.id.Posh_Hadeseh_Kol_chkbx) }.result()
        r.click(R.id.ghest_btn)
        val g = BadanehyarFlow.open(BadanehyarGhestActivity::class.java, shadowOf(r).nextStartedActivity)
        g.click(R.id.mohasebeh_ghest_btn)
        g.click(R.id.send_ghest_btn)
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.name_khodro_edt).setText("پژو 206"); findViewById<android.view.View>(R.id.send_sms_khodro_dialog_btn).performClick()
        }
        // Sending by SMS opens a second dialog for the mobile number, and only its send button
        // starts the message intent read below.
        ShadowDialog.getLatestDialog().run {
            findViewById<EditText>(R.id.mobile_number_edt).setText("09121234567"); findViewById<android.view.View>(R.id.send_contact_dialog_btn).performClick()
        }
        val body = shadowOf(g).nextStartedActivity.getStringExtra("sms_body")!!
        assertTrue(body, body.contains("*پوشش های محدود*\nحادثه کلی،"))
    }
}
