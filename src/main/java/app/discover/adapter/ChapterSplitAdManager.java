/*
 * Splits one chapter's reader pages into a visible first part and locked later parts, and lets the
 * reader open each later part by watching an interstitial ad, or also after a failed ad attempt.
 * splitChapter stores the chapter, copies the full page list into parts, and fills pendingParts,
 * keyed by bookId_chapter_part ids, through either a page-count or a word-count split.
 * initFirstPart then pulls in parts that are already unlocked and marks where the first part
 * locks. unlockNextPart later moves the next contiguous pending part into the caller's list;
 * unlocks go into the chapter's in-memory unlock list and are saved on a background thread.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterSplitAdConf;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * 章节拆分广告管理
 */
public final class ChapterSplitAdManager {
    public static final Companion Companion = new Companion(null);
    /**
     * 拆章前的完整章节页面
     */
    private ArrayList<ReaderPageItem> parts;
    /**
     * 除了第一段章节数据以外的其他部分章节内容<拆分ID,章节内容>
     */
    private TreeMap<String, ArrayList<ReaderPageItem>> pendingParts;
    /**
     * Built on the first getAdManager() call, through PopAdManagerFactory.
     */
    private final Lazy<PopAdManager> adManagerLazy;
    /**
     * Chapter being split. Its split ad configuration, including the mutable unlock list, drives
     * every split, merge and lock decision below. Set by bind and by splitChapter.
     */
    private RBookChapter chapter;
    /**
     * Book id used to build split ids and for tracking. It is -1 until bind or splitChapter sets
     * it.
     */
    private int bookId;
    /**
     * Host activity for the ad. When it is null, onUnlockClicked reports false through
     * resultCallback instead of showing anything, and showReaderPopAd does nothing.
     */
    private Activity activity;
    /**
     * Chooses how updateUnlockStates marks the lock point. True tags the last visible page; false
     * may instead append a separate TYPE_CHAPTER_SPLIT page.
     */
    private final boolean localSplitEnabled;
    /**
     * Receives false when an unlock ad cannot be shown or reports failure. A successful ad does
     * not call it.
     */
    private Function1<? super Boolean, Unit> resultCallback;
    /**
     * Set true by the ad listener when the ad closes or reports success. It is cleared by
     * splitChapter, by unlockNextPart and when an unready ad manager is initialised; canShowAd
     * reads it.
     */
    private boolean adPending;

    public ChapterSplitAdManager(boolean localSplitEnabled) {
        this.localSplitEnabled = localSplitEnabled;
        // The ad manager is created lazily, so building this object does not create a PopAdManager
        // until an ad call or reset needs one.
        this.adManagerLazy = LazyKt.lazy(PopAdManagerFactory.INSTANCE);
        this.bookId = -1;
    }

    /**
     * These static accessors let the anonymous PopAdListener in showReaderPopAd read and write
     * this manager's private state.
     */
    public static final RBookChapter getChapter(ChapterSplitAdManager manager) {
        return manager.chapter;
    }

    public static final int getBookId(ChapterSplitAdManager manager) {
        return manager.bookId;
    }

    public static final void setAdPending(ChapterSplitAdManager manager, boolean adPending) {
        manager.adPending = adPending;
    }

    public static final Function1<? super Boolean, Unit> getResultCallback(ChapterSplitAdManager manager) {
        return manager.resultCallback;
    }

    public static final Activity getActivity(ChapterSplitAdManager manager) {
        return manager.activity;
    }

    private final PopAdManager getAdManager() {
        return adManagerLazy.getValue();
    }

    public final void setResultCallback(Function1<? super Boolean, Unit> result) {
        this.resultCallback = result;
    }

    /**
     * 广告已展示且当前章节有拆章配置
     */
    public final boolean canShowAd() {
        // adPending only turns true in the ad listener, after a close or a successful result. So
        // this reports an ad that finished for a chapter that still has split configuration.
        if (adPending) {
            RBookChapter chapter = this.chapter;
            if ((chapter == null ? null : chapter.getChapterSplitAdConf()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取拆章前的完整章节页面
     */
    public final ArrayList<ReaderPageItem> getParts() {
        // Returns the stored list itself, not a copy, which reset clears in place.
        return parts;
    }

    /**
     * 绑定数据
     */
    public final void bind(Activity activity, int bookId, RBookChapter chapter) {
        // Only stores the three values; no pages are split here, and pendingParts is untouched.
        this.activity = activity;
        this.bookId = bookId;
        this.chapter = chapter;
    }

    /**
     * 广告是否已经加载完成
     */
    public final boolean isAdManagerReady() {
        // Without a bound activity this is false even when the ad manager is ready, matching
        // showReaderPopAd, which needs an activity.
        return this.activity != null && getAdManager().isReady();
    }

    /**
     * 应用评论
     *
     * @param reviews 评论
     * @param reviewNum 评论数量
     */
    public final void applyReviews(List<NPChapterReviews> reviews, int reviewNum) {
        // Reviews go to two places: the last page of the full page copy, and the last page of the
        // first pendingParts entry. Each only gets them when that page is a chapter-end ad page.
        ArrayList<ReaderPageItem> arrayList = this.parts;
        ReaderPageItem readerPageItem = arrayList == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) arrayList);
        if (readerPageItem != null && readerPageItem.isChapterEndAd()) {
            readerPageItem.setChapterEndReviews(reviews);
            readerPageItem.setReviewNum(reviewNum);
        }
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
        Set<Map.Entry<String, ArrayList<ReaderPageItem>>> entrySet2 = treeMap == null ? null : treeMap.entrySet();
        // The first entry is taken by string key order, not by part number, so with ten or more
        // parts "7_12_10" comes before "7_12_2".
        Map.Entry entry2 = entrySet2 == null ? null : (Map.Entry) CollectionsKt.firstOrNull(entrySet2);
        ArrayList arrayList2 = (ArrayList) (entry2 == null ? null : entry2.getValue());
        ReaderPageItem readerPageItem2 = arrayList2 == null ? null : (ReaderPageItem) CollectionsKt.lastOrNull((List) arrayList2);
        if (readerPageItem2 != null && readerPageItem2.isChapterEndAd()) {
            readerPageItem2.setChapterEndReviews(reviews);
            readerPageItem2.setReviewNum(reviewNum);
        }
    }

    /**
     * Returns the pages to show first, or the input list unchanged when nothing is split;
     * pendingParts keeps the locked remainder. sectionId is the reader's current page. A
     * chapterSplitNum above 1 divides by page count; otherwise an adAvgWords above 0 divides by a
     * running word total.
     */
    public final ArrayList<ReaderPageItem> splitChapter(int bookId, RBookChapter chapter, ArrayList<ReaderPageItem> parts, int sectionId) {
        // These early returns happen before any state changes, so chapter, bookId, parts and
        // pendingParts keep the previous chapter's values.
        if (chapter == null || parts == null || parts.isEmpty()) {
            return parts;
        }
        // Ad state left over from an earlier chapter must not count for this one.
        this.adPending = false;
        this.chapter = chapter;
        this.bookId = bookId;
        ReaderPageItem lastPage = CollectionsKt.lastOrNull(parts);
        int surroundPageNum = lastPage == null ? 0 : lastPage.getPageNum();
        // surroundPageNum is the last page's number when that is at least 2 and below sectionId;
        // otherwise it is sectionId raised to at least 1. Example: last page 20 with sectionId 5
        // gives 5, last page 3 with sectionId 10 gives 3, and last page 1 with sectionId 0 gives
        // 1.
        if (!(2 <= surroundPageNum && surroundPageNum < sectionId)) {
            surroundPageNum = sectionId < 1 ? 1 : sectionId;
        }
        // Reads the configuration back through this.chapter, which was just set from the
        // parameter.
        RBookChapter currentChapter = this.chapter;
        RBookChapterSplitAdConf chapterSplitAdConf = currentChapter == null ? null : currentChapter.getChapterSplitAdConf();
        if (chapterSplitAdConf == null) {
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> no split ad conf in this chapter: " + chapter.getRawChapterNum() + ", return");
            return parts;
        }
        // 章节拆分
        if (this.pendingParts == null) {
            this.pendingParts = new TreeMap<>();
        }
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
        if (treeMap != null) {
            // Old parts are dropped on every call, so only this chapter's parts can be pending.
            // The later returns of the unchanged input leave pendingParts empty.
            treeMap.clear();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("init chapter split -> chapter:");
        sb.append(chapter.getRawChapterNum());
        sb.append(", split num: ");
        sb.append(chapterSplitAdConf.getChapterSplitNum());
        sb.append(", avg words: ");
        sb.append(chapterSplitAdConf.getAdAvgWords());
        sb.append(", end part words: ");
        sb.append(chapterSplitAdConf.getAdChapterEndWords());
        sb.append(", last read page: ");
        sb.append(surroundPageNum);
        AppLogger.log("NP_AD_CHAPTER_SPLIT", sb.toString());
        // The unlock list is turned into a string only for the log line below. A missing list
        // leaves the string empty and skips that log.
        String adSplitUnlockList = "";
        if (chapterSplitAdConf.getAdSplitUnlockList() != null) {
            ArrayList<String> adSplitUnlockList2 = chapterSplitAdConf.getAdSplitUnlockList();
            if (adSplitUnlockList2 != null) {
                String str = adSplitUnlockList2.toString();
                if (str != null) {
                    adSplitUnlockList = str;
                }
            }
        }
        if (!TextUtils.isEmpty(adSplitUnlockList)) {
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> split ad unlock list: " + adSplitUnlockList);
        }
        // Keeps a copy of the unsplit list, which unlockNextPart restores when no next part is
        // found. It is set before the validity checks, so it is replaced even when the split is
        // then rejected.
        this.parts = new ArrayList<>(parts);
        ArrayList<ReaderPageItem> first;
        int pageCount = parts.size();
        int chapterSplitNum = chapterSplitAdConf.getChapterSplitNum();
        if (chapterSplitNum > 1) {
            // Integer division: 10 pages with a split number of 3 give 3 pages per part, and
            // buildSplitParts puts the leftover page in an extra part. Averages of 1 or less are
            // rejected, so only chapters with at least twice as many pages as parts are split.
            int avgPageCount = pageCount / chapterSplitNum;
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> split chapters by server divide num, avg page count: " + avgPageCount + ", total count: " + pageCount);
            if (avgPageCount > 1) {
                first = buildSplitParts(bookId, chapter.getRawChapterNum(), surroundPageNum, parts, avgPageCount, chapterSplitNum);
                // The page-count split passes 0 end words, so mergeTrailingPart skips its
                // short-last-part merge and only auto-loads unlocked parts.
                initFirstPart(first, 0);
            } else {
                AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> split ad conf invalid in this chapter: " + chapter.getRawChapterNum() + ", return");
                return parts;
            }
        } else if (chapterSplitAdConf.getAdAvgWords() > 0) {
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> split chapters by server avg words: " + chapterSplitAdConf.getAdAvgWords() + " total page: " + pageCount);
            // The word split uses surroundPageNum as the reading position. adChapterEndWords is
            // the smallest word count the last locked part may keep before it is merged.
            first = splitByWords(chapter.getRawChapterNum(), surroundPageNum, parts, chapterSplitAdConf.getAdAvgWords());
            initFirstPart(first, chapterSplitAdConf.getAdChapterEndWords());
        } else {
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split -> split ad conf invalid in this chapter: " + chapter.getRawChapterNum() + ", return");
            return parts;
        }
        return first;
    }

    /**
     * 判断拆分部分是否已经广告解锁
     */
    private final boolean hasUnlockedSplit(String chapterSplitId) {
        boolean unlocked = false;
        if (!TextUtils.isEmpty(chapterSplitId)) {
            RBookChapter chapter = this.chapter;
            if (chapter != null) {
                RBookChapterSplitAdConf chapterSplitAdConf = chapter.getChapterSplitAdConf();
                if (chapterSplitAdConf != null) {
                    ArrayList<String> adSplitUnlockList = chapterSplitAdConf.getAdSplitUnlockList();
                    if (adSplitUnlockList != null) {
                        // Membership is an exact string match against the chapter's unlock list,
                        // so ids only match when built by buildSplitId with the same book and
                        // chapter numbers.
                        unlocked = adSplitUnlockList.contains(chapterSplitId);
                    }
                }
            }
        }
        return unlocked;
    }

    /**
     * Records split id str as unlocked. It goes first into the chapter's in-memory unlock list, so
     * later hasUnlockedSplit checks see it, then to the store on a new thread. An empty id does
     * nothing; an id already listed is not added twice but is still saved again.
     */
    private final void unlockSplitAsync(final String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        RBookChapter chapter = this.chapter;
        RBookChapterSplitAdConf chapterSplitAdConf = chapter == null ? null : chapter.getChapterSplitAdConf();
        ArrayList<String> adSplitUnlockList = chapterSplitAdConf == null ? null : chapterSplitAdConf.getAdSplitUnlockList();
        if (adSplitUnlockList == null || !adSplitUnlockList.contains(str)) {
            RBookChapter chapter2 = this.chapter;
            if (chapter2 != null) {
                RBookChapterSplitAdConf chapterSplitAdConf2 = chapter2.getChapterSplitAdConf();
                if (chapterSplitAdConf2 != null) {
                    ArrayList<String> adSplitUnlockList2 = chapterSplitAdConf2.getAdSplitUnlockList();
                    if (adSplitUnlockList2 != null) {
                        // When the configuration has no unlock list, nothing is recorded in
                        // memory, but the save below still runs.
                        adSplitUnlockList2.add(str);
                    }
                }
            }
        }
        // saveSplitAd gets a copy of chapter and bookId taken here, so a later bind() does not
        // change the saved record.
        final ChapterSplitAdManager snapshot = new ChapterSplitAdManager(this.localSplitEnabled);
        snapshot.bookId = this.bookId;
        snapshot.chapter = this.chapter;
        // One plain thread per unlock. The outcome is only logged and never reaches the caller.
        new Thread(() -> {
            saveSplitAd(snapshot, str);
        }).start();
    }

    /**
     * Runs on the thread started by unlockSplitAsync and reads only the snapshot's bookId and
     * chapter. The part number is parsed back from the id: "7_12_3" saves split id 3, with the
     * chapter number taken from the chapter (or -1 without one) and the current time in
     * milliseconds.
     */
    private static final void saveSplitAd(ChapterSplitAdManager manager, String bookChapterSplitAdId) {
        int splitId = manager.parseSplitId(bookChapterSplitAdId);
        // Ids without an underscore, or with a last segment that is not an integer, parse to -1
        // and are not saved.
        if (splitId < 0) {
            AppLogger.log("NP_AD_CHAPTER_SPLIT", "getAdSplitId from bookChapterSplitAdId " + bookChapterSplitAdId + " failed, save split ad failed");
            return;
        }
        RBookChapter chapter = manager.chapter;
        NChapterSplitAdUnLock nChapterSplitAdUnLock = new NChapterSplitAdUnLock(bookChapterSplitAdId, manager.bookId, System.currentTimeMillis(), chapter == null ? -1 : chapter.getRawChapterNum(), splitId);
        // saveUnlock reports its outcome as a boolean; both outcomes are only logged.
        if (ChapterAdUnlockStore.saveUnlock(nChapterSplitAdUnLock)) {
            StringBuilder sb = new StringBuilder();
            sb.append("save split ad success, book id: ");
            sb.append(manager.bookId);
            sb.append(", chapter id: ");
            RBookChapter chapter2 = manager.chapter;
            sb.append(chapter2 != null ? chapter2.getRawChapterNum() : -1);
            sb.append(", split id: ");
            sb.append(splitId);
            AppLogger.log("NP_AD_CHAPTER_SPLIT", sb.toString());
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("save split ad failed, book id: ");
        sb2.append(manager.bookId);
        sb2.append(", chapter id: ");
        RBookChapter chapter3 = manager.chapter;
        sb2.append(chapter3 != null ? chapter3.getRawChapterNum() : -1);
        sb2.append(", split id: ");
        sb2.append(splitId);
        AppLogger.log("NP_AD_CHAPTER_SPLIT", sb2.toString());
    }

    /**
     * Returns the number after the last underscore. It returns -1 when there is no underscore or
     * that segment is not an integer. Example: "7_12_3" gives 3, while "7_12_x" gives -1 after the
     * parse exception is printed.
     */
    private final int parseSplitId(String str) {
        int intValue = -1;
        if (StringsKt.contains(str, "_", false)) {
            List<String> split = StringsKt.split(str, new String[]{"_"}, false, 0);
            String str2 = CollectionsKt.lastOrNull(split);
            if (str2 == null) {
                str2 = "";
            }
            try {
                intValue = Integer.parseInt(str2);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
        return intValue;
    }

    /**
     * Page-count split: part p covers indexes (p-1)*avgPageCount to p*avgPageCount-1, and an extra
     * part parts+1 takes any remainder. Example: 10 pages, 3 parts and an average of 3 give 0-2,
     * 3-5, 6-8 and then 9-9; with 9 pages the loop returns before the extra part. Part 1 becomes
     * the returned list, and later parts either join it or go to pendingParts.
     */
    private final ArrayList<ReaderPageItem> buildSplitParts(int bookId, int chapterId, int sectionId, ArrayList<ReaderPageItem> pages, int avgPageCount, int parts) {
        if (pages == null) {
            return null;
        }
        ArrayList<ReaderPageItem> arrayList = null;
        for (int partId = 1; partId <= parts + 1; partId++) {
            int startIndex = (partId - 1) * avgPageCount;
            int endIndex = (partId * avgPageCount) - 1;
            // Clamping keeps the final slice inside the list; sliceSplitPart would return null for
            // an end index past the end.
            if (endIndex >= pages.size()) {
                endIndex = pages.size() - 1;
            }
            if (startIndex >= pages.size()) {
                return arrayList;
            }
            String buildSplitId = buildSplitId(bookId, chapterId, partId);
            if (partId == 1) {
                arrayList = sliceSplitPart(startIndex, endIndex, pages, partId);
            } else if (partId == parts + 1) {
                RBookChapter chapter = this.chapter;
                RBookChapterSplitAdConf chapterSplitAdConf = chapter == null ? null : chapter.getChapterSplitAdConf();
                ArrayList<String> adSplitUnlockList = chapterSplitAdConf == null ? null : chapterSplitAdConf.getAdSplitUnlockList();
                int size = adSplitUnlockList == null ? 0 : adSplitUnlockList.size();
                // The remainder joins the first part directly when the chapter's unlock list holds
                // at least parts-1 entries, and at least one. Example: 2 entries for a 3-part
                // split.
                if (size >= parts - 1 && size > 0) {
                    ArrayList<ReaderPageItem> arrayList2 = sliceSplitPart(startIndex, endIndex, pages, partId);
                    if (arrayList2 != null && arrayList != null) {
                        arrayList.addAll(arrayList2);
                    }
                } else {
                    // Otherwise the remainder is appended to the pending part with the highest
                    // part number, so a short tail needs no unlock of its own. With nothing
                    // pending, it is placed by appendSplitPart like any other part.
                    String lastSplitKey = lastSplitKey();
                    if (!TextUtils.isEmpty(lastSplitKey)) {
                        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
                        if (treeMap != null && treeMap.containsKey(lastSplitKey)) {
                            ArrayList<ReaderPageItem> arrayList3 = sliceSplitPart(startIndex, endIndex, pages, partId);
                            if (arrayList3 != null) {
                                TreeMap<String, ArrayList<ReaderPageItem>> treeMap2 = this.pendingParts;
                                if (treeMap2 != null) {
                                    ArrayList<ReaderPageItem> arrayList4 = treeMap2.get(lastSplitKey);
                                    if (arrayList4 != null) {
                                        arrayList4.addAll(arrayList3);
                                    }
                                }
                            }
                        } else {
                            appendSplitPart(startIndex, endIndex, pages, sectionId, arrayList, buildSplitId, partId);
                        }
                    } else {
                        appendSplitPart(startIndex, endIndex, pages, sectionId, arrayList, buildSplitId, partId);
                    }
                }
            } else {
                int size = 0;
                RBookChapter chapter = this.chapter;
                if (chapter != null) {
                    RBookChapterSplitAdConf chapterSplitAdConf2 = chapter.getChapterSplitAdConf();
                    if (chapterSplitAdConf2 != null) {
                        ArrayList<String> adSplitUnlockList2 = chapterSplitAdConf2.getAdSplitUnlockList();
                        if (adSplitUnlockList2 != null) {
                            size = adSplitUnlockList2.size();
                        }
                    }
                }
                // Middle parts follow the same unlock-count rule as the remainder; below that
                // count, appendSplitPart decides each slice.
                if (size >= parts - 1 && size > 0) {
                    ArrayList<ReaderPageItem> arrayList5 = sliceSplitPart(startIndex, endIndex, pages, partId);
                    if (arrayList5 != null && arrayList != null) {
                        arrayList.addAll(arrayList5);
                    }
                } else {
                    appendSplitPart(startIndex, endIndex, pages, sectionId, arrayList, buildSplitId, partId);
                }
            }
        }
        return arrayList;
    }

    /**
     * Places one slice. It joins firstPart when the reader's page sectionId, if above 1, is at or
     * past the slice's first page, or when canMergeParts finds it unlocked and contiguous.
     * Otherwise it is stored in pendingParts under splitId. Example: with sectionId 8, a slice
     * starting at page 7 is shown, not locked.
     */
    private final void appendSplitPart(int fromIndex, int toIndex, ArrayList<ReaderPageItem> pages, int sectionId, ArrayList<ReaderPageItem> firstPart, String splitId, int partId) {
        ArrayList<ReaderPageItem> sliceSplitPart = sliceSplitPart(fromIndex, toIndex, pages, partId);
        if (sectionId > 1 && isPageAtLeast(sectionId, sliceSplitPart)) {
            if (sliceSplitPart != null && firstPart != null) {
                firstPart.addAll(sliceSplitPart);
            }
        } else if (canMergeParts(firstPart, sliceSplitPart, splitId)) {
            if (sliceSplitPart != null && firstPart != null) {
                firstPart.addAll(sliceSplitPart);
            }
        } else {
            putSplitPart(splitId, sliceSplitPart);
        }
    }

    /**
     * Word split: words are summed page by page, and the page that pushes the running total above
     * avgWords closes the current part and resets the total. Example with avgWords 1000 and pages
     * of 400 words: pages 1-3 form part 1, and pages 4-6 form part 2 under id bookId_chapterId_2.
     * Part 1 stays in the returned list; each later part is shown, merged or stored by the same
     * rules as appendSplitPart.
     */
    private final ArrayList<ReaderPageItem> splitByWords(int chapterId, int sectionId, ArrayList<ReaderPageItem> pages, int avgWords) {
        if (pages == null) {
            return null;
        }
        ArrayList<ReaderPageItem> arrayList = new ArrayList<>();
        ArrayList<ReaderPageItem> arrayList2 = new ArrayList<>();
        int words = 0;
        int partCount = 0;
        for (ReaderPageItem next : pages) {
            words += next.getWords();
            // Every page gets its part number as splitSectionIndex, both the closing page here and
            // the pages handled below.
            if (words > avgWords) {
                if (partCount <= 0) {
                    partCount++;
                    next.setSplitSectionIndex(partCount);
                    arrayList.add(next);
                } else {
                    partCount++;
                    next.setSplitSectionIndex(partCount);
                    arrayList2.add(next);
                    // Same reading-position rule as appendSplitPart: a part starting at or before
                    // sectionId is shown, not locked.
                    if (sectionId > 1 && isPageAtLeast(sectionId, arrayList2)) {
                        arrayList.addAll(arrayList2);
                    } else {
                        String buildSplitId = buildSplitId(this.bookId, chapterId, partCount);
                        if (canMergeParts(arrayList, arrayList2, buildSplitId)) {
                            arrayList.addAll(arrayList2);
                        } else {
                            // A copy is stored because arrayList2 is cleared and reused for the
                            // next part.
                            putSplitPart(buildSplitId, new ArrayList<>(arrayList2));
                        }
                    }
                    arrayList2.clear();
                }
                words = 0;
                continue;
            }
            next.setSplitSectionIndex(partCount + 1);
            if (partCount <= 0) {
                arrayList.add(next);
                continue;
            }
            arrayList2.add(next);
        }
        // Pages after the last crossing form a final part numbered partCount+1 when they hold any
        // words; this tail is not checked against the reading position. If no page ever crossed
        // the limit (partCount 0), every page is already in the first part.
        if (words > 0 && arrayList2.size() > 0 && partCount > 0) {
            String buildSplitId2 = buildSplitId(this.bookId, chapterId, partCount + 1);
            if (canMergeParts(arrayList, arrayList2, buildSplitId2)) {
                arrayList.addAll(arrayList2);
            } else {
                putSplitPart(buildSplitId2, new ArrayList<>(arrayList2));
            }
            arrayList2.clear();
        } else if (words == 0 && arrayList2.size() > 0 && partCount > 0) {
            ReaderPageItem readerPageItem = CollectionsKt.lastOrNull(arrayList2);
            boolean isRecommendType = readerPageItem != null && readerPageItem.isRecommendType();
            boolean isChapterEndAd = readerPageItem != null && readerPageItem.isChapterEndAd();
            if (isRecommendType || isChapterEndAd) {
                String buildSplitId3 = buildSplitId(this.bookId, chapterId, partCount);
                TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
                if (treeMap != null && treeMap.containsKey(buildSplitId3)) {
                    TreeMap<String, ArrayList<ReaderPageItem>> treeMap2 = this.pendingParts;
                    if (treeMap2 != null) {
                        ArrayList<ReaderPageItem> arrayList3 = treeMap2.get(buildSplitId3);
                        if (arrayList3 != null) {
                            arrayList3.addAll(arrayList2);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * True only when split id str is unlocked and the next part starts on the first part's last
     * page number or the one after. Example: a first part ending at page 9 can take an unlocked
     * part starting at 9 or 10, but not one starting at 11. A missing or empty first part yields
     * -1 and never merges.
     */
    private final boolean canMergeParts(ArrayList<ReaderPageItem> arrayList, ArrayList<ReaderPageItem> arrayList2, String str) {
        if (arrayList2 == null) {
            return false;
        }
        ReaderPageItem readerPageItem = arrayList == null ? null : CollectionsKt.lastOrNull(arrayList);
        int lastPageNum = readerPageItem == null ? -1 : readerPageItem.getPageNum();
        ReaderPageItem nextFirst = CollectionsKt.firstOrNull(arrayList2);
        int nextFirstPageNum = nextFirst == null ? -1 : nextFirst.getPageNum();
        return hasUnlockedSplit(str) && lastPageNum >= 1 && (lastPageNum == nextFirstPageNum || lastPageNum + 1 == nextFirstPageNum);
    }

    /**
     * Inclusive range test on the list's first and last page numbers; page numbers of 1 and below
     * never match. mergeTrailingPart uses it to find which part a too-short last part continues.
     */
    private final boolean isPageInRange(int pageNum, ArrayList<ReaderPageItem> arrayList) {
        if (arrayList == null) {
            return false;
        }
        ReaderPageItem firstOrNull = CollectionsKt.firstOrNull(arrayList);
        int firstPageNum = firstOrNull == null ? -1 : firstOrNull.getPageNum();
        ReaderPageItem lastOrNull = CollectionsKt.lastOrNull(arrayList);
        int lastPageNum = lastOrNull != null ? lastOrNull.getPageNum() : -1;
        return pageNum > 1 && pageNum >= firstPageNum && pageNum <= lastPageNum;
    }

    /**
     * True when pageNum is above 1 and at or after the list's first page. An empty list counts as
     * starting at -1, so any pageNum above 1 matches it.
     */
    private final boolean isPageAtLeast(int pageNum, ArrayList<ReaderPageItem> arrayList) {
        if (arrayList == null) {
            return false;
        }
        ReaderPageItem firstOrNull = CollectionsKt.firstOrNull(arrayList);
        return pageNum > 1 && pageNum >= (firstOrNull == null ? -1 : firstOrNull.getPageNum());
    }

    /**
     * 广告解锁下一段
     */
    public final void onUnlockClicked() {
        RBookChapter chapter = this.chapter;
        Integer chapterNum = chapter == null ? -1 : chapter.getRawChapterNum();
        RBookChapter chapter2 = this.chapter;
        boolean isChapterAdLock = chapter2 == null ? false : chapter2.isChapterAdLock();
        RBookChapter chapter3 = this.chapter;
        // Tracks the click with the book, chapter and lock state before anything else, so the
        // event is recorded even when no ad can be shown.
        ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "click", Integer.valueOf(this.bookId), chapterNum, isChapterAdLock, "watch_ads_F", null, false, null, null, null, null, false, chapter3 == null ? null : chapter3.getChapterId(), false, 12256, null);
        if (this.activity == null) {
            Function1<? super Boolean, Unit> resultCallback = this.resultCallback;
            if (resultCallback != null) {
                resultCallback.invoke(false);
            }
        } else {
            // showReaderPopAd(false) initialises the ad manager when needed and installs the
            // listener without showing an ad. showAd then shows it under this placement name, so
            // the listener is set before any result arrives.
            showReaderPopAd(false);
            PopAdManager.showAd$default(getAdManager(), PopAdType.POP_AD_READER_CHAPTER_SPLIT, false, "reader_inchapter_unlock_Interstitial", 2, null);
        }
    }

    /**
     * 加载下一段拆分内容，返回<原末尾下标, 新增页数>
     */
    public final Pair<Integer, Integer> unlockNextPart(ArrayList<ReaderPageItem> list, boolean watchAd) {
        // Returns the list's old last index and the number of pages added. Example: 10 pages in
        // and a 5-page part found give (9, 5), or (9, 4) if a trailing recommendation page is
        // pushed on to the next part. A null list gives null, and an empty list gives (-1, 0).
        if (list == null) {
            return null;
        }
        int i = 0;
        // Each call uses up the finished-ad state, so canShowAd stays false until the listener
        // sets it again.
        this.adPending = false;
        int size = list.size() - 1;
        ReaderPageItem lastPage = CollectionsKt.lastOrNull(list);
        if (lastPage != null) {
            // The next part is the pending one whose first page equals the last shown page number
            // or the one after it.
            Pair<String, ArrayList<ReaderPageItem>> findNextSplitPart = findNextSplitPart(lastPage.getPageNum());
            ArrayList<ReaderPageItem> list2 = findNextSplitPart == null ? null : findNextSplitPart.getSecond();
            if (list2 != null) {
                ReaderPageItem readerPageItem = CollectionsKt.lastOrNull(list2);
                int pageNum = readerPageItem == null ? -1 : readerPageItem.getPageNum();
                // The recorded id is one part lower than the loaded part's key: loading "7_12_3"
                // records "7_12_2", and part 1 keys are used unchanged.
                String nextSplitId = nextSplitId(findNextSplitPart.getFirst());
                // With watchAd false the part is still appended; only the unlock record is
                // skipped.
                if (watchAd) {
                    AppLogger.log("NP_AD_CHAPTER_SPLIT", "ad unlock next part: " + nextSplitId + ", the end page of this part is: " + pageNum);
                    unlockSplitAsync(nextSplitId);
                } else {
                    AppLogger.log("NP_AD_CHAPTER_SPLIT", "ad unlock failed, load next part: " + nextSplitId + ", the end page of this part is: " + pageNum);
                }
                list.addAll(list2);
                TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
                if (treeMap != null) {
                    treeMap.remove(findNextSplitPart.getFirst());
                }
                // An endWords of 0 skips the short-last-part merge, so this only appends following
                // parts that are already unlocked and contiguous.
                mergeTrailingPart$default(this, list, 0, 2, null);
                ReaderPageItem readerPageItem2 = CollectionsKt.lastOrNull(list);
                if (readerPageItem2 != null) {
                    Pair<String, ArrayList<ReaderPageItem>> findNextSplitPart2 = findNextSplitPart(readerPageItem2.getPageNum());
                    boolean hasRecommendBook;
                    // A last page that carries recommended-book info and has no text is moved to
                    // the front of the next pending part, so the lock point falls before it. It is
                    // taken off the list even when no next part is found.
                    if (readerPageItem2.getInsertRecBookInfo() != null) {
                        if (readerPageItem2.getPageContent() != null) {
                            List<String> pageContent = readerPageItem2.getPageContent();
                            hasRecommendBook = pageContent != null && pageContent.isEmpty();
                        } else {
                            hasRecommendBook = true;
                        }
                    } else {
                        hasRecommendBook = false;
                    }
                    if (hasRecommendBook) {
                        list.remove(readerPageItem2);
                        if (findNextSplitPart2 != null) {
                            ArrayList<ReaderPageItem> second = findNextSplitPart2.getSecond();
                            if (second != null) {
                                second.add(0, readerPageItem2);
                            }
                        }
                        updateUnlockStates(list);
                    } else {
                        updateUnlockStates(list);
                    }
                }
                // size holds the old size minus one, so this is the new size minus the old size.
                i = list.size() - size - 1;
            } else {
                AppLogger.log("NP_AD_CHAPTER_SPLIT", "not found next split part, release all parts, last page: " + lastPage.getPageNum());
                // With no matching pending part, the whole unsplit chapter replaces the list, and
                // the added count is the full size rather than a difference.
                ArrayList<ReaderPageItem> arrayList = this.parts;
                if (arrayList != null) {
                    list.clear();
                    list.addAll(arrayList);
                }
                i = list.size();
            }
        }
        return new Pair<>(size, i);
    }

    /**
     * Returns the id one part lower, rebuilt from the current bookId and chapter rather than from
     * the segments of str. Example: "7_12_3" gives "7_12_2" for this chapter. Ids for part 1, or
     * with a part that cannot be parsed, come back unchanged.
     */
    private final String nextSplitId(String str) {
        int parseSplitId = parseSplitId(str);
        String str2 = str;
        if (parseSplitId > 1) {
            RBookChapter chapter = this.chapter;
            str2 = buildSplitId(this.bookId, chapter == null ? -1 : chapter.getRawChapterNum(), parseSplitId - 1);
        }
        return str2;
    }

    /**
     * Default-argument helper: when bit 2 of mask is set, endWords is replaced with 0.
     */
    static void mergeTrailingPart$default(ChapterSplitAdManager manager, ArrayList list, int endWords, int mask, Object marker) {
        manager.mergeTrailingPart(list, (mask & 2) != 0 ? 0 : endWords);
    }

    /**
     * Works in two stages on the visible list. With endWords above 0, the highest-numbered pending
     * part is checked; if its words total less than endWords, it is removed and joined to the part
     * just before it. Then every pending part that is unlocked and continues the visible pages is
     * appended to the list and removed from pendingParts.
     */
    private final void mergeTrailingPart(ArrayList<ReaderPageItem> parts, int endWords) {
        if (parts == null) {
            return;
        }
        if (endWords > 0) {
            String lastSplitKey = lastSplitKey();
            if (!TextUtils.isEmpty(lastSplitKey)) {
                TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
                if (treeMap != null && treeMap.containsKey(lastSplitKey)) {
                    TreeMap<String, ArrayList<ReaderPageItem>> treeMap2 = this.pendingParts;
                    ArrayList<ReaderPageItem> arrayList2 = treeMap2 == null ? null : treeMap2.get(lastSplitKey);
                    int words = 0;
                    if (arrayList2 != null) {
                        for (ReaderPageItem next : arrayList2) {
                            words += next.getWords();
                        }
                    }
                    ReaderPageItem firstOrNull = arrayList2 == null ? null : CollectionsKt.firstOrNull(arrayList2);
                    int pageNum = firstOrNull == null ? -1 : firstOrNull.getPageNum();
                    // Example: endWords 300, and the last part has 120 words starting at page 14
                    // while the part before covers pages 10-13. Page 13 lies in that range, so the
                    // 120 words are appended there. A last part starting at page 1 or below is
                    // kept as it is.
                    if (words < endWords && pageNum > 1) {
                        AppLogger.log("NP_AD_CHAPTER_SPLIT", "last part: " + lastSplitKey + " words: " + words + ", smaller than end part words limit: " + endWords + ", should merge to pre part");
                        TreeMap<String, ArrayList<ReaderPageItem>> treeMap3 = this.pendingParts;
                        if (treeMap3 != null) {
                            treeMap3.remove(lastSplitKey);
                        }
                        String lastSplitKey2 = lastSplitKey();
                        TreeMap<String, ArrayList<ReaderPageItem>> treeMap4 = this.pendingParts;
                        if (!TextUtils.isEmpty(lastSplitKey2) && treeMap4 != null && treeMap4.containsKey(lastSplitKey2)) {
                            TreeMap<String, ArrayList<ReaderPageItem>> treeMap5 = this.pendingParts;
                            if (isPageInRange(pageNum - 1, treeMap5 == null ? null : treeMap5.get(lastSplitKey2))) {
                                if (arrayList2 != null) {
                                    TreeMap<String, ArrayList<ReaderPageItem>> treeMap6 = this.pendingParts;
                                    if (treeMap6 != null) {
                                        ArrayList<ReaderPageItem> arrayList4 = treeMap6.get(lastSplitKey2);
                                        if (arrayList4 != null) {
                                            arrayList4.addAll(arrayList2);
                                        }
                                    }
                                }
                                AppLogger.log("NP_AD_CHAPTER_SPLIT", "last part: " + lastSplitKey + " words: " + words + ", smaller than end part words limit: " + endWords + ", merged to pre part: " + lastSplitKey2);
                            }
                        } else if (!TextUtils.isEmpty(lastSplitKey)) {
                            TreeMap<String, ArrayList<ReaderPageItem>> treeMap7 = this.pendingParts;
                            if (treeMap7 != null && treeMap7.isEmpty() && arrayList2 != null) {
                                parts.addAll(arrayList2);
                            }
                        }
                    } else {
                        AppLogger.log("NP_AD_CHAPTER_SPLIT", "last part: " + lastSplitKey + " words: " + words + ", bigger than end part words limit: " + endWords);
                    }
                }
            }
        }
        RBookChapter chapter = this.chapter;
        RBookChapterSplitAdConf chapterSplitAdConf = chapter == null ? null : chapter.getChapterSplitAdConf();
        ReaderPageItem readerPageItem = CollectionsKt.lastOrNull(parts);
        int pageNum2 = readerPageItem == null ? -1 : readerPageItem.getPageNum();
        // Auto-loading needs a positive last page number and an unlock list on the configuration,
        // even an empty one. Without them, pending parts stay where they are.
        if (pageNum2 > 0 && chapterSplitAdConf != null && chapterSplitAdConf.getAdSplitUnlockList() != null) {
            ArrayList<String> arrayList5 = new ArrayList<>();
            TreeMap<String, ArrayList<ReaderPageItem>> treeMap8 = this.pendingParts;
            if (treeMap8 != null) {
                // Runs in part number order and chains: each accepted part moves the expected next
                // page to that part's last page. For example, parts ending at 9 takes a part 10-14,
                // then a part starting at 15.
                List<Map.Entry<String, ArrayList<ReaderPageItem>>> entries = new ArrayList<>(treeMap8.entrySet());
                Collections.sort(entries, (a, b) -> Integer.compare(parseSplitId(a.getKey()), parseSplitId(b.getKey())));
                for (Map.Entry<String, ArrayList<ReaderPageItem>> entry : entries) {
                    String nextSplitId = nextSplitId(entry.getKey());
                    // A part qualifies when its own id or the id one lower is unlocked, because
                    // unlockNextPart records the lower id.
                    if (hasUnlockedSplit(entry.getKey()) || hasUnlockedSplit(nextSplitId)) {
                        List<ReaderPageItem> value = entry.getValue();
                        ReaderPageItem firstPage = CollectionsKt.firstOrNull(value);
                        int pageNum3 = firstPage == null ? -1 : firstPage.getPageNum();
                        if (pageNum2 > 0 && pageNum3 > 0 && (pageNum2 == pageNum3 || pageNum3 == pageNum2 + 1)) {
                            arrayList5.add(entry.getKey());
                            ReaderPageItem lastOfPart = CollectionsKt.lastOrNull(value);
                            pageNum2 = lastOfPart == null ? -1 : lastOfPart.getPageNum();
                        }
                    }
                }
            }
            if (!arrayList5.isEmpty()) {
                if (arrayList5.size() > 1) {
                    // Keys are appended in part number order.
                    CollectionsKt.sortWith(arrayList5, (a, b) -> Integer.compare(parseSplitId(a), parseSplitId(b)));
                }
                AppLogger.log("NP_AD_CHAPTER_SPLIT", "found next continue local chapter split part: " + arrayList5);
                for (String str : arrayList5) {
                    TreeMap<String, ArrayList<ReaderPageItem>> treeMap9 = this.pendingParts;
                    if (treeMap9 != null && treeMap9.containsKey(str)) {
                        TreeMap<String, ArrayList<ReaderPageItem>> treeMap10 = this.pendingParts;
                        ArrayList<ReaderPageItem> splitPart = treeMap10 == null ? null : treeMap10.get(str);
                        if (splitPart == null) {
                            continue;
                        }
                        // Each accepted part is moved, not copied: its key is removed after
                        // appending, so findNextSplitPart cannot return it again.
                        parts.addAll(splitPart);
                        TreeMap<String, ArrayList<ReaderPageItem>> treeMap11 = this.pendingParts;
                        if (treeMap11 != null) {
                            treeMap11.remove(str);
                        }
                        ReaderPageItem readerPageItem3 = CollectionsKt.lastOrNull(splitPart);
                        int pageNum4 = readerPageItem3 == null ? -1 : readerPageItem3.getPageNum();
                        AppLogger.log("NP_AD_CHAPTER_SPLIT", "found chapter split : " + str + " local ad unlocked, auto load split part: " + str + ", the end page of this part is: " + pageNum4);
                    }
                }
            }
        }
    }

    /**
     * Returns the key with the greatest part number, or "" when nothing is pending. So "7_12_10"
     * is chosen over "7_12_9".
     */
    private final String lastSplitKey() {
        String str = "";
        try {
            TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
            if ((treeMap == null ? 0 : treeMap.size()) > 0) {
                TreeMap<String, ArrayList<ReaderPageItem>> treeMap2 = this.pendingParts;
                if (treeMap2 != null) {
                    for (String key : treeMap2.keySet()) {
                        // With >=, a later key with an equal or unparsable number (-1) replaces
                        // the earlier choice. Since parseSplitId never returns below -1, the first
                        // key always replaces the starting value.
                        if (key != null && parseSplitId(key) >= parseSplitId(str)) {
                            str = key;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the key found so far is returned.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Finishes the first part after a split. mergeTrailingPart may fold in a short last part and
     * append unlocked parts. A trailing empty recommended-book page is moved to the next pending
     * part, and updateUnlockStates marks the lock point. It must run after pendingParts is filled,
     * since every step reads it.
     */
    private final void initFirstPart(ArrayList<ReaderPageItem> arrayList, int endPartWords) {
        mergeTrailingPart(arrayList, endPartWords);
        if (arrayList == null) {
            return;
        }
        ReaderPageItem readerPageItem = CollectionsKt.lastOrNull(arrayList);
        if (readerPageItem != null) {
            NCampBookLandingInfo insertRecBookInfo = readerPageItem.getInsertRecBookInfo();
            // hasRecommendBook ends up true only for a page with recommended-book info whose
            // content is null or empty.
            boolean hasRecommendBook = true;
            if (insertRecBookInfo != null) {
                if (readerPageItem.getPageContent() != null) {
                    List<String> pageContent = readerPageItem.getPageContent();
                    if (pageContent == null || !pageContent.isEmpty()) {
                        hasRecommendBook = false;
                    }
                }
            } else {
                hasRecommendBook = false;
            }
            Pair<String, ArrayList<ReaderPageItem>> findNextSplitPart = findNextSplitPart(readerPageItem.getPageNum());
            if (hasRecommendBook) {
                AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split, the end of first part is recommend book, rec book move to next part");
                arrayList.remove(readerPageItem);
                if (findNextSplitPart != null) {
                    ArrayList<ReaderPageItem> second = findNextSplitPart.getSecond();
                    if (second != null) {
                        second.add(0, readerPageItem);
                    }
                }
                updateUnlockStates(arrayList);
            } else {
                updateUnlockStates(arrayList);
            }
        }
        ReaderPageItem endPage = CollectionsKt.lastOrNull(arrayList);
        int pageNum = endPage == null ? -1 : endPage.getPageNum();
        AppLogger.log("NP_AD_CHAPTER_SPLIT", "init chapter split, first part size count : " + arrayList.size() + ", the end page of the first part: " + pageNum);
        // Per-part details are logged only when AppContextHolder reports a debug build.
        if (AppContextHolder.INSTANCE.isDebug()) {
            TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
            if (treeMap != null) {
                for (Map.Entry<String, ArrayList<ReaderPageItem>> entry : treeMap.entrySet()) {
                    ReaderPageItem readerPageItem2 = CollectionsKt.lastOrNull(entry.getValue());
                    int pageNum2 = readerPageItem2 == null ? -1 : readerPageItem2.getPageNum();
                    AppLogger.log("NP_AD_CHAPTER_SPLIT", "chapter split next parts: split id: " + entry.getKey() + ", size count: " + entry.getValue().size() + ", the end page of this part: " + pageNum2);
                }
            }
        }
    }

    /**
     * Marks where the visible list locks. Flags from earlier calls are cleared first, so only the
     * current last page, or an appended marker page, carries the split end and its unlock
     * configuration. Nothing is marked when pendingParts is empty, since no locked part follows.
     */
    private final void updateUnlockStates(ArrayList<ReaderPageItem> arrayList) {
        String unlockType = "";
        NPUnlockConf nPUnlockConf = null;
        int rcoins = 0;
        if (this.localSplitEnabled) {
            if (arrayList != null) {
                for (ReaderPageItem readerPageItem : arrayList) {
                    readerPageItem.setChapterAdSplitEnd(false);
                    readerPageItem.setSplitLockConf(null);
                }
            }
            TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
            if (treeMap != null && !treeMap.isEmpty()) {
                ReaderPageItem readerPageItem2 = arrayList == null ? null : CollectionsKt.lastOrNull(arrayList);
                if (readerPageItem2 != null) {
                    RBookChapter chapter = this.chapter;
                    if (chapter != null) {
                        RBookChapterSplitAdConf chapterSplitAdConf = chapter.getChapterSplitAdConf();
                        if (chapterSplitAdConf != null) {
                            // The unlock configuration is chosen by the last page's
                            // splitSectionIndex, which sliceSplitPart and splitByWords set to the
                            // part number.
                            nPUnlockConf = chapterSplitAdConf.getUnlockConf(readerPageItem2.getSplitSectionIndex());
                        }
                    }
                    readerPageItem2.setSplitLockConf(nPUnlockConf);
                    readerPageItem2.setChapterAdSplitEnd(true);
                    StringBuilder builder = new StringBuilder().append("chapter split end, cur section: ")
                            .append(readerPageItem2.getSplitSectionIndex()).append(", section unlock conf -> unlock type: ");
                    NPUnlockConf typeConf = readerPageItem2.getSplitLockConf();
                    if (typeConf != null) {
                        String adType = typeConf.getUnlockAdType();
                        if (adType != null) {
                            unlockType = adType;
                        }
                    }
                    StringBuilder builder1 = builder.append(unlockType).append(", unlock rcoins: ");
                    NPUnlockConf rcoinConf = readerPageItem2.getSplitLockConf();
                    if (rcoinConf != null) {
                        Integer amount = rcoinConf.getUnlockRcoinAmount();
                        if (amount != null) {
                            rcoins = amount;
                        }
                    }
                    AppLogger.log("NP_AD_CHAPTER_SPLIT", builder1.append(rcoins).toString());
                }
            }
            return;
        }
        // Marker pages from an earlier call, meaning split-end pages of type TYPE_CHAPTER_SPLIT
        // with no content, are collected first. They are removed after this loop, not while
        // iterating the same list.
        ArrayList<ReaderPageItem> arrayList2 = new ArrayList<>();
        if (arrayList != null) {
            for (ReaderPageItem readerPageItem3 : arrayList) {
                if (readerPageItem3.isChapterAdSplitEnd() && TextUtils.equals(readerPageItem3.getType(), "TYPE_CHAPTER_SPLIT")) {
                    if (readerPageItem3.getPageContent() != null) {
                        List<String> pageContent = readerPageItem3.getPageContent();
                        if (pageContent == null || !pageContent.isEmpty()) {
                            continue;
                        }
                    }
                    arrayList2.add(readerPageItem3);
                }
            }
        }
        for (ReaderPageItem readerPageItem4 : arrayList2) {
            if (arrayList == null) {
                continue;
            }
            arrayList.remove(readerPageItem4);
        }
        if (arrayList != null) {
            for (ReaderPageItem readerPageItem5 : arrayList) {
                readerPageItem5.setChapterAdSplitEnd(false);
                readerPageItem5.setSplitLockConf(null);
            }
        }
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap2 = this.pendingParts;
        if (treeMap2 == null || treeMap2.isEmpty()) {
            return;
        }
        ReaderPageItem readerPageItem6 = arrayList == null ? null : CollectionsKt.lastOrNull(arrayList);
        if (readerPageItem6 == null) {
            return;
        }
        // If the last page's text fits on one page at the current content size, that page itself
        // carries the lock. Otherwise a new TYPE_CHAPTER_SPLIT page is appended to carry the
        // unlock configuration.
        if (ReadProgress.Companion.getInstance().fitsOnPage(readerPageItem6.getPageContent(), ReadSettings.INSTANCE.getContentSize(), true)) {
            readerPageItem6.setChapterAdSplitEnd(true);
            RBookChapter chapter5 = this.chapter;
            if (chapter5 != null) {
                RBookChapterSplitAdConf chapterSplitAdConf3 = chapter5.getChapterSplitAdConf();
                if (chapterSplitAdConf3 != null) {
                    nPUnlockConf = chapterSplitAdConf3.getUnlockConf(readerPageItem6.getSplitSectionIndex());
                }
            }
            readerPageItem6.setSplitLockConf(nPUnlockConf);
            StringBuilder builder = new StringBuilder().append("chapter split end, cur section: ")
                    .append(readerPageItem6.getSplitSectionIndex()).append(", section unlock conf -> unlock type: ");
            NPUnlockConf typeConf = readerPageItem6.getSplitLockConf();
            if (typeConf != null) {
                String adType = typeConf.getUnlockAdType();
                if (adType != null) {
                    unlockType = adType;
                }
            }
            StringBuilder builder1 = builder.append(unlockType).append(", unlock rcoins: ");
            NPUnlockConf rcoinConf = readerPageItem6.getSplitLockConf();
            if (rcoinConf != null) {
                Integer amount = rcoinConf.getUnlockRcoinAmount();
                if (amount != null) {
                    rcoins = amount;
                }
            }
            AppLogger.log("NP_AD_CHAPTER_SPLIT", builder1.append(rcoins).toString());
        } else {
            int chapterId = readerPageItem6.getChapterId();
            int pageNum = readerPageItem6.getPageNum() + 1;
            String chapterTitle = readerPageItem6.getChapterTitle();
            int sectionSize = readerPageItem6.getPageTotal();
            RBookChapter chapter4 = this.chapter;
            if (chapter4 != null) {
                RBookChapterSplitAdConf chapterSplitAdConf2 = chapter4.getChapterSplitAdConf();
                if (chapterSplitAdConf2 != null) {
                    nPUnlockConf = chapterSplitAdConf2.getUnlockConf(readerPageItem6.getSplitSectionIndex());
                }
            }
            // The marker copies chapter id, title and page total from the last page and takes the
            // next page number. A part starting at the old last page + 1 therefore still matches
            // findNextSplitPart, which also accepts an equal page number.
            ReaderPageItem readerPageItem7 = new ReaderPageItem(chapterId, pageNum, chapterTitle, null, false, false, false, false, 0, false, false, false,
                    false, 0, 0, sectionSize, false, false, 0, 0, false, false, false, null, null, null, null, null,
                    null, null, null, 0, null, true, 0, null, nPUnlockConf, 0, null, null, 0, 0, false, null, false,
                    null, "TYPE_CHAPTER_SPLIT", -32800, 16365, null);
            arrayList.add(readerPageItem7);
            StringBuilder builder = new StringBuilder().append("chapter split end, cur section: ")
                    .append(readerPageItem7.getSplitSectionIndex()).append(", section unlock conf -> unlock type: ");
            NPUnlockConf typeConf = readerPageItem7.getSplitLockConf();
            if (typeConf != null) {
                String adType = typeConf.getUnlockAdType();
                if (adType != null) {
                    unlockType = adType;
                }
            }
            StringBuilder builder1 = builder.append(unlockType).append(", unlock rcoins: ");
            NPUnlockConf rcoinConf = readerPageItem7.getSplitLockConf();
            if (rcoinConf != null) {
                Integer amount = rcoinConf.getUnlockRcoinAmount();
                if (amount != null) {
                    rcoins = amount;
                }
            }
            AppLogger.log("NP_AD_CHAPTER_SPLIT", builder1.append(rcoins).toString());
        }
    }

    /**
     * Scans every pending part in string key order and keeps the last one whose first page equals
     * lastPageNum or lastPageNum + 1. With several matches the greatest string key wins; null
     * means none matched. Each entry checked is logged.
     */
    private final Pair<String, ArrayList<ReaderPageItem>> findNextSplitPart(int lastPageNum) {
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
        Pair<String, ArrayList<ReaderPageItem>> pair = null;
        if (treeMap != null) {
            for (Map.Entry<String, ArrayList<ReaderPageItem>> entry : treeMap.entrySet()) {
                ReaderPageItem firstPage = CollectionsKt.firstOrNull(entry.getValue());
                int pageNum = firstPage == null ? -1 : firstPage.getPageNum();
                AppLogger.log("NP_AD_CHAPTER_SPLIT", "findNextSplitChapterPageList -> pageListFirstItemPageNum: " + pageNum + ", lastPageNum: " + lastPageNum);
                if (pageNum != lastPageNum && pageNum != lastPageNum + 1) {
                    continue;
                }
                pair = new Pair<>(entry.getKey(), entry.getValue());
            }
        }
        return pair;
    }

    /**
     * Stores a part under its split id, replacing any part already stored under that id. A null
     * part is ignored, but the map is still created.
     */
    private final void putSplitPart(String str, ArrayList<ReaderPageItem> arrayList) {
        if (this.pendingParts == null) {
            this.pendingParts = new TreeMap<>();
        }
        if (arrayList == null) {
            return;
        }
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
        if (treeMap != null) {
            treeMap.put(str, arrayList);
        }
    }

    /**
     * Copies pages fromIndex to toIndex inclusive into a new list; an empty, reversed or
     * out-of-bounds range gives null. The page objects are shared with pages, and the slice's last
     * page gets partId as its splitSectionIndex. Example: 3 to 5 copies indexes 3, 4 and 5.
     */
    private final ArrayList<ReaderPageItem> sliceSplitPart(int fromIndex, int toIndex, ArrayList<ReaderPageItem> pages, int partId) {
        int size = pages == null ? 0 : pages.size();
        ArrayList<ReaderPageItem> arrayList = null;
        if ((fromIndex >= 0 && fromIndex <= toIndex) && toIndex < size) {
            List<ReaderPageItem> subList = pages == null ? null : pages.subList(fromIndex, toIndex + 1);
            if (!(subList == null || subList.isEmpty())) {
                arrayList = new ArrayList<>(subList);
            }
        }
        ReaderPageItem readerPageItem = arrayList != null ? CollectionsKt.lastOrNull(arrayList) : null;
        if (readerPageItem != null) {
            readerPageItem.setSplitSectionIndex(partId);
        }
        return arrayList;
    }

    /**
     * Example: book 7, chapter 12, part 3 gives "7_12_3", and parseSplitId reads the 3 back.
     */
    private final String buildSplitId(int bookId, int chapterId, int partId) {
        return bookId + "_" + chapterId + "_" + partId;
    }

    /**
     * 加载并监听阅读器插屏广告，autoShow 为 true 时直接展示
     */
    private final void showReaderPopAd(boolean autoShow) {
        Activity activity = this.activity;
        if (activity != null) {
            // An unready manager is initialised with the reader ad unit string and the item id
            // looked up for 5, or -1 when none is found; adPending is cleared at the same time.
            if (!getAdManager().isReady()) {
                this.adPending = false;
                PopAdManager popAdManager = getAdManager();
                String string = AppContextHolder.INSTANCE.getContext().getString(R.string.applovin_max_reader_pop_ad_unit);
                Integer itemId = ItemIdLookup.INSTANCE.getItemId(5);
                popAdManager.init(activity, new AdUnitInfo(string, itemId == null ? -1 : itemId.intValue()));
            }
            getAdManager().setListener(new PopAdListener() {
                @Override
                public void onPopAdClosed() {
                    // A closed ad counts as finished, so canShowAd can now report true.
                    ChapterSplitAdManager.setAdPending(ChapterSplitAdManager.this, true);
                }

                @Override
                public void onPopAdResult(boolean success) {
                    // Failure is tracked and reported to resultCallback as false. With an
                    // activity, the call is posted to its UI thread; otherwise it is made directly
                    // on the calling thread.
                    if (!success) {
                        RBookChapter chapter = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        Integer chapterNum = chapter != null ? chapter.getRawChapterNum() : -1;
                        RBookChapter chapter1 = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        boolean isChapterAdLock = chapter1 == null ? false : chapter1.isChapterAdLock();
                        RBookChapter chapter2 = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "ad_show_F_failed",
                                Integer.valueOf(ChapterSplitAdManager.getBookId(ChapterSplitAdManager.this)), chapterNum,
                                isChapterAdLock, "", null, false, null, null, null, null, false,
                                chapter2 != null ? chapter2.getChapterId() : null, false, 12256, null);
                        if (ChapterSplitAdManager.getActivity(ChapterSplitAdManager.this) == null) {
                            Function1<? super Boolean, Unit> resultCallback = ChapterSplitAdManager.getResultCallback(ChapterSplitAdManager.this);
                            if (resultCallback != null) {
                                resultCallback.invoke(false);
                            }
                        } else {
                            Activity currentActivity = ChapterSplitAdManager.getActivity(ChapterSplitAdManager.this);
                            if (currentActivity != null) {
                                ChapterSplitAdManager manager = ChapterSplitAdManager.this;
                                currentActivity.runOnUiThread(() -> {
                                    Function1<? super Boolean, Unit> callback = ChapterSplitAdManager.getResultCallback(manager);
                                    if (callback != null) {
                                        callback.invoke(false);
                                    }
                                });
                            }
                        }
                    } else {
                        // Success sets adPending and tracks the show. resultCallback is not
                        // called, so within this class success is visible only through canShowAd.
                        ChapterSplitAdManager.setAdPending(ChapterSplitAdManager.this, true);
                        RBookChapter chapter = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        Integer chapterNum = chapter != null ? chapter.getRawChapterNum() : -1;
                        RBookChapter chapter1 = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        boolean isChapterAdLock = chapter1 == null ? false : chapter1.isChapterAdLock();
                        RBookChapter chapter2 = ChapterSplitAdManager.getChapter(ChapterSplitAdManager.this);
                        ChapterEventTracker.trackChapterChange(ChapterEventTracker.INSTANCE, "ad_show_F",
                                Integer.valueOf(ChapterSplitAdManager.getBookId(ChapterSplitAdManager.this)), chapterNum,
                                isChapterAdLock, "", null, false, null, null, null, null, false,
                                chapter2 != null ? chapter2.getChapterId() : null, false, 12256, null);
                    }
                }

                @Override
                public void onPopAdLoaded() {
                }

                @Override
                public void onPopAdError(int i, String errorMsg) {
                }

                @Override
                public void onPopAdFinished(boolean z, int i, String errorMsg) {
                }

                @Override
                public void onPopAdClicked() {
                }
            });
            PopAdManager popAdManager2 = getAdManager();
            int bookId = this.bookId;
            RBookChapter chapter = this.chapter;
            // Book and chapter number, or -1 without a chapter, are passed to the ad manager on
            // every call, even when it was already ready.
            popAdManager2.setDimensions(bookId, chapter != null ? chapter.getRawChapterNum() : -1);
            if (autoShow) {
                // Only autoShow shows the ad here; onUnlockClicked passes false and shows it with
                // its own placement name.
                PopAdManager.showAd$default(getAdManager(), PopAdType.POP_AD_READER_CHAPTER_SPLIT, false, 0, 6, null);
            }
        }
    }

    /**
     * Clears the callback, both page collections and the ad manager. chapter, bookId, activity and
     * adPending are left as they are, and getAdManager creates the ad manager here if it was never
     * used.
     */
    public final void reset() {
        this.resultCallback = null;
        ArrayList<ReaderPageItem> arrayList = this.parts;
        if (arrayList != null) {
            arrayList.clear();
        }
        TreeMap<String, ArrayList<ReaderPageItem>> treeMap = this.pendingParts;
        if (treeMap != null) {
            treeMap.clear();
        }
        getAdManager().reset();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
