/*
 * Shows the books of one genre. launch packs an NPNewGenresParam under "RESULT_PARAM", and
 * initData unpacks it and keeps its title for tracking. Only when pageType is "genres_book" does
 * it put an NpNewGenresBookFragment into fl_container, with this activity passed in as its
 * GenresBookView. The fragment can then toggle the content view through setContentVisible and
 * close the screen through onBackClicked. Both back paths, the fragment callback and the system
 * back key, log a "click_back" event carrying the stored title via GenresTracker.
 */
package com.teltavik.fiction.read.story.book.genres.view

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import callback.GenresBookView
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.MvpView
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam
import com.teltavik.fiction.read.story.book.genres.utils.GenresTracker
import com.teltavik.fiction.read.story.book.genres.view.fragment.NpNewGenresBookFragment
import com.teltavik.fiction.read.story.book.guide.genres.utils.FragmentUtils
import com.safedk.android.utils.Logger
import com.teltavik.fiction.read.story.book.databinding.GenresBookActivityBinding
import presenter.MvpPresenter
import com.teltavik.fiction.read.story.book.R

class NPNewGenresBookActivity : BaseMvpActivity<GenresBookActivityBinding, MvpPresenter>(), MvpView, GenresBookView {
    /**
     * Stays empty until initData finds a param, so back events logged without a param carry an
     * empty genre name.
     */
    private var title: String = ""
    companion object {
        fun launch(context: Context?, param: NPNewGenresParam?) {
            Intent(context, NPNewGenresBookActivity::class.java).apply {
                // Only an Application context gets the new-task flag here; any other context
                // starts the intent unchanged.
                if (context is Application) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("RESULT_PARAM", param)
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

    override fun inflateBinding(): GenresBookActivityBinding {
        return GenresBookActivityBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): MvpPresenter {
        return MvpPresenter()
    }

    override fun initData(bundle: Bundle?) {
        // A missing extra yields null, and then nothing is set up: no title and no fragment.
        val param = intent.getParcelableExtra<NPNewGenresParam>("RESULT_PARAM")
        param?.let {
            supportActionBar?.x(it.title)
            title = it.title
            // Any other pageType leaves fl_container empty.
            if (it.pageType == "genres_book") {
                replaceFragment(NpNewGenresBookFragment.newInstance(it, this))
            }
        }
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
    }


    private fun replaceFragment(fragment: Fragment) {
        FragmentUtils.replaceFragment(supportFragmentManager, R.id.fl_container, fragment)
    }

    /**
     * Called by the fragment. GONE rather than INVISIBLE means the content takes no layout space
     * while hidden. If getContentView returns null, nothing changes.
     */
    override fun setContentVisible(visible: Boolean) {
        if (visible) {
            getContentView()?.visibility = View.VISIBLE
        } else {
            getContentView()?.visibility = View.GONE
        }
    }

    /**
     * Logs and then calls finish directly, without going through onBackPressed, so this path logs
     * the event once.
     */
    override fun onBackClicked() {
        GenresTracker.logEvent("click", action = "click_back", genresName = title, from = GenresTracker.currentFrom())
        finish()
    }

    override fun isBackButtonShown(): Boolean {
        return true
    }

    /**
     * Logging runs after super.onBackPressed, and the title field is still readable at that point.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        GenresTracker.logEvent("click", action = "click_back", genresName = title, from = GenresTracker.currentFrom())
    }

}
