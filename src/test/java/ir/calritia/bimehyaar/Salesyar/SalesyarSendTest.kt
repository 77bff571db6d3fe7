/*
 * Drives the send dialog on the third-party result and instalment screens and checks each way a
 * quote leaves the app. Text, PDF and page-image shares end in a chooser, so chosen() unwraps the
 * real intent from EXTRA_INTENT before checking it. The SMS path instead opens a second dialog for
 * the number and starts an smsto intent directly. The PDF and image tests first grant all-files
 * access through the shadow application, and they read back the files the app wrote under its
 * cache and base directories. The shared helper send() names the vehicle and presses one dialog
 * button.
 */
package ir.calritia.bimehyaar.Salesyar

import ir.calritia.bimehyaar.deviceStorage
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.click
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.ghest
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.result
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.system
import ir.calritia.bimehyaar.Salesyar.SalesyarFlow.type
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Quotes sent from the third-party screens: the quote as text, PDF, page images and SMS. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SalesyarSendTest {

    /** A device with its shared storage; the PDF and image buttons also need all-files access granted. */
    @Before
    fun storage() {
        // Sets up the device's shared storage before each test, so the file-writing buttons have a
        // volume to write to.
        deviceStorage()
    }

    /**
     * Grants MANAGE_EXTERNAL_STORAGE on the shadow application. Only the PDF and image tests call
     * it.
     */
    private fun allFilesAccess() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

    /** Names the vehicle (and types a capacity) in the send dialog and presses one of its buttons. */
    private fun Activity.send(openId: Int, buttonId: Int, capacity: String? = null) {
        // The button with openId opens the send dialog. Its fields are then filled from the latest
        // dialog that was shown.
        click(openId)
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو 206")
        // The capacity field is filled only when a capacity is passed, as for the van case.
        capacity?.let { d.findViewById<EditText>(R.id.zarfiat_edt).setText(it) }
        // Idles after the click so the share or the next dialog has been started before the caller
        // inspects it.
        d.findViewById<android.view.View>(buttonId).performClick(); SalesyarFlow.idle()
    }

    /**
     * Consumes the next started activity, which must be a chooser carrying the share in
     * EXTRA_INTENT; the !! fails the test if there is none.
     */
    private fun Activity.chosen(): Intent = shadowOf(this).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!

    @Test
    fun text() {
        val r = SalesyarFlow.car().result()
        r.send(R.id.send_btn, R.id.send_khodro_dialog_btn)
        val text = r.chosen().getStringExtra(Intent.EXTRA_TEXT)!!
        // The whole text is the assertion message, so a mismatch prints what was actually sent.
        assertTrue(text, text.contains("پژو 206") && text.contains("حق بیمه نهایی :68,408,300"))
        // a van's typed capacity is the one sent
        val van = SalesyarFlow.open(SalesyarMohasebehActivity::class.java).apply { system(2); type(R.id.model_edt, "1400") }.result()
        // The capacity "2" typed in the dialog must appear as "2 تن" in the shared text.
        van.send(R.id.send_btn, R.id.send_khodro_dialog_btn, "2")
        assertTrue(van.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.contains("ظرفیت : 2 تن"))
    }

    @Test
    fun pdf() {
        allFilesAccess()
        val r = SalesyarFlow.car().result()
        r.send(R.id.send_btn, R.id.send_pdf_khodro_dialog_btn)
        val share = r.chosen()
        assertEquals("application/pdf", share.type)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared file goes through the app's FileProvider authority rather than a file: URI.
        assertEquals("ir.calritia.bimehyaar.provider", uri.authority)
        // Reads back the PDF that the app wrote under externalCacheDir/PDF_Files and extracts its
        // text with PDFBox.
        val pdf = PDDocument.load(File(r.externalCacheDir, "PDF_Files/Salesyar_Gheymat.pdf")).use { PDFTextStripper().getText(it) }
        // The check runs on the text with all whitespace removed, because table cells wrap long
        // numbers. The original text is kept as the assertion message.
        val text = pdf.replace(Regex("\\s"), "")  // table cells wrap long numbers
        assertTrue(pdf, text.contains("پژو206") && text.contains("6سال30درصد") && text.contains("68,408,300"))
    }

    @Test
    fun images() {
        allFilesAccess()
        val g = SalesyarFlow.car().result().ghest()
        // The instalments must be computed before the instalment screen's send button has anything
        // to share.
        g.click(R.id.mohasebeh_ghest_btn)
        g.send(R.id.send_ghest_btn, R.id.send_img_khodro_dialog_btn)
        val share = g.chosen()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        val pages = share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        val app = Const().App()
        // There must be one shared image per PDF page. The page count comes from the PDF at the
        // app's base directory and sales file name, as Const defines them.
        assertEquals(PDDocument.load(File(app.BASE_DIRECTORY_api29, app.SALES_FILENAME_PDF)).use { it.numberOfPages }, pages.size)
        val jpegs = File(g.externalCacheDir, "shared_images").listFiles()!!
        assertEquals(pages.size, jpegs.size)
        // Each file must start with the JPEG start-of-image marker FF D8, so a PNG or empty file
        // fails.
        jpegs.forEach { assertEquals(0xFF.toByte(), it.readBytes()[0]); assertEquals(0xD8.toByte(), it.readBytes()[1]) }
    }

    @Test
    fun sms() {
        val g = SalesyarFlow.car().result().ghest()
        // SEND_SMS is granted up front, so the SMS path does not stop at a permission request.
        shadowOf(g.application).grantPermissions(Manifest.permission.SEND_SMS)
        g.click(R.id.mohasebeh_ghest_btn)
        g.send(R.id.send_ghest_btn, R.id.send_sms_khodro_dialog_btn)
        // The SMS button opens a second dialog that asks for the mobile number, and it is now the
        // latest one.
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.mobile_number_edt).setText("09121234567")
        d.findViewById<android.view.View>(R.id.send_contact_dialog_btn).performClick()
        val sms = shadowOf(g).nextStartedActivity
        // The number typed in the dialog becomes the smsto: recipient, and the quote's final
        // premium goes in sms_body.
        assertEquals(Uri.parse("smsto:09121234567"), sms.data)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("68,408,300"))
    }
}
