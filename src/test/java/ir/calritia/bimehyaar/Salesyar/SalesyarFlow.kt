package ir.calritia.bimehyaar.Salesyar

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import ir.calritia.bimehyaar.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the third-party screens as a user does: the calculator, its result screen and the instalment screen. */
object SalesyarFlow {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> open(c: Class<T>, i: Intent? = null): T =
        Robolectric.buildActivity(c, i).setup().get().also { idle() }

    fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, s: String) { findViewById<EditText>(id).setText(s); idle() }
    fun Activity.pick(id: Int, item: String) {
        val s = findViewById<Spinner>(id)
        s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it).toString() == item }); idle()
    }
    /** System rows are in icon order: 0 passenger car ... 4 bus. */
    fun Activity.system(position: Int) { findViewById<Spinner>(R.id.system_spn).setSelection(position); idle() }

    /** A four-cylinder passenger car of 1400, 25% no-claim discount on the last policy, other fields as they open. */
    fun car(): SalesyarMohasebehActivity = open(SalesyarMohasebehActivity::class.java).apply {
        type(R.id.model_edt, "1400")
        pick(R.id.vehicle_spn, "سواری چهار سیلندر")
        pick(R.id.takhfifSales_spn, "%25")
    }

    /** Presses "calculate"; the intent of the result screen, or null when the input was refused. */
    fun SalesyarMohasebehActivity.calculate(): Intent? { click(R.id.mohasebeh_btn); return shadowOf(this).nextStartedActivity }

    fun SalesyarMohasebehActivity.result() = open(SalesyarResultMohasebehActivity::class.java, calculate()!!)

    fun SalesyarResultMohasebehActivity.ghest(): SalesyarghestActivity {
        click(R.id.ghest_btn); return open(SalesyarghestActivity::class.java, shadowOf(this).nextStartedActivity)
    }
}
