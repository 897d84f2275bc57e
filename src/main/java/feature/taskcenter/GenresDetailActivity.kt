/*
 * Hosts a genre-selection flow inside a navigation host fragment, passing the NPGenresNtu read
 * from the launching intent as the start arguments of the np_nav_genres_guide graph. onCreate
 * styles the status bar, sets the layout, registers a FragmentNavigator on the NavController and
 * only then sets the graph. A back callback records the back click with the parcelable's source.
 * It opens home on the discover tab unless GenresCompletionStore reports the result complete, then
 * finishes.
 */
package feature.taskcenter

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.discover.adapter.BaseActivity
import app.discover.adapter.GenresCompletionStore
import app.discover.adapter.PageNavigator
import app.discover.adapter.PersonalizeTracker
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class GenresDetailActivity : BaseActivity() {
    private var genresNtu: NPGenresNtu? = null
    private lateinit var navController: NavController

    /**
     * Each touch is first reported to DetectTouchUtils under a fixed package tag; normal dispatch
     * still runs, and its result is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).run {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        setContentView(R.layout.activity_genres_detail)
        // This must come after setContentView, because the host fragment with this id only exists
        // once the layout is inflated.
        navController =
            Navigation.findNavController(this, R.id.navigation_host_fragment)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navigation_host_fragment) as NavHostFragment
        val i: Intent = intent
        // The value is null when the extra is missing; the graph then gets a null argument and the
        // back handler skips tracking.
        genresNtu = i.getParcelableExtra<NPGenresNtu>("genres_ntu")
        val navigator =
            FragmentNavigator(
                this,
                navHostFragment.childFragmentManager,
                R.id.navigation_host_fragment
            )
        val args = Bundle().apply {
            putParcelable("genres_ntu", genresNtu)
        }
        // The navigator is added before setGraph so the graph's fragment destinations are built
        // with the host's child fragment manager.
        navController.navigatorProvider.addNavigator(navigator)
        navController.setGraph(R.navigation.np_nav_genres_guide, args)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                genresNtu?.let {
                    PersonalizeTracker.INSTANCE.trackBackClick(it.source)
                }
                // Whether or not this branch runs, finish() below closes the activity.
                if (!GenresCompletionStore.INSTANCE.isResultComplete()) {
                    PageNavigator.startHomeActivity(this@GenresDetailActivity, Bundle().apply {
                        putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex())
                    })
                }
                finish()
            }
        })
    }
}
