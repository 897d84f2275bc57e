/*
 * Shows a transaction history for one of two balances, in star mode or R-coin mode depending on
 * the SOURCE_FROM extra, and pages the records through CoinsPresenter. initView reads the source,
 * configures the refresh layout and logs the rule entry exposure. initData picks the logo, name,
 * balance and coin type, and requests the first page when a network is available. onDataLoaded
 * renders each result. The page field is shared between the load-more handler, the retry handler
 * and onDataLoaded: page 0 replaces the list or shows the empty or network-error view, while later
 * pages append records or end paging.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.TipsPopup
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.ScreenUtils
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.nrecord.api.TrackApi
import com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap
import com.teltavik.fiction.read.story.book.nrecord.record.TrackParamsBuilder
import com.teltavik.fiction.read.story.book.taskcenter.presenter.CoinsPresenter
import com.teltavik.fiction.read.story.book.taskcenter.presenter.CoinsView
import com.teltavik.fiction.read.story.book.web.NPWebActivity
import com.teltavik.fiction.read.story.book.web.helper.WebUrlHelper
import com.safedk.android.utils.Logger
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.PageTracker
import com.teltavik.fiction.read.story.book.databinding.CoinsDetailBinding

class NPRCoinsDetailActivity : BaseMvpActivity<CoinsPresenter, CoinsDetailBinding>(),
    CoinsView {

/**
 * Zero-based page index sent to loadRecords; 0 means a fresh list, and any higher value means an
 * appended page.
 */
private var page = 0
private var adapter: CoinsAdapter? = null
/**
 * Null when the extra is absent, which falls into the R-coin branch of initData.
 */
private var source: String? = null
/**
 * Chosen in initData; it selects the coin type string, the tips text and the mode passed to the
 * adapter.
 */
private var starMode = false

override fun inflateBinding(): CoinsDetailBinding {
    return CoinsDetailBinding.inflate(layoutInflater)
}

override fun createPresenter(): CoinsPresenter {
    return CoinsPresenter()
}

override fun getPageTitle(): String {
    return getString(R.string.coins_detail_title)
}

override fun initData(savedInstanceState: Bundle?) {

    // SOURCE_LUCKY_WHEEL and SOURCE_TYPE_STAR both open the star history; any other source,
    // including null, shows R-coins.
    if (source == "SOURCE_LUCKY_WHEEL" || source == "SOURCE_TYPE_STAR") {
        // Star 页面
        binding.ivLogo.setImageResource(R.drawable.ic_star_logo)
        binding.tvName.text = getString(R.string.star_name)
        binding.tvCoin.text = ReaderService2.instance().getStarBalance().toString()
        binding.ivCoin.setImageResource(R.drawable.ic_star_coin)

        //设为true后，页面按 star 类型展示和请求数据
        starMode = true
    } else {
        // R币页面
        binding.ivLogo.setImageResource(R.drawable.ic_rcoin_logo)
        binding.tvName.text = getString(R.string.rcoin_name)
        binding.tvCoin.text = ReaderService2.instance().getRCoinBalance().toString()
        binding.ivCoin.setImageResource(R.drawable.ic_rcoin_coin)

        starMode = false
    }

    //提前初始化适配器
    initAdapter()

    //有网络时加载数据
    if (NetworkUtils.isNetworkAvailable(this)) {
        // Without a network no request is made and vNetError is shown; its retry button later
        // calls onRefreshData.
        presenter?.loadRecords(page, getCoinType())

        binding.vNetError.visibility = View.GONE
        binding.refresh.visibility = View.VISIBLE
    } else {
        binding.vNetError.visibility = View.VISIBLE
        binding.refresh.visibility = View.GONE
    }

}

override fun bindListeners() {
    binding.refresh.O { onLoadMore(it) }
    binding.tvRetry.setOnClickListener { onRefreshData(it) }
    binding.ivRule.setOnClickListener { onRuleIconClick(it) }
    binding.tvRule.setOnClickListener { onRuleTextClick(it) }
    binding.ivHowToEarn.setOnClickListener { onHelpClick(it) }
}

override fun initView() {
    PageTracker.enterPage(this, "np_transaction_history")

    //从哪里进来
    source = intent.getStringExtra("SOURCE_FROM")

    // 状态栏处理：全透明
    ImmersionBar.with(this)
        .transparentStatusBar()
        .fitsSystemWindows(false)
        .statusBarDarkFont(true)
        .init()

    //初始化刷新控件
    binding.refresh.M(false)
    binding.refresh.c(false)
    binding.refresh.d(true)

    // The golden entry is shown only when ReaderService2 reports it both enabled and currently
    // obtainable.
    if (ReaderService2.instance().isGetGoldenEnabled() && ReaderService2.instance().canGetGolden()) {
        binding.ivGetGolden.visibility = View.VISIBLE
    } else {
        binding.ivGetGolden.visibility = View.GONE
    }

    //规则入口曝光埋点
    trackRuleEntrance()
}

private fun getCoinType(): String {
    // This string is the coin type passed to each loadRecords call.
    return if (starMode) "star" else "rcoin"
}

private fun onLoadMore(it: RefreshLayout) {
    // The page is advanced before the request, so onDataLoaded sees page above 0 and appends
    // instead of replacing.
    page++
    presenter?.loadRecords(page, getCoinType())
}

private fun onRefreshData(view: View) {
    // Resetting to 0 sends the result through the first-page branch of onDataLoaded, which
    // replaces the list or shows the empty or error view.
    page = 0
    presenter?.loadRecords(page, getCoinType())
}

private fun onRuleIconClick(view: View) {
    // The icon and the text both open the same rule link from resources.
    AppNavigator.navigate(this, resources.getString(R.string.rule_entry_link), null)
}

private fun onRuleTextClick(view: View) {
    AppNavigator.navigate(this, resources.getString(R.string.rule_entry_link), null)
}

private fun onHelpClick(view: View) {
    // The tip text follows starMode; the popup is anchored to the tapped view, with 60dp converted
    // to pixels by ScreenUtils.dp2px.
    var tips = ""
    if (starMode) {
        tips = getString(R.string.star_tips)
    } else {
        tips = getString(R.string.rcoin_tips)
    }

    TipsPopup.show(
        view, tips, ScreenUtils.dp2px(this,
        60f), false, false, "", null)
}

override fun onDataLoaded(
    isInit: Boolean,
    showEmpty: Boolean,
    data: ArrayList<Any>?
) {

    //更新一下当前余额
    if (starMode) {
        // The balance is read again from ReaderService2 on each result, so the header follows
        // changes made since the page opened.
        binding.tvCoin.text = ReaderService2.instance().getStarBalance().toString()
    } else {
        binding.tvCoin.text = ReaderService2.instance().getRCoinBalance().toString()
    }

    // Builds the adapter only if it does not exist yet, so the calls below always have an adapter
    // to use.
    initAdapter()

    if (page == 0) {
        // On the first page an empty result is split by showEmpty: true shows the empty-data
        // image, false shows the network-error view, and both report a no-data result.
        if (data == null || data.isEmpty()) {
            if (showEmpty) {
                //如果数据为空，则显示无数据图片
                binding.ivEmptyData.visibility = View.VISIBLE
                binding.vNetError.visibility = View.GONE
                binding.refresh.visibility = View.GONE

                //无数据埋点
                trackListShow(false)
            } else {
                //网络断开
                binding.vNetError.visibility = View.VISIBLE
                binding.refresh.visibility = View.GONE
                binding.ivEmptyData.visibility = View.GONE

                //无网络埋点
                trackListShow(false)
            }

        } else {
            //有数据的时候隐藏布局层
            binding.vNetError.visibility = View.GONE
            binding.ivEmptyData.visibility = View.GONE
            binding.refresh.visibility = View.VISIBLE

            // Replaces the adapter contents with the whole first page and redraws the list.
            adapter?.setData(data)
            adapter?.notifyDataSetChanged()

            //有数据埋点
            trackListShow(true)
        }
    } else {
        //如果数据为空，说明不能加载更多了
        if (data == null || data.isEmpty()) {
            // An empty later page is treated as the end of the records, and the page view is
            // hidden after the refresh layout calls.
            binding.refresh.Q(
                250
            );
            binding.page.n(500)
            binding.refresh.N(true)
            binding.page.visibility = View.GONE
        } else {
            // A non-empty later page keeps the page view visible and appends the records after the
            // existing ones.
            binding.page.visibility = View.VISIBLE
            binding.refresh.Q(
                5
            )
            binding.page.n(0)
            adapter?.addData(data)//载入数据
            binding.refresh.v(250)
        }
    }
}

/**
 * Creates the adapter and attaches it with a vertical LinearLayoutManager only once; starMode is
 * captured at creation, so it must already be set by the first call.
 */
private fun initAdapter() {
    if (adapter == null) {
        adapter = CoinsAdapter(this, starMode).apply {
            setData(ArrayList())
        }
        val rv = binding.rv
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
    }
}

private fun trackHistoryEntry(map: NTTrackParasMap) {
    PageTracker.trackPage(this, "np_transaction_history", map)
}

private fun trackListShow(hasData: Boolean) {
    // Adds the result flag through TrackParamsBuilder.putResult and reports it under the
    // np_transaction_history page.
    var map = NTTrackParasMap()
    map = TrackParamsBuilder.putResult(map, hasData)
    trackHistoryEntry(map)
}

override fun isRefreshEnabled(): Boolean {
    return true
}

override fun isLoadMoreEnabled(): Boolean {
    return true
}

override fun getRuleTitle(): String {
    return getString(R.string.rcoin_rule_title)
}

private fun trackRuleEntrance() {
    Analytics.logEventWithParam("rcoins_rule", "action", "detail_entrance_show")
}

override fun onRuleButtonClick() {
    // Only a click accepted by isValidClick is reported and opens the page.
    if (ClickUtils.isValidClick()) {
        var map = NTTrackParasMap()
        map = TrackParamsBuilder.putAction(
            map, "detail_entrance_click")
        TrackApi.reportClick(params = map)

        // Opens the rule URL from WebUrlHelper in a web page with a title bar, using the R-coin
        // rule title in both modes.
        NPWebActivity.start(
            this, WebUrlHelper.ruleUrl(), "",
            showTitleBar = true,
            title = getString(R.string.rcoin_rule_title)
        );
    }
}

companion object Launcher {

    fun start(context: Context?, source: String?) {
        // A null context returns without starting anything.
        if (context == null) return
        val intent = Intent(context, NPRCoinsDetailActivity::class.java).apply {
            putExtra("SOURCE_FROM", source)
        }
        safedkStartActivity(context, intent)
    }

    @JvmStatic
    fun safedkStartActivity(context: Context, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        context.startActivity(intent)
    }
}
}
