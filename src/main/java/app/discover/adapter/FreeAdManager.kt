/*
 * Tracks a timed ad-free reading period and serves the cached ads configuration. initFreeAdCheck
 * works out the time left from a stored start time and the 15-minute defaultDuration. When none is
 * left it tries checkImmersiveFreeAd instead. Either path starts a PeriodicTimer that counts
 * freeLeftTime down in 10-second steps; when the count runs out it clears the stored start times
 * and posts READING_NO_FREE_ADS. The remaining methods wrap AdConfigManager, and setAdsConfig also
 * recomputes the free minutes.
 */
package app.discover.adapter

import android.os.SystemClock
import android.text.TextUtils
import com.teltavik.fiction.read.story.book.app.NPApplication
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler

class FreeAdManager {

    /**
     * Remaining ad-free time in milliseconds, set by the check methods and counted down by the
     * timer tick.
     */
    private var freeLeftTime: Long = 0L
    private var freeAdTimer: PeriodicTimer? = null
    private val adsConfigStore: AdConfigManager by lazy { AdConfigManager() }

    /**
     * Stops and reuses an existing timer, or creates one on first use, so repeated checks restart
     * a single timer rather than adding another.
     */
    private fun startTimer() {
        freeAdTimer?.let {
            it.stop()
        } ?: run { freeAdTimer = PeriodicTimer() }

        freeAdTimer?.setDelegate(object : PeriodicTimer.TickListener {
            override fun onTick() {
                // The check runs before the decrement, so the period ends one tick after the value
                // turns non-positive: with 25,000 ms left, the ticks give 15,000, 5,000 and
                // -5,000, and the fourth tick ends it.
                if (freeLeftTime <= 0) {
                    // Reset the startTime
                    KeyValueStore.get("AD_READER_KV_NAME").put("AD_READER_FREE_AD_START_TIME", 0L)
                    KeyValueStore.get("TASK_CENTER_KV_NAME").put("FREE_AD_START_SYSTEM_TIME", 0L)
                    // With both keys zeroed, the next initFreeAdCheck takes the branch with no
                    // start time.
                    stopTimer()
                    AppLogger.d(logTag, "free ad end freeLeftTime:" + freeLeftTime / 1000 + " sec")
                    EventBus.INSTANCE.post(AppEvent.READING_NO_FREE_ADS)
                } else {
                    freeLeftTime -= 10000
                    AppLogger.d(logTag, "free ad going freeLeftTime:" + freeLeftTime / 1000 + " sec")
                }
            }
        })

        // The 10000 here matches the 10000 ms subtracted on each tick.
        freeAdTimer?.start(0, 10000)
    }

    private fun stopTimer() {
        freeAdTimer?.clearDelegate()
        freeAdTimer?.stop()
    }

    fun checkImmersiveFreeAd() {
        AppLogger.d(logTag, "immersive read free ad check start")
        if (ImmersiveFreeAd.instance.isImmersiveFreeActive()) {
            AppLogger.d(logTag, "immersive read free ad is going on...")
            // Only a positive remainder starts the countdown.
            freeLeftTime = ImmersiveFreeAd.instance.getRemainingFreeMillis()
            if (freeLeftTime > 0L) {
                startTimer()
                AppLogger.d(
                    logTag,
                    "immersive read free ad start counter, freeLeftTime:" + freeLeftTime / 1000 + " sec"
                )
            }
        }
    }

    fun initFreeAdCheck() {
        AppLogger.d(logTag, "free ad init check start")
        // Milliseconds since boot, taken from the nanosecond elapsed clock divided by 1,000,000;
        // the stored start time is compared against this clock.
        val currentTime: Long = SystemClock.elapsedRealtimeNanos() / 1000000
        val startTime: Long = KeyValueStore.get("AD_READER_KV_NAME")
            .getLong("AD_READER_FREE_AD_START_TIME", -1L)
        AppLogger.d(
            logTag,
            "free ad init check start freeLeftTime:" + freeLeftTime / 1000 + " sec, startTime:" +
                    startTime + ", currentTime:" + currentTime
        )
        if (startTime > 0) {
            // The default length minus the time elapsed: with startTime 1,000,000 and currentTime
            // 1,300,000, 900,000 - 300,000 leaves 600,000 ms, which is ten minutes.
            freeLeftTime = defaultDuration - currentTime + startTime
            if (freeLeftTime > 0) {
                startTimer()
                AppLogger.d(
                    logTag,
                    "free ad init check start freeLeftTime:" + freeLeftTime / 1000 + " sec, startTime:" +
                            startTime + ", currentTime:" + currentTime
                )
            } else {
                freeLeftTime = 0
                AppLogger.d(logTag, "free ad init check no free ad 111")
                /* check immersive free ad */
                checkImmersiveFreeAd()
            }
        } else {
            // A missing (-1) or zeroed start time means there is no regular period, so only the
            // immersive one is checked.
            freeLeftTime = 0
            AppLogger.d(logTag, "free ad init check no free ad 222")
            /* check immersive free ad */
            checkImmersiveFreeAd()
        }
    }

    fun stop() {
        stopTimer()
    }

    fun setAdsConfig(adsConfig: NPAdsConfig?) {
        adsConfigStore.setAdsConfig(adsConfig)
        computeFreeMinutes()
    }

    fun setUserId(userId: String) {
        adsConfigStore.setUserId(userId)
    }

    fun getAdsConfig(): NPAdsConfig {
        return adsConfigStore.getAdsConfig()
    }

    /**
     * Returns the smaller getCostRCoinsNum of the list's first and last entries, or 30 when the
     * list is null or empty.
     */
    fun computeFreeMinutes(): Int {
        // Only the first and last entries are compared, so costs of 60, 45 and 30 give 30. The
        // result, including the default of 30, is handed to ReadRewardManager together with the
        // list, which may be null.
        val adsFreeSkuList: List<NRCoinsFreeAdRedeem>? = getAdsConfig().getAdsFreeSkuList()
        var rminutes = 30
        if (!adsFreeSkuList.isNullOrEmpty()) {
            val lowestMinute = adsFreeSkuList.first()
            val highestMinute = adsFreeSkuList.last()
            if (lowestMinute.getCostRCoinsNum() > highestMinute.getCostRCoinsNum()) {
                rminutes = highestMinute.getCostRCoinsNum()
            } else {
                rminutes = lowestMinute.getCostRCoinsNum()
            }
        }

        ReadRewardManager.getInstance().setFreeAdRedeems(rminutes, adsFreeSkuList)
        return rminutes
    }

    val isFreeAdAllowed: Boolean
        get() {
            return adsConfigStore.getAdsConfig().isAdsFreeEnabled()
        }

    val isFreeAdVip: Boolean
        get() {
            return adsConfigStore.getAdsConfig().isAdsFreeSkuHidden()
        }

    val isFreeAdBanner: Boolean
        get() {
            return adsConfigStore.getAdsConfig().isChapterLockedAdRewardStyle()
        }

    val isNeedConfigRequest: Boolean
        get() {
            return adsConfigStore.isAdsEnabled()
        }

    fun getFreeAdRedeem(): NRCoinsFreeAdRedeem {
        // Prefers the config's free SKU and falls back to the store's own redeem when the config
        // has none.
        var freeAdRedeem: NRCoinsFreeAdRedeem? = adsConfigStore.getAdsConfig().getAdsFreeSkuForFree()
        if (freeAdRedeem == null) {
            freeAdRedeem = adsConfigStore.getFreeAdRedeem()
        }

        return freeAdRedeem
    }

    // Check if it needs to request for new data
    fun requestAdsConfigIfNeeded() {
        // If the app is in foreground, GDPR is accepted and the config is due for refresh
        if (NPApplication.isForeground() && LaunchTracker.isGdprAccepted() &&
            adsConfigStore.shouldRefreshAdsConfig()
        ) {
            AppLogger.d(
                "NP_AD_FREQUENCY_CONTROL",
                "check ads config request, time to request ads config in background"
            )
            NPAccountServiceHandler.startAdsConfigCheck()
        }
    }

    /**
     * Get the frequency of ads
     *
     * @return ads frequency
     */
    fun getAdsFrequency(): Int {
        var rewardAdDivideInterval = adsConfigStore.getAdsConfig().getRewardAdDivideInterval()
        // A zero or negative interval from the config falls back to 10.
        if (rewardAdDivideInterval <= 0) {
            rewardAdDivideInterval = 10
        }
        return rewardAdDivideInterval
    }

    fun loadCachedAdsConfig() {
        val cachedData: String? = KeyValueStore.get("NP_ADS_CONFIG")
            .getString("NP_ADS_CONFIG_DATA", "")
        // A null or empty cache leaves the current config in place. A parsed config goes through
        // setAdsConfig, so the free minutes are recomputed as well.
        if (!TextUtils.isEmpty(cachedData)) {
            val config: NPAdsConfig? = JsonUtils.INSTANCE.fromJson(
                cachedData ?: "",
                NPAdsConfig::class.java
            )
            if (config != null) {
                setAdsConfig(config)
            }
        }
    }

    companion object {
        val defaultDuration: Long by lazy {
            // 15 minutes, or 900,000 ms.
            15 * 60 * 1000L
        }

        val maxDuration: Long by lazy {
            // 120 minutes, or 7,200,000 ms.
            120 * 60 * 1000L
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses get the same
         * FreeAdManager.
         */
        private val instanceHolder: Lazy<FreeAdManager> = lazy { FreeAdManager() }

        val instance: FreeAdManager
            get() = instanceHolder.value

        private val logTag: String = FreeAdManager::class.java.simpleName
    }
}
