/*
 * Acts as a SmartRefreshLayout header that shows either a rotating circle or a looping Lottie
 * up-arrow while the user pulls down. setPullState chooses the mode, and updateViewVisibility
 * shows one of the two views and hides the other. onStateChanged starts the matching animation on
 * PullDownToRefresh and stops them on PullDownCanceled or RefreshFinish; onFinish stops them
 * again. Both views are looked up by id on each use rather than cached.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.nreader.R;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.airbnb.lottie.LottieCompositionFactory;

public final class NPCustomHeader extends LinearLayout implements RefreshHeader {
    /**
     * Read by every animation method and changed only by setPullState, so the header starts in
     * circle mode.
     */
    private boolean showArrow = false; // false = show circle, true = show arrow_up
    /**
     * Last offset passed to setPullState; -1 until the first call.
     */
    private int pullOffset = -1;

    public NPCustomHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPCustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_custom_header_footer, this);
        // Matches the default circle mode: circle visible and arrow gone.
        resetViews();
        pullOffset = -1;
    }

    private void resetViews() {
        ImageView circle = findViewById(R.id.imgv_up_anim_circle);
        if (circle != null) circle.setVisibility(VISIBLE);
        LottieAnimationView arrow = findViewById(R.id.imgv_up_anim_arrow);
        if (arrow != null) arrow.setVisibility(GONE);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Other states, such as Refreshing, leave any running animation as it is.
        switch (newState) {
            case PullDownToRefresh:
                showPullDownAnimation();
                break;
            case PullDownCanceled:
            case RefreshFinish:
                stopAnimations();
                break;
            default:
                break;
        }
    }

    /**
     * Animate pull down based on mode:
     * - Arrow mode: play the arrow Lottie animation if the arrow is visible
     * - Otherwise: rotate the circle if it is visible
     */
    private void showPullDownAnimation() {
        // If the arrow is missing or hidden in arrow mode, control falls through to the circle
        // branch, which does nothing when the circle is gone too.
        if (showArrow) {
            // Arrow mode: show arrow with Lottie animation
            LottieAnimationView arrow = findViewById(R.id.imgv_up_anim_arrow);
            if (arrow != null && arrow.getVisibility() == VISIBLE) {
                arrow.clearAnimation();
                // When arrow.isAnimating() is true, arrow.cancelAnimation() runs before a new composition is set.
                if (arrow.isAnimating()) arrow.cancelAnimation();
                // Load the composition from assets and loop it
                LottieCompositionFactory.fromAsset(getContext(), "rlottie/reader_arrow_up.json")
                        .addListener(composition -> {
                            LottieAnimationView a = findViewById(R.id.imgv_up_anim_arrow);
                            if (a != null) {
                                a.setComposition(composition);
                                a.setRepeatCount(-1);
                                a.playAnimation();
                            }
                        });
                // Returning here keeps the circle from also being animated in arrow mode.
                return;
            }
        }
        // Circle mode: show circle with rotation
        ImageView circle = findViewById(R.id.imgv_up_anim_circle);
        if (circle != null && circle.getVisibility() == VISIBLE) {
            // Clearing first restarts the rotation from the beginning on each pull-down.
            circle.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading_rotate_circle);
            if (anim != null) {
                circle.startAnimation(anim);
            }
        }
    }

    private void stopAnimations() {
        // Stop the arrow animation in arrow mode or while the circle is shown
        ImageView circle = findViewById(R.id.imgv_up_anim_circle);
        // In circle mode with the circle hidden, the arrow is left alone; otherwise it is
        // cancelled only if it is actually animating.
        if (showArrow || (circle != null && circle.getVisibility() == VISIBLE)) {
            LottieAnimationView arrow = findViewById(R.id.imgv_up_anim_arrow);
            if (arrow != null && arrow.isAnimating()) {
                arrow.cancelAnimation();
                arrow.clearAnimation();
            }
        }
        // Stop circle animation
        ImageView circleView = findViewById(R.id.imgv_up_anim_circle);
        // clearAnimation ends the rotation started in showPullDownAnimation.
        if (circleView != null && circleView.getVisibility() == VISIBLE) {
            circleView.clearAnimation();
        }
    }

    /**
     * Updates the pull offset and switches between circle and arrow.
     * @param offset pull offset
     * @param isArrowMode true = show arrow_up, false = show circle
     */
    public final void setPullState(int offset, boolean isArrowMode) {
        // Nothing is started or stopped here; the next PullDownToRefresh uses the new mode.
        this.pullOffset = offset;
        this.showArrow = isArrowMode;
        updateViewVisibility();
    }

    private void updateViewVisibility() {
        if (showArrow) {
            ImageView circle = findViewById(R.id.imgv_up_anim_circle);
            if (circle != null) circle.setVisibility(GONE);
            LottieAnimationView arrow = findViewById(R.id.imgv_up_anim_arrow);
            if (arrow != null) arrow.setVisibility(VISIBLE);
        } else {
            ImageView circle = findViewById(R.id.imgv_up_anim_circle);
            if (circle != null) circle.setVisibility(VISIBLE);
            LottieAnimationView arrow = findViewById(R.id.imgv_up_anim_arrow);
            if (arrow != null) arrow.setVisibility(GONE);
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float currentDragPercent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        stopAnimations();
        // Stops the animations before returning 200, the delay in milliseconds the refresh layout
        // waits before finishing.
        return 200;
    }

    @Override
    public void onHorizontalDrag(float currentDragPercent, int offset, int footerHeight) {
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
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }
}
