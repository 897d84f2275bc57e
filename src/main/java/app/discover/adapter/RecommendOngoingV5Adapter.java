/*
 * Binds one RBookCategoryInfo row into an NPRecommendOnGoingV5View inflated from the v5 ongoing
 * layout, passing two integers and a title to the view's bind. A null integer becomes 0 at bind
 * time, while the initial value -1 is passed as is. The adapter tracks one current holder, updated
 * on bind, window attach and window detach, and forwards lifecycle calls, pauseAnimation and
 * resumeAnimation to that holder's view. pauseAnimation calls onAttachSetup and resumeAnimation
 * calls onDetachCleanup.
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
 * Extends the raw BaseViewDelegate, so onBindViewHolder casts the holder and the Object item; any
 * other types throw ClassCastException.
 */
public final class RecommendOngoingV5Adapter extends BaseViewDelegate {
    private final RecommendActionListener listener;

    private Integer firstValue;

    private Integer secondValue;

    /**
     * Passed unchanged as the last bind argument and read only at bind time; the setters never
     * rebind.
     */
    private String title;

    /**
     * Null until the first bind or attach, and the forwarding methods do nothing until then. With
     * several rows, only the latest one touched receives forwarded calls.
     */
    private RecommendOngoingV5Holder currentHolder;

    public RecommendOngoingV5Adapter(RecommendActionListener recommendActionListener) {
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

    public static final class RecommendOngoingV5Holder extends RecyclerView.ViewHolder {

        private final NPRecommendOnGoingV5View view;

        /**
         * Sets the callback once at creation, without checking the listener.
         */
        public RecommendOngoingV5Holder(View itemView, RecommendActionListener callback) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            this.view = (NPRecommendOnGoingV5View) itemView.findViewById(R.id.np_recommend_ongoing);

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
        bindHolder((RecommendOngoingV5Holder) holder, (RBookCategoryInfo) item, position);
    }

    public RecommendOngoingV5Holder createItemHolder(
            LayoutInflater inflater,
            ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");

        View itemView = inflater.inflate(
                R.layout.item_recommend_ongoing_view_v5,
                parent,
                false);

        // Throws if inflation returned null; bannerRoot only labels the message.
        Intrinsics.checkNotNullExpressionValue(itemView, "bannerRoot");
        return new RecommendOngoingV5Holder(itemView, listener);
    }

    public void bindHolder(
            RecommendOngoingV5Holder holder,
            RBookCategoryInfo item,
            int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        this.currentHolder = holder;

        NPRecommendOnGoingV5View view = holder.getView();
        if (view != null) {
            // Unboxed with a fallback so a null setter value cannot throw: setFirstValue(null)
            // gives 0, the default -1 stays -1, and 7 stays 7.
            int firstValueInt = (this.firstValue == null ? 0 : this.firstValue);
            int secondValueInt = (this.secondValue == null ? 0 : this.secondValue);

            // Mask 8: the flag argument takes its default value.
            view.bind(item, firstValueInt, secondValueInt, false, this.title);
        }
    }

    @Override
    public void onAttach() {
        // onAttach, onDetach and onRecycle forward onBindExtra, logScrollIdle and onScrollIdle,
        // each with an empty string.
        RecommendOngoingV5Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onBindExtra("");
            }
        }
    }

    @Override
    public void onDetach() {
        RecommendOngoingV5Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.logScrollIdle("");
            }
        }
    }

    @Override
    public void onRecycle() {
        RecommendOngoingV5Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onScrollIdle("");
            }
        }
    }

    /**
     * Does nothing when no holder is current or its view is missing.
     */
    public final void pauseAnimation() {
        RecommendOngoingV5Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onAttachSetup();
            }
        }
    }

    public final void resumeAnimation() {
        RecommendOngoingV5Holder holder = this.currentHolder;
        if (holder != null) {
            NPRecommendOnGoingV5View view = holder.getView();
            if (view != null) {
                view.onDetachCleanup();
            }
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow((RecommendOngoingV5Holder) holder);
    }

    public void onViewAttachedToWindow(RecommendOngoingV5Holder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Base handling runs first, then this holder becomes the target of forwarded calls.
        super.onViewAttached((RecyclerView.ViewHolder) holder);
        this.currentHolder = holder;
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        onViewDetachedFromWindow((RecommendOngoingV5Holder) holder);
    }

    public void onViewDetachedFromWindow(RecommendOngoingV5Holder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        super.onViewDetached((RecyclerView.ViewHolder) holder);
        // The detached holder also becomes current, so later calls reach its view until another
        // holder binds or attaches.
        this.currentHolder = holder;
    }
}
