/*
 * Requests the notification permission through the given activity. The user's answer arrives in
 * that activity's onRequestPermissionsResult, tagged with NOTIFICATION_REQUEST_CODE.
 */
package ir.calritia.bimehyaar.MainClasses

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for POST_NOTIFICATIONS (Android 13 and later) when it is not granted yet.
 */
class NotificationPermissionClass(private val activity: Activity, private val context: Context) {

    fun setupPermissions() {
        // Below Android 13 there is no runtime prompt for this permission, and an already granted
        // one needs none. In both cases nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_REQUEST_CODE)
        }
    }

    companion object {
        const val NOTIFICATION_REQUEST_CODE = 106
    }
}
