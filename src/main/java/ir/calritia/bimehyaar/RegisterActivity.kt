/*
 * Runs first-time registration: it asks for the phone-state permission, encrypts the device MAC
 * and IMEI, then checks the name, mobile and email form and sends it to the server. On Save,
 * SaveRegister looks up a server record by the encrypted MAC and IMEI. A null ID leads to
 * CreatNewUser; otherwise UpdateUserInfo sends the payCode returned by the lookup. Both success
 * paths write the agent details to default shared preferences, schedule three periodic
 * JobScheduler jobs, open MainActivity and finish. MAC_encrypt and IMEI_encrypt must be filled by
 * Encryption() before Save is tapped, and pDialog lives from SaveRegister until the callback that
 * ends the request chain.
 */
package ir.calritia.bimehyaar

import android.app.AlertDialog
import android.app.ProgressDialog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.DeviceID
import ir.calritia.bimehyaar.MainClasses.NotificationPermissionClass
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.Records.EditRecordsOfUsers
import ir.calritia.bimehyaar.Records.RecordsOfUsers
import ir.calritia.bimehyaar.Servises.AlarmNotificationJobService
import ir.calritia.bimehyaar.Servises.CheckEshterakJobService
import ir.calritia.bimehyaar.Servises.UpdateNotificationJobService
import ir.calritia.bimehyaar.SettingActivity.Companion.preferencKeys

import java.security.NoSuchAlgorithmException
import java.util.concurrent.Callable
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import se.simbio.encryption.Encryption

import third.part.android.util.Base64

class RegisterActivity : AppCompatActivity() {
    /**
     * Shared by all three job-scheduling methods, so scheduling results for every job are logged
     * under this one tag.
     */
    val TAG = "NotificationJobService"
    /**
     * Assigned only by Encryption123, which builds a library Encryption instance from fixed
     * settings.
     */
    var encryption: Encryption? = null
    /**
     * Base64 AES ciphertext of the device MAC, set by Encryption(). SaveRegister dereferences it
     * with !!, so tapping Save before a successful Encryption() throws a NullPointerException.
     */
    var MAC_encrypt:String? = null
    var IMEI_encrypt:String? = null

    /**
     * Created in SaveRegister and dismissed in the network callbacks. Reading it before
     * SaveRegister has run throws UninitializedPropertyAccessException.
     */
    lateinit var pDialog: ProgressDialog
    /**
     * The "permissionPreferences" file, opened in onCreate. onResume reads a stored request code
     * and grant result from it, then clears it once they are handled.
     */
    var permission_pref:SharedPreferences?=null

    /**
     * Read from Const when the activity is created. encrypt and decrypt derive the AES key from
     * this text and the salt, and they decode salt and iv from Base64 on every call.
     */
    val secretKey = Const().SecretKeys().SECRET_KEY
    val salt = Const().SecretKeys().SALT
    val iv = Const().SecretKeys().IV

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        //Font
        val title_font = ResourcesCompat.getFont(this, R.font.iransans_bold)
        findViewById<TextView>(R.id.registration_title).typeface = title_font


        //Read IMEI_encrypt and MAC_encrypt
        permission_pref = getSharedPreferences("permissionPreferences", MODE_PRIVATE)
        // The READ_PHONE_STATE request is made only when a connected network is reported.
        // Otherwise the retry dialog's OK calls recreate(), which runs onCreate and this check
        // again.
        when(isNetworkAvailable()){
            // Arguments are the permission, its request code, a Persian rationale message and two
            // callbacks. The first callback encrypts the identifiers and shows the exit-only
            // WarningDialog if that fails; the second finishes the activity.
            true -> PermissionChecker(this).requestPermission(
                android.Manifest.permission.READ_PHONE_STATE,
                Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE,
                "جهت ثبت اطلاعات بایستی دسترسی لازم را تایید نمایید",
                {
                    // Building this log message already calls Encryption(), so the identifiers are
                    // read, encrypted and stored twice in a row. With a fixed key and IV, both
                    // calls write identical values.
                    Log.d("enc",Encryption().toString())
                    if (!Encryption()){
                        WarningDialog{finish()}
                    }
                },
                { finish() }
            )
            false -> AccessToNetworkDialog { recreate() }
        }



        //Notification permission
        val npc = NotificationPermissionClass(this@RegisterActivity, this)
        // The notification runtime permission exists only from Android 13 (TIRAMISU), so older
        // devices skip this setup.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            npc.setupPermissions()
        }


        //Save Click
       findViewById<AppCompatButton>(R.id.Save_Register_btn).setOnClickListener {
           // hideKeyboard takes its window token from the view that currently has focus, so it
           // must run before unFocus clears focus from the fields.
           hideKeyboard()
           unFocus()

           // validation Email
           if (!isEmailValid(findViewById<EditText>(R.id.Email_register_TextInputEditText).text.toString())) {
               CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "ایمیل معتبر نمی باشد", Toast.LENGTH_LONG)
           }
           else if (!isMobileValid(findViewById<EditText>(R.id.Mobile_register_TextInputEditText).text.toString())){
               CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "شماره موبایل وارد شده صحیح نمی باشد", Toast.LENGTH_LONG)
           }
           else {
               SaveRegister()
           }
       }
    }

    /**
     * Reads MAC and IMEI through DeviceID and encrypts each with encrypt. The pair is stored in
     * default preferences only when both ciphertexts are non-null. If either encryption throws, it
     * returns false, nothing is written, and the fields may hold one value and one null.
     */
    fun Encryption():Boolean{
        val connect = DeviceID(this@RegisterActivity)
        val DEVICE_ID_MAC = connect.macAddress
        val DEVICE_ID_IMEI = connect.uniqueIMEIId

        MAC_encrypt = encrypt(DEVICE_ID_MAC)
        IMEI_encrypt = encrypt(DEVICE_ID_IMEI)

        if (MAC_encrypt!=null && IMEI_encrypt!=null) {
            // write to shared preference
            PreferenceManager.getDefaultSharedPreferences(this.baseContext)
                .edit().apply() {
                    // The block is Kotlin's apply scope function on the editor. The trailing
                    // .apply() is the Editor's asynchronous write, and without it no value is
                    // saved.
                    putString(Const().EncryptionKeys().MAC_ENCRYPYT, MAC_encrypt)
                    putString(Const().EncryptionKeys().IMEI_ENCRYPYT, IMEI_encrypt)
                }.apply()
            return true
        }
        else{
            return false
        }
    }

    /**
     * Shows a non-cancelable progress dialog and reads the three fields. It then asks the server
     * for the record matching the encrypted MAC and IMEI, and the callback chooses between
     * creating and updating the user.
     */
    fun SaveRegister(){
        pDialog = ProgressDialog(this@RegisterActivity)
        pDialog.setMessage("درحال ثبت اطلاعات")
        pDialog.setCancelable(false)
        pDialog.isIndeterminate = false
        pDialog.show()

        val name_key = findViewById<EditText>(R.id.Name_register_TextInputEditText).text.toString()
        val phone_key = findViewById<EditText>(R.id.Mobile_register_TextInputEditText).text.toString()
        val email_key = findViewById<EditText>(R.id.Email_register_TextInputEditText).text.toString()

        // The !! on MAC_encrypt and IMEI_encrypt throws if Encryption() has not succeeded yet.
        ApiInterface.Bimehyaar_2
            .createUser(this@RegisterActivity)
            .getOneUserRecord(MAC_encrypt!!,IMEI_encrypt!!)
            .enqueue(object : Callback<RecordsOfUsers> {
                override fun onResponse(
                    call: Call<RecordsOfUsers>,
                    response: Response<RecordsOfUsers>
                ) {
                    // On a 2xx response, the encrypted phone is stored under the PHONE key before
                    // the create or update branch runs, even if that later request fails.
                    if (response.isSuccessful) {
                        // write to shared preference
                        PreferenceManager.getDefaultSharedPreferences(baseContext)
                            .edit().apply() {
                                val phone_encrypt = encrypt(phone_key)
                                putString(Const().EncryptionKeys().PHONE, phone_encrypt)
                            }.apply()

                        // body()!! throws on an empty body. A null ID means the server holds no
                        // record for these identifiers, so a new user is created.
                        if(response.body()!!.ID == null) { //not exist eshterak
                            CreatNewUser(
                                name_key,
                                phone_key,
                                encrypt(phone_key)!!,
                                email_key,
                                MAC_encrypt!!,
                                IMEI_encrypt!!)
                        }
                        else{
                            // The existing record's payCode is passed on with !!, so an existing
                            // record with a null payCode throws here.
                            UpdateUserInfo(
                                name_key,
                                phone_key,
                                encrypt(phone_key)!!,
                                email_key,
                                MAC_encrypt!!,
                                IMEI_encrypt!!,
                                response.body()!!.payCode!!)
                        }
                    }
                    else {
                        // A non-2xx response is routed into onFailure as an HttpException, so
                        // dismissing the dialog and showing the error toast happen in one place.
                        onFailure(call, HttpException(response))
                    }
                }
                override fun onFailure(call: Call<RecordsOfUsers>, t: Throwable) {
                    // Dismissing the dialog gives control back to the form, so the user can tap
                    // Save again.
                    pDialog.dismiss()
                    CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "خطا در دریافت اطلاعات کاربر", Toast.LENGTH_LONG)
                }
            })

    }

    /**
     * Sends a new RecordsOfUsers built from the form and the encrypted identifiers. The server
     * receives only the encrypted phone; the plain phone is kept for local preferences on success.
     */
    private fun CreatNewUser(name : String,
                             phone: String,
                             phone_encrypt:String,
                             email: String,
                             mac:String,
                             imei:String
                             ){

        // The first and last constructor arguments are null; every other value comes from the
        // caller.
        val data = RecordsOfUsers(
            null,
            name,
            phone_encrypt,
            email,
            mac,
            imei,
            null)

        ApiInterface.Bimehyaar_2
            .createUser(this@RegisterActivity)
            .saveUserRecords(data)
            .enqueue(object : Callback<RecordsOfUsers> {
                override fun onResponse(
                    call: Call<RecordsOfUsers>,
                    response: Response<RecordsOfUsers>
                ) {
                    if (response.isSuccessful){
                        // The dialog is dismissed before navigating away so it is not left
                        // attached to the finishing activity.
                        pDialog.dismiss()
                        CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "اطلاعات ثبت شد", Toast.LENGTH_LONG)

                        // write to shared preference
                        PreferenceManager.getDefaultSharedPreferences(this@RegisterActivity.baseContext)
                            .edit().apply() {
                                putString(preferencKeys.AGENT_NAME,name)
                                putString(preferencKeys.AGENT_MOBILE,phone)
                                putString(preferencKeys.EMAIL_EDT,email)
                                // Sets FIRSTRUN_REGISTER_ACTIVITY to true and VERSION_NAME to a
                                // fixed string, in the same write as the agent name, mobile and
                                // email.
                                putBoolean(preferencKeys.FIRSTRUN_REGISTER_ACTIVITY, true)
                                putString(preferencKeys.VERSION_NAME, "6.4.3")
                            }.apply()


                        // start ntification service (updateservice)
                        NotificationForUpdate_Service(4320) // 3 day
                        // start alarm service (alarmservice)
                        NotificationForAlarm_Service(1440) // 1 day
                        // start check eshterak service (CheckEshterak_Service)
                        CheckEshterak_Service(1440)  // 1 day  =  24 * 60 (minute)


                        // start mainactivity
                        val intent = Intent(this@RegisterActivity , MainActivity::class.java)
                        // The three jobs are scheduled just before MainActivity starts, and a
                        // scheduling failure is only logged, so navigation still goes ahead.
                        startActivity(intent)

                        // Finishing removes this screen from the back stack, so Back from
                        // MainActivity does not return to registration.
                        finish()
                    }
                    else {
                        // A non-2xx save response goes to the same failure handling as a network
                        // error.
                        onFailure(call, HttpException(response))
                    }
                }
                override fun onFailure(call: Call<RecordsOfUsers>, t: Throwable) {
                    pDialog.dismiss()
                    CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "خطا در ثبت اطلاعات", Toast.LENGTH_LONG)
                }
            })
    }

    /**
     * Mirrors CreatNewUser but calls editUserRecord with an EditRecordsOfUsers that carries the
     * payCode from the lookup. The success path writes the same preferences, schedules the same
     * jobs and opens MainActivity.
     */
    private fun UpdateUserInfo(name : String,
                               phone: String,
                               phone_encrypt:String,
                               email: String,
                               mac:String,
                               imei:String,
                               payCode: String){

        // payCode is the only field not taken from the form or the device identifiers; it comes
        // from the server lookup in SaveRegister.
        val data = EditRecordsOfUsers(
            name,
            phone_encrypt,
            email,
            mac,
            imei,
            payCode)

        ApiInterface.Bimehyaar_2
            .createUser(this@RegisterActivity)
            .editUserRecord(data)
            .enqueue(object : Callback<EditRecordsOfUsers> {
                override fun onResponse(
                    call: Call<EditRecordsOfUsers>,
                    response: Response<EditRecordsOfUsers>
                ) {
                    if (response.isSuccessful){
                        pDialog.dismiss()
                        CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "اطلاعات ثبت شد", Toast.LENGTH_LONG)

                        // write to shared preference
                        PreferenceManager.getDefaultSharedPreferences(this@RegisterActivity.baseContext)
                            .edit().apply() {
                                putString(preferencKeys.AGENT_NAME,name)
                                putString(preferencKeys.AGENT_MOBILE,phone)
                                putString(preferencKeys.EMAIL_EDT,email)
                                putBoolean(preferencKeys.FIRSTRUN_REGISTER_ACTIVITY, true)
                                putString(preferencKeys.VERSION_NAME, "6.4.3")
                            }.apply()


                        // start ntification service (updateservice)
                        NotificationForUpdate_Service(4320) // 3 day
                        // start alarm service (alarmservice)
                        NotificationForAlarm_Service(1440) // 1 day
                        // start check eshterak service (CheckEshterak_Service)
                        CheckEshterak_Service(1440)


                        // start mainactivity
                        val intent = Intent(this@RegisterActivity , MainActivity::class.java)
                        startActivity(intent)

                        finish()
                    }
                    else {
                        onFailure(call, HttpException(response))
                    }
                }
                // Failures of the update, including non-2xx responses routed here, show the same
                // message as a failed create.
                override fun onFailure(call: Call<EditRecordsOfUsers>, t: Throwable) {
                    pDialog.dismiss()
                    CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "خطا در ثبت اطلاعات", Toast.LENGTH_LONG)
                }
            })
    }

    fun isEmailValid(email: String): Boolean {
        // matches() needs the whole string to fit the address pattern, so an empty string or one
        // with surrounding spaces fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isMobileValid(mobile:String):Boolean{
        // Matches an optional +98 or 0 prefix, then 9 and nine more digits, against the whole
        // string. "09123456789", "+989123456789" and "9123456789" pass; "0912 345 6789" fails on
        // the spaces. CASE_INSENSITIVE has no effect on digits.
        return Pattern.compile("(\\+98|0)?9\\d{9}", Pattern.CASE_INSENSITIVE).matcher(mobile).matches()
    }



    /**
     * Period arithmetic is done in Long. For example, 4320 gives 4320 * 60 * 1000 = 259,200,000 ms
     * (3 days), and 1440 gives 86,400,000 ms. Scheduling again with the same job ID replaces the
     * earlier job, so repeated registrations do not stack jobs.
     */
    private fun NotificationForUpdate_Service(timeOfRepeatNotify_minute:Long){
        val cn = ComponentName(this, UpdateNotificationJobService::class.java)
        val jobInfo = JobInfo.Builder(Const().Service().UPDATE_SERVICE_ID, cn)
            .setPersisted(true) // run the job even after reboot
            .setPeriodic(timeOfRepeatNotify_minute * 60 * 1000) // minute * millisecond
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()

        val tm = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        // The result is only logged; RESULT_SUCCESS is the one value treated as scheduled.
        val res: Int = tm.schedule(jobInfo)
        if (res == JobScheduler.RESULT_SUCCESS) {
            Log.d(TAG, "job 'UpdateNotificationJobService' scheduled")
        } else {
            Log.d(TAG, "job 'UpdateNotificationJobService' scheduling failed")
        }
    }


    /**
     * Same pattern as the update job but with ALARM_SERVICE_ID and AlarmNotificationJobService. It
     * is called with 1440 minutes, a daily period.
     */
    private fun NotificationForAlarm_Service(timeOfRepeatNotify_minute:Long){
        val cn = ComponentName(this, AlarmNotificationJobService::class.java)
        val jobInfo = JobInfo.Builder(Const().Service().ALARM_SERVICE_ID, cn)
            .setPersisted(true) // run the job even after reboot
            .setPeriodic(timeOfRepeatNotify_minute * 60 * 1000) // minute * millisecond
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()

        val tm = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        val res: Int = tm.schedule(jobInfo)
        if (res == JobScheduler.RESULT_SUCCESS) {
            Log.d(TAG, "job 'AlarmNotificationJobService' scheduled")
        } else {
            Log.d(TAG, "job 'AlarmNotificationJobService' scheduling failed")
        }
    }


    /**
     * Same pattern with CHECK_ESHTERAK_SERVICE_ID and CheckEshterakJobService, also called with
     * 1440 minutes.
     */
    private fun CheckEshterak_Service(timeOfRepeatNotify_minute:Long){
        val cn = ComponentName(this, CheckEshterakJobService::class.java)
        val jobInfo = JobInfo.Builder(Const().Service().CHECK_ESHTERAK_SERVICE_ID, cn)
            .setPersisted(true) // run the job even after reboot
            .setPeriodic(timeOfRepeatNotify_minute * 60 * 1000) // minute * millisecond
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .build()

        val tm = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
        val res: Int = tm.schedule(jobInfo)
        if (res == JobScheduler.RESULT_SUCCESS) {
            Log.d(TAG, "job 'CheckEshterak_Service' scheduled")
        } else {
            Log.d(TAG, "job 'CheckEshterak_Service' scheduling failed")
        }
    }


    fun isNetworkAvailable() :Boolean{
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // True only when an active network exists and reports itself connected. It does not check
        // that any server can be reached.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Runs ping as a child process and blocks until it exits. Exit code 0 (one reply received)
     * gives true; any exception, such as ping being unavailable, gives false.
     */
    fun internetIsConnected(): Boolean {
        try {
            val command = "ping -c 1 google.com"
            return Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Shows the exit_layout dialog with fixed Persian texts, and neither Back nor an outside tap
     * closes it. The cancel button is INVISIBLE, so it keeps its space but cannot be pressed. OK
     * dismisses the dialog and then runs function, which callers pass as a Kotlin lambda through
     * SAM conversion.
     */
    fun WarningDialog(function: Callable<Unit>) {
        val view = LayoutInflater.from(this@RegisterActivity).inflate(R.layout.exit_layout, null)

        val alertExit = AlertDialog.Builder(this@RegisterActivity)
            .setView(view)
            .show()
        alertExit.setCanceledOnTouchOutside(false) // close dialog onClick outside of it (disable)
        alertExit.setCancelable(false) // close dialog with back key (disable)

        val alert_title_font = ResourcesCompat.getFont(this, R.font.iransans_bold)
        view.findViewById<TextView>(R.id.title).typeface = alert_title_font

        //title and text
        view.findViewById<TextView>(R.id.title).text = "خطای کدینگ"
        view.findViewById<TextView>(R.id.Matn).text = "با توجه به خطای بوجود آمده لطفا نرم افزار را بسته و دوباره اجرا نمایید"

        //ok button
        view.findViewById<Button>(R.id.ok_btn).text = "بسیار خب"

        //cancel button
        view.findViewById<Button>(R.id.cancel_btn).visibility = View.INVISIBLE


        view.findViewById<Button>(R.id.ok_btn).setOnClickListener {
            alertExit.dismiss()
            function.call()
        }
    }

    fun AccessToNetworkDialog(function: Callable<Unit>){
        val view = LayoutInflater.from(this@RegisterActivity).inflate(R.layout.exit_layout, null)

        val alertExit = AlertDialog.Builder(this@RegisterActivity)
            .setView(view)
            .show()
        alertExit.setCanceledOnTouchOutside(false) // close dialog onClick outside of it (disable)
        alertExit.setCancelable(false) // close dialog with back key (disable)

        val alert_title_font = ResourcesCompat.getFont(this, R.font.iransans_bold)
        view.findViewById<TextView>(R.id.title).typeface = alert_title_font

        //title and text
        view.findViewById<TextView>(R.id.title).text = "خطای اینترنت"
        view.findViewById<TextView>(R.id.Matn).text = "دسترسی به شبکه و اینترنت وجود ندارد"

        //ok button
        view.findViewById<Button>(R.id.ok_btn).text = "تلاش دوباره"

        //cancel button
        view.findViewById<Button>(R.id.cancel_btn).visibility = View.INVISIBLE

        // The dialog is closed at once and shown again only if there is still no network. If the
        // connection came back meanwhile, the dialog stays closed and function is not called.
        alertExit.dismiss()
        if (!isNetworkAvailable()){
            alertExit.show()
        }

        view.findViewById<Button>(R.id.ok_btn).setOnClickListener {
            // OK checks the network again. While offline, show() on an already visible dialog just
            // keeps it open, so the user can retry any number of times.
            when(isNetworkAvailable()){
                true -> {
                    alertExit.dismiss()
                    function.call()
                }
                false -> {alertExit.show()}
            }

        }
    }

    /**
     * Handles a request code and grant result stored in permissionPreferences; both default to -1
     * when missing. Since PERMISSION_DENIED is -1, a matching request code without a stored result
     * takes the denied branch. Clearing the file after handling stops the next resume from acting
     * on the same result.
     */
    override fun onResume() {
        super.onResume()
        if(permission_pref!=null){
            val grantResults = permission_pref!!.getInt("grantResults",-1)
            val requestCode =  permission_pref!!.getInt("requestCode",-1)

            if(requestCode==Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE){
                if(grantResults==PackageManager.PERMISSION_GRANTED){
                    if (!Encryption()){
                        WarningDialog{finish()}
                    }
                    // Cleared only after Encryption() runs, whether or not the warning dialog was
                    // shown.
                    permission_pref!!.edit().apply {clear()}.apply()
                }
                else{
                    CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "دسترسی تایید نشد", Toast.LENGTH_LONG)
                    permission_pref!!.edit().apply {clear()}.apply()
                    finish()
                }
            }
        }

    }

    /**
     * An empty grantResults array, as when the request is interrupted, is treated like a denial
     * and finishes the activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE){
            if(grantResults.isNotEmpty() && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                if (!Encryption()){
                    WarningDialog{finish()}
                }
            }
            else{
                CustomToastHelper(this@RegisterActivity).initToast(R.drawable.baseline_info_24, "دسترسی تایید نشد", Toast.LENGTH_LONG)
                finish()
            }
        }

    }

    /**
     * Derives a 256-bit AES key with PBKDF2WithHmacSHA1 (10000 iterations) from the secretKey
     * field and the decoded salt. It then encrypts the string's UTF-8 bytes with
     * AES/CBC/PKCS7Padding and the fixed IV, and returns Base64 text. With a fixed key and IV,
     * equal inputs always give equal outputs. Any exception is printed and turned into null.
     */
    fun encrypt(strToEncrypt: String): String? {
        return try {
            val ivParameterSpec = IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            // This reads the secretKey field: the local val with the same name is declared only on
            // the next line, and from there on it shadows the field.
            val spec = PBEKeySpec(secretKey.toCharArray(), Base64.decode(salt, Base64.DEFAULT), 10000, 256)
            val tmp = factory.generateSecret(spec)
            val secretKey = SecretKeySpec(tmp.encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
            Base64.encodeToString(cipher.doFinal(strToEncrypt.toByteArray()), Base64.DEFAULT)
        } catch (e: Exception) {
            println("Error while encrypting: $e")
            null
        }
    }

    /**
     * Reverses encrypt with the same derived key and IV, decoding the result bytes as UTF-8. Bad
     * Base64, a wrong length or bad padding is caught and gives null.
     */
    fun decrypt(strToDecrypt: String): String? {
        return try {
            val ivParameterSpec = IvParameterSpec(Base64.decode(iv, Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val spec = PBEKeySpec(secretKey.toCharArray(), Base64.decode(salt, Base64.DEFAULT), 10000, 256)
            val tmp = factory.generateSecret(spec)
            val secretKey = SecretKeySpec(tmp.encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
            String(cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT)))

        } catch (e: Exception) {
            println("Error while decrypting: $e")
            null
        }
    }


    /**
     * Builds the library Encryption object with PBKDF2WithHmacSHA1, 65536 iterations, a 128-bit
     * AES key in CBC mode and a fixed 16-byte IV, and stores it in encryption. Only
     * NoSuchAlgorithmException is caught and gives false; other exceptions propagate to the
     * caller.
     */
    fun Encryption123():Boolean {
        try {
            encryption = Encryption
                .Builder()
                .setKeyLength(128)
                .setKeyAlgorithm("AES")
                .setCharsetName("UTF8")
                .setIterationCount(65536)
                .setKey("ENCRYPTION_KEY_PLACEHOLDER")
                .setDigestAlgorithm("SHA1")
                .setSalt("ENCRYPTION_SALT_PLACEHOLDER")
                .setBase64Mode(Base64.DEFAULT)
                .setAlgorithm("AES/CBC/PKCS5Padding")
                .setSecureRandomAlgorithm("SHA1PRNG")
                .setSecretKeyType("PBKDF2WithHmacSHA1")
                .setIv(
                    byteArrayOf(
                        0x1d,
                        0x58,
                        0xb1.toByte(),
                        0x9b.toByte(),
                        0x94.toByte(),
                        0xda.toByte(),
                        0x82.toByte(),
                        0x5a,
                        0x34,
                        0x65,
                        0xdd.toByte(),
                        0x72,
                        0x0c,
                        0xd0.toByte(),
                        0xbe.toByte(),
                        0xe2.toByte()
                    )
                )
                .build()

        } catch (exception: NoSuchAlgorithmException) {
            println("Something wrong: $exception")
            return false
        }


        return true
    }


    /**
     * Clears focus from all three input fields after a Save tap.
     */
    fun unFocus(){
        findViewById<EditText>(R.id.Name_register_TextInputEditText).clearFocus()
        findViewById<EditText>(R.id.Mobile_register_TextInputEditText).clearFocus()
        findViewById<EditText>(R.id.Email_register_TextInputEditText).clearFocus()
    }

    fun hideKeyboard() {
        // When no view has focus there is no window token to use, so no keyboard is hidden.
        val view: View? = this.currentFocus
        view?.let { v ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so view inflation passes
     * through ViewPump's interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


}
