/*
 * Makes sure one fixed notification channel exists on Android O and later, and hands out its id.
 * The channel is created again on any request where no channel is stored under the id or the
 * stored one does not match.
 */
package app.discover.adapter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelHelper {
    public static final NotificationChannelHelper INSTANCE = new NotificationChannelHelper();
    private static final String CHANNEL_ID = StringDecoder.decode("");
    private static final String CHANNEL_NAME = StringDecoder.decode("");

    private NotificationChannelHelper() {
    }

    /**
     * Calls ensureChannel first, so on O and later a caller posting with the returned id finds the
     * channel registered.
     */
    public final String getChannelId() {
        ensureChannel();
        return CHANNEL_ID;
    }

    public final void ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Object systemService = AppContextHolder.INSTANCE.getContext().getSystemService(StringDecoder.decode(""));
        if (systemService != null) {
            NotificationManager notificationManager = (NotificationManager) systemService;
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // Keep an existing channel that already has the expected name and no description
            if (notificationChannel != null) {
                if (Intrinsics.areEqual(CHANNEL_NAME, notificationChannel.getName().toString()) && notificationChannel.getDescription() == null) {
                    return;
                }
            }
            // Reached when no channel with this id exists or the stored one differs; the channel
            // created here carries no description.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, 3));
        } else {
            // A null notification service throws instead of skipping the channel setup.
            throw new NullPointerException(StringDecoder.decode(""));
        }
    }
}
