/*
 * Declares the callbacks fired when a RecyclerView item drag starts, passes from one position to
 * another, and ends.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemCallback {
    void onDragStart(RecyclerView.ViewHolder holder, int position);
    void onDragEnd(RecyclerView.ViewHolder holder, int position);
    void onDragMoving(RecyclerView.ViewHolder holderOne, int fromIndex,
                     RecyclerView.ViewHolder holderTwo, int toIndex);
}
