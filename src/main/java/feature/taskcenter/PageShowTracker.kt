package feature.taskcenter

import app.discover.adapter.ScreenEventTracker

/** Show events of home's library and discover tabs. */
object PageShowTracker {
    fun trackLibraryShow() = ScreenEventTracker.track("library_page", mapOf("action" to "show"))

    fun trackDiscoverShow(source: String, action: String, hasPendingBook: Boolean) =
        ScreenEventTracker.track("discover_page", mapOf("action" to action, "source" to source, "pending_book" to hasPendingBook))
}
