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

import feature.taskcenter.BookReaderLauncher;

/**
 * The library tab's recently read row: the first records shown as covers, a click opens the book
 * in the reader where it was left. The full list is kept for the screens that show all of it.
 */
public final class ViewedBookAdapter extends RecyclerView.Adapter<ViewedBookAdapter.ViewedHolder> {
    private final Context context;
    private ArrayList<RBookReadRecord> records = new ArrayList<>();
    private ArrayList<RBookReadRecord> allRecords = new ArrayList<>();
    private boolean selectMode;

    public ViewedBookAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<RBookReadRecord> records) {
        this.records = records == null ? new ArrayList<>() : records;
    }

    public void setAllRecords(ArrayList<RBookReadRecord> allRecords) {
        this.allRecords = allRecords == null ? new ArrayList<>() : allRecords;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public ViewedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewedHolder(LayoutInflater.from(context).inflate(R.layout.home_item_shelf_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewedHolder holder, int position) {
        RBookReadRecord record = records.get(position);
        holder.title.setText(record.getBookName());
        GlideHelper.glideWith(context).load(record.getBookCoverImgUrl()).into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                BookReaderLauncher.start(context, record.toBookInfo(), "library_viewed");
            }
        });
    }

    static final class ViewedHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewedHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.home_shelf_book_cover);
            title = view.findViewById(R.id.home_shelf_book_title);
        }
    }
}
