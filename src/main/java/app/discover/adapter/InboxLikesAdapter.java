package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

/**
 * Rows of the likes a review got (who liked it and when); the first row carries the header with
 * the total count, which the likes page sets from the server's total.
 */
public final class InboxLikesAdapter extends BaseViewDelegate<InboxReviewLikesItem, InboxLikesAdapter.LikeHolder> {
    private final Context context;
    private int total;

    public InboxLikesAdapter(Context context) {
        this.context = context;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    @Override
    public LikeHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LikeHolder(inflater.inflate(R.layout.comment_item_inbox_like, parent, false));
    }

    @Override
    public void onBindViewHolder(LikeHolder holder, InboxReviewLikesItem item, int position) {
        if (position == 0) {
            holder.total.setVisibility(View.VISIBLE);
            holder.total.setText(context.getString(R.string.inbox_likes, total));
        } else {
            holder.total.setVisibility(View.GONE);
        }
        GlideHelper.glideWith(context).load(item.getUserAvator()).circleCrop()
                .placeholder(R.drawable.ic_reviews_avatar_normal).into(holder.avatar);
        holder.name.setText(item.getUserName());
        String time = item.getLikeTime();
        holder.date.setText(time == null ? "" : DateUtils2.INSTANCE.convertToLocalDate(time));
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    static final class LikeHolder extends RecyclerView.ViewHolder {
        final TextView total;
        final ImageView avatar;
        final TextView name;
        final TextView date;

        LikeHolder(View view) {
            super(view);
            total = view.findViewById(R.id.tv_inbox_likes_total);
            avatar = view.findViewById(R.id.img_inbox_like_avatar);
            name = view.findViewById(R.id.tv_inbox_like_name);
            date = view.findViewById(R.id.tv_inbox_like_date);
        }
    }
}
