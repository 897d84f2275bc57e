/*
 * Inserts creative pages into a paginated reader chapter and later serves slices of that chapter.
 * A creative page carries an RBookChapterCreativeConf and no text. insertCreatives copies the
 * caller's page list into a per-book, per-chapter cache and places each conf at its paragraph
 * through findInsertPosition and splitPageAtCreative. It may then cut the caller's list just after
 * the first creative. getNextPages reads the cached full chapter to return the pages between one
 * creative and the next active one, while cachedKeys holds the unlock keys set by the latest
 * insertCreatives call for the divider checks.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ChapterCreativeInserter {
    /**
     * Guards every read and write of pageCache; cachedKeys is not accessed under it.
     */
    private final Object cacheLock = new Object();
    /**
     * Maps "bookId_chapterNum" to that chapter's page list with creatives inserted. putCachedPages
     * creates it lazily, clearCache drops it, and it is pruned to nearby chapters once it holds
     * more than four entries.
     */
    private HashMap<String, ArrayList<ReaderPageItem>> pageCache;
    /**
     * Unlock keys taken from the chapter's getAdSplitUnlockList in insertCreatives. isKeyCached
     * looks keys up here, so divider checks follow whichever chapter was processed last.
     */
    private ArrayList<String> cachedKeys;

    /**
     * 插入创意页
     */
    public final void insertCreatives(int bookId, RBookChapter rBookChapter, ArrayList<ReaderPageItem> mPageList, int initPageNum, boolean keepFullChapter) {
        // Each guard below returns with mPageList untouched: no list, no chapter, no creative
        // config, an active free-ad or free-book state, or an offline-purchased chapter.
        if (mPageList == null) {
            return;
        }
        if (rBookChapter == null) {
            return;
        }
        if (rBookChapter.getCreativeConf() == null) {
            return;
        }
        if (!rBookChapter.hasCreativeConf()) {
            return;
        }
        boolean isFreeAdActive = ReadRewardManager.Companion.getInstance().isFreeAdActive();
        if (isFreeAdActive || BookFreeState.Companion.getInstance().isBookFreeActive()) {
            return;
        }
        if (rBookChapter.getIsOfflinePurchased() == 1) {
            return;
        }
        rBookChapter.refreshCreativePlay();
        // With both free states ruled out above, resetDividers sets every divider conf back to
        // status 1 here, before the unlock check in the loop can set some to 0.
        resetDividers(rBookChapter);
        // Must be assigned before the loop, because isConfCached in the loop and in the removal
        // pass reads these keys.
        this.cachedKeys = rBookChapter.getAdSplitUnlockList();
        // arrayList is the same list now stored in pageCache, so every insertion below also
        // changes the cached chapter that getNextPages reads. mPageList is a separate list that is
        // only rewritten at the end.
        ArrayList<ReaderPageItem> arrayList = putCachedPages(bookId, rBookChapter.getDisplayChapterNum(), mPageList);
        List<RBookChapterCreativeConf> creativeConfs = rBookChapter.getCreativeConf();
        if (creativeConfs != null) {
            for (RBookChapterCreativeConf creativeConf : creativeConfs) {
                // Stamping the display chapter number first lets the divider check below build its
                // key from the conf itself.
                creativeConf.setChapterNum(rBookChapter.getDisplayChapterNum());
                // An unlocked divider is set to status 0 and gets no page; every other conf,
                // including a locked divider, is inserted.
                if (TextUtils.equals(creativeConf.getCreativeType(), "divider") && isConfCached(bookId, creativeConf.getChapterNum(), creativeConf)) {
                    creativeConf.setStatus(0);
                } else {
                    // The first page is used only for its page total, when a creative goes at
                    // paragraph 0.
                    ReaderPageItem firstOrNull = arrayList == null ? null : CollectionsKt.firstOrNull(arrayList);
                    // Confs are inserted in list order, so each later conf searches a list that
                    // already holds the earlier creative pages and their shifted indexes.
                    insertCreativeAtParagraph(creativeConf, bookId, rBookChapter.getDisplayChapterNum(), rBookChapter.getTitle(), firstOrNull, arrayList);
                }
            }
            // truncateAt works as a flag: the caller's list is replaced only when the chosen
            // result is non-empty, so an empty result keeps the original pages.
            int truncateAt = 0;
            // Picks the first creative at or after initPageNum whose paragraph is above 0. When
            // keepFullChapter is set or none is found, the whole chapter replaces mPageList.
            RBookChapterCreativeConf firstCreativeConf = findFirstCreativeConf(initPageNum, arrayList);
            if (firstCreativeConf != null && !keepFullChapter) {
                // Example: seven pages with the chosen creative at index 3 give pages 0 to 3, and
                // the pages after it remain only in the cache.
                ArrayList<ReaderPageItem> arrayList2 = truncatePagesAt(firstCreativeConf, arrayList);
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    truncateAt++;
                }
                if (truncateAt != 0) {
                    mPageList.clear();
                    mPageList.addAll(arrayList2);
                }
            } else {
                if (arrayList != null && !arrayList.isEmpty()) {
                    truncateAt++;
                }
                if (truncateAt != 0) {
                    mPageList.clear();
                    mPageList.addAll(arrayList);
                }
            }
            // When the list ends on a divider page with no text, its id is kept in str so that
            // this divider can survive the removal pass.
            ReaderPageItem last = CollectionsKt.lastOrNull(mPageList);
            String type = null;
            if (last != null) {
                RBookChapterCreativeConf creativeConf2 = last.getChapterCreativeConf();
                if (creativeConf2 != null) {
                    type = creativeConf2.getCreativeType();
                }
            }
            String str = null;
            if (TextUtils.equals(type, "divider") && (last == null ? null : last.getPageContent()) == null) {
                if (last != null) {
                    RBookChapterCreativeConf creativeConf3 = last.getChapterCreativeConf();
                    if (creativeConf3 != null) {
                        str = creativeConf3.getCreativeId();
                    }
                }
            }
            // The removal pass builds unlock keys from the raw chapter number, while the loop
            // above used the display number stamped on each conf.
            int rawChapterNum = rBookChapter.getRawChapterNum();
            Iterable iterable = mPageList;
            // Matches are collected first and removed afterwards, since removing from mPageList
            // while iterating it would throw ConcurrentModificationException.
            Collection destination = new ArrayList();
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                ReaderPageItem pageItem = (ReaderPageItem) element;
                RBookChapterCreativeConf creativeConf4 = pageItem.getChapterCreativeConf();
                // A divider page here is one whose conf type is "divider" and whose content is
                // null.
                boolean isDivider = TextUtils.equals(creativeConf4 == null ? null : creativeConf4.getCreativeType(), "divider") && pageItem.getPageContent() == null;
                boolean isCached = isConfCached(bookId, rawChapterNum, pageItem.getChapterCreativeConf());
                // Unlocked dividers go, and of the locked ones only the divider ending the chapter stays
                boolean shouldRemove = isDivider && (isCached || !Intrinsics.areEqual(str, (pageItem.getChapterCreativeConf() == null ? null : pageItem.getChapterCreativeConf().getCreativeId())));
                if (shouldRemove) {
                    destination.add(element);
                }
            }
            // Each remove call drops the first element equal to the collected page.
            Iterator iterator2 = ((List) destination).iterator();
            while (iterator2.hasNext()) {
                mPageList.remove((ReaderPageItem) iterator2.next());
            }
        }
    }

    /**
     * Sets each divider conf to status 0 when a free-ad or free-book state is active and to 1
     * otherwise; confs of other types keep their status.
     */
    private final void resetDividers(RBookChapter chapter) {
        if (chapter != null) {
            List<RBookChapterCreativeConf> creativeConf = chapter.getCreativeConf();
            if (creativeConf != null) {
                for (RBookChapterCreativeConf rBookChapterCreativeConf : creativeConf) {
                    boolean isDivider = TextUtils.equals(rBookChapterCreativeConf.getCreativeType(), "divider");
                    if (isDivider) {
                        if (ReadRewardManager.Companion.getInstance().isFreeAdActive() || BookFreeState.Companion.getInstance().isBookFreeActive()) {
                            rBookChapterCreativeConf.setStatus(0);
                        } else {
                            rBookChapterCreativeConf.setStatus(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null conf counts as not unlocked; otherwise the conf's section number becomes the last key
     * part.
     */
    private final boolean isConfCached(int bId, int chapterNum, RBookChapterCreativeConf conf) {
        if (conf == null) {
            return false;
        }
        return isKeyCached(bId, chapterNum, conf.getChapterSectionNum());
    }

    /**
     * Tries the three-part key first, then the form without the book. Example: book 12, chapter 3,
     * section 2 is found if cachedKeys holds "12_3_2" or "3_2". With no key list set, nothing
     * counts as unlocked.
     */
    private final boolean isKeyCached(int bId, int chapterNum, int index) {
        String tripleKey = buildTripleKey(bId, chapterNum, index);
        String pairKey = chapterNum + "_" + index;
        boolean present;
        ArrayList<String> arrayList = this.cachedKeys;
        if (arrayList == null) {
            present = false;
        } else {
            if (!arrayList.contains(tripleKey)) {
                present = false;
            } else {
                present = true;
            }
            if (!present) {
                if (!arrayList.contains(pairKey)) {
                    present = false;
                } else {
                    present = true;
                }
            }
        }
        return present;
    }

    private final String buildTripleKey(int bId, int chapterNum, int index) {
        return bId + "_" + chapterNum + "_" + index;
    }

    /**
     * Drops all cached chapters, and the next putCachedPages starts a new empty map.
     */
    public final void clearCache() {
        synchronized (cacheLock) {
            HashMap<String, ArrayList<ReaderPageItem>> hashMap = this.pageCache;
            if (hashMap != null) hashMap.clear();
            pageCache = null;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Stores a new copy of pages under "bookId_chapterNum" and returns that same copy, so later
     * edits to it show up in the cache. Returns null without touching the cache when pages is
     * null.
     */
    private final ArrayList<ReaderPageItem> putCachedPages(int bookId, int chapterNum, ArrayList<ReaderPageItem> pages) {
        if (pages == null) {
            return null;
        }
        String key = buildPairKey(bookId, chapterNum);
        ArrayList<ReaderPageItem> arrayList;
        synchronized (cacheLock) {
            HashMap<String, ArrayList<ReaderPageItem>> cache = pageCache;
            if (cache == null) {
                cache = new HashMap<>();
                pageCache = cache;
            }
            int size = cache == null ? 0 : cache.size();
            // Pruning starts only when five or more chapters are already cached, before the new
            // one is added.
            boolean largeCache = size > 4;
            if (largeCache) {
                // Keep only the two chapters before and after the current one
                String prev2 = buildPairKey(bookId, chapterNum - 2);
                String prev1 = buildPairKey(bookId, chapterNum - 1);
                String next1 = buildPairKey(bookId, chapterNum + 1);
                String next2 = buildPairKey(bookId, chapterNum + 2);
                Map<String, ArrayList<ReaderPageItem>> filtered = null;
                if (cache != null) {
                    // Collects every key to drop, which is every entry except the four neighbours.
                    // This includes the current chapter's old entry and every entry of other
                    // books. Example: for book 7 chapter 10, only "7_8", "7_9", "7_11" and "7_12"
                    // survive.
                    filtered = new LinkedHashMap<>();
                    for (Map.Entry<String, ArrayList<ReaderPageItem>> entry : cache.entrySet()) {
                        String entryKey = entry.getKey();
                        if (!Intrinsics.areEqual(entryKey, prev1) && !Intrinsics.areEqual(entryKey, next1) && !Intrinsics.areEqual(entryKey, prev2) && !Intrinsics.areEqual(entryKey, next2)) {
                            filtered.put(entryKey, entry.getValue());
                        }
                    }
                }
                if (filtered != null) {
                    Set keys = filtered.keySet();
                    if (keys != null) {
                        Iterator iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String oldKey = (String) iterator.next();
                            // Removal walks the separate filtered map, so cache is not changed
                            // while its own entry set is iterated.
                            boolean containsOld = cache != null && cache.containsKey(oldKey);
                            if (containsOld && cache != null) {
                                cache.remove(oldKey);
                            }
                            AppLogger.log("NP_CHAPTER_CREATIVE", Intrinsics.stringPlus("cache full, remove useless cache: ", oldKey));
                        }
                    }
                }
            }
            // Any old entry for this chapter is replaced, so the cache holds the latest
            // pagination.
            boolean contains = cache != null && cache.containsKey(key);
            if (contains && cache != null) {
                cache.remove(key);
            }
            arrayList = new ArrayList<>(pages);
            if (cache != null) {
                cache.put(key, arrayList);
            }
        }
        return arrayList;
    }

    /**
     * 是否有创意页
     */
    public final boolean hasCreativeContent(ArrayList<ReaderPageItem> pages) {
        // True only when the last page carries a creative conf and its content is null or empty,
        // that is, when the list ends on a creative page.
        ReaderPageItem last = pages == null ? null : CollectionsKt.lastOrNull(pages);
        if (last == null) {
            return false;
        }
        return last.getChapterCreativeConf() != null && !(last.getPageContent() != null && !last.getPageContent().isEmpty());
    }

    /**
     * mPageList is edited in place, and afterPage only supplies the page total for a paragraph-0
     * creative. A negative paragraph inserts nothing.
     */
    private final void insertCreativeAtParagraph(RBookChapterCreativeConf creativeConf, int bookId, int chapterNum, String chapterTitle, ReaderPageItem afterPage, ArrayList<ReaderPageItem> mPageList) {
        if (mPageList == null) {
            return;
        }
        if (creativeConf.getInsertParagraph() < 0) {
            return;
        }
        ReaderPageItem last = CollectionsKt.lastOrNull(mPageList);
        // endParagraph stays -1 when the last page has no text, such as a creative page already
        // appended, and then every positive paragraph is placed at the chapter end.
        int endParagraph = -1;
        if (last != null) {
            List<String> pageContent = last.getPageContent();
            boolean hasContent = (pageContent == null ? 0 : pageContent.size()) > 0;
            if (hasContent) {
                if (last.getToParagraph() > 0) {
                    endParagraph = last.getToParagraph();
                }
            }
        }
        // Paragraph 0 puts the creative in front of every page.
        if (creativeConf.getInsertParagraph() == 0) {
            int pageTotal = afterPage == null ? 0 : afterPage.getPageTotal();
            ReaderPageItem item = new ReaderPageItem(chapterNum, 1, chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, pageTotal, false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null);
            mPageList.add(0, item);
        } else if (creativeConf.getInsertParagraph() >= endParagraph && last != null) {
            creativeConf.setChapterEnd(true);
            ReaderPageItem item2 = new ReaderPageItem(chapterNum, last.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, last.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null);
            mPageList.add(item2);
            AppLogger.log("NP_CHAPTER_CREATIVE", "creative insert in paragraph " + creativeConf.getInsertParagraph() + ", mode: chapter end, creative_id :" + creativeConf.getCreativeId() + ", page: " + last.getPageNum() + ", chapter: " + chapterNum);
        } else {
            // Otherwise findInsertPosition supplies the mode and page index; no match inserts
            // nothing.
            Pair<Integer, Integer> rangeInfo = findInsertPosition(creativeConf.getInsertParagraph(), mPageList);
            if (rangeInfo != null) {
                ReaderPageItem targetPage = pageAt(((Number) rangeInfo.getSecond()).intValue(), mPageList);
                if (targetPage == null) {
                    return;
                }
                switch (((Number) rangeInfo.getFirst()).intValue()) {
                    case 0:
                        // In mode 0 the creative page goes right after the target page and is
                        // built with that page's number and total.
                        mPageList.add(((Number) rangeInfo.getSecond()).intValue() + 1, new ReaderPageItem(chapterNum, targetPage.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null));
                        AppLogger.log("NP_CHAPTER_CREATIVE", "creative insert in paragraph " + creativeConf.getInsertParagraph() + ", mode: target page end, creative_id :" + creativeConf.getCreativeId() + ", page: " + targetPage.getPageNum() + ", chapter: " + chapterNum);
                        break;
                    case 1:
                        // Mode 1 splits the page's text around the creative unless horizontal
                        // slide mode is on. In that mode the creative is placed after the whole
                        // page, as in mode 0.
                        if (!ReadSettings.INSTANCE.isHorizontalSlideMode()) {
                            splitPageAtCreative(((Number) rangeInfo.getSecond()).intValue(), targetPage, creativeConf, chapterNum, chapterTitle, mPageList);
                        } else {
                            mPageList.add(((Number) rangeInfo.getSecond()).intValue() + 1, new ReaderPageItem(chapterNum, targetPage.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null));
                            AppLogger.log("NP_CHAPTER_CREATIVE", "creative insert in paragraph " + creativeConf.getInsertParagraph() + ", mode: target page end, creative_id :" + creativeConf.getCreativeId() + ", page: " + targetPage.getPageNum() + ", chapter: " + chapterNum);
                        }
                        break;
                    case 2:
                        // Mode 2 appends at the very end of the list, even though the target page
                        // found may be the second-to-last one.
                        creativeConf.setChapterEnd(true);
                        mPageList.add(new ReaderPageItem(chapterNum, targetPage.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null));
                        AppLogger.log("NP_CHAPTER_CREATIVE", "creative insert in paragraph " + creativeConf.getInsertParagraph() + ", mode: chapter end, creative_id :" + creativeConf.getCreativeId() + ", page: " + targetPage.getPageNum() + ", chapter: " + chapterNum);
                        break;
                }
            }
        }
    }

    /**
     * pageNum is the list index of targetPage. A line that contains a newline ends a paragraph, so
     * counting up from fromParagraph - 1 finds the line that closes insertParagraph.
     */
    private final void splitPageAtCreative(int pageNum, ReaderPageItem targetPage, RBookChapterCreativeConf creativeConf, int chapterNum, String chapterTitle, ArrayList<ReaderPageItem> mPageList) {
        int lineNum = targetPage.getFromParagraph() - 1;
        List<String> pageContent = targetPage.getPageContent();
        List<String> firstPart = null;
        List<String> secondPart = null;
        if (pageContent != null) {
            Iterator iterator = pageContent.iterator();
            int idx = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    // idx ends as -1 when no line closes the target paragraph, and nothing is
                    // inserted then.
                    idx = -1;
                    break;
                }
                int i = idx + 1;
                boolean hasEnter = containsNewline((String) iterator.next());
                if (hasEnter) {
                    lineNum++;
                    if (lineNum == creativeConf.getInsertParagraph()) {
                        firstPart = pageContent.subList(0, i);
                        if (i < pageContent.size()) {
                            secondPart = pageContent.subList(i, pageContent.size());
                        }
                        break;
                    }
                }
                idx = i;
            }
            // With text on both sides, the page is replaced by three pages. The first part keeps
            // targetPage's page number and word count, the creative follows, and the rest is built
            // with the page number plus one.
            if (idx >= 0 && firstPart != null && secondPart != null) {
                ArrayList<ReaderPageItem> arrayList = new ArrayList<>();
                int pageNum2 = targetPage.getPageNum();
                int pageTotal = targetPage.getPageTotal();
                int wordNum = targetPage.getWords();
                ReaderPageItem wordsPage = new ReaderPageItem(chapterNum, pageNum2, chapterTitle, firstPart, false, false, false, false, 0, false, false, false, false, wordNum, 0, pageTotal, false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, null, 0, 0, false, null, false, null, null, -40992, 32767, null);
                arrayList.add(wordsPage);
                ReaderPageItem creativePage = new ReaderPageItem(chapterNum, targetPage.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null);
                arrayList.add(creativePage);
                ReaderPageItem nextWordsPage = new ReaderPageItem(chapterNum, targetPage.getPageNum() + 1, chapterTitle, secondPart, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, null, 0, 0, false, null, false, null, null, -32800, 32767, null);
                arrayList.add(nextWordsPage);
                int size = mPageList == null ? 0 : mPageList.size();
                // The replacement only happens for an index inside the list; otherwise the three
                // new pages are dropped.
                boolean hasValue = pageNum >= 0 && pageNum < size;
                if (hasValue) {
                    if (mPageList != null) {
                        mPageList.remove(pageNum);
                    }
                    if (mPageList != null) {
                        mPageList.addAll(pageNum, arrayList);
                    }
                    AppLogger.log("NP_CHAPTER_CREATIVE", "creative insert in paragraph " + creativeConf.getInsertParagraph() + ", mode: split page, creative_id :" + creativeConf.getCreativeId() + ", page: " + targetPage.getPageNum() + ", chapter: " + chapterNum);
                }
            } else if (idx >= pageContent.size() - 1 && firstPart != null) {
                ReaderPageItem item = new ReaderPageItem(chapterNum, targetPage.getPageNum(), chapterTitle, null, false, false, false, false, 0, false, false, false, false, 0, 0, targetPage.getPageTotal(), false, false, 0, 0, false, false, false, null, null, null, null, null, null, null, null, 0, null, false, 0, null, null, 0, null, creativeConf, 0, 0, false, null, false, null, "TYPE_READER_GAME", -32792, 16255, null);
                if (mPageList == null) {
                    return;
                }
                mPageList.add(pageNum + 1, item);
            }
        }
    }

    /**
     * Returns null instead of throwing when the index is outside the list or the list is null.
     */
    private final ReaderPageItem pageAt(int index, ArrayList<ReaderPageItem> pages) {
        int size = pages == null ? 0 : pages.size();
        return index >= 0 && index < size && pages != null ? pages.get(index) : null;
    }

    /**
     * Returns (mode, page index): 0 inserts after the page, 1 inserts inside the page, 2 inserts at chapter end.
     */
    private final Pair<Integer, Integer> findInsertPosition(int targetParagraph, ArrayList<ReaderPageItem> mPageList) {
        // Scans pages in order and returns the first match. Pages whose content is an empty list
        // are skipped, while pages with null content are still tested.
        if (mPageList == null) {
            return null;
        }
        int total = mPageList.size();
        int pageIndex = 0;
        for (ReaderPageItem page : mPageList) {
            List<String> content = page.getPageContent();
            boolean isLast = Intrinsics.areEqual(content == null ? null : Boolean.valueOf(content.isEmpty()), true);
            if (!isLast) {
                boolean isEnd = pageIndex == total - 1;
                boolean isEnd2 = pageIndex == total - 2;
                isEnd = isEnd || isEnd2;
                // On the last two pages, a target at or past the page's last paragraph means
                // chapter end (mode 2).
                if (isEnd && targetParagraph >= page.getToParagraph()) {
                    return new Pair<>(2, pageIndex);
                } else {
                    boolean isParaEnd = targetParagraph == page.getToParagraph();
                    boolean isAfterStart = targetParagraph >= page.getFromParagraph();
                    boolean lineBreak = hasLineBreakPage(page);
                    // A target that is the page's last paragraph and finishes on this page (its
                    // last line has a newline) goes after the page. Both branches below give the
                    // current index, since next - 1 equals pageIndex.
                    if (isParaEnd && isAfterStart && lineBreak) {
                        int next = pageIndex + 1;
                        boolean hasNext = next >= 0 && next < total;
                        if (hasNext) {
                            return targetParagraph == mPageList.get(next).getFromParagraph() ? new Pair<>(0, next - 1) : new Pair<>(0, pageIndex);
                        } else {
                            return new Pair<>(0, pageIndex);
                        }
                    } else {
                        boolean afterStart = targetParagraph >= page.getFromParagraph();
                        boolean beforeEnd = targetParagraph <= page.getToParagraph();
                        // A target inside the page's range needs a split, and if the next page
                        // starts with that paragraph, the split moves to that page. Example: a
                        // page covering 10 to 14 whose last line ends with a newline gives mode 0
                        // for 14 and mode 1 for 12.
                        if (afterStart && beforeEnd) {
                            int next2 = pageIndex + 1;
                            boolean hasNext2 = next2 >= 0 && next2 < total;
                            if (hasNext2) {
                                return targetParagraph == mPageList.get(next2).getFromParagraph() ? new Pair<>(1, next2) : new Pair<>(1, pageIndex);
                            } else {
                                return new Pair<>(1, pageIndex);
                            }
                        }
                    }
                }
            }
            pageIndex++;
        }
        return null;
    }

    /**
     * True when the page's last line contains a newline, and null content gives false. An empty
     * list would throw from last, which findInsertPosition avoids by skipping empty pages.
     */
    private final boolean hasLineBreakPage(ReaderPageItem page) {
        List<String> contents = page.getPageContent();
        return containsNewline(contents == null ? null : CollectionsKt.last(contents));
    }

    private final boolean containsNewline(String content) {
        return content == null ? false : StringsKt.contains(content, "\n", false);
    }

    /**
     * Keeps pages up to and including the conf's page; a null conf returns mPageList. A conf not
     * in the list gives index 0 and an empty result, which insertCreatives ignores. A conf on the
     * last page gives an index equal to size, so the whole list is returned.
     */
    private final ArrayList<ReaderPageItem> truncatePagesAt(RBookChapterCreativeConf adConf, ArrayList<ReaderPageItem> mPageList) {
        ArrayList<ReaderPageItem> arrayList = null;
        List<ReaderPageItem> sub = null;
        if (adConf != null) {
            int index = indexOfConf(adConf, mPageList) + 1;
            int size = mPageList == null ? 0 : mPageList.size();
            boolean hasValidSize = index >= 0 && index < size;
            if (hasValidSize && size > 0) {
                if (mPageList == null) {
                    sub = null;
                } else {
                    sub = mPageList.subList(0, index);
                }
                if (sub != null) {
                    arrayList = new ArrayList<>(sub);
                }
            }
        }
        return arrayList == null ? mPageList : arrayList;
    }

    /**
     * Only creatives with a paragraph above 0 qualify, so a chapter-start creative never causes
     * truncation. Returns the conf itself, not its page.
     */
    private final RBookChapterCreativeConf findFirstCreativeConf(int initPageNum, ArrayList<ReaderPageItem> mPageList) {
        if (mPageList == null) {
            return null;
        }
        for (ReaderPageItem item : mPageList) {
            RBookChapterCreativeConf conf = item.getChapterCreativeConf();
            if (conf != null && item.getPageNum() >= initPageNum) {
                int paragraphNum = 0;
                conf = item.getChapterCreativeConf();
                if (conf != null) {
                    paragraphNum = conf.getInsertParagraph();
                }
                boolean hasParagraph = paragraphNum > 0;
                if (hasParagraph) {
                    return item.getChapterCreativeConf();
                }
            }
        }
        return null;
    }

    /**
     * Returns the cached list itself, not a copy, and the lock covers only the lookup.
     */
    private final ArrayList<ReaderPageItem> getCachedPages(int bookId, int chapterNum) {
        String key = buildPairKey(bookId, chapterNum);
        ArrayList<ReaderPageItem> arrayList = null;
        synchronized (cacheLock) {
            HashMap<String, ArrayList<ReaderPageItem>> hashMap = this.pageCache;
            boolean containsKey = hashMap == null ? false : hashMap.containsKey(key);
            if (containsKey) {
                HashMap hashMap2 = this.pageCache;
                if (hashMap2 != null) {
                    arrayList = (ArrayList<ReaderPageItem>) hashMap2.get(key);
                }
            }
        }
        return arrayList;
    }

    private final String buildPairKey(int bId, int chapterNum) {
        return bId + "_" + chapterNum;
    }

    /**
     * Given the creative the reader stopped at, returns the cached pages after it up to and
     * including the page of the next active creative, together with that conf, which may be null.
     * Returns null when the chapter is not cached; a null chapter is looked up as chapter -1.
     */
    public final Pair<ArrayList<ReaderPageItem>, RBookChapterCreativeConf> getNextPages(int bookId, RBookChapter currChapter, RBookChapterCreativeConf targetBlockCreative) {
        Intrinsics.checkNotNullParameter(targetBlockCreative, "targetBlockCreative");
        int chapterNum = currChapter == null ? -1 : currChapter.getDisplayChapterNum();
        ArrayList<ReaderPageItem> cached = getCachedPages(bookId, chapterNum);
        if (cached == null) {
            return null;
        }
        RBookChapterCreativeConf nextConf = findNextConfInChapter(targetBlockCreative, currChapter);
        // Adding 1 starts the slice after the blocking creative's page; a creative missing from
        // the cache gives 0, the start of the chapter.
        int targetIndex = indexOfConf(targetBlockCreative, cached) + 1;
        int endSplitIndex = cached.size();
        if (nextConf != null) {
            // Example: ten cached pages with the target at index 2 and the next creative at index
            // 6 give targetIndex 3 and endSplitIndex 7, so pages 3 to 6 are returned. A next conf
            // absent from the cache gives 0 here, which yields null unless targetIndex is also 0.
            int nextIndex = indexOfConf(nextConf, cached) + 1;
            if (nextIndex >= 0 && nextIndex <= endSplitIndex) {
                endSplitIndex = nextIndex;
            }
        }
        int cachedSize = cached.size();
        Pair result;
        // When the blocking creative sits on the last or second-to-last page, no pages are
        // returned, only the next conf.
        if (targetIndex >= cachedSize - 1) {
            result = new Pair(null, nextConf);
        } else {
            boolean hasValidTarget = targetIndex >= 0 && targetIndex < cachedSize;
            ArrayList<ReaderPageItem> list = null;
            if (hasValidTarget && endSplitIndex >= 0 && endSplitIndex <= cachedSize && targetIndex <= endSplitIndex) {
                List<ReaderPageItem> pages = cached.subList(targetIndex, endSplitIndex);
                Intrinsics.checkNotNullExpressionValue(pages, "mChapterCreativePageList…tiveIndex, nextPageIndex)");
                list = new ArrayList<>(pages);
            }
            result = new Pair(list, nextConf);
        }
        return result;
    }

    /**
     * Matches by creative id with TextUtils.equals, so a conf whose id is null matches the first
     * page without a conf. Returns -1 for null input or no match.
     */
    private final int indexOfConf(RBookChapterCreativeConf conf, ArrayList<ReaderPageItem> mPageList) {
        if (mPageList == null) {
            return -1;
        }
        if (conf == null) {
            return -1;
        }
        int index = 0;
        for (ReaderPageItem item : mPageList) {
            String creativeId = null;
            RBookChapterCreativeConf pageConf = item.getChapterCreativeConf();
            if (pageConf != null) {
                creativeId = pageConf.getCreativeId();
            }
            boolean isMatch = TextUtils.equals(creativeId, conf.getCreativeId());
            if (isMatch) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns the first conf in list order with status 1 and a larger insert paragraph. It relies
     * on that list order rather than searching for the smallest such paragraph.
     */
    private final RBookChapterCreativeConf findNextConfInChapter(RBookChapterCreativeConf currConf, RBookChapter currChapter) {
        if ((currChapter == null ? null : currChapter.getCreativeConf()) == null) {
            return null;
        }
        List<RBookChapterCreativeConf> creativeConf = currChapter.getCreativeConf();
        if (creativeConf != null) {
            for (RBookChapterCreativeConf creativeConf2 : creativeConf) {
                boolean validStatus = creativeConf2.getStatus() == 1;
                if (validStatus && creativeConf2.getInsertParagraph() > currConf.getInsertParagraph()) {
                    return creativeConf2;
                }
            }
            return null;
        }
        return null;
    }
}
