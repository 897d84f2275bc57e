/*
 * Shows a list of books as cards with cover, name, rating and a formatted read count, and reports
 * which cards are on screen. setBooks supplies the list that getItemCount and getBook read.
 * RecyclerView's create and bind calls are passed on to createBookViewHolder and
 * bindBookViewHolder. Tapping a card hands its book to the callback given to the constructor.
 * trackExposure walks the same list, checks whether each position's view is on screen and sends
 * show reports through reportBookShow, using each book's record flag so a book is reported once
 * while it stays visible.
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

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * <p>
 * 书单Adapter
 */
public final class BookListDetailAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; null means the adapter has no items. setBooks only swaps the reference and
     * calls no notify method, so visible rows change only after the caller notifies the adapter.
     */
    private List<RBookInfo> books;
    /**
     * Invoked from onBookClick with the book bound to the tapped card.
     */
    private Function1<? super RBookInfo, Unit> itemClickCallback;
    private Context context;

    public BookListDetailAdapter(Context mContext, Function1<? super RBookInfo, Unit> itemClickCallBack) {
        this.context = mContext;
        this.itemClickCallback = itemClickCallBack;
    }


    public final Context getContext() {
        return this.context;
    }

    public final void setBooks(List<RBookInfo> books) {
        this.books = books;
    }

    public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_book_list_collection, parent, false);
        return new BookViewHolder(view);
    }

    /**
     * Returns without touching the holder when getBook yields null, which happens for a null list
     * or an out-of-range position. Each view is null-checked because the holder keeps whatever
     * findViewById returned, and that may be null.
     */
    public void bindBookViewHolder(BookViewHolder holder, int position) {
        RBookInfo book = this.getBook(position);
        if (book == null) {
            return;
        } else {
            if (null != holder.getCover()) {
                GlideHelper.glideWith(this.getContext())
                        .load(book.getBookCoverUrl())
                        .placeholder(R.drawable.book_sample_one)
                        .into((ImageView) holder.getCover());
            }
            if (null != holder.getName()) {
                holder.getName().setText(book.getBookName());
            }

            if (null != holder.getStar()) {
                holder.getStar().setText(book.getRatingScore() + "");
            }

            // The view is made visible before the text is set because a recycled holder may still
            // be GONE from an earlier book. Counts below 1000 are shown as they are. Counts from
            // 1000 to 999999 are divided by 1000 and use the thousand-unit string, and larger
            // counts are divided by 1000000 and use the million-unit string. For example, 1500
            // passes 1.5 to FormatUtils.formatDouble, and 2500000 passes 2.5.
            if (null != book.getReadPv()) {
                if (null != holder.getReadCount()) {
                    holder.getReadCount().setVisibility(View.VISIBLE);
                }
                Long readPv = book.getReadPv();
                if (readPv != null) {
                    int pv = (int) readPv.longValue();
                    if (pv < 1000) {
                        // A count of zero or less hides the view.
                        if (pv > 0 && null != holder.getReadCount()) {
                            holder.getReadCount().setText(this.getContext().getString(R.string.discovery_book_read_count, pv + ""));
                        } else if (null != holder.getReadCount()) {
                            holder.getReadCount().setVisibility(View.GONE);
                        }
                    } else if (pv >= 1000 && pv <= 999999) {
                        if (null != holder.getReadCount()) {
                            holder.getReadCount().setText(this.getContext().getString(R.string.discovery_book_read_count_kunit_2, FormatUtils.formatDouble(readPv.longValue() / 1000.0D)));
                        }
                    } else if (null != holder.getReadCount()) {
                        holder.getReadCount().setText(this.getContext().getString(R.string.discovery_book_read_count_munit_2, FormatUtils.formatDouble(readPv.longValue() / 1000000.0D)));
                    }
                }
            } else {
                // A book with no read count hides the view, so a recycled holder does not show the
                // previous book's count.
                if (null != holder.getReadCount()) {
                    holder.getReadCount().setVisibility(View.GONE);
                }
            }
            if (null != holder.getRoot()) {
                // The lambda captures the book of this bind. Rebinding a recycled holder installs
                // a new listener, so a tap reports the book that was bound last.
                holder.getRoot().setOnClickListener((v) -> {
                    onBookClick(this, book, v);
                    return;
                });
            }
        }
    }

    private static final void onBookClick(BookListDetailAdapter adapter, RBookInfo item, View it) {
        adapter.itemClickCallback.invoke(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p1) {
        this.bindBookViewHolder((BookViewHolder) holder, p1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createBookViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.books == null ? 0 : this.books.size();
    }

    private final RBookInfo getBook(int position) {
        // Returns null instead of throwing for a null list or a position outside 0 to size-1;
        // bindBookViewHolder treats that as nothing to draw.
        return this.books == null ? null : (position >= 0 && position < this.books.size() ? this.books.get(position) : null);
    }


    /**
     * Reports a show event for every item that is currently visible in the list.
     */
    public final void trackExposure(RecyclerView recyclerView, boolean isRefresh, final String anchorId, final String trackSearchId) {
        // Locks on the list object while iterating; this only keeps out other code that
        // synchronizes on the same list.
        List<RBookInfo> books = this.books;
        if (books != null) {
            synchronized (books) {
                Iterator<RBookInfo> iterator = books.iterator();
                int index = 0;

                while (iterator.hasNext()) {
                    int nextIndex = index + 1;
                    RBookInfo book = iterator.next();
                    // A refresh clears the record flag of every book, so books already reported
                    // are reported again if they are visible.
                    if (isRefresh) {
                        book.setRecord(false);
                    }

                    View itemView = null;
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // findViewByPosition returns null for positions that have no laid-out
                            // view, and that counts as not visible. getLocalVisibleRect is true
                            // when some part of the view is on screen.
                            itemView = layoutManager.findViewByPosition(index);
                        }
                    }
                    boolean localVisible = itemView == null ? false : itemView.getLocalVisibleRect(new Rect());
                    if (index >= 0 && index < books.size()) {
                        if (localVisible) {
                            // reportBookShow must run before the flag is set, because it skips
                            // books whose flag is already true. A book that stays visible is
                            // therefore not reported again, while one that scrolls off is cleared
                            // and gets reported on its next appearance.
                            this.reportBookShow(book, trackSearchId, anchorId, null, -1, -1);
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
     * Sends a show event to CollectionEventTracker and a recommendation action to
     * ReaderChapterManager. The theme, rank and playWeight parameters are not read here. A null
     * book id is sent to the collection tracker as -1.
     */
    private final void reportBookShow(RBookInfo book, String trackSearchId, String anchorId, String theme, Integer rank, int playWeight) {
        if (book != null) {
            if (book.isRecord()) {
                return;
            }
            CollectionEventTracker.reportCollectionPage(CollectionEventTracker.INSTANCE, "show", null, book.getBookId() != null ? book.getBookId().intValue() : -1, anchorId, "collection_page", 2, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), book.getRecTuId(), String.valueOf(book.getBookId()),
                    "book_list_detail", "show", false, 0, 0, 0,
                    trackSearchId, null, null, null, null, null, null, 0, 0, false, 0, null,
                    1048304, null);
        }
    }


    /**
     * Looks up the card's views once, when the holder is created. An id missing from the layout
     * leaves its field null, so callers check every getter for null.
     */
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout root;
        private final NPRCornerImgView cover;
        private final LatoBoldTextView nameView;
        private final DDinBoldTextView starView;
        private final LatoMediumTextView readCountView;

        public BookViewHolder(View itemView) {
            super(itemView);
            View view = itemView;
            this.root = view.findViewById(R.id.view_book_list_book_content);
            this.cover = view.findViewById(R.id.imgv_book_list_book_cover);
            this.nameView = view.findViewById(R.id.tv_book_list_book_name);
            this.starView = view.findViewById(R.id.tv_book_list_book_star);
            this.readCountView = view.findViewById(R.id.tv_book_list_book_read_pv);
        }

        public final ConstraintLayout getRoot() {
            return this.root;
        }

        public final NPRCornerImgView getCover() {
            return this.cover;
        }

        public final LatoBoldTextView getName() {
            return this.nameView;
        }

        public final DDinBoldTextView getStar() {
            return this.starView;
        }

        public final LatoMediumTextView getReadCount() {
            return this.readCountView;
        }

    }
}
