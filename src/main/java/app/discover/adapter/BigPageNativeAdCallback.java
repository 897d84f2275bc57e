package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NBigPageNativeAdView;

/**
 * Ad callback for one big-page item and its holder.
 */
public final class BigPageNativeAdCallback implements BigPageNativeAdListener {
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
    public void onShow(String adUnitId, BigNativeAdData ad) {
        LogUtil.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show success, adUnitId:" + adUnitId + " page:" + pageItem.getPageIndex()
                + ", chapter: " + pageItem.getChapterIndex());
        // Unlike the chapter callback, this does not clear a requesting flag. The page is marked
        // shown even when ad is null.
        pageItem.setAdShown(true);
        if (ad != null) {
            NBigPageNativeAdView adView = holder.getNativeAdView();
            if (adView != null) {
                adView.bindAd(ad, pageItem.getBookId(), pageItem.getChapterIndex(), pageItem.getPageIndex());
            }
        }
    }
    
    @Override
    public void onError(String adUnitId) {
        LogUtil.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show failed, fetch no cache, adUnitId:" + adUnitId + " page:"
                + pageItem.getPageIndex() + ", chapter: " + pageItem.getChapterIndex());
        NBigPageNativeAdView adView = holder.getNativeAdView();
        // The failure is reported only when no ad is on screen, so a failed refresh leaves a
        // visible ad in place.
        if (!(adView != null && adView.isAdShowing())) {
            BigPageAdListener listener = ReaderPageAdapter.getBigPageAdListener(adapter);
            if (listener != null) {
                listener.onAdFailed(pageItem.getBookId(), pageItem.getChapterIndex());
            }
        }
    }
    
    @Override
    public void onClose() {
    }
}
