/*
 * Holds native ads for one numeric ad id. load asks the app's ad controller for an ad and, on
 * success, appends it to a first-in first-out cache. showCached takes the oldest cached ad, or
 * shows the last one again when the cache is empty, displays it, informs the listener and reports
 * whether it was fresh. A non-negative id must be set through attach or load, and the width and
 * height from setRange are read when each request is built. A lazily created tracker receives
 * request, fetch, inventory and impression reports at a position set through the three-argument
 * setRange or setPadding.
 */
package app.discover.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

// Loads, caches and shows native ads, reporting each step to the tracker.
public final class NativeAdManager implements RewardAdHost {
    /**
     * Receives onRewarded after a show, and load when no ad is available.
     */
    private AdDisplayCallback adListener;

    /**
     * Ads fetched but not yet shown, oldest first; takeNextAd removes them from the head, while
     * load and isReady append to the tail.
     */
    private ArrayList<MrecNativeAd> adCache = new ArrayList<>();
    /**
     * Ad most recently taken from the cache; it is kept after the cache empties so it can be shown
     * again.
     */
    private MrecNativeAd currentAd;

    private ViewGroup adContainer;
    /**
     * Set only when the status layout passed to attach is this material view type, and left
     * unchanged otherwise.
     */
    private WKBaseMaterialViewCompat materialView;

    // -1 means not set
    private int adId = -1;
    /**
     * Size passed into the request params; both stay -1 until the two-argument setRange runs.
     */
    private int adHeight = -1;
    private int adWidth = -1;

    /**
     * The tracker is built on the first getStats call, so nothing is allocated before the first
     * report.
     */
    private final Lazy statsLazy = LazyKt.lazy(new Function0<NativeAdTracker>() {
        @Override
        public NativeAdTracker invoke() {
            return new NativeAdTracker();
        }
    });

    private final NativeAdTracker getStats() {
        return (NativeAdTracker) statsLazy.getValue();
    }

    @Override
    public void attach(String adUnitId, ViewGroup parent, ViewGroup statusLayout, AdDisplayCallback listener, Activity activity, String adFormat) {
        Integer parsedId;
        try {
            // A null or non-numeric id throws inside parseInt and ends up as -1, which makes load
            // return early.
            parsedId = Integer.valueOf(Integer.parseInt(adUnitId));
        } catch (Exception e) {
            e.printStackTrace();
            parsedId = null;
        }

        this.adId = parsedId != null ? parsedId : -1;
        this.adContainer = parent;
        if (statusLayout != null) {
            if (statusLayout instanceof WKBaseMaterialViewCompat) {
                this.materialView = (WKBaseMaterialViewCompat) statusLayout;
            }
        }

        this.adListener = listener;
    }

    @Override
    public void setRange(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    @Override
    public void load(String adUnitId, boolean forceUpdate) {
        // An empty id keeps the previous one. A non-empty id replaces it, so load("42") sets 42,
        // while load("x") sets -1 and stops below.
        if (!TextUtils.isEmpty(adUnitId)) {
            Integer parsedId;
            if (adUnitId != null) {
                try {
                    parsedId = Integer.parseInt(adUnitId);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsedId = null;
                }
            } else {
                parsedId = null;
            }

            this.adId = parsedId != null ? parsedId : -1;
        }

        // Held in a final local so this request's reports use its own id even if adId changes
        // before the callback; the log lines read the current field instead.
        final int requestId = this.adId;
        // Negative ids are never requested or reported.
        if (requestId < 0) {
            return;
        }

        AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adId + " start load");
        // The start report comes before the request, and each of the three outcomes below sends
        // exactly one end report.
        NativeAdTracker.reportRequestStart$default(getStats(), requestId, null, 2, null);

        AppContextHolder.getAdController().show(requestId, (AdShowCallback) (new AdShowCallback() {
            @Override
            public void onSuccess() {
                // Success alone is not enough: the ad is taken from the controller, and a null
                // result counts as a failed request.
                MrecNativeAd cachedAd = AppContextHolder.getAdController().getLoadedAd(requestId);
                if (cachedAd != null) {
                    NativeAdTracker.reportRequestEnd$default(statsOf(NativeAdManager.this), requestId, true, null, 4, null);
                    // Appending at the tail keeps the cache in arrival order for takeNextAd.
                    getAdCache(NativeAdManager.this).add(cachedAd);
                    AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + getAdId(NativeAdManager.this) + " load success");
                } else {
                    NativeAdTracker.reportRequestEnd$default(statsOf(NativeAdManager.this), requestId, false, null, 4, null);
                    AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + getAdId(NativeAdManager.this) + " load failed");
                }

            }

            @Override
            public void onFailure() {
                NativeAdTracker.reportRequestEnd$default(statsOf(NativeAdManager.this), requestId, false, null, 4, null);
                AppLogger.log("NP_NATIVE_AD_TAG", "native ad load: " + getAdId(NativeAdManager.this) + " failed");
            }
        }), AdParamsBuilder.buildParams(this.adWidth, this.adHeight));
    }

    public void showCached() {
        // The pair is null when no ad has ever been taken; otherwise its first value tells whether
        // the ad came fresh from the cache.
        final Pair<Boolean, MrecNativeAd> pair = takeNextAd();
        if (pair != null && pair.getSecond() != null) {
            if (this.adContainer != null) {
                this.adContainer.setVisibility(View.VISIBLE);
            }

            try {
                if (pair.getSecond() != null) {
                    // The cast assumes a BigNativeAd; if the cast or the show throws, the
                    // exception is caught below and the listener and impression reports still run.
                    BigNativeAd nativeAd = (BigNativeAd) pair.getSecond();
                    nativeAd.show(new ShowCallback() {
                        @Override
                        public void onShown() {
                            // On successful show: record impression.
                            reportImpression();
                        }

                        @Override
                        public void onError(String msg) {
                            Intrinsics.checkNotNullParameter(msg, "errorMsg");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AdDisplayCallback listener = this.adListener;
            if (listener != null) {
                listener.onRewarded(String.valueOf(this.adId), pair.getSecond());
            }

            // Passes the fresh flag, which is false when currentAd is being shown again.
            NativeAdTracker.reportAdImpression$default(getStats(), this.adId, pair.getFirst(), null, 4, null);
        } else {
            // No ad at all, so the container is hidden and the listener is asked to load.
            if (this.adContainer != null) {
                this.adContainer.setVisibility(View.GONE);
            }

            AdDisplayCallback listener = this.adListener;
            if (listener != null) {
                listener.load(String.valueOf(this.adId));
            }

            AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + this.adId + " show failed, fetch no cache");
        }

    }

    @Override
    public void setPadding(int inventoryPadding, int impressionPadding) {
        // Both the two-argument setPadding and release delegate to the shared defaults in
        // RewardAdHost.
        RewardAdHost.RewardAdDefaults.setPadding(this, inventoryPadding, impressionPadding);
    }

    @Override
    public void release() {
        RewardAdHost.RewardAdDefaults.release(this);
    }

    @Override
    public void setRange(int section, int row, int column) {
        // Records the grid position for later reports, then shows an ad right away.
        getStats().setPosition(section, row, column);
        showCached();
    }

    /**
     * Moves the head of the cache into currentAd when there is one, otherwise falls back to the
     * previous currentAd. For example, cache [A, B] yields (true, A), then (true, B), then (false,
     * B) again. A fetch result is reported on every call, and it is false when nothing is
     * available.
     */
    private final Pair<Boolean, MrecNativeAd> takeNextAd() {
        boolean fresh = false;
        if (!adCache.isEmpty()) {
            this.currentAd = adCache.get(0);
            adCache.remove(0);
            fresh = true;
        }

        if (currentAd == null) {
            getStats().reportFetchResult(this.adId, false);
            return null;
        } else {
            getStats().reportFetchResult(this.adId, fresh);
            return new Pair<Boolean, MrecNativeAd>(fresh, this.currentAd);
        }
    }

    public void reportImpression() {
        // Reports an inventory event, not an impression, for the current id; the onShown callback
        // in showCached calls it.
        NativeAdTracker.reportAdInventory$default(getStats(), this.adId, null, 2, null);
    }

    @Override
    public void setPadding(int section, int row, int column) {
        // Unlike the three-argument setRange, this records the position and reports inventory
        // without showing anything.
        getStats().setPosition(section, row, column);
        NativeAdTracker.reportAdInventory$default(getStats(), this.adId, null, 2, null);
    }

    @Override
    public void destroy() {
        // takeNextAd has already removed the current ad from the cache, so it is destroyed only
        // once here.
        try {
            if (currentAd != null) {
                currentAd.destroy();
            }
            // If any destroy call throws, the loop stops, but the clearing below still runs.
            if (!adCache.isEmpty()) {
                for (MrecNativeAd cachedAd : adCache) {
                    if (cachedAd == null) continue;
                    cachedAd.destroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        adCache.clear();
        this.currentAd = null;

        // The cancel is sent even when adId is -1.
        RewardAdLoader.INSTANCE.cancelLoad(Integer.valueOf(this.adId));
    }

    @Override
    public boolean isReady() {
        // isReady can change state: if the cache and currentAd are empty and the loader has a
        // ready ad, that ad is pulled into the cache so the next showCached uses it.
        if (!adCache.isEmpty()) {
            return true;
        }
        if (currentAd != null) {
            return true;
        }
        if (RewardAdLoader.INSTANCE.isReady(this.adId)) {
            MrecNativeAd cachedAd = AppContextHolder.getAdController().getLoadedAd(this.adId);
            if (cachedAd != null) {
                adCache.add(cachedAd);

                AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + this.adId + " fetch success");

                return true;
            }
        }

        return false;
    }

    /**
     * Static accessors that let the anonymous load callback reach private state.
     */
    public static final ArrayList getAdCache(NativeAdManager manager) {
        return manager.adCache;
    }

    public static final NativeAdTracker statsOf(NativeAdManager manager) {
        return manager.getStats();
    }

    public static final int getAdId(NativeAdManager manager) {
        return manager.adId;
    }
}
