package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One discover module ("gridlayout_switch") as a titled grid of books, three to a row.
 */
public class NPV3GridSwitchView extends NPV3LinearNormalView {

    public NPV3GridSwitchView(Context context) {
        this(context, null);
    }

    public NPV3GridSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new GridLayoutManager(context, 3);
    }

    public void onDetach(String moduleName) {
        resetExposure();
    }

    public void onAttach(String moduleName) {
    }

    public void onRecycle(String moduleName) {
    }
}
