package ir.calritia.bimehyaar.Badanehyar

import android.Manifest
import android.content.Intent
import android.widget.EditText
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.click
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.result
import ir.calritia.bimehyaar.Badanehyar.BadanehyarFlow.idle
import ir.calritia.bimehyaar.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScratchSendTest {
    @Test
    fun send() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated/0"); shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS)
        val r = BadanehyarFlow.car().apply { click(R.id.Posh_Shisheh_chkbx, R.id.Posh_Balaya_chkbx) }.result()
        println("RESULT ITEMS:\n" + r.findViewById<android.widget.TextView>(R.id.result_items_txt).text)
        r.click(R.id.send_btn)
        var d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو"); idle()
        d.findViewById<android.view.View>(R.id.send_khodro_dialog_btn).performClick(); idle()
        var i = shadowOf(r).nextStartedActivity
        println("RESULT SEND: " + i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        r.click(R.id.ghest_btn)
        val g = BadanehyarFlow.open(BadanehyarGhestActivity::class.java, shadowOf(r).nextStartedActivity)
        g.click(R.id.mohasebeh_ghest_btn)
        g.click(R.id.send_ghest_btn)
        d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو"); idle()
        d.findViewById<android.view.View>(R.id.send_khodro_dialog_btn).performClick(); idle()
        i = shadowOf(g).nextStartedActivity
        println("GHEST SEND: " + i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        g.click(R.id.send_ghest_btn)
        d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو"); idle()
        d.findViewById<android.view.View>(R.id.send_pdf_khodro_dialog_btn).performClick(); idle()
        i = shadowOf(g).nextStartedActivity
        println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); println("GHEST PDF: $i " + i?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)); println(org.apache.pdfbox.pdmodel.PDDocument.load(java.io.File(g.externalCacheDir, "PDF_Files/Badanehyar_Gheymat.pdf")).use { org.apache.pdfbox.text.PDFTextStripper().getText(it) })
        g.click(R.id.send_ghest_btn)
        d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.name_khodro_edt).setText("پژو"); idle()
        d.findViewById<android.view.View>(R.id.send_sms_khodro_dialog_btn).performClick(); idle()
        d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.mobile_number_edt).setText("09120000000"); idle()
        d.findViewById<android.view.View>(R.id.send_contact_dialog_btn).performClick(); idle()
        i = shadowOf(g).nextStartedActivity
        println("GHEST SMS: $i " + i?.getStringExtra("sms_body"))
    }
}
