package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the inbox message tab: one per user who wrote to the reader, with the latest message's
 * preview, its time and the count of messages not yet read (hidden at 0).
 */
public final class InboxMsgListAdapter extends RecyclerView.Adapter<InboxMsgListAdapter.MessageHolder> {
    public interface OnItemClickListener {
        void onItemClick(InboxMsgItem item, int position);
    }

    private final Context context;
    private final ArrayList<InboxMsgItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public InboxMsgListAdapter(Context context) {
        this.context = context;
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public final List<InboxMsgItem> getItems() {
        return items;
    }

    public final void appendData(List<InboxMsgItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(R.layout.inbox_item_message_user, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        InboxMsgItem item = items.get(position);
        GlideHelper.glideWith(context).load(item.getUserAvator()).circleCrop()
                .placeholder(R.drawable.ic_reviews_avatar_normal).into(holder.avatar);
        holder.name.setText(item.getUserName());
        holder.preview.setText(item.getMsgPreview());
        String time = item.getCreateTime();
        holder.date.setText(time == null ? "" : DateUtils2.INSTANCE.convertToLocalDate(time));
        Integer count = item.getNewMsgCount();
        if (count != null && count > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(count < 99 ? String.valueOf(count) : "99+");
        } else {
            holder.count.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, holder.getBindingAdapterPosition());
            }
        });
    }

    static final class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView preview;
        final TextView date;
        final TextView count;

        MessageHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_inbox_msg_avatar);
            name = view.findViewById(R.id.tv_inbox_msg_name);
            preview = view.findViewById(R.id.tv_inbox_msg_preview);
            date = view.findViewById(R.id.tv_inbox_msg_date);
            count = view.findViewById(R.id.tv_inbox_msg_count);
        }
    }
}
