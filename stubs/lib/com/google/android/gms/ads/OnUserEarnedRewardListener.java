// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
