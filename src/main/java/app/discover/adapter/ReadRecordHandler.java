/*
 * Passes the loaded record's book id to the presenter's fetchBatchBookInfo, together with the
 * chapter task and book info captured at construction.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Callback for a loaded read record. A null record is ignored, so fetchBatchBookInfo runs only when
 * a record arrives.
 */
final class ReadRecordHandler extends Lambda implements Function1 {
    final BookReadPresenter presenter;
    /**
     * Held as a Ref.ObjectRef and read at invoke time, so whatever element holds when the record
     * arrives is what gets passed, not its value at construction.
     */
    final Ref.ObjectRef<RBookChapterTask> chapterTask;
    final RBookInfo bookInfo;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object rBookReadRecord) {
        // This is the generic Function1 entry point: it casts the argument and always returns
        // Unit, and an argument that is not an RBookReadRecord throws ClassCastException.
        invoke((RBookReadRecord) rBookReadRecord);
        return Unit.INSTANCE;
    }

    public final void invoke(RBookReadRecord rBookReadRecord) {
        if (rBookReadRecord != null) {
            this.presenter.fetchBatchBookInfo(rBookReadRecord.getBookId(), this.chapterTask.element, this.bookInfo);
        }
    }

    ReadRecordHandler(BookReadPresenter bookReadPresenter, Ref.ObjectRef<RBookChapterTask> ref, RBookInfo rBookInfo) {
        // Arity 1 matches the single record argument.
        super(1);
        this.presenter = bookReadPresenter;
        this.chapterTask = ref;
        this.bookInfo = rBookInfo;
    }
}
