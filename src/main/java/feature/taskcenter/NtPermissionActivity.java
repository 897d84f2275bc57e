/*
 * Asks the user to turn on notifications and sends them to the system settings page, logging show,
 * click and status events keyed by the launch source. restoreState reads the source and logs the
 * show, and initData attaches the click listener. Clicks pass through ClickAspect before reaching
 * onClick_aroundBody0, which either finishes on the back view or opens settings and sets
 * returnedFromSettings. Each later onResume logs status, finishes if notifications are now on and
 * posts the current state to the helper's LiveData.
 */
package feature.taskcenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.DefaultPresenter;
import app.discover.adapter.NotificationHelper;
import app.discover.adapter.NotificationStats;
import app.discover.adapter.ViewBindTask;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NtPermissionActivity extends BaseMvpActivity implements View.OnClickListener, BaseMvpView {
    /**
     * Built once in the static initializer, so every click's join point shares it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Set when settings are opened and never cleared, so every resume after that rechecks the
     * permission.
     */
    private boolean returnedFromSettings;
    /**
     * Null when the intent lacks the nt_source extra; each stats call is then skipped, but the
     * rest of the logic still runs.
     */
    private String source;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("NPNtActivity.kt", NtPermissionActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.notify.NPNtActivity", "android.view.View",
                "v", "", "void"), 53);
    }

    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    protected DefaultPresenter initViews() {
        return new DefaultPresenter();
    }

    @Override
    public void setupViews() {
        // Transparent status bar with dark icons; content is drawn under it because window fitting
        // is off.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void restoreState(Bundle state) {
        // Read once here and reused by the click and resume handlers for their stats calls.
        this.source = getIntent().getStringExtra("nt_source");
        String str = this.source;
        if (str != null) {
            NotificationStats.INSTANCE.logNotiPageShow(str);
        }
    }

    @Override
    public void initData() {
        ((LatoBoldTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.btn_nt_permission)).setOnClickListener(this);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    // The click is routed through the click aspect, which then runs onClick_aroundBody0
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A join point is built per click, with this activity as target and the clicked view as
        // argument, and handed to the aspect inside a ViewBindTask.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.getInstance().onClick(new ViewBindTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * A null view does nothing. The back view id finishes the activity and returns. The permission
     * button id logs the click, marks returnedFromSettings and opens notification settings. Any
     * other id is ignored.
     */
    public static final void onClick_aroundBody0(NtPermissionActivity this_, View v, JoinPoint joinPoint) {
        Integer valueOf = v == null ? null : Integer.valueOf(v.getId());
        boolean z = true;
        if (valueOf != null) {
            int i = com.teltavik.fiction.read.story.book.R.id.ll_back;
            if (valueOf != null && valueOf.intValue() == i) {
                this_.finish();
                return;
            }
        }
        if (valueOf != null) {
            int i2 = com.teltavik.fiction.read.story.book.R.id.btn_nt_permission;
            if (valueOf == null || valueOf.intValue() != i2) {
                z = false;
            }
            if (z) {
                // Set before opening settings so the next onResume knows to recheck.
                this_.returnedFromSettings = true;
                String str = this_.source;
                if (str != null) {
                    NotificationStats.INSTANCE.logNotiPageClick(str);
                }
                NotificationHelper.instance.openNotificationSettings(this_);
            }
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        // Only after the button was used; the first resume on launch skips all of this.
        if (this.returnedFromSettings) {
            String str = this.source;
            if (str != null) {
                NotificationStats.INSTANCE.logNotiPageStatus(this, str);
            }
            // finish does not return, so the LiveData update below still runs. Example: enabled
            // posts true and closes the page, while disabled posts false and the page stays.
            if (NotificationHelper.instance.areNotificationsEnabled(this)) {
                finish();
            }
            NotificationHelper.instance.getStatusLiveData().postValue(Boolean.valueOf(NotificationHelper.instance.areNotificationsEnabled(this)));
        }
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.activity_permission_nt;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }
}
