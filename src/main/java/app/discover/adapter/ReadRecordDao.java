/*
 * Reads and writes RBookReadRecord rows through the LiteOrm returned by LiteOrmHelper, which it
 * fetches again on every call. The list queries filter on flags such as book_enabled, is_delete,
 * on_shelf and is_in_serial, then sort in memory by last or start record time, newest first.
 * insertOrUpdateRecord is the central write. It looks up the stored row for the book id, merges
 * the stored fields into the incoming record and updates it, or inserts the record when no row
 * exists. The single-book helpers find the enabled row, change flags and write it back.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Static read-record DAO over LiteOrm. When LiteOrmHelper has no LiteOrm, every method writes
 * nothing and returns null, false or an unchanged record instead of throwing.
 */
public final class ReadRecordDao {
    /**
     * Only resetRecordFlag is an instance method, so it is reached through this singleton; all
     * other members are static.
     */
    public static final ReadRecordDao INSTANCE = new ReadRecordDao();

    private ReadRecordDao() {
    }

    /**
     * Every enabled row goes back through insertOrUpdateRecord with includeDisabled defaulted to
     * false, so it is merged with the enabled row for its own book id and written again. This also
     * recomputes lastAvailableChapter and turns a millisecond updateTime into seconds. Rows with
     * bookId <= 0 or saveLock > 0 are skipped.
     */
    public static final void saveAllEnabledRecords() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query != null) {
            for (RBookReadRecord rBookReadRecord : query) {
                insertOrUpdateRecord$default(rBookReadRecord, false, 2, null);
            }
        }
    }

    /**
     * The SQL orders rows by add_record_time ascending; the in-memory sort by lastRecordTime is
     * stable and is then reversed. Example: A(last=5, add=1), B(last=9, add=2), C(last=5, add=3)
     * sort to A, C, B and are returned as B, C, A, so ties show the later-added row first.
     */
    public static final ArrayList<RBookReadRecord> queryActiveRecords() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).whereAppendAnd().whereEquals("is_delete", false).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        // Lists of 0 or 1 rows skip the sort; reversing one row changes nothing.
        if (query != null && query.size() > 1) {
            CollectionsKt.sortWith(query, new Comparator<RBookReadRecord>() {
                @Override
                public int compare(RBookReadRecord first, RBookReadRecord second) {
                    return ComparisonsKt.compareValues(first.getLastRecordTime(), second.getLastRecordTime());
                }
            });
        }
        if (query != null) {
            CollectionsKt.reverse(query);
        }
        return query;
    }

    /**
     * Unlike the other list queries, this one does not filter on is_delete, so soft-deleted rows
     * with last_record_time > 0 are included.
     */
    public static final ArrayList<RBookReadRecord> queryRecordedBooks() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).whereAppendAnd().whereGreaterThan("last_record_time", 0).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query != null && query.size() > 1) {
            CollectionsKt.sortWith(query, new Comparator<RBookReadRecord>() {
                @Override
                public int compare(RBookReadRecord first, RBookReadRecord second) {
                    return ComparisonsKt.compareValues(first.getLastRecordTime(), second.getLastRecordTime());
                }
            });
        }
        if (query != null) {
            CollectionsKt.reverse(query);
        }
        return query;
    }

    /**
     * Uses the same filters as queryShelfRecordsByOrder; only the sort key differs, lastRecordTime
     * here.
     */
    public static final ArrayList<RBookReadRecord> queryShelfRecords() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).whereAppendAnd().whereEquals("on_shelf", true).whereAppendAnd().whereEquals("is_delete", false).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query != null && query.size() > 1) {
            CollectionsKt.sortWith(query, new Comparator<RBookReadRecord>() {
                @Override
                public int compare(RBookReadRecord first, RBookReadRecord second) {
                    return ComparisonsKt.compareValues(first.getLastRecordTime(), second.getLastRecordTime());
                }
            });
        }
        if (query != null) {
            CollectionsKt.reverse(query);
        }
        return query;
    }

    /**
     * Orders by startRecordTime instead of lastRecordTime, newest start first after the reverse.
     */
    public static final ArrayList<RBookReadRecord> queryShelfRecordsByOrder() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).whereAppendAnd().whereEquals("on_shelf", true).whereAppendAnd().whereEquals("is_delete", false).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query != null && query.size() > 1) {
            CollectionsKt.sortWith(query, new Comparator<RBookReadRecord>() {
                @Override
                public int compare(RBookReadRecord first, RBookReadRecord second) {
                    return ComparisonsKt.compareValues(first.getStartRecordTime(), second.getStartRecordTime());
                }
            });
        }
        if (query != null) {
            CollectionsKt.reverse(query);
        }
        return query;
    }

    /**
     * Returns enabled, non-deleted serial rows, ordered most recently read first.
     */
    public static final ArrayList<RBookReadRecord> querySerialRecords() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("is_in_serial", true).whereAppendAnd().whereEquals("book_enabled", true).whereAppendAnd().whereEquals("is_delete", false).appendOrderAscBy("add_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query != null && query.size() > 1) {
            CollectionsKt.sortWith(query, new Comparator<RBookReadRecord>() {
                @Override
                public int compare(RBookReadRecord first, RBookReadRecord second) {
                    return ComparisonsKt.compareValues(first.getLastRecordTime(), second.getLastRecordTime());
                }
            });
        }
        if (query != null) {
            CollectionsKt.reverse(query);
        }
        return query;
    }

    // Default-argument bridge: bit 2 of mask means includeDisabled takes its default value.
    public static boolean insertOrUpdateRecord$default(RBookReadRecord rBookReadRecord, boolean includeDisabled, int mask, Object marker) {
        // Only bit 2 is tested; when it is clear, the caller's includeDisabled passes through
        // unchanged.
        if ((mask & 2) != 0) {
            includeDisabled = false;
        }
        return insertOrUpdateRecord(rBookReadRecord, includeDisabled);
    }

    /**
     * Merge rule: the incoming record keeps any field that is non-empty or positive, and the
     * stored row fills the gaps. A boolean flag that is true in the stored row is copied, so a
     * stored false never clears an incoming true. The method returns true once the merge and write
     * finish without an exception.
     */
    public static final boolean insertOrUpdateRecord(RBookReadRecord rBookReadRecord, boolean includeDisabled) {
        boolean saved = false;
        if (rBookReadRecord == null) {
            return false;
        }
        // Starts true and is cleared only when the calculated chapter count fits within
        // chapterCount.
        boolean capToChapterCount = true;
        // Records with no valid book id, or with a save lock set, are rejected before any database
        // access.
        if (rBookReadRecord.getBookId() <= 0 || rBookReadRecord.getSaveLock() > 0) {
            return false;
        }
        if (LiteOrmHelper.getInstance().getLiteOrm() == null) {
            return false;
        }
        // With includeDisabled, any row for the book is merged, including one with book_enabled
        // false; otherwise only an enabled row counts, and a missing one leads to an insert.
        RBookReadRecord findEnabledRecordByBookId = includeDisabled ? findRecordByBookId(Integer.valueOf(rBookReadRecord.getBookId())) : findEnabledRecordByBookId(Integer.valueOf(rBookReadRecord.getBookId()));
        try {
            // Set on both the update and insert paths, so saving revives a soft-deleted or
            // disabled record.
            rBookReadRecord.setDelete(false);
            rBookReadRecord.setBookEnabled(true);
            if (findEnabledRecordByBookId != null) {
                if (TextUtils.isEmpty(rBookReadRecord.getBookName())) {
                    rBookReadRecord.setBookName(findEnabledRecordByBookId.getBookName());
                }
                if (TextUtils.isEmpty(rBookReadRecord.getBookCoverImgUrl())) {
                    rBookReadRecord.setBookCoverImgUrl(findEnabledRecordByBookId.getBookCoverImgUrl());
                }
                if (findEnabledRecordByBookId.isAutoUnlock()) {
                    rBookReadRecord.setAutoUnlock(findEnabledRecordByBookId.isAutoUnlock());
                }
                if (findEnabledRecordByBookId.isNotifyOn()) {
                    rBookReadRecord.setNotifyOn(findEnabledRecordByBookId.isNotifyOn());
                }
                if (findEnabledRecordByBookId.isPinned()) {
                    rBookReadRecord.setPinned(findEnabledRecordByBookId.isPinned());
                }
                if (findEnabledRecordByBookId.isReadComplete()) {
                    rBookReadRecord.setReadComplete(findEnabledRecordByBookId.isReadComplete());
                }
                if (findEnabledRecordByBookId.isUpdated()) {
                    rBookReadRecord.setUpdated(findEnabledRecordByBookId.isUpdated());
                }
                // The stored addRecordTime wins whenever it is positive, which keeps the
                // first-added time. For example, incoming 50 and stored 30 give 30, while incoming
                // 50 and stored 0 keep 50.
                if (rBookReadRecord.getAddRecordTime() <= 0 || findEnabledRecordByBookId.getAddRecordTime() > 0) {
                    rBookReadRecord.setAddRecordTime(findEnabledRecordByBookId.getAddRecordTime());
                }
                if (rBookReadRecord.getLastRecordTime() <= 0) {
                    rBookReadRecord.setLastRecordTime(findEnabledRecordByBookId.getLastRecordTime());
                }
                if (rBookReadRecord.getWordCount() <= 0) {
                    rBookReadRecord.setWordCount(findEnabledRecordByBookId.getWordCount());
                }
                if (rBookReadRecord.getSourceId() <= 0) {
                    rBookReadRecord.setSourceId(findEnabledRecordByBookId.getSourceId());
                }
                if (findEnabledRecordByBookId.isInSerial()) {
                    rBookReadRecord.setInSerial(findEnabledRecordByBookId.isInSerial());
                }
                if (findEnabledRecordByBookId.isDownloaded()) {
                    rBookReadRecord.setDownloaded(findEnabledRecordByBookId.isDownloaded());
                }
                // An incoming chapter <= 0 takes the stored chapter. Otherwise refresh is
                // requested when both are positive and differ (stored 3, incoming 5), or when a
                // stored row that was added but had no chapter gets an incoming chapter above 1.
                // The campaign book never triggers a refresh.
                if (rBookReadRecord.getLastReadChapter() <= 0) {
                    rBookReadRecord.setLastReadChapter(findEnabledRecordByBookId.getLastReadChapter());
                } else if (findEnabledRecordByBookId.getLastReadChapter() > 0 && rBookReadRecord.getLastReadChapter() != findEnabledRecordByBookId.getLastReadChapter() && rBookReadRecord.getBookId() != AppPrefs.Companion.getInstance().getCampaignBookIdFromInfo()) {
                    ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                } else if (findEnabledRecordByBookId.getAddRecordTime() > 0 && findEnabledRecordByBookId.getLastReadChapter() <= 0 && rBookReadRecord.getLastReadChapter() > 1 && rBookReadRecord.getBookId() != AppPrefs.Companion.getInstance().getCampaignBookIdFromInfo()) {
                    ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                }
                if (rBookReadRecord.getLastPagePosition() <= 0) {
                    rBookReadRecord.setLastPagePosition(findEnabledRecordByBookId.getLastPagePosition());
                }
                if (rBookReadRecord.getLastReadPage() <= 0) {
                    rBookReadRecord.setLastReadPage(findEnabledRecordByBookId.getLastReadPage());
                }
                // Follows the same rule as addRecordTime. This must run before the serial branch
                // below, which computes the chapter count from the merged startRecordTime.
                if (rBookReadRecord.getStartRecordTime() <= 0 || findEnabledRecordByBookId.getStartRecordTime() > 0) {
                    rBookReadRecord.setStartRecordTime(findEnabledRecordByBookId.getStartRecordTime());
                }
                if (rBookReadRecord.getTotalReadTime() <= 0) {
                    rBookReadRecord.setTotalReadTime(findEnabledRecordByBookId.getTotalReadTime());
                }
                // The result is the larger of the two update times, and a non-positive incoming
                // value is replaced by the stored one.
                if (rBookReadRecord.getUpdateTime() <= 0 || rBookReadRecord.getUpdateTime() < findEnabledRecordByBookId.getUpdateTime()) {
                    rBookReadRecord.setUpdateTime(findEnabledRecordByBookId.getUpdateTime());
                }
                // A value in milliseconds is converted to seconds.
                if (rBookReadRecord.getUpdateTime() / 1000 > 100000000) {
                    // For example, 500,000,000,000 becomes 500,000,000, while 50,000,000,000 gives
                    // a quotient of 50,000,000, which does not exceed 100,000,000, so it is left
                    // as is; this normalization happens only on the update path.
                    rBookReadRecord.setUpdateTime(rBookReadRecord.getUpdateTime() / 1000);
                }
                if (rBookReadRecord.getChapterCount() <= 0) {
                    rBookReadRecord.setChapterCount(findEnabledRecordByBookId.getChapterCount());
                }
                if (rBookReadRecord.getFreeChapterCount() <= 0) {
                    rBookReadRecord.setFreeChapterCount(findEnabledRecordByBookId.getFreeChapterCount());
                }
                if (!rBookReadRecord.isMarked()) {
                    rBookReadRecord.setMarked(findEnabledRecordByBookId.isMarked());
                }
                // A stored non-null, non-zero book type overrides the incoming one.
                Integer bookType = findEnabledRecordByBookId.getBookType();
                if ((bookType == null ? 0 : bookType.intValue()) != 0) {
                    rBookReadRecord.setBookType(findEnabledRecordByBookId.getBookType());
                }
                // Books that are not serial, or have all chapters open, get the full chapterCount.
                // For other books, calcChapterCount is capped at chapterCount: calc 12 with 10
                // chapters gives 10, and calc 7 gives 7. The campaign book with
                // ENABLE_OPEN_ALL_ONGOING_CHAPTERS set gets chapterCount instead.
                if (!rBookReadRecord.isInSerial() || rBookReadRecord.isAllChaptersOpen()) {
                    rBookReadRecord.setLastAvailableChapter(rBookReadRecord.getChapterCount());
                } else {
                    int calcChapterCount = ReaderChapterManager.Companion.getInstance().calcChapterCount(Long.valueOf(rBookReadRecord.getStartRecordTime()));
                    if (calcChapterCount <= rBookReadRecord.getChapterCount()) {
                        capToChapterCount = false;
                    }
                    if (capToChapterCount) {
                        calcChapterCount = rBookReadRecord.getChapterCount();
                    }
                    Integer campaignBookInfoAsInt = CampaignStore.INSTANCE.getCampaignBookInfoAsInt();
                    int bookId = rBookReadRecord.getBookId();
                    rBookReadRecord.setLastAvailableChapter((campaignBookInfoAsInt != null && campaignBookInfoAsInt.intValue() == bookId) && KeyValueStore.Companion.getDefault().getBoolean("ENABLE_OPEN_ALL_ONGOING_CHAPTERS", false) ? rBookReadRecord.getChapterCount() : calcChapterCount);
                }
                // When the computed value is still non-positive, for example because chapterCount
                // is 0, the stored value is used.
                if (rBookReadRecord.getLastAvailableChapter() <= 0) {
                    rBookReadRecord.setLastAvailableChapter(findEnabledRecordByBookId.getLastAvailableChapter());
                }
                // When the stored row is marked, its markInfo replaces whatever markInfo the
                // incoming record carried.
                if (findEnabledRecordByBookId.isMarked()) {
                    rBookReadRecord.setMarkInfo(findEnabledRecordByBookId.getMarkInfo());
                }
                if (TextUtils.isEmpty(rBookReadRecord.getBookAuthor())) {
                    rBookReadRecord.setBookAuthor(findEnabledRecordByBookId.getBookAuthor());
                }
                if (rBookReadRecord.getReadChapterCount() <= 0) {
                    rBookReadRecord.setReadChapterCount(findEnabledRecordByBookId.getReadChapterCount());
                }
                if (rBookReadRecord.getRecommended() <= 0) {
                    rBookReadRecord.setRecommended(findEnabledRecordByBookId.getRecommended());
                }
                if (TextUtils.isEmpty(rBookReadRecord.getCategoryName())) {
                    rBookReadRecord.setCategoryName(findEnabledRecordByBookId.getCategoryName());
                }
                // Only a negative readMode is replaced, so an incoming mode of 0 is kept.
                if (rBookReadRecord.getReadMode() < 0) {
                    rBookReadRecord.setReadMode(findEnabledRecordByBookId.getReadMode());
                }
                if (rBookReadRecord.getCategoryId() <= 0) {
                    rBookReadRecord.setCategoryId(findEnabledRecordByBookId.getCategoryId());
                }
                if (TextUtils.isEmpty(rBookReadRecord.getDescription())) {
                    rBookReadRecord.setDescription(findEnabledRecordByBookId.getDescription());
                }
                if (TextUtils.isEmpty(rBookReadRecord.getLanguageCode())) {
                    rBookReadRecord.setLanguageCode(findEnabledRecordByBookId.getLanguageCode());
                }
                // Unlike the string fields, extra is replaced only when null, so an empty value is
                // kept.
                if (rBookReadRecord.getExtra() == null) {
                    rBookReadRecord.setExtra(findEnabledRecordByBookId.getExtra());
                }
                // The LiteOrm is fetched again here, so if it has gone away since the check above,
                // nothing is written but true is still returned.
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(rBookReadRecord);
                }
            } else {
                // The insert path stores the record without merging, without updateTime
                // normalization and without computing lastAvailableChapter.
                LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm2 != null) {
                    liteOrm2.insert(rBookReadRecord);
                }
            }
            // Logged only after the write call returns without throwing.
            AppLogger.info("NP_BOOK_SAVE", "insertOrUpdateReadRecord, " + rBookReadRecord.getBookId() + ", lastPagePos:" + rBookReadRecord.getLastPagePosition() + ", lastPage:" + rBookReadRecord.getLastReadPage());
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            AppLogger.info("NP_BOOK_SAVE", "insertOrUpdateReadRecord error , " + (message == null ? "" : message));
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "book_record_save");
            String errorMessage = e.getMessage();
            params.put("error", errorMessage != null ? errorMessage : "");
            params.put("book_id", rBookReadRecord.getBookId());
            params.put("from_reader", ReadTimeTracker.companion.getInstance().getReading());
            ScreenEventTracker.instance.track("np_read_db_error", params);
        }
        return saved;
    }

    /**
     * Null or non-positive ids return null without a query. The query sets no order, so if a book
     * has several enabled rows, the first one the database returns is used.
     */
    public static final RBookReadRecord findEnabledRecordByBookId(Integer bookId) {
        if (bookId == null || bookId.intValue() <= 0) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_id", Integer.valueOf(bookId.intValue())).whereAppendAnd().whereEquals("book_enabled", true);
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        if (query == null || query.size() <= 0) {
            return null;
        }
        return query.get(0);
    }

    /**
     * Clears only the pinned flag, and any exception from the update is swallowed.
     */
    public final void resetRecordFlag(int bookId) {
        RBookReadRecord findEnabledRecordByBookId = findEnabledRecordByBookId(Integer.valueOf(bookId));
        if (findEnabledRecordByBookId != null) {
            try {
                findEnabledRecordByBookId.setPinned(false);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(findEnabledRecordByBookId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike findEnabledRecordByBookId, this matches rows whatever their book_enabled value, and
     * it does not reject non-positive ids.
     */
    public static final RBookReadRecord findRecordByBookId(Integer bookId) {
        if (bookId != null) {
            QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_id", Integer.valueOf(bookId.intValue()));
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
            if (query != null && query.size() > 0) {
                return query.get(0);
            }
        }
        return null;
    }

    /**
     * Clears the marked and updated flags, writes the row back and returns it, or null when no
     * enabled row exists. There is no try/catch here, so an update failure propagates to the
     * caller.
     */
    public static final RBookReadRecord clearRecordFlags(Integer bookId) {
        RBookReadRecord findEnabledRecordByBookId;
        if (bookId == null) {
            findEnabledRecordByBookId = null;
        } else {
            findEnabledRecordByBookId = findEnabledRecordByBookId(Integer.valueOf(bookId.intValue()));
            if (findEnabledRecordByBookId != null) {
                findEnabledRecordByBookId.setMarked(false);
                findEnabledRecordByBookId.setUpdated(false);
            }
            if (findEnabledRecordByBookId != null) {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(findEnabledRecordByBookId);
                }
            }
        }
        return findEnabledRecordByBookId;
    }

    /**
     * A last record time of 0 drops the row out of queryRecordedBooks, which requires
     * last_record_time > 0.
     */
    public static final RBookReadRecord clearLastRecordTime(Integer bookId) {
        if (bookId == null) {
            return null;
        }
        RBookReadRecord findEnabledRecordByBookId = findEnabledRecordByBookId(Integer.valueOf(bookId.intValue()));
        if (findEnabledRecordByBookId != null) {
            findEnabledRecordByBookId.setLastRecordTime(0L);
        }
        if (findEnabledRecordByBookId != null) {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm != null) {
                liteOrm.update(findEnabledRecordByBookId);
            }
            return findEnabledRecordByBookId;
        }
        return null;
    }

    /**
     * Sets the updated flag that clearRecordFlags clears, and returns the written row or null.
     */
    public static final RBookReadRecord markRecordFlagged(Integer bookId) {
        RBookReadRecord findEnabledRecordByBookId;
        if (bookId == null) {
            findEnabledRecordByBookId = null;
        } else {
            findEnabledRecordByBookId = findEnabledRecordByBookId(Integer.valueOf(bookId.intValue()));
            if (findEnabledRecordByBookId != null) {
                findEnabledRecordByBookId.setUpdated(true);
            }
            if (findEnabledRecordByBookId != null) {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(findEnabledRecordByBookId);
                }
            }
        }
        return findEnabledRecordByBookId;
    }

    /**
     * Returns the first enabled serial row whose serial_type is false; the query sets no order.
     */
    public static final RBookReadRecord findFirstSerialRecord() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class);
        Boolean bool = Boolean.TRUE;
        QueryBuilder serialQuery = queryBuilder.whereEquals("book_enabled", bool).whereAppendAnd().whereEquals("is_in_serial", bool).whereAppendAnd().whereEquals("serial_type", false);
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(serialQuery);
        if (query == null || query.size() <= 0) {
            return null;
        }
        return query.get(0);
    }

    /**
     * A null or empty array returns null rather than an empty list. The ids are copied into a new
     * array before being passed to whereIn, and a query exception is swallowed, returning null.
     */
    public static final ArrayList<RBookReadRecord> findRecordsByBookIds(Object[] bookIds) {
        if (bookIds != null && (bookIds.length != 0)) {
            QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class);
            queryBuilder.whereIn("book_id", Arrays.copyOf(bookIds, bookIds.length));
            try {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    return liteOrm.query(queryBuilder);
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Resets every row, enabled or not, and sets book_enabled to false; the rows stay in the
     * table. lastAvailableChapter is set to 1 rather than 0. A row that fails is skipped and makes
     * the result false, while the loop goes on with the rest.
     */
    public static final boolean resetAllRecords() {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class);
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<RBookReadRecord> query = liteOrm == null ? null : liteOrm.query(queryBuilder);
        // The result starts as true only when a LiteOrm is available.
        boolean success = liteOrm != null;
        if (query != null) {
            for (RBookReadRecord rBookReadRecord : query) {
                try {
                    rBookReadRecord.setAddRecordTime(0L);
                    rBookReadRecord.setMarked(false);
                    rBookReadRecord.setLastPagePosition(0);
                    rBookReadRecord.setLastAvailableChapter(1);
                    rBookReadRecord.setLastReadChapter(0);
                    rBookReadRecord.setLastReadPage(0);
                    rBookReadRecord.setLastReadProgress(0.0f);
                    rBookReadRecord.setUpdateTime(0L);
                    rBookReadRecord.setBookEnabled(false);
                    rBookReadRecord.setNotifyOn(false);
                    rBookReadRecord.setPinned(false);
                    rBookReadRecord.setUpdated(false);
                    rBookReadRecord.setLastReadChapterId(null);
                    rBookReadRecord.setLastChapterTitle((String) null);
                    rBookReadRecord.setReadMode(0);
                    rBookReadRecord.setUnreadCount(0);
                    rBookReadRecord.setCategoryId(0);
                    rBookReadRecord.setLastRecordTime(0L);
                    LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
                    if (liteOrm2 != null) {
                        liteOrm2.update(rBookReadRecord);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * total_read_time must be strictly greater than totalTime. Ordering is done in SQL by
     * last_record_time descending, so no in-memory sort is needed.
     */
    public static final ArrayList<RBookReadRecord> queryRecordsReadLongerThan(int totalTime) {
        QueryBuilder queryBuilder = new QueryBuilder(RBookReadRecord.class).whereEquals("book_enabled", true).whereAppendAnd().whereEquals("is_delete", false).whereAppendAnd().whereGreaterThan("total_read_time", Integer.valueOf(totalTime)).appendOrderDescBy("last_record_time");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(queryBuilder);
    }
}
