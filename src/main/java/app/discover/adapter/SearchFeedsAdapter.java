/*
 * Shows a mixed search feed in a RecyclerView, where each NPFeedsInfo picks its own row layout
 * through its style view type. onCreateViewHolder turns that type into a layout and a holder that
 * only caches child views. onBindViewHolder passes the holder, the feed and the shared listener to
 * the matching FeedsBinder method, which fills in the rows. The feed list is held by reference:
 * setFeeds replaces it and addFeeds appends to it and redraws every row. When a tag row attaches
 * to the window and tag search is enabled, the search adapter stored on its holder reports an
 * exposure.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayout;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no per-row state of its own apart from the feed list and the tag-search flag; layout
 * choice happens here, and row content comes only from the FeedsBinder calls.
 */
public final class SearchFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context feedsContext;

    private final FeedsActionListener feedsListener;

    /**
     * Nullable; while it is null the adapter reports zero rows and every position resolves to no
     * feed. The list object itself is kept, so anything appended by addFeeds also appears in the
     * caller's list.
     */
    private List<NPFeedsInfo> feeds;

    /**
     * Starts true; when false, tag rows that attach report no exposure. Changing it rebinds
     * nothing and only affects later attach events.
     */
    private boolean tagSearchEnabled = true;

    /**
     * Both arguments go through Kotlin null checks that throw on null, so every later bind call
     * can rely on a non-null context and listener.
     */
    public SearchFeedsAdapter(Context context, FeedsActionListener actionListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "feedsContext");
        Intrinsics.checkNotNullParameter(actionListener, "listener");
        feedsContext = context;
        feedsListener = actionListener;
    }

    public final void setTagSearchEnabled(boolean value) {
        tagSearchEnabled = value;
    }

    public final List<NPFeedsInfo> getFeeds() {
        return feeds;
    }

    /**
     * Only stores the reference and makes no notify call, so the caller must notify the adapter
     * afterwards (or set the list before the adapter is attached) for rows to refresh.
     */
    public final void setFeeds(List<NPFeedsInfo> feeds) {
        this.feeds = feeds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Maps the feed style type to a layout: 0 search box, 1 footer, 4 tag list, 5 book with
        // picture, 6 line row.
        switch (viewType) {
            case 6:
                return new LineViewHolder(inflateItem(parent, R.layout.item_feeds_line));
            case 4:
                return new TagsViewHolder(inflateItem(parent, R.layout.item_feeds_tags));
            case 5:
                return new PicViewHolder(inflateItem(parent, R.layout.item_feeds_pic_new));
            case 1:
                return new FooterViewHolder(inflateItem(parent, R.layout.item_feeds_footer_new));
            case 0:
                return new SearchViewHolder(inflateItem(parent, R.layout.item_feeds_search));
            // Any other type, including -1 returned for a position with no feed, falls back to the
            // picture layout.
            default:
                return new PicViewHolder(inflateItem(parent, R.layout.item_feeds_pic_new));
        }
    }

    private View inflateItem(ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the root's layout params are built for it.
        View itemView = LayoutInflater.from(feedsContext).inflate(layoutRes, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(feedsContext).inflate(res, parent, false)");
        return itemView;
    }

    @Override
    public int getItemCount() {
        // Reads the field once, so a null list gives 0 rather than a null dereference.
        List<NPFeedsInfo> data = feeds;
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The feed and the branch below both use the position argument, so they always agree
        // even while adapter updates are still pending.
        NPFeedsInfo feed = getFeedAt(position);
        switch (getItemViewType(position)) {
            case 0:
                FeedsBinder.instance.bindSearch(feedsContext, holder, feed, feedsListener);
                break;
            case 1:
                FeedsBinder.instance.bindFooter(feedsContext, holder, feed, feedsListener);
                break;
            case 4:
                FeedsBinder.instance.bindTags(feedsContext, holder, feed, feedsListener);
                break;
            case 5:
                FeedsBinder.instance.bindPic(feedsContext, holder, feed, feedsListener);
                break;
            // Type 6 rows and any type without a case, such as -1, are left with what the inflated
            // layout shows, since no binder is called for them.
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, so a tag row that scrolls out and back in reports its exposure
        // again each time.
        if (tagSearchEnabled) {
            if (holder instanceof TagsViewHolder) {
                // The holder's callback stays null until setSearchCallback is called on it; with
                // no callback set nothing is reported.
                SearchAdapter<NHotWordsSearchItem> searchAdapter = ((TagsViewHolder) holder).getSearchCallback();
                if (searchAdapter != null) {
                    searchAdapter.reportExposure(7, "search_tag");
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        NPFeedsInfo feed = getFeedAt(position);
        // A missing feed gives -1, which onCreateViewHolder maps to the picture layout and
        // onBindViewHolder leaves unbound.
        return feed == null ? -1 : feed.getStyleViewType();
    }

    /**
     * Returns null for a null list, a negative position or one past the end; with three feeds,
     * positions 0 to 2 return items and position 3 returns null.
     */
    private NPFeedsInfo getFeedAt(int position) {
        List<NPFeedsInfo> currentFeeds = feeds;
        if (currentFeeds == null) {
            return null;
        }
        if (position >= 0) {
            Intrinsics.checkNotNull(currentFeeds);
            if (position < currentFeeds.size()) {
                // Reads the field again before get; both reads see the same list as long as feeds
                // is only changed on the thread that binds rows.
                List<NPFeedsInfo> currentFeeds2 = feeds;
                Intrinsics.checkNotNull(currentFeeds2);
                return currentFeeds2.get(position);
            }
        }
        return null;
    }

    /**
     * Appends to the current list in place; with no list set nothing is added, yet the notify call
     * still runs.
     */
    public final void addFeeds(List<NPFeedsInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        List<NPFeedsInfo> data = feeds;
        if (data != null) {
            data.addAll(list);
        }
        // A full data-set change rebinds every visible row and skips item animations, unlike a
        // range-insert notification.
        notifyDataSetChanged();
    }

    /**
     * Caches the container found once at construction so the search binder need not look it up on
     * every bind.
     */
    public static final class SearchViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;

        public SearchViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            container = (LinearLayout) itemView.findViewById(R.id.search_feed_container_view);
        }

        public final LinearLayout getContainer() {
            return container;
        }
    }

    /**
     * Caches the footer text and the bottom search view; FeedsBinder.bindFooter receives this
     * holder to fill them.
     */
    public static final class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView footerText;
        private final View bottomSearchView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            footerText = (TextView) itemView.findViewById(R.id.tv_feeds_3);
            bottomSearchView = itemView.findViewById(R.id.cl_feeds_bottom_search);
        }

        public final TextView getFooterText() {
            return footerText;
        }

        public final View getBottomSearchView() {
            return bottomSearchView;
        }
    }

    /**
     * Besides the cached tag list view, carries a search adapter that onViewAttachedToWindow reads
     * to report tag exposure.
     */
    public static final class TagsViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView tagList;

        /**
         * Mutable and null by default; whatever last set it decides which adapter reports when
         * this row attaches.
         */
        private SearchAdapter<NHotWordsSearchItem> searchCallback;

        public TagsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
            tagList = (RecyclerView) itemView.findViewById(R.id.rv_feeds_tag_list);
        }

        public final RecyclerView getTagList() {
            return tagList;
        }

        public final SearchAdapter<NHotWordsSearchItem> getSearchCallback() {
            return searchCallback;
        }

        public final void setSearchCallback(SearchAdapter<NHotWordsSearchItem> searchAdapter) {
            searchCallback = searchAdapter;
        }
    }

    /**
     * Caches every child of the book-with-picture row once, so binding a recycled row needs no
     * view lookups.
     */
    public static final class PicViewHolder extends RecyclerView.ViewHolder {
        private final NPRecordConstraintLayout rootLayout;
        private final NPRCornerImgView cover;
        private final LinearLayout readCountContainer;
        private final DDinExpBoldTextView readCount;
        private final LatoBoldTextView bookName;
        private final LatoRegularTextView bookDesc;
        private final RecyclerView tagList;
        private final LinearLayout starLayout;
        private final TextView ratingText;
        private final StarBarView starBar;
        private final ConstraintLayout tagsLayout;
        private final TextView sortText;
        private final FrameLayout sortTagContainer;
        private final ImageView sortBackground;
        private final DDinExpBoldTextView sortNum;

        public PicViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");

            rootLayout = (NPRecordConstraintLayout) itemView.findViewById(R.id.tas_detail_root);
            cover = (NPRCornerImgView) itemView.findViewById(R.id.iv_feeds_pic);

            sortTagContainer = (FrameLayout) itemView.findViewById(R.id.view_tags_sort);
            sortBackground = (ImageView) itemView.findViewById(R.id.imgv_tags_sort_bg);
            sortNum = (DDinExpBoldTextView) itemView.findViewById(R.id.tv_tags_sort_num);
            readCountContainer = (LinearLayout) itemView.findViewById(R.id.view_read_count_v3);
            readCount = (DDinExpBoldTextView) itemView.findViewById(R.id.tv_read_count_v3);

            bookName = (LatoBoldTextView) itemView.findViewById(R.id.tv_tags_book_name);
            bookDesc = (LatoRegularTextView) itemView.findViewById(R.id.tv_tags_book_desc);
            tagList = (RecyclerView) itemView.findViewById(R.id.rv_tag);
            starLayout = (LinearLayout) itemView.findViewById(R.id.ll_star);
            ratingText = (TextView) itemView.findViewById(R.id.tv_tags_rating);
            starBar = (StarBarView) itemView.findViewById(R.id.sb_feeds);

            tagsLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_feeds_tags);
            sortText = (TextView) itemView.findViewById(R.id.tv_feeds_sort);
        }

        public final NPRecordConstraintLayout getRootLayout() {
            return rootLayout;
        }

        public final NPRCornerImgView getCover() {
            return cover;
        }

        public final LinearLayout getReadCountContainer() {
            return readCountContainer;
        }

        public final DDinExpBoldTextView getReadCount() {
            return readCount;
        }

        public final LatoBoldTextView getBookName() {
            return bookName;
        }

        public final LatoRegularTextView getBookDesc() {
            return bookDesc;
        }

        public final RecyclerView getTagList() {
            return tagList;
        }

        public final LinearLayout getStarLayout() {
            return starLayout;
        }

        public final TextView getRatingText() {
            return ratingText;
        }

        public final StarBarView getStarBar() {
            return starBar;
        }

        public final ConstraintLayout getTagsLayout() {
            return tagsLayout;
        }

        public final TextView getSortText() {
            return sortText;
        }
    }

    /**
     * The line layout needs no child views, so the holder keeps only the item view.
     */
    public static final class LineViewHolder extends RecyclerView.ViewHolder {
        public LineViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "view");
        }
    }
}
