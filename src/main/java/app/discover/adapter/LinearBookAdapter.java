/*
 * Inflates and binds one row per RBookInfo in a linear book list: title, cover image, a read-count
 * badge, the first book tag, an optional reading-reward line, and a series tag that shows only
 * while selectedPosition equals 30001. createItemHolder builds a BookItemHolder that looks up its
 * child views once and installs a click handler. bindHolder then writes every view's content and
 * visibility on each call, because holders are reused for other books. On every path bindHolder
 * ends by storing the item in the holder, and that is the book the click handler later reports to
 * the listener.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Typed on RBookInfo, so onBindViewHolder casts the holder to BookItemHolder; a holder created by
 * another delegate would throw ClassCastException.
 */
public final class LinearBookAdapter extends BaseViewDelegate<RBookInfo, RecyclerView.ViewHolder> {
    private final Context context;

    public final Context getContext() {
        return this.context;
    }

    public final Integer getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(Integer num) {
        this.selectedPosition = num;
    }

    /**
     * Starts at -1, so the series tag stays hidden until a caller sets 30001; a null value hides
     * it too. Changing it does not rebind, so rows already on screen keep their state until their
     * next bind.
     */
    private Integer selectedPosition = -1;

    /**
     * Handed to every holder at creation and called when a row is clicked.
     */
    private final ItemActionListener<RBookInfo> listener;

    public LinearBookAdapter(Context context, ItemActionListener<RBookInfo> itemActionListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemActionListener, "listener");
        this.context = context;
        this.listener = itemActionListener;
    }

    /**
     * Any view lookup may return null if the layout lacks that id, which is why every use in
     * bindHolder is null-checked.
     */
    public final class BookItemHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final NPRCornerImgView coverView;
        private final LatoMediumTextView titleView;
        private final LinearLayout rewardLayout;
        private final ImageView countBackground;
        private final DDinExpBoldTextView readCountView;
        private final LatoRegularTextView reasonView;
        private final DDinExpBoldTextView rewardCountView;
        private final TextView seriesNumView;
        /**
         * Null until the first bindBook; a click before then does nothing.
         */
        private RBookInfo book;

        public BookItemHolder(View view, ItemActionListener<RBookInfo> itemActionListener) {
            super(view);
            Intrinsics.checkNotNullParameter(LinearBookAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "itemView");
            Intrinsics.checkNotNullParameter(itemActionListener, "listener");

            // This field hides ViewHolder's own itemView and holds the child with id rv_book_item,
            // so the click handler is attached to that child rather than to the whole inflated
            // row.
            this.itemView = view.findViewById(R.id.rv_book_item);
            this.coverView = view.findViewById(R.id.imgv_book_item);
            this.titleView = view.findViewById(R.id.tv_book_title_v1);
            this.rewardLayout = view.findViewById(R.id.lv_reading_reward_rcoins);
            this.countBackground = view.findViewById(R.id.iv_count_bg);
            this.readCountView = view.findViewById(R.id.tv_read_count_v1);
            this.reasonView = view.findViewById(R.id.tv_books_reason);
            this.rewardCountView = view.findViewById(R.id.tv_reading_reward_rcoins_num);
            this.seriesNumView = view.findViewById(R.id.tv_series_num);

            View view2 = this.itemView;
            if (view2 != null) {
                // Reads book at click time, not at construction, so a reused holder reports
                // whichever book it was last bound to.
                view2.setOnClickListener(view3 -> {
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    Intrinsics.checkNotNullParameter(itemActionListener, "$listener");
                    RBookInfo clickedBook = this.book;
                    if (clickedBook != null) {
                        // Mask 2: the second argument takes its default value.
                        ItemActionListener.DefaultImpls.onItemClick(itemActionListener, clickedBook, null, 2, null);
                    }
                });
            }
        }

        /**
         * Only stores the item; call it after the views are filled, as bindHolder does on both of
         * its exits.
         */
        public final void bindBook(RBookInfo book) {
            Intrinsics.checkNotNullParameter(book, "item");
            this.book = book;
        }

        public final NPRCornerImgView getCoverView() {
            return this.coverView;
        }

        public final LatoMediumTextView getTitleView() {
            return this.titleView;
        }

        public final LinearLayout getRewardLayout() {
            return this.rewardLayout;
        }

        public final ImageView getCountBackground() {
            return this.countBackground;
        }

        public final DDinExpBoldTextView getReadCountView() {
            return this.readCountView;
        }

        public final LatoRegularTextView getReasonView() {
            return this.reasonView;
        }

        public final DDinExpBoldTextView getRewardCountView() {
            return this.rewardCountView;
        }

        public final TextView getSeriesNumView() {
            return this.seriesNumView;
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RBookInfo item, int position) {
        bindHolder((BookItemHolder) holder, item, position);
    }

    public BookItemHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so the RecyclerView adds the view itself, while parent still
        // supplies the layout parameters.
        View view = inflater.inflate(R.layout.view_item_linear_books, parent, false);
        // Throws if inflation returned null; bannerRoot is only the label in that message.
        Intrinsics.checkNotNullExpressionValue(view, "bannerRoot");
        return new BookItemHolder(view, this.listener);
    }

    /**
     * Sets visibility explicitly in both branches of each optional section, because a reused
     * holder may still show state from a previous book.
     */
    public void bindHolder(BookItemHolder holder, RBookInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        LatoMediumTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getBookName());
        }

        Integer intValue = getSelectedPosition();
        // The comparison with an int literal unboxes the Integer, so it compares values; null is
        // tested first so unboxing cannot throw.
        if (intValue == null || intValue != 30001) {
            TextView seriesNumView = holder.getSeriesNumView();
            if (seriesNumView != null) {
                seriesNumView.setVisibility(View.GONE);
            }
        } else {
            // With selectedPosition 30001 and series tag "S2" the view shows "S2"; with a null or
            // empty tag it is hidden.
            if (!TextUtils.isEmpty(item.getSeriesTag())) {
                TextView seriesNumView = holder.getSeriesNumView();
                if (seriesNumView != null) {
                    seriesNumView.setText(item.getSeriesTag());
                }
                TextView seriesNumView2 = holder.getSeriesNumView();
                if (seriesNumView2 != null) {
                    seriesNumView2.setVisibility(View.VISIBLE);
                }
            } else {
                TextView seriesNumView = holder.getSeriesNumView();
                if (seriesNumView != null) {
                    seriesNumView.setVisibility(View.GONE);
                }
            }
        }

        NPRCornerImgView coverView = holder.getCoverView();
        if (coverView != null) {
            // The exp cover URL wins when non-empty, else the book cover URL is loaded; both
            // requests show the same placeholder while loading and cache the fetched source data
            // on disk.
            if (!TextUtils.isEmpty(item.getExpCoverUrl())) {
                GlideHelper.glideWith(this.getContext())
                        .load(item.getExpCoverUrl())
                        .placeholder(R.drawable.book_sample_one)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(coverView);
            } else {
                GlideHelper.glideWith(this.getContext())
                        .load(item.getBookCoverUrl())
                        .placeholder(R.drawable.book_sample_one)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(coverView);
            }
        }

        // Read counts above 1000 are shown in thousands or millions
        if (item.getReadPv() != null && ((int) item.getReadPv().longValue()) > 1000) {
            ImageView countBackground = holder.getCountBackground();
            if (countBackground != null) {
                countBackground.setVisibility(View.VISIBLE);
            }
            DDinExpBoldTextView readCountView2 = holder.getReadCountView();
            if (readCountView2 != null) {
                readCountView2.setVisibility(View.VISIBLE);
            }
            Long readPv = item.getReadPv();
            if (readPv != null) {
                long readCount = readPv.longValue();
                // Values from 1,000,000 up use the million-unit string and smaller ones the
                // thousand-unit string: 2,500,000 gives formatDouble(2.5) and 45,300 gives
                // formatDouble(45.3). A count of exactly 1000 fails the test above and hides the
                // badge.
                if (readCount >= 1000000) {
                    DDinExpBoldTextView readCountView3 = holder.getReadCountView();
                    if (readCountView3 != null) {
                        readCountView3.setText(
                                this.getContext().getString(
                                        R.string.reader_book_read_count_munit,
                                        FormatUtils.formatDouble(readCount / 1000000.0)
                                )
                        );
                    }
                } else {
                    DDinExpBoldTextView readCountView4 = holder.getReadCountView();
                    if (readCountView4 != null) {
                        readCountView4.setText(
                                this.getContext().getString(
                                        R.string.reader_book_read_count_kunit,
                                        FormatUtils.formatDouble(readCount / 1000.0)
                                )
                        );
                    }
                }
            }
        } else {
            // Reached when readPv is null or not above 1000; hides the badge background and the
            // count together.
            ImageView countBackground = holder.getCountBackground();
            if (countBackground != null) {
                countBackground.setVisibility(View.GONE);
            }
            DDinExpBoldTextView readCountView5 = holder.getReadCountView();
            if (readCountView5 != null) {
                readCountView5.setVisibility(View.GONE);
            }
        }

        // Made visible first because a recycled row may have hidden it. Null or empty tags hide it
        // again.
        LatoRegularTextView reasonView = holder.getReasonView();
        if (reasonView != null) {
            reasonView.setVisibility(View.VISIBLE);
        }

        if (item.getBookTags() != null) {
            String[] bookTags = item.getBookTags();
            Intrinsics.checkNotNull(bookTags);
            // Only the first tag is shown; an empty array hides the view.
            if (!(bookTags.length == 0)) {
                LatoRegularTextView reasonView2 = holder.getReasonView();
                if (reasonView2 != null) {
                    String[] bookTags2 = item.getBookTags();
                    Intrinsics.checkNotNull(bookTags2);
                    reasonView2.setText(bookTags2[0]);
                }
            } else {
                LatoRegularTextView reasonView3 = holder.getReasonView();
                if (reasonView3 != null) {
                    reasonView3.setVisibility(View.GONE);
                }
            }
        } else if (reasonView != null) {
            reasonView.setVisibility(View.GONE);
        }

        // Title color and tag background are reset on each bind, whatever the item holds.
        LatoMediumTextView titleView2 = holder.getTitleView();
        if (titleView2 != null) {
            titleView2.setTextColor(this.getContext().getResources().getColor(R.color.white));
        }
        LatoRegularTextView reasonView4 = holder.getReasonView();
        if (reasonView4 != null) {
            reasonView4.setBackgroundResource(R.drawable.shape_solid_cicle_round_504b4b50_r24);
        }

        // The reward line shows only when a chapter task exists and its reward is above zero; a
        // reward of 5 is formatted into reward_rcoins_count with 5. The text comes from the
        // application held by AppContextHolder, not from this adapter's context.
        if (item.getMChapterTask() != null) {
            RBookChapterTask mChapterTask2 = item.getMChapterTask();
            int taskRewardNum = mChapterTask2 != null ? mChapterTask2.getTaskRewardNum() : 0;
            if (taskRewardNum > 0) {
                LinearLayout rewardLayout = holder.getRewardLayout();
                if (rewardLayout != null) {
                    rewardLayout.setVisibility(View.VISIBLE);
                }
                DDinExpBoldTextView rewardCountView = holder.getRewardCountView();
                if (rewardCountView != null) {
                    Application application = AppContextHolder.Companion.getApplication();
                    int reward_rcoins_count = R.string.reward_rcoins_count;
                    RBookChapterTask mChapterTask3 = item.getMChapterTask();
                    rewardCountView.setText(application.getString(reward_rcoins_count, mChapterTask3 != null ? mChapterTask3.getTaskRewardNum() : 0));
                }
                // Returns early so the hide step below is skipped, which is why the book must be
                // stored here before leaving.
                holder.bindBook(item);
                return;
            }
        }

        // Hides the reward line for a missing task or a reward of zero or less.
        LinearLayout rewardLayout2 = holder.getRewardLayout();
        if (rewardLayout2 != null) {
            rewardLayout2.setVisibility(View.GONE);
        }
        holder.bindBook(item);
    }

    /**
     * The three lifecycle hooks do nothing for this delegate.
     */
    @Override
    public void onDetach() {}

    @Override
    public void onAttach() {}

    @Override
    public void onRecycle() {}
}
