/*
 * Tracks the reader's daily reading time and computes page layout heights, through a lazily
 * created shared instance reached via Companion.getInstance or the static getInstance.
 * updateReadTime keeps one NReadTime record in memory, advances its start, end, last-read and
 * total fields, and saves it through ReadTimeDao after changes; finishReading and touchReadTime
 * act on that same record. calculateLineCount derives a pixel height from DensityUtils screen
 * metrics, fixed dp margins and an optional offset. getLineCount caches the forced form of it, and
 * fitsOnPage compares an estimated text height with the unforced form. saveBookInfo and
 * loadBookInfo keep RBookInfo objects in the BOOK_INFO_CACHE store, keyed by user and book.
 */
package app.discover.adapter;

import android.os.Parcelable;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 阅读进度记录
 */
public final class ReadProgress {
    public static final Companion Companion = new Companion(null);
    /**
     * Built on first getValue by ReadProgressFactory, so each getInstance call returns the same
     * object.
     */
    private static final Lazy<ReadProgress> instanceHolder = LazyKt.lazy(ReadProgressFactory.INSTANCE);
    /**
     * Today's reading record; it stays null until the first updateReadTime call creates it.
     */
    private NReadTime readTime;
    private boolean readingActive = false;
    /**
     * Defaults to 16; getFontPixels adds 10 to it before converting from dp.
     */
    private float fontSize = 16f;

    /** The shared instance, for Kotlin callers (they cannot reach Companion.getInstance()). */
    public static final ReadProgress getInstance() {
        return Companion.getInstance();
    }

    public final static class Companion {
        private Companion() { }

        public final ReadProgress getInstance() {
            return (ReadProgress) ReadProgress.getInstanceHolder().getValue();
        }

        /**
         * Lets the static Companion field be built with a null marker while the no-argument
         * constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    /**
     * Offset subtracted by calculateLineCount when the new layout flag is off; it is 0 until set.
     */
    private int fallbackHeight;
    /**
     * Cached result of calculateLineCount(true); 0 means not yet computed.
     */
    private int cachedLineCount = 0;
    /**
     * setLineSpacing accepts only positive values, so this starts at 47 and never becomes zero or
     * negative.
     */
    private int lineSpacing = 47;

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    /**
     * Default-argument bridge: when bit 1 of mask is set, the caller omitted forceRecalc, which
     * then becomes false.
     */
    public static int getLineCount$default(ReadProgress readProgress, boolean forceRecalc, int mask, Object marker) {
        if ((mask & 1) != 0) {
            forceRecalc = false;
        }
        return readProgress.getLineCount(forceRecalc);
    }

    /**
     * Recomputes when the cached value is not positive or when forced. It always computes with
     * calculateLineCount(true), so the cached value has no offset and no bar corrections. Passing
     * false only reuses the cache.
     */
    public final int getLineCount(boolean forceRecalc) {
        if (this.cachedLineCount <= 0 || forceRecalc) {
            this.cachedLineCount = calculateLineCount(true);
        }
        return this.cachedLineCount;
    }

    public final boolean isReadingActive() {
        return readingActive;
    }

    public final void setReadingActive(boolean readingActive) {
        this.readingActive = readingActive;
    }

    public final float getFontSize() {
        return fontSize;
    }

    public final void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public final int getFallbackHeight() {
        return fallbackHeight;
    }

    public final void setFallbackHeight(int fallbackHeight) {
        this.fallbackHeight = fallbackHeight;
    }

    public final int getFontPixels() {
        // With the default font size of 16, this converts 26 from dp to pixels and truncates the
        // result to int.
        return (int) DensityUtils.getDpToPxF$default(DensityUtils.INSTANCE, null, this.fontSize + 10, 1, null);
    }

    public final int getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(int lineSpacing) {
        if (lineSpacing > 0) {
            this.lineSpacing = lineSpacing;
        }
    }

    /**
     * Closes the current stretch as active reading, so the time since the last stamp is added to
     * the total.
     */
    public final void finishReading() {
        updateReadTime(false);
    }

    /**
     * Moves the last-read stamp to now without adding to the total, so time before this call is
     * not counted on the next update. Does nothing before the record exists.
     */
    public final void touchReadTime() {
        NReadTime nReadTime = this.readTime;
        if (nReadTime != null) {
            nReadTime.setLastReadTime(System.currentTimeMillis());
        }
    }

    /**
     * Returns the accumulated total after updating the record along one of three paths: the first
     * call, a call on the same day, or the first call on a new day.
     */
    public final long updateReadTime(boolean isPaused) {
        NReadTime totalRecord;
        if (this.readTime == null) {
            // First call: start, end and last-read are all set to now and saved; the total keeps
            // the value the constructor gave it.
            this.readTime = new NReadTime(DateUtils2.getTodayCompact(), 0L, 0L, 0L, 0L, 30, null);
            NReadTime startRecord = this.readTime;
            if (startRecord != null) {
                startRecord.setReadStartTime(System.currentTimeMillis());
            }
            NReadTime endRecord = this.readTime;
            if (endRecord != null) {
                endRecord.setReadEndTime(System.currentTimeMillis());
            }
            NReadTime lastRecord = this.readTime;
            if (lastRecord != null) {
                lastRecord.setLastReadTime(System.currentTimeMillis());
            }
            ReadTimeDao.save(this.readTime);
        } else if (TextUtils.equals(this.readTime == null ? null : this.readTime.getReadDate(), DateUtils2.getTodayCompact())) {
            NReadTime startCheck = this.readTime;
            // Sets a start time only if the record does not yet have a positive one.
            if ((startCheck == null ? 0L : startCheck.getReadStartTime()) <= 0) {
                NReadTime startRecord = this.readTime;
                if (startRecord != null) {
                    startRecord.setReadStartTime(System.currentTimeMillis());
                }
            }
            // A paused call only restamps last-read, so the time since the previous stamp is not
            // added.
            if (isPaused) {
                NReadTime lastRecord = this.readTime;
                if (lastRecord != null) {
                    lastRecord.setLastReadTime(System.currentTimeMillis());
                }
            } else {
                NReadTime endRecord = this.readTime;
                if (endRecord != null) {
                    endRecord.setReadEndTime(System.currentTimeMillis());
                }
                long lastReadTime = this.readTime == null ? 0L : this.readTime.getLastReadTime();
                long readTotalTime = this.readTime == null ? 0L : this.readTime.getReadTotalTime();
                long readEndTime = this.readTime == null ? 0L : this.readTime.getReadEndTime();
                // Adds the time since the last stamp: a total of 60000, last-read 1000000 and now
                // 1030000 give a total of 90000. Last-read then becomes 1030000, so the same span
                // is not counted twice. Skipped while last-read is 0.
                if (lastReadTime > 0 && (totalRecord = this.readTime) != null) {
                    totalRecord.setReadTotalTime((readTotalTime + readEndTime) - lastReadTime);
                }
                NReadTime syncRecord = this.readTime;
                if (syncRecord != null) {
                    syncRecord.setLastReadTime(syncRecord == null ? 0L : syncRecord.getReadEndTime());
                }
            }
            ReadTimeDao.save(this.readTime);
        } else {
            // A new day began: close the previous day's record before starting today's
            long previousLastReadTime = this.readTime == null ? 0L : this.readTime.getLastReadTime();
            // Credits the previous day up to endOfDay of its last stamp with the same
            // total-plus-gap formula, and saves that record before the object is reused for today.
            // If last-read is 0, the old day is not saved.
            if (previousLastReadTime > 0) {
                NReadTime previousEndRecord = this.readTime;
                if (previousEndRecord != null) {
                    previousEndRecord.setReadEndTime(DateUtils2.endOfDay(previousLastReadTime));
                }
                long previousTotalTime = this.readTime == null ? 0L : this.readTime.getReadTotalTime();
                long previousEndTime = this.readTime == null ? 0L : this.readTime.getReadEndTime();
                if (previousLastReadTime > 0) {
                    NReadTime previousTotalRecord = this.readTime;
                    if (previousTotalRecord != null) {
                        previousTotalRecord.setReadTotalTime((previousTotalTime + previousEndTime) - previousLastReadTime);
                    }
                }
                NReadTime previousSyncRecord = this.readTime;
                if (previousSyncRecord != null) {
                    previousSyncRecord.setLastReadTime(previousSyncRecord == null ? 0L : previousSyncRecord.getReadEndTime());
                }
                ReadTimeDao.save(this.readTime);
            }
            // The same object is then rewritten for today: the date becomes today, the start
            // becomes startOfDay(now), and the end becomes now.
            NReadTime dateRecord = this.readTime;
            if (dateRecord != null) {
                dateRecord.setReadDate(DateUtils2.getTodayCompact());
            }
            NReadTime startRecord = this.readTime;
            if (startRecord != null) {
                startRecord.setReadStartTime(DateUtils2.startOfDay(System.currentTimeMillis()));
            }
            NReadTime endRecord = this.readTime;
            if (endRecord != null) {
                endRecord.setReadEndTime(System.currentTimeMillis());
            }
            long readStartTime = this.readTime == null ? 0L : this.readTime.getReadStartTime();
            long todayEndTime = this.readTime == null ? 0L : this.readTime.getReadEndTime();
            // Today's total is replaced, not added to: it becomes end minus start, e.g. start 1000
            // and end 4000 give 3000. Last-read then becomes the end time.
            if (readStartTime > 0 && todayEndTime > 0) {
                NReadTime todayTotalRecord = this.readTime;
                if (todayTotalRecord != null) {
                    todayTotalRecord.setReadTotalTime(todayEndTime - readStartTime);
                }
            }
            NReadTime syncRecord = this.readTime;
            if (syncRecord != null) {
                syncRecord.setLastReadTime(syncRecord == null ? 0L : syncRecord.getReadEndTime());
            }
            ReadTimeDao.save(this.readTime);
        }
        NReadTime result = this.readTime;
        // Returns 0 only when no record exists.
        return result != null ? result.getReadTotalTime() : 0L;
    }

    /**
     * The same default-argument bridge as getLineCount$default; fitsOnPage passes mask 1, so it
     * gets the unforced height.
     */
    public static int calculateLineCount$default(ReadProgress readProgress, boolean forceRecalc, int mask, Object marker) {
        if ((mask & 1) != 0) {
            forceRecalc = false;
        }
        return readProgress.calculateLineCount(forceRecalc);
    }

    public final int calculateLineCount(boolean forceRecalc) {
        // The offset is 54 dp when the new layout flag is on and fallbackHeight otherwise, and it
        // is subtracted only when forceRecalc is false.
        int offset = FeatureFlags.INSTANCE.isNewLayoutEnabled() ? DensityUtils.getDpToPx$default(DensityUtils.INSTANCE, null, 54f, 1, null) : this.fallbackHeight;
        int appliedOffset = forceRecalc ? 0 : offset;
        int contentTop = DensityUtils.getContentTop$default(DensityUtils.INSTANCE, null, 1, null);
        int contentBottom = DensityUtils.getContentBottom$default(DensityUtils.INSTANCE, null, 1, null);
        // The bar corrections are skipped when forced. When top equals bottom, top becomes bottom
        // minus the navigation bar height. When top plus the status bar height equals bottom,
        // bottom is first reduced by 48 dp and top is then set the same way. Otherwise both stay
        // as read.
        if (!forceRecalc) {
            int navBarHeight;
            if (contentTop == contentBottom) {
                navBarHeight = DensityUtils.getNavBarHeight$default(DensityUtils.INSTANCE, null, 1, null);
                contentTop = contentBottom - navBarHeight;
            } else if (DensityUtils.getStatusBarHeight$default(DensityUtils.INSTANCE, null, 1, null) + contentTop == contentBottom) {
                contentBottom -= DensityUtils.getDpToPx$default(DensityUtils.INSTANCE, null, 48.0f, 1, null);
                navBarHeight = DensityUtils.getNavBarHeight$default(DensityUtils.INSTANCE, null, 1, null);
                contentTop = contentBottom - navBarHeight;
            }
        }
        // The result is contentTop minus 84 dp, minus 12 dp (truncated to int), minus the applied
        // offset. For example, with those margins at 252 and 36 px and no offset, a contentTop of
        // 2000 gives 1712. The result can be negative.
        return ((((contentTop - DensityUtils.getDpToPx$default(DensityUtils.INSTANCE, null, 84f, 1, null)) - ((int) DensityUtils.getDpToPxF$default(DensityUtils.INSTANCE, null, 12.0f, 1, null))) - appliedOffset));
    }

    public final boolean fitsOnPage(final List<String> paragraphs, int usableHeight, final boolean isShortChapter) {
        float estimatedHeight = ChapterPaginator.INSTANCE.estimateHeight(paragraphs, usableHeight);
        int availableHeight = calculateLineCount$default(this, false, 1, null);
        // True only when the estimated height plus a reserve of 160 dp for short chapters, or 180
        // dp otherwise, stays strictly below the unforced available height; the cache is not used.
        return estimatedHeight + DensityUtils.getDpToPx$default(DensityUtils.INSTANCE, null, isShortChapter ? 160.0f : 180.0f, 1, null) < availableHeight;
    }

    public final void saveBookInfo(String userId, RBookInfo book) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(book, "book");
        // The key is the user id, an underscore and the book id, e.g. "u1_42"; loadBookInfo builds
        // the same key.
        String str = userId + "_" + book.getBookId();
        KeyValueStore.Companion.get("BOOK_INFO_CACHE").put(str, (Parcelable) book);
    }

    public final RBookInfo loadBookInfo(String userId, int bookId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        String str = userId + "_" + bookId;
        // Any exception while reading yields null.
        try {
            return KeyValueStore.Companion.get("BOOK_INFO_CACHE").getParcelable(str, RBookInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
