package feature.taskcenter

import app.discover.adapter.FeatureFlags
import app.discover.adapter.FeedsUpdateHelper

/**
 * Home's view of the feeds (search) tab: whether the server turned it on, whether it was shown and
 * whether it has an update (FeedsUpdateHelper keeps both), and which tab home is on.
 */
object FeedsManager {
    @Volatile
    private var currentPage = ""

    fun isFeedsEnabled(): Boolean = FeatureFlags.isEnabled("feeds")

    fun isFeedsNewTagEnabled(): Boolean = FeatureFlags.isEnabled("feeds_new_tag")

    fun setCurrentPage(page: String) {
        currentPage = page
    }

    fun isSearchShown(): Boolean = FeedsUpdateHelper.INSTANCE.isFeedsTabShow()

    fun setSearchShown(shown: Boolean) = FeedsUpdateHelper.INSTANCE.setFeedsTabShow(shown)

    fun hasSearchUpdate(): Boolean = FeedsUpdateHelper.INSTANCE.isFeedsTabRedPointShow()

    fun setSearchUpdate(update: Boolean) = FeedsUpdateHelper.INSTANCE.setFeedsTabRedPointShow(update)
}
