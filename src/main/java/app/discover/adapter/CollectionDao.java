/*
 * Persists reading-collection records through LiteOrm and looks them up by collection id, by last
 * book id, by library flag or by record time. Each call fetches the LiteOrm handle from
 * LiteOrmHelper and does nothing, or returns null, when that handle is null. saveCollection first
 * loads any stored row with the same collection id and fills gaps in the incoming record from it,
 * so fields that arrive empty or non-positive do not wipe stored values. Along the way it may set
 * ReaderChapterManager's refresh-needed flag when the last-read book appears to have changed. The
 * reset methods each load one row, change one field and write it back with update.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionDao {
    /**
     * Sole instance, since the constructor is private; the non-static reset methods are reached
     * through it.
     */
    public static final CollectionDao INSTANCE = new CollectionDao();

    private CollectionDao() {
    }

    /**
     * Returns false for a null record, a missing or non-positive collection id, or any exception
     * thrown while merging or writing; otherwise returns true. The passed object itself receives
     * the merged values, so callers see them after the call.
     */
    public static final boolean saveCollection(NBookCollection nBookCollection) {
        NBookCollection collection;
        if (nBookCollection == null) {
            return false;
        }
        Integer bookListId = nBookCollection.getBookListId();
        if ((bookListId == null ? 0 : bookListId.intValue()) <= 0) {
            return false;
        }
        Integer bookListId2 = nBookCollection.getBookListId();
        // Loads the stored row for the same collection id, or null when none exists; this choice
        // decides between the merge branch and the new-record branch below.
        NBookCollection findByCollectionId = findByCollectionId(bookListId2 == null ? 0 : bookListId2.intValue());
        boolean z = true;
        try {
            if (findByCollectionId != null) {
                // The stored start time wins whenever it is positive, and the incoming one is kept
                // only when storage has none: incoming 500 with stored 200 keeps 200, incoming 0
                // with stored 200 gives 200, and incoming 500 with stored 0 keeps 500.
                if (nBookCollection.getStartReadTime() <= 0) {
                    nBookCollection.setStartReadTime(findByCollectionId.getStartReadTime());
                } else if (findByCollectionId.getStartReadTime() > 0) {
                    nBookCollection.setStartReadTime(findByCollectionId.getStartReadTime());
                }
                // Unlike start time, a positive incoming last-record time replaces the stored one;
                // only a zero or negative value takes the stored time.
                if (nBookCollection.getLastRecordTime() <= 0) {
                    nBookCollection.setLastRecordTime(findByCollectionId.getLastRecordTime());
                }
                // Same rule as start time: a positive stored add time is kept over any incoming
                // value.
                if (nBookCollection.getAddRecordTime() <= 0) {
                    collection = nBookCollection;
                    nBookCollection.setAddRecordTime(findByCollectionId.getAddRecordTime());
                } else {
                    collection = nBookCollection;
                    if (findByCollectionId.getAddRecordTime() > 0) {
                        collection.setAddRecordTime(findByCollectionId.getAddRecordTime());
                    }
                }
                // The two chapter counts and the total read time are taken from storage only when
                // the incoming value is zero or negative; a positive incoming value overwrites the
                // stored one.
                if (collection.getReadChapterCount() <= 0) {
                    collection.setReadChapterCount(findByCollectionId.getReadChapterCount());
                }
                if (collection.getTotalChapterCount() <= 0) {
                    collection.setTotalChapterCount(findByCollectionId.getTotalChapterCount());
                }
                // Once the row is stored as in library (1), the flag stays 1 whatever the incoming
                // record says; a stored 0 leaves the incoming value alone.
                if (findByCollectionId.getIsInLibrary() == 1) {
                    collection.setIsInLibrary(findByCollectionId.getIsInLibrary());
                }
                if (collection.getTotalReadTime() <= 0) {
                    collection.setTotalReadTime(findByCollectionId.getTotalReadTime());
                }
                // A null last book id counts as -1. With no incoming book, the stored one is
                // copied. Otherwise the refresh flag is raised when both ids are positive and
                // differ, or, when storage has no positive id, when the incoming book sits past
                // the first position of the parsed serial list.
                Integer lastBookId = collection.getLastBookId();
                if ((lastBookId == null ? -1 : lastBookId.intValue()) <= 0) {
                    collection.setLastBookId(findByCollectionId.getLastBookId());
                } else {
                    Integer lastBookId2 = findByCollectionId.getLastBookId();
                    if ((lastBookId2 == null ? -1 : lastBookId2.intValue()) > 0 && (!Intrinsics.areEqual(collection.getLastBookId(), findByCollectionId.getLastBookId()))) {
                        ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                    } else {
                        Integer lastBookId3 = findByCollectionId.getLastBookId();
                        if ((lastBookId3 == null ? -1 : lastBookId3.intValue()) <= 0) {
                            ArrayList<Integer> parseSerialBookIds = collection.parseSerialBookIds();
                            // indexOf gives -1 when the id is absent and 0 for the first entry,
                            // and a null list maps to -1, so only a book at index 1 or later
                            // raises the flag: with serial ids [11, 12, 13], last book 12 gives
                            // index 1 and sets it, while 11 gives 0 and does not.
                            if ((parseSerialBookIds == null ? -1 : CollectionsKt.indexOf((List<? extends Integer>) parseSerialBookIds, collection.getLastBookId())) > 0) {
                                ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                            }
                        }
                    }
                }
                // Shelf type follows the stored row only for collections already in the library,
                // in line with the in-library rule above.
                if (findByCollectionId.getIsInLibrary() == 1) {
                    collection.setAddToShelfType(findByCollectionId.isAddToShelfType());
                }
                // TextUtils.isEmpty treats null and "" alike, so either one pulls the stored
                // cover, square cover, name or serial id list.
                if (TextUtils.isEmpty(collection.getBookListCover())) {
                    collection.setBookListCover(findByCollectionId.getBookListCover());
                }
                if (TextUtils.isEmpty(collection.getBookListSquareCover())) {
                    collection.setBookListSquareCover(findByCollectionId.getBookListSquareCover());
                }
                if (TextUtils.isEmpty(collection.getBookListName())) {
                    collection.setBookListName(findByCollectionId.getBookListName());
                }
                if (TextUtils.isEmpty(collection.getSerialBookIdList())) {
                    collection.setSerialBookIdList(findByCollectionId.getSerialBookIdList());
                }
                // z starts true and turns false only for a non-empty incoming cover list, so a
                // null or empty list takes the stored one.
                Collection coverUrls = collection.getCoverUrls();
                if (coverUrls != null && !coverUrls.isEmpty()) {
                    z = false;
                }
                if (z) {
                    collection.setCoverUrls(findByCollectionId.getCoverUrls());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(collection);
                }
            } else {
                // With no stored row there is nothing to merge, but the same serial-position check
                // as above decides whether the refresh flag is set.
                NBookCollection collection2 = nBookCollection;
                ArrayList<Integer> parseSerialBookIds2 = collection2.parseSerialBookIds();
                if ((parseSerialBookIds2 == null ? -1 : CollectionsKt.indexOf((List<? extends Integer>) parseSerialBookIds2, collection2.getLastBookId())) > 0) {
                    ReaderChapterManager.Companion.getInstance().setRefreshNeeded(true);
                }
            }
            LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm2 != null) {
                liteOrm2.insert(nBookCollection);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Negative ids give null without a query, while 0 is still queried. Returns the first row
     * whose book_collection_id equals the id, or null when there is no match or the database
     * handle is null.
     */
    public static final NBookCollection findByCollectionId(int i) {
        if (i < 0) {
            return null;
        }
        QueryBuilder whereEquals = new QueryBuilder(NBookCollection.class).whereEquals("book_collection_id", Integer.valueOf(i));
        // Kotlin runtime check that throws at once if the builder chain returned null.
        Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(NBookCollec…ollection_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
        return (query == null || query.size() <= 0) ? null : (NBookCollection) query.get(0);
    }

    /**
     * Same lookup as findByCollectionId but on last_book_id; when several collections share that
     * book, only the first returned row is used.
     */
    public static final NBookCollection findByLastBookId(int i) {
        if (i < 0) {
            return null;
        }
        QueryBuilder whereEquals = new QueryBuilder(NBookCollection.class).whereEquals("last_book_id", Integer.valueOf(i));
        Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(NBookCollec…last_book_id\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
        return (query == null || query.size() <= 0) ? null : (NBookCollection) query.get(0);
    }

    /**
     * Collections flagged is_in_library = 1, newest last_record_time first; returns null when the
     * database handle is missing. resetLastReadFlag takes a row out of this list by setting the
     * flag to 0.
     */
    public static final ArrayList<NBookCollection> getInLibraryCollections() {
        QueryBuilder appendOrderDescBy = new QueryBuilder(NBookCollection.class).whereEquals("is_in_library", 1).appendOrderDescBy("last_record_time");
        Intrinsics.checkNotNullExpressionValue(appendOrderDescBy, "QueryBuilder(NBookCollec…escBy(\"last_record_time\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(appendOrderDescBy);
    }

    /**
     * Every collection row, ordered by last_record_time descending, so rows reset to 0 sort to the
     * end.
     */
    public static final ArrayList<NBookCollection> getRecentCollections() {
        QueryBuilder appendOrderDescBy = new QueryBuilder(NBookCollection.class).appendOrderDescBy("last_record_time");
        Intrinsics.checkNotNullExpressionValue(appendOrderDescBy, "QueryBuilder(NBookCollec…escBy(\"last_record_time\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(appendOrderDescBy);
    }

    /**
     * Like getRecentCollections but limited to last_record_time > 0, so rows cleared by
     * resetRecordTime or resetRecordTimeByLastBook drop out.
     */
    public static final ArrayList<NBookCollection> getRecordedCollections() {
        QueryBuilder appendOrderDescBy = new QueryBuilder(NBookCollection.class).whereGreaterThan("last_record_time", 0).appendOrderDescBy("last_record_time");
        Intrinsics.checkNotNullExpressionValue(appendOrderDescBy, "QueryBuilder(NBookCollec…escBy(\"last_record_time\")");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        if (liteOrm == null) {
            return null;
        }
        return liteOrm.query(appendOrderDescBy);
    }

    /**
     * Ids of 0 or below are ignored. Loads the row, zeroes its last record time and updates it; a
     * missing row or handle ends the call quietly, and exceptions are only printed.
     */
    public final void resetRecordTime(int i) {
        if (i > 0) {
            try {
                NBookCollection findByCollectionId = findByCollectionId(i);
                if (findByCollectionId == null) {
                    return;
                }
                findByCollectionId.setLastRecordTime(0L);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm == null) {
                    return;
                }
                liteOrm.update(findByCollectionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same reset as resetRecordTime, but the row is found by last book id, so only the first
     * collection holding that book is reset.
     */
    public final void resetRecordTimeByLastBook(int i) {
        if (i > 0) {
            try {
                NBookCollection findByLastBookId = findByLastBookId(i);
                if (findByLastBookId == null) {
                    return;
                }
                findByLastBookId.setLastRecordTime(0L);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm == null) {
                    return;
                }
                liteOrm.update(findByLastBookId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the in-library flag to 0 on the row with this collection id and updates it, which
     * removes it from getInLibraryCollections; ids of 0 or below and missing rows are ignored.
     */
    public final void resetLastReadFlag(int i) {
        if (i > 0) {
            try {
                NBookCollection findByCollectionId = findByCollectionId(i);
                if (findByCollectionId == null) {
                    return;
                }
                findByCollectionId.setIsInLibrary(0);
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm == null) {
                    return;
                }
                liteOrm.update(findByCollectionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes every NBookCollection row in one call; failures are printed and swallowed.
     */
    public static final void deleteAllCollections() {
        try {
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm == null) {
                return;
            }
            liteOrm.deleteAll(NBookCollection.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null id, or an id with no stored row, returns null and writes nothing. Otherwise sets
     * openFromLib on the stored row, updates it, and returns that same object.
     */
    public static final NBookCollection markInLibrary(Integer num) {
        NBookCollection nBookCollection;
        if (num != null) {
            NBookCollection findByCollectionId = INSTANCE.findByCollectionId(num.intValue());
            if (findByCollectionId != null) {
                findByCollectionId.setOpenFromLib(true);
            }
            if (findByCollectionId != null) {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    liteOrm.update(findByCollectionId);
                }
            }
            nBookCollection = findByCollectionId;
        } else {
            nBookCollection = null;
        }
        return nBookCollection;
    }
}
