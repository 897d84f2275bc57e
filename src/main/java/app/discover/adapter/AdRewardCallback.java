package app.discover.adapter;

/**
 * Hears that a rewarded ad item's ad was seen, so the reward it stands for can be given (LoadedAd.setRewardCallback).
 */
public interface AdRewardCallback {
    void onReward();
}
