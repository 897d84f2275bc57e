/*
 * Plays the simple launch animation: attach inflates the layout and starts two delayed paths. A
 * 5500 ms timeout calls the listener's onStart on its own, with no check of state. After 1500 ms
 * the list fades in with EnterAnimListener, which sets state to 1 and 3000 ms later calls
 * finishWith(false). finishWith, and so finishByAd and finishNormally, only notifies the listener
 * once state is above 0. reset clears the listener and state, which silences both paths.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.teltavik.fiction.read.story.book.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Simple 样式启动动画领域对象。
 */
public final class SimpleLaunchAnim {
    private static final long DURATION_MS = 3_000L;
    private static final long TIMEOUT_DELAY_MS = 5_500L;

    /**
     * Both the timeout and finishWith read this when they run, so reset clearing it stops either
     * from notifying the listener.
     */
    private LaunchListener callback;
    private Context context;
    /**
     * Checked by the delayed list animation, which does nothing if reset ran first.
     */
    private boolean attached;
    private int state; // 0 idle / 1 animation end

    public void attach(@NonNull FrameLayout container, @NonNull LaunchListener listener) {
        this.callback = listener;
        this.context = container.getContext();
        LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_launch_simple_anim, container, true);
        startAnim(container);
    }

    private void startAnim(@NonNull FrameLayout container) {
        attached = true;
        startTimeout(container);
        animateList(container);
    }

    /**
     * Runs 5500 ms after attach whatever the state; only a cleared callback stops it from calling
     * onStart.
     */
    private void startTimeout(@NonNull FrameLayout container) {
        ViewExtensionsKt.postDelayedOnLifecycle(
                container,
                TIMEOUT_DELAY_MS,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        AppLogger.log("NP_LAUNCH_ACTION", "launch simple sec anim finish by time out");
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    private void animateList(@NonNull FrameLayout container) {
        if (context == null) {
            return;
        }

        View listView = container.findViewById(R.id.lv_launch_simple);
        if (listView == null) {
            return;
        }

        ViewExtensionsKt.postDelayedOnLifecycle(
                listView,
                1500L,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (!attached) {
                            return Unit.INSTANCE;
                        }
                        View list = container.findViewById(R.id.lv_launch_simple);
                        if (list != null) {
                            list.setVisibility(View.VISIBLE);
                        }
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_launch_simple);
                        // This listener is what moves state to 1 and schedules the normal finish.
                        animation.setAnimationListener(new EnterAnimListener(SimpleLaunchAnim.this, container));
                        if (list != null) {
                            list.startAnimation(animation);
                        }
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /**
     * Setting state back to 0 makes later finishByAd and finishNormally calls return without
     * notifying.
     */
    public void reset() {
        attached = false;
        callback = null;
        state = 0;
    }

    public void finishByAd() {
        finishWith(true);
    }

    public void finishNormally() {
        finishWith(false);
    }

    /**
     * With state 0, as after attach or reset, it returns at once. With state 1, it logs whether an
     * ad or a normal finish triggered it and calls onStart.
     */
    void finishWith(boolean fromAd) {
        if (state <= 0) {
            return;
        }
        if (fromAd) {
            AppLogger.log("NP_LAUNCH_ACTION", "launch simple sec anim finish by enter ad request");
        } else {
            AppLogger.log("NP_LAUNCH_ACTION", "launch simple sec anim finish by normal finish");
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Package-private so EnterAnimListener can mark the animation as ended.
     */
    void setState(int state) {
        this.state = state;
    }

    long getDuration() {
        return DURATION_MS;
    }
}
