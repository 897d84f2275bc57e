/*
 * Singleton logging front end over android.util.Log. The one-argument methods log under the
 * class's fixed TAG, and the two String-tag overloads of debug and info log under a tag the caller
 * passes. The AdPlacementConfig overloads log under TAG, with the placement's ad type put in front
 * of the message by formatMessage. Each public method rejects null arguments through Intrinsics
 * before logging, so a null argument throws instead of being printed.
 */
package app.discover.adapter;

import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public final class AdLog {
    public static final AdLog INSTANCE = new AdLog();
    /**
     * Shared tag for every log call except the two overloads that take their own tag.
     */
    private static final String TAG = StringDecryptor.decrypt("");

    private AdLog() {
    }

    /**
     * Puts the ad type in square brackets straight before the message, with no space: ad type X
     * and message "loaded" give "[X]loaded".
     */
    private final String formatMessage(AdPlacementConfig pack, String msg) {
        return "[" + pack.getAdType() + "]" + msg;
    }

    public final void debug(String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.d(TAG, msg);
    }

    public final void error(String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.e(TAG, msg);
    }

    public final void info(String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.i(TAG, msg);
    }

    public final void verbose(String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.v(TAG, msg);
    }

    public final void warn(String msg) {
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.w(TAG, msg);
    }

    /**
     * Here the caller's tag replaces TAG, so these lines sit under that tag in logcat instead of
     * the shared one.
     */
    public final void debug(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.d(tag, msg);
    }

    public final void info(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.i(tag, msg);
    }

    /**
     * The placement overloads keep the shared TAG, so all ad lines stay under one tag and are told
     * apart only by the bracketed ad-type prefix.
     */
    public final void debug(AdPlacementConfig pack, String msg) {
        Intrinsics.checkNotNullParameter(pack, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.d(TAG, formatMessage(pack, msg));
    }

    public final void error(AdPlacementConfig pack, String s) {
        Intrinsics.checkNotNullParameter(pack, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(s, StringDecryptor.decrypt(""));
        Log.e(TAG, formatMessage(pack, s));
    }

    public final void info(AdPlacementConfig pack, String msg) {
        Intrinsics.checkNotNullParameter(pack, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.i(TAG, formatMessage(pack, msg));
    }

    public final void verbose(AdPlacementConfig pack, String msg) {
        Intrinsics.checkNotNullParameter(pack, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.v(TAG, formatMessage(pack, msg));
    }

    public final void warn(AdPlacementConfig pack, String msg) {
        Intrinsics.checkNotNullParameter(pack, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(msg, StringDecryptor.decrypt(""));
        Log.w(TAG, formatMessage(pack, msg));
    }
}
