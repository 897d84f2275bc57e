package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One discover module in the square layout: its title over a row of books that scrolls sideways.
 */
public class NPV3LinearSquareView extends NPV3LinearNormalView {

    public NPV3LinearSquareView(Context context) {
        this(context, null);
    }

    public NPV3LinearSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
