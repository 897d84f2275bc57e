/*
 * Shows the email verification screen for an address passed in by VerifyEmailLauncher, and moves
 * the user on once the presenter reports it verified. Verification is checked when the verify
 * button is tapped and on every resume after the first. A 60-second countdown on the resend button
 * gates new codes: resendCode only calls sendCode after the countdown has run out and set
 * canResend. Both a successful check and a skip post AppEvent.LOGIN_EMAIL, which this activity's
 * own bus subscription turns into goToNextStep.
 */
package com.teltavik.fiction.read.story.book.naccount.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ActivityStateHolder
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.naccount.model.AccountTracker
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.teltavik.fiction.read.story.book.naccount.presenter.VerifyEmailPresenter
import com.teltavik.fiction.read.story.book.naccount.presenter.VerifyEmailView
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.databinding.VerifyEmailBinding
import app.discover.adapter.ConsentManager
import app.discover.adapter.ImageLoader
import app.discover.adapter.AppLogger
import app.discover.adapter.PreferenceHelper

class NPAccountInfoVerifyEmailActivity : BaseMvpActivity<VerifyEmailBinding, VerifyEmailPresenter>(),
    VerifyEmailView {

    companion object {
        /**
         * Entry point for other screens; its launch writes the two extras that initData reads.
         */
        val launcher = VerifyEmailLauncher()
    }

    private var userEmail: String? = null
    private var sourceFrom: String? = null
    /**
     * Milliseconds left in the resend countdown, reset to 60000 by startCountdown and lowered by
     * 1000 on each tick.
     */
    private var freeLeftTime: Long = 0
    /**
     * Null whenever no countdown is active; stopCountdown clears it, which lets a resend tap pass
     * the isRunning check.
     */
    private var countdownTimer: ActivityStateHolder? = null
    /**
     * Set only by showResendButton once the countdown ends; resendCode calls sendCode only while
     * this is true.
     */
    private var canResend = false
    /**
     * True only between a verify tap and the next onResume, so a failure tip appears for explicit
     * checks but not for the check made on resume.
     */
    private var resendClicked = false
    private val tag: String = NPAccountInfoVerifyEmailActivity::class.java.simpleName

    override fun getPageTitle(): String {
        return getString(R.string.VERIFY_EMAIL_TITLE)
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    override fun createPresenter(): VerifyEmailPresenter {
        return VerifyEmailPresenter()
    }

    override fun createBinding(): VerifyEmailBinding {
        return VerifyEmailBinding.inflate(layoutInflater)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {

    }

    /**
     * Makes the first onResume, which follows creation, skip the verification check; every later
     * resume calls checkVerified.
     */
    private var skipFirstResume = true

    override fun onResume() {
        super.onResume()
        resendClicked = false
        if (skipFirstResume) {
            skipFirstResume = false
        } else {
            presenter?.checkVerified()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent.hasExtra("source_from")) {
            sourceFrom = intent.getStringExtra("source_from")
        }
        if (intent.hasExtra("user_email")) {
            userEmail = intent.getStringExtra("user_email")
        }

        sourceFrom?.let { AccountTracker.setSource(it) }

        // With no email extra the message text is left as laid out.
        if (!TextUtils.isEmpty(userEmail)) {
            val emailMsg = getString(R.string.VERIFY_EMAIL_SENT, userEmail)
            val spannable = SpannableString(emailMsg)

            // 高亮邮箱文字
            highlightEmail(spannable, emailMsg, userEmail ?: "")
            binding.emailText.text = spannable
        }

        ImageLoader.with(this)
            .load(R.drawable.EMAIL_ICON)
            .placeholder(R.drawable.EMAIL_ICON)
            .into(binding.avatarImage)

        // Starts the countdown without sending a code, so the resend button stays inactive for the
        // first 60 seconds.
        startCountdown()
    }

    override fun bindListeners() {
        binding.resendButton.setOnClickListener {
            // Taps during a running countdown are ignored; once stopCountdown nulls the holder
            // this check passes.
            if (countdownTimer?.isRunning == true) return@setOnClickListener
            resendCode()
        }

        binding.verifyButton.setOnClickListener {
            resendClicked = true
            AccountTracker.track("click_ved", sourceFrom ?: "")
            showLoading("")
            presenter?.checkVerified()
        }

        val obs = EventBus.Bus.toObservable().ofType(AppEvent::class.java)
        // Any LOGIN_EMAIL on the bus, including those this activity posts on success or skip,
        // advances to the next step.
        val disposable = obs.subscribe { event ->
            if (event === AppEvent.LOGIN_EMAIL) {
                goToNextStep()
            }
        }
        DisposableUtils.add(disposable, this)
    }

    private fun highlightEmail(spannable: SpannableString, fullText: String, email: String) {
        val highlightColor = ForegroundColorSpan(Color.parseColor("#5680FA"))
        val startIndex = fullText.indexOf(email, 0, false)
        if (startIndex != -1) {
            spannable.setSpan(
                highlightColor,
                startIndex,
                startIndex + email.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onSkipClick() {
        // 跳过按钮点击
        AccountTracker.track("click_skip", sourceFrom ?: "")
        // 跳转 Profile 完成引导
        if (!PreferenceHelper.get().preferences().getBoolean("SET_PROFILE", false)) {
            AccountManager.get().currentUser()?.let { complete ->
                if (complete.isProfileComplete()) {
                    NPAccountInfoActivity.launcher.start(this@NPAccountInfoVerifyEmailActivity, sourceFrom ?: "")
                }
            }
        } else {
            // 跳转 Profile 完成引导
            NPAccountInfoActivity.launcher.start(this@NPAccountInfoVerifyEmailActivity, sourceFrom ?: "")
        }

        // Posted whether or not a profile screen was started; the subscription in bindListeners
        // then calls goToNextStep.
        EventBus.Bus.post(AppEvent.LOGIN_EMAIL)
    }

    override fun onBackAction() {
        AccountTracker.track("click_back", sourceFrom ?: "")
        stopCountdown()
        finish()
    }

    private fun resendCode() {
        // Without a network nothing changes: the countdown is not restarted and canResend keeps
        // its value.
        if (!NetworkUtils.isConnected(AppContext.get().context())) {
            SnackbarHelper.showMessage(this, getString(R.string.NO_NETWORK))
            return
        }

        // With canResend false and no running holder, the countdown restarts without a new code
        // being sent.
        if (canResend) {
            presenter?.sendCode(userEmail)
        }

        startCountdown()
        canResend = false
        binding.resendButton.setTextColor(resources.getColor(R.color.TEXT_DISABLED))
        binding.resendButton.setBackgroundResource(R.drawable.RESEND_BG_DISABLED)

        AccountTracker.track("click_resend", sourceFrom ?: "")
    }

    private val timeoutMillis = 60000L

    private fun startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = ActivityStateHolder()
        }

        freeLeftTime = timeoutMillis

        countdownTimer?.release()
        countdownTimer?.setListener(object : ActivityStateHolder.CountdownListener {
            override fun onTick() {
                // Starting from 60000, 60 ticks bring the value to 0 and show "00s"; the 61st tick
                // sees 0 <= 1, stops the countdown and enables resend.
                if (freeLeftTime <= 1) {
                    stopCountdown()
                    showResendButton()
                } else {
                    val secondMillis = 1000L
                    freeLeftTime -= secondMillis
                    Logger.debug(tag, "freeLeftTime:" + (freeLeftTime / secondMillis) + " sec")
                    // The % 60 keeps only the seconds part; from a 60000 start the largest value
                    // shown is 59.
                    val seconds = (freeLeftTime / secondMillis) % 60
                    val secondsStr = String.format("%02d", seconds)
                    binding.resendButton.text = "${secondsStr}s"
                }
            }
        })
        countdownTimer?.start(0, 1000)
    }

    private fun stopCountdown() {
        countdownTimer?.stop()
        countdownTimer?.release()
        countdownTimer = null
    }

    private fun showResendButton() {
        // Skips UI changes once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return

        canResend = true
        binding.resendButton.text = getString(R.string.RESEND)
        binding.resendButton.setTextColor(Color.parseColor("#5680FA"))
        binding.resendButton.setBackgroundResource(R.drawable.RESEND_BG_ENABLED)
    }

    override fun onLoginResult(complete: NPLoginUserInfo?) {
        hideLoading()
        // Status 1 is the only value treated as verified; any other status or a null result counts
        // as not verified.
        if (complete != null && complete.status == 1) {
            // 是否跳转 个人资料 Activity
            if (PreferenceHelper.get().preferences().getBoolean("SET_PROFILE", false)) {
                NPAccountInfoActivity.launcher.start(this@NPAccountInfoVerifyEmailActivity, sourceFrom ?: "")
            }

            SnackbarHelper.showTip(
                binding.tipLayout,
                getString(R.string.VERIFY_SUCCESS), DensityUtils.dpToPx(this, 60f), false, false, "", null
            )
            ConsentManager.get().saveEmail(userEmail)
            presenter?.markVerified(true)
            // Leads to goToNextStep through this activity's bus subscription.
            EventBus.Bus.post(AppEvent.LOGIN_EMAIL)
        } else if (resendClicked) {
            SnackbarHelper.showTip(
                binding.tipLayout,
                getString(R.string.VERIFY_FAILED), DensityUtils.dpToPx(this, 60f), false, false, "", null
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no further tick updates the resend button after destruction.
        stopCountdown()
        EventBus.Bus.unregister(this)
    }

    class VerifyEmailLauncher {
        /**
         * A null context is ignored silently; email and source are stored under the keys initData
         * reads.
         */
        fun launch(context: Context?, email: String?, sourceFrom: String?) {
            if (context == null) return
            val intent = Intent(context, NPAccountInfoVerifyEmailActivity::class.java).apply {
                putExtra("source_from", sourceFrom)
                putExtra("user_email", email)
            }
            context.startActivity(intent)
        }
    }
}
