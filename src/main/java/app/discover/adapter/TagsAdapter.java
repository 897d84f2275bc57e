/*
 * Feeds a RecyclerView of tag-detail entries from a list of NPTagsDetailsItem, where each item's
 * view type (1 to 5) picks one of five layouts and view holders, and a missing item falls back to
 * type 1. onCreateViewHolder inflates the layout and caches its child views in a holder.
 * onBindViewHolder passes holder, item, position and click listener to the TagDetailBinder method
 * chosen by the same type. trackExposure walks the same list under a lock and checks each item's
 * on-screen rectangle through the layout manager. It reports newly visible items through
 * reportItemShow, and the exposed flag kept on each item stops repeat reports; page number and
 * source id from setPageInfo go into those reports.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.NPSpanTouchFixTextView;
import com.teltavik.fiction.read.story.book.genres.view.widget.NPTagDetailFilterView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 分类详情列表适配器
 */
public final class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Section: ViewHolders
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 1, which is also the fallback for any unknown type, built on
         * item_tags_right_view_new. Every child view is looked up once in the constructor so that
         * binding does no findViewById calls.
         */
        private final ConstraintLayout detailRoot;
        private final NPRCornerImgView coverImage;
        private final FrameLayout sortView;
        private final ImageView sortBg;
        private final TextView sortNum;
        private final LinearLayout readCountView;
        private final DDinExpBoldTextView readCountText;
        private final LatoBoldTextView bookName;
        private final LatoRegularTextView bookDesc;
        private final RecyclerView tagList;
        private final LinearLayout starLayout;
        private final TextView ratingText;
        private final StarBarView starBar;

        /**
         * Each lookup returns null if the inflated layout lacks that id, and the getters then hand
         * that null on to the binder.
         */
        public BookViewHolder(View itemView) {
            super(itemView);
            detailRoot = itemView.findViewById(R.id.tas_detail_root);
            coverImage = itemView.findViewById(R.id.img_book);
            sortView = itemView.findViewById(R.id.view_tags_sort);
            sortBg = itemView.findViewById(R.id.imgv_tags_sort_bg);
            sortNum = itemView.findViewById(R.id.tv_tags_sort_num);
            readCountView = itemView.findViewById(R.id.view_read_count_v3);
            readCountText = itemView.findViewById(R.id.tv_read_count_v3);
            bookName = itemView.findViewById(R.id.tv_tags_book_name);
            bookDesc = itemView.findViewById(R.id.tv_tags_book_desc);
            tagList = itemView.findViewById(R.id.rv_tag);
            starLayout = itemView.findViewById(R.id.ll_star);
            ratingText = itemView.findViewById(R.id.tv_rating);
            starBar = itemView.findViewById(R.id.starbar_view);
        }

        public ConstraintLayout getDetailRoot() {
            return detailRoot;
        }

        public NPRCornerImgView getCoverImage() {
            return coverImage;
        }

        public FrameLayout getSortView() {
            return sortView;
        }

        public ImageView getSortBg() {
            return sortBg;
        }

        public TextView getSortNum() {
            return sortNum;
        }

        public LinearLayout getReadCountView() {
            return readCountView;
        }

        public DDinExpBoldTextView getReadCountText() {
            return readCountText;
        }

        public LatoBoldTextView getBookName() {
            return bookName;
        }

        public LatoRegularTextView getBookDesc() {
            return bookDesc;
        }

        public RecyclerView getTagList() {
            return tagList;
        }

        public LinearLayout getStarLayout() {
            return starLayout;
        }

        public TextView getRatingText() {
            return ratingText;
        }

        public StarBarView getStarBar() {
            return starBar;
        }
    }

    /**
     * Holder for view type 4, built on item_exclusive_view. Like the other holders, it resolves
     * its child views once when it is created.
     */
    public static final class ExclusiveViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout detailRoot;
        private final NPRCornerImgView coverImage;
        private final LatoBoldTextView bookName;
        private final LatoRegularTextView bookDesc;
        private final RecyclerView tagList;
        private final TextView reviewedNum;
        private final TextView rateText;
        private final TextView timeText;
        private final FrameLayout newView;
        private final TextView lineText;
        private final TextView newNum;

        public ExclusiveViewHolder(View itemView) {
            super(itemView);
            detailRoot = itemView.findViewById(R.id.tas_detail_root);
            coverImage = itemView.findViewById(R.id.img_book);
            bookName = itemView.findViewById(R.id.tv_tags_book_name);
            bookDesc = itemView.findViewById(R.id.tv_tags_book_desc);
            tagList = itemView.findViewById(R.id.rv_tag);
            reviewedNum = itemView.findViewById(R.id.tv_reviewed_num);
            rateText = itemView.findViewById(R.id.tv_rate);
            timeText = itemView.findViewById(R.id.tv_time);
            newView = itemView.findViewById(R.id.view_new);
            lineText = itemView.findViewById(R.id.fl_line);
            newNum = itemView.findViewById(R.id.tv_new_num);
        }

        public ConstraintLayout getDetailRoot() {
            return detailRoot;
        }

        public NPRCornerImgView getCoverImage() {
            return coverImage;
        }

        public LatoBoldTextView getBookName() {
            return bookName;
        }

        public LatoRegularTextView getBookDesc() {
            return bookDesc;
        }

        public RecyclerView getTagList() {
            return tagList;
        }

        public TextView getReviewedNum() {
            return reviewedNum;
        }

        public TextView getRateText() {
            return rateText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public FrameLayout getNewView() {
            return newView;
        }

        public TextView getLineText() {
            return lineText;
        }

        public TextView getNewNum() {
            return newNum;
        }
    }

    /**
     * Holder for view type 2, built on item_tags_right_bottom_view. Its only cached child is the
     * text view that the feedback binder fills.
     */
    public static final class WishViewHolder extends RecyclerView.ViewHolder {
        private final NPSpanTouchFixTextView wishText;

        public WishViewHolder(View itemView) {
            super(itemView);
            wishText = itemView.findViewById(R.id.tv_bottom_wish);
        }

        public NPSpanTouchFixTextView getWishText() {
            return wishText;
        }
    }

    /**
     * Holder for view type 3, built on item_read_header. It caches the login, progress, complete
     * and daily-update areas used by the stats binder.
     */
    public static final class ReadHeaderViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout leftLayout;
        private final LinearLayout dailyLeftLayout;
        private final LinearLayout rightLayout;
        private final LinearLayout rightLayout2;
        private final TextView reviewedNum;
        private final TextView reviewedNum2;
        private final TextView dailyUpdateNum;
        private final TextView progressText;
        private final TextView progressContent;
        private final SeekBar progressBar;
        private final AppCompatButton loginButton;
        private final View readLoginLayout;
        private final View readProgressLayout;
        private final View completeLayout;
        private final View completeLayout2;
        private final ImageView reviewedRed;
        private final ImageView reviewedRed2;
        private final ImageView dailyUpdateIcon;
        private final ConstraintLayout privilegesLayout;
        private final View completeSpace;
        private final View completeSpace2;
        private final View loginSpace;
        private final View progressSpace;

        public ReadHeaderViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.ll_left);
            dailyLeftLayout = itemView.findViewById(R.id.ll_daily_left);
            rightLayout = itemView.findViewById(R.id.ll_right);
            rightLayout2 = itemView.findViewById(R.id.ll_right_2);
            reviewedNum = itemView.findViewById(R.id.tv_reviewed_num);
            reviewedNum2 = itemView.findViewById(R.id.tv_reviewed_num_2);
            dailyUpdateNum = itemView.findViewById(R.id.tv_daily_update_num);
            progressText = itemView.findViewById(R.id.tv_progress);
            progressContent = itemView.findViewById(R.id.tv_progress_content);
            progressBar = itemView.findViewById(R.id.sk_progress);
            loginButton = itemView.findViewById(R.id.btn_login);
            readLoginLayout = itemView.findViewById(R.id.layout_read_login);
            readProgressLayout = itemView.findViewById(R.id.layout_read_progress);
            completeLayout = itemView.findViewById(R.id.layout_complete);
            completeLayout2 = itemView.findViewById(R.id.layout_complete_2);
            reviewedRed = itemView.findViewById(R.id.iv_reviewed_red);
            reviewedRed2 = itemView.findViewById(R.id.iv_reviewed_red_2);
            dailyUpdateIcon = itemView.findViewById(R.id.iv_daily_update);
            privilegesLayout = itemView.findViewById(R.id.cl_privileges);
            completeSpace = itemView.findViewById(R.id.fl_complete_space);
            completeSpace2 = itemView.findViewById(R.id.fl_complete_space_2);
            loginSpace = itemView.findViewById(R.id.fl_login_space);
            progressSpace = itemView.findViewById(R.id.fl_progress_space);
        }

        public LinearLayout getLeftLayout() {
            return leftLayout;
        }

        public LinearLayout getDailyLeftLayout() {
            return dailyLeftLayout;
        }

        public LinearLayout getRightLayout() {
            return rightLayout;
        }

        public LinearLayout getRightLayout2() {
            return rightLayout2;
        }

        public TextView getReviewedNum() {
            return reviewedNum;
        }

        public TextView getReviewedNum2() {
            return reviewedNum2;
        }

        public TextView getDailyUpdateNum() {
            return dailyUpdateNum;
        }

        public TextView getProgressText() {
            return progressText;
        }

        public TextView getProgressContent() {
            return progressContent;
        }

        public SeekBar getProgressBar() {
            return progressBar;
        }

        public AppCompatButton getLoginButton() {
            return loginButton;
        }

        public View getReadLoginLayout() {
            return readLoginLayout;
        }

        public View getReadProgressLayout() {
            return readProgressLayout;
        }

        public View getCompleteLayout() {
            return completeLayout;
        }

        public View getCompleteLayout2() {
            return completeLayout2;
        }

        public ConstraintLayout getReviewedRed() {
            return privilegesLayout;
        }

        public View getReviewedRed2() {
            return completeSpace;
        }

        public View getDailyUpdateIcon() {
            return completeSpace2;
        }

        public View getPrivilegesLayout() {
            return loginSpace;
        }

        public View getCompleteSpace() {
            return progressSpace;
        }
    }

    /**
     * Holder for view type 5, built on item_new_genres_header. The adapter also keeps the most
     * recently created instance in headerViewHolder so outside code can reach the filter view.
     */
    public static final class GenresHeaderViewHolder extends RecyclerView.ViewHolder {
        private final NPTagDetailFilterView filterView;

        public GenresHeaderViewHolder(View itemView) {
            super(itemView);
            filterView = itemView.findViewById(R.id.cl_sort_filter);
        }

        public NPTagDetailFilterView getFilterView() {
            return filterView;
        }
    }

    /**
     * Used for every layout inflation in onCreateViewHolder and passed to every binder call.
     */
    private Context context;
    /**
     * Backing list, shared by reference with whoever calls setItems; getItemCount, getItem and
     * trackExposure all read it, and trackExposure locks on this same object.
     */
    private ArrayList<NPTagsDetailsItem> items;
    private final String tagId;
    private final String tagType;
    /**
     * Null until a type-5 holder has been created. After that it is overwritten each time another
     * type-5 holder is inflated, so it always points at the newest one.
     */
    private GenresHeaderViewHolder headerViewHolder;
    private String sourceId;
    /**
     * Page index as stored by setPageInfo; exposure reports use pageNum + 1, so a stored 0 is
     * reported as page 1.
     */
    private int pageNum;
    private TagsContentClickListener itemClickListener;
    /**
     * True only until the first bind of a type-5 item; that single bind receives true, and every
     * later one receives false for the rest of this adapter's life.
     */
    private boolean firstBind = true;

    /**
     * The tagId stored here is not what exposure reports carry; reportItemShow receives the tagId
     * passed to trackExposure instead, which shadows this field.
     */
    public TagsAdapter(Context mContext, String tag_id, String tag_type) {
        this.context = mContext;
        this.tagId = tag_id;
        this.tagType = tag_type;
    }

    public final GenresHeaderViewHolder getHeaderViewHolder() {
        return headerViewHolder;
    }

    public final ArrayList<NPTagsDetailsItem> getItems() {
        return items;
    }

    /**
     * Only the reference is stored and no notify call is made here, so callers must refresh the
     * RecyclerView themselves after swapping the list.
     */
    public final void setItems(ArrayList<NPTagsDetailsItem> items) {
        this.items = items;
    }

    /**
     * Rejects null through the Kotlin null check; clearItemClickListener is the way to drop the
     * listener, after which binders receive null.
     */
    public final void setItemClickListener(TagsContentClickListener itemClickListener) {
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
    }

    public final void clearItemClickListener() {
        this.itemClickListener = null;
    }

    /**
     * Must be called before trackExposure for the reports to carry the right page and source;
     * otherwise pageNum is 0 and sourceId is null.
     */
    public final void setPageInfo(int pageNum, String sourceId) {
        this.pageNum = pageNum;
        this.sourceId = sourceId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // The view type comes from getItemViewType, i.e. the item's own getViewType; any value
        // outside 1 to 5 falls to the default branch and gets the same layout as type 1.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tags_right_view_new, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new BookViewHolder(view);
                break;
            }
            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tags_right_bottom_view, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new WishViewHolder(view);
                break;
            }
            case 3: {
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_read_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
                holder = new ReadHeaderViewHolder(rootView);
                break;
            }
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_exclusive_view, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new ExclusiveViewHolder(view);
                break;
            }
            case 5: {
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_new_genres_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
                GenresHeaderViewHolder headerHolder = new GenresHeaderViewHolder(rootView);
                // Remembered before returning so getHeaderViewHolder can expose the filter view; a
                // later type-5 inflation replaces it.
                this.headerViewHolder = headerHolder;
                holder = headerHolder;
                break;
            }
            default: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_tags_right_view_new, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                holder = new BookViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem returns null for a null list or an out-of-range position, and in that case the
        // holder is left as it was with no binding.
        NPTagsDetailsItem item = getItem(position);
        if (item == null) {
            return;
        }
        // Types outside 1 to 5 match no case, so a holder created by the default branch of
        // onCreateViewHolder is never bound.
        switch (getItemViewType(position)) {
            case 1:
                TagDetailBinder.INSTANCE.bindRankedItem(context, holder, item, position, itemClickListener);
                break;
            case 2:
                TagDetailBinder.INSTANCE.bindFeedbackItem(context, holder, item, position, itemClickListener);
                break;
            case 3:
                TagDetailBinder.INSTANCE.bindStatsItem(context, holder, item, position, itemClickListener);
                break;
            case 4:
                TagDetailBinder.INSTANCE.bindReviewItem(context, holder, item, position, itemClickListener);
                break;
            case 5:
                // Only the first filter-header bind receives true; the flag is cleared right
                // after, so rebinding the same header later passes false.
                TagDetailBinder.INSTANCE.bindFilterItem(context, holder, item, position, itemClickListener, firstBind);
                if (firstBind) {
                    firstBind = false;
                }
                break;
        }
    }

    /**
     * 曝光埋点。
     * 遍历 items，根据 RecyclerView 中的可视区域判断每项是否处于可见状态，
     * 从而决定是否触发 track 上报。
     */
    public static /* synthetic */ void trackExposure$default(TagsAdapter adapter, RecyclerView recyclerView, boolean reset, boolean isRecommendId, String tagId, boolean isClick, int mask, Object handler) {
        // Each set bit in mask means the matching argument was omitted: bit 2 for reset, 4 for
        // isRecommendId, 8 for tagId and 16 for isClick. For example, mask 6 replaces reset and
        // isRecommendId with false and keeps the tagId and isClick that were passed.
        if ((mask & 2) != 0) {
            reset = false;
        }
        if ((mask & 4) != 0) {
            isRecommendId = false;
        }
        if ((mask & 8) != 0) {
            tagId = "";
        }
        if ((mask & 16) != 0) {
            isClick = false;
        }
        adapter.trackExposure(recyclerView, reset, isRecommendId, tagId, isClick);
    }

    /**
     * Example: with five items where only positions 1 and 2 are on screen, items 0, 3 and 4 get
     * exposed=false and items 1 and 2 are reported unless already exposed. A second call with
     * nothing scrolled reports nothing new, and reset=true clears every flag first so visible
     * items report again.
     */
    public final void trackExposure(RecyclerView recyclerView, boolean reset, boolean isRecommendId, String tagId, boolean isClick) {
        ArrayList<NPTagsDetailsItem> it = items;
        if (it != null) {
            // The lock is on the list object itself, so other code that locks the same list cannot
            // change it during the walk.
            synchronized (it) {
                Iterator<NPTagsDetailsItem> i = it.iterator();
                int position = 0;

                while (i.hasNext()) {
                    int nextPosition = position + 1;
                    NPTagsDetailsItem item = i.next();
                    // Clearing the flag before the visibility check lets reportItemShow, which
                    // skips exposed items, send a fresh report for each visible item.
                    if (reset) {
                        item.setExposed(false);
                    }

                    View itemView = null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        if (lm != null) {
                            // findViewByPosition returns null for positions without an attached
                            // view, and such items count as not visible.
                            itemView = lm.findViewByPosition(position);
                        }
                    }

                    boolean localVis = false;
                    if (itemView != null) {
                        // getLocalVisibleRect is true only when some part of the view lies inside
                        // its visible area, so partly shown rows count as visible.
                        localVis = itemView.getLocalVisibleRect(new Rect());
                    }

                    if (isClick || position >= 0 && position < it.size()) {
                        // Hidden items are reset so they report again once they scroll back into
                        // view. With isClick true, every item is reported whatever its visibility,
                        // though reportItemShow still skips items already exposed.
                        if (!localVis && !isClick) {
                            item.setExposed(false);
                        } else {
                            this.reportItemShow(item, position, isRecommendId, tagId);
                            item.setExposed(true);
                        }
                    }

                    position = nextPosition;
                }

                Unit u = Unit.INSTANCE;
            }
        }

    }

    /**
     * The exposed check makes reporting idempotent per visible stretch; trackExposure sets the
     * flag only after this call, so the first call for an item still reports.
     */
    private final void reportItemShow(NPTagsDetailsItem item, int position, boolean isRecommendId, String tagId) {
        if (item != null) {
            if (item.isExposed()) {
                return;
            }
            // Header-style entries of these three item types are never reported and are still
            // marked exposed by the caller.
            if (!Intrinsics.areEqual(item.getItemType(), "filter_header") &&
                !Intrinsics.areEqual(item.getItemType(), "exclusive_module") &&
                !Intrinsics.areEqual(item.getItemType(), "header")) {
                String param = "";
                String bookType = "";
                // The recommend id is used only when isRecommendId is set and the id is non-empty.
                // Otherwise a page link code is built from one-based page and position, e.g.
                // pageNum 0 and position 3 pass 1 and 4.
                if (isRecommendId && !TextUtils.isEmpty((CharSequence) item.getRecommendId())) {
                    String tmp = item.getRecommendId();
                    if (tmp != null) {
                        bookType = tmp;
                    }
                } else {
                    bookType = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("005", "0018", this.pageNum + 1, position + 1);
                }

                // Items of type exclusive_module have already returned above, so here param gets
                // the binder's track parameter only when the item has a non-null, non-zero
                // exclusive time, and otherwise stays empty.
                if (!Intrinsics.areEqual(item.getItemType(), "exclusive_module")) {
                    Long pos = item.getExclusiveTime();
                    long t = pos != null ? pos.longValue() : 0L;
                    if (t != 0L) {
                        param = TagDetailBinder.INSTANCE.getTrackParam();
                    }
                } else {
                    param = TagDetailBinder.INSTANCE.getTrackParam();
                }

                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                String positionNumStr = null;
                // The book id is sent as its decimal string, or null when the item has none.
                Integer pos = item.getBookId();
                if (pos != null) {
                    positionNumStr = pos.toString();
                }

                // Sends a show action under the genres_book_list name, carrying the code from
                // above, the book id, sourceId, param, tagId and the item's serial number; all
                // other arguments are fixed.
                ReaderChapterManager.reportRecAction(manager, bookType, positionNumStr, "genres_book_list", "show", false, 0L, 0L, 0L, this.sourceId, null, null, null, null, param, tagId, 0, item.getSerialNum(), false, 0, null, 958192, null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is also why getItem guards against null.
        return items == null ? 0 : items.size();
    }

    private final NPTagsDetailsItem getItem(int position) {
        NPTagsDetailsItem it;
        if (items == null) {
            it = null;
        } else if (position >= 0 && position < items.size()) {
            ArrayList<NPTagsDetailsItem> list = items;
            it = list.get(position);
        } else {
            it = null;
        }
        return it;
    }

    @Override
    public int getItemViewType(int position) {
        NPTagsDetailsItem item = getItem(position);
        // A missing item reports type 1, which matches the default layout in onCreateViewHolder;
        // onBindViewHolder then skips binding because the item is null.
        return item == null ? 1 : item.getViewType();
    }
}
