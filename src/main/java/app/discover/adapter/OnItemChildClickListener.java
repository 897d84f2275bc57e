package app.discover.adapter;

import android.view.View;

public interface OnItemChildClickListener {

    /**
     * Receives the adapter, the clicked child view and its item position.
     */
    void onItemChildClick(BaseAdapter2<?, ?> adapter, View view, int position);
}
