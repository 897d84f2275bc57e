/*
 * Shows ranking charts as a vertical list of chart titles next to a pager that holds one
 * NPTopRankFragment per chart. The list and the pages are both built from MainState.topRankList in
 * the same order, so list row i and pager page i are the same chart. The rank id passed to start
 * picks the first selection in initData. Every later change goes through updateSelection, which
 * moves the tag image, marks the chosen row and switches the page together. Row clicks and the
 * back action are sent to Analytics along with the source string from the intent.
 */
package com.teltavik.fiction.read.story.book.discover.mvp.view.activity

import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltavik.fiction.read.story.book.common.base.mvp.BaseMvpActivity
import app.discover.adapter.DensityUtils as DimenUtils
import com.teltavik.fiction.read.story.book.discover.mvp.view.fragment.NPTopRankFragment
import com.teltavik.fiction.read.story.book.main.model.MainState
import app.discover.adapter.FragmentListPagerAdapter as NPViewPageAdapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopRankItem
import com.safedk.android.utils.Logger
import app.discover.adapter.DefaultPresenter
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.ActivityTopChartsBinding
import app.discover.adapter.TopRankAdapter

class NPTopChartsActivity : BaseMvpActivity<DefaultPresenter, ActivityTopChartsBinding>() {

    companion object {
        private const val EXTRA_RANK_ID = "extra_select_rank_id"
        private const val EXTRA_SOURCE = "source"

        /**
         * Returns without launching when the context is null or MainState.topRankList is null or
         * empty, so the screen opens only when there are charts to show. FLAG_ACTIVITY_NEW_TASK
         * allows a context that is not an Activity to start it.
         */
        fun start(context: Context?, selectedRankId: Int, source: String) {
            if (context == null) {
                return
            }
            val list = MainState.topRankList
            if (list.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, NPTopChartsActivity::class.java).apply {
                putExtra(EXTRA_RANK_ID, selectedRankId)
                putExtra(EXTRA_SOURCE, source)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivitySafely(context, intent)
        }

        /**
         * Does nothing for a null intent and otherwise passes it to context.startActivity.
         */
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Index shared by the adapter items and the pager pages. It starts at 0, so the first chart is
     * shown when no matching rank id was passed.
     */
    private var selectedIndex: Int = 0

    private val fragments: MutableList<NPTopRankFragment> = mutableListOf()
    private var source: String = ""

    /**
     * The event records the chart selected before the click as charts and the clicked one as
     * charts2. For that reason it is logged before updateSelection replaces selectedIndex.
     */
    private val rankAdapter: TopRankAdapter by lazy {
        TopRankAdapter(this).apply {
            setOnRankItemClickListener(object : TopRankAdapter.OnRankItemClickListener {
                override fun onItemClick(item: NPTopRankItem?, position: Int) {
                    item ?: return
                    val fromSource = source
                    val preChart = getSelectedRankItem()?.rankTitle.orEmpty()
                    Analytics.logEvent(
                        "top_charts_detail_page_click",
                        mapOf(
                            "source" to fromSource,
                            "charts" to preChart,
                            "charts2" to item.rankTitle,
                            "action" to "other",
                        )
                    )
                    updateSelection(position, false)
                }
            })
        }
    }

    private val pagerAdapter: NPViewPageAdapter by lazy {
        NPViewPageAdapter(supportFragmentManager, 1)
    }

    override fun getTitleText(): String = getString(R.string.title_top_charts)

    override fun isSwipeEnabled(): Boolean = false

    override fun isTitleBarVisible(): Boolean = true

    override fun isLightStatusBar(): Boolean = true

    override fun createPresenter(): DefaultPresenter = DefaultPresenter()

    override fun createViewBinding(): ActivityTopChartsBinding {
        return ActivityTopChartsBinding.inflate(layoutInflater)
    }

    override fun initListener() {
    }

    override fun initView() {
        // Read before any click can happen, because the click listener and onBackClick report this
        // value.
        source = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NPTopChartsActivity, LinearLayoutManager.VERTICAL, false)
            adapter = rankAdapter
        }

        MainState.topRankList?.let { items ->
            rankAdapter.setItems(items)
            rankAdapter.notifyDataSetChanged()
        }

        // Builds one fragment per chart in the same order as the list rows, so a row position can
        // be used directly as a page index.
        MainState.topRankList?.forEach { item ->
            fragments += NPTopRankFragment.newInstance(item.rankId, item.rankName, source, item.rankTitle)
        }
        pagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = pagerAdapter
        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The default of -1 and any id of zero or less skip the search. If nothing matches,
        // selectedIndex stays 0, and if ids repeat, the last match wins. For example, ids [5, 9,
        // 12] with target 9 give index 1.
        val targetId = intent.getIntExtra(EXTRA_RANK_ID, -1)
        if (targetId > 0) {
            rankAdapter.getItems().forEachIndexed { index, item ->
                if (item.rankId == targetId) {
                    selectedIndex = index
                }
            }
        }
        // forceLayout is true so the tag, the row marks and the page are applied even when the
        // index equals the initial 0.
        updateSelection(selectedIndex, forceLayout = true)
    }
    override fun onBackClick() {
        // Logged before super.onBackClick so the back event carries the chart shown when leaving.
        val current = getSelectedRankItem()?.rankTitle.orEmpty()
        Analytics.logEvent(
            "top_charts_detail_page_click",
            mapOf(
                "source" to source,
                "charts" to current,
                "action" to "back",
            )
        )
        super.onBackClick()
    }

    private fun updateSelection(targetIndex: Int, forceLayout: Boolean) {
        // Re-clicking the current row does nothing unless a redraw is forced.
        if (selectedIndex == targetIndex && !forceLayout) {
            return
        }
        selectedIndex = targetIndex
        runOnUiThread {
            val binding = binding
            // Move the selection tag down to the row of the selected rank.
            val currentLp = binding.ivTopTag.layoutParams as ConstraintLayout.LayoutParams
            // Rows are assumed to be 60 dp apart, so index 3 gives a top margin of three times
            // dpToPx(60).
            currentLp.topMargin = DimenUtils.dpToPx(60) * targetIndex
            binding.ivTopTag.layoutParams = currentLp

            rankAdapter.getItems().forEachIndexed { index, topRankItem ->
                topRankItem.isSelected = index == targetIndex
            }
            rankAdapter.notifyDataSetChanged()
            // Passing false switches to the page without a scroll animation.
            binding.viewPager.setCurrentItem(targetIndex, false)
        }
    }

    /**
     * Returns null when the list is empty or selectedIndex is out of range, and callers turn that
     * into an empty title.
     */
    private fun getSelectedRankItem(): NPTopRankItem? = rankAdapter.getItems().getOrNull(selectedIndex)

    override fun onDestroy() {
        super.onDestroy()
        rankAdapter.release()
    }
}
