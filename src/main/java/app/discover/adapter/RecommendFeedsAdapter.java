/*
 * Wraps a feeds custom view in a RecyclerView item. The holder gives the view the item-action
 * listener once, when the holder is created. bindItem passes the view the category, a 1-based
 * index and the stored position. The adapter keeps the last bound holder and that item's category
 * name, and the lifecycle callbacks forward the name to the view, so they only act after a bind.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendFeedsView;

/**
 * 推荐信息流条目的适配器，
 * 将数据与生命周期事件转交给 NPRecommendFeedsView。
 */
public final class RecommendFeedsAdapter extends BaseViewDelegate {

    /**
     * Handed to each created holder's view at inflation time, not at bind time.
     */
    private final ItemActionListener<RBookInfo> listener;
    private Integer position = -1;
    private Integer rank = -1;

    public final void setPosition(Integer position) {
        this.position = position;
    }

    public final void setRank(Integer rank) {
        this.rank = rank;
    }

    public RecommendFeedsAdapter(ItemActionListener<RBookInfo> listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach() {
        FeedsViewHolder holder = this.holder;
        if (holder != null) {
            NPRecommendFeedsView view = holder.getFeedsView();
            if (view != null) {
                view.onAttach(feedUrl);
            }
        }
    }

    @Override
    public void onDetach() {
        FeedsViewHolder holder = this.holder;
        if (holder != null) {
            NPRecommendFeedsView view = holder.getFeedsView();
            if (view != null) {
                view.onDetach(feedUrl);
            }
        }
    }

    @Override
    public void onRecycle() {
        FeedsViewHolder holder = this.holder;
        if (holder != null) {
            NPRecommendFeedsView view = holder.getFeedsView();
            if (view != null) {
                view.onRecycle(feedUrl);
            }
        }
    }

    /**
     * Set from the category name on each bind and passed to the view's attach, detach and recycle
     * calls. It is null before the first bind.
     */
    private String feedUrl;

    @Override
    public FeedsViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_recommend_feeds_view, parent, false);
        return new FeedsViewHolder(rootView, listener);
    }

    private FeedsViewHolder holder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((FeedsViewHolder) holder, (RBookCategoryInfo) item, position);
    }

    public void bindItem(FeedsViewHolder holder, RBookCategoryInfo item, int position) {
        this.holder = holder;
        // Updated together with the holder so the lifecycle calls pass the name of the item the
        // holder now shows.
        this.feedUrl = item.getCategoryName();
        NPRecommendFeedsView view = holder.getFeedsView();
        if (view != null) {
            // For adapter position 0 the view receives 1, and position 4 gives 5. The third
            // argument is the value from setPosition, which is -1 by default.
            view.bind(
                    item,
                    position + 1,
                    this.position
            );
        }
    }

    public static final class FeedsViewHolder extends RecyclerView.ViewHolder {
        private final NPRecommendFeedsView feedsView;

        public FeedsViewHolder(View view, ItemActionListener<RBookInfo> listener) {
            super(view);
            feedsView = itemView.findViewById(R.id.np_recommend_feeds);
            // findViewById returns null when the layout lacks the id, so the listener is attached
            // only when the view exists.
            if (feedsView != null) {
                feedsView.setListener(listener);
            }
        }

        public final NPRecommendFeedsView getFeedsView() {
            return feedsView;
        }
    }
}
