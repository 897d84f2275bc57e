package com.teltavik.fiction.read.story.book.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.discover.adapter.BaseApplication
import app.discover.adapter.LoginManager

/**
 * The app's Application. It keeps the running instance, the launch/session flags and the count of
 * live and started activities that tell whether the app is running and in the foreground.
 */
class NPApplication : BaseApplication() {

    private var liveActivities = 0
    private var startedActivities = 0

    override fun onCreate() {
        instance = this
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                liveActivities++
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
                // The app went to the background: the next page shown comes back from it.
                if (startedActivities == 0) isFromBackground = true
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                liveActivities--
            }
        })
    }

    override fun getAppId(): String = packageName

    fun isLoggedIn(): Boolean = LoginManager.getInstance().isLoggedIn()

    /** Launch flags: whether the last activity is gone (the next start is a fresh launch) and whether a session is open. */
    class LaunchState {
        var isResetLaunch: Boolean = false
        var isSessionActive: Boolean = false
    }

    companion object {
        @JvmField
        var instance: NPApplication? = null

        @JvmField
        val appState = LaunchState()

        /** The app has come back from the background; the discover page reads it on resume and clears it. */
        @JvmStatic
        var isFromBackground: Boolean = false

        /** An activity of the app is alive. */
        @JvmStatic
        fun isAppStarted(): Boolean = (instance?.liveActivities ?: 0) > 0

        @JvmStatic
        fun isAppRunning(): Boolean = isAppStarted()

        /** An activity of the app is started (visible). */
        @JvmStatic
        fun isForeground(): Boolean = (instance?.startedActivities ?: 0) > 0

        @JvmStatic
        fun isInForeground(): Boolean = isForeground()
    }
}
