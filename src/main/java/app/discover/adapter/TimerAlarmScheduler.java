package app.discover.adapter;

import android.content.Context;

/** The stats upload schedule for periods up to a minute: an in-process timer that starts an upload on each tick. */
final class TimerAlarmScheduler implements PeriodicScheduler {
    private final PeriodicTimer timer = new PeriodicTimer();

    @Override
    public void schedule(Context context, long intervalMs) {
        timer.stop();
        timer.setDelegate(() -> StatsReporter.setEnabled(true));
        timer.start((int) intervalMs, (int) intervalMs);
    }

    @Override
    public void cancel2(Context context) {
        timer.stop();
    }

    @Override
    public boolean isScheduled() {
        return timer.isRunning();
    }
}
