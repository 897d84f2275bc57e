/*
 * Builds the book detail screen. It fetches a book's details from the network, or from an
 * in-memory cache for ids already loaded. It merges local ad-unlock and offline-cache state into
 * the chapter list, looks up the local read record, and reports each result to the ReaderView
 * returned by getViewCallback. Other entry points save read records, add books or collections to
 * the library, store ad or R-coin chapter unlocks, load chapter previews and recommendations, and
 * forward offline download and purchase work to a lazily created OfflinePurchasePresenter. A job
 * registered with addDisposable keeps its Disposable in a Ref holder so that the job's own
 * callbacks can remove it when they finish.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class BookDetailPresenter extends BasePresenter<BaseView> {

    /**
     * Books keyed by book id. Only loadReadRecord adds to it, after a successful detail response,
     * and clearAll empties it. fetchBookDetail answers a hit from here without sending a request.
     */
    private HashMap<Integer, RBookInfo> bookInfoCache = new HashMap<>();

    /**
     * Built on first access by ChapterStoreFactory. The constructor reads it at once to attach the
     * purchase listener, so it exists from construction onward.
     */
    private final Lazy chapterStore = LazyKt.lazy((Function0) ChapterStoreFactory.INSTANCE);
    /**
     * Display chapter number of the first chapter flagged isImmersivePoint == 1 in the last detail
     * response. It starts at 0 and keeps its previous value when no chapter is flagged.
     */
    private int currentChapterId;
    /**
     * Created in the constructor and disposed by both destroy and clearAll. The jobs in this class
     * register through addDisposable instead of through this holder.
     */
    private ReviewRepository disposableHolder;
    /**
     * Built on first use by ReaderControllerFactory. setProgress, hideProgress and clearAll are
     * the callers in this class.
     */
    private final Lazy readerController = LazyKt.lazy((Function0) ReaderControllerFactory.INSTANCE);

    /**
     * Error consumer for unlockChapterSplit. Because an onError is supplied, a failed save ends
     * quietly here and does not reach RxJava's global error handler.
     */
    private static final void ignoreError(Throwable th) {
    }

    public final int getCurrentChapterId() {
        return this.currentChapterId;
    }

    private final OfflinePurchasePresenter getChapterStore() {
        return (OfflinePurchasePresenter) this.chapterStore.getValue();
    }

    private final PurchaseCouponRequester getReaderController() {
        return (PurchaseCouponRequester) this.readerController.getValue();
    }

    /**
     * Only this entry point runs the fetch through the OnlineWorkRunner connectivity check. Calling
     * fetchBookDetail directly skips that check.
     */
    public final void loadBookDetail(final Integer bookId, final RBookReadRecord rBookReadRecord, final String source) {
        // The fetch runs inside onCheck, so nothing is requested unless the runner invokes that
        // callback.
        OnlineWorkRunner.INSTANCE.runCheck(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onCheck() {
                fetchBookDetail(bookId, rBookReadRecord, source);
            }
        });
    }

    /**
     * Produces the book shown on the detail page. A cache hit goes straight to showBookInfo.
     * Otherwise the network response is enriched off the main thread and then passed to
     * loadReadRecord, which caches the book and reports it. A null num is sent to the server as
     * -1.
     */
    public final void fetchBookDetail(Integer num, RBookReadRecord bookReadRecord, String source) {
        RBookInfo cached = this.bookInfoCache.get(num);
        if (cached != null) {
            // A record counts as progress only when its book id is positive. A null record yields
            // 0, so hasReadProgress is false.
            boolean hasReadProgress = (bookReadRecord == null ? 0 : bookReadRecord.getBookId()) > 0;

            // The cached book is still delivered asynchronously, 200 ms later on the main thread,
            // so the view receives it on the same thread as a network result. The Disposable of
            // this timer is not kept, so nothing in this class can cancel it.
            Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(tick -> {
                        showBookInfo(cached, hasReadProgress, bookReadRecord);
                        return Unit.INSTANCE;
                    })
                    .subscribe();
            return;
        }

        // The holder lets the callbacks remove the very Disposable that subscribe returns. That
        // Disposable only exists after the lambdas that refer to it have been created.
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // The request carries the book id (-1 when null), the campaign info, the "detail_page" tag
        // and the record's last read chapter (0 without a record). The other arguments are passed
        // as literals.
        final BookInfoRequest detail = new BookInfoRequest(Integer.valueOf(num == null ? -1 : num.intValue()),
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, "detail_page",
                Integer.valueOf(bookReadRecord == null ? 0 : bookReadRecord.getLastReadChapter()), 0, 0, 0, 0, 0, 0,
                null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16777116, null);
        // endSerial is 1 only when this is the campaign book and all ongoing chapters are opened.
        // The ReaderUnlockCache check below can still raise it to 1.
        detail.setEndSerial(Intrinsics.areEqual(num, CampaignStore.INSTANCE.getCampaignBookInfoAsInt())
                && NotificationHelper.instance.isOpenAllOngoingChapters() ? 1 : 0);
        detail.setUseNewDetail(1);
        // A stored unlock record for this book forces endSerial to 1 whatever the campaign check
        // decided. The success path clears all such records once the response arrives, so the
        // override applies to one fetch only.
        if (ReaderUnlockCache.Companion.getInstance().hasBookRecord(num != null ? num.intValue() : -1)) {
            detail.setEndSerial(1);
        }

        // Each experiment group is sent as "div:value". The chapter-header and series-style groups
        // are added only when their flags are on, while the two price-by-words groups are always
        // sent.
        List<String> expGroups = new ArrayList<>();
        CharSequence charSequence = source;
        // A null or blank source leaves the request's source field as the constructor set it.
        if (charSequence != null && !StringsKt.isBlank(charSequence)) {
            detail.setSource(source);
        }
        detail.setSupportLongSeries(1);
        detail.setSupportChapterSection(FeatureFlags.INSTANCE.isSupportChapterSection() ? 1 : 0);
        if (FeatureFlags.INSTANCE.isChapterHeaderUnlockEnabled()) {
            expGroups.add(ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK.getDiv() + ":"
                    + FeatureFlags.getConfigValue(ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK, null));
        }
        if (FeatureFlags.INSTANCE.isSeriesBookNewStyleEnabled()) {
            expGroups.add(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE.getDiv() + ":"
                    + FeatureFlags.getConfigValue(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE, null));
        }
        expGroups.add(ConfigKey.DIV_PRICE_BY_WORDS.getDiv() + ":"
                + FeatureFlags.getConfigValue(ConfigKey.DIV_PRICE_BY_WORDS, null));
        expGroups.add(ConfigKey.DIV_PRICE_BY_WORDS_OLD.getDiv() + ":"
                + FeatureFlags.getConfigValue(ConfigKey.DIV_PRICE_BY_WORDS_OLD, null));
        detail.setExpGroups(expGroups);
        ApiTracker.INSTANCE.trackBegin("book_detail");
        final long requestStart = System.currentTimeMillis();
        // Written in the map step on the io thread and read in the success consumer on the main
        // thread. It carries the offline-cache result across the thread switch.
        final Ref.BooleanRef allChaptersCached = new Ref.BooleanRef();
        // Because of subscribeOn below, this step runs on the io scheduler. In order, it copies
        // series and activity info onto the book info, applies ad-unlock state, merges local
        // offline-cache flags and records the immersive chapter. All of this finishes before the
        // main thread sees the response.
        Observable observeOn = BookApiRepository.INSTANCE.loadBookDetail(detail).map(response -> {
            BookInfoResponse data = response.getData();
            RBookInfo info = data == null ? null : data.getBookInfo();
            if (info != null) {
                BookInfoResponse data2 = response.getData();
                info.setSeriesInfo(data2 == null ? null : data2.getSeriesInfo());
            }
            BookInfoResponse data3 = response.getData();
            RBookInfo info2 = data3 == null ? null : data3.getBookInfo();
            if (info2 != null) {
                BookInfoResponse data4 = response.getData();
                info2.setActivityInfo(data4 == null ? null : data4.getActivityInfo());
            }
            BookInfoResponse data5 = response.getData();
            ChapterAdUnlocker.INSTANCE.applyUnlockState(data5 == null ? null : data5.getBookInfo(), bookReadRecord, -1);
            // True only when the response succeeded, the book is offline-purchased and every
            // returned chapter has a local offline copy.
            allChaptersCached.element = isChapterListUnlocked(response, num == null ? -1 : num.intValue());
            BookInfoResponse data6 = response.getData();
            updateCurrentChapterId(data6 != null ? data6.getBookInfo() : null);
            return response;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The success path reports timing, removes the finished Disposable, annotates the book and
        // hands it to loadReadRecord, which delivers it to the view.
        disposable.element = observeOn.subscribe((Consumer<ApiResponse>) it -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "book_detail", detail.toString(), true,
                    System.currentTimeMillis() - requestStart, 0, "", it == null ? 0L : it.getRespTime(),
                    isDetached(), 0L, 256, null);
            removeDisposable((Disposable) disposable.element);
            BookInfoResponse data = it == null ? null : (BookInfoResponse) it.getData();
            RBookInfo bookInfo = data != null ? data.getBookInfo() : null;
            if (bookInfo != null) {
                bookInfo.setAllChaptersOfflineCached(allChaptersCached.element);
            }
            // A long-series book is always marked as not supporting offline, whatever
            // supportOffline the server sent.
            if (data != null && data.isLongSeriesBook() == 1) {
                if (bookInfo != null) {
                    bookInfo.setSupportOffline(Integer.valueOf(0));
                }
            }
            if (data != null && data.getBookInfo() != null) {
                BookCache.Companion.getInstance().addBook(data.getBookInfo());
            }
            // With a null book, loadReadRecord still runs the record lookup, caches nothing and
            // passes null as the book to showBookInfo.
            loadReadRecord(data != null ? data.getBookInfo() : null);
            ReaderUnlockCache.Companion.getInstance().clearBookRecords();
        }, (Consumer<Throwable>) th -> {
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(th);
            String message = th.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "book_detail", detail.toString(), false,
                    System.currentTimeMillis() - requestStart, errorCode, message == null ? "" : message,
                    ApiTracker.INSTANCE.getResponseTime(th), isDetached(), 0L, 256, null);
            showBookInfo(null, false, bookReadRecord);
            AppLogger.logError(th.getMessage());
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Returns false for a null response, a non-zero error code, a book whose isOfflinePurchased is
     * not 1, or a missing chapter list. Otherwise it defers to markUnlockedChapters, which also
     * writes the local cache flags into the response's chapters. Example: errorCode 0,
     * isOfflinePurchased 1 and three chapters that all have local copies gives true.
     */
    private final boolean isChapterListUnlocked(ApiResponse<BookInfoResponse> apiResponse, int i) {
        if (apiResponse == null) {
            return false;
        }
        boolean unlocked = false;
        if (apiResponse.getErrorCode() == 0) {
            boolean offlinePurchased = false;
            BookInfoResponse data = apiResponse.getData();
            if (data != null && data.getBookInfo() != null) {
                Integer isOfflinePurchased = data.getBookInfo().getIsOfflinePurchased();
                offlinePurchased = isOfflinePurchased != null && isOfflinePurchased.intValue() == 1;
            }
            if (offlinePurchased) {
                BookInfoResponse data2 = apiResponse.getData();
                List<RBookChapter> chapterList = data2 != null && data2.getBookInfo() != null
                        ? data2.getBookInfo().getChapterList() : null;
                if (chapterList != null) {
                    unlocked = markUnlockedChapters(i, chapterList);
                }
            }
        }
        return unlocked;
    }

    /**
     * Copies hasOfflineCache and offlineCachePath from the store's local chapters for book i onto
     * the chapters in list with the same chapterNum. It then returns true only if list is
     * non-empty and every chapter in it reports a cache. Chapters with no local match keep their
     * own flag. Example: list chapters 1, 2 and 3 with local copies of 1 and 2 only gives false.
     * The nested scan costs local size times list size.
     */
    private final boolean markUnlockedChapters(int i, List<RBookChapter> list) {
        List<RBookChapter> chapterList = getChapterStore().getChapters(i);
        if (chapterList != null) {
            for (RBookChapter book : chapterList) {
                if (list == null) {
                    continue;
                }
                for (RBookChapter bChapter : list) {
                    if (book.getChapterNum() == bChapter.getChapterNum()) {
                        bChapter.setHasOfflineCache(book.hasOfflineCache());
                        bChapter.setOfflineCachePath(book.getOfflineCachePath());
                    }
                }
            }
        }
        // Starting from non-emptiness means an empty list never counts as fully cached.
        boolean z = list != null && !list.isEmpty();
        if (list == null) {
            return z;
        }
        for (RBookChapter chapter : list) {
            if (!chapter.hasOfflineCache()) {
                return false;
            }
        }
        return z;
    }

    /**
     * Takes the first chapter flagged isImmersivePoint == 1 and stops there. A null book, a null
     * chapter list or no flagged chapter leaves currentChapterId unchanged.
     */
    private final void updateCurrentChapterId(RBookInfo book) {
        if (book != null) {
            List<RBookChapter> chapters = book.getChapterList();
            if (chapters != null) {
                for (RBookChapter chapter : chapters) {
                    if (chapter.getIsImmersivePoint() == 1) {
                        this.currentChapterId = chapter.getDisplayChapterNum();
                        return;
                    }
                }
            }
        }
    }

    /**
     * On the io thread it looks up the enabled read record and syncs chapter ad unlocks. On the
     * main thread it then caches the book by id and reports it with the record. hasRecord requires
     * a found record whose book id is positive.
     */
    private final void loadReadRecord(RBookInfo book) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        // Carries the record from the io-thread lookup to the main-thread consumer, since only the
        // boolean travels through onNext.
        final Ref.ObjectRef readRecord = new Ref.ObjectRef<>();
        disposable.element = Observable.<Boolean>create(it -> {
            readRecord.element = ReadRecordDao.findEnabledRecordByBookId(book == null ? null : book.getBookId());
            boolean hasRecord = readRecord.element != null && ((RBookReadRecord) readRecord.element).getBookId() > 0;
            // The sync finishes before onNext, so the view is told only after every chapter's
            // unlock state has been processed.
            cacheChapters(book);
            it.onNext(hasRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(hasReadRecord -> {
            if (book != null) {
                // This is the only place that fills bookInfoCache. A later fetchBookDetail for the
                // same id reuses this same object, including the chapter flags already set on it.
                bookInfoCache.put(book.getBookId(), book);
            }
            showBookInfo(book, hasReadRecord.booleanValue(), (RBookReadRecord) readRecord.element);
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Passes each chapter to ChapterAdUnlockStore.syncChapterUnlocks with the book id, or -1 when
     * the id is null. A null book or null chapter list does nothing.
     */
    private final void cacheChapters(RBookInfo book) {
        if (book != null) {
            List<RBookChapter> chapters = book.getChapterList();
            if (chapters != null) {
                for (RBookChapter bChapter : chapters) {
                    Integer bookId = book.getBookId();
                    ChapterAdUnlockStore.instance.syncChapterUnlocks(bookId == null ? -1 : bookId.intValue(), bChapter);
                }
            }
        }
    }

    /**
     * Bit 8 of i5 replaces i4 with -1, and bit 16 replaces z with false, before the instance
     * method runs. Example: i5 = 24 calls unlockChapterWithAd(i, i2, i3, -1, false), while i5 = 0
     * passes every argument unchanged.
     */
    public static void unlockChapterWithAd(BookDetailPresenter presenter, int i, int i2, int i3, int i4, boolean z, int i5, Object obj) {
        if ((i5 & 8) != 0) {
            i4 = -1;
        }
        if ((i5 & 16) != 0) {
            z = false;
        }
        presenter.unlockChapterWithAd(i, i2, i3, i4, z);
    }

    /**
     * Saves a chapter ad unlock on the io thread under the key "bookId_chapterId", so book 12,
     * chapter 5 gives "12_5". The saved result is not passed to the view.
     */
    public final void unlockChapterWithAd(final int bookId, final int chapterId, final int i, final int i2, final boolean z) {
        final String str = bookId + "_" + chapterId;
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        disposable.element = Observable.create(it -> {
            it.onNext(ChapterAdUnlocker.saveUnlock(
                    new NBookChapterAdUnLock(str, bookId, System.currentTimeMillis(), chapterId, true, i, i2, z)));
        }).subscribeOn(Schedulers.io()).subscribe(bool -> removeDisposable((Disposable) disposable.element));
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Key for a section-level unlock: book 12, chapter 5, section 2 gives "12_5_2".
     */
    private final String buildChapterKey(int bookId, int chapterId, int sectionId) {
        return bookId + "_" + chapterId + "_" + sectionId;
    }

    /**
     * Stores a section unlock on the io thread, stamped with the current time. Failures go to
     * ignoreError, so neither the caller nor the view learns of them.
     */
    public final void unlockChapterSplit(final int bookId, final int chapterId, final int sectionId) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        disposable.element = Observable.create(it -> {
            String key = buildChapterKey(bookId, chapterId, sectionId);
            it.onNext(ChapterAdUnlockStore.saveUnlock(
                    new NChapterSplitAdUnLock(key, bookId, System.currentTimeMillis(), chapterId, sectionId)));
        }).subscribeOn(Schedulers.io()).subscribe(bool -> removeDisposable((Disposable) disposable.element),
                throwable -> ignoreError(throwable));
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Both detail paths end here. Nothing happens when no ReaderView is attached.
     */
    public void showBookInfo(RBookInfo book, boolean hasReadRecord, RBookReadRecord rBookReadRecord)
            throws NoSuchMethodException {
        BookReaderContract.ReaderView viewCallback = getViewCallback();
        if (viewCallback != null) {
            viewCallback.onBookReadRecordChanged(book, hasReadRecord, rBookReadRecord);
        }
    }

    /**
     * A null or negative id reports a null record at once, without a database lookup; id 0 is
     * still looked up. Otherwise the result, which may be null, is reported on the main thread
     * with z passed through unchanged.
     */
    public final void loadReadRecordStatus(final Integer bookId, final boolean z) {
        if (bookId == null || bookId.intValue() < 0) {
            showReadRecord(null, z);
            return;
        }
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        final Ref.ObjectRef rBookReadRecord = new Ref.ObjectRef<>();
        disposable.element = Observable.create(it -> {
            rBookReadRecord.element = ReadRecordDao.findEnabledRecordByBookId(bookId);
            it.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            showReadRecord((RBookReadRecord) rBookReadRecord.element, z);
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Re-applies ad-unlock state and local offline-cache flags to a book the caller already holds,
     * then reports it through onReadRecordLoaded. Unlike fetchBookDetail, the all-cached flag here
     * does not depend on isOfflinePurchased. A null book does nothing.
     */
    public final void showBookWithRecord(final RBookInfo book, final RBookReadRecord rBookReadRecord) {
        if (book == null) {
            return;
        }
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        final Ref.BooleanRef allChaptersCached = new Ref.BooleanRef();
        disposable.element = Observable.create(it -> {
            ChapterAdUnlocker.INSTANCE.applyUnlockState(book, rBookReadRecord, -1);
            Integer bookId = book.getBookId();
            allChaptersCached.element = markUnlockedChapters(bookId == null ? -1 : bookId.intValue(),
                    book.getChapterList());
            it.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            // Set on the main thread after the io work, so the view reads the final flag in the
            // callback that follows.
            book.setAllChaptersOfflineCached(allChaptersCached.element);
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onReadRecordLoaded(book, rBookReadRecord);
            }
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    public void showReadRecord(RBookReadRecord rBookReadRecord, boolean success) {
        BookReaderContract.ReaderView viewCallback = getViewCallback();
        if (viewCallback != null) {
            viewCallback.onReadRecordSaved(rBookReadRecord, success);
        }
    }

    /**
     * Builds a fresh record from the book's current details and carries the reading position over
     * from the existing enabled record, if there is one. It writes the record on the io thread and
     * then posts LIBRARY_RECORD_UPDATE. A null book does nothing.
     */
    public final void saveBookRecord(final RBookInfo book, final boolean isOnShelf, final int total) {
        if (book != null) {
            final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
            disposable.element = Observable.create(it -> {
                // The code is the id and name joined by "_", so id 7 and name "Tide" give
                // "7_Tide". A null id is rendered by Java string concatenation as "null".
                String bookCode = book.getBookId() + "_" + book.getBookName();
                Integer bookId = book.getBookId();
                RBookReadRecord rBookReadRecord = new RBookReadRecord(bookCode, bookId == null ? 0 : bookId.intValue(),
                        false, null, null, null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false,
                        false, null, 0, 0, null, false, 0, 0, 0, false, false, false, false, null, null, null, null, null,
                        false, false, false, null, false, null, 0, null, 0, 0, 0, null, null, null, false, false, false,
                        false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
                RBookReadRecord originRecord = ReadRecordDao.findEnabledRecordByBookId(book.getBookId());
                Integer isForbidden = book.getIsForbidden();
                // The book counts as enabled only when isForbidden is exactly 0. A null flag
                // counts as disabled.
                rBookReadRecord.setBookEnabled(isForbidden != null && isForbidden.intValue() == 0);
                rBookReadRecord.setBookCoverImgUrl(book.getBookCoverUrl());
                rBookReadRecord.setBookName(book.getBookName());
                rBookReadRecord.setBookAuthor(book.getBookAuthor());
                rBookReadRecord.setAddRecordTime(System.currentTimeMillis());
                Integer chapterCount = book.getChapterCount();
                rBookReadRecord.setChapterCount(chapterCount == null ? 0 : chapterCount.intValue());
                Integer offLine = book.getIsOfflinePurchased();
                rBookReadRecord.setHadPurchasedOffLine(offLine != null && offLine.intValue() == 1);
                rBookReadRecord.setInSerial(book.isInSerial());
                // Without an earlier record, reading starts at chapter 0, page 1 and progress 0,
                // with the caller's total as the page count. With one, every position field and
                // the last chapter title are copied, so re-saving does not reset progress and
                // total is ignored.
                if (originRecord == null) {
                    rBookReadRecord.setLastReadChapter(0);
                    rBookReadRecord.setLastReadPage(1);
                    rBookReadRecord.setLastPagePosition(0);
                    rBookReadRecord.setLastReadProgress(0.0F);
                    rBookReadRecord.setTotalPage(total);
                    rBookReadRecord.setRecommended(0);
                    rBookReadRecord.setLastSectionId(null);
                    rBookReadRecord.setLastSectionIndex(-1);
                    rBookReadRecord.setSectionTotalCount(0);
                    rBookReadRecord.setLastReadRealChapter(0);
                } else {
                    rBookReadRecord.setLastReadChapter(originRecord.getLastReadChapter());
                    rBookReadRecord.setLastReadPage(originRecord.getLastReadPage());
                    rBookReadRecord.setLastPagePosition(originRecord.getLastPagePosition());
                    rBookReadRecord.setLastReadProgress(originRecord.getLastReadProgress());
                    rBookReadRecord.setTotalPage(originRecord.getTotalPage());
                    rBookReadRecord.setRecommended(originRecord.getRecommended());
                    rBookReadRecord.setLastSectionId(originRecord.getLastSectionId());
                    rBookReadRecord.setLastSectionIndex(originRecord.getLastSectionIndex());
                    rBookReadRecord.setSectionTotalCount(originRecord.getSectionTotalCount());
                    rBookReadRecord.setLastReadRealChapter(originRecord.getLastReadRealChapter());
                    rBookReadRecord.setLastChapterTitle(originRecord.getLastChapterTitle());
                }
                rBookReadRecord.setOnShelf(isOnShelf);
                Integer chapterCount2 = book.getChapterCount();
                // With no chapter count, the last available chapter falls back to the chapter
                // manager's default limit, whereas realSerialChapterCount below falls back to 0.
                rBookReadRecord.setLastAvailableChapter(chapterCount2 == null
                        ? ReaderChapterManager.Companion.getInstance().getDefaultLimit()
                        : chapterCount2.intValue());
                Integer isComplete = book.getIsComplete();
                rBookReadRecord.setComplete(isComplete != null && isComplete.intValue() == 1);
                rBookReadRecord.setHasCopyright(book.getHasCopyright());
                rBookReadRecord.setHasLocker(book.getHasLocker());
                Integer offLine2 = book.getIsOfflinePurchased();
                rBookReadRecord.setHadPurchasedOffLine(offLine2 != null && offLine2.intValue() == 1);
                rBookReadRecord.setDelete(false);
                Integer isSerialByNet = book.getIsSerialByNet();
                rBookReadRecord.setSerialType(isSerialByNet != null && isSerialByNet.intValue() == 1);
                rBookReadRecord.setSerialChapterNum(book.getSerialChapterNum());
                rBookReadRecord.setCurrentSerialChapterNum(book.getSerialChapterNum());
                rBookReadRecord.setExpireRemaining(book.getExpireRemaining());
                rBookReadRecord.setExpireDate(book.getExpireDate());
                rBookReadRecord.setSupportOffline(book.getSupportOffline());
                rBookReadRecord.setAddToShelfType(true);
                rBookReadRecord.setRealSerial(book.getIsRealSerial() == 1);
                Integer chapterCount3 = book.getChapterCount();
                rBookReadRecord.setRealSerialChapterCount(chapterCount3 != null ? chapterCount3.intValue() : 0);
                rBookReadRecord.setRealSerialUpdateTime(book.getRealSerialDuration());
                String unlockVersion = book.getUnlockVersion();
                rBookReadRecord.setUnlockVersion(unlockVersion == null ? "" : unlockVersion);
                String languageCode = book.getLanguageCode();
                if (languageCode != null) {
                    rBookReadRecord.setLanguageCode(languageCode);
                }
                ReadRecordDao.insertOrUpdateRecord(rBookReadRecord, true);
                it.onNext(true);
            }).subscribeOn(Schedulers.io()).subscribe(bool -> {
                // No observeOn is applied, so this consumer and the event post run on the io
                // thread.
                EventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);
                removeDisposable((Disposable) disposable.element);
            });
            addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Loads one chapter's text through ReaderChapterManager on the io thread and reports a preview
     * NBookChapterContent on the main thread. The view receives null when the key is empty, the
     * content is empty or the load throws.
     */
    public void loadChapterContent(final String bookCode, final int bookId, final String chapterTitle, final String bookChapterCacheKey, int i) {
        final int chapterNum = i;
        final Ref.ObjectRef bookChapterVerticalContent = new Ref.ObjectRef<>();
        // For an empty or null key, the view is told synchronously with the still-empty holder,
        // that is, null.
        if (TextUtils.isEmpty(bookChapterCacheKey)) {
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onChapterContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
            }
            return;
        }
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        disposable.element = Observable.create(it -> {
            ApiTracker.INSTANCE.trackBegin("chapter_content");
            long requestStart = System.currentTimeMillis();

            NBookChapterContentRes bookChapterContentRes = ReaderChapterManager.getChapterContent(
                    ReaderChapterManager.Companion.getInstance(),
                    bookChapterCacheKey == null ? "" : bookChapterCacheKey, chapterNum, bookId, false, null, 24, null);
            StringBuilder bookContent = bookChapterContentRes.getBookContent();
            if (bookContent != null && bookContent.length() > 0) {
                // Text longer than 1000 characters is cut to its first 1000 in a new builder, so a
                // 2500-character chapter yields a 1000-character preview. Shorter text is passed
                // as the same builder.
                if (bookContent.length() > 1000) {
                    bookChapterVerticalContent.element = new NBookChapterContent(bookId, chapterNum, chapterTitle,
                            new StringBuilder().append(bookContent.substring(0, 1000)), bookCode);
                } else {
                    bookChapterVerticalContent.element = new NBookChapterContent(bookId, chapterNum, chapterTitle,
                            bookContent, bookCode);
                }
                String errorInfo = bookChapterContentRes.getErrorInfo();
                ApiTracker.INSTANCE.trackEnd("chapter_content", bookChapterCacheKey == null ? "" : bookChapterCacheKey,
                        bookChapterContentRes.getResSuccess(), System.currentTimeMillis() - requestStart,
                        bookChapterContentRes.getErrorCode(), errorInfo == null ? "" : errorInfo,
                        bookChapterContentRes.getResTime(), isDetached(), bookChapterContentRes.getContentSize());
                it.onNext(true);
                return;
            }
            // Empty or missing content is tracked as a failure, but onNext still fires so the view
            // receives null instead of no answer.
            String errorInfo = bookChapterContentRes.getErrorInfo();
            ApiTracker.INSTANCE.trackEnd("chapter_content", bookChapterCacheKey == null ? "" : bookChapterCacheKey,
                    false, System.currentTimeMillis() - requestStart, bookChapterContentRes.getErrorCode(),
                    errorInfo == null ? "" : errorInfo, bookChapterContentRes.getResTime(), isDetached(),
                    bookChapterContentRes.getContentSize());
            it.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onChapterContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
            }
            removeDisposable((Disposable) disposable.element);
        }, throwable -> {
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onChapterContentLoaded((NBookChapterContent) bookChapterVerticalContent.element);
            }
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Sends bookIds, or an empty list when null, to the library endpoint. Success needs errorCode
     * 0; it posts LIBRARY_DATA_UPDATE and then passes the response and book to showAddResult. Any
     * other reply or a thrown error passes a null response and null book, keeping source and
     * showResult.
     */
    public void addToLibrary(ArrayList<Integer> bookIds, final boolean manual, final RBookInfo book, final String source, final boolean showResult) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        final NPBookLibRequest request = new NPBookLibRequest(bookIds == null ? new ArrayList() : bookIds,
                CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        ApiTracker.INSTANCE.trackBegin("add_to_library");
        final long requestStart = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.addToLibrary(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(emptyResponse -> {
                    // Skips removal while the holder has not yet been assigned the Disposable.
                    if (disposable.element != null) {
                        removeDisposable((Disposable) disposable.element);
                    }
                    if (emptyResponse != null && emptyResponse.getErrorCode() == 0) {
                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), true,
                                System.currentTimeMillis() - requestStart, 0, "", emptyResponse.getRespTime(),
                                isDetached(), 0L, 256, null);
                        EventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
                        showAddResult(emptyResponse, book, source, showResult);
                    } else {
                        String message = emptyResponse == null ? null : emptyResponse.getMessage();
                        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false,
                                System.currentTimeMillis() - requestStart,
                                emptyResponse == null ? -1 : emptyResponse.getErrorCode(),
                                message == null ? "" : message,
                                emptyResponse == null ? 0L : emptyResponse.getRespTime(), isDetached(), 0L, 256,
                                null);
                        showAddResult(null, null, source, showResult);
                    }
                }, th -> {
                    AppLogger.logError(th.getMessage());
                    int errorCode = ApiTracker.INSTANCE.getErrorCode3(th);
                    String message = th.getMessage();
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "add_to_library", request.toString(), false,
                            System.currentTimeMillis() - requestStart, errorCode, message == null ? "" : message,
                            ApiTracker.INSTANCE.getResponseTime(th), isDetached(), 0L, 256, null);
                    showAddResult(null, null, source, showResult);
                    if (disposable.element != null) {
                        removeDisposable((Disposable) disposable.element);
                    }
                });
        if (disposable.element != null) {
            addDisposable((Disposable) disposable.element);
        }
    }

    public void showAddResult(EmptyResponse emptyResponse, RBookInfo book, String source, boolean showResult) {
        BookReaderContract.ReaderView viewCallback = getViewCallback();
        if (viewCallback != null) {
            viewCallback.onBookActionResult(emptyResponse, book, source, showResult);
        }
    }

    /**
     * Passes f to requestCoupon on the lazily created controller, with a null second argument.
     */
    public void setProgress(float f) {
        getReaderController().requestCoupon(f, null);
    }

    /**
     * Asks the controller for a coupon discount with a null argument. The getter creates the
     * controller if it does not exist yet.
     */
    public final void hideProgress() {
        PurchaseCouponRequester controller = getReaderController();
        if (controller != null) {
            controller.fetchCouponDiscount(null);
        }
    }

    /**
     * Bit 64 of i5 replaces recTuId with null, and every other argument passes through. Example:
     * i5 = 64 sends the request without recTuId.
     */
    public static void loadRecommend(BookDetailPresenter presenter, int i, String str, int i2, int i3, int i4, boolean z, String recTuId, int i5, Object obj) {
        presenter.loadRecommend(i, str, i2, i3, i4, z, (i5 & 64) != 0 ? null : recTuId);
    }

    /**
     * A bookId of -1 returns at once. The request carries i and page * i, so page 3 with i = 10
     * sends 10 and 30. In appendMode the view first gets onError("") and later
     * onRecommendBooksLoaded with switchRefreshBooks. Otherwise it gets onChaptersLoaded with
     * recConfList. On error, null goes to whichever of these two callbacks the mode selects.
     */
    public final void loadRecommend(final int bookId, final String bookName, final int chapterNum, final int page, final int i, final boolean appendMode, final String recTuId) {
        if (bookId == -1) {
            return;
        }
        if (appendMode) {
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onError("");
            }
        }
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        final BookRecRequest request = new BookRecRequest(CampaignStore.INSTANCE.getCampaignInfo(), null,
                Integer.valueOf(bookId), bookName, Integer.valueOf(i), Integer.valueOf(page * i), null, recTuId, 66,
                null);
        List<String> exps = new ArrayList<>();
        if (FeatureFlags.INSTANCE.isSeriesBookNewStyleEnabled()) {
            exps.add(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE.getDiv() + ":"
                    + FeatureFlags.getConfigValue(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE, null));
        }
        request.setExpGroups(exps);
        ApiTracker.INSTANCE.trackBegin("book_recommend");
        final long cost = System.currentTimeMillis();
        Observable observeOn = BookApiRepository.INSTANCE.loadDetailRecommendBooks(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        disposable.element = observeOn.subscribe((Consumer<ApiResponse>) it -> {
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "book_recommend", request.toString(), true,
                    System.currentTimeMillis() - cost, 0, "", it.getRespTime(), isDetached(), 0L, 256, null);
            ArrayList arrayList = null;
            if (appendMode) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    String name = bookName;
                    if (name == null) {
                        name = "";
                    }
                    if (it != null) {
                        ReaderRecResponse data = (ReaderRecResponse) it.getData();
                        if (data != null) {
                            arrayList = data.getSwitchRefreshBooks();
                        }
                    }
                    viewCallback.onRecommendBooksLoaded(name, chapterNum, arrayList);
                }
            } else {
                BookReaderContract.ReaderView viewCallback2 = getViewCallback();
                if (viewCallback2 != null) {
                    if (it != null) {
                        ReaderRecResponse data2 = (ReaderRecResponse) it.getData();
                        if (data2 != null) {
                            arrayList = data2.getRecConfList();
                        }
                    }
                    viewCallback2.onChaptersLoaded(arrayList);
                }
            }
            removeDisposable((Disposable) disposable.element);
        }, (Consumer<Throwable>) th -> {
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(th);
            String message = th.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "book_recommend", request.toString(), false,
                    System.currentTimeMillis() - cost, errorCode, message == null ? "" : message,
                    ApiTracker.INSTANCE.getResponseTime(th), isDetached(), 0L, 256, null);
            if (appendMode) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    String name = bookName;
                    if (name == null) {
                        name = "";
                    }
                    viewCallback.onRecommendBooksLoaded(name, chapterNum, null);
                }
            } else {
                BookReaderContract.ReaderView viewCallback2 = getViewCallback();
                if (viewCallback2 != null) {
                    viewCallback2.onChaptersLoaded((ArrayList) null);
                }
            }
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Forwards a chapter download to the chapter store with the "book_detail_page" source tag.
     */
    public final void setChapterPage(int bookId, List<RBookChapter> list, int totalChapters) {
        getChapterStore().downloadChapters(bookId, list, "book_detail_page", totalChapters);
    }

    /**
     * Forwards a chapter purchase to the chapter store unchanged, adding only the
     * "book_detail_page" tag.
     */
    public final void updateChapterPage(int i, int i2, List<RBookChapter> list, List<RBookChapter> list2, int i3, int i4, List<Integer> list3) {
        getChapterStore().purchaseChapters(i, i2, list, list2, "book_detail_page", i3, i4, list3);
    }

    /**
     * Asks the chapter store to prepare offline work for the book, tagged "book_detail_page".
     */
    public final void setPageIndex(int bookId, int totalChapters) {
        getChapterStore().prepareOffline(bookId, "book_detail_page", totalChapters);
    }

    /**
     * Updates only the first chapter whose number equals chapterNum.
     */
    public final void markChapter(int chapterNum, boolean cached, String cachePath, List<RBookChapter> list) {
        // A null list, or a list with no chapter of that number, leaves everything unchanged.
        if (list != null) {
            Iterator<RBookChapter> it = list.iterator();
            while (it.hasNext()) {
                RBookChapter chapter = it.next();

                if (chapter.getChapterNum() == chapterNum) {
                    chapter.setHasOfflineCache(cached);
                    chapter.setOfflineCachePath(cachePath);
                    return;
                }
            }
        }
    }

    /**
     * Does nothing unless z is true. Marks each chapter numbered within i..i2, both ends included,
     * as cached. It sets allChaptersOfflineCached only if the list is non-empty and every chapter,
     * including ones cached earlier, is cached. Example: chapters 1–5 with range 2..4 and nothing
     * cached before gives false, and chapters 1 and 5 must already be cached to give true.
     */
    public final void markChaptersInRange(boolean z, RBookInfo rBookInfo, int i, int i2) {
        if (z) {
            List<RBookChapter> list;
            if (rBookInfo != null) {
                list = rBookInfo.getChapterList();
            } else {
                list = null;
            }

            // Starts true only for a non-empty list, so an empty or missing list always ends
            // false.
            boolean allCached = false;
            if (!(list == null || list.size() == 0)) {
                allCached = true;
            }
            if (rBookInfo != null) {
                List<RBookChapter> chapterList = rBookInfo.getChapterList();
                if (chapterList != null) {
                    Iterator<RBookChapter> it = chapterList.iterator();
                    while (it.hasNext()) {
                        RBookChapter next = it.next();
                        int chapterNum = next.getChapterNum();
                        if (i <= chapterNum && chapterNum <= i2) {
                            next.setHasOfflineCache(true);
                        }
                        if (!next.hasOfflineCache()) {
                            allCached = false;
                        }
                    }
                }
            }
            if (rBookInfo != null) {
                rBookInfo.setAllChaptersOfflineCached(allCached);
            }
        }
    }

    /**
     * Spends R-coins on one chapter. The view first gets onError(""). On errorCode 0 the returned
     * balances are stored and the view gets onStatusChanged(true, bookId). Any other reply or a
     * thrown error gives onStatusChanged(false, bookId).
     */
    public final void unlockChapterWithRcoins(int chapterNum, int bookId, int reward, String tag) {

        BookReaderContract.ReaderView hideLoading = getViewCallback();
        if (hideLoading != null) {
            hideLoading.onError("");
        }

        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        String campaignInfo = CampaignStore.INSTANCE.getCampaignInfo();
        RCoinsRequest request = new RCoinsRequest(campaignInfo, null, null, null, "rcoin", tag,
                Integer.valueOf(reward), Integer.valueOf(chapterNum), Integer.valueOf(bookId), null, null, null, null,
                null, null, null, 65038, null);
        ApiTracker.INSTANCE.trackBegin("rcoins_free_chapter_ads");
        long startTime = System.currentTimeMillis();
        Observable observable = BookApiRepository.INSTANCE.consumeRCoinsFreeAds(request)
                .compose(RxSchedulers.INSTANCE.getTransformer());
        // cost holds the start time, not a duration. Each callback subtracts it from the current
        // time.
        final long cost = startTime;
        disposable.element = observable.subscribe((Consumer<ApiResponse>) it -> {
            // Only error code 0 counts as success. Every other reply is reported to the view as
            // onStatusChanged false.
            if (it != null && it.getErrorCode() == 0) {
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", true,
                        System.currentTimeMillis() - cost, 0, "", it.getRespTime(), isDetached(), 0L, 256, null);
                // Each balance is saved only when present. The page name below is set even when
                // data is null, in which case it becomes null.
                UserBalance userBalance = (UserBalance) it.getData();
                if (userBalance != null) {
                    Integer rcoinsBalance = userBalance.getBalance();
                    if (rcoinsBalance != null) {
                        RCoinManager.Companion.get().saveRcoinBalance(rcoinsBalance.intValue());
                    }
                }
                UserBalance userBalance2 = (UserBalance) it.getData();
                if (userBalance2 != null) {
                    Integer starBalance = userBalance2.getStarBalance();
                    if (starBalance != null) {
                        RCoinManager.Companion.get().setStarBalance(starBalance.intValue());
                    }
                }
                UserBalance userBalance3 = (UserBalance) it.getData();
                RCoinManager.Companion.get().setPageName(userBalance3 == null ? null : userBalance3.getStarBalanceTip());
                // The reward is stored as pending only when the landing is available but not yet
                // active.
                if (JoyLandingState.INSTANCE.isLandingAvailable() && !JoyLandingState.INSTANCE.isLandingActive()) {
                    JoyLandingState.INSTANCE.setPendingReward(reward);
                }

                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onStatusChanged(true, bookId);
                }
            } else {
                long elapsed = System.currentTimeMillis() - cost;
                int errorCode = it == null ? -1 : it.getErrorCode();
                String message = it == null ? null : it.getMessage();
                ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, elapsed,
                        errorCode, message == null ? "" : message, it.getRespTime(), isDetached(), 0L, 256, null);
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onStatusChanged(false, bookId);
                }
            }
            removeDisposable((Disposable) disposable.element);
        }, (Consumer<Throwable>) it -> {
            long elapsed = System.currentTimeMillis() - cost;
            int errorCode = ApiTracker.INSTANCE.getErrorCode3(it);
            String message = it.getMessage();
            ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "rcoins_free_chapter_ads", "", false, elapsed, errorCode,
                    message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), isDetached(), 0L, 256,
                    null);
            BookReaderContract.ReaderView viewCallback = getViewCallback();
            if (viewCallback != null) {
                viewCallback.onStatusChanged(false, bookId);
            }

            removeDisposable((Disposable) disposable.element);
        });
        this.addDisposable((Disposable) disposable.element);
    }

    /**
     * Only a collection with a positive id is sent, as a collection id with an empty book-id list.
     * On errorCode 0 it posts LIBRARY_DATA_UPDATE, reports success, stamps the read and add times,
     * marks the collection in the library and persists it. Other replies or errors report failure
     * and leave the collection unchanged.
     */
    public void addToCollection(NBookCollection bookList) {
        if (bookList == null) {
            return;
        }
        Integer bookListId = bookList.getBookListId();
        if ((bookListId == null ? -1 : bookListId.intValue()) <= 0) {
            return;
        }
        ArrayList collectionIds = new ArrayList<>();
        Integer bookListId2 = bookList.getBookListId();
        collectionIds.add(Integer.valueOf(bookListId2 != null ? bookListId2.intValue() : -1));

        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();

        ArrayList bookIds = new ArrayList<>();
        String campaignInfo = CampaignStore.INSTANCE.getCampaignInfo();
        NPBookLibRequest library = new NPBookLibRequest(bookIds, campaignInfo, null, null, null, collectionIds, null, 92,
                null);
        disposable.element = BookApiRepository.INSTANCE.addToLibrary(library)
                .compose(RxSchedulers.INSTANCE.getTransformer()).subscribe(response -> {
                    if (response != null && response.getErrorCode() == 0) {
                        EventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
                        BookReaderContract.ReaderView viewCallback = getViewCallback();
                        if (viewCallback != null) {
                            viewCallback.onStatusChanged(true);
                        }

                        bookList.setStartReadTime(System.currentTimeMillis());
                        bookList.setAddRecordTime(System.currentTimeMillis());
                        bookList.setIsInLibrary(1);
                        bookList.setAddToShelfType(true);
                        persistCollection(bookList);
                    } else {
                        BookReaderContract.ReaderView viewCallback = getViewCallback();
                        if (viewCallback != null) {
                            viewCallback.onStatusChanged(false);
                        }
                    }

                    removeDisposable((Disposable) disposable.element);
                }, t -> {
                    AppLogger.logError(t.getMessage());
                    BookReaderContract.ReaderView viewCallback = getViewCallback();
                    if (viewCallback != null) {
                        viewCallback.onStatusChanged(false);
                    }

                    removeDisposable((Disposable) disposable.element);
                });

        this.addDisposable((Disposable) disposable.element);
    }

    /**
     * On the io thread it refreshes the serial book list and saves the collection. The server sync
     * runs whether or not the save succeeded, and only a successful save posts
     * LIBRARY_RECORD_UPDATE.
     */
    private final void persistCollection(NBookCollection bookCollection) {
        if (bookCollection == null) {
            return;
        }
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();

        disposable.element = Observable.create(it -> {
            bookCollection.refreshSerialBookIdList();
            CollectionDao.saveCollection(bookCollection);
            it.onNext(true);
        }).subscribeOn(Schedulers.io()).subscribe(bool -> {
            EventBus.INSTANCE.post(AppEvent.LIBRARY_RECORD_UPDATE);
            syncCollectionRecord(bookCollection);
            removeDisposable((Disposable) disposable.element);
        }, t -> {
            syncCollectionRecord(bookCollection);
            removeDisposable((Disposable) disposable.element);
        });
        addDisposable((Disposable) disposable.element);
    }

    /**
     * Uploads the one converted record as a single-item list. The reply is not read, and errors
     * are only logged.
     */
    private final void syncCollectionRecord(NBookCollection bookList) {
        final Ref.ObjectRef disposable = new Ref.ObjectRef<>();

        NPCollectionRecordSync collectionRecord = toSyncRecord(bookList);
        if (collectionRecord == null) {
            return;
        }
        ArrayList records = new ArrayList<>();
        records.add(collectionRecord);

        NPCollectionRecordSyncRes recordSyncRes = new NPCollectionRecordSyncRes(records, 0,
                CampaignStore.INSTANCE.getCampaignInfo(), null, 10, null);

        disposable.element = LoginRepository.INSTANCE.updateBookCollectionRecord(recordSyncRes)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> removeDisposable((Disposable) disposable.element), t -> {
                    AppLogger.logError(t.getMessage());
                    removeDisposable((Disposable) disposable.element);
                });

        this.addDisposable((Disposable) disposable.element);
    }

    /**
     * Local times are in milliseconds and are sent in whole seconds with truncating division, so
     * 5999 ms becomes 5. A null collection yields null, which makes syncCollectionRecord skip the
     * upload.
     */
    private final NPCollectionRecordSync toSyncRecord(NBookCollection bookList) {
        if (bookList == null) {
            return null;
        }

        NPCollectionRecordSync syncRecord = new NPCollectionRecordSync(Integer.valueOf(-1), 0L, 0L, null, null, null,
                null, null, null, 510, null);
        syncRecord.setBookCollectionId(bookList.getBookListId());
        syncRecord.setAddRecordTime(bookList.getAddRecordTime() / 1000L);
        syncRecord.setLastReadTime(bookList.getLastRecordTime() / 1000L);
        syncRecord.setLastReadBookId(bookList.getLastBookId());
        syncRecord.setBookListName(bookList.getBookListName());
        syncRecord.setBookListCover(bookList.getBookListCover());
        syncRecord.setBookListSquareCover(bookList.getBookListSquareCover());
        syncRecord.setIsInLibrary(Integer.valueOf(bookList.getIsInLibrary()));

        return syncRecord;
    }

    /**
     * Returns the proxy when it is a ReaderView, otherwise null. Every view call in this class
     * goes through here and is skipped on null.
     */
    public BookReaderContract.ReaderView getViewCallback() {
        BaseView listener = this.getProxy(BookReaderContract.ReaderView.class);
        return listener instanceof BookReaderContract.ReaderView ? (BookReaderContract.ReaderView) listener : null;
    }

    /**
     * Disposes the holder and detaches the chapter store before the base class teardown runs.
     */
    @Override
    public void destroy(boolean DEBUG) {
        ReviewRepository holder = this.disposableHolder;
        if (holder != null) {
            holder.dispose();
        }

        this.getChapterStore().detach();
        super.destroy(DEBUG);
    }

    /**
     * Unlike destroy, this also disposes the reader controller's work and empties bookInfoCache,
     * and it does not call the base destroy. The holder disposed here is not recreated.
     */
    public final void clearAll() {
        ReviewRepository holder = this.disposableHolder;
        if (holder != null) {
            holder.dispose();
        }

        this.getChapterStore().detach();
        this.getReaderController().disposeAll();
        this.bookInfoCache.clear();
    }

    /**
     * Attaching the listener here forces the lazy chapter store into existence at construction.
     * Each store event is relayed to one ReaderView callback, for example onChapterUnlock to
     * onChapterChanged, and is dropped when no view is attached.
     */
    public BookDetailPresenter() {
        this.disposableHolder = new ReviewRepository();
        this.getChapterStore().attach((PurchaseEventListener) (new PurchaseEventListener() {
            @Override
            public void onPurchaseHint(int chapterId, boolean isFirst, String source) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onChapterLoaded(chapterId, isFirst, source);
                }
            }

            @Override
            public void onOfflinePurchase(NOfflineBookPurchase offlinePurchaseRecord, boolean isSuccess, String message) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onOfflinePurchaseResult(offlinePurchaseRecord, isSuccess, message);
                }
            }

            @Override
            public void onReadProgress(int bookId, int sourceChapterId, int chapterId, float progress) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onReadProgressUpdated(bookId, sourceChapterId, chapterId, progress);
                }
            }

            @Override
            public void onChapterUnlock(int bookId, int sourceChapterId, int chapterId, boolean isSuccess, int unlockType) {
                BookReaderContract.ReaderView viewCallback = getViewCallback();
                if (viewCallback != null) {
                    viewCallback.onChapterChanged(bookId, sourceChapterId, chapterId, isSuccess, unlockType);
                }
            }
        }));
    }
}
