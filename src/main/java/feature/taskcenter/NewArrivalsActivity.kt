/*
 * Shows a tabbed pager built from the NPFastEntryModuleInfo list passed in the intent, with one
 * tab title and one NPNewArrivalFragment per module, in list order. restoreState reads the extras,
 * sets the toolbar title and builds the pager, the MagicIndicator tab strip and a page listener.
 * pageType holds the selected page index; the listener updates it, and onResume and onHomeClick
 * read it to pick a stats page name. The third tab can carry a count badge, gated by a flag in
 * RedDotManager.store that is cleared when that tab is selected.
 */
package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.discover.adapter.StatsTracker
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BaseMvpView
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.DefaultPresenter
import app.discover.adapter.DensityUtils
import app.discover.adapter.FragmentListPagerAdapter
import app.discover.adapter.RedDotManager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPNewArrivalFragment
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import java.util.ArrayList
import java.util.Locale
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class NewArrivalsActivity : BaseMvpActivity<BasePresenter<BaseView>>(), BaseMvpView {
    /**
     * Filled from the "title_list" extra; stays null when the extra is absent, and setupViewPager
     * then creates no tabs.
     */
    private var moduleInfos: ArrayList<NPFastEntryModuleInfo>? = null
    /**
     * Appended to by setupViewPager and handed to the pager adapter, so its order matches the tab
     * titles.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var moduleName: String? = null
    private var toolbar: Toolbar? = null
    /**
     * Index of the selected page: 0, 1 and 2 map to "all_page", "the_best_page" and
     * "the_latest_page" in tracking. It starts at 0, so the pager opens on the first tab.
     */
    private var pageType: Int = 0

    override fun createPresenter(): BasePresenter<BaseView> {
        return newPresenter()
    }
    protected fun newPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    override fun setupViews() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        toolbar = findViewById(com.teltavik.fiction.read.story.book.nbooks.R.id.np_toolbar) as Toolbar?
    }

    /**
     * Logs the back click with the current page name; an index above 2 logs an empty page name.
     */
    override fun onHomeClick() {
        super.onHomeClick()
        StatsTracker.getInstance().trackEvent("click", when (pageType) {
            0 -> "all_page"
            1 -> "the_best_page"
            2 -> "the_latest_page"
            else -> ""
        }, "click_back")
    }

    /**
     * A "show" event is logged here on every resume and again in onPageSelected on each page
     * change; indices above 2 log nothing.
     */
    override fun onResume() {
        super.onResume()
        when (pageType) {
            0 -> StatsTracker.getInstance().track("show", "all_page")
            1 -> StatsTracker.getInstance().track("show", "the_best_page")
            2 -> StatsTracker.getInstance().track("show", "the_latest_page")
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Without the extra, closeActivity is called but this method still runs to the end, so the
        // pager is built with no tabs.
        if (intent.hasExtra("title_list")) {
            moduleInfos = intent.getParcelableArrayListExtra<NPFastEntryModuleInfo>("title_list")
        } else {
            closeActivity()
        }
        if (intent.hasExtra("module_name")) {
            moduleName = intent.getStringExtra("module_name")
        }
        // This relies on setupViews having found the toolbar; if it is null, no title is set.
        toolbar?.title = moduleName
        setupViewPager()
    }

    /**
     * Traced example: modules named "All", null and "Latest" give the titles "ALL", "" and
     * "LATEST" and fragments with indexes 0, 1 and 2. The middle fragment receives a null name.
     */
    private fun setupViewPager() {
        val moduleTitlres: MutableList<String> = ArrayList()
        moduleInfos?.forEachIndexed { index: Int, np_new_arrivals_module_info: NPFastEntryModuleInfo ->
            moduleTitlres.add(
                np_new_arrivals_module_info.moduleName?.uppercase(Locale.ROOT) ?: ""
            )
            fragments.add(
                NPNewArrivalFragment.newInstance(
                    np_new_arrivals_module_info, np_new_arrivals_module_info.moduleName, index
                )
            )
        }

        val adapter: FragmentListPagerAdapter =
            FragmentListPagerAdapter(supportFragmentManager, 1)
        adapter.setFragments(fragments)

        // 让ViewPager缓存3个页面
        findViewById<ViewPager>(R.id.view_pager)?.adapter = adapter
        findViewById<ViewPager>(R.id.view_pager)?.setOffscreenPageLimit(1)

        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count equals the title count, which is also the number of fragments, so each
            // tab index lines up with a page.
            override fun getCount(): Int {
                return moduleTitlres.size
            }

            // The plain title is wrapped in a badge view. Normal and selected colours are the
            // same, so only the indicator line marks the chosen tab. A click moves the pager to
            // this tab's index.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(this@NewArrivalsActivity)
                val simplePagerTitleView = SimplePagerTitleView(this@NewArrivalsActivity)
                simplePagerTitleView.setText(moduleTitlres[index])
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black_33))
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black_33))
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD)
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.setOnClickListener({
                    findViewById<ViewPager>(R.id.view_pager)?.currentItem = index
                })
                badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
                if (index == 2) {
                    // The badge only applies to index 2, and only when there are at least three
                    // modules and the store flag is true. A flag of false or null skips it.
                    if ((moduleInfos?.size ?: 0) >= 3 && true == RedDotManager.store.getShouldShowRedDot()) {
                        val textView = LayoutInflater.from(context)
                            .inflate(R.layout.indicator_red_dot_badge_layout, null) as TextView
                        val moduleInfo = moduleInfos?.get(index)
                        // A count of zero or less hides the inflated view and never attaches it,
                        // so the tab shows no badge.
                        if ((moduleInfo?.redDotNum ?: 0) > 0) {
                            val horizontalPadding: Int =
                                DensityUtils.DimensionUtilsInstance.dipToPx(this@NewArrivalsActivity, 4f)
                            val verticalPadding: Int =
                                DensityUtils.DimensionUtilsInstance.dipToPx(this@NewArrivalsActivity, 2f)
                            textView.setPadding(
                                horizontalPadding,
                                verticalPadding,
                                horizontalPadding,
                                verticalPadding
                            )
                            // The badge is anchored to the content's right and top edges, offset
                            // by -10dp horizontally and -4dp vertically.
                            badgePagerTitleView.setXBadgeRule(
                                BadgeRule(
                                    BadgeAnchor.CONTENT_RIGHT,
                                    -DensityUtils.DimensionUtilsInstance.dipToPx(
                                        this@NewArrivalsActivity,
                                        10f
                                    )
                                )
                            )
                            badgePagerTitleView.setYBadgeRule(
                                BadgeRule(
                                    BadgeAnchor.CONTENT_TOP,
                                    -DensityUtils.DimensionUtilsInstance.dipToPx(
                                        this@NewArrivalsActivity,
                                        4f
                                    )
                                )
                            )
                            textView.setVisibility(View.VISIBLE)
                            // The count is formatted with the red_dot_num string resource, for
                            // example a redDotNum of 5 is passed as the format's argument.
                            textView.setText(
                                String.format(
                                    getResources().getString(R.string.red_dot_num),
                                    moduleInfo?.redDotNum
                                )
                            )
                            badgePagerTitleView.setBadgeView(textView)
                        } else {
                            textView.setVisibility(View.GONE)
                        }
                    }
                }
                // With auto-cancel on, the badge view is cleared once its tab is selected.
                badgePagerTitleView.setAutoCancelBadge(true)
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setMode(1)
                linePagerIndicator.setColors(getResources().getColor(R.color.purple_1))
                linePagerIndicator.setLineWidth(
                    DensityUtils.DimensionUtilsInstance.dipToPx(
                        this@NewArrivalsActivity,
                        6f
                    ).toFloat()
                )
                linePagerIndicator.setLineHeight(
                    DensityUtils.DimensionUtilsInstance.dipToPx(
                        this@NewArrivalsActivity,
                        3f
                    ).toFloat()
                )
                return linePagerIndicator
            }
        }
        // The navigator must be attached before bind so that pager scroll and selection events
        // drive the tab strip.
        findViewById<MagicIndicator>(R.id.magic_indicator)?.navigator = commonNavigator
        findViewById<ViewPager>(R.id.view_pager)?.currentItem = pageType
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.view_pager)
        )
        findViewById<ViewPager>(R.id.view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // pageType is updated here, so a later onResume or onHomeClick reports the page
                // the user last selected.
                override fun onPageSelected(position: Int) {
                    pageType = position
                    when (position) {
                        0 -> StatsTracker.getInstance().track("show", "all_page")
                        1 -> StatsTracker.getInstance().track("show", "the_best_page")
                        2 -> {
                            // Clearing the flag means title views built later skip the badge,
                            // since getTitleView checks it.
                            RedDotManager.store.setShouldShowRedDot(false)
                            StatsTracker.getInstance().track("show", "the_latest_page")
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    /**
     * Nothing is loaded here; all content comes from the intent extras and the per-module
     * fragments.
     */
    override fun initData() {
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_arrivals
    }

    override fun shouldShowTopDivider(): Boolean {
        return false
    }

    /**
     * As in the other activities, touches are reported to DetectTouchUtils before normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event)
        return super.dispatchTouchEvent(event)
    }

    companion object {
        /**
         * A null context makes this a no-op. The extra keys "title_list" and "module_name" must
         * match the ones restoreState reads.
         */
        fun start(
            context: Context?,
            moduleName: String?,
            moduleInfos: ArrayList<NPFastEntryModuleInfo>?
        ) {
            if (context == null) {
                return
            }
            val isActivity = context is Activity
            val i = Intent(context, NewArrivalsActivity::class.java)
            i.putExtra("title_list", moduleInfos)
            i.putExtra("module_name", moduleName)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context.
            if (!isActivity) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            safedkStartActivity(context, i)
        }

        // Logs the call before starting the activity; a null intent is ignored.
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
