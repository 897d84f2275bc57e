/*
 * Pager title view that turns bold when its tab is entered and goes back to the default typeface
 * when it is left.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 进入时标题字体加粗，离开时恢复常规字体
 */
public class NPSimplePagerTitleView extends SimplePagerTitleView {

    public NPSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // super runs first so the base class's leave handling still applies, and only the typeface
        // is changed afterwards.
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
