/*
 * Offers the two rule pages as buttons. Each button starts GhanoonViewActivity with a content key
 * from Const.GhanoonView and an action-bar title, and the key must equal the constant that
 * activity compares against, or no page loads.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const

class GhavaninActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ghavanin)
        setSupportActionBar(findViewById(R.id.ghavanin_toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The extra names must match those GhanoonViewActivity reads in onCreate.
        findViewById<MaterialButton>(R.id.ghanoon_sales_btn).setOnClickListener {
            val salesIntent = Intent(this, GhanoonViewActivity::class.java)
            salesIntent.putExtra("ghanoon_content",Const().GhanoonView().SALES)
            salesIntent.putExtra("ghanoon_title","قوانین شخص ثالث")
            startActivity(salesIntent)

        }
        findViewById<MaterialButton>(R.id.ghanoon_badaneh_btn).setOnClickListener {
            val badanehIntent = Intent(this, GhanoonViewActivity::class.java)
            badanehIntent.putExtra("ghanoon_content",Const().GhanoonView().BADANEH)
            badanehIntent.putExtra("ghanoon_title","قوانین بیمه بدنه اتومبیل")
            startActivity(badanehIntent)
        }

    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply here too.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow returns to the previous screen through the Back behavior.
        onBackPressed()
        return true
    }
}
