/*
 * Callback told each deep-link route name along with its query parameters.
 */
package app.discover.adapter;

import java.util.Map;

public interface RouteHandler {

    void dispatch(String route, Map<String, String> params);
}
