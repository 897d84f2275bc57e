/*
 * A bound service that owns a DebugSession and the modules it lists. A client binds, gets the
 * instance through LocalBinder, calls attachSession, then calls start and stop. The started flag
 * stops either call from repeating. Destroying the service stops the modules and detaches the
 * session.
 */
package com.valtarel.tracker.debug.ui

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import app.discover.adapter.logDebug
import app.discover.adapter.DebugModule
import app.discover.adapter.DebugSession

class DebugUiService : Service() {
    /**
     * Hands out the service object itself, so the caller's cast to LocalBinder works only within
     * the same process.
     */
    private val binder: Binder = LocalBinder()

    private var session: DebugSession? = null
    private var started = false
    private var entries: List<DebugModule> = mutableListOf()

    fun attachSession(session: DebugSession?) {
        this.session = session
        // A null session leaves an empty list, so start and stop act on nothing; the started flag
        // is left as it was.
        entries = session?.modules() ?: mutableListOf()
        this.session?.onAttach()
    }

    fun start() {
        if (started) {
            return
        }
        entries.forEach { it.start() }
        started = true
    }

    fun stop() {
        if (!started) {
            return
        }
        entries.forEach { it.stop() }
        started = false
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onCreate() {
        logDebug("Service", "onCreate")
    }

    override fun onDestroy() {
        logDebug("Service", "onDestroy")
        stop()
        session?.onDetach()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        logDebug("Service", "onTaskRemoved")
        // Asks the service to stop when the app's task is removed; onDestroy then stops the
        // modules and detaches the session.
        stopSelf()
    }

    inner class LocalBinder : Binder() {
        fun getService(): DebugUiService {
            return this@DebugUiService
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DebugUiService::class.java)
        }
    }
}
