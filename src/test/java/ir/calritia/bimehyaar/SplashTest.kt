/*
 * Checks where the splash screen routes on its own, based on a single first-run flag in the
 * default preferences. routeAfterSplash() builds the splash screen, advances the main looper 2.1 s
 * so its delayed start can fire, and reports the class of the activity it started. With no flag
 * the route is registration; with the flag set to true it is the main screen.
 */
package ir.calritia.bimehyaar

import android.os.Looper
import androidx.preference.PreferenceManager
import ir.calritia.bimehyaar.MainClasses.Const
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * Returns null if nothing was started within the 2.1 s of looper time, so a longer splash
     * delay would show up as a failure here.
     */
    private fun routeAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunGoesToRegister() {
        // Nothing has been stored yet in a fresh Robolectric application, so this is the first-run
        // case.
        assertEquals(RegisterActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun registeredUserGoesToMain() {
        // commit() rather than apply() ensures the flag is written before the splash screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean(Const().PrefereceKeys().FIRSTRUN_REGISTER_ACTIVITY, true).commit()
        assertEquals(MainActivity::class.java.name, routeAfterSplash())
    }
}
