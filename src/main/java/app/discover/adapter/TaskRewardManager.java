/*
 * Runs the reward-coin purchase, daily check-in, task-reward claim, task-list and balance network
 * calls, and feeds their results into the shared RCoinManager singleton and an optional presenter.
 * Each call follows the same path: it builds a request around CampaignStore's campaign info,
 * starts an ApiTracker timer, subscribes to a BookApiRepository stream, closes the timer in the
 * success or error callback, stores balances, and notifies the presenter. The presenter is the
 * only per-instance state; each subscription is handed to it with addDisposable and removed from
 * it when a callback finishes. fetchTaskList also starts a balance fetch, then passes the returned
 * tasks to updateTaskStatuses, which sets completion flags before storing the list.
 */
package app.discover.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * 任务相关事务聚合管理器：
 * - 积分(rcoins)购买
 * - 任务执行（签到、领取奖励等）
 * - 任务列表拉取与状态同步
 */
public final class TaskRewardManager {

    /**
     * Nullable presenter checked at every use; when it is null, requests still run and
     * RCoinManager and PurchaseSkuRCoinsStore are still updated, but no result callbacks,
     * cancelPurchase calls or disposable tracking happen.
     */
    private final RCoinPurchasePresenter view;

    /**
     * The presenter may be null, so this manager can be used purely to keep RCoinManager and the
     * stores up to date.
     */
    public TaskRewardManager(@Nullable RCoinPurchasePresenter view) {
        this.view = view;
    }

    /**
     * 购买积分 SKU
     */
    public void purchaseRcoins(int originSource,
                               @NonNull NPPurchaseSkuRCoins purchaseSkuRCoins,
                               int type,
                               String fvn,
                               String chapterVn) {
        // One-element array so the callbacks, which are built before subscribe returns its
        // Disposable, can still read that Disposable later and remove it from the presenter; a
        // plain local would have to be assigned before the lambdas capture it.
        Disposable[] disposableRef = new Disposable[1];
        // Request carries campaign info, the "rcoin" marker, the origin source, the SKU's coin and
        // star counts, fvn, chapter and SKU id; the other positions are null and the trailing
        // numeric argument is passed as is.
        RCoinsRequest request = new RCoinsRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null,
                null,
                "rcoin",
                null,
                null,
                originSource,
                null,
                purchaseSkuRCoins.getCoinCount(),
                purchaseSkuRCoins.getStarCount(),
                null,
                fvn,
                chapterVn,
                purchaseSkuRCoins.getSkuId(),
                null,
                35182,
                null
        );

        // Start event sent before the request; null coin or bonus counts on the SKU are reported
        // as 0, so the report never receives a null count.
        PurchaseReporter.reportPurchase(
                PurchaseReporter.instance,
                "purchase_api_start",
                "rcoins_popup",
                purchaseSkuRCoins.getSkuId(),
                null,
                purchaseSkuRCoins.getSkuName(),
                fvn,
                chapterVn,
                originSource,
                type,
                null,
                null,
                0,
                0,
                0,
                purchaseSkuRCoins.getPriceText(),
                0,
                purchaseSkuRCoins.getCoinCount() == null ? 0 : purchaseSkuRCoins.getCoinCount(),
                purchaseSkuRCoins.getBonusCoins() == null ? 0 : purchaseSkuRCoins.getBonusCoins(),
                48648,
                null
        );

        // The same "purchase_rcoins" key is closed by trackEnd on every outcome, and the duration
        // is now minus startTime, for example start 1000 and end 1350 give 350 ms.
        ApiTracker.INSTANCE.trackBegin("purchase_rcoins");
        long startTime = System.currentTimeMillis();
        // fvn and chapterVn are written onto the SKU before the request so that every record later
        // saved through PurchaseSkuRCoinsStore carries them.
        purchaseSkuRCoins.setFvn(fvn);
        purchaseSkuRCoins.setChapterVn(chapterVn);
        String finalFvn = fvn;
        String finalChapterVn = chapterVn;
        // map runs before the response reaches subscribe: it copies the flow id from the response
        // data (null when data is null), sets the success flag and update time, saves the SKU, and
        // passes the response through unchanged.
        disposableRef[0] = BookApiRepository.INSTANCE.purchaseRCoins(request)
                .map(r -> {
                    // 40117 也按购买成功处理
                    if (r.getErrorCode() == 0 || r.getErrorCode() == 40117) {
                        // Both branches save the SKU the same way; only the success flag differs.
                        UserBalance resp = r.getData();
                        purchaseSkuRCoins.setFlowId(resp == null ? null : resp.getFlowId());
                        purchaseSkuRCoins.setSuccess(true);
                        purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                        PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                    } else {
                        UserBalance resp = r.getData();
                        purchaseSkuRCoins.setFlowId(resp == null ? null : resp.getFlowId());
                        purchaseSkuRCoins.setSuccess(false);
                        purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                        PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                    }
                    return r;
                })
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(resp -> {
                    // Only error code 0 is handled as success here; any other code, or a null
                    // response, takes the else branch.
                    if (resp != null && resp.getErrorCode() == 0) {
                        // Elapsed time, response time and whether the presenter is detached are
                        // logged; the remaining trailing arguments are passed as is.
                        ApiTracker.trackEnd$default(
                                ApiTracker.INSTANCE,
                                "purchase_rcoins",
                                "",
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                "",
                                resp.getRespTime(),
                                view != null && view.isDetached(),
                                0L,
                                256,
                                null
                        );
                        // End event with "success"; the counts are null-guarded as in the start
                        // report.
                        PurchaseReporter.reportPurchase(
                                PurchaseReporter.instance,
                                "purchase_api_end",
                                "rcoins_popup",
                                purchaseSkuRCoins.getSkuId(),
                                null,
                                purchaseSkuRCoins.getSkuName(),
                                fvn,
                                chapterVn,
                                originSource,
                                type,
                                "success",
                                null,
                                0,
                                0,
                                0,
                                purchaseSkuRCoins.getPriceText(),
                                0,
                                purchaseSkuRCoins.getCoinCount() == null ? 0 : purchaseSkuRCoins.getCoinCount(),
                                purchaseSkuRCoins.getBonusCoins() == null ? 0 : purchaseSkuRCoins.getBonusCoins(),
                                48136,
                                null
                        );
                        // Balance and star balance are saved only when present, so a missing field
                        // leaves the stored value unchanged, while the page name is always set and
                        // becomes null when data is null.
                        UserBalance balance = resp.getData();
                        if (balance != null && balance.getBalance() != null) {
                            RCoinManager.Companion.get().saveRcoinBalance(balance.getBalance());
                        }
                        if (balance != null && balance.getStarBalance() != null) {
                            RCoinManager.Companion.get().setStarBalance(balance.getStarBalance());
                        }
                        RCoinManager.Companion.get().setPageName(balance == null ? null : balance.getStarBalanceTip());
                        // The presenter receives the response data together with the fvn and
                        // chapter the purchase was made for.
                        if (view != null) {
                            view.onPurchaseResult(true, purchaseSkuRCoins, finalFvn, resp.getData(), finalChapterVn);
                        }
                    } else {
                        // With no response the error code is logged as -1, and a null message is
                        // logged as an empty string.
                        ApiTracker.trackEnd$default(
                                ApiTracker.INSTANCE,
                                "purchase_rcoins",
                                "",
                                false,
                                System.currentTimeMillis() - startTime,
                                resp == null ? -1 : resp.getErrorCode(),
                                resp == null || resp.getMessage() == null ? "" : resp.getMessage(),
                                resp.getRespTime(),
                                view != null && view.isDetached(),
                                0L,
                                256,
                                null
                        );
                        // Failure event carries the error code as text, "-1" when the response is
                        // null.
                        PurchaseReporter.reportPurchase(
                                PurchaseReporter.instance,
                                "purchase_api_end",
                                "rcoins_popup",
                                purchaseSkuRCoins.getSkuId(),
                                null,
                                purchaseSkuRCoins.getSkuName(),
                                fvn,
                                chapterVn,
                                originSource,
                                type,
                                "failed",
                                resp == null ? String.valueOf(-1) : String.valueOf(resp.getErrorCode()),
                                0,
                                0,
                                0,
                                purchaseSkuRCoins.getPriceText(),
                                0,
                                purchaseSkuRCoins.getCoinCount() == null ? 0 : purchaseSkuRCoins.getCoinCount(),
                                purchaseSkuRCoins.getBonusCoins() == null ? 0 : purchaseSkuRCoins.getBonusCoins(),
                                47112,
                                null
                        );
                        // The SKU is saved again with success false, replacing whatever map stored
                        // for this response.
                        UserBalance balance = resp.getData();
                        purchaseSkuRCoins.setFlowId(balance == null ? null : balance.getFlowId());
                        purchaseSkuRCoins.setSuccess(false);
                        purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                        PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                        // On failure the presenter gets null instead of balance data.
                        if (view != null) {
                            view.onPurchaseResult(false, purchaseSkuRCoins, finalFvn, null, finalChapterVn);
                        }
                    }
                    // Once the result is handled the finished subscription is dropped from the
                    // presenter.
                    if (view != null) view.removeDisposable(disposableRef[0]);
                }, e -> {
                    // On a thrown error the code and response time come from ApiTracker's helpers
                    // for the throwable, not from a response body.
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "purchase_rcoins", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(e), e.getMessage() == null ? "" : e.getMessage(), ApiTracker.INSTANCE.getResponseTime(e), view != null && view.isDetached(), 0L, 256, null);
                    // Failure event uses the same error code that trackEnd logged.
                    PurchaseReporter.reportPurchase(
                            PurchaseReporter.instance,
                            "purchase_api_end",
                            "rcoins_popup",
                            purchaseSkuRCoins.getSkuId(),
                            null,
                            purchaseSkuRCoins.getSkuName(),
                            fvn,
                            chapterVn,
                            originSource,
                            type,
                            "failed",
                            String.valueOf(ApiTracker.INSTANCE.getErrorCode3(e)),
                            0,
                            0,
                            0,
                            purchaseSkuRCoins.getPriceText(),
                            0,
                            purchaseSkuRCoins.getCoinCount() == null ? 0 : purchaseSkuRCoins.getCoinCount(),
                            purchaseSkuRCoins.getBonusCoins() == null ? 0 : purchaseSkuRCoins.getBonusCoins(),
                            47112,
                            null
                    );
                    // On a thrown error there is no response, so the flow id is set to 0 rather
                    // than taken from data.
                    purchaseSkuRCoins.setFlowId(0L);
                    // The record is persisted as a failure so the stored SKU reflects the last
                    // attempt.
                    purchaseSkuRCoins.setSuccess(false);
                    purchaseSkuRCoins.setUpdateTime(System.currentTimeMillis());
                    PurchaseSkuRCoinsStore.saveCoins(purchaseSkuRCoins);
                    // Presenter is told of the failure and the subscription is removed in one null
                    // check.
                    if (view != null) {
                        view.onPurchaseResult(false, purchaseSkuRCoins, finalFvn, null, finalChapterVn);
                        view.removeDisposable(disposableRef[0]);
                    }
                });
        // The subscription is registered only after subscribe has returned it, so the presenter
        // holds it until one of the callbacks removes it.
        if (view != null) view.addDisposable(disposableRef[0]);
    }

    /**
     * 任务操作入口：签到或领取任务奖励
     */
    public void onTaskAction(@Nullable String taskName) {
        // TextUtils.equals compares the name with the check-in task's name without throwing on
        // null; every other name goes to claimTaskReward.
        if (TextUtils.equals(taskName, TaskItem.TASK_ITEM_CHECK_IN.getTaskName())) {
            checkIn(taskName);
        } else {
            claimTaskReward(taskName);
        }
    }

    /**
     * Daily check-in; the request carries no task name, and the task name is used only to update
     * local progress in RCoinManager.
     */
    private void checkIn(@Nullable String taskName) {
        Disposable[] disposableRef = new Disposable[1];
        // Third argument is null here, while claimTaskReward puts the task name in that position;
        // the numeric literals are passed as is.
        TaskRewardsCommon request = new TaskRewardsCommon(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                null,
                1,
                0,
                0,
                null,
                null,
                246,
                null
        );
        ApiTracker.INSTANCE.trackBegin("check_in_every_day");
        long startTime = System.currentTimeMillis();
        // Work is subscribed on the IO scheduler and observed on the main thread, so RCoinManager
        // updates and presenter callbacks run on the main thread.
        disposableRef[0] = BookApiRepository.INSTANCE.submitCheckIn(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Any delivered response is logged as a successful call with code 0, even if
                    // its error code is non-zero; only a thrown error is logged as a failure.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "check_in_every_day",
                            request.toString(),
                            true,
                            System.currentTimeMillis() - startTime,
                            0,
                            "",
                            ret.getRespTime(),
                            view != null && view.isDetached(),
                            0L,
                            256,
                            null
                    );
                    // On code 0 the task is marked done, the balance and star balance are saved
                    // when data exists, the page name is set (null without data), and the
                    // presenter gets the reward data.
                    if (ret != null && ret.getErrorCode() == 0) {
                        RCoinManager.Companion.get().updateTaskProgress(true, taskName);
                        TaskRewards data = ret.getData();
                        if (data != null) {
                            int rcoins = data.getBalance();
                            RCoinManager.Companion.get().saveRcoinBalance(rcoins);
                        }
                        if (ret.getData() != null) {
                            int starCount = ret.getData().getStarBalance();
                            RCoinManager.Companion.get().setStarBalance(starCount);
                        }
                        RCoinManager.Companion.get().setPageName(ret.getData() == null ? null : ret.getData().getStarBalanceTip());
                        if (view != null) {
                            view.onVipPurchaseResult(true, ret.getData());
                        }
                    } else {
                        // A non-zero code marks the task as not done and sends the presenter false
                        // with no data.
                        RCoinManager.Companion.get().updateTaskProgress(false, taskName);
                        if (view != null) {
                            view.onVipPurchaseResult(false, null);
                        }
                    }
                    if (view != null) view.removeDisposable(disposableRef[0]);
                }, error -> {
                    // A thrown error leaves RCoinManager's task progress untouched, unlike a
                    // non-zero error code, and only informs the presenter.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "check_in_every_day",
                            request.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            ApiTracker.INSTANCE.getResponseTime(error),
                            view != null && view.isDetached(),
                            0L,
                            256,
                            null
                    );
                    if (view != null) {
                        view.onVipPurchaseResult(false, null);
                        view.removeDisposable(disposableRef[0]);
                    }
                });
        if (view != null) view.addDisposable(disposableRef[0]);
    }

    /**
     * Claims the reward for a named task; it follows the same steps as checkIn but sends the task
     * name in the request and uses the "claim_task_reward" tracking key.
     */
    private void claimTaskReward(@Nullable String taskName) {
        Disposable[] disposableRef = new Disposable[1];
        // The task name, possibly null, goes into the request's third position; the numeric
        // literals are passed as is.
        TaskRewardsCommon request = new TaskRewardsCommon(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                taskName,
                1,
                0,
                0,
                null,
                null,
                242,
                null
        );
        ApiTracker.INSTANCE.trackBegin("claim_task_reward");
        long startTime = System.currentTimeMillis();
        // Same scheduler setup as checkIn, so callbacks run on the main thread.
        disposableRef[0] = BookApiRepository.INSTANCE.claimTaskReward(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Logged as a successful call whenever a response arrives, whatever its error
                    // code.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "claim_task_reward",
                            request.toString(),
                            true,
                            System.currentTimeMillis() - startTime,
                            0,
                            "",
                            ret.getRespTime(),
                            view != null && view.isDetached(),
                            0L,
                            256,
                            null
                    );
                    // On code 0 the claimed task is marked done and the balances and page name are
                    // refreshed from the response data.
                    if (ret != null && ret.getErrorCode() == 0) {
                        RCoinManager.Companion.get().updateTaskProgress(true, taskName);
                        TaskRewards data = ret.getData();
                        if (data != null) {
                            int rcoins = data.getBalance();
                            RCoinManager.Companion.get().saveRcoinBalance(rcoins);
                        }
                        if (ret.getData() != null) {
                            int starCount = ret.getData().getStarBalance();
                            RCoinManager.Companion.get().setStarBalance(starCount);
                        }
                        RCoinManager.Companion.get().setPageName(ret.getData() == null ? null : ret.getData().getStarBalanceTip());
                        if (view != null) {
                            view.onVipPurchaseResult(true, ret.getData());
                        }
                    } else {
                        // Non-zero codes mark the task as not done and report false to the
                        // presenter.
                        RCoinManager.Companion.get().updateTaskProgress(false, taskName);
                        if (view != null) {
                            view.onVipPurchaseResult(false, null);
                        }
                    }
                    if (view != null) view.removeDisposable(disposableRef[0]);
                }, error -> {
                    // Unlike checkIn, the error path logs an empty string instead of the request
                    // text.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "claim_task_reward",
                            "",
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() == null ? "" : error.getMessage(),
                            ApiTracker.INSTANCE.getResponseTime(error),
                            view != null && view.isDetached(),
                            0L,
                            256,
                            null
                    );
                    // Presenter gets false with no data, and the subscription is removed.
                    if (view != null) {
                        view.onVipPurchaseResult(false, null);
                        view.removeDisposable(disposableRef[0]);
                    }
                });
        if (view != null) view.addDisposable(disposableRef[0]);
    }

    /**
     * 拉取任务列表并刷新任务完成状态
     */
    public void fetchTaskList() {
        // 先刷新积分余额
        fetchRcoinBalance();
        // fetchRcoinBalance has already started its own request; the two requests run
        // independently, and this code sets no order between their results.
        Disposable[] disposableRef = new Disposable[1];
        // Task-list request built from campaign info; its literal arguments are passed as is.
        BookTaskRequest request = new BookTaskRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 1, 2, null);
        ApiTracker.INSTANCE.trackBegin("discover_task_list");
        long startTime = System.currentTimeMillis();
        // Results are observed on the main thread, where updateTaskStatuses and the presenter
        // calls run.
        disposableRef[0] = BookApiRepository.INSTANCE.loadSimpleTaskInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Any response that arrives is logged as a successful call.
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_task_list", "", true, System.currentTimeMillis() - startTime, 0, "", ret.getRespTime(), view != null && view.isDetached(), 0L, 256, null);
                    // Only code 0 updates the task list; on other codes the stored list and the
                    // presenter are left as they were.
                    if (ret != null && ret.getErrorCode() == 0) {
                        TaskInfoResponse data = ret.getData();
                        // A missing data object or task list is passed on as null, which
                        // updateTaskStatuses ignores.
                        updateTaskStatuses(data == null ? null : data.getTasks());
                    }
                    if (view != null) view.removeDisposable(disposableRef[0]);
                }, error -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "discover_task_list", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view != null && view.isDetached(), 0L, 256, null);
                    // On a network error the presenter still gets cancelPurchase, just as it does
                    // after a successful status update.
                    if (view != null) view.cancelPurchase();
                    if (view != null) view.removeDisposable(disposableRef[0]);
                });
        if (view != null) view.addDisposable(disposableRef[0]);
    }

    /**
     * 根据新手任务进度更新任务完成状态
     */
    public void updateTaskStatuses(@Nullable ArrayList<RTaskInfoItem> taskItemList) {
        // A null list returns at once, without touching RCoinManager or the presenter; an empty
        // list is still stored and still triggers cancelPurchase.
        if (taskItemList == null) return;
        // RCoinManager delivers the saved reading-task state to this callback; the state can be
        // null, and then every flag that depends on it is set to false.
        RCoinManager.Companion.get().loadReadState(task -> {
            boolean isNotEmpty = !taskItemList.isEmpty();
            if (isNotEmpty) {
                for (RTaskInfoItem item : taskItemList) {
                    String name = item.getTaskName();
                    // Items without a name are skipped and keep their existing completion flag.
                    if (name == null) continue;
                    // Items are changed in place: "checkin", "big_wheel" and "watch_ad" are always
                    // marked complete, "rookie_reward" depends on isChapterPayUnlockShow rather
                    // than the loaded state, and names not listed are left unchanged.
                    switch (name) {
                        case "rookie_reward":
                            item.setComplete(RCoinManager.Companion.get().isChapterPayUnlockShow());
                            break;
                        case "enable_notifications":
                            item.setComplete(task != null && task.getEnableNotifyComplete());
                            break;
                        case "book_to_library":
                            item.setComplete(task != null && task.getAddBookComplete());
                            break;
                        case "start_book":
                            item.setComplete(task != null && task.getStartBookComplete());
                            break;
                        case "checkin":
                            item.setComplete(true);
                            break;
                        case "first_5mins":
                            item.setComplete(task != null && task.getReadAboveFiveComplete());
                            break;
                        case "big_wheel":
                            item.setComplete(true);
                            break;
                        case "watch_ad":
                            item.setComplete(true);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The same list object, now updated, is stored in RCoinManager, so anyone holding the
            // list passed in sees the new flags.
            RCoinManager.Companion.get().setTaskList(taskItemList);
            // cancelPurchase is the presenter's signal that the task data has changed.
            if (view != null) view.cancelPurchase();
            // The Kotlin callback expects Unit, so Unit.INSTANCE is returned.
            return Unit.INSTANCE;
        });
    }

    /**
     * 拉取用户积分/星星余额
     */
    private void fetchRcoinBalance() {
        // Loads the user's coin and star balances; called only from fetchTaskList.
        Disposable[] disposableRef = new Disposable[1];
        // Most request fields are zero or null, with campaign info first; the trailing numeric
        // argument is passed as is.
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.INSTANCE.trackBegin("user_rcoins_balance");
        long startTime = System.currentTimeMillis();
        // Observed on the main thread like the other calls, so RCoinManager is written from there.
        disposableRef[0] = BookApiRepository.INSTANCE.loadUserBalance(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Any response that arrives is logged as a successful call with code 0.
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "user_rcoins_balance", "", true, System.currentTimeMillis() - startTime, 0, "", ret.getRespTime(), view != null && view.isDetached(), 0L, 256, null);
                    // The error code is not checked: any response with a non-null balance is
                    // saved, and only then is the presenter's cancelPurchase called.
                    if (ret != null && ret.getData() != null && ret.getData().getBalance() != null) {
                        RCoinManager.Companion.get().saveRcoinBalance(ret.getData().getBalance());
                        if (view != null) view.cancelPurchase();
                    }
                    // Star balance is saved on its own null check, so it can be updated even when
                    // the coin balance is missing.
                    if (ret != null && ret.getData() != null && ret.getData().getStarBalance() != null) {
                        RCoinManager.Companion.get().setStarBalance(ret.getData().getStarBalance());
                    }
                    // Unlike the purchase and task paths, a null tip here leaves the stored page
                    // name unchanged instead of clearing it.
                    if (ret != null && ret.getData() != null && ret.getData().getStarBalanceTip() != null) {
                        RCoinManager.Companion.get().setPageName(ret.getData().getStarBalanceTip());
                    }
                    if (view != null) view.removeDisposable(disposableRef[0]);
                }, error -> {
                    // A failed balance fetch only logs the error and drops the subscription, so
                    // the stored balances are left unchanged.
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "user_rcoins_balance", "", false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error), error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), view != null && view.isDetached(), 0L, 256, null);
                    if (view != null) view.removeDisposable(disposableRef[0]);
                });
        if (view != null) view.addDisposable(disposableRef[0]);
    }
}
