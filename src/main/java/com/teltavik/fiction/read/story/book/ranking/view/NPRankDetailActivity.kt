/*
 * Shows a tabbed ranking screen: the launch intent carries a list of ranking entries, a start
 * index and a module name, and each entry becomes one NPRankingDetailFragment page in a ViewPager
 * with a MagicIndicator tab strip. The shared rankingPos tracks the visible page and drives the
 * header, the analytics events on resume, page change and back, and which loaded module info is
 * accepted. Module info arrives through onModuleInfoLoaded, is cached per position in
 * moduleInfoMap and is written back into the collapsing header when its page is selected again.
 * Scrolling the AppBarLayout cross-fades the expanded header against the toolbar title.
 */
package com.teltavik.fiction.read.story.book.ranking.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import category.CategoryPresenter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.discover.utils.DiscoverTracker
import com.teltavik.fiction.read.story.book.main.view.widget.NPViewPageAdapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo
import databinding.ReaderService
import app.discover.adapter.ImageLoader
import java.util.Locale
import kotlin.math.abs
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import presenter.MvpPresenter
import com.teltavik.fiction.read.story.book.R

class NPRankDetailActivity :
    BaseMvpActivity<ReaderService, MvpPresenter>(),
    MvpView, AppBarLayout.OnOffsetChangedListener, CategoryPresenter {
    // 当前索引
    private var rankingPos = 0
    /**
     * One fragment per ranking entry, in intent list order, so a fragment's list index equals its
     * ViewPager position.
     */
    private var fragments = mutableListOf<NPRankingDetailFragment>()
    /**
     * Module info keyed by page position; an entry is written only for the page that was current
     * when its info arrived.
     */
    private val moduleInfoMap by lazy { ArrayMap<Int, NPModuleInfo>() }
    private var moduleName: String? = null

    companion object {
        fun start(
            context: Context?,
            moduleName: String?,
            infoList: ArrayList<NPFastEntryModuleInfo>?,
            pos: Int
        ) {
            // A null context starts nothing.
            context ?: return
            val intent = Intent(context, NPRankDetailActivity::class.java)
            with(intent) {
                putExtra("ranking_infos", infoList)
                putExtra("ranking_pos", pos)
                putExtra("module_name", moduleName)
                // Starting an activity from a non-Activity context such as the application context
                // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun registerListener(savedInstanceState: Bundle?) {
        binding.appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun loadData() {}

    override fun initToolbar() {
        with(ImmersionBar.with(this)) {
            transparentStatusBar()
            fitsSystemWindows(true)
            statusBarDarkFont(false)
            init()
        }
        with(binding.toolbar) {
            setTitleTextAppearance(this@NPRankDetailActivity, R.style.rank_toolbar_title)
            setTitleTextColor(this@NPRankDetailActivity.resources.getColor(R.color.rank_title_color))
            setSupportActionBar(this)
            // 获取ToolBar下所有的子View
            val childCount = childCount
            val startIndex = 0
            if (childCount > 0) {
                // Makes the toolbar's TextView children, which include its title view, fully
                // transparent so the title starts hidden while the header is expanded;
                // onOffsetChanged fades them back in as the bar collapses.
                for (index in startIndex..childCount step 1) {
                    val child = getChildAt(index)
                    if (child is TextView) {
                        child.alpha = 0f
                    }
                    if (index == childCount) break
                }
            }
        }

        // The start position and module name are read before setupViewPager runs, because it uses
        // rankingPos to choose the first page.
        if (intent.hasExtra("ranking_pos")) {
            rankingPos = intent.getIntExtra("ranking_pos", 0)
        }

        if (intent.hasExtra("module_name")) {
            moduleName = intent.getStringExtra("module_name")
        }
        setupViewPager()
    }

    private fun setupViewPager() {
        // Without an entry list no pages or tabs are built and the empty state is shown instead.
        if (!intent.hasExtra("ranking_infos")) {
            onEmptyData()
            return
        }
        val infoList = intent.getParcelableArrayListExtra<NPFastEntryModuleInfo>(
            "ranking_infos"
        )
        if (infoList.isNullOrEmpty()) {
            onEmptyData()
            return
        }
        val categories = mutableListOf<String>()
        for ((index, value) in infoList.withIndex()) {
            // Tab labels are the entry names uppercased with the default locale; a null name gives
            // an empty label.
            categories.add(value?.name?.uppercase(Locale.getDefault()) ?: "")
            fragments.add(NPRankingDetailFragment.create(value!!, index, this))
        }
        val adapter = NPViewPageAdapter(supportFragmentManager, 1)
        adapter.setFragments(fragments)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        // 滚动切换
        val categoryNavigator = CommonNavigator(this)
        val navigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val navigatorLinePagerIndicator = LinePagerIndicator(context)
                navigatorLinePagerIndicator.mode = 1
                navigatorLinePagerIndicator.setColors(
                    resources.getColor(R.color.rank_indicator_color)
                )
                navigatorLinePagerIndicator.lineWidth =
                    DensityUtils.dpToPx(this@NPRankDetailActivity, 6f)
                navigatorLinePagerIndicator.lineHeight =
                    DensityUtils.dpToPx(this@NPRankDetailActivity, 3f)
                return navigatorLinePagerIndicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(this@NPRankDetailActivity)
                simplePagerTitleView.text = categories[index]
                simplePagerTitleView.normalColor = resources.getColor(R.color.rank_title_color)
                simplePagerTitleView.selectedColor = resources.getColor(R.color.rank_title_color)
                simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                simplePagerTitleView.textSize = 16f
                // Tapping a tab moves the pager to that tab's index.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }
        }
        categoryNavigator.adapter = navigatorAdapter
        binding.magicIndicator.navigator = categoryNavigator
        // The page-change listener is added only after the start page is set, so the initial
        // selection does not reach onPageSelected; onResume sends the first show event instead.
        binding.viewPager.currentItem = rankingPos
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                rankingPos = position
                // Cached info is reused only when the map holds more entries than the selected
                // position and the stored entry carries the same position; for example with only
                // page 0 cached (size 1), selecting page 1 leaves the header unchanged until
                // onModuleInfoLoaded supplies info for it.
                if (moduleInfoMap.size > rankingPos) {
                    val moduleInfo = moduleInfoMap[rankingPos]
                    if (moduleInfo?.position == rankingPos) {
                        updateHeader(
                            moduleInfo.title,
                            moduleInfo.subTitle,
                            moduleInfo.desc,
                            moduleInfo.coverUrl
                        )
                    }
                }
                // 上报数据
                when (position) {
                    // Only positions 0 and 1 have a page name, so selecting any later page sends
                    // no show event.
                    0 -> {
                        DiscoverTracker.track(
                            "show",
                            "trending_page"
                        )
                    }
                    1 -> {
                        DiscoverTracker.track(
                            "show",
                            "hottest_page"
                        )
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun updateHeader(
        title: String?,
        subTitle: String?,
        extra: String?,
        subCoverUrl: String?
    ) {
        // A blank title, subtitle or cover falls back to the default string or drawable; the title
        // goes to both the header text and the toolbar so the collapsed bar shows the same name.
        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.text = getString(R.string.rank_default_title)
            binding.toolbar.title = getString(R.string.rank_default_title)
        } else {
            binding.tvTitle.text = title
            binding.toolbar.title = title
        }
        if (TextUtils.isEmpty(subTitle)) {
            binding.tvSubtitle.text = getString(R.string.rank_default_subtitle)
        } else {
            binding.tvSubtitle.text = subTitle
        }
        if (TextUtils.isEmpty(subCoverUrl)) {
            binding.ivCover.setImageResource(R.drawable.rank_default_cover)
        } else {
            ImageLoader.with(this)
                .load(subCoverUrl)
                .into(binding.ivCover)
        }
        // The description is put into the rank_info_format string without the emptiness check the
        // other fields get.
        binding.tvInfo.text = String.format(getString(R.string.rank_info_format), extra)
    }

    override fun createPresenter(): MvpPresenter {
        return MvpPresenter()
    }

    override fun getViewBinding(): ReaderService {
        return ReaderService.inflate(layoutInflater)
    }

    /**
     * AppBarLayout改变时
     * 随着AppBarLayout的滑动改变头部和Toolbar标题的透明度
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // A scroll range of zero would make the ratio below a division by zero, so nothing changes
        // until the app bar can scroll.
        val total = appBarLayout?.totalScrollRange ?: 0
        if (total == 0) {
            return
        }
        // verticalOffset runs from 0 when fully expanded to minus totalScrollRange when collapsed;
        // with a range of 300 and an offset of -150 the percent is 0.5, so header and toolbar
        // title are both at half alpha, and at -300 the header is invisible and the title opaque.
        val abs = abs(1f * verticalOffset)
        val percent: Float = abs / total
        binding.headerLayout.alpha = 1 - percent
        // 获取ToolBar下所有的子View
        val count = binding.toolbar.childCount
        val startIndex = 0
        if (count > 0) {
            for (index in startIndex..count step 1) {
                val child = binding.toolbar.getChildAt(index)
                if (child is TextView) {
                    child.alpha = percent
                }
                if (index == count) break
            }
        }
    }

    override fun onBackClicked() {
        super.onBackClicked()
        // Every position other than 0 is reported as the hottest page here.
        DiscoverTracker.track(
            "click",
            if (rankingPos == 0) "trending_page" else "hottest_page",
            "click_back"
        )
    }

    override fun onDestroy() {
        // The offset listener is removed before the base teardown so the app bar stops calling
        // back into this activity.
        binding.appBarLayout.removeOnOffsetChangedListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // 上报数据
        when (rankingPos) {
            // Sends the show event on every resume, including the first one after launch, for
            // whichever page is current.
            0 -> {
                DiscoverTracker.track(
                    "show",
                    "trending_page"
                )
            }
            1 -> {
                DiscoverTracker.track(
                    "show",
                    "hottest_page"
                )
            }
        }
    }

    override fun onModuleInfoLoaded(info: NPModuleInfo?) {
        if (info == null) {
            return
        }
        // Info for a page other than the current one is dropped and not cached, so that page's
        // header is filled only by a later call made while it is selected.
        if (rankingPos == info.position) {
            moduleInfoMap[rankingPos] = info
            updateHeader(
                info.title,
                info.subTitle,
                info.desc,
                info.coverUrl
            )
        }
    }
}
