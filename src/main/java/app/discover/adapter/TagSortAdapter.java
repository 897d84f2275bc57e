package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.flowview.NPFlowItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The sort options of the genres tag filter, one row each; at most one is selected.
 */
public final class TagSortAdapter extends RecyclerView.Adapter<TagSortAdapter.SortHolder> {
    private final Context context;
    private final List<NPFlowItem> items = new ArrayList<>();
    private Function2<NPFlowItem, Integer, ?> itemClickListener;

    public TagSortAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<NPFlowItem> sorts) {
        items.clear();
        if (sorts != null) {
            items.addAll(sorts);
        }
    }

    public void setItemClickListener(Function2<NPFlowItem, Integer, ?> listener) {
        this.itemClickListener = listener;
    }

    /** Selects the option with this name and clears the others; null clears all. */
    public void setSelectedSort(String sortName) {
        for (NPFlowItem item : items) {
            item.setSelected(sortName != null && sortName.equals(item.getName()));
        }
        notifyDataSetChanged();
    }

    /** Sets the clicked option's state; selecting it clears the other options. */
    public void updateItemSelection(int position, boolean selected) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position ? selected : selected ? false : items.get(i).isSelected());
        }
        notifyDataSetChanged();
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_text, parent, false);
        return new SortHolder(view);
    }

    @Override
    public void onBindViewHolder(SortHolder holder, int position) {
        NPFlowItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                itemClickListener.invoke(items.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class SortHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SortHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_label_name);
        }
    }
}
