/*
 * An abstract ConstraintLayout that calls onShow() each time it is attached to a window and
 * onHide() each time it is detached, leaving what to record to subclasses.
 */
package com.teltavik.fiction.read.story.book.nbooks.record;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 记录show、hide事件
 *
 */
public abstract class NPRecordConstraintLayoutView extends ConstraintLayout {

    /**
     * Flag kept for subclasses through getMVisible and setMVisible; this class never reads or
     * changes it itself.
     */
    private boolean mVisible;

    public NPRecordConstraintLayoutView(@NonNull Context context) {
        // Both shorter constructors delegate with defStyleAttr 0, so all setup runs through the
        // three-argument one.
        this(context, null, 0);
    }

    public NPRecordConstraintLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPRecordConstraintLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onShow();

    public abstract void onHide();

    public final boolean getMVisible() {
        return this.mVisible;
    }

    public final void setMVisible(boolean visible) {
        this.mVisible = visible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onShow runs after super, so a subclass records the show with the view already attached.
        this.onShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onHide runs only after super has finished detaching.
        this.onHide();
    }
}
