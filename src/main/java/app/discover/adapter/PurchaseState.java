/*
 * Holds purchase and lock state for the open book in static fields behind a single INSTANCE, so
 * every caller shares one copy. Callers record chapter paid flags, read counts, skipped chapter
 * ids, the current chapter and a start and end range through setters. They then query
 * isChapterLocked or isChapterPayable, which consult that state in a fixed order. Moving to
 * chapter 0 through setCurrentChapterIndex clears the read counts and skipped ids but keeps the
 * paid flags. Book-level checks look at an RBookInfo, either passed in or the one stored by
 * setBookInfo.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflinePurchaseConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class PurchaseState {
    public static final PurchaseState INSTANCE = new PurchaseState();
    private static NOfflinePurchaseConfig offlineConfig;
    private static int offlineVersion;
    private static NOfflineBookPurchase bookPurchase;
    /**
     * Maps a chapter key to its paid flag. Only a stored 0 counts as paid; a missing key counts as
     * unpaid in the lock checks.
     */
    private static HashMap<Integer, Integer> chapterPaidFlags = new HashMap<>();
    /**
     * Any count above 0 unlocks that chapter in both lock checks.
     */
    private static HashMap<Integer, Integer> chapterReadCounts = new HashMap<>();
    private static int currentChapterIndex;
    private static ArrayList<Integer> skippedChapterIds = new ArrayList<>();
    /**
     * Both range ends start at -1, so until they are set isChapterInRange is true only for -1.
     */
    private static int startChapterIndex = -1;
    private static int endChapterIndex = -1;
    private static RBookInfo bookInfo;

    private PurchaseState() {
    }

    public final void setOfflineConfig(NOfflinePurchaseConfig config) {
        offlineConfig = config;
    }

    public final int getOfflineVersion() {
        return offlineVersion;
    }

    public final void setOfflineVersion(int version) {
        offlineVersion = version;
    }

    public final NOfflineBookPurchase getBookPurchase() {
        return bookPurchase;
    }

    public final void setBookPurchase(NOfflineBookPurchase purchase) {
        bookPurchase = purchase;
    }

    public final void setStartChapterIndex(int start) {
        startChapterIndex = start;
    }

    public final void setEndChapterIndex(int end) {
        endChapterIndex = end;
    }

    /**
     * Only index 0 triggers the reset; other indices leave read counts and skipped ids alone, and
     * paid flags survive even the reset.
     */
    public final void setCurrentChapterIndex(int index) {
        currentChapterIndex = index;
        if (index == 0) {
            chapterReadCounts.clear();
            ArrayList<Integer> arrayList = skippedChapterIds;
            if (arrayList != null) {
                arrayList.clear();
            }
        }
    }

    public final void putChapterPaidFlag(int chapterIndex, int flag) {
        chapterPaidFlags.put(chapterIndex, flag);
    }

    public final void putChapterReadCount(int chapterIndex, int readCount) {
        chapterReadCounts.put(chapterIndex, readCount);
    }

    public final void addSkippedChapterId(int chapterId) {
        ArrayList<Integer> arrayList = skippedChapterIds;
        if (arrayList != null) {
            arrayList.add(chapterId);
        }
    }

    public final void setBookInfo(RBookInfo info) {
        bookInfo = info;
    }

    /**
     * Returns false outright unless AppPrefs reports a new Rcoins user; past that check it follows
     * the same steps as isChapterPayable.
     */
    public final boolean isChapterLocked(Integer chapterId) {
        if (!AppPrefs.Companion.getInstance().isNewRcoinsUser()) {
            return false;
        }
        Integer readCount = chapterReadCounts.get(chapterId);
        if (readCount != null && readCount > 0) {
            return false;
        }
        ArrayList<Integer> arrayList = skippedChapterIds;
        if (arrayList != null && CollectionsKt.contains(arrayList, chapterId)) {
            return false;
        }
        // A chapter id equal to currentChapterIndex is treated as open.
        if (chapterId != null && currentChapterIndex == chapterId) {
            return false;
        }
        // Example: with flags {5:0, 6:1}, chapter 5 gives false, chapter 6 gives true, and chapter
        // 7, which has no entry, gives true.
        Integer flag = chapterPaidFlags.get(chapterId);
        return flag == null || flag != 0;
    }

    /**
     * Checks the book stored by setBookInfo, using the same rule as isBookLocked.
     */
    public final boolean isCurrentBookLocked(Integer bookId) {
        return (bookInfo != null && bookInfo.getAllChaptersOfflineCached()) || checkChapterPurchases(bookInfo);
    }

    /**
     * True when the book reports all chapters cached offline; otherwise returns the result of
     * checkChapterPurchases. A null info gives false.
     */
    public final boolean isBookLocked(RBookInfo info) {
        return (info != null && info.getAllChaptersOfflineCached()) || checkChapterPurchases(info);
    }

    private final boolean checkChapterPurchases(RBookInfo info) {
        if (info == null) {
            return false;
        }
        List<RBookChapter> chapterList = info.getChapterList();
        if (chapterList != null && !chapterList.isEmpty()) {
            List<RBookChapter> list = info.getChapterList();
            if (list != null) {
                for (RBookChapter chapter : list) {
                    if (chapter.getIsOfflinePurchased() == 0) {
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the same checks in the same order as isChapterLocked but without the user check, so it
     * applies to every user. A null id skips the current-chapter test and is looked up in the maps
     * as a null key.
     */
    public final boolean isChapterPayable(Integer chapterId) {
        Integer readCount = chapterReadCounts.get(chapterId);
        if (readCount != null && readCount > 0) {
            return false;
        }
        ArrayList<Integer> arrayList = skippedChapterIds;
        if (arrayList != null && CollectionsKt.contains(arrayList, chapterId)) {
            return false;
        }
        if (chapterId != null && chapterId == currentChapterIndex) return false;
        Integer flag = chapterPaidFlags.get(chapterId);
        return flag == null || flag != 0;
    }

    public final NOfflinePurchaseConfig getOfflineConfig() {
        return offlineConfig;
    }

    /**
     * Inclusive at both ends: with start 3 and end 5, indices 3, 4 and 5 are in range.
     */
    public final boolean isChapterInRange(int chapterIndex) {
        return startChapterIndex <= chapterIndex && chapterIndex <= endChapterIndex;
    }
}
