/*
 * Defines the contract for an ad controller keyed by integer ad ids: setup and initialization,
 * show and hide calls, lookups of ads that are already available, and load, showBanner and
 * showInterstitial calls that answer through the nested listener types. The three listener
 * interfaces share the empty AdListener2 supertype so that one holder can keep any of them. AdKeys
 * supplies five fixed key strings through the shared KEYS constant, and an implementation picks
 * one of them in getRegion.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface AdController {

    interface LoadListener extends AdListener2 {
        void onLoaded(MrecNativeAd mrecNativeAd);
        void onFailed();
    }
    interface BannerListener extends AdListener2 {
        void onLoaded(BigNativeAd bigNativeAd);
        void onFailed();
    }
    interface InterstitialListener extends AdListener2 {
        void onLoaded(PurchaseItem item);
        void onFailed();
    }
    /**
     * Shared single instance, so implementations read keys as KEYS.getPrimaryKey() and so on
     * without building an AdKeys of their own.
     */
    AdKeys KEYS = AdKeys.INSTANCE;

    @Nullable
    BillingApi getSettings();

    /**
     * Empty supertype of the three listener kinds; code that stores a listener as AdListener2 must
     * cast it back to the kind it expects when reading it.
     */
    interface AdListener2 {}

    void clearAll();

    void show(int adId, @Nullable AdShowCallback callback);

    void show(int adId, @Nullable AdShowCallback callback, @Nullable Map<String, ?> params);

    void show(int adId);

    void hide(int adId);


    @Nullable
    MrecNativeAd getLoadedAd(int adId);


    @Nullable
    SubscriptionInfo getAdData(int adId);

    @Nullable
    BigNativeAd getBanner(int adId);

    @Nullable
    PurchaseItem getInterstitial(int adId);

    void showBanner(int adId, @NonNull ViewGroup container, @Nullable FirstCallback firstCallback, @Nullable BannerListener bannerListener,boolean shouldViction, @Nullable Map<String, ?> params);

    void load(int adId, @NonNull LoadListener listener);

    void showInterstitial(@NonNull Context context, int adId, @Nullable ProgressListener progressListener, @Nullable FirstCallback firstCallback, @Nullable SecondCallback secondCallback, @Nullable InterstitialListener interstitialListener, boolean shouldVictim, @Nullable Map<String, ?> params, @Nullable String marker);

    void initialize(@NonNull InitCallback callback);

    @NonNull
    String getRegion();
    boolean isReady(int adId);

    interface InitCallback {
        void onReady();

        void onNotReady();
    }
    /**
     * Each key is computed once, when the class is initialized, and the private constructor keeps
     * INSTANCE the only object of this class.
     */
    final class AdKeys {
        static final AdKeys INSTANCE = new AdKeys();

        private static final String primaryKey = StringDecryptor.decrypt("");

        private static final String secondaryKey = StringDecryptor.decrypt("");
        private static final String tertiaryKey = StringDecryptor.decrypt("");
        private static final String quaternaryKey = StringDecryptor.decrypt("");
        private static final String quinaryKey = StringDecryptor.decrypt("");

        private AdKeys() {}

        @NonNull public final String getPrimaryKey() { return primaryKey; }

        @NonNull public final String getSecondaryKey() { return secondaryKey; }

        @NonNull public final String getTertiaryKey() { return tertiaryKey; }

        @NonNull public final String getQuaternaryKey() { return quaternaryKey; }

        @NonNull public final String getQuinaryKey() { return quinaryKey; }
    }

}
