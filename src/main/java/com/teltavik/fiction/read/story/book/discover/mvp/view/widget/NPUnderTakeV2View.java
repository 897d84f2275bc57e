package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

/**
 * The second "undertake" module layout: the same titled book rows as NPUnderTakeView, bound
 * without a module position.
 */
public class NPUnderTakeV2View extends NPUnderTakeView {

    public NPUnderTakeV2View(Context context) {
        this(context, null);
    }

    public NPUnderTakeV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(NPFlowModule item) {
        bind(item, modulePosition);
    }
}
