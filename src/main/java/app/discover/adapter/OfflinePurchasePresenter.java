/*
 * Connects a UI-side PurchaseEventListener to the OfflineBookManager singleton. attach stores the
 * listener and registers this object as the manager's DownloadCallback, and the callback methods
 * then pass progress, unlock results and failure hints on while a listener is set.
 * purchaseChapters builds a purchase record and sends an unlock request through BookApiRepository
 * on the io scheduler, logging start and end tracking events. On success it updates the user id
 * and balances, then hands the chapters to OfflineBookManager to download. detach unregisters,
 * clears the listener and disposes the pending request, after which the forwarding callbacks drop
 * events.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Purchases and downloads offline chapters through OfflineBookManager
 * and forwards its events to a PurchaseEventListener.
 */
public final class OfflinePurchasePresenter implements DownloadCallback {
    /**
     * Null until attach and again after detach, so every forwarding callback checks it before use.
     */
    private PurchaseEventListener callback;

    /**
     * Holds only the request started by the latest purchaseChapters call, and that one is what
     * detach disposes.
     */
    private Disposable subscription;

    /**
     * Call this to start subscribing the events
     * @param callback The implementation of PurchaseEventListener
     */
    public void attach(PurchaseEventListener callback) {
        this.callback = callback;
        // From here on the manager drives onProgress, onResult and onFailure on this object.
        OfflineBookManager.companion.getInstance().addListener(this);
    }

    /**
     * @see PurchaseEventListener#onReadProgress(int, int, int, float)
     */
    @Override
    public void onProgress(int userId,
                           int bookId, int chapterId, int total, float progress) {
        if (this.callback != null) {
            // The chapter id is dropped, so the listener sees progress per book rather than per
            // chapter.
            this.callback.onReadProgress(userId, bookId, total, progress);
        }
    }

    /**
     * @see PurchaseEventListener#onChapterUnlock(int, int, int, boolean, int)
     */
    @Override
    public void onResult(int userId,
                         int bookId, int chapterId, int total,
                         boolean success, String errorMsg, int errorCode) {
        if (this.callback != null) {
            // Only the numeric errorCode is passed on, and the text in errorMsg is not forwarded.
            this.callback.onChapterUnlock(userId, bookId, total, success, errorCode);
        }
    }

    /**
     * @see PurchaseEventListener#onPurchaseHint(int, boolean, String)
     */
    @Override
    public void onFailure(int bookId, boolean prepare, String msg) {
        if (this.callback != null) {
            this.callback.onPurchaseHint(bookId, prepare, msg);
        }
    }

    /**
     * Status updates from the manager are accepted but ignored.
     */
    @Override
    public void onStatus(int val) {

    }

    /**
     * @param bookId bookId
     * @param bookType bookType
     * @param totalChapters totalChapters
     */
    public void prepareOffline(int bookId, String bookType, int totalChapters) {
        // The user id is read from OfferWallSession at call time, so it follows any id the
        // purchase flow stored earlier.
        OfflineBookManager.companion.getInstance().notifyChaptersReady(
                bookId,
                OfferWallSession.Companion.getInstance().getUserId(),
                bookType, totalChapters);
    }

    /**
     * download chapters
     * @param bookId bookId
     * @param chapters chapters
     * @param bookType bookType
     * @param totalChapters totalChapters
     */
    public void downloadChapters(int bookId, List<RBookChapter> chapters,
                                 String bookType, int totalChapters) {
        OfflineBookManager.companion.getInstance().
                downloadChaptersAndNotify(bookId,
                        OfferWallSession.Companion.getInstance().getUserId(),
                        chapters, bookType, totalChapters);
    }

    /**
     * purchase chapters
     * @param bookId bookId
     * @param totalChapters totalChapters
     * @param chapters chapters
     * @param bookType bookType
     * @param bookSource bookSource
     */
    public void purchaseChapters(int bookId, int totalChapters,
                                 List<RBookChapter> chapters,
                                 List<RBookChapter> filterChapters,
                                 String bookType,
                                 int bookSource,
                                 int autoPurchase,
                                 List<Integer> batchs) {
        NOfflineBookPurchase offlineRecord = new NOfflineBookPurchase(
                "",
                bookId,
                OfferWallSession.Companion.getInstance().getUserId(),
                null,
                totalChapters,
                System.currentTimeMillis()
        );
        // The ids returned here are what the request buys and what the reports count as
        // chapterList.size().
        final List<Integer> chapterList = offlineRecord.updateChapterIds(chapters);
        // If there are no chapters to purchase, prepare the offline book and return
        if (chapterList.isEmpty()) {
            // With no ids to buy no network call is made: the listener gets success false with an
            // empty message, and the manager is told the chapters are ready.
            if (this.callback != null) {
                this.callback.onOfflinePurchase(offlineRecord, false, "");
            }
            this.prepareOffline(bookId, bookType, bookSource);
            return;
        }

        final UnlockRequest request = new UnlockRequest(
                offlineRecord.getBookBid(),
                chapterList,
                batchs,
                offlineRecord.getTotalRCoins(),
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                32,
                null
        );
        // Opens the "offline_purchase" timing that each outcome below closes with trackEnd.
        ApiTracker.INSTANCE.trackBegin("offline_purchase");
        OfflineEventReporter.instance
                .reportDownloadPage("purchase_start",
                                "", bookType == null ? "" : bookType, bookId, bookSource, totalChapters,
                            0, autoPurchase,
                    null, null, chapterList.size(),
                        0, null, null,
                        null);
        // Taken after the start report, so trackEnd measures only the network round trip plus
        // handling.
        final long startTime = System.currentTimeMillis();
        // No observeOn is applied here, so the listener calls below run on whatever thread the
        // response is emitted on, not necessarily the main thread.
        subscription = BookApiRepository.INSTANCE
                .purchaseOfflineBook(request)
                .map(it -> {
                    // Runs before the subscriber, so on error code 0 both chapter lists are
                    // already flagged as purchased when the listener hears of success.
                    if (it.getErrorCode() == 0) {
                        markPurchasedChapters(chapters, filterChapters);
                    }
                    return it;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // A response counts as success only if it is non-null and its error code is
                    // exactly 0.
                    boolean success = response != null && response.getErrorCode() == 0;
                    if (success) {
                        ApiTracker.INSTANCE.trackEnd("offline_purchase",
                                "", true, System.currentTimeMillis() - startTime,
                                0, "", response.getRespTime(),
                                false, 0);
                        OfflineEventReporter.instance
                                .reportDownloadPage("purchase_end",
                                        "", bookType == null ? "" : bookType, bookId, bookSource, totalChapters,
                                        0, autoPurchase,
                                        "success", null, chapterList.size(),
                                        0, null, chapterList, batchs);
                        // A non-empty user id from the server replaces the id in the record, the
                        // session and FreeAdManager, so the download calls below use the new id.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUserId())) {
                            offlineRecord.setUserId(response.getData().getUserId());
                            OfferWallSession.Companion.getInstance().setUserId(response.getData().getUserId());
                            FreeAdManager.Companion.getInstance().setUserId(
                                response.getData().getUserId()
                            );
                        }
                        // When data or a field is missing, the order id becomes null and both
                        // balances are saved as 0.
                        offlineRecord.setPurchaseOrderId(response.getData() == null || response.getData().getRecordId() == null ? null : response.getData().getRecordId().toString());
                        RCoinManager.Companion.get().saveRcoinBalance(response.getData() == null || response.getData().getBalance() == null ? 0 : response.getData().getBalance());
                        RCoinManager.Companion.get().setStarBalance(response.getData() == null || response.getData().getStarBalance() == null ? 0 : response.getData().getStarBalance());
                        RCoinManager.Companion.get().setPageName(response.getData() == null ? null : response.getData().getStarBalanceTip());

                        if (this.callback != null) {
                            this.callback.onOfflinePurchase(offlineRecord, true, "");
                        }
                        // Both calls use the record's user id, which may have just been replaced
                        // by the server's.
                        OfflineBookManager.companion.getInstance().downloadChapters(offlineRecord.getBookBid(), offlineRecord.getUserId(), chapters);
                        OfflineBookManager.companion.getInstance().purchaseChapters(offlineRecord.getUserId(), offlineRecord, chapters, bookType, bookSource);
                    } else {
                        if (this.callback != null) {
                            this.callback.onOfflinePurchase(offlineRecord, false, "");
                        }

                        ApiTracker.INSTANCE.trackEnd("offline_purchase",
                                "", false, System.currentTimeMillis() - startTime,
                                response == null ? -1 : response.getErrorCode(), response.getMessage(), response.getRespTime(),
                                false, 0);
                        OfflineEventReporter.instance
                                .reportDownloadPage("purchase_end",
                                        "", bookType == null ? "" : bookType, bookId, bookSource, totalChapters,
                                        0, autoPurchase,
                                        "failed", String.valueOf(response == null ? -1 : response.getErrorCode()),
                                chapterList.size(), 0,
                                        null, chapterList, batchs);
                    }
                }, e -> {
                    // An error whose code is 40105 shows the localized "rcoins not enough"
                    // message, and any other error gives the listener an empty message.
                    int errCode = ApiTracker.INSTANCE.getErrorCode3(e);
                    String errMsg = e.getMessage() == null ? "" : e.getMessage();
                    if (this.callback != null) {
                        this.callback.onOfflinePurchase(
                            offlineRecord, false,
                            errCode == 40105 ? AppContextHolder.Companion.getContext().getString(R.string.offline_payment_failed_rcoins_not_enough) : "");
                    }
                    ApiTracker.INSTANCE.trackEnd("offline_purchase",
                            "", false, System.currentTimeMillis() - startTime,
                            errCode, errMsg, ApiTracker.INSTANCE.getResponseTime(e),
                            false, 0);
                    // Unlike the error-response branch, this report carries the exception message
                    // where that branch puts the error code.
                    OfflineEventReporter.instance
                            .reportDownloadPage("purchase_end",
                                    "", bookType == null ? "" : bookType, bookId, bookSource, totalChapters,
                                    0, autoPurchase,
                                    "failed", errMsg, chapterList.size(),
                                    0, null, chapterList, batchs);
                });
    }

    /**
     * 标记已解锁章节
     */
    private void markPurchasedChapters(List<RBookChapter> unPurchaseChapters,
                                       List<RBookChapter> richChapters) {
        // If either list is null, nothing is flagged.
        if (unPurchaseChapters == null) {
            return;
        }
        if (richChapters == null) {
            return;
        }
        // For each chapter in the first list, the first chapter in the second list with the same
        // id is found, and both are set to 1. Because of the break, later duplicates of that id in
        // the second list stay unflagged, and chapters with no match are left unchanged.
        for (RBookChapter chapter : unPurchaseChapters) {
            for (RBookChapter rBookChapter : richChapters) {
                if (rBookChapter.getChapterId() == chapter.getChapterId()) {
                    rBookChapter.setIsOfflinePurchased(1);
                    chapter.setIsOfflinePurchased(1);
                    break;
                }
            }
        }
    }

    /**
     * @param bookId bookId
     * @return List<RBookChapter>
     */
    public List<RBookChapter> getChapters(int bookId) {
        // Reads the chapters for whichever user id the session holds now.
        return OfflineBookManager.companion.getInstance().getChapters(bookId, OfferWallSession.Companion.getInstance().getUserId());
    }

    /**
     * Call this to unregister and release resources
     */
    public void detach() {
        // Unregisters first so the manager sends no more events, then drops the listener and
        // disposes any request still in flight.
        OfflineBookManager.companion.getInstance().removeListener(this);
        this.callback = null;
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
        this.subscription = null;
    }
}
