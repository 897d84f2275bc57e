/*
 * Drives the footer of a paged list by showing exactly one of four status views (loading,
 * complete, fail, end) at a time. Subclasses supply the item view and say where each status view
 * sits inside a holder. applyLoadMoreStatus then sets their visibility from a LoadState.
 */
package app.discover.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadMoreView {
    public abstract View createItemView( ViewGroup parent);

    public abstract View getLoadingView( BaseViewHolder holder);

    public abstract View getFailView( BaseViewHolder holder);

    public abstract View getEndView( BaseViewHolder holder);

    public abstract View getCompleteView( BaseViewHolder holder);

    /**
     * Each case makes one view VISIBLE and the other three GONE; for example, Fail shows the fail
     * view and hides the loading, complete and end views. A state outside these four cases changes
     * nothing. A null holder or state throws from the not-null checks before any view is touched.
     */
    public void applyLoadMoreStatus( BaseViewHolder holder, int position, LoadState loadMoreStatus) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(loadMoreStatus, "loadMoreStatus");
        switch (loadMoreStatus) {
            case Loading:
                setViewVisible(getLoadingView(holder), true);
                setViewVisible(getCompleteView(holder), false);
                setViewVisible(getFailView(holder), false);
                setViewVisible(getEndView(holder), false);
                return;

            case Complete:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getCompleteView(holder), true);
                setViewVisible(getFailView(holder), false);
                setViewVisible(getEndView(holder), false);
                return;

            case Fail:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getCompleteView(holder), false);
                setViewVisible(getFailView(holder), true);
                setViewVisible(getEndView(holder), false);
                return;

            case End:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getCompleteView(holder), false);
                setViewVisible(getFailView(holder), false);
                setViewVisible(getEndView(holder), true);
                return;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden status view takes no layout space in the footer.
     */
    private void setViewVisible( View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
