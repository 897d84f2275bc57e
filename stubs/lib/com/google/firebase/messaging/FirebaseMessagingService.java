// Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging), a push service that can't be had
// here: no token is ever given and no message delivered; a subclass's handlers run only when called.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
