package app.discover.adapter;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's single-layout list adapter: one item layout, bound per item by the subclass.
 */
public abstract class BaseAdapter2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public BaseAdapter2(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter2(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /** Default-argument form: bit 2 of the mask means no initial data. */
    public BaseAdapter2(@LayoutRes int layoutResId, List<T> data, int mask, DefaultConstructorMarker marker) {
        this(layoutResId, (mask & 2) != 0 ? null : data);
    }

    /** The number of data items (headers and footers not counted). */
    public int getDataCount() {
        return getData().size();
    }
}
