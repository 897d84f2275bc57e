/*
 * Shows a pre-page that hosts a fragment from the config holder for the resume material's
 * configured delay, then finishes. onCreate reads the delay and adds the fragment. onResume starts
 * an RxJava 100 ms interval; onTick updates remainingMillis and passes elapsed milliseconds to the
 * material's TickCallback, and completion finishes the activity. onPause disposes the timer, and
 * Companion.start launches the page in a new task.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.dorvitec.business.R;

import java.util.concurrent.TimeUnit;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseLaunchActivity;
import app.discover.adapter.DefaultAdMaterialController;
import app.discover.adapter.TickCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ResumePrePageActivity extends BaseLaunchActivity {
    public static final Companion companion = new Companion();
    private long totalMillis;
    private long remainingMillis;
    /**
     * Kept so onPause can stop the countdown; null while paused.
     */
    private Disposable timerDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorvitec.business.R.layout.wkbase_activity_resume_prepage);
        // Both counters start at the configured delay, so the first timer run lasts the full
        // delay.
        this.totalMillis = AppContextHolder.INSTANCE.getConfigHolder().getResumeMaterial().getDelayMillis();
        this.remainingMillis = this.totalMillis;
        // The cast throws ClassCastException if the config holder is another type.
        DefaultAdMaterialController controller = (DefaultAdMaterialController) AppContextHolder.INSTANCE.getConfigHolder();
        Fragment fragment = controller.getFragmentProvider().getFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh timer limited by take to the remainingMillis stored at the
        // last tick.
        startCountdown();
    }

    // Counts down in 100 ms ticks and finishes when the time is up
    private final void startCountdown() {
        this.timerDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS).take(this.remainingMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onTick(this, tick), error -> onTimerError(error), () -> onTimerComplete(this));
    }

    /**
     * Example: with a 3000 ms delay, tick 10 sets remaining to 2000 and calls the callback with
     * 1000; ticks 0, 10 and 20 report 0, 1000 and 2000.
     */
    private static final void onTick(ResumePrePageActivity this$0, Long tick) {
        this$0.remainingMillis = this$0.totalMillis - (tick.longValue() * 100);
        // Reports the elapsed time once per second
        if (AppContextHolder.INSTANCE.getConfigHolder().getResumeMaterial().getDataSource() != null && tick.longValue() % 10 == 0) {
            // The data source is fetched again here after the null check above, and the callback
            // receives elapsed time, not remaining time.
            TickCallback tickCallback = AppContextHolder.INSTANCE.getConfigHolder().getResumeMaterial().getDataSource();
            tickCallback.onTick(tick.longValue() * 100);
        }
    }

    private static final void onTimerComplete(ResumePrePageActivity this$0) {
        this$0.finish();
    }

    private static final void onTimerError(Throwable error) {
        error.printStackTrace();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        // There is no early finish here, so the page waits for the next resume to run what is
        // left. Example: paused with 400 ms left, resuming runs a 400 ms timer.
        Disposable disposable = this.timerDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.timerDisposable = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("", me);
        return super.dispatchTouchEvent(me);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
         */
        public final void start(Context context) {
            Intent it = new Intent(context, ResumePrePageActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(context, it);
        }

        // Logs the call before starting the activity
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
