/*
 * Turns values and ticks entered on pager tabs into a rounded total and hands it to
 * AtashsooziResultActivity. Tab fragments push their rate coefficients, list empty states and
 * earthquake checkboxes into this activity through listener callbacks. The structure dialog stores
 * its spinner position in shared preferences under "sazehSelectedPosition". On the calculate
 * button, coverage ticks are cross-checked first. Then each item list is summed from its row texts
 * and scaled by its stored coefficient, and the others list is priced row by row from Others_tbl
 * names and Nerkh rates. Finally the rounded total plus three separately rounded percentage
 * add-ons goes to the result screen.
 */
package ir.calritia.bimehyaar.Atashsoozi.Maskooni

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.view.get
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.Atashsoozi.AtashsooziResultActivity
import ir.calritia.bimehyaar.Atashsoozi.Classes.Atashsoozi_Variable
import ir.calritia.bimehyaar.Atashsoozi.Classes.Atashsoozi_pooshesh_Variable
import ir.calritia.bimehyaar.Atashsoozi.Classes.Nerkh
import ir.calritia.bimehyaar.Atashsoozi.Classes.TabClass.SectionsPagerAdapter
import ir.calritia.bimehyaar.Atashsoozi.DB.AtashsooziDateBase
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.AsasiehFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.AsasiehSerghatFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.OthersFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.PoosheshFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.SakhtemanFragment
import ir.calritia.bimehyaar.Atashsoozi.Maskooni.MaskooniFragments.TasisatFragment
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.R

import java.text.DecimalFormat
import kotlin.math.pow

/**
 * Implements the fragments' listener interfaces so each tab can report its coefficient, its list's
 * empty state and its earthquake checkbox. All of that is kept in the fields below until the
 * calculate button reads it.
 */
class MaskooniActivity : AppCompatActivity(), SakhtemanFragment.OnSakhtemanViewPassListener, SakhtemanFragment.OnSakhtemanDataPassListener, TasisatFragment.OnTasisatDataPassListener, TasisatFragment.OnTasisatViewPassListener,
    AsasiehFragment.OnAsasiehDataPassListener, AsasiehFragment.OnAsasiehViewPassListener, AsasiehSerghatFragment.OnAsasiehSerghatDataPassListener, AsasiehSerghatFragment.OnAsasiehSerghatViewPassListener,
    PoosheshFragment.OnPoosheshDataPassListener,OthersFragment.OnOtherDataPassListener {

    /**
     * Set in onCreate. The calculation methods mostly look the pager up again with findViewById;
     * only the Masouliat_Atash_Terekidegi branch of mohasebeh_others reads this field.
     */
    lateinit var viewPager:ViewPager
    /**
     * Default shared preferences. They hold the spinner position under "sazehSelectedPosition",
     * which onCreate resets to 0 on every launch.
     */
    lateinit var pref: SharedPreferences
    /**
     * Last position confirmed with the dialog's OK button; null until OK has been pressed once.
     */
    var sazehSelectedPosition:Int? = null
    /**
     * Earthquake checkboxes handed over by the fragments' view-pass callbacks. They are lateinit,
     * so the dialog's OK handler throws UninitializedPropertyAccessException if a fragment has not
     * passed its box before OK is pressed.
     */
    lateinit var zelzeleh_sakhteman_chbx:CheckBox
    lateinit var zelzeleh_tasisat_chbx:CheckBox
    lateinit var zelzeleh_asasieh_chbx:CheckBox
    lateinit var zelzeleh_asasieh_serghat_chbx:CheckBox
    lateinit var zelzeleh_pooshesh_chbx:CheckBox
    /**
     * Coefficients reported by each tab through its data-pass callback. They stay 0.0 until the
     * tab reports, which makes that section price to 0. Each callback overwrites rather than
     * accumulates, so the latest report wins.
     */
    var zarib_MohasebehSakhteman:Double = 0.0; var checkBoxCounter_Sakhteman = 0
    var zarib_MohasebehTasisat:Double = 0.0; var checkBoxCounter_Tasisat = 0
    var zarib_MohasebehAsasieh:Double = 0.0; var checkBoxCounter_Asasieh = 0
    var zarib_MohasebehAsasiehSerghat:Double = 0.0; var checkBoxCounter_AsasiehSerghat = 0
    /**
     * The Pooshesh tab reports three coefficients. The first prices the Vasileh_Naghlieh row, the
     * second the Paksazi row, and the terekidegi one the Masouliat_Atash_Terekidegi row, but only
     * while the terekidegi box is ticked.
     */
    var zarib_MohasebehPooshesh:Double = 0.0; var zarib_MohasebehPooshesh2:Double = 0.0; var zarib_MohasebehPooshesh_terekidegi:Double = 0.0; var checkBoxCounter_Pooshesh = 0
    /**
     * Row-value totals per list and their grouped text, where "#,###" shows 1500000 as 1,500,000
     * under an English locale. Each pair is filled by the matching mohasebeh_ method and copied
     * into the result object by Show_Items_Content.
     */
    var sumOfSarmayeh_Sakhteman:Long = 0;   var sumOfSarmayeh_Sakhteman_Show:String = ""
    var sumOfSarmayeh_Tasisat:Long = 0;     var sumOfSarmayeh_Tasisat_Show:String = ""
    var sumOfSarmayeh_Asasieh:Long = 0;     var sumOfSarmayeh_Asasieh_Show:String = ""
    var sumOfSarmayeh_Asasieh_Serghat:Long = 0;     var sumOfSarmayeh_Asasieh_Serghat_Show:String = ""
    var sakhteman_chbx_counter = 0
    var tasisat_chbx_counter = 0
    var asasieh_chbx_counter = 0
    var asasieh_serghat_chbx_counter = 0
    /**
     * Number of rows in the others list at the last calculation. It is passed on to the
     * result screen.
     */
    var others_Recycler_size:Int = 0
    /**
     * Title and value text of each recognised others row as displayed. mohasebeh_others fills them
     * and leaves them empty for kinds absent from the list.
     */
    var other_titleText_Shakast_Shisheh_Show:String = "";   var sumOfSarmayeh_Shakast_Shisheh_Show:String = ""
    var other_titleText_Paksazi_Show:String = "";           var sumOfSarmayeh_Paksazi_Show:String = ""
    var other_titleText_Enfejar_Zoroof_Show:String = "";    var sumOfSarmayeh_Enfejar_Zoroof_Show:String = ""
    var other_titleText_Deforme_Zoroof_Show:String = "";    var sumOfSarmayeh_Deforme_Zoroof_Show:String = ""
    var other_titleText_Vasileh_Naghlieh_Show:String = "";  var sumOfSarmayeh_Vasileh_Naghlieh_Show:String = ""
    var other_titleText_Enfejar_Deforme_Zoroof_Show:String = "";var sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show:String = ""
    var other_titleText_Khesarat_Chah_Show:String = "";     var sumOfSarmayeh_Khesarat_Chah_Show:String = ""
    var other_titleText_Masouliat_Atash_Terekidegi_Show:String = "";var sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show:String = ""
    var other_titleText_Masouliat_Atash_Show:String = "";   var sumOfSarmayeh_Masouliat_Atash_Show:String = ""
    /**
     * Rate source for mohasebeh_others. It is built with this activity while the object is being
     * constructed, before onCreate runs.
     */
    var nerkh: Nerkh = Nerkh(this@MaskooniActivity)
    /**
     * Formatted total, add-on sum and total with add-ons, all set by Mohasebeh. The add-on sum and
     * the total with add-ons also go into Show_Items_Content.
     */
    var maliathShow: String = ""
    var haghBimehShow: String = ""
    var haghBimeh_Ba_Maliat_Show: String = ""
    /**
     * Label text of each coverage-tab checkbox when ticked and "" otherwise; pooshesh_ha rewrites
     * every one on each call.
     */
    var zelzeleh_CHBX_checked: String = ""
    var seil_CHBX_checked: String = ""
    var toofan_CHBX_checked: String = ""
    var terekidegi_CHBX_checked: String = ""
    var zayeat_barf_CHBX_checked: String = ""
    var soghoot_airplan_in5Km_CHBX_checked: String = ""
    var soghoot_airplan_out5Km_CHBX_checked: String = ""
    var jesme_khareji_CHBX_checked: String = ""
    var soghoot_bahman_CHBX_checked: String = ""
    var ranesh_zamin_CHBX_checked: String = ""
    var soghoot_ghatat_khodro_CHBX_checked: String = ""
    var Ashoob_balva_CHBX_checked: String = ""
    var sangini_barf_CHBX_checked: String = ""
    var khesarat_sakhteman_CHBX_checked: String = ""
    var Serghat_CHBX_checked: String = ""
    var Navasanat_bargh_CHBX_checked: String = ""
    /**
     * Display marker per coverage. It is "ندارد" by default and when unticked, and pooshesh_ha
     * sets it to "دارد" when ticked.
     */
    var zelzeleh_CHBX_checked_show: String = "ندارد"
    var seil_CHBX_checked_show: String = "ندارد"
    var toofan_CHBX_checked_show: String = "ندارد"
    var terekidegi_CHBX_checked_show: String = "ندارد"
    var zayeat_barf_CHBX_checked_show: String = "ندارد"
    var soghoot_airplan_in5Km_CHBX_checked_show: String = "ندارد"
    var soghoot_airplan_out5Km_CHBX_checked_show: String = "ندارد"
    var jesme_khareji_CHBX_checked_show: String = "ندارد"
    var soghoot_bahman_CHBX_checked_show: String = "ندارد"
    var ranesh_zamin_CHBX_checked_show: String = "ندارد"
    var soghoot_ghatat_khodro_CHBX_checked_show: String = "ندارد"
    var Ashoob_balva_CHBX_checked_show: String = "ندارد"
    var sangini_barf_CHBX_checked_show: String = "ندارد"
    var khesarat_sakhteman_CHBX_checked_show: String = "ندارد"
    var Serghat_CHBX_checked_show: String = "ندارد"
    var Navasanat_bargh_CHBX_checked_show: String = "ندارد"
    /**
     * Net count of non-empty reports from the list callbacks, clamped at 0, so reports false,
     * false, true leave it at 1. It counts reports rather than distinct lists, so two non-empty
     * reports from one tab add 2.
     */
    var RecyclerCounter:Int = 0
    /**
     * Latest empty state reported by each list's callback.
     */
    var SakhtemanRecyclerIsEmpty:Boolean = false
    var TasisatRecyclerIsEmpty:Boolean = false
    var AsasiehRecyclerIsEmpty:Boolean = false
    var AsasiehSerghatRecyclerIsEmpty:Boolean = false
    var OtherRecyclerIsEmpty:Boolean = false
    /**
     * Sets up the toolbar, resets the saved structure choice, wires the tabs to the pager, opens
     * the structure dialog and hooks up the calculate button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maskooni)

        val toolbar: Toolbar = findViewById(R.id.Maskooni_toolbar)
        // The toolbar becomes the action bar, so the up arrow enabled here is delivered to
        // onSupportNavigateUp.
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Writing 0 means a fresh screen always starts with the prompt entry selected. Until a
        // structure is confirmed, the dialog's cancel button therefore closes the activity.
        pref = PreferenceManager.getDefaultSharedPreferences(this)
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putInt("sazehSelectedPosition", 0)
        editor.apply()

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        // With the limit at count - 1, every page stays attached to the pager, so findViewById on
        // viewPager can reach views on any tab. A page dropped for being out of range would make
        // those lookups return null, and the non-null declarations would throw. A one-page adapter
        // still gets limit 1.
        val numberOfPage = if (sectionsPagerAdapter.count > 1) sectionsPagerAdapter.count - 1 else 1
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = sectionsPagerAdapter
        viewPager.offscreenPageLimit = numberOfPage
        val tabs: TabLayout = findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)
        // Opens on the tab at index 5; the !! throws when the adapter has fewer than six pages.
        tabs.getTabAt(5)!!.select()
        tabs.setSelectedTabIndicatorColor(Color.BLUE)
        tabs.setTabTextColors(Color.WHITE, Color.BLUE)

        val fab: FloatingActionButton = findViewById(R.id.fab)
        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }

        // Shown on every launch, so the user must either pick a structure or cancel, which closes
        // the screen.
        showDialogForSetSazeh()

        val mohasebeh_btn: AppCompatButton = findViewById(R.id.mohasebeh_btn)
        // The whole calculation runs on the main thread, including the database read in
        // mohasebeh_others and the binding of off-screen rows.
        mohasebeh_btn.setOnClickListener { Mohasebeh() }

    }

    /**
     * Keeps the Sakhteman tab's earthquake checkbox so the dialog's OK handler can re-toggle it.
     * The cast throws ClassCastException if any other view type is passed.
     */
    override fun onSakhtemanViewPassListener(view: View) {
        zelzeleh_sakhteman_chbx = (view as CheckBox)!!
    }

    /**
     * Same role as the Sakhteman callback, for the Tasisat tab's earthquake box.
     */
    override fun onTasisatViewPassListener(view: View) {
        zelzeleh_tasisat_chbx = (view as CheckBox)!!
    }

    /**
     * Same role as the Sakhteman callback, for the Asasieh tab's earthquake box.
     */
    override fun onAsasiehViewPassListener(view: View) {
        zelzeleh_asasieh_chbx = (view as CheckBox)!!
    }

    /**
     * Same role as the Sakhteman callback, for the AsasiehSerghat tab's earthquake box.
     */
    override fun onAsasiehSerghatViewPassListener(view: View) {
        zelzeleh_asasieh_serghat_chbx = (view as CheckBox)!!
    }

    /**
     * Same role as the Sakhteman callback, for the Pooshesh tab's earthquake box.
     */
    override fun onPoosheshViewPassListener(view: View) {
        zelzeleh_pooshesh_chbx = (view as CheckBox)!!
    }


    /**
     * Inflates menu1, whose action_edit_sazeh item reopens the structure dialog.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu1, menu)
        return true
    }

    /**
     * Falls through to super for every item, so the default handling of other items still runs
     * after the dialog is opened.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit_sazeh -> showDialogForSetSazeh()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stores the Sakhteman tab's combined coefficient and ticked-box count. mohasebeh_sakhteman
     * multiplies by this coefficient, and mohasebeh_others reuses it for the Shakast_Shisheh rate.
     */
    override fun onSakhtemanDataPassListener(zaribKol: Double, checkBoxCounter: Int) {
        zarib_MohasebehSakhteman = zaribKol
        checkBoxCounter_Sakhteman = checkBoxCounter
    }

    /**
     * A non-empty report increments RecyclerCounter. An empty one decrements it, and the clamp
     * keeps it from going below zero when empty reports outnumber earlier non-empty ones.
     */
    override fun onSakhtemanRecyclerIsEmptyListener(isEmpty: Boolean) {
        SakhtemanRecyclerIsEmpty = isEmpty
        if (isEmpty == false)RecyclerCounter++
        else {
            RecyclerCounter--
            if (RecyclerCounter <= 0)RecyclerCounter = 0
        }
    }

    /**
     * Same counting as the Sakhteman list, applied to the others list.
     */
    override fun onOtherRecyclerIsEmptyListener(isEmpty: Boolean) {
        OtherRecyclerIsEmpty = isEmpty
        if (isEmpty == false)RecyclerCounter++
        else {
            RecyclerCounter--
            if (RecyclerCounter <= 0)RecyclerCounter = 0
        }
    }

    /**
     * Tasisat coefficient; only mohasebeh_tasisat reads it.
     */
    override fun onTasisatDataPassListener(zaribKol: Double, checkBoxCounter: Int) {
        zarib_MohasebehTasisat = zaribKol
        checkBoxCounter_Tasisat = checkBoxCounter
    }

    /**
     * Same counting as the Sakhteman list, applied to the Tasisat list.
     */
    override fun onTasisatRecyclerIsEmptyListener(isEmpty: Boolean) {
        TasisatRecyclerIsEmpty = isEmpty
        if (isEmpty == false)RecyclerCounter++
        else {
            RecyclerCounter--
            if (RecyclerCounter <= 0)RecyclerCounter = 0
        }
    }

    /**
     * Asasieh coefficient. Besides mohasebeh_asasieh, it feeds the Enfejar_Zoroof, Deforme_Zoroof
     * and Enfejar_Deforme_Zoroof rates in mohasebeh_others.
     */
    override fun onAsasiehDataPassListener(zaribKol: Double, checkBoxCounter: Int) {
        zarib_MohasebehAsasieh = zaribKol
        checkBoxCounter_Asasieh = checkBoxCounter
    }

    /**
     * Same counting as the Sakhteman list, applied to the Asasieh list.
     */
    override fun onAsasiehRecyclerIsEmptyListener(isEmpty: Boolean) {
        AsasiehRecyclerIsEmpty = isEmpty
        if (isEmpty == false)RecyclerCounter++
        else {
            RecyclerCounter--
            if (RecyclerCounter <= 0)RecyclerCounter = 0
        }
    }

    /**
     * AsasiehSerghat coefficient; only mohasebeh_asasieh_serghat reads it.
     */
    override fun onAsasiehSerghatDataPassListener(zaribKol: Double, checkBoxCounter: Int) {
        zarib_MohasebehAsasiehSerghat = zaribKol
        checkBoxCounter_AsasiehSerghat = checkBoxCounter
    }

    /**
     * Same counting as the Sakhteman list, applied to the AsasiehSerghat list.
     */
    override fun onAsasiehSerghatRecyclerIsEmptyListener(isEmpty: Boolean) {
        AsasiehSerghatRecyclerIsEmpty = isEmpty
        if (isEmpty == false)RecyclerCounter++
        else {
            RecyclerCounter--
            if (RecyclerCounter <= 0)RecyclerCounter = 0
        }
    }

    /**
     * One parameter has the same name as a field and shadows it inside this method.
     */
    override fun onPoosheshDataPassListener(zaribKol: Double,checkBoxCounter: Int,zaribKol2: Double,zarib_MohasebehPooshesh_terekidegi:Double) {
        zarib_MohasebehPooshesh = zaribKol
        zarib_MohasebehPooshesh2 = zaribKol2
        // The parameter hides the field here, so the field has to be written through
        // this@MaskooniActivity. A plain assignment would target the read-only parameter and not
        // compile.
        this@MaskooniActivity.zarib_MohasebehPooshesh_terekidegi = zarib_MohasebehPooshesh_terekidegi
        checkBoxCounter_Pooshesh = checkBoxCounter
    }

    /**
     * Sums the value column of every Sakhteman row and scales it by the coefficient per thousand.
     * For rows "1,000,000" and "500,000" with coefficient 2.4, the sum is 1500000 and the result
     * is 1500000 * 2.4 / 1000 = 3600.0. An empty list gives 0.0. A row text that is empty or not
     * numeric after removing commas makes toLong throw NumberFormatException.
     */
    fun mohasebeh_sakhteman(): Double {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val sakhteman_S_recyclerView: RecyclerView = viewPager.findViewById(R.id.sakhteman_S_recycler)

        // childCount is the adapter's item count, so rows scrolled off screen are summed too.
        val childCount: Int = sakhteman_S_recyclerView.adapter?.itemCount ?: 0
        var sum: Long = 0
        // 0..childCount - 1 is an empty range when the adapter has no items, which leaves sum at
        // 0.
        for (i in 0..childCount - 1) {
            // rowView returns a bound view even for rows scrolled out of sight, so the total does
            // not depend on scroll position.
            val childView: View = rowView(sakhteman_S_recyclerView, i)
            val sarmayeh: TextView = childView.findViewById(R.id.subTitle_item_txt)
            sum += sarmayeh.text.toString().replace(",","").toLong()
        }
        // Kept for Show_Items_Content, so this method must run before the result object is built.
        sumOfSarmayeh_Sakhteman = sum

        sumOfSarmayeh_Sakhteman_Show = DecimalFormat("#,###").format(sumOfSarmayeh_Sakhteman)


        // Long times Double gives a Double, so the fraction is kept here. It is only truncated
        // when Mohasebeh converts the grand total to Long.
        val mohasebeh_sakhteman = sumOfSarmayeh_Sakhteman * zarib_MohasebehSakhteman / 1000

        Log.i("MMMM", "zarib_MohasebehSakhteman: $zarib_MohasebehSakhteman")
        Log.i("FFF", "mohasebeh_sakhteman : ${mohasebeh_sakhteman}")

        return mohasebeh_sakhteman
    }
    /**
     * Same procedure as mohasebeh_sakhteman over the Tasisat list: the summed row values times
     * zarib_MohasebehTasisat divided by 1000. It also stores the total and its grouped text for
     * the result object.
     */
    fun mohasebeh_tasisat(): Double {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val tasisat_T_recyclerView: RecyclerView = viewPager.findViewById(R.id.tasisat_T_recycler)

        val childCount: Int = tasisat_T_recyclerView.adapter?.itemCount ?: 0
        var sum: Long = 0
        for (i in 0..childCount - 1){
            val childView: View = rowView(tasisat_T_recyclerView, i)
            val sarmayeh: TextView = childView.findViewById(R.id.subTitle_item_txt)
            sum += sarmayeh.text.toString().replace(",","").toLong()
        }
        sumOfSarmayeh_Tasisat = sum

        sumOfSarmayeh_Tasisat_Show = DecimalFormat("#,###").format(sumOfSarmayeh_Tasisat)


        val mohasebeh_tasisat = sumOfSarmayeh_Tasisat * zarib_MohasebehTasisat / 1000

        Log.i("MMMM", "zarib_MohasebehTasisat: $zarib_MohasebehTasisat")
        Log.i("FFF", "mohasebeh_tasisat : ${mohasebeh_tasisat}")

        return mohasebeh_tasisat
    }
    /**
     * Same procedure as mohasebeh_sakhteman over the Asasieh list, scaled by
     * zarib_MohasebehAsasieh per thousand. It also stores the total and its grouped text.
     */
    fun mohasebeh_asasieh(): Double {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val asasieh_A_recyclerView: RecyclerView = viewPager.findViewById(R.id.asasieh_A_recycler)

        val childCount: Int = asasieh_A_recyclerView.adapter?.itemCount ?: 0
        var sum: Long = 0
        for (i in 0..childCount - 1){
            val childView: View = rowView(asasieh_A_recyclerView, i)
            val sarmayeh: TextView = childView.findViewById(R.id.subTitle_item_txt)
            sum += sarmayeh.text.toString().replace(",","").toLong()
        }
        sumOfSarmayeh_Asasieh = sum

        sumOfSarmayeh_Asasieh_Show = DecimalFormat("#,###").format(sumOfSarmayeh_Asasieh)


        val mohasebeh_asasieh = sumOfSarmayeh_Asasieh * zarib_MohasebehAsasieh / 1000
        Log.i("MMMM", "zarib_MohasebehAsasieh: $zarib_MohasebehAsasieh")
        Log.i("FFF", "mohasebeh_asasieh : ${mohasebeh_asasieh}")

        return mohasebeh_asasieh
    }
    /**
     * Same procedure as mohasebeh_sakhteman over the AsasiehSerghat list, scaled by
     * zarib_MohasebehAsasiehSerghat per thousand. It also stores the total and its grouped text.
     */
    fun mohasebeh_asasieh_serghat(): Double {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val asasieh_serghat_AS_recyclerView: RecyclerView = viewPager.findViewById(R.id.asasieh_serghat_AS_recycler)

        val childCount: Int = asasieh_serghat_AS_recyclerView.adapter?.itemCount ?: 0
        var sum: Long = 0
        for (i in 0..childCount - 1) {
            val childView: View = rowView(asasieh_serghat_AS_recyclerView, i)
            val sarmayeh: TextView = childView.findViewById(R.id.subTitle_item_txt)
            sum += sarmayeh.text.toString().replace(",","").toLong()
        }
        sumOfSarmayeh_Asasieh_Serghat = sum

        sumOfSarmayeh_Asasieh_Serghat_Show = DecimalFormat("#,###").format(sumOfSarmayeh_Asasieh_Serghat)


        val mohasebeh_asasieh_serghat = sumOfSarmayeh_Asasieh_Serghat * zarib_MohasebehAsasiehSerghat / 1000

        Log.i("MMMM", "zarib_MohasebehAsasiehSerghat: $zarib_MohasebehAsasiehSerghat")
        Log.i("FFF", "mohasebeh_asasieh_serghat : ${mohasebeh_asasieh_serghat}")

        return mohasebeh_asasieh_serghat
    }
    /**
     * Prices each others row with a formula picked by its title. Titles are compared with the name
     * column of Others_tbl in cursor order, so the row order in that table decides which formula
     * index 0 to 8 applies. Each kind's amount is value times rate, truncated to Long, and the
     * nine amounts are added. A row whose title matches no name is skipped, but only after all
     * nine comparisons. If the table then holds fewer than nine names, indexing dataList throws
     * IndexOutOfBoundsException.
     */
    fun mohasebeh_others():Double {
        val dbHelper = AtashsooziDateBase(this)
        val database: SQLiteDatabase = dbHelper.writableDatabase
        val query = "SELECT name FROM Others_tbl"
        val cursor: Cursor = database.rawQuery(query, null)
        val dataList: ArrayList<String> = ArrayList()
        // Copies every name out in cursor order; index k of dataList selects the k-th branch
        // below.
        while (cursor.moveToNext()) {
            dataList.add(cursor.getString(0))
        }
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val Serghat_chkbx: CheckBox = viewPager.findViewById(R.id.Serghat_chkbx)
        val Navasanat_bargh_chkbx: CheckBox = viewPager.findViewById(R.id.Navasanat_bargh_chkbx)
        Log.i("MMMM", "zarib_MohasebehPooshesh_1: $zarib_MohasebehPooshesh")
        val others_O_recyclerView: RecyclerView = viewPager.findViewById(R.id.others_O_recycler)
        // Stored for the result object. It counts adapter items, including rows whose title
        // matches no kind.
        others_Recycler_size = others_O_recyclerView.adapter?.itemCount ?: 0
        val childCount: Int = others_O_recyclerView.adapter?.itemCount ?: 0
        var sum_Others_Shakast_Shisheh: Long = 0; var sum_Others_Paksazi: Long = 0
        var sum_Others_Enfejar_Zoroof: Long = 0; var sum_Others_Deforme_Zoroof: Long = 0
        var sum_Others_Vasileh_Naghlieh: Long = 0; var sum_Others_Enfejar_Deforme_Zoroof: Long = 0
        var sum_Others_Khesarat_Chah: Long = 0; var sum_Others_Masouliat_Atash_Terekidegi: Long = 0
        var sum_Others_Masouliat_Atash: Long = 0
        // Rows deleted since the last calculation must not linger in the result's text and PDF.
        other_titleText_Shakast_Shisheh_Show = ""; sumOfSarmayeh_Shakast_Shisheh_Show = ""; other_titleText_Paksazi_Show = ""; sumOfSarmayeh_Paksazi_Show = ""
        other_titleText_Enfejar_Zoroof_Show = ""; sumOfSarmayeh_Enfejar_Zoroof_Show = ""; other_titleText_Deforme_Zoroof_Show = ""; sumOfSarmayeh_Deforme_Zoroof_Show = ""
        other_titleText_Vasileh_Naghlieh_Show = ""; sumOfSarmayeh_Vasileh_Naghlieh_Show = ""; other_titleText_Enfejar_Deforme_Zoroof_Show = ""; sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show = ""
        other_titleText_Khesarat_Chah_Show = ""; sumOfSarmayeh_Khesarat_Chah_Show = ""; other_titleText_Masouliat_Atash_Terekidegi_Show = ""; sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show = ""
        other_titleText_Masouliat_Atash_Show = ""; sumOfSarmayeh_Masouliat_Atash_Show = ""
        // The branches assign with = rather than +=. If two rows share a title, only the later
        // row's amount and text survive.
        for (i in 0..childCount - 1) {
            val childView: View = rowView(others_O_recyclerView, i)
            val others_item_titlle_text: TextView = childView.findViewById(R.id.title_item_txt)
            val others_item_sarmayeh_text: TextView = childView.findViewById(R.id.subTitle_item_txt)


            if (others_item_titlle_text.text.toString() == dataList[0]){
                // The rate is the kind's own rate plus (Sakhteman coefficient minus
                // nerkh_Payeh_Maskooni()) per thousand. If pooshesh_Shakast_Shisheh() returned
                // 0.001, the coefficient were 3.0 and nerkh_Payeh_Maskooni() were 2.0, the rate
                // would be 0.001 + 1.0/1000 = 0.002. A value of 10,000,000 would then give about
                // 20000. A coefficient below nerkh_Payeh_Maskooni() lowers the rate.
                val mohasebeh_others_item_Shakast_Shisheh = nerkh.pooshesh_Shakast_Shisheh() + (zarib_MohasebehSakhteman - nerkh.nerkh_Payeh_Maskooni()) / 1000
                // Long times Double yields a Double, and toLong truncates toward zero, so 19999.7
                // becomes 19999.
                sum_Others_Shakast_Shisheh = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Shakast_Shisheh).toLong()
                // The title is kept as displayed, and the value text keeps its commas for display.
                other_titleText_Shakast_Shisheh_Show = dataList[0]
                sumOfSarmayeh_Shakast_Shisheh_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[1]){
                // The * 1000 and / 1000 cancel, leaving pooshesh_Paksazi() *
                // zarib_MohasebehPooshesh2 * 10. With 0.002 and 1.5 that is 0.03, so a value of
                // 1,000,000 gives about 30000 before truncation.
                val mohasebeh_others_item_Paksazi = nerkh.pooshesh_Paksazi() * 1000 * (zarib_MohasebehPooshesh2 * 10) / 1000

                sum_Others_Paksazi = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Paksazi).toLong()
                Log.i("MMMM", "zarib_MohasebehPooshesh2 : $zarib_MohasebehPooshesh2")
                other_titleText_Paksazi_Show = dataList[1]
                sumOfSarmayeh_Paksazi_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[2]){
                // The Asasieh coefficient per thousand plus the kind's own rate. Deforme_Zoroof
                // and Enfejar_Deforme_Zoroof below use the same shape, each with its own Nerkh
                // rate.
                val mohasebeh_others_item_Enfejar_Zoroof = zarib_MohasebehAsasieh / 1000 + nerkh.pooshesh_Enfejar_Zoroof()
                sum_Others_Enfejar_Zoroof = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Enfejar_Zoroof).toLong()
                other_titleText_Enfejar_Zoroof_Show = dataList[2]
                sumOfSarmayeh_Enfejar_Zoroof_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[3]){
                val mohasebeh_others_item_Deforme_Zoroof = zarib_MohasebehAsasieh / 1000 + nerkh.pooshesh_Deforme_Zoroof()

                sum_Others_Deforme_Zoroof = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Deforme_Zoroof).toLong()
                other_titleText_Deforme_Zoroof_Show = dataList[3]
                sumOfSarmayeh_Deforme_Zoroof_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[4]){
                // Uses the first Pooshesh-tab coefficient rather than an item-tab one.
                val mohasebeh_others_item_Vasileh_Naghlieh = zarib_MohasebehPooshesh / 1000 + nerkh.pooshesh_Vasileh_Naghlieh()

                sum_Others_Vasileh_Naghlieh = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Vasileh_Naghlieh).toLong()
                other_titleText_Vasileh_Naghlieh_Show = dataList[4]
                sumOfSarmayeh_Vasileh_Naghlieh_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[5]){
                val mohasebeh_others_item_Enfejar_Deforme_Zoroof = zarib_MohasebehAsasieh / 1000 + nerkh.pooshesh_Enfejar_Deforme_Zoroof()

                sum_Others_Enfejar_Deforme_Zoroof = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Enfejar_Deforme_Zoroof).toLong()
                other_titleText_Enfejar_Deforme_Zoroof_Show = dataList[5]
                sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[6]){
                // A flat Nerkh rate, independent of every tab coefficient; the Masouliat_Atash
                // branch below works the same way.
                val mohasebeh_others_item_Khesarat_Chah = nerkh.pooshesh_Khesarat_Chah()

                sum_Others_Khesarat_Chah = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Khesarat_Chah).toLong()
                other_titleText_Khesarat_Chah_Show = dataList[6]
                sumOfSarmayeh_Khesarat_Chah_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[7]){
                val mohasebeh_others_item_Masouliat_Atash_Terekidegi: Double
                // Looked up through the viewPager field, which holds the same pager that the local
                // lookups use.
                val terekidegi_chkbx: CheckBox = this.viewPager.findViewById(R.id.terekidegi_chkbx)

                // When the terekidegi box is ticked, the rate is the Pooshesh tab's terekidegi
                // coefficient per thousand. Otherwise the flat Nerkh rate applies.
                mohasebeh_others_item_Masouliat_Atash_Terekidegi = if (terekidegi_chkbx.isChecked) zarib_MohasebehPooshesh_terekidegi / 1000 else nerkh.pooshesh_Masouliat_Atash_Terekidegi()

                sum_Others_Masouliat_Atash_Terekidegi = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Masouliat_Atash_Terekidegi).toLong()
                other_titleText_Masouliat_Atash_Terekidegi_Show = dataList[7]
                sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show = others_item_sarmayeh_text.text.toString()
            }
            else if (others_item_titlle_text.text.toString() == dataList[8]){
                val mohasebeh_others_item_Masouliat_Atash: Double = nerkh.pooshesh_Masouliat_Atash()

                sum_Others_Masouliat_Atash = (others_item_sarmayeh_text.text.toString().replace(",","").toLong() * mohasebeh_others_item_Masouliat_Atash).toLong()
                other_titleText_Masouliat_Atash_Show = dataList[8]
                sumOfSarmayeh_Masouliat_Atash_Show = others_item_sarmayeh_text.text.toString()
            }
        }
        cursor.close()
        database.close()
        dbHelper.close()

        // The sum stays in Long, so each kind's truncation happens before the amounts are added.
        val mohasebeh_others = sum_Others_Shakast_Shisheh +
                sum_Others_Paksazi +
                sum_Others_Enfejar_Zoroof +
                sum_Others_Deforme_Zoroof +
                sum_Others_Vasileh_Naghlieh +
                sum_Others_Enfejar_Deforme_Zoroof +
                sum_Others_Khesarat_Chah +
                sum_Others_Masouliat_Atash_Terekidegi +
                sum_Others_Masouliat_Atash
        Log.i("MMMM", "mohasebeh_others : ${mohasebeh_others}")
        return mohasebeh_others.toDouble()
    }
    /**
     * Runs the calculation behind the button: validation, then all five parts, rounding, the
     * add-ons and the hand-off to the result screen. Nothing is computed or opened when validation
     * fails.
     */
    fun Mohasebeh() {
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        val others_O_recyclerView: RecyclerView = viewPager.findViewById(R.id.others_O_recycler)

        // A true result means a message has already been shown and tab 0 selected, so the method
        // stops here.
        if(getPoosheshIsChecked()){
            return
        }

        // Groups thousands with the default locale's separator.
        val decimalFormat = DecimalFormat("#,###")

        // Kotlin evaluates the sum left to right, so every _Show field is filled before
        // Show_Items_Content runs below. The Double total is truncated and then rounded to
        // thousands, so 1234567.9 becomes 1234567 and then 1235000.
        val mohasebeh_all = rond((mohasebeh_sakhteman() + mohasebeh_tasisat() + mohasebeh_asasieh() + mohasebeh_asasieh_serghat() + mohasebeh_others()).toLong(),3)
        haghBimehShow = (decimalFormat.format(mohasebeh_all))
        // Each percentage is rounded to thousands on its own before the three are added. For
        // 1,235,000: 61750 rounds to 62000, 37050 to 37000 and 12350 to 12000, so maliath is
        // 111000 and the total with add-ons is 1,346,000.
        val maliath = rond((mohasebeh_all * 0.05).toLong(),3) + rond((mohasebeh_all * 0.03).toLong(),3) + rond((mohasebeh_all * 0.01).toLong(),3)
        maliathShow = decimalFormat.format((maliath))
        // Both operands are already multiples of 1000, so the shown total is one too.
        haghBimeh_Ba_Maliat_Show = decimalFormat.format((mohasebeh_all + maliath))

        // The receiver reads these by position: total with add-ons, total, then add-on sum.
        val showKollHaghbimeh: Array<String> = arrayOf(haghBimeh_Ba_Maliat_Show, haghBimehShow, maliathShow)

        // putExtra accepts the two result objects only as Serializable or Parcelable, so those
        // classes must stay one of the two.
        val intent = Intent(this,AtashsooziResultActivity::class.java)
        intent.putExtra("Maskooni_Haghbimeh",showKollHaghbimeh)
        intent.putExtra("Show_Items_Content",Show_Items_Content())
        intent.putExtra("pooshesh_ha",pooshesh_ha())
        // The result screen opens on top, and this activity keeps its state, so a second press
        // recomputes from the current tabs.
        startActivity(intent)
    }
    /**
     * Rounds to the nearest multiple of 10^numForRonding, with halves going up. With 3, 12345678
     * has remainder 678, which is not under 500, so it becomes 12346000; 12345499 drops to
     * 12345000. The remainder is a Double, so the arithmetic runs in Double and is truncated back
     * to Long.
     */
    fun rond(number: Long, numForRonding: Int):Long{
        val multiplier = 10.0.pow(numForRonding.toDouble())
        val remainder = number % multiplier
        return (if (remainder < multiplier / 2) number - remainder else number - remainder + multiplier).toLong()
    }
    // Returns the row view for an adapter position, binding a detached one when the row is off screen.
    private fun rowView(recyclerView: RecyclerView, position: Int): View {
        // A row on screen already has a bound holder, so its view is returned as is.
        recyclerView.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The new holder is never attached to the RecyclerView. Binding only fills its views with
        // the item's data so the caller can read the texts. A fresh holder is created on every
        // call for an off-screen row.
        val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }
    /**
     * Shows the non-cancelable structure picker. Position 0 is a prompt entry. Cancelling while
     * the saved position is still 0 closes the activity, and OK saves whatever position is
     * selected, including 0.
     */
    fun showDialogForSetSazeh() {
        val view: View = LayoutInflater.from(this@MaskooniActivity).inflate(R.layout.select_sazeh_layout, null)

        val alertDialog = AlertDialog.Builder(this@MaskooniActivity)
                .setView(view)
                .show()
        // Back presses and outside touches cannot dismiss it, so the user has to press one of the
        // two buttons.
        alertDialog.setCancelable(false)
        // A transparent window, so only the inflated layout's own background shows.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // Six entries. The saved value is the index, so reordering them changes what a saved
        // position means to any reader of the preference.
        val item: Array<String> = arrayOf("انتخاب کنید", "گلی (سنتی و قدیمی)", "آجری", "اسکلت فلزی", "بتون یا سوله", "آیین نامه شماره 2800")
        val arrAdapter: ArrayAdapter<String> = ArrayAdapter(this@MaskooniActivity, android.R.layout.simple_spinner_item, item)

        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The !! throws if the shown dialog has no sazeh_spn.
        alertDialog.findViewById<AppCompatSpinner>(R.id.sazeh_spn)!!.adapter = arrAdapter


        val cancel_btn: MaterialButton = view.findViewById(R.id.cancel1_btn)
        val ok_btn: MaterialButton = view.findViewById(R.id.ok_btn)

        if(pref != null ) {
            // Restores the last confirmed choice, which is 0 right after onCreate.
            val sharedPositionSelected = pref.getInt("sazehSelectedPosition", 0)
            alertDialog.findViewById<AppCompatSpinner>(R.id.sazeh_spn)!!.setSelection(sharedPositionSelected)
        }

        cancel_btn.setOnClickListener {
            // Finishes the activity only when no structure has been confirmed yet. Otherwise it
            // just closes the dialog and keeps the earlier choice.
            if(pref != null && pref.getInt("sazehSelectedPosition", 0)==0){
                this@MaskooniActivity.finish()
            }
            alertDialog.dismiss()
        }
        ok_btn.setOnClickListener {

            // The index into the six-entry array above.
            sazehSelectedPosition = alertDialog.findViewById<AppCompatSpinner>(R.id.sazeh_spn)!!.selectedItemPosition
            val editor: SharedPreferences.Editor = pref.edit()
            editor.putInt("sazehSelectedPosition", sazehSelectedPosition!!)
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // value immediately. Anything the re-toggles below trigger therefore already sees it.
            editor.apply()

            // Setting a ticked box to false and back to true fires any checked-change listener
            // twice, so what the fragment recomputes on that event runs again with the newly saved
            // position. Unticked boxes are left alone.
            if (zelzeleh_sakhteman_chbx.isChecked) {
                zelzeleh_sakhteman_chbx.isChecked = false
                zelzeleh_sakhteman_chbx.isChecked = true
            }
            if (zelzeleh_tasisat_chbx.isChecked) {
                zelzeleh_tasisat_chbx.isChecked = false
                zelzeleh_tasisat_chbx.isChecked = true
            }
            if (zelzeleh_asasieh_chbx.isChecked) {
                zelzeleh_asasieh_chbx.isChecked = false
                zelzeleh_asasieh_chbx.isChecked = true
            }
            if (zelzeleh_asasieh_serghat_chbx.isChecked) {
                zelzeleh_asasieh_serghat_chbx.isChecked = false
                zelzeleh_asasieh_serghat_chbx.isChecked = true
            }
            if (zelzeleh_pooshesh_chbx.isChecked) {
                zelzeleh_pooshesh_chbx.isChecked = false
                zelzeleh_pooshesh_chbx.isChecked = true
            }

            alertDialog.dismiss()
        }
    }
    /**
     * Packs the list totals, the others rows' texts, the add-on figures and the others row count
     * in the constructor's positional order. It reads fields written by the mohasebeh_ methods and
     * Mohasebeh, so called before them it returns defaults or stale values.
     */
    fun Show_Items_Content():Atashsoozi_Variable{
        return Atashsoozi_Variable(

            sumOfSarmayeh_Sakhteman,
            sumOfSarmayeh_Tasisat,
            sumOfSarmayeh_Asasieh,
            sumOfSarmayeh_Asasieh_Serghat,

            sumOfSarmayeh_Sakhteman_Show,
            sumOfSarmayeh_Tasisat_Show,
            sumOfSarmayeh_Asasieh_Show,
            sumOfSarmayeh_Asasieh_Serghat_Show,

            other_titleText_Shakast_Shisheh_Show,
            sumOfSarmayeh_Shakast_Shisheh_Show,

            other_titleText_Paksazi_Show,
            sumOfSarmayeh_Paksazi_Show,

            other_titleText_Enfejar_Zoroof_Show,
            sumOfSarmayeh_Enfejar_Zoroof_Show,

            other_titleText_Deforme_Zoroof_Show,
            sumOfSarmayeh_Deforme_Zoroof_Show,

            other_titleText_Vasileh_Naghlieh_Show,
            sumOfSarmayeh_Vasileh_Naghlieh_Show,

            other_titleText_Enfejar_Deforme_Zoroof_Show,
            sumOfSarmayeh_Enfejar_Deforme_Zoroof_Show,

            other_titleText_Khesarat_Chah_Show,
            sumOfSarmayeh_Khesarat_Chah_Show,

            other_titleText_Masouliat_Atash_Terekidegi_Show,
            sumOfSarmayeh_Masouliat_Atash_Terekidegi_Show,

            other_titleText_Masouliat_Atash_Show,
            sumOfSarmayeh_Masouliat_Atash_Show,
            haghBimeh_Ba_Maliat_Show,
            maliathShow,

            others_Recycler_size)
    }
    /**
     * For each coverage box on the coverage tab, records its text when it is ticked ("" when not)
     * and sets its label to the checked or unchecked marker.
     */
    fun pooshesh_ha():Atashsoozi_pooshesh_Variable{
        // All sixteen boxes are found through the pager, so their page must still be attached to
        // it.
        val viewPager: ViewPager                                    = findViewById(R.id.view_pager)
        val zelzeleh_chkbx: CheckBox                                = viewPager.findViewById(R.id.zelzeleh_chkbx)
        if(zelzeleh_chkbx.isChecked){
            zelzeleh_CHBX_checked = zelzeleh_chkbx.text.toString()
            zelzeleh_CHBX_checked_show = "دارد"
        }
        else { zelzeleh_CHBX_checked = ""; zelzeleh_CHBX_checked_show = "ندارد" }
        val seil_chkbx: CheckBox                                    = viewPager.findViewById(R.id.seil_chkbx)
        if(seil_chkbx.isChecked){
            seil_CHBX_checked = seil_chkbx.text.toString()
            seil_CHBX_checked_show  = "دارد"
        }
        else { seil_CHBX_checked = ""; seil_CHBX_checked_show = "ندارد" }
        val toofan_chkbx: CheckBox                                  = viewPager.findViewById(R.id.toofan_chkbx)
        if(toofan_chkbx.isChecked){
            toofan_CHBX_checked = toofan_chkbx.text.toString()
            toofan_CHBX_checked_show = "دارد"
        }
        else { toofan_CHBX_checked = ""; toofan_CHBX_checked_show = "ندارد" }
        val terekidegi_chkbx: CheckBox                              = viewPager.findViewById(R.id.terekidegi_chkbx)
        if(terekidegi_chkbx.isChecked){
            terekidegi_CHBX_checked = terekidegi_chkbx.text.toString()
            terekidegi_CHBX_checked_show = "دارد"
        }
        else { terekidegi_CHBX_checked = ""; terekidegi_CHBX_checked_show = "ندارد" }
        val zayeat_barf_chkbx: CheckBox                             = viewPager.findViewById(R.id.zayeat_barf_chkbx)
        if(zayeat_barf_chkbx.isChecked){
            zayeat_barf_CHBX_checked = zayeat_barf_chkbx.text.toString()
            zayeat_barf_CHBX_checked_show = "دارد"
        }
        else { zayeat_barf_CHBX_checked = ""; zayeat_barf_CHBX_checked_show = "ندارد" }
        val soghoot_airplan_in5Km_chkbx: CheckBox                   = viewPager.findViewById(R.id.soghoot_airplan_in5Km_chkbx)
        if(soghoot_airplan_in5Km_chkbx.isChecked){
            soghoot_airplan_in5Km_CHBX_checked = soghoot_airplan_in5Km_chkbx.text.toString()
            soghoot_airplan_in5Km_CHBX_checked_show = "دارد"
        }
        else { soghoot_airplan_in5Km_CHBX_checked = ""; soghoot_airplan_in5Km_CHBX_checked_show = "ندارد" }
        val soghoot_airplan_out5Km_chkbx: CheckBox                  = viewPager.findViewById(R.id.soghoot_airplan_out5Km_chkbx)
        if(soghoot_airplan_out5Km_chkbx.isChecked){
            soghoot_airplan_out5Km_CHBX_checked = soghoot_airplan_out5Km_chkbx.text.toString()
            soghoot_airplan_out5Km_CHBX_checked_show = "دارد"
        }
        else { soghoot_airplan_out5Km_CHBX_checked = ""; soghoot_airplan_out5Km_CHBX_checked_show = "ندارد" }
        val jesme_khareji_chkbx: CheckBox                           = viewPager.findViewById(R.id.jesme_khareji_chkbx)
        if(jesme_khareji_chkbx.isChecked){
            jesme_khareji_CHBX_checked = jesme_khareji_chkbx.text.toString()
            jesme_khareji_CHBX_checked_show = "دارد"
        }
        else { jesme_khareji_CHBX_checked = ""; jesme_khareji_CHBX_checked_show = "ندارد" }
        val soghoot_bahman_chkbx: CheckBox                          = viewPager.findViewById(R.id.soghoot_bahman_chkbx)
        if(soghoot_bahman_chkbx.isChecked){
            soghoot_bahman_CHBX_checked = soghoot_bahman_chkbx.text.toString()
            soghoot_bahman_CHBX_checked_show = "دارد"
        }
        else { soghoot_bahman_CHBX_checked = ""; soghoot_bahman_CHBX_checked_show = "ندارد" }
        val ranesh_zamin_chkbx: CheckBox                            = viewPager.findViewById(R.id.ranesh_zamin_chkbx)
        if(ranesh_zamin_chkbx.isChecked){
            ranesh_zamin_CHBX_checked = ranesh_zamin_chkbx.text.toString()
            ranesh_zamin_CHBX_checked_show = "دارد"
        }
        else { ranesh_zamin_CHBX_checked = ""; ranesh_zamin_CHBX_checked_show = "ندارد" }
        val soghoot_ghatat_khodro_chkbx: CheckBox                   = viewPager.findViewById(R.id.soghoot_ghatat_khodro_chkbx)
        if(soghoot_ghatat_khodro_chkbx.isChecked){
            soghoot_ghatat_khodro_CHBX_checked = soghoot_ghatat_khodro_chkbx.text.toString()
            soghoot_ghatat_khodro_CHBX_checked_show = "دارد"
        }
        else { soghoot_ghatat_khodro_CHBX_checked = ""; soghoot_ghatat_khodro_CHBX_checked_show = "ندارد" }
        val Ashoob_balva_chkbx: CheckBox                            = viewPager.findViewById(R.id.Ashoob_balva_chkbx)
        if(Ashoob_balva_chkbx.isChecked){
            Ashoob_balva_CHBX_checked = Ashoob_balva_chkbx.text.toString()
            Ashoob_balva_CHBX_checked_show = "دارد"
        }
        else { Ashoob_balva_CHBX_checked = ""; Ashoob_balva_CHBX_checked_show = "ندارد" }
        val sangini_barf_chkbx: CheckBox                            = viewPager.findViewById(R.id.sangini_barf_chkbx)
        if(sangini_barf_chkbx.isChecked){
            sangini_barf_CHBX_checked = sangini_barf_chkbx.text.toString()
            sangini_barf_CHBX_checked_show = "دارد"
        }
        else { sangini_barf_CHBX_checked = ""; sangini_barf_CHBX_checked_show = "ندارد" }
        val khesarat_sakhteman_chkbx: CheckBox                      = viewPager.findViewById(R.id.khesarat_sakhteman_chkbx)
        if(khesarat_sakhteman_chkbx.isChecked){
            khesarat_sakhteman_CHBX_checked = khesarat_sakhteman_chkbx.text.toString()
            khesarat_sakhteman_CHBX_checked_show = "دارد"
        }
        else { khesarat_sakhteman_CHBX_checked = ""; khesarat_sakhteman_CHBX_checked_show = "ندارد" }
        val Serghat_chkbx: CheckBox                                 = viewPager.findViewById(R.id.Serghat_chkbx)
        if(Serghat_chkbx.isChecked){
            Serghat_CHBX_checked = Serghat_chkbx.text.toString()
            Serghat_CHBX_checked_show = "دارد"
        }
        else { Serghat_CHBX_checked = ""; Serghat_CHBX_checked_show = "ندارد" }
        val Navasanat_bargh_chkbx: CheckBox                         = viewPager.findViewById(R.id.Navasanat_bargh_chkbx)
        if(Navasanat_bargh_chkbx.isChecked){
            Navasanat_bargh_CHBX_checked = Navasanat_bargh_chkbx.text.toString()
            Navasanat_bargh_CHBX_checked_show = "دارد"
        }
        else { Navasanat_bargh_CHBX_checked = ""; Navasanat_bargh_CHBX_checked_show = "ندارد" }

        // Arguments are positional (text, marker) pairs whose order must match the
        // Atashsoozi_pooshesh_Variable constructor.
        val show_items_content: Atashsoozi_pooshesh_Variable = Atashsoozi_pooshesh_Variable(
            zelzeleh_CHBX_checked,
            zelzeleh_CHBX_checked_show,

            seil_CHBX_checked,seil_CHBX_checked_show,

            toofan_CHBX_checked,toofan_CHBX_checked_show,

            terekidegi_CHBX_checked,terekidegi_CHBX_checked_show,

            zayeat_barf_CHBX_checked,zayeat_barf_CHBX_checked_show,

            soghoot_airplan_in5Km_CHBX_checked,soghoot_airplan_in5Km_CHBX_checked_show,

            soghoot_airplan_out5Km_CHBX_checked,soghoot_airplan_out5Km_CHBX_checked_show,

            jesme_khareji_CHBX_checked,jesme_khareji_CHBX_checked_show,

            soghoot_bahman_CHBX_checked,soghoot_bahman_CHBX_checked_show,

            ranesh_zamin_CHBX_checked,ranesh_zamin_CHBX_checked_show,

            soghoot_ghatat_khodro_CHBX_checked,soghoot_ghatat_khodro_CHBX_checked_show,

            Ashoob_balva_CHBX_checked,Ashoob_balva_CHBX_checked_show,

            sangini_barf_CHBX_checked,sangini_barf_CHBX_checked_show,

            khesarat_sakhteman_CHBX_checked,khesarat_sakhteman_CHBX_checked_show,

            Serghat_CHBX_checked,Serghat_CHBX_checked_show,

            Navasanat_bargh_CHBX_checked,Navasanat_bargh_CHBX_checked_show
        )

        return show_items_content
    }
    // Returns true (after telling the user) when a coverage picked on an item tab is not picked
    // on the coverage tab, or is picked on the coverage tab but on no item tab.
    fun getPoosheshIsChecked():Boolean {
        val viewPager: ViewPager = findViewById(R.id.view_pager)

        // Shows the message in the custom toast and switches the tabs to index 0.
        fun showPoosheshError(message: String) {
            CustomToastHelper(this@MaskooniActivity).initToast(R.drawable.baseline_info_24, message, Toast.LENGTH_LONG)
            findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select()
        }

        val zelzeleh_chkbx: CheckBox = viewPager.findViewById(R.id.zelzeleh_chkbx)
        val zelzeleh_S_chkbx: CheckBox = viewPager.findViewById(R.id.zelzeleh_S_chkbx)
        val zelzeleh_T_chkbx: CheckBox = viewPager.findViewById(R.id.zelzeleh_T_chkbx)
        val zelzeleh_A_chkbx: CheckBox = viewPager.findViewById(R.id.zelzeleh_A_chkbx)
        val zelzeleh_AS_chkbx: CheckBox = viewPager.findViewById(R.id.zelzeleh_AS_chkbx)
        // The coverage-tab box must be ticked exactly when at least one of the four item-tab boxes
        // (_S, _T, _A, _AS) is. A mismatch either way returns at the first failing coverage, so at
        // most one message appears per press, and the check order decides which one.
        val isChkedZelzele: Boolean = zelzeleh_S_chkbx.isChecked || zelzeleh_T_chkbx.isChecked || zelzeleh_A_chkbx.isChecked || zelzeleh_AS_chkbx.isChecked
        if (isChkedZelzele && !zelzeleh_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 2 را انتخاب نمایید")
            return true
        }
        if (!isChkedZelzele && zelzeleh_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 2 را غیر فعال نمایید")
            return true
        }

        val seil_chkbx: CheckBox = viewPager.findViewById(R.id.seil_chkbx)
        val seil_S_chkbx: CheckBox = viewPager.findViewById(R.id.seil_S_chkbx)
        val seil_T_chkbx: CheckBox = viewPager.findViewById(R.id.seil_T_chkbx)
        val seil_A_chkbx: CheckBox = viewPager.findViewById(R.id.seil_A_chkbx)
        val seil_AS_chkbx: CheckBox = viewPager.findViewById(R.id.seil_AS_chkbx)
        val isChkedSeil: Boolean = seil_S_chkbx.isChecked || seil_T_chkbx.isChecked || seil_A_chkbx.isChecked || seil_AS_chkbx.isChecked
        if (isChkedSeil && !seil_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 3 را انتخاب نمایید")
            return true
        }
        if (!isChkedSeil && seil_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 3 را غیر فعال نمایید")
            return true
        }

        val toofan_chkbx: CheckBox = viewPager.findViewById(R.id.toofan_chkbx)
        val toofan_S_chkbx: CheckBox = viewPager.findViewById(R.id.toofan_S_chkbx)
        val toofan_T_chkbx: CheckBox = viewPager.findViewById(R.id.toofan_T_chkbx)
        val toofan_A_chkbx: CheckBox = viewPager.findViewById(R.id.toofan_A_chkbx)
        val toofan_AS_chkbx: CheckBox = viewPager.findViewById(R.id.toofan_AS_chkbx)
        val isChkedToofan: Boolean = toofan_S_chkbx.isChecked || toofan_T_chkbx.isChecked || toofan_A_chkbx.isChecked || toofan_AS_chkbx.isChecked
        if (isChkedToofan && !toofan_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 4 را انتخاب نمایید")
            return true
        }
        if (!isChkedToofan && toofan_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 4 را غیر فعال نمایید")
            return true
        }

        val terekidegi_chkbx: CheckBox = viewPager.findViewById(R.id.terekidegi_chkbx)
        val terekidegi_S_chkbx: CheckBox = viewPager.findViewById(R.id.terekidegi_S_chkbx)
        val terekidegi_T_chkbx: CheckBox = viewPager.findViewById(R.id.terekidegi_T_chkbx)
        val terekidegi_A_chkbx: CheckBox = viewPager.findViewById(R.id.terekidegi_A_chkbx)
        val terekidegi_AS_chkbx: CheckBox = viewPager.findViewById(R.id.terekidegi_AS_chkbx)
        val isChkedTerekidegi: Boolean = terekidegi_S_chkbx.isChecked || terekidegi_T_chkbx.isChecked || terekidegi_A_chkbx.isChecked || terekidegi_AS_chkbx.isChecked
        if (isChkedTerekidegi && !terekidegi_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 5 را انتخاب نمایید")
            return true
        }
        if (!isChkedTerekidegi && terekidegi_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 5 را غیر فعال نمایید")
            return true
        }

        val zayeat_barf_chkbx: CheckBox = viewPager.findViewById(R.id.zayeat_barf_chkbx)
        val zayeat_barf_S_chkbx: CheckBox = viewPager.findViewById(R.id.zayeat_barf_S_chkbx)
        val zayeat_barf_T_chkbx: CheckBox = viewPager.findViewById(R.id.zayeat_barf_T_chkbx)
        val zayeat_barf_A_chkbx: CheckBox = viewPager.findViewById(R.id.zayeat_barf_A_chkbx)
        val zayeat_barf_AS_chkbx: CheckBox = viewPager.findViewById(R.id.zayeat_barf_AS_chkbx)
        val isChkedZayeat_barf: Boolean = zayeat_barf_S_chkbx.isChecked || zayeat_barf_T_chkbx.isChecked || zayeat_barf_A_chkbx.isChecked || zayeat_barf_AS_chkbx.isChecked
        if (isChkedZayeat_barf && !zayeat_barf_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 6 را انتخاب نمایید")
            return true
        }
        if (!isChkedZayeat_barf && zayeat_barf_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 6 را غیر فعال نمایید")
            return true
        }

        val soghoot_airplan_in5Km_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_in5Km_chkbx)
        val soghoot_airplan_in5Km_S_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_in5Km_S_chkbx)
        val soghoot_airplan_in5Km_T_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_in5Km_T_chkbx)
        val soghoot_airplan_in5Km_A_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_in5Km_A_chkbx)
        val soghoot_airplan_in5Km_AS_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_in5Km_AS_chkbx)
        val isChkedSoghoot_airplan_in5Km: Boolean =
                soghoot_airplan_in5Km_S_chkbx.isChecked || soghoot_airplan_in5Km_T_chkbx.isChecked || soghoot_airplan_in5Km_A_chkbx.isChecked || soghoot_airplan_in5Km_AS_chkbx.isChecked
        if (isChkedSoghoot_airplan_in5Km && !soghoot_airplan_in5Km_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 7 را انتخاب نمایید")
            return true
        }
        if (!isChkedSoghoot_airplan_in5Km && soghoot_airplan_in5Km_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 7 را غیر فعال نمایید")
            return true
        }

        val soghoot_airplan_out5Km_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_out5Km_chkbx)
        val soghoot_airplan_out5Km_S_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_out5Km_S_chkbx)
        val soghoot_airplan_out5Km_T_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_out5Km_T_chkbx)
        val soghoot_airplan_out5Km_A_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_out5Km_A_chkbx)
        val soghoot_airplan_out5Km_AS_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_airplan_out5Km_AS_chkbx)
        val isChkedSoghoot_airplan_out5Km: Boolean =
                soghoot_airplan_out5Km_S_chkbx.isChecked || soghoot_airplan_out5Km_T_chkbx.isChecked || soghoot_airplan_out5Km_A_chkbx.isChecked || soghoot_airplan_out5Km_AS_chkbx.isChecked
        if (isChkedSoghoot_airplan_out5Km && !soghoot_airplan_out5Km_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 8 را انتخاب نمایید")
            return true
        }
        if (!isChkedSoghoot_airplan_out5Km && soghoot_airplan_out5Km_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 8 را غیر فعال نمایید")
            return true
        }

        val jesme_khareji_chkbx: CheckBox = viewPager.findViewById(R.id.jesme_khareji_chkbx)
        val jesme_khareji_S_chkbx: CheckBox = viewPager.findViewById(R.id.jesme_khareji_S_chkbx)
        val jesme_khareji_T_chkbx: CheckBox = viewPager.findViewById(R.id.jesme_khareji_T_chkbx)
        val jesme_khareji_A_chkbx: CheckBox = viewPager.findViewById(R.id.jesme_khareji_A_chkbx)
        val jesme_khareji_AS_chkbx: CheckBox = viewPager.findViewById(R.id.jesme_khareji_AS_chkbx)
        val isChkedJesme_khareji: Boolean = jesme_khareji_S_chkbx.isChecked || jesme_khareji_T_chkbx.isChecked || jesme_khareji_A_chkbx.isChecked || jesme_khareji_AS_chkbx.isChecked
        if (isChkedJesme_khareji && !jesme_khareji_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 10 را انتخاب نمایید")
            return true
        }
        if (!isChkedJesme_khareji && jesme_khareji_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 10 را غیر فعال نمایید")
            return true
        }

        val soghoot_bahman_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_bahman_chkbx)
        val soghoot_bahman_S_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_bahman_S_chkbx)
        val soghoot_bahman_T_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_bahman_T_chkbx)
        val soghoot_bahman_A_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_bahman_A_chkbx)
        val soghoot_bahman_AS_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_bahman_AS_chkbx)
        val isChkedSoghoot_bahman: Boolean = soghoot_bahman_S_chkbx.isChecked || soghoot_bahman_T_chkbx.isChecked || soghoot_bahman_A_chkbx.isChecked || soghoot_bahman_AS_chkbx.isChecked
        if (isChkedSoghoot_bahman && !soghoot_bahman_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 13 را انتخاب نمایید")
            return true
        }
        if (!isChkedSoghoot_bahman && soghoot_bahman_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 13 را غیر فعال نمایید")
            return true
        }

        val ranesh_zamin_chkbx: CheckBox = viewPager.findViewById(R.id.ranesh_zamin_chkbx)
        val ranesh_zamin_S_chkbx: CheckBox = viewPager.findViewById(R.id.ranesh_zamin_S_chkbx)
        val ranesh_zamin_T_chkbx: CheckBox = viewPager.findViewById(R.id.ranesh_zamin_T_chkbx)
        val ranesh_zamin_A_chkbx: CheckBox = viewPager.findViewById(R.id.ranesh_zamin_A_chkbx)
        val ranesh_zamin_AS_chkbx: CheckBox = viewPager.findViewById(R.id.ranesh_zamin_AS_chkbx)
        val isChkedRanesh_zamin: Boolean = ranesh_zamin_S_chkbx.isChecked || ranesh_zamin_T_chkbx.isChecked || ranesh_zamin_A_chkbx.isChecked || ranesh_zamin_AS_chkbx.isChecked
        if (isChkedRanesh_zamin && !ranesh_zamin_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 14 را انتخاب نمایید")
            return true
        }
        if (!isChkedRanesh_zamin && ranesh_zamin_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 14 را غیر فعال نمایید")
            return true
        }

        val soghoot_ghatat_khodro_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_ghatat_khodro_chkbx)
        val soghoot_ghatat_khodro_S_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_ghatat_khodro_S_chkbx)
        val soghoot_ghatat_khodro_T_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_ghatat_khodro_T_chkbx)
        val soghoot_ghatat_khodro_A_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_ghatat_khodro_A_chkbx)
        val soghoot_ghatat_khodro_AS_chkbx: CheckBox = viewPager.findViewById(R.id.soghoot_ghatat_khodro_AS_chkbx)
        val isChkedSoghoot_ghatat_khodro: Boolean =
                soghoot_ghatat_khodro_S_chkbx.isChecked || soghoot_ghatat_khodro_T_chkbx.isChecked || soghoot_ghatat_khodro_A_chkbx.isChecked || soghoot_ghatat_khodro_AS_chkbx.isChecked
        if (isChkedSoghoot_ghatat_khodro && !soghoot_ghatat_khodro_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 16 را انتخاب نمایید")
            return true
        }
        if (!isChkedSoghoot_ghatat_khodro && soghoot_ghatat_khodro_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 16 را غیر فعال نمایید")
            return true
        }

        val Ashoob_balva_chkbx: CheckBox = viewPager.findViewById(R.id.Ashoob_balva_chkbx)
        val Ashoob_balva_S_chkbx: CheckBox = viewPager.findViewById(R.id.Ashoob_balva_S_chkbx)
        val Ashoob_balva_T_chkbx: CheckBox = viewPager.findViewById(R.id.Ashoob_balva_T_chkbx)
        val Ashoob_balva_A_chkbx: CheckBox = viewPager.findViewById(R.id.Ashoob_balva_A_chkbx)
        val Ashoob_balva_AS_chkbx: CheckBox = viewPager.findViewById(R.id.Ashoob_balva_AS_chkbx)
        val isChkedAshoob_balva: Boolean = Ashoob_balva_S_chkbx.isChecked || Ashoob_balva_T_chkbx.isChecked || Ashoob_balva_A_chkbx.isChecked || Ashoob_balva_AS_chkbx.isChecked
        if (isChkedAshoob_balva && !Ashoob_balva_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 18 را انتخاب نمایید")
            return true
        }
        if (!isChkedAshoob_balva && Ashoob_balva_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 18 را غیر فعال نمایید")
            return true
        }

        // Only _A and _AS boxes exist for Serghat, so the _S and _T tabs are not consulted;
        // Navasanat_bargh below works the same way.
        val Serghat_chkbx: CheckBox = viewPager.findViewById(R.id.Serghat_chkbx)
        val Serghat_A_chkbx: CheckBox = viewPager.findViewById(R.id.Serghat_A_chkbx)
        val Serghat_AS_chkbx: CheckBox = viewPager.findViewById(R.id.Serghat_AS_chkbx)
        val isChkedSerghat: Boolean = Serghat_A_chkbx.isChecked || Serghat_AS_chkbx.isChecked
        if (isChkedSerghat && !Serghat_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 22 را انتخاب نمایید")
            return true
        }
        if (!isChkedSerghat && Serghat_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 22 را غیر فعال نمایید")
            return true
        }

        val sangini_barf_chkbx: CheckBox = viewPager.findViewById(R.id.sangini_barf_chkbx)
        val sangini_barf_S_chkbx: CheckBox = viewPager.findViewById(R.id.sangini_barf_S_chkbx)
        val sangini_barf_T_chkbx: CheckBox = viewPager.findViewById(R.id.sangini_barf_T_chkbx)
        val sangini_barf_A_chkbx: CheckBox = viewPager.findViewById(R.id.sangini_barf_A_chkbx)
        val sangini_barf_AS_chkbx: CheckBox = viewPager.findViewById(R.id.sangini_barf_AS_chkbx)
        val isChkedSangini_barf: Boolean = sangini_barf_S_chkbx.isChecked || sangini_barf_T_chkbx.isChecked || sangini_barf_A_chkbx.isChecked || sangini_barf_AS_chkbx.isChecked
        if (isChkedSangini_barf && !sangini_barf_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 24 را انتخاب نمایید")
            return true
        }
        if (!isChkedSangini_barf && sangini_barf_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 24 را غیر فعال نمایید")
            return true
        }

        val khesarat_sakhteman_chkbx: CheckBox = viewPager.findViewById(R.id.khesarat_sakhteman_chkbx)
        val khesarat_sakhteman_S_chkbx: CheckBox = viewPager.findViewById(R.id.khesarat_sakhteman_S_chkbx)
        val khesarat_sakhteman_T_chkbx: CheckBox = viewPager.findViewById(R.id.khesarat_sakhteman_T_chkbx)
        val khesarat_sakhteman_A_chkbx: CheckBox = viewPager.findViewById(R.id.khesarat_sakhteman_A_chkbx)
        val khesarat_sakhteman_AS_chkbx: CheckBox = viewPager.findViewById(R.id.khesarat_sakhteman_AS_chkbx)
        val isChkedKhesarat_sakhteman: Boolean = khesarat_sakhteman_S_chkbx.isChecked || khesarat_sakhteman_T_chkbx.isChecked || khesarat_sakhteman_A_chkbx.isChecked || khesarat_sakhteman_AS_chkbx.isChecked
        if (isChkedKhesarat_sakhteman && !khesarat_sakhteman_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 29 را انتخاب نمایید")
            return true
        }
        if (!isChkedKhesarat_sakhteman && khesarat_sakhteman_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 29 را غیر فعال نمایید")
            return true
        }

        val Navasanat_bargh_chkbx: CheckBox = viewPager.findViewById(R.id.Navasanat_bargh_chkbx)
        val Navasanat_bargh_A_chkbx: CheckBox = viewPager.findViewById(R.id.Navasanat_bargh_A_chkbx)
        val Navasanat_bargh_AS_chkbx: CheckBox = viewPager.findViewById(R.id.Navasanat_bargh_AS_chkbx)
        val isChkedNavasanat_bargh: Boolean = Navasanat_bargh_A_chkbx.isChecked || Navasanat_bargh_AS_chkbx.isChecked
        if (isChkedNavasanat_bargh && !Navasanat_bargh_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 35 را انتخاب نمایید")
            return true
        }
        if (!isChkedNavasanat_bargh && Navasanat_bargh_chkbx.isChecked) {
            showPoosheshError("لطفا پوشش شماره 35 را غیر فعال نمایید")
            return true
        }

        // Reached only when all sixteen coverages agree between the two sides.
        return false
    }


    /**
     * Makes the toolbar's up arrow behave as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    /**
     * Wraps the base context with ViewPump, so views inflated in this activity pass through its
     * registered interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }



}
