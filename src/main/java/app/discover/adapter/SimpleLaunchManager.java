/*
 * Serves as a LaunchPage by handing work to a single lazily created SimpleLaunchAnim: bind
 * attaches it, onPause finishes it as an ad finish, onDestroy as a normal finish, and onShow
 * resets it. bind returns early if there is no container.
 */
package app.discover.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Simple 样式启动页管理器。对外只暴露 LaunchPage 能力，动画细节收敛在内部。
 */
public final class SimpleLaunchManager implements LaunchPage {

    private LaunchListener callback;

    /**
     * Creates the SimpleLaunchAnim on first use through SimpleAnimFactory and keeps that one
     * instance afterwards.
     */
    private final Lazy simpleAnim = LazyKt.lazy(SimpleAnimFactory.INSTANCE);

    private SimpleLaunchAnim getAnim() {
        return (SimpleLaunchAnim) simpleAnim.getValue();
    }

    @Override
    public void setListener(LaunchListener listener) {
        this.callback = listener;
    }

    @Override
    public void bind(
            Context mContext,
            FrameLayout autoFrame,
            ConstraintLayout launchPageRoot,
            FrameLayout container
    ) {
        if (container == null) {
            return;
        }
        // The wrapper reads callback when onStart fires, so a listener set after bind still
        // receives it; it always answers canShow with true.
        getAnim().attach(container, new LaunchListener() {
            @Override
            public boolean canShow() {
                return true;
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    @Override
    public void onPause() {
        getAnim().finishByAd();
    }

    @Override
    public void onDestroy() {
        getAnim().finishNormally();
    }

    @Override
    public void onShow() {
        getAnim().reset();
    }
}
