package feature.taskcenter

import app.discover.adapter.PageEventTracker

/** Home's tab-bar events, as PageEventTracker reports them. */
object TabEventTracker {
    fun trackMePage(action: String) = PageEventTracker.instance.trackMeAction(action, null)

    fun trackSearchPage(action: String, position: String, status: String) =
        PageEventTracker.instance.trackTabBar(action, "search", status, position)

    fun trackSearchExposure() = PageEventTracker.instance.trackTabBarShown()
}
