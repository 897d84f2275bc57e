package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import ui.screens.ReaderActivity;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import common.shared.core.util.BookTracker;
import app.discover.adapter.ClickAspect;
import common.shared.core.util.ClickGuard;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import common.shared.core.util.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class RecentReadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticInfo = null;
    final BookStoreFragment fragment;

    static {
        initJoinPoints_();
    }

    RecentReadClickListener(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoints_() {
        Factory factory = new Factory("BookStoreFragment.kt", RecentReadClickListener.class);
        staticInfo = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookStoreFragment$initListener$3", "android.view.View", "", "", "void"), 194);
    }

    public static final void onClickAdvice(RecentReadClickListener listener, View view, JoinPoint joinPoint) {
        BookStoreFragment.hideRecentReadCard(listener.fragment);
        StatReporter reporter = StatReporter.INSTANCE;
        String event = StringDecoder.decode("");
        RBookReadRecord record = BookStoreFragment.getRecentReadRecord(listener.fragment);
        String noBookId = null;
        reporter.reportClick(event, String.valueOf(record != null ? Integer.valueOf(record.getBookId()) : null), StringDecoder.decode(""));
        RBookReadRecord current = BookStoreFragment.getRecentReadRecord(listener.fragment);
        if (current != null) {
            RBookInfo rBookInfo = new RBookInfo(Integer.valueOf(current.getBookId()), current.getBookName(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, null, null, null, 0, 0, null, 0, 0, null, false, 0, 0, null, false, false, false, 0, -4, 16383, null);
            String traceId = BookTracker.Companion.getInstance().createTraceId(StringDecoder.decode(""), StringDecoder.decode(""), -2, -2);
            if (ClickGuard.INSTANCE.isAllowed()) {
                ReaderActivity.Companion.start$default(ReaderActivity.Companion, BookStoreFragment.getHostContext(listener.fragment), rBookInfo,
                        StringDecoder.decode(""), 0, StringDecoder.decode(""), false, traceId,
                        StringDecoder.decode(""), null, null, false, 1832, null);
                BookTracker tracker = BookTracker.Companion.getInstance();
                Integer bookId = rBookInfo.getBookId();
                String bookIdText = bookId != null ? String.valueOf(bookId.intValue()) : null;
                String source = StringDecoder.decode("");
                String position = StringDecoder.decode("");
                Integer genreId = rBookInfo.getGenreId();
                BookTracker.logBookEvent$default(tracker, bookIdText, source, position, genreId != null ? genreId.intValue() : -1, StringDecoder.decode(""), 0L,
                        rBookInfo.getRecommendInfo(), 32, null);
                BookTracker readTracker = BookTracker.Companion.getInstance();
                Integer readBookId = rBookInfo.getBookId();
                BookTracker.logReadEntry$default(readTracker, traceId, readBookId != null ? String.valueOf(readBookId.intValue()) : noBookId, StringDecoder.decode(""),
                        StringDecoder.decode(""), false, 0L, 0L, StringDecoder.decode(""), null, null, null, 1904, null);
            }
        }
    }

    // The click body runs through the click aspect
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticInfo, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] args = {this, view, joinPoint};
        aspect.onClick(new RecentReadClickClosure(args).linkClosureAndJoinPoint(69648));
    }
}
