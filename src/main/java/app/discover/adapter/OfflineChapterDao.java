/*
 * Stores and reads NOfflineBookChapter rows through the LiteOrm instance from LiteOrmHelper.
 * saveChapter upserts by bc_id: it looks up the stored row with findChapter and merges that row's
 * values into the incoming object. The two query methods return a book's chapters ordered by
 * chapter_id, optionally narrowed to one user. All members are static; when the helper has no
 * LiteOrm, lookups return null and saves write nothing.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * 管理离线章节功能
 */
public final class OfflineChapterDao {
    /**
     * Every member is static, so INSTANCE holds no state and only gives callers a reference to the
     * class.
     */
    public static final OfflineChapterDao INSTANCE = new OfflineChapterDao();

    /**
     * 保存一个离线章节数据，存在就更新，不存在就插入。
     */
    public static final boolean saveChapter(NOfflineBookChapter bookChapter) {
        if (bookChapter == null) {
            return false;
        }

        boolean successful = false;
        // A null bc id is looked up as the empty string, which satisfies findChapter's non-null
        // check. The lookup runs outside the try, so a query exception reaches the caller instead
        // of producing false.
        NOfflineBookChapter existing = findChapter(bookChapter.getBookChapterId() == null ? "" : bookChapter.getBookChapterId());


        try {
            if (existing != null) {
                // An empty name, URL or order id, and a finish time of 0 or less, are copied from
                // the stored row so that a save with partial data does not wipe them. The incoming
                // object itself is changed, so callers see the merged values.
                if (TextUtils.isEmpty((CharSequence)bookChapter.getChapterName())) {
                    bookChapter.setChapterName(existing.getChapterName());
                }

                if (TextUtils.isEmpty((CharSequence)bookChapter.getChapterUrl())) {
                    bookChapter.setChapterUrl(existing.getChapterUrl());
                }

                if (bookChapter.getDownloadFinishTime() <= 0L) {
                    bookChapter.setDownloadFinishTime(existing.getDownloadFinishTime());
                }

                if (TextUtils.isEmpty((CharSequence)bookChapter.getPurchaseOrderId())) {
                    bookChapter.setPurchaseOrderId(existing.getPurchaseOrderId());
                }

                // Once a row is stored with status 3, that status is kept. A later save cannot
                // move it back, unless it marks the chapter's file missing (1).
                if (existing.getDownloadStatus() == 3 && bookChapter.getDownloadStatus() != 1) {
                    bookChapter.setDownloadStatus(existing.getDownloadStatus());
                }

                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                // With no LiteOrm available nothing is written, yet the method still reports true.
                if (orm != null){
                    orm.update(bookChapter);
                }
            } else {
                LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
                if (orm != null){
                    orm.insert(bookChapter);
                }

            }
            successful = true;
        } catch (Exception e) {
            // Only a failing update or insert reaches this branch, which returns false.
            e.printStackTrace();
        }
        return successful;
    }


    /**
     * 查询章节
     */
    public static final NOfflineBookChapter findChapter(String bcId) {
        Intrinsics.checkNotNullParameter(bcId, "uniqueKey");

        QueryBuilder queryBuilder = new QueryBuilder(NOfflineBookChapter.class).whereEquals("bc_id", bcId);
        Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NOfflineBoo\u2026quals(\"bc_id\", uniqueKey)");

        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList chapters;
        if (orm == null) {
            chapters = null;
        } else {
            chapters = orm.query(queryBuilder);
        }
        // When several rows share the bc id, only the first match is returned; an empty or missing
        // result gives null.
        return chapters != null && chapters.size() > 0 ? (NOfflineBookChapter)chapters.get(0) : (NOfflineBookChapter)null;
    }

    public static final ArrayList<NOfflineBookChapter> queryChaptersByUser(int bookId, String userId) {
        QueryBuilder queryBuilder;
        // A non-empty userId narrows the query to that user's rows. A null or empty userId returns
        // every user's chapters of the book. Both cases sort by chapter_id ascending.
        if (!TextUtils.isEmpty((CharSequence)userId)) {

            queryBuilder = (new QueryBuilder(NOfflineBookChapter.class)).
                    whereEquals("bid", bookId).
                    whereAppendAnd().
                    whereEquals("user_id", userId).
                    appendOrderAscBy("chapter_id");

            Intrinsics.checkNotNullExpressionValue(queryBuilder, "{\n            QueryBuild\u2026y(\"chapter_id\")\n        }");
        } else {
            queryBuilder = (new QueryBuilder(NOfflineBookChapter.class)).
                    whereEquals("bid", bookId).
                    appendOrderAscBy("chapter_id");
            Intrinsics.checkNotNullExpressionValue(queryBuilder, "{\n            QueryBuild\u2026y(\"chapter_id\")\n        }");
        }

        QueryBuilder queryBuilder2 = queryBuilder;

        LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
        return orm == null ? null : orm.query(queryBuilder2);
    }

    public static final ArrayList<NOfflineBookChapter> queryChaptersByBook(int bookId) {
        ArrayList offlineChapters = null;
        // A bookId of 0 or less skips the query and returns null, the same result as a missing
        // database.
        if (bookId > 0) {
            QueryBuilder queryBuilder = new QueryBuilder(NOfflineBookChapter.class).whereEquals("bid", bookId).appendOrderAscBy("chapter_id");
            Intrinsics.checkNotNullExpressionValue(queryBuilder, "QueryBuilder(NOfflineBoo\u2026dOrderAscBy(\"chapter_id\")");

            LiteOrm orm = LiteOrmHelper.getInstance().getLiteOrm();
            if (orm != null) {
                offlineChapters = orm.query(queryBuilder);
            }
        }
        return offlineChapters;
    }

    private OfflineChapterDao() {
    }
}
