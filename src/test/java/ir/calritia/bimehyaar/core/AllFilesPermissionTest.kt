/*
 * Drives the permission explanation screen and reads what it leaves in the permissionPreferences
 * file. The result is a requestCode and a grantResults value, where −1 is denial and 0 is grant.
 * Each screen is opened with a permission and request code as extras. Ordinary permissions go
 * through requestPermissions, whose result the test feeds back by hand. WRITE_EXTERNAL_STORAGE
 * instead opens the system all-files settings screen, and the grant is only noticed after the
 * activity resumes. The getInt defaults in the asserts are chosen so that a missing value cannot
 * pass as the expected one.
 */
package ir.calritia.bimehyaar.core

import ir.calritia.bimehyaar.deviceStorage
import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.PermissionActivity.AllFilesPermissionActivity
import ir.calritia.bimehyaar.R
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllFilesPermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Storage is set up before each test, because the all-files case checks access on the shared
     * volume.
     */
    @Before fun volume() { deviceStorage() }
    private val codes = Const().Permission_RequestCode()
    /**
     * Reads the preferences afresh on every access, so each assert sees what the activity has
     * written by then.
     */
    private val result get() = app.getSharedPreferences("permissionPreferences", Context.MODE_PRIVATE)
    private fun screen(permission: String, code: Int) = Robolectric.buildActivity(AllFilesPermissionActivity::class.java,
        Intent(app, AllFilesPermissionActivity::class.java).putExtra("permission", permission).putExtra("request_code", code)).setup().get()

    @Test
    fun cancelWritesDenial() {
        val a = screen(Manifest.permission.READ_PHONE_STATE, codes.PERMISSIONS_REQUESTCODE_PHONE)
        // The title shown depends on the permission passed in the extras.
        assertEquals(app.getString(R.string.permission_title_phone), a.findViewById<TextView>(R.id.permission_title_txt).text)
        a.findViewById<AppCompatButton>(R.id.cancel_permission_btn).performClick()
        assertEquals(codes.PERMISSIONS_REQUESTCODE_PHONE, result.getInt("requestCode", 0))
        // The default 0 differs from the expected −1, so this proves that the denial was actually
        // written.
        assertEquals(-1, result.getInt("grantResults", 0))
        assertTrue(a.isFinishing)
    }

    @Test
    fun okRequestsPermissionAndWritesGrant() {
        val a = screen(Manifest.permission.READ_PHONE_STATE, codes.PERMISSIONS_REQUESTCODE_PHONE)
        a.findViewById<AppCompatButton>(R.id.ok_permission_btn).performClick()
        // Robolectric records the request instead of showing a system prompt, so the test answers
        // it with the recorded code.
        val asked = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions)
        // 0 is PERMISSION_GRANTED. The activity must store it together with its own request code.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        assertEquals(codes.PERMISSIONS_REQUESTCODE_PHONE, result.getInt("requestCode", 0))
        // The default −1 cannot match 0, so a missing grant fails.
        assertEquals(0, result.getInt("grantResults", -1))
    }

    @Test
    fun allFilesAccessGrantedIsWritten() {
        // The controller is kept, not just the activity, so the lifecycle can be driven after the
        // settings screen returns.
        val a = Robolectric.buildActivity(AllFilesPermissionActivity::class.java, Intent(app, AllFilesPermissionActivity::class.java)
            .putExtra("permission", Manifest.permission.WRITE_EXTERNAL_STORAGE).putExtra("request_code", codes.PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE)).setup()
        a.get().findViewById<AppCompatButton>(R.id.ok_permission_btn).performClick()
        // For this permission, OK opens the system all-files access screen for a result instead of
        // a runtime request.
        assertEquals(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, shadowOf(a.get()).nextStartedActivityForResult.intent.action)
        // Marks the all-files operation as allowed, as if the user had switched it on in settings.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // The grant is picked up on resume. Without pause().resume() nothing would be written.
        a.pause().resume()
        assertEquals(codes.PERMISSIONS_REQUESTCODE_WRITE_EXTERNAL_STORAGE, result.getInt("requestCode", 0))
        assertEquals(0, result.getInt("grantResults", -1))
    }
}
