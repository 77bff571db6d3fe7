/*
 * Asks the server for the latest release and hands its details, with the app's own version string,
 * to a listener. AppVersionListener stores the listener and fires the request at once, and the
 * Retrofit callback later reads the first entry of the returned list. isNewerVersion lets a caller
 * decide whether the reported version is ahead of the installed one.
 */
package ir.calritia.bimehyaar.ChekNewVersion

import android.content.Context
import android.util.Log

import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.Records.VersionResponce

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckVersion(val context: Context) {

    var downloadVersionListener: DownloadVersionNumberListener? = null

    /**
     * Stores the listener before starting the request, because onResponse reads
     * downloadVersionListener only when the answer arrives; returns this for chaining.
     */
    fun AppVersionListener(listener: DownloadVersionNumberListener): CheckVersion {
        this.downloadVersionListener = listener
        this.NewVersionCode()
        return this
    }

    private fun NewVersionCode() {
        var fileName: String? = null
        var newVersion: String? = null
        var appDownloadLink: String? = null
        var description: String? = null


        ApiInterface.Bimehyaar_2.creatVersion(context)
            .getNewVersion()
            .enqueue(object : Callback<VersionResponce> {
                override fun onResponse(
                    call: Call<VersionResponce>,
                    response: Response<VersionResponce>
                ) {
                    // A non-successful response and a failure in onFailure both end without
                    // calling the listener, so it hears only about successful answers.
                    if (response.isSuccessful) {
                        val versionResponce = response.body()
                        // Only the first element of listVersion is used, and the body and list are
                        // asserted non-null.
                        val listVersion = versionResponce!!.listVersion!!
                        fileName = listVersion[0].filename
                        newVersion = listVersion[0].version
                        appDownloadLink = listVersion[0].link
                        description = listVersion[0].description

                        val listener = downloadVersionListener

                        if (listener != null) {
                            Log.i("LOGIN", "newVersion: $newVersion")
                            Log.i("LOGIN", "appVersion: $appVersionName")
                            listener.onDownloadVersionNumberListener(
                                appVersionName,
                                newVersion!!,fileName!!,appDownloadLink!!,description!!
                            )
                        }
                    }                }

                override fun onFailure(call: Call<VersionResponce>, t: Throwable) {
                    Log.i("LOGIN", t.localizedMessage ?: t.toString())

                }

            })
    }

    /**
     * Installed version passed to the listener as appVersion; it is a fixed string here, not read
     * from the package.
     */
    private val appVersionName: String
        get() =
            "6.4.3"

    interface DownloadVersionNumberListener {
        fun onDownloadVersionNumberListener(
            appVersion: String,
            newVersion: String,
            fileName: String,
            appDownloadLink: String,
            description: String
        )
    }


}

/**
 * Compares dotted versions part by part as numbers, missing parts counting as 0, so "7.0" is newer
 * than "6.4.3". A part that is not a number throws NumberFormatException.
 */
fun isNewerVersion(newVersion: String, appVersion: String): Boolean {
    val newParts = newVersion.split(".").map { it.toInt() }
    val appParts = appVersion.split(".").map { it.toInt() }
    for (i in 0 until maxOf(newParts.size, appParts.size)) {
        val n = newParts.getOrElse(i) { 0 }
        val a = appParts.getOrElse(i) { 0 }
        // The first differing part decides: for "6.4.10" against "6.4.3", 6 and 4 match, then 10 >
        // 3 gives true.
        if (n != a) return n > a
    }
    // Equal in every position, as with "6.4" against "6.4.0", counts as not newer.
    return false
}
