/*
 * Offers one shared instance whose register method checks the context for null. On API 26 and
 * above it then logs under the class's simple name and hands the context to NPEventReceiver's
 * registration.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;

import com.teltavik.fiction.read.story.book.notify.NPEventReceiver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registers the notification broadcast receiver on Android O+.
 */
public final class NotificationRegistrar {

    public static final NotificationRegistrar INSTANCE = new NotificationRegistrar();

    private static final String TAG = NotificationRegistrar.class.getSimpleName();

    private NotificationRegistrar() {}

    public final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        registerIfSupported(context);
    }

    private final void registerIfSupported(Context context) {
        // Below this level the call does nothing and writes no log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String TAG = NotificationRegistrar.TAG;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            AppLogger.log(TAG, "registerNotification");
            NPEventReceiver.Companion.registerEventReceiver(context);
        }
    }
}
