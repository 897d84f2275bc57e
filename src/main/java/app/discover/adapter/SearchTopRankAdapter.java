/*
 * Shows a list of ranked books with one item layout, filling in each row's cover, name, rating and
 * formatted read count. Only the last row shows the load-more view, and every click goes through a
 * throttle check into one callback: (true, null) for load more, (false, book) for a book row.
 * trackVisibleBooks walks the book list against the layout manager, reports books whose item views
 * are visible, and uses each book's record flag so a book is reported once while it stays visible.
 * setBooks and setActionClick must run before data and clicks do anything.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the raw Adapter type, so the overridden create and bind methods forward to the typed
 * TopRankViewHolder methods below.
 */
public final class SearchTopRankAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Nullable; while it is null the adapter has no rows and trackVisibleBooks returns at once.
     * setBooks stores the reference and sends no notify call.
     */
    private List<RBookInfo> books;

    /**
     * Null until setActionClick runs; until then clicks pass the throttle but reach no callback.
     */
    private Function2<? super Boolean, ? super RBookInfo, Unit> actionClick;

    /**
     * pageId and trackingRef are used only in show reports; a null trackingRef is reported as an
     * empty string.
     */
    private final int pageId;
    private final String trackingRef;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTopRankViewHolder is the only place holders are made.
        bindItem((TopRankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopRankViewHolder(parent, viewType);
    }

    public SearchTopRankAdapter(Context context2, int pageId, String trackingId) {
        super();
        Intrinsics.checkNotNullParameter(context2, "mContext");
        context = context2;
        this.pageId = pageId;
        trackingRef = trackingId;
    }

    public final void setBooks(List<RBookInfo> list) {
        books = list;
    }

    public final void setActionClick(Function2<? super Boolean, ? super RBookInfo, Unit> actionClick2) {
        Intrinsics.checkNotNullParameter(actionClick2, "actionClick");
        actionClick = actionClick2;
    }

    /**
     * The same layout is inflated whatever viewType is passed, since this adapter has a single row
     * kind.
     */
    public TopRankViewHolder createTopRankViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_item_search_top_rank_books, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new TopRankViewHolder(inflate);
    }

    public void bindItem(TopRankViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // With no book at this position the method returns early, so a recycled holder keeps
        // whatever it showed before.
        RBookInfo it = getBookAt(position);
        if (it == null) {
            return;
        }
        NPRCornerImgView cover = holder.getCover();
        if (cover != null) {
            // The placeholder shows until the cover loads; DiskCacheStrategy.DATA keeps the
            // downloaded image data in Glide's disk cache.
            GlideHelper.glideWith(context).load(it.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) cover);
        }
        LatoMediumTextView bookName = holder.getBookName();
        if (bookName != null) {
            bookName.setText((CharSequence) it.getBookName());
        }
        DDinBoldTextView bookDesc = holder.getBookDesc();
        if (bookDesc != null) {
            // The rating string is written into the view held as bookDesc.
            bookDesc.setText((CharSequence) it.getRating());
        }
        Long readPv = it.getReadPv();
        // A missing read count is shown as 0 after NumberFormatUtils.formatCount formats it.
        int pvNum = readPv == null ? 0 : (int) readPv.longValue();
        DDinExpBoldTextView readCount = holder.getReadCount();
        if (readCount != null) {
            readCount.setText((CharSequence) NumberFormatUtils.formatCount(pvNum, context));
        }
        // Only the last item shows the "load more" entry
        if (position == getItemCount() - 1) {
            LatoRegularTextView loadMore = holder.getLoadMore();
            if (loadMore != null) {
                loadMore.setVisibility(View.VISIBLE);
            }
            View emptyTop = holder.getEmptyTop();
            if (emptyTop != null) {
                emptyTop.setVisibility(View.VISIBLE);
            }
        } else {
            // Hidden explicitly because holders are recycled: with five books, the holder that
            // showed position 4 may be rebound to position 1 and must lose the load-more and
            // empty-top views.
            LatoRegularTextView loadMore2 = holder.getLoadMore();
            if (loadMore2 != null) {
                loadMore2.setVisibility(View.GONE);
            }
            View emptyTop2 = holder.getEmptyTop();
            if (emptyTop2 != null) {
                emptyTop2.setVisibility(View.GONE);
            }
        }
        LatoRegularTextView loadMore3 = holder.getLoadMore();
        if (loadMore3 != null) {
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position.
            View.OnClickListener bindClickListener = view -> onLoadMoreClick(this, view);
            loadMore3.setOnClickListener(bindClickListener);
        }
        ConstraintLayout rootLayout = holder.getRootLayout();
        if (rootLayout != null) {
            // The lambda captures the book bound now, so after recycling a click reports the book
            // currently shown, not an earlier one.
            View.OnClickListener bindClickListener2 = view -> onBookClick(this, it, view);
            rootLayout.setOnClickListener(bindClickListener2);
        }
    }

    /**
     * Runs the load-more action only when the throttle check passes; a click that fails the check
     * is dropped.
     */
    private static final void onLoadMoreClick(SearchTopRankAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            Function2<? super Boolean, ? super RBookInfo, Unit> actionClick2 = adapter.actionClick;
            if (actionClick2 != null) {
                actionClick2.invoke(true, null);
            }
        }
    }

    /**
     * Reports a book click with false and the captured book, after the same throttle check.
     */
    private static final void onBookClick(SearchTopRankAdapter adapter, RBookInfo item, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            Function2<? super Boolean, ? super RBookInfo, Unit> actionClick2 = adapter.actionClick;
            if (actionClick2 != null) {
                actionClick2.invoke(false, item);
            }
        }
    }

    /**
     * Bit 2 of the mask selects the default for force: with i equal to 2, force becomes false;
     * with i equal to 0, z is passed through.
     */
    public static void trackVisibleBooks$default(SearchTopRankAdapter topRankAdapter2, RecyclerView recyclerView, boolean z, int i, Object obj) {
        topRankAdapter2.trackVisibleBooks(recyclerView, (i & 2) != 0 ? false : z);
    }

    // Marks each book as recorded or not depending on whether its item view is visible, reporting the visible ones
    public final void trackVisibleBooks(RecyclerView recyclerView, boolean force) {
        // An empty or missing list means there is nothing to check or report.
        List<RBookInfo> list = books;
        if (list == null || list.isEmpty()) {
            return;
        }
        List<RBookInfo> rBookList = books;
        if (rBookList != null) {
            // Holds the list's monitor during the walk, so other code that locks the same list
            // cannot run at the same time.
            synchronized (rBookList) {
                int index = 0;
                for (RBookInfo it : rBookList) {
                    int index2 = index + 1;
                    View findViewByPosition = null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // The list index is used as the adapter position, so a book is seen
                            // only when the layout manager has laid out that position; otherwise
                            // the view is null and the book counts as not visible.
                            findViewByPosition = layoutManager.findViewByPosition(index);
                        }
                    }
                    // getLocalVisibleRect is true when any part of the item view is inside its
                    // visible area, so a partly shown row counts as visible.
                    boolean visible = findViewByPosition == null ? false : findViewByPosition.getLocalVisibleRect(new Rect());
                    if (index >= 0 && index < rBookList.size()) {
                        if (visible) {
                            trackBookShow(it, force);
                            it.setRecord(true);
                        } else {
                            // Clearing the flag lets a book be reported again the next time it
                            // comes back into view.
                            it.setRecord(false);
                        }
                    }
                    index = index2;
                }
            }
        }
    }

    private void trackBookShow(RBookInfo item, boolean force) {
        // A book already recorded is skipped unless force is true, so repeated calls while it
        // stays on screen do not report again.
        if (item == null || (item.isRecord() && !force)) {
            return;
        }
        Integer bookId = item.getBookId();
        // Books with id -1 are never reported; a null id still goes on to the reports.
        if (bookId == null || bookId.intValue() != -1) {
            // Sends the show event to two reporters: a recommendation action under
            // "np_search_feeds" and a top-rank record with this adapter's page id and tracking
            // reference.
            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            // The mask marks which arguments take their default values
            ReaderChapterManager.reportRecAction(manager, item.getRecTuId(), String.valueOf(item.getBookId()), "np_search_feeds", "show", false, 0L, 0L, 0L, trackingRef == null ? "" : trackingRef, null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
            TrackReporter instance = TrackReporter.instance;
            ActionType actionType = ActionType.ACTION_SHOW;
            int i = pageId;
            String str = "";
            if (trackingRef != null) {
                str = trackingRef;
            }
            Integer bookId2 = item.getBookId();
            // A null book id is sent as -1 in the top-rank record.
            TrackReporter.recordTopRankBook$default(instance, actionType, i, str, bookId2 == null ? -1 : bookId2.intValue(), null, 16, null);
            return;
        }
    }

    @Override
    public int getItemCount() {
        List<RBookInfo> list = books;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Same bounds rule as SearchFeedsAdapter: a null list or an out-of-range position gives null.
     */
    private RBookInfo getBookAt(int position) {
        List<RBookInfo> list = books;
        if (list == null) {
            return null;
        }
        if (position >= 0) {
            Intrinsics.checkNotNull(list);
            if (position < list.size()) {
                List<RBookInfo> list2 = books;
                Intrinsics.checkNotNull(list2);
                return list2.get(position);
            }
        }
        return null;
    }

    /**
     * Caches the row's child views once at construction; bindItem null-checks each one before use,
     * so a view missing from the layout is simply skipped.
     */
    public static final class TopRankViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout rootLayout;
        private final NPRCornerImgView cover;
        private final LatoRegularTextView loadMore;
        private final DDinExpBoldTextView readCount;
        private final LatoMediumTextView bookName;
        private final DDinBoldTextView bookDesc;
        private final View emptyTop;

        public TopRankViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.rv_book_item);
            cover = (NPRCornerImgView) itemView.findViewById(R.id.imgv_book_item);
            loadMore = (LatoRegularTextView) itemView.findViewById(R.id.view_load_more_books);
            readCount = (DDinExpBoldTextView) itemView.findViewById(R.id.tv_read_count);
            bookName = (LatoMediumTextView) itemView.findViewById(R.id.tv_book_name);
            bookDesc = (DDinBoldTextView) itemView.findViewById(R.id.tv_book_desc);
            emptyTop = itemView.findViewById(R.id.view_empty_top_rank);
        }

        public final ConstraintLayout getRootLayout() {
            return rootLayout;
        }

        public final NPRCornerImgView getCover() {
            return cover;
        }

        public final LatoRegularTextView getLoadMore() {
            return loadMore;
        }

        public final DDinExpBoldTextView getReadCount() {
            return readCount;
        }

        public final LatoMediumTextView getBookName() {
            return bookName;
        }

        public final DDinBoldTextView getBookDesc() {
            return bookDesc;
        }

        public final View getEmptyTop() {
            return emptyTop;
        }
    }
}
