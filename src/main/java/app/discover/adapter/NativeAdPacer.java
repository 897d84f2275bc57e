/*
 * Paces native ads in the reader by how many words have been read. onReaderScroll adds each
 * chapter_page key's word count to a pending total once, shouldShowAd reports when that total
 * reaches maxAdWordLimit, and resetPendingWords starts the count again. initAdParams sets the
 * limit and the chapter below which loading, counting and checks are skipped.
 * loadNativeAdsForChapter, for a chapter of more than one page, drops the previous chapter's keys,
 * sets the starting page and fires adCallback with true. The map, counts and chapter fields are
 * shared state changed under lock.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

/**
 * reader native Ads 播放核心类
 */
public final class NativeAdPacer {

    public static final Companion companion = new Companion(null);


    /**
     * Keys are the chapter id, an underscore and the page number, e.g. "4_12"; a present key means
     * that page was already seen. Values are only ever stored as false.
     */
    private Map<String, Boolean> adShownMap = new HashMap();

    private boolean currentPageIsAd;

    /**
     * -1 means no chapter has been loaded since construction or the last clearAds.
     */
    private int lastChapter = -1;

    /**
     * Starts at 0, so no words count until loadNativeAdsForChapter sets it to 1; clearAds leaves
     * it unchanged.
     */
    private int lastLeftPage;

    /**
     * The configured limit, or 1500 when the configured value is zero or negative.
     */
    private int maxAdWordLimit = 1500;

    private int pendingWordCount;

    private Function1<? super Boolean, Unit> adCallback;

    /**
     * Chapters with a lower id are ignored by the load, scroll and check paths; a value of 0 lets
     * every non-negative chapter through.
     */
    private int immersiveChapter = 1;

    private final Object lock = new Object();

    public final void setAdCallback(Function1<? super Boolean, Unit> func) {
        this.adCallback = func;
    }

    public final void initAdParams(int immersiveChapter) {
        int limit = ReaderChapterManager.Companion.getInstance().getReaderNativeAdWords();
        this.maxAdWordLimit = limit <= 0 ? 1500 : limit;
        if (immersiveChapter > 0) {
            // Users active on more than one day get 0, so ads start from the first chapter; a
            // non-positive argument keeps the current value, 1 by default.
            this.immersiveChapter = UserInfoStore.INSTANCE.getActiveDays() > 1 ? 0 : immersiveChapter;
        }
        AppLogger.d("NP_NATIVE_AD_TAG_READER", "init native ads paras: ad max word limit: " + this.maxAdWordLimit + ", immersive chapter: " + this.immersiveChapter);
    }

    public final boolean isCurrentPageAd() {
        return this.currentPageIsAd;
    }

    public final void loadNativeAds(ArrayList<ReaderPageItem> pageList, int readProgress, int currentChapter) {
        // clearAds resets lastChapter to -1, empties the page map and drops adCallback; the
        // callback is put back before the reload.
        Function1<? super Boolean, Unit> callback = this.adCallback;
        clearAds();
        this.adCallback = callback;
        loadNativeAdsForChapter(pageList, readProgress, currentChapter, this.currentPageIsAd);
    }

    /**
     * Only bit 8 of the mask, which stands for the fourth argument, is read: when it is set,
     * isAdPage becomes false. The trailing object is ignored.
     */
    public static void loadNativeAdsForChapter$default(NativeAdPacer nativeAdPacer, ArrayList arrayList, int i2, int i3, boolean z, int i4, Object obj) {
        if ((i4 & 8) != 0) {
            z = false;
        }
        nativeAdPacer.loadNativeAdsForChapter(arrayList, i2, i3, z);
    }

    public final void loadNativeAdsForChapter(ArrayList<ReaderPageItem> pageList, int readProgress, int currentChapter, boolean isAdPage) {
        if (pageList == null) {
            return;
        }
        if (readProgress < 1) {
            return;
        }
        if (currentChapter < this.immersiveChapter) {
            AppLogger.d("NP_NATIVE_AD_TAG_READER", "onLoadChapter, calculate native ad, current chapter is lower than immersive chapter, return");
            return;
        }
        synchronized (lock) {
            // The page total is read from the first item; an empty list gives 0. A single-page
            // chapter changes nothing and fires no callback.
            if ((pageList.isEmpty() == false ? pageList.get(0).getPageTotal() : 0) > 1) {
                // Compared before lastChapter is overwritten. Right after clearAds it is -1 and
                // the map is already empty.
                if (currentChapter != this.lastChapter) {
                    clearAdCacheForChapter(currentChapter, this.lastChapter);
                }
                this.lastChapter = currentChapter;
                this.lastLeftPage = 1;
                Function1<? super Boolean, Unit> callback = this.adCallback;
                if (callback != null) {
                    callback.invoke(Boolean.valueOf(true));
                    Unit unit = Unit.INSTANCE;
                }
            }
        }
    }

    /**
     * Removes keys whose text before the first underscore equals lastChapter, e.g. lastChapter 3
     * removes "3_1" and "3_20" but keeps "13_1". Keys are collected first because removing from
     * the map while iterating its key set would throw ConcurrentModificationException. Called with
     * lock held.
     */
    private final void clearAdCacheForChapter(int currentChapter, int lastChapter) {
        AppLogger.d("NP_NATIVE_AD_TAG_READER", "reader progress check, chapter change, clean cache by chapter: " + lastChapter + ", current chapter: " + currentChapter);
        ArrayList<String> deleteKeys = new ArrayList<>();
        for (String str : this.adShownMap.keySet()) {
            CharSequence val = (CharSequence) str;
            if (TextUtils.isEmpty(val) == false && StringsKt.contains(val, (CharSequence) "_", false)) {
                boolean equals = TextUtils.equals((CharSequence) (String) StringsKt.split(val, new String[]{"_"}, false, 0).get(0), String.valueOf(lastChapter));
                if (equals) {
                    deleteKeys.add(str);
                }
            }
        }
        if (deleteKeys.isEmpty() == false) {
            for (String key : deleteKeys) {
                this.adShownMap.remove(key);
            }
        }
    }

    public final void onReaderScroll(int pageNum, int chapterId, int wordCount, boolean isAdPage) {
        // Stored before the chapter check, so isCurrentPageAd also follows pages in skipped
        // chapters.
        this.currentPageIsAd = isAdPage;
        if (chapterId < this.immersiveChapter) {
            return;
        }
        String uniqueKey = chapterId + "_" + pageNum;
        synchronized (lock) {
            // Each key counts once until it is cleared, so scrolling back over a page adds
            // nothing. The key is stored even when no words are added, e.g. while lastLeftPage is
            // still 0, so that page cannot add words later.
            if (this.adShownMap.containsKey(uniqueKey) == false) {
                boolean equals = 1 <= this.lastLeftPage && this.lastLeftPage <= pageNum;
                if (equals) {
                    this.pendingWordCount += wordCount;
                }
                this.adShownMap.put(uniqueKey, false);
                AppLogger.d("NP_NATIVE_AD_TAG_READER", "reader scroll going: pageNum:" + pageNum + ", chapter:" + chapterId + ", words:" + wordCount + ", last left page:" + this.lastLeftPage + ", last left words: " + this.pendingWordCount + ", current page is ad:" + this.currentPageIsAd);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The result depends only on checkWordLimit and the pending count, e.g. a limit of 1500 with
     * 1520 pending gives true. It does not reset the count; resetPendingWords does that.
     */
    public final boolean shouldShowAd(int pageNum, int chapterId, boolean checkWordLimit) {
        if (chapterId < this.immersiveChapter) {
            return false;
        }
        synchronized (lock) {
            boolean isExceed = checkWordLimit && this.pendingWordCount >= this.maxAdWordLimit;
            Unit unit = Unit.INSTANCE;
            return isExceed;
        }
    }

    public final void resetPendingWords() {
        synchronized (lock) {
            this.pendingWordCount = 0;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Leaves lastLeftPage, the word limit, immersiveChapter and currentPageIsAd unchanged.
     */
    public final void clearAds() {
        synchronized (lock) {
            this.lastChapter = -1;
            this.pendingWordCount = 0;
            this.adShownMap.clear();
            this.adCallback = null;
            Unit unit = Unit.INSTANCE;
        }
    }
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
