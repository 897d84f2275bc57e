package feature.taskcenter

import app.discover.adapter.Analytics2

/** Show events of home's library and discover tabs. */
object PageShowTracker {
    fun trackLibraryShow() = Analytics2.track("library_page", mapOf("action" to "show"))

    fun trackDiscoverShow(source: String, action: String, hasPendingBook: Boolean) =
        Analytics2.track("discover_page", mapOf("action" to action, "source" to source, "pending_book" to hasPendingBook))
}
