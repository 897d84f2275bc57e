package com.teltavik.fiction.read.story.book.common.base.utils

import android.view.View
import app.discover.adapter.ClickThrottle

/**
 * Guards against repeated taps, through the app's one [ClickThrottle] (so a tap counted here also
 * counts for screens that ask the throttle directly).
 */
object ClickUtils {
    @JvmField val Companion: ClickUtils = this

    private const val DEFAULT_INTERVAL = 1000L

    /** True when [view] (or, with none, any view) was tapped less than [timeMs] ago: drop this tap. */
    @JvmStatic
    fun isFastClick(timeMs: Long, view: View?): Boolean = ClickThrottle.isDuplicateClick(timeMs, view)

    @JvmStatic fun isFastClick(): Boolean = isFastClick(DEFAULT_INTERVAL, null)

    @JvmStatic fun isDuplicateClick(timeMs: Long, view: View?): Boolean = isFastClick(timeMs, view)

    /** True when at least [timeMs] passed since the last tap: let this one through. */
    @JvmStatic
    fun isValidClick(timeMs: Long): Boolean = ClickThrottle.isThrottleElapsed(timeMs)

    @JvmStatic fun isValidClick(): Boolean = isValidClick(DEFAULT_INTERVAL)
    @JvmStatic fun canClick(): Boolean = isValidClick(DEFAULT_INTERVAL)
    @JvmStatic fun isClickAllowed(): Boolean = isValidClick(DEFAULT_INTERVAL)

    // Default-argument forms named by Java callers: bit 1 of the mask means the default interval.
    @JvmStatic
    fun isValidClick(self: ClickUtils?, timeMs: Long, mask: Int, marker: Any?): Boolean =
        isValidClick(if (mask and 1 != 0) DEFAULT_INTERVAL else timeMs)

    @JvmStatic
    fun isDuplicateClick(self: ClickUtils?, timeMs: Long, mask: Int, marker: Any?): Boolean =
        isFastClick(if (mask and 1 != 0) DEFAULT_INTERVAL else timeMs, null)
}
