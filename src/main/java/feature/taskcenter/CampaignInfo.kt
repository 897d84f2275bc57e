package feature.taskcenter

import app.discover.adapter.CampaignStore
import app.discover.adapter.FeatureFlags

/**
 * Home's reading of the install campaign (CampaignStore): the book the campaign points at, and
 * whether home has already opened it.
 */
object CampaignInfo {
    @Volatile
    private var campaignHandled = false

    /** The campaign's book id as stored, "" when there is none. */
    fun getCampaignBookId(): String = CampaignStore.campaignBookInfo

    /** The campaign's book id as a number, null when there is no campaign book. */
    fun getLandingBookId(): Int? = CampaignStore.getCampaignBookInfoAsInt()

    /** An organic install, or a campaign without a book bid. */
    fun isNoBid(): Boolean = CampaignStore.isOrganicOrNoBid

    fun isCampaignHandled(): Boolean = campaignHandled

    fun setCampaignHandled(handled: Boolean) {
        campaignHandled = handled
    }

    /** Comics open as their web page when the server turned this on. */
    fun isComicH5Enabled(): Boolean = FeatureFlags.isEnabled("comic_h5")

    /** A web-page landing campaign keeps the reader closed; the landing page shows the book. */
    fun shouldSkipReader(): Boolean = CampaignStore.isWebpageLanding
}
