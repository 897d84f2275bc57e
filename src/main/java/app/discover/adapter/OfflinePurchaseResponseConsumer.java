/*
 * Forwards one emission to the static OfflinePurchasePresenter.handlePurchaseResponse, passing
 * eleven stored values and then the emitted value cast to ApiResponse. A value of another type
 * throws ClassCastException.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class OfflinePurchaseResponseConsumer implements Consumer {
    private final long startTime;
    private final String text;
    /**
     * The three lists are stored as the same List objects the caller passed, with no copy, so
     * changes made to them before accept runs reach the handler.
     */
    private final List firstList;
    /**
     * Four int fields sit in a row and are forwarded by position, so their order in the
     * constructor and the call must match the handler's parameters.
     */
    private final int firstNumber;
    private final int secondNumber;
    private final int thirdNumber;
    private final int fourthNumber;
    private final List secondList;
    private final NOfflineBookPurchase purchase;
    private final OfflinePurchasePresenter presenter;
    private final List thirdList;

    public OfflinePurchaseResponseConsumer(long startTime, String text, List firstList, int firstNumber, int secondNumber, int thirdNumber, int fourthNumber, List secondList, NOfflineBookPurchase purchase, OfflinePurchasePresenter presenter, List thirdList) {
        this.startTime = startTime;
        this.text = text;
        this.firstList = firstList;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.thirdNumber = thirdNumber;
        this.fourthNumber = fourthNumber;
        this.secondList = secondList;
        this.purchase = purchase;
        this.presenter = presenter;
        this.thirdList = thirdList;
    }

    @Override
    public final void accept(Object value) {
        OfflinePurchasePresenter.handlePurchaseResponse(this.startTime, this.text, this.firstList, this.firstNumber, this.secondNumber, this.thirdNumber, this.fourthNumber, this.secondList, this.purchase, this.presenter, this.thirdList, (ApiResponse)value);
    }
}
