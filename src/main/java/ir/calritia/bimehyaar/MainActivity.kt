/*
 * Runs the app's home screen: a navigation drawer plus cards that open other screens, with access
 * to some of them decided by a subscription row read from Activation_tbl in MainDataBase. On start
 * it wires up the drawer and the cards, shows any newsletter text passed in the launching intent,
 * fetches a notice after an upgrade when the stored version name differs from the installed one,
 * and asks CheckVersion whether a newer build exists. Subscription state is read along three
 * paths. isEsterack decides access when a card is tapped. CheckEshterakOffline refreshes the
 * drawer header on every resume. CheckHaghEshterak falls back to an online lookup when no purchase
 * is stored. The default shared preferences hold the year under "saal", the UPDATE_CLICKED flag
 * and the last acknowledged version name.
 */
package ir.calritia.bimehyaar

import android.Manifest
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager

import com.codesgood.views.JustifiedTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.Badanehyar.BadanehyarMohasebehActivity
import ir.calritia.bimehyaar.ChekNewVersion.CheckVersion
import ir.calritia.bimehyaar.ChekNewVersion.isNewerVersion
import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.CheckEshterak_offline
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.DeviceID
import ir.calritia.bimehyaar.MainClasses.GetAppVersion
import ir.calritia.bimehyaar.MainClasses.PermissionChecker
import ir.calritia.bimehyaar.MainClasses.SnackbarHelper
import ir.calritia.bimehyaar.MainDB.MainDataBase
import ir.calritia.bimehyaar.Notification.AlarmNotifyResponse
import ir.calritia.bimehyaar.Salesyar.DB.RecordsOfActivation
import ir.calritia.bimehyaar.Salesyar.SalesyarMohasebehActivity
import ir.calritia.bimehyaar.ZarrinpalPayment.CheckEshterak_online_ZP

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import saman.zamani.persiandate.PersianDate

/**
 * The activity is also the drawer's item listener, so once onCreate registers it, menu clicks
 * arrive in onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Default shared preferences holding the "saal" year value. It is reset to 1400 on every
     * resume and before the sales screen opens, and SelectYearDialog can set it to 1399.
     */
    lateinit var saallPref:SharedPreferences
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Zero means no such
     * press yet.
     */
    private var backPressedTime:Long=0
    var saal: Int=1400

    /**
     * The exit hint toast. onBackPressed cancels it on the confirming second press, and that press
     * can only come after the toast has been created.
     */
    private var backToast: Toast? = null
    /**
     * Agent_name, Agent_mobile, Agent_email and error_description are fields rather than locals
     * because SendError may run later from onRequestPermissionsResult, after the dialog that
     * filled them has closed.
     */
    var Agent_name:String?=null
    var Agent_mobile:String?=null
    var Agent_email:String?=null
    var error_description:String?=null
    /**
     * Shown only when the user starts an update check from the menu. CheckUpdate's callback
     * dismisses it on every result.
     */
    var progressDialog: ProgressDialog?=null
    var notificationManager: NotificationManagerCompat?=null
    /**
     * updatePref, jobPref and saallPref all point at the same default preferences file.
     */
    var updatePref: SharedPreferences?=null
    var jobPref: SharedPreferences?=null
    val TAG="NotificationJobService"
    /**
     * The APK copy written by share(). onDestroy deletes it if it exists.
     */
    var tempFile: File?=null
    /**
     * Set to true once share() has copied the APK completely.
     */
    var intialTempFile: Boolean=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar=findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // These preferences must be assigned before CheckUpdate runs below, because its callback
        // dereferences updatePref with !!.
        updatePref=PreferenceManager.getDefaultSharedPreferences(baseContext)
        jobPref= PreferenceManager.getDefaultSharedPreferences(baseContext)
        saallPref= PreferenceManager.getDefaultSharedPreferences(baseContext)

        intent.getStringExtra("khabarNotifyTitle")
        val khabarNotifyMessage:String?=intent.getStringExtra("khabarNotifyMessage")
        val khabarNotifyLongMessage:String?=intent.getStringExtra("khabarNotifyLongMessage")
        // A newsletter dialog is shown only when the long text extra is present. The short message
        // is then asserted non-null and placed above it, separated by a blank line.
        if (khabarNotifyLongMessage!=null){
            ShowDialogForKhabarnameh(khabarNotifyMessage!!+"\n\n"+"$khabarNotifyLongMessage")
        }
        // The dialog and notification manager are created before CheckUpdate so that the callback
        // can always dismiss progressDialog.
        progressDialog= ProgressDialog(this)
        notificationManager= NotificationManagerCompat.from(this)
        // Runs the post-upgrade notice check first, then a silent version check that passes
        // showToast false, so an up-to-date result shows no toast at launch.
        NewUpdateInfo()
        CheckUpdate(this,false)
        val drawer_layout=findViewById<DrawerLayout>(R.id.drawer_layout)
        val nav_view=findViewById<NavigationView>(R.id.nav_view)
        val toggle = ActionBarDrawerToggle(
            this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)
        val header=nav_view.getHeaderView(0)
        val header_linearLayout_wraper:LinearLayout=header.findViewById(R.id.navHeader_Title_Image)
        header_linearLayout_wraper.setOnClickListener {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START)
            }
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        // The header shows the installed version. Tapping the header image refreshes the
        // subscription date without the online progress UI.
        val version=GetAppVersion(this).version
        header.findViewById<TextView>(R.id.navHeader_version_number).text=version
        header.findViewById<ImageView>(R.id.navHeader_name_Image).setOnClickListener{
            CheckHaghEshterak(false)
        }

        findViewById<CardView>(R.id.sales_btn).setOnClickListener {
            // isEsterack may also expire the stored subscription as a side effect. When there is
            // no subscription, the status screen opens with extras telling it which section was
            // requested.
            if (isEsterack()){
                val saalEditor=saallPref.edit()
                // The year is pinned to 1400 before the sales screen opens, whatever
                // SelectYearDialog stored earlier.
                saalEditor.putInt("saal",1400)
                saalEditor.apply()
                startActivity(Intent(this,SalesyarMohasebehActivity::class.java))
            }else{
                //start Status Activity in click state
                val intent=Intent(this,StausOfEshterakActivity::class.java)
                intent.putExtra(Const().Start_Activities().START,Const().Start_Activities().SALES)
                startActivity(intent)
            }
        }

        findViewById<CardView>(R.id.badaneh_btn).setOnClickListener {
            if (isEsterack()){
                startActivity(Intent(this,BadanehyarMohasebehActivity::class.java))
            }else{
                val intent=Intent(this,StausOfEshterakActivity::class.java)
                intent.putExtra(Const().Start_Activities().START,Const().Start_Activities().BADANEH)
                startActivity(intent)
            }
        }

        findViewById<CardView>(R.id.atash_soozi_btn).setOnClickListener {
            if (isEsterack()){
                // Both branches show the same toast, so this card behaves the same with or without
                // a subscription. The masouliat card below works the same way.
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,
                    "این بخش در نسخه های بعدی ارائه می شود",1)
            }else {
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,
                    "این بخش در نسخه های بعدی ارائه می شود",1)
            }
        }

        findViewById<CardView>(R.id.masouliat_btn).setOnClickListener {
            if (isEsterack()){
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,
                    "این بخش در نسخه های بعدی ارائه می شود",1)
            }else{
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,
                    "این بخش در نسخه های بعدی ارائه می شود",1)
            }
        }

        findViewById<CardView>(R.id.ghavanin_btn).setOnClickListener {
            // This card is not gated by isEsterack.
            startActivity(Intent(this,GhavaninActivity::class.java))
        }
    }

    /**
     * Builds the custom toast but does not show it, so callers decide when to show or cancel it.
     * onBackPressed keeps the result so that it can cancel it later.
     */
    fun customToast(context: Context, message: String, duration: Int): Toast {
        val customToast_layout_wraper: View = LayoutInflater.from(context).inflate(
            R.layout.custom_toast,
            findViewById<RelativeLayout>(R.id.toast_root)
        )
        val customToast_Text_View = customToast_layout_wraper.findViewById<TextView>(R.id.toast_Text)
        val customToast_Icon_View = customToast_layout_wraper.findViewById<ImageView>(R.id.toast_Icon)
        customToast_Text_View.setText(message)
        val toast = Toast(context)
        toast.duration=duration
        toast.view=customToast_layout_wraper
        return toast
    }

    /**
     * Reports whether the developer options switch is on. On API 16 it reads the Secure setting,
     * on API 17 and above it reads the key named in Settings.Global, and below 16 it returns
     * false. If the setting is missing, the default of 0 means false.
     */
    fun isDevMode(): Boolean {
        return if (Integer.valueOf(Build.VERSION.SDK)!=null && Integer.valueOf(Build.VERSION.SDK).toInt() == Build.VERSION_CODES.JELLY_BEAN) {
            Settings.Secure.getInt(applicationContext.contentResolver,
                Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0
        } else {
            if (Integer.valueOf(Build.VERSION.SDK).toInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                Settings.Secure.getInt(
                    applicationContext.contentResolver,
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0) != 0
            else
                false
        }
    }

    /**
     * Dialog that cannot be cancelled or closed by an outside touch, for picking the year. Each
     * year card writes "saal" (1399 or 1400), opens the sales screen and then dismisses the
     * dialog. The close button only dismisses it.
     */
    fun SelectYearDialog(){
        val layoutInflater = LayoutInflater.from(this)
        val selectYear_dialog_layout_wraper=layoutInflater.inflate(R.layout.year_select_dialog,null)
        val selectYear_dialog_builder = AlertDialog.Builder(this).setView(selectYear_dialog_layout_wraper).show()
        selectYear_dialog_builder!!.setCancelable(false)
        selectYear_dialog_builder.setCanceledOnTouchOutside(false)
        val saall99=selectYear_dialog_layout_wraper.findViewById<CardView>(R.id.saal1399_btn)
        val saall00=selectYear_dialog_layout_wraper.findViewById<CardView>(R.id.saal1400_btn)
        val alertClose_btn=selectYear_dialog_layout_wraper.findViewById<Button>(R.id.alert_close_btn)
        val sallEditor=saallPref.edit()
        saall99.setOnClickListener {
            sallEditor.putInt("saal",1399)
            sallEditor.apply()
            startActivity(Intent(this,SalesyarMohasebehActivity::class.java))
            selectYear_dialog_builder.dismiss()
        }
        saall00.setOnClickListener {
            sallEditor.putInt("saal",1400)
            sallEditor.apply()
            startActivity(Intent(this,SalesyarMohasebehActivity::class.java))
            selectYear_dialog_builder.dismiss()
        }
        alertClose_btn.setOnClickListener {
            selectYear_dialog_builder.dismiss()
        }
    }
    /**
     * Returns true when the stored subscription has not expired. When the stored end date lies
     * before the stored current date, it clears the purchase columns, sets activation to "false"
     * and returns false. It also returns false, without writing anything, when activation is
     * "false" and there is no purchase date.
     */
    fun isEsterack():Boolean{
        var Esterack=false
        val mainDatabaseObject=MainDataBase(this)
        val mainDatabaseQuery=mainDatabaseObject.writableDatabase
        // Only the first row of Activation_tbl is read. The eight columns are passed by position,
        // so the constructor's argument order must match the table's column order.
        val activation_cursor: Cursor = mainDatabaseQuery.rawQuery("SELECT * FROM Activation_tbl",null)
        activation_cursor.moveToFirst()
        val activationData= try {
            RecordsOfActivation(
                activation_cursor.getString(0),activation_cursor.getString(1),
                activation_cursor.getString(2),activation_cursor.getString(3),
                activation_cursor.getString(4),activation_cursor.getString(5),
                activation_cursor.getString(6),activation_cursor.getString(7))
        }catch (ex:Exception){
            null
        }!!
        // && binds tighter than ||, so this reads: activation is not "false", OR the purchase date
        // is non-empty.
        if (activationData.activation!="false" || activationData.purchase_Date!=null && activationData.purchase_Date!="") {
            //shamsi date
            val finalTime:Long=( activationData.unixTimstamp!!.toLong() + (activationData.rooz!!.toLong() * 24 * 60 * 60))
            val expiredDate= Timestamp(finalTime * 1000)
            val simpleDateFormat= SimpleDateFormat("yyyy/MM/dd")
            val expired_AD=simpleDateFormat.format(Date(expiredDate.time))
            val expired_SH=ConvertMiladiToShamsiDate(expired_AD)
            // The Shamsi dates become yyyyMMdd integers, for example 1399/07/22 becomes 13990722.
            // Because month and day are zero-padded, plain integer subtraction orders the dates.
            // Against a current date of 13990801 the difference is negative, so the subscription
            // counts as expired.
            val expiredDate_INT =expired_SH.replace("/","").toInt()
            val current_date_int = activationData.currentDate!!.replace("/","").toInt()
            // A difference of 0 means the subscription ends today and still counts as active.
            if (expiredDate_INT -current_date_int <0){
                //expired
                val mainDatabaseQuery=mainDatabaseObject.writableDatabase
                val contentValues= ContentValues()
                contentValues.put("Purchase_Date","")
                contentValues.put("Purchase_Time","")
                contentValues.put("KindOfAccount","")
                contentValues.put("Rooz","")
                contentValues.put("unixTimstamp","")
                contentValues.put("activation","false")
                // The current date is written back without slashes, as the integer computed above.
                contentValues.put("CurrentDate",current_date_int)
                contentValues.put("payCode","")
                mainDatabaseQuery.update("Activation_tbl",contentValues,null,null)
                // Updates the drawer header immediately, so the expired state is visible without
                // waiting for the next resume.
                findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.payed_Date).text="اشتراک ندارید"
                mainDatabaseQuery.close()
                Esterack=false
            }else if (expiredDate_INT -current_date_int >=0){
                //not expired
                Esterack=true
            }
        }
        activation_cursor.close()
        mainDatabaseQuery.close()
        mainDatabaseObject.close()
        return Esterack
    }

    /**
     * Converts a "yyyy/MM/dd" Gregorian string to a Jalali "yyyy/MM/dd" string with
     * PersianDate.toJalali, zero-padding month and day. For example, month 7 and day 5 become
     * "07/05". Input of any other shape fails in split indexing or toInt.
     */
    fun ConvertMiladiToShamsiDate(miladiDate:String):String{
        val miladiDateSplit=miladiDate.split("/")
        val miladi_year=miladiDateSplit[0].toInt()
        val miladi_month=miladiDateSplit[1].toInt()
        val miladi_day=miladiDateSplit[2].toInt()
        val persianDate_obejct=PersianDate()
        val persianDate_array= persianDate_obejct.toJalali(miladi_year,miladi_month,miladi_day)
        val Current_year = persianDate_array[0].toString()
        val Current_month = persianDate_array[1].toString()
        val Current_day = persianDate_array[2].toString()
        val final_month = if(persianDate_array[1] < 10) "0$Current_month" else Current_month
        val final_day = if(persianDate_array[2] < 10) "0$Current_day" else Current_day
        val CurrentDate=   "$Current_year/$final_month/$final_day"
        return CurrentDate
    }

    /**
     * Same conversion as ConvertMiladiToShamsiDate, but applied to today's date from the device
     * clock.
     */
    fun CurrentDate():String{
        val current_date_AD_obejct= SimpleDateFormat("yyyy/MM/dd")
        val current_date_AD=current_date_AD_obejct.format(Date())
        val current_date_AD_split=current_date_AD.split("/")
        val current_year_AD=current_date_AD_split[0].toInt()
        val current_month_AD=current_date_AD_split[1].toInt()
        val current_day_AD=current_date_AD_split[2].toInt()
        val persianDate_obejct= PersianDate()
        val persianDate_array= persianDate_obejct.toJalali(current_year_AD,current_month_AD,current_day_AD)
        val Current_year = persianDate_array[0].toString()
        val Current_month = persianDate_array[1].toString()
        val Current_day = persianDate_array[2].toString()
        val final_month = if(persianDate_array[1] < 10) "0$Current_month" else Current_month
        val final_day = if(persianDate_array[2] < 10) "0$Current_day" else Current_day
        val CurrentDate=   "$Current_year/$final_month/$final_day"
        return CurrentDate
    }

    /**
     * Copies the agent name and email from the default preferences into the drawer header. Missing
     * keys show as empty text.
     */
    fun setNavigationMenuHeader_Detail(){
        val preferencs_obj=
            PreferenceManager.getDefaultSharedPreferences(baseContext)
        val header=findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        val navHeader_Name_Tv=header.findViewById<TextView>(R.id.navHeader_title)
        val navHeader_Email_Tv=header.findViewById<TextView>(R.id.navHeader_subTitle)
        val preferencsKey=Const().PrefereceKeys()
        if (preferencs_obj!=null){
            val name=preferencs_obj.getString(preferencsKey.AGENT_NAME,"")
            val email=preferencs_obj.getString(preferencsKey.EMAIL_EDT,"")
            navHeader_Name_Tv.text=name
            navHeader_Email_Tv.text=email
        }
    }

    /**
     * Shows the subscription end date in the drawer header. When activation is "false" and there
     * is no purchase date, it asks CheckEshterak_online_ZP. Otherwise it computes the date from
     * the stored row, with the same arithmetic as isEsterack. The showProgress flag is only passed
     * through to the online check.
     */
    fun CheckHaghEshterak(showProgress:Boolean){
        val mainDatabase=MainDataBase(this)
        val mainDatabaseQuery= mainDatabase.writableDatabase
        var activationData: RecordsOfActivation? =null
        val cursor=mainDatabaseQuery.rawQuery("SELECT * FROM Activation_tbl",null)
        cursor.moveToFirst()
        // If reading the row fails, the exception is swallowed and activationData stays null.
        try {
            val activation_Id=cursor.getString(0)
            val activation_Agent_mobile=cursor.getString(1)
            val activation_Agent_phone=cursor.getString(2)
            val activation_Purchase_date=cursor.getString(3)
            val activation_Purchase_time=cursor.getString(4)
            val activation_KindOfAccount=cursor.getString(5)
            val activation_Rooz=cursor.getString(6)
            val activation_unixTimstamp=cursor.getString(7)
            activationData= RecordsOfActivation(activation_Id,activation_Agent_mobile,
                activation_Agent_phone,activation_Purchase_date,
                activation_Purchase_time,activation_KindOfAccount,activation_Rooz,activation_unixTimstamp)
        }catch (ex:Exception){
        }
        val expiredDate_textView=findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.payed_Date)
        val purchase_progres=findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ProgressBar>(R.id.purchase_progress)
        if (activationData!!.activation=="false"&& activationData.purchase_Date==null ||
            activationData.activation=="false"&&activationData.purchase_Date==""){
            // The header progress bar stays visible until one of the three listener callbacks
            // hides it.
            purchase_progres.visibility=View.VISIBLE
            CheckEshterak_online_ZP(this).EshterakListener(showProgress,object :CheckEshterak_online_ZP.Listener{
                // The server's record is converted with the same seconds-plus-days arithmetic, and
                // the header shows its Shamsi end date.
                override fun onYes_EshterakListener(activationData: RecordsOfActivation) {
                    purchase_progres.visibility=View.GONE
                    val finalTime:Long=( activationData.unixTimstamp!!.toLong() + (activationData.rooz!!.toLong() * 24 * 60 * 60))
                    val expiredDate= Timestamp(finalTime * 1000)
                    val simpleDateFormat= SimpleDateFormat("yyyy/MM/dd")
                    val expired_AD=simpleDateFormat.format(Date(expiredDate.time))
                    val expired_SH=ConvertMiladiToShamsiDate(expired_AD)
                    expiredDate_textView.text="اشتراک تا : $expired_SH"
                }
                override fun onNo_EshterakListener(clickState: Boolean) {
                    purchase_progres.visibility=View.GONE
                    // The double negation means the text is set only when clickState is false.
                    if (!clickState!=false)
                        expiredDate_textView.text="اشتراک ندارید"
                }

                override fun onFetchingListener(clickState: Boolean) {
                    purchase_progres.visibility=View.GONE
                    // The drawer is always closed here so that the snackbar is visible. The
                    // snackbar itself appears only when clickState is false.
                    if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                    }
                    if (!clickState!=false){
                        val snackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.mainLayout), "اطلاعات اشتراک دریافت نشد.\n" +
                                "لطفا دوباره سعی نمایید", Snackbar.LENGTH_INDEFINITE).setAction("تلاش مجدد"){
                            // The retry action calls this method again with showProgress true.
                            CheckHaghEshterak(true)
                        }
                        SnackbarHelper().configSnackbar(this@MainActivity, snackbar)
                        snackbar.show()
                    }
                }
            })
        }else{
            //offline Mode
            val finalTime:Long=( activationData.unixTimstamp!!.toLong() + (activationData.rooz!!.toLong() * 24 * 60 * 60))
            val expiredDate= Timestamp(finalTime * 1000)
            val simpleDateFormat= SimpleDateFormat("yyyy/MM/dd")
            val expired_AD=simpleDateFormat.format(Date(expiredDate.time))
            val expired_SH=ConvertMiladiToShamsiDate(expired_AD)
            expiredDate_textView.text="اشتراک تا : $expired_SH"
        }
        // The cursor and database are closed right after the online request starts. The callbacks
        // above use only the record they receive and the header views, not this database.
        cursor.close()
        mainDatabaseQuery.close()
        mainDatabase.close()
    }

    /**
     * Delegates the offline check to CheckEshterak_offline and writes the result into the drawer
     * header: the Shamsi end date when a subscription exists, otherwise the no-subscription text.
     */
    fun CheckEshterakOffline(){
        CheckEshterak_offline(this,this).EshterakListener(object : CheckEshterak_offline.Listener{
            override fun onYes_Eshterak_Offline_Listener(activationData: RecordsOfActivation) {
                val finalTime:Long=( activationData.unixTimstamp!!.toLong() + (activationData.rooz!!.toLong() * 24 * 60 * 60))
                val expiredDate= Timestamp(finalTime * 1000)
                val simpleDateFormat= SimpleDateFormat("yyyy/MM/dd")
                val expired_AD=simpleDateFormat.format(Date(expiredDate.time))
                val expired_SH=ConvertMiladiToShamsiDate(expired_AD)
                findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.payed_Date).text="اشتراک تا : $expired_SH"
            }
            override fun onNo_Eshterak_Offline_Listener(activationData: RecordsOfActivation) {
                findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<TextView>(R.id.payed_Date).text="اشتراک ندارید"
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen resets the year to 1400, refreshes the header name and email,
        // and re-checks the subscription offline.
        val saalEditor=saallPref.edit()
        saalEditor.putInt("saal",1400)
        saalEditor.apply()
        setNavigationMenuHeader_Detail()
        CheckEshterakOffline()
    }

    override fun onDestroy() {
        // Deletes the shared APK copy. If share() failed before the file step, tempFile may still
        // point at the ExtractedApk directory instead.
        if (tempFile!=null){
            if (tempFile!!.exists())
                tempFile!!.delete()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        val drawer_layout=findViewById<DrawerLayout>(R.id.drawer_layout)
        // An open drawer takes the back press. Otherwise the activity closes only if the previous
        // press was less than 2000 ms ago. For example, a press at t=10,000 shows the toast, and a
        // second press at t=11,500 passes the check because 12,000 > 11,500.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            if (backPressedTime + 2000 > System.currentTimeMillis() ) {
                backToast!!.cancel()
                super.onBackPressed()
                return
            } else {
                backToast = customToast(this, "برای خروج دوبار دکمه بازگشت رابزنید", Toast.LENGTH_LONG)
                backToast!!.show()
            }
            // The time is recorded only after a press that showed the toast, because the exit
            // branch returns before reaching this line.
            backPressedTime = System.currentTimeMillis()
        }
    }

    /**
     * Every item closes the drawer, and returning true marks the item as handled and selected.
     */
    override fun onNavigationItemSelected(item: MenuItem) :Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_Apps->{
                CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"این بخش فعال نمی باشد",Toast.LENGTH_LONG)
            }
            R.id.nav_about ->{
                val intent= Intent(this,AboutUsActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_contact->{
                OpenContact()
            }
            R.id.nav_payment ->{
                val intent= Intent(this,PaymentActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_profile->{
                val intent= Intent(this,ProfileActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_setting->{
                val intent= Intent(this,SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_share->{
                share()
            }
            R.id.nav_site->{
                OpenWebSite()
            }
            R.id.nav_update->{
                // A quick connectivity check comes first. UPDATE_CLICKED is set to true before
                // CheckUpdate, because the callback shows the "already up to date" toast only when
                // that flag is true and showToast is true.
                if (!isNetworkAvailable()){
                    CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"اتصال اینترنت قطع می باشد",Toast.LENGTH_LONG)
                }else{
                    progressDialog!!.setMessage("درحال بررسی نسخه جدید ...")
                    progressDialog!!.show()
                    val updatePrefEditor=updatePref!!.edit()
                    updatePrefEditor.putBoolean("UPDATE_CLICKED",true)
                    updatePrefEditor.apply()
                    CheckUpdate(this,true)
                }
            }
            R.id.nav_errorAlarm->{
                ShowDialogForSendError()
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }
    /**
     * Deletes every file in the app's databases directory whose name is not exactly in Const's
     * dbNameLists. Matching is by exact name, so companion files such as journals are removed
     * unless their names are listed too.
     */
    private fun deleteExtraDatabaseFiles(){
        val packageName=applicationContext.packageName
        val dir=File(applicationInfo.dataDir+"/databases/")
        val dbAbsolutePath=dir.absolutePath
        val file = File(dbAbsolutePath)
        val files = file.listFiles()
        val fileListNames_arrayList= ArrayList<String>()
        var files_size=files!!.size
        files.forEach {
            fileListNames_arrayList.add(it.name)
        }

        val databases = Const().DatabsesName()
        val dbName_arrayList=databases.dbNameLists
        files_size = fileListNames_arrayList.size
        var lists_size = dbName_arrayList.size
        // For each file name, one boolean is collected per known database name. The file is
        // deleted when none of them is true.
        for (i in (0..files_size-1)){
            val check_arrayList=ArrayList<Boolean>()
            for (j in (0..lists_size-1)){
                if (fileListNames_arrayList[i]==dbName_arrayList[j]){
                    check_arrayList.add(true)
                }else{
                    check_arrayList.add(false)
                }
            }
            val resault_arrayList=ArrayList<Boolean>()
            check_arrayList.forEach{ item->
                if (item==true)
                    resault_arrayList.add(item)
            }
            if (resault_arrayList.isEmpty()){
                //delete Database File
                File(dir,fileListNames_arrayList[i]).delete()
            }
        }
    }

    /**
     * Error report dialog that cannot be cancelled. It is prefilled from preferences: the name and
     * email fields are shown, and the mobile number is read silently. Typing in any field hides
     * the error banner and updates the matching field of this class.
     */
    fun ShowDialogForSendError(){
        val layoutInflater = LayoutInflater.from(this)
        val error_alarm_dialog_layout_wraper=layoutInflater.inflate(R.layout.error_alarm_dialog,null)
        val error_alarm_dialog_builder = AlertDialog.Builder(this).setView(error_alarm_dialog_layout_wraper).show()
        error_alarm_dialog_builder!!.setCancelable(false)
        error_alarm_dialog_builder.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))


        val preferencs_obj=
            PreferenceManager.getDefaultSharedPreferences(this)
        val agent_name=error_alarm_dialog_layout_wraper.findViewById<EditText>(R.id.Agent_name_edt)
        agent_name.setText(preferencs_obj.getString(SettingActivity.preferencKeys.AGENT_NAME,""))
        Agent_name=preferencs_obj.getString(SettingActivity.preferencKeys.AGENT_NAME,"")
        val agent_email=error_alarm_dialog_layout_wraper.findViewById<EditText>(R.id.Agent_email_edt)
        agent_email.setText(preferencs_obj.getString(SettingActivity.preferencKeys.EMAIL_EDT,""))
        Agent_email=preferencs_obj.getString(SettingActivity.preferencKeys.EMAIL_EDT,"")
        Agent_mobile=preferencs_obj.getString(SettingActivity.preferencKeys.AGENT_MOBILE,"")
        agent_name.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                error_txt_Layout.visibility=View.GONE
                Agent_name=p0.toString()
            }
            override fun afterTextChanged(p0: Editable?) {
            }
        })
        agent_email.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                error_txt_Layout.visibility=View.GONE
                Agent_email=p0.toString()
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        error_alarm_dialog_layout_wraper.findViewById<EditText>(R.id.error_description_edt).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                error_txt_Layout.visibility=View.GONE
                error_description=p0.toString()
            }
            override fun afterTextChanged(p0: Editable?) {
            }
        })
        error_alarm_dialog_layout_wraper.findViewById<MaterialButton>(R.id.cancel_error_btn).setOnClickListener {
            error_alarm_dialog_builder.dismiss()
        }
        // Checks are made in order, and the first failure shows its message in the banner: name
        // non-empty, name of at least 3 characters (so "Al" fails), email non-empty, email
        // matching Patterns.EMAIL_ADDRESS, and description non-empty. Only when all pass is the
        // dialog dismissed and the phone permission requested.
        error_alarm_dialog_layout_wraper.findViewById<MaterialButton>(R.id.send_error_btn).setOnClickListener {
            if (Agent_name !="" && Agent_name!=null){
                if (Agent_name!!.length>=3){
                    if (Agent_email!="" && Agent_email!=null){
                        if (isEmailValid(Agent_email!!)){
                            if (error_description !="" && error_description!=null){
                                error_alarm_dialog_builder.dismiss()
                                // If the permission is granted, SendError runs through the success
                                // lambda. A grant that arrives later through the system prompt is
                                // handled again in onRequestPermissionsResult.
                                PermissionChecker(this).requestPermission(Manifest.permission.READ_PHONE_STATE,
                                    Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE,"جهت ارسال بایستی دسترسی لازم را تایید نمایید",
                                    {
                                        SendError()
                                    },
                                    {
                                        CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"دسترسی تایید نشد\nارسال انجام نشد",Toast.LENGTH_LONG)
                                    })
                            }else{
                                val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                                error_txt_Layout.visibility=View.VISIBLE
                                error_alarm_dialog_layout_wraper.findViewById<TextView>(R.id.error_txt).text="لطفا پیام را وارد نمایید"
                            }
                        }else{
                            val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                            error_txt_Layout.visibility=View.VISIBLE
                            error_alarm_dialog_layout_wraper.findViewById<TextView>(R.id.error_txt).text="لطفا ایمیل را صحیح وارد نمایید"
                        }
                    }else{
                        val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                        error_txt_Layout.visibility=View.VISIBLE
                        error_alarm_dialog_layout_wraper.findViewById<TextView>(R.id.error_txt).text="ایمیل نمی تواند خالی باشد"
                    }
                }else{
                    val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                    error_txt_Layout.visibility=View.VISIBLE
                    error_alarm_dialog_layout_wraper.findViewById<TextView>(R.id.error_txt).text="نام را صحیح وارد نمایید"
                }
            }else{
                val error_txt_Layout=error_alarm_dialog_layout_wraper.findViewById<LinearLayout>(R.id.error_alarm_txt)
                error_txt_Layout.visibility=View.VISIBLE
                error_alarm_dialog_layout_wraper.findViewById<TextView>(R.id.error_txt).text="نام نمی تواند خالی باشد"
            }
        }
    }

    /**
     * Builds a plain-text report with the app version, Android SDK level, the stored agent fields,
     * the MAC value, an IMEI line and the message, and hands it to the system share chooser. The
     * IMEI line is left empty when the ID is null, empty or "not_found".
     */
    fun SendError(){
        val deviceid= DeviceID(this)
        val mac_id=deviceid.macAddress
        val im_id=deviceid.uniqueIMEIId
        var im=""
        if (im_id!= null && im_id!="" && im_id!="not_found")
            im="Im: $im_id"
        val text=" بیمه یار${GetAppVersion(this).version} - اندروید ${Build.VERSION.SDK_INT}\nN: $Agent_name\nE: $Agent_email\nPh: $Agent_mobile\nMc: $mac_id\n$im\nMsg: $error_description"
        val sendLink=Intent()
        sendLink.action=Intent.ACTION_SEND
        sendLink.putExtra(Intent.EXTRA_TITLE,"ارسال پیام")
        sendLink.putExtra(Intent.EXTRA_TEXT, text)
        sendLink.type="text/plain"
        startActivity(Intent.createChooser(sendLink,null))
    }

    /**
     * Asks CheckVersion for the server's latest version. If it is newer, a dialog that cannot be
     * cancelled offers to pass the file name, version, link and description to
     * DownloadUpdateActivity. The context parameter is used only as the dialog's context.
     */
    fun CheckUpdate(context: Context,showToast: Boolean){
        CheckVersion(this).AppVersionListener(object :CheckVersion.DownloadVersionNumberListener{
            override fun onDownloadVersionNumberListener(
                appVersion: String,
                newVersion: String,
                fileName:String,
                appDownloadLink: String,
                description: String) {
                progressDialog!!.dismiss()
                // Versions are compared part by part as numbers, with missing parts counted as 0.
                // For example, "1.3.0" is newer than "1.2.3". Any non-digit part throws
                // NumberFormatException.
                if(isNewerVersion(newVersion, appVersion)){
                    //Update
                    val inflater = LayoutInflater.from(this@MainActivity)
                    val updateAlertDialogLayout = inflater.inflate(R.layout.update_alarm_dialog, null)
                    val updateAlertDialog = AlertDialog.Builder(context)
                        .setView(updateAlertDialogLayout)
                        .show()
                    val typeface= ResourcesCompat.getFont(this@MainActivity, R.font.iransans_bold)
                    updateAlertDialogLayout.findViewById<TextView>(R.id.title_tv).typeface=typeface
                    updateAlertDialog.setCancelable(false)
                    updateAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                    updateAlertDialogLayout.findViewById<MaterialButton>(R.id.ok_update_btn).setOnClickListener {
                        val updateActivity= Intent(this@MainActivity,
                            DownloadUpdateActivity::class.java)
                        updateActivity.putExtra("fileName",fileName)
                        updateActivity.putExtra("newVersion",newVersion)
                        updateActivity.putExtra("appDownloadLink",appDownloadLink)
                        updateActivity.putExtra("description",description)
                        updateAlertDialog.dismiss()
                        startActivity(updateActivity)
                    }
                    updateAlertDialogLayout.findViewById<MaterialButton>(R.id.cancel_update_btn).setOnClickListener {
                        updateAlertDialog.dismiss()
                    }
                    // After a newer version has been offered, the manual-check flag is cleared, so
                    // a later automatic check will not show the up-to-date toast.
                    val updatePrefEditor=updatePref!!.edit()
                    updatePrefEditor.putBoolean("UPDATE_CLICKED",false)
                    updatePrefEditor.apply()
                }
                else{
                    val Update_prefereces_shared_prefs:SharedPreferences=updatePref!!
                    // The toast needs both conditions: the user started the check from the menu
                    // (the flag) and the caller passed showToast true. The flag is cleared in
                    // either case.
                    if (Update_prefereces_shared_prefs.getBoolean("UPDATE_CLICKED",false)==true){
                        val updatePrefEditor=updatePref!!.edit()
                        updatePrefEditor.putBoolean("UPDATE_CLICKED",false)
                        updatePrefEditor.apply()
                        if (showToast==true)
                            CustomToastHelper(this@MainActivity).initToast(R.drawable.baseline_info_24,
                                "نسخه شما بروز می باشد",1)
                    }
                }
            }

        })
    }

    fun OpenWebSite(){
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://agency.example")))
    }
    fun OpenContact(){
        startActivity(Intent(this, ContactActivity::class.java))
    }
    /**
     * Copies the installed APK from sourceDir, in 1024-byte chunks, to
     * externalCacheDir/ExtractedApk/<label without spaces, lowercased>-v<version>.apk, and offers
     * it through a share chooser. It returns silently if the directory or file cannot be created.
     * An IOException is only printed.
     */
    private fun share() {
        val applicationInfo:ApplicationInfo= applicationContext.applicationInfo;
        val apkPath = applicationInfo.sourceDir

        val extractedApk: String
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/vnd.android.package-archive"
        val originalApk = File(apkPath)
        try {
            val tempDir = File(this.externalCacheDir!!.toString()+"/ExtractedApk")
            tempFile=tempDir
            if (!tempDir.isDirectory) {
                if (!tempDir.mkdirs()) return
            }
            val version_name=GetAppVersion(this).version
            // labelRes must point to a string resource, otherwise getString fails here.
            extractedApk = tempDir.path+"/" + getString(applicationInfo.labelRes).replace(" ","").lowercase(Locale.getDefault())+"-v${version_name}.apk"
            tempFile = File(extractedApk)
            if (!tempFile!!.exists()) {
                if (!tempFile!!.createNewFile()){
                    return
                }
            }
            val input = FileInputStream(originalApk)
            val output = FileOutputStream(tempFile!!)
            val buf = ByteArray(1024)
            var len: Int
            while (input.read(buf).also { len = it } > 0) {
                output.write(buf, 0, len)
            }
            input.close()
            output.close()
            intialTempFile=true
            println("File copied.")
            var uris: Uri = Uri.fromFile(tempFile)
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                uris=FileProvider.getUriForFile(this,this.packageName+".provider",tempFile!!)
            intent.putExtra(Intent.EXTRA_STREAM,uris )
            startActivity(Intent.createChooser(intent, "اشتراک گذاری با"))

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * True when the system reports an active, connected network. This checks only the local link,
     * not whether a server can be reached.
     */
    fun isNetworkAvailable():Boolean{
        val connectivityManager=getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Runs a single ping and returns true only when the process exits with status 0. Any
     * exception, including a missing ping binary, gives false.
     */
    fun internetIsConnected(): Boolean {
        return try {
            val command = "ping -c 1 google.com"
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Const().Permission_RequestCode().PERMISSIONS_REQUESTCODE_PHONE->{
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated as a denial.
                if (grantResults.size !=0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SendError()
                } else {
                    CustomToastHelper(this).initToast(R.drawable.baseline_info_24,"دسترسی تایید نشد\nارسال انجام نشد",Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * The whole string must match Android's EMAIL_ADDRESS pattern, not just a part of it.
     */
    fun isEmailValid(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    /**
     * Fetches a post-upgrade notice when the stored version name differs from the installed one,
     * including on first run, when the stored value defaults to "". The version is stored only
     * when the user confirms the dialog, so a failed or unsuccessful request is retried on the
     * next launch.
     */
    fun NewUpdateInfo(){
        val preference=PreferenceManager.getDefaultSharedPreferences(this)
        val lastVersion=preference?.getString(Const().PrefereceKeys().VERSION_NAME,"")
        val currentVersion=GetAppVersion(this).version
        if (currentVersion!=lastVersion){
            val callback=ApiInterface.Bimehyaar_2.creatVersion(this).getNewAlarmNotify()
            callback.enqueue(object :Callback<AlarmNotifyResponse>{
                override fun onResponse(
                    call: Call<AlarmNotifyResponse>,
                    response: Response<AlarmNotifyResponse>
                ) {
                    if (response.isSuccessful){
                        val updateNotify: AlarmNotifyResponse = response.body()!!
                        // Only the first notice in the list is shown, and its long_message is
                        // asserted non-null.
                        val message=updateNotify.listAlarmNotify!![0].long_message!!
                        ShowDialogNewUpdateInfo(message)
                    }
                }
                override fun onFailure(call: Call<AlarmNotifyResponse>, t: Throwable) {
                }
            })
        }
    }

/**
 * Dialog that cannot be cancelled. Pressing OK records the current version name, so NewUpdateInfo
 * stops fetching, and then runs deleteExtraDatabaseFiles. The cleanup therefore happens once per
 * acknowledged version change.
 */
fun ShowDialogNewUpdateInfo(message:String){
    val preference=PreferenceManager.getDefaultSharedPreferences(this)
    val preferenceEditor=preference.edit()
    val layoutInflater = LayoutInflater.from(this)
    val dialog_layout_wraper=layoutInflater.inflate(R.layout.new_update_info_dialog,null)
    val dialog_builder = AlertDialog.Builder(this).setView(dialog_layout_wraper).show()
    dialog_builder!!.setCancelable(false)
    dialog_builder.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
    dialog_layout_wraper.findViewById<TextView>(R.id.newUpdate_info_txt).text=message
    dialog_layout_wraper.findViewById<MaterialButton>(R.id.ok_newUpdate_btn).setOnClickListener {
        val version=GetAppVersion(this).version
        preferenceEditor.putString(Const().PrefereceKeys().VERSION_NAME,version)
        preferenceEditor.apply()
        deleteExtraDatabaseFiles()
        dialog_builder.dismiss()
    }
}

    /**
     * Shows the newsletter text from the launching intent in a dialog that cannot be cancelled. OK
     * only dismisses it.
     */
    fun ShowDialogForKhabarnameh(message:String){
        val layoutInflater = LayoutInflater.from(this)
        val dialog_layout_wraper=layoutInflater.inflate(R.layout.khabarnameh_info_dialog,null)
        val dialog_builder = AlertDialog.Builder(this).setView(dialog_layout_wraper).show()
        dialog_builder!!.setCancelable(false)
        dialog_builder.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog_layout_wraper.findViewById<TextView>(R.id.khabarnameh_txt).text=message
        dialog_layout_wraper.findViewById<MaterialButton>(R.id.ok_khabarnameh_btn).setOnClickListener {
            dialog_builder.dismiss()
        }
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one, and it cannot be cancelled or
     * closed by an outside touch. The positive button opens the developer settings screen. The
     * negative button dismisses the dialog and finishes the activity.
     */
    fun ShowDialogForDeveloperOptions(){
        val layoutInflater = LayoutInflater.from(this)
        val dialog_layout_wraper=layoutInflater.inflate(R.layout.alert_dialog_layout,null)
        val dialog_builder = android.app.AlertDialog.Builder(this).setView(dialog_layout_wraper).show()
        val mTypeface= ResourcesCompat.getFont(this, R.font.iransans_bold)
        dialog_layout_wraper.findViewById<TextView>(R.id.alert_title).setTypeface(mTypeface)
        dialog_layout_wraper.findViewById<TextView>(R.id.alert_title).text="خطا"
        dialog_layout_wraper.findViewById<JustifiedTextView>(R.id.alert_message).text="جهت استفاده ابتدا تنظیمات توسعه دهنده (Developer Options) را بر روی گوشی خود غیر فعال نمایید"
        dialog_layout_wraper.findViewById<Button>(R.id.alert_positive_btn).text="تنظیمات"
        dialog_layout_wraper.findViewById<Button>(R.id.alert_negetive_btn).text="بستن"

        dialog_builder!!.setCancelable(false)
        dialog_builder.setCanceledOnTouchOutside(false)
        dialog_layout_wraper.findViewById<Button>(R.id.alert_positive_btn).setOnClickListener{
            val intent=Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
            dialog_builder.dismiss()
            startActivity(intent)
        }
        dialog_layout_wraper.findViewById<Button>(R.id.alert_negetive_btn).setOnClickListener {
            dialog_builder.dismiss()
            finish()
        }
    }

    /**
     * Wrapping the base context with ViewPump applies its inflation interceptors to every view
     * this activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
