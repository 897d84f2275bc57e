/*
 * Shows books as rows with cover, name, series tag and read count, highlighting the book whose id
 * equals the selected value. setBooks and setUseGrayText change state and rebind every row, while
 * setSelectedPosition only stores its value until rows are next bound. Each bind picks background,
 * text color and the reads label from the RBookInfo at that position, and a row click passes that
 * position to the registered ItemClickListener. BookViewHolder looks up the row's views once, and
 * each use checks for a missing view.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.ArrayList;
import java.util.List;

public final class ReaderCollectionBookAdapter extends RecyclerView.Adapter {
     private final Context context;
     /**
      * Turns every book name gray_2 instead of black_33; setUseGrayText changes it and rebinds all
      * rows.
      */
     private boolean useGrayText;
     /**
      * Compared in bindBookViewHolder with each book's bookId, not with the row position; the
      * starting -1 matches no row unless some bookId is -1.
      */
     private int selectedPosition = -1;
     private List<RBookInfo> books = new ArrayList<>();
     private ItemClickListener itemClickListener;
     
     public ReaderCollectionBookAdapter(Context context) {
            super();
            this.context = context;
    }

     public final Context getContext() {
          return context;
     }

     public final int getSelectedPosition() {
          return selectedPosition;
     }
     
     /**
      * Only stores the value; no notify call follows, so rows pick it up only when next bound.
      */
     public final void setSelectedPosition(int position) {
          selectedPosition = position;
     }
     
     public final void setBooks(List<RBookInfo> newItems) {
          // Keeps the caller's list itself, so later edits to that list show after any rebind.
          books = newItems;
          notifyDataSetChanged();
     }
     
     public final void setUseGrayText(boolean use) {
          useGrayText = use;
          notifyDataSetChanged();
     }
     
     public final void setItemClickListener(ReaderCollectionBookAdapter.ItemClickListener listener) {
          itemClickListener = listener;
     }
     
     public BookViewHolder createBookViewHolder(ViewGroup parent, int viewType) {
          // Passing false leaves attaching the row to RecyclerView; the parent only supplies
          // layout params.
          View rootView = LayoutInflater.from(context).inflate(R.layout.item_reader_book_collections, parent, false);
          return new BookViewHolder(rootView);
     }
     
     public void bindBookViewHolder(BookViewHolder holder, int position) {
          List<RBookInfo> items = this.books;
          if (items != null) {
               RBookInfo info = items.get(position);
               int selected = getSelectedPosition();
               Integer bookId = info.getBookId();
               // A null bookId never matches; with selectedPosition 42, only the book whose id is
               // 42 gets purple_4, and every other row is reset to transparent, so recycled rows
               // lose an old highlight.
               if (bookId == null || selected != bookId.intValue()) {
                    ConstraintLayout layout = holder.getLayout();
                    if (layout != null) {
                         layout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    }
               } else {
                    ConstraintLayout layout = holder.getLayout();
                    if (layout != null) {
                         layout.setBackgroundColor(getContext().getResources().getColor(R.color.purple_4));
                    }
               }
               // TextUtils.isEmpty is true for a null tag and for a zero-length one, and both hide
               // the series label; any other tag shows it with its text.
               if (TextUtils.isEmpty(info.getSeriesTag())) {
                    TextView seriesView = holder.getSeriesView();
                    if (seriesView != null) {
                         seriesView.setVisibility(View.GONE);
                    }
               } else {
                    TextView seriesView = holder.getSeriesView();
                    if (seriesView != null) {
                         seriesView.setVisibility(View.VISIBLE);
                    }
                    TextView seriesTextView = holder.getSeriesView();
                    if (seriesTextView != null) {
                         seriesTextView.setText(info.getSeriesTag());
                    }
               }
               // Both branches set a color, so a recycled row never keeps the previous setting.
               if (useGrayText) {
                    TextView nameView = holder.getNameView();
                    if (nameView != null) {
                         nameView.setTextColor(getContext().getResources().getColor(R.color.gray_2));
                    }
               } else {
                    TextView nameView = holder.getNameView();
                    if (nameView != null) {
                         nameView.setTextColor(getContext().getResources().getColor(R.color.black_33));
                    }
               }
               // The placeholder shows while the cover loads and when the cover URL gives nothing to
               // load.
               if (holder.getCoverView() != null) {
                    ImageLoader.with(getContext()).load(info.getBookCoverUrl()).placeholder(R.drawable.book_sample_one)
                              .into(holder.getCoverView());
               }
               TextView nameView = holder.getNameView();
               if (nameView != null) {
                    nameView.setText(info.getBookName());
               }
               Long readCount = info.getReadPv();
               if (readCount != null) {
                    long count = readCount.longValue();
                    int reads = (int) count;
                    // A count below one hides the reads label; any other count shows it again.
                    TextView readsLabel = holder.getReadsView();
                    if (readsLabel != null) {
                         readsLabel.setVisibility(reads > 0 ? View.VISIBLE : View.GONE);
                    }
                    // Below 1000 the plain count goes into reader_book_collection_4, so 850 gives
                    // "850"; zero or less sets no text, since the label was just hidden.
                    if (reads < 1000) {
                         if (reads > 0) {
                              TextView readsView = holder.getReadsView();
                              if (readsView != null) {
                                   readsView.setText(getContext()
                                             .getString(R.string.reader_book_collection_4, String.valueOf(reads)));
                              }
                         }
                    } else if (reads <= 999999) {
                         TextView readsView = holder.getReadsView();
                         if (readsView != null) {
                              readsView.setText(getContext().getString(R.string.reader_book_collection_7,
                                        FormatUtils.formatDouble(count / 1000.0)));
                         }
                    } else {
                         TextView readsView = holder.getReadsView();
                         if (readsView != null) {
                              readsView.setText(getContext().getString(R.string.reader_book_collection_7,
                                        FormatUtils.formatDouble(count / 1E06)));
                         }
                    }
               } else {
                    // A missing read count hides the label; no text is set, so a recycled row's
                    // old text stays behind the hidden view.
                    TextView readsView = holder.getReadsView();
                    if (readsView != null) {
                         readsView.setVisibility(View.GONE);
                    }
               }
          }
          // The lambda keeps the position passed to this bind, and onItemClick receives that row
          // position, not a book id.
          ConstraintLayout layout = holder.getLayout();
          if (layout != null) {
               layout.setOnClickListener(view -> onItemViewClick(this, position, view));
          }
     }
     
     @Override
     public int getItemCount() {
          List<RBookInfo> items = this.books;
          return items == null ? 0 : items.size();
     }
     
     private static final void onItemViewClick(ReaderCollectionBookAdapter adapter, int position, View it) {
          // A tap with no listener set does nothing.
          ItemClickListener listener = adapter.itemClickListener;
          if (listener != null) {
               listener.onItemClick(position);
          }
     }

     @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BookViewHolder.
        bindBookViewHolder((BookViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBookViewHolder(parent, viewType);
    }
    
    public static final class BookViewHolder extends RecyclerView.ViewHolder {
         private final ConstraintLayout layout;
         private final TextView nameView;
         private final ImageView coverView;
         private final TextView readsView;
         private final TextView seriesView;
         
         public BookViewHolder(View view) {
                super(view);
                // Any lookup yields null when the layout lacks that id, which is why each getter's
                // result is checked before use.
                layout = view.findViewById(R.id.cl_chapter);
                nameView = view.findViewById(R.id.tv_book_name);
                coverView = view.findViewById(R.id.iv_book_cover);
                readsView = view.findViewById(R.id.tv_book_reads);
                seriesView = view.findViewById(R.id.tv_series_num);
        }

         public final ConstraintLayout getLayout() {
              return layout;
         }
         
         public final TextView getNameView() {
              return nameView;
         }
         
         public final ImageView getCoverView() {
              return coverView;
         }
         
         public final TextView getReadsView() {
              return readsView;
         }
         
         public final TextView getSeriesView() {
              return seriesView;
         }
    }
    
    /**
     * Receives the row position captured when the row was last bound.
     */
    public interface ItemClickListener {
        public abstract void onItemClick(int position);
    }
}
