/*
 * Settings screen with two rows, privacy policy and user agreement, both built from the layout.
 * setupViews makes the status bar transparent with dark icons, creates the AdStateReporter and
 * logs a page view. initData then makes this activity the click listener of both rows. onClick
 * wraps each click in an AspectJ join point and passes it to ClickAspect, and onClickDispatch
 * picks the row by view id. The privacy row calls reportShowEnd and the agreement row calls
 * reportClick, and each logs a policy click. assist must be set by setupViews before any click
 * reaches the dispatch.
 */
package feature.taskcenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import app.discover.adapter.AdStateReporter;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.DefaultPresenter;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.LaunchTracker;
import app.discover.adapter.PageEventTracker;

public final class MePrivacyActivity extends BaseMvpActivity implements View.OnClickListener, BaseMvpView {
    /**
     * Built once in the static initializer at class load and reused to make a fresh JoinPoint for
     * every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Null until setupViews runs; onClickDispatch dereferences it for both rows.
     */
    private AdStateReporter assist;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MePrivacyActivity.kt", MePrivacyActivity.class);
        // The signature describes a public onClick taking one View named v and returning void; it
        // exists before any instance, because the static block runs first.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.me.view.activity.MePrivacyActivity",
                        "android.view.View", "v", "", "void"), 58);
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initViews, which returns a new DefaultPresenter on each call.
        return (BasePresenter) initViews();
    }

    @Override
    public String getTitleText() {
        String string = getString(R.string.page_settings_terms_policy);
        // Throws if getString returned null instead of passing a null title on.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.page_settings_terms_policy)");
        return string;
    }

    @Override
    public void setupViews() {
        // The status bar options are only applied by the init call at the end, so new options must
        // come before it.
        ImmersionBar bar = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        this.assist = new AdStateReporter(getApplicationContext());
        PageEventTracker.instance.trackPrivacyPageView();
    }

    @Override
    public void restoreState(Bundle bundle) {}

    protected DefaultPresenter initViews() {
        return new DefaultPresenter();
    }

    @Override
    public void initData() {
        ((FrameLayout) findViewById(R.id.item_privacy_policy)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.item_user_agreement)).setOnClickListener(this);
    }

    // Click body, run by the click aspect around onClick
    public static final void onClickDispatch(MePrivacyActivity mePrivacyActivity, View v, JoinPoint jp) {
        AdStateReporter adStateReporter = null;
        Integer id;
        // A null view gives a null id, which matches neither row, so the click does nothing.
        if (v == null) {
            id = null;
        } else {
            id = v.getId();
        }
        if (id == null || id.intValue() != R.id.item_privacy_policy) {
            if (id != null && id.intValue() == R.id.item_user_agreement) {
                AdStateReporter current = mePrivacyActivity.assist;
                if (current == null) {
                    Intrinsics.checkNotNull("assist");
                } else {
                    adStateReporter = current;
                }
                // Agreement row: the reporter records a click and the policy log gets
                // "agreements".
                adStateReporter.reportClick();
                LaunchTracker.INSTANCE.logUserPolicyClick("me", "agreements");
            }
        } else {
            AdStateReporter current = mePrivacyActivity.assist;
            if (current == null) {
                Intrinsics.checkNotNull("assist");
            } else {
                adStateReporter = current;
            }
            // Privacy row: the reporter records a show-end and the policy log gets "privacy".
            adStateReporter.reportShowEnd();
            LaunchTracker.INSTANCE.logUserPolicyClick("me", "privacy");
        }
    }

    @Override
    public void onClick(View v) {
        // The join point has this activity as both this and target, and v as its argument. The
        // activity, view and join point are packed into the closure args that ClickAspect.onClick
        // receives.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, v, joinPoint};
        aspect.onClick(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_np_me_settings;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch goes to DetectTouchUtils first; the normal dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
