package app.discover.adapter;

import android.content.Context;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReaderChapterInfo;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Presenter for the reader screen. Storage and pagination work runs on the io scheduler, and each
 * subscription is registered with the view and removed again in its own callback.
 */
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart chapterPageCalJoinPoint = null;
    private static Annotation chapterPageCalAnnotation;
    private final Lazy ioScheduler$delegate;

    private final ReaderPresenter view;
    private final Lazy bookRepo$delegate;

    /**
     * Pagination body invoked through the tracking aspect. Returns null when there is no content
     * or no chapter text, so callers must accept a null page list.
     */
    static final ArrayList buildChapterPages$lambda$12(BookReadPresenter presenter, NBookChapterContent $self_$this$content, Integer bookId, int chapterNum, int total, JoinPoint joinPoint) {
        if (($self_$this$content == null ? null : $self_$this$content.getChapterContent()) == null) {
            return null;
        }
        // Header space is 60 dp plus the current title size in sp, both converted to pixels and
        // truncated to an int.
        int headerReserve = (int) (DensityUtils.INSTANCE.dpToPx$default(DensityUtils.INSTANCE, null, 60.0F, 1, null)
                + DensityUtils.INSTANCE.spToPx$default(DensityUtils.INSTANCE, null, ReadSettings.INSTANCE.getTitleSize(), 1, null));
        // In full-screen mode the height comes from ReadProgress. Otherwise it is the screen
        // dimension minus 80 dp minus ReadProgress's fallback height.
        int layoutHeight = FeatureFlags.INSTANCE.isFullScreen()
                ? ReadProgress.getLineCountOrDefault$default(ReadProgress.Companion.getInstance(), false, 1, null)
                : DensityUtils.INSTANCE.getScreenDimension$default(DensityUtils.INSTANCE, null, 1, null)
                - DensityUtils.INSTANCE.dpToPx$default(DensityUtils.INSTANCE, null, 80.0F, 1, null)
                - ReadProgress.Companion.getInstance().getFallbackHeight();
        int fontPx = ReadProgress.Companion.getInstance().getFontPixels();
        int lineGap = ReadProgress.Companion.getInstance().getLineSpacing();
        // The last argument is true only for the horizontal slide page style.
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
        try {
            // The argument array must keep the order of mvm's parameters, with the ints boxed.
            JoinPoint joinPoint = Factory.makeJP(chapterPageCalJoinPoint, this, this, new Object[]{$self$content, bookId, Boxes.box(chapterNum), Boxes.box(total)});
            TrackMethodAspect aspect = TrackMethodAspect.getInstance();
            // This order matches buildChapterPages$lambda$12's parameters, with the join point
            // last.
            Object[] closureArgs = {this, $self$content, bookId, Boxes.box(chapterNum), Boxes.box(total), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ChapterContentJob(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = chapterPageCalAnnotation;
            if (annotation == null) {
                // The lookup uses the method name and exact parameter types. Renaming mvm or
                // changing its signature makes this throw, and the catch below rethrows it.
                annotation = BookReadPresenter.class
                        .getDeclaredMethod("mvm", NBookChapterContent.class, Integer.class, int.class, int.class)
                        .getAnnotation(PageEvent.class);
                chapterPageCalAnnotation = annotation;
            }
            return (ArrayList) aspect.aroundTrackMethod(proceedingJoinPoint, (PageEvent) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public final void recordBookRead(RBookInfo $this$recordBookRead, int lastReadChapter, int lastReadPage, int lastChapterOffset, float bookReadProgress, boolean onShelf, int totalPageNum, boolean addRecord, boolean hadFirstRead, boolean openFromLib, long bookReadTime, NBookLongSeries bookLongSeriesItem) {
        if ($this$recordBookRead == null) {
            return;
        }
        // Ref holders let the values be filled in or read from inside the Rx lambdas.
        Ref.ObjectRef curChapterItem = new Ref.ObjectRef();
        List<RBookChapter> chapterList = $this$recordBookRead.getChapterList();
        if (chapterList != null) {
            Iterator<RBookChapter> it = chapterList.iterator();
            while (it.hasNext()) {
                RBookChapter t = it.next();
                // There is no break, so when several chapters share a display number, the last one
                // in the list wins.
                if (t.getDisplayChapterNum() == lastReadChapter) {
                    curChapterItem.element = t;
                }
            }
        }
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // Building and saving the record runs on io, and the result is delivered on the main
        // thread.
        Observable io2 = Observable.create(it -> recordBookRead$lambda$22($this$recordBookRead, curChapterItem, lastReadChapter, lastReadPage, lastChapterOffset, bookReadProgress, bookLongSeriesItem, onShelf, openFromLib, hadFirstRead, totalPageNum, this, addRecord, bookReadTime, it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        // The subscription is stored in the ref so the completion callback can unregister it from
        // the view.
        disposable2.element = io2.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<? super Boolean>) it2 -> recordBookRead$lambda$26(addRecord, this, disposable2, it2));
        ReaderPresenter readerPresenter = this.view;
        // With no view attached the work still runs, but the subscription is not registered
        // anywhere.
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    public final void loadBookChapterCount(int bookId, int bookChapterNum) {
        // Non-positive ids or chapter numbers are ignored.
        if (bookId <= 0 || bookChapterNum <= 0) {
            return;
        }
        // The key is bookId and chapter joined by an underscore, e.g. book 12, chapter 3 gives
        // "12_3".
        RBookReaderChapterInfo bookReaderChapterInfo = new RBookReaderChapterInfo(bookId + "_" + bookChapterNum, bookId, bookChapterNum);
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.BooleanRef insertSuccess = new Ref.BooleanRef();
        Observable<Boolean> io2 = Observable.create(it -> loadBookChapterCount$lambda$30$lambda$28(insertSuccess, bookReaderChapterInfo, it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        // There is no observeOn here, so the callback runs on the io thread.
        disposable.element = io2.subscribe(it2 -> loadBookChapterCount$lambda$30$lambda$29(this, disposable, it2));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    // A record counts as read through when its start day matches and both the required chapter and the last page are reached.
    private final boolean isRecordCurrent(RBookReadRecord readRecord) {
        // Target chapter: a serial-typed book uses its serial chapter number. Another in-serial
        // book uses the check interval, capped at the chapter count (interval 10, 6 chapters gives
        // 6). Anything else uses the full chapter count.
        int checkChapterNum;
        if (readRecord.isInSerial()) {
            if (readRecord.isSerialType()) {
                checkChapterNum = readRecord.getSerialChapterNum();
            } else {
                checkChapterNum = AudioRecConfig.INSTANCE.getInstance().getCheckInterval(Long.valueOf(readRecord.getAddRecordTime()));
                if (checkChapterNum > readRecord.getChapterCount()) {
                    checkChapterNum = readRecord.getChapterCount();
                }
            }
        } else {
            checkChapterNum = readRecord.getChapterCount();
        }
        // Dates are compared as formatted day strings, so any times on the same calendar day count
        // as equal.
        boolean isTodayRecord = Intrinsics.areEqual((Object) DateUtils2.formatCompactDate(readRecord.getStartRecordTime()), (Object) DateUtils2.formatCompactDate(UserInfoStore.INSTANCE.getFirstLaunchTime()));
        // A total page of 0 always meets the page condition.
        return isTodayRecord && readRecord.getLastReadChapter() >= checkChapterNum && readRecord.getLastReadPage() >= readRecord.getTotalPage();
    }

    public final void loadBookStatus(long bookId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The read-time update runs on io, and its value is only used to trigger unregistering.
        Observable<Long> io2 = Observable.create(it -> loadBookStatus$lambda$34(it)).subscribeOn(Schedulers.io());
        Ref.ObjectRef disposable2 = disposable;
        disposable.element = io2.subscribe(it2 -> loadBookStatus$lambda$36(this, disposable, it2));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable2.element);
        }
    }

    public final void setReadingActive(boolean active) {
        if (active) {
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            Observable<Boolean> io2 = Observable.create(it -> setReadingActive$lambda$39$lambda$37(it)).subscribeOn(Schedulers.io());
            Ref.ObjectRef disposable2 = disposable;
            disposable.element = io2.subscribe(it2 -> setReadingActive$lambda$39$lambda$38(this, disposable, it2));
            ReaderPresenter readerPresenter = this.view;
            if (readerPresenter != null) {
                readerPresenter.addDisposable((Disposable) disposable2.element);
            }
        } else {
            // Finishing runs synchronously on the caller's thread, while starting is scheduled on
            // io.
            ReadProgress.Companion.getInstance().finishReading();
        }
    }

    public final void loadChapters(Integer num, List<RBookChapter> chapters, int currentChapterNum, boolean isSerial) {
        // A null book id is looked up as -1. The current chapter and both neighbours are fetched
        // from the unlock cache.
        NBookChapterContent cachedChapter = ReaderUnlockCache.INSTANCE.getInstance().getCachedChapter(num == null ? -1 : num.intValue(), currentChapterNum);
        NBookChapterContent cachedChapter2 = ReaderUnlockCache.INSTANCE.getInstance().getCachedChapter(num == null ? -1 : num.intValue(), currentChapterNum - 1);
        NBookChapterContent cachedChapter4 = ReaderUnlockCache.INSTANCE.getInstance().getCachedChapter(num != null ? num.intValue() : -1, currentChapterNum + 1);
        // The asynchronous path is taken only when the current chapter is cached. Missing
        // neighbours are simply not paginated.
        if (cachedChapter != null) {
            Ref.ObjectRef preContent = new Ref.ObjectRef();
            Ref.ObjectRef curContent = new Ref.ObjectRef();
            Ref.ObjectRef nextContent = new Ref.ObjectRef();
            Ref.ObjectRef readRecord = new Ref.ObjectRef();
            Ref.BooleanRef chapterLocked = new Ref.BooleanRef();
            Ref.IntRef chapterReviewNum = new Ref.IntRef();
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            Observable<Boolean> io2 = Observable.create(it -> loadChapters$lambda$4(chapters, cachedChapter, cachedChapter2, cachedChapter4, readRecord, num, this, curContent, currentChapterNum, preContent, nextContent, chapterLocked, chapterReviewNum, it)).subscribeOn(Schedulers.io());
            Ref.ObjectRef disposable2 = disposable;
            disposable.element = io2.observeOn(AndroidSchedulers.mainThread()).subscribe(it2 -> loadChapters$lambda$8(curContent, this, preContent, currentChapterNum, nextContent, disposable, chapterReviewNum, readRecord, chapterLocked, it2));
            ReaderPresenter readerPresenter = this.view;
            if (readerPresenter != null) {
                readerPresenter.addDisposable((Disposable) disposable2.element);
            }
        } else {
            loadChapters$default(this, num, chapters, currentChapterNum, isSerial, false, 0, false, 0, false, 480, null);
        }
    }

    private final static void storeChapterAndRefresh$lambda$42(int $bookId, Ref.IntRef $targetChapterId, Ref.ObjectRef $bookChapterVerticalContent, Ref.ObjectRef $originChapterContent, BookReadPresenter this$0, Ref.ObjectRef $bookChapterHorizontalContent, Ref.ObjectRef $bookReadRecord, Ref.BooleanRef $chapterLocked, Ref.ObjectRef $disposable, Boolean it) throws NoSuchMethodException {
        // On success the chapter is cached before the view is refreshed.
        ReaderUnlockCache.INSTANCE.getInstance().cacheChapter($bookId, $targetChapterId.element, (NBookChapterContent) $bookChapterVerticalContent.element, (ArrayList) $originChapterContent.element);
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.showReadRecord((ArrayList) $bookChapterHorizontalContent.element, (RBookReadRecord) $bookReadRecord.element, $targetChapterId.element, false, false, true, $chapterLocked.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void storeChapterAndRefresh$lambda$43(BookReadPresenter this$0, Ref.ObjectRef $bookChapterHorizontalContent, Ref.ObjectRef $bookReadRecord, Ref.IntRef $targetChapterId, Ref.BooleanRef $chapterLocked, Ref.ObjectRef $disposable, Throwable it) throws NoSuchMethodException {
        // On failure the view gets the same refresh without caching, so the reader still leaves
        // its loading state.
        ReaderPresenter readerPresenter = this$0.view;
        if (readerPresenter != null) {
            readerPresenter.showReadRecord((ArrayList) $bookChapterHorizontalContent.element, (RBookReadRecord) $bookReadRecord.element, $targetChapterId.element, false, false, true, $chapterLocked.element);
        }
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void recordBookRead$lambda$22(RBookInfo $this_recordBookRead, Ref.ObjectRef $curChapterItem, int $lastReadChapter, int $lastReadPage, int $lastChapterOffset, float $bookReadProgress, NBookLongSeries $bookLongSeriesItem, boolean $onShelf, boolean $openFromLib, boolean $hadFirstRead, int $totalPageNum, BookReadPresenter this$0, boolean $addRecord, long $bookReadTime, ObservableEmitter it) {
        // A null book id concatenates as "null", e.g. "null_Title", while the numeric field below
        // falls back to 0.
        String bookKey = $this_recordBookRead.getBookId() + "_" + $this_recordBookRead.getBookName();
        Integer bookId2 = $this_recordBookRead.getBookId();
        RBookReadRecord bookReadRecord = new RBookReadRecord(bookKey, bookId2 != null ? bookId2.intValue() : 0, false, null, null,
                null, 0L, 0L, 0L, 0L, 0, 0, 0, 0, 0.0F, 0, false, 0, false, false, 0, false, false, null, 0, 0, null,
                false, 0, 0, 0, false, false, false, false, null, null, null, null, null, false, false, false, null,
                false, null, 0, null, 0, 0, 0, null, null, null, false, false, false, false, 0L, 0, 0, null, null, 0, 0,
                0, 0, 0, 0, null, null, null, null, 0, -4, -1, 1023, null);
        Integer isForbidden = $this_recordBookRead.getIsForbidden();
        // Only an explicit 0 marks the book enabled, so a null flag counts as disabled.
        bookReadRecord.setBookEnabled(isForbidden != null && isForbidden.intValue() == 0);
        bookReadRecord.setBookCoverImgUrl($this_recordBookRead.getBookCoverUrl());
        bookReadRecord.setBookName($this_recordBookRead.getBookName());
        bookReadRecord.setBookAuthor($this_recordBookRead.getBookAuthor());
        RBookChapter rBookChapter = (RBookChapter) $curChapterItem.element;
        bookReadRecord.setLastChapterTitle(rBookChapter != null ? rBookChapter.getTitle() : null);
        RBookChapter rBookChapter2 = (RBookChapter) $curChapterItem.element;
        bookReadRecord.setLastReadChapterId(rBookChapter2 != null ? rBookChapter2.getChapterId() : null);
        // This must be set before isRecordCurrent runs, which compares its day.
        bookReadRecord.setStartRecordTime(System.currentTimeMillis());
        bookReadRecord.setLastReadChapter($lastReadChapter);
        bookReadRecord.setLastReadPage($lastReadPage);
        bookReadRecord.setLastPagePosition($lastChapterOffset);
        bookReadRecord.setLastReadProgress($bookReadProgress);
        Integer chapterCount = $this_recordBookRead.getChapterCount();
        bookReadRecord.setChapterCount(chapterCount != null ? chapterCount.intValue() : 0);
        bookReadRecord.setInSerial($this_recordBookRead.getIsInSerial());
        // A volume of a long series other than its first book is not put on the shelf here.
        boolean isOtherSeriesBook = false;
        if ($bookLongSeriesItem != null) {
            Integer firstBookId = $bookLongSeriesItem.getFirstBookId();
            Integer bookId3 = $this_recordBookRead.getBookId();
            // A series book without an id, or whose id differs from the series' first book (a
            // missing first id compares as -1), is treated as another volume.
            if (bookId3 == null || (firstBookId == null ? -1 : firstBookId.intValue()) != bookId3.intValue()) {
                isOtherSeriesBook = true;
            }
        }
        if (isOtherSeriesBook) {
            bookReadRecord.setOnShelf(false);
        } else {
            bookReadRecord.setOnShelf($onShelf);
            // Add time is stamped only for books that may go on the shelf. Last record time is
            // also skipped when opened from the library.
            bookReadRecord.setAddRecordTime(System.currentTimeMillis());
            if (!$openFromLib) {
                bookReadRecord.setLastRecordTime(System.currentTimeMillis());
            }
        }
        bookReadRecord.setHadFirstRead($hadFirstRead);
        Integer isOfflinePurchased = $this_recordBookRead.getIsOfflinePurchased();
        bookReadRecord.setHadPurchasedOffLine(isOfflinePurchased != null && isOfflinePurchased.intValue() == 1);
        Integer chapterCount2 = $this_recordBookRead.getChapterCount();
        // When the chapter count is missing, the configured default is used instead.
        bookReadRecord.setSerialDailyUpdate(chapterCount2 == null ? AudioRecConfig.INSTANCE.getInstance().getDefaultChapterCount() : chapterCount2.intValue());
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
        // This must come after every field isRecordCurrent reads: serial flags, serial chapter
        // number, add time, chapter count, start time, last chapter and page, and total page.
        bookReadRecord.setReadComplete(this$0.isRecordCurrent(bookReadRecord));
        bookReadRecord.setExpireRemaining($this_recordBookRead.getExpireRemaining());
        bookReadRecord.setExpireDate($this_recordBookRead.getExpireDate());
        bookReadRecord.setSupportOffline($this_recordBookRead.getSupportOffline());
        bookReadRecord.setPurchaseKeep(Integer.valueOf($this_recordBookRead.getPurchaseKeep()));
        // The shelf type is the inverse of addRecord.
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
        boolean z = true;
        // The ad lock is only marked checked past chapter 1. Otherwise it keeps the constructor's
        // value.
        if ($lastReadChapter > 1) {
            bookReadRecord.setChapterAdLockChecked(true);
        }
        RBookChapter rBookChapter3 = (RBookChapter) $curChapterItem.element;
        bookReadRecord.setLastReadRealChapter(rBookChapter3 != null ? rBookChapter3.getRawChapterNum() : -1);
        RBookChapter rBookChapter4 = (RBookChapter) $curChapterItem.element;
        // Section fields are copied only when the matched chapter has section info. Otherwise they
        // are reset to null, -1 and 0 so stale values are not kept.
        if (rBookChapter4 == null || !rBookChapter4.hasSectionInfo()) {
            z = false;
        }
        if (z) {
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
        if (languageCode != null) {
            bookReadRecord.setLanguageCode(languageCode);
        }
        // Emits the store's result, which drives the exit prompt and loading state on the main
        // thread.
        it.onNext(ReadRecordDao.insertOrUpdateRecord(bookReadRecord, true));
    }

    private final static void recordBookRead$lambda$26(boolean $addRecord, BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean it) {
        // The desktop widget is refreshed only when the user has added it.
        if (KeyValueStore.Companion.getDefault().getBoolean("ADD_WIDGET_TO_DESKTOP", false)) {
            ReadingWidgetUpdater.Companion.getInstance2().refresh((Context) AppContextHolder.INSTANCE.getContext(), false);
        }
        // The exit prompt appears only when a record was requested and the store reported true.
        if ($addRecord && it.booleanValue()) {
            ReaderPresenter readerPresenter = this$0.view;
            if (readerPresenter != null) {
                readerPresenter.onExitPrompt();
            }
        }
        EventBus.instance.post(EventType2.LIBRARY_RECORD_UPDATE);
        ReaderPresenter readerPresenter2 = this$0.view;
        if (readerPresenter2 != null) {
            // The loading flag mirrors the store's result.
            readerPresenter2.setLoading(it.booleanValue());
        }
        ReaderPresenter readerPresenter3 = this$0.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) $disposable.element);
        }
    }

    private final static void loadBookChapterCount$lambda$30$lambda$28(Ref.BooleanRef $insertSuccess, RBookReaderChapterInfo $bookReaderChapterInfo, ObservableEmitter it) {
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
        ReadProgress.Companion.getInstance().startReading();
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
            Iterator iterator = $chapters.iterator();
            while (iterator.hasNext()) {
                RBookChapter item = (RBookChapter) iterator.next();
                // Unlike recordBookRead, the first chapter matching the display number is taken.
                if (item.getDisplayChapterNum() == $currentChapterNum) {
                    chapter = item;
                    break;
                }
            }
            if (chapter != null) {
                $chapterLocked.element = chapter.isChapterAdLock();
                Integer reviewNum = chapter.getReviewNum();
                // A missing review count is treated as 0.
                $chapterReviewNum.element = reviewNum == null ? 0 : reviewNum.intValue();
                ChapterAdUnlockStore.INSTANCE.syncChapterUnlocks($bookId == null ? -1 : $bookId.intValue(), chapter);
            }
        }
        if ($curChapter != null) {
            // The total passed to pagination is the list size, or 0 when there is no list.
            $curContent.element = this$0.mvm($curChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        if ($preChapter != null) {
            $preContent.element = this$0.mvm($preChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        if ($nextChapter != null) {
            $nextContent.element = this$0.mvm($nextChapter, $bookId, $currentChapterNum, $chapters == null ? 0 : $chapters.size());
        }
        // The record is only handed to the page loader when the current chapter produced pages.
        $readRecord.element = ReadRecordDao.findEnabledRecordByBookId($bookId);
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $curContent.element, $currentChapterNum, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        // Neighbours are built for the chapters before and after, and a null page list is passed
        // when a neighbour was not cached.
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $preContent.element, $currentChapterNum - 1, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        ReaderPageLoader.buildPageList$default(this$0.getBookLoader(), (ArrayList) $nextContent.element, $currentChapterNum + 1, $curContent.element != null ? (RBookReadRecord) $readRecord.element : null, false, 0, 24, null);
        it.onNext(true);
    }
}
