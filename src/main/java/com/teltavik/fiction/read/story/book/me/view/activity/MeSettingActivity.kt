/*
 * Builds the Me tab settings screen around a ProfilePresenter. Row taps open the notification
 * permission, terms, close-account and logout flows, while the teen-mode and auto-lock switches
 * change state through the presenter and ReaderLockService. onResume works out again which rows
 * are visible and syncs both switches from stored state every time the screen returns. Logout
 * passes a confirmation dialog and a network check before presenter.verifyLogin. Teen mode is
 * written to AppPrefs only inside the presenter's checkAvatar callback, and the switch is then
 * reset to match.
 */
package com.teltavik.fiction.read.story.book.me.view.activity

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.discover.adapter.AppContextHolder as AppContext
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.me.MeAnalytics
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import app.discover.adapter.ProfileCallbacks
import app.discover.adapter.ProfilePresenter
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPLogoutDialog
import feature.taskcenter.MePrivacyActivity
import feature.taskcenter.NtPermissionActivity
import feature.taskcenter.CloseAccountActivity
import app.discover.adapter.NotificationHelper
import com.teltavik.fiction.read.story.book.nreader.service.ReaderLockService
import app.discover.adapter.AppPrefs
import app.discover.adapter.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.MeSettingBinding
import app.discover.adapter.PreferenceHelper
import com.teltavik.fiction.read.story.book.R
import java.util.HashMap

/**
 * Settings page for the Me tab: notification settings, terms and policy,
 * close account and logout entries, plus the teen-mode and auto-lock toggles.
 */
class MeSettingActivity : BaseMvpActivity<ProfilePresenter, MeSettingBinding>(),
    ProfileCallbacks.Listener, View.OnClickListener {

    override fun isImmersionEnabled(): Boolean = true
    override fun getTitleText(): String = getString(R.string.settingTitle)

    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        val context = AppContext.appContext()
        val enabled = NotificationHelper.instance.areNotificationsEnabled(context)
        val uId = AccountManager.instance.userInfo?.userId
        // The "show" event carries whether notifications are enabled and the user id, which is
        // null when no user info is loaded.
        MeAnalytics.trackClick("show", enabled, uId)
    }

    override fun createPresenter(): ProfilePresenter = ProfilePresenter()
    override fun createViewBinding(): MeSettingBinding = MeSettingBinding.inflate(layoutInflater)
    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListener() {
        // notificationRow and closeAccountRow are nullable bindings, so their listeners are set
        // only when those views exist in the inflated layout.
        binding.notificationRow?.setOnClickListener(this)
        binding.termsRow.setOnClickListener(this)
        binding.closeAccountRow?.setOnClickListener(this)
        binding.logoutButton.setOnClickListener(this)
        // A row tap flips the switch by hand before toggling, while a tap on the switch relies on
        // the switch having already flipped itself; both paths end in toggleTeenMode.
        binding.teenModeRow.setOnClickListener { view: View -> onTeenModeSwitchClick(view) }
        binding.teenModeSwitch.setOnClickListener { view: View -> onTeenModeRowClick(view) }
        // Both auto-lock taps go to the same toggle, which sets the switch from the service state
        // instead of trusting its current check.
        binding.autoLockRow.setOnClickListener { view: View -> onAutoLockRowClick(view) }
        binding.autoLockSwitch.setOnClickListener { view: View -> onAutoLockSwitchClick(view) }
    }

    override fun onClick(v: View?) {
        // Each branch first logs a "click" with the notification state, the user id and a row
        // label, then starts that row's flow; unknown ids and a null view are ignored.
        when (v?.id) {
            R.id.terms_row -> {
                MeAnalytics.trackClick("click", NotificationHelper.instance.areNotificationsEnabled(AppContext.appContext()), AccountManager.instance.userInfo?.userId, "terms_and_policy")
                startActivity(Intent(this, MePrivacyActivity::class.java))
            }

            R.id.notification_row -> {
                MeAnalytics.trackClick("click", NotificationHelper.instance.areNotificationsEnabled(AppContext.appContext()), AccountManager.instance.userInfo?.userId, "notification_setting")
                val intent = Intent(this, NtPermissionActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("nt_source", "noti_me")
                startActivity(intent)
            }

            R.id.close_account_row -> {
                MeAnalytics.trackClick("click", NotificationHelper.instance.areNotificationsEnabled(AppContext.appContext()), AccountManager.instance.userInfo?.userId, "close_account")
                // Only a confirmed deletion closes the screen; a false result does nothing.
                val closeAccount: CloseAccountActivity.Companion = CloseAccountActivity.Companion
                closeAccount.launch(this) { deleted ->
                    if (deleted) finish()
                }
            }

            R.id.logout_button -> {
                MeAnalytics.trackClick("click", NotificationHelper.instance.areNotificationsEnabled(AppContext.appContext()), AccountManager.instance.userInfo?.userId, "log_out")
                // Only onLogout goes on to logout(); cancelling the dialog leaves the screen as it
                // is.
                NPLogoutDialog.LAUNCHER.show(supportFragmentManager, object : NPLogoutDialog.LogoutListener {
                    override fun onLogout() {
                        logout()
                    }

                    override fun onCancel() {}
                })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val context = AppContext.appContext()
        val enabled = NotificationHelper.instance.areNotificationsEnabled(context)

        // The notification row is hidden only when all three hold: notifications are enabled, a
        // user is logged in, and that user is not a teen user. For example, notifications enabled
        // but logged out keeps it visible.
        binding.notificationRow?.visibility =
            if (enabled && isLoggedInAndNotRestricted()) View.GONE else View.VISIBLE

        // Close account and logout are shown or hidden together from the login state, checked
        // again on every resume.
        if (AccountManager.instance.isLoggedIn()) {
            binding.closeAccountRow?.visibility = View.VISIBLE
            binding.logoutButton.visibility = View.VISIBLE
        } else {
            binding.closeAccountRow?.visibility = View.GONE
            binding.logoutButton.visibility = View.GONE
        }

        // When the hide flag is set, the teen row is hidden and no teen "show" event is logged;
        // otherwise the switch takes the stored mode and the event reports it as 1 or 0.
        if (!AppPrefs.getInstance().isUserCommHideTeenSwitch()) {
            binding.teenModeRow.visibility = View.VISIBLE
            binding.teenModeSwitch.isChecked = AppPrefs.getInstance().isUserCommModeIsTeen()
            Analytics.track(
                "teen_mode",
                HashMap<String, Any>().apply {
                    put("action", "show")
                    put("status", if (binding.teenModeSwitch.isChecked) 1 else 0)
                })
        } else {
            binding.teenModeRow.visibility = View.GONE
        }

        // Synced from ReaderLockService on each resume; auto-lock status is logged as "open" or
        // "close", unlike teen mode's 1 or 0.
        binding.autoLockSwitch.isChecked = ReaderLockService.instance.autoLock
        Analytics.track(
            "auto_lock",
            HashMap<String, Any>().apply {
                put("action", "show")
                put("status", if (binding.autoLockSwitch.isChecked) "open" else "close")
            })
    }

    override fun onLoginVerified(loggedIn: Boolean) {
        val view = binding.rootLayout
        when {
            // A true result finishes the screen; false shows the logout-failed snackbar with a 60
            // dp offset converted to pixels.
            loggedIn -> finish()
            else -> {
                SnackbarHelper.showAnchored(
                    view,
                    getString(R.string.logoutFailed),
                    DensityUtils.toPx(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
            }
        }
        // Runs for both results: the SET_PROFILE preference is cleared and the presenter reloads
        // its data.
        PreferenceHelper.instance.putBoolean("SET_PROFILE", false)
        presenter?.loadData()
    }

    private fun logout() {
        val context = AppContext.appContext()
        // Without a network no request is sent and only a no-network snackbar appears.
        if (!NetworkUtils.isNetworkAvailable()) {
            SnackbarHelper.show(this, getString(R.string.noNetwork))
            return
        }
        presenter?.showError("")
        presenter?.verifyLogin()
    }

    private fun onTeenModeSwitchClick(view: View) {
        binding.teenModeSwitch.isChecked = !binding.teenModeSwitch.isChecked
        toggleTeenMode()
    }

    private fun onTeenModeRowClick(view: View) = toggleTeenMode()

    private fun onAutoLockRowClick(view: View) = toggleAutoLock()

    private fun onAutoLockSwitchClick(view: View) = toggleAutoLock()

    private fun isLoggedInAndNotRestricted(): Boolean =
        AccountManager.instance.isLoggedIn() && !AppPrefs.getInstance().isTeenUser()

    private fun toggleAutoLock() {
        val running = ReaderLockService.instance
        // The new state comes from the service, not the switch: if autoLock was false it becomes
        // true and the switch is set checked, whatever the tap did to it.
        val newState = !running.autoLock
        running.autoLock = newState
        binding.autoLockSwitch.isChecked = newState
        Analytics.track(
            "auto_lock",
            HashMap<String, Any>().apply {
                put("action", "click")
                put("status", if (binding.autoLockSwitch.isChecked) "open" else "close")
            })
        // The presenter gets AutoLockCallback only when auto-lock has just been turned on and the
        // prompt has not yet been shown. The callback applies a time only if it is above zero, so
        // 0 or a negative value leaves the lock time unchanged.
        if (binding.autoLockSwitch.isChecked && !running.autoLockPromptShown()) {
            presenter?.observeProgress(AutoLockCallback)
        }
    }

    private fun toggleTeenMode() {
        // AppPrefs is not changed here. The click is logged with the requested state before the
        // request is sent.
        val current = AppPrefs.getInstance().isUserCommModeIsTeen()
        val next = !current
        val status = if (next) 1 else 0
        Analytics.track(
            "teen_mode",
            HashMap<String, Any>().apply {
                put("action", "click")
                put("status", status)
            })
        // The requested state is passed. For example, with teen mode stored as off, next is true,
        // and AppPrefs becomes true only if the returned isTeen is true; a null isTeen counts as
        // false.
        presenter?.checkAvatar(next) {
            hideLoading()
            if (it == null) {
                val context = this
                val fallback = context.getString(R.string.requestFailed)
                SnackbarHelper.show(context, fallback)
            } else {
                AppPrefs.getInstance().setUserCommModeIsTeen(true == it.isTeen)
                EventBus.bus.post(AppEvent.REFRESH_DISCOVER)
                EventBus.bus.post(AppEvent.REFRESH_GENRES)
            }
            // The switch is reset for both outcomes so it matches AppPrefs, undoing the manual
            // flip from a row tap.
            binding.teenModeSwitch.isChecked = AppPrefs.getInstance().isUserCommModeIsTeen()
        }
    }
}
