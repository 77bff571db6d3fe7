/*
 * Robolectric tests that work SettingActivity's preferences the way a user would: open the
 * settings screen, click a preference, fill in the dialog it shows and press OK. Each test then
 * checks both the dialog's error views and what reached the default SharedPreferences. pref builds
 * a fresh activity on every call. dialog takes the latest dialog ShadowDialog has seen, which is
 * the one opened by the click it just performed. The dark mode test also drives the main looper by
 * hand and then restores the process-wide night mode.
 */
package ir.calritia.bimehyaar.core

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.SettingActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val k = Const().PrefereceKeys()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private fun pref(key: String): Preference {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Runs whatever setup() left queued on the main looper before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val f = a.supportFragmentManager.findFragmentById(R.id.settingFram) as SettingActivity.SettingsFragment
        return f.findPreference(key)!!
    }
    private fun dialog(p: Preference) = p.performClick().let { ShadowDialog.getLatestDialog() }

    @Test
    fun agentInfoRefusesBadMobileAndSavesGoodOne() {
        val p = pref(k.AGENT_INFO)
        val d = dialog(p)
        d.findViewById<EditText>(R.id.Agent_name_edt).setText("علی")
        d.findViewById<EditText>(R.id.Agent_code_edt).setText("55")
        d.findViewById<EditText>(R.id.Agent_mobile_edt).setText("912123")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals(View.VISIBLE, d.findViewById<TextView>(R.id.errorMobile_txt).visibility)
        // A rejected mobile number must stop the whole dialog from saving, not only the mobile
        // field, so the name is checked as well.
        assertNull(prefs.getString(k.AGENT_NAME, null))
        d.findViewById<EditText>(R.id.Agent_mobile_edt).setText("09121234567")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals("09121234567", prefs.getString(k.AGENT_MOBILE, ""))
        assertEquals("نمایندگی علی کد 55", p.summary)
    }

    @Test
    fun emailAndDiscountDialogs() {
        var d = dialog(pref(k.EMAIL))
        d.findViewById<EditText>(R.id.Email_edt).setText("no-at-sign")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals(View.VISIBLE, d.findViewById<TextView>(R.id.error_txt).visibility)
        d.findViewById<EditText>(R.id.Email_edt).setText("a@b.com")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals("a@b.com", prefs.getString(k.EMAIL_EDT, ""))
        d = dialog(pref(k.TAKHFIF_NAGHDI))
        // On a fresh preference store the cash discount dialog opens on 10. Entering 15 below must
        // read back as 0.15, the percent divided by 100.
        assertEquals("10", d.findViewById<EditText>(R.id.darsad_takhfif_edt).text.toString())
        d.findViewById<EditText>(R.id.darsad_takhfif_edt).setText("")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals(View.VISIBLE, d.findViewById<TextView>(R.id.error_txt).visibility)
        d.findViewById<EditText>(R.id.darsad_takhfif_edt).setText("15")
        d.findViewById<Button>(R.id.ok_btn).performClick()
        assertEquals(0.15, Const().TakhfifClass(app).TAKHFIF_NAGHDI, 1e-9)
    }

    @Test
    fun darkModeSwitch() {
        val looper = shadowOf(Looper.getMainLooper())
        pref(k.DARK_MODE).performClick()
        looper.idle()
        looper.runOneTask() // the delayed switch-over only: Robolectric cannot run the recreate storm it posts
        assertTrue(prefs.getBoolean(k.DARK_MODE, false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Night mode is static in AppCompatDelegate, so it is set back here to keep it from
        // carrying over into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
