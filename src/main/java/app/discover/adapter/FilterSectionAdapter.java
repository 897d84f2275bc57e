package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPCommonFilter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The choices of one section of the tag detail filter bar. A row click asks the listener to flip
 * that row (checked = the row's new state, position, name); the listener then calls select.
 */
public final class FilterSectionAdapter extends RecyclerView.Adapter<FilterSectionAdapter.ChoiceHolder> {
    private final Context context;
    private final List<NPCommonFilter> items = new ArrayList<>();
    private SearchResultListener listener;

    public FilterSectionAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    public void setItems(List<NPCommonFilter> choices) {
        items.clear();
        if (choices != null) {
            items.addAll(choices);
        }
        notifyDataSetChanged();
    }

    public static void select$default(FilterSectionAdapter adapter, int position, boolean checked, boolean single, int mask, Object marker) {
        adapter.select(position, checked, (mask & 4) != 0 ? false : single);
    }

    /** Sets the row's state; in a single-choice section checking a row clears the others. */
    public void select(int position, boolean checked, boolean single) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (single && checked) {
            for (NPCommonFilter item : items) {
                item.setSelected(false);
            }
        }
        items.get(position).setSelected(checked);
        notifyDataSetChanged();
    }

    /** Clears every choice, so the section's "all" header stands. */
    public void reset() {
        for (NPCommonFilter item : items) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedItems() {
        ArrayList<String> names = new ArrayList<>();
        for (NPCommonFilter item : items) {
            if (item.isSelected() && item.getName() != null) {
                names.add(item.getName());
            }
        }
        return names;
    }

    /** The selected names joined by ", ", or "" when none is selected. */
    public String getSelectedName() {
        return TextUtils.join(", ", getSelectedItems());
    }

    /** The first selected name and whether any is selected; null for an empty section. */
    public Pair<String, Boolean> getSelectedPair() {
        if (items.isEmpty()) {
            return null;
        }
        ArrayList<String> names = getSelectedItems();
        return new Pair<>(names.isEmpty() ? null : names.get(0), !names.isEmpty());
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_flow_text, parent, false);
        return new ChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        NPCommonFilter item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                NPCommonFilter clicked = items.get(at);
                listener.onSearchResult(!clicked.isSelected(), at, clicked.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ChoiceHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChoiceHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_label_name);
        }
    }
}
