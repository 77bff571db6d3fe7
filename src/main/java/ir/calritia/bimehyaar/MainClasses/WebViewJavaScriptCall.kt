package ir.calritia.bimehyaar.MainClasses

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.webkit.ValueCallback
import android.webkit.WebView

class WebViewJavaScriptCall(private val context: Context) {

    internal var webViewJavaScriptCallListener: WebViewJavaScriptCallListener? = null
    private var progressDialog: ProgressDialog = ProgressDialog(context)

    interface WebViewJavaScriptCallListener {
        fun onFinnishedJSRecieving(value: String?)
    }

    fun webViewJavaScriptCallListener(view: WebView, script: String, listener :WebViewJavaScriptCallListener): WebViewJavaScriptCall {
        this.webViewJavaScriptCallListener=listener
        initWebViewJavaScript(view,script)
        return this
    }

    // Runs the script after a delay; an empty result triggers one more evaluation
    fun initWebViewJavaScript(view: WebView, script :String) {
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one,
        // such as the main thread.
        val handler =  Handler()
        handler.postDelayed({
            view.evaluateJavascript(script, object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    val resultHandler = Handler()
                    resultHandler.postDelayed({
                        // Covers null, JSON "null" and an empty JS string. The retry result goes
                        // to the listener as it is, so the listener fires once either way.
                        if (value == null || value == "null" || value == "\"\"" || value == "") view.evaluateJavascript(script) { retryValue -> webViewJavaScriptCallListener!!.onFinnishedJSRecieving(retryValue) }
                        else {
                            // The listener must be set first, via webViewJavaScriptCallListener().
                            // Calling initWebViewJavaScript directly throws here.
                            webViewJavaScriptCallListener!!.onFinnishedJSRecieving(value)
                        }
                    }, 1000)
                }
            })
        }, 1000)

    }

}
