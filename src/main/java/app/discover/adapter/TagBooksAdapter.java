package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;

/**
 * The genres tab's book column: the chosen tag's books, then one wish row at the end (an item
 * whose itemType is set) that asks for a book the list lacks.
 */
public final class TagBooksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 1;
    private static final int TYPE_WISH = 2;

    public interface OnBookClickListener {
        void onBookClick(NPTagsDetailsItem item, int position);

        void onWishClick();
    }

    static final class BookHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView nameView;
        final TextView descView;
        final TextView ratingView;

        BookHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img_book);
            nameView = itemView.findViewById(R.id.tv_tags_book_name);
            descView = itemView.findViewById(R.id.tv_tags_book_desc);
            ratingView = itemView.findViewById(R.id.tv_rating);
        }
    }

    static final class WishHolder extends RecyclerView.ViewHolder {
        WishHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private final String tagId;
    private final String fromPage;
    private ArrayList<NPTagsDetailsItem> items;
    private OnBookClickListener onBookClickListener;
    private int selectedPosition;
    private String selectedTag;

    public TagBooksAdapter(Context context, String tagId, String fromPage) {
        this.context = context;
        this.tagId = tagId;
        this.fromPage = fromPage;
    }

    public ArrayList<NPTagsDetailsItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<NPTagsDetailsItem> items) {
        this.items = items;
    }

    public void setOnBookClickListener(OnBookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    /** The tag the books belong to and its row in the tag column. */
    public void updateSelection(int position, String tag) {
        this.selectedPosition = position;
        this.selectedTag = tag;
    }

    /** Binds every row again (the tab came back to the front). */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType() != null ? TYPE_WISH : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_WISH) {
            return new WishHolder(inflater.inflate(R.layout.item_tags_right_bottom_view, parent, false));
        }
        return new BookHolder(inflater.inflate(R.layout.item_tags_right_view_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NPTagsDetailsItem item = items.get(position);
        if (holder instanceof WishHolder) {
            holder.itemView.setOnClickListener(v -> {
                if (onBookClickListener != null) {
                    onBookClickListener.onWishClick();
                }
            });
            return;
        }
        BookHolder book = (BookHolder) holder;
        if (book.nameView != null) {
            book.nameView.setText(item.getBookName());
        }
        if (book.descView != null) {
            book.descView.setText(item.getBookDesc());
        }
        if (book.ratingView != null) {
            book.ratingView.setText(item.getRating());
        }
        if (book.coverView != null) {
            GlideHelper.glideWith(context).load(item.getCoverUrl()).into(book.coverView);
        }
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (onBookClickListener != null && at != RecyclerView.NO_POSITION) {
                onBookClickListener.onBookClick(items.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
