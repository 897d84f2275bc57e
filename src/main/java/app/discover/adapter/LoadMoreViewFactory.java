/*
 * Supplies the load-more footer for list adapters. getRootView inflates view_adapter_load_more
 * into the parent, and the other four methods return the child view for each paging state
 * (loading, complete, end and fail) from the holder built on that root. The ids used here must
 * exist in that layout, and the adapter switches which child is shown based on its load-more
 * state.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.fiction.read.story.book.naccount.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreViewFactory extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return ViewGroupExtensionsKt.inflate2(parent, R.layout.view_adapter_load_more);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
