/*
 * Shows the task section of a "me" page list: each NPMeInfo item becomes a row, inflated from
 * item_me_task_view, that holds both an NPPayView and an NPPayOptView. inflateViewHolder and
 * onBindViewHolder forward to inflateHolder and bindItem. Each bind hides the NPPayView, shows the
 * NPPayOptView and gives it item.getTaskList(), so only the second view is ever visible once a row
 * is bound. The most recently bound holder is kept in lastHolder.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.NPMeInfo;
import com.teltavik.fiction.read.story.book.me.widget.NPPayOptView;
import com.teltavik.fiction.read.story.book.me.widget.NPPayView;
import kotlin.jvm.internal.Intrinsics;

public final class TaskAdapter extends BaseViewDelegate {

    private final Context context;
    /**
     * Overwritten on every bind, so it points at whichever row was bound last. It is never
     * cleared, since the detach and recycle callbacks are empty.
     */
    private TaskViewHolder lastHolder;

    public TaskAdapter(Context context) {
        super();
        this.context = context;
    }


    @Nullable
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return inflateHolder(layoutInflater, container);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @Nullable Object item, int position) {
        // The casts assume the holder came from inflateViewHolder and the item is an NPMeInfo;
        // otherwise this throws ClassCastException.
        bindItem((TaskViewHolder)viewHolder, (NPMeInfo) item, position);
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

    public final static class TaskViewHolder extends RecyclerView.ViewHolder {

        private final NPPayView payView;
        private final NPPayOptView payOptView;

        public TaskViewHolder(@NonNull View view) {
            super(view);
            payView = view.findViewById(R.id.np_task_view);
            payOptView = view.findViewById(R.id.np_task_view_opt);
        }

        public final NPPayView getPayView() {
            return payView;
        }

        public final NPPayOptView getPayOptView() {
            return payOptView;
        }
    }

    @NonNull
    public TaskAdapter.TaskViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the RecyclerView attaches the row and the parent only supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.item_me_task_view, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new TaskViewHolder(rootView);
    }

    public void bindItem(@NonNull TaskViewHolder holder, @NonNull NPMeInfo item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        lastHolder = holder;
        NPPayView payView = holder.getPayView();
        // Both visibilities are set on every bind, so a recycled holder always ends with the pay
        // view hidden and the opt view shown.
        if (payView != null) payView.setVisibility(View.GONE);

        NPPayOptView payOptView = holder.getPayOptView();
        if (payOptView != null) payOptView.setVisibility(View.VISIBLE);

        NPPayOptView payOptTasks = holder.getPayOptView();
        // The task list is taken from the current item on each bind; position is not used.
        if (payOptTasks != null) payOptTasks.setTaskList(item.getTaskList());
    }
}
