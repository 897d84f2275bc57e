/*
 * Works out which RecyclerView items count as exposed and reports them to a ListExposureListener.
 * reportVisibleItems asks the layout manager for the first and last visible adapter positions,
 * then tests each position's view against a one-third visibility threshold along the scroll axis.
 * checkItemExposed reports a per-item true or false as it goes, and the full list of exposed
 * positions is sent once the range has been walked. The listener field is shared by both callbacks
 * and may be null, in which case nothing is reported.
 */
package app.discover.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * 统计 RecyclerView 中可见（曝光）的条目。
 */
public final class ListExposureTracker {
    private ListExposureListener listener;

    public final void setListener(ListExposureListener listener) {
        this.listener = listener;
    }

    /**
     * Default-argument helper: when bit 2 of mask is set, tag becomes null before delegating, so
     * callers can leave the tag out.
     */
    public static void reportVisibleItems$default(ListExposureTracker tracker, RecyclerView recyclerView, String tag, int mask, Object marker) {
        if ((mask & 2) != 0) {
            tag = null;
        }
        tracker.reportVisibleItems(recyclerView, tag);
    }

    public final void reportVisibleItems(RecyclerView recyclerView, String tag) {
        // A missing or non-VISIBLE list reports nothing at all, not even an empty position list.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect is false when no part of the list is on screen; then neither
        // callback fires.
        if (recyclerView.getLocalVisibleRect(rect)) {
            int orientation = -1;
            try {
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Each branch yields {first, last} adapter positions plus the orientation; 1 is
                // vertical and 0 is horizontal in RecyclerView.
                if (layoutManager instanceof LinearLayoutManager) {
                    range = getLinearVisibleRange((LinearLayoutManager) layoutManager);
                    orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                } else if (layoutManager instanceof GridLayoutManager) {
                    range = getGridVisibleRange((GridLayoutManager) layoutManager);
                    orientation = ((GridLayoutManager) layoutManager).getOrientation();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    range = getStaggeredVisibleRange((StaggeredGridLayoutManager) layoutManager);
                    orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                }
                if (range.length < 2) {
                    return;
                }
                ArrayList<Integer> visiblePositions = new ArrayList<>();
                int position = range[0];
                int last = range[1];
                // Walks first..last inclusive; the equality check before the increment ends the
                // loop on the last position. For example, range {3, 5} checks 3, 4 and 5.
                if (position <= last) {
                    while (true) {
                        int next = position + 1;
                        if (checkItemExposed(layoutManager == null ? null : layoutManager.findViewByPosition(position), position, orientation, tag)) {
                            visiblePositions.add(Integer.valueOf(position));
                        }
                        if (position == last) {
                            break;
                        } else {
                            position = next;
                        }
                    }
                }
                ListExposureListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onVisiblePositions(visiblePositions);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logDebug("HomePageExposeUtil", e.getMessage());
            }
        }
    }

    // 条目在滚动方向上可见超过三分之一即视为曝光
    private final boolean checkItemExposed(View view, int position, int orientation, String tag) {
        // Views that are null, not VISIBLE or fully off screen return false without any per-item
        // callback.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getLocalVisibleRect(new Rect())) {
            Rect visibleRect = new Rect();
            boolean localVisible = view.getLocalVisibleRect(visibleRect);
            // The integer division truncates: for a 300 px tall item more than 100 px must show,
            // and for a 100 px item at least 34 px. Only the axis that matches the orientation is
            // tested.
            boolean verticalVisible = orientation == 1 && visibleRect.height() > view.getMeasuredHeight() / 3;
            boolean horizontalVisible = orientation == 0 && visibleRect.width() > view.getMeasuredWidth() / 3;
            if (localVisible && (verticalVisible || horizontalVisible)) {
                ListExposureListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onItemVisibilityChanged(true, position, tag);
                }
                return true;
            }
            ListExposureListener currentListener2 = this.listener;
            if (currentListener2 != null) {
                // A view that is on screen but under the threshold is reported as not visible.
                currentListener2.onItemVisibilityChanged(false, position, tag);
            }
        }
        return false;
    }

    private final int[] getLinearVisibleRange(LinearLayoutManager linearLayoutManager) {
        return new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
    }

    private final int[] getGridVisibleRange(GridLayoutManager gridLayoutManager) {
        return new int[]{gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager.findLastVisibleItemPosition()};
    }

    /**
     * A staggered grid keeps one first and one last position per span, so both arrays are sized to
     * the span count before being merged.
     */
    private final int[] getStaggeredVisibleRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
        return mergeRange(firstPositions, lastPositions);
    }

    // 取各列中最小的首个可见位置和最大的末个可见位置
    private final int[] mergeRange(int[] firstPositions, int[] lastPositions) {
        // Starts from span 0 and scans the remaining spans. For example, firsts {4, 2} and lasts
        // {7, 9} give {2, 9}. The arrays must hold at least one element.
        int first = firstPositions[0];
        int last = lastPositions[0];
        int length = firstPositions.length;
        if (1 < length) {
            int index = 1;
            while (true) {
                int nextIndex = index + 1;
                int value = firstPositions[index];
                if (first > value) {
                    first = firstPositions[index];
                }
                if (nextIndex >= length) {
                    break;
                }
                index = nextIndex;
            }
        }
        int length2 = lastPositions.length;
        if (1 < length2) {
            int index2 = 1;
            while (true) {
                int nextIndex2 = index2 + 1;
                int value2 = lastPositions[index2];
                if (last < value2) {
                    last = lastPositions[index2];
                }
                if (nextIndex2 >= length2) {
                    break;
                }
                index2 = nextIndex2;
            }
        }
        return new int[]{first, last};
    }
}
