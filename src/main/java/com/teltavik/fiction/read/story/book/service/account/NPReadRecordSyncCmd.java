/*
 * Pulls a signed-in account's reading data from the server and merges it into local storage.
 * executeCmd first resets flags on local active records, then starts a chain of asynchronous calls
 * on the io scheduler: shelf library, then read history, then three record queries zipped
 * together, then long-series records. Each stage starts the next from its success callback, and
 * the library and history stages also go on from their error callbacks, passing null lists. Lists
 * from earlier stages travel forward as method arguments and lambda captures, not fields. Library
 * items are saved as on-shelf before merging so the merge can match against them, and the last
 * stage may post a completion event.
 */
package com.teltavik.fiction.read.story.book.service.account;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPAudioRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPAudioRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync;
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Iterator;

import app.discover.adapter.BookApiRepository;
import app.discover.adapter.BookCache;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.BookLockRequest;
import app.discover.adapter.BookListResponse;
import app.discover.adapter.ApiRequestTracker;
import app.discover.adapter.ApiResponse;
import app.discover.adapter.ApiTracker;
import app.discover.adapter.AudioBookDao;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ChapterAdUnlocker;
import app.discover.adapter.CollectionDao;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.FeatureFlags;
import app.discover.adapter.LaunchTracker;
import app.discover.adapter.LongSeriesDao;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReadRecordSyncList;
import kotlin.Triple;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;

/**
 * Holds no fields, so each run's data lives only in arguments and captured locals; name() returns
 * the key the command is registered under.
 */
public final class NPReadRecordSyncCmd implements NPAccountCmd {

    @Override
    public void executeCmd(Object arg) {
        AppLogger.log("NP_CMD_SERVICE", "execute NPReadRecordSyncCmd...");
        //读取本地读书记录
        checkLocalReadRecord();
        // checkLocalReadRecord runs synchronously and finishes before the network chain starts, so
        // the flags it clears are in place before library books are written back.
        queryReaderLibrary(arg);
    }

    /**
     * Clears the offline-purchase flag on every active local record and resets its record flag,
     * then saves it again; books returned by the library call later get the flag set again from
     * the server value in bookTransformToBookRecord. A null list from the DAO is simply skipped.
     */
    private void checkLocalReadRecord() {
        ArrayList<RBookReadRecord> records = ReadRecordDao.queryActiveRecords();
        if (records != null) {
            for (RBookReadRecord record : records) {
                record.setHadPurchasedOffLine(false);
                ReadRecordDao.INSTANCE.resetRecordFlag(record.getBookId());
                // Saving after the reset persists the cleared offline flag; without it the change
                // would stay only on the in-memory object.
                ReadRecordDao.insertOrUpdateRecord(record, true);
            }
        }
    }

    private void queryReaderLibrary(Object arg) {
        // The Disposable is only known after subscribe returns, but the callbacks need it to
        // dispose themselves, so it is kept in a mutable holder the lambdas capture; dispose()
        // accepts null in case a callback runs before the holder is filled.
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Request built from the current campaign info; the remaining arguments are passed as
        // given to the BookCommonRequest constructor.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 1, 0, 0, 0, 0, 0,
                0, 0, 0, null, null, 0, 0, null, null,
                null, null, null, null, null, null, null,
                null, null, null, 134217722, null);
        ApiTracker.INSTANCE.trackBegin("reader_library");
        // Start time captured here so both callbacks can report elapsed time as now minus this
        // value.
        long requestTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadReaderLibrary(request)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Reports a successful end of the "reader_library" call with the elapsed time
                    // and the server response time.
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_library", request.toString(), true, System.currentTimeMillis() - requestTime, 0, "",
                            result.getRespTime(), false, 0, 256, null);
                    AppLogger.log("shelf_test_", "queryReaderLibrary in cmd");
                    // Every library book is put into the shared BookCache before the lists are
                    // passed on, so later screens can find them there without another request.
                    BookListResponse libModule = result != null ? result.getData() : null;
                    if (libModule != null) {
                        ArrayList<RBookInfo> onLineLibBooks = libModule.getBooks();
                        if (onLineLibBooks != null) {
                            Iterator<RBookInfo> it = onLineLibBooks.iterator();
                            while (it.hasNext()) {
                                BookCache.Companion.getInstance().addBook(it.next());
                            }
                        }
                    }


                    // The three lists are read again from the same response; libModule is
                    // reassigned in each condition, and any null result or data gives null for
                    // that list.
                    ArrayList<RBookInfo> onLineLibBooks = (result != null && (libModule=result.getData()) != null) ?
                            libModule.getBooks() : null;
                    ArrayList<NBookCollection> onLineLibBookList = (result != null && (libModule=result.getData()) != null) ?
                            libModule.getBookCollection() : null;
                    ArrayList<NPAudioBook> onLineLibAudioBooks = (result!=null && (libModule=result.getData()) != null) ?
                            libModule.getAudioBooks() : null;
                    // Hands the library lists on to the history stage, which carries them forward
                    // to the merge.
                    queryReaderHistory(onLineLibBooks, arg, onLineLibBookList, onLineLibAudioBooks);
                    dispose(disposable.element);
                }, error -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_library", request.toString(), false, System.currentTimeMillis() - requestTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() != null ? error.getMessage() : "", ApiTracker.INSTANCE.getResponseTime(error), false, 0, 256, null);
                    // On failure the chain still goes on with null library lists, so history and
                    // record syncing run even when the shelf could not be loaded; the failure is
                    // reported with its error code, message and response time.
                    queryReaderHistory(null, arg, null, null);
                    dispose(disposable.element);
                });
    }

    /**
     * Second stage: loads the account's read history and passes both library and history lists to
     * queryReadRecordSync.
     */
    private void queryReaderHistory(ArrayList<RBookInfo> onLineLibBooks, Object arg, ArrayList<NBookCollection> onLineLibBookList,
                                    ArrayList<NPAudioBook> onLineLibAudioBooks) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Request built from the current campaign info with the constructor arguments given here.
        BookLockRequest request = new BookLockRequest(0, 50, CampaignStore.INSTANCE.getCampaignInfo(), null, 8, null);
        ApiTracker.INSTANCE.trackBegin("reader_history");
        long requestTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadReadHistory(request)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {

                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_history", request.toString(), true, System.currentTimeMillis() - requestTime, 0, "",
                            result.getRespTime(), false, 0, 256, null);
                    // Books, collections and audio books from the history response; a null
                    // response or data gives null for each list, which the lookup methods treat as
                    // empty.
                    ArrayList<RBookInfo> onLineHistoryBooks = (result != null && result.getData() != null) ?
                            result.getData().getBooks() : null;
                    ArrayList<NBookCollection> onLineHistoryBookList = (result != null && result.getData() != null) ?
                            result.getData().getBookCollection() : null;

                    ArrayList<NPAudioBook> onLineHistoryAudios = (result !=null && result.getData() != null) ?
                            result.getData().getAudioBooks() : null;

                    queryReadRecordSync(onLineLibBooks, onLineHistoryBooks, arg, onLineLibBookList, onLineHistoryBookList,
                            onLineLibAudioBooks, onLineHistoryAudios);
                    dispose(disposable.element);
                }, error -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_history", request.toString(), false, System.currentTimeMillis() - requestTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() != null ? error.getMessage() : "", ApiTracker.INSTANCE.getResponseTime(error), false, 0, 256, null);
                    // On failure the history lists are null, so records later match only against
                    // the library lists or local storage.
                    queryReadRecordSync(onLineLibBooks, null, arg, onLineLibBookList, null,
                            onLineLibAudioBooks, null);
                    dispose(disposable.element);
                });
    }

    /**
     * Third stage: writes library items to local storage, then queries book, collection and audio
     * records together and merges them.
     */
    private void queryReadRecordSync(ArrayList<RBookInfo> onLineLibBooks, ArrayList<RBookInfo> onLineHistoryBooks, Object arg,
                                     ArrayList<NBookCollection> onLineLibBookList, ArrayList<NBookCollection> onLineHistoryBookList,
                                     ArrayList<NPAudioBook> onLineLibAudioBooks, ArrayList<NPAudioBook> onLineHistoryAudios) {
        // Library books are saved as shelf records first, and the returned list is the first place
        // syncSingleOneRecord looks for a match; skipping this would leave library books without a
        // matching cached record.
        ArrayList<RBookReadRecord> libCacheRecords = saveLibraryBooks(onLineLibBooks);
        saveLibraryBookList(onLineLibBookList);
        saveLibraryAudioBooks(onLineLibAudioBooks);
        if (onLineLibBooks != null) {
            AppLogger.log("NP_CMD_SERVICE", "query library books, " + onLineLibBooks.size());
        }
        if (onLineHistoryBooks != null) {
            AppLogger.log("NP_CMD_SERVICE", "query history books size: " + onLineHistoryBooks.size()
                    + ", book collection size: " + (onLineHistoryBookList == null ? 0 : onLineHistoryBookList.size()));
        }
        // One request object is shared by all three zipped queries.
        CommonRequest request = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        long start = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("query_read_record");
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // zip waits for all three queries and emits one Triple; each source turns its own error
        // into a response with null data through onErrorReturn, so one failing query does not stop
        // the other two from being merged.
        Observable<Triple<ApiResponse<ReadRecordSyncList>, ApiResponse<NPCollectionRecordSyncRes>,
                ApiResponse<NPAudioRecordSyncRes>>> queryRecord =
                Observable.zip(LoginRepository.INSTANCE.querySyncReadRecord(request)
                                .onErrorReturn(it -> {
                                    // Failure of the book record query is logged and reported with
                                    // its error code and response time before the fallback
                                    // response is built.
                                    AppLogger.log("NP_CMD_SERVICE", "query read record sync error, " + it.getMessage());
                                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_read_record", "", false,
                                            System.currentTimeMillis() - start, ApiRequestTracker.INSTANCE.getErrorCode2(it),
                                            it.getMessage() != null ? it.getMessage() : "", ApiRequestTracker.INSTANCE.getRespTime2(it),
                                            false, 0L, 256, null);
                                    // Fallback response carries the error message, the error code
                                    // and null data; the combiner below sees it like any other
                                    // response and checks its error code.
                                    return new ApiResponse<ReadRecordSyncList>(String.valueOf(it.getMessage()),
                                            ApiRequestTracker.INSTANCE.getErrorCode2(it), null,
                                            false, System.currentTimeMillis() - start, 0L);
                                }),
                        LoginRepository.INSTANCE.queryBookCollectionRecord(request)
                                .onErrorReturn(it -> {
                                    AppLogger.log("NP_CMD_SERVICE", "query read collection record sync error, " + it.getMessage());
                                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_collection_record", "", false,
                                            System.currentTimeMillis() - start, ApiRequestTracker.INSTANCE.getErrorCode2(it),
                                            it.getMessage() != null ? it.getMessage() : "", ApiRequestTracker.INSTANCE.getRespTime2(it),
                                            false, 0L, 256, null);
                                    return new ApiResponse<NPCollectionRecordSyncRes>(String.valueOf(it.getMessage()),
                                            ApiRequestTracker.INSTANCE.getErrorCode2(it), null,
                                            false, System.currentTimeMillis() - start, 0L);
                                }),
                        LoginRepository.INSTANCE.querySyncAudioRecord(request).onErrorReturn(
                                it -> {
                                    // Audio record failures are only logged here, and the combiner
                                    // only logs the audio outcome, so no tracker report is made
                                    // for audio.
                                    AppLogger.log("NP_CMD_SERVICE", "query audio record sync error, " + it.getMessage());
                                    return new ApiResponse<NPAudioRecordSyncRes>(String.valueOf(it.getMessage()),
                                            ApiRequestTracker.INSTANCE.getErrorCode2(it), null,
                                            false, System.currentTimeMillis() - start, 0L);
                                }
                        ),
                        (bookSyncRecordList, collectionRecordList, audioRecordList) -> {
                            // An error code of 0 counts as success; the data count in the log is
                            // null when the response has no list.
                            if (bookSyncRecordList.getErrorCode() == 0) {
                                ReadRecordSyncList data = bookSyncRecordList.getData();
                                AppLogger.log("NP_CMD_SERVICE", "query read record sync success, data count: "
                                        + (data != null && data.getReadSyncList() != null ? data.getReadSyncList().size() : null));
                                ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_read_record", "", true, System.currentTimeMillis() - start,
                                        bookSyncRecordList.getErrorCode(), bookSyncRecordList.getMessage(), bookSyncRecordList.getRespTime(),
                                        false, 0L, 256, null);
                            } else {
                                AppLogger.log("NP_CMD_SERVICE", "query read record sync failed, " + bookSyncRecordList.getErrorCode());
                                ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_read_record", "", false, System.currentTimeMillis() - start,
                                        bookSyncRecordList.getErrorCode(), bookSyncRecordList.getMessage(), bookSyncRecordList.getRespTime(),
                                        false, 0L, 256, null);
                            }
                            // Collection records are judged and reported the same way as book
                            // records, under the "query_collection_record" key.
                            if (collectionRecordList.getErrorCode() == 0) {
                                NPCollectionRecordSyncRes data = collectionRecordList.getData();
                                AppLogger.log("NP_CMD_SERVICE", "query read collection record sync success, data count: "
                                        + (data != null && data.getBookCollectionList() != null ? data.getBookCollectionList().size() : null));
                                ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_collection_record", "", true, System.currentTimeMillis() - start,
                                        collectionRecordList.getErrorCode(), collectionRecordList.getMessage(), collectionRecordList.getRespTime(),
                                        false, 0L, 256, null);
                            } else {
                                AppLogger.log("NP_CMD_SERVICE", "query read collection record sync failed, " + collectionRecordList.getErrorCode());
                                ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_collection_record", "", false, System.currentTimeMillis() - start,
                                        collectionRecordList.getErrorCode(), collectionRecordList.getMessage(), collectionRecordList.getRespTime(),
                                        false, 0L, 256, null);
                            }

                            if (audioRecordList.getErrorCode() == 0) {
                                NPAudioRecordSyncRes data = audioRecordList.getData();
                                AppLogger.log("NP_CMD_SERVICE", "query audio record sync success, data count: "
                                        + (data != null && data.getListenData() != null ? data.getListenData().size() : null));
                            } else {
                                AppLogger.log("NP_CMD_SERVICE", "query audio record sync failed, " + audioRecordList.getErrorCode());
                            }
                            // All three responses are passed through unchanged; the subscriber
                            // picks out their data.
                            return new Triple<ApiResponse<ReadRecordSyncList>, ApiResponse<NPCollectionRecordSyncRes>,
                                    ApiResponse<NPAudioRecordSyncRes>>(bookSyncRecordList, collectionRecordList, audioRecordList);
                        }
                );
        // The zipped query runs on the io scheduler and the merge runs in its callback.
        disposable.element = queryRecord.subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Each record list is taken from its response only when the Triple, the
                    // response and its data are all non-null, otherwise null, which
                    // startSyncReadRecord skips.
                    startSyncReadRecord(onLineHistoryBooks,
                            (result != null && result.getFirst() != null && result.getFirst().getData() != null)
                                    ? result.getFirst().getData().getReadSyncList() : null,
                            libCacheRecords, arg,
                            onLineLibBookList,
                            onLineHistoryBookList,
                            (result != null && result.getSecond() != null && result.getSecond().getData() != null) ?
                                    result.getSecond().getData().getBookCollectionList() : null,
                            onLineLibAudioBooks,
                            onLineHistoryAudios,
                            (result != null && result.getThird() != null && result.getThird().getData() != null) ?
                                    result.getThird().getData().getListenData() : null);
                    dispose(disposable.element);
                }, error -> {
                    // If the zipped stream itself errors, only the subscription is disposed:
                    // startSyncReadRecord is not called, so long-series syncing and the completion
                    // event do not happen on this path.
                    dispose(disposable.element);
                });
    }


    /**
     * Converts each library book into an on-shelf read record, saves it, and returns the converted
     * records for later matching; null books are skipped, and a null list gives an empty result.
     */
    private ArrayList<RBookReadRecord> saveLibraryBooks(ArrayList<RBookInfo> bookInfos) {
        ArrayList<RBookReadRecord> bookReadRecords = new ArrayList<>();
        if (bookInfos != null) {
            Iterator<RBookInfo> it = bookInfos.iterator();
            while (it.hasNext()) {
                RBookReadRecord bookRecord = bookTransformToBookRecord(it.next(), true);
                if (bookRecord != null) {
                    bookReadRecords.add(bookRecord);
                    ReadRecordDao.insertOrUpdateRecord(bookRecord, true);
                }
            }
        }
        return bookReadRecords;
    }


    /**
     * Marks each library collection as in the library, refreshes its serial book id list, then
     * saves it; a null list does nothing.
     */
    private void saveLibraryBookList(ArrayList<NBookCollection> bookLists) {
        if (bookLists != null) {
            Iterator<NBookCollection> it = bookLists.iterator();
            while (it.hasNext()) {
                NBookCollection bookCollection = it.next();
                bookCollection.setIsInLibrary(1);
                bookCollection.refreshSerialBookIdList();
                CollectionDao.saveCollection(bookCollection);
            }
        }
    }


    /**
     * Converts each library audio book into a record marked on shelf and saves it.
     */
    private void saveLibraryAudioBooks(ArrayList<NPAudioBook> audioBooks) {
        if (audioBooks != null) {
            Iterator<NPAudioBook> it = audioBooks.iterator();
            while (it.hasNext()) {
                NPAudioBook bookCollection = it.next();
                NPAudioBookRecord record = bookCollection.toRecord();
                record.setOnShelf(true);
                AudioBookDao.save(record);
            }
        }
    }

    /**
     * @param isInLib  是否来自书架
     */
    private RBookReadRecord bookTransformToBookRecord(RBookInfo bookInfo, boolean isInLib) {
        // A null book gives null, which saveLibraryBooks skips and findBookFromOnLineHistory
        // passes back as no match.
        if (bookInfo == null) {
            return null;
        }
        // The first argument joins id and name, so book 42 named "Tide" gives "42_Tide"; the
        // numeric id falls back to 0 when the book id is null. All other fields start from the
        // constructor values here and are then set from the book below.
        RBookReadRecord record = new RBookReadRecord(bookInfo.getBookId() + "_" + bookInfo.getBookName(),
                bookInfo.getBookId() == null ? 0 : bookInfo.getBookId(), false, null, null,
                null, 0, 0, 0, 0, 0,
                0, 0, 0, 0.0f, 0, false,
                0, false, false, 0, false, false,
                null, 0, 0, null, false, 0, 0,
                0, false, false, false, false, null,
                null, null, null, null, false, false,
                false, null, false, null, 0, null, 0, 0, 0, null, null, null,
                false, false, false, false, 0, 0, 0,
                null, null, 0, 0, 0, 0, 0, 0, null, null, null,
                null, 0, -4, -1, 1023, null);
        // From here on each server field is copied onto the new record; Integer flags count as
        // true only when non-null and equal to 1.
        record.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
        record.setBookName(bookInfo.getBookName());
        record.setBookAuthor(bookInfo.getBookAuthor());
        record.setChapterCount(bookInfo.getChapterCount() == null ? 0 : bookInfo.getChapterCount());
        // Every converted record is marked on shelf here, including history books;
        // syncSingleOneRecord later sets the shelf state again from the sync record.
        record.setOnShelf(true);//从书架中读取...
        record.setComplete(bookInfo.getIsComplete() != null && bookInfo.getIsComplete() == 1);
        record.setHasCopyright(bookInfo.getHasCopyright());
        if (isInLib) { //只有书籍在书架中的，才同步推荐状态
            record.setRecommended(bookInfo.getIsRecommended());
        }
        record.setHadPurchasedOffLine(bookInfo.getIsOfflinePurchased() != null && bookInfo.getIsOfflinePurchased() == 1);//用户是否具备离线下载版本权益
        record.setHasLocker(bookInfo.getHasLocker());
        record.setSerialType(bookInfo.getIsSerialByNet() != null && bookInfo.getIsSerialByNet() == 1);//是否支持连载
        record.setCurrentSerialChapterNum(bookInfo.getSerialChapterNum());
        record.setSerialChapterNum(bookInfo.getSerialChapterNum());
        record.setInSerial(bookInfo.getIsSerialByNet() != null && bookInfo.getIsSerialByNet() == 1);//是否在连载
        record.setOpenFromLib(true);
        record.setExpireRemaining(bookInfo.getExpireRemaining());
        record.setExpireDate(bookInfo.getExpireDate());
        record.setSupportOffline(bookInfo.getSupportOffline());
        record.setBookRating(bookInfo.getRating());
        // Unlike the other Integer flags, isRealSerial is compared directly with 1 without a null
        // check.
        record.setRealSerial(bookInfo.getIsRealSerial() == 1);
        // The real serial chapter count uses the same chapter count as above, with 0 for null.
        record.setRealSerialChapterCount(bookInfo.getChapterCount() != null ? bookInfo.getChapterCount() : 0);
        record.setRealSerialUpdateTime(bookInfo.getRealSerialDuration());
        return record;
    }

    /**
     * 开始同步记录...
     */
    private void startSyncReadRecord(ArrayList<RBookInfo> onLineHistoryBooks, ArrayList<NPReadRecordSync> readRecordSyncs,
                                     ArrayList<RBookReadRecord> libCacheRecords, Object arg,
                                     ArrayList<NBookCollection> onLineLibBookList,
                                     ArrayList<NBookCollection> onLineHistoryBookList,
                                     ArrayList<NPCollectionRecordSync> collectionRecordSyncs,
                                     ArrayList<NPAudioBook> audioBooks,
                                     ArrayList<NPAudioBook> audioBooksHistory, ArrayList<NPAudioRecordSync> recordSyncList) {
        // Book, collection and audio records are merged in that order on the io thread, each list
        // skipped when null; only then does the long-series stage start.
        AppLogger.log("NP_CMD_SERVICE", "start sync read record...");
        if (readRecordSyncs != null) {
            Iterator<NPReadRecordSync> it = readRecordSyncs.iterator();
            while (it.hasNext()) {
                NPReadRecordSync syncBookRecord = it.next();
                // Each server record is matched against library records first and read history
                // second, inside syncSingleOneRecord.
                syncSingleOneRecord(syncBookRecord, libCacheRecords, onLineHistoryBooks);
            }
        }
        if (collectionRecordSyncs != null) {
            Iterator<NPCollectionRecordSync> it = collectionRecordSyncs.iterator();
            while (it.hasNext()) {
                NPCollectionRecordSync syncRecord = it.next();
                syncSingleCollectionRecord(syncRecord, onLineHistoryBookList, onLineLibBookList);
            }
        }
        if (recordSyncList != null) {
            Iterator<NPAudioRecordSync> it = recordSyncList.iterator();
            while (it.hasNext()) {
                NPAudioRecordSync syncRecord = it.next();
                syncSingleAudioRecord(syncRecord, audioBooks, audioBooksHistory);
            }
        }
        // The long-series query starts only after all three merges, and it is the stage that ends
        // the whole chain.
        updateSyncLongSeriesBookRecords(arg);
    }

    /**
     * Last step of a run: posts ACCOUNT_READ_RECORD_SYNC_DONE only when arg is an Integer above 0,
     * so arg 1 posts the event while 0, null or a String does not; the finish log is written in
     * every case.
     */
    private void onReadingDataSyncFinish(Object arg) {
        if (arg != null && (arg instanceof Integer) && ((int) arg) > 0) {
            EventBus.INSTANCE.post(AppEvent.ACCOUNT_READ_RECORD_SYNC_DONE);
        }
        AppLogger.log("NP_CMD_SERVICE", "sync read record finish");
    }

    /**
     * Fourth stage: loads long-series records, merges them, then calls onReadingDataSyncFinish
     * from both the success and the error callback.
     */
    private void updateSyncLongSeriesBookRecords(Object arg) {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        CommonRequest request = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        ApiRequestTracker.INSTANCE.reportBegin("query_long_series_record");
        long start = System.currentTimeMillis();
        disposable.element = LoginRepository.INSTANCE.queryBookLongSeriesRecord(request)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Success is reported with error code 0 and an empty message, whatever the
                    // response holds.
                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_long_series_record", "", true, System.currentTimeMillis() - start,
                            0, "", result.getRespTime(), false, 0L, 256, null);
                    // A null response or data gives a null list, which onUpdateLongSeriesBooks
                    // treats as nothing to do.
                    NPLongSeriesBookRecordSyncRes data = result != null ? result.getData() : null;
                    ArrayList<NPLongSeriesBookRecordSync> longSeriesBookList = data != null ?
                            data.getLongSeriesBookList() : null;
                    onUpdateLongSeriesBooks(longSeriesBookList);
                    onReadingDataSyncFinish(arg);
                    dispose(disposable.element);
                }, error -> {
                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_long_series_record", "", false, System.currentTimeMillis() - start,
                            ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() != null ? error.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(error), false, 0L, 256, null);
                    // On failure no long-series data is merged, but the finish step still runs so
                    // the event can be posted.
                    onReadingDataSyncFinish(arg);
                    dispose(disposable.element);
                });
    }

    /**
     * For each long-series record, saves the series itself, then updates the enabled read record
     * of the series' first book if one exists.
     */
    private void onUpdateLongSeriesBooks(ArrayList<NPLongSeriesBookRecordSync> longSeriesBookList) {
        if (longSeriesBookList == null) {
            return;
        }
        Iterator<NPLongSeriesBookRecordSync> it = longSeriesBookList.iterator();
        while (it.hasNext()) {
            NPLongSeriesBookRecordSync longSeriesRecord = it.next();
            //1. 检查是否系列书籍存在
            checkUpdateLocalLongSeriesRecord(longSeriesRecord);
            //2. 同时需要得到对应的book Record...
            RBookReadRecord mBookRecord = ReadRecordDao.findEnabledRecordByBookId(longSeriesRecord.getFirstBookId());
            if (mBookRecord != null) {
                // Null series, last-read and end book ids are stored as -1.
                mBookRecord.setBookLongSeriesId(longSeriesRecord.getLongSeriesBookId() == null ? -1 : longSeriesRecord.getLongSeriesBookId());
                mBookRecord.setBookLongSeriesLastBookId(longSeriesRecord.getLastReadBookId() == null ? -1 : longSeriesRecord.getLastReadBookId());
                mBookRecord.setBookLongSeriesEndBookId(longSeriesRecord.getEndBookId() == null ? -1 : longSeriesRecord.getEndBookId());
                mBookRecord.setBookLongSeriesTotalChapters(longSeriesRecord.getTotalChapterCount());
                mBookRecord.setBookLongSeriesReadChapter(longSeriesRecord.getReadChapterCount());
                // Times are multiplied by 1000 and only ever move the local value forward: a
                // server add time of 1700 becomes 1700000 and replaces a local 1600000, but not a
                // local 1800000.
                if (longSeriesRecord.getAddRecordTime() * 1000 > mBookRecord.getAddRecordTime()) {
                    mBookRecord.setAddRecordTime(longSeriesRecord.getAddRecordTime() * 1000);
                }
                if (longSeriesRecord.getLastReadTime() * 1000 > mBookRecord.getLastRecordTime()) {
                    mBookRecord.setLastRecordTime(longSeriesRecord.getLastReadTime() * 1000);
                }
                //如果是已经加入书架的，则标记为在书架中...
                if (longSeriesRecord.getIsInLibrary() != null &&
                        longSeriesRecord.getIsInLibrary() == 1) {
                    // An in-library value of 1 can set the shelf flag but never clears it, so a
                    // book already on shelf stays there.
                    mBookRecord.setOnShelf(true);
                }
                ReadRecordDao.insertOrUpdateRecord$default(mBookRecord, false, 2, null);
            }
        }
    }

    /**
     * Merges one long-series record into the local series, creating an empty one when none is
     * stored under its id (a null id looks up -1), then saves it.
     */
    private void checkUpdateLocalLongSeriesRecord(NPLongSeriesBookRecordSync longSeriesRecord) {
        NBookLongSeries localSeries = LongSeriesDao.findByLongSeriesId(longSeriesRecord.getLongSeriesBookId() == null ? -1 :
                longSeriesRecord.getLongSeriesBookId());
        if (localSeries == null) {
            localSeries = new NBookLongSeries(null, null, null, null, null, 0, 0,
                    0, 0, 0, 0, 0, null, null, null,
                    null, null, null, null, false,
                    1048575, null);
        } else {
            // A series already in the local library stays there: the server record is forced to 1
            // before its value is copied.
            if (localSeries.getIsInLibrary() == 1) { //已经在书籍中了... 不能被更改了...
                longSeriesRecord.setIsInLibrary(1);
            }
        }
        // A null in-library value becomes 0, any other value is copied; after the step above, a
        // locally shelved series always ends at 1.
        localSeries.setIsInLibrary(longSeriesRecord.getIsInLibrary() == null ? 0 : longSeriesRecord.getIsInLibrary() == 1 ?
                longSeriesRecord.getIsInLibrary() : longSeriesRecord.getIsInLibrary() == null ? 0 :
                longSeriesRecord.getIsInLibrary());
        localSeries.setBookLongSeriesId(longSeriesRecord.getLongSeriesBookId());
        // Counts and times are taken from the server only when above 0, else the local value is
        // kept: a server total of 0 leaves a local 120 in place. Times are multiplied by 1000 when
        // taken.
        localSeries.setTotalChapterCount(longSeriesRecord.getTotalChapterCount() > 0 ? longSeriesRecord.getTotalChapterCount() :
                localSeries.getTotalChapterCount());
        localSeries.setReadChapterCount(longSeriesRecord.getReadChapterCount() > 0 ? longSeriesRecord.getReadChapterCount() :
                localSeries.getReadChapterCount());
        localSeries.setAddRecordTime(longSeriesRecord.getAddRecordTime() > 0 ? longSeriesRecord.getAddRecordTime() * 1000 :
                localSeries.getAddRecordTime());

        localSeries.setLastRecordTime(longSeriesRecord.getLastReadTime() > 0 ? longSeriesRecord.getLastReadTime() * 1000 :
                localSeries.getLastRecordTime());
        // Book ids follow the same rule, with null treated as -1 so it never replaces the local
        // id.
        localSeries.setLastBookId(
                (longSeriesRecord.getLastReadBookId() == null ? -1 : longSeriesRecord.getLastReadBookId()) > 0 ? longSeriesRecord.getLastReadBookId() :
                        localSeries.getLastBookId());
        localSeries.setFirstBookId(
                (longSeriesRecord.getFirstBookId() == null ? -1 : longSeriesRecord.getFirstBookId()) > 0 ? longSeriesRecord.getFirstBookId() :
                        localSeries.getFirstBookId());

        localSeries.setEndBookId(
                (longSeriesRecord.getEndBookId() == null ? -1 : longSeriesRecord.getEndBookId()) > 0 ? longSeriesRecord.getEndBookId() :
                        localSeries.getEndBookId());
        // Text fields are replaced only by non-empty server strings; null or "" keeps the local
        // value.
        localSeries.setBookLongSeriesName(!TextUtils.isEmpty(longSeriesRecord.getLongSeriesBookName()) ?
                longSeriesRecord.getLongSeriesBookName() : localSeries.getBookLongSeriesName());
        localSeries.setBookLongSeriesCover(!TextUtils.isEmpty(longSeriesRecord.getLongSeriesBookCover()) ?
                longSeriesRecord.getLongSeriesBookCover() : localSeries.getBookLongSeriesCover());
        localSeries.setBookLongSeriesDesc(!TextUtils.isEmpty(longSeriesRecord.getLongSeriesBookDesc()) ?
                longSeriesRecord.getLongSeriesBookDesc() : localSeries.getBookLongSeriesDesc());
        localSeries.setBookLongSeriesSquareCover(!TextUtils.isEmpty(longSeriesRecord.getLongSeriesBookSquareCover()) ?
                longSeriesRecord.getLongSeriesBookSquareCover() : localSeries.getBookLongSeriesSquareCover());
        LongSeriesDao.saveSeries(localSeries);
    }

    /**
     * Merges one collection record by finding the collection in the library list, then in history,
     * then in local storage, and decides its in-library state from where it was found.
     */
    private void syncSingleCollectionRecord(NPCollectionRecordSync syncRecord, ArrayList<NBookCollection> onLineHistoryBookList,
                                            ArrayList<NBookCollection> onLineLibBookList) {
        if (syncRecord == null) {
            return;
        }
        boolean needUpdateIsInLibrary = false;
        // A null collection id is looked up as 0, which the find methods reject at once.
        NBookCollection libCacheCollection = findBookCollectionFromCacheLib(onLineLibBookList,
                syncRecord.getBookCollectionId() == null ? 0 : syncRecord.getBookCollectionId());
        if (libCacheCollection == null) {
            libCacheCollection = findBookCollectionFromOnLineHistory(onLineHistoryBookList,
                    syncRecord.getBookCollectionId() == null ? 0 : syncRecord.getBookCollectionId());
            if (libCacheCollection != null) {
                needUpdateIsInLibrary = true;
            }
        } else {
            // Found in the library list, so the server record is forced into the library.
            syncRecord.setIsInLibrary(1);
        }
        boolean inLibLocal = false;
        // Reached only when neither list has the collection; a null id is looked up locally as -1.
        if (libCacheCollection == null) { //still not exist, find another way from local record...
            libCacheCollection = CollectionDao.findByCollectionId(syncRecord.getBookCollectionId() == null ? -1 :
                    syncRecord.getBookCollectionId());
            // inLibLocal is true when no local collection exists or the local one is not in the
            // library; a locally shelved one instead forces the server record to 1 so it stays
            // shelved.
            if (!(libCacheCollection != null && libCacheCollection.getIsInLibrary() == 1)) {
                inLibLocal = true;
            } else {
                syncRecord.setIsInLibrary(1);
            }
        }
        if (libCacheCollection != null) {
            // Null gives 0 and 1 gives 1; any other value becomes 0 when the collection came only
            // from history or from local storage, else it is copied. A server value of 1 wins even
            // for a history-only collection.
            libCacheCollection.setIsInLibrary(syncRecord.getIsInLibrary() == null ? 0 : syncRecord.getIsInLibrary() == 1 ?
                    syncRecord.getIsInLibrary() : inLibLocal || needUpdateIsInLibrary ? 0 : syncRecord.getIsInLibrary() == null ? 0 :
                    syncRecord.getIsInLibrary());
            libCacheCollection.setBookListId(syncRecord.getBookCollectionId());
            // Times are taken from the server, times 1000, only when above 0; ids only when above
            // 0; text only when non-empty.
            libCacheCollection.setAddRecordTime(syncRecord.getAddRecordTime() > 0 ? syncRecord.getAddRecordTime() * 1000 :
                    libCacheCollection.getAddRecordTime());
            libCacheCollection.setLastRecordTime(syncRecord.getLastReadTime() > 0 ? syncRecord.getLastReadTime() * 1000 :
                    libCacheCollection.getLastRecordTime());
            libCacheCollection.setLastBookId(
                    (syncRecord.getLastReadBookId() == null ? -1 : syncRecord.getLastReadBookId()) > 0 ? syncRecord.getLastReadBookId() :
                            libCacheCollection.getLastBookId());
            libCacheCollection.setBookListName(!TextUtils.isEmpty(syncRecord.getBookListName()) ? syncRecord.getBookListName() :
                    libCacheCollection.getBookListName());

            libCacheCollection.setBookListCover(!TextUtils.isEmpty(syncRecord.getBookListCover()) ? syncRecord.getBookListCover() :
                    libCacheCollection.getBookListCover());
            libCacheCollection.setBookListDesc(!TextUtils.isEmpty(syncRecord.getBookListDesc()) ? syncRecord.getBookListDesc() :
                    libCacheCollection.getBookListDesc());
            libCacheCollection.setBookListSquareCover(!TextUtils.isEmpty(syncRecord.getBookListSquareCover()) ? syncRecord.getBookListSquareCover() :
                    libCacheCollection.getBookListSquareCover());
        }
        // The serial book id list is rebuilt after the fields above change, before saving.
        if (libCacheCollection != null) {
            libCacheCollection.refreshSerialBookIdList();
        }
        CollectionDao.saveCollection(libCacheCollection);
    }

    /**
     * 第二层级
     */
    private NBookCollection findBookCollectionFromOnLineHistory(ArrayList<NBookCollection> onLineHistoryBooks, int syncCollectionId) {
        // Ids of 0 or below mean no usable id and match nothing; otherwise the first history
        // collection with the same list id is returned, skipping null ids.
        if (syncCollectionId <= 0) {
            return null;
        }
        if (onLineHistoryBooks != null) {
            Iterator<NBookCollection> it = onLineHistoryBooks.iterator();
            while (it.hasNext()) {
                NBookCollection next = it.next();
                if (next.getBookListId() != null && next.getBookListId() == syncCollectionId) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * 第一层级
     */
    private NBookCollection findBookCollectionFromCacheLib(ArrayList<NBookCollection> libCacheRecords, int syncCollectionId) {
        // Searched before history, so a collection present in both is treated as a library one.
        if (syncCollectionId <= 0) {
            return null; //没有bookId,认为是无效数据
        }
        if (libCacheRecords != null) {
            Iterator<NBookCollection> it = libCacheRecords.iterator();
            while (it.hasNext()) {
                NBookCollection next = it.next();
                if (next.getBookListId() != null && next.getBookListId() == syncCollectionId) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Merges one book record: library records first, then read history, then local storage; the
     * source decides the shelf state, and the server's progress, times and unlock data overwrite
     * the record before it is saved.
     */
    private void syncSingleOneRecord(NPReadRecordSync syncRecord, ArrayList<RBookReadRecord> libCacheRecords, ArrayList<RBookInfo> onLineHistoryBooks) {
        if (syncRecord == null) {
            return;
        }
        boolean needUpdateIsInLibrary = false;
        // A null book id is looked up as 0, which both find methods reject, leaving only the local
        // lookup.
        RBookReadRecord record = findBookFromCacheLib(libCacheRecords, syncRecord.getBookId() == null ? 0 : syncRecord.getBookId());
        if (record == null) {
            RBookReadRecord onLineHistoryBook = findBookFromOnLineHistory(onLineHistoryBooks,
                    syncRecord.getBookId() == null ? 0 : syncRecord.getBookId());
            record = onLineHistoryBook;
            if (onLineHistoryBook != null) { //如果在onLineHistoryBooks中也有记录的话，则认为没有加入到书架中
                needUpdateIsInLibrary = true;
            }
        } else {
            // Books matched in the library are forced into the library so the shelf flag below
            // ends true.
            syncRecord.setInLibrary(1);//在书架中的主动加1，关键点在于新的书籍是否在线同步到了...
        }
        boolean notAccountShelfLocal = false;
        // Neither server list had the book, so the local record is used and is taken off the shelf
        // below.
        if (record == null) {
            notAccountShelfLocal = true;
            record = ReadRecordDao.findRecordByBookId(syncRecord.getBookId());
        }
        if (record != null) {
            // Start, add, total and last read times from the server are stored multiplied by 1000.
            record.setStartRecordTime(syncRecord.getStartReadTime() * 1000);
            // Shelf is true only for books matched in the library list with an in-library value of
            // 1; history-only and local-only matches are set off shelf whatever the server says.
            record.setOnShelf(notAccountShelfLocal || needUpdateIsInLibrary ? false : syncRecord.isInLibrary() ==
                    1);
            // With the flag off, or no section id, or a section number of 0 or below, the chapter
            // is the 0-based current chapter plus 1, so chapter 4 becomes 5; otherwise the section
            // number is used, such as 7.
            record.setLastReadChapter((!FeatureFlags.INSTANCE.isSyncUseNewProgress()) || TextUtils.isEmpty(syncRecord.getCurSectionId())
                    || syncRecord.getCurSectionNum() <= 0 ? syncRecord.getCurrentChapter() + 1
                    : syncRecord.getCurSectionNum());
            // Section progress is used only when the flag is on, a section id is present and the
            // section number is above 0. In every other case the overall read progress is used.
            record.setLastReadProgress((float) ((FeatureFlags.INSTANCE.isSyncUseNewProgress()) &&
                    (!TextUtils.isEmpty(syncRecord.getCurSectionId())) &&
                    syncRecord.getCurSectionNum() > 0 ? syncRecord.getSectionProgress() : syncRecord.getReadProgress()));
            record.setAddRecordTime(syncRecord.getAddRecordTime() * 1000);
            record.setTotalReadTime(syncRecord.getTotalReadTime() * 1000);
            record.setLastRecordTime(syncRecord.getLastReadTime() * 1000);  //阅读的时候进行属性的同步...
            record.setSerialType(syncRecord.isLocalSeries() == 1);//什么是否为本地连载
            record.setLastReadChapterId(syncRecord.getCurChapterId());
            record.setLastSectionId(syncRecord.getCurSectionId());
            record.setLastSectionIndex(syncRecord.getCurSectionIndex());
            // Derived from index and progress and cut to an int: index 10 at progress 0.35 gives
            // 3.
            record.setSectionTotalCount((int) (syncRecord.getCurSectionIndex() * syncRecord.getSectionProgress())); //保证这个数值的正确性
            record.setLastReadRealChapter(syncRecord.getCurrentChapter() + 1);
            // A null unlock version is stored as an empty string.
            record.setUnlockVersion(syncRecord.getUnlockVersion() != null ? syncRecord.getUnlockVersion() : "");
            record.setBookEnabled(true);
            record.setHadFirstRead(true);
        }
        if (syncRecord.isLocalSeries() == 1 && record != null) {
            record.setSerialType(false);
        }
        // Books whose server record lists read chapters are marked as already checked for chapter
        // ad locks.
        if ((syncRecord.getReadChapterList() != null ? syncRecord.getReadChapterList().length : 0) > 0
                && record != null) {
            record.setChapterAdLockChecked(true);
        }
        ReadRecordDao.insertOrUpdateRecord(record, true);
        // Unlocked chapters are saved after the record, using the same sync record.
        syncOneBookAdUnLockRecords(syncRecord);
    }

    /**
     * Merges one audio record with the same three-level lookup as books: library audio books, then
     * history, then local storage.
     */
    private void syncSingleAudioRecord(NPAudioRecordSync syncRecord, ArrayList<NPAudioBook> libCacheRecords, ArrayList<NPAudioBook> onLineHistoryData) {
        if (syncRecord == null) {
            return;
        }
        boolean needUpdateIsInLibrary = false;
        NPAudioBookRecord record = null;
        if (libCacheRecords != null) {
            for (NPAudioBook audio : libCacheRecords) {
                // The first audio book with the same id wins; its converted record becomes the one
                // that is updated.
                if (audio.getBookId() == syncRecord.getAudioBookId()) {
                    record = audio.toRecord();
                    break;
                }
            }
        }
        if (record != null) {
            // A library match forces the server record into the library so the shelf flag ends
            // true.
            syncRecord.setIsInLibrary(1);
        } else {
            if (onLineHistoryData != null) {
                for (NPAudioBook audio : onLineHistoryData) {
                    if (audio.getBookId() == syncRecord.getAudioBookId()) {
                        record = audio.toRecord();
                        break;
                    }
                }
            }
            if (record != null) { //如果在onLineHistoryBooks中也有记录的话，则认为没有加入到书架中
                needUpdateIsInLibrary = true;
            }
        }
        boolean notAccountShelfLocal = false;
        // No match in either list: the local record is used and set off shelf below.
        if (record == null) {
            notAccountShelfLocal = true;
            record = AudioBookDao.findById(syncRecord.getAudioBookId());
        }
        if (record != null) {
            record.setAddRecordTime(syncRecord.getAddRecordTime() * 1000);
            record.setStartRecordTime(syncRecord.getStartListenTime() * 1000);
            record.setLastRecordTime(syncRecord.getLastListenTime() * 1000);  //阅读的时候进行属性的同步...
            record.setLastPlayChapter(syncRecord.getLastPlayChapter());
            record.setLastPlayChapterId(syncRecord.getLastPlayChapterId());
            record.setLastPlayProgress(syncRecord.getLastPlayProgress());
            // Shelf is true only for library matches with an in-library value of 1.
            record.setOnShelf(notAccountShelfLocal || needUpdateIsInLibrary ? false :
                    syncRecord.getIsInLibrary() == 1);
            record.setUnlockChapters(syncRecord.getUnlockChapters());
        }
        AudioBookDao.save(record);
    }

    /**
     * 将账户中拉取的书籍已解锁章节同步到本地
     */
    private void syncOneBookAdUnLockRecords(NPReadRecordSync syncRecord) {
        // Saves unlocked chapters for one book when its id is above 0 and its read chapter list is
        // non-empty; a null id counts as -1 and is skipped.
        if (syncRecord == null) {
            return;
        }
        if ((syncRecord.getBookId() == null ? -1 : syncRecord.getBookId()) > 0 &&
                syncRecord.getReadChapterList() != null && !(syncRecord.getReadChapterList().length == 0)) {
            // 按预装版本选择使用的章节列表
            int preInstallVersion = LaunchTracker.getPreInstallVersion();
            // For a pre-install version from 1 to 236 the read chapter list is saved as the
            // unlocked chapters, otherwise the separate unlock chapter list; the section list is
            // the same in both cases.
            if (preInstallVersion >= 1 && preInstallVersion < 237) {
                ChapterAdUnlocker.saveUnlocks(syncRecord.getBookId() != null ? syncRecord.getBookId() : -1,
                        syncRecord.getReadChapterList(),
                        syncRecord.getUnlockSectionList());
            } else {
                ChapterAdUnlocker.saveUnlocks(syncRecord.getBookId() != null ? syncRecord.getBookId() : -1,
                        syncRecord.getUnlockChapterList(),
                        syncRecord.getUnlockSectionList());
            }
        }
    }


    /**
     * Ids of 0 or below match nothing; otherwise returns the first cached library record with the
     * same book id.
     */
    private RBookReadRecord findBookFromCacheLib(ArrayList<RBookReadRecord> libCacheRecords, int syncBookId) {
        if (syncBookId <= 0) {
            return null; //没有bookId,认为是无效数据
        }
        if (libCacheRecords != null) {
            Iterator<RBookReadRecord> it = libCacheRecords.iterator();
            while (it.hasNext()) {
                RBookReadRecord next = it.next();
                if (next.getBookId() == syncBookId) {
                    return next;
                }
            }
        }
        return null;
    }


    /**
     * Converts the first history book with a matching id into a record without copying its
     * recommended state; ids of 0 or below and null book ids never match.
     */
    private RBookReadRecord findBookFromOnLineHistory(ArrayList<RBookInfo> onLineHistoryBooks, int syncBookId) {
        if (syncBookId <= 0) {
            return null;
        }
        if (onLineHistoryBooks != null) {
            Iterator<RBookInfo> it = onLineHistoryBooks.iterator();
            while (it.hasNext()) {
                RBookInfo next = it.next();
                if (next.getBookId() != null && next.getBookId() == syncBookId) {
                    return bookTransformToBookRecord(next, false);
                }
            }
        }
        return null;
    }

    /**
     * Null-tolerant and idempotent: a missing or already disposed subscription is left alone.
     */
    private void dispose(Disposable mDisposable) {

        if (mDisposable == null) {
            return;
        }

        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public String name() {
        // Fixed key for this command.
        return "read_record_sync";
    }

}
