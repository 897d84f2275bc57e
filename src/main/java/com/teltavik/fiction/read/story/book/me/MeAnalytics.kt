package com.teltavik.fiction.read.story.book.me

import app.discover.adapter.ScreenEventTracker

/**
 * Events of the me tab's settings screen: each carries the action, the notification permission
 * state, the signed-in user and the entry tapped.
 */
object MeAnalytics {
    @JvmStatic
    @JvmOverloads
    fun trackClick(action: String, notifyEnabled: Boolean, userId: Any?, entry: String = "") {
        ScreenEventTracker.track(
            "me_setting",
            hashMapOf(
                "action" to action,
                "notify_status" to if (notifyEnabled) 1 else 0,
                "user_id" to (userId?.toString() ?: ""),
                "entry" to entry
            )
        )
    }
}
