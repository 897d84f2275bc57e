/*
 * Keeps a reader's local library records and serial-chapter notifications in step with the book
 * server, and loads the coin and VIP purchase configuration. Each public entry point builds a
 * request, runs it on the io scheduler, and hands the result to a static handler that reports
 * timing to ApiTracker and updates local stores or posts bus events. The chapter-update path runs
 * in order: checkChapterUpdates, then fetchBookInfo or the latest-record lookup, then
 * showOnGoingPush. In-flight subscriptions are held in one lazily created CompositeDisposable.
 * Each handler removes or disposes its own subscription once it has finished.
 */
package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Process-wide manager reached through the lazy singleton below; it holds no per-book state
 * between calls, only the set of live subscriptions.
 */
public final class ReadingSyncManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's default lazy is synchronized, so the factory runs once and every getInstance call
     * returns that one instance.
     */
    private static final Lazy<ReadingSyncManager> instanceHolder = LazyKt.lazy((Function0) ReadingSyncManagerFactory.INSTANCE);

    /**
     * Created on first addDisposable; null until then, and once disposed it no longer accepts new
     * subscriptions.
     */
    private CompositeDisposable compositeDisposable;

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    /** The same instance as Companion.getInstance(), for the Kotlin callers. */
    public static ReadingSyncManager getInstance() {
        // Delegates to the companion so Java and Kotlin callers share the instance stored in
        // instanceHolder.
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Forces the lazy holder on first call, creating the manager through
         * ReadingSyncManagerFactory.
         */
        public final ReadingSyncManager getInstance() {
            return (ReadingSyncManager) ReadingSyncManager.getInstanceHolder().getValue();
        }
    }

    /**
     * Sends a single-book add request; the result is handled on the main thread, and on success a
     * local read record is saved with onShelf set to true.
     */
    public final void addToLibrary(int bookId, RBookInfo bookInfo) {
        // The Ref box lets the callbacks reach the Disposable, which only exists after subscribe
        // returns.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        ArrayList bookIds = new ArrayList();
        bookIds.add(Integer.valueOf(bookId));
        NPBookLibRequest request = new NPBookLibRequest(bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        // Starts the timing that handleAddToLibraryResult or handleAddToLibraryError closes under
        // the same "add_to_library" key.
        ApiTracker.INSTANCE.trackBegin("add_to_library");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.addToLibrary(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            handleAddToLibraryResult(disposable, request, startTime, this, bookId, bookInfo, result);
        }, e -> {
            handleAddToLibraryError(request, startTime, disposable, this, e);
        });
        // The subscription is tracked only if subscribe produced a Disposable; the handlers later
        // remove it by the same reference.
        Disposable disposableAdd = (Disposable) disposable.element;
        if (disposableAdd != null) {
            addDisposable(disposableAdd);
        }
    }

    /**
     * Handles the add reply: errorCode 0 counts as success and anything else, including a null
     * result, is logged as a failure.
     */
    private static final void handleAddToLibraryResult(
            Ref.ObjectRef disposable,
            NPBookLibRequest request,
            long startTime,
            ReadingSyncManager this$0,
            int bookId,
            RBookInfo bookInfo,
            EmptyResponse result
    ) {
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The null check covers a reply that arrives before the Ref box has been filled.
        Disposable disposableAdd = (Disposable) disposable.element;
        if (disposableAdd != null) {
            this$0.removeDisposable(disposableAdd);
        }
        if (result != null && result.getErrorCode() == 0) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", result.getRespTime(), false, 0L, 256, null);
            // Listeners are told the library changed before the local record is written, so the
            // record write runs after this post.
            EventBus.instance.post(AppEvent.LIBRARY_DATA_UPDATE);
            // Passes chapterNum 0, which becomes the total page count only when no stored record
            // exists for the book.
            this$0.saveReadRecord(bookId, bookInfo, true, 0);
        } else {
            // A null result is reported with code -1, an empty message and response time 0.
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, result == null ? -1 : result.getErrorCode(), result == null || result.getMessage() == null ? "" : result.getMessage(), result == null ? 0L : result.getRespTime(), false, 0L, 256, null);
        }
    }

    /**
     * Network or parse failure path: logs the message, reports the error code and response time
     * that ApiTracker derives from the throwable, then drops the subscription.
     */
    private static final void handleAddToLibraryError(
            NPBookLibRequest request,
            long startTime,
            Ref.ObjectRef disposable,
            ReadingSyncManager this$0,
            Throwable e
    ) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AppLogger.e(e.getMessage());
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(e), e.getMessage() == null ? "" : e.getMessage(), ApiTracker.INSTANCE.getResponseTime(e), false, 0L, 256, null);
        Disposable disposableAdd = (Disposable) disposable.element;
        if (disposableAdd != null) {
            this$0.removeDisposable(disposableAdd);
        }
    }

    /**
     * Does nothing when bookInfo is null; otherwise builds and stores the record off the main
     * thread and then posts LIBRARY_RECORD_UPDATE.
     */
    private final void saveReadRecord(int bookId, RBookInfo bookInfo, boolean onLibrary, int chapterNum) {
        AppLogger.d("NPReadResiNotifyService2666", String.valueOf(bookInfo));
        if (bookInfo != null) {
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            // doOnSubscribe captures the Disposable before any item is emitted, so
            // onReadRecordSaved always has the reference to remove.
            Observable.<Boolean>create(it -> buildReadRecord(bookInfo, chapterNum, onLibrary, it)).subscribeOn(Schedulers.io()).doOnSubscribe(d -> {
                disposable.element = d;
                addDisposable(d);
            }).subscribe(success -> onReadRecordSaved(this, disposable, success));
        }
    }

    /**
     * Merges fresh server book data with any stored reading position and writes the result,
     * emitting true once the write returns.
     */
    private static final void buildReadRecord(
            RBookInfo bookInfo,
            int chapterNum,
            boolean onLibrary,
            ObservableEmitter emitter
    ) {
        Intrinsics.checkNotNullParameter(emitter, "it");
        // The record key joins id and name, for example book 42 named "Tide" gives "42_Tide"; a
        // null id is stored as 0.
        RBookReadRecord rBookReadRecord = new RBookReadRecord(bookInfo.getBookId() + "_" + bookInfo.getBookName(), bookInfo.getBookId() == null ? 0 : bookInfo.getBookId(), false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0f, 0, false, 0, false, false, 0, false, false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
        // Looked up by book id so reading progress survives re-adding the book.
        RBookReadRecord recordInStore = ReadRecordDao.findRecordByBookId(bookInfo.getBookId());
        // Enabled only when isForbidden is exactly 0; a null value leaves the book disabled.
        rBookReadRecord.setBookEnabled(bookInfo.getIsForbidden() != null && bookInfo.getIsForbidden().intValue() == 0);
        rBookReadRecord.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
        rBookReadRecord.setBookName(bookInfo.getBookName());
        rBookReadRecord.setBookAuthor(bookInfo.getBookAuthor());
        rBookReadRecord.setLastRecordTime(System.currentTimeMillis());
        rBookReadRecord.setAddRecordTime(System.currentTimeMillis());
        rBookReadRecord.setStartRecordTime(System.currentTimeMillis());
        rBookReadRecord.setChapterCount(bookInfo.getChapterCount() == null ? 0 : bookInfo.getChapterCount().intValue());
        rBookReadRecord.setInSerial(bookInfo.isInSerial());
        // A new record starts at chapter 1, page 1, position 0; an existing one keeps its position
        // and page total.
        if (recordInStore == null) {
            rBookReadRecord.setLastReadChapter(1);
            rBookReadRecord.setLastReadPage(1);
            rBookReadRecord.setLastPagePosition(0);
            rBookReadRecord.setLastReadProgress(0.0f);
            rBookReadRecord.setTotalPage(chapterNum);
        } else {
            rBookReadRecord.setLastReadChapter(recordInStore.getLastReadChapter());
            rBookReadRecord.setLastReadPage(recordInStore.getLastReadPage());
            rBookReadRecord.setLastPagePosition(recordInStore.getLastPagePosition());
            rBookReadRecord.setLastReadProgress(recordInStore.getLastReadProgress());
            rBookReadRecord.setTotalPage(recordInStore.getTotalPage());
        }
        rBookReadRecord.setOnShelf(onLibrary);
        // When the server gives no chapter count, the reader's default chapter limit is used as
        // the last available chapter.
        rBookReadRecord.setLastAvailableChapter(bookInfo.getChapterCount() == null ? ReaderChapterManager.Companion.getInstance().getDefaultLimit() : bookInfo.getChapterCount().intValue());
        rBookReadRecord.setComplete(bookInfo.getIsComplete() != null && bookInfo.getIsComplete().intValue() == 1);
        rBookReadRecord.setHasCopyright(bookInfo.getHasCopyright());
        rBookReadRecord.setHasLocker(bookInfo.getHasLocker());
        rBookReadRecord.setDelete(false);
        rBookReadRecord.setSerialType(bookInfo.getIsSerialByNet() != null && bookInfo.getIsSerialByNet().intValue() == 1);
        rBookReadRecord.setSerialChapterNum(bookInfo.getSerialChapterNum());
        rBookReadRecord.setCurrentSerialChapterNum(bookInfo.getSerialChapterNum());
        rBookReadRecord.setExpireRemaining(bookInfo.getExpireRemaining());
        rBookReadRecord.setExpireDate(bookInfo.getExpireDate());
        rBookReadRecord.setSupportOffline(bookInfo.getSupportOffline());
        rBookReadRecord.setAddToShelfType(true);
        // Real-serial is true only for the value 1; any other value gives false.
        rBookReadRecord.setRealSerial(bookInfo.getIsRealSerial() == 1);
        rBookReadRecord.setRealSerialChapterCount(bookInfo.getChapterCount() == null ? 0 : bookInfo.getChapterCount().intValue());
        rBookReadRecord.setRealSerialUpdateTime(bookInfo.getRealSerialDuration());
        // The second argument is passed as true on every call from this class.
        ReadRecordDao.insertOrUpdateRecord(rBookReadRecord, true);
        emitter.onNext(true);
    }

    /**
     * Posts the record-updated event and removes the subscription; the emitted flag is not
     * inspected.
     */
    private static final void onReadRecordSaved(ReadingSyncManager this$0, Ref.ObjectRef disposable, Boolean success) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        EventBus.instance.post(AppEvent.LIBRARY_RECORD_UPDATE);
        this$0.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Looks for new chapters in the first serial record and either opens the resident notification
     * directly or falls back to the latest active record.
     */
    public final void checkChapterUpdates() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.ObjectRef rBookReadRecord = new Ref.ObjectRef();
        Ref.BooleanRef isSerial = new Ref.BooleanRef();
        Ref.IntRef updateChapters = new Ref.IntRef();
        // The Ref holders carry what queryUnreadChapters found over to onChapterUpdateResult on
        // the same subscription.
        disposable.element = Observable.<Boolean>create(emitter -> {
            queryUnreadChapters(this, updateChapters, isSerial, rBookReadRecord, emitter);
        }).subscribeOn(Schedulers.io()).subscribe(success -> {
            onChapterUpdateResult(rBookReadRecord, this, disposable, isSerial, updateChapters, success);
        });
    }

    /**
     * Only the first record returned by querySerialRecords is examined; an empty or null list
     * still emits true with nothing set.
     */
    private static final void queryUnreadChapters(
            ReadingSyncManager this$0,
            Ref.IntRef updateChapters,
            Ref.BooleanRef isSerial,
            Ref.ObjectRef rBookReadRecord,
            ObservableEmitter emitter
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(updateChapters, "$updateChapters");
        Intrinsics.checkNotNullParameter(isSerial, "$isSerial");
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            ArrayList<RBookReadRecord> bookList = ReadRecordDao.querySerialRecords();
            if (bookList != null && bookList.size() > 0) {
                RBookReadRecord bookRecord = bookList.get(0);
                Intrinsics.checkNotNullExpressionValue(bookRecord, "bookList[0]");
                RBookReadRecord it = bookRecord;
                // Server-serialized books need fresh book info, so they go through fetchBookInfo
                // with openResi set and leave rBookReadRecord null.
                if (it.isSerialType()) {
                    if (it.getSerialChapterNum() < it.getChapterCount()) {
                        ArrayList bookIds = new ArrayList();
                        bookIds.add(Integer.valueOf(it.getBookId()));
                        // Mask 56 clears checkExpire, isWork and callback to their defaults while
                        // keeping openResi true.
                        fetchBookInfo$default(this$0, bookIds, it, true, false, false, null, 56, null);
                    }
                } else if (it.getLastAvailableChapter() < it.getChapterCount()) {
                    // Time-unlocked books: the chapters available since the record was added are
                    // capped at the book's chapter count.
                    int availableChapters = ReaderChapterManager.Companion.getInstance().calcChapterCount(Long.valueOf(it.getAddRecordTime()));
                    // Example: last available 10, count 30, calculated 15 gives 15 - 10 = 5 new
                    // chapters; a calculation of 40 is capped to 30, giving 20.
                    updateChapters.element = (availableChapters > it.getChapterCount() ? it.getChapterCount() : availableChapters) - it.getLastAvailableChapter();
                    // Zero or negative counts leave the record unset, which sends the result
                    // handler to loadLatestRecord.
                    if (updateChapters.element > 0) {
                        isSerial.element = true;
                        rBookReadRecord.element = it;
                    }
                }
            }
            emitter.onNext(true);
        } catch (Exception e) {
            // Any exception becomes false, which also leads to loadLatestRecord.
            emitter.onNext(false);
        }
    }

    /**
     * Opens the resident notification when a record with new chapters was found; otherwise, or
     * after a failure, shows the latest active record instead.
     */
    private static final void onChapterUpdateResult(
            Ref.ObjectRef rBookReadRecord,
            ReadingSyncManager this$0,
            Ref.ObjectRef disposable,
            Ref.BooleanRef isSerial,
            Ref.IntRef updateChapters,
            Boolean success
    ) {
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Intrinsics.checkNotNullParameter(isSerial, "$isSerial");
        Intrinsics.checkNotNullParameter(updateChapters, "$updateChapters");
        if (Intrinsics.areEqual(success, (Object) true) && rBookReadRecord.element != null) {
            RBookReadRecord record = (RBookReadRecord) rBookReadRecord.element;
            if (record != null) {
                ReadResiNotifier.instance.openResiBook(record.getBookId(), record.getBookName(), isSerial.element, updateChapters.element, record.isOnShelf());
            }
        } else {
            // Also reached on the serialized branch, because that branch leaves rBookReadRecord
            // null while fetchBookInfo runs.
            this$0.loadLatestRecord();
        }
        // This subscription was never added to the composite, so it is disposed directly here.
        Disposable disposableAdd = (Disposable) disposable.element;
        if (disposableAdd != null && !disposableAdd.isDisposed()) {
            disposableAdd.dispose();
        }
    }

    /**
     * Fallback that shows the most recent active record in the resident notification with no
     * update count.
     */
    private final void loadLatestRecord() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.ObjectRef rBookReadRecord = new Ref.ObjectRef();
        disposable.element = Observable.<Boolean>create(emitter -> {
            queryLatestRecord(rBookReadRecord, emitter);
        }).subscribeOn(Schedulers.io()).subscribe(success -> {
            onLatestRecordLoaded(rBookReadRecord, disposable, success);
        });
    }

    private static final void queryLatestRecord(Ref.ObjectRef rBookReadRecord, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            // Takes the first active record; an empty list emits true with no record, so nothing
            // is shown.
            ArrayList<RBookReadRecord> bookList = ReadRecordDao.queryActiveRecords();
            if (bookList != null && bookList.size() > 0) {
                rBookReadRecord.element = bookList.get(0);
            }
            emitter.onNext(true);
        } catch (Exception e) {
            emitter.onNext(false);
        }
    }

    private static final void onLatestRecordLoaded(Ref.ObjectRef rBookReadRecord, Ref.ObjectRef disposable, Boolean success) {
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (Intrinsics.areEqual(success, (Object) true)) {
            RBookReadRecord record = (RBookReadRecord) rBookReadRecord.element;
            if (record != null) {
                // Mask 12 lets the notifier fill in its own defaults for the serial flag and
                // chapter count.
                ReadResiNotifier.openResiBook$default(ReadResiNotifier.instance, record.getBookId(), record.getBookName(), false, 0, record.isOnShelf(), 12, null);
            }
        }
        Disposable disposableAdd = (Disposable) disposable.element;
        if (disposableAdd != null && !disposableAdd.isDisposed()) {
            disposableAdd.dispose();
        }
    }

    /**
     * Queries coin, VIP, coupon and promotion purchase settings; the callback receives true only
     * on a reply with errorCode 0.
     */
    public final void fetchRcoinsSkuConfig(final Function1<? super Boolean, Unit> callback) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // Converts the update-display check into the 1 or 0 flag the request carries.
        int includeUpdate = RCoinManager.Companion.get().shouldShowUpdate() ? 1 : 0;
        PurchaseRequest request = new PurchaseRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, includeUpdate, null, null, null, 238, null);
        ApiTracker.INSTANCE.trackBegin("rcoins_sku_cfg_query");
        long startTime = System.currentTimeMillis();
        disposable.element = PurchaseRepository.INSTANCE.queryRCoinsInfo(request).subscribeOn(Schedulers.io()).subscribe(apiResponse -> {
            onSkuConfigSuccess(startTime, callback, this, disposable, apiResponse);
        }, e -> {
            onSkuConfigError(startTime, this, disposable, callback, e);
        });
        // Tracked in the composite so removeDisposable in either handler can drop it.
        addDisposable((Disposable) disposable.element);
    }

    /**
     * On errorCode 0, distributes each part of the reply to its manager; on any other code,
     * reloads the stored coin configuration.
     */
    private static final void onSkuConfigSuccess(
            long startTime,
            Function1 callback,
            ReadingSyncManager this$0,
            Ref.ObjectRef disposable,
            ApiResponse apiResponse
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_sku_cfg_query", "", true, System.currentTimeMillis() - startTime, 0, "", apiResponse.getRespTime(), false, 0L, 256, null);
            // Each field is null-guarded so a reply with no data still clears or resets the
            // managers rather than skipping them.
            RCoinManager.Companion.get().applySkuData(
                    apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getSkuList(),
                    apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getDiscountSkuList(),
                    apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getOfflinePurchaseConf(),
                    apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getSpecialSkuConf(),
                    apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getExpandCardInfo(),
                    (apiResponse.getData() == null || ((NPPurchaseSkuResponse) apiResponse.getData()).getHasPurchased() == null ? 0 : ((NPPurchaseSkuResponse) apiResponse.getData()).getHasPurchased().intValue()) != 0,
                    apiResponse.getData() == null ? 0 : ((NPPurchaseSkuResponse) apiResponse.getData()).getSkuStyleVersion(),
                    apiResponse.getData() == null ? 0 : ((NPPurchaseSkuResponse) apiResponse.getData()).getHasPurchasedRcoin()
            );
            VipSkuManager.Companion.getInstance().setVipSkusAndRules(apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getVipSkuList(), apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getVipSkuRuleList());
            VipSkuManager.Companion.getInstance().setOnlineSkuList(apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getSkuIdList(), apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getVipSkuIds());
            PurchaseCouponManager.Companion.getInstance().setChannel(apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getPurchaseSkuTips());
            PurchaseCouponManager.Companion.getInstance().updateCouponCountDown(apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getCouponConf(), apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getOldCouponConf());
            PurchaseActManager.INSTANCE.setPurchaseAct(apiResponse.getData() == null ? null : ((NPPurchaseSkuResponse) apiResponse.getData()).getPurchaseAct());
            // The callback runs before the DISCOUNT event is posted.
            if (callback != null) {
                callback.invoke(true);
            }
            EventBus.instance.post(AppEvent.DISCOUNT);
        } else {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_sku_cfg_query", "", false, System.currentTimeMillis() - startTime, apiResponse == null ? -1 : apiResponse.getErrorCode(), apiResponse == null || apiResponse.getMessage() == null ? "" : apiResponse.getMessage(), apiResponse.getRespTime(), false, 0L, 256, null);
            // Falls back to the coin configuration held in local storage when the server reply is
            // not usable.
            RCoinManager.Companion.get().loadFromStore();
            if (callback != null) {
                callback.invoke(false);
            }
        }
        // CompositeDisposable.remove also disposes the subscription being removed.
        this$0.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Transport failure: stored coin configuration is loaded before the callback reports false.
     */
    private static final void onSkuConfigError(
            long startTime,
            ReadingSyncManager this$0,
            Ref.ObjectRef disposable,
            Function1 callback,
            Throwable e
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        RCoinManager.Companion.get().loadFromStore();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_sku_cfg_query", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(e), e.getMessage() == null ? "" : e.getMessage(), ApiTracker.INSTANCE.getResponseTime(e), false, 0L, 256, null);
        this$0.removeDisposable((Disposable) disposable.element);
        if (callback != null) {
            callback.invoke(false);
        }
    }

    /**
     * Kotlin default-argument bridge: bits 4, 8, 16 and 32 reset openResi, checkExpire, isWork and
     * callback to false, false, false and null.
     */
    public static void fetchBookInfo$default(
            ReadingSyncManager manager,
            ArrayList bookIds,
            RBookReadRecord record,
            boolean openResi,
            boolean checkExpire,
            boolean isWork,
            Function1 callback,
            int mask,
            Object marker
    ) {
        // For example mask 56 keeps the given openResi but forces checkExpire and isWork to false
        // and callback to null.
        manager.fetchBookInfo(
                bookIds, record,
                (mask & 4) != 0 ? false : openResi,
                (mask & 8) != 0 ? false : checkExpire,
                (mask & 16) != 0 ? false : isWork,
                (mask & 32) != 0 ? null : callback
        );
    }

    /**
     * Loads book details for the given ids; isWork routes the reply to the callback, otherwise it
     * goes to showOnGoingPush for notification decisions.
     */
    public final void fetchBookInfo(
            ArrayList<Integer> bookIds,
            RBookReadRecord record,
            boolean openResi,
            boolean checkExpire,
            boolean isWork,
            Function1<? super BookListResponse, Unit> callback
    ) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // A null id list is sent as an empty list.
        NPBookLibRequest request = new NPBookLibRequest(bookIds == null ? new ArrayList() : bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("batch_book_info");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadBookInfo(request).subscribeOn(Schedulers.io()).subscribe(apiResponse -> {
            onBookInfoSuccess(request, startTime, isWork, callback, this, record, openResi, checkExpire, disposable, apiResponse);
        }, e -> {
            onBookInfoError(request, startTime, isWork, callback, this, record, checkExpire, disposable, e);
        });
        // Held in the composite until one of the two handlers removes it.
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Any reply reaching this handler is logged as a success, whatever its error code.
     */
    private static final void onBookInfoSuccess(
            NPBookLibRequest request,
            long startTime,
            boolean isWork,
            Function1 callback,
            ReadingSyncManager this$0,
            RBookReadRecord record,
            boolean openResi,
            boolean checkExpire,
            Ref.ObjectRef disposable,
            ApiResponse apiResponse
    ) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(record, "$record");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "batch_book_info", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", apiResponse == null ? 0L : apiResponse.getRespTime(), false, 0L, 256, null);
        // isWork callers get the raw BookListResponse, which may be null.
        if (isWork) {
            if (callback != null) {
                callback.invoke(apiResponse == null ? null : (BookListResponse) apiResponse.getData());
            }
        } else {
            this$0.showOnGoingPush(apiResponse == null ? null : (BookListResponse) apiResponse.getData(), record, openResi, checkExpire);
        }
        this$0.removeDisposable((Disposable) disposable.element);
    }

    private static final void onBookInfoError(
            NPBookLibRequest request,
            long startTime,
            boolean isWork,
            Function1 callback,
            ReadingSyncManager this$0,
            RBookReadRecord record,
            boolean checkExpire,
            Ref.ObjectRef disposable,
            Throwable e
    ) {
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(record, "$record");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "batch_book_info", request.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(e), e.getMessage() == null ? "" : e.getMessage(), ApiTracker.INSTANCE.getResponseTime(e), false, 0L, 256, null);
        if (isWork) {
            if (callback != null) {
                callback.invoke(null);
            }
        } else {
            // With a null response showOnGoingPush returns without acting, so the flag values here
            // have no effect.
            this$0.showOnGoingPush(null, record, checkExpire, false);
        }
        this$0.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Compares the first returned book with the stored record to choose between the resident
     * notification, an ongoing-serial push, or a read-reminder push.
     */
    private final void showOnGoingPush(BookListResponse bookModule, RBookReadRecord record, boolean openResi, boolean checkExpire) {
        BookListResponse it = bookModule;
        // A null response or an empty book list leaves everything unchanged.
        if (it != null) {
            ArrayList<RBookInfo> list = it.getBooks();
            if (list != null && list.size() > 0) {
                RBookInfo bookInfo = list.get(0);
                Intrinsics.checkNotNullExpressionValue(bookInfo, "list[0]");
                RBookInfo latestInfo = bookInfo;
                // openResi is checked first, so the two push branches run only when openResi is
                // false.
                if (!openResi) {
                    if (!checkExpire) {
                        // Example: server serial count 12 against stored 9 gives a notice for 3
                        // new chapters.
                        if (latestInfo.getSerialChapterNum() > record.getSerialChapterNum()) {
                            int chapterNodeCount = latestInfo.getSerialChapterNum() - record.getSerialChapterNum();
                            // A null remaining-expiry counts as 0, and no push is sent.
                            if ((latestInfo.getExpireRemaining() == null ? 0 : latestInfo.getExpireRemaining().intValue()) > 0) {
                                // Stores today's date under this key so the push can be limited to
                                // once a day elsewhere.
                                KeyValueStore.Companion.getDefault().put("SERIAL_NON_ACQUIRED_PUSH_TODAY", DateUtils2.getTodayCompact());
                                // The campaign's own book is flagged true and reported as
                                // "ongoing"; any other book is reported as "ongoing_normal".
                                if (Intrinsics.areEqual(latestInfo.getBookId(), CampaignStore.INSTANCE.getCampaignBookInfoAsInt())) {
                                    PushNotifier.INSTANCE.notifySerialNonAcquired((Context) AppContextHolder.instance.getContext(), latestInfo.getBookId(), latestInfo.getBookName(), chapterNodeCount, true);
                                    NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "ongoing", null, null, 12, null);
                                } else {
                                    PushNotifier.INSTANCE.notifySerialNonAcquired((Context) AppContextHolder.instance.getContext(), latestInfo.getBookId(), latestInfo.getBookName(), chapterNodeCount, false);
                                    NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "ongoing_normal", null, null, 12, null);
                                }
                            }
                        }
                    } else if (latestInfo.getSerialChapterNum() <= record.getChapterCount()) {
                        // Expiry-check path: runs only when the server's serial count has not
                        // passed the record's chapter count.
                        AppLogger.d("checkOnGoingPush", "BookInfo" + latestInfo.getSerialChapterNum() + "," + record.getSerialChapterNum());
                        // An exact match re-enables receiving ongoing pushes.
                        if (latestInfo.getSerialChapterNum() == record.getChapterCount()) {
                            NotificationHelper.instance.setCanReceiveOngoingPush(true);
                        }
                        if ((latestInfo.getExpireRemaining() == null ? 0 : latestInfo.getExpireRemaining().intValue()) > 0) {
                            PushNotifier.INSTANCE.notifyOngoingRead((Context) AppContextHolder.instance.getContext(), record);
                            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "should_show", "ongoing_all", null, null, 12, null);
                        }
                    }
                } else if (latestInfo.getSerialChapterNum() > record.getSerialChapterNum()) {
                    // New serial chapters open the resident notification with the difference as
                    // the update count.
                    int chapterNodeCount = latestInfo.getSerialChapterNum() - record.getSerialChapterNum();
                    ReadResiNotifier.instance.openResiBook(record.getBookId(), record.getBookName(), true, chapterNodeCount, record.isOnShelf());
                } else {
                    // No new serial chapters, so the latest active record is shown instead.
                    loadLatestRecord();
                }
            }
        }
    }

    /**
     * Bit 8 of the mask resets clickRecord to null; all other arguments pass through unchanged.
     */
    public static void trackNotiBarEvent$default(ReadingSyncManager manager, String action, String noticeType, Integer bookId, String clickRecord, int mask, Object marker) {
        if ((mask & 8) != 0) {
            clickRecord = null;
        }
        manager.trackNotiBarEvent(action, noticeType, bookId, clickRecord);
    }

    /**
     * Sends a "noti_bar" event in which a null type, click record or book id is sent as an empty
     * string.
     */
    public final void trackNotiBarEvent(String action, String noticeType, Integer bookId, String clickRecord) {
        Intrinsics.checkNotNullParameter(action, "action");
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("type", noticeType == null ? "" : noticeType);
        map.put("click_record", clickRecord == null ? "" : clickRecord);
        map.put("book_id", bookId == null ? "" : bookId);
        ScreenEventTracker.Companion.track("noti_bar", (Map) map);
    }

    /**
     * Reports whether the notification bar is turned on, under the same "noti_bar" event name.
     */
    public final void trackNotiBarOpened(boolean enabled) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("opened", Boolean.valueOf(enabled));
        ScreenEventTracker.Companion.track("noti_bar", (Map) map);
    }

    /**
     * Ignores null, creates the composite on first use, and skips adding once the composite has
     * been disposed.
     */
    private final void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            CompositeDisposable current = this.compositeDisposable;
            if (current != null) {
                current.add(disposable);
            }
        }
    }

    /**
     * Only removes while the composite is live; removal also disposes the given subscription.
     */
    private final void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            CompositeDisposable compositeDisposable = this.compositeDisposable;
            if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
                CompositeDisposable current = this.compositeDisposable;
                if (current != null) {
                    // A subscription not found in the composite is left untouched.
                    current.remove(disposable);
                }
            }
        }
    }
}
