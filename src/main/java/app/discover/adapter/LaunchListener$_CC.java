/*
 * Static no-op bodies matching LaunchListener's four default callbacks; each ignores the listener
 * passed in.
 */
package app.discover.adapter;

public final class LaunchListener$_CC {
    public static void $default$onFinish(LaunchListener _this) {
    }

    public static void $default$onSkip(LaunchListener _this) {
    }

    public static void $default$onPauseEvent(LaunchListener _this) {
    }

    public static void $default$onTimeout(LaunchListener _this) {
    }
}
