/*
 * Shows a brief interstitial page that hosts a fragment from the app's config holder, tracks a
 * show event and finishes itself after a 2000 ms countdown. onCreate sets up the layout, both
 * counters and the fragment. onResume starts an RxJava interval that lowers remainingMillis on
 * each tick and finishes the activity on completion. onPause disposes that timer and finishes
 * early if little time is left.
 */
package feature.taskcenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseLaunchActivity;
import app.discover.adapter.DefaultAdMaterialController;
import app.discover.adapter.EventTracker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class NpPreResumeActivity extends BaseLaunchActivity {
    public static final Companion companion = new Companion();
    private long totalMillis;
    private long remainingMillis;
    /**
     * Held so onPause can stop the running countdown; null while paused.
     */
    private Disposable timerDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.teltavik.fiction.read.story.book.R.layout.activity_np_pre_resume);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.init();
        LinearLayout linearLayout = (LinearLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.ll_root);
        if (linearLayout != null) {
            linearLayout.setEnabled(false);
        }
        // Both counters start equal, so the first run of the timer lasts the full 2000 ms.
        this.totalMillis = 2000L;
        this.remainingMillis = 2000L;
        // The cast throws ClassCastException if the config holder is another type.
        DefaultAdMaterialController controller = (DefaultAdMaterialController) AppContextHolder.INSTANCE.getConfigHolder();
        Fragment fragment = controller.getFragmentProvider().getFragment();
        // Without a fragment the page still shows and the countdown still runs.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(com.teltavik.fiction.read.story.book.common.R.id.fl_container, fragment).commit();
        }
        EventTracker tracker = EventTracker.instance;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "show");
        tracker.track("resume_pre_page", hashMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new timer starts on every resume, limited by take to what remainingMillis held when
        // the last one was stopped.
        startCountdown();
    }

    // Counts down in 100 ms ticks and finishes when the time is up
    private final void startCountdown() {
        this.timerDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS).take(this.remainingMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onTick(this, tick), error -> onTimerError(error), () -> onTimerComplete(this));
    }

    private static final void onTick(NpPreResumeActivity this$0, Long tick) {
        // Tick n arrives about (n + 1) × 100 ms after the timer starts; example: tick 5 gives 2000
        // − 500 = 1500.
        this$0.remainingMillis = this$0.totalMillis - (tick.longValue() * 100);
    }

    private static final void onTimerComplete(NpPreResumeActivity this$0) {
        this$0.finish();
    }

    private static final void onTimerError(Throwable error) {
        error.printStackTrace();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        // Disposing stops both ticks and completion, so finish cannot fire from the timer while
        // the activity is paused.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.timerDisposable = null;
        }
        // Example: paused with 400 ms left, the page closes now instead of running the rest on
        // resume.
        if (this.remainingMillis <= 500) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
