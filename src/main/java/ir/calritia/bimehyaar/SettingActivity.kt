/*
 * Shows the app's settings screen: an activity hosts a preference fragment whose entries read and
 * write the default SharedPreferences. Agent details, email, website, discount percentage and
 * payment info are each edited in a custom dialog that cannot be cancelled by back or an outside
 * tap. Each dialog is filled from the stored value when it opens. Its OK button validates where
 * required, saves with apply(), closes the dialog, and rebuilds the entry's summary from the
 * stored value. The dark-mode switch stores its state, sets AppCompat's night mode and recreates
 * the activity after a short delay. Keys come from the shared preferencKeys object in the
 * companion.
 */
package ir.calritia.bimehyaar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.google.android.material.button.MaterialButton
import com.takisoft.preferencex.RingtonePreference
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import ir.calritia.bimehyaar.MainClasses.Const
import ir.calritia.bimehyaar.MainClasses.SetEditTextCursor_to_End
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Hosts SettingsFragment inside its own layout under a toolbar whose up arrow acts as back.
 */
class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the toolbar and the fragment container below can be found
        // in it.
        setContentView(R.layout.activity_setting)

        val toolbar = findViewById<Toolbar>(R.id.toolbar4)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so the action bar is not null here
        // and the up arrow can be enabled.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Runs on every creation, including the recreate triggered by the dark-mode switch, so
        // each time the container settingFram gets a fresh SettingsFragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settingFram, SettingsFragment())
            .commit()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.getString("list", "")
        sharedPreferences.getString(preferencKeys.EMAIL_EDT, "")
        sharedPreferences.getString(preferencKeys.WEB_SITE_EDT, "")
        sharedPreferences.getString(preferencKeys.TAKHFIF_NAGHDI_EDT, "10")
        sharedPreferences.getString(preferencKeys.PAY_LINK_EDT, "")
        sharedPreferences.getBoolean(preferencKeys.DARK_MODE, false)
        sharedPreferences.getBoolean(preferencKeys.ALWAYS_ON_DISPLAY, true)
        sharedPreferences.getBoolean(preferencKeys.SEND_APP_LINK, true)
    }

    /**
     * Wraps the base context with ViewPump so views inflated in this activity pass through
     * ViewPump's inflation interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Treats the toolbar up arrow as a back press, and returns true to report the navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Builds the preference screen from R.xml.preferences and replaces the built-in editing of
     * five entries with custom dialogs. Every dialog follows the same steps: inflate the layout,
     * show it, fill the fields from storage, make it non-cancelable, then wire the cancel button
     * to dismiss and the OK button to save and refresh the summary. It is a nested class rather
     * than an inner class, so it reaches preferencKeys through the enclosing companion.
     */
    class SettingsFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must run before findPreference below; until the XML is loaded every lookup returns
            // null, and the !! uses that follow would throw.
            setPreferencesFromResource(R.xml.preferences, rootKey)

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

            // Each lookup uses a key that must exist in R.xml.preferences, because the results are
            // later dereferenced with !!.
            val editTextPreference_agent_info = findPreference<Preference>(
                preferencKeys.AGENT_INFO
            )
            val editTextPreference_email = findPreference<Preference>(
                preferencKeys.EMAIL
            )
            val editTextPreference_Website = findPreference<Preference>(
                preferencKeys.WEB_SITE
            )
            val editTextPreference_Takhfif = findPreference<Preference>(
                preferencKeys.TAKHFIF_NAGHDI
            )
            val editTextPreference_PayLink = findPreference<Preference>(
                preferencKeys.PAY_LINK
            )
            val switchPreference_DarkMode = findPreference<SwitchPreference>(
                preferencKeys.DARK_MODE
            )

            // The summary shows the stored URL. If the key is missing, getString returns the
            // default "", which matches the empty check, so a fixed placeholder message is shown
            // instead.
            if (sharedPreferences.getString(
                    preferencKeys.WEB_SITE_EDT,
                    ""
                ) != null && sharedPreferences.getString(
                    preferencKeys.WEB_SITE_EDT,
                    ""
                ) != ""
            ) {
                editTextPreference_Website!!.summary = sharedPreferences.getString(
                    preferencKeys.WEB_SITE_EDT,
                    ""
                )
            }
            else {
                editTextPreference_Website!!.summary = "آدرس وبسایت هنوز وارد نشده است"
            }

            // Same rule as the website entry: show the stored payment info, or a placeholder
            // message when it is missing or empty.
            if (sharedPreferences.getString(
                    preferencKeys.PAY_LINK_EDT,
                    ""
                ) != null &&
                sharedPreferences.getString(
                preferencKeys.PAY_LINK_EDT,
                ""
            ) != ""
            ) {
                editTextPreference_PayLink!!.summary = sharedPreferences.getString(
                    preferencKeys.PAY_LINK_EDT,
                    ""
                )
            }
            else {
                editTextPreference_PayLink!!.summary = "اطلاعات حساب هنوز وارد نشده است"
            }

            // At startup the email summary is the stored value exactly as stored, so it is blank
            // when no email has been saved.
            editTextPreference_email!!.summary = sharedPreferences.getString(
                preferencKeys.EMAIL_EDT,
                ""
            )
            // A suffix is appended to the stored percentage, which defaults to "10" when the key
            // is missing. For example, a stored "15" is shown as 15 followed by the suffix.
            editTextPreference_Takhfif!!.summary = sharedPreferences.getString(
                preferencKeys.TAKHFIF_NAGHDI_EDT,
                "10"
            ) + " درصد"
            // The summary is two fixed labels joined with the agent name and code. Phone, mobile
            // and address are stored but not shown in it. With nothing saved, only the labels
            // appear.
            editTextPreference_agent_info!!.summary = "نمایندگی " + sharedPreferences.getString(
                preferencKeys.AGENT_NAME,
                ""
            ) + " کد " + sharedPreferences.getString(
                preferencKeys.AGENT_CODE,
                ""
            )


            // No !! is needed from here on, because the !! above smart-casts these values to
            // non-null.
            editTextPreference_agent_info.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.agent_info_dialog_preference,   // layout file path of xml
                                null
                            )
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(view)
                    // show() creates and displays the dialog, and returns it so the code can then
                    // change its window and cancel behaviour.
                    val alert = builder.show()
                    val sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    if (sharedPreferences1 != null) {
                        val agentNameEdt = view.findViewById<EditText>(R.id.Agent_name_edt)
                        // Pre-fills all five fields with the saved values, or with "" for keys
                        // that are not set yet.
                        agentNameEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.AGENT_NAME,
                                ""
                            )
                        )
                        val agentCodeEdt = view.findViewById<EditText>(R.id.Agent_code_edt)
                        agentCodeEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.AGENT_CODE,
                                ""
                            )
                        )
                        val agentPhoneEdt = view.findViewById<EditText>(R.id.Agent_phone_edt)
                        agentPhoneEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.AGENT_PHONE,
                                ""
                            )
                        )
                        val AgentMobile_EDt = view.findViewById<EditText>(R.id.Agent_mobile_edt)
                        AgentMobile_EDt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.AGENT_MOBILE,
                                ""
                            )
                        )
                        val agentAddressEdt = view.findViewById<EditText>(R.id.Agent_address_edt)
                        agentAddressEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.AGENT_ADDRESS,
                                ""
                            )
                        )
                    }
                    // With cancelable off, back presses and outside taps do nothing, so only the
                    // cancel and OK buttons below can close the dialog.
                    alert!!.setCancelable(false)
                    val window = alert.window
                    // A transparent window background lets the inflated layout's own background
                    // and shape show instead of the default dialog frame.
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val cancelBtn = view.findViewById<MaterialButton>(R.id.cancel1_btn)
                    // Cancel closes the dialog without writing anything, so the stored values and
                    // the summary stay as they were.
                    cancelBtn.setOnClickListener { alert.dismiss() }
                    val okBtn = view.findViewById<MaterialButton>(R.id.ok_btn)
                    okBtn.setOnClickListener {
                        // Only the mobile number is validated. If it fails, the error text is made
                        // visible and the handler returns before anything is saved, which keeps
                        // the dialog open for correction.
                        if (!isMobileValid(
                                view.findViewById<EditText>(
                                    R.id.Agent_mobile_edt
                                ).text.toString()
                            )
                        ) {
                            view.findViewById<TextView>(R.id.errorMobile_txt).visibility =
                                View.VISIBLE
                            return@setOnClickListener
                        }
                        // All five fields go into one editor and are committed with a single
                        // apply(), so they are stored together.
                        val preferencesEditor = sharedPreferences1.edit()
                        preferencesEditor.putString(
                            preferencKeys.AGENT_NAME,
                            view.findViewById<EditText>(R.id.Agent_name_edt).text.toString()
                        )
                        preferencesEditor.putString(
                            preferencKeys.AGENT_CODE,
                            view.findViewById<EditText>(R.id.Agent_code_edt).text.toString()
                        )
                        preferencesEditor.putString(
                            preferencKeys.AGENT_PHONE,
                            view.findViewById<EditText>(R.id.Agent_phone_edt).text.toString()
                        )
                        preferencesEditor.putString(
                            preferencKeys.AGENT_MOBILE,
                            view.findViewById<EditText>(R.id.Agent_mobile_edt).text.toString()
                        )
                        preferencesEditor.putString(
                            preferencKeys.AGENT_ADDRESS,
                            view.findViewById<EditText>(R.id.Agent_address_edt).text.toString()
                        )
                        // apply() updates the in-memory values at once and writes to disk in the
                        // background, so the getString calls just below already see the new
                        // values.
                        preferencesEditor.apply()
                        alert.dismiss()
                        // Rebuilds the summary in the same format used at startup, so the entry
                        // reflects the edit without reloading the screen.
                        editTextPreference_agent_info.summary = "نمایندگی " + sharedPreferences1.getString(
                            preferencKeys.AGENT_NAME,
                            ""
                        ) + " کد " + sharedPreferences1.getString(
                            preferencKeys.AGENT_CODE,
                            ""
                        )
                    }
                    // Returning true marks the click as handled, so the preference's default click
                    // handling does not run.
                    true
                }

            editTextPreference_email.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.email_dialog_preference,   // layout file path of xml
                                null
                            )
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(view)
                    val alert = builder.show()
                    val sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    if (sharedPreferences1 != null) {
                        val emailedt = view.findViewById<EditText>(R.id.Email_edt)
                        emailedt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.EMAIL_EDT,
                                ""
                            )
                        )
                    }
                    alert!!.setCancelable(false)
                    val window = alert.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val cancelBtn = view.findViewById<MaterialButton>(R.id.cancel1_btn)
                    cancelBtn.setOnClickListener { alert.dismiss() }
                    val okBtn = view.findViewById<MaterialButton>(R.id.ok_btn)
                    okBtn.setOnClickListener {
                        // Uses isEmailValid. An empty string fails it as well, so this dialog
                        // cannot save a blank email.
                        if (!isEmailValid(
                                view.findViewById<EditText>(R.id.Email_edt).text.toString()
                            )
                        ) {
                            view.findViewById<TextView>(R.id.error_txt).visibility =
                                View.VISIBLE
                            return@setOnClickListener
                        }
                        // Refetches the default preferences inside the OK handler. This resolves
                        // to the same shared store that filled the field.
                        val sharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val preferencesEditor = sharedPreferences2.edit()
                        preferencesEditor.putString(
                            preferencKeys.EMAIL_EDT,
                            view.findViewById<EditText>(R.id.Email_edt).text.toString()
                        )
                        preferencesEditor.apply()
                        alert.dismiss()
                        // After a valid save the value is never empty, so this branch normally
                        // shows the new address. The placeholder branch covers a value that reads
                        // back as empty.
                        if ((sharedPreferences2.getString(
                                preferencKeys.EMAIL_EDT,
                                ""
                            )) != null && (
                            sharedPreferences2.getString(
                                preferencKeys.EMAIL_EDT,
                                ""
                            )) != ""
                        ) {
                            editTextPreference_email.summary = sharedPreferences2.getString(
                                preferencKeys.EMAIL_EDT,
                                ""
                            )
                        }
                        else {
                            editTextPreference_email.summary = "آدرس ایمیل هنوز وارد نشده است"
                        }
                    }
                    true
                }

            // Like the email dialog, but the website is saved without any validation. An empty
            // entry is stored as "" and the summary falls back to the placeholder.
            editTextPreference_Website.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.website_dialog_preference,   // layout file path of xml
                                null
                            )
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(view)
                    val alert = builder.show()
                    val sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    if (sharedPreferences1 != null) {
                        val projectnumEdt = view.findViewById<EditText>(R.id.Website_edt)
                        projectnumEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.WEB_SITE_EDT,
                                ""
                            )
                        )
                    }
                    alert!!.setCancelable(false)
                    val window = alert.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val cancelBtn = view.findViewById<MaterialButton>(R.id.cancel1_btn)
                    cancelBtn.setOnClickListener { alert.dismiss() }
                    val okBtn = view.findViewById<MaterialButton>(R.id.ok_btn)
                    okBtn.setOnClickListener {
                        val sharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val preferencesEditor = sharedPreferences2.edit()
                        preferencesEditor.putString(
                            preferencKeys.WEB_SITE_EDT,
                            view.findViewById<EditText>(R.id.Website_edt).text.toString()
                        )
                        preferencesEditor.apply()
                        alert.dismiss()
                        if ((sharedPreferences2.getString(
                                preferencKeys.WEB_SITE_EDT,
                                ""
                            )) != null &&
                            (sharedPreferences2.getString(
                                preferencKeys.WEB_SITE_EDT,
                                ""
                            )) != ""
                        ) {
                            editTextPreference_Website.summary = sharedPreferences2.getString(
                                preferencKeys.WEB_SITE_EDT,
                                ""
                            )
                        } else {
                            editTextPreference_Website.summary = "آدرس وبسایت هنوز وارد نشده است"
                        }
                    }
                    true
                }

            // Edits the discount percentage. The only check is that the field is not empty, and
            // any other text is stored as-is as a string.
            editTextPreference_Takhfif.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.takhfif_naghdi_dialog_preference,   // layout file path of xml
                                null
                            )
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(view)
                    val alert = builder.show()
                    // Moves the cursor of the percentage field to the end using the project helper
                    // SetEditTextCursor_to_End. This call comes before the field is filled just
                    // below.
                    val cursor = SetEditTextCursor_to_End()
                    cursor.setCursor_to_End(view.findViewById<EditText>(R.id.darsad_takhfif_edt))
                    val sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    if (sharedPreferences1 != null) {
                        val projectnumEdt = view.findViewById<EditText>(R.id.darsad_takhfif_edt)
                        projectnumEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.TAKHFIF_NAGHDI_EDT,
                                "10"
                            )
                        )
                    }
                    alert!!.setCancelable(false)
                    val window = alert.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val cancelBtn = view.findViewById<MaterialButton>(R.id.cancel1_btn)
                    cancelBtn.setOnClickListener { alert.dismiss() }
                    val okBtn = view.findViewById<MaterialButton>(R.id.ok_btn)
                    okBtn.setOnClickListener {
                        // An empty field shows error_txt and returns without saving or closing.
                        if (view.findViewById<EditText>(R.id.darsad_takhfif_edt).text.toString() == "") {
                            view.findViewById<TextView>(R.id.error_txt).visibility =
                                View.VISIBLE
                            return@setOnClickListener
                        }
                        val sharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val preferencesEditor = sharedPreferences2.edit()
                        preferencesEditor.putString(
                            preferencKeys.TAKHFIF_NAGHDI_EDT,
                            view.findViewById<EditText>(R.id.darsad_takhfif_edt).text.toString()
                        )
                        preferencesEditor.apply()
                        alert.dismiss()
                        // The default "10" only matters if the key is missing. Right after a
                        // non-empty save, the first branch is taken.
                        if ((sharedPreferences2.getString(
                                preferencKeys.TAKHFIF_NAGHDI_EDT,
                                "10"
                            )) != null &&
                            (sharedPreferences2.getString(
                                preferencKeys.TAKHFIF_NAGHDI_EDT,
                                "10"
                            )) != ""
                        ) {
                            // This summary appends the suffix directly to the number, so, for
                            // example, "20" is shown as 20 followed by the suffix.
                            editTextPreference_Takhfif.summary = sharedPreferences2.getString(
                                preferencKeys.TAKHFIF_NAGHDI_EDT,
                                "10"
                            ) + "درصد"
                        } else {
                            editTextPreference_Takhfif.summary = "درصد تخفیف هنوز وارد نشده است"
                        }
                    }
                    true
                }

            // Edits the payment info with no validation. Saving an empty field stores "" and
            // brings back the placeholder summary.
            editTextPreference_PayLink.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val view =
                        LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.pay_link_dialog_preference,   // layout file path of xml
                                null
                            )
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setView(view)
                    val alert = builder.show()
                    val sharedPreferences1 =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                    if (sharedPreferences1 != null) {
                        val projectnumEdt = view.findViewById<EditText>(R.id.Pay_link_edt)
                        projectnumEdt.setText(
                            sharedPreferences1.getString(
                                preferencKeys.PAY_LINK_EDT,
                                ""
                            )
                        )
                    }
                    alert!!.setCancelable(false)
                    val window = alert.window
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val cancelBtn = view.findViewById<MaterialButton>(R.id.cancel1_btn)
                    cancelBtn.setOnClickListener { alert.dismiss() }
                    val okBtn = view.findViewById<MaterialButton>(R.id.ok_btn)
                    okBtn.setOnClickListener {
                        val sharedPreferences2 =
                            PreferenceManager.getDefaultSharedPreferences(requireContext())
                        val preferencesEditor1 = sharedPreferences2.edit()
                        preferencesEditor1.putString(
                            preferencKeys.PAY_LINK_EDT,
                            view.findViewById<EditText>(R.id.Pay_link_edt).text.toString()
                        )
                        preferencesEditor1.apply()
                        alert.dismiss()
                        if ((sharedPreferences2.getString(
                                preferencKeys.PAY_LINK_EDT,
                                ""
                            )) != null &&
                            (sharedPreferences2.getString(
                                preferencKeys.PAY_LINK_EDT,
                                ""
                            )) != ""
                        ) {
                            editTextPreference_PayLink.summary = sharedPreferences2.getString(
                                preferencKeys.PAY_LINK_EDT,
                                ""
                            )
                        } else {
                            editTextPreference_PayLink.summary = "اطلاعات حساب هنوز وارد نشده است"
                        }
                    }
                    true
                }

            // The switch's new state arrives as newValue. Returning true lets the preference
            // framework store it, and the delayed block then stores it again explicitly and
            // applies the theme.
            switchPreference_DarkMode!!.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { preference, newValue ->
                    Handler().postDelayed(
                        {
                            // newValue is typed Any, so it is compared with the Boolean true. Any
                            // other value, including false, takes the light-mode branch.
                            if (newValue == true) {
                                val editor = PreferenceManager
                                    .getDefaultSharedPreferences(preference.context).edit()
                                editor.putBoolean(
                                    preferencKeys.DARK_MODE, true
                                )
                                editor.apply()
                                // Sets the app-wide default night mode, so AppCompat activities
                                // use it when they are created or recreated.
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                            } else {
                                val editor = PreferenceManager
                                    .getDefaultSharedPreferences(preference.context).edit()
                                editor.putBoolean(
                                    preferencKeys.DARK_MODE, false
                                )
                                editor.apply()
                                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                            }
                            // The activity is reached through safe calls. If the fragment is
                            // detached before the 300 ms delay ends, activity is null and neither
                            // the animation nor the recreate happens.
                            activity?.window?.setWindowAnimations(R.style.WindowAnimationTransition)
                            // Recreating rebuilds the activity in the new night mode, and onCreate
                            // then attaches a fresh SettingsFragment.
                            activity?.recreate()
                        },
                        300
                    )
                    true
                }

        }


        fun isEmailValid(email: String): Boolean {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }


        /**
         * Accepts a mobile number that may start with "+98" or "0", followed by 9 and exactly nine
         * more digits. The whole string must match.
         */
        fun isMobileValid(mobile: String): Boolean {
            val pattern: Pattern
            val matcher: Matcher
            val MOBILE_PATTERN = "(\\+98|0)?9\\d{9}"

            pattern = Pattern.compile(MOBILE_PATTERN, Pattern.CASE_INSENSITIVE)
            matcher = pattern.matcher(mobile)

            // The length check rejects the form without a prefix. "9123456789" matches the pattern
            // but has 10 characters and fails, "09123456789" (11) passes, and "+989123456789" (13)
            // passes.
            return matcher.matches() && mobile.length >= 11
        }
    }

    companion object {
        /**
         * A single key holder shared by the activity and the fragment, so the reads and the writes
         * use the same key strings.
         */
        val preferencKeys = Const().PrefereceKeys()

        /**
         * A preference value change listener that updates the preference's summary
         * to reflect its new value.
         */
        private val sBindPreferenceSummaryToValueListener =
            Preference.OnPreferenceChangeListener { preference, value ->
                val stringValue = value.toString()

                // For a list preference, the stored value is mapped to its display entry. If the
                // value is in the list, findIndexOfValue returns its position, otherwise -1.
                if (preference is ListPreference) {
                    // For list preferences, look up the correct display value in
                    // the preference's 'entries' list.
                    val listPreference = preference
                    // For example, with entries ["A","B"] and values ["a","b"], a new value "b"
                    // gives index 1 and the summary "B". An unknown value gives -1, and the
                    // summary is cleared to null.
                    val index = listPreference.findIndexOfValue(stringValue)

                    // Set the summary to reflect the new value.
                    preference.setSummary(
                        if (index >= 0)
                            listPreference.entries[index]
                        else
                            null
                    )

                } else if (preference is RingtonePreference) {
                    // For ringtone preferences, look up the correct display value
                    // using RingtoneManager.
                    if (TextUtils.isEmpty(stringValue)) {
                        // Empty values correspond to 'silent' (no ringtone).
                        preference.setSummary("Silent")

                    } else {
                        // A non-empty value is treated as a ringtone URI. The summary becomes the
                        // ringtone's title when RingtoneManager can resolve it.
                        val ringtone = RingtoneManager.getRingtone(
                            preference.context, Uri.parse(stringValue)
                        )

                        // A URI that RingtoneManager cannot resolve gives null, and then the
                        // summary is cleared instead of showing a stale name.
                        if (ringtone == null) {
                            // Clear the summary if there was a lookup error.
                            preference.setSummary(null)

                        } else {
                            // Set the summary to reflect the new ringtone display
                            // name.
                            val name = ringtone.getTitle(preference.context)
                            preference.setSummary(name)
                        }
                    }

                } else {
                    // For all other preferences, set the summary to the value's
                    // simple string representation.
                    preference.summary = stringValue
                }
                // Returning true accepts the change, so the new value is still stored after the
                // summary has been updated.
                true
            }
    }
}
