/*
 * Holds a loaded MAX rewarded ad and its metadata for the ActivityAdAdapter base. show displays
 * the ad only when the SDK reports it ready, release destroys it once, and the constructor ties
 * release to the destruction of the activity it was loaded for. After release the wrapper reports
 * itself overdue.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdWrapper extends ActivityAdAdapter {
    private boolean destroyed;
    private final int sortOrder = 61;
    private final MaxRewardedAd rewardedAd;
    private final MaxAd maxAd;

    @Override
    public void release() {
        // The destroyed flag makes release idempotent, so the destroy hook and any explicit call
        // together destroy the ad only once.
        if (!this.destroyed) {
            this.rewardedAd.destroy();
            this.destroyed = true;
        }

    }

    @Override
    public boolean isOverdue() {
        return this.destroyed;
    }

    @Override
    public String getSourceId() {
        return this.maxAd.getNetworkName();
    }

    @Override
    public double getPlatformPrice() {
        // The price is the revenue scaled by 1000 through MaxAdUtils.
        return MaxAdUtils.getRevenueMicros(this.maxAd);
    }

    @Override
    public int getTypeCode() {
        return this.sortOrder;
    }

    @Override
    public void onExpired() {
        super.onExpired();
    }

    @Override
    public void onReward(float reward, String unitId) {
        Intrinsics.checkNotNullParameter(unitId, StringDecryptor.decrypt(""));
        super.onReward(reward, unitId);
    }

    @Override
    public boolean show(Context context, String adPlacement) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // When the ad is not ready, nothing is shown or tracked and false is returned; a tracker
        // session starts only after showAd is called.
        if (this.rewardedAd.isReady()) {
            this.rewardedAd.showAd(adPlacement);
            AdEventTracker tracker = AdEventTracker.getInstance();
            tracker.startSession();
            return true;
        } else {
            return false;
        }
    }

    public RewardedAdWrapper(Activity activity, MaxRewardedAd rewardedAd, MaxAd maxAd) {
        super();
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(rewardedAd, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(maxAd, StringDecryptor.decrypt(""));
        this.rewardedAd = rewardedAd;
        this.maxAd = maxAd;
        // 页面销毁时释放广告
        MaxAdUtils.runOnDestroy(activity, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                RewardedAdWrapper.this.release();
                return Unit.INSTANCE;
            }
        });
    }
}
