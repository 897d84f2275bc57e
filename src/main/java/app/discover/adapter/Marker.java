/*
 * Declares an empty interface with no methods or constants.
 */
package app.discover.adapter;

public interface Marker {
}
