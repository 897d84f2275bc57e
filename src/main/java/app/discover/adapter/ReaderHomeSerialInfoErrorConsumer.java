/*
 * Sends an error emission to the static ReaderHomePresenter.onSerialInfoError with the seven
 * stored values and the emitted value cast to Throwable.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class ReaderHomeSerialInfoErrorConsumer implements Consumer {
    private final BookInfoRequest request;
    private final long startTime;
    private final ReaderHomePresenter presenter;
    private final boolean firstFlag;
    private final RBookInfo bookInfo;
    /**
     * Here the book info sits between the two flags, whereas ReaderHomeSerialInfoLoadedConsumer
     * puts it before both. The two constructors are not interchangeable.
     */
    private final boolean secondFlag;
    private final Ref.ObjectRef holder;

    public ReaderHomeSerialInfoErrorConsumer(BookInfoRequest request, long startTime, ReaderHomePresenter presenter, boolean firstFlag, RBookInfo bookInfo, boolean secondFlag, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.presenter = presenter;
        this.firstFlag = firstFlag;
        this.bookInfo = bookInfo;
        this.secondFlag = secondFlag;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A non-Throwable value throws ClassCastException.
        ReaderHomePresenter.onSerialInfoError(this.request, this.startTime, this.presenter, this.firstFlag, this.bookInfo, this.secondFlag, this.holder, (Throwable)value);
    }
}
