package app.discover.adapter

/**
 * Switch for the reader's native ad when reading offline: a server-assigned feature flag, off
 * until the server sets it.
 */
object NativeAdConfig {
    fun isOfflineEnabled(bookId: Int?): Boolean = FeatureFlags.isEnabled("native_ad_offline")
}
