/*
 * Renders a book as a small square tile with a cover, a name and a read count. onBindViewHolder
 * casts the item to RBookInfo and prefers the expanded square image over the plain square image.
 * It then formats the read count as a plain number, thousands or millions and binds the book and
 * listener into the holder. The holder's whole-tile click handler is throttled. The lifecycle
 * hooks are empty.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

/**
 * 方形书籍组件
 */
public final class SmallSquareBookAdapter extends BaseViewDelegate {
    private final ItemClickListener<RBookInfo> listener;
    private final Context context;

    public SmallSquareBookAdapter(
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
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            final Object item,
            final int position) {
        // The casts assume only SquareBookViewHolder holders and RBookInfo items reach this
        // delegate.
        onBindViewHolder((SquareBookViewHolder) holder, (RBookInfo) item, position);
    }

    public final ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    public final Context getContext() {
        return context;
    }

    public SquareBookViewHolder createViewHolder(
            final LayoutInflater inflater,
            final ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the tile itself.
        View bannerRoot = inflater.inflate(R.layout.view_item_square_small_book, parent, false);
        return new SquareBookViewHolder(bannerRoot);
    }

    public void onBindViewHolder(
            SquareBookViewHolder holder,
            final RBookInfo item,
            final int position) {
        if (holder.getNameView() != null) {
            holder.getNameView().setText(item.getBookName());
        }
        if (holder.getCoverView() != null) {
            // An empty or null expanded image URL falls back to getSquareImg; both requests use
            // the same placeholder and DATA disk caching.
            if (!TextUtils.isEmpty(item.getExpSquareImg())) {
                GlideHelper.glideWith(getContext())
                        .load(item.getExpSquareImg())
                        .placeholder(R.drawable.book_sample_one)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.getCoverView());
            } else {
                GlideHelper.glideWith(getContext())
                        .load(item.getSquareImg())
                        .placeholder(R.drawable.book_sample_one)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.getCoverView());
            }
        }
        // A null readPv hides the count view entirely; otherwise the view is made visible and the
        // text is chosen from three ranges.
        if (item.getReadPv() != null) {
            if (holder.getReadCountView() != null) {
                holder.getReadCountView().setVisibility(View.VISIBLE);
            }
            Long readPv = item.getReadPv();
            if (readPv != null) {
                long readCount = readPv;
                // The count is narrowed to int for the range checks, while the thousand and
                // million branches divide the long readCount.
                int r = (int) readCount;
                // A count of zero or below clears the text.
                if (r < 1000) {
                    // For example, 742 passes "742" to the plain count string, and 0 leaves the
                    // view visible with empty text.
                    if (r > 0) {
                        if (holder.getReadCountView() != null) {
                            holder.getReadCountView().setText(getContext().getString(R.string.discovery_book_read_count, String.valueOf(r)));
                        }
                    } else if (holder.getReadCountView() != null) {
                        holder.getReadCountView().setText("");
                    }
                } else if (1000 <= r && r <= 999999) {
                    if (holder.getReadCountView() != null) {
                        holder.getReadCountView().setText(getContext().getString(R.string.discovery_book_read_count_kunit_2, FormatUtils.formatDouble(readCount / 1000d)));
                    }
                } else {
                    if (holder.getReadCountView() != null) {
                        holder.getReadCountView().setText(getContext().getString(R.string.discovery_book_read_count_munit_2, FormatUtils.formatDouble(readCount / 1000000d)));
                    }
                }
            }
        } else {
            // Only the visibility changes here, so a recycled tile's old text stays in the view
            // but is not shown.
            if (holder.getReadCountView() != null) {
                holder.getReadCountView().setVisibility(View.GONE);
            }
        }
        // Stores the current book and listener for the tile's click handler.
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

    public static final class SquareBookViewHolder extends RecyclerView.ViewHolder {
        private final NPRCornerImgView coverView;
        private final LatoBoldTextView nameView;
        private final LatoMediumTextView readCountView;
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;

        public SquareBookViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_book_item_new);
            nameView = itemView.findViewById(R.id.tv_book_name_new);
            readCountView = itemView.findViewById(R.id.tv_book_read_pv);
            // The whole tile is clickable. A tap reaches onItemClick only when the ClickThrottle
            // check returns true and bind has set both a book and a listener.
            itemView.setOnClickListener(v -> {
                if (!ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                    return;
                }
                if (item != null && listener != null) {
                    listener.onItemClick(item);
                }
            });
        }

        public final void bind(final RBookInfo item, final ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public final NPRCornerImgView getCoverView() {
            return coverView;
        }

        public final LatoBoldTextView getNameView() {
            return nameView;
        }

        public final LatoMediumTextView getReadCountView() {
            return readCountView;
        }
    }
}
