package app.discover.adapter;

import java.util.Map;

/**
 * Event sink; the Map overload sends extra attributes with the event.
 */
public interface EventTracker4 {
    void track(String name);

    void track(String name, Map values);
}
