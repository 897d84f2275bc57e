package com.dorvitec.business.dpro

import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.IPollingService
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvitec.business.func.record.activate.ActivateRecorder
import com.dorvitec.business.utils.PrefsStore
import app.discover.adapter.ConfigKeys
import app.discover.adapter.ConsentManager
import java.util.Calendar

internal class ProcessMainService : Service() {

    private val pollingBinder = object : IPollingService.Stub() {
        override fun poll() {
            val appContext = AppContext
            // While blocked, nothing below runs, including the day counters.
            if (appContext.isBlocked()) return

            val holder = AppContext.Components.registry
            val pollingTask = holder.pollingTask
            pollingTask?.poll()

            // The strict check needs more than 24 hours since the last strict run. The check below
            // needs a new calendar day. Both store the time before running the task.
            if (isStrictPollingDue()) {
                appContext.logDebug(TAG, "pollingActionByDay Strict: true")
                PrefsStore.get().putLong(lastPollingStrictKey, System.currentTimeMillis())
                pollingTask?.pollByDay(strict = true)
            }

            if (isPollingDueByDay()) {
                appContext.logDebug(TAG, "pollingActionByDay Strict: false")
                PrefsStore.get().putLong(lastPollingKey, System.currentTimeMillis())
                pollingTask?.pollByDay(strict = false)

                onDailyPolling()
            }

            // pollingManager starts only when the account config has init.switches set to true.
            val isSwitchOn = appContext.accountConfig.init?.isSwitches == true
            if (isSwitchOn) appContext.pollingManager.start()
            ActivateRecorder.instance.refresh()
        }
    }

    override fun onBind(intent: Intent) = pollingBinder

    fun isPollingDueByDay(): Boolean {
        val lastDay = PrefsStore.get().getLong(lastPollingKey, 0L)
        return !lastDay.isSameDay()
    }

    fun isStrictPollingDue(): Boolean {
        val preferences = PrefsStore.get()

        val lastActiveDay = preferences.getLong(lastPollingStrictKey, 0L)
        // A stored time in the future means the clock was set back; restart from now.
        if (System.currentTimeMillis() - lastActiveDay < 0) {
            preferences.putLong(lastPollingStrictKey, System.currentTimeMillis())
        }

        // 24 * 3600 * 1000 = 86,400,000 ms. It fits in Int, and exactly 24 hours is not yet due.
        val result = System.currentTimeMillis() - lastActiveDay > 24 * 3600 * 1000

        return result
    }

    /**
     * 日调查
     */
    private fun onDailyPolling() {
        ActivateRecorder.instance.onPollingDay()

        val prefStore = PrefsStore.get()
        // Counts days on which the daily poll ran, so the first run stores 1.
        val pollingDay = prefStore.getInt(key = "polling_day", defaultValue = 0) + 1
        prefStore.putInt(key = "polling_day", pollingDay)

        val appContext = AppContext
        FirebaseAnalytics.getInstance(appContext.context)
            .setUserProperty("polling_day", pollingDay.toString())
        val stats = appContext.stats
        stats.setIntProperty("polling_day", pollingDay)

        val isGranted = ConsentManager.instance.forContext(appContext.context).isGranted
        // Records consent as "1" for granted and "0" otherwise.
        stats.setProperty(ConfigKeys.instance.pollingKey, if (isGranted) "1" else "0")
    }

    companion object {
        private const val TAG = "wkBasePolling"
        private val lastPollingStrictKey = "last_time_wkbase_polling_by_day_strict"
        private val lastPollingKey = "last_time_wkbase_polling_by_day"
        private val calendar: Calendar = Calendar.getInstance()

        /**
         * Compares year, month and day against now in the default time zone. A stored 0L (never
         * run) falls in 1970, so the first check is due.
         */
        private fun Long.isSameDay(): Boolean {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = this
            val thenYear = calendar[Calendar.YEAR]
            val thenMonth = calendar[Calendar.MONTH]
            val thenMonthDay = calendar[Calendar.DAY_OF_MONTH]

            calendar.timeInMillis = System.currentTimeMillis()
            return thenYear == calendar[Calendar.YEAR] &&
                    thenMonth == calendar[Calendar.MONTH] &&
                    thenMonthDay == calendar[Calendar.DAY_OF_MONTH]
        }
    }
}
