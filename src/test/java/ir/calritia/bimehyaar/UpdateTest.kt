/*
 * Runs the update check against the StandIn server and follows an offer through download and
 * install. The listener passed to CheckVersion captures the five values the offer carries.
 * awaitMain keeps idling the main looper while the answer arrives on OkHttp's threads. The values
 * are then passed to DownloadUpdateActivity as extras, in the same way MainActivity's update
 * dialog opens it. A new StandIn, with its own data directory, starts before each test and stops
 * afterwards, so the edit to version.json in one test does not reach the other.
 */
package ir.calritia.bimehyaar

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.TextView
import ir.calritia.bimehyaar.ChekNewVersion.CheckVersion
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * A new StandIn is created before each test and torn down after it.
     */
    private lateinit var server: StandIn
    private val app = RuntimeEnvironment.getApplication()

    @Before fun start() { server = StandIn() }
    @After fun stop() = server.stop()

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        var offer: List<String>? = null
        CheckVersion(app).AppVersionListener(object : CheckVersion.DownloadVersionNumberListener {
            override fun onDownloadVersionNumberListener(appVersion: String, newVersion: String, fileName: String, appDownloadLink: String, description: String) {
                offer = listOf(appVersion, newVersion, fileName, appDownloadLink, description)
            }
        })
        // Blocks until the listener has been called. awaitMain throws after about 10 s if it never
        // is.
        awaitMain { offer != null }
        val (appVersion, newVersion, fileName, link, description) = offer!!
        // The installed version is 6.4.3, and the server's version.json offers 6.5.0.
        assertEquals("6.4.3" to "6.5.0", appVersion to newVersion)

        // as MainActivity's update dialog opens it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The download is expected in the public Downloads directory on the shadow external
        // storage.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val intent = Intent(app, DownloadUpdateActivity::class.java).putExtra("fileName", fileName)
            .putExtra("newVersion", newVersion).putExtra("appDownloadLink", link).putExtra("description", description)
        val screen = Robolectric.buildActivity(DownloadUpdateActivity::class.java, intent).setup().get()
        assertEquals("6.5.0", screen.findViewById<TextView>(R.id.versionApp).text.toString())
        // This button starts the download, and its completion then starts the install intent.
        screen.findViewById<Button>(R.id.button).performClick()

        // peekNextStartedActivity is used here so the wait does not consume the intent that is
        // read on the next line.
        awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        val install = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file that was downloaded must match the server's copy under files/ byte for byte.
        assertArrayEquals(File(server.dir, "files/$fileName").readBytes(), File(downloads, fileName).readBytes())
    }

    @Test
    fun mainOffersAVersionWithFewerDigits() {
        val version = File(server.dir, "version.json")
        // Replaces the offered version with "7.0", which has fewer parts than 6.4.3. It must still
        // count as newer.
        version.writeText(version.readText().replace("\"6.5.0\"", "\"7.0\""))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The test passes once MainActivity shows a dialog that has the update button.
        awaitMain { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.ok_update_btn) != null } }
    }
}
