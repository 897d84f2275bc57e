/*
 * Lays out an out-stream video cover as a ConstraintLayout holding two learn-more TextViews, and
 * stores collapsed and snap flags for other code to read. While collapsed, the layout takes all
 * touch events for itself.
 */
package com.calsavex.ads.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calsavex.ads.R;

public class OutStreamVideoCoverLayout extends ConstraintLayout {
    public TextView learnMore;
    public TextView learnMoreCollapsed;
    private boolean collapsed;
    private boolean snap;

    public OutStreamVideoCoverLayout(Context context) {
        super(context);
    }

    /**
     * Call this after the child views exist; before that, both lookups return null.
     */
    public void initChildren() {
        learnMore = findViewById(R.id.learn_more_btn);
        learnMoreCollapsed = findViewById(R.id.learn_more_btn_collapsed);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isSnap() {
        return snap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to this layout's own onTouchEvent, and any child
        // already handling it gets a cancel event.
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutStreamVideoCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(1 == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
