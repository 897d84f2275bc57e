package app.discover.adapter;

import java.util.Map;

/** Dispatches a tracked click to its sender. */
public final class Dispatcher {
    public static final Companion Companion = new Companion();

    private Dispatcher() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void send(Sender sender, String label, String target, Map<String, Object> extras) {
            sender.send(label, target, extras);
        }

        // Bit 4 of mask leaves extras at its default, none.
        public final void send(Sender sender, String label, String target, Map<String, Object> extras, int mask, Object marker) {
            send(sender, label, target, (mask & 4) != 0 ? null : extras);
        }
    }
}
