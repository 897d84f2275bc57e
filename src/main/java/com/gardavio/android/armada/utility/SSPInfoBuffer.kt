/*
 * Collects SspInfo items in one process-wide list held by the companion and hands copies of it to
 * a background AsyncTask that posts them in bulk. Items enter through addSspInfo, which flushes at
 * 15 items and arms an 8-second timer on a dedicated HandlerThread. The timer, flushImpressions
 * and the app's ON_STOP event also flush. Every flush and every add runs under the lock of the
 * single instance, so adding, copying and clearing never interleave. The send task puts one
 * advertising id on every item, logs counts, then tries the stats request up to three times.
 */
package com.gardavio.android.armada.utility

import android.os.AsyncTask
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.discover.adapter.HttpClient
import com.gardavio.android.armada.http.StatUrl
import com.gardavio.android.armada.sdk.ArmadaSdk
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Collections
import java.util.LinkedList
import app.discover.adapter.Logger

/**
 * A buffer for collecting ssp stat info, and sending the data periodically.
 *
 * The policy is:
 * 1. Buffer will be sent automatically when buffer size reaches 15 or reach check interval.
 * 2. When impression happens, should flush buffer no matter buffer full or reach check interval.
 */
class SSPInfoBuffer private constructor() {

    /**
     * Sends whatever is buffered regardless of size or timer; an empty buffer makes it a no-op.
     */
    fun flushImpressions() {
        flush(BufferTrigger.SSP_IMPRESSION)
    }

    /**
     * Stamps firstAddTime only when an item lands in an empty buffer, so the send log measures
     * wait_time from that item. Adding the 15th item flushes at once. A timer is armed only when
     * none is pending, and other flushes do not cancel it, so it fires 8000 ms after it was armed.
     * For example, items added at 0 s and 5 s are both sent at 8 s unless another flush comes
     * first.
     */
    @Synchronized
    fun addSspInfo(sspInfo: SspInfo) {
        // record the wait time of the first ssp info
        if (buffer.isEmpty()) {
            Companion.firstAddTime = System.currentTimeMillis()
        }

        buffer.add(sspInfo)
        // flush when buffer size reaches the maximum
        if (buffer.size == MAX_BUFFER_SIZE) {
            flush(BufferTrigger.MAX_BUFFER_SIZE)
        }

        // check interval
        if (pendingCheckTask == null) {
            val task = Runnable { onCheckInterval() }
            pendingCheckTask = task
            // send buffer once the check interval has passed.
            handler.postDelayed(task, CHECK_INTERVAL)
        }

        ArmadaSdk.eventLogger?.logEvent("SSP_BUFFER_ADD", mapOf(
            Pair("ad_space", sspInfo.sourceId),
            Pair("placement_id", sspInfo.placementId ?: ""),
            Pair("type", sspInfo.sspStatisticType),
            Pair("ssp_id", sspInfo.sspId)
        ))
    }

    /**
     * Hands the task a LinkedList copy before clearing, so the background send works on its own
     * list while new items go into the emptied shared one.
     */
    @Synchronized
    private fun flush(trigger: BufferTrigger) {
        if (buffer.isEmpty()) {
            return
        }

        SendBufferTask(trigger).executeOnExecutor(
            ThreadPoolProvider.getExecutor(),
            LinkedList(buffer)
        )

        clearBuffer()
    }

    private fun clearBuffer() {
        buffer.clear()
    }

    companion object {
        const val MAX_BUFFER_SIZE = 15
        /**
         * 4 * 2 * 1000 = 8000 ms between arming the timer and its flush.
         */
        const val CHECK_INTERVAL = (4 * 2 * 1000).toLong()

        /**
         * Non-null while a timer callback is queued on the handler; only onCheckInterval resets
         * it.
         */
        private var pendingCheckTask: Runnable? = null
        @JvmField
        val instance = SSPInfoBuffer()
        /**
         * Shared by the whole process. The synchronizedList wrapper guards single calls, while
         * multi-step sequences depend on the instance lock.
         */
        private var buffer: MutableList<SspInfo> = Collections.synchronizedList(LinkedList())
        private var firstAddTime: Long = 0
        private var handler: Handler

        /**
         * Runs once, when the companion is first used: starts the thread that runs timer callbacks
         * and posts the observer registration to the main looper, because lifecycle observers must
         * be added on the main thread.
         */
        init {
            val thread = HandlerThread("ssp_info_buffer")
            thread.start()
            handler = Handler(thread.looper)

            val h = Handler(Looper.getMainLooper())
            h.post { registerLifecycleObserver() }
        }

        /**
         * ProcessLifecycleOwner sends ON_STOP when the app as a whole leaves the foreground; the
         * buffer is then flushed with trigger ENTER_BACKGROUND.
         */
        private fun registerLifecycleObserver() {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object  :LifecycleObserver{

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onAppEnterBackgound() {
                    instance.flush(BufferTrigger.ENTER_BACKGROUND)
                }
            })
        }

        fun getFirstAddTime(): Long {
            return firstAddTime
        }

        /**
         * Runs on the handler thread. Clearing pendingCheckTask under the instance lock lets the
         * next addSspInfo arm a new timer.
         */
        private fun onCheckInterval() {
            // check buffer from last flush.
            synchronized(instance) {
                pendingCheckTask = null
                instance.flush(BufferTrigger.CHECK_INTERVAL)
            }
        }
    }

    enum class BufferTrigger {
        MAX_BUFFER_SIZE,
        CHECK_INTERVAL,
        SSP_IMPRESSION,
        ENTER_BACKGROUND
    }

    /**
     * Runs on the executor from ThreadPoolProvider; the trigger is used only in the send log.
     */
    private class SendBufferTask internal constructor(trigger: BufferTrigger) :
        AsyncTask<LinkedList<SspInfo>, Void, Void>() {

        private var trigger: BufferTrigger? = null

        init {
            this.trigger = trigger
        }

        /**
         * Does nothing unless the SDK is initialized and has a host context; input[0] is the
         * copied batch.
         */
        override fun doInBackground(vararg input: LinkedList<SspInfo>): Void? {
            val context = ArmadaSdk.hostContext
            if (ArmadaSdk.isInitialized && context != null) {

                // buffer of user data will be send in bulk,
                // for the GAID, we need to UPDATE all items of section.
                // which means only need one GAID for all items.
                val buffer = input[0]
                // One advertising id lookup serves the whole batch; a failure or a blank id leaves
                // each item's gaid as it was.
                var gaid: String? = null
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(
                        context
                    )
                    gaid = adInfo.id
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                for (item in buffer) {
                    // must update items to use spec.v2 url setting
                    item.useV2Url = true
                    if (gaid != null && !gaid.isBlank()) {
                        item.gaid = gaid
                    }
                }

                // set event logs
                val requestCount = buffer.count { it.sspStatisticType == 1 }
                // Type 1 items count toward request_count and type 2 items toward fill_count;
                // tu_set holds the distinct sourceId values.
                val fillCount = buffer.count { it.sspStatisticType == 2 }
                val tuSet = buffer.map { it.sourceId }.toSet()

                // wait_time reads firstAddTime when the task runs, and a later add to the emptied
                // buffer may already have reset it.
                ArmadaSdk.eventLogger?.logEvent("SSP_BUFFER_SEND", mapOf(
                    Pair("buffer_size", buffer.size),
                    Pair("request_count", requestCount),
                    Pair("fill_count", fillCount),
                    Pair("tu_set", tuSet.toString()),
                    Pair("trigger", trigger!!.name),
                    Pair("wait_time", System.currentTimeMillis() - firstAddTime)
                ))


                if (ArmadaSdk.isDebug) {
                    Logger.debug("send buffer ssp, size=" + buffer.size + " " + buffer.toString())
                }

                // request
                val url = StatUrl.GG_STAT_V2.url ?: return null

                // add ssp stat
                val data = buffer.map { it.params }
                // The request body holds one entry, data, a list of each item's params in buffer
                // order.
                val params = mapOf(Pair("data", data))

                run {
                    // Makes attempts 0, 1 and 2. A successful response breaks out at once; a
                    // non-success code or an exception leads to a 3000 ms pause and the next
                    // attempt. The pause also follows the third failure, and the task then ends
                    // without putting the items back in the buffer.
                    for (i in 0..2) {
                        try {
                            ArmadaSdk.eventLogger?.logEvent("REQUEST_SSPSTAT_V2", mapOf(
                                Pair("status", "request"),
                                Pair("retry", i)
                            ))
                            // The response is closed in both the success and the failure branch.
                            val response = HttpClient.client.request(url, null, params)
                            val code = response.code
                            if (response.isSuccessful) {
                                ArmadaSdk.eventLogger?.logEvent("REQUEST_SSPSTAT_V2", mapOf(
                                    Pair("status", "success"),
                                    Pair("retry", i),
                                    Pair("code", code)
                                ))
                                response.close()
                                break
                            } else {
                                ArmadaSdk.eventLogger?.logEvent("REQUEST_SSPSTAT_V2", mapOf(
                                    Pair("status", "fail"),
                                    Pair("retry", i),
                                    Pair("code", code)
                                ))
                                response.close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ArmadaSdk.eventLogger?.logEvent("REQUEST_SSPSTAT_V2", mapOf(
                                Pair("status", "fail"),
                                Pair("retry", i),
                                Pair("code", -1),
                                Pair("msg", e.message ?: "")
                            ))
                        }

                        try {
                            Thread.sleep(3000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                    }
                }
            }

            // The AsyncTask's result type is Void, so there is nothing to deliver.
            return null
        }
    }
}
