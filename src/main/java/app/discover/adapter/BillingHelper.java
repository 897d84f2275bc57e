package app.discover.adapter;

import android.text.TextUtils;

/**
 * Tells the splash whether the ad material of a given id can be requested now: it needs an id and a
 * connection. When it can't, the splash waits for the connection (ConnectivityCheck) and asks again.
 */
public final class BillingHelper {

    public boolean isAvailable(String materialId) {
        return !TextUtils.isEmpty(materialId) && NetworkUtils2.isConnected(AppContextHolder.getContext());
    }
}
