/*
 * Loads a bid-based MBridge interstitial video using the unit ID and bid token held in TargetInfo.
 * load builds a fresh handler and wraps it in InterstitialVideoWrapper. It attaches an
 * InterstitialVideoAdListener linking that wrapper back to this adapter, then starts loadFromBid,
 * and the listener reports loaded or failed. The handler field is the shared state: each load
 * replaces it, and release clears its cache and drops it. The adapter reports type 87, a 10 s
 * timeout and auto refresh.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialVideoAdapter extends AdSource {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    private MBBidInterstitialVideoHandler handler;

    @Override
    public int getTypeCode() {
        return 87;
    }

    @Override
    @Nullable
    public PlatformSource getPlatformSource() {
        return InterstitialAdSources.mtg;
    }

    @Override
    public long getTimeout() {
        return 10000L;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    public InterstitialVideoAdapter(int priority, @NotNull String placementId, @Nullable TargetInfo targetInfo) {
        super(priority, placementId, targetInfo);
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
    }

    @Override
    public void load(@NotNull Context context, int flags) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Three conditions must all hold: TargetInfo is present, the unit ID is non-empty and the
        // bid token is non-empty. If any fails, control falls through to one reportError and no
        // handler is created.
        if (getTargetInfo() != null) {
            if (!TextUtils.isEmpty(getTargetInfo() == null ? null : getTargetInfo().getUnitId())) {
                if (!TextUtils.isEmpty(getTargetInfo() == null ? null : getTargetInfo().getBidToken())) {
                    TargetInfo unitInfo = getTargetInfo();
                    // The handler gets this source's ad unit ID first and the TargetInfo unit ID
                    // second.
                    MBBidInterstitialVideoHandler newHandler = new MBBidInterstitialVideoHandler(context, getAdUnitId(),
                            unitInfo == null ? null : unitInfo.getUnitId());
                    // A handler from an earlier load is overwritten here without clearing; only
                    // release clears a handler's cache.
                    this.handler = newHandler;
                    newHandler.playVideoMute(1);
                    InterstitialVideoWrapper wrapper = new InterstitialVideoWrapper(this.handler);
                    MBBidInterstitialVideoHandler listenerTarget = this.handler;
                    if (listenerTarget != null) {
                        // The listener is attached before loadFromBid so the load callbacks reach
                        // it.
                        listenerTarget.setInterstitialVideoListener(new InterstitialVideoAdListener(wrapper, this));
                    }
                    MBBidInterstitialVideoHandler loadTarget = this.handler;
                    if (loadTarget != null) {
                        TargetInfo bidInfo = getTargetInfo();
                        loadTarget.loadFromBid(bidInfo != null ? bidInfo.getBidToken() : null);
                    }
                    return;
                }
            }
        }

        reportError(StringDecryptor.decrypt(""));
    }

    @Override
    public void release() {
        MBBidInterstitialVideoHandler current = this.handler;
        if (current != null) {
            // After the field is nulled, a second release finds null and does nothing.
            current.clearVideoCache();
        }

        this.handler = null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
