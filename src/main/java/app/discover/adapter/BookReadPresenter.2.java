package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.aspectj.lang.JoinPoint;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads book detail into a BookReadView and syncs series, read records, download and ad-unlock
 * state. The view may be null, so every view call is guarded.
 */
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart ajc$staticPart = null;
    private static Annotation ajc$annotation;
    private final BookReadView view;

    /**
     * Error path of the book detail request. It reports the failed call, shows the expiry toast
     * for two codes, and still shows an unloaded book to the view.
     */
    private static final void handleDetailError(BookDetailRequest $request, long startTime, BookReadPresenter this$0,
            Ref.ObjectRef $mLongSeriesBook, Ref.ObjectRef $disposable, Throwable e) {
        Intrinsics.checkNotNullParameter($request, "$request");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($mLongSeriesBook, "$mLongSeriesBook");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        StatReporter reporter = StatReporter.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(e, "error");
        int errorCode = reporter.getErrorCode(e);
        StatReporter reporter1 = StatReporter.INSTANCE;
        String requestText = $request.toString();
        long duration = System.currentTimeMillis() - startTime;
        String message = e.getMessage();
        // A null error message is reported as an empty string.
        String errorMessage = message == null ? "" : message;
        long serverTime = StatReporter.INSTANCE.getServerTime(e);
        BookReadView view = this$0.view;
        // First-load falls back to false once the view is gone.
        StatReporter.reportApi$default(reporter1, "book_detail", requestText, false, duration, errorCode, errorMessage,
                serverTime, view == null ? false : view.isFirstLoad(), 0L, 256, null);
        // These codes mean the book detail is no longer available
        if (errorCode == 40101 || errorCode == 40109) {
            ToastHelper.show$default(ToastHelper.INSTANCE, (Context) NovelApp.Companion.getApp(),
                    NovelApp.Companion.getApp().getString(com.teltavik.fiction.read.story.book.R.string.book_detail_expire), null, 0,
                    0, 24, null);
        }
        BookReadView view1 = this$0.view;
        if (view1 != null) {
            // The view gets null book info, not loaded, start chapter 0, and the long series held
            // before the request.
            view1.showBookInfo(null, false, false, 0, (NBookLongSeries) $mLongSeriesBook.element);
        }
        ReaderLog.logError(e.getMessage());
        BookReadView view2 = this$0.view;
        if (view2 != null) {
            // The subscription is dropped from the view once the error is handled.
            view2.removeDisposable((Disposable) $disposable.element);
        }
    }

    /**
     * Returns (all downloaded, series). The series is non-null only for book type 1 with series
     * data, and not when series are offline and none is stored. The series path always reports
     * false for all downloaded.
     */
    private final Pair<Boolean, NBookLongSeries> parseDetailResponse(int bookId, ApiResult<BookDetailData> result,
            RBookReadRecord record) {
        BookDetailData data = result.getData();
        Integer nullId = null;
        LongSeriesData seriesData = data == null ? null : data.getLongSeries();
        int detailBookId = -1;
        if (seriesData != null) {
            BookDetailData data1 = result.getData();
            int bookType = data1 == null ? 0 : data1.getBookType();
            int isCurrentBook = 1;
            if (bookType == 1) {
                BookDetailData data2 = result.getData();
                int seriesId;
                LongSeriesData seriesData1;
                if (data2 != null && (seriesData1 = data2.getLongSeries()) != null) {
                    seriesId = seriesData1.getSeriesId();
                } else {
                    seriesId = -1;
                }
                NBookLongSeries series = LongSeriesDao.findBySeriesId(seriesId);
                // Without a stored series the requested book is handled on its own
                if (ReaderConfig.Companion.isLongSeriesOffline() && series == null) {
                    BookDetailData data3 = result.getData();
                    if (data3 != null) {
                        BookDetailData data4 = result.getData();
                        RBookInfo info;
                        LongSeriesData seriesData2;
                        ArrayList<RBookInfo> list;
                        if (data4 != null && (seriesData2 = data4.getLongSeries()) != null
                                && (list = seriesData2.getBookList()) != null) {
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
                        // If no listed book matches the requested id, the book info becomes null
                        // and saveBookInfo receives null.
                        data3.setBookInfo(info);
                    }
                    BookDataHelper helper = BookDataHelper.INSTANCE;
                    BookDetailData data4 = result.getData();
                    BookDataHelper.saveBookInfo$default(helper, data4 == null ? null : data4.getBookInfo(), record, 0, 4, null);
                    boolean allDownloaded = syncChapterStates(result, bookId);
                    return new Pair<>(allDownloaded, null);
                }
                // A new series object is built only when none is stored. Otherwise the stored
                // series is updated in place from the server list.
                if (series == null) {
                    series = new NBookLongSeries(null, null, null, null, null, 0L, 0L, 0L, 0, 0, 0, 0L, null, null,
                            null, null, null, null, null, false, 1048575, null);
                }
                BookDetailData data3 = result.getData();
                Integer longSeriesId;
                LongSeriesData seriesData2;
                if (data3 != null && (seriesData2 = data3.getLongSeries()) != null) {
                    longSeriesId = seriesData2.getSeriesId();
                } else {
                    longSeriesId = -1;
                }
                series.setSeriesId(longSeriesId);
                BookDetailData data4 = result.getData();
                ArrayList<RBookInfo> list;
                LongSeriesData seriesData3;
                if (data4 != null && (seriesData3 = data4.getLongSeries()) != null) {
                    list = seriesData3.getBookList();
                } else {
                    list = null;
                }
                series.setBookList(list);
                ArrayList<RBookInfo> list1 = series.getBookList();
                Integer firstBookId;
                RBookInfo info;
                if (list1 == null || (info = (RBookInfo) CollectionsKt.firstOrNull((List) list1)) == null
                        || (firstBookId = info.getBookId()) == null) {
                    // -1 marks an empty or missing list, or a first book without an id; the same
                    // holds for the last book id below.
                    firstBookId = -1;
                }
                series.setFirstBookId(firstBookId);
                ArrayList<RBookInfo> list2 = series.getBookList();
                Integer lastBookId;
                RBookInfo info1;
                if (list2 == null || (info1 = (RBookInfo) CollectionsKt.lastOrNull((List) list2)) == null
                        || (lastBookId = info1.getBookId()) == null) {
                    lastBookId = -1;
                }
                series.setLastBookId(lastBookId);
                ArrayList<RBookInfo> list3 = series.getBookList();
                if (list3 != null) {
                    int index = 0;
                    for (Object o : list3) {
                        int nextIndex = index + 1;
                        // Index counter guard: the loop throws rather than continue with a
                        // negative index after wrapping.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        RBookInfo book = (RBookInfo) o;
                        RBookReadRecord bookRecord = ReadRecordDao.findRecord(book.getBookId());
                        // Books without a read record report chapter 1 as read.
                        book.setReadChapter(bookRecord == null ? 1 : bookRecord.getChapterNum());
                        // The first book carries the shelf state of the whole series
                        if (index == 0) {
                            // Shelf state flows one way only. If the series is on the shelf and
                            // the first book's record exists but is off it, the record is put on
                            // the shelf and saved. Otherwise the series copies the record's state,
                            // so a missing record takes the series off the shelf.
                            if (series.getOnShelf() == 1 && (bookRecord == null || bookRecord.isOnShelf() ? 0 : 1) != 0) {
                                bookRecord.setOnShelf(true);
                                bookRecord.setShelfTime(System.currentTimeMillis());
                                ReadRecordDao.save$default(bookRecord, false, 2, null);
                            } else {
                                series.setOnShelf(bookRecord == null || !bookRecord.isOnShelf() ? 0 : 1);
                            }
                            Long shelfTime;
                            if (bookRecord == null) {
                                shelfTime = null;
                            } else {
                                shelfTime = bookRecord.getShelfTime();
                            }
                            series.setShelfTime(shelfTime == null ? series.getShelfTime() : shelfTime.longValue());
                        }
                        BookDataHelper.INSTANCE.saveBookInfo(book, bookRecord, index);
                        Integer currentBookId = series.getCurrentBookId();
                        // The current book is taken from the stored current id only when that id
                        // differs from the requested book. When they are equal, this loop leaves
                        // the current book and record as they were.
                        if ((currentBookId == null || currentBookId.intValue() != bookId)
                                && Intrinsics.areEqual(book.getBookId(), series.getCurrentBookId())) {
                            series.setCurrentRecord(bookRecord);
                            series.setCurrentBook(book);
                        }
                        index = nextIndex;
                    }
                    Unit unit = Unit.INSTANCE;
                }
                // If no current book is set, the first listed book becomes current. It gets the
                // caller's record only when it is the requested book; otherwise its own record is
                // looked up, which may be null.
                if (series.getCurrentBook() == null) {
                    BookDetailData data5 = result.getData();
                    RBookInfo firstBook;
                    LongSeriesData seriesData4;
                    ArrayList<RBookInfo> list4;
                    if (data5 != null && (seriesData4 = data5.getLongSeries()) != null
                            && (list4 = seriesData4.getBookList()) != null) {
                        firstBook = (RBookInfo) CollectionsKt.firstOrNull((List) list4);
                    } else {
                        firstBook = null;
                    }
                    series.setCurrentBook(firstBook);
                    RBookInfo currentBook = series.getCurrentBook();
                    Integer currentId;
                    if (currentBook == null || (currentId = currentBook.getBookId()) == null
                            || currentId.intValue() != bookId) {
                        isCurrentBook = 0;
                    }
                    if (isCurrentBook != 0) {
                        series.setCurrentRecord(record);
                    } else {
                        RBookInfo currentBook1 = series.getCurrentBook();
                        series.setCurrentRecord(ReadRecordDao.findRecord(currentBook1 != null ? currentBook1.getBookId() : nullId));
                    }
                }
                ArrayList<RBookInfo> list4 = series.getBookList();
                if (list4 != null) {
                    for (RBookInfo book : list4) {
                        Integer id = book.getBookId();
                        syncBookChapterStates(book, id == null ? 0 : id.intValue());
                    }
                    Unit unit = Unit.INSTANCE;
                }
                RBookInfo currentBook = series.getCurrentBook();
                RBookInfo currentBook1 = series.getCurrentBook();
                int currentBookId;
                Integer id;
                if (currentBook1 != null && (id = currentBook1.getBookId()) != null) {
                    currentBookId = id;
                } else {
                    currentBookId = 0;
                }
                // The current book is synced once more under its own id, or 0 when it has none.
                syncBookChapterStates(currentBook, currentBookId);
                series.refresh();
                return new Pair<>(false, series);
            }
        }
        // Reached when there is no series data or the book type is not 1.
        BookDetailData data1 = result.getData();
        if (data1 != null) {
            RBookInfo info = data1.getBookInfo();
            if (info != null) {
                Integer id = info.getBookId();
                if (id != null) {
                    // detailBookId stays -1 when the response has no book info or id, and the
                    // series lookup below then uses -1.
                    detailBookId = id;
                }
            }
        }
        // The book is no longer part of a series, so a stored series is dropped
        NBookLongSeries series = LongSeriesDao.findByBookId(detailBookId);
        if (series != null) {
            LongSeriesDao.delete(series);
            Unit unit = Unit.INSTANCE;
            Unit unit1 = Unit.INSTANCE;
        }
        BookDataHelper helper = BookDataHelper.INSTANCE;
        BookDetailData data2 = result.getData();
        BookDataHelper.saveBookInfo$default(helper, data2 == null ? null : data2.getBookInfo(), record, 0, 4, null);
        boolean allDownloaded = syncChapterStates(result, bookId);
        return new Pair<>(allDownloaded, null);
    }

    /**
     * Marks or triggers the countdown unlock for the chapter held by the pay manager's pay info. A
     * null book or null pay info does nothing.
     */
    private final void checkCountdownUnlock(RBookInfo info) {
        if (info == null) {
            return;
        }
        NPReaderChapterPayInfo payInfo = ReaderPayManager.Companion.getInstance().getChapterPayInfo();
        if (payInfo != null) {
            int chapterIndex = payInfo.getChapterIndex();
            RBookChapter chapter = null;
            int none = 0;
            // chapterIndex is 1-based. A chapter is looked up only for 1 <= index <= list size, so
            // index 3 on a 2-chapter list leaves chapter null.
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
            // The countdown is shown only while remaining seconds are zero or more and the chapter
            // is still locked.
            if (payInfo.matches(bookId == null ? -1 : bookId.intValue(), chapter == null ? -1 : chapter.getDisplayChapterNum())
                    && payInfo.getRemainSeconds() >= 0 && (chapter != null && !chapter.isUnlocked() ? 1 : none) != 0
                    && chapter != null) {
                chapter.setCountdownActive(true);
            }
            // Once the countdown has run out, the chapter is unlocked
            if (chapter != null) {
                int payBookId = payInfo.getBookId();
                Integer bookId1 = info.getBookId();
                if (bookId1 != null && payBookId == bookId1.intValue()) {
                    Integer bookId2 = info.getBookId();
                    // At exactly 0 remaining seconds both blocks run: the countdown flag is set
                    // and the unlock is requested. The unlock also needs a positive book id
                    // matching the pay info.
                    if ((bookId2 != null ? bookId2.intValue() : noId) > 0 && payInfo.getRemainSeconds() <= 0
                            && !chapter.isUnlocked()) {
                        unlockChapter(payInfo.getBookId(), payInfo.getChapterIndex(), "countdown");
                    }
                }
            }
        }
    }

    /**
     * Copies download state from the download store onto the response chapters and records
     * ad-unlocked chapters. Returns false for a null result.
     */
    private final boolean syncChapterStates(ApiResult<BookDetailData> result, int bookId) {
        // For a non-null result the value is recomputed from the chapter list at the end, even
        // when the response code is non-zero.
        boolean allDownloaded = result != null;
        if (result != null) {
            int code = result.getCode();
            List<RBookChapter> list = null;
            if (code == 0) {
                BookDetailData data = result.getData();
                int downloadOn;
                RBookInfo info;
                Integer status;
                if (data != null && (info = data.getBookInfo()) != null && (status = info.getDownloadStatus()) != null
                        && status.intValue() == 1) {
                    downloadOn = 1;
                } else {
                    downloadOn = 0;
                }
                if (downloadOn != 0) {
                    BookDetailData data1 = result.getData();
                    List<RBookChapter> chapters;
                    RBookInfo info1;
                    if (data1 != null && (info1 = data1.getBookInfo()) != null) {
                        chapters = info1.getChapterList();
                    } else {
                        chapters = null;
                    }
                    if (chapters != null) {
                        // Download flag and info are copied from stored chapters onto network
                        // chapters matched by chapterNum. Each stored chapter scans the whole
                        // network list.
                        List<RBookChapter> storedChapters = getDownloadStore().getChapters(bookId);
                        BookDetailData data2 = result.getData();
                        List<RBookChapter> netChapters;
                        RBookInfo info2;
                        if (data2 != null && (info2 = data2.getBookInfo()) != null) {
                            netChapters = info2.getChapterList();
                        } else {
                            netChapters = null;
                        }
                        ArrayList<NBookChapterAdUnLock> adUnlocks = BookDataHelper.getAdUnlocks(bookId);
                        List unlockedNums;
                        if (adUnlocks == null) {
                            unlockedNums = null;
                        } else {
                            Iterable<NBookChapterAdUnLock> iterable = (Iterable) adUnlocks;
                            Collection collection = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                            for (NBookChapterAdUnLock unlock : iterable) {
                                collection.add(unlock.getChapterNum());
                            }
                            unlockedNums = (List) collection;
                        }
                        // Chapter numbers already saved as ad unlocks. The list is built once
                        // before the loops and is not updated by the saves below.
                        List unlockedChapters = unlockedNums == null ? CollectionsKt.emptyList() : unlockedNums;
                        if (storedChapters != null) {
                            for (RBookChapter stored : storedChapters) {
                                // Ad-unlock handling runs only when code is 0, downloads are on
                                // and stored chapters exist.
                                if (netChapters == null) {
                                    continue;
                                }
                                for (RBookChapter chapter : netChapters) {
                                    if (stored.getChapterNum() == chapter.getChapterNum()) {
                                        chapter.setDownloaded(stored.isDownloaded());
                                        chapter.setDownloadInfo(stored.getDownloadInfo());
                                    }
                                    // Chapters unlocked by ad are saved once
                                    if (chapter.getUnlockType() == 1) {
                                        chapter.setCountdownActive(false);
                                        if (!unlockedChapters.contains(chapter.getChapterNum())) {
                                            int chapterNum = chapter.getChapterNum();
                                            int chapterId = chapter.getChapterId();
                                            int sectionIndex = chapter.getSectionIndex();
                                            BookDetailData data3 = result.getData();
                                            int unlockMode;
                                            RBookInfo info3;
                                            if (data3 != null && (info3 = data3.getBookInfo()) != null) {
                                                unlockMode = info3.getUnlockMode();
                                            } else {
                                                unlockMode = 0;
                                            }
                                            // unlockMode 1 is passed as the vip flag. The save
                                            // itself runs asynchronously.
                                            saveChapterAdUnlock(bookId, chapterNum, true, chapterId, sectionIndex, unlockMode == 1);
                                            List<RBookChapterCreativeConf> confs = chapter.getCreativeConfs();
                                            if (confs == null) {
                                                // This continue moves to the next network chapter
                                                // and skips only the creative records.
                                                continue;
                                            }
                                            for (RBookChapterCreativeConf conf : confs) {
                                                recordChapterCreative(bookId, chapter.getChapterId(), conf.getCreativeId());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            BookDetailData data = result.getData();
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

    /**
     * Same download merge for one book, with the result also stored on the book. A null book
     * counts as not all downloaded.
     */
    private final boolean syncBookChapterStates(RBookInfo info, int bookId) {
        boolean allDownloaded;
        if (info == null) {
            allDownloaded = false;
        } else {
            allDownloaded = true;
        }
        if (info != null) {
            Integer status = info.getDownloadStatus();
            if (status != null && status.intValue() == 1 && info.getChapterList() != null) {
                List<RBookChapter> storedChapters = getDownloadStore().getChapters(bookId);
                List<RBookChapter> netChapters = info.getChapterList();
                if (storedChapters != null) {
                    for (RBookChapter stored : storedChapters) {
                        if (netChapters == null) {
                            continue;
                        }
                        for (RBookChapter chapter : netChapters) {
                            if (stored.getChapterNum() == chapter.getChapterNum()) {
                                chapter.setDownloaded(stored.isDownloaded());
                                chapter.setDownloadInfo(stored.getDownloadInfo());
                            }
                        }
                    }
                }
            }
            allDownloaded = isAllDownloaded(info.getChapterList());
            if (info != null) {
                info.setAllDownloaded(allDownloaded);
            }
        }
        return allDownloaded;
    }

    /**
     * True only for a non-empty list whose chapters are all downloaded. Two downloaded chapters
     * give true; an empty or null list gives false.
     */
    private final boolean isAllDownloaded(List<RBookChapter> list) {
        boolean result = false;
        boolean notEmpty;
        if (list != null && !((Collection) list).isEmpty()) {
            notEmpty = true;
        } else {
            notEmpty = false;
        }
        if (list != null) {
            for (RBookChapter chapter : list) {
                if (!chapter.isDownloaded()) {
                    return result;
                }
            }
            result = notEmpty;
            return result;
        }
        return notEmpty;
    }

    /**
     * Logs serial flags, resolves the start chapter, shows the book, then loads tasks and the end
     * page.
     */
    private final void onBookInfoLoaded(RBookInfo info, boolean loaded, RBookReadRecord record, NBookLongSeries series) {
        StringBuilder builder = new StringBuilder().append("isSerialByNet=");
        int seriesId = -1;
        int serialByNet;
        Integer serial;
        if (info != null && (serial = info.getSerialByNet()) != null) {
            serialByNet = serial;
        } else {
            serialByNet = -1;
        }
        ReaderLog.log("N_READER_ONGOING_STATUS",
                builder.append(serialByNet).append(",isRealSerial=").append(info == null ? -1 : info.getRealSerial()).toString());
        boolean inSeries = true;
        int isSerial;
        Integer serial1;
        if (info != null && (serial1 = info.getSerialByNet()) != null && serial1.intValue() == 1) {
            isSerial = 1;
        } else {
            isSerial = 0;
        }
        if (isSerial != 0 || (info == null || info.getRealSerial() != 1 ? 0 : 1) != 0) {
            PreferenceStore store = PreferenceStore.Companion.getInstance();
            // info is non-null here because both branches of the condition above require it.
            Long remain = info.getSerialRemainSeconds();
            store.putLong("serial_remain_seconds", remain == null ? 0L : remain.longValue());
        }
        // Works out the chapter to open from the read record
        int startChapter;
        // With section split off, a positive network chapter number wins. Every case not matched
        // by these branches falls back to the record's chapterNum, or 0 without a record.
        if (!ReaderConfig.Companion.isSectionSplitEnabled() && (record == null ? 0 : record.getNetChapterNum()) > 0) {
            if (record != null) {
                startChapter = record.getNetChapterNum();
            } else {
                startChapter = 0;
            }
        } else if (ReaderConfig.Companion.isSectionSplitEnabled()
                && TextUtils.isEmpty((CharSequence) (record == null ? null : record.getChapterMark()))
                && (record == null ? 0 : record.getChapterNum()) > 1) {
            // The network chapter number is used only when there is no local progress; otherwise
            // the local chapter number is used.
            if ((record == null ? 0 : record.getLocalProgress()) <= 0 && (record == null ? 0 : record.getNetChapterNum()) > 0) {
                if (record != null) {
                    startChapter = record.getNetChapterNum();
                } else {
                    startChapter = 0;
                }
            } else if (record != null) {
                startChapter = record.getChapterNum();
            } else {
                startChapter = 0;
            }
            float progress = record == null ? 0.0F : record.getProgress();
            List<RBookChapter> list;
            RBookChapter chapter;
            if (info != null && (list = info.getChapterList()) != null) {
                chapter = null;
                // If several entries share the chapter number, the last one in the list is kept.
                for (RBookChapter item : list) {
                    if (item.getChapterNum() == startChapter) {
                        chapter = item;
                    }
                }
            } else {
                chapter = null;
            }
            // A sectioned chapter opens at the section matching the read progress
            if (chapter != null && (chapter.isSectioned() ? 1 : 0) != 0 && chapter.getSectionCount() > 0) {
                int targetSection = chapter.getSectionCount();
                // Picks the section from read progress, clamped to 1..sectionCount. With 4
                // sections, progress 0.3 gives ceil(1.2) = 2, progress 0 gives 1, and progress 1.2
                // gives ceil(4.8) = 5, which stays at 4.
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
                // If no entry has both the chapter number and the target section, reading starts
                // at chapter 1 instead of the stored position.
                if (sectionChapter == null) {
                    startChapter = 1;
                } else {
                    startChapter = sectionChapter.getDisplayChapterNum();
                }
            } else if (chapter != null) {
                startChapter = chapter.getDisplayChapterNum();
            }
        } else if (record != null) {
            startChapter = record.getChapterNum();
        } else {
            startChapter = 0;
        }
        BookReadView view = this.view;
        if (view != null) {
            view.showBookInfo(info, loaded, record == null ? true : record.isNewBook(), startChapter, series);
        }
        checkCountdownUnlock(info);
        updateReaderState();
        loadExtraInfo$default(this, null, null, 3, null);
        // Tasks are loaded when the pay manager's list is null or empty.
        if (ReaderPayManager.Companion.getInstance().getTaskList() != null) {
            ArrayList<RTaskInfoItem> list = ReaderPayManager.Companion.getInstance().getTaskList();
            if ((list == null ? 0 : list.size()) <= 0) {
                loadDiscoverTasks();
            }
        } else {
            loadDiscoverTasks();
        }
        ReaderStateManager.Companion.getInstance().refresh();
        // The end page is "book_end" when neither realSerial nor serialByNet is 1, otherwise
        // "ongoing".
        if ((info == null || info.getRealSerial() != 1 ? 0 : 1) == 0) {
            int isSerial1;
            Integer serial2;
            if (info != null && (serial2 = info.getSerialByNet()) != null && serial2.intValue() == 1) {
                isSerial1 = 1;
            } else {
                isSerial1 = 0;
            }
            if (isSerial1 == 0) {
                // Without a series, inSeries is false and seriesId stays -1.
                if (series == null) {
                    inSeries = false;
                }
                if (series != null) {
                    Integer longSeriesId = series.getLongSeriesId();
                    if (longSeriesId != null) {
                        seriesId = longSeriesId;
                    }
                }
                loadEndPageInfo(info, "book_end", inSeries, seriesId);
                return;
            }
        }
        if (series == null) {
            inSeries = false;
        }
        if (series != null) {
            Integer longSeriesId = series.getLongSeriesId();
            if (longSeriesId != null) {
                seriesId = longSeriesId;
            }
        }
        loadEndPageInfo(info, "ongoing", inSeries, seriesId);
    }

    public final void saveChapterAdUnlock(int bookId, int chapterNum, boolean unlocked, int chapterId, int sectionIndex,
            boolean vip) {
        // Key is bookId and chapterNum joined by an underscore, so book 12 chapter 3 gives "12_3".
        String bookCode = bookId + "_" + chapterNum;
        // The holder lets the callbacks reach the subscription created by this same statement.
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        BookReadPresenter presenter = this;
        disposable.element = Observable.<Boolean>create(emitter -> emitChapterAdUnlock(bookCode, bookId, chapterNum, unlocked,
                chapterId, sectionIndex, vip, emitter)).subscribeOn(Schedulers.io())
                .subscribe(b -> onAdUnlockSaved(presenter, disposable, b), e -> onAdUnlockError(e));
        BookReadView view = this.view;
        if (view != null) {
            // The subscription is tracked by the view only when a view is present.
            view.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void emitChapterAdUnlock(String $bookCode, int bookId, int chapterNum, boolean unlocked,
            int chapterId, int sectionIndex, boolean vip, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter($bookCode, "$bookCode");
        Intrinsics.checkNotNullParameter(it, "it");
        // The unlock time is taken when the emission runs on the subscribe scheduler, not when the
        // call is made.
        it.onNext(BookDataHelper.saveAdUnlock(new NBookChapterAdUnLock($bookCode, bookId, System.currentTimeMillis(),
                chapterNum, unlocked, chapterId, sectionIndex, vip)));
    }

    private static final void onAdUnlockSaved(BookReadPresenter this$0, Ref.ObjectRef $disposable, Boolean b) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        BookReadView view = this$0.view;
        if (view != null) {
            view.removeDisposable((Disposable) $disposable.element);
        }
    }

    private static final void onAdUnlockError(Throwable e) {
        // Failures are only printed, and the view's disposable list is not touched here.
        e.printStackTrace();
    }

    /**
     * Saves a creative record for a chapter off the calling thread, using the same subscription
     * tracking as saveChapterAdUnlock.
     */
    public final void recordChapterCreative(int bookId, int chapterId, int creativeId) {
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        BookReadPresenter presenter = this;
        disposable.element = Observable.<Boolean>create(emitter -> emitChapterCreative(presenter, bookId, chapterId, creativeId,
                emitter)).subscribeOn(Schedulers.io())
                .subscribe(b -> onChapterCreativeSaved(presenter, disposable, b), e -> onChapterCreativeError(e));
        BookReadView view = this.view;
        if (view != null) {
            view.addDisposable((Disposable) disposable.element);
        }
    }
}
