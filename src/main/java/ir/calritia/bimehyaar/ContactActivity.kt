/*
 * Shows a contact screen of seven cards, each opening one channel: the dialler for three numbers,
 * an SMS composer, and WhatsApp, Instagram and Telegram links. On creation the cards are first
 * hidden and then slid in one by one by ElementAnimation, while click listeners are attached to
 * the same views. A permission callback places a direct call for the number chosen by selectButton
 * when the request keyed by requestCallPhone is granted, then clears the selection. Up and home
 * actions both leave the screen.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ContactActivity : AppCompatActivity() {


    /**
     * Selects which number the permission callback calls: 1, 2 and 3 map to the three phone
     * numbers, and any other value only resets it to 0.
     */
    var selectButton = 0
    /**
     * Request code compared in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    val requestCallPhone = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        val toolbar: Toolbar? = findViewById(R.id.contact_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Must run after setContentView because it looks the cards up by id; hiding them does not
        // affect the listeners attached below.
        ElementAnimation()

        val Tel: CardView = findViewById(R.id.telephon_card)
        Tel.setOnClickListener {
            // ACTION_DIAL only opens the dialler with the number filled in, so no call permission
            // is needed and the user still confirms the call.
            val callIntent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "02100000000"))
            startActivity(callIntent)
        }

        val Fax: CardView = findViewById(R.id.fax_card)
        Fax.setOnClickListener {
            val callIntent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "02100000001"))
            startActivity(callIntent)
        }

        val Mobile: CardView = findViewById(R.id.mobile_card)
        Mobile.setOnClickListener {
            val callIntent =
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "09120000000"))
            startActivity(callIntent)
        }

        val SMS: CardView = findViewById(R.id.sms_card)
        SMS.setOnClickListener {
            // The smsto scheme with ACTION_SENDTO opens a messaging app already addressed to this
            // number.
            val smsUri: Uri = Uri.parse("smsto:" + "09120000000")
            startActivity(Intent(Intent.ACTION_SENDTO, smsUri))

        }

        val whatsapp_card: CardView = findViewById(R.id.whatsapp_card)
        whatsapp_card.setOnClickListener {
            val url = "https://wa.me/" + "989120000000"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            // Pinning the package lets only the WhatsApp app resolve the link; if it is missing,
            // startActivity throws and the catch shows a short toast instead.
            i.setPackage("com.whatsapp")
            try {
                startActivity(i)
            } catch (e: java.lang.Exception) {
                Toast.makeText(this, "واتساپ نصب نیست!", Toast.LENGTH_SHORT).show()
            }
        }

        val Instagram: CardView = findViewById(R.id.instagram_card)
        Instagram.setOnClickListener {

            val insta = "https://instagram.com/exampleagency"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(insta))
            // Tries the Instagram app first; when it is not installed, ActivityNotFoundException
            // is caught and the same link is opened without a package, so any app that handles it,
            // such as a browser, can show it.
            intent.setPackage("com.instagram.android")
            try {
                startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/exampleagency"))
                )
            }

        }

        val Telegram: CardView = findViewById(R.id.telegram_card)
        Telegram.setOnClickListener {

            val telegram = "https://t.me/ExampleAgent"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(telegram))
            // Same app-first, plain-link fallback as the Instagram card.
            intent.setPackage("org.telegram.messenger")
            try {
                startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/ExampleAgent")))
            }

        }

    }


    /**
     * Hides all seven cards, then posts a reveal for each with delays rising by 100 ms from 200 to
     * 800, so the telephone card slides in first and the telegram card last.
     */
    private fun ElementAnimation() {

        val TelephoneElement: CardView = findViewById(R.id.telephon_card)
        TelephoneElement.visibility = View.GONE
        val FaxElement: CardView = findViewById(R.id.fax_card)
        FaxElement.visibility = View.GONE
        val MobileElement: CardView = findViewById(R.id.mobile_card)
        MobileElement.visibility = View.GONE
        val SMSElement: CardView = findViewById(R.id.sms_card)
        SMSElement.visibility = View.GONE
        val WhatsappElement: CardView = findViewById(R.id.whatsapp_card)
        WhatsappElement.visibility = View.GONE
        val InstagramElement: CardView = findViewById(R.id.instagram_card)
        InstagramElement.visibility = View.GONE
        val TelegramElement: CardView = findViewById(R.id.telegram_card)
        TelegramElement.visibility = View.GONE

        val animationTelephon = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationFax = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationMobile = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationSMS = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationWhatsapp = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationInstagram = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)
        val animationTelegram = AnimationUtils.loadAnimation(this, R.anim.enter_from_right)

        // telephonImage is the same view as TelephoneElement; the reveal is posted on the card
        // itself and runs on an animation frame once the delay has passed.
        val telephonImage: CardView = findViewById(R.id.telephon_card)
        telephonImage.postOnAnimationDelayed({
            TelephoneElement.visibility = View.VISIBLE
            TelephoneElement.startAnimation(animationTelephon)
        }, 200)

        val faxImage: CardView = findViewById(R.id.fax_card)
        faxImage.postOnAnimationDelayed({
            FaxElement.visibility = View.VISIBLE
            FaxElement.startAnimation(animationFax)
        }, 300)

        val mobileImage: CardView = findViewById(R.id.mobile_card)
        mobileImage.postOnAnimationDelayed({
            MobileElement.visibility = View.VISIBLE
            MobileElement.startAnimation(animationMobile)
        }, 400)

        val smsImage: CardView = findViewById(R.id.sms_card)
        smsImage.postOnAnimationDelayed({
            SMSElement.visibility = View.VISIBLE
            SMSElement.startAnimation(animationSMS)
        }, 500)

        val whatsappImage: CardView = findViewById(R.id.whatsapp_card)
        whatsappImage.postOnAnimationDelayed({
            WhatsappElement.visibility = View.VISIBLE
            WhatsappElement.startAnimation(animationWhatsapp)
        }, 600)

        val instagramImage: CardView = findViewById(R.id.instagram_card)
        instagramImage.postOnAnimationDelayed({
            InstagramElement.visibility = View.VISIBLE
            InstagramElement.startAnimation(animationInstagram)
        }, 700)

        val telegramImage: CardView = findViewById(R.id.telegram_card)
        telegramImage.postOnAnimationDelayed({
            TelegramElement.visibility = View.VISIBLE
            TelegramElement.startAnimation(animationTelegram)
        }, 800)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCallPhone) {
            // A grant triggers ACTION_CALL, which places the call directly instead of opening the
            // dialler; for example selectButton 2 calls the second number. Each branch resets
            // selectButton to 0 so a later grant does not reuse the old choice.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) when (selectButton) {
                1 -> {
                    val callIntent =
                        Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "02100000000"))
                    startActivity(callIntent)
                    selectButton = 0
                }
                2 -> {
                    val callIntent =
                        Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "02100000001"))
                    startActivity(callIntent)
                    selectButton = 0
                }
                3 -> {
                    val callIntent =
                        Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "09120000000"))
                    startActivity(callIntent)
                    selectButton = 0
                }
                else -> selectButton = 0
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item closes the activity, and the item is still passed on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with ViewPump so the library can intercept view inflation in this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like the back button.
        onBackPressed()
        return true
    }
}
