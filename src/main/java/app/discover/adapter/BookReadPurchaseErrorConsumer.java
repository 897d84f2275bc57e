/*
 * Turns an error emission into a call to the static BookReadPresenter.onPurchaseError, passing the
 * nine constructor arguments in their stored order followed by the emitted value cast to
 * Throwable.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class BookReadPurchaseErrorConsumer implements Consumer {
    private final long startTime;
    private final BookReadPresenter presenter;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    /**
     * The two ints share a type, as do the three String fields, so swapping any of them in the
     * constructor or the forwarding call still compiles but hands the handler mismatched values.
     */
    private final int firstNumber;
    private final int secondNumber;
    private final String thirdText;
    private final Ref.ObjectRef holder;

    public BookReadPurchaseErrorConsumer(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, String thirdText, Ref.ObjectRef holder) {
        this.startTime = startTime;
        this.presenter = presenter;
        this.sku = sku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdText = thirdText;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A non-Throwable value fails here with ClassCastException.
        BookReadPresenter.onPurchaseError(this.startTime, this.presenter, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.thirdText, this.holder, (Throwable)value);
    }
}
