/*
 * Routes a success emission to the static TaskRewardManager.onPurchaseResponse, passing the eight
 * stored values and then the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

/**
 * Has the same constructor arguments, in the same order, as TaskRewardPurchaseErrorConsumer, so
 * one set of captured values can build both consumers.
 */
public final class TaskRewardPurchaseResponseConsumer implements Consumer {
    private final long startTime;
    private final TaskRewardManager manager;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    private final int firstNumber;
    private final int secondNumber;
    /**
     * Kept as the Ref.ObjectRef, so the handler sees its element at call time.
     */
    private final Ref.ObjectRef holder;

    public TaskRewardPurchaseResponseConsumer(long startTime, TaskRewardManager manager, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, Ref.ObjectRef holder) {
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
        TaskRewardManager.onPurchaseResponse(this.startTime, this.manager, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.holder, (ApiResponse)value);
    }
}
