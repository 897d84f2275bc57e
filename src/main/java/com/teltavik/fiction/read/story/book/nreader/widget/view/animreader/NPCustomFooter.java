/*
 * Acts as a SmartRefreshLayout footer whose look comes from the inflated
 * view_refresh_custom_footer layout and which reacts only to state changes. onStateChanged
 * forwards the PullUpToLoad, Loading and LoadReleased states to an optional FooterStateListener.
 * The other RefreshFooter callbacks either do nothing or return fixed values.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.nreader.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public final class NPCustomFooter extends LinearLayout implements RefreshFooter {
    /**
     * These three flags are cleared together in onStateChanged when a new pull-up starts.
     */
    private boolean hasNoMoreData = false;
    private boolean isLoadingMore = false;
    /**
     * Optional; every call site checks it for null, so without a listener the state changes are
     * simply ignored.
     */
    private FooterStateListener stateListener;
    private boolean isPendingLoad = false;

    /**
     * One method per forwarded refresh state; other states produce no call.
     */
    public interface FooterStateListener {
        void onLoading();

        void onPullUpToLoad();

        void onLoadReleased();

    }

    public NPCustomFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPCustomFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this LinearLayout itself, so the footer's children come from the layout
        // file.
        LayoutInflater.from(context).inflate(R.layout.view_refresh_custom_footer, this);
        initViews();
    }

    public final void setCustomerFooterStateListener(FooterStateListener mListener) {
        this.stateListener = mListener;
    }

    private void initViews() {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullUpToLoad:
                // A new pull-up clears the loading, no-more-data and pending flags before the
                // listener is told.
                isLoadingMore = false;
                hasNoMoreData = false;
                isPendingLoad = false;
                if (stateListener != null) stateListener.onPullUpToLoad();
                break;
            case Loading:
                if (stateListener != null) stateListener.onLoading();
                break;
            case LoadReleased:
                if (stateListener != null) stateListener.onLoadReleased();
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
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Returns a fixed 200 to the refresh layout as the delay in milliseconds before it
        // finishes, whatever the success value.
        return 200;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Echoes the requested value without storing it in hasNoMoreData.
        return noMoreData;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }
}
