/*
 * Contract for handlers that give a tag, report which strings they support, and handle events with
 * a parameter map.
 */
package app.discover.adapter;

import java.util.Map;

public interface MraidCommandHandler {
    String getTag();

    void handleEvent(com.explorestack.iab.mraid.i mraidComponent, String str, Map<String, String> map);

    boolean isSupported(String str);

    ControllerHandler getHandler();
}
