/*
 * Shows NPHabitType items as rows of one text view: each row's text is the item's type, its
 * selected state mirrors isSelected, and a tap passes the bound item to the listener. The adapter
 * never changes selection itself, so the listener must update the items and ask for a rebind
 * before the highlight moves.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPHabitType;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class HabitTypeAdapter extends RecyclerView.Adapter<HabitTypeAdapter.HabitTypeViewHolder> {

    private final Context context;
    private final HabitTypeListener listener;
    /**
     * Held by reference and never copied; it starts empty, so getItemCount is zero before data
     * arrives.
     */
    private List<NPHabitType> habitTypes;

    public HabitTypeAdapter(Context context, HabitTypeListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        this.habitTypes = new ArrayList();
    }

    public final HabitTypeListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(HabitTypeViewHolder holder, int pos) {
        bindItemView(holder, pos);
    }

    @Override
    public HabitTypeViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        return createItemViewHolder(parent, pos);
    }

    /**
     * Swaps the list without any notify call, so the rows stay as they are until the caller
     * notifies the adapter.
     */
    public final void setHabitTypes(List<NPHabitType> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.habitTypes = list;
    }

    public HabitTypeViewHolder createItemViewHolder(ViewGroup parent, int pos) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_habit_type, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new HabitTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.habitTypes.size();
    }

    public void bindItemView(HabitTypeViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // pos must be below the list size; the list is read directly, so a list shrunk without
        // notifying can throw IndexOutOfBoundsException here.
        final NPHabitType habitType = this.habitTypes.get(pos);
        holder.getTitleView().setText(habitType.getType());
        holder.getTitleView().setSelected(habitType.isSelected());
        // Each bind replaces the row's listener, so a recycled row reports the item it was last
        // bound to rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HabitTypeAdapter.this.getListener().onHabitSelected(habitType);
            }
        });
    }

    public final class HabitTypeViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;

        private final TextView titleView;

        public HabitTypeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.rootView = view;
            View findViewById = view.findViewById(R.id.tv_genres_type);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_genres_type)");
            this.titleView = (TextView) findViewById;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
