/*
 * Runs the app's home screen: a bottom navigation bar over a non-swiping view pager that holds the
 * library, discover, genres and me fragments, plus a continue-reading card. onCreate builds the
 * views and tab indices, fills the pager, and turns the launch intent into an entry source,
 * pending book ids and a navigation target, then wires the listeners. Later, handlePendingLaunch
 * (from a discover-success event or onResume) hands a pending book id to the presenter. The
 * presenter answers through BookLoadListener, which opens a reader, a detail page or a web page.
 * App-wide bus events and enter-ad callbacks drive badges, dialogs and data reloads, and the tab
 * indices live in the companion, so every instance shares them.
 */
package feature.taskcenter

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.applovin.sdk.AppLovinSdk
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment
import com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment
import com.teltavik.fiction.read.story.book.main.view.BookTagsFragment as NPGenresV3Fragment
import com.teltavik.fiction.read.story.book.main.view.BookShelfFragment as NPLibraryFragment
import com.teltavik.fiction.read.story.book.main.view.widget.NoScrolledViewPager
import com.teltavik.fiction.read.story.book.me.MeSettingsFragment as NPMeSettingFragment
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity as AudioPlayerActivity
import app.launch.KickOffActivity as AccountKickedOutActivity
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPJoyLandingDialog
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import app.discover.adapter.ConfigKey as AbTestDiv
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import app.discover.adapter.ActivityHelper
import app.discover.adapter.AppContextHolder as BaseApplication
import app.discover.adapter.ContinueReadingCard
import com.bumptech.glide.Glide as GlideApp
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseCouponDialog
import app.discover.adapter.HomeDialogManager
import app.discover.adapter.KeyValueStore as KVStore
import app.discover.adapter.LaunchTracker
import app.discover.adapter.AppLogger as LogUtil
import app.discover.adapter.AppEvent as NPCommonEvent
import app.discover.adapter.AccountEvent as NPNetEvent
import app.discover.adapter.FragmentListPagerAdapter as NPViewPageAdapter
import app.discover.adapter.PurchaseCouponManager as PurchaseManager
import app.discover.adapter.RCoinManager
import app.discover.adapter.BookCache
import app.discover.adapter.ReaderHomePresenter
import app.discover.adapter.ReadingSyncManager
import com.dorvitec.business.func.material.resume.ResumeMaterial
import app.discover.adapter.AppEventBus as RxNPBusUtils
import app.discover.adapter.RxEventBus as RxNPNetBusUtils
import app.discover.adapter.LaunchPopAdManager
import app.discover.adapter.TimedActivity
import app.discover.adapter.MessageToaster
import app.discover.adapter.AppPrefs as UserConfig
import app.discover.adapter.UserInfoStore
import app.discover.adapter.DisposableExtensionsKt
import app.discover.adapter.DisposableBinder
import com.teltavik.fiction.read.story.book.web.NPWebActivity

/**
 * Home activity built on TimedActivity; it overrides that base's enter-material callbacks, exit-ad
 * switch and swipe-back switch near the end of the class.
 */
class MainActivity : TimedActivity() {

    /**
     * Tab positions are companion vars, so they are shared by every instance and by callers of the
     * getters. They start at 2/3/4, but setupBottomMenu switches them to 1/2/3 during onCreate.
     */
    companion object {
        /**
         * Position of discover in both the menu and the pager; getDiscoverFragment also uses it as
         * the adapter index.
         */
        private var tabDiscover: Int = 2
        private var tabGenres: Int = 3
        private var tabMe: Int = 4

        /**
         * Returns whatever the shared value is at call time: 2 before any instance has run
         * useAltTabIndices, 1 after.
         */
        @JvmStatic
        fun getDiscoverTabIndex(): Int = tabDiscover

        /** The home tab the app opens on is the discover tab. */
        @JvmStatic
        fun getHomeTabIndex(): Int = tabDiscover

        /**
         * Genres position; initHomeContent also uses it as the cutoff for tab requests that arrive
         * in the launch intent.
         */
        @JvmStatic
        fun getGenresTabIndex(): Int = tabGenres

        /**
         * Me position; selectTabIndex calls onTabSelected(true) on the me fragment when this tab
         * is chosen.
         */
        @JvmStatic
        fun getMeTabIndex(): Int = tabMe
    }

    /**
     * Set from the "books_lib" extra whenever HOME_TAB_INDEX is present, and set to true by
     * openLibraryTab.
     */
    var fromBooksLib: Boolean = false
    /**
     * Written as "center_my_list" by openLibraryTab; nothing in this class reads it.
     */
    var currentPageTag: String? = null
    /**
     * True after an event switches tabs in code; the next discover tap clears it and is not
     * treated as a repeat tap.
     */
    private var tabSwitchPending = false
    /**
     * Set by DISCOVER_PAGE_LOAD_FINISH and not reset anywhere in this class; it is the first of
     * the three gates in showLandingIfNeeded.
     */
    private var discoverLoadFinished = false
    /**
     * Records the tag passed to setPageTagAction, but only while the continue-reading tab
     * background is visible.
     */
    private var readingBubbleShown = false
    /**
     * Set by handlePendingLaunch on a first taste-builder entry that has no campaign book;
     * showLandingIfNeeded then opens the activate landing and clears the flag.
     */
    private var activatePending = false
    /**
     * The joy-source counterpart of activatePending; showLandingIfNeeded shows the joy dialog when
     * this flag is set.
     */
    private var joyPending = false
    /**
     * Set when a pending deep-link book id is consumed in handlePendingLaunch.
     */
    private var deepLinkHandled = false
    /**
     * Comes from HOME_IS_ADD_LIB. It is passed as fromLaunch to the first selectTabIndex, so that
     * call does not post a bubble-hide event.
     */
    private var addLibExtra = false
    /**
     * Starts at 0, so the first back press always falls outside the 2000 ms window and only shows
     * the hint.
     */
    private var lastBackPressTime = 0L
    /**
     * Navigation target of the last book deep link ("books_detail" or "books_reader");
     * onBookLoaded uses it to pick the detail page or the reader.
     */
    private var bookSource: String? = null
    /**
     * True while the library tab shows a red-dot badge raised by an update or bubble event; hiding
     * the bubble clears it.
     */
    private var libBubbleShown = false
    /**
     * When true, showDiscoverPopups consumes it and skips the popups once; handlePendingLaunch
     * also checks it to allow popups on resume.
     */
    private var skipNextRefresh = false
    private var pagerAdapter: NPViewPageAdapter? = null
    private var meFragment: Fragment? = null
    /**
     * Raw "source" extra of the last book deep link; it is passed to the detail page and the
     * reader as source and module name.
     */
    private var deepLinkSource: String? = null
    /**
     * Book id waiting to be opened. updateBookSource puts an id here unless an enter ad is
     * showing; handlePendingLaunch consumes it and then blanks it.
     */
    private var pendingSource: String? = null
    /**
     * Book id that arrived while an enter ad was showing; handlePendingLaunch moves it into
     * pendingSource once the ad is gone.
     */
    private var pendingRedirect: String? = null
    /**
     * True between onResume and onPause; showLandingIfNeeded and showPurchaseOptDialog do nothing
     * while it is false.
     */
    private var isPageResumed = false
    /**
     * Chapter id passed to the reader for deep-linked books; stays -1 until a books_detail or
     * books_reader target sets it.
     */
    private var bookCid = -1
    /**
     * True only until the end of the first onResume, which uses it to pick first-entry loading
     * paths.
     */
    private var isFisrtEnterHome = true
    /**
     * Entry source after parseSourceFromIntent's renaming; it drives the tracking ids, the push
     * checks and the ad decisions.
     */
    private var entrySource = "hand_trigger"
    /**
     * "event_name" extra; when it is not empty, it replaces the creative id for deep-link reader
     * opens.
     */
    private var eventName = ""
    /**
     * Menu id of the last tapped item. It starts at 0, and resource ids are nonzero, so the first
     * tap on any item is not a repeat.
     */
    private var lastNavItemId: Int? = 0

    /**
     * Created on first access, which happens in initHomeViewModel during onCreate.
     */
    private val homeViewModel: ReaderHomePresenter by lazy {
        ReaderHomePresenter()
    }

    /**
     * defaultTab is where back presses return to; currentTab is the selected position and is saved
     * across recreation.
     */
    private var defaultTab = tabDiscover
    private var currentTab = tabDiscover
    /**
     * Order matters: library 0, discover 1, genres 2, me 3. This matches the alternate indices,
     * and the fragment getters read items by those positions.
     */
    private var dataFragmentList: MutableList<Fragment> = ArrayList()

    /**
     * Continue-reading card that owns the history, recommend and collection views handed to it in
     * setupContinueReadingViews.
     */
    private val readingTabModel: ContinueReadingCard by lazy {
        ContinueReadingCard()
    }

    /**
     * Restores the default positions; initHomeState calls it before setupBottomMenu switches to
     * the alternate ones.
     */
    private fun resetTabs() {
        tabDiscover = 2
        tabGenres = 3
        tabMe = 4
        defaultTab = 2
        currentTab = 2
    }

    /**
     * Positions for the continue-reading menu layout. After this call the tab numbers equal the
     * pager indices of the fragment list.
     */
    private fun useAltTabIndices() {
        tabDiscover = 1
        tabGenres = 2
        tabMe = 3
        defaultTab = 1
        currentTab = 1
    }

    /**
     * Order matters: initViews sets the content view and the tab indices before initHomeContent
     * reads them, and the click listeners are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Raises the count that updateContinueReading reads; above 1 the landing state becomes
        // "timeout".
        AppState.countMainEnter()
        // Transparent status bar with dark icons, drawn edge to edge; on API 21 the navigation bar
        // handling is turned off.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .apply { if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) navigationBarEnable(false) }
            .statusBarDarkFont(true)
            .init()

        initViews()
        initHomeContent(savedInstanceState)
        selectTabIndexInit()
        // Starts a chapter update check at startup; the UPDATE_CHAPTER_POINT event later reloads
        // the last read record.
        ReadingSyncManager.getInstance().checkChapterUpdates()
        // Closes any open GenresTagActivity instances once the home screen starts.
        ActivityHelper.finishActivitiesByName(GenresTagActivity::class.java.name)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in initHomeContent, where it overrides the tab from the intent after
        // recreation.
        outState.putInt("KEY_RESTORE_TAB_POS", currentTab)
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets up the layout, the startup flags and requests, the feeds tag offset and the bottom
     * menu.
     */
    private fun initViews() {
        setContentView(R.layout.activity_np_main)
        initHomeState()
        initHomeViewModel()
        // Left padding is one and a half fifths of the screen width; for example, a 1080 px screen
        // gives 216, so the padding is 324 px.
        findViewById<AppCompatImageView>(R.id.img_feeds_tag)?.let { imgView ->
            val padding = DisplayUtil.getScreenWidth(this) / 5
            imgView.setPadding(padding + padding / 2, 0, 0, 0)
        }
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.labelVisibilityMode = 1
        // A null tint list makes the bar draw the menu icons in their own colors.
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.itemIconTintList = null
        setupBottomMenu()
    }

    /**
     * The menu is cleared before inflating, because inflating adds items to whatever the menu
     * already holds.
     */
    private fun setupBottomMenu() {
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.clear()
        // Must run before the pager and initial tab are set up in initHomeContent, so the
        // positions there are the alternate ones.
        useAltTabIndices()
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.inflateMenu(R.menu.bottom_nav_menu_continue_reading_tab)
    }

    override fun onStart() {
        super.onStart()
        AppLifecycleTracker.getInstance().onMainStart()
    }

    /**
     * Resets the tab positions and registers experiment groups by version. For example, version
     * code 390 in non-cpp mode registers FREE_READ (above 337), PAGE_SCROLL_V2 (at least 390) and
     * PRICE_BY_WORDS_OLD (below 398), and does not set the legacy flag.
     */
    private fun initHomeState() {
        resetTabs()
        val appVersion = AppState.getVersionCode()
        val installVersion = AppInfoUtil.getFirstInstallVersion(BaseApplication.getApp())
        AbTestManager.registerDiv(AbTestDiv.DIV_SERIES_BOOK_NEW_STYLE.div)
        AbTestManager.registerDiv(AbTestDiv.DIV_RECOMMEND_ONOFF_NEW.div)
        AbTestManager.registerDiv(AbTestDiv.DIV_RECOMMEND_ONOFF_UPGRADE.div)
        if (UserConfig.getInstance().isGoogleSearchSource()) {
            AbTestManager.registerDiv(AbTestDiv.DIV_GOOGLE_SEARCH_UNDERTAKE_1108.div)
        }
        if (appVersion > 337) AbTestManager.registerDiv(AbTestDiv.DIV_FREE_READ_0210.div)
        if (appVersion <= 365) RecTuManager.getInstance().setLegacyUser(true)
        // The no-bid landing group applies only when the install version equals the current one
        // and no campaign book id is set.
        if (installVersion == appVersion && CampaignInfo.getCampaignBookId().isBlank()) {
            AbTestManager.registerDiv(AbTestDiv.DIV_nobid_landingpage_ui.div)
        }
        if (appVersion >= 390) AbTestManager.registerDiv(AbTestDiv.DIV_READER_OPT_PAGE_SCROLL_V2.div)
        initJoinPoints()
        // The price-by-words groups are skipped entirely in cpp comm mode.
        if (!UserConfig.getInstance().isUserCommModeIsCpp()) {
            if (appVersion >= 398) AbTestManager.registerDiv(AbTestDiv.DIV_PRICE_BY_WORDS.div)
            else AbTestManager.registerDiv(AbTestDiv.DIV_PRICE_BY_WORDS_OLD.div)
        }
    }

    /**
     * Sets the new-rcoins flag to: not excluded AND (pay user OR included). A completed rcoin
     * purchase then forces it to true, so a purchase wins even over the exclusion.
     */
    private fun initJoinPoints() {
        UserConfig.getInstance().setNewRcoinsUserFlag(
            !AbTestManager.isNewRewardExcluded() &&
                (UserProfileManager.getInstance().isPayUser() || AbTestManager.isNewRewardIncluded())
        )
        if (RCoinManager.getInstance().value.isPurchased()) UserConfig.getInstance().setNewRcoinsUserFlag(true)

        if (UserConfig.getInstance().isNewRcoinsUser()) {
            LogUtil.d("NP_NEW_RCOIN_REWARD", "this is new rcoins user")
        } else {
            LogUtil.d("NP_NEW_RCOIN_REWARD", "this is old rcoins user")
        }

        // Reports the final flag as a user property, after the purchase override has been applied.
        AnalyticsHelper.setUserProperty("reward_redeem_free_ad_ez_enter", UserConfig.getInstance().isNewRcoinsUser())
    }

    /**
     * Starts the home data, config, ads config, observers and preloads.
     */
    private fun initHomeViewModel() {
        homeViewModel.requestHomeData()
        // The config callback may arrive off the main thread, so the dialog decision is posted to
        // the UI thread. Nothing is shown while an enter ad is up.
        homeViewModel.loadCommonConfig(LaunchTracker.isFirstEnterApp(), DisplayUtil.getLocaleTag(this)) { _ ->
            runOnUiThread {
                if (!AppState.isEnterAdShowing()) {
                    if (HomeDialogManager.INSTANCE.containsPlace("launch")) {
                        HomeDialogManager.INSTANCE.showHomeUpdateDialog(this)
                    } else {
                        // When the launch place has no update dialog, this bus event reaches
                        // onRxBusEvent and tries showPurchaseOptDialog instead.
                        RxNPBusUtils.post(NPCommonEvent.PURCHASE_OPT_HOME_TRIGGER)
                    }
                }
            }
        }
        homeViewModel.loadAdsConfig()
        homeViewModel.registerObservers()
        homeViewModel.preloadData()
    }

    /**
     * Hands the card's view references to the model. It must run before selectTabIndexInit binds
     * the card's click listeners and before any record arrives.
     */
    private fun setupContinueReadingViews() {
        readingTabModel.setHistoryViews(
            findViewById<LinearLayout>(R.id.view_continue_reading_tab_bg),
            findViewById<NPRCornerImgView>(R.id.imgv_book_tab_cover)
        )
        readingTabModel.setRecommendViews(
            findViewById<ConstraintLayout>(R.id.view_continue_reading_float_bg),
            findViewById<NPRCornerImgView>(R.id.imgv_book_cover),
            findViewById<DDinExpBoldTextView>(R.id.tv_book_star),
            findViewById<LatoRegularTextView>(R.id.tv_last_read_book_name),
            findViewById<LatoMediumTextView>(R.id.tv_last_read_book_progress),
            findViewById<LatoBoldTextView>(R.id.tv_continue_reading_title),
            findViewById<LatoBoldTextView>(R.id.tv_continue_reading_rec_title),
            findViewById<LatoBoldTextView>(R.id.tv_read_now),
            findViewById<LatoBoldTextView>(R.id.tv_update_chapter)
        )
        readingTabModel.setContinueViews(
            findViewById<ConstraintLayout>(R.id.view_book_collection_tab),
            findViewById<ConstraintLayout>(R.id.view_book_collection_cover_float),
            findViewById<NPRCornerImgView>(R.id.imgv_book_collection_tab_cover),
            findViewById<NPRCornerImgView>(R.id.imgv_book_collection_cover),
            findViewById<LinearLayout>(R.id.view_book_star)
        )
    }

    /**
     * Reads the initial tab and launch extras, builds the pager, applies the navigation target,
     * selects the first tab and subscribes to the buses.
     */
    private fun initHomeContent(savedInstanceState: Bundle?) {
        if (intent.hasExtra("HOME_TAB_INDEX")) {
            currentTab = intent.getIntExtra("HOME_TAB_INDEX", defaultTab)
            // Intent requests for genres or me fall back to discover; with positions 1/2/3, tab 0
            // or 1 is kept and 2 or 3 becomes 1.
            if (currentTab >= tabGenres) currentTab = tabDiscover
            fromBooksLib = intent.getBooleanExtra("books_lib", false)
        }
        if (intent.hasExtra("HOME_IS_ADD_LIB")) {
            addLibExtra = intent.getBooleanExtra("HOME_IS_ADD_LIB", false)
            // The library new-add bubble is posted to the UI thread, so it runs after the current
            // onCreate work finishes.
            if (addLibExtra) runOnUiThread { showLibraryNewAdd() }
        }
        // A saved position from recreation wins over the intent; with no saved state, the value
        // from the intent stays.
        currentTab = savedInstanceState?.getInt("KEY_RESTORE_TAB_POS", currentTab) ?: currentTab
        parseSourceFromIntent(intent)
        // The library fragment must be first, so that index 0 and the library tab match.
        dataFragmentList.add(NPLibraryFragment.factory.newInstance())
        setupContinueReadingViews()
        dataFragmentList.add(NPDiscoverV3Fragment.newInstance())
        dataFragmentList.add(NPGenresV3Fragment.FACTORY.newInstance())
        val meSettingFragment: Fragment? = NPMeSettingFragment.newInstance()
        meFragment = meSettingFragment
        // The me fragment is added only when it is non-null, so the adapter count can be 3; the
        // fragment getters check the count before indexing.
        if (meSettingFragment != null) dataFragmentList.add(meSettingFragment)
        pagerAdapter = NPViewPageAdapter(supportFragmentManager, 1)
        pagerAdapter?.clearFragments()
        pagerAdapter?.setFragments(dataFragmentList)
        // The view pager keeps two pages on each side alive, so from discover at 1 all four pages
        // stay created.
        findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.offscreenPageLimit = 2
        findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.adapter = pagerAdapter
        // The target is handled before the first tab selection, so pendingSource is already set
        // when discover's pending-book check runs.
        handleNavigationTarget(intent)
        selectTabIndex(currentTab, true, addLibExtra)
        // Spaces in the media source become underscores, so "a b" is sent to the ad SDK as the
        // keyword "source:a_b".
        val keywords = UserConfig.getInstance().getMediaSource().replace(" ", "_")
        AppLovinSdk.getInstance(BaseApplication.getApp()).targetingData
            .keywords = listOf("source:$keywords")
        AdFrequencyControl.getInstance().initialize()
        if (UserConfig.getInstance().isJoyLitSource())
            JoyLandingManager.request("")
        // Both bus subscriptions are tied to this activity; onDestroy also unregisters it from
        // both buses.
        RxNPBusUtils.rxBus.ofType(NPCommonEvent::class.java)
            .subscribe { onRxBusEvent(it) }
            .let { DisposableExtensionsKt.registerWith(it, this) }
        RxNPNetBusUtils.INSTANCE.eventSubject.ofType(NPNetEvent::class.java)
            .subscribe { onAccountKickedOut(it) }
            .let { DisposableBinder.registerDisposable(it, this) }
        // The feeds new tag shows only while feeds tagging is enabled and the "seen" key has not
        // been stored; choosing the discover tab stores it.
        if (FeedsManager.isFeedsNewTagEnabled() && !KVStore.getDefault().getBoolean("KEY_SHOW_FEEDS_NEW_TAG", false)) {
            findViewById<AppCompatImageView>(R.id.img_feeds_tag)?.visibility = View.VISIBLE
        }
        NPAccountServiceHandler.initAccountSyncCheck()
        homeViewModel.checkPendingBook()
    }

    /**
     * Shows the library new-add bubble and a red dot on the library tab; a later
     * LIBRARY_BUBBLE_FLOAT_HIDE hides the bubble.
     */
    private fun showLibraryNewAdd() {
        findViewById<ConstraintLayout>(R.id.view_lib_new_add).visibility = View.VISIBLE
        showTabBadge(R.id.action_page_library, true, false)
    }

    /**
     * Routes app bus events; null and unlisted events are ignored. Branches that touch views or
     * dialogs mostly post to the UI thread.
     */
    private fun onRxBusEvent(event: NPCommonEvent?) {
        when (event) {
            NPCommonEvent.LIBRARY_SHOW_RED_POINT -> runOnUiThread { showDiscoverBubble() }
            NPCommonEvent.LIBRARY_REAL_SERIAL_UPDATE -> runOnUiThread { showLibrarySerialUpdateTip() }
            // The bubble show time is recorded only if a bubble or library badge was actually up;
            // the flag and the bubble are then cleared.
            NPCommonEvent.LIBRARY_BUBBLE_FLOAT_HIDE -> {
                if (findViewById<ConstraintLayout>(R.id.view_lib_new_add).visibility == View.VISIBLE || libBubbleShown) {
                    HomeDialogManager.INSTANCE.setBubbleFloatShowTime(System.currentTimeMillis())
                }
                libBubbleShown = false
                findViewById<ConstraintLayout>(R.id.view_lib_new_add).visibility = View.GONE
            }
            NPCommonEvent.LIBRARY_BUBBLE_FLOAT_SHOW -> runOnUiThread { showLibraryNewAdd() }
            // Treats discover success as the launch point: handlePendingLaunch runs with isResume
            // false, which also allows popups and tracks launch_over.
            NPCommonEvent.DISCOVER_PAGE_SUCCESS -> {
                handlePendingLaunch()
                reportSearchExposure()
            }
            // Landing pages wait for this event; showLandingIfNeeded still needs the page resumed
            // and discover selected.
            NPCommonEvent.DISCOVER_PAGE_LOAD_FINISH -> {
                discoverLoadFinished = true
                showLandingIfNeeded()
            }
            NPCommonEvent.BUNDLE_DISCOVER_BOOKS_NOCACHE -> homeViewModel.requestHomeData()
            NPCommonEvent.ACCOUNT_INIT_SUCCESS -> NPAccountServiceHandler.initReadRecordSyncCheck()
            NPCommonEvent.ACCOUNT_READ_RECORD_SYNC_DONE -> runOnUiThread { syncReadRecords() }
            NPCommonEvent.GENRES_PREVIEW_LIST -> runOnUiThread { openGenresTab() }
            NPCommonEvent.DEEP_LINK_TO_LIBRARY -> runOnUiThread { openLibraryTab() }
            // The search red point is skipped while the pager shows item 1.
            NPCommonEvent.SEARCH_SHOW_RED_POINT -> {
                val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
                if (pager?.currentItem != 1) {
                    runOnUiThread { showSearchRedPoint() }
                }
            }
            NPCommonEvent.GENRES_REFRESH -> homeViewModel.refreshGenres()
            // A feeds update check runs only while item 1 is not showing and item 1 is a feeds
            // fragment.
            NPCommonEvent.REFRESH_FEEDS_RED_POINT -> {
                val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
                if (pager?.currentItem != 1 && hasFeedsFragment()) {
                    homeViewModel.checkFeedsUpdate(true)
                }
            }
            NPCommonEvent.MAIN_BACK_FROM_BACKGROUND -> LaunchTracker.INSTANCE.onTabSelected(currentTab)
            // After login, the ad check is reset and genres, home data and config are reloaded.
            NPCommonEvent.LOGIN -> {
                PurchaseManager.getInstance().setAdsChecked(false)
                homeViewModel.refreshGenres()
                homeViewModel.requestHomeData()
                homeViewModel.loadCommonConfig(false, DisplayUtil.getLocaleTag(this)) { }
            }
            // Logout resets the purchase, coupon, subscription, account type and VIP state, then
            // reloads config and home data.
            NPCommonEvent.LOGOUT -> {
                PurchaseManager.getInstance().resetPurchaseOptShown()
                PurchaseManager.getInstance().clearCoupons()
                AppState.setSubscriptionState(0)
                AppState.setAccountType(1)
                UserInfoStore.INSTANCE.setVipEnabled(false)
                homeViewModel.loadCommonConfig(false, DisplayUtil.getLocaleTag(this)) { }
                homeViewModel.requestHomeData()
            }
            NPCommonEvent.LOGOUT_CLEAR_CACHE_DONE -> runOnUiThread { clearContinueReading() }
            NPCommonEvent.UPDATE_CHAPTER_POINT -> {
                LogUtil.d("CHAPTER_UPDATE", "chapter update")
                runOnUiThread { homeViewModel.loadLastReadRecord() }
            }
            // On reader exit, the update dialog shows only if no enter ad or bubble is up, the
            // update and ad dialogs were not already shown, discover is not the current tab, and
            // the exit_reader place is configured.
            NPCommonEvent.READING_STOP -> {
                if (!AppState.isEnterAdShowing() && !HomeDialogManager.INSTANCE.isBubbleShown()) {
                    val canShowHomeDlg = HomeDialogManager.INSTANCE.containsPlace("exit_reader")
                    val discover = getCurrentDiscoverFragment()
                    LogUtil.d(
                        "N_HOME_UPDATE_DLG",
                        "exit reader main canShowHomeDlg=" + canShowHomeDlg + ",mCanShowHomeDlg=" + HomeDialogManager.INSTANCE.isAdShown() +
                            ",mExitReaderShowDlg=" + HomeDialogManager.INSTANCE.isUpdateShown() + ",result=" + discover.second
                    )
                    if (!HomeDialogManager.INSTANCE.isUpdateShown() && !discover.second && !HomeDialogManager.INSTANCE.isAdShown()) {
                        if (canShowHomeDlg) {
                            HomeDialogManager.INSTANCE.showHomeUpdateDialog(this)
                            HomeDialogManager.INSTANCE.setAdShown(true)
                        }
                        // The dialog-shown flag is cleared whenever the inner checks pass, even
                        // when no dialog was shown.
                        HomeDialogManager.INSTANCE.setDialogShown(false)
                    }
                }
            }
            NPCommonEvent.READER_BACK_KEEP_SYNC -> homeViewModel.syncReadingProgress()
            // Both force-refresh events reload config without a callback.
            NPCommonEvent.PURCHASE_SKU_FORCE_REFRESH, NPCommonEvent.COMMON_CONF_FORCE_REFRESH ->
                homeViewModel.loadCommonConfig(false, DisplayUtil.getLocaleTag(this))
            NPCommonEvent.REFRESH_ADS_CONF -> homeViewModel.loadAdsConfig()
            // May do nothing: showPurchaseOptDialog has several guards and returns false.
            NPCommonEvent.PURCHASE_OPT_HOME_TRIGGER -> showPurchaseOptDialog()
            else -> {}
        }
    }

    /**
     * Hides the card if it is disabled, then rebinds with no record, which also hides the empty
     * menu slot.
     */
    private fun clearContinueReading() {
        readingTabModel.hideIfDisabled()
        updateContinueReading(null, null, false, false)
    }

    private fun onAccountKickedOut(event: NPNetEvent?) {
        // The kicked-out screen opens only for a logged-in user and not over an enter ad.
        if (event == NPNetEvent.ACCOUNT_KICKED_OUT && AccountManager.getInstance().isLoggedIn() && !AppState.isEnterAdShowing()) {
            AccountKickedOutActivity.start(this)
        }
    }

    /**
     * Handles a relaunch of the running activity: source, tab, navigation target and launch
     * tracking.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        parseSourceFromIntent(intent)
        // Unlike initHomeContent, no genres clamp is applied here, and the tab changes only when
        // the app is in the foreground.
        if (intent.hasExtra("HOME_TAB_INDEX") && AppInfoUtil.isAppForeground(this)) {
            currentTab = intent.getIntExtra("HOME_TAB_INDEX", defaultTab)
            fromBooksLib = intent.getBooleanExtra("books_lib", false)
            selectTabIndex(currentTab, true)
        }
        handleNavigationTarget(intent)
        // If a launch was still in progress, discover_show and launch_over are tracked here and
        // the launching flag is cleared, so the launch is not counted twice.
        if (LaunchTracker.isLaunching()) {
            LaunchTracker.`trackLaunchLink$default`(LaunchTracker.INSTANCE, "discover_show", null, null, false, 0L, 30, null)
            LaunchTracker.`trackLaunchLink$default`(LaunchTracker.INSTANCE, "launch_over", null, null, false, 0L, 30, null)
            LaunchTracker.setLaunching(false)
        }
    }

    /**
     * A missing "source" becomes "hand_trigger", but an empty string stays empty, because only
     * null triggers the default and the empty check keeps it.
     */
    private fun parseSourceFromIntent(intent: Intent) {
        var source = intent.getStringExtra("source") ?: "hand_trigger"
        if (intent.hasExtra("source")) {
            val mobileSource = intent.getStringExtra("source")
            if (!TextUtils.isEmpty(mobileSource)) {
                source = mobileSource ?: ""
            }
        }
        // Only some names change: "local_push" becomes "noti_normal", "cos" becomes "noti_cos" and
        // "local_push_ongoing" becomes "noti_ongoing"; all others pass through unchanged.
        source = when (source) {
            "local_push_ongoing" -> "noti_ongoing"
            "resi_notify_push" -> "resi_notify_push"
            "onelink" -> "onelink"
            "hand_trigger" -> "hand_trigger"
            "cos" -> "noti_cos"
            "desk_widget" -> "desk_widget"
            "local_push" -> "noti_normal"
            "online_event" -> "online_event"
            else -> source
        }
        entrySource = source
        eventName = intent.getStringExtra("event_name") ?: ""
        // A COS push batch id wins over "creative_id" and also marks the COS push as opened; with
        // neither extra present, the previous value is kept.
        homeViewModel.creativeId =
            if (intent.hasExtra("EXTRA_COS_PUSH_BATCH_ID")) {
                RecTuManager.getInstance().markCosPushOpened()
                intent.getStringExtra("EXTRA_COS_PUSH_BATCH_ID")
            } else if (intent.hasExtra("creative_id")) {
                intent.getStringExtra("creative_id")
            } else {
                homeViewModel.creativeId
            }
        // A missing group gives 0 and a non-numeric one gives -1; onBookLoaded resets it to -1
        // after use.
        val abGroup = intent.getStringExtra("ab_group") ?: "0"
        homeViewModel.abGroup =
            try { abGroup.toInt() } catch (e: Exception) { e.printStackTrace(); -1 }
    }

    /**
     * Wires the card clicks, the presenter's book callbacks and the navigation listener; onCreate
     * calls this after the pager exists.
     */
    private fun selectTabIndexInit() {
        readingTabModel.bindClickListeners()
        // A card tap hides the recommendation, clears the current book and then opens the reader
        // or the expired page.
        readingTabModel.setItemClickListener { readBook: RBookInfo, position: Int, moduleName: String, _: Boolean, sourceType: Int ->
            setPageTag(true)
            val record = readingTabModel.getReadRecord()
            // With no record, there is nothing to check for expiry, so the reader opens directly.
            if (record != null) {
                // An expired record that is no longer available opens the expired page instead of the reader
                if ((record.expireRemaining ?: 0) < 0 && !BookCache.getInstance().isRecordSupportExpireRead(record)) {
                    ExpireRecommendActivity.LAUNCHER.start(this, readBook.bookId, readBook.bookName)
                    AnalyticsHelper.logEvent(
                        "expiried",
                        hashMapOf<String, Any>("action" to "click", "book_id" to (readBook.bookId ?: 0))
                    )
                } else {
                    openBookReader(readBook, "discover", "continue_reading", readBook.recTuId ?: "", moduleName,
                        lastTime = position, chaptersHandle = sourceType)
                }
            } else {
                openBookReader(readBook, "discover", "continue_reading", readBook.recTuId ?: "", moduleName,
                    lastTime = position, chaptersHandle = sourceType)
            }
        }
        // Presenter callbacks that may arrive off the main thread; each one posts its work to the
        // UI thread.
        homeViewModel.setListener(object : ReaderHomePresenter.BookLoadListener {
            override fun onBookLoaded(bookInfo: RBookInfo?, fromCache: Boolean) {
                runOnUiThread {
                    // A null book or an id of 0 or below opens nothing and falls through to the
                    // discover popups.
                    if (bookInfo != null && (bookInfo.bookId ?: -1) > 0) {
                        refreshDiscover(false)
                        // A finishing or destroyed activity skips navigation, but the method still
                        // returns without showing popups.
                        if (!isFinishing && !isDestroyed) {
                            AppState.setOpenedBookFromHome(true)
                            var sourceCode = 2
                            var subSource = "0053"
                            var sourceParam = "013"
                            // Fresh loads not aimed at the reader go to the detail page. The
                            // defaults are 2/"0053"/"013". For example, desk_widget gives code 4,
                            // sub "0032" and param "008".
                            if (!fromCache && !TextUtils.equals(bookSource, "books_reader")) {
                                // noti_normal and noti_ongoing share param "008", sub "0020" and
                                // code 1.
                                if (!TextUtils.equals(entrySource, "noti_normal") &&
                                    !TextUtils.equals(entrySource, "noti_ongoing")) {
                                    if (TextUtils.equals(entrySource, "noti_cos")) {
                                        subSource = "0058"
                                        sourceParam = "008"
                                    } else if (TextUtils.equals(entrySource, "resi_notify_push")) {
                                        sourceCode = 3
                                        sourceParam = "008"
                                        subSource = ""
                                    } else if (!TextUtils.equals(entrySource, "desk_widget")) {
                                        sourceCode = 1
                                    } else {
                                        sourceCode = 4
                                        subSource = "0032"
                                        sourceParam = "008"
                                    }
                                } else {
                                    sourceParam = "008"
                                    subSource = "0020"
                                    sourceCode = 1
                                }
                                // Resident notification pushes reuse the tracking id from the
                                // intent; every other case builds one from the three chosen
                                // values.
                                val recTuId = if (TextUtils.equals(entrySource, "resi_notify_push"))
                                    intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU") ?: ""
                                else RecTuManager.getInstance().buildRecTuId(sourceParam, subSource, sourceCode, 1)
                                if (TextUtils.equals(entrySource, "desk_widget"))
                                    RecTuManager.getInstance().trackBookEvent(recTuId, bookInfo.bookId?.toString(), "desktop_widget", "click", actual_type = bookInfo.itemType?.toIntOrNull())
                                // Deep-link clicks are tracked only for non-notification entries;
                                // fromCache is always false here.
                                if (isNonNotificationEntry(fromCache))
                                    RecTuManager.getInstance().trackBookEvent(recTuId, (bookInfo.bookId ?: -1).toString(), "deeplink", "click", actual_type = bookInfo.itemType?.toIntOrNull())
                                BookDetailLauncher.start(this@MainActivity, bookInfo, deepLinkSource, deepLinkSource,
                                    fromRecommend = false, recTuId = recTuId, pushAlarmTitle = "")
                                // The creative id is used up by this open.
                                homeViewModel.creativeId = null
                            } else {
                                // Cached or reader-targeted loads go to the reader. For example,
                                // cached loads use param "009" and sub "0022", while a fresh
                                // noti_cos load uses param "008" and sub "0057".
                                if (fromCache) {
                                    sourceParam = "009"
                                } else {
                                    when (entrySource) {
                                        "noti_ongoing", "noti_normal", "noti_cos" -> sourceParam = "008"
                                    }
                                }
                                if (fromCache) {
                                    subSource = "0022"
                                } else {
                                    when (entrySource) {
                                        "noti_ongoing", "noti_normal" -> subSource = "0088"
                                        "noti_cos" -> subSource = "0057"
                                    }
                                }
                                // Only onelink, online_event and noti_cos keep sourceCode, which
                                // is still 2 here; every other source uses 1.
                                val recSourceCode = if (entrySource == "onelink" || entrySource == "online_event" || entrySource == "noti_cos") sourceCode else 1
                                val recTuId = RecTuManager.getInstance().buildRecTuId(sourceParam, subSource, recSourceCode, 1)
                                // A non-empty event name takes the place of the creative id.
                                val creativeId = if (!TextUtils.isEmpty(eventName)) eventName else homeViewModel.creativeId ?: ""
                                if (isNonNotificationEntry(fromCache))
                                    RecTuManager.getInstance().trackBookEvent(recTuId, (bookInfo.bookId ?: -1).toString(), "deeplink", "click", actual_type = bookInfo.itemType?.toIntOrNull())
                                // A comic H5 campaign with a landing URL opens the web page
                                // instead of the reader.
                                if (CampaignInfo.isComicH5Enabled() && !TextUtils.isEmpty(bookInfo.campLandComicsUrl)) {
                                    AnalyticsHelper.logEvent(
                                        "comic_reader",
                                        hashMapOf<String, Any>("action" to "jump_h5", "book_id" to (bookInfo.bookId ?: -1))
                                    )
                                    NPWebActivity.start(this@MainActivity, bookInfo.campLandComicsUrl ?: "", "land_type_webpage")
                                } else {
                                    val albumStatus = if (intent.hasExtra("status")) intent.getStringExtra("status") else null
                                    // The reader is skipped when the campaign says so; the ids
                                    // below are reset either way.
                                    if (!CampaignInfo.shouldSkipReader()) {
                                        openBookReader(bookInfo, deepLinkSource ?: "", creativeId, recTuId, deepLinkSource ?: "",
                                            bookCid, true, creativeId, homeViewModel.abGroup, albumStatus)
                                    }
                                }
                                // The creative id and ab group are reset, so later opens do not
                                // reuse them.
                                homeViewModel.creativeId = null
                                homeViewModel.abGroup = -1
                            }
                        }
                        return@runOnUiThread
                    }
                    showDiscoverPopups()
                }
            }

            // Rebinds the continue-reading card with the loaded record.
            override fun onReadRecordLoaded(record: RBookReadRecord?, bookInfo: RBookInfo?, noUpdate: Boolean, fromLand: Boolean) {
                runOnUiThread { updateContinueReading(record, bookInfo, noUpdate, fromLand) }
            }

            // Only the first chapter's comic pictures are preloaded into Glide's disk cache; an
            // empty or missing chapter list does nothing.
            override fun onComicPreload(bookInfo: RBookInfo?) {
                runOnUiThread {
                    val chapters = bookInfo?.chapterList
                    if (!chapters.isNullOrEmpty()) {
                        val comicsList = chapters[0].comicsLandingInfo
                        LogUtil.d("COMIC_TAG", "preLoadComicResource:$comicsList")
                        comicsList?.forEach { comics ->
                            comics.comicsPics?.forEach { url ->
                                LogUtil.d("COMIC_TAG", "preloadComic:$url")
                                GlideApp.with(this@MainActivity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                            }
                        }
                    }
                }
            }
        })
        // The listener is attached last, after the initial tab was already checked in
        // initHomeContent.
        findViewById<BottomNavigationView>(R.id.bottom_nav)?.setOnNavigationItemSelectedListener { onNavItemSelected(it) }
    }

    /**
     * Updates the tapped item's badge, switches the pager and tracks repeat taps; it returns false
     * for items outside the five known ids.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        var handled = true
        // Only the me tab keeps a dot, shown while there are unread messages; every other tapped
        // tab has its badge cleared.
        if (R.id.action_page_me == itemId) {
            showTabBadge(itemId, MessageCenter.getUnreadCount() > 0, false)
        } else {
            showTabBadge(itemId, false, false)
        }
        when (itemId) {
            R.id.action_page_discover -> {
                selectTabIndex(tabDiscover, false)
                // A repeated tap on the discover tab refreshes it, unless the tab was switched programmatically
                if (lastNavItemId == item.itemId && !tabSwitchPending) refreshDiscoverPage()
                // Example: discover is selected and an event opens genres in code, leaving
                // lastNavItemId at discover. The next discover tap matches, but the pending flag
                // blocks the refresh and is cleared.
                tabSwitchPending = false
                lastNavItemId = itemId
                setPageTagAction(true)
                setPageTag()
            }
            R.id.action_page_genres -> {
                GenresTracker.setEnterSource("genres_tab")
                selectTabIndex(tabGenres, false)
                lastNavItemId = itemId
                setPageTagAction(false)
                setPageTag()
            }
            R.id.action_page_library -> {
                // The library is selected by its fixed pager index 0, not by a companion field.
                selectTabIndex(0, false)
                lastNavItemId = itemId
                setPageTagAction(false)
                setPageTag()
            }
            R.id.action_page_me -> {
                selectTabIndex(tabMe, false)
                lastNavItemId = itemId
                setPageTagAction(false)
                setPageTag()
            }
            R.id.action_page_search -> {
                // A repeat tap on this item refreshes the feeds page.
                selectTabIndex(1, false)
                if (lastNavItemId == item.itemId) refreshFeedsPage()
                lastNavItemId = itemId
                setPageTagAction(false)
                setPageTag()
            }
            else -> {
                // Unknown items are still remembered as the last tapped item.
                lastNavItemId = itemId
                handled = false
            }
        }
        return handled
    }

    /**
     * Hides the card's recommendation and clears the current book; the jump argument is not read.
     */
    fun setPageTag(tag: Boolean = false, jump: Boolean = false) {
        readingTabModel.hideRecommend(this, tag)
        CurrentBookHolder.getInstance().setCurrentBook(null)
    }

    /**
     * readingBubbleShown changes only while the continue-reading tab background is visible.
     */
    private fun setPageTagAction(tag: Boolean) {
        findViewById<LinearLayout>(R.id.view_continue_reading_tab_bg)
            ?.takeIf { it.visibility == View.VISIBLE }
            ?.let { readingBubbleShown = tag }
    }

    /**
     * Opens the reader with a shared-element transition from the continue-reading background;
     * every optional argument is forwarded by name.
     */
    fun openBookReader(
        readBookInfo: RBookInfo, source: String, subSource: String, recTuId: String,
        moduleName: String, chapterId: Int = -1, fromDeepLink: Boolean = false,
        creativeId: String? = null, abGroup: Int = 0, status: String? = null,
        lastTime: Int = -1, chaptersHandle: Int = -1
    ) {
        val options = makeSceneTransitionOptions()
        BookReaderLauncher.start(this, readBookInfo, source, chapterId, subSource,
            fromDeepLink = fromDeepLink, recTuId = recTuId, moduleName = moduleName,
            creativeId = creativeId, abGroup = abGroup, status = status, lastTime = lastTime,
            options = options, chaptersHandle = chaptersHandle)
    }

    /**
     * Pairs the continue-reading background with the transition name "view_continue_reading_bg"
     * for the scene animation.
     */
    private fun makeSceneTransitionOptions(): ActivityOptionsCompat {
        val p1 = androidx.core.util.Pair<View, String>(
            findViewById<LinearLayout>(R.id.view_continue_reading_tab_bg), "view_continue_reading_bg"
        )
        return ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1)
    }

    /**
     * True for entries other than noti_normal, noti_cos and cos, and only when the book was not
     * loaded from cache.
     */
    private fun isNonNotificationEntry(isAlbum: Boolean): Boolean {
        return entrySource != "noti_normal" &&
               entrySource != "noti_cos" &&
               entrySource != "cos" && !isAlbum
    }

    /**
     * A missing target returns at once; known targets open a screen, redeem a reward or record a
     * pending book, and unknown ones are ignored.
     */
    private fun handleNavigationTarget(intent: Intent?) {
        val target = intent?.getStringExtra("EXTRA_NAVIGATION_TARGET") ?: return
        when (target) {
            "friend_landing" ->
                FriendLandingActivity.companion.start(this, intent.getStringExtra("source"), intent.getStringExtra("bid")?.toIntOrNull())
            "purchase_act" -> {
                // A "local_launch_splash" source is reported as "launch" and any other as "push".
                val bgSource = if (intent.getStringExtra("source") == "local_launch_splash") "launch" else "push"
                NPPurchaseActActivity.start(this, bgSource)
            }
            "audio_player" -> {
                val bid = intent.getStringExtra("bid")
                val recTuId = intent.getStringExtra("rec_tu_id")
                // The audio player opens only for an id above 0; a missing or non-numeric bid
                // stays -1 and is ignored.
                var bidInt = -1
                if (bid != null) {
                    try {
                        bidInt = bid.toInt()
                    } catch (e: Exception) {
                        // not a number, keep -1
                    }
                }
                if (bidInt > 0) {
                    AudioPlayerActivity.start(this, bidInt, "noti", recTuId)
                }
            }
            "ad_card_free" -> {
                // A positive remainder is added to the rcoin balance and the success dialog is
                // shown; a null or zero remainder does nothing.
                homeViewModel.redeemFreeAd(AdFrequencyControl.getInstance().getFreeAdRedeemId()) { remain: Int?, redeem: NRCoinsFreeAdRedeem? ->
                    if (remain != null && remain > 0) {
                        RCoinManager.getInstance().value.let { it.setRcoinBalance(it.rcoinBalance + remain) }
                        NPRedeemSuccessDialog.companion.newInstance(redeem?.redeemFreeAdTimeMin ?: "", true, false)
                            .show(supportFragmentManager, "NPRedeemSuccessDialog")
                    }
                }
            }
            "h5_page" -> {
                val bean = intent.getParcelableExtra<NPDeepLinkBean>("deep_link_bean")
                LogUtil.d("NP_LAUNCH_ACTION", "MainActivity -> NPConstants.DEEP_LINK_H5_PAGE -> url:${bean?.h5Url ?: ""}")
                if (!TextUtils.isEmpty(bean?.h5Url)) {
                    NPWebActivity.start(this, bean?.h5Url ?: "", "h5_page", 0, bean,
                        RecTuManager.getInstance().getPushRecTuId() ?: "")
                }
            }
            "main" -> {
                AdFreeTimer.start()
                // The start time is stored in whole seconds as an Int.
                KVStore.get("TASK_CENTER_KV_NAME")
                    .put("AD_READER_FREE_AD_START_TIME", (System.currentTimeMillis() / 1000L).toInt())
                KVStore.get("TASK_CENTER_KV_NAME").put("FREE_AD_START_TIME_SOURCE", true)
                MessageToaster.showToast(BaseApplication.getApp(), getString(R.string.local_push_user_non_activate_three_days_free_ad))
                AnalyticsHelper.logEvent(
                    "user_non_activate_adfree",
                    hashMapOf<String, Any>("action" to "show_2hours_toast", "creativeId" to (homeViewModel.creativeId ?: "-1"))
                )
                AdFrequencyControl.getInstance().startFreeAdPeriod()
            }
            "task_center_rcoins_re_purchase" -> TaskCenterRewardActivity.start(this, "local_push", "rcoins_re_purchase")
            "joy_landing" -> {
                // A non-empty idf is saved first; on success with an available joy landing,
                // discover's joy entrance is refreshed and the dialog is shown.
                val idf = intent.getStringExtra("idf_source")
                if (!idf.isNullOrEmpty()) UserConfig.getInstance().setAttributionIdf(idf)
                JoyLandingManager.request("old") { success ->
                    UserConfig.getInstance().setDeepLinkByJoy(true)
                    if (success && JoyLandingManager.isJoyLandingAvailable()) {
                        runOnUiThread {
                            refreshDiscoverOnEvent()
                            NPJoyLandingDialog.launcher.show(supportFragmentManager, "receive")
                        }
                    }
                }
            }
            "task_center_reward_page" -> {
                val source = intent.getStringExtra("source")
                val creativeId = intent.getStringExtra("creative_id")
                TaskCenterRewardActivity.start(this, source ?: "local_push", creativeId ?: "", true)
            }
            "task_center" -> {
                // The push tracking id is sent to the task center, and the creative id is cleared.
                val source = RecTuManager.getInstance().getPushRecTuId() ?: ""
                TaskCenterRewardActivity.start(this, "cos", source)
                homeViewModel.creativeId = null
            }
            "books_detail", "books_reader" -> {
                val bid = intent.getStringExtra("bid")
                val source = intent.getStringExtra("source")
                // A missing book_cid gives chapter 1.
                val chapterId = intent.getIntExtra("book_cid", 1)
                val navigationTarget = intent.getStringExtra("EXTRA_NAVIGATION_TARGET")
                if (TextUtils.equals(source, "cos")) {
                    AnalyticsHelper.logEvent("noti_status", hashMapOf<String, Any>("source" to (source ?: "cos")))
                }
                if (TextUtils.equals(source, "desk_widget")) {
                    val updated = intent.getBooleanExtra("widget_red_ponit", false)
                    AnalyticsHelper.logEvent(
                        "widget_desk",
                        hashMapOf<String, Any>("action" to "click", "module" to "read_progress", "is_updated" to updated)
                    )
                }
                updateBookSource(bid, source, navigationTarget, chapterId)
            }
        }
    }

    /**
     * Stores the deep-link details. The book id goes to pendingRedirect while an enter ad is
     * showing and to pendingSource otherwise.
     */
    private fun updateBookSource(bid: String?, source: String?, target: String?, chapterId: Int) {
        deepLinkSource = source
        bookSource = target
        bookCid = chapterId
        if (AppState.isEnterAdShowing()) pendingRedirect = bid
        else pendingSource = bid
    }

    /**
     * Checks the menu item, hides the library bubble, checks feeds, stores the index, then moves
     * the pager and tracks the page.
     */
    private fun selectTabIndex(tabTochez: Int, init: Boolean = true, fromLaunch: Boolean = false) {
        currentTab = tabTochez
        if (tabTochez > 1) {
            // The menu holds an extra item before these tabs
            if ((tabTochez + 1) < (findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.size() ?: 0)) {
                findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.getItem(tabTochez + 1)?.isChecked = true
            } else findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.getItem(tabTochez)?.isChecked = true
        } else {
            findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.getItem(tabTochez)?.isChecked = true
        }
        // The first selection after an add-to-library launch keeps the bubble visible.
        if (!fromLaunch) {
            if (findViewById<ConstraintLayout>(R.id.view_lib_new_add).visibility == View.VISIBLE || libBubbleShown) {
                RxNPBusUtils.post(NPCommonEvent.LIBRARY_BUBBLE_FLOAT_HIDE)
            }
        }
        // The feeds check runs only after the first resume, while feeds are enabled, the tab is
        // not 1 and item 1 is a feeds fragment.
        if (!isFisrtEnterHome && FeedsManager.isFeedsEnabled() && currentTab != 1 && hasFeedsFragment()) {
            homeViewModel.checkFeedsUpdate(true)
        }
        // The chosen index is saved under "tab_index" on every selection.
        KVStore.getDefault().put("tab_index", tabTochez)
        when (tabTochez) {
            0 -> {
                findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = 0
                PageShowTracker.trackLibraryShow()
                FeedsManager.setCurrentPage("library")
            }
            tabDiscover -> {
                findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = tabDiscover
                // useAltTabIndices puts discover at 1, so the branch for 1 below never runs: tab 1's new tag goes here.
                KVStore.getDefault().put("KEY_SHOW_FEEDS_NEW_TAG", true)
                findViewById<AppCompatImageView>(R.id.img_feeds_tag)?.visibility = View.GONE
                // A book is pending if either pending id is set, or on first entry with an
                // unhandled campaign book.
                val hasPendingBook = !pendingSource.isNullOrBlank() || !pendingRedirect.isNullOrBlank() ||
                    (CampaignInfo.getCampaignBookId().isNotBlank() && LaunchTracker.isFirstEnterApp() && !CampaignInfo.isCampaignHandled())
                PageShowTracker.trackDiscoverShow(entrySource, "show", hasPendingBook)
                FeedsManager.setCurrentPage("discover")
                // Choosing discover can show a pending landing page if the page has loaded and the
                // activity is resumed.
                showLandingIfNeeded()
            }
            tabGenres -> {
                findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = tabGenres
                FeedsManager.setCurrentPage("genres")
                AnalyticsHelper.logEvent("sort_page", hashMapOf<String, Any>("action" to "show", "source" to "genres_tab"))
            }
            tabMe -> {
                findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = tabMe
                FeedsManager.setCurrentPage("me")
                TabEventTracker.trackMePage("show")
                val me = meFragment
                // The me fragment is told about selection only when it is the expected type.
                if (me is NPMeSettingFragment) me.onTabSelected(true)
            }
            1 -> {
                findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = 1
                KVStore.getDefault().put("KEY_SHOW_FEEDS_NEW_TAG", true)
                findViewById<AppCompatImageView>(R.id.img_feeds_tag)?.visibility = View.GONE
                FeedsManager.setCurrentPage("Search")
                if (FeedsManager.hasSearchUpdate()) refreshFeedsPage()
                FeedsManager.setSearchUpdate(false)
                FeedsManager.setSearchShown(true)
            }
            else -> if (init) findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)?.currentItem = defaultTab
        }
    }

    /**
     * Replaces the item's badge. The dot wins when both flags are set; with neither flag, the old
     * badge is only removed.
     */
    private fun showTabBadge(navItemId: Int, showDot: Boolean, showNew: Boolean) {
        val item = findViewById<BottomNavigationView>(R.id.bottom_nav)?.findViewById<BottomNavigationItemView>(navItemId)
        // Removing first keeps repeated calls from stacking badge views.
        removeBadgeView(item)
        if (showDot || showNew) {
            // Inflated with no parent, then added as a child of the item view.
            val badgeView = layoutInflater.inflate(R.layout.layout_tab_badge, null)
            val dot = badgeView.findViewById<AppCompatImageView>(R.id.tab_badge_red_point)
            val newTag = badgeView.findViewById<AppCompatImageView>(R.id.tab_badge_new)
            when {
                showDot -> { dot?.visibility = View.VISIBLE; newTag?.visibility = View.GONE }
                showNew -> { dot?.visibility = View.GONE; newTag?.visibility = View.VISIBLE }
            }
            item?.addView(badgeView)
        }
    }

    // The badge is added as the third child of the item view
    private fun removeBadgeView(item: BottomNavigationItemView?) {
        item?.takeIf { it.childCount == 3 }?.removeViewAt(2)
    }

    /**
     * Shows the serial-update text in the library bubble; the tab dot is added only when the
     * library page is not showing.
     */
    private fun showLibrarySerialUpdateTip() {
        findViewById<ConstraintLayout>(R.id.view_lib_new_add).visibility = View.VISIBLE
        findViewById<LatoBoldTextView>(R.id.tv_lib_new_add)
            ?.text = getString(R.string.library_serial_update_tips)
        val navItem = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
        if (navItem?.currentItem != 0) {
            showTabBadge(R.id.action_page_library, true, false)
            libBubbleShown = true
        }
    }

    /**
     * Binds the card; the rest of the work picks the landing state for discover.
     */
    private fun updateContinueReading(
        record: RBookReadRecord?, bookInfo: RBookInfo?, noNotify: Boolean, fromLand: Boolean
    ) {
        if (!isFinishing && !isDestroyed) {
            readingTabModel.bind(this, record, bookInfo, noNotify, fromLand)
            val lastRecord = readingTabModel.getReadRecord()
            // The empty menu slot is always disabled; it is visible only when a read record
            // exists.
            if (lastRecord == null) {
                findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.findItem(R.id.action_page_empty)?.isEnabled = false
                findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.findItem(R.id.action_page_empty)?.isVisible = false
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.findItem(R.id.action_page_empty)?.isEnabled = false
                findViewById<BottomNavigationView>(R.id.bottom_nav)?.menu?.findItem(R.id.action_page_empty)?.isVisible = true
            }
        }
        // Example: on the first main entry with a record and the landing enabled, the state is
        // "read"; on any later entry it is "timeout"; a campaign book or joy source gives
        // "disable".
        if (CampaignInfo.getCampaignBookId().isBlank() && AbTestManager.isLandingPageEnabled() && !UserConfig.getInstance().isJoyLitSource()) {
            setLandingState(
                if (AppState.getMainEnterCount() > 1) "timeout"
                else if (readingTabModel.getReadRecord() != null) "read"
                else "show"
            )
        } else {
            setLandingState("disable")
        }
    }

    /**
     * Shows discover's loading view only while discover is the current tab.
     */
    private fun refreshDiscover(isResume: Boolean) {
        getCurrentDiscoverFragment().let { r ->
            if (r.second) (r.first as? NPDiscoverV3Fragment)?.setLoadingVisible(isResume)
        }
    }

    /**
     * Unlike refreshDiscover, this reaches the discover fragment whichever tab is current.
     */
    private fun setLandingState(state: String) {
        getDiscoverFragment().let { r ->
            if (r.second) (r.first as? NPDiscoverV3Fragment)?.setLandingState(state)
        }
    }

    /**
     * Refreshes discover's joy entrance through the tab-independent getter.
     */
    private fun refreshDiscoverOnEvent() {
        getDiscoverFragment().let { r ->
            if (r.second) (r.first as? NPDiscoverV3Fragment)?.refreshJoyEntrance()
        }
    }

    /**
     * Does nothing if genres is already current; otherwise it marks the switch as done in code.
     */
    private fun openGenresTab() {
        if (currentTab != tabGenres) {
            tabSwitchPending = true
            selectTabIndex(tabGenres, false)
        }
    }

    /**
     * Selects the library with init true and marks the page tag; does nothing if the library is
     * already current.
     */
    private fun openLibraryTab() {
        if (currentTab != 0) {
            fromBooksLib = true
            tabSwitchPending = true
            currentPageTag = "center_my_list"
            selectTabIndex(0, true)
        }
    }

    /**
     * Remembers the search update so that selecting the tab refreshes feeds, and raises the search
     * dot.
     */
    private fun showSearchRedPoint() {
        FeedsManager.setSearchUpdate(true)
        showTabBadge(R.id.action_page_search, true, false)
    }

    /**
     * Runs the post-sync uploads and checks, then reloads the last read record for the card.
     */
    private fun syncReadRecords() {
        NPAccountServiceHandler.uploadReadRecordSync(0)
        NPAccountServiceHandler.initDeepReadStatisticCheck()
        NPAccountServiceHandler.startRCoinsPurchaseRestoreCheck()
        homeViewModel.loadLastReadRecord()
    }

    /**
     * Same dot as the serial-update tip but without the text; skipped while the library page is
     * showing.
     */
    private fun showDiscoverBubble() {
        val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
        if (pager?.currentItem != 0) {
            showTabBadge(R.id.action_page_library, true, false)
            libBubbleShown = true
        }
    }

    /**
     * Popups are shown through the discover fragment whichever tab is current.
     */
    private fun showDiscoverPopups() {
        if (skipNextRefresh) { skipNextRefresh = false; return }
        getDiscoverFragment().let { r -> if (r.second) (r.first as? NPDiscoverV3Fragment)?.showHomePopups() }
    }

    // Returns the discover fragment only while the discover tab is the current one
    private fun getCurrentDiscoverFragment(): Pair<Fragment?, Boolean> {
        val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
        // The Boolean in the pair is true only when discover is current, the adapter has more
        // items than its index, and the item is the discover type.
        if (currentTab == tabDiscover && pager != null && pager.adapter is NPViewPageAdapter) {
            val adapter = pager.adapter as NPViewPageAdapter
            if (adapter.count > tabDiscover) {
                val fragment = pager.adapter as NPViewPageAdapter
                val discover = fragment.getItem(tabDiscover)
                if (discover is NPDiscoverV3Fragment) {
                    return Pair(discover, true)
                }
            }
        }
        // The failure result is always a null fragment with false.
        return Pair(null, false)
    }

    /**
     * Refreshes the feeds fragment at item 1 when that item has the feeds type.
     */
    private fun refreshFeedsPage() {
        getFeedsFragment().let { r -> if (r.second) r.first?.refreshFeeds() }
    }

    private fun refreshDiscoverPage() {
        getCurrentDiscoverFragment().let { r -> if (r.second) (r.first as? NPDiscoverV3Fragment)?.onReselected() }
    }

    /**
     * True only when item 1 exists and is a feeds fragment.
     */
    private fun hasFeedsFragment(): Boolean {
        val f = getFeedsFragment()
        return f.first != null && f.second
    }

    /**
     * Reads pager item 1 whatever tab is selected.
     */
    private fun getFeedsFragment(): Pair<NPFeedsFragment?, Boolean> {
        val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
        if (pager != null && pager.adapter is NPViewPageAdapter) {
            val adapter = pager.adapter as NPViewPageAdapter
            if (adapter.count > 1) {
                val fragment = pager.adapter as NPViewPageAdapter
                val feeds = fragment.getItem(1)
                if (feeds is NPFeedsFragment) {
                    return Pair(feeds, true)
                }
            }
        }
        return Pair(null, false)
    }

    /**
     * Same checks as getCurrentDiscoverFragment, without requiring discover to be the current tab.
     */
    private fun getDiscoverFragment(): Pair<Fragment?, Boolean> {
        val pager = findViewById<NoScrolledViewPager>(R.id.main_home_view_pager)
        if (pager != null && pager.adapter is NPViewPageAdapter) {
            val adapter = pager.adapter as NPViewPageAdapter
            if (adapter.count > tabDiscover) {
                val fragment = pager.adapter as NPViewPageAdapter
                val discover = fragment.getItem(tabDiscover)
                if (discover is NPDiscoverV3Fragment) {
                    return Pair(discover, true)
                }
            }
        }
        return Pair(null, false)
    }

    /**
     * Back first returns to the default tab; from there it needs a second press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_DOWN) {
            // Any tab other than discover goes back to discover, and the press is consumed.
            if (currentTab != defaultTab) {
                selectTabIndex(defaultTab)
                return true
            }
            // A second back press within two seconds exits
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                findViewById<ConstraintLayout>(R.id.root_main)?.let { view ->
                    val tip = resources.getString(R.string.app_exit_press_again)
                    MessageToaster.showSnackbar(view, tip, DisplayUtil.dp2px(this, 60f), false, false, "", null)
                }
                // Example: a press at t=0 shows the hint; a press at t=1500 ms is within 2000 ms,
                // so it falls through.
                lastBackPressTime = System.currentTimeMillis()
                return true
            }
            // The launch ad is destroyed before the default back handling runs.
            LaunchPopAdManager.getInstance().destroyLaunchAd()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Decides whether the enter ad may be requested; the log lines do not affect the result.
     */
    private fun shouldRequestEnterAd(): Boolean {
        val hasBid = CampaignInfo.isNoBid()
        val isFirstEnter = LaunchTracker.isFirstEnterApp()
        LogUtil.d("NO_BID", "noBid:$hasBid,firstEnterApp:$isFirstEnter")
        // A no-bid first entry never requests the enter ad.
        if (hasBid && isFirstEnter) return false
        val fromPush = isFromPush()
        if (!AdFrequencyControl.getInstance().canShowEnterAd()) {
            LogUtil.d("NP_AD_FREQUENCY_CONTROL", "Enter Ad should show, but ad-frequency-control enter ad forbidden, source: $entrySource")
        } else if (fromPush) {
            LogUtil.d("NP_AD_FREQUENCY_CONTROL", "main, ad-frequency-control enter ad open, but from push, return, source: $entrySource")
        } else {
            LogUtil.d("NP_AD_FREQUENCY_CONTROL", "main, ad-frequency-control enter ad open, begin to show, source: $entrySource")
        }
        // A request needs frequency control to allow it, a non-push entry and ads not removed.
        val request = AdFrequencyControl.getInstance().canShowEnterAd() && !fromPush && !AppState.isAdRemoved()
        LogUtil.d("NO_BID", "ad request:$request")
        return request
    }

    /**
     * Called on every resume; the result callbacks do nothing.
     */
    private fun requestEnterAd() {
        LaunchPopAdManager.getInstance().requestEnterAd(this, shouldRequestEnterAd(), object : LaunchPopAdManager.EnterAdCallback {
            override fun onAdResult(isSuccessful: Boolean) {}

            override fun onAdDismissed() {}
        })
    }

    /**
     * Push if the source is one of the three notification names, or if RecTuManager reports a
     * push.
     */
    private fun isFromPush(): Boolean {
        return entrySource == "noti_cos"
                || entrySource == "noti_normal"
                || entrySource == "noti_ongoing"
                || RecTuManager.getInstance().isFromPush()
    }

    /**
     * The exit ad follows frequency control only; the logs only mirror the result.
     */
    override fun isExitAdEnabled(): Boolean {
        if (!AdFrequencyControl.getInstance().canShowExitAd()) {
            LogUtil.d("NP_AD_FREQUENCY_CONTROL", "Exit Ad should request or should show, but ad-frequency-control exit ad forbidden")
        } else {
            LogUtil.d("NP_AD_FREQUENCY_CONTROL", "main, ad-frequency-control exit ad open, begin to request or show")
        }
        return AdFrequencyControl.getInstance().canShowExitAd()
    }

    override fun onEnterMaterialClose() {
        super.onEnterMaterialClose()
        AppState.setEnterAdShowing(false)
        // Once the enter ad closes, READING_STOP lets the update dialog logic run, since its check
        // on the enter ad now passes.
        RxNPBusUtils.post(NPCommonEvent.READING_STOP)
        LogUtil.d("NP_ENTER_AD", "Main -> enterMaterialClose")
    }

    override fun onEnterMaterialShowSuccess() {
        super.onEnterMaterialShowSuccess()
        // While this flag is set, deep-link ids wait in pendingRedirect and most dialogs are held
        // back.
        AppState.setEnterAdShowing(true)
        LogUtil.d("NP_ENTER_AD", "Main -> enterMaterialShowSuccess")
    }

    override fun onEnterMaterialShowFail() {
        super.onEnterMaterialShowFail()
        LogUtil.d("NP_ENTER_AD", "Main -> enterMaterialShowFail")
    }

    override fun onDestroy() {
        // Any exception from the base destroy is printed, and the cleanup below still runs.
        try {
            super.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Clears the current book and releases the presenter, ad control and profile before
        // unregistering from both buses.
        CurrentBookHolder.getInstance().setCurrentBook(null as RBookInfo?)
        homeViewModel.release()
        AdFrequencyControl.getInstance().release()
        UserProfileManager.getInstance().release()
        RxNPBusUtils.unregister(this)
        RxNPNetBusUtils.INSTANCE.unregister(this)
    }

    override fun finish() {
        super.finish()
        // The presenter is notified after the base finish.
        homeViewModel.onFinish()
    }

    override fun onStop() {
        super.onStop()
        // Stops screen monitoring when the screen monitor flag is enabled.
        if (AbTestManager.isScreenMonitorEnabled()) ScreenStateMonitor.getInstance().unregister(this)
    }

    /**
     * Order matters: pending books first, then flags, record loads, badges, dialogs and the enter
     * ad.
     */
    override fun onResume() {
        super.onResume()
        // With isResume true, popups show only when skipNextRefresh is set, and launch_over is not
        // tracked.
        handlePendingLaunch(true)
        CurrentBookHolder.getInstance().onHomeResume()
        if (AbTestManager.isScreenMonitorEnabled()) ScreenStateMonitor.getInstance().register(this)
        // Set before showLandingIfNeeded and the purchase dialog, both of which need it.
        isPageResumed = true
        // Later resumes without a feeds fragment reload the record and report search; the first
        // resume passes the first-entry flag and checks feeds.
        if (!isFisrtEnterHome && (!FeedsManager.isFeedsEnabled() || !hasFeedsFragment())) {
            homeViewModel.loadLastReadRecord()
            if (FeedsManager.isSearchShown()) {
                TabEventTracker.trackSearchPage("show", "5", if (FeedsManager.hasSearchUpdate()) "updated" else "normal")
                reportSearchExposure()
            }
        } else {
            homeViewModel.loadLastReadRecord(isFisrtEnterHome)
            homeViewModel.checkFeedsUpdate()
        }
        // Until search has been shown, every resume reports it as "new".
        if (!FeedsManager.isSearchShown()) {
            TabEventTracker.trackSearchPage("show", "5", "new")
            reportSearchExposure()
        }
        // Later resumes only clear the me dot when there are no unread messages; the first resume
        // or a refresh request fetches unread counts.
        if (!isFisrtEnterHome && !MessageCenter.needRefresh()) {
            if (MessageCenter.getUnreadCount() <= 0) showTabBadge(R.id.action_page_me, false, false)
        } else {
            MessageCenter.setNeedRefresh(false)
            MessageCenter.fetchUnread { result ->
                if (result) {
                    RxNPBusUtils.post(NPCommonEvent.REFRESH_ME_SOCIAL)
                    showTabBadge(R.id.action_page_me, true, false)
                }
            }
        }
        // The purchase trigger is read only after the first resume: 1 tries the dialog and 2
        // reloads home data.
        if (!isFisrtEnterHome) {
            when (PurchaseManager.getInstance().getPurchaseOptTrigger()) {
                1 -> showPurchaseOptDialog()
                2 -> homeViewModel.requestHomeData(true)
            }
            showLandingIfNeeded()
        }
        // A joy request that was deferred is sent now, once.
        if (JoyLandingManager.isPendingRequest()) {
            JoyLandingManager.setPendingRequest(false)
            JoyLandingManager.request("")
        }
        // Cleared last, so every check above sees the first-entry state on the first resume.
        isFisrtEnterHome = false
        ResumeMaterial.getInstance().onActivityResumed(this)
        // An enter ad is requested on every resume, after the pending book handling.
        requestEnterAd()
        checkCouponConfig()
    }

    /**
     * Reloads config only when a coupon is active but has no entrance yet.
     */
    private fun checkCouponConfig() {
        val entrance = PurchaseManager.getInstance().getActiveEntrance()
        // Config is reloaded when a coupon is active but its entrance is not known yet.
        if (PurchaseManager.getInstance().isCouponActive() && entrance == null) {
            homeViewModel.loadCommonConfig(false, DisplayUtil.getLocaleTag(this))
        }
    }

    private fun reportSearchExposure() {
        TabEventTracker.trackSearchExposure()
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        // Pausing sets the resumed flag false and hides discover's overlays if discover is
        // current.
        pauseDiscover()
    }

    private fun pauseDiscover() {
        getCurrentDiscoverFragment().let { r -> if (r.second) (r.first as? NPDiscoverV3Fragment)?.hideAllOnPause() }
    }

    /**
     * Turns a campaign install, first-entry landing or pending deep-link id into an open. It is
     * skipped while an enter ad is showing; in that case only the popup rule below applies.
     */
    private fun handlePendingLaunch(isResume: Boolean = false) {
        var handled = false
        if (!AppState.isEnterAdShowing()) {
            // A redirect saved during the ad becomes the pending id now.
            if (!TextUtils.isEmpty(pendingRedirect)) {
                pendingSource = pendingRedirect
                pendingRedirect = null
            }
            if (LaunchTracker.isFirstTasteBuilderEnterApp() || LaunchTracker.isFirstEnterApp()) LaunchStageTracker.mark("first_main")
            val firstEnter = LaunchTracker.isFirstEnterApp()
            var bookId = -1
            // A campaign install needs a first entry (or first taste-builder entry) and a landing
            // book id above 0.
            if ((firstEnter && (CampaignInfo.getLandingBookId() ?: -1) > 0) ||
                (LaunchTracker.isFirstTasteBuilderEnterApp() && (CampaignInfo.getLandingBookId() ?: -1) > 0)) {
                // Campaign install: open the campaign book
                val campaignBookId = CampaignInfo.getCampaignBookId()
                LaunchStageTracker.mark("main")
                // The campaign book opens only when its id is set and campaign read is enabled or
                // the source is not Google search; a non-numeric id leaves -1, so popups show
                // instead.
                if (!TextUtils.isEmpty(campaignBookId) &&
                    (AbTestManager.isCampaignReadEnabled() || !UserConfig.getInstance().isGoogleSearchSource())) {
                    try {
                        bookId = campaignBookId.toInt()
                    } catch (e: Exception) {
                        // not a number, keep -1
                    }
                    // Blanked so that a later call does not open the book again.
                    pendingSource = ""
                    openCampaignBook(bookId, true)
                    handled = true
                }
            } else if (LaunchTracker.isFirstTasteBuilderEnterApp() && CampaignInfo.getCampaignBookId().isBlank() &&
                AbTestManager.isLandingPageEnabled()) {
                // The landing is only flagged here; showLandingIfNeeded shows it once discover is
                // ready.
                if (UserConfig.getInstance().isJoyLitSource()) {
                    joyPending = true
                } else {
                    activatePending = true
                }
            } else if (!TextUtils.isEmpty(pendingSource)) {
                // A non-numeric pending id leaves -1, and openCampaignBook then shows popups.
                try {
                    val source = pendingSource
                    if (source != null) bookId = source.toInt()
                } catch (e: Exception) {
                    // not a number, keep -1
                }
                deepLinkHandled = true
                pendingSource = ""
                openCampaignBook(bookId)
                handled = true
            }
            // Both first-entry flags are cleared after the first call that runs without an enter
            // ad, so the campaign branch runs at most once.
            LaunchTracker.clearFirstEnterApp()
            LaunchTracker.clearFirstTasteBuilderEnterApp()
        }
        // Popups show when nothing opened and either this is not a resume or skipNextRefresh is
        // set.
        if (!handled && (!isResume || skipNextRefresh)) showDiscoverPopups()
        // Only the discover-success call, not a resume, tracks launch_over.
        if (!isResume) LaunchTracker.`trackLaunchLink$default`(LaunchTracker.INSTANCE, "launch_over", null, null, false, 0L, 30, null)
    }

    /**
     * Needs discover loaded, the page resumed and discover current. The activate flag is cleared
     * once used, and the joy dialog also needs the manager's approval.
     */
    private fun showLandingIfNeeded() {
        if (discoverLoadFinished && isPageResumed && currentTab == tabDiscover) {
            if (activatePending) {
                NoBidLandingActivity.launcher.launch(this, "activate")
                activatePending = false
            } else if (joyPending && JoyLandingManager.canShowJoyLanding()) {
                NPJoyLandingDialog.launcher.show(supportFragmentManager, "new")
            }
        }
    }

    /**
     * Asks the presenter for the book; the answer arrives in onBookLoaded.
     */
    private fun openCampaignBook(bookId: Int, fromCampaign: Boolean = false) {
        // A negative id opens nothing and shows the discover popups instead.
        if (bookId < 0) { showDiscoverPopups(); return }
        refreshDiscover(true)
        homeViewModel.openCampaignBook(bookId, fromCampaign)
        if (fromCampaign) LaunchTracker.`trackLaunchLink$default`(LaunchTracker.INSTANCE, "campaign_read", null, null, false, 0L, 30, null)
    }

    /**
     * Returns true only when the coupon dialog was shown; an enter ad, a shown purchase dialog, a
     * stopped page or a false trigger all return false.
     */
    private fun showPurchaseOptDialog(): Boolean {
        if (AppState.isEnterAdShowing()) return false
        if (HomeDialogManager.INSTANCE.isPurchaseShown()) return false
        if (!isFinishing && !isDestroyed && isPageResumed) {
            val retainInfo = PurchaseManager.getInstance().checkHomePurchaseOptTrigger()
            if (!retainInfo.first) return false
            // Marking update as shown blocks the reader-exit update dialog in READING_STOP.
            HomeDialogManager.INSTANCE.setUpdateShown(true)
            NPPurchaseCouponDialog.newInstance(retainInfo.second, "home", null)
                .show(supportFragmentManager, "NPPurchaseCouponDialog")
            return true
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is reported to DetectTouchUtils before normal dispatch.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Swipe-back is turned off for the home screen.
     */
    override fun isSwipeBackEnable(): Boolean = false
}
