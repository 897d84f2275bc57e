/*
 * Handles a native ad's course on one page of ReaderChapterAdapter's native-ad holder. A
 * successful show marks the page item impressed and clears its refresh flag, then binds the ad
 * with the night-black flag and the page's ids. It then shows or hides the ad view by the
 * free-guide rule, tracking a guide event whenever that rule holds. Success and failure both end
 * by sending the adapter's chapter ad listener an update notice and then a finished notice.
 * isReady weighs the book's offline switch, the reader ad switch, the strategy switch and whether
 * an ad is loaded.
 */
package app.discover.adapter;

import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.LoraRegularVerticalTextView;
import com.teltavik.fiction.read.story.book.nreader.widget.ad.nativead.NReaderNativeAdView;

import java.util.HashMap;

public final class NativeAdCallback implements AdDisplayCallback {
    final ReaderPageItem pageItem;
    final ReaderChapterAdapter.NativeAdHolder holder;
    final ReaderChapterAdapter adapter;
    
    NativeAdCallback(ReaderPageItem pageItem, ReaderChapterAdapter.NativeAdHolder holder,
            ReaderChapterAdapter adapter) {
        this.pageItem = pageItem;
        this.holder = holder;
        this.adapter = adapter;
    }
    
    @Override
    public void load(String key) {
        // Uses the shared default load from AdDisplayCallback.InterstitialAdDefaults, passing this
        // callback and the key unchanged.
        AdDisplayCallback.InterstitialAdDefaults.load(this, key);
    }
    
    @Override
    public void show(String adUnitId, EmbeddedProduct ad) {
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show success, adUnitId:" + adUnitId + " page:" + pageItem.getPageIndex()
                + ", chapter: " + pageItem.getChapterId());
        // Both flags change before any null check, so even a null ad marks the page as impressed
        // and clears its refresh flag.
        pageItem.setHasImp(true);
        pageItem.setNeedRefresh(false);
        if (ad != null) {
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null) {
                // Only READ_MODE_NIGHT_BLACK yields true here; every other read mode passes false.
                adView.bindAd(ad, ReaderChapterAdapter.getReadMode(adapter) == ReadModeType.READ_MODE_NIGHT_BLACK,
                        pageItem.getBookId(), pageItem.getChapterId(), pageItem.getPageIndex());
            }
        }
        ReaderAdController controller = ReaderChapterAdapter.getAdController(adapter);
        // With no ad controller the guide is allowed; with one, its isReady result decides.
        boolean canShowGuide = controller == null ? true : controller.isReady();
        LoraRegularVerticalTextView contentView = holder.getContentView();
        // All five must hold: content visible, page index above 1 and below pageTotal (for a
        // pageTotal of 5, only indexes 2, 3 and 4 pass), ad not frozen, and the guide allowed.
        if (contentView != null && contentView.getVisibility() == View.VISIBLE && pageItem.getPageIndex() > 1
                && pageItem.getPageIndex() < pageItem.getPageTotal() && !pageItem.isFreezeAd() && canShowGuide) {
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
            // Every call that meets the condition tracks another native_ad_free_guide event with
            // action show, so showing the same page again tracks again.
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "show");
            EventTracker.instance.track("native_ad_free_guide", params);
        } else {
            // In every other case the ad view is hidden, even though an ad may just have been
            // bound to it.
            NReaderNativeAdView adView = holder.getAdView();
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
        // The listener is fetched separately for each notice; the update notice always comes
        // before the finished one, and either is skipped when the adapter has no listener.
        ChapterAdListener listener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (listener != null) {
            listener.onNativeAdUpdated(pageItem.getBookId(), pageItem.getChapterId());
        }
        ChapterAdListener finishListener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (finishListener != null) {
            finishListener.onNativeAdFinished();
        }
    }
    
    @Override
    public void onFailed(String adUnitId) {
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER",
                "reader native ad show failed, fetch no cache, adUnitId:" + adUnitId + " page:"
                + pageItem.getPageIndex() + ", chapter: " + pageItem.getChapterId());
        // Failure hides the view outright, even if it was showing an earlier ad, unlike
        // BigPageNativeAdCallback, which leaves a showing ad in place.
        NReaderNativeAdView adView = holder.getAdView();
        if (adView != null) {
            adView.setVisibilityGone();
        }
        // The same two notices as after a successful show are sent, in the same order.
        ChapterAdListener listener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (listener != null) {
            listener.onNativeAdUpdated(pageItem.getBookId(), pageItem.getChapterId());
        }
        ChapterAdListener finishListener = ReaderChapterAdapter.getChapterAdListener(adapter);
        if (finishListener != null) {
            finishListener.onNativeAdFinished();
        }
    }
    
    @Override
    public void destroy() {
        // Releasing the native ad is left to the adapter's ad controller; without one nothing
        // happens.
        ReaderAdController controller = ReaderChapterAdapter.getAdController(adapter);
        if (controller != null) {
            controller.destroyNativeAd();
        }
    }
    
    @Override
    public boolean isReady() {
        // The log calls isOfflineEnabled once and the check below up to twice more, so one isReady
        // call can query it three times.
        AppLogger.log("N_READER_NATIVE_ADS_HANDLER",
                "native ad offline enable? " + NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId())));
        // && binds tighter than ||, so this means offline enabled and either ads enabled, or ads
        // disabled with the strategy on and a native ad loaded. Offline on, ads off, strategy on
        // but nothing loaded gives false; offline off always gives false.
        return NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId()))
                && ReaderConfigManager.Companion.getInstance().isAdEnabled()
                || NativeAdConfig.INSTANCE.isOfflineEnabled(Integer.valueOf(pageItem.getBookId()))
                && !ReaderConfigManager.Companion.getInstance().isAdEnabled()
                && AdStrategyManager.Companion.getInstance().isStrategyEnabled()
                && hasReadyAd();
    }
    
    /** Whether the reader's ad controller holds a loaded native ad. */
    private boolean hasReadyAd() {
        ReaderAdController controller = ReaderChapterAdapter.getAdController(adapter);
        // A missing controller counts as not ready.
        return controller != null && controller.isNativeAdReady();
    }

    @Override
    public void onRewarded(String adUnitId, EmbeddedProduct ad) {
    }
}
