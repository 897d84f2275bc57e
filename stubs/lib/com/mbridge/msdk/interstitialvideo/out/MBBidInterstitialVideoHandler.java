// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
// Every load answers onVideoLoadFail on the main thread; no bid is ever ready.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;

public class MBBidInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int muteMode) {
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onVideoLoadFail(ids, "no fill");
            }
        });
    }

    public boolean isBidReady() {
        return false;
    }

    public void showFromBid() {
        if (listener != null) {
            listener.onShowFail(ids, "no ad");
        }
    }

    public void clearVideoCache() {
    }
}
