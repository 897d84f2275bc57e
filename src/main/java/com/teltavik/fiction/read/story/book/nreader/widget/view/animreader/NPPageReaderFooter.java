/*
 * Acts as a SmartRefreshLayout footer for the page reader. It loops a left-arrow Lottie animation
 * from PullUpToLoad through Loading and stops it on LoadReleased or LoadFinish. It also forwards
 * three states to an optional FooterStateListener. Loading the Lottie composition is asynchronous,
 * so arrowLoadToken numbers each start and stop, and a load's listener plays only if no later
 * start or stop has raised the token.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.nreader.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Refresh footer for the page reader.
 * Plays the reader_arrow_left.json Lottie animation while pulling up and loading.
 */
public final class NPPageReaderFooter extends LinearLayout implements RefreshFooter {
    private boolean hasNoMoreData = false;
    private boolean isLoadingMore = false;
    private FooterStateListener stateListener;
    private boolean isPendingLoad = false;
    /**
     * Raised by every start and stop. For example, a start captures 1 and a stop raises it to 2
     * before the asset loads, so the late listener sees 1 != 2 and does not play.
     */
    private int arrowLoadToken = 0;

    public interface FooterStateListener {
        void onLoading();

        void onPullUpToLoad();

        void onLoadReleased();

    }

    public NPPageReaderFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPPageReaderFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_page_reader_footer, this);
        initViews();
    }

    public final void setCustomerFooterStateListener(FooterStateListener mListener) {
        this.stateListener = mListener;
    }

    private void initViews() {
    }

    /**
     * Start Lottie left-arrow animation.
     * Plays infinitely.
     */
    private void startArrowAnimation() {
        LottieAnimationView arrow = findViewById(R.id.imgv_anim_arrow);
        if (arrow != null) arrow.clearAnimation();
        // When arrow.isAnimating() is true, arrow.cancelAnimation() runs before the composition is loaded.
        if (arrow != null && arrow.isAnimating()) arrow.cancelAnimation();
        // PullUpToLoad followed by Loading calls this twice; only the second load's listener may
        // play, because the first captured an older token.
        final int token = ++arrowLoadToken;
        LottieCompositionFactory.fromAsset(getContext(), "rlottie/reader_arrow_left.json")
                .addListener(composition -> {
                    LottieAnimationView a = findViewById(R.id.imgv_anim_arrow);
                    // The view is looked up again because the listener runs after the load. The
                    // token check drops any load superseded by a later start or stop.
                    if (a != null && token == arrowLoadToken) {
                        a.setComposition(composition);
                        a.setRepeatCount(-1);
                        a.playAnimation();
                    }
                });
    }

    /**
     * Stop Lottie animation.
     */
    private void stopArrowAnimation() {
        // Raising the token also defeats a composition load still in flight, which cancelAnimation
        // alone cannot reach.
        LottieAnimationView arrow = findViewById(R.id.imgv_anim_arrow);
        // Unlike startArrowAnimation, cancelAnimation() is called here without checking isAnimating().
        arrowLoadToken++;
        if (arrow != null) arrow.cancelAnimation();
        if (arrow != null) arrow.clearAnimation();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullUpToLoad:
                // The arrow starts before the flags are cleared and before the listener hears of
                // the new pull-up.
                startArrowAnimation();
                isLoadingMore = false;
                hasNoMoreData = false;
                isPendingLoad = false;
                if (stateListener != null) stateListener.onPullUpToLoad();
                break;
            case Loading:
                startArrowAnimation();
                if (stateListener != null) stateListener.onLoading();
                break;
            case LoadReleased:
                // The listener is told before the arrow stops.
                if (stateListener != null) stateListener.onLoadReleased();
                stopArrowAnimation();
                break;
            case LoadFinish:
                stopArrowAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float currentDragPercent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float currentDragPercent, int offset, int footerHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Returns a fixed 200 ms finish delay to the refresh layout; stopping the arrow is left to
        // the LoadFinish state.
        return 200;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate spinner style
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Echoes the requested value without storing it in hasNoMoreData.
        return noMoreData;
    }
}
