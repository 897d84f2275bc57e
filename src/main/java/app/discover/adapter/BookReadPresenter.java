package app.discover.adapter;

import android.content.Context;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.LongBookPopRecInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

// Loads books, read records and chapters for the reader and forwards
// reading progress and purchase events to the view.
public final class BookReadPresenter {
    private final ReaderPresenter view;
    private boolean firstLoad;
    private final Lazy bookLoader$delegate;
    private final Lazy readRecordStore$delegate;
    private final Lazy chapterCache$delegate;
    private final Lazy configStore$delegate;

    public BookReadPresenter(ReaderPresenter view) {
        this.view = view;
        this.firstLoad = true;
        this.bookLoader$delegate = LazyKt.lazy((Function0) BookReadPresenter$bookLoader.INSTANCE);
        this.readRecordStore$delegate = LazyKt.lazy((Function0) BookReadPresenter$readRecordStore.INSTANCE);
        this.chapterCache$delegate = LazyKt.lazy((Function0) BookReadPresenter$chapterCache.INSTANCE);
        this.configStore$delegate = LazyKt.lazy((Function0) BookReadPresenter$configStore.INSTANCE);
        // Calling getChapterCache here creates the chapter cache at construction instead of on
        // first use. Its events are forwarded to the view only while a view is set.
        getChapterCache().attach(new PurchaseEventListener() {
            @Override
            public void onReadProgress(int bookId, int chapterId, int offset, float totalProgress) {
                ReaderPresenter view2 = BookReadPresenter.this.view;
                if (view2 != null) {
                    view2.onReadProgress(bookId, chapterId, offset, totalProgress);
                }
            }

            @Override
            public void onChapterUnlock(int bookId, int chapterId, int unlockType, boolean isUnlocked, int errorCode) {
                ReaderPresenter view2 = BookReadPresenter.this.view;
                if (view2 != null) {
                    view2.onChapterUnlock(bookId, chapterId, unlockType, isUnlocked, errorCode);
                }
            }

            @Override
            public void onOfflinePurchase(NOfflineBookPurchase offlinePurchaseRecord, boolean isSuccess, String message) {
                // The record must be non-null. A null value throws before anything is forwarded.
                Intrinsics.checkNotNullParameter(offlinePurchaseRecord, "offlinePurchaseRecord");
                ReaderPresenter view2 = BookReadPresenter.this.view;
                if (view2 != null) {
                    view2.onOfflinePurchase(offlinePurchaseRecord, isSuccess, message);
                }
            }

            @Override
            public void onPurchaseHint(int bookId, boolean isShow, String descriptionText) {
                ReaderPresenter view2 = BookReadPresenter.this.view;
                if (view2 != null) {
                    view2.onPurchaseHint(bookId, isShow, descriptionText);
                }
            }
        });
    }

    private final ReaderPageLoader getBookLoader() {
        return (ReaderPageLoader) this.bookLoader$delegate.getValue();
    }

    private final PurchaseSkuRepo getReadRecordStore() {
        return (PurchaseSkuRepo) this.readRecordStore$delegate.getValue();
    }

    private final OfflinePurchasePresenter getChapterCache() {
        return (OfflinePurchasePresenter) this.chapterCache$delegate.getValue();
    }

    private final PurchaseCouponRequester getConfigStore() {
        return (PurchaseCouponRequester) this.configStore$delegate.getValue();
    }

    public final void openBook(RBookInfo bookInfo, int chapterId, boolean isOnline, NBookCollection recommendBook, NBookLongSeries pres, boolean isDescriptionMood, String source) {
        ReaderPageLoader.updateBookState$default(getBookLoader(), bookInfo, chapterId, isOnline, recommendBook, pres, isDescriptionMood, source, 0, null, 384, null);
    }

    public final void queryReadRecord(final Integer bookId, final int detailBookId, final int detailEntrance, final String bookListId, final String source) {
        // The subscription is kept in a holder so the success lambda can remove the very
        // disposable it was added under. The holder is filled only after subscribe returns.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        disposable.element = Observable.<Boolean>create(emitter -> queryReadRecord$lambda$1(objectRef, bookId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(it -> queryReadRecord$lambda$2(this, disposable, bookId, objectRef, detailBookId, detailEntrance, bookListId, source, it),
                        error -> queryReadRecord$lambda$3(this, bookId, objectRef, detailBookId, detailEntrance, bookListId, source, error));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            // The view tracks the subscription so it can be disposed if the view goes away first.
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void queryReadRecord$lambda$1(Ref.ObjectRef bookReadRecord, Integer num, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        Intrinsics.checkNotNullParameter(it, "it");
        bookReadRecord.element = ReadRecordDao.findEnabledRecordByBookId(num);
        boolean z = false;
        if (bookReadRecord.element != null) {
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            // A record counts as existing only when its book id is positive. A found record with
            // id 0 or less emits false, but the record is still passed on.
            if ((rBookReadRecord == null ? 0 : rBookReadRecord.getBookId()) > 0) {
                z = true;
            }
        }
        it.onNext(Boolean.valueOf(z));
    }

    private static final void queryReadRecord$lambda$2(BookReadPresenter this$0, Ref.ObjectRef disposable, Integer num, Ref.ObjectRef bookReadRecord, int i, int i2, String str, String str2, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            // The subscription is removed before the view is updated and chapter loading starts.
            // The error path never removes it.
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            int intValue = num == null ? -1 : num.intValue();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            boolean booleanValue = it.booleanValue();
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            // With no record the view is told the record is fresh. The error path below passes
            // false instead.
            boolean isFreshRecord = rBookReadRecord == null ? true : rBookReadRecord.isFreshRecord();
            RBookReadRecord rBookReadRecord1 = (RBookReadRecord) bookReadRecord.element;
            int lastReadChapter = rBookReadRecord1 == null ? 0 : rBookReadRecord1.getLastReadChapter();
            RBookReadRecord rBookReadRecord2 = (RBookReadRecord) bookReadRecord.element;
            readerPresenter2.showChapterStatus(intValue, booleanValue, isFreshRecord, lastReadChapter, rBookReadRecord2 != null && rBookReadRecord2.isRealSerial() ? 1 : 0);
        }
        // A null book id is sent on as -1, the same value the view received above.
        Integer valueOf = Integer.valueOf(num != null ? num.intValue() : -1);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.loadBookChapters(valueOf, it.booleanValue(), (RBookReadRecord) bookReadRecord.element, i, i2, str, str2);
    }

    private static final void queryReadRecord$lambda$3(BookReadPresenter this$0, Integer num, Ref.ObjectRef bookReadRecord, int i, int i2, String str, String str2, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            int intValue = num == null ? -1 : num.intValue();
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            int lastReadChapter = rBookReadRecord == null ? 0 : rBookReadRecord.getLastReadChapter();
            RBookReadRecord rBookReadRecord2 = (RBookReadRecord) bookReadRecord.element;
            // On a failed lookup the view is told there is no record and it is not fresh, yet
            // chapter loading still goes ahead with whatever record was read.
            readerPresenter.showChapterStatus(intValue, false, false, lastReadChapter, rBookReadRecord2 != null && rBookReadRecord2.isRealSerial() ? 1 : 0);
        }
        this$0.loadBookChapters(Integer.valueOf(num != null ? num.intValue() : -1), false, (RBookReadRecord) bookReadRecord.element, i, i2, str, str2);
    }

    // Offline-purchased books are read from the chapter cache when there is no network;
    // everything else is loaded from the server.
    private final void loadBookChapters(Integer num, boolean z, RBookReadRecord record, int i, int i2, String str, String str2) {
        if (record != null && record.isHadPurchasedOffLine()) {
            RBookInfo bookInfo = record.toBookInfo();
            // A null book id is looked up as -1. A null or empty chapter list falls through to the
            // server load.
            List<RBookChapter> chapters = getChapterCache().getChapters(num == null ? -1 : num.intValue());
            if (chapters != null && !chapters.isEmpty()) {
                // A cached offline purchase is read from the cache only when there is no network.
                // With a connection the server detail is loaded even though the chapters are
                // cached.
                if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.Companion.getContext())) {
                    loadLongSeries(Integer.valueOf(num != null ? num.intValue() : -1), z, record, i, i2, str, str2);
                } else {
                    // The chapter count is the number of cached chapters, and the all-cached flag
                    // is computed from the same list.
                    bookInfo.setChapterCount(Integer.valueOf(chapters.size()));
                    bookInfo.setChapterList(chapters);
                    bookInfo.setAllChaptersOfflineCached(allChaptersReady(chapters));
                    ReadProgress readProgress = ReadProgress.Companion.getInstance();
                    String userId = OfferWallSession.Companion.getInstance().getUserId();
                    if (userId == null) {
                        userId = "";
                    }
                    // When a saved book info exists for this user it replaces the one built from
                    // the record. It keeps the offline-cached flag just computed from the
                    // chapters. A null user id is looked up as "".
                    RBookInfo loadBookInfo = readProgress.loadBookInfo(userId, num != null ? num.intValue() : -1);
                    if (loadBookInfo != null) {
                        loadBookInfo.setAllChaptersOfflineCached(bookInfo.isAllChaptersOfflineCached());
                        bookInfo = loadBookInfo;
                    }
                    // The cached unlock state is applied before the view receives the book.
                    ChapterAdUnlocker.applyUnlockState$default(ChapterAdUnlocker.instance, bookInfo, record, 0, 4, null);
                    updateReadingState(bookInfo, z, record, null);
                }
                // This log line also runs on the online path, after loadLongSeries has only
                // started its request.
                Logger2.log("NP_OFFLINE_READ", Intrinsics.stringPlus("read all chapters from offline cache success, bid: ", num));
            } else {
                loadLongSeries(Integer.valueOf(num != null ? num.intValue() : -1), z, record, i, i2, str, str2);
            }
        } else {
            loadLongSeries(Integer.valueOf(num != null ? num.intValue() : -1), z, record, i, i2, str, str2);
        }
    }

    // Requests the book detail, including its long-series data, from the server.
    private final void loadLongSeries(final Integer num, final boolean z, final RBookReadRecord record, int i, int i2, String str, String str2) {
        boolean shouldOpenAllOngoing;
        int i4;
        Logger2.log("NReader", Intrinsics.stringPlus("query long series book : ", Integer.valueOf(i2)));
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        final BookInfoRequest bookInfoRequest = new BookInfoRequest(num, CampaignStore.instance.getCampaignInfo(), null, null, null, "book_viewer", null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777180, null);
        // Ongoing chapters are opened only for the campaign book, and only when the notification
        // setting allows it.
        if (Intrinsics.areEqual(num, CampaignStore.instance.getCampaignBookInfoAsInt())) {
            shouldOpenAllOngoing = NotificationHelper.instance.isOpenAllOngoingChapters();
        } else {
            shouldOpenAllOngoing = false;
        }
        // The end-serial flag is written three times and the later writes only ever force it to 1.
        // It ends as 1 when the campaign book has all ongoing chapters opened, when i is positive,
        // or when the unlock cache holds a record for this book.
        bookInfoRequest.setEndSerial(shouldOpenAllOngoing ? 1 : 0);
        // A positive i also switches off long-series support further down and is sent as the book
        // list id.
        if (i > 0) {
            bookInfoRequest.setEndSerial(1);
        }
        bookInfoRequest.setBookListId(i);
        bookInfoRequest.setUseNewDetail(1);
        if (ReaderUnlockCache.Companion.getInstance().hasBookRecord(num == null ? -1 : num.intValue())) {
            bookInfoRequest.setEndSerial(1);
        }
        // The source is sent only when it is non-null and not blank. Otherwise the request keeps
        // its default.
        if (str2 != null && !StringsKt.isBlank(str2)) {
            i4 = 0;
        } else {
            i4 = 1;
        }
        if (i4 == 0) {
            bookInfoRequest.setSource(str2);
        }
        final ArrayList expGroups = new ArrayList();
        // Long-series support is requested only when i is not positive.
        bookInfoRequest.setSupportLongSeries(i > 0 ? 0 : 1);
        bookInfoRequest.setCategoryType(str);
        bookInfoRequest.setSupportChapterSection(FeatureFlags.INSTANCE.isEnabled() ? 1 : 0);
        bookInfoRequest.setSupportChapterDivide(0);
        bookInfoRequest.setIsFreeBook(BookFreeState.Companion.getInstance().isBookFreeActive() ? 1 : 0);
        if (FeatureFlags.INSTANCE.isUnlockChapterHeaderEnabled()) {
            // Each experiment group is sent as "div:value". The header-unlock and series-style
            // groups are added only when their flags are on, while the two price-by-words groups
            // are always sent.
            StringBuilder append = new StringBuilder().append(ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK.getDiv()).append(':');
            FeatureFlags featureFlags = FeatureFlags.INSTANCE;
            ConfigKey configKey = ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK;
            expGroups.add(append.append(FeatureFlags.getValue$default(featureFlags, configKey, null, 2, null)).toString());
        }
        if (FeatureFlags.INSTANCE.isSeriesBookNewStyleEnabled()) {
            StringBuilder append2 = new StringBuilder().append(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE.getDiv()).append(':');
            FeatureFlags featureFlags2 = FeatureFlags.INSTANCE;
            ConfigKey configKey2 = ConfigKey.DIV_SERIES_BOOK_NEW_STYLE;
            expGroups.add(append2.append(FeatureFlags.getValue$default(featureFlags2, configKey2, null, 2, null)).toString());
        }
        expGroups.add(new StringBuilder().append(ConfigKey.DIV_PRICE_BY_WORDS.getDiv()).append(':').append(FeatureFlags.getValue$default(FeatureFlags.INSTANCE, ConfigKey.DIV_PRICE_BY_WORDS, null, 2, null)).toString());
        expGroups.add(new StringBuilder().append(ConfigKey.DIV_PRICE_BY_WORDS_OLD.getDiv()).append(':').append(FeatureFlags.getValue$default(FeatureFlags.INSTANCE, ConfigKey.DIV_PRICE_BY_WORDS_OLD, null, 2, null)).toString());
        bookInfoRequest.setExpGroups(expGroups);
        ApiTracker.instance.trackBegin("book_detail");
        // This is taken before subscribing, so the reported cost covers the whole request, mapping
        // and the hop to the main thread.
        final long currentTimeMillis = System.currentTimeMillis();
        final Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        final Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
        Observable observable = BookApiRepository.INSTANCE.loadBookDetail(bookInfoRequest);
        // The map step runs on the io thread because it comes before observeOn, so
        // buildLongSeriesResult stays off the main thread. Its two results reach the main-thread
        // subscriber only through booleanRef and objectRef2.
        Disposable subscribe = observable
                .map((Function<ApiResponse, ApiResponse>) response -> loadLongSeries$lambda$6(this, num, record, booleanRef, objectRef2, response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> loadLongSeries$lambda$11(bookInfoRequest, currentTimeMillis, this, objectRef2, booleanRef, num, z, record, objectRef, (ApiResponse) response),
                        error -> handleDetailError(bookInfoRequest, currentTimeMillis, this, objectRef2, objectRef, (Throwable) error));
        // This is assigned after subscribe returns, and the success lambda reads it later to
        // remove the subscription from the view.
        objectRef.element = subscribe;
        ReaderPresenter readerPresenter2 = this.view;
        if (readerPresenter2 != null) {
            readerPresenter2.addDisposable((Disposable) objectRef.element);
        }
    }

    private static final ApiResponse loadLongSeries$lambda$6(BookReadPresenter this$0, Integer num, RBookReadRecord record, Ref.BooleanRef allChaptersCached, Ref.ObjectRef mLongSeriesBook, ApiResponse apiResponse) {
        RBookInfo bookInfo;
        RBookInfo bookInfo2;
        LongSeriesBookResponse longSeriesBook;
        ArrayList<RBookInfo> longSeriesBookList;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(allChaptersCached, "$allChaptersCached");
        Intrinsics.checkNotNullParameter(mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter(apiResponse, "it");
        BookInfoResponse bookInfoResponse = (BookInfoResponse) apiResponse.getData();
        if (bookInfoResponse == null) {
            bookInfo = null;
        } else {
            bookInfo = bookInfoResponse.getBookInfo();
        }
        if (bookInfo != null) {
            BookInfoResponse bookInfoResponse2 = (BookInfoResponse) apiResponse.getData();
            // The physical book info and related collection are copied from the response onto its
            // book info before the series result is built from that same response.
            bookInfo.setMPhysicalBook(bookInfoResponse2 == null ? null : bookInfoResponse2.getPhysicalBookInfo());
        }
        BookInfoResponse bookInfoResponse3 = (BookInfoResponse) apiResponse.getData();
        if (bookInfoResponse3 == null) {
            bookInfo2 = null;
        } else {
            bookInfo2 = bookInfoResponse3.getBookInfo();
        }
        if (bookInfo2 != null) {
            BookInfoResponse bookInfoResponse4 = (BookInfoResponse) apiResponse.getData();
            bookInfo2.setRelateBookCollection(bookInfoResponse4 == null ? null : bookInfoResponse4.getRelatedBookCollection());
        }
        BookInfoResponse bookInfoResponse5 = (BookInfoResponse) apiResponse.getData();
        if (bookInfoResponse5 != null && (longSeriesBook = bookInfoResponse5.getLongSeriesBook()) != null && (longSeriesBookList = longSeriesBook.getLongSeriesBookList()) != null) {
            // Every book in the series gets the same related collection as the main book.
            for (RBookInfo rBookInfo : longSeriesBookList) {
                BookInfoResponse bookInfoResponse6 = (BookInfoResponse) apiResponse.getData();
                rBookInfo.setRelateBookCollection(bookInfoResponse6 == null ? null : bookInfoResponse6.getRelatedBookCollection());
            }
        }
        Pair<Boolean, NBookLongSeries> buildLongSeriesResult = this$0.buildLongSeriesResult(num == null ? -1 : num.intValue(), apiResponse, record);
        // The first value is the all-chapters-cached flag and the second is the long series, which
        // may be null.
        allChaptersCached.element = buildLongSeriesResult.getFirst().booleanValue();
        mLongSeriesBook.element = buildLongSeriesResult.getSecond();
        return apiResponse;
    }

    private static final void loadLongSeries$lambda$11(BookInfoRequest request, long startTime, BookReadPresenter this$0, Ref.ObjectRef mLongSeriesBook, Ref.BooleanRef allChaptersCached, Integer num, boolean z, RBookReadRecord record, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter(allChaptersCached, "$allChaptersCached");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker apiTracker = ApiTracker.instance;
        String requestText = request.toString();
        long costTime = System.currentTimeMillis() - startTime;
        long serverTime = apiResponse == null ? 0L : apiResponse.getServerTime();
        ReaderPresenter readerPresenter = this$0.view;
        // This reports a successful call with code 0 and an empty message, using the server time
        // from the response or 0 when the response is null.
        ApiTracker.trackEnd$default(apiTracker, "book_detail", requestText, true, costTime, 0, "", serverTime, readerPresenter == null ? false : readerPresenter.isFirstEnter(), 0L, 256, null);
        // This is set back to true after every successful detail load.
        this$0.firstLoad = true;
        NBookLongSeries longSeries = (NBookLongSeries) mLongSeriesBook.element;
        if (longSeries != null && longSeries.getCurrentBook() != null) {
            RBookInfo bookInfo = longSeries.getCurrentBook();
            if (bookInfo != null) {
                bookInfo.setAllChaptersOfflineCached(allChaptersCached.element);
            }
            if (bookInfo != null) {
                // The current book of a long series always reopens at chapter 0.
                bookInfo.setCurrentChapter(Integer.valueOf(0));
            }
            ArrayList<RBookInfo> seriesBooks = longSeries.getSeriesBooks();
            if (seriesBooks != null) {
                // Series books without an id are marked as 0.
                for (RBookInfo seriesBook : seriesBooks) {
                    Integer seriesBookId = seriesBook.getBookId();
                    SeriesBookTracker.instance.markSeriesBook(seriesBookId == null ? 0 : seriesBookId.intValue());
                }
            }
            BookInfoCache bookInfoCache = BookInfoCache.Companion.getInstance();
            // When the current book or its id is missing, the info is cached under -1.
            int bookId = -1;
            if (bookInfo != null) {
                Integer currentBookId = bookInfo.getBookId();
                if (currentBookId != null) {
                    bookId = currentBookId.intValue();
                }
            }
            bookInfoCache.putBookInfo(bookId, bookInfo);
            Integer checkedBookId = bookInfo == null ? null : bookInfo.getBookId();
            // A missing or non-positive book id is reported together with the full request text,
            // and loading still continues.
            if ((checkedBookId == null ? 0 : checkedBookId.intValue()) <= 0) {
                BookInfoCache.Companion.getInstance().reportMissingBook(request.toString(), checkedBookId == null ? 0 : checkedBookId.intValue());
            }
            // A long-series response brings its own read record, so the has-record flag and record
            // come from the server here. The z and record passed in are ignored on this path.
            RBookReadRecord seriesRecord = longSeries.getReadRecord();
            boolean hasRecord = seriesRecord != null && seriesRecord.getBookId() > 0;
            this$0.updateReadingState(bookInfo, hasRecord, longSeries.getReadRecord(), longSeries);
        } else {
            BookInfoResponse data = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
            RBookInfo bookInfo = data == null ? null : data.getBookInfo();
            if (bookInfo != null) {
                bookInfo.setAllChaptersOfflineCached(allChaptersCached.element);
            }
            if (bookInfo != null) {
                BookInfoResponse popRecData = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
                LongBookPopRecInfo popRecInfo = popRecData == null ? null : popRecData.getLongBookPopRecInfo();
                bookInfo.setLongBookPopRecInfo(popRecInfo);
            }
            BookInfoCache bookInfoCache = BookInfoCache.Companion.getInstance();
            Integer currentBookId = bookInfo == null ? null : bookInfo.getBookId();
            bookInfoCache.putBookInfo(currentBookId == null ? -1 : currentBookId.intValue(), bookInfo);
            // Campaign info from the response is cached only when the requested id is a campaign
            // book. A null num is checked as -1.
            if (CampaignStore.instance.isCampaignBook(num != null ? num.intValue() : -1)) {
                BookInfoResponse campaignData = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
                BookInfoCache.Companion.getInstance().putCampaignInfo(campaignData == null ? null : campaignData.getCampaignInfo());
            }
            Integer checkedBookId = bookInfo == null ? null : bookInfo.getBookId();
            if ((checkedBookId == null ? 0 : checkedBookId.intValue()) <= 0) {
                BookInfoCache.Companion.getInstance().reportMissingBook(request.toString(), checkedBookId == null ? 0 : checkedBookId.intValue());
            }
            // This path uses the has-record flag and record from the local query, and still passes
            // the long series, which may be null or lack a current book.
            this$0.updateReadingState(bookInfo, z, record, (NBookLongSeries) mLongSeriesBook.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            // This removes the disposable registered after subscribe, once the result has been
            // handed to the view.
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }
}
