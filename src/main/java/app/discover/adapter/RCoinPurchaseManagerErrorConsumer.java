/*
 * Routes an error emission to the static RCoinPurchaseManager.onPurchaseError. It passes the
 * request, the other seven stored values and the holder, then the emitted value cast to Throwable.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class RCoinPurchaseManagerErrorConsumer implements Consumer {
    private final PurchaseCoinsRequest request;
    private final long startTime;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    private final int firstNumber;
    private final int secondNumber;
    /**
     * The manager instance is passed to the static handler as an ordinary argument, placed after
     * the two ints rather than first. The holder follows it and is kept by reference.
     */
    private final RCoinPurchaseManager manager;
    private final Ref.ObjectRef holder;

    public RCoinPurchaseManagerErrorConsumer(PurchaseCoinsRequest request, long startTime, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, RCoinPurchaseManager manager, Ref.ObjectRef holder) {
        this.request = request;
        this.startTime = startTime;
        this.sku = sku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A non-Throwable value throws ClassCastException here; null passes.
        RCoinPurchaseManager.onPurchaseError(this.request, this.startTime, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.manager, this.holder, (Throwable)value);
    }
}
