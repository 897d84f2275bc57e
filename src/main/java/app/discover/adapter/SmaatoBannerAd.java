/*
 * Loads a Smaato banner for one ad unit and reports the result to the AdSource base class. load
 * needs the current activity from the Smaato ActivityProvider; if there is none, it reports an
 * error and stops. Otherwise it builds a BannerView, picks a banner size from the AdSpec and
 * attaches a listener. That listener wraps the first loaded banner in a SmaatoBannerWrapper and
 * passes it to notifyLoaded. Later impression and click events go to that same wrapper, while load
 * failures go through the static onFailed helper to reportError.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.lifecycle.ActivityProvider;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoBannerAd extends AdSource {
    private final PlatformSource network;
    private final AdSpec size;
    private long loadTime;
    private final int priority;

    public SmaatoBannerAd(int order, String adUnitId, AdSpec size) {
        super(order, adUnitId, null, 4,null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        this.size = size;
        this.network = BannerAdTypes.smaato_banner;
        // Fixed value that getTypeCode returns.
        this.priority= 28;
    }

    @Override
    public void load(Context context, int timeout) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // The banner view is built on an Activity rather than on the passed Context, so the
        // Context is only null-checked.
        Activity activity  =  ActivityProvider.get().getCurrentActivity();
        if(activity ==null)
        {
            this.reportError( StringDecryptor.decrypt(""));
            return;
        }
        BannerView bannerAdView = new BannerView(activity);
        AdSpec adSpec =size;
        // Only AdSpec.Rectangle maps to the 300x250 medium rectangle; every other spec, including
        // a null size, falls back to 320x50.
        BannerAdSize adSize= (adSpec == AdSpec.Rectangle) ? BannerAdSize.MEDIUM_RECTANGLE_300x250 : BannerAdSize.XX_LARGE_320x50;
        bannerAdView.setEventListener((BannerView.EventListener)(new BannerView.EventListener() {
           // Set by the first onAdLoaded and read by the impression and click callbacks of this
           // same listener.
           private SmaatoBannerWrapper wrapper;
            public void onAdLoaded(BannerView banner) {
               Intrinsics.checkNotNullParameter(banner, StringDecryptor.decrypt(""));

                // A second onAdLoaded on this listener is ignored, so notifyLoaded fires at most
                // once per load call.
                if (this.wrapper != null) {
                    return;
                }

                SmaatoBannerAd source = SmaatoBannerAd.this;
                // The assignment sits inside the argument, so the wrapper is stored before
                // notifyLoaded runs.
                source.notifyLoaded(this.wrapper= new SmaatoBannerWrapper(banner), null);
            }

            public void onAdFailedToLoad(BannerView banner, BannerError error) {
                Intrinsics.checkNotNullParameter(banner, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                SmaatoBannerAd.onFailed(SmaatoBannerAd.this, error.toString());
            }

            public void onAdImpression(BannerView banner) {
                Intrinsics.checkNotNullParameter(banner, StringDecryptor.decrypt(""));
                AdAdapter current = this.wrapper;
                // Impressions or clicks that come before a successful load have no wrapper to
                // forward to and are dropped.
                if (current == null){
                    return;
                }
                current.onImpression();
            }

            public void onAdClicked(BannerView banner) {
                Intrinsics.checkNotNullParameter(banner, StringDecryptor.decrypt(""));
                AdAdapter current = this.wrapper;
                if (current == null) {
                    return;
                }
                current.onClick();
            }

            public void onAdTTLExpired(BannerView banner) {
                Intrinsics.checkNotNullParameter(banner, StringDecryptor.decrypt(""));

            }
        }));

        // The ad unit id comes from the base class constructor; the outcome arrives later through
        // the listener, not as a return value.
        bannerAdView.loadAd(this.getAdUnitId(), adSize);
    }

    @Override
    public void release() {

    }
    @Override
    public int getTypeCode() {
        return this.priority;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return this.network;
    }


    @Override
    public long getTimeout() {
        return this.loadTime;
    }


    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * Static bridge that the listener uses to report a failure message on the given source.
     */
    public static final void onFailed(SmaatoBannerAd source, String message){
        source.reportError(message);
    }

}
