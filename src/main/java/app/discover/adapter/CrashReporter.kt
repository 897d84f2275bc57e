package app.discover.adapter

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reporting for caught failures: each line and exception goes to the log, and to Firebase
 * Crashlytics once Firebase has been initialized in this process.
 */
class CrashReporter private constructor() {

    /** A breadcrumb line, "key: value", kept with the next report. */
    fun log(key: String?, value: String?) {
        val line = "$key: $value"
        AppLogger.log(TAG, line)
        crashlytics()?.log(line)
    }

    /** A caught exception, recorded as a non-fatal report. */
    fun report(e: Throwable) {
        AppLogger.log(TAG, Log.getStackTraceString(e))
        crashlytics()?.recordException(e)
    }

    private fun crashlytics(): FirebaseCrashlytics? {
        if (!AppContextHolder.hasContext()) return null
        if (FirebaseApp.getApps(AppContextHolder.app()).isEmpty()) return null
        return FirebaseCrashlytics.getInstance()
    }

    companion object {
        private const val TAG = "CrashReporter"

        @JvmStatic
        val instance: CrashReporter = CrashReporter()
    }
}
