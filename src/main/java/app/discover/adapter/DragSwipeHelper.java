/*
 * Connects a BaseQuickAdapter to RecyclerView's ItemTouchHelper for drag-to-reorder and
 * swipe-to-remove. The constructor builds a DragSwipeCallback around this helper, then an
 * ItemTouchHelper around that callback; attachToRecyclerView2 hooks the touch helper to a list.
 * The on* methods take view holders, convert adapter positions to data indexes by subtracting
 * header rows, edit adapter.getData() in place, notify the adapter and pass the event on to the
 * optional listeners. Calls to the swipe listener are all gated by swipeEnabled, while calls to
 * the drag listener are not.
 */
package app.discover.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class DragSwipeHelper {
    /**
     * Only when this is true and dragViewId is non-zero does bindDragHandle wire a handle.
     */
    private boolean viewDragEnabled;
    /**
     * View id of the drag handle inside each item row; hasDragHandle treats 0 as no handle.
     */
    private int dragViewId;
    /**
     * Read through getSwipeEnabled to choose which listener bindDragHandle installs; the
     * constructor sets it to true.
     */
    private boolean longPressDragEnabled;
    /**
     * Gates every swipe-listener call; onItemSwiped still removes the row when this is false.
     */
    private boolean swipeEnabled;
    /**
     * Both are created once in initHelpers: the touch helper wraps the callback, and the callback
     * holds this helper.
     */
    public androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper;
    public app.discover.adapter.DragSwipeCallback itemTouchHelperCallback;
    @org.jetbrains.annotations.Nullable()
    private app.discover.adapter.ItemTouchCallback swipeListener;
    @org.jetbrains.annotations.Nullable()
    private app.discover.adapter.RecyclerItemCallback itemDragListener;
    @org.jetbrains.annotations.Nullable()
    private View.OnLongClickListener longClickListener;
    @org.jetbrains.annotations.Nullable()
    private View.OnTouchListener touchListener;
    @org.jetbrains.annotations.NotNull()
    private final BaseQuickAdapter<?, ?> adapter;
    @org.jetbrains.annotations.NotNull()
    public static final app.discover.adapter.DragSwipeHelper.Companion Companion = new Companion(null);
    
    public DragSwipeHelper(@org.jetbrains.annotations.NotNull()
    BaseQuickAdapter<?, ?> baseQuickAdapter) {
        super();
        adapter = baseQuickAdapter;
        initHelpers();
        longPressDragEnabled = true;
    }
    
    public final boolean isViewDragEnabled() {
        return viewDragEnabled;
    }
    
    public final boolean isDragEnabled() {
        return swipeEnabled;
    }
    
    public final void setItemTouchHelper(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.ItemTouchHelper p0) {
        this.itemTouchHelper = p0;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.recyclerview.widget.ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }
    
    public final void setItemTouchHelperCallback(@org.jetbrains.annotations.NotNull()
    app.discover.adapter.DragSwipeCallback p0) {
        this.itemTouchHelperCallback = p0;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final app.discover.adapter.DragSwipeCallback getItemTouchHelperCallback() {
        return itemTouchHelperCallback;
    }
    
    private final void initHelpers() {
        // The callback must exist first because the ItemTouchHelper is constructed around it.
        setItemTouchHelperCallback(new DragSwipeCallback(this));
        setItemTouchHelper(new ItemTouchHelper(getItemTouchHelperCallback()));
    }
    
    /**
     * 绑定 ViewHolder 的拖拽视图，创建 ViewHolder 时调用
     */
    public final void bindDragHandle(@org.jetbrains.annotations.NotNull()
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder) {
        // A holder whose layout lacks the handle id is skipped silently.
        if (viewDragEnabled && hasDragHandle()) {
            View view = holder.itemView.findViewById(dragViewId);
            if (view != null) {
                // Tags the handle with its holder under the library's view-holder tag id, so code
                // reacting to the handle's events can read the row's holder back from the view.
                view.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                // getSwipeEnabled reads longPressDragEnabled, not swipeEnabled.
                if (getSwipeEnabled()) {
                    view.setOnLongClickListener(longClickListener);
                } else {
                    view.setOnTouchListener(touchListener);
                }
            }
        }
    }
    
    public final void attachToRecyclerView2(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView recyclerView) {
        // Until this is called no touch gesture on the list reaches the callback.
        getItemTouchHelper().attachToRecyclerView(recyclerView);
    }
    
    public boolean hasDragHandle() {
        return dragViewId != 0;
    }
    
    // true: the drag handle starts dragging on long press, false: on touch
    public boolean getSwipeEnabled() {
        return longPressDragEnabled;
    }
    
    protected final int getItemPosition(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // Example: with 2 header rows, adapter position 5 gives data index 3; a header row or
        // NO_POSITION (-1) gives a negative index, which isValidPosition rejects.
        return viewHolder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }
    
    public void onItemSelected(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        RecyclerItemCallback listener = this.itemDragListener;
        if (listener != null) {
            listener.onDragStart(viewHolder, getItemPosition(viewHolder));
        }
    }
    
    public void onItemMove(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder source, @org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        int from = getItemPosition(source);
        int to = getItemPosition(target);
        // The data list is changed only when both indexes fall inside it.
        if (isValidPosition(from) && isValidPosition(to)) {
            // Moving by adjacent swaps shifts the items in between: from 1 to 4 swaps (1,2),
            // (2,3), (3,4), so the dragged item lands at 4 and old items 2..4 move to 1..3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    List<?> data = adapter.getData();
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
            }
            // Raw adapter positions are used here because RecyclerView counts the header rows.
            adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The listener is called even when an index was out of range and nothing moved.
        RecyclerItemCallback listener = this.itemDragListener;
        if (listener != null) {
            listener.onDragMoving(source, from, target, to);
        }
    }
    
    public void onItemClear(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        RecyclerItemCallback listener = this.itemDragListener;
        if (listener != null) {
            listener.onDragEnd(viewHolder, getItemPosition(viewHolder));
        }
    }
    
    public void onSwipeStart(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        if (swipeEnabled) {
            ItemTouchCallback listener = this.swipeListener;
            if (listener != null) {
                listener.onSwipeStart(viewHolder, getItemPosition(viewHolder));
            }
        }
    }
    
    public void onSwipeClear(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        if (swipeEnabled) {
            ItemTouchCallback listener = this.swipeListener;
            if (listener != null) {
                listener.onSwipeClear(viewHolder, getItemPosition(viewHolder));
            }
        }
    }
    
    public void onItemSwiped(@org.jetbrains.annotations.NotNull()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        // Data index for the list removal; notifyItemRemoved below needs the adapter position,
        // which includes headers.
        int position = getItemPosition(viewHolder);
        if (isValidPosition(position)) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
            // By this point the row is already gone; only the listener call depends on
            // swipeEnabled.
            if (swipeEnabled) {
                ItemTouchCallback listener = this.swipeListener;
                if (listener != null) {
                    listener.onItemSwiped(viewHolder, position);
                }
            }
        }
    }
    
    public void onChildDraw(@org.jetbrains.annotations.Nullable()
    android.graphics.Canvas canvas, @org.jetbrains.annotations.Nullable()
    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        if (swipeEnabled) {
            ItemTouchCallback listener = this.swipeListener;
            if (listener != null) {
                listener.onSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive);
            }
        }
    }
    
    private final boolean isValidPosition(int position) {
        // Accepts 0 through size minus 1, so an empty data list rejects every index.
        return position >= 0 && position < adapter.getData().size();
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
