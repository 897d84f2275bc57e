/*
 * Lists the books of a series in a dialog. Each row shows a cover, an optional series tag, name,
 * description, score with stars, up to three tags and a badge, and the adapter reports which rows
 * are on screen. setBooks provides the list read by getItemCount and getBook, and RecyclerView's
 * create and bind calls are passed on to createSeriesViewHolder and bindSeriesViewHolder. A book's
 * selected flag chooses highlight colors and its bottom flag shows the badge. A row tap hands its
 * book to the constructor's callback, and trackExposure uses each book's record flag so a visible
 * book is reported once until it leaves the screen or the list is refreshed.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.ArraysKt;

/**
 * <p>
 * 系列书籍Adapter (阅读页)
 */
public final class SeriesBooksDialogAdapter extends RecyclerView.Adapter {

    /**
     * Null means zero items. setBooks replaces the list without notifying RecyclerView, so rows
     * update only after the caller notifies.
     */
    private List<RBookInfo> books;
    private Function1<? super RBookInfo, Unit> itemClickCallback;
    private Context context;

    public SeriesBooksDialogAdapter(Context mContext, Function1<? super RBookInfo, Unit> itemClickCallBack) {
        this.context = mContext;
        this.itemClickCallback = itemClickCallBack;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setBooks(List<RBookInfo> books) {
        this.books = books;
    }

    public SeriesViewHolder createSeriesViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_dlg_series_book, parent, false);
        return new SeriesViewHolder(view);
    }

    /**
     * Returns early when the position has no book. Every state-dependent view is set in both
     * branches because holders are recycled; otherwise a row would keep the color, badge or tag
     * visibility of the book it showed before.
     */
    public void bindSeriesViewHolder(SeriesViewHolder holder, int position) {
        RBookInfo b = this.getBook(position);
        if (b == null) {
            return;
        } else {
            // Selected rows get a tinted background and a tinted name. Other rows return to a
            // transparent background and the default name color.
            if(b.isSelected()) {
                if(null != holder.getRoot()) {
                    holder.getRoot().setBackgroundColor(Color.parseColor("#F3F0FF"));
                }
                if(null != holder.getName()) {
                    holder.getName().setTextColor(Color.parseColor("#876DFF"));
                }
            } else {
                if(null != holder.getRoot()) {
                    holder.getRoot().setBackgroundColor(Color.TRANSPARENT);
                }
                if(null != holder.getName()) {
                    holder.getName().setTextColor(Color.parseColor("#333333"));
                }
            }
            // The badge is visible only for books whose isBottom is true.
            if(b.isBottom()) {
                if(null != holder.getBadge()) {
                    holder.getBadge().setVisibility(View.VISIBLE);
                }
            } else {
                if(null != holder.getBadge()) {
                    holder.getBadge().setVisibility(View.GONE);
                }
            }
            if (null != holder.getCover()) {
                GlideHelper.glideWith(this.getContext())
                        .load(b.getBookCoverUrl())
                        .placeholder(R.drawable.book_sample_one)
                        .into((ImageView) holder.getCover());
            }
            // A null or empty series tag hides the tag view. Otherwise the view is shown and given
            // the text.
            CharSequence seriesTag = b.getSeriesTag();
            if(seriesTag == null || seriesTag.length() == 0) {
                if(null != holder.getSeriesTag()) {
                    holder.getSeriesTag().setVisibility(View.GONE);
                }
            } else {
                if(null != holder.getSeriesTag()) {
                    holder.getSeriesTag().setVisibility(View.VISIBLE);
                }
                if(null != holder.getSeriesTag()) {
                    holder.getSeriesTag().setText(b.getSeriesTag());
                }
            }
            if(null != holder.getName()) {
                holder.getName().setText(b.getBookName());
            }
            if(null != holder.getDesc()) {
                holder.getDesc().setText(b.getBookDetail());
            }
            // The same score is used for both the number text and the star bar, so the two always
            // agree.
            float score = b.getRatingScore();
            if(null != holder.getScore()) {
                holder.getScore().setText(String.valueOf(score));
            }
            if(null != holder.getStarBar()) {
                holder.getStarBar().setStarMark(score);
            }
            String[] tags = b.getBookTags();
            // The tag list is rebound on every bind; a book with no tag array shows none.
            bindTags(holder.getTagList(), null != tags ? ArraysKt.toList(tags) : null);
            if (null != holder.getRoot()) {
                // The lambda captures the book of this bind, so after recycling a tap reports the
                // book that was bound last.
                holder.getRoot().setOnClickListener((v) -> {
                    onBookClick(this, b, v);
                    return;
                });
            }
        }
    }

    private static final void onBookClick(SeriesBooksDialogAdapter adapter, RBookInfo item, View it) {
        adapter.itemClickCallback.invoke(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p1) {
        this.bindSeriesViewHolder((SeriesViewHolder) holder, p1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createSeriesViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    private final RBookInfo getBook(int position) {
        // Returns null for a null list or a position outside 0 to size-1, and bindSeriesViewHolder
        // treats that as nothing to draw.
        return this.books == null ? null : (position >= 0 && position < this.books.size() ? this.books.get(position) : null);
    }

    /**
     * Shows at most the first three tags in a horizontal list.
     */
    private final void bindTags(RecyclerView rv, List<String> tags) {
        // A new tag adapter and layout manager are created on every bind and replace those on the
        // list, so tags from the previous book do not carry over. Both use the context from
        // AppContextHolder, not the adapter's context.
        BookTagAdapter tagAdapter = new BookTagAdapter((Context) AppContextHolder.instance.getContext(), false);
        if (null != rv) {
            rv.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager((Context) AppContextHolder.instance.getContext(), LinearLayoutManager.HORIZONTAL, false)));
            rv.setAdapter(tagAdapter);
        }

        if (null != tags) {
            // subList(0, 3) is a view over the first three elements: five tags show the first
            // three and two tags show both. When tags is null, setTags is not called on the new
            // adapter.
            if (tags.size() >= 3) {
                tagAdapter.setTags(tags.subList(0, 3));
            } else {
                tagAdapter.setTags(tags);
            }
        }

    }

    /**
     * Reports a show event for every item that is currently visible in the list.
     */
    public final void trackExposure(RecyclerView recyclerView, boolean isRefresh, String anchorId) {
        List<RBookInfo> books = this.books;
        if (books != null) {
            // Locks on the list object during iteration; this only keeps out code that
            // synchronizes on the same list.
            synchronized (books) {
                Iterator<RBookInfo> iterator = books.iterator();
                int index = 0;

                while (iterator.hasNext()) {
                    int nextIndex = index + 1;
                    RBookInfo book = iterator.next();
                    // A refresh clears every record flag, so visible books are reported again.
                    if (isRefresh) {
                        book.setRecord(false);
                    }

                    View itemView = null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // A position with no laid-out view yields null and counts as not
                            // visible. getLocalVisibleRect is true when any part of the row is on
                            // screen.
                            itemView = layoutManager.findViewByPosition(index);
                        }
                    }
                    boolean localVisible = itemView == null ? false : itemView.getLocalVisibleRect(new Rect());
                    if (index >= 0 && index < books.size()) {
                        if (localVisible) {
                            // The report must come before the flag is set, because reportBookShow
                            // skips books already flagged. A book that scrolls off is cleared and
                            // is reported again when it comes back.
                            this.reportBookShow(book, anchorId);
                            book.setRecord(true);
                        } else {
                            book.setRecord(false);
                        }
                    }
                    index = nextIndex;
                }

                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Sends one recommendation show action for the book with the page name "reader" and anchorId.
     * A book whose record flag is already true is skipped.
     */
    private final void reportBookShow(RBookInfo book, String anchorId) {
        if (book != null) {
            if (book.isRecord()) {
                return;
            }
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(),
                    book.getRecTuId(), String.valueOf(book.getBookId()),
                    "reader", "show",
                    false, 0, 0, 0,
                    anchorId, null, null, null, null, null, null, 0, 0, false, 0, null,
                    1048304, null);
        }
    }

    /**
     * Looks up each row's views once, when the holder is created. The root view's id comes from a
     * separate R class. Any id missing from the layout leaves its field null, which is why the
     * bind code checks each getter.
     */
    public static final class SeriesViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout root;
        private final NPRCornerImgView cover;
        private final DDinBoldTextView seriesTag;
        private final LatoBoldTextView nameView;
        private final LatoRegularTextView descView;
        private final DDinBoldTextView scoreView;
        private final StarBarView starBar;
        private final RecyclerView tagList;
        /**
         * Unlike the other fields it is not final, but it is assigned only in the constructor.
         */
        private LatoRegularTextView badgeView;

        public SeriesViewHolder(View itemView) {
            super(itemView);
            View view = itemView;
            this.root = view.findViewById(com.dorvitec.business.R.id.root);
            this.cover = view.findViewById(R.id.imgv_series_book_cover);
            this.seriesTag = view.findViewById(R.id.tv_series_tag);
            this.nameView = view.findViewById(R.id.tv_series_book_book_name);
            this.descView = view.findViewById(R.id.tv_book_desc);
            this.scoreView = view.findViewById(R.id.tv_book_score);
            this.starBar = view.findViewById(R.id.sb_star);
            this.tagList = view.findViewById(R.id.rv_tag);
            this.badgeView = view.findViewById(R.id.tv_read);
        }

        public final ConstraintLayout getRoot() {
            return this.root;
        }

        public final NPRCornerImgView getCover() {
            return this.cover;
        }

        public final DDinBoldTextView getSeriesTag() {
            return this.seriesTag;
        }

        public final LatoBoldTextView getName() {
            return this.nameView;
        }

        public final LatoRegularTextView getDesc() {
            return this.descView;
        }

        public final DDinBoldTextView getScore() {
            return this.scoreView;
        }

        public final StarBarView getStarBar() {
            return this.starBar;
        }

        public final RecyclerView getTagList() {
            return this.tagList;
        }

        public final LatoRegularTextView getBadge() {
            return this.badgeView;
        }

    }
}
