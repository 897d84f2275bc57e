/*
 * Renders square book tiles in a RecyclerView list, each with a cover, a name and a recommendation
 * tag. onBindViewHolder casts the data to RBookInfo, and bindItem fills the views and then stores
 * the book and listener in SquareBookHolder. The whole item view is tappable, and a tap that
 * passes the ClickThrottle check forwards the stored book to onItemClick.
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
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRecTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SquareBookV3Adapter extends BaseViewDelegate {
    private final Context context;
    /**
     * Given to every holder at bind time; the same instance receives the taps of all tiles.
     */
    private final ItemClickListener<RBookInfo> listener;
    private String text;

    public SquareBookV3Adapter(Context context, ItemClickListener<RBookInfo> listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.text = "";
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
        SquareBookHolder holder = (SquareBookHolder) recHolder;
        bindItem(holder, (RBookInfo) data, pos);
    }

    public SquareBookHolder newHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot false: the RecyclerView attaches the view itself, while parent supplies its
        // layout params.
        View bannerRoot = inflater.inflate(R.layout.view_item_v3_square_book, parent, false);
        Intrinsics.checkNotNullExpressionValue(bannerRoot, "bannerRoot");
        return new SquareBookHolder(bannerRoot);
    }

    public void bindItem(SquareBookHolder holder, RBookInfo item, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        LatoBoldTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getBookName());
        }
        NPRCornerImgView coverView = holder.getCoverView();
        if (coverView != null) {
            // Prefers the alternate square image when it has text (TextUtils.isEmpty treats null
            // and "" as empty) and falls back to the regular square image. Both loads use the same
            // placeholder and DATA disk caching, which keeps the downloaded source data.
            if (!TextUtils.isEmpty(item.getExpSquareImg())) {
                GlideHelper.glideWith(getContext()).load(item.getExpSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) coverView);
            } else {
                GlideHelper.glideWith(getContext()).load(item.getSquareImg()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) coverView);
            }
        }
        LatoMediumTextView tagView = holder.getTagView();
        if (tagView != null) {
            NRecTag recTag = item.getRecTag();
            // A null tag sets null text, which clears any tag left from the holder's previous
            // book.
            tagView.setText(recTag == null ? null : recTag.getName());
        }

        // Stored after the views are filled so a tap reports the book now shown.
        holder.bind(item, this.getListener());
    }

    /**
     * Static, unlike NormalBookAdapter's holder, so it needs no adapter instance and newHolder
     * builds it with a plain new.
     */
    public static final class SquareBookHolder
            extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind; onItemClick returns early while it is null.
         */
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;
        private final LatoMediumTextView tagView;
        private final LatoBoldTextView titleView;
        private final NPRCornerImgView coverView;
        public SquareBookHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.coverView = itemView.findViewById(R.id.imgv_book_item_new);
            this.titleView = itemView.findViewById(R.id.tv_book_name_new);
            this.tagView = itemView.findViewById(R.id.tv_book_rec_tag);
            // Attached once in the constructor. The handler reads the item field at tap time, so a
            // recycled holder reports its latest book.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        public final void bind(RBookInfo item, ItemClickListener<RBookInfo> listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.item = item;
            this.listener = listener;
        }

        public final NPRCornerImgView getCoverView() {
            return this.coverView;
        }

        public final LatoBoldTextView getTitleView() {
            return this.titleView;
        }

        public final LatoMediumTextView getTagView() {
            return this.tagView;
        }

        /**
         * The throttle check runs first, so a tap it rejects is dropped before the item and
         * listener are read.
         */
        private final void onItemClick(View view) {
            // Default-argument call: mask 1 uses the default debounce interval
            if (ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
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
}
