/*
 * Loads reading-task and reward data from the book API and spreads the results over singleton
 * managers for coupons, reading tasks, coin and star balances, and ad-free time. loadTaskInfo
 * queries the task center and then, without waiting, starts a separate ad-free card query.
 * claimTaskReward and loadRewardSummary refresh balances from their own responses and hand the
 * payload to a caller callback. Each request keeps its Disposable in a Ref shared with its success
 * and error callbacks, and those callbacks dispose it after handling the result. One repository
 * instance is created lazily through TaskRewardRepoFactory and reached through
 * Companion.getInstance.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCouponEntrance;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadTaskInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TaskRewardRepo {

    public static final Companion Companion = new Companion(null);
    /**
     * LazyKt.lazy without a mode argument uses synchronized initialization, so concurrent first
     * calls to getInstance still produce a single shared repository.
     */
    private static final Lazy<TaskRewardRepo> instanceLazy = LazyKt.lazy((Function0) TaskRewardRepoFactory.INSTANCE);

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Bit 1 of n replaces the scene with an empty string and bit 2 drops the callback. For
     * example, n = 3 becomes loadTaskInfo("", null). The trailing object is not read.
     */
    public static void loadTaskInfo$default(TaskRewardRepo taskRewardRepo, String string, Function0 function0, int n, Object object) {
        taskRewardRepo.loadTaskInfo((n & 1) != 0 ? "" : string, (n & 2) != 0 ? null : function0);
    }

    public final void loadTaskInfo(String scene, Function0<Unit> onFinish) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The scene string is the only caller-supplied field in the task center request; the rest
        // comes from the campaign info and constructor values.
        TaskCenterInfoReq request = new TaskCenterInfoReq(CampaignStore.INSTANCE.getCampaignInfo(), null, scene, null, null, 26, null);
        // The work runs on the IO scheduler and the callbacks on the Android main thread, so the
        // manager updates in onTaskInfoLoaded happen on the main thread. The error path only
        // disposes, so onFinish is never called when the request fails.
        disposable.element = BookApiRepository.INSTANCE.loadReadTaskInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(apiResponse -> onTaskInfoLoaded(onFinish, disposable, apiResponse), e -> onTaskInfoError(disposable, e));
        // The ad-free card query starts right after subscribing and does not wait for the task
        // info, so the two responses can arrive in either order.
        this.loadAdsFreeCard();
    }

    private static final void onTaskInfoLoaded(Function0 $onFinish, Ref.ObjectRef $disposable, ApiResponse resp) {
        NReadTaskInfoRes data;
        List<RTaskInfoItem> list2;
        List<RTaskInfoItem> readTasks;
        List<RTaskInfoItem> list3;
        List<RTaskInfoItem> onceTasks;
        NPPurchaseCoupon rCoinPurchaseOpt1;
        NPOldPurchaseCoupon oldPurchaseOpt1;
        NPPurchaseCouponEntrance redirect;
        // Each field below is read behind its own null check on resp and its payload, so a missing
        // response or payload gives null for that field.
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null) {
            list2 = data.getReadTaskList();
        } else {
            list2 = null;
        }
        // The same read task list is filtered into two new lists. This one keeps read_time, plus
        // read_chapters unless an ad-free card is active, and the next one keeps only
        // read_time_once. For example, types [read_time, read_chapters, read_time_once] give
        // [read_time, read_chapters] and [read_time_once] without a card, and [read_time] and
        // [read_time_once] with one.
        if (list2 != null) {
            Collection<RTaskInfoItem> filtered = new ArrayList<>();
            for (RTaskInfoItem item : list2) {
                // with an active ad-free card only reading-time tasks count
                if (ReadRewardManager.Companion.getInstance().isFreeAdActive()
                        ? TextUtils.equals(item.getTaskType(), "read_time")
                        : TextUtils.equals(item.getTaskType(), "read_time") || TextUtils.equals(item.getTaskType(), "read_chapters")) {
                    filtered.add(item);
                }
            }
            readTasks = (List<RTaskInfoItem>) filtered;
        } else {
            readTasks = null;
        }
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null) {
            list3 = data.getReadTaskList();
        } else {
            list3 = null;
        }
        if (list3 != null) {
            Collection<RTaskInfoItem> filtered2 = new ArrayList<>();
            for (RTaskInfoItem item : list3) {
                if (TextUtils.equals(item.getTaskType(), "read_time_once")) {
                    filtered2.add(item);
                }
            }
            // This list goes to setDailyTasks and the list filtered above goes to setChapterTasks.
            onceTasks = (List<RTaskInfoItem>) filtered2;
        } else {
            onceTasks = null;
        }
        PurchaseCouponManager couponManager = PurchaseCouponManager.Companion.getInstance();
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null) {
            rCoinPurchaseOpt1 = data.getPurchaseNewCoupon();
        } else {
            rCoinPurchaseOpt1 = null;
        }
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null) {
            oldPurchaseOpt1 = data.getPurchaseOldCoupon();
        } else {
            oldPurchaseOpt1 = null;
        }
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null) {
            redirect = data.getTaskEntranceInfo();
        } else {
            redirect = null;
        }
        // The new-user coupon, the old-user coupon and the entrance info are set in one call, and
        // each can be null.
        couponManager.setCoupons(rCoinPurchaseOpt1, oldPurchaseOpt1, redirect);
        data = (NReadTaskInfoRes) resp.getData();
        PurchaseCouponManager.Companion.getInstance().setTaskInfo(data == null ? null : data.getFreeRCoinsTask());
        // This receives the unfiltered read task list, not either filtered copy.
        PromoHelper.instance.markStartBookTaskIfDone(resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null
                ? data.getReadTaskList() : null);
        ReadRewardManager.Companion.getInstance().setDailyTasks(onceTasks);
        ReadRewardManager.Companion.getInstance().setChapterTasks(readTasks);
        data = (NReadTaskInfoRes) resp.getData();
        ReadTimeTaskHandler.Companion.getInstance().setReadingGiftInfo(data == null ? null : data.getReadGiftInfo());
        MeDataRepository.companion.getInstance().setTaskItems(resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null
                ? data.getMoreTaskList() : null);
        ReadRewardManager.Companion.getInstance().setRecordedStrings(resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null
                ? data.getEntranceInfo() : null);
        data = (NReadTaskInfoRes) resp.getData();
        ReadGameTaskState.Companion.getInstance().setGameTask(data == null ? null : data.getGameTask());
        // When the response carries a no-ad config and the free state is marked subscribed, the
        // flag is cleared. A discover refresh is posted only if the page count is zero or less.
        if (resp != null
                && (data = (NReadTaskInfoRes) resp.getData()) != null
                && data.getNoAdConf() != null
                && BookFreeState.Companion.getInstance().getSubscribed()) {
            BookFreeState.Companion.getInstance().setSubscribed(false);
            if (BookFreeState.Companion.getInstance().getPageCount() <= 0) {
                EventBus.instance.post(AppEvent.REFRESH_DISCOVER);
            }
        }
        // onFinish runs only after every manager above has been updated.
        if ($onFinish != null) {
            $onFinish.invoke();
        }
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    /**
     * A failed task center query is not tracked and is not reported to the caller; only the
     * subscription is released.
     */
    private static final void onTaskInfoError(Ref.ObjectRef $disposable, Throwable it) {
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    /**
     * Fetches the remaining ad-free time and stores it in ReadRewardManager. There is no
     * observeOn, so the callbacks run on the emitting thread instead of being moved to the main
     * thread.
     */
    private final void loadAdsFreeCard() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null);
        ApiTracker.INSTANCE.trackBegin("query_ads_free_card");
        long beginTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadRewardRedeemFreeAdInfo(request).subscribeOn(Schedulers.io()).subscribe(resp -> onAdsFreeCardLoaded(beginTime, disposable, resp), e -> onAdsFreeCardError(beginTime, disposable, e));
    }

    private static final void onAdsFreeCardLoaded(long $beginTime, Ref.ObjectRef $disposable, ApiResponse resp) {
        // The success tracking is recorded before the error code is checked, so any delivered
        // response is tracked with the success flag and code 0.
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "query_ads_free_card", "", true, System.currentTimeMillis() - $beginTime, 0, "", resp.getRespTime(), false, 0L, 256, null);
        if (resp != null
                && resp.getErrorCode() == 0) {
            ReadRewardManager readRewardManager = ReadRewardManager.Companion.getInstance();
            NRCoinsFreeAdRedeem data = (NRCoinsFreeAdRedeem) resp.getData();
            // A missing payload sets the ad-free time to 0; otherwise the server value is widened
            // to long.
            readRewardManager.setFreeAdLeftTime((long) (data == null ? 0 : data.getRedeemFreeAdLeftTime()));
        }
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    /**
     * Failures are tracked with the code and response time that ApiTracker derives from the
     * throwable. Nothing else is updated.
     */
    private static final void onAdsFreeCardError(long $beginTime, Ref.ObjectRef $disposable, Throwable it) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        long lDuration = System.currentTimeMillis() - $beginTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int iErrorCode3 = apiTracker2.getErrorCode3(it);
        String message = it.getMessage();
        ApiTracker.trackEnd$default(apiTracker, "query_ads_free_card", "", false, lDuration, iErrorCode3, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), false, 0L, 256, null);
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    /**
     * Only bit 2 of n2 is checked, and it replaces count with 1. The task name and callback always
     * pass through unchanged.
     */
    public static void claimTaskReward$default(TaskRewardRepo taskRewardRepo, String string, int n, Function1 function1, int n2, Object object) {
        if ((n2 & 2) != 0) {
            n = 1;
        }
        taskRewardRepo.claimTaskReward(string, n, function1);
    }

    /**
     * callBack must not be null, because both result paths call it without a check.
     */
    public final void claimTaskReward(String taskName, int count, Function1<? super TaskRewards, Unit> callBack) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        // The request carries the task name and the number of claims.
        TaskRewardsCommon request = new TaskRewardsCommon(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null,
                taskName,
                1, 0, count,
                null, null, 210, null);
        ApiTracker.INSTANCE.trackBegin("claim_task_reward");
        long beginTime = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.claimTaskReward(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onClaimRewardLoaded(request, beginTime, taskName, callBack, disposable, resp),
                        e -> onClaimRewardError(request, beginTime, callBack, disposable, e));
    }

    /**
     * The request's toString is sent as the tracking detail, so the claimed task and count are
     * recorded with the timing.
     */
    private static final void onClaimRewardLoaded(TaskRewardsCommon $request, long $beginTime,
                                                  String $taskName,
                                                  Function1 $callBack,
                                                  Ref.ObjectRef $disposable,
                                                  ApiResponse resp) {
        ApiTracker.trackEnd$default(
                ApiTracker.INSTANCE,
                "claim_task_reward",
                $request.toString(),
                true,
                System.currentTimeMillis() - $beginTime,
                0,
                "",
                resp.getRespTime(), false, 0L, 256, null);
        if (resp != null
                && resp.getErrorCode() == 0) {
            // Task progress is marked done for this name first. Each balance update from the
            // payload is skipped when the payload is null.
            RCoinManager.Companion.get().updateTaskProgress(true, $taskName);
            TaskRewards taskRewards = (TaskRewards) resp.getData();
            if (taskRewards != null) {
                RCoinManager.Companion.get().saveRcoinBalance(taskRewards.getBalance());
            }
            TaskRewards taskRewards2 = (TaskRewards) resp.getData();
            if (taskRewards2 != null) {
                RCoinManager.Companion.get().setStarBalance(taskRewards2.getStarBalance());
            }
            RCoinManager rCoinManager = RCoinManager.Companion.get();
            TaskRewards taskRewards3 = (TaskRewards) resp.getData();
            // The star balance tip string is handed to setPageName.
            rCoinManager.setPageName(taskRewards3 == null ? null : taskRewards3.getStarBalanceTip());
        }
        // The callback gets the payload even when the error code is nonzero, so callers must check
        // the data themselves.
        $callBack.invoke((TaskRewards) resp.getData());
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    private static final void onClaimRewardError(TaskRewardsCommon $request,
                                                 long $beginTime, Function1 $callBack, Ref.ObjectRef $disposable, Throwable it) {
        ApiTracker apiTracker = ApiTracker.INSTANCE;
        String string = $request.toString();
        long lDuration = System.currentTimeMillis() - $beginTime;
        ApiTracker apiTracker2 = ApiTracker.INSTANCE;
        int iErrorCode3 = apiTracker2.getErrorCode3(it);
        String message = it.getMessage();
        ApiTracker.trackEnd$default(apiTracker, "claim_task_reward", string, false, lDuration, iErrorCode3, message == null ? "" : message, ApiTracker.INSTANCE.getResponseTime(it), false, 0L, 256, null);
        // On failure the callback receives null, the same value a successful response without a
        // payload would give.
        $callBack.invoke((TaskRewards) null);
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    /**
     * Sends a task center request through claimGameTask. On success it copies account balances,
     * ad-free seconds and game task detail into the managers, then hands the payload to callBack,
     * which must not be null.
     */
    public final void loadRewardSummary(Function1<? super NPHBTaskReward, Unit> callBack) {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        TaskCenterInfoReq request = new TaskCenterInfoReq(CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, 30, null);
        disposable.element = BookApiRepository.INSTANCE.claimGameTask(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> onRewardSummaryLoaded(callBack, disposable, resp), e -> onRewardSummaryError(callBack, disposable, e));
    }

    private static final void onRewardSummaryLoaded(Function1 $callBack, Ref.ObjectRef $disposable, ApiResponse resp) {
        if (resp != null
                && resp.getErrorCode() == 0) {
            NPHBTaskReward rewardSummary = (NPHBTaskReward) resp.getData();
            // Balances are updated only when both the summary and its user account are present.
            if (rewardSummary != null) {
                TaskRewards taskRewards = rewardSummary.getUserAccount();
                if (taskRewards != null) {
                    RCoinManager.Companion.get().saveRcoinBalance(taskRewards.getBalance());
                    RCoinManager.Companion.get().setStarBalance(taskRewards.getStarBalance());
                    RCoinManager.Companion.get().setPageName(taskRewards.getStarBalanceTip());
                }
            }
            NPHBTaskReward rewardSummary2 = (NPHBTaskReward) resp.getData();
            long adsFreeSec = rewardSummary2 == null ? 0L : rewardSummary2.getAdsFreeRemainSeconds();
            // The ad-free time is written only when positive, so 0 or a missing payload keeps the
            // current value. This differs from the ad-free card query, which writes 0.
            if (adsFreeSec > 0) {
                ReadRewardManager.Companion.getInstance().setFreeAdLeftTime(adsFreeSec);
            }
            ReadGameTaskState gameTaskState = ReadGameTaskState.Companion.getInstance();
            NPHBTaskReward rewardSummary3 = (NPHBTaskReward) resp.getData();
            gameTaskState.setTaskInfo(rewardSummary3 == null ? null : rewardSummary3.getDetail());
        }
        // As with claimTaskReward, the payload goes to the callback whatever the error code is.
        $callBack.invoke((NPHBTaskReward) resp.getData());
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    private static final void onRewardSummaryError(Function1 $callBack, Ref.ObjectRef $disposable, Throwable it) {
        // On failure the callback gets null and no tracking is recorded.
        $callBack.invoke((NPHBTaskReward) null);
        if ((Disposable) $disposable.element != null
                && !((Disposable) $disposable.element).isDisposed()) {
            Disposable disposable = (Disposable) $disposable.element;
            disposable.dispose();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The first call triggers TaskRewardRepoFactory.invoke through the Lazy, and later calls
         * return that same instance.
         */
        public final TaskRewardRepo getInstance() {
            return (TaskRewardRepo) TaskRewardRepo.getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
