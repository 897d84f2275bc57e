package app.discover.adapter

/** Page statistics: an event on a page, handed to the app's analytics with the page's name. */
object StatTracker {
    @JvmStatic
    fun track(event: String, params: Map<String, Any?>?, page: String) {
        val all = HashMap<String, Any?>()
        if (params != null) all.putAll(params)
        all["page"] = page
        ScreenEventTracker.track(event, all)
    }
}
