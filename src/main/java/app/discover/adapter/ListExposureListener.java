/*
 * Receives per-item exposure changes and the list of exposed positions from ListExposureTracker.
 */
package app.discover.adapter;

import java.util.ArrayList;

public interface ListExposureListener {
    void onItemVisibilityChanged(boolean visible, int position, String tag);

    void onVisiblePositions(ArrayList<Integer> visiblePositions);
}
