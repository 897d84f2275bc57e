/*
 * Hooks that let an app replace the notification tap intent, see the message data, and decide
 * whether to handle a RemoteMessage.
 */
package app.discover.adapter;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public interface MessageInterceptor {

    Intent customizeIntent(Intent intent);

    void handleData(Map<String, String> map);

    boolean shouldHandle(RemoteMessage remoteMessage);
}
