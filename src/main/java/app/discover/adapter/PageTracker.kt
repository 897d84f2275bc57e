package app.discover.adapter

import android.os.SystemClock

/**
 * Page events: a page's start (action "enter"), its show with the page's parameters (action
 * "show"), taps on it, and timed traces (the time from startTrace to stopTrace, in ms). Each is
 * handed to [ScreenEventTracker] under the page's name.
 */
object PageTracker {
    @JvmField val TrackingHelper: PageTracker = this

    private val traces = HashMap<String, Long>()

    private fun send(page: String, action: String, params: Map<String, *>?) {
        val args = HashMap<String, Any?>()
        params?.let { args.putAll(it) }
        args["action"] = action
        ScreenEventTracker.track(page, args)
    }

    /** The page [page] started. */
    @JvmStatic fun enterPage(host: Any?, page: String) = send(page, "enter", null)
    @JvmStatic fun onPageCreate(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun onPageStart(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun startPage(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun trackPageStart(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun trackPageEnter(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun trackStart(host: Any?, page: String) = enterPage(host, page)
    @JvmStatic fun start(host: Any?, page: String) = enterPage(host, page)

    /** The page [page] showed, with [params]. */
    @JvmStatic fun trackPage(host: Any?, page: String, params: Map<String, *>?) = send(page, "show", params)
    @JvmStatic fun trackPageView(host: Any?, page: String) = trackPage(host, page, null)
    @JvmStatic fun trackView(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)
    @JvmStatic fun trackPageShow(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)
    @JvmStatic fun onPageLoaded(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)
    @JvmStatic fun reportPage(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)
    @JvmStatic fun trackExposure(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)
    @JvmStatic fun track(host: Any?, page: String, params: Map<String, *>?) = trackPage(host, page, params)

    /** An [action] on [page] ("show", "click"), naming the tapped [click] target if any. */
    @JvmStatic
    fun trackEvent(action: String, click: String?, page: String, params: Map<String, *>?) {
        val args = HashMap<String, Any?>()
        params?.let { args.putAll(it) }
        if (click != null) args["click"] = click
        send(page, action, args)
    }

    /** Default-argument form named by Java callers: mask bit 2 drops [click], bit 8 drops [params]. */
    @JvmStatic
    fun `trackEvent$default`(self: PageTracker?, action: String, click: String?, page: String, params: Map<String, *>?, mask: Int, marker: Any?) =
        trackEvent(action, if (mask and 2 != 0) null else click, page, if (mask and 8 != 0) null else params)

    /** Starts timing [name]. */
    @JvmStatic
    fun startTrace(host: Any?, name: String) {
        synchronized(traces) { traces[name] = SystemClock.elapsedRealtime() }
    }

    /** Ends timing [name] and reports its duration; nothing if it was never started. */
    @JvmStatic
    fun stopTrace(host: Any?, name: String) {
        val start = synchronized(traces) { traces.remove(name) } ?: return
        ScreenEventTracker.track(name, mapOf("duration" to SystemClock.elapsedRealtime() - start))
    }
}
