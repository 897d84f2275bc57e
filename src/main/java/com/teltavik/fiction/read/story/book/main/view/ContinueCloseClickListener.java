/*
 * Handles the close button on the small recent-read card. A click is passed to the click aspect
 * with a join point. The advice reports a click with the stored record's book id and hides the
 * card with its out animation.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import app.discover.adapter.ClickAspect;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class ContinueCloseClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads and shared by every click.
     */
    private static JoinPoint.StaticPart staticInfo = null;
    final BookStoreFragment fragment;

    static {
        initJoinPoints_();
    }

    ContinueCloseClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", ContinueCloseClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initListener$4", "android.view.View", "it", "", "void"), 232);
    }

    /**
     * Click body run by the closure. When no record is stored, the book id is sent as the text
     * "null".
     */
    public static final void onClickAdvice(ContinueCloseClickListener listener, View view, JoinPoint joinPoint) {
        StatReporter reporter = StatReporter.INSTANCE;
        String event = StringDecoder.decode("");
        RBookReadRecord record = BookStoreFragment.getRecentReadRecord(listener.fragment);
        reporter.reportClick(event, String.valueOf(record != null ? Integer.valueOf(record.getBookId()) : null), StringDecoder.decode(""));
        BookStoreFragment.hideRecentReadCard(listener.fragment);
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new ContinueCloseClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
