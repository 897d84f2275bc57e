/*
 * Adapts an RxJava error callback for a chapter purchase. It captures the purchase context when
 * constructed and, when invoked, passes that context and the error to
 * NpOfflineDownLoadModel.onPurchaseError. resultRef is a mutable holder shared by reference, so
 * the handler can change the value the caller sees.
 */
package com.teltavik.fiction.read.story.book.reader.model;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import io.reactivex.functions.Consumer;
import app.discover.adapter.PurchaseCallback;
import kotlin.jvm.internal.Ref;

public final class PurchaseErrorConsumer
        implements Consumer {
    private final long time;
    private final NPPurchaseSkuRCoins coins;
    private final String bookId;
    private final String chapterId;
    private final String bookName;
    private final int startChapter;
    private final int endChapter;
    private final PurchaseCallback callback;
    /**
     * The same holder instance is passed on, so writes made by the handler are visible to whoever
     * created this consumer.
     */
    private final Ref.ObjectRef resultRef;

    public PurchaseErrorConsumer(long time, NPPurchaseSkuRCoins coins, String bookId, String chapterId, String bookName, int startChapter, int endChapter, PurchaseCallback callback, Ref.ObjectRef resultRef) {
        this.time = time;
        this.coins = coins;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.bookName = bookName;
        this.startChapter = startChapter;
        this.endChapter = endChapter;
        this.callback = callback;
        this.resultRef = resultRef;
    }

    @Override
    public final void accept(Object error) {
        // The error is cast to Throwable, so any other argument type throws ClassCastException
        // here.
        NpOfflineDownLoadModel.onPurchaseError(this.time, this.coins, this.bookId, this.chapterId, this.bookName, this.startChapter, this.endChapter, this.callback, this.resultRef, (Throwable) error);
    }
}
