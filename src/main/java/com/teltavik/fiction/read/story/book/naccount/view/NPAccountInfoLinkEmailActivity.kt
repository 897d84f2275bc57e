/*
 * Collects an email address to link to the account and checks it through the presenter. If the
 * check succeeds, it opens the verification screen and requests a code. The source_from extra set
 * by start is read in initData and passed to every tracking call and to the next screens. The skip
 * action may lead to the account info screen, depending on stored profile flags, and a LOGIN_EMAIL
 * app event closes this page.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.NPAccountInfoLinkEmailBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import com.teltavik.fiction.read.story.book.common.base.utils.FormatUtil
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.teltavik.fiction.read.story.book.naccount.presenter.VerifyEmailPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.VerifyEmailView
import app.discover.adapter.PreferenceHelper
import app.discover.adapter.ImageLoader

class NPAccountInfoLinkEmailActivity : BaseMvpActivity<VerifyEmailPresenter, NPAccountInfoLinkEmailBinding>(), VerifyEmailView {

    /**
     * Holds the entry source given by the launching screen. It is null when no value was passed;
     * then entry is not tracked, and later calls send an empty string.
     */
    private var sourceFrom: String? = null

    override fun getTitleText(): String {
        return getString(R.string.linkEmailTitle)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 获取来源参数
        if (intent.hasExtra("source_from")) {
            sourceFrom = intent.getStringExtra("source_from")
        }
        // Track entry into link email page
        sourceFrom?.let {
            AccountTracker.trackEnter(it)
        }
    }

    override fun bindListeners() {
        binding.tvNext.setOnClickListener {
            // Track next button click
            val source = sourceFrom ?: ""
            AccountTracker.trackAction("click_v", source)
            
            val email = binding.etEmail.text.toString().trim()
            // Only input that passes FormatUtil.isEmail reaches the server check. The loading
            // shown here is hidden in onEmailChecked.
            if (FormatUtil.isEmail(email)) {
                showLoading("")
                presenter?.checkEmail(email)
            } else {
                SnackbarHelper.showSnackbar(binding.clRoot, getString(R.string.invalidEmailFormat), DensityUtils.dpToPx(this, 60f), false, false, "", null)
            }
        }
        // 清空按钮
        binding.ivClear.setOnClickListener {
            binding.etEmail.setText("")
        }
        // 监听输入，控制清空按钮显示
        binding.etEmail.addTextChangedListener(object : android.text.TextWatcher {
            // The clear button shows only when the trimmed text is not empty, so input of only
            // spaces hides it.
            override fun afterTextChanged(s: android.text.Editable?) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // 监听EventBus事件
        DisposableUtils.bindLifecycle(EventBus.toObservable().ofType(AppEvent::class.java)
            .subscribe {
                when (it) {
                    AppEvent.LOGIN_EMAIL -> {
                        exitPage()
                    }
                    else -> {}
                }
            },this)
    }

    override fun onEmailChecked(available: Boolean) {
        hideLoading()
        if (available) {
            // Navigate to verification activity
            val email = binding.etEmail.text.toString().trim()
            // The verification screen starts before the code request is sent, and this page stays
            // open behind it.
            NPAccountInfoVerifyEmailActivity.start(this, email, sourceFrom)
            presenter?.sendVerifyCode(email)
        } else {
            SnackbarHelper.showSnackbar(binding.clRoot, getString(R.string.emailCheckFailed), DensityUtils.dpToPx(this, 60f), false, false, "", null)
        }
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        // Records that the link-email page has been shown. The flag is set again on every visit.
        PreferenceHelper.getInstance().putBoolean("LINK_EMAIL", true)
        ImageLoader.with(this)
            .load(R.drawable.linkEmailBanner)
            .placeholder(R.drawable.linkEmailBanner)
            .into(binding.ivBanner)
        binding.etEmail.requestFocus()
    }

    override fun createPresenter(): VerifyEmailPresenter {
        return VerifyEmailPresenter()
    }

    override fun createBinding(): NPAccountInfoLinkEmailBinding {
        return NPAccountInfoLinkEmailBinding.inflate(layoutInflater)
    }

    override fun onBackClick() {
        AccountTracker.trackAction("click_back", sourceFrom ?: "")
        finish()
    }

    override fun onSkipClick() { 
        // Track skip button click
        AccountTracker.trackAction("click_skip", sourceFrom ?: "")
        // Account info opens when SET_PROFILE is true, or when it is false and the stored user is
        // marked new. For example, a new user without the flag goes to account info, while an
        // existing user without it just leaves. In every case this page then finishes.
        var changeName = false
        if(!PreferenceHelper.getInstance().getBoolean("SET_PROFILE", false)){
            val user = AccountManager.getInstance().getUserInfo()
            if(user?.isNewUser == true){
                changeName = true
            }
        }else{
            changeName = true
        }
        if(changeName){
            NPAccountInfoActivity.start(this, sourceFrom ?: "")
        }
        finish()
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }
    override fun isKeyboardAutoShow(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // 获取当前获得焦点的View
        currentFocus?.let {
            // 获取InputMethodManager,隐藏软键盘
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onUserInfoLoaded(user: NPLoginUserInfo?) {}

    companion object {
        /**
         * A null context does nothing. A null source is still stored as an extra, so hasExtra
         * reports it and sourceFrom ends up null.
         */
        fun start(context: Context?, sourceFrom: String?) {
            if (context == null) return
            context.startActivity(
                Intent(context, NPAccountInfoLinkEmailActivity::class.java).apply {
                    putExtra("source_from", sourceFrom)
                }
            )
        }
    }
}
