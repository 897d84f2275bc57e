/*
 * Records the latest list position and Placement2 of an item. On the first report only, it calls
 * ListHost.Companion.notifyChanged for its host. Later reports just overwrite the fields. Before
 * any report, the position is 0 and the placement is HEAD.
 */
package app.discover.adapter;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PositionTracker implements PositionListener {

    private boolean attached;
    private int position;
    private BaseDecorator.Placement2 location;

    @Nullable
    private ListHost parent;

    /**
     * 位置追踪器
     *
     * @param host 对象
     */
    public PositionTracker(@Nullable ListHost host) {
        this.parent = host;
        location = BaseDecorator.Placement2.HEAD;
    }

    /**
     * 位置追踪器，按掩码使用默认参数
     *
     * @param host   对象
     * @param mask   默认参数掩码
     * @param marker 占位
     */
    public PositionTracker(@Nullable ListHost host, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask replaces the host with null.
        this((mask & 1) != 0 ? null : host);
    }

    /**
     * 位置追踪器
     */
    public PositionTracker() {
        this(null);
    }


    @Override
    public void onPositionChanged(int position, @NotNull BaseDecorator.Placement2 location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.position = position;
        this.location = location;

        // attached is never cleared in this class, so the host is notified at most once per
        // tracker, while position and location still update on every call.
        if (attached) {
            return;
        }

        attached = true;

        if (this.parent != null) {
            // Mask 1 makes notifyChanged use its default for the second argument.
            ListHost.Companion.notifyChanged(this.parent, null, 1, null);
        }
    }
}
