/*
 * Inflates the ad-unlock panel layout into itself and wires its unlock row: a tap that passes the
 * click throttle runs the onUnlock callback, cancels any countdown timer, then plays the
 * bottom-out animation and hides the view. Slide-in and slide-out animations sit in lazy holders
 * built from the constructor's context and load only when first read. Detaching from the window
 * cancels the timer and both animations and drops the timer reference.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.nreader.R;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.AppLogger;
import kotlin.Unit;

/**
 * 阅读页：**广告解锁**弹层（可点击）。
 *
 * 行为：
 * - 点击解锁区域会触发回调、取消倒计时并隐藏弹层。
 */
public final class NPAdPopView extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "NPAdPopView";

    // 倒计时
    private CountDownTimer countDownTimer;

    // 动画（Lazy 延迟加载）
    private final Lazy<Animation> mBottomInAnim;

    private final Lazy<Animation> mBottomOutAnim;

    // 回调
    private Function0<Unit> onUnlock;

    /**
     * Mask bit 4 selects default style attribute 0 instead of the given value; other mask bits are
     * ignored.
     */
    public NPAdPopView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPAdPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The loaders are wrapped, not run, so no animation resource is read during construction.
        mBottomInAnim = LazyKt.lazy(new BottomInAnimLoader(context));
        mBottomOutAnim = LazyKt.lazy(new BottomOutAnimLoader(context));
        // Inflation must come before bindUnlockClick, which looks up the unlock row inside the
        // inflated layout.
        init(context);
        initViews();
        bindUnlockClick();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ad_pop_view, this);
    }

    private void initViews() {
    }

    private void bindUnlockClick() {
        LinearLayout unlockLayout = (LinearLayout) findViewById(R.id.ll_ad_unlock_chapter);
        // If the inflated layout has no unlock row, the panel gets no click behaviour.
        if (unlockLayout != null) {
            unlockLayout.setOnClickListener((v) ->
            {
                // Taps rejected by the throttle run nothing; an accepted tap fires the callback
                // before the timer is cancelled and the panel hidden.
                if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1,
                        null)) {
                    // 触发回调
                    Function0<Unit> cb = onUnlock;
                    if (cb != null) {
                        cb.invoke();
                    }
                    // 点击后取消倒计时，并隐藏弹层
                    final CountDownTimer timer = countDownTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    animateVisibility(false);
                }
            });
        }
    }

    private void animateVisibility(boolean visible) {
        if (visible) {
            // The interpolator is set on the shared animation object each time before it starts.
            mBottomInAnim.getValue().setInterpolator(new AccelerateDecelerateInterpolator());
            this.startAnimation(mBottomInAnim.getValue());
            this.setVisibility(View.VISIBLE);
        } else {
            // Hiding is skipped unless the view is VISIBLE, so the out animation does not replay
            // on a GONE or INVISIBLE panel.
            if (this.getVisibility() == View.VISIBLE) {
                this.startAnimation(mBottomOutAnim.getValue());
                this.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.log(TAG, "onDetachedFromWindow");
        // 清理倒计时与动画
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Reading getValue here forces both animations to load even if they were never shown.
        mBottomInAnim.getValue().cancel();
        mBottomOutAnim.getValue().cancel();
        countDownTimer = null;
    }

    /**
     * Mask 4 makes the default style attribute 0.
     */
    public NPAdPopView(Context context, AttributeSet attrs){
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
