package ir.calritia.bimehyaar.MainClasses

import android.content.Context
import android.os.Handler
import android.os.Looper

import java.io.File
import java.net.URL

/**
 * Downloads the certificate at a URL into Const.CertificateDir (cache dir / FILE_NAME) on a
 * background thread, then tells the listener on the main thread.
 */
class DownloadCertFile(private val context: Context) {

    interface OnDownloadedListener {
        fun onDownloaded()
        fun onErrorDownload()
    }

    private var listener: OnDownloadedListener? = null

    fun setDownloadedListener(listener: OnDownloadedListener) {
        this.listener = listener
    }

    fun runTask(url: String) {
        val certDir = Const().CertificateDir(context)
        val target = File(certDir.CHACHE_DIRECTORY, certDir.FILE_NAME)
        Thread {
            val ok = try {
                val bytes = URL(url).openStream().use { it.readBytes() }
                target.writeBytes(bytes)
                true
            } catch (e: Exception) {
                false
            }
            Handler(Looper.getMainLooper()).post {
                if (ok) listener?.onDownloaded() else listener?.onErrorDownload()
            }
        }.start()
    }
}
