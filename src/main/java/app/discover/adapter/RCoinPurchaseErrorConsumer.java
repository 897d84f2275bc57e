/*
 * Routes an error emission to the static RCoinPurchase.handlePurchaseError, passing ten stored
 * values followed by the emitted value cast to Throwable.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class RCoinPurchaseErrorConsumer implements Consumer {
    private final long startTime;
    private final RCoinPurchase purchase;
    private final NPPurchaseSkuRCoins sku;
    /**
     * Three Strings and then three ints are forwarded by position; any swap among same-typed
     * fields compiles yet gives the handler the wrong values.
     */
    private final String firstText;
    private final String secondText;
    private final String thirdText;
    private final int firstNumber;
    private final int secondNumber;
    private final int thirdNumber;
    /**
     * Stored as the Ref.ObjectRef, so the handler sees the holder's element as it is when the
     * error arrives.
     */
    private final Ref.ObjectRef holder;

    public RCoinPurchaseErrorConsumer(long startTime, RCoinPurchase purchase, NPPurchaseSkuRCoins sku, String firstText, String secondText, String thirdText, int firstNumber, int secondNumber, int thirdNumber, Ref.ObjectRef holder) {
        this.startTime = startTime;
        this.purchase = purchase;
        this.sku = sku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Throwable fails the cast with ClassCastException.
        RCoinPurchase.handlePurchaseError(this.startTime, this.purchase, this.sku, this.firstText, this.secondText, this.thirdText, this.firstNumber, this.secondNumber, this.thirdNumber, this.holder, (Throwable)value);
    }
}
