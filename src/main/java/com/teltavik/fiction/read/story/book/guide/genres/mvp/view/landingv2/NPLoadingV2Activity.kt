/*
 * Shows a looping Lottie splash with a progress bar, waits, then starts the app's services, opens
 * the home page and closes itself. initData picks the wait: 15 seconds when there is no media
 * source and no attribution yet, otherwise 1 second. A countdown started in onResume moves the bar
 * and subtracts 100 ms on each tick. onPause stops the countdown but keeps remainingMs, so the
 * next resume carries on from where it stopped. bindParams reads the NPResultParam that start put
 * in the intent, and it can switch the reader into minor mode.
 */
package com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.airbnb.lottie.LottieCompositionFactory
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageNavigator
import app.discover.adapter.AdjustManager
import com.teltavik.fiction.read.story.book.camp.model.CampaignConfig
import app.discover.adapter.CampaignTracker
import feature.taskcenter.AbTestManager
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BaseView
import com.teltavik.fiction.read.story.book.common.base.utils.ActivityStateHolder
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam
import com.teltavik.fiction.read.story.book.guide.genres.mvp.presenter.LoadingPresenter
import app.discover.adapter.StatsTracker
import com.teltavik.fiction.read.story.book.launch.AppLaunchTasks
import com.teltavik.fiction.read.story.book.launch.LaunchManager
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService
import com.teltavik.fiction.read.story.book.pnetwork.NetworkAuthCallback
import com.teltavik.fiction.read.story.book.pnetwork.NetworkClient
import com.teltavik.fiction.read.story.book.service.ServiceBootstrap
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import app.discover.adapter.ApiConfig
import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.databinding.LoadingV2Binding
import app.discover.adapter.AppLogger

class NPLoadingV2Activity : BaseMvpActivity<LoadingV2Binding, LoadingPresenter>(), BaseView {

    /**
     * Created on the first startProgressAnimation call and reset rather than recreated on later
     * resumes.
     */
    private var progressTimer: ActivityStateHolder? = null

    /**
     * Percentage from 0 to 100 pushed to the progress bar, recomputed on every tick that does not
     * end the wait.
     */
    private var progress = 0

    // 已经经过的时间 单位毫秒
    private var elapsedMillis = 0L

    /**
     * Drops by 100 on each tick and can go below zero, and going below zero is one of the two ways
     * the wait ends; initData replaces this starting value.
     */
    private var remainingMs = 1000L

    /**
     * Divisor for the progress percentage, kept equal to the starting wait.
     */
    private var totalMs = 15 * 1000L//总的等待时间

    companion object LoadingLauncher {

        /**
         * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; the
         * bundle's extras travel on to the home page through navigateNext, and resultParam is read
         * back by bindParams.
         */
        fun start(context: Context, resultParam: NPResultParam?, bundle: Bundle?) {
            val intent = Intent(context, NPLoadingV2Activity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                bundle?.let {
                    putExtras(it)
                }
                putExtra("result_param_loading", resultParam)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Handed to NetworkClient in initServices; the token falls back to an empty string when there
     * is no user token, and isNetworkDisabled is always false.
     */
    class LoadingTokenProvider : NetworkAuthCallback {
        override val isAbTestEnabled: Boolean
            get() = AbTestManager.isEnabled()
        override val isNetworkDisabled: Boolean
            get() = false
        override val token: String
            get() = AppContext.userToken() ?: ""
    }

    /**
     * Every callback is empty, so registering it on the Lottie view has no visible effect.
     */
    class LoadingAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    override fun initData() {
        // Example: with an empty media source and no attribution the wait is 15000 ms; if either
        // one is present it is 1000 ms.
        remainingMs =
            if (TextUtils.isEmpty(ApiConfig.mediaSource()) && !AdjustManager.getInstance().hasAttribution()) 15 * 1000L else 1 * 1000L
        // With totalMs equal to remainingMs, the progress formula starts at 0 and reaches 100 once
        // remainingMs hits 0.
        totalMs = remainingMs
        progress = 0
    }

    override fun initView() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        startLottieAnimation()
    }

    private fun startLottieAnimation() {
        // Loads the composition from assets; the images folder is set before the composition, and
        // a repeat count of -1 makes Lottie loop endlessly.
        LottieCompositionFactory.l(
            this,
            "lottie/launch/data.json"
        ).d {
            val animationView = binding.lottieView
            animationView.setImageAssetsFolder("lottie/launch/images")
            animationView.setComposition(it)
            animationView.w()
            animationView.setRepeatCount(-1)
        }

        binding.lottieView.i(LoadingAnimatorListener())
    }

    override fun createBinding(): LoadingV2Binding {
        return LoadingV2Binding.inflate(
            layoutInflater
        )
    }

    override fun createPresenter(): LoadingPresenter {
        return LoadingPresenter()
    }

    override fun bindParams(value: Bundle?) {
        // resultParam may be null, and then neither branch below changes the text.
        val resultParam: NPResultParam? = intent?.getParcelableExtra("result_param_loading")
        AppLogger.debug("NPOrganicHelper", "loading,resultParam:$resultParam")
        if (!TextUtils.isEmpty(resultParam?.resultText)) {
            binding.tvResult.text = resultParam?.resultText
        }
        // An age range of "<=18" overrides any resultText set above and enables minor mode in
        // ReaderService.
        if (TextUtils.equals(resultParam?.ageRange, "<=18")) {
            binding.tvResult.text = AppContext.context().getString(R.string.loading_result_minor)
            ReaderService.getInstance().setMinorMode(true)
        }
    }

    override fun finish() {
        super.finish()
        StatsTracker.logEvent("page_finish", page = "loading")
    }

    /**
     * Puts the fields back to their 15-second defaults.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTimer = null
        progress = 0
        elapsedMillis = 0L
        remainingMs = 15 * 1000L
        totalMs = 15 * 1000L
        stopProgressTimer()
        binding.lottieView.k()
    }

    /**
     * remainingMs survives a pause, so a resume continues the countdown instead of restarting it.
     * Once nothing remains, the page starts the services, navigates and closes at once.
     */
    override fun onResume() {
        super.onResume()
        StatsTracker.logEvent("animation_show", page = "loading")
        if (remainingMs > 0) {
            startProgressAnimation()
        } else {
            initServices()
            navigateNext()
            closePage()
        }
    }

    override fun onPause() {
        super.onPause()
        stopProgressTimer()
    }

    /**
     * Left empty so the back key cannot leave the loading page.
     */
    override fun onBackPressed() {

    }

    private fun navigateNext() {
        // The bar jumps to 100 even when the wait ended early on the campaign-config check.
        binding.progressBar.setProgress(100)
        stopProgressTimer()
        // Forwards the extras passed to start on to the home page.
        val bundle = intent?.extras
        PageNavigator.startHomeActivity(this, bundle)
    }

    private fun startProgressAnimation() {
        if (progressTimer == null) {
            progressTimer = ActivityStateHolder()
        } else {
            progressTimer?.reset()
        }
        progressTimer?.setListener(object : ActivityStateHolder.CountdownListener {
            override fun onTick() {
                // Leave when the wait has run out, or after the first second once the campaign config is ready
                if (remainingMs < 0 || (elapsedMillis > 1000 && CampaignConfig.isReady())) {
                    StatsTracker.logEvent("animation_finish", page = "loading")
                    initServices()
                    navigateNext()
                    stopProgressTimer()
                    closePage()
                } else {
                    // Example: totalMs 15000 and remainingMs 12000 give 3000 / 15000 * 100 = 20.
                    progress = if (totalMs > 0) {
                        (1.0f * ((totalMs - remainingMs) * 1.0f) / totalMs * 100).toInt()
                    } else {
                        100
                    }
                    binding.progressBar.setProgress(progress)
                    remainingMs -= 100
                    elapsedMillis += 100
                }
            }
        })
        // Reset on every start, so the one-second minimum before the campaign-config exit applies
        // again after each resume, while remainingMs continues from its kept value.
        elapsedMillis = 0
        progressTimer?.start(0, 100)
        StatsTracker.logEvent("animation_start", page = "loading")
    }

    private fun stopProgressTimer() {
        progressTimer?.stop()
        progressTimer?.reset()
    }

    private fun initServices() {
        // Defaults an empty media source to "organic" before the attribution report reads it.
        if (TextUtils.isEmpty(ApiConfig.mediaSource())) {
            ApiConfig.updateMediaSource("organic")
        }
        AdjustManager.getInstance().start()
        CampaignTracker.report("launch")
        CampaignTracker.reportAttribution(
            ApiConfig.mediaSource(),
            ApiConfig.campaign(),
            ApiConfig.adSet(),
            if (ApiConfig.isAppsFlyer()) "af" else "facebook"
        )
        LaunchManager.prepare()
        AppLaunchTasks.run()
        // Starts the ads config check only when LaunchManager reports it has not been done.
        if (!LaunchManager.hasCheckedAds()) {
            NPAccountServiceHandler.startAdsConfigCheck(true)
        }
        // Installed before ServiceBootstrap.start and the dispatch, which come later in this
        // method.
        NetworkClient.setAuthCallback(LoadingTokenProvider())
        ServiceBootstrap.start()
        LaunchManager.dispatch(true, intent, intent.extras)
    }
}
