package app.discover.adapter

import android.app.Application
import android.content.pm.ApplicationInfo

/**
 * Holds the running Application for code that has no Context of its own. The application hands
 * itself over once, in its onCreate, through [init]; every accessor below reads that instance.
 * Callers reach the holder under several names (INSTANCE, instance, Companion, ...): all are this
 * one object.
 */
object AppContextHolder {
    @JvmField val instance: AppContextHolder = this
    @JvmField val Companion: AppContextHolder = this
    @JvmField val companion: AppContextHolder = this
    @JvmField val holder: AppContextHolder = this
    @JvmField val appContextHolder: AppContextHolder = this
    @JvmField val AppContextHolder: AppContextHolder = this

    private const val TAG = "AppContextHolder"

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun hasContext(): Boolean = application != null

    @JvmStatic
    fun getInstance(): AppContextHolder = this

    @JvmStatic
    fun app(): Application =
        application ?: throw IllegalStateException("AppContextHolder.init was not called")

    @JvmStatic fun getApp(): Application = app()
    @JvmStatic fun getApplication(): Application = app()
    @JvmStatic fun getContext(): Application = app()
    @JvmStatic fun getAppContext(): Application = app()
    @JvmStatic fun getApplicationContext(): Application = app()
    @JvmStatic fun context(): Application = app()
    @JvmStatic fun appContext(): Application = app()
    @JvmStatic fun get(): Application = app()

    /** The app's id: the one the application names ([BaseApplication.getAppId]), else its package. */
    @JvmStatic
    fun getAppId(): String = (app() as? BaseApplication)?.appId ?: app().packageName

    private val remoteConfigValue: RemoteConfig by lazy { RemoteConfig() }

    /** The app's remote config, one for the whole app. */
    @JvmStatic
    fun getRemoteConfig(): RemoteConfig = remoteConfigValue

    private val eventLoggerValue: EventLogger by lazy { AnalyticsEventLogger() }

    /** The app's event logger: it hands each event to the app's analytics ([ScreenEventTracker]). */
    @JvmStatic
    fun getEventLogger(): EventLogger = eventLoggerValue

    /** The app's analytics: its events go to the listener registered with [Analytics.init]. */
    @JvmStatic
    fun getAnalytics(): Analytics = Analytics.INSTANCE

    /**
     * The screens' event tracker: the same app-wide Analytics. (StatsTracker is not it: it
     * hands every event to StatsReporter, whose key check rejects every key while its patterns
     * are hidden, so each call would throw.)
     */
    @JvmStatic
    fun getTracker(): Analytics = Analytics.INSTANCE

    /** The stats tracker's logger (StatsTracker starts it): the same app-wide Analytics. */
    @JvmStatic
    fun getLogger(): Analytics = Analytics.INSTANCE

    /** The device the app runs on, as the stats events describe it. */
    @JvmStatic
    fun getDevice(): DeviceInfo = DeviceInfo.instance

    @Volatile
    private var backend: AnalyticsBackend? = null

    /** The page tracker (PageDurationTracker installs itself here): page starts and stops reach its listeners. */
    @JvmStatic
    fun getBackend(): AnalyticsBackend? = backend

    @JvmStatic
    fun setBackend(tracker: AnalyticsBackend) {
        backend = tracker
    }

    @Volatile
    private var handlerProvider: HandlerProvider? = null

    /** Where push messages find their interceptor: the one registered, else HandlerHolder's. */
    @JvmStatic
    fun getHandlerProvider(): HandlerProvider {
        // Kotlin reads HandlerHolder.Companion as the nested class, not Java's static field of that
        // name; a Companion of one's own registers the same shared holder.
        handlerProvider ?: HandlerHolder.Companion(null).register()
        return handlerProvider!!
    }

    @JvmStatic
    fun setHandlerProvider(provider: HandlerProvider) {
        handlerProvider = provider
    }

    @Volatile
    private var routeListener: RouteListener? = null

    /** Where deep-link routes are registered: the one registered, else RouteRegistry's. */
    @JvmStatic
    fun getRouter(): RouteListener {
        routeListener ?: RouteRegistry.Companion(null).register()
        return routeListener!!
    }

    @JvmStatic
    fun setRouteListener(listener: RouteListener) {
        routeListener = listener
    }

    @Volatile
    private var trackerFactory: AdTrackerFactory? = null

    /** Makes the ad and consent-page event trackers: the factory registered, else DefaultAdTrackerFactory. */
    @JvmStatic
    fun getAdTrackerFactory(): AdTrackerFactory {
        trackerFactory ?: DefaultAdTrackerFactory.companion.ensureInstance()
        return trackerFactory!!
    }

    @JvmStatic
    fun setTrackerFactory(factory: AdTrackerFactory) {
        trackerFactory = factory
    }

    /** Whether ads may be personalised, as the user chose in the privacy settings (ConsentManager). */
    @JvmStatic
    fun isEnabled(): Boolean = ConsentManager.getInstance(app()).isConsentOptOut()

    private val consentAssistValue: ConsentHelper by lazy { ConsentHelper() }

    /** What the consent pages ask of the app: user id, privacy and terms links, consent (AnalyticsBridge). */
    @JvmStatic
    fun getConsentAssist(): ConsentHelper = consentAssistValue

    private val regionHolderValue: RemoteConfig2 by lazy { NullConfigProvider() }

    /** Answers the server endpoints of a region; NullConfigProvider, the one the app has, gives none. */
    @JvmStatic
    fun getRegionHolder(): RemoteConfig2 = regionHolderValue

    /** The signed-in user's id, from LoginManager; null while nobody is signed in. */
    @JvmStatic
    val userId: String?
        get() = LoginManager.getInstance().userInfo?.userId

    @get:JvmName("contextValue")
    @JvmStatic
    val context: Application get() = app()

    @get:JvmName("appContextValue")
    @JvmStatic
    val appContext: Application get() = app()

    /** True when the running application is a debuggable build. */
    @JvmStatic
    fun isDebug(): Boolean {
        val app = application ?: return false
        return app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun log(message: String?) {
        AppLogger.log(TAG, message)
    }

    @JvmStatic
    fun log(tag: String?, message: String?) {
        AppLogger.log(tag, message)
    }

    @JvmStatic fun logWithTag(tag: String?, message: String?) = AppLogger.log(tag, message)

    @JvmStatic fun logInfo(tag: String?, message: String?) = AppLogger.info(tag, message)

    @JvmStatic fun logVerbose(tag: String?, message: String?) = AppLogger.logDetail(tag, message)

    @JvmStatic fun logVerbose(message: String?) = AppLogger.logDetail(TAG, message)

    @JvmStatic fun logInfo(message: String?) = AppLogger.info(TAG, message)

    @Volatile
    private var adController: AdController? = null

    /** The app's ad controller: the one that registered itself ([register]), made on first use (AdControllerImpl). */
    @JvmStatic
    fun getAdController(): AdController =
        adController ?: AdControllerImpl.Companion.ensureInstance().let { adController!! }

    /** An AdController hands itself over here once it is made (AdControllerImpl.Initializer). */
    @JvmStatic
    fun register(controller: AdController) {
        adController = controller
    }

    /** A part that starts with the app hands itself over here and is started (Bootstrapper: the Adjust SDK). */
    @JvmStatic
    fun register(startable: Startable) = startable.start()

    @Volatile
    private var configStore: ConfigStore? = null

    /** The A/B config store hands itself over here once it is made (ConfigStoreImpl.ConfigInitializer). */
    @JvmStatic
    fun register(store: ConfigStore) {
        configStore = store
    }

    @Volatile
    private var materialController: AdMaterialController? = null

    /** The app's ad materials (splash, exit, resume): DefaultAdMaterialController, made on first use. */
    @JvmStatic
    fun getConfigHolder(): AdMaterialController {
        materialController ?: DefaultAdMaterialController.companion.ensureInstance()
        return materialController!!
    }

    @JvmStatic
    fun setMaterialController(controller: AdMaterialController) {
        materialController = controller
    }

    /** The exit material, which the exit page (ExitProgressActivity) shows. */
    @JvmStatic
    fun getExitPageController(): InterstitialMaterial = getConfigHolder().getInterstitialMaterial()

    @Volatile
    private var deviceToken: String? = null

    /** The push token, as the launch screens report it; the config store uploads it as it starts (ConfigStoreImpl). */
    @JvmStatic
    fun reportToken(token: String) {
        deviceToken = token
    }

    @JvmStatic
    fun getDeviceToken(): String? = deviceToken

    @Volatile
    private var browser: BrowserController? = null

    /** The in-app browser that adds the ad service's page bridge; null until BrowserManager registers it. */
    @JvmStatic
    fun getController(): BrowserController? = browser

    @JvmStatic
    fun setController(controller: BrowserController) {
        browser = controller
    }

    /** The channel a web page is told: the region code, as the billing settings give it. */
    @JvmStatic
    fun channelCode(): String = AppInfoProvider().channel

    /** The token a web page is told: the device's push token, "" until one is reported. */
    @JvmStatic
    fun wwkkToken(): String = deviceToken ?: ""

    /** The A/B experiments a web page asks about. */
    @JvmStatic
    fun experiment(): FeatureFlags = FeatureFlags

    /** Where the ad service's start stands: NONE until it has started, then READY. */
    enum class InitStatus { NONE, READY }

    /** Hears when the ad service has started: onReady with a connection, else onNotReady. */
    interface InitListener {
        fun onReady()
        fun onNotReady()
    }

    @Volatile
    private var initStatus: InitStatus = InitStatus.NONE
    private val initListeners = java.util.concurrent.CopyOnWriteArrayList<InitListener>()

    @JvmStatic
    fun getInitStatus(): InitStatus = initStatus

    /** The ad service reports its start here; each waiting listener hears it once. */
    @JvmStatic
    fun setInitStatus(status: InitStatus) {
        initStatus = status
        if (status == InitStatus.NONE) return
        val connected = OnlineWorkRunner.isConnected(app())
        for (listener in initListeners) {
            initListeners.remove(listener)
            if (connected) listener.onReady() else listener.onNotReady()
        }
    }

    @JvmStatic
    fun addListener(listener: InitListener) {
        initListeners.add(listener)
    }

    private val payloadStoreValue: PayloadStore by lazy { PayloadStore() }

    /** Where push messages' payloads are kept (FcmMessageHandler). */
    @JvmStatic
    fun getPayloadStore(): PayloadStore = payloadStoreValue

    private val trackingStoreValue: TrackingStore by lazy { TrackingStore() }

    /** The tracking ids kept per ad id, which the ad SDK's app info hands on (MediationAppInfoImpl). */
    @JvmStatic
    fun getTrackingStore(): TrackingStore = trackingStoreValue

    /** The signed-in user's token, handed over by LoginManager at sign-in. */
    @Volatile
    var loginToken: String? = null
}
