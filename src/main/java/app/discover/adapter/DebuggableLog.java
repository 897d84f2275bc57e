/*
 * Reads once whether the app's own ApplicationInfo carries the debuggable flag, caches the answer,
 * and lets debug-level logging through only when it is set. Until initDebugFlag runs with a
 * non-null context, isDebug returns false and log prints nothing.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 调试工具类：统一管理 DEBUG 状态和日志输出。
 * 使用方法：
 * 1. 启动时调用 initDebugFlag(Context)。
 * 2. 在代码中通过 DebuggableLog.log(tag, message) 输出调试日志。
 */
public class DebuggableLog {

    /**
     * Null means not yet set. The first non-null context fixes the value, and later calls to
     * initDebugFlag never change it.
     */
    private static Boolean debuggable = null;

    /**
     * 初始化方法，必须在启动时调用一次。
     *
     * @param context 应用上下文
     */
    public static void initDebugFlag(Context context) {
        if (context != null && debuggable == null) {
            debuggable = context.getApplicationInfo() != null
                    && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
    }

    /**
     * 判断当前是否为调试模式。
     * 如果未调用 initDebugFlag(Context)，则永远返回 false。
     */
    public static boolean isDebug() {
        return debuggable == null ? false : debuggable;
    }

    public static void log(String tag, String log) {
        if (isDebug()) {
            Log.d(tag, log);
        }
    }
}
