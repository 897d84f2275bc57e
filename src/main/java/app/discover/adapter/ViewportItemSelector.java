/*
 * Chooses one registered ExposureItem as current: the first, in registration order, whose owner
 * view's vertical centre lies within the RecyclerView's on-screen span. A refresh runs when
 * scrolling goes idle, when onScrolled reports no movement, and when items are inserted into the
 * adapter; the latter two are posted to the RecyclerView so they run after the pending layout.
 * While scrolling, a selected current item that leaves the span is deselected at once. On the
 * owner's ON_DESTROY, the selection, the item list, any pending refresh and the scroll listener
 * are all dropped.
 */
package app.discover.adapter;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 曝光跟踪器
 * 
 * 跟踪RecyclerView中可见项的曝光状态
 * 支持动态数据变化和视图复位
 */
public final class ViewportItemSelector {
    /**
     * May be null. A null view means no refresh is posted and the visible range becomes (0, 0).
     */
    private RecyclerView recyclerView;
    
    /** 视口范围 */
    private Pair<Integer, Integer> visibleRange;
    
    /** 所有可曝光项 */
    private final ArrayList<ExposureItem> items;
    
    /** 当前选中项 */
    private ExposureItem current;
    
    /** 滚动监听器 */
    private RecyclerView.OnScrollListener scrollListener;
    
    /** 刷新任务 */
    private Runnable refreshRunnable;
    
    /** 数据变化监听器 */
    private final RecyclerView.AdapterDataObserver dataObserver;
    
    /** 构造函数 */
    public ViewportItemSelector(LifecycleOwner owner, RecyclerView recyclerView) {
        items = new ArrayList<>();
        this.recyclerView = recyclerView;
        
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle means scrolling has stopped, so the selection is recomputed right away
                // instead of being posted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ViewportItemSelector.refreshSelection(ViewportItemSelector.this);
                }
            }
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports a zero-distance onScrolled after a layout pass, so the
                // refresh is posted to run once that layout settles.
                if (dx == 0 && dy == 0) {
                    ViewportItemSelector.requestRefresh(ViewportItemSelector.this);
                } else if (current != null && current != null && current.isSelected() && !isItemInViewport(ViewportItemSelector.this, current)) {
                    ExposureItem item = current;
                    if (item != null) {
                        item.deselect();
                    }
                }
            }
        };
        
        refreshRunnable = () -> runRefresh(ViewportItemSelector.this);
        
        // Only insertions trigger a refresh; removals, moves and changes are not observed here.
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                ViewportItemSelector.requestRefresh(ViewportItemSelector.this);
            }
        };
        
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // With items cleared, any refresh that still runs returns at once.
                    ViewportItemSelector.setCurrent(ViewportItemSelector.this, null);
                    ViewportItemSelector.getItems(ViewportItemSelector.this).clear();
                    RecyclerView recyclerView2 = ViewportItemSelector.getRecyclerView(ViewportItemSelector.this);
                    if (recyclerView2 != null) {
                        recyclerView2.removeCallbacks(getRefreshRunnable());
                    }
                    // This is the constructor's recyclerView argument, the same view the field was
                    // set to.
                    if (recyclerView != null) {
                        recyclerView.removeOnScrollListener(getScrollListener());
                    }
                    // The observer removes itself, so ON_DESTROY handling runs once.
                    owner.getLifecycle().removeObserver(this);
                }
            }
        });
        
        // Both listeners are attached only when an adapter is already set at this point. A view
        // that gets its adapter later receives neither the data observer nor the scroll listener.
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            recyclerView.addOnScrollListener(getScrollListener());
        }
    }
    
    /** 请求刷新 */
    public static final void requestRefresh(ViewportItemSelector tracker) {
        tracker.postRefresh();
    }
    
    /** 设置当前项 */
    public static final void setCurrent(ViewportItemSelector tracker, ExposureItem exposureItem) {
        tracker.current = exposureItem;
    }
    
    /** 刷新选择 */
    public static final void refreshSelection(ViewportItemSelector tracker) {
        tracker.updateSelection();
    }
    
    /** 检查项是否在视口中 */
    public static final boolean isItemInViewport(ViewportItemSelector tracker, ExposureItem exposureItem) {
        return tracker.isInViewport(exposureItem);
    }
    
    /** 获取项目列表 */
    public static final ArrayList getItems(ViewportItemSelector tracker) {
        return tracker.items;
    }
    
    /** 获取当前项 */
    public static final ExposureItem getCurrent(ViewportItemSelector tracker) {
        return tracker.current;
    }
    
    /** 获取RecyclerView */
    public static final RecyclerView getRecyclerView(ViewportItemSelector tracker) {
        return tracker.recyclerView;
    }
    
    /** 添加项 */
    public final void addItem(ExposureItem exposureItem) {
        // Duplicates are allowed, and removeItem drops only the first equal entry.
        items.add(exposureItem);
    }
    
    /** 移除项 */
    public final void removeItem(ExposureItem exposureItem) {
        items.remove(exposureItem);
    }
    
    /** 获取滚动监听器 */
    public final RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }
    
    /** 发起刷新请求 */
    private final void postRefresh() {
        RecyclerView recyclerView2 = recyclerView;
        if (recyclerView2 != null) {
            // post queues the same Runnable each time, so several requests made before it runs
            // each lead to an updateSelection call.
            recyclerView2.post(refreshRunnable);
        }
    }
    
    /** 执行刷新 */
    private static final void runRefresh(ViewportItemSelector tracker) {
        tracker.updateSelection();
    }
    
    /** 获取刷新任务 */
    public final Runnable getRefreshRunnable() {
        return refreshRunnable;
    }
    
    /** 更新选择 */
    private final void updateSelection() {
        ArrayList<ExposureItem> trackerItems = items;
        boolean z = false;
        // Nothing happens when there are no registered items or no laid-out children.
        if (trackerItems.size() > 0) {
            RecyclerView view = recyclerView;
            if ((view == null ? 0 : view.getChildCount()) > 0) {
                if (current != null) {
                    ExposureItem exposureItem = current;
                    if (exposureItem != null && exposureItem.isSelected()) {
                        z = true;
                    }
                    // A current item that is still selected and visible keeps the selection, so
                    // the choice does not jump between visible items.
                    if (z && isInViewport(current)) {
                        return;
                    }
                }
                ExposureItem exposureItem3 = null;
                // Picks the first visible item in registration order, not the one nearest the
                // centre.
                for (ExposureItem next : items) {
                    if (isInViewport(next)) {
                        exposureItem3 = next;
                        break;
                    }
                }
                
                // If no item is visible, the old selection stays as it is. When the winner is
                // current itself, it is deselected and then selected again.
                if (exposureItem3 != null) {
                    ExposureItem current2 = current;
                    if (current2 != null && current2 != null) {
                        current2.deselect();
                    }
                    current = exposureItem3;
                    exposureItem3.setSelected(true);
                }
                return;
            }
        }
    }
    
    /** 检查视图项是否在视口中 */
    private final boolean isInViewport(ExposureItem exposureItem) {
        ViewGroup viewGroup = exposureItem == null ? null : exposureItem.getOwner();
        if (viewGroup == null) {
            return false;
        }
        // Called only to fill the cached field read below. The range is measured once and then
        // reused, so it reflects the RecyclerView's position and height at the first check.
        getVisibleRange();
        boolean inRange = false;
        // A hidden or detached owner never counts as visible.
        if (viewGroup.isShown() && viewGroup.isAttachedToWindow()) {
            final int[] iArr = new int[2];
            viewGroup.getLocationOnScreen(iArr);
            // 以视图垂直中心点判断是否落在可见范围内
            int i = iArr[1] + (viewGroup.getHeight() / 2);
            Integer first;
            int intValue = (visibleRange == null || (first = visibleRange.first) == null) ? 0 : first.intValue();
            if (i >= intValue) {
                Integer second;
                int intValue2 = (visibleRange == null || (second = visibleRange.second) == null) ? 0 : second.intValue();
                if (i <= intValue2) {
                    inRange = true;
                }
            }
        }
        return inRange;
    }
    
    /** 获取可见范围 */
    private final Pair<Integer, Integer> getVisibleRange() {
        if (visibleRange == null) {
            int[] iArr = new int[2];
            
            if (recyclerView != null) {
                recyclerView.getLocationOnScreen(iArr);
            }
            
            int access = iArr[1];
            // The bottom is the top plus the height; for example, a top of 200 and a height of
            // 1000 give (200, 1200).
            int access2 = (recyclerView == null ? 0 : recyclerView.getHeight()) + access;
            visibleRange = new Pair<>(Integer.valueOf(access), Integer.valueOf(access2));
        }
        return visibleRange;
    }
    
    /** 取消当前选择 */
    public final void deselectCurrent() {
        // Deselects without clearing current, so selectCurrentIfVisible can later restore the same
        // item.
        ExposureItem current2 = current;
        if (current2 != null) {
            current2.deselect();
        }
    }
    
    /** 如果可见则选择当前项 */
    public final void selectCurrentIfVisible() {
        // isInViewport(null) is false, so nothing happens when there is no current item.
        if (isInViewport(current)) {
            ExposureItem current2 = current;
            if (current2 != null) {
                current2.setSelected(true);
            }
        }
    }
}
