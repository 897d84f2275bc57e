/*
 * Hosts the feeds screen. launch puts an optional search keyword into the intent under
 * "SEARCH_BOOK_NAME". initData reads it back into searchKeyword and shows it in the search box.
 * Tapping the search bar then opens NPSearchActivity with that keyword. The status-bar setup also
 * prepares the toolbar and places a NPFeedsFragment, created with "discover", into
 * fl_feeds_container.
 */
package com.teltavik.fiction.read.story.book.feeds.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.search.NPSearchActivity
import com.safedk.android.utils.Logger
import com.teltavik.fiction.read.story.book.databinding.FeedsActivityBinding
import presenter.MvpPresenter
import com.teltavik.fiction.read.story.book.R

/**
 * Feeds 主页面
 */
class NPFeedsActivity : BaseMvpActivity<FeedsActivityBinding, MvpPresenter>(), MvpView {

    /**
     * Null until initData runs. Null and empty are treated alike, both when showing the keyword
     * and when opening search.
     */
    private var searchKeyword: String? = null

    companion object {
        /**
         * 启动 Feeds 页面
         * @param context 上下文
         * @param searchKeyword 搜索关键词（可选）
         */
        fun launch(context: Context?, searchKeyword: String? = null) {
            Intent(context, NPFeedsActivity::class.java).apply {
                // A non-Activity context, null included, has no task to join, so the new-task flag
                // is added. The extra is stored even when the keyword is null.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("SEARCH_BOOK_NAME", searchKeyword)
                // With a null context the intent is built but never started, so the call does
                // nothing.
                if (context != null) {
                    safedkStartActivity(context, this)
                }
            }
        }

        // SafeDK 插桩的 startActivity 包装，intent 为空时不启动
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(): FeedsActivityBinding {
        return FeedsActivityBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MvpPresenter {

        return MvpPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // 从 Intent 中获取搜索关键词
        searchKeyword = intent.getStringExtra("SEARCH_BOOK_NAME")

        // 如果有关键词，显示到搜索框
        if (!TextUtils.isEmpty(searchKeyword)) {
            binding.tvSearch.text = "$searchKeyword"

        }
    }

    override fun setListeners() {
        // 点击搜索框，跳转到搜索页面
        binding.llSearch.setOnClickListener {
            openSearch(it)
        }
    }

    /**
     * An empty keyword is turned into null, so the search screen receives either a real term or
     * none.
     */
    private fun openSearch(view: View) {
        // 跳转到搜索页面
        NPSearchActivity.start(this, "search_person",
            keyword = if (TextUtils.isEmpty(searchKeyword)) null else searchKeyword, autoSearch = false)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }

        binding.toolbar.setTitleTextAppearance(this, R.style.toolbar_title_text)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.x(getTitleText())
        supportActionBar?.s(isHomeAsUpEnabled())
        supportActionBar?.u( R.drawable.ic_back)
        // A new fragment is created each time this method runs, and the transaction chained below
        // targets fl_feeds_container.
        val feedsFragment = NPFeedsFragment.newInstance("discover")
        // A zero inset keeps the title flush against the back icon instead of leaving the default
        // gap.
        binding.toolbar.setContentInsetStartWithNavigation(0)
        supportFragmentManager.q()
            .t(R.id.fl_feeds_container, feedsFragment)
            .k()
    }

}
