package app.discover.adapter

/** Timing of the app's start: the named moments of the splash, whether it timed out, and the event they are reported under. */
object StartupTrace {
    val timestamps: MutableMap<String, Long> = LinkedHashMap()
    var isTimedOut: Boolean = false
    var isReported: Boolean = false
    val eventName: String = "app_startup"
    val params: Map<String, Any?>
        get() = timestamps + ("timed_out" to isTimedOut)
}
