/*
 * Base activity that sets its layout and a transparent, dark-font status bar on creation, and owns
 * one lazily created loading dialog that showLoading and hideLoading open and close. Subclasses
 * supply the layout id and may turn off the status bar styling by overriding isImmersionEnabled.
 * onDestroy dismisses and drops the dialog so it does not outlive the activity.
 */
package app.discover.adapter;

import android.os.Bundle;
import android.view.MotionEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public abstract class BaseLoadingActivity extends BaseActivity {
    private LoadingDialog loadingDialog;
    
    public BaseLoadingActivity() {
        super();
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        if (isImmersionEnabled()) {
            ImmersionBar bar = ImmersionBar.with(this);
            bar.transparentStatusBar();
            bar.fitsSystemWindows(false);
            bar.statusBarDarkFont(true);
            bar.init();
        }
    }
    
    /**
     * Bit 1 of mask selects the default, so a mask of 1 shows the dialog with an empty message; a
     * non-null marker is rejected.
     */
    public static void showLoading$default(BaseLoadingActivity activity, String loadingMsg, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
        }
        activity.showLoading((mask & 1) != 0 ? "" : loadingMsg);
    }
    
    public void showLoading(@org.jetbrains.annotations.NotNull()
    String loadingMsg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Nothing is shown on a finishing activity, and an already visible dialog is left alone,
        // so repeated calls do not restart it.
        if (!isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.showLoading(loadingMsg);
            }
        }
    }
    
    public void hideLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    
    @java.lang.Override()
    public void onDestroy() {
        try {
            // Exceptions from the parent are caught and printed so the dialog below is still
            // dismissed.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    @java.lang.Override()
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }
    
    public boolean isImmersionEnabled() {
        return true;
    }
    
    protected abstract int getLayoutId();
}
