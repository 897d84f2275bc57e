/*
 * Forwards one emission to the static LibraryPresenter.onCollectionAdded with the eleven captured
 * values and the emitted value cast to EmptyResponse. A value of another type throws
 * ClassCastException, while null passes the cast.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class LibraryCollectionAddConsumer implements Consumer {
    private final NPBookLibRequest request;
    private final long startTime;
    private final LibraryPresenter presenter;
    /**
     * Unlike BookCollectionAddResultConsumer, the collection comes before the three flags here, in
     * both the constructor and the handler call. Copying arguments between the two classes must
     * respect that order.
     */
    private final NBookCollection collection;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final int firstNumber;
    private final int secondNumber;
    private final int thirdNumber;
    /**
     * Held as a reference, so later changes to its element are visible to the handler.
     */
    private final Ref.ObjectRef holder;

    public LibraryCollectionAddConsumer(NPBookLibRequest request, long startTime, LibraryPresenter presenter, NBookCollection collection, boolean firstFlag, boolean secondFlag, boolean thirdFlag, int firstNumber, int secondNumber, int thirdNumber, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.presenter = presenter;
        this.collection = collection;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        LibraryPresenter.onCollectionAdded(this.request, this.startTime, this.presenter, this.collection, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstNumber, this.secondNumber, this.thirdNumber, this.holder, (EmptyResponse)value);
    }
}
