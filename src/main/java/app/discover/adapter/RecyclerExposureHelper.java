/*
 * Works out which children of a RecyclerView are on screen after skipping header and tail
 * children. Each one's PositionListenerProvider is passed to the callback's decorate method with
 * an adapter-relative position, a pixel measure and a placement. The linear and staggered variants
 * differ only in how the first and last visible positions are found. The first child is reported
 * as HEAD, the last as LAST once at least a third of its height is visible, and every child in
 * between as MIDDLE without a threshold. Errors go to onError, onExposeFinished ends each pass
 * that gets past setup, and the return value is true if any measuring step completed without
 * throwing.
 */
package app.discover.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerExposureHelper {

    /**
     * Requires a LinearLayoutManager and a callback that is also a BaseDecorator, since decorate
     * is only reached through that cast; positions passed to decorate are counted from the first
     * non-head item.
     */
    public static <V> boolean trackLinearExposure(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, ExposureCallback<V> callback) {
        int exposureStartPos;
        int lastItem;
        int firstIndex;
        int lastIndex;
        View lastView;
        boolean result;
        try {
            // A RecyclerView with no height yet returns false at once, without calling onError or
            // onExposeFinished.
            if (recyclerView.getHeight() <= 0) {
                return false;
            }
            if (!(callback instanceof BaseDecorator)) {
                return false;
            }
            // A layout manager of another type throws ClassCastException here, which the outer
            // catch hands to onError before returning false.
            int firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // The start position drops the head items and is clamped at 0: with 2 head items,
            // first visible position 1 gives 0 and position 5 gives 3.
            int headItemCount = callback.getHeadCount();
            if (firstItem < headItemCount) {
                exposureStartPos = 0;
            } else {
                exposureStartPos = firstItem - headItemCount;
            }
            // Child index of the last visible item, relying on children lining up with visible
            // positions: positions 3 to 8 give index 5.
            lastIndex = (lastItem - firstItem + 1) - 1;
            // skip header children at the start and tail children at the end
            firstIndex = 0;
            // Advances past at most headCount children and stops at the first one that is not a
            // head item; with 2 head items and only the first child a head item, firstIndex ends
            // at 1.
            for (int i = 0; i < headItemCount && callback.isHeadItem(recyclerView.getChildAt(firstIndex)); i++) {
                firstIndex++;
            }
            // Mirrors the head loop from the end, with the tail count read from the callback on
            // every pass.
            for (int i = 0; i < callback.getTailCount() && callback.isTailItem(recyclerView.getChildAt(lastIndex)); i++) {
                lastIndex--;
            }
            View firstView = recyclerView.getChildAt(firstIndex);
            lastView = recyclerView.getChildAt(lastIndex);
            if (firstView != null) {
                try {
                    // How far the first child starts above the top padding: padding 0 and top -150
                    // give 150.
                    int headHeight = recyclerView.getPaddingTop() - firstView.getTop();
                    if (headHeight >= 0) {
                        // Reported only if at least a third of the height remains visible, using
                        // integer division: height 300 with 150 hidden leaves 150 against 100 and
                        // is reported, while 250 hidden leaves 50 and is skipped.
                        if ((firstView.getHeight() - headHeight) >= firstView.getHeight() / 3) {
                            if (firstView instanceof PositionListenerProvider) {
                                PositionListenerProvider firstViewState = (PositionListenerProvider) firstView;
                                ((BaseDecorator<V>) callback).decorate(firstViewState, exposureStartPos, headHeight, BaseDecorator.Placement2.HEAD);
                            } else {
                                // When the view itself is no PositionListenerProvider, its
                                // ViewHolder must be one; otherwise the ClassCastException lands
                                // in the catch below, onError runs and result is false.
                                PositionListenerProvider firstViewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(firstView);
                                ((BaseDecorator<V>) callback).decorate(firstViewState2, exposureStartPos, headHeight, BaseDecorator.Placement2.HEAD);
                            }
                        }
                    } else {
                        // The first child starts below the padding, so it is reported with no
                        // visibility check, measured from the RecyclerView's own top.
                        int headHeight2 = (recyclerView.getTop() - firstView.getTop()) - firstView.getPaddingTop();
                        if (firstView instanceof PositionListenerProvider) {
                            PositionListenerProvider firstViewState3 = (PositionListenerProvider) firstView;
                            ((BaseDecorator<V>) callback).decorate(firstViewState3, exposureStartPos, headHeight2, BaseDecorator.Placement2.HEAD);
                        } else {
                            PositionListenerProvider firstViewState4 = (PositionListenerProvider) recyclerView.getChildViewHolder(firstView);
                            ((BaseDecorator<V>) callback).decorate(firstViewState4, exposureStartPos, headHeight2, BaseDecorator.Placement2.HEAD);
                        }
                    }
                    // True whenever this step ran without throwing, even if the one-third check
                    // skipped the report.
                    result = true;
                } catch (Exception e) {
                    callback.onError(e);
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            callback.onError(e);
            return false;
        }
        if (lastView != null) {
            try {
                // Space between the last child's top and the bottom line less the callback's
                // bottom padding: bottom 1000, top 900 and no paddings give 100.
                int tailHeight = recyclerView.getBottom() - lastView.getTop() - callback.getBottomPadding() - lastView.getPaddingTop();
                // Same one-third rule as the head: a 240-pixel child needs 80, so 100 is reported.
                if (tailHeight >= lastView.getHeight() / 3) {
                    // The last child's position adds its child offset to the start position: start
                    // 3, firstIndex 1 and lastIndex 5 give 7.
                    if (lastView instanceof PositionListenerProvider) {
                        PositionListenerProvider lastViewState = (PositionListenerProvider) lastView;
                        ((BaseDecorator<V>) callback).decorate(lastViewState, exposureStartPos + lastIndex - firstIndex, tailHeight, BaseDecorator.Placement2.LAST);
                    } else {
                        PositionListenerProvider lastViewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(lastView);
                        ((BaseDecorator<V>) callback).decorate(lastViewState2, exposureStartPos + lastIndex - firstIndex, tailHeight, BaseDecorator.Placement2.LAST);
                    }
                }
                result = true;
            } catch (Exception e) {
                // If onError itself throws, onError is called once more with that exception and
                // the method returns the current result, skipping the middle children and
                // onExposeFinished.
                try {
                    callback.onError(e);
                } catch (Exception e1) {
                    callback.onError(e1);
                    return result;
                }
            }
        }
        // children between the first and the last one
        int center = lastIndex - firstIndex - 1;
        // Counts the children strictly between first and last: firstIndex 1 and lastIndex 5 give
        // 3, indices 2 to 4; with two or fewer children left it is 0 or less and the loop does not
        // run.
        for (int i = 0; i < center; i++) {
            int index = firstIndex + i + 1;
            try {
                View view = recyclerView.getChildAt(index);
                // Middle children are reported with no visibility threshold, and their position is
                // the start position plus their offset from firstIndex, matching the LAST formula.
                int tailHeight2 = recyclerView.getBottom() - callback.getBottomPadding() - view.getTop() - view.getPaddingTop();
                if (view instanceof PositionListenerProvider) {
                    PositionListenerProvider viewState = (PositionListenerProvider) view;
                    ((BaseDecorator<V>) callback).decorate(viewState, exposureStartPos + i + 1, tailHeight2, BaseDecorator.Placement2.MIDDLE);
                } else {
                    PositionListenerProvider viewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(view);
                    ((BaseDecorator<V>) callback).decorate(viewState2, exposureStartPos + i + 1, tailHeight2, BaseDecorator.Placement2.MIDDLE);
                }
                // Any middle child reported without error makes the result true, even if an
                // earlier step failed.
                result = true;
            } catch (Exception e) {
                try {
                    callback.onError(e);
                } catch (Exception e1) {
                    callback.onError(e1);
                    return result;
                }
            }
        }
        try {
            // Runs at the end of every pass that got past setup, unless a nested onError threw and
            // returned early.
            callback.onExposeFinished();
        } catch (Exception e) {
            callback.onError(e);
        }
        return result;
    }

    /**
     * Same pass as trackLinearExposure for a StaggeredGridLayoutManager, where visible positions
     * come per span and are folded into one range.
     */
    public static <V> boolean trackStaggeredExposure(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, ExposureCallback<V> callback) {
        int exposureStartPos;
        int lastItem;
        int firstIndex;
        int lastIndex;
        View lastView;
        boolean result;
        try {
            if (recyclerView.getHeight() <= 0) {
                return false;
            }
            if (!(callback instanceof BaseDecorator)) {
                return false;
            }
            // Smallest first and largest last visible position across spans;
            // findFirstVisibleItemPositions(null) allocates one entry per span.
            int firstItem = minPosition(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null));
            lastItem = maxPosition(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
            int headItemCount = callback.getHeadCount();
            if (firstItem < headItemCount) {
                exposureStartPos = 0;
            } else {
                exposureStartPos = firstItem - headItemCount;
            }
            // Child indices are derived from the merged range exactly as in the linear case.
            lastIndex = (lastItem - firstItem + 1) - 1;
            // skip header children at the start and tail children at the end
            firstIndex = 0;
            for (int i = 0; i < headItemCount && callback.isHeadItem(recyclerView.getChildAt(firstIndex)); i++) {
                firstIndex++;
            }
            for (int i = 0; i < callback.getTailCount() && callback.isTailItem(recyclerView.getChildAt(lastIndex)); i++) {
                lastIndex--;
            }
            View firstView = recyclerView.getChildAt(firstIndex);
            lastView = recyclerView.getChildAt(lastIndex);
            if (firstView != null) {
                try {
                    int headHeight = recyclerView.getPaddingTop() - firstView.getTop();
                    if (headHeight >= 0) {
                        // Same one-third visibility rule and HEAD placement as the linear pass.
                        if ((firstView.getHeight() - headHeight) >= firstView.getHeight() / 3) {
                            if (firstView instanceof PositionListenerProvider) {
                                PositionListenerProvider firstViewState = (PositionListenerProvider) firstView;
                                ((BaseDecorator<V>) callback).decorate(firstViewState, exposureStartPos, headHeight, BaseDecorator.Placement2.HEAD);
                            } else {
                                PositionListenerProvider firstViewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(firstView);
                                ((BaseDecorator<V>) callback).decorate(firstViewState2, exposureStartPos, headHeight, BaseDecorator.Placement2.HEAD);
                            }
                        }
                    } else {
                        int headHeight2 = (recyclerView.getTop() - firstView.getTop()) - firstView.getPaddingTop();
                        if (firstView instanceof PositionListenerProvider) {
                            PositionListenerProvider firstViewState3 = (PositionListenerProvider) firstView;
                            ((BaseDecorator<V>) callback).decorate(firstViewState3, exposureStartPos, headHeight2, BaseDecorator.Placement2.HEAD);
                        } else {
                            PositionListenerProvider firstViewState4 = (PositionListenerProvider) recyclerView.getChildViewHolder(firstView);
                            ((BaseDecorator<V>) callback).decorate(firstViewState4, exposureStartPos, headHeight2, BaseDecorator.Placement2.HEAD);
                        }
                    }
                    result = true;
                } catch (Exception e) {
                    callback.onError(e);
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            callback.onError(e);
            return false;
        }
        if (lastView != null) {
            try {
                // The last child is measured against the bottom line less the bottom padding, as
                // in the linear pass.
                int tailHeight = recyclerView.getBottom() - lastView.getTop() - callback.getBottomPadding() - lastView.getPaddingTop();
                if (tailHeight >= lastView.getHeight() / 3) {
                    if (lastView instanceof PositionListenerProvider) {
                        PositionListenerProvider lastViewState = (PositionListenerProvider) lastView;
                        ((BaseDecorator<V>) callback).decorate(lastViewState, exposureStartPos + lastIndex - firstIndex, tailHeight, BaseDecorator.Placement2.LAST);
                    } else {
                        PositionListenerProvider lastViewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(lastView);
                        ((BaseDecorator<V>) callback).decorate(lastViewState2, exposureStartPos + lastIndex - firstIndex, tailHeight, BaseDecorator.Placement2.LAST);
                    }
                }
                result = true;
            } catch (Exception e) {
                try {
                    // A throwing onError ends the pass early here too, before onExposeFinished.
                    callback.onError(e);
                } catch (Exception e1) {
                    callback.onError(e1);
                    return result;
                }
            }
        }
        // children between the first and the last one
        int center = lastIndex - firstIndex - 1;
        // Middle children get MIDDLE with no threshold, as in the linear pass.
        for (int i = 0; i < center; i++) {
            int index = firstIndex + i + 1;
            try {
                View view = recyclerView.getChildAt(index);
                int tailHeight2 = recyclerView.getBottom() - callback.getBottomPadding() - view.getTop() - view.getPaddingTop();
                if (view instanceof PositionListenerProvider) {
                    PositionListenerProvider viewState = (PositionListenerProvider) view;
                    ((BaseDecorator<V>) callback).decorate(viewState, exposureStartPos + i + 1, tailHeight2, BaseDecorator.Placement2.MIDDLE);
                } else {
                    PositionListenerProvider viewState2 = (PositionListenerProvider) recyclerView.getChildViewHolder(view);
                    ((BaseDecorator<V>) callback).decorate(viewState2, exposureStartPos + i + 1, tailHeight2, BaseDecorator.Placement2.MIDDLE);
                }
                result = true;
            } catch (Exception e) {
                try {
                    callback.onError(e);
                } catch (Exception e1) {
                    callback.onError(e1);
                    return result;
                }
            }
        }
        try {
            // Completion is signalled once per pass, after all children have been handed over.
            callback.onExposeFinished();
        } catch (Exception e) {
            callback.onError(e);
        }
        return result;
    }

    /**
     * With exactly two spans returns the larger entry, so [4, 7] gives 7; any other length returns
     * the first entry, and an empty array throws ArrayIndexOutOfBoundsException, which
     * trackStaggeredExposure reports through onError.
     */
    static int maxPosition(int[] positions) {
        if (positions.length == 2) {
            return Math.max(positions[0], positions[1]);
        }
        return positions[0];
    }

    /**
     * Counterpart of maxPosition: [4, 7] gives 4, and any length other than two returns the first
     * entry.
     */
    static int minPosition(int[] positions) {
        if (positions.length == 2) {
            return Math.min(positions[0], positions[1]);
        }
        return positions[0];
    }
}
