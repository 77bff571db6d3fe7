/*
 * Job that checks for alarm notifications off the main thread: onStartJob starts a worker thread,
 * which runs the alarm check and then calls jobFinished without a reschedule, while onStopJob
 * records the cancellation.
 */
package ir.calritia.bimehyaar.Servises

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log

import ir.calritia.bimehyaar.Notification.SendNotification

class AlarmNotificationJobService : JobService() {
    val TAG = "NotificationJobService"
    var jobCanceled = false

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(TAG, "job 'AlarmNotificationJobService' Started")
        doBackgoundWork(params)
        // True tells the scheduler the work goes on elsewhere, so the job stays active until
        // jobFinished is called.
        return true
    }

    private fun doBackgoundWork(params: JobParameters) {
        Thread {
            SendNotification(this, resources).checkNotifyForAlarm()
            Log.d(TAG, "job 'AlarmNotificationJobService' finished")
            jobFinished(params, false)
        }.start()
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(TAG, "job 'AlarmNotificationJobService' Canceled before completion")
        jobCanceled = true
        // True asks the scheduler to reschedule the job after an early stop.
        return true
    }
}
