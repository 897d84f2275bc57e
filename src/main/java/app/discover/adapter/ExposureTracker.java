/*
 * Checks which items of a RecyclerView are on screen and reports each to a listener as exposed or
 * not. trackExposure takes the inclusive first-to-last visible range from the layout manager,
 * merging per-span positions for staggered grids, then calls reportItem for each position.
 * reportItem decides exposure from how much of the item's view shows along the list's orientation.
 * The listener set through setListener is the only state kept; without one the checks still run
 * but nothing is reported.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 负责recyclerview曝光点位监听并上报
 */
public final class ExposureTracker {

    private ExposureListener listener;

    public final void setListener(final ExposureListener exposureListener) {
        this.listener = exposureListener;
    }

    /**
     * 曝光埋点上报
     * @param recyclerView 列表View
     * @param eventType 事件类型
     */
    public final void trackExposure(final RecyclerView recyclerView, final String eventType) {
        // Stops before any work when the list is missing, not VISIBLE, or has no part of itself on
        // screen (getLocalVisibleRect returns false).
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.getLocalVisibleRect(new Rect())) {
            return;
        }
        try {
            int[] range = new int[2];
            // -1 matches neither VERTICAL nor HORIZONTAL, so with a layout manager of another kind
            // the range stays {0, 0} and position 0 alone is checked, reported as not exposed.
            int orientation = -1;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                range = getVisibleRange((LinearLayoutManager) layoutManager);
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof GridLayoutManager) {
                range = getVisibleRange((GridLayoutManager) layoutManager);
                orientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                range = getVisibleRange((StaggeredGridLayoutManager) layoutManager);
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }
            if (range.length < 2) {
                return;
            }
            int start = range[0];
            int end = range[1];
            if (start > end) {
                return;
            } else {
                // Covers start through end inclusive because the exit test comes after reporting,
                // e.g. range {3, 5} reports 3, 4 and 5.
                for (int i = start;; i++) {
                    reportItem((layoutManager == null) ? null : layoutManager.findViewByPosition(i), i, orientation, eventType);
                    if (i == end) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // An exception here is logged and ends the pass, so later positions in the range are
            // not reported.
            e.printStackTrace();
            AppLogger.log("HomePageExposeUtil", e.getMessage());
        }
    }

    /**
     * 上报item：可见区域超过item尺寸三分之一时按曝光处理
     */
    private final void reportItem(final View view, final int itemPosition, final int orientation, String eventType) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (!view.getLocalVisibleRect(new Rect())) {
            return;
        }
        Rect rect = new Rect();
        boolean isVisibleRect = view.getLocalVisibleRect(rect);
        boolean verticalVisible;
        // Integer thirds: for a 300px-tall item in a vertical list, 100px showing is not exposed
        // (100 <= 100) while 101px is; the horizontal test does the same with widths.
        if (orientation != OrientationHelper.VERTICAL || ((rect.height() <= view.getMeasuredHeight() / 3))) {
            verticalVisible = false;
        } else {
            verticalVisible = true;
        }
        boolean horizontalVisible;
        if (orientation != OrientationHelper.HORIZONTAL || ((rect.width() <= view.getMeasuredWidth() / 3))) {
            horizontalVisible = false;
        } else {
            horizontalVisible = true;
        }
        // One callback per view that passed the checks above: true when exposed, false otherwise;
        // views that are null, not VISIBLE or fully off screen get none.
        if (isVisibleRect & ((verticalVisible | horizontalVisible))) {
            final ExposureListener listener = this.listener;
            if (listener != null) {
                listener.onExposure(true, itemPosition, eventType);
            }
        } else {
            final ExposureListener listener = this.listener;
            if (listener != null) {
                listener.onExposure(false, itemPosition, eventType);
            }
        }
    }

    private final int[] getVisibleRange(final LinearLayoutManager linearLayoutManager) {
        return new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
    }

    private final int[] getVisibleRange(final GridLayoutManager gridLayoutManager) {
        return new int[]{gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition()};
    }

    private final int[] getVisibleRange(final StaggeredGridLayoutManager staggeredGridLayoutManager) {
        final int[] firstVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        final int[] lastVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
        return mergeRange(firstVisibleItemPositions, lastVisibleItemPositions);
    }

    /**
     * 取各列首个可见位置的最小值与最后可见位置的最大值
     */
    private final int[] mergeRange(final int[] firstPositions, final int[] lastPositions) {
        // Index 0 seeds both results, so each array needs at least one entry; getVisibleRange
        // sizes them by span count.
        int min = firstPositions[0];
        int max = lastPositions[0];
        int i = 1;
        // Scans indexes 1 to length - 1, skipped with a single span; e.g. firsts {4, 2, 7} and
        // lasts {9, 12, 10} give {2, 12}.
        for (int length = firstPositions.length; 1 < length; ++i) {
            if (min > firstPositions[i]) {
                min = firstPositions[i];
            }
            if (i + 1 >= length) {
                break;
            }
        }
        int j = 1;
        for (int length2 = lastPositions.length; 1 < length2; ++j) {
            if (max < lastPositions[j]) {
                max = lastPositions[j];
            }
            if (j + 1 >= length2) {
                break;
            }
        }
        return new int[]{min, max};
    }
}
