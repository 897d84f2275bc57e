/*
 * Base for a handler of one item type: subclasses create and bind view holders. By default the
 * holder hooks only check their argument and the recycler hooks do nothing. A delegate knows its
 * BookListAdapter only after setAdapter, and getAdapter and getItems depend on that.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class ItemDelegate<T, VH extends RecyclerView.ViewHolder> {

    private BookListAdapter adapter;

    public void onViewRecycled(VH vh) {
        Intrinsics.checkNotNullParameter(vh, "holder");
    }

    public void onViewDetached(VH vh) {
        Intrinsics.checkNotNullParameter(vh, "holder");
    }

    public void onViewAttached(VH vh) {
        Intrinsics.checkNotNullParameter(vh, "holder");
    }

    public void onAttachRecycler() {
        // Default no-op implementation
    }

    public void onDetachRecycler() {
        // Default no-op implementation
    }

    public final void setAdapter(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Throws if setAdapter has not yet been given a non-null adapter, so getItems fails the same
     * way.
     */
    public final BookListAdapter getAdapter() {
        BookListAdapter currentAdapter = this.adapter;
        Intrinsics.checkNotNull(this.adapter);
        return currentAdapter;
    }

    public final List<Object> getItems() {
        return getAdapter().getItems();
    }

    public abstract void onAttach();

    public abstract VH onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, T item, int position);

    public abstract void onDetach();

    public abstract void onRecycle();
}
