package ir.calritia.bimehyaar.Badanehyar

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ir.calritia.bimehyaar.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Drives the car-body screens as a user does: the calculator, its result screen and the instalment screen. */
object BadanehyarFlow {
    /** A model year three years back: no age surcharge, no quality-car or special discount. */
    val MODEL = (Calendar.getInstance()[Calendar.YEAR] - 3).toString()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get().also { idle() }
    fun Activity.click(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick(); idle() }
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, s: String) { findViewById<EditText>(id).setText(s); idle() }
    fun Activity.select(id: Int, position: Int) { findViewById<Spinner>(id).setSelection(position); idle() }

    /** A personal passenger car of 500 million toman, full cover, 2 claim-free years (35%). */
    fun car(): BadanehyarMohasebehActivity = open(BadanehyarMohasebehActivity::class.java).apply {
        type(R.id.model_edt, MODEL); type(R.id.gheymat_edt, "500"); type(R.id.takhfif_badaneh_edt, "2")
    }

    /** Presses "calculate" and answers its question "yes"; the intent of the result screen, or null when refused. */
    fun BadanehyarMohasebehActivity.calculate(): Intent? {
        click(R.id.mohasebeh_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        return shadowOf(this).nextStartedActivity
    }

    fun BadanehyarMohasebehActivity.result() = open(BadanehyarResultMohasebehActivity::class.java, calculate()!!)
}
