// Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging), a push service that can't be had
// here: no token is ever given, so no message comes from it and nothing builds one; it carries no data and no
// notification.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    public Map<String, String> getData() {
        return Collections.emptyMap();
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
        public String getTitle() {
            return null;
        }

        public String getBody() {
            return null;
        }
    }
}
