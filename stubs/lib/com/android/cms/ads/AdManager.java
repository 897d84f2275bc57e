// Stand-in for the cms ad SDK's entry (the SDK's core is not in the project): only its rewarded-ad listener, which
// the SDK's rewarded video screen reports to. The stand-in SDK never fills, so no rewarded ad is ever shown.
package com.android.cms.ads;

public final class AdManager {
    private AdManager() {
    }

    public interface RewardedListener {
        void onRewarded();

        void onClosed();

        void onError(AdError error);
    }
}
