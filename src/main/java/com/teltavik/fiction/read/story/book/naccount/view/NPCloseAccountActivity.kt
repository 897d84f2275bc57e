/*
 * Closes the current account once the user has ticked an agreement checkbox. The checkbox drives
 * isAgreed and the close button's look and enabled state; a close tap, when agreed and online,
 * asks the presenter to delete the account. The result returns through onCloseAccountResult, which
 * on success shows a dialog and, when it is dismissed, reports true to the callback stored by
 * CloseAccountLauncher. The callback and isAgreed live in the companion object, so every instance
 * shares them and they outlive each one.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoView
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPCloseAccountDialog
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.CloseAccountBinding
import app.discover.adapter.PreferenceHelper

class NPCloseAccountActivity :
    BaseMvpActivity<CloseAccountBinding, AccountInfoPresenter>(),
    AccountInfoView {

    companion object {
        /**
         * Set by the launcher before the activity starts and cleared in onDestroy when finishing;
         * receives false on back and true after a successful close.
         */
        private var onCloseResult: ((Boolean) -> Unit)? = null
        /**
         * Reset in initData so each new screen starts unagreed, even though the flag is shared.
         */
        private var isAgreed = false
        val launcher = CloseAccountLauncher()
    }

    override fun initData(savedInstanceState: Bundle?) {
        isAgreed = false
    }

    override fun onDestroy() {
        // Cleared only on a real finish, so a destroy without finishing keeps the callback for a
        // recreated activity.
        if (isFinishing) {
            onCloseResult = null
        }
        super.onDestroy()
    }

    override fun bindListeners() {
        // Tapping the row flips the checkbox, which triggers the checked-change listener below.
        binding.agreeRow.setOnClickListener {
            val checked = !binding.agreeCheckBox.isChecked
            binding.agreeCheckBox.isChecked = checked
        }

        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateCloseButton(isChecked)
        }

        binding.closeButton.setOnClickListener {
            // Acts only after the checkbox has set isAgreed to true.
            if (isAgreed) {
                val user = AccountManager.get().currentUser()
                AccountTracker.report("click", user?.userId, "close_my_account")
                closeAccount()
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // The page show event is reported here, alongside the status bar setup.
        val user = AccountManager.get().currentUser()
        AccountTracker.report("show", user?.userId)
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {

    }

    override fun createPresenter(): AccountInfoPresenter {
        return AccountInfoPresenter()
    }

    override fun createBinding(): CloseAccountBinding {
        return CloseAccountBinding.inflate(layoutInflater)
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun onBackAction() {
        val user = AccountManager.get().currentUser()
        AccountTracker.report("back", user?.userId)
        // Reports false before the base back handling runs.
        onCloseResult?.invoke(false)
        super.onBackAction()
    }

    override fun onBackPressed() {
        // Here the base back handling runs first, then the back event and the false result are
        // reported.
        super.onBackPressed()
        val user = AccountManager.get().currentUser()
        AccountTracker.report("back", user?.userId)
        onCloseResult?.invoke(false)
    }

    override fun onCloseAccountResult(success: Boolean) {
        if (success) {
            val user = AccountManager.get().currentUser()
            AccountTracker.report("success", user?.userId)
            NPCloseAccountDialog.launcher.show(supportFragmentManager, object : NPCloseAccountDialog.CloseDialogListener {
                override fun onDismiss() {
                    onCloseResult?.invoke(true)
                    goToNextStep()
                }
            })
        } else {
            SnackbarHelper.showTip(
                binding.tipLayout,
                getString(R.string.CLOSE_FAILED), DensityUtils.dpToPx(this, 60f), false, false, "", null
            )
        }
        // Runs after both success and failure.
        PreferenceHelper.get().preferences().putBoolean("SET_PROFILE", false) // 是否跳转 个人资料 Activity
        presenter?.onCloseComplete()
    }

    private fun closeAccount() {
        // Offline taps only show a message; the presenter is not called.
        if (!NetworkUtils.isConnected(AppContext.get().context())) {
            SnackbarHelper.showMessage(this, getString(R.string.NO_NETWORK))
            return
        }
        presenter?.deleteAccount("")
        presenter?.confirmClose()
    }

    private fun updateCloseButton(isChecked: Boolean) {
        val user = AccountManager.get().currentUser()
        // Reports each checkbox change as check or unCheck before the new state is applied.
        AccountTracker.report("click", user?.userId, if (isChecked) "check" else "unCheck")
        isAgreed = isChecked
        if (isAgreed) {
            binding.closeButton.setTextColor(Color.parseColor("#FFFFFF"))
            binding.closeButton.setBackgroundResource(R.drawable.CLOSE_BTN_ENABLED)
            binding.closeButton.alpha = 1.0f
        } else {
            binding.closeButton.setTextColor(Color.parseColor("#5680FA"))
            binding.closeButton.setBackgroundResource(R.drawable.CLOSE_BTN_DISABLED)
            binding.closeButton.alpha = 0.6f
        }
        // Disabled while not agreed, marked by the outline colours and 0.6 alpha above.
        binding.closeButton.setEnabled(isAgreed)
    }

    class CloseAccountLauncher {
        /**
         * @return true if the activity launched successfully
         */
        fun launch(context: Context?, result: ((Boolean) -> Unit)?): Boolean {
            // Launches only for a logged-in user with a non-null context; otherwise returns false
            // and leaves the stored callback untouched.
            if (AccountManager.get().isLoggedIn() && context != null) {
                onCloseResult = result
                val intent = Intent(context, NPCloseAccountActivity::class.java)
                // NEW_TASK lets a non-Activity context start the screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                if (context is Activity) {
                    // Removes the transition animation when launched from an Activity.
                    context.overridePendingTransition(0, 0)
                }
                return true
            }
            return false
        }
    }
}
