/*
 * Batches analytics events through a storage object and sends them in requests built from the
 * config's request URL. New events are wrapped with the config's context, offered to storage, and
 * then either trigger a size-gated flush or are sent alone. Each send splits the events by the max
 * batch size, passes each chunk to storage, starts an e request with the nested listener, and then
 * re-arms the periodic runnable d. The listener hands each request's h() value back to storage
 * through one of two storage calls, wrapped in io.bidmachine.analytics.a.b.
 */
package io.bidmachine.analytics.tracker;

import io.bidmachine.analytics.AnalyticsConfig;
import io.bidmachine.analytics.Utils;
import io.bidmachine.analytics.entity.Event;
import io.bidmachine.analytics.tracker.network.c;
import io.bidmachine.analytics.tracker.network.e;

import java.util.ArrayList;
import java.util.List;

public class a {

    public final AnalyticsConfig a;
    public final io.bidmachine.analytics.tracker.storage.a b;
    public final b c;
    /**
     * Periodic task; it runs a(0), so any non-empty stored set is sent whatever its size.
     */
    public final Runnable d;

    public a(AnalyticsConfig config, io.bidmachine.analytics.tracker.storage.a storage) {
        this.a = config;
        this.b = storage;
        this.c = new b(storage);
        // d must be assigned before the leftover-send lambda is queued, because that path ends in
        // b(), which passes d on.
        this.d = () -> a();
        // Send events left in storage
        io.bidmachine.analytics.a.b(() -> c());
    }

    private void a() {
        a(0);
    }

    private void a(Event event) {
        c(event);
    }

    public final void a(int minCount) {
        try {
            List<io.bidmachine.analytics.entity.a> events = b.a(a.getEventBatchMaxSize());
            int size = events.size();
            // minCount gates sending: with a batch size of 10 and 7 stored events, a(10) skips
            // sending and only re-arms d; a(0) sends all 7.
            if (size > 0 && size >= minCount) {
                a(events);
            } else {
                b();
            }
        } catch (Throwable ignore) {
        }
    }

    public final void a(io.bidmachine.analytics.entity.a event) {
        List<io.bidmachine.analytics.entity.a> list = new ArrayList<>();
        list.add(event);
        a(list);
    }

    /**
     * The raw List in the loop comes from Utils.split; each chunk goes to storage via b.b before
     * its request is built.
     */
    public final void a(List<io.bidmachine.analytics.entity.a> events) {
        for (List list :
                Utils.split(events, a.getEventBatchMaxSize())) {
            b.b(list);
            ((e) ((e) new e(a.getRequestUrl(), list)
                    .a((c) c))
                    .a((io.bidmachine.analytics.tracker.network.b) c))
                    .f();
        }
        // Re-arms d after every send, so the interval restarts from the last send.
        b();
    }

    public final void b() {
        // Passes d with the configured interval to io.bidmachine.analytics.a.b.
        io.bidmachine.analytics.a.b(d, a.getIntervalMs());
    }

    public void b(Event event) {
        // Public entry point; the real work in c(Event) runs inside the lambda handed to
        // io.bidmachine.analytics.a.b.
        io.bidmachine.analytics.a.b(() -> a(event));
    }

    public final boolean b(io.bidmachine.analytics.entity.a event) {
        return b.a(event);
    }

    public final void c() {
        try {
            a(b.a());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Synchronized so concurrent events take the storage check and flush decision one at a time.
     */
    public final synchronized void c(Event event) {
        try {
            io.bidmachine.analytics.entity.a stored = new io.bidmachine.analytics.entity.a(a.getContext(), event);
            if (b(stored)) {
                a(a.getEventBatchSize());
            } else {
                // When storage returns false for the event, it is sent at once as a one-item list
                // instead of waiting for a batch.
                a(stored);
            }
        } catch (Throwable ignore) {
        }
    }


    /**
     * Request listener shared by every request this tracker sends; it only holds the storage and
     * forwards each request's h() value to it.
     */
    public static final class b implements
            io.bidmachine.analytics.tracker.network.b,
            c {

        public final io.bidmachine.analytics.tracker.storage.a a;

        private b(io.bidmachine.analytics.tracker.storage.a storage) {
            this.a = storage;
        }

        private void a(e request) {
            try {
                a.c(request.h());
            } catch (Throwable ignore) {
            }
        }

        private void b(e request) {
            try {
                a.a(request.h());
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void a(io.bidmachine.analytics.tracker.network.a task) {
            // This callback leads to storage.a(request.h()), run inside a lambda with exceptions
            // swallowed.
            d((e) task);
        }

        @Override
        public void b(io.bidmachine.analytics.tracker.network.a task) {
            // This callback leads to storage.c(request.h()), run the same way.
            c((e) task);
        }

        public void c(e request) {
            io.bidmachine.analytics.a.b(() -> a(request));
        }

        public void d(e request) {
            io.bidmachine.analytics.a.b(() -> b(request));
        }
    }
    
}
