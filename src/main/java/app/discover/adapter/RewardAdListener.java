/*
 * Callbacks a rewarded ad backend reports through, covering showing, reward amount and progress,
 * result, close, error and finish.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public interface RewardAdListener {

    /**
     * Static bodies for onRewardAmount and onRewardProgress that do nothing beyond null checks; an
     * implementer can call them to leave those two callbacks empty.
     */
    public static final class DefaultImpls {
        public static void onRewardAmount(RewardAdListener rewardAdListener, double adjustDouble) {
            Intrinsics.checkNotNullParameter(rewardAdListener, "this");
        }

        public static void onRewardProgress(RewardAdListener rewardAdListener, String adType, int progress) {
            Intrinsics.checkNotNullParameter(rewardAdListener, "this");
            Intrinsics.checkNotNullParameter(adType, "adType");
        }
    }

    void onRewardAmount(double percentage);

    void onRewardError(String message);

    void onRewardFinished(String arg1, boolean arg2, int arg3);

    void onRewardGranted(String arg1);

    void onRewardProgress(String arg1, int arg2);

    void onRewardResult(String arg1, boolean arg2);

    void onRewardShown(String arg1);

    void onRewardUserClosed(String arg1);
}
