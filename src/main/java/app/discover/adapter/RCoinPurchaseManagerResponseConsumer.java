/*
 * Routes a success emission to the static RCoinPurchaseManager.onPurchaseResponse, passing nine
 * stored values and then the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

/**
 * Shares its constructor signature and argument order with RCoinPurchaseManagerErrorConsumer, so
 * the same captured request, sku, texts, numbers, manager and holder can build both.
 */
public final class RCoinPurchaseManagerResponseConsumer implements Consumer {
    private final PurchaseCoinsRequest request;
    private final long startTime;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    private final int firstNumber;
    private final int secondNumber;
    private final RCoinPurchaseManager manager;
    /**
     * The holder is kept by reference, so its element is read by the handler when accept runs.
     */
    private final Ref.ObjectRef holder;

    public RCoinPurchaseManagerResponseConsumer(PurchaseCoinsRequest request, long startTime, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, RCoinPurchaseManager manager, Ref.ObjectRef holder) {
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
        RCoinPurchaseManager.onPurchaseResponse(this.request, this.startTime, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.manager, this.holder, (ApiResponse)value);
    }
}
