/*
 * Provides one shared touch listener that returns true for every event, so the view it is attached
 * to consumes every touch. The toast dialog sets it on its window's decor view.
 */
package com.teltavik.fiction.read.story.book.expire;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch it receives.
final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private TouchBlocker() {
    }

    static {
        TouchBlocker blocker = new TouchBlocker();
        INSTANCE = blocker;
    }
}
