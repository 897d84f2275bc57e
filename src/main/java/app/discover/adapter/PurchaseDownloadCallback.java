/*
 * Receives a loaded chapter list with its sort name and cost, and a purchase outcome with the
 * bought chapters, order id and cost.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;

import java.util.List;

public interface PurchaseDownloadCallback {
    void onChaptersLoaded(List<NOfflineBookChapter> chapters, String sortName, int cost);

    void onPurchaseResult(NOfflineBookPurchase purchase, List<NOfflineBookChapter> purchased, String orderId, int cost);
}
