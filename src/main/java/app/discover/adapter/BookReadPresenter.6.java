package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import kotlin.Lazy;
import kotlin.jvm.internal.Ref;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import org.aspectj.lang.JoinPoint;

// Purchase, privilege, task reward and check-in handling of the reader presenter: each
// sends its request, then reports the outcome to the tracker and updates the view and the
// local coin and task state when the response arrives.
public final class BookReadPresenter {
    private static final JoinPoint.StaticPart chapterPageJoinPoint = null;
    private final ReaderPresenter view;
    private final Lazy bookRepo;

    /**
     * Failure path of a chapter unlock: it is tracked under "unlock_pay_chapter" with the error
     * code and response time taken from the throwable. Then the pending Disposable is released
     * from the view.
     */
    private static final void onUnlockChapterError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.instance;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        // The tracker needs a non-null message, so an exception without one is reported as an
        // empty string.
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "unlock_pay_chapter", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void purchaseRCoins(int chapterId, NPPurchaseSkuRCoins purchaseSku, int row, String bookIdStr, String chapterIdStr, String returnSource) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        RCoinsRequest request = new RCoinsRequest(CampaignStore.RequestDefaultsInstance.get(), null, null, null, "rcoin", null, null, Integer.valueOf(chapterId), null, purchaseSku.getPriceId(), purchaseSku.getPayType(), null, bookIdStr, chapterIdStr, purchaseSku.getSkuId(), null, 35182, null);
        // The start event is reported before trackBegin and before the request is sent. A missing
        // price is reported as 0 cents.
        PurchaseReporter.reportPurchase$default(PurchaseReporter.instance, "purchase_api_start", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, null, null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPriceCents() == null ? 0 : purchaseSku.getPriceCents().intValue(), purchaseSku.getCampaignId(), 48648, null);
        ApiTracker.instance.trackBegin("purchase_rcoins");
        long startTime = System.currentTimeMillis();
        // The sku carries the book id as order id and the chapter id as flow id, so every record
        // saved by saveCoins later in this flow includes them.
        purchaseSku.setOrderId(bookIdStr);
        purchaseSku.setFlowId(chapterIdStr);
        // The Disposable is kept in a Ref holder so the callbacks, which are lambdas and can only
        // capture effectively final locals, can read it and pass it to removeDisposable.
        disposable.element = BookApiRepository.INSTANCE.purchaseRCoins(request)
                .map(response -> applyPurchaseResult(purchaseSku, response))
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(response -> onPurchaseResponse(startTime, this, purchaseSku, bookIdStr, chapterIdStr, chapterId, row, returnSource, disposable, response),
                        throwable -> onPurchaseError(startTime, this, purchaseSku, bookIdStr, chapterIdStr, chapterId, row, returnSource, disposable, throwable));
        // The view owns the pending request so it can dispose it. When the view is null the
        // request still runs, but nothing can cancel it.
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Runs inside map, before the scheduler transformer, so the sku record is saved before
     * onPurchaseResponse runs. Both branches store the response's flowId as the balance and the
     * finish time. Only error code 0 is saved as success.
     */
    private static final ApiResponse applyPurchaseResult(NPPurchaseSkuRCoins purchaseSku, ApiResponse it) {
        if (it.getErrorCode() == 0) {
            UserBalance data = (UserBalance) it.getData();
            purchaseSku.setBalance(data == null ? null : data.getFlowId());
            purchaseSku.setSuccess(true);
            purchaseSku.setFinishTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        } else {
            UserBalance data2 = (UserBalance) it.getData();
            purchaseSku.setBalance(data2 == null ? null : data2.getFlowId());
            purchaseSku.setSuccess(false);
            purchaseSku.setFinishTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        }
        return it;
    }

    private static final void onPurchaseResponse(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins purchaseSku, String bookIdStr, String chapterIdStr, int chapterId, int row, String returnSource, Ref.ObjectRef disposable, ApiResponse response) {
        // Error code 40117 counts as success here, next to 0: it is tracked and reported as
        // "success", balances are updated and the view gets onPurchaseComplete(true, ...).
        // applyPurchaseResult has already saved the sku with success false for that code, because
        // it only checks for 0.
        if ((response != null && response.getErrorCode() == 0) || (response != null && response.getErrorCode() == 40117)) {
            ApiTracker.trackEnd$default(ApiTracker.instance, "purchase_rcoins", "", true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
            PurchaseReporter.reportPurchase$default(PurchaseReporter.instance, "purchase_api_end", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, "success", null, 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPriceCents() == null ? 0 : purchaseSku.getPriceCents().intValue(), purchaseSku.getCampaignId(), 48136, null);
            // Coin and star balances are saved only when the response has data and the field is
            // non-null. Otherwise the stored values are left as they were.
            UserBalance data = (UserBalance) response.getData();
            if (data != null) {
                Integer balance = data.getBalance();
                if (balance != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(balance.intValue());
                }
            }
            UserBalance data2 = (UserBalance) response.getData();
            if (data2 != null) {
                Integer starBalance = data2.getStarBalance();
                if (starBalance != null) {
                    RCoinManager.Companion.get().setStarBalance(starBalance.intValue());
                }
            }
            // The star balance tip is handed to setPageName and becomes null when the response has
            // no data.
            RCoinManager.Companion.get().setPageName(((UserBalance) response.getData()) == null ? null : ((UserBalance) response.getData()).getStarBalanceTip());
            ReaderPresenter it2 = presenter.view;
            if (it2 != null) {
                it2.onPurchaseComplete(true, purchaseSku, bookIdStr, chapterIdStr, (UserBalance) response.getData(), returnSource);
            }
        } else {
            ApiTracker apiTracker = ApiTracker.instance;
            long duration = System.currentTimeMillis() - startTime;
            // -1 stands in for a missing response, both in the tracker and in the reported error
            // string below.
            int errorCode = response == null ? -1 : response.getErrorCode();
            String message = "";
            if (response != null) {
                message = response.getMessage();
                if (message == null) {
                    message = "";
                }
            }
            ApiTracker.trackEnd$default(apiTracker, "purchase_rcoins", "", false, duration, errorCode, message, response.getRespTime(), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
            PurchaseReporter it3 = PurchaseReporter.instance;
            String skuId = purchaseSku.getSkuId();
            String skuType = purchaseSku.getSkuType();
            String valueOf = String.valueOf(response == null ? -1 : response.getErrorCode());
            String currency = purchaseSku.getCurrency();
            Integer priceCents = purchaseSku.getPriceCents();
            // The mask passed here (47112) differs from the success call (48136) because the
            // "failed" status and the error code string are supplied explicitly.
            PurchaseReporter.reportPurchase$default(it3, "purchase_api_end", "rcoins_popup", skuId, null, skuType, bookIdStr, chapterIdStr, chapterId, row, "failed", valueOf, 0, 0, 0, currency, 0, priceCents == null ? 0 : priceCents.intValue(), purchaseSku.getCampaignId(), 47112, null);
            UserBalance data3 = (UserBalance) response.getData();
            purchaseSku.setBalance(data3 == null ? null : data3.getFlowId());
            purchaseSku.setSuccess(false);
            purchaseSku.setFinishTime(System.currentTimeMillis());
            PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onPurchaseComplete(false, purchaseSku, bookIdStr, chapterIdStr, null, returnSource);
            }
        }
        // Runs after either branch, so the Disposable is released from the view whatever the
        // outcome.
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onPurchaseError(long startTime, BookReadPresenter presenter, NPPurchaseSkuRCoins purchaseSku, String bookIdStr, String chapterIdStr, int chapterId, int row, String returnSource, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.instance;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "purchase_rcoins", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        PurchaseReporter.reportPurchase$default(PurchaseReporter.instance, "purchase_api_end", "rcoins_popup", purchaseSku.getSkuId(), null, purchaseSku.getSkuType(), bookIdStr, chapterIdStr, chapterId, row, "failed", String.valueOf(ApiTracker.instance.getErrorCode3(throwable)), 0, 0, 0, purchaseSku.getCurrency(), 0, purchaseSku.getPriceCents() == null ? 0 : purchaseSku.getPriceCents().intValue(), purchaseSku.getCampaignId(), 47112, null);
        // A thrown error has no response body to take a flowId from, so the saved record gets a
        // balance of 0.
        purchaseSku.setBalance(Long.valueOf(0L));
        purchaseSku.setSuccess(false);
        purchaseSku.setFinishTime(System.currentTimeMillis());
        PurchaseSkuRCoinsStore.saveCoins(purchaseSku);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.onPurchaseComplete(false, purchaseSku, bookIdStr, chapterIdStr, null, returnSource);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void buyPrivilegeChapter(int chapterId, Integer source) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        NPSerialPrivilegeRequest request = new NPSerialPrivilegeRequest(chapterId, source, CampaignStore.RequestDefaultsInstance.get(), null, 8, null);
        ApiTracker.instance.trackBegin("privilege_chapter");
        long startTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.unlockSerialPrivilege(request)
                .compose(RxSchedulers.INSTANCE.transformer())
                .subscribe(response -> onPrivilegeResponse(this, request, startTime, disposable, response),
                        throwable -> onPrivilegeError(startTime, this, disposable, throwable));
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onPrivilegeResponse(BookReadPresenter presenter, NPSerialPrivilegeRequest request, long startTime, Ref.ObjectRef disposable, ApiResponse response) {
        int errorCode = response.getErrorCode();
        if (errorCode == 0) {
            ReaderPresenter it = presenter.view;
            if (it != null) {
                it.onCoinsUpdated((NPPrivilegeResponse) response.getData());
            }
            // Only a successful unlock saves the coin balance, and only when the response includes
            // one.
            NPPrivilegeResponse data = (NPPrivilegeResponse) response.getData();
            if (data != null) {
                Integer balance = data.getBalance();
                if (balance != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(balance.intValue());
                }
            }
        } else if (errorCode != 40115 && errorCode != 40116) {
            ReaderPresenter it2 = presenter.view;
            if (it2 != null) {
                it2.onCoinsUpdated(null);
            }
        }
        // Every response, including nonzero error codes, is tracked as a success with code 0. Only
        // a thrown error reaches trackEnd with success false.
        ApiTracker.trackEnd$default(ApiTracker.instance, "privilege_chapter", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onPrivilegeError(long startTime, BookReadPresenter presenter, Ref.ObjectRef disposable, Throwable throwable) {
        ApiTracker apiTracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.instance;
        int errorCode = apiTracker2.getErrorCode3(throwable);
        String message = throwable.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "privilege_chapter", "", false, duration, errorCode, message, apiTracker2.getResponseTime(throwable), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.onCoinsUpdated(null);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    public final void handleTaskItem(String taskName, Integer videoReward, RTaskInfoItem taskItem) {
        // Check-in is chosen by task name alone. TextUtils.equals accepts a null taskName, which
        // then falls through to claimTaskReward.
        if (TextUtils.equals(taskName, TaskItem.TASK_ITEM_CHECK_IN.getTaskName())) {
            checkInEveryDay(taskName, taskItem);
        } else {
            claimTaskReward(taskName, videoReward, taskItem);
        }
    }

    private final void claimTaskReward(String taskName, Integer videoReward, RTaskInfoItem taskItem) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // When taskItem is null the bonus defaults to 1. The task name is sent, unlike the
        // check-in request.
        TaskRewardsCommon taskRewardsCommon = new TaskRewardsCommon(CampaignStore.RequestDefaultsInstance.get(), null, taskName, 1, 0, taskItem == null ? 1 : taskItem.getBonus(), null, null, 210, null);
        // Only a positive video reward overrides the amount. Null, zero or a negative value leaves
        // the request as built.
        if (videoReward != null) {
            int it = videoReward;
            if (it > 0) {
                taskRewardsCommon.setSpecialRewardAmount(it);
            }
        }
        ApiTracker.instance.trackBegin("claim_task_reward");
        TaskRewardsCommon taskRewardsCommon2 = taskRewardsCommon;
        final long startTime = System.currentTimeMillis();
        // Subscribes on the IO scheduler and observes on the main thread, so onClaimTaskResponse
        // and onClaimTaskError touch the view on the main thread.
        Observable subscribeOn = BookApiRepository.INSTANCE.claimTaskReward(taskRewardsCommon).subscribeOn(Schedulers.io());
        Observable observable2 = subscribeOn.observeOn(AndroidSchedulers.mainThread());
        // The request object is passed on so its toString() can be attached to the tracker's end
        // event.
        Consumer<ApiResponse> onNext = response -> onClaimTaskResponse(taskRewardsCommon2, startTime, this, taskItem, taskName, disposable, response);
        Consumer<Throwable> onError = error -> onClaimTaskError(startTime, this, videoReward, taskItem, disposable, error);
        disposable.element = observable2.subscribe(onNext, onError);
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onClaimTaskResponse(TaskRewardsCommon request, long startTime, BookReadPresenter presenter, RTaskInfoItem taskItem, String taskName, Ref.ObjectRef disposable, ApiResponse response) {
        // Tracked as a success with code 0 before the error code is checked. A nonzero code still
        // goes to the else branch below for the task state and the view.
        ApiTracker.trackEnd$default(ApiTracker.instance, "claim_task_reward", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        if (response != null && response.getErrorCode() == 0) {
            if (taskItem != null) {
                taskItem.setClaimed(true);
            }
            RCoinManager.Companion.get().updateTaskProgress(true, taskName);
            RecommendCache.Companion.get().clearChapterTask(taskName);
            RCoinManager manager = RCoinManager.Companion.get();
            // A response without data saves a balance of 0. The star balance below is only written
            // when data is present.
            int balance = response.getData() == null ? 0 : ((TaskRewards) response.getData()).getBalance();
            manager.saveRcoinBalance(balance);
            if (response.getData() != null) {
                int starBalance = ((TaskRewards) response.getData()).getStarBalance();
                RCoinManager.Companion.get().setStarBalance(starBalance);
            }
            RCoinManager.Companion.get().setPageName(((TaskRewards) response.getData()) == null ? null : ((TaskRewards) response.getData()).getStarBalanceTip());
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onTaskClaimed((TaskRewards) response.getData(), taskItem);
            }
            // Claiming "start_book_v2" also marks the start-book promo task as done. Any other
            // task name, or a null taskItem, skips this.
            if (TextUtils.equals(taskItem == null ? null : taskItem.getTaskName(), "start_book_v2")) {
                PromoHelper.instance.markTaskDone("KEY_START_BOOK_TASK_COMPLETE");
            }
        } else {
            // A failed claim still updates task progress, with false, so the local state records
            // the attempt.
            RCoinManager.Companion.get().updateTaskProgress(false, taskName);
            ReaderPresenter readerPresenter2 = presenter.view;
            if (readerPresenter2 != null) {
                readerPresenter2.onTaskClaimed(null, taskItem);
            }
        }
        ReaderPresenter readerPresenter3 = presenter.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }

    private static final void onClaimTaskError(long startTime, BookReadPresenter presenter, Integer videoReward, RTaskInfoItem taskItem, Ref.ObjectRef disposable, Throwable error) {
        ApiTracker apiTracker = ApiTracker.instance;
        long duration = System.currentTimeMillis() - startTime;
        ApiTracker apiTracker2 = ApiTracker.instance;
        int errorCode = apiTracker2.getErrorCode3(error);
        String message = error.getMessage();
        if (message == null) {
            message = "";
        }
        ApiTracker.trackEnd$default(apiTracker, "claim_task_reward", "", false, duration, errorCode, message, apiTracker2.getResponseTime(error), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        // The toast is shown only for claims that carried a positive video reward. Plain task
        // claims fail silently apart from the view callback.
        if ((videoReward != null ? videoReward.intValue() : 0) > 0) {
            MessageToaster instance = MessageToaster.instance;
            Context context = AppContextHolder.instance.getContext();
            String string = AppContextHolder.instance.getContext().getString(R.string.offer_wall_1);
            MessageToaster.showPositionedToast$default(instance, context, string, null, 0, 0, 24, null);
        }
        ReaderPresenter readerPresenter = presenter.view;
        if (readerPresenter != null) {
            readerPresenter.onTaskClaimed(null, taskItem);
        }
        ReaderPresenter readerPresenter2 = presenter.view;
        if (readerPresenter2 != null) {
            readerPresenter2.removeDisposable((Disposable) disposable.element);
        }
    }

    private final void checkInEveryDay(String taskName, RTaskInfoItem taskItem) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The check-in request carries no task name and a bonus of 0. taskName is used only
        // locally, for progress tracking.
        TaskRewardsCommon taskRewardsCommon = new TaskRewardsCommon(CampaignStore.RequestDefaultsInstance.get(), null, null, 1, 0, 0, null, null, 246, null);
        ApiTracker.instance.trackBegin("check_in_every_day");
        TaskRewardsCommon taskRewardsCommon2 = taskRewardsCommon;
        final long startTime = System.currentTimeMillis();
        Observable subscribeOn = BookApiRepository.INSTANCE.submitCheckIn(taskRewardsCommon).subscribeOn(Schedulers.io());
        Observable observable2 = subscribeOn.observeOn(AndroidSchedulers.mainThread());
        Consumer<ApiResponse> onNext = response -> onCheckInResponse(taskRewardsCommon2, startTime, this, taskName, taskItem, disposable, response);
        Consumer<Throwable> onError = error -> onCheckInError(taskRewardsCommon2, startTime, this, taskItem, disposable, error);
        disposable.element = observable2.subscribe(onNext, onError);
        ReaderPresenter readerPresenter = this.view;
        if (readerPresenter != null) {
            readerPresenter.addDisposable((Disposable) disposable.element);
        }
    }

    private static final void onCheckInResponse(TaskRewardsCommon request, long startTime, BookReadPresenter presenter, String taskName, RTaskInfoItem taskItem, Ref.ObjectRef disposable, ApiResponse response) {
        ApiTracker.trackEnd$default(ApiTracker.instance, "check_in_every_day", request.toString(), true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), presenter.view == null ? false : presenter.view.isAdsFree(), 0L, 256, null);
        if (response != null && response.getErrorCode() == 0) {
            // Unlike a task claim, check-in does not mark taskItem as claimed or clear the chapter
            // task cache. It only updates progress, balances and the view.
            RCoinManager.Companion.get().updateTaskProgress(true, taskName);
            RCoinManager manager = RCoinManager.Companion.get();
            int balance = response.getData() == null ? 0 : ((TaskRewards) response.getData()).getBalance();
            manager.saveRcoinBalance(balance);
            if (response.getData() != null) {
                int starBalance = ((TaskRewards) response.getData()).getStarBalance();
                RCoinManager.Companion.get().setStarBalance(starBalance);
            }
            RCoinManager.Companion.get().setPageName(((TaskRewards) response.getData()) == null ? null : ((TaskRewards) response.getData()).getStarBalanceTip());
            ReaderPresenter readerPresenter = presenter.view;
            if (readerPresenter != null) {
                readerPresenter.onTaskClaimed((TaskRewards) response.getData(), taskItem);
            }
        } else {
            RCoinManager.Companion.get().updateTaskProgress(false, taskName);
            ReaderPresenter readerPresenter2 = presenter.view;
            if (readerPresenter2 != null) {
                readerPresenter2.onTaskClaimed(null, taskItem);
            }
        }
        ReaderPresenter readerPresenter3 = presenter.view;
        if (readerPresenter3 != null) {
            readerPresenter3.removeDisposable((Disposable) disposable.element);
        }
    }
}
