/*
 * Stores search history rows in the LiteOrm database and treats the search content as a record's
 * identity. saveSearchHistory calls findSearchHistory to find a row with the same content and
 * copies the new time and related fields onto it, or inserts the record when none exists.
 * getSearchHistory lists all rows newest first, and clearSearchHistory deletes every row. Each
 * method fetches the LiteOrm instance from LiteOrmHelper and skips database work when it is null.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord;

import java.util.ArrayList;
import java.util.Comparator;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

final public class SearchHistoryDao {
    public static final SearchHistoryDao INSTANCE = new SearchHistoryDao();

    private SearchHistoryDao() {
        // 单例模式
    }

    /**
     * Returns null when no database is available. Query errors are not caught here, unlike in save
     * and clear. Results are sorted by search time, newest first.
     */
    public static final ArrayList<NSearchHistoryRecord> getSearchHistory() {
        QueryBuilder query = new QueryBuilder(NSearchHistoryRecord.class);
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NSearchHistoryRecord> records = liteOrm != null ? (ArrayList<NSearchHistoryRecord>) liteOrm.query(query)
                : null;
        if (records != null && records.size() > 1) {
            // Sorts ascending by search time, and the reversal below turns that into newest first;
            // lists of zero or one record keep the order they were read in.
            CollectionsKt.sortWith(records, new Comparator() {
                @Override
                public final int compare(Object o, Object o2) {
                    return ComparisonsKt.compareValues(
                            (Comparable<Long>) ((NSearchHistoryRecord) o).getSearchTime(),
                            (Comparable<Long>) ((NSearchHistoryRecord) o2).getSearchTime());
                }
            });
        }
        if (records != null) {
            CollectionsKt.reverse(records);
        }
        return records;
    }

    /**
     * Looks up by the content of the given record only. Returns null for a null record, a missing
     * database or no match, and the first row when several share the content.
     */
    public static final NSearchHistoryRecord findSearchHistory(NSearchHistoryRecord record) {
        Object obj = null;
        if (record != null) {
            QueryBuilder query = new QueryBuilder(
                    NSearchHistoryRecord.class).whereEquals("search_content",
                            record.getSearchContent());
            Intrinsics.checkNotNullExpressionValue(query,
                    "QueryBuilder(NSearchHist\u2026ntent\", it.searchContent)");
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList arrayList = liteOrm != null ? liteOrm.query(query) : null;
            if (arrayList != null && arrayList.size() > 0) {
                obj = arrayList.get(0);
            }
        }
        return (NSearchHistoryRecord) obj;
    }

    /**
     * Upserts by search content: an existing row keeps its other fields and takes the six copied
     * fields from the argument, and the argument itself is inserted only when no row matches.
     */
    public static final boolean saveSearchHistory(NSearchHistoryRecord record) {
        if (record == null) {
            return false;
        }
        try {
            NSearchHistoryRecord findSearchHistory = findSearchHistory(record);
            if (findSearchHistory != null) {
                findSearchHistory.setSearchTime(record.getSearchTime());
                findSearchHistory.setCandidateAction(record.getCandidateAction());
                findSearchHistory.setBookId(record.getBookId());
                findSearchHistory.setRecTuId(record.getRecTuId());
                findSearchHistory.setAuthorUrl(record.getAuthorUrl());
                findSearchHistory.setGenre(record.getGenre());
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(findSearchHistory);
                }
            } else {
                LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm2 != null) {
                    liteOrm2.insert(record);
                }
            }
            // True also when no database is available and nothing was written; only an exception
            // gives false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes every search history row at once; like save, it reports true without a database and
     * false only on an exception.
     */
    public static final boolean clearSearchHistory() {
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm != null) {
                liteOrm.deleteAll(NSearchHistoryRecord.class);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
