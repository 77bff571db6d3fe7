/*
 * Runs a caller's action once storage access or a named permission is already present, and
 * otherwise opens a separate permission screen. On Android 11 and later, requestPermission first
 * accepts all-files access and only then checks the named permission; on earlier versions it
 * checks only the named permission. When access is missing, Permission hands off to alertActivity,
 * which starts AllFilesPermissionActivity with the permission and request code as extras. The
 * screen is started without waiting for a result, so nothing here runs the caller's action after a
 * later grant.
 */
package ir.calritia.bimehyaar.MainClasses

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.codesgood.views.JustifiedTextView
import ir.calritia.bimehyaar.PermissionActivity.AllFilesPermissionActivity
import ir.calritia.bimehyaar.R
import java.util.concurrent.Callable

/**
 * The wrapped activity is the context for every permission check and the activity that starts the
 * permission screen.
 */
class PermissionChecker(val activity: AppCompatActivity) {

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The action is called synchronously on the calling thread only when access is already
     * present. On the other path this method returns after starting the permission screen and
     * calls neither callback itself.
     */
    fun requestPermission(
        permission: String,
        requestCode: Int,
        alertMessage: String,
        function: Callable<Unit>,
        cancelFunction: Callable<Unit>
    ) {
        // API 30 (R) is the first level with Environment.isExternalStorageManager, so this branch
        // can consult all-files access first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Holding all-files access runs the action for any permission string, without checking
            // the string passed in.
            if (Environment.isExternalStorageManager()) {
                // Perform the action
                function.call()
            } else {
                // Without all-files access, the specific runtime permission decides. For example,
                // a granted CAMERA permission still runs the action here.
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    // Perform the action
                    function.call()
                } else {
                    // Show alert and request permission
                    Permission(permission, requestCode, alertMessage, cancelFunction)
                }
            }
        } else {
            // Below API 30 there is no all-files access to consult, so only the named permission
            // is checked.
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                function.call()
            } else {
                // Show alert and request permission
                Permission(permission, requestCode, alertMessage, cancelFunction)
            }
        }
    }

    private fun Permission(
        permission: String,
        requestCode: Int,
        alertMessage: String,
        cancelFunction: Callable<Unit>
    ) {
        // The request code travels with the intent, so the permission screen can reuse it for its
        // own runtime request.
        alertActivity(permission, requestCode, alertMessage, cancelFunction)

    }

    @SuppressLint("SetTextI18n")
    private fun alertDialog(
        permission: String,
        requestCode: Int,
        alertMessage: String,
        cancelFunction: Callable<Unit>
    ) {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.alert_dialog_layout, null)
        val alertDialog = AlertDialog.Builder(activity)
            .setView(view)
            .show()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        val font = ResourcesCompat.getFont(activity.baseContext, R.font.iransans_bold)
        view.findViewById<TextView>(R.id.alert_title).typeface = font
        view.findViewById<TextView>(R.id.alert_title).text = "تایید دسترسی"
        view.findViewById<JustifiedTextView>(R.id.alert_message).text = alertMessage
        view.findViewById<Button>(R.id.alert_positive_btn).text = "تایید"
        view.findViewById<Button>(R.id.alert_negetive_btn).text = "لغو"
        view.findViewById<Button>(R.id.alert_positive_btn).setOnClickListener {
            alertDialog.dismiss()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE ||
                    permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) {
                    try {
                        val intent =
                            Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.data = Uri.parse(
                            String.format(
                                "package:%s",
                                activity.applicationContext.packageName
                            )
                        )
                        activityResultLauncher!!.launch(intent)
                    } catch (e: Exception) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        activityResultLauncher!!.launch(intent)
                    }
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(permission),
                        requestCode
                    )
                }
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
            }
        }
        view.findViewById<Button>(R.id.alert_negetive_btn).setOnClickListener {
            alertDialog.dismiss()
            cancelFunction.call()
        }
    }

    private fun alertActivity(
        permission: String,
        requestCode: Int,
        alertMessage: String,
        cancelFunction: Callable<Unit>
    ) {
        // The permission and request code are passed on as extras. The image key is fixed to
        // "granted", and the title and description keys are sent as empty strings.
        val intent = Intent(activity, AllFilesPermissionActivity::class.java)
        intent.putExtra("permission", permission)
        intent.putExtra("perm_img", "granted")
        intent.putExtra("per_title", "")
        intent.putExtra("per_description", "")
        intent.putExtra("request_code", requestCode)
        // Uses a plain startActivity rather than a result launcher, so any grant made on that
        // screen is not reported back to this class.
        activity.startActivity(intent)
    }

}
