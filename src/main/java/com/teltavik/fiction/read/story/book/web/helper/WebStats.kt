package com.teltavik.fiction.read.story.book.web.helper

import app.discover.adapter.ScreenEventTracker

/**
 * Reports how a web page's load ended: the stage ("end" or "error"), the time since the page
 * started and its URL, on the same "np_web_page" event the page's show is logged on.
 */
object WebStats {
    @JvmStatic
    fun report(stage: String, durationMs: Long, url: String?) {
        ScreenEventTracker.logEvent("np_web_page", HashMap<String, Any>().apply {
            put("action", stage)
            put("duration", durationMs)
            put("url", url.orEmpty())
        })
    }
}
