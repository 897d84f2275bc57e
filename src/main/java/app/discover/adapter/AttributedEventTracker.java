package app.discover.adapter;

import java.util.Map;

/**
 * Tracks named events with attributes.
 */
public interface AttributedEventTracker {

    void track(String eventName, Map<String, ? extends Object> eventAttributes);
}
