/*
 * Builds the text blocks of a shareable message from values the user saved in default
 * SharedPreferences. The blocks are agent details, an optional payment block, an app download
 * notice and a Telegram channel notice, and AgentInfoArray returns an Agent_Info object carrying
 * the same agent fields. Each method reads preferences itself when called, so the blocks reflect
 * the latest saved values and can be called in any order before the caller joins them.
 */
package ir.calritia.bimehyaar.MainClasses

import android.content.Context

import androidx.preference.PreferenceManager

import ir.calritia.bimehyaar.MakePDF.Agent_Info

class SendTextConfig(private val context: Context) {

    /**
     * Key names shared by every method; one instance is built per SendTextConfig.
     */
    private val preferencKeys : Const.PrefereceKeys = Const().PrefereceKeys()

    fun PayLink(payLinkCheckboxStatus : Boolean): String {

        val prefs= PreferenceManager.getDefaultSharedPreferences(context)
        var mString = ""
        val payLinkText = prefs.getString(preferencKeys.PAY_LINK_EDT, "")
        // The block appears only when the caller passes true; otherwise an empty string is
        // returned so it can be concatenated without checks.
        if (payLinkCheckboxStatus) {
            mString = "ا🔶🔶🔶🔶🔶🔶🔶\n" +
                    "اطلاعات حساب و یا لینک پرداخت جهت واریز حق بیمه : \n" + payLinkText + "\n" +
                    "ا🔶🔶🔶🔶🔶🔶🔶\n" +
                    "ا" + "-------------------------------------------------" + "\n"
        }
        return mString
    }

    fun AgentInfo(): String {
        var mReturn = ""
        val prefs= PreferenceManager.getDefaultSharedPreferences(context)
        val agentName = prefs.getString(preferencKeys.AGENT_NAME, "")
        val agentCode = prefs.getString(preferencKeys.AGENT_CODE, "")
        val agentAddress = prefs.getString(preferencKeys.AGENT_ADDRESS, "")
        val agentPhone = prefs.getString(preferencKeys.AGENT_PHONE, "")
        val agentMobile = prefs.getString(preferencKeys.AGENT_MOBILE, "")
        val website = prefs.getString(preferencKeys.WEB_SITE_EDT, "")
        // Missing keys read as empty strings, so an agent with nothing saved still gets every
        // label line, just with blank values.
        mReturn = ("نمایندگی " + "$agentName" + "\n" +
                "کد " + "$agentCode" + "\n" +
                "تلفن: " + agentPhone + " - " + agentMobile + "\n" +
                "آدرس :" + "$agentAddress" + "\n" +
                "ا" + "----------------------------------------------------" + "\n"
                + "وبسایت : " + website + "\n" +
                "ا" + "----------------------------------------------------" + "\n"
                )
        return mReturn
    }

    fun AppLink(): String {
        var mReturn = ""

        val appName= Const().App().APP_NAME
        val appNameFa= Const().App().APP_NAME_FA
        val downloadLink= Const().App().DOWNLOAD_LINK
        val prefs= PreferenceManager.getDefaultSharedPreferences(context)

        // Defaults to true, so the download notice is included until the user stores false.
        if (prefs.getBoolean(preferencKeys.SEND_APP_LINK, true)) {
            mReturn = ("این حق بیمه توسط نرم افزار $appNameFa محاسبه شده است\n" +
                    "میتوانید از طریق لینک زیر دانلود نمایید:\n\n" +
                    downloadLink + appName + "-v6.4.3.apk" + "\n" +
                    "ا"+"----------------------------------------------------"+"\n"
                    )
        }
        return mReturn
    }

    fun TelegramLink(): String {
        var mReturn = ""
        val TelegramChannelLink=Const().App().TELEGRAM_CHANNEL_LINK
        val prefs= PreferenceManager.getDefaultSharedPreferences(context)
        // Reads the same SEND_APP_LINK flag as AppLink, so the two notices are switched on and off
        // together.
        if (prefs.getBoolean(preferencKeys.SEND_APP_LINK, true)) {
            mReturn = "کانال تلگرام ما جهت دریافت آپدیت نرم افزار ها و اخبار و آموزش ها\n" +
                    "\n" +
                    "لینک وب کانال تلگرام : $TelegramChannelLink"

        }
        return mReturn
    }

    fun AgentInfoArray(): Agent_Info {

        val prefs= PreferenceManager.getDefaultSharedPreferences(context)
        val agentName = prefs.getString(preferencKeys.AGENT_NAME, "")
        val agentCode = prefs.getString(preferencKeys.AGENT_CODE, "")
        val agentPhone = prefs.getString(preferencKeys.AGENT_PHONE, "")
        val agentMobile = prefs.getString(preferencKeys.AGENT_MOBILE, "")
        val agentAddress = prefs.getString(preferencKeys.AGENT_ADDRESS, "")
        val webSite = prefs.getString(preferencKeys.WEB_SITE_EDT, "")

        // getString returns the supplied empty-string default for absent keys, so these non-null
        // assertions hold when fields were never saved.
        return Agent_Info(agentName!!, agentCode!!, agentPhone!!, agentMobile!!, agentAddress!!, webSite!!)

    }

}
