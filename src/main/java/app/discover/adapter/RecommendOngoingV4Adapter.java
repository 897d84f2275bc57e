/*
 * Binds one RBookCategoryInfo row into an NPRecommendOnGoingV5View inflated from the v4 ongoing
 * layout, passing the two stored integers and a null title. The holder created for the row sets
 * the action listener as the view's callback. The adapter keeps the most recently bound holder, so
 * its onAttach, onDetach and onRecycle calls reach that view. The current holder changes only in
 * bindHolder, because window attach and detach are not overridden here.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendOnGoingV5View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the raw BaseViewDelegate, so onBindViewHolder casts both the holder and the Object item;
 * other types throw ClassCastException.
 */
public final class RecommendOngoingV4Adapter extends BaseViewDelegate {
    private final RecommendActionListener listener;

    /**
     * Both start at -1 and are passed to bind. They are read only at
     * bind time.
     */
    private Integer firstValue;

    private Integer secondValue;

    /**
     * Null until the first bind, and forwarding does nothing until then; only the latest bound row
     * is tracked.
     */
    private RecommendOngoingV4Holder currentHolder;

    public RecommendOngoingV4Adapter(RecommendActionListener recommendActionListener) {
        this.listener = recommendActionListener;
        this.firstValue = -1;
        this.secondValue = -1;
    }

    public final void setFirstValue(Integer num) {
        this.firstValue = num;
    }

    public final void setSecondValue(Integer num) {
        this.secondValue = num;
    }

    public static final class RecommendOngoingV4Holder extends RecyclerView.ViewHolder {

        private final NPRecommendOnGoingV5View view;

        /**
         * Wires the callback once at creation; the listener is not checked for null anywhere on
         * this path.
         */
        public RecommendOngoingV4Holder(View itemView, RecommendActionListener callback) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            this.view = itemView.findViewById(R.id.np_recommend_ongoing);
            if (this.view != null) {
                this.view.setCallback(callback);
            }
        }

        public final NPRecommendOnGoingV5View getView() {
            return this.view;
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((RecommendOngoingV4Holder) holder, (RBookCategoryInfo) item, position);
    }

    public RecommendOngoingV4Holder createItemHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        View itemView = inflater.inflate(
                R.layout.item_recommend_ongoing_view_v4,
                parent,
                false);

        // Throws if inflation returned null; bannerRoot only labels the message.
        Intrinsics.checkNotNullExpressionValue(itemView, "bannerRoot");
        return new RecommendOngoingV4Holder(itemView, listener);
    }

    public void bindHolder(
            RecommendOngoingV4Holder holder,
            RBookCategoryInfo item,
            int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        this.currentHolder = holder;

        NPRecommendOnGoingV5View view = holder.getView();
        if (view != null) {
            // The title argument is always null here, and the integers stay -1 unless they were
            // set before this bind.
            view.bind(item, this.firstValue, this.secondValue, false, null);
        }
    }

    @Override
    public void onAttach() {
        // The three hooks forward onBindExtra, logScrollIdle and onScrollIdle to the current view,
        // each with an empty string, and are skipped when no holder or view exists.
        RecommendOngoingV4Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onBindExtra("");
            }
        }
    }

    @Override
    public void onDetach() {
        RecommendOngoingV4Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.logScrollIdle("");
            }
        }
    }

    @Override
    public void onRecycle() {
        RecommendOngoingV4Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onScrollIdle("");
            }
        }
    }
}
