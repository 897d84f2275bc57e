/*
 * Declares the show call a reward presenter implements, plus a static helper for callers that
 * leave out the loading view.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

public interface RewardAdDisplayer {

    void tryToShowRewardAd(Activity activity, View view, RewardAdType rewardAdType, NFullLoadingView nFullLoadingView, String str);

    public static final class RewardAdDisplayerDefaults {
        /**
         * With a null obj, bit 8 of the mask replaces the loading view with null before
         * delegating; a non-null obj throws UnsupportedOperationException.
         */
        public static void tryToShowRewardAd(RewardAdDisplayer rewardAdDisplayer, Activity activity, View view, RewardAdType rewardAdType, NFullLoadingView nFullLoadingView, String str, int i, Object obj) {
            if (obj == null) {
                if ((i & 8) != 0) {
                    nFullLoadingView = null;
                }
                rewardAdDisplayer.tryToShowRewardAd(activity, view, rewardAdType, nFullLoadingView, str);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryToShowRewardAd");
        }
    }
}
