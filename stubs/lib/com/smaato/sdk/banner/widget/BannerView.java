// Stand-in for the Smaato SDK (com.smaato.sdk, not served by the registry): it loads and shows no ad.
// An empty view; every load answers onAdFailedToLoad (NO_AD_AVAILABLE) on the main thread.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);

        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);

        void onAdImpression(BannerView bannerView);

        void onAdClicked(BannerView bannerView);

        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener eventListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAd(String adSpaceId, BannerAdSize bannerAdSize) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) {
                eventListener.onAdFailedToLoad(this, BannerError.NO_AD_AVAILABLE);
            }
        });
    }

    public void destroy() {
        eventListener = null;
    }
}
