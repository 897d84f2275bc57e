/*
 * Handles taps on the tv_add_to_library view, where NChapterRecommendView.initListeners attaches
 * it. onClick does not act directly. It packs this listener, the tapped view and an AspectJ join
 * point into a closure and passes that closure to ClickAspect. The static body method sends a
 * tracking event with the book id and the card position, then asks the view to add the book to its
 * library. It reads all view state through the view's static accessors.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.view.View;

import app.discover.adapter.ClickAspect;
import app.discover.adapter.ChapterRecommend;
import app.discover.adapter.RecommendBook;
import app.discover.adapter.StringDecoder;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class AddToLibraryClickListener implements View.OnClickListener {

    /**
     * Passes the click through the click aspect.
     *
     * @param view the clicked view
     */
    @Override
    public final void onClick(View view) {
        // Combines the static part built in ajc$preClinit with this listener, as both this and
        // target, and the tapped view as the argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        ClickAspect aspect = ClickAspect.getInstance();
        Object[] state = new Object[]{this, view, joinPoint};
        aspect.onClick(new AddToLibraryClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NChapterRecommendView.kt", AddToLibraryClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.teltavik.fiction.read.story.book.nreader.widget.view.NChapterRecommendView$initListener$2", "android.view.View", "it", "", "void"), 82);
    }

    public static final void ajc$by_closure1$com_teltavik_fiction_read_story_book_nreader_widget_view_AddToLibraryClickListener(AddToLibraryClickListener ajc$this, View view, JoinPoint joinPoint) {
        NChapterRecommendView recommendView = ajc$this.recommendView;
        String eventId = StringDecoder.decode("");
        // Computed before addToLibraryFrom runs, so isInLibrary still returns the state from
        // before this tap.
        String label = StringDecoder.decode(NChapterRecommendView.isInLibrary(ajc$this.recommendView) ? "" : "");
        ChapterRecommend chapter = NChapterRecommendView.getChapter(ajc$this.recommendView);
        RecommendBook book;
        Integer bookId;
        // With no bound chapter, or a chapter without a book, bookId stays null, and
        // String.valueOf turns it into the text null for the event.
        if (chapter != null && (book = chapter.getBook()) != null) {
            bookId = book.getBookId();
        } else {
            bookId = null;
        }

        NChapterRecommendView.trackEvent(recommendView, eventId, label, String.valueOf(bookId), Integer.valueOf(NChapterRecommendView.getPosition(ajc$this.recommendView)));
        NChapterRecommendView.addToLibraryFrom(ajc$this.recommendView);
    }

    /** Static join point of onClick. */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /** Field recommendView. */
    final NChapterRecommendView recommendView;

    static {
        // Must follow the ajc$tjp_0 declaration: its null initializer runs first in textual order,
        // and this call then sets the real static part.
        ajc$preClinit();
    }

    AddToLibraryClickListener(NChapterRecommendView recommendView) {
        this.recommendView = recommendView;
    }
}
