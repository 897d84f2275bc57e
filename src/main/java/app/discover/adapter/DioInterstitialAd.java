/*
 * Wraps an Ad as a full-screen activity ad. show attaches a listener that maps the SDK's events to
 * the adapter hooks, turning completion into a reward and a close before completion into a skipped
 * reward.
 */
package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.ads.Ad;
import kotlin.jvm.internal.Intrinsics;

public final class DioInterstitialAd extends ActivityAdAdapter {
    private final Ad ad;
    private final int viewType;
    /**
     * Set once the ad reports completion, and read on close to tell a finished view from one cut
     * short.
     */
    private boolean completed;

    public DioInterstitialAd(Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        this.ad = ad;
        this.viewType = 51;
    }

    @Override
    public void release() {
    }

    @Override
    public boolean show(Context context, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // If the user closes before the end, onClosed sees completed as false and calls
        // onRewardSkipped, then onClose. After a completed play, onReward(0.0f, "") has already
        // fired, so closing only calls onClose.
        this.ad.setEventListener(new com.calsavex.ads.listeners.AdEventListener() {
            @Override
            public void onClosed(Ad ad) {
                if (!completed) {
                    onRewardSkipped();
                }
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
                completed = true;
                onReward(0.0f, "");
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
}
