/*
 * Contract for a banner ad view that is attached to a container and banner container with an
 * AdCallback, then sized and loaded by unit id, optionally with position, chapter and page data.
 * It can then be shown plainly, with reward data or full screen, and finally destroyed.
 */
package app.discover.adapter;

import android.view.ViewGroup;

public interface BannerAdView {
    public void attach(String trafficUnit,
                       ViewGroup container,
                       ViewGroup bannerContainer,
                       AdCallback callback,
                       boolean showLoading);
    public void setSize(int adSizePx, int minAdSize);
    public void show();
    public void load(String unitId);
    public void loadWithPosition(String unitId, int position, int currentChapterId, int totalPages);
    public void showWithReward(boolean isSelected, int canTapNumber, int tabSelectedNumber, int currentChapterId, String sourceType);
    public void showFull(boolean isShow, int tapCount, int openCount, String sourceType);
    public void destroy();

    // No-op default implementations for the optional methods.
    public static final class BannerAdDefaults {
        /**
         * Static no-op helpers; each takes the view as its first argument and ignores every
         * argument it receives.
         */
        public static void show(BannerAdView bannerAdView) {
        }

        public static void setSize(BannerAdView bannerAdView, int width, int height) {
        }

        public static void load(BannerAdView bannerAdView, String adUnitId) {
        }

        public static void showWithReward(BannerAdView bannerAdView, boolean isFirstAd, int lastShownIndex, int currentIndex, int totalPages, String sourceType) {
        }
    }
}
