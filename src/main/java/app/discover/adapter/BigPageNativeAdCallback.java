/*
 * Handles the result of a native ad request for one page in ReaderPageAdapter's big-ad holder. A
 * shown ad is logged, marks the page item as impressed and is bound into the holder's ad view with
 * the page's book, chapter and page index. A failure is logged and, unless that view already shows
 * an ad, reported to the adapter's chapter ad listener; close is ignored.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NBigPageNativeAdView;

public final class BigPageNativeAdCallback implements AdCallback {
    final ReaderPageItem pageItem;
    final ReaderPageAdapter.BigAdViewHolder holder;
    final ReaderPageAdapter adapter;
    
    BigPageNativeAdCallback(ReaderPageItem pageItem, ReaderPageAdapter.BigAdViewHolder holder,
            ReaderPageAdapter adapter) {
        this.pageItem = pageItem;
        this.holder = holder;
        this.adapter = adapter;
    }
    
    @Override
    public void onShow(String adUnitId, PurchaseView ad) {
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show success, adUnitId:" + adUnitId + " page:" + pageItem.getPageIndex()
                + ", chapter: " + pageItem.getChapterId());
        // Set before the null checks, so the page counts as impressed even when there is no ad or
        // no view to bind it to.
        pageItem.setHasImp(true);
        if (ad != null) {
            NBigPageNativeAdView adView = holder.getAdView();
            if (adView != null) {
                adView.bindAd(ad, pageItem.getBookId(), pageItem.getChapterId(), pageItem.getPageIndex());
            }
        }
    }
    
    @Override
    public void onError(String adUnitId) {
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show failed, fetch no cache, adUnitId:" + adUnitId + " page:"
                + pageItem.getPageIndex() + ", chapter: " + pageItem.getChapterId());
        NBigPageNativeAdView adView = holder.getAdView();
        // An ad that is already on screen is left alone; only a missing or idle view makes the
        // listener hear of the failure.
        if (!(adView != null && adView.isAdShowing())) {
            ChapterAdListener listener = ReaderPageAdapter.getChapterAdListener(adapter);
            if (listener != null) {
                listener.onNativeAdUpdated(pageItem.getBookId(), pageItem.getChapterId());
            }
        }
    }
    
    @Override
    public void onClose() {
    }
}
