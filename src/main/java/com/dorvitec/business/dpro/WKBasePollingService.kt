package com.dorvitec.business.dpro

import app.discover.adapter.BaseService
import app.discover.adapter.IPollingService
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process

/**
 * Binds to ProcessMainService and calls its poll every pollInterval (3 s) on a background thread.
 */
internal class WKBasePollingService : BaseService() {

    private var remoteService: IPollingService? = null
    private var handler: Handler? = null

    private val processConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            remoteService = IPollingService.Stub.asInterface(iBinder)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    private val pollingTask = object : Runnable {

        override fun run() {
            val handler = handler
            if (handler != null) {
                val remoteService = remoteService
                // Until the binding connects, a tick skips poll but still reschedules.
                if (remoteService != null) {
                    try {
                        remoteService.poll()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Reschedules itself, so the loop continues as long as handler is non-null.
                handler.postDelayed(this, pollInterval)
            }
        }
    }

    private val mainProcessConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Rebinds each time the main-process service drops, keeping the binding alive.
            bindMainProcessService()
        }
    }

    private fun bindMainProcessService() {
        bindService(
            Intent(this, MainProcessSummonService::class.java),
            mainProcessConnection,
            BIND_AUTO_CREATE
        )
    }

    private fun startPollingThread() {
        val handlerThread = HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        // The first poll runs one interval after start, not immediately.
        handler?.postDelayed(pollingTask, pollInterval)
    }

    override fun onCreate() {
        super.onCreate()

        bindService(
            Intent(this, ProcessMainService::class.java),
            processConnection,
            BIND_AUTO_CREATE,
        )

        // Polling starts without waiting for the binding; early ticks just find remoteService
        // null.
        startPollingThread()
        bindMainProcessService()
    }

    companion object {
        private val threadName = "wwkk-polling"
        val pollInterval = 3000L
    }
}
