/*
 * Drives the reading screen. It takes events from the reader view and the reading code, hands
 * loading, unlocking, purchase, task and reporting work to a BookReadPresenter it creates for
 * itself, and passes results back to a ReaderCallbacks.ReaderView obtained through getProxy. Each
 * hand-off first checks that the presenter or view is non-null. The class also keeps a little
 * reader state: the immersive unlock chapter, a one-shot immersive flag and a sticky auto-unlock
 * flag. It edits RBookChapter lists in place, and it reads and writes read records on an RxJava io
 * thread, with each Disposable registered until its result arrives.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderExitPathInfo;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * getProxy, addDisposable and removeDisposable are inherited from the superclass chain, since they
 * are called here without being declared.
 */
public final class ReaderPresenter
        extends BookCollectionPresenter<LoadListener>
        implements ReaderCallbacks.ChapterContentListener, PurchaseEventListener {

    /**
     * Static description of the join point handed to the login aspect in luu. initJoinPoints sets
     * it once when the class loads.
     */
    private static JoinPoint.StaticPart finishOngoingJoinPoint;
    /**
     * AccountCmd annotation of luu. It is null until the first luu call reads it by reflection,
     * and that value is reused afterwards.
     */
    private static Annotation finishOngoingAnnotation;
    /**
     * Sticky flag: openBookChapter only ever sets it to true and nothing shown here clears it.
     * Once on, later recordBookRead calls keep receiving true.
     */
    private boolean autoUnlock;
    private RBookInfo bookInfo;
    /**
     * One-shot guard for checkImmersiveRead. Nothing shown here resets it, so startImmersiveRead
     * is asked for at most once per instance.
     */
    private boolean immersiveTriggered;
    /**
     * Display number of the first chapter marked as immersive point, or -1 while none has been
     * found. updateUnlockChapterId writes it; loadChapters and checkImmersiveRead read it.
     */
    private int unlockChapterId = -1;
    /**
     * Built at construction with this presenter as its argument. Every delegating method still
     * checks it for null before use.
     */
    private BookReadPresenter presenter = new BookReadPresenter(this);

    static {
        // Runs once at class load, so finishOngoingJoinPoint exists before any luu call.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NPReaderPresenter.kt", ReaderPresenter.class);
        // The signature strings and the trailing number go to the AspectJ Factory as they stand.
        // The resulting static part is what makeJP uses in luu.
        finishOngoingJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("11", "gotoLogin", "com.teltavik.fiction.read.story.book.reader.presenter.NPReaderPresenter", "",
                        "", "", "void"), 1015);
    }

    /**
     * Static accessor, so the anonymous ConnectivityCheck classes can reach the private presenter
     * through an explicit instance.
     */
    public static final BookReadPresenter presenterOf(ReaderPresenter it) {
        return it.presenter;
    }

    public final void setBookInfo(RBookInfo RBookInfo) {
        bookInfo = RBookInfo;
    }

    public final int getUnlockChapterId() {
        return this.unlockChapterId;
    }

    /**
     * Forwards to BookReadPresenter.openBook unchanged; a missing presenter makes this a no-op.
     */
    public final void openBook(RBookInfo RBookInfo, int chapterId, boolean isOnline, NBookCollection NBookCollection,
                               NBookLongSeries NBookLongSeries, boolean isDescriptionMood, String source) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.openBook(RBookInfo, chapterId, isOnline, NBookCollection, NBookLongSeries, isDescriptionMood, source);
        }
    }

    public void queryReadRecord(Integer bookId, int detailBookId, int detailEntrance, String bookListId, String source) {
        // The presenter call sits inside the check() callback handed to
        // OnlineWorkRunner.ConnectivityCheck.check, so it runs only when and if that helper
        // invokes check().
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                BookReadPresenter bookReadPresenter = presenterOf(ReaderPresenter.this);
                if (bookReadPresenter != null) {
                    bookReadPresenter.queryReadRecord(bookId, detailBookId, detailEntrance, bookListId, source);
                }
            }
        });
    }

    // Fills in the arguments left out, as flagged in the mask i4.
    public static void unlockChapterRange(ReaderPresenter readerPresenter, int i, int i2, List list,
                                          int i3, boolean z, boolean z2, int i4, Object obj) {
        // Mask bits map to arguments: 8 resets the count i3 to 0, 16 sets z to true and 32 sets z2
        // to false. For example, mask 24 with i3 = 4 gives count 0 and z true, so the
        // single-chapter branch runs.
        int count_ad = (i4 & 8) != 0 ? 0 : i3;
        boolean z3 = (i4 & 16) != 0 ? true : z;
        boolean z4 = (i4 & 32) != 0 ? false : z2;
        readerPresenter.unlockChapterRange(i, i2, list, count_ad, z3, z4);
    }

    /**
     * Clears the ad lock on chapters of the list and records each unlock through
     * saveChapterAdUnlock, passing i, z and z2 through unchanged. Chapter numbers are 1-based:
     * number n is list index n - 1. A positive count i3 walks a range starting at i2; otherwise
     * only i2 is handled. Each handled chapter's linked chapters from its unlock config are
     * cleared and recorded as well. A null list does nothing at all.
     */
    public final void unlockChapterRange(int i, int i2, List<RBookChapter> list, int i3, boolean z,
                                         boolean z2) {
        if (list != null) {
            // The loop is inclusive at both ends, so i3 + 1 numbers are processed: i2 = 4 and i3 =
            // 2 visit 4, 5 and 6.
            if (i3 > 0) {
                int lastChapter = i2 + i3;
                for (int i4 = i2; i4 <= lastChapter; i4++) {
                    AppLogger.log("N_APPLOVIN_MAX", Intrinsics.stringPlus("needUnlockChapterId:", Integer.valueOf(i4)));
                    RBookChapter rBookChapter2;
                    // Numbers past the end fall back to the last chapter. With 10 chapters and
                    // number 12, list.get(9) supplies the raw number and section, while
                    // saveChapterAdUnlock still receives 12. Numbers below 1 give a null chapter,
                    // so -1 is sent for both raw number and section.
                    if (i4 >= 1) {
                        if (i4 <= list.size()) {
                            rBookChapter2 = list.get(i4 - 1);
                        } else {
                            rBookChapter2 = list.get(list.size() - 1);
                        }
                    } else {
                        rBookChapter2 = null;
                    }

                    int rawChapterNum2 = rBookChapter2 == null ? -1 : rBookChapter2.getRawChapterNum();
                    int sectionIndex2 = rBookChapter2 == null ? -1 : rBookChapter2.getSectionIndex();
                    if (rBookChapter2 != null) {
                        rBookChapter2.setChapterAdLock(false);
                    }

                    BookReadPresenter bookReadPresenter = this.presenter;
                    if (bookReadPresenter != null) {
                        // Called even when the chapter is null, so an unlock is recorded for every
                        // number in the range.
                        bookReadPresenter.saveChapterAdUnlock(i, i4, z, rawChapterNum2, sectionIndex2, z2);
                    }

                    if (rBookChapter2 != null) {
                        NPUnlockConf unlockConf2 = rBookChapter2.getUnlockConf();
                        if (unlockConf2 != null) {
                            List<Integer> linkedChapters2 = unlockConf2.getLinkedChapters();
                            if (linkedChapters2 != null) {
                                Iterator<Integer> it2 = linkedChapters2.iterator();

                                while (it2.hasNext()) {
                                    int intValue2 = ((Number) it2.next()).intValue();
                                    // Skips the chapter's own number and any number outside
                                    // 1..size. Each remaining linked chapter is cleared and
                                    // recorded with its own raw number and section.
                                    if (intValue2 != i4 && intValue2 >= 1 && intValue2 <= list.size()) {
                                        RBookChapter linkedChapter = CollectionsKt.getOrNull(list, intValue2 - 1);
                                        if (linkedChapter != null) {
                                            linkedChapter.setChapterAdLock(false);
                                        }

                                        BookReadPresenter bookReadPresenter2 = this.presenter;
                                        if (bookReadPresenter2 != null) {
                                            bookReadPresenter2.saveChapterAdUnlock(i, intValue2, z,
                                                    linkedChapter == null ? -1 : linkedChapter.getRawChapterNum(),
                                                    linkedChapter == null ? -1 : linkedChapter.getSectionIndex(), z2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                RBookChapter rBookChapter = null;
                // Unlike the range branch, an out-of-range i2 does not fall back to the last
                // chapter. The chapter stays null and -1 is recorded for raw number and section.
                if (1 <= i2 && i2 <= list.size()) {
                    rBookChapter = list.get(i2 - 1);
                }

                if (rBookChapter != null) {
                    rBookChapter.setChapterAdLock(false);
                }

                int rawChapterNum = rBookChapter == null ? -1 : rBookChapter.getRawChapterNum();
                int sectionIndex = rBookChapter == null ? -1 : rBookChapter.getSectionIndex();
                BookReadPresenter bookReadPresenter = this.presenter;
                if (bookReadPresenter != null) {
                    bookReadPresenter.saveChapterAdUnlock(i, i2, z, rawChapterNum, sectionIndex, z2);
                }

                if (rBookChapter != null) {
                    NPUnlockConf unlockConf = rBookChapter.getUnlockConf();
                    if (unlockConf != null) {
                        List<Integer> linkedChapters = unlockConf.getLinkedChapters();
                        if (linkedChapters != null) {
                            for (Iterator<Integer> it = linkedChapters.iterator(); it.hasNext(); ) {
                                int intValue = ((Number) it.next()).intValue();
                                if (intValue != i2 && intValue >= 1 && intValue <= list.size()) {
                                    RBookChapter linkedChapter = CollectionsKt.getOrNull(list, intValue - 1);
                                    if (linkedChapter != null) {
                                        linkedChapter.setChapterAdLock(false);
                                    }
                                    BookReadPresenter bookReadPresenter2 = this.presenter;
                                    if (bookReadPresenter2 != null) {
                                        bookReadPresenter2.saveChapterAdUnlock(i, intValue, z,
                                                linkedChapter == null ? -1 : linkedChapter.getRawChapterNum(),
                                                linkedChapter == null ? -1 : linkedChapter.getSectionIndex(),
                                                z2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when z is true. It adds the key for chapter i2 and split i3 to that chapter's
     * ad-split list unless the key is already there. It then asks the presenter to record the
     * creative, even when the list is null or the key was present.
     */
    public final void recordChapterUnlock(int i, int i2, int i3, boolean z, List<RBookChapter> list) {
        if (z) {
            if (list != null) {
                boolean z2 = true;
                RBookChapter chapter = null;
                if (1 <= i2 && i2 <= list.size()) {
                    chapter = list.get(i2 - 1);
                }
                // Remembers which ad split of the chapter has been unlocked.
                String unlockKey = i2 + "_" + i3;
                ArrayList<String> adSplitUnlockList;
                // z2 stays true only when the chapter exists and its list already holds the key,
                // so the add below happens once per key and no duplicates build up. Example: i2 =
                // 5, i3 = 2 gives key 5_2, and a second identical call adds nothing.
                if (chapter == null || (adSplitUnlockList = chapter.getAdSplitUnlockList()) == null || !adSplitUnlockList.contains(unlockKey)) {
                    z2 = false;
                }
                if (!z2 && chapter != null) {
                    ArrayList<String> adSplitUnlockList2 = chapter.getAdSplitUnlockList();
                    if (adSplitUnlockList2 != null) {
                        adSplitUnlockList2.add(unlockKey);
                    }
                }
            }
            BookReadPresenter bookReadPresenter = this.presenter;
            if (bookReadPresenter == null) {
                return;
            }
            bookReadPresenter.recordChapterCreative(i, i2, i3);
        }
    }

    /**
     * Because unlockChapterId starts at -1, the first call fills it from this list before loading.
     * A chapter number of 0 or less goes through the static defaults overload with chapter 1 and 0
     * in the sixth position. A positive i is passed both as the chapter and in that sixth
     * position.
     */
    @Override
    public void queryBookOneChapterContent(Integer num, String str, List<RBookChapter> list, int i,
                                           boolean z, boolean z2, boolean hasNext, boolean z4) {
        if (this.unlockChapterId < 1) {
            updateUnlockChapterId(list);
        }

        if (i <= 0) {
            BookReadPresenter bookReadPresenter = this.presenter;
            if (bookReadPresenter != null) {
                BookReadPresenter.loadChapters(bookReadPresenter, num, list, 1,
                        z, z2, 0, hasNext, this.unlockChapterId, z4,
                        32, null);
            }
        } else {
            BookReadPresenter bookReadPresenter2 = this.presenter;
            if (bookReadPresenter2 != null) {
                bookReadPresenter2.loadChapters(num, list, i, z, z2,
                        i, hasNext, this.unlockChapterId, z4);
            }
        }
    }

    public void onChapterReadStatus(int bookId, boolean isFirstChapter, boolean z2, int offsetBefore, int offsetAfter) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.showChapterLoad(bookId, isFirstChapter, z2, offsetBefore, offsetAfter);
        }
    }

    /**
     * Shows the book in the view first, then recomputes unlockChapterId from the book's chapter
     * list. A null book leaves the id unchanged.
     */
    public void setBookInfoAndCollection(RBookInfo RBookInfo, boolean isLocal, boolean isWholeBook, int chapterCount, NBookLongSeries NBookLongSeries) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.showBookInfo(RBookInfo, isLocal, isWholeBook, chapterCount, NBookLongSeries);
        }

        updateUnlockChapterId(RBookInfo == null ? null : RBookInfo.getChapterList());
    }

    /**
     * Stores the display number of the first chapter whose isImmersivePoint is 1. If nothing
     * matches, or the list is null, the earlier value is kept. Example: markers on display numbers
     * 8 and 15 give 8.
     */
    private final void updateUnlockChapterId(List<RBookChapter> list) {
        Object object;
        if (list != null) {
            Iterator iterator = list.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    object = null;
                    break;
                }

                object = iterator.next();
                if (((RBookChapter) object).getIsImmersivePoint() == 1) {
                    break;
                }
            }

            RBookChapter RBookChapter = (RBookChapter) object;
            if (RBookChapter != null) {
                unlockChapterId = RBookChapter.getDisplayChapterNum();
            }
        }
    }

    public void showChapterList(ArrayList<ReaderPageItem> arrayList, RBookReadRecord RBookReadRecord, int i,
                                boolean isReverse, boolean showAd, boolean isRefresh, boolean isNext) throws NoSuchMethodException {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView == null) {
            return;
        }
        readerView.showChapterList(arrayList, RBookReadRecord, i, isReverse, showAd, isRefresh, isNext);
    }

    /**
     * z3 can only switch autoUnlock on; a false z3 keeps the earlier value. The presenter
     * therefore gets the stored flag rather than z3 itself.
     */
    public void openBookChapter(RBookInfo RBookInfo, int i, int i2, int i3, float f, boolean z, int i4, boolean z2, boolean z3, boolean z4, long j, NBookLongSeries NBookLongSeries) {
        if (z3) {
            this.autoUnlock = z3;
        }

        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.recordBookRead(RBookInfo, i, i2, i3, f, z, i4, z2, this.autoUnlock, z4, j, NBookLongSeries);
        }
    }

    public final void setUnlockChapter(int i, int i2) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.saveReaderSettingValue(i, i2);
        }
    }

    public void onDurationChanged(long j) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadBookStatus(j);
        }
    }

    public void onNightModeFlag(boolean active) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.setReadingActive(active);
        }
    }

    /**
     * Two overloads share this name: this one loads a chapter page, and the three-argument one
     * below saves chapter settings. Both send -1 for a null bookId.
     */
    public void onChapterSettingsChanged(Integer bookId, int i, List<RBookChapter> list, boolean z) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadChapterPage(i, list, bookId != null ? bookId : -1, z);
        }
    }

    public void onChapterSettingsChanged(Integer bookId, int i, List<RBookChapter> list) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.saveChapterSettings(i, list, bookId != null ? bookId : -1);
        }
    }

    /**
     * extractGameCreative removes a leading active game creative from the list before the view
     * sees it, and its return value is dropped here. showTaskList does the same but calls
     * showChapters instead of appendChapters.
     */
    public void showTaskSummary(ArrayList<ReaderPageItem> arrayList, int selectedOrder) {
        extractGameCreative(arrayList);

        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.appendChapters(arrayList, selectedOrder);
        }

    }

    public void showTaskList(ArrayList<ReaderPageItem> arrayList, int selectedOrder) {
        extractGameCreative(arrayList);
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.showChapters(arrayList, selectedOrder);
        }
    }

    /**
     * Returns the title of the first chapter whose display number equals i. It returns an empty
     * string when the list is null or no chapter matches. Example: display numbers 1, 2, 3 and i =
     * 2 give the second chapter's title.
     */
    public final String getChapterTitle(int i, List<RBookChapter> list) {
        String title = "";
        if (list != null) {
            Iterator<RBookChapter> iterator = list.iterator();
            RBookChapter chapter;
            do {
                if (!iterator.hasNext()) {
                    return title;
                }
                chapter = iterator.next();
            } while (chapter.getDisplayChapterNum() != i);

            title = chapter.getTitle();
        }
        return title;
    }

    public final void onChapterSync(Integer num, List<RBookChapter> list, int currentChapterNum, boolean isSerial) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadChapters(num, list, currentChapterNum, isSerial);
        }
    }

    public void onBookIdChanged(Integer bookId) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadReadDuration(bookId);
        }
    }

    public void onShowRecord(Long l) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.showRewardCount(l);
        }
    }

    public void setLoadingState() {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.clearContent();
        }
    }

    /**
     * Does nothing unless the retention switch in FeatureSwitches is on; then it requests
     * recommended books with the three numbers unchanged.
     */
    public void onVoteState(int i, int i2, int i3) {
        FeatureSwitches firebaseRemoteConfig = FeatureSwitches.INSTANCE;
        if (!firebaseRemoteConfig.isNorRetentionOn()) {
            return;
        }

        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.requestRecommendedBooks(i, i2, i3);
        }
    }

    public final void onExitPrompt() {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.loadChapterQuestions();
    }

    public void onExitPromptDismiss() {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView == null) {
            return;
        }

        readerView.dismissDialog();
    }

    /**
     * getProxy yields a BaseView, and the instanceof test turns any other type into null. That is
     * why each view call in this class checks for null.
     */
    public ReaderCallbacks.ReaderView getReaderView() {
        BaseView view = getProxy(ReaderCallbacks.ReaderView.class);
        if (view != null && (view instanceof ReaderCallbacks.ReaderView)) {
            return (ReaderCallbacks.ReaderView) view;
        } else {
            return null;
        }
    }

    // Fills in the arguments left out, as flagged in the mask i2.
    public static void updateAutoUnlockState(ReaderPresenter readerPresenter, int i, RBookInfo RBookInfo,
                                             boolean z, boolean z2, boolean z3, NBookLongSeries NBookLongSeries, int i2, Object obj) {
        // Bit 16 sets z3 to false and bit 32 drops the series. No other bit is read, so i,
        // RBookInfo, z and z2 are always passed as given.
        if ((i2 & 16) != 0) {
            z3 = false;
        }
        if ((i2 & 32) != 0) {
            NBookLongSeries = null;
        }
        readerPresenter.updateAutoUnlockState(i, RBookInfo, z, z2, z3, NBookLongSeries);
    }

    /**
     * Computes two flags for updateReadState. With a series, z3 survives only if the series' last
     * serial book id equals this book's id, where a null id counts as -1; without a series z3
     * passes through. z4 marks the read point i as the end: true when i is at least the chapter
     * count, or at least the serial chapter count while z is true. It is false for i <= 0.
     */
    public final void updateAutoUnlockState(int i, RBookInfo RBookInfo, boolean z, boolean z2, boolean z3,
                                            NBookLongSeries NBookLongSeries) {
        boolean isSingle;
        boolean z4 = true;

        if (NBookLongSeries != null) {
            int lastSerialBookId = NBookLongSeries.getLastSerialBookId();
            Integer bookIdValue = RBookInfo == null ? null : RBookInfo.getBookId();
            int bookId = bookIdValue == null ? -1 : bookIdValue;
            isSingle = lastSerialBookId == bookId;
        } else {
            isSingle = false;
        }

        if (NBookLongSeries != null) {
            if (isSingle && z3) {
                z3 = true;
            } else {
                z3 = false;
            }
        }

        if (i > 0) {
            int totalChapters = RBookInfo == null ? 0 : RBookInfo.getChapterList() == null ?
                    0 : RBookInfo.getChapterList().size();

            // Worked example with 50 chapters, serial count 30 and z true. i = 30 gives 30 < 50,
            // but neither 30 < 30 nor !z holds, so z4 stays true. i = 20 makes z4 false. With z
            // false, any i below 50 makes z4 false.
            if (i < totalChapters && (i < (RBookInfo == null ? 0 : RBookInfo.getSerialChapterNum()) || !z)) {
                z4 = false;
            }
        } else {
            z4 = false;
        }

        // A null book or null book id is sent to updateReadState as -1.
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            int book_id = -1;
            if (RBookInfo != null) {
                Integer bookIdValue = RBookInfo.getBookId();
                if (bookIdValue != null) {
                    book_id = bookIdValue;
                }
            }
            bookReadPresenter.updateReadState(z4, book_id, z2, z3);
        }
    }

    /**
     * Saves a read record built from the book info on an io thread. A new book starts at chapter
     * 1, page 1 with i as total pages; a known book keeps its saved position and total pages. z
     * becomes the on-shelf flag. A null info returns at once without any work.
     */
    public final void setLongSeriesUnlock(RBookInfo info, final boolean z,
                                          final int i) {
        if (info == null) {
            return;
        }
        // The Ref holder lets the callback reach the Disposable returned by subscribe, which does
        // not exist yet when the callback object is created.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final ReaderPresenter readerPresenter = this;
        Observable<Boolean> observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // The key joins book id and name with an underscore, so a null id or name appears
                // in it as the text null.
                String recordKey = info.getBookId() + "_" + info.getBookName();
                int defaultCount = 0;
                Integer bookId = info.getBookId();

                // The long constructor call only yields a blank record carrying this key and book
                // id; the setters below fill the fields that matter. A null book id is stored here
                // as 0.
                RBookReadRecord record = new RBookReadRecord(recordKey, bookId == null ? 0 : bookId.intValue(), false, null,
                        null, null, 0L, 0L, 0L, 0L,
                        0, 0, 0, 0, 0.0F, 0,
                        false, 0, false, false, 0,
                        false, false, null, 0,
                        0, null, false, 0,
                        0, 0, false, false, false,
                        false, null, null, null,
                        null, null, false, false, false, null, false, null, 0, null, 0,
                        0, 0, null, null, null, false,
                        false, false, false, 0L, 0, 0, null, null, 0, 0, 0, 0, 0, 0,
                        null, null, null, null, 0, -4, -1, 1023, null);

                // Looked up before writing, so the existing reading position survives and the
                // upload below runs only for a book with no earlier record.
                RBookReadRecord savedRecord = ReadRecordDao.findRecordByBookId(info.getBookId());

                Integer forbidden = info.getIsForbidden();
                // The book counts as enabled only when isForbidden is exactly 0; a null value
                // leaves it disabled.
                record.setBookEnabled(forbidden != null && forbidden.intValue() == 0);
                record.setBookCoverImgUrl(info.getBookCoverUrl());
                record.setBookName(info.getBookName());
                record.setBookAuthor(info.getBookAuthor());
                record.setAddRecordTime(System.currentTimeMillis());
                Integer chapterCount = info.getChapterCount();
                record.setChapterCount(chapterCount == null ? 0 : chapterCount.intValue());
                record.setInSerial(info.isInSerial());
                if (savedRecord == null) {
                    record.setLastReadChapter(1);
                    record.setLastReadPage(1);
                    record.setLastPagePosition(0);
                    record.setLastReadProgress(0.0F);
                    record.setTotalPage(i);
                } else {
                    record.setLastReadChapter(savedRecord.getLastReadChapter());
                    record.setLastReadPage(savedRecord.getLastReadPage());
                    record.setLastPagePosition(savedRecord.getLastPagePosition());
                    record.setLastReadProgress(savedRecord.getLastReadProgress());
                    record.setTotalPage(savedRecord.getTotalPage());
                }

                record.setOnShelf(z);
                Integer lastAvailable = info.getChapterCount();
                // A null chapter count falls back to ReaderChapterManager's default limit for the
                // last available chapter. The real serial chapter count further down falls back to
                // 0 instead.
                record.setLastAvailableChapter(lastAvailable == null
                        ? ReaderChapterManager.Companion.getInstance().getDefaultLimit() : lastAvailable.intValue());
                Integer complete = info.getIsComplete();
                record.setComplete(complete != null && complete.intValue() == 1);
                record.setHasCopyright(info.getHasCopyright());
                record.setHasLocker(info.getHasLocker());
                record.setDelete(false);
                Integer serialByNet = info.getIsSerialByNet();
                record.setSerialType(serialByNet != null && serialByNet.intValue() == 1);
                record.setSerialChapterNum(info.getSerialChapterNum());
                record.setCurrentSerialChapterNum(info.getSerialChapterNum());
                record.setExpireRemaining(info.getExpireRemaining());
                record.setExpireDate(info.getExpireDate());
                record.setSupportOffline(info.getSupportOffline());
                record.setAddToShelfType(true);
                record.setRealSerial(info.getIsRealSerial() == 1);
                Integer realSerialCount = info.getChapterCount();
                record.setRealSerialChapterCount(realSerialCount != null ? realSerialCount.intValue() : defaultCount);
                record.setRealSerialUpdateTime(info.getRealSerialDuration());
                ReadRecordDao.insertOrUpdateRecord(record, true);
                // The upload runs synchronously on the io thread, and only for a book that had no
                // record before this write.
                if (savedRecord == null) {
                    NPAccountServiceHandler handler = NPAccountServiceHandler.INSTANCE;
                    Integer uploadBookId = info.getBookId();
                    handler.uploadReadRecordSync(uploadBookId == null ? -1 : uploadBookId.intValue());
                }

                // A single true value triggers the main-thread callback that unregisters the
                // disposable; the value itself is not read.
                emitter.onNext(true);
            }
        });
        // The removal runs on the main thread, after the disposable is stored. Emission happens
        // once; the stream is never completed.
        disposable.element = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        readerPresenter.removeDisposable(disposable.element);
                    }
                });
        this.addDisposable(disposable.element);
    }

    @Override
    public void addToLibrary(ArrayList<Integer> bookIds, boolean addToLib, RBookInfo info, String source, boolean showToast) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.addToLibrary(bookIds, addToLib, info, source, showToast);
        }
    }

    @Override
    public void notifyAddToLibraryResult(EmptyResponse response, RBookInfo info, String str, boolean z) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onAddToLibraryResult(response, info, str, z);
        }
    }

    /**
     * Proceeds only when i2 differs from i3 and i3 equals i4. It then sets hadRecordEnd on every
     * chapter whose display number is chapterNum, unless one of them already has it. Example: i2 =
     * 3, i3 = 5, i4 = 5 proceeds, while i2 = 5, i3 = 5 does nothing.
     */
    public final void updateChapterLock(int i, int chapterNum, int i2, int i3, int i4, List<RBookChapter> list) {
        if (i2 != i3 && i3 == i4) {
            boolean recorded = false;
            if (list != null) {
                Iterator<RBookChapter> iterator = list.iterator();

                while (iterator.hasNext()) {
                    RBookChapter chapter = iterator.next();
                    // This first scan has no early exit, so the whole list is read even after a
                    // match.
                    if (chapter.getDisplayChapterNum() == chapterNum && chapter.isHadRecordEnd()) {
                        recorded = true;
                    }
                }
            }

            if (!recorded && list != null) {
                Iterator<RBookChapter> iterator2 = list.iterator();

                while (iterator2.hasNext()) {
                    RBookChapter chapter = iterator2.next();
                    if (chapter.getDisplayChapterNum() == chapterNum) {
                        chapter.setHadRecordEnd(true);
                    }
                }
            }

        }
    }

    /**
     * Builds the code through ReaderChapterManager from the fixed first part 003 followed by the
     * style, page and module numbers.
     */
    public final String resolveModuleId(String moduleStyle, int pageNum, int moduleNum) {
        return ReaderChapterManager.Companion.getInstance().buildPageLinkCode("003", moduleStyle, pageNum, moduleNum);
    }

    // Fills in the arguments left out, as flagged in the mask.
    public static void reportReaderEvent(ReaderPresenter readerPresenter, String action, int i, String recTu, boolean z, long l, long l1, String s, String s1, String s2, String s3, String s4, String s5, int i1, int i2, int i3, int mask, Object obj) {
        // Bits 8 to 16384 each reset one argument. 8 sets z to false, 16 sets l to -1 and 32 sets
        // l1 to 0. 64 to 256 null s, s1 and s2; 1024 and 2048 null s4 and s5. 4096 to 16384 set
        // i1, i2 and i3 to -1. s3 has no bit and is always passed as given. Example: mask 4096
        // plus 8192 makes the id fall back to i.
        readerPresenter.reportReaderEvent(action, i, recTu, (mask & 8) != 0 ? false : z,
                (mask & 16) != 0 ? -1L : l, (mask & 32) != 0 ? 0L : l1,
                (mask & 64) != 0 ? null : s, (mask & 128) != 0 ? null : s1, (mask & 256) != 0 ? null : s2, s3,
                (mask & 1024) != 0 ? null : s4, (mask & 2048) != 0 ? null : s5, (mask & 4096) != 0 ? -1 : i1,
                (mask & 8192) != 0 ? -1 : i2, (mask & 16384) != 0 ? -1 : i3);
    }

    /**
     * Picks the id that is sent as a string: i1 if positive, else i2 if positive, else i. Example:
     * i1 = -1, i2 = 77 sends 77. The first two branches also pass i in a later position; the last
     * branch passes 0 there and a different trailing mask.
     */
    public final void reportReaderEvent(String action, int i, String recTu, boolean z, long l, long l1, String s, String s1, String s2, String s3, String s4, String s5, int i1, int i2, int i3) {
        if (i1 > 0) {
            ReaderChapterManager.reportRecAction(
ReaderChapterManager.Companion.getInstance(), recTu, String.valueOf(i1), "reader", action, z, l1, 0L, l, s, s1, s2, s3, null, s4,
                    s5, i, i3, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 790592, null);
        } else if (i2 > 0) {
            ReaderChapterManager.reportRecAction(
ReaderChapterManager.Companion.getInstance(), recTu, String.valueOf(i2), "reader", action, z, l1, 0L, l, s, s1, s2, s3, null, s4,
                    s5, i, i3, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 790592, null);
        } else {
            ReaderChapterManager.reportRecAction(
ReaderChapterManager.Companion.getInstance(), recTu, String.valueOf(i), "reader", action, z, l1, 0L, l, s, s1, s2, s3, null, s4,
                    s5, 0, i3, ReadRewardManager.Companion.getInstance().isFreeAdActive(), 0, null, 823360, null);
        }

    }

    // Fills in the arguments left out, as flagged in the mask.
    public static void openReader(ReaderPresenter readerPresenter, Context context, RBookInfo info, String source, String recTu, String s, String s1, Integer integer, String s2, boolean z, int mask, Object obj) {
        // Bits 16 to 256 reset s to an empty string, s1 to null, integer to -1, s2 to null and z
        // to false. context, info, source and recTu are always passed as given.
        if ((mask & 16) != 0) {
            s = "";
        }

        if ((mask & 32) != 0) {
            s1 = null;
        }

        if ((mask & 64) != 0) {
            integer = -1;
        }

        if ((mask & 128) != 0) {
            s2 = null;
        }

        if ((mask & 256) != 0) {
            z = false;
        }

        readerPresenter.openReader(context, info, source, recTu, s, s1, integer, s2, z);
    }

    /**
     * Opens the book detail page through PageNavigator. A book with tags gets UI style 1 set on
     * the info object itself before navigating. When the book has a chapter task with a positive
     * reward, the task name and reward are passed; otherwise null and 0 are.
     */
    public final void openReader(Context context, RBookInfo info, String source, String recTu, String s, String s1, Integer integer, String s2, boolean z) {
        if ((info == null ? null : info.getBookTags()) != null) {
            info.setUiStyle(1);
        }

        if ((info == null ? null : info.getMChapterTask()) != null) {
            RBookChapterTask task = info.getMChapterTask();
            if ((task == null ? 0 : task.getTaskRewardNum()) > 0) {
                String categoryName = info.getCurCategoryName();
                RBookChapterTask task1 = info.getMChapterTask();
                String taskName = task1 != null ? task1.getTaskName() : null;
                RBookChapterTask task2 = info.getMChapterTask();
                PageNavigator.openBookDetail(context, info, source, s, false, recTu, categoryName, s1, integer, s2, null, taskName,
                        task2 == null ? 0 : task2.getTaskRewardNum(), z);
                return;
            }
        }

        PageNavigator.openBookDetail(context, info, source, s, false, recTu, info != null ? info.getCurCategoryName() : null, s1, integer, s2, null, null, 0,
                z);
    }

    /**
     * Asks for reader recommendations once chapter i is the end. That is the case when i is at
     * least the chapter list size, or when i reaches the serial chapter count and the book is
     * ongoing. Example: with 40 chapters and serial count 25, an ongoing book triggers at i = 25
     * with type ongoing. When the book is not ongoing, only i >= 40 triggers, with type book_end.
     */
    public final void checkBookEnd(int i, RBookInfo info, boolean ongoing, NBookLongSeries series) {
        if (info == null) {
            return;
        }
        int chapterCount = info.getChapterList() == null ? 0 : info.getChapterList().size();
        boolean inSeries = true;
        // && binds tighter than ||, so the ongoing flag only qualifies the serial chapter test.
        if (i >= chapterCount || i >= info.getSerialChapterNum() && ongoing) {
            BookReadPresenter bookReadPresenter = this.presenter;
            if (bookReadPresenter == null) {
                return;
            }

            String endType;
            if (ongoing) {
                endType = "ongoing";
            } else {
                endType = "book_end";
            }

            // Without a series, inSeries is false and the first book id is -1. A series with a
            // null first book id also sends -1.
            if (series == null) {
                inSeries = false;
            }

            int firstBookId;
            if (series == null) {
                firstBookId = -1;
            } else {
                Integer firstBookIdValue = series.getFirstBookId();
                if (firstBookIdValue == null) {
                    firstBookId = -1;
                } else {
                    firstBookId = firstBookIdValue;
                }
            }

            bookReadPresenter.loadReaderRecommend(info, endType, inSeries, firstBookId);
        }
    }

    public void setLoading(boolean loading) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.setLoading(loading);
        }
    }

    public void onSourceChanged(int i, int i2, int i3, String str, boolean z) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.payChapterUnlock(i, i2, i3, str, z);
        }
    }

    public void onShowDialog(boolean isDouble, int rewardExact, String from, int rewardTypeInt) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.showRewardResult(isDouble, rewardExact, from, rewardTypeInt);
        }
    }

    /**
     * The view's onError is called with an empty string before the purchase request starts, and
     * onPurchaseComplete calls onSuccess before showing the result. The task-item and gift-task
     * handlers below follow the same pairing.
     */
    public void onPurchaseStart(int i, NPPurchaseSkuRCoins purchaseSku, int i2, String str, String str2, String str3) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onError("");
        }
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.purchaseRCoins(i, purchaseSku, i2, str, str2, str3);
        }
    }

    public void onPurchaseComplete(boolean z, NPPurchaseSkuRCoins purchaseSku, String str, String str2, UserBalance receipt, String str3) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onSuccess();
        }
        ReaderCallbacks.ReaderView readerView2 = this.getReaderView();
        if (readerView2 != null) {
            readerView2.showPurchaseResult(z, purchaseSku, str, str2, receipt, str3);
        }
    }

    /**
     * As in queryReadRecord, the buy call runs inside the ConnectivityCheck callback rather than
     * directly.
     */
    public void postTaskStatus(int status, Integer taskId) {
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void check() {
                BookReadPresenter bookReadPresenter = ReaderPresenter.presenterOf(ReaderPresenter.this);
                if (bookReadPresenter != null) {
                    bookReadPresenter.buyPrivilegeChapter(status, taskId);
                }

            }
        });
    }

    public void onCoinsUpdated(NPPrivilegeResponse balance) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.showTaskDialog(balance);
        }
    }

    public void onTaskItemShown(RTaskInfoItem item, Integer integer) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onError("");
        }

        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.handleTaskItem((item == null ? null : item.getTaskName()), integer, item);
        }
    }

    /**
     * Only recommended-reading tasks are tracked. With rewards the amount is reported as claimed;
     * without them 0 is reported as claim_failed. A null task name is sent as an empty string.
     */
    public void onTaskClaimed(TaskRewards rewards, RTaskInfoItem item) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onSuccess();
        }

        ReaderCallbacks.ReaderView readerView2 = this.getReaderView();
        if (readerView2 != null) {
            readerView2.showTaskItem(rewards, item);
        }

        if (item != null && item.isRecReadingTask()) {
            if (rewards != null) {
                RewardEventReporter reporter = RewardEventReporter.INSTANCE;
                String taskName = item.getTaskName();
                reporter.trackRecommendReadingStatus(taskName == null ? "" : taskName, rewards.getAmount(), "claimed", item.getTargetBook(), item.getMaxAmount());
            } else {
                RewardEventReporter reporter = RewardEventReporter.INSTANCE;
                String taskName = item.getTaskName();
                reporter.trackRecommendReadingStatus(taskName == null ? "" : taskName, 0, "claim_failed", item.getTargetBook(), item.getMaxAmount());
            }
        }

    }

    public void onTasksLoaded() {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadDiscoverTasks();
        }
    }

    public void onTaskEmpty() {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onRefreshStart();
        }
    }

    public void onChapterInfo(Integer num, Integer num2) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadFriendLanding(num, num2);
        }
    }

    public void onFriendLanding(NPFriendLandingResponse response) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.showFriendLanding(response);
        }
    }

    public void onSettingsChanged() {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.refreshReaderState();
        }
    }

    public void onNightModeSwitch(boolean enabled) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.setButtonEnabled(enabled);
        }
    }

    public void onAdRedeemed(NRCoinsFreeAdRedeem redeem) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.redeemAdsFreeCard(redeem);
        }
    }

    public void onAdRedeemResult(Integer num, NRCoinsFreeAdRedeem redeem, String str) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.showRedeem(num, redeem, str);
        }

    }

    /**
     * Same recommendation load as checkBookEnd, but the caller supplies the scene, series flag and
     * start book id directly.
     */
    public void onBookMarked(RBookInfo info, String scene, boolean isLongSeries, int startBookId) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadReaderRecommend(info, scene, isLongSeries, startBookId);
        }
    }

    public void onChapterRead(Integer num, Integer num2, String str) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.reportReadToOngoing(num, num2, str);
        }
    }

    public void onPageLoaded(String str, int i) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.loadChapterReviews(str, i);
        }
    }

    public void onReviewsLoaded(NPChapterReviewsSum sum, String str) {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.showReviews(sum, str);
        }

    }

    public void onBrightnessChanged(float f) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.setTextSize(f);
        }
    }

    public void onAdReady() {
        ReaderCallbacks.ReaderView readerView = this.getReaderView();
        if (readerView != null) {
            readerView.onRefreshEnd();
        }
    }

    /**
     * This and the two setters below register a callback for chapter, page or scroll-progress
     * changes. Nothing is registered when the presenter is null.
     */
    public void setChapterCallback(Function1<? super Integer, Unit> callback) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.observeCurrentChapter(callback);
        }
    }

    public void setPageCallback(Function1<? super Integer, Unit> callback) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.observeCurrentPage(callback);
        }
    }

    public void setProgressCallback(Function1<? super Float, Unit> callback) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.observeScrollProgress(callback);
        }
    }

    /**
     * Same call as the four-argument onChapterSettingsChanged: a null book id becomes -1.
     */
    public final void loadChapterList(Integer num, List<RBookChapter> list, int i, boolean z) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            int bookId;
            if (num == null) {
                bookId = -1;
            } else {
                bookId = num;
            }

            bookReadPresenter.loadChapterPage(i, list, bookId, z);
        }
    }

    // Fills in the argument left out, as flagged in the mask.
    public static void refreshIfNeeded(ReaderPresenter readerPresenter, boolean force, int mask, Object obj) {
        // Only bit 1 is read; when it is set, force becomes false.
        if ((mask & 1) != 0) {
            force = false;
        }

        readerPresenter.refreshIfNeeded(force);
    }

    /**
     * Reloads the ads-free card when forced, or when either the free-ad reward or the free-book
     * state is active; otherwise it does nothing.
     */
    public final void refreshIfNeeded(boolean force) {
        if (force || ReadRewardManager.Companion.getInstance().isFreeAdActive() || BookFreeState.Companion.getInstance().isBookFreeActive()) {
            BookReadPresenter bookReadPresenter = this.presenter;
            if (bookReadPresenter != null) {
                bookReadPresenter.loadAdsFreeCard();
            }
        }
    }

    /**
     * Passes the task list obtained from RCoinManager to the presenter to save.
     */
    public final void refreshPresenter() {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.saveTaskItems(RCoinManager.Companion.get().getTaskListCopy());
        }
    }

    /**
     * Starts the immersive read at most once per instance. It needs more than 300000 ms of reading
     * (300 seconds, as the log says) and a chapter past unlockChapterId. Example: unlockChapterId
     * 12, chapter 13 and 301000 ms start it. Chapter 12 returns without a log, and 240000 ms logs
     * 240 sec.
     */
    public final void checkImmersiveRead(int chapterId, int bookId, long readTime) {
        AppLogger.log("IMMERSIVE_READ", "book immersive chapter is " + unlockChapterId + ", current chapter is " + chapterId);
        if (readTime <= 300000L) {
            AppLogger.log("IMMERSIVE_READ", "immersive time not enough, need 300 sec, current read time is " + readTime / 1000L + " sec, return");
        } else if (!this.immersiveTriggered && this.unlockChapterId != -1) {
            if (chapterId <= this.unlockChapterId) {
                return;
            }

            // The flag is set before the presenter call, so a repeat call takes the logging branch
            // even if startImmersiveRead throws.
            this.immersiveTriggered = true;
            BookReadPresenter bookReadPresenter = this.presenter;
            if (bookReadPresenter != null) {
                bookReadPresenter.startImmersiveRead(bookId);
            }
        } else {
            AppLogger.log("IMMERSIVE_READ", "book " + bookId + " had triggered and saved immersive read record, return");
        }

    }

    /**
     * Looks up the item id for key 1 and returns it as text; when none is found it returns "-1".
     */
    public final String getStatusCode() {
        Integer itemId = ItemIdLookup.INSTANCE.getItemId(1);
        int statusCode;
        if (itemId == null) {
            statusCode = -1;
        } else {
            statusCode = itemId;
        }
        return String.valueOf(statusCode);
    }

    /**
     * Calls the login-guarded luu only when finish is true and LoginManager says the login popup
     * should show.
     */
    public final void checkAndFinish(boolean finish) {
        if (!finish) {
            return;
        }

        LoginManager loginManager = LoginManager.Companion.getInstance();
        if (loginManager.shouldShowLoginPopup()) {
            this.luu();
        }
    }

    public final void onExitPath(NReaderExitPathInfo readerExitPathInfo) {
        BookReadPresenter bookReadPresenter = this.presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.reportReaderExit(readerExitPathInfo);
        }
    }

    // Runs through AccountAspect with the settings of the AccountCmd annotation.
    @AccountCmd(level = 1002, key = "finish_ongoing", retry = true, silent = true)
    public final void luu() {
        // Each call builds a join point for this instance. It passes that join point, the
        // ReaderStateInvoker closure and the AccountCmd annotation to LoginAspect.checkLogin,
        // which takes over the call. The wrapped body finishOngoingBody is empty.
        try {
            JoinPoint joinPoint = Factory.makeJP(finishOngoingJoinPoint, this, this);
            LoginAspect aspect = LoginAspect.getInstance();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ReaderStateInvoker(closureArgs).linkClosureAndJoinPoint(69648);
            // Cached after the first reflective lookup of luu's annotation. getDeclaredMethod can
            // throw, and the catch below rethrows that as well.
            Annotation annotation = finishOngoingAnnotation;
            if (annotation == null) {
                annotation = ReaderPresenter.class.getDeclaredMethod("luu").getAnnotation(AccountCmd.class);
                finishOngoingAnnotation = annotation;
            }
            aspect.checkLogin(proceedingJoinPoint, (AccountCmd) annotation);
        } catch (Throwable throwable) {
            // rethrow throws its argument itself, so this throw statement is never reached; it
            // only tells the compiler that the path ends here.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onReadProgress(int chapter, int chapterIndex, int chapterLastPage, float readRatio) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.updateProgress(chapter, chapterIndex, chapterLastPage, readRatio);
        }
    }

    @Override
    public void onChapterUnlock(int bookId, int chapter, int displayChapter, boolean status, int showType) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.updateUnlock(bookId, chapter, displayChapter, status, showType);
        }
    }

    @Override
    public void onOfflinePurchase(NOfflineBookPurchase offlinePurchaseRecord, boolean z, String str) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.showOfflinePurchase(offlinePurchaseRecord, z, str);
        }
    }

    @Override
    public void onPurchaseHint(int nPInfo, boolean z, String str) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView == null) {
            return;
        }
        readerView.showPurchaseTip(nPInfo, z, str);
    }

    public final void onChapterBatch(int chapter, int bookId, List<RBookChapter> list, List<RBookChapter> list2, int chapterIndex, int count, List<Integer> list3) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.saveReaderSettings(chapter, bookId, list, list2, chapterIndex, count, list3);
    }

    public final void onChapterLoaded(int bookId, int bookChapterNum) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.loadBookChapterCount(bookId, bookChapterNum);
    }

    public final void onChapterSelected(int i, List<RBookChapter> list, int i2) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.refreshChapters(i, list, i2);
    }

    /**
     * Returns early when i is positive, when the reader-skip flag is set, or when chapter
     * recommendations are off. Otherwise it sends the presenter the progress of i2 over the
     * chapter count. bookEntity is used without a null check, so callers must pass a book.
     */
    public final void updateReadPercent(int i, RBookInfo bookEntity, int i2, int i3) {
        if (i > 0 || FeatureFlags.INSTANCE.isReaderSkipped()) {
            return;
        }
        if (!FeatureSwitches.INSTANCE.isChapterRecOn()) {
            return;
        }
        List<RBookChapter> chapterList = bookEntity.getChapterList();
        float calcProgress = calcProgress(i2, chapterList == null ? 0 : chapterList.size());

        if (presenter == null) {
            return;
        }
        presenter.loadReaderChapterRec(bookEntity, i2, i3, calcProgress);
    }

    /**
     * Sets the cache flag and path on the first chapter whose raw chapter number (not display
     * number) equals chapterNum, then stops. With no match or a null list, nothing changes.
     */
    public final void markChapter(int chapterNum, boolean cached, String cachePath, List<RBookChapter> list) {
        if (list == null) {
            return;
        }
        for (RBookChapter RBookChapter : list) {
            if (RBookChapter.getChapterNum() == chapterNum) {
                RBookChapter.setHasOfflineCache(cached);
                RBookChapter.setOfflineCachePath(cachePath);
                return;
            }
        }
    }

    /**
     * When active, marks chapters whose raw numbers lie in i..i3 inclusive as cached, then records
     * whether every chapter of the book is cached. Example: chapters 1 to 5 with none cached and i
     * = 1, i3 = 5 give true. i3 = 4 gives false, because chapter 5 is still uncached. An empty or
     * null list gives false.
     */
    public final void updateChapterVisibility(boolean active, RBookInfo RBookInfo, int i, int i3) {
        if (active) {
            boolean allCached;
            if ((RBookInfo == null ? null : RBookInfo.getChapterList()) != null) {
                List<RBookChapter> chapterList = RBookInfo.getChapterList();
                allCached = (chapterList == null ? 0 : chapterList.size()) != 0;
            } else {
                allCached = false;
            }
            if (RBookInfo != null) {
                List<RBookChapter> chapterList = RBookInfo.getChapterList();
                if (chapterList != null) {
                    for (RBookChapter chapter : chapterList) {
                        int chapterNum = chapter.getChapterNum();
                        if (i <= chapterNum && chapterNum <= i3) {
                            chapter.setHasOfflineCache(true);
                        }

                        // Checked after the range update, so chapters just marked count as cached,
                        // and so do cache flags set earlier outside the range.
                        if (!chapter.hasOfflineCache()) {
                            allCached = false;
                        }
                    }
                }
            }
            if (RBookInfo != null) {
                RBookInfo.setAllChaptersOfflineCached(allCached);
            }
        }
    }

    /**
     * True only for a cos or local push source together with str2 equal to "1". TextUtils.equals
     * treats two nulls as equal and a single null as unequal.
     */
    public final boolean isTargetSource(String str, String str2) {
        return isSpecialSource(str) && TextUtils.equals(str2, "1");
    }

    public final boolean isSpecialSource(String str) {
        return isCosSource(str) || isLocalPushSource(str);
    }

    public final boolean isCosSource(String str) {
        return TextUtils.equals(str, "cos");
    }

    /**
     * True for an exact match with any of the three entry sources; a null source matches none.
     */
    public final boolean isDeeplinkSource(String str) {
        return TextUtils.equals(str, "deeplink")
                || TextUtils.equals(str, "onelink")
                || TextUtils.equals(str, "online_event");
    }

    private final boolean isLocalPushSource(String str) {
        return TextUtils.equals(str, "local_push")
                || TextUtils.equals(str, "local_push_ongoing");
    }

    /**
     * True when the collection reports a positive total chapter count. A null collection or null
     * count becomes -1 and gives false.
     */
    public final boolean toCollectionRecord(NBookCollection NBookCollection) {
        int totalChapterCount = -1;
        if (NBookCollection != null) {
            Integer count = NBookCollection.getTotalChapterCount();
            if (count != null) {
                totalChapterCount = count;
            }
        }
        return totalChapterCount > 0;
    }

    /**
     * Decides in three tiers. First, a discover or top_rank source with one of two discover
     * origins returns true. Next, a fixed list of origins, or that one recTu value, returns true.
     * Otherwise ReaderEventTracker decides, given the collection's chapter count or -1.
     */
    public final boolean shouldShowRecommend(String source, String originSource, NBookCollection NBookCollection, String recTu) {
        if ((TextUtils.equals(source, "discover") || TextUtils.equals(source, "top_rank"))
                && (TextUtils.equals(originSource, "discover_you_also_like") || TextUtils.equals(originSource, "discover_ugc"))) {
            return true;
        }
        if (TextUtils.equals(originSource, "reader_back_pop")
                || TextUtils.equals(originSource, "reader_common_sample_detail")
                || TextUtils.equals(originSource, "search_top_rank")
                || TextUtils.equals(originSource, "series_book_dlg")
                || TextUtils.equals(originSource, "chapter_inner_recommend")
                || TextUtils.equals(recTu, "reader_common_sample_detail")) {
            return true;
        }
        int totalChapterCount = -1;
        if (NBookCollection != null) {
            Integer count = NBookCollection.getTotalChapterCount();
            if (count != null) {
                totalChapterCount = count;
            }
        }
        return ReaderEventTracker.INSTANCE.isTrackedSource(totalChapterCount, source, originSource);
    }

    /**
     * Finds the first book in the collection's serial list with the same book id. It copies that
     * book's series tag onto info and puts info in its place, so the list then holds the passed
     * object. Example: list [A(1), B(2)] and info with id 2 give [A, info]. The result is always
     * the info passed in, null included.
     */
    public final RBookInfo mergeCollectionInfo(RBookInfo info, NBookCollection collection) {
        if (collection == null) {
            return info;
        }
        if (info == null) {
            return info;
        }
        int index = -1;
        ArrayList<RBookInfo> serialBookIdList = collection.getMSerialBookList();
        if (serialBookIdList != null) {
            Iterator<RBookInfo> it = serialBookIdList.iterator();
            int position = 0;
            while (it.hasNext()) {
                int nextPosition = position + 1;
                RBookInfo item = it.next();
                if (Intrinsics.areEqual(item.getBookId(), info.getBookId())) {
                    info.setSeriesTag(item.getSeriesTag());
                    index = position;
                    break;
                }
                position = nextPosition;
            }
            // The loop sets index only to a valid position, so this check only guards the no-match
            // value -1.
            if (index >= 0 && index < serialBookIdList.size()) {
                serialBookIdList.set(index, info);
            }
            return info;
        }
        return info;
    }

    /**
     * Returns i over i2, capped at 1, and 0 for a non-positive i2. Example: 3 of 12 gives 0.25, 15
     * of 12 gives 1.0, and i2 = 0 gives 0 without dividing.
     */
    public final float calcProgress(int i, int i2) {
        if (i2 <= 0) {
            return 0.0f;
        }
        return i < i2 ? (i * 1.0f) / i2 : 1.0f;
    }

    /**
     * Sends one reader_vote event whose map holds the action and the two ids under fixed keys.
     */
    public final void reportVote(String action, int bookId, int chapterId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("book_id", bookId);
        map.put("chapter_id", chapterId);
        ScreenEventTracker.INSTANCE.track("reader_vote", map);
    }

    /**
     * Maps each reading mode to a color parsed from a hex string. The default branch returns the
     * same value as READ_MODE_DAY_WHITE. A null mode throws, since a switch on an enum
     * dereferences it.
     */
    public final int getReadingModeColor(ReadModeType readModeType) {
        switch (readModeType) {
            case READ_MODE_DAY_WHITE:
                return Color.parseColor("#FFFFFF");
            case READ_MODE_NIGHT_BLACK:
                return Color.parseColor("#000000");
            case READ_MODE_DAY_LIGHT_YELLOW:
                return Color.parseColor("#ebe5d4");
            case READ_MODE_DAY_LIGHT_ORANGE:
                // This mode returns the int 0 rather than a parsed color.
                return 0;
            case READ_MODE_DAY_GREEN:
                return Color.parseColor("#c2e6c4");
            case READ_MODE_DAY_LIGHT_GRAY:
                return Color.parseColor("#ececee");
            default:
                return Color.parseColor("#FFFFFF");
        }
    }

    /**
     * True only for a positive i together with the exact source book_detail.
     */
    public final boolean isBookDetailSource(int i, String str) {
        return i > 0 && TextUtils.equals(str, "book_detail");
    }

    /**
     * Returns null when the presenter is missing; otherwise it returns whatever
     * getChapterCreatives gives for chapter i and the target block.
     */
    public final Pair<ArrayList<ReaderPageItem>, RBookChapterCreativeConf> getCreativeBlock(int i, RBookChapterCreativeConf targetBlockCreative) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return null;
        }
        return bookReadPresenter.getChapterCreatives(i, targetBlockCreative);
    }

    // A leading game creative is taken off the page list and returned.
    public final RBookChapterCreativeConf extractGameCreative(ArrayList<ReaderPageItem> arrayList) {
        RBookChapterCreativeConf conf = null;
        if (arrayList == null) {
            return null;
        }

        ReaderPageItem firstItem = CollectionsKt.firstOrNull(arrayList);
        RBookChapterCreativeConf act = firstItem == null ? null : firstItem.getChapterCreativeConf();
        // The item is removed only if the first item's config has status 1 and creative type game.
        // The list changes in place, so the caller sees the shorter list. Example: [game, page1,
        // page2] becomes [page1, page2] and the game config is returned. Otherwise the list is
        // untouched and null is returned.
        if (act != null && act.getStatus() == 1 && TextUtils.equals(act.getCreativeType(), "game")) {
            if (!arrayList.isEmpty()) {
                arrayList.remove(0);
            }

            conf = act;
        }
        return conf;
    }

    /**
     * Forwards to likeChapterReview with the callback. When the presenter is missing, the callback
     * is never invoked.
     */
    public final void getAddLibView(Integer num, String str, Integer num2, Integer num3, Function1<? super Boolean, Unit> callBack) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.likeChapterReview(num, str, num2, num3, callBack);
    }

    /**
     * Calls back with book i's stored read record, or with null. The lookup runs on an io thread
     * and the callback on the main thread. A non-positive id calls back at once with null on the
     * calling thread, and a lookup error also yields null.
     */
    public final void loadReadRecord(int i, Function1<? super RBookReadRecord, Unit> callBack) {
        if (i <= 0) {
            callBack.invoke(null);
            return;
        }

        // These holders let the anonymous callbacks share the lookup result and reach the
        // Disposable that is created after them.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final Ref.ObjectRef<RBookReadRecord> bookReadRecord = new Ref.ObjectRef<>();
        final ReaderPresenter readerPresenter = this;

        ObservableOnSubscribe<Boolean> emitter = new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> it) {
                bookReadRecord.element = ReadRecordDao.findRecordByBookId(Integer.valueOf(i));
                it.onNext(true);
            }
        };

        disposable.element = Observable.create(emitter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        callBack.invoke(bookReadRecord.element);
                        readerPresenter.removeDisposable(disposable.element);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        callBack.invoke(null);
                        readerPresenter.removeDisposable(disposable.element);
                    }
                });
        addDisposable(disposable.element);
    }

    /**
     * For every chapter, passes the book id (or -1) and the chapter to
     * ChapterAdUnlockStore.syncChapterUnlocks. A null book or null chapter list does nothing.
     */
    public final void syncChapterStates(RBookInfo RBookInfo) {
        if (RBookInfo == null) {
            return;
        }
        List<RBookChapter> chapterList = RBookInfo.getChapterList();
        if (chapterList == null) {
            return;
        }
        for (RBookChapter chapter : chapterList) {
            ChapterAdUnlockStore chapterAdUnlockStore = ChapterAdUnlockStore.instance;
            int i = -1;
            Integer bid = RBookInfo.getBookId();
            if (bid != null) {
                i = bid;
            }

            chapterAdUnlockStore.syncChapterUnlocks(i, chapter);
        }
    }

    /**
     * Loads the chapter list only for a complete book (isComplete 1) that is not a real serial
     * (isRealSerial 0). A null book id becomes 0 here, unlike the -1 used elsewhere in this class.
     */
    public final void onBookReady(RBookInfo RBookInfo) {
        BookReadPresenter bookReadPresenter;
        if (RBookInfo == null) {
            return;
        }
        Integer completed = RBookInfo.getIsComplete();
        int completedType = 1;
        if (completed != null && completed == completedType) {
            if (RBookInfo.getIsRealSerial() == 0) {
                bookReadPresenter = presenter;
                if (bookReadPresenter == null) {
                    return;
                }
                int i = 0;
                Integer bid = RBookInfo.getBookId();
                if (bid != null) {
                    i = bid;
                }

                bookReadPresenter.loadBookChapters(i);
            }
        }
    }

    public final void reloadBook() {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter != null) {
            bookReadPresenter.clearChapterRecommend();
        }
    }

    /**
     * Loads the audio book for i only when ReaderChapterManager supports audio and the audio
     * retention switch is on.
     */
    public final void onPageScrolled(int i) {
        if (ReaderChapterManager.Companion.getInstance().isSupportAudio() && FeatureSwitches.INSTANCE.isAudioRetentionOn()) {
            BookReadPresenter bookReadPresenter = presenter;
            if (bookReadPresenter != null) {
                bookReadPresenter.loadAudioBook(i);
            }
        }
    }

    public final void showGiftTasks(ArrayList<NPReadingGiftTask> NPReadingGiftTaskList, int i) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.onError("");
        }
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.claimReadingGiftTasks(NPReadingGiftTaskList, i);
    }

    /**
     * onSuccess comes before the gift list is shown, matching the onError call in showGiftTasks.
     */
    public void onGiftClaimed(ArrayList<NPReadingGiftTask> NPReadingGiftTaskList, NPUserAccount NPUserAccount) {
        ReaderCallbacks.ReaderView readerView = getReaderView();
        if (readerView != null) {
            readerView.onSuccess();
        }
        ReaderCallbacks.ReaderView readerView2 = getReaderView();
        if (readerView2 == null) {
            return;
        }
        readerView2.showGiftTasks(NPReadingGiftTaskList, NPUserAccount);
    }

    // Fills in the arguments left out, as flagged in the mask i.
    public static void showDialog(ReaderPresenter readerPresenter, String str, Function0 callback, int i, Object obj) {
        // Bit 1 resets str to an empty string and bit 2 drops the callback.
        String str2 = (i & 1) != 0 ? "" : str;
        Function0 callback2 = (i & 2) != 0 ? null : callback;
        readerPresenter.showDialog(str2, callback2);
    }

    /**
     * Forwards str and the callback to loadTaskInfo. A missing presenter leaves the callback
     * uncalled.
     */
    public final void showDialog(String str, Function0<Unit> callback) {
        BookReadPresenter bookReadPresenter = presenter;
        if (bookReadPresenter == null) {
            return;
        }
        bookReadPresenter.loadTaskInfo(str, callback);
    }

    // Body of luu() that the aspect runs through ReaderStateInvoker; it does nothing itself.
    static final void finishOngoingBody(ReaderPresenter readerPresenter, JoinPoint joinPoint) {
    }

    /**
     * The generic unchecked cast lets a checked Throwable leave luu without a throws clause. The
     * method always throws and never returns; its return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
