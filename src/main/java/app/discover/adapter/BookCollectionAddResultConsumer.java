/*
 * Adapts one RxJava emission into a call to the static
 * BookCollectionPresenter.onAddToLibraryResult. The eleven values stored by the constructor are
 * passed first, then the emitted value cast to EmptyResponse. All fields are final, so repeated
 * accept calls forward the same arguments; only what the holder contains can differ between calls.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class BookCollectionAddResultConsumer implements Consumer {
    private final NPBookLibRequest request;
    private final long startTime;
    private final BookCollectionPresenter presenter;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final NBookCollection collection;
    private final int firstNumber;
    private final int secondNumber;
    private final int thirdNumber;
    /**
     * The Ref.ObjectRef itself is kept, not its element, so the handler sees whatever the holder
     * contains when accept runs.
     */
    private final Ref.ObjectRef holder;

    public BookCollectionAddResultConsumer(NPBookLibRequest request, long startTime, BookCollectionPresenter presenter, boolean firstFlag, boolean secondFlag, boolean thirdFlag, NBookCollection collection, int firstNumber, int secondNumber, int thirdNumber, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.presenter = presenter;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.collection = collection;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A value of any other type throws ClassCastException before the handler runs; null passes
        // the cast.
        BookCollectionPresenter.onAddToLibraryResult(this.request, this.startTime, this.presenter, this.firstFlag, this.secondFlag, this.thirdFlag, this.collection, this.firstNumber, this.secondNumber, this.thirdNumber, this.holder, (EmptyResponse)value);
    }
}
