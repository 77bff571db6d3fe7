package ir.calritia.bimehyaar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import ir.calritia.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The start command (build/run.sh start): runs the launcher activity of the manifest under Robolectric beside the
 * stand-in server, lets the splash pass, follows each activity that is started, prints its class and writes a PNG of
 * each screen under target/screens/. Not a test of its own (its name keeps it out of `mvn test`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = StubServer.start(18080, Files.createTempDirectory("stubserver").toFile())
        try {
            deviceStorage()
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val out = File("target/screens").apply { mkdirs() }
            var n = 0
            while (intent?.component != null && n < 5) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                val looper = shadowOf(Looper.getMainLooper())
                for (i in 0 until 30) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
                println("screen ${++n}: ${cls.name}")
                snapshot(activity.window.decorView, File(out, "$n-${cls.simpleName}.png"))
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { snapshot(it.window!!.decorView, File(out, "$n-dialog.png")) }
                intent = shadowOf(activity).nextStartedActivity
            }
            intent?.let { println("then: ${it.action} ${it.data ?: ""}") }
        } finally {
            server.stop()
        }
    }

    private fun snapshot(view: View, file: File) {
        val w = if (view.width > 0) view.width else 480
        val h = if (view.height > 0) view.height else 800
        if (view.width == 0) { view.measure(w or (1 shl 30), h or (1 shl 30)); view.layout(0, 0, w, h) }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  wrote ${file.path}")
    }
}
