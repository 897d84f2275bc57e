/*
 * Supplies an item's position listener, or null when it has none.
 */
package app.discover.adapter;

import androidx.annotation.Nullable;

public interface PositionListenerProvider {

    /**
     * 获取位置监听器
     *
     * @return 位置监听器
     */
    @Nullable
    PositionListener getPositionListener();
}
