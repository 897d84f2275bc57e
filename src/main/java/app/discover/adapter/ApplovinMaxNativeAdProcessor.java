/*
 * Manages one AppLovin MAX native ad slot in the reader. attach creates the loader and picks the
 * layouts and placement; load and requestAd fetch an ad into a queue; setRange then places the
 * oldest queued view, or the view already shown for the current slot, into the container. Request,
 * fill, show, click and failure events go to NativeAdTracker and AdReportTracker, and paid revenue
 * goes to Adjust and Firebase. The adUnitId, isRequesting and retryCount fields decide whether a
 * new request may start. When a container is set, each failure delays the next load by one more
 * second, and requests stop after five failures. destroy must come last, because it nulls the
 * loader and activity that requests use.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltavik.fiction.read.story.book.nmerization.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Drives one AppLovin MAX native ad slot in the reader. Loaded views wait in readyAds and move to
 * shownAds, keyed by slotId, once placed in the container. Callbacks to AdDisplayCallback are always
 * delivered on the main thread.
 */
public final class ApplovinMaxNativeAdProcessor implements MaxAdRevenueListener, RewardAdHost {

    /**
     * Empty holder with no members, reachable as a static field.
     */
    @NonNull public static final Companion companion = new Companion(null);

    /**
     * Used as the Context for the loader and for each inflated ad view; nulled by destroy.
     */
    @Nullable private Activity activity;
    @Nullable private String adTag;
    /**
     * Target that shown ad views are added to, and the view used to post delayed retries and
     * timeouts.
     */
    @Nullable private ViewGroup container;
    @Nullable private AdDisplayCallback callback;
    @Nullable private MaxNativeAdLoader adLoader;
    @Nullable private TextView closeView;

    private boolean isLoading;
    /**
     * Set when a request starts and cleared on load success, on load failure, by release, by a
     * source change, or ten seconds after the request; load does nothing while it is true.
     */
    private boolean isRequesting;
    /**
     * Set true on load success and false on load failure.
     */
    private boolean isShown;

    /**
     * Numeric ad id parsed from the attach or load config; it stays -1 when parsing fails, and
     * load refuses to request while it is negative.
     */
    private int adUnitId = -1;
    /**
     * Consecutive load failures; reset on success, in tryShowAd, in release and on a source
     * change. Once it reaches 5, load stops requesting.
     */
    private int retryCount;
    private int positionIndex = -1;
    private int sourceId = -1;
    /**
     * Keys shownAds; only values above zero are recorded.
     */
    private int slotId = -1;
    @Nullable private String placement;
    /**
     * Ad last taken by takeAd or passed to onAdRevenuePaid; it feeds the show log and the show
     * report, which fall back to null or 0.0 when it is null.
     */
    @Nullable private MaxAd currentAd;

    @NonNull
    private String adUnit;

    private int layoutId;
    private int layoutIdNight;

    /**
     * Loaded ad views waiting to be shown; takeAd removes them from the front, first in, first
     * out.
     */
    private ArrayList<Pair<MaxAd, MaxNativeAdView>> readyAds = new ArrayList<>();
    /**
     * Views already placed, keyed by slotId, so a slot can show its view again when readyAds is
     * empty; entries are recycled by release, destroy and setPadding.
     */
    private HashMap<Integer, Pair<MaxAd, MaxNativeAdView>> shownAds = new HashMap<>();
    /**
     * Creates the tracker on first getReporter call and returns the same instance afterwards.
     */
    @NonNull private final Lazy reporterLazy;

    public ApplovinMaxNativeAdProcessor() {
        // The ad unit string comes from resources through the app-wide context, so that context
        // must exist before construction.
        adUnit = AppContextHolder.Companion.getContext().getString(R.string.applovin_max_reader_native_template_ad_unit);
        layoutId = R.layout.np_custom_native_template_medium;
        layoutIdNight = R.layout.np_custom_native_template_medium_black;
        reporterLazy = LazyKt.lazy((Function0) ReporterFactory.INSTANCE);
    }

    /**
     * These static accessors let the anonymous listener in requestAd read and write the
     * processor's private state and call its private helpers.
     */
    public static final int getAdUnitId(ApplovinMaxNativeAdProcessor processor) {
        return processor.adUnitId;
    }

    public static final void setRequesting(ApplovinMaxNativeAdProcessor processor, boolean isRequesting) {
        processor.isRequesting = isRequesting;
    }

    public static final String getRequestId(ApplovinMaxNativeAdProcessor processor) {
        return processor.generateRequestId();
    }

    public static final String formatRevenue(ApplovinMaxNativeAdProcessor processor, MaxAd ad) {
        return processor.formatRevenue(ad);
    }

    public static final void setRetryCount(ApplovinMaxNativeAdProcessor processor, int retryCount) {
        processor.retryCount = retryCount;
    }

    public static final void setAdTag(ApplovinMaxNativeAdProcessor processor, String adTag) {
        processor.adTag = adTag;
    }

    public static final void requestAd(ApplovinMaxNativeAdProcessor processor, String tag, boolean isNight) {
        processor.requestAd(tag, isNight);
    }

    public static final void setShown(ApplovinMaxNativeAdProcessor processor, boolean isShown) {
        processor.isShown = isShown;
    }

    public static final NativeAdTracker getReporter(ApplovinMaxNativeAdProcessor processor) {
        return processor.getReporter();
    }

    public static final String getAdUnit(ApplovinMaxNativeAdProcessor processor) {
        return processor.adUnit;
    }

    public static final int getPositionIndex(ApplovinMaxNativeAdProcessor processor) {
        return processor.positionIndex;
    }

    public static final String getPlacement(ApplovinMaxNativeAdProcessor processor) {
        return processor.placement;
    }

    public static final int getSourceId(ApplovinMaxNativeAdProcessor processor) {
        return processor.sourceId;
    }

    public static final Map getExtraParams(ApplovinMaxNativeAdProcessor processor) {
        return processor.getExtraParams();
    }

    public static final AdDisplayCallback getCallback(ApplovinMaxNativeAdProcessor processor) {
        return processor.callback;
    }

    public static final ArrayList getReadyAds(ApplovinMaxNativeAdProcessor processor) {
        return processor.readyAds;
    }

    public static final int getRetryCount(ApplovinMaxNativeAdProcessor processor) {
        return processor.retryCount;
    }

    // region lifecycle

    @Override
    public void attach(@NonNull String config, @Nullable ViewGroup target, @Nullable ViewGroup host, @NonNull AdDisplayCallback callback, @Nullable Activity activity, @NonNull String scene) {
        try {
            // A config that is not an integer leaves adUnitId at -1, which blocks later loads
            // until load receives a valid id.
            this.adUnitId = Integer.parseInt(config);
        } catch (Exception e) {
            e.printStackTrace();
            this.adUnitId = -1;
        }
        this.activity = activity;
        this.container = target;
        // The loader is created once per attach with the ad unit string, and this processor
        // receives its revenue callbacks.
        this.adLoader = new MaxNativeAdLoader(adUnit, activity);
        if (adLoader != null) {
            adLoader.setRevenueListener(this);
        }
        this.callback = callback;

        // The break dialog scene uses one layout for both day and night; every other scene gets
        // separate day and night layouts and the insert placement.
        if (Intrinsics.areEqual(scene, "break_dlg")) {
            layoutId = R.layout.np_custom_native_template_medium_2;
            layoutIdNight = R.layout.np_custom_native_template_medium_2;
            placement = "reader_reading_break_native";
        } else {
            layoutId = R.layout.np_custom_native_template_medium;
            layoutIdNight = R.layout.np_custom_native_template_medium_black;
            placement = "reader_insert_native";
        }
    }

    @Override
    public void load(@NonNull String positionConfig, boolean isNight) {
        // An empty positionConfig keeps the id set by attach; a non-empty one replaces it, or sets
        // -1 if it does not parse.
        if (!TextUtils.isEmpty(positionConfig)) {
            int value;
            try {
                value = Integer.parseInt(positionConfig);
            } catch (Exception e) {
                value = -1;
                e.printStackTrace();
            }
            this.adUnitId = value;
        }
        // Skips the request if an ad is already queued, the id is invalid, a request is in flight,
        // or five failures have built up.
        if (isReady() || adUnitId < 0 || isRequesting || retryCount >= 5) {
            return;
        }
        // After a failure the request is delayed rather than sent at once, but only when a
        // container exists to post on.
        if (retryCount > 0) {
            if (container != null) {
                View container = this.container;
                if (container == null) {
                    return;
                }
                // Deferred call to requestAd, carrying the config string and the night flag into
                // the delayed run.
                final class RequestAdAction extends Lambda implements Function0 {
                    final String adUnitId;
                    final boolean isNight;

                    @Override
                    public Object invoke() {
                        runAction();
                        return Unit.INSTANCE;
                    }

                    public final void runAction() {
                        ApplovinMaxNativeAdProcessor.this.requestAd(adUnitId, isNight);
                    }

                    RequestAdAction(String adUnitId, boolean isNight) {
                        super(0);
                        this.adUnitId = adUnitId;
                        this.isNight = isNight;
                    }
                }

                View action = container;
                // The delay grows by one second per failure: with retryCount 3 the request fires
                // after 3000 ms.
                long runnable2 = 1000L * (long) retryCount;
                Function0 runnable = new RequestAdAction(positionConfig, isNight);
                ViewExtensionsKt.postDelayedOnLifecycle(action, runnable2, runnable);
                return;
            }
        }
        // No failures yet, or no container to post on: the request goes out immediately.
        this.requestAd(positionConfig, isNight);
    }

    public void tryShowAd() {
        // A new display attempt clears earlier failures, so load may retry again.
        this.retryCount = 0;
        AdReportTracker.reportAdFeaturePv(AdReportTracker.INSTANCE, Integer.valueOf(adUnitId), null, null, 6, null);
        // Without a network it stops after the page-view report and neither shows nor notifies.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.Companion.getContext())) {
            return;
        }
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "try to load native ad " + adUnitId + ", ad unit: " + adUnit);
        this.showAd();
    }

    @Override
    public void setRange(int positionIndex, int sourceId, int slotId) {
        getReporter().setPosition(positionIndex, sourceId, slotId);
        this.positionIndex = positionIndex;
        this.sourceId = sourceId;
        this.slotId = slotId;
        this.tryShowAd();
    }

    @Override
    public void setPadding(int positionIndex, int sourceId, int slotId) {
        getReporter().setPosition(positionIndex, sourceId, slotId);
        getReporter().reportAdInventory(adUnitId, getExtraParams());
    }

    @Override
    public void release() {
        // Only shown views are recycled; queued views in readyAds stay available for the next
        // show.
        if (!shownAds.isEmpty()) {
            for (Pair<MaxAd, MaxNativeAdView> value : shownAds.values()) {
                value.getSecond().recycle();
            }
            shownAds.clear();
        }
        retryCount = 0;
        isRequesting = false;
    }

    @Override
    public boolean isReady() {
        return !readyAds.isEmpty();
    }

    @Override
    public void destroy() {
        // The callback is dropped first, so no further notifications reach the host.
        callback = null;
        isLoading = false;
        // Recycling sits in a try so that the lists and the loader are still cleared if recycling
        // throws.
        try {
            if (!readyAds.isEmpty()) {
                for (Pair<MaxAd, MaxNativeAdView> readyAd : readyAds) {
                    readyAd.getSecond().recycle();
                }
            }
            if (!shownAds.isEmpty()) {
                for (Pair<MaxAd, MaxNativeAdView> shownAd : shownAds.values()) {
                    shownAd.getSecond().recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readyAds.clear();
        shownAds.clear();
        currentAd = null;
        // The listener is detached before destroy, so the loader cannot call back into this
        // processor afterward.
        if (adLoader != null) {
            adLoader.setNativeAdListener(null);
        }
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = null;
        activity = null;
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "destroyNativeAd NApplovinMaxNativeAdProcessor");
    }

    // endregion

    private final void requestAd(@NonNull final String tag, final boolean isNight) {
        // The offline value logged is whether the callback reports itself ready, or null when no
        // callback is attached.
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "try to request native ad " + adUnitId + ", ad unit: " + adUnit + ", is night: " + isNight + ", offline: " + (callback == null ? null : callback.isReady()));

        AdReportTracker.INSTANCE.reportSspAdRequest(adUnitId, AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, positionIndex, sourceId, 0.0, null, null, null, null, 124, null), adUnit);
        AdReportTracker.INSTANCE.reportRequestStart(adUnitId);

        // The request start is reported before the listener is set and the load begins, so every
        // start has a matching end or failure report.
        getReporter().reportRequestStart(adUnitId, getExtraParams());
        if (adLoader != null) {
            // A new listener replaces the previous one on each request; its callbacks read state
            // through the static accessors.
            adLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(@Nullable MaxNativeAdView adView, @NonNull MaxAd ad) {
                    // Success clears the failure count and gives the slot a fresh request id as
                    // its tag.
                    setRetryCount(ApplovinMaxNativeAdProcessor.this, 0);
                    setAdTag(ApplovinMaxNativeAdProcessor.this, getRequestId(ApplovinMaxNativeAdProcessor.this));

                    AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "max native ad " + getAdUnitId(ApplovinMaxNativeAdProcessor.this) + ", ad unit: " + getAdUnit(ApplovinMaxNativeAdProcessor.this) + ",  load success, plat: " + ad
                            .getNetworkName() + ", m: " + formatRevenue(ApplovinMaxNativeAdProcessor.this, ad));

                    getReporter(ApplovinMaxNativeAdProcessor.this).reportRequestEnd(getAdUnitId(ApplovinMaxNativeAdProcessor.this), true, getExtraParams(ApplovinMaxNativeAdProcessor.this));
                    getReporter(ApplovinMaxNativeAdProcessor.this).reportAdLoad(true, "", getAdUnitId(ApplovinMaxNativeAdProcessor.this), getAdUnit(ApplovinMaxNativeAdProcessor.this), ad.getNetworkName(), ad.getNetworkPlacement());

                    AdReportTracker.INSTANCE.reportSspAdFill(getAdUnitId(ApplovinMaxNativeAdProcessor.this), AdReportTracker.buildRevenueParams(AdReportTracker.INSTANCE, getPositionIndex(ApplovinMaxNativeAdProcessor.this), getSourceId(ApplovinMaxNativeAdProcessor.this), ad.getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), null, ad.getWaterfall() != null ? ad.getWaterfall()
                            .getName() : null, 32, null), getAdUnit(ApplovinMaxNativeAdProcessor.this));

                    // A null view is not queued; isReady then stays false, so the callback's show
                    // may find nothing to take.
                    if (adView != null) {
                        getReadyAds(ApplovinMaxNativeAdProcessor.this).add(new Pair<>(ad, adView));
                    }

                    ApplovinMaxNativeAdProcessor.this.setShown(ApplovinMaxNativeAdProcessor.this, true);
                    ApplovinMaxNativeAdProcessor.this.setRequesting(ApplovinMaxNativeAdProcessor.this, false);
                    // Off the main thread, the show notification is posted to the main looper; on
                    // it, the callback is called directly.
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        ApplovinMaxNativeAdProcessor it = ApplovinMaxNativeAdProcessor.this;
                        handler.post(() -> notifyLoaded(it));
                    } else {
                        if (getCallback(ApplovinMaxNativeAdProcessor.this) != null) {
                            getCallback(ApplovinMaxNativeAdProcessor.this).show(String.valueOf(getAdUnitId(ApplovinMaxNativeAdProcessor.this)), null);
                        }
                    }
                }

                private final void notifyLoaded(ApplovinMaxNativeAdProcessor this$0) {
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    if (getCallback(this$0) != null) {
                        getCallback(this$0).show(String.valueOf(getAdUnitId(this$0)), null);
                    }
                }

                @Override
                public void onNativeAdClicked(@NonNull MaxAd ad) {
                    AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "max native ad " + getAdUnitId(ApplovinMaxNativeAdProcessor.this) + " clicked, plat: " + ad
                            .getNetworkName() + ", m: " + formatRevenue(ApplovinMaxNativeAdProcessor.this, ad));
                    getReporter(ApplovinMaxNativeAdProcessor.this).reportAdClick(getAdUnitId(ApplovinMaxNativeAdProcessor.this), getExtraParams(ApplovinMaxNativeAdProcessor.this));
                    AdReportTracker.INSTANCE.reportSspAdClick(getAdUnitId(ApplovinMaxNativeAdProcessor.this), AdReportTracker.INSTANCE.buildRevenueParams(getPositionIndex(ApplovinMaxNativeAdProcessor.this), getSourceId(ApplovinMaxNativeAdProcessor.this), ad
                            .getRevenue(), ad.getNetworkName(), ad.getNetworkPlacement(), getPlacement(ApplovinMaxNativeAdProcessor.this), ad.getWaterfall() != null ? ad.getWaterfall()
                            .getName() : null), getAdUnit(ApplovinMaxNativeAdProcessor.this));
                }

                @Override
                public void onNativeAdLoadFailed(@NonNull String s, @NonNull MaxError maxError) {
                    // Failure clears the in-flight flag right away, so the next load can schedule
                    // a delayed retry.
                    setShown(ApplovinMaxNativeAdProcessor.this, false);
                    setRequesting(ApplovinMaxNativeAdProcessor.this, false);
                    AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "max native ad " + getAdUnitId(ApplovinMaxNativeAdProcessor.this) + ", ad unit: " + getAdUnit(ApplovinMaxNativeAdProcessor.this) + ", load failed, error code: " + maxError
                            .getCode());

                    getReporter(ApplovinMaxNativeAdProcessor.this).reportRequestEnd(getAdUnitId(ApplovinMaxNativeAdProcessor.this), false, getExtraParams(ApplovinMaxNativeAdProcessor.this));
                    NativeAdTracker.reportAdLoad$default(getReporter(ApplovinMaxNativeAdProcessor.this), false, maxError.getMessage(), getAdUnitId(ApplovinMaxNativeAdProcessor.this), getAdUnit(ApplovinMaxNativeAdProcessor.this), null, null, 48, null);

                    AdReportTracker.INSTANCE.reportAdLoadFailed(Integer.valueOf(getAdUnitId(ApplovinMaxNativeAdProcessor.this)), AdReportTracker.INSTANCE.generateTag(String.valueOf(getAdUnitId(ApplovinMaxNativeAdProcessor.this))), maxError.getCode(), maxError.getMessage());
                    AdReportTracker.INSTANCE.reportRequestEnd(getAdUnitId(ApplovinMaxNativeAdProcessor.this), false);

                    // Each failure adds one to the count, which sets the next retry delay and is
                    // capped at 5 by load.
                    setRetryCount(ApplovinMaxNativeAdProcessor.this, getRetryCount(ApplovinMaxNativeAdProcessor.this) + 1);
                    if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        ApplovinMaxNativeAdProcessor it = ApplovinMaxNativeAdProcessor.this;
                        handler.post(() -> notifyFailed(it));
                    } else {
                        if (getCallback(ApplovinMaxNativeAdProcessor.this) != null) {
                            // The callback's load is called on failure, the same notification
                            // showAd gives when nothing can be shown.
                            getCallback(ApplovinMaxNativeAdProcessor.this).load(String.valueOf(getAdUnitId(ApplovinMaxNativeAdProcessor.this)));
                        }
                    }
                }

                private final void notifyFailed(ApplovinMaxNativeAdProcessor this$0) {
                    Intrinsics.checkNotNullParameter(this$0, "this$0");
                    if (getCallback(this$0) != null) {
                        getCallback(this$0).load(String.valueOf(getAdUnitId(this$0)));
                    }
                }
            });
        }
        // The loader inflates into a fresh view built from the day or night layout.
        if (adLoader != null) {
            adLoader.loadAd(createAdView(isNight));
        }
        // Set after loadAd returns; if the loader reports back during that call, this overwrites
        // the cleared flag, and only the ten-second reset below clears it.
        this.isRequesting = true;

        if (container != null) {
            View container = this.container;
            if (container == null) {
                return;
            }
            final class ResetRequestingAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    runAction();
                    return Unit.INSTANCE;
                }

                public final void runAction() {
                    ApplovinMaxNativeAdProcessor.this.setRequesting(ApplovinMaxNativeAdProcessor.this, false);
                }

                ResetRequestingAction() {
                    super(0);
                }
            }

            View action = container;
            // Ten seconds after the request, the in-flight flag is cleared whatever the outcome,
            // so a missing callback cannot block loading for good.
            long runnable2 = 10000L;
            Function0 runnable = new ResetRequestingAction();
            ViewExtensionsKt.postDelayedOnLifecycle(action, runnable2, runnable);
        }
    }

    private final void showAd() {
        // Takes a queued ad or the slot's current one; a pair with no view counts as nothing to
        // show.
        Pair<MaxAd, MaxNativeAdView> pair = takeAd();
        if ((pair == null ? null : pair.getSecond()) == null) {
            AppLogger.log("NP_NATIVE_AD_TAG", "native ad: " + adUnitId + " show failed");
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                Handler handler = new Handler(Looper.getMainLooper());
                ApplovinMaxNativeAdProcessor it = ApplovinMaxNativeAdProcessor.this;
                // Nothing available: the callback's load is called, posted to the main thread when
                // needed.
                handler.post(() -> notifyShowFailed(it));
            } else {
                AdDisplayCallback interstitialAd2 = callback;
                if (interstitialAd2 != null) {
                    interstitialAd2.load(String.valueOf(adUnitId));
                }
            }
        } else {
            // The view is detached from any previous parent before being added, since a view can
            // have only one parent.
            ViewGroup parent = (ViewGroup) pair.getSecond().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // The container is made visible and emptied, so it holds only this ad view.
            ViewGroup viewGroup = container;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
            }
            ViewGroup viewGroup2 = container;
            if (viewGroup2 != null) {
                viewGroup2.removeAllViews();
            }
            ViewGroup viewGroup3 = container;
            if (viewGroup3 != null) {
                viewGroup3.addView((View) pair.getSecond());
            }
            // Only positive slot ids are stored, so a view shown with slotId zero or less cannot
            // be found again by takeAd.
            if (slotId > 0) {
                shownAds.put(slotId, pair);
            }

            AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "max native ad " + adUnitId + ", ad unit: " + adUnit + ",  show, plat: " + (currentAd == null ? null : currentAd.getNetworkName()) + ", m: " + formatRevenue(ApplovinMaxNativeAdProcessor.this, currentAd));

            AdReportTracker.INSTANCE.reportSspAdShow(adUnitId, AdReportTracker.INSTANCE.buildRevenueParams(positionIndex, sourceId, currentAd == null ? 0.0 : currentAd.getRevenue(), currentAd == null ? null : currentAd
                    .getNetworkName(), currentAd == null ? null : currentAd.getNetworkPlacement(), placement, currentAd == null || currentAd.getWaterfall() == null ? null : currentAd.getWaterfall()
                    .getName()), adUnit);

            // The close control exists only in layouts that define it; findViewById returns null
            // otherwise, and every use below checks for that.
            closeView = pair.getSecond().findViewById(R.id.tv_offline_close);

            // The close button is shown only when the callback reports it is ready; a click then
            // asks the callback to destroy the ad.
            boolean hasOfflineAd = callback != null && callback.isReady();
            if (hasOfflineAd) {
                if (closeView != null) {
                    closeView.setOnClickListener(v -> {
                        onCloseClicked(ApplovinMaxNativeAdProcessor.this, v);
                    });
                }
                if (closeView != null) {
                    closeView.setVisibility(View.VISIBLE);
                }
            } else {
                if (closeView != null) {
                    closeView.setVisibility(View.GONE);
                }
            }

            // The impression is reported as successful on every show, including a view shown again
            // from shownAds.
            getReporter().reportAdImpression(adUnitId, true, getExtraParams());

            // A successful show is signalled through the callback's onRewarded, posted to the main
            // thread when needed.
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                Handler handler = new Handler(Looper.getMainLooper());
                ApplovinMaxNativeAdProcessor it = ApplovinMaxNativeAdProcessor.this;
                handler.post(() -> notifyShown(it));
            } else {
                if (callback != null) {
                    callback.onRewarded(String.valueOf(adUnitId), null);
                }
            }
        }
    }

    /**
     * Returns the oldest queued ad, or if the queue is empty the ad already shown for the current
     * slotId, or null; currentAd follows the pair returned.
     */
    private final Pair<MaxAd, MaxNativeAdView> takeAd() {
        Pair<MaxAd, MaxNativeAdView> pair = null;
        if (!readyAds.isEmpty()) {
            pair = readyAds.get(0);
            readyAds.remove(0);
            currentAd = pair != null ? pair.getFirst() : null;
        } else {
            if (!shownAds.isEmpty()) {
                // Reusing the view does not remove it from shownAds, so the same slot shows the
                // same ad again.
                pair = shownAds.get(slotId);
                currentAd = pair != null ? pair.getFirst() : null;
            }
        }
        return pair;
    }

    /**
     * Builds an empty native view bound to the day or night layout; the title, body, icon, media,
     * options and call-to-action ids must all exist in both layouts.
     */
    private final MaxNativeAdView createAdView(boolean isNight) {
        int layoutId = isNight ? this.layoutIdNight : this.layoutId;
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId).setTitleTextViewId(R.id.title_text)
                .setBodyTextViewId(R.id.body_text)
                .setIconImageViewId(R.id.icon_image)
                .setMediaContentViewGroupId(R.id.media_container)
                .setOptionsContentViewGroupId(R.id.ad_options)
                .setCallToActionButtonId(R.id.cta_button)
                .build();
        return new MaxNativeAdView(binder, (Context) activity);
    }

    private final NativeAdTracker getReporter() {
        return (NativeAdTracker) this.reporterLazy.getValue();
    }

    @NonNull
    private final Map<String, Object> getExtraParams() {
        // A new map is built on each call, so callers may change it without affecting later
        // reports.
        Map<String, Object> output = new HashMap<>();
        output.put("merization", "applovin_max");
        return output;
    }

    private final String formatRevenue(final MaxAd ad) {
        // A null ad is formatted as zero revenue.
        return UrlUtils.formatNumber(ad != null ? ad.getRevenue() : 0.0);
    }

    private final String generateRequestId() {
        // The millisecond clock followed by a random number from 10000 to 99999 inclusive, so a
        // request id always ends with five random digits.
        return String.valueOf(System.currentTimeMillis()) + RangesKt.random(new IntRange(10000, 99999), Random.Default);
    }

    @Override
    public void setRange(int positionIndex, int sourceId) {
        this.positionIndex = positionIndex;
        this.sourceId = sourceId;
    }

    @Override
    public void setPadding(int positionIndex, int sourceId) {
        // A different source recycles every shown view and clears the retry and request state, as
        // release does.
        if (this.sourceId != sourceId) {
            if (!shownAds.isEmpty()) {
                for (Pair<MaxAd, MaxNativeAdView> value : shownAds.values()) {
                    value.getSecond().recycle();
                }
                shownAds.clear();
            }
            retryCount = 0;
            isRequesting = false;
        } else if (shownAds.size() > 1) {
            ArrayList list = new ArrayList();
            Set<Integer> keys = shownAds.keySet();
            for (int key:keys) {
                // For positionIndex 10, keys 7 and 13 are outside 8 to 12 and are removed, while
                // key 9 is kept.
                if (positionIndex > key + 2 || positionIndex < key - 2) {
                    list.add(key);
                }
            }
            ArrayList<Integer> arr = (ArrayList<Integer>) list;
            // Keys are collected first and removed in a second pass, because removing from a
            // HashMap while walking its key set would throw.
            for (int pos:arr) {
                if (shownAds.containsKey(pos)) {
                    Pair<MaxAd, MaxNativeAdView> ad = shownAds.get(pos);
                    AppLogger.log("N_READER_NATIVE_ADS_HANDLER", "manual native ad destroy check, destroyed, ad hash: " + (ad == null ? -1 : ad.hashCode()));
                    if (ad != null) {
                        MaxNativeAdView o1 = ad.getSecond();
                        if (o1 != null) {
                            o1.recycle();
                        }
                    }
                    shownAds.remove(pos);
                }
            }
        }
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // The paid ad becomes currentAd, so the next show report uses its revenue and network.
        currentAd = ad;
        // Ad revenue
        double revenue = ad.getRevenue();

// Log ad value to Adjust.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        // Revenue from MAX is reported to Adjust in US dollars, tagged with the network, ad unit
        // and placement.
        adRevenue.setRevenue(revenue, "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adRevenue);

// Log ad value to Firebase.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.Companion.getContext());
        // The same revenue is logged to Firebase as a standard ad impression event with platform,
        // source, format, unit, value and currency.
        Bundle impressionParameters = new Bundle();
        impressionParameters.putString(FirebaseAnalytics.Param.AD_PLATFORM,"applovin");
        impressionParameters.putString(FirebaseAnalytics.Param.AD_SOURCE,ad.getNetworkName());
        impressionParameters.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getLabel());
        impressionParameters.putString(FirebaseAnalytics.Param.AD_UNIT_NAME,ad.getAdUnitId());
        impressionParameters.putDouble(FirebaseAnalytics.Param.VALUE,ad.getRevenue());
        impressionParameters.putString(FirebaseAnalytics.Param.CURRENCY,"USD");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION,impressionParameters);

    }

    /**
     * Click handler for the close control; ClickThrottle filters rapid repeat taps before the
     * callback is asked to destroy the ad.
     */
    private static final void onCloseClicked(ApplovinMaxNativeAdProcessor this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            AdDisplayCallback interstitialAd2 = this$0.callback;
            if (interstitialAd2 != null) {
                interstitialAd2.destroy();
            }
        }
    }

    /**
     * Main-thread form of the success notification in showAd.
     */
    private static final void notifyShown(ApplovinMaxNativeAdProcessor this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDisplayCallback interstitialAd2 = this$0.callback;
        if (interstitialAd2 != null) {
            interstitialAd2.onRewarded(String.valueOf(this$0.adUnitId), null);
        }
    }

    /**
     * Main-thread form of the nothing-to-show notification in showAd.
     */
    private static final void notifyShowFailed(ApplovinMaxNativeAdProcessor this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdDisplayCallback interstitialAd2 = this$0.callback;
        if (interstitialAd2 != null) {
            interstitialAd2.load(String.valueOf(this$0.adUnitId));
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
