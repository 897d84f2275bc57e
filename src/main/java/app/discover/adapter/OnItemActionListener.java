package app.discover.adapter;

import android.view.View;

/**
 * With a single method, callers can supply this listener as a lambda.
 */
public interface OnItemActionListener {
    /** 条目动作回调 */
    boolean onItemAction(BaseAdapter2<?, ?> adapter, View view, int position);
}
