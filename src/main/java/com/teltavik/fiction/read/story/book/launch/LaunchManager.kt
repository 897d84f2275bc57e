package com.teltavik.fiction.read.story.book.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.discover.adapter.AppContextHolder

/**
 * Keeps the name of the screen opened last, so a page coming back to the front can tell which
 * screen the user comes back from. It starts listening when first asked.
 */
object LaunchManager : Application.ActivityLifecycleCallbacks {
    private var lastOpened: String? = null

    init {
        AppContextHolder.getApp().registerActivityLifecycleCallbacks(this)
    }

    /** The canonical class name of the screen opened last, or null before any. */
    @JvmStatic
    fun currentActivityName(): String? = lastOpened

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lastOpened = activity.javaClass.canonicalName
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
