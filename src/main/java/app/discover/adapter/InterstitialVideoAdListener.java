/*
 * Routes MBridge interstitial-video events to the adapter and wrapper that
 * InterstitialVideoAdapter.load creates together. Video-ready and load-failure events go to the
 * adapter, while show, click and close go to the wrapper. onLoadSuccess, onShowFail, video
 * completion, end card and reward close are ignored. Only onVideoLoadSuccess reports the ad as
 * loaded.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import org.jetbrains.annotations.Nullable;

public final class InterstitialVideoAdListener implements InterstitialVideoListener {
    final InterstitialVideoWrapper wrapper;
    final InterstitialVideoAdapter adapter;

    InterstitialVideoAdListener(InterstitialVideoWrapper wrapper, InterstitialVideoAdapter adapter) {
        this.wrapper = wrapper;
        this.adapter = adapter;
    }

    @Override
    public void onLoadSuccess(@Nullable MBridgeIds ids) {
    }

    /**
     * Loaded is reported only here, when the video is ready, and not in onLoadSuccess. A null
     * wrapper becomes a reportError instead.
     */
    @Override
    public void onVideoLoadSuccess(@Nullable MBridgeIds ids) {
        InterstitialVideoWrapper loaded = this.wrapper;
        if (loaded != null) {
            adapter.notifyLoaded(loaded, null);
        } else {
            adapter.reportError(StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onVideoLoadFail(@Nullable MBridgeIds ids, @Nullable String msg) {
        // A non-empty message becomes notifyLoadFailed with code 0 and that message. An empty or
        // null message becomes reportError with empty text.
        if (!TextUtils.isEmpty(msg)) {
            if (msg != null) {
                adapter.notifyLoadFailed(0, msg);
            }
        } else {
            adapter.reportError("");
        }
    }

    @Override
    public void onAdShow(@Nullable MBridgeIds ids) {
        // Impression, click and close go straight to the wrapper given at construction.
        wrapper.onImpression();
    }

    @Override
    public void onShowFail(@Nullable MBridgeIds ids, @Nullable String message) {
    }

    @Override
    public void onVideoAdClicked(@Nullable MBridgeIds ids) {
        wrapper.onClick();
    }

    @Override
    public void onVideoComplete(@Nullable MBridgeIds ids) {
    }

    @Override
    public void onEndcardShow(@Nullable MBridgeIds ids) {
    }

    @Override
    public void onAdClose(@Nullable MBridgeIds ids, @Nullable RewardInfo info) {
        wrapper.onClose();
    }

    @Override
    public void onAdCloseWithIVReward(@Nullable MBridgeIds ids, @Nullable RewardInfo info) {
    }
}
