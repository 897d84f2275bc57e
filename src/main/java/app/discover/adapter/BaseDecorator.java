/*
 * Base list decorator that implements ExposureCallback with neutral defaults. It reports no head
 * or tail items and zero bottom padding, does nothing when exposure finishes, and only null-checks
 * its arguments in decorate. Subclasses override just the hooks they need. Placement2 labels
 * whether an item sits at the head, middle or end of the list.
 */
package app.discover.adapter;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 列表修饰
 *
 * @param <V> 视图
 */
public abstract class BaseDecorator<V> implements ExposureCallback<V> {

    /**
     * 装饰
     *
     * @param viewItem 视图
     * @param index    列表位置
     * @param total    总数
     * @param location 位置
     */
    public void decorate(PositionListenerProvider viewItem, int index, int total, Placement2 location) {
        // Only validates the arguments; subclasses override this to style the item from its index,
        // the total count and its placement.
        Intrinsics.checkNotNullParameter(viewItem, "viewItem");
        Intrinsics.checkNotNullParameter(location, "location");
    }

    /**
     * 获取头部数量
     *
     * @return 头部数量
     */
    @Override
    public int getHeadCount() {
        // Zero means no position is excluded as a header.
        return 0;
    }

    @Override
    public boolean isHeadItem(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return false;
    }

    @Override
    public int getTailCount() {
        return 0;
    }

    @Override
    public boolean isTailItem(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return false;
    }

    @Override
    public void onExposeFinished() {
        // 默认啥也不干
    }

    /**
     * 获取底部内边距
     *
     * @return 底部内边距
     */
    @Override
    public int getBottomPadding() {
        return 0;
    }

    /**
     * 位置
     */
    public enum Placement2 {
        HEAD(-1),
        MIDDLE(0),
        LAST(1);

        Placement2(int i) {
        }
    }
}
