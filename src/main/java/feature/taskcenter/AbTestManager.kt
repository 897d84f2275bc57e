package feature.taskcenter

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
}
