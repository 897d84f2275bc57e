package app.discover.adapter;

import android.view.View;

/**
 * Receives the adapter that owns the clicked view, and the position within it.
 */
public interface ItemClickListener2 {
    void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position);
}
