package feature.taskcenter

import android.os.SystemClock
import app.discover.adapter.FreeAdManager
import app.discover.adapter.KeyValueStore

/** Starts the reader's ad-free window now: its start goes where FreeAdManager reads it, which then counts it down. */
object AdFreeTimer {
    fun start() {
        KeyValueStore.get("AD_READER_KV_NAME").put("AD_READER_FREE_AD_START_TIME", SystemClock.elapsedRealtimeNanos() / 1000000)
        FreeAdManager.instance.initFreeAdCheck()
    }
}
