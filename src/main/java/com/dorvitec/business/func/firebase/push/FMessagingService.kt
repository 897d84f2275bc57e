/*
 * Handles Firebase Cloud Messaging events. An incoming message goes to OpaClient when the remote
 * init config has isOpa set and the data has tppf "c" with a msgs entry. Any other message is
 * shown as a notification through FcmMessageHandler, and the app is bootstrapped first if
 * AppContext has no context. A new token is compared with the one stored in ConfigStore2 under the
 * handler's tag, and the result is logged. The token is then stored and also sent to OpaClient
 * when isOpa is set.
 */
package com.dorvitec.business.func.firebase.push

import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.Bootstrap
import app.discover.adapter.ConfigStore2
import app.discover.adapter.FcmMessageHandler as FcmHandler
import com.fenreto.opa.OpaClient
import app.discover.adapter.StatKeys

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenreto.push.TokenAction
import com.fenreto.push.TokenSource

class FMessagingService : FirebaseMessagingService() {

    /**
     * Returns true only when OpaClient consumed the message. A missing init config, isOpa off, a
     * null message or null data all return false, so the caller falls through to the notification
     * path.
     */
    private fun handleOpaMessage(message: RemoteMessage?): Boolean {
        // check for opa message
        val init = AppContext.getRemoteConfig().initConfig ?: return false
        if (!init.isOpa) {
            return false
        }
        if (message == null) {
            return false
        }

        val data = message.data ?: return false

        val tppf = data["tppf"]
        val msgs = data["msgs"]

        // Example: data {"tppf":"c","msgs":"x"} is consumed here. {"tppf":"c"} without msgs, or
        // any other tppf value, returns false.
        if ("c" == tppf && msgs != null) {
            // this is c push, wo should handle it.
            OpaClient.handleMessage(msgs)
            return true
        }

        return false
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppContext.logWithTag("FMessagingService", "onMessageReceived: ${remoteMessage.data}")

        // check opa message first.
        if (handleOpaMessage(remoteMessage)) {
            AppContext.logWithTag("Opa", "handle firebase message.")
            return
        }

        // Handle FCM messages here.
        try {
            // Bootstrap.init runs only when AppContext has no context, so that
            // AppContext.context() below has one to return.
            if (!AppContext.hasContext()) Bootstrap.init(application)
            FcmHandler.Instance.showNotification(
                AppContext.context().applicationContext,
                remoteMessage
            )
        } catch (e: Exception) {
            // Crashlytics reporting is wrapped in its own try, so a failure there cannot escape
            // onMessageReceived; the stack trace is printed either way.
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (err: Exception) {
                // 不需要处理
            }
            e.printStackTrace()
        }
    }

    override fun onNewToken(newToken: String) {
        AppContext.log("FMessagingService#onNewToken: $newToken")
        // When no token is stored yet, the "null" default makes the comparison log false.
        val fcmSetToken: String = ConfigStore2.FACTORY.getInstance()
            .getString(FcmHandler.Instance.tag, "null")
        if (fcmSetToken == newToken) {
            AppContext.getEventLogger()
                .log(StatKeys.tokenUnchangedKey(), true)
        } else {
            AppContext.getEventLogger()
                .log(StatKeys.tokenUnchangedKey(), false)
        }
        // The new token is stored whether or not it changed.
        ConfigStore2.FACTORY.getInstance()
            .putString(FcmHandler.Instance.tag, newToken)

        val init = AppContext.getRemoteConfig().initConfig
        if (init != null && init.isOpa) {
            OpaClient.updateToken(
                TokenSource.FCM,
                newToken,
                null,
                TokenAction.UPDATE
            )
        }
    }
}
