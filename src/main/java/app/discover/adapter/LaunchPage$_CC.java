/*
 * Static empty bodies for LaunchPage's default onPause, onResume and onDestroy;
 * LaunchPageImpl.onPause calls one.
 */
package app.discover.adapter;

public final class LaunchPage$_CC {
    public static void $default$onPause(LaunchPage _this) {
    }

    public static void $default$onResume(LaunchPage _this) {
    }

    public static void $default$onDestroy(LaunchPage _this) {
    }
}
