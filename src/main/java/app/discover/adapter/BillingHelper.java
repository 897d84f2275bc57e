package app.discover.adapter;

/**
 * Tells the splash whether the ad material of a given id can be requested now: it needs an id and a
 * connection. When it can't, the splash waits for the connection (ConnectivityCheck) and asks again.
 */
public final class BillingHelper {

    public boolean isAvailable(int materialId) {
        return materialId != 0 && OnlineWorkRunner.isConnected(AppContextHolder.getContext());
    }
}
