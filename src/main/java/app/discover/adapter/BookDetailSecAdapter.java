/*
 * Binds RBookInfo records into RecyclerView rows. Each row shows a cover, the title, the first
 * tag, an optional series label and a shortened read count. The adapter also sends recommendation
 * "show" and "click" reports through ReaderChapterManager. Exposure is tracked with each book's
 * record flag: reportExposure sends a show report only while the flag is false and then sets it.
 * updateItemsReadState and resetExposure, which runs when a row detaches, clear the flag for books
 * that leave the screen so they can be reported again. The compact flag chooses both the row width
 * and how on-screen rows are found.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Recommended book list on the book detail page.
 * clickListener: (book, position, pageId) -> unit
 */
public final class BookDetailSecAdapter extends RecyclerView.Adapter<BookDetailSecAdapter.SecItemHolder> {

    /**
     * Sent as a string in every show and click report.
     */
    private final int channelId;

    /**
     * May stay null; when set it is called after the click report with the book, its bound
     * position and pageId.
     */
    private Function3<? super RBookInfo, ? super Integer, ? super String, Unit> clickListener;
    /**
     * True gives fixed-width rows and finds visibility from the first and last visible positions;
     * false gives full-width rows and checks each child's visible rect.
     */
    private final boolean compact;

    private Context context;

    /**
     * Used only by updateItemsReadState to find which rows are on screen; when it is null that
     * method returns without changing any flag.
     */
    private final LinearLayoutManager layoutManager;
    /**
     * Also the lock object for updateItemsReadState and resetExposure; null means the adapter has
     * no rows.
     */
    private List<RBookInfo> bookList;

    /**
     * Its category id decides whether series labels are shown in bindItem.
     */
    private ReaderRecConf moduleConfig;

    /**
     * Passed unchanged into reports, but replaced by "" when handed to the click listener.
     */
    private final String pageId;

    public BookDetailSecAdapter(Context context,
                                boolean compact,
                                int channelID,
                                LinearLayoutManager rvcLayoutManager,
                                String pageId,
                                ReaderRecConf analyticConfiguration) {
        this.context = context;
        this.compact = compact;
        this.channelId = channelID;
        this.layoutManager = rvcLayoutManager;

        this.pageId = pageId;
        this.moduleConfig = analyticConfiguration;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ReaderRecConf getModuleConfig() {
        return this.moduleConfig;
    }

    /**
     * Stores the given list reference without copying and does not notify the RecyclerView, so the
     * caller must trigger a refresh.
     */
    public final void setBookList(List<RBookInfo> books) {
        this.bookList = books;
    }

    public final void setClickListener(Function3<? super RBookInfo, ? super Integer, ? super String, Unit> listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public BookDetailSecAdapter.SecItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_item_book_detail_sec_list, parent, false);
        return new SecItemHolder(view);
    }

    @Override
    public int getItemCount() {
        List<RBookInfo> list = this.bookList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BookDetailSecAdapter.SecItemHolder holder, int pos) {
        bindItem(holder, pos);
    }

    /**
     * Clears the detached book's record flag, so it is reported as shown again when it scrolls
     * back into view.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull SecItemHolder holder) {
        resetExposure(holder);
    }

    /**
     * Returns early when getBook finds no book, leaving whatever a recycled holder displayed
     * before.
     */
    public void bindItem(SecItemHolder holder, int pos) {
        RBookInfo rBookInfo;
        rBookInfo = getBook(pos);

        if (rBookInfo == null) return;

        ConstraintLayout layout = holder.getItemLayout();
        ViewGroup.LayoutParams layoutParams = layout == null ? null : layout.getLayoutParams();

        // Compact rows get a fixed 110dp width; otherwise -1 (MATCH_PARENT) is used. Both use -2
        // (WRAP_CONTENT) height.
        if (this.compact) {
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.INSTANCE.dp2px(getContext(), 110.0f);
            }
            if (layoutParams != null) {
                layoutParams.height = -2;
            }
        } else {
            if (layoutParams != null) {
                layoutParams.width = -1;
            }
            if (layoutParams != null) {
                layoutParams.height = -2;
            }
        }

        // The params are set again so the changed width and height take effect on the row.
        View itemLayout = holder.getItemLayout();
        if (itemLayout != null) {
            itemLayout.setLayoutParams(layoutParams);
        }

        // 系列号配置
        ReaderRecConf moduleConfig = getModuleConfig();
        Integer categoryId;
        // Series labels apply only when the category id equals 30001; a null config or null id
        // counts as not a series module.
        boolean isSeries = moduleConfig != null
                && (categoryId = moduleConfig.getCategoryId()) != null
                && categoryId.intValue() == 30001;

        // Every branch sets the label's visibility explicitly, because a recycled holder that
        // showed a label for one book must hide it for the next.
        if (isSeries) {
            if (!TextUtils.isEmpty(rBookInfo.getSeriesTag())) {
                TextView seriesView = holder.getSeriesNumView();
                if (seriesView != null) {
                    seriesView.setText(rBookInfo.getSeriesTag());
                }
                TextView seriesNumView = holder.getSeriesNumView();
                if (seriesNumView != null) {
                    seriesNumView.setVisibility(View.VISIBLE);
                }
            } else {
                TextView seriesNumView = holder.getSeriesNumView();
                if (seriesNumView != null) {
                    seriesNumView.setVisibility(View.GONE);
                }
            }
        } else {
            TextView seriesNumView = holder.getSeriesNumView();
            if (seriesNumView != null) {
                seriesNumView.setVisibility(View.GONE);
            }
        }

        String bookCoverUrl = rBookInfo.getBookCoverUrl();
        // An empty cover URL skips the image request entirely; any earlier request on the view is
        // cleared and the placeholder is shown instead.
        if (!TextUtils.isEmpty(bookCoverUrl) && holder.getCoverImage() != null) {
            GlideHelper.glideWith(this.getContext())
                    .load(bookCoverUrl)
                    .placeholder(R.drawable.book_sample_one)
                    .into(holder.getCoverImage());
        } else if (holder.getCoverImage() != null) {
            GlideHelper.glideWith(this.getContext()).clear(holder.getCoverImage());
            holder.getCoverImage().setImageResource(R.drawable.book_sample_one);
        }

        // 标题
        LatoMediumTextView recBookTitle = holder.getTitleView();
        if (recBookTitle != null) {
            recBookTitle.setText(rBookInfo.getBookName());
        }

        // 标签
        String[] tags = rBookInfo.getBookTags();
        // Only the first tag is shown; a null or empty tag array hides the tag view.
        if ((tags != null ? tags.length : 0) > 0) {
            LatoRegularTextView recBookTag = holder.getTagView();
            if (recBookTag != null) {
                String[] bookTags = rBookInfo.getBookTags();
                recBookTag.setText(bookTags != null ? bookTags[0] : null);
                recBookTag.setVisibility(View.VISIBLE);
            }
        } else {
            LatoRegularTextView recBookTag = holder.getTagView();
            if (recBookTag != null) {
                recBookTag.setVisibility(View.GONE);
            }
        }

        // 阅读数
        Context context2;
        // The read-count row appears only above 1000 reads, so exactly 1000 hides it. For example,
        // 25,000 formats 25.0 into the k-unit string, and 1,500,000 formats 1.5 into the m-unit
        // string.
        if (rBookInfo.getReadPv() != null && (int) rBookInfo.getReadPv().longValue() > 1000) {
            LinearLayout viewReadCount = holder.getReadCountLayout();
            if (viewReadCount != null) {
                viewReadCount.setVisibility(View.VISIBLE);
            }

            Long pv = rBookInfo.getReadPv();
            if (pv != null) {
                long readCount = pv;
                // One million is the point where the text switches from the k unit to the m unit.
                if (readCount >= 1000000L) {
                    DDinExpBoldTextView readCountView = holder.getReadCountView();
                    if (readCountView != null) {
                        context2 = getContext();
                        readCountView.setText(context2.getString(R.string.book_read_count_munit, new Object[] {FormatUtils.formatDouble(readCount / (double) 1000000)}));
                    }
                } else {
                    DDinExpBoldTextView readCountView = holder.getReadCountView();
                    if (readCountView != null) {
                        readCountView.setText(getContext().getString(R.string.book_read_count_kunit, new Object[] {FormatUtils.formatDouble(((double) readCount) / 1000.0d)}));
                    }
                }
            }

        } else {
            LinearLayout viewReadCount2 = holder.getReadCountLayout();
            if (viewReadCount2 != null) {
                viewReadCount2.setVisibility(View.GONE);
            }
        }

        // 点击事件
        View itemLayout2 = holder.getItemLayout();
        if (itemLayout2 != null) {
            // The lambda captures the book and position at bind time, so the click reports that
            // position until the row is rebound.
            itemLayout2.setOnClickListener(v -> onItemClick(rBookInfo, this, pos, v));
        }
    }

    /**
     * When ClickThrottle says too little time has passed, the click does nothing: no report is
     * sent and no listener is called. Otherwise the click report is sent before the listener runs.
     */
    private static void onItemClick(RBookInfo book, BookDetailSecAdapter adapter, int pos, View v) {
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            // A null book id is reported as an empty string.
            Object bookId = book.getBookId();
            ReaderChapterManager.reportRecAction(
                    manager,
                    book.getRecTuId(),
                    (bookId == null ? "" : bookId).toString(),
                    "book_detail",
                    "click",
                    false,
                    0L,
                    0L,
                    0L,
                    adapter.pageId,
                    null,
                    book.getCreativeId(),
                    String.valueOf(adapter.channelId),
                    null,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0,
                    null,
                    1045232,
                    null);
            Function3<? super RBookInfo, ? super Integer, ? super String, Unit> listener = adapter.clickListener;
            if (listener != null) {
                String pageId = adapter.pageId;
                listener.invoke(book, pos, pageId == null ? "" : pageId);
            }
        }
    }

    /**
     * Returns null for a null list or an out-of-range position, so bindItem can skip the row
     * instead of indexing past the end.
     */
    private final RBookInfo getBook(int pos) {
        List<RBookInfo> list = this.bookList;
        if (list == null) {
            return null;
        }
        if (pos < 0 || pos >= list.size()) {
            return null;
        }
        return this.bookList.get(pos);
    }

    /**
     * Reports the visible books as shown and clears the shown flag of the others.
     */
    public final void updateItemsReadState(boolean resetRecord) {
        // When resetRecord is true, the flags of visible books are cleared first, so books already
        // reported are reported as shown again.
        List<RBookInfo> list = this.bookList;
        if (list == null) {
            return;
        }
        // Locks on the list itself, the same lock resetExposure uses, so flag changes from
        // scrolling and from detaching do not interleave.
        synchronized (list) {
            if (layoutManager == null) {
                return;
            }
            try {
                int size = list.size();
                if (compact) {
                    // Both ends must fall inside the list; a -1 from an empty layout leaves every
                    // flag unchanged. For example, first 2, last 4 and size 10 report books 2–4
                    // and clear books 0–1 and 5–9.
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    if (first >= 0 && first < size && last >= 0 && last < size) {
                        for (int i = first; i <= last; i++) {
                            RBookInfo info = list.get(i);
                            if (info != null) {
                                if (resetRecord) {
                                    info.setRecord(false);
                                }
                                reportExposure(info);
                            }
                        }
                        for (int i = 0; i < first; i++) {
                            RBookInfo info = list.get(i);
                            if (info != null) {
                                info.setRecord(false);
                            }
                        }
                        for (int i = last + 1; i < size; i++) {
                            RBookInfo info = list.get(i);
                            if (info != null) {
                                info.setRecord(false);
                            }
                        }
                    }
                } else {
                    // Child index i of the layout manager is paired with book i. A null child, or
                    // one whose getLocalVisibleRect returns false, counts as off screen and its
                    // book's flag is cleared.
                    for (int i = 0; i < size; i++) {
                        View child = layoutManager.getChildAt(i);
                        boolean visible = child != null && child.getLocalVisibleRect(new Rect());
                        if (i >= 0 && i < list.size()) {
                            RBookInfo info = list.get(i);
                            if (visible) {
                                if (info != null) {
                                    if (resetRecord) {
                                        info.setRecord(false);
                                    }
                                    reportExposure(info);
                                }
                            } else if (info != null) {
                                info.setRecord(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed; flags already changed before the failure
                // stay as they are.
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips books already recorded and books with an empty rec id. A book without a rec id
     * therefore never has its flag set and is checked again on every pass.
     */
    private final void reportExposure(RBookInfo bookInfo) {
        if (bookInfo != null && !bookInfo.isRecord() && !TextUtils.isEmpty(bookInfo.getRecTuId())) {
            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            Object bookId = bookInfo.getBookId();
            ReaderChapterManager.reportRecAction(
                    manager,
                    bookInfo.getRecTuId(),
                    (bookId == null ? "" : bookId).toString(),
                    "book_detail",
                    "show",
                    false,
                    0L,
                    0L,
                    0L,
                    this.pageId,
                    null,
                    bookInfo.getCreativeId(),
                    String.valueOf(this.channelId),
                    null,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0,
                    null,
                    1045232,
                    null);
            // Setting the flag after reporting limits repeated visibility passes while the book
            // stays on screen to one show report.
            bookInfo.setRecord(true);
        }
    }

    /**
     * Runs super.onViewDetachedFromWindow itself. A holder whose adapter position is -1 (for
     * example, after removal) fails the range check and leaves every flag as it is.
     */
    public void resetExposure(SecItemHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        List<RBookInfo> list = bookList;
        if (list != null) {
            synchronized (list) {
                if (position >= 0 && position < list.size()) {
                    list.get(position).setRecord(false);
                }
            }
        }
    }

    /**
     * Looks up its subviews once at creation; any may be null if the layout lacks that id, which
     * is why bindItem checks each getter's result.
     */
    public static final class SecItemHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout itemLayout;
        private final NPRCornerImgView coverImage;
        private final DDinExpBoldTextView readCountView;
        private final LatoMediumTextView titleView;
        private final LatoRegularTextView tagView;
        private final LinearLayout readCountLayout;
        private final TextView seriesNumView;

        public SecItemHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.view_book_rec_floor_item);
            this.coverImage = itemView.findViewById(R.id.iv_rec_book_item);
            this.readCountView = itemView.findViewById(R.id.tv_read_count);
            this.titleView = itemView.findViewById(R.id.tv_rec_book_title);
            this.tagView = itemView.findViewById(R.id.tv_rec_book_tag);
            this.readCountLayout = itemView.findViewById(R.id.view_read_count);
            this.seriesNumView = itemView.findViewById(R.id.tv_series_num);
        }

        public final ConstraintLayout getItemLayout() {
            return this.itemLayout;
        }

        public final NPRCornerImgView getCoverImage() {
            return this.coverImage;
        }

        public final DDinExpBoldTextView getReadCountView() {
            return this.readCountView;
        }

        public final LatoMediumTextView getTitleView() {
            return this.titleView;
        }

        public final LatoRegularTextView getTagView() {
            return this.tagView;
        }

        public final LinearLayout getReadCountLayout() {
            return this.readCountLayout;
        }

        public final TextView getSeriesNumView() {
            return this.seriesNumView;
        }
    }
}
