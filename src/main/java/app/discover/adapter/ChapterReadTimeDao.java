/*
 * Keeps one total read time per chapter of a book, in rows looked up by a "bid_chapterId" key
 * stored in the book_code column. save inserts a new row or updates the existing one without
 * letting the stored total shrink, and sumReadTimeByBookId adds up the totals across all chapter
 * rows of one book.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterReadTime;

import java.util.ArrayList;

/**
 * 章节阅读时长记录 DAO
 */
public final class ChapterReadTimeDao {

    public static final ChapterReadTimeDao instance = new ChapterReadTimeDao();

    private ChapterReadTimeDao() {
    }

    /**
     * Rejects a null record or a book id of 0 and returns false; otherwise returns true unless the
     * write throws. The key is built from both ids, for example bid 12 and chapter 7 give "12_7".
     */
    public static boolean save(NChapterReadTime readTime) {
        boolean state = false;
        if (readTime == null || readTime.getBookBid() == 0) {
            return state;
        }
        NChapterReadTime oldRecord = findByKey(readTime.getBookBid() + "_" + readTime.getChapterId());
        try {
            if (oldRecord != null) {
                // 时长取大值
                if (oldRecord.getChapterId() == readTime.getChapterId()
                        && readTime.getReadTotalTime() < oldRecord.getReadTotalTime()) {
                    readTime.setReadTotalTime(oldRecord.getReadTotalTime());
                }
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null) {
                    orm.update(readTime);
                }
            } else {
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null) {
                    orm.insert(readTime);
                }
            }
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Returns only the first match, or null when the ORM is null or no row has this key.
     */
    public static NChapterReadTime findByKey(String uniqueKey) {
        QueryBuilder<NChapterReadTime> qb = new QueryBuilder<>(NChapterReadTime.class)
                .whereEquals("book_code", uniqueKey);
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NChapterReadTime> results = orm == null ? null : orm.query(qb);
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Adds up readTotalTime for every chapter row of the book; returns 0 when there are no rows or
     * the ORM is null.
     */
    public static long sumReadTimeByBookId(int bookId) {
        QueryBuilder<NChapterReadTime> qb = new QueryBuilder<>(NChapterReadTime.class)
                .whereEquals("book_bid", bookId);
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NChapterReadTime> results = orm == null ? null : orm.query(qb);
        long sumTime = 0;
        if (results != null && results.size() > 0) {
            for (NChapterReadTime record : results) {
                sumTime += record.getReadTotalTime();
            }
        }
        return sumTime;
    }
}
