package app.discover.adapter;

import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookImmersiveReadFreeAd;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the reader screen. Each request keeps its Disposable in a Ref.ObjectRef holder so
 * the callbacks can reach the handle that subscribe returns. Each callback removes that handle
 * from the view once the request has finished.
 */
public final class BookReadPresenter {
    /**
     * May be null. Every use checks it first, and when it is null network state is reported as
     * false.
     */
    private final NReaderView view;
    private final Lazy bookRepo$delegate;
    private final Lazy ioScheduler$delegate;

    /**
     * Failure handler for the inner recommendation request. It clears the recommended books to
     * null, so stale books are not shown after an error.
     */
    private static final void onInnerRecommendError(BookReadPresenter this$0, long start, Ref.ObjectRef $disposable, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        this$0.getBookLoader().setInnerRecommendBooks((ArrayList) null);
        // Elapsed time is measured from the caller's start timestamp. The throwable supplies the
        // error code and response time.
        long currentTimeMillis = System.currentTimeMillis() - start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(e);
        String message = e.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        NReaderView nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_inner_rec", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isNetworkOn(), 0L, 256, null);
        NReaderView nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            nReaderView2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * A null bookId becomes -1, both for the duration lookup and for loadBookChapters.
     * canLoadChapters rejects -1, so no chapter request is sent for a null id.
     */
    public final void loadReadDuration(final Integer bookId) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        objectRef.element = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter it) {
                BookReadPresenter.emitReadDuration(bookId, it);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onReadDurationLoaded(BookReadPresenter.this, objectRef, (Long) obj);
            }
        });
        NReaderView nReaderView = this.view;
        if (nReaderView != null) {
            nReaderView.addDisposable(objectRef.element);
        }
        // This runs right after the duration subscription is set up. It does not wait for the
        // duration result.
        loadBookChapters(bookId != null ? bookId.intValue() : -1);
    }

    // Emits the larger of the tracked chapter read time and the stored record's total read time.
    private static final void emitReadDuration(Integer num, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Whichever of the two sources is larger wins. For example, 120 from chapter times and 300
        // from the record emits 300. With no enabled record the record side counts as 0.
        long dbDuration = ChapterReadTimeDao.sumReadTimeByBookId(num != null ? num.intValue() : -1);
        RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(Integer.valueOf(num != null ? num.intValue() : -1));
        long recordDuration = record == null ? 0L : record.getTotalReadTime();
        if (recordDuration > dbDuration) {
            dbDuration = recordDuration;
        }
        // Only one value is emitted. Cleanup happens in the consumer, which removes the
        // disposable, and not on completion.
        it.onNext(Long.valueOf(dbDuration));
    }

    private static final void onReadDurationLoaded(BookReadPresenter this$0, Ref.ObjectRef $disposable, Long it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        NReaderView nReaderView = this$0.view;
        if (nReaderView != null) {
            nReaderView.onDurationChanged(it);
        }
        NReaderView nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            nReaderView2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Requests the video books for the reader only when canLoadChapters allows it. Otherwise
     * nothing is subscribed or registered.
     */
    private final void loadBookChapters(final int bookId) {
        if (canLoadChapters(bookId)) {
            final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
            BookCommonRequest getVideoBookList = new BookCommonRequest(CampaignStore.INSTANCE.getCampaign(), null, 0, 0, 0, 0, 0, bookId, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217598, null);
            objectRef.element = BookApiRepository.INSTANCE.loadReaderVideoBooks(getVideoBookList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    BookReadPresenter.onVideoBooksLoaded(BookReadPresenter.this, objectRef, bookId, (ApiResponse) obj);
                }
            }, new Consumer() {
                @Override
                public final void accept(Object obj) {
                    BookReadPresenter.onVideoBooksError(BookReadPresenter.this, objectRef, (Throwable) obj);
                }
            });
            NReaderView view = this.view;
            if (view != null) {
                view.addDisposable(objectRef.element);
            }
        }
    }

    /**
     * The disposable is removed before the cache is written, so the view no longer tracks this
     * request even if caching throws.
     */
    private static final void onVideoBooksLoaded(BookReadPresenter this$0, Ref.ObjectRef $disposable, int $bookId, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        NReaderView view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
        ReaderUnlockCache unlockCache = ReaderUnlockCache.Companion.getInstance();
        ArrayList<BookVideoInfo> videoInfos;
        BookVideoConfig config;
        // When the response data is null, the cache gets a null video list, an exit pop count of 0
        // and a null top banner.
        if (resp != null && (config = (BookVideoConfig) resp.getData()) != null) {
            videoInfos = config.getBookVideoInfo();
        } else {
            videoInfos = null;
        }
        BookVideoConfig config2 = (BookVideoConfig) resp.getData();
        int exitPopCount = config2 == null ? 0 : config2.getReaderExitPopCount();
        BookVideoConfig config3 = (BookVideoConfig) resp.getData();
        // Segments are cached under the bookId captured when the request was made.
        unlockCache.cacheChapterSegments($bookId, videoInfos, exitPopCount, config3 != null ? config3.getVideoBooksTopBanner() : null);
    }

    /**
     * Errors are only printed and the disposable released. The unlock cache is left unchanged.
     */
    private static final void onVideoBooksError(BookReadPresenter this$0, Ref.ObjectRef $disposable, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        it.printStackTrace();
        NReaderView view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * All three must hold: no deep read counted yet (count below 1), a positive book id, and the
     * video retention switch on.
     */
    private final boolean canLoadChapters(int bookId) {
        return ReadTimeTracker.Companion.getInstance().getDeepReadCount() < 1 && bookId > 0 && FeatureSwitches.INSTANCE.isVideoRetentionOn();
    }

    /**
     * The book info is set before resetUnlockState runs, and the caches are torn down after it. A
     * call without isResetRequest only resets the unlock state.
     */
    public final void updateReadState(boolean adShow, int showType, boolean isResetRequest, boolean checkUnlock) {
        if (isResetRequest) {
            if (checkUnlock) {
                // With checkUnlock and no recommended book, the previously stored book info is
                // kept rather than cleared.
                RBookInfo bookInfo = RecommendCache.Companion.getInstance().findFirstBook();
                if (bookInfo != null) {
                    ReaderUnlockCache.Companion.getInstance().setBookInfo(bookInfo);
                }
            } else {
                ReaderUnlockCache.Companion.getInstance().setBookInfo((RBookInfo) null);
            }
        }
        ReaderUnlockCache.Companion.getInstance().resetUnlockState(adShow, showType, isResetRequest);
        if (isResetRequest) {
            // Teardown order: the chapter cache is detached, then the book loader is reset, then
            // all config subscriptions are disposed.
            getChapterCache().detach();
            getBookLoader().reset();
            getConfigStore().disposeAll();
        }
    }

    public final void addToLibrary(ArrayList<Integer> idList, boolean addToLib, RBookInfo bookInfo, String source, boolean showToast) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        // A null idList is sent as an empty list, not as null.
        final NPBookLibRequest request = new NPBookLibRequest(idList == null ? new ArrayList<>() : idList, CampaignStore.INSTANCE.getCampaign(), null, null, null, null, null, 124, null);
        // trackBegin and the start timestamp pair with the trackEnd call in whichever callback
        // fires. The duration includes the io scheduling.
        ApiTracker.INSTANCE.trackBegin("add_to_library");
        final long start = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.addToLibrary(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onAddToLibraryResult(objectRef, request, start, BookReadPresenter.this, bookInfo, source, showToast, (EmptyResponse) obj);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onAddToLibraryError(request, start, BookReadPresenter.this, source, showToast, objectRef, (Throwable) obj);
            }
        });
        // The handle is registered only when subscribe returned one and the view is present.
        Disposable disposable = (Disposable) ((Ref.ObjectRef) objectRef).element;
        if (disposable != null) {
            NReaderView view = this.view;
            if (view != null) {
                view.addDisposable(disposable);
            }
        }
    }

    private static final void onAddToLibraryResult(Ref.ObjectRef $disposable, NPBookLibRequest $request, long $start, BookReadPresenter this$0, RBookInfo $bookInfo, String $source, boolean $showToast, EmptyResponse resp) {
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Disposable disposable = (Disposable) $disposable.element;
        if (disposable != null) {
            NReaderView view = this$0.view;
            if (view != null) {
                view.removeDisposable(disposable);
            }
        }
        // Only error code 0 counts as success. A null response is a failure with error code -1, an
        // empty message and a response time of 0.
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            String obj = $request.toString();
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            NReaderView nReaderView = this$0.view;
            boolean isNetworkOn = nReaderView == null ? false : nReaderView.isNetworkOn();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", obj, true, currentTimeMillis, 0, "", respTime, isNetworkOn, 0L, 256, null);
            // The library update event is posted before the view is notified. This happens on
            // success only.
            AppEventBus.INSTANCE.post(EventType2.LIBRARY_DATA_UPDATE);
            NReaderView nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                nReaderView2.notifyAddToLibraryResult(resp, $bookInfo, $source, $showToast);
                return;
            }
            return;
        }
        String obj2 = $request.toString();
        long currentTimeMillis2 = System.currentTimeMillis() - $start;
        int errorCode = resp == null ? -1 : resp.getErrorCode();
        String message = resp == null ? null : resp.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime2 = resp == null ? 0L : resp.getRespTime();
        NReaderView nReaderView3 = this$0.view;
        boolean networkOn = nReaderView3 == null ? false : nReaderView3.isNetworkOn();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", obj2, false, currentTimeMillis2, errorCode, message, respTime2, networkOn, 0L, 256, null);
        NReaderView view2 = this$0.view;
        if (view2 != null) {
            // On failure the view always gets a null response and a null book. It receives only
            // the source and toast flag, so it can tell failure from success.
            view2.notifyAddToLibraryResult((EmptyResponse) null, (RBookInfo) null, $source, $showToast);
        }
    }

    /**
     * A thrown error is handled like a failed response: it is tracked as a failure and the view
     * gets null response and book. Here the view is notified before the disposable is removed.
     */
    private static final void onAddToLibraryError(NPBookLibRequest $request, long $start, BookReadPresenter this$0, String $source, boolean $showToast, Ref.ObjectRef $disposable, Throwable it) {
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        Logger2.error(it.getMessage());
        String obj = $request.toString();
        long currentTimeMillis = System.currentTimeMillis() - $start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", obj, false, currentTimeMillis, errorCode3, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), this$0.view == null ? false : this$0.view.isNetworkOn(), 0L, 256, null);
        NReaderView nReaderView = this$0.view;
        if (nReaderView != null) {
            nReaderView.notifyAddToLibraryResult((EmptyResponse) null, (RBookInfo) null, $source, $showToast);
        }
        Disposable disposable = (Disposable) $disposable.element;
        if (disposable != null) {
            NReaderView nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                nReaderView2.removeDisposable(disposable);
            }
        }
    }

    /**
     * Sets each book's shelf flag from its local read record. A book with no matching record keeps
     * its current flag.
     */
    private final void fillReadRecords(ArrayList<RBookInfo> infoList) {
        ArrayList<RBookReadRecord> records;
        if (infoList != null) {
            ArrayList<RBookInfo> arrayList = infoList;
            // The array is sized to the list, so every position gets an id. A null book id is
            // written as "-1".
            String[] ids = new String[arrayList.size()];
            int i = 0;
            for (Object item : arrayList) {
                int i2 = i + 1;
                Integer bookId = ((RBookInfo) item).getBookId();
                int bk1_bookId = bookId == null ? -1 : bookId.intValue();
                if (i < ids.length) {
                    ids[i] = String.valueOf(bk1_bookId);
                }
                i = i2;
            }
            ArrayList<RBookReadRecord> records2 = ReadRecordDao.findRecordsByBookIds(ids);
            if (records2 != null && (records = records2) != null) {
                for (RBookInfo rBookInfo : arrayList) {
                    for (RBookReadRecord rec : records) {
                        Integer record_bk1_bookId = rBookInfo.getBookId();
                        int rec_bk2_bookId = rec.getBookId();
                        // Books with a null id never match a record. If several records share an
                        // id, the last one in the list decides the flag.
                        if (record_bk1_bookId != null && record_bk1_bookId.intValue() == rec_bk2_bookId) {
                            rBookInfo.setIsAddToShelf(rec.isOnShelf());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as fillReadRecords, for landing entries. Ids are compared as plain ints, so there is no
     * null case.
     */
    private final void fillLandingReadRecords(ArrayList<NCampBookLandingInfo> list) {
        ArrayList<RBookReadRecord> records;
        if (list != null) {
            ArrayList<NCampBookLandingInfo> arrayList = list;
            String[] ids = new String[arrayList.size()];
            int i = 0;
            for (Object item : arrayList) {
                int i2 = i + 1;
                int index = i;
                if (index < ids.length) {
                    ids[index] = String.valueOf(((NCampBookLandingInfo) item).getBookId());
                }
                i = i2;
            }
            ArrayList<RBookReadRecord> records2 = ReadRecordDao.findRecordsByBookIds(ids);
            if (records2 != null && (records = records2) != null) {
                for (NCampBookLandingInfo landingInfo : arrayList) {
                    for (RBookReadRecord record : records) {
                        if (landingInfo.getBookId() == record.getBookId()) {
                            landingInfo.setAddToShelf(record.isOnShelf());
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-positive ids are ignored, and no record is written for them.
     */
    public final void startImmersiveRead(final int bookId) {
        if (bookId <= 0) {
            return;
        }
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        objectRef.element = Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter it) {
                BookReadPresenter.emitImmersiveRead(bookId, it);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onImmersiveReadSaved(BookReadPresenter.this, objectRef, (Boolean) obj);
            }
        });
        NReaderView view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) objectRef.element);
        }
    }

    // Saves the immersive read record and reports it unless the book already earned the free ad.
    private static final void emitImmersiveRead(int $bookId, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup runs before the save, so the check below sees the free-ad flag of the record
        // that existed before this call.
        NBookImmersiveReadFreeAd ad = ImmersiveAdDao.findByBookId($bookId);
        // A new record with the current time and today's date is saved whether or not the book
        // already got the free ad.
        ImmersiveAdDao.saveAd(new NBookImmersiveReadFreeAd(Integer.valueOf($bookId), System.currentTimeMillis(), DateUtils2.getTodayCompact(), null, 8, null));
        Boolean result = true;
        if (ad == null ? false : Intrinsics.areEqual(ad.getHadGotFreeAd(), result)) {
            Logger2.info("IMMERSIVE_READ", "book " + $bookId + " had immersive read and got free ad, return");
        } else {
            Logger2.info("IMMERSIVE_READ", "book " + $bookId + " start triggered and saved immersive read record");
            Map params = new HashMap();
            params.put("action", "immersive_read");
            params.put("book_id", Integer.valueOf($bookId));
            Analytics2.INSTANCE.trackEvent("immersive_read_adfree", params);
        }
        // Always emits true. The value only signals that the save finished.
        it.onNext(result);
    }

    private static final void onImmersiveReadSaved(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        NReaderView view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    public final void payChapterUnlock(final int bookId, final int chapterIndex, final int adRewardCount, final String chapterName, boolean fromAd) {
        // The server request is skipped only when all three hold: the chapter is
        // "payment_unlock_chapter", adRewardCount is 0 or less, and fromAd is false.
        // TextUtils.equals treats a null chapterName as not equal, so a null name takes the
        // request path.
        if (!TextUtils.equals((CharSequence) chapterName, (CharSequence) "payment_unlock_chapter") || adRewardCount > 0 || fromAd) {
            final Ref.ObjectRef disposeRef = new Ref.ObjectRef();
            String campaign = CampaignStore.INSTANCE.getCampaign();
            RCoinsRequest adsRequest = new RCoinsRequest(campaign, null, null, null, "rcoin", chapterName, Integer.valueOf(adRewardCount), Integer.valueOf(bookId), Integer.valueOf(chapterIndex), null, null, null, null, null, null, null, 65038, null);
            ApiTracker.INSTANCE.trackBegin("rcoins_free_chapter_ads");
            final long start = System.currentTimeMillis();
            // The transformer from RxSchedulers sets the threads for this request. Start is taken
            // after trackBegin, so the tracked duration covers the whole call.
            Observable compose = BookApiRepository.INSTANCE.consumeRCoinsFreeAds(adsRequest).compose(RxSchedulers.INSTANCE.getTransformer());
            disposeRef.element = compose.subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    BookReadPresenter.onRCoinsFreeAdsResult(start, BookReadPresenter.this, chapterIndex, chapterName, adRewardCount, bookId, disposeRef, (ApiResponse) obj);
                }
            }, new Consumer() {
                @Override
                public final void accept(Object obj) {
                    BookReadPresenter.onRCoinsFreeAdsError(start, BookReadPresenter.this, chapterIndex, chapterName, adRewardCount, disposeRef, (Throwable) obj);
                }
            });
            NReaderView view = this.view;
            if (view != null) {
                view.addDisposable((Disposable) disposeRef.element);
            }
        } else {
            // No ad reward left on a payment unlock: show the dialog and unlock through the countdown.
            NReaderView view2 = this.view;
            if (view2 != null) {
                view2.onShowDialog(true, chapterIndex, chapterName, adRewardCount);
            }
            // The countdown path shows the dialog as successful before the unlock request is even
            // sent.
            unlockPayChapter(bookId, chapterIndex, "countdown");
        }
    }

    private static final void onRCoinsFreeAdsResult(long $start, BookReadPresenter this$0, int $chapterIndex, String $chapterName, int $adRewardCount, int $bookId, Ref.ObjectRef $disposeRef, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            NReaderView nReaderView = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", true, currentTimeMillis, 0, "", respTime, nReaderView == null ? false : nReaderView.isNetworkOn(), 0L, 256, null);
            // Coin and star balances are saved only when they are present in the response. The
            // star balance tip is set even when null, which replaces any earlier tip.
            UserBalance balanceData = (UserBalance) resp.getData();
            if (balanceData != null) {
                Integer balance = balanceData.getBalance();
                if (balance != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(balance.intValue());
                }
            }
            UserBalance starData = (UserBalance) resp.getData();
            if (starData != null) {
                Integer starBalance = starData.getStarBalance();
                if (starBalance != null) {
                    RCoinManager.Companion.get().setStarBalance(starBalance.intValue());
                }
            }
            RCoinManager coinManager = RCoinManager.Companion.get();
            UserBalance tipData = (UserBalance) resp.getData();
            coinManager.setStarBalanceTip(tipData == null ? null : tipData.getStarBalanceTip());
            NReaderView nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                // The success dialog is shown for every chapter name. Only
                // "payment_unlock_chapter" then goes on to unlock with pay type "rcoin".
                nReaderView2.onShowDialog(true, $chapterIndex, $chapterName, $adRewardCount);
            }
            if (TextUtils.equals((CharSequence) $chapterName, (CharSequence) "payment_unlock_chapter")) {
                this$0.unlockPayChapter($bookId, $chapterIndex, "rcoin");
            }
        } else {
            long currentTimeMillis2 = System.currentTimeMillis() - $start;
            int errorCode3 = resp == null ? -1 : resp.getErrorCode();
            String message = resp == null ? null : resp.getMessage();
            if (message == null) {
                message = "";
            }
            long respTime2 = resp.getRespTime();
            NReaderView nReaderView3 = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, currentTimeMillis2, errorCode3, message, respTime2, nReaderView3 == null ? false : nReaderView3.isNetworkOn(), 0L, 256, null);
            NReaderView nReaderView4 = this$0.view;
            if (nReaderView4 != null) {
                // On failure the dialog is shown with false and no unlock is attempted.
                nReaderView4.onShowDialog(false, $chapterIndex, $chapterName, $adRewardCount);
            }
        }
        NReaderView nReaderView5 = this$0.view;
        if (nReaderView5 != null) {
            nReaderView5.removeDisposable((Disposable) $disposeRef.element);
        }
    }

    private static final void onRCoinsFreeAdsError(long $start, BookReadPresenter this$0, int $chapterIndex, String $chapterName, int $adRewardCount, Ref.ObjectRef $disposeRef, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        long currentTimeMillis = System.currentTimeMillis() - $start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(it);
        NReaderView nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isNetworkOn(), 0L, 256, null);
        NReaderView nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            // A thrown error shows the same failure dialog as a non-zero error code.
            nReaderView2.onShowDialog(false, $chapterIndex, $chapterName, $adRewardCount);
        }
        NReaderView nReaderView3 = this$0.view;
        if (nReaderView3 != null) {
            nReaderView3.removeDisposable((Disposable) $disposeRef.element);
        }
    }

    /**
     * payType is "countdown" or "rcoin" from the callers shown. The bookId and chapterIndex
     * captured here are used to match the pending pay info on success.
     */
    private final void unlockPayChapter(final int bookId, final int chapterIndex, String payType) {
        final Ref.ObjectRef disposeRef = new Ref.ObjectRef();
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaign(), null, 0, 0, 0, 0, 0, bookId, 0, 0, chapterIndex, null, payType, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134212478, null);
        ApiTracker.INSTANCE.trackBegin("unlock_pay_chapter");
        final long start = System.currentTimeMillis();
        disposeRef.element = BookApiRepository.INSTANCE.unlockPaymentChapter(request).compose(RxSchedulers.INSTANCE.getTransformer()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onUnlockPayChapterResult(start, BookReadPresenter.this, bookId, chapterIndex, disposeRef, (ApiResponse) obj);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) {
                BookReadPresenter.onUnlockPayChapterError(start, BookReadPresenter.this, disposeRef, (Throwable) obj);
            }
        });
        NReaderView view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposeRef.element);
        }
    }

    private static final void onUnlockPayChapterResult(long $start, BookReadPresenter this$0, int $bookId, int $chapterIndex, Ref.ObjectRef $disposeRef, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            NReaderView nReaderView = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", true, currentTimeMillis, 0, "", respTime, nReaderView == null ? false : nReaderView.isNetworkOn(), 0L, 256, null);
            NPReaderChapterPayInfo payInfo = RCoinManager.Companion.get().getChapterPayInfo();
            // Clear the pending pay info once its chapter has been unlocked.
            if (payInfo == null ? false : payInfo.isSameChapter($bookId, $chapterIndex)) {
                RCoinManager.Companion.get().setChapterPayInfo((NPReaderChapterPayInfo) null, true, false);
            }
        } else {
            long currentTimeMillis2 = System.currentTimeMillis() - $start;
            int errorCode3 = resp == null ? -1 : resp.getErrorCode();
            String message = resp == null ? null : resp.getMessage();
            if (message == null) {
                message = "";
            }
            long respTime2 = resp.getRespTime();
            NReaderView nReaderView2 = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", false, currentTimeMillis2, errorCode3, message, respTime2, nReaderView2 == null ? false : nReaderView2.isNetworkOn(), 0L, 256, null);
        }
        NReaderView nReaderView4 = this$0.view;
        if (nReaderView4 != null) {
            nReaderView4.removeDisposable((Disposable) $disposeRef.element);
        }
    }

    /**
     * Only tracking and disposable cleanup happen here. Neither the view nor the pending pay info
     * is touched.
     */
    private static final void onUnlockPayChapterError(long $start, BookReadPresenter this$0, Ref.ObjectRef $disposeRef, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        long currentTimeMillis = System.currentTimeMillis() - $start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(it);
        NReaderView nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isNetworkOn(), 0L, 256, null);
        NReaderView nReaderView3 = this$0.view;
        if (nReaderView3 != null) {
            nReaderView3.removeDisposable((Disposable) $disposeRef.element);
        }
    }

}
