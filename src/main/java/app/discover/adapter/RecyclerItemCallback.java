package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemCallback {
    void onItemSelected(RecyclerView.ViewHolder holder, int position);
    void onItemClear(RecyclerView.ViewHolder holder, int position);
    /**
     * fromIndex belongs to holderOne and toIndex belongs to holderTwo.
     */
    void onItemMoved(RecyclerView.ViewHolder holderOne, int fromIndex,
                     RecyclerView.ViewHolder holderTwo, int toIndex);
}
