/*
 * Shows a screen reached through start, which always adds FLAG_ACTIVITY_NEW_TASK. It offers login,
 * which clears the current user's kicked-off flag and hands off to LoginInterceptor, or a way to
 * the main activity's bookshelf tab through either the OK or the close button. The page listens on
 * the app event bus and finishes itself when a LOGIN event arrives. The presenter fetches user
 * info when the view is set up, and each onRefreshed callback asks it to check the login state.
 * The back key is ignored.
 */
package com.teltavik.fiction.read.story.book.launch

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.AccountInfoView
import com.teltavik.fiction.read.story.book.naccount.service.aop.LoginInterceptor
import com.teltavik.fiction.read.story.book.databinding.NPKickOffBinding

class NPKickOffActivity : BaseMvpActivity<NPKickOffBinding, AccountInfoPresenter>(), AccountInfoView {

    companion object KickOffLauncher {

        /**
         * NEW_TASK is added unconditionally, so any Context can call this.
         */
        fun start(context: Context) {
            val intent = Intent(context, NPKickOffActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun bindParams(bundle: Bundle?) {}

    override fun initData() {
        // Only AppEvent.LOGIN closes the page; other events are ignored.
        var disposable = EventBus.toObservable()
            .ofType(AppEvent::class.java)
            .subscribe {
                if (it == AppEvent.LOGIN) {
                    finish()
                }
            }
        DisposableUtils.bind(disposable, this)
        binding.btnLogin.setOnClickListener {
            AccountTracker.track("click_login")
            // If there is no current user, the flag is left alone and login still starts.
            AccountManager.getInstance().currentUser()?.setKickedOff(false)
            navigateToLogin()
        }
        binding.btnOk.setOnClickListener {
            openMainActivity()
        }
        binding.btnClose.setOnClickListener {
            openMainActivity()
        }
    }

    override fun initView() {
        // API 26 gets an unspecified orientation; every other version is locked to portrait.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AccountTracker.trackShow()
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        presenter?.fetchUserInfo()
    }

    /**
     * isAds is not used; each refresh leads to a login-state check.
     */
    override fun onRefreshed(isAds: Boolean) {
        presenter?.checkLoginState()
    }

    override fun createPresenter(): AccountInfoPresenter {
        return AccountInfoPresenter()
    }

    fun navigateToLogin() {
        // Passes "another_out" as the source and 1005 as the request code.
        LoginInterceptor.startLogin(this@NPKickOffActivity, "another_out",1005)
    }

    override fun createBinding(): NPKickOffBinding {
        return NPKickOffBinding.inflate(layoutInflater)
    }

    /**
     * Empty, so the buttons are the only way off this page.
     */
    override fun onBackPressed() {
    }

    /**
     * Shared by OK and close, so both log "click_ok"; the page does not finish itself here.
     */
    private fun openMainActivity(){
        AccountTracker.track("click_ok")
        val bundle = Bundle().apply {
            putInt("HOME_TAB_INDEX", NpMainActivity.bookshelfTab())
        }
        AppNavigator.launchMain(this, bundle)
    }
}
