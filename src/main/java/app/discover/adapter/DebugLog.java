/*
 * Static logging helpers. debugLog writes only when the host app is marked debuggable; logAlways
 * and error write unconditionally. logAndReport both logs and sends an analytics event with the
 * message, the error and the SDK version fields. The debuggable flag is set once by initDebugFlag,
 * and debugLog stays silent until then.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import android.util.Log;

/**
 * DebugLog类用于处理应用程序的调试日志记录。
 * 它提供了方法来初始化调试标记，判断是否为调试模式，以及记录调试和普通日志的功能，
 * 以及上报错误日志。
 */
public class DebugLog {

    /**
     * 用于存储是否为调试模式的布尔值，如果为 null，则尚未初始化。
     */
    private static Boolean debuggable;

    /**
     * 初始化调试标记的方法，该方法根据应用程序的调试标志位状态设置 debuggable 的值。
     * @param context 应用程序的上下文信息。
     */
    public static void initDebugFlag(Context context) {
        // Only the first call with a non-null context sets the flag; missing application info
        // yields false.
        if (context != null && debuggable == null) {
            debuggable = context.getApplicationInfo() != null &&
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    /**
     * 返回是否为调试模式，尚未初始化时返回 false。
     * @return 返回 debuggable 的值，表示是否为调试模式。
     */
    public static boolean isDebuggable() {
        // An uninitialized flag counts as not debuggable.
        return debuggable == null ? false : debuggable;
    }

    /**
     * 记录调试日志的方法，仅在调试模式下输出日志信息。
     * @param tag 日志的标签。
     * @param msg 日志信息。
     */
    public static void debugLog(String tag, String msg) {
        if (isDebuggable()) android.util.Log.d(tag, msg);
    }

    /**
     * Uses the class's simple name as the tag.
     */
    public static void debug(Class<?> source, String msg) {
        debugLog(source.getSimpleName(), msg);
    }

    public static void error(Throwable error) {
        // Logs under a fixed tag, with the throwable's string form as the message and its stack
        // trace attached.
        android.util.Log.e("DebugLog", String.valueOf(error), error);
    }

    /**
     * 记录普通日志的方法，无论是否为调试模式都会输出日志信息。
     * @param tag 日志的标签。
     * @param msg 日志信息。
     */
    public static void logAlways(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
    /**
     * 记录错误日志并通过Analytics上报的方法。
     * @param tag 日志的标签。
     * @param msg 日志信息。
     * @param error 错误信息。
     */
    public static void logAndReport(String tag, String msg, String error) {
        // The log line joins the SDK build, the SDK version, msg and error.
        android.util.Log.d(tag, StringDecryptor.decrypt("")
                + SdkVersion.sdkBuild
                + StringDecryptor.decrypt("")
                + SdkVersion.sdkVersion
                + StringDecryptor.decrypt("")
                + msg
                + StringDecryptor.decrypt("")
                + error);
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), msg);
        params.put(StringDecryptor.decrypt(""), error);
        params.put(StringDecryptor.decrypt(""), SdkVersion.sdkVersion);
        params.put(StringDecryptor.decrypt(""), SdkVersion.sdkBuild);
        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Sends the same message, error and version fields as the log line, plus one extra
        // constant value.
        Analytics.track(StringDecryptor.decrypt(""), params);
    }
}
