/*
 * Marker view type that adds nothing beyond LoadListener.
 */
package app.discover.adapter;

public interface RewardView extends LoadListener {
}
