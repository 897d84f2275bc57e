package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularVerticalTextView;
import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NReaderNativeAdView;

import java.util.HashMap;

/**
 * Ad callback tied to one page item and the holder it was bound to. Results update that page's
 * flags and views and notify the adapter's chapter listener.
 */
public final class NativeAdCallback implements ReaderNativeAdListener {
    final ReaderPageItem pageItem;
    final ReaderChapterAdapter.NativeAdViewHolder holder;
    final ReaderChapterAdapter adapter;
    
    NativeAdCallback(ReaderPageItem pageItem, ReaderChapterAdapter.NativeAdViewHolder holder,
            ReaderChapterAdapter adapter) {
        this.pageItem = pageItem;
        this.holder = holder;
        this.adapter = adapter;
    }
    
    @Override
    public void load(String key) {
        ReaderNativeAdListener.DefaultImpls.load(this, key);
    }
    
    @Override
    public void show(String adUnitId, NativeAdData ad) {
        LogUtil.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show success, adUnitId:" + adUnitId + " page:" + pageItem.getPageIndex()
                + ", chapter: " + pageItem.getChapterIndex());
        // The page is marked shown and no longer requesting even when ad is null.
        pageItem.setAdShown(true);
        pageItem.setAdRequesting(false);
        if (ad != null) {
            NReaderNativeAdView adView = holder.getNativeAdView();
            if (adView != null) {
                // The dark flag is true only for READ_MODE_NIGHT_BLACK.
                adView.bindAd(ad, ReaderChapterAdapter.getReadMode(adapter) == ReadMode.READ_MODE_NIGHT_BLACK,
                        pageItem.getBookId(), pageItem.getChapterIndex(), pageItem.getPageIndex());
            }
        }
        ReaderAdController controller = ReaderChapterAdapter.getAdController(adapter);
        // With no controller, the guide is allowed.
        boolean canShowGuide = controller == null ? true : controller.canShowAdFreeGuide();
        LoraRegularVerticalTextView contentView = holder.getContentView();
        // The ad view shows only on middle pages whose content is visible: with 5 pages, indexes
        // 2, 3 and 4 qualify, and 1 and 5 do not.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE && pageItem.getPageIndex() > 1
                && pageItem.getPageIndex() < pageItem.getPageCount() && !pageItem.isExcluded() && canShowGuide) {
            NReaderNativeAdView adView = holder.getNativeAdView();
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "show");
            EventTracker.INSTANCE.track("native_ad_free_guide", params);
        } else {
            NReaderNativeAdView adView = holder.getNativeAdView();
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
        // Both success and error send onNativeAdUpdated and then onNativeAdFinished, in that
        // order.
        ChapterAdListener listener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (listener != null) {
            listener.onNativeAdUpdated(pageItem.getBookId(), pageItem.getChapterIndex());
        }
        ChapterAdListener finishListener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (finishListener != null) {
            finishListener.onNativeAdFinished();
        }
    }
    
    @Override
    public void onError(String adUnitId) {
        LogUtil.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show failed, fetch no cache, adUnitId:" + adUnitId + " page:"
                + pageItem.getPageIndex() + ", chapter: " + pageItem.getChapterIndex());
        NReaderNativeAdView adView = holder.getNativeAdView();
        if (adView != null) {
            adView.setVisibilityGone();
        }
        ChapterAdListener listener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (listener != null) {
            listener.onNativeAdUpdated(pageItem.getBookId(), pageItem.getChapterIndex());
        }
        ChapterAdListener finishListener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (finishListener != null) {
            finishListener.onNativeAdFinished();
        }
    }
    
    /**
     * Closing is forwarded to the controller only when one exists.
     */
    @Override
    public void destroy() {
        ReaderAdController controller = ReaderChapterAdapter.getAdController(adapter);
        if (controller != null) {
            controller.onNativeAdClosed();
        }
    }
    
    @Override
    public boolean isReady() {
        LogUtil.log("N_READER_NATIVE_ADS_HANDLER",
                "native ad offline enable? " + NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId())));
        // Because && binds tighter than ||, this reads as offline-enabled AND (ads enabled OR
        // (strategy enabled AND cache present)).
        return NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId()))
                && ReaderConfigManager.Companion.getInstance().isAdEnabled()
                || NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId()))
                && !ReaderConfigManager.Companion.getInstance().isAdEnabled()
                && AdStrategyManager.Companion.getInstance().isStrategyEnabled()
                && AdCacheManager.Companion.getInstance().hasCache();
    }
    
    @Override
    public void tracking(String adUnitId, NativeAdData ad) {
    }
}
