/*
 * Runs the app's entry screen: it records launch analytics, collects install-campaign attribution,
 * asks for an enter ad, and then forwards the user to the home screen, a deep-link page, a
 * dynamic-link screen or the first-run genre picker. onCreate reads the campaign state, builds the
 * screen, and hands control to tryCompleteAd, which picks between the ad/loop controller, the
 * genre picker and the splash view. The controller's listener, the splash completion and the ad
 * callbacks all share the adShown flag and the controller's isSkip flag, and they all end in
 * runGotoNextPage. The gotoNextDone flag keeps that method from running twice until a later
 * onResume clears it.
 */
package novel.launch

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean
import com.teltavik.fiction.read.story.book.launch.view.NPLaunchSplashView
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import app.discover.adapter.AdSplashActivity
import feature.taskcenter.GenresTagActivity
import feature.taskcenter.DynamicLinkActivity
import app.discover.adapter.JoinPointAspect
import app.discover.adapter.NPDeepLinkHelper
import app.discover.adapter.PageNavigator
import app.discover.adapter.AdjustManager
import app.discover.adapter.CampaignParser
import app.discover.adapter.CampaignTracker
import app.discover.adapter.NotificationCounter
import app.discover.adapter.FeatureFlags
import app.discover.adapter.CampaignStore
import app.discover.adapter.UserInfoStore
import app.discover.adapter.EventBus
import app.discover.adapter.DisposableExtensionsKt
import app.discover.adapter.AppLogger
import app.discover.adapter.LaunchTracker
import app.discover.adapter.LaunchInitializer
import app.discover.adapter.LaunchScreenController
import app.discover.adapter.LaunchListener
import app.discover.adapter.LaunchPopAdManager
import app.discover.adapter.DeepLinkRouter
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.RequestConfig
import app.discover.adapter.ServerConfigHolder
import app.discover.adapter.SpeedIpManager
import app.discover.adapter.FreeAdManager
import app.discover.adapter.ReferrerSource
import app.discover.adapter.OnlineWorkRunner
import app.discover.adapter.RegionResolver
import app.discover.adapter.DeviceUtils
import app.discover.adapter.AppContextHolder
import app.discover.adapter.AppPrefs
import app.discover.adapter.KeyValueStore
import app.discover.adapter.InstallReferrer
import app.discover.adapter.ViewEvent
import app.discover.adapter.ClickEvent
import app.discover.adapter.StatTracker
import app.discover.adapter.LaunchReporter
import org.json.JSONObject

@JoinPointAspect
public class NPLaunchActivity : AdSplashActivity() {
    /**
     * The controller that owns the loop, grep and root views, the skip flag and the listener; it
     * is created lazily on first access through isAdAvailable.
     */
    private val adHelperDelegate: Lazy<LaunchScreenController> = lazy { LaunchScreenController() }
    /**
     * Set by every ad callback except onAdLoadFailed; the controller listener's onStart only
     * leaves the screen once this is true.
     */
    private var adShown: Boolean = false
    /**
     * Set when the controller reports a skip.
     */
    private var adReady: Boolean = false
    /**
     * Launch initializer, created lazily by startAd; it is started in onCreate and disposed in
     * onDestroy.
     */
    private val launchStateDelegate: Lazy<LaunchInitializer> = lazy { LaunchInitializer() }
    /**
     * Set only by onLaunch; if it is already true when onCreate checks it, the activity finishes
     * without building its screen.
     */
    private var finishRequested: Boolean = false
    /**
     * Each of these three flags is set by setevent when a referrer event with the matching source
     * arrives.
     */
    private var installReferrerSeen: Boolean = false
    private var facebookSeen: Boolean = false
    private var referrerReceiverSeen: Boolean = false
    /**
     * Written by proceedIfReady as the inverse of the GDPR acceptance state.
     */
    private var gdprPending: Boolean = false
    /**
     * True only when no campaign info was stored at launch; it makes runGotoNextPage send the
     * attribution and fetch-time reports.
     */
    private var freshLaunch: Boolean = false
    /**
     * Wall-clock start of a fresh launch, in milliseconds.
     */
    private var launchStartTime: Long = 0
    /**
     * Becomes "facebook" when a Facebook referrer event arrives and the campaign is not flagged as
     * isCampaignAf; it is sent with the fetch-end report.
     */
    private var referrerSource: String? = null
    /**
     * Guards runGotoNextPage so that it navigates only once; onResume resets it on every resume
     * after the first.
     */
    private var gotoNextDone: Boolean = false
    /**
     * Extras that are finally passed to the genre or home screen; tryCompleteAd replaces them when
     * the intent has no "source" extra.
     */
    private var launchExtras: Bundle? = null
    /**
     * True until the first onResume, so that the first-resume markers fire exactly once.
     */
    private var firstResumePending: Boolean = true

    /**
     * The GDPR marker and the campaign check run before the theme is set and before
     * super.onCreate; the theme has to be applied before the base class builds any views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!LaunchTracker.isGdprAccepted()) {recordFirstLaunch();} else {recordSecondLaunch()}
        this.handleLaunchCampaign()
        this.setTheme(R.style.AppTheme_Fullscreen_Simple)
        super<AdSplashActivity>.onCreate(savedInstanceState);
        this.launchExtras = getIntent()?.getExtras()
        // trdStarted becomes true only when this activity is not the task root, carries no extras,
        // and was opened from the launcher with MAIN; for example, a tap on the icon while the
        // app's task already exists. Every other case stores false.
        if (!isTaskRoot() && this.launchExtras == null) {
            if (getIntent().hasCategory("android.intent.category.LAUNCHER") && TextUtils.equals(getIntent().getAction(), "android.intent.action.MAIN")) {
                LaunchTracker.INSTANCE.setTrdStarted(true)
            } else {
                LaunchTracker.INSTANCE.setTrdStarted(false)
            }
        } else {
            LaunchTracker.INSTANCE.setTrdStarted(false)
        }
        AppLogger.log("NP_LAUNCH_ACTION","Launch -> onCreate");
        if (this.finishRequested) {
            AppLogger.log("NP_LAUNCH_ACTION","Launch -> should finish")
            finish()
        } else {
            // Draws the screen edge to edge under a transparent status bar with dark icons and a
            // hidden navigation bar.
            val immersionBar: ImmersionBar = ImmersionBar.with(this)
            immersionBar.transparentStatusBar()
            immersionBar.fitsSystemWindows(false)
            immersionBar.navigationBarEnable(false)
            immersionBar.statusBarDarkFont(true)
            immersionBar.init()
            setContentView(R.layout.activity_np_app_launch);
            StatTracker.track("launch_create", null, "launch")
            // The enter ad is requested before the controller listener is set up in tryCompleteAd;
            // its callbacks only set adShown and check isSkip.
            requestPopAd()
            this.proceedIfReady()
            UserInfoStore.INSTANCE.recordInstallDate()
            UserInfoStore.INSTANCE.recordSecondDayEnter()
            LaunchTracker.INSTANCE.logNotificationEnabled()
            LaunchTracker.recordInstallVersion()
            NPAccountServiceHandler.setActiveLaunchRecord(false)
            LaunchTracker.INSTANCE.updateFirstLaunchFlag()
            LaunchTracker.INSTANCE.trackLaunchLink("launch", null, null, true)
            LaunchTracker.setRealLaunchIn()
            // Starts the launch initializer asynchronously, then wires the controller and chooses
            // the first route.
            startAd().launchInitAsync();
            tryCompleteAd()
        }
    }
    /**
     * Stores true while GDPR has not been accepted yet.
     */
    private fun proceedIfReady() {
        this.gdprPending = !LaunchTracker.isGdprAccepted()
    }

    /**
     * Asks the activity to close; it takes effect only if called before onCreate checks
     * finishRequested.
     */
    override fun onLaunch() {
        this.finishRequested = true
    }

    /**
     * Sets up the controller listener, logs the launch source, and then picks one route:
     * notification meta binds the controller; without GDPR acceptance the genre picker opens; an
     * active splash view plays; otherwise the controller is bound.
     */
    private fun tryCompleteAd() {
        LaunchTracker.INSTANCE.trackLaunchLink("become_activate")
        isAdAvailable().setListener(object : LaunchListener {
            override fun canShow(): Boolean {
                // The controller may show content only when some campaign info is stored.
                return !campaignInfoEmpty();
            }

            override fun onSkip() {
                adReady = true
            }

            // On a first app entry this logs the animation end; it navigates on only after an ad
            // callback has set adShown.
            override fun onStart() {
                if (LaunchTracker.isFirstEnterApp()) {
                    LaunchTracker.INSTANCE.trackLaunchLink("anim_finish")
                }
                if (adShown) {
                    runGotoNextPage();
                }
            }
        });
        // When GDPR is accepted the root layout is hidden; otherwise the app is flagged as not
        // updated when DeviceUtils reports that it is not an updated install.
        if (LaunchTracker.isGdprAccepted()) {
            findViewById<ConstraintLayout>(R.id.launch_root)?.setVisibility(View.GONE)
        } else if (!DeviceUtils.INSTANCE.isUpdatedApp(this)) {
            FeatureFlags.setNotUpdatedApp(true)
        }
        if (getIntent().hasExtra("source")) {
            var source: String?
            try {
                source = getIntent().getStringExtra("source")
            } catch (e: Exception) {
                e.printStackTrace()
                source = "hand_trigger"
            }
            when {
                TextUtils.equals(source, "local_push") -> { LaunchTracker.INSTANCE.logLaunchPv("noti_normal") }
                TextUtils.equals(source, "cos") -> { LaunchTracker.INSTANCE.logLaunchPv("noti_cos") }
                !TextUtils.isEmpty(source) -> { LaunchTracker.INSTANCE.logLaunchPv(source) }
                else -> { LaunchTracker.INSTANCE.logLaunchPv("hand_trigger") }
            }
        } else {
            // When there is no source extra, launchExtras is replaced by a bundle that holds only
            // source=hand_trigger, which drops any extras that onCreate captured.
            val bundle: Bundle = Bundle()
            bundle.putString("source", "hand_trigger")
            this.launchExtras = bundle
            LaunchTracker.INSTANCE.logLaunchPv("hand_trigger")
        }
        if (LaunchTracker.INSTANCE.hasNotiMeta()) {
            isAdAvailable().bind(this, findViewById<FrameLayout>(R.id.view_launch_loop), findViewById<ConstraintLayout>(R.id.launch_root), findViewById<FrameLayout>(R.id.view_launch_grep))
        } else if (!LaunchTracker.isGdprAccepted()) {
            StatTracker.track("launch_page", null, "launch")
            // Before GDPR acceptance the genre picker is opened with the launch extras instead of
            // showing the ad or the splash.
            PageNavigator.startActivityOfClass(this, this.launchExtras, GenresTagActivity::class.java)
        } else if (NPLaunchSplashView.isActive()) {
            findViewById<NPLaunchSplashView>(R.id.view_splash)?.setVisibility(View.VISIBLE)
            // The splash completion marks the controller as skipped. Without that, the isSkip
            // check in runGotoNextPage would block navigation.
            findViewById<NPLaunchSplashView>(R.id.view_splash)?.start {
                isAdAvailable().isSkip = true
                runGotoNextPage()
            }
        } else {
            isAdAvailable().bind(this, findViewById<FrameLayout>(R.id.view_launch_loop), findViewById<ConstraintLayout>(R.id.launch_root), findViewById<FrameLayout>(R.id.view_launch_grep))
        }
    }

    // Marker methods: the page timing aspect runs around each call.
    @ViewEvent("np_launch_first") private fun recordFirstLaunch() {}

    /**
     * Same marker pattern as above, for a launch after GDPR acceptance.
     */
    @ViewEvent("np_launch_general") private fun recordSecondLaunch() {}

    /**
     * Marker fired on the first resume after GDPR acceptance.
     */
    @ViewEvent("np_launch_end") private fun recordSecondLaunchEnd() {}

    /**
     * Runs only when no campaign info is stored yet: it marks a fresh launch, starts the clock,
     * queues a fetch-start report for when connectivity allows, listens for referrer events,
     * starts the install-referrer fetch, and reads any campaign from the launch URI.
     */
    private fun handleLaunchCampaign() {
        val campaignInfo: String? = CampaignParser.INSTANCE.getCampaignInfo()
        AppLogger.logDetail("np_t_camp_info", "launch check camp - ${campaignInfo}")
        if (campaignInfo == null) {
            this.freshLaunch = true
            this.launchStartTime = System.currentTimeMillis()
            OnlineWorkRunner.register(object : OnlineWorkRunner.ConnectivityCheck {
                        override fun check() {
                            CampaignTracker.INSTANCE.trackFetchStart()
                        }
                    })
            subscribeCampaignEvents()
            InstallReferrer.INSTANCE.fetchInstallReferrer("launcher")
            this.parseDeepLinkCampaign(getIntent())
        }
    }

    private fun subscribeCampaignEvents() {
        // Only ReferrerSource events from the app-wide bus get through the filter.
        val observable = EventBus.getInstance().toObservable().ofType(ReferrerSource::class.java)

        val disposable = observable.subscribe { event -> setevent(event) }
        // The subscription is handed to registerWith together with this activity.
        DisposableExtensionsKt.registerWith(disposable, this)
    }

    /**
     * Records which attribution channels have reported; any other source, or a null event, changes
     * nothing.
     */
    private fun setevent(event: ReferrerSource?) {AppLogger.logDetail("np_t_camp_info", "campaign event souce: ${event?.getSource()} - campaign: ${event?.getCampaign()}")
        var source: String? = event?.getSource()
        if (source != null) {
            when (source) {
                "SOURCE_FACEBOOK" -> {
                    this.facebookSeen = true
                    if (!CampaignStore.isCampaignAf) {
                        this.referrerSource = "facebook"
                    }
                }
                "SOURCE_INSTALL_REFERRER" -> {this.installReferrerSeen = true}
                "SOURCE_REFERRER_RECEIVER" -> {this.referrerReceiverSeen = true}
            }
        }
    }

    /**
     * True when the stored campaign info is null or empty.
     */
    private fun campaignInfoEmpty(): Boolean {
        return TextUtils.isEmpty(CampaignStore.campaignInfo)
    }

    private fun parseDeepLinkCampaign(intent: Intent) {
        val disableForDebug: Boolean = AppContextHolder.getRemoteConfig().getTrust()?.isDisableForDebug ?: false
        if (disableForDebug) {
            val defUri: Uri? = intent.getData()
            if (TextUtils.equals(defUri?.getScheme(), "sampleapp") && TextUtils.equals(defUri?.getHost(), "sampleapp.example")) {
                if (TextUtils.equals(defUri?.getPath(), "/launcher")) {
                    val campaignInfo: String? = defUri?.getQueryParameter("campaign_info")
                    if (!TextUtils.isEmpty(campaignInfo)) {
                        // The campaign string is passed to setCampaignInfoIfEmpty, and the book id
                        // taken from it is stored, or an empty string when none is found.
                        CampaignStore.setCampaignInfoIfEmpty(campaignInfo ?: "")
                        CampaignStore.setCampaignBookInfo(CampaignParser.INSTANCE.getDetailBidByCampaign(campaignInfo) ?: "")
                        AppLogger.logDetail("np_t_camp_info", "set campaign book info - ${CampaignStore.campaignBookInfo}")
                    }
                    val mediaSource: String? = defUri?.getQueryParameter("media_source")
                    if (!TextUtils.isEmpty(mediaSource)) {
                        CampaignStore.setMediaSource(mediaSource ?: "")
                    }
                    val adName: String? = defUri?.getQueryParameter("ad_name")
                    if (!TextUtils.isEmpty(adName)) {
                        AppPrefs.getInstance().setAdName(adName ?: "")
                    }

                    // region=pre turns on the https_debug_s switch in the NP_DEBUG store; any
                    // other value leaves that store alone.
                    val regionParam: String? = defUri?.getQueryParameter("region")
                    if (TextUtils.equals("pre", regionParam)) {
                        KeyValueStore.get("NP_DEBUG").put("https_debug_s", true)
                    }
                }
            }
        }
    }

    /**
     * The marker runs on every call, but navigation runs only when gotoNextDone is false and the
     * controller's isSkip is set; the splash completion sets isSkip itself for this reason.
     */
    private fun runGotoNextPage() {
        this.onPageSecLaunchEnd()
        AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage");
        if (!this.gotoNextDone && isAdAvailable().isSkip) {
            AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> first")
            // A launch that reaches navigation with no campaign info is stored as "organic".
            if (campaignInfoEmpty()) {
                CampaignStore.setCampaignInfoIfEmpty("organic")
            }
            LaunchReporter.report()
            // The ads-config check starts only on launches after the first app entry.
            if (!LaunchTracker.isFirstEnterApp()) {
                NPAccountServiceHandler.startAdsConfigCheck(true);
            }
            this.gotoNextDone = true
            // The attribution and fetch reports are sent once, and only for fresh launches, with
            // the campaign, book, media source and referrer source collected so far.
            if (this.freshLaunch) {
                AdjustManager.getInstance().reportAttributionData()
                CampaignTracker.INSTANCE.trackFetchEndResult("launch")
                CampaignTracker.INSTANCE.trackFetchEnd(CampaignStore.campaignInfo, CampaignStore.campaignBookInfo, CampaignStore.mediaSource, this.referrerSource)
                LaunchTracker.INSTANCE.reportCampFetchTime()
            }
            if (getIntent() != null) {
                AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> second");
                var page: Int
                try {
                    // If the extra can't be read, page falls back to 0, which goes down the
                    // deep-link URI and home path.
                    page = getIntent().getIntExtra("novel_plus_source_page", 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    page = 0
                }
                // Source page 10 forwards a copy of the whole launch intent to DynamicLinkActivity
                // and returns before the home path.
                if (page == 10) {
                    if (LaunchTracker.isFirstEnterApp()) {
                        LaunchTracker.INSTANCE.trackLaunchLink("deep_link");
                    }
                    UserInfoStore.INSTANCE.setDebugEnabled(true)
                    var intent: Intent = Intent(getIntent())
                    intent.setClass(this, DynamicLinkActivity::class.java)
                    startActivityWithSafeDK(this, intent);
                    AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> third, source page = cos, launch NPDynamicLinksActivity, finish")
                    return
                } else {
                    val defUri: Uri? = getIntent().getData()
                    if (TextUtils.equals(defUri?.getScheme(), "sampleapp") && TextUtils.equals(defUri?.getHost(), "sampleapp.example")) {
                        if (TextUtils.equals(defUri?.getPath(), "/launcher")) {
                            if (LaunchTracker.isFirstEnterApp()) {
                                LaunchTracker.INSTANCE.trackLaunchLink("uri_link");
                            }
                            AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> fourth, deeplink hots prefix yes")
                            val page: String? = defUri?.getQueryParameter("page")
                            val source: String? = defUri?.getQueryParameter("source")
                            val extra: String? = defUri?.getQueryParameter("extra")
                            val camp: String? = defUri?.getQueryParameter("camp")
                            val ccId: String? = defUri?.getQueryParameter("camp_id")
                            val bookId: String? = defUri?.getQueryParameter("bid")
                            val utmSource: String? = defUri?.getQueryParameter("utm_source")
                            val eventName: String? = defUri?.getQueryParameter("event_name")
                            val engagementStatus: String? = defUri?.getQueryParameter("status")
                            val abGroup: String? = defUri?.getQueryParameter("ab_group")
                            val h5Url: String? = defUri?.getQueryParameter("h5_url")
                            val dayId : String? = defUri?.getQueryParameter("day_id")
                            // pushAction reads the same event_name parameter as eventName, so both
                            // bean fields hold the same value.
                            val pushAction : String? = defUri?.getQueryParameter("event_name")
                            val idfSource : String? = defUri?.getQueryParameter("idf_source")
                            // Collects every query parameter into JSON; getQueryParameter returns
                            // the first value, so ?a=1&a=2 is stored as {"a":"1"}.
                            val queryJson = JSONObject();
                            if (defUri != null) {
                                val queryNames: Set<String>? = defUri.getQueryParameterNames()
                                if (queryNames != null) {
                                    for (key in queryNames) {
                                        queryJson.put(key, defUri.getQueryParameter(key));
                                    }
                                }
                            }
                            val deepLinkBean: NPDeepLinkBean = NPDeepLinkBean(page, source, extra, bookId, camp, ccId, null, null, queryJson.toString(), engagementStatus, abGroup, h5Url, dayId, null, false, utmSource, eventName, pushAction, null, idfSource)
                            deepLinkBean.parseLinkQuery()
                            AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> , deeplink data : $deepLinkBean");
                            // The deep-link page opens only when parseLinkQuery leaves a non-empty
                            // page name; otherwise the code falls through to the home screen.
                            if (!TextUtils.isEmpty(deepLinkBean.getPageName())) {
                                AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> fifth, deeplink goto page : $page")
                                UserInfoStore.INSTANCE.setDebugEnabled(true)
                                LaunchTracker.INSTANCE.handleDeepLink(deepLinkBean)
                                NPDeepLinkHelper.INSTANCE.gotoDeepLinkPage(this, deepLinkBean)
                                AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> sixth, NPDeepLinkHelper.gotoDeepLinkPage, finish")
                                return
                            }
                        }
                    }
                }
            }
            // A pending notification count is reset to zero before home opens.
            if (NotificationCounter.isNotificationPending(this)) {
                NotificationCounter.setCount(0)
            }
            showPreloadAd()

            // Sets the API request config: the tag is the user id, or empty when there is none,
            // isEnabled is always false, and isSecure follows the HTTPS feature flag.
            ServerConfigHolder.setApiConfig(object : RequestConfig {
                override fun getTag(): String {
                    return AppContextHolder.userId ?: "";
                }

                override fun isEnabled(): Boolean {
                    return false;
                }

                override fun isSecure(): Boolean {
                    return FeatureFlags.isHttpsEnabled();
                }
            })
            // A pending push batch id travels to home inside launchExtras and is then cleared, so
            // that it is delivered only once.
            val batchId: String? = ReaderChapterManager.getInstance().getCosPushBatchId()
            if (!TextUtils.isEmpty(batchId)) {
                this.launchExtras?.putString("EXTRA_COS_PUSH_BATCH_ID", batchId)
                ReaderChapterManager.getInstance().clearBatchId()
            }
            reportLaunchSource()
            // Push handling and launch-source reporting run before the home screen starts.
            LaunchTracker.INSTANCE.handlePushIntent(LaunchTracker.isFirstEnterApp(), getIntent(), this.launchExtras);
            if (LaunchTracker.isFirstEnterApp()) {
                LaunchTracker.INSTANCE.trackLaunchLink("start_main");
            }
            PageNavigator.startHomeActivity(this, this.launchExtras);
            AppLogger.log("NP_LAUNCH_ACTION","Launch -> gotoNextPage -> normal finish");
        }
    }

    /**
     * When HTTPS is enabled, a speed check is scheduled for the resolved region code with the
     * argument -1.
     */
    private fun showPreloadAd() {
        if (FeatureFlags.isHttpsEnabled()) SpeedIpManager.getInstance().scheduleSpeedCheck(this, RegionResolver.getRegionCode(), -1);
    }

    /**
     * Runs only when the intent has a "source" extra: "cos" logs push/cos, "local_push" logs
     * push/local, and any other value, including null, logs deeplink with an empty position; the
     * page name comes from the tab index and the navigation target.
     */
    private fun reportLaunchSource() {
        if (getIntent().hasExtra("source")) {
            var stringExtra: String?;
            var source: String? = "";
            var pageName: String = "";
            try {
                if (getIntent().hasExtra("EXTRA_NAVIGATION_TARGET")) {
                    stringExtra = getIntent().getStringExtra("EXTRA_NAVIGATION_TARGET");
                } else {
                    stringExtra = "";
                }
            } catch (e: Exception) {
                e.printStackTrace()
                stringExtra = ""
            }
            try {
                // If page-name resolution throws, pageName stays empty and the report is still
                // sent.
                pageName = LaunchTracker.INSTANCE.resolvePageName(getIntent().getIntExtra("HOME_TAB_INDEX", -1), stringExtra)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            try {
                source = getIntent().getStringExtra("source")
            } catch (e3: Exception) {
                e3.printStackTrace()
                source = ""
            }
            val action: String?
            val position: String?
            if (TextUtils.equals(source, "cos")) {
                position = "cos"
                action = "push"
            } else if (!TextUtils.equals(source, "local_push")) {
                action = "deeplink"
                position = ""
            } else {
                position = "local"
                action = "push"
            }
            LaunchTracker.INSTANCE.trackLaunchLink(action, pageName, position);
        }
    }

    /**
     * True when a COS push is pending, when the source contains "local_push" anywhere (for example
     * "x_local_push"), or when the source is exactly "cos"; a source that cannot be read counts as
     * empty.
     */
    private fun isFromPush(): Boolean {
        var stringExtra: String?

        try {
            stringExtra = getIntent().getStringExtra("source")
        } catch (e: Exception) {
            e.printStackTrace()
            stringExtra = ""
        }

        val z: Boolean = if (TextUtils.isEmpty(stringExtra) || stringExtra?.contains("local_push") != true) {
            false
        } else {
            true
        }
        val equals: Boolean = TextUtils.equals(stringExtra, "cos")
        return if (ReaderChapterManager.getInstance().hasPendingCosPush() || z || equals) {
            true
        } else {
            false
        }
    }

    /**
     * Returns false for an organic or no-bid user on the first app entry; otherwise it returns
     * true only when frequency control allows the enter ad and the launch did not come from a
     * push. For example, allowed with source "local_push" gives false.
     */
    private fun shouldRequestAd(): Boolean {
        var z: Boolean = false
        val noBid: Boolean = CampaignStore.isOrganicOrNoBid
        val firstEnterApp: Boolean = LaunchTracker.isFirstEnterApp()
        AppLogger.log("NO_BID", "noBid:${noBid},firstEnterApp:${firstEnterApp}")
        if (noBid && firstEnterApp) {
            return false
        } else {
            var stringExtra: String?

            try {
                stringExtra = getIntent().getStringExtra("source")

            } catch (e: Exception) {

                e.printStackTrace()
                stringExtra = ""
            }
            val sformLocalPush: Boolean = isFromPush()
            // These branches only log the reason; the result is computed separately below from the
            // same two conditions.
            if (!FreeAdManager.instance.isFreeAdAllowed) {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL", "Enter Ad should request, but ad-frequency-control enter ad forbidden, source:" + (stringExtra ?: ""));
            } else if (sformLocalPush) {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL", "launch, ad-frequency-control enter ad open, but from push, return, source:" + (stringExtra ?: ""));
            } else {
                AppLogger.log("NP_AD_FREQUENCY_CONTROL", "launch, ad-frequency-control enter ad open, begin to request, source:" + (stringExtra ?: ""));
            }
            z = FreeAdManager.instance.isFreeAdAllowed && !sformLocalPush
        }
        AppLogger.log("NO_BID", "ad request:${z}")
        return z
    }

    /**
     * The cached ads config is loaded before shouldRequestAd reads isFreeAdAllowed; both callbacks
     * set adShown and pause the controller only once isSkip is set.
     */
    private fun requestPopAd() {FreeAdManager.instance.loadCachedAdsConfig();LaunchPopAdManager.getInstance().requestEnterAd(this, shouldRequestAd(), object : LaunchPopAdManager.EnterAdCallback {
            override fun onAdResult(result: Boolean) {
                adShown = true
                if (isAdAvailable().isSkip) {
                    isAdAvailable().onPause();
                    AppLogger.log("NP_ENTER_AD", "Launch -> maxPopAdLoadStatus result=$result");
                }
            }

            override fun onAdDismissed() {
                adShown = true
                if (isAdAvailable().isSkip) {
                    isAdAvailable().onPause();
                    AppLogger.log("NP_ENTER_AD", "Launch -> maxPopAdLoadMinTimeOut");
                }
            }
        });}

    /**
     * Like the pop-ad callbacks, a completed or timed-out enter ad sets adShown and pauses the
     * controller only after a skip.
     */
    override fun onAdComplete() {
        this.adShown = true
        if (isAdAvailable().isSkip) {
            isAdAvailable().onPause();
            AppLogger.log("NP_ENTER_AD", "Launch -> enterMaterialRequestSuccess");
        }
    }

    override fun onAdTimeout() {
        this.adShown = true
        if (isAdAvailable().isSkip) {
            isAdAvailable().onPause();
            AppLogger.log("NP_ENTER_AD", "Launch -> enterMaterialRequestFail");
        }
    }

    /**
     * A load failure is only logged; adShown stays unchanged.
     */
    override fun onAdLoadFailed() {
        AppLogger.log("NP_ENTER_AD", "Launch -> enterMaterialDisableMinTimeOut");
    }

    override fun onResume() {
        super.onResume();
        // Every resume passes the current intent to the deep-link router before the first-resume
        // check.
        DeepLinkRouter.instance.handleIntent(getIntent())
        if (this.firstResumePending) {
            this.firstResumePending = false
            if (!LaunchTracker.isGdprAccepted()) {onPageNewLaunchFirstResume();} else {onPageSecLaunchFirstResume();recordSecondLaunchEnd()}
        } else {
            // On later resumes, navigation is allowed to run again and the controller's onDestroy
            // is called.
            this.gotoNextDone = false
            isAdAvailable().onDestroy()
        }
        LaunchTracker.INSTANCE.resumeAnim();
    }

    /**
     * Click-event markers for the first resume and for the end of the launch; their bodies are
     * empty.
     */
    @ClickEvent("np_launch_first") private fun onPageNewLaunchFirstResume() {}

    @ClickEvent("np_launch_general") private fun onPageSecLaunchFirstResume() {}

    @ClickEvent("np_launch_end") private fun onPageSecLaunchEnd() {}

    /**
     * Pauses the launch animation, then calls the controller's onResume.
     */
    override fun onPause() {
        super.onPause();
        LaunchTracker.INSTANCE.pauseAnim();
        isAdAvailable().onResume();
    }

    /**
     * Whether a new intent is handled is decided entirely by LaunchTracker.handleLaunchIntent.
     */
    override fun shouldHandleIntent(intent: Intent): Boolean {
        AppLogger.log("NP_LAUNCH_ACTION","Launch -> handleIntent,data : ${intent.getData()}");
        return LaunchTracker.INSTANCE.handleLaunchIntent(this, intent);
    }

    /**
     * Back is passed on only before GDPR acceptance, where it is logged; after acceptance the
     * press is ignored.
     */
    override fun onBackPressed() {
        if (!LaunchTracker.isGdprAccepted()) {
            LaunchTracker.INSTANCE.trackLaunchLink("gdpr_before_back_out")
            super.onBackPressed()
        }
    }

    /**
     * Unregisters from the bus, calls the controller's onShow, disposes the initializer and stops
     * the splash before the base teardown.
     */
    override fun onDestroy() {EventBus.getInstance().unregister(this)
        isAdAvailable().onShow()
        startAd().dispose()
        findViewById<NPLaunchSplashView>(R.id.view_splash)?.stop()
        super.onDestroy()
    }

    /**
     * Each touch is passed to DetectTouchUtils with the Lottie package name before normal
     * dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);return super.dispatchTouchEvent(event)}

    /**
     * Reports false to the base class for isLauncherActivity.
     */
    override fun isLauncherActivity(): Boolean {return false}

    /**
     * Push-token fetching is a no-op on this screen.
     */
    override fun fetchPushToken() {}

    /** The launcher draws its own screen; the base's skip counter stays off. */
    override fun isBackgroundAllowed(): Boolean = false

    /** The base's enter ad loads under the same rule as the launcher's own ad request. */
    override fun shouldLoadAd(): Boolean = shouldRequestAd()

    /**
     * Accessors that create the controller and the initializer on first use.
     */
    private fun isAdAvailable(): LaunchScreenController {return this.adHelperDelegate.value}

    private fun startAd(): LaunchInitializer {return this.launchStateDelegate.value}

    /**
     * Starts activities through a helper that logs the call, skips null intents, and passes the
     * intent to BrandSafetyUtils.detectAdClick before starting it.
     */
    companion object {
        @JvmStatic
        fun startActivityWithSafeDK(activity: NPLaunchActivity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Lddha/aabd/aediddcaje;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie")
            activity.startActivity(intent)
        }
    }
}
