/*
 * Hosts the app's home screen: a view pager with library, discover, genres and me fragments,
 * switched by a bottom navigation menu. It also routes launch intents, deep links and campaign
 * books to the reader, book detail, web and activity pages. onCreate runs setupViews (layout, A/B
 * divisions, tab indices), then setupReward (fragments, pager, intent parsing, event
 * subscriptions), then setupWebCallbacks (click and presenter callbacks). Book ids from intents
 * wait in deferredBookId or pendingBookId until handleBookCollectionRecord consumes them, either
 * in onResume or on DISCOVER_PAGE_SUCCESS. Tab indices live in companion fields that resetTabs and
 * setTabs rewrite, so every index lookup depends on which of the two ran last.
 */
package com.teltavik.fiction.read.story.book.main.view

import app.discover.adapter.ScreenEventTracker as Analytics
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import appbase.AppContext
import campaign.CampaignInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.FriendLandingHelper
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean
import com.teltavik.fiction.read.story.book.app.adjust.AdjustManager
import com.teltavik.fiction.read.story.book.audiobook.AudioBookManager
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity
import com.teltavik.fiction.read.story.book.camp.model.CampaignReporter
import com.teltavik.fiction.read.story.book.camp.view.NPNoBidLandingActivity
import com.teltavik.fiction.read.story.book.common.base.abtest.AbTestConfig
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.mvp.ToastHelper
import com.teltavik.fiction.read.story.book.common.base.utils.AdConfig
import com.teltavik.fiction.read.story.book.common.base.utils.AppRuntime
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DisposableUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.presenter.HomeDialogPresenter
import com.teltavik.fiction.read.story.book.discover.mvp.view.NPDiscoverV3Fragment
import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPAudioMoreActivity
import com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment
import com.teltavik.fiction.read.story.book.genres.utils.BookGenresTracker
import com.teltavik.fiction.read.story.book.genres.view.fragment.NPGenresV3Fragment
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.landingv2.NPGenresTagActivity
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenresGuideHelper
import com.teltavik.fiction.read.story.book.launch.LaunchManager
import com.teltavik.fiction.read.story.book.launch.NPKickOffActivity
import com.teltavik.fiction.read.story.book.launch.widget.LaunchAdManager
import com.teltavik.fiction.read.story.book.library.LibraryRepository
import com.teltavik.fiction.read.story.book.library.NPLibraryFragment
import com.teltavik.fiction.read.story.book.library.view.NPExpireRecActivity
import com.teltavik.fiction.read.story.book.main.model.MainModel
import com.teltavik.fiction.read.story.book.main.model.MainState
import com.teltavik.fiction.read.story.book.main.model.VisitState
import com.teltavik.fiction.read.story.book.main.presenter.MainPresenter
import com.teltavik.fiction.read.story.book.main.view.widget.MainHelper
import com.teltavik.fiction.read.story.book.main.view.widget.NPViewPageAdapter
import com.teltavik.fiction.read.story.book.me.MeReporter
import com.teltavik.fiction.read.story.book.me.view.fragment.NPMeSettingFragment
import com.teltavik.fiction.read.story.book.me.view.mvp.MeSocialManager
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager
import com.teltavik.fiction.read.story.book.nbooks.model.BookOperations
import com.teltavik.fiction.read.story.book.nbooks.model.BookRewardConfig
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.nmerization.facade.reward.RewardType
import com.teltavik.fiction.read.story.book.notify.helper.NotifyHelper
import com.teltavik.fiction.read.story.book.nreader.service.AccountStatusCenter
import com.teltavik.fiction.read.story.book.nreader.service.BookUnlockManager
import com.teltavik.fiction.read.story.book.nreader.service.ChapterPurchaseManager
import com.teltavik.fiction.read.story.book.nreader.service.CoinsManager
import app.discover.adapter.FeatureFlags
import com.teltavik.fiction.read.story.book.nreader.service.JoyLandingManager
import com.teltavik.fiction.read.story.book.nreader.service.ReadingTimeManager
import com.teltavik.fiction.read.story.book.nreader.service.SkuCatalog
import com.teltavik.fiction.read.story.book.nreader.service.WheelActManager
import com.teltavik.fiction.read.story.book.nreader.utils.ReaderCacheUtils
import com.teltavik.fiction.read.story.book.nreader.widget.ad.NoveltyAdHelper
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.utils.RecommendUtils
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig
import app.discover.adapter.NetworkEvent
import com.teltavik.fiction.read.story.book.pnetwork.NetworkEventBus
import com.teltavik.fiction.read.story.book.pnetwork.speed.NetworkSpeedMonitor
import com.teltavik.fiction.read.story.book.reader.model.ReaderCoupons
import com.teltavik.fiction.read.story.book.reader.view.NPBookDetailOptActivity
import com.teltavik.fiction.read.story.book.reader.view.NPReaderActivity
import com.teltavik.fiction.read.story.book.service.AppServices
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import app.discover.adapter.CheckInManager
import com.teltavik.fiction.read.story.book.taskcenter.NPHolidayActActivity
import com.teltavik.fiction.read.story.book.taskcenter.NPPurchaseActActivity
import com.teltavik.fiction.read.story.book.taskcenter.NPTaskCenterRewardActivity
import com.teltavik.fiction.read.story.book.taskcenter.NPWheelActActivity
import com.teltavik.fiction.read.story.book.taskcenter.dialog.NPJoyLandingDialog
import com.teltavik.fiction.read.story.book.taskcenter.fragments.NPCheckInTipsDialog
import com.teltavik.fiction.read.story.book.taskcenter.model.TaskRepository
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import com.dorvitec.business.base.BaseActivity2
import com.dorvitec.business.utils.NetworkUtils
import com.teltavik.fiction.read.story.book.databinding.ActivityMainBinding
import app.discover.adapter.ImageLoader
import app.discover.adapter.PreferenceHelper
import app.discover.adapter.AppLogger
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.AppLogger
import rewardad.RewardAdLoader

/**
 * Extends BaseActivity2 and overrides several of its enter-ad and exit-ad hooks further down.
 */
class NpMainActivity : BaseActivity2() {
    /**
     * Tab positions live in the companion so other screens can read them through the getters. They
     * are mutable because resetTabs and setTabs rewrite them from an instance. After setupViews
     * they are 1, 2 and 3, which matches the pager order of library, discover, genres and me.
     */
    companion object {
        private var tabDiscover = 2
        private var tabGenres = 3
        private var tabMe = 4

        fun getTabGenres(): Int {
            return tabGenres
        }

        fun getTabDiscover(): Int {
            return tabDiscover
        }

        fun getTabMe(): Int {
            return tabMe
        }
    }

    /**
     * Stays null until setupViews inflates the layout, which is why every view access goes through
     * safe calls.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Comes from the HOME_IS_ADD_LIB extra. When true, the add-to-library hint is shown, and the
     * flag is passed as shouldRefreshDiscover to the first tab selection so that selection does
     * not hide the library bubble.
     */
    private var addLibFlag = false
    /**
     * Time of the last back press that showed the exit snackbar. It starts at 0, so the first such
     * press on the default tab always shows the snackbar.
     */
    private var lastBackTime: Long = 0
    /**
     * Book id waiting to be opened once AppRuntime no longer reports launching. It is set to ""
     * after being consumed, so the non-empty check fails on later resumes.
     */
    private var pendingBookId: String? = null
    /**
     * Navigation target of the books_detail or books_reader intent. showBookDetail opens the
     * detail page unless this equals books_reader.
     */
    private var subSource: String? = null
    /**
     * Source extra of the books_detail or books_reader intent. It is forwarded to the detail and
     * reader pages as both source and module name.
     */
    private var bookSource: String? = null
    /**
     * Book id received while AppRuntime reported launching. handleBookCollectionRecord moves it
     * into pendingBookId once launching is over.
     */
    private var deferredBookId: String? = null
    /**
     * Marks a library badge raised by an event rather than by the visible bubble. This lets the
     * later hide event still record the hide time.
     */
    private var showBubble = false
    /**
     * True between onResume and onPause. It gates the exit dialog and the popups shown over
     * discover.
     */
    private var resumed = false
    /**
     * Set from the books_lib extra or by deepLinkLibrary, and exposed through isTabTracked.
     */
    private var openBooksLib: Boolean = false
    //跳转到书库
    private var navTarget: String? = null
    /**
     * Set when genresPreview or deepLinkLibrary switch tabs in code. The next tap on discover
     * clears it instead of scrolling the discover list to the top.
     */
    private var pendingDiscoverRefresh = false
    /**
     * Written only while the continue-reading bubble is visible: true after a discover tap and
     * false after a tap on any other tab.
     */
    private var bottomBubbleActive = false
    /**
     * Set by DISCOVER_PAGE_LOAD_FINISH. Popups over discover wait for it.
     */
    private var discoverReady = false
    /**
     * Set for fresh installs without a campaign book when no-bid landing is enabled. It is
     * consumed the first time showDiscoverPopupIfNeeded gets past its gate.
     */
    private var noBidPending = false
    private var adLaunched = false
    /**
     * Set under the same condition, but for joy users. Unlike noBidPending it stays set after the
     * dialog is shown, so JoyLandingManager.canShowNewUserDialog decides whether the dialog
     * repeats.
     */
    private var joyPending = false
    /**
     * When true, the next clearDiscoverRefreshFlags call only resets this flag and does not ask
     * discover for its next dialog. While it is set, handleBookCollectionRecord also calls
     * clearDiscoverRefreshFlags on resume.
     */
    private var skipBackDiscover = false
    /**
     * Created only when setupReward starts a reward-ad preload, and destroyed in onDestroy.
     */
    private var rewardAdLoader: RewardAdLoader? = null
    private var pagerAdapter: NPViewPageAdapter? = null
    private var currentFragment: Fragment? = null
    /**
     * Chapter from the book_cid extra, which defaults to 1 there. It is passed to the reader for
     * deep-link opens and is -1 until such a request arrives.
     */
    private var chapterIndex = -1
    /**
     * True until the end of the first onResume. Several branches in onResume behave differently on
     * that first pass.
     */
    private var firstLaunch = true
    /**
     * Normalised entry source set by parseIntentSource. It stays "hand_trigger" when no intent has
     * set it.
     */
    private var launchSource = "hand_trigger"
    /**
     * Holds the event_name extra. When non-empty, it replaces the presenter's creative id for
     * deep-link reader opens.
     */
    private var eventName = ""
    /**
     * Menu item id of the last selected navigation item. It is compared with the next tap to
     * detect a repeated tap on the same item.
     */
    private var selectedItemId: Int? = 0
    private val mainPresenter: MainPresenter by lazy { MainPresenter() }
    /**
     * Tab that the back key returns to. It is initialised from the companion's current
     * tabDiscover, then set to 2 by resetTabs and to 1 by setTabs during setupViews.
     */
    private var defaultTab: Int = tabDiscover
    private var currentTab = defaultTab
    /**
     * Pager pages in the order library, discover, genres, me. After setTabs, the indices equal the
     * tab values.
     */
    private var fragments = arrayListOf<Fragment>()
    private val mainHelper: MainHelper by lazy { MainHelper() }

    /**
     * Supplies the flag passed to LaunchAdManager.show on each resume. No-bid users on their first
     * app entry get false straight away. Otherwise the result is true only when ad frequency
     * control allows the enter ad, the launch did not come from a notification or an audio push,
     * and AppRuntime does not block enter ads. The three log branches only describe these checks
     * and do not change the result. Example: launchSource "noti_cos" with the enter ad allowed
     * returns false.
     */
    private fun isNoBidRequested(): Boolean {
        val noBid = CampaignInfo.isNoBid()
        val firstEnterApp = LaunchManager.isFirstEnterApp()
        AppLogger.log("NO_BID", "noBid:${noBid},firstEnterApp:${firstEnterApp}")
        if (noBid && firstEnterApp) return false
        //1.判断是否是推送或者按钮
        val fromPushOrBtn = isFromNotification()
        val isAdFrequencyControlEnterAdAllowed =
            ReaderCoupons.getInstance().isEnterAdAllowed()
        if (!isAdFrequencyControlEnterAdAllowed) {
            AppLogger.log("NP_AD_FREQUENCY_CONTROL","Enter Ad should show, but ad-frequency-control enter ad forbidden, source: ${launchSource}")
        } else if (fromPushOrBtn) {
            AppLogger.log("NP_AD_FREQUENCY_CONTROL","main, ad-frequency-control enter ad open, but from push, return, source: ${launchSource}")
        } else {
            AppLogger.log("NP_AD_FREQUENCY_CONTROL","main, ad-frequency-control enter ad open, begin to show, source: ${launchSource}")
        }
        //2.判断是否需要展示入口页广告
        val active =
            ReaderCoupons.getInstance().isEnterAdAllowed() && !fromPushOrBtn && !AppRuntime.isEnterAdBlocked()

        AppLogger.log("NO_BID","ad request:$active")
        return active
    }

    /**
     * True for the three notification sources that parseIntentSource produces, or when
     * AudioBookReporter reports a push origin.
     */
    private fun isFromNotification(): Boolean {
        return TextUtils.equals(launchSource, "noti_cos") || TextUtils.equals(launchSource, "noti_normal")
                || TextUtils.equals(launchSource, "noti_ongoing") || AudioBookReporter.getInstance().isFromPush()
    }

    /**
     * Runs at the end of every resume. When coupons are enabled but the catalog's coupon entrance
     * has no coupon id, it asks the presenter for the home config again, with the first-entry flag
     * set to false.
     */
    private fun checkCouponEntrance() {
        val ex = SkuCatalog.getInstance().getCouponEntrance()
        val couponId: String? = ex?.couponId
        if (SkuCatalog.getInstance().isCouponEnabled()) {
            if (TextUtils.isEmpty(couponId)) {
                mainPresenter.requestHomeConfig(false, DensityUtils.getScreenHeight(this))
            }
        }
    }

    /**
     * Passes a no-bid status string to the discover fragment whenever it is attached. This works
     * from any tab because findDiscoverFragment does not check currentTab.
     */
    private fun reportAdStatus(status: String) {
        findDiscoverFragment().let { result ->
            val discoverFragment = result.first
            val hasDiscover = result.second
            if (hasDiscover && discoverFragment is NPDiscoverV3Fragment) {
                discoverFragment.updateNoBidStatus(status)
            }
        }
    }

    /**
     * Starts loading the exit or home dialog and returns true once the load has started. It
     * returns false during launch, while a home dialog is showing, after one has been shown, and
     * when the activity is finishing, destroyed or not resumed. The catalog's exit-dialog record
     * must also have first equal to true. The pending flag in MainState is set before the load
     * begins.
     */
    private fun canShowExitDialog(): Boolean {
        if (AppRuntime.isLaunching()) return false
        if (MainState.isHomeDialogShowing()) return false
        if (MainState.isHomeDialogShown()) return false
        if (!isFinishing && !isDestroyed && resumed) {
            val record = SkuCatalog.getInstance().getExitDialogState()
            if (!record.first) return false
            MainState.setExitDialogPending(true)
            HomeDialogPresenter()
                .load(NPShowExitDialogCallbackAdapter(record, this))
            return true
        }
        return false
    }

    /**
     * Used in showBookDetail only to decide whether a deeplink click is reported. It is true
     * unless the launch source is noti_normal, noti_cos or cos, or the book came through the feeds
     * entrance.
     */
    private fun canShowNoBidDialog(feedsEntrance: Boolean): Boolean {
        return !TextUtils.equals(launchSource, "noti_normal")
                && !TextUtils.equals(launchSource, "noti_cos") && !TextUtils.equals(
            launchSource,
            "cos"
        ) && !feedsEntrance
    }

    /**
     * True when pager page 1 is an attached NPFeedsFragment. It reads the pager directly and
     * ignores currentTab.
     */
    private fun isDiscoverShowing(): Boolean {
        val (feeds, hasFeeds) = getFeedsFragmentPair()
        return feeds != null && hasFeeds
    }

    /**
     * Builds a scene transition that shares the continue-reading background with the reader under
     * the name view_continue_reading_bg. The animation only matches if the reader's view uses the
     * same transition name.
     */
    private fun buildActivityOptions(): ActivityOptionsCompat {
        return ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            androidx.core.util.Pair(
                binding?.continueReadingBg,
                "view_continue_reading_bg"
            )
        )
    }

    /**
     * Asks the attached discover fragment to show its next queued dialog. If skipBackDiscover is
     * set, the flag is consumed instead and nothing else happens. It is called when a launch
     * produced no book to open.
     */
    private fun clearDiscoverRefreshFlags() {
        if (skipBackDiscover) {
            skipBackDiscover = false
            return
        }
        val discoverResult = findDiscoverFragment()
        discoverResult.let { result ->
            val discover = result.first
            val success = result.second
            if (success && discover is NPDiscoverV3Fragment) {
                discover.showNextDialog()
            }
        }
    }

    /**
     * Records the discover state only while the continue-reading bubble is visible. When the
     * bubble is hidden, bottomBubbleActive keeps its last value.
     */
    private fun refreshDiscoverFragmentLoading(shouldClear: Boolean) {
        val bubble = binding?.continueReadingBg
        if (bubble?.visibility != View.VISIBLE) return
        bottomBubbleActive = shouldClear
    }

    /**
     * Clears the menu first so that inflating again does not add duplicate items. setTabs runs in
     * between, switching the tab indices to the 1-based layout before the menu is inflated.
     */
    private fun updateNavMenu() {
        binding?.bottomNav?.menu?.clear()
        setTabs()
        binding?.bottomNav?.inflateMenu(R.menu.bottom_navigation)
    }

    /**
     * Pads the root content view at the bottom by the navigation bar height. It returns the insets
     * unconsumed, so other views still receive them.
     */
    private fun applyRootPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(0, 0, 0, navHeight)
        return insets
    }

    /**
     * Called from setupViews before the menu exists. Its resetTabs restores the 2/3/4 layout that
     * updateNavMenu then replaces with setTabs. It registers four A/B divisions unconditionally
     * and the others by user type and install version code. Example: install version 400, with
     * prices not configured, adds FREE_READ_0210, READER_OPT_PAGE_SCROLL_V2 and PRICE_BY_WORDS,
     * and does not mark the user as old. Install version 300 instead gets PRICE_BY_WORDS_OLD and
     * the old-user mark.
     */
    private fun initAbTests() {
        resetTabs()

        val versionCode = AppRuntime.getInstallVersionCode()
        val versionName = NetworkUtils.getVersionCode(AppContext.get())

        val abTestManager = AbTestManager
        abTestManager.addDiv(AbTestConfig.DIV_SERIES_BOOK_NEW_STYLE.div)
        abTestManager.addDiv(AbTestConfig.DIV_RECOMMEND_ONOFF_NEW.div)
        abTestManager.addDiv(AbTestConfig.DIV_RECOMMEND_ONOFF_UPGRADE.div)
        abTestManager.addDiv(AbTestConfig.DIV_ADD_CHECK_IN.div)

        val appConfig = AppConfig.getInstance()
        if (appConfig.isGoogleSearchUser()) {
            abTestManager.addDiv(AbTestConfig.DIV_GOOGLE_SEARCH_UNDERTAKE_1108.div)
        }

        if (versionCode > 337) {
            abTestManager.addDiv(AbTestConfig.DIV_FREE_READ_0210.div)
        }

        if (versionCode <= 365) {
            AudioBookReporter.getInstance().setOldUser(true)
        }

        if (versionCode >= 563 && AppRuntime.getUserGroup() == 1) {
            abTestManager.addDiv(AbTestConfig.DIV_hottest_model_change_1027.div)
        }

        // Adds the no-bid landing UI division when the version code reported by NetworkUtils
        // equals the install version code and no campaign book id is stored.
        if (versionName == versionCode && CampaignInfo.getCampaignBookId().isBlank()) {
            abTestManager.addDiv(AbTestConfig.DIV_nobid_landingpage_ui.div)
        }

        if (versionCode >= 390) {
            abTestManager.addDiv(AbTestConfig.DIV_READER_OPT_PAGE_SCROLL_V2.div)
        }

        applyRcoinRewardFlags()

        if (!appConfig.isPriceConfigured()) {
            if (versionCode >= 398) {
                abTestManager.addDiv(AbTestConfig.DIV_PRICE_BY_WORDS.div)
            } else {
                abTestManager.addDiv(AbTestConfig.DIV_PRICE_BY_WORDS_OLD.div)
            }
        }
    }

    /**
     * Shows at most one popup, and only when discover has finished loading, the activity is
     * resumed and discover is the current tab. The no-bid landing page takes precedence and is
     * consumed. Otherwise the joy dialog is offered if the manager allows it. This is called after
     * a tab selection, in onResume and on DISCOVER_PAGE_LOAD_FINISH, so whichever of these happens
     * last triggers it.
     */
    private fun showDiscoverPopupIfNeeded() {
        if (discoverReady && resumed && currentTab == tabDiscover) {
            if (noBidPending) {
                NPNoBidLandingActivity.start(this, "activate")
                noBidPending = false
            } else if (joyPending && JoyLandingManager.canShowNewUserDialog()) {
                NPJoyLandingDialog.showDialog(supportFragmentManager, "new")
            }
        }
    }

    /**
     * Hands the continue-reading, read-record and expired-book views to MainHelper, which updates
     * them from then on.
     */
    private fun initMainHelperViews() {
        mainHelper.bindContinueReading(binding?.continueReadingBg, binding?.continueReadingLayout)
        mainHelper.bindReadRecordViews(
            binding?.recordLayout,
            binding?.recordCover,
            binding?.recordTitle,
            binding?.recordChapter,
            binding?.recordProgress,
            binding?.recordDesc,
            binding?.recordButton,
            binding?.recordClose,
            binding?.recordArrow
        )
        mainHelper.bindExpireViews(
            binding?.expireLayout,
            binding?.expireCover,
            binding?.expireTitle,
            binding?.expireDesc,
            binding?.expireButton
        )
    }

    /**
     * Starts the first data loads. The home-config callback moves to the UI thread, loads the A/B
     * manager and preloads SKUs when that is enabled. If launching is over, it either shows the
     * home dialog for "launch" or posts PURCHASE_OPT_HOME_TRIGGER, which handleEventType turns
     * into canShowExitDialog. The discover task refresh runs in both cases.
     */
    private fun loadRecommendData() {
        mainPresenter.loadDiscoverBooks()
        mainPresenter.requestHomeConfig(LaunchManager.isFirstEnterApp(), DensityUtils.getScreenHeight(this)) {
            runOnUiThread {
                AbTestManager.load()
                if (AbTestManager.isSkuPreloadEnabled()) {
                    SkuCatalog.getInstance().preload()
                }
                if (!AppRuntime.isLaunching()) {
                    if (MainState.canShowHomeDlg("launch")) {
                        MainState.showHomeDialog(this)
                    } else {
                        EventBus.post(AppEvent.PURCHASE_OPT_HOME_TRIGGER)
                    }
                }
                TaskRepository.getInstance().refresh("discover")
            }
        }
        mainPresenter.refreshAdsConfig()
        mainPresenter.loadUserInfo()
        mainPresenter.loadCheckIn()
    }

    /**
     * Second stage of onCreate. It expects setupViews to have inflated the binding and applied the
     * tab layout already, then builds the pager and chooses the starting tab.
     */
    private fun setupReward(b : Bundle?) {
        val novelty = NoveltyAdHelper
        novelty.reset()
        // Preloads a reward ad when the A/B switch allows it and NoveltyAdHelper has not recorded
        // a started preload. The ad group falls back to -1 when AdConfig has no value for it.
        if (AbTestManager.isRewardPreloadEnabled() && !novelty.isPreloadStarted()) {
            val type = RewardType.REWARD_AD_PRELOAD
            val group = AdConfig.getConfigValue(11) ?: -1

            rewardAdLoader = RewardAdLoader(type, group)
            rewardAdLoader?.load(this, type)
            novelty.setPreloadStarted(true)
        }

        // Clamps the requested tab. Because setTabs has already run, any index of tabGenres (2) or
        // above becomes discover (1), so only library or discover can be requested this way.
        // Example: HOME_TAB_INDEX 3 selects discover.
        if (intent.hasExtra("HOME_TAB_INDEX")) {
            currentTab = intent.getIntExtra(
                "HOME_TAB_INDEX",
                defaultTab
            )
            if (currentTab >= tabGenres) {
                currentTab = tabDiscover
            }
            openBooksLib = intent.getBooleanExtra("books_lib", false)
        }
        if (intent.hasExtra("HOME_IS_ADD_LIB")) {
            addLibFlag = intent.getBooleanExtra("HOME_IS_ADD_LIB", false)
            if (addLibFlag) runOnUiThread { showAddLibHint() }
        }

        // A tab position saved by onSaveInstanceState takes precedence over the intent extra when
        // the activity is recreated.
        currentTab = b?.getInt(
            "KEY_RESTORE_TAB_POS",
            currentTab
        ) ?: currentTab
        // Runs before handleIntentNavigation and the first tab selection, so launchSource, the
        // creative id and the ab group are ready for both.
        parseIntentSource(intent)

        // The order of these adds defines the pager indices used throughout: 0 library, 1
        // discover, 2 genres, 3 me.
        fragments.add(NPLibraryFragment.newInstance())

        initMainHelperViews()

        fragments.add(NPDiscoverV3Fragment.newInstance())
        fragments.add(NPGenresV3Fragment.newInstance())

        // currentFragment ends up referring to the me page.
        currentFragment = NPMeSettingFragment.newInstance()
        currentFragment?.let { fragments.add(it) }

        pagerAdapter = NPViewPageAdapter(supportFragmentManager, 1)
        pagerAdapter?.clearFragments()
        pagerAdapter?.setFragments(fragments)

        // Keeps two pages on each side of the current page alive. The fragment lookups below still
        // check isAdded before using a page.
        binding?.viewPager?.offscreenPageLimit = 2
        binding?.viewPager?.adapter = pagerAdapter

        // Routes deep-link targets before the first tab selection. Book targets only store their
        // ids here; handleBookCollectionRecord opens them later.
        handleIntentNavigation(intent)

        //选中当前的标签
        selectTabInternal(
            currentTab,
            true,
            addLibFlag
        )
        // Starts the ad-frequency controller that onDestroy stops.
        ReaderCoupons.getInstance().start()

        if (AppConfig.getInstance().isJoyUser()) {
            JoyLandingManager.checkReward("")
        }
        mainPresenter.loadTaskConfig()

        // Both bus subscriptions are tied to this activity through DisposableUtils.bind. Handlers
        // that touch views wrap their work in runOnUiThread.
        EventBus.toObservable().ofType(
            AppEvent::class.java
        )
            .subscribe { eventType -> handleEventType(eventType) }
            .let { DisposableUtils.bind(it, this) }

        // A kicked-out event opens the kick-off page only for a logged-in account, and only after
        // launching is over.
        NetworkEventBus.toObservable().ofType(
            NetworkEvent::class.java
        )
            .subscribe { event ->
                if (event == NetworkEvent.ACCOUNT_KICKED_OUT && AccountManager.getInstance().isLogin()
                    && !AppRuntime.isLaunching()
                ) {
                    NPKickOffActivity.start(this)
                }
            }.let { DisposableUtils.bind(it, this) }
        // The feeds new tag stays visible until a tab selection stores KEY_SHOW_FEEDS_NEW_TAG as
        // true.
        if (VisitState.isFeedsNewTagEnabled()
            && !PreferenceHelper.getDefault().getBoolean("KEY_SHOW_FEEDS_NEW_TAG", false)
        ) {
            binding?.feedsNewTag?.visibility = View.VISIBLE
        }
        NPAccountServiceHandler.initAccountSyncCheck()
        // The presenter starts here; its book and read-record callbacks are attached afterwards in
        // setupWebCallbacks.
        mainPresenter.start()
    }

    /**
     * Toggles the discover fragment's loading view, but only when discover is the current tab and
     * the fragment is attached.
     */
    private fun setLoadingState(isCheckedIn: Boolean) {
        val result = getDiscoverFragmentPair()
        val hasFragment = result.second
        if (hasFragment) {
            val fragment = result.first
            if (fragment != null && fragment is NPDiscoverV3Fragment) {
                fragment.showLoading(isCheckedIn)
            }
        }
    }

    /**
     * Third stage of onCreate. It wires MainHelper clicks, presenter callbacks, navigation
     * selection and the account status callback.
     */
    private fun setupWebCallbacks(){
        mainHelper.setup()

        // First closes the continue-reading card through refreshMainHelper(true). A book whose
        // read record has negative remaining days and is not in the library goes to the
        // expired-book recommendation page and is tracked there. Every other case, including a
        // missing read record, opens the reader with source discover and sub-source
        // continue_reading.
        mainHelper.setOnContinueReadingClick(object : Function5<RBookInfo, Int, String, Boolean, Int, Unit> {
            override fun invoke(
                readBook: RBookInfo,
                position: Int,
                moduleName: String,
                needRecUTag: Boolean,
                navMode: Int,
            ) {
                refreshMainHelper(true)
                val readRecord = mainHelper.getReadRecord()
                if (readRecord != null) {
                    //过期书籍跳过期推荐页
                    if ((readRecord.remainDays ?: 0) < 0
                        && !LibraryRepository.getInstance().isInLibrary(readRecord)
                    ) {
                        NPExpireRecActivity.start(
                            this@NpMainActivity,
                            readBook.bookId,
                            readBook.bookName
                        )
                        val p = HashMap<String, Any>()
                        p["action"] = "click"
                        // A null book id is tracked as 0.
                        p["book_id"] = readBook.bookId ?: 0
                        Analytics.track("expiried", p)
                    } else {
                        openReaderFromBook(
                            readBook,
                            "discover",
                            "continue_reading",
                            readBook.recTuId ?: "",
                            moduleName,
                            itemPosition = position,
                            navMode = navMode
                        )
                    }
                } else {
                    openReaderFromBook(
                        readBook,
                        "discover",
                        "continue_reading",
                        readBook.recTuId ?: "",
                        moduleName,
                        itemPosition = position,
                        navMode = navMode
                    )
                }
            }
        })
        // Each callback moves its work onto the UI thread before touching views or starting
        // activities.
        mainPresenter.setBookCallback(object : MainPresenter.BookCallback {
            override fun onComicLoaded(info: RBookInfo?) {
                runOnUiThread { preloadComics(info) }
            }

            // The second argument, isLongPress, is received by showBookDetail as feedsEntrance.
            override fun onBookLoaded(info: RBookInfo?, isLongPress: Boolean) {
                runOnUiThread { showBookDetail(info, isLongPress) }
            }

            override fun onReadRecordLoaded(
                readRecord: RBookReadRecord?,
                book: RBookInfo?,
                success: Boolean,
                hasData: Boolean
            ) {
                runOnUiThread { handleBookReadRecord(readRecord, book, success, hasData) }
            }
        })

        // Selection goes through handleMainNavigation. Under NavigationBarView rules, its false
        // return leaves the item unselected.
        binding?.bottomNav?.setOnItemSelectedListener { handleMainNavigation(it) }
        //状态订阅
        AccountStatusCenter.register(NpMainAccountStatusCallback())
    }

    /**
     * Preloads every image URL of the first chapter's comic resources into the disk cache with
     * DiskCacheStrategy.ALL; other chapters are not touched. It returns early when there are no
     * chapters or the first chapter has no resource list.
     */
    private fun preloadComics(info: RBookInfo?) {
        val chapters = info?.chapters
        if (chapters.isNullOrEmpty()) return
        val resources = chapters[0].comicsInfo
        AppLogger.log("COMIC_TAG", "preLoadComicResource:$resources")
        if (resources == null) return
        for (res in resources) {
            val imgs = res.imageUrls
            if (imgs != null) {
                for (img in imgs) {
                    AppLogger.log("COMIC_TAG", "preloadComic:$img")
                    ImageLoader.with(this).load(img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).preload()
                }
            }
        }
    }

    /**
     * Opens a book that the presenter loaded for a launch; a book with a missing or non-positive
     * id only clears the discover flags. A valid book takes one of two paths. If it did not come
     * from feeds and subSource is not books_reader, the detail page opens with a tracking tu.
     * Otherwise the reader opens directly, or a web page for H5 campaign landings. Both paths
     * clear the presenter's creative id, and the second path also resets the ab group to -1.
     */
    private fun showBookDetail(readBook: RBookInfo?, feedsEntrance: Boolean) {
        if (readBook != null && (readBook.bookId ?: -1) > 0) {
            setLoadingState(false)
            if (!isFinishing && !isDestroyed) {
                AppRuntime.setBookOpened(true)
                // Defaults that apply when no launch-source branch overrides them.
                var navigationNum = 2
                var entrance = "013"
                var navigationSource = "0053"
                // Detail-page path. navigationNum/entrance/navigationSource per launch source:
                // noti_normal or noti_ongoing give 1/008/0020; noti_cos keeps 2 with 008/0058;
                // resi_notify_push gives 3/008/empty; desk_widget gives 4/008/0032. Any other
                // source gives 1 with the defaults 013/0053.
                if (!feedsEntrance && !TextUtils.equals(subSource, "books_reader")) {
                    if (TextUtils.equals(launchSource, "noti_normal")
                        || TextUtils.equals(launchSource, "noti_ongoing")
                    ) {
                        navigationNum = 1
                        entrance = "008"
                        navigationSource = "0020"
                    } else if (TextUtils.equals(launchSource, "noti_cos")) {
                        navigationSource = "0058"
                        entrance = "008"
                    } else if (TextUtils.equals(launchSource, "resi_notify_push")) {
                        navigationNum = 3
                        entrance = "008"
                        navigationSource = ""
                    } else if (!TextUtils.equals(launchSource, "desk_widget")) {
                        navigationNum = 1
                    } else {
                        navigationSource = "0032"
                        navigationNum = 4
                        entrance = "008"
                    }
                    // Resident-notification pushes take the tu ready-made from the intent extra,
                    // or "" if it is absent, instead of building one.
                    val tu: String = if (TextUtils.equals(launchSource, "resi_notify_push")) {
                        intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU") ?: ""
                    } else {
                        AudioBookReporter.getInstance().buildTu(
                            entrance,
                            navigationSource,
                            navigationNum,
                            1
                        )
                    }
                    if (TextUtils.equals(launchSource, "desk_widget")) {
                        AudioBookReporter.getInstance().report(
                            tu,
                            readBook.bookId?.toString(),
                            "desktop_widget",
                            "click",
                            bookType = readBook.bookType
                        )
                    }
                    if (canShowNoBidDialog(feedsEntrance)) {
                        AudioBookReporter.getInstance().report(
                            tu,
                            (readBook.bookId ?: -1).toString(),
                            "deeplink",
                            "click",
                            bookType = readBook.bookType
                        )
                    }
                    // The creative id is read before being cleared below, so the detail page
                    // receives this launch's value.
                    val bid = mainPresenter.getCreativeId()
                    NPBookDetailOptActivity.start(
                        this@NpMainActivity,
                        readBook,
                        bookSource,
                        bookSource,
                        autoRead = false,
                        recTuId = tu,
                        moduleName = "",
                        creativeId = bid ?: ""
                    )
                    // Cleared so that a later open does not reuse this launch's creative id.
                    mainPresenter.setCreativeId(null)
                    return
                }
                // Reader path, reached for feeds entries and books_reader deep links. Feeds
                // entries use entrance 009 and source 0022. noti_ongoing and noti_normal switch to
                // entrance 008 with source 0088, and noti_cos to 008 with 0057. Other sources keep
                // 013/0053.
                if (feedsEntrance) {
                    entrance = "009"
                } else {
                    when (launchSource) {
                        "noti_ongoing", "noti_normal", "noti_cos" -> entrance = "008"
                    }
                }
                if (feedsEntrance) {
                    navigationSource = "0022"
                } else {
                    when (launchSource) {
                        "noti_ongoing", "noti_normal" -> navigationSource = "0088"
                        "noti_cos" -> navigationSource = "0057"
                    }
                }
                // navigationNum is still 2 on this path, so onelink, online_event and noti_cos
                // build the tu with 2, and every other source builds it with 1.
                val tuNavNum = when (launchSource) {
                    "onelink", "online_event", "noti_cos" -> navigationNum
                    else -> 1
                }
                val tu = AudioBookReporter.getInstance().buildTu(
                    entrance,
                    navigationSource,
                    tuNavNum,
                    1
                )
                // A non-empty event_name extra overrides the presenter's creative id. The
                // resulting value is passed to the reader as both subSource and creativeId, and
                // bookSource serves as both source and module name.
                val creativeId: String = if (!TextUtils.isEmpty(eventName)) {
                    eventName
                } else {
                    mainPresenter.getCreativeId() ?: ""
                }
                if (canShowNoBidDialog(feedsEntrance)) {
                    AudioBookReporter.getInstance().report(
                        tu,
                        (readBook.bookId ?: -1).toString(),
                        "deeplink",
                        "click",
                        bookType = readBook.bookType
                    )
                }

                // H5 landing campaigns open the web page instead of the reader when the book has a
                // web URL.
                if (CampaignInfo.isH5Landing() && !TextUtils.isEmpty(readBook.webUrl)) {
                    Analytics.track(
                        "comic_reader",
                        hashMapOf<String, Any>(
                            "action" to "jump_h5",
                            "book_id" to (readBook.bookId ?: -1)
                        )
                    )
                    NPWebActivity.start(
                        this,
                        readBook.webUrl ?: "",
                        "land_type_webpage"
                    )
                } else {
                    // The optional status extra from the launching intent is forwarded to the
                    // reader.
                    var status: String? = null
                    if (intent.hasExtra("status")) {
                        status = intent.getStringExtra("status")
                    }
                    // Landing-only campaigns skip opening the reader on this path.
                    if (!CampaignInfo.isLandingOnly()) {
                        openReaderFromBook(
                            readBook, bookSource ?: "", creativeId, tu, bookSource ?: "",
                            chapterIndex, true, creativeId, mainPresenter.getAbGroup(), status
                        )
                    }
                }

                mainPresenter.setCreativeId(null)
                mainPresenter.setAbGroup(-1)
            }
            return
        }
        clearDiscoverRefreshFlags()
    }

    /**
     * Single entry into the reader for this screen, and it always attaches the continue-reading
     * shared-element transition. The defaults describe a normal open that is not from a deep link.
     */
    fun openReaderFromBook(
        readBookInfo: RBookInfo,
        source: String,
        subSource: String,
        recTuId: String,
        moduleName: String,
        chapterIndex: Int = -1,
        fromDeepLink: Boolean = false,
        creativeId: String? = null,
        abGroup: Int = 0,
        status: String? = null,
        itemPosition: Int = -1,
        navMode: Int = -1
    ) {
        val options = buildActivityOptions()
        NPReaderActivity.start(
            this, readBookInfo, source, chapterIndex, subSource,
            fromDeepLink = fromDeepLink,
            recTuId = recTuId,
            moduleName = moduleName,
            creativeId = creativeId,
            abGroup = abGroup,
            status = status,
            itemPosition = itemPosition,
            options = options,
            navMode = navMode
        )
    }

    /**
     * Replaces the badge on one navigation item. Any badge added earlier is removed first; a new
     * badge view is then inflated and attached only when one of the flags is set. Library refresh
     * wins when both are true, and passing both false just clears. Example: setupTabBadge(nav_me,
     * true, false) shows the refresh icon on the me item.
     */
    private fun setupTabBadge(
        itemId: Int,
        hasLibraryRefresh: Boolean,
        hasProgressRefresh: Boolean
    ) {
        val menuItemView = binding?.bottomNav?.findViewById<BottomNavigationItemView>(itemId)
        removeExtraBadge(menuItemView)

        if (hasLibraryRefresh || hasProgressRefresh) {
            val badgeRoot = layoutInflater.inflate(R.layout.badge_bottom_menu, null)
            val badgeRefresh =
                badgeRoot.findViewById<AppCompatImageView>(R.id.iv_library_refresh)
            val badgeProgress =
                badgeRoot.findViewById<AppCompatImageView>(R.id.iv_progress_refresh)

            if (hasLibraryRefresh) {
                badgeRefresh?.visibility = View.VISIBLE
                badgeProgress?.visibility = View.GONE
            } else if (hasProgressRefresh) {
                badgeRefresh?.visibility = View.GONE
                badgeProgress?.visibility = View.VISIBLE
            }

            menuItemView?.addView(badgeRoot)
        }
    }

    /**
     * Treats a third child of the item view as the badge added by setupTabBadge. With any other
     * child count, nothing is removed.
     */
    private fun removeExtraBadge(menuItemView: BottomNavigationItemView?) {
        if (menuItemView == null) return
        if (menuItemView.childCount == 3) {
            menuItemView.removeViewAt(2)
        }
    }

    /**
     * super.onDestroy is wrapped so that an exception there does not skip the releases below.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
        } catch (e_3: java.lang.Exception) {
            e_3.printStackTrace()
        }

        // Releases what onCreate started: the reward loader, the book read listener, the
        // presenter, the ad-frequency controller and the registrations on both buses.
        rewardAdLoader?.destroy()
        BookOperations.getInstance().setReadListener(null)
        mainPresenter.destroy()
        ReaderCoupons.getInstance().stop()
        FeatureFlags.getInstance().release()
        EventBus.unregister(this)
        NetworkEventBus.unregister(this)
    }

    /**
     * Back handling has two stages. From any tab other than defaultTab, back returns to the
     * default tab and is consumed. On the default tab, a press more than 2000 ms after the last
     * recorded press shows the exit snackbar and is consumed. A press within 2000 ms notifies
     * LaunchAdManager and falls through to the default handling. Example: presses at 10000 and
     * 11500 ms leave the screen; presses at 10000 and 12500 ms show the snackbar twice.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        //监听手机的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if (currentTab != defaultTab) {
                selectTabInternal(defaultTab)
                return true
            }
            if (System.currentTimeMillis() - lastBackTime > 2000L) {
                binding?.rootLayout?.let { snackbar ->
                    val msg = resources.getString(R.string.float_toast_exit_shelf)
                    ToastHelper.showSnackbar(
                        snackbar,
                        msg,
                        DensityUtils.dp2px(this, 60f),
                        false,
                        false,
                        "",
                        null
                    )
                }
                lastBackTime = System.currentTimeMillis()
                return true
            }
            LaunchAdManager.getInstance().onExit()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reuses the running home screen for a new launch. It re-parses the source, switches tab only
     * when the tab extra is present and the network is available, then routes the navigation
     * target. Unlike setupReward, it does not clamp the requested index.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        parseIntentSource(intent)
        if (intent.hasExtra("HOME_TAB_INDEX") && NetworkUtils.isNetworkAvailable(
                this
            )
        ) {
            currentTab = intent.getIntExtra(
                "HOME_TAB_INDEX",
                defaultTab
            )
            openBooksLib = intent.getBooleanExtra("books_lib", false)
            selectTabInternal(currentTab, true)
        }
        handleIntentNavigation(intent)
        val launchManager = LaunchManager
        // A launch report that is still pending is flushed once here, first with discover_show and
        // then with launch_over.
        if (launchManager.isLaunchReportPending()) {
            launchManager.track("discover_show")
            launchManager.track("launch_over")
            launchManager.setLaunchReportPending(false)
        }
    }

    /**
     * Routes EXTRA_NAVIGATION_TARGET to a page. Most targets open another activity right away,
     * while books_detail and books_reader only record the request through handleLaunchRequest. An
     * unknown or missing target does nothing.
     */
    private fun handleIntentNavigation(intent: Intent?) {
        if (intent == null) return
        val target = intent.getStringExtra("EXTRA_NAVIGATION_TARGET") ?: return
        when (target) {
            "friend_landing" -> {
                val bid = intent.getStringExtra("bid")
                val source = intent.getStringExtra("source")
                FriendLandingHelper.open(this, bid, source)
            }

            "purchase_act" -> {
                // The wheel page opens when the wheel act is open, or when its splash exists and
                // is marked shown; otherwise the purchase page opens. from is "launch" only for
                // the local launch splash.
                var from = "push"
                if (intent.getStringExtra("source") == "local_launch_splash") {
                    from = "launch"
                }
                if (!WheelActManager.isWheelActOpen()) {
                    val splash = WheelActManager.getWheelActSplash()
                    if (splash == null || !splash.isShow) {
                        NPPurchaseActActivity.start(this, from)
                        return
                    }
                }
                NPWheelActActivity.start(this, from)
            }

            "audio_player" -> {
                val bookId = intent.getStringExtra("bid")
                val recUTag = intent.getStringExtra("rec_tu_id")
                val traceId = if (intent.getStringExtra("source") == "resi_notify_push") "noti" else "push"
                // A missing or non-numeric bid stays -1, and no audio page opens.
                var bid = -1
                if (bookId != null) {
                    try {
                        bid = bookId.toInt()
                    } catch (e: Exception) {
                    }
                }
                if (bid > 0) {
                    NPAudioBookActivity.start(
                        this,
                        bid,
                        traceId,
                        recUTag
                    )
                }
            }

            "ad_card_free" -> {
                // Only a positive cidTag is added through addFreeAdCoins and shows the redeem
                // success dialog. A null, zero or negative value does nothing.
                mainPresenter.redeemFreeAdCard(
                    ReaderCoupons.getInstance().getFreeAdCardId()
                ) { cidTag, redeemResult ->
                    if (cidTag != null) {
                        if (cidTag > 0) {
                            CoinsManager.getInstance().addFreeAdCoins(cidTag)
                            NPRedeemSuccessDialog.newInstance(
                                redeemResult?.redeemDesc ?: "",
                                showClose = true
                            ).show(supportFragmentManager, "NPRedeemSuccessDialog")
                        }
                    }
                }
            }

            "h5_page" -> {
                val deepLinkBean =
                    intent.getParcelableExtra<NPDeepLinkBean>("deep_link_bean")
                val url = deepLinkBean?.url ?: ""
                AppLogger.log(
                    "NP_LAUNCH_ACTION",
                    "MainActivity -> NPConstants.DEEP_LINK_H5_PAGE -> url:$url"
                )

                // An empty or missing URL is logged, but no page opens.
                if (!TextUtils.isEmpty(deepLinkBean?.url)) {
                    val webUrl = deepLinkBean?.url ?: ""
                    val creativeId = AudioBookReporter.getInstance().getCosCreativeId()
                    NPWebActivity.start(
                        this,
                        webUrl,
                        "h5_page",
                        0,
                        deepLinkBean,
                        creativeId ?: ""
                    )
                }
            }

            "main" -> {
                NotifyHelper.cancelFreeAdNotify()
                // Stores the ad-free start time as whole seconds since the epoch in an Int,
                // together with a source flag, in the task-center preferences.
                val now = (System.currentTimeMillis() / 1000L).toInt()
                PreferenceHelper.get("TASK_CENTER_KV_NAME")
                    .putInt("AD_READER_FREE_AD_START_TIME", now)
                PreferenceHelper.get("TASK_CENTER_KV_NAME")
                    .putBoolean("FREE_AD_START_TIME_SOURCE", true)
                ToastHelper.show(
                    AppContext.get(),
                    getString(R.string.book_free_ad_free_will_not_expire_2h),
                    null
                )
                Analytics.track(
                    "user_non_activate_adfree",
                    hashMapOf<String, Any>(
                        "action" to "show_2hours_toast",
                        "creativeId" to (mainPresenter.getCreativeId() ?: "-1")
                    )
                )
                ReaderCoupons.getInstance().markFreeAdStarted()
            }

            "task_center_rcoins_re_purchase" -> {
                NPTaskCenterRewardActivity.start(
                    this,
                    "local_push",
                    "rcoins_re_purchase"
                )
            }

            "joy_landing" -> {
                val source = intent.getStringExtra("idf_source")
                if (!source.isNullOrEmpty()) {
                    AppConfig.getInstance().setIdfSource(source)
                }
                // Marks joy landing as handled whatever the outcome. The receive dialog appears
                // only when coins can be received and the manager allows the dialog, and discover
                // is notified first through onTabsCleared.
                JoyLandingManager.checkReward("old") { canReceiveCoin ->
                    AppConfig.getInstance().setJoyLandingHandled(true)
                    if (canReceiveCoin && JoyLandingManager.canShowReceiveDialog()) {
                        runOnUiThread {
                            onTabsCleared()
                            NPJoyLandingDialog.showDialog(supportFragmentManager, "receive")
                        }
                    }
                }
            }

            "task_center_reward_page" -> {
                val source = intent.getStringExtra("source")
                val creativeId = intent.getStringExtra("creative_id")
                NPTaskCenterRewardActivity.start(
                    this,
                    source ?: "local_push",
                    creativeId ?: "",
                    true
                )
            }

            "audio_page" -> {
                NPAudioMoreActivity.start(this)
            }

            "task_center" -> {
                val creativeId = AudioBookReporter.getInstance().getCosCreativeId()
                NPTaskCenterRewardActivity.start(
                    this,
                    "cos",
                    creativeId ?: ""
                )
                // The cos creative id is used for this page and then cleared from the presenter.
                mainPresenter.setCreativeId(null)
            }

            "festival_act" -> {
                val normalized =
                    if (intent.getStringExtra("source") == "local_launch_splash") "splash" else "noti"
                NPHolidayActActivity.start(this, normalized)
            }

            "books_detail", "books_reader" -> {
                val bid = intent.getStringExtra("bid")
                val source = intent.getStringExtra("source")
                // The chapter defaults to 1 when book_cid is absent.
                val bookCid = intent.getIntExtra("book_cid", 1)
                // Holds books_detail or books_reader here. It becomes subSource and picks the
                // detail-page or reader path in showBookDetail.
                val navigationTarget = intent.getStringExtra("EXTRA_NAVIGATION_TARGET")

                if (TextUtils.equals(source, "cos")) {
                    Analytics.track("noti_status", hashMapOf<String, Any>("source" to (source ?: "cos")))
                }

                if (TextUtils.equals(source, "desk_widget")) {
                    val hasUpdate = intent.getBooleanExtra("widget_red_ponit", false)
                    Analytics.track(
                        "widget_desk", hashMapOf<String, Any>(
                            "action" to "click",
                            "module" to "read_progress",
                            "is_updated" to hasUpdate
                        )
                    )
                }
                handleLaunchRequest(bid, source, navigationTarget, bookCid)
            }

            else -> return
        }
    }

    /**
     * Shows the progress-style icon on the genres item while new genres exist and their tip has
     * not been shown; otherwise it clears the badge.
     */
    private fun refreshGenreTip() {
        val newGenres = MainState.getNewGenres()
        if (newGenres != null && !newGenres.isEmpty() && !MainState.isGenresTipShown()) {
            setupTabBadge(R.id.nav_genres, false, true)
        } else {
            setupTabBadge(R.id.nav_genres, false, false)
        }
    }

    /**
     * Central tab switch used by taps, the back key, deep links and restores. It records
     * currentTab, checks the matching menu item, persists tab_index, moves the pager and reports
     * the page shown. For an index above 1, the menu item one position further is checked when the
     * menu is long enough. Example with five items: index 2 checks item 3, but index 4 falls back
     * to item 4. restoreDefault matters only for an index that matches no branch; such an index
     * shows the default page.
     */
    private fun selectTabInternal(selectedId: Int, restoreDefault: Boolean = true, shouldRefreshDiscover: Boolean = false) {
        currentTab = selectedId
        if (selectedId > 1) {
            val lookupId = selectedId + 1
            val rail = binding?.bottomNav
            val navItemCount = rail?.menu?.size() ?: 0
            if (lookupId < navItemCount) {
                binding?.bottomNav?.menu?.getItem(lookupId)?.isChecked = true
            } else {
                binding?.bottomNav?.menu?.getItem(selectedId)?.isChecked = true
            }
        } else {
            binding?.bottomNav?.menu?.getItem(selectedId)?.isChecked = true
        }

        // A normal switch hides the library bubble. Callers passing shouldRefreshDiscover, such as
        // the add-to-library hint, keep it visible.
        if (!shouldRefreshDiscover) {
            if (binding?.libraryBubble?.visibility == View.VISIBLE || showBubble) {
                EventBus.post(AppEvent.LIBRARY_BUBBLE_FLOAT_HIDE)
            }
        }

        // After the first launch, moving to a tab other than 1 while the feeds page is attached
        // asks the presenter to check for feeds updates.
        if (!firstLaunch && VisitState.isFeedsEnabled() && currentTab != 1 && isDiscoverShowing()) {
            mainPresenter.checkFeedsUpdate(true)
        }
        val preferences = PreferenceHelper.getDefault()
        preferences.putInt("tab_index", selectedId)

        if (selectedId == 0) {
            binding?.viewPager?.currentItem = 0
            MainModel.reportLibraryShow()
            VisitState.setCurrentPage("library")
        } else if (selectedId == tabDiscover) {
            binding?.viewPager?.currentItem = tabDiscover
            // setTabs puts discover at 1, so the branch for 1 below never runs: tab 1's new tag goes here.
            preferences.putBoolean("KEY_SHOW_FEEDS_NEW_TAG", true)
            binding?.feedsNewTag?.visibility = View.GONE
            // hasFreeAd is reported true when a book id is waiting. Otherwise it is true only on
            // first entry with a campaign book that has not been opened yet. Example: no waiting
            // ids, first entry, campaign book "12", not opened gives true.
            val hasPendingBook = !pendingBookId.isNullOrBlank()
            val hasDeferredBook = !deferredBookId.isNullOrBlank()
            val hasFreeAd: Boolean
            if (hasPendingBook || hasDeferredBook) {
                hasFreeAd = true
            } else {
                hasFreeAd = !(CampaignInfo.getCampaignBookId().isBlank() || !LaunchManager.isFirstEnterApp()
                        || CampaignInfo.isBookOpened())
            }
            MainModel.reportDiscover(launchSource, "show", hasFreeAd)
            VisitState.setCurrentPage("discover")
            // Of all the branches, only discover can trigger the no-bid or joy popup.
            showDiscoverPopupIfNeeded()
        } else if (selectedId == tabGenres) {
            binding?.viewPager?.currentItem = tabGenres
            VisitState.setCurrentPage("genres")
            Analytics.track(
                "sort_page",
                hashMapOf<String, Any>(
                    "action" to "show",
                    "source" to "genres_tab"
                )
            )
        } else if (selectedId == tabMe) {
            binding?.viewPager?.currentItem = tabMe
            VisitState.setCurrentPage("me")
            MeReporter.reportTab("show")
        } else if (selectedId == 1) {
            binding?.viewPager?.currentItem = 1
            preferences.putBoolean("KEY_SHOW_FEEDS_NEW_TAG", true)
            binding?.feedsNewTag?.visibility = View.GONE
            val visiting = VisitState
            visiting.setCurrentPage("Search")
            // Refreshes the feeds page when VisitState reports an update, then clears its red
            // point and marks it visited.
            if (visiting.hasUpdate()) {
                refreshFeedsTab()
            }
            visiting.setFeedsRedPoint(false)
            visiting.setFeedsVisited(true)
        } else if (restoreDefault) {
            binding?.viewPager?.currentItem = defaultTab
        }
        ViewCompat.n0(findViewById<View>(android.R.id.content))
    }

    /**
     * Five-position layout. Writing the companion fields also changes what the static getters
     * return.
     */
    private fun resetTabs() {
        tabDiscover = 2
        tabGenres = 3
        tabMe = 4
        defaultTab = 2
        currentTab = 2
    }

    /**
     * Layout that goes with the inflated menu; updateNavMenu calls it just before inflating.
     * Afterwards getTabGenres, getTabDiscover and getTabMe return these values.
     */
    private fun setTabs() {
        tabDiscover = 1
        tabGenres = 2
        tabMe = 3
        defaultTab = 1
        currentTab = 1
    }

    /**
     * Notifies the attached discover fragment that joy-landing coins were received. No tab state
     * changes here.
     */
    private fun onTabsCleared() {
        findDiscoverFragment().let { (discover, success) ->
            if (success && discover is NPDiscoverV3Fragment) {
                discover.onJoyLandingReceived()
            }
        }
    }

    /**
     * Scrolls discover to the top, but only when discover is the current tab and the fragment is
     * attached.
     */
    private fun showBottomHint() {
        getDiscoverFragmentPair().let { (discover, success) ->
            if (success && discover is NPDiscoverV3Fragment) {
                discover.scrollToTop()
            }
        }
    }

    /**
     * Refreshes page 1 only when it is an attached NPFeedsFragment.
     */
    private fun refreshFeedsTab() {
        getFeedsFragmentPair().let { (feeds, success) ->
            if (success) {
                (feeds as NPFeedsFragment?)?.refresh()
            }
        }
    }

    /**
     * Returns the discover fragment with true only when discover is the current tab, the pager
     * uses NPViewPageAdapter with a page at tabDiscover, and that page is an attached
     * NPDiscoverV3Fragment. In every other case it returns (null, false), and callers test the
     * flag.
     */
    private fun getDiscoverFragmentPair(): Pair<Fragment?, Boolean> {
        if (currentTab == tabDiscover &&
            binding?.viewPager != null &&
            binding?.viewPager?.adapter != null &&
            binding?.viewPager?.adapter is NPViewPageAdapter &&
            (binding?.viewPager?.adapter as NPViewPageAdapter).count > tabDiscover
        ) {
            val fragment = (binding?.viewPager?.adapter as NPViewPageAdapter).getFragment(tabDiscover)
            if (fragment is NPDiscoverV3Fragment && fragment.isAdded) {
                return Pair(fragment, true)
            }
        }
        return Pair(null, false)
    }

    /**
     * Same lookup without the currentTab condition, for callers that must reach discover from any
     * tab.
     */
    private fun findDiscoverFragment(): Pair<Fragment?, Boolean> {
        if (binding?.viewPager != null &&
            binding?.viewPager?.adapter != null &&
            binding?.viewPager?.adapter is NPViewPageAdapter &&
            (binding?.viewPager?.adapter as NPViewPageAdapter).count > tabDiscover
        ) {
            val fragment = (binding?.viewPager?.adapter as NPViewPageAdapter).getFragment(tabDiscover)
            if (fragment is NPDiscoverV3Fragment && fragment.isAdded) {
                return Pair(fragment, true)
            }
        }
        return Pair(null, false)
    }

    /**
     * Same lookup at the fixed index 1, requiring an NPFeedsFragment.
     */
    private fun getFeedsFragmentPair(): Pair<Fragment?, Boolean> {
        if (binding?.viewPager != null &&
            binding?.viewPager?.adapter != null &&
            binding?.viewPager?.adapter is NPViewPageAdapter &&
            (binding?.viewPager?.adapter as NPViewPageAdapter).count > 1
        ) {
            val fragment = (binding?.viewPager?.adapter as NPViewPageAdapter).getFragment(1)
            if (fragment is NPFeedsFragment && fragment.isAdded) {
                return Pair(fragment, true)
            }
        }
        return Pair(null, false)
    }

    /**
     * Asks the presenter to load a book id while discover shows its loading view. A negative id,
     * meaning missing or unparsable, clears the discover flags instead. refresh marks a campaign
     * open and tracks campaign_read.
     */
    private fun handleTabNavigation(navIndex: Int, refresh: Boolean = false) {
        if (navIndex < 0) {
            clearDiscoverRefreshFlags()
            return
        }
        setLoadingState(true)
        mainPresenter.loadCampaignBook(navIndex, refresh)

        if (refresh) {
            LaunchManager.track("campaign_read")
        }
    }

    /**
     * Used for the add-to-library launch: shows the library bubble and the refresh icon on the
     * library item.
     */
    private fun showAddLibHint() {
        binding?.libraryBubble?.visibility = View.VISIBLE
        setupTabBadge(R.id.nav_library, true, false)
    }

    /**
     * Every tap first resets the tapped item's badge; for me, the icon stays while social messages
     * are unread. Each known item selects its tab without the default fallback and records
     * selectedItemId. A repeated tap on feeds refreshes it. A repeated tap on discover scrolls it
     * to the top unless a tab switch made in code set pendingDiscoverRefresh. Unknown ids return
     * false.
     */
    private fun handleMainNavigation(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (R.id.nav_me == itemId) {
            setupTabBadge(itemId, MeSocialManager.getUnreadCount() > 0, false)
        } else {
            setupTabBadge(itemId, false, false)
        }

        when (itemId) {
            R.id.nav_library -> {
                selectTabInternal(0, false)
                selectedItemId = itemId
                refreshDiscoverFragmentLoading(false)
                refreshMainHelper()
            }
            R.id.nav_feeds -> {
                selectTabInternal(1, false)
                if (selectedItemId != null && selectedItemId == item.itemId) {
                    refreshFeedsTab()
                }
                selectedItemId = itemId
                refreshDiscoverFragmentLoading(false)
                refreshMainHelper()
            }
            R.id.nav_discover -> {
                selectTabInternal(tabDiscover, false)
                if (selectedItemId != null && selectedItemId == item.itemId && !pendingDiscoverRefresh) {
                    showBottomHint()
                }
                pendingDiscoverRefresh = false
                selectedItemId = itemId
                refreshDiscoverFragmentLoading(true)
                refreshMainHelper()
            }
            R.id.nav_genres -> {
                BookGenresTracker.setEntrance("genres_tab")
                selectTabInternal(tabGenres, false)
                selectedItemId = itemId
                refreshDiscoverFragmentLoading(false)
                refreshMainHelper()
            }
            R.id.nav_me -> {
                selectTabInternal(tabMe, false)
                selectedItemId = itemId
                refreshDiscoverFragmentLoading(false)
                refreshMainHelper()
            }
            else -> {
                selectedItemId = itemId
                return false
            }
        }
        return true
    }

    fun isTabTracked() = openBooksLib

    fun setNavTarget(source: String?) {
        navTarget = source
    }

    /**
     * Set together with the navigation target by deepLinkLibrary, and read back through
     * isTabTracked.
     */
    fun setOpenBooksLib(shouldTrack: Boolean) {
        openBooksLib = shouldTrack
    }

    fun getNavTarget(): String? {
        return navTarget
    }

    /**
     * Closes the continue-reading card through MainHelper and removes the book read listener.
     */
    fun refreshMainHelper(onlySyncNoLastRead : Boolean = false, imActivation: Boolean = false) {
        mainHelper.closeContinueReading(this, onlySyncNoLastRead)
        BookOperations.getInstance().setReadListener(null)
    }

    /**
     * First stage of onCreate: inflates the layout, registers A/B divisions, starts the data
     * loads, then sets up the navigation and insets. initAbTests must run before updateNavMenu,
     * because its resetTabs would otherwise undo setTabs.
     */
    private fun setupViews() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initAbTests()
        loadRecommendData()

        binding?.feedsNewTag?.let { textView ->
            val width = DensityUtils.getScreenWidth(this) / 5
            textView.setPadding(width + width / 2, 0, 0, 0)
        }

        // Labels are always shown, and a null tint list leaves the icons in their own colours.
        binding?.bottomNav?.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        binding?.bottomNav?.itemIconTintList = null

        updateNavMenu()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)) { view: View, insets: WindowInsetsCompat ->
            applyRootPadding(view, insets)
        }

        initBottomNav()
    }

    /**
     * Installs an insets handler on the bottom navigation that adjusts and reapplies its relative
     * padding on each insets pass, then returns the insets.
     */
    private fun initBottomNav() {
        binding?.bottomNav?.let { nav ->
            ViewUtils.doOnApplyWindowInsets(nav) { view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding ->
                padding.d -= insets.k()
                padding.applyToView(view)
                insets
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .transparentStatusBar() //透明状态栏，不写默认透明色
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .init()

        // The order matters: setupViews creates the binding and the tab layout that setupReward
        // needs, and setupWebCallbacks then attaches the listeners.
        setupViews()
        setupReward(savedInstanceState)
        setupWebCallbacks()

        AppServices.getInstance().onMainCreated()
        GenresGuideHelper.closeActivity(NPGenresTagActivity::class.java.name)
    }

    /**
     * Normalises the intent's source and captures the creative id and ab group for later book
     * opens. An absent source becomes hand_trigger, but a present empty source stays empty and
     * falls through to launchSource "". Known raw values are mapped, for example local_push to
     * noti_normal and cos to noti_cos; unknown values pass through unchanged. The creative id
     * comes from the COS push batch id (which also resets the COS batch), else from creative_id,
     * else from the presenter's current value. ab_group is 0 when absent and -1 when not a number.
     */
    private fun parseIntentSource(b: Intent){
        var source = b.getStringExtra("source") ?: "hand_trigger"
        if (b.hasExtra("source")) {
            val s = b.getStringExtra("source")
            if (!TextUtils.isEmpty(s)) {
                source = s ?: ""
            }
        }
        launchSource = when (source) {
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

        eventName = b.getStringExtra("event_name") ?: ""
        val creativeId = if (b.hasExtra("EXTRA_COS_PUSH_BATCH_ID")) {
            AudioBookReporter.getInstance().resetCosBatch()
            b.getStringExtra("EXTRA_COS_PUSH_BATCH_ID")
        } else if (b.hasExtra("creative_id")) {
            b.getStringExtra("creative_id")
        } else {
            mainPresenter.getCreativeId()
        }
        mainPresenter.setCreativeId(creativeId)
        val stringExtra = b.getStringExtra("ab_group") ?: "0"
        val group = try {
            stringExtra.toInt()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        }

        mainPresenter.setAbGroup(group)
    }

    override fun onEnterAdShowFail() {
        super.onEnterAdShowFail()
        AppLogger.log("NP_ENTER_AD", "Main -> enterMaterialShowFail")
    }

    override fun onEnterAdShowSuccess() {
        super.onEnterAdShowSuccess()
        AppRuntime.setEnterAdShowing(true)
        AppLogger.log("NP_ENTER_AD", "Main -> enterMaterialShowSuccess")
    }

    /**
     * Closing the enter ad posts READING_STOP, which runs the same home-dialog check as returning
     * from the reader.
     */
    override fun onEnterAdClose() {
        super.onEnterAdClose()
        AppRuntime.setEnterAdShowing(false)
        EventBus.post(AppEvent.READING_STOP)
        AppLogger.log("NP_ENTER_AD", "Main -> enterMaterialClose")
    }

    override fun finish() {
        super.finish()
        // The presenter is notified after the base finish call.
        mainPresenter.onFinish()
    }

    /**
     * 退出广告是否可以请求或展示
     */
    override fun shouldRequestExitAd(): Boolean {
        // The result depends only on the frequency controller; the two logs just report which way
        // it went.
        val isAdRequested = ReaderCoupons.getInstance().isExitAdAllowed()
        if (!isAdRequested) {
            AppLogger.log(
                "NP_AD_FREQUENCY_CONTROL",
                "Exit Ad should request or should show, but ad-frequency-control exit ad forbidden"
            )
        } else {
            AppLogger.log(
                "NP_AD_FREQUENCY_CONTROL",
                "main, ad-frequency-control exit ad open, begin to request or show"
            )
        }
        return isAdRequested
    }

    /**
     * Returns false to the base class, while onResume requests the enter ad itself through
     * LaunchAdManager.
     */
    override fun useDefaultEnterAd(): Boolean {
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in setupReward under KEY_RESTORE_TAB_POS when the activity is recreated.
        outState.putInt("KEY_RESTORE_TAB_POS", currentTab)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        AdjustManager.getInstance().trackSession()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the speed monitor that onResume registers under the same A/B switch.
        if (AbTestManager.isSpeedMonitorEnabled()) {
            NetworkSpeedMonitor.getInstance().unregister(this)
        }
    }

    /**
     * Stores a book request from a deep link; b is the book id string. While launching, the id
     * waits in deferredBookId; otherwise it goes straight to pendingBookId.
     * handleBookCollectionRecord opens it later in both cases.
     */
    private fun handleLaunchRequest(b: String?, source: String?, navigationTarget: String?, bookCid: Int) {

        this.bookSource = source
        this.subSource = navigationTarget
        this.chapterIndex = bookCid

        if (AppRuntime.isLaunching()) {
            deferredBookId = b
        } else {
            pendingBookId = b
        }
    }

    /**
     * Resume work runs in order: open waiting books, check book updates, register the speed
     * monitor, sync read records, update the me badges, show popups, request the enter ad and
     * check the coupon entrance.
     */
    override fun onResume() {
        super.onResume()
        ViewCompat.n0(findViewById<View>(android.R.id.content))
        handleBookCollectionRecord(true)
        BookOperations.getInstance().checkUpdate()

        if (AbTestManager.isSpeedMonitorEnabled()) {
            NetworkSpeedMonitor.getInstance().register(this)
        }
        resumed = true
        // After the first launch, a plain read-record sync runs unless feeds is enabled and its
        // page is attached. The first resume, and resumes with the feeds page attached, sync with
        // the firstLaunch value and check feeds updates.
        if (!firstLaunch && (!VisitState.isFeedsEnabled() || !isDiscoverShowing())) {
            mainPresenter.syncReadRecord()
            val visitState = VisitState
            if (visitState.isMeVisited()) {
                MeReporter.reportRedPoint("show", "5", if (visitState.hasUpdate()) "updated" else "normal")
                refreshMeTab()
            }
        } else {
            mainPresenter.syncReadRecord(firstLaunch)
            mainPresenter.checkFeedsUpdate()
        }
        // Runs in addition to the branch above, which only handles an already visited me tab: an
        // unvisited tab reports its red point as "new".
        if (!VisitState.isMeVisited()) {
            MeReporter.reportRedPoint("show", "5", "new")
            refreshMeTab()
        }

        // On the first resume, or when a refresh is flagged, the unread count is queried again;
        // unread messages post REFRESH_ME_SOCIAL and show the me icon. Otherwise the me badge is
        // cleared only when nothing is unread.
        val enginePref = MeSocialManager
        if (!firstLaunch && !enginePref.needRefresh()) {
            if (enginePref.getUnreadCount() <= 0) {
                setupTabBadge(R.id.nav_me, false, false)
            }
        } else {
            enginePref.setNeedRefresh(false)
            enginePref.checkUnread { visibility ->
                if (visibility) {
                    EventBus.post(AppEvent.REFRESH_ME_SOCIAL)
                    setupTabBadge(R.id.nav_me, true, false)
                }
            }
        }

        if (!firstLaunch) {
            // Skipped on the first resume. Popup type 1 tries the exit dialog, type 2 reloads
            // discover books with true, and other values do nothing before the discover popup
            // check.
            val popupType = SkuCatalog.getInstance().getHomePopupType()
            if (popupType != 1) {
                if (popupType == 2) {
                    mainPresenter.loadDiscoverBooks(true)
                }
            } else {
                canShowExitDialog()
            }
            showDiscoverPopupIfNeeded()
        }

        val joyLanding = JoyLandingManager
        // The joy reward recheck runs once each time the flag is set.
        if (joyLanding.isRecheckPending()) {
            joyLanding.setRecheckPending(false)
            joyLanding.checkReward("")
        }

        // Cleared only after every check above has read it.
        firstLaunch = false
        RecommendUtils.getInstance().refresh()

        // The enter ad is requested on every resume, using isNoBidRequested's answer.
        requestEnterAd()
        checkCouponEntrance()
    }

    private fun requestEnterAd() {
        LaunchAdManager.getInstance().show(isNoBidRequested(), NpMainEnterAdCallback())
    }

    private fun refreshMeTab() {
        MeReporter.reportTabExposure()
    }

    /**
     * Consumes launch book requests once launching is over, in priority order. First comes a
     * campaign book on first entry or new install with a campaign id above 0. Next, a fresh
     * install with no campaign book and no-bid landing enabled flags a popup. Last, a waiting
     * pendingBookId opens. It is called with fromResume true from onResume and false on
     * DISCOVER_PAGE_SUCCESS.
     */
    private fun handleBookCollectionRecord(fromResume: Boolean = false) {
        var handled = false
        if (!AppRuntime.isLaunching()) {
            if (!TextUtils.isEmpty(deferredBookId)) {
                pendingBookId = deferredBookId
                deferredBookId = null
            }
            if (LaunchManager.isNewInstall() || LaunchManager.isFirstEnterApp()) {
                CampaignReporter.report("first_main")
            }
            var bookId = -1
            // Both conditions need a campaign id above 0; a null campaign id counts as -1.
            if ((LaunchManager.isFirstEnterApp() && (CampaignInfo.getCampaignId() ?: -1) > 0)
                || (LaunchManager.isNewInstall() && (CampaignInfo.getCampaignId() ?: -1) > 0)
            ) {
                val campaignBookId = CampaignInfo.getCampaignBookId()
                CampaignReporter.report("main")
                // If the campaign book id is empty, or auto-open is off for a Google-search user,
                // this branch still reports "main" but opens nothing. The later branches are not
                // tried in that case.
                if (!TextUtils.isEmpty(campaignBookId)
                    && (AbTestManager.isCampaignAutoOpen() || !AppConfig.getInstance().isGoogleSearchUser())
                ) {
                    if (campaignBookId != null) {
                        try {
                            bookId = campaignBookId.toInt()
                        } catch (e: Exception) {
                        }
                    }
                    // Cleared so that a stored deep-link book is not opened on top of the campaign
                    // book.
                    pendingBookId = ""
                    // An unparsable campaign book id leaves -1, which handleTabNavigation turns
                    // into clearing the discover flags.
                    handleTabNavigation(bookId, true)
                    handled = true
                }
            } else if (LaunchManager.isNewInstall() && CampaignInfo.getCampaignBookId().isBlank()
                && AbTestManager.isNoBidLandingEnabled()
            ) {
                if (AppConfig.getInstance().isJoyUser()) {
                    joyPending = true
                } else {
                    noBidPending = true
                }
            } else if (!TextUtils.isEmpty(pendingBookId)) {
                // A non-numeric pending id also leaves -1 and ends in the same clearing.
                try {
                    val id = pendingBookId
                    if (id != null) {
                        bookId = id.toInt()
                    }
                } catch (e: Exception) {
                }
                adLaunched = true
                pendingBookId = ""
                handleTabNavigation(bookId)
                handled = true
            }
            // Runs on every pass that finds launching over, whether or not a book was opened.
            LaunchManager.markMainEntered()
            LaunchManager.markLaunchConsumed()
        }
        // When nothing was opened, the discover flags are cleared on a DISCOVER_PAGE_SUCCESS call.
        // On resume they are cleared only while skipBackDiscover is set, and that clearing just
        // consumes the flag.
        if (!handled && (!fromResume || skipBackDiscover)) {
            clearDiscoverRefreshFlags()
        }
        // launch_over is tracked only for calls that do not come from resume.
        if (!fromResume) {
            LaunchManager.track("launch_over")
        }
    }

    override fun onPause() {
        super.onPause()
        // From here until the next onResume, the exit dialog and the discover popups are blocked.
        resumed = false
        clearBottomHint()
    }

    private fun clearBottomHint() {
        getDiscoverFragmentPair().let { (discover, success) ->
            if (success && discover is NPDiscoverV3Fragment) {
                discover.onHostPause()
            }
        }
    }

    /**
     * Updates the continue-reading views from the presenter's read record. The reading item is
     * shown while a record exists and hidden otherwise, and stays disabled in both cases. It then
     * reports a no-bid status to discover. For users with no campaign book, no-bid landing enabled
     * and not a joy user: "timeout" once launched more than once, else "read" with a record, else
     * "show". Everyone else gets "disable". Example: the second launch reports timeout even with a
     * record.
     */
    private fun handleBookReadRecord(readRecord: RBookReadRecord?, book: RBookInfo?, success: Boolean, hasData: Boolean) {
        if (!isFinishing && !isDestroyed) {
            mainHelper.updateReadRecord(this, readRecord, book, success, hasData)
            if (mainHelper.getReadRecord() == null) {
                binding?.bottomNav?.menu?.findItem(R.id.nav_reading)?.isEnabled = false
                binding?.bottomNav?.menu?.findItem(R.id.nav_reading)?.isVisible = false
            } else {
                binding?.bottomNav?.menu?.findItem(R.id.nav_reading)?.isEnabled = false
                binding?.bottomNav?.menu?.findItem(R.id.nav_reading)?.isVisible = true
            }
        }
        if (CampaignInfo.getCampaignBookId().isBlank() && AbTestManager.isNoBidLandingEnabled()
            && !AppConfig.getInstance().isJoyUser()
        ) {
            reportAdStatus(
                if (AppRuntime.getLaunchCount() > 1) "timeout"
                else if (mainHelper.getReadRecord() != null) "read" else "show"
            )
        } else {
            reportAdStatus("disable")
        }
    }

    private fun handleEventType(eventType: AppEvent?) {
        when (eventType) {

            AppEvent.LIBRARY_SHOW_RED_POINT -> runOnUiThread { showLibraryRedPoint() }
            AppEvent.LIBRARY_REAL_SERIAL_UPDATE -> runOnUiThread { showLibrarySerialUpdate() }
            // The hide time is recorded only when the bubble was visible or showBubble was set;
            // both are cleared afterwards.
            AppEvent.LIBRARY_BUBBLE_FLOAT_HIDE -> {
                val bubble = binding?.libraryBubble
                if (bubble?.visibility == View.VISIBLE) {
                    MainState.setBubbleHideTime(System.currentTimeMillis())
                } else {
                    if (showBubble) {
                        MainState.setBubbleHideTime(System.currentTimeMillis())
                    }
                }
                showBubble = false
                binding?.libraryBubble?.visibility = View.GONE
            }

            AppEvent.LIBRARY_BUBBLE_FLOAT_SHOW -> runOnUiThread { showBubbleFloat() }
            // Second trigger for the book queue. With fromResume false, launch_over is tracked and
            // a launch with nothing to open clears the discover flags.
            AppEvent.DISCOVER_PAGE_SUCCESS -> {
                handleBookCollectionRecord(false)
                refreshMeTab()
            }

            AppEvent.DISCOVER_PAGE_LOAD_FINISH -> {
                discoverReady = true
                showDiscoverPopupIfNeeded()
            }

            AppEvent.BUNDLE_DISCOVER_BOOKS_NOCACHE -> {
                mainPresenter.loadDiscoverBooks()
            }

            AppEvent.ACCOUNT_INIT_SUCCESS -> {
                NPAccountServiceHandler.initReadRecordSyncCheck()
            }

            AppEvent.ACCOUNT_READ_RECORD_SYNC_DONE -> runOnUiThread { syncReadRecordUi() }
            AppEvent.GENRES_PREVIEW_LIST -> runOnUiThread { genresPreview() }
            AppEvent.DEEP_LINK_TO_LIBRARY -> runOnUiThread { deepLinkLibrary() }
            AppEvent.SEARCH_SHOW_RED_POINT -> {
                // Skipped while the pager shows page 1.
                if (binding?.viewPager?.currentItem != 1) {
                    runOnUiThread { searchRedPoint() }
                }
            }

            AppEvent.GENRES_REFRESH -> {
                mainPresenter.refreshGenres()
            }

            AppEvent.REFRESH_FEEDS_RED_POINT -> {
                // Asks for a feeds check only when page 1 is not showing and the feeds page is
                // attached.
                if (binding?.viewPager?.currentItem != 1) {
                    if (isDiscoverShowing()) {
                        mainPresenter.checkFeedsUpdate(true)
                    }
                }
            }

            AppEvent.MAIN_BACK_FROM_BACKGROUND -> {
                LaunchManager.onBackFromBackground(currentTab)
            }

            // Login resets check-in and SKU state, then reloads genres, discover books, task
            // config and the home config with the login callback.
            AppEvent.LOGIN -> {
                CheckInManager.reset()
                NPCheckInTipsDialog.updateTips("")
                SkuCatalog.getInstance().reset(false)
                mainPresenter.refreshGenres()
                mainPresenter.loadDiscoverBooks()
                mainPresenter.loadTaskConfig()
                mainPresenter.requestHomeConfig(
                    false,
                    DensityUtils.getScreenHeight(this),
                    NpMainLoginConfigCallback(this)
                )
            }

            // Logout clears the user-bound caches, counters and coins before reloading the home
            // config with the logout callback and the discover books.
            AppEvent.LOGOUT -> {
                val skuCatalog = SkuCatalog
                skuCatalog.getInstance().reset()
                skuCatalog.getInstance().clearCache()
                CheckInManager.reset()
                NPCheckInTipsDialog.updateTips("")
                AppRuntime.setCheckInDays(0)
                AppRuntime.setAccountState(1)
                NoveltyAdHelper.setRewardEnabled(false)
                BookUnlockManager.clear()
                AudioBookManager.release()
                WheelActManager.reset()
                ChapterPurchaseManager.clear(true)
                ReaderCacheUtils.clear()
                ReadingTimeManager.reset()
                BookRewardConfig.clear()
                AppConfig.getInstance().setCoins(0)
                mainPresenter.requestHomeConfig(
                    false,
                    DensityUtils.getScreenHeight(this),
                    NpMainLogoutConfigCallback(this)
                )
                mainPresenter.loadDiscoverBooks()
            }

            AppEvent.LOGOUT_CLEAR_CACHE_DONE -> runOnUiThread { showLogoutDone() }
            AppEvent.UPDATE_CHAPTER_POINT -> {
                AppLogger.log("CHAPTER_UPDATE", "chapter update")
                runOnUiThread { showChapterUpdate() }
            }

            // Reached on return from the reader and after the enter ad closes. The exit_reader
            // home dialog appears only after launch, with no home dialog loading, no exit dialog
            // shown, no earlier exit-reader dialog, discover not the current attached page, and
            // MainState's can-show flag false. Once shown, ExitReaderShowDlg blocks repeats. The
            // can-show flag is set to false even when the dialog is not shown.
            AppEvent.READING_STOP -> {
                if (!AppRuntime.isLaunching()) {
                    if (!MainState.isHomeDialogLoading() && !MainState.isExitDialogShown()) {
                        val showExitDlg = MainState.canShowHomeDlg("exit_reader")
                        val result = getDiscoverFragmentPair()
                        AppLogger.log(
                            "N_HOME_UPDATE_DLG",
                            "exit reader main canShowHomeDlg=${showExitDlg},mCanShowHomeDlg=${MainState.getCanShowHomeDlg()},mExitReaderShowDlg=${MainState.getExitReaderShowDlg()},result=${result.second}"
                        )
                        if (!MainState.getExitReaderShowDlg() && !result.second && !MainState.getCanShowHomeDlg()) {
                            if (showExitDlg) {
                                MainState.showHomeDialog(this)
                                MainState.setExitReaderShowDlg(true)
                            }
                            MainState.setCanShowHomeDlg(false)
                        }
                    }
                }
            }

            AppEvent.READER_BACK_KEEP_SYNC -> {
                mainPresenter.syncReaderProgress()
            }

            // Both forced refreshes reload the home config and the discover task list.
            AppEvent.PURCHASE_SKU_FORCE_REFRESH, AppEvent.COMMON_CONF_FORCE_REFRESH -> {
                mainPresenter.requestHomeConfig(false, DensityUtils.getScreenHeight(this))
                TaskRepository.getInstance().refresh("discover")
            }

            AppEvent.REFRESH_ADS_CONF -> mainPresenter.refreshAdsConfig()
            AppEvent.INAPP_PURCHASE_SUCCESS -> {
                mainPresenter.refreshAdsConfig()
                AbTestManager.refresh()
            }

            // Posted by the home-config callback when no launch home dialog can be shown.
            AppEvent.PURCHASE_OPT_HOME_TRIGGER -> {
                canShowExitDialog()
            }

            AppEvent.GENRE_TAB_NEW_TIPS_REFRESH -> runOnUiThread { refreshGenreTip() }

            else -> { /* do nothing */ }
        }
    }

    /**
     * No badge while the library page is showing. showBubble lets the next hide event record its
     * time.
     */
    private fun showLibraryRedPoint() {
        if (binding?.viewPager?.currentItem == 0) return
        setupTabBadge(R.id.nav_library, true, false)
        showBubble = true
    }

    /**
     * The bubble text is set even while the library page is showing; the badge appears only from
     * other pages.
     */
    private fun showLibrarySerialUpdate() {
        binding?.libraryBubble?.visibility = View.VISIBLE
        binding?.bubbleText?.text = getString(R.string.library_refresh_no_data_tip)
        if (binding?.viewPager?.currentItem == 0) return
        setupTabBadge(R.id.nav_library, true, false)
        showBubble = true
    }

    private fun showBubbleFloat(){
        binding?.libraryBubble?.visibility = View.VISIBLE
        setupTabBadge(R.id.nav_library, true, false)
    }

    /**
     * Runs after the account's read-record sync: uploads records, starts the related checks and
     * syncs the read record again.
     */
    private fun syncReadRecordUi() {
        NPAccountServiceHandler.uploadReadRecordSync(0)
        NPAccountServiceHandler.initDeepReadStatisticCheck()
        NPAccountServiceHandler.startRCoinsPurchaseRestoreCheck()
        mainPresenter.syncReadRecord()
    }

    /**
     * Switches to genres only when it is not already current, and marks the switch as made in
     * code.
     */
    private fun genresPreview() {
        if (currentTab != getTabGenres()) {
            pendingDiscoverRefresh = true
            selectTabInternal(getTabGenres(), false)
        }
    }

    /**
     * Opens the library from a deep link. It sets openBooksLib and the center_my_list navigation
     * target, which getNavTarget exposes.
     */
    private fun deepLinkLibrary() {
        if (currentTab != 0) {
            setOpenBooksLib(true)
            pendingDiscoverRefresh = true
            setNavTarget("center_my_list")
            selectTabInternal(0, true)
        }
    }

    private fun searchRedPoint() {
        VisitState.setFeedsRedPoint(true)
        setupTabBadge(R.id.nav_feeds, true, false)
    }

    /**
     * After the logout cache is cleared, the read record is cleared and handled as an empty failed
     * load. This hides the reading item and reports the no-bid status again.
     */
    private fun showLogoutDone() {
        mainHelper.clearReadRecord()
        handleBookReadRecord(null, null, false, false)
    }

    private fun showChapterUpdate() {
        mainPresenter.syncReadRecord()
    }

    /**
     * The new-rcoins flag is true when redeem is not disabled and either the feature flag or the
     * A/B switch enables it. A new first reward forces it to true, and the final value becomes a
     * user property. Example: redeem disabled with a new first reward still gives true.
     */
    private fun applyRcoinRewardFlags() {
        val appConfig = AppConfig.getInstance()
        val abTestManager = AbTestManager
        val shouldPromptRcoinReward =
            !abTestManager.isRedeemDisabled() && (FeatureFlags.getInstance().isRewardRedeemOn() || abTestManager.isRedeemEnabled())
        appConfig.setNewRcoinsUser(shouldPromptRcoinReward)

        val showNewFirstReward = CoinsManager.getInstance().isNewFirstReward()
        if (showNewFirstReward) {
            AppConfig.getInstance().setNewRcoinsUser(true)
        }

        val isRcoinUser = AppConfig.getInstance().isNewRcoinsUser()
        if (isRcoinUser) {
            AppLogger.log("NP_NEW_RCOIN_REWARD", "this is new rcoins user")
        } else {
            AppLogger.log("NP_NEW_RCOIN_REWARD", "this is old rcoins user")
        }
        Analytics.setUserProperty(
            "reward_redeem_free_ad_ez_enter",
            AppConfig.getInstance().isNewRcoinsUser()
        )
    }
}
