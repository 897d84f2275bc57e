package feature.taskcenter

import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics

/** Home's events go to the app's tracker; a user property goes to Firebase, as elsewhere in the app. */
object AnalyticsHelper {
    fun logEvent(event: String, params: Map<String, Any>) = ScreenEventTracker.logEvent(event, params)

    fun setUserProperty(name: String, value: Any) {
        FirebaseAnalytics.getInstance(AppContextHolder.getContext()).setUserProperty(name, value.toString())
    }
}
