package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating tick on the main thread: after start's delay, the listener's onTick runs once per
 * interval until the timer is cancelled, stopped or disposed.
 */
public final class TickTimer {

    public interface OnTickListener {
        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTickListener listener;
    private long intervalMs;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, intervalMs);
            OnTickListener current = listener;
            if (current != null) {
                current.onTick();
            }
        }
    };

    public void setOnTickListener(OnTickListener listener) {
        this.listener = listener;
    }

    /** Any earlier run is cancelled first. */
    public void start(long delayMs, long intervalMs) {
        cancel();
        this.intervalMs = intervalMs;
        running = true;
        handler.postDelayed(tick, delayMs);
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        cancel();
    }

    /** Cancels and lets go of the listener. */
    public void dispose() {
        cancel();
        listener = null;
    }
}
