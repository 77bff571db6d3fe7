/*
 * Job that refreshes the subscription state in the background: a worker thread with its own Looper
 * runs CheckEshterak_online_ZP without a progress dialog, reports the job finished, and then keeps
 * serving that Looper's queue.
 */
package ir.calritia.bimehyaar.Servises

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Looper
import android.util.Log

import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation
import ir.calritia.bimehyaar.ZarrinpalPayment.CheckEshterak_online_ZP

class CheckEshterakJobService : JobService() {
    val TAG = "NotificationJobService"
    var jobCanceled = false
    var counter = 0
        private set

    override fun onStartJob(params: JobParameters): Boolean {
        Log.d(TAG, "job 'CheckEshterakJobService' Started")
        doBackgoundWork(params)
        return true
    }

    private fun doBackgoundWork(params: JobParameters) {
        Thread {
            // The thread gets a Looper before the check so that code the check runs, which needs a
            // Looper on the current thread, can work here; loop() then blocks this thread serving
            // that queue.
            Looper.prepare()
            checkEshterak()
            Log.d(TAG, "job 'CheckEshterakJobService' finished")
            jobFinished(params, false)
            Looper.loop()
        }.start()
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Log.d(TAG, "job 'CheckEshterakJobService' Canceled before completion")
        jobCanceled = true
        return true
    }

    private fun checkEshterak() {
        // The checker writes Activation_tbl itself, so the yes and no callbacks need no action
        // here; a fetching report starts a new check.
        CheckEshterak_online_ZP(this).EshterakListener(false, object : CheckEshterak_online_ZP.Listener {
            override fun onFetchingListener(result: Boolean) {
                checkEshterak()
            }

            override fun onYes_EshterakListener(result: RecordsOfActivation) {
            }

            override fun onNo_EshterakListener(result: Boolean) {
            }
        })
    }
}
