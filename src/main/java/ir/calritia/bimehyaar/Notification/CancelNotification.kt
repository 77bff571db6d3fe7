/*
 * Broadcast receiver that dismisses notification id 1, the id SendNotification uses for news
 * items. A null context throws at once.
 */
package ir.calritia.bimehyaar.Notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

class CancelNotification : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val notificationManager = NotificationManagerCompat.from(context!!)
        notificationManager.cancel(1)
    }
}
