/*
 * Keeps one reading-progress row per book in the LiteOrm database, keyed by the book id written as
 * a string. saveOnGoingBook looks the row up through findOnGoingBook and either updates it or
 * inserts a new one. An update always sets the current chapter and also sets the reading time
 * unless told not to. getOnGoingBooks returns all rows newest first. Each call fetches the LiteOrm
 * instance from LiteOrmHelper and skips the database work when it is null.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderOnGoingBookInfo;

import java.util.ArrayList;
import java.util.Comparator;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

/**
 * OnGoing book local database access.
 * 在读书籍本地数据库访问单例
 *
 */
public final class OnGoingBookDao {

    public static final OnGoingBookDao INSTANCE = new OnGoingBookDao();

    private OnGoingBookDao() {
        // 单例模式
    }

    /**
     * Query all OnGoing books sorted by OnGoing time, newest first.
     * 查询所有在读书籍，按在读时间降序排列
     */
    public static final ArrayList<NReaderOnGoingBookInfo> getOnGoingBooks() {
        // Stays null when the database is missing. A failure after the query returns whatever was
        // assigned by then, which may be null or unsorted.
        ArrayList<NReaderOnGoingBookInfo> records = null;
        try {
            // The ascending database order is superseded by the in-memory sort and reversal below.
            QueryBuilder query = new QueryBuilder(NReaderOnGoingBookInfo.class)
                    .appendOrderAscBy("ongoing_time");
            Intrinsics.checkNotNullExpressionValue(query, "QueryBuilder(NReaderOnGo\u2026rderAscBy(\"ongoing_time\")");
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            records = liteOrm != null ? (ArrayList<NReaderOnGoingBookInfo>) liteOrm.query(query) : null;
            // Sorts by ongoing_time in memory (lists under two records skip it), then reverses
            // the list so the newest comes first.
            if (records != null && records.size() > 1) {
                CollectionsKt.sortWith(records, new Comparator() {
                    @Override
                    public final int compare(Object o, Object o2) {
                        // Compares the boxed long times, so a record read at 1000 sorts before one
                        // read at 2000 and ends up after it once the list is reversed.
                        return ComparisonsKt.compareValues(
                                (Comparable<Long>) Long.valueOf(((NReaderOnGoingBookInfo) o).getOnGoingTime()),
                                (Comparable<Long>) Long.valueOf(((NReaderOnGoingBookInfo) o2).getOnGoingTime()));
                    }
                });
            }
            if (records != null) {
                CollectionsKt.reverse(records);
            }
        } catch (Exception e) {
            // 查询失败时返回已加载的结果
        }
        return records;
    }

    /**
     * Find a specific OnGoing book by record id.
     * 通过记录ID查询在读书籍详情
     */
    public static final NReaderOnGoingBookInfo findOnGoingBook(String recordId) {
        // Returns null for a null id, a missing database or no match; when several rows match, the
        // first one returned by the query wins.
        Object found = null;
        if (recordId != null) {
            QueryBuilder query = new QueryBuilder(NReaderOnGoingBookInfo.class)
                    .whereEquals("reader_ongoing_record_id", recordId);
            Intrinsics.checkNotNullExpressionValue(query, "QueryBuilder(NReaderOnGo\u2026r_ongoing_record_id\", it)");
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList arrayList = liteOrm != null ? liteOrm.query(query) : null;
            if (arrayList != null && arrayList.size() > 0) {
                found = arrayList.get(0);
            }
        }
        return (NReaderOnGoingBookInfo) found;
    }

    /**
     * Save or update OnGoing book record
     * @return true on success
     * 保存或更新在读记录，成功返回true
     */
    public static final boolean saveOnGoingBook(final int bookId,
                                                final String bookName,
                                                final int chapterId,
                                                final boolean noUpdateTime) {
        // A null name throws here, before the try block, instead of producing false.
        Intrinsics.checkNotNullParameter(bookName, "bookName");
        try {
            // Negative ids are rejected, so record id strings such as "42" come only from
            // non-negative ids.
            if (bookId < 0) {
                return false;
            }
            String recordId = String.valueOf(bookId);
            NReaderOnGoingBookInfo bookInfo = findOnGoingBook(recordId);
            if (bookInfo != null) {
                // With noUpdateTime true only the current chapter changes, so the book keeps its
                // place in the newest-first order of getOnGoingBooks.
                if (!noUpdateTime) {
                    bookInfo.setOnGoingDate(DateUtils2.getTodayCompact());
                    bookInfo.setOnGoingTime(System.currentTimeMillis());
                }
                bookInfo.setCurrentOnGoingChapter(chapterId);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(bookInfo);
                }
            } else {
                NReaderOnGoingBookInfo mNReaderOnGoingBookInfo = new NReaderOnGoingBookInfo(
                        recordId, bookId, bookName, System.currentTimeMillis(),
                        DateUtils2.getTodayCompact(), chapterId);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.insert(mNReaderOnGoingBookInfo);
                }
            }
            // True is returned even when no database is available and nothing was written; only an
            // exception gives false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 默认参数桥接：掩码第 8 位置位时 noUpdateTime 取 false
    public static boolean saveOnGoingBook(int i, String str, int i2, boolean z, int i3, Object obj) {
        // The trailing Object is ignored. With a mask of 8, z is discarded, so saveOnGoingBook(7,
        // name, 3, true, 8, null) still updates the time.
        return saveOnGoingBook(i, str, i2, ((i3 & 8) != 0) ? false : z);
    }
}
