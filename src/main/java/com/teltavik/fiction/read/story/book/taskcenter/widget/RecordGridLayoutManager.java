/*
 * A single-span grid layout manager whose vertical scrolling is turned off, so its list lays out
 * without scrolling.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import androidx.recyclerview.widget.GridLayoutManager;

public final class RecordGridLayoutManager extends GridLayoutManager {
    protected RecordGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
