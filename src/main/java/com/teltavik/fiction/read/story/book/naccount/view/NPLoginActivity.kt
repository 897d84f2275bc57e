/*
 * Shows a full-screen sign-in page that offers Facebook and Google login behind an agreement
 * checkbox. Callers go through start, which launches the page only when no account is logged in
 * and keeps the result callback and request code in companion state. Every exit reports back
 * through that shared callback with the stored code: close, back, skip, cancel, failure and
 * success. A button tap passes a fast-click check, then the agreement check, then a network check,
 * before the presenter runs the platform login. The presenter answers through the LoginCallback
 * methods, and onActivityResult hands activity results back to it.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.LoginBinding
import account.AccountRepository
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import login.LoginParam
import login.LoginPlatform
import app.discover.adapter.LoginResult
import com.gyf.immersionbar.ImmersionBar
import feature.taskcenter.AbTestManager
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import app.discover.adapter.LoginCallback
import com.teltavik.fiction.read.story.book.naccount.model.impl.LoginNotifier
import app.discover.adapter.LoginPresenter
import com.safedk.android.utils.Logger
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.PreferenceHelper

class NPLoginActivity : BaseMvpActivity<LoginPresenter, LoginBinding>(), MvpView,
    LoginCallback {

    /**
     * Assigned in initData. The agreement and privacy link spans call it, so initData must run
     * before those links are tapped.
     */
    private lateinit var assist: AccountRepository

    /**
     * Filled from the "key_type" extra in initView when that extra is present; otherwise it stays
     * null.
     */
    private var keyType: String? = null
    /**
     * Set from LoginParam.source in initData, then replaced in initView when the intent carries a
     * "key_source" extra. It is passed to every tracking call and to the presenter's login.
     */
    private var source: String? = null
    /**
     * Filled from the "key_num" extra in initView; it stays 0 when the extra is absent.
     */
    private var keyNum: Int = 0

    /**
     * Mirrors the checkbox through onAgreementChanged. It starts false, so both login buttons stop
     * at the agreement tip until the box is checked.
     */
    private var agreed: Boolean = false

    companion object {
        /**
         * Shared by every instance of the page. It is -1 until start succeeds, and a value of 1012
         * turns off skipping in isSkipAllowed.
         */
        private var loginCode: Int = -1
        /**
         * Held statically so the launched instance can report to the caller. A later successful
         * start overwrites it, and onDestroy clears it once the page is finishing.
         */
        private var callback: ((result: LoginResult?, loginCode: Int) -> Unit)? = null

        /**
         * Returns true only when no account is logged in and context is non-null. Otherwise it
         * returns false without touching callback, loginCode or the activity stack.
         */
        fun start(
            context: Context?,
            param: LoginParam?,
            loginCode: Int,
            callback: ((result: LoginResult?, loginCode: Int) -> Unit)?
        ): Boolean {
            if (!AccountManager.currentState().isLoggedIn() && context != null) {
                // Stored before launching, because the new instance reads these companion fields
                // rather than intent extras.
                this.callback = callback
                this.loginCode = loginCode
                val intent = Intent(context, NPLoginActivity::class.java)
                if (param != null) {
                    intent.putExtra("param", param)
                }

                // The new-task flag lets start be called with a non-Activity context such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                safedkStartActivity(context, intent)
                // Only an Activity can override its transition, so other contexts keep the default
                // animation.
                if (context is Activity) {
                    //没动画的效果
                    context.overridePendingTransition(0, 0)
                }

                return true
            }
            return false
        }

        /**
         * Logs the call and then starts the intent; a null intent returns without starting
         * anything.
         */
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read once on first access. It is null when no "param" extra was put in by start.
     */
    private val intentParam by lazy {
        intent.getSerializableExtra("param") as LoginParam?
    }

    /**
     * Records a "show" event with the source taken from the LoginParam; initView may change source
     * afterwards.
     */
    override fun initData(savedInstanceState: Bundle?) {
        assist = AppContext.component().accountRepository()
        val param = getIntentParam()
        source = param?.source
        AccountTracker.track(source, "show")
    }

    private fun getIntentParam() = intentParam

    override fun getPageTitle(): String {
        return getString(R.string.login_title)
    }

    override fun createBinding(): LoginBinding {
        return LoginBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter().apply { attachView(this@NPLoginActivity) }
    }

    override fun onPlatformStatus(platform: LoginPlatform, available: Boolean) {
        LoginNotifier.notifyStatus(this, platform, available)
    }

    override fun onLoginSucceeded(platform: LoginPlatform, user: Any?) {
        onLoginUserInfo(platform, user as NPLoginUserInfo)
    }

    /**
     * Shows the cancelled message 60dp from the bottom and reports ON_LOGIN_CANCEL. The page
     * itself stays open.
     */
    override fun onLoginCancelled(platform: LoginPlatform) {
        SnackbarHelper.show(
            requireBinding().contentLayout,
            resources.getString(R.string.login_cancelled),
            DensityUtils.dp2px(this, 60f),
            false,
            false,
            "",
            null
        )

        callback?.invoke(LoginResult.ON_LOGIN_CANCEL, loginCode)
    }

    override fun onLoginFailed(platform: LoginPlatform, result: LoginResult?) {
        // TextUtils.equals is null-safe, so a null result or a different failedMethod falls
        // through to the generic failure message.
        if (platform == LoginPlatform.GOOGLE && TextUtils.equals(
                result?.failedMethod(),
                "getGoogleAccount"
            )
        ) {
            SnackbarHelper.show(
                requireBinding().contentLayout,
                resources.getString(R.string.google_account_unavailable),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        } else {
            SnackbarHelper.show(
                requireBinding().contentLayout,
                resources.getString(R.string.login_failed),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        }

        // Both failure branches report ON_LOGIN_FAILED with the stored code.
        callback?.invoke(LoginResult.ON_LOGIN_FAILED, loginCode)
    }

    override fun bindListeners() {
        requireBinding().facebookButton.setOnClickListener { view -> handleFacebookClick(view) }
        requireBinding().googleButton.setOnClickListener { view -> handleGoogleClick(view) }

        // A tap on the row only flips the checkbox. The checked-change listener below then updates
        // agreed, so a tap on the row and a tap on the box have the same effect.
        requireBinding().agreementRow.setOnClickListener { view -> toggleAgreement(view) }
        requireBinding().agreeCheckBox.setOnCheckedChangeListener { button, z ->
            onAgreementChanged(button, z)
        }
    }

    override fun initView() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.transparentStatusBar()
        mImmersionBar.fitsSystemWindows(false)
        mImmersionBar.statusBarDarkFont(true)
        mImmersionBar.init()
        if (intent.hasExtra("key_type")) {
            keyType = intent.getStringExtra("key_type")
        }
        if (intent.hasExtra("key_source")) {
            source = intent.getStringExtra("key_source")
        }
        if (intent.hasExtra("key_num")) {
            keyNum = intent.getIntExtra("key_num", 0)
        }

        // Skip is shown only when enableSkip is exactly true. A missing param or a null or false
        // value hides it.
        if (getIntentParam()?.enableSkip != true) {
            getSkipView()?.visibility = View.GONE
        } else {
            getSkipView()?.visibility = View.VISIBLE
        }

        // The A/B test group decides which description text is shown.
        if (AbTestManager.NoBidDialogAbTest.isTestGroup()) {
            requireBinding().descriptionText.setText(resources.getString(R.string.login_desc_variant))
        } else {
            requireBinding().descriptionText.setText(resources.getString(R.string.login_desc_default))
        }

        // Checks the LoginParam source, not a "key_source" override. For example, a param with
        // source "unlimited_access" shows the hint.
        if ("unlimited_access" == getIntentParam()?.source) {
            requireBinding().unlimitedHint.visibility = View.VISIBLE
        } else {
            requireBinding().unlimitedHint.visibility = View.GONE
        }

        setupAgreementText()

    }

    /**
     * Tracks the close and reports a cancel before the base class handles closing.
     */
    override fun onCloseClick() {
        AccountTracker.track(source, "click_close")
        callback?.invoke(LoginResult.ON_LOGIN_CANCEL, loginCode)
        super.onCloseClick()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun isCloseHidden(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isSkipAllowed(): Boolean {
        // Callers that launch with code 1012 cannot skip; every other code, including -1, allows
        // it.
        return loginCode != 1012
    }

    /**
     * Reports a cancel with the stored code before finishing, the same result that close and back
     * report.
     */
    override fun onSkipClick() {
        AccountTracker.track(source, "click_skip")
        callback?.invoke(LoginResult.ON_LOGIN_CANCEL, loginCode)
        finishPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is cleared only when the page is really finishing. An instance destroyed
        // for recreation keeps it for the next instance.
        if (isFinishing) {
            callback = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes activity results on to the presenter, which needs them to complete the platform
        // login flows.
        getPresenter()?.handleResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The callback is still invoked after super because it is only cleared later, in
        // onDestroy.
        super.onBackPressed()
        AccountTracker.track(source, "click_close")
        callback?.invoke(LoginResult.ON_LOGIN_CANCEL, loginCode)
    }

    private fun handleFacebookClick(view: View?) {
        // The platform preference is written before the fast-click check, so taps that are then
        // rejected still record "fb".
        PreferenceHelper.getInstance().putString("PLATFORM", "fb")

        // The whole flow runs only when ClickUtils.isFastClick() returns false. The order is
        // agreement check, then network check, then login.
        if (!ClickUtils.isFastClick()) {
            if (!agreed) {
                SnackbarHelper.show(
                    requireBinding().contentLayout,
                    resources.getString(R.string.login_agree_tip),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                // Shakes the checkbox and the agreement text to point the user at what is missing.
                playShakeAnimation()
                AccountTracker.track(source, "click_fb_not_agree")
                return
            } else {
                AccountTracker.track(source, "click_fb")
            }

            if (!NetworkUtils.isNetworkAvailable(this@NPLoginActivity)) {
                SnackbarHelper.show(
                    requireBinding().contentLayout,
                    resources.getString(R.string.network_unavailable),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                // Tracking has already logged "click_fb" by this point, even when no network is
                // available.
                return //先判断网络
            }

            // The result comes back through the LoginCallback methods and onLoginFinished.
            getPresenter()?.login(this@NPLoginActivity, LoginPlatform.FACEBOOK, source)
        }
    }

    private fun handleGoogleClick(view: View?) {
        // Follows the same checks and order as the Facebook handler, but stores the platform's
        // platformName instead of a literal.
        PreferenceHelper.getInstance().putString("PLATFORM", LoginPlatform.GOOGLE.platformName)

        if (!ClickUtils.isFastClick()) {

            if (!agreed) {
                SnackbarHelper.show(
                    requireBinding().contentLayout,
                    resources.getString(R.string.login_agree_tip),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                playShakeAnimation()
                AccountTracker.track(source, "click_google_not_agree")
                return
            } else {
                AccountTracker.track(source, "click_google")
            }

            if (!NetworkUtils.isNetworkAvailable(this@NPLoginActivity)) {
                SnackbarHelper.show(
                    requireBinding().contentLayout,
                    resources.getString(R.string.network_unavailable),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
                return //先判断网络
            }

            // Same hand-off as the Facebook handler, with the Google platform.
            getPresenter()?.login(this@NPLoginActivity, LoginPlatform.GOOGLE, source)
        }
    }

    private fun toggleAgreement(view: View?) {
        // Setting the checked state fires onAgreementChanged, which updates agreed and tracks the
        // change.
        requireBinding().agreeCheckBox.setChecked(
            !requireBinding().agreeCheckBox.isChecked()
        )
    }

    private fun onAgreementChanged(compoundButton: CompoundButton?, z: Boolean) {
        // agreed follows the box in both directions, so unchecking it blocks login again.
        agreed = z

        if (z) {
            AccountTracker.track(source, "login_agree_ok")
        } else {
            AccountTracker.track(source, "login_agree_cancel")
        }
    }

    private fun setupAgreementText() {
        val agreement = this.getString(R.string.user_agreement)
        val privacy = this.getString(R.string.privacy_policy)
        // The format string receives privacy as the first argument and agreement as the second, so
        // their order in the text comes from the resource.
        val text = this.getString(R.string.login_agreement_format, privacy, agreement)
        val spannableString = SpannableString(text)
        val color = ContextCompat.getColor(this, R.color.agreement_link)

        // agreement click
        applySpan(
            spannableString,
            text,
            agreement,
            object : ColoredClickableSpan(color) {
                override fun onClick(textView: View) {
                    super.onClick(textView)
                    assist.openAgreement()
                    AccountTracker.track(source, "click_agreement")
                }
            })
        // privacy click
        applySpan(spannableString, text, privacy, object : ColoredClickableSpan(color) {
            override fun onClick(textView: View) {
                super.onClick(textView)
                assist.openPolicy()
                AccountTracker.track(source, "click_policy")
            }
        })
        requireBinding().agreementText.text = spannableString
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
        requireBinding().agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun applySpan(
        spannableString: SpannableString,
        text: String,
        target: String,
        span: ClickableSpan
    ) {
        // The span runs from the first index of target to that index plus its length. For example,
        // target "Terms" in "Read Privacy and Terms" gives the range 17 to 22.
        val startIndex = text.indexOf(target)
        val endIndex = startIndex + target.length
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the span and
        // text inserted at the end does not.
        spannableString.setSpan(
            span,
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Overrides updateDrawState without calling super, so the linked text takes the given color
     * and does not get ClickableSpan's default underline.
     */
    abstract class ColoredClickableSpan(private val color: Int) :
        ClickableSpan() {
        /**
         * Returns in both cases. The subclasses run their actions after calling super, whatever
         * the view type.
         */
        override fun onClick(textView: View) {
            if (textView !is TextView) {
                return
            }
        }

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.color = color
        }
    }

    private fun playShakeAnimation() {
        // Each view gets its own animation instance from createShakeAnimation.
        requireBinding().agreeCheckBox.startAnimation(createShakeAnimation())
        requireBinding().agreementText.startAnimation(createShakeAnimation())
    }

    private fun createShakeAnimation(): Animation {
        // Moves 30 pixels to the right and back. CycleInterpolator(2f) makes two full swings
        // within the 300 ms duration.
        val animation = TranslateAnimation(0f, 30f, 0f, 0f)
        animation.setInterpolator(CycleInterpolator(2f))
        animation.duration = 300
        return animation
    }

    fun onLoginUserInfo(platform: LoginPlatform, user: NPLoginUserInfo) {

    }

    override fun onLoginFinished(success: Boolean) {
        // The snackbar shows the success or the failure text depending on the flag, before the
        // stored user info is checked.
        getPresenter()?.hideLoading()
        SnackbarHelper.show(
            requireBinding().contentLayout,
            resources.getString(if (success) R.string.login_success else R.string.login_failed),
            DensityUtils.dp2px(this, 60f),
            false,
            false,
            "",
            null
        )
        // When no user info is stored, the page finishes without invoking the callback, so the
        // caller gets no result from this path.
        if (AccountManager.currentState().userInfo() == null) {
            finishPage()
            return
        }

        // The callback gets ON_LOGIN_SUCCESS and the LOGIN event is posted before any branch below
        // finishes the page.
        callback?.invoke(LoginResult.ON_LOGIN_SUCCESS, loginCode)
        EventBus.post(AppEvent.LOGIN)
        // Login type 0 also opens the email-link page, passing an empty string when source is
        // null. Every branch ends by finishing the page.
        if (AccountManager.currentState().userInfo()?.loginType() == 0) {
            NPAccountInfoLinkEmailActivity.start(this@NPLoginActivity, source.orEmpty())
            finishPage()
        } else if (AccountManager.currentState().userInfo()?.hasProfile() == true ||
            PreferenceHelper.getInstance().getBoolean(
                "SET_PROFILE",
                false
            )
        ) {
            finishPage()
        } else {
            finishPage()
        }
    }
}
