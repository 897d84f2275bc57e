/*
 * Shows the privacy preference screen and keeps its checkboxes in step with ConsentManager.
 * initPreferences reads the consent flags to set each box's checked and enabled state, then
 * attaches a click listener to each box. Turning a box on writes the consent flags at once, while
 * turning one off opens a confirmation dialog whose positive button does the write. Toolbar and
 * dialog clicks are handed to ClickAspect with a join point built from the companion's static
 * parts, and the static helpers give outside code a way into each listener's private onClickBody.
 * Each user action is reported as a tracking event through recordSetting.
 */
package privacy.settings

import android.content.DialogInterface
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceScreen
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.garsalia.components.info.R
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import app.discover.adapter.ClickAspect
import app.discover.adapter.ConsentManager
import app.discover.adapter.DelegatePreferenceActivity
import app.discover.adapter.DialogClickOneTask
import app.discover.adapter.DialogClickTwoTask
import app.discover.adapter.DialogDismissOneTask
import app.discover.adapter.DialogDismissTwoTask
import app.discover.adapter.DialogLauncher
import app.discover.adapter.DialogOptionTask
import app.discover.adapter.PrivacyDetailBuilder
import app.discover.adapter.ViewClickTask
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.Conversions
import org.aspectj.runtime.reflect.Factory

/**
 * onCreate has to load the preference resource before initPreferences looks preferences up by key,
 * and setToolBar then walks the view tree that holds the list.
 */
class PrivacyPersonalizedActivity : DelegatePreferenceActivity() {

    /**
     * Finishes the activity when the toolbar's navigation icon is clicked.
     */
    class ToolBarBackListener(private val activity: PrivacyPersonalizedActivity) : View.OnClickListener {
        // Each click here and in the dialog listeners below goes through the click aspect, which runs the body
        override fun onClick(view: View) {
            // The body is not called directly: the argument array holds the listener, the view and
            // a join point built from backClick, matching the parameters of handleNavigationClick.
            ClickAspect.getInstance().onClick(ViewClickTask(arrayOf(this, view, Factory.makeJP(backClick, this, this, view))).linkClosureAndJoinPoint(69648))
        }

        private fun onClickBody(view: View) {
            this.activity.finish()
        }

        companion object {
            /**
             * Static entry that reaches the private onClickBody from outside the class; the join
             * point argument is not used.
             */
            @JvmStatic
            fun handleNavigationClick(listener: ToolBarBackListener, view: View, joinPoint: JoinPoint) = listener.onClickBody(view)
        }
    }

    /**
     * Opens a dialog asking the user to confirm erasing their privacy data; userId is the value
     * read in initPreferences and is put into the summary string through String.format.
     */
    class EraseDataListener(private val activity: PrivacyPersonalizedActivity, private val userId: String?) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference?): Boolean {
            // This click is tracked before the dialog opens, and the confirm button tracks a
            // second event under the same option key.
            this.activity.recordSetting("option_erase_privacy_data", "clicked")
            val builder = PrivacyDetailBuilder(this.activity, "SOURCE_ERASE_PRIVACY_DATA")
            builder.setMessageText(String.format(this.activity.getString(R.string.optpage_erase_privacy_data_summary), this.userId))
            builder.addPositiveButton(this.activity.getString(R.string.hint_privacy_dialog_ok_text), EraseConfirmListener(this))
            DialogLauncher.show(this.activity, builder)
            // Returning false reports the click as not handled, so the preference framework's own
            // click handling still runs.
            return false
        }

        /**
         * Its body only records the confirm event under option_erase_privacy_data.
         */
        class EraseConfirmListener(private val owner: EraseDataListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // which is boxed with Conversions.intObject so it fits in the Object array next to
                // the listener and the dialog.
                ClickAspect.getInstance().onDialogClick(DialogOptionTask(arrayOf(this, dialog, Conversions.intObject(which), Factory.makeJP(eraseConfirmClick, this, this, dialog, Conversions.intObject(which)))).linkClosureAndJoinPoint(69648))
            }

            private fun onClickBody(dialog: DialogInterface, which: Int) {
                this.owner.activity.recordSetting("option_erase_privacy_data", "confirm")
            }

            companion object {
                @JvmStatic
                fun confirmEraseData(listener: EraseConfirmListener, dialog: DialogInterface, which: Int, joinPoint: JoinPoint) = listener.onClickBody(dialog, which)
            }
        }
    }

    /**
     * A click while isConsentOptOut is false sets that flag true at once, and a click while it is
     * already true asks for confirmation before DisableAdListener clears it.
     */
    class PersonalizedAdListener(private val activity: PrivacyPersonalizedActivity, private val checkBox: CheckBoxPreference) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference?): Boolean {
            // For example, with isConsentOptOut false the box ends checked, the flag becomes true
            // and the event value is "true".
            if (!ConsentManager.getInstance(this.activity).isConsentOptOut()) {
                this.checkBox.setChecked(true)
                ConsentManager.getInstance(this.activity).setConsentOptOut(true)
                this.activity.recordSetting("option_subscribe_personalized_advertisement", "true")
            } else {
                // Stays checked until the user confirms turning it off
                this.checkBox.setChecked(true)
                val builder = PrivacyDetailBuilder(this.activity, "SUBSCRIBE_ADVERTISEMENT")
                builder.setMessageText(this.activity.getString(R.string.hint_privacy_confirm_disable_subscribe_advertisement_msg))
                builder.addPositiveButton(this.activity.getString(R.string.hint_privacy_dialog_positive_text), DisableAdListener(this))
                builder.addNegativeButton(this.activity.getString(R.string.hint_privacy_dialog_negative_text), KeepAdListener)
                DialogLauncher.show(this.activity, builder)
            }
            // Both branches leave the box checked whatever state the click left it in, so only the
            // dialog's positive button can uncheck it.
            return false
        }

        /**
         * Confirms turning the personalized-ad option off: it unchecks the box, records "false"
         * and clears the opt-out flag, in that order.
         */
        class DisableAdListener(private val owner: PersonalizedAdListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                ClickAspect.getInstance().onDialogClick(DialogDismissOneTask(arrayOf(this, dialog, Conversions.intObject(which), Factory.makeJP(disableAdClick, this, this, dialog, Conversions.intObject(which)))).linkClosureAndJoinPoint(69648))
            }

            private fun onClickBody(dialog: DialogInterface, which: Int) {
                this.owner.checkBox.setChecked(false)
                this.owner.activity.recordSetting("option_subscribe_personalized_advertisement", "false")
                ConsentManager.getInstance(this.owner.activity).setConsentOptOut(false)
            }

            companion object {
                @JvmStatic
                fun disableAdPersonalization(listener: DisableAdListener, dialog: DialogInterface, which: Int, joinPoint: JoinPoint) = listener.onClickBody(dialog, which)
            }
        }

        // Leaves the setting as it is
        object KeepAdListener : DialogInterface.OnClickListener {
            /**
             * The empty onClickBody means the negative button changes no setting and the box stays
             * checked.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                ClickAspect.getInstance().onDialogClick(DialogDismissTwoTask(arrayOf(this, dialog, Conversions.intObject(which), Factory.makeJP(keepAdClick, this, this, dialog, Conversions.intObject(which)))).linkClosureAndJoinPoint(69648))
            }

            private fun onClickBody(dialog: DialogInterface, which: Int) {
            }

            @JvmStatic
            fun onAdPersonalizationDialogClick(listener: KeepAdListener, dialog: DialogInterface, which: Int, joinPoint: JoinPoint) = listener.onClickBody(dialog, which)
        }
    }

    /**
     * statsBox drives the usage-statistics consent; adBox, when present, is set checked on both
     * paths but is enabled only while statistics are on.
     */
    class UsageStatsListener(private val activity: PrivacyPersonalizedActivity, private val statsBox: CheckBoxPreference, private val adBox: CheckBoxPreference?) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference?): Boolean {
            // For example, with isConsentNeeded false the click checks statsBox, checks and
            // enables adBox, records "true" and sets both the GDPR subject flag and the opt-out
            // flag to true.
            if (!ConsentManager.getInstance(this.activity).isConsentNeeded()) {
                this.statsBox.setChecked(true)
                if (this.adBox != null) {
                    this.adBox.setChecked(true)
                    this.adBox.setEnabled(true)
                }
                this.activity.recordSetting("option_send_usage_statistics", "true")
                ConsentManager.getInstance(this.activity).setSubjectToGdpr(true)
                ConsentManager.getInstance(this.activity).setConsentOptOut(true)
            } else {
                // Stays checked until the user confirms turning it off
                this.statsBox.setChecked(true)
                val builder = PrivacyDetailBuilder(this.activity, "SEND_USAGE_STATISTICS")
                builder.setMessageText(this.activity.getString(R.string.hint_privacy_confirm_disable_userdata_collect_msg))
                builder.addPositiveButton(this.activity.getString(R.string.hint_privacy_dialog_positive_text), DisableUsageListener(this))
                builder.addNegativeButton(this.activity.getString(R.string.hint_privacy_dialog_negative_text), KeepUsageListener)
                DialogLauncher.show(this.activity, builder)
            }
            return false
        }

        /**
         * Turns statistics off and locks the ad option: adBox stays checked but disabled, and both
         * the GDPR subject flag and the opt-out flag are cleared.
         */
        class DisableUsageListener(private val owner: UsageStatsListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                ClickAspect.getInstance().onDialogClick(DialogClickOneTask(arrayOf(this, dialog, Conversions.intObject(which), Factory.makeJP(disableUsageClick, this, this, dialog, Conversions.intObject(which)))).linkClosureAndJoinPoint(69648))
            }

            private fun onClickBody(dialog: DialogInterface, which: Int) {
                this.owner.statsBox.setChecked(false)
                if (this.owner.adBox != null) {
                    // This is the same checked but disabled state that initPreferences gives the
                    // ad box when isConsentNeeded is false.
                    this.owner.adBox.setChecked(true)
                    this.owner.adBox.setEnabled(false)
                }
                this.owner.activity.recordSetting("option_send_usage_statistics", "false")
                ConsentManager.getInstance(this.owner.activity).setSubjectToGdpr(false)
                ConsentManager.getInstance(this.owner.activity).setConsentOptOut(false)
            }

            companion object {
                @JvmStatic
                fun disableUsageStats(listener: DisableUsageListener, dialog: DialogInterface, which: Int, joinPoint: JoinPoint) = listener.onClickBody(dialog, which)
            }
        }

        // Leaves the setting as it is
        object KeepUsageListener : DialogInterface.OnClickListener {
            /**
             * Its empty onClickBody leaves both boxes and both consent flags unchanged.
             */
            override fun onClick(dialog: DialogInterface, which: Int) {
                ClickAspect.getInstance().onDialogClick(DialogClickTwoTask(arrayOf(this, dialog, Conversions.intObject(which), Factory.makeJP(keepUsageClick, this, this, dialog, Conversions.intObject(which)))).linkClosureAndJoinPoint(69648))
            }

            private fun onClickBody(dialog: DialogInterface, which: Int) {
            }

            @JvmStatic
            fun onUsageStatsDialogClick(listener: KeepUsageListener, dialog: DialogInterface, which: Int, joinPoint: JoinPoint) = listener.onClickBody(dialog, which)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The preferences must be loaded first, because initPreferences finds them by key and
        // skips any key it does not find.
        addPreferencesFromResource(R.layout.privacy_improve_layout)
        initPreferences()
        setToolBar()
        recordSetting("ACTIVITY_IMPROVE", "open")
    }

    // Puts a toolbar above the preference list unless one is already there
    private fun setToolBar() {
        val title = getString(R.string.optpage_help_improve)
        // Relies on the list sitting three parents below a LinearLayout; any other container at
        // that level makes the cast throw.
        val root = listView.getParent().getParent().getParent() as LinearLayout
        // Checking for R.id.toolbar stops a second call from adding a duplicate toolbar.
        if (root.findViewById<View>(R.id.toolbar) != null) {
            return
        }
        // attachToRoot is false so that addView can place the toolbar at index 0, above the list.
        val toolbar = LayoutInflater.from(this).inflate(R.layout.privacy_toolbar, root, false) as Toolbar
        root.addView(toolbar, 0)
        toolbar.setTitle(title)
        toolbar.setNavigationOnClickListener(ToolBarBackListener(this))
    }

    private fun initPreferences() {
        // Every lookup may return null, and each block below skips a missing preference.
        val root = findPreference("privacy_preference_settings_layout") as PreferenceScreen?
        val capturePref = findPreference("option_send_dp_statistics") as CheckBoxPreference?
        val adPref = findPreference("option_subscribe_personalized_advertisement") as CheckBoxPreference?
        val erasePref = findPreference("option_erase_privacy_data")
        // The statistics box mirrors isConsentNeeded and is given the ad box, which may be null,
        // so that its listener can update both boxes.
        if (capturePref != null) {
            capturePref.setChecked(ConsentManager.getInstance(this).isConsentNeeded())
            capturePref.setOnPreferenceClickListener(UsageStatsListener(this, capturePref, adPref))
        }
        if (adPref != null) {
            // When consent is needed, the ad box is live and shows isConsentOptOut; otherwise it
            // is disabled and shown checked.
            if (ConsentManager.getInstance(this).isConsentNeeded()) {
                adPref.setEnabled(true)
                adPref.setChecked(ConsentManager.getInstance(this).isConsentOptOut())
            } else {
                adPref.setEnabled(false)
                adPref.setChecked(true)
            }
            adPref.setOnPreferenceClickListener(PersonalizedAdListener(this, adPref))
        }
        val userId = ConsentManager.getInstance(this).getUserId()
        if (erasePref != null) {
            // The erase option is removed when there is no user id, since TextUtils.isEmpty treats
            // null and empty alike; its listener is attached either way.
            if (root != null && TextUtils.isEmpty(userId)) {
                root.removePreference(erasePref)
            }
            erasePref.setOnPreferenceClickListener(EraseDataListener(this, userId))
        }
    }

    private fun recordSetting(option: String, action: String) {
        // Builds the event path from the option key; for example, option_erase_privacy_data with
        // "clicked" sends usage_gdpr, /GDPR_DATA/SETTINGS/option_erase_privacy_data and clicked.
        ConsentManager.getInstance(this).trackEvent("usage_gdpr", "/GDPR_DATA/SETTINGS/$option", action)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is reported to DetectTouchUtils before normal dispatch, and the result of
        // the framework dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        // The join points of the toolbar back click and the five dialog buttons' clicks
        private val factory = Factory("PrivacyPersonalizedActivity.kt", PrivacyPersonalizedActivity::class.java)
        /**
         * factory must stay declared above these fields, since companion properties initialize
         * from top to bottom and clickPart reads it.
         */
        private val backClick = clickPart("ToolBarBackListener", "android.view.View", "view")
        private val eraseConfirmClick = clickPart("EraseDataListener\$EraseConfirmListener")
        private val disableAdClick = clickPart("PersonalizedAdListener\$DisableAdListener")
        private val keepAdClick = clickPart("PersonalizedAdListener\$KeepAdListener")
        private val disableUsageClick = clickPart("UsageStatsListener\$DisableUsageListener")
        private val keepUsageClick = clickPart("UsageStatsListener\$KeepUsageListener")

        /**
         * Builds a static join point for the onClick of the named nested listener with a void
         * return; the defaults describe the DialogInterface and int parameters of the dialog
         * listeners, so only backClick passes its own View parameter.
         */
        private fun clickPart(listener: String, paramTypes: String = "android.content.DialogInterface:int", paramNames: String = "dialog:which") =
            factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "privacy.settings.PrivacyPersonalizedActivity\$$listener", paramTypes, paramNames, "", "void"), 0)
    }
}
