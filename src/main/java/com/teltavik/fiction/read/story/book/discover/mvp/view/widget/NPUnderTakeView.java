package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One "undertake" discover module: the module's title over its books, one row a book. The
 * lifecycle calls UnderTakeAdapter makes per module name are handed to the rows' delegates.
 */
public class NPUnderTakeView extends NPV3LinearNormalView {

    public NPUnderTakeView(Context context) {
        this(context, null);
    }

    public NPUnderTakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAttach(String moduleName) {
        adapter.onAttachRecycler();
    }

    public void onDetach(String moduleName) {
        adapter.onDetachRecycler();
    }

    public void onRecycle(String moduleName) {
        adapter.release();
    }
}
