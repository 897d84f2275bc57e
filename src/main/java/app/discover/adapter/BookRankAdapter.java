package app.discover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.BookRanksList;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Book rank adapter.
 */
public final class BookRankAdapter extends RecyclerView.Adapter<BookRankAdapter.BookRankViewHolder> {

    /**
     * Rows whose ranks type is "book_tags" are drawn as plain chips that ignore clicks. Every
     * other row is drawn as a bold tab with its icon shown, and its clicks go to the listener.
     */
    private final Context context;
    private final Function1<BookRanksList, Unit> itemClickListener;
    /**
     * Held by reference and may be null, which shows an empty list. setBooks sends no change
     * notification.
     */
    private List<BookRanksList> books;

    @Override
    public void onBindViewHolder(BookRankViewHolder bookRankViewHolder, int i) {
        bindTab(bookRankViewHolder, i);
    }

    @Override
    public BookRankViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTabHolder(viewGroup, i);
    }

    /**
     * Setup the instance.
     *
     * @param context The running Context.
     *
     * @param itemClickListener The click listener instance.
     */
    public BookRankAdapter(Context context,
                           Function1<? super BookRanksList, Unit> itemClickListener) {
        this.context = context;
        // A listener accepting any supertype of BookRanksList is stored under the narrower type.
        // It is only ever invoked with a BookRanksList.
        this.itemClickListener = (Function1<BookRanksList, Unit>)itemClickListener;
    }

    /**
     * Get the click listener.
     *
     * @return The click listener instance.
     */
    public final Function1<BookRanksList, Unit> getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Set the display data.
     *
     * @param data The display data.
     */
    public final void setBooks(List<BookRanksList> data) {
        books = data;
    }

    /**
     * Create the tab view holder.
     *
     * @param parent The parent view.
     * @param viewType The item view type.
     *
     * @return The tab view holder instance.
     */
    public BookRankAdapter.BookRankViewHolder createTabHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_book_list_tab, parent, false);
        return new BookRankViewHolder(view);
    }

    /**
     * Bind the data.
     *
     * @param holder The bind holder.
     * @param position The item position.
     */
    public void bindTab(BookRankAdapter.BookRankViewHolder holder, int position) {
        // A null list, or a position outside 0..size-1, yields null. Binding then stops before
        // touching the holder.
        BookRanksList item = getItem(position);
        if (item == null) {
            return;
        }
        LatoBoldTextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getRanksName());
        }
        // Both branches set the same four properties because holders are recycled. A tab holder
        // reused for a tag row would otherwise keep its bold text, tab background and visible
        // icon.
        if (TextUtils.equals(item.getRanksType(), "book_tags")) {
            ConstraintLayout parentLayout = holder.getParentLayout();
            if (parentLayout != null) {
                parentLayout.setBackgroundResource(R.drawable.shape_solid_cicle_round_66d8d8d8_r24);
            }
            LatoBoldTextView titleView2 = holder.getTitleView();
            if (titleView2 != null) {
                titleView2.setTextColor(context.getResources().getColor(R.color.black_99));
            }
            LatoBoldTextView titleView3 = holder.getTitleView();
            if (titleView3 != null) {
                titleView3.setTypeface(null, Typeface.NORMAL);
            }
            AppCompatImageView imageView = holder.getImageView();
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            ConstraintLayout parentLayout2 = holder.getParentLayout();
            if (parentLayout2 != null) {
                parentLayout2.setBackgroundResource(R.drawable.shape_book_list_tab_bg);
            }
            LatoBoldTextView titleView4 = holder.getTitleView();
            if (titleView4 != null) {
                titleView4.setTextColor(context.getResources().getColor(R.color.blue_13));
            }
            LatoBoldTextView titleView5 = holder.getTitleView();
            if (titleView5 != null) {
                titleView5.setTypeface(null, Typeface.BOLD);
            }
            AppCompatImageView imageView2 = holder.getImageView();
            if (imageView2 != null) {
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        // The minimum height depends on the whole list, not on this row. A single non-tag item
        // anywhere makes every row 24dp tall; a list of only tags makes every row 20dp.
        if (hasNonTagItems()) {
            ConstraintLayout parentLayout3 = holder.getParentLayout();
            if (parentLayout3 != null) {
                parentLayout3.setMinHeight(DensityUtils.dpToPx$default(DensityUtils.INSTANCE, null, 24.0f, 1, null));
            }
        } else {
            ConstraintLayout parentLayout4 = holder.getParentLayout();
            if (parentLayout4 != null) {
                parentLayout4.setMinHeight(DensityUtils.dpToPx$default(DensityUtils.INSTANCE, null, 20.0f, 1, null));
            }
        }
        ConstraintLayout parentLayout5 = holder.getParentLayout();
        if (parentLayout5 != null) {
            // The lambda captures the item bound now. A rebind replaces the listener, so a
            // recycled holder never reports the item it showed before.
            parentLayout5.setOnClickListener(view -> handleTabClick(item, this, view));
        }
    }

    /**
     * Whether data contains non-tag items.
     *
     * @return {@code true} for data contains non-tag items, vice versa.
     */
    private final boolean hasNonTagItems() {
        // Scans every item without stopping early. An empty or null list gives false, so rows fall
        // back to the 20dp height.
        List<BookRanksList> localList = books;
        boolean result = false;
        if (localList != null) {
            Iterator iterator = localList.iterator();
            while (iterator.hasNext()) {
                Object object = iterator.next();
                BookRanksList item = (BookRanksList)object;
                result |= !TextUtils.equals(item.getRanksType(), "book_tags");
            }
        }
        return result;
    }

    /**
     * Get the display data size.
     *
     * @return The number of display items.
     */
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }

    /**
     * Get the specified position data.
     *
     * @param position The target position.
     *
     * @return The specified information data instance.
     */
    private BookRanksList getItem(int position) {
        if (books == null) {
            return null;
        }
        if (position >= 0) {
            if (position < books.size()) {
                List<BookRanksList> localList = books;
                return localList.get(position);
            }
        }
        return null;
    }

    /**
     * Represents the book list tag view holder instance.
     */
    public static final class BookRankViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout parentLayout;
        private final LatoBoldTextView titleView;
        private final AppCompatImageView imageView;

        /**
         *  Setup the view hold instance.
         *
         *  @param view The wrapped view instance.
         */
        public BookRankViewHolder(View view) {
            super(view);
            parentLayout = (ConstraintLayout)view.findViewById(R.id.view_book_list_tab_parent);
            titleView = (LatoBoldTextView)view.findViewById(R.id.tv_book_list_tab);
            imageView = (AppCompatImageView)view.findViewById(R.id.imgv_book_list_tab);
        }

        /**
         * Get the parent layout instance.
         *
         * @return The parent layout instance.
         */
        public final ConstraintLayout getParentLayout() {
            return parentLayout;
        }

        /**
         * Get the title view instance.
         *
         * @return The title view instance.
         */
        public final LatoBoldTextView getTitleView() {
            return titleView;
        }

        /**
         * Get the image view instance.
         *
         * @return The image view instance.
         */
        public final AppCompatImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Handle the tab clicked event.
     *
     *  @param bookList The target book list instance.
     */
    private static final void handleTabClick(BookRanksList bookList, BookRankAdapter context, View view) {
        // Tag rows swallow the click, so the listener only ever receives non-tag items.
        if (TextUtils.equals(bookList.getRanksType(), "book_tags")) {
            return;
        }
        Function1<BookRanksList, Unit> itemClickListener = context.getItemClickListener();
        if (itemClickListener != null) {
            itemClickListener.invoke(bookList);
        }
    }
}
