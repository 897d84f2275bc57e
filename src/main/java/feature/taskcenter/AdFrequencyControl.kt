package feature.taskcenter

import app.discover.adapter.FreeAdManager
import app.discover.adapter.KeyValueStore

/**
 * Whether home may show its enter and exit ads: not while an ad-free period runs (started by the
 * "main" push, FreeAdManager.maxDuration long) and not for a user whose ads are removed.
 */
class AdFrequencyControl private constructor() {
    private var freeAdUntil = 0L

    companion object {
        private const val KEY_FREE_AD_UNTIL = "HOME_FREE_AD_UNTIL"
        private val single by lazy { AdFrequencyControl() }

        fun getInstance(): AdFrequencyControl = single
    }

    /** Picks up a stored ad-free period and the reader's ad-free countdown. */
    fun initialize() {
        freeAdUntil = KeyValueStore.get("TASK_CENTER_KV_NAME").getLong(KEY_FREE_AD_UNTIL, 0L)
        FreeAdManager.instance.initFreeAdCheck()
    }

    fun startFreeAdPeriod() {
        freeAdUntil = System.currentTimeMillis() + FreeAdManager.maxDuration
        KeyValueStore.get("TASK_CENTER_KV_NAME").put(KEY_FREE_AD_UNTIL, freeAdUntil)
    }

    fun canShowEnterAd(): Boolean = System.currentTimeMillis() >= freeAdUntil && !AppState.isAdRemoved()

    fun canShowExitAd(): Boolean = canShowEnterAd()

    /** The sku the free ad-removal card redeems. */
    fun getFreeAdRedeemId(): String? = FreeAdManager.instance.getFreeAdRedeem().redeemSkuId

    fun release() = FreeAdManager.instance.stop()
}
