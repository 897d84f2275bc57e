/*
 * Hands one emission to the static BookReadPresenter.onLongSeriesLoaded, passing the nine stored
 * values and then the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;

public final class LongSeriesLoadedConsumer implements Consumer {
    private final BookInfoRequest request;
    private final long startTime;
    private final BookReadPresenter presenter;
    private final Ref.ObjectRef firstHolder;
    /**
     * Like the two ObjectRef holders, this Ref.BooleanRef is shared by reference. The boolean the
     * handler sees is the one current when accept runs, not a copy from construction.
     */
    private final Ref.BooleanRef valueHolder;
    /**
     * A boxed Integer passed through unchanged, so null reaches the handler without an unboxing
     * error here.
     */
    private final Integer number;
    private final boolean flag;
    private final RBookReadRecord record;
    private final Ref.ObjectRef secondHolder;

    public LongSeriesLoadedConsumer(BookInfoRequest request, long startTime, BookReadPresenter presenter, Ref.ObjectRef firstHolder, Ref.BooleanRef valueHolder, Integer number, boolean flag, RBookReadRecord record, Ref.ObjectRef secondHolder) {
        this.request = request;
        this.startTime = startTime;
        this.presenter = presenter;
        this.firstHolder = firstHolder;
        this.valueHolder = valueHolder;
        this.number = number;
        this.flag = flag;
        this.record = record;
        this.secondHolder = secondHolder;
    }

    @Override
    public final void accept(Object value) {
        BookReadPresenter.onLongSeriesLoaded(this.request, this.startTime, this.presenter, this.firstHolder, this.valueHolder, this.number, this.flag, this.record, this.secondHolder, (ApiResponse)value);
    }
}
