/*
 * Callbacks for an action on an item's view and a changed range.
 */
package app.discover.adapter;

import android.view.View;

public interface ItemEventListener {
    void onViewAction(View view, int position);

    void onRangeChanged(int start, int end);
}
