/*
 * Callback interface that passes a true or false visibility change to its implementer.
 */
package app.discover.adapter;

public interface FeedsVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
