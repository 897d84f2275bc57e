/*
 * Empty generic base type over an item type and a BaseViewHolder subtype.
 */
package app.discover.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> {
}
