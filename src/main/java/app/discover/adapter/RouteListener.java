/*
 * Receives the list of RouteEntry values used for deep-link matching.
 */
package app.discover.adapter;

import java.util.List;

public interface RouteListener {

    void setRoutes(List<RouteEntry> list);
}
