package app.discover.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the SSP stat events that AdItem's reports put in the buffer (SspStatEvent.addInBuffer) until an ad is shown;
 * LoadedAd then flushes it, which sends each held event and empties it.
 */
public final class StatBuffer {
    public static final StatBuffer Companion = new StatBuffer();

    private final List<SspStatEvent> events = new ArrayList<>();

    private StatBuffer() {
    }

    public final synchronized void add(SspStatEvent event) {
        this.events.add(event);
    }

    public final void flush() {
        List<SspStatEvent> held;
        synchronized (this) {
            held = new ArrayList<>(this.events);
            this.events.clear();
        }
        for (SspStatEvent event : held) {
            event.sendSSP();
        }
    }
}
