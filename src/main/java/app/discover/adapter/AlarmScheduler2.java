package app.discover.adapter;

import android.content.Context;

interface AlarmScheduler2 {
    void schedule(Context context, long intervalMs);
    void cancel2(Context context);
    boolean isScheduled();
}
