// Stand-in for the Opa push SDK's client (com.fenreto.opa, no known artifact): there is no Opa push server, so a
// token handed over is sent nowhere and an Opa message (its payload is the SDK's own format) is shown by nobody;
// both are only logged.
package com.fenreto.opa;

import android.util.Log;

import com.fenreto.push.TokenAction;
import com.fenreto.push.TokenSource;

public final class OpaClient {
    private static final String TAG = "OpaClient";

    private OpaClient() {
    }

    public static void handleMessage(String messages) {
        Log.d(TAG, "no Opa server: message dropped");
    }

    public static void updateToken(TokenSource source, String token, String extra, TokenAction action) {
        Log.d(TAG, "no Opa server: " + source + " token not sent (" + action + ")");
    }
}
