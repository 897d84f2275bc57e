// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served by the registry): it loads no ad.
// No reward is ever given.
package com.mbridge.msdk.out;

public class RewardInfo {
    private RewardInfo() {
    }
}
