/*
 * Explains one runtime permission (all-files storage, SMS or phone state) and then requests it,
 * choosing the case by the int request code in the launching Intent. onCreate reads the permission
 * name and code from the extras and fills in the title, description and image by matching the code
 * against values from Const. It also wires three buttons, and OK either opens the all-files-access
 * settings page through the result launcher or calls ActivityCompat.requestPermissions. Outcomes
 * go to the "permissionPreferences" SharedPreferences under "requestCode" and "grantResults", with
 * -1 for a refusal or cancel. onResume re-checks the grant each time the screen returns and
 * switches the layout to a granted state with only the confirm button showing.
 */
package ir.calritia.bimehyaar.PermissionActivity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.R

class AllFilesPermissionActivity : AppCompatActivity() {
    /**
     * Manifest permission name from the "permission" extra, passed to requestPermissions and
     * checkSelfPermission; the SMS, phone and pre-API-30 storage branches read it with !!, so
     * those paths need the extra present.
     */
    var permission: String? = null
    /**
     * Filled from the "request_code" extra with default 0; with the extra absent, the when blocks
     * run a branch only if one of the Const codes happens to equal 0.
     */
    var requestCode: Int? = null
    /**
     * These codes are ordinary vals read from Const per instance, so the when blocks compare by
     * equality in listed order; if two codes were equal, the first branch naming them would win.
     */
    val write_external_storage_PERM: Int = Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE
    val read_external_storage_PERM: Int = Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_READ_EXTERNAL_STORAGE
    val manage_external_storage_PERM: Int = Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_MANAGE_EXTERNAL_STORAGE
    val send_sms_PERM: Int = Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS
    val read_phone_state_PERM: Int = Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE
    /**
     * Assigned in onCreate and then used by the button listeners, onRequestPermissionsResult and
     * onResume, all of which dereference it with !!.
     */
    var permission_pref: SharedPreferences? = null
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The callback only shows a toast; the granted all-files state
     * is saved to preferences in onResume, not here.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // isExternalStorageManager exists only from API 30, so on older versions a RESULT_OK
            // return shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    Toast.makeText(applicationContext, "Permission Granted", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Permission Denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_files_permission)
        permission_pref = getSharedPreferences("permissionPreferences", Context.MODE_PRIVATE)

        intent.getStringExtra("per_title")
        intent.getStringExtra("per_description")
        intent.getStringExtra("perm_img")
        permission = intent.getStringExtra("permission")
        // A missing extra gives 0 rather than null, so the later requestCode!! calls do not throw
        // for that reason.
        requestCode = intent.getIntExtra("request_code", 0)

        val ok_permission_btn = findViewById<AppCompatButton>(R.id.ok_permission_btn)
        val cancel_permission_btn = findViewById<AppCompatButton>(R.id.cancel_permission_btn)
        val confirm_permission_btn = findViewById<AppCompatButton>(R.id.confirm_permission_btn)
        val permission_title_txt = findViewById<TextView>(R.id.permission_title_txt)
        val permission_description_txt = findViewById<TextView>(R.id.permission_description_txt)
        val permssion_img = findViewById<ImageView>(R.id.permssion_img)

        // Only the title gets the bold font; the other text keeps whatever the layout and the
        // ViewPump wrapping give it.
        val typefaceIranSans_bold = ResourcesCompat.getFont(this, R.font.iransans_bold)
        permission_title_txt.typeface = typefaceIranSans_bold
        // From API 30 all three storage codes share the all-files text and image; below API 30 the
        // manage code is not listed, so for it the layout keeps its default text and image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            when (requestCode) {
                write_external_storage_PERM, read_external_storage_PERM, manage_external_storage_PERM -> {
                    Log.d("", getText(R.string.permission_title_allFiles).toString())
                    permission_title_txt.text = getText(R.string.permission_title_allFiles).toString()
                    permission_description_txt.text = getText(R.string.permission_description_allFiles).toString()
                    permssion_img.setImageResource(R.drawable.all_filles_permission)
                }

                send_sms_PERM -> {
                    Log.d("", getText(R.string.permission_title_sms).toString())
                    permission_title_txt.text = getText(R.string.permission_title_sms).toString()
                    permission_description_txt.text = getText(R.string.permission_description_sms).toString()
                    permssion_img.setImageResource(R.drawable.sms_permission)
                }

                read_phone_state_PERM -> {
                    Log.d("", getText(R.string.permission_title_phone).toString())
                    permission_title_txt.text = getText(R.string.permission_title_phone).toString()
                    permission_description_txt.text = getText(R.string.permission_description_phone).toString()
                    permssion_img.setImageResource(R.drawable.phone_permission)
                }
            }
        } else { // Older than Android 11
            when (requestCode) {
                // Below API 30 the manage code matches no branch here, so the views keep their
                // layout defaults.
                write_external_storage_PERM, read_external_storage_PERM -> {
                    Log.d("", getText(R.string.permission_title_allFiles).toString())
                    permission_title_txt.text = getText(R.string.permission_title_allFiles).toString()
                    permission_description_txt.text = getText(R.string.permission_description_allFiles).toString()
                    permssion_img.setImageResource(R.drawable.all_filles_permission)
                }

                send_sms_PERM -> {
                    Log.d("", getText(R.string.permission_title_sms).toString())
                    permission_title_txt.text = getText(R.string.permission_title_sms).toString()
                    permission_description_txt.text = getText(R.string.permission_description_sms).toString()
                    permssion_img.setImageResource(R.drawable.sms_permission)
                }

                read_phone_state_PERM -> {
                    Log.d("permission", getText(R.string.permission_title_phone).toString())
                    permission_title_txt.text = getText(R.string.permission_title_phone).toString()
                    permission_description_txt.text = getText(R.string.permission_description_phone).toString()
                    permssion_img.setImageResource(R.drawable.phone_permission)
                }
            }
        }

        // Pressing OK starts the request; the response arrives either through the launcher
        // (all-files access) or through onRequestPermissionsResult with the same code (every other
        // branch).
        ok_permission_btn.setOnClickListener { v: View? ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ (API 30+)
                when (requestCode) {
                    write_external_storage_PERM, read_external_storage_PERM, manage_external_storage_PERM -> {
                        // The first try adds a URI of the form package:<this app's package name>
                        // so the settings screen can target this app; if building or launching
                        // throws, the catch retries with the bare action and no data.
                        try {
                            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
                            activityResultLauncher.launch(intent)
                        } catch (e: Exception) {
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                            activityResultLauncher.launch(intent)
                        }
                    }

                    send_sms_PERM -> {
                        // requestCode!! is non-null here because the when already matched it
                        // against a real code, and that same code comes back in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode!!)
                    }

                    read_phone_state_PERM -> {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode!!)
                    }
                }
            } else {
                // older than Android 11
                when (requestCode) {
                    // Before API 30 storage is an ordinary runtime permission, so it uses
                    // requestPermissions with the permission from the extras instead of the
                    // settings page.
                    write_external_storage_PERM, read_external_storage_PERM -> {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode!!)
                    }

                    send_sms_PERM -> {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode!!)
                    }

                    read_phone_state_PERM -> {
                        ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode!!)
                    }
                }
            }
        }

        // Cancel records this code as refused (-1) without clearing the editor, which overwrites
        // both keys anyway, then closes the screen.
        cancel_permission_btn.setOnClickListener {
            val editor = permission_pref!!.edit()
            editor.putInt("requestCode", requestCode!!)
            editor.putInt("grantResults", -1)
            editor.apply()
            finish()
        }

        // Confirm only closes the screen; onResume makes it visible only after the permission is
        // seen as granted.
        confirm_permission_btn.setOnClickListener { finish() }
    }

    /**
     * Each branch has the same shape. On a grant it writes the code and PERMISSION_GRANTED (0) and
     * leaves the screen open, so onResume's check can show the granted layout. An empty
     * grantResults, which is what an interrupted request returns, counts as a refusal: it writes
     * -1 and finishes. A code matching no branch writes nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE) { //Phone State
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val editor = permission_pref!!.edit()
                // clear() in an editor is applied before its puts when committed, so after a grant
                // the file holds only these two keys, for example requestCode=<phone code>,
                // grantResults=0.
                editor.clear()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", grantResults[0])
                editor.apply()
            } else {
                // A refusal does not clear first, so any other keys stay; the two written keys
                // replace earlier values.
                val editor = permission_pref!!.edit()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", -1)
                editor.apply()
                finish()
            }
        } else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_READ_EXTERNAL_STORAGE) { //Files
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val editor = permission_pref!!.edit()
                editor.clear()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", grantResults[0])
                editor.apply()
            } else {
                val editor = permission_pref!!.edit()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", -1)
                editor.apply()
                finish()
            }
        } else if (requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE) { //sdcard
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val editor = permission_pref!!.edit()
                editor.clear()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", grantResults[0])
                editor.apply()
            } else {
                val editor = permission_pref!!.edit()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", -1)
                editor.apply()
                finish()
            }
        } else if(requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_MANAGE_EXTERNAL_STORAGE || requestCode == Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_SEND_SMS){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val editor = permission_pref!!.edit()
                editor.clear()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", grantResults[0])
                editor.apply()
            } else {
                val editor = permission_pref!!.edit()
                editor.putInt("requestCode", requestCode)
                editor.putInt("grantResults", -1)
                editor.apply()
                finish()
            }
        }
    }

    /**
     * Looks the views up again, since onCreate kept them as locals, and re-checks the grant. This
     * runs on first show, after the settings page returns and after the permission dialog closes.
     * When the permission is not granted, nothing changes and OK and Cancel stay visible.
     */
    override fun onResume() {
        super.onResume()
        val ok_permission_btn = findViewById<AppCompatButton>(R.id.ok_permission_btn)
        val cancel_permission_btn = findViewById<AppCompatButton>(R.id.cancel_permission_btn)
        val confirm_permission_btn = findViewById<AppCompatButton>(R.id.confirm_permission_btn)
        val permission_title_txt = findViewById<TextView>(R.id.permission_title_txt)
        val permission_description_txt = findViewById<TextView>(R.id.permission_description_txt)
        val permssion_img = findViewById<ImageView>(R.id.permssion_img)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+)
            when (requestCode) {
                write_external_storage_PERM, read_external_storage_PERM, manage_external_storage_PERM -> {
                    // From API 30 the storage grant is read from isExternalStorageManager rather
                    // than from the permission extra, so it also covers a grant given through the
                    // settings page.
                    if (Environment.isExternalStorageManager()) {
                        // The only place the all-files grant is saved to preferences, because the
                        // launcher callback only shows a toast; there is no clear(), so any other
                        // keys stay.
                        permission_pref!!.edit().putInt("requestCode", requestCode!!).putInt("grantResults", PackageManager.PERMISSION_GRANTED).apply()
                        permission_title_txt.text = getText(R.string.permission_title_allFiles).toString()
                        permission_description_txt.text = getText(R.string.permission_description_granted).toString()
                        permssion_img.setImageResource(R.drawable.all_filles_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }

                send_sms_PERM -> {
                    // No preference write here; the SMS outcome is stored in
                    // onRequestPermissionsResult, and this branch only updates the screen.
                    if (ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED) {
                        permission_title_txt.text = getText(R.string.permission_title_sms).toString()
                        permission_description_txt.text = getText(R.string.permission_description_granted).toString()
                        permssion_img.setImageResource(R.drawable.sms_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }

                read_phone_state_PERM -> {
                    if (ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED) {
                        permission_title_txt.text = getText(R.string.permission_title_phone).toString()
                        permission_description_txt.text = getText(R.string.permission_description_granted).toString()
                        permssion_img.setImageResource(R.drawable.phone_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // older than Android 11
            when (requestCode) {
                // Below API 30 the storage grant is checked through the permission extra, which
                // must be non-null for this !! to pass.
                write_external_storage_PERM, read_external_storage_PERM -> {
                    if (ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED) {
                        permission_title_txt.text = getText(R.string.permission_title_allFiles).toString()
                        permission_description_txt.text = getText(R.string.permission_description_granted).toString()
                        permssion_img.setImageResource(R.drawable.all_filles_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }

                send_sms_PERM -> {
                    if (ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED) {
                        // Here the CharSequence is set directly, so any styling in the string
                        // resource is kept, while the toString() calls in the other branches drop
                        // it.
                        permission_title_txt.text = getText(R.string.permission_title_sms)
                        permission_description_txt.text = getText(R.string.permission_description_granted)
                        permssion_img.setImageResource(R.drawable.sms_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }

                read_phone_state_PERM -> {
                    if (ContextCompat.checkSelfPermission(this, permission!!) == PackageManager.PERMISSION_GRANTED) {
                        permission_title_txt.text = getText(R.string.permission_title_phone)
                        permission_description_txt.text = getText(R.string.permission_description_granted)
                        permssion_img.setImageResource(R.drawable.phone_permission_granted)
                        ok_permission_btn.visibility = View.GONE
                        cancel_permission_btn.visibility = View.GONE
                        confirm_permission_btn.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Left empty so Back does nothing; the screen closes only through Cancel, Confirm or a refused
     * request in onRequestPermissionsResult.
     */
    override fun onBackPressed() {}
    /**
     * Wrapping the base context lets ViewPump's inflation interceptors apply to every view this
     * activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
