/*
 * An abstract LinearLayout, always vertical, that calls onShow() on window attach and onHide() on
 * detach, plus an onReset() hook that does nothing unless a subclass overrides it.
 */
package com.teltavik.fiction.read.story.book.nbooks.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 记录show、hide事件
 *
 */
public abstract class NPRecordLinearLayoutView extends LinearLayout {

    /**
     * Flag for subclasses; attach and detach here leave it unchanged.
     */
    private boolean mVisible;

    public abstract void onShow();

    public abstract void onHide();

    /**
     * Empty by default, and nothing in this class calls it.
     */
    public void onReset(){

    }

    public NPRecordLinearLayoutView(@NonNull Context context) {
        // Shorter constructors pass null attributes and style 0, so each one reaches the
        // orientation call below.
        this(context, null, 0);
    }

    public NPRecordLinearLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPRecordLinearLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super has applied any XML attributes, so each instance ends up vertical
        // even if the layout XML sets another orientation.
        setOrientation(VERTICAL);
    }

    public final boolean getMVisible() {
        return this.mVisible;
    }

    public final void setMVisible(boolean visible) {
        this.mVisible = visible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, so a subclass sees the view already attached.
        this.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.onHide();
    }
}
