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
import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import org.aspectj.lang.JoinPoint;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReaderChapterInfo;
import io.reactivex.functions.Consumer;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterRecBookData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterRecConfig;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookImmersiveReadFreeAd;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.ObservableOnSubscribe;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadTaskInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterQuestionResponse;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon;
import kotlin.jvm.functions.Function1;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderExitPathInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;
import kotlin.jvm.internal.Lambda;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;

// Loads books, read records and chapters for the reader and forwards
// reading progress and purchase events to the view.
public final class BookReadPresenter {
    /**
     * The screen the presenter reports to. It may be null, so calls on it are wrapped in null
     * checks; when it is missing, the handlers still update caches, balances and records, and only
     * the view updates are dropped.
     */
    private final ReaderPresenter view;
    /**
     * Gate for reportReadToOngoing: true lets one report go out. It starts true, is set false when
     * a report is sent, and is set true again when that report fails and whenever
     * onLongSeriesLoaded handles a book detail.
     */
    private boolean firstLoad;
    /**
     * Lazily created helpers, each built by its factory singleton on first access through the
     * getter below: bookLoader holds a ReaderPageLoader, readRecordStore a PurchaseSkuRepo,
     * chapterCache an OfflinePurchasePresenter and configStore a PurchaseCouponRequester. Trace
     * calls by the getter return types.
     */
    private final Lazy bookLoader$delegate;
    private final Lazy readRecordStore$delegate;
    private final Lazy chapterCache$delegate;
    private final Lazy configStore$delegate;

    public BookReadPresenter(ReaderPresenter view) {
        this.view = view;
        this.firstLoad = true;
        this.bookLoader$delegate = LazyKt.lazy((Function0) ReaderPageLoaderFactory.INSTANCE);
        this.readRecordStore$delegate = LazyKt.lazy((Function0) PurchaseSkuRepoFactory.INSTANCE);
        this.chapterCache$delegate = LazyKt.lazy((Function0) OfflinePurchasePresenterFactory.INSTANCE);
        this.configStore$delegate = LazyKt.lazy((Function0) PurchaseCouponRequesterFactory.INSTANCE);
        // Calling getChapterCache here creates the OfflinePurchasePresenter during construction
        // rather than on first later use. The anonymous listener attached to it forwards read
        // progress, chapter unlock, offline purchase and purchase hint events to the view with
        // their arguments unchanged, and drops them while the view is null. A reset in
        // updateReadState detaches this listener again.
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
                // The offline purchase record must not be null; Intrinsics throws before the view
                // is reached, while the message may be null and is passed on as is.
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

    /**
     * The presenter's view, for the task-item updater that reports back to it.
     */
    public static final ReaderPresenter viewOf(BookReadPresenter presenter) {
        return presenter.view;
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
        // Hands the book to the page loader through its default-argument bridge; the trailing 0,
        // null, mask and marker make the loader fill its remaining parameters with its own
        // defaults, so only the values listed before them come from the caller.
        ReaderPageLoader.updateBookState$default(getBookLoader(), bookInfo, chapterId, isOnline, recommendBook, pres, isDescriptionMood, source, 0, null, 384, null);
    }

    public final void queryReadRecord(final Integer bookId, final int detailBookId, final int detailEntrance, final String bookListId, final String source) {
        // disposable lets the success handler reach the subscription that subscribe returns, so it
        // can unregister it from the view. objectRef carries the record read on the IO thread over
        // to whichever handler runs, because the stream itself emits only whether a usable record
        // exists.
        final Ref.ObjectRef disposable = new Ref.ObjectRef();
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        // The lookup runs on an IO thread and no observeOn is applied, so both handlers also run
        // there. Both end by calling loadBookChapters: a failed lookup still opens the book, only
        // without the has-record flag.
        disposable.element = Observable.<Boolean>create(emitter -> queryReadRecord$lambda$1(objectRef, bookId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(it -> queryReadRecord$lambda$2(this, disposable, bookId, objectRef, detailBookId, detailEntrance, bookListId, source, it),
                        error -> queryReadRecord$lambda$3(this, bookId, objectRef, detailBookId, detailEntrance, bookListId, source, error));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void queryReadRecord$lambda$1(Ref.ObjectRef bookReadRecord, Integer bookId, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        Intrinsics.checkNotNullParameter(it, "it");
        bookReadRecord.element = ReadRecordDao.findEnabledRecordByBookId(bookId);
        // A record counts only when it exists and its book id is above 0. For example a stored
        // record whose book id is 0 emits false, yet it stays in the ref and is still handed to
        // the handlers.
        boolean hasReadRecord = false;
        if (bookReadRecord.element != null) {
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            if ((rBookReadRecord == null ? 0 : rBookReadRecord.getBookId()) > 0) {
                hasReadRecord = true;
            }
        }
        it.onNext(Boolean.valueOf(hasReadRecord));
    }

    private static final void queryReadRecord$lambda$2(BookReadPresenter this$0, Ref.ObjectRef disposable, Integer bookId, Ref.ObjectRef bookReadRecord, int i, int i2, String str, String source, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            // A null book id is reported to the view as -1. Without a record, isFreshRecord
            // defaults to true, the last read chapter to 0 and the serial flag to 0; the flag is 1
            // only for a record whose isRealSerial is true.
            int intValue = bookId == null ? -1 : bookId.intValue();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            boolean booleanValue = it.booleanValue();
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            boolean isFreshRecord = rBookReadRecord == null ? true : rBookReadRecord.isFreshRecord();
            RBookReadRecord rBookReadRecord1 = (RBookReadRecord) bookReadRecord.element;
            int lastReadChapter = rBookReadRecord1 == null ? 0 : rBookReadRecord1.getLastReadChapter();
            RBookReadRecord rBookReadRecord2 = (RBookReadRecord) bookReadRecord.element;
            readerPresenter2.onChapterReadStatus(intValue, booleanValue, isFreshRecord, lastReadChapter, rBookReadRecord2 != null && rBookReadRecord2.isRealSerial() ? 1 : 0);
        }
        // The chapter load runs after the view callback and also when the view is null, with the
        // emitted flag, the same record and the detail arguments captured when queryReadRecord was
        // called.
        Integer valueOf = Integer.valueOf(bookId != null ? bookId.intValue() : -1);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.loadBookChapters(valueOf, it.booleanValue(), (RBookReadRecord) bookReadRecord.element, i, i2, str, source);
    }

    private static final void queryReadRecord$lambda$3(BookReadPresenter this$0, Integer bookId, Ref.ObjectRef bookReadRecord, int i, int i2, String str, String source, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(bookReadRecord, "$bookReadRecord");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            int intValue = bookId == null ? -1 : bookId.intValue();
            RBookReadRecord rBookReadRecord = (RBookReadRecord) bookReadRecord.element;
            int lastReadChapter = rBookReadRecord == null ? 0 : rBookReadRecord.getLastReadChapter();
            RBookReadRecord rBookReadRecord2 = (RBookReadRecord) bookReadRecord.element;
            // On a failed lookup the view is told there is no record and that it is not fresh, yet
            // a record already placed in the ref before the failure still supplies the last
            // chapter and the serial flag.
            readerPresenter.onChapterReadStatus(intValue, false, false, lastReadChapter, rBookReadRecord2 != null && rBookReadRecord2.isRealSerial() ? 1 : 0);
        }
        // The load continues with the has-record flag forced to false but the record, if any,
        // still passed, so loadBookChapters can still take the offline path for it.
        this$0.loadBookChapters(Integer.valueOf(bookId != null ? bookId.intValue() : -1), false, (RBookReadRecord) bookReadRecord.element, i, i2, str, source);
    }

    // Offline-purchased books are read from the chapter cache when there is no network;
    // everything else is loaded from the server.
    private final void loadBookChapters(Integer bookId, boolean hasReadRecord, RBookReadRecord record, int i, int i2, String str, String source) {
        // Only a record marked as purchased offline can take the cache path. For it, an empty or
        // missing cached chapter list falls back to the server request; with cached chapters, the
        // network check decides between the server and the local copy.
        if (record != null && record.isHadPurchasedOffLine()) {
            RBookInfo bookInfo = record.toBookInfo();
            List<RBookChapter> chapters = getChapterCache().getChapters(bookId == null ? -1 : bookId.intValue());
            if (chapters != null && !chapters.isEmpty()) {
                // While the device is online the cached copy is not used and the server detail is
                // requested, so an offline-purchased book is built from the cache only when there
                // is no network.
                if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.Companion.getContext())) {
                    loadLongSeries(Integer.valueOf(bookId != null ? bookId.intValue() : -1), hasReadRecord, record, i, i2, str, source);
                } else {
                    // The book info rebuilt from the record takes its chapters from the cache: 30
                    // cached chapters give a chapter count of 30. The all-cached flag is true only
                    // if every one of those chapters has an offline file.
                    bookInfo.setChapterCount(Integer.valueOf(chapters.size()));
                    bookInfo.setChapterList(chapters);
                    bookInfo.setAllChaptersOfflineCached(isAllDownloaded(chapters));
                    ReadProgress readProgress = ReadProgress.Companion.getInstance();
                    // A null user id becomes an empty string so the saved-progress lookup still
                    // runs.
                    String userId = OfferWallSession.Companion.getInstance().getUserId();
                    if (userId == null) {
                        userId = "";
                    }
                    RBookInfo loadBookInfo = readProgress.loadBookInfo(userId, bookId != null ? bookId.intValue() : -1);
                    // A saved book info, when one exists for this user and book, replaces the one
                    // built from the record; it inherits only the all-cached flag just computed,
                    // not the cached chapter list set above.
                    if (loadBookInfo != null) {
                        loadBookInfo.setAllChaptersOfflineCached(bookInfo.getAllChaptersOfflineCached());
                        bookInfo = loadBookInfo;
                    }
                    // Unlock state is applied with index -1, the value the single-book paths pass,
                    // and the book goes to onBookInfoLoaded with a null series, the same call the
                    // server path ends in.
                    ChapterAdUnlocker.INSTANCE.applyUnlockState(bookInfo, record, -1);
                    onBookInfoLoaded(bookInfo, hasReadRecord, record, null);
                }
                // The log line runs after either branch of the network check, and only when cached
                // chapters were found.
                AppLogger.log("NP_OFFLINE_READ", Intrinsics.stringPlus("read all chapters from offline cache success, bid: ", bookId));
            } else {
                loadLongSeries(Integer.valueOf(bookId != null ? bookId.intValue() : -1), hasReadRecord, record, i, i2, str, source);
            }
        } else {
            loadLongSeries(Integer.valueOf(bookId != null ? bookId.intValue() : -1), hasReadRecord, record, i, i2, str, source);
        }
    }

    // Requests the book detail, including its long-series data, from the server.
    private final void loadLongSeries(final Integer bookId, final boolean hasReadRecord, final RBookReadRecord record, int i, int i2, String str, String source) {
        boolean shouldOpenAllOngoing;
        int sourceBlank;
        // The parameters i, i2 and str keep their names here: i2 appears only in this log line, i
        // drives the end-serial, book-list and long-series fields, and str is sent as the category
        // type.
        AppLogger.log("NReader", Intrinsics.stringPlus("query long series book : ", Integer.valueOf(i2)));
        // objectRef receives the subscription after subscribe returns; the success consumer and
        // the error handler read it from there to unregister it from the view.
        final Ref.ObjectRef objectRef = new Ref.ObjectRef();
        // The request starts with the book id, the campaign info and the book_viewer marker; the
        // remaining constructor fields take their defaults and are adjusted by the setters below.
        final BookInfoRequest bookInfoRequest = new BookInfoRequest(bookId, CampaignStore.instance.getCampaignInfo(), null, null, null, "book_viewer", null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777180, null);
        // endSerial can be set by three separate conditions and nothing below clears it: the
        // campaign book with all ongoing chapters opened, a positive i, or a book the unlock cache
        // already holds a record for. For example a non-campaign book with i = 0 and no cached
        // record sends 0, while the same book with i = 3 sends 1.
        if (Intrinsics.areEqual(bookId, CampaignStore.instance.getCampaignBookInfoAsInt())) {
            shouldOpenAllOngoing = NotificationHelper.instance.isOpenAllOngoingChapters();
        } else {
            shouldOpenAllOngoing = false;
        }
        bookInfoRequest.setEndSerial(shouldOpenAllOngoing ? 1 : 0);
        if (i > 0) {
            bookInfoRequest.setEndSerial(1);
        }
        // i also becomes the book list id, so one value decides the list id, end-serial and
        // long-series support.
        bookInfoRequest.setBookListId(i);
        bookInfoRequest.setUseNewDetail(1);
        if (ReaderUnlockCache.Companion.getInstance().hasBookRecord(bookId == null ? -1 : bookId.intValue())) {
            bookInfoRequest.setEndSerial(1);
        }
        // sourceBlank is 1 for a null or blank source, where blank includes whitespace only, so a
        // value of two spaces leaves the request's default source in place.
        if (source != null && !StringsKt.isBlank(source)) {
            sourceBlank = 0;
        } else {
            sourceBlank = 1;
        }
        if (sourceBlank == 0) {
            bookInfoRequest.setSource(source);
        }
        // Each experiment entry is the group's div name, a colon and the flag's current value; the
        // finished list goes into the request.
        final ArrayList expGroups = new ArrayList();
        // Long-series support is asked for only when i is not positive: i = 0 sends 1, while i = 5
        // sends 0.
        bookInfoRequest.setSupportLongSeries(i > 0 ? 0 : 1);
        bookInfoRequest.setCategoryType(str);
        bookInfoRequest.setSupportChapterSection(FeatureFlags.INSTANCE.isEnabled() ? 1 : 0);
        bookInfoRequest.setSupportChapterDivide(0);
        bookInfoRequest.setIsFreeBook(BookFreeState.Companion.getInstance().isBookFreeActive() ? 1 : 0);
        // The header-unlock and series-style groups are added only when their flags are on; the
        // two price-by-words groups are added unconditionally, so the list holds between two and
        // four entries.
        if (FeatureFlags.INSTANCE.isUnlockChapterHeaderEnabled()) {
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
        // The timer start pairs with the trackEnd calls in onLongSeriesLoaded and
        // handleDetailError, which compute the duration from currentTimeMillis.
        ApiTracker.INSTANCE.trackBegin("book_detail");
        final long currentTimeMillis = System.currentTimeMillis();
        // booleanRef and objectRef2 are written by the map step and read by the consumer: the
        // all-chapters-cached flag and the parsed long-series book.
        final Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        final Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
        Observable observable = BookApiRepository.INSTANCE.loadBookDetail(bookInfoRequest);
        // The map step parses the response before the switch to the main thread, so the database
        // reads and writes inside parseDetailResponse stay off it; only the consumer's view
        // updates run on the main thread.
        Disposable subscribe = observable
                .map((Function<ApiResponse, ApiResponse>) response -> loadLongSeries$lambda$6(this, bookId, record, booleanRef, objectRef2, response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LongSeriesLoadedConsumer(bookInfoRequest, currentTimeMillis, this, objectRef2, booleanRef, bookId, hasReadRecord, record, objectRef),
                        error -> handleDetailError(bookInfoRequest, currentTimeMillis, this, objectRef2, objectRef, (Throwable) error));
        // The subscription is stored and registered with the view only after subscribe returns.
        objectRef.element = subscribe;
        ReaderPresenter readerPresenter2 = this.view;
        if (readerPresenter2 != null) {
            readerPresenter2.addDisposable((Disposable) objectRef.element);
        }
    }

    private static final ApiResponse loadLongSeries$lambda$6(BookReadPresenter this$0, Integer bookId, RBookReadRecord record, Ref.BooleanRef allChaptersCached, Ref.ObjectRef mLongSeriesBook, ApiResponse apiResponse) {
        RBookInfo bookInfo;
        RBookInfo bookInfo2;
        LongSeriesBookResponse longSeriesBook;
        ArrayList<RBookInfo> longSeriesBookList;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(allChaptersCached, "$allChaptersCached");
        Intrinsics.checkNotNullParameter(mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter(apiResponse, "it");
        // Before parsing, the physical-book info and the related collection from the response are
        // copied onto its book info, and the related collection onto every long-series book, so
        // whichever book parseDetailResponse makes current carries them.
        BookInfoResponse bookInfoResponse = (BookInfoResponse) apiResponse.getData();
        if (bookInfoResponse == null) {
            bookInfo = null;
        } else {
            bookInfo = bookInfoResponse.getBookInfo();
        }
        if (bookInfo != null) {
            BookInfoResponse bookInfoResponse2 = (BookInfoResponse) apiResponse.getData();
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
            for (RBookInfo rBookInfo : longSeriesBookList) {
                BookInfoResponse bookInfoResponse6 = (BookInfoResponse) apiResponse.getData();
                rBookInfo.setRelateBookCollection(bookInfoResponse6 == null ? null : bookInfoResponse6.getRelatedBookCollection());
            }
        }
        // parseDetailResponse returns the all-cached flag and, for a long series, the assembled
        // series; both reach the consumer through the refs. A null book id is parsed as -1.
        Pair<Boolean, NBookLongSeries> buildLongSeriesResult = this$0.parseDetailResponse(bookId == null ? -1 : bookId.intValue(), apiResponse, record);
        allChaptersCached.element = buildLongSeriesResult.getFirst().booleanValue();
        mLongSeriesBook.element = buildLongSeriesResult.getSecond();
        // The response passes through unchanged so the consumer can still read its plain book info
        // and campaign data.
        return apiResponse;
    }

    static final void onLongSeriesLoaded(BookInfoRequest request, long startTime, BookReadPresenter this$0, Ref.ObjectRef mLongSeriesBook, Ref.BooleanRef allChaptersCached, Integer requestedBookId, boolean hasReadRecord, RBookReadRecord record, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter(allChaptersCached, "$allChaptersCached");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        // The detail request is recorded as a success with code 0; a null response reports a
        // server time of 0, and the last flag is the view's isDetached value, false without a
        // view.
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String requestText = request.toString();
        long costTime = System.currentTimeMillis() - startTime;
        long serverTime = apiResponse == null ? 0L : apiResponse.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(apiTracker, "book_detail", requestText, true, costTime, 0, "", serverTime, readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        // Each handled detail load reopens firstLoad, so reportReadToOngoing can send once more
        // for this book.
        this$0.firstLoad = true;
        NBookLongSeries longSeries = (NBookLongSeries) mLongSeriesBook.element;
        // A parsed series with a current book takes the series path; a missing series, or one
        // whose current book is null, falls back to the response's own book info.
        if (longSeries != null && longSeries.getLongSeriesCurBook() != null) {
            RBookInfo bookInfo = longSeries.getLongSeriesCurBook();
            if (bookInfo != null) {
                bookInfo.setAllChaptersOfflineCached(allChaptersCached.element);
            }
            // The current book gets the parse result's all-cached flag, which is false on the
            // series path, and a current chapter id of 0 before it is cached and shown.
            if (bookInfo != null) {
                bookInfo.setCurrentChapterId(0);
            }
            // Every book of the series is queued as pending in the unlock cache; a null id is
            // queued as 0.
            ArrayList<RBookInfo> seriesBooks = longSeries.getSerialBookList();
            if (seriesBooks != null) {
                for (RBookInfo seriesBook : seriesBooks) {
                    Integer seriesBookId = seriesBook.getBookId();
                    ReaderUnlockCache.Companion.getInstance().addPendingBookId(
seriesBookId == null ? 0 : seriesBookId.intValue());
                }
            }
            // The book is cached under its id, or under -1 when the book or its id is null.
            RecommendCache bookInfoCache = RecommendCache.Companion.getInstance();
            int bookId = -1;
            if (bookInfo != null) {
                Integer currentBookId = bookInfo.getBookId();
                if (currentBookId != null) {
                    bookId = currentBookId.intValue();
                }
            }
            bookInfoCache.putBook(bookId, bookInfo);
            // A missing or non-positive book id is reported together with the request text, and
            // the flow still continues to onBookInfoLoaded with that book.
            Integer checkedBookId = bookInfo == null ? null : bookInfo.getBookId();
            if ((checkedBookId == null ? 0 : checkedBookId.intValue()) <= 0) {
                RecommendCache.Companion.getInstance().reportDetailException(request.toString(), checkedBookId == null ? 0 : checkedBookId.intValue());
            }
            // A long-series response brings its own read record, so the has-record flag and record
            // come from the server here. The hasReadRecord and record passed in are ignored on this path.
            RBookReadRecord seriesRecord = longSeries.getLongSeriesCurBookRecord();
            boolean hasRecord = seriesRecord != null && seriesRecord.getBookId() > 0;
            this$0.onBookInfoLoaded(bookInfo, hasRecord, longSeries.getLongSeriesCurBookRecord(), longSeries);
        } else {
            // Outside a series the response's own book info is used; it may be null, and
            // onBookInfoLoaded and the view then receive null.
            BookInfoResponse data = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
            RBookInfo bookInfo = data == null ? null : data.getBookInfo();
            if (bookInfo != null) {
                bookInfo.setAllChaptersOfflineCached(allChaptersCached.element);
            }
            if (bookInfo != null) {
                // The drift recommendation from the response is attached to the book before the
                // book is cached.
                BookInfoResponse popRecData = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
                LongBookPopRecInfo popRecInfo = popRecData == null ? null : popRecData.getDriftRecBook();
                bookInfo.setLongBookPopRecInfo(popRecInfo);
            }
            RecommendCache bookInfoCache = RecommendCache.Companion.getInstance();
            Integer currentBookId = bookInfo == null ? null : bookInfo.getBookId();
            bookInfoCache.putBook(currentBookId == null ? -1 : currentBookId.intValue(), bookInfo);
            // Campaign info from the response is cached only when the requested id is a campaign
            // book. A null requestedBookId is checked as -1.
            if (CampaignStore.instance.isBookInfoEqualTo(requestedBookId != null ? requestedBookId.intValue() : -1)) {
                BookInfoResponse campaignData = apiResponse == null ? null : (BookInfoResponse) apiResponse.getData();
                RecommendCache.Companion.getInstance().setListener(campaignData == null ? null : campaignData.getStoreRecConf());
            }
            Integer checkedBookId = bookInfo == null ? null : bookInfo.getBookId();
            if ((checkedBookId == null ? 0 : checkedBookId.intValue()) <= 0) {
                RecommendCache.Companion.getInstance().reportDetailException(request.toString(), checkedBookId == null ? 0 : checkedBookId.intValue());
            }
            // Here the flag and record from queryReadRecord are used, with the series ref passed
            // as it is: either null or a series whose current book is null.
            this$0.onBookInfoLoaded(bookInfo, hasReadRecord, record, (NBookLongSeries) mLongSeriesBook.element);
        }
        // The subscription is unregistered only after the view has been given the book.
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    // ---- from BookReadPresenter.2.java ----
    private static final JoinPoint.StaticPart ajc$staticPart = null;
    private static Annotation ajc$annotation;

    private static final void handleDetailError(BookInfoRequest $request, long startTime, BookReadPresenter this$0,
            Ref.ObjectRef $mLongSeriesBook, Ref.ObjectRef $disposable, Throwable e) {
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        // getErrorCode3 turns the throwable into the numeric code used both for the tracker and
        // for the toast check below; getResponseTime reads the server time from the same
        // throwable.
        ApiTracker reporter = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(e, "error");
        int errorCode = reporter.getErrorCode3(e);
        ApiTracker reporter1 = ApiTracker.INSTANCE;
        String requestText = $request.toString();
        long duration = System.currentTimeMillis() - startTime;
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long serverTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = this$0.view;
        // The page-finish flag falls back to false once the view is gone.
        ApiTracker.trackEnd$default(reporter1, "book_detail", requestText, false, duration, errorCode, errorMessage,
                serverTime, view == null ? false : view.isDetached(), 0L, 256, null);
        // These codes mean the book detail is no longer available
        if (errorCode == 40101 || errorCode == 40109) {
            MessageToaster.instance.showPositionedToast((Context) AppContextHolder.getApp(),
                    AppContextHolder.getApp().getString(com.teltavik.fiction.read.story.book.R.string.book_detail_expire), null,
                    android.view.Gravity.CENTER, 0);
        }
        // The view gets a null book with loaded false, start chapter 0 and whatever series the map
        // step stored, which stays null if parsing never ran.
        ReaderPresenter view1 = this$0.view;
        if (view1 != null) {
            view1.setBookInfoAndCollection(null, false, false, 0, (NBookLongSeries) $mLongSeriesBook.element);
        }
        AppLogger.logError(e.getMessage());
        ReaderPresenter view2 = this$0.view;
        if (view2 != null) {
            view2.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final Pair<Boolean, NBookLongSeries> parseDetailResponse(int bookId, ApiResponse<BookInfoResponse> result,
            RBookReadRecord record) {
        // Returns the pair (all chapters cached, series). The series branch runs only when the
        // response has long-series data and isLongSeriesBook() is 1. In it, a missing stored
        // series with the offline long-series flag on treats the book on its own; otherwise a
        // series is assembled and returned with false. Any other response drops a stored series
        // starting with this book and returns the single-book flag with a null series.
        BookInfoResponse data = result.getData();
        Integer nullId = null;
        LongSeriesBookResponse seriesData = data == null ? null : data.getLongSeriesBook();
        int detailBookId = -1;
        if (seriesData != null) {
            BookInfoResponse data1 = result.getData();
            // A null data object counts as type 0 and so goes to the single-book path.
            int bookType = data1 == null ? 0 : data1.isLongSeriesBook();
            int isCurrentBook = 1;
            if (bookType == 1) {
                BookInfoResponse data2 = result.getData();
                int seriesId;
                LongSeriesBookResponse seriesData1;
                if (data2 != null && (seriesData1 = data2.getLongSeriesBook()) != null) {
                    seriesId = seriesData1.getLongSeriesBookId();
                } else {
                    seriesId = -1;
                }
                // The stored series is found by the server's series id, or by -1 when the id is
                // missing.
                NBookLongSeries series = LongSeriesDao.findByLongSeriesId(seriesId);
                // Without a stored series the requested book is handled on its own
                if (FeatureFlags.isLongSeriesOffline() && series == null) {
                    BookInfoResponse data3 = result.getData();
                    if (data3 != null) {
                        BookInfoResponse data4 = result.getData();
                        RBookInfo info;
                        LongSeriesBookResponse seriesData2;
                        ArrayList<RBookInfo> list;
                        // The first listed series book whose id equals bookId becomes the
                        // response's book info; with no match, or no list, the response's book
                        // info is set to null.
                        if (data4 != null && (seriesData2 = data4.getLongSeriesBook()) != null
                                && (list = seriesData2.getLongSeriesBookList()) != null) {
                            Iterator iterator = ((Iterable) list).iterator();
                            Object o;
                            Integer id;
                            do {
                                if (!iterator.hasNext()) {
                                    o = null;
                                    break;
                                }
                                o = iterator.next();
                                id = ((RBookInfo) o).getBookId();
                            } while ((id == null || id.intValue() != bookId ? 0 : 1) == 0);
                            info = (RBookInfo) o;
                        } else {
                            info = null;
                        }
                        data3.setBookInfo(info);
                    }
                    BookInfoResponse data4 = result.getData();
                    // Unlock state and offline flags are then applied to that single book, and the
                    // pair carries its all-cached flag with no series.
                    ChapterAdUnlocker.INSTANCE.applyUnlockState(data4 == null ? null : data4.getBookInfo(), record, -1);
                    boolean allDownloaded = syncChapterStates(result, bookId);
                    return new Pair<>(allDownloaded, null);
                }
                // From here a stored series is reused, or an empty one is created, and then
                // refreshed from the response, so stored fields such as the library flag and shelf
                // time carry over while the book list is replaced.
                if (series == null) {
                    series = new NBookLongSeries(null, null, null, null, null, 0L, 0L, 0L, 0, 0, 0, 0L, null, null,
                            null, null, null, null, null, false, 1048575, null);
                }
                BookInfoResponse data3 = result.getData();
                Integer longSeriesId;
                LongSeriesBookResponse seriesData2;
                if (data3 != null && (seriesData2 = data3.getLongSeriesBook()) != null) {
                    longSeriesId = seriesData2.getLongSeriesBookId();
                } else {
                    longSeriesId = -1;
                }
                // The series id comes from the response, -1 when the long-series data is missing.
                series.setBookLongSeriesId(longSeriesId);
                BookInfoResponse data4 = result.getData();
                ArrayList<RBookInfo> list;
                LongSeriesBookResponse seriesData3;
                if (data4 != null && (seriesData3 = data4.getLongSeriesBook()) != null) {
                    list = seriesData3.getLongSeriesBookList();
                } else {
                    list = null;
                }
                // The serial list is replaced by the server's list, even when that list is null.
                series.setSerialBookList(list);
                ArrayList<RBookInfo> list1 = series.getSerialBookList();
                Integer firstBookId;
                RBookInfo info;
                // First and last book ids come from the ends of the list, -1 when the list is
                // empty or the end book has no id. For books 11, 12 and 13, first is 11 and last
                // is 13.
                if (list1 == null || (info = (RBookInfo) CollectionsKt.firstOrNull((List) list1)) == null
                        || (firstBookId = info.getBookId()) == null) {
                    firstBookId = -1;
                }
                series.setFirstBookId(firstBookId);
                ArrayList<RBookInfo> list2 = series.getSerialBookList();
                Integer lastBookId;
                RBookInfo info1;
                if (list2 == null || (info1 = (RBookInfo) CollectionsKt.lastOrNull((List) list2)) == null
                        || (lastBookId = info1.getBookId()) == null) {
                    lastBookId = -1;
                }
                series.setLastBookId(lastBookId);
                ArrayList<RBookInfo> list3 = series.getSerialBookList();
                if (list3 != null) {
                    // index counts list positions; throwIndexOverflow only fires if the count
                    // wraps past Integer.MAX_VALUE.
                    int index = 0;
                    for (Object o : list3) {
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        RBookInfo book = (RBookInfo) o;
                        // Each series book's current chapter comes from its own stored record, or
                        // 1 when it has none.
                        RBookReadRecord bookRecord = ReadRecordDao.findRecordByBookId(book.getBookId());
                        book.setCurrentChapterId(bookRecord == null ? 1 : bookRecord.getLastReadChapter());
                        // The first book carries the shelf state of the whole series
                        if (index == 0) {
                            // When the series is marked as in the library but the first book's
                            // record exists and is off the shelf, that record is put back on the
                            // shelf with a new add time and saved. Otherwise the series' library
                            // flag is copied from the record: 1 when it is on the shelf, 0 when it
                            // is off or missing.
                            if (series.getIsInLibrary() == 1 && (bookRecord == null || bookRecord.isOnShelf() ? 0 : 1) != 0) {
                                bookRecord.setOnShelf(true);
                                bookRecord.setAddRecordTime(System.currentTimeMillis());
                                ReadRecordDao.insertOrUpdateRecord$default(bookRecord, false, 2, null);
                            } else {
                                series.setIsInLibrary(bookRecord == null || !bookRecord.isOnShelf() ? 0 : 1);
                            }
                            Long shelfTime;
                            if (bookRecord == null) {
                                shelfTime = null;
                            } else {
                                shelfTime = bookRecord.getAddRecordTime();
                            }
                            // The series' shelf time follows the first book's record and keeps its
                            // own value when the record or its time is missing.
                            series.setAddRecordTime(shelfTime == null ? series.getAddRecordTime() : shelfTime.longValue());
                        }
                        // Series books get unlock state with their list position, unlike the -1
                        // used for single books.
                        ChapterAdUnlocker.INSTANCE.applyUnlockState(book, bookRecord, index);
                        Integer currentBookId = book.getBookId();
                        // The requested book becomes the current book, together with its own
                        // read record.
                        if (currentBookId != null && currentBookId.intValue() == bookId) {
                            series.setLongSeriesCurBookRecord(bookRecord);
                            series.setLongSeriesCurBook(book);
                        }
                        index = nextIndex;
                    }
                    Unit unit = Unit.INSTANCE;
                }
                // When bookId is not in the list, the first listed book becomes current. Its read
                // record is the caller's record only if its id equals bookId; otherwise that
                // book's own stored record is read, or a lookup with a null id when there is no
                // book.
                if (series.getLongSeriesCurBook() == null) {
                    BookInfoResponse data5 = result.getData();
                    RBookInfo firstBook;
                    LongSeriesBookResponse seriesData4;
                    ArrayList<RBookInfo> list4;
                    if (data5 != null && (seriesData4 = data5.getLongSeriesBook()) != null
                            && (list4 = seriesData4.getLongSeriesBookList()) != null) {
                        firstBook = (RBookInfo) CollectionsKt.firstOrNull((List) list4);
                    } else {
                        firstBook = null;
                    }
                    series.setLongSeriesCurBook(firstBook);
                    RBookInfo currentBook = series.getLongSeriesCurBook();
                    Integer currentId;
                    if (currentBook == null || (currentId = currentBook.getBookId()) == null
                            || currentId.intValue() != bookId) {
                        isCurrentBook = 0;
                    }
                    if (isCurrentBook != 0) {
                        series.setLongSeriesCurBookRecord(record);
                    } else {
                        RBookInfo currentBook1 = series.getLongSeriesCurBook();
                        series.setLongSeriesCurBookRecord(ReadRecordDao.findRecordByBookId(currentBook1 != null ? currentBook1.getBookId() : nullId));
                    }
                }
                // Offline cache flags are synced for every series book by its own id, then once
                // more for the current book; collectChapters runs last, after the list and current
                // book are settled.
                ArrayList<RBookInfo> list4 = series.getSerialBookList();
                if (list4 != null) {
                    for (RBookInfo book : list4) {
                        Integer id = book.getBookId();
                        syncBookChapterStates(book, id == null ? 0 : id.intValue());
                    }
                    Unit unit = Unit.INSTANCE;
                }
                RBookInfo currentBook = series.getLongSeriesCurBook();
                RBookInfo currentBook1 = series.getLongSeriesCurBook();
                int currentBookId;
                Integer id;
                if (currentBook1 != null && (id = currentBook1.getBookId()) != null) {
                    currentBookId = id;
                } else {
                    currentBookId = 0;
                }
                syncBookChapterStates(currentBook, currentBookId);
                // The pair's flag is false on the series path; the per-book flags stay on the
                // books themselves, set by syncBookChapterStates.
                series.collectChapters();
                return new Pair<>(false, series);
            }
        }
        // The single-book path reads the detail's own book id, keeping -1 when the book or id is
        // missing; that id, not the requested one, finds the stored series to delete.
        BookInfoResponse data1 = result.getData();
        if (data1 != null) {
            RBookInfo info = data1.getBookInfo();
            if (info != null) {
                Integer id = info.getBookId();
                if (id != null) {
                    detailBookId = id;
                }
            }
        }
        // The book is no longer part of a series, so a stored series is dropped
        NBookLongSeries series = LongSeriesDao.findByFirstBookId(detailBookId);
        if (series != null) {
            LongSeriesDao.deleteSeries(series);

            Unit unit = Unit.INSTANCE;
            Unit unit1 = Unit.INSTANCE;
        }
        // Unlock state is applied with index -1 and cached flags are merged from the offline
        // store, which is looked up with the requested book id.
        BookInfoResponse data2 = result.getData();
        ChapterAdUnlocker.INSTANCE.applyUnlockState(data2 == null ? null : data2.getBookInfo(), record, -1);
        boolean allDownloaded = syncChapterStates(result, bookId);
        return new Pair<>(allDownloaded, null);
    }

    private final void checkCountdownUnlock(RBookInfo info) {
        if (info == null) {
            return;
        }
        // The pending chapter payment comes from RCoinManager; with none, nothing is checked.
        NPReaderChapterPayInfo payInfo = RCoinManager.Companion.get().getChapterPayInfo();
        if (payInfo != null) {
            int chapterIndex = payInfo.getPayChapterId();
            RBookChapter chapter = null;
            int none = 0;
            // payChapterId is used as a 1-based position in the chapter list: 3 picks the element
            // at index 2, while 0, a negative value or one past the list size leaves chapter null
            // and skips both checks.
            if (chapterIndex >= 1) {
                List<RBookChapter> list = info.getChapterList();
                if (chapterIndex <= (list == null ? 0 : list.size())) {
                    List<RBookChapter> list1 = info.getChapterList();
                    if (list1 != null) {
                        chapter = list1.get(chapterIndex - 1);
                    }
                }
            }
            Integer bookId = info.getBookId();
            int noId = -1;
            // While the countdown is at or above zero for this book and display chapter, an
            // ad-locked chapter is marked to show with its lock.
            if (payInfo.isSameChapter(bookId == null ? -1 : bookId.intValue(), chapter == null ? -1 : chapter.getDisplayChapterNum())
                    && payInfo.getRemainingCountDown() >= 0 && (chapter != null && chapter.isChapterAdLock() ? 1 : none) != 0
                    && chapter != null) {
                chapter.setWithLock(true);
            }
            // Once the countdown has run out, the chapter is unlocked
            if (chapter != null) {
                int payBookId = payInfo.getPayBookId();
                Integer bookId1 = info.getBookId();
                // The unlock call needs the pay book to equal this book, a positive book id, a
                // countdown at or below zero and the chapter still ad-locked. A countdown of
                // exactly 0 meets both this and the check above, so the chapter is marked locked
                // and also sent for unlock with pay type countdown.
                if (bookId1 != null && payBookId == bookId1.intValue()) {
                    Integer bookId2 = info.getBookId();
                    if ((bookId2 != null ? bookId2.intValue() : noId) > 0 && payInfo.getRemainingCountDown() <= 0
                            && chapter.isChapterAdLock()) {
                        unlockPayChapter(payInfo.getPayBookId(), payInfo.getPayChapterId(), "countdown");
                    }
                }
            }
        }
    }

    private final boolean syncChapterStates(ApiResponse<BookInfoResponse> result, int bookId) {
        // A null response returns false. For any other response the result is isAllDownloaded over
        // the response's chapter list after the merge below, so the flag depends only on the
        // chapters, not on the error code.
        boolean allDownloaded = result != null;
        if (result != null) {
            int code = result.getErrorCode();
            List<RBookChapter> list = null;
            // The merge runs only for error code 0 and a book marked offline-purchased (value 1)
            // that has a chapter list.
            if (code == 0) {
                BookInfoResponse data = result.getData();
                int downloadOn;
                RBookInfo info;
                Integer status;
                if (data != null && (info = data.getBookInfo()) != null && (status = info.getIsOfflinePurchased()) != null
                        && status.intValue() == 1) {
                    downloadOn = 1;
                } else {
                    downloadOn = 0;
                }
                if (downloadOn != 0) {
                    BookInfoResponse data1 = result.getData();
                    List<RBookChapter> chapters;
                    RBookInfo info1;
                    if (data1 != null && (info1 = data1.getBookInfo()) != null) {
                        chapters = info1.getChapterList();
                    } else {
                        chapters = null;
                    }
                    if (chapters != null) {
                        // storedChapters is the offline presenter's copy and netChapters the
                        // server's list; the server chapters are updated in place, so the response
                        // itself carries the merged state.
                        List<RBookChapter> storedChapters = getChapterCache().getChapters(bookId);
                        BookInfoResponse data2 = result.getData();
                        List<RBookChapter> netChapters;
                        RBookInfo info2;
                        if (data2 != null && (info2 = data2.getBookInfo()) != null) {
                            netChapters = info2.getChapterList();
                        } else {
                            netChapters = null;
                        }
                        // Chapter ids already saved as ad unlocks are gathered into a list, and
                        // the save below skips chapters whose number is in it. A null query result
                        // gives an empty list.
                        ArrayList<NBookChapterAdUnLock> adUnlocks = ChapterAdUnlocker.queryAdUnlocks(bookId);
                        List unlockedNums;
                        if (adUnlocks == null) {
                            unlockedNums = null;
                        } else {
                            Iterable<NBookChapterAdUnLock> iterable = (Iterable) adUnlocks;
                            Collection collection = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (NBookChapterAdUnLock unlock : iterable) {
                                collection.add(unlock.getChapterId());
                            }
                            unlockedNums = (List) collection;
                        }
                        List unlockedChapters = unlockedNums == null ? CollectionsKt.emptyList() : unlockedNums;
                        if (storedChapters != null) {
                            // Each stored chapter is compared with each server chapter, so the
                            // inner body runs stored times server times: 100 and 100 chapters mean
                            // 10,000 passes.
                            for (RBookChapter stored : storedChapters) {
                                if (netChapters == null) {
                                    continue;
                                }
                                for (RBookChapter chapter : netChapters) {
                                    // Matching chapter numbers copy the offline cache flag and
                                    // file path onto the server chapter.
                                    if (stored.getChapterNum() == chapter.getChapterNum()) {
                                        chapter.setHasOfflineCache(stored.hasOfflineCache());
                                        chapter.setOfflineCachePath(stored.getOfflineCachePath());
                                    }
                                    // Chapters unlocked by ad are saved once
                                    if (chapter.getUnlockType() == 1) {
                                        chapter.setWithLock(false);
                                        // Chapters with unlock type 1 are shown unlocked; those
                                        // not yet in the saved list are saved as ad unlocks and
                                        // each of their creative sections is recorded.
                                        if (!unlockedChapters.contains(chapter.getChapterNum())) {
                                            int chapterNum = chapter.getChapterNum();
                                            int chapterId = chapter.getRawChapterNum();
                                            int sectionIndex = chapter.getSectionIndex();
                                            BookInfoResponse data3 = result.getData();
                                            int unlockMode;
                                            RBookInfo info3;
                                            if (data3 != null && (info3 = data3.getBookInfo()) != null) {
                                                unlockMode = info3.getIsDivideChapter();
                                            } else {
                                                unlockMode = 0;
                                            }
                                            // A divided book (1) is saved as having chapter
                                            // divides. The save itself runs asynchronously.
                                            saveChapterAdUnlock(bookId, chapterNum, true, chapterId, sectionIndex, unlockMode == 1);
                                            // A chapter without creative config moves on to the
                                            // next server chapter; otherwise one split record is
                                            // saved per section number.
                                            List<RBookChapterCreativeConf> confs = chapter.getCreativeConf();
                                            if (confs == null) {
                                                continue;
                                            }
                                            for (RBookChapterCreativeConf conf : confs) {
                                                recordChapterCreative(bookId, chapter.getRawChapterNum(), conf.getChapterSectionNum());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            BookInfoResponse data = result.getData();
            if (data != null) {
                RBookInfo info = data.getBookInfo();
                if (info != null) {
                    list = info.getChapterList();
                }
            }
            allDownloaded = isAllDownloaded(list);
        }
        return allDownloaded;
    }

    private final boolean syncBookChapterStates(RBookInfo info, int bookId) {
        boolean allDownloaded;
        // Null info returns false. Otherwise an offline-purchased book (value 1) with chapters
        // gets the cache flag and path merged by chapter number, then the all-cached flag is
        // recomputed and stored on the info, replacing the initial true.
        if (info == null) {
            allDownloaded = false;
        } else {
            allDownloaded = true;
        }
        if (info != null) {
            Integer status = info.getIsOfflinePurchased();
            if (status != null && status.intValue() == 1 && info.getChapterList() != null) {
                List<RBookChapter> storedChapters = getChapterCache().getChapters(bookId);
                List<RBookChapter> netChapters = info.getChapterList();
                if (storedChapters != null) {
                    for (RBookChapter stored : storedChapters) {
                        if (netChapters == null) {
                            continue;
                        }
                        for (RBookChapter chapter : netChapters) {
                            if (stored.getChapterNum() == chapter.getChapterNum()) {
                                chapter.setHasOfflineCache(stored.hasOfflineCache());
                                chapter.setOfflineCachePath(stored.getOfflineCachePath());
                            }
                        }
                    }
                }
            }
            allDownloaded = isAllDownloaded(info.getChapterList());
            if (info != null) {
                info.setAllChaptersOfflineCached(allDownloaded);
            }
        }
        return allDownloaded;
    }

    private final boolean isAllDownloaded(List<RBookChapter> list) {
        // True only for a non-empty list in which every chapter has an offline cache. Null or
        // empty lists give false, and one uncached chapter, say the third of five, returns false
        // at once without checking the rest.
        boolean result = false;
        boolean notEmpty;
        if (list != null && !((Collection) list).isEmpty()) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }
        if (list != null) {
            for (RBookChapter chapter : list) {
                if (!chapter.hasOfflineCache()) {
                    return result;
                }
            }
            result = notEmpty;
            return result;
        }
        return notEmpty;
    }

    private final void onBookInfoLoaded(RBookInfo info, boolean loaded, RBookReadRecord record, NBookLongSeries series) {
        // Logs the two serial markers, writing -1 for a missing value.
        StringBuilder builder = new StringBuilder().append("isSerialByNet=");
        int seriesId = -1;
        int serialByNet;
        Integer serial;
        if (info != null && (serial = info.getIsSerialByNet()) != null) {
            serialByNet = serial;
        } else {
            serialByNet = -1;
        }
        AppLogger.log("N_READER_ONGOING_STATUS",
                builder.append(serialByNet).append(",isRealSerial=").append(info == null ? -1 : info.getIsRealSerial()).toString());
        boolean inSeries = true;
        int isSerial;
        Integer serial1;
        // A book that is serial by net flag or by isRealSerial 1 stores its remaining serial
        // seconds under serial_remain_seconds, 0 when absent; info cannot be null here because
        // both checks read it.
        if (info != null && (serial1 = info.getIsSerialByNet()) != null && serial1.intValue() == 1) {
            isSerial = 1;
        } else {
            isSerial = 0;
        }
        if (isSerial != 0 || (info == null || info.getIsRealSerial() != 1 ? 0 : 1) != 0) {
            KeyValueStore store = KeyValueStore.Companion.getDefault();
            Long remain = info.getSerialRemainSeconds();
            store.put("serial_remain_seconds", remain == null ? 0L : remain.longValue());
        }
        // Works out the chapter to open from the read record
        int startChapter;
        // Without section support, a record with a positive real chapter opens that real chapter:
        // lastReadRealChapter 7 gives 7.
        if (!FeatureFlags.isSupportChapterSection() && (record == null ? 0 : record.getLastReadRealChapter()) > 0) {
            if (record != null) {
                startChapter = record.getLastReadRealChapter();
            } else {
                startChapter = 0;
            }
        } else if (FeatureFlags.isSupportChapterSection()
                && TextUtils.isEmpty((CharSequence) (record == null ? null : record.getLastSectionId()))
                && (record == null ? 0 : record.getLastReadChapter()) > 1) {
            // With section support, a record that has no section id and is past chapter 1 is
            // mapped onto the sectioned list. If no page was read and a real chapter exists, the
            // real chapter number is the search key; otherwise the record's last chapter is.
            if ((record == null ? 0 : record.getLastReadPage()) <= 0 && (record == null ? 0 : record.getLastReadRealChapter()) > 0) {
                if (record != null) {
                    startChapter = record.getLastReadRealChapter();
                } else {
                    startChapter = 0;
                }
            } else if (record != null) {
                startChapter = record.getLastReadChapter();
            } else {
                startChapter = 0;
            }
            // The saved progress, 0 without a record, picks the section below.
            float progress = record == null ? 0.0F : record.getLastReadProgress();
            List<RBookChapter> list;
            RBookChapter chapter;
            // The loop keeps scanning after a match, so the last chapter entry with that number
            // wins.
            if (info != null && (list = info.getChapterList()) != null) {
                chapter = null;
                for (RBookChapter item : list) {
                    if (item.getChapterNum() == startChapter) {
                        chapter = item;
                    }
                }
            } else {
                chapter = null;
            }
            // A sectioned chapter opens at the section matching the read progress
            if (chapter != null && (chapter.hasSectionInfo() ? 1 : 0) != 0 && chapter.getSectionCount() > 0) {
                // The section is ceil(progress times the section count), clamped to the range: 0
                // or below gives 1, above the count keeps the count. Progress 0.42 with 5 sections
                // gives ceil(2.1) = 3; progress 0 gives 1; progress 1 gives 5.
                int targetSection = chapter.getSectionCount();
                int section = (int) Math.ceil(progress * targetSection);
                if (section <= 0) {
                    targetSection = 1;
                } else if (section <= targetSection) {
                    targetSection = section;
                }
                List<RBookChapter> list1;
                RBookChapter sectionChapter;
                if (info != null && (list1 = info.getChapterList()) != null) {
                    sectionChapter = null;
                    for (RBookChapter item : list1) {
                        if (item.getChapterNum() == startChapter && targetSection == item.getSectionIndex()) {
                            sectionChapter = item;
                        }
                    }
                } else {
                    sectionChapter = null;
                }
                // If no entry has both that chapter number and that section, reading starts at
                // chapter 1; otherwise at the matching entry's display number.
                if (sectionChapter == null) {
                    startChapter = 1;
                } else {
                    startChapter = sectionChapter.getDisplayChapterNum();
                }
            } else if (chapter != null) {
                // A matched chapter without sections opens at its display number; with no match
                // the search key itself is kept.
                startChapter = chapter.getDisplayChapterNum();
            }
        } else if (record != null) {
            // All remaining cases use the record's last chapter, or 0 without a record.
            startChapter = record.getLastReadChapter();
        } else {
            startChapter = 0;
        }
        // The first-read flag is true for a missing record or one not yet marked as read.
        ReaderPresenter view = this.view;
        if (view != null) {
            view.setBookInfoAndCollection(info, loaded, record == null ? true : !record.isHadFirstRead(), startChapter, series);
        }
        // After the view has the book, the pending countdown is checked, purchase and coupon state
        // refreshed and task info reloaded with default arguments.
        checkCountdownUnlock(info);
        refreshReaderState();
        loadTaskInfo$default(this, null, null, 3, null);
        // Discover tasks are loaded when RCoinManager's task list copy is null or empty;
        // loadDiscoverTasks also refreshes the coin balance.
        if (RCoinManager.Companion.get().getTaskListCopy() != null) {
            ArrayList<RTaskInfoItem> list = RCoinManager.Companion.get().getTaskListCopy();
            if ((list == null ? 0 : list.size()) <= 0) {
                loadDiscoverTasks();
            }
        } else {
            loadDiscoverTasks();
        }
        ReaderUnlockCache.Companion.getInstance().refreshBooks();
        // Books that are neither real-serial nor net-serial ask for book_end recommendations and
        // return; serial books ask for ongoing ones. Both pass whether a series is present and its
        // series id, -1 when there is none or it has no id.
        if ((info == null || info.getIsRealSerial() != 1 ? 0 : 1) == 0) {
            int isSerial1;
            Integer serial2;
            if (info != null && (serial2 = info.getIsSerialByNet()) != null && serial2.intValue() == 1) {
                isSerial1 = 1;
            } else {
                isSerial1 = 0;
            }
            if (isSerial1 == 0) {
                if (series == null) {
                    inSeries = false;
                }
                if (series != null) {
                    Integer longSeriesId = series.getBookLongSeriesId();
                    if (longSeriesId != null) {
                        seriesId = longSeriesId;
                    }
                }
                loadReaderRecommend(info, "book_end", inSeries, seriesId);
                return;
            }
        }
        if (series == null) {
            inSeries = false;
        }
        if (series != null) {
            Integer longSeriesId = series.getBookLongSeriesId();
            if (longSeriesId != null) {
                seriesId = longSeriesId;
            }
        }
        loadReaderRecommend(info, "ongoing", inSeries, seriesId);
    }

    public final void saveChapterAdUnlock(int bookId, int chapterNum, boolean unlocked, int chapterId, int sectionIndex,
            boolean hasChapterDivide) {
        // The unlock key joins the book id and chapter number with an underscore: book 42, chapter
        // 7 gives 42_7.
        String bookCode = bookId + "_" + chapterNum;
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        BookReadPresenter presenter = this;
        // The save runs on an IO thread; the success handler only unregisters the subscription and
        // errors are printed.
        disposable.element = Observable.<Boolean>create(emitter -> emitChapterAdUnlock(bookCode, bookId, chapterNum, unlocked,
                chapterId, sectionIndex, hasChapterDivide, emitter)).subscribeOn(Schedulers.io())
                .subscribe(b -> onAdUnlockSaved(presenter, disposable, b), e -> onAdUnlockError(e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void emitChapterAdUnlock(String $bookCode, int bookId, int chapterNum, boolean unlocked,
            int chapterId, int sectionIndex, boolean hasChapterDivide, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter($bookCode, "$bookCode");
        Intrinsics.checkNotNullParameter(it, "it");
        // A new unlock record is built with the current time and stored; the store's boolean
        // result is emitted.
        it.onNext(ChapterAdUnlocker.saveUnlock(new NBookChapterAdUnLock($bookCode, bookId, System.currentTimeMillis(),
                chapterNum, unlocked, chapterId, sectionIndex, hasChapterDivide)));
    }

    private static final void onAdUnlockSaved(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean b) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        ReaderPresenter view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    private static final void onAdUnlockError(Throwable e) {
        e.printStackTrace();
    }

    public final void recordChapterCreative(int bookId, int chapterId, int creativeId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        BookReadPresenter presenter = this;
        // Works like saveChapterAdUnlock but stores a split-ad unlock through
        // saveChapterSplitAdUnlock, keyed by book, chapter and creative id, with the same two
        // handlers.
        disposable.element = Observable.<Boolean>create(emitter -> presenter.saveChapterSplitAdUnlock(bookId, chapterId, creativeId,
                emitter)).subscribeOn(Schedulers.io())
                .subscribe(b -> onAdUnlockSaved(presenter, disposable, b), e -> onAdUnlockError(e));

        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposable.element);
        }
    }

    // ---- from BookReadPresenter.3.java ----
    private static final JoinPoint.StaticPart chapterPageCalJoinPoint = chapterPageCalStaticPart();

    // The join point's static part describes mvm, so the aspect finds the method and its annotation.
    private static JoinPoint.StaticPart chapterPageCalStaticPart() {
        // The signature strings describe mvm for the join point: parameter types, parameter names,
        // thrown exception and return type, so they must be kept in step with mvm's declaration.
        Factory factory = new Factory("BookReadPresenter.java", BookReadPresenter.class);
        return factory.makeSJP("method-execution", factory.makeMethodSig("12", "mvm", "app.discover.adapter.BookReadPresenter",
                "com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent:java.lang.Integer:int:int",
                "$self$content:bookId:chapterNum:total", "java.lang.NoSuchMethodException", "java.util.ArrayList"), 1283);
    }
    /**
     * Holds mvm's PageEvent annotation once mvm has looked it up; it starts null.
     */
    private static Annotation chapterPageCalAnnotation;

    /**
     * Measures the page area from the reader settings and hands the chapter content to
     * ChapterPaginator, whose page list is returned.
     */
    static final ArrayList buildChapterPages$lambda$12(BookReadPresenter presenter, NBookChapterContent $self_$this$content, Integer bookId, int chapterNum, int total, JoinPoint joinPoint) {
        // No content object, or one without text, returns null, which callers store as a null page
        // list.
        if (($self_$this$content == null ? null : $self_$this$content.getChapterContent()) == null) {
            return null;
        }
        // headerReserve adds 60 dp and the title text size, both converted to pixels. If the
        // conversions multiply by 3, 60 dp and an 18 sp title give 180 + 54 = 234 px.
        int headerReserve = (int) (DensityUtils.INSTANCE.dpToPx$default(DensityUtils.INSTANCE, null, 60.0F, 1, null)
                + DensityUtils.INSTANCE.spToPx$default(DensityUtils.INSTANCE, null, ReadSettings.INSTANCE.getTitleSize(), 1, null));
        // In full screen the height comes from ReadProgress.getLineCount; otherwise it is the
        // screen dimension minus 80 dp and the fallback height.
        int layoutHeight = FeatureFlags.INSTANCE.isFullScreen()
                ? ReadProgress.getLineCount$default(ReadProgress.Companion.getInstance(), false, 1, null)
                : DensityUtils.INSTANCE.getScreenDimension$default(DensityUtils.INSTANCE, null, 1, null)
                - DensityUtils.INSTANCE.dpToPx$default(DensityUtils.INSTANCE, null, 80.0F, 1, null)
                - ReadProgress.Companion.getInstance().getFallbackHeight();
        int fontPx = ReadProgress.Companion.getInstance().getFontPixels();
        int lineGap = ReadProgress.Companion.getInstance().getLineSpacing();
        // The paginator also gets the chapter total passed in and whether the reader style is
        // horizontal slide page.
        return ChapterPaginator.INSTANCE.paginate(
                $self_$this$content,
                headerReserve,
                layoutHeight,
                fontPx,
                lineGap,
                total,
                ReadSettings.INSTANCE.getReaderStyle() ==
                        ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE);
    }

    // Pagination runs through the tracking aspect; the method's annotation is read once by reflection and cached.
    @PageEvent(value = "reader_chapter_page_cal")
    private final ArrayList<ReaderPageItem> mvm(NBookChapterContent $self$content, Integer bookId, int chapterNum, int total) throws NoSuchMethodException {
        // Each call boxes its arguments into a join point, bundles them with this presenter into a
        // ChapterContentJob and lets TrackMethodAspect run it around the tracked call; the
        // aspect's return value is cast to the page list.
        try {
            JoinPoint joinPoint = Factory.makeJP(chapterPageCalJoinPoint, this, this, new Object[]{$self$content, bookId, Conversions.intObject(chapterNum), Conversions.intObject(total)});
            TrackMethodAspect aspect = TrackMethodAspect.getInstance();
            Object[] closureArgs = {this, $self$content, bookId, Conversions.intObject(chapterNum), Conversions.intObject(total), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ChapterContentJob(closureArgs).linkClosureAndJoinPoint(69648);
            // The PageEvent annotation is read by reflection on the first call and cached in the
            // static field; the method name and parameter classes must match mvm or
            // getDeclaredMethod throws NoSuchMethodException.
            Annotation annotation = chapterPageCalAnnotation;
            if (annotation == null) {
                annotation = BookReadPresenter.class
                        .getDeclaredMethod("mvm", NBookChapterContent.class, Integer.class, int.class, int.class)
                        .getAnnotation(PageEvent.class);
                chapterPageCalAnnotation = annotation;
            }
            return (ArrayList) aspect.aroundTrackMethod(proceedingJoinPoint, (PageEvent) annotation);
        } catch (Throwable undeclared$) {
            // Every throwable is rethrown unchanged through rethrow, so a checked exception from
            // the aspect reaches the caller as itself even though mvm declares only
            // NoSuchMethodException.
            throw rethrow(undeclared$);
        }
    }

    public final void recordBookRead(RBookInfo $this$recordBookRead, int lastReadChapter, int lastReadPage, int lastChapterOffset, float bookReadProgress, boolean onShelf, int totalPageNum, boolean addRecord, boolean hadFirstRead, boolean openFromLib, long bookReadTime, NBookLongSeries bookLongSeriesItem) {
        // A null book records nothing.
        if ($this$recordBookRead == null) {
            return;
        }
        Ref.ObjectRef curChapterItem = new Ref.ObjectRef();
        // The loop does not stop at a match, so the last chapter whose display number equals
        // lastReadChapter supplies the title, ids and section fields.
        List<RBookChapter> chapterList = $this$recordBookRead.getChapterList();
        if (chapterList != null) {
            Iterator<RBookChapter> it = chapterList.iterator();
            while (it.hasNext()) {
                RBookChapter t = it.next();
                if (t.getDisplayChapterNum() == lastReadChapter) {
                    curChapterItem.element = t;
                }
            }
        }
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The record is built and written on an IO thread; the result handler runs on the main
        // thread.
        Observable io2 = Observable.create(it -> recordBookRead$lambda$22($this$recordBookRead, curChapterItem, lastReadChapter, lastReadPage, lastChapterOffset, bookReadProgress, bookLongSeriesItem, onShelf, openFromLib, hadFirstRead, totalPageNum, this, addRecord, bookReadTime, it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        disposable2.element = io2.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<? super Boolean>) it2 -> recordBookRead$lambda$26(addRecord, this, disposable2, it2));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    public final void loadBookChapterCount(int bookId, int bookChapterNum) {
        // Both numbers must be positive; book 42 with chapter 0 returns without saving.
        if (bookId <= 0 || bookChapterNum <= 0) {
            return;
        }
        // The chapter info key joins both numbers, so book 42, chapter 7 is saved as 42_7.
        RBookReaderChapterInfo bookReaderChapterInfo = new RBookReaderChapterInfo(bookId + "_" + bookChapterNum, bookId, bookChapterNum);
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.BooleanRef insertSuccess = new Ref.BooleanRef();
        // The save runs on an IO thread and emits its boolean result; the handler only unregisters
        // the subscription.
        Observable<Boolean> io2 = Observable.<Boolean>create(it -> loadBookChapterCount$lambda$30$lambda$28(insertSuccess, bookReaderChapterInfo, it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        disposable.element = io2.subscribe(it2 -> loadBookChapterCount$lambda$30$lambda$29(this, disposable, it2));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    // A record counts as read through when its start day matches and both the required chapter and the last page are reached.
    private final boolean isRecordCurrent(RBookReadRecord readRecord) {
        int checkChapterNum;
        // For a record in serial, a serial-type book needs its serial chapter number; any other
        // needs the chapter count the manager allows since the record's add time, capped at the
        // book's chapter count. A record not in serial needs the full chapter count. Example: 50
        // chapters with 12 allowed needs chapter 12; 60 allowed is capped to 50.
        if (readRecord.isInSerial()) {
            if (readRecord.isSerialType()) {
                checkChapterNum = readRecord.getSerialChapterNum();
            } else {
                checkChapterNum = ReaderChapterManager.Companion.getInstance().calcChapterCount(Long.valueOf(readRecord.getAddRecordTime()));
                if (checkChapterNum > readRecord.getChapterCount()) {
                    checkChapterNum = readRecord.getChapterCount();
                }
            }
        } else {
            checkChapterNum = readRecord.getChapterCount();
        }
        // The day check compares the record's start time with the stored first-launch time, each
        // formatted as a compact date, not with today's date.
        boolean isTodayRecord = Intrinsics.areEqual(DateUtils2.formatCompactDate(readRecord.getStartRecordTime()), DateUtils2.formatCompactDate(UserInfoStore.INSTANCE.getFirstLaunchTime()));
        // Example: on a matching day, last chapter 12 against a required 12 and page 20 against a
        // total of 20 gives true; page 19 gives false.
        return isTodayRecord && readRecord.getLastReadChapter() >= checkChapterNum && readRecord.getLastReadPage() >= readRecord.getTotalPage();
    }

    public final void loadBookStatus(long bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // updateReadTime(false) runs on an IO thread and its value is emitted; the handler only
        // unregisters the subscription.
        Observable<Long> io2 = Observable.<Long>create(
it -> loadBookStatus$lambda$34(it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        disposable.element = io2.subscribe(it2 -> loadBookStatus$lambda$36(this, disposable, it2));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    public final void setReadingActive(boolean active) {
        // true touches the read time on an IO thread; false calls finishReading directly on the
        // caller's thread, with nothing to register.
        if (active) {
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            Observable<Boolean> io2 = Observable.<Boolean>create(it -> setReadingActive$lambda$39$lambda$37(it)).subscribeOn(Schedulers.io());
            Ref.ObjectRef disposable2 = disposable;
            disposable.element = io2.subscribe(it2 -> setReadingActive$lambda$39$lambda$38(this, disposable, it2));
            ReaderPresenter readerPresenter = this.view;
            if (readerPresenter != null) {
                readerPresenter.addDisposable((Disposable) disposable2.element);
            }
        } else {
            ReadProgress.Companion.getInstance().finishReading();
        }
    }

    public final void loadChapters(Integer num, List<RBookChapter> chapters, int currentChapterNum, boolean isSerial) {
        // The current chapter and both neighbours are looked up in the unlock cache, with -1 for a
        // null book id. Only a cached current chapter takes the fast path below; the neighbours
        // may still be null there.
        NBookChapterContent cachedChapter = ReaderUnlockCache.Companion.getInstance().getCachedChapter(num == null ? -1 : num.intValue(), currentChapterNum);
        NBookChapterContent cachedChapter2 = ReaderUnlockCache.Companion.getInstance().getCachedChapter(num == null ? -1 : num.intValue(), currentChapterNum - 1);
        NBookChapterContent cachedChapter4 = ReaderUnlockCache.Companion.getInstance().getCachedChapter(num != null ? num.intValue() : -1, currentChapterNum + 1);
        if (cachedChapter != null) {
            Ref.ObjectRef preContent = new Ref.ObjectRef();
            Ref.ObjectRef curContent = new Ref.ObjectRef();
            Ref.ObjectRef nextContent = new Ref.ObjectRef();
            Ref.ObjectRef readRecord = new Ref.ObjectRef();
            Ref.BooleanRef chapterLocked = new Ref.BooleanRef();
            Ref.IntRef chapterReviewNum = new Ref.IntRef();
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            // On an IO thread the chapter's lock and review count are read, the cached contents
            // paginated and page lists built; the result is shown on the main thread.
            Observable<Boolean> io2 = Observable.<Boolean>create(it -> loadChapters$lambda$4(chapters, cachedChapter, cachedChapter2, cachedChapter4, readRecord, num, this, curContent, currentChapterNum, preContent, nextContent, chapterLocked, chapterReviewNum, it)).subscribeOn(Schedulers.io());
            Ref.ObjectRef disposable2 = disposable;
            disposable.element = io2.observeOn(AndroidSchedulers.mainThread()).subscribe(it2 -> showLoadedChapterContents(curContent, this, preContent, currentChapterNum, nextContent, disposable, chapterReviewNum, readRecord, chapterLocked, it2));
            ReaderPresenter readerPresenter = this.view;
            if (readerPresenter != null) {
                readerPresenter.addDisposable((Disposable) disposable2.element);
            }
        } else {
            // Without a cached current chapter, the full loader runs through its bridge with mask
            // 480, which sets bits 32, 64, 128 and 256: index, files and special are given
            // (currentChapterNum, isSerial and false), while indentSize becomes -1, force false,
            // isEpub -1 and isOnline false.
            loadChapters(this, num, chapters, currentChapterNum, isSerial, false, 0, false, 0, false, 480, null);
        }
    }

    private final static void storeChapterAndRefresh$lambda$42(int $bookId, Ref.IntRef $targetChapterId, Ref.ObjectRef $bookChapterVerticalContent, Ref.ObjectRef $originChapterContent, BookReadPresenter this$0, Ref.ObjectRef $bookChapterHorizontalContent, Ref.ObjectRef $bookReadRecord, Ref.BooleanRef $chapterLocked, Ref.ObjectRef $disposable, Boolean it) throws NoSuchMethodException {
        ReaderUnlockCache.Companion.getInstance().cacheChapter($bookId, $targetChapterId.element, (NBookChapterContent) $bookChapterVerticalContent.element, (ArrayList) $originChapterContent.element);
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.showChapterList((ArrayList) $bookChapterHorizontalContent.element, (RBookReadRecord) $bookReadRecord.element, $targetChapterId.element, false, false, true, $chapterLocked.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void storeChapterAndRefresh$lambda$43(BookReadPresenter this$0, Ref.ObjectRef $bookChapterHorizontalContent, Ref.ObjectRef $bookReadRecord, Ref.IntRef $targetChapterId, Ref.BooleanRef $chapterLocked, Ref.ObjectRef $disposable, Throwable it) throws NoSuchMethodException {
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.showChapterList((ArrayList) $bookChapterHorizontalContent.element, (RBookReadRecord) $bookReadRecord.element, $targetChapterId.element, false, false, true, $chapterLocked.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void recordBookRead$lambda$22(RBookInfo $this_recordBookRead, Ref.ObjectRef $curChapterItem, int $lastReadChapter, int $lastReadPage, int $lastChapterOffset, float $bookReadProgress, NBookLongSeries $bookLongSeriesItem, boolean $onShelf, boolean $openFromLib, boolean $hadFirstRead, int $totalPageNum, BookReadPresenter this$0, boolean $addRecord, long $bookReadTime, ObservableEmitter it) {
        // The record key joins the book id and name: book 42 named Title gives 42_Title. A null id
        // appears as the text null in the key but as 0 for the record's book id.
        String bookKey = $this_recordBookRead.getBookId() + "_" + $this_recordBookRead.getBookName();
        Integer bookId2 = $this_recordBookRead.getBookId();
        // The record starts from constructor defaults; the setters below then fill it from the
        // book and the reading position before it is written.
        RBookReadRecord bookReadRecord = new RBookReadRecord(bookKey, bookId2 != null ? bookId2.intValue() : 0, false, null, null,
                null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null,
                false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null,
                false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0,
                0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
        Integer isForbidden = $this_recordBookRead.getIsForbidden();
        // Only an isForbidden value of exactly 0 enables the book; a null value counts as
        // disabled.
        bookReadRecord.setBookEnabled(isForbidden != null && isForbidden.intValue() == 0);
        bookReadRecord.setBookCoverImgUrl($this_recordBookRead.getBookCoverUrl());
        bookReadRecord.setBookName($this_recordBookRead.getBookName());
        bookReadRecord.setBookAuthor($this_recordBookRead.getBookAuthor());
        RBookChapter rBookChapter = (RBookChapter) $curChapterItem.element;
        bookReadRecord.setLastChapterTitle(rBookChapter != null ? rBookChapter.getTitle() : null);
        RBookChapter rBookChapter2 = (RBookChapter) $curChapterItem.element;
        bookReadRecord.setLastReadChapterId(rBookChapter2 != null ? rBookChapter2.getChapterId() : null);
        bookReadRecord.setStartRecordTime(System.currentTimeMillis());
        bookReadRecord.setLastReadChapter($lastReadChapter);
        bookReadRecord.setLastReadPage($lastReadPage);
        bookReadRecord.setLastPagePosition($lastChapterOffset);
        bookReadRecord.setLastReadProgress($bookReadProgress);
        Integer chapterCount = $this_recordBookRead.getChapterCount();
        bookReadRecord.setChapterCount(chapterCount != null ? chapterCount.intValue() : 0);
        bookReadRecord.setInSerial($this_recordBookRead.isInSerial()
);
        // A volume of a long series other than its first book is not put on the shelf here.
        boolean isOtherSeriesBook = false;
        // A series book whose id differs from the series' first book id, or that has no id, is
        // kept off the shelf and gets no add or last-record time. With first book 11, book 12 is
        // stored off the shelf whatever onShelf says.
        if ($bookLongSeriesItem != null) {
            Integer firstBookId = $bookLongSeriesItem.getFirstBookId();
            Integer bookId3 = $this_recordBookRead.getBookId();
            if (bookId3 == null || (firstBookId == null ? -1 : firstBookId.intValue()) != bookId3.intValue()) {
                isOtherSeriesBook = true;
            }
        }
        if (isOtherSeriesBook) {
            bookReadRecord.setOnShelf(false);
        } else {
            bookReadRecord.setOnShelf($onShelf);
            bookReadRecord.setAddRecordTime(System.currentTimeMillis());
            // The last-record time is stamped only when the reader was not opened from the
            // library.
            if (!$openFromLib) {
                bookReadRecord.setLastRecordTime(System.currentTimeMillis());
            }
        }
        bookReadRecord.setHadFirstRead($hadFirstRead);
        Integer isOfflinePurchased = $this_recordBookRead.getIsOfflinePurchased();
        bookReadRecord.setHadPurchasedOffLine(isOfflinePurchased != null && isOfflinePurchased.intValue() == 1);
        Integer chapterCount2 = $this_recordBookRead.getChapterCount();
        // serialDailyUpdate takes the chapter count, or the manager's default limit when the count
        // is null.
        bookReadRecord.setSerialDailyUpdate(chapterCount2 == null ? ReaderChapterManager.Companion.getInstance().getDefaultLimit() : chapterCount2.intValue());
        Integer isComplete = $this_recordBookRead.getIsComplete();
        bookReadRecord.setComplete(isComplete != null && isComplete.intValue() == 1);
        bookReadRecord.setHasCopyright($this_recordBookRead.getHasCopyright());
        bookReadRecord.setHasLocker($this_recordBookRead.getHasLocker());
        bookReadRecord.setDelete(false);
        bookReadRecord.setTotalPage($totalPageNum);
        Integer isSerialByNet = $this_recordBookRead.getIsSerialByNet();
        bookReadRecord.setSerialType(isSerialByNet != null && isSerialByNet.intValue() == 1);
        bookReadRecord.setSerialChapterNum($this_recordBookRead.getSerialChapterNum());
        bookReadRecord.setCurrentSerialChapterNum($this_recordBookRead.getSerialChapterNum());
        // readComplete is computed from this same record, so it must come after the chapter, page,
        // total, serial and time fields that isRecordCurrent reads are set.
        bookReadRecord.setReadComplete(this$0.isRecordCurrent(bookReadRecord));
        bookReadRecord.setExpireRemaining($this_recordBookRead.getExpireRemaining());
        bookReadRecord.setExpireDate($this_recordBookRead.getExpireDate());
        bookReadRecord.setSupportOffline($this_recordBookRead.getSupportOffline());
        bookReadRecord.setPurchaseKeep(Integer.valueOf($this_recordBookRead.getPurchaseKeep()));
        // addToShelfType stores the opposite of addRecord.
        bookReadRecord.setAddToShelfType(!$addRecord);
        bookReadRecord.setBookRating($this_recordBookRead.getRating());
        bookReadRecord.setTotalReadTime($bookReadTime);
        bookReadRecord.setRealSerial($this_recordBookRead.getIsRealSerial() == 1);
        Integer chapterCount3 = $this_recordBookRead.getChapterCount();
        bookReadRecord.setRealSerialChapterCount(chapterCount3 != null ? chapterCount3.intValue() : 0);
        bookReadRecord.setRealSerialUpdateTime($this_recordBookRead.getRealSerialDuration());
        String unlockVersion = $this_recordBookRead.getUnlockVersion();
        if (unlockVersion == null) {
            unlockVersion = "";
        }
        bookReadRecord.setUnlockVersion(unlockVersion);
        boolean hasSectionInfo = true;
        // Past chapter 1 the ad-lock check is marked done; at chapter 1 the flag keeps its
        // default.
        if ($lastReadChapter > 1) {
            bookReadRecord.setChapterAdLockChecked(true);
        }
        RBookChapter rBookChapter3 = (RBookChapter) $curChapterItem.element;
        // The real chapter is -1 when no chapter matched lastReadChapter.
        bookReadRecord.setLastReadRealChapter(rBookChapter3 != null ? rBookChapter3.getRawChapterNum() : -1);
        RBookChapter rBookChapter4 = (RBookChapter) $curChapterItem.element;
        // Section fields are copied only when the matched chapter has section info; otherwise they
        // are reset to null, -1 and 0 so no section data from the constructor or an earlier
        // chapter remains.
        if (rBookChapter4 == null || !rBookChapter4.hasSectionInfo()) {
            hasSectionInfo = false;
        }
        if (hasSectionInfo) {
            RBookChapter rBookChapter5 = (RBookChapter) $curChapterItem.element;
            bookReadRecord.setLastSectionId(rBookChapter5 != null ? rBookChapter5.getSectionId() : null);
            RBookChapter rBookChapter6 = (RBookChapter) $curChapterItem.element;
            bookReadRecord.setLastSectionIndex(rBookChapter6 != null ? rBookChapter6.getSectionIndex() : -1);
            RBookChapter rBookChapter7 = (RBookChapter) $curChapterItem.element;
            bookReadRecord.setSectionTotalCount(rBookChapter7 != null ? rBookChapter7.getSectionCount() : 0);
        } else {
            bookReadRecord.setLastSectionId(null);
            bookReadRecord.setLastSectionIndex(-1);
            bookReadRecord.setSectionTotalCount(0);
        }
        String languageCode = $this_recordBookRead.getLanguageCode();
        // A null language code leaves the record's default in place.
        if (languageCode != null) {
            bookReadRecord.setLanguageCode(languageCode);
        }
        // insertOrUpdateRecord's boolean is emitted and drives the exit prompt and loading state
        // in the handler.
        it.onNext(ReadRecordDao.insertOrUpdateRecord(bookReadRecord, true));
    }

    private final static void recordBookRead$lambda$26(boolean $addRecord, BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean it) {
        // The desktop widget is refreshed only when the ADD_WIDGET_TO_DESKTOP preference is set.
        if (KeyValueStore.Companion.getDefault().getBoolean("ADD_WIDGET_TO_DESKTOP", false)) {
            ReadingWidgetUpdater.Companion.getInstance2().refresh((Context) AppContextHolder.INSTANCE.getContext(), false);
        }
        // The exit prompt appears only when addRecord was requested and the write returned true.
        if ($addRecord && it.booleanValue()) {
            ReaderPresenter readerPresenter = this$0.view;
            if (readerPresenter != null) {
                readerPresenter.onExitPrompt();
            }
        }
        // The library update event is posted after every write, whatever its result.
        EventBus.instance.post(AppEvent.LIBRARY_RECORD_UPDATE);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.setLoading(it.booleanValue());
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void loadBookChapterCount$lambda$30$lambda$28(Ref.BooleanRef $insertSuccess, RBookReaderChapterInfo $bookReaderChapterInfo, ObservableEmitter it) {
        // The save result is kept in the ref and also emitted.
        $insertSuccess.element = ReaderChapterDao.saveChapterInfo($bookReaderChapterInfo);
        it.onNext($insertSuccess.element);
    }

    private final static void loadBookChapterCount$lambda$30$lambda$29(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean it) {
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void loadBookStatus$lambda$34(ObservableEmitter it) {
        it.onNext(ReadProgress.Companion.getInstance().updateReadTime(false));
    }

    private final static void loadBookStatus$lambda$36(BookReadPresenter this$0, Ref.ObjectRef $disposable, Long it) {
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void setReadingActive$lambda$39$lambda$37(ObservableEmitter it) {
        ReadProgress.Companion.getInstance().touchReadTime();
        it.onNext(true);
    }

    private final static void setReadingActive$lambda$39$lambda$38(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean it) {
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void loadChapters$lambda$4(List $chapters, NBookChapterContent $curChapter, NBookChapterContent $preChapter, NBookChapterContent $nextChapter, Ref.ObjectRef $readRecord, Integer $bookId, BookReadPresenter this$0, Ref.ObjectRef $curContent, int $currentChapterNum, Ref.ObjectRef $preContent, Ref.ObjectRef $nextContent, Ref.BooleanRef $chapterLocked, Ref.IntRef $chapterReviewNum, ObservableEmitter it) throws NoSuchMethodException {
        if ($chapters != null) {
            RBookChapter chapter = null;
            // The first chapter with the current display number supplies the lock flag and the
            // review count, 0 when the count is null, and has its unlock state synced.
            Iterator iterator = $chapters.iterator();
            while (iterator.hasNext()) {
                RBookChapter item = (RBookChapter) iterator.next();
                if (item.getDisplayChapterNum() == $currentChapterNum) {
                    chapter = item;
                    break;
                }
            }
            if (chapter != null) {
                $chapterLocked.element = chapter.isChapterAdLock();
                Integer reviewNum = chapter.getReviewNum();
                $chapterReviewNum.element = reviewNum == null ? 0 : reviewNum.intValue();
                ChapterAdUnlockStore.instance.syncChapterUnlocks($bookId == null ? -1 : $bookId.intValue(), chapter);
            }
        }
        // Each cached content is paginated only when present. All three calls pass
        // currentChapterNum and the list size, 0 for a null list.
        if ($curChapter != null) {
            $curContent.element = this$0.mvm($curChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        if ($preChapter != null) {
            $preContent.element = this$0.mvm($preChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        if ($nextChapter != null) {
            $nextContent.element = this$0.mvm($nextChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        $readRecord.element = ReadRecordDao.findEnabledRecordByBookId($bookId);
        // Page lists are built for the current chapter and for currentChapterNum minus 1 and plus
        // 1. All three get the read record only when the current chapter produced pages; otherwise
        // they are built without one.
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $curContent.element, $currentChapterNum, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $preContent.element, $currentChapterNum - 1, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $nextContent.element, $currentChapterNum + 1, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        it.onNext(true);
    }

    // ---- from BookReadPresenter.4.java ----
    // Reader presenter: loads chapter content, caches it, builds pages and handles
    // chapter recommendation responses.
    private static final JoinPoint.StaticPart chapterPageJoinPoint = null;

    private static final void showLoadedChapterContents(Ref.ObjectRef objectRef, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef2, int i, Ref.ObjectRef objectRef3, Ref.ObjectRef objectRef4, Ref.IntRef intRef, Ref.ObjectRef objectRef5, Ref.BooleanRef booleanRef, Boolean bool) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterCurContent");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef2, "$bookChapterPreContent");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterNextContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$disposable");
        Intrinsics.checkNotNullParameter(intRef, "$chapterReviewNum");
        Intrinsics.checkNotNullParameter(objectRef5, "$bookReadRecord");
        Intrinsics.checkNotNullParameter(booleanRef, "$chapterLocked");
        // The first page of the current chapter carries the review count, then the current pages
        // are shown with the read record. The previous and next page lists go to showTaskList and
        // showTaskSummary with the current chapter number, even when they are null.
        ArrayList arrayList = (ArrayList) objectRef.element;
        if (arrayList != null) {
            ReaderPageItem readerPageItem = (ReaderPageItem) CollectionsKt.firstOrNull((List) arrayList);
            if (readerPageItem != null) {
                readerPageItem.setReviewNum(intRef.element);
            }
            ReaderPresenter readerView = bookReadPresenter.view;
            if (readerView != null) {
                readerView.showChapterList(arrayList, (RBookReadRecord) objectRef5.element, i, false, true, false, booleanRef.element);
            }
        }
        ReaderPresenter readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.showTaskList((ArrayList) objectRef2.element, i);
        }
        ReaderPresenter readerView3 = bookReadPresenter.view;
        if (readerView3 != null) {
            readerView3.showTaskSummary((ArrayList) objectRef3.element, i);
        }
        ReaderPresenter readerView4 = bookReadPresenter.view;
        if (readerView4 != null) {
            readerView4.removeDisposable((Disposable) objectRef4.element);
        }
    }

    /**
     * The chapter index comes before the book id here. They are swapped into loadChapterContent's
     * order, which takes the book id first.
     */
    public final void loadChapterPage(int chapterIndex, List<RBookChapter> list, int bookId, boolean isMarkRead) {
        loadChapterContent(bookId, chapterIndex, list, true, false, isMarkRead);
    }

    public final void refreshChapters(int chapterIndex, List<RBookChapter> list, int bookId) {
        // Same as loadChapterPage except useTaskList and isMarkRead are false, so the pages reach
        // the view through showTaskSummary.
        loadChapterContent(bookId, chapterIndex, list, false, false, false);
    }

    private final void loadChapterContent(int bookId, int chapterIndex, List<RBookChapter> list, boolean useTaskList, boolean skipSummary, boolean isMarkRead) {
        int size = list == null ? 0 : list.size();
        // Chapter indexes are 1-based and must lie within the list. An out-of-range index still
        // gives the view a callback with a null list, through showTaskList when useTaskList is set,
        // otherwise through showTaskSummary unless skipSummary is set.
        if (chapterIndex >= 1 && chapterIndex <= size) {
            // objectRef starts as the index text and is replaced by the matched chapter's id;
            // objectRef2 receives the content, objectRef3 the page list, objectRef4 a copy of that
            // list and objectRef5 the subscription. The consumer takes them in a different order
            // than loadChapterSegment does, so keep both argument lists aligned when editing.
            Ref.ObjectRef objectRef = new Ref.ObjectRef();
            objectRef.element = String.valueOf(chapterIndex);
            Ref.ObjectRef objectRef2 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef3 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef4 = new Ref.ObjectRef();
            Ref.ObjectRef objectRef5 = new Ref.ObjectRef();
            // Loading and pagination run on an IO thread and the consumer runs on the main thread
            // with the refs, flags and subscription.
            objectRef5.element = Observable.<Boolean>create(emitter -> loadChapterSegment(chapterIndex, list, bookId, objectRef2, objectRef, this, objectRef3, objectRef4, isMarkRead, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BookReadChapterSaveConsumer(useTaskList, bookId, chapterIndex, objectRef2, objectRef4, this, objectRef3, skipSummary, objectRef5));
            ReaderPresenter readerView = this.view;
            if (readerView != null) {
                readerView.addDisposable((Disposable) objectRef5.element);
            }
        } else if (useTaskList) {
            ReaderPresenter readerView2 = this.view;
            if (readerView2 != null) {
                readerView2.showTaskList((ArrayList) null, chapterIndex);
            }
        } else if (!skipSummary) {
            ReaderPresenter readerView3 = this.view;
            if (readerView3 != null) {
                readerView3.showTaskSummary((ArrayList) null, chapterIndex);
            }
        }
    }

    private static final void loadChapterSegment(int chapterIndex, List<? extends RBookChapter> list, int bookId, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef3, Ref.ObjectRef objectRef4, boolean isMarkRead, ObservableEmitter observableEmitter) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterVerticalContent");
        Intrinsics.checkNotNullParameter(objectRef2, "$chapterUniqueId");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterHorizontalContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$originChapterContent");
        Intrinsics.checkNotNullParameter(observableEmitter, "it");
        // The default title is Chapter plus the index and is kept when no chapter matches.
        String title = Intrinsics.stringPlus("Chapter ", Integer.valueOf(chapterIndex));
        String contentKey;
        boolean encrypted;
        String contentUrl;
        // This is a linear search where the first chapter whose chapter number equals chapterIndex wins. If
        // nothing matches, the key is empty, the URL is null and encrypted is false, so no network
        // fetch happens.
        if (list != null) {
            Iterator<? extends RBookChapter> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    contentKey = "";
                    contentUrl = null;
                    encrypted = false;
                    break;
                }
                RBookChapter next = it.next();
                if (next.getChapterNum() != chapterIndex) {
                    continue;
                }
                title = next.getTitle();
                if (title == null) {
                    title = "";
                }
                contentUrl = next.getDownloadUrl();
                objectRef2.element = next.getChapterId();
                // encrypted takes the chapter's offline cache flag and contentKey its cache path;
                // getChapterContent receives them as its last two arguments.
                encrypted = next.hasOfflineCache();
                contentKey = next.getOfflineCachePath();
                ChapterAdUnlockStore.instance.syncChapterUnlocks(bookId, next);
                break;
            }
        } else {
            contentKey = "";
            encrypted = false;
            contentUrl = null;
        }
        // A cached chapter with text is reused; otherwise a non-empty URL triggers a fetch. With
        // neither, the content stays null.
        NBookChapterContent cachedChapter = ReaderUnlockCache.Companion.getInstance().getCachedChapter(bookId, chapterIndex);
        if ((cachedChapter == null ? null : cachedChapter.getChapterContent()) != null) {
            objectRef.element = cachedChapter;
        } else if (!TextUtils.isEmpty(contentUrl)) {
            ApiTracker.INSTANCE.trackBegin("chapter_content");
            long currentTimeMillis = System.currentTimeMillis();
            NBookChapterContentRes queryChapterContent = ReaderChapterManager.Companion.getInstance().getChapterContent(contentUrl == null ? "" : contentUrl, bookId, chapterIndex, encrypted, contentKey);
            boolean hasContent = false;
            // A null or zero-length body counts as a failure: the content stays unset and the
            // tracker records false whatever resSuccess says.
            if (queryChapterContent.getBookContent() != null) {
                StringBuilder builder = queryChapterContent.getBookContent();
                hasContent = (builder == null ? 0 : builder.length()) > 0;
            }
            if (hasContent) {
                objectRef.element = new NBookChapterContent(bookId, chapterIndex, title, queryChapterContent.getBookContent(), (String) objectRef2.element);
                String errorInfo = queryChapterContent.getErrorInfo();
                ReaderPresenter readerView = bookReadPresenter.view;
                ApiTracker.INSTANCE.trackEnd("chapter_content", contentUrl == null ? "" : contentUrl, queryChapterContent.getResSuccess(), System.currentTimeMillis() - currentTimeMillis, queryChapterContent.getErrorCode(), errorInfo == null ? "" : errorInfo, queryChapterContent.getResTime(), readerView == null ? false : readerView.isDetached(), queryChapterContent.getContentSize());
            } else {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                String errorInfo = queryChapterContent.getErrorInfo();
                ReaderPresenter readerView = bookReadPresenter.view;
                ApiTracker.INSTANCE.trackEnd("chapter_content", contentUrl == null ? "" : contentUrl, false, elapsed, queryChapterContent.getErrorCode(), errorInfo == null ? "" : errorInfo, queryChapterContent.getResTime(), readerView == null ? false : readerView.isDetached(), queryChapterContent.getContentSize());
            }
        }
        // Pagination runs even when no content was found, passing the list size, 0 for a null
        // list, as the chapter total.
        objectRef3.element = bookReadPresenter.mvm((NBookChapterContent) objectRef.element, Integer.valueOf(bookId), chapterIndex, list == null ? 0 : list.size());
        ArrayList horizontalContent = (ArrayList) objectRef3.element;
        // The copy is a new list of the same page items, taken before buildPageList runs, so later
        // changes to the page list's membership do not reach it.
        objectRef4.element = horizontalContent == null ? null : new ArrayList((Collection) horizontalContent);
        // buildPageList gets isMarkRead and no read record here.
        ReaderPageLoader.buildPageList$default(bookReadPresenter.getBookLoader(), (ArrayList) objectRef3.element, chapterIndex, null, isMarkRead, 0, 16, null);
        observableEmitter.onNext(true);
    }

    /**
     * The chapter is cached on both branches. useTaskList chooses between showTaskList and showTaskSummary,
     * and skipSummary suppresses the summary only.
     */
    static final void onChapterContentLoaded(boolean useTaskList, int bookId, int chapterIndex, Ref.ObjectRef objectRef, Ref.ObjectRef objectRef2, BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef3, boolean skipSummary, Ref.ObjectRef objectRef4, Boolean bool) {
        Intrinsics.checkNotNullParameter(objectRef, "$bookChapterVerticalContent");
        Intrinsics.checkNotNullParameter(objectRef2, "$originChapterContent");
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef3, "$bookChapterHorizontalContent");
        Intrinsics.checkNotNullParameter(objectRef4, "$disposable");
        if (useTaskList) {
            ReaderUnlockCache.Companion.getInstance().cacheChapter(bookId, chapterIndex, (NBookChapterContent) objectRef.element, (ArrayList) objectRef2.element);
            ReaderPresenter readerView = bookReadPresenter.view;
            if (readerView != null) {
                readerView.showTaskList((ArrayList) objectRef3.element, chapterIndex);
            }
        } else {
            ReaderUnlockCache.Companion.getInstance().cacheChapter(bookId, chapterIndex, (NBookChapterContent) objectRef.element, (ArrayList) objectRef2.element);
            if (!skipSummary) {
                ReaderPresenter readerView2 = bookReadPresenter.view;
                if (readerView2 != null) {
                    readerView2.showTaskSummary((ArrayList) objectRef3.element, chapterIndex);
                }
            }
        }
        ReaderPresenter readerView3 = bookReadPresenter.view;
        if (readerView3 != null) {
            readerView3.removeDisposable((Disposable) objectRef4.element);
        }
    }

    /**
     * This requests recommended books for bookId, passing the current read words and the total
     * read words.
     */
    public final void requestRecommendedBooks(int bookId, int curReadWords, int totalReadWords) {
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        // The request carries the book id and campaign info plus the word counts set below; the
        // rest keep their defaults.
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(bookId), CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        bookInfoRequest.setCurReadWords(curReadWords);
        bookInfoRequest.setTotalReadWords(totalReadWords);
        // No observeOn is applied, so the handlers run on the thread that emits the response.
        objectRef.element = BookApiRepository.INSTANCE.loadReaderRecommendBooks(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onRecommendBooksLoaded(this, objectRef, apiResponse), th -> onRecommendBooksFailed(this, objectRef, th));
        ReaderPresenter readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onRecommendBooksLoaded(BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        ReaderPresenter readerView = bookReadPresenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) objectRef.element);
        }
        ArrayList<RBookInfo> bookList;
        RecommendBookResponse response;
        if (apiResponse != null && (response = (RecommendBookResponse) apiResponse.getData()) != null) {
            bookList = response.getBookList();
        } else {
            bookList = null;
        }
        // Shelf state from local read records is filled into the books, then the whole response
        // data, possibly null, is handed to the unlock cache.
        bookReadPresenter.fillReadRecords(bookList);
        ReaderUnlockCache.Companion.getInstance().setUnlockInfo(apiResponse != null ? (RecommendBookResponse) apiResponse.getData() : null);
    }

    private static final void onRecommendBooksFailed(BookReadPresenter bookReadPresenter, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        AppLogger.error(th.getMessage());
        ReaderPresenter readerView = bookReadPresenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) objectRef.element);
        }
    }

    public final void loadReaderChapterRec(RBookInfo rBookInfo, int curChapter, int readWords, float readProgress) {
        Intrinsics.checkNotNullParameter(rBookInfo, "bookEntity");
        // Runs only with the reader-rec flag off and while the loader has no camp books;
        // loadChapterInnerRec is the flag-on counterpart.
        if (FeatureFlags.Companion.isReaderRecFlagOn()) {
            return;
        }
        if (!getBookLoader().hasNoCampBooks()) {
            return;
        }
        List<RBookChapter> chapterList = rBookInfo.getChapterList();
        int size = chapterList == null ? 0 : chapterList.size();
        NPReaderChapterRecConfig chapterRecConfig = ReadTimeTracker.companion.getInstance().getChapterRecConfig();
        // Both thresholds must be missed to skip the request: progress 0.3 under an insert
        // progress of 0.5 still requests if the read words reach the words threshold.
        if (readProgress < chapterRecConfig.getInsertProgress() && readWords < chapterRecConfig.getReadWords()) {
            AppLogger.debug("NP_READER_CHAPTER_REC", "no match for reader chapter rec books, read progress: " + readProgress + ", read words: " + readWords);
            return;
        }
        AppLogger.debug("NP_READER_CHAPTER_REC", "start request chapter rec books, cur progress: " + readProgress + ", read words: " + readWords + ", cur chapter: " + curChapter + ", total chapters: " + size);
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        Integer bookId = rBookInfo.getBookId();
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(bookId == null ? -1 : bookId.intValue()), CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        // The limit is the number of chapters left counting the current one: 40 chapters at
        // chapter 35 give 6. If the current chapter lies past the list, the full size is sent.
        bookInfoRequest.setLimit(Integer.valueOf(size >= curChapter ? (size - curChapter) + 1 : size));
        ApiTracker.INSTANCE.trackBegin("reader_chapter_books");
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadReaderChapterRecBooks(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onChapterRecBooksLoaded(this, rBookInfo, curChapter, size, chapterRecConfig, currentTimeMillis, objectRef, apiResponse), th -> onChapterRecBooksFailed(this, currentTimeMillis, objectRef, th));
        ReaderPresenter readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onChapterRecBooksLoaded(BookReadPresenter bookReadPresenter, RBookInfo rBookInfo, int curChapter, int totalChapters, NPReaderChapterRecConfig nPReaderChapterRecConfig, long startTime, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(rBookInfo, "$bookEntity");
        Intrinsics.checkNotNullParameter(nPReaderChapterRecConfig, "$readerChapterConf");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        if (apiResponse != null) {
            NPChapterRecBookData data = (NPChapterRecBookData) apiResponse.getData();
            if (data != null) {
                ArrayList<NCampBookLandingInfo> recBookList = data.getRecBookList();
                if (recBookList != null) {
                    AppLogger.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("request reader chapter rec books finished, total books: ", Integer.valueOf(recBookList.size())));
                    // Give the recommended books consecutive chapter positions, starting at the current chapter.
                    Iterator<NCampBookLandingInfo> it = recBookList.iterator();
                    // Every book gets a chapter position, because index and chapter - curChapter always
                    // move together. For example, with curChapter = 5 and three books, the positions are 5,
                    // 6 and 7.
                    int chapter = curChapter;
                    int index = 0;
                    while (it.hasNext()) {
                        int nextIndex = index + 1;
                        NCampBookLandingInfo next = it.next();
                        if (index == chapter - curChapter) {
                            next.setCurrentChapterId(chapter);
                        }
                        chapter++;
                        index = nextIndex;
                    }
                }
            }
        }
        // The returned list gets its shelf state and is then handed to the loader as its camp
        // books, null when there is no data.
        ArrayList<NCampBookLandingInfo> campBooks = null;
        ArrayList<NCampBookLandingInfo> landingList;
        NPChapterRecBookData recData;
        if (apiResponse != null && (recData = (NPChapterRecBookData) apiResponse.getData()) != null) {
            landingList = recData.getRecBookList();
        } else {
            landingList = null;
        }
        bookReadPresenter.fillLandingReadRecords(landingList);
        ReaderPageLoader bookLoader = bookReadPresenter.getBookLoader();
        if (apiResponse != null) {
            NPChapterRecBookData recData2 = (NPChapterRecBookData) apiResponse.getData();
            if (recData2 != null) {
                campBooks = recData2.getRecBookList();
            }
        }
        bookLoader.setCampBooks(campBooks);
        // When markRecChapters reports a change, the next chapter is reloaded with useTaskList and skipSummary false.
        // The rebuilt pages therefore reach the view through showTaskSummary.
        if (bookReadPresenter.getBookLoader().markRecChapters(rBookInfo, curChapter, totalChapters, nPReaderChapterRecConfig)) {
            int nextChapter = curChapter + 1;
            AppLogger.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("recalculate next chapter page list, next chapter :", Integer.valueOf(nextChapter)));
            Integer bookId = rBookInfo.getBookId();
            bookReadPresenter.loadChapterContent(bookId == null ? -1 : bookId.intValue(), nextChapter, rBookInfo.getChapterList(), false, false, false);
        }
        // Tracking records a success with the response's own error code and server time.
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = apiResponse.getErrorCode();
        long respTime = apiResponse.getRespTime();
        ReaderPresenter readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_books", "", true, elapsed, errorCode, "", respTime, readerView == null ? false : readerView.isDetached(), 0L, 256, null);
        ReaderPresenter readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }

    private static final void onChapterRecBooksFailed(BookReadPresenter bookReadPresenter, long startTime, Ref.ObjectRef objectRef, Throwable th) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        AppLogger.error(th.getMessage());
        AppLogger.debug("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("request reader chapter rec books failed, ", th.getMessage()));
        // On failure the loader's camp books are set to null before the failure is tracked.
        bookReadPresenter.getBookLoader().setCampBooks((ArrayList<NCampBookLandingInfo>) null);
        long elapsed = System.currentTimeMillis() - startTime;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(th);
        String message = th.getMessage();
        String errorMessage = message == null ? "" : message;
        long responseTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderPresenter readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_books", "", false, elapsed, errorCode, errorMessage, responseTime, readerView == null ? false : readerView.isDetached(), 0L, 256, null);
        ReaderPresenter readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }

    public final void loadChapterInnerRec(int i) {
        // Needs a positive book id, no rec data already in the loader, and the reader-rec flag on.
        if (i <= 0) {
            return;
        }
        if (!getBookLoader().hasNoRecBookData()) {
            return;
        }
        if (!FeatureFlags.Companion.isReaderRecFlagOn()) {
            return;
        }
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        BookInfoRequest bookInfoRequest = new BookInfoRequest(Integer.valueOf(i), CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777212, null);
        ApiTracker.INSTANCE.trackBegin("reader_chapter_inner_rec");
        long currentTimeMillis = System.currentTimeMillis();
        objectRef.element = BookApiRepository.INSTANCE.loadChapterInnerRecConf(bookInfoRequest).subscribeOn(Schedulers.io()).subscribe(apiResponse -> onChapterInnerRecLoaded(this, currentTimeMillis, objectRef, apiResponse), th -> onInnerRecommendError(this, currentTimeMillis, objectRef, th));
        ReaderPresenter readerView = this.view;
        if (readerView == null) {
            return;
        }
        readerView.addDisposable((Disposable) objectRef.element);
    }

    private static final void onChapterInnerRecLoaded(BookReadPresenter bookReadPresenter, long j, Ref.ObjectRef objectRef, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(bookReadPresenter, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$disposable");
        NPChapterRecBookData noData = null;
        ArrayList<NCampBookLandingInfo> recBookList;
        NPChapterRecBookData recData;
        if (apiResponse != null && (recData = (NPChapterRecBookData) apiResponse.getData()) != null) {
            recBookList = recData.getRecBookList();
        } else {
            recBookList = null;
        }
        bookReadPresenter.fillLandingReadRecords(recBookList);
        // The rec data is stored in the loader even when it is null, after its books get their
        // shelf state.
        bookReadPresenter.getBookLoader().setRecBookData(apiResponse != null ? (NPChapterRecBookData) apiResponse.getData() : noData);
        long elapsed = System.currentTimeMillis() - j;
        int errorCode = apiResponse.getErrorCode();
        long respTime = apiResponse.getRespTime();
        ReaderPresenter readerView = bookReadPresenter.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_inner_rec", "", true, elapsed, errorCode, "", respTime, readerView == null ? false : readerView.isDetached(), 0L, 256, null);
        ReaderPresenter readerView2 = bookReadPresenter.view;
        if (readerView2 != null) {
            readerView2.removeDisposable((Disposable) objectRef.element);
        }
    }

    // ---- from BookReadPresenter.5.java ----

    private static final void onInnerRecommendError(BookReadPresenter this$0, long start, Ref.ObjectRef $disposable, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        // A failure clears the loader's rec data before tracking.
        this$0.getBookLoader().setRecBookData((NPChapterRecBookData) null);
        long currentTimeMillis = System.currentTimeMillis() - start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(e);
        String message = e.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "reader_chapter_inner_rec", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isDetached(), 0L, 256, null);
        ReaderPresenter nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            nReaderView2.removeDisposable((Disposable) $disposable.element);
        }
    }

    public final void loadReadDuration(final Integer bookId) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        // The duration query runs on an IO thread with no observeOn, so onDurationChanged is
        // called from that thread.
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
        ReaderPresenter nReaderView = this.view;
        if (nReaderView != null) {
            nReaderView.addDisposable(objectRef.element);
        }
        // This calls the int overload, which loads video books, not the private chapter loader; it
        // starts right away rather than after the duration arrives, and a null id becomes -1,
        // which that overload rejects.
        loadBookChapters(bookId != null ? bookId.intValue() : -1);
    }

    // Emits the larger of the tracked chapter read time and the stored record's total read time.
    private static final void emitReadDuration(Integer num, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The two sources are compared and the larger is emitted: 300 tracked and 450 recorded
        // emit 450. A null id is looked up as -1.
        long dbDuration = ChapterReadTimeDao.sumReadTimeByBookId(num != null ? num.intValue() : -1);
        RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(Integer.valueOf(num != null ? num.intValue() : -1));
        long recordDuration = record == null ? 0L : record.getTotalReadTime();
        if (recordDuration > dbDuration) {
            dbDuration = recordDuration;
        }
        it.onNext(Long.valueOf(dbDuration));
    }

    private static final void onReadDurationLoaded(BookReadPresenter this$0, Ref.ObjectRef $disposable, Long it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        ReaderPresenter nReaderView = this$0.view;
        if (nReaderView != null) {
            nReaderView.onDurationChanged(it);
        }
        ReaderPresenter nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            nReaderView2.removeDisposable((Disposable) $disposable.element);
        }
    }

    public final void loadBookChapters(final int bookId) {
        // The video-book request is sent only when canLoadChapters allows it.
        if (canLoadChapters(bookId)) {
            final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
            // The request carries the campaign info and the book id; the other fields keep their
            // defaults.
            BookCommonRequest getVideoBookList = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, bookId, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217598, null);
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
            ReaderPresenter view = this.view;
            if (view != null) {
                view.addDisposable(objectRef.element);
            }
        }
    }

    private static final void onVideoBooksLoaded(BookReadPresenter this$0, Ref.ObjectRef $disposable, int $bookId, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        ReaderPresenter view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
        // The unlock cache stores the video infos, the exit pop count (0 when missing) and the top
        // banner under this book id.
        ReaderUnlockCache unlockCache = ReaderUnlockCache.Companion.getInstance();
        ArrayList<VideoBookInfo> videoInfos;
        BookVideoConfig config;
        if (resp != null && (config = (BookVideoConfig) resp.getData()) != null) {
            videoInfos = config.getBookVideoInfo();
        } else {
            videoInfos = null;
        }
        BookVideoConfig config2 = (BookVideoConfig) resp.getData();
        int exitPopCount = config2 == null ? 0 : config2.getReaderExitPopCount();
        BookVideoConfig config3 = (BookVideoConfig) resp.getData();
        unlockCache.cacheChapterSegments($bookId, videoInfos, exitPopCount, config3 != null ? config3.getVideoBooksTopBanner() : null);
    }

    private static final void onVideoBooksError(BookReadPresenter this$0, Ref.ObjectRef $disposable, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        it.printStackTrace();
        ReaderPresenter view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final boolean canLoadChapters(int bookId) {
        // Allowed only while the deep-read count is below 1, the id is positive and the
        // video-retention switch is on; a single deep read already blocks it.
        return ReadTimeTracker.companion.getInstance().getDeepReadCount() < 1 && bookId > 0 && FeatureSwitches.INSTANCE.isVideoRetentionOn();
    }

    public final void updateReadState(boolean adShow, int showType, boolean isResetRequest, boolean checkUnlock) {
        // On a reset, checkUnlock decides whether the first cached recommendation book becomes the
        // unlock cache's book (when one exists) or the book is cleared; without a reset the book
        // stays.
        if (isResetRequest) {
            if (checkUnlock) {
                RBookInfo bookInfo = RecommendCache.Companion.getInstance().findFirstBook();
                if (bookInfo != null) {
                    ReaderUnlockCache.Companion.getInstance().setBookInfo(bookInfo);
                }
            } else {
                ReaderUnlockCache.Companion.getInstance().setBookInfo((RBookInfo) null);
            }
        }
        ReaderUnlockCache.Companion.getInstance().resetUnlockState(adShow, showType, isResetRequest);
        // A reset then detaches the offline presenter's listener, so its events stop reaching the
        // view, resets the page loader and disposes the coupon requester's work; all of this runs
        // after resetUnlockState.
        if (isResetRequest) {
            getChapterCache().detach();
            getBookLoader().reset();
            getConfigStore().disposeAll();
        }
    }

    public final void addToLibrary(ArrayList<Integer> idList, boolean addToLib, RBookInfo bookInfo, String source, boolean showToast) {
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        // A null id list is sent as an empty list.
        final NPBookLibRequest request = new NPBookLibRequest(idList == null ? new ArrayList<>() : idList, CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 124, null);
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
        // The subscription is registered only when subscribe returned one.
        Disposable disposable = (Disposable) ((Ref.ObjectRef) objectRef).element;
        if (disposable != null) {
            ReaderPresenter view = this.view;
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
            ReaderPresenter view = this$0.view;
            if (view != null) {
                view.removeDisposable(disposable);
            }
        }
        // Success requires a response with error code 0. The library update event is posted before
        // the view is told, and the view gets the response, book, source and toast flag.
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            String requestText = $request.toString();
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            ReaderPresenter nReaderView = this$0.view;
            boolean isNetworkOn = nReaderView == null ? false : nReaderView.isDetached();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", requestText, true, currentTimeMillis, 0, "", respTime, isNetworkOn, 0L, 256, null);
            AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
            ReaderPresenter nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                nReaderView2.notifyAddToLibraryResult(resp, $bookInfo, $source, $showToast);
                return;
            }
            return;
        }
        // On failure the tracker gets -1 for a null response and an empty message when none is
        // given, and the view gets a null response and book.
        String requestText = $request.toString();
        long currentTimeMillis2 = System.currentTimeMillis() - $start;
        int errorCode = resp == null ? -1 : resp.getErrorCode();
        String message = resp == null ? null : resp.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime2 = resp == null ? 0L : resp.getRespTime();
        ReaderPresenter nReaderView3 = this$0.view;
        boolean networkOn = nReaderView3 == null ? false : nReaderView3.isDetached();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", requestText, false, currentTimeMillis2, errorCode, message, respTime2, networkOn, 0L, 256, null);
        ReaderPresenter view2 = this$0.view;
        if (view2 != null) {
            view2.notifyAddToLibraryResult((EmptyResponse) null, (RBookInfo) null, $source, $showToast);
        }
    }

    private static final void onAddToLibraryError(NPBookLibRequest $request, long $start, BookReadPresenter this$0, String $source, boolean $showToast, Ref.ObjectRef $disposable, Throwable it) {
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        AppLogger.error(it.getMessage());
        String requestText = $request.toString();
        long currentTimeMillis = System.currentTimeMillis() - $start;
        int errorCode3 = ApiTracker.INSTANCE.getErrorCode3(it);
        String message = it.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", requestText, false, currentTimeMillis, errorCode3, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        ReaderPresenter nReaderView = this$0.view;
        if (nReaderView != null) {
            nReaderView.notifyAddToLibraryResult((EmptyResponse) null, (RBookInfo) null, $source, $showToast);
        }
        Disposable disposable = (Disposable) $disposable.element;
        if (disposable != null) {
            ReaderPresenter nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                nReaderView2.removeDisposable(disposable);
            }
        }
    }

    private final void fillReadRecords(ArrayList<RBookInfo> infoList) {
        ArrayList<RBookReadRecord> records;
        // Builds an array of id strings, -1 for a null id, loads their records in one query, then
        // for each book copies isOnShelf from every record with the same id, so with duplicate
        // records the last one wins.
        if (infoList != null) {
            ArrayList<RBookInfo> arrayList = infoList;
            String[] ids = new String[arrayList.size()];
            int i = 0;
            for (Object item : arrayList) {
                int nextIndex = i + 1;
                Integer bookId = ((RBookInfo) item).getBookId();
                int bk1_bookId = bookId == null ? -1 : bookId.intValue();
                if (i < ids.length) {
                    ids[i] = String.valueOf(bk1_bookId);
                }
                i = nextIndex;
            }
            ArrayList<RBookReadRecord> records2 = ReadRecordDao.findRecordsByBookIds(ids);
            if (records2 != null && (records = records2) != null) {
                for (RBookInfo rBookInfo : arrayList) {
                    for (RBookReadRecord rec : records) {
                        Integer record_bk1_bookId = rBookInfo.getBookId();
                        int rec_bk2_bookId = rec.getBookId();
                        if (record_bk1_bookId != null && record_bk1_bookId.intValue() == rec_bk2_bookId) {
                            rBookInfo.setAddToShelf(rec.isOnShelf());
                        }
                    }
                }
            }
        }
    }

    private final void fillLandingReadRecords(ArrayList<NCampBookLandingInfo> list) {
        ArrayList<RBookReadRecord> records;
        // Same steps as fillReadRecords for landing books, whose ids are plain ints and need no
        // null handling.
        if (list != null) {
            ArrayList<NCampBookLandingInfo> arrayList = list;
            String[] ids = new String[arrayList.size()];
            int i = 0;
            for (Object item : arrayList) {
                int nextIndex = i + 1;
                int index = i;
                if (index < ids.length) {
                    ids[index] = String.valueOf(((NCampBookLandingInfo) item).getBookId());
                }
                i = nextIndex;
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

    public final void startImmersiveRead(final int bookId) {
        // Only positive book ids are recorded.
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
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable(objectRef.element);
        }
    }

    // Saves the immersive read record and reports it unless the book already earned the free ad.
    private static final void emitImmersiveRead(int $bookId, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The previous record is read before the new one is saved, so the free-ad check sees the
        // old state; the new record carries the current time and today's compact date.
        NBookImmersiveReadFreeAd ad = ImmersiveAdDao.findByBookId($bookId);
        ImmersiveAdDao.saveAd(new NBookImmersiveReadFreeAd(Integer.valueOf($bookId), System.currentTimeMillis(), DateUtils2.getTodayCompact(), null, 8, null));
        Boolean result = true;
        // Only a previous record with hadGotFreeAd true skips the tracking event; the save happens
        // either way.
        if (ad == null ? false : Intrinsics.areEqual(ad.getHadGotFreeAd(), result)) {
            AppLogger.info("IMMERSIVE_READ", "book " + $bookId + " had immersive read and got free ad, return");
        } else {
            AppLogger.info("IMMERSIVE_READ", "book " + $bookId + " start triggered and saved immersive read record");
            Map params = new HashMap();
            params.put("action", "immersive_read");
            params.put("book_id", Integer.valueOf($bookId));
            ScreenEventTracker.INSTANCE.trackEvent("immersive_read_adfree", params);
        }
        // true is emitted in both cases, and the handler only unregisters the subscription.
        it.onNext(result);
    }

    private static final void onImmersiveReadSaved(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        ReaderPresenter view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    public final void payChapterUnlock(final int bookId, final int chapterIndex, final int adRewardCount, final String chapterName, boolean fromAd) {
        // The server request is made unless this is a payment_unlock_chapter with no ad reward
        // left and not from an ad. Example: payment_unlock_chapter, 0 rewards, fromAd false shows
        // the dialog and unlocks with pay type countdown; the same with 1 reward goes to the
        // server first.
        if (!TextUtils.equals((CharSequence) chapterName, (CharSequence) "payment_unlock_chapter") || adRewardCount > 0 || fromAd) {
            final Ref.ObjectRef disposeRef = new Ref.ObjectRef();
            String campaign = CampaignStore.instance.getCampaignInfo();
            // The request names the chapter, reward count, book and chapter index, with the rcoin
            // type; other fields keep their defaults.
            RCoinsRequest adsRequest = new RCoinsRequest(campaign, null, null, null, "rcoin", chapterName, Integer.valueOf(adRewardCount), Integer.valueOf(bookId), Integer.valueOf(chapterIndex), null, null, null, null, null, null, null, 65038, null);
            ApiTracker.INSTANCE.trackBegin("rcoins_free_chapter_ads");
            final long start = System.currentTimeMillis();
            // The RxSchedulers transformer sets the threads for this chain; the handlers receive
            // start so they can compute the duration.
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
            ReaderPresenter view = this.view;
            if (view != null) {
                view.addDisposable((Disposable) disposeRef.element);
            }
        } else {
            // No ad reward left on a payment unlock: show the dialog and unlock through the countdown.
            ReaderPresenter view2 = this.view;
            if (view2 != null) {
                view2.onShowDialog(true, chapterIndex, chapterName, adRewardCount);
            }
            unlockPayChapter(bookId, chapterIndex, "countdown");
        }
    }

    private static final void onRCoinsFreeAdsResult(long $start, BookReadPresenter this$0, int $chapterIndex, String $chapterName, int $adRewardCount, int $bookId, Ref.ObjectRef $disposeRef, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        // Only error code 0 counts as success; the balances from the response are stored when
        // present and the view is shown a success dialog.
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            ReaderPresenter nReaderView = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", true, currentTimeMillis, 0, "", respTime, nReaderView == null ? false : nReaderView.isDetached(), 0L, 256, null);
            // The coin balance and star balance are each stored only when present; the star tip is
            // stored even when null.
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
            coinManager.setPageName(tipData == null ? null : tipData.getStarBalanceTip());
            ReaderPresenter nReaderView2 = this$0.view;
            if (nReaderView2 != null) {
                nReaderView2.onShowDialog(true, $chapterIndex, $chapterName, $adRewardCount);
            }
            // Only a payment_unlock_chapter request then asks the server to unlock with pay type
            // rcoin.
            if (TextUtils.equals((CharSequence) $chapterName, (CharSequence) "payment_unlock_chapter")) {
                this$0.unlockPayChapter($bookId, $chapterIndex, "rcoin");
            }
        } else {
            // Failure records the code, -1 for a null response, and shows a failure dialog.
            long currentTimeMillis2 = System.currentTimeMillis() - $start;
            int errorCode3 = resp == null ? -1 : resp.getErrorCode();
            String message = resp == null ? null : resp.getMessage();
            if (message == null) {
                message = "";
            }
            long respTime2 = resp.getRespTime();
            ReaderPresenter nReaderView3 = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, currentTimeMillis2, errorCode3, message, respTime2, nReaderView3 == null ? false : nReaderView3.isDetached(), 0L, 256, null);
            ReaderPresenter nReaderView4 = this$0.view;
            if (nReaderView4 != null) {
                nReaderView4.onShowDialog(false, $chapterIndex, $chapterName, $adRewardCount);
            }
        }
        ReaderPresenter nReaderView5 = this$0.view;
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
        ReaderPresenter nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isDetached(), 0L, 256, null);
        ReaderPresenter nReaderView2 = this$0.view;
        if (nReaderView2 != null) {
            nReaderView2.onShowDialog(false, $chapterIndex, $chapterName, $adRewardCount);
        }
        ReaderPresenter nReaderView3 = this$0.view;
        if (nReaderView3 != null) {
            nReaderView3.removeDisposable((Disposable) $disposeRef.element);
        }
    }

    private final void unlockPayChapter(final int bookId, final int chapterIndex, String payType) {
        final Ref.ObjectRef disposeRef = new Ref.ObjectRef();
        // The request carries the book id, chapter index and pay type; other fields keep their
        // defaults.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, bookId, 0, 0, chapterIndex, null, payType, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134212478, null);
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
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposeRef.element);
        }
    }

    private static final void onUnlockPayChapterResult(long $start, BookReadPresenter this$0, int $bookId, int $chapterIndex, Ref.ObjectRef $disposeRef, ApiResponse resp) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposeRef, "$disposeRef");
        // Success records code 0 and clears the pending chapter pay info only when it belongs to
        // this book and chapter.
        boolean status = resp != null && resp.getErrorCode() == 0;
        if (status) {
            long currentTimeMillis = System.currentTimeMillis() - $start;
            long respTime = resp.getRespTime();
            ReaderPresenter nReaderView = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", true, currentTimeMillis, 0, "", respTime, nReaderView == null ? false : nReaderView.isDetached(), 0L, 256, null);
            NPReaderChapterPayInfo payInfo = RCoinManager.Companion.get().getChapterPayInfo();
            // Clear the pending pay info once its chapter has been unlocked.
            if (payInfo == null ? false : payInfo.isSameChapter($bookId, $chapterIndex)) {
                RCoinManager.Companion.get().setChapterPayInfo((NPReaderChapterPayInfo) null, true, false);
            }
        } else {
            // Failure records the code, -1 for a null response, and leaves the pay info in place.
            long currentTimeMillis2 = System.currentTimeMillis() - $start;
            int errorCode3 = resp == null ? -1 : resp.getErrorCode();
            String message = resp == null ? null : resp.getMessage();
            if (message == null) {
                message = "";
            }
            long respTime2 = resp.getRespTime();
            ReaderPresenter nReaderView2 = this$0.view;
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", false, currentTimeMillis2, errorCode3, message, respTime2, nReaderView2 == null ? false : nReaderView2.isDetached(), 0L, 256, null);
        }
        ReaderPresenter nReaderView4 = this$0.view;
        if (nReaderView4 != null) {
            nReaderView4.removeDisposable((Disposable) $disposeRef.element);
        }
    }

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
        ReaderPresenter nReaderView = this$0.view;
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "unlock_pay_chapter", "", false, currentTimeMillis, errorCode3, message, respTime, nReaderView == null ? false : nReaderView.isDetached(), 0L, 256, null);
        ReaderPresenter nReaderView3 = this$0.view;
        if (nReaderView3 != null) {
            nReaderView3.removeDisposable((Disposable) $disposeRef.element);
        }
    }

    // ---- from BookReadPresenter.6.java ----
    // Purchase, privilege, task reward and check-in handling of the reader presenter: each
    // sends its request, then reports the outcome to the tracker and updates the view and the
    // local coin and task state when the response arrives.

    private static final void onUnlockChapterError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "unlock_pay_chapter", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void purchaseRCoins(int chapterId, NPPurchaseSkuRCoins purchaseSku, int row, String bookIdStr, String chapterIdStr, String returnSource) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The purchase request carries the chapter, the SKU's coin and star counts and SKU id, and
        // the book and chapter id strings.
        RCoinsRequest request = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "rcoin", null, null, Integer.valueOf(chapterId), null, purchaseSku.getCoinCount(), purchaseSku.getStarCount(), null, bookIdStr, chapterIdStr, purchaseSku.getSkuId(), null, 35182, null);
        // The start of the purchase call is reported before the request is made.
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_start", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, null, null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getCoinCount() == null ? 0 : purchaseSku.getCoinCount().intValue(), purchaseSku.getEntryType(), 48648, null);
        ApiTracker.INSTANCE.trackBegin("purchase_rcoins");
        long startTime = System.currentTimeMillis();
        // The SKU's order id and purchase token are set to the book and chapter id strings before
        // the request.
        purchaseSku.setOrderId(bookIdStr);
        purchaseSku.setPurchaseToken(chapterIdStr);
        // map records the outcome on the SKU and saves it before either consumer runs.
        disposable.element = BookApiRepository.INSTANCE.purchaseRCoins(request)
                .map(response -> applyPurchaseResult(purchaseSku, response))
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(new BookReadPurchaseResponseConsumer(startTime, this, purchaseSku, bookIdStr, chapterIdStr, chapterId, row, returnSource, disposable),
                        new BookReadPurchaseErrorConsumer(startTime, this, purchaseSku, bookIdStr, chapterIdStr, chapterId, row, returnSource, disposable));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final ApiResponse applyPurchaseResult(NPPurchaseSkuRCoins purchaseSku, ApiResponse it) {
        // Both branches store the flow id, the time and the SKU; only the success flag differs,
        // true for error code 0.
        if (it.getErrorCode() == 0) {
            UserBalance data = (UserBalance) it.getData();
            purchaseSku.setFlowId(data == null ? null : data.getFlowId());
            purchaseSku.setSuccess(true);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        } else {
            UserBalance data2 = (UserBalance) it.getData();
            purchaseSku.setFlowId(data2 == null ? null : data2.getFlowId());
            purchaseSku.setSuccess(false);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        }
        return it;
    }

    static final void onPurchaseResponse(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins purchaseSku, String bookIdStr, String chapterIdStr, int chapterId, int row, String returnSource, Ref.ObjectRef disposable, ApiResponse response) {
        // Error codes 0 and 40117 both take the success path: tracking success, updating balances
        // and calling onPurchaseComplete with true.
        if ((response != null && response.getErrorCode() == 0) || (response != null && response.getErrorCode() == 40117)) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
            PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, "success", null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getCoinCount() == null ? 0 : purchaseSku.getCoinCount().intValue(), purchaseSku.getEntryType(), 48136, null);
            UserBalance data = (UserBalance) response.getData();
            if (data != null) {
                Integer balance = data.getBalance();
                if (balance != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(balance.intValue());
                }
            }
            UserBalance data2 = (UserBalance) response.getData();
            if (data2 != null) {
                Integer starBalance = data2.getStarBalance();
                if (starBalance != null) {
                    RCoinManager.Companion.get().setStarBalance(starBalance.intValue());
                }
            }
            RCoinManager.Companion.get().setPageName(((UserBalance) response.getData()) == null ? null : ((UserBalance) response.getData()).getStarBalanceTip());
            ReaderPresenter it2 = presenter.view;
            if (it2 != null) {
                it2.onPurchaseComplete(true, purchaseSku, bookIdStr, chapterIdStr, (UserBalance) response.getData(), returnSource);
            }
        } else {
            ApiTracker apiTracker = ApiTracker.INSTANCE;
            long duration = System.currentTimeMillis() - startTime;
            int errorCode = response == null ? -1 : response.getErrorCode();
            String message = "";
            if (response != null) {
                message = response.getMessage();
                if (message == null) {
                    message = "";
                }
            }
            ApiTracker.trackEnd$default(apiTracker, "purchase_rcoins", "", false, duration, errorCode, message, response.getRespTime(), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
            PurchaseReporter it3 = PurchaseReporter.instance;
            String skuId = purchaseSku.getSkuId();
            String skuType = purchaseSku.getSkuType();
            String valueOf = String.valueOf(response == null ? -1 : response.getErrorCode());
            String currency = purchaseSku.getCurrency();
            Integer priceCents = purchaseSku.getCoinCount();
            PurchaseReporter.reportPurchase(it3, "purchase_api_end", "rcoins_popup", skuId, null, skuType, bookIdStr, chapterIdStr, chapterId, row, "failed", valueOf, 0, 0, 0, currency, 0, priceCents == null ? 0 : priceCents.intValue(), purchaseSku.getEntryType(), 47112, null);
            // On failure the SKU is saved once more with success false and the response's flow id.
            UserBalance data3 = (UserBalance) response.getData();
            purchaseSku.setFlowId(data3 == null ? null : data3.getFlowId());
            purchaseSku.setSuccess(false);
            purchaseSku.setUpdateTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onPurchaseComplete(false, purchaseSku, bookIdStr, chapterIdStr, null, returnSource);
            }
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    static final void onPurchaseError(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins purchaseSku, String bookIdStr, String chapterIdStr, int chapterId, int row, String returnSource, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "purchase_rcoins", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        PurchaseReporter.reportPurchase(PurchaseReporter.instance, "purchase_api_end", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, "failed", String.valueOf(ApiTracker.INSTANCE.getErrorCode3(throwable)), 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getCoinCount() == null ? 0 : purchaseSku.getCoinCount().intValue(), purchaseSku.getEntryType(), 47112, null);
        // A thrown error sets the flow id to 0, saves the SKU as failed and tells the view.
        purchaseSku.setFlowId(Long.valueOf(0L));
        purchaseSku.setSuccess(false);
        purchaseSku.setUpdateTime(System.currentTimeMillis());
        PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.onPurchaseComplete(false, purchaseSku, bookIdStr, chapterIdStr, null, returnSource);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void buyPrivilegeChapter(int chapterId, Integer source) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The privilege request carries the chapter id, the source and the campaign info.
        NPSerialPrivilegeRequest request = new NPSerialPrivilegeRequest(chapterId, source, CampaignStore.INSTANCE.getCampaignInfo(), null, 8, null);
        ApiTracker.INSTANCE.trackBegin("privilege_chapter");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.unlockSerialPrivilege(request)
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(response -> onPrivilegeResponse(this, request, startTime, disposable, response),
                        throwable -> onPrivilegeError(startTime, this, disposable, throwable));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onPrivilegeResponse(BookReadPresenter presenter, NPSerialPrivilegeRequest request, long startTime, Ref.ObjectRef disposable, ApiResponse response) {
        int errorCode = response.getErrorCode();
        // Code 0 sends the data to the view and saves the balance; codes 40115 and 40116 leave the
        // view without a callback; any other code sends null. The tracker records success with
        // code 0 in all of these cases.
        if (errorCode == 0) {
            ReaderPresenter it = presenter.view;
            if (it != null) {
                it.onCoinsUpdated((NPPrivilegeResponse) response.getData());
            }
            NPPrivilegeResponse data = (NPPrivilegeResponse) response.getData();
            if (data != null) {
                Integer balance = data.getBalance();
                if (balance != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(balance.intValue());
                }
            }
        } else if (errorCode != 40115 && errorCode != 40116) {
            ReaderPresenter it2 = presenter.view;
            if (it2 != null) {
                it2.onCoinsUpdated(null);
            }
        }
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "privilege_chapter", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onPrivilegeError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "privilege_chapter", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            // A thrown error sends null to the view.
            readerPresenter.onCoinsUpdated(null);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void handleTaskItem(String taskName, Integer videoReward, RTaskInfoItem taskItem) {
        // The check-in task name goes to the daily check-in request; every other name claims a
        // task reward.
        if (TextUtils.equals(taskName, TaskItem.TASK_ITEM_CHECK_IN.getTaskName())) {
            checkInEveryDay(taskName, taskItem);
        } else {
            claimTaskReward(taskName, videoReward, taskItem);
        }
    }

    private final void claimTaskReward(String taskName, Integer videoReward, RTaskInfoItem taskItem) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The bonus comes from the task item, 1 when the item is null.
        TaskRewardsCommon taskRewardsCommon = new TaskRewardsCommon(CampaignStore.INSTANCE.getCampaignInfo(), null, taskName, 1, 0, taskItem == null ? 1 : taskItem.getBonus(), null, null, 210, null);
        // A positive video reward is sent as the special amount; null or 0 leaves the default.
        if (videoReward != null) {
            int it = videoReward;
            if (it > 0) {
                taskRewardsCommon.setSpecialRewardAmount(it);
            }
        }
        ApiTracker.INSTANCE.trackBegin("claim_task_reward");
        TaskRewardsCommon taskRewardsCommon2 = taskRewardsCommon;
        final long startTime = System.currentTimeMillis();
        Observable subscribeOn = BookApiRepository.INSTANCE.claimTaskReward(taskRewardsCommon).subscribeOn(Schedulers.io());
        Observable observable2 = subscribeOn.observeOn(AndroidSchedulers.mainThread());
        Consumer<ApiResponse> onNext = response -> onClaimTaskResponse(taskRewardsCommon2, startTime, this, taskItem, taskName, disposable, response);
        Consumer<Throwable> onError = error -> onClaimTaskError(startTime, this, videoReward, taskItem, disposable, error);
        disposable.element = observable2.subscribe(onNext, onError);
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onClaimTaskResponse(TaskRewardsCommon request, long startTime, BookReadPresenter presenter, RTaskInfoItem taskItem, String taskName, Ref.ObjectRef disposable, ApiResponse response) {
        // The tracker records success before the response is checked; the outcome below is decided
        // by the error code.
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "claim_task_reward", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        // Error code 0 marks the item claimed, advances task progress, clears the chapter task and
        // stores balances, then tells the view.
        if (response != null && response.getErrorCode() == 0) {
            if (taskItem != null) {
                taskItem.setClaimed(true);
            }
            RCoinManager.Companion.get().updateTaskProgress(true, taskName);
            RecommendCache.Companion.getInstance().clearChapterTask(taskName);
            RCoinManager manager = RCoinManager.Companion.get();
            int balance = response.getData() == null ? 0 : ((TaskRewards) response.getData()).getBalance();
            manager.saveRcoinBalance(balance);
            if (response.getData() != null) {
                int starBalance = ((TaskRewards) response.getData()).getStarBalance();
                RCoinManager.Companion.get().setStarBalance(starBalance);
            }
            RCoinManager.Companion.get().setPageName(((TaskRewards) response.getData()) == null ? null : ((TaskRewards) response.getData()).getStarBalanceTip());
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onTaskClaimed((TaskRewards) response.getData(), taskItem);
            }
            // Claiming start_book_v2 also marks KEY_START_BOOK_TASK_COMPLETE.
            if (TextUtils.equals(taskItem == null ? null : taskItem.getTaskName(), "start_book_v2")) {
                PromoHelper.instance.markTaskDone("KEY_START_BOOK_TASK_COMPLETE");
            }
        } else {
            RCoinManager.Companion.get().updateTaskProgress(false, taskName);
            ReaderPresenter readerPresenter2 = presenter.view;
            if (readerPresenter2 != null) {
                readerPresenter2.onTaskClaimed(null, taskItem);
            }
        }
        ReaderPresenter readerPresenter3 = presenter.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onClaimTaskError(long startTime, BookReadPresenter presenter, Integer videoReward, RTaskInfoItem taskItem, Ref.ObjectRef disposable, Throwable error) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int errorCode = apiTracker2.getErrorCode3(error);
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "claim_task_reward", "", false, duration, errorCode, message, apiTracker2.getResponseTime(error), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        // Only claims with a positive video reward show the offer_wall_1 toast on failure.
        if ((videoReward != null ? videoReward.intValue() : 0) > 0) {
            MessageToaster instance = MessageToaster.instance;
            Context context = AppContextHolder.instance.getContext();
            String string = AppContextHolder.instance.getContext().getString(R.string.offer_wall_1);
            instance.showPositionedToast(context, string, null, android.view.Gravity.CENTER, 0);
        }
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.onTaskClaimed(null, taskItem);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    private final void checkInEveryDay(String taskName, RTaskInfoItem taskItem) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The check-in request carries the campaign info and the fixed values shown; no task name
        // is sent.
        TaskRewardsCommon taskRewardsCommon = new TaskRewardsCommon(CampaignStore.INSTANCE.getCampaignInfo(), null, null, 1, 0, 0, null, null, 246, null);
        ApiTracker.INSTANCE.trackBegin("check_in_every_day");
        TaskRewardsCommon taskRewardsCommon2 = taskRewardsCommon;
        final long startTime = System.currentTimeMillis();
        Observable subscribeOn = BookApiRepository.INSTANCE.submitCheckIn(taskRewardsCommon).subscribeOn(Schedulers.io());
        Observable observable2 = subscribeOn.observeOn(AndroidSchedulers.mainThread());
        Consumer<ApiResponse> onNext = response -> onCheckInResponse(taskRewardsCommon2, startTime, this, taskName, taskItem, disposable, response);
        Consumer<Throwable> onError = error -> onCheckInError(taskRewardsCommon2, startTime, this, taskItem, disposable, error);
        disposable.element = observable2.subscribe(onNext, onError);
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onCheckInResponse(TaskRewardsCommon request, long startTime, BookReadPresenter presenter, String taskName, RTaskInfoItem taskItem, Ref.ObjectRef disposable, ApiResponse response) {
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "check_in_every_day", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isDetached(), 0L, 256, null);
        // Code 0 advances task progress and stores balances; missing data saves a balance of 0.
        if (response != null && response.getErrorCode() == 0) {
            RCoinManager.Companion.get().updateTaskProgress(true, taskName);
            RCoinManager manager = RCoinManager.Companion.get();
            int balance = response.getData() == null ? 0 : ((TaskRewards) response.getData()).getBalance();
            manager.saveRcoinBalance(balance);
            if (response.getData() != null) {
                int starBalance = ((TaskRewards) response.getData()).getStarBalance();
                RCoinManager.Companion.get().setStarBalance(starBalance);
            }
            RCoinManager.Companion.get().setPageName(((TaskRewards) response.getData()) == null ? null : ((TaskRewards) response.getData()).getStarBalanceTip());
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onTaskClaimed((TaskRewards) response.getData(), taskItem);
            }
        } else {
            RCoinManager.Companion.get().updateTaskProgress(false, taskName);
            ReaderPresenter readerPresenter2 = presenter.view;
            if (readerPresenter2 != null) {
                readerPresenter2.onTaskClaimed(null, taskItem);
            }
        }
        ReaderPresenter readerPresenter3 = presenter.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    // ---- from BookReadPresenter.7.java ----
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;

    // Error path of the daily check-in request: reports the failure and hands the task back without a result.
    private static final void onCheckInError(TaskRewardsCommon request, long startTime, BookReadPresenter presenter,
            RTaskInfoItem item, Ref.ObjectRef disposableRef, Throwable e) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        String requestText = request.toString();
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "check_in_every_day", requestText, false, duration, errorCode, errorMessage,
                respTime, view == null ? false : view.isDetached(), 0L, 256, null);
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.onTaskClaimed(null, item);
        }
        ReaderPresenter view2 = presenter.view;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadDiscoverTasks() {
        // The balance request starts first and runs alongside the task list request.
        loadRCoinsBalance();
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookTaskRequest bookTaskRequest = new BookTaskRequest(CampaignStore.instance.getCampaignInfo(), null, 1, 2, null);
        ApiTracker.INSTANCE.trackBegin("discover_task_list");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadSimpleTaskInfo(bookTaskRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResponse -> onDiscoverTasksLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onDiscoverTasksError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onDiscoverTasksLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "discover_task_list", "", true, duration, 0, "", respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        // Tasks are saved only for code 0; a null task list is ignored by saveTaskItems.
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            TaskInfoResponse taskInfoResponse = (TaskInfoResponse) apiResponse.getData();
            presenter.saveTaskItems(taskInfoResponse == null ? null : taskInfoResponse.getTasks());
        }
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onDiscoverTasksError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "discover_task_list", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        ReaderPresenter view1 = presenter.view;
        // A failed request tells the view there are no tasks.
        if (view1 != null) {
            view1.onTaskEmpty();
        }
        ReaderPresenter view2 = presenter.view;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    // Default-argument bridge: bit 0 of the mask defaults the string to "", bit 1 the callback to null.
    public static void loadTaskInfo$default(BookReadPresenter bookReadPresenter, String str, Function0 function0, int i, Object obj) {
        if ((i & 1) != 0) {
            str = "";
        }
        if ((i & 2) != 0) {
            function0 = null;
        }
        bookReadPresenter.loadTaskInfo(str, function0);
    }

    public final void loadTaskInfo(String str, Function0<Unit> function0) {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        // str becomes the task center request's parameter; the default bridge passes an empty
        // string.
        TaskCenterInfoReq taskCenterInfoReq = new TaskCenterInfoReq(CampaignStore.instance.getCampaignInfo(), null, str, null, null, 26, null);
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadReadTaskInfo(taskCenterInfoReq).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onTaskInfoLoaded(function0, presenter, disposableRef, apiResponse),
                        e -> onTaskInfoError(presenter, disposableRef, e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onTaskInfoLoaded(Function0 function0, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            NReadTaskInfoRes res = (NReadTaskInfoRes) apiResponse.getData();
            RTaskInfoItem freeRCoinsTask = null;
            List readTasks;
            List<RTaskInfoItem> taskList;
            // Two filters run over the same server list: chapter tasks are read_time, plus
            // read_chapters unless the free-ad card is active, and daily tasks are read_time_once
            // only. A read_time_once task therefore lands only in the daily list.
            if (res != null && (taskList = res.getReadTaskList()) != null) {
                Collection filtered = new ArrayList<>();
                for (RTaskInfoItem taskItem : taskList) {
                    // With the free-ad card active only time-based reading tasks count.
                    if (ReadRewardManager.Companion.getInstance().isFreeAdActive()
                            ? TextUtils.equals(taskItem.getTaskType(), "read_time")
                            : TextUtils.equals(taskItem.getTaskType(), "read_time")
                            || TextUtils.equals(taskItem.getTaskType(), "read_chapters")) {
                        filtered.add(taskItem);
                    }
                }
                readTasks = (List) filtered;
            } else {
                readTasks = null;
            }
            NReadTaskInfoRes res1 = (NReadTaskInfoRes) apiResponse.getData();
            List onceTasks;
            List<RTaskInfoItem> taskList1;
            if (res1 != null && (taskList1 = res1.getReadTaskList()) != null) {
                Collection filtered = new ArrayList<>();
                for (RTaskInfoItem taskItem : taskList1) {
                    if (TextUtils.equals(taskItem.getTaskType(), "read_time_once")) {
                        filtered.add(taskItem);
                    }
                }
                onceTasks = (List) filtered;
            } else {
                onceTasks = null;
            }
            // Daily tasks and chapter tasks are stored in the reward manager as the filtered
            // lists, or null for missing data.
            ReadRewardManager.Companion.getInstance().setDailyTasks(onceTasks);
            ReadRewardManager.Companion.getInstance().setChapterTasks(readTasks);
            PromoHelper promoHelper = PromoHelper.instance;
            NReadTaskInfoRes res2 = (NReadTaskInfoRes) apiResponse.getData();
            // The promo helper checks the unfiltered list for the start-book task.
            promoHelper.markStartBookTaskIfDone(res2 == null ? null : res2.getReadTaskList());
            ReadTimeTaskHandler readTimeTaskHandler = ReadTimeTaskHandler.Companion.getInstance();
            NReadTaskInfoRes res3 = (NReadTaskInfoRes) apiResponse.getData();
            readTimeTaskHandler.setReadingGiftInfo(res3 == null ? null : res3.getReadGiftInfo());
            PurchaseCouponManager couponManager = PurchaseCouponManager.Companion.getInstance();
            NReadTaskInfoRes res4 = (NReadTaskInfoRes) apiResponse.getData();
            NPPurchaseCoupon newCoupon = res4 == null ? null : res4.getPurchaseNewCoupon();
            NReadTaskInfoRes res5 = (NReadTaskInfoRes) apiResponse.getData();
            NPOldPurchaseCoupon oldCoupon = res5 == null ? null : res5.getPurchaseOldCoupon();
            NReadTaskInfoRes res6 = (NReadTaskInfoRes) apiResponse.getData();
            // Coupons, entrance info, gift info, game task and free-coin task are each stored from
            // the response, null when missing.
            couponManager.setCoupons(newCoupon, oldCoupon, res6 == null ? null : res6.getTaskEntranceInfo());
            ReadGameTaskState readGameTaskState = ReadGameTaskState.Companion.getInstance();
            NReadTaskInfoRes res7 = (NReadTaskInfoRes) apiResponse.getData();
            readGameTaskState.setGameTask(res7 == null ? null : res7.getGameTask());
            PurchaseCouponManager couponManager1 = PurchaseCouponManager.Companion.getInstance();
            NReadTaskInfoRes res8 = (NReadTaskInfoRes) apiResponse.getData();
            couponManager1.setTaskInfo(res8 != null ? res8.getFreeRCoinsTask() : freeRCoinsTask);
            // The callback runs only after a successful response has been stored.
            if (function0 != null) {
                function0.invoke();
            }
        }
        ReaderPresenter view = presenter.view;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onTaskInfoError(BookReadPresenter presenter, Ref.ObjectRef disposableRef, Throwable e) {
        ReaderPresenter view = presenter.view;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadAdsFreeCard() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.INSTANCE.trackBegin("query_ads_free_card");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadRewardRedeemFreeAdInfo(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onAdsFreeCardLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onAdsFreeCardError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
        // The ads config is requested too, unforced, so it is skipped when free-ad SKUs are
        // already cached.
        loadAdsConfig$default(this, false, 1, null);
    }

    private static final void onAdsFreeCardLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "query_ads_free_card", "", true, duration, 0, "", respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        // The free-ad left time is stored only for code 0, 0 when data is missing.
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            ReadRewardManager readRewardManager = ReadRewardManager.Companion.getInstance();
            NRCoinsFreeAdRedeem redeem = (NRCoinsFreeAdRedeem) apiResponse.getData();
            readRewardManager.setFreeAdLeftTime((long) (redeem == null ? 0 : redeem.getRedeemFreeAdLeftTime()));
        }
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onAdsFreeCardError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "query_ads_free_card", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    // Default-argument bridge: bit 0 of the mask defaults the force flag to false.
    static void loadAdsConfig$default(BookReadPresenter presenter, boolean force, int mask, Object marker) {
        presenter.loadAdsConfig((mask & 1) != 0 ? false : force);
    }

    // Skips the request when an ads config with free-ad SKUs is already cached, unless forced.
    private final void loadAdsConfig(boolean z) {
        ArrayList<NRCoinsFreeAdRedeem> adsFreeSkuList = FreeAdManager.Companion.getInstance().getAdsConfig().getAdsFreeSkuList();
        // An empty or null SKU list triggers the request; a cached list triggers it only when
        // forced, as after a redeem.
        if ((adsFreeSkuList == null || adsFreeSkuList.isEmpty()) || z) {
            Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
            ApiTracker.INSTANCE.trackBegin("ads_config_query");
            long currentTimeMillis = System.currentTimeMillis();
            NPAdsConfigRequest nPAdsConfigRequest = new NPAdsConfigRequest(CampaignStore.instance.getCampaignInfo(), null, CampaignStore.instance.getMediaSource(), 2, null);
            BookReadPresenter presenter = this;
            disposableRef.element = BookApiRepository.INSTANCE.loadAdsConfig(nPAdsConfigRequest).subscribeOn(Schedulers.io())
                    .subscribe(apiResponse -> onAdsConfigLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                            e -> onAdsConfigError(currentTimeMillis, presenter, disposableRef, e));
            ReaderPresenter view = this.view;
            if (view != null) {
                view.addDisposable((Disposable) disposableRef.element);
            }
        }
    }

    private static final void onAdsConfigLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "ads_config_query", "", true, duration, 0, "", respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        // The request time is stamped on the config before it is stored; the native ad word count
        // is applied only when positive.
        NPAdsConfig nPAdsConfig = apiResponse == null ? null : (NPAdsConfig) apiResponse.getData();
        if (nPAdsConfig != null) {
            nPAdsConfig.setLastRequestTime(System.currentTimeMillis());
        }
        if (apiResponse != null) {
            NPAdsConfig nPAdsConfig2 = (NPAdsConfig) apiResponse.getData();
            if (nPAdsConfig2 != null) {
                if (nPAdsConfig2.getReaderNativeAdWords() > 0) {
                    ReaderChapterManager.Companion.getInstance().setReaderNativeAdWords(nPAdsConfig2.getReaderNativeAdWords());
                }
                FreeAdManager.Companion.getInstance().setAdsConfig(nPAdsConfig2);
            }
        }
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onAdsConfigError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "ads_config_query", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void saveTaskItems(ArrayList<RTaskInfoItem> arrayList) {
        if (arrayList == null) {
            return;
        }
        // The list is handed to RCoinManager.loadReadState through a TaskItemUpdater holding the
        // list and this presenter; viewOf lets it reach the view.
        RCoinManager.Companion.get().loadReadState((Function1) new TaskItemUpdater(arrayList, this));
    }

    private final void loadRCoinsBalance() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.INSTANCE.trackBegin("user_rcoins_balance");
        long currentTimeMillis = System.currentTimeMillis();
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadUserBalance(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onRCoinsBalanceLoaded(currentTimeMillis, presenter, disposableRef, apiResponse),
                        e -> onRCoinsBalanceError(currentTimeMillis, presenter, disposableRef, e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onRCoinsBalanceLoaded(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        long respTime = apiResponse.getRespTime();
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "user_rcoins_balance", "", true, duration, 0, "", respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        // onTaskEmpty is called only after a coin balance was saved; the star balance and tip are
        // stored separately, the tip even when null.
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                Integer balance = userBalance.getBalance();
                if (balance != null) {
                    int intValue = ((Number) balance).intValue();
                    RCoinManager.Companion.get().saveRcoinBalance(intValue);
                    ReaderPresenter view1 = presenter.view;
                    if (view1 != null) {
                        view1.onTaskEmpty();
                    }
                }
            }
        }
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                Integer starBalance = userBalance.getStarBalance();
                if (starBalance != null) {
                    int intValue = ((Number) starBalance).intValue();
                    RCoinManager.Companion.get().setStarBalance(intValue);
                }
            }
        }
        RCoinManager rCoinManager = RCoinManager.Companion.get();
        String starBalanceTip = null;
        if (apiResponse != null) {
            UserBalance userBalance = (UserBalance) apiResponse.getData();
            if (userBalance != null) {
                starBalanceTip = userBalance.getStarBalanceTip();
            }
        }
        rCoinManager.setPageName(starBalanceTip);
        ReaderPresenter view2 = presenter.view;
        if (view2 != null) {
            view2.removeDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onRCoinsBalanceError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            Throwable e) {
        ApiTracker tracker = ApiTracker.INSTANCE;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker errorTracker = ApiTracker.INSTANCE;
        int errorCode = errorTracker.getErrorCode3(e);
        String message = e.getMessage();
        String errorMessage = message == null ? "" : message;
        long respTime = ApiTracker.INSTANCE.getResponseTime(e);
        ReaderPresenter view = presenter.view;
        ApiTracker.trackEnd$default(tracker, "user_rcoins_balance", "", false, duration, errorCode, errorMessage, respTime,
                view == null ? false : view.isDetached(), 0L, 256, null);
        ReaderPresenter view1 = presenter.view;
        if (view1 != null) {
            view1.removeDisposable((Disposable) disposableRef.element);
        }
    }

    public final void loadChapterQuestions() {
        Ref.ObjectRef disposableRef = new Ref.ObjectRef<>();
        BookCommonRequest bookCommonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        BookReadPresenter presenter = this;
        disposableRef.element = BookApiRepository.INSTANCE.loadQuestionConf(bookCommonRequest).subscribeOn(Schedulers.io())
                .subscribe(apiResponse -> onChapterQuestionsLoaded(presenter, disposableRef, apiResponse),
                        e -> onChapterQuestionsError(presenter, disposableRef, e));
        ReaderPresenter view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposableRef.element);
        }
    }

    private static final void onChapterQuestionsLoaded(BookReadPresenter presenter, Ref.ObjectRef disposableRef,
            ApiResponse apiResponse) {
        ReaderPresenter view = presenter.view;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
        // The quiz cache gets the returned records, or null for a missing response.
        QuizCacheHelper quizCacheHelper = QuizCacheHelper.Companion.getInstance();
        List<NReaderQuestionRecord> list = null;
        if (apiResponse != null) {
            RBookChapterQuestionResponse data = (RBookChapterQuestionResponse) apiResponse.getData();
            if (data != null) {
                list = data.getCharacters();
            }
        }
        quizCacheHelper.updateQuestions(list);
    }

    private static final void onChapterQuestionsError(BookReadPresenter presenter, Ref.ObjectRef disposableRef, Throwable e) {
        AppLogger.logError(e.getMessage());
        ReaderPresenter view = presenter.view;
        if (view != null) {
            view.removeDisposable((Disposable) disposableRef.element);
        }
    }

    // ---- from BookReadPresenter.8.java ----
    private static Annotation cachedAnnotation;

    public final void loadFriendLanding(Integer bookId, Integer chapterId) {
        // A null book id sends nothing.
        if (bookId == null) {
            return;
        }
        bookId.intValue();
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // A null chapter id is sent as 0.
        final NPFriendLandingRequest nPFriendLandingRequest = new NPFriendLandingRequest(bookId.intValue(), chapterId == null ? 0 : chapterId.intValue(), CampaignStore.INSTANCE.getCampaignInfo(), null, 8, null);
        ApiTracker.INSTANCE.trackBegin("friend_landing_config");
        final long start = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.loadFriendLandingConfig(nPFriendLandingRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onFriendLandingSuccess(nPFriendLandingRequest, start, this, objectRef, response),
                (Consumer<Throwable>) e -> onFriendLandingError(nPFriendLandingRequest, start, this, objectRef, e));
        ReaderPresenter view = this.view;
        if (view == null) {
            return;
        }
        view.addDisposable((Disposable) objectRef.element);
    }

    private static final void onFriendLandingSuccess(NPFriendLandingRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it == null ? 0L : it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "friend_landing_config", request2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        // The view gets the response data, which may be null.
        readerPresenter3.onFriendLanding((NPFriendLandingResponse) it.getData());
    }

    private static final void onFriendLandingError(NPFriendLandingRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "friend_landing_config", request2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        AppLogger.logError(th.getMessage());
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.onFriendLanding((NPFriendLandingResponse) null);
    }

    public final void refreshReaderState() {
        // The popup flag goes to the SKU query as 1 or 0.
        int purchasePopupShow = RCoinManager.Companion.get().isPurchasePopupShow() ? 1 : 0;
        // The callback turns on the view's night-mode switch when a SKU response arrives and off
        // when it is null.
        final class SkuConfigCallback extends Lambda<Unit> implements Function1<NPPurchaseSkuResponse, Unit> {
            @Override
            public final Unit invoke(NPPurchaseSkuResponse nPPurchaseSkuResponse) {
                ReaderPresenter viewOf = BookReadPresenter.this.view;
                if (viewOf == null) {
                    return null;
                }
                viewOf.onNightModeSwitch(nPPurchaseSkuResponse != null);
                return Unit.INSTANCE;
            }

            SkuConfigCallback() {
                super(1);
            }
        }
        getReadRecordStore().querySkuConfig(purchasePopupShow, (Function1) new SkuConfigCallback());
        // The recent read-record lookup runs only when a coupon is active; it passes no book id
        // and no callback, so no result is used here.
        if (!PurchaseCouponManager.Companion.getInstance().isCouponActive()) {
            return;
        }
        // mask 3: both arguments take their default values
        loadReadRecord(null, null);
    }

    public final void saveReaderSettings(int bookId, int chapterId, List<RBookChapter> chapterList, List<RBookChapter> chapterList2, int nextOffset, int totalOffset, List<Integer> freeBidList) {
        // The setting save goes to the offline presenter's purchaseChapters with source
        // reader_setting; the two methods below do the same through prepareOffline and
        // downloadChapters.
        getChapterCache().purchaseChapters(bookId, chapterId, chapterList, chapterList2, "reader_setting", nextOffset, totalOffset, freeBidList);
    }

    public final void saveReaderSettingValue(int bookId, int chapterId) {
        getChapterCache().prepareOffline(bookId, "reader_setting", chapterId);
    }

    public final void saveChapterSettings(int bookId, List<RBookChapter> chapterList, int chapterId) {
        getChapterCache().downloadChapters(bookId, chapterList, "reader_setting", chapterId);
    }

    public final void reportReaderExit(NReaderExitPathInfo readerExitPathInfo) {
        Intrinsics.checkNotNullParameter(readerExitPathInfo, "readerExitPathInfo");
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        final Ref.BooleanRef insertSuccess = new Ref.BooleanRef();
        // The exit path is saved on an IO thread; both handlers only unregister the subscription.
        objectRef.element = Observable.<Boolean>create(emitter -> insertExitPathInfo(insertSuccess, readerExitPathInfo, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(b -> onReaderExitReported(this, objectRef, b), e -> onReaderExitReportFailed(this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void insertExitPathInfo(Ref.BooleanRef insertSuccess, NReaderExitPathInfo readerExitPathInfo, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(insertSuccess, "$insertSuccess");
        Intrinsics.checkNotNullParameter(readerExitPathInfo, "$readerExitPathInfo");
        Intrinsics.checkNotNullParameter(it, "it");
        insertSuccess.element = ReaderExitPathDao.saveExitPathInfo(readerExitPathInfo);
        it.onNext(insertSuccess.element);
    }

    private static final void onReaderExitReported(BookReadPresenter this$0, Ref.ObjectRef disposable, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReaderExitReportFailed(BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    public final void redeemAdsFreeCard(NRCoinsFreeAdRedeem redeem) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // The redeem request carries only the SKU id from the argument, null when the argument is
        // null; other fields keep their defaults.
        final NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem = new NRCoinsFreeAdRedeem(0, 0, 0, null, redeem == null ? null : redeem.getRedeemSkuId(), 0, null, null, null, null, null, null, 4079, null);
        ApiTracker.INSTANCE.trackBegin("use_ads_free_card");
        final long start = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.redeemFreeAdReward(nRCoinsFreeAdRedeem).compose(RxSchedulers.INSTANCE.getTransformer());
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onRedeemAdsFreeCardSuccess(nRCoinsFreeAdRedeem, start, this, redeem, objectRef, response),
                (Consumer<Throwable>) e -> onRedeemAdsFreeCardError(nRCoinsFreeAdRedeem, start, this, redeem, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void onRedeemAdsFreeCardSuccess(NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem, long start, BookReadPresenter this$0, NRCoinsFreeAdRedeem redeem, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(nRCoinsFreeAdRedeem, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String nRCoinsFreeAdRedeem2 = nRCoinsFreeAdRedeem.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "use_ads_free_card", nRCoinsFreeAdRedeem2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
        String string = "";
        String source;
        if (redeem == null || (source = redeem.getSource()) == null) {
            source = "";
        }
        Integer num = null;
        // The popup result is reported as true with the SKU id and coin cost before the balances
        // are read.
        RewardEventReporter.trackRedeemAdFreePopup$default(rewardEventReporter, "result", source, redeem == null ? null : redeem.getRedeemSkuId(), "true", null,
                redeem == null ? null : Integer.valueOf(redeem.getCostRCoinsNum()), null, 80, null);
        if (it != null) {
            NRCoinsFreeAdRedeem balanceData = (NRCoinsFreeAdRedeem) it.getData();
            if (balanceData != null) {
                Integer balance = balanceData.getBalance();
                if (balance != null) {
                    int intValue = balance.intValue();
                    RCoinManager.Companion.get().saveRcoinBalance(intValue);
                    // A returned coin balance is saved and also starts the account service's
                    // ads-config check.
                    NPAccountServiceHandler.INSTANCE.startAdsConfigCheck(false, false, true);
                }
            }
        }
        if (it != null) {
            NRCoinsFreeAdRedeem starData = (NRCoinsFreeAdRedeem) it.getData();
            if (starData != null) {
                Integer starBalance = starData.getStarBalance();
                if (starBalance != null) {
                    int intValue2 = starBalance.intValue();
                    RCoinManager.Companion.get().setStarBalance(intValue2);
                }
            }
        }
        RCoinManager coinManager = RCoinManager.Companion.get();
        String starBalanceTip;
        NRCoinsFreeAdRedeem tipData;
        if (it != null && (tipData = (NRCoinsFreeAdRedeem) it.getData()) != null) {
            starBalanceTip = tipData.getStarBalanceTip();
        } else {
            starBalanceTip = null;
        }
        coinManager.setPageName(starBalanceTip);
        // The ads config is reloaded with force, and the free card is marked used whatever the
        // response code.
        this$0.loadAdsConfig(true);
        ReadRewardManager.Companion.getInstance()
.setFreeCardUsed(true);
        ReadRewardManager rewardManager = ReadRewardManager.Companion.getInstance()
;
        int leftTime;
        NRCoinsFreeAdRedeem leftTimeData;
        if (it != null && (leftTimeData = (NRCoinsFreeAdRedeem) it.getData()) != null) {
            leftTime = leftTimeData.getRedeemFreeAdLeftTime();
        } else {
            leftTime = 0;
        }
        rewardManager.setFreeAdLeftTime((long) leftTime);
        // Code 40103 picks the redeem_ad_free_card_error_tips text; any other code leaves the
        // message empty.
        if (it.getErrorCode() == 40103) {
            string = AppContextHolder.INSTANCE.getContext().getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                      \u2026ps)\n                    }");
        }
        // The view gets the left time, null without data, the original redeem and the message.
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            if (it != null) {
                NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem3 = (NRCoinsFreeAdRedeem) it.getData();
                if (nRCoinsFreeAdRedeem3 != null) {
                    num = nRCoinsFreeAdRedeem3.getRedeemFreeAdLeftTime();
                }
            }
            readerPresenter2.onAdRedeemResult(num, redeem, string);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.removeDisposable((Disposable) disposable.element);
    }

    private static final void onRedeemAdsFreeCardError(NRCoinsFreeAdRedeem nRCoinsFreeAdRedeem, long start, BookReadPresenter this$0, NRCoinsFreeAdRedeem redeem, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(nRCoinsFreeAdRedeem, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String nRCoinsFreeAdRedeem2 = nRCoinsFreeAdRedeem.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "use_ads_free_card", nRCoinsFreeAdRedeem2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        // The popup result is reported as false.
        RewardEventReporter rewardEventReporter = RewardEventReporter.INSTANCE;
        String source;
        if (redeem == null || (source = redeem.getSource()) == null) {
            source = "";
        }
        RewardEventReporter.trackRedeemAdFreePopup$default(rewardEventReporter, "result", source, redeem == null ? null : redeem.getRedeemSkuId(), "false", null, null, null, 112, null);
        String string;
        // Code 40103 picks the first error text; any other error the second.
        if (ApiTracker.INSTANCE.getErrorCode3(th) == 40103) {
            string = AppContextHolder.INSTANCE.getContext()
                    .getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips);
            Intrinsics.checkNotNullExpressionValue(string, "{\n                      \u2026ps)\n                    }");
        } else {
            string = AppContextHolder.INSTANCE.getContext()
                    .getString(com.teltavik.fiction.read.story.book.R.string.redeem_ad_free_card_error_tips_2);
            Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s\u2026d_free_card_error_tips_2)");
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.onAdRedeemResult((Integer) null, (NRCoinsFreeAdRedeem) null, string);
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 == null) {
            return;
        }
        readerPresenter3.removeDisposable((Disposable) disposable.element);
    }

    private final void loadReadRecord(Integer bookId, final Function1<? super RBookReadRecord, Unit> callback) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        final Ref.ObjectRef objectRef2 = new Ref.ObjectRef<>();
        // The shelf query runs on an IO thread, and the callback, when given, runs on that thread
        // with the found record or null.
        objectRef.element = Observable.<Boolean>create(emitter -> queryReadRecords(objectRef2, bookId, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(b -> onReadRecordLoaded(callback, objectRef2, this, objectRef, b),
                        e -> onReadRecordLoadFailed(callback, this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void queryReadRecords(Ref.ObjectRef result, Integer bookId, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList<RBookReadRecord> queryShelfRecordsByOrder = ReadRecordDao.queryShelfRecordsByOrder();
        String todayCompact = DateUtils2.getTodayCompact();
        String yesterdayCompact = DateUtils2.getYesterdayCompact();
        List<RBookReadRecord> list = null;
        List<RBookReadRecord> list2;
        if (queryShelfRecordsByOrder == null) {
            list2 = null;
        } else {
            // shelf records added today or yesterday
            list2 = new ArrayList<>();
            for (RBookReadRecord rBookReadRecord : queryShelfRecordsByOrder) {
                if (rBookReadRecord.isOnShelf()
                        && (TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), todayCompact)
                        || TextUtils.equals(DateUtils2.formatCompactDate(rBookReadRecord.getAddRecordTime()), yesterdayCompact))) {
                    list2.add(rBookReadRecord);
                }
            }
        }
        if (list2 != null) {
            // leave out the current book
            list = new ArrayList<>();
            for (RBookReadRecord rBookReadRecord : list2) {
                int recordBookId = rBookReadRecord.getBookId();
                if (bookId == null || recordBookId != bookId.intValue()) {
                    list.add(rBookReadRecord);
                }
            }
        }
        // The first remaining record in the DAO's order is the result. For example, records added
        // today for books 5 and 9 with current book 5 give book 9's record; none leaves the result
        // null.
        if (list != null && !list.isEmpty()) {
            result.element = list.get(0);
        }
        it.onNext(true);
    }

    private static final void onReadRecordLoaded(Function1 function1, Ref.ObjectRef result, BookReadPresenter this$0, Ref.ObjectRef disposable, Boolean it) {
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (function1 != null) {
            function1.invoke(result.element);
        }
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReadRecordLoadFailed(Function1 function1, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        // A failed query calls back with null.
        if (function1 != null) {
            function1.invoke(null);
        }
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.removeDisposable((Disposable) disposable.element);
    }

    public final void loadReaderRecommend(RBookInfo bookInfo, String scene, boolean isLongSeries, int startBookId) {
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        // The request id is startBookId when positive, else the book's id, else -1: series id 300
        // wins over book 42.
        int intValue = -1;
        if (startBookId > 0) {
            intValue = startBookId;
        } else if (bookInfo != null) {
            Integer bookId = bookInfo.getBookId();
            if (bookId != null) {
                intValue = bookId;
            }
        }
        final RecommendRequest recommendRequest = new RecommendRequest(Integer.valueOf(intValue), scene, 0, null, 0, 28, null);
        // The long-series flag is sent as 1 or 0; onBookInfoLoaded passes the scene as book_end or
        // ongoing.
        recommendRequest.setIsLongSeriesBook(isLongSeries ? 1 : 0);
        // Library ids are added only with the recommend flag on, outside a series, and when the
        // recorder already holds this id.
        if (FeatureFlags.INSTANCE.isRecommendEnabled() && !isLongSeries && InnerRecRecorder.INSTANCE.containsLibBid(intValue)) {
            recommendRequest.setAddLibBids(InnerRecRecorder.INSTANCE.getChapterBids());
        }
        ApiTracker.INSTANCE.trackBegin("reader_recommend");
        final long start = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.loadReaderRecommendBooksV2(recommendRequest).subscribeOn(Schedulers.io());
        objectRef.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onReaderRecommendSuccess(recommendRequest, start, this, bookInfo, objectRef, response),
                (Consumer<Throwable>) e -> onReaderRecommendError(recommendRequest, start, this, objectRef, e));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter == null) {
            return;
        }
        readerPresenter.addDisposable((Disposable) objectRef.element);
    }

    private static final void onReaderRecommendSuccess(RecommendRequest request, long start, final BookReadPresenter this$0, RBookInfo rBookInfo, Ref.ObjectRef disposable, ApiResponse it) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        long respTime = it.getRespTime();
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "reader_recommend", request2, true, currentTimeMillis, 0, "", respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        // objectRef collects the chapter task that the read-record handler attaches to the
        // recently added book.
        final Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        Integer num = null;
        List<RBookCategoryInfo> categoryList;
        RecommendResponse recommendResponse;
        if (it != null && (recommendResponse = (RecommendResponse) it.getData()) != null) {
            categoryList = recommendResponse.getCategoryList();
        } else {
            categoryList = null;
        }
        if (categoryList != null) {
            // The chapter task comes from the first book of each linearlayout_vertical_normal
            // category; when several such categories exist, the last one wins.
            for (RBookCategoryInfo rBookCategoryInfo : categoryList) {
                if (Intrinsics.areEqual(rBookCategoryInfo.getCategoryStyle(), "linearlayout_vertical_normal")) {
                    ArrayList<RBookInfo> bookList = rBookCategoryInfo.getBookList();
                    if ((bookList == null ? 0 : bookList.size()) > 0) {
                        ArrayList<RBookInfo> bookList2 = rBookCategoryInfo.getBookList();
                        RBookInfo firstBook;
                        if (bookList2 == null) {
                            firstBook = null;
                        } else {
                            firstBook = bookList2.get(0);
                        }
                        objectRef.element = firstBook == null ? null : firstBook.getMChapterTask();
                    }
                }
            }
        }
        // Passing a null id, when there is no bookInfo, means no book is left out of the
        // read-record lookup.
        // A found record's book is fetched as the recently added book, with the chapter task taken
        // above; no record ends the chain.
        this$0.loadReadRecord(rBookInfo != null ? rBookInfo.getBookId() : num, new ReadRecordHandler(this$0, objectRef, rBookInfo));
        RecommendCache recommendCache = RecommendCache.Companion.getInstance();
        int intValue = -1;
        if (rBookInfo != null) {
            Integer bookId = rBookInfo.getBookId();
            if (bookId != null) {
                intValue = bookId;
            }
        }
        // The category list is cached under the book id, -1 without a book.
        recommendCache.putRecommendList(intValue, categoryList);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 == null) {
            return;
        }
        readerPresenter2.removeDisposable((Disposable) disposable.element);
    }

    private static final void onReaderRecommendError(RecommendRequest request, long start, BookReadPresenter this$0, Ref.ObjectRef disposable, Throwable th) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker instance = ApiTracker.INSTANCE;
        String request2 = request.toString();
        long currentTimeMillis = System.currentTimeMillis() - start;
        ApiTracker tracker = ApiTracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        int errorCode3 = tracker.getErrorCode3(th);
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        long respTime = ApiTracker.INSTANCE.getResponseTime(th);
        ReaderPresenter readerPresenter = this$0.view;
        ApiTracker.trackEnd$default(instance, "reader_recommend", request2, false, currentTimeMillis, errorCode3, message, respTime,
                readerPresenter == null ? false : readerPresenter.isDetached(), 0L, 256, null);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 == null) {
            return;
        }
        readerPresenter2.removeDisposable((Disposable) disposable.element);
    }

    // ---- from BookReadPresenter.9.java ----

    // Only one "read to ongoing" report may be in flight; reset when the report fails.

    final void fetchBatchBookInfo(int bookId, RBookChapterTask rBookChapterTask, RBookInfo currentBookInfo) {
        // Requests info for the one given book; the handler stores the first returned book as a
        // pending recommendation for the current book.
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        ArrayList<Integer> bookIds = new ArrayList<>();
        bookIds.add(Integer.valueOf(bookId));
        NPBookLibRequest request = new NPBookLibRequest(bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null,
                null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("batch_book_info");
        long startTime = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.loadBookInfo(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onBatchBookInfoLoaded(request, startTime, rBookChapterTask,
                        currentBookInfo, presenter, disposable, response),
                (Consumer<Throwable>) error -> onBatchBookInfoError(request, startTime, presenter, disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onBatchBookInfoLoaded(NPBookLibRequest request, long startTime,
            RBookChapterTask task, RBookInfo currentBookInfo, BookReadPresenter presenter, Ref.ObjectRef disposable,
            ApiResponse response) {
        // The tracker's last flag is fixed false here rather than read from the view.
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "batch_book_info", request.toString(), true,
                System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getRespTime(), false,
                0L, 256, null);
        Integer noRefBookId = null;
        ArrayList<RBookInfo> bookList;
        BookListResponse data;
        if (response != null && (data = (BookListResponse) response.getData()) != null) {
            bookList = data.getBooks();
        } else {
            bookList = null;
        }
        if (bookList != null && !bookList.isEmpty()) {
            // The first book is tagged with a fixed rec id, the reason Recently Added, the chapter
            // task and the current book's serial flag, then stored under the current book id, -1
            // without one. An empty list stores nothing.
            RBookInfo recBook = bookList.get(0);
            recBook.setRecTuId("61003002012600000");
            recBook.setReaderRecommendReason("Recently Added");
            recBook.setMChapterTask(task);
            recBook.setIsSerialByNet(currentBookInfo != null ? currentBookInfo.getIsSerialByNet() : noRefBookId);
            RecommendCache cache = RecommendCache.Companion.getInstance();
            int currentBookId = -1;
            if (currentBookInfo != null) {
                Integer id = currentBookInfo.getBookId();
                if (id != null) {
                    currentBookId = id;
                }
            }
            cache.putPendingBook(currentBookId, recBook);
        }
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onBatchBookInfoError(NPBookLibRequest request, long startTime,
            BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable error) {
        ApiTracker reporter = ApiTracker.INSTANCE;
        String requestText = request.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
        String message = error.getMessage();
        ApiTracker.trackEnd$default(reporter, "batch_book_info", requestText, false, elapsed, errorCode,
                message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), false, 0L, 256, null);
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void reportReadToOngoing(Integer actionPos, Integer readActionPos, String chapterName) {
        // Once firstLoad is false, calls only log and return until a failure or a new detail load
        // sets it back to true.
        if (!firstLoad) {
            AppLogger.d("OnGoingData", "uploaded");
            return;
        }
        // The flag is cleared before the request starts, so a second call made while this one is
        // in flight is dropped.
        firstLoad = false;
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // actionPos and readActionPos fill two request fields; null becomes -1.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0,
                actionPos == null ? -1 : actionPos.intValue(), 0, 0,
                readActionPos == null ? -1 : readActionPos.intValue(), null, null, 0, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, 134216574, null);
        ApiTracker.INSTANCE.trackBegin("read_to_ongoing");
        long startTime = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.uploadOnGoingData(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<EmptyResponse>) response -> onReadToOngoingReported(request, startTime, actionPos,
                        chapterName, readActionPos, presenter, disposable, response),
                (Consumer<Throwable>) error -> onReadToOngoingError(request, startTime, presenter, disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadToOngoingReported(BookCommonRequest request, long startTime, Integer actionPos,
            String chapterName, Integer readActionPos, BookReadPresenter presenter, Ref.ObjectRef disposable,
            EmptyResponse response) {
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "read_to_ongoing", request.toString(), true,
                System.currentTimeMillis() - startTime, 0, "", response == null ? 0L : response.getRespTime(), false,
                0L, 256, null);
        // On success the ongoing book is saved locally with the chapter name, empty when null.
        OnGoingBookDao.saveOnGoingBook(actionPos == null ? -1 : actionPos.intValue(),
                chapterName == null ? "" : chapterName, readActionPos != null ? readActionPos.intValue() : -1, false,
                8, null);
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadToOngoingError(BookCommonRequest request, long startTime,
            BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable error) {
        ApiTracker reporter = ApiTracker.INSTANCE;
        String requestText = request.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
        String message = error.getMessage();
        ApiTracker.trackEnd$default(reporter, "read_to_ongoing", requestText, false, elapsed, errorCode,
                message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(error), false, 0L, 256, null);
        presenter.firstLoad = true;
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void loadChapterReviews(String chapterId, int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0,
                0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                134217726, null);
        // A positive book id is sent instead of the chapter id; 0 or below sends the chapter id
        // only.
        if (bookId > 0) {
            request.setBookId(bookId);
        } else {
            request.setChapterId(chapterId);
        }
        System.currentTimeMillis();
        BookReadPresenter presenter = this;
        // No observeOn is applied: the view hears the summary, or null on error, on the thread
        // that emits.
        disposable.element = BookApiRepository.INSTANCE.loadChapterReviewSum(request).subscribeOn(Schedulers.io())
                .subscribe(response -> onChapterReviewsLoaded(presenter, chapterId, disposable, response),
                        error -> onChapterReviewsError(presenter, chapterId, disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onChapterReviewsLoaded(BookReadPresenter presenter, String chapterId,
            Ref.ObjectRef disposable, ApiResponse response) {
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.onReviewsLoaded(
                    response == null ? null : (NPChapterReviewsSum) response.getData(), chapterId);
        }
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onChapterReviewsError(BookReadPresenter presenter, String chapterId,
            Ref.ObjectRef disposable, Throwable error) {
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.onReviewsLoaded((NPChapterReviewsSum) null, chapterId);
        }
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    public final Pair<ArrayList<ReaderPageItem>, RBookChapterCreativeConf> getChapterCreatives(int chapterIndex,
            RBookChapterCreativeConf targetBlockCreative) {
        // Delegates to the page loader, returning its page list and creative for the chapter.
        return getBookLoader().loadChapterPage(chapterIndex, targetBlockCreative);
    }

    public final void likeChapterReview(Integer postId, String bookId, Integer chapterId, Integer paraIdx,
            Function1<? super Boolean, Unit> callBack) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // String.valueOf turns a null book id into the text null.
        String bookIdText = String.valueOf(bookId);
        NPLikeRequest likeRequest = new NPLikeRequest(postId, chapterId, bookIdText, paraIdx);
        long startTime = System.currentTimeMillis();
        ApiTracker.INSTANCE.trackBegin("chapter_review_like");
        Observable observable = BookApiRepository.INSTANCE.likeChapterReview(likeRequest)
                .compose(RxSchedulers.ioToMain());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<EmptyResponse>) response -> onReviewLikeSuccess(likeRequest, startTime, presenter, callBack,
                        disposable, response),
                (Consumer<Throwable>) error -> onReviewLikeError(likeRequest, startTime, presenter, callBack,
                        disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReviewLikeSuccess(NPLikeRequest likeRequest, long startTime,
            BookReadPresenter presenter, Function1<? super Boolean, Unit> callBack, Ref.ObjectRef disposable,
            EmptyResponse response) {
        ApiTracker reporter = ApiTracker.INSTANCE;
        String requestText = likeRequest.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        long serverTime = response == null ? 0L : response.getRespTime();
        ReaderPresenter readerView = presenter.view;
        // The page-finish flag is read when the response arrives, not when the request was made.
        // A missing view counts as not finished.
        ApiTracker.trackEnd$default(reporter, "chapter_review_like", requestText, true, elapsed, 0, "", serverTime,
                readerView == null ? false : readerView.isDetached(), 0L, 256, null);
        // The callback gets true here; the error handler gives false.
        callBack.invoke(true);
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReviewLikeError(NPLikeRequest likeRequest, long startTime,
            BookReadPresenter presenter, Function1<? super Boolean, Unit> callBack, Ref.ObjectRef disposable,
            Throwable error) {
        ApiTracker reporter = ApiTracker.INSTANCE;
        String requestText = likeRequest.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        int errorCode = ApiTracker.INSTANCE.getErrorCode3(error);
        String message = error.getMessage();
        String errorMessage = message == null ? "" : message;
        long serverTime = ApiTracker.INSTANCE.getResponseTime(error);
        ReaderPresenter readerView = presenter.view;
        ApiTracker.trackEnd$default(reporter, "chapter_review_like", requestText, false, elapsed, errorCode,
                errorMessage, serverTime, readerView == null ? false : readerView.isDetached(), 0L, 256, null);
        callBack.invoke(false);
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void setTextSize(float newSize) {
        // The size goes to requestCoupon; the callback ignores the applied flag and sets the
        // view's loading state.
        getConfigStore().requestCoupon(newSize, (Function1<Boolean, Unit>) applied -> {
            ReaderPresenter readerView = view;
            if (readerView != null) {
                readerView.setLoadingState();
            }
            return Unit.INSTANCE;
        });
    }

    public final void observeCurrentPage(Function1<? super Integer, Unit> callback) {
        // Each observe method forwards its callback to one coupon requester fetch: page to
        // fetchPurchaseCoupon, chapter to fetchOldPurchaseCoupon, scroll to fetchCouponDiscount.
        getConfigStore().fetchPurchaseCoupon(callback);
    }

    public final void observeCurrentChapter(Function1<? super Integer, Unit> callback) {
        getConfigStore().fetchOldPurchaseCoupon(callback);
    }

    public final void observeScrollProgress(Function1<? super Float, Unit> callback) {
        getConfigStore().fetchCouponDiscount(callback);
    }

    public final void clearChapterRecommend() {
        getBookLoader().setRecBookData((NPChapterRecBookData) null);
    }

    public final void loadAudioBook(int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // The request carries the campaign info and the book id.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, bookId, 0,
                0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null,
                134217598, null);
        Observable observable = BookApiRepository.INSTANCE.loadAudioBookRecommend(request).subscribeOn(Schedulers.io());
        BookReadPresenter presenter = this;
        disposable.element = observable.subscribe(
                (Consumer<ApiResponse>) response -> onAudioBookLoaded(presenter, disposable, bookId, response),
                (Consumer<Throwable>) error -> onAudioBookError(presenter, disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onAudioBookLoaded(BookReadPresenter presenter, Ref.ObjectRef disposable, int bookId,
            ApiResponse response) {
        // Only the first audio book is cached for this id; an empty list caches null.
        if (response != null) {
            BookListResponse data = (BookListResponse) response.getData();
            if (data != null) {
                ArrayList<NPAudioBook> audioBooks = data.getAudioBooks();
                if (audioBooks != null) {
                    ReaderUnlockCache.Companion.getInstance().putAudioBook(bookId,
                            (NPAudioBook) CollectionsKt.firstOrNull((List) audioBooks));
                }
            }
        }
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onAudioBookError(BookReadPresenter presenter, Ref.ObjectRef disposable,
            Throwable error) {
        AppLogger.e(error.getMessage());
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void claimReadingGiftTasks(ArrayList<NPReadingGiftTask> tasks, int bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // Task names are collected in list order and sent with the book id.
        ArrayList taskNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (NPReadingGiftTask task : tasks) {
            taskNames.add(task.getTaskName());
        }
        RCoinsRequest request = new RCoinsRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null,
                null, null, Integer.valueOf(bookId), null, null, null, null, null, null, null, taskNames, 32638, null);
        BookReadPresenter presenter = this;
        disposable.element = BookApiRepository.INSTANCE.loadDutyClaim(request).subscribeOn(Schedulers.io())
                .subscribe(response -> onReadingGiftClaimed(presenter, tasks, disposable, taskNames, response),
                        error -> onReadingGiftError(presenter, tasks, disposable, error));
        ReaderPresenter readerView = this.view;
        if (readerView != null) {
            readerView.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadingGiftClaimed(BookReadPresenter presenter, ArrayList tasks,
            Ref.ObjectRef disposable, List taskNames, ApiResponse response) {
        // Tasks are completed and balances stored only when the response holds a user account; the
        // view is told either way, with null data for a missing response.
        if (response != null) {
            NPUserAccount result = (NPUserAccount) response.getData();
            if (result != null) {
                TaskRewards wallet = result.getUserAccount();
                if (wallet != null) {
                    ReadTimeTaskHandler.Companion.getInstance().completeTasks(taskNames);
                    RCoinManager.Companion.get().saveRcoinBalance(wallet.getBalance());
                    RCoinManager.Companion.get().setStarBalance(wallet.getStarBalance());
                    RCoinManager.Companion.get().setPageName(wallet.getStarBalanceTip());
                }
            }
        }
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.onGiftClaimed(tasks, response == null ? null : (NPUserAccount) response.getData());
        }
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onReadingGiftError(BookReadPresenter presenter, ArrayList tasks,
            Ref.ObjectRef disposable, Throwable error) {
        AppLogger.e(error.getMessage());
        ReaderPresenter readerView = presenter.view;
        if (readerView != null) {
            readerView.onGiftClaimed(tasks, null);
        }
        ReaderPresenter readerView1 = presenter.view;
        if (readerView1 != null) {
            readerView1.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void ignoreError(Throwable throwable) {
    }

    // ---- from BookReadPresenter.kt ----

    /**
     * Stores a chapter split ad unlock under its book, chapter and split key and emits the result.
     */
    private void saveChapterSplitAdUnlock(int book_id, int chapterId, int splitId, ObservableEmitter<Boolean> emitter) {
        // The key joins book, chapter and split ids: 42, 7 and 3 give 42_7_3.
        String key = buildKey(book_id, chapterId, splitId);
        emitter.onNext(
            ChapterAdUnlockStore.saveUnlock(
                new NChapterSplitAdUnLock(key, book_id, System.currentTimeMillis(), chapterId, splitId)
            )
        );
    }

    private void releaseDisposable(Ref.ObjectRef<Disposable> disposable, Boolean result) {
        if (view != null) {
            view.removeDisposable(disposable.element);
        }
    }

    private String buildKey(int book_id, int chapterId, int splitId) {
        return book_id + "_" + chapterId + "_" + splitId;
    }

    /**
     * Kotlin default-argument bridge of loadChapters. Mask bit 4 defaults index to 1, bit 32
     * indentSize to -1, bit 64 force to false, bit 128 isEpub to -1 and bit 256 isOnline to false.
     */
    public static void loadChapters(BookReadPresenter presenter, Integer bookId, List<RBookChapter> list, int index, boolean files,
                                    boolean special, int indentSize, boolean force, int isEpub, boolean isOnline, int mask, Object marker) {
        presenter.loadChapters(bookId, list, (mask & 4) != 0 ? 1 : index, files, special,
                (mask & 32) != 0 ? -1 : indentSize, (mask & 64) != 0 ? false : force,
                (mask & 128) != 0 ? -1 : isEpub, (mask & 256) != 0 ? false : isOnline);
    }

    /**
     * Load the chapter content
     */
    public final void loadChapters(Integer bookId, List<RBookChapter> list, int index, boolean files, boolean special,
                                   int indentSize, boolean force, int isEpub, boolean isOnline) {
        // One-element arrays and refs let the IO lambda write values that the main-thread handlers
        // read afterwards.
        final int[] targetChapterId = {index};
        final String[] chapterUniqueId = {String.valueOf(targetChapterId[0])};
        final Ref.ObjectRef<NBookChapterContent> bookChapterContent = new Ref.ObjectRef<>();
        final Ref.ObjectRef<ArrayList<ReaderPageItem>> pageList = new Ref.ObjectRef<>();
        final Ref.ObjectRef<ArrayList<ReaderPageItem>> originChapterContent = new Ref.ObjectRef<>();
        final Ref.ObjectRef<RBookReadRecord> bookReadRecord = new Ref.ObjectRef<>();
        final Ref.BooleanRef chapterLocked = new Ref.BooleanRef();
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // A null book id is used as -1 for cache and tracking calls, while the record lookup and
        // pagination receive the Integer itself.
        final int id = bookId == null ? -1 : bookId;
        disposable.element = Observable.<Boolean>create(emitter -> {
            boolean chapterGameFreeAd = false;
            boolean chapterOfflinePurchased = false;
            // The saved record can move the target only for a files open that is not forced.
            if (files && !force) {
                bookReadRecord.element = ReadRecordDao.findEnabledRecordByBookId(bookId);
                RBookReadRecord record = bookReadRecord.element;
                if (record != null) {
                    // With a positive last chapter and indentSize 0 or below, the record's chapter
                    // replaces index unless the record shows no reading at all (no read time,
                    // progress or position). Any record then turns a target below 1 into 1.
                    // Example: last chapter 9 with some read time gives 9; a fresh record keeps
                    // index.
                    if (record.getLastReadChapter() > 0 && indentSize <= 0) {
                        int tempChapter = record.getTotalReadTime() <= 0L
                                && record.getLastReadProgress() <= 0.0f
                                && record.getLastPagePosition() <= 0L
                                ? index
                                : record.getLastReadChapter();
                        targetChapterId[0] = tempChapter;
                    }
                    targetChapterId[0] = targetChapterId[0] > 0 ? targetChapterId[0] : 1;
                }
            }

            // Target chapter
            String targetChapterTitle = "Chapter " + targetChapterId[0];
            String targetChapterURL = null;
            String targetChapterEpub = "";
            boolean targetChapterEpubFromLocal = false;

            if (list != null) {
                // Past the end of the list: fall back to the last chapter
                if (targetChapterId[0] > list.size()) {
                    // A target past the list opens the last chapter: 120 with 100 chapters gives
                    // the last chapter's display number; an empty list gives -1.
                    RBookChapter chapter = CollectionsKt.lastOrNull(list);
                    targetChapterId[0] = chapter != null ? chapter.getDisplayChapterNum() : -1;
                }
                // The first matching chapter supplies title, URL, id, lock and offline fields and
                // has its unlock state synced.
                for (RBookChapter chapter : list) {
                    if (chapter.getDisplayChapterNum() == targetChapterId[0]) {
                        targetChapterTitle = chapter.getTitle() != null ? chapter.getTitle() : "";
                        targetChapterURL = chapter.getDownloadUrl();
                        chapterUniqueId[0] = chapter.getChapterId();
                        chapterLocked.element = chapter.isChapterAdLock();
                        chapterGameFreeAd = chapter.refreshCreativePlay();
                        chapterOfflinePurchased = chapter.getIsOfflinePurchased() == 1;
                        targetChapterEpubFromLocal = chapter.hasOfflineCache();
                        targetChapterEpub = chapter.getOfflineCachePath();
                        ChapterAdUnlockStore.instance.syncChapterUnlocks(id, chapter);
                        break;
                    }
                }
            }

            // Track entering the reader
            if (files && !special && !force && !isOnline) {
                // Entry tracking uses index, or 1 when it is not positive, and an unlock type
                // derived from the epub value, the lock, and the free-ad, game, free-book and
                // offline-purchase states.
                ReaderUnlockCache.trackUnlockBegin$default(
                    ReaderUnlockCache.Companion.getInstance(),
                    "enter_reader",
                    ReaderUnlockCache.Companion.getInstance().getUnlockType(
                        isEpub,
                        targetChapterId[0],
                        chapterLocked.element,
                        ReadRewardManager.Companion.getInstance().isFreeAdActive(),
                        chapterGameFreeAd,
                        BookFreeState.Companion.getInstance().isBookFreeActive(),
                        chapterOfflinePurchased
                    ),
                    id,
                    index > 0 ? index : 1,
                    0,
                    chapterUniqueId[0],
                    16, null
                );
            }
            // A cached chapter with text is reused; otherwise a non-empty URL fetches it, and with
            // neither the content stays null.
            NBookChapterContent cachedContent = ReaderUnlockCache.Companion.getInstance().getCachedChapter(id, targetChapterId[0]);
            if (cachedContent != null && cachedContent.getChapterContent() != null) {
                bookChapterContent.element = cachedContent;
            } else if (!TextUtils.isEmpty(targetChapterURL)) {
                fetchChapterContent(id, targetChapterId[0], targetChapterTitle, targetChapterURL, chapterUniqueId[0],
                        targetChapterEpubFromLocal, targetChapterEpub, bookChapterContent);
            }

            // Convert to page data
            pageList.element = mvm(bookChapterContent.element, bookId, targetChapterId[0], list != null ? list.size() : 0);
            // The copy is taken before buildPageList, which receives the record read above, null
            // when files or force skipped the lookup.
            originChapterContent.element = pageList.element != null ? new ArrayList<>(pageList.element) : null;
            ReaderPageLoader.buildPageList$default(getBookLoader(), pageList.element, targetChapterId[0], bookReadRecord.element, false, 0, 24, null);

            emitter.onNext(true);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(success -> {
                // Success caches the content and original pages for the target chapter. A special
                // load only tells the view the ad is ready instead of showing pages.
                ReaderUnlockCache.Companion.getInstance().cacheChapter(id, targetChapterId[0], bookChapterContent.element, originChapterContent.element);
                if (!special) {
                    // Set the page display
                    if (view != null) {
                        view.showChapterList(pageList.element, bookReadRecord.element, targetChapterId[0], files, false, false, chapterLocked.element);
                    }
                } else if (view != null) {
                    view.onAdReady();
                }
                if (view != null) {
                    view.removeDisposable(disposable.element);
                }
            }, error -> {
                // On error nothing is cached; the view gets whatever page list was built before
                // the failure.
                if (!special) {
                    if (view != null) {
                        view.showChapterList(pageList.element, bookReadRecord.element, targetChapterId[0], files, false, false, chapterLocked.element);
                    }
                } else if (view != null) {
                    view.onAdReady();
                }
                if (view != null) {
                    view.removeDisposable(disposable.element);
                }
            });
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Fetches one chapter's text through ReaderChapterManager and tracks the request. An empty body
     * counts as a failure even if the response was successful, and leaves content unset.
     */
    private void fetchChapterContent(int bookId, int chapterNum, String title, String url, String uniqueId,
                                     boolean fromLocal, String epub, Ref.ObjectRef<NBookChapterContent> content) {
        ApiTracker.INSTANCE.trackBegin("chapter_content");
        long beginTime = System.currentTimeMillis();
        NBookChapterContentRes result = ReaderChapterManager.Companion.getInstance().getChapterContent(
                url != null ? url : "", bookId, chapterNum, fromLocal, epub);
        boolean pageFinish = view != null && view.isDetached();
        String errorInfo = result.getErrorInfo() != null ? result.getErrorInfo() : "";
        if (result.getBookContent() == null || result.getBookContent().length() <= 0) {
            ApiTracker.INSTANCE.trackEnd("chapter_content", url != null ? url : "", false,
                    System.currentTimeMillis() - beginTime, result.getErrorCode(), errorInfo,
                    result.getResTime(), pageFinish, result.getContentSize());
        } else {
            content.element = new NBookChapterContent(bookId, chapterNum, title, result.getBookContent(), uniqueId);
            ApiTracker.INSTANCE.trackEnd("chapter_content", url != null ? url : "", result.getResSuccess(),
                    System.currentTimeMillis() - beginTime, result.getErrorCode(), errorInfo,
                    result.getResTime(), pageFinish, result.getContentSize());
        }
    }

    public final void loadChapterAt(int bookId, List<RBookChapter> list, int index, boolean flag) {
        final int[] targetChapterId = {index};
        final String[] chapterUniqueId = {String.valueOf(targetChapterId[0])};
        final Ref.ObjectRef<NBookChapterContent> bookChapterContent = new Ref.ObjectRef<>();
        final Ref.ObjectRef<ArrayList<ReaderPageItem>> originChapterContent = new Ref.ObjectRef<>();
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        disposable.element = Observable.<Boolean>create(emitter -> {
            // The read record is loaded on the IO thread and adjusted to the new position below.
            RBookReadRecord bookReadRecord = ReadRecordDao.findEnabledRecordByBookId(bookId);

            // Target chapter
            String targetChapterTitle = "Chapter " + targetChapterId[0];
            String targetChapterURL = null;
            String targetChapterEpub = "";
            boolean targetChapterEpubFromLocal = false;
            if (list != null) {
                // Past the end of the list: fall back to the last chapter
                if (targetChapterId[0] > list.size()) {
                    RBookChapter chapter = CollectionsKt.lastOrNull(list);
                    // Past the end falls back to the last chapter, or to 1 for an empty list,
                    // where loadChapters uses -1.
                    targetChapterId[0] = chapter != null ? chapter.getDisplayChapterNum() : 1;
                }
                for (RBookChapter chapter : list) {
                    if (chapter.getDisplayChapterNum() == targetChapterId[0]) {
                        targetChapterTitle = chapter.getTitle() != null ? chapter.getTitle() : "";
                        targetChapterURL = chapter.getDownloadUrl();
                        chapterUniqueId[0] = chapter.getChapterId();
                        targetChapterEpubFromLocal = chapter.hasOfflineCache();
                        targetChapterEpub = chapter.getOfflineCachePath();
                        ChapterAdUnlockStore.instance.syncChapterUnlocks(bookId, chapter);
                        break;
                    }
                }
            }

            NBookChapterContent cachedContent = ReaderUnlockCache.Companion.getInstance().getCachedChapter(bookId, targetChapterId[0]);
            if (cachedContent != null && cachedContent.getChapterContent() != null) {
                bookChapterContent.element = cachedContent;
            } else if (!TextUtils.isEmpty(targetChapterURL)) {
                fetchChapterContent(bookId, targetChapterId[0], targetChapterTitle, targetChapterURL, chapterUniqueId[0],
                        targetChapterEpubFromLocal, targetChapterEpub, bookChapterContent);
            }

            // Convert to page data
            ArrayList<ReaderPageItem> pageList = mvm(bookChapterContent.element, bookId, targetChapterId[0], list != null ? list.size() : 0);
            originChapterContent.element = pageList != null ? new ArrayList<>(pageList) : null;
            ReaderPageLoader.buildPageList$default(getBookLoader(), pageList, targetChapterId[0], bookReadRecord, false, 0, 24, null);
            if (bookReadRecord != null) {
                // flag true places the record at the chapter's end: a 12-page chapter gives last
                // page 12 and progress 1.0. false places it on page 1 with progress 0.
                if (flag) {
                    // Start chapter
                    bookReadRecord.setLastReadChapter(targetChapterId[0]);
                    // Start page: the last page of the chapter
                    ReaderPageItem last = pageList != null ? CollectionsKt.lastOrNull(pageList) : null;
                    bookReadRecord.setLastReadPage(last != null ? last.getPageNum() : 0);
                    // Read progress
                    bookReadRecord.setLastReadProgress(1.0f);
                    bookReadRecord.setLastPagePosition(0);
                } else {
                    bookReadRecord.setLastReadChapter(targetChapterId[0]);
                    // Start page: the first page of the chapter
                    bookReadRecord.setLastReadPage(1);
                    // Read progress
                    bookReadRecord.setLastReadProgress(0.0f);
                    bookReadRecord.setLastPagePosition(0);
                }
            }

            emitter.onNext(true);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(success -> {
                // Success only caches the chapter; the view is not sent pages here.
                ReaderUnlockCache.Companion.getInstance().cacheChapter(bookId, targetChapterId[0], bookChapterContent.element, originChapterContent.element);
                if (view != null) {
                    view.removeDisposable(disposable.element);
                }
            }, error -> {
                if (view != null) {
                    view.removeDisposable(disposable.element);
                }
            });
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Throws the throwable as it is, without wrapping; the return type only lets callers write
     * `throw rethrow(...)`.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
