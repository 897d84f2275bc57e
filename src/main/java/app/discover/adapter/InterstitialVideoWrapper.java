/*
 * Shows a loaded MBridge bid interstitial video through its handler and clears the handler's video
 * cache on release. After release, show returns false. Every instance reports type 52.
 */
package app.discover.adapter;

import android.content.Context;

import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialVideoWrapper extends BaseAdWrapper {
    private MBBidInterstitialVideoHandler handler;

    @Override
    public int getTypeCode() {
        return 52;
    }

    public InterstitialVideoWrapper(@Nullable MBBidInterstitialVideoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void release() {
        if (this.handler != null) {
            try {
                if (handler != null) {
                    this.handler.clearVideoCache();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // The handler is dropped even if clearVideoCache throws, so repeated calls do nothing.
            this.handler = null;
        }
    }

    @Override
    public boolean show(@NotNull Context context, @NotNull String placementId) {
        if (this.handler == null) {
            return false;
        }
        try {
            // Returns true only if the handler reports the bid ready and showFromBid returns
            // normally. A NullPointerException is printed, an IllegalStateException is swallowed
            // silently, and both lead to false.
            if (this.handler.isBidReady()) {
                this.handler.showFromBid();
                return true;
            }
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // reported as not shown
        }

        return false;
    }
}
