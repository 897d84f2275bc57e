/*
 * Common contract for starting, cancelling and querying a repeating alarm.
 */
package app.discover.adapter;

import android.content.Context;

interface PeriodicScheduler {
    void schedule(Context context, long intervalMs);
    void cancel2(Context context);
    boolean isScheduled();
}
