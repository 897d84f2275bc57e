package app.discover.adapter;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the drawing of one page's view: when it first drew, when it last drew and how many
 * times it drew while the app was in the foreground.
 */
public class SessionState {

    private static volatile boolean foreground = true;

    private int level;
    private long startTime;
    private long endTime;

    public static SessionState create(int sessionId, String path, String url) {
        return new SessionState();
    }

    /** Screen on/off and unlock tell whether draws still count. */
    public static void setForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public void bind(View view) {
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                onDrawn();
            }
        });
    }

    void onDrawn() {
        if (!foreground) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (startTime == 0) {
            startTime = now;
        }
        endTime = now;
        level++;
    }

    public int getLevel() {
        return level;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
