/*
 * Shows an inbox screen with two swipeable tabs, notifications first and messages second, each
 * backed by its own fragment in a ViewPager. setupTabs builds the fragment list, the pager adapter
 * and a tab strip whose titles switch pages on click; ViewPagerHelper then keeps the strip and the
 * pager in step. The selected page index is kept in currentTab, which picks the label for every
 * show and back-click report. setBadgeCount is driven from outside and puts a count badge only on
 * the message tab, so it needs setupTabs to have built the navigator first. A flag shared by
 * setupTabs and onResume keeps the show event from being reported twice when the screen first
 * opens.
 */
package feature.taskcenter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxMessageFragment
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxNotifyFragment
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import app.discover.adapter.DataReporter
import app.discover.adapter.DensityUtils
import app.discover.adapter.FragmentListPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.discover.adapter.InboxContract
import app.discover.adapter.InboxReviewPresenter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

/**
 * 收件箱：通知和消息两个tab
 */
class InboxActivity : BaseMvpActivity<BasePresenter<BaseView>>(), InboxContract.InboxReviewView {
    /**
     * Created in setupTabs and read by setBadgeCount; while it is still null, setBadgeCount does
     * nothing.
     */
    private var navigator: CommonNavigator? = null
    private var notifyFragment: NPInboxNotifyFragment? = null
    private var messageFragment: NPInboxMessageFragment? = null
    /**
     * Index of the selected page: 0 is notifications and 1 is messages. Each report maps 0 to
     * "inbox" and 1 to "inbox_notifications".
     */
    private var currentTab = 0
    /**
     * Filled from the SOURCE_FROM extra in setupViews; it starts as an empty string before that.
     */
    private var sourceFrom: String? = ""
    /**
     * Set right after setupTabs reports a show event, so the next onResume skips its own report
     * once.
     */
    private var showReportedInSetup = false
    /**
     * Order must match the titles list in setupTabs, since the tab at index i switches to page i.
     */
    private val fragments: MutableList<Fragment> = ArrayList()


    companion object {
        // Returns quietly on a null context; the source is passed under the same SOURCE_FROM key
        // that setupViews reads back.
        fun start(context: Context?, sourceFrom: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, InboxActivity::class.java)
            intent.putExtra("SOURCE_FROM", sourceFrom)
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            context.startActivity(intent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePresenter<BaseView> {
        // The presenter is typed to this screen's contract, so it is cast to the base type the
        // parent class asks for.
        return InboxReviewPresenter() as BasePresenter<BaseView>
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared whether or not it was set, so every later resume, such as one after
        // returning from another screen, reports the current tab again.
        if (!showReportedInSetup) {
            DataReporter.INSTANCE.report("show", if (currentTab == 0) "inbox" else "inbox_notifications")
        }
        showReportedInSetup = false
    }

    override fun setupViews() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }.init()
        // Read before setupTabs, so the source value is in place while the tabs are built.
        sourceFrom = intent.getStringExtra("SOURCE_FROM")
        setupTabs()
    }

    private fun setupTabs() {
        /**
         * 添加adapter
         */
        notifyFragment = NPInboxNotifyFragment.newInstance()
        fragments.add(notifyFragment!!)
        messageFragment = NPInboxMessageFragment.newInstance()
        fragments.add(messageFragment!!)
        val titles: MutableList<String> = ArrayList()
        titles.add(getString(R.string.inbox_notify))
        titles.add(getString(R.string.inbox_message))
        val adapt = FragmentListPagerAdapter(supportFragmentManager, 1)
        adapt.setFragments(fragments)
        // The pager is looked up by id each time it is needed, and each use is null-safe, so a
        // layout without it skips the step instead of crashing.
        findViewById<ViewPager>(R.id.inbox_fir_view_pager)?.adapter = adapt
        // With only two pages, a limit of 1 keeps the unselected fragment alive next to the
        // selected one.
        findViewById<ViewPager>(R.id.inbox_fir_view_pager)?.setOffscreenPageLimit(1)
        /**
         * 设置tab指示器
         */navigator = CommonNavigator(this)
        navigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = SimplePagerTitleView(this@InboxActivity)
                var badgePagerTitleView: BadgePagerTitleView? = null
                // Both branches build the same wrapper type; the title at index 1 gets extra setup
                // further down.
                if (index == 1) {
                    badgePagerTitleView = BadgePagerTitleView(this@InboxActivity)
                } else {
                    badgePagerTitleView = BadgePagerTitleView(this@InboxActivity)
                }
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.normalColor = resources.getColor(R.color.black_99) // 灰色
                simplePagerTitleView.selectedColor = resources.getColor(R.color.black_33)
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD) // 设置为粗体
                simplePagerTitleView.textSize = 16f
                // Each title captures its own index, so tapping the second title shows page 1.
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.inbox_fir_view_pager)?.setCurrentItem(index) }
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
                // Only the message tab carries a badge; its red-dot view starts hidden until
                // setBadgeCount shows it.
                if (index == 1) {
                    val badgeView = LayoutInflater.from(context)
                        .inflate(R.layout.indicator_red_dot_badge_layout, null) as TextView
                    badgeView.setPadding(
                        DensityUtils.dpToPx(this@InboxActivity, 6f),
                        DensityUtils.dpToPx(this@InboxActivity, 1f),
                        DensityUtils.dpToPx(this@InboxActivity, 6f),
                        DensityUtils.dpToPx(this@InboxActivity, 1f),
                    )
                    // The badge is pinned 8dp in from the right edge of the title text and 4dp
                    // down from its top, so it overlaps the text corner.
                    badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -DensityUtils.dpToPx(this@InboxActivity, 8f)))
                    badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, -DensityUtils.dpToPx(this@InboxActivity, 4f)))
                    badgeView.visibility = View.GONE
                    badgePagerTitleView.setBadgeView(badgeView)
                    (badgePagerTitleView.getInnerPagerTitleView() as SimplePagerTitleView).also {
                        // Adds 12dp of end margin to the title so the badge has room. The cast
                        // expects the inner title to have FrameLayout params once
                        // setInnerPagerTitleView has run.
                        val mLayoutParams = it.layoutParams as FrameLayout.LayoutParams
                        mLayoutParams.marginEnd = DensityUtils.dpToPx(this@InboxActivity, 12f)
                        it.layoutParams = mLayoutParams
                    }
                }
                // The badge stays visible when its tab is selected; only setBadgeCount hides it.
                badgePagerTitleView.setAutoCancelBadge(false)
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                indicator.setColors(resources.getColor(R.color.purple_1))
                indicator.lineWidth = DensityUtils.dpToPx(this@InboxActivity, 6f).toFloat()
                indicator.lineHeight = DensityUtils.dpToPx(this@InboxActivity, 3f).toFloat()
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator_inbox_fir)?.navigator = navigator
        // Picks the starting page from currentTab, which is 0 the first time, and then reports the
        // show at once.
        findViewById<ViewPager>(R.id.inbox_fir_view_pager)?.setCurrentItem(currentTab)
        DataReporter.INSTANCE.report("show", if (currentTab == 0) "inbox" else "inbox_notifications")
        showReportedInSetup = true
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator_inbox_fir),
            findViewById<ViewPager>(R.id.inbox_fir_view_pager)
        )
        findViewById<ViewPager>(R.id.inbox_fir_view_pager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Stores the new page before reporting, so the report and any later back-click
                // report use the page the user is on.
                currentTab = position
                DataReporter.INSTANCE.report("show", if (currentTab == 0) "inbox" else "inbox_notifications")

            }

            override fun onPageScrollStateChanged(state: Int) {}

        });
    }

    /**
     * 更新消息数量 不大于0时隐藏
     */
    fun setBadgeCount(msgCount: Int) {
        // Resolves index 0 to 1 and leaves 1 as it is, so with two tabs the badge lookup always
        // targets the message tab, wherever the user is.
        val currentTab = if (currentTab == 0) currentTab + 1 else currentTab
        var badgePagerTitleView = navigator?.getPagerTitleView(currentTab)
        // Gives up if the navigator is missing or the title at that index is not a badge wrapper.
        if (badgePagerTitleView == null || badgePagerTitleView !is BadgePagerTitleView) {
            return
        }
        val badgeView =badgePagerTitleView.getBadgeView()
        // Worked values: 5 shows "5", 98 shows "98", while 99 or more shows "99+", since the check
        // is strictly below 99. A count of 0 or less hides the badge.
        if (msgCount > 0 && badgeView != null) {
            badgeView.visibility = View.VISIBLE
            if (badgeView is TextView) {
                if (msgCount < 99) {
                    badgeView.text = "$msgCount"
                } else {
                    badgeView.text = "99+"
                }
            } else {
                // Only a TextView can hold the count, so any other badge view type is hidden.
                badgeView.visibility = View.GONE
            }
        } else {
            badgeView?.visibility = View.GONE
        }
    }


    override fun initData() {}
    override fun getLayoutId(): Int {
        return R.layout.activity_me_inbox
    }

    override fun getTitleText(): String {
        return getString(R.string.inbox_title)
    }

    override fun restoreState(savedInstanceState: Bundle?) {}
    override fun shouldShowTopDivider(): Boolean {
        return false
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun onHomeClick() {
        // Reports the back click for the current tab before the parent handles the home action.
        DataReporter.INSTANCE.report("click", if (currentTab == 0) "inbox" else "inbox_notifications", "back", 0, 0, null, if (currentTab == 0) "inbox" else "inbox_notifications")
        super.onHomeClick()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Unlike onHomeClick, this reports after the parent has handled the back press, still
        // using the stored tab.
        DataReporter.INSTANCE.report("click", if (currentTab == 0) "inbox" else "inbox_notifications", "back", 0, 0, null, if (currentTab == 0) "inbox" else "inbox_notifications")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Forwards every touch to the SafeDK touch tracker, then dispatches the event as usual.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }


}
