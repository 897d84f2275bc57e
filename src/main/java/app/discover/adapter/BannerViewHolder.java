/*
 * Wraps a loaded MaxAdView and its MaxAd as an AdAdapter that can be placed into any ViewGroup.
 * Auto refresh follows the view's window attachment. Network name and revenue are read from the ad
 * given at construction, while the params map is replaced by BannerAd on each refresh. show()
 * moves the view into the given parent and records an impression, and release() stops refresh and
 * destroys the view.
 */
package app.discover.adapter;

import java.util.Map;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;

import kotlin.jvm.internal.Intrinsics;

public final class BannerViewHolder extends AdAdapter {
    private final MaxAdView adView;
    private final MaxAd ad;
    private final int typeCode;
    private Map<String, Object> params;

    public BannerViewHolder(MaxAdView adView, MaxAd ad) {
        super();
        Intrinsics.checkNotNullParameter(adView, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.adView = adView;
        this.ad = ad;
        // Auto refresh runs only while the banner is attached to a window
        this.adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                BannerViewHolder.getAdView(BannerViewHolder.this).startAutoRefresh();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                BannerViewHolder.getAdView(BannerViewHolder.this).stopAutoRefresh();
            }
        });
        this.typeCode = 63;
    }

    /** The banner refreshed in place: the report values (network, revenue, ...) of the ad it shows now. */
    public final void updateParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * Static accessor the attach-state listener uses to reach the private view.
     */
    public static final MaxAdView getAdView(BannerViewHolder holder) {
        return holder.adView;
    }

    @Override
    public String getSourceId() {
        // Reads the MaxAd given at construction, so after a refresh this still names the first
        // ad's network while params describe the new one.
        return this.ad.getNetworkName();
    }

    @Override
    public double getPlatformPrice() {
        // Same as the network name, this reads the construction-time ad and is not updated on
        // refresh.
        return MaxAdUtils.getRevenueMicros(this.ad);
    }

    @Override
    public int getTypeCode() {
        return this.typeCode;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public void release() {
        super.release();
        // Refresh is stopped before destroy, so the view no longer runs its refresh after release.
        this.adView.stopAutoRefresh();
        this.adView.destroy();
    }

    @Override
    public boolean show(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));
        ViewParent parentContainer = this.adView.getParent();
        // An Android view can have only one parent, and addView throws if the view is still
        // attached elsewhere, so it is removed from any current ViewGroup first.
        if (!(parentContainer instanceof ViewGroup))
            parentContainer = null;
        ViewGroup group = (ViewGroup)parentContainer;
        if (group != null)
            group.removeView(this.adView);
        parent.addView(this.adView);
        // An impression is recorded on every show call, including repeat shows of the same view.
        this.onImpression();
        AdEventTracker.getInstance().startSession();
        AdEventTracker.getInstance().onAdClicked(this.ad, this.ad.getPlacement());
        // Always reports success; no failure path exists here.
        return true;
    }

    /**
     * Empty because refresh is driven by attach and detach of the view instead.
     */
    @Override
    public void stop() {
    }

    @Override
    public void start() {
    }
}
