/*
 * Opens each rules page the way the rules menu does and checks what the web view and toolbar show.
 * open() clicks a button on GhavaninActivity and builds GhanoonViewActivity from the intent that
 * was started. It then idles the looper so the page load has been requested. The search action in
 * the toolbar toggles a find bar below it.
 */
package ir.calritia.bimehyaar.core

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import ir.calritia.bimehyaar.GhanoonViewActivity
import ir.calritia.bimehyaar.GhavaninActivity
import ir.calritia.bimehyaar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * The intent the menu screen started is passed on unchanged, so the page is chosen only by the
     * button's extras.
     */
    private fun open(button: Int): GhanoonViewActivity {
        val g = Robolectric.buildActivity(GhavaninActivity::class.java).setup().get()
        g.findViewById<MaterialButton>(button).performClick()
        val a = Robolectric.buildActivity(GhanoonViewActivity::class.java, shadowOf(g).nextStartedActivity).setup().get()
        // The load is checked after idling, so a posted loadUrl is included.
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    @Test
    fun rulesPageLoadsItsAsset() {
        val a = open(R.id.ghanoon_badaneh_btn)
        // Each button opens its own HTML file from the assets folder, and the toolbar title
        // matches it.
        assertEquals("file:///android_asset/ghavanin/ghanoon_badaneh.html", shadowOf(a.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("قوانین بیمه بدنه اتومبیل", a.findViewById<Toolbar>(R.id.ghanoonView_toolbar).title)
    }

    @Test
    fun searchOpensAndClosesFindBar() {
        val a = open(R.id.ghanoon_sales_btn)
        val item = a.findViewById<Toolbar>(R.id.ghanoonView_toolbar).menu.findItem(R.id.web_action_search)
        // Expanding the search action shows the next-match bar.
        item.expandActionView()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.nextSearchBox).visibility)
        (item.actionView as SearchView).setQuery("بیمه", true)
        a.findViewById<View>(R.id.nextButton).performClick()
        // Collapsing the action hides the bar again.
        item.collapseActionView()
        assertEquals(View.GONE, a.findViewById<View>(R.id.nextSearchBox).visibility)
    }
}
