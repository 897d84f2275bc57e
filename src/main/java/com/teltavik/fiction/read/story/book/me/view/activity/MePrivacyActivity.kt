/*
 * Offers two rows that open the user agreement and the privacy policy through the account
 * repository, and logs a "me" event for each tap. The repository is fetched during status-bar
 * setup, so initStatusBar must run before any click reaches onClick.
 */
package com.teltavik.fiction.read.story.book.me.view.activity

import account.AccountRepository
import android.os.Bundle
import android.view.View
import app.discover.adapter.AppContextHolder as AppContext
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.me.MeAnalytics
import com.teltavik.fiction.read.story.book.launch.LaunchManager
import com.teltavik.fiction.read.story.book.databinding.MePrivacyBinding
import mvp.MvpPresenter
import com.teltavik.fiction.read.story.book.R

class MePrivacyActivity : BaseMvpActivity<MvpPresenter, MePrivacyBinding>(), MvpView, View.OnClickListener {

    /**
     * Assigned in initStatusBar; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assist: AccountRepository

    override fun isImmersionEnabled(): Boolean = true
    override fun getTitleText(): String = getString(R.string.privacyTitle)
    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        assist = AppContext.component().accountRepository()
        // The screen opening is logged here rather than in initData, which is empty.
        MeAnalytics.logPrivacyOpen()
    }
    override fun createPresenter(): MvpPresenter = MvpPresenter()
    override fun createViewBinding(): MePrivacyBinding = MePrivacyBinding.inflate(layoutInflater)
    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListener() {
        binding.agreementView.setOnClickListener(this)
        binding.privacyView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Both rows share this listener, so the view id picks the branch; a null view or any other
        // id does nothing.
        when (view?.id) {
            binding.privacyView.id -> {
                assist.showPrivacyPolicy()
                LaunchManager.logEvent("me", "privacy")
            }

            binding.agreementView.id -> {
                assist.showUserAgreement()
                LaunchManager.logEvent("me", "agreements")
            }
        }
    }

}
