/*
 * Connects the discover screen's delegate to the book API and the local read-record store through
 * RxJava. Each public method builds a request or background task, subscribes, and registers the
 * resulting Disposable with the delegate through addDisposable. Each terminal callback hands its
 * result to the delegate and then removes that Disposable. Network calls are bracketed by
 * ApiTracker trackBegin and trackEnd under one key, with elapsed time measured from a local start
 * timestamp. The delegate is the only shared state and may be null, so every use checks it first;
 * read-record writes go through ReadRecordDao and are announced on EventBus.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOperationExtraEntrance;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state but the delegate, and each call creates its own subscription, so two calls to the
 * same method run independently and each releases only its own Disposable.
 */
public final class DiscoverFlowRepository {
    /**
     * Receives every result and holds the Disposables. It may be null, so every use below reads it
     * into a local and checks it first.
     */
    private final DiscoverFlowDelegate view;

    public DiscoverFlowRepository(DiscoverFlowDelegate view) {
        this.view = view;
    }

    /**
     * 加载新书推荐
     */
    public final void loadNewArrivals() {
        // A mutable holder is needed because the lambdas can capture only effectively final
        // variables, while the Disposable exists only once subscribe returns. The assignment below
        // fills the holder, and the callbacks read it when they remove the subscription.
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();

        // Only the campaign info carries a value here; every other argument is passed as zero or
        // null.
        BookCommonRequest request = new BookCommonRequest(
                CampaignStore.INSTANCE.getCampaignInfo(), null,
                0, 0, 0, 0, 0,
                0, 0, 0, 0,
                null, null, 0, 0, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, 134217726, null);

        // Opens the timing span that the matching trackEnd with the same key closes in either
        // callback.
        ApiTracker.INSTANCE.trackBegin("new_arrivals");

        // Start of the round trip; each trackEnd reports now minus this value, e.g. a start of
        // 1000 and an end of 1350 give 350 ms.
        final long startTime = System.currentTimeMillis();

        // map sits before observeOn, so the shelf query and marking books as read run on the
        // Schedulers.io() scheduler, not on the AndroidSchedulers.mainThread() one used for the view callbacks.
        objectRef.element = BookApiRepository.INSTANCE.loadNewArrivalFlow(request)
                .map(it -> {
                    //查询书架上的阅读记录
                    ArrayList<RBookReadRecord> bookReadRecords = ReadRecordDao.queryShelfRecords();
                    // A response without data skips the marking, and the item passes through
                    // unchanged, so the subscriber still receives it.
                    NPDiscoverResponse response = it.getData();
                    if (response != null) {
                        response.markBooksRead(bookReadRecords);
                    }
                    return it;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        it -> {
                            // 掩码 256：最后一个参数取默认值
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "new_arrivals", request.toString(), true,
                                    System.currentTimeMillis() - startTime, 0, "", it.getRespTime(),
                                    this.view == null ? false : this.view.isDetached(), 0L, 256, null);

                            // Modules stay null when the response or its data is missing, so the
                            // view gets null both for an empty body and, in the error path, for a
                            // failure.
                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                List<NPFlowModule> modules = null;
                                if (it != null) {
                                    NPDiscoverResponse data = it.getData();
                                    if (data != null) {
                                        modules = data.getFlow();
                                    }
                                }
                                view1.onFlowModules(modules);
                            }
                            // The banner entrance goes to the cache even when it is null and even
                            // when there is no view, so the cache sees every successful load.
                            NPOperationExtraEntrance entrance = null;
                            if (it != null) {
                                NPDiscoverResponse data = it.getData();
                                if (data != null) {
                                    entrance = data.getOperationEntrance();
                                }
                            }
                            BannerEntranceCache.INSTANCE.loadEntrance(entrance);
                            DiscoverFlowDelegate view2 = this.view;
                            if (view2 != null) {
                                // Releases this request's Disposable from the delegate after
                                // delivery, since a finished stream no longer needs disposing.
                                view2.removeDisposable(objectRef.element);
                            }
                        },
                        error -> {
                            // In the failure report, ApiTracker derives the error code and
                            // response time from the throwable, and a null message becomes an
                            // empty string.
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "new_arrivals", request.toString(), false,
                                    System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                                    error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error),
                                    this.view == null ? false : this.view.isDetached(), 0L, 256, null);

                            AppLogger.logError(error.getMessage());
                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                // Null tells the view the load produced no modules, the same as
                                // missing data on success; the banner cache is not touched on
                                // failure.
                                view1.onFlowModules(null);
                            }
                            DiscoverFlowDelegate view2 = this.view;
                            if (view2 != null) {
                                view2.removeDisposable(objectRef.element);
                            }
                        }
                );
        // Registered after subscribe returns, so the holder already has the Disposable. With no
        // view the request still runs, but nothing can cancel it from here.
        DiscoverFlowDelegate view = this.view;
        if (view != null) {
            view.addDisposable(objectRef.element);
        }
    }

    /**
     * 加载更多推荐书籍
     */
    public final void loadNewArrivalsMore(int page, int filterType) {
        // Same holder pattern as the first load, filled by the assignment below and read by both
        // callbacks.
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();

        // Passes the caller's page and filterType along with the campaign info; the other values
        // are the same on every call.
        BookCategoryRequest request =
                new BookCategoryRequest(0, page, 10, CampaignStore.INSTANCE.getCampaignInfo(), null,
                        null, null, null, filterType, 240, null);

        ApiTracker.INSTANCE.trackBegin("new_arrivals_more");
        final long startTime = System.currentTimeMillis();
        objectRef.element =
                BookApiRepository.INSTANCE.loadNewArrivalsMore(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        it -> {
                            // Unlike the first load, a null response is reported with response
                            // time 0 rather than read from it.
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "new_arrivals_more", request.toString(),
                                    true, System.currentTimeMillis() - startTime, 0, "", it == null ? 0L : it.getRespTime(),
                                    this.view == null ? false : this.view.isDetached(), 0L, 256, null);

                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                ArrayList<RBookInfo> bookInfos = null;
                                if (it != null) {
                                    BookListResponse data = it.getData();
                                    if (data != null) {
                                        bookInfos = data.getBooks();
                                    }
                                }
                                // Books are null when the response or its data is missing, the
                                // same value the error path sends.
                                view1.onBookInfos(bookInfos);
                            }
                            DiscoverFlowDelegate view2 = this.view;
                            if (view2 != null) {
                                view2.removeDisposable(objectRef.element);
                            }
                        },
                        error -> {
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "new_arrivals_more", request.toString(),
                                    false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                                    error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error),
                                    this.view == null ? false : this.view.isDetached(), 0L, 256, null);
                            AppLogger.logError(error.getMessage());
                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                view1.onBookInfos(null);
                            }
                            DiscoverFlowDelegate view2 = this.view;
                            if (view2 != null) {
                                view2.removeDisposable(objectRef.element);
                            }
                        }
                );
        DiscoverFlowDelegate view = this.view;
        if (view != null) {
            view.addDisposable(objectRef.element);
        }
    }

    /**
     * 添加到书架
     */
    public final void addToLibrary(ArrayList<Integer> bookIds, boolean flag, RBookInfo rBookInfo, String tag) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        // A null id list is replaced by an empty one, so the request always carries a list.
        NPBookLibRequest request =
                new NPBookLibRequest(bookIds == null ? new ArrayList() : bookIds, CampaignStore.INSTANCE.getCampaignInfo(),
                        null, null, null, null, null, 124, null);

        ApiTracker.INSTANCE.trackBegin("add_to_library");
        final long startTime = System.currentTimeMillis();
        objectRef.element =
                BookApiRepository.INSTANCE.addToLibrary(request).compose(RxSchedulers.INSTANCE.applySchedulers()).subscribe(
                        it -> {
                            // Success means a non-null response with error code 0. Any other code,
                            // or no response at all, takes the failure branch even though the
                            // stream itself did not fail.
                            if ((it != null && it.getErrorCode() == 0)) {
                                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(),
                                        true, System.currentTimeMillis() - startTime, 0, "", it.getRespTime(),
                                        this.view == null ? false : this.view.isDetached(), 0L, 256, null);
                                DiscoverFlowDelegate view1 = this.view;
                                if (view1 != null) {
                                    // The view gets the response together with the book and tag it
                                    // was asked about. The library-update event follows so
                                    // listeners can reload the shelf.
                                    view1.onBookClicked(it, rBookInfo, tag);
                                }
                                EventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
                            } else {
                                // Error code -1 marks a missing response; otherwise the server's
                                // own code and message are reported.
                                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(),
                                        false, System.currentTimeMillis() - startTime,
                                        it == null ? -1 : it.getErrorCode(),
                                        it == null || it.getMessage() == null ? "" : it.getMessage(),
                                        it == null ? 0L : it.getRespTime(),
                                        this.view == null ? false : this.view.isDetached(), 0L, 256, null);

                                DiscoverFlowDelegate view2 = this.view;

                                if (view2 != null) {
                                    // Failure is signalled by a null response and a null book. The
                                    // tag is still passed, so the view can tell which request
                                    // failed.
                                    view2.onBookClicked(null, null, tag);
                                }
                            }
                            DiscoverFlowDelegate view3 = this.view;
                            if (view3 != null) {
                                view3.removeDisposable(objectRef.element);
                            }
                        },
                        error -> {
                            // Transport errors end the same way as a rejected response: logged,
                            // tracked as failed and reported to the view with nulls.
                            AppLogger.logError(error.getMessage());
                            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false,
                                    System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                                    error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error),
                                    this.view == null ? false : this.view.isDetached(), 0L, 256, null);
                            DiscoverFlowDelegate view3 = this.view;
                            if (view3 != null) {
                                view3.onBookClicked(null, null, tag);
                            }
                            DiscoverFlowDelegate view5 = this.view;
                            if (view5 != null) {
                                view5.removeDisposable(objectRef.element);
                            }
                        }
                );
        DiscoverFlowDelegate view = this.view;
        if (view != null) {
            view.addDisposable(objectRef.element);
        }
    }

    /**
     * 保存阅读记录（异步）
     */
    public final void saveReadRecordAsync(RBookInfo rBookInfo, boolean onShelf, int totalPage) {
        // A null book does nothing: no task starts and no Disposable is registered.
        if (rBookInfo != null) {
            final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
            objectRef.element =
                    Observable.<Boolean>create(it -> {
                        saveReadRecord(rBookInfo, totalPage, onShelf);
                        it.onNext(true);
                    }).subscribeOn(Schedulers.io()).subscribe(
                            it -> {
                                DiscoverFlowDelegate view1 = this.view;
                                if (view1 != null) {
                                    view1.removeDisposable(objectRef.element);
                                }
                            },
                            error -> {
                                // A failed save is only printed; the view is not told.
                                error.printStackTrace();
                                DiscoverFlowDelegate view1 = this.view;
                                if (view1 != null) {
                                    view1.removeDisposable(objectRef.element);
                                }
                            }
                    );
            DiscoverFlowDelegate view = this.view;
            if (view != null) {
                view.addDisposable(objectRef.element);
            }
        }
    }

    private void saveReadRecord(RBookInfo rBookInfo, int totalPage, boolean onShelf) {
        // The key joins id and name, e.g. id 42 and name Dune give 42_Dune. A null id is still
        // concatenated, giving null_Dune.
        String recordKey = rBookInfo.getBookId() + "_" + rBookInfo.getBookName();

        // Starts from a record carrying only the key and the book id, using 0 when the id is null;
        // the fields the reader uses are set below.
        RBookReadRecord rBookReadRecord =
                new RBookReadRecord(recordKey, rBookInfo.getBookId() == null ? 0 : rBookInfo.getBookId(),
                        false, null, null,
                        null, 0L, 0L, 0L, 0L, 0,
                        0, 0, 0, 0.0f, 0, false,
                        0, false, false, 0,
                        false, false, null, 0, 0,
                        null, false, 0, 0,
                        0, false, false, false, false,
                        null, null, null, null, null, false,
                        false, false, null, false, null,
                        0, null, 0, 0,
                        0, null, null, null,
                        false, false, false, false, 0L, 0, 0, null, null, 0,
                        0, 0, 0, 0, 0, null, null,
                        null, null, 0, -4, -1, 1023, null);

        // Looked up before anything is written, so an existing reading position survives the save.
        RBookReadRecord existingRecord = ReadRecordDao.findRecordByBookId(rBookInfo.getBookId());
        // Enabled only when the forbidden flag is exactly 0; a null flag counts as disabled.
        rBookReadRecord.setBookEnabled(rBookInfo.getIsForbidden() != null && rBookInfo.getIsForbidden() == 0);
        rBookReadRecord.setBookCoverImgUrl(rBookInfo.getBookCoverUrl());
        rBookReadRecord.setBookName(rBookInfo.getBookName());
        rBookReadRecord.setBookAuthor(rBookInfo.getBookAuthor());
        // The add time is refreshed on every save, including for a book that already has a record.
        rBookReadRecord.setAddRecordTime(System.currentTimeMillis());
        rBookReadRecord.setChapterCount(rBookInfo.getChapterCount() == null ? 0 :
                rBookInfo.getChapterCount());
        rBookReadRecord.setInSerial(rBookInfo.isInSerial());
        // A new book opens at chapter 0, page 1, position 0 with no progress and the caller's page
        // count. An existing one keeps all six stored values and ignores the totalPage argument.
        if (existingRecord == null) {
            rBookReadRecord.setLastReadChapter(0);
            rBookReadRecord.setLastReadPage(1);
            rBookReadRecord.setLastPagePosition(0);
            rBookReadRecord.setLastReadProgress(0.0f);
            rBookReadRecord.setTotalPage(totalPage);
            rBookReadRecord.setRecommended(0);
        } else {
            rBookReadRecord.setLastReadChapter(existingRecord.getLastReadChapter());
            rBookReadRecord.setLastReadPage(existingRecord.getLastReadPage());
            rBookReadRecord.setLastPagePosition(existingRecord.getLastPagePosition());
            rBookReadRecord.setLastReadProgress(existingRecord.getLastReadProgress());
            rBookReadRecord.setTotalPage(existingRecord.getTotalPage());
            rBookReadRecord.setRecommended(existingRecord.getRecommended());
        }
        rBookReadRecord.setOnShelf(onShelf);
        // With no chapter count from the server, the reader's default limit bounds the available
        // chapters.
        rBookReadRecord.setLastAvailableChapter(rBookInfo.getChapterCount() == null ?
                ReaderChapterManager.Companion.getInstance().getDefaultLimit() : rBookInfo.getChapterCount());
        // Flags compared with 1 are false for null or for any other value.
        rBookReadRecord.setComplete(rBookInfo.getIsComplete() != null && rBookInfo.getIsComplete() == 1);
        rBookReadRecord.setHasCopyright(rBookInfo.getHasCopyright());
        rBookReadRecord.setHasLocker(rBookInfo.getHasLocker());
        // Clears the deletion flag and marks the book as added to the shelf, so the saved record
        // is never stored as deleted.
        rBookReadRecord.setDelete(false);
        rBookReadRecord.setSerialType(rBookInfo.getIsSerialByNet() != null && rBookInfo.getIsSerialByNet() == 1);
        // Both serial chapter counters start equal to the server's value.
        rBookReadRecord.setSerialChapterNum(rBookInfo.getSerialChapterNum());
        rBookReadRecord.setCurrentSerialChapterNum(rBookInfo.getSerialChapterNum());
        rBookReadRecord.setExpireRemaining(rBookInfo.getExpireRemaining());
        rBookReadRecord.setExpireDate(rBookInfo.getExpireDate());
        rBookReadRecord.setSupportOffline(rBookInfo.getSupportOffline());
        rBookReadRecord.setAddToShelfType(true);
        /*
         * 同步真实连载字段
         */
        rBookReadRecord.setRealSerial(rBookInfo.getIsRealSerial() == 1);
        // The real-serial chapter count mirrors the chapter count, or 0 when that count is
        // unknown.
        rBookReadRecord.setRealSerialChapterCount(rBookInfo.getChapterCount() == null ? 0 : rBookInfo.getChapterCount());
        rBookReadRecord.setRealSerialUpdateTime(rBookInfo.getRealSerialDuration());
        // Writes the record first and then posts the update event, so listeners that react to it
        // read the stored state.
        ReadRecordDao.insertOrUpdateRecord(rBookReadRecord, true);
        EventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);
    }

    /**
     * 加载阅读记录
     */
    public final void loadReadRecords() {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        objectRef.element =
                Observable.<ArrayList<RBookReadRecord>>create(it -> {
                    ArrayList<RBookReadRecord> shelfRecords = ReadRecordDao.queryShelfRecords();
                    // A null query result becomes an empty list, so onReadRecords is never handed
                    // null from here.
                    ArrayList<RBookReadRecord> records = shelfRecords == null ? new ArrayList<>() : shelfRecords;
                    it.onNext(records);
                }).compose(RxSchedulers.INSTANCE.applySchedulers()).subscribe(
                        it -> {
                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                view1.onReadRecords(it);
                            }
                            DiscoverFlowDelegate view2 = this.view;
                            if (view2 != null) {
                                view2.removeDisposable(objectRef.element);
                            }
                        },
                        error -> {
                            // On failure the view gets no callback; only the Disposable is
                            // released.
                            error.printStackTrace();
                            DiscoverFlowDelegate view1 = this.view;
                            if (view1 != null) {
                                view1.removeDisposable(objectRef.element);
                            }
                        }
                );
        DiscoverFlowDelegate view = this.view;
        if (view != null) {
            view.addDisposable(objectRef.element);
        }
    }
}
