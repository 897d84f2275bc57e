/*
 * Callback for an action on an adapter item, given its view and position.
 */
package app.discover.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemActionListener {
    /** 条目动作回调 */
    boolean onItemAction(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
