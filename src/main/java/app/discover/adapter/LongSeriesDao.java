/*
 * Persists long-series reading records through LiteOrm, keyed by long_series_id, with lookups by
 * series id or first book id and listings ordered by last_record_time. saveSeries loads any stored
 * row for the same series and fills gaps in the incoming record before updating, or inserts when
 * none exists, so empty fields do not erase stored values. A changed last-read book sets
 * ReaderChapterManager's refresh-needed flag. Each method fetches the handle from LiteOrmHelper
 * and does nothing, or returns null, when it is null; the delete and reset methods print and
 * swallow exceptions.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LongSeriesDao {
    /**
     * Sole instance, as the constructor is private; deleteSeriesById and resetSeriesRecordTime
     * route their lookups through it.
     */
    public static final LongSeriesDao INSTANCE = new LongSeriesDao();

    private LongSeriesDao() {
    }

    /**
     * Returns false for null, for a missing or non-positive series id, or for an exception during
     * merge or write; otherwise returns true, even when no database handle was available. The
     * passed object receives the merged values.
     */
    public static final boolean saveSeries(NBookLongSeries nBookLongSeries) {
        if (nBookLongSeries == null) {
            return false;
        }
        Integer bookLongSeriesId = nBookLongSeries.getBookLongSeriesId();
        if ((bookLongSeriesId == null ? 0 : bookLongSeriesId.intValue()) <= 0) {
            return false;
        }
        Integer bookLongSeriesId2 = nBookLongSeries.getBookLongSeriesId();
        NBookLongSeries findByLongSeriesId2 = findByLongSeriesId(bookLongSeriesId2 == null ? 0 : bookLongSeriesId2.intValue());
        try {
            if (findByLongSeriesId2 != null) {
                // Stored start and add times win whenever they are positive; incoming values are
                // kept only when storage has none. Incoming 300 with stored 100 keeps 100,
                // incoming 0 with stored 100 gives 100, and incoming 300 with stored 0 keeps 300.
                if (nBookLongSeries.getStartReadTime() <= 0) {
                    nBookLongSeries.setStartReadTime(findByLongSeriesId2.getStartReadTime());
                } else if (findByLongSeriesId2.getStartReadTime() > 0) {
                    nBookLongSeries.setStartReadTime(findByLongSeriesId2.getStartReadTime());
                }
                // A positive incoming last-record time replaces the stored one, and only a zero or
                // negative value takes the stored time. The chapter counts and the total read time
                // below follow the same fill-if-non-positive rule.
                if (nBookLongSeries.getLastRecordTime() <= 0) {
                    nBookLongSeries.setLastRecordTime(findByLongSeriesId2.getLastRecordTime());
                }
                if (nBookLongSeries.getAddRecordTime() <= 0) {
                    nBookLongSeries.setAddRecordTime(findByLongSeriesId2.getAddRecordTime());
                } else if (findByLongSeriesId2.getAddRecordTime() > 0) {
                    nBookLongSeries.setAddRecordTime(findByLongSeriesId2.getAddRecordTime());
                }
                if (nBookLongSeries.getReadChapterCount() <= 0) {
                    nBookLongSeries.setReadChapterCount(findByLongSeriesId2.getReadChapterCount());
                }
                if (nBookLongSeries.getTotalChapterCount() <= 0) {
                    nBookLongSeries.setTotalChapterCount(findByLongSeriesId2.getTotalChapterCount());
                }
                // A stored in-library flag of 1 survives any incoming value, so saving does not
                // remove a series from the library.
                if (findByLongSeriesId2.getIsInLibrary() == 1) {
                    nBookLongSeries.setIsInLibrary(findByLongSeriesId2.getIsInLibrary());
                }
                if (nBookLongSeries.getTotalReadTime() <= 0) {
                    nBookLongSeries.setTotalReadTime(findByLongSeriesId2.getTotalReadTime());
                }
                // Null ids count as -1. With no incoming last book, the stored one is copied; with
                // both ids positive and different, the chapter refresh flag is raised. Unlike the
                // collection save, a stored id of 0 or less never raises it.
                Integer lastBookId = nBookLongSeries.getLastBookId();
                if ((lastBookId == null ? -1 : lastBookId.intValue()) <= 0) {
                    nBookLongSeries.setLastBookId(findByLongSeriesId2.getLastBookId());
                } else {
                    Integer lastBookId2 = findByLongSeriesId2.getLastBookId();
                    if ((lastBookId2 == null ? -1 : lastBookId2.intValue()) > 0 && (!Intrinsics.areEqual(nBookLongSeries.getLastBookId(), findByLongSeriesId2.getLastBookId()))) {
                        ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                    }
                }
                // Null or empty cover, square cover and name strings are filled from storage.
                if (TextUtils.isEmpty(nBookLongSeries.getBookLongSeriesCover())) {
                    nBookLongSeries.setBookLongSeriesCover(findByLongSeriesId2.getBookLongSeriesCover());
                }
                if (TextUtils.isEmpty(nBookLongSeries.getBookLongSeriesSquareCover())) {
                    nBookLongSeries.setBookLongSeriesSquareCover(findByLongSeriesId2.getBookLongSeriesSquareCover());
                }
                if (TextUtils.isEmpty(nBookLongSeries.getBookLongSeriesName())) {
                    nBookLongSeries.setBookLongSeriesName(findByLongSeriesId2.getBookLongSeriesName());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(nBookLongSeries);
                }
            } else {
                LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm2 != null) {
                    liteOrm2.insert(nBookLongSeries);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Negative ids return null without a query, while 0 is queried. Returns the first row with a
     * matching long_series_id, or null.
     */
    public static final NBookLongSeries findByLongSeriesId(int i) {
        NBookLongSeries nBookLongSeries = null;
        if (i < 0) {
            return null;
        }
        QueryBuilder whereEquals = new QueryBuilder(NBookLongSeries.class).whereEquals("long_series_id", Integer.valueOf(i));
        Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(NBookLongSe…ng_series_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
        if (query != null && query.size() > 0) {
            nBookLongSeries = (NBookLongSeries) query.get(0);
        }
        return nBookLongSeries;
    }

    /**
     * Returns the first series whose first_book_id equals the given book id, with the same range
     * rule as findByLongSeriesId.
     */
    public static final NBookLongSeries findByFirstBookId(int i) {
        NBookLongSeries nBookLongSeries = null;
        if (i < 0) {
            return null;
        }
        QueryBuilder whereEquals = new QueryBuilder(NBookLongSeries.class).whereEquals("first_book_id", Integer.valueOf(i));
        Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(NBookLongSe…(\"first_book_id\", bookId)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
        if (query != null && query.size() > 0) {
            nBookLongSeries = (NBookLongSeries) query.get(0);
        }
        return nBookLongSeries;
    }

    /**
     * The most recently recorded series: the head of the list sorted by last_record_time
     * descending, or null when the table is empty or the handle is missing.
     */
    public static final NBookLongSeries getLatestSeries() {
        QueryBuilder appendOrderDescBy = new QueryBuilder(NBookLongSeries.class).appendOrderDescBy("last_record_time");
        Intrinsics.checkNotNullExpressionValue(appendOrderDescBy, "QueryBuilder(NBookLongSe…escBy(\"last_record_time\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        NBookLongSeries nBookLongSeries = null;
        ArrayList query = liteOrm == null ? null : liteOrm.query(appendOrderDescBy);
        if (query != null) {
            nBookLongSeries = (NBookLongSeries) CollectionsKt.firstOrNull((List) query);
        }
        return nBookLongSeries;
    }

    /**
     * All series, newest last_record_time first; returns null rather than an empty list when the
     * handle is missing.
     */
    public static final ArrayList<NBookLongSeries> getRecentSeries() {
        QueryBuilder appendOrderDescBy = new QueryBuilder(NBookLongSeries.class).appendOrderDescBy("last_record_time");
        Intrinsics.checkNotNullExpressionValue(appendOrderDescBy, "QueryBuilder(NBookLongSe…escBy(\"last_record_time\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(appendOrderDescBy);
    }

    public static final void deleteAllSeries() {
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return;
            }
            liteOrm.deleteAll(NBookLongSeries.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null input is ignored; otherwise the given row is deleted through LiteOrm.
     */
    public static final void deleteSeries(NBookLongSeries nBookLongSeries) {
        if (nBookLongSeries == null) {
            return;
        }
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return;
            }
            liteOrm.delete(nBookLongSeries);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id becomes -1, which findByLongSeriesId answers with null before any query.
     */
    public static final void deleteSeriesById(Integer num) {
        try {
            NBookLongSeries findByLongSeriesId = INSTANCE.findByLongSeriesId(num == null ? -1 : num.intValue());
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return;
            }
            liteOrm.delete(findByLongSeriesId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the in-library flag to 0 and writes the row back; last_record_time is not touched. A
     * null id maps to -1 and finds no row.
     */
    public static final void resetSeriesRecordTime(Integer num) {
        try {
            NBookLongSeries findByLongSeriesId = INSTANCE.findByLongSeriesId(num == null ? -1 : num.intValue());
            if (findByLongSeriesId != null) {
                findByLongSeriesId.setIsInLibrary(0);
            }
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return;
            }
            liteOrm.update(findByLongSeriesId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
