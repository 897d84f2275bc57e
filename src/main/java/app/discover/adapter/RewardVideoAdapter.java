/*
 * Adapts a loaded MBridge bid reward-video handler to the activity-ad lifecycle and registers
 * itself as that handler's listener. show plays the ad with the stored bid token and sets the
 * rewarded flag on RewardVideoLoader's companion. An end-card event marks the reward as earned. On
 * close, the adapter reports a skip if no end card was seen, clears the flag, and closes. The load
 * callbacks do nothing.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RewardVideoAdapter extends ActivityAdAdapter implements RewardVideoListener {
    private final MBBidRewardVideoHandler handler;
    private final String bidToken;
    private boolean endcardShown;

    public RewardVideoAdapter(@NotNull MBBidRewardVideoHandler handler, @Nullable String bidToken) {
        super();
        Intrinsics.checkNotNullParameter(handler, StringDecryptor.decrypt(""));
        this.handler = handler;
        this.bidToken = bidToken;
        // The listener is registered after the fields are assigned, so callbacks see the handler
        // and the token.
        handler.setRewardVideoListener(this);
    }

    @Override
    public int getTypeCode() {
        return 54;
    }

    @Override
    public boolean show(@NotNull Context context, @NotNull String placementId) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Both a non-empty bid token and a ready bid are required; otherwise nothing is shown and
        // false is returned.
        if (!TextUtils.isEmpty(this.bidToken) && this.handler.isBidReady()) {
            this.handler.showFromBid(this.bidToken);
            // The flag is set only after showFromBid returns, and onAdClose clears it again.
            RewardVideoLoader.COMPANION.setRewarded(true);
            return true;
        }
        return false;
    }

    @Override
    public void onAdClose(@Nullable MBridgeIds ids, @Nullable RewardInfo reward) {
        // endcardShown is never reset. After one end card, later closes on the same adapter never
        // report a skip.
        if (!this.endcardShown) {
            onRewardSkipped();
        }

        RewardVideoLoader.COMPANION.setRewarded(false);
        onClose();
    }

    @Override
    public void onAdShow(@Nullable MBridgeIds ids) {
        onImpression();
    }

    @Override
    public void onEndcardShow(@Nullable MBridgeIds ids) {
        this.endcardShown = true;
        // The reward is reported with amount 0.0 and an empty label.
        onReward(0.0F, "");
    }

    @Override
    public void onLoadSuccess(@Nullable MBridgeIds ids) {
    }

    @Override
    public void onShowFail(@Nullable MBridgeIds ids, @Nullable String message) {
    }

    @Override
    public void onVideoAdClicked(@Nullable MBridgeIds ids) {
        onClick();
    }

    @Override
    public void onVideoComplete(@Nullable MBridgeIds ids) {
    }

    @Override
    public void onVideoLoadFail(@Nullable MBridgeIds ids, @Nullable String msg) {
    }

    @Override
    public void onVideoLoadSuccess(@Nullable MBridgeIds ids) {
    }

    @Override
    public void release() {
    }
}
