/*
 * Shows the results of a genre selection together with floating controls around them.
 * loadGenresResult reads an NPGenresNtu and a GenresResultRequest from the Intent. If both are
 * missing it closes the screen; otherwise it replaces the result container with a new
 * NPGenresResultFragment. It runs on creation and again on every onNewIntent. Clicks go through
 * AspectJ: onClick builds a join point and hands an OnClickClosure to ClickAspect, and
 * onClickAroundBody does the actual work. The listener callbacks fade the toolbar title as the app
 * bar moves, slide the floating view with the scroll state, swap the background on load errors,
 * and record whether the list was opened from home.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.NPGenresResultFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickAspect;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.DefaultPresenter;
import app.discover.adapter.FragmentExtensions;
import app.discover.adapter.GenresResultListener;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.AppLogger;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.PersonalizeTracker;
import app.discover.adapter.ViewSlideAnimator;

public final class GenresResultActivity extends BaseMvpActivity implements View.OnClickListener, BaseMvpView, GenresResultListener {

    /**
     * Built once in the static initializer and reused for every click's join point.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    private final String logTag = "NPGenresResultActivity_";

    /**
     * A new fragment is created and swapped in on each loadGenresResult call.
     */
    private NPGenresResultFragment mGenresResultFragment;

    /**
     * The genre entry last read from the Intent. The click handlers use its source for tracking
     * and skip tracking when it is null.
     */
    private NPGenresNtu genresNtu;

    private Toolbar toolbar;

    /**
     * Set by onTipsVisibilityChanged. When true, the close branch of onClickAroundBody opens the
     * home screen before finishing.
     */
    private boolean fromHome;

    static {
        initStaticParts();
    }

    // Join point metadata for the click aspect woven around onClick
    private static void initStaticParts() {
        // The static part records the method kind, the signature strings and the position that
        // ClickAspect receives with each onClick join point.
        Factory factory = new Factory("NPGenresResultActivity.kt", GenresResultActivity.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.teltavik.fiction.read.story.book.guide.genres.mvp.view.NPGenresResultActivity", "android.view.View",
                        "v", "", "void"), 130);
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) createDefaultPresenter();
    }

    protected DefaultPresenter createDefaultPresenter() {
        return new DefaultPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // savedInstanceState is ignored, so the screen is always rebuilt from the Intent extras.
        loadGenresResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_genres_result;
    }

    @Override
    public void initData() {
    }

    @Override
    public String getTitleText() {
        return getString(R.string.genres_result_title);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come before loadGenresResult, which reads getIntent(). The floating
        // view is hidden and the background set to white, the same state onLoadErrorChanged(true)
        // produces.
        setIntent(intent);
        ConstraintLayout clFloatView = findViewById(R.id.cl_float_view);
        if (clFloatView != null) {
            clFloatView.setVisibility(View.GONE);
        }
        FrameLayout flBg =  findViewById(R.id.fl_bg);
        if (flBg != null) {
            flBg.setBackgroundColor(Color.WHITE);
        }
        loadGenresResult();
    }

    @Override
    public void setupViews() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();

        toolbar =  findViewById(com.teltavik.fiction.read.story.book.nbooks.R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(getResources().getColor(com.dorvitec.business.R.color.white));
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_material_back_white);
        }

        // The toolbar title starts hidden and fades in as the app bar collapses
        if (toolbar != null) {
            int i = toolbar.getChildCount();
            if (i > 0) {
                for (int j = 0; j <= i; j++) {
                    View view = toolbar.getChildAt(j);
                    if (view instanceof TextView) {
                        view.setAlpha(0);
                    }
                }
            }
        }

        // Both the reset text and the floating search area send their clicks to this activity's
        // onClick.
        AppCompatTextView tvReset = findViewById(R.id.tv_reset);
        if (tvReset != null) {
            tvReset.setOnClickListener(this);
        }
        ConstraintLayout clFloatSearch = findViewById(R.id.cl_float_search);
        if (clFloatSearch != null) {
            clFloatSearch.setOnClickListener(this);
        }
    }

    private void loadGenresResult() {
        // Either extra may be null on its own, and the fragment receives both as they are.
        // Show-list tracking happens only when a genre entry exists.
        genresNtu = getIntent().getParcelableExtra("genres_ntu");
        GenresResultRequest request = getIntent().getParcelableExtra("genres_result_options");
        if (genresNtu == null && request == null) {
            finish();
            return;
        }
        if (genresNtu != null) {
            PersonalizeTracker.INSTANCE.trackShowList(genresNtu.getSource());
        }
        // newInstance$default is the Kotlin default-arguments entry. It receives the activity, the
        // request and the genre entry.
        mGenresResultFragment = NPGenresResultFragment.Factory.newInstance$default(NPGenresResultFragment.FACTORY,
                this, (Parcelable) request, genresNtu, false, 8, null);
        showFragment(mGenresResultFragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    private void showFragment(Fragment fragment) {
        FragmentExtensions.replaceFragment(getSupportFragmentManager(), R.id.fl_result_container, fragment);
    }

    // Body of onClick, run by the click aspect through OnClickClosure
    public static final void onClickAroundBody(GenresResultActivity activity, View view, JoinPoint joinPoint) {
        // The id is boxed, so a null view leaves it null and falls through every branch without
        // doing anything.
        Integer id;
        if (view == null) {
            id = null;
        } else {
            id = view.getId();
        }
        // Exactly three view ids are handled and any other id does nothing. The outer else branch
        // is the first id, the middle else branch is the reset, and the innermost branch is the
        // third id.
        if (id == null || id.intValue() != 2131362846) {
            if (id == null || id.intValue() != 2131364761) {
                if (id != null && id.intValue() == 2131362157) {
                    // Go back to the home screen on the tab given by HomeActivity
                    NPGenresNtu genresNtu = activity.genresNtu;
                    if (genresNtu != null) {
                        PersonalizeTracker.INSTANCE.trackSearchClick(genresNtu.getSource());
                    }
                    Bundle bundle = new Bundle();
                    // The tab index is read from MainActivity when the click happens.
                    bundle.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex());
                    PageNavigator.startHomeActivity((Context) activity, bundle);
                    // This branch finishes the activity after navigating, unlike the reset branch.
                    activity.finish();
                }
            } else {
                // Reopen the genre selection with a reset entry
                NPGenresNtu genresNtu = activity.genresNtu;
                if (genresNtu != null) {
                    PersonalizeTracker.INSTANCE.trackResetClick(genresNtu.getSource());
                }
                // The new entry is built from the string "reset", and the request extra is an
                // explicit null, so the detail screen gets no earlier options.
                Parcelable parcelable = (Parcelable) new NPGenresNtu("reset", null, 2, null);
                Context context = (Context) activity;
                Intent intent = new Intent(context, GenresDetailActivity.class);
                // NEW_TASK is added even though the context is an activity. This activity is not
                // finished and stays behind the new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("genres_ntu", parcelable);
                intent.putExtra("genres_result_options", (Parcelable) null);
                safedkStartActivity(context, intent);
            }
        } else {
            // Finishes in every case; only when fromHome is set does it first open the home screen
            // on the discover tab.
            if (activity.fromHome) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex());
                PageNavigator.startHomeActivity((Context) activity, bundle);
            }
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The join point uses this activity as both this and target, with v as the argument.
        // ClickAspect receives the closure, through which onClickAroundBody is reached.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, v, joinPoint};
        aspect.onClick(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean shouldShowTopDivider() {
        return false;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        // A zero scroll range means nothing can collapse; skipping it also avoids dividing by
        // zero. Example: range 200 and offset -50 give alpha 50/200 = 0.25, and offset -200 gives
        // 1.0, fully opaque.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if (totalScrollRange != 0) {
            float v = 1.0f * Math.abs(verticalOffset);
            float percentage = v / totalScrollRange;
            if (toolbar != null) {
                int i = toolbar.getChildCount();
                if (i > 0) {
                    for (int j = 0; j <= i; j++) {
                        View view = toolbar.getChildAt(j);
                        if (view instanceof TextView) {
                            view.setAlpha(percentage);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(final int l, final int t, final int oldl, final int oldt) {
        AppLogger.d(logTag, "oldScrollY is " + oldt + ",oldScrollY is " + oldt);
    }

    @Override
    public void onScrollStateChanged(final int newState) {
        AppLogger.d(logTag, "newState is " + newState);
        // A state of 0 slides the floating view in; any other state slides it out.
        if (newState == 0) {
            ViewSlideAnimator.INSTANCE.show(findViewById(R.id.cl_float_view), null);
        } else {
            ViewSlideAnimator.INSTANCE.hide(findViewById(R.id.cl_float_view), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending slide animation held by the shared animator once the activity is
        // destroyed.
        ViewSlideAnimator.INSTANCE.cancelAll();
    }

    @Override
    public void onLoadErrorChanged(boolean hidden) {
        // hidden true hides the floating view and sets a plain white background. false shows the
        // view over the bg_genres_detail drawable.
        ConstraintLayout clFloatView = findViewById(R.id.cl_float_view);
        if (clFloatView != null) {
            clFloatView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        if (hidden) {
            FrameLayout flBg =  findViewById(R.id.fl_bg);
            if (flBg != null) {
                flBg.setBackgroundColor(Color.WHITE);
            }
        } else {
            FrameLayout flBg =  findViewById(R.id.fl_bg);
            if (flBg != null) {
                flBg.setBackgroundResource(R.drawable.bg_genres_detail);
            }
        }
    }

    @Override
    public void onTipsVisibilityChanged(Integer from) {
        // Only a value of exactly 0 sets the flag. Null or any other value clears it.
        fromHome = (from != null && from == 0);
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Unlike the copy in GenresBookActivity, this version passes the Intent to
        // BrandSafetyUtils before starting it.
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }
}
