/*
 * Listener for reading progress, chapter unlocks, purchase hints and offline purchase results;
 * only onPurchaseHint has a body, an empty one, so implementers must supply the other three.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;

public interface PurchaseEventListener {

    void onReadProgress(int bookId, int chapterIdx,  int chapterOrder, float progress);

    void onChapterUnlock(int bookId, int chapterIdx, int bookType, boolean onlyUpdateBookInfo, int chapterOrder);

    default void onPurchaseHint(int bookId, boolean shouldBuy, String message) {};

    void onOfflinePurchase(NOfflineBookPurchase purchase, boolean needMoreAmount,  String message);
}
