/*
 * Hosts the genre detail flow inside a navigation host. onCreate reads an NPGenresNtu extra and
 * builds a GenresNavigationListener over the host's child fragment manager. It starts
 * nav_genres_detail with that same NPGenresNtu in its start arguments. A back callback, enabled
 * from creation, reports the exit for the entry's source, opens the main screen when
 * ExperimentGate is off, and always finishes.
 */
package com.teltavik.fiction.read.story.book.guide.genres.mvp.view

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.app.AppNavigator
import app.discover.adapter.BaseActivity
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu
import com.teltavik.fiction.read.story.book.guide.genres.utils.ExperimentGate
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenresClickTracker
import com.teltavik.fiction.read.story.book.guide.genres.utils.GenresNavigationListener
import com.teltavik.fiction.read.story.book.main.view.NpMainActivity
import com.teltavik.fiction.read.story.book.R

class NPGenresDetailActivity : BaseActivity() {

    private lateinit var navController: NavController
    /**
     * Null when the launching intent lacks "genres_ntu". The graph then receives a null argument
     * and the back handler skips reporting.
     */
    private var genresNtu: NPGenresNtu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        setContentView(R.layout.activity_genres_detail)
        // 内部NavHostFragment对应的NavController
        navController = Navigation.b(this, R.id.nav_host_fragment)
        // 获取Activity内部的NavHostFragment
        val navHostFragment = supportFragmentManager.l0(R.id.nav_host_fragment) as NavHostFragment


        genresNtu = intent.getParcelableExtra("genres_ntu")
        // Uses the host's child fragment manager, not the activity's, because the graph's
        // fragments live inside the NavHostFragment.
        val listener = GenresNavigationListener(this,navHostFragment.getChildFragmentManager(), R.id.nav_host_fragment)
        val data = Bundle()
        data.putParcelable("genres_ntu",genresNtu)
        // 注册自定义 Navigator，并设置导航图
        navController.L().b(listener)
        navController.s0(R.navigation.nav_genres_detail,data)
        // 拦截返回键
        var callBack = object : OnBackPressedCallback(
            true // default to enabled
        ) {
            override fun g() {
                // Copied to a local so the null check can smart-cast; a mutable property cannot be
                // smart-cast.
                val ntu = genresNtu
                if (ntu != null) {
                    GenresClickTracker.reportDetailBack(ntu.source)
                }
                if (!ExperimentGate.isEnabled()) {
                    // 实验关闭时跳转到首页
                    val data =  Bundle()
                    data.putInt("HOME_TAB_INDEX", NpMainActivity.K.b())
                    AppNavigator.openMain(this@NPGenresDetailActivity,data)
                }
                // Finish runs on both branches. When the main screen is opened, it is started
                // before this activity closes.
                finish()
            }
        }
        onBackPressedDispatcher.h(callBack)


    }
}
