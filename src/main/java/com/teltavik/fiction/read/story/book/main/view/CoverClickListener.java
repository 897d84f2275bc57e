/*
 * Handles clicks on the plain header cover, the one shown when the cover-action switch is off.
 * Through the click aspect, it starts the cover entry activity from the host context and then
 * reports an event.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import app.discover.adapter.CoverEntryActivity;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class CoverClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads.
     */
    private static JoinPoint.StaticPart staticInfo = null;
    final BannerBindCallback callback;

    static {
        initJoinPoints_();
    }

    CoverClickListener(BannerBindCallback callback) {
        this.callback = callback;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", CoverClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initView$1$headerCover$1", "android.view.View", "it", "", "void"), 106);
    }

    public static final void onClickAdvice(CoverClickListener listener, View view, JoinPoint joinPoint) {
        // The activity starts before the stat, the reverse of the order used for the action cover.
        CoverEntryActivity.Companion.start$default(CoverEntryActivity.Companion, BookStoreFragment.getHostContext(listener.callback.fragment), StringDecoder.decode(""), null, 4, null);
        StatReporter.reportEvent$default(StatReporter.INSTANCE, StringDecoder.decode(""), StringDecoder.decode(""), false, null, 8, null);
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new CoverClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
