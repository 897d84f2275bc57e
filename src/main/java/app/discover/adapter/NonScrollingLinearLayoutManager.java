/*
 * Linear layout manager that always reports vertical scrolling as unavailable, so a list using it
 * cannot scroll vertically on its own.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollingLinearLayoutManager extends LinearLayoutManager {
    public NonScrollingLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
