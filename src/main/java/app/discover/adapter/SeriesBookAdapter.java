/*
 * Shows one book of a series as a cover, a title and a series tag. onBindViewHolder casts the item
 * to RBookInfo, loads the cover with Glide, sets both texts, then calls bind so the item root's
 * click handler knows the current book and listener. The lifecycle hooks are empty.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public final class SeriesBookAdapter extends BaseViewDelegate {
    private final ItemClickListener<RBookInfo> listener;
    private final Context context;

    public SeriesBookAdapter(
            final Context context,
            final ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(
            final LayoutInflater inflater,
            final ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final Object item, final int position) {
        // The casts assume only SeriesBookViewHolder holders and RBookInfo items reach this
        // delegate; anything else throws ClassCastException.
        onBindViewHolder((SeriesBookViewHolder) holder, (RBookInfo) item, position);
    }

    public final ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    public SeriesBookViewHolder createViewHolder(
            final LayoutInflater inflater,
            final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View bannerRoot = inflater.inflate(R.layout.view_item_series_book, parent, false);
        return new SeriesBookViewHolder(bannerRoot);
    }

    public void onBindViewHolder(SeriesBookViewHolder holder, final RBookInfo item, final int position) {
        if (holder.getTitleView() != null) {
            holder.getTitleView().setText(item.getBookName());
        }
        if (holder.getCoverView() != null) {
            // DiskCacheStrategy.DATA makes Glide cache the downloaded source image on disk rather
            // than resized copies, and book_sample_one shows while it loads.
            GlideHelper.glideWith(getContext())
                    .load(item.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.getCoverView());
        }
        if (holder.getTagView() != null) {
            holder.getTagView().setText(item.getSeriesTag());
        }
        // Must run on each bind, since the click handler reads the stored book and listener
        // instead of the adapter position.
        holder.bind(item, getListener());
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

    public final class SeriesBookViewHolder extends RecyclerView.ViewHolder {
        private final NPRCornerImgView coverView;
        private final LatoBoldTextView tagView;
        private final LatoBoldTextView titleView;
        /**
         * Only this root view gets a click handler, so taps land on the item only through it.
         */
        private final View itemRoot;
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;

        public SeriesBookViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.rv_book_item);
            coverView = itemView.findViewById(R.id.imgv_book_item);
            tagView = itemView.findViewById(R.id.tv_series_tag);
            titleView = itemView.findViewById(R.id.tv_book_title_v1);
            if (itemRoot != null) {
                // No click throttle is applied here, unlike the other book rows. The tap reaches
                // onItemClick only after bind has set both a book and a listener.
                itemRoot.setOnClickListener(v -> {
                    if (item != null) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });
            }
        }

        public final void bind(final RBookInfo item, final ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public final NPRCornerImgView getCoverView() {
            return coverView;
        }

        public final LatoBoldTextView getTagView() {
            return tagView;
        }

        public final LatoBoldTextView getTitleView() {
            return titleView;
        }
    }
}
