// Stand-in for the ad SDK's activation service (its own server, not rebuilt): no activation happens here, so no
// token ever comes to the listeners the app registers.
package app.discover.adapter;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Activator {
    public static final Provider PROVIDER = new Provider();
    private static Activator instance;

    private final List<ActivateListener> listeners = new CopyOnWriteArrayList<>();

    private Activator() {
    }

    public void addListener(ActivateListener listener) {
        listeners.add(listener);
    }

    /** Asks for activation: there is no activation server, so no token comes. */
    public void activate() {
    }

    public interface ActivateListener {
        void onToken(String token);
    }

    public static final class Provider {
        private Provider() {
        }

        public static synchronized Activator get(Context context) {
            if (instance == null) {
                instance = new Activator();
            }
            return instance;
        }
    }
}
