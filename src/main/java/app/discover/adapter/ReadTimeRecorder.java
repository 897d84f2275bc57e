/*
 * Tracks one reading session. It adds up reading time across pause and resume intervals, counts
 * the words of each page the first time that page is seen, and reports per-segment counters:
 * words, fixed words and milliseconds since segmentStart. These counters go out both as
 * data_upload events and as a server upload. A session normally runs enterRead, then startRead.
 * Around that, pause and resume or updateInactive handle idle periods, onPageRecorded and
 * switchChapter run as pages and chapters change, and finishRead closes the session. The segment
 * counters are shared state: uploadReadData reads them and resetOnce zeroes them, so each upload
 * (on chapter change, at 800 segment words, on pause or on switchChapter) begins a fresh segment.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class ReadTimeRecorder {
    public static final Companion companion = new Companion(null);
    /**
     * Tag for the running-total log line in onPageRecorded; the other session logs use the fixed
     * "NTimeWordsRecord" tag.
     */
    private static final String TAG = ReadTimeRecorder.class.getSimpleName();

    /**
     * Start of the running time interval in ms, or -1 when none is running; pause sets -1, while
     * enterRead and resume set the current time.
     */
    private long startTime = -1L;
    private long totalReadTime;
    /**
     * Set by enterRead on a first entry; startRead turns it into a load duration and puts it back
     * to -1, so load time is reported once.
     */
    private long pageLoadStart = -1L;
    /**
     * Time of the last updateInactive(false) call; the idle pause is allowed only 60 s after it.
     * Starting at -1 lets the first idle check pass.
     */
    private long lastPauseTime = -1L;
    /**
     * True after an idle pause; while set, pause returns early and switchChapter skips its upload.
     */
    private boolean inactive;

    /**
     * Keys of the form "chapter_page" for pages whose words were already counted; finishRead
     * clears it.
     */
    private final ArrayList<String> pagesRead = new ArrayList<>();
    /**
     * Holds the ChapterRewardTracker returned by getReadTimer and getChapterRewardTracker.
     */
    private final Lazy pageTrackerLazy = LazyKt.lazy(ReadTimerHolder.INSTANCE);
    /**
     * Holds the RewardReadTimeTracker returned by getWordCounter and getReadTimeTracker;
     * finishRead resets it.
     */
    private final Lazy wordCounterLazy = LazyKt.lazy(WordCounterHolder.INSTANCE);
    /**
     * Holds the ReaderWordsTracker returned by getPageTracker; recordPage and updateContentSize
     * feed it, and finishRead releases it.
     */
    private final Lazy readTimerLazy = LazyKt.lazy(PageTrackerHolder.INSTANCE);

    /**
     * Running word total over every counted page and page item; neither resetOnce nor finishRead
     * clears it.
     */
    private long totalWords;
    /**
     * Type of the last ReaderPageItem passed to switchChapter; the next upload sends it, and
     * resetOnce then sets it to null.
     */
    private String chapterKey;
    private String trackingId = "";
    private String source = "";
    private String sourceExtra = "";
    private String channel = "";
    private String extraTag = "";

    private int altChapterId = -1;
    /**
     * Lazy id from genTrackingId, created on first read and then sent by every event this recorder
     * reports.
     */
    private final Lazy trackingSource;
    /**
     * May be null; events receive its string form or null.
     */
    private Integer sourceNum = -1;
    private int chapterId = -1;
    private int bookId = -1;
    private int position = -1;
    /**
     * Set true at the end of each enterRead, so a later enterRead while still true takes the
     * abnormal-restart branch instead of reporting enter_read.
     */
    private boolean paused;
    private boolean pageCounted;
    /**
     * Makes startRead report start_read and load timing only once while it stays true.
     */
    private boolean bookStarted;
    /**
     * Start of the current upload segment; onceReadTime is measured from it, and a value of 0 or
     * less gives zero elapsed time.
     */
    private long segmentStart = -1L;
    private boolean loadSuccess;
    /**
     * Per-segment word counters, filled by page recording and zeroed by resetOnce after each
     * upload.
     */
    private long onceReadWords;
    private long onceReadFixWords;
    private long onceReadTime;
    /**
     * Chapter of the open segment, or -1 before the first page is recorded.
     */
    private int currentChapter = -1;
    private Callback2 listener;
    /**
     * While true, recordPage and updateContentSize leave the ReaderWordsTracker untouched.
     */
    private boolean frozen;
    private Function3<? super RewardTaskType, ? super Integer, ? super Integer, Unit> rewardCallback;

    public ReadTimeRecorder() {
        final class TrackingSourceSupplier extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return genTrackingId();
            }

            TrackingSourceSupplier() {
                super(0);
            }
        }
        // Deferring the id keeps one value for the recorder's whole life, created when the first
        // event needs it.
        this.trackingSource = LazyKt.lazy(new TrackingSourceSupplier());
    }

    private final String getTrackingSource() {
        return (String) this.trackingSource.getValue();
    }

    /**
     * Stores the callback and registers a words-limit listener on the ReaderWordsTracker that
     * forwards each limit event as onChanged.
     */
    public final void setListener(Callback2 callback) {
        this.listener = callback;
        getPageTracker().setListener(new ReaderWordsTracker.WordsLimitListener() {
            @Override
            public void onWordsLimitReached(int type, int count, int target) {
                // The field is read when the limit fires, so a null listener turns the event into
                // a no-op; the type, count and target values are not passed on.
                Callback2 currentListener = ReadTimeRecorder.this.listener;
                if (currentListener != null) {
                    currentListener.onChanged();
                }
            }
        });
    }

    private final ChapterRewardTracker getReadTimer() {
        return (ChapterRewardTracker) this.pageTrackerLazy.getValue();
    }

    private final RewardReadTimeTracker getWordCounter() {
        return (RewardReadTimeTracker) this.wordCounterLazy.getValue();
    }

    private final ReaderWordsTracker getPageTracker() {
        return (ReaderWordsTracker) this.readTimerLazy.getValue();
    }

    public final RewardReadTimeTracker getReadTimeTracker() {
        return getWordCounter();
    }

    public final ChapterRewardTracker getChapterRewardTracker() {
        return getReadTimer();
    }

    /**
     * Returns true once, for the first call whose words lie in 1..totalWords. For example, with
     * totalWords 500, a call with 300 returns true and sets the flag, and every later call returns
     * false; a call with 600 returns false and leaves the flag unset.
     */
    public final boolean markPageCounted(int words) {
        if (words > 0 && !this.pageCounted) {
            if (1 <= words && words <= this.totalWords && !this.pageCounted) {
                this.pageCounted = true;
                return true;
            }
        }
        return false;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isBookStarted() {
        return this.bookStarted;
    }

    public final void setBookStarted(boolean bookStarted) {
        this.bookStarted = bookStarted;
    }

    public final long getTotalWords() {
        return this.totalWords;
    }

    public final String getTrackingSourceKey() {
        return getTrackingSource();
    }

    /**
     * Records one displayed page. A chapter change first flushes the previous chapter's segment. A
     * page not seen before then adds its words to the running total and the segment, may trigger
     * an upload, and persists the words.
     */
    public final void onPageRecorded(int chapter, int page, int words, int fixWords) {
        long pageReadTime;
        long chapterReadTime;
        int lastChapter = this.currentChapter;
        // The first page only adopts its chapter; there is no earlier segment to flush.
        if (lastChapter == -1) {
            this.currentChapter = chapter;
        } else if (chapter != lastChapter) {
            // The elapsed time here feeds only the log line.
            if (this.segmentStart > 0) {
                chapterReadTime = System.currentTimeMillis() - this.segmentStart;
            } else {
                chapterReadTime = 0;
            }
            StringBuilder message = new StringBuilder().append("chapter change: chapter:").append(chapter).append(", page:").append(page).append(", onceReadWords: ").append(this.onceReadWords).append(", readTime: ");
            AppLogger.log("NTimeWordsRecord", message.append(chapterReadTime / 1000).append(" sec").toString());
            // Uploads under the old chapter before currentChapter moves on. uploadReadData resets
            // the segment, so this page's words land in the new chapter's segment.
            uploadReadData(ReadRewardManager.Companion.getInstance().isFreeAdActive(), this.currentChapter);
            this.currentChapter = chapter;
        }
        // Chapter 3, page 12 gives the key "3_12"; revisiting it adds no words.
        String pageKey = chapter + "_" + page;
        if (!this.pagesRead.contains(pageKey)) {
            this.pagesRead.add(pageKey);
            this.totalWords += words;
            this.onceReadWords += words;
            this.onceReadFixWords += fixWords;
            if (this.segmentStart > 0) {
                pageReadTime = System.currentTimeMillis() - this.segmentStart;
            } else {
                pageReadTime = 0;
            }
            StringBuilder pageMessage = new StringBuilder().append("page change: chapter:").append(chapter).append(", page:").append(page).append(", onceReadWords: ").append(this.onceReadWords).append(", onceReadFixWords: ").append(this.onceReadFixWords).append(", readTime: ");
            AppLogger.log("NTimeWordsRecord", pageMessage.append(pageReadTime / 1000).append(" sec").toString());
            // Example: three new 300-word pages bring onceReadWords to 900, which is at least 800,
            // so the segment is uploaded under this chapter and the counters restart at zero.
            if (this.onceReadWords >= 800L) {
                uploadReadData(ReadRewardManager.Companion.getInstance().isFreeAdActive(), chapter);
            }
            // Adds only this page's words to the persisted local total.
            saveWords(words);
        }
        AppLogger.log(TAG, "totalWords is " + this.totalWords);
    }

    /**
     * Moves to a new chapter. It flushes the open segment, records activity (which also resumes
     * after an idle pause), then counts the words of the optional page item.
     */
    public final void switchChapter(int chapter, ReaderPageItem readerPageItem, Function1<? super Boolean, Unit> callback) {
        // After an idle pause, pause has already uploaded and reset the segment, so there is
        // nothing to flush.
        if (!this.inactive) {
            uploadReadData(ReadRewardManager.Companion.getInstance().isFreeAdActive(), this.currentChapter);
        }
        // Runs before the item's words are added, so a resume's resetOnce cannot discard them.
        updateInactive(false, chapter, callback);
        this.currentChapter = chapter;
        // With a null item, only the chapter changes.
        if (readerPageItem != null) {
            this.chapterKey = readerPageItem.getType();
            this.totalWords += readerPageItem.getWords();
            this.onceReadWords += readerPageItem.getWords();
            this.onceReadFixWords += readerPageItem.getFixWords();
            saveWords(readerPageItem.getWords());
        }
    }

    /**
     * Moves between active and idle and returns the resulting idle flag. The callback receives
     * true on entering idle and false on leaving it, and is not called when the state does not
     * change.
     */
    public final boolean updateInactive(boolean becomeInactive, int chapter, Function1<? super Boolean, Unit> callback) {
        if (becomeInactive) {
            // Idles only if at least 60000 ms passed since the last activity. For example,
            // activity at t=0 and a call at t=45000 keeps reading active, while a call at t=61000
            // pauses.
            if (!this.inactive && System.currentTimeMillis() - this.lastPauseTime >= 60000L) {
                // pause must run before the flag is set, because pause returns early while
                // inactive is true.
                pause(chapter);
                this.inactive = true;
                if (callback != null) {
                    callback.invoke(true);
                }
            }
        } else {
            // Each active signal restarts the 60 s window, even when not idle.
            this.lastPauseTime = System.currentTimeMillis();
            if (this.inactive) {
                // resume starts a new time interval and a fresh segment; the flag is cleared after
                // it.
                resume();
                this.inactive = false;
                if (callback != null) {
                    callback.invoke(false);
                }
            }
        }
        return this.inactive;
    }

    /**
     * Opens a session. It restarts timing and the segment, stores the reporting context and
     * reports enter_read. If enterRead already ran (paused is true), it reports an abnormal
     * restart instead.
     */
    public final void enterRead(int altChapterId, int chapterId, int bookId, String recTuId, boolean loadSuccess, String source, String sourceExtra, Integer sourceNum, String channel, String extraTag, int position, int startChapter) {
        long now = System.currentTimeMillis();
        this.startTime = now;
        this.segmentStart = now;
        this.totalReadTime = 0L;
        this.trackingId = recTuId;
        this.chapterId = chapterId;
        this.altChapterId = altChapterId;
        this.bookId = bookId;
        this.position = position;
        this.source = source;
        this.sourceExtra = sourceExtra;
        this.sourceNum = sourceNum;
        this.loadSuccess = loadSuccess;
        this.channel = channel;
        this.extraTag = extraTag;
        // Only a first entry sets the start chapter, starts the load timer and reports enter_read.
        if (!this.paused) {
            getReadTimer().setStartChapter(startChapter);
            this.pageLoadStart = System.currentTimeMillis();
            // The last two arguments are the default-argument mask and its marker.
            if (chapterId > 0) {
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                Integer num = this.sourceNum;
                ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(chapterId), "reader", "enter_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num != null ? num.toString() : null, null, channel, extraTag, bookId, this.position, false, 0, null, 921824, null);
            } else if (this.altChapterId > 0) {
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                Integer num = this.sourceNum;
                ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(this.altChapterId), "reader", "enter_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num != null ? num.toString() : null, null, channel, extraTag, bookId, this.position, false, 0, null, 921824, null);
            } else {
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                Integer num = this.sourceNum;
                ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(bookId), "reader", "enter_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num != null ? num.toString() : null, null, channel, extraTag, 0, this.position, false, 0, null, 954592, null);
            }
        } else {
            // A repeated entry reports reader_restart_abnormal and calls the account and read-time
            // handlers for this book instead of reporting enter_read.
            HashMap<String, Object> params = new HashMap<>();
            params.put("book_id", String.valueOf(bookId));
            ScreenEventTracker.INSTANCE.track("reader_restart_abnormal", params);
            NPAccountServiceHandler.INSTANCE.initDeepReadStatisticCheck(bookId);
            ReadTimeTracker.companion.getInstance().restoreLastReadNum();
        }
        this.paused = true;
    }

    /**
     * Records the context for a started book. On the first call with a non-null info, it reports
     * start_read and the page load time and notifies the reward and task handlers. It returns true
     * only for that call.
     */
    public final boolean startRead(int altChapterId, int chapterId, RBookInfo info, String recTuId, boolean loadSuccess, String source, String sourceExtra, Integer sourceNum, String channel, String extraTag, int position, int startChapter) {
        this.trackingId = recTuId;
        int infoBookId;
        Integer bookIdValue;
        // A missing info or a null book id leaves bookId at -1, which later keeps uploadReadData
        // from reporting.
        if (info != null && (bookIdValue = info.getBookId()) != null) {
            infoBookId = bookIdValue;
        } else {
            infoBookId = -1;
        }
        this.bookId = infoBookId;
        this.position = position;
        this.chapterId = chapterId;
        this.altChapterId = altChapterId;
        this.source = source;
        this.sourceExtra = sourceExtra;
        this.sourceNum = sourceNum;
        this.loadSuccess = loadSuccess;
        this.channel = channel;
        this.extraTag = extraTag;
        boolean started = false;
        // With a null info, nothing is reported, bookStarted does not change and false is
        // returned.
        if (info != null) {
            if (!this.bookStarted) {
                getReadTimer().setStartChapter(startChapter);
                if (chapterId > 0) {
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    Integer num = this.sourceNum;
                    Integer eventBookId = info.getBookId();
                    ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(chapterId), "reader", "start_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num == null ? null : num.toString(), null, channel, extraTag, eventBookId == null ? -1 : eventBookId.intValue(), this.position, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 790752, null);
                } else if (this.altChapterId > 0) {
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    Integer num = this.sourceNum;
                    Integer eventBookId = info.getBookId();
                    ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(this.altChapterId), "reader", "start_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num != null ? num.toString() : null, null, channel, extraTag, eventBookId == null ? -1 : eventBookId.intValue(), this.position, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 790752, null);
                } else {
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    Integer eventBookId = info.getBookId();
                    Integer num = this.sourceNum;
                    ReaderChapterManager.reportRecAction(manager, recTuId, eventBookId == null ? null : eventBookId.toString(), "reader", "start_read", loadSuccess, 0L, 0L, 0L, this.source, getTrackingSource(), this.sourceExtra, num != null ? num.toString() : null, null, channel, extraTag, 0, this.position, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 823520, null);
                }
                // pageLoadStart is above 0 only after a first enterRead that startRead has not yet
                // consumed.
                if (this.pageLoadStart > 0L) {
                    long duration = System.currentTimeMillis() - this.pageLoadStart;
                    HashMap<String, Object> params = new HashMap<>();
                    Integer eventBookId = info.getBookId();
                    params.put("book_id", String.valueOf(eventBookId != null ? eventBookId.intValue() : -1));
                    params.put("duration", duration);
                    params.put("status", loadSuccess ? 1 : 0);
                    // For example, a duration of 3500 ms is reported as reader_page_load, and one
                    // of 25000 ms as reader_page_load_except.
                    if (duration <= 20000L) {
                        ScreenEventTracker.INSTANCE.track("reader_page_load", params);
                    } else {
                        ScreenEventTracker.INSTANCE.track("reader_page_load_except", params);
                    }
                    this.pageLoadStart = -1L;
                }
                ReadRewardManager.Companion.getInstance().onReadingSwitched();
                ReadTimeTaskHandler.Companion.getInstance().onReadingStart();
                started = true;
            }
            // Set on every non-null info, so later calls skip the start block and return false.
            this.bookStarted = true;
        }
        AppLogger.log("NTimeWordsRecord", "start: onceReadWords: " + this.onceReadWords + ", onceReadFixWords: " + this.onceReadFixWords + ", onceReadTime: " + (this.onceReadTime / 1000) + " sec");
        return started;
    }

    /**
     * Ends the running time interval, flushes the segment under the given chapter and notifies the
     * reward and task handlers. It does nothing while idle.
     */
    public final void pause(int chapter) {
        // An idle pause already did all of this, so a second pause must not count the time twice.
        if (this.inactive) {
            return;
        }
        // With no interval running, startTime becomes now, so zero time is added.
        if (this.startTime < 0) {
            this.startTime = System.currentTimeMillis();
        }
        this.totalReadTime += System.currentTimeMillis() - this.startTime;
        this.startTime = -1L;
        // uploadReadData also calls resetOnce, so the paused span does not go into the next
        // segment.
        uploadReadData(ReadRewardManager.Companion.getInstance().isFreeAdActive(), chapter);
        ReadRewardManager.Companion.getInstance().onReadingPaused();
        ReadTimeTaskHandler.Companion.getInstance().onReadingPause();
        AppLogger.log("NTimeWordsRecord", "pause: totalReadTime: " + (this.totalReadTime / 1000) + " sec, onceReadWords: " + this.onceReadWords + ", onceReadFixWords: " + this.onceReadFixWords + ", onceReadTime: " + (this.onceReadTime / 1000) + " sec");
    }

    /**
     * Starts a new time interval and segment; it neither checks nor clears the idle flag. If an
     * interval is already running, it starts over, and the time before the call is not added to
     * totalReadTime.
     */
    public final void resume() {
        this.startTime = System.currentTimeMillis();
        resetOnce();
        ReadRewardManager.Companion.getInstance().onReadingResumed();
        AppLogger.log("NTimeWordsRecord", "continue: totalReadTime: " + (this.totalReadTime / 1000) + " sec, onceReadWords: " + this.onceReadWords + ", onceReadFixWords: " + this.onceReadFixWords + ", onceReadTime: " + (this.onceReadTime / 1000) + " sec");
    }

    /**
     * Closes the session. It adds the final interval, reports per-tag read time and releases or
     * resets the trackers. It does not upload the open segment.
     */
    public final void finishRead(RBookInfo rBookInfo, String[] tags) {
        if (this.startTime < 0) {
            this.startTime = System.currentTimeMillis();
        }
        // Time must be added before reportBookTags, which reports totalReadTime.
        this.totalReadTime += System.currentTimeMillis() - this.startTime;
        reportBookTags(rBookInfo, tags);
        // The interval restarts rather than stopping, so getTotalReadTime keeps growing until the
        // next pause.
        this.startTime = System.currentTimeMillis();
        // Clearing the keys lets the same pages count again in a later session.
        this.pagesRead.clear();
        ReadRewardManager.Companion.getInstance().onReadingStopped();
        getPageTracker().release();
        this.rewardCallback = null;
        getWordCounter().reset();
        AppLogger.log("NTimeWordsRecord", "finish: totalReadTime: " + (this.totalReadTime / 1000) + " sec, onceReadWords: " + this.onceReadWords + ", onceReadFixWords: " + this.onceReadFixWords + ", onceReadTime: " + (this.onceReadTime / 1000) + " sec");
    }

    /**
     * Reports the running word total next to an estimate, from the chapter list, of the words up
     * to the given position.
     */
    public final void reportReadBack(int readBookId, int chapter, int page, int pageCount, List<RBookChapter> chapters) {
        int calcReadBackWords = calcReadBackWords(chapter, page, pageCount, chapters);
        HashMap<String, Object> params = new HashMap<>();
        params.put("book_id", String.valueOf(readBookId));
        params.put("now_rwords", this.totalWords);
        params.put("total_rwords", calcReadBackWords);
        ScreenEventTracker.INSTANCE.track("read_back_rwords", params);
    }

    /**
     * Sums getReviewNum over chapters before the given one and adds the current chapter's value
     * times the page progress. Example: values 1000, 1200 and 1500 for chapters 1 to 3, at chapter
     * 3 page 2 of 4, give 2200 + 1500 × 0.5 = 2950. A null list gives 0.
     */
    public final int calcReadBackWords(int chapter, int page, int pageCount, List<RBookChapter> chapters) {
        int previousWords = 0;
        int chapterWords = 0;
        if (chapters != null) {
            for (RBookChapter item : chapters) {
                // Items sharing a chapter number are all summed when earlier; when equal to the
                // current chapter, the last one wins.
                if (item.getRawChapterNum() < chapter) {
                    previousWords += item.getReviewNum();
                }
                if (item.getRawChapterNum() == chapter) {
                    chapterWords = item.getReviewNum();
                }
            }
        }
        // The cast truncates the fraction, so 1500 × 0.33 adds 494 rather than 495.
        return previousWords + (int) (chapterWords * calcProgress(page, pageCount));
    }

    /**
     * Includes the running interval when one is open.
     */
    public final long getTotalReadTime() {
        if (this.startTime < 0) {
            return this.totalReadTime;
        }
        return this.totalReadTime + System.currentTimeMillis() - this.startTime;
    }

    /**
     * Closes the current segment. If a book id and elapsed time exist, it reports the segment as
     * data_upload and sends it to the server, then always resets the segment.
     */
    public final void uploadReadData(boolean freeAdActive, int chapter) {
        int chapterIndex;
        // Elapsed segment time; stays 0 when segmentStart was never set.
        this.onceReadTime = this.segmentStart > 0 ? System.currentTimeMillis() - this.segmentStart : 0L;
        // Without a positive book id or with zero time, nothing is sent, yet resetOnce below still
        // discards the segment's words.
        if (this.bookId > 0 && this.onceReadTime > 0) {
            // Chapter numbers below 1 are sent as 1.
            if (chapter >= 1) {
                chapterIndex = chapter;
            } else {
                chapterIndex = 1;
            }
            // The id used for the server upload is chapterId if above 0, else altChapterId if
            // above 0, else bookId.
            int uploadId = this.chapterId;
            if (uploadId > 0) {
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                Integer num = this.sourceNum;
                ReaderChapterManager.reportRecAction(manager, this.trackingId, String.valueOf(this.chapterId), "reader", "data_upload", this.loadSuccess, this.onceReadWords, this.onceReadFixWords, this.onceReadTime, this.source, getTrackingSource(), this.sourceExtra, num == null ? null : num.toString(), null, this.channel, this.extraTag, this.bookId, this.position, freeAdActive, chapterIndex, this.chapterKey, 4096, null);
            } else {
                uploadId = this.altChapterId;
                if (uploadId > 0) {
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    Integer num = this.sourceNum;
                    ReaderChapterManager.reportRecAction(manager, this.trackingId, String.valueOf(this.altChapterId), "reader", "data_upload", this.loadSuccess, this.onceReadWords, this.onceReadFixWords, this.onceReadTime, this.source, getTrackingSource(), this.sourceExtra, num == null ? null : num.toString(), null, this.channel, this.extraTag, this.bookId, this.position, freeAdActive, chapterIndex, this.chapterKey, 4096, null);
                } else {
                    // As in enterRead, the book id becomes the item id and 0 is sent in the book
                    // id argument.
                    uploadId = this.bookId;
                    ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                    Integer num = this.sourceNum;
                    ReaderChapterManager.reportRecAction(manager, this.trackingId, String.valueOf(this.bookId), "reader", "data_upload", this.loadSuccess, this.onceReadWords, this.onceReadFixWords, this.onceReadTime, this.source, getTrackingSource(), this.sourceExtra, num == null ? null : num.toString(), null, this.channel, this.extraTag, 0, this.position, freeAdActive, chapterIndex, this.chapterKey, 36864, null);
                }
            }
            StringBuilder message = new StringBuilder().append("upload: onceReadWords: ").append(this.onceReadWords).append(", onceReadFixWords: ").append(this.onceReadFixWords).append(", onceReadTime: ");
            AppLogger.log("NTimeWordsRecord", message.append(this.onceReadTime / 1000).append(" sec").toString());
            // The long counters are narrowed to int for the request; onceReadTime is in
            // milliseconds.
            uploadReadingData(uploadId, chapter, (int) this.onceReadWords, (int) this.onceReadTime);
        }
        // Runs on every path, so each call begins a new segment at the current time.
        resetOnce();
    }

    /**
     * Sends one segment to the server if recording is enabled. It needs a positive id and some
     * words or time; for example, 0 words with 5000 ms is still sent, but 0 with 0 is not.
     */
    private final void uploadReadingData(final int uploadId, int chapter, final int words, final int readTime) {
        if (!ReaderChapterManager.Companion.getInstance().isRecordEnabled()) {
            return;
        }
        if (uploadId <= 0 || (words <= 0 && readTime <= 0)) {
            return;
        }
        // The subscription exists only once subscribe returns, so the callbacks read it through
        // this holder.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        if (chapter < 1) {
            chapter = 1;
        }
        final UploadReadDataRequest data = new UploadReadDataRequest(uploadId, chapter, readTime, words, CampaignStore.instance.getCampaignInfo(), null, 32, null);
        final ReadTimeRecorder readTimeRecorder = this;
        // Success and failure both dispose the subscription; observeOn makes those callbacks run
        // on the io scheduler.
        disposableRef.element = BookApiRepository.INSTANCE.uploadReadingData(data).observeOn(Schedulers.io())
                .subscribe(response -> onUploadDone(readTimeRecorder, disposableRef, response),
                        error -> onUploadFailed(readTimeRecorder, disposableRef, error));
    }

    /**
     * The response is not examined; this only disposes the subscription.
     */
    private static void onUploadDone(ReadTimeRecorder readTimeRecorder, Ref.ObjectRef<Disposable> disposableRef, EmptyResponse response) {
        readTimeRecorder.disposeSafely(disposableRef.element);
    }

    /**
     * Nothing retries, and the segment counters were already reset, so a failed segment is not
     * sent again.
     */
    private static void onUploadFailed(ReadTimeRecorder readTimeRecorder, Ref.ObjectRef<Disposable> disposableRef, Throwable error) {
        error.printStackTrace();
        readTimeRecorder.disposeSafely(disposableRef.element);
    }

    /**
     * Tolerates a null disposable, as happens when a callback fires before subscribe has returned
     * and the holder was filled.
     */
    private final void disposeSafely(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Ignored while frozen; otherwise the tracker is reset for the new content size.
     */
    public final void updateContentSize(int width, int height) {
        if (!this.frozen) {
            getPageTracker().resetByContentSize(width, height);
        }
    }

    /**
     * Forwards page progress to the ReaderWordsTracker unless frozen.
     */
    public final void recordPage(int chapter, int page, int pageCount, int words) {
        if (!this.frozen) {
            getPageTracker().onReadProgress(chapter, page, pageCount, words);
        }
    }

    public final void resetPageTracker() {
        getPageTracker().reset();
    }

    /**
     * Freezing also resets the tracker; unfreezing leaves it as it is.
     */
    public final void setFrozen(boolean frozen) {
        this.frozen = frozen;
        if (frozen) {
            getPageTracker().reset();
        }
    }

    /**
     * Starts a new segment at the current time, zeroing the segment counters and clearing
     * chapterKey.
     */
    private final void resetOnce() {
        this.segmentStart = System.currentTimeMillis();
        this.onceReadTime = 0L;
        this.onceReadWords = 0L;
        this.onceReadFixWords = 0L;
        this.chapterKey = null;
    }

    /**
     * Reports the session read time once per book tag, or once under "NullOrEmpty" when there are
     * no tags. It returns early when the book id is missing or negative.
     */
    private final void reportBookTags(RBookInfo rBookInfo, String[] tags) {
        int fallbackId = -1;
        int currentBookId;
        Integer bookIdValue;
        if (rBookInfo != null && (bookIdValue = rBookInfo.getBookId()) != null) {
            currentBookId = bookIdValue;
        } else {
            currentBookId = -1;
        }
        if (currentBookId < 0) {
            return;
        }
        if (tags != null) {
            for (String tag : tags) {
                HashMap<String, Object> params = new HashMap<>();
                int tagBookId;
                Integer tagBookIdValue;
                if (rBookInfo != null && (tagBookIdValue = rBookInfo.getBookId()) != null) {
                    tagBookId = tagBookIdValue;
                } else {
                    tagBookId = -1;
                }
                params.put("book_id", tagBookId);
                params.put("book_tag", tag);
                // Whole seconds: 95400 ms is reported as 95.
                params.put("read_time", this.totalReadTime / 1000);
                ScreenEventTracker.INSTANCE.track("reader_book_tags_time", params);
            }
        }
        // Reached for a null or empty array, so every call that passes the id check reports at
        // least one event.
        if (tags == null || tags.length == 0) {
            HashMap<String, Object> params = new HashMap<>();
            if (rBookInfo != null) {
                Integer infoBookId = rBookInfo.getBookId();
                if (infoBookId != null) {
                    fallbackId = infoBookId;
                }
            }
            params.put("book_id", fallbackId);
            params.put("book_tag", "NullOrEmpty");
            params.put("read_time", this.totalReadTime / 1000);
            ScreenEventTracker.INSTANCE.track("reader_book_tags_time", params);
        }
    }

    /**
     * Adds the words to the persisted total by reading the stored value and writing back the sum.
     */
    private final void saveWords(int words) {
        long lastReadWords = AppPrefs.Companion.getInstance().getLocalReadWords();
        AppLogger.log("local_read_word_count", "lastReadWords=" + lastReadWords + ", words=" + words);
        AppPrefs.Companion.getInstance().setLocalReadWords(lastReadWords + words);
    }

    // Current time followed by a random four-digit number.
    private final String genTrackingId() {
        // IntRange includes both ends, so the suffix always has four digits, joined to the
        // millisecond time with no separator.
        return "" + System.currentTimeMillis() + RangesKt.random(new IntRange(1000, 9999), Random.Default);
    }

    /**
     * Fraction of a chapter read: 0 when the page count is not positive, 1 at or past the last
     * page, otherwise page divided by pageCount (3 of 10 gives 0.3; page 0 gives 0).
     */
    private final float calcProgress(int page, int pageCount) {
        if (pageCount <= 0) {
            return 0.0f;
        }
        if (page >= pageCount) {
            return 1.0f;
        }
        return (page * 1.0f) / pageCount;
    }

    /**
     * Notified through setListener whenever the ReaderWordsTracker reports a words limit.
     */
    public interface Callback2 {
        void onChanged();
    }

    /**
     * Has no members; the marker constructor just delegates to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
