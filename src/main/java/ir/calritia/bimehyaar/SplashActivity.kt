/*
 * Shows a splash screen with a version label, then after a two-second delay opens either the
 * registration screen or the main screen, depending on a stored first-run flag, and closes itself.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.MainClasses.Const

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.versionName_tv).text = "نسخه 6.4.3"
        // The delayed block runs on the main thread: it starts the next screen first and then
        // finishes this one, so the user cannot return to the splash with Back.
        Handler().postDelayed({
            checkOpenRegistration()
            finish()
        } , 2000)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    fun checkOpenRegistration() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // A missing key reads as false, so a fresh install always goes to RegisterActivity until
        // that flag is stored as true.
        val isRegisterRun = sharedPreferences.getBoolean(Const().PrefereceKeys().FIRSTRUN_REGISTER_ACTIVITY , false)
        if (!isRegisterRun){
            startActivity(Intent(this , RegisterActivity::class.java))
        }else{
            startActivity(Intent(this , MainActivity::class.java))
            finish()
        }
    }
}
