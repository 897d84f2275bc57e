/*
 * Routes a success emission to the static RCoinPurchase.handlePurchaseResponse, passing ten stored
 * values and then the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

/**
 * Takes the same ten constructor arguments in the same order as RCoinPurchaseErrorConsumer, which
 * forwards them to handlePurchaseError instead.
 */
public final class RCoinPurchaseResponseConsumer implements Consumer {
    private final long startTime;
    private final RCoinPurchase purchase;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    private final String thirdText;
    private final int firstNumber;
    private final int secondNumber;
    private final int thirdNumber;
    /**
     * Kept as the Ref.ObjectRef, so the handler reads its current element.
     */
    private final Ref.ObjectRef holder;

    public RCoinPurchaseResponseConsumer(long startTime, RCoinPurchase purchase, NPPurchaseSkuRCoins sku, String firstText, String secondText, String thirdText, int firstNumber, int secondNumber, int thirdNumber, Ref.ObjectRef holder) {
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
        // Any value that is not an ApiResponse throws ClassCastException before the handler runs;
        // null passes the cast.
        RCoinPurchase.handlePurchaseResponse(this.startTime, this.purchase, this.sku, this.firstText, this.secondText, this.thirdText, this.firstNumber, this.secondNumber, this.thirdNumber, this.holder, (ApiResponse)value);
    }
}
