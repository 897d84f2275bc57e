/*
 * Keeps one read time row per day, matched on the read_time_date column. save updates the day's
 * existing row or inserts a new one, filling zero or negative times from the stored row, and
 * sumReadTime adds up the totals across all days.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReadTime;

import java.util.ArrayList;

/**
 * 每日阅读时长记录 DAO
 */
public final class ReadTimeDao {

    public static final ReadTimeDao instance = new ReadTimeDao();

    private ReadTimeDao() {
    }

    /**
     * Returns false only for a null record, and true once the write finishes without throwing. A
     * null read date is looked up as an empty string.
     */
    public static boolean save(NReadTime readTime) {
        boolean state = false;
        if (readTime == null) return state;
        NReadTime oldRec = findByDate(readTime.getReadDate() != null ? readTime.getReadDate() : "");
        try {
            if (oldRec != null) {
                // Only non-positive values are filled from the stored row, so any positive
                // incoming total replaces the stored total rather than adding to it. Example:
                // stored 600, incoming 200 saves 200.
                if (readTime.getReadEndTime() <= 0) readTime.setReadEndTime(oldRec.getReadEndTime());
                if (readTime.getReadStartTime() <= 0) readTime.setReadStartTime(oldRec.getReadStartTime());
                if (readTime.getReadTotalTime() <= 0) readTime.setReadTotalTime(oldRec.getReadTotalTime());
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

    public static NReadTime findByDate(String uniqueKey) {
        QueryBuilder<NReadTime> qb = new QueryBuilder<>(NReadTime.class)
                .whereEquals("read_time_date", uniqueKey);
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NReadTime> results = orm == null ? null : orm.query(qb);
        if (results != null && results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * Loads every daily row and adds up their totals; returns 0 when there are no rows or the ORM
     * is null.
     */
    public static long sumReadTime() {
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NReadTime> results = orm == null ? null : orm.query(NReadTime.class);
        long sumTime = 0;
        if (results != null && results.size() > 0) {
            for (NReadTime record : results) {
                sumTime += record.getReadTotalTime();
            }
        }
        return sumTime;
    }
}
