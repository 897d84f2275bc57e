/*
 * Wraps a single "The End" custom view in a RecyclerView item. bindItem hands the view the
 * category data together with the position, source tag and divider flag set earlier through the
 * setters. The delegate remembers only the most recently bound holder. onAttach, onDetach,
 * onRecycle and setReadingMode forward to that holder's view and do nothing until a bind has
 * happened. The setters must run before binding, because bind reads the stored values at that
 * moment.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendTheEndView;

/**
 * 推荐“The End”条目的适配器，
 * 将数据与生命周期事件转交给 NPRecommendTheEndView。
 */
public final class RecommendEndAdapter extends BaseViewDelegate {
    /**
     * Defaults to -1 until setPosition is called. The view receives this stored value, not the
     * adapter position passed to bindItem.
     */
    private Integer position = -1;
    private Integer rank = -1;

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }

    private String sourceTag;
    private boolean showDivider;

    public final void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public final void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void onAttach() {
        // Copies the field to a local so the null check and the later use see the same reference.
        EndViewHolder holder = endHolder;
        if (holder != null) {
            NPRecommendTheEndView view = holder.getEndView();
            if (view != null) {
                // The same empty tag is passed to all three lifecycle calls; only the call itself
                // differs.
                view.onAttach("");
            }
        }
    }

    @Override
    public void onDetach() {
        EndViewHolder holder = endHolder;
        if (holder != null) {
            NPRecommendTheEndView view = holder.getEndView();
            if (view != null) {
                view.onDetach("");
            }
        }
    }

    @Override
    public void onRecycle() {
        EndViewHolder holder = endHolder;
        if (holder != null) {
            NPRecommendTheEndView view = holder.getEndView();
            if (view != null) {
                view.onRecycle("");
            }
        }
    }

    @Override
    public EndViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.item_recommend_end_view, parent, false);
        return new EndViewHolder(bannerRoot);
    }
    /**
     * Overwritten on each bind, so when several rows have been bound, the lifecycle and
     * reading-mode calls reach only the last one.
     */
    private EndViewHolder endHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((EndViewHolder) holder, (RBookCategoryInfo) item, position);
    }

    public void bindItem(EndViewHolder holder, RBookCategoryInfo item, int position) {
        this.endHolder = holder;
        NPRecommendTheEndView view = holder.getEndView();
        if (view != null) {
            view.bind(
                    item,
                    this.position,
                    sourceTag,
                    showDivider
            );
        }
    }

    /**
     * Can be called at any time, but before the first bind the mode is dropped rather than stored
     * for later.
     */
    public final void setReadingMode(ReadModeType readingMode) {
        EndViewHolder holder = endHolder;
        if (holder != null) {
            NPRecommendTheEndView view = holder.getEndView();
            if (view != null) {
                view.setReadingMode(readingMode);
            }
        }
    }

    public static final class EndViewHolder extends RecyclerView.ViewHolder {
        private final NPRecommendTheEndView endView;

        public EndViewHolder(View itemView) {
            super(itemView);
            endView = itemView.findViewById(R.id.np_recommend_end);
        }

        public final NPRecommendTheEndView getEndView() {
            return endView;
        }
    }
}
