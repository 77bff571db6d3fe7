/*
 * Checks the contact screen's cards and actions and the about screen's fixed values. The contact
 * cards are checked only after one second of main-looper time. The phone card must start a dial
 * intent and the SMS card a sendto intent, each with the configured number. The about screen must
 * show the app version and the update date from Const.
 */
package ir.calritia.bimehyaar.core

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import ir.calritia.bimehyaar.AboutUsActivity
import ir.calritia.bimehyaar.ContactActivity
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ContactAboutTest {
    @Test
    fun contactCardsAppearAndDialOrMessage() {
        val a = Robolectric.buildActivity(ContactActivity::class.java).setup().get()
        // The cards are checked only after one second of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val cards = listOf(R.id.telephon_card, R.id.fax_card, R.id.mobile_card, R.id.sms_card, R.id.whatsapp_card, R.id.instagram_card, R.id.telegram_card)
        // Every one of the seven cards must be visible, not just the two that are clicked.
        cards.forEach { assertEquals(View.VISIBLE, a.findViewById<View>(it).visibility) }
        a.findViewById<View>(R.id.telephon_card).performClick()
        // nextStartedActivity consumes the intent, so the second click is read fresh.
        var i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, i.action); assertEquals("tel:02100000000", i.dataString)
        a.findViewById<View>(R.id.sms_card).performClick()
        i = shadowOf(a).nextStartedActivity
        // The SMS card uses ACTION_SENDTO with an smsto: URI, not a send intent.
        assertEquals(Intent.ACTION_SENDTO, i.action); assertEquals("smsto:09120000000", i.dataString)
    }

    @Test
    fun aboutShowsVersionAndUpdateDate() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // This must equal the versionName that UpdateTest also treats as installed.
        assertEquals("6.4.3", a.findViewById<TextView>(R.id.versionApp_txt).text.toString())
        // The expected text comes from the same Const value the screen uses.
        assertEquals(Const().Update_Date().getDATE(), a.findViewById<TextView>(R.id.update_Date_txt).text.toString())
    }
}
