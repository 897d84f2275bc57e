/*
 * Binds books into square cards that can carry a rank badge. Each bind fills the name, picks the
 * cover URL, formats the read count, and shows or hides the badge according to the adapter's tag.
 * It then passes the item and listener to the holder. The holder makes the whole card clickable
 * once at creation and sends each tap through ClickThrottle. A tap reaches the listener only when
 * ClickThrottle reports that its interval has elapsed.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public final class SquareBookAdapter extends BaseViewDelegate<RBookInfo, SquareBookAdapter.SquareBookHolder> {

    private final Context context;
    private final ItemClickListener<RBookInfo> listener;
    /**
     * Compared with "corner" on every bind; any other value, including the initial empty string,
     * hides the rank badge.
     */
    private String tag;

    public SquareBookAdapter(@NonNull Context context, @NonNull ItemClickListener<RBookInfo> listener) {
        this.context = context;
        this.listener = listener;
        this.tag = "";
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

    public ItemClickListener<RBookInfo> getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public SquareBookHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View bannerRoot = layoutInflater.inflate(R.layout.view_item_square_book, parent, false);
        return new SquareBookHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(SquareBookHolder holder, RBookInfo item, int index) {
        LatoBoldTextView tvName = holder.getNameView();
        if (tvName != null) {
            tvName.setText(item.getBookName());
        }

        NPRCornerImgView imgCover = holder.getCoverImage();
        if (imgCover != null) {
            String coverUrl;
            // expSquareImg wins when it is non-empty. TextUtils.isEmpty treats null and "" alike,
            // so either one falls back to squareImg.
            if (!TextUtils.isEmpty(item.getExpSquareImg())) {
                coverUrl = item.getExpSquareImg();
            } else {
                coverUrl = item.getSquareImg();
            }

            GlideHelper.glideWith(context)
                    .load(coverUrl)
                    .placeholder(R.drawable.book_sample_one)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgCover);
        }

        // A null count hides the label. Otherwise the range is checked on the int cast, but the
        // text is formatted from the long count. For example, 850 shows as 850, 1500 becomes 1.5
        // with the k unit, and 2,500,000 becomes 2.5 with the M unit. A count of zero or below
        // hides the label.
        if (item.getReadPv() != null) {
            Long readPv = item.getReadPv();
            if (readPv != null) {
                long count = readPv.longValue();
                int intCount = (int) count;
                LatoMediumTextView readCountView = holder.getReadCountView();
                if (readCountView != null) {
                    // Visibility is set on every bind, before any text, because a recycled holder
                    // may still show the label from its previous book.
                    readCountView.setVisibility(intCount > 0 ? View.VISIBLE : View.GONE);
                }
                // A count of zero or less passes through this branch without setting text, which
                // leaves the old text in place behind the already hidden label.
                if (intCount < 1000) {
                    if (intCount > 0) {
                        LatoMediumTextView tvReadPv = holder.getReadCountView();
                        if (tvReadPv != null) {
                            tvReadPv.setText(context.getString(R.string.discovery_book_read_count, String.valueOf(intCount)));
                        }
                    }
                } else if (1000 <= intCount && intCount <= 999999) {
                    LatoMediumTextView tvReadPv = holder.getReadCountView();
                    if (tvReadPv != null) {
                        // The division uses the long count and a double divisor, so the fraction
                        // survives, for example 1500 / 1000.0 = 1.5; how many digits appear is
                        // left to FormatUtils.
                        tvReadPv.setText(context.getString(R.string.discovery_book_read_count_kunit_2, FormatUtils.formatDouble(count / 1000.0)));
                    }
                } else {
                    LatoMediumTextView tvReadPv = holder.getReadCountView();
                    if (tvReadPv != null) {
                        tvReadPv.setText(context.getString(R.string.discovery_book_read_count_munit_2, FormatUtils.formatDouble(count / 1000000.0)));
                    }
                }
            }
        } else {
            LatoMediumTextView tvReadPv = holder.getReadCountView();
            if (tvReadPv != null) {
                tvReadPv.setVisibility(View.GONE);
            }
        }

        // The badge reads index + 1, so the first card shows 1. Indexes 0, 1 and 2 get the top1,
        // top2 and top3 backgrounds, and every later index shares top4, for example index 5, which
        // shows 6.
        if ("corner".equals(getTag())) {
            LatoBoldTextView tvSort = holder.getSortView();
            if (tvSort != null) {
                tvSort.setVisibility(View.VISIBLE);
            }

            LatoBoldTextView tvSort1 = holder.getSortView();
            if (tvSort1 != null) {
                tvSort1.setText(context.getString(R.string.discovery_book_sort, String.valueOf(index + 1)));
            }

            // Every path through the switch sets a background, so a recycled badge never keeps the
            // medal from its earlier rank.
            switch (index) {
                case 0:
                    LatoBoldTextView tvSort2 = holder.getSortView();
                    if (tvSort2 != null) {
                        tvSort2.setBackgroundResource(R.drawable.ic_discover_rank_top1);
                    }
                    break;
                case 1:
                    LatoBoldTextView tvSort3 = holder.getSortView();
                    if (tvSort3 != null) {
                        tvSort3.setBackgroundResource(R.drawable.ic_discover_rank_top2);
                    }
                    break;
                case 2:
                    LatoBoldTextView tvSort4 = holder.getSortView();
                    if (tvSort4 != null) {
                        tvSort4.setBackgroundResource(R.drawable.ic_discover_rank_top3);
                    }
                    break;
                default:
                    LatoBoldTextView tvSort5 = holder.getSortView();
                    if (tvSort5 != null) {
                        tvSort5.setBackgroundResource(R.drawable.ic_discover_rank_top4);
                    }
            }
        } else {
            // Hiding the badge matters here because the holder may come from a card that showed
            // one.
            LatoBoldTextView tvSort = holder.getSortView();
            if (tvSort != null) {
                tvSort.setVisibility(View.GONE);
            }
        }

        // Bound last, with the adapter's listener, so the next accepted tap reports this book.
        holder.bind(item, getListener());
    }

    public static final class SquareBookHolder extends RecyclerView.ViewHolder {
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView sortView;
        private final LatoBoldTextView nameView;
        private final LatoMediumTextView readCountView;
        /**
         * Hold the latest bind's values; both are null until bind first runs.
         */
        private RBookInfo item;
        private ItemClickListener<RBookInfo> listener;

        public SquareBookHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.imgv_book_item_new);
            sortView = itemView.findViewById(R.id.tv_book_sort_new);
            nameView = itemView.findViewById(R.id.tv_book_name_new);
            readCountView = itemView.findViewById(R.id.tv_book_read_pv);
            // The whole card is the click target, wired once; the lambda reads item and listener
            // at tap time rather than capturing them.
            itemView.setOnClickListener(v -> onItemClick(this, v));
        }

        public void bind(@NonNull RBookInfo item, @NonNull ItemClickListener<RBookInfo> listener) {
            this.item = item;
            this.listener = listener;
        }

        public NPRCornerImgView getCoverImage() {
            return coverImage;
        }

        public LatoBoldTextView getSortView() {
            return sortView;
        }

        public LatoBoldTextView getNameView() {
            return nameView;
        }

        public LatoMediumTextView getReadCountView() {
            return readCountView;
        }

        /**
         * A tap is dropped when ClickThrottle reports its interval has not yet elapsed, or when no
         * item or listener has been bound.
         */
        private static void onItemClick(SquareBookHolder this$0, View it) {
            // Mask 1: the throttle interval takes its default value
            if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                RBookInfo item = this$0.item;
                if (item != null && this$0.listener != null) {
                    this$0.listener.onItemClick(item);
                }
            }
        }
    }
}
