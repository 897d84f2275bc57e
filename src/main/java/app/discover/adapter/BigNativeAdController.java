/*
 * Manages big native ads for one ad space, positioned by book, chapter and page. loadWithPosition
 * requests an ad through the shared ad controller and, on success, appends the loaded banner to a
 * first-in-first-out queue. showWithReward, and showFull, which calls it with page 0, takes the
 * oldest queued ad, shows it, tells the callback and records it under its page index. setSize
 * later destroys recorded ads when the chapter changes or when their page is more than two away,
 * and destroy releases everything. A lazily created NativeAdTracker and reader_banner_request
 * events report requests, fetches, inventory and impressions.
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BigNativeAdController implements BannerAdView {

    /**
     * The tracker is built by BigAdStatsHolder on the first getStatsTracker call, and that one
     * tracker is then reused for every report this controller makes.
     */
    private final Lazy statsTracker$delegate = LazyKt.lazy(BigAdStatsHolder.INSTANCE);
    /**
     * loadWithPosition sets this from its maxRetries argument and showWithReward from its
     * scrollDirection argument. setSize compares it with its own maxRetries argument to detect a
     * chapter change.
     */
    private int chapter = -1;
    /**
     * Loaded ads wait here to be shown, and pollCachedAd takes the oldest first. An ad taken from
     * here is removed and, once shown with a page index, moves into shownAdMap.
     */
    private ArrayList<BigNativeAd> preloadedAds = new ArrayList<>();
    /**
     * Holds epoch milliseconds of the last request start. It is 0 until the first request, which
     * makes reportRequestStart send an interval of 0.
     */
    private long lastRequestTime;
    private int bookId = -1;
    /**
     * Holds shown ads keyed by page index, and a later ad for the same page replaces the earlier
     * entry. setSize and destroy release them from here.
     */
    private HashMap<Integer, BigNativeAd> shownAdMap = new HashMap<>();
    private ViewGroup containerView;
    /**
     * Holds the parsed adUnitId. It is -1 before attach or after a parse failure, and while it is
     * negative loadWithPosition requests nothing.
     */
    private int adSpaceId = -1;
    private AdCallback listener;
    /**
     * Only showWithReward changes this. loadWithPosition passes its current value to the tracker.
     */
    private int pageIndex = -1;

    /**
     * These static bridges let the anonymous callbacks below reach this controller's private
     * tracker, ad space, request events and queue.
     */
    public static final NativeAdTracker statsTrackerOf(BigNativeAdController controller) {
        return controller.getStatsTracker();
    }

    public static final int getAdSpaceId(BigNativeAdController controller) {
        return controller.adSpaceId;
    }

    public static final void setRequestResult(BigNativeAdController controller, int adSpaceId, boolean result) {
        controller.reportRequestEnd(adSpaceId, result);
    }

    public static final ArrayList getPreloadedAds(BigNativeAdController controller) {
        return controller.preloadedAds;
    }

    /**
     * show and load delegate to the BannerAdView default implementations.
     */
    @Override
    public void show() {
        BannerAdView.BannerAdDefaults.show(this);
    }

    @Override
    public void load(String adUnitId) {
        BannerAdView.BannerAdDefaults.load(this, adUnitId);
    }

    private final NativeAdTracker getStatsTracker() {
        return (NativeAdTracker) statsTracker$delegate.getValue();
    }

    @Override
    public void attach(String adUnitId, ViewGroup container, ViewGroup materialView, AdCallback callback, boolean autoClose) {
        // A non-numeric adUnitId prints the stack trace and leaves adSpaceId at -1, so loads do
        // nothing until a numeric id arrives. The container and callback replace any stored
        // earlier.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        try {
            adSpaceId = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            adSpaceId = -1;
            e.printStackTrace();
        }
        this.containerView = container;
        this.listener = callback;
    }

    @Override
    public void loadWithPosition(String adUnitId, int chapterIndex, int scrollDirection, int maxRetries) {
        // An empty or null adUnitId keeps the ad space set by attach or an earlier load. A
        // non-empty one replaces it, and a non-numeric one sets -1.
        if(!TextUtils.isEmpty(adUnitId)){
            try {
                adSpaceId = (adUnitId == null ? -1 : Integer.parseInt(adUnitId));
            } catch (Exception e) {
                adSpaceId = -1;
                e.printStackTrace();
            }
        }
        // bookId takes the scrollDirection argument and chapter takes the maxRetries argument.
        this.bookId = scrollDirection;
        this.chapter = maxRetries;
        NativeAdTracker statsTracker = getStatsTracker();
        int currentBookId = this.bookId;
        int currentChapter = this.chapter;
        // The tracker position is updated even when no request follows, and the page is whatever
        // the last showWithReward left.
        statsTracker.setPosition(currentBookId, currentChapter, this.pageIndex);
        int spaceId = adSpaceId;
        // A negative ad space stops here, after the position update but before any request event
        // is sent.
        if (spaceId < 0) {
            return;
        }
        // The start event is sent before the asynchronous call, so its interval measures the time
        // between request starts.
        reportRequestStart(spaceId);
        AppLogger.log("NP_NATIVE_AD_TAG", Intrinsics.stringPlus("try to load big native ad: ", Integer.valueOf(adSpaceId)));
        // Asks the shared ad controller to load this ad space, with parameters built from book and
        // chapter. The callback runs later, and each path records the end both in the tracker and
        // as a reader_banner_request end event.
        AppContextHolder.getAdController().show(adSpaceId, new AdShowCallback() {
            @Override
            public void onFailure() {
                NativeAdTracker.reportRequestEnd$default(BigNativeAdController.statsTrackerOf(BigNativeAdController.this), BigNativeAdController.getAdSpaceId(BigNativeAdController.this), false, null, 4, null);
                BigNativeAdController.setRequestResult(BigNativeAdController.this, BigNativeAdController.getAdSpaceId(BigNativeAdController.this), false);
                AppLogger.log("NP_NATIVE_AD_TAG", "big native ad: " + BigNativeAdController.getAdSpaceId(BigNativeAdController.this) + " load failed");
            }

            @Override
            public void onSuccess() {
                // A successful load alone is not counted as a success: the banner is fetched, and
                // a null banner is reported as a failed request.
                BigNativeAd ad = AppContextHolder.getAdController().getBanner(BigNativeAdController.getAdSpaceId(BigNativeAdController.this));
                if (ad != null) {
                    NativeAdTracker.reportRequestEnd$default(BigNativeAdController.statsTrackerOf(BigNativeAdController.this), BigNativeAdController.getAdSpaceId(BigNativeAdController.this), true, null, 4, null);
                    BigNativeAdController.setRequestResult(BigNativeAdController.this, BigNativeAdController.getAdSpaceId(BigNativeAdController.this), true);
                    // The banner is queued for the next showWithReward, and nothing is displayed
                    // here.
                    BigNativeAdController.getPreloadedAds(BigNativeAdController.this).add(ad);
                    AppLogger.log("NP_NATIVE_AD_TAG", "big native ad: " + BigNativeAdController.getAdSpaceId(BigNativeAdController.this) + " load success");
                    return;
                }
                NativeAdTracker.reportRequestEnd$default(BigNativeAdController.statsTrackerOf(BigNativeAdController.this), BigNativeAdController.getAdSpaceId(BigNativeAdController.this), false, null, 4, null);
                BigNativeAdController.setRequestResult(BigNativeAdController.this, BigNativeAdController.getAdSpaceId(BigNativeAdController.this), false);
                AppLogger.log("NP_NATIVE_AD_TAG", "big native ad: " + BigNativeAdController.getAdSpaceId(BigNativeAdController.this) + " load failed");
            }
        }, AdParamsBuilder.buildParams(this.bookId, this.chapter));
    }

    @Override
    public void showWithReward(boolean autoRequest, int chapterIndex, int scrollDirection, int maxRetries, String adUnitId) {
        // The arguments map as follows: chapter takes scrollDirection, pageIndex takes maxRetries
        // and bookId takes chapterIndex.
        this.chapter = scrollDirection;
        this.pageIndex = maxRetries;
        this.bookId = chapterIndex;
        NativeAdTracker statsTracker = getStatsTracker();
        int currentBookId = this.bookId;
        int currentChapter = this.chapter;
        statsTracker.setPosition(currentBookId, currentChapter, this.pageIndex);
        // This takes the oldest queued ad, or returns null when the queue is empty.
        Pair<Boolean, BigNativeAd> pollCachedAd = pollCachedAd();
        if ((pollCachedAd == null ? null : pollCachedAd.getSecond()) != null) {
            BigNativeAd mSecond = pollCachedAd.getSecond();
            if (mSecond != null) {
                // Inventory and impression are reported only when the ad reports it was shown, and
                // errors from show are ignored.
                mSecond.show(new ShowCallback() {
                    @Override
                    public void onShown() {
                        NativeAdTracker statsTracker = BigNativeAdController.statsTrackerOf(BigNativeAdController.this);
                        int adSpaceId = BigNativeAdController.getAdSpaceId(BigNativeAdController.this);
                        NativeAdTracker.reportAdInventory$default(statsTracker, adSpaceId, null, 2, null);
                        NativeAdTracker statsTracker2 = BigNativeAdController.statsTrackerOf(BigNativeAdController.this);
                        int adSpaceId2 = BigNativeAdController.getAdSpaceId(BigNativeAdController.this);
                        // This flag is true for every returned pair, since pollCachedAd sets it
                        // whenever it returns an ad.
                        boolean booleanValue = pollCachedAd.getFirst().booleanValue();
                        NativeAdTracker.reportAdImpression$default(statsTracker2, adSpaceId2, booleanValue, null, 4, null);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                    }
                });
            }
            // The callback hears about the ad right after show is called, without waiting for
            // onShown.
            AdCallback listener1 = this.listener;
            if (listener1 != null) {
                listener1.onShow(String.valueOf(adSpaceId), pollCachedAd.getSecond());
            }
            // Page indexes from 0 are tracked, so an ad shown at page 0, as from showFull, is
            // released by setSize and destroy like the others.
            if (this.pageIndex >= 0) {
                shownAdMap.put(this.pageIndex, pollCachedAd.getSecond());
            }
            AppLogger.log("NP_BIG_NATIVE_AD", "big native ad show success, page:" + this.pageIndex + ", chapter:" + this.chapter + ", ad hash: " + pollCachedAd.getSecond().hashCode());
            return;
        }
        // With no queued ad, the callback gets onError with the ad space id, and nothing is shown
        // or requested.
        AdCallback listener12 = this.listener;
        if (listener12 != null) {
            listener12.onError(String.valueOf(adSpaceId));
        }
        AppLogger.log("NP_NATIVE_AD_TAG", "big native ad: " + adSpaceId + " show failed, fetch no cache");
        AppLogger.log("NP_BIG_NATIVE_AD", "big native ad show failed, page:" + this.pageIndex + ", chapter:" + this.chapter + ", fetch no cache");
    }

    @Override
    public void showFull(boolean autoRequest, int chapterIndex, int scrollDirection, String adUnitId) {
        // Passes 0 as the page index, so the ad shown here is recorded in shownAdMap under page 0.
        showWithReward(autoRequest, chapterIndex, scrollDirection, 0, adUnitId);
    }

    /**
     * Removes the first queued ad and returns it paired with true, reporting a successful fetch.
     * On an empty queue it reports a failed fetch and returns null. Example: a queue [A, B]
     * returns (true, A) and leaves [B].
     */
    private final Pair<Boolean, BigNativeAd> pollCachedAd() {
        boolean hasAd = false;
        BigNativeAd mSecond = null;
        if (!preloadedAds.isEmpty()) {
            hasAd = true;
            mSecond = preloadedAds.get(0);
            preloadedAds.remove(0);
        }
        if (mSecond == null) {
            getStatsTracker().reportFetchResult(adSpaceId, false);
            return null;
        }
        getStatsTracker().reportFetchResult(adSpaceId, hasAd);
        return new Pair<>(hasAd, mSecond);
    }

    private final void reportRequestStart(int adSpaceId) {
        long nowTime = System.currentTimeMillis();
        EventTracker instance = EventTracker.instance;
        HashMap<String, Object> prop = new HashMap<>();
        prop.put("ad_space", adSpaceId);
        prop.put("status", "start");
        long previousRequestTime = this.lastRequestTime;
        long lastInterval = 0;
        // Example: a previous start at 1000 ms and a current time of 4000 ms give a
        // last_request_interval of 3000. The first call sends 0.
        if (previousRequestTime > 0L) {
            lastInterval = nowTime - previousRequestTime;
        }
        prop.put("last_request_interval", lastInterval);
        instance.track("reader_banner_request", prop);
        // The time is stored after sending, so the next call measures from this start.
        this.lastRequestTime = nowTime;
    }

    /**
     * This is sent once per request when the load callback finishes, with result true only when a
     * banner was obtained.
     */
    private final void reportRequestEnd(int adId, boolean result) {
        EventTracker instance = EventTracker.instance;
        HashMap<String, Object> prop = new HashMap<>();
        prop.put("ad_space", adId);
        prop.put("status", "end");
        prop.put("result", result);
        instance.track("reader_banner_request", prop);
    }

    @Override
    public void setSize(int chapterIndex, int maxRetries) {
        // A chapter change, where the chapter field differs from maxRetries, destroys every shown
        // ad and empties the map. The page pruning below runs only within the same chapter.
        if (chapter != maxRetries) {
            if (!shownAdMap.isEmpty()) {
                Collection<BigNativeAd> values = shownAdMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "mShownAdMap.values");
                for (BigNativeAd ad : values) {
                    ad.destroy();
                }
                shownAdMap.clear();
                return;
            }
            return;
        }
        // With one or no shown ad, nothing is pruned, however far away its page is.
        if (shownAdMap.size() > 1) {
            ArrayList destroyAds = new ArrayList();
            Set<Integer> keys = shownAdMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "mShownAdMap.keys");
            for (Integer next : keys) {
                int i = chapterIndex;
                // Pages within two of chapterIndex, inclusive, are kept. Example: chapterIndex 5
                // with keys 2, 3, 7 and 8 destroys 2 (5 > 4) and 8 (5 < 6) and keeps 3 and 7.
                if (i > next.intValue() + 2 || i < next.intValue() - 2) {
                    destroyAds.add(next);
                }
            }
            // Keys are collected first and removed in a second pass, because removing from the map
            // while iterating its key set would throw ConcurrentModificationException.
            Iterator it = destroyAds.iterator();
            while (it.hasNext()) {
                int intValue = ((Number) it.next()).intValue();
                if (shownAdMap.containsKey(intValue)) {
                    BigNativeAd nativeAd = shownAdMap.get(intValue);
                    AppLogger.log("NP_BIG_NATIVE_AD", Intrinsics.stringPlus("big native ad destroy check, destroyed, ad hash: ", Integer.valueOf(nativeAd == null ? -1 : nativeAd.hashCode())));
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    shownAdMap.remove(Integer.valueOf(intValue));
                }
            }
        }
    }

    @Override
    public void destroy() {
        // An exception from any ad's destroy ends the loops early and is printed. Ads after it are
        // not destroyed, but both collections are still cleared below.
        try {
            if (!preloadedAds.isEmpty()) {
                Iterator it = preloadedAds.iterator();
                while (it.hasNext()) {
                    ((BigNativeAd) it.next()).destroy();
                }
            }
            if (!shownAdMap.isEmpty()) {
                Collection<BigNativeAd> values = shownAdMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "mShownAdMap.values");
                Iterator it2 = values.iterator();
                while (it2.hasNext()) {
                    ((BigNativeAd) it2.next()).destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preloadedAds.clear();
        shownAdMap.clear();
        // Cancels any pending load in the shared loader for this ad space, which is -1 if no id
        // was parsed.
        RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(adSpaceId));
    }

}
