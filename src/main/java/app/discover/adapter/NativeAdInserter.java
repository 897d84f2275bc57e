/*
 * Places native ad items among a chapter's page items, following an ad spacing, a minimum content
 * count and a repeat limit read from FeatureFlags. insertAds applies the ad-free, duplicate,
 * position and threshold gates, then hands parts of the list to buildAdList, which walks them
 * forward or backward. Each direction keeps its own pair of counters, content since the last ad
 * and ads inserted, so spacing carries over between successive calls in that direction. Ad
 * loading, binding and cleanup are passed to a PageNativeAdProcessor created lazily.
 */
package app.discover.adapter;

import androidx.fragment.app.FragmentActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Inserts native ad items into the reader's page list.
 */
public final class NativeAdInserter {
    /**
     * Slot id passed to the processor when loadAds binds it.
     */
    private final int slotId;
    private final Lazy adLoaderLazy;

    /**
     * Reverse-pass counters: content pages seen since the last ad, and the running ad count.
     */
    private int pagePosition;
    private int adsInserted;
    /**
     * The same two counters for the forward pass.
     */
    private int mutableAdsInserted;
    private int mutableContentSinceAd;

    /**
     * The default of -1 admits every position of 0 or more until setMinAdPosition is called.
     */
    private int minAdPosition = -1;


    public NativeAdInserter(int slotId) {
        this.slotId = slotId;
        this.adLoaderLazy = LazyKt.lazy(AdLoaderFactory.INSTANCE);
    }

    /**
     * The first call creates the processor through AdLoaderFactory, and later calls reuse it.
     */
    private PageNativeAdProcessor getAdLoader() {
        return (PageNativeAdProcessor) this.adLoaderLazy.getValue();
    }

    public final void loadAds(FragmentActivity activity, AdDisplayCallback listener) {
        getAdLoader().bind(this.slotId, activity, listener);
    }

    public final void loadAdsForPage(int bookId, int chapterIndex) {
        getAdLoader().setBookAndChapter(bookId, chapterIndex);
        // Only the night-black read mode counts as dark for the request.
        boolean isDarkMode = ReadSettings.INSTANCE.getReadMode() == ReadModeType.READ_MODE_NIGHT_BLACK;
        getAdLoader().scheduleRequest(isDarkMode);
    }

    public final void loadAdWithCallback(int podPosition, int tDimension, int pagePosition,
                                         Function1<? super Pair<? extends MaxAd, ? extends MaxNativeAdView>, Unit> callback) {
        getAdLoader().loadAd(podPosition, tDimension, pagePosition, callback);
    }

    /** 设置最小广告插入位置 */
    public final void setMinAdPosition(int position) {
        this.minAdPosition = position;
    }


    /**
     * Returns the items with native ad items inserted.
     * - Nothing is inserted while an ad-free state is active, for [isDuplicate], below the minimum
     *   position, or when the content threshold is not positive.
     * - If [isNext] = true, the whole list is processed in reverse order.
     * - Otherwise the items before the matching content page are processed in reverse order
     *   and the rest in order.
     */
    public final ArrayList<ReaderPageItem> insertAds(
            int currentPosition,
            ArrayList<ReaderPageItem> pageItems,
            boolean isNext,
            int chapterId,
            boolean isDuplicate
    ) {
        // A null list is returned as null.
        if (pageItems == null) return null;

        // Ad-free states skip insertion
        if (ReadRewardManager.Companion.getInstance().isFreeAdActive()
                || BookFreeState.Companion.getInstance().isBookFreeActive()
                || isDuplicate
        ) {
            return pageItems;
        }

        // 小于 minAdPosition 不插
        if (currentPosition < this.minAdPosition) {
            return pageItems;
        }

        // 依据 FeatureFlags.minContentBeforeAd 判断插入
        int minContentValue = FeatureFlags.INSTANCE.getMinContentBeforeAd();
        // A threshold of 0 or below turns insertion off entirely.
        if (minContentValue <= 0) {
            return pageItems;
        }

        if (isNext) {
            // The whole list goes through the reverse pass and continues the reverse counters.
            return buildAdList(pageItems, true);
        }

        // Finds the index of the first content item whose page number equals chapterId. The break
        // skips the -1 assignment, so only a loop that ends without a match yields -1, which
        // becomes 0 and sends the whole list forward.
        int startIndex = 0;
        itemsOrNull:
        {
            for (ReaderPageItem item : pageItems) {
                boolean matches = item.getPageNum() == chapterId && Intrinsics.areEqual(item.getType(), "TYPE_CONTENT");
                if (matches) break itemsOrNull;
                startIndex++;
            }
            startIndex = -1;
        }

        if (startIndex < 0) startIndex = 0;

        List mutableFirstHalf = CollectionsKt.toMutableList(
                (Iterable) pageItems.subList(0, startIndex)
        );


        List mutableSecondHalf = CollectionsKt.toMutableList(
                (Iterable) pageItems.subList(startIndex, pageItems.size())
        );

        // Items before the match are walked backward, starting next to it, and items from the
        // match on are walked forward. With 6 items and a match at 2, items 1,0 go in reverse and
        // 2 to 5 go forward.
        ArrayList<ReaderPageItem> firstProcessed = buildAdList(mutableFirstHalf, true);
        ArrayList<ReaderPageItem> secondProcessed = buildAdList(mutableSecondHalf, false);

        ArrayList<ReaderPageItem> combined = new ArrayList<>();
        combined.addAll(firstProcessed);
        combined.addAll(secondProcessed);
        return combined;
    }


    /**
     * Core insertion logic.
     * @param items        the list of items
     * @param descendOrder if true → process in reverse order
     */
    private ArrayList<ReaderPageItem> buildAdList(List<ReaderPageItem> items, boolean descendOrder) {
        // The reverse pass walks a reversed copy and reverses the result back at the end, so each
        // ad it adds lands before its trigger item in the original order.
        List<ReaderPageItem> sourceList = descendOrder ? CollectionsKt.reversed((Iterable) items) : items;
        ArrayList<ReaderPageItem> result = new ArrayList<>();

        // Counters resume from where the previous call in the same direction stopped.
        int contentCount = descendOrder ? pagePosition : mutableContentSinceAd;

        int adCount = descendOrder ? adsInserted : mutableAdsInserted;

        int index = 0;
        for (ReaderPageItem current : sourceList) {
            result.add(current);

            // Count "content" items
            if (Intrinsics.areEqual(current.getType(), "TYPE_CONTENT")) {
                contentCount++;
            }

            // Decide if we can insert ad here
            boolean canInsert =
                    !Intrinsics.areEqual(current.getType(), "TYPE_CHAPTER_END") &&
                            !current.isChapterEndAd() &&
                            contentCount >= FeatureFlags.INSTANCE.getMinContentBeforeAd() &&
                            index >= FeatureFlags.INSTANCE.getAdSpacing() - 1 &&
                            index < sourceList.size() - FeatureFlags.INSTANCE.getAdSpacing() &&
                            !hasBoundaryNearby(sourceList, index);

            if (canInsert) {
                adCount += 1;

                boolean resetAdCounter = false;
                // Past the repeat limit the count wraps to 0 and the new ad carries the reset
                // flag; a limit above 100 never wraps. With limit 3, the fourth ad resets the
                // count.
                if (adCount > FeatureFlags.INSTANCE.getAdRepeatLimit() && FeatureFlags.INSTANCE.getAdRepeatLimit() <= 100) {
                    adCount = 0;
                    resetAdCounter = true;
                }

                // Create ad item
                ReaderPageItem adItem = new ReaderPageItem(
                        current.getChapterId(),
                        current.getPageNum(),
                        current.getChapterTitle(),
                        null, false, true, resetAdCounter, false,
                        current.getBookId(),
                        false, false, false, false, 0, 0,
                        current.getPageTotal(),
                        false, false, 0, 0, false, false, false,
                        null, null, null, null, null, null, null, null,
                        0, null, false, 0, null, null, 0, null, null,
                        0, 0, false, null, false, null, "TYPE_NATIVE_AD",
                        -34664, 16383, null
                );

                result.add(adItem);
                contentCount = 0; // Reset content counter after ad
            }

            index += 1;
        }

        // Update position/ad/content counters
        if (descendOrder) {
            this.pagePosition = contentCount;
        } else {
            mutableContentSinceAd = contentCount;
        }

        if (descendOrder) {
            this.adsInserted = adCount;
        } else {
            mutableAdsInserted = adCount;
        }

        if (descendOrder) {
            List<ReaderPageItem> descend = CollectionsKt.reversed((Iterable) result);

            ArrayList<ReaderPageItem> reversedResult = (ArrayList<ReaderPageItem>) CollectionsKt.toCollection((Iterable) descend, new ArrayList());
            return reversedResult;
        }
        return result;
    }


    /**
     * Checks whether any item from index-spacing+1 through index+spacing is a chapter end, a
     * reader game or a chapter-end ad. With spacing 2 and index 4, that is items 3 to 6.
     */
    private boolean hasBoundaryNearby(List<ReaderPageItem> items, int index) {
        // A spacing of 0 means there is no window to check.
        if (FeatureFlags.INSTANCE.getAdSpacing() == 0) return false;

        List<ReaderPageItem> nearby = items.subList(
                index - FeatureFlags.INSTANCE.getAdSpacing() + 1,
                index + FeatureFlags.INSTANCE.getAdSpacing() + 1
        );

        for (ReaderPageItem item : nearby) {
            if (
                    Intrinsics.areEqual(item.getType(), "TYPE_CHAPTER_END") ||
                            Intrinsics.areEqual(item.getType(), "TYPE_READER_GAME") ||
                            item.isChapterEndAd()
            ) {
                return true;
            }
        }
        return false;
    }


    public final void resume() {
        getAdLoader().releaseOldAds();
    }

    public final void release() {
        getAdLoader().destroy();
    }
}
