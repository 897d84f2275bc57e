/*
 * Handles taps on the added-books edit control that initListeners binds to tv_book_added_edit.
 * onClick packs this listener, the tapped view and a new join point into an AddedEditClickClosure
 * and passes it to ClickAspect.onClick. handleAddedEditClick takes those same three values and
 * holds the actual work. That work logs the tap through ShelfStats, then opens BookEditActivity
 * only when ClickThrottle reports that its interval has elapsed.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.content.Context;
import android.view.View;

import feature.taskcenter.BookEditActivity;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.ShelfBookAdapter;
import app.discover.adapter.ShelfStats;

import app.discover.adapter.StringDecoder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class BookShelfFragment$AddedEditClickListener implements View.OnClickListener {
    /**
     * Static join-point description for onClick, built once by initJoinPoint from the class
     * initializer and reused by every click.
     */
    private static JoinPoint.StaticPart clickPoint = null;
    final BookShelfFragment host;

    static {
        initJoinPoint();
    }

    BookShelfFragment$AddedEditClickListener(BookShelfFragment host) {
        this.host = host;
    }

    private static void initJoinPoint() {
        Factory joinPointFactory = new Factory("BookShelfFragment.kt", BookShelfFragment$AddedEditClickListener.class);
        clickPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookShelfFragment$initListener$6", "android.view.View", "it", "", "void"), 432);
    }

    public static final void handleAddedEditClick(BookShelfFragment$AddedEditClickListener host, View it, JoinPoint joinPoint) {
        ShelfStats shelfStats = ShelfStats.INSTANCE;
        String event = StringDecoder.decode("");
        ShelfBookAdapter adapter = BookShelfFragment.access$getShelfAdapter(host.host);
        // When the fragment has no shelf adapter yet, the log reports false for hasRecords instead
        // of failing.
        ShelfStats.logClick$default(shelfStats, event, 0, adapter != null ? adapter.hasRecords() : false, 2, null);
        if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
            BookEditActivity.Companion instance = BookEditActivity.Companion;
            Context requireContext = BookShelfFragment.access$getHostContext(host.host);
            instance.start(requireContext, 0);
        }
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, it);
        ClickAspect clickAspect = ClickAspect.getInstance();
        Object[] args = {this, it, joinPoint};
        clickAspect.onClick(new AddedEditClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
