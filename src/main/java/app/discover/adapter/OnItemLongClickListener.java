/*
 * Declares a single callback that receives a BaseQuickAdapter, a View and an int position, and
 * returns a boolean to its caller.
 */
package app.discover.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NotNull BaseQuickAdapter<?,?> adapter, @NotNull View view, int position);
}
