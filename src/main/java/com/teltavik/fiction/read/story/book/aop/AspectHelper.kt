package com.teltavik.fiction.read.story.book.aop

import app.discover.adapter.AppLogger
import java.util.HashMap

/**
 * Calls to [startWatchProcessTime] and [endWatchProcessTime] are intercepted by [AspectTrace],
 * which records the elapsed time between the two calls for the same key.
 */
object AspectHelper {

    const val PATH_AD_TIME = "path_ad_speed"

    fun startWatchProcessTime(
        key: String, path: String, count: Int = 100, threshold: Double = 0.2,
        samplingRate: Int = 60, usageMap: HashMap<String, Any>? = null
    ) {
        // Only logs; AspectTrace does the timing, so the parameters go unread here.
        AppLogger.log(PATH_AD_TIME, "startWatchProcessTime first")
    }

    fun endWatchProcessTime(key: String, usageMap: HashMap<String, Any>? = null) {
        AppLogger.log(PATH_AD_TIME, "endWatchProcessTime first")
    }

    /**
     * Calls passing only a key resolve here, as Kotlin prefers the overload needing no defaults.
     */
    fun endWatchProcessTime(key: String) {
    }
}
