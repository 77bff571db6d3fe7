/*
 * Starts two JobService classes by hand, checks the notifications they post and where a tap on
 * each leads, then runs CancelNotification. A StandIn is created before each test and stopped
 * after it. run() waits through awaitMain until the given notification id exists and returns the
 * Intent saved in its content PendingIntent.
 */
package ir.calritia.bimehyaar

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.os.Parcel
import androidx.core.app.NotificationCompat
import ir.calritia.bimehyaar.Notification.CancelNotification
import ir.calritia.bimehyaar.Servises.AlarmNotificationJobService
import ir.calritia.bimehyaar.Servises.UpdateNotificationJobService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var server: StandIn
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before fun start() { server = StandIn() }
    @After fun stop() = server.stop()

    private fun run(job: Class<out JobService>, id: Int): Intent {
        // JobParameters has no public constructor, so one is read from an empty Parcel. onStartJob
        // is called directly rather than through JobScheduler.
        Robolectric.setupService(job).onStartJob(JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        awaitMain { notifications.getNotification(id) != null }
        // shadowOf on the PendingIntent exposes the Intent it was created with, which is what a
        // tap would launch.
        return shadowOf(notifications.getNotification(id).contentIntent).savedIntent
    }

    @Test
    fun jobsPostTheServersUpdateAndNews() {
        val update = run(UpdateNotificationJobService::class.java, 2)
        assertEquals("نسخه جدید بیمه یار", notifications.getNotification(2).extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals(DownloadUpdateActivity::class.java.name, update.component!!.className)
        assertEquals("6.5.0", update.getStringExtra("newVersion"))

        val news = run(AlarmNotificationJobService::class.java, 1)
        assertEquals(MainActivity::class.java.name, news.component!!.className)
        assertEquals("خبرنامه بیمه یار", news.getStringExtra("khabarNotifyTitle"))

        // The receiver gets an empty Intent. Afterwards the news notification (id 1) is gone and
        // only the update notification (id 2) remains.
        CancelNotification().onReceive(app, Intent())
        assertNull(notifications.getNotification(1))
        assertEquals(1, notifications.size())
    }
}
