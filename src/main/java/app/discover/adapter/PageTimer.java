/*
 * Holds a page name together with two timestamps taken when it starts: wall-clock millis for
 * reporting, and elapsed-realtime millis for measuring intervals unaffected by wall-clock changes.
 * The factory reuses an existing timer by restarting both clocks instead of allocating a new one.
 */
package app.discover.adapter;

import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageTimer {
    public final static Factory factory = new Factory(null);
    private long startTime = System.currentTimeMillis();
    private long startElapsed = SystemClock.elapsedRealtime();
    private String pageName;

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    public final long getStartElapsed() {
        return startElapsed;
    }

    public final void setStartElapsed(long elapsed) {
        startElapsed = elapsed;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getPageName() {
        return this.pageName;
    }


    public static final class Factory {
        private Factory() {
        }

        // Creates a new timer, or restarts an existing one for the given page.
        public final PageTimer obtain(PageTimer timer, String pageName) {
            // For a null timer, the field initializers of the new instance already set both
            // clocks, so only the reused path resets them. Either way the page name is replaced,
            // possibly with null.
            final PageTimer timerV = timer == null ? new PageTimer() : timer;
            if (timer != null) {
                timerV.setStartTime(System.currentTimeMillis());
                timerV.setStartElapsed(SystemClock.elapsedRealtime());
            }
            timerV.setPageName(pageName);
            return timerV;
        }

        public Factory(DefaultConstructorMarker arg1) {
            this();
        }
    }


}
