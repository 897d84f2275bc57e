package app.discover.adapter;

import android.content.Context;

/**
 * Runs a piece of work only while the device is online. Offline, the work is skipped (and
 * logged); callers retry on their own later.
 */
public final class OnlineWorkRunner {
    public static final OnlineWorkRunner INSTANCE = new OnlineWorkRunner();
    public static final OnlineWorkRunner instance = INSTANCE;
    public static final OnlineWorkRunner Companion = INSTANCE;
    public static final OnlineWorkRunner checker = INSTANCE;
    public static final OnlineWorkRunner connectivityCheck = INSTANCE;

    private static final String TAG = "NetworkUtils2";

    private OnlineWorkRunner() {
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.INSTANCE.isNetworkAvailable();
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    /** Runs [work] now if the device is online. */
    public static void check(ConnectivityCheck work) {
        if (work == null) {
            return;
        }
        if (!isConnected(AppContextHolder.getContext())) {
            AppLogger.d(TAG, "offline, skipped " + work);
            return;
        }
        work.run();
        work.check();
        work.onCheck();
        work.onChecked();
        work.onConnected();
        work.onNetworkAvailable();
    }

    public static void runCheck(ConnectivityCheck work) {
        check(work);
    }

    public static void checkNetwork(ConnectivityCheck work) {
        check(work);
    }

    public static void runIfConnected(ConnectivityCheck work) {
        check(work);
    }

    public static void checkConnectivity(ConnectivityCheck work) {
        check(work);
    }

    public static void register(ConnectivityCheck work) {
        check(work);
    }

    /**
     * Work that needs the network. Callers override the one step they name (run, onConnected,
     * ...); the others do nothing.
     */
    public interface ConnectivityCheck {
        default void run() {
        }

        default void check() {
        }

        default void onCheck() {
        }

        default void onChecked() {
        }

        default void onConnected() {
        }

        default void onNetworkAvailable() {
        }

        static void check(ConnectivityCheck work) {
            OnlineWorkRunner.check(work);
        }

        static void execute(ConnectivityCheck work) {
            OnlineWorkRunner.check(work);
        }
    }
}
