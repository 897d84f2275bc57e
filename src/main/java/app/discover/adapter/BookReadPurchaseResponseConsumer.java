/*
 * Turns a success emission into a call to the static BookReadPresenter.onPurchaseResponse, passing
 * the nine stored values followed by the emitted value cast to ApiResponse.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.jvm.internal.Ref;
import io.reactivex.functions.Consumer;

/**
 * Takes the same nine constructor arguments, in the same order, as BookReadPurchaseErrorConsumer,
 * so one set of captured values can build both the success and the error consumer.
 */
public final class BookReadPurchaseResponseConsumer implements Consumer {
    private final long startTime;
    private final BookReadPresenter presenter;
    private final NPPurchaseSkuRCoins sku;
    private final String firstText;
    private final String secondText;
    private final int firstNumber;
    private final int secondNumber;
    private final String thirdText;
    /**
     * Only the holder reference is stored; its element is read by the handler at call time.
     */
    private final Ref.ObjectRef holder;

    public BookReadPurchaseResponseConsumer(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins sku, String firstText, String secondText, int firstNumber, int secondNumber, String thirdText, Ref.ObjectRef holder) {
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
        BookReadPresenter.onPurchaseResponse(this.startTime, this.presenter, this.sku, this.firstText, this.secondText, this.firstNumber, this.secondNumber, this.thirdText, this.holder, (ApiResponse)value);
    }
}
