package feature.taskcenter

import app.discover.adapter.ConfigKey
import app.discover.adapter.FeatureFlags

/**
 * The home screen's experiment checks. A registered div is reported as met (with its group) the
 * moment home registers it; each check reads a feature flag the server set.
 */
object AbTestManager {
    fun registerDiv(div: String) = FeatureFlags.report(div)

    fun isNewRewardExcluded(): Boolean = FeatureFlags.isEnabled("new_reward_excluded")

    fun isNewRewardIncluded(): Boolean = FeatureFlags.isEnabled("new_reward_included")

    fun isScreenMonitorEnabled(): Boolean = FeatureFlags.isEnabled("screen_monitor")

    fun isCampaignReadEnabled(): Boolean = FeatureFlags.isEnabled("campaign_read")

    fun isLandingPageEnabled(): Boolean = FeatureFlags.isEnabled("landing_page")

    fun isEnabled(): Boolean = FeatureFlags.isEnabled("ab_enabled")

    fun isCppChapterEnd(): Boolean = FeatureFlags.isCppChapterEnd()

    fun isOldRcoinUser(): Boolean = FeatureFlags.isOldRcoinUser()

    fun setOldRcoinUser(value: Boolean) = FeatureFlags.setOldRcoinUser(value)

    fun isSpeedMonitorEnabled(): Boolean = FeatureFlags.isEnabled("speed_monitor")

    fun isNoBidLandingEnabled(): Boolean = FeatureFlags.getValue(ConfigKey.DIV_nobid_landingpage_ui) != ConfigKey.GROUP_OFF

    fun isSkuPreloadEnabled(): Boolean = FeatureFlags.isEnabled("sku_preload")

    fun isRewardPreloadEnabled(): Boolean = FeatureFlags.isEnabled("reward_preload")

    fun isSeriesDialogEnabled(): Boolean = FeatureFlags.isEnabled("series_dialog")

    fun isRedeemEntryHidden(): Boolean = FeatureFlags.isEnabled("redeem_entry_hidden")

    fun isHalfPriceSku(): Boolean = FeatureFlags.isEnabled("half_price_sku")

    fun isCampaignAutoOpen(): Boolean = FeatureFlags.isEnabled("campaign_auto_open")

    /**
     * The no-bid landing experiment (DIV_nobid_landingpage_ui): group "0" is the control, any other
     * group is a test group, "2" the compact layout. Its dialog is not offered on a launch without
     * network.
     */
    object NoBidDialogAbTest {
        private var offlineLaunch = false

        private fun group(): String = FeatureFlags.getValue(ConfigKey.DIV_nobid_landingpage_ui)

        fun isTestGroup(): Boolean = group() != ConfigKey.GROUP_OFF

        fun isEnabled(): Boolean = isTestGroup()

        fun isCompact(): Boolean = group() == "2"

        fun isDialogEnabled(): Boolean = isEnabled() && !offlineLaunch

        fun setOfflineLaunch(value: Boolean) {
            offlineLaunch = value
        }
    }
}
