/*
 * Tracks one book's offline download: the chapters to fetch, keyed so that map order follows
 * chapter number, and the in-flight HTTP calls, keyed by URL. Chapters come in through the
 * purchase methods, which skip keys already present. The downloader registers each call with
 * putDownloadCall and removes it with cancelDownloadCall once the request ends. Progress and the
 * finished and failed counts are not kept live; refreshProgress recomputes them from each
 * chapter's status, where 3 means saved and 4 means failed. Iterations over the chapter map
 * synchronize on the map object.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineDownloadTask {
    /**
     * Fraction of chapters at status 3, from 0 to 1, changed only by refreshProgress and the
     * constructors.
     */
    private float downloadProgress;
    /**
     * Counts of chapters at status 4 and status 3, changed only by refreshProgress and the
     * constructors.
     */
    private int failedChapters;
    private int finishedChapters;
    private boolean failedDownloadAgain;
    /**
     * The chapter that isIdle inspects.
     */
    private NOfflineBookChapter curDownloadChapter;
    private int bookId;
    /**
     * Chapters keyed by chapterKey, which is the book id followed by the zero-padded chapter id,
     * so TreeMap order is chapter order within a book. May be null until a chapter is added.
     */
    private TreeMap<String, NOfflineBookChapter> offlineChapterList;
    /**
     * In-flight calls keyed by download URL. A second call for the same URL replaces the first one
     * in the map.
     */
    private TreeMap<String, Call> offlineCallList;
    private String purchaseOrderId;
    private String fromSource;
    /**
     * Defaults to -1 through the mask constructor; this class only stores and returns it.
     */
    private int curChapter;

    public OfflineDownloadTask(int bookId, TreeMap<String, NOfflineBookChapter> offlineChapterList, TreeMap<String, Call> offlineCallList, float downloadProgress, int finishedChapters, int failedChapters, NOfflineBookChapter curDownloadChapter, String purchaseOrderId, boolean failedDownloadAgain, String fromSource, int curChapter) {
        this.bookId = bookId;
        this.offlineChapterList = offlineChapterList;
        this.offlineCallList = offlineCallList;
        this.downloadProgress = downloadProgress;
        this.finishedChapters = finishedChapters;
        this.failedChapters = failedChapters;
        this.curDownloadChapter = curDownloadChapter;
        this.purchaseOrderId = purchaseOrderId;
        this.failedDownloadAgain = failedDownloadAgain;
        this.fromSource = fromSource;
        this.curChapter = curChapter;
    }

    // Default-arguments constructor: each set bit of mask selects the default value of a parameter.
    public OfflineDownloadTask(int bookId, TreeMap offlineChapterList, TreeMap offlineCallList, float downloadProgress, int finishedChapters, int failedChapters, NOfflineBookChapter curDownloadChapter, String purchaseOrderId, boolean failedDownloadAgain, String fromSource, int curChapter, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so bookId has no default. Bits 2 through 1024 map in order to the
        // remaining parameters, which default to null, 0, 0.0f, false, or -1 for curChapter. For
        // example, mask 6 (2 plus 4) starts the task with no chapter map and no call map.
        this(bookId, (mask & 2) != 0 ? null : offlineChapterList, (mask & 4) != 0 ? null : offlineCallList, (mask & 8) != 0 ? 0.0f : downloadProgress, (mask & 16) != 0 ? 0 : finishedChapters, (mask & 32) != 0 ? 0 : failedChapters, (mask & 64) != 0 ? null : curDownloadChapter, (mask & 128) != 0 ? null : purchaseOrderId, (mask & 256) == 0 ? failedDownloadAgain : false, (mask & 512) == 0 ? fromSource : null, (mask & 1024) != 0 ? -1 : curChapter);
    }

    public final int getBookId() {
        return this.bookId;
    }

    public final TreeMap<String, NOfflineBookChapter> getOfflineChapterList() {
        return this.offlineChapterList;
    }

    public final float getDownloadProgress() {
        return this.downloadProgress;
    }

    public final int getFinishedChapters() {
        return this.finishedChapters;
    }

    public final int getFailedChapters() {
        return this.failedChapters;
    }

    public final void setPurchaseOrderId(String id) {
        this.purchaseOrderId = id;
    }

    public final void setFailedDownloadAgain(boolean flag) {
        this.failedDownloadAgain = flag;
    }

    public final void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public final String getFromSource() {
        return this.fromSource;
    }

    public final void setCurChapter(int curChapter) {
        this.curChapter = curChapter;
    }

    public final int getCurChapter() {
        return this.curChapter;
    }

    /**
     * Recounts statuses from scratch instead of adjusting counters, so calling it twice gives the
     * same result. For example, 10 chapters with 4 at status 3 and 1 at status 4 give finished 4,
     * failed 1 and progress 0.4. A null or empty map gives all zeros. Chapters with any other
     * status count only toward the total.
     */
    public final void refreshProgress() {
        int successCount = 0;
        // The total is read outside the lock; the clamp below keeps progress at most 1 even if the
        // success count exceeds it.
        int total = this.offlineChapterList == null ? 0 : this.offlineChapterList.size();
        TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
        int failedCount = 0;
        if (chapterList != null) {
            synchronized (chapterList) {
                for (NOfflineBookChapter offlineChapter : chapterList.values()) {
                    if (offlineChapter.getDownloadStatus() == 3) {
                        successCount++;
                    }
                    if (offlineChapter.getDownloadStatus() == 4) {
                        failedCount++;
                    }
                }
            }
        }
        this.finishedChapters = successCount;
        this.failedChapters = failedCount;
        this.downloadProgress = total > 0 ? successCount * 1.0f / total : 0.0f;
        if (this.downloadProgress > 1.0f) {
            this.downloadProgress = 1.0f;
        }
    }

    public final int getOfflineChapterCount() {
        if (this.offlineChapterList == null) {
            return 0;
        }
        return this.offlineChapterList.size();
    }

    /**
     * Default-argument entry point: bit 1 of mask replaces isOnlySuccess with false, and marker is
     * ignored.
     */
    public static boolean isAllChaptersDone$default(OfflineDownloadTask offlineDownloadTask, boolean isOnlySuccess, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isOnlySuccess = false;
        }
        return offlineDownloadTask.isAllChaptersDone(isOnlySuccess);
    }

    /**
     * A null or empty map counts as done. With isOnlySuccess, every chapter must be at status 3.
     * Otherwise status 4 also counts as done, so a map of saved and failed chapters returns true.
     */
    public final boolean isAllChaptersDone(boolean isOnlySuccess) {
        TreeMap<String, NOfflineBookChapter> treeMap = this.offlineChapterList;
        if (treeMap != null && treeMap.size() != 0) {
            boolean allDone = true;
            TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
            if (chapterList != null) {
                synchronized (chapterList) {
                    for (NOfflineBookChapter chapter : chapterList.values()) {
                        if (isOnlySuccess ? chapter.getDownloadStatus() == 3 : chapter.getDownloadStatus() == 3 || chapter.getDownloadStatus() == 4) {
                            continue;
                        }
                        allDone = false;
                    }
                }
            }
            return allDone;
        }
        return true;
    }

    /**
     * Returns true only when a current chapter is set, its status is 2, and neither map is empty.
     * A null map passes this test, while an empty one fails it.
     */
    public final boolean isIdle() {
        if (this.curDownloadChapter != null) {
            TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
            if (chapterList == null || !chapterList.isEmpty()) {
                TreeMap<String, Call> callList = this.offlineCallList;
                if (callList == null || !callList.isEmpty()) {
                    NOfflineBookChapter current = this.curDownloadChapter;
                    if (current != null && current.getDownloadStatus() == 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void setCurDownloadChapter(NOfflineBookChapter offlineChapter) {
        this.curDownloadChapter = offlineChapter;
    }

    /**
     * Returns the first chapter in key order that matches the mode, or null if none does. With
     * isOnlySuccess, any chapter not at status 3 qualifies, including failed and running ones.
     * Otherwise only statuses outside 2, 3 and 4 qualify. For example, statuses 3, 4 and some
     * other value, in key order, give the failed chapter in the first mode and the third chapter
     * in the second.
     */
    public final NOfflineBookChapter findNextChapter(boolean isOnlySuccess) {
        TreeMap<String, NOfflineBookChapter> treeMap = this.offlineChapterList;
        NOfflineBookChapter first = null;
        if (treeMap != null && treeMap.size() != 0) {
            TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
            if (chapterList != null) {
                synchronized (chapterList) {
                    for (NOfflineBookChapter chapter : chapterList.values()) {
                        if (isOnlySuccess ? chapter.getDownloadStatus() != 3 : chapter.getDownloadStatus() != 3 && chapter.getDownloadStatus() != 4 && chapter.getDownloadStatus() != 2) {
                            first = chapter;
                            break;
                        }
                    }
                    return first;
                }
            }
            return first;
        }
        return null;
    }

    /**
     * True only when chapterId matches the first entry in key order. The -1 guard keeps an empty
     * map, whose fallback id is -1, from matching -1.
     */
    public final boolean isFirstChapter(int chapterId) {
        TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
        if (chapterList == null) {
            return false;
        }
        Map.Entry<String, NOfflineBookChapter> firstEntry = chapterList.firstEntry();
        NOfflineBookChapter value = firstEntry == null ? null : firstEntry.getValue();
        return (value == null ? -1 : value.getChapterId()) == chapterId && chapterId != -1;
    }

    /**
     * Returns -1 when the map is null or empty.
     */
    public final int getFirstChapterId() {
        int chapterId = -1;
        TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
        if (chapterList != null) {
            Map.Entry<String, NOfflineBookChapter> firstEntry = chapterList.firstEntry();
            NOfflineBookChapter value = firstEntry == null ? null : firstEntry.getValue();
            if (value != null) {
                chapterId = value.getChapterId();
            }
        }
        return chapterId;
    }

    /**
     * Keys use each chapter's own book id, so chapters of another book land in the same map. When
     * a key is already present, the existing chapter stays and the new one is dropped. This gives
     * the same outcome as addPurchasedChapterList.
     */
    public final void addPurchasedChapters(List<NOfflineBookChapter> purchasedChapters) {
        if (this.offlineChapterList == null) {
            this.offlineChapterList = new TreeMap<>();
        }
        for (NOfflineBookChapter purchasedChapter : purchasedChapters) {
            String key = chapterKey(purchasedChapter.getBookBid(), purchasedChapter.getChapterId());
            if (!TextUtils.isEmpty(key)) {
                TreeMap<String, NOfflineBookChapter> chapterList = getOfflineChapterList();
                if (chapterList != null && !chapterList.containsKey(key)) {
                    TreeMap<String, NOfflineBookChapter> chapterList2 = getOfflineChapterList();
                    if (chapterList2 != null) {
                        chapterList2.put(key, purchasedChapter);
                    }
                }
            }
        }
    }

    /**
     * Creates the map on first use, then delegates each chapter to addPurchasedChapter, so the
     * duplicate rule is the same.
     */
    public final void addPurchasedChapterList(List<NOfflineBookChapter> purchasedChapters) {
        if (this.offlineChapterList == null) {
            this.offlineChapterList = new TreeMap<>();
        }
        for (NOfflineBookChapter purchasedChapter : purchasedChapters) {
            addPurchasedChapter(purchasedChapter);
        }
    }

    /**
     * First insertion wins: a repeated purchase of a chapter that is already present does not
     * replace its entry, so that entry's status and file paths stay as they are.
     */
    public final void addPurchasedChapter(NOfflineBookChapter purchasedChapter) {
        if (this.offlineChapterList == null) {
            this.offlineChapterList = new TreeMap<>();
        }
        String key = chapterKey(purchasedChapter.getBookBid(), purchasedChapter.getChapterId());
        if (!TextUtils.isEmpty(key)) {
            TreeMap<String, NOfflineBookChapter> treeMap = this.offlineChapterList;
            if (treeMap != null && !treeMap.containsKey(key)) {
                TreeMap<String, NOfflineBookChapter> chapterList = this.offlineChapterList;
                if (chapterList != null) {
                    chapterList.put(key, purchasedChapter);
                }
            }
        }
    }

    /**
     * Creates the call map on first use. The downloader registers each request here before
     * executing it.
     */
    public final void putDownloadCall(String downloadUrl, Call downloadCall) {
        if (this.offlineCallList == null) {
            this.offlineCallList = new TreeMap<>();
        }
        TreeMap<String, Call> callList = this.offlineCallList;
        if (callList != null) {
            callList.put(downloadUrl, downloadCall);
        }
    }

    /**
     * Does nothing for an unknown URL. Otherwise it cancels the call unless it is already
     * cancelled, then removes it, so a later lookup finds nothing.
     */
    public final void cancelDownloadCall(String downloadUrl) {
        TreeMap<String, Call> treeMap = this.offlineCallList;
        if (treeMap != null && treeMap.containsKey(downloadUrl)) {
            TreeMap<String, Call> treeMap2 = this.offlineCallList;
            Call call = treeMap2 == null ? null : treeMap2.get(downloadUrl);
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            TreeMap<String, Call> treeMap3 = this.offlineCallList;
            if (treeMap3 != null) {
                treeMap3.remove(downloadUrl);
            }
        }
    }

    /**
     * For example, book 12 and chapter 7 give 12_00007.
     */
    private final String chapterKey(int bookId, int chapterId) {
        return bookId + "_" + padId(chapterId);
    }

    /**
     * Pads to five digits so string order matches numeric order: 00007 sorts before 00012. Any
     * negative id becomes 00000, and ids from 10000 up come back unpadded.
     */
    private final String padId(int id) {
        if (id <= -1) {
            return "00000";
        }
        if (id < 10) {
            return Intrinsics.stringPlus("0000", Integer.valueOf(id));
        }
        if (id <= 99) {
            return Intrinsics.stringPlus("000", Integer.valueOf(id));
        }
        if (id <= 999) {
            return Intrinsics.stringPlus("00", Integer.valueOf(id));
        }
        if (id <= 9999) {
            return Intrinsics.stringPlus("0", Integer.valueOf(id));
        }
        return String.valueOf(id);
    }

    /**
     * Compares every field, including both maps and the progress float as boxed values. Two tasks
     * for the same book are therefore unequal once their chapter sets, counts or progress differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflineDownloadTask)) {
            return false;
        }
        if (this.bookId != ((OfflineDownloadTask) other).bookId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineChapterList, ((OfflineDownloadTask) other).offlineChapterList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offlineCallList, ((OfflineDownloadTask) other).offlineCallList)) {
            return false;
        }
        if (!Intrinsics.areEqual(Float.valueOf(this.downloadProgress), Float.valueOf(((OfflineDownloadTask) other).downloadProgress))) {
            return false;
        }
        if (this.finishedChapters != ((OfflineDownloadTask) other).finishedChapters) {
            return false;
        }
        if (this.failedChapters != ((OfflineDownloadTask) other).failedChapters) {
            return false;
        }
        if (!Intrinsics.areEqual(this.curDownloadChapter, ((OfflineDownloadTask) other).curDownloadChapter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchaseOrderId, ((OfflineDownloadTask) other).purchaseOrderId)) {
            return false;
        }
        if (this.failedDownloadAgain != ((OfflineDownloadTask) other).failedDownloadAgain) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromSource, ((OfflineDownloadTask) other).fromSource)) {
            return false;
        }
        return this.curChapter == ((OfflineDownloadTask) other).curChapter;
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier. Because it reads the
     * mutable maps and counters, the value changes as chapters are added or progress is refreshed.
     */
    @Override
    public int hashCode() {
        int result = this.bookId * 31;
        int result2 = (result + (this.offlineChapterList == null ? 0 : this.offlineChapterList.hashCode())) * 31;
        int result3 = (result2 + (this.offlineCallList == null ? 0 : this.offlineCallList.hashCode())) * 31;
        int result4 = (((((((result3 + Float.floatToIntBits(this.downloadProgress)) * 31) + this.finishedChapters) * 31) + this.failedChapters) * 31) + (this.curDownloadChapter == null ? 0 : this.curDownloadChapter.hashCode())) * 31;
        String orderId = this.purchaseOrderId;
        int result5 = (result4 + (orderId == null ? 0 : orderId.hashCode())) * 31;
        int failedAgain = this.failedDownloadAgain ? 1 : 0;
        int result6 = (result5 + failedAgain) * 31;
        String source = this.fromSource;
        return ((result6 + (source != null ? source.hashCode() : 0)) * 31) + this.curChapter;
    }

    @Override
    public String toString() {
        return "NOfflineDownloadTask(bookId=" + this.bookId + ", mOfflineChapterList=" + this.offlineChapterList + ", mOfflineCallList=" + this.offlineCallList + ", downloadProgress=" + this.downloadProgress + ", finishedChapters=" + this.finishedChapters + ", failedChapters=" + this.failedChapters + ", mCurDownloadChapter=" + this.curDownloadChapter + ", mPurchaseOrderId=" + this.purchaseOrderId + ", failedDownloadAgain=" + this.failedDownloadAgain + ", mFromSource=" + this.fromSource + ", mCurChapter=" + this.curChapter + ')';
    }
}
