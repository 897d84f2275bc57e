/*
 * Loads an AppLovin MAX banner for one ad unit and reports the result to the AdSource base class.
 * load() needs a foreground activity and sizes the MaxAdView as either a fixed 50dp strip or an
 * adaptive banner, choosing by a stored per-format boolean. It then attaches load, display and
 * revenue listeners, and either loads at once or first asks the Amazon DTB SDK for a bid when the
 * ad unit maps to a slot. The first successful load wraps the view in a BannerViewHolder and
 * forwards it through notifyLoaded; later loads from auto refresh only replace that holder's
 * report values. The displayed flag is reset on each load and is sent with every trackEvent call.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAd extends AdSource {
    /**
     * False after each load() and set true by the first onAdDisplayed, so the first-display event
     * fires once per load.
     */
    private boolean displayed;
    private int formatId;
    private String adUnitId;
    private final int typeCode;
    private final PlatformSource adType;

    public BannerAd(int formatId, String adUnitId, AdSpec cacheSpec) {
        super(formatId, adUnitId, null, 4, null);
        // Throws a NullPointerException when adUnitId is null, before any field is assigned.
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        this.formatId = formatId;
        this.adUnitId = adUnitId;
        typeCode = 20;
        adType = BannerAdTypes.max_banner;
    }

    @Override
    public int getTypeCode() {
        return typeCode;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return adType;
    }

    @Override
    public void load(Context ctx, int sessionId) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        // Reset before the early return below, so even a failed load clears the flag.
        displayed = false;
        Activity activity = ForegroundActivityTracker.INSTANCE.getCurrentActivity();
        // MaxAdView needs an Activity, so with no foreground activity the load fails through
        // reportError and no view or listener is created.
        if (activity == null) {
            reportError(StringDecryptor.decrypt(""));
            return;
        }
        MaxAdView adView = new MaxAdView(getAdUnitId(), activity);
        // The flag is read under the format id as text, e.g. formatId 3 reads key "3"; false
        // selects the fixed-height branch.
        boolean shouldRefresh = new PrefsHelper(StringDecryptor.decrypt("")).getBoolean(String.valueOf(formatId));
        if (!shouldRefresh) {
            // Fixed 50dp converted to pixels; width -1 is MATCH_PARENT.
            int height = AppLovinSdkUtils.dpToPx(ctx, 50);
            adView.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
        }
        else {
            // Adaptive branch: the height comes from MAX's adaptive banner size for this activity,
            // converted from dp to pixels.
            AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getAdaptiveSize(activity);
            int height = AppLovinSdkUtils.dpToPx(activity, size.getHeight());
            adView.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
            adView.setExtraParameter(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        String message = Intrinsics.stringPlus(StringDecryptor.decrypt(""), shouldRefresh);
        Log.d(StringDecryptor.decrypt(""), message);
        adView.setListener(new MaxAdViewAdListener() {
            private BannerViewHolder viewHolder;

            @Override
            public void onAdLoaded(MaxAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                BannerAd parent = BannerAd.this;
                parent.trackEvent(StringDecryptor.decrypt(""), 1, isDisplayed());
                // viewHolder lives as long as this listener, so it survives across every
                // onAdLoaded that this MaxAdView's auto refresh triggers.
                BannerViewHolder holder = viewHolder;
                // Refresh case: the view is already handed out, so only the report values change
                // and notifyLoaded is not called a second time.
                if (holder != null) {
                    Map<String, Object> records = MaxAdUtils.toParams(ad);
                    holder.updateParams(records);
                } else {
                    // First load: the holder is created once and passed to the base class together
                    // with the ad's parameters.
                    holder = new BannerViewHolder(adView, ad);
                    viewHolder = holder;
                    BannerAd.forwardResult(BannerAd.this, holder, MaxAdUtils.toParams(ad));
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A null error is reported as code 0 with an empty message.
                int code = error == null ? 0 : error.getCode();
                String message = error == null ? null : error.getMessage();
                BannerAd.forwardLoadError(BannerAd.this, code, message == null ? "" : message);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                BannerAd parent = BannerAd.this;
                // Tracked on every display, with the flag as it was before this display.
                parent.trackEvent(StringDecryptor.decrypt(""), 1, isDisplayed());
                // Checked before setDisplayed(true) below, so this second event fires only on the
                // first display after a load.
                if (!isDisplayed()) {
                    BannerAd bannerAd = BannerAd.this;
                    bannerAd.trackEvent(StringDecryptor.decrypt(""), 1, isDisplayed());
                }
                setDisplayed(true);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdEventTracker.getInstance().onAdHidden(ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // A click that arrives before any successful load has no holder, so it skips
                // onClick.
                BannerViewHolder holder = viewHolder;
                if (holder != null) {
                    holder.onClick();
                }
                AdEventTracker.getInstance().onAdPaused(ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                AdEventTracker.getInstance().onAdClicked(ad, error == null ? null : error.toString());
            }

            public void onAdExpanded(MaxAd ad) {
            }

            public void onAdCollapsed(MaxAd ad) {
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public final void onAdRevenuePaid(MaxAd ad) {
                BannerAd parent = BannerAd.this;
                // Revenue events carry the current displayed flag, so a payment before the first
                // display reports false.
                parent.trackEvent(StringDecryptor.decrypt(""), 1, isDisplayed());
            }
        });
        // Ad units with no slot entry skip the bid request and load straight away.
        String slot = AdType.Companion.getTypes().get(getAdUnitId());
        if (slot == null) {
            adView.loadAd();
            return;
        }
        // Request an Amazon bid first; the banner is loaded with its result either way
        boolean isTab = AppLovinSdkUtils.isTablet(ctx.getApplicationContext());
        // Tablets request the leaderboard size and phones the standard banner size for the bid.
        AppLovinSdkUtils.Size size = (!isTab ? MaxAdFormat.BANNER : MaxAdFormat.LEADER).getSize();
        int height = size.getHeight();
        int width = size.getWidth();
        DTBAdSize adSize = new DTBAdSize(width, height, slot);
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize[] { adSize });
        loader.loadAd(new DTBAdCallback() {
            public void onFailure(AdError error) {
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                // Both outcomes store the DTB result as a local extra on the view and then call
                // loadAd exactly once, so a failed bid still loads the banner.
                adView.setLocalExtraParameter(StringDecryptor.decrypt(""), error);
                adView.loadAd();
            }

            public void onSuccess(DTBAdResponse response) {
                Intrinsics.checkNotNullParameter(response, StringDecryptor.decrypt(""));
                adView.setLocalExtraParameter(StringDecryptor.decrypt(""), response);
                adView.loadAd();
            }
        });
    }

    public final boolean isDisplayed() {
        return this.displayed;
    }

    public final void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    /**
     * Builds five extras (count, displayed flag, format id, ad unit id, platform type name) and
     * sends them with the event name.
     */
    public final void trackEvent(String event, int ad, boolean displayed) {
        Intrinsics.checkNotNullParameter(event, StringDecryptor.decrypt(""));
        Map<String, Object> extras = new HashMap<>();
        extras.put(StringDecryptor.decrypt(""), ad);
        extras.put(StringDecryptor.decrypt(""), displayed);
        extras.put(StringDecryptor.decrypt(""), this.formatId);
        extras.put(StringDecryptor.decrypt(""), this.adUnitId);
        extras.put(StringDecryptor.decrypt(""), this.getPlatformSource().getTypeName());
        AdStatsTracker tracker = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
        // With no stats listener registered, the event is dropped without error.
        if (tracker != null)
            tracker.trackEvent(event, extras);
    }

    /**
     * Static bridge the anonymous listeners use to reach notifyLoadFailed.
     */
    public static final void forwardLoadError(BannerAd ad, int err, String msg) {
        ad.notifyLoadFailed(err, msg);
    }

    /**
     * Static bridge the anonymous listener uses to reach notifyLoaded.
     */
    public static final void forwardResult(BannerAd ad, AdComponent component, Map<String, Object> params) {
        ad.notifyLoaded(component, params);
    }
}
