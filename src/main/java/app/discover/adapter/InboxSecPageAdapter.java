package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

/**
 * One message of a user's message page: its time, title and text, and the comment it answers
 * where there is one.
 */
public final class InboxSecPageAdapter extends ItemDelegate<InboxLatestMsg, InboxSecPageAdapter.MessageViewHolder> {
    private final Context context;

    public InboxSecPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public MessageViewHolder onCreateViewHolder(Context context, ViewGroup parent) {
        return new MessageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.feat_item_inbox_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, InboxLatestMsg item, int position) {
        holder.time.setText(item.getCreateTime());
        holder.title.setText(item.getMsgTitle());
        holder.content.setText(item.getMsgContent());
        String quoted = item.getRelateContent();
        holder.quoted.setVisibility(TextUtils.isEmpty(quoted) ? View.GONE : View.VISIBLE);
        holder.quoted.setText(quoted);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView content;
        final TextView quoted;

        MessageViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_inbox_message_time);
            title = itemView.findViewById(R.id.tv_inbox_message_title);
            content = itemView.findViewById(R.id.tv_inbox_message_content);
            quoted = itemView.findViewById(R.id.tv_inbox_message_quoted);
        }
    }
}
