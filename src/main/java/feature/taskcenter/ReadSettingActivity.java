/*
 * Reading settings screen with a toolbar and one switch bound to the auto-pay setting held by
 * RCoinManager. restoreState sets the switch from the stored value and logs a show event, and
 * initData attaches a listener that writes each change back and logs it as a click.
 */
package feature.taskcenter;

import android.os.Bundle;
import android.view.MotionEvent;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.DefaultPresenter;
import app.discover.adapter.PageEventTracker;
import app.discover.adapter.RCoinManager;

public final class ReadSettingActivity extends BaseMvpActivity implements BaseMvpView {
    /**
     * Returns a presenter with no screen-specific calls, because the switch talks to RCoinManager
     * directly.
     */
    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_np_me_read_setting;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.reading_setting_me);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void setupViews() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    protected DefaultPresenter initViews() {
        return new DefaultPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        SwitchMaterial unlockSwitch = findViewById(R.id.unlock_chapter_switch);
        if (unlockSwitch != null) {
            // setChecked fires the change listener only if initData has already attached it, which
            // would store the same value and log a click.
            unlockSwitch.setChecked(RCoinManager.Companion.get().isAutoPaySwitch());
        }
        PageEventTracker.instance
                .trackReadingSetting("show", RCoinManager.Companion.get().isAutoPaySwitch());
    }

    @Override
    public void initData() {
        SwitchMaterial unlockSwitch = findViewById(R.id.unlock_chapter_switch);
        if (unlockSwitch != null) {
            unlockSwitch.setOnCheckedChangeListener((button, isChecked) -> {
                // The new value is stored first, then logged.
                RCoinManager.Companion.get().setAutoPaySwitch(isChecked);
                // 上报开关值
                PageEventTracker.instance.trackReadingSetting("click", isChecked);
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }
}
