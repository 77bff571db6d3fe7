package ir.calritia.bimehyaar

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import ir.calritia.stubserver.StubServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.BindException
import java.nio.file.Files

/** The stand-in server where the app's setting points (127.0.0.1:18080), on data in a new temp dir. */
class StandIn {
    val dir: File = Files.createTempDirectory("stubserver").toFile()
    private val server = start()

    init {
        // the primary external storage holds Download/ (FileProvider's external-path)
        val sdcard = deviceStorage().toPath()
        ShadowEnvironment.setExternalStorageDirectory(sdcard)
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard)
    }

    /** Waits (at most 60 s) while another test run on this machine holds the port. */
    private fun start(): StubServer {
        repeat(120) {
            try { return StubServer.start(18080, dir) } catch (e: BindException) { Thread.sleep(500) }
        }
        return StubServer.start(18080, dir)
    }

    fun rows(name: String): JsonArray = JsonParser.parseString(File(dir, "$name.json").readText()).asJsonArray

    fun stop() {
        server.stop()
        dir.deleteRecursively()
    }
}

/** Runs the main looper until [done]; answers come on OkHttp's threads, so this waits for them (at most 10 s). */
fun awaitMain(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
