/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.discover.adapter;

public interface NotificationMarker {
}
