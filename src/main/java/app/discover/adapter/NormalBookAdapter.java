/*
 * Renders compact book tiles in a RecyclerView list, each with a cover, a title and a
 * recommendation reason. bindItem first sizes the tile and cover from a feature switch, then fills
 * the title, cover image and reason, and finally hands the book and listener to the holder.
 * NormalBookHolder is an inner class of the adapter, so newHolder builds it with this.new. Only
 * the view with id rv_book_item takes taps, and those go straight to onItemClick with no throttle
 * check.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class NormalBookAdapter extends BaseViewDelegate {
    private final Context context;
    private final ItemClickListener<RBookInfo> listener;

    public NormalBookAdapter(Context context, ItemClickListener<RBookInfo> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    public final ItemClickListener<RBookInfo> getListener() {
        return this.listener;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return newHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recHolder, Object data, int pos) {
        // A holder or data of another type makes these casts throw ClassCastException.
        NormalBookHolder holder = (NormalBookHolder) recHolder;
        bindItem(holder, (RBookInfo) data, pos);
    }

    public NormalBookHolder newHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot false: the RecyclerView attaches the view, while parent supplies the layout
        // params resized in bindItem.
        View bannerRoot = inflater.inflate(R.layout.view_item_v3_normal_books, parent, false);
        Intrinsics.checkNotNullExpressionValue(bannerRoot, "bannerRoot");
        return this.new NormalBookHolder(bannerRoot);
    }

    public void bindItem(NormalBookHolder holder, RBookInfo item, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        // Sizes are rewritten on every bind, so a reused holder takes the size the switch gives at
        // that bind: 87 × 117 dp when on, 100 × 134 dp when off, with the root width matching the
        // cover width. At density 2, for example, 87 dp becomes 174 px.
        if (FeatureSwitches.INSTANCE.isRecommendOn()) {
            // The root view may be missing from the layout; then only the cover is resized.
            ViewGroup.LayoutParams layoutParams = holder.getRootView() == null ? null : holder.getRootView().getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DimensionUtils.dpToPx(getContext(), 87);
            }
            NPRCornerImgView coverView = holder.getCoverView();
            if (coverView != null) {
                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                if (params != null) {
                    params.width = DimensionUtils.dpToPx(getContext(), 87);
                    params.height = DimensionUtils.dpToPx(getContext(), 117);
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.getRootView() == null ? null : holder.getRootView().getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DimensionUtils.dpToPx(getContext(), 100);
            }
            NPRCornerImgView coverView = holder.getCoverView();
            if (coverView != null) {
                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                if (params != null) {
                    params.width = DimensionUtils.dpToPx(getContext(), 100);
                    params.height = DimensionUtils.dpToPx(getContext(), 134);
                }
            }
        }

        LatoBoldTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getBookName());
        }
        NPRCornerImgView coverView = holder.getCoverView();
        if (coverView != null) {
            // TextUtils.isEmpty is true for both null and "", so the alternate cover URL is used
            // only when it has text, and otherwise the regular cover URL loads.
            if (!TextUtils.isEmpty(item.getExpCoverUrl())) {
                GlideHelper.glideWith(getContext()).load(item.getExpCoverUrl()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) coverView);
            } else {
                GlideHelper.glideWith(getContext()).load(item.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) coverView);
            }
        }
        LatoRegularTextView reasonView = holder.getReasonView();
        if (reasonView != null) {
            NRecTag recTag = item.getRecTag();
            // A missing tag sets null text, which clears any reason left from the holder's
            // previous book.
            reasonView.setText(recTag != null ? recTag.getName() : null);
        }

        // Stored last so a tap reports the book just shown.
        holder.bind(item, this.getListener());
    }

    /**
     * Inner rather than static, so each holder is tied to the adapter instance that created it;
     * hence this.new in newHolder.
     */
    public final class NormalBookHolder
            extends RecyclerView.ViewHolder {
        /**
         * Null until bind runs; taps before then do nothing.
         */
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;
        private final NPRCornerImgView coverView;
        private final LatoBoldTextView titleView;
        private final LatoRegularTextView reasonView;
        private final View rootView;
        public NormalBookHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(NormalBookAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.rootView = itemView.findViewById(R.id.rv_book_item);
            this.coverView = itemView.findViewById(R.id.imgv_book_item);
            this.titleView = itemView.findViewById(R.id.tv_book_title_v1);
            this.reasonView = itemView.findViewById(R.id.tv_books_reason);
            View rootView = this.rootView;
            if (rootView != null) {
                // Only the root view gets a listener. If the layout has no rv_book_item, the tile
                // never responds to taps.
                rootView.setOnClickListener(view -> onItemClick(view));
            }
        }

        public final void bind(RBookInfo item, ItemClickListener<RBookInfo> listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.item = item;
            this.listener = listener;
        }

        public final View getRootView() {
            return this.rootView;
        }

        public final NPRCornerImgView getCoverView() {
            return this.coverView;
        }

        public final LatoBoldTextView getTitleView() {
            return this.titleView;
        }

        public final LatoRegularTextView getReasonView() {
            return this.reasonView;
        }

        /**
         * Unlike the handlers of the square tiles and review cards, no throttle check runs here,
         * so each rapid tap reaches onItemClick.
         */
        private final void onItemClick(View view) {
            RBookInfo rBookInfo = this.item;
            if (rBookInfo == null) {
                return;
            }

            ItemClickListener<RBookInfo> itemClickListener = this.listener;
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onItemClick(rBookInfo);
        }
    }
}
