package feature.taskcenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.discover.adapter.ScreenEventTracker

/** While home is visible (screen-monitor experiment), reports the screen turning off and on. */
class ScreenStateMonitor private constructor() : BroadcastReceiver() {
    private var registered = false

    companion object {
        private val shared by lazy { ScreenStateMonitor() }

        fun getInstance(): ScreenStateMonitor = shared
    }

    fun register(context: Context) {
        if (registered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        context.applicationContext.registerReceiver(this, filter)
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        context.applicationContext.unregisterReceiver(this)
        registered = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state = if (intent.action == Intent.ACTION_SCREEN_OFF) "off" else "on"
        ScreenEventTracker.track("home_screen_state", mapOf("state" to state))
    }
}
