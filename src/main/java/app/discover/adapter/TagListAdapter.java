package app.discover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBookHotTagItem;

import java.util.ArrayList;

/**
 * The genres tab's tag column: one row a tag, the selected one bold and coloured.
 */
public final class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagHolder> {

    public interface OnTagClickListener {
        void onTagClick(NBookHotTagItem item, int position);

        /** The selected tag's row was bound at this position. */
        void onPositionSelected(int position);
    }

    static final class TagHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        TagHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_tag_name);
        }
    }

    private final Context context;
    private ArrayList<NBookHotTagItem> items;
    private String selectedTag;
    private OnTagClickListener onTagClickListener;

    public TagListAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<NBookHotTagItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<NBookHotTagItem> items) {
        this.items = items;
    }

    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.tabs_item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagHolder holder, int position) {
        final NBookHotTagItem item = items.get(position);
        boolean selected = TextUtils.equals(item.getTagName(), selectedTag);
        holder.nameView.setText(item.getTagName());
        holder.nameView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.nameView.setTextColor(ContextCompat.getColor(context, selected ? R.color.purple_1 : R.color.black_33));
        if (selected && onTagClickListener != null) {
            onTagClickListener.onPositionSelected(position);
        }
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (onTagClickListener != null && at != RecyclerView.NO_POSITION) {
                onTagClickListener.onTagClick(items.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
