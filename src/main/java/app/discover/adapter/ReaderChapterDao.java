/*
 * Reads and writes reader chapter-info rows holding a book id and a chapter id through LiteOrm.
 * saveChapterInfo uses findChapterInfo to choose between updating the stored row in place and
 * inserting the given one.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReaderChapterInfo;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderChapterDao {
    public static final ReaderChapterDao INSTANCE = new ReaderChapterDao();

    private ReaderChapterDao() {
    }

    /**
     * Returns at most 10 rows in no requested order, or null when the database handle is missing.
     */
    public static final ArrayList<RBookReaderChapterInfo> getChapterInfos() {
        QueryBuilder limit = new QueryBuilder(RBookReaderChapterInfo.class).limit("10");
        Intrinsics.checkNotNullExpressionValue(limit, "QueryBuilder(RBookReader…::class.java).limit(\"10\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        return liteOrm == null ? null : liteOrm.query(limit);
    }

    /**
     * Matches the stored row on reader_chapter_info_id against the given object's id; null input
     * or no match gives null.
     */
    public static final RBookReaderChapterInfo findChapterInfo(RBookReaderChapterInfo rBookReaderChapterInfo) {
        Object result = null;
        if (rBookReaderChapterInfo != null) {
            QueryBuilder whereEquals = new QueryBuilder(RBookReaderChapterInfo.class).whereEquals("reader_chapter_info_id", rBookReaderChapterInfo.getId());
            Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(RBookReader…_chapter_info_id\", it.id)");
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
            if (query != null && query.size() > 0) {
                result = query.get(0);
            }
        }
        return (RBookReaderChapterInfo) result;
    }

    /**
     * Only bookId and chapterId are copied onto an existing row before the update. Returns false
     * for null input or for any exception, which is dropped without logging; a missing database
     * handle still returns true.
     */
    public static final boolean saveChapterInfo(RBookReaderChapterInfo info) {
        if (info == null) {
            return false;
        }
        try {
            RBookReaderChapterInfo findChapterInfo = findChapterInfo(info);
            if (findChapterInfo != null) {
                findChapterInfo.setBookId(info.getBookId());
                findChapterInfo.setChapterId(info.getChapterId());
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm == null) {
                    return true;
                }
                liteOrm.update(findChapterInfo);
                return true;
            }
            LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm2 == null) {
                return true;
            }
            liteOrm2.insert(info);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }
}
