/*
 * Exercises RegisterActivity against a StandIn server created for each test. A valid save adds or
 * edits a user record on the server and stores the email, the first-run flag and a value from that
 * record in default preferences. It also schedules three jobs and opens MainActivity. The failures
 * checked are an invalid email, a screen opened while offline, and a user lookup that answers with
 * an error.
 */
package ir.calritia.bimehyaar

import android.Manifest
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Const
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class RegisterTest {
    private lateinit var server: StandIn
    private val app = RuntimeEnvironment.getApplication()

    @Before fun start() {
        server = StandIn()
        // Granted before any screen opens, so permission checks for them report granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stop() = server.stop()

    /**
     * Fills all three fields and saves without waiting; the caller decides what to wait for.
     */
    private fun register(name: String, email: String): RegisterActivity {
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.Name_register_TextInputEditText).setText(name)
        screen.findViewById<EditText>(R.id.Mobile_register_TextInputEditText).setText("09121234567")
        screen.findViewById<EditText>(R.id.Email_register_TextInputEditText).setText(email)
        screen.findViewById<Button>(R.id.Save_Register_btn).performClick()
        return screen
    }

    private fun registered(screen: RegisterActivity) {
        // Registration counts as done once the screen has started its next activity, which must be
        // MainActivity.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun registersOnTheServerThenOpensMain() {
        register("Ali", "not-an-email")
        // The email is refused on the screen with a toast, and no user record reaches the server.
        assertEquals("ایمیل معتبر نمی باشد", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.rows("users").size())

        registered(register("Ali", "ali@example.com"))
        val user = server.rows("users")[0].asJsonObject
        assertEquals("Ali", user["Name"].asString)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val keys = Const().PrefereceKeys()
        assertEquals("ali@example.com", prefs.getString(keys.EMAIL_EDT, null))
        assertTrue(prefs.getBoolean(keys.FIRSTRUN_REGISTER_ACTIVITY, false))
        // The preference under MAC_ENCRYPYT holds the same value as the record's MC_p field.
        assertEquals(user["MC_p"].asString, prefs.getString(Const().EncryptionKeys().MAC_ENCRYPYT, null))
        val jobs = (app.getSystemService(JobScheduler::class.java)).allPendingJobs.map { it.id }.toSet()
        val ids = Const().Service()
        // Set equality: exactly these three jobs are pending, no more.
        assertEquals(setOf(ids.UPDATE_SERVICE_ID, ids.ALARM_SERVICE_ID, ids.CHECK_ESHTERAK_SERVICE_ID), jobs)

        // the same device again: its record is edited, not saved twice
        registered(register("Ali Rezaei", "ali@example.com"))
        assertEquals(1, server.rows("users").size())
        assertEquals("Ali Rezaei", server.rows("users")[0].asJsonObject["Name"].asString)
    }

    @Test
    fun aLateNetworkOrAServerErrorLeavesTheScreenUsable() {
        // opened offline: "try again" once connected sets the device up, and saving registers
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = network.activeNetworkInfo
        // There is no active network only while the screen is built, so it opens with its offline
        // dialog. The connection is back before ok is pressed.
        shadowOf(network).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        shadowOf(network).setActiveNetworkInfo(online)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.ok_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = offline.get()
        // No name is typed here, yet the save still leads to MainActivity.
        screen.findViewById<EditText>(R.id.Mobile_register_TextInputEditText).setText("09121234567")
        screen.findViewById<EditText>(R.id.Email_register_TextInputEditText).setText("ali@example.com")
        screen.findViewById<Button>(R.id.Save_Register_btn).performClick()
        registered(screen)

        // the user lookup answers an error status: the progress dialog goes and the error is shown
        File(server.dir, "users.json").writeText("[")
        val again = register("Ali", "ali@example.com")
        awaitMain { ShadowToast.getTextOfLatestToast() == "خطا در دریافت اطلاعات کاربر" }
        assertFalse(again.pDialog.isShowing)
    }
}
