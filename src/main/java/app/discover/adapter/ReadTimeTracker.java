/*
 * Keeps two kinds of reading state in one lazily created instance: per-chapter reading time and a
 * list of deep-read books. startRead loads the stored record for the book_chapter key on an io
 * thread and then sets the clock fields. Pause, continue, chapter change, save and stop fold
 * elapsed time in through computeTotalReadTime. Saves write NChapterReadTime records through
 * ChapterReadTimeDao on the io scheduler, and a chapter change reports a read_duration event.
 * Books read for at least 300000 join the deep-read list; the count is persisted in the
 * read_time_record_kv store and fires an earlybird event once it reaches earlybirdMin. Time fields
 * are guarded by the instance monitor and the book list by lock.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPDeepReadText;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterRecConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

/**
 * 阅读时长统计和记录
 */
public final class ReadTimeTracker {
    public static final Companion companion = new Companion(null);
    /**
     * Log tag for the reading-time steps.
     */
    private static String tag = ReadTimeTracker.class.getSimpleName();
    /**
     * Built on the first Companion.getInstance call; later calls get the same object.
     */
    private static final Lazy<ReadTimeTracker> instanceLazy = LazyKt.lazy(() -> new ReadTimeTracker());

    /**
     * Set only when the stored record has been loaded. Pause, continue and onChapterChanged do
     * nothing while it is false, and onStopReadSaved clears it.
     */
    private boolean hasStartedRead;

    private boolean reading;

    /**
     * Set by startRead and cleared by stopRead; onStopReadSaved resets the session only while it
     * is still false.
     */
    private boolean readActive;

    /**
     * Epoch millis when the current stretch began; 0 means the clock is stopped, so
     * computeTotalReadTime adds nothing.
     */
    private long chapterStartTime;

    /**
     * -1 after construction and 0 after a finished stop; pause, continue and onChapterChanged
     * return early on negative values.
     */
    private int bookId;

    private int chapterId;

    /**
     * Millis already folded in for the current chapter, not counting the stretch since
     * chapterStartTime.
     */
    private long accumulatedReadTime;

    /**
     * Default store for the flag and count settings; deep-read counts use the separate
     * read_time_record_kv store.
     */
    private final KeyValueStore settings;

    /**
     * Guards deepReadBookIds and the count updates made while the list changes.
     */
    private final Object lock;

    private int deepReadCount;

    private boolean enabled;

    /**
     * Count before the most recent book was added.
     */
    private int lastDeepReadNum;

    /**
     * Defaults of 9 and 5; setPageLimits replaces them only with positive values.
     */
    private int pageMax;

    private int pageMin;

    /**
     * Deep-read count at which the earlybird event fires, 2 by default.
     */
    private int earlybirdMin;

    private int deepReadThreshold;

    /**
     * Newest id first, because recordDeepReadBook inserts at index 0.
     */
    private List<Integer> deepReadBookIds;

    private NPDeepReadText deepReadText;

    private NPReaderChapterRecConfig chapterRecConfig;

    /**
     * Nothing in this class clears it, so the earlybird event fires at most once per instance.
     */
    private boolean privilegesTriggered;

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setLastDeepReadNum(int num) {
        this.lastDeepReadNum = num;
    }

    public final boolean isDeepReadUpgradeUserChecked() {
        // Kept in read_time_record_kv, not in the default settings store.
        return KeyValueStore.Companion.get("read_time_record_kv").getBoolean("deep_read_upgrade_user_check", false);
    }

    public final void markDeepReadUpgradeChecked() {
        KeyValueStore.Companion.get("read_time_record_kv").put("deep_read_upgrade_user_check", true);
    }

    public final void setReviewedNum(int value) {
        this.settings.put("reviewed_num", value);
    }

    public final int getReviewedNum() {
        return this.settings.getInt("reviewed_num", 0);
    }

    public final void setReviewedNewAdd(int value) {
        this.settings.put("reviewed_new_add", value);
    }

    public final int getReviewedNewAdd() {
        return this.settings.getInt("reviewed_new_add", 0);
    }

    public final int getDailyUpdateNum() {
        return this.settings.getInt("daily_update_num", 0);
    }

    public final boolean isGenresActivity() {
        return this.settings.getBoolean("genres_activity", false);
    }

    public final void setGenresReviewedRedDotClick(boolean click) {
        this.settings.put("genres_reviewed_red_dot_click", click);
    }

    public final void setComicsShow(boolean z) {
        this.settings.put("COMICS_SHOW", z);
    }

    public final boolean isComicsShow() {
        return this.settings.getBoolean("COMICS_SHOW", false);
    }

    public final void setDeepReadText(NPDeepReadText text) {
        this.deepReadText = text;
    }

    public final void setChapterRecConfig(NPReaderChapterRecConfig chapterRecConfig) {
        this.chapterRecConfig = chapterRecConfig;
    }

    public final NPReaderChapterRecConfig getChapterRecConfig() {
        NPReaderChapterRecConfig nPReaderChapterRecConfig = this.chapterRecConfig;
        // When no config has been set, a fresh default config is built on each call and not
        // stored.
        return nPReaderChapterRecConfig == null ? new NPReaderChapterRecConfig(0, 0, 0.0d, 7, null) : nPReaderChapterRecConfig;
    }

    /**
     * Non-positive values are ignored, e.g. setPageLimits(0, 12) keeps a minimum of 5 and sets the
     * maximum to 12.
     */
    public final void setPageLimits(int min, int max) {
        if (max > 0) {
            this.pageMax = max;
        }
        if (min > 0) {
            this.pageMin = min;
        }
    }

    public final void setEarlybirdLimits(int earlybirdMin, int defaultThreshold) {
        if (defaultThreshold > 0) {
            this.deepReadThreshold = defaultThreshold;
        }
        if (earlybirdMin > 0) {
            this.earlybirdMin = earlybirdMin;
        }
    }

    /**
     * The count comes from deepReadNum, not from the size of bookIds, and is persisted even when
     * bookIds is null. The list contents are replaced before the earlybird check.
     */
    public final void updateDeepReadBooks(int deepReadNum, Set<Integer> bookIds) {
        this.deepReadCount = deepReadNum;
        this.lastDeepReadNum = deepReadNum;
        KeyValueStore.Companion.get("read_time_record_kv").put("deep_read_last_read_num", this.deepReadCount);
        if (bookIds == null) {
            return;
        }
        synchronized (lock) {
            List<Integer> list = deepReadBookIds;
            if (list != null) {
                list.clear();
            }
            list = deepReadBookIds;
            if (list != null) {
                list.addAll(bookIds);
            }
            checkPrivilegesAbTest();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Adopts the persisted count only when it is not smaller, e.g. stored 4 with current 2 gives
     * 4, and stored 1 keeps 2. A missing key defaults to the current count, so nothing changes.
     */
    public final void restoreLastReadNum() {
        int lastRequestedNum = KeyValueStore.Companion.get("read_time_record_kv").getInt("deep_read_last_read_num", this.deepReadCount);
        if (lastRequestedNum >= this.deepReadCount) {
            deepReadCount = lastRequestedNum;
        }
    }

    /**
     * Only a positive id with time of at least 300000 counts, and an id already in the list
     * changes nothing. Example: list [7, 9], count 2, stored 5; adding 4 gives size 3, and since 5
     * >= 3 the count becomes 5. Had the stored value been 2, the count would be 3 and 3 would be
     * written.
     */
    public final void recordDeepReadBook(int deepReadId, long time) {
        if (this.deepReadBookIds == null) {
            return;
        }
        if (!(deepReadId <= 0 || time < 300000)) {
            synchronized (lock) {
                List<Integer> current = deepReadBookIds;
                boolean isNewBook = current != null && !current.contains(Integer.valueOf(deepReadId));
                if (isNewBook) {
                    setLastDeepReadNum(this.deepReadCount);
                    List<Integer> list = deepReadBookIds;
                    if (list != null) {
                        list.add(0, Integer.valueOf(deepReadId));
                    }
                    list = deepReadBookIds;
                    Integer size = list == null ? null : Integer.valueOf(list.size());
                    this.deepReadCount = size == null ? this.deepReadCount + 1 : size.intValue();
                    int lastRequestedNum = KeyValueStore.Companion.get("read_time_record_kv").getInt("deep_read_last_read_num", this.deepReadCount);
                    if (lastRequestedNum >= this.deepReadCount) {
                        deepReadCount = lastRequestedNum;
                    } else {
                        KeyValueStore.Companion.get("read_time_record_kv").put("deep_read_last_read_num", this.deepReadCount);
                    }
                    AppLogger.d("NP_CMD_SERVICE", "deep read, add one book id: " + Integer.valueOf(deepReadId));
                    checkPrivilegesAbTest();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    private final void checkPrivilegesAbTest() {
        AppLogger.d("NP_CMD_SERVICE", "triggerAbTest");
        if (this.deepReadCount >= this.earlybirdMin && !privilegesTriggered) {
            AppLogger.d("NP_CMD_SERVICE", "deep read, trigger privileges abTest success");
            this.privilegesTriggered = true;
            reportEarlybirdTrigger(this.deepReadCount, this.earlybirdMin);
        }
    }

    private final void reportEarlybirdTrigger(int currentDeepReadNum, int minDeepReadNum) {
       ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String,Object> params = new HashMap<String, Object>();
        params.put("current_deep_read_num", currentDeepReadNum);
        params.put("min_deep_read_num", minDeepReadNum);
        Unit unit = Unit.INSTANCE;
        analytics.trackEvent("earlybird_trigger", (Map) params);
    }

    /**
     * Returns a new mutable list of distinct ids in their list order, or null when there is no
     * list; changing it does not touch the tracked list.
     */
    public final List<Integer> getDeepReadBookIds() {
        List<Integer> ids = deepReadBookIds;
        List result = null;
        if(ids!=null){
            Set set = CollectionsKt.toSet((Iterable) ids);
            if(set!=null){
                result = CollectionsKt.toMutableList((Collection) set);
            }
        }
        return result;
    }

    public final int getDeepReadCount() {
        return this.deepReadCount;
    }

    public final int getDeepReadThreshold() {
        return this.deepReadThreshold;
    }

    public final boolean reachedDeepReadThreshold() {
        return this.deepReadCount >= this.deepReadThreshold;
    }

    /**
     * lastDeepReadNum and privilegesTriggered keep their values, so the earlybird event does not
     * fire again.
     */
    public final void resetDeepRead() {
        deepReadCount = 0;
        KeyValueStore.Companion.get("read_time_record_kv").put("deep_read_last_read_num", this.deepReadCount);
        synchronized (lock) {
            List<Integer> list = deepReadBookIds;
            if (list != null) {
                list.clear();
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public final boolean getReading() {
        return this.reading;
    }

    public final boolean getReadActive() {
        return this.readActive;
    }

    /**
     * Same book and chapter with a loaded record only saves the current time. Other calls either
     * hand over to onChapterChanged or start a new session whose record loads asynchronously, and
     * hasStartedRead stays false until that load finishes.
     */
    public final synchronized void startRead(int bookId, int curChapter) {
        this.readActive = true;
        if (this.hasStartedRead && this.bookId > 0 && bookId == this.bookId && curChapter == this.chapterId) {
            saveChapterReadTime();
            return;
        }
        // Taken when the chapter of the same book differs from a nonzero current chapter.
        if (bookId == this.bookId && curChapter != this.chapterId && this.chapterId != 0) {
            onChapterChanged(curChapter);
            return;
        }
        this.bookId = bookId;
        this.chapterId = curChapter;
        this.reading = true;
        // Holders let the io lambda pass the loaded record to the subscriber, and let the
        // subscriber dispose its own subscription.
        Ref.ObjectRef<NChapterReadTime> lastRecord = new Ref.ObjectRef<>();
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = Observable.<Boolean>create(emitter -> loadLastRecord(this, lastRecord, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onLastRecordLoaded(this, lastRecord, disposable, result));
    }

    /**
     * Reads the key under the tracker monitor because the public time methods change bookId and
     * chapterId while synchronized. Emits a single true without completing.
     */
    private static final void loadLastRecord(ReadTimeTracker tracker, Ref.ObjectRef lastRecord, ObservableEmitter emitter) {
        String key;
        synchronized (tracker) {
            key = tracker.bookId + "_" + tracker.chapterId;
        }
        lastRecord.element = ChapterReadTimeDao.findByKey(key);
        emitter.onNext(Boolean.valueOf(true));
    }

    /**
     * Uses the stored start time, or now when there is none. A record with a positive total
     * restarts the clock from now so only new time adds, e.g. total 60000 continues from 60000. A
     * record with total 0 keeps its old start, so time since that start counts.
     */
    private static final void onLastRecordLoaded(ReadTimeTracker tracker, Ref.ObjectRef lastRecord, final Ref.ObjectRef disposable, Boolean result) {
        NChapterReadTime nChapterReadTime = (NChapterReadTime) lastRecord.element;
        Long readStartTime = null;
        if (nChapterReadTime != null) {
            readStartTime = nChapterReadTime.getReadStartTime();
        }
        synchronized (tracker) {
            tracker.chapterStartTime = readStartTime == null ? System.currentTimeMillis() : readStartTime.longValue();
            nChapterReadTime = (NChapterReadTime) lastRecord.element;
            tracker.accumulatedReadTime = (nChapterReadTime == null) ? 0L : nChapterReadTime.getReadTotalTime();
            if (tracker.accumulatedReadTime > 0L) {
                tracker.chapterStartTime = System.currentTimeMillis();
            }
            tracker.hasStartedRead = true;
            String TAG = tag;
            AppLogger.d(TAG, "startRead step read curChapter:" + tracker.chapterId + ", read time:" + tracker.accumulatedReadTime);
        }
        Disposable subscription = (Disposable) disposable.element;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public final synchronized void pauseRead() {
        if (!this.hasStartedRead || this.bookId < 0) {
            return;
        }
        this.reading = false;
        // abs keeps the added time non-negative if the clock moves back. Clearing the start
        // stops later computations from adding this stretch again or counting the paused time.
        this.accumulatedReadTime = computeTotalReadTime();
        this.chapterStartTime = 0L;
        String TAG = tag;
        AppLogger.d(TAG, "pauseRead step read curChapter:" + this.chapterId + ", read time:" + this.accumulatedReadTime);
    }

    /**
     * A different chapter or book zeroes the accumulated time without saving or reporting it; the
     * same chapter keeps the total and restarts the clock.
     */
    public final synchronized void continueRead(int bookId, int curChapter) {
        if (!this.hasStartedRead || this.bookId < 0) {
            return;
        }
        this.reading = true;
        if (bookId == this.bookId) {
            if (curChapter != this.chapterId) {
                this.chapterId = curChapter;
                this.chapterStartTime = System.currentTimeMillis();
                this.accumulatedReadTime = 0L;
            } else {
                this.chapterStartTime = System.currentTimeMillis();
            }
        } else {
            this.bookId = bookId;
            this.chapterId = curChapter;
            this.chapterStartTime = System.currentTimeMillis();
            this.accumulatedReadTime = 0L;
        }
        String TAG = tag;
        AppLogger.d(TAG, "continueRead step read curChapter:" + this.chapterId + ", read time:" + this.accumulatedReadTime);
    }

    /**
     * Non-positive ids are ignored. On a real change the old chapter's total and start time are
     * reported, then the clock restarts at 0 for the new chapter; the record is not saved here.
     * The same id only logs the running total.
     */
    public final synchronized void onChapterChanged(int newChapterId) {
        if (newChapterId <= 0 || !this.hasStartedRead || this.bookId < 0) {
            return;
        }
        this.reading = true;
        if (newChapterId != this.chapterId) {
            long j = computeTotalReadTime();
            String TAG = tag;
            AppLogger.d(TAG, "onChapterReadChange record chapter:" + this.chapterId + ", totalTime:" + j);
            reportReadDuration(Integer.valueOf(this.bookId), this.chapterId, j, this.chapterStartTime);
            this.chapterStartTime = System.currentTimeMillis();
            this.chapterId = newChapterId;
            this.accumulatedReadTime = 0L;
            return;
        }
        long alreadyTime = computeTotalReadTime();
        String TAG = tag;
        AppLogger.d(TAG, "onChapterReadChange no change got chapter:" + this.chapterId + ",alreadyTime read:" + alreadyTime);
    }

    public final synchronized void saveChapterReadTime() {
        // Fold the elapsed time in and restart a running clock before saving, so the stored total
        // is current and the next stretch is not counted twice.
        this.accumulatedReadTime = computeTotalReadTime();
        // A stopped clock stays at 0, so a save during a pause does not start counting.
        this.chapterStartTime = this.chapterStartTime > 0L ? System.currentTimeMillis() : 0L;
        String TAG = tag;
        AppLogger.d(TAG, "saveChapterReadTime step read curChapter:" + this.chapterId + ", read time:" + this.accumulatedReadTime);
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // The record is built on the io thread from the fields at that moment, not when this
        // method was called.
        disposable.element = Observable.<Boolean>create(emitter -> saveCurrentRecord(this, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onRecordSaved(disposable, result));
    }

    private static final void saveCurrentRecord(ReadTimeTracker tracker, ObservableEmitter emitter) {
        NChapterReadTime record;
        synchronized (tracker) {
            String key = tracker.bookId + "_" + tracker.chapterId;
            record = new NChapterReadTime(key, tracker.bookId, tracker.chapterStartTime, tracker.accumulatedReadTime, tracker.chapterId);
        }
        ChapterReadTimeDao.save(record);
        emitter.onNext(Boolean.valueOf(true));
    }

    private static final void onRecordSaved(Ref.ObjectRef disposable, Boolean result) {
        Disposable subscription = (Disposable) disposable.element;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * The clock restarts at now instead of 0, so the saved record carries the stop time as its
     * start before onStopReadSaved clears the session.
     */
    public final synchronized void stopRead() {
        this.readActive = false;
        this.reading = false;
        this.accumulatedReadTime = computeTotalReadTime();
        this.chapterStartTime = System.currentTimeMillis();
        String TAG = tag;
        AppLogger.d(TAG, "stopRead step read curChapter:" + this.chapterId + ", read time:" + this.accumulatedReadTime);
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = Observable.<Boolean>create(emitter -> saveStoppedRecord(this, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> onStopReadSaved(this, disposable, result));
    }

    /**
     * Builds the record under the tracker monitor so it cannot see a half-reset session.
     */
    private static final void saveStoppedRecord(ReadTimeTracker tracker, ObservableEmitter emitter) {
        NChapterReadTime record;
        synchronized (tracker) {
            String key = tracker.bookId + "_" + tracker.chapterId;
            record = new NChapterReadTime(key, tracker.bookId, tracker.chapterStartTime, tracker.accumulatedReadTime, tracker.chapterId);
        }
        ChapterReadTimeDao.save(record);
        emitter.onNext(Boolean.valueOf(true));
    }

    private static final void onStopReadSaved(ReadTimeTracker tracker, Ref.ObjectRef disposable, Boolean result) {
        // Runs only after saveStoppedRecord has read these fields, so the stored record gets the
        // final totals before they are zeroed. Skipped when startRead has run since stopRead.
        synchronized (tracker) {
            if (!tracker.readActive) {
                tracker.bookId = 0;
                tracker.chapterId = 0;
                tracker.accumulatedReadTime = 0L;
                tracker.chapterStartTime = 0L;
                tracker.hasStartedRead = false;
            }
        }
        Disposable subscription = (Disposable) disposable.element;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Example: 120000 accumulated with a start 30000 ms ago gives 150000; a start of 0 gives just
     * 120000. Callers hold the instance monitor.
     */
    private final long computeTotalReadTime() {
        long currentTime = System.currentTimeMillis();
        return accumulatedReadTime + (chapterStartTime > 0L ? Math.abs(currentTime - chapterStartTime) : 0L);
    }

    private final void reportReadDuration(Integer bookId, int chapterId, long readTime, long startTime) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A null book id is reported as -1.
        params.put("book_id", Integer.valueOf(bookId == null ? -1 : bookId.intValue()));
        params.put("chapter_id", chapterId);
        params.put("read_time", readTime);
        params.put("start_time", startTime);
        params.put("end_time", System.currentTimeMillis());
        Unit unit = Unit.INSTANCE;
        analytics.trackEvent("read_duration", (Map) params);
    }

    public ReadTimeTracker() {
        // bookId starts at -1 and the book list starts empty, so deep-read tracking works before
        // any server update.
        this.bookId = -1;
        this.lock = new Object();
        this.deepReadCount = 0;
        this.enabled = false;
        this.lastDeepReadNum = 0;
        this.pageMax = 9;
        this.pageMin = 5;
        this.earlybirdMin = 2;
        this.deepReadThreshold = 5;
        this.deepReadBookIds = (List) new ArrayList();
        KeyValueStore companion = KeyValueStore.Companion.getDefault();

        this.settings = companion;
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every call returns the same lazily built instance.
         */
        public final ReadTimeTracker getInstance() {
            return (ReadTimeTracker) ReadTimeTracker.getInstanceLazy().getValue();
        }

    }
}
