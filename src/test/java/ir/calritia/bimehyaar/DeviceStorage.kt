package ir.calritia.bimehyaar

import androidx.core.content.FileProvider
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * As on a device: one shared storage volume (Robolectric starts with none, and Environment.isExternalStorageManager()
 * reads the first), and FileProvider's static map of roots emptied, since each test has new cache folders.
 */
fun deviceStorage(): File {
    val sdcard = ShadowEnvironment.addExternalDir("sdcard")
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    return sdcard
}
