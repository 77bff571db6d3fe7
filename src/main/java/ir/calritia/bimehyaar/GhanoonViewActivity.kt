/*
 * Shows one of two bundled HTML rule pages in a WebView and adds in-page text search. onCreate
 * reads the title and content key from the launching intent, turns on forced dark rendering when
 * the app's dark-mode preference is set, installs the nested WebViewClient (kept in webClient) and
 * loads the asset that matches the key. The options menu's SearchView drives search: a submitted
 * query goes to findText, a find listener fills the counter views, and the next and previous
 * buttons step through matches with findNext. initSearchBox and search manage a separate find box
 * whose close button needs container, which only search assigns.
 */
package ir.calritia.bimehyaar

import android.app.ProgressDialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.preference.PreferenceManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.calritia.bimehyaar.MainClasses.Const

class GhanoonViewActivity : AppCompatActivity() {

    /**
     * Assigned only in search(); because it is lateinit, reading it before that throws.
     */
    lateinit var container:View
    /**
     * Rotation of the next button captured when initSearchBox runs, read and written through the
     * getter and setter at the end of the class.
     */
    private var buttonRotatePosition = 0f
    private var webClient: WebViewClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ganoon_view)
        setSupportActionBar(findViewById(R.id.ghanoonView_toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = intent.getStringExtra("ghanoon_title")


        val ghanoon = intent.getStringExtra("ghanoon_content")
        val wv = findViewById<WebView>(R.id.webView)
        val ws = wv.settings
        ws.javaScriptEnabled = true

        if (PreferenceManager.getDefaultSharedPreferences(this)
                        .getBoolean(Const().PrefereceKeys().DARK_MODE, false)) {
            // From Android 10 the platform setting is used, and only while the system UI is also
            // in night mode, so a dark preference with a light system theme leaves the page light.
            // Older versions use the androidx call whenever the WebView supports FORCE_DARK,
            // without checking uiMode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val nightModeFlags = resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                when (nightModeFlags) {
                    Configuration.UI_MODE_NIGHT_YES -> ws.forceDark = WebSettings.FORCE_DARK_ON
                }
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(findViewById<WebView>(R.id.webView).settings , WebSettings.FORCE_DARK_ON);
            }
        }



        // The client is set before loadUrl so that its onPageStarted shows the loading dialog for
        // the first page.
        wv.webViewClient = WebViewClient(this).also { webClient = it }
        // Compares the extra with the constants GhavaninActivity sends; any other value, or a
        // missing extra, loads nothing and the WebView stays blank.
        if (ghanoon == Const().GhanoonView().SALES)
            wv.loadUrl("file:///android_asset/ghavanin/ghanoon_sales.html")
        else if(ghanoon == Const().GhanoonView().BADANEH){
            wv.loadUrl("file:///android_asset/ghavanin/ghanoon_badaneh.html")
        }

    }

    /**
     * Editing the text rotates the next button to 180 degrees and clears pressedSearchButton,
     * while Enter or a first tap rotates it to 90 and sets the flag; only a tap with the flag
     * already set moves to the next match. The flag is local to this call, so each call starts
     * with it cleared.
     */
    fun initSearchBox(){
        var pressedSearchButton = false
        val nextButton = findViewById<ImageButton>(R.id.nextButton)
        buttonRotatePosition = nextButton.rotation
        val closeButton = findViewById<ImageButton>(R.id.closeButton)
        val findBox = findViewById<EditText>(R.id.findBox)
        findBox.setSingleLine(true)
        findBox.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                rotatButton(nextButton,180f)
                pressedSearchButton = false
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        findBox.setOnKeyListener(object: View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    rotatButton(nextButton, 90f)
                    pressedSearchButton = true
                }
                // Returning false lets the EditText still handle the key itself.
                return false
            }
        })

        // initSerchView also sets a click listener on this button, and whichever runs last
        // replaces the other.
        nextButton.setOnClickListener {
            if (!pressedSearchButton){
                pressedSearchButton = true
                rotatButton(nextButton,90f)
            }else{
                findViewById<WebView>(R.id.webView).findNext(true)
            }
        }

        // Reads container, so search() must have run before this button is tapped.
        closeButton.setOnClickListener {
            findBox.setText("")
            container.visibility = View.GONE
        }




    }

    /**
     * Toggles the find-box container between GONE and VISIBLE; a container that is INVISIBLE is
     * left as it is.
     */
    fun search(){

        container = findViewById(R.id.layoutId) as RelativeLayout
        if (container.visibility == View.GONE)
            container.visibility = View.VISIBLE
        else if (container.visibility == View.VISIBLE)
            container.visibility = View.GONE

    }

    /**
     * Animates to an absolute angle, not by an offset, so rotating again to the same degree shows
     * no movement; the animator starts on its own without start().
     */
    fun rotatButton(button: ImageButton , degree:Float){
        button.animate().rotation(degree).setInterpolator(AccelerateDecelerateInterpolator())
    }

    /**
     * findAllAsync returns nothing; its results arrive through the find listener set in
     * onQueryTextSubmit.
     */
    fun findText(findBox:String){

        val mWebView = findViewById<WebView>(R.id.webView)
        mWebView.findAllAsync(findBox)
        // Calls the hidden setFindIsUp method so the matches get highlighted
        try {
            // Calls the first declared method with that name, passing true; any reflection error
            // is swallowed, so where the method is missing or blocked only findAllAsync runs.
            for (method in WebView::class.java.declaredMethods) {
                if (method.name == "setFindIsUp") {
                    method.isAccessible = true
                    method.invoke(findViewById<WebView>(R.id.webView), true)
                    break
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Shows a non-cancelable loading dialog from page start until the page first becomes visible.
     * The class name shadows the platform class, so the superclass is written fully qualified.
     */
    class WebViewClient(context: Context) : android.webkit.WebViewClient() {

        var progressDialog: ProgressDialog? = ProgressDialog(context)

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            progressDialog!!.setMessage("در حال بارگذاری ...")
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        /**
         * Dismissing here rather than in onPageFinished hides the dialog as soon as the new
         * content can be drawn.
         */
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            if(progressDialog != null)
                progressDialog!!.dismiss();
        }

        /**
         * Defers to the default, which lets this WebView load the link itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }


    }

    /**
     * Does nothing if no view has focus, because the window token comes from the focused view.
     */
    fun hideKeyBoard(){
        val methodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view:View? = currentFocus
        if (view != null){
            methodManager.hideSoftInputFromWindow(view.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.web_view_menu, menu)
        initSerchView(menu)
        // Returning true lets the inflated menu be shown.
        return true
    }

    fun initSerchView(menu:Menu?){
        val searchItem:MenuItem = menu!!.findItem(R.id.web_action_search)
        val searchView:SearchView = searchItem.actionView as SearchView
        searchView.queryHint = "جستجو..."
        // Walks SearchView's internal child order (first child, then its third child, then that
        // one's second child) to set right-to-left layout; a different internal layout would make
        // these casts throw.
        val mLinearLayout: LinearLayout = searchView.getChildAt(0) as LinearLayout
        val linearLayout1: LinearLayout = mLinearLayout.getChildAt(2) as LinearLayout
        linearLayout1.getChildAt(1).layoutDirection = View.LAYOUT_DIRECTION_RTL
        val searchCloseBtn = searchView.findViewById<ImageView>(R.id.search_close_btn)
        val searchEditText = searchView.findViewById<TextView>(R.id.search_src_text)
        // Clears the text, hides the counter and removes highlights, but leaves the action view
        // expanded.
        searchCloseBtn.setOnClickListener{
                searchEditText.text = ""
                findViewById<RelativeLayout>(R.id.counterText).visibility = View.GONE
                findViewById<WebView>(R.id.webView).clearMatches()

        }

        MenuItemCompat.setOnActionExpandListener(searchItem, object : MenuItemCompat.OnActionExpandListener {
            // Returning true from both callbacks lets the expand or collapse go ahead.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                findViewById<RelativeLayout>(R.id.nextSearchBox).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.counterText).visibility = View.INVISIBLE
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                findViewById<WebView>(R.id.webView).clearMatches()
                findViewById<RelativeLayout>(R.id.nextSearchBox).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.counterText).visibility = View.INVISIBLE
                return true
            }
        })

        findViewById<ImageButton>(R.id.nextButton).setOnClickListener {
            findViewById<WebView>(R.id.webView).findNext(true)
        }

        findViewById<ImageButton>(R.id.previousButton).setOnClickListener {

            findViewById<WebView>(R.id.webView).findNext(false)

        }


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                // query!! throws if the submitted query is null.
                findText(query!!)

                // A new listener is set on every submit and replaces the previous one.
                // activeMatchIndex is zero-based, so with 3 matches and the first one active the
                // counter reads 1 of 3. With no matches 0 < 0 fails and the not-found text is
                // shown; any other case with the index at or past the count hides the counter and
                // clears the highlights.
                findViewById<WebView>(R.id.webView).setFindListener { activeMatchIndex, numberOfMatches, isDoneCounting ->
                    if(isDoneCounting) {
                        if (activeMatchIndex < numberOfMatches) {
                            findViewById<RelativeLayout>(R.id.counterText).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.counter_All).text = numberOfMatches.toString()
                            findViewById<TextView>(R.id.counter).text = (activeMatchIndex + 1).toString()
                            findViewById<TextView>(R.id.counter).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.momayez).visibility = View.VISIBLE
                        } else if (numberOfMatches == 0) {
                            findViewById<RelativeLayout>(R.id.counterText).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.counter_All).text = "نتیجه ای یافت نشد"
                            findViewById<TextView>(R.id.counter).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.momayez).visibility = View.INVISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.counterText).visibility = View.GONE
                            findViewById<WebView>(R.id.webView).clearMatches()
                        }
                    }
                }
                // Returning false lets SearchView also run its default submit handling.
                return false

            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
    }

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to this activity's
     * views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        // Closes a dialog that is still showing when the activity is destroyed, for example when
        // the user leaves before the page becomes visible.
        webClient?.progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow behaves the same as Back.
        onBackPressed()
        return true
    }

    fun getButtonRotatePosition(): Float {
        return buttonRotatePosition
    }

    fun setButtonRotatePosition(buttonRotatePosition: Float) {
        this.buttonRotatePosition = buttonRotatePosition
    }

}
