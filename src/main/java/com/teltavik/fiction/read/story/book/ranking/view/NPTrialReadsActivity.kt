/*
 * Shows a tabbed pager of trial-read lists under a collapsing app-bar header, built from module
 * infos passed in the launching intent. start() packs the list, the selected index and the module
 * name into extras. initView reads them into position and moduleName, then setupTitles fills the
 * header and setupPager builds one fragment and one tab per item, closing the page if the list is
 * missing or empty. The app bar's offset listener fades the header background out and the toolbar
 * title in as the header collapses. The shared position field decides which page name the pager
 * listener, onResume and onBackClick put into analytics events.
 */
package com.teltavik.fiction.read.story.book.ranking.view

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.discover.adapter.ScreenEventTracker as Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import app.discover.adapter.BaseView
import app.discover.adapter.DensityUtils
import app.discover.adapter.FragmentListPagerAdapter as NPViewPageAdapter
import app.discover.adapter.TrialReadTipsPopup as TransitionHelper
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo
import com.teltavik.fiction.read.story.book.databinding.TrialReadsBinding
import kotlin.math.abs
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.discover.adapter.DefaultPresenter
import com.teltavik.fiction.read.story.book.R

/**
 * Acts as its own AppBarLayout offset listener, registered in initData.
 */
class NPTrialReadsActivity : BaseMvpActivity<DefaultPresenter, TrialReadsBinding>(), BaseView,
    AppBarLayout.OnOffsetChangedListener {
    override fun createViewBinding() = TrialReadsBinding.inflate(layoutInflater)
    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter()
    }

    /**
     * Filled once in setupPager with one fragment per module info, in list order, and handed as is
     * to the pager adapter.
     */
    private var fragments: MutableList<NPTrialReadsFragment> = mutableListOf()

    /**
     * Created on the first animateView call and reused by every later call.
     */
    private var transitionHelper: TransitionHelper? = null

    override fun initData(bundle: Bundle?) {
        // Registers this activity so onOffsetChanged runs on every vertical scroll of the header.
        binding.tabHost.addOnOffsetChangedListener(this)
    }

    override fun initListener() {
        binding.helpButton.setOnClickListener { onHelpClicked(it) }
        binding.tipView.setOnClickListener { onTipClicked(it) }
    }

    override fun initView() {
        // Draws behind a transparent status bar with light status-bar icons, since
        // statusBarDarkFont is false.
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            fitsSystemWindows(true)
            statusBarDarkFont(false)
            init()
        }
        binding.toolbar.setTitleTextAppearance(this, R.style.Toolbar_Title)
        binding.toolbar.setTitleTextColor(resources.getColor(R.color.np_trial_read_textColor1))
        setSupportActionBar(binding.toolbar)
        // The blank title still lives in a TextView child of the toolbar, which the loop below and
        // onOffsetChanged fade.
        supportActionBar?.apply {
            title = ""
        }

        // hide toolbar's title
        val count = binding.toolbar.childCount
        // Starts every TextView child of the toolbar fully transparent, so the title shows only as
        // onOffsetChanged raises its alpha while the header collapses.
        if (count > 0) {
            for (i in 0..count) {
                val child = binding.toolbar.getChildAt(i)
                if (child is TextView) {
                    child.alpha = 0f
                }
            }
        }

        // set data
        if (intent.hasExtra("trial_read_pos")) {
            // Stays 0 when the extra is absent; the pager later opens at this index.
            position = intent.getIntExtra("trial_read_pos", 0)
        }

        if (intent.hasExtra("module_name")) {
            // May stay null, in which case setupTitles falls back to the default string.
            moduleName = intent.getStringExtra("module_name")
        }
        // Must run after the extras are read, because both steps use position and moduleName.
        setupTitles()
        setupPager()
    }

    /**
     * Both click handlers show the tips through animateView on the same root view: help uses
     * elevation 128 without the indicator, the tip uses 90 with it.
     */
    private fun onHelpClicked(v: View) {
        animateView(binding.viewTrialReadRoot, true, 128f, false)
    }

    private var moduleName: String? = null

    private fun onTipClicked(v: View) {
        animateView(binding.viewTrialReadRoot, true, 90f, true)
    }

    /**
     * The title view and the tip view always get the same text: the module name, or the default
     * trial-reads string when the name is null or empty.
     */
    private fun setupTitles() {
        if (TextUtils.isEmpty(moduleName)) {
            binding.titleView?.text = getString(R.string.np_trial_reads)
            binding.tipView?.text = getString(R.string.np_trial_reads)
        } else {
            binding.titleView?.text = moduleName
            binding.tipView?.text = moduleName
        }
        binding.collapsingToolbar.setContentScrim(resources.getDrawable(R.drawable.np_trial_read_header_bg))
        binding.subTitle.text = getString(R.string.np_trial_read_bottom_tip1)
        binding.image.setImageResource(R.drawable.np_trial_read_tip)
        binding.bottomText.text = getString(R.string.np_trial_read_bottom_tip2)
    }

    /**
     * Index of the current page: set from the intent, then updated by onPageSelected, and read by
     * onResume and onBackClick for reporting.
     */
    private var position: Int = 0

    private fun setupPager() {
        // Without the extra, or with a null or empty list, the page closes instead of showing an
        // empty pager.
        if (intent.hasExtra("trial_read_infos")) {
            val data = intent.getParcelableArrayListExtra<NPFastEntryModuleInfo>("trial_read_infos")
            if (data.isNullOrEmpty()) {
                closePage()
            } else {
                val titles = mutableListOf<String?>()
                for ((index, item) in data.withIndex()) {
                    // A null item or name gives an empty tab title; names are upper-cased, so
                    // "Romance" shows as "ROMANCE".
                    titles.add(item?.moduleName?.uppercase() ?: "")
                    // Each fragment gets its list index, so fragment i lines up with tab i.
                    fragments.add(
                        NPTrialReadsFragment.newInstance(
                            item?.categoryId,
                            item?.moduleName,
                            index
                        )
                    )
                }
                val adapter = NPViewPageAdapter(supportFragmentManager, 1)
                adapter.setFragments(fragments)
                binding.viewPager.apply {
                    setAdapter(adapter)
                    // Keeps one page on each side of the current page alive.
                    offscreenPageLimit = 1
                }
                val commonNavigator = CommonNavigator(this)
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return titles.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val simplePagerTitleView = SimplePagerTitleView(this@NPTrialReadsActivity)
                        simplePagerTitleView.text = titles[index]
                        // Normal and selected colors are the same, so only the line indicator
                        // marks the selected tab.
                        simplePagerTitleView.normalColor = resources.getColor(R.color.np_trial_read_textColor1)
                        simplePagerTitleView.selectedColor = resources.getColor(R.color.np_trial_read_textColor1)
                        simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                        simplePagerTitleView.textSize = 16f
                        // Tapping a tab moves the pager to that tab's index.
                        simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        val indicator = LinePagerIndicator(context)
                        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                        indicator.setColors((resources.getColor(R.color.np_trial_read_textColor2)))
                        // Line sizes are given in dp and converted to pixels for the screen
                        // density.
                        indicator.lineWidth = DensityUtils.dpToPxF(this@NPTrialReadsActivity, 6f)
                        indicator.lineHeight = DensityUtils.dpToPxF(this@NPTrialReadsActivity, 3f)
                        return indicator
                    }
                }
                binding.magicIndicator.navigator = commonNavigator
                // Set before binding so the indicator starts at the intent's index; ViewPager
                // clamps an index outside the list to a valid page.
                binding.viewPager.currentItem = position
                // keeps the tab indicator in sync with the pager
                ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)

                // Only pages 0 and 1 send a tab-click event; other indices just update position.
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Needs the qualified name because the parameter shadows the field.
                        this@NPTrialReadsActivity.position = position
                        when (position) {
                            0 -> {
                                reportEvent(REPORT_CLICK, clickRecord = "trial_reads_tab", showRecord = "trial_reads_page")
                            }
                            1 -> {
                                reportEvent(REPORT_CLICK, clickRecord = "chosen_reads_tab", showRecord = "chosen_reads_page")
                            }
                        }
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }
                })
            }
        } else {
            closePage()
        }
    }


    /**
     * Forwards the view, the show flag, the elevation and the indicator flag to the helper's
     * showTrialReadTips.
     */
    private fun animateView(view: View?, show: Boolean, elevation: Float, indicator: Boolean) {
        if (transitionHelper == null) {
            transitionHelper = TransitionHelper(this)
        }
        transitionHelper?.showTrialReadTips(view, show, elevation, indicator)
    }

    /**
     * verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. With a range
     * of 200 and an offset of -50, offset is 0.25, so the background alpha is 0.75 and the title
     * alpha is 0.25. A zero range is skipped to avoid dividing by zero.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val totalScrollRange = appBarLayout?.totalScrollRange ?: 0
        if (totalScrollRange != 0) {
            val offset = abs(verticalOffset * 1.0f) / totalScrollRange
            val diff = 1 - offset
            binding.backgroundView.alpha = diff

            // fade the toolbar's title in as the header collapses
            val count = binding.toolbar.childCount
            if (count > 0) {
                for (i in 0..count) {
                    val child = binding.toolbar.getChildAt(i)
                    if (child is TextView) {
                        child.alpha = offset
                    }
                }
            }
        }
    }

    /**
     * Reports the back click with the current page's name; any index other than 0 reports the
     * chosen-reads page.
     */
    override fun onBackClick() {
        super.onBackClick()
        reportEvent(REPORT_CLICK, clickRecord = "click_back", showRecord = if(position == 0) "trial_reads_page" else "chosen_reads_page")
    }

    /**
     * Sends a show event each time the page resumes, but only for indices 0 and 1.
     */
    override fun onResume() {
        super.onResume()
        when (position) {
            0 -> {
                reportEvent(REPORT_SHOW, clickRecord = "trial_reads_page")
            }
            1 -> {
                reportEvent(REPORT_SHOW, clickRecord = "chosen_reads_page")
            }
        }
    }

    /**
     * Calls animateView with show false on every focus change, whether focus is gained or lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        animateView(binding.viewTrialReadRoot, false, 0f, false)
    }
    companion object {
        private const val REPORT_CLICK = "click"
        private const val REPORT_SHOW = "show"

        /**
         * Builds the event map: action is always set, book_id only when positive, and show_record
         * and click_record only when non-empty. For example, reportEvent(REPORT_SHOW, clickRecord
         * = "trial_reads_page") sends only action and click_record, under the "trial_reads" event
         * name.
         */
        fun reportEvent(action: String, clickRecord: String? = null, bookId: Int?= null, showRecord: String? = null) {
            val data = HashMap<String, Any>()
            data["action"] = action
            if ((bookId ?: 0) > 0) data["book_id"] = bookId ?: ""
            if (!TextUtils.isEmpty(showRecord)) data["show_record"] = showRecord ?: ""
            if (!TextUtils.isEmpty(clickRecord)) data["click_record"] = clickRecord ?: ""
            Analytics.track("trial_reads", data)
        }

        /**
         * Returns without doing anything on a null context. A context that is not an Activity gets
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside
         * one.
         */
        fun start(context: Context?, moduleName: String?, data: ArrayList<NPFastEntryModuleInfo>?, position: Int) {
            if (context == null) return
            val intent = Intent(context, NPTrialReadsActivity::class.java)
            intent.putExtra("trial_read_infos", data)
            intent.putExtra("trial_read_pos", position)
            intent.putExtra("module_name", moduleName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
