/*
 * Loads MREC native ads for one ad space into a first-in-first-out queue and shows them in a
 * container as the book, chapter and page position changes. load either takes an ad the shared
 * loader already holds or requests one through the ad controller and queues it on success, and
 * isReady can also pull a held ad into the queue. The three-argument setRange updates the tracker
 * and immediately shows the oldest queued ad, records it by page and notifies the display
 * callback. When the queue is empty, it hides the container and asks the callback to load. The
 * two-argument setPadding destroys recorded ads on a chapter change or when more than two pages
 * away, and destroy releases all.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MrecAdController implements RewardAdHost {

    private int chapter = -1;
    private AdDisplayCallback listener;
    private ArrayList<MrecNativeAd> preloadedAds = new ArrayList<>();
    /**
     * The tracker is built by MrecAdStatsHolder on the first getStatsTracker call and then reused
     * for every report.
     */
    private final Lazy statsTracker$delegate = LazyKt.lazy(MrecAdStatsHolder.INSTANCE);
    /**
     * This is kept only when the passed view is a WKBaseMaterialViewCompat; any other view leaves
     * the earlier value.
     */
    private WKBaseMaterialViewCompat materialView;
    /**
     * Holds shown ads keyed by page index, and only indexes above 0 are ever stored.
     */
    private HashMap<Integer, MrecNativeAd> shownAdMap = new HashMap<>();
    /**
     * This is -1 before attach or after a parse failure, and load does nothing while it is
     * negative.
     */
    private int adSpaceId = -1;
    private int pageIndex = -1;
    private int bookId = -1;
    private ViewGroup containerView;

    /**
     * These static bridges let the anonymous callbacks reach this controller's ad space, tracker
     * and requestAd.
     */
    public static final int getAdSpaceId(MrecAdController controller) {
        return controller.adSpaceId;
    }

    public static final NativeAdTracker statsTrackerOf(MrecAdController controller) {
        return controller.getStatsTracker();
    }

    public static final void requestAd(MrecAdController controller, int adSpaceId) {
        controller.requestAd(adSpaceId);
    }

    /**
     * Delegates to the RewardAdHost default implementation.
     */
    @Override
    public void release() {
        RewardAdHost.RewardAdDefaults.release(this);
    }

    private final NativeAdTracker getStatsTracker() {
        return (NativeAdTracker) statsTracker$delegate.getValue();
    }

    @Override
    public void attach(String adUnitId, ViewGroup container, ViewGroup materialView, AdDisplayCallback callback, Activity activity, String fromTag) {
        // A non-numeric adUnitId prints the stack trace and leaves adSpaceId at -1, so later loads
        // stop early.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        try {
            adSpaceId = Integer.parseInt(adUnitId);
        } catch (Exception e) {
            adSpaceId = -1;
            e.printStackTrace();
        }
        this.containerView = container;
        if (materialView != null && materialView instanceof WKBaseMaterialViewCompat) {
            this.materialView = (WKBaseMaterialViewCompat) materialView;
        }
        this.listener = callback;
    }

    @Override
    public void setRange(int bookId, int chapter) {
        this.bookId = bookId;
        this.chapter = chapter;
    }

    @Override
    public void load(String adUnitId, boolean autoShow) {
        // An empty or null adUnitId keeps the ad space from attach or an earlier load, and a
        // non-numeric one sets -1.
        if(!TextUtils.isEmpty(adUnitId)){
            try {
                adSpaceId = (adUnitId == null ? -1 : Integer.parseInt(adUnitId));
            } catch (Exception e) {
                adSpaceId = -1;
                e.printStackTrace();
            }
        }
        int i = adSpaceId;
        if (i < 0) {
            return;
        }
        // The id is captured so the callbacks fetch and report for the space that was requested,
        // even if adSpaceId changes before they run. The failure log, however, reads the current
        // field.
        int mLoadId = i;
        // When the shared loader already holds an ad for this space, the ad is taken directly,
        // with no new request and no request-start report.
        if (RewardAdLoader.INSTANCE.isReady(mLoadId)) {
            requestAd(mLoadId);
            return;
        }
        AppLogger.log("NP_NATIVE_AD_TAG", "native ad: "+mLoadId+" start load");
        NativeAdTracker.reportRequestStart$default(getStatsTracker(), mLoadId, null, 2, null);
        AppContextHolder.getAdController().show(mLoadId, new AdShowCallback() {
            @Override
            public void onSuccess() {
                // A successful load only triggers fetching the loaded ad, and requestAd decides
                // the reported result.
                requestAd(mLoadId);
            }

            @Override
            public void onFailure() {
                NativeAdTracker.reportRequestEnd$default(MrecAdController.statsTrackerOf(MrecAdController.this), mLoadId, false, null, 4, null);
                AppLogger.log("NP_NATIVE_AD_TAG", "native ad load: " + MrecAdController.getAdSpaceId(MrecAdController.this) + " failed");
            }
        }, AdParamsBuilder.buildParams(bookId, chapter));
    }

    /**
     * Fetches the ad the controller holds for mLoadId and queues it, reporting the request end as
     * true. A null ad is reported as false, and nothing is queued.
     */
    private final void requestAd(int mLoadId) {
        MrecNativeAd ad = AppContextHolder.AppContextHolder.getAdController().getLoadedAd(mLoadId);
        if (ad != null) {
            NativeAdTracker.reportRequestEnd$default(MrecAdController.statsTrackerOf(MrecAdController.this), mLoadId, true, null, 4, null);
            preloadedAds.add(ad);
            AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpaceId + " load success");
        } else {
            NativeAdTracker.reportRequestEnd$default(MrecAdController.statsTrackerOf(MrecAdController.this), mLoadId, false, null, 4, null);
            AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpaceId + " load failed");
        }
    }

    public void showAd() {
        Pair<Boolean, MrecNativeAd> pollCachedAd = pollCachedAd();
        if ((pollCachedAd == null ? null : pollCachedAd.getSecond()) != null) {
            // The container is made visible before show is called, so it stays visible even if
            // show throws.
            ViewGroup viewGroup = this.containerView;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
            }
            // An exception from show is only printed. The listener and the page map still run.
            try {
                MrecNativeAd mSecond = pollCachedAd.getSecond();
                if (mSecond != null) {
                    mSecond.show(new ShowCallback() {
                        @Override
                        public void onShown() {
                            // Inventory and impression are reported only once the ad reports it
                            // was shown.
                            refreshStats();
                            NativeAdTracker statsTracker = MrecAdController.statsTrackerOf(MrecAdController.this);
                            int adSpaceId = MrecAdController.getAdSpaceId(MrecAdController.this);
                            // This flag is true for every returned pair, since pollCachedAd sets
                            // it whenever it returns an ad.
                            boolean booleanValue = pollCachedAd.getFirst().booleanValue();
                            NativeAdTracker.reportAdImpression$default(statsTracker, adSpaceId, booleanValue, null, 4, null);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback is told right after show is called, without waiting for onShown.
            AdDisplayCallback listener = this.listener;
            if (listener != null) {
                listener.onRewarded(String.valueOf(adSpaceId), pollCachedAd.getSecond());
            }
            // Only page indexes above 0 are recorded, so an ad shown at page 0 or with no page set
            // is not kept in the map.
            if (this.pageIndex > 0) {
                MrecNativeAd previousAd = shownAdMap.put(this.pageIndex, pollCachedAd.getSecond());
                // If the page already held a different ad, that earlier ad is destroyed. Storing
                // the same ad again destroys nothing.
                if (previousAd != null && previousAd != pollCachedAd.getSecond()) {
                    previousAd.destroy();
                }
            }
            AppLogger.log("NP_MREC_AD", "mrec ad show success, page:" + this.pageIndex + ", chapter:" + this.chapter + ", ad hash: " + pollCachedAd.getSecond().hashCode());
            return;
        }
        // With no queued ad, the container is hidden and the callback is asked to load the ad
        // space.
        ViewGroup viewGroup2 = this.containerView;
        if (viewGroup2 != null) {
            viewGroup2.setVisibility(View.GONE);
        }
        AdDisplayCallback listener2 = this.listener;
        if (listener2 != null) {
            listener2.load(String.valueOf(adSpaceId));
        }
        AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpaceId + " show failed, fetch no cache");
        AppLogger.log("NP_MREC_AD", "mrec ad show failed, page:" + this.pageIndex + ", chapter:" + this.chapter + ", fetch no cache");
    }

    @Override
    public void setRange(int bookId, int chapter, int pageIndex) {
        // Every call ends in showAd, so it uses up one queued ad whenever one is available.
        NativeAdTracker statsTracker = getStatsTracker();
        statsTracker.setPosition(bookId, chapter, pageIndex);
        this.bookId = bookId;
        this.chapter = chapter;
        this.pageIndex = pageIndex;
        showAd();
    }

    /**
     * Removes the first queued ad and returns it paired with true, reporting a successful fetch.
     * An empty queue reports a failed fetch and returns null.
     */
    private final Pair<Boolean, MrecNativeAd> pollCachedAd() {
        boolean z = false;
        MrecNativeAd mSecond = null;
        if (!preloadedAds.isEmpty()) {
            z = true;
            mSecond = preloadedAds.get(0);
            preloadedAds.remove(0);
        }
        if (mSecond == null) {
            getStatsTracker().reportFetchResult(adSpaceId, false);
            return null;
        }
        getStatsTracker().reportFetchResult(adSpaceId, z);
        return new Pair<>(z, mSecond);
    }

    public void refreshStats() {
        NativeAdTracker.reportAdInventory$default(getStatsTracker(), adSpaceId, null, 2, null);
    }

    @Override
    public void setPadding(int bookId, int chapter, int pageIndex) {
        // This only moves the tracker position and reports inventory; no ad is shown or destroyed.
        getStatsTracker().setPosition(bookId, chapter, pageIndex);
        NativeAdTracker.reportAdInventory$default(getStatsTracker(), adSpaceId, null, 2, null);
    }

    @Override
    public void destroy() {
        // An exception from any ad's destroy ends the loops early and is printed, but both
        // collections are still cleared and the pending load cancelled below.
        try {
            if (!preloadedAds.isEmpty()) {
                Iterator it = preloadedAds.iterator();
                while (it.hasNext()) {
                    ((MrecNativeAd) it.next()).destroy();
                }
            }
            if (!shownAdMap.isEmpty()) {
                Collection<MrecNativeAd> values = shownAdMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "mShownAdMap.values");
                Iterator it2 = values.iterator();
                while (it2.hasNext()) {
                    ((MrecNativeAd) it2.next()).destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        preloadedAds.clear();
        shownAdMap.clear();
        RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(adSpaceId));
    }

    @Override
    public void setPadding(int chapterIndex, int maxRetries) {
        // A chapter change, where the chapter field differs from maxRetries, destroys every shown
        // ad and empties the map. Otherwise, pruning runs only when more than one ad is recorded.
        if (chapter != maxRetries) {
            if (!shownAdMap.isEmpty()) {
                Collection<MrecNativeAd> values = shownAdMap.values();
                Intrinsics.checkNotNullExpressionValue(values, "mShownAdMap.values");
                for (MrecNativeAd ad : values) {
                    ad.destroy();
                }
                shownAdMap.clear();
                return;
            }
            return;
        }
        if (shownAdMap.size() > 1) {
            ArrayList arrayList = new ArrayList();
            Set<Integer> keys = shownAdMap.keySet();
            Intrinsics.checkNotNullExpressionValue(keys, "mShownAdMap.keys");
            for (Integer next : keys) {
                int i = chapterIndex;
                // Pages within two of chapterIndex, inclusive, are kept. Example: chapterIndex 10
                // with keys 7, 8, 12 and 13 destroys 7 (10 > 9) and 13 (10 < 11) and keeps 8 and
                // 12.
                if (i > next.intValue() + 2 || i < next.intValue() - 2) {
                    arrayList.add(next);
                }
            }
            // Keys are collected first and removed in a second pass, so the map is never modified
            // while its key set is being iterated.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                int intValue = ((Number) it.next()).intValue();
                if (shownAdMap.containsKey(intValue)) {
                    MrecNativeAd ad = shownAdMap.get(intValue);
                    AppLogger.log("NP_MREC_AD", Intrinsics.stringPlus("mrec ad destroy check, destroyed, ad hash: ", Integer.valueOf(ad == null ? -1 : ad.hashCode())));
                    if (ad != null) {
                        ad.destroy();
                    }
                    shownAdMap.remove(Integer.valueOf(intValue));
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // Returns true at once when an ad is queued. Otherwise it moves the loader's held ad into
        // the queue if there is one, so true means the next showAd has an ad, and false leaves the
        // queue empty.
        if (preloadedAds.isEmpty()) {
            if (RewardAdLoader.INSTANCE.isReady(adSpaceId)) {
                MrecNativeAd ad = AppContextHolder.AppContextHolder.getAdController().getLoadedAd(adSpaceId);
                if (ad != null) {
                    preloadedAds.add(ad);
                    AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adSpaceId + " fetch success");
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
