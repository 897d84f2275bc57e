/*
 * Measures how long the user has read today, for reading-gift tasks. It keeps a running
 * millisecond total plus one open segment timed by the elapsed-realtime clock. Lifecycle calls
 * drive it: start marks reading active and opens a segment; pause folds the segment into the total
 * and saves it; resume opens a new segment; stop and inactive also clear the active flag. The
 * saved total and its date live in the key-value store, and whenever the stored date is not today,
 * the total, the stored time and the upgrade-dialog flag are reset. Task queries compare the total
 * in seconds with each task's read time in the held gift info.
 */
package app.discover.adapter;

import android.os.SystemClock;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReadTimeTaskHandler {
    /**
     * Taken only by setReadingGiftInfo; the readers and the timing methods do not synchronise on
     * it.
     */
    private static final Object lock = new Object();
    /**
     * The factory runs once, on first access, so every caller shares one handler.
     */
    private static final Lazy<ReadTimeTaskHandler> instanceLazy = LazyKt.lazy((Function0) ReadTimeTaskHandlerFactory.INSTANCE);
    public static final Companion Companion = new Companion(null);

    private NPReadingGiftInfo readingGiftInfo;

    /**
     * Set at construction from the store: today's saved total, or 0 after a reset when the stored
     * date is not today.
     */
    private long totalReadMillis = Companion.readInitialTime(ReadTimeTaskHandler.Companion);

    /**
     * 0 means no segment is open, and accumulateReadTime then adds nothing. Values come from
     * elapsedRealtime, so wall-clock changes do not affect the measured duration.
     */
    private long segmentStartTime;

    private boolean active;

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /** The shared handler, for Kotlin callers. */
    public static ReadTimeTaskHandler getInstance() {
        return Companion.getInstance();
    }

    public final boolean isUpgradeDialogShown() {
        return KeyValueStore.Companion.getDefault().getBoolean("READ_GIFT_AUTO_UPGRADE_DIALOG_SHOWN", false);
    }

    public final void setUpgradeDialogShown(boolean shown) {
        KeyValueStore.Companion.getDefault().put("READ_GIFT_AUTO_UPGRADE_DIALOG_SHOWN", shown);
    }

    public final NPReadingGiftInfo getReadingGiftInfo() {
        return this.readingGiftInfo;
    }

    public final void setReadingGiftInfo(NPReadingGiftInfo info) {
        synchronized (lock) {
            this.readingGiftInfo = info;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Repeats the date check so that a day change while the instance lives zeros the total.
     * Returns whole seconds: for example, 125,900 ms gives 125.
     */
    public final long getTodayReadTime() {
        String today = DateUtils2.getTodayCompact();
        if (!Intrinsics.areEqual(today, KeyValueStore.Companion.getDefault().getString( "DAILY_READ_TIME_TASK_DATE", ""))) {
            KeyValueStore.Companion.getDefault().put( "DAILY_READ_TIME_TASK_DATE", today);
            KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_TIME", 0L);
            setUpgradeDialogShown(false);
            totalReadMillis = 0L;
        }
        return toSeconds(totalReadMillis);
    }

    /**
     * Rounds up to whole minutes: a pending task at 600 s with 125 s read leaves 475 s, which is
     * 7.9 and becomes 8. Returns 0 when there is no pending task or its time is already reached.
     */
    public final int getRemainingMinutes() {
        long currentSeconds = getTodayReadTime();
        NPReadingGiftTask pendingTask = getPendingTask();
        if (pendingTask != null) {
            long diffSeconds = pendingTask.getReadTime() - currentSeconds;
            if (diffSeconds > 0) {
                return (int) Math.ceil(((double) diffSeconds) / ((double) 60));
            }
        }
        return 0;
    }

    /**
     * Sets claimed to 1 on every task whose name is in taskNames; names with no matching task are
     * ignored, and nothing happens without gift info or a task list.
     */
    public final void completeTasks( List<String> taskNames) {
        Intrinsics.checkNotNullParameter(taskNames, "taskNames");
        NPReadingGiftInfo readingGiftInfoVar = this.readingGiftInfo;
        ArrayList<NPReadingGiftTask> taskList = readingGiftInfoVar == null ? null : readingGiftInfoVar.getTaskList();
        if (taskList == null) {
            return;
        }
        for (NPReadingGiftTask task : taskList) {
            if (taskNames.contains(task.getTaskName())) {
                task.setClaimed(1);
            }
        }
    }

    /**
     * Returns null unless gift info exists and reports itself currently active. Otherwise it
     * returns the first task in list order that is not claimed, whatever its read time.
     */
    public final NPReadingGiftTask getPendingTask() {
        NPReadingGiftInfo info;
        Object obj = null;
        ArrayList<NPReadingGiftTask> taskList;
        NPReadingGiftInfo info2 = this.readingGiftInfo;
        if (!(info2 != null && info2.isCurrentlyActive()) || (info = this.readingGiftInfo) == null || (taskList = info.getTaskList()) == null) {
            return null;
        }
        for (Object obj2 : taskList) {
            NPReadingGiftTask task = (NPReadingGiftTask) obj2;
            if (task.getClaimed() != 1) {
                obj = obj2;
                break;
            }
        }
        return (NPReadingGiftTask) obj;
    }


    /**
     * Returns the first unclaimed task whose read time is strictly greater than the given one.
     * With tasks at 300, 600 and 900 s and 300 passed, the 600 s task is returned if unclaimed. It
     * does not check isCurrentlyActive.
     */
    public final NPReadingGiftTask getNextTask(long triggeredTaskReadTime) {
        NPReadingGiftInfo readingGiftInfoVar = this.readingGiftInfo;
        ArrayList<NPReadingGiftTask> taskList = readingGiftInfoVar == null ? null : readingGiftInfoVar.getTaskList();
        if (taskList == null) {
            return null;
        }
        for (NPReadingGiftTask task : taskList) {
            if (task.getClaimed() != 1 && task.getReadTime() > triggeredTaskReadTime) {
                return task;
            }
        }
        return null;
    }

    /**
     * Folds the open segment into the total and restarts the segment at now, so repeated calls add
     * each interval only once; nothing is saved here. While either reward pop is shown, or while
     * inactive, it returns early and leaves the segment untouched.
     */
    public final void tryStartTiming() {
        if (ReadRewardManager.Companion.getInstance().isBreakDownPopShown()) {
            AppLogger.log("NPReadTimeTaskHandler", "reading time check -> internal reading by break down pop, return. reward reading time: " + toSeconds(totalReadMillis) + " s");
            return;
        }
        if (ReadRewardManager.Companion.getInstance().isRedeemPopShown()) {
            AppLogger.log("NPReadTimeTaskHandler", "reading time check -> internal reading by redeem pop, return. reward reading time: " + toSeconds(totalReadMillis) + " s");
            return;
        }
        if (!active) {
            AppLogger.log("NPReadTimeTaskHandler", "reading time check -> internal reading inactive, return. reward reading time: " + toSeconds(totalReadMillis) + " s");
            return;
        }
        accumulateReadTime();
        segmentStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Acts only when active; onReadingStop then accumulates and saves the last segment.
     */
    public final void onReadingInactive() {
        AppLogger.log("NPReadTimeTaskHandler", Intrinsics.stringPlus("inactive check: ", Boolean.valueOf(active)));
        if (active) {
            active = false;
            onReadingStop();
        }
    }

    /**
     * active must be set first, because pause and resume both return early while inactive. Pause
     * folds in and saves any segment still open; resume then starts a fresh one at now.
     */
    public final void onReadingStart() {
        if (!active) {
            AppLogger.log("NPReadTimeTaskHandler", Intrinsics.stringPlus("on reading start: ", Boolean.valueOf(active)));
            active = true;
            onReadingPause();
            onReadingResume();
        }
    }

    /**
     * Only restarts the segment clock. It should follow a pause, because overwriting an open
     * segment's start discards its time that has not yet been accumulated.
     */
    public final void onReadingResume() {
        AppLogger.log("NPReadTimeTaskHandler", Intrinsics.stringPlus("on reading resume: ", Boolean.valueOf(active)));
        if (!active) {
            return;
        }
        segmentStartTime = SystemClock.elapsedRealtime();
    }

    public final void onReadingPause() {
        AppLogger.log("NPReadTimeTaskHandler", Intrinsics.stringPlus("on reading pause: ", Boolean.valueOf(active)));
        if (!this.active) {
            return;
        }
        this.accumulateReadTime();
        // Closing the segment with 0 keeps later accumulate calls from counting paused time until
        // resume sets a new start.
        this.segmentStartTime = 0;
        this.saveReadTime();
    }

    /**
     * Runs whether or not reading was active: it clears the flag, adds any open segment and writes
     * the total.
     */
    public final void onReadingStop() {
        AppLogger.log("NPReadTimeTaskHandler", Intrinsics.stringPlus("on reading stop: ", Boolean.valueOf(active)));
        active = false;
        accumulateReadTime();
        segmentStartTime = 0;
        saveReadTime();
    }

    private void accumulateReadTime() {
        // For example, a segment started at 10,000 ms of elapsed time and ended at 70,000 ms adds
        // 60,000 ms to the total.
        long sessionDurationMillis = segmentStartTime > 0 ? SystemClock.elapsedRealtime() - segmentStartTime : 0;
        if (sessionDurationMillis > 0) {
            totalReadMillis += sessionDurationMillis;
        }
        AppLogger.log("NPReadTimeTaskHandler", "refresh read time: " + toSeconds(totalReadMillis) + " s");
    }

    /**
     * The date check runs before the write, so on a new day the in-memory total is zeroed and 0 is
     * stored for today.
     */
    private void saveReadTime() {
        String today = DateUtils2.getTodayCompact();
        if (!Intrinsics.areEqual(today, KeyValueStore.Companion.getDefault().getString("DAILY_READ_TIME_TASK_DATE", ""))) {
            KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_DATE", today);
            KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_TIME", 0L);
            setUpgradeDialogShown(false);
            totalReadMillis = 0L;
        }
        KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_TIME", totalReadMillis);
    }

    private long toSeconds(long milliseconds) {
        return milliseconds / 1000;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Static entry that takes the companion explicitly; the totalReadMillis field initialiser
         * calls it.
         */
        public static final long readInitialTime(Companion companion) {
            return companion.loadTodayReadTime();
        }

        /**
         * Unlike the instance methods, it clears the dialog flag by writing the store key
         * directly, since no handler exists yet while this runs.
         */
        private final long loadTodayReadTime() {
            String today = DateUtils2.getTodayCompact();
            long time = 0;
            if (!Intrinsics.areEqual(today, KeyValueStore.Companion.getDefault().getString("DAILY_READ_TIME_TASK_DATE", ""))) {
                KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_DATE", today);
                KeyValueStore.Companion.getDefault().put("DAILY_READ_TIME_TASK_TIME", 0L);
                KeyValueStore.Companion.getDefault().put("READ_GIFT_AUTO_UPGRADE_DIALOG_SHOWN", false);
            } else {
                time = KeyValueStore.Companion.getDefault().getLong("DAILY_READ_TIME_TASK_TIME", 0);
            }
            return time;
        }


        /**
         * Returns the shared handler, creating it through the factory on the first call.
         */
        public final ReadTimeTaskHandler getInstance() {
            return (ReadTimeTaskHandler) getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
