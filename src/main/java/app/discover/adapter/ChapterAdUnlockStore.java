/*
 * Stores and reads ad-unlock records (NChapterSplitAdUnLock) through the LiteOrm instance from
 * LiteOrmHelper, and merges stored unlock keys into a chapter object. saveUnlock finds an existing
 * row by the composite key bookBid_chapterId_splitAdId through findUnlock, then updates it or
 * inserts a new one. The query methods filter by book, or by book and chapter, and return either
 * raw rows or key strings. syncChapterUnlocks reads the keys for one chapter and copies them into
 * both the chapter's split-ad config list and the chapter's own list. When LiteOrm is null, writes
 * are skipped but still report success, and reads return null.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterSplitAdConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterAdUnlockStore {
    /**
     * Single shared instance; syncChapterUnlocks is the only instance method, and all the other
     * methods are static.
     */
    public static final ChapterAdUnlockStore instance = new ChapterAdUnlockStore();

    private ChapterAdUnlockStore() {
    }

    /**
     * Removes every unlock row. Returns false only when the delete throws; a null LiteOrm skips
     * the delete and still returns true.
     */
    public static final boolean deleteAllUnlocks() {
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm != null) {
                liteOrm.deleteAll(NChapterSplitAdUnLock.class);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static final boolean saveUnlock(NChapterSplitAdUnLock entity) {
        // Rejects a null entity or a zero book or chapter id; negative ids are not rejected here.
        if (entity == null || entity.getBookBid() == 0 || entity.getChapterId() == 0) {
            return false;
        }
        // Builds the lookup key in the same form as the book_chapter_split_id column, e.g. book
        // 12, chapter 3, split ad 7 gives "12_3_7". This lookup runs outside the try, so an
        // exception from findUnlock reaches the caller instead of the error report below.
        NChapterSplitAdUnLock existing = findUnlock(entity.getBookBid() + "_" + entity.getChapterId() + "_" + entity.getSplitAdId());
        try {
            if (existing != null) {
                // Keeps the later unlock time: if the stored row has 5000 and the new entity has
                // 4000, the entity is written with 5000; a newer entity time is written as is.
                if (existing.getChapterId() == entity.getChapterId() && entity.getUnLockTime() < existing.getUnLockTime()) {
                    entity.setUnLockTime(existing.getUnLockTime());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(entity);
                }
            } else {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.insert(entity);
                }
            }
            // Also reached when LiteOrm is null and nothing was written.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed write, reports an np_read_db_error event carrying the three ids, the
            // exception message (empty when there is none) and whether reading is in progress,
            // then returns false.
            ScreenEventTracker analytics2 = ScreenEventTracker.instance;
            Map<String, Object> map = new HashMap<>();
            map.put("action", "book_chapter_split_ad_unlock_save");
            String message = e.getMessage();
            map.put("error", message != null ? message : "");
            map.put("book_id", Integer.valueOf(entity.getBookBid()));
            map.put("chapter_id", Integer.valueOf(entity.getChapterId()));
            map.put("split_ad_id", Integer.valueOf(entity.getSplitAdId()));
            map.put("from_reader", Boolean.valueOf(ReadTimeTracker.companion.getInstance().getReading()));
            Unit unit = Unit.INSTANCE;
            analytics2.track("np_read_db_error", (Map) map);
            return false;
        }
    }

    /**
     * Returns the first row whose book_chapter_split_id equals the key, or null when nothing
     * matches or LiteOrm is null. Query exceptions are not caught here.
     */
    public static final NChapterSplitAdUnLock findUnlock(String uniqueKey) {
        Intrinsics.checkNotNullParameter(uniqueKey, "uniqueKey");
        QueryBuilder queryBuilder = new QueryBuilder<>(NChapterSplitAdUnLock.class);
        queryBuilder.whereEquals("book_chapter_split_id", uniqueKey);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NChapterSpl\u2026ter_split_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList arrayList = liteOrm == null ? null : liteOrm.query(queryBuilder);
        return (arrayList == null || arrayList.size() <= 0) ? null : (NChapterSplitAdUnLock) arrayList.get(0);
    }

    /**
     * Returns the stored composite keys of one chapter's unlocks and skips rows whose key is null.
     * Gives null for a non-positive id, a null LiteOrm or a failing query, and an empty list when
     * no rows match.
     */
    private static final ArrayList<String> queryChapterUnlockKeys(int bookId, int chapterId) {
        if (bookId <= 0 || chapterId <= 0) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder<>(NChapterSplitAdUnLock.class);
        queryBuilder.whereEquals("book_bid", Integer.valueOf(bookId)).whereAppendAnd().whereEquals("chapter_id", Integer.valueOf(chapterId));
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NChapterSpl\u2026(\"chapter_id\", chapterId)");
        ArrayList arrayList = null;
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList query = liteOrm == null ? null : liteOrm.query(queryBuilder);
            if (query != null) {
                ArrayList keys = new ArrayList();
                Iterator it = query.iterator();
                while (it.hasNext()) {
                    String bookChapterSplitAdId = ((NChapterSplitAdUnLock) it.next()).getBookChapterSplitAdId();
                    if (bookChapterSplitAdId != null) {
                        keys.add(bookChapterSplitAdId);
                    }
                }
                arrayList = keys;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns one "chapterId_splitAdId" string per unlock row of the book, e.g. chapter 3 and
     * split ad 7 give "3_7"; unlike the stored key, it has no book prefix. Gives null for a
     * non-positive id, a null LiteOrm or a failed query, and an empty list when there are no rows.
     */
    public static final ArrayList<String> queryBookUnlockKeys(int bookId) {
        if (bookId <= 0) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder<>(NChapterSplitAdUnLock.class);
        queryBuilder.whereEquals("book_bid", Integer.valueOf(bookId));
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NChapterSpl\u2026quals(\"book_bid\", bookId)");
        ArrayList arrayList = null;
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList query = liteOrm == null ? null : liteOrm.query(queryBuilder);
            if (query != null) {
                ArrayList keys = new ArrayList();
                Iterator it = query.iterator();
                while (it.hasNext()) {
                    NChapterSplitAdUnLock unlock = (NChapterSplitAdUnLock) it.next();
                    keys.add(unlock.getChapterId() + "_" + unlock.getSplitAdId());
                }
                arrayList = keys;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns the raw rows for the book, or null for a non-positive id, a null LiteOrm or an
     * exception.
     */
    public static final ArrayList<NChapterSplitAdUnLock> queryBookUnlocks(int bookId) {
        if (bookId <= 0) {
            return null;
        }
        QueryBuilder queryBuilder = new QueryBuilder<>(NChapterSplitAdUnLock.class);
        queryBuilder.whereEquals("book_bid", Integer.valueOf(bookId));
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NChapterSpl\u2026quals(\"book_bid\", bookId)");
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return null;
            }
            return liteOrm.query(queryBuilder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Merges stored keys into the chapter's lists; does nothing for a non-positive bookId.
     */
    public final void syncChapterUnlocks(int bookId, RBookChapter chapter) {
        if (bookId <= 0) {
            return;
        }
        ArrayList<String> chapterUnlockList = null;
        // The chapter's raw chapter number is used as the chapter_id filter; a null chapter passes
        // -1, which makes the query return null.
        ArrayList<String> queryChapterUnlockKeys = queryChapterUnlockKeys(bookId, chapter == null ? -1 : chapter.getRawChapterNum());
        RBookChapterSplitAdConf chapterSplitAdConf = chapter == null ? null : chapter.getChapterSplitAdConf();
        // An empty or missing config list is replaced by the queried list (which may be null);
        // otherwise each queried key not yet present is appended, so no duplicates are added.
        if (chapterSplitAdConf != null) {
            Collection adSplitUnlockList = chapterSplitAdConf.getAdSplitUnlockList();
            if (adSplitUnlockList == null || adSplitUnlockList.isEmpty()) {
                chapterSplitAdConf.setAdSplitUnlockList(queryChapterUnlockKeys);
            } else if (queryChapterUnlockKeys != null) {
                for (String key : queryChapterUnlockKeys) {
                    ArrayList<String> current = chapterSplitAdConf.getAdSplitUnlockList();
                    if (current != null && !current.contains(key)) {
                        ArrayList<String> target = chapterSplitAdConf.getAdSplitUnlockList();
                        if (target != null) {
                            target.add(key);
                        }
                    }
                }
            }
        }
        if (chapter == null) {
            chapterUnlockList = null;
        } else {
            chapterUnlockList = chapter.getAdSplitUnlockList();
        }
        // Applies the same merge to the chapter's own list: an empty or missing list is replaced,
        // and a non-empty one receives only the keys it lacks.
        if (chapterUnlockList == null || chapterUnlockList.isEmpty()) {
            if (chapter != null) {
                chapter.setAdSplitUnlockList(queryChapterUnlockKeys);
            }
        } else if (queryChapterUnlockKeys != null) {
            for (String key : queryChapterUnlockKeys) {
                ArrayList<String> current = chapter.getAdSplitUnlockList();
                if (current != null && !current.contains(key)) {
                    ArrayList<String> target = chapter.getAdSplitUnlockList();
                    if (target != null) {
                        target.add(key);
                    }
                }
            }
        }
    }
}
