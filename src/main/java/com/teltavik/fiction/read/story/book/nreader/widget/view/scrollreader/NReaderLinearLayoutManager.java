/*
 * A LinearLayoutManager for a RecyclerView that keeps layout, scrolling and focus-search failures
 * from reaching the caller, and lets an outside callback switch scrolling off. Each guarded
 * override calls the matching LinearLayoutManager method inside a try block. On any throwable it
 * prints the stack trace, logs the message under one shared tag, and returns a neutral value
 * instead. The two canScroll methods read the callback field on every call, so whatever
 * setCallback last stored decides, at that moment, whether RecyclerView may scroll.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.scrollreader;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;

public final class NReaderLinearLayoutManager extends LinearLayoutManager {
    /**
     * Read only by the two canScroll methods; while it is null, scrolling is never blocked.
     */
    private ScrollLockCallback callback;

    public NReaderLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier callback; passing null removes the lock.
     */
    public final void setCallback(ScrollLockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The catch order is required: IndexOutOfBoundsException before Exception before
        // Throwable, or the narrower clauses would be unreachable and Java would not compile.
        // Catching Throwable means Errors from the layout pass are logged here too, not thrown.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("IndexOutOfBoundsException: ", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("Exception: ", e.getMessage()));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("Throwable: ", e.getMessage()));
        }
    }

    @Override 
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run the pre-layout pass used for predictive
        // item animations, so adapter changes are laid out without it.
        return false;
    }

    @Override 
    public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollVerticallyBy IndexOutOfBoundsException: ", e.getMessage()));
            // scrollVerticallyBy is expected to return the distance actually scrolled. Returning
            // the requested i reports all of it as consumed, whatever the superclass finished
            // before the throw. For example, a 120 px request that throws returns 120, so no
            // unconsumed remainder is passed back to RecyclerView.
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollVerticallyBy Exception: ", e.getMessage()));
            return i;
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollVerticallyBy Throwable: ", e.getMessage()));
            return i;
        }
    }

    @Override 
    public int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(i, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollHorizontallyBy IndexOutOfBoundsException: ", e.getMessage()));
            // Same rule as the vertical case: on a throw, the requested distance is reported as
            // fully scrolled.
            return i;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollHorizontallyBy Exception: ", e.getMessage()));
            return i;
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollHorizontallyBy Throwable: ", e.getMessage()));
            return i;
        }
    }

    @Override 
    public void scrollToPosition(int i) {
        try {
            // The superclass stores the target position and requests a layout. The jump itself
            // happens later in onLayoutChildren, which has its own guard.
            super.scrollToPosition(i);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollToPosition IndexOutOfBoundsException: ", e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollToPosition Exception: ", e.getMessage()));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("scrollToPosition Throwable: ", e.getMessage()));
        }
    }

    @Override 
    public View onFocusSearchFailed(View view, int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.onFocusSearchFailed(view, i, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("onFocusSearchFailed IndexOutOfBoundsException: ", e.getMessage()));
            // A null result means no view is offered to take focus after the failed search.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("onFocusSearchFailed Exception: ", e.getMessage()));
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.log("NReaderLinearLayoutManager2", Intrinsics.stringPlus("onFocusSearchFailed Throwable: ", e.getMessage()));
            return null;
        }
    }

    @Override 
    public boolean canScrollHorizontally() {
        ScrollLockCallback scrollLockCallback = this.callback;
        // When a callback is set and reports blocked, horizontal scrolling is refused whatever the
        // orientation; otherwise the superclass answers from the orientation.
        return !(scrollLockCallback != null && scrollLockCallback.isScrollBlocked()) ? super.canScrollHorizontally() : false;
    }

    @Override 
    public boolean canScrollVertically() {
        ScrollLockCallback scrollLockCallback = this.callback;
        // The same test for the vertical axis, so one callback locks both directions at once.
        return !(scrollLockCallback != null && scrollLockCallback.isScrollBlocked()) ? super.canScrollVertically() : false;
    }

    /**
     * Polled on every canScroll check, so its answer can change between gestures without replacing
     * the callback.
     */
    public interface ScrollLockCallback {
        boolean isScrollBlocked();
    }
}
