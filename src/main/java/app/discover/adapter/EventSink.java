/*
 * Sink for named events, with or without an attribute map.
 */
package app.discover.adapter;

import java.util.Map;

public interface EventSink {
    void track(String name);

    void track(String name, Map values);
}
