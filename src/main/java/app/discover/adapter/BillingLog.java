/*
 * Sends the module's log messages to Android Log, with every tag prefixed by "billingkit--". The
 * one-argument overloads pass an empty tag, so they log under the bare prefix.
 */
package app.discover.adapter;

import android.util.Log;

public class BillingLog {
    public static void debug(String tag, String message) {
        // When BillingEnvironment reports debug mode, debug output goes through info at Log.i
        // level instead of Log.d; verbose below does the same.
        if (BillingEnvironment.getInstance().isDebug()) {
            info(tag, message);
        } else {
            Log.d("billingkit--" + tag, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (BillingEnvironment.getInstance().isDebug()) {
            info(tag, message);
        } else {
            Log.v("billingkit--" + tag, message);
        }
    }

    public static void warn(String tag, String message) {
        Log.w("billingkit--" + tag, message);
    }

    public static void info(String tag, String message) {
        Log.i("billingkit--" + tag, message);
    }

    public static void error(String tag, String message) {
        Log.e("billingkit--" + tag, message);
    }

    public static void info(String message) {
        info("", message);
    }

    public static void error(String message) {
        error("", message);
    }

    public static void debug(String message) {
        debug("", message);
    }

    public static void warn(String message) {
        warn("", message);
    }
}
