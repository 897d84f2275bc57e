/*
 * Builds the reader's library shelf and a "recently viewed" list by merging server data with
 * records kept in local DAOs. refreshLibrary always fetches recommendations first. Its callback
 * then does one of two things: it runs the compose request, which fills the shelf fields and then
 * rebuilds, or it rebuilds from local data straight away. Rebuilds run on an io thread and hand
 * the merged, sorted list to the view on the main thread. The three shelf fields and
 * recommendBookInfos are shared state: network callbacks write them and the background merges read
 * them. Each async job adds its Disposable to the view and removes it when its callback finishes.
 */
package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

public final class LibraryShelf {
    /**
     * May be null, so every call on it is guarded. It receives each Disposable and the final
     * record lists.
     */
    private final LibraryLoginGate view;
    /**
     * Set by loadRecommendations. It is null when the feature switch is off or the response has no
     * data, and it keeps its old value when the request fails. buildShelfRecords turns it into
     * shelf records, and mergeInfosIntoShelf uses it as the fallback for an empty local shelf.
     */
    private ArrayList<RBookInfo> recommendBookInfos;
    /**
     * Books from the compose response. They set the merge order in mergeInfosIntoShelf and supply
     * expiry data to applyBookInfoStatus. The field is null after a successful response without
     * data and is left unchanged on failure.
     */
    private ArrayList<RBookInfo> shelfBookInfos;
    /**
     * Collections from the compose response. mergeCollectionsIntoShelf uses them to order and
     * extend the local in-library collections.
     */
    private ArrayList<NBookCollection> shelfCollections;
    /**
     * Audio books from the compose response. mergeAudioBooksIntoShelf merges them with the audio
     * records marked on shelf.
     */
    private ArrayList<NPAudioBook> shelfAudioBooks;

    public LibraryShelf(LibraryLoginGate view) {
        this.view = view;
    }

    /**
     * Recommendations are always reloaded before anything else. With true, the compose request
     * runs next and then a local rebuild. With false, only the local rebuild runs, using whatever
     * shelf fields earlier fetches left behind.
     */
    public final void refreshLibrary(final boolean reloadCompose) {
        if (reloadCompose) {
            loadRecommendations(new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    LibraryShelf.reloadLibraryCompose(LibraryShelf.this);
                    return Unit.INSTANCE;
                }
            });
        } else {
            loadRecommendations(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LibraryShelf.reloadShelf(LibraryShelf.this);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Requests the user's library from the server, then stores the result and rebuilds the shelf
     * through onComposeLoaded or onComposeFailed. The request differs from the recommendation one
     * in its third argument and its final int.
     */
    private final void fetchLibraryCompose() {
        final BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 1, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217722, null);
        // A holder, so the callbacks can reach the Disposable that is only assigned once subscribe
        // has returned.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        ApiTracker.INSTANCE.trackBegin("library_compose");
        // Start time; both callbacks report the current time minus this value as the request
        // duration.
        final long time = System.currentTimeMillis();
        // Only subscribeOn is set, so the callbacks are not moved to the main thread. The
        // background merge they start switches threads by itself.
        disposable.element = BookApiRepository.INSTANCE.loadReaderLibrary(request).subscribeOn(Schedulers.io()).subscribe(response -> {
            LibraryShelf.onComposeLoaded(request, time, this, disposable, (ApiResponse) response);
        }, error -> {
            LibraryShelf.onComposeFailed(request, time, this, disposable, error);
        });
        LibraryLoginGate libraryLoginGate = this.view;
        // Registered so the view holds the request while it runs. Each callback removes it again.
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    /**
     * On success, stores the collections, books and audio books from the response data, caches
     * every book, rebuilds the shelf and starts the viewed-books load. A null response or null
     * data sets all three fields to null, so the merges fall back to local and recommended data.
     */
    private static final void onComposeLoaded(BookCommonRequest $request, long $time, LibraryShelf this$0, Ref.ObjectRef $disposable, ApiResponse response) {
        // 256 leaves the last tracking argument at its default value
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "library_compose", $request.toString(), true, System.currentTimeMillis() - $time, 0, "", response == null ? 0L : response.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        BookListResponse module;
        // The data is read again for each field. A null response or null data yields null for each
        // of them.
        this$0.shelfCollections = (response == null || (module = (BookListResponse) response.getData()) == null) ? null : module.getBookCollection();
        this$0.shelfBookInfos = (response == null || (module = (BookListResponse) response.getData()) == null) ? null : module.getBooks();
        BookListResponse shelfModule = response == null ? null : (BookListResponse) response.getData();
        ArrayList<NPAudioBook> arrayList;
        if (shelfModule == null) {
            arrayList = null;
        } else {
            arrayList = shelfModule.getAudioBooks();
        }
        this$0.shelfAudioBooks = arrayList;
        if (response != null && (module = (BookListResponse) response.getData()) != null) {
            ArrayList<RBookInfo> bookArray = module.getBooks();
            if (bookArray != null) {
                // Each server book is added to BookCache before the shelf rebuild starts, so it is
                // cached by the time the merge runs.
                for (RBookInfo info : bookArray) {
                    BookCache.getInstance().addBook(info);
                }
            }
        }
        // Runs after the fields are assigned, so the background merge sees this response. Only
        // this success path also calls loadViewedBooks.
        reloadShelf(this$0);
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
        this$0.loadViewedBooks();
    }

    /**
     * On failure, reports the error code, the message (empty when null) and the response time. The
     * three shelf fields keep their previous values, so the rebuild uses the last successful
     * fetch, or null before the first one. Unlike the success path, viewed books are not reloaded.
     */
    private static final void onComposeFailed(BookCommonRequest $request, long $time, LibraryShelf this$0, Ref.ObjectRef $disposable, Throwable error) {
        String message = error.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "library_compose", $request.toString(), false, System.currentTimeMillis() - $time, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        reloadShelf(this$0);
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Static entry point that the anonymous callback in refreshLibrary uses to start the local
     * rebuild.
     */
    public static final void reloadShelf(LibraryShelf this$0) {
        this$0.loadShelfLocally();
    }

    /**
     * Static entry point that the anonymous callback in refreshLibrary uses to start the compose
     * request.
     */
    public static final void reloadLibraryCompose(LibraryShelf this$0) {
        this$0.fetchLibraryCompose();
    }

    /**
     * Converts each recommended book into a shelf record in the same order. Returns an empty list
     * when there are no recommendations.
     */
    private final ArrayList<RBookReadRecord> buildShelfRecords() {
        ArrayList<RBookReadRecord> entity = new ArrayList<>();
        ArrayList<RBookInfo> books = this.recommendBookInfos;
        if (books != null) {
            for (RBookInfo bookInfo : books) {
                entity.add(toReadRecord(bookInfo));
            }
        }
        return entity;
    }

    /**
     * Builds a read record from server book info: a record with defaults, then overwritten field
     * by field. The key joins id and name, e.g. id 42 and name "Tide" give "42_Tide". A null id
     * gives int id 0. Integer flags count as true only when they equal 1, so null means false.
     */
    private final RBookReadRecord toReadRecord(RBookInfo bookInfo) {
        RBookReadRecord entity = new RBookReadRecord(bookInfo.getBookId() + "_" + bookInfo.getBookName(), bookInfo.getBookId() == null ? 0 : bookInfo.getBookId().intValue(), false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
        entity.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
        entity.setBookName(bookInfo.getBookName());
        entity.setBookAuthor(bookInfo.getBookAuthor());
        entity.setChapterCount(bookInfo.getChapterCount() == null ? 0 : bookInfo.getChapterCount().intValue());
        // isRecommended equal to 1 keeps the book off the shelf. Any other value, e.g. 0, puts it
        // on the shelf.
        entity.setOnShelf(bookInfo.getIsRecommended() != 1);
        boolean z = true;
        entity.setComplete(bookInfo.getIsComplete() != null && bookInfo.getIsComplete().intValue() == 1);
        entity.setHasCopyright(bookInfo.getHasCopyright());
        entity.setAutoAddToShelf(true);
        entity.setRecommended(bookInfo.getIsRecommended());
        entity.setHadPurchasedOffLine(bookInfo.getIsOfflinePurchased() != null && bookInfo.getIsOfflinePurchased().intValue() == 1);
        entity.setHasLocker(bookInfo.getHasLocker());
        // serialType and inSerial (set below) both come from isSerialByNet == 1.
        entity.setSerialType(bookInfo.getIsSerialByNet() != null && bookInfo.getIsSerialByNet().intValue() == 1);
        // Current and stored serial chapter numbers start equal. Because of that, the check in
        // fetchShelfInBackground (current greater than stored) does not treat a fresh record as
        // having new chapters.
        entity.setCurrentSerialChapterNum(bookInfo.getSerialChapterNum());
        entity.setSerialChapterNum(bookInfo.getSerialChapterNum());
        entity.setInSerial(bookInfo.getIsSerialByNet() != null && bookInfo.getIsSerialByNet().intValue() == 1);
        entity.setOpenFromLib(true);
        entity.setExpireRemaining(bookInfo.getExpireRemaining());
        entity.setExpireDate(bookInfo.getExpireDate());
        entity.setSupportOffline(bookInfo.getSupportOffline());
        entity.setAddToShelfType(false);
        entity.setBookRating(bookInfo.getRating());
        // z starts true and is cleared unless isRealSerial is exactly 1.
        if (bookInfo.getIsRealSerial() != 1) {
            z = false;
        }
        entity.setRealSerial(z);
        // realSerialChapterCount mirrors chapterCount, with 0 when null.
        entity.setRealSerialChapterCount(bookInfo.getChapterCount() == null ? 0 : bookInfo.getChapterCount().intValue());
        entity.setRealSerialUpdateTime(bookInfo.getRealSerialDuration());
        return entity;
    }

    /**
     * Merges local shelf records with the server's shelf books. An empty or null local shelf gives
     * records built from recommendations only. A non-empty local shelf with no server books is
     * returned unchanged. Otherwise the server order leads and unmatched local records follow.
     * Example: local [A,B], server [B,C] with C not in the database gives [B, C (new, saved), A].
     */
    private final ArrayList<RBookReadRecord> mergeInfosIntoShelf(ArrayList<RBookReadRecord> shelfBooks) {
        if (shelfBooks != null && !shelfBooks.isEmpty()) {
            ArrayList<RBookReadRecord> tempShelfBooks = new ArrayList<>();
            ArrayList<RBookInfo> bookInfos = this.shelfBookInfos;
            if (bookInfos != null && !bookInfos.isEmpty()) {
                for (RBookInfo bookInfo : bookInfos) {
                    RBookReadRecord matched = null;
                    for (RBookReadRecord tempShelfBook : shelfBooks) {
                        Integer bookId = bookInfo.getBookId();
                        // Matches on int book id. A server book with a null id matches no local
                        // record.
                        if (bookId == null || tempShelfBook.getBookId() != bookId.intValue()) {
                            continue;
                        }
                        // Only serial-type records take the server's chapter number. inSerial
                        // becomes true only when isSerialByNet is 1 and isComplete is 0; null in
                        // either gives false.
                        if (tempShelfBook.isSerialType()) {
                            tempShelfBook.setCurrentSerialChapterNum(bookInfo.getSerialChapterNum());
                            Integer isSerialByNet = bookInfo.getIsSerialByNet();
                            Integer isComplete;
                            boolean inSerial = isSerialByNet != null && isSerialByNet.intValue() == 1
                                    && (isComplete = bookInfo.getIsComplete()) != null && isComplete.intValue() == 0;
                            tempShelfBook.setInSerial(inSerial);
                        }
                        // A real-serial book is forced in serial, even if the step above cleared
                        // the flag. Its chapter count falls back to the record's own count when
                        // the server sends null.
                        if (bookInfo.getIsRealSerial() == 1) {
                            tempShelfBook.setInSerial(true);
                            Integer chapterCount = bookInfo.getChapterCount();
                            tempShelfBook.setRealSerialChapterCount(chapterCount == null ? tempShelfBook.getChapterCount() : chapterCount.intValue());
                        }
                        // Expiry fields are copied onto every matched record, serial or not.
                        tempShelfBook.setExpireRemaining(bookInfo.getExpireRemaining());
                        tempShelfBook.setExpireDate(bookInfo.getExpireDate());
                        matched = tempShelfBook;
                        break;
                    }
                    if (matched != null) {
                        tempShelfBooks.add(matched);
                    } else {
                        // Before creating a record, the enabled database record is reused as
                        // stored, with none of the server updates applied.
                        RBookReadRecord dbRecord = ReadRecordDao.findEnabledRecordByBookId(bookInfo.getBookId());
                        if (dbRecord != null) {
                            tempShelfBooks.add(dbRecord);
                            continue;
                        }
                        // No local or stored record exists, so a new record is built and saved
                        // below, and the next rebuild finds it in the database.
                        RBookReadRecord entity = toReadRecord(bookInfo);
                        tempShelfBooks.add(entity);
                        // 2 leaves the second argument at its default value
                        ReadRecordDao.insertOrUpdateRecord$default(entity, false, 2, null);
                    }
                }
                // Appends local records whose id is not yet in the result, keeping their original
                // order. Records sharing an id collapse to the first one, because once it is added
                // the later ones count as found.
                for (RBookReadRecord shelfBook : shelfBooks) {
                    boolean found = false;
                    for (RBookReadRecord tempShelfBook2 : tempShelfBooks) {
                        if (shelfBook.getBookId() == tempShelfBook2.getBookId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        tempShelfBooks.add(shelfBook);
                    }
                }
                shelfBooks = tempShelfBooks;
            }
            return shelfBooks;
        }
        // Reached only when the local shelf is empty. Server shelf books are ignored here and only
        // recommendations become records.
        ArrayList<RBookReadRecord> arraylist = new ArrayList<>();
        ArrayList<RBookInfo> arrayList2 = this.recommendBookInfos;
        if (arrayList2 != null) for (RBookInfo item : arrayList2) arraylist.add(toReadRecord(item));
        return arraylist;
    }

    /**
     * Merges the local in-library collections (recCollections) with the server's collections. An
     * empty local list gives records built from the server collections, each of which is saved. No
     * server collections gives the local records only. With both, the server order leads and
     * unmatched local collections follow. Finally every record gets its last book name and a
     * summed chapter count.
     */
    private final ArrayList<RBookReadRecord> mergeCollectionsIntoShelf(ArrayList<NBookCollection> recCollections) {
        if (recCollections != null && !recCollections.isEmpty()) {
            ArrayList<RBookReadRecord> tempShelfBooks = new ArrayList<>();
            ArrayList<NBookCollection> onlineCollections = this.shelfCollections;
            if (onlineCollections != null && !onlineCollections.isEmpty()) {
                for (NBookCollection shelfCollection : onlineCollections) {
                    RBookReadRecord matched = null;
                    for (NBookCollection recCollection : recCollections) {
                        // The local collection is converted on every comparison and matched when
                        // its collection id equals the server bookListId.
                        RBookReadRecord record = recCollection.toReadRecord();
                        if (!Objects.equals(record == null ? null : Integer.valueOf(record.getBookCollectionId()), shelfCollection.getBookListId())) {
                            continue;
                        }
                        // Example: server serial ids [5,6,7] against local [5,6]. Id 7 is missing,
                        // so hasNewBook is set. A null local list flags the record for any server
                        // id.
                        ArrayList<Integer> recCollectionBooks = recCollection.parseSerialBookIds();
                        Integer[] serialBookIds = shelfCollection.getSerialBookIds();
                        if (serialBookIds != null) {
                            // Books of the collection not yet known locally mark it as having new books
                            for (Integer serialBookId : serialBookIds) {
                                int bookId = serialBookId.intValue();
                                if (!(recCollectionBooks != null && recCollectionBooks.contains(Integer.valueOf(bookId))) && record != null) {
                                    record.setHasNewBook(Boolean.valueOf(true));
                                }
                            }
                        }
                        // Cover images always come from the server collection, even for a matched
                        // local record.
                        if (record != null) record.setCoverUrls(shelfCollection.getCoverUrls());
                        matched = record;
                        break;
                    }
                    if (matched != null) {
                        tempShelfBooks.add(matched);
                    } else {
                        // No local match. The database is tried by list id, with -1 used when the
                        // id is null. Otherwise the server collection's record is used and the
                        // collection is saved.
                        shelfCollection.refreshSerialBookIdList();
                        Integer bookListId = shelfCollection.getBookListId();
                        NBookCollection dbCollection = CollectionDao.findByCollectionId(bookListId == null ? -1 : bookListId.intValue());
                        RBookReadRecord dbRecord = dbCollection == null ? null : dbCollection.toReadRecord();
                        if (dbRecord != null) {
                            tempShelfBooks.add(dbRecord);
                            continue;
                        }
                        RBookReadRecord record = shelfCollection.toReadRecord();
                        if (record != null) {
                            tempShelfBooks.add(record);
                        }
                        CollectionDao.saveCollection(shelfCollection);
                    }
                }
                // Adds local collections that are absent from the result. A local collection with
                // a null bookListId is never found, so its record is always appended when
                // non-null.
                for (NBookCollection recCollection2 : recCollections) {
                    boolean found = false;
                    for (RBookReadRecord tempShelfBook : tempShelfBooks) {
                        Integer bookListId2 = recCollection2.getBookListId();
                        if (bookListId2 != null && bookListId2.intValue() == tempShelfBook.getBookCollectionId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        RBookReadRecord record = recCollection2.toReadRecord();
                        if (record != null) {
                            tempShelfBooks.add(record);
                        }
                    }
                }
            } else {
                // No server collections: the local ones are converted in order and null records
                // are dropped.
                for (NBookCollection recCollection : recCollections) {
                    RBookReadRecord record = recCollection.toReadRecord();
                    if (record == null) {
                        continue;
                    }
                    tempShelfBooks.add(record);
                }
            }
            // Last book name comes from the record of the collection's last book. The summed
            // chapter count replaces lastReadChapter only when it is above 0.
            for (RBookReadRecord collection2 : tempShelfBooks) {
                Pair<Integer, String> titleAndCount2 = getTitleAndCount(collection2.getBookCollectionBookList(), collection2.getBookCollectionLastBookId());
                collection2.setBookCollectionLastBookName(titleAndCount2.getSecond());
                collection2.setLastReadChapter(((Number) titleAndCount2.getFirst()).intValue() > 0 ? ((Number) titleAndCount2.getFirst()).intValue() : collection2.getLastReadChapter());
            }
            return tempShelfBooks;
        }
        // Local list empty: each server collection is refreshed, converted, titled, counted and
        // saved, so the next rebuild finds it locally.
        ArrayList<RBookReadRecord> arraylist = new ArrayList<>();
        ArrayList<NBookCollection> arrayList2 = this.shelfCollections;
        if (arrayList2 != null) {
            for (NBookCollection item : arrayList2) {
                item.refreshSerialBookIdList();
                RBookReadRecord record = item.toReadRecord();
                if (record == null) {
                    continue;
                }
                List<Integer> list = record.getBookCollectionBookList();
                Integer lastBookId = item.getLastBookId();
                Pair<Integer, String> titleAndCount = getTitleAndCount(list, lastBookId == null ? 0 : lastBookId.intValue());
                record.setBookCollectionLastBookName(titleAndCount.getSecond());
                record.setLastReadChapter(((Number) titleAndCount.getFirst()).intValue() > 0 ? ((Number) titleAndCount.getFirst()).intValue() : record.getLastReadChapter());
                arraylist.add(record);
                CollectionDao.saveCollection(item);
            }
        }
        return arraylist;
    }

    /**
     * Merges audio books marked on shelf locally (dbBooks) with the server's audio books. With no
     * local ones, server records are returned without being saved. With both, the server order
     * leads: a local match, else a stored record by id, else a new on-shelf record that is saved.
     * Unmatched local ones are appended after. With no server audio books, the local ones are
     * returned.
     */
    private final ArrayList<RBookReadRecord> mergeAudioBooksIntoShelf(ArrayList<NPAudioBookRecord> dbBooks) {
        if (dbBooks == null || dbBooks.isEmpty()) {
            ArrayList<RBookReadRecord> arraylist = new ArrayList<>();
            ArrayList<NPAudioBook> onlineBooks = this.shelfAudioBooks;
            if (onlineBooks != null) {
                for (NPAudioBook online : onlineBooks) {
                    arraylist.add(online.toReadRecord());
                }
            }
            return arraylist;
        }
        ArrayList<RBookReadRecord> tempShelfBooks = new ArrayList<>();
        ArrayList<NPAudioBook> arrayList = this.shelfAudioBooks;
        if (arrayList != null && !arrayList.isEmpty()) {
            for (NPAudioBook online : arrayList) {
                NPAudioBookRecord matched = null;
                for (NPAudioBookRecord audioBook : dbBooks) {
                    Integer audioBookId = audioBook.getAudioBookId();
                    // Local audio ids that are null never match.
                    if (audioBookId != null && audioBookId.intValue() == online.getBookId()) {
                        matched = audioBook;
                        break;
                    }
                }
                if (matched != null) {
                    tempShelfBooks.add(matched.toReadRecord());
                } else {
                    NPAudioBookRecord dbBook = AudioBookDao.findById(online.getBookId());
                    if (dbBook != null) {
                        tempShelfBooks.add(dbBook.toReadRecord());
                        continue;
                    }
                    // New server audio book: it is marked on shelf and saved, so
                    // AudioBookDao.listOnShelf can return it on the next rebuild.
                    NPAudioBookRecord record = online.toRecord();
                    record.setOnShelf(true);
                    AudioBookDao.save(record);
                    tempShelfBooks.add(record.toReadRecord());
                }
            }
            // Local audio books whose id is not in the result are appended in their local order.
            for (NPAudioBookRecord dbBook2 : dbBooks) {
                boolean found = false;
                for (RBookReadRecord tempShelfBook : tempShelfBooks) {
                    Integer audioBookId2 = dbBook2.getAudioBookId();
                    if (audioBookId2 != null && audioBookId2.intValue() == tempShelfBook.getBookId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    tempShelfBooks.add(dbBook2.toReadRecord());
                }
            }
        } else {
            for (NPAudioBookRecord dbBook : dbBooks) {
                tempShelfBooks.add(dbBook.toReadRecord());
            }
        }
        return tempShelfBooks;
    }

    /**
     * Returns (sum of lastReadChapter over bookIds, name of the cover book or ""). Example: ids
     * [3,4], book 3 has lastReadChapter 5 and book 4 has no record, giving (5, name of book 3).
     * The cover book's record is reused rather than queried twice.
     */
    private final Pair<Integer, String> getTitleAndCount(List<Integer> bookIds, int coverBookId) {
        RBookReadRecord coverBookRecord = ReadRecordDao.findRecordByBookId(Integer.valueOf(coverBookId));
        String bookName = "";
        if (coverBookRecord != null) {
            String s = coverBookRecord.getBookName();
            if (s != null) {
                bookName = s;
            }
        }
        int count = 0;
        if (bookIds != null) {
            for (int id : bookIds) {
                int i = id;
                RBookReadRecord dbBook = id == coverBookId ? coverBookRecord : ReadRecordDao.findRecordByBookId(Integer.valueOf(i));
                count += dbBook == null ? 0 : dbBook.getLastReadChapter();
            }
        }
        return new Pair<>(Integer.valueOf(count), bookName);
    }

    /**
     * Rebuilds the shelf on an io thread and delivers it on the main thread. The shelfBooks holder
     * is written by the background step and read by the callbacks. The emitted Boolean itself is
     * ignored.
     */
    private final void loadShelfLocally() {
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        final Ref.ObjectRef shelfBooks = new Ref.ObjectRef();
        disposable.element = Observable.create(it -> {
                LibraryShelf.fetchShelfInBackground(this, shelfBooks, it);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(it -> {
            LibraryShelf.onShelfSaved(this, shelfBooks, disposable, (Boolean) it);
        }, error -> {
            LibraryShelf.onShelfFailed(this, shelfBooks, disposable, error);
        });
        LibraryLoginGate libraryLoginGate = this.view;
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    /**
     * Reads local shelf books, in-library collections and on-shelf audio books. It then adds
     * recommendations, moves books with new chapters forward, merges each kind with server data,
     * applies expiry and sorts.
     */
    private static final void fetchShelfInBackground(LibraryShelf this$0, Ref.ObjectRef $shelfBooks, ObservableEmitter it) {
        ArrayList<RBookReadRecord> shelfBooks = ReadRecordDao.queryShelfRecords();
        ArrayList<NBookCollection> readCollections = CollectionDao.getInLibraryCollections();
        ArrayList<NPAudioBookRecord> readAudioBooks = AudioBookDao.listOnShelf();
        ArrayList<RBookReadRecord> tempShelfBooks = new ArrayList<>();
        ArrayList<RBookReadRecord> infos = this$0.buildShelfRecords();
        // Recommendation records are appended only when the local shelf already has records. For
        // an empty shelf, mergeInfosIntoShelf's fallback supplies them instead.
        if (shelfBooks != null && shelfBooks.size() > 0 && infos.size() > 0) shelfBooks.addAll(infos);
        if (shelfBooks != null) {
            // Books with new chapters are moved to the front of the shelf
            for (RBookReadRecord shelfBook : shelfBooks) {
                if (!shelfBook.isInSerial()) {
                    continue;
                } else if (shelfBook.isSerialType()) {
                    // A serial-type book counts as updated when the server's current chapter
                    // number is above the stored one. It is added at the end, keeping shelf order.
                    if (shelfBook.getCurrentSerialChapterNum() > shelfBook.getSerialChapterNum()) tempShelfBooks.add(shelfBook);
                } else {
                    // Other in-serial books derive a chapter count from their add time, capped at
                    // chapterCount. Example: computed 12, chapterCount 10, lastAvailableChapter 8
                    // gives 10 > 8, so the book goes to index 0 and later matches end up ahead of
                    // earlier ones.
                    int count = ReaderChapterManager.Companion.getInstance().calcChapterCount(Long.valueOf(shelfBook.getAddRecordTime()));
                    if (count > shelfBook.getChapterCount()) count = shelfBook.getChapterCount();
                    if (count > shelfBook.getLastAvailableChapter()) {
                        tempShelfBooks.add(0, shelfBook);
                        // The widget refresh runs once for each qualifying book while the stored
                        // flag is true.
                        if (KeyValueStore.Companion.getDefault().getBoolean("ADD_WIDGET_TO_DESKTOP", false)) ReadingWidgetUpdater.Companion.getInstance2().refresh((Context) AppContextHolder.Companion.getContext(), false);
                    }
                }
            }
        }
        // Removing and reinserting at index 0 moves the updated books to the front, in the order
        // collected above.
        if (shelfBooks != null) shelfBooks.removeAll(tempShelfBooks);
        if (shelfBooks != null) shelfBooks.addAll(0, tempShelfBooks);
        // Long series are attached only to book records, before collections and audio books are
        // appended. The holder may now point to a new list rather than shelfBooks.
        $shelfBooks.element = this$0.mergeInfosIntoShelf(shelfBooks);
        this$0.attachLongSeries((ArrayList<RBookReadRecord>) $shelfBooks.element);
        ArrayList<RBookReadRecord> templeRecords = this$0.mergeCollectionsIntoShelf(readCollections);
        if (templeRecords != null) {
            ArrayList<RBookReadRecord> arrayList = (ArrayList<RBookReadRecord>) $shelfBooks.element;
            if (arrayList != null) {
                arrayList.addAll(templeRecords);
            }
        }
        ArrayList<RBookReadRecord> templeRecords2 = this$0.mergeAudioBooksIntoShelf(readAudioBooks);
        if (templeRecords2 != null) {
            ArrayList<RBookReadRecord> arrayList2 = (ArrayList<RBookReadRecord>) $shelfBooks.element;
            if (arrayList2 != null) {
                arrayList2.addAll(templeRecords2);
            }
        }
        // Must run before normalizeAndSort, because the -100 record time it sets feeds into the
        // operation time used for sorting.
        this$0.applyBookInfoStatus((ArrayList<RBookReadRecord>) $shelfBooks.element);
        this$0.normalizeAndSort((ArrayList<RBookReadRecord>) $shelfBooks.element);
        it.onNext(true);
    }

    /**
     * The Boolean is ignored. A null list is replaced with an empty one, so the view always
     * receives a list.
     */
    private static final void onShelfSaved(LibraryShelf this$0, Ref.ObjectRef $shelfBooks, Ref.ObjectRef $disposable, Boolean it) throws NoSuchMethodException {
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            ArrayList arrayList = (ArrayList) $shelfBooks.element;
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            libraryLoginGate.addRecordsToLibrary(arrayList);
        }
        LibraryLoginGate libraryLoginGate2 = this$0.view;
        if (libraryLoginGate2 != null) {
            libraryLoginGate2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Even after an error the view gets whatever list was assigned before the failure, possibly
     * unmerged and unsorted, or an empty list.
     */
    private static final void onShelfFailed(LibraryShelf this$0, Ref.ObjectRef $shelfBooks, Ref.ObjectRef $disposable, Throwable it) throws NoSuchMethodException {
        it.printStackTrace();
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            ArrayList arrayList = (ArrayList) $shelfBooks.element;
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
            libraryLoginGate.addRecordsToLibrary(arrayList);
        }
        LibraryLoginGate libraryLoginGate2 = this$0.view;
        if (libraryLoginGate2 != null) {
            libraryLoginGate2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * For each recently used long series, finds the record whose id equals the series' first book
     * id (-1 when null) and updates it from the series. A null or empty series list changes
     * nothing.
     */
    private final void attachLongSeries(ArrayList<RBookReadRecord> records) {
        ArrayList<NBookLongSeries> allLongSeriesList = LongSeriesDao.getRecentSeries();
        if (allLongSeriesList == null || allLongSeriesList.isEmpty()) return;
        for (NBookLongSeries series : allLongSeriesList) {
            Integer firstBookId = series.getFirstBookId();
            RBookReadRecord book = findRecordById(records, firstBookId == null ? -1 : firstBookId.intValue());
            if (book != null) book.updateFromLongSeries(series);
        }
    }

    /**
     * Linear search returning the first record with the id, or null for a null list or no match.
     */
    private final RBookReadRecord findRecordById(ArrayList<RBookReadRecord> records, int bookId) {
        RBookReadRecord rBookReadRecord = null;
        if (records == null) {
            return null;
        }
        for (RBookReadRecord rBookReadRecord2 : records) {
            if (rBookReadRecord2.getBookId() == bookId) {
                rBookReadRecord = rBookReadRecord2;
                break;
            }
        }
        return rBookReadRecord;
    }

    /**
     * For server books with expireRemaining below 0 (null counts as 0 and is skipped), updates
     * every matching record that BookCache says cannot be read after expiry. It copies the expiry
     * and sets lastRecordTime to -100, which pushes the record down the sort.
     */
    private final void applyBookInfoStatus(ArrayList<RBookReadRecord> shelfBooks) {
        ArrayList<RBookInfo> arrayList = this.shelfBookInfos;
        if (arrayList == null) {
            return;
        }
        for (RBookInfo shelfInfo : arrayList) {
            Integer expireRemaining = shelfInfo.getExpireRemaining();
            if ((expireRemaining == null ? 0 : expireRemaining.intValue()) < 0 && shelfBooks != null) {
                for (RBookReadRecord record : shelfBooks) {
                    Integer bookId = shelfInfo.getBookId();
                    if (bookId == null || bookId.intValue() != record.getBookId() || BookCache.getInstance().isRecordSupportExpireRead(record)) {
                        continue;
                    }
                    record.setExpireRemaining(shelfInfo.getExpireRemaining());
                    record.setExpireDate(shelfInfo.getExpireDate());
                    record.setLastRecordTime(-100L);
                }
            }
        }
    }

    /**
     * Debug builds only. Logs each viewed record, with "-1" for times of 0 or less.
     */
    private final void logLastViewed(ArrayList<RBookReadRecord> shelfBooks) {
        if (AppContextHolder.Companion.isDebug() && shelfBooks != null) {
            for (RBookReadRecord recod : shelfBooks) {
                String readTime = recod.getLastRecordTime() <= 0 ? "-1" : DateUtils2.formatDateTimeShort(recod.getLastRecordTime());
                AppLogger.log("NP_LIB_RECORD", "last viewed -> id:" + recod.getBookId() + ", name: " + recod.getBookName() + ", last read time: " + readTime);
            }
        }
    }

    /**
     * Sets lastOperationTime to the later of last read and add time. An untouched recommended book
     * gets -1. An expired book with expireRemaining below -1 that cannot be read after expiry gets
     * -100, overriding -1. Example: times 500, -1, -100 and 900 end as [900, 500, -1, -100].
     */
    private final void normalizeAndSort(ArrayList<RBookReadRecord> shelfBooks) {
        if (shelfBooks == null) {
            return;
        }
        for (RBookReadRecord shelfRecord : shelfBooks) {
            shelfRecord.setLastOperationTime(shelfRecord.getLastRecordTime() >= shelfRecord.getAddRecordTime() ? shelfRecord.getLastRecordTime() : shelfRecord.getAddRecordTime());
            if (shelfRecord.getRecommended() == 1 && shelfRecord.getLastReadProgress() <= 0.0f && shelfRecord.getLastReadChapter() < 1) {
                shelfRecord.setLastOperationTime(-1L);
            }
            Integer expireRemaining = shelfRecord.getExpireRemaining();
            if ((expireRemaining == null ? 0 : expireRemaining.intValue()) < -1 && !BookCache.getInstance().isRecordSupportExpireRead(shelfRecord)) {
                shelfRecord.setLastOperationTime(-100L);
            }
        }
        List mutableList = (List) shelfBooks;
        // The sort is ascending and stable, and the reverse makes it newest first. Records with
        // equal times end up in the reverse of their pre-sort order.
        if (mutableList.size() > 1) {
            CollectionsKt.sortWith(mutableList, new OperationTimeComparator());
        }
        CollectionsKt.reverse(mutableList);
        // Debug builds only. Logs operation, add and last-read times, with "-1" for times of 0 or
        // less.
        if (AppContextHolder.Companion.isDebug()) {
            for (RBookReadRecord shelfRecord2 : shelfBooks) {
                String str = "-1";
                String operationTime = shelfRecord2.getLastOperationTime() <= 0 ? str : DateUtils2.formatDateTimeShort(shelfRecord2.getLastOperationTime());
                String addTime = shelfRecord2.getAddRecordTime() <= 0 ? str : DateUtils2.formatDateTimeShort(shelfRecord2.getAddRecordTime());
                if (shelfRecord2.getLastRecordTime() > 0) {
                    str = DateUtils2.formatDateTimeShort(shelfRecord2.getLastRecordTime());
                }
                AppLogger.log("NP_LIB_RECORD", "my list -> id: " + shelfRecord2.getBookId() + ", name: " + shelfRecord2.getBookName() + ", last operation: " + operationTime + ", add: " + addTime + ", last read: " + str);
            }
        }
    }

    /**
     * Builds the recently viewed list on an io thread and passes it to addRecordsToShelf on the
     * main thread. Only the viewedBooks holder is read after the background step.
     */
    public final void loadViewedBooks() {
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        final Ref.ObjectRef viewedBooks = new Ref.ObjectRef();
        final Ref.ObjectRef viewedBookCollections = new Ref.ObjectRef();
        final Ref.ObjectRef playedAudioBooks = new Ref.ObjectRef();
        disposable.element = Observable.create(it -> {
                LibraryShelf.loadViewedBooksInBackground(viewedBooks, this, viewedBookCollections, playedAudioBooks, it);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(newRecods -> {
                LibraryShelf.onViewedBooksLoaded(this, viewedBooks, disposable, (Boolean) newRecods);
            }, error -> {
                LibraryShelf.onViewedBooksFailed(this, disposable, error);
            });
        LibraryLoginGate libraryLoginGate = this.view;
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    /**
     * Collects recorded books, the last book of each recorded collection and audio books to
     * continue. It then sorts them newest first by lastRecordTime and keeps one record per id.
     * Example: book 7 recorded at 100 and again as a collection cover at 300 keeps only the entry
     * at 300.
     */
    private static final void loadViewedBooksInBackground(Ref.ObjectRef $viewedBooks,
                                                          LibraryShelf this$0, Ref.ObjectRef $viewedBookCollections, Ref.ObjectRef $playedAudioBooks, ObservableEmitter it) {
        $viewedBooks.element = ReadRecordDao.queryRecordedBooks();
        this$0.attachLongSeries((ArrayList<RBookReadRecord>) $viewedBooks.element);
        $viewedBookCollections.element = CollectionDao.getRecordedCollections();
        ArrayList<NBookCollection> element = (ArrayList<NBookCollection>) $viewedBookCollections.element;
        if (element != null) {
            for (NBookCollection recordedCollection : element) {
                // The cover book takes the collection's last record time. This change is made on
                // the fetched object only, not written back through the DAO.
                RBookReadRecord coverBook = ReadRecordDao.findEnabledRecordByBookId(recordedCollection.getLastBookId());
                if (coverBook != null) coverBook.setLastRecordTime(recordedCollection.getLastRecordTime());
                if (coverBook == null) continue;
                ArrayList<RBookReadRecord> arrayList = (ArrayList<RBookReadRecord>) $viewedBooks.element;
                if (arrayList == null) continue;
                arrayList.add(coverBook);
            }
        }
        $playedAudioBooks.element = AudioBookDao.listContinueListening();
        ArrayList<NPAudioBookRecord> element2 = (ArrayList<NPAudioBookRecord>) $playedAudioBooks.element;
        if (element2 != null) {
            for (NPAudioBookRecord audioRecord : element2) {
                ArrayList<RBookReadRecord> arrayList2 = (ArrayList<RBookReadRecord>) $viewedBooks.element;
                if (arrayList2 == null) continue;
                // Audio records are appended only when the book list is non-null. Otherwise they
                // are skipped.
                arrayList2.add(audioRecord.toReadRecord());
            }
        }
        // Expired books may get lastRecordTime -100 here, which puts them last after the reverse
        // below.
        this$0.applyBookInfoStatus((ArrayList<RBookReadRecord>) $viewedBooks.element);
        ArrayList<RBookReadRecord> arrayList3 = (ArrayList<RBookReadRecord>) $viewedBooks.element;
        if (arrayList3 != null) {
            List list = arrayList3;
            if (list.size() > 1) {
                CollectionsKt.sortWith(list, new Comparator<RBookReadRecord>() {
                    @Override
                    public int compare(RBookReadRecord recod1, RBookReadRecord recod2) {
                        return ComparisonsKt.compareValues((Comparable) Long.valueOf(recod1.getLastRecordTime()), (Comparable) Long.valueOf(recod2.getLastRecordTime()));
                    }
                });
            }
        }
        ArrayList<RBookReadRecord> arrayList4 = (ArrayList<RBookReadRecord>) $viewedBooks.element;
        // The ascending sort followed by reverse puts the most recent time first, which lets the
        // dedup below keep the newest entry.
        if (arrayList4 != null) CollectionsKt.reverse((List) arrayList4);
        ArrayList<RBookReadRecord> arrayList5 = (ArrayList<RBookReadRecord>) $viewedBooks.element;
        if (arrayList5 != null) {
            // Keeps the first record of each book id
            HashSet<Integer> seen = new HashSet<>();
            ArrayList<RBookReadRecord> destination = new ArrayList<>();
            for (RBookReadRecord record : arrayList5) {
                if (seen.add(record.getBookId())) destination.add(record);
            }
            arrayList5 = destination;
        }
        // A null list stays null and is passed to the view as null.
        $viewedBooks.element = arrayList5;
        it.onNext(true);
    }

    /**
     * The emitted Boolean is ignored. The list goes to the view unchanged, null included.
     */
    private static final void onViewedBooksLoaded(LibraryShelf this$0,
                                                  Ref.ObjectRef $viewedBooks, Ref.ObjectRef $disposable, Boolean newRecods) throws NoSuchMethodException {
        this$0.logLastViewed((ArrayList<RBookReadRecord>) $viewedBooks.element);
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.addRecordsToShelf((ArrayList) $viewedBooks.element);
        }
        LibraryLoginGate libraryLoginGate2 = this$0.view;
        if (libraryLoginGate2 != null) {
            libraryLoginGate2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * The stack trace is printed and the view receives null.
     */
    private static final void onViewedBooksFailed(LibraryShelf this$0, Ref.ObjectRef $disposable, Throwable it) throws NoSuchMethodException {
        it.printStackTrace();
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.addRecordsToShelf((ArrayList<RBookReadRecord>) null);
        }
        LibraryLoginGate libraryLoginGate2 = this$0.view;
        if (libraryLoginGate2 != null) {
            libraryLoginGate2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Runs both updates on an io thread with no result for the view. A collectionId or recordId of
     * 0 or less skips that update, so 0 can be passed for the part that does not apply.
     */
    public final void removeBooks(final int recordId, final int collectionId) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = Observable.create(it -> {
            if (collectionId > 0) {
                CollectionDao.markInLibrary(Integer.valueOf(collectionId));
            }
            if (recordId > 0) {
                ReadRecordDao.markRecordFlagged(Integer.valueOf(recordId));
            }
            it.onNext(true);
        }).subscribeOn(Schedulers.io()).subscribe(ret -> {
            LibraryShelf.onRemoveDone(this, disposable, (Boolean) ret);
        });
        LibraryLoginGate libraryLoginGate = this.view;
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    private static final void onRemoveDone(LibraryShelf this$0, Ref.ObjectRef $disposable, Boolean it) {
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Runs updateReadTime on an io thread. The Long it returns is passed to trackBookReadTime in
     * onSettingSaved.
     */
    public final void saveSetting(final boolean isHome) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = Observable.create(it -> {
            it.onNext(ReadProgress.Companion.getInstance().updateReadTime(isHome));
        }).subscribeOn(Schedulers.io()).subscribe(it -> {
            LibraryShelf.onSettingSaved(this, disposable, (Long) it);
        });
        LibraryLoginGate libraryLoginGate = this.view;
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    private static final void onSettingSaved(LibraryShelf this$0, Ref.ObjectRef $disposable, Long it) {
        LibraryAnalytics.INSTANCE.trackBookReadTime(it.longValue());
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * With the feature switch off, recommendations are cleared and the callback runs right away on
     * the calling thread. Otherwise the callback runs only after the request succeeds or fails.
     */
    private final void loadRecommendations(final Function0<Unit> callBack) {
        if (!FeatureSwitches.INSTANCE.isMyListRecOn()) {
            this.recommendBookInfos = null;
            callBack.invoke();
        } else {
            final BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
            final Ref.ObjectRef disposable = new Ref.ObjectRef();
            ApiTracker.INSTANCE.trackBegin("library_recommend");
            final long time = System.currentTimeMillis();
            disposable.element = BookApiRepository.INSTANCE.loadLibraryRec(request).subscribeOn(Schedulers.io()).subscribe(response -> {
                    LibraryShelf.onRecommendLoaded(request, time, this, callBack, disposable, (ApiResponse) response);
                }, error -> {
                    LibraryShelf.onRecommendFailed(request, time, this, callBack, disposable, error);
                });
            LibraryLoginGate libraryLoginGate = this.view;
            if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Stores the books from the response (null when absent) before invoking the callback, so the
     * rebuild it starts sees them.
     */
    private static final void onRecommendLoaded(BookCommonRequest $request, long $time, LibraryShelf this$0, Function0 $callBack, Ref.ObjectRef $disposable, ApiResponse response) {
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "library_recommend", $request.toString(), true, System.currentTimeMillis() - $time, 0, "", response == null ? 0L : response.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        ArrayList<RBookInfo> books = null;
        if (response != null) {
            BookListResponse module = (BookListResponse) response.getData();
            if (module != null) {
                books = module.getBooks();
            }
        }
        this$0.recommendBookInfos = books;
        $callBack.invoke();
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * On failure recommendBookInfos keeps its previous value, and the callback still runs so the
     * shelf is rebuilt.
     */
    private static final void onRecommendFailed(BookCommonRequest $request, long $time, LibraryShelf this$0, Function0 $callBack, Ref.ObjectRef $disposable, Throwable error) {
        String message = error.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "library_recommend", $request.toString(), false, System.currentTimeMillis() - $time, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        $callBack.invoke();
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Sends recId to the server inside the common request, at a position where the other requests
     * pass 0. Only the timing and result are tracked, and nothing on the shelf changes.
     */
    public final void markRecommendation(final int recId) {
        final BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, recId, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217598, null);
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        ApiTracker.INSTANCE.trackBegin("mark_library_recommendation");
        final long time = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.markLibraryRecommendation(request).subscribeOn(Schedulers.io()).subscribe(response -> {
                LibraryShelf.onMarkRecommendDone(request, time, this, disposable, response);
            }, error -> {
                LibraryShelf.onMarkRecommendFailed(request, time, this, disposable, error);
            });
        LibraryLoginGate libraryLoginGate = this.view;
        if (libraryLoginGate != null) libraryLoginGate.addDisposable((Disposable) disposable.element);
    }

    /**
     * Reports success with the response time, 0 when the response is null, then removes the
     * Disposable.
     */
    private static final void onMarkRecommendDone(BookCommonRequest $request, long $time, LibraryShelf this$0, Ref.ObjectRef $disposable, EmptyResponse response) {
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "mark_library_recommendation", $request.toString(), true, System.currentTimeMillis() - $time, 0, "", response == null ? 0L : response.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Reports the failure's error code, message and response time, then removes the Disposable.
     */
    private static final void onMarkRecommendFailed(BookCommonRequest $request, long $time, LibraryShelf this$0, Ref.ObjectRef $disposable, Throwable error) {
        String message = error.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "mark_library_recommendation", $request.toString(), false, System.currentTimeMillis() - $time, ApiTracker.INSTANCE.getErrorCode3(error), message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LibraryLoginGate libraryLoginGate = this$0.view;
        if (libraryLoginGate != null) {
            libraryLoginGate.removeDisposable((Disposable) $disposable.element);
        }
    }
}
