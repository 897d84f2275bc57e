package feature.taskcenter

import app.discover.adapter.JoyLandingState

/**
 * Home's access to the partner-app landing (JoyLandingState): loading its detail, and a request
 * that waits for the next home resume.
 */
object JoyLandingManager {
    @Volatile
    private var pendingRequest = false

    fun request(type: String) = request(type) {}

    fun request(type: String, onLoaded: (Boolean) -> Unit) =
        JoyLandingState.INSTANCE.fetchLandingDetail(type) { success -> onLoaded(success); Unit }

    fun isJoyLandingAvailable(): Boolean = JoyLandingState.INSTANCE.isLandingAvailable()

    fun canShowJoyLanding(): Boolean = JoyLandingState.INSTANCE.shouldShowLandingPop()

    fun isPendingRequest(): Boolean = pendingRequest

    fun setPendingRequest(pending: Boolean) {
        pendingRequest = pending
    }
}
