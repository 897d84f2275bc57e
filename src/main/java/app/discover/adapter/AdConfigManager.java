/*
 * Holds the current ad configuration and falls back to a default built from the stored user id
 * whenever none is set. Replacing the configuration posts a reader event when the chapter-locked
 * reward ad style turns on. shouldRefreshAdsConfig compares the last request time against the
 * configured interval to decide whether the configuration is due for another request.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

public final class AdConfigManager {

    /**
     * Made non-null by the constructor, but setAdsConfig accepts null, so every reader checks it.
     */
    private NPAdsConfig adsConfig;

    public AdConfigManager() {
        ensureAdsConfig();
    }

    /**
     * When no config is held, a new default is built on each call and never stored, so changes
     * made to that instance are lost.
     */
    public final NPAdsConfig getAdsConfig() {
        NPAdsConfig config = adsConfig;
        return config == null
                ? new NPAdsConfig(AppContextHolder.INSTANCE.getUserId(), 0, 0, 0, 0, null, null, 0, 0, 0.0f, System.currentTimeMillis(), 0L, null, 0, null, null, 0)
                : config;
    }

    public final void setAdsConfig(NPAdsConfig config) {
        boolean nowEnabled = false;
        boolean wasEnabled = adsConfig != null && adsConfig.isChapterLockedAdRewardStyle();
        if (config != null && config.isChapterLockedAdRewardStyle()) {
            nowEnabled = true;
        }
        // Notify only when the reward ad style switches from off to on
        if (!wasEnabled && nowEnabled) {
            EventBus.INSTANCE.post(AppEvent.READER_REWARD_AD_ENABLE);
        }
        adsConfig = config;
    }

    /**
     * Null or empty ids are ignored, and nothing happens while no config is held.
     */
    public final void setUserId(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        NPAdsConfig config = adsConfig;
        if (config != null) {
            config.setUserIdentifier(value);
        }
    }

    /**
     * A missing config counts as ads disabled.
     */
    public final boolean isAdsEnabled() {
        NPAdsConfig config = adsConfig;
        return config == null ? false : config.isBannerAdEnabled();
    }

    public final NRCoinsFreeAdRedeem getFreeAdRedeem() {
        return new NRCoinsFreeAdRedeem(0, 0, 0, "30 min", "ads_free_sku_for_free", 0, null, null, null, null, null, null, 4071, null);
    }

    /**
     * The interval is in seconds and defaults to 7200 without a config. For example, 30 seconds
     * gives 30000 ms, which is below 60000, so two hours is used instead. A last request time of 0
     * never triggers a refresh.
     */
    public final boolean shouldRefreshAdsConfig() {
        long lastRequestTime = 0;
        long lastRequestTime2 = adsConfig == null ? lastRequestTime : adsConfig.getLastRequestTime();
        int adRequestInterval = adsConfig == null ? 7200 : adsConfig.getAdRequestInterval();
        int duration = adRequestInterval * 1000;
        // Intervals below one minute fall back to two hours
        if (duration < 60000) {
            duration = 7200000;
        }

        long timeInterval = System.currentTimeMillis() - lastRequestTime2;
        AppLogger.log("NP_AD_FREQUENCY_CONTROL", "check ads config request, lastRequestTime:"
                + lastRequestTime2 + ", timeInterval:" + timeInterval + ", requestInterval:" + duration);
        return lastRequestTime2 > 0 && timeInterval >= duration;
    }

    /**
     * Runs only from the constructor, so a new manager always starts with a default config
     * carrying the current time as its last request time.
     */
    private final void ensureAdsConfig() {
        if (adsConfig == null) {
            adsConfig = new NPAdsConfig(AppContextHolder.INSTANCE.getUserId(), 0, 0, 0, 0, null, null, 0, 0, 0.0f, System.currentTimeMillis(), 0L, null, 0, null, null, 0);
        }
    }
}
