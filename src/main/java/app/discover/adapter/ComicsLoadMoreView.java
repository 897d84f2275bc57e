/*
 * Supplies the load-more footer for a com.chad.library adapter. It inflates that library's own
 * load-more layout, and each state getter returns one child of it by id, for the loading,
 * complete, end and fail states.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ComicsLoadMoreView extends LoadMoreView {

    @Override
    public View createItemView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The layout and the ids used below both come from com.chad.library's R, so every getter
        // looks up a view inside this inflated layout.
        return ViewGroupExtensionsKt.inflate2(parent, R.layout.brvah_quick_view_load_more);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_loading_view);
    }

    @Override
    public View getCompleteView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View getEndView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getFailView(BaseViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return holder.getView(R.id.load_more_load_fail_view);
    }
}
