package ir.calritia.bimehyaar.Badanehyar

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import ir.calritia.bimehyaar.Badanehyar.Classes.MyListAdapter
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.SettingActivity
import java.util.ArrayList

/**
 * Form for the calculation inputs; onMohasebehClick checks the fields and opens
 * BadanehyarResultMohasebehActivity with the results as string extras.
 */
class BadanehyarMohasebehActivity : AppCompatActivity() {

    /**
     * ListOfTitle and ListOfPrice are parallel: index i in one belongs to index i in the other, so
     * they are always added to and removed from together. Titles are kept unique by the check in
     * onAddLavazemClick.
     */
    private val ListOfTitle = ArrayList<String>()
    private val ListOfPrice = ArrayList<String>()

    // Handlers that onCreate attaches to the views

    private fun hideKeyboardOnTouch(view: View?, event: MotionEvent?): Boolean {
        // Returns false so the touch is not consumed and still reaches the touched view.
        hideKeyboard()
        return false
    }

    private fun openSettings(view: View?) {
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun onSelectKhodroHelpClick(view: View?) {
        ShowDialog()
    }

    private fun onSelectKhodroClick(view: View?) {
        ShowDialog()
    }

    private fun onNonFranshizChanged(button: CompoundButton?, isChecked: Boolean) {
        // The box cannot stay checked while the discount field is "", "0" or "1". Setting it back
        // to false fires this listener again with isChecked false, which does nothing, so there is
        // no loop.
        if (isChecked && (findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "0" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "1")) {
            nonFranshizAlertDialog(R.layout.vasileh_mamnoo_dialog)
            findViewById<CheckBox>(R.id.Posh_NonFranshiz_chkbx).isChecked = false
        }
    }

    private fun onTakhfifSefrChanged(button: CompoundButton?, isChecked: Boolean) {
        // Runs on both check and uncheck. With a model shorter than 4 characters the box is forced
        // off and Takhfif_Display is skipped.
        if (findViewById<EditText>(R.id.model_edt).text.toString() == "" || findViewById<EditText>(R.id.model_edt).text == null || findViewById<EditText>(R.id.model_edt).text.toString().length < 4) {
            findViewById<TextInputLayout>(R.id.model_TextInputLayout).error = "لطفا مدل را صحیح وارد نمایید"
            focusOnView(findViewById<EditText>(R.id.model_edt))
            findViewById<CheckBox>(R.id.Takhfif_Sefr_chkbx).isChecked = false
        }else {
            Takhfif_Display()
        }
    }

    private fun onTakhfifChanged1(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged2(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged3(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged4(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged5(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged6(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged7(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onTakhfifChanged8(button: CompoundButton?, isChecked: Boolean) {
        Takhfif_Display()
    }

    private fun onSetTakhfifClick(view: View?) {
        SetTakhfifMonasebati()
    }

    private fun onLavazemNasbiChanged(button: CompoundButton?, isChecked: Boolean) {
        // The mapping is inverted: checking this box hides the card and unchecking shows it.
        if (isChecked){
            findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility = View.GONE
        }else{
            findViewById<CardView>(R.id.LavazemNasbi_cardView).visibility = View.VISIBLE
        }
    }

    private fun onHadesehKolAndJozChanged(button: CompoundButton?, isChecked: Boolean) {
        // Hadeseh_KolAndjoz excludes Hadeseh_Kol and Serghat_Kol; the two listeners below disable
        // it in turn.
        findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isEnabled = isChecked==false
        findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isEnabled = isChecked==false
    }

    private fun onHadesehKolChanged(button: CompoundButton?, isChecked: Boolean) {
        findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isEnabled = isChecked==false
    }

    private fun onAtashKolAndJozChanged(button: CompoundButton?, isChecked: Boolean) {
        findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isEnabled = isChecked==false
    }

    private fun onKootahmoddatChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.VISIBLE
        }else{
            // INVISIBLE keeps the spinner's space in the layout, so the rows around it do not
            // shift.
            findViewById<Spinner>(R.id.kootahmoddat_spn).visibility = View.INVISIBLE
        }
    }

    private fun onAddLavazemClick(view: View?) {
        if (findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString() == "" || findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text == null){
            findViewById<TextInputLayout>(R.id.gheymat_LavazemNasbi_TextInputLayout).error = "لطفا مبلغ لوازم را وارد نمایید"
        }else {
            // A title already in the list is rejected, so each title appears at most once.
            var temp = ListOfTitle.contains(findViewById<Spinner>(R.id.LavazemNasbi_spn).selectedItem.toString())
            if (temp){
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"این مورد قبلا ثبت شده",1)
            }else {
                ListOfTitle.add(findViewById<Spinner>(R.id.LavazemNasbi_spn).selectedItem.toString())
                // Prices are stored as display text with the unit suffix appended, e.g. "500"
                // becomes "500 هزار تومان".
                ListOfPrice.add(findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).text.toString() + " هزار تومان")
                findViewById<LinearLayout>(R.id.lavazem_list_layout).visibility = View.VISIBLE
                // A new adapter is set on every change instead of notifying the old one.
                val listViewAdapter = MyListAdapter(this, ListOfTitle, ListOfPrice)
                findViewById<ListView>(R.id.Lavazem_listView).adapter = listViewAdapter
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"این مورد اضافه شد",1)
                findViewById<EditText>(R.id.gheymat_LavazemNasbi_edt).setText("")
                // Posh_Serghat_chkbx is enabled only while the adapter reports zero items.
                findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isEnabled = findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0
            }
        }
    }

    private fun onLavazemLongClick(parent: AdapterView<*>?, clickedView: View?, position: Int, id: Long): Boolean {
        // Removes the same index from both lists to keep them aligned.
        ListOfTitle.removeAt(position)
        ListOfPrice.removeAt(position)
        val listViewAdapter = MyListAdapter(this, ListOfTitle, ListOfPrice)
        findViewById<ListView>(R.id.Lavazem_listView).adapter = listViewAdapter
        findViewById<CheckBox>(R.id.Posh_Serghat_chkbx).isEnabled = findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0
        // The list section is hidden again once the last item has been removed.
        if (findViewById<ListView>(R.id.Lavazem_listView).adapter.getCount() == 0){
            findViewById<LinearLayout>(R.id.lavazem_list_layout).visibility = View.GONE
        }
        // Returns false, so the long press is not reported as consumed.
        return false
    }

    // Lets the list scroll inside the outer scroll view
    private fun onLavazemListTouch(v: View?, event: MotionEvent?): Boolean {
        // Stops the parent from taking over the gesture, so the list scrolls on its own. Returns
        // false so the list still gets the event.
        v!!.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }

    private fun onMamnooHelpClick(view: View?) {
        openVasilehMamnooInfoBox(R.layout.vasileh_mamnoo_dialog)
    }

    private fun onPorRiskHelpClick(view: View?) {
        openVasilehMamnooInfoBox(R.layout.vasileh_por_risk_dialog)
    }

    private fun onVasilehMamnooChanged(button: CompoundButton?, isChecked: Boolean) {
        // Mamnoo, por_risk and bakeyfiat are mutually exclusive: checking one disables the other
        // two until it is unchecked.
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = false
            openVasilehMamnooInfoBox(R.layout.vasileh_mamnoo_dialog)
        }else{
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = true
        }
    }

    private fun onVasilehPorRiskChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = false
            openVasilehMamnooInfoBox(R.layout.vasileh_por_risk_dialog)
        }else{
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_bakeyfiat_chkbx).isEnabled = true
        }
    }

    private fun onVasilehBakeyfiatChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked){
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = false
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = false
            // Only the bakeyfiat choice enables the vehicle picker. Unchecking disables it again
            // and resets its label.
            findViewById<Button>(R.id.selectKhodro_btn).isEnabled = true
            ShowDialog()
        }else{
            findViewById<CheckBox>(R.id.vasileh_mamnoo_chkbx).isEnabled = true
            findViewById<CheckBox>(R.id.vasileh_por_risk_chkbx).isEnabled = true
            findViewById<Button>(R.id.selectKhodro_btn).isEnabled = false
            findViewById<Button>(R.id.selectKhodro_btn).text = "نام خودرو با کیفیت"
        }
    }

    private fun onMohasebehClick(view: View?) {
        // The checks run in order: model, price, discount, then coverage. The first failure sets
        // an error and stops.
        if (findViewById<EditText>(R.id.model_edt).text.toString() == "" || findViewById<EditText>(R.id.model_edt).text == null || findViewById<EditText>(R.id.model_edt).text.toString().length < 4) {

            findViewById<TextInputLayout>(R.id.model_TextInputLayout).error = "لطفا مدل را صحیح وارد نمایید"
            focusOnView(findViewById<EditText>(R.id.model_edt))

        }else {
            if (findViewById<EditText>(R.id.gheymat_edt).text.toString() == "" || findViewById<EditText>(R.id.gheymat_edt).text == null) {

                findViewById<TextInputLayout>(R.id.gheymat_TextInputLayout).error = "لطفا قیمت را وارد نمایید"
                focusOnView(findViewById<EditText>(R.id.gheymat_edt))

            }else{
                if (findViewById<EditText>(R.id.takhfif_badaneh_edt).text.toString() == "" || findViewById<EditText>(R.id.takhfif_badaneh_edt).text == null) {

                    findViewById<TextInputLayout>(R.id.takhfif_TextInputLayout).error = "لطفا میزان تخفیف را وارد نمایید"
                    focusOnView(findViewById<EditText>(R.id.takhfif_badaneh_edt))

                }else {
                    // Spinner position 1 requires at least one of the four limited-coverage boxes
                    // to be checked.
                    if (findViewById<Spinner>(R.id.pooshesh_spn).selectedItemPosition == 1 && !findViewById<CheckBox>(R.id.Posh_Hadeseh_KolAndjoz_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Hadeseh_Kol_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Atash_KolAndJoz_chkbx).isChecked && !findViewById<CheckBox>(R.id.Posh_Serghat_Kol_chkbx).isChecked) {

                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"می بایستی حداقل یکی از پوشش های محدود را انتخاب فرمایید",1)

                    } else {

                        Mohasebeh()
                        val showResult = Show_Result()
                        val showItems = Show_Items_Content()
                        val showListOfLavazemNasbi_Title = ListOfLavazemNasbi_Title()
                        val showListOfLavazemNasbi_Price = ListOfLavazemNasbi_Price()
                        val intent = Intent(this, BadanehyarResultMohasebehActivity::class.java)
                        // The result screen reads these extras by their string keys, so a renamed
                        // key must be renamed there too.
                        intent.putExtra("showResult", showResult)
                        intent.putExtra("showItems",showItems)
                        intent.putExtra("showListOfLavazemNasbi_Title",showListOfLavazemNasbi_Title)
                        intent.putExtra("showListOfLavazemNasbi_Price",showListOfLavazemNasbi_Price)
                        startActivity(intent)

                    }
                }
            }
        }
    }

    /**
     * The layout passed in must contain R.id.scrol and R.id.cancel_vasilehMamnoo_btn.
     */
    fun openVasilehMamnooInfoBox(resource: Int) {
        val view = LayoutInflater.from(this).inflate(resource, null)
        // show() returns the AlertDialog itself, so "builder" holds the dialog that is already
        // showing.
        val builder = AlertDialog.Builder(this).setView(view).show()
        // The back key and outside touches cannot close it; only the cancel button dismisses it.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        // A transparent window lets the layout's own background and corners show.
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        view.findViewById<ScrollView>(R.id.scrol).isSmoothScrollingEnabled = true
        // Scrolls to the bottom after 500 ms, once the dialog has been shown and laid out.
        Handler().postDelayed( { view.findViewById<ScrollView>(R.id.scrol).fullScroll(View.FOCUS_DOWN) }, 500)

        view.findViewById<MaterialButton>(R.id.cancel_vasilehMamnoo_btn).setOnClickListener {
            builder.dismiss()
        }
    }

}
