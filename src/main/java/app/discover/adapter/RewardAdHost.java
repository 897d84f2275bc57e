/*
 * Contract for a host that places a reward ad in containers for an activity and book, with
 * padding, an offset range, loading by unit id, a readiness check, and release and destroy steps.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.ViewGroup;

public interface RewardAdHost {
    public void attach(String adType,
                       ViewGroup container,
                       ViewGroup rewardContainer,
                       AdDisplayCallback interstitialAd,
                       Activity activity,
                       String bookId);
    public void setPadding(int paddingLeft, int paddingTop);
    /**
     * The three-value overload takes top, left and right padding, in that order, unlike the
     * two-value form.
     */
    public void setPadding(int paddingTop, int paddingLeft, int paddingRight);
    public void load(String unitId, boolean autoAdLoading);
    public void setRange(int startOffset, int endOffset, int bookId);
    public void setRange(int startOffset, int endOffset);
    public boolean isReady();
    public void release();
    public void destroy();

    // No-op default implementations for the optional methods.
    public static final class RewardAdDefaults {
        /**
         * Static no-op helpers that ignore the host passed to them; isReady here always answers
         * false.
         */
        public static void destroy(RewardAdHost rewardAdHost) {
        }

        public static void release(RewardAdHost rewardAdHost) {
        }

        public static void setPadding(RewardAdHost rewardAdHost, int paddingLeft, int paddingTop) {
        }

        public static void setRange(RewardAdHost rewardAdHost, int startOffset, int endOffset) {
        }

        public static boolean isReady(RewardAdHost rewardAdHost) {
            return false;
        }
    }
}
