/*
 * Runs a repeating tick on a background java.util.Timer and passes each tick to a WeakHandler's
 * thread, where the current TickListener gets onTick. start builds a fresh Timer and TimerTask on
 * each call. stop cancels both and drops queued messages. isRunning checks both the objects and
 * the flag. Ticks that arrive while no listener is set are dropped.
 */
package app.discover.adapter;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class PeriodicTimer {
    /**
     * The handler is created together with this object, so it binds to the Looper of the
     * constructing thread, and every onTick runs on that thread.
     */
    private final WeakHandler handler = new WeakHandler(msg -> handleMessage(msg));
    private boolean running;
    private TickListener delegate;
    private Timer timer;
    private TimerTask task;

    private boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (this.delegate != null) {
            TickListener tickListener = this.delegate;
            if (tickListener != null) {
                tickListener.onTick();
            }
        }
        // Returning false marks the message as not handled, and CallbackHandler ignores the
        // result.
        return false;
    }

    /**
     * A negative delay or period means nothing starts. The period must also be positive, because
     * Timer.schedule throws for 0. Each call cancels any previous timer before creating a new
     * timer and task.
     */
    public final void start(int timerDelay, int timerPeriod) {
        if (timerDelay >= 0 && timerPeriod > 0) {
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            this.task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, and posting an empty Message moves the tick
                    // onto the handler's thread.
                    Message message = new Message();
                    WeakHandler weakHandler = PeriodicTimer.this.handler;
                    if (weakHandler != null) {
                        weakHandler.sendMessage(message);
                    }
                }
            };
            Timer timer = this.timer;
            if (timer != null) {
                timer.schedule(task, (long) timerDelay, (long) timerPeriod);
            }
            this.running = true;
        }
    }

    /**
     * Leaves the timer alone when start was never called, but still clears queued messages and the
     * running flag.
     */
    public final void stop() {
        if (!(this.timer == null || this.task == null)) {
            TimerTask timerTask = this.task;
            if (timerTask != null) {
                timerTask.cancel();
            }
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            this.task = null;
            this.timer = null;
        }
        WeakHandler weakHandler = this.handler;
        if (weakHandler != null) {
            // A null token makes Handler remove every pending callback and message, so a tick that
            // is already queued is not delivered after stop.
            weakHandler.removeCallbacks(null);
        }
        this.running = false;
    }

    /**
     * False once stop has cleared the timer and task. After a successful start, both are set and
     * the flag is true.
     */
    public final boolean isRunning() {
        if (this.timer == null || this.task == null) {
            return false;
        }
        return this.running;
    }

    public final void clearDelegate() {
        this.delegate = null;
    }

    public final void setDelegate(TickListener delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    public final boolean hasDelegate() {
        return this.delegate != null;
    }

    public interface TickListener {
        void onTick();
    }
}
