/*
 * Shows a car-body premium calculated elsewhere and lets the user pass it on. onCreate reads the
 * string-array extras once and fills the two premium views. It also builds a label/amount list
 * from R.array.badaneh_result_labels, whose indices must line up with showResult. The instalment
 * button forwards these values, plus the two accessory lists, to BadanehyarGhestActivity. The send
 * button opens a name dialog whose watcher stores the typed name through setNameOfKhodro, and the
 * share text is built only once that name is not empty.
 */
package ir.calritia.bimehyaar.Badanehyar

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.MainClasses.SendTextConfig
import ir.calritia.bimehyaar.R

/**
 * Shows the car-body result of BadanehyarMohasebehActivity (extras "showResult", "showItems" and the
 * two accessory lists), opens the instalment screen with it, and sends it as text.
 * showResult: 0 premium, 1 cash premium, 2-7 and 11-14 discount amounts, 8 cash discount, 9 tax,
 * 10 the raw premium.
 */
class BadanehyarResultMohasebehActivity : AppCompatActivity() {
    /**
     * Starts empty and is set only by the dialog's name watcher; the send button treats "" as no
     * name entered.
     */
    private var nameOfKhodro = ""
    /**
     * lateinit: assigned in onCreate before any button can be pressed, which both click handlers
     * rely on.
     */
    lateinit var showResult: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.badanehyar_activity_result_mohasebeh)
        setSupportActionBar(findViewById(R.id.toolbar2))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // !! makes a missing "showResult" or "showItems" extra throw NullPointerException at
        // start.
        showResult = intent.getStringArrayExtra("showResult")!!
        val showItems = intent.getStringArrayExtra("showItems")!!
        findViewById<TextView>(R.id.Haghbimeh_Show).text = showResult[0]
        findViewById<TextView>(R.id.Haghbimeh_Naghdi_Show).text = showResult[1]
        // One line per labelled amount; an empty label leaves its index out.
        val labels = resources.getStringArray(R.array.badaneh_result_labels)
        // For example, a label "X" at index 9 with showResult[9] = "450,000" gives the line "X :
        // 450,000 ريال". labels must not be longer than showResult, or the extra index throws
        // ArrayIndexOutOfBoundsException.
        findViewById<TextView>(R.id.result_items_txt).text =
            labels.indices.filter { labels[it] != "" }.joinToString("\n") { labels[it] + " : " + showResult[it] + " ريال" }

        // The raw premium from index 10 goes as "Haghbimeh", next to the formatted values at
        // indices 0 and 1. The accessory lists are passed on from this activity's own Intent
        // unchanged, and are null if that Intent lacked them.
        findViewById<Button>(R.id.ghest_btn).setOnClickListener {
            startActivity(Intent(this, BadanehyarGhestActivity::class.java)
                .putExtra("Haghbimeh", showResult[10])
                .putExtra("Haghbimeh_Ghesti_Show", showResult[0])
                .putExtra("Haghbimeh_Naghdi_Show", showResult[1])
                .putExtra("ShowItemsContent", showItems)
                .putExtra("showListOfLavazemNasbi_Title", intent.getStringArrayListExtra("showListOfLavazemNasbi_Title"))
                .putExtra("showListOfLavazemNasbi_Price", intent.getStringArrayListExtra("showListOfLavazemNasbi_Price")))
        }
        findViewById<Button>(R.id.send_btn).setOnClickListener { Name_khodro() }
        findViewById<Button>(R.id.back_btn).setOnClickListener { onBackPressed() }
    }

    fun setNameOfKhodro(name: String) { nameOfKhodro = name }

    // Asks for the car name, then shares the result as text.
    fun Name_khodro() {
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.name_khodro_dialog, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).show()
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The shared dialog layout also holds a capacity field and other send buttons. Hiding them
        // leaves only the name field, the pay-link box and the text-sharing path.
        for (id in intArrayOf(R.id.zarfiat_down_btn, R.id.zarfiat_up_btn, R.id.zarfiat_edt, R.id.zarfiat_txt,
                R.id.send_pdf_khodro_dialog_btn, R.id.send_img_khodro_dialog_btn, R.id.send_sms_khodro_dialog_btn))
            dialogView.findViewById<View>(id).visibility = View.GONE
        dialogView.findViewById<EditText>(R.id.name_khodro_edt).addTextChangedListener(ResultMohasebehNameKhodroWatcher(dialogView, this))
        dialogView.findViewById<EditText>(R.id.zarfiat_edt).addTextChangedListener(ResultMohasebehZarfiatWatcher(dialogView))
        dialogView.findViewById<View>(R.id.cancel_nameKhodro_btn).setOnClickListener { dialog.dismiss() }
        dialogView.findViewById<View>(R.id.send_khodro_dialog_btn).setOnClickListener {
            // With no name, the error text appears and the dialog stays open; the watcher hides
            // the error again on the next non-empty edit.
            if (nameOfKhodro == "") {
                dialogView.findViewById<TextView>(R.id.name_khodro_error_txt).visibility = View.VISIBLE
            } else {
                dialog.dismiss()
                val sendTextConfig = SendTextConfig(this)
                // Reuses the text already shown in result_items_txt, then adds the two premiums, a
                // divider, the optional pay link and the agent and app details that SendTextConfig
                // returns.
                val text = "نام خودرو : " + nameOfKhodro + "\n\n" + findViewById<TextView>(R.id.result_items_txt).text +
                        "\n\nحق بیمه نهایی : " + showResult[0] + " ريال\nحق بیمه نقدی : " + showResult[1] + " ريال\n" +
                        "ا-------------------------\n" +
                        sendTextConfig.PayLink(dialogView.findViewById<CheckBox>(R.id.payLink_chkbx).isChecked) +
                        sendTextConfig.AgentInfo() + sendTextConfig.AppLink() + sendTextConfig.TelegramLink()
                val sendIntent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text).setType("text/plain")
                // createChooser asks the user for the receiving app each time instead of using a
                // remembered default.
                startActivity(Intent.createChooser(sendIntent, "ارسال حق بیمه"))
            }
        }
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
