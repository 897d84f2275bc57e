/*
 * Binds ranked book entries for a top-rank list. Each row gets a cover image, a rank badge and
 * number, the name, description and up to two tags, an add-to-library button, an optional
 * last-read label, and an end-of-list hint. Views are looked up once per holder, and every use of
 * one is null-checked, so a layout without some of them still binds. Clicks on the whole row and
 * on the add button go to the `ItemClickListener` passed in, after a shared click throttle. The
 * attach, detach and recycle hooks are empty, so this adapter keeps no state between binds.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.List;
import kotlin.collections.ArraysKt;

/**
 * The type Top rank adapter.
 */
public final class TopRankAdapter extends BaseViewDelegate<NPTagsDetailsItem, TopRankAdapter.TopRankViewHolder> {

    /**
     * Used to resolve strings, styles and sizes, and passed to the image loader.
     */
    private final Context context;
    /**
     * Stored at construction but not read by any method shown here.
     */
    private final String moduleName;
    /**
     * Receives the row and add-to-library clicks for the bound item.
     */
    private final ItemClickListener<NPTagsDetailsItem> listener;
    /**
     * The type Top rank view holder.
     */
    public final class TopRankViewHolder extends RecyclerView.ViewHolder {
        /**
         * All child views are resolved once by id; `findViewById` returns null for ids missing
         * from the inflated layout, which is why each use is guarded.
         */
        private final ConstraintLayout rootView;
        private final NPRCornerImgView coverView;
        private final AppCompatImageView sortIconView;
        private final DDinExpBoldTextView sortNumView;
        private final LatoBoldTextView bookNameView;
        private final LatoRegularTextView descView;
        private final RecyclerView tagsView;
        private final LinearLayout addLibLayout;
        private final LatoBoldTextView addLibText;
        private final AppCompatImageView addLibIcon;
        private final LatoRegularTextView scrollBottomView;
        private final ConstraintLayout lastReadBgView;
        private final DDinBoldTextView lastReadView;

        /**
         * Instantiates a new Top rank view holder.
         *
         * @param itemView the item view
         */
        public TopRankViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.view_root_top_rank);
            coverView = itemView.findViewById(R.id.iv_book_cover_top_rank);
            sortIconView = itemView.findViewById(R.id.imgv_tags_sort_bg);
            sortNumView = itemView.findViewById(R.id.tv_tags_sort_num);
            bookNameView = itemView.findViewById(R.id.tv_tags_book_name);
            descView = itemView.findViewById(R.id.tv_tags_book_desc);
            tagsView = itemView.findViewById(R.id.rv_book_tag);
            addLibLayout = itemView.findViewById(R.id.ll_add_to_lib);
            addLibText = itemView.findViewById(R.id.tv_add_lib);
            addLibIcon = itemView.findViewById(R.id.imgv_add_lib_icon);
            scrollBottomView = itemView.findViewById(R.id.tv_top_rank_scroll_bottom);
            lastReadBgView = itemView.findViewById(R.id.view_last_read_bg);
            lastReadView = itemView.findViewById(R.id.tv_rank_last_read);
        }

        /**
         * Gets root view.
         *
         * @return the root view
         */
        public ConstraintLayout getRootView() {
            return rootView;
        }

        /**
         * Gets cover view.
         *
         * @return the cover view
         */
        public NPRCornerImgView getCoverView() {
            return coverView;
        }

        /**
         * Gets sort icon view.
         *
         * @return the sort icon view
         */
        public AppCompatImageView getSortIconView() {
            return sortIconView;
        }

        /**
         * Gets sort num view.
         *
         * @return the sort num view
         */
        public DDinExpBoldTextView getSortNumView() {
            return sortNumView;
        }

        /**
         * Gets book name view.
         *
         * @return the book name view
         */
        public LatoBoldTextView getBookNameView() {
            return bookNameView;
        }

        /**
         * Gets desc view.
         *
         * @return the desc view
         */
        public LatoRegularTextView getDescView() {
            return descView;
        }

        /**
         * Gets tags view.
         *
         * @return the tags view
         */
        public RecyclerView getTagsView() {
            return tagsView;
        }

        /**
         * Gets add lib layout.
         *
         * @return the add lib layout
         */
        public LinearLayout getAddLibLayout() {
            return addLibLayout;
        }

        /**
         * Gets add lib text.
         *
         * @return the add lib text
         */
        public LatoBoldTextView getAddLibText() {
            return addLibText;
        }

        /**
         * Gets add lib icon.
         *
         * @return the add lib icon
         */
        public AppCompatImageView getAddLibIcon() {
            return addLibIcon;
        }

        /**
         * Gets scroll bottom view.
         *
         * @return the scroll bottom view
         */
        public LatoRegularTextView getScrollBottomView() {
            return scrollBottomView;
        }

        /**
         * Gets last read bg view.
         *
         * @return the last read bg view
         */
        public ConstraintLayout getLastReadBgView() {
            return lastReadBgView;
        }

        /**
         * Gets last read view.
         *
         * @return the last read view
         */
        public DDinBoldTextView getLastReadView() {
            return lastReadView;
        }
    }

    /**
     * Instantiates a new Top rank adapter.
     *
     * @param context    the context
     * @param moduleName the module name
     * @param listener   the listener
     */
    public TopRankAdapter(@NonNull Context context, @NonNull String moduleName, @NonNull ItemClickListener<NPTagsDetailsItem> listener) {
        // Every argument is kept as given and never replaced, so one adapter serves a single
        // module and listener.
        this.context = context;
        this.moduleName = moduleName;
        this.listener = listener;
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public final Context getContext() {
        return context;
    }

    /**
     * Gets listener.
     *
     * @return the listener
     */
    public final ItemClickListener<NPTagsDetailsItem> getListener() {
        return listener;
    }

    @NonNull
    @Override
    public TopRankViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so the list can attach the row itself while layout
        // params still come from the parent.
        View rootView = inflater.inflate(R.layout.view_item_top_rank_book, parent, false);
        return new TopRankViewHolder(rootView);
    }

    /**
     * No per-row resources are held, so the lifecycle hooks have nothing to release or resume.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onBindViewHolder(@NonNull TopRankViewHolder holder, @NonNull NPTagsDetailsItem data, int position) {
        // All visual binding happens only when the cover view exists; the click listeners further
        // down are set either way.
        if (holder.getCoverView() != null) {
            // The corner radius is computed from 4dp and cast to int for `RoundedCorners`, which
            // drops any fractional pixel.
            float radius = DensityUtils.INSTANCE.dpToPx(getContext(), 4f) * 1f;
            // Glide shows the placeholder while loading, rounds the corners, and caches the
            // original source data on disk rather than the transformed result.
            GlideHelper.glideWith(getContext())
                    .load(data.getCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) radius)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.getCoverView());
            // The top three positions each get their own badge drawable; every later position
            // shares one generic badge.
            switch (position) {
                case 0:
                    if (holder.getSortIconView() != null) {
                        holder.getSortIconView().setImageResource(R.drawable.ic_sort_01);
                    }
                    break;
                case 1:
                    if (holder.getSortIconView() != null) {
                        holder.getSortIconView().setImageResource(R.drawable.ic_sort_02);
                    }
                    break;
                case 2:
                    if (holder.getSortIconView() != null) {
                        holder.getSortIconView().setImageResource(R.drawable.ic_sort_03);
                    }
                    break;
                default:
                    if (holder.getSortIconView() != null) {
                        holder.getSortIconView().setImageResource(R.drawable.ic_sort_other);
                    }
                    break;
            }
            // The number shown is 1-based, so position 4 displays "5".
            String sortNum = String.valueOf(position + 1);
            if (holder.getSortNumView() != null)
                holder.getSortNumView().setText(sortNum);
            if (holder.getBookNameView() != null)
                holder.getBookNameView().setText(data.getBookName());
            if (holder.getDescView() != null)
                holder.getDescView().setText(data.getBookDesc());

            // A tag array is wrapped as a list; a null array passes null so `bindTags` leaves the
            // tag adapter empty.
            bindTags(holder.getTagsView(), data.getTags() == null ? null : ArraysKt.asList(data.getTags()));

            // Both states set the icon, text, color and background, so a reused holder never keeps
            // the previous book's library look.
            if (data.isInLibrary()) {// 是否库中
                if (holder.getAddLibIcon() != null)
                    holder.getAddLibIcon().setImageResource(R.drawable.icon_add_done);
                if (holder.getAddLibText() != null)
                    holder.getAddLibText().setText(getContext().getString(R.string.book_added_to_library));
                if (holder.getAddLibText() != null)
                    holder.getAddLibText().setTextColor(Color.parseColor("#999999"));
                if (holder.getAddLibLayout() != null)
                    holder.getAddLibLayout().setBackgroundResource(R.drawable.shape_solid_f7f7f7_r30_2);
            } else {
                if (holder.getAddLibIcon() != null)
                    holder.getAddLibIcon().setImageResource(R.drawable.icon_add_highlight);
                if (holder.getAddLibText() != null)
                    holder.getAddLibText().setText(getContext().getString(R.string.book_add_to_library));
                if (holder.getAddLibText() != null)
                    holder.getAddLibText().setTextColor(Color.parseColor("#5680FA"));
                if (holder.getAddLibLayout() != null)
                    holder.getAddLibLayout().setBackgroundResource(R.drawable.shape_solid_round_5680fa_r34);
            }
            // A read time of zero or less means nothing to show, and the badge is hidden.
            if (data.getReadTime() <= 0) {
                if (holder.getLastReadBgView() != null)
                    holder.getLastReadBgView().setVisibility(View.GONE);
            } else {
                String lastReadTime;
                try {
                    // A formatting failure is turned into an empty string, which the next check
                    // treats like a missing time and hides the badge.
                    lastReadTime = DateUtils2.formatMonthYear(data.getReadTime());
                }catch (Exception e){
                    e.printStackTrace();
                    lastReadTime = "";
                }

                if (TextUtils.isEmpty(lastReadTime)) {
                    if (holder.getLastReadBgView() != null)
                        holder.getLastReadBgView().setVisibility(View.GONE);
                } else {
                    if (holder.getLastReadBgView() != null)
                        holder.getLastReadBgView().setVisibility(View.VISIBLE);
                    String prefix = getContext().getString(R.string.top_rank_last_read);

                    // The label is prefix, space, then time, and the spans split it at the prefix
                    // length. For example, with a 9-character prefix the larger style covers 0 to
                    // 9 and the smaller style covers 9 to the end, including the space.
                    String lastRead = prefix + " " + lastReadTime;
                    SpannableString span = new SpannableString(lastRead);
                    span.setSpan(new TextAppearanceSpan(getContext(), R.style.style_font_10_ffffff), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new TextAppearanceSpan(getContext(), R.style.style_font_8_ffffff), prefix.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (holder.getLastReadView() != null)
                        holder.getLastReadView().setText(span, TextView.BufferType.SPANNABLE);

                }
            }

            //当内容数据达到排行阈值，最后一个显示到底提示
            int total = getItems().size();
            // The bottom hint shows only on the last row, and only once the item count reaches the
            // rank threshold. With a threshold of 10 and 10 items, position 9 shows it; with 8
            // items, no row does. The else branch hides it again on reused holders.
            if (total >= data.getRankThreshold() && position == total - 1) {
                if (holder.getScrollBottomView() != null) {
                    holder.getScrollBottomView().setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.getScrollBottomView() != null) {
                    holder.getScrollBottomView().setVisibility(View.GONE);
                }
            }

        }
        // Listeners are set on every bind and capture the current item, so a recycled holder
        // reports the book it now shows; clicks inside the throttle window are dropped.
        if (holder.getAddLibLayout() != null) {
            holder.getAddLibLayout().setOnClickListener(v -> {
                if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                    getListener().onAddClick(data);
                }
            });
        }
        // A row click reports the whole item, separate from the add button's own listener.
        if (holder.getRootView() != null) {
            holder.getRootView().setOnClickListener(v -> {
                if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                    getListener().onItemClick(data);
                }
            });
        }
    }

    /**
     * A fresh tag adapter is built on each bind and attached with a horizontal layout manager;
     * when the tag view is absent, tags are still set on an adapter that nothing displays.
     */
    private void bindTags(@Nullable RecyclerView tagsView, @Nullable List<String> tagList) {
        // Built with the application-wide context from `AppContextHolder`, not the adapter's own
        // context.
        final BookTagAdapter adapter = new BookTagAdapter(AppContextHolder.Companion.getContext(), false);
        if (tagsView != null) {
            tagsView.setLayoutManager(new LinearLayoutManager(AppContextHolder.Companion.getContext(), RecyclerView.HORIZONTAL, false));
            tagsView.setAdapter(adapter);
        }
        if (tagList != null) {
            // At most two tags are shown: a list of 5 yields a view of its first two, and lists of
            // 0 or 1 are passed unchanged.
            if (tagList.size() >= 2) {
                adapter.setTags(tagList.subList(0, 2));
            } else {
                adapter.setTags(tagList);
            }
        }
    }
}
