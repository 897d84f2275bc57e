package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Book tag v2 adapter.
 *
 * @param isReverse Whether to use the dark tag background.
 */
public final class BookTagV2Adapter extends RecyclerView.Adapter<BookTagV2Adapter.BookTagV2ViewHolder> {

    /**
     * Same behavior as BookTagAdapter. Only the inflated layout and the light-mode background
     * drawable differ.
     */
    private final Context context;
    private final boolean isDark;
    /**
     * Held by reference and may be null, which shows nothing. setTags sends no change
     * notification.
     */
    private List<String> tags;

    private Function1<? super Boolean, Unit> onSelected;

    @Override
    public void onBindViewHolder(BookTagV2ViewHolder bookTagV2ViewHolder, int i) {
        bindTag(bookTagV2ViewHolder, i);
    }

    @Override
    public BookTagV2ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagHolder(viewGroup, i);
    }

    /**
     * Setup the instance.
     *
     *  @param context The running context.
     *
     *  @param isReverse Whether to use the dark tag background.
     */
    public BookTagV2Adapter(Context context, boolean isReverse) {
        this.context = context;
        this.isDark = isReverse;
    }

    /**
     *  Set the display book tag data.
     *
     *  @param data display book tag data.
     */
    public final void setTags(List<String> data) {
        tags = data;
    }

    /**
     *  Set the on selected listener.
     *
     *  @param listener the on selected listener.
     */
    public final void setOnSelected(Function1<? super Boolean, Unit> listener) {
        onSelected = listener;
    }

    /**
     * Create the tag V2 view holder.
     *
     *  @param parent The parent view.
     *  @param viewType The display view type.
     *
     *  @return The tag V2 view holder instance.
     */
    public BookTagV2ViewHolder createTagHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_book_tags_v2, parent, false);
        return new BookTagV2ViewHolder(view);
    }

    /**
     * Bind the data.
     *
     *  @param holder The bind holder.
     *  @param position The item position.
     */
    public void bindTag(BookTagV2ViewHolder holder, int position) {
        // A null list or an out-of-range position skips binding and leaves the holder as it was.
        String item = getTag(position);
        if (item == null) {
            return;
        }
        LatoRegularTextView tagView = holder.getTagView();
        if (tagView != null) {
            tagView.setText(item);
        }
        if (isDark) {
            LatoRegularTextView tagView2 = holder.getTagView();
            if (tagView2 != null) {
                tagView2.setBackgroundResource(R.drawable.shape_solid_cicle_round_504b4b50_r24);
            }
        } else {
            LatoRegularTextView tagView3 = holder.getTagView();
            if (tagView3 != null) {
                tagView3.setBackgroundResource(R.drawable.shape_solid_cicle_round_1b1b1b_r24);
            }
        }
        // Set on every bind together with the background, since a recycled holder keeps whatever
        // was applied before.
        LatoRegularTextView tagView4 = holder.getTagView();
        if (tagView4 != null) {
            tagView4.setTextColor(context.getResources().getColor(R.color.black_99));
        }
        LatoRegularTextView tagView5 = holder.getTagView();
        if (tagView5 != null) {
            // The click does not say which tag was pressed. The listener is only told that a
            // selection happened, always with true.
            tagView5.setOnClickListener(view -> onTagClicked(this, view));
        }
    }

    /**
     * Get book tag data size.
     *
     *  @return The data size.
     */
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Get the specified position data.
     *
     *  @param position The target position.
     *
     *  @return The specified information data instance.
     */
    private String getTag(int position) {
        if (tags == null) {
            return null;
        }
        if (position >= 0) {
            if (position < tags.size()) {
                List<String> localList = tags;
                return localList.get(position);
            }
        }
        return null;
    }

    /**
     * Handle the tag clicked event.
     *
     *  @param adapter The adapter owning the clicked tag.
     */
    private static final void onTagClicked(BookTagV2Adapter adapter, View view) {
        // Uses the throttle's default interval. A click arriving before it has elapsed is dropped
        // without calling the listener.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            Function1<? super Boolean, Unit> function1 = adapter.onSelected;
            if (function1 != null) {
                function1.invoke(true);
            }
        }
    }

    /**
     * Represents the book tag V2 view holder instance.
     */
    public static final class BookTagV2ViewHolder extends RecyclerView.ViewHolder {
        private final LatoRegularTextView tagView;

        /**
         * Setup the instance.
         *
         *  @param view The wrapped view instance.
         */
        public BookTagV2ViewHolder(View view) {
            super(view);
            tagView = (LatoRegularTextView)view.findViewById(R.id.tv_book_item_tag);
        }

        /**
         * Get the tag view instance.
         *
         * @return The tag view instance.
         */
        public final LatoRegularTextView getTagView() {
            return tagView;
        }
    }
}
