/*
 * Scroll listener tied to one recommendation row. Whenever that row's list stops scrolling, it
 * waits briefly and then asks the row's current inner adapter to refresh its items' read state
 * with autoScroll false.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendScrollListener extends RecyclerView.OnScrollListener {
    final RecommendAdapter.RecommendViewHolder holder;

    RecommendScrollListener(RecommendAdapter.RecommendViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            RecyclerView recyclerView2 = this.holder.getRecyclerView();
            if (recyclerView2 != null) {
                // A delay of 200 is handed to postDelayedOnLifecycle. The holder's inner adapter
                // is looked up only when the task runs, so an adapter swapped in by a rebind
                // during the wait is the one refreshed.
                ViewExtensionsKt.postDelayedOnLifecycle(recyclerView2, 200L, new Function0() {
                    @Override
                    public Object invoke() {
                        updateReadState();
                        return Unit.INSTANCE;
                    }

                    public final void updateReadState() {
                        BookDetailSecAdapter innerAdapter = holder.getInnerAdapter();
                        if (innerAdapter != null) {
                            innerAdapter.updateItemsReadState(false);
                        }
                    }
                });
            }
        }
    }
}
