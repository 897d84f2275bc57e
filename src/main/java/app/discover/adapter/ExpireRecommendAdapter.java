/*
 * Fills a RecyclerView with book recommendation rows showing a cover, title, description, score
 * with stars, up to two tags, a read count and a read-now button. onCreateViewHolder inflates the
 * row and caches its views in the holder, and onBindViewHolder finds the book by position and
 * fills those views, hiding the score and count views when their data is absent. Read-now clicks
 * pass a click throttle before the listener gets the book. reportExposure is called separately: it
 * checks which rows are on screen, reports a show action for them and keeps a per-book record flag
 * so repeats are skipped unless isAttach is set.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;

public final class ExpireRecommendAdapter extends RecyclerView.Adapter {

    /**
     * May be replaced with null through setBooks, so getItemCount, getBook and reportExposure all
     * treat null as an empty list.
     */
    private ArrayList<RBookInfo> books = new ArrayList<>();

    private final Context context;
    /**
     * Stays null until setListener is called, and read-now clicks are then dropped.
     */
    private ItemActionListener<RBookInfo> listener;


    public ExpireRecommendAdapter(Context context) {
        super();
        this.context = context;
    }


    public final Context getContext() {
        return this.context;
    }

    /**
     * Keeps the caller's list instance, which reportExposure also locks on; no change notification
     * is sent here, so the caller must notify the adapter to refresh rows.
     */
    public final void setBooks(ArrayList<RBookInfo> list) {
        this.books = list;
    }


    public final void setListener(ItemActionListener<RBookInfo> itemActionListener) {
        this.listener = itemActionListener;
    }


    public ExpireRecommendViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // attaches item views itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_expire_recommend_feeds, viewGroup, false);
        return new ExpireRecommendViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    public void bindHolder(ExpireRecommendViewHolder holder, final int i) {
        // A null book means a null list or an out-of-range position; the recycled row is then left
        // showing whatever it held before.
        final RBookInfo book = getBook(i);
        if (book == null) {
            return;
        }
        ImageView iv_feeds_cover = holder.getCover();
        if (iv_feeds_cover != null) {
            // The square image is preferred; the cover URL is used when the square image is null
            // or empty.
            if(TextUtils.isEmpty(book.getSquareImg())){
                GlideHelper.glideWith(getContext()).load(book.getBookCoverUrl()).placeholder(R.drawable.book_squre_one).into(iv_feeds_cover);
            }else {
                GlideHelper.glideWith(getContext()).load(book.getSquareImg()).placeholder(R.drawable.book_squre_one).into(iv_feeds_cover);
            }
        }
        TextView tv_title = holder.getTitle();
        if (tv_title != null) {
            tv_title.setText(book.getBookName());
        }
        TextView tv_desc = holder.getDesc();
        if (tv_desc != null) {
            tv_desc.setText(book.getBookDetail());
        }

        // The score and the read count share the same line frame, and bindReadCount runs last, so
        // its choice wins: with rating "4.5" and readPv 500, bindScore shows the frame and
        // bindReadCount hides it again.
        bindScore(book, holder.getSubtitle(), holder.getStarBar(), holder.getLine());

        RecyclerView tagList = holder.getTagList();
        String[] bookTags = book.getBookTags();

        // A null tag array passes null, so no tags are set on the new tag adapter.
        bindTags(tagList, bookTags == null ? null : ArraysKt.toList(bookTags), getContext());
        bindReadCount(book, holder.getSize(), holder.getLine(), getContext());

        final RBookInfo clickedBook = book;
        View cl_read_now = holder.getReadNow();
        if (cl_read_now != null) {
            // The click handler is set on every bind because holders are recycled and must carry
            // the book of their current position.
            cl_read_now.setOnClickListener(view -> {
                onReadNowClick(clickedBook, view);
            });
        }

    }

    private final void onReadNowClick(RBookInfo rBookInfo, View view) {
        // Only clicks the throttle accepts reach the listener; the others are dropped.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            ItemActionListener<RBookInfo> itemActionListener = this.listener;
            if (itemActionListener != null) {
                // The fixed label tells the listener which section the click came from.
                itemActionListener.onItemClick(rBookInfo, "library_expire_recommend");
            }
        }
    }


    private final void bindTags(RecyclerView rlv_tags, List<String> list, Context context) {

        // A new tag adapter and layout manager are created on every bind, so tags from a previous
        // book never carry over to a recycled row.
        BookTagAdapter bookTagAdapter = new BookTagAdapter((Context) AppContextHolder.Companion.getAppContext(), false);
        if (rlv_tags != null) {
            rlv_tags.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rlv_tags.setAdapter(bookTagAdapter);
        }
        if (list != null) {
            // Show at most the first two tags
            if (list.size() >= 2) {
                // With five tags this passes a view of the first two; with exactly two the sublist
                // holds both.
                bookTagAdapter.setTags(list.subList(0, 2));
            } else {
                bookTagAdapter.setTags(list);
            }
        }
    }


    private final void bindScore(RBookInfo item, TextView tv_feeds_score, StarBarView rating, FrameLayout view_outer) {
        if (item == null) {
            return;
        }
        // A null or empty rating hides the score text, the stars and the line frame.
        if (!TextUtils.isEmpty(item.getRating())) {
            float f = 4.8f;
            try {
                String rating2 = item.getRating();
                if (rating2 != null) {
                    // The parsed value only drives the stars; the text shows the raw string, so a
                    // rating of "abc" shows "abc" with 4.8 stars after the parse error is caught.
                    f = Float.parseFloat(rating2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (tv_feeds_score != null) {
                tv_feeds_score.setVisibility(View.VISIBLE);
            }
            if (rating != null) {
                rating.setVisibility(View.VISIBLE);
            }
            if (view_outer != null) {
                view_outer.setVisibility(View.VISIBLE);
            }
            if (tv_feeds_score != null) {
                tv_feeds_score.setText(item.getRating());
            }
            if (rating != null) {
                rating.setStarMark(f);
            }
        } else {
            if (tv_feeds_score != null) {
                tv_feeds_score.setVisibility(View.GONE);
            }
            if (rating != null) {
                rating.setVisibility(View.GONE);
            }
            if (view_outer != null) {
                view_outer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 阅读热度
     */
    private final void bindReadCount(RBookInfo item, TextView tv_read_size, FrameLayout view_outer, Context context) {
        if (item == null) {
            return;
        }
        Long readPv = item.getReadPv();
        // Null counts and counts of 1000 or less hide the count and the line frame and stop here.
        if (readPv == null || ((int) readPv.longValue()) <= 1000) {
            if (tv_read_size != null) {
                tv_read_size.setVisibility(View.GONE);
            }
            if (view_outer != null) {
                view_outer.setVisibility(View.GONE);
            }
            return;
        }

        if (tv_read_size != null) {
            tv_read_size.setVisibility(View.VISIBLE);
        }

        long readCount = readPv.longValue();
        // Counts from one million show in millions and smaller ones in thousands: 2,500,000 passes
        // 2.5 to the million-unit string and 45,000 passes 45 to the thousand-unit string.
        if (readCount >= 1000000) {
            if (tv_read_size != null) {
                Object[] objArr = {FormatUtils.formatDouble(((double) readCount) / 1000000.0d)};
                tv_read_size.setText(context.getString(R.string.reader_book_read_count_reads_munit, objArr));
            }
        } else {
            if (tv_read_size != null) {
                Object[] objArr = {FormatUtils.formatDouble(((double) readCount) / 1000.0d)};
                tv_read_size.setText(context.getString(R.string.reader_book_read_count_reads_kunit, objArr));
            }
        }
        // The line frame is shown only once a count has been shown.
        if (view_outer != null) {
            view_outer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates ExpireRecommendViewHolder.
        bindHolder((ExpireRecommendViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * 根据position获取数据
     */
    private final RBookInfo getBook(int position) {
        // Returns null for a null list or a position outside 0 to size minus one instead of
        // throwing.
        RBookInfo rBookInfo;
        if (this.books == null) {
            rBookInfo = null;
        } else if (position >= 0 && position < this.books.size()) {
            rBookInfo = this.books.get(position);
        } else {
            rBookInfo = null;
        }
        return rBookInfo;
    }


    public final void reportExposure(RecyclerView rlv, boolean isAttach) {
        if (this.books == null || this.books.isEmpty()) {
            return;
        }
        ArrayList<RBookInfo> list = this.books;
        // Locks on the list instance itself, so callers that change the list while holding the
        // same lock cannot interleave with this pass.
        synchronized (list) {
            int index = 0;
            for (final RBookInfo recommend : list) {
                View itemView = null;
                if (rlv != null) {
                    RecyclerView.LayoutManager layoutManager = rlv.getLayoutManager();
                    if (layoutManager != null) {
                        // The list index is used as the adapter position; findViewByPosition gives
                        // null for rows not laid out, which then count as not visible.
                        itemView = layoutManager.findViewByPosition(index);
                    }
                }
                // getLocalVisibleRect is false when no part of the view is on screen.
                boolean isVisible = itemView == null ? false : itemView.getLocalVisibleRect(new Rect());
                if (index >= 0 && index < list.size()) {
                    if (isVisible) {
                        // reportShow reads the record flag before it is set, so the flag from the
                        // previous pass decides whether this pass reports.
                        reportShow(recommend,isAttach);
                        recommend.setRecord(true);
                    } else {
                        // Clearing the flag for hidden rows lets a row that scrolls back into view
                        // be reported again.
                        recommend.setRecord(false);
                    }
                }
                index++;
            }
        }
    }

    /**
     * 上报
     */
    private final void reportShow(RBookInfo recommend,boolean isAttach) {
        if (recommend == null){
            return;
        }
        // A book already recorded in an earlier pass is skipped unless isAttach forces a new
        // report.
        if (recommend.isRecord() && !isAttach){
            return;
        }
        // Sends a show action with source "library" and section label "library_expire_recommend"
        // for this book and its recTuId.
        ReaderChapterManager.reportRecAction(
                ReaderChapterManager.Companion.getInstance(),
                recommend == null ? null : recommend.getRecTuId(),
                String.valueOf(recommend.getBookId()),
                "library",
                "show",
                false,
                0L,
                0L,
                0L,
                "library_expire_recommend",
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                0,
                null,
                1048304, null);
    }


    // 过期推荐栏位
    public static final class ExpireRecommendViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks views up once at creation, so binding reuses these references instead
         * of searching the layout again.
         */
        private final ImageView cover;
        private final View root;

        private final TextView title;
        private final TextView subtitle;

        private final StarBarView starBar;
        private final RecyclerView tagList;

        private final TextView desc;

        private final TextView size;

        private final FrameLayout line;

        private final View readNow;


        /**
         * findViewById returns null for an id missing from the inflated layout, which is why
         * bindHolder checks every view for null.
         */
        public ExpireRecommendViewHolder(View view) {
            super(view);
            this.cover = (ImageView) view.findViewById(R.id.iv_feeds_cover);
            this.root = view.findViewById(R.id.root_view);
            this.title = (TextView) view.findViewById(R.id.tv_feeds_novel_title);
            this.subtitle = (TextView) view.findViewById(R.id.tv_feeds_score);
            this.starBar = (StarBarView) view.findViewById(R.id.rating);
            this.tagList = (RecyclerView) view.findViewById(R.id.tv_feeds_tag);
            this.desc = (TextView) view.findViewById(R.id.holder_feeds_book_desc);
            this.size = (TextView) view.findViewById(R.id.tv_feeds_size);
            // Separator frame whose visibility both bindScore and bindReadCount set.
            this.line = (FrameLayout) view.findViewById(R.id.fl_line);
            this.readNow = view.findViewById(R.id.cl_read_now);


        }


        public final ImageView getCover() {
            return this.cover;
        }

        public final TextView getTitle() {
            return this.title;
        }


        public final TextView getSubtitle() {
            return this.subtitle;
        }

        public final TextView getDesc() {
            return this.desc;
        }

        public final TextView getSize() {
            return this.size;
        }

        public final StarBarView getStarBar() {
            return this.starBar;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final FrameLayout getLine() {
            return this.line;
        }

        public final View getReadNow() {
            return this.readNow;
        }

    }


}
