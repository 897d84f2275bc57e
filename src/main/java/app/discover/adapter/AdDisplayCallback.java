/*
 * Contract for an embedded ad that loads by unit id, shows against an EmbeddedProduct, reports
 * failure or reward by type, and can be destroyed.
 */
package app.discover.adapter;

public interface AdDisplayCallback {
    public void onFailed(String type);
    public void load(String adUnitId);
    public boolean isReady();
    public void show(String type, EmbeddedProduct vh);
    public void onRewarded(String type, EmbeddedProduct vh);
    public void destroy();

    // No-op default implementations for the optional methods.
    public static final class InterstitialAdDefaults {
        /**
         * Static helpers that ignore their arguments and do nothing; isReady here always answers
         * false.
         */
        public static void destroy(AdDisplayCallback interstitialAd) {
        }

        public static void load(AdDisplayCallback interstitialAd, String adUnitId) {
        }

        public static boolean isReady(AdDisplayCallback interstitialAd) {
            return false;
        }
    }
}
