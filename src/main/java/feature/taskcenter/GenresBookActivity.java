/*
 * Shows the books of one genre. Companion.start, or the static start wrapper, puts an
 * NPNewGenresParam into the Intent under "RESULT_PARAM". restoreState reads it back, sets the
 * action bar title and the stored title, and for type "genres_book" places an
 * NpNewGenresBookFragment in the result container, passing the activity itself. The stored title
 * goes into the back-click report sent by both onBackPressed and onHomeClick. onVisibilityChanged
 * shows or hides the top divider when called.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.genres.view.fragment.NpNewGenresBookFragment;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DefaultPresenter;
import app.discover.adapter.FeedsVisibilityListener;
import app.discover.adapter.FragmentExtensions;
import app.discover.adapter.PageReporter;

public final class GenresBookActivity extends BaseMvpActivity implements BaseMvpView, FeedsVisibilityListener {

    public static final Companion Companion = new Companion(null);

    /**
     * Stays empty until restoreState finds a parameter, so reports sent before then carry an empty
     * title.
     */
    private String title;

    public GenresBookActivity() {
        this.title = "";
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createDefaultPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Read from the launch Intent rather than savedInstanceState, so a recreated screen is
        // rebuilt from the same extra. Without the extra nothing is shown and the title stays
        // empty.
        NPNewGenresParam resultParam = getIntent().getParcelableExtra("RESULT_PARAM");
        NPNewGenresParam npNewGenresParam = resultParam;
        if (npNewGenresParam != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle((CharSequence) npNewGenresParam.getGenresName());
            }
            this.title = npNewGenresParam.getGenresName();
            // Any other type leaves the result container empty, though the title is still set.
            if ("genres_book".equals(npNewGenresParam.getType())) {
                showFragment((Fragment) NpNewGenresBookFragment.Companion.newInstance(npNewGenresParam, this));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_genres_book;
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    protected DefaultPresenter createDefaultPresenter() {
        return new DefaultPresenter();
    }

    @Override
    public void setupViews() {
        // Draws the content under a transparent status bar with dark status icons. init applies
        // the settings chained before it.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This report runs after super.onBackPressed has begun the default back handling. The
        // title field can still be read at that point.
        PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, "click_back", null, this.title, null, PageReporter.instance.getPageSource(), 0, 170, null);
    }

    @Override
    public void onHomeClick() {
        // Reports before finishing, the reverse order of onBackPressed.
        PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, "click_back", null, this.title, null, PageReporter.instance.getPageSource(), 0, 170, null);
        finish();
    }

    private void showFragment(Fragment fragment) {
        FragmentExtensions.replaceFragment(getSupportFragmentManager(), R.id.fl_result_container, fragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is passed to the SafeDK hook before normal dispatch. The return value comes
        // only from the superclass.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onVisibilityChanged(boolean shouldShow) {
        // getTopDivider can return null, so each branch checks it before changing the visibility.
        if (shouldShow) {
            View topDivider = getTopDivider();
            if (topDivider != null) {
                topDivider.setVisibility(View.VISIBLE);
            }
        } else {
            View topDivider = getTopDivider();
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
            }
        }
    }

    /** The same start, for Kotlin callers (they cannot reach Companion.start). */
    public static final void start(Context context, NPNewGenresParam param) {
        Companion.start(context, param);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context, NPNewGenresParam param) {
            Intent intent = new Intent(context, GenresBookActivity.class);
            // Starting from a non-activity context needs a new task
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Stored as a Parcelable under the same key that restoreState reads with
            // getParcelableExtra.
            intent.putExtra("RESULT_PARAM", (Parcelable) param);
            if (context != null) {
                safedkStartActivity(context, intent);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static void safedkStartActivity(Context context, Intent intent) {
            // Logs the call for SafeDK, then starts the activity. A null Intent is dropped without
            // error.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
