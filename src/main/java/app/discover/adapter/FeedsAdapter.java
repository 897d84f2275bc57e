/*
 * Backs a RecyclerView feed with a list of NPFeedsInfo items. It picks one of four row layouts for
 * each item from that item's style view type and hands the binding of those rows to the shared
 * FeedsBinder.instance. Items are fetched through a bounds-checked getter, so a missing list or an
 * out-of-range position gives null instead of an exception, and the item count stays zero until a
 * list is set. Holders look up their child views once, when they are created. Attach and detach
 * events go to the FeedsListener, and attached picture or video rows are also reported to
 * FeedsBinder while exposure reporting is on. The list object passed to setFeeds is kept and later
 * grown in place by appendFeeds and addSearchItem.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.feeds.exoplayer.NPListPlayerView;
import com.teltavik.fiction.read.story.book.feeds.view.NPShowMoreTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;
import com.stx.xhb.androidx.XBanner;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * View types are 0 for search, 1 for footer, 2 for picture and 3 for video; any other value,
 * including -1 for a missing item, gets a picture row.
 */
public final class FeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Gates only the FeedsBinder.onAttached call in onViewAttachedToWindow; the listener's attach
     * and detach callbacks run whatever its value. The constructor sets it to true, so reporting
     * stays on until setExposureEnabled(false) is called.
     */
    private boolean exposureEnabled;

    public void setExposureEnabled(boolean flag) {
        this.exposureEnabled = flag;
    }

    /**
     * Returns the adapter's own list reference, so changes made through it reach the adapter
     * without any notify call being made.
     */
    public List<NPFeedsInfo> getFeeds() {
        return feeds;
    }

    /**
     * Stores the reference as given and calls no notify method, so the caller has to refresh the
     * adapter. Later appendFeeds and addSearchItem calls add to this same list object, which
     * therefore must support add. Passing null leaves the adapter with zero items.
     */
    public void setFeeds(List<NPFeedsInfo> arrayList) {
        feeds = arrayList;
    }


    /**
     * Both arguments are null-checked and throw at construction; the context is later used by
     * inflateItem for every row inflation.
     */
    public FeedsAdapter(Context feedsContext, FeedsListener listener) {
        super();
        Intrinsics.checkNotNullParameter(feedsContext, "feedsContext");
        Intrinsics.checkNotNullParameter(listener, "listener");
        context = feedsContext;
        this.listener = listener;
        exposureEnabled = true;
    }


    /**
     * Null until setFeeds is called. getItemCount, getFeedsInfo, appendFeeds and addSearchItem
     * each check it for null, treating a null list as empty or skipping the change; getFeeds
     * returns it unchecked.
     */
    private List<NPFeedsInfo> feeds;
    private final Context context;
    /**
     * Gets the holder attach and detach callbacks and is also passed into each FeedsBinder bind
     * call.
     */
    private final FeedsListener listener;




    /**
     * Maps the type from getItemViewType to a layout and holder. The default branch catches -1 (no
     * item at that position) and any unknown style type and gives them the picture layout, which
     * onBindViewHolder then leaves unbound because it binds only types 0 to 3.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateItem;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        switch (i) {
            case 0:

                return new SearchHolder(inflateItem(viewGroup, R.layout.item_feeds_search));

            case 1:
                inflateItem = inflateItem(viewGroup, R.layout.item_feeds_footer);
                return new FooterHolder(inflateItem);

            case 2:
                return new PicHolder(inflateItem(viewGroup, R.layout.item_feeds_pic));

            case 3:
                return new VideoHolder(inflateItem(viewGroup, R.layout.item_feeds_video));

            default:
                return new PicHolder(inflateItem(viewGroup, R.layout.item_feeds_pic));

        }
    }

    /**
     * The adapter position can be RecyclerView.NO_POSITION (-1) after a data change that has not
     * been laid out yet; getFeedsInfo then returns null, and that null is what reaches
     * FeedsBinder.onAttached.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewAttachedToWindow(viewHolder);
        NPFeedsInfo infoFeedsInfo = getFeedsInfo(viewHolder.getAdapterPosition());
        // The listener is told before the exposure check, so it sees search and footer rows as
        // well.
        listener.onHolderAttached(viewHolder);
        // Only picture and video holders pass; a default-branch PicHolder made for an unknown type
        // passes too.
        if (exposureEnabled && (viewHolder instanceof VideoHolder || viewHolder instanceof PicHolder)) {
            FeedsBinder.instance.onAttached(infoFeedsInfo);
        }
    }

    /**
     * Detach informs only the listener; this adapter makes no matching call to FeedsBinder.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewDetachedFromWindow(viewHolder);
        listener.onHolderDetached(viewHolder);
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; passing the parent
     * still lets the layout's params be resolved against it.
     */
    private View inflateItem(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(i, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(feedsContext).inflate(res, parent, false)");
        return inflate;
    }


    /**
     * A null list counts as zero rows, so nothing is shown until setFeeds supplies one.
     */
    @Override
    public int getItemCount() {
        List<NPFeedsInfo> list = feeds;
        return list == null ? 0 : list.size();
    }


    /**
     * The item comes from the holder's layout position, while the view type comes from the
     * position argument; both go through getFeedsInfo, so either one being out of range yields
     * null. Type 0 falls through to bindSearch at the end, types 1 to 3 each take their own binder
     * call, and any other type returns without binding, leaving the holder's views as they were.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        NPFeedsInfo infoFeedsInfo = getFeedsInfo(viewHolder.getLayoutPosition());
        int itemViewType = getItemViewType(i);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                FeedsBinder.instance.bindFooter(viewHolder, infoFeedsInfo, listener);
            } else if (itemViewType == 2) {
                FeedsBinder.instance.bindPic(viewHolder, infoFeedsInfo, listener);
            } else if (itemViewType == 3) {
                FeedsBinder.instance.bindVideo(viewHolder, infoFeedsInfo, listener);
            }
            return;
        }
        FeedsBinder.instance.bindSearch(viewHolder, infoFeedsInfo, listener);
    }

    /**
     * Reads the type from the item itself. A missing list or an out-of-range position gives -1,
     * which onCreateViewHolder sends to its default picture branch.
     */
    @Override
    public int getItemViewType(int i) {
        NPFeedsInfo infoFeedsInfo = getFeedsInfo(i);
        return infoFeedsInfo == null ? -1 : infoFeedsInfo.getStyleViewType();
    }

    /**
     * Guards both the list and the index: with 5 items, positions 0 to 4 return an item, while -1
     * or 5 return null.
     */
    private NPFeedsInfo getFeedsInfo(int i) {
        List<NPFeedsInfo> list = feeds;
        if (list == null) {
            return (NPFeedsInfo) null;
        }
        if (i < 0 || i >= list.size()) {
            return (NPFeedsInfo) null;
        }
        List<NPFeedsInfo> list2 = feeds;
        // Throws if feeds became null between the first check and this second read of the field.
        Intrinsics.checkNotNull(list2);
        return list2.get(i);
    }

    /**
     * Adds the new items in place to the list given to setFeeds. When no list has been set the
     * items are dropped, yet notifyDataSetChanged still runs. A full refresh is used rather than a
     * range insert, so visible rows are rebound.
     */
    public void appendFeeds(List<NPFeedsInfo> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        List<NPFeedsInfo> list2 = feeds;
        if (list2 != null) {
            list2.addAll((Collection) list);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a marker item with feeds type 1 and appends it at the end of the feed at most once.
     * For [type 2, type 1] the scan stops at the second item and nothing is added; for [type 2,
     * type 3] or an empty list it runs out of items, appends, refreshes and returns. With no list
     * set, nothing happens and no refresh is made. The new row's view type still comes from
     * getStyleViewType, not from the feeds type set here.
     */
    public void addSearchItem() {
        NPFeedsInfo infoFeedsInfo = new NPFeedsInfo();
        infoFeedsInfo.setFeedsType(1);



        List<NPFeedsInfo> list = feeds;
        if (list != null) {
            // Append only if no item of this type is present yet
            Iterator<NPFeedsInfo> iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    list.add(infoFeedsInfo);
                    notifyDataSetChanged();
                    return;
                }
            } while(iterator.next().getFeedsType() != 1);
        }
    }

    /**
     * Caches the picture row's child views once at creation, so later binds of a reused holder
     * need no findViewById calls.
     */
    public static final class PicHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;

        /**
         * Kept as a plain View with no cast, so any view type under that id satisfies it.
         */
        private final View titleLayout;

        private final TextView titleView;

        private final TextView scoreView;

        private final StarBarView starBar;

        private final RecyclerView tagList;

        private final NPShowMoreTextView descView;

        private final RelativeLayout addToLibLayout;

        private final TextView readNowView;

        private final ImageView shelfStatusImage;

        private final TextView shelfView;

        private final TextView sizeView;

        private final FrameLayout lineLayout;

        /**
         * Only the picture holder has a banner; VideoHolder has a player view in its place.
         */
        private final XBanner banner;

        /**
         * Like titleLayout, this is not cast, so only the presence of the id matters.
         */
        private final View descFrame;

        /**
         * Each lookup throws at construction if its id is missing from the inflated layout, and
         * each cast throws ClassCastException if the view found is of another type, so the layout
         * and these ids have to change together.
         */
        public PicHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_feeds_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_feeds_cover)");
            coverImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.layout_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.layout_title)");
            titleLayout = findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_feeds_novel_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_feeds_novel_title)");
            titleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_book_score);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_book_score)");
            scoreView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.starbar_view);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.starbar_view)");
            starBar = (StarBarView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_feeds_tag);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tv_feeds_tag)");
            tagList = (RecyclerView) findViewById6;
            View findViewById7 = view.findViewById(R.id.holder_feeds_book_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.holder_feeds_book_desc)");
            descView = (NPShowMoreTextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.view_book_add_to_lib);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.view_book_add_to_lib)");
            addToLibLayout = (RelativeLayout) findViewById8;
            // The read-now id comes from the reader module's R class; it resolves only if the
            // inflated layout holds a view with that id.
            View findViewById9 = view.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_read_now);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.tv_read_now)");
            readNowView = (TextView) findViewById9;
            View findViewById10 = view.findViewById(R.id.imgv_book_shelf_status);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.imgv_book_shelf_status)");
            shelfStatusImage = (ImageView) findViewById10;
            View findViewById11 = view.findViewById(R.id.tv_book_shelf);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.tv_book_shelf)");
            shelfView = (TextView) findViewById11;
            View findViewById12 = view.findViewById(R.id.tv_feeds_size);
            Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.tv_feeds_size)");
            sizeView = (TextView) findViewById12;
            View findViewById13 = view.findViewById(R.id.fl_line);
            Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.fl_line)");
            lineLayout = (FrameLayout) findViewById13;
            View findViewById14 = view.findViewById(R.id.banner);
            Intrinsics.checkNotNullExpressionValue(findViewById14, "view.findViewById(R.id.banner)");
            banner = (XBanner) findViewById14;
            View findViewById15 = view.findViewById(R.id.ff_feeds_book_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById15, "view.findViewById(R.id.ff_feeds_book_desc)");
            descFrame = findViewById15;
        }

        /**
         * The getters return the same view objects for the holder's whole life because the fields
         * are final and set only here.
         */
        public final ImageView getCoverImage() {
            return coverImage;
        }

        public final View getTitleLayout() {
            return titleLayout;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getScoreView() {
            return scoreView;
        }

        public final StarBarView getStarBar() {
            return starBar;
        }

        public final RecyclerView getTagList() {
            return tagList;
        }

        public final NPShowMoreTextView getDescView() {
            return descView;
        }

        public final RelativeLayout getAddToLibLayout() {
            return addToLibLayout;
        }

        public final TextView getReadNowView() {
            return readNowView;
        }

        public final ImageView getShelfStatusImage() {
            return shelfStatusImage;
        }

        public final TextView getShelfView() {
            return shelfView;
        }

        public final TextView getSizeView() {
            return sizeView;
        }

        public final FrameLayout getLineLayout() {
            return lineLayout;
        }

        public final XBanner getBanner() {
            return banner;
        }

        public final View getDescFrame() {
            return descFrame;
        }
    }

    /**
     * Holds just the search row container; the view with that id must be a LinearLayout, or the
     * cast fails when the holder is created.
     */
    public static final class SearchHolder extends RecyclerView.ViewHolder {
        private final LinearLayout searchLayout;

        public SearchHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.cl_search);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.cl_search)");
            searchLayout = (LinearLayout) findViewById;
        }

        public final LinearLayout getSearchLayout() {
            return searchLayout;
        }
    }

    /**
     * Caches the footer's single text view, which must be a TextView in the footer layout.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public FooterHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.tv_feeds_2);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_feeds_2)");
            textView = (TextView) findViewById;
        }

        public final TextView getTextView() {
            return textView;
        }
    }

    /**
     * Looks up every id that PicHolder uses except the banner, and adds the player view and the
     * sound image.
     */
    public static final class VideoHolder extends RecyclerView.ViewHolder {
        private final ImageView coverImage;

        private final View titleLayout;

        private final TextView titleView;

        private final TextView scoreView;

        private final StarBarView starBar;

        private final RecyclerView tagList;

        private final NPShowMoreTextView descView;

        private final RelativeLayout addToLibLayout;

        private final TextView readNowView;

        private final ImageView shelfStatusImage;

        private final TextView shelfView;

        private final NPListPlayerView videoPlayer;

        private final TextView sizeView;

        private final FrameLayout lineLayout;

        private final ImageView soundImage;

        private final View descFrame;

        public VideoHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View findViewById = view.findViewById(R.id.iv_feeds_cover);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_feeds_cover)");
            coverImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.layout_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.layout_title)");
            titleLayout = findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_feeds_novel_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_feeds_novel_title)");
            titleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_book_score);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_book_score)");
            scoreView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.starbar_view);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.starbar_view)");
            starBar = (StarBarView) findViewById5;
            View findViewById6 = view.findViewById(R.id.tv_feeds_tag);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.tv_feeds_tag)");
            tagList = (RecyclerView) findViewById6;
            View findViewById7 = view.findViewById(R.id.holder_feeds_book_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.holder_feeds_book_desc)");
            descView = (NPShowMoreTextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.view_book_add_to_lib);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.view_book_add_to_lib)");
            addToLibLayout = (RelativeLayout) findViewById8;
            // Uses the same reader-module id as PicHolder, so the video layout needs a view with
            // that id too.
            View findViewById9 = view.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_read_now);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.tv_read_now)");
            readNowView = (TextView) findViewById9;
            View findViewById10 = view.findViewById(R.id.imgv_book_shelf_status);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.imgv_book_shelf_status)");
            shelfStatusImage = (ImageView) findViewById10;
            View findViewById11 = view.findViewById(R.id.tv_book_shelf);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.tv_book_shelf)");
            shelfView = (TextView) findViewById11;
            // The view under this id must be an NPListPlayerView in the video layout, or the cast
            // throws.
            View findViewById12 = view.findViewById(R.id.view_video);
            Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.view_video)");
            videoPlayer = (NPListPlayerView) findViewById12;
            View findViewById13 = view.findViewById(R.id.tv_feeds_size);
            Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.tv_feeds_size)");
            sizeView = (TextView) findViewById13;
            View findViewById14 = view.findViewById(R.id.fl_line);
            Intrinsics.checkNotNullExpressionValue(findViewById14, "view.findViewById(R.id.fl_line)");
            lineLayout = (FrameLayout) findViewById14;
            // Only video rows look up this sound image view; picture rows have none.
            View findViewById15 = view.findViewById(R.id.img_feeds_sound);
            Intrinsics.checkNotNullExpressionValue(findViewById15, "view.findViewById(R.id.img_feeds_sound)");
            soundImage = (ImageView) findViewById15;
            View findViewById16 = view.findViewById(R.id.ff_feeds_book_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById16, "view.findViewById(R.id.ff_feeds_book_desc)");
            descFrame = findViewById16;
        }

        public final ImageView getCoverImage() {
            return coverImage;
        }

        public final View getTitleLayout() {
            return titleLayout;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        public final TextView getScoreView() {
            return scoreView;
        }

        public final StarBarView getStarBar() {
            return starBar;
        }

        public final RecyclerView getTagList() {
            return tagList;
        }

        public final NPShowMoreTextView getDescView() {
            return descView;
        }

        public final RelativeLayout getAddToLibLayout() {
            return addToLibLayout;
        }

        public final TextView getReadNowView() {
            return readNowView;
        }

        public final ImageView getShelfStatusImage() {
            return shelfStatusImage;
        }

        public final TextView getShelfView() {
            return shelfView;
        }

        /**
         * The same player object is returned each time the holder is rebound to another item,
         * because it is looked up once in the constructor.
         */
        public final NPListPlayerView getVideoPlayer() {
            return videoPlayer;
        }

        public final TextView getSizeView() {
            return sizeView;
        }

        public final FrameLayout getLineLayout() {
            return lineLayout;
        }

        public final ImageView getSoundImage() {
            return soundImage;
        }

        public final View getDescFrame() {
            return descFrame;
        }
    }
}
