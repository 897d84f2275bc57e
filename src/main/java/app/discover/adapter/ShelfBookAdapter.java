package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

/**
 * The library tab's book grid: one cover and title per shelf record. A click opens the book
 * through the listener, a long click asks for the shelf editor.
 */
public final class ShelfBookAdapter extends RecyclerView.Adapter<ShelfBookAdapter.BookHolder> {
    private final Context context;
    private ArrayList<RBookReadRecord> records = new ArrayList<>();
    private ShelfItemListener itemListener;
    private boolean selectMode;

    public ShelfBookAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<RBookReadRecord> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<RBookReadRecord> records) {
        this.records = records == null ? new ArrayList<>() : records;
    }

    public int getRecordCount() {
        return records.size();
    }

    public boolean hasRecords() {
        return !records.isEmpty();
    }

    /** In select mode the records show and take clicks like in browse mode; the editor does the selecting. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setItemListener(ShelfItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.home_item_shelf_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        RBookReadRecord record = records.get(position);
        holder.title.setText(record.getBookName());
        GlideHelper.glideWith(context).load(record.getBookCoverImgUrl()).into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(record.getBookId(), record.getBookName(), record.getBookAuthor(),
                        record.getBookCoverImgUrl(), record.isUpdated(), record.getLastReadChapter(),
                        record.getChapterCount(), holder.getAdapterPosition(), record.getExpireRemaining());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (itemListener == null) return false;
            itemListener.onItemLongClick(record.getBookId(), record.getBookName(), record.getBookAuthor(),
                    record.getBookCoverImgUrl());
            return true;
        });
    }

    static final class BookHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BookHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.home_shelf_book_cover);
            title = view.findViewById(R.id.home_shelf_book_title);
        }
    }
}
