/*
 * Forwards fling gestures from a GestureDetector to the wheel view.
 */
package app.discover.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    private final NPWheelView wheelView;

    public FlingListener(NPWheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.fling(velocityY);
        // Only the vertical velocity is passed on, and returning true tells the detector the fling
        // was consumed.
        return true;
    }
}
