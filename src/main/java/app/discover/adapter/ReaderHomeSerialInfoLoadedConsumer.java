/*
 * Sends a success emission to the static ReaderHomePresenter.onSerialInfoLoaded with the seven
 * stored values and the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class ReaderHomeSerialInfoLoadedConsumer implements Consumer {
    private final BookInfoRequest request;
    private final long startTime;
    private final ReaderHomePresenter presenter;
    /**
     * The book info precedes both flags here, unlike ReaderHomeSerialInfoErrorConsumer, so
     * arguments cannot be copied between the two constructors unchanged.
     */
    private final RBookInfo bookInfo;
    private final boolean firstFlag;
    private final boolean secondFlag;
    /**
     * Kept by reference; the handler reads the holder's element as it stands when accept runs.
     */
    private final Ref.ObjectRef holder;

    public ReaderHomeSerialInfoLoadedConsumer(BookInfoRequest request, long startTime, ReaderHomePresenter presenter, RBookInfo bookInfo, boolean firstFlag, boolean secondFlag, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.presenter = presenter;
        this.bookInfo = bookInfo;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        ReaderHomePresenter.onSerialInfoLoaded(this.request, this.startTime, this.presenter, this.bookInfo, this.firstFlag, this.secondFlag, this.holder, (ApiResponse)value);
    }
}
