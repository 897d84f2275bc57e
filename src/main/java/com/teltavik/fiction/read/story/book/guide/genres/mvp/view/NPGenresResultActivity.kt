/*
 * Shows genre results. loadGenresData reads an NPGenresNtu and a GenresResultRequest from the
 * intent and finishes if both are missing. Otherwise it puts an NPGenresResultFragment, which gets
 * this activity as its GenresScrollListener, into fl_container. The fragment reports back scroll
 * state, top position and float-view visibility. These drive the floating panel's show and hide
 * animation, the header background, and whether the back icon opens the main screen. App bar
 * offset changes fade the toolbar title in after initStatusBar first makes it transparent.
 * onNewIntent reloads from the new intent, and onDestroy releases GenresFloatAnimator.
 */
package com.teltavik.fiction.read.story.book.guide.genres.mvp.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu
import com.teltavik.fiction.read.story.book.guide.genres.utils.FragmentUtils
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenresClickTracker
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenresFloatAnimator
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest
import com.safedk.android.utils.Logger
import com.teltavik.fiction.read.story.book.databinding.GenresResultActivityBinding
import listener.GenresScrollListener
import app.discover.adapter.AppLogger
import presenter.MvpPresenter
import com.teltavik.fiction.read.story.book.R

class NPGenresResultActivity : BaseMvpActivity<GenresResultActivityBinding, MvpPresenter>(), MvpView, GenresScrollListener, View.OnClickListener {

    private val logTag = "NPGenresResultActivity_"
    private var genresNtu: NPGenresNtu? = null
    /**
     * True only after the fragment reports a top value of exactly 0; null or any other value
     * clears it. The back icon reads it to decide whether to open the main screen.
     */
    private var atTopFlag: Boolean = false
    /**
     * Replaced on every load, so it refers to the fragment built from the latest intent.
     */
    private var resultFragment: NPGenresResultFragment? = null
    private var toolbar: Toolbar? = null

    companion object {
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


    override fun getTitleText(): String {
        return getString(R.string.genres_result_title)
    }
    override fun initData(bundle: Bundle?) {
        loadGenresData()
    }
    override fun setListeners() {
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        toolbar = findViewById(R.id.toolbar)
        toolbar?.setTitleTextColor(resources.getColor(R.color.toolbar_title))
        supportActionBar?.u(R.drawable.ic_back_genres)
        // 初始化设置，隐藏标题
        val vg: ViewGroup? = toolbar
        val count: Int? = vg?.childCount
        if (count != null && count > 0) {
            // Hides each TextView child by setting alpha to zero. The title keeps its place in the
            // layout but stays invisible until onOffsetChanged raises the alpha.
            for (i in 0..count) {
                val tv = (toolbar?.getChildAt(i))
                if (tv is TextView) {
                    tv.setAlpha(0f)
                }
            }
        }
        binding.tvReset.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)

    }

    override fun createPresenter(): MvpPresenter {
       return MvpPresenter()
    }

    override fun inflateBinding(): GenresResultActivityBinding {
        return GenresResultActivityBinding.inflate(layoutInflater)
    }


    override fun isCollapsible(): Boolean {
        return false
    }
    override fun isBackButtonShown(): Boolean {
        return true
    }
    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onDestroy() {
        super.onDestroy()
        // GenresFloatAnimator is called as a single object, not held per activity, so it is
        // released when this screen is destroyed.
        GenresFloatAnimator.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first so that loadGenresData, which reads intent, sees the new
        // extras. The float view and header are reset to their plain state before the new fragment
        // replaces the old one.
        setIntent(intent)
        binding.clFloatView.visibility = View.GONE
        binding.clHeader.setBackgroundColor(Color.WHITE)
        loadGenresData()
    }

    override fun setFloatVisible(visible: Boolean) {
        // Passing true hides the float view and paints the header white. Passing false shows the
        // float view over the drawable header background.
        binding.clFloatView.visibility = if (visible) View.GONE else View.VISIBLE
        if (visible) {
            binding.clHeader.setBackgroundColor(Color.WHITE)
        } else {
            binding.clHeader.setBackgroundResource(R.drawable.bg_genres_result_header)
        }
    }

    override fun onScrollStateChanged(newState: Int) {
        app.discover.adapter.Logger.d(logTag, "newState is $newState")
        // The float view animates back in only when this state is 0; every other state hides it.
        if (newState == 0) {
            // Scroll Idle
            GenresFloatAnimator.show(binding.clFloatView, null)
        } else {
            // Scrolling
            GenresFloatAnimator.hide(binding.clFloatView, null)
        }
    }

    override fun setAtTop(atTop: Int?) {
        // Example: 0 gives true, while 5 or null gives false.
        atTopFlag = (atTop != null && atTop == 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        app.discover.adapter.Logger.d(logTag, "oldScrollY is $oldt,oldScrollY is $oldt")

    }

    private fun loadGenresData() {
        genresNtu = intent.getParcelableExtra("genres_ntu")
        var genresOptions: GenresResultRequest? = intent.getParcelableExtra("genres_result_options")
        // With neither extra there is nothing to show, so the screen closes at once. Either one
        // alone is enough to continue.
        if (genresNtu == null && genresOptions == null) {
            // 退出当前Activity
            finish()
            return
        }
        genresNtu?.let {
            // Reported on every load, including reloads from onNewIntent.
            GenresClickTracker.reportResultShow(it.source)
        }
        // Either genresOptions or genresNtu may be null here; the fragment receives both as they
        // are.
        resultFragment = NPGenresResultFragment.newInstance(this, genresOptions, genresNtu)
        resultFragment?.let {
            showFragment(it)
        }
    }

    private fun showFragment(fragment: Fragment) {
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.fl_container, fragment)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // Opens the main screen first only when the list was last reported at top. Either
                // way this screen finishes.
                if (atTopFlag) {
                    // 打开首页
                    val data =  Bundle()
                    data.putInt("HOME_TAB_INDEX", NpMainActivity.K.b())
                    AppNavigator.openMain(this,data)
                }
                finish()
            }
            R.id.tv_reset -> {
                genresNtu?.let {
                    GenresClickTracker.reportResultReset(it.source)
                }
                // 重新打开选择页面
                val genresNtu = NPGenresNtu("reset")
                val intent = Intent(this, NPGenresDetailActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("genres_ntu", genresNtu)
                    // The options extra is set explicitly to null. Unlike the home button, this
                    // branch does not finish the activity.
                    putExtra("genres_result_options", null as Parcelable?)
                }
                safedkStartActivity(this, intent)
            }
            // Always opens the main screen and finishes, and reports the source only when an
            // NPGenresNtu was loaded.
            R.id.btn_home -> {
                genresNtu?.let {
                    GenresClickTracker.reportResultHome(it.source)
                }
                val data =  Bundle()
                data.putInt("HOME_TAB_INDEX", NpMainActivity.K.b())
                AppNavigator.openMain(this,data)
                finish()
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        val totalScrollRange = appBarLayout.getTotalScrollRange()
        // Skipped when the app bar cannot scroll, which also avoids dividing by zero.
        if (totalScrollRange != 0) {
            // The offset runs from 0 down to minus the range as the bar collapses. For example, an
            // offset of -150 with a range of 300 gives alpha 0.5, and full collapse gives 1.
            val percent = Math.abs(1.0f * verticalOffset) / totalScrollRange
            // 当滑动到Title
            val vg: ViewGroup? = toolbar
            val count: Int? = vg?.childCount
            if (count != null && count > 0) {
                for (i in 0..count) {
                    val tv = (toolbar?.getChildAt(i))
                    if (tv is TextView) {
                        tv.setAlpha(percent)
                    }
                }
            }
        }
    }
}
