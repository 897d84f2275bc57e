/*
 * Handles taps on the shelf task icon (iv_shelf_task_enter), the task entrance that initView makes
 * visible. onClick builds a join point and passes ClickAspect a ShelfTaskIconClickClosure wrapping
 * this listener, the view and the join point; handleShelfTaskClick takes those same values. Unlike
 * the edit listeners, it does no ClickThrottle check: it opens TaskCenterRewardActivity first and
 * then logs the tap through ShelfStats.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import feature.taskcenter.TaskCenterRewardActivity;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.ShelfBookAdapter;
import app.discover.adapter.ShelfStats;

import app.discover.adapter.StringDecoder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class BookShelfFragment$ShelfTaskIconClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPoint = null;
    final BookShelfFragment host;

    static {
        initJoinPoint();
    }

    BookShelfFragment$ShelfTaskIconClickListener(BookShelfFragment host) {
        this.host = host;
    }

    private static void initJoinPoint() {
        Factory joinPointFactory = new Factory("BookShelfFragment.kt", BookShelfFragment$ShelfTaskIconClickListener.class);
        clickPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookShelfFragment$initListener$4", "android.view.View", "it", "", "void"), 411);
    }

    public static final void handleShelfTaskClick(BookShelfFragment$ShelfTaskIconClickListener host, View it, JoinPoint joinPoint) {
        // The activity is started with an empty third argument and false as the last flag; the
        // click is logged only after this start call returns.
        TaskCenterRewardActivity.Companion.start(BookShelfFragment.access$getHostContext(host.host), StringDecoder.decode(""), "", false);
        ShelfStats shelfStats = ShelfStats.INSTANCE;
        String event = StringDecoder.decode("");
        // hasRecords is reported as false while no shelf adapter exists.
        ShelfBookAdapter adapter = BookShelfFragment.access$getShelfAdapter(host.host);
        ShelfStats.logClick$default(shelfStats, event, 0, adapter != null ? adapter.hasRecords() : false, 2, null);
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, it);
        ClickAspect clickAspect = ClickAspect.getInstance();
        Object[] args = {this, it, joinPoint};
        clickAspect.onClick(new ShelfTaskIconClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
