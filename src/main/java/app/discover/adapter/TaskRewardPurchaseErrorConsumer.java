/*
 * Routes an error emission to the static TaskRewardManager.onPurchaseError, passing the eight
 * stored values and then the emitted value cast to Throwable.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

public final class TaskRewardPurchaseErrorConsumer implements Consumer {
    private final long startTime;
    private final TaskRewardManager manager;
    private final NPPurchaseSkuRCoins sku;
    /**
     * The two texts and the two ints are forwarded by position, so a swap between same-typed
     * fields compiles but misroutes the values.
     */
    private final String firstText;
    private final String secondText;
    private final int firstNumber;
    private final int secondNumber;
    private final Ref.ObjectRef holder;

    public TaskRewardPurchaseErrorConsumer(long startTime, TaskRewardManager manager, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, Ref.ObjectRef holder) {
        this.startTime = startTime;
        this.manager = manager;
        this.sku = sku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.holder = holder;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a Throwable throws ClassCastException here.
        TaskRewardManager.onPurchaseError(this.startTime, this.manager, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.holder, (Throwable)value);
    }
}
