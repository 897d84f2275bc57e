package app.discover.adapter

/**
 * The screens' event helper: names an event, gathers its parameters and hands it to the app's
 * tracker ([app.discover.adapter.Analytics.record]). Reached as INSTANCE, instance, Companion,
 * companion, analytics or Analytics: all are this one object.
 */
object ScreenEventTracker {
    @JvmField val instance: ScreenEventTracker = this
    @JvmField val Companion: ScreenEventTracker = this
    @JvmField val companion: ScreenEventTracker = this
    @JvmField val analytics: ScreenEventTracker = this
    @JvmField val Analytics: ScreenEventTracker = this

    private const val TAG = "Analytics2"

    @Volatile private var enabled = true
    @Volatile private var debug = false

    /** While disabled, events are dropped. */
    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /** While on, each event handed on is also logged. */
    @JvmStatic
    fun setDebug(value: Boolean) {
        debug = value
    }

    /** Hands [event] with a copy of [params] (null values left out) to the app's tracker. */
    @JvmStatic
    fun track(event: String?, params: Map<String, *>?) {
        if (!enabled || event.isNullOrEmpty()) return
        val args = HashMap<String, Any>()
        params?.forEach { (key, value) -> if (value != null) args[key] = value }
        if (debug) AppLogger.d(TAG, "$event $args")
        app.discover.adapter.Analytics.record(event, args)
    }

    @JvmStatic fun track(event: String?) = track(event, null)

    @JvmStatic fun trackEvent(event: String?, params: Map<String, *>?) = track(event, params)

    @JvmStatic fun trackEvent(event: String?, key: String, value: Any?) = track(event, mapOf(key to value))

    @JvmStatic fun track(event: String?, key: String, value: Any?) = track(event, mapOf(key to value))

    @JvmStatic fun trackEventMap(event: String?, params: Map<String, *>?) = track(event, params)

    @JvmStatic fun logEvent(event: String?, params: Map<String, *>?) = track(event, params)

    @JvmStatic fun report(event: String?, params: Map<String, *>?) = track(event, params)
}
