/*
 * Checks the profile screen before and after a subscription. Agent details come from the default
 * preferences, and subscription state comes from subscribe(app, code). Subscribed profiles show
 * the active state and 30 days, disable the payment button and copy the pay code to the clipboard.
 */
package ir.calritia.bimehyaar.core

import android.content.ClipboardManager
import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.ProfileActivity
import ir.calritia.bimehyaar.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reads a TextView as a String, since CharSequence equality with a String literal would fail.
     */
    private fun text(a: ProfileActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun showsAgentInfoAndNoSubscription() {
        // The profile is filled from the default preferences under the keys that Const defines.
        val k = Const().PrefereceKeys()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(k.AGENT_NAME, "علی")
            .putString(k.AGENT_CODE, "1234").putString(k.EMAIL_EDT, "ali@example.com").commit()
        val a = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("علی", text(a, R.id.name_content))
        assertEquals("1234", text(a, R.id.code_content))
        assertEquals("ali@example.com", text(a, R.id.email_content))
        // Without a subscription the status text is Const's not-active value.
        assertEquals(Const().StatusOfActivation().not_ACTIVE, text(a, R.id.status_eshterak_content))
        // The payment button stays enabled only while there is no active subscription.
        assertTrue(a.findViewById<Button>(R.id.payment_btn).isEnabled)
    }

    @Test
    fun subscribedShowsStateAndCopiesPayCode() {
        subscribe(app, "PC777")
        val a = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals(Const().StatusOfActivation().ACTIVE, text(a, R.id.status_eshterak_content))
        // A subscription made by subscribe shows 30 days remaining.
        assertEquals("30 روز", text(a, R.id.rooz_eshterak_content))
        assertFalse(a.findViewById<Button>(R.id.payment_btn).isEnabled)
        a.findViewById<Button>(R.id.copy_payCode).performClick()
        // The copy button puts the pay code, here PC777, on the system clipboard as the first clip
        // item.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("PC777", clip.getItemAt(0).text.toString())
    }
}
