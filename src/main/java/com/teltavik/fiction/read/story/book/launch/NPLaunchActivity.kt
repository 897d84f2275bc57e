/*
 * Runs the app's launch screen: onCreate starts a trace, checks campaign attribution, requests the
 * enter pop ad and then calls setupSplash, which plays the launch animation, opens the genre
 * guide, or shows one of three splash views. Leaving the screen needs two signals. The ad or
 * material callbacks set materialRequestDone and finish the animation, and the animation
 * listener's onAnimFinish calls gotoNextPage only once that flag is set. gotoNextPage then routes
 * to a dynamic-link activity, a deep-link page or the main screen, and nextPageDone lets it route
 * once per resume cycle. When no campaign is stored at creation, an event-bus subscription records
 * attribution sources, and gotoNextPage reports them.
 */
package com.teltavik.fiction.read.story.book.launch

import account.AppContext
import annotations.Keep
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.PageTracker
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.NPDeepLinkHelper
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean
import com.teltavik.fiction.read.story.book.app.adjust.AdjustManager
import com.teltavik.fiction.read.story.book.camp.model.CampaignConfig
import com.teltavik.fiction.read.story.book.camp.model.CampaignTracker
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import com.teltavik.fiction.read.story.book.common.base.utils.StringUtils
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2.NPGenresTagActivity
import app.discover.adapter.StatsTracker
import com.teltavik.fiction.read.story.book.launch.anim.LaunchAnimHelper
import com.teltavik.fiction.read.story.book.launch.anim.LaunchAnimListener
import com.teltavik.fiction.read.story.book.launch.view.NPHolidayActSplashView
import com.teltavik.fiction.read.story.book.launch.view.NPLaunchSplashView
import com.teltavik.fiction.read.story.book.launch.view.NPWheelActSplashView
import app.discover.adapter.PopAdManager
import com.teltavik.fiction.read.story.book.launch.widget.WidgetManager
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig
import com.teltavik.fiction.read.story.book.pnetwork.NetworkAuthCallback
import com.teltavik.fiction.read.story.book.pnetwork.NetworkClient
import com.teltavik.fiction.read.story.book.pnetwork.speed.SpeedTester
import com.teltavik.fiction.read.story.book.reader.model.ReaderCoupons
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import com.dorvitec.business.base.CategoryPresenter
import com.dorvitec.business.func.record.activate.ActivateHelper
import com.dorvitec.business.utils.NetworkUtils
import speedconfig.AppSpeedParams
import push.PushPermissionHelper
import config.ApiConfig
import campaign.CampaignEvent
import campaign.CampaignLogger
import org.json.JSONObject
import app.discover.adapter.AppLogger
import com.teltavik.fiction.read.story.book.databinding.LaunchActivityBinding
import app.discover.adapter.PreferenceHelper

/**
 * Launch activity whose state lives in plain fields shared by lifecycle callbacks, ad callbacks,
 * the animation listener and the event-bus subscriber, all of which run on the activity.
 */
@Keep
class NPLaunchActivity : CategoryPresenter() {
    /**
     * One helper instance is shared by the splash logic, the ad callbacks and the lifecycle hooks,
     * so isStarted and finish always refer to the same animation.
     */
    private val launchAnimHelper by lazy { LaunchAnimHelper() }
    private val launchStateHolder by lazy { LaunchStateHolder() }

    /**
     * Set only by the event-bus handler, for the third event source, and only when ApiConfig has
     * no source yet; passed as the last argument of reportAttribution.
     */
    private var campaignSource: String? = null

    /**
     * Set through markShouldFinish; onCreate checks it right after super.onCreate and finishes
     * before inflating any layout.
     */
    private var shouldFinish: Boolean = false

    /**
     * Set to true by the animation listener's onCountdown callback.
     */
    private var animFinished: Boolean = false

    /**
     * True when CampaignConfig had no campaign at creation; it gates the attribution reporting in
     * gotoNextPage.
     */
    private var campaignInfoMissing: Boolean = false
    /**
     * These three flags record which attribution events arrived on the event bus during this
     * launch.
     */
    private var referrerReceived = false
    private var campaignFromInstallReferrer = false
    private var campaignFromFacebook = false
    /**
     * Timestamp taken only when the campaign is missing, so it stays 0 for users who already have
     * one.
     */
    private var launchStartTime: Long = 0

    /**
     * Set by every ad or material load callback, success, failure or min timeout; onAnimFinish
     * moves on only once it is true.
     */
    private var materialRequestDone: Boolean = false

    /**
     * Holds the intent extras, or a new bundle with source set to hand_trigger when the intent has
     * no source extra; it is handed to the guide or main navigation.
     */
    private var launchExtras: Bundle? = null
    /**
     * Tells the first onResume, which stops the launch traces, apart from later resumes, which
     * reset nextPageDone.
     */
    private var firstResume = true
    /**
     * Guards gotoNextPage against running twice; cleared again when the activity resumes after the
     * first time.
     */
    private var nextPageDone = false
    private var needsGuide = false
    /**
     * Null until onCreate inflates it, and never inflated when onCreate finishes early, which is
     * why every access is null-safe.
     */
    private var binding: LaunchActivityBinding? = null

    /**
     * Counts as a push launch when the reporter says so, or the source extra contains local_push
     * (for example "local_push_daily"), or equals cos exactly.
     */
    private fun isPushLaunch(): Boolean {
        // A failing extra read falls back to an empty source, which then matches neither push
        // pattern.
        val source: String = try {
            (intent.getStringExtra("source") ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val localPush = !TextUtils.isEmpty(source) && source.contains("local_push")
        val cos = TextUtils.equals(source, "cos")
        return AudioBookReporter.getInstance().isFromPush() ||
                localPush ||
                cos
    }

    /**
     * Attribution tracking starts only when no campaign is stored yet; users who already have one
     * skip the activate listener, the event subscription and the debug link.
     */
    private fun checkCampaign() {
        val compaign = CampaignConfig.getCampaign()
        AppLogger.info("np_t_camp_info", "launch check camp - $compaign")
        if(compaign == null) {
            campaignInfoMissing = true
            launchStartTime = System.currentTimeMillis()
            // The activation callback forwards success to CampaignTracker; failures are not
            // handled here.
            ActivateHelper.addListener(object: ActivateHelper.ActivateCallback{
                override fun onSuccess() {
                    CampaignTracker.onActivated()
                }
            })

            observeCampaignEvents()
            CampaignLogger.start("launcher")

            // Reads the launch intent's URI, so campaign values from a debug link are stored
            // before gotoNextPage reports attribution.
            handleDebugCampaignUri(intent)
        }
    }

    private fun observeCampaignEvents() {
        // Only CampaignEvent instances pass the filter; the handler sets flags and does not
        // navigate.
        val subscribe = EventBus.observe().ofType(CampaignEvent::class.java).subscribe { campaignEvent ->
            AppLogger.info("np_t_camp_info", "campaign event souce: ${campaignEvent?.getSource()} - campaign: ${campaignEvent?.getCampaign()}")
            // Sources other than the three listed strings are logged and otherwise ignored.
            when(campaignEvent?.getSource()) {
                "SOURCE_INSTALL_REFERRER" -> {
                    campaignFromInstallReferrer = true
                }
                "SOURCE_REFERRER_RECEIVER" -> {
                    referrerReceived = true
                }
                "SOURCE_FACEBOOK" -> {
                    campaignFromFacebook = true
                    // An existing ApiConfig source takes priority, so campaignSource is filled
                    // only when nothing else named one.
                    if(!ApiConfig.hasSource()) {
                        campaignSource = "facebook"
                    }
                }
            }
        }

        // The subscription is tied to this activity so it does not outlive the launch screen.
        DisposableUtils.bind(subscribe, this)
    }

    /**
     * 开始启动页trace，
     */
    private fun beginLaunchFirstTrace() {
        PageTracker.startTrace(this, "np_launch_first")
    }
    /**
     * Started in onCreate when the guide is already completed and stopped on the first onResume.
     */
    private fun beginLaunchGeneralTrace() {
        PageTracker.startTrace(this, "np_launch_general")
    }

    /**
     * Despite its name, this starts the np_launch_end trace. It begins on the first onResume of a
     * returning user, and trackLaunchEnd stops it when gotoNextPage runs.
     */
    private fun endLaunchTrace() {
        PageTracker.startTrace(this, "np_launch_end")
    }

    /**
     * Stops the trace that onCreate starts for users who have not completed the guide.
     */
    private fun trackLaunchFirst() {
        PageTracker.stopTrace(this, "np_launch_first")
    }

    private fun trackLaunchGeneral() {
        PageTracker.stopTrace(this, "np_launch_general")
    }

    private fun trackLaunchEnd() {
        PageTracker.stopTrace(this, "np_launch_end")
    }

    // Debug-only: reads campaign parameters from a readict://readict.novel/launcher link
    private fun handleDebugCampaignUri(intent: Intent) {
        // Returns at once unless the account trust config exists and has disableForDebug set, so
        // regular launches ignore the link.
        val trust = AppContext.getAccountConfig().trust
        if(trust == null || !trust.disableForDebug) {
            return
        }

        val uri = intent.data
        // All of scheme, host and path must match; any other URI, or a missing one, changes
        // nothing.
        if(TextUtils.equals(uri?.scheme, "readict") && TextUtils.equals(uri?.host, "readict.novel") && TextUtils.equals( uri?.path, "/launcher")) {
            val rawCampaignInfo = uri?.getQueryParameter("campaign_info")
            var campaginIsEmpty = TextUtils.isEmpty(rawCampaignInfo)
            // Book info is parsed out of the raw campaign info and stored beside it; an empty
            // campaign_info leaves both values untouched.
            if(!campaginIsEmpty) {
                ApiConfig.setCampaignInfo(rawCampaignInfo ?: "")

                val bookInfo = CampaignConfig.parseBookInfo(rawCampaignInfo)
                ApiConfig.setCampaignBookInfo(bookInfo ?: "")
                AppLogger.info("np_t_camp_info", "set campaign book info - ${ApiConfig.getCampaignBookInfo()}")
            }

            val mediaSource = uri?.getQueryParameter("media_source")
            if(!TextUtils.isEmpty(mediaSource)) {
                ApiConfig.setMediaSource(mediaSource ?: "")
            }

            val adName = uri?.getQueryParameter("ad_name")
            if(!TextUtils.isEmpty(adName)) {
                AppConfig.getInstance().setAdName(adName ?: "")
            }

            val region = uri?.getQueryParameter("region")
            // Only the exact value us-pre sets the debug preference flag; other regions are
            // ignored.
            if(TextUtils.equals("us-pre", region)) {
                val preferences = PreferenceHelper.getPreferences("NP_DEBUG")
                preferences.putBoolean("https_debug_s", true)
            }

        }
    }

    private fun getAnimHelper(): LaunchAnimHelper {
        return launchAnimHelper
    }

    private fun getStateHolder(): LaunchStateHolder {
        return launchStateHolder
    }

    /**
     * Decides where the launch goes after the splash or animation, in order: the dynamic-link
     * activity for source page 10, a deep-link target from the launcher URI, then the main screen.
     */
    private fun gotoNextPage() {
        // Runs before the guard, so the end trace is stopped even on calls that return early.
        trackLaunchEnd()
        AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage")
        // Returns early when routing has already happened or the animation helper reports that it
        // has not started.
        if (nextPageDone || !getAnimHelper().isStarted()) return
        AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage -> first")
        // An empty campaign info is stored as organic before the launch tasks run, so later reads
        // see a value.
        if(isOrganicUser()) {
            ApiConfig.setCampaignInfo("organic")
        }
        AppLaunchTasks.run()

        if(!LaunchManager.isFirstEnterApp()) {
            NPAccountServiceHandler.startAdsConfigCheck(true)
        }

        nextPageDone = true
        // Attribution goes out only when the campaign was missing at creation; it sends whatever
        // the event bus or debug link stored since then.
        if(campaignInfoMissing) {
            AdjustManager.getInstance().trackLaunch()
            CampaignTracker.trackStage("launch")
            CampaignTracker.reportAttribution(ApiConfig.getCampaignInfo(), ApiConfig.getCampaignBookInfo(), ApiConfig.getMediaSource(), campaignSource)

            LaunchManager.onCampaignLaunch()
        }

        if (intent != null) {
            AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage -> second")
            val sourcePage = try {
                intent.getIntExtra("novel_plus_source_page", 0)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
            // Source page 10 hands a copy of the whole launch intent, with its extras and data, to
            // NPDynamicLinksActivity and skips main-screen routing.
            if (sourcePage == 10) {
                if (LaunchManager.isFirstEnterApp()) {
                    LaunchManager.trackEvent("deep_link")
                }
                StringUtils.setOpenedFromLink(true)
                val intentNew = Intent(intent)
                intentNew.setClass(this, NPDynamicLinksActivity::class.java)
                startActivity(intentNew)
                AppLogger.debug(
                    "NP_LAUNCH_ACTION",
                    "Launch -> gotoNextPage -> third, source page = cos, launch NPDynamicLinksActivity, finish"
                )
                return
            }
            // Same URI match as the debug handler; here it turns query parameters into an
            // NPDeepLinkBean.
            if (TextUtils.equals(intent.data?.scheme, "readict") && TextUtils.equals(intent.data?.host, "readict.novel") && TextUtils.equals(intent.data?.path, "/launcher")) {
                if (LaunchManager.isFirstEnterApp()) {
                    LaunchManager.trackEvent("uri_link")
                }
                AppLogger.debug("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> fourth, deeplink hots prefix yes")
                var page: String?
                var source: String?
                var extra: String?
                var curId: String?
                var campId: String?
                var bookId: String?
                var utmSource: String?
                var eventName: String?
                var status: String?
                var abGroup: String?
                var h5Url: String?
                var dayId: String?
                var eventName2: String?
                var idfSource: String?
                var customParams: String?
                page = intent.data?.getQueryParameter("page")//跳转页
                source = intent.data?.getQueryParameter("source")
                extra = intent.data?.getQueryParameter("extra")
                curId = intent.data?.getQueryParameter("camp")
                campId = intent.data?.getQueryParameter("camp_id")
                bookId = intent.data?.getQueryParameter("bid")
                utmSource = intent.data?.getQueryParameter("utm_source")
                eventName = intent.data?.getQueryParameter("event_name")
                status = intent.data?.getQueryParameter("status")
                abGroup = intent.data?.getQueryParameter("ab_group")
                h5Url = intent.data?.getQueryParameter("h5_url")
                dayId = intent.data?.getQueryParameter("day_id")
                eventName2 = intent.data?.getQueryParameter("event_name")
                idfSource = intent.data?.getQueryParameter("idf_source")
                // Every query parameter is also packed into a JSON object; queryParameterNames has
                // each name once, and getQueryParameter gives its first value.
                val dp = JSONObject()
                val queryList: Set<String> = intent.data?.queryParameterNames ?: emptySet()
                queryList.forEach {
                    val value = intent.data?.getQueryParameter(it)
                    dp.put(it, value)
                }
                customParams = dp.toString()

                // Parameters are renamed on the way in, for example status becomes adId, ab_group
                // becomes adGroup, h5_url becomes destLink and day_id becomes timeId.
                val deeplinkData: NPDeepLinkBean = NPDeepLinkBean(
                    page,
                    source,
                    extra,
                    bookId,
                    curId,
                    campId,
                    customParams = customParams,
                    adId = status,
                    adGroup = abGroup,
                    destLink = h5Url,
                    timeId = dayId,
                    isLaunch = false,
                    utmSrc = utmSource,
                    campaign = eventName,
                    contents = eventName2,
                    subAgent = idfSource
                )
                deeplinkData.parseExtras()
                AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage -> , deeplink data : $deeplinkData")
                // Only a bean with a non-empty target page is routed; otherwise control falls
                // through to the main-screen path.
                if (!TextUtils.isEmpty(deeplinkData.getTargetPage())) {
                    AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage -> fifth, deeplink goto page : $page")
                    StringUtils.setOpenedFromLink(true)
                    LaunchManager.setDeepLink(deeplinkData)
                    NPDeepLinkHelper.gotoDeepLinkPage(this, deeplinkData)
                    AppLogger.debug(
                        "NP_LAUNCH_ACTION",
                        "Launch -> gotoNextPage -> sixth, NPDeepLinkHelper.gotoDeepLinkPage, finish"
                    )
                    return
                }
            }
        }

        if (PushPermissionHelper.shouldRequest(this)) {
            PushPermissionHelper.request(0)
        }

        startSpeedTest()
        // The auth callback is set on each normal routing; its speed-test flag reads the same A/B
        // test that gates startSpeedTest.
        NetworkClient.setAuthCallback(object : NetworkAuthCallback {
            override fun isDebug(): Boolean {
                return false
            }

            override fun isSpeedTestEnabled(): Boolean {
                return AbTestManager.NoBidDialogAbTest.isEnabled()
            }

            override fun getToken(): String {
                return AppContext.getToken() ?: ""
            }
        })
        val audio = AudioBookReporter.getInstance();
        val cosPushBatchId = audio.getCosPushBatchId();
        // The batch id is cleared even when launchExtras is null and nothing could be stored.
        if (!TextUtils.isEmpty(cosPushBatchId)) {
            launchExtras?.putString("EXTRA_COS_PUSH_BATCH_ID", cosPushBatchId)
            audio.clearCosPushBatchId()
        }

        reportSourceEvent();

        // prepareMain gets the same extras that gotoMain receives next, including any batch id
        // added above.
        LaunchManager.prepareMain(LaunchManager.isFirstEnterApp(), intent, launchExtras)
        if (LaunchManager.isFirstEnterApp()) {
            LaunchManager.trackEvent("start_main")
        }

        AppNavigator.gotoMain(this, launchExtras)
        AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> gotoNextPage -> normal finish")
    }

    /**
     * Reports the launch source only when the intent carries a source extra, then maps it to a
     * type and channel for LaunchManager.trackEvent.
     */
    private fun reportSourceEvent() {
        if(!intent.hasExtra("source")) {
            return
        }

        val target = try {
            if (intent.hasExtra("EXTRA_NAVIGATION_TARGET")) {
                intent.getStringExtra("EXTRA_NAVIGATION_TARGET")
            } else {
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val pageUrl = try {
            // A missing tab index defaults to -1, and any exception gives an empty page name.
            LaunchManager.getPageName(intent.getIntExtra("HOME_TAB_INDEX", -1), target)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        val source = try {
            (intent.getStringExtra("source") ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        var type = ""
        var channel = ""
        // Unlike isPushLaunch, exact matches are used: cos gives push/cos, local_push gives
        // push/local, and anything else, such as widget, gives deeplink with an empty channel.
        if (TextUtils.equals(source, "cos")) {
            type = "push"
            channel = "cos"
        } else if (TextUtils.equals(source, "local_push")) {
            type = "push"
            channel = "local"
        } else {
            type = "deeplink"
        }

        LaunchManager.trackEvent(type, pageUrl, channel)
    }

    /**
     * The speed test runs only when the NoBidDialogAbTest is enabled.
     */
    private fun startSpeedTest() {
        if (!AbTestManager.NoBidDialogAbTest.isEnabled()) {
            return;
        }
        val speedTester = SpeedTester.getInstance();
        val speedParams = AppSpeedParams.getDefaultParams();
        speedTester.startTest(this, speedParams);
    }

    /**
     * Coupon data is refreshed before the enter-ad load, whose gate in shouldRequestAd reads
     * ReaderCoupons.
     */
    private fun requestPopAd() {
        val reportTools = ReaderCoupons.getInstance()
        reportTools.refresh()

        val controller = PopAdManager.getInstance()
        // shouldRequestAd is evaluated once, here, and its result is passed to the load call.
        controller.load(this, shouldRequestAd(), object : PopAdManager.PopAdListener {
            override fun onLoadStatus(adResult: Boolean) {
                // The flag is set before the isStarted check, so a later onAnimFinish can still
                // route if the animation had not started yet.
                materialRequestDone = true
                if (!getAnimHelper().isStarted()) {
                    return
                }
                getAnimHelper().finish()
                AppLogger.debug("NP_ENTER_AD", "Launch -> maxPopAdLoadStatus result=$adResult")
            }

            override fun onLoadMinTimeOut() {
                // A min timeout counts the same as a finished load, so a slow ad cannot hold the
                // launch screen open.
                materialRequestDone = true
                if (!getAnimHelper().isStarted()) {
                    return
                }
                getAnimHelper().finish()
                AppLogger.debug("NP_ENTER_AD", "Launch -> maxPopAdLoadMinTimeOut")
            }
        })
    }

    // The enter ad is requested unless this is a no-bid first launch, frequency control forbids it, or the launch came from a push
    private fun shouldRequestAd(): Boolean {
        val noBid = ApiConfig.isNoBid()
        val firstEnterApp = LaunchManager.isFirstEnterApp()
        AppLogger.debug("NO_BID", "noBid:$noBid,firstEnterApp:$firstEnterApp")
        if (noBid && firstEnterApp) {
            return false
        }
        // The source is read only for the log messages below; the decision uses isPushLaunch.
        val source: String? = try {
            intent.getStringExtra("source")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        val fromPush = isPushLaunch()
        if (!ReaderCoupons.getInstance().isEnterAdEnabled()) {
            AppLogger.debug(
                "NP_AD_FREQUENCY_CONTROL",
                "Enter Ad should request, but ad-frequency-control enter ad forbidden, source:" + (source ?: "")
            )
        } else if (fromPush) {
            AppLogger.debug(
                "NP_AD_FREQUENCY_CONTROL",
                "launch, ad-frequency-control enter ad open, but from push, return, source:" + (source ?: "")
            )
        } else {
            AppLogger.debug(
                "NP_AD_FREQUENCY_CONTROL",
                "launch, ad-frequency-control enter ad open, begin to request, source:" + (source ?: "")
            )
        }
        // Example: enter ad enabled and source cos gives false because it is a push launch;
        // enabled with no push source gives true.
        val request = ReaderCoupons.getInstance().isEnterAdEnabled() && !fromPush
        AppLogger.debug("NO_BID", "ad request:$request")
        return request
    }

    private fun updateGuideState() {
        // Derived once from LaunchManager during onCreate.
        this.needsGuide = !LaunchManager.isGuideCompleted()
    }

    /**
     * Sets the launch source, wires the animation listener, and picks what the user sees first.
     */
    private fun setupSplash() {

        LaunchManager.trackEvent("become_activate")

        getAnimHelper().setListener(object : LaunchAnimListener {
            // Any non-empty campaign info counts as a campaign.
            override fun hasCampaign(): Boolean = !isOrganicUser()
            override fun onAnimFinish() {
                if (LaunchManager.isFirstEnterApp()) LaunchManager.trackEvent("anim_finish")
                // Routing needs both the animation end and a finished material request; if the
                // request is still pending, its callback finishes the helper instead.
                if(materialRequestDone) gotoNextPage()
            }

            override fun onCountdown() {
                this@NPLaunchActivity.animFinished = true
            }

        })

        // Returning users get the content layout hidden; first-time users who are offline get the
        // offline launch flag set for the A/B test.
        if (LaunchManager.isGuideCompleted()) {
            binding?.contentLayout?.visibility = View.GONE
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                AbTestManager.NoBidDialogAbTest.setOfflineLaunch(true);
            }
        }

        // Maps the source extra: local_push becomes noti_normal, cos becomes noti_cos, other
        // non-empty values pass through, and null or empty becomes hand_trigger.
        if (intent.hasExtra("source")) {
            val source = try {
                intent.getStringExtra("source")
            } catch (e: Exception) {
                e.printStackTrace()
                "hand_trigger"
            }
            if (TextUtils.equals(source, "local_push")) {
                LaunchManager.setLaunchSource("noti_normal")
            } else if (TextUtils.equals(source, "cos")) {
                LaunchManager.setLaunchSource("noti_cos")
            } else {
                if (!TextUtils.isEmpty(source)) {
                    LaunchManager.setLaunchSource(source)
                } else {
                    LaunchManager.setLaunchSource("hand_trigger")
                }
            }
        } else {
            // Replaces launchExtras, so hand launches always carry source hand_trigger into
            // navigation.
            launchExtras = Bundle().apply { putString("source", "hand_trigger") }
            LaunchManager.setLaunchSource("hand_trigger")
        }

        // The animation takes priority; otherwise first-time users go to the genre guide and
        // returning users reach the splash checks.
        if(LaunchManager.shouldPlayAnim()) {
            getAnimHelper().start(this, binding?.animLayout, binding?.contentLayout, binding?.splashLayout)
        } else if(!LaunchManager.isGuideCompleted()) {
            StatsTracker.track("launch_page", from = "launch")
            AppNavigator.gotoPage(this, launchExtras, NPGenresTagActivity::class.java)
        } else {
            // Splash priority is holiday, then launch, then wheel, and the animation runs when
            // none applies; each splash countdown marks the helper finished and routes directly.
            NPHolidayActSplashView.checkShow { show ->
                if (show) {
                    binding?.holidaySplash?.visibility = View.VISIBLE
                    binding?.holidaySplash?.startCountdown {
                        getAnimHelper().setSplashFinished(true)
                        gotoNextPage()
                    }
                } else if (NPLaunchSplashView.shouldShow()) {
                    binding?.launchSplash?.visibility = View.VISIBLE
                    binding?.launchSplash?.startCountdown {
                        getAnimHelper().setSplashFinished(true)
                        gotoNextPage()
                    }
                } else if (NPWheelActSplashView.shouldShow()) {
                    binding?.wheelSplash?.visibility = View.VISIBLE
                    binding?.wheelSplash?.startCountdown {
                        getAnimHelper().setSplashFinished(true)
                        gotoNextPage()
                    }
                } else {
                    getAnimHelper().start(this, binding?.animLayout, binding?.contentLayout, binding?.splashLayout)
                }
            }
        }

    }

    override fun isBackKeyBlocked() = false
    override fun isSplashSkippable() = false

    /**
     * Same handling as the pop ad listener callbacks: mark the request done, then finish the
     * animation if it has started.
     */
    override fun onMaterialRequestSuccess() {
        materialRequestDone = true
        if (!getAnimHelper().isStarted()) {
            return
        }
        getAnimHelper().finish()
        AppLogger.debug("NP_ENTER_AD", "Launch -> enterMaterialRequestSuccess")
    }

    override fun onMaterialRequestFail() {
        materialRequestDone = true
        if (!getAnimHelper().isStarted()) {
            return
        }
        getAnimHelper().finish()
        AppLogger.debug("NP_ENTER_AD", "Launch -> enterMaterialRequestFail")
    }

    /**
     * Only logs; it does not set materialRequestDone.
     */
    override fun onMaterialDisableTimeout() {
        AppLogger.debug("NP_ENTER_AD", "Launch -> enterMaterialDisableMinTimeOut")
    }

    override fun markShouldFinish() {
        shouldFinish = true
    }

    /**
     * Intent handling is fully delegated to LaunchManager, which gets this activity and the
     * intent.
     */
    override fun handleIntent(intent: Intent): Boolean {
        AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> handleIntent,data : " + intent.data);
        return LaunchManager.handleIntent(this, intent);
    }

    /**
     * Back is swallowed once the guide is completed; before that it is tracked and then handled by
     * default.
     */
    override fun onBackPressed() {
        if (LaunchManager.isGuideCompleted()) {
            return
        }
        LaunchManager.trackEvent("gdpr_before_back_out")
        super.onBackPressed()
    }

    /**
     * The trace and the campaign check run before super.onCreate, and the theme is set before it
     * too so the launch style applies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if(!LaunchManager.isGuideCompleted()) {
            beginLaunchFirstTrace()
        } else {
            beginLaunchGeneralTrace()
        }
        checkCampaign()
        this.setTheme(R.style.LaunchTheme)
        super.onCreate(savedInstanceState)
        launchExtras = this.intent?.extras

        // A duplicate launch is a launcher MAIN intent, with no extras, arriving while this
        // activity is not the task root; every other case resets the flag.
        if(!isTaskRoot && launchExtras == null) {
            if(this.intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                TextUtils.equals(this.intent.action, Intent.ACTION_MAIN)) {
                LaunchManager.setDuplicateLaunch(true)
            }
            else {
                LaunchManager.setDuplicateLaunch(false)
            }
        } else {
            LaunchManager.setDuplicateLaunch(false)
        }

        AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> onCreate")

        if (shouldFinish) {
            AppLogger.debug("NP_LAUNCH_ACTION", "Launch -> should finish")
            finish()
            return
        }

        // Edge-to-edge window with a transparent status bar and dark status icons, set up before
        // the layout is inflated.
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            navigationBarEnable(false)
            statusBarDarkFont(true)
            init()
        }
        binding = LaunchActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        StatsTracker.track("launch_create", from = "launch")

        // The ad request starts before setupSplash, so its callbacks may arrive before or after
        // the animation starts, and both orders are handled.
        requestPopAd()

        updateGuideState()
        StringUtils.resetSession()
        StringUtils.loadSession()
        LaunchManager.onLaunchCreate()
        LaunchManager.markLaunchStart()
        NPAccountServiceHandler.setActiveLaunchRecord(false)
        LaunchManager.resetTrackState()

        LaunchManager.trackEvent("launch", isForeStart = true)

        LaunchManager.recordLaunch()

        // Registered here and unregistered in onDestroy.
        getStateHolder().register()

        setupSplash()
    }

    /**
     * Releases the animation helper, the state holder and the launch splash view that onCreate and
     * setupSplash set up.
     */
    override fun onDestroy() {
        EventBus.unregister(this)
        getAnimHelper().release()
        getStateHolder().unregister()
        binding?.launchSplash?.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        LaunchManager.onLaunchPause()
        // Pauses the animation while the activity is in the background; onResume resumes it on
        // later resumes.
        getAnimHelper().pause()
    }

    override fun onResume() {
        super.onResume()
        WidgetManager.handleLaunchIntent(intent)

        // The first resume stops the launch traces that onCreate started and, for returning users,
        // starts the end trace.
        if (firstResume) {
            firstResume = false
            if (!LaunchManager.isGuideCompleted()) {
                trackLaunchFirst()
            } else {
                trackLaunchGeneral()
                endLaunchTrace()
            }
        } else {
            // Coming back to this activity clears the guard so gotoNextPage can route again.
            nextPageDone = false
            getAnimHelper().resume()
        }

        LaunchManager.onLaunchResume()
    }

    /**
     * Organic means no campaign info is stored; gotoNextPage then writes organic as the campaign
     * info.
     */
    private fun isOrganicUser() = TextUtils.isEmpty(ApiConfig.getCampaignInfo())
}
