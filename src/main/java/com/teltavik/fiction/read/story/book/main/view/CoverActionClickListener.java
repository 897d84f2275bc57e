/*
 * Handles clicks on the header's action cover, the image shown when the cover-action switch is on.
 * Through the click aspect, the advice reports an event and an exposure, then starts the cover
 * action activity from the fragment's host context.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import app.discover.adapter.CoverActionActivity;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class CoverActionClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads.
     */
    private static JoinPoint.StaticPart staticInfo = null;
    /**
     * Reaches the fragment through the bind callback that created this listener.
     */
    final BannerBindCallback callback;

    static {
        initJoinPoints_();
    }

    CoverActionClickListener(BannerBindCallback callback) {
        this.callback = callback;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", CoverActionClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initView$1$headerCover$2", "android.view.View", "it", "", "void"), 114);
    }

    /**
     * The stats are sent before the activity starts.
     */
    public static final void onClickAdvice(CoverActionClickListener listener, View view, JoinPoint joinPoint) {
        StatReporter.reportEvent$default(StatReporter.INSTANCE, StringDecoder.decode(""), StringDecoder.decode(""), false, null, 8, null);
        StatReporter.INSTANCE.reportExposure(StringDecoder.decode(""), StringDecoder.decode(""));
        CoverActionActivity.Companion.start(BookStoreFragment.getHostContext(listener.callback.fragment), StringDecoder.decode(""));
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new CoverActionClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
