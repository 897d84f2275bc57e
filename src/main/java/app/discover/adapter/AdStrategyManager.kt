package app.discover.adapter

/** The ad strategy switch: a server-assigned feature flag, off until the server sets it. */
class AdStrategyManager private constructor() {
    fun isStrategyEnabled(): Boolean = FeatureFlags.isEnabled("ad_strategy")

    companion object {
        private val shared = AdStrategyManager()

        fun getInstance(): AdStrategyManager = shared
    }
}
