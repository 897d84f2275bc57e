/*
 * Gives any implementer a default factory that wraps the given quick adapter in a new
 * DragSwipeHelper.
 */
package app.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterHelperProvider {

    default DragSwipeHelper createHelper(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new DragSwipeHelper(baseQuickAdapter);
    }
}
