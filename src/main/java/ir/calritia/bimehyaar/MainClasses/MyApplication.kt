/*
 * Sets up app-wide state in onCreate, which runs before any activity. It creates two
 * high-importance notification channels and installs a ViewPump with a Calligraphy interceptor
 * that uses iransans_regular as the default font. It also sets the night mode from the DARK_MODE
 * preference.
 */
package ir.calritia.bimehyaar.MainClasses

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

/**
 * Creates the notification channels, sets the default font for ViewPump-wrapped activities and
 * applies the stored dark-mode choice.
 */
class MyApplication : Application() {

    // CHANNEL_1_ID: update notices; CHANNEL_2_ID: news and the update download.
    val CHANNEL_1_ID = "channel1"
    val CHANNEL_2_ID = "channel2"

    override fun onCreate() {
        super.onCreate()
        // Channels exist only from Android 8. Creating a channel whose id already exists does not
        // duplicate it, so running this on every launch just refreshes the names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(NotificationChannel(CHANNEL_1_ID, "به روز رسانی", NotificationManager.IMPORTANCE_HIGH))
            manager.createNotificationChannel(NotificationChannel(CHANNEL_2_ID, "اخبار و دانلود", NotificationManager.IMPORTANCE_HIGH))
        }
        ViewPump.init(ViewPump.builder().addInterceptor(CalligraphyInterceptor(
            CalligraphyConfig.Builder().setDefaultFontPath("fonts/iransans_regular.ttf").build())).build())
        // A missing preference counts as false, so the app starts in light mode until dark mode is
        // switched on.
        AppCompatDelegate.setDefaultNightMode(
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Const().PrefereceKeys().DARK_MODE, false))
                AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }
}
