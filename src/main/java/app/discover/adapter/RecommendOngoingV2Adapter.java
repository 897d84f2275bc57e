/*
 * Binds one RBookCategoryInfo row into a single NPRecommendOnGoingV5View inflated from the v2
 * ongoing layout, passing the two stored integers and the title to the view's bind. The adapter
 * remembers one current holder, set on each bind, attach and detach, and forwards its own
 * lifecycle and animation calls to that holder's view. pauseAnimation forwards to the view's
 * onAttachSetup, and resumeAnimation forwards to onDetachCleanup.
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
 * Extends the raw BaseViewDelegate, so items arrive as Object and are cast; an item that is not an
 * RBookCategoryInfo throws ClassCastException in onBindViewHolder.
 */
public final class RecommendOngoingV2Adapter extends BaseViewDelegate {
    /**
     * Passed to each holder without a null check and set as the view's callback.
     */
    private final RecommendActionListener listener;

    /**
     * Both values start at -1 and are passed to bind unchanged. The setters do not
     * rebind; new values take effect at the next bindHolder.
     */
    private Integer firstValue;

    private Integer secondValue;

    /**
     * Passed as the last bind argument; it may be null and, like the integers, takes effect only
     * at the next bind.
     */
    private String title;

    /**
     * Null until the first bind or window attach, and every forwarding method does nothing while
     * it is null. Only one holder is tracked, so with several rows only the latest one receives
     * forwarded calls.
     */
    private RecommendOngoingV2Holder currentHolder;

    public RecommendOngoingV2Adapter(RecommendActionListener recommendActionListener) {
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

    public final void setTitle(String str) {
        this.title = str;
    }

    public static final class RecommendOngoingV2Holder extends RecyclerView.ViewHolder {
        private final NPRecommendOnGoingV5View view;

        /**
         * Sets the callback once here, so each holder keeps the listener it was given at creation.
         */
        public RecommendOngoingV2Holder(View itemView, RecommendActionListener callback) {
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
        bindHolder((RecommendOngoingV2Holder) holder, (RBookCategoryInfo) item, position);
    }

    public RecommendOngoingV2Holder createItemHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        View itemView = inflater.inflate(
                R.layout.item_recommend_ongoing_view_v2,
                parent,
                false);

        // Throws if inflation returned null; bannerRoot is only the label in that message.
        Intrinsics.checkNotNullExpressionValue(itemView, "bannerRoot");
        return new RecommendOngoingV2Holder(itemView, listener);
    }

    public void bindHolder(
            RecommendOngoingV2Holder holder,
            RBookCategoryInfo item,
            int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        // Recorded before binding so later onAttach, onDetach and onRecycle calls reach this row's
        // view.
        this.currentHolder = holder;

        NPRecommendOnGoingV5View view = holder.getView();
        if (view != null) {
            // Mask 8: the flag argument takes its default value.
            view.bind(item, this.firstValue, this.secondValue, false, this.title);
        }
    }

    @Override
    public void onAttach() {
        // onAttach, onDetach and onRecycle forward to onBindExtra, logScrollIdle and onScrollIdle
        // respectively, each with an empty string.
        RecommendOngoingV2Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onBindExtra("");
            }
        }
    }

    @Override
    public void onDetach() {
        RecommendOngoingV2Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.logScrollIdle("");
            }
        }
    }

    @Override
    public void onRecycle() {
        RecommendOngoingV2Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onScrollIdle("");
            }
        }
    }

    public final void pauseAnimation() {
        RecommendOngoingV2Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onAttachSetup();
            }
        }
    }

    public final void resumeAnimation() {
        RecommendOngoingV2Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onDetachCleanup();
            }
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow((RecommendOngoingV2Holder) holder);
    }

    public void onViewAttachedToWindow(RecommendOngoingV2Holder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Runs the base handling first, then makes this holder the target of forwarded calls.
        super.onViewAttached((RecyclerView.ViewHolder) holder);
        this.currentHolder = holder;
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        onViewDetachedFromWindow((RecommendOngoingV2Holder) holder);
    }

    public void onViewDetachedFromWindow(RecommendOngoingV2Holder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        super.onViewDetached((RecyclerView.ViewHolder) holder);
        // A detached holder also becomes the current one, so calls after detach still reach its
        // view until another holder is bound or attached.
        this.currentHolder = holder;
    }
}
