package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/** Hands the tracked clicks (a label and the clicked target's path) on to the app's tracker. */
public final class Sender {
    public static final Companion Companion = new Companion();
    private static final Sender INSTANCE = new Sender();

    private Sender() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final Sender getInstance() {
            return INSTANCE;
        }
    }

    public final void send(String label, String target, Map<String, Object> extras) {
        Map<String, Object> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        params.put("label", label == null ? "" : label);
        params.put("target", target == null ? "" : target);
        ScreenEventTracker.track("view_click", params);
    }
}
