/*
 * Binds a list of report-error choices to a RecyclerView, inflating one row per item with a
 * localized title in a selected or unselected style. The item list and the click listener are
 * plain fields set from outside, and getItemCount and getItem treat a null list as empty and
 * out-of-range positions as absent. onCreateViewHolder and onBindViewHolder delegate to
 * createItemHolder and bindItem, and a click on a row hands the bound item and its position to the
 * listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.reader.model.NReportErrorItem;

import java.util.List;

public final class ReportErrorAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Null until setItems is called, and counted as zero rows.
     */
    private List<NReportErrorItem> items;
    private ItemClickListener itemClickListener;

    public ReportErrorAdapter(Context mContext) {
        this.context = mContext;
    }

    public final List<NReportErrorItem> getItems() {
        return items;
    }

    public final void setItems(List<NReportErrorItem> items) {
        this.items = items;
    }

    public final void setItemClickListener(ItemClickListener reportItemClickListener) {
        this.itemClickListener = reportItemClickListener;
    }

    /**
     * When no item exists at the position, the method returns and the row keeps whatever it showed
     * before.
     */
    public void bindItem(ReportErrorAdapter.ReportItemHolder holder, int position) {
        final NReportErrorItem item = getItem(position);
        if (item == null) {
            return;
        }

        // The item holds a string resource id, which is resolved through the adapter's context.
        holder.getTitleText().setText(context.getString(item.getItemTextId()));
        // Selection state comes from the item, so the adapter only reflects it; the background and
        // the text color change together.
        if (item.isItemSelect()) {
            holder.getRootLayout().setBackgroundResource(R.drawable.shape_mark_fb_item_select);
            holder.getTitleText().setTextColor(Color.parseColor("#5680fa"));
        } else {
            holder.getRootLayout().setBackgroundResource(R.drawable.shape_mark_fb_item_unselect);
            holder.getTitleText().setTextColor(Color.parseColor("#333333"));
        }
        FrameLayout root = holder.getRootLayout();
        if (root != null) {
            // itemClickListener is read at click time, so a listener set after binding still
            // receives clicks; the position passed is the one given to this bind.
            root.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    public ReportErrorAdapter.ReportItemHolder createItemHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mark_feed_back, parent, false);
        return new ReportErrorAdapter.ReportItemHolder(v);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private NReportErrorItem getItem(int position) {
        // Returns null for a null list or for a position outside 0..size-1; for example, position
        // 3 of a 3-item list gives null.
        return items == null ? null : (position >= 0 && position < items.size() ? items.get(position) : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns what createItemHolder builds, which is
        // a ReportItemHolder.
        this.bindItem((ReportErrorAdapter.ReportItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemHolder(parent, viewType);
    }

    public interface ItemClickListener {
        void onItemClick(NReportErrorItem item, int position);
    }

    public static final class ReportItemHolder extends RecyclerView.ViewHolder {
        private final FrameLayout rootLayout;
        private final LatoRegularTextView titleText;

        public ReportItemHolder(View itemView) {
            super(itemView);
            // Each holder looks up its views once and casts them to the types the row layout must
            // provide.
            View findViewById = itemView.findViewById(R.id.view_mark_fb_root);

            this.rootLayout = (FrameLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.item_mark_fb);

            this.titleText = (LatoRegularTextView) findViewById2;
        }

        public final FrameLayout getRootLayout() {
            return this.rootLayout;
        }

        public final LatoRegularTextView getTitleText() {
            return this.titleText;
        }
    }
}
