/*
 * Chooses one of two PeriodicScheduler implementations from the alarm period given at construction
 * and forwards every call to it. Periods above 60000 ms use RepeatingAlarmScheduler; anything else
 * uses TimerAlarmScheduler.
 */
package app.discover.adapter;

import android.content.Context;

class AlarmSchedulerSelector implements PeriodicScheduler {
    private PeriodicScheduler delegate2;
    AlarmSchedulerSelector(long alarmPeriod) {
        if (alarmPeriod > 60 * 1000) {
            delegate2 = new RepeatingAlarmScheduler();
        } else {
            delegate2 = new TimerAlarmScheduler();
        }
    }

    @Override
    public void cancel2(Context context) {
        if (delegate2 != null) {
            delegate2.cancel2(context);
        }
    }

    @Override
    public void schedule(Context context, long intervalMs) {
        // A zero interval is ignored, so the default alarm period of 0 schedules nothing.
        if (intervalMs != 0) {
            delegate2.schedule(context, intervalMs);
        }
    }

    @Override
    public boolean isScheduled() {
        return delegate2 != null && delegate2.isScheduled();
    }
}
