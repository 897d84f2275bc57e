/*
 * Callback for a clicked list item, given its adapter, view and position.
 */
package app.discover.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
