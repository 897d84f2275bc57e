package app.discover.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Whether the device is online, and a wait for the connection: a registered listener hears onReady, on the
 * main thread, each time a network becomes available, until it unregisters.
 */
public final class ConnectivityCheck {
    public static final ConnectivityCheck INSTANCE = new ConnectivityCheck();
    public static final Companion Companion = new Companion();

    private ConnectivityCheck() {
    }

    public boolean isConnected(Context context) {
        return OnlineWorkRunner.isConnected(context);
    }

    public interface Listener {
        void onReady();
    }

    /** A job to run once the device is online. */
    public interface Callback {
        void execute();
    }

    /**
     * Runs the callback now when the device is online; else once, on the main thread, when a network
     * becomes available.
     */
    public static void runWhenConnected(Callback callback) {
        if (INSTANCE.isConnected(AppContextHolder.getContext())) {
            callback.execute();
            return;
        }
        Companion.register(new Listener() {
            @Override
            public void onReady() {
                Companion.unregister(this);
                callback.execute();
            }
        });
    }

    public static final class Companion {
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private ConnectivityManager.NetworkCallback callback;

        private Companion() {
        }

        public synchronized void register(Listener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (callback == null) {
                callback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        main.post(() -> {
                            for (Listener each : listeners) {
                                each.onReady();
                            }
                        });
                    }
                };
                manager().registerDefaultNetworkCallback(callback);
            }
        }

        public synchronized void unregister(Listener listener) {
            listeners.remove(listener);
            if (listeners.isEmpty() && callback != null) {
                manager().unregisterNetworkCallback(callback);
                callback = null;
            }
        }

        private static ConnectivityManager manager() {
            return AppContextHolder.getContext().getSystemService(ConnectivityManager.class);
        }
    }
}
