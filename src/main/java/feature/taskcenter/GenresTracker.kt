package feature.taskcenter

import app.discover.adapter.Analytics2

/** Where the user entered the genres pages from, reported once per entry. */
object GenresTracker {
    fun setEnterSource(source: String) = Analytics2.track("genres_enter", mapOf("source" to source))
}
