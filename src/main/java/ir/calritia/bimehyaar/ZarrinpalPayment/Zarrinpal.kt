/*
 * Runs a Zarrinpal subscription purchase on Android through three separate asynchronous flows.
 * getLastPurchase asks the app's API for this device's payment records and reports the first
 * unexpired one. startPayment loads the payment gateway in a WebView, fills in the payer form with
 * injected JavaScript, and acts on the Status parameter of the URL the gateway redirects to.
 * registerPurchase sends a PurchaseInfo record to the app's API. The chained setters store the
 * device ID, payer details, purchase record and four listeners as mutable state that the Retrofit
 * and WebView callbacks read with !!, so everything a flow reads must be set before that flow
 * starts. A Status=OK redirect continues in getTransactionDateTime, which looks up the session by
 * its authority code, converts its creation time between Miladi and Shamsi forms, and hands the
 * result to PurchaseListener.
 */
package ir.calritia.bimehyaar.ZarrinpalPayment

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast.LENGTH_LONG

import ir.calritia.bimehyaar.Interface.ApiInterface
import ir.calritia.bimehyaar.MainClasses.CustomToastHelper
import ir.calritia.bimehyaar.MainClasses.PersianNumToEnglish
import ir.calritia.bimehyaar.MainClasses.WebViewJavaScriptCall
import ir.calritia.bimehyaar.R
import ir.calritia.bimehyaar.ZarrinpalPayment.AfterPurchaseRespons.DataResponse

import java.util.Calendar

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * An instance holds the payer fields, the listeners and the records from its latest
 * getLastPurchase call. The context is kept for the whole life of the instance and is used for API
 * clients, toasts and the progress dialog.
 */
class Zarrinpal (context: Context) {
    //-----------------------------------------------------------------------------------------------------
    internal var context: Context? = context
    private val NOT_CONNECTED_TO_SERVER="عدم ارتباط با سرور"
    /**
     * Passed to onErrorOccurred when the last-purchase request fails in onFailure, before
     * onFetchingListener(false).
     */
    private val ERROR_RECIEVING_PURCHASE_INFORMATION="خطا در دریافت اطلاعات خرید"
    /**
     * Reported when the server's status object has error equal to the string "true", meaning the
     * device has no purchase record.
     */
    private val NOT_PURCHASE_SUBSCRIPTION="اشتراکی خریداری نشده است"
    /**
     * Reported when records exist but none of them expires after the server's current time.
     */
    private val EXPIRED_SUBSCRIPTION="اشتراک منقضی شده است"
    private val GET_TRANSACTION_REF_ID_REQUEST_CODE=101
    private val SET_PAYER_INFO_REQUEST_CODE=100
    //-----------------------------------------------------------------------------------------------------
    //All Purchase
    //Last Purchase of all
    private var lastPurchase: LastPurchase_ZP?=null
    //This array is for getting all of purchases of user
    private var allPurchase= arrayListOf<LastPurchase_ZP>()
    //-----------------------------------------------------------------------------------------------------
    //Purchase info
    private var transactionCode:String?=null
    /**
     * Purchase date of the chosen valid record, used as the start date of the days-ago
     * calculation.
     */
    private var PurchaseDate:String?=null
    /**
     * Server time, converted to a timestamp from the first record's current_Date. The expiry
     * filter compares against this value, not against the device clock.
     */
    private var serverCurrentDateTimestamp:Long?=null
    /**
     * Record that registerPurchase sends; it is read with !!, so setPurchaseInfo must be called
     * first.
     */
    private var PurchaseInfo:LastPurchase_ZP?=null
    //------------------------------------------------
    //Payer Info
    private var Device_ID:String?=null
    /**
     * Name, Email and Phone are read with !! in onPageFinished, so all three must be set before
     * startPayment loads any page.
     */
    internal var Name:String?=null
    internal var Email:String?=null
    internal var Phone:String?=null
    private var Kala:String?=null
    //-----------------------------------------------------------------------------------------------------
    private var registerPurchaseListener:RegisterPurchaseListener?=null
    /**
     * Receives last-purchase results and most error messages, both from getLastPurchase and from
     * the session lookup after payment.
     */
    internal var listener: Listener?=null
    /**
     * Told to close the caller's dialog when a request or page load settles. Every use
     * dereferences it with !!, so it must be set before any flow runs.
     */
    internal var dialogListener: DialogListener?=null
    /**
     * Receives PurchaseInfo when the gateway redirects with a Status parameter, and
     * onPaymentSucceed when the session is PAID.
     */
    internal var purchaseListener: PurchaseListener?=null
    //----------------------------------------------------------------------------------------------------
    //PROPERTY SETTER
    fun setDeviceID(deviceID:String):Zarrinpal{
        // Each setter stores its value and returns this so calls can chain, for example
        // Zarrinpal(ctx).setDeviceID(id).listener(l).dialogListener(d).getLastPurchase().
        Device_ID=deviceID
        return this
    }

    fun setName(name: String): Zarrinpal {
        Name=name
        return this
    }
    fun setEmail(email: String): Zarrinpal {
        Email=email
        return this
    }
    fun setPhone(phone: String): Zarrinpal {
        Phone=phone
        return this
    }
    fun setKala(kala: String):Zarrinpal{
        Kala=kala
        return this
    }

    /**
     * Needed only by registerPurchase.
     */
    fun setPurchaseInfo(purchaseInfo: LastPurchase_ZP):Zarrinpal{
        PurchaseInfo=purchaseInfo
        return this
    }
    fun listener(listener: Zarrinpal.Listener):Zarrinpal{
        this.listener=listener
        return this
    }
    fun dialogListener(listener: Zarrinpal.DialogListener):Zarrinpal{
        this.dialogListener=listener
        return this
    }
    fun purchaseListener(listener: Zarrinpal.PurchaseListener):Zarrinpal{
        this.purchaseListener=listener
        return this
    }
    /**
     * Needed only by registerPurchase, which reports success or failure through it.
     */
    fun registerPurchaseListener(listener: RegisterPurchaseListener):Zarrinpal{
        this.registerPurchaseListener=listener
        return this
    }
    //----------------------------------------------------------------------------------------------------
    //GET LAST PURCHASE INFO
    fun getLastPurchase():Zarrinpal{
        // The request is enqueued and the method returns this at once; every result arrives later
        // on the listeners, from onResponse or onFailure.
        ApiInterface.Bimehyaar.zarrinpalPurchase(context!!).getOneUserPaymentRecord(Device_ID!!).enqueue(object : Callback<LastPurchaseResponse> {
            override fun onResponse(call: Call<LastPurchaseResponse>, response: Response<LastPurchaseResponse>) {
                // Only a 2xx response is handled. Any other HTTP status calls neither listener nor
                // dialogListener.
                if (response.isSuccessful){
                    // The dialog is dismissed before any branch reports to listener.
                    if (dialogListener!! != null){
                        dialogListener!!.onDismissDialog()
                    }
                    //-----------------------------------------------------------------------------------------------------
                    //Check user record
                    val statuses=response.body()!!.lastPurchaseResponseStatus!!
                    // records is dereferenced only in the else branch, where the server's error
                    // flag is not "true".
                    val records=response.body()!!.lastPurchaseResponseRecord
                    //---------------------------------------------------------------------------------------------------------------------
                    //USER HASN'T PURCHASE SUBSCRIPTION
                    if (statuses.error=="true"){
                        //---------------------------------------------------------------------------------------------------------------------
                        Log.i("MMMMM", "statuses: ${statuses.error!!}")
                        //---------------------------------------------------------------------------------------------------------------------
                        //INFORM CALLBACK
                        //---------------------------------------------------------------------------------------------------------------------
                        listener!!.onErrorOccurred(NOT_PURCHASE_SUBSCRIPTION)
                        //-----------------------------------------------------------------------------------------------------
                        //RETURN VIEW
                        listener!!.onNotPurchased()
                    }else{
                        //---------------------------------------------------------------------------------------------------------------------
                        //USER HAS A PURCHASE RECORD
                        //---------------------------------------------------------------------------------------------------------------------
                        //EXCTRACT USER HISTORY SUBSCRIPTION RECORDS
                        //---------------------------------------------------------------------------------------------------------------------
                        Log.i("MMMMM", "statuses2: ${statuses.error!!}")
                        // allPurchase is rebuilt on every call, so records from an earlier call
                        // never mix with the new ones.
                        allPurchase= arrayListOf()
                        for(track in records!!.indices){
                            allPurchase.add(records[track])
                        }
                        //---------------------------------------------------------------------------------------------------------------------
                        val iranianDateOperation= IranianDateOperation()
                        // The first record's current_Date carries the server clock as "date|time".
                        // The whole string gives the timestamp, and the part before "|" gives the
                        // date that is later converted to Shamsi.
                        serverCurrentDateTimestamp=iranianDateOperation.convertDateTimeToTimestamp(allPurchase[0].current_Date!!)
                        val serverCurrentDate= allPurchase[0].current_Date!!.split("|")[0]
                        //---------------------------------------------------------------------------------------------------------------------
                        //Find valid subscription
                        val validPurchase= arrayListOf<LastPurchase_ZP>()
                        for (track in allPurchase.indices){
                            // A record counts as valid only if its expiry timestamp is strictly
                            // greater than the server time. For example, expiry 1000 against
                            // server time 1000 is treated as expired, and 1001 as valid.
                            if (allPurchase[track].expiration_Timestamp!!.toLong()>serverCurrentDateTimestamp!!){
                                validPurchase.add(allPurchase[track])
                            }
                        }
                        //---------------------------------------------------------------------------------------------------------------------
                        //USER SUBSCRIPTION ISN'T EXPIRED
                        if (validPurchase.size>0){
                            //---------------------------------------------------------------------------------------------------------------------
                            //EXTRACT LAST PURCHASE
                            //---------------------------------------------------------------------------------------------------------------------
                            lastPurchase= validPurchase[0]
                            // The first valid record in the server's order becomes lastPurchase;
                            // no sorting is done here.
                            PurchaseDate=lastPurchase!!.purchase_Date
                            //---------------------------------------------------------------------------------------------------------------------
                            //UPDATE CURRENT DATE
                            //---------------------------------------------------------------------------------------------------------------------
                            val shamsiDate=iranianDateOperation.convertMiladiToShamsi(serverCurrentDate)
                            // current_Date on the returned record is overwritten with the Shamsi
                            // date alone, with the "|time" part dropped, before it reaches the
                            // listener.
                            lastPurchase!!.current_Date=shamsiDate
                            //---------------------------------------------------------------------------------------------------------------------
                            //CALCULATE THE PERIOD OF TIME PASSED SINCE THE LAST PURCHASE
                            //----------------------------------------------------------------------------------------------------------------
                            var daysAgo=daysAgo(shamsiDate,PurchaseDate!!)
                            // days_Ago is stored as text, computed from the record's purchase_Date
                            // and the converted current date by daysAgo.
                            lastPurchase!!.days_Ago=daysAgo.toString()
                            // Called only when at least one unexpired record exists; otherwise
                            // onErrorOccurred and onNotPurchased are called, in that order.
                            listener!!.onGetLastPurchaseInfo(lastPurchase!!)
                        }else{
                            //---------------------------------------------------------------------------------------------------------------------,
                            //SUBSCRIPTION IS EXPIRED
                            //---------------------------------------------------------------------------------------------------------------------
                            Log.i("MMMMM", "EXPIRED: ${EXPIRED_SUBSCRIPTION}")
                            //---------------------------------------------------------------------------------------------------------------------
                            //RETURN PURCHASE STATUS
                            //---------------------------------------------------------------------------------------------------------------------
                            listener!!.onErrorOccurred(EXPIRED_SUBSCRIPTION)
                            //-----------------------------------------------------------------------------------------------------
                            //RETURN VIEW
                            listener!!.onNotPurchased()
                        }
                    }
                }
            }
            // Called on a network failure or an unreadable body. It reports
            // ERROR_RECIEVING_PURCHASE_INFORMATION, then onFetchingListener(false), which is the
            // only call site of that callback.
            override fun onFailure(call: Call<LastPurchaseResponse>, t: Throwable) {
                if (dialogListener!! != null){
                    dialogListener!!.onDismissDialog()
                }
                Log.i("MMMMM", "onFailure: ")
                listener!!.onErrorOccurred(ERROR_RECIEVING_PURCHASE_INFORMATION)
                listener!!.onFetchingListener(false)
            }

        })
        return this
    }
    //----------------------------------------------------------------------------------------------------
    //START PAYMENT
    fun startPayment(webview:WebView,addressbarView:TextView,progressbar:ProgressBar,url:String):Zarrinpal{
        // Handler() binds to the calling thread's Looper, so startPayment must run on a thread
        // that has one. The timeout Runnables run on that thread.
        var handler= Handler()
        // isTimout becomes true at the first onPageFinished and is never set back within this
        // call. It therefore means "some page has finished", and timers posted by later page
        // starts then do nothing.
        var isTimout=false
        // Clears stored web state and enables JavaScript before the first load; setPayerInfo
        // depends on JavaScript being on.
        inisializeWebview(webview)
        loadWebPage(webview,url)
        //---------------------------------------------------------------------------------------------------------------------
        webview.webChromeClient=object : WebChromeClient(){
            // The bar becomes visible and follows the load percentage, then hides at 100. For
            // example, 40 shows it at 40%, and 100 sets it to GONE.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressbar.visibility= VISIBLE
                progressbar.progress=newProgress
                if (newProgress==100){
                    progressbar.visibility= GONE
                }
            }
        }
        //---------------------------------------------------------------------------------------------------------------------
        webview.webViewClient=object :WebViewClient(){
            // Loads each URL it is given in this same WebView, so the gateway pages and the
            // redirect back stay inside the app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view!!.loadUrl(url!!)
                return false
            }

            // Every page start posts a 60-second timer. If no page has finished when it fires, it
            // dismisses the dialog, stops loading and shows an error toast. The timers are never
            // removed, so one runs for each page start.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                handler.postDelayed(Runnable {
                    if (!isTimout) {
                        dialogListener!!.onDismissDialog()
                        webview.stopLoading()
                        CustomToastHelper(context!!).initToast(R.drawable.baseline_info_24,"خطایی رخ داده است. لطفا دوباره سعی کنید",LENGTH_LONG)
                    }
                }, 60000) // 60 seconds timeout
            }
            // Runs for every page of the gateway flow, including the final redirect that carries
            // Authority and Status.
            override fun onPageFinished(webview: WebView?, url: String?) {
                super.onPageFinished(webview, url)
                //-----------------------------------------------------------------------------------------------------
                isTimout=true
                //-----------------------------------------------------------------------------------------------------
                Log.i("AAA", "url:${webview!!.url}")
                // The address bar mirrors the loaded URL. After it, the payer script is injected
                // on every finished page; on pages without the name, mobile and email inputs, the
                // script just keeps polling.
                addressbarView.text="${webview.url}"
                //-----------------------------------------------------------------------------------------------------
                //SET PAYER INFO
                //-----------------------------------------------------------------------------------------------------
                setPayerInfo(webview,Name!!,Email!!,Phone!!)
                //-----------------------------------------------------------------------------------------------------
                if (dialogListener!! != null){
                    dialogListener!!.onDismissDialog()
                }
                // Only URLs containing Status are treated as the gateway's return. "Status=NOK"
                // does not contain "Status=OK", because the N sits between "=" and "OK", so the
                // two branches never overlap.
                if (url!!.contains("Status")){
                    if (url.contains("Status=OK")){
                        //---------------------------------------------------------------------------------------------------------------------
                        //FETCHING TRANSACTION
                        //---------------------------------------------------------------------------------------------------------------------
                        getTransactionDateTime(webview,url)
                    }else if(url.contains("Status=NOK")){
                        //************************************************************************************************
                        //PARSE URL
                        //************************************************************************************************
                        var urlElement=parsUrl(url)
                        // A failed payment is reported with date, time and timestamp set to null,
                        // keeping only the parsed authority and status; onPaymentSucceed is not
                        // called.
                        purchaseListener!!.onPurchaseInfo(ir.calritia.bimehyaar.ZarrinpalPayment.PurchaseInfo(null, null, null, urlElement.authority, urlElement.status))
                    }
                }
            }

            // Any request error, including one for a sub-resource, dismisses the dialog and shows
            // the toast, but the page load itself continues.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (dialogListener!! != null){
                    dialogListener!!.onDismissDialog()
                }
                CustomToastHelper(context!!).initToast(R.drawable.baseline_info_24,"خطایی رخ داده است. لطفا دوباره سعی کنید",LENGTH_LONG)
            }
        }
        return this
    }
    //----------------------------------------------------------------------------------------------------
    //REGISTER PURCHASE
    fun registerPurchase():Zarrinpal{
        //---------------------------------------------------------------------------------------------------------------------
        //REQUEST FOR REGISTER
        //---------------------------------------------------------------------------------------------------------------------
        ApiInterface.Bimehyaar.zarrinpalPurchase(context!!).saveUserPaymentRecords(PurchaseInfo!!).enqueue(object :
            Callback<RegisterPurchaseResponse> {
            // Only a 2xx response calls onRegisterPurchaseSucceed; any other status gets no
            // callback.
            override fun onResponse(call: Call<RegisterPurchaseResponse>, response: Response<RegisterPurchaseResponse>) {
                if (response.isSuccessful) {
                    if (dialogListener!! != null) {
                        dialogListener!!.onDismissDialog()
                    }
                    registerPurchaseListener!!.onRegisterPurchaseSucceed()
                }
            }
            // A network or parsing failure dismisses the dialog and calls
            // onRegisterPurchaseFailed.
            override fun onFailure(call: Call<RegisterPurchaseResponse>, t: Throwable) {
                if (dialogListener!! != null) {
                    dialogListener!!.onDismissDialog()
                }
                registerPurchaseListener!!.onRegisterPurchaseFailed()
            }

        })
        return this
    }
    //****************************************************************************************************
    //TOOL
    //****************************************************************************************************
    internal fun parsUrl(url:String):UrlElement{
        // Expects a query of the form "Authority=...&Status=..." with Authority first. The
        // authority keeps only the text between its first and second "A". For example,
        // "...?Authority=A000123&Status=OK" splits into "Authority=A000123" and "Status=OK", which
        // gives authority "000123" and status "OK". A URL without "?" or with fewer than two
        // parameters throws IndexOutOfBoundsException.
        var authority:String
        var status:String
        var elements=url.split("?")[1].split("&")
        authority=elements[0].split("Authority=")[1].split("A")[1]
        status=elements[1].split("Status=")[1]
        return UrlElement(authority,status)
    }

    /**
     * Passes the purchase date first and the current date second to differenceTwoDates, the
     * reverse of this method's own parameter order.
     */
    private fun daysAgo(currentDate:String,purchaseDate:String):Long{
        return IranianDateOperation().differenceTwoDates(purchaseDate,currentDate)
    }
    private fun getSystemCurrentDate():String{
        var year:Int
        var month:Int
        var day:Int
        //-----------------------------------------------------------------------------------------------------
        val calendar= Calendar.getInstance()
        //-----------------------------------------------------------------------------------------------------
        day=calendar.get(Calendar.DAY_OF_MONTH)
        month=calendar.get(Calendar.MONTH)+1
        year=calendar.get(Calendar.YEAR)
        //-----------------------------------------------------------------------------------------------------
       return IranianDateOperation().convertMiladiToShamsi(year,month,day)
    }

    /**
     * Run before each payment load, so no history, form data, SSL choices or cache carry over from
     * an earlier payment.
     */
    private fun inisializeWebview(webview:WebView){
        webview.clearHistory()
        webview.clearFormData()
        webview.clearSslPreferences()
        // The true argument also deletes the on-disk cache files, not just the in-memory cache.
        webview.clearCache(true)
        //---------------------------------------------------------------------------------------------------------------------
        //INITIALIZE  WEBVIEW SETTING
        webview.settings.javaScriptEnabled=true
        // Lets page scripts open windows without a user gesture. DOM storage is also switched on
        // for the gateway page.
        webview.settings.javaScriptCanOpenWindowsAutomatically=true
        webview.settings.domStorageEnabled=true
        //---------------------------------------------------------------------------------------------------------------------
        //FORCING WEBVIEW FOR FOCOS
        webview.isFocusable=true
        // Focusable in touch mode, so both the injected script's focus() calls and the user's taps
        // can reach the inputs.
        webview.isFocusableInTouchMode=true
    }
    /**
     * The script polls every 100 ms until the name, mobile and email inputs exist, then fills
     * them. It dispatches bubbling input and change events so the page's own scripts register the
     * values, and finally disables the three fields so they can no longer be edited.
     */
    internal fun setPayerInfo(view: WebView, name:String, email:String, mobile:String){
        // Payer values are inserted as quoted, escaped JS string literals
        var input1="javascript:function waitForElement(selector) {" +
                "    return new Promise(function(resolve) {" +
                "        const interval = setInterval(function() {" +
                "            const element = document.querySelector(selector);" +
                "            if (element) {" +
                "                clearInterval(interval);" +
                "                resolve(element);" +
                "            }" +
                "        }, 100);" +
                "    });" +
                "}" +
                "(async function() {" +
                "   const nameInput = await waitForElement('input[name=\"name\"]');" +
                "   const mobileInput = await waitForElement('input[name=\"mobile\"]');" +
                "   const emailInput = await waitForElement('input[name=\"email\"]');" +
                "   nameInput.click();" +
                "   nameInput.focus();" +
                "   nameInput.value = ${JSONObject.quote(name)};" +
                "   mobileInput.click();" +
                "   mobileInput.focus();" +
                "   mobileInput.value = ${JSONObject.quote(mobile)};" +
                "   emailInput.click();" +
                "   emailInput.focus();" +
                "   emailInput.value = ${JSONObject.quote(email)};" +
                "   nameInput.dispatchEvent(new Event('input', { bubbles: true }));" +
                "   nameInput.dispatchEvent(new Event('change', { bubbles: true }));" +
                "   nameInput.disabled=true;" +
                "   mobileInput.dispatchEvent(new Event('input', { bubbles: true }));" +
                "   mobileInput.dispatchEvent(new Event('change', { bubbles: true }));" +
                "   mobileInput.disabled=true;" +
                "   emailInput.dispatchEvent(new Event('input', { bubbles: true }));" +
                "   emailInput.dispatchEvent(new Event('change', { bubbles: true }));" +
                "   emailInput.disabled=true;" +
                "})();"
        Log.i("ZARRINPAL", "setPayer: success")
        // The listener's callback dismisses the caller's dialog once the script call reports back.
        WebViewJavaScriptCall(context!!).webViewJavaScriptCallListener(view,input1,object :
            WebViewJavaScriptCall.WebViewJavaScriptCallListener {
            override fun onFinnishedJSRecieving(value: String?) {
                dialogListener!!.onDismissDialog()
            }
        })
    }

    /**
     * Assigned at the start of each getTransactionDateTime call; the response callbacks dismiss
     * the dialog created by the latest call.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Called only after a redirect containing Status=OK. It keeps the user on a dialog that cannot
     * be cancelled while the session is looked up.
     */
    internal fun getTransactionDateTime(view: WebView,url:String){
        //---------------------------------------------------------------------------------------------------------------------
        //INITIALIZE PROGRESS DIALOG
        //---------------------------------------------------------------------------------------------------------------------
        progressDialog = ProgressDialog(context)
        //---------------------------------------------------------------------------------------------------------------------
        progressDialog.setCancelable(false)
        // Neither the back key nor an outside touch closes it; only the response callbacks do.
        progressDialog.setCanceledOnTouchOutside(false)
        //---------------------------------------------------------------------------------------------------------------------
        progressDialog.setMessage("درحال دریافت اطلاعات خرید ...")
        //---------------------------------------------------------------------------------------------------------------------
        //ENABLE PROGRESS DIALOG
        //---------------------------------------------------------------------------------------------------------------------
        progressDialog.show()
        // Parses the same redirect URL again to get the authority for the query and the status for
        // the result.
        var urlElements=parsUrl(url)
        //---------------------------------------------------------------------------------------------------------------------
        //EXPORT AUTHORITY CODE
        //-----------------------------------------------------------------------------------------------------
        var authorityExported= PersianNumToEnglish().exportAuthorityCode(urlElements.authority)
        Log.i("ZARRINPAL", "authorityExported: ${authorityExported}")
        // The request body is a JSON object whose single "query" field holds the text built by
        // paramObjectQuery.
        var paramObject= JSONObject()
        paramObject.put("query", paramObjectQuery(authorityExported))
        //---------------------------------------------------------------------------------------------------------------------
        Handler().postDelayed(
            Runnable {
                // The lookup is enqueued 2000 ms after the redirect, through a Handler on the
                // current thread.
                ApiInterface.Bimehyaar.afterZarrinpalPurchasRespons(context!!).postDynamicQuery(paramObject.toString()).enqueue(
                    object : Callback<DataResponse> {
                    override fun onResponse(call: Call<DataResponse>, response: Response<DataResponse>) {
                        //---------------------------------------------------------------------------------------------------------------------
                        if (response.isSuccessful) {
                            Log.i("ZARRINPAL", "response: Successful")
                            //-----------------------------------------------------------------------------------------------------
                            progressDialog.dismiss()
                            //-----------------------------------------------------------------------------------------------------
                            val recordSize = response.body()!!.data!!.getSession()!!.size
                            Log.i("ZARRINPAL", "records_size: ${recordSize}")
                            //---------------------------------------------------------------------------------------------------------------------
                            if (recordSize!=0) {
                                Log.i("ZARRINPAL", "hasPurchase: yes")
                                //---------------------------------------------------------------------------------------------------------------------
                                //GET PURCHASE STATUS
                                //---------------------------------------------------------------------------------------------------------------------
                                val payStatus = response.body()!!.data!!.getSession()!![0].getStatus()
                                Log.i("ZARRINPAL", "records_status: ${payStatus}")
                                //---------------------------------------------------------------------------------------------------------------------
                                //IF USER PAYED
                                //---------------------------------------------------------------------------------------------------------------------
                                if (payStatus == "PAID") {
                                    // Any status other than PAID leaves the dialog dismissed with
                                    // no listener callback.
                                    Log.i("ZARRINPAL", "pay_Subcribtion: yes")
                                    //---------------------------------------------------------------------------------------------------------------------
                                    //GET CREATED DATE
                                    //---------------------------------------------------------------------------------------------------------------------
                                    var createdAt = response.body()!!.data!!.getSession()!![0].getCreated_at()!!
                                    // created_at arrives as "date T time + offset".
                                    // convertPurchaseDateTime returns "shamsi|time", and the next
                                    // two lines split it back into its parts.
                                    var shamsiDate = convertPurchaseDateTime(createdAt)
                                    var time = shamsiDate.split("|")[1]
                                    var purchaseDate = shamsiDate.split("|")[0]
                                    // The Shamsi date is turned back into Miladi so that
                                    // convertDateTimeToTimestamp gets the same "date|time" layout
                                    // it receives from the server's current_Date in
                                    // getLastPurchase.
                                    var purchaseMiladi = IranianDateOperation().convertShamsiToMiladi(purchaseDate)
                                    var purchaseTimestamp: Long = IranianDateOperation().convertDateTimeToTimestamp("$purchaseMiladi|$time")
                                    //---------------------------------------------------------------------------------------------------------------------
                                    Log.i("ZARRINPAL", "purchaseDateShamsi: ${purchaseDate}")
                                    Log.i("ZARRINPAL", "purchaseDateMiladi: ${purchaseMiladi}")
                                    //---------------------------------------------------------------------------------------------------------------------
                                    //GET TRANSACTION REF ID
                                    var refID = response.body()!!.data!!.getSession()!![0].getReference_id()!!.replace("\"", "")
                                    //---------------------------------------------------------------------------------------------------------------------
                                    //GET ID
                                    var payId = response.body()!!.data!!.getSession()!![0].getId()!!.replace("\"", "")
                                    //---------------------------------------------------------------------------------------------------------------------
                                    //INITIALIZE PAYMENT STATUS
                                    //---------------------------------------------------------------------------------------------------------------------
                                    Log.i("ZARRINPAL", "payId: ${payId}")
                                    Log.i("ZARRINPAL", "payStatus: ${urlElements.status}")
                                    // Arguments in order are the Shamsi purchase date, the time,
                                    // the timestamp as text, the session id with quotes removed,
                                    // and the status taken from the redirect URL.
                                    val info = ir.calritia.bimehyaar.ZarrinpalPayment.PurchaseInfo(
                                        purchaseDate,
                                        time,
                                        purchaseTimestamp.toString(),
                                        payId,
                                        urlElements.status
                                    )
                                    //---------------------------------------------------------------------------------------------------------------------
                                    //INFORM CALLBACK
                                    //---------------------------------------------------------------------------------------------------------------------
                                    purchaseListener!!.onPurchaseInfo(info)
                                    // onPurchaseInfo comes first, then onPaymentSucceed with the
                                    // URL status, which on this path comes from a URL containing
                                    // Status=OK.
                                    purchaseListener!!.onPaymentSucceed(info.status)
                                }
                            } else {
                                Log.i("ZARRINPAL", "Error1: yes")
                                // A successful response with no session reports through listener,
                                // not purchaseListener.
                                listener!!.onErrorOccurred("خریدی انجام نشده است")
                            }
                        } else {
                            Log.i("ZARRINPAL", "Error2: yes")
                            // A non-2xx response only shows a toast; no listener is informed.
                            CustomToastHelper(context!!).initToast(
                                R.drawable.baseline_info_24,
                                "خطا در دریافت اطلاعات خرید",
                                LENGTH_LONG
                            )
                        }
                    }
                    override fun onFailure(call: Call<DataResponse>, t: Throwable) {
                        // A transport failure closes the dialog and reports through
                        // listener.onErrorOccurred.
                        progressDialog.dismiss()
                        Log.i("MMMM", t.message.toString())
                        Log.i("ZARRINPAL", "Error3: yes")
                        listener!!.onErrorOccurred("خطا در دریافت اطلاعات خرید")
                    }
                })
            },
            2000
        )

    }
    //*******************************************************************************************************
    //QUERY BUILDER
    //*******************************************************************************************************
    private fun paramObjectQuery(authority:String):String{
        // Filters the Session lookup by terminal_id, ACTIVE and the authority, which
        // JSONObject.quote wraps in double quotes and escapes. The response handler reads id,
        // status, created_at and reference_id; session_tries and payer_info are also requested.
        return "query{\n" +
                "    \n" +
                "  Session(terminal_id:97250,filter:ACTIVE, authority:${JSONObject.quote(authority)}){\n" +
                "    id\n" +
                "    status\n" +
                "    created_at\n" +
                "    reference_id\n" +
                "    \n" +
                "    session_tries{\n" +
                "      session_id\n" +
                "      status\n" +
                "      created_at\n" +
                "      token\n" +
                "      rrn\n" +
                "    }\n" +
                "    \n" +
                "    payer_info{\n" +
                "      name\n" +
                "      email\n" +
                "      mobile\n" +
                "    }\n" +
                "  }\n" +
                "}"
    }
    private fun paramObjectQuery2(transactionRefId:String):String{
        return "query{\n" +
                "    \n" +
                "  Session(terminal_id:97250,filter:ACTIVE,reference_id:$transactionRefId){\n" +
                "    id\n" +
                "    status\n" +
                "    created_at\n" +
                "    reference_id\n" +
                "    \n" +
                "    session_tries{\n" +
                "      session_id\n" +
                "      status\n" +
                "      created_at\n" +
                "      token\n" +
                "      rrn\n" +
                "    }\n" +
                "    \n" +
                "    payer_info{\n" +
                "      name\n" +
                "      email\n" +
                "      mobile\n" +
                "    }\n" +
                "  }\n" +
                "}"
    }
    //****************************************************************************************************
    //WEBVIEW OPERATION
    //****************************************************************************************************
    private fun loadWebPage(webview: WebView,url:String){
        // The only direct load of the payment URL; later navigations go through
        // shouldOverrideUrlLoading.
        webview.loadUrl(url)
    }
    //****************************************************************************************************
    //CONVERT DATE AND TIME OF PURCHASING
    //****************************************************************************************************
    internal fun convertPurchaseDateTime(dateTime:String):String{
        // For "YYYY-MM-DDThh:mm:ss+hh:mm", splitting at "T" gives the date and "hh:mm:ss+hh:mm".
        // Dropping everything after "+" leaves "hh:mm:ss", so the result is "shamsi|hh:mm:ss".
        var splitDateTime=dateTime.split("T")
        var miladiDate=splitDateTime[0]
        var time=splitDateTime[1].split("+")[0]
        var shamsiDate=IranianDateOperation().convertMiladiToShamsi(miladiDate)
        return "$shamsiDate|$time"
    }
    //----------------------------------------------------------------------------------------------------
    //INTERFACE
    //----------------------------------------------------------------------------------------------------
    interface Listener{
        /**
         * Called, with false, only when the last-purchase request fails.
         */
        fun onFetchingListener(result:Boolean)
        /**
         * Receives the first unexpired record, with current_Date replaced by the Shamsi date and
         * days_Ago filled in.
         */
        fun onGetLastPurchaseInfo(lastPurchasInfo: LastPurchase_ZP)
        /**
         * Always follows an onErrorOccurred call, for both the no-record case and the all-expired
         * case.
         */
        fun onNotPurchased()
        /**
         * Receives the message constants above or inline messages from the session lookup.
         */
        fun onErrorOccurred(message:String)
    }
    /**
     * Told whenever a request, page load or injected script settles, so the caller can close its
     * own dialog.
     */
    interface DialogListener{
        fun onDismissDialog()
    }
    /**
     * onPurchaseInfo fires for both OK and NOK redirects; onPaymentSucceed fires only for a PAID
     * session.
     */
    interface PurchaseListener{
        fun onPaymentSucceed(status:String)
        fun onPurchaseInfo(purchaseInfo: PurchaseInfo)
    }
    /**
     * Implemented by callers of registerPurchase; exactly one method is called per completed
     * request with a 2xx status or failure.
     */
    interface RegisterPurchaseListener{
        fun onRegisterPurchaseSucceed()
        fun onRegisterPurchaseFailed()
    }
}
