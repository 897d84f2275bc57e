/*
 * Shows a list of selectable feedback options, each row inflated from an item layout, with its
 * label taken from the option's string resource id. Binding styles each row as selected or
 * unselected from the option's own flag. It also wires the row root to report clicks, with the
 * option and its position, to a listener set from outside. The adapter never changes selection
 * itself, so the listener must flip the item and request a rebind for the new style to appear.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.mark.bean.MarkFbItem;

import java.util.List;

public final class FeedbackItemAdapter extends RecyclerView.Adapter<FeedbackItemAdapter.FeedbackViewHolder> {

    private Context context;
    /**
     * Null until setItems is called; the count and lookups then treat the list as empty.
     */
    private List<MarkFbItem> items;
    private ItemClickListener itemClickListener;

    public FeedbackItemAdapter(@NonNull Context context) {
        this.context = context;
    }

    public List<MarkFbItem> getItems() {
        return items;
    }

    public void setItems(List<MarkFbItem> items) {
        this.items = items;
    }

    public void setItemClickListener(@NonNull FeedbackItemAdapter.ItemClickListener markFbItemClickListener) {
        this.itemClickListener = markFbItemClickListener;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mark_feed_back, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        // A missing item or an out-of-range position leaves the row as it was rather than
        // throwing.
        MarkFbItem item = getItem(position);
        if (item == null) {
            return;
        }
        holder.getLabel().setText(context.getString(item.getItemId()));
        if (item.getItemSelect()) {
            holder.getRoot().setBackgroundResource(R.drawable.shape_mark_fb_item_select);
            holder.getLabel().setTextColor(Color.parseColor("#5680fa"));
        } else {
            holder.getRoot().setBackgroundResource(R.drawable.shape_mark_fb_item_unselect);
            holder.getLabel().setTextColor(Color.parseColor("#333333"));
        }
        FrameLayout root = holder.getRoot();
        if (root != null) {
            // The listener field is read when the click happens, so one set after binding is still
            // used. The position is the one captured at bind time.
            root.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no list assigned the adapter reports zero rows, so no row is ever bound.
        return items == null ? 0 : items.size();
    }

    private MarkFbItem getItem(int position) {
        // Bounds guard: with three items, positions 0 to 2 resolve and position 3 or -1 returns
        // null.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public interface ItemClickListener {
        void onItemClick(@NonNull MarkFbItem markFbItem, int position);
    }

    public static final class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout root;
        private final LatoRegularTextView label;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.view_mark_fb_root);
            label = itemView.findViewById(R.id.item_mark_fb);
        }

        public FrameLayout getRoot() {
            return root;
        }

        public LatoRegularTextView getLabel() {
            return label;
        }
    }
}
