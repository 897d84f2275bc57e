/*
 * Wraps an Ad for full-screen display. show attaches a listener that forwards close, click and
 * show events to the wrapper's hooks, then asks the Ad to show itself with the given context.
 */
package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.ads.Ad;
import kotlin.jvm.internal.Intrinsics;

public final class FullscreenAd extends BaseAdWrapper {
    private final Context context;
    private final Ad ad;
    private final int viewType;

    public FullscreenAd(Context context, Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.context = context;
        this.ad = ad;
        this.viewType = 50;
    }

    @Override
    public boolean show(Context context, String str) {
        // Completion is not tracked here, unlike the interstitial adapter, so no reward or
        // skipped-reward hook is ever called.
        this.ad.setEventListener(new com.calsavex.ads.listeners.AdEventListener() {
            @Override
            public void onClosed(Ad ad) {
                onClose();
            }

            @Override
            public void onClicked(Ad ad) {
                onClick();
            }

            @Override
            public void onShown(Ad ad) {
                onImpression();
            }

            @Override
            public void onAdCompleted(Ad ad) {
            }

            @Override
            public void onFailedToShow(Ad ad) {
            }
        });
        this.ad.showAd(context);
        return false;
    }

    @Override
    public int getTypeCode() {
        return this.viewType;
    }

    @Override
    public void release() {
    }
}
