/*
 * Exercises the main screen's cards, drawer and dialogs through a fresh MainActivity for each
 * test. next() consumes the next started intent, so each click is checked against its own intent,
 * and a null means nothing was started. The car cards go to the subscription-status screen unless
 * subscribe(app) ran first. Other cards either toast or open the rules screen. The error-report
 * and what's-new dialogs are driven through their buttons, and the test then checks the send
 * intent or the stored version and database directory.
 */
package ir.calritia.bimehyaar.core

import ir.calritia.bimehyaar.deviceStorage
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import ir.calritia.bimehyaar.*
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Storage is set up before each test, for the screens that touch files.
     */
    @Before fun volume() { deviceStorage() }
    /**
     * Takes an intent so one test can pass notification extras. The default is a plain launch.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    private fun click(a: MainActivity, id: Int) = a.findViewById<CardView>(id).performClick()
    /**
     * Consumes the intent, so the next call sees the next start or null.
     */
    private fun next(a: MainActivity) = shadowOf(a).nextStartedActivity

    @Test
    fun carCardsOpenStatusScreenWhenNotSubscribed() {
        val a = main()
        click(a, R.id.sales_btn)
        var i = next(a)
        assertEquals(StausOfEshterakActivity::class.java.name, i.component!!.className)
        // The extra key comes from Const and its value names the product that was clicked.
        assertEquals("SALES", i.getStringExtra(Const().Start_Activities().START))
        click(a, R.id.badaneh_btn)
        i = next(a)
        assertEquals(StausOfEshterakActivity::class.java.name, i.component!!.className)
        // The literal "START" is used as the key here, so this passes only while Const's key
        // equals it.
        assertEquals("BADANEH", i.getStringExtra("START"))
    }

    @Test
    fun salesCardOpensCalculatorWhenSubscribed() {
        subscribe(app)
        val a = main()
        click(a, R.id.sales_btn)
        assertEquals(SalesyarMohasebehActivity::class.java.name, next(a).component!!.className)
        // Opening the calculator also stores 1400 under "saal" in the default preferences.
        assertEquals(1400, PreferenceManager.getDefaultSharedPreferences(app).getInt("saal", 0))
        // Once subscribed, the drawer header shows the subscription end date.
        assertTrue(a.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<TextView>(R.id.payed_Date).text.startsWith("اشتراک تا"))
    }

    @Test
    fun fireAndLiabilityShowToastRulesOpenGhavanin() {
        val a = main()
        click(a, R.id.atash_soozi_btn)
        assertEquals("این بخش در نسخه های بعدی ارائه می شود", ShadowToast.getTextOfLatestToast())
        // Clears the recorded toast, so the next check cannot pass on the first card's toast.
        ShadowToast.reset()
        click(a, R.id.masouliat_btn)
        assertEquals("این بخش در نسخه های بعدی ارائه می شود", ShadowToast.getTextOfLatestToast())
        // Neither toast card may have started an activity.
        assertNull(next(a))
        click(a, R.id.ghavanin_btn)
        assertEquals(GhavaninActivity::class.java.name, next(a).component!!.className)
    }

    @Test
    fun drawerItemsStartTheirScreens() {
        val a = main()
        val menu = a.findViewById<NavigationView>(R.id.nav_view).menu
        // Every drawer item in the map must start exactly its screen. The site item is checked
        // separately because it opens a URL.
        mapOf(R.id.nav_about to AboutUsActivity::class.java, R.id.nav_contact to ContactActivity::class.java,
            R.id.nav_payment to PaymentActivity::class.java, R.id.nav_profile to ProfileActivity::class.java,
            R.id.nav_setting to SettingActivity::class.java).forEach { (id, cls) ->
            a.onNavigationItemSelected(menu.findItem(id))
            assertEquals(cls.name, next(a).component!!.className)
        }
        a.onNavigationItemSelected(menu.findItem(R.id.nav_site))
        assertEquals("http://agency.example", next(a).dataString)
    }

    @Test
    fun errorReportChecksEmailThenSendsText() {
        // READ_PHONE_STATE is granted first, since the report dialog is opened with it already in
        // place.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        val a = main()
        a.onNavigationItemSelected(a.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_errorAlarm))
        val d = ShadowDialog.getLatestDialog()
        d.findViewById<EditText>(R.id.Agent_name_edt).setText("Ali Agent")
        d.findViewById<EditText>(R.id.Agent_email_edt).setText("bad-email")
        d.findViewById<EditText>(R.id.error_description_edt).setText("crash on pdf")
        d.findViewById<Button>(R.id.send_error_btn).performClick()
        // An invalid email shows the error line in the dialog, and the report is not sent.
        assertEquals("لطفا ایمیل را صحیح وارد نمایید", d.findViewById<TextView>(R.id.error_txt).text)
        d.findViewById<EditText>(R.id.Agent_email_edt).setText("ali@example.com")
        d.findViewById<Button>(R.id.send_error_btn).performClick()
        // The report is shared through a chooser, and the inner intent carries the text.
        val send = next(a).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The body must contain the name and email lines, joined by a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("N: Ali Agent\nE: ali@example.com"))
    }

    @Test
    fun newsDialogFromExtras() {
        main(Intent(app, MainActivity::class.java).putExtra("khabarNotifyTitle", "t")
            .putExtra("khabarNotifyMessage", "خبر").putExtra("khabarNotifyLongMessage", "متن کامل"))
        val d = ShadowDialog.getShownDialogs().first { it.findViewById<TextView>(R.id.khabarnameh_txt) != null }
        // The short and long messages are joined with one blank line between them.
        assertEquals("خبر\n\nمتن کامل", d.findViewById<TextView>(R.id.khabarnameh_txt).text.toString())
        d.findViewById<Button>(R.id.ok_khabarnameh_btn).performClick()
        // The OK button dismisses the news dialog.
        assertFalse(d.isShowing)
    }

    @Test
    fun whatsNewOkSavesVersionAndDropsUnknownDatabases() {
        val a = main()
        // The database directory is taken as the parent of the app's own database path.
        val dbDir = app.getDatabasePath("bimehyaar.db").parentFile!!
        // A file there with any other name must be deleted when the dialog is confirmed.
        val stale = File(dbDir, "old.db").apply { writeText("x") }
        a.ShowDialogNewUpdateInfo("تغییرات")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.ok_newUpdate_btn).performClick()
        // Idles the looper so work posted by the OK button has run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("6.4.3", PreferenceManager.getDefaultSharedPreferences(app).getString(Const().PrefereceKeys().VERSION_NAME, ""))
        assertFalse(stale.exists())
        // The app's own database file stays in place.
        assertTrue(File(dbDir, "bimehyaar.db").exists())
    }
}
