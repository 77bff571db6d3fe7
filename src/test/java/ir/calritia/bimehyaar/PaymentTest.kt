/*
 * Runs the subscription screens against a StandIn server that is created before each test and
 * stopped after it, and reads back what the app stored through server.rows. When the status screen
 * finds no subscription, it hands over to PaymentActivity. That screen loads prices and applies
 * coupons. It then either registers the free plan or passes a plan and price to
 * PaymentInfoActivity, whose result finishes it. Each step that waits on a network answer is
 * followed by awaitMain with the condition that marks it done, because the local helpers click and
 * type without idling the main looper.
 */
package ir.calritia.bimehyaar

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ir.calritia.bimehyaar.MainDB.MainDataBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 4 and 5 (subscription status, payment) against the stand-in server, whose purchase records always refuse. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private lateinit var server: StandIn
    /**
     * Toast text expected once the free plan is refused as a subscription.
     */
    private val notSubscribed = "اشتراکی خریداری نشده و یا منقضی شده"

    @Before fun start() { server = StandIn() }
    @After fun stop() = server.stop()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Null when the layout shows no error, so the assertions compare against the exact message.
     */
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    private fun clickInDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** The payment screen once its price list, partner coupon and online check have come back. */
    private fun openPayment(): PaymentActivity {
        val pay = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        // Ready means all three hold at once: the yearly price is filled, the activity's partner
        // coupon field is set, and the warning view is shown.
        awaitMain { pay.text(R.id.price_after_takhfif_1_year) != "" && pay.bimehForoosh_copon != "" && pay.findViewById<View>(R.id.warning).visibility == View.VISIBLE }
        return pay
    }

    private fun applyCopon(pay: PaymentActivity, code: String) {
        pay.findViewById<EditText>(R.id.copon_edt).setText(code)
        pay.click(R.id.Copon_btn)
    }

    @Test
    fun statusCheckFindsNoSubscriptionAndOpensPayment() {
        val status = Robolectric.buildActivity(StausOfEshterakActivity::class.java).setup().get()
        status.click(R.id.checkEshterak_btn)
        awaitMain { status.isFinishing }
        assertEquals("اشتراک ندارید", status.text(R.id.eshterak_status_txt))
        assertEquals(PaymentActivity::class.java.name, shadowOf(status).nextStartedActivity.component!!.className)
    }

    @Test
    fun paymentShowsPricesTakesCouponsRegistersFreePlanAndSharesCardToCardInfo() {
        val pay = openPayment()
        assertEquals(listOf("150,000", "400,000", "750,000", "1,400,000"), listOf(R.id.price_after_takhfif_1_maah,
            R.id.price_after_takhfif_3_maah, R.id.price_after_takhfif_6_maah, R.id.price_after_takhfif_1_year).map { pay.text(it) })

        // The three coupons give three outcomes: an error on the field, a confirm dialog for a
        // used code, and new prices.
        applyCopon(pay, "WRONG")
        awaitMain { pay.error(R.id.copon_edt_lay) == "کد تخفیف اشتباه می باشد" }
        applyCopon(pay, "USEDUP")
        awaitMain { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.confirm_message_txt)?.text == "این کد تخفیف قبلا استفاده شده است" }
        clickInDialog(R.id.ok_confirm_btn)
        // The next coupon is applied only after the USEDUP request has closed its progress dialog.
        awaitMain { !pay.progDialog!!.isShowing }
        applyCopon(pay, "PARTNER10")
        // The listed prices match 10% off 400,000, 20% off 1,400,000, and 15% off 750,000 with
        // round-up (637,500 to 640,000). The monthly price stays at 150,000.
        awaitMain { pay.text(R.id.price_after_takhfif_1_year) == "1,120,000" }
        assertEquals(listOf("150,000", "360,000", "640,000"), listOf(R.id.price_after_takhfif_1_maah,
            R.id.price_after_takhfif_3_maah, R.id.price_after_takhfif_6_maah).map { pay.text(it) })

        // free 2-day plan: asked and registered on the server, yet its purchase records refuse, so no subscription
        pay.click(R.id.card_option_2_rooz)
        pay.click(R.id.payment_btn)
        awaitMain { ShadowToast.showedToast("اطلاعات خرید ثبت شد") }
        awaitMain { ShadowToast.getTextOfLatestToast() == notSubscribed }
        // The first record in the server's free list carries FREE as its discount code.
        assertEquals("FREE", server.rows("free")[0].asJsonObject["Code_Takhfif"].asString)
        MainDataBase(pay).readableDatabase.rawQuery("SELECT activation FROM Activation_tbl", null).use {
            it.moveToFirst(); assertEquals("false", it.getString(0))
        }
        // A refused free plan leaves the payment screen open, unlike the card-to-card path below,
        // which finishes it.
        assertFalse(pay.isFinishing)

        // card to card for 3 months with the coupon
        pay.click(R.id.card_option_3_maah)
        pay.click(R.id.payment_btn)
        // PaymentInfoActivity is started for a result. Because it is built on its own, its result
        // is handed back to pay by hand at the end.
        val toInfo = shadowOf(pay).nextStartedActivityForResult.intent
        val info = Robolectric.buildActivity(PaymentInfoActivity::class.java, toInfo).setup().get()
        assertEquals("360,000", info.text(R.id.payment_info_price_txt))
        info.click(R.id.send_info_btn)
        // With no payer name, the first send stops at the name error.
        assertEquals("لطفا نام پرداخت کننده را وارد نمایید", info.error(R.id.payer_edt_lay))
        info.findViewById<EditText>(R.id.payer_edt).setText("رضا")
        info.findViewById<EditText>(R.id.payer_cart_num_edt).setText("1234567812345678")
        info.click(R.id.send_info_btn)
        clickInDialog(R.id.ok_confirm_btn)
        awaitMain { info.isFinishing }
        // After the send, the coupon's server record shows one use.
        assertEquals(1, server.rows("copons")[0].asJsonObject["Code_Count_Used"].asInt)
        val shared = shadowOf(info).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text has the coupon code on the line above the plan name and ends with the
        // card number.
        assertTrue(shared, shared.contains("PARTNER10\nاشتراک 3 ماهه") && shared.endsWith("ش ک پرداخت: 1234567812345678"))
        // Delivering RESULT_OK with the info screen's result intent is what finishes the payment
        // screen.
        shadowOf(pay).receiveResult(toInfo, Activity.RESULT_OK, shadowOf(info).resultIntent)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun couponPercentIsRoundedUpToTenThousandAndNotCompoundedOnReapply() {
        val pay = openPayment()
        // 750,000 less 15% is 637,500, shown as 640,000; 1,000 less 1% is 990, shown as 10,000.
        assertEquals("640,000", pay.SetStringNumberToIntiger("750,000", "15"))
        assertEquals("10,000", pay.SetStringNumberToIntiger("1,000", "1"))
        applyCopon(pay, "PARTNER10")
        awaitMain { pay.text(R.id.price_after_takhfif_3_maah) == "360,000" }
        // Pressing done on the coupon field applies the same coupon a second time; compounding
        // would have turned 360,000 into 324,000.
        pay.findViewById<EditText>(R.id.copon_edt).onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitMain { !pay.progDialog!!.isShowing }
        assertEquals(listOf("400,000", "360,000", "تخفیف %10"), listOf(R.id.price_before_takhfif_3_maah,
            R.id.price_after_takhfif_3_maah, R.id.takhfif_present_3_maah).map { pay.text(it) })
    }

    @Test
    fun cardNumberMustHaveSixteenDigits() {
        // Opened directly with empty coupon and partner extras, so no coupon is involved.
        val info = Robolectric.buildActivity(PaymentInfoActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PaymentInfoActivity::class.java)
            .putExtra("eshterakName", "اشتراک یک ماهه بیمه یار").putExtra("price", "150,000").putExtra("codeTakhfif", "")
            .putExtra("bimeForooshDeviceId", "").putExtra("bimeForooshCopon", "")).setup().get()
        info.findViewById<EditText>(R.id.payer_edt).setText("رضا")
        info.findViewById<EditText>(R.id.payer_cart_num_edt).setText("123456781234567")
        info.click(R.id.send_info_btn)
        assertEquals("لطفا شماره کارت پرداخت کننده را صحیح وارد نمایید", info.error(R.id.payer_cart_num_edt_lay))
        // A refused card number shows no confirm dialog at all.
        assertNull(ShadowDialog.getLatestDialog())
        info.findViewById<EditText>(R.id.payer_cart_num_edt).setText("1234567812345678")
        info.click(R.id.send_info_btn)
        clickInDialog(R.id.ok_confirm_btn)
        assertTrue(info.isFinishing)
        // Confirming finishes the screen and starts a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(info).nextStartedActivity.action)
    }
}
