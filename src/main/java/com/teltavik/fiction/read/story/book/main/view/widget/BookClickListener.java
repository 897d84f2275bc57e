/*
 * Handles a tap on one book in the discover top list by opening that book and then sending several
 * tracking and analytics reports about it. DiscoverTopItemView creates one listener on each bind,
 * holding the book record, the view, two flags, the slot index and an extra number. onClick does
 * not do the work itself: it builds an AspectJ join point from the static part prepared when the
 * class loads and hands a closure to the shared click aspect, which ends in onClick_aroundBody0.
 * That method builds a source string first and reuses it for both the open call and the source
 * report, so that step must stay first.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import app.discover.adapter.BookOpener;
import app.discover.adapter.BookTracker;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.EventReporter;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.StringDecoder;

public final class BookClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, filled once by the static initializer; onClick
     * needs it set to build each join point.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final int extra;
    final Integer tagFlag, hotFlag;
    final DiscoverTopItemView itemView;
    final RBookInfo info, bookInfo;
    final int rank;

    /**
     * The first and sixth arguments are stored separately; DiscoverTopItemView passes the same
     * record for both. The click body reads ids and tracking fields from info but opens bookInfo.
     */
    BookClickListener(RBookInfo rBookInfo, DiscoverTopItemView discoverTopItemView, Integer num, Integer num2, int i, RBookInfo rBookInfo2, int i2) {
        this.info = rBookInfo;
        this.itemView = discoverTopItemView;
        this.tagFlag = num;
        this.hotFlag = num2;
        // Holds the slot index 0 to 2 from updateData, not the rank shown on the badge.
        this.rank = i;
        this.bookInfo = rBookInfo2;
        this.extra = i2;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        // The file name, method signature and position given here describe the intercepted onClick
        // to the aspect.
        Factory factory = new Factory("DiscoverTopItemView.kt", BookClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.main.view.widget.DiscoverTopItemView$updateData$$inlined$run$lambda$1", "android.view.View", "", "", "void"), 112);
    }

    public static final void onClick_aroundBody0(BookClickListener bookClickListener, View view, JoinPoint joinPoint) {
        // The position given is the slot index plus one, so slot 0 gives 1 and slot 2 gives 3. The
        // resulting string is passed to openBook and again to reportBookSource below.
        String source = BookTracker.buildSource$default(BookTracker.Companion.getInstance(), StringDecoder.decode(""), StringDecoder.decode(""), 0, bookClickListener.rank + 1, 4, null);
        // Opens the book from the item view's context; the book id goes into two argument places.
        BookOpener.openBook$default(bookClickListener.itemView.getContext(), bookClickListener.bookInfo, StringDecoder.decode(""), bookClickListener.info.getBookId(), false, source, bookClickListener.info.getBookId(), null, null, 400, null);
        BookTracker tracker = BookTracker.Companion.getInstance();
        String str2 = null;
        Integer bookType = bookClickListener.info.getBookType();
        // A null book type stays null rather than becoming text.
        String valueOf = bookType != null ? String.valueOf(bookType.intValue()) : null;
        String str = StringDecoder.decode("");
        String str3 = StringDecoder.decode("");
        Integer channelId = bookClickListener.info.getChannelId();
        // A missing channel id is reported as -1.
        BookTracker.reportBook$default(tracker, valueOf, str, str3, channelId != null ? channelId.intValue() : -1, bookClickListener.info.getBookId(), 0L, bookClickListener.info.getTraceInfo(), 32, null);
        BookTracker tracker2 = BookTracker.Companion.getInstance();
        Integer bookType2 = bookClickListener.info.getBookType();
        // Same null handling as above, computed again for the source report.
        if (bookType2 != null) {
            str2 = String.valueOf(bookType2.intValue());
        }
        BookTracker.reportBookSource$default(tracker2, source, str2, StringDecoder.decode(""), StringDecoder.decode(""), false, 0L, 0L, bookClickListener.info.getBookId(), null, null, null, 1904, null);
        // extra is boxed and sent with a fixed 1 together with the book id and type.
        EventReporter.Companion.NPRDiscoverRecommendBookShow(bookClickListener.info.getBookId(), bookClickListener.info.getBookType(), Integer.valueOf(bookClickListener.extra), Integer.valueOf(1), StringDecoder.decode(""));
        // String.valueOf on the boxed type gives the text "null" when the book type is missing,
        // unlike the earlier reports, which pass null.
        EventReporter.Companion.NPRHomeBookType(StringDecoder.decode(""), bookClickListener.info.getBookId(), 1, String.valueOf(bookClickListener.info.getBookType()), StringDecoder.decode(""));
    }

    // The click is routed through the click aspect, which ends in onClick_aroundBody0.
    @Override
    public final void onClick(View view) {
        // A fresh join point is made on every click, with this listener as both this and target
        // and the clicked view as argument.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspectOf = ClickAspect.getInstance();
        // The listener, view and join point are packed in the same order as onClick_aroundBody0
        // takes its parameters.
        Object[] objArr = new Object[]{this, view, point};
        aspectOf.onClick(new DiscoverTopClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
