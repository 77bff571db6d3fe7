/*
 * Shows the about screen: it installs the layout's toolbar as the action bar with an up arrow,
 * sets a bold font on two heading texts, and fills the version and update-date text views from
 * GetAppVersion and Const. Up navigation is routed to onBackPressed, so it behaves like the system
 * back button.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.GetAppVersion

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        val toolbar: Toolbar? = findViewById(R.id.about_us_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        //****************  Set Type Fonts
        val fontBold = ResourcesCompat.getFont(this, R.font.iransans_bold)
        // The bold font is loaded once above and applied to both heading views.
        val descriptionApp: TextView = findViewById(R.id.descriptionApp_title)
        descriptionApp.typeface = fontBold
        val designer: TextView = findViewById(R.id.designer_programmer)
        designer.typeface = fontBold
        // Both values are copied into their text views exactly as returned, with no formatting
        // here.
        val version=GetAppVersion(this).getVersion()
        val versionApp:TextView=findViewById(R.id.versionApp_txt)
        versionApp.text=version
        val setUpdate_Date=Const().Update_Date().getDATE()
        val update_Date:TextView=findViewById(R.id.update_Date_txt)
        update_Date.text=setUpdate_Date
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true tells the toolbar that up was handled after handing off to the back
        // behaviour.
        onBackPressed()
        return true
    }

}
