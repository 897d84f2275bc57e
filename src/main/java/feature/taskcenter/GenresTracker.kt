package feature.taskcenter

import app.discover.adapter.ScreenEventTracker

/** Where the user entered the genres pages from, reported once per entry. */
object GenresTracker {
    fun setEnterSource(source: String) = ScreenEventTracker.track("genres_enter", mapOf("source" to source))
}
