package feature.taskcenter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.discover.adapter.AppContextHolder
import app.discover.adapter.AppEventBus
import app.discover.adapter.AppEvent

/**
 * Tells home when it comes back after the whole app was in the background: it counts the app's
 * started screens, and a home start after that count fell to zero posts MAIN_BACK_FROM_BACKGROUND.
 */
class AppLifecycleTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var wentToBackground = false

    companion object {
        // First asked for from home's onStart, so home itself is the one screen started then.
        private val shared: AppLifecycleTracker by lazy {
            AppLifecycleTracker().also {
                it.startedActivities = 1
                AppContextHolder.getApp().registerActivityLifecycleCallbacks(it)
            }
        }

        fun getInstance(): AppLifecycleTracker = shared
    }

    fun onMainStart() {
        if (wentToBackground) {
            wentToBackground = false
            AppEventBus.post(AppEvent.MAIN_BACK_FROM_BACKGROUND)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        if (startedActivities <= 0) {
            startedActivities = 0
            wentToBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
