/*
 * Schedules broadcast alarms for each ad position so that ads are requested only inside the time
 * windows configured for that position. doSchedule stores a position's TimeWindowSet and calls
 * apply, which either arms an alarm for the window's start or calls addUnit right away and arms
 * another for its end. addUnit leads to retry, which either requests an ad or reschedules itself.
 * It allows MAX_RETRIES attempts per cycle, then backs off for an hour, and it also honours a
 * daily request limit. executeAt and doSnooze handle the alarms as they fire, and they share the
 * per-position maps below through the singleton returned by holder.
 */
package app.discover.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Schedules per-position broadcast alarms that drive ad requests inside the
 * configured time windows, with a bounded number of retries per cycle.
 */
public final class AlarmScheduler {

    /**
     * Number of consecutive ad requests that retry makes without a fill before it resets the count
     * and waits an hour instead of the default interval.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Default delay between retry cycles; it is also the minimum applied to a positive refresh
     * time from the loader.
     */
    private static final long DEFAULT_INTERVAL_MS = 300_000; // 5 min

    /**
     * Start alarm per position; a key here marks the position as active, so addUnit, cancel and
     * retry all check this map first.
     */
    private final HashMap<Integer, PendingIntent> startIntents = new HashMap<>();
    /**
     * Alarms armed for a future window start, keyed by position; apply cancels any earlier one
     * before arming a new one.
     */
    private final HashMap<Integer, PendingIntent> periodicIntents = new HashMap<>();
    /**
     * Alarms armed for a window end, keyed by position; scheduleAt and apply cancel the previous
     * entry so at most one stays armed.
     */
    private final HashMap<Integer, PendingIntent> scheduledIntents = new HashMap<>();
    /**
     * Ad requests made in the current cycle per position; reset to 0 on a fill with a positive
     * refresh time or once MAX_RETRIES is reached.
     */
    private final HashMap<Integer, Integer> retryCounts = new HashMap<>();
    /**
     * Last TimeWindowSet passed to doSchedule per position; its presence is what lets retry,
     * executeAt and doSnooze act.
     */
    private final HashMap<Integer, TimeWindowSet> windowSets = new HashMap<>();

    /**
     * Per-position request counter compared with the window set's limit in retry.
     */
    private final DailyCounterStore dailyRequestCount = new DailyCounterStore();

    private AlarmReceiver testReceiver;
    private AlarmSetter setter;

    private static AlarmScheduler instance;

    public static final Factory holder = new Factory(null);

    private AlarmScheduler() {
    }

    public AlarmScheduler(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * FLAG_IMMUTABLE is added from API 31 (S) on, where a PendingIntent must declare mutability.
     * FLAG_UPDATE_CURRENT lets a repeated call reuse the existing PendingIntent and refresh its
     * extras.
     */
    private int getFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Builds the end-of-window broadcast carrying the position and target time, records it in
     * scheduledIntents, and uses a request code from getSpecialPosition so each position has its
     * own PendingIntent.
     */
    private PendingIntent getScheduledIntent(Context context, int position, long time) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), position);
        intent.putExtra(StringDecryptor.decrypt(""), time);
        intent.setPackage(context.getPackageName());
        int flag = getFlag();
        PendingIntent newIntent = PendingIntent.getBroadcast(context, getSpecialPosition(position), intent, flag);
        scheduledIntents.put(position, newIntent);
        return newIntent;
    }

    /**
     * Builds the window-start broadcast. The extra holds the window end, which is passed in as
     * interval, and the intent is recorded in periodicIntents so apply can cancel it later.
     */
    private PendingIntent newIntent(Context context, int position, long interval) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), interval);
        intent.putExtra(StringDecryptor.decrypt(""), position);
        intent.setPackage(context.getPackageName());
        int flag = getFlag();
        PendingIntent newIntent = PendingIntent.getBroadcast(context, getPosition(position), intent, flag);
        periodicIntents.put(position, newIntent);
        return newIntent;
    }

    /**
     * Request code formed by hashing a fixed prefix concatenated with the position;
     * getStartPosition and getPosition follow the same pattern.
     */
    private int getSpecialPosition(int position) {
        return (StringDecryptor.decrypt("") + position).hashCode();
    }

    /**
     * Does nothing if the position is already active. Otherwise it records the start
     * PendingIntent, then calls retry, which needs that entry to be present and then issues the
     * first request or reschedule.
     */
    public void addUnit(Context context, int position) {
        if (startIntents.containsKey(position)) {
            return;
        }
        if (AppState.debugLogging) {
            int pid = Process.myPid();
            AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt("") + pid);
        }

        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setPackage(context.getPackageName());
        intent.putExtra(StringDecryptor.decrypt(""), position);

        int flag = getFlag();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, getStartPosition(position), intent, flag);
        startIntents.put(position, pendingIntent);

        retry(context, position);
    }

    /**
     * A disabled window set or a false faster flag removes the stored set and cancels the
     * position, but only if a set was stored earlier.
     */
    public void doSchedule(Context context, int position, TimeWindowSet windowSet, boolean faster) {
        if (!windowSet.isEnabled() || !faster) {
            if (windowSets.containsKey(position)) {
                if (AppState.debugLogging) {
                    AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                }
                windowSets.remove(position);
                cancel(AppState.appContext, position);
            }
            return;
        }

        // The new set is stored before any comparison, so later retry and executeAt calls use it
        // even when no alarm changes.
        long currentTime = TimeProvider.getTimeMillis();
        long[] current = windowSet.findWindowFrom(currentTime);
        TimeWindowSet previous = windowSets.get(position);
        windowSets.put(position, windowSet);

        // The alarms are rebuilt only when the window found from now differs; for example, windows
        // [1000,2000] from both sets count as the same, and nothing is re-armed.
        if (previous != null) {
            long[] previousWindow = previous.findWindowFrom(currentTime);
            boolean sameWindow;
            if (current == null && previousWindow == null) {
                sameWindow = true;
            } else if (current != null && previousWindow != null) {
                sameWindow = current[0] == previousWindow[0] && current[1] == previousWindow[1];
            } else {
                sameWindow = false;
            }

            // A difference in the limit alone never re-arms anything, because retry reads the
            // limit from the stored set on its next run.
            boolean sameLimit = previous.getLimit() == windowSet.getLimit();

            if (sameLimit) {
                if (AppState.debugLogging) {
                    AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt("") + previous.getLimit()
                            + StringDecryptor.decrypt("") + windowSet.getLimit());
                }
            }

            if (!sameWindow) {
                if (AppState.debugLogging) {
                    AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                }
                apply(context, position, current);
            }
        } else {
            apply(context, position, current);
        }
    }

    /**
     * Re-arms the start PendingIntent at now plus interval, cancelling it first so only one
     * pending alarm exists for it.
     */
    private void rescheduleAt(Context context, int position, long interval) {
        PendingIntent pendingIntent = getAlarmIntent(position);
        if (AppState.debugLogging) {
            AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt("") + interval + StringDecryptor.decrypt(""));
        }
        cancelIntent(pendingIntent);

        long currentTime = TimeProvider.getTimeMillis();
        setIntent(currentTime + interval, pendingIntent);
    }

    /**
     * Cancels the start alarm and removes the entry, which marks the position inactive. The stored
     * window set and any pending start or end alarms are left in place.
     */
    public void cancel(Context context, int position) {
        if (!startIntents.containsKey(position)) {
            return;
        }
        if (AppState.debugLogging) {
            int pid = Process.myPid();
            AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt("") + pid);
        }
        PendingIntent pendingIntent = getAlarmIntent(position);
        cancelIntent(pendingIntent);
        startIntents.remove(position);
    }

    /**
     * Called when an end-of-window alarm fires with its target time. A time of 0 or less, or a
     * position with no stored set, is ignored.
     */
    public void executeAt(Context context, int position, long time) {
        TimeWindowSet windowSet = windowSets.get(position);
        if (windowSet != null && time > 0) {
            long currentTime = TimeProvider.getTimeMillis();
            long[] window = windowSet.findWindowFrom(currentTime);
            if (window != null) {
                // If the current window has already begun and its end is not the time this alarm
                // carried, the end alarm is moved to the new end. If the end matches, the window
                // is over, so the unit is stopped and apply sets up the next window.
                if ((window[1] != time) && window[0] <= currentTime) {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.error(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                    }
                    scheduleAt(context, position, window[1]);
                } else {
                    holder.getInstance().cancel(context, position);
                    long[] nextWindow = windowSet.findWindow(TimeProvider.getTimeMillis());
                    apply(context, position, nextWindow);
                }
            }
        }
    }

    /**
     * Formats a timestamp for debug logs, using a pattern string and the English locale.
     */
    private String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.ENGLISH);
        String date = sdf.format(calendar.getTime());
        return date;
    }

    /**
     * Registers the receiver once per scheduler, on the application context, for three actions; on
     * API 33 and later the overload with a flags argument is used. A registration failure is
     * printed and scheduling continues.
     */
    private void apply(Context context, int position, long[] window) {
        if (testReceiver == null) {
            testReceiver = new AlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));
            filter.addAction(StringDecryptor.decrypt(""));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.getApplicationContext().registerReceiver(testReceiver, filter, 4);
                } else {
                    context.getApplicationContext().registerReceiver(testReceiver, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pending start and end alarms are dropped first, so each call leaves at most one window
        // alarm for the position.
        if (periodicIntents.containsKey(position)) {
            cancelIntent(periodicIntents.remove(position));
        }

        if (scheduledIntents.containsKey(position)) {
            cancelIntent(scheduledIntents.remove(position));
        }

        // A null window runs the unit right away with no end alarm.
        if (window == null) {
            if (AppState.debugLogging) {
                AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
            }
            addUnit(context, position);
        } else {
            long currentTime = TimeProvider.getTimeMillis();
            // Window already open, for example [1000,5000] at now 3000: it starts now and an end
            // alarm is set for 5000. Otherwise, as with [4000,5000] at now 3000, it arms an alarm
            // for 4000 that carries 5000.
            if (window[0] <= currentTime) {
                if (AppState.debugLogging) {
                    AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                }
                addUnit(context, position);
                scheduleAt(context, position, window[1]);
            } else {
                if (AppState.debugLogging) {
                    AdLog log = AdLog.INSTANCE;
                    AdPlacementConfig logReq = new AdPlacementConfig(position);
                    String formatted = formatTime(window[0]);
                    log.warn(logReq, StringDecryptor.decrypt("") + formatted);
                }
                PendingIntent newIntent = newIntent(context, position, window[1]);
                setIntent(window[0], newIntent);
            }
        }
    }

    private PendingIntent getAlarmIntent(int position) {
        return startIntents.get(position);
    }

    /**
     * The setter is created lazily on first use. After creation it is non-null, so the second
     * check always passes.
     */
    private void cancelIntent(PendingIntent pendingIntent) {
        if (setter == null) {
            setter = new AlarmSetter();
        }
        if (setter != null) {
            setter.cancelAlarm(pendingIntent);
        }
    }

    private void setIntent(long time, PendingIntent pendingIntent) {
        if (setter == null) {
            setter = new AlarmSetter();
        }
        if (setter != null) {
            setter.setAlarm(time, pendingIntent);
        }
    }

    private int getStartPosition(int position) {
        return (StringDecryptor.decrypt("") + position).hashCode();
    }

    private int getPosition(int position) {
        return (StringDecryptor.decrypt("") + position).hashCode();
    }

    /**
     * Handles a snooze for a position that has a stored window set. A future time restarts the
     * unit and sets the end alarm for that time, and a time already past re-applies the window
     * found from now. A time of 0 or less only restarts the unit, and addUnit ignores an already
     * active one.
     */
    public void doSnooze(Context context, int position, long time) {
        if (windowSets.containsKey(position)) {
            if (time > 0) {
                long currentTime = TimeProvider.getTimeMillis();
                if (time > currentTime) {
                    holder.getInstance().addUnit(context, position);
                    holder.getInstance().scheduleAt(context, position, time);
                } else {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.error(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                    }
                    TimeWindowSet windowSet = windowSets.get(position);
                    if (windowSet != null) {
                        long[] newWindow = windowSet.findWindowFrom(currentTime);
                        apply(context, position, newWindow);
                    }
                }
            } else {
                holder.getInstance().addUnit(context, position);
            }
        }
    }

    /**
     * Needs an active position, a loader from the dispatcher and a stored window set; if any is
     * missing it returns without re-arming, which ends the cycle.
     */
    public void retry(Context context, int position) {
        if (!startIntents.containsKey(position)) {
            return;
        }

        AdRequestDispatcher mediationAgent = AppState.companion.getInstance();
        AbstractAdLoader adapter = mediationAgent.getLoader(position);

        TimeWindowSet windowSet = windowSets.get(position);
        if (adapter == null || windowSet == null) {
            return;
        }

        if (AppState.debugLogging) {
            int pid = Process.myPid();
            AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt("") + pid);
        }

        // A positive value from getHighestPrice is used as the next refresh delay in milliseconds
        // and resets the retry count; for example, 120000 is raised to 300000.
        long refreshTime = adapter.getHighestPrice();

        if (refreshTime > 0) {
            if (AppState.debugLogging) {
                AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt("") + refreshTime + StringDecryptor.decrypt(""));
            }
            retryCounts.put(position, 0);
            if (refreshTime < DEFAULT_INTERVAL_MS) {
                refreshTime = DEFAULT_INTERVAL_MS;
            }
            rescheduleAt(context, position, refreshTime);
        } else {
            long updateTime = DEFAULT_INTERVAL_MS;
            int retryCount = retryCounts.getOrDefault(position, 0);
            long currentTime = TimeProvider.getTimeMillis();
            long[] currentWindow = windowSet.findWindowFrom(TimeProvider.getTimeMillis());
            boolean passes = true;
            if (currentWindow != null) {
                // A window that has not started or has already ended blocks the request, but the
                // alarm is still re-armed for the default interval.
                if (currentWindow[0] > currentTime || currentWindow[1] < currentTime) {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.error(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                    }
                    passes = false;
                }
            }

            int limit = windowSet.getLimit();
            // A limit of 0 or less means no daily cap. Otherwise, for example with a limit of 10,
            // the tenth recorded request blocks any further ones.
            if (limit > 0) {
                int reqProcessed = dailyRequestCount.getCount(position);
                if (reqProcessed >= limit) {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt("") + limit);
                    }
                    passes = false;
                }
            }

            if (passes) {
                // Counts 0, 1 and 2 each trigger a request. At count 3 the count is reset and the
                // next try comes one hour (3600000 ms) later instead of 5 minutes.
                if (retryCount < MAX_RETRIES) {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.info(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                    }
                    AppState.companion.getInstance().requestAd(context, position);
                    retryCounts.put(position, (retryCount + 1));
                    dailyRequestCount.increment(position);
                } else {
                    if (AppState.debugLogging) {
                        AdLog.INSTANCE.warn(new AdPlacementConfig(position), StringDecryptor.decrypt(""));
                    }
                    retryCounts.put(position, 0);
                    updateTime = 3600000;
                }
            }

            rescheduleAt(context, position, updateTime);
        }
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the shared scheduler, creating and storing it on the first call; all code in
         * this class that goes through holder therefore shares the same maps.
         */
        public final AlarmScheduler getInstance() {
            AlarmScheduler existing = AlarmScheduler.getInstance();
            if (existing == null) {
                AlarmScheduler created = new AlarmScheduler(null);
                AlarmScheduler.setInstance(created);
                return created;
            }
            return existing;
        }
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    public static void setInstance(AlarmScheduler instance) {
        AlarmScheduler.instance = instance;
    }

    /**
     * Replaces any pending end alarm for the position with one at the given absolute time.
     */
    private void scheduleAt(Context context, int position, long time) {
        if (scheduledIntents.containsKey(position)) {
            cancelIntent(scheduledIntents.remove(position));
        }

        if (AppState.debugLogging) {
            AdLog log = AdLog.INSTANCE;
            AdPlacementConfig request = new AdPlacementConfig(position);
            String formatted = formatTime(time);
            log.warn(request, StringDecryptor.decrypt("") + formatted);
        }

        setIntent(time, getScheduledIntent(context, position, time));
    }

}
