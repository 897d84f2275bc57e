/*
 * Assembles the list of ReaderPageItem pages shown for one chapter of a book. It takes the content
 * pages the caller passes in and adds head locks, comic and campaign entry pages, in-chapter book
 * recommendations, creative slots, and chapter-end or book-end pages. updateBookState (or
 * markRecChapters, when no book is set yet) supplies the book, series, collection and flags that
 * every build reads. setCampBooks and setRecBookData supply the recommendation sources.
 * buildPageList then finds the chapter and its successor, runs the decorating steps in a fixed
 * order and finally rewrites page numbers and totals across the whole list, while loadChapterPage
 * takes a separate path through the shared ChapterCreativeInserter and reset empties the
 * recommendation list and that inserter's cache.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChHeadUnlockInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterRecBookData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPageUnlockContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterRecConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterSplitAdConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RecProgress;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class ReaderPageLoader {

    private int readerStyle = ReaderChapterManager.Companion.getInstance().getDefaultStyle();
    /**
     * Together with isEndingVisible, lets addCampEntry show the entry page on an opening chapter;
     * isEndingVisible on its own also keeps the comic entry page out.
     */
    private boolean isFreeRead;
    private boolean isEndingVisible;
    /**
     * Chapter on which appendChapterEnd adds a reward-task end page; -1 by default, and any value
     * of 0 or less turns the reward handling off.
     */
    private int currentChapter = -1;
    /**
     * Reward type copied onto the chapter-end page, or onto the last page, when the reward task
     * applies; may be null.
     */
    private RewardTaskType blockStyle;

    /**
     * Book that every build works on; buildPageList returns (false, false) while it is null.
     */
    private RBookInfo bookInfo;

    /**
     * Books for the single in-chapter recommendation used while the inner recommendation flag is
     * off; setCampBooks never leaves it null, so null here means it was never set.
     */
    private ArrayList<NCampBookLandingInfo> campBooks;

    /**
     * Recommended books, progress ranges and word threshold for the inner recommendation used
     * while that flag is on.
     */
    private NPChapterRecBookData recBookData;

    /**
     * Series the book belongs to. It is used for series positions and for the next book at the
     * end, and it limits the campaign page to the series' first book.
     */
    private NBookLongSeries longSeries;

    /**
     * Copied into the campaign landing info that addCampEntry builds.
     */
    private String sourceTag;

    /**
     * Collection whose following book is offered on the last chapter's book-end page.
     */
    private NBookCollection bookCollection;

    /**
     * Holds one ChapterCreativeInserter, created on first use; reset clears its cache but keeps
     * the instance.
     */
    private final Lazy recHelperLazy = LazyKt.lazy(ChapterRecHelperFactory.INSTANCE);

    private ChapterCreativeInserter getRecHelper() {
        return (ChapterCreativeInserter) recHelperLazy.getValue();
    }

    /**
     * Fetches the pages that follow a creative block in chapter chId and makes sure the chapter
     * still closes with an end marker. The inserter returns a pair of page list and creative conf,
     * which is handed back as is; only its list may grow here. A missing book gives book id -1,
     * and a chapter that is not found is passed on as null.
     */
    public final Pair<ArrayList<ReaderPageItem>, RBookChapterCreativeConf> loadChapterPage(int chId, RBookChapterCreativeConf targetBlockCreative) {
        Intrinsics.checkNotNullParameter(targetBlockCreative, "targetBlockCreative");
        RBookChapter chInfo = findChapterByIndex(chId, bookInfo);
        Pair<ArrayList<ReaderPageItem>, RBookChapterCreativeConf> result = getRecHelper().getNextPages(bookInfo != null ? bookInfo.getBookId() != null ? bookInfo.getBookId() : -1 : -1, chInfo, targetBlockCreative);
        if (result != null) {
            ArrayList<ReaderPageItem> first = result.getFirst();
            ReaderPageItem itemLast = first == null ? null : CollectionsKt.lastOrNull(first);
            // Acts only when the last page is plain chapter text on the chapter's final page. A
            // creative page, an existing TYPE_CHAPTER_END page or a page in the middle of the
            // chapter leaves the list untouched.
            if (itemLast != null && itemLast.getChapterCreativeConf() == null && !TextUtils.equals(itemLast.getType(), "TYPE_CHAPTER_END") && itemLast.getPageNum() == itemLast.getPageTotal()) {
                // The chapter after chId supplies the unlock conf placed on the end marker; it is
                // null past the last chapter.
                RBookChapter nextChapter = findChapterByIndex(chId + 1, bookInfo);
                if (ReadSettings.INSTANCE.isHorizontalSlideMode()) {
                    // In horizontal slide mode, when the last page's text still fits the content
                    // size, the end-of-chapter data goes onto that page instead of a new one.
                    // Otherwise, and in every other mode, a separate TYPE_CHAPTER_END page is
                    // appended.
                    if (ReadProgress.Companion.getInstance().fitsOnPage(itemLast.getPageContent(), ReadSettings.INSTANCE.getContentSize(), false)) {
                        itemLast.setChapterEndAd(true);
                        itemLast.setReviewNum(chInfo != null && chInfo.getReviewNum() != null ? chInfo.getReviewNum() : 0);
                        itemLast.setChapterEndLockConf(nextChapter == null ? null : nextChapter.getUnlockConf());
                    } else {
                        ArrayList<ReaderPageItem> first2 = result.getFirst();
                        if (first2 != null) {
                            // Mask 163712 keeps reviewNum, type and end lock conf from the
                            // arguments and resets the other optional ones, so the page has series
                            // sort -1 and no unlock conf; its number and total are copied from the
                            // last page.
                            first2.add(newPageItem$default(this, chId, bookInfo != null ? bookInfo.getBookId() != null ? bookInfo.getBookId() : -1 : -1, itemLast.getPageNum(), itemLast.getPageTotal(), bookInfo != null && bookInfo.getChapterList() != null ? bookInfo.getChapterList().size() : 0, chInfo != null && chInfo.isChapterAdLock(), true, null, null, null, null, null, null, null, 0, chInfo != null && chInfo.getReviewNum() != null ? chInfo.getReviewNum() : 0, "TYPE_CHAPTER_END", null, nextChapter == null ? null : nextChapter.getUnlockConf(), 163712, null));
                        }
                    }
                } else {
                    ArrayList<ReaderPageItem> first3 = result.getFirst();
                    if (first3 != null) {
                        first3.add(newPageItem$default(this, chId, bookInfo != null ? bookInfo.getBookId() != null ? bookInfo.getBookId() : -1 : -1, itemLast.getPageNum(), itemLast.getPageTotal(), bookInfo != null && bookInfo.getChapterList() != null ? bookInfo.getChapterList().size() : 0, chInfo != null && chInfo.isChapterAdLock(), true, null, null, null, null, null, null, null, 0, chInfo != null && chInfo.getReviewNum() != null ? chInfo.getReviewNum() : 0, "TYPE_CHAPTER_END", null, nextChapter == null ? null : nextChapter.getUnlockConf(), 163712, null));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Fills defaults for the optional arguments: bit 4 makes record null, bit 8 turns isMarkRead
     * off, and bit 16 sets goshUpgradeChapter to -1, which fails the above-zero check for reward
     * handling in appendChapterEnd.
     */
    public static /* synthetic */ Pair buildPageList$default(ReaderPageLoader readerPageLoader, ArrayList nextReaderContent, int chId, RBookReadRecord record, boolean isMarkRead, int goshUpgradeChapter, int mask, Object marker) {
        if ((mask & 4) != 0) {
            record = null;
        }
        if ((mask & 8) != 0) {
            isMarkRead = false;
        }
        if ((mask & 16) != 0) {
            goshUpgradeChapter = -1;
        }
        return readerPageLoader.buildPageList(nextReaderContent, chId, record, isMarkRead, goshUpgradeChapter);
    }

    /**
     * Decorates nextReaderContent, the content pages of chapter chId, in place. The first value of
     * the returned pair is true when chId is at or past the chapter list's end, or when chId has
     * reached the serial chapter number and the chapter is the end page; the second value repeats
     * that end-page flag. Missing content, a missing book, or a head lock that replaces the pages
     * all give (false, false).
     */
    public final Pair<Boolean, Boolean> buildPageList(ArrayList<ReaderPageItem> nextReaderContent, int chId, RBookReadRecord record, boolean isMarkRead, int goshUpgradeChapter) {
        RBookChapter nextCpInfo;
        RBookChapter nextChapterInfo;
        RBookChapterSplitAdConf splitAdConf;
        if (nextReaderContent == null) {
            return new Pair<>(false, false);
        }
        RBookInfo info = bookInfo;
        if (info == null) {
            return new Pair<>(false, false);
        }
        if (info != null) {
            // The read record's shelf state is stored on the book so appendChapterEnd can copy it
            // onto reward-task pages; no record means not on the shelf.
            info.setAddToShelf(record == null ? false : record.isOnShelf());
            List<RBookChapter> chapterList = info.getChapterList();
            // nextChapterInfo is the chapter being built, nextCpInfo the one after it
            if (chapterList != null) {
                // The loop stops at the first chapter numbered chId + 1 and keeps it as
                // nextCpInfo, so chapter chId is found only if it appears before that stop. If
                // chId + 1 never appears, the whole list is read and nextCpInfo ends up null.
                Iterator<RBookChapter> it = chapterList.iterator();
                nextChapterInfo = null;
                do {
                    if (!it.hasNext()) {
                        nextCpInfo = null;
                        break;
                    }
                    nextCpInfo = it.next();
                    if (nextCpInfo.getDisplayChapterNum() == chId) {
                        nextChapterInfo = nextCpInfo;
                    }
                } while (nextCpInfo.getDisplayChapterNum() != chId + 1);
            } else {
                nextCpInfo = null;
                nextChapterInfo = null;
            }
            // A head lock leaves only the lock page in the list, so no other decoration runs and
            // the build reports (false, false).
            if (applyHeadLock(nextReaderContent, chId, info, nextChapterInfo)) {
                return new Pair<>(false, false);
            }
            // Order matters here. The comic page and then the campaign page are each inserted at
            // index 0, which leaves the campaign page first. Both recommendation steps then count
            // words over a list that already holds them.
            addComicsEntry(nextReaderContent, chId, info, nextChapterInfo);
            addCampEntry(nextReaderContent, chId, info, record, nextChapterInfo, goshUpgradeChapter);
            // Only one of these two takes effect per build, since each returns early on the
            // opposite setting of the inner recommendation flag.
            insertChapterRecommend(nextReaderContent, chId, info, nextChapterInfo);
            insertInnerRecommend(nextReaderContent, chId, info, nextChapterInfo);
            RBookInfo info2 = bookInfo;
            int bookId = info2 != null ? info2.getBookId() != null ? info2.getBookId() : -1 : -1;
            RBookInfo info3 = bookInfo;
            // Only a net serial value of exactly 1 marks the book as serialised online; null or
            // any other value does not.
            boolean isNetSerial = info3 != null && info3.getIsSerialByNet() != null && info3.getIsSerialByNet().intValue() == 1;
            // For a net-serial book the chapter is the end page once chId reaches the serial
            // chapter number. For a book whose real serial flag is 1, it is the end page once chId
            // reaches the chapter count, with a null count read as 0. Example: real serial,
            // chapter count 40, chId 40 gives true and chId 39 gives false. Any other book is
            // never the end page here.
            boolean isEndOfPage = isNetSerial ? chId >= info.getSerialChapterNum() : bookInfo != null && bookInfo.getIsRealSerial() == 1 && chId >= (info.getChapterCount() != null ? info.getChapterCount().intValue() : 0);
            // When the list has a last item, that item's pageTotal replaces the list size, so the
            // entry and recommendation pages added above do not raise the count; an empty list
            // leaves 0.
            int nextChapterSize = nextReaderContent.size();
            ReaderPageItem itemLastOrNull = CollectionsKt.lastOrNull(nextReaderContent);
            if (itemLastOrNull != null) {
                nextChapterSize = itemLastOrNull.getPageTotal();
            }
            // The page handed on to the creative inserter is the record's last read page only when
            // the record's last read chapter is chId; otherwise it is page 1.
            appendChapterPages(nextReaderContent, chId, info, isEndOfPage, nextChapterSize, nextChapterInfo, nextCpInfo, record != null && record.getLastReadChapter() == chId ? record.getLastReadPage() : 1, isMarkRead, goshUpgradeChapter);
            int totalPage = nextChapterSize;
            // In horizontal slide mode the final total comes from the last TYPE_CONTENT page,
            // found by walking backwards, so pages appended after the text do not set it. If there
            // is no content page, the earlier total stays.
            if (ReadSettings.INSTANCE.isHorizontalSlideMode()) {
                ListIterator<ReaderPageItem> contentItemList = nextReaderContent.listIterator(nextReaderContent.size());
                ReaderPageItem previousItem = null;
                while (contentItemList.hasPrevious()) {
                    ReaderPageItem itemPrevious = contentItemList.previous();
                    if (Intrinsics.areEqual(itemPrevious.getType(), "TYPE_CONTENT")) {
                        previousItem = itemPrevious;
                        break;
                    }
                }
                if (previousItem != null) {
                    totalPage = previousItem.getPageTotal();
                }
            }
            // Every page now gets the same book id, chapter total, ad lock and first split-ad
            // unlock conf from the current chapter. A page that was last under its old total is
            // renumbered to the new total, so it still reads n of n. Example: with old total 5 and
            // new total 6, page 5 of 5 becomes 6 of 6 while page 4 becomes 4 of 6.
            for (ReaderPageItem nextReaderContentItem : nextReaderContent) {
                Intrinsics.checkNotNullExpressionValue(nextReaderContentItem, "nextReaderContent");
                ReaderPageItem nextRC = nextReaderContentItem;
                if (nextRC.getPageNum() == nextRC.getPageTotal()) {
                    nextRC.setPageNum(totalPage);
                }
                nextRC.setPageTotal(totalPage);
                nextRC.setBookId(bookId);
                nextRC.setChapterTotal(info.getChapterList() == null ? 0 : info.getChapterList().size());
                nextRC.setChapterAdLock(nextChapterInfo != null && nextChapterInfo.isChapterAdLock());
                nextRC.setSplitLockConf((nextChapterInfo == null || (splitAdConf = nextChapterInfo.getChapterSplitAdConf()) == null) ? null : splitAdConf.getFirstUnlockConf());
                if (nextChapterInfo != null && nextChapterInfo.hasCreativeConf() && nextRC.getPageContent() != null) {
                    // Logs each text page's paragraph span, only for chapters that carry creative
                    // confs.
                    AppLogger.log("NP_CHAPTER_PARAGRAPH", "page info -> chapter num:" + (nextChapterInfo == null ? -1 : nextChapterInfo.getDisplayChapterNum()) + ", page num: " + nextRC.getPageNum() + ", from paragraph: " + nextRC.getFromParagraph() + ", to paragraph: " + nextRC.getToParagraph());
                }
            }
            List<RBookChapter> nextChapterList = info.getChapterList();
            if (chId >= (nextChapterList == null ? 0 : nextChapterList.size()) || (chId >= info.getSerialChapterNum() && isEndOfPage)) {
                return new Pair<>(true, Boolean.valueOf(isEndOfPage));
            }
        }
        return new Pair<>(false, false);
    }

    /**
     * Adds the pages that close chapter chId. When the chapter is the end page or the last in the
     * list, it adds a series or book end page. Otherwise it adds creative pages, or a chapter-end
     * page through appendChapterEnd. totalPage becomes the number and total of any page built
     * here, while readPage and isMarkRead go only to the creative inserter.
     */
    private final void appendChapterPages(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, boolean isEndOfPage, int totalPage, RBookChapter nextChapterInfo, RBookChapter nextCpInfo, int readPage, boolean isMarkRead, int goshUpgradeChapter) {
        boolean adLock;
        if (customPlListIn == null) {
            return;
        }
        if (customBookInfo == null) {
            return;
        }
        ReaderPageItem pageChapterStartInfo = CollectionsKt.firstOrNull(customPlListIn);
        // The first page's title is reused for the book-end page.
        String chapterTitle = pageChapterStartInfo == null ? null : pageChapterStartInfo.getChapterTitle();
        // The ad lock is read from the chapter list entry at index chId and is false for chId
        // below 1 or at or past the list's end. It goes onto every end page built here and decides
        // whether appendChapterEnd may reuse the last page.
        if (chId >= 1) {
            List<RBookChapter> chapterList = customBookInfo.getChapterList();
            List<RBookChapter> chapterList2;
            RBookChapter chapterInfo;
            if (chId < (chapterList == null ? 0 : chapterList.size()) && (chapterList2 = customBookInfo.getChapterList()) != null && (chapterInfo = chapterList2.get(chId)) != null) {
                adLock = chapterInfo.isChapterAdLock();
            } else {
                adLock = false;
            }
        } else {
            adLock = false;
        }
        // For a series book, the first page records the book's one-based place in the series,
        // which is indexOfBookId plus one.
        if (this.longSeries != null) {
            ReaderPageItem pageChapterStartInfo2 = CollectionsKt.firstOrNull(customPlListIn);
            NBookLongSeries nBookLongSeries2 = this.longSeries;
            int serialBookIndex = nBookLongSeries2 == null ? -1 : nBookLongSeries2.indexOfBookId(customBookInfo.getBookId() != null ? customBookInfo.getBookId().intValue() : -1);
            if (pageChapterStartInfo2 != null) {
                pageChapterStartInfo2.setLongSeriesCurBookSort(serialBookIndex + 1);
            }
        }
        List<RBookChapter> endChapterList = customBookInfo.getChapterList();
        // The end-of-book handling runs when the chapter is the end page or chId equals the list
        // size; with no chapter list, chId 0 also qualifies.
        if (isEndOfPage || chId == (endChapterList == null ? 0 : endChapterList.size())) {
            NBookLongSeries nBookLongSeries3 = this.longSeries;
            RBookInfo lsSerialNextBook = nBookLongSeries3 == null ? null : nBookLongSeries3.getNextBookById(customBookInfo.getBookId() != null ? customBookInfo.getBookId().intValue() : -1);
            // When the series has a book after this one, the end page offers it along with this
            // book's one-based series position. In horizontal slide mode, a last page that still
            // has room carries this data instead of a new page.
            if (lsSerialNextBook != null) {
                NBookLongSeries nBookLongSeries4 = this.longSeries;
                int serialBookId2 = nBookLongSeries4 == null ? -1 : nBookLongSeries4.indexOfBookId(customBookInfo.getBookId() != null ? customBookInfo.getBookId().intValue() : -1);
                ReaderStyle currentStyle = ReadSettings.INSTANCE.getReaderStyle();
                ReaderPageItem itemLastOrNull = CollectionsKt.lastOrNull(customPlListIn);
                if (currentStyle == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE) {
                    if (ReadProgress.Companion.getInstance().fitsOnPage(itemLastOrNull != null ? itemLastOrNull.getPageContent() : null, ReadSettings.INSTANCE.getContentSize(), false)) {
                        if (itemLastOrNull != null) {
                            itemLastOrNull.setChapterEndAd(true);
                        }
                        if (itemLastOrNull != null) {
                            itemLastOrNull.setReviewNum(nextChapterInfo != null && nextChapterInfo.getReviewNum() != null ? nextChapterInfo.getReviewNum() : 0);
                        }
                        if (itemLastOrNull != null) {
                            itemLastOrNull.setLongSeriesNextBook(lsSerialNextBook);
                        }
                        if (itemLastOrNull != null) {
                            itemLastOrNull.setLongSeriesCurBookSort(serialBookId2 + 1);
                        }
                    } else {
                        List<RBookChapter> chapterList3 = customBookInfo.getChapterList();
                        // Mask 434048 keeps the next book, series sort and type, sets reviewNum to
                        // 0 and leaves both unlock confs null.
                        customPlListIn.add(newPageItem$default(this, chId, customBookInfo.getBookId() != null ? customBookInfo.getBookId() : -1, totalPage, totalPage, chapterList3 == null ? 0 : chapterList3.size(), adLock, true, null, null, null, null, null, null, lsSerialNextBook, serialBookId2 + 1, 0, "TYPE_CHAPTER_END", null, null, 434048, null));
                    }
                } else {
                    List<RBookChapter> chapterList3 = customBookInfo.getChapterList();
                    customPlListIn.add(newPageItem$default(this, chId, customBookInfo.getBookId() != null ? customBookInfo.getBookId() : -1, totalPage, totalPage, chapterList3 == null ? 0 : chapterList3.size(), adLock, true, null, null, null, null, null, null, lsSerialNextBook, serialBookId2 + 1, 0, "TYPE_CHAPTER_END", null, null, 434048, null));
                }
            } else {
                List<RBookChapter> chapterList3 = customBookInfo.getChapterList();
                // With no following series book, a book-end page is added. It carries the next
                // collection book's landing info only when chId equals the list size; an end page
                // reached through the serial end alone carries none.
                NCampBookLandingInfo campInfo = chId == (chapterList3 == null ? 0 : chapterList3.size()) ? findCampLandingInfo() : null;
                int bookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
                NBookLongSeries nBookLongSeries5 = this.longSeries;
                String seriesBookName;
                RBookInfo seriesBook;
                if (nBookLongSeries5 != null && (seriesBook = nBookLongSeries5.getLongSeriesCurBook()) != null) {
                    seriesBookName = seriesBook.getBookName();
                } else {
                    seriesBookName = null;
                }
                Integer isSerialByNet = customBookInfo.getIsSerialByNet();
                // The end type is TYPE_ONGOING when either the net serial flag or the real serial
                // flag is 1, and TYPE_THE_END otherwise.
                String endType = (isSerialByNet == null || isSerialByNet.intValue() != 1) && customBookInfo.getIsRealSerial() != 1 ? "TYPE_THE_END" : "TYPE_ONGOING";
                customPlListIn.add(new ReaderPageItem(chId, totalPage, chapterTitle, null, false, false, false, false, bookId, false, false, false, false, 0, 0, totalPage, true, false, 0, 0, isEndOfPage, adLock, false, null, null, null, null, null, null, campInfo, null, 0, seriesBookName, false, 0, null, null, 0, null, null, 0, 0, false, null, false, null, endType, -540115264, 16382, null));
            }
        }
        // A chapter inside the list that is not the end page gets creative pages or a chapter-end
        // page. When chId equals the list size, the book-end page added above is the only closing
        // page.
        if (!isEndOfPage) {
            List<RBookChapter> chapterList4 = customBookInfo.getChapterList();
            if (chId < (chapterList4 == null ? 0 : chapterList4.size())) {
                // Creative confs are tried first; the chapter-end page is added only when the
                // inserter reports that no creative content landed in the list.
                if (nextChapterInfo != null && nextChapterInfo.hasCreativeConf()) {
                    ChapterCreativeInserter recHelper = getRecHelper();
                    recHelper.insertCreatives(customBookInfo.getBookId() != null ? customBookInfo.getBookId() : -1, nextChapterInfo, customPlListIn, readPage, isMarkRead);
                    if (!getRecHelper().hasCreativeContent(customPlListIn)) {
                        appendChapterEnd(chId, totalPage, nextChapterInfo, nextCpInfo, customBookInfo, adLock, customPlListIn, goshUpgradeChapter);
                    }
                } else {
                    appendChapterEnd(chId, totalPage, nextChapterInfo, nextCpInfo, customBookInfo, adLock, customPlListIn, goshUpgradeChapter);
                }
            }
        }
    }

    /**
     * Closes a chapter either by marking the last page as the chapter end or by appending a
     * TYPE_CHAPTER_END page. Either way the end data is the current chapter's review count and the
     * next chapter's unlock conf. Reusing the last page is possible only in horizontal slide mode.
     */
    private final void appendChapterEnd(int chId, int totalPage, RBookChapter nextChapterInfo, RBookChapter nextCpInfo, RBookInfo customBookInfo, boolean adLock, ArrayList<ReaderPageItem> customPlListIn, int goshUpgradeChapter) {
        ReaderPageItem tailItem = customPlListIn == null ? null : CollectionsKt.lastOrNull(customPlListIn);
        if (ReadSettings.INSTANCE.getReaderStyle() == ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE) {
            boolean isEnough = ReadProgress.Companion.getInstance().fitsOnPage(tailItem == null ? null : tailItem.getPageContent(), ReadSettings.INSTANCE.getContentSize(), false);
            // When free-ad or free-book mode is active, or the chapter has no ad lock, the last
            // page always takes the end data and is marked as a free end, whether or not its text
            // leaves room.
            if (ReadRewardManager.Companion.getInstance().isFreeAdActive() || BookFreeState.Companion.getInstance().isBookFreeActive() || !adLock) {
                if (tailItem != null) {
                    tailItem.setChapterEndAd(true);
                }
                if (tailItem != null) {
                    tailItem.setReviewNum(nextChapterInfo != null && nextChapterInfo.getReviewNum() != null ? nextChapterInfo.getReviewNum() : 0);
                }
                if (tailItem != null) {
                    tailItem.setChapterEndLockConf(nextCpInfo == null ? null : nextCpInfo.getUnlockConf());
                }
                if (tailItem != null) {
                    tailItem.setFreeEnd(true);
                }
            } else if (isEnough) {
                if (tailItem != null) {
                    tailItem.setChapterEndAd(true);
                }
                if (tailItem != null) {
                    tailItem.setReviewNum(nextChapterInfo != null && nextChapterInfo.getReviewNum() != null ? nextChapterInfo.getReviewNum() : 0);
                }
                if (tailItem != null) {
                    tailItem.setChapterEndLockConf(nextCpInfo == null ? null : nextCpInfo.getUnlockConf());
                }
                if (tailItem != null) {
                    tailItem.setFreeEnd(false);
                }
            } else {
                // Otherwise a separate end page is built, with totalPage as both its number and
                // its total.
                ReaderPageItem tail = newPageItem$default(this, chId, customBookInfo != null && customBookInfo.getBookId() != null ? customBookInfo.getBookId() : -1, totalPage, totalPage, customBookInfo != null && customBookInfo.getChapterList() != null ? customBookInfo.getChapterList().size() : 0, adLock, true, null, null, null, null, null, null, null, 0, nextChapterInfo != null && nextChapterInfo.getReviewNum() != null ? nextChapterInfo.getReviewNum() : 0, "TYPE_CHAPTER_END", null, nextCpInfo == null ? null : nextCpInfo.getUnlockConf(), 163712, null);
                // Reward handling applies only when goshUpgradeChapter and currentChapter are both
                // above 0. If currentChapter is this chapter, the new end page gets the reward
                // task, block style and shelf state and is appended. For any other chapter the end
                // page is dropped and the existing last page takes those flags instead.
                if (goshUpgradeChapter > 0 && this.currentChapter > 0) {
                    if (this.currentChapter == chId) {
                        tail.setChapterRewardTask(true);
                        tail.setChapterRewardType(this.blockStyle);
                        tail.setBookOnShelf(customBookInfo != null && customBookInfo.isAddToShelf());
                        if (customPlListIn != null) {
                            customPlListIn.add(tail);
                        }
                    } else if (customPlListIn != null) {
                        ReaderPageItem lastOrNull = CollectionsKt.lastOrNull(customPlListIn);
                        if (lastOrNull != null) {
                            lastOrNull.setChapterRewardTask(true);
                            lastOrNull.setChapterRewardType(this.blockStyle);
                            lastOrNull.setBookOnShelf(customBookInfo != null && customBookInfo.isAddToShelf());
                        }
                    }
                } else if (customPlListIn != null) {
                    customPlListIn.add(tail);
                }
            }
        } else {
            // Outside horizontal slide mode the end page is always built, and only the reward rule
            // below can keep it out of the list.
            ReaderPageItem tail2 = newPageItem$default(this, chId, customBookInfo != null && customBookInfo.getBookId() != null ? customBookInfo.getBookId() : -1, totalPage, totalPage, customBookInfo != null && customBookInfo.getChapterList() != null ? customBookInfo.getChapterList().size() : 0, adLock, true, null, null, null, null, null, null, null, 0, nextChapterInfo != null && nextChapterInfo.getReviewNum() != null ? nextChapterInfo.getReviewNum() : 0, "TYPE_CHAPTER_END", null, nextCpInfo == null ? null : nextCpInfo.getUnlockConf(), 163712, null);
            if (goshUpgradeChapter > 0 && this.currentChapter > 0) {
                if (this.currentChapter == chId) {
                    tail2.setChapterRewardTask(true);
                    tail2.setChapterRewardType(this.blockStyle);
                    tail2.setBookOnShelf(customBookInfo != null && customBookInfo.isAddToShelf());
                    if (customPlListIn != null) {
                        customPlListIn.add(tail2);
                    }
                } else if (customPlListIn != null) {
                    ReaderPageItem lastOrNull2 = CollectionsKt.lastOrNull(customPlListIn);
                    if (lastOrNull2 != null) {
                        lastOrNull2.setChapterRewardTask(true);
                        lastOrNull2.setChapterRewardType(this.blockStyle);
                        lastOrNull2.setBookOnShelf(customBookInfo != null && customBookInfo.isAddToShelf());
                    }
                }
            } else if (customPlListIn != null) {
                customPlListIn.add(tail2);
            }
        }
    }

    /**
     * Puts a TYPE_COMIC entry page at the front of the chapter. This happens when the chapter has
     * comic landing info, the read-time tracker reports comics as not shown, and the ending view
     * is not visible. Its number is 1 and its total is the list size before the insert, so with 8
     * text pages it reads 1 of 8 until buildPageList rewrites the totals.
     */
    private final void addComicsEntry(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, RBookChapter nextChapterInfo) {
        if (customPlListIn == null) {
            return;
        }
        if (customBookInfo == null) {
            return;
        }
        if (nextChapterInfo == null) {
            return;
        }
        boolean comicsShow = ReadTimeTracker.companion.getInstance().isComicsShow();
        int size = customPlListIn.size();
        AppLogger.log("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("comicsShow: ", Boolean.valueOf(comicsShow)));
        if (nextChapterInfo.getComicsLandingInfo() != null) {
            List<NComicsLandingInfo> comicsLandingInfo = nextChapterInfo.getComicsLandingInfo();
            if (comicsLandingInfo != null && !comicsLandingInfo.isEmpty() && !comicsShow && !isEndingVisible) {
                int bookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
                List<RBookChapter> chapterList = customBookInfo.getChapterList();
                // Mask 458496 passes only the comic list and the type; series sort becomes -1 and
                // the review count 0.
                customPlListIn.add(0, newPageItem$default(this, chId, bookId, 1, size, chapterList == null ? 0 : chapterList.size(), false, false, nextChapterInfo.getComicsLandingInfo(), null, null, null, null, null, null, 0, 0, "TYPE_COMIC", null, null, 458496, null));
            }
        }
    }

    /**
     * Puts a campaign or simple-detail entry page at the front of the chapter. It does so for an
     * opening chapter while free reading or the ending view is on, for chapter 1 of a book that a
     * bid campaign points at, or whenever chId equals goshUpgradeChapter. In a series it does so
     * only for the series' first book.
     */
    private final void addCampEntry(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, RBookReadRecord record, RBookChapter nextChapterInfo, int goshUpgradeChapter) {
        if (customPlListIn == null) {
            return;
        }
        if (customBookInfo == null) {
            return;
        }
        // Taken together, these two checks hold when chId is at most 1, there is no record or its
        // last read page is at most 1, and either reading is not active or a record exists.
        // Example: chapter 1 with the record on page 1 and reading active gives true; the same
        // with the record on page 3 gives false.
        boolean Notads = ReadTimeTracker.companion.getInstance().getReadActive() && record != null && record.getLastReadPage() <= 1 && chId <= 1;
        boolean nads = !((record != null && record.getLastReadPage() > 1) || ReadTimeTracker.companion.getInstance().getReadActive() || chId > 1);
        boolean Endingads = (isFreeRead || isEndingVisible) && (nads || Notads);
        // With the ending view visible and no record, chapters up to 1 qualify even without free
        // reading.
        boolean showEndCard = Endingads || (isEndingVisible && record == null && chId <= 1);
        // Either of CampaignStore's two bid-campaign checks counts, but only on chapter 1 and only
        // when the book id (0 if null) equals the campaign book id (-1 if null), so a missing book
        // id and a missing campaign id never match.
        boolean campFaceBookAd = (CampaignStore.INSTANCE.isCampaignFromFacebookBid() || CampaignStore.INSTANCE.isGoogleAdWordsWithBid()) && chId == 1 && (customBookInfo.getBookId() != null ? customBookInfo.getBookId().intValue() : 0) == (CampaignStore.INSTANCE.getCampaignBookInfoAsInt() != null ? CampaignStore.INSTANCE.getCampaignBookInfoAsInt().intValue() : -1);
        List<RBookChapterCreativeConf> creativeConf = nextChapterInfo == null ? null : nextChapterInfo.getCreativeConf();
        if (creativeConf == null) {
            creativeConf = CollectionsKt.emptyList();
        }
        // A game as the chapter's first creative blocks the entry page, unless chId is the reward
        // upgrade chapter, which always passes.
        boolean chapterHasGame = !creativeConf.isEmpty() && Intrinsics.areEqual(creativeConf.get(0).getCreativeType(), "game");
        if ((!chapterHasGame && (showEndCard || campFaceBookAd)) || goshUpgradeChapter == chId) {
            // In a series, any book other than the series' first gets no entry page; a null first
            // id is read as -1.
            NBookLongSeries series = this.longSeries;
            if (series != null) {
                int firstBookId = series.getFirstBookId() != null ? series.getFirstBookId().intValue() : -1;
                if (firstBookId != (customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue())) {
                    return;
                }
            }
            NBookLongSeries series2 = this.longSeries;
            if (series2 != null) {
                Integer firstBookId2 = series2.getFirstBookId();
                int currentBookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
                // That first book is given series position 1 on its first page.
                if (firstBookId2 != null && firstBookId2.intValue() == currentBookId) {
                    ReaderPageItem firstItem = CollectionsKt.firstOrNull(customPlListIn);
                    if (firstItem != null) {
                        firstItem.setLongSeriesCurBookSort(1);
                    }
                }
            }
            int size = customPlListIn.size();
            NCampBookLandingInfo pageCampaignInfo = new NCampBookLandingInfo(customBookInfo.getBookId() != null ? customBookInfo.getBookId().intValue() : -1);
            pageCampaignInfo.updateFromBookInfo(customBookInfo);
            pageCampaignInfo.setFromSource(sourceTag);
            int bookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
            List<RBookChapter> chapterList = customBookInfo.getChapterList();
            // The landing info is built from the current book and tagged with sourceTag. The page
            // type is TYPE_SIMPLE_DETAIL when goshUpgradeChapter is above 0 and TYPE_CAMP
            // otherwise, and its series sort is 1 in a series and 0 outside one. Mask 441728
            // passes only the landing info, series sort and type, and the page total is the list
            // size before the insert.
            customPlListIn.add(0, newPageItem$default(this, chId, bookId, 1, size, chapterList == null ? 0 : chapterList.size(), false, false, null, null, pageCampaignInfo, null, null, null, null, this.longSeries != null ? 1 : 0, 0, goshUpgradeChapter > 0 ? "TYPE_SIMPLE_DETAIL" : "TYPE_CAMP", null, null, 441728, null));
        }
    }

    /**
     * Inserts one recommended book from campBooks into a chapter that markRecChapters flagged. The
     * book goes after the page where the running word count first reaches the configured insert
     * threshold. This runs only while the inner recommendation flag is off, and every outcome
     * other than an insert is logged.
     */
    private final void insertChapterRecommend(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, RBookChapter nextChapterInfo) {
        if (FeatureFlags.INSTANCE.isInnerRecEnabled()) {
            return;
        }
        ArrayList<NCampBookLandingInfo> books = this.campBooks;
        if (books != null && !books.isEmpty()) {
            if (customPlListIn == null) {
                return;
            }
            if (customBookInfo == null) {
                return;
            }
            if (nextChapterInfo == null) {
                return;
            }
            if (nextChapterInfo.isNeedInsertRecBook()) {
                int index = 0;
                int words = 0;
                int charIndex = -1;
                int chOffset = -1;
                int totalPage = -1;
                // Sums the words of all pages. The first page where the sum reaches the threshold
                // fixes the insert position and the page number the recommendation shows, and the
                // last page's total becomes its total.
                Iterator<ReaderPageItem> it = customPlListIn.iterator();
                while (it.hasNext()) {
                    ReaderPageItem item = it.next();
                    words += item.getWords();
                    if (words >= ReadTimeTracker.companion.getInstance().getChapterRecConfig().getInsertRecWords() && charIndex < 0) {
                        chOffset = item.getPageNum();
                        charIndex = index;
                    }
                    totalPage = item.getPageTotal();
                    index++;
                }
                int chWords = nextChapterInfo.getWords() > 0 ? nextChapterInfo.getWords() : words;
                // The chapter's own word count is used when positive, else the summed count. A
                // threshold first reached on the page at index 0, or never reached, blocks the
                // insert. Example: threshold 500 and pages of 300, 300 and 300 words reach 600 at
                // index 1, so the page goes in at index 2 and shows that second page's number.
                if (chWords >= ReadTimeTracker.companion.getInstance().getChapterRecConfig().getInsertRecWords() && charIndex > 0) {
                    // Picks the book tied to this chapter, falling back to the book at the
                    // chapter's position.
                    NCampBookLandingInfo campBook = findCampBookAt(chId);
                    if (campBook != null) {
                        AppLogger.log("NP_READER_CHAPTER_REC", "insert one rec book to chapter, book id: " + campBook.getBookId() + ", chapter: " + chId);
                        // The chapter's insert sort from markRecChapters is written onto the
                        // landing info object held in campBooks, so the list entry itself changes.
                        campBook.setMChapterRecSort(nextChapterInfo.getChapterInsertRecSort());
                        int bookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
                        List<RBookChapter> chapterList = customBookInfo.getChapterList();
                        // Mask 457600 passes only the recommended book and the type; the page
                        // carries the chapter's ad lock.
                        ReaderPageItem recommendItem = newPageItem$default(this, chId, bookId, chOffset, totalPage, chapterList == null ? 0 : chapterList.size(), nextChapterInfo.isChapterAdLock(), false, null, null, null, campBook, null, null, null, 0, 0, "TYPE_CHAPTER_RECOMMEND", null, null, 457600, null);
                        if (charIndex >= customPlListIn.size()) {
                            customPlListIn.add(recommendItem);
                        } else {
                            charIndex++;
                            customPlListIn.add(charIndex, recommendItem);
                        }
                    } else {
                        AppLogger.log("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("found no match rec books, insert ine rec book to chapter failed, chapter: ", Integer.valueOf(chId)));
                    }
                } else {
                    AppLogger.log("NP_READER_CHAPTER_REC", "chapter words not enough, words: " + chWords + ", insert ine rec book to chapter failed, chapter: " + chId);
                }
            } else {
                AppLogger.log("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("no need to insert rec books to this chapter, chapter: ", Integer.valueOf(chId)));
            }
            return;
        }
        AppLogger.log("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("found no chapter rec books, chapter: ", Integer.valueOf(chId)));
    }

    /**
     * Inserts a group of up to three recommended books from recBookData while the inner
     * recommendation flag is on. The chapter's place in the book picks a progress range. The range
     * index picks the book group and is checked with InnerRecRecorder, so a range already shown
     * for this book is skipped. A word threshold picks the position, and each failed condition is
     * logged.
     */
    private final void insertInnerRecommend(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, RBookChapter nextChapterInfo) {
        if (!FeatureFlags.INSTANCE.isInnerRecEnabled()) {
            return;
        }
        if (customPlListIn == null) {
            return;
        }
        if (customBookInfo == null) {
            return;
        }
        if (nextChapterInfo == null) {
            return;
        }
        NPChapterRecBookData recData = this.recBookData;
        if (recData != null) {
            Collection<NCampBookLandingInfo> recBookList = recData == null ? null : recData.getRecBookList();
            if (recBookList != null && !recBookList.isEmpty()) {
                List<RBookChapter> chapterList = customBookInfo.getChapterList();
                int chapterCount = chapterList == null ? 0 : chapterList.size();
                // An empty chapter list stops here, which also keeps the percentage below from
                // dividing by zero.
                if (chapterCount <= 0) {
                    return;
                }
                // Whole-number percentage of the book reached: chapter 7 of 20 gives 35, and
                // chapter 3 of 7 gives 42.
                int readProgress = (chId * 100) / chapterCount;
                NPChapterRecBookData recBookData2 = recBookData;
                ArrayList<RecProgress> recProgressList;
                int progressIndex;
                if (recBookData2 != null && (recProgressList = recBookData2.getRecProgress()) != null) {
                    // Finds the first range whose start is below its end and whose bounds, both
                    // inclusive, contain the percentage. Null bounds count as 0, so such a range
                    // never matches. Example: ranges 0–30 and 30–60 with 30 percent pick index 0.
                    Iterator<RecProgress> iterator = recProgressList.iterator();
                    int position = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            position = -1;
                            break;
                        }
                        int nextPosition = position + 1;
                        RecProgress progress = iterator.next();
                        Integer startProgress = progress.getStartProgress();
                        int startProgress2 = startProgress == null ? 0 : startProgress.intValue();
                        Integer endProgress = progress.getEndProgress();
                        int endProgress2 = endProgress == null ? 0 : endProgress.intValue();
                        if (startProgress2 < endProgress2 && new IntRange(startProgress2, endProgress2).contains(readProgress)) {
                            break;
                        }
                        position = nextPosition;
                    }
                    progressIndex = position;
                } else {
                    progressIndex = -1;
                }
                if (progressIndex < 0) {
                    AppLogger.log("NP_READER_CHAPTER_INNER_REC", "progress not hit chapter: " + chId + ", progress: " + readProgress);
                    return;
                }
                // A book with no id is checked as book 0 here.
                InnerRecRecorder recorder = InnerRecRecorder.INSTANCE;
                int bookId;
                if (customBookInfo != null && customBookInfo.getBookId() != null) {
                    bookId = customBookInfo.getBookId().intValue();
                } else {
                    bookId = 0;
                }
                if (recorder.isInnerRecShown(bookId, progressIndex)) {
                    AppLogger.log("NP_READER_CHAPTER_INNER_REC", "has rec item shown chapter: " + chId + ", progress: " + readProgress + ", progressIndex: " + progressIndex);
                    return;
                }
                int index = 0;
                int words = 0;
                int insertIndex = -1;
                int chOffset = -1;
                int totalPage = -1;
                // Counts words page by page. index is raised before the check, so insertIndex
                // becomes the position just after the page where the sum first reaches the
                // threshold, which defaults to 500 when recBookData gives none.
                Iterator<ReaderPageItem> it2 = customPlListIn.iterator();
                while (it2.hasNext()) {
                    index++;
                    ReaderPageItem pageItem = it2.next();
                    words += pageItem.getWords();
                    NPChapterRecBookData recBookData3 = recBookData;
                    if (words >= (recBookData3 != null && recBookData3.getChapterInsertWords() != null ? recBookData3.getChapterInsertWords().intValue() : 500) && insertIndex < 0) {
                        chOffset = pageItem.getPageNum();
                        insertIndex = index;
                    }
                    totalPage = pageItem.getPageTotal();
                }
                int chWords = nextChapterInfo.getWords() > 0 ? nextChapterInfo.getWords() : words;
                // The threshold page must not be the last page. A threshold reached only on the
                // last page gives insertIndex equal to the size, and one never reached leaves -1;
                // chWords is used only in the failure log.
                if (insertIndex < customPlListIn.size() && insertIndex >= 0) {
                    // each progress range owns a group of three recommended books
                    int recBookStart = progressIndex * 3;
                    NPChapterRecBookData recBookData4 = recBookData;
                    ArrayList<NCampBookLandingInfo> allRecBooks;
                    int recBookCount;
                    if (recBookData4 != null && (allRecBooks = recBookData4.getRecBookList()) != null) {
                        recBookCount = allRecBooks.size();
                    } else {
                        recBookCount = 0;
                    }
                    NPChapterRecBookData recBookData5;
                    ArrayList<NCampBookLandingInfo> groupSource;
                    List<NCampBookLandingInfo> recBooks;
                    // The group is the slice from progressIndex * 3 up to the next multiple of
                    // three or the list end: range index 1 with 5 books takes books 3 and 4, and a
                    // start past the list gives no books.
                    if (recBookStart < recBookCount && (recBookData5 = recBookData) != null && (groupSource = recBookData5.getRecBookList()) != null) {
                        recBooks = groupSource.subList(recBookStart, Math.min((progressIndex + 1) * 3, groupSource.size()));
                    } else {
                        recBooks = null;
                    }
                    if (recBooks != null && !recBooks.isEmpty()) {
                        AppLogger.log("NP_READER_CHAPTER_INNER_REC", "rec books, chapter: " + chId + ", progress: " + readProgress + ", insert: " + insertIndex);
                        int pageBookId = customBookInfo.getBookId() == null ? -1 : customBookInfo.getBookId().intValue();
                        List<RBookChapter> chapterList2 = customBookInfo.getChapterList();
                        // Mask 452480 passes the book group, range index and type; series sort
                        // becomes -1.
                        ReaderPageItem recommendItem = newPageItem$default(this, chId, pageBookId, chOffset, totalPage, chapterList2 == null ? 0 : chapterList2.size(), nextChapterInfo.isChapterAdLock(), false, null, null, null, null, recBooks, Integer.valueOf(progressIndex), null, 0, 0, "TYPE_CHAPTER_INNER_RECOMMEND", null, null, 452480, null);
                        customPlListIn.add(insertIndex, recommendItem);
                        // While no reward has been counted, the page just before the
                        // recommendation is flagged with hasImp.
                        if (insertIndex > 0 && ReadRewardManager.Companion.getInstance().getRewardCount() == 0) {
                            customPlListIn.get(insertIndex - 1).setHasImp(true);
                        }
                    } else {
                        AppLogger.log("NP_READER_CHAPTER_INNER_REC", Intrinsics.stringPlus("no rec books, chapter: ", Integer.valueOf(chId)));
                    }
                } else {
                    AppLogger.log("NP_READER_CHAPTER_INNER_REC", "chapter words not enough, words: " + chWords + ", insert ine rec book to chapter failed, chapter: " + chId);
                }
                return;
            }
        }
        AppLogger.log("NP_READER_CHAPTER_INNER_REC", Intrinsics.stringPlus("found no chapter rec books, chapter: ", Integer.valueOf(chId)));
    }

    /**
     * First looks for the camp book whose current chapter id equals chId. Returns null when
     * neither this nor the position fallback finds one, for example for chId 0 or a list shorter
     * than chId.
     */
    private final NCampBookLandingInfo findCampBookAt(int chId) {
        NCampBookLandingInfo campInfo = null;
        ArrayList<NCampBookLandingInfo> books = campBooks;
        if (books != null) {
            Iterator<NCampBookLandingInfo> it = books.iterator();
            while (it.hasNext()) {
                NCampBookLandingInfo next = it.next();
                if (next.getCurrentChapterId() == chId) {
                    campInfo = next;
                    break;
                }
            }
        }
        // fall back to the book at the chapter's 1-based position
        if (campInfo == null) {
            ArrayList<NCampBookLandingInfo> books2 = campBooks;
            if (books2 != null) {
                Iterator<NCampBookLandingInfo> it2 = books2.iterator();
                int position = 0;
                while (it2.hasNext()) {
                    position++;
                    NCampBookLandingInfo next2 = it2.next();
                    if (chId == position) {
                        campInfo = next2;
                        break;
                    }
                }
            }
        }
        return campInfo;
    }

    /**
     * Marks which chapters get an in-chapter recommendation and numbers those long enough to show
     * one. The chapter at one-based position startChapterNum + 1 is always marked. After it, a
     * chapter is marked when its progress through the book reaches the configured insert progress,
     * or when more than two positions have passed since the last mark. Returns true only if the
     * start chapter exists; every chapter's flag is cleared first, so a rerun replaces earlier
     * marks.
     */
    public final boolean markRecChapters(RBookInfo mBookEntity, int startChapterNum, int totalChapter, NPReaderChapterRecConfig readerChapterConf) {
        Intrinsics.checkNotNullParameter(mBookEntity, "mBookEntity");
        Intrinsics.checkNotNullParameter(readerChapterConf, "readerChapterConf");
        // Stores the given book only when none is set, so a book set earlier is the one whose
        // chapters are marked.
        if (this.bookInfo == null) {
            this.bookInfo = mBookEntity;
        }
        RBookInfo info = this.bookInfo;
        boolean insert = false;
        int insertIndex = 0;
        List<RBookChapter> chapterAllList = info == null ? null : info.getChapterList();
        // The book length used for progress is totalChapter when positive, otherwise the chapter
        // list size.
        int sort = chapterAllList == null ? 0 : chapterAllList.size();
        if (totalChapter > 0) {
            sort = totalChapter;
        }
        RBookInfo info2 = this.bookInfo;
        List<RBookChapter> chapterList = info2 == null ? null : info2.getChapterList();
        if (chapterList != null) {
            insert = false;
            int lastIndex = 0;
            // Sort numbers start at 1 and advance only for marked chapters with at least readWords
            // words; a shorter marked chapter keeps whatever sort it had before.
            int sort2 = 1;
            for (RBookChapter chapter : chapterList) {
                lastIndex++;
                chapter.setNeedInsertRecBook(false);
                if (lastIndex == startChapterNum + 1) {
                    chapter.setNeedInsertRecBook(true);
                    if (chapter.getWords() >= readerChapterConf.getReadWords()) {
                        chapter.setChapterInsertRecSort(sort2);
                        sort2++;
                    }
                    AppLogger.log("NP_READER_CHAPTER_REC", Intrinsics.stringPlus("need insert chapter rec, chapter: ", Integer.valueOf(lastIndex)));
                    insertIndex = lastIndex;
                    insert = true;
                } else if (lastIndex > startChapterNum + 1) {
                    float progress = calcProgress(lastIndex, sort);
                    if (progress >= readerChapterConf.getInsertProgress()) {
                        chapter.setNeedInsertRecBook(true);
                        if (chapter.getWords() >= readerChapterConf.getReadWords()) {
                            chapter.setChapterInsertRecSort(sort2);
                            sort2++;
                        }
                        AppLogger.log("NP_READER_CHAPTER_REC", "need insert chapter rec, chapter: " + lastIndex + ", total chapter: " + sort + ", progress: " + progress);
                        insertIndex = lastIndex;
                    } else if (lastIndex - insertIndex > 2) {
                        chapter.setNeedInsertRecBook(true);
                        if (chapter.getWords() >= readerChapterConf.getReadWords()) {
                            chapter.setChapterInsertRecSort(sort2);
                            sort2++;
                        }
                        AppLogger.log("NP_READER_CHAPTER_REC", "need insert chapter rec, chapter: " + lastIndex + ", last insert chapter: " + insertIndex);
                        insertIndex = lastIndex;
                    }
                }
            }
        }
        return insert;
    }

    /**
     * Fraction of the book reached, clamped to 1 and set to 0 for an empty total: 3 of 12 gives
     * 0.25, and 12 or more of 12 gives 1.0.
     */
    private final float calcProgress(int chId, int totalChapter) {
        return totalChapter <= 0 ? 0.0f : chId >= totalChapter ? 1.0f : (chId * 1.0f) / totalChapter;
    }

    /**
     * Turns the first page of an ad-locked chapter into a TYPE_CHAPTER_CPP_HEAD_LOCK page, drops
     * all other pages and returns true. It does nothing, and returns false, while free-ad or
     * free-book mode is active, when the head-lock flag is off, or when the list is empty. The
     * lock page carries the chapter's own unlock conf and, in a series, the book's one-based
     * series position.
     */
    private final boolean applyHeadLock(ArrayList<ReaderPageItem> customPlListIn, int chId, RBookInfo customBookInfo, RBookChapter nextChapterInfo) {
        boolean freeAdActive = ReadRewardManager.Companion.getInstance().isFreeAdActive();
        Integer defaultType = 0;
        if (!freeAdActive && !BookFreeState.Companion.getInstance().isBookFreeActive()) {
            if (nextChapterInfo != null && nextChapterInfo.isChapterAdLock() && FeatureFlags.INSTANCE.isHeadLockEnabled()) {
                ReaderPageItem pageItem = customPlListIn == null ? null : CollectionsKt.firstOrNull(customPlListIn);
                if (pageItem != null) {
                    pageItem.setType("TYPE_CHAPTER_CPP_HEAD_LOCK");
                    pageItem.setChapterEndLockConf(nextChapterInfo != null ? nextChapterInfo.getUnlockConf() : null);
                    NBookLongSeries series = this.longSeries;
                    if (series != null) {
                        int seriesIndex = -1;
                        if (customBookInfo != null && customBookInfo.getBookId() != null) {
                            seriesIndex = customBookInfo.getBookId().intValue();
                        }
                        seriesIndex = series.indexOfBookId(seriesIndex);
                        pageItem.setLongSeriesCurBookSort(seriesIndex + 1);
                    }
                    // The default unlock text and title come from string resources with type 0; a
                    // book's own unlock content replaces them below.
                    pageItem.setUnlockContent(new NPPageUnlockContent(AppContextHolder.INSTANCE.getContext().getString(R.string.chapter_head_default_unlock_content), AppContextHolder.INSTANCE.getContext().getString(R.string.chapter_head_default_unlock_title), defaultType, null, null, 24, null));
                    if (customBookInfo != null) {
                        NPChHeadUnlockInfo unlockContent = customBookInfo.getUnlockContent();
                        if (unlockContent != null) {
                            Integer firstChapterIndex = unlockContent.getFirstChapterIndex();
                            // The book's custom content applies only on the chapter where
                            // firstChapterIndex equals chId - 1 (index 4 for chapter 5) and only
                            // when its type is not 0, with a null type counting as not 0. Any
                            // other chapter of such a book shows the book's default content and
                            // title with type 0.
                            if (firstChapterIndex != null && chId - 1 == firstChapterIndex.intValue()) {
                                Integer type = unlockContent.getType();
                                if (type == null || type.intValue() != 0) {
                                    pageItem.setUnlockContent(new NPPageUnlockContent(unlockContent.getContent(), unlockContent.getTitle(), unlockContent.getType(), unlockContent.getUserAvator(), unlockContent.getUserName()));
                                    customPlListIn.clear();
                                    customPlListIn.add(pageItem);
                                    return true;
                                }
                            }
                            pageItem.setUnlockContent(new NPPageUnlockContent(unlockContent.getDefaultContent(), unlockContent.getDefaultTitle(), defaultType, null, null, 24, null));
                        }
                    }
                    customPlListIn.clear();
                    customPlListIn.add(pageItem);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final boolean hasNoRecBookData() {
        return this.recBookData == null;
    }

    public final boolean hasNoCampBooks() {
        return this.campBooks == null;
    }

    /**
     * Stores the list itself rather than a copy and turns null into an empty list, so
     * hasNoCampBooks reports false after any call; reset later clears this same list.
     */
    public final void setCampBooks(ArrayList<NCampBookLandingInfo> arrayList) {
        this.campBooks = arrayList;
        if (this.campBooks == null) {
            this.campBooks = new ArrayList<>();
        }
    }

    public final void setRecBookData(NPChapterRecBookData recBookData2) {
        this.recBookData = recBookData2;
    }

    /**
     * Defaults: bit 128 sets the chapter to -1 and bit 256 sets the block style to null, which
     * keeps appendChapterEnd's reward handling off.
     */
    public static /* synthetic */ void updateBookState$default(ReaderPageLoader readerPageLoader, RBookInfo rBookInfo, int readerStyleType, boolean freeRead, NBookCollection nBookCollection, NBookLongSeries nBookLongSeries, boolean endingVisible, String source, int chapter, RewardTaskType rewardTaskType, int mask, Object marker) {
        if ((mask & 128) != 0) {
            chapter = -1;
        }
        RewardTaskType rewardTaskType2 = (mask & 256) != 0 ? null : rewardTaskType;
        readerPageLoader.updateBookState(rBookInfo, readerStyleType, freeRead, nBookCollection, nBookLongSeries, endingVisible, source, chapter, rewardTaskType2);
    }

    /**
     * Replaces all per-book state at once. It has to run before buildPageList or loadChapterPage,
     * which read the book set here, and a null book makes buildPageList return (false, false).
     */
    public final void updateBookState(RBookInfo bookInfo2, int readerStyleType, boolean freeRead, NBookCollection bookCollection2, NBookLongSeries longSeries2, boolean isEndingVisible2, String source, int currentChapter2, RewardTaskType blockStyle2) {
        this.bookInfo = bookInfo2;
        this.readerStyle = readerStyleType;
        this.isFreeRead = freeRead;
        this.bookCollection = bookCollection2;
        this.longSeries = longSeries2;
        this.isEndingVisible = isEndingVisible2;
        this.sourceTag = source;
        this.currentChapter = currentChapter2;
        this.blockStyle = blockStyle2;
    }

    // landing info for the book that follows the current one in the collection
    private final NCampBookLandingInfo findCampLandingInfo() {
        NBookCollection collection = this.bookCollection;
        NCampBookLandingInfo campInfo = null;
        int bookListId = -1;
        ArrayList<RBookInfo> serialBookList;
        RBookInfo nextSerialBook;
        int serialBookIndex;
        if (collection != null && (serialBookList = collection.getMSerialBookList()) != null) {
            // The counter is raised before each comparison, so on a match it equals the next
            // book's index. Example with collection books A, B, C and current book B: the counter
            // reaches 2 on B, so C at index 2 is chosen and gets collection sort 3. For current
            // book C the counter is 3, past the list, so the result is null, and a book not in the
            // list also gives null.
            Iterator<RBookInfo> iterator = serialBookList.iterator();
            serialBookIndex = 0;
            Integer itemBookId;
            RBookInfo current;
            do {
                if (!iterator.hasNext()) {
                    serialBookIndex = -1;
                    break;
                }
                serialBookIndex++;
                itemBookId = iterator.next().getBookId();
                current = this.bookInfo;
            } while (!Intrinsics.areEqual(itemBookId, current == null ? null : current.getBookId()));
            nextSerialBook = serialBookIndex >= 0 && serialBookIndex < serialBookList.size() ? serialBookList.get(serialBookIndex) : null;
        } else {
            nextSerialBook = null;
            serialBookIndex = -1;
        }
        if (nextSerialBook != null) {
            Integer nextBookId = nextSerialBook.getBookId();
            campInfo = new NCampBookLandingInfo(nextBookId == null ? -1 : nextBookId.intValue());
            campInfo.updateFromBookInfo(nextSerialBook);
            NBookCollection collection2 = this.bookCollection;
            if (collection2 != null) {
                Integer collectionId = collection2.getBookListId();
                if (collectionId != null) {
                    bookListId = collectionId.intValue();
                }
            }
            // The collection id falls back to -1 when the collection or its id is missing.
            campInfo.setBookCollectionId(bookListId);
            serialBookIndex++;
            campInfo.setBookCollectionSort(serialBookIndex);
        }
        return campInfo;
    }

    /**
     * Finds the chapter whose display number is chId. For 0 < chId < list size it first tries the
     * entry at index chId - 1 and returns it if the numbers match. Otherwise it scans the whole
     * list and keeps the last match; no match, or no book, gives null.
     */
    private final RBookChapter findChapterByIndex(int chId, RBookInfo customBookInfo) {
        RBookChapter rltCp = null;
        List<RBookChapter> chapters = customBookInfo == null ? null : customBookInfo.getChapterList();
        if (chapters == null) {
            chapters = CollectionsKt.emptyList();
        }
        if (chapters.size() > chId && chId > 0) {
            RBookChapter candidate = chapters.get(chId - 1);
            if (chId == candidate.getDisplayChapterNum()) {
                return candidate;
            }
            for (RBookChapter chapter : chapters) {
                if (chapter.getDisplayChapterNum() == chId) {
                    rltCp = chapter;
                }
            }
        } else {
            for (RBookChapter chapter : chapters) {
                if (chapter.getDisplayChapterNum() == chId) {
                    rltCp = chapter;
                }
            }
        }
        return rltCp;
    }

    /**
     * Applies defaults for the optional arguments. Each set mask bit from 0x80 (comic list) to
     * 0x40000 (end lock conf) replaces its argument with null, or with -1 for seriesBookSort and 0
     * for reviewNum. Clear bits keep the passed value.
     */
    static ReaderPageItem newPageItem$default(ReaderPageLoader readerPageLoader, int chId, int bookId, int pageNum, int pageTotal, int chTotal, boolean isChAd, boolean isChEnd, List list, NPReaderChapterPayInfo payInfo, NCampBookLandingInfo campInfo, NCampBookLandingInfo recBookInfo, List recBooks, Integer recIndex, RBookInfo nextBook, int seriesBookSort, int reviewNum, String type, NPUnlockConf unlockConf, NPUnlockConf endLockConf, int mask, Object marker) {
        return readerPageLoader.newPageItem(chId, bookId, pageNum, pageTotal, chTotal, isChAd, isChEnd, (mask & 0x80) != 0 ? null : list, (mask & 0x100) != 0 ? null : payInfo,
                (mask & 0x200) != 0 ? null : campInfo, (mask & 0x400) != 0 ? null : recBookInfo, (mask & 0x800) != 0 ? null : recBooks,
                (mask & 0x1000) != 0 ? null : recIndex, (mask & 0x2000) != 0 ? null : nextBook, (mask & 0x4000) != 0 ? -1 : seriesBookSort,
                (0x8000 & mask) != 0 ? 0 : reviewNum, (0x10000 & mask) != 0 ? null : type, (0x20000 & mask) != 0 ? null : unlockConf,
                (mask & 0x40000) != 0 ? null : endLockConf);
    }

    /**
     * Wraps the ReaderPageItem constructor, passing the given values and fixed values for
     * everything else, with no chapter title.
     */
    private final ReaderPageItem newPageItem(int chId, int bookId, int pageNum, int pageTotal, int chTotal, boolean isChAd, boolean isChEnd, List<NComicsLandingInfo> list, NPReaderChapterPayInfo payInfo, NCampBookLandingInfo campInfo, NCampBookLandingInfo recBookInfo, List<NCampBookLandingInfo> recBooks, Integer recIndex, RBookInfo nextBook, int seriesBookSort, int reviewNum, String type, NPUnlockConf unlockConf, NPUnlockConf endLockConf) {
        return new ReaderPageItem(chId, pageNum, null, null, false, false, false, false, bookId, false, false, false, false, 0, 0, pageTotal, false, isChEnd, chTotal, 0, false, isChAd, false, list, payInfo, campInfo, recBookInfo, recBooks, recIndex, null, nextBook, seriesBookSort, null, false, reviewNum, null, unlockConf, 0, endLockConf, null, 0, 0, false, null, false, null, type, 542736120, 16299, null);
    }

    /**
     * Empties the camp book list in place, which also empties the list handed to setCampBooks and
     * keeps hasNoCampBooks false, then clears the creative inserter's cache; the book state and
     * recBookData stay as they are.
     */
    public final void reset() {
        ArrayList<NCampBookLandingInfo> books = this.campBooks;
        if (books != null) {
            books.clear();
        }
        getRecHelper().clearCache();
    }
}
