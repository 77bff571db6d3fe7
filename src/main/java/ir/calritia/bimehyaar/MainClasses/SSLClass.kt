/*
 * Prepares an OkHttpClient.Builder whose TLS trust comes from one certificate file cached on disk,
 * and downloads that certificate on request. The caller must call runSSL before building a client
 * from httpClientBuilder. runSSL reads the file, loads it into an in-memory key store, and
 * installs the resulting SSLContext and trust manager on the builder. If any step fails, the
 * builder keeps its default TLS setup. downloadCertFile fetches the certificate through
 * DownloadCertFile and shows a toast on success or a retry dialog on failure.
 */
package ir.calritia.bimehyaar.MainClasses

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import ir.calritia.bimehyaar.R
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class SSLClass(
    val context: Context,
) {
    /**
     * The file name and full path are computed once, at construction. The file itself is read only
     * when runSSL runs.
     */
    private val certFileName: String = Const().CertificateDir(context).FILE_NAME
    private val certFilePath: String = Const().CertificateDir(context).CHACHE_DIRECTORY + "/" + certFileName
    /**
     * Set inside createCertificate. It stays null until a certificate has been parsed
     * successfully.
     */
    private var certTrustManager: X509TrustManager? = null
    /**
     * Public so callers can build their client from it. The 5-second read timeout is set whether
     * or not the certificate setup later succeeds.
     */
    val httpClientBuilder = OkHttpClient.Builder()
        .readTimeout(5, TimeUnit.SECONDS)
    fun runSSL() {
        initHttpLogging()
        initSSL()
    }
    private fun initHttpLogging() {
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }
    /**
     * Each listed failure leaves sslContext null. For example, a missing certificate file raises
     * FileNotFoundException, which is an IOException, so the builder is left unchanged. Other
     * exception types are not caught and propagate to runSSL's caller.
     */
    private fun initSSL() {
        var sslContext: SSLContext?
        try {
            sslContext = createCertificate(inputFile(context))
        } catch (e: CertificateException) {
            e.printStackTrace()
            sslContext = null
        } catch (e: IOException) {
            e.printStackTrace()
            sslContext = null
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            sslContext = null
        } catch (e: KeyManagementException) {
            e.printStackTrace()
            sslContext = null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            sslContext = null
        }

        if (sslContext != null) {
            val sslSocketFactory = sslContext.socketFactory
            // createCertificate assigns certTrustManager before it returns a context, so the
            // system default trust manager is used only if that field is still null.
            httpClientBuilder.sslSocketFactory(sslSocketFactory, certTrustManager ?: systemDefaultTrustManager())
        }
    }
    @Throws(
        CertificateException::class,
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        KeyManagementException::class
    )
    /**
     * Builds an SSLContext that trusts only the single certificate read from the stream.
     */
    private fun createCertificate(trustedCertificateIS: InputStream): SSLContext {

        val certificateFactory = CertificateFactory.getInstance("X.509")
        var certificate: Certificate

        certificate = try {
            certificateFactory.generateCertificate(trustedCertificateIS)
        } finally {
            trustedCertificateIS.close()
        }

        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)

        // Put the certificate to key store
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", certificate)

        // Create a TrustManager that trusts the certificate in the key store
        val tmAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val trustManagerFactory = TrustManagerFactory.getInstance(tmAlgorithm)
        trustManagerFactory.init(keyStore)
        val trustManagers = trustManagerFactory.trustManagers
        // The first trust manager from the factory is cast to X509TrustManager and kept for the
        // sslSocketFactory call in initSSL.
        certTrustManager = trustManagers[0] as X509TrustManager

        // Use the trust managers to create an SSLContext
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered. A null SecureRandom makes the
        // context use its default source.
        sslContext.init(null, trustManagers, null)
        return sslContext
    }
    /**
     * A factory initialised with a null KeyStore gives the platform's default CA trust. The check
     * throws IllegalStateException unless there is exactly one X509TrustManager. A
     * GeneralSecurityException is turned into an AssertionError.
     */
    private fun systemDefaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
                "Unexpected default trust managers:" + trustManagers.contentToString()
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: GeneralSecurityException) {
            throw AssertionError()
        }

    }
    /**
     * Opens the cached certificate at certFilePath and ignores its parameter. createCertificate
     * closes the returned stream.
     */
    private fun inputFile(context: Context): InputStream {
        val file = File(certFilePath)
        return FileInputStream(file)
    }
    /**
     * A new DownloadCertFile is created on each call, so each retry starts a fresh download task.
     * The listener is attached right after runTask starts.
     */
    fun downloadCertFile() {
        val certDown = DownloadCertFile(context)
        certDown.runTask(Const().CertificateDir(context).CERT_DOWNLOAD_URL)
        certDown.setDownloadedListener(object : DownloadCertFile.OnDownloadedListener {
            override fun onDownloaded() {
                CustomToastHelper(context).initToast(
                    R.drawable.baseline_info_24,
                    "بهینه سازی با موفقیت انجام شد",
                    Toast.LENGTH_LONG
                )
            }

            override fun onErrorDownload() {
                // A failed download opens a dialog whose only button calls downloadCertFile again,
                // so failures can repeat the retry loop without limit.
                alertDialog("خطای بهینه سازی","خطا در انجامه عملیات بهینه سازی \n\nلطفا دوباره سعی نمایید")
            }

        })
    }

    @SuppressLint("MissingInflatedId")
    fun alertDialog(title: String, message: String) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.exit_layout, null)
        val alertDialog = AlertDialog.Builder(context)
            .setView(view)
            .show()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        val font = ResourcesCompat.getFont(context,R.font.iransans_bold)
        view.findViewById<TextView>(R.id.title).typeface = font
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.Matn).text = message
        view.findViewById<Button>(R.id.ok_btn).text = "تلاش دوباره"
        view.findViewById<Button>(R.id.cancel_btn).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.ok_btn).setOnClickListener { dialog->
            downloadCertFile()
            alertDialog.dismiss()
        }
    }

}
