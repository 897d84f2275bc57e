/*
 * Handler that turns message codes posted by the wheel's timer tasks into wheel actions. The
 * actions run on the handler's thread, so the timer threads never touch the view directly. Code
 * 1000 redraws the wheel, 2000 sets the fling action and 3000 reports the selected item; other
 * codes are ignored.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Message;

import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WheelHandler extends Handler {
    public static final app.discover.adapter.WheelHandler.Companion Companion = new app.discover.adapter.WheelHandler.Companion((DefaultConstructorMarker)null);
    private final NPWheelView wheelView;

    public  WheelHandler(NPWheelView wheelView) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so that thread must already have one.
        super();
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1000:
                this.wheelView.invalidate();
                break;
            case 2000:
                this.wheelView.setAction(NPWheelView.ActionType.FLING);
                break;
            case 3000:
                // As the last case, this one needs no break.
                this.wheelView.onItemSelected();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
