/*
 * Polls the server through Retrofit for a news item and for an app update, and posts a system
 * notification when either one is new. Each check method first creates notificationManager and
 * then enqueues an asynchronous call. The callback takes the first record, packs its fields into
 * parallel key and value lists, and passes them to sendNotify, which turns them into intent extras
 * behind the notification's tap action. News uses notification id 1 and remembers the last id
 * shown in the default shared preferences. Updates use id 2 and keep no state. Network failures
 * are silently ignored.
 */
package ir.calritia.bimehyaar.Notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import ir.calritia.bimehyaar.ChekNewVersion.isNewerVersion
import ir.calritia.bimehyaar.DownloadUpdateActivity
import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainActivity
import ir.calritia.bimehyaar.MainClasses.MyApplication
import ir.calritia.bimehyaar.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendNotification (private val context: Context ,
                        private val resources: Resources) {

    /**
     * Both check methods set this, and sendNotify dereferences it with !!, so calling sendNotify
     * before either check throws.
     */
    var notificationManager: NotificationManagerCompat? = null

    fun checkNotifyForAlarm() {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val  editor = defaultSharedPreferences.edit()

        notificationManager = NotificationManagerCompat.from(context)
        val bimehyaarServer = ApiInterface.Bimehyaar_2.createAlarmNotification(context)
        bimehyaarServer.getNewAlarmNotify().enqueue(object : Callback<AlarmNotifyResponse?> {
            override fun onFailure(call: Call<AlarmNotifyResponse?>, t: Throwable) {}

            override fun onResponse(call: Call<AlarmNotifyResponse?>, responseNotify: Response<AlarmNotifyResponse?>) {
                if (responseNotify.isSuccessful) {
                    // Only the first record is used. An empty list, a null body or a null field
                    // hit by !! throws inside the callback.
                    val listAlarmNotify = responseNotify.body()!!.listAlarmNotify
                    val notifyID = listAlarmNotify[0].notify_id!!.toInt()
                    // Because the default is 1, a server id of 1 counts as already shown before
                    // anything has been stored. Example: with 5 stored, a server id of 6 is posted
                    // and 6 is saved; if the next poll returns 6 again, it is skipped.
                    val lastNotifyId = defaultSharedPreferences.getInt("notifyID", 1)
                    val title = listAlarmNotify[0].title
                    val message = listAlarmNotify[0].message
                    val longMessage = listAlarmNotify[0].long_message

                    val array_key = ArrayList<String>()
                    val array_value = ArrayList<String>()

                    array_key.add("khabarNotifyTitle")
                    array_value.add(title!!)
                    array_key.add("khabarNotifyMessage")
                    array_value.add(message!!)
                    array_key.add("khabarNotifyLongMessage")
                    array_value.add(longMessage!!)

                    // Only show a news item whose id differs from the last one shown
                    if (notifyID != lastNotifyId && notifyID != 0) {
                        // The preference is written only after a notification is posted. Reusing
                        // id 1 replaces any earlier news notification in place.
                        sendNotify(1 , MyApplication().CHANNEL_2_ID, title, message, MainActivity::class.java,array_key,array_value)
                        editor.putInt("notifyID", notifyID).apply()
                    }

                }
            }
        })
    }

    fun checkNotifyOfUpdate() {
        notificationManager = NotificationManagerCompat.from(context)
        val bimehyaarServer = ApiInterface.Bimehyaar_2.creatVersion(context)
        bimehyaarServer.getNewUpdateNotify().enqueue(object : Callback<VersionNotifyResponse?> {
            override fun onFailure(call: Call<VersionNotifyResponse?>, t: Throwable) {}

            override fun onResponse(call: Call<VersionNotifyResponse?>, responseVersion: Response<VersionNotifyResponse?>) {
                if (responseVersion.isSuccessful) {
                    val listNotify = responseVersion.body()!!.listNotify
                    val serverVersion = listNotify[0].version!!
                    // The installed version is a literal here, so the comparison follows this
                    // string and not the package metadata.
                    val currentVersion = "6.4.3"
                    val title = listNotify[0].notify_title
                    val message = listNotify[0].notify_message

                    val array_key = ArrayList<String>()
                    val array_value = ArrayList<String>()

                    val filename = listNotify[0].filename
                    val newVersion = listNotify[0].version
                    val link = listNotify[0].link
                    val description = listNotify[0].description

                    array_key.add("fileName")
                    array_value.add(filename!!)
                    array_key.add("newVersion")
                    array_value.add(newVersion!!)
                    array_key.add("appDownloadLink")
                    array_value.add(link!!)
                    array_key.add("description")
                    array_value.add(description!!)

                    // Nothing is stored for updates, so every poll re-posts id 2 for as long as
                    // the server version stays newer, replacing the earlier notification.
                    if (isNewerVersion(serverVersion, currentVersion)) {
                        sendNotify(2 , MyApplication().CHANNEL_1_ID, title!!, message!!, DownloadUpdateActivity::class.java,array_key,array_value)
                    }
                }
            }
        })
    }

    /**
     * Builds the tap action and then posts the notification under notifyID. With an activity
     * class, the keys and values become extras on an intent to that activity. Without one, a tap
     * broadcasts to CancelNotification.
     */
    fun sendNotify(notifyID:Int ,notifyChannel:String,title: String?, message: String?, activityClass:Class<*>?,
                   dataKeyArray:ArrayList<String>?, dataValueArray:ArrayList<String>?)

    {
        lateinit var touch: PendingIntent

        if (activityClass != null) {
            val intent = Intent(context, activityClass)

            if (dataKeyArray != null && dataValueArray != null) {
                // Pairs are matched by index, so this throws if the value list is shorter than the
                // key list; extra values are ignored.
                for (i in dataKeyArray.indices) {
                    intent.putExtra(dataKeyArray[i], dataValueArray[i])
                }
            }

            // Android 12 and later require an explicit mutability flag. With request code 0 and
            // FLAG_UPDATE_CURRENT, a later intent to the same activity reuses this PendingIntent
            // and replaces its extras, because intent matching ignores extras.
            touch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivities(context, 0, arrayOf(intent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }else{
                PendingIntent.getActivities(context, 0, arrayOf(intent), PendingIntent.FLAG_UPDATE_CURRENT)
            }

        } else {
            // This tap path cancels id 1 whatever notifyID was posted.
            val intent = Intent(context, CancelNotification::class.java)
            touch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }else{
                PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }

        // The vibration, sound and priority set here take effect only before Android 8; from then
        // on the channel's own settings govern. Auto-cancel removes the notification when it is
        // tapped.
        val notification: Notification = NotificationCompat.Builder(context, notifyChannel)
            .setSmallIcon(R.drawable.bimehyaar_small_icon6)
            .setContentTitle(title)
            .setContentText(message)
            .setVibrate(longArrayOf(100, 300, 200, 300, 200))
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.bimehyaar_medium_icon6))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setPriority(Notification.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setContentIntent(touch)
            .build()

        notificationManager!!.notify(notifyID, notification)
    }
}
