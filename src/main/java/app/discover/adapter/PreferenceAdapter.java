package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.model.bean.NPFlowObjItem;

import java.util.ArrayList;
import java.util.List;

/** The preference page's grid of tags: a tap ticks or unticks a tag and tells the listener. */
public final class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.Holder> {

    public interface OnItemCheckListener {
        void onItemChecked(String name, boolean checked);
    }

    private final Context context;
    private List<NPFlowObjItem> items = new ArrayList<>();
    private OnItemCheckListener listener;

    public PreferenceAdapter(Context context) {
        this.context = context;
    }

    public final void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<NPFlowObjItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.guide_item_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NPFlowObjItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(item.isChecked());
        holder.itemView.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            holder.name.setSelected(item.isChecked());
            if (listener != null) {
                listener.onItemChecked(item.getName(), item.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_preference_name);
        }
    }
}
