/*
 * Stores and reads audiobook shelf records through LiteOrm, keyed by the audio_book_id column.
 * save merges an incoming record with the stored one by filling its empty or non-positive fields,
 * and writes the unlock chapter list as a bracketed string; findById and both list methods run
 * parseUnlockChapters on what they return. listOnShelf and listContinueListening share one
 * ordering, with the most recent lastRecordTime first. removeFromShelf and resetLastRecordTime
 * load a record, change one field and update it in place, so a book leaves one list without its
 * row being deleted. Every method gets the ORM from LiteOrmHelper and does no database work when
 * it is null.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * 有声书“我的书架” DAO（ORM）
 */
public final class AudioBookDao {

    private AudioBookDao() {}

    public static final AudioBookDao instance = new AudioBookDao();

    /**
     * Returns the first row matching the id, or null when the id is zero or negative (no query is
     * run), when the ORM is null, or when nothing matches.
     */
    public static NPAudioBookRecord findById(int audioBookId) {
        if (audioBookId <= 0) return null;
        QueryBuilder<NPAudioBookRecord> qb = new QueryBuilder<>(NPAudioBookRecord.class)
                .whereEquals("audio_book_id", audioBookId);
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NPAudioBookRecord> list = orm == null ? null : orm.query(qb);
        if (list != null && list.size() > 0) {
            NPAudioBookRecord rec = list.get(0);
            rec.parseUnlockChapters();
            return rec;
        }
        return null;
    }

    /**
     * Returns false only for a null record or a missing or non-positive id; otherwise it returns
     * true once the insert or update branch finishes without throwing, which includes the case
     * where the ORM is null and nothing is written.
     */
    public static boolean save(NPAudioBookRecord record) {
        if (record == null || record.getAudioBookId() == null || record.getAudioBookId() <= 0) return false;
        boolean state = false;
        NPAudioBookRecord oldRecord = findById(record.getAudioBookId() == null ? 0 : record.getAudioBookId());
        try {
            if (oldRecord != null) {
                // Fill in fields from the stored record where the new one has none
                if (TextUtils.isEmpty(record.getBookCoverImgUrl())) record.setBookCoverImgUrl(oldRecord.getBookCoverImgUrl());
                if (TextUtils.isEmpty(record.getBookName())) record.setBookName(oldRecord.getBookName());
                if (TextUtils.isEmpty(record.getBookAuthor())) record.setBookAuthor(oldRecord.getBookAuthor());
                // A stored positive add time always wins, so re-saving never moves a book's add
                // time; the incoming value is kept only when it is positive and the stored one is
                // not. Example: new 500, old 100 gives 100; new 500, old 0 keeps 500.
                if (record.getAddRecordTime() <= 0 || oldRecord.getAddRecordTime() > 0) record.setAddRecordTime(oldRecord.getAddRecordTime());
                // Same rule as the add time: a positive stored start time is never overwritten.
                if (record.getStartRecordTime() <=0 || oldRecord.getStartRecordTime() > 0) record.setStartRecordTime(oldRecord.getStartRecordTime());
                if (record.getLastRecordTime() <=0) record.setLastRecordTime(oldRecord.getLastRecordTime());
                if (record.getLastPlayChapter() <=0) record.setLastPlayChapter(oldRecord.getLastPlayChapter());
                // Duration and chapter count are filled from the stored row only when the stored
                // value is positive, so a zero never replaces a zero.
                if (record.getDuration() <=0 && oldRecord.getDuration() > 0) record.setDuration(oldRecord.getDuration());
                if (record.getChapterCount() <=0 && oldRecord.getChapterCount() > 0) record.setChapterCount(oldRecord.getChapterCount());
                // A false flag is replaced by the stored one, so save can never take a book off
                // the shelf; removeFromShelf writes the false flag with update directly.
                if (!record.isOnShelf()) record.setOnShelf(oldRecord.isOnShelf());
                // The unlock list is not merged with the stored one: an empty or null list writes
                // an empty string, and this replaces any chapters saved before.
                if (record.getUnlockChapters() == null || record.getUnlockChapters().isEmpty()) {
                    record.setUnlockChapterStr("");
                } else {
                    ArrayList<Integer> chapters = record.getUnlockChapters();
                    // Joins with ", " between "[" and "]", and a limit of -1 means no truncation,
                    // so chapters 3, 5 and 8 become "[3, 5, 8]".
                    record.setUnlockChapterStr(chapters != null
                            ? CollectionsKt.joinToString(chapters, ", ", "[", "]", -1, "...", null) : null);
                }
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null) orm.update(record);
            } else {
                // A new record with no add time is stamped with the current time in milliseconds,
                // which later orders ties in the lists.
                if (record.getAddRecordTime() <= 0) record.setAddRecordTime(System.currentTimeMillis());
                if (record.getUnlockChapters() == null || record.getUnlockChapters().isEmpty()) {
                    record.setUnlockChapterStr("");
                } else {
                    ArrayList<Integer> chapters = record.getUnlockChapters();
                    record.setUnlockChapterStr(chapters != null
                            ? CollectionsKt.joinToString(chapters, ", ", "[", "]", -1, "...", null) : null);
                }
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null) orm.insert(record);
            }
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Rows come out of the query in ascending add time and are then stable-sorted by ascending
     * lastRecordTime, and reversing gives the latest listening first, with ties shown newest-added
     * first. Example: A(last 100, add 1), B(200, 2), C(100, 3) are queried as A,B,C, sorted to
     * A,C,B and returned as B,C,A. Returns null if the ORM is null.
     */
    public static ArrayList<NPAudioBookRecord> listOnShelf() {
        QueryBuilder<NPAudioBookRecord> qb = new QueryBuilder<>(NPAudioBookRecord.class)
                .whereEquals("on_shelf", true)
                .appendOrderAscBy("add_record_time");
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NPAudioBookRecord> list = orm == null ? null : orm.query(qb);
        if (list != null && list.size() > 1) {
            CollectionsKt.sortWith(list, (t1, t2) -> ComparisonsKt.compareValues(t1.getLastRecordTime(), t2.getLastRecordTime()));
        }
        if (list != null) {
            for (NPAudioBookRecord a : list) a.parseUnlockChapters();
        }
        if (list != null) {
            CollectionsKt.reverse(list);
        }
        return list;
    }

    /**
     * Takes only rows with a positive last_record_time, whether or not they are on the shelf,
     * ordered like listOnShelf; resetLastRecordTime removes a book from this list by setting that
     * time to 0.
     */
    public static ArrayList<NPAudioBookRecord> listContinueListening() {
        QueryBuilder<NPAudioBookRecord> qb = new QueryBuilder<>(NPAudioBookRecord.class)
                .whereGreaterThan("last_record_time", 0)
                .appendOrderAscBy("add_record_time");
        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList<NPAudioBookRecord> list = orm == null ? null : orm.query(qb);
        if (list != null && list.size() > 1) {
            CollectionsKt.sortWith(list, (t1, t2) -> ComparisonsKt.compareValues(t1.getLastRecordTime(), t2.getLastRecordTime()));
        }
        if (list != null) {
            for (NPAudioBookRecord a : list) a.parseUnlockChapters();
        }
        if (list != null) {
            CollectionsKt.reverse(list);
        }
        return list;
    }

    /**
     * Clears only the shelf flag and keeps the row, so listening time and unlocked chapters
     * survive; returns the updated record, or null when the id is null or not found.
     */
    public static NPAudioBookRecord removeFromShelf(Integer audioBookId) {
        NPAudioBookRecord record = audioBookId == null ? null : findById(audioBookId);
        if (record != null) {
            record.setOnShelf(false);
        }
        if (record != null) {
            LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
            if (orm != null) {
                orm.update(record);
            }
        }
        return record;
    }

    public static NPAudioBookRecord resetLastRecordTime(Integer audioBookId) {
        NPAudioBookRecord record = audioBookId == null ? null : findById(audioBookId);
        if (record != null) {
            record.setLastRecordTime(0L);
        }
        if (record != null) {
            LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
            if (orm != null) {
                orm.update(record);
            }
        }
        return record;
    }

    /**
     * Removes every audiobook row; any exception is printed and not passed on.
     */
    public static void deleteAll() {
        try {
            LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
            if (orm != null) {
                orm.deleteAll(NPAudioBookRecord.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
