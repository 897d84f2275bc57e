/*
 * Accumulates the words read across distinct chapter pages and notifies a listener when enough
 * have been read. onReadProgress validates the position, then under a lock records each chapter
 * and page pair once, adding its word count to a running total. It fires the listener either when
 * a chapter's last page is reached after at least 200 earlier words, or when the done words reach
 * 1300. Done words count only half of the most recent page, so a page just opened is not fully
 * credited. resetByContentSize, reset and release clear the recorded positions, but only reset and
 * release zero the total.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

/**
 * 阅读字数跟踪器
 * 用于跟踪用户在书籍中的阅读字数和位置
 */
public final class ReaderWordsTracker {
    // 字数上限
    // 最大预加载页数
    // 上次计算的字数
    // 上次计算的页码
    // 上次计算的章节号
    // 上次计算页的字数
    // 当前预加载页数
    private final int maxWordLimit;
    private final int maxPreloadPages;
    private int lastWords;
    private int lastPage;
    private int lastChapter;
    private int lastPageWords;
    private int preloadPageCount;

    // 每个章节页面的字数记录映射
    // 监听器
    private Map<String, Integer> wordsByPosition;
    private WordsLimitListener listener;

    // 同步锁对象
    private final Object lock;

    /**
     * 字数限制监听器接口
     */
    public interface WordsLimitListener {
        /**
         * 当阅读字数达到限制时回调
         * @param chapterId 当前章节ID
         * @param page 当前页码
         * @param words 已阅读字数
         */
        void onWordsLimitReached(int chapterId, int page, int words);
    }

    /**
     * 构造函数
     */
    public ReaderWordsTracker() {
        // Starting lastPage and lastChapter at -1 makes the first valid progress call, whose page
        // and chapter are at least 1, count as a change.
        maxWordLimit = 1300;
        maxPreloadPages = 3;
        wordsByPosition = new HashMap<String, Integer>();
        lastPage = -1;
        lastChapter = -1;
        lastWords = 0;
        lastPageWords = 0;
        preloadPageCount = 0;
        lock = new Object();
    }

    /**
     * 设置字数限制监听器
     * @param listener 要设置的监听器
     */
    public final void setListener(WordsLimitListener listener) {
        this.listener = listener;
    }

    /**
     * 当内容大小变化时重置状态
     * @param page 当前页码
     * @param chapterId 当前章节ID
     */
    public final void resetByContentSize(int page, int chapterId) {
        // Sets the current position to the given page so its next report is not recounted, and
        // clears the keys so pages seen before can be counted again; lastWords keeps the total
        // already read.
        synchronized (lock) {
            lastPage = page;
            lastChapter = chapterId;
            wordsByPosition.clear();
            AppLogger.log("NReaderWordsHandler2", "resetByContentSizeChange");
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 重置所有状态
     */
    public final void reset() {
        synchronized (lock) {
            lastPage = -1;
            lastChapter = -1;
            lastWords = 0;
            preloadPageCount = 0;
            wordsByPosition.clear();
            AppLogger.log("NReaderWordsHandler2", "reset");
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 处理阅读进度更新
     * @param page 当前页码
     * @param chapterId 当前章节ID
     * @param pageWords 当前页字数
     * @param totalPages 总页数
     */
    public final void onReadProgress(int page, int chapterId, int pageWords, int totalPages) {
        if (chapterId < 1 || page < 1) return;
        // Pages past the total are never counted: with 10 pages only pages 1 to 10 are.
        if (page > totalPages) return;

        synchronized (lock) {
            // 如果记录页面后到达末页且字数足够，触发监听器
            if (recordPage(page, chapterId, pageWords, totalPages)) {
                if (listener != null) {
                    // Read after recordPage, so lastChapter and lastPage are the page just
                    // reached; with lastWords 1400 and lastPageWords 300 the listener gets 1250.
                    int doneWords = lastWords - (lastPageWords / 2);
                    listener.onWordsLimitReached(lastChapter, lastPage, doneWords);
                }
                AppLogger.log("NReaderWordsHandler2", "checkReaderOnGoing -> onReaderWordsMaxLimit, mLastWords:" + lastWords + ", mLastPageWords:" + lastPageWords + ", doneWords:" + (lastWords - (lastPageWords / 2)) + ", mMaxWordLimit:" + maxWordLimit);
                Unit unit = Unit.INSTANCE;
            } else {
                // 检查是否达到字数上限
                checkWordLimit();
                Boolean.valueOf(recordPage(page, chapterId, pageWords, totalPages));
            }
        }
    }

    /**
     * 检查字数是否达到限制
     */
    private void checkWordLimit() {
        // Nothing latches after a notification. While the total stays at or above 1300, this fires
        // on every later progress call that does not take the last-page path, until reset or
        // release zeroes lastWords.
        int doneWords = lastWords - (lastPageWords / 2);
        if (doneWords >= maxWordLimit) {
            if (listener != null) {
                int doneWords2 = lastWords - (lastPageWords / 2);
                listener.onWordsLimitReached(lastChapter, lastPage, doneWords2);
            }
            AppLogger.log("NReaderWordsHandler2", "checkReaderOnGoing -> onReaderWordsMaxLimit, mLastWords:" + lastWords + ", mLastPageWords:" + lastPageWords + ", doneWords:" + (lastWords - (lastPageWords / 2)) + ", mMaxWordLimit:" + maxWordLimit);
        }
    }

    /**
     * 记录页面信息
     * @param page 当前页码
     * @param chapterId 当前章节ID
     * @param pageWords 当前页字数
     * @param totalPages 总页数
     * @return 是否达到最后一页且字数足够
     */
    private boolean recordPage(int page, int chapterId, int pageWords, int totalPages) {
        boolean isLastPageWithEnoughWords = false;
        // Repeated reports of the same position return false without touching the map.
        if (chapterId != lastChapter || page != lastPage) {
            StringBuilder sb = new StringBuilder();
            sb.append(chapterId);
            sb.append('_');
            sb.append(page);
            String key = sb.toString();
            // A key already present adds nothing and leaves lastPage and lastChapter unchanged.
            if (!wordsByPosition.containsKey(key)) {
                // Evaluated before the current page is added, so it tests the words before the
                // previously recorded page: with lastWords 500 and lastPageWords 250, the 250
                // earlier words pass the 200 threshold.
                if (page == totalPages && lastWords - lastPageWords >= 200) {
                    isLastPageWithEnoughWords = true;
                }
                lastPage = page;
                lastChapter = chapterId;
                lastWords += pageWords;
                lastPageWords = pageWords;
                wordsByPosition.put(key, lastWords);
                preloadPageCount++;
                AppLogger.log("NReaderWordsHandler2", "chapter or page change, add words -> mLastPage:" + lastPage + ", mLastChapter:" + lastChapter + ", mLastWords:" + lastWords + ", mLastPageWords:" + lastPageWords + ", doneWords:" + (lastWords - lastPageWords) + ",mCurrentPreLoadPage:" + preloadPageCount);
            } else {
                AppLogger.log("NReaderWordsHandler2", "chapter or page change, but already record -> mLastPage:" + lastPage + ", mLastChapter:" + lastChapter);
            }
        }
        return isLastPageWithEnoughWords;
    }

    /**
     * 释放资源
     */
    public final void release() {
        synchronized (lock) {
            lastPage = -1;
            lastChapter = -1;
            lastWords = 0;
            wordsByPosition.clear();
            Unit unit = Unit.INSTANCE;
        }
        // The listener is cleared outside the lock, after the counters; preloadPageCount and
        // lastPageWords keep their values.
        listener = null;
    }

}
