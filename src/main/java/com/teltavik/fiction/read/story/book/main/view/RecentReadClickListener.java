/*
 * Handles a tap on the small recent-read card. Through the click aspect, it hides the card and
 * reports a click with the stored book id. When a record is stored and the click throttle allows
 * it, it also opens the book reader for that record and tracks two book events that share one
 * trace id.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.view.View;

import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.RecTuManager;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.ClickThrottle;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StatReporter;
import app.discover.adapter.StringDecoder;

/* compiled from: BookStoreFragment.kt */
public final class RecentReadClickListener implements View.OnClickListener {
    /**
     * Join-point static part, built once when the class loads.
     */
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
        // The card hides first, whether or not a record is stored.
        BookStoreFragment.hideRecentReadCard(listener.fragment);
        StatReporter reporter = StatReporter.INSTANCE;
        String event = StringDecoder.decode("");
        RBookReadRecord record = BookStoreFragment.getRecentReadRecord(listener.fragment);
        String noBookId = null;
        reporter.reportClick(event, String.valueOf(record != null ? Integer.valueOf(record.getBookId()) : null), StringDecoder.decode(""));
        RBookReadRecord current = BookStoreFragment.getRecentReadRecord(listener.fragment);
        if (current != null) {
            // The reader launch gets a book info built from only the record's id and name.
            RBookInfo rBookInfo = new RBookInfo(Integer.valueOf(current.getBookId()), current.getBookName());
            // Trace id built from decoded names and -2 for both index arguments, shared by the
            // launch and both book events.
            String traceId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode(StringDecoder.decode(""), StringDecoder.decode(""), -2, -2);
            // A tap inside the throttle window still hides the card and reports the click, but
            // opens nothing.
            if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                BookReaderLauncher.start(BookStoreFragment.getHostContext(listener.fragment), rBookInfo,
                        StringDecoder.decode(""), 0, StringDecoder.decode(""), null, false, traceId);
                Integer bookId = rBookInfo.getBookId();
                String bookIdText = bookId != null ? String.valueOf(bookId.intValue()) : null;
                String source = StringDecoder.decode("");
                String position = StringDecoder.decode("");
                RecTuManager.Companion.getInstance().trackBookEvent(traceId, bookIdText, source, position, null);
                Integer readBookId = rBookInfo.getBookId();
                // A null book id gives a null id text for this event, as it does for the first.
                RecTuManager.Companion.getInstance().trackBookEvent(traceId, readBookId != null ? String.valueOf(readBookId.intValue()) : noBookId,
                        StringDecoder.decode(""), StringDecoder.decode(""), null);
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
