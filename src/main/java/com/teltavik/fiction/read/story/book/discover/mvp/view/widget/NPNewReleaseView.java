package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import app.discover.adapter.ModuleActionListener;

/**
 * The new releases module ("vertical_normal"): the newest books, one row a book; the screen
 * appends later pages to its list (getMAdapter).
 */
public class NPNewReleaseView extends NPV3LinearNormalView {

    public NPNewReleaseView(Context context) {
        this(context, null);
    }

    public NPNewReleaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(NPFlowModule item, int position, ModuleActionListener listener) {
        bind(item, position);
    }

    public void onDetach(String moduleName) {
        resetExposure();
    }

    public void onAttach(String moduleName) {
    }

    public void onRecycle(String moduleName) {
    }
}
