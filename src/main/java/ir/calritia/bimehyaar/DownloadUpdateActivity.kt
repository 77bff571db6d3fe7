/*
 * Downloads a new app package chosen by intent extras and hands it to the system installer. A
 * button tap starts a Retrofit call; a successful response body is handed to an AsyncTask, which
 * streams it into the public Downloads folder on a background thread. Each chunk reports a (bytes
 * so far, total) pair back to the UI thread, which drives the circular progress bar and one
 * notification kept under id 3. Sentinel pairs mark the end: 100/100 for finished and -1/-1 for
 * failed. Permission results come back through both the runtime callback and values read from
 * shared preferences in onResume.
 */
package ir.calritia.bimehyaar

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.gson.GsonBuilder
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.Interface.DownloadUpdateInterface
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.MyApplication
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SSLClass
import ir.calritia.bimehyaar.Notification.CancelNotification
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class DownloadUpdateActivity : AppCompatActivity() {
    private val TAG = "MainActivity"
    /**
     * Assigned only after a successful response. saveToDisk dereferences it with !!, so saveToDisk
     * must only run from inside this task.
     */
    private var downloadZipFileTask : DownloadZipFileTask? = null
    var localFileName : String? = null
    /**
     * Serves both as the path passed to downloadFileByUrl and as the local file name under
     * Downloads. installApp rebuilds the same path from it.
     */
    var serverFileName : String? = null
    var versionFile : String? = null
    /**
     * Used as the Retrofit base URL. Retrofit rejects a base URL that does not end in '/'.
     */
    var addressFile : String? = null
    var btnDownloadFile : Button? = null
    var permission_pref:SharedPreferences? = null
    var progressBar: CircularProgressBar? = null
    var txtProgressPercent: TextView? = null
    var descriptions : String? = null
    /**
     * Built by showNotification and then changed in place by every progress update, so
     * showNotification has to run before any update.
     */
    var notification : NotificationCompat.Builder? = null
    var notificationManager : NotificationManagerCompat? = null
    var savedFile = false
    val downloadAnimation: AnimationDrawable? = null
    var httpClientBuilder : OkHttpClient.Builder? = null
    /**
     * The download button dereferences the extras fileName and appDownloadLink with !!, so the
     * launching intent must supply them. The version and description extras only fill text views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_update)
        setSupportActionBar(findViewById(R.id.download_toolbar))
        supportActionBar!!.title = "دانلود نسخه جدید"
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        permission_pref = getSharedPreferences("permissionPreferences", Context.MODE_PRIVATE)
        serverFileName = intent.getStringExtra("fileName")
        versionFile = intent.getStringExtra("newVersion")
        addressFile = intent.getStringExtra("appDownloadLink")
        descriptions = intent.getStringExtra("description")
        notificationManager = NotificationManagerCompat.from(this)
        txtProgressPercent = findViewById(R.id.txtProgressPercent)
        progressBar = findViewById<View>(R.id.progressBar) as CircularProgressBar
        btnDownloadFile = findViewById(R.id.button)
        httpClientBuilder = OkHttpClient.Builder()
            .readTimeout(5,TimeUnit.SECONDS)
        // Requests write access to storage, using the same request code that
        // onRequestPermissionsResult and onResume check. The first callback does nothing, and the
        // second closes the activity.
        PermissionChecker(this)
            .requestPermission(

                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE
                ,
                "جهت دانلود نسخه جدید بایستی مجوز دسترسی به حافظه را تایید نمایید. در غیر اینصورت دانلود صورت نمی گیرد",
                {
                }
                , {
                    finish()
                }
            )
        findViewById<TextView>(R.id.versionApp).text = versionFile
        findViewById<TextView>(R.id.descriptionApp).text = descriptions
        findViewById<TextView>(R.id.descriptionApp).movementMethod = ScrollingMovementMethod()

        // The button is disabled while a download is in flight so a second tap cannot start a
        // parallel request. Only the failure paths turn it back on.
        btnDownloadFile!!.setOnClickListener {
            downloadZipFile()
            btnDownloadFile!!.isEnabled = false
            findViewById<LinearLayout>(R.id.loading).visibility = View.VISIBLE
        }
    }
    /**
     * Sends the request asynchronously. The callbacks touch views directly, which works because
     * createService routes them to the main executor.
     */
    private fun downloadZipFile() {
        createService(DownloadUpdateInterface::class.java, addressFile!!).downloadFileByUrl(serverFileName!!).enqueue(object :
            Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // On success the body is not read here. It is passed to a fresh task so the
                // blocking stream read happens off the main thread.
                if (response.isSuccessful){
                    Log.d(TAG, "Got the body for the file");

                    findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                    CustomToastHelper(this@DownloadUpdateActivity).initToast(R.drawable.baseline_info_24,"در حال دانلود...",Toast.LENGTH_LONG)
                    downloadZipFileTask = DownloadZipFileTask()
                    downloadZipFileTask!!.execute(response.body())
                }else{
                    Log.d(TAG, "Connection failed " + response.errorBody());
                    findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                    btnDownloadFile!!.isEnabled = true
                }
            }

            // Network errors, including timeouts, get the same recovery as an unsuccessful
            // response.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                Log.e(TAG, t.message ?: t.toString())
                findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                btnDownloadFile!!.isEnabled = true
            }
        })
    }
    /**
     * Builds a Retrofit service for the given base URL. The HTTP client comes from SSLClass rather
     * than from the httpClientBuilder field, and lenient Gson tolerates malformed JSON in
     * converted responses.
     */
    fun <T> createService(serviceClass: Class<T>, baseUrl: String): T {
        val sslc = SSLClass(this)
        // runSSL runs before sslc.httpClientBuilder is read, so whatever it configures on that
        // builder is part of the client built below.
        sslc.runSSL()
        val gson = GsonBuilder().setLenient().create()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(sslc.httpClientBuilder.build())
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build().create(serviceClass)
    }
    /**
     * Posts the initial progress notification at 0 of 100. Tapping it reopens this activity.
     */
    fun showNotification()
    {
        val downloadIntent =
            Intent(
                this,
                DownloadUpdateActivity::class.java
            )
        val broadcastIntent : PendingIntent

        // From Android 12 (API 31) every PendingIntent must declare mutability, so FLAG_IMMUTABLE
        // is used there and no flags below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            broadcastIntent = PendingIntent.getActivity(
                this,
                4,
                downloadIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }else{
            broadcastIntent = PendingIntent.getActivity(
                this,
                4,
                downloadIntent,
                0
            )
        }
        // setOngoing(true) keeps the notification from being swiped away while downloading.
        // setOnlyAlertOnce stops each progress re-post from sounding again.
        notification = NotificationCompat.Builder(this, MyApplication().CHANNEL_2_ID)
            .setSmallIcon(R.drawable.download_icon_animation)
            .setContentTitle("دانلود بیمه یار")
            .setContentText("در حال دانلود ...")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(100, 0, false)
            .setContentIntent(broadcastIntent)
            .setAutoCancel(true)
        // Id 3 is shared by every later notify call, so each update replaces this notification
        // rather than adding one.
        notificationManager!!.notify(3, notification!!.build())
    }
    /**
     * Takes a ResponseBody, publishes (downloaded, total) pairs and returns nothing meaningful.
     * Being an inner class, it reaches the activity's views, notification and saveToDisk.
     */
    private inner class DownloadZipFileTask :
        AsyncTask<ResponseBody?, Pair<Int?, Long?>?, String?>() {
        /**
         * Runs on the UI thread before doInBackground, which guarantees the notification builder
         * exists before the first progress update.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            showNotification()
        }

        /**
         * Only the first body is used. All progress and the final outcome flow through doProgress,
         * not through the return value.
         */
        override fun doInBackground(vararg urls: ResponseBody?): String?{
            saveToDisk(urls[0]!!, serverFileName!!)
            return null
        }
        /**
         * Each pair is handled by its first value. 100 means finished and -1 means failed; any
         * other value is a byte count, shown only when the total is positive.
         */
        override fun onProgressUpdate(vararg progress: Pair<Int?, Long?>?) {

            Log.d("API123", progress[0]!!.second.toString() + " ")

            // Completion switches the notification to the done icon. It also removes the progress
            // bar by passing 0 as max and clears ongoing so the user can dismiss it.
            if (progress[0]!!.first==100){
                CustomToastHelper(this@DownloadUpdateActivity).initToast(R.drawable.baseline_info_24,"دانلود با موفقیت انجام شد",Toast.LENGTH_LONG)
                txtProgressPercent!!.text = "دانلود کامل شد"
                val downloadIntent = Intent(this@DownloadUpdateActivity, CancelNotification::class.java)
                val broadcastIntent : PendingIntent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    broadcastIntent = PendingIntent.getBroadcast(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }else{
                    broadcastIntent = PendingIntent.getBroadcast(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }

                notification!!.setContentText("دانلود به پایان رسید")
                    .setProgress(0, 0, false)
                    .setSmallIcon(R.drawable.ic_download_icon_complete)
                    .setOngoing(false)
                    .setContentIntent(broadcastIntent)
                notificationManager!!.notify(3,notification!!.build())
            } else if (progress[0]!!.second!! > 0) {
                val progres = ((progress[0]!!.first!!.toDouble() / progress[0]!!.second!! * 100).toInt())
                progressBar!!.progress = progres.toFloat()
                txtProgressPercent!!.text = " %$progres"
                val downloadIntent = Intent(this@DownloadUpdateActivity, DownloadUpdateActivity::class.java)
                val broadcastIntent : PendingIntent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    broadcastIntent = PendingIntent.getActivity(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }else{
                    broadcastIntent = PendingIntent.getActivity(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        0
                    )
                }
                notification!!.setProgress(100, progres, false)
                    .setContentText(" %$progres" + "دانلود شده است ")
                    .setContentIntent(broadcastIntent)
            }
            // Re-posts whatever the builder now holds. For the -1/-1 pair neither branch above
            // ran, so this posts the unchanged notification, and the block below posts the error
            // state.
            notificationManager!!.notify(3,notification!!.build())
            // On failure the button is enabled again and the notification shows the error icon
            // with no progress bar. Ongoing is left as set by showNotification.
            if (progress[0]!!.first==-1){
                CustomToastHelper(this@DownloadUpdateActivity).initToast(R.drawable.baseline_info_24,"دانلود انجام نشد",Toast.LENGTH_LONG)
                btnDownloadFile!!.isEnabled = true
                val downloadIntent = Intent(this@DownloadUpdateActivity, DownloadUpdateActivity::class.java)
                val broadcastIntent : PendingIntent
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    broadcastIntent = PendingIntent.getActivity(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }else{
                    broadcastIntent = PendingIntent.getActivity(
                        this@DownloadUpdateActivity,
                        4,
                        downloadIntent,
                        0
                    )
                }
                notification!!.setProgress(0, 0, false)
                    .setSmallIcon(R.drawable.ic_download_icon_error)
                    .setContentText("دانلود انجام نشد")
                    .setContentIntent(broadcastIntent)
                notificationManager!!.notify(3,notification!!.build())
            }
        }
        /**
         * publishProgress is protected in AsyncTask. This wrapper lets saveToDisk, running on the
         * worker thread, post pairs that arrive later in onProgressUpdate on the UI thread.
         */
        fun doProgress(progressDetails : Pair<Int,Long>){
            publishProgress(progressDetails)
        }
        override fun onPostExecute(result: String?)
        {
        }
    }
    /**
     * Runs on the task's worker thread. It copies the body into Downloads/filename, reports
     * progress after every chunk, and then either reports 100/100 and launches the installer or
     * reports -1/-1.
     */
    private fun saveToDisk(body: ResponseBody, filename: String) {
        try {
            val destinationFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),filename)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Bytes are copied 4096 at a time, so a 10000-byte file yields three reads of
                // 4096, 4096 and 1808 and three progress updates.
                val fileReader = ByteArray(4096)
                // Stays -1 when the length is unknown. onProgressUpdate then skips the percentage
                // for each chunk.
                val fileSize = body.contentLength()
                var fileSizeDownloaded = 0

                // The check happens before any stream is opened, so a rejected name creates no
                // file. It falls into the catch below and is reported as -1/-1.
                if (!isInsideDownloads(destinationFile)) {
                    throw IOException("Invalid file name: $filename")
                }
                inputStream = body.byteStream()
                outputStream = FileOutputStream(destinationFile)

                Log.d(TAG,"File Size="+fileSize);

                // read returns -1 only at end of stream. A read of 0 bytes just loops again.
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read

                    // Builds a (downloaded, total) pair, with the count as Int and the total as
                    // Long, matching the task's progress type.
                    val progressDetails = fileSizeDownloaded to fileSize
                    downloadZipFileTask!!.doProgress(progressDetails)
                    Log.d(TAG, "Progress: $fileSizeDownloaded/$fileSize >>>> " + fileSizeDownloaded.toFloat()/fileSize)
                }
                // Flushes buffered bytes to the file before success is reported and the installer
                // is started.
                outputStream.flush()
                Log.d(TAG, destinationFile.parent);
                // 100/100 marks a finished download
                val progressDetails = 100 to 100L
                // Reported only after the whole stream was copied without an IOException.
                downloadZipFileTask!!.doProgress(progressDetails)
                installApp()
                finish()
            } catch (e: IOException) {
                e.printStackTrace()
                // -1/-1 marks a failed download
                val progressDetails = -1 to -1L
                downloadZipFileTask!!.doProgress(progressDetails)
                Log.d(TAG, "خطا در ذخیره فایل!");
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            Log.d(TAG, "خطا در ذخیره فایل!");
        }
    }
    private fun askForPermission(permission: String, requestCode: Int?) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(permission), requestCode!!
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(permission), requestCode!!
                )
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_DENIED
        ) {
            CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"مجوز رد شد",Toast.LENGTH_LONG)
            finish()
        }
    }
    /**
     * Reads a stored grant result and request code from "permissionPreferences", defaulting both
     * to -1. A stored denial for any of the three storage request codes clears the whole
     * preferences file and closes the activity.
     */
    override fun onResume() {
        super.onResume()
        if (permission_pref != null){
            // Compared with PackageManager constants, where PERMISSION_GRANTED is 0 and
            // PERMISSION_DENIED is -1. The default -1 therefore counts as not granted.
            val permissionGranted = permission_pref!!.getInt("grantResults",-1)
            val requestCode = permission_pref!!.getInt("requestCode",-1)
            when(requestCode) {
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_READ_EXTERNAL_STORAGE->{
                    if (permissionGranted == PackageManager.PERMISSION_GRANTED){
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"دسترسی فعال شد",Toast.LENGTH_LONG)
                    }else{
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"بایستی دسترسی فعال گردد",Toast.LENGTH_LONG)
                        // Clearing removes both keys, so the same stored denial is not acted on
                        // again in a later onResume.
                        val editor = permission_pref!!.edit()
                        editor.clear()
                        editor.apply()
                        finish()
                    }
                }
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE->{
                    if (permissionGranted == PackageManager.PERMISSION_GRANTED){
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"دسترسی فعال شد",Toast.LENGTH_LONG)
                    }else{
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"بایستی دسترسی فعال گردد",Toast.LENGTH_LONG)
                        val editor = permission_pref!!.edit()
                        editor.clear()
                        editor.apply()
                        finish()
                    }
                }
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_MANAGE_EXTERNAL_STORAGE->{
                    if (permissionGranted == PackageManager.PERMISSION_GRANTED){
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"دسترسی فعال شد",Toast.LENGTH_LONG)
                    }else{
                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"بایستی دسترسی فعال گردد",Toast.LENGTH_LONG)
                        val editor = permission_pref!!.edit()
                        editor.clear()
                        editor.apply()
                        finish()
                    }
                }
            }
        }
    }
    /**
     * Handles only the write-storage request made in onCreate. Other request codes fall through
     * with no action.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE->{
                // grantResults is empty when the permission interaction was cancelled, and that
                // case is treated like a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    CustomToastHelper(this).initToast(R.drawable.baseline_info_24, "دسترسی فعال شد", Toast.LENGTH_LONG)
                }else{
                    CustomToastHelper(this).initToast(R.drawable.baseline_info_24, "بایستی دسترسی فعال گردد", Toast.LENGTH_LONG)
                    finish()
                }
            }
        }
    }
    /**
     * Resolves both paths canonically so segments like ".." and symlinks are collapsed before
     * comparing.
     */
    private fun isInsideDownloads(file: File): Boolean {
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalPath
        val target = file.canonicalPath
        // The trailing separator keeps a sibling such as /storage/Download2/x.apk from matching
        // the base /storage/Download. Example: a filename of "../x.apk" resolves outside Downloads
        // and returns false.
        return target.startsWith(base + File.separator)
    }
    /**
     * Rebuilds the saved file's path from serverFileName and applies the same Downloads check as
     * saveToDisk before exposing the file.
     */
    fun  installApp(){
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),serverFileName)
        if (!isInsideDownloads(file)) {
            return
        }
        var path : Uri = Uri.fromFile(file)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //If SDK version is greater than or equal to android api level 24 then update the path using FileProvider class using the authority
            val apkUri = FileProvider.getUriForFile(this@DownloadUpdateActivity, packageName + ".provider",file)
            path=apkUri
        }
        val installIntent = Intent(Intent.ACTION_VIEW, path)
        // setDataAndType below replaces the data set in the constructor. The explicit package MIME
        // type is what lets the system package installer take the intent.
        installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        installIntent.setDataAndType(path, "application/vnd.android.package-archive")
        // NEW_TASK together with CLEAR_TASK starts the installer as the root of a fresh task.
        installIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // Grants the receiving installer temporary read access to the content URI. The flags
        // assignment above would overwrite this if it came later.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        this.startActivity(installIntent)
    }
    /**
     * Wraps the base context so views inflated by this activity go through ViewPump's
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }
    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen. The call still
     * falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
    /**
     * Up navigation is treated as back, returning to whatever screen launched this one.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
